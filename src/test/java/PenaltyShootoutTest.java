/*
 * Drives a full shoot-out with keys and checks the outcome against its own model of the shoot-out
 * rules. After team and kit selection, the main loop polls the round counter, state, period and
 * kicking side. When they match, it shoots with '0' or dives with a direction key, once per round.
 * Each finished round's result is collected in order, and decidedAt replays them to find the round
 * at which the shoot-out should stop. The test then compares goals, the stopping round, the stored
 * win/loss history and how the next quick match begins.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Penalty shoot-out (main menu entry 5): team pick, kits, a match that starts in the shoot-out. */
public class PenaltyShootoutTest {
    private static MidletHost host;

    private static int i(String field) {
        return host.getInt(field);
    }

    /** Waits for the swinging shot cursor to point inside the goal, then presses '0'. */
    private static void shoot() throws Exception {
        // Polls every 5 ms for a cursor offset of 20 to 27 from SHOOT_RADAR_X. If that never comes
        // within 4 s, it shoots wherever the cursor is.
        int radar = i("Device.SHOOT_RADAR_X");
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            int c = i("Device.s_shootCursor") - radar;
            if (c >= 20 && c <= 27) {
                break;
            }
            Thread.sleep(5);
        }
        // The key is held for 150 ms and released, without the trailing pause that press adds.
        MidletHost.display().keyPressed('0');
        Thread.sleep(150);
        MidletHost.display().keyReleased('0');
    }

    /** The round after which a shoot-out with these results is decided, or -1. */
    private static int decidedAt(List<Boolean> results) {
        int[] goals = new int[2];
        for (int r = 0; r < results.size(); r++) {
            if (results.get(r)) {
                goals[r % 2]++;
            }
            if (r < 10) {
                int leftA = 0;
                int leftB = 0;
                // Counts the remaining regular kicks per side: even rounds belong to side 0, odd
                // rounds to side 1.
                for (int k = r + 1; k < 10; k++) {
                    if (k % 2 == 0) {
                        leftA++;
                    } else {
                        leftB++;
                    }
                }
                if (goals[0] > goals[1] + leftB || goals[1] > goals[0] + leftA) {
                    return r;
                }
            } else if (r % 2 == 1 && !results.get(r).equals(results.get(r - 1))) {
                return r;
            }
        }
        return -1;
    }

    @Test
    public void shootOutIsPlayedByKeysAndDecidedByTheShootOutRules() throws Exception {
        host = new MidletHost("--rms", "memory");
        host.toMainMenu();
        host.mainMenuEntry(5);
        host.waitFor(5000, () -> i("Device.menuStatus") == 103);
        assertTrue((Boolean) host.get("Device.s_isPenaltyMode"));
        assertEquals(180000, i("Device.s_matchDuration"));
        assertTrue((Boolean) host.get("Device.s_haveExtraTime"));
        assertTrue((Boolean) host.get("Device.s_havePenShootout"));

        // RIGHT then FIRE picks a team at each of two steps, and s_teamSelStep is 1 after the
        // first.
        host.press(MidletHost.RIGHT);
        host.press(MidletHost.FIRE);
        assertEquals(1, i("Device.s_teamSelStep"));
        host.press(MidletHost.RIGHT);
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> i("Device.menuStatus") == 104);
        // The player's team, used later to index the history.
        int team = ((int[]) host.get("Device.s_teamId"))[0];
        host.press(MidletHost.FIRE);

        // No tutorial here: the match starts in the shoot-out.
        host.waitFor(30000, () -> i("Device.gameStatus") == 4);
        // AI mode 0, half 99, state 8 and round 0 together mean there is no tutorial and the match
        // begins in the shoot-out.
        assertEquals(0, i("Device.s_aiMode"));
        assertEquals(99, i("Device.s_whichHalf"));
        assertEquals(8, i("CTeam.s_matchState"));
        assertEquals(0, i("CTeam.s_shootoutRound"));

        // Team 0 (the player) kicks in even rounds and keeps goal in odd rounds.
        int[] dives = {MidletHost.LEFT, MidletHost.RIGHT, MidletHost.UP, MidletHost.DOWN};
        // The expected s_savePenaltyDir for each dive key, in the same order.
        int[] diveDirs = {-1, 1, 0, 0};
        int dived = 0;
        List<Boolean> results = new ArrayList<>();
        int round = 0;
        // acted prevents a second shot or dive in the same round and resets when the round number
        // moves.
        boolean acted = false;
        long end = System.currentTimeMillis() + 180000;
        while (true) {
            assertTrue("shoot-out still running after round " + round, System.currentTimeMillis() < end);
            // A new round number means the previous round is finished. Its result is read from
            // s_shootoutResult at round % 10, so the array is indexed as a ring of ten. State 9
            // without a new round records the last round and ends the loop.
            int now = i("CTeam.s_shootoutRound");
            boolean over = i("CTeam.s_matchState") == 9;
            if (now != round) {
                // Rounds must advance one at a time between polls 30 ms apart.
                assertEquals(round + 1, now);
                results.add(((boolean[]) host.get("CTeam.s_shootoutResult"))[round % 10]);
                round = now;
                acted = false;
            } else if (over) {
                results.add(((boolean[]) host.get("CTeam.s_shootoutResult"))[round % 10]);
                break;
            }
            int state = i("CTeam.s_matchState");
            int period = i("CTeam.s_period");
            int kicker = i("CTeam.s_kickTeamID");
            // The acting side must be round % 2. Side 0 shoots in period 7, and in period 3 side 1
            // kicks while the player dives.
            if (!acted && state == 8 && kicker == round % 2) {
                if (kicker == 0 && period == 7) {
                    shoot();
                    acted = true;
                } else if (kicker == 1 && period == 3) {
                    host.press(dives[dived % 4]);
                    assertEquals(diveDirs[dived % 4], i("CTeam.s_savePenaltyDir"));
                    dived++;
                    acted = true;
                }
            }
            Thread.sleep(30);
        }

        // Goals count the successful kicks of each side; the shoot-out stops as soon as it is decided.
        int[] goals = new int[2];
        // Counts goals the same way as decidedAt, by r % 2.
        for (int r = 0; r < results.size(); r++) {
            if (results.get(r)) {
                goals[r % 2]++;
            }
        }
        assertEquals(results.toString(), goals[0], i("CTeam.s_team0.m_goals"));
        assertEquals(results.toString(), goals[1], i("CTeam.s_team1.m_goals"));
        // A finished shoot-out cannot end level, and it must stop exactly at the last recorded
        // round.
        assertNotEquals(goals[0], goals[1]);
        assertEquals(results.toString(), results.size() - 1, decidedAt(results));
        // At least two dives show the player kept goal in at least two rounds.
        assertTrue(dived >= 2);
        assertEquals(106, i("Device.menuStatusAfterLoad"));

        // The result screen, then the main menu; the team's record gets a win or a loss.
        host.waitFor(30000, () -> i("Device.gameStatus") == 2 && i("Device.menuStatus") == 106);
        assertEquals(1, i("Device.s_gameRunTime"));
        // History holds three bytes per team and is copied before FIRE updates it. A win raises
        // the team's first byte and a loss its third; for example, team 4 winning raises index 12.
        // The middle byte must not change.
        byte[] history = ((byte[]) host.get("Device.s_gameHistory")).clone();
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> i("Device.menuStatus") == 101);
        byte[] after = (byte[]) host.get("Device.s_gameHistory");
        int slot = 3 * team + (goals[0] > goals[1] ? 0 : 2);
        assertEquals(history[slot] + 1, after[slot]);
        assertEquals(history[3 * team + 1], after[3 * team + 1]);

        // One match played: the next quick match starts in tutorial part 1.
        host.mainMenuEntry(0);
        host.waitFor(5000, () -> i("Device.menuStatus") == 104);
        host.press(MidletHost.FIRE);
        host.waitFor(30000, () -> i("Device.gameStatus") == 4);
        assertEquals(6, i("Device.s_aiMode"));
        assertEquals(1, i("CTeam.s_part"));
    }
}
