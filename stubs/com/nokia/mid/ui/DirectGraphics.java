// Stand-in for Nokia's UI API (com.nokia.mid.ui.DirectGraphics), which no registry serves.
// Only the image drawing with a manipulation that the game calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
    int FLIP_HORIZONTAL = 8192;

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
