import static org.junit.Assert.*;

import org.junit.Test;

public class Stage3Test {
    /**
     * Kept between calls so that each change releases the key that was held before.
     */
    static int held;

    /** Holds one direction key (0 = none), letting go of the one held before. */
    static void hold(int key) {
        // Acts only on a change, which keeps one continuous hold rather than a new press every
        // frame.
        if (key != held) {
            if (held != 0) {
                Game.canvas.keyReleased(held);
            }
            if (key != 0) {
                Game.canvas.keyPressed(key);
            }
            held = key;
        }
    }

    @Test
    public void wadesPastTheMovingWallAndSinksTheShip() throws Exception {
        SContra1.GameCanvas c = Game.toTitle();
        c.stage = 2;
        Game.tap(53);
        assertTrue(Game.until(4, 200) > 0);
        assertEquals(3, c.stage);
        assertTrue(Game.until(5, 100) > 0);
        boolean waded = false, wall = false, wallDied = false, ship = false, shipDied = false;
        for (int f = 0; f < 3000 && c.state == 5; f++) {
            // Slot 0's type is at index 0 and its phase at +8; a phase of 17 or more means dying.
            int boss = c.entities[0], phase = c.entities[8];
            waded |= c.action == 17 && c.tileAt(c.playerX, c.playerY) == 2;
            wall |= boss == 52;
            wallDied |= boss == 52 && phase >= 17;
            ship |= boss == 53;
            shipDied |= boss == 53 && phase >= 17;
            if (boss == 52 && phase < 17) {
                // the wall sweeps the floor: wait at the right edge, facing it
                hold(c.playerX < c.scrollX - 24 ? 54 : c.mirrored ? 0 : 52);
            } else if (boss == 53) {
                // stand under the ship's core (x + 112) and fire up
                hold(c.playerX < 4900 ? 54 : c.playerX > 4910 ? 52 : 50);
            } else {
                // walk right; at the edge of the view step back once so that it scrolls on
                hold(c.playerX < c.scrollX - 20 || c.bossActive ? 54 : 52);
            }
            // Presses jump every 12 frames while walking right and lets go two frames later.
            if (held == 54 && f % 12 == 0) {
                c.keyPressed(53); // jump now and then, out of the water too
            } else if (f % 12 == 2) {
                c.keyReleased(53);
            }
            if (wall && !wallDied) {
                // While the wall lives, the player must stay at x 3840 or less.
                assertFalse("past the wall before it died", c.playerX > 3840);
            }
            Game.frames(1);
        }
        hold(0);
        assertTrue("waded in water", waded);
        assertTrue("wall 52 appeared", wall);
        assertTrue("wall 52 died", wallDied);
        assertTrue("ship 53 appeared", ship);
        assertTrue("ship 53 died", shipDied);
        assertTrue(c.levelEnded);
        // Stage 4's card must follow within 5 frames.
        assertTrue(Game.until(4, 5) >= 0);
        assertEquals(4, c.stage);
        assertTrue(c.lives >= 0);
    }
}
