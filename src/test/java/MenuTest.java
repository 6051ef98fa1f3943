/*
 * Drives the title menu and its sub-screens through the Game helper, tapping keys and checking
 * canvas fields after each step: cursor moves, the hidden key sequence, sound options, help pages,
 * exit, the stage card, pausing and game over. The menu picks below show the states: 1 is the
 * title, 2 help, 3 options, 4 the stage card, 5 play, 6 game over and 7 pause. Saved settings are
 * checked by reading record 1 of the "contra1" store right after the actions that write it.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MenuTest {
    /**
     * MIDP key codes: the digits 2, 8, 4, 6 and 5 act as up, down, left, right and fire, plus star
     * and hash; the two negative codes are the soft keys the pause menu uses.
     */
    static final int UP = 50, DOWN = 56, LEFT = 52, RIGHT = 54, FIRE = 53, STAR = 42, HASH = 35, SOFT1 = -6, SOFT2 = -7;

    /**
     * Opens without creating, so this throws if nothing was saved yet; byte 0 is the sound flag (1
     * on, 0 off) and the last two bytes hold the high score big-endian, 78·256+32 = 20000.
     */
    static byte[] record() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("contra1", false);
        byte[] r = rs.getRecord(1);
        rs.closeRecordStore();
        return r;
    }

    @Test
    public void titleSkipsTheLogoMovesTheCursorAndStarts() throws Exception {
        SContra1.GameCanvas c = Game.start();
        Game.until(1, 100);
        Game.frames(5);
        assertTrue(c.stateFrame < 75);
        // Five frames in, the logo is still running; one tap of RIGHT jumps it to frame 75.
        Game.tap(RIGHT);
        assertEquals(75, c.stateFrame);
        // Five taps against four entries: the cursor stops at 3, and going up at 0, without
        // wrapping.
        for (int i = 0; i < 5; i++) {
            Game.tap(DOWN);
        }
        assertEquals(3, c.cursor);
        for (int i = 0; i < 5; i++) {
            Game.tap(UP);
        }
        assertEquals(0, c.cursor);
        Game.tap(FIRE);
        assertEquals(1, c.state);
        // More than 50 frames pass between choosing start and stage 1's card.
        assertTrue(Game.until(4, 80) > 50);
        assertEquals(1, c.stage);
        assertEquals(9, c.lives);
    }

    @Test
    public void theSecretSequenceGivesThirtyLivesAndAWrongKeyResetsIt() throws Exception {
        int[] secret = {RIGHT, LEFT, DOWN, UP, STAR, HASH};
        // Two runs from a fresh title: the second swaps the sequence's third key, DOWN, for UP,
        // which must leave the usual 9 lives instead of 29.
        for (int wrong = 0; wrong < 2; wrong++) {
            SContra1.GameCanvas c = Game.toTitle();
            for (int i = 0; i < secret.length; i++) {
                Game.tap(wrong == 1 && i == 2 ? UP : secret[i]);
            }
            Game.tap(FIRE);
            Game.until(4, 80);
            assertEquals(wrong == 0 ? 29 : 9, c.lives);
        }
    }

    @Test
    public void optionsTurnTheSoundOffAndSaveIt() throws Exception {
        SContra1.GameCanvas c = Game.toTitle();
        Game.tap(DOWN);
        Game.tap(FIRE);
        assertEquals(3, c.state);
        // Each FIRE in the options flips the sound, so three flips leave it off.
        assertTrue(c.soundEnabled);
        Game.tap(FIRE);
        assertFalse(c.soundEnabled);
        Game.tap(FIRE);
        assertTrue(c.soundEnabled);
        Game.tap(FIRE);
        Game.tap(DOWN);
        assertEquals(1, c.cursor);
        // Still 1 here: the toggles are written only when the second entry goes back to the title,
        // after which byte 0 is 0.
        assertEquals(1, record()[0]);
        Game.tap(FIRE);
        assertEquals(1, c.state);
        assertArrayEquals(new byte[] {0, 0, 0, 78, 32}, record());
        assertFalse(c.loadScore());
    }

    @Test
    public void helpShowsTwoPagesAndReturns() throws Exception {
        SContra1.GameCanvas c = Game.toTitle();
        Game.tap(DOWN);
        Game.tap(DOWN);
        Game.tap(FIRE);
        assertEquals(2, c.state);
        Game.tap(RIGHT);
        assertEquals(1, c.cursor);
        Game.tap(LEFT);
        assertEquals(0, c.cursor);
        Game.tap(FIRE);
        assertEquals(1, c.state);
    }

    @Test
    public void exitDestroysTheMidletAndEndsItsThread() throws Exception {
        SContra1.GameCanvas c = Game.toTitle();
        for (int i = 0; i < 3; i++) {
            Game.tap(DOWN);
        }
        // Game.start stopped the first game thread, so a live one is made by calling startApp with
        // gameThread cleared; FIRE on the exit entry must end it, set exiting and clear
        // gameThread.
        Game.midlet.gameThread = null;
        Game.midlet.startApp();
        Thread thread = Game.midlet.gameThread;
        c.keyPressed(FIRE);
        thread.join(2000);
        assertFalse(thread.isAlive());
        assertTrue(c.exiting);
        assertNull(Game.midlet.gameThread);
    }

    @Test
    public void theStageCardShowsTheScoresAndLoadsTheStage() throws Exception {
        SContra1.GameCanvas c = Game.toTitle();
        Game.tap(FIRE);
        Game.until(4, 80);
        assertEquals(1, c.stage);
        assertNotNull(c.digitImage);
        // The card lasts more than 15 frames, and by play stage 1's map, events, animations and
        // music are loaded.
        assertTrue(Game.until(5, 30) > 15);
        assertEquals(210, c.mapWidth);
        assertNotNull(c.events);
        assertNotNull(c.animations);
        assertEquals("bgm1", c.musicName);
        assertEquals(20000, c.highScore);
    }

    @Test
    public void pauseFreezesPlayResumesAndQuits() throws Exception {
        SContra1.GameCanvas c = Game.toTitle();
        Game.tap(FIRE);
        Game.until(5, 120);
        Game.frames(80);
        Game.tap(SOFT1);
        assertEquals(7, c.state);
        assertEquals("bgm1", c.musicName);
        int x = c.scrollX;
        // Holding RIGHT for 10 paused frames leaves scrollX unchanged, so play is frozen.
        c.keyPressed(RIGHT);
        Game.frames(10);
        c.keyReleased(RIGHT);
        assertEquals(x, c.scrollX);
        Game.tap(DOWN);
        assertEquals(1, c.cursor);
        Game.tap(UP);
        Game.tap(FIRE);
        assertEquals(5, c.state);
        // pauseApp also pauses on the next frame, and SOFT2 resumes; after hideNotify, DOWN and
        // SOFT1 pick the second entry, which quits to the title, frees the tiles and saves sound
        // on.
        Game.midlet.pauseApp();
        Game.frames(1);
        assertEquals(7, c.state);
        Game.tap(SOFT2);
        assertEquals(5, c.state);
        c.hideNotify();
        Game.frames(1);
        Game.tap(DOWN);
        Game.tap(SOFT1);
        assertEquals(1, c.state);
        assertNull(c.tileImage);
        assertEquals(1, record()[0]);
    }

    @Test
    public void gameOverAfterTheLastLifeShowsTheScoresAndReturnsToTheTitle() throws Exception {
        SContra1.GameCanvas c = Game.toTitle();
        // Starting adds one to stage, so this plays stage 2.
        c.stage = 1;
        Game.tap(FIRE);
        Game.until(5, 200);
        c.keyPressed(49);                               // up-left into the corner, where he is shot down
        int lives = c.lives;
        // Within 5000 frames lives may drop by at most one per frame; they end at -1, and one more
        // frame brings game over.
        for (int i = 0; i < 5000 && c.state == 5; i++) {
            Game.frames(1);
            assertTrue(c.lives == lives || c.lives == lives - 1);
            lives = c.lives;
        }
        c.keyReleased(49);
        assertEquals(-1, c.lives);
        Game.frames(1);
        assertEquals(6, c.state);
        assertEquals("over", c.musicName);
        // An immediate FIRE is ignored; after 50 frames it returns to the title, and the record
        // keeps 20000 and sound on.
        Game.tap(FIRE);
        assertEquals(6, c.state);
        Game.frames(50);
        Game.tap(FIRE);
        assertEquals(1, c.state);
        assertEquals(20000, c.highScore);               // not beaten: the high score stays
        assertArrayEquals(new byte[] {1, 0, 0, 78, 32}, record());
    }
}
