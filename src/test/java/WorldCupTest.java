/*
 * Checks how the World Cup and Go for 2006 are set up from menu 129, on one file-backed host kept
 * in its own home directory. Each test walks the menus with step(key, expected menu) and checks
 * the draw, the fixtures, the save records and refused choices. It then returns to the main menu
 * so the next test can begin with mainMenuEntry. A Go for 2006 match that is started and then
 * abandoned must leave the save and the level at zero.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Main menu entry 2 (129): the World Cup (a 32-team group cup) and "Go for 2006" (110). */
public class WorldCupTest {
    private static MidletHost host;

    @BeforeClass
    public static void start() throws Exception {
        // The home directory is set before the host exists, so this class's records go to their
        // own directory.
        MidletHost.useHome("target/home-WorldCupTest");
        host = new MidletHost("--rms", "file");
        host.toMainMenu();
    }

    @Test
    public void goFor2006DrawsItsGroupsAndAnAbandonedFirstMatchLeavesTheSaveAtTheStart() throws Exception {
        host.mainMenuEntry(2);
        host.await(129);
        host.press(MidletHost.DOWN);
        host.step(MidletHost.FIRE, 110);
        // The second row of 129 turns on Go for 2006 at stage 0. Its save record has 361 bytes,
        // and byte 0 is 0 while nothing has been saved.
        assertTrue((Boolean) host.get("Device.s_isGoFor2006"));
        assertEquals(0, host.getInt("Device.s_goFor2006Stage"));
        byte[] saved = host.record("go2006_sav");
        assertEquals(361, saved.length);
        assertEquals(0, saved[0]);

        host.step(MidletHost.FIRE, 102);
        // Go for 2006 uses 16 teams, with s_whatCL set to 1.
        assertEquals(16, host.getInt("Device.s_clTeamNum"));
        assertEquals(1, host.getInt("Device.s_whatCL"));
        host.press(MidletHost.LEFT);
        host.step(MidletHost.FIRE, 103);
        // Stage 0 picks among the teams 32..47, locked or not.
        assertEquals(8, host.getInt("Device.s_columnIndex"));
        // RIGHT moves from column 8 to column 9, which page 0 fills with team 33.
        host.press(MidletHost.RIGHT);
        int pick = ((byte[][]) host.get("Device.TEAM_SELECT_PAGES"))[0][9];
        assertEquals(33, pick);
        host.step(MidletHost.FIRE, 113);

        byte[] teams = Arrays.copyOf((byte[]) host.get("Device.s_clIndex"), 16);
        int human = host.getInt("Device.s_humanTeamId");
        assertEquals(pick, teams[human]);
        // Each group holds four slots, so the group is slot >> 2; slot 6 is in group 1.
        assertEquals(human >> 2, host.getInt("Device.s_humanGroup"));
        byte[] sorted = teams.clone();
        Arrays.sort(sorted);
        // Sorting shows that the 16 drawn teams are exactly 32..47, in whatever order the draw
        // gave.
        assertArrayEquals(MidletHost.range(32, 16), sorted);

        // 111 picks the first group opponent (the pair partner) and shows the map 128.
        host.step(MidletHost.FIRE, 128);
        // Slot 6 meets slot 7 first, with no extra time.
        assertEquals(human ^ 1, ((int[]) host.get("Device.s_teamId"))[1]);
        assertFalse((Boolean) host.get("Device.s_haveExtraTime"));
        host.step(MidletHost.FIRE, 114);
        assertEquals(human >> 2, host.getInt("Device.s_selectedIndex"));
        host.step(MidletHost.FIRE, 116);
        byte[] fixtures = (byte[]) host.get("Device.s_resultAll");
        // Each group takes 8 bytes: its two pairs, each pair followed by two bytes of -1.
        for (int g = 0; g < 4; g++) {
            assertArrayEquals(new byte[] {(byte) (4 * g), (byte) (4 * g + 1), -1, -1}, Arrays.copyOfRange(fixtures, 8 * g, 8 * g + 4));
            assertArrayEquals(new byte[] {(byte) (4 * g + 2), (byte) (4 * g + 3), -1, -1}, Arrays.copyOfRange(fixtures, 8 * g + 4, 8 * g + 8));
        }
        host.step(MidletHost.FIRE, 104);
        host.step(MidletHost.FIRE, 109);
        host.step(MidletHost.FIRE, 108);
        host.press(MidletHost.FIRE);
        host.waitFor(60000, () -> host.getInt("Device.gameStatus") == 4);
        assertEquals(180000, host.getInt("Device.s_matchDuration"));

        // "End match" in the pause menu goes back to the main menu without a result.
        host.abandonMatch();
        // Abandoning the match keeps level 0, and byte 0 of the save stays 0.
        assertEquals(0, host.getInt("Device.s_clLevel"));
        assertEquals(0, host.record("go2006_sav")[0]);
    }

    @Test
    public void worldCupDrawsThirtyTwoTeamsInOrderAndShowsTheHumanGroup() throws Exception {
        host.mainMenuEntry(2);
        host.await(129);
        host.step(MidletHost.FIRE, 110);
        // The first row of 129 is the World Cup, on sub-mode 4, whose record has 359 bytes.
        assertFalse((Boolean) host.get("Device.s_isGoFor2006"));
        assertEquals(4, host.getInt("Device.s_cupSubMode"));
        assertEquals(359, host.record("cup_sav4").length);
        host.step(MidletHost.FIRE, 102);
        assertEquals(32, host.getInt("Device.s_clTeamNum"));
        assertEquals(0, host.getInt("Device.s_worldCupGroupingMode"));
        host.step(MidletHost.FIRE, 103);
        // Team 0 is the first cell; the real grouping keeps the teams 0..31 in order.
        host.step(MidletHost.FIRE, 113);
        // With 32 teams in order, the human is slot 0 and meets slot 1 (0 ^ 1).
        assertArrayEquals(MidletHost.range(0, 32), (byte[]) host.get("Device.s_clIndex"));
        assertEquals(0, host.getInt("Device.s_humanTeamId"));
        host.step(MidletHost.FIRE, 128);
        assertEquals(1, ((int[]) host.get("Device.s_teamId"))[1]);
        host.step(MidletHost.FIRE, 114);
        assertEquals(0, host.getInt("Device.s_selectedIndex"));
        // 32 teams make eight groups, so LEFT from group 0 wraps to group 7.
        host.press(MidletHost.LEFT);
        assertEquals(7, host.getInt("Device.s_selectedIndex"));
        host.press(MidletHost.RIGHT_SOFT);
        host.await(101);
    }

    @Test
    public void continueWithNoPlayedMatchAndALockedWorldCupTeamAreRefused() throws Exception {
        host.mainMenuEntry(2);
        host.await(129);
        host.press(MidletHost.DOWN);
        host.step(MidletHost.FIRE, 110);
        // With no played match, continue leaves the menu at 110 for Go for 2006 and also for the
        // World Cup, checked after 500 ms each.
        host.press(MidletHost.DOWN);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(110, host.getInt("Device.menuStatus"));

        host.step(MidletHost.RIGHT_SOFT, 129);
        host.step(MidletHost.FIRE, 110);
        host.press(MidletHost.DOWN);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(110, host.getInt("Device.menuStatus"));
        host.press(MidletHost.UP);
        host.step(MidletHost.FIRE, 102);
        host.step(MidletHost.FIRE, 103);
        // Eight RIGHT presses move the cursor to team 32.
        for (int i = 0; i < 8; i++) {
            host.press(MidletHost.RIGHT);
        }
        assertEquals(32, ((int[]) host.get("Device.s_teamId"))[0]);
        // FIRE on a locked team leaves the menu at 103, and the lock mask still reads 0xFFFFFF.
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(103, host.getInt("Device.menuStatus"));
        assertEquals(0xFFFFFF, host.getInt("Device.s_teamLockedFlag"));
        // The soft key backs out through 102, 110 and 129 to 101.
        host.step(MidletHost.RIGHT_SOFT, 102);
        host.step(MidletHost.RIGHT_SOFT, 110);
        host.step(MidletHost.RIGHT_SOFT, 129);
        host.step(MidletHost.RIGHT_SOFT, 101);
    }
}
