/*
 * Every test in the class runs against one quick match that is started once in the setup, so each
 * test begins where the previous one left the match. The setup goes through menu screen 104 to the
 * game screen (gameStatus 4), presses the left soft key and steps the match through states 101,
 * 102 and 2. Tests read game state only through MidletHost's reflective getters and send input
 * only through press and hold. Where the game's timing varies, each test waits on a condition.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Playing a quick match: the controlled player, the ball, and the restarts after it (from the kick-off on). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatchPlayTest {
    /**
     * The tests rely on running in name order (fire..., holding..., outOfPlay...), because each
     * one continues from the match state the previous test left behind.
     */
    private static MidletHost host;

    @BeforeClass
    public static void kickOff() throws Exception {
        host = new MidletHost();
        host.toMainMenu();
        host.mainMenuEntry(0);
        // Loading after FIRE on screen 104 can take up to a minute before the game screen is up,
        // hence the long wait.
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 104);
        host.press(MidletHost.FIRE);
        host.waitFor(60000, () -> host.getInt("Device.gameStatus") == 4);
        host.press(MidletHost.LEFT_SOFT);
        // The left soft key is sent only once the game screen is current. After that, each of
        // states 101 and 102 is left with FIRE.
        host.waitFor(20000, () -> host.getInt("CTeam.s_matchState") == 101);
        host.press(MidletHost.FIRE);
        host.waitFor(20000, () -> host.getInt("CTeam.s_matchState") == 102);
        host.press(MidletHost.FIRE);
        host.press(MidletHost.FIRE);
        // The setup ends in state 2, where the first test's FIRE takes the kick-off.
        host.waitFor(20000, () -> host.getInt("CTeam.s_matchState") == 2);
    }

    /**
     * Reads the team ID through the player's m_myTeam object. The out-of-play test compares it
     * with CTeam.s_kickTeamID. Callers pass a non-null player, because field calls getClass on it.
     */
    private static int teamOf(Object player) throws Exception {
        return (Integer) MidletHost.field(MidletHost.field(player, "m_myTeam"), "m_ID");
    }

    /**
     * Side 0 takes the kick-off, and FIRE passes the ball. The pass shows as the owner changing
     * away from the kicker during open play (state 0).
     */
    @Test
    public void firePassesFromTheKickOffDirectionsDribbleAndZeroShoots() throws Exception {
        assertEquals(0, host.getInt("CTeam.s_kickTeamID"));
        Object kicker = host.get("CPlayer.s_ballOwner");
        host.press(MidletHost.FIRE);
        // The != is an identity check: the owner must be a different player object.
        host.waitFor(5000, () -> host.getInt("CTeam.s_matchState") == 0 && host.get("CPlayer.s_ballOwner") != kicker);
        // The human side's ball carrier becomes the controlled player; '3' runs toward the goal on the right.
        host.waitFor(20000, () -> host.get("CPlayer.s_ballOwner") != null && host.get("CPlayer.s_ballOwner") == host.get("CPlayer.s_focusPlayer"));
        // The carrier and its x are captured before the hold, so the comparison shows the movement
        // caused by holding '3' for 1500 ms.
        Object carrier = host.get("CPlayer.s_focusPlayer");
        int x = (Integer) MidletHost.field(carrier, "m_posX");
        host.hold('3', 1500);
        assertTrue((Integer) MidletHost.field(carrier, "m_posX") > x);
        // The wait only requires that the ball leaves the carrier, whatever happens to it
        // afterwards.
        host.hold('0', 300);
        host.waitFor(3000, () -> host.get("CPlayer.s_ballOwner") != carrier);
    }

    /** Holding FIRE with the ball charges the pass to full power, 15, and no further. */
    @Test
    public void holdingFirePassesAtFullPowerAtMost() throws Exception {
        // This loop both waits and drives the game. While gameStatus is not 4 it presses the left
        // soft key; in any state other than 0 it presses '0' in state 8 and FIRE otherwise. It
        // ends when the controlled player has the ball in open play.
        host.waitFor(200000, () -> {
            if (host.getInt("Device.gameStatus") != 4) {
                host.press(MidletHost.LEFT_SOFT);
            } else if (host.getInt("CTeam.s_matchState") != 0) {
                host.press(host.getInt("CTeam.s_matchState") == 8 ? '0' : MidletHost.FIRE);
            }
            Object owner = host.get("CPlayer.s_ballOwner");
            return host.getInt("CTeam.s_matchState") == 0 && owner != null && owner == host.get("CPlayer.s_focusPlayer");
        });
        // The passer is captured before the hold, so the wait can tell when the ball has left this
        // player.
        Object passer = host.get("CPlayer.s_focusPlayer");
        host.hold(MidletHost.FIRE, 2000);
        host.waitFor(3000, () -> host.get("CPlayer.s_ballOwner") != passer);
        // s_power is read after the ball has gone, so it holds the value the pass was charged to.
        assertEquals(15, host.getInt("CPlayer.s_power"));
    }

    /**
     * The human side's carrier runs over the touchline; the first ball out of play must go to
     * the side that did not touch it last (a goal on the way must count and restart at the
     * centre; GoalReplayTest scores one for sure).
     */
    @Test
    public void outOfPlayTheBallGoesToTheSideThatDidNotTouchItLast() throws Exception {
        // out ends the loop, and goal makes the goal check run only once. lastTeam stays -1 until
        // someone touches the ball in play, and until then the out-of-play check is skipped.
        boolean out = false, goal = false;
        int lastTeam = -1, goals = 0;
        long end = System.currentTimeMillis() + 200000;
        while (!out && System.currentTimeMillis() < end) {
            int state = host.getInt("CTeam.s_matchState");
            Object owner = host.get("CPlayer.s_ballOwner");
            // While nobody owns the ball, the last owner is used instead, so a ball rolling out
            // still counts against whoever touched it.
            Object last = owner != null ? owner : host.get("CPlayer.s_ballLastOwner");
            // Only state 0 updates lastTeam and goals. The values checked are therefore those from
            // just before play stopped.
            if (state == 0 && last != null) {
                lastTeam = teamOf(last);
            }
            Object t0 = host.get("CTeam.s_team0"), t1 = host.get("CTeam.s_team1");
            if (state == 0) {
                // This is the combined total before a possible goal; state 1 compares the new
                // total with it plus one.
                goals = (Integer) MidletHost.field(t0, "m_goals") + (Integer) MidletHost.field(t1, "m_goals");
            }
            if (host.getInt("Device.gameStatus") != 4) {
                host.press(MidletHost.LEFT_SOFT);
            } else if (state == 0 && owner != null && owner == host.get("CPlayer.s_focusPlayer")) {
                // '9' runs toward +y, '1' toward -y: over the nearer touchline.
                host.hold((Integer) MidletHost.field(owner, "m_posY") >= 0 ? '9' : '1', 400);
            } else if (state == 0) {
                // When the ball is not with the controlled player, the loop just polls again.
                Thread.sleep(100);
            } else if (state >= 3 && state <= 5 && !out && lastTeam >= 0) {
                // States 3 to 5 are the restarts this test checks as ball out of play. The kicking
                // side must differ from lastTeam: for example, lastTeam 0 requires s_kickTeamID 1.
                assertNotEquals(lastTeam, host.getInt("CTeam.s_kickTeamID"));
                out = true;
                host.press(MidletHost.FIRE);
            } else if (state == 1 && !goal) {
                // After 200 ms the total must have risen by one. The wait then ends when state 1
                // is left or the ball's x is 0. Any later goal falls through to the last branch.
                Thread.sleep(200);
                assertEquals(goals + 1, (Integer) MidletHost.field(t0, "m_goals") + (Integer) MidletHost.field(t1, "m_goals"));
                host.waitFor(30000, () -> host.getInt("CTeam.s_matchState") != 1 || host.getInt("Actor.s_football.m_posX") == 0);
                goal = true;
            } else {
                // Every other state gets '0' in state 8 and FIRE otherwise, which moves play on
                // through restarts.
                host.press(state == 8 ? '0' : MidletHost.FIRE);
            }
        }
        assertTrue("no ball out of play", out);
    }
}
