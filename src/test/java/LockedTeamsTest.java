import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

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
        File home = new File("target/home-LockedTeamsTest").getAbsoluteFile();
        delete(home);
        System.setProperty("user.home", home.getPath());
        host = new MidletHost("--rms", "file");
        host.toMainMenu();
    }

    @Test
    public void aLockedTeamIsRefusedInAFriendlyButPlayableInGoFor2006() throws Exception {
        assertEquals(0xFFFFFF, host.getInt("Device.s_teamLockedFlag"));
        byte[] ones = new byte[24];
        Arrays.fill(ones, (byte) 1);
        assertArrayEquals(ones, record("lockinfo"));

        host.mainMenuEntry(1);
        await(102);
        step(MidletHost.FIRE, 103);
        for (int i = 0; i < 8; i++) {
            host.press(MidletHost.RIGHT);
        }
        assertEquals(32, ((int[]) host.get("Device.s_teamId"))[0]);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(103, host.getInt("Device.menuStatus"));
        assertEquals(0, host.getInt("Device.s_teamSelStep"));
        step(MidletHost.RIGHT_SOFT, 102);
        step(MidletHost.RIGHT_SOFT, 101);

        host.mainMenuEntry(2);
        await(129);
        host.press(MidletHost.DOWN);
        step(MidletHost.FIRE, 110);
        step(MidletHost.FIRE, 102);
        step(MidletHost.FIRE, 103);
        assertEquals(32, ((int[]) host.get("Device.s_teamId"))[0]);
        step(MidletHost.FIRE, 113);
        byte[] teams = (byte[]) host.get("Device.s_clIndex");
        assertEquals(32, teams[host.getInt("Device.s_humanTeamId")]);
        assertEquals(0xFFFFFF, host.getInt("Device.s_teamLockedFlag"));
        step(MidletHost.FIRE, 128);
        step(MidletHost.FIRE, 114);
        step(MidletHost.RIGHT_SOFT, 101);
    }

    @Test
    public void unlockCodeUnlocksEveryTeamAndTheNextStartReadsItBack() throws Exception {
        host.mainMenuEntry(1);
        await(102);
        step(MidletHost.FIRE, 103);
        for (int i = 0; i < 8; i++) {
            host.press(MidletHost.RIGHT);
        }
        for (char key : "0130".toCharArray()) {
            host.press(key);
        }
        assertEquals(0, host.getInt("Device.s_teamLockedFlag"));
        assertArrayEquals(new byte[24], record("lockinfo"));
        host.press(MidletHost.FIRE);
        assertEquals(1, host.getInt("Device.s_teamSelStep"));
        assertEquals(32, ((int[]) host.get("Device.s_teamId"))[0]);
        host.press(MidletHost.RIGHT_SOFT);
        step(MidletHost.RIGHT_SOFT, 102);
        step(MidletHost.RIGHT_SOFT, 101);

        host.mainMenuEntry(10);
        await(124);
        host.press(MidletHost.UP);
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> host.get("GloftRF06.instance") == null);

        host = new MidletHost("--rms", "file");
        host.waitFor(60000, () -> host.getInt("Device.gameStatus") == 9);
        assertEquals(0, host.getInt("Device.s_teamLockedFlag"));
        assertArrayEquals(new byte[24], record("lockinfo"));
    }

    private static void await(int menu) throws Exception {
        host.waitFor(10000, () -> host.getInt("Device.gameStatus") == 2 && host.getInt("Device.menuStatus") == menu);
    }

    private static void step(int key, int menu) throws Exception {
        host.press(key);
        await(menu);
    }

    private static byte[] record(String name) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(name, false);
        try {
            return rs.getRecord(1);
        } finally {
            rs.closeRecordStore();
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
