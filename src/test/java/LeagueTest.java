import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** Main menu entry 4 (129): the leagues of 16 and 32 teams, their fixtures, table and first match. */
public class LeagueTest {
    private static MidletHost host;

    @BeforeClass
    public static void start() throws Exception {
        File home = new File("target/home-LeagueTest").getAbsoluteFile();
        delete(home);
        System.setProperty("user.home", home.getPath());
        host = new MidletHost("--rms", "file");
        host.toMainMenu();
    }

    @Test
    public void sixteenTeamLeagueDrawsARoundRobinAndStartsRoundOne() throws Exception {
        host.mainMenuEntry(4);
        await(129);
        step(MidletHost.FIRE, 110);
        assertEquals(1, host.getInt("Device.s_whatCL"));
        assertEquals(2, host.getInt("Device.s_matchMode"));
        assertEquals(359 + 32 * 32, record("league_sav1").length);
        step(MidletHost.FIRE, 102);
        assertEquals(16, host.getInt("Device.s_clTeamNum"));
        assertRoundRobin(16);
        host.press(MidletHost.LEFT);
        step(MidletHost.FIRE, 103);
        assertEquals(16, host.getInt("Device.s_columnIndex"));
        step(MidletHost.FIRE, 113);
        byte[] teams = Arrays.copyOf((byte[]) host.get("Device.s_clIndex"), 16);
        int human = host.getInt("Device.s_humanTeamId");
        assertEquals(56, teams[human]);
        byte[] sorted = teams.clone();
        Arrays.sort(sorted);
        assertArrayEquals(range(56, 16), sorted);

        // 122 opens round 1 and shows the table.
        step(MidletHost.FIRE, 114);
        assertEquals(1, host.getInt("Device.s_clLevel"));
        byte[][] rounds = (byte[][]) host.get("Device.s_leagueMatrix");
        int opponent = -1;
        int n = 0;
        byte[] fixtures = (byte[]) host.get("Device.s_resultAll");
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                if (rounds[i][j] == 1) {
                    assertArrayEquals(new byte[] {(byte) i, (byte) j, -1, -1}, Arrays.copyOfRange(fixtures, 4 * n, 4 * n + 4));
                    n++;
                    if (i == human || j == human) {
                        opponent = i + j - human;
                    }
                }
            }
        }
        assertEquals(8, n);
        assertEquals(opponent, ((int[]) host.get("Device.s_teamId"))[1]);
        // The table (all teams level, in slot order) scrolls to the human team's row.
        assertEquals(Math.min(human, 12), host.getInt("Device.s_selectedIndex"));
        step(MidletHost.FIRE, 116);
        step(MidletHost.FIRE, 104);
        step(MidletHost.FIRE, 109);
        step(MidletHost.FIRE, 108);
        host.press(MidletHost.FIRE);
        host.waitFor(60000, () -> host.getInt("Device.gameStatus") == 4);
        assertEquals(180000, host.getInt("Device.s_matchDuration"));
        assertEquals(false, host.get("Device.s_haveExtraTime"));
        abandonMatch();
        assertEquals(0, record("league_sav1")[0]);
    }

    @Test
    public void thirtyTwoTeamLeagueDrawsTheNationalTeamsThatAreNotLocked() throws Exception {
        host.mainMenuEntry(4);
        await(129);
        host.press(MidletHost.DOWN);
        step(MidletHost.FIRE, 110);
        assertEquals(0, host.getInt("Device.s_whatCL"));
        step(MidletHost.FIRE, 102);
        assertEquals(32, host.getInt("Device.s_clTeamNum"));
        assertRoundRobin(32);
        step(MidletHost.FIRE, 103);
        assertEquals(0, host.getInt("Device.s_columnIndex"));
        step(MidletHost.FIRE, 113);
        byte[] sorted = ((byte[]) host.get("Device.s_clIndex")).clone();
        Arrays.sort(sorted);
        assertArrayEquals(range(0, 32), sorted);
        step(MidletHost.FIRE, 114);
        assertEquals(1, host.getInt("Device.s_clLevel"));
        step(MidletHost.RIGHT_SOFT, 101);
    }

    @Test
    public void continueBeforeAnyPlayedRoundIsRefused() throws Exception {
        host.mainMenuEntry(4);
        await(129);
        step(MidletHost.FIRE, 110);
        assertEquals(0, host.getInt("Device.s_clLevel"));
        host.press(MidletHost.DOWN);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(110, host.getInt("Device.menuStatus"));
        step(MidletHost.RIGHT_SOFT, 129);
        step(MidletHost.RIGHT_SOFT, 101);
    }

    /** Each round 1..n-1 of s_leagueMatrix (filled above the diagonal) has every team once. */
    private static void assertRoundRobin(int n) throws Exception {
        byte[][] rounds = (byte[][]) host.get("Device.s_leagueMatrix");
        assertEquals(n, rounds.length);
        for (int r = 1; r < n; r++) {
            int[] seen = new int[n];
            for (int i = 0; i < n; i++) {
                for (int j = i + 1; j < n; j++) {
                    if (rounds[i][j] == r) {
                        seen[i]++;
                        seen[j]++;
                    }
                }
            }
            for (int t = 0; t < n; t++) {
                assertEquals("round " + r + " team " + t, 1, seen[t]);
            }
        }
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
