/*
 * Plays the training mode through keys alone, on a host whose records are kept in memory.
 * playTutorial loops while a match runs. It records each new tutorial step, answers hints and
 * kick-offs with FIRE, and hands every other step to act. Some of act's tasks steer the focus
 * player through runTo, which holds the key dirKey picks for the direction to the target. Each
 * tutorial part must show an exact sequence of steps. Free training is then checked for a clock
 * that stays at zero, and it is left through its pause menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Training (main menu entry 6, menu 131): tutorial parts 0 and 1 played through, and free training. */
public class TrainingTest {
    /**
     * Assigned in the test method, then read by every helper.
     */
    private static MidletHost host;
    /** Keys that move toward field directions 0..7 (the pitch is drawn turned by 45 degrees). */
    private static final int[] DIR_KEYS = {'1', MidletHost.UP, '3', MidletHost.RIGHT, '9', MidletHost.DOWN, '7', MidletHost.LEFT};

    private static int i(String field) {
        return host.getInt(field);
    }

    /** Two quick taps, the second one held: a sprint (or a one-two for FIRE). */
    private static void doubleTap(int key, long holdMillis) throws Exception {
        // The first tap goes straight to the display, so press and release can be spaced 80 ms
        // apart; the second tap is held through host.hold.
        MidletHost.display().keyPressed(key);
        Thread.sleep(80);
        MidletHost.display().keyReleased(key);
        Thread.sleep(80);
        host.hold(key, holdMillis);
    }

    private static int dirKey(int dx, int dy) {
        // The angle is rounded to one of the octants -4..4. Adding 2 and wrapping mod 8 indexes
        // DIR_KEYS: +x gives 2 ('3'), +y gives 4 ('9'), -x gives 6 ('7') and -y gives 0 ('1').
        return DIR_KEYS[(int) Math.floorMod(2 + Math.round(Math.atan2(dy, dx) / (Math.PI / 4)), 8)];
    }

    /** Runs the focus player toward the point for up to the given time. */
    private static void runTo(int x, int y, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        int held = 0;
        // The loop stops at the deadline, when there is no focus player, or when a tutorial hint
        // pauses play.
        while (System.currentTimeMillis() < end && host.get("CPlayer.s_focusPlayer") != null && !paused()) {
            int dx = x - i("CPlayer.s_focusPlayer.m_posX");
            int dy = y - i("CPlayer.s_focusPlayer.m_posY");
            // Being within 3000 units on both axes counts as arrived.
            if (Math.abs(dx) < 3000 && Math.abs(dy) < 3000) {
                break;
            }
            int key = dirKey(dx, dy);
            // A new key is pressed only when the direction changes, and the old key is released
            // first, so two directions are never held together.
            if (key != held) {
                if (held != 0) {
                    MidletHost.display().keyReleased(held);
                }
                Thread.sleep(30);
                MidletHost.display().keyPressed(key);
                held = key;
            }
            Thread.sleep(70);
        }
        // Releasing on every exit path makes sure no direction key stays down for the next action.
        if (held != 0) {
            MidletHost.display().keyReleased(held);
        }
        Thread.sleep(100);
    }

    private static boolean paused() {
        return (Boolean) host.get("CTeam.s_newtutorialPause");
    }

    /** One try at the current tutorial step's task. */
    private static void act(int step) throws Exception {
        switch (step) {
            case 2:
                // Each direction is held for 700 ms, and the rest are skipped once a hint pauses
                // play.
                for (int key : new int[] {MidletHost.RIGHT, MidletHost.UP, MidletHost.LEFT, MidletHost.DOWN, MidletHost.RIGHT}) {
                    if (!paused()) {
                        host.hold(key, 700);
                    }
                }
                break;
            case 4:
                doubleTap(MidletHost.RIGHT, 2500);
                break;
            case 6:
                host.press(MidletHost.FIRE);
                Thread.sleep(2500);
                break;
            case 8:
                // Boolean.TRUE.equals counts a missing value as not holding the ball. Without the
                // ball the player chases it for up to 4 seconds; with the ball he runs toward
                // large x, aims and shoots with '0'.
                if (!Boolean.TRUE.equals(host.get("CPlayer.s_focusPlayer.m_withBall"))) {
                    runTo(i("Actor.s_football.m_posX"), i("Actor.s_football.m_posY"), 4000);
                } else {
                    runTo(100000, 0, 8000);
                    if (!paused() && Boolean.TRUE.equals(host.get("CPlayer.s_focusPlayer.m_withBall"))) {
                        host.aimAtAPost();
                        host.hold('0', 300);
                        Thread.sleep(2500);
                    }
                }
                break;
            case 51:
                host.hold(MidletHost.FIRE, 3000); // tackle
                break;
            case 53:
                host.press('#'); // slide
                Thread.sleep(1200);
                break;
            case 20:
                host.hold(MidletHost.FIRE, 400); // through pass
                Thread.sleep(3500);
                break;
            case 22:
                doubleTap(MidletHost.FIRE, 80); // one-two
                Thread.sleep(3500);
                break;
            case 24:
                // A cross from the wing, facing the goal line.
                int y = i("CPlayer.s_focusPlayer.m_posY") >= 0 ? 45000 : -45000;
                runTo(100000, y, 8000);
                if (!paused()) {
                    // '3' points toward +x (direction 2 in DIR_KEYS) before '#' plays the ball.
                    host.hold('3', 200);
                    host.press('#');
                    Thread.sleep(2000);
                }
                break;
            default:
                // Steps without a task only wait, and the loop answers their hints with FIRE.
                Thread.sleep(200);
        }
    }

    /** Plays the tutorial that has just started until it ends back in menu 131; returns the steps shown. */
    private static List<Integer> playTutorial() throws Exception {
        List<Integer> steps = new ArrayList<>();
        // One tutorial part may take up to five minutes; the failure message lists the steps seen
        // so far.
        long end = System.currentTimeMillis() + 300000;
        while (i("Device.gameStatus") == 4) {
            assertTrue("tutorial stuck at " + steps, System.currentTimeMillis() < end);
            int step = i("CTeam.s_newtutorialStep");
            // A step is added only when it differs from the last one recorded, so a step that
            // comes back later is listed again (part 1 shows 8 after 25). Negative values are
            // skipped.
            if (step >= 0 && (steps.isEmpty() || steps.get(steps.size() - 1) != step)) {
                steps.add(step);
            }
            int state = i("CTeam.s_matchState");
            if (paused()) {
                // The hint holds play until FIRE.
                host.press(MidletHost.FIRE);
            } else if ((state == 1 || state == 2) && i("CTeam.s_period") == 3 && i("CTeam.s_kickTeamID") == 0) {
                host.press(MidletHost.FIRE); // kick-off
                Thread.sleep(1000);
            } else {
                act(step);
            }
        }
        // After the match loop ends, the game must come back to menu 131 as gameStatus 2.
        host.waitFor(15000, () -> i("Device.gameStatus") == 2 && i("Device.menuStatus") == 131);
        return steps;
    }

    @Test
    public void bothTutorialPartsAndFreeTrainingArePlayedThroughKeys() throws Exception {
        // Records kept in memory leave nothing behind after the test.
        host = new MidletHost("--rms", "memory");
        host.toMainMenu();
        host.mainMenuEntry(6);
        host.waitFor(5000, () -> i("Device.menuStatus") == 131);

        // Part 0: dribble, sprint, pass, score; then tackle and slide.
        host.press(MidletHost.FIRE);
        host.waitFor(30000, () -> i("Device.gameStatus") == 4);
        // Tutorial parts run with AI mode 6; free training later runs with mode 2.
        assertEquals(6, i("Device.s_aiMode"));
        assertEquals(0, i("CTeam.s_part"));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 50, 51, 52, 53, 54), playTutorial());

        // Part 1: through pass, one-two, cross, shot.
        host.selectRow(1);
        host.press(MidletHost.FIRE);
        host.waitFor(30000, () -> i("Device.gameStatus") == 4);
        assertEquals(6, i("Device.s_aiMode"));
        assertEquals(1, i("CTeam.s_part"));
        assertEquals(Arrays.asList(0, 1, 20, 21, 22, 23, 24, 25, 8, 54), playTutorial());

        // Free training: no clock; its pause menu has four rows and ending it returns to 131.
        host.selectRow(2);
        host.press(MidletHost.FIRE);
        host.waitFor(30000, () -> i("Device.gameStatus") == 4);
        assertEquals(2, i("Device.s_aiMode"));
        // FIRE is pressed until the match state reaches 0.
        host.waitFor(10000, () -> {
            if (i("CTeam.s_matchState") == 0) {
                return true;
            }
            host.press(MidletHost.FIRE);
            return false;
        });
        // Three seconds of running must leave both the minute and the match time at zero.
        host.hold(MidletHost.RIGHT, 3000);
        assertEquals(0, i("Device.s_currMinute"));
        assertEquals(0L, ((Long) host.get("Device.s_currMatchTime")).longValue());
        host.press(MidletHost.LEFT_SOFT);
        host.waitFor(5000, () -> i("Device.gameStatus") == 2 && i("Device.menuStatus") == 3);
        // UP from the first row wraps to the last row, so index 3 means four rows.
        host.press(MidletHost.UP);
        assertEquals(3, i("Device.s_selectedIndex"));
        // A second UP reaches row 2, which opens 124; UP and FIRE there end the training.
        host.press(MidletHost.UP);
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> i("Device.menuStatus") == 124);
        host.press(MidletHost.UP);
        host.press(MidletHost.FIRE);
        host.waitFor(15000, () -> i("Device.gameStatus") == 2 && i("Device.menuStatus") == 131);

        // RIGHT_SOFT backs out of 131 to 101.
        host.press(MidletHost.RIGHT_SOFT);
        host.waitFor(5000, () -> i("Device.menuStatus") == 101);
    }
}
