/*
 * One long scenario in a single test starts a quick match with an in-memory record store and plays
 * until open play. It then pauses in two ways: with the left soft key and by the host showing
 * another Displayable. From menu 3 it visits line-up (105), tactics (107), options (120) and the
 * confirm screen (124), then ends the match at main menu 101. Each step depends on the screen the
 * previous one left. The helpers i and menu read fields through MidletHost; menu waits for
 * gameStatus 2 with the given menuStatus.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Pause during a match: the left soft key or the host hiding the canvas opens menu 3. */
public class PauseTest {
    private static MidletHost host;

    private static int i(String field) {
        return host.getInt(field);
    }

    private static void menu(int status) throws Exception {
        host.waitFor(10000, () -> i("Device.gameStatus") == 2 && i("Device.menuStatus") == status);
    }

    @Test
    public void pauseMenuResumesSwapsPlayersSetsTacticsAndEndsTheMatch() throws Exception {
        // With --rms memory, records are kept in memory, so this run starts without saved data.
        host = new MidletHost("--rms", "memory");
        host.toMainMenu();
        // Quick match; its tutorial start is skipped with the left soft key.
        host.mainMenuEntry(0);
        menu(104);
        host.press(MidletHost.FIRE);
        host.waitFor(30000, () -> i("Device.gameStatus") == 4);
        host.press(MidletHost.LEFT_SOFT);
        // After the skip, AI mode must be 0 and state 101. The loop then presses FIRE until state
        // 0, where the left soft key pauses.
        host.waitFor(5000, () -> i("Device.s_aiMode") == 0 && i("CTeam.s_matchState") == 101);
        host.waitFor(30000, () -> {
            if (i("CTeam.s_matchState") == 0) {
                return true;
            }
            host.press(MidletHost.FIRE);
            return false;
        });

        // Left soft key: menu 3 with six rows; right soft key resumes.
        host.press(MidletHost.LEFT_SOFT);
        menu(3);
        assertTrue((Boolean) host.get("Device.s_isPause"));
        // UP from the first row wraps to the last, index 5.
        host.press(MidletHost.UP);
        assertEquals(5, i("Device.s_selectedIndex"));
        host.press(MidletHost.RIGHT_SOFT);
        host.waitFor(5000, () -> i("Device.gameStatus") == 4);
        assertFalse((Boolean) host.get("Device.s_isPause"));

        // The host shows another screen: hideNotify pauses the match and stops the loop.
        Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        // The game's canvas is kept so it can be made current again later.
        Displayable game = (Displayable) host.get("GloftRF06.device");
        // The test waits for open play again, so that hiding the canvas happens during the match.
        host.waitFor(10000, () -> i("CTeam.s_matchState") == 0);
        // Making an empty canvas current hides the game's canvas, and the platform then calls
        // hideNotify on it.
        display.setCurrent(new Canvas() {
            protected void paint(Graphics g) {
            }
        });
        host.waitFor(5000, () -> (Boolean) host.get("Device.s_pauseRun"));
        assertEquals(2, i("Device.gameStatus"));
        assertEquals(3, i("Device.menuStatus"));
        assertTrue((Boolean) host.get("Device.s_isPause"));
        // The 200 ms lets any tick in progress finish. The counter must then stay the same over
        // 500 ms, which shows the loop has stopped.
        Thread.sleep(200);
        long ticks = (Long) host.get("Device.s_tickSysCounter");
        Thread.sleep(500);
        assertEquals(ticks, ((Long) host.get("Device.s_tickSysCounter")).longValue());
        // Showing the game canvas again clears s_pauseRun and restarts the counter, but leaves the
        // pause menu up.
        display.setCurrent(game);
        host.waitFor(5000, () -> !(Boolean) host.get("Device.s_pauseRun"));
        host.waitFor(5000, () -> (Long) host.get("Device.s_tickSysCounter") > ticks);
        menu(3);

        // Resume (row 0), then pause again.
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> i("Device.gameStatus") == 4);
        // The left soft key is pressed until the game leaves the match screen, since a press may
        // land before the match accepts it.
        host.waitFor(10000, () -> {
            if (i("Device.gameStatus") == 2) {
                return true;
            }
            host.press(MidletHost.LEFT_SOFT);
            return false;
        });
        menu(3);

        // Line-up and substitutions: FIRE marks and swaps, '#' clears a mark.
        host.selectRow(1);
        host.press(MidletHost.FIRE);
        menu(105);
        // Side 0's names are cloned before the swap, so they can be compared with the array
        // afterwards.
        String[] names = ((String[][]) host.get("Device.playerName"))[0].clone();
        host.selectRow(1);
        // FIRE on row 1 marks player 1. FIRE on row 12 swaps the two and clears the mark to -1.
        host.press(MidletHost.FIRE);
        assertEquals(1, i("Device.s_menuSelectPlayerID"));
        host.selectRow(12);
        host.press(MidletHost.FIRE);
        assertEquals(-1, i("Device.s_menuSelectPlayerID"));
        // s_subs records the swap both ways: slot 1 holds 12 and slot 12 holds 1.
        byte[] subs = (byte[]) host.get("Device.s_subs");
        assertEquals(12, subs[1]);
        assertEquals(1, subs[12]);
        String[] swapped = ((String[][]) host.get("Device.playerName"))[0];
        assertEquals(names[12], swapped[1]);
        assertEquals(names[1], swapped[12]);
        assertTrue((Boolean) host.get("Device.s_playerChanged"));
        host.selectRow(3);
        host.press(MidletHost.FIRE);
        assertEquals(3, i("Device.s_menuSelectPlayerID"));
        // '#' clears the mark on row 3 without swapping anything.
        host.press('#');
        assertEquals(-1, i("Device.s_menuSelectPlayerID"));
        host.press(MidletHost.RIGHT_SOFT);
        menu(3);

        // Tactics: formation and attack/defence balance.
        host.selectRow(2);
        host.press(MidletHost.FIRE);
        menu(107);
        int formations = i("Device.s_nFormations");
        // RIGHT moves to the next formation, wrapping by s_nFormations; with 4 formations, 3 goes
        // to 0. The change reaches the team object at once.
        int formation = (i("Device.Team0selForm") + 1) % formations;
        host.press(MidletHost.RIGHT);
        assertEquals(formation, i("Device.Team0selForm"));
        assertEquals(formation, i("CTeam.s_team0.m_formationID"));
        // DOWN moves to the balance row, and one RIGHT gives type 3 with attack 7 and defence 3.
        // After FIRE, both of team 0's grid lines are -4.
        host.press(MidletHost.DOWN);
        host.press(MidletHost.RIGHT);
        assertEquals(3, i("Device.s_tacticSelType"));
        assertEquals(7, i("Device.s_attDegree"));
        assertEquals(3, i("Device.s_defDegree"));
        host.press(MidletHost.FIRE);
        menu(3);
        assertEquals(-4, i("CTeam.s_team0.m_attackGridLine"));
        assertEquals(-4, i("CTeam.s_team0.m_defendGridLine"));

        // Options and back.
        host.selectRow(3);
        host.press(MidletHost.FIRE);
        menu(120);
        host.press(MidletHost.RIGHT_SOFT);
        menu(3);

        // Quit asks first; "no" keeps the match paused.
        host.selectRow(5);
        host.press(MidletHost.FIRE);
        menu(124);
        // Quit and end match share screen 124 and differ only by s_confirmType, 1 and 0. FIRE on
        // the default choice returns to menu 3.
        assertEquals(1, i("Device.s_confirmType"));
        host.press(MidletHost.FIRE);
        menu(3);

        // End match, "yes": back to the main menu.
        host.selectRow(4);
        host.press(MidletHost.FIRE);
        menu(124);
        assertEquals(0, i("Device.s_confirmType"));
        // UP moves the choice before FIRE confirms.
        host.press(MidletHost.UP);
        host.press(MidletHost.FIRE);
        host.waitFor(15000, () -> i("Device.gameStatus") == 2 && i("Device.menuStatus") == 101);
        // After the match ends, the pause flag is cleared and the MIDlet instance is still there.
        assertFalse((Boolean) host.get("Device.s_isPause"));
        assertTrue(host.get("GloftRF06.instance") != null);
    }
}
