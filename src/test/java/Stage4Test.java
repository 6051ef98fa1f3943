import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import org.junit.Test;

public class Stage4Test {
    static final int UP = 50, LEFT = 52, FIRE = 53, RIGHT = 54;
    static SContra1.GameCanvas c;

    /** Holds the keys frame by frame until done or max frames; returns done. */
    static boolean hold(int max, BooleanSupplier done, int... keys) {
        for (int k : keys) c.keyPressed(k);
        // Done is checked before each frame. The result is false only if max frames ran out first.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) Game.frames(1);
        for (int k : keys) c.keyReleased(k);
        return done.getAsBoolean();
    }

    static int count(int type, int from, int to) {
        int n = 0;
        // Counts the slots from..to−1 whose type, at s × 10, matches.
        for (int s = from; s < to; s++) if (c.entities[s * 10] == type) n++;
        return n;
    }

    @Test
    public void ceilingLiftPodsAndCoreThenStageOne() throws Exception {
        c = Game.toTitle();
        c.stage = 3;
        Game.tap(FIRE);
        assertTrue(Game.until(4, 200) >= 0);
        assertEquals(4, c.stage);
        assertTrue(Game.until(5, 100) >= 0);
        assertTrue(c.upScrollLocked); // no scrolling up while the ceiling holds

        // right to the climb: the ceiling of ten blocks (54) is set
        assertTrue(hold(300, () -> c.scrollX == 1024, RIGHT));
        // One frame after the scroll reaches 1024, the ten blocks sit in slots 0..9.
        Game.frames(1);
        assertEquals(10, count(54, 0, 10));
        // shoot it from below: it falls, and the way up opens
        assertTrue(hold(100, () -> !c.bossActive, UP));
        assertEquals(0, count(54, 0, 10));
        assertFalse(c.upScrollLocked);

        // past the fallen blocks, climb (jumping, aiming up); the lift (55) takes over to the arena
        hold(20, () -> false, RIGHT);
        boolean[] lift = {false};
        // lift[0] latches once slot 19 (index 190) holds 55, which may be gone by the time slot 0
        // holds 56. The array lets the lambda set it.
        assertTrue(hold(1500, () -> (lift[0] |= c.entities[190] == 55) && c.entities[0] == 56, UP, FIRE));
        assertTrue(lift[0]);
        assertEquals(240, c.scrollY);
        // Nine pods (24) in slots 1..9, matching bossCounter.
        assertEquals(9, count(24, 1, 10));
        assertEquals(9, c.bossCounter);

        // to and fro below the pods, shooting up, until they are all gone
        for (int i = 0; i < 20 && c.bossCounter > 0; i++) {
            // Turns direction every 40 frames, for at most 20 rounds.
            hold(40, () -> c.bossCounter == 0, UP, i % 2 == 0 ? LEFT : RIGHT);
        }
        assertEquals(0, c.bossCounter);
        assertEquals(0, count(24, 1, 10));
        assertTrue(c.entities[8] >= 17); // the core dies by its pods, not by shots
        // The core's value at +6 is still above 0, so shots did not kill it.
        assertTrue(c.entities[6] > 0);
        assertTrue(hold(100, () -> c.levelEnded, UP));
        assertEquals(0, c.entities[0]);

        // the player walks out; the game goes on from stage 1
        assertTrue(Game.until(4, 200) >= 0);
        assertEquals(1, c.stage);
    }
}
