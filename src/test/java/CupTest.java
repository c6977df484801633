/*
 * Drives the game through a shared MIDlet host to check cup mode. For each of the four cup kinds,
 * the first test walks from the cup list (129) through the draw to the first round's fixtures.
 * Along the way it checks the saved record, the drawn teams, the starting level and the match
 * rules set against the human team's opponent. A second test checks that continuing a cup with no
 * result stays on menu 110, and that leaving a knock-out match clears the first byte of cup_sav0.
 * Both tests share one host started once, so each must end back on the main menu (101).
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Main menu entry 3 (129): the four cups of s_cupSubMode, their draw and first round. */
public class CupTest {
    private static MidletHost host;

    @BeforeClass
    public static void start() throws Exception {
        // Each test class uses its own home directory, so the file records written here stay apart
        // from the other classes' records.
        MidletHost.useHome("target/home-CupTest");
        host = new MidletHost("--rms", "file");
        host.toMainMenu();
    }

    @Test
    public void eachCupKindDrawsSixteenTeamsAndPairsTheHumanTeamForItsFirstRound() throws Exception {
        // The kinds map as follows. Kind 0 is national and knock-out with s_whatCL 0. Kind 1 is
        // national with groups, s_whatCL 1. Kind 2 is clubs with groups, s_whatCL 1. Kind 3 is
        // clubs and knock-out, s_whatCL 0.
        for (int kind = 0; kind < 4; kind++) {
            host.mainMenuEntry(3);
            host.await(129);
            host.selectRow(kind);
            host.step(MidletHost.FIRE, 110);
            assertEquals(kind, host.getInt("Device.s_cupSubMode"));
            assertEquals(kind == 1 || kind == 2 ? 1 : 0, host.getInt("Device.s_whatCL"));
            // The cup's record is written as soon as the kind is chosen, and it is 359 bytes for
            // every kind.
            assertEquals(359, host.record("cup_sav" + kind).length);
            host.step(MidletHost.FIRE, 102);
            assertEquals(16, host.getInt("Device.s_clTeamNum"));
            host.step(MidletHost.FIRE, 103);
            // National teams for kinds 0 and 1, the club teams 56..71 for kinds 2 and 3.
            int first = kind < 2 ? 0 : 56;
            assertEquals(kind < 2 ? 0 : 16, host.getInt("Device.s_columnIndex"));
            host.step(MidletHost.FIRE, 113);

            // Only the first 16 slots hold the cup's draw, because the same array also carries the
            // 32 teams of the larger league.
            byte[] teams = Arrays.copyOf((byte[]) host.get("Device.s_clIndex"), 16);
            int human = host.getInt("Device.s_humanTeamId");
            // The cursor is never moved on 103, so the human slot holds the first team of the
            // pool: 0 or 56.
            assertEquals(first, teams[human]);
            // Sorting puts equal ids side by side, so comparing neighbours catches any team drawn
            // twice.
            byte[] sorted = teams.clone();
            Arrays.sort(sorted);
            for (int i = 0; i < 16; i++) {
                assertTrue(i == 0 || sorted[i] != sorted[i - 1]);
                // Teams 32..55 are still locked, so no cup draws them.
                assertTrue(kind < 2 ? sorted[i] >= 0 && sorted[i] < 32 : sorted[i] >= 56 && sorted[i] < 72);
            }
            boolean knockOut = kind == 0 || kind == 3;
            // Kinds 0 and 3 are knock-out from the first round (level 3, s_cupFlow in slot order);
            // kinds 1 and 2 start with four groups.
            assertEquals(knockOut ? 3 : 0, host.getInt("Device.s_clLevel"));
            if (knockOut) {
                assertArrayEquals(MidletHost.range(0, 16), Arrays.copyOf((byte[]) host.get("Device.s_cupFlow"), 16));
            }
            // 111 sets the opponent; the map of qualified teams (128) is only for national teams.
            host.step(MidletHost.FIRE, kind < 2 ? 128 : 114);
            // Round pairs are (2i, 2i + 1), so the opponent is the human slot with its lowest bit
            // flipped: slot 6 meets 7, and slot 7 meets 6.
            assertEquals(human ^ 1, ((int[]) host.get("Device.s_teamId"))[1]);
            assertEquals(knockOut, (Boolean) host.get("Device.s_haveExtraTime"));
            assertEquals(knockOut, (Boolean) host.get("Device.s_havePenShootout"));
            // Only the national kinds pass through the map of qualified teams, which takes one
            // more FIRE to reach 114.
            if (kind < 2) {
                host.step(MidletHost.FIRE, 114);
            }
            host.step(MidletHost.FIRE, 116);
            byte[] fixtures = (byte[]) host.get("Device.s_resultAll");
            // Both group round 0 and a knock-out round list the pairs (2i, 2i + 1), still unplayed.
            for (int i = 0; i < 8; i++) {
                assertArrayEquals(new byte[] {(byte) (2 * i), (byte) (2 * i + 1), -1, -1}, Arrays.copyOfRange(fixtures, 4 * i, 4 * i + 4));
            }
            // Two right soft keys lead back to the main menu, so the next kind starts from there.
            host.step(MidletHost.RIGHT_SOFT, 114);
            host.step(MidletHost.RIGHT_SOFT, 101);
        }
    }

    @Test
    public void continueWithNoResultIsRefusedAndAnAbandonedKnockOutMatchIsNotSaved() throws Exception {
        host.mainMenuEntry(3);
        host.await(129);
        host.step(MidletHost.FIRE, 110);
        // Row 1 of 110 is continue. With no result it is refused, and the half-second wait gives
        // any change of menu time to show before the check.
        host.press(MidletHost.DOWN);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(110, host.getInt("Device.menuStatus"));
        // Back on row 0, the cup is drawn anew and walked to the match, passing the national-team
        // map (128) on the way.
        host.press(MidletHost.UP);
        host.step(MidletHost.FIRE, 102);
        host.step(MidletHost.FIRE, 103);
        host.step(MidletHost.FIRE, 113);
        host.step(MidletHost.FIRE, 128);
        host.step(MidletHost.FIRE, 114);
        host.step(MidletHost.FIRE, 116);
        host.step(MidletHost.FIRE, 104);
        host.step(MidletHost.FIRE, 109);
        host.step(MidletHost.FIRE, 108);
        host.press(MidletHost.FIRE);
        // Loading the match may take up to a minute before gameStatus reaches 4.
        host.waitFor(60000, () -> host.getInt("Device.gameStatus") == 4);
        host.abandonMatch();
        // The abandoned knock-out match leaves the first byte of the cup record at 0. Re-entering
        // the cup below then starts at level 0, not the knock-out level 3.
        assertEquals(0, host.record("cup_sav0")[0]);

        host.mainMenuEntry(3);
        host.await(129);
        host.step(MidletHost.FIRE, 110);
        assertEquals(0, host.getInt("Device.s_clLevel"));
        host.press(MidletHost.DOWN);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(110, host.getInt("Device.menuStatus"));
        host.step(MidletHost.RIGHT_SOFT, 129);
        host.step(MidletHost.RIGHT_SOFT, 101);
    }
}
