/*
 * Checks that a changed default match time is saved. It also checks that the exit confirmation's
 * default row returns to the main menu, while UP then FIRE ends the MIDlet. Finally, a new host
 * started on the same file store must read the changed time back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitAsksThenEndsTheMidletAndTheNextStartReadsTheSavedDefaults() throws Exception {
        MidletHost host = new MidletHost("--rms", "file");
        host.toMainMenu();
        // Options, default match settings: one step longer than the stored default, saved.
        host.mainMenuEntry(7);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 120);
        host.selectRow(5);
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 102);
        // The five durations wrap around, so one RIGHT from stored index 4 gives 0.
        int time = (host.getInt("Device.s_defaultMatchTime") + 1) % 5;
        host.press(MidletHost.RIGHT);
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 120);
        assertEquals(time, host.getInt("Device.s_defaultMatchTime"));
        host.press(MidletHost.RIGHT_SOFT);

        // Exit: "no" keeps the game in the main menu, "yes" ends the MIDlet.
        host.mainMenuEntry(10);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 124);
        // The confirmation (124) opens on its "no" row, so FIRE alone goes back to 101.
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 101);
        host.mainMenuEntry(10);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 124);
        host.press(MidletHost.UP);
        host.press(MidletHost.FIRE);
        // A cleared MIDlet instance and device mark that the MIDlet has ended.
        host.waitFor(5000, () -> host.get("GloftRF06.instance") == null);
        assertNull(host.get("GloftRF06.device"));

        MidletHost again = new MidletHost("--rms", "file");
        again.waitFor(60000, () -> again.getInt("Device.gameStatus") == 9);
        assertEquals(time, again.getInt("Device.s_defaultMatchTime"));
    }
}
