import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Test helper: the MIDlet started in MicroEmulator headless, its thread stopped, then stepped frame by frame. */
public class Game {
    static SContra1 midlet;
    static SContra1.GameCanvas canvas;
    static Graphics screen;

    static SContra1.GameCanvas start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--device",
                "org/microemu/device/resizable/device.xml", "--resizableDevice", "240", "320", "SContra1"});
        midlet = (SContra1) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
        // Waits at most 100 × 20 ms = 2 s for startApp to create the game thread.
        for (int i = 0; i < 100 && midlet.gameThread == null; i++) {
            Thread.sleep(20);
        }
        // Asks the running loop to end so that only the test steps frames; it is cleared once the
        // thread has ended.
        canvas.quitRequested = true;
        midlet.gameThread.join(5000);
        canvas.quitRequested = false;
        // An off-screen 240×320 image, the device's size, gives paint a Graphics without a
        // display.
        screen = Image.createImage(240, 320).getGraphics();
        return canvas;
    }

    /** Runs n frames as run() does: update, then paint. */
    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            canvas.update();
            canvas.paint(screen);
        }
    }

    /** Runs frames until the state is reached, at most max of them; returns the frames taken or -1. */
    static int until(int state, int max) {
        for (int i = 0; i < max; i++) {
            // A state counts as reached only after stateChanged has been cleared by a frame.
            if (canvas.state == state && !canvas.stateChanged) {
                return i;
            }
            frames(1);
        }
        return -1;
    }

    /** A key held for one frame, then released. */
    static void tap(int key) {
        canvas.keyPressed(key);
        frames(1);
        canvas.keyReleased(key);
        frames(1);
    }

    /** A key held for n frames, then released. */
    static void hold(int key, int n) {
        canvas.keyPressed(key);
        frames(n);
        canvas.keyReleased(key);
    }

    /** Starts the MIDlet and goes from the splash to the title's menu. */
    static SContra1.GameCanvas toTitle() throws Exception {
        start();
        // 1 is the title, and 53 is the fire key.
        until(1, 100);
        tap(53);
        return canvas;
    }
}
