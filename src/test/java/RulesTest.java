import static org.junit.Assert.*;

import org.junit.Test;

public class RulesTest {
    static SContra1.GameCanvas c;

    /** From the title to play in the given stage, past the stage-1 drop-in. */
    static void play(int stage) throws Exception {
        c = Game.toTitle();
        // Starting adds one to stage.
        c.stage = (byte) (stage - 1);
        Game.tap(53);
        Game.until(5, 200);
        // 80 frames to get past the stage-1 drop-in.
        Game.frames(80);
    }

    /** A soldier (type 1) on the ground in front of the player, frames until the player has shot it. */
    static void shootASoldier() {
        // Entities use ten values per slot, so slot 10 starts at 100 with its type at +0. The
        // value at +6 must end at 0.
        c.setObject(10, 1, c.playerX + 60, c.playerY, 12, 0, 0, 0);
        for (int i = 0; i < 30 && c.entities[100] == 1 && c.entities[106] > 0; i++) {
            Game.frames(1);
        }
        assertEquals(0, c.entities[106]);
    }

    @Test
    public void eachItemGivesItsEffectWhenTouched() throws Exception {
        play(1);
        for (int type = 86; type <= 92; type++) {
            c.weapon = 1;
            c.fast = false;
            // A soldier in slot 12 gives the bomb something to kill; index 128 is that slot's +8.
            c.setObject(12, 1, c.playerX + 100, c.playerY, 12, 0, 0, 0);
            int score = c.score;
            c.setObject(47, type, c.playerX, c.playerY, 0, 0, 16, 0);  // an opened capsule's item at his feet
            Game.frames(1);
            // Slot 47's type, at index 470, is cleared once the item is taken.
            assertEquals(0, c.entities[470]);
            assertEquals(score + 500, c.score);
            assertEquals(type == 86, c.fast);
            // Items 87..90 give weapons 2..5, and the others leave weapon 1.
            assertEquals(type >= 87 && type <= 90 ? type - 85 : 1, c.weapon);
            assertEquals(type == 91, c.entities[128] == 17);           // the bomb: every enemy dies
            if (type == 92) {
                assertTrue(c.invincible);                              // the barrier
                assertEquals(100, c.cooldown);
            }
        }
    }

    @Test
    public void eachWeaponFiresItsOwnShots() throws Exception {
        play(1);
        int[] most = new int[6];
        for (int w = 1; w <= 5; w++) {
            c.weapon = (byte) w;
            // These 30 frames let the previous weapon's shots clear first.
            Game.frames(30);
            for (int f = 0; f < 30; f++) {
                Game.frames(1);
                int n = 0;
                for (int s = 0; s < 15; s++) {
                    // Shots use five values per slot (15 slots), with the weapon at +0.
                    if (c.bullets[s * 5] != 0) {
                        assertEquals(w, c.bullets[s * 5]);
                        n++;
                    }
                }
                most[w] = Math.max(most[w], n);
            }
        }
        // one shot every other frame (normal, M), five at a time (S), two in flight at most (F), one laser of five
        assertArrayEquals(new int[] {0, 4, 4, 15, 2, 5}, most);
    }

    @Test
    public void killsScoreAndGiveALifeEveryTenThousandFromTwentyThousand() throws Exception {
        play(1);
        // Each soldier is worth 100: 19800 → 19900, then 20000 gives a life.
        c.score = 19800;
        shootASoldier();
        assertEquals(19900, c.score);
        assertEquals(9, c.lives);
        assertEquals(20000, c.highScore);
        shootASoldier();
        assertEquals(20000, c.score);
        assertEquals(10, c.lives);
        // 29950 + 100 = 30050 crosses 30000, which gives the next life.
        c.score = 29950;
        shootASoldier();
        assertEquals(11, c.lives);
        assertEquals(30050, c.highScore);                              // beaten: the high score follows
        Game.tap(-6);
        Game.tap(56);
        Game.tap(53);                                                  // quit saves it
        assertEquals(1, c.state);
        // 117 × 256 + 98 = 30050.
        assertArrayEquals(new byte[] {1, 0, 0, 117, 98}, MenuTest.record());
    }
}
