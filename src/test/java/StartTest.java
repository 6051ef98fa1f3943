import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashLogoAndLoadingLeadToTheTitle() throws Exception {
        SContra1.GameCanvas c = Game.start();
        assertEquals(-2, c.state);
        assertTrue(Game.until(-1, 30) > 0);
        assertTrue(Game.until(0, 30) > 0);
        assertTrue(Game.until(1, 40) > 0);
        Game.frames(1);
        assertNotNull(c.spriteSheet);
        assertNotNull(c.fontImage);
        assertNotNull(c.helpImages[1]);
        assertNotNull(c.bossPattern);
        RecordStore rs = RecordStore.openRecordStore("contra1", false);
        assertEquals(1, rs.getNumRecords());
        rs.closeRecordStore();
        assertEquals(20000, c.score);
    }
}
