import static org.junit.Assert.*;

import org.junit.Test;

public class Stage1Test {
    @Test
    public void dropInClimbBeatTheBossAndWalkOut() throws Exception {
        SContra1.GameCanvas c = Game.toTitle();
        Game.tap(53);                                   // start
        assertTrue(Game.until(4, 100) >= 0);
        assertEquals(1, c.stage);                       // stage 1's card
        assertTrue(Game.until(5, 40) >= 0);
        assertTrue(c.introRunning);                     // the drop-in intro
        assertEquals("bgm1", c.musicName);
        Game.hold(54, 900);                                  // walk right to the platforms
        assertFalse(c.introRunning);
        assertEquals(2, c.weapon);                      // the capsule was shot open and its item taken
        assertTrue(c.score >= 600);
        for (int i = 0; i < 15; i++) {                  // jump up the platforms
            // Jumps every 12 frames: one frame pressed, then 11 to land.
            Game.hold(53, 1);
            Game.frames(11);
        }
        // Slots sit ten values apart: the boss at 0 and the gunners at 10, 20, 30, 40.
        assertEquals(46, c.entities[0]);                // the boss and its four gunners
        for (int i = 1; i <= 4; i++) {
            assertEquals(47, c.entities[i * 10]);
        }
        assertEquals("boss1", c.musicName);
        int score = c.score;
        boolean killed = false, win = false;
        c.keyPressed(50);                               // aim up
        // Runs until stage 2's card, capped at 1500 frames. A kill is noted when the level ends
        // with slot 0 cleared.
        for (int i = 0; i < 1500 && !(c.state == 4 && c.stage == 2); i++) {
            Game.frames(1);
            if (c.state == 5 && c.levelEnded && c.entities[0] == 0) {
                killed = true;
            }
            win |= c.state == 5 && "win".equals(c.musicName);
        }
        c.keyReleased(50);
        assertTrue(killed);
        assertTrue(win);                                // the win jingle after the boss
        assertTrue(c.score > score);
        assertEquals(4, c.state);                       // stage 2's card
        assertEquals(2, c.stage);
    }
}
