/*
 * Checks both league sizes on a host with file-backed records in its own home. It covers the
 * league record, the round-robin table in s_leagueMatrix, the drawn teams, round 1's fixtures and
 * opponent, the table's starting row and the rules of the first match, which is then abandoned. A
 * third test checks that continue is refused before any round is played. Each test returns to the
 * main menu so the shared host is there for the next.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Main menu entry 4 (129): the leagues of 16 and 32 teams, their fixtures, table and first match. */
public class LeagueTest {
    private static MidletHost host;

    @BeforeClass
    public static void start() throws Exception {
        MidletHost.useHome("target/home-LeagueTest");
        host = new MidletHost("--rms", "file");
        host.toMainMenu();
    }

    @Test
    public void sixteenTeamLeagueDrawsARoundRobinAndStartsRoundOne() throws Exception {
        host.mainMenuEntry(4);
        host.await(129);
        host.step(MidletHost.FIRE, 110);
        assertEquals(1, host.getInt("Device.s_whatCL"));
        assertEquals(2, host.getInt("Device.s_matchMode"));
        // The league record is 1024 bytes longer than a cup record: 359 + 32 × 32 = 1383.
        assertEquals(359 + 32 * 32, host.record("league_sav1").length);
        host.step(MidletHost.FIRE, 102);
        assertEquals(16, host.getInt("Device.s_clTeamNum"));
        assertRoundRobin(16);
        // After this LEFT, team pick opens on column 16 and the draw takes the clubs 56..71.
        host.press(MidletHost.LEFT);
        host.step(MidletHost.FIRE, 103);
        assertEquals(16, host.getInt("Device.s_columnIndex"));
        host.step(MidletHost.FIRE, 113);
        byte[] teams = Arrays.copyOf((byte[]) host.get("Device.s_clIndex"), 16);
        int human = host.getInt("Device.s_humanTeamId");
        assertEquals(56, teams[human]);
        byte[] sorted = teams.clone();
        Arrays.sort(sorted);
        // All 16 clubs 56..71 are drawn, each once, and the human slot holds 56, the team under
        // the unmoved cursor.
        assertArrayEquals(MidletHost.range(56, 16), sorted);

        // 122 opens round 1 and shows the table.
        host.step(MidletHost.FIRE, 114);
        assertEquals(1, host.getInt("Device.s_clLevel"));
        byte[][] rounds = (byte[][]) host.get("Device.s_leagueMatrix");
        int opponent = -1;
        int n = 0;
        byte[] fixtures = (byte[]) host.get("Device.s_resultAll");
        // Scans the matrix row by row. Each cell marked 1 is a round-1 pair, and fixture n must be
        // the n-th such pair with both scores still unplayed (-1).
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                if (rounds[i][j] == 1) {
                    assertArrayEquals(new byte[] {(byte) i, (byte) j, -1, -1}, Arrays.copyOfRange(fixtures, 4 * n, 4 * n + 4));
                    n++;
                    if (i == human || j == human) {
                        // When the human team is in the pair, the other slot is the pair's sum
                        // minus it: pair (3, 9) with human 9 gives 3.
                        opponent = i + j - human;
                    }
                }
            }
        }
        // Sixteen teams give 8 pairs in a round.
        assertEquals(8, n);
        assertEquals(opponent, ((int[]) host.get("Device.s_teamId"))[1]);
        // The table (all teams level, in slot order) scrolls to the human team's row.
        assertEquals(Math.min(human, 12), host.getInt("Device.s_selectedIndex"));
        host.step(MidletHost.FIRE, 116);
        host.step(MidletHost.FIRE, 104);
        host.step(MidletHost.FIRE, 109);
        host.step(MidletHost.FIRE, 108);
        host.press(MidletHost.FIRE);
        host.waitFor(60000, () -> host.getInt("Device.gameStatus") == 4);
        assertEquals(180000, host.getInt("Device.s_matchDuration"));
        // A league match has no extra time, unlike a knock-out cup round.
        assertEquals(false, host.get("Device.s_haveExtraTime"));
        host.abandonMatch();
        // Abandoning the match leaves the first byte of the league record at 0.
        assertEquals(0, host.record("league_sav1")[0]);
    }

    @Test
    public void thirtyTwoTeamLeagueDrawsTheNationalTeamsThatAreNotLocked() throws Exception {
        host.mainMenuEntry(4);
        host.await(129);
        host.press(MidletHost.DOWN);
        host.step(MidletHost.FIRE, 110);
        assertEquals(0, host.getInt("Device.s_whatCL"));
        host.step(MidletHost.FIRE, 102);
        assertEquals(32, host.getInt("Device.s_clTeamNum"));
        assertRoundRobin(32);
        host.step(MidletHost.FIRE, 103);
        assertEquals(0, host.getInt("Device.s_columnIndex"));
        host.step(MidletHost.FIRE, 113);
        byte[] sorted = ((byte[]) host.get("Device.s_clIndex")).clone();
        Arrays.sort(sorted);
        // The 32 drawn teams are exactly 0..31, so none of the locked teams 32..55 is drawn.
        assertArrayEquals(MidletHost.range(0, 32), sorted);
        host.step(MidletHost.FIRE, 114);
        assertEquals(1, host.getInt("Device.s_clLevel"));
        host.step(MidletHost.RIGHT_SOFT, 101);
    }

    @Test
    public void continueBeforeAnyPlayedRoundIsRefused() throws Exception {
        host.mainMenuEntry(4);
        host.await(129);
        host.step(MidletHost.FIRE, 110);
        // Level 0 means no round has been opened yet, which is why continue below stays on 110.
        assertEquals(0, host.getInt("Device.s_clLevel"));
        host.press(MidletHost.DOWN);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(110, host.getInt("Device.menuStatus"));
        host.step(MidletHost.RIGHT_SOFT, 129);
        host.step(MidletHost.RIGHT_SOFT, 101);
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
}
