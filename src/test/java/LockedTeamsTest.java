/*
 * Checks the locked teams on a host with file-backed records. A fresh home starts with all 24
 * locks set and stored. A friendly refuses team 32, while main menu entry 2 accepts it without
 * unlocking it. Typing 0, 1, 3, 0 on team pick clears every lock, and a restarted host reads that
 * back from the same home. The tests run in name order because the second clears the locks the
 * first needs set.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Teams 32..55 start locked (lockinfo); the code 0,1,3,0 on team select (103) unlocks them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LockedTeamsTest {
    private static MidletHost host;

    @BeforeClass
    public static void start() throws Exception {
        MidletHost.useHome("target/home-LockedTeamsTest");
        host = new MidletHost("--rms", "file");
        host.toMainMenu();
    }

    @Test
    public void aLockedTeamIsRefusedInAFriendlyButPlayableInGoFor2006() throws Exception {
        // There is one bit per locked team 32..55: 24 bits set is 0xFFFFFF, matching the 24
        // one-bytes of lockinfo.
        assertEquals(0xFFFFFF, host.getInt("Device.s_teamLockedFlag"));
        byte[] ones = new byte[24];
        Arrays.fill(ones, (byte) 1);
        assertArrayEquals(ones, host.record("lockinfo"));

        host.mainMenuEntry(1);
        host.await(102);
        host.step(MidletHost.FIRE, 103);
        for (int i = 0; i < 8; i++) {
            host.press(MidletHost.RIGHT);
        }
        assertEquals(32, ((int[]) host.get("Device.s_teamId"))[0]);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(103, host.getInt("Device.menuStatus"));
        assertEquals(0, host.getInt("Device.s_teamSelStep"));
        host.step(MidletHost.RIGHT_SOFT, 102);
        host.step(MidletHost.RIGHT_SOFT, 101);

        host.mainMenuEntry(2);
        host.await(129);
        host.press(MidletHost.DOWN);
        host.step(MidletHost.FIRE, 110);
        host.step(MidletHost.FIRE, 102);
        host.step(MidletHost.FIRE, 103);
        assertEquals(32, ((int[]) host.get("Device.s_teamId"))[0]);
        // Here the locked team 32 is accepted and becomes the human team, while the lock mask
        // stays as it was.
        host.step(MidletHost.FIRE, 113);
        byte[] teams = (byte[]) host.get("Device.s_clIndex");
        assertEquals(32, teams[host.getInt("Device.s_humanTeamId")]);
        assertEquals(0xFFFFFF, host.getInt("Device.s_teamLockedFlag"));
        host.step(MidletHost.FIRE, 128);
        host.step(MidletHost.FIRE, 114);
        host.step(MidletHost.RIGHT_SOFT, 101);
    }

    @Test
    public void unlockCodeUnlocksEveryTeamAndTheNextStartReadsItBack() throws Exception {
        host.mainMenuEntry(1);
        host.await(102);
        host.step(MidletHost.FIRE, 103);
        for (int i = 0; i < 8; i++) {
            host.press(MidletHost.RIGHT);
        }
        // The code is typed on the locked team's column, and both the mask and the record clear at
        // once, before any confirm.
        for (char key : "0130".toCharArray()) {
            host.press(key);
        }
        assertEquals(0, host.getInt("Device.s_teamLockedFlag"));
        assertArrayEquals(new byte[24], host.record("lockinfo"));
        // With the lock gone, FIRE on team 32 now moves on to step 1.
        host.press(MidletHost.FIRE);
        assertEquals(1, host.getInt("Device.s_teamSelStep"));
        assertEquals(32, ((int[]) host.get("Device.s_teamId"))[0]);
        host.press(MidletHost.RIGHT_SOFT);
        host.step(MidletHost.RIGHT_SOFT, 102);
        host.step(MidletHost.RIGHT_SOFT, 101);

        host.mainMenuEntry(10);
        host.await(124);
        host.press(MidletHost.UP);
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> host.get("GloftRF06.instance") == null);

        // Reassigning the static host makes the waits below read the restarted MIDlet.
        host = new MidletHost("--rms", "file");
        host.waitFor(60000, () -> host.getInt("Device.gameStatus") == 9);
        assertEquals(0, host.getInt("Device.s_teamLockedFlag"));
        assertArrayEquals(new byte[24], host.record("lockinfo"));
    }
}
