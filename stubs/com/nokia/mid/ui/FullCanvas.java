// Stand-in for Nokia's UI API (com.nokia.mid.ui.FullCanvas), which no registry serves.
// A MIDP 2.0 Canvas that takes the whole screen.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
