import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class Device extends Canvas implements Runnable
{

    public static int gameStatus = 1;
    private static Graphics g;
    private static boolean s_wasMoreGame = false;
    public static int menuStatus;
    private static int s_ctrMenu;
    private static int s_selectedIndex;
    private static int s_selectedIndexOld;
    private static int s_defaultMatchTime = 1;
    private static int[] s_teamId = new int[2];
    private static boolean s_firstLoadMenu = true;
    private static boolean s_interruptQuitMatch = false;
    public static boolean s_isPause = false;
    private static boolean s_updateMenu = false;
    private static boolean s_updateMenuPos = false;
    public static int s_whichHalf;
    private static boolean s_rewardsOn = true;
    private static int keyCurrent = 0;
    private static int keyPressed = 0;
    private static int keyReleased = 0;
    private static int key = 0;
    public static int s_aiMode;
    public static int s_defaultMatchDifficult = 0;
    private static byte[] s_clIndex = new byte[32];
    private static int s_matchMode = 0;
    private static int s_whatCL = 0;
    private static int s_cupSubMode;
    private static int s_teamLockedFlag = 0xffffff; //Flags to represent which of the 2006 teams are locked
    private static boolean s_isGoFor2006;

    static RecordStore rs = null;

    // Save buffer layout (236 bytes):
    // 0-215 history, 216 gallery index, 217-230 gallery, 231 run time,
    // 232 rewards switch, 233 difficulty, 234 match time, 235 more game flag
    private static int s_gallaryNum = 0;
    public static int s_gameRunTime = 0;
    private static byte[] s_gameSaveBuf = new byte[236];
    private static byte[] s_gameHistory = new byte[236];

    private static byte[] s_gallary = new byte[14];

    private static int s_cheatCodeInput = 0;    
    private static boolean s_cheatModeEnabled = false;
    private static boolean s_cheatMenu = false;    
    private static int s_cheatCodeUnlockInput = 0;    
    private static boolean s_cheatUnlockingEnabled = false;
    private static boolean s_pauseRun = false;

    /**
     * Copies fields out of the save buffer at the offsets in the layout above. Bytes are signed,
     * so any stored value above 127 reads back negative.
     */
    private static void getGameSaveBuff()
    {
        //save records
        for (int i = 0; i < 216; i++)
        {
            s_gameHistory[i] = s_gameSaveBuf[i];
        }

        //winGallaryNum
        s_gallaryNum = s_gameSaveBuf[216];

        // There are 7 gallery slots of 2 bytes each (win flag, then team index), 14 bytes in all.
        for (int i = 0; i < 14; i++)
        {
            s_gallary[i] = s_gameSaveBuf[i + 217];
        }

        //secRunTime
        s_gameRunTime = s_gameSaveBuf[231];

        s_rewardsOn = (s_gameSaveBuf[232] == 1);

        s_defaultMatchDifficult = s_gameSaveBuf[233];

        s_defaultMatchTime = s_gameSaveBuf[234];

        s_wasMoreGame = s_gameSaveBuf[235] == 1;
    }

    /**
     * The save lives in record 1 of "game_sav". On first run, addRecord creates that record, so
     * later setRecord and getRecord calls find it. Any exception is swallowed, which leaves the
     * buffers and fields unchanged.
     */
    private static void saveLoadGame(boolean isSave)
    {
        try
        {
            if (isSave)
            {
                rs = RecordStore.openRecordStore("game_sav", true);
                writeGameSaveBuff();
                rs.setRecord(1, s_gameSaveBuf, 0, s_gameSaveBuf.length);
            }
            else
            {
                rs = RecordStore.openRecordStore("game_sav", true);
                if (rs.getNumRecords() > 0)
                {
                    // This fills the save buffer in place. The fields are only updated by the next
                    // line.
                    rs.getRecord(1, s_gameSaveBuf, 0);
                    getGameSaveBuff();
                }
                else
                {    //first run
                    // On first run, the current in-memory defaults become the stored record.
                    writeGameSaveBuff();
                    rs.addRecord(s_gameSaveBuf, 0, s_gameSaveBuf.length);
                }
            }
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }

    private static String getDateStr(long timeInMs)
    {
        Date dateInfo = new Date(System.currentTimeMillis());

        // Date.toString ends with the year, and its characters 4 to 9 hold "MMM dd", so the result
        // reads "yyyy MMM dd".
        String dateStr = dateInfo.toString();
        String yearStr = dateStr.substring(dateStr.length() - 4, dateStr.length());
        String monthDayStr = dateStr.substring(4, 10);
        return yearStr + " " + monthDayStr;
    }

    private static void updateGallary()
    {
        int gallaryIndex;
        // Slot 4 is for the 2006 run, slots 0 to 3 come from the cup sub mode, and slots 5 and up
        // come from 5 + s_whatCL. For example, s_whatCL 1 writes bytes 12 and 13.
        if (s_isGoFor2006)
        {
            gallaryIndex =  4;
        }
        else if (s_matchMode == 1)
        {
            gallaryIndex =  s_cupSubMode;
        }
        else
        {
            gallaryIndex =  5 + s_whatCL;
        }
        s_gallary[gallaryIndex * 2] = 0x01; //win flag
        s_gallary[gallaryIndex * 2 + 1] = (byte)s_clIndex[s_teamId[0]];
        
        s_gallaryNum = gallaryIndex;
        // Each win is written to the record store straight away.
        saveLoadGame(true);
    }

    private static void receiveCheatCode()
    {
        if (!s_cheatModeEnabled)
        {
            // Returning to this menu state restarts the sequence.
            if (s_ctrMenu == 1)
            {
                s_cheatCodeInput = 0;
            }
            
            // four-key sequence enables cheat mode; a wrong key restarts it
            if ((s_cheatCodeInput == 0 && haveKeyPressed(1024)) ||
                (s_cheatCodeInput == 1 && haveKeyPressed(64)) ||
                (s_cheatCodeInput == 2 && haveKeyPressed(128)) ||
                (s_cheatCodeInput == 3 && haveKeyPressed(32)))
            {
                s_cheatCodeInput++;
            }
            else if (anyKeyPressed())
            {
                s_cheatCodeInput = 0;
            }
            
            if (s_cheatCodeInput == 4)
            {
                s_cheatModeEnabled = true;
            }
        }
        if (s_cheatModeEnabled)
        {
            // This runs on every call once cheat mode is on, so the clip always covers the full
            // 352x416 area.
            g.setClip(0, 0, 352, 416);
        }
    }

    private static void enterCheat()
    {
        // Cheats only work in match state 0, and never in AI mode 2.
        if (CTeam.s_matchState != 0)
        {
            return;
        }
        if (s_aiMode == 2)
        {
            return;
        }
        
        // This key toggles the cheat menu. Each action below closes it again.
        if (haveKeyPressed(2048))
        {
            s_cheatMenu = !s_cheatMenu;
        }
        if (s_cheatMenu)
        {
            if (haveKeyPressed(128))
            {
                s_whichHalf = 4;
                continueMatch();
                s_cheatMenu = false;
            }
            else if (haveKeyPressed(1))
            {
                CTeam.setMatchState(1, 1, 0, 3840);
                CTeam.s_teams[0].m_goals++;
                refreshScoreImg();
                recordGoalInfo(0);
                CTeam.s_period = 2;
                CTeam.s_replayFinish = true;
                s_cheatMenu = false;
            }
            else if (haveKeyPressed(2))
            {
                CTeam.setMatchState(1, 0, 0, 3840);
                CTeam.s_teams[1].m_goals++;
                refreshScoreImg();
                recordGoalInfo(1);
                CTeam.s_period = 2;
                CTeam.s_replayFinish = true;
                s_cheatMenu = false;
            }
        }
    }

    private static void receiveUnlockCheatCode()
    {
        if (!s_cheatUnlockingEnabled)
        {
            if (s_ctrMenu == 1)
            {
                s_cheatCodeUnlockInput = 0;
            }
            
            // A second four-key sequence. A wrong key restarts it.
            if ((s_cheatCodeUnlockInput == 0 && haveKeyPressed(1024)) ||
                (s_cheatCodeUnlockInput == 1 && haveKeyPressed(128)) ||
                (s_cheatCodeUnlockInput == 2 && haveKeyPressed(2)) ||
                (s_cheatCodeUnlockInput == 3 && haveKeyPressed(1024)))
            {
                s_cheatCodeUnlockInput++;
            }
            else if (anyKeyPressed())
            {
                s_cheatCodeUnlockInput = 0;
            }
            
            if (s_cheatCodeUnlockInput == 4)
            {
                s_cheatUnlockingEnabled = true;// all the teams are unlocked
                // Clearing every bit unlocks all teams, and the change is stored at once.
                s_teamLockedFlag = 0;
                saveLoadTeamLockInfo(true);
            }
        }
    }
    
    protected void hideNotify()
    {
        s_pauseRun = true;
        
        // This clears the input state, so a key held down when focus was lost does not stay
        // pressed.
        keyCurrent = 0;//need to reset Input when app loses focus
        keyPressed = 0;
        keyReleased = 0;
        key = 0;

        if (gameStatus == 2 && (menuStatus == 101 || menuStatus == 120) && s_updateMenuPos)
        {
            // A selection move still pending when focus was lost is undone.
            s_selectedIndex = s_selectedIndexOld;
            s_updateMenuPos = false;
        }
        if (gameStatus == 4)
        {
            // A running match drops to the pause menu, except in the listed match states and AI
            // modes.
            if (CTeam.s_matchState != 101 &&
                CTeam.s_matchState != 102 &&
                CTeam.s_matchState != 103 &&
                CTeam.s_matchState != 9 &&
                s_aiMode != 6 &&
                s_aiMode != 5 &&
                (CTeam.s_matchState != 9 || CTeam.s_sideCelebration))
            {
                setGameStatus(2);
                setMenuStatus(3);
                s_isPause = true;
            }
        }
        else if (gameStatus == 2 && menuStatus == 50)
        {
            setMenuStatus(52);
        }
   
        try 
        {      
            stopSound();
        } 
        catch (Exception ex) 
        {
        }
    }

    protected void showNotify()
    {
        s_pauseRun = false;
        
        s_updateMenu = true;
        
        if (gameStatus == 5 && !s_firstLoadMenu)
        {
            s_interruptQuitMatch = true;
        }

        // On resume, these two menus never keep index 0 selected.
        if ((gameStatus == 2) && (menuStatus == 124
                || menuStatus == 53) && s_selectedIndex == 0)
        {
            s_selectedIndex = 1;
        }

        if (menuStatus == 134)
        {
            setMenuStatus(135);
        }

        // Because && binds tighter than ||, this reads as (status 2 and menu 3) or status 5. The
        // screen is painted before returning.
        if (gameStatus == 2 && menuStatus == 3 || gameStatus == 5)
        {
            repaint();
            serviceRepaints();
        }
    }
}
