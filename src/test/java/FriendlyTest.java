/*
 * Walks the friendly-match menus on one host whose in-memory records are shared by both tests. It
 * checks how each settings row cycles, how the chosen duration and extra-time choice turn into
 * match fields, how team pick refuses locked teams, and how the pre-match rows branch. The first
 * test then starts a match, skips the tutorial the first friendly opens in, checks that the clock
 * runs at 30 game seconds per real second, and ends the match from the pause menu. The helpers
 * wrap the host's field reads and waits. Each test must end on the main menu so the other can
 * start there.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Friendly (main menu entry 1): settings 102, team pick 103, kits 104, preview 109, pre-match 108, match. */
public class FriendlyTest {
    private static MidletHost host;

    @BeforeClass
    public static void start() throws Exception {
        host = new MidletHost("--rms", "memory");
        host.toMainMenu();
    }

    private static int i(String field) {
        return host.getInt(field);
    }

    /**
     * Waits up to 10 s for the menu state (gameStatus 2) with the given menu status, so a key's
     * effect has settled before the next check.
     */
    private static void menu(int status) throws Exception {
        host.waitFor(10000, () -> i("Device.gameStatus") == 2 && i("Device.menuStatus") == status);
    }

    private static void keys(int... codes) throws Exception {
        for (int code : codes) {
            host.press(code);
        }
    }

    /**
     * Maps the duration index s_matchTime to its minutes: index 1 shows 5 and index 0 shows 3.
     */
    private static int durationShown() {
        return ((byte[]) host.get("Device.s_durations"))[i("Device.s_matchTime")];
    }

    private static boolean flag(String field) {
        return (Boolean) host.get(field);
    }

    @Test
    public void friendlyPlaysWithTheChosenSettingsAndEndsFromThePauseMenu() throws Exception {
        host.mainMenuEntry(1);
        menu(102);
        assertArrayEquals(new byte[] {3, 5, 7, 10, 20}, (byte[]) host.get("Device.s_durations"));
        assertEquals(5, durationShown());
        // Duration row: right runs through 7, 10, 20, 3 and back to 5; left from 5 gives 3.
        int[] seen = new int[5];
        for (int k = 0; k < 5; k++) {
            host.press(MidletHost.RIGHT);
            seen[k] = durationShown();
        }
        assertArrayEquals(new int[] {7, 10, 20, 3, 5}, seen);
        host.press(MidletHost.LEFT);
        assertEquals(3, durationShown());
        // Difficulty row.
        host.selectRow(1);
        int difficulty = i("Device.s_matchDifficult");
        host.press(MidletHost.RIGHT);
        // Difficulty wraps over three values, so RIGHT from 2 gives 0.
        assertEquals((difficulty + 1) % 3, i("Device.s_matchDifficult"));
        host.press(MidletHost.LEFT);
        assertEquals(difficulty, i("Device.s_matchDifficult"));
        // Extra time and penalties: off.
        host.selectRow(2);
        assertEquals(0, i("Device.s_ExtraTimeType"));
        host.press(MidletHost.RIGHT);
        // Value 1 turns extra time and penalties off, as the flags read after FIRE show; value 0
        // turns them on.
        assertEquals(1, i("Device.s_ExtraTimeType"));
        // Stadium.
        host.selectRow(3);
        // There are only two stadiums, so RIGHT flips 0 to 1 or 1 to 0.
        int stadium = 1 - i("Device.s_playfieldID");
        host.press(MidletHost.RIGHT);
        assertEquals(stadium, i("Device.s_playfieldID"));

        host.press(MidletHost.FIRE);
        menu(103);
        // The match length is set on leaving 102: 3 minutes is 3 × 60000 = 180000 ms.
        assertEquals(180000, i("Device.s_matchDuration"));
        assertFalse(flag("Device.s_haveExtraTime"));
        assertFalse(flag("Device.s_havePenShootout"));

        // Back to the settings: extra time and penalties on again, 3 minutes.
        host.press(MidletHost.RIGHT_SOFT);
        menu(102);
        // Returning to 102 shows 5 minutes again, so LEFT is needed once more to get 3. The
        // extra-time row kept its 1, and LEFT brings it to 0.
        host.press(MidletHost.LEFT);
        assertEquals(3, durationShown());
        host.selectRow(2);
        host.press(MidletHost.LEFT);
        assertEquals(0, i("Device.s_ExtraTimeType"));
        host.press(MidletHost.FIRE);
        menu(103);
        assertEquals(180000, i("Device.s_matchDuration"));
        assertTrue(flag("Device.s_haveExtraTime"));
        assertTrue(flag("Device.s_havePenShootout"));

        // Team pick, step 0 then step 1; backing out of step 1 restores step 0's cursor.
        assertEquals(0, i("Device.s_teamSelStep"));
        host.press(MidletHost.RIGHT);
        // Step 0's cursor writes s_teamId[0] at once, so one RIGHT picks team 1.
        assertEquals(1, ((int[]) host.get("Device.s_teamId"))[0]);
        host.press(MidletHost.FIRE);
        assertEquals(1, i("Device.s_teamSelStep"));
        host.press(MidletHost.RIGHT_SOFT);
        assertEquals(0, i("Device.s_teamSelStep"));
        assertEquals(1, i("Device.s_columnIndex"));
        host.press(MidletHost.FIRE);
        assertEquals(1, i("Device.s_teamSelStep"));
        // Two RIGHTs in step 1 give the second side team 2.
        keys(MidletHost.RIGHT, MidletHost.RIGHT);
        host.press(MidletHost.FIRE);
        menu(104);
        assertArrayEquals(new int[] {1, 2}, (int[]) host.get("Device.s_teamId"));

        // Kits: right steps the packed palette choice.
        int kits = i("Device.s_palSelect");
        host.press(MidletHost.RIGHT);
        // The kit choice wraps over four values.
        assertEquals((kits + 1) % 4, i("Device.s_palSelect"));
        host.press(MidletHost.FIRE);
        menu(109);
        host.press(MidletHost.FIRE);
        menu(108);

        // Pre-match: line-up and tactics come back to 108, the last row goes to the main menu.
        host.selectRow(1);
        host.press(MidletHost.FIRE);
        menu(105);
        host.press(MidletHost.RIGHT_SOFT);
        menu(108);
        host.selectRow(2);
        host.press(MidletHost.FIRE);
        menu(107);
        host.press(MidletHost.FIRE);
        menu(108);
        host.selectRow(3);
        host.press(MidletHost.FIRE);
        menu(101);

        // Again, straight through; the settings screen starts at the default duration.
        host.mainMenuEntry(1);
        menu(102);
        host.press(MidletHost.LEFT);
        host.press(MidletHost.FIRE);
        menu(103);
        assertEquals(180000, i("Device.s_matchDuration"));
        keys(MidletHost.FIRE, MidletHost.FIRE);
        menu(104);
        keys(MidletHost.FIRE);
        menu(109);
        keys(MidletHost.FIRE);
        menu(108);
        // FIRE here starts the match, which may take up to 30 s to reach gameStatus 4.
        host.press(MidletHost.FIRE);

        // The first friendly is routed into tutorial part 0; the left soft key skips to the match.
        host.waitFor(30000, () -> i("Device.gameStatus") == 4);
        assertEquals(6, i("Device.s_aiMode"));
        assertEquals(0, i("CTeam.s_part"));
        host.press(MidletHost.LEFT_SOFT);
        host.waitFor(5000, () -> i("Device.gameStatus") == 4 && i("Device.s_aiMode") == 0 && i("CTeam.s_matchState") == 101);
        // After the skip, the match opens in the first half with the settings chosen earlier still
        // in force.
        assertEquals(1, i("Device.s_whichHalf"));
        assertEquals(stadium, i("Device.s_playfieldID"));
        assertEquals(180000, i("Device.s_matchDuration"));
        assertTrue(flag("Device.s_haveExtraTime"));

        // Entrance and kick-off through FIRE; then the clock runs 90 minutes in 180 s.
        host.waitFor(30000, () -> {
            if (i("CTeam.s_matchState") == 0) {
                return true;
            }
            host.press(MidletHost.FIRE);
            return false;
        });
        // Waiting for minute 2 lets the clock run a few real seconds before the comparison.
        host.waitFor(20000, () -> i("Device.s_currMinute") >= 2);
        long played = (Long) host.get("Device.s_currMatchTime");
        int minute = i("Device.s_currMinute");
        assertTrue(minute + " min after " + played + " ms",
                Math.abs(minute - played * 5400 / 180000 / 60) <= 1);

        // Pause, end match, confirm: back to the main menu.
        host.press(MidletHost.LEFT_SOFT);
        menu(3);
        host.selectRow(4);
        host.press(MidletHost.FIRE);
        menu(124);
        // The end-match confirmation opens on row 1, so UP moves to row 0 before FIRE confirms.
        assertEquals(1, i("Device.s_selectedIndex"));
        host.press(MidletHost.UP);
        host.press(MidletHost.FIRE);
        host.waitFor(15000, () -> i("Device.gameStatus") == 2 && i("Device.menuStatus") == 101);
        // Leaving through the confirmation also clears the pause flag.
        assertFalse(flag("Device.s_isPause"));
    }

    @Test
    public void aLockedTeamCannotBePickedInEitherStep() throws Exception {
        host.mainMenuEntry(1);
        menu(102);
        host.press(MidletHost.FIRE);
        menu(103);
        // TEAM_SELECT_PAGES[row][column] holds the team id shown at that cursor position.
        byte[][] pages = (byte[][]) host.get("Device.TEAM_SELECT_PAGES");
        // Bit k of the lock mask stands for team 32 + k: team 32 is bit 0 and team 40 is bit 8.
        int locks = i("Device.s_teamLockedFlag");

        // Step 0: column 8 holds team 32, row 1 of it team 40; both start locked.
        for (int k = 0; k < 8; k++) {
            host.press(MidletHost.RIGHT);
        }
        assertEquals(32, pages[0][i("Device.s_columnIndex")]);
        assertTrue((locks & 1) != 0);
        // FIRE on a locked team neither leaves 103 nor moves on to step 1, and the LEFT_SOFT after
        // it does not leave 103 either.
        host.press(MidletHost.FIRE);
        host.press(MidletHost.LEFT_SOFT);
        assertEquals(103, i("Device.menuStatus"));
        assertEquals(0, i("Device.s_teamSelStep"));
        host.press(MidletHost.DOWN);
        assertEquals(40, pages[i("Device.s_rowIndex")][i("Device.s_columnIndex")]);
        assertTrue((locks & (1 << 8)) != 0);
        host.press(MidletHost.FIRE);
        assertEquals(103, i("Device.menuStatus"));
        assertEquals(0, i("Device.s_teamSelStep"));

        // One column left is team 15, which is open.
        host.press(MidletHost.LEFT);
        assertEquals(15, pages[i("Device.s_rowIndex")][i("Device.s_columnIndex")]);
        host.press(MidletHost.FIRE);
        assertEquals(1, i("Device.s_teamSelStep"));
        assertEquals(15, ((int[]) host.get("Device.s_teamId"))[0]);

        // Step 1: team 32 again cannot be taken.
        for (int k = 0; k < 8; k++) {
            host.press(MidletHost.RIGHT);
        }
        // In step 1 the cursor writes s_teamId[1], so eight RIGHTs again reach team 32.
        assertEquals(32, ((int[]) host.get("Device.s_teamId"))[1]);
        host.press(MidletHost.FIRE);
        assertEquals(103, i("Device.menuStatus"));
        assertEquals(1, i("Device.s_teamSelStep"));
        // A refused pick leaves the lock mask unchanged.
        assertEquals(locks, i("Device.s_teamLockedFlag"));

        // The first RIGHT_SOFT returns from step 1 to step 0, and the second leaves team pick.
        host.press(MidletHost.RIGHT_SOFT);
        assertEquals(0, i("Device.s_teamSelStep"));
        host.press(MidletHost.RIGHT_SOFT);
        menu(102);
        host.press(MidletHost.RIGHT_SOFT);
        menu(101);
    }
}
