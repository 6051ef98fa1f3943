import static org.junit.Assert.*;

import org.junit.Test;

public class Stage2Test {
    static SContra1.GameCanvas c;
    static boolean shot, saw8, saw48, saw49, saw50;

    /** Holds a key for n frames (0: none) while in play, noting the player's shots and the types on screen. */
    static void hold(int key, int n) {
        if (key != 0) c.keyPressed(key);
        // Stops once play ends, so no frames are stepped past it.
        for (int i = 0; i < n && c.state == 5; i++) {
            Game.frames(1);
            // Checks 30 entity slots of ten values and 15 shot slots of five.
            for (int s = 0; s < 30; s++) {
                int t = c.entities[s * 10];
                shot |= s < 15 && c.bullets[s * 5] != 0;
                saw8 |= t == 8;
                saw48 |= t == 48;
                saw49 |= t == 49;
                saw50 |= t == 50;
            }
        }
        if (key != 0) c.keyReleased(key);
    }

    @Test
    public void stageTwoFromItsCardThroughTheBossToStageThree() throws Exception {
        c = Game.toTitle();
        c.stage = 1;
        Game.tap(53);
        assertTrue(Game.until(4, 200) >= 0);
        assertEquals(2, c.stage);
        assertTrue(Game.until(5, 40) >= 0);
        assertTrue(c.topDown);
        // eight ways, one step each: up, up-right, right, down-right, down, down-left, left, up-left
        int[] keys = {50, 51, 54, 57, 56, 55, 52, 49};
        for (int k = 0; k < 8; k++) {
            int x = c.playerX, y = c.playerY;
            hold(keys[k], 1);
            // Each step is 4 pixels. For example, k = 1 (up-right) gives x + 4 and y − 4.
            assertEquals(k == 0 || k == 4 ? 0 : k < 4 ? 4 : -4, c.playerX - x);
            assertEquals(k == 2 || k == 6 ? 0 : k > 2 && k < 6 ? 4 : -4, c.playerY - y);
        }
        // a little left, in line with the gate, then up until the view scrolls on by itself
        hold(52, 5);
        // Up to 700 frames, until the view has scrolled to 516 or less.
        for (int i = 0; i < 700 && c.scrollY > 516; i++) {
            hold(50, 1);
        }
        assertTrue(shot);
        assertTrue(saw8);
        assertTrue(saw48);
        assertNull(c.auxImage); // the gate was shot open
        assertTrue(saw49);
        // stand at the bottom of the arena, firing up at the boss, until its part 50 dies
        for (int i = 0; i < 1500 && !c.levelEnded; i++) {
            hold(0, 1);
        }
        assertTrue(c.bossActive);
        assertTrue(saw50);
        assertTrue(c.levelEnded);
        // Slot 1's type is cleared.
        assertEquals(0, c.entities[10]);
        // the player walks out by himself: to x 144, then up to the exit; stage 3's card follows
        assertTrue(Game.until(4, 300) >= 0);
        assertEquals(144, c.playerX);
        Game.frames(1);
        assertEquals(4, c.state);
        assertEquals(3, c.stage);
    }
}
