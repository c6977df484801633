/*
 * All tests use one MIDlet started in the setup, which also registers a listener collecting the
 * text of MicroEmulator messages. The more-games test reads those messages to see the address the
 * game asked to open. Since the tests may run in any order, each one starts or ends at main menu
 * 101, checked by backToMainMenu. Screens are told apart by Device.menuStatus. The scroll test
 * checks the window start s_menuBegin against s_selectedIndex.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

/** The start-up and the main menu's own screens, in one running MIDlet. */
public class MenuTest {
    private static MidletHost host;
    /**
     * Filled by the listener for the whole run, so messages from earlier tests stay in it.
     */
    private static final List<String> messages = new Vector<>();

    @BeforeClass
    public static void start() throws Exception {
        // The listener is registered before the MIDlet starts, so no message is missed.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        host = new MidletHost();
        host.toMainMenu();
    }

    private static void backToMainMenu() throws Exception {
        // Presses no key: whatever the previous step left on screen must return to the main menu
        // within 10 s.
        host.waitFor(10000, () -> host.getInt("Device.gameStatus") == 2 && host.getInt("Device.menuStatus") == 101);
    }

    @Test
    public void mainMenuScrollsItsElevenEntriesSevenAtATime() throws Exception {
        backToMainMenu();
        // Reaching index 0 relies on the selection wrapping from the last entry to the first.
        while (host.getInt("Device.s_selectedIndex") != 0) {
            host.press(MidletHost.DOWN);
        }
        assertEquals(0, host.getInt("Device.s_menuBegin"));
        // Seven presses from 0 select entry 7. With seven rows visible, the window then starts at
        // 1 and shows rows 1 to 7.
        for (int i = 0; i < 7; i++) {
            host.press(MidletHost.DOWN);
        }
        assertEquals(7, host.getInt("Device.s_selectedIndex"));
        assertEquals(1, host.getInt("Device.s_menuBegin"));
        // The next four presses go to 8, 9 and 10, then wrap to 0, which puts the window back at
        // the top.
        for (int i = 0; i < 4; i++) {
            host.press(MidletHost.DOWN);
        }
        assertEquals(0, host.getInt("Device.s_selectedIndex"));
        assertEquals(0, host.getInt("Device.s_menuBegin"));
        // UP from 0 wraps to entry 10, the last of eleven, with the window at 4 showing rows 4 to
        // 10.
        host.press(MidletHost.UP);
        assertEquals(10, host.getInt("Device.s_selectedIndex"));
        assertEquals(4, host.getInt("Device.s_menuBegin"));
    }

    @Test
    public void soundOnLoadsTheMusicPlayer() throws Exception {
        backToMainMenu();
        // Sound is on because toMainMenu answers the prompt with FIRE. The music player may still
        // be loading, hence the wait.
        assertTrue((Boolean) host.get("Device.s_soundOn"));
        host.waitFor(5000, () -> host.get("SoundServer.all_SoccerSounds") != null);
        assertTrue((Long) host.get("SoundServer.soundPlayTime") > 0);
    }

    @Test
    public void aboutShowsTheSuiteVersion() throws Exception {
        host.mainMenuEntry(9);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 119);
        assertEquals("1.0.0", host.get("Device.versionStr"));
        host.press(MidletHost.FIRE);
        backToMainMenu();
    }

    @Test
    public void moreGamesTurnsPagesAndOpensThePageUrl() throws Exception {
        host.mainMenuEntry(8);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 134);
        // RIGHT turns to page 1, and FIRE there asks the platform to open that page's address.
        // MicroEmulator reports the request as a message ending in the address.
        assertNotNull(host.get("Device.img_menuBgAds"));
        host.press(MidletHost.RIGHT);
        assertEquals(1, host.getInt("Device.ads_selectedIndex"));
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> messages.stream().anyMatch(m -> m.endsWith("http://localhost/bbrk")));
        backToMainMenu();
    }

    @Test
    public void optionsToggleRadarAndOpenControlsAndGallery() throws Exception {
        host.mainMenuEntry(7);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 120);
        // Row 1 toggles the radar off with RIGHT. Rows 3 and 4 open screens 121 and 125, and each
        // is closed with FIRE back to 120. The right soft key then leaves the options.
        host.selectRow(1);
        host.press(MidletHost.RIGHT);
        assertFalse((Boolean) host.get("Device.s_radarOn"));
        host.selectRow(3);
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 121);
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 120);
        host.selectRow(4);
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 125);
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 120);
        host.press(MidletHost.RIGHT_SOFT);
        backToMainMenu();
    }
}
