import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet GloftRF06 in MicroEmulator without a window, as the host does (its own class
 * loader, the suite's manifest as descriptor), sends keys to the canvas and reads the game's
 * static state back by name.
 */
final class MidletHost {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    private final ClassLoader game;

    /** Later arguments win, so args may name another descriptor with --propertiesjad. */
    MidletHost(String... args) throws Exception {
        ArrayList<String> all = new ArrayList<>(Arrays.asList("--resizableDevice", "352", "416",
                "--propertiesjad", "target/classes/META-INF/MANIFEST.MF"));
        all.addAll(Arrays.asList(args));
        all.add("GloftRF06");
        Headless.main(all.toArray(new String[0]));
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        game = midlet.getClass().getClassLoader();
        waitFor(10000, () -> get("GloftRF06.device") != null);
    }

    /** A static field of the game, as "Class.field", or a field reached from it, as "Class.field.field...". */
    Object get(String name) {
        try {
            String[] parts = name.split("\\.");
            Field f = game.loadClass(parts[0]).getDeclaredField(parts[1]);
            f.setAccessible(true);
            Object value = f.get(null);
            for (int k = 2; k < parts.length && value != null; k++) {
                value = field(value, parts[k]);
            }
            return value;
        } catch (Exception e) {
            throw new AssertionError(name, e);
        }
    }

    int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Holds the key over a few frames of the game loop (70 ms each), then lets it go. */
    void press(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        Thread.sleep(200);
        display().keyReleased(keyCode);
        Thread.sleep(200);
    }

    /** From the start: answers the sound prompt (sound on), leaves the splash, waits for menu 101. */
    void toMainMenu() throws Exception {
        waitFor(60000, () -> getInt("Device.gameStatus") == 9);
        press(FIRE);
        waitFor(20000, () -> getInt("Device.gameStatus") == 8 && getInt("Device.ctrGame") > 152);
        press(FIRE);
        waitFor(5000, () -> getInt("Device.gameStatus") == 2 && getInt("Device.menuStatus") == 101);
    }

    /** Moves the main menu's selection to the entry and takes it. */
    void mainMenuEntry(int entry) throws Exception {
        waitFor(10000, () -> getInt("Device.gameStatus") == 2 && getInt("Device.menuStatus") == 101);
        while (getInt("Device.s_selectedIndex") != entry) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Moves a list screen's selection (s_selectedIndex) down to the row. */
    void selectRow(int row) throws Exception {
        while (getInt("Device.s_selectedIndex") != row) {
            press(DOWN);
        }
    }

    /** Waits for the menu screen. */
    void await(int menu) throws Exception {
        waitFor(10000, () -> getInt("Device.gameStatus") == 2 && getInt("Device.menuStatus") == menu);
    }

    void step(int key, int menu) throws Exception {
        press(key);
        await(menu);
    }

    /** Holds the key down for the given time (presses within a frame would be lost). */
    void hold(int keyCode, long millis) throws InterruptedException {
        display().keyPressed(keyCode);
        Thread.sleep(millis);
        display().keyReleased(keyCode);
        Thread.sleep(100);
    }

    /** Whether the swinging shot cursor points between the keeper and a post. */
    boolean aimedAtAPost() {
        int min = getInt("CPlayer.s_shootMinY");
        int max = getInt("CPlayer.s_shootMaxY");
        int aim = Math.abs(min + (max - min) * (getInt("Device.s_shootCursor") - getInt("Device.SHOOT_RADAR_X")) / 67);
        return aim > 2500 && aim < 6000;
    }

    /** Waits (briefly) until the shot cursor points between the keeper and a post. */
    void aimAtAPost() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end && !aimedAtAPost()) {
            Thread.sleep(5);
        }
    }

    /** Pauses the running match and ends it from the pause menu (3 -> 124 -> yes), back to 101. */
    void abandonMatch() throws Exception {
        waitFor(30000, () -> {
            if (getInt("Device.gameStatus") == 2 && getInt("Device.menuStatus") == 3) {
                return true;
            }
            int state = getInt("CTeam.s_matchState");
            press(state == 101 || state == 102 || state == 103 || state == 9 ? FIRE : LEFT_SOFT);
            return false;
        });
        selectRow(4);
        step(FIRE, 124);
        press(UP);
        press(FIRE);
        waitFor(30000, () -> getInt("Device.gameStatus") == 2 && getInt("Device.menuStatus") == 101);
    }

    /** Record 1 of the MIDlet's record store. */
    byte[] record(String name) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(name, false);
        try {
            return rs.getRecord(1);
        } finally {
            rs.closeRecordStore();
        }
    }

    /** An instance field of a game object, looked up through its class and superclasses. */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** An empty user.home of its own, where MicroEmulator keeps file record stores. */
    static void useHome(String path) {
        File home = new File(path).getAbsoluteFile();
        delete(home);
        System.setProperty("user.home", home.getPath());
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    static byte[] range(int first, int count) {
        byte[] r = new byte[count];
        for (int i = 0; i < count; i++) {
            r[i] = (byte) (first + i);
        }
        return r;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    void waitFor(long millis, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; gameStatus " + get("Device.gameStatus")
                        + ", menuStatus " + get("Device.menuStatus"));
            }
            Thread.sleep(50);
        }
    }
}
