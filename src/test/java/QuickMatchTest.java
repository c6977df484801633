import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuickMatchTest {
    @Test
    public void quickMatchRunsFromKickOffThroughBothHalvesToTheResult() throws Exception {
        MidletHost host = new MidletHost();
        host.toMainMenu();
        host.mainMenuEntry(0);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 104);
        host.press(MidletHost.FIRE);
        // The first quick match opens in the tutorial; the left soft key skips to the match.
        host.waitFor(60000, () -> host.getInt("Device.gameStatus") == 4);
        assertEquals(6, host.getInt("Device.s_aiMode"));
        host.press(MidletHost.LEFT_SOFT);
        host.waitFor(20000, () -> host.getInt("Device.gameStatus") == 4 && host.getInt("Device.s_aiMode") == 0);

        // FIRE takes the kick-offs and restarts of the human side and skips the cut scenes.
        int minute = 0;
        boolean secondHalf = false;
        long end = System.currentTimeMillis() + 360000;
        while (!(host.getInt("Device.gameStatus") == 2 && host.getInt("Device.menuStatus") == 106)) {
            assertTrue("match did not end", System.currentTimeMillis() < end);
            if (host.getInt("Device.gameStatus") == 4) {
                minute = Math.max(minute, host.getInt("Device.s_currMinute"));
                secondHalf |= host.getInt("Device.s_whichHalf") == 2;
            }
            host.press(MidletHost.FIRE);
            Thread.sleep(1000);
        }
        assertTrue(secondHalf);
        assertTrue(minute >= 89);
        assertEquals(1, host.getInt("Device.s_gameRunTime"));
    }
}
