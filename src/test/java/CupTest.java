import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** Main menu entry 3 (129): the four cups of s_cupSubMode, their draw and first round. */
public class CupTest {
    private static MidletHost host;

    @BeforeClass
    public static void start() throws Exception {
        File home = new File("target/home-CupTest").getAbsoluteFile();
        delete(home);
        System.setProperty("user.home", home.getPath());
        host = new MidletHost("--rms", "file");
        host.toMainMenu();
    }

    @Test
    public void eachCupKindDrawsSixteenTeamsAndPairsTheHumanTeamForItsFirstRound() throws Exception {
        for (int kind = 0; kind < 4; kind++) {
            host.mainMenuEntry(3);
            await(129);
            host.selectRow(kind);
            step(MidletHost.FIRE, 110);
            assertEquals(kind, host.getInt("Device.s_cupSubMode"));
            assertEquals(kind == 1 || kind == 2 ? 1 : 0, host.getInt("Device.s_whatCL"));
            assertEquals(359, record("cup_sav" + kind).length);
            step(MidletHost.FIRE, 102);
            assertEquals(16, host.getInt("Device.s_clTeamNum"));
            step(MidletHost.FIRE, 103);
            // National teams for kinds 0 and 1, the club teams 56..71 for kinds 2 and 3.
            int first = kind < 2 ? 0 : 56;
            assertEquals(kind < 2 ? 0 : 16, host.getInt("Device.s_columnIndex"));
            step(MidletHost.FIRE, 113);

            byte[] teams = Arrays.copyOf((byte[]) host.get("Device.s_clIndex"), 16);
            int human = host.getInt("Device.s_humanTeamId");
            assertEquals(first, teams[human]);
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
                assertArrayEquals(range(0, 16), Arrays.copyOf((byte[]) host.get("Device.s_cupFlow"), 16));
            }
            // 111 sets the opponent; the map of qualified teams (128) is only for national teams.
            step(MidletHost.FIRE, kind < 2 ? 128 : 114);
            assertEquals(human ^ 1, ((int[]) host.get("Device.s_teamId"))[1]);
            assertEquals(knockOut, (Boolean) host.get("Device.s_haveExtraTime"));
            assertEquals(knockOut, (Boolean) host.get("Device.s_havePenShootout"));
            if (kind < 2) {
                step(MidletHost.FIRE, 114);
            }
            step(MidletHost.FIRE, 116);
            byte[] fixtures = (byte[]) host.get("Device.s_resultAll");
            // Both group round 0 and a knock-out round list the pairs (2i, 2i + 1), still unplayed.
            for (int i = 0; i < 8; i++) {
                assertArrayEquals(new byte[] {(byte) (2 * i), (byte) (2 * i + 1), -1, -1}, Arrays.copyOfRange(fixtures, 4 * i, 4 * i + 4));
            }
            step(MidletHost.RIGHT_SOFT, 114);
            step(MidletHost.RIGHT_SOFT, 101);
        }
    }

    @Test
    public void continueWithNoResultIsRefusedAndAnAbandonedKnockOutMatchIsNotSaved() throws Exception {
        host.mainMenuEntry(3);
        await(129);
        step(MidletHost.FIRE, 110);
        host.press(MidletHost.DOWN);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(110, host.getInt("Device.menuStatus"));
        host.press(MidletHost.UP);
        step(MidletHost.FIRE, 102);
        step(MidletHost.FIRE, 103);
        step(MidletHost.FIRE, 113);
        step(MidletHost.FIRE, 128);
        step(MidletHost.FIRE, 114);
        step(MidletHost.FIRE, 116);
        step(MidletHost.FIRE, 104);
        step(MidletHost.FIRE, 109);
        step(MidletHost.FIRE, 108);
        host.press(MidletHost.FIRE);
        host.waitFor(60000, () -> host.getInt("Device.gameStatus") == 4);
        abandonMatch();
        assertEquals(0, record("cup_sav0")[0]);

        host.mainMenuEntry(3);
        await(129);
        step(MidletHost.FIRE, 110);
        assertEquals(0, host.getInt("Device.s_clLevel"));
        host.press(MidletHost.DOWN);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(110, host.getInt("Device.menuStatus"));
        step(MidletHost.RIGHT_SOFT, 129);
        step(MidletHost.RIGHT_SOFT, 101);
    }

    private static void abandonMatch() throws Exception {
        host.waitFor(30000, () -> {
            if (host.getInt("Device.gameStatus") == 2 && host.getInt("Device.menuStatus") == 3) {
                return true;
            }
            int state = host.getInt("CTeam.s_matchState");
            host.press(state == 101 || state == 102 || state == 103 || state == 9 ? MidletHost.FIRE : MidletHost.LEFT_SOFT);
            return false;
        });
        host.selectRow(4);
        step(MidletHost.FIRE, 124);
        host.press(MidletHost.UP);
        host.press(MidletHost.FIRE);
        host.waitFor(30000, () -> host.getInt("Device.gameStatus") == 2 && host.getInt("Device.menuStatus") == 101);
    }

    private static void await(int menu) throws Exception {
        host.waitFor(10000, () -> host.getInt("Device.gameStatus") == 2 && host.getInt("Device.menuStatus") == menu);
    }

    private static void step(int key, int menu) throws Exception {
        host.press(key);
        await(menu);
    }

    private static byte[] range(int first, int count) {
        byte[] r = new byte[count];
        for (int i = 0; i < count; i++) {
            r[i] = (byte) (first + i);
        }
        return r;
    }

    private static byte[] record(String name) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(name, false);
        try {
            return rs.getRecord(1);
        } finally {
            rs.closeRecordStore();
        }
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
}
