import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** Main menu entry 2 (129): the World Cup (a 32-team group cup) and "Go for 2006" (110). */
public class WorldCupTest {
    private static MidletHost host;

    @BeforeClass
    public static void start() throws Exception {
        File home = new File("target/home-WorldCupTest").getAbsoluteFile();
        delete(home);
        System.setProperty("user.home", home.getPath());
        host = new MidletHost("--rms", "file");
        host.toMainMenu();
    }

    @Test
    public void goFor2006DrawsItsGroupsAndAnAbandonedFirstMatchLeavesTheSaveAtTheStart() throws Exception {
        host.mainMenuEntry(2);
        await(129);
        host.press(MidletHost.DOWN);
        step(MidletHost.FIRE, 110);
        assertTrue((Boolean) host.get("Device.s_isGoFor2006"));
        assertEquals(0, host.getInt("Device.s_goFor2006Stage"));
        byte[] saved = record("go2006_sav");
        assertEquals(361, saved.length);
        assertEquals(0, saved[0]);

        step(MidletHost.FIRE, 102);
        assertEquals(16, host.getInt("Device.s_clTeamNum"));
        assertEquals(1, host.getInt("Device.s_whatCL"));
        host.press(MidletHost.LEFT);
        step(MidletHost.FIRE, 103);
        // Stage 0 picks among the teams 32..47, locked or not.
        assertEquals(8, host.getInt("Device.s_columnIndex"));
        host.press(MidletHost.RIGHT);
        int pick = ((byte[][]) host.get("Device.TEAM_SELECT_PAGES"))[0][9];
        assertEquals(33, pick);
        step(MidletHost.FIRE, 113);

        byte[] teams = Arrays.copyOf((byte[]) host.get("Device.s_clIndex"), 16);
        int human = host.getInt("Device.s_humanTeamId");
        assertEquals(pick, teams[human]);
        assertEquals(human >> 2, host.getInt("Device.s_humanGroup"));
        byte[] sorted = teams.clone();
        Arrays.sort(sorted);
        assertArrayEquals(range(32, 16), sorted);

        // 111 picks the first group opponent (the pair partner) and shows the map 128.
        step(MidletHost.FIRE, 128);
        assertEquals(human ^ 1, ((int[]) host.get("Device.s_teamId"))[1]);
        assertFalse((Boolean) host.get("Device.s_haveExtraTime"));
        step(MidletHost.FIRE, 114);
        assertEquals(human >> 2, host.getInt("Device.s_selectedIndex"));
        step(MidletHost.FIRE, 116);
        byte[] fixtures = (byte[]) host.get("Device.s_resultAll");
        for (int g = 0; g < 4; g++) {
            assertArrayEquals(new byte[] {(byte) (4 * g), (byte) (4 * g + 1), -1, -1}, Arrays.copyOfRange(fixtures, 8 * g, 8 * g + 4));
            assertArrayEquals(new byte[] {(byte) (4 * g + 2), (byte) (4 * g + 3), -1, -1}, Arrays.copyOfRange(fixtures, 8 * g + 4, 8 * g + 8));
        }
        step(MidletHost.FIRE, 104);
        step(MidletHost.FIRE, 109);
        step(MidletHost.FIRE, 108);
        host.press(MidletHost.FIRE);
        host.waitFor(60000, () -> host.getInt("Device.gameStatus") == 4);
        assertEquals(180000, host.getInt("Device.s_matchDuration"));

        // "End match" in the pause menu goes back to the main menu without a result.
        abandonMatch();
        assertEquals(0, host.getInt("Device.s_clLevel"));
        assertEquals(0, record("go2006_sav")[0]);
    }

    @Test
    public void worldCupDrawsThirtyTwoTeamsInOrderAndShowsTheHumanGroup() throws Exception {
        host.mainMenuEntry(2);
        await(129);
        step(MidletHost.FIRE, 110);
        assertFalse((Boolean) host.get("Device.s_isGoFor2006"));
        assertEquals(4, host.getInt("Device.s_cupSubMode"));
        assertEquals(359, record("cup_sav4").length);
        step(MidletHost.FIRE, 102);
        assertEquals(32, host.getInt("Device.s_clTeamNum"));
        assertEquals(0, host.getInt("Device.s_worldCupGroupingMode"));
        step(MidletHost.FIRE, 103);
        // Team 0 is the first cell; the real grouping keeps the teams 0..31 in order.
        step(MidletHost.FIRE, 113);
        assertArrayEquals(range(0, 32), (byte[]) host.get("Device.s_clIndex"));
        assertEquals(0, host.getInt("Device.s_humanTeamId"));
        step(MidletHost.FIRE, 128);
        assertEquals(1, ((int[]) host.get("Device.s_teamId"))[1]);
        step(MidletHost.FIRE, 114);
        assertEquals(0, host.getInt("Device.s_selectedIndex"));
        host.press(MidletHost.LEFT);
        assertEquals(7, host.getInt("Device.s_selectedIndex"));
        host.press(MidletHost.RIGHT_SOFT);
        await(101);
    }

    @Test
    public void continueWithNoPlayedMatchAndALockedWorldCupTeamAreRefused() throws Exception {
        host.mainMenuEntry(2);
        await(129);
        host.press(MidletHost.DOWN);
        step(MidletHost.FIRE, 110);
        host.press(MidletHost.DOWN);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(110, host.getInt("Device.menuStatus"));

        step(MidletHost.RIGHT_SOFT, 129);
        step(MidletHost.FIRE, 110);
        host.press(MidletHost.DOWN);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(110, host.getInt("Device.menuStatus"));
        host.press(MidletHost.UP);
        step(MidletHost.FIRE, 102);
        step(MidletHost.FIRE, 103);
        for (int i = 0; i < 8; i++) {
            host.press(MidletHost.RIGHT);
        }
        assertEquals(32, ((int[]) host.get("Device.s_teamId"))[0]);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(103, host.getInt("Device.menuStatus"));
        assertEquals(0xFFFFFF, host.getInt("Device.s_teamLockedFlag"));
        step(MidletHost.RIGHT_SOFT, 102);
        step(MidletHost.RIGHT_SOFT, 110);
        step(MidletHost.RIGHT_SOFT, 129);
        step(MidletHost.RIGHT_SOFT, 101);
    }

    private static void abandonMatch() throws Exception {
        host.waitFor(30000, () -> {
            if (host.getInt("Device.gameStatus") == 2 && host.getInt("Device.menuStatus") == 3) {
                return true;
            }
            int state = host.getInt("CTeam.s_matchState");
            host.press(state == 101 || state == 102 || state == 103 || state == 9 ? MidletHost.FIRE : MidletHost.LEFT_SOFT);
            return false;
        });
        host.selectRow(4);
        step(MidletHost.FIRE, 124);
        host.press(MidletHost.UP);
        host.press(MidletHost.FIRE);
        host.waitFor(30000, () -> host.getInt("Device.gameStatus") == 2 && host.getInt("Device.menuStatus") == 101);
    }

    private static void await(int menu) throws Exception {
        host.waitFor(10000, () -> host.getInt("Device.gameStatus") == 2 && host.getInt("Device.menuStatus") == menu);
    }

    private static void step(int key, int menu) throws Exception {
        host.press(key);
        await(menu);
    }

    private static byte[] range(int first, int count) {
        byte[] r = new byte[count];
        for (int i = 0; i < count; i++) {
            r[i] = (byte) (first + i);
        }
        return r;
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
