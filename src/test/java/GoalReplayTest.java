import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Goal replay (menu 51, then 50): after a goal scored through keys, FIRE, left/right and the left soft key. */
public class GoalReplayTest {
    private static MidletHost host;
    /** Keys that move toward field directions 0..7 (the pitch is drawn turned by 45 degrees). */
    private static final int[] DIR_KEYS = {'1', MidletHost.UP, '3', MidletHost.RIGHT, '9', MidletHost.DOWN, '7', MidletHost.LEFT};

    private static int i(String field) {
        return host.getInt(field);
    }

    private static int held;
    private static long aimingSince;

    private static void holdOnly(int key) throws Exception {
        if (key != held) {
            release();
            Thread.sleep(30);
            if (key != 0) {
                MidletHost.display().keyPressed(key);
            }
            held = key;
        }
    }

    private static void release() {
        if (held != 0) {
            MidletHost.display().keyReleased(held);
            held = 0;
        }
    }

    /**
     * Plays for team 0 until it scores: runs at the goal with the ball and shoots with '0' in front of
     * it once the shot cursor points beside the keeper, runs to a loose ball, holds FIRE (chase and
     * tackle) when the other team has it, and takes team 0's restarts with FIRE. A replay that is not
     * after a goal is left with the left soft key. False when the match ends first.
     */
    private static boolean scoreAGoal(long millis) throws Exception {
        int goals = i("CTeam.s_team0.m_goals");
        long end = System.currentTimeMillis() + millis;
        while (i("CTeam.s_team0.m_goals") == goals) {
            assertTrue("no goal yet", System.currentTimeMillis() < end);
            if (i("Device.gameStatus") == 2 && i("Device.menuStatus") == 106) {
                release();
                return false;
            }
            if (i("Device.gameStatus") == 2 && i("Device.menuStatus") == 50) {
                release();
                host.press(MidletHost.LEFT_SOFT);
                continue;
            }
            int state = i("CTeam.s_matchState");
            if (i("Device.gameStatus") != 4 || state != 0 || host.get("CPlayer.s_focusPlayer") == null) {
                release();
                if (state == 8 && i("CTeam.s_kickTeamID") == 0 && i("CTeam.s_period") == 7) {
                    // A penalty: the cursor picks the spot.
                    host.aimAtAPost();
                    host.press('0');
                } else if (state >= 1 && state <= 7 && i("CTeam.s_kickTeamID") == 0 && i("CTeam.s_period") >= 3) {
                    host.press(MidletHost.FIRE);
                }
                Thread.sleep(200);
                continue;
            }
            boolean attackRight = (Boolean) host.get("CTeam.s_team0.m_leftSide");
            int x = i("CPlayer.s_focusPlayer.m_posX");
            int y = i("CPlayer.s_focusPlayer.m_posY");
            int tx;
            int ty;
            if ((Boolean) host.get("CPlayer.s_focusPlayer.m_withBall")) {
                tx = attackRight ? 115000 : -115000;
                ty = 0;
                // Standing still to aim lets the keeper come out for the ball: run on until aimed
                // (for at most 1.5 s).
                boolean inFront = (attackRight ? x > 100000 : x < -100000) && Math.abs(y) < 14000;
                if (!inFront) {
                    aimingSince = 0;
                } else if (aimingSince == 0) {
                    aimingSince = System.currentTimeMillis();
                }
                if (inFront && (host.aimedAtAPost() || System.currentTimeMillis() - aimingSince > 1500)) {
                    aimingSince = 0;
                    release();
                    MidletHost.display().keyPressed('0');
                    Thread.sleep(300);
                    MidletHost.display().keyReleased('0');
                    Thread.sleep(1500);
                    continue;
                }
            } else if (host.get("CPlayer.s_ballOwner") == null) {
                tx = i("Actor.s_football.m_posX");
                ty = i("Actor.s_football.m_posY");
            } else {
                holdOnly(MidletHost.FIRE);
                Thread.sleep(70);
                continue;
            }
            holdOnly(DIR_KEYS[(int) Math.floorMod(2 + Math.round(Math.atan2(ty - y, tx - x) / (Math.PI / 4)), 8)]);
            Thread.sleep(70);
        }
        release();
        return true;
    }

    /** From the main menu to the kick-off of a quick match, past the tutorial the first one opens in. */
    private static void startQuickMatch() throws Exception {
        host.mainMenuEntry(0);
        host.waitFor(5000, () -> i("Device.menuStatus") == 104);
        host.press(MidletHost.FIRE);
        host.waitFor(30000, () -> i("Device.gameStatus") == 4);
        if (i("Device.s_aiMode") == 6) {
            host.press(MidletHost.LEFT_SOFT);
        }
        host.waitFor(5000, () -> i("Device.s_aiMode") == 0 && i("CTeam.s_matchState") == 101);
        host.waitFor(30000, () -> {
            if (i("CTeam.s_matchState") == 0) {
                return true;
            }
            host.press(MidletHost.FIRE);
            return false;
        });
    }

    @Test
    public void goalReplaySwitchesAutoAndManualStepsAndExitsWithTheLeftSoftKey() throws Exception {
        host = new MidletHost("--rms", "memory");
        host.toMainMenu();
        startQuickMatch();
        // A whole match can go by without a goal; then a second one is played.
        if (!scoreAGoal(300000)) {
            host.step(MidletHost.FIRE, 101);
            startQuickMatch();
            assertTrue("no goal in two matches", scoreAGoal(300000));
        }
        assertEquals(1, i("CTeam.s_matchState"));
        host.waitFor(30000, () -> i("Device.gameStatus") == 2 && i("Device.menuStatus") == 50);
        assertTrue((Boolean) host.get("Device.s_autoReplay"));

        // FIRE: manual; the replay then stands still until left or right is held.
        host.press(MidletHost.FIRE);
        assertFalse((Boolean) host.get("Device.s_autoReplay"));
        int frame = i("Device.s_currIndexOfReplay");
        Thread.sleep(400);
        assertEquals(frame, i("Device.s_currIndexOfReplay"));
        int stepped = i("Device.s_hasReplayIndex");
        host.press(MidletHost.RIGHT);
        assertTrue(i("Device.s_hasReplayIndex") > stepped);
        stepped = i("Device.s_hasReplayIndex");
        host.press(MidletHost.LEFT);
        assertTrue(i("Device.s_hasReplayIndex") < stepped);
        assertFalse((Boolean) host.get("Device.s_autoReplay"));
        assertEquals(50, i("Device.menuStatus"));

        // FIRE: auto again, FIRE: manual.
        host.press(MidletHost.FIRE);
        assertTrue((Boolean) host.get("Device.s_autoReplay"));
        host.press(MidletHost.FIRE);
        assertFalse((Boolean) host.get("Device.s_autoReplay"));

        // Left soft key: back to the match, at the kick-off of the side that conceded.
        host.press(MidletHost.LEFT_SOFT);
        host.waitFor(5000, () -> i("Device.gameStatus") == 4);
        assertTrue((Boolean) host.get("Device.s_autoReplay"));
        assertEquals(1, i("CTeam.s_matchState"));
        assertEquals(1, i("CTeam.s_kickTeamID"));
        assertEquals(1, i("CTeam.s_team0.m_goals"));
    }
}
