/*
 * Checks that tournament progress survives leaving the game and starting it again. Every test
 * drives one shared MidletHost with key presses and checks game fields and the stored records. The
 * host is built once with file-backed storage, and restart() replaces it with a new host that
 * reads the same records. Methods run in name order, so the league test runs before the Go for
 * 2006 test on the same storage. Each test ends at menu 101, so the next test can start with
 * mainMenuEntry.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Tournament saves (cup_sav0..4, league_sav0/1, go2006_sav) across an exit and a new start.
 * A played match lasts about four and a half minutes at the shortest setting.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SavedProgressTest {
    /**
     * restart() replaces this field, so the helpers and the polling lambdas read it again each
     * time instead of keeping the old host.
     */
    private static MidletHost host;

    @BeforeClass
    public static void start() throws Exception {
        // The home directory is set before any host exists, so this class's saves go to their own
        // directory.
        MidletHost.useHome("target/home-SavedProgressTest");
        // File-backed records outlive the host, and restart() depends on that.
        host = new MidletHost("--rms", "file");
        host.toMainMenu();
    }

    @Test
    public void anUnplayedNewLeagueIsNotSavedSoAfterARestartContinueIsRefused() throws Exception {
        host.mainMenuEntry(4);
        host.await(129);
        host.step(MidletHost.FIRE, 110);
        host.step(MidletHost.FIRE, 102);
        host.step(MidletHost.FIRE, 103);
        host.step(MidletHost.FIRE, 113);
        host.step(MidletHost.FIRE, 114);
        // Starting the league raises s_clLevel to 1.
        assertEquals(1, host.getInt("Device.s_clLevel"));
        host.step(MidletHost.RIGHT_SOFT, 101);
        // Byte 0 of league_sav1 is still 0 because no match has been played.
        assertEquals(0, host.record("league_sav1")[0]);

        restart();
        host.mainMenuEntry(4);
        host.await(129);
        host.step(MidletHost.FIRE, 110);
        // Nothing was stored, so after the restart the level reads 0.
        assertEquals(0, host.getInt("Device.s_clLevel"));
        // DOWN selects the continue row; half a second later the menu must still be 110, which
        // shows the refusal.
        host.press(MidletHost.DOWN);
        host.press(MidletHost.FIRE);
        Thread.sleep(500);
        assertEquals(110, host.getInt("Device.menuStatus"));
        host.step(MidletHost.RIGHT_SOFT, 129);
        host.step(MidletHost.RIGHT_SOFT, 101);
    }

    @Test
    public void theResultOfAPlayedGoFor2006MatchIsSavedAndContinuesAfterARestart() throws Exception {
        host.mainMenuEntry(2);
        host.await(129);
        host.press(MidletHost.DOWN);
        host.step(MidletHost.FIRE, 110);
        host.step(MidletHost.FIRE, 102);
        host.press(MidletHost.LEFT);
        host.step(MidletHost.FIRE, 103);
        host.step(MidletHost.FIRE, 113);
        // The first opponent is the pair partner of the human slot, so slot 5 plays slot 4. The
        // clone keeps the draw as it was at this moment.
        int human = host.getInt("Device.s_humanTeamId");
        byte[] teams = ((byte[]) host.get("Device.s_clIndex")).clone();
        int opponent = teams[human ^ 1];
        host.step(MidletHost.FIRE, 128);
        host.step(MidletHost.FIRE, 114);
        host.step(MidletHost.FIRE, 116);
        host.step(MidletHost.FIRE, 104);
        host.step(MidletHost.FIRE, 109);
        host.step(MidletHost.FIRE, 108);
        host.press(MidletHost.FIRE);
        host.waitFor(60000, () -> host.getInt("Device.gameStatus") == 4);
        playToTheEnd();
        int goals = host.getInt("CTeam.s_team0.m_goals");
        int against = host.getInt("CTeam.s_team1.m_goals");
        // Goals come from s_team0 against s_team1: 2:1 gives 3, 1:1 gives 2 and 0:1 gives 1.
        int result = goals > against ? 3 : goals == against ? 2 : 1;
        host.press(MidletHost.FIRE);
        // A win over a locked team (all of 32..47 are) unlocks it and shows it (130).
        host.await(result == 3 ? 130 : 115);
        assertEquals(result, host.getInt("Device.s_humanTeamResult"));
        assertEquals(1, host.getInt("Device.s_clLevel"));
        // Bit (opponent - 32) of the lock mask clears only on a win; for opponent 33 that is bit
        // 1, mask 2.
        assertEquals(result == 3, (host.getInt("Device.s_teamLockedFlag") & 1 << opponent - 32) == 0);
        byte[] record = ((byte[][]) host.get("Device.s_clRecord"))[human].clone();
        // Byte 1 holds points (loss 0, draw 1, win 3). Bytes 2, 3 and 4 count wins, draws and
        // losses, so result 3 sets record[2] to 1.
        assertEquals(new int[] {0, 0, 1, 3}[result], record[1]);
        assertEquals(1, record[5 - result]);
        // Bytes 5 and 6 hold the goal difference as a big-endian signed short: a 1:3 loss stores
        // 0xFF 0xFE, which reads back as -2.
        assertEquals(goals - against, (short) ((record[5] << 8) | (record[6] & 0xFF)));
        // Layout checked here: byte 0 is 1 once a result exists, byte 1 is the human slot, each
        // slot has seven record bytes from offset 3, bytes 325..356 hold the first 32 team indexes
        // and byte 358 holds the last result.
        byte[] saved = host.record("go2006_sav");
        assertEquals(1, saved[0]);
        assertEquals(human, saved[1]);
        assertEquals(result, saved[358]);
        assertArrayEquals(record, Arrays.copyOfRange(saved, 3 + 7 * human, 10 + 7 * human));
        assertArrayEquals(Arrays.copyOf(teams, 32), Arrays.copyOfRange(saved, 325, 357));
        byte[] history = ((byte[]) host.get("Device.s_gameHistory")).clone();
        // History has three bytes per team number: offset 0 counts wins, 1 draws and 2 losses.
        assertEquals(1, history[3 * teams[human] + 3 - result]);
        // After a win the game shows 130 first, so one more FIRE is needed to reach 115.
        if (result == 3) {
            host.step(MidletHost.FIRE, 115);
        }
        host.step(MidletHost.FIRE, 114);
        host.step(MidletHost.RIGHT_SOFT, 101);

        restart();
        // These reads come before any menu is opened, so the history and the lock mask must come
        // from the stored records.
        assertEquals(1, ((byte[]) host.get("Device.s_gameHistory"))[3 * teams[human] + 3 - result]);
        assertEquals(result == 3, (host.getInt("Device.s_teamLockedFlag") & 1 << opponent - 32) == 0);
        host.mainMenuEntry(2);
        host.await(129);
        host.press(MidletHost.DOWN);
        host.step(MidletHost.FIRE, 110);
        // Continue brings back level 1, but the stage is still 0.
        assertEquals(1, host.getInt("Device.s_clLevel"));
        assertEquals(0, host.getInt("Device.s_goFor2006Stage"));
        host.press(MidletHost.DOWN);
        // Group round 1 pairs slots across the group halves: 4g with 4g+2, 4g+1 with 4g+3.
        host.step(MidletHost.FIRE, 114);
        // With human slot 5, the next opponent is slot 7.
        assertEquals(human ^ 2, ((int[]) host.get("Device.s_teamId"))[1]);
        assertArrayEquals(record, ((byte[][]) host.get("Device.s_clRecord"))[human]);
        host.step(MidletHost.RIGHT_SOFT, 101);

        // "New" starts over in memory; backing out of the settings reads the save again.
        host.mainMenuEntry(2);
        host.await(129);
        host.press(MidletHost.DOWN);
        host.step(MidletHost.FIRE, 110);
        host.step(MidletHost.FIRE, 102);
        assertEquals(0, host.getInt("Device.s_clLevel"));
        assertArrayEquals(new byte[7], ((byte[][]) host.get("Device.s_clRecord"))[human]);
        host.step(MidletHost.RIGHT_SOFT, 110);
        assertEquals(1, host.getInt("Device.s_clLevel"));
        assertTrue(Arrays.equals(record, ((byte[][]) host.get("Device.s_clRecord"))[human]));
        host.step(MidletHost.RIGHT_SOFT, 129);
        host.step(MidletHost.RIGHT_SOFT, 101);
    }

    /**
     * The computer plays both sides; FIRE takes the human side's kick-offs and set pieces, and '0'
     * (the shot key) its penalties, which wait for it.
     */
    private static void playToTheEnd() throws Exception {
        // Polls for up to 480 seconds. The callback checks for the end (gameStatus 2 with menu
        // 106) and also presses keys, so it returns false until the end is reached.
        host.waitFor(480000, () -> {
            int status = host.getInt("Device.gameStatus");
            int menu = host.getInt("Device.menuStatus");
            if (status == 2 && menu == 106) {
                return true;
            }
            // LEFT_SOFT leaves menu 50 when it comes up under gameStatus 2.
            if (status == 2 && menu == 50) {
                host.press(MidletHost.LEFT_SOFT);
            } else if (status == 4 && host.getInt("CTeam.s_matchState") != 0) {
                host.press(host.getInt("CTeam.s_matchState") == 8 ? '0' : MidletHost.FIRE);
            }
            return false;
        });
    }

    private static void restart() throws Exception {
        // Menu entry 10 opens 124, where UP then FIRE shuts the midlet down; the null instance
        // confirms it.
        host.mainMenuEntry(10);
        host.await(124);
        host.press(MidletHost.UP);
        host.press(MidletHost.FIRE);
        host.waitFor(5000, () -> host.get("GloftRF06.instance") == null);
        // The new host starts only after the old instance is gone, and it reads the records the
        // old one wrote.
        host = new MidletHost("--rms", "file");
        host.toMainMenu();
    }
}
