/*
 * Checks start-up and resource reading. One test steps from state -2 through -1 and 0 to the title
 * and checks what was loaded and saved. The other loads the game's classes through a loader whose
 * streams return at most 100 bytes per read and compares readResource's result for "/h1" with the
 * file.
 */
import static org.junit.Assert.*;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashLogoAndLoadingLeadToTheTitle() throws Exception {
        SContra1.GameCanvas c = Game.start();
        assertEquals(-2, c.state);
        // Each wait must take at least one frame, so no state is skipped.
        assertTrue(Game.until(-1, 30) > 0);
        assertTrue(Game.until(0, 30) > 0);
        assertTrue(Game.until(1, 40) > 0);
        Game.frames(1);
        assertNotNull(c.titleImage);
        assertNotNull(c.fontImage);
        assertNotNull(c.helpImages[1]);
        assertNotNull(c.typeData);
        // A first run leaves exactly one record.
        RecordStore rs = RecordStore.openRecordStore("contra1", false);
        assertEquals(1, rs.getNumRecords());
        rs.closeRecordStore();
        assertEquals(20000, c.highScore);
    }

    /** A device whose resource streams hand back at most 100 bytes a read: the game's classes loaded on it. */
    static class ShortReads extends ClassLoader {
        ShortReads() {
            super(StartTest.class.getClassLoader());
        }

        /**
         * Names starting with SContra1, nested classes included, are defined here from the
         * parent's bytes, so their resource requests reach the override below; other classes stay
         * shared with the running emulator.
         */
        protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("SContra1")) {
                return super.loadClass(name, resolve);
            }
            // Defining one name twice in a loader throws LinkageError.
            Class c = findLoadedClass(name);
            if (c == null) {
                try {
                    byte[] b = Files.readAllBytes(Paths.get(getParent().getResource(name + ".class").toURI()));
                    c = defineClass(name, b, 0, b.length);
                } catch (Exception e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
            return c;
        }

        public InputStream getResourceAsStream(String name) {
            return new FilterInputStream(getParent().getResourceAsStream(name)) {
                public int read(byte[] b, int off, int len) throws IOException {
                    // FilterInputStream's read(byte[]) also lands here.
                    return super.read(b, off, Math.min(len, 100));
                }
            };
        }
    }

    @Test
    public void levelsReadWholeWhenTheStreamHandsBackLessThanAsked() throws Exception {
        Game.start();
        Class canvasClass = new ShortReads().loadClass("SContra1$GameCanvas");
        Constructor make = canvasClass.getDeclaredConstructors()[0];
        make.setAccessible(true);
        Object canvas = make.newInstance(new Object[] {null});
        Method readResource = canvasClass.getMethod("readResource", new Class[] {String.class});
        readResource.setAccessible(true);
        byte[] read = (byte[]) readResource.invoke(canvas, new Object[] {"/h1"});
        byte[] file = Files.readAllBytes(Paths.get(getClass().getResource("/h1").toURI()));
        // Equal to the file minus two bytes only if readResource keeps reading until it has them
        // all.
        assertArrayEquals(Arrays.copyOfRange(file, 2, file.length), read);
    }
}
