/*
 * Starts the midlet with the default host options, waits for gameStatus to leave 1, checks
 * ctrGame, and then checks that the system tick counter keeps rising.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void midletCreatesDeviceAndRunsTheStartUpSteps() throws Exception {
        MidletHost host = new MidletHost();
        host.waitFor(20000, () -> host.getInt("Device.gameStatus") != 1);
        assertTrue(host.getInt("Device.ctrGame") >= 0);
        long ticks = (Long) host.get("Device.s_tickSysCounter");
        host.waitFor(5000, () -> (Long) host.get("Device.s_tickSysCounter") > ticks);
    }
}
