import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class Device
extends Canvas
implements Runnable {
    private static boolean s_isRunning;
    private static boolean s_wasMoreGame;
    public   static String[] s_texts;
    static int s_playfieldID;
    static int[] m_imageData;
    public   static byte[][] TEAM_SELECT_PAGES;
    private static int s_rowIndex;
    private static int s_columnIndex;
    private static int s_minColumnIndex;
    private static int s_maxColumnIndex;
    private static int[] s_indexBackupInTeamSelect;
    public   static int menuStatus;
    public   static int menuStatusAfterLoad;
    private static int s_menuStatusAfterReward;
    private static int s_reward_unlocked_team_ID;
    private static int s_whichCLTypeInterface;
    private static int s_worldCupGroupingMode;
    private static boolean s_haveGroupingModeSetting;
    public   static int s_menuBegin;
    public static final String[] URL;
    private static Image img_menuNew;
    private static Image img_menuBgAds;
    private static Image img_MGArrows;
    private static boolean extended;
    private static int selected;
    private static int counter;
    private static int special_counter;
    public   static int s_lastMainMenuSelect;
    private static boolean s_allLeagueOver;
    private static int s_lastStatus;
    private static int s_ctrMenu;
    private static int s_selectedIndex;
    private static int ads_selectedIndex;
    private static int s_selectedIndexOld;
    private static int s_matchTime;
    private static int s_defaultMatchTime;
    private static int s_teamSelStep;
    private static int[] s_teamId;
    static int s_menuSelectPlayerID;
    static int s_beginIndex;
    private static boolean s_inDeathMatch;
    private static String s_menuScrollStr;
    public   static int s_placeSplashLine;
    private static boolean s_isStartOver;
    private static boolean s_isQuickMatch;
    private static boolean s_isPenaltyMode;
    private static int s_ExtraTimeType;
    public   static int s_palSelect;
    private static int s_tacticSelType;
    private static int s_attDegree;
    private static int s_defDegree;
    public   static boolean s_isPause;
    private static int s_confirmType;
    public   static int Team0selForm;
    private static boolean s_updateMenu;
    private static boolean s_updateMenuPos;
    private static int s_attackLine;
    private static int s_defendLine;
    public   static int s_aiMode;
    public   static int s_team0Color;
    public   static int s_team1Color;
    public   static int s_team1Color1;
    public   static int s_nFormations;
    private static byte[] s_tshirts;
    public   static boolean s_soundOn;
    public   static int s_matchDifficult;
    public   static int s_defaultMatchDifficult;
    public   static int s_cupRandom;
    private static final byte[] s_durations;
    private static int s_matchDuration;
    private static boolean s_haveExtraTime;
    private static boolean s_havePenShootout;
    private static byte[] s_cupFlow;
    private static final byte[] eliminaiton;
    static final short[] twoNSqr;
    private static byte[] s_clIndex;
    private static int s_clLevel;
    private static int s_humanTeamId;
    private static int s_cpuTeamId;
    private static byte s_humanTeamResult;
    private static boolean s_humanTeamDeath;
    private static int s_clTeamNum;
    private static int s_humanGroup;
    private static int s_matchMode;
    private static int s_whatCL;
    private static int s_cupSubMode;
    private static int s_teamLockedFlag;
    private static boolean my_s_isGoFor2006;
    private static boolean s_isGoFor2006;
    private static int s_goFor2006Stage;
    private static int s_leaguePlayerRank;
    private static byte[] s_gameHistory;

    // Handles key input for the menu screen given by menuStatus.
    private static void performMenuSelect() {
        int palIndex;
        // Key masks are ORs of single-key bits, e.g. 8448 = 8192|256, 4352 = 4096|256, 68 = 4|64.
        switch (menuStatus) {
            case 121: {
                if (Device.haveKeyPressed(4352)) {
                    Device.setMenuStatus(120);
                    break;
                }
                break;
            }
            case 120: {
                if (Device.haveKeyPressed(4096)) {
                    // Back returns to the pause menu if a match is paused, otherwise to the main
                    // menu.
                    if (s_isPause) {
                        Device.setMenuStatus(3);
                        break;
                    }
                    Device.setMenuStatus(101);
                    break;
                }
                break;
            }
            case 15: {
                if (Device.haveKeyPressed(8448)) {
                    // Entry 0 means sound on.
                    s_soundOn = s_selectedIndex == 0;
                    Device.setMenuStatus(101);
                    return;
                }
                return;
            }
            case 101: {
                s_lastStatus = 101;
                if (Device.haveKeyPressed(16)) {
                    s_selectedIndexOld = s_selectedIndex;
                    s_updateMenuPos = true;
                    // The main menu has 11 entries and shows 7 at a time, so s_menuBegin stays in
                    // 0..4. Stepping down from the last visible row scrolls the window. At index
                    // 10 with begin 4 the window resets to 0, since the index then wraps to 0.
                    if (s_selectedIndex == s_menuBegin + 7 - 1) {
                        if (s_menuBegin == 4) {
                            s_menuBegin = 0;
                        } else {
                            ++s_menuBegin;
                        }
                    }
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex + 1, 11);
                    break;
                }
                if (Device.haveKeyPressed(1)) {
                    s_selectedIndexOld = s_selectedIndex;
                    s_updateMenuPos = true;
                    // Mirror of the scroll-down case: stepping up from the top row at begin 0
                    // jumps the window to 4, which matches the index wrapping to 10.
                    if (s_selectedIndex == s_menuBegin) {
                        if (s_menuBegin == 0) {
                            s_menuBegin = 4;
                        } else {
                            --s_menuBegin;
                        }
                    }
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex - 1, 11);
                    break;
                }
                if (!Device.haveKeyPressed(8448)) break;
                s_lastMainMenuSelect = s_selectedIndex;
                s_isQuickMatch = false;
                if (s_selectedIndex == 0) {
                    s_isQuickMatch = true;
                    s_matchTime = 0;
                    s_matchMode = 0;
                    do {
                        // Team 0 is any unlocked id in 0..71. This loop only ends if at least one
                        // such team exists.
                        s_teamId[0] = Device.random(0, 71);
                    } while (Device.isTeamLocked(s_teamId[0]));
                    // The opponent comes from the same block as team 0 (0..55 or 56..71) and must
                    // be a different, unlocked team. The block needs a second unlocked team.
                    do {
                        if (s_teamId[0] < 56) {
                            s_teamId[1] = Device.random(0, 55);
                            continue;
                        }
                        s_teamId[1] = Device.random(56, 71);
                    } while (s_teamId[0] == s_teamId[1] || Device.isTeamLocked(s_teamId[1]));
                    Device.loadTeam(0, s_teamId[0], 0);
                    Device.loadTeam(1, s_teamId[1], 0);
                    s_haveExtraTime = false;
                    s_havePenShootout = false;
                    s_palSelect = 0;
                    // Same shirt value on both sides: team 1 is reloaded with palette 1. That is
                    // s_palSelect 1, which decodes below as team0 0, team1 1.
                    if (s_tshirts[0] == s_tshirts[1]) {
                        s_palSelect = 1;
                        Device.loadTeam(1, s_teamId[1], 1);
                    }
                    Device.setMenuStatus(104);
                    break;
                }
                if (s_selectedIndex == 1) {
                    Device.setMenuStatus(102);
                    s_matchMode = 0;
                    break;
                }
                if (s_selectedIndex == 2) {
                    s_haveGroupingModeSetting = true;
                    s_whichCLTypeInterface = 0;
                    Device.setMenuStatus(129);
                    break;
                }
                if (s_selectedIndex == 3) {
                    s_whichCLTypeInterface = 1;
                    Device.setMenuStatus(129);
                    break;
                }
                if (s_selectedIndex == 4) {
                    s_clLevel = 0;
                    s_matchMode = 2;
                    s_haveExtraTime = false;
                    s_havePenShootout = false;
                    s_whichCLTypeInterface = 2;
                    Device.setMenuStatus(129);
                    break;
                }
                if (s_selectedIndex == 5) {
                    s_isPenaltyMode = true;
                    s_matchMode = 0;
                    // Penalty mode uses the shortest entry: 3 * 60 * 1000 = 180000 ms.
                    s_matchDuration = s_durations[0] * 60 * 1000;
                    s_haveExtraTime = true;
                    s_havePenShootout = true;
                    Device.setMenuStatus(103);
                    break;
                }
                if (s_selectedIndex == 6) {
                    Device.setMenuStatus(131);
                    break;
                }
                if (s_selectedIndex == 7) {
                    Device.setMenuStatus(120);
                    break;
                }
                if (s_selectedIndex == 8) {
                    try {
                        Device.img_menuBgAds = null;
                        System.gc();
                        Thread.sleep(200L);
                        Device.img_menuBgAds = Image.createImage("/0.png");
                        Device.img_MGArrows = Image.createImage("/saw.png");
                    }
                    catch (Exception exception) {}
                    ads_selectedIndex = 0;
                    selected = 0;
                    extended = true;
                    counter = 0;
                    special_counter = 0;
                    Device.setMenuStatus(134);
                    // The first visit to this page is recorded and saved, and the image
                    // img_menuNew is released.
                    if (!s_wasMoreGame) {
                        s_wasMoreGame = true;
                        Device.saveLoadGame(true);
                        img_menuNew = null;
                        break;
                    }
                    break;
                }
                if (s_selectedIndex == 8) {
                    Device.setMenuStatus(120);
                    break;
                }
                if (s_selectedIndex == 9) {
                    Device.setMenuStatus(119);
                    break;
                }
                if (s_selectedIndex != 10) break;
                s_confirmType = 1;
                Device.setMenuStatus(124);
                break;
            }
            case 102: {
                // Entered from 120 the screen edits the stored defaults and saves them. 8192
                // confirms only when not coming from 120.
                if (Device.haveKeyPressed(256) || s_lastStatus != 120 && Device.haveKeyPressed(8192)) {
                    if (s_lastStatus == 120) {
                        s_defaultMatchDifficult = s_matchDifficult;
                        s_defaultMatchTime = s_matchTime;
                        Device.saveLoadGame(true);
                        Device.setMenuStatus(s_lastStatus);
                        break;
                    }
                    Device.setMenuStatus(103);
                    // s_matchTime indexes s_durations (0..4). The default 1 gives 5 minutes =
                    // 300000 ms, which matches the initial s_matchDuration.
                    s_matchDuration = s_durations[s_matchTime] * 60 * 1000;
                    if (s_matchMode != 0) break;
                    // Extra time and shootout are switched only for single matches. Tournaments
                    // set them per level elsewhere.
                    s_havePenShootout = s_haveExtraTime = s_ExtraTimeType == 0;
                    break;
                }
                if (!Device.haveKeyPressed(4096)) break;
                Device.setMenuStatus(s_lastStatus);
                // Backing out to the tournament screen reloads the saved cup or league state,
                // using the same save name that was loaded on entry.
                if (s_lastStatus == 110) {
                    if (s_whichCLTypeInterface == 0) {
                        if (!s_isGoFor2006) {
                            Device.saveLoadCupLeague(false, "cup_sav" + s_cupSubMode);
                        } else {
                            Device.saveLoadCupLeague(false, "go2006_sav");
                            s_whatCL = s_goFor2006Stage == 0 ? 1 : 0;
                        }
                    } else if (s_whichCLTypeInterface == 1) {
                        Device.saveLoadCupLeague(false, "cup_sav" + s_cupSubMode);
                    } else {
                        Device.saveLoadCupLeague(false, "league_sav" + s_whatCL);
                    }
                }
                if (s_lastStatus != 120) break;
                s_defaultMatchDifficult = s_matchDifficult;
                s_defaultMatchTime = s_matchTime;
                Device.saveLoadGame(true);
                break;
            }
            case 103: {
                int found;
                int j;
                if (Device.haveKeyPressed(8448)) {
                    // Locked teams pass this gate in s_isGoFor2006 and in mode 2. Mode 2 checks
                    // the lock itself further down.
                    if (s_isGoFor2006 || s_matchMode != 1 && s_matchMode != 0 || !Device.isTeamLocked(TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex])) {
                        s_updateMenu = true;
                        if (s_matchMode == 1 && s_teamSelStep == 0) {
                            byte humanClId = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                            // Group cups: the chosen team's id is looked up among the drawn teams.
                            // If it was not drawn, replaceATeam puts it in.
                            if (s_isGoFor2006 || s_cupSubMode != 0 && s_cupSubMode != 3) {
                                boolean isOrdered = false;
                                // Sub mode 4 with grouping mode 0 draws an ordered sequence, and
                                // replaceATeam is told so through isOrdered.
                                if (s_isGoFor2006 || s_cupSubMode != 4 || s_worldCupGroupingMode != 0) {
                                    Device.randCupTeamSequence(s_cupRandom == 0, s_clTeamNum);
                                } else {
                                    isOrdered = true;
                                    Device.randCupTeamSequence(false, s_clTeamNum);
                                }
                                int found2 = 0;
                                int j2 = 0;
                                while (j2 < s_clTeamNum) {
                                    if (s_clIndex[j2] == humanClId) {
                                        s_teamId[0] = j2;
                                        s_humanTeamId = j2;
                                        found2 = 1;
                                        break;
                                    }
                                    ++j2;
                                }
                                if (found2 == 0) {
                                    Device.replaceATeam(humanClId, isOrdered);
                                }
                                // Groups hold four slots, so slot 13 is group 3.
                                s_humanGroup = s_humanTeamId >> 2;
                                Device.setMenuStatus(113);
                                break;
                            }
                            // Sub modes 0 and 3 outside s_isGoFor2006 are pure knockout: the cup
                            // starts at level 3 and s_cupFlow starts as slots 0..n-1 in order.
                            s_whatCL = 0;
                            s_clLevel = 3;
                            Device.randCupTeamSequence(s_cupRandom == 0, s_clTeamNum);
                            found = 0;
                            j = 0;
                            // No break here, so every s_cupFlow entry gets filled even after the
                            // human is found.
                            while (j < s_clTeamNum) {
                                s_cupFlow[j] = (byte) j;
                                if (s_clIndex[j] == humanClId) {
                                    s_teamId[0] = j;
                                    s_humanTeamId = j;
                                    found = 1;
                                }
                                ++j;
                            }
                            if (found == 0) {
                                Device.replaceATeam(humanClId, false);
                            }
                            Device.setMenuStatus(113);
                            break;
                        }
                        if (s_matchMode == 2 && s_teamSelStep == 0) {
                            Device.randCupTeamSequence(s_cupRandom == 0, s_clTeamNum);
                            byte humanClId = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                            if (Device.isTeamLocked(humanClId)) break;
                            found = 0;
                            j = 0;
                            while (j < s_clTeamNum) {
                                if (s_clIndex[j] == humanClId) {
                                    s_teamId[0] = j;
                                    s_humanTeamId = j;
                                    found = 1;
                                    break;
                                }
                                ++j;
                            }
                            if (found == 0) {
                                Device.replaceATeam(humanClId, false);
                            }
                            Device.setMenuStatus(113);
                        } else {
                            // Row and column for step s are kept at index 2s and 2s+1, so backing
                            // out restores the cursor of that step.
                            s_indexBackupInTeamSelect[s_teamSelStep * 2] = s_rowIndex;
                            s_indexBackupInTeamSelect[s_teamSelStep * 2 + 1] = s_columnIndex;
                            s_teamId[s_teamSelStep] = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                            if (s_teamSelStep == 0) {
                                ++s_teamSelStep;
                                // Step 1 starts on row 0 at column 1 when team 0's id is 0,
                                // otherwise at column 0.
                                s_columnIndex = s_teamId[0] == 0 ? 1 : 0;
                                s_indexBackupInTeamSelect[2] = s_rowIndex = 0;
                                s_indexBackupInTeamSelect[3] = s_columnIndex;
                                s_teamId[1] = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                                Device.loadTeam(s_teamSelStep, s_teamId[1], 0);
                            } else {
                                s_palSelect = 0;
                                if (s_tshirts[0] == s_tshirts[1]) {
                                    s_palSelect = 1;
                                    Device.loadTeam(1, s_teamId[1], 1);
                                }
                                Device.setMenuStatus(104);
                            }
                        }
                    }
                } else if (Device.haveKeyPressed(4096)) {
                    s_updateMenu = true;
                    if (s_teamSelStep > 0) {
                        // Going back one step restores that step's cursor and reloads the team
                        // shown in that slot.
                        s_rowIndex = s_indexBackupInTeamSelect[--s_teamSelStep * 2];
                        s_columnIndex = s_indexBackupInTeamSelect[s_teamSelStep * 2 + 1];
                        Device.loadTeam(s_teamSelStep, TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex], 0);
                    } else {
                        Device.setMenuStatus(s_isPenaltyMode ? 101 : 102);
                    }
                }
                // 85 is 1|4|16|64, so this runs only when one of the four direction keys below is
                // pressed, and only during steps 0 and 1.
                if (s_teamSelStep >= 2 || !Device.haveKeyPressed(85)) break;
                s_updateMenu = true;
                if (Device.haveKeyPressed(4)) {
                    if (++s_columnIndex > s_maxColumnIndex) {
                        s_columnIndex = s_minColumnIndex;
                    }
                    // Cells holding -1 are empty. A horizontal move onto one falls back to row 0.
                    if (TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex] == -1) {
                        s_rowIndex = 0;
                    }
                } else if (Device.haveKeyPressed(64)) {
                    if (--s_columnIndex < s_minColumnIndex) {
                        s_columnIndex = s_maxColumnIndex;
                    }
                    if (TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex] == -1) {
                        s_rowIndex = 0;
                    }
                } else if (Device.haveKeyPressed(1)) {
                    if (s_rowIndex > 0) {
                        --s_rowIndex;
                    }
                } else if (Device.haveKeyPressed(16)) {
                    // In s_isGoFor2006, columns 8..15 (column >> 3 == 1) allow rows 0 and 1 only.
                    if (s_isGoFor2006 && s_columnIndex >> 3 == 1) {
                        if (s_rowIndex < 1) {
                            ++s_rowIndex;
                        }
                    } else if (s_rowIndex < 3 && TEAM_SELECT_PAGES[s_rowIndex + 1][s_columnIndex] != -1) {
                        ++s_rowIndex;
                    }
                }
                // The preview team and s_teamId follow the cursor on every move.
                Device.loadTeam(s_teamSelStep, TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex], 0);
                s_teamId[s_teamSelStep] = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                break;
            }
            case 104: {
                if (Device.haveKeyPressed(8448)) {
                    Device.initSmallMapColor();
                    // Equal kit colours: team 1 falls back to the greys 0x808080 and 0x404040
                    // (4210752).
                    if (s_team0Color == s_team1Color) {
                        s_team1Color = 0x808080;
                        s_team1Color1 = 4210752;
                    }
                    if (s_isPenaltyMode || s_isQuickMatch) {
                        s_aiMode = 0;
                        s_playfieldID = Device.random(0, 1);
                        Device.setGameStatus(6);
                        break;
                    }
                    Device.setMenuStatus(109);
                    break;
                }
                if (Device.haveKeyPressed(4096)) {
                    if (s_matchMode == 0) {
                        Device.setMenuStatus(s_isQuickMatch ? 101 : 103);
                        break;
                    }
                    if (s_matchMode != 1 && s_matchMode != 2) break;
                    Device.setMenuStatus(116);
                    break;
                }
                if (!Device.haveKeyPressed(68)) break;
                if (Device.haveKeyPressed(64)) {
                    palIndex = s_palSelect - 1;
                    s_palSelect = palIndex;
                } else {
                    palIndex = s_palSelect + 1;
                    s_palSelect = palIndex;
                }
                // s_palSelect packs both palettes in 0..3: team 0 uses value / 2, team 1 uses
                // value % 2. Example: 3 → both alternate.
                s_palSelect = Device.changeValueLoop(palIndex, 4);
                // Mode 0 stores team ids directly. Tournaments store slots, which are mapped
                // through s_clIndex.
                Device.loadTeam(0, s_matchMode == 0 ? s_teamId[0] : s_clIndex[s_teamId[0]], s_palSelect / 2);
                Device.loadTeam(1, s_matchMode == 0 ? s_teamId[1] : s_clIndex[s_teamId[1]], s_palSelect % 2);
                break;
            }
            case 105: {
                if (Device.haveKeyPressed(4096)) {
                    Device.setMenuStatus(s_isPause ? 3 : 108);
                    s_beginIndex = 0;
                    s_menuSelectPlayerID = -1;
                }
                if (Device.haveKeyPressed(16)) {
                    // The player list has 16 rows and shows 11, so s_beginIndex stays in 0..5. The
                    // scroll rules match the main menu's.
                    if (s_selectedIndex == s_beginIndex + 10) {
                        if (s_beginIndex == 5) {
                            s_beginIndex = 0;
                        } else {
                            ++s_beginIndex;
                        }
                    }
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex + 1, 16);
                    s_updateMenu = true;
                } else if (Device.haveKeyPressed(1)) {
                    if (s_selectedIndex == s_beginIndex) {
                        if (s_beginIndex == 0) {
                            s_beginIndex = 5;
                        } else {
                            --s_beginIndex;
                        }
                    }
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex - 1, 16);
                    s_updateMenu = true;
                }
                if (Device.haveKeyPressed(256)) {
                    // The first press marks a player. A press on a different row swaps the two,
                    // and a press on the same row clears the mark.
                    if (s_menuSelectPlayerID == -1) {
                        s_menuSelectPlayerID = s_selectedIndex;
                    } else if (s_menuSelectPlayerID != s_selectedIndex) {
                        Device.changePlayerInMenu(s_menuSelectPlayerID, s_selectedIndex);
                        s_menuSelectPlayerID = -1;
                    } else if (s_menuSelectPlayerID == s_selectedIndex) {
                        s_menuSelectPlayerID = -1;
                        s_updateMenu = true;
                    }
                    s_updateMenu = true;
                }
                if (!Device.haveKeyPressed(512)) return;
                if (s_menuSelectPlayerID <= 0) return;
                s_menuSelectPlayerID = -1;
                s_updateMenu = true;
                return;
            }
            case 106: {
                if (Device.haveKeyPressed(8448)) {
                    if (s_matchMode == 0) {
                        Device.setMenuStatus(101);
                        // In mode 0 s_teamId holds real team ids. In tournaments it holds slots
                        // that go through s_clIndex, which is why the two branches index the
                        // history differently.
                        if (CTeam.s_team0.m_goals > CTeam.s_team1.m_goals && s_gameHistory[3 * s_teamId[0]] < 255) {
                            int n = 3 * s_teamId[0];
                            s_gameHistory[n] = (byte)(s_gameHistory[n] + 1);
                        } else if (CTeam.s_team0.m_goals == CTeam.s_team1.m_goals && s_gameHistory[3 * s_teamId[0] + 1] < 255) {
                            int n = 3 * s_teamId[0] + 1;
                            s_gameHistory[n] = (byte)(s_gameHistory[n] + 1);
                        } else if (s_gameHistory[3 * s_teamId[0] + 2] < 255) {
                            int n = 3 * s_teamId[0] + 2;
                            s_gameHistory[n] = (byte)(s_gameHistory[n] + 1);
                        }
                    } else {
                        if (CTeam.s_team0.m_goals > CTeam.s_team1.m_goals) {
                            s_humanTeamResult = 3;
                        } else if (CTeam.s_team0.m_goals == CTeam.s_team1.m_goals) {
                            s_humanTeamResult = 2;
                        } else {
                            s_humanTeamResult = 1;
                        }
                        // Three history bytes per team: wins, draws, losses. Result codes 3/2/1
                        // map to offsets 0/1/2 through 3 - result. Example: team 5 draws, so the
                        // byte is 15 + 3 - 2 = 16.
                        int n = 3 * s_clIndex[s_teamId[0]] + 3 - s_humanTeamResult;
                        if (s_gameHistory[n] < 255) {
                            int n2 = 3 * s_clIndex[s_teamId[0]] + 3 - s_humanTeamResult;
                            s_gameHistory[n2] = (byte)(s_gameHistory[n2] + 1);
                        }
                        if (s_matchMode == 1) {
                            Device.getCupRecord();
                            ++s_clLevel;
                            // When s_whatCL is 1 the level 3 round is skipped, so that cup goes
                            // from the group stage straight into the 8-team knockout segment.
                            if (s_clLevel == 3 && s_whatCL == 1) {
                                ++s_clLevel;
                            }
                            // The cup is saved only while it is still running. It is not saved
                            // after the final (level 7) or after elimination.
                            if (!(s_clLevel >= 7 || s_humanTeamDeath)) {
                                Device.saveLoadCupLeague(true, "cup_sav" + s_cupSubMode);
                            }
                        } else {
                            Device.getLeagueRecord();
                            Device.saveLoadCupLeague(true, "league_sav" + s_whatCL);
                        }
                    }
                    if (s_matchMode == 1) {
                        // Beating an opponent whose id is in 32..55 can unlock that team. Locked
                        // bits 0..23 stand for ids 32..55, and 0xFFFFFF starts with all 24 set.
                        if (s_isGoFor2006 && s_humanTeamResult == 3 && s_clIndex[s_teamId[1]] >= 32 && s_clIndex[s_teamId[1]] < 56) {
                            if (Device.isTeamLocked(s_clIndex[s_teamId[1]])) {
                                // Shift binds looser than minus, so this clears bit (id - 32). Id
                                // 40 clears bit 8.
                                s_teamLockedFlag &= ~(1 << s_clIndex[s_teamId[1]] - 32);
                                Device.saveLoadTeamLockInfo(true);
                                s_reward_unlocked_team_ID = s_clIndex[s_teamId[1]];
                                s_menuStatusAfterReward = 115;
                                Device.loadTeam(1, s_reward_unlocked_team_ID, 0);
                                Device.setMenuStatus(130);
                            } else if (s_clLevel == 7) {
                                byte unlockedId = s_clIndex[s_humanTeamId];
                                s_teamLockedFlag &= ~(1 << unlockedId - 32);
                                Device.saveLoadTeamLockInfo(true);
                                s_reward_unlocked_team_ID = unlockedId;
                                s_menuStatusAfterReward = 111;
                                Device.loadTeam(1, s_reward_unlocked_team_ID, 0);
                                Device.setMenuStatus(130);
                            } else {
                                Device.setMenuStatus(115);
                            }
                        } else {
                            Device.setMenuStatus(115);
                        }
                    } else if (s_matchMode == 2) {
                        Device.setMenuStatus(122);
                    } else {
                        Device.setMenuStatus(101);
                    }
                    Device.saveLoadGame(true);
                    break;
                }
                break;
            }
            case 107: {
                if (Device.haveKeyPressed(4352)) {
                    if (s_tacticSelType == 2) {
                        CTeam.s_team0.m_attackGridLine = s_attackLine;
                        CTeam.s_team0.m_defendGridLine = s_defendLine;
                    } else {
                        // Shift binds looser than minus: (5 - att) * 2. Attack 10 gives -10 and
                        // attack 0 gives 10.
                        CTeam.s_team0.m_attackGridLine = 5 - s_attDegree << 1;
                        // (def - 5) * 2, so defence 10 gives 10 and defence 0 gives -10. Type 2
                        // instead uses the fixed lines s_attackLine and s_defendLine.
                        CTeam.s_team0.m_defendGridLine = s_defDegree - 5 << 1;
                    }
                    Device.setMenuStatus(s_isPause ? 3 : 108);
                }
                if (s_selectedIndex == 0 && Device.haveKeyPressed(68)) {
                    if (Device.haveKeyPressed(4)) {
                        palIndex = Team0selForm + 1;
                        Team0selForm = palIndex;
                    } else {
                        palIndex = Team0selForm - 1;
                        Team0selForm = palIndex;
                    }
                    // s_nFormations must be set before this screen is used. It starts at 0.
                    Team0selForm = Device.changeValueLoop(palIndex, s_nFormations);
                    CTeam.s_team0.loadFormation(Team0selForm);
                    s_updateMenu = true;
                }
                if (s_selectedIndex == 1) {
                    if (Device.haveKeyPressed(4)) {
                        s_tacticSelType = Device.changeValueLoop(s_tacticSelType + 1, 5);
                    } else if (Device.haveKeyPressed(64)) {
                        s_tacticSelType = Device.changeValueLoop(s_tacticSelType - 1, 5);
                    }
                    // Each preset keeps attack + defence at 10, which is the same rule the sliders
                    // below keep.
                    if (s_tacticSelType == 4) {
                        s_defDegree = 0;
                        s_attDegree = 10;
                    } else if (s_tacticSelType == 3) {
                        s_defDegree = 3;
                        s_attDegree = 7;
                    } else if (s_tacticSelType == 2) {
                        s_attDegree = 5;
                        s_defDegree = 5;
                    } else if (s_tacticSelType == 1) {
                        s_defDegree = 7;
                        s_attDegree = 3;
                    } else if (s_tacticSelType == 0) {
                        s_defDegree = 10;
                        s_attDegree = 0;
                    }
                }
                if (s_selectedIndex == 2) {
                    if (Device.haveKeyPressed(4) && s_attDegree < 10) {
                        ++s_attDegree;
                    } else if (Device.haveKeyPressed(64) && s_attDegree > 0) {
                        --s_attDegree;
                    }
                    // Moving one slider sets the other to 10 minus it, so the sum is always 10.
                    s_defDegree = 10 - s_attDegree;
                } else if (s_selectedIndex == 3) {
                    if (Device.haveKeyPressed(4) && s_defDegree < 10) {
                        ++s_defDegree;
                    } else if (Device.haveKeyPressed(64) && s_defDegree > 0) {
                        --s_defDegree;
                    }
                    s_attDegree = 10 - s_defDegree;
                }
                Device.changeSelect(2);
                break;
            }
            case 108: {
                Device.changeSelect(4);
                if (Device.haveKeyPressed(8448)) {
                    if (s_selectedIndex == 0) {
                        if (s_matchMode != 0) {
                            s_playfieldID = Device.random(0, 1);
                        }
                        s_aiMode = 0;
                        Device.setGameStatus(6);
                        return;
                    }
                    if (s_selectedIndex == 1) {
                        Device.setMenuStatus(105);
                        return;
                    }
                    if (s_selectedIndex == 2) {
                        Device.setMenuStatus(107);
                        return;
                    }
                    Device.setMenuStatus(101);
                    break;
                }
                if (!Device.haveKeyPressed(4096)) break;
                Device.setMenuStatus(109);
                break;
            }
            case 109: {
                if (Device.haveKeyPressed(8448)) {
                    Device.setMenuStatus(108);
                    return;
                }
                if (!Device.haveKeyPressed(4096)) return;
                Device.setMenuStatus(104);
                return;
            }
            case 110: {
                Device.changeSelect(2);
                if (Device.haveKeyPressed(4096)) {
                    Device.setMenuStatus(129);
                    return;
                }
                if (!Device.haveKeyPressed(8448)) break;
                if (s_isGoFor2006) {
                    if (s_selectedIndex == 0) {
                        s_goFor2006Stage = 0;
                        s_clTeamNum = 16;
                        Device.initCupRecord();
                        Device.setMenuStatus(102);
                        s_lastStatus = 110;
                        s_inDeathMatch = false;
                        // Stage 0 is the 16-team part (s_whatCL 1) and stage 1 is the 32-team part
                        // (s_whatCL 0).
                        s_whatCL = s_goFor2006Stage == 0 ? 1 : 0;
                        return;
                    }
                    // Continue is offered in stage 0 only after a match has been played, but in
                    // stage 1 at any level.
                    if (s_goFor2006Stage == 0 && s_clLevel > 0 || s_goFor2006Stage == 1 && s_clLevel >= 0) {
                        Device.setMenuStatus(111);
                        Device.loadTeam(0, s_clIndex[s_humanTeamId], 0);
                        s_whatCL = s_goFor2006Stage == 0 ? 1 : 0;
                        return;
                    }
                    return;
                }
                if (s_matchMode == 1) {
                    if (s_selectedIndex == 0) {
                        // Sub mode 4 is the only 32-team cup. All other cups have 16 teams.
                        s_clTeamNum = s_cupSubMode == 4 ? 32 : 16;
                        Device.initCupRecord();
                        Device.setMenuStatus(102);
                        s_lastStatus = 110;
                        s_inDeathMatch = false;
                        return;
                    }
                    if (s_clLevel > 0) {
                        Device.setMenuStatus(111);
                        Device.loadTeam(0, s_clIndex[s_humanTeamId], 0);
                        return;
                    }
                    return;
                }
                if (s_selectedIndex == 0) {
                    s_lastStatus = 110;
                    // s_whatCL 0 gives a 32-team league and 1 gives a 16-team league.
                    s_clTeamNum = 32 - s_whatCL * 16;
                    Device.initLeagueArray();
                    Device.getLeagueTeamIndex();
                    Device.iniLeagueRecord();
                    Device.iniLeagueMatrix();
                    Device.setMenuStatus(102);
                    break;
                }
                if (s_clLevel > 0) {
                    Device.setMenuStatus(122);
                    Device.loadTeam(0, s_clIndex[s_humanTeamId], 0);
                    break;
                }
                return;
            }
            case 111: {
                if (s_clLevel == 0) {
                    // Group stage: slots 4g..4g+3 form group g, and levels 0..2 pair the human
                    // with each groupmate once. Level 0 takes the pair partner (5 → 4).
                    s_cpuTeamId = s_humanTeamId + (s_humanTeamId % 2 == 0 ? 1 : -1);
                } else if (s_clLevel == 1) {
                    // Level 1 swaps across the halves of the group: 5 % 4 / 2 == 0, so 5 → 7.
                    if (s_humanTeamId % 4 / 2 == 0) {
                        s_cpuTeamId = (byte)(s_humanTeamId + 2);
                    } else {
                        s_cpuTeamId = (byte)(s_humanTeamId - 2);
                    }
                } else if (s_clLevel == 2) {
                    // Level 2 mirrors the slot inside the group: 5 → 4 + 3 - 1 = 6. That completes
                    // 4, 7 and 6 for slot 5.
                    s_cpuTeamId = (byte)((s_humanTeamId >> 2) * 4 + 3 - s_humanTeamId % 4);
                } else if (s_clLevel < 7) {
                    if (s_humanTeamDeath) {
                        Device.setMenuStatus(112);
                        return;
                    }
                    int k = 0;
                    while (k < twoNSqr[7 - s_clLevel]) {
                        if (s_cupFlow[eliminaiton[s_clLevel - 3] + k] == s_humanTeamId) break;
                        ++k;
                    }
                    // Levels 3 to 6 are knockout rounds. s_cupFlow holds one segment per round,
                    // starting at eliminaiton[level - 3] and twoNSqr[7 - level] entries long (16,
                    // 8, 4, 2). The opponent is the other slot of the human's pair. Example: at
                    // level 4 the segment starts at 16; a human at k = 3 meets s_cupFlow[18].
                    s_cpuTeamId = s_cupFlow[eliminaiton[s_clLevel - 3] + k + (k % 2 == 0 ? 1 : -1)];
                } else if (s_clLevel == 7) {
                    // Level 7 means the final has been played. A loss (result 1) ends on the
                    // game-over screen, and any other result goes to the win screen.
                    if (s_humanTeamResult == 1) {
                        Device.setMenuStatus(112);
                        return;
                    }
                    Device.setMenuStatus(113);
                    Device.saveLoadGame(true);
                    return;
                }
                s_teamId[1] = s_cpuTeamId;
                Device.loadTeam(1, s_clIndex[s_teamId[1]], 0);
                // Extra time and shootouts apply only from level 3, the knockout rounds.
                s_havePenShootout = s_haveExtraTime = s_clLevel > 2;
                if (s_clLevel == 0 || s_clLevel > 2) {
                    if (s_isGoFor2006 || s_cupSubMode != 2 && s_cupSubMode != 3) {
                        Device.setMenuStatus(128);
                        return;
                    }
                    Device.setMenuStatus(114);
                    return;
                }
                Device.setMenuStatus(114);
                break;
            }
            case 112: {
                if (!Device.haveKeyPressed(8448)) break;
                // The first confirm sets s_isStartOver and resets the splash. The second one ends
                // the game.
                if (!s_isStartOver) {
                    s_isStartOver = true;
                    Device.splashVarToZero();
                    return;
                }
                Device.endGameOver();
                break;
            }
            case 113: {
                if (!Device.haveKeyPressed(8448)) break;
                if (s_matchMode == 1) {
                    if (s_clLevel == 7) {
                        if (!s_isGoFor2006 || s_goFor2006Stage != 0) {
                            if (!s_isStartOver) {
                                s_isStartOver = true;
                                Device.splashVarToZero();
                                return;
                            }
                            Device.endWin();
                            return;
                        } else {
                            // Finishing stage 0 of s_isGoFor2006 moves into stage 1: a fresh
                            // 32-team cup with the human's team placed into the draw, saved
                            // immediately.
                            byte humanClId = s_clIndex[s_humanTeamId];
                            Device.setMenuStatus(111);
                            s_goFor2006Stage = 1;
                            s_matchMode = 1;
                            s_whatCL = 0;
                            s_clLevel = 0;
                            s_clTeamNum = 32;
                            Device.initCupRecord();
                            s_inDeathMatch = false;
                            s_updateMenu = true;
                            boolean isOrdered = false;
                            if (s_worldCupGroupingMode == 0) {
                                Device.randCupTeamSequence(false, s_clTeamNum);
                                isOrdered = true;
                            } else {
                                Device.randCupTeamSequence(s_cupRandom == 0, s_clTeamNum);
                            }
                            Device.replaceATeam(humanClId, isOrdered);
                            s_humanGroup = s_humanTeamId >> 2;
                            Device.saveLoadCupLeague(true, "go2006_sav");
                        }
                    } else if (s_clLevel == 3 + s_whatCL % 2) {
                        Device.setMenuStatus(111);
                    } else if (s_clLevel == 0) {
                        Device.setMenuStatus(111);
                    }
                } else if (s_clLevel != 0) {
                    if (!s_isStartOver) {
                        s_isStartOver = true;
                        Device.splashVarToZero();
                        return;
                    }
                    Device.endWin();
                    return;
                } else {
                    Device.setMenuStatus(122);
                }
                // The image data is dropped only on paths that leave this screen without starting
                // over.
                if (s_isStartOver) break;
                m_imageData = null;
                break;
            }
            case 114: {
                if (Device.haveKeyPressed(8448)) {
                    if (s_matchMode == 1) {
                        if (s_isGoFor2006 && s_goFor2006Stage != 1 || 0 < s_clLevel && s_clLevel < 3) {
                            Device.setMenuStatus(116);
                        } else {
                            Device.setMenuStatus(116);
                        }
                        Device.getCupNextLevelList();
                        s_inDeathMatch = s_clLevel >= 3;
                    } else {
                        Device.setMenuStatus(116);
                        // After the last league round, the saved league is reset to level 0 before
                        // returning to the main menu.
                        if (s_allLeagueOver) {
                            s_clLevel = 0;
                            Device.saveLoadCupLeague(true, "league_sav" + s_whatCL);
                            Device.setMenuStatus(101);
                            s_allLeagueOver = false;
                        } else {
                            Device.getLeagueNextLevelList();
                        }
                    }
                } else if (Device.haveKeyPressed(4096)) {
                    Device.setMenuStatus(101);
                }
                if (s_matchMode == 1) {
                    if (Device.haveKeyPressed(4)) {
                        // Browses groups of four: a 32-team cup has 8 pages.
                        s_selectedIndex = Device.changeValueLoop(s_selectedIndex + 1, s_clTeamNum >> 2);
                        return;
                    }
                    if (!Device.haveKeyPressed(64)) return;
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex - 1, s_clTeamNum >> 2);
                    return;
                }
                Device.changeSelect(s_clTeamNum - 3);
                break;
            }
            case 115: {
                if (!Device.haveKeyPressed(8448)) break;
                if (s_clLevel == 3 + s_whatCL % 2 && s_matchMode == 1) {
                    Device.setMenuStatus(126);
                } else {
                    Device.setMenuStatus(s_matchMode == 1 ? 111 : 114);
                }
                return;
            }
            case 116: {
                if (Device.haveKeyPressed(4096)) {
                    Device.setMenuStatus(114);
                    return;
                }
                if (!Device.haveKeyPressed(8448)) break;
                Device.setMenuStatus(104);
                break;
            }
            case 119: {
                if (!Device.haveKeyPressed(4352)) break;
                Device.setMenuStatus(101);
                break;
            }
            case 122: {
                // A round robin of n teams has n - 1 rounds. s_clLevel counts rounds from 1, so 16
                // teams finish at level 15. Rank 0 leads to the win screen.
                if (s_clLevel == s_clTeamNum - 1) {
                    Device.getLeagueRank();
                    if (s_leaguePlayerRank == 0) {
                        Device.setMenuStatus(113);
                        break;
                    }
                    Device.setMenuStatus(114);
                    s_allLeagueOver = true;
                    break;
                }
                ++s_clLevel;
                if (s_clLevel == 1) {
                    Device.getLeagueNextLevelList();
                    Device.setMenuStatus(114);
                    break;
                }
                Device.getLeagueRank();
                Device.setMenuStatus(115);
                break;
            }
            case 124: {
                if (Device.haveKeyPressed(8448)) {
                    if (s_selectedIndex == 0) {
                        if (s_confirmType == 0) {
                            Device.endMatch();
                            // Confirm type 0 ends the current match, and type 1 quits.
                            menuStatusAfterLoad = s_aiMode == 2 ? 131 : 101;
                            s_isPause = false;
                        } else {
                            Device.quit();
                        }
                    } else {
                        Device.setMenuStatus(s_isPause ? 3 : 101);
                    }
                }
                Device.changeSelect(2);
                break;
            }
            case 125: {
                if (!Device.haveKeyPressed(4352)) break;
                // Returns to the screen that was opened from main menu entry 7.
                Device.setMenuStatus(s_lastMainMenuSelect == 7 ? 120 : 101);
                break;
            }
            case 126: {
                if (Device.haveKeyPressed(8448)) {
                    Device.setMenuStatus(s_humanTeamDeath ? 112 : 111);
                    return;
                }
                if (Device.haveKeyPressed(4)) {
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex + 1, s_clTeamNum >> 2);
                    return;
                }
                if (!Device.haveKeyPressed(64)) return;
                s_selectedIndex = Device.changeValueLoop(s_selectedIndex - 1, s_clTeamNum >> 2);
                break;
            }
            case 127: {
                Device.changeSelect(2);
                if (Device.haveKeyPressed(8448)) {
                    s_playfieldID = s_selectedIndex;
                    Device.setGameStatus(6);
                }
                if (!Device.haveKeyPressed(4096)) break;
                Device.setMenuStatus(s_isQuickMatch ? 104 : 108);
                break;
            }
            case 128: {
                if (!Device.haveKeyPressed(8448)) break;
                Device.setMenuStatus(114);
                break;
            }
            case 129: {
                if (Device.haveKeyPressed(8448)) {
                    if (s_whichCLTypeInterface == 0) {
                        if (s_selectedIndex == 0) {
                            s_matchMode = 1;
                            my_s_isGoFor2006 = true;
                            s_whatCL = 0;
                            s_cupSubMode = 4;
                            s_clLevel = 0;
                            s_clTeamNum = 32;
                            Device.saveLoadCupLeague(false, "cup_sav" + s_cupSubMode);
                        } else if (s_selectedIndex == 1) {
                            s_isGoFor2006 = true;
                            my_s_isGoFor2006 = true;
                            s_matchMode = 1;
                            s_clLevel = 0;
                            Device.saveLoadCupLeague(false, "go2006_sav");
                            s_whatCL = s_goFor2006Stage == 0 ? 1 : 0;
                        }
                    } else if (s_whichCLTypeInterface == 1) {
                        s_matchMode = 1;
                        s_cupSubMode = s_selectedIndex;
                        // Cup sub modes 1 and 2 use the 16-team layout (s_whatCL 1). The others
                        // use the 32-team layout.
                        s_whatCL = s_cupSubMode == 1 || s_cupSubMode == 2 ? 1 : 0;
                        s_clLevel = 0;
                        Device.saveLoadCupLeague(false, "cup_sav" + s_cupSubMode);
                    } else {
                        // League entries are listed with the 16-team league first: index 0 gives
                        // s_whatCL 1.
                        s_whatCL = 1 - s_selectedIndex;
                        s_clLevel = 0;
                        s_clTeamNum = 32;
                        s_leaguePlayerRank = 0;
                        Device.initLeagueArray();
                        Device.saveLoadCupLeague(false, "league_sav" + s_whatCL);
                    }
                    Device.setMenuStatus(110);
                }
                if (!Device.haveKeyPressed(4096)) break;
                Device.setMenuStatus(101);
                break;
            }
            case 130: {
                if (!Device.haveKeyPressed(8448)) break;
                // If the opponent was unlocked at the final and the human's own team differs from
                // it, a second reward is shown for the own team before leaving. That is why
                // s_menuStatusAfterReward is reset to 111.
                if (s_clLevel == 7 && s_reward_unlocked_team_ID != s_clIndex[s_humanTeamId]) {
                    s_teamLockedFlag &= ~(1 << s_clIndex[s_humanTeamId] - 32);
                    Device.saveLoadTeamLockInfo(true);
                    s_reward_unlocked_team_ID = s_clIndex[s_humanTeamId];
                    s_menuStatusAfterReward = 111;
                    Device.loadTeam(1, s_reward_unlocked_team_ID, 0);
                } else {
                    Device.setMenuStatus(s_menuStatusAfterReward);
                    s_placeSplashLine = 0;
                }
                break;
            }
            case 131: {
                if (Device.haveKeyPressed(8448)) {
                    // Entry 2 uses AI mode 2. The others use mode 6, with the entry stored in
                    // CTeam.s_part.
                    if (s_selectedIndex == 2) {
                        s_aiMode = 2;
                    } else {
                        s_aiMode = 6;
                        CTeam.s_part = s_selectedIndex;
                    }
                    s_playfieldID = Device.random(0, 1);
                    Device.setGameStatus(6);
                    break;
                }
                if (!Device.haveKeyPressed(4096)) break;
                Device.setMenuStatus(101);
                break;
            }
            case 134: {
                if (Device.haveKeyPressed(64)) {
                    selected = -1;
                    s_ctrMenu = 0;
                    // Four pages, "/0.png" to "/3.png", matching the four URL entries. The old
                    // image is released and collected before the next one loads, so two are never
                    // held at once.
                    ads_selectedIndex = Device.changeValueLoop(ads_selectedIndex - 1, 4);
                    try {
                        Device.img_menuBgAds = null;
                        System.gc();
                        Thread.sleep(200L);
                        Device.img_menuBgAds = Image.createImage("/" + ads_selectedIndex + ".png");
                    }
                    catch (Exception e) {
                    }
                    break;
                }
                if (Device.haveKeyPressed(4)) {
                    selected = 1;
                    s_ctrMenu = 0;
                    ads_selectedIndex = Device.changeValueLoop(ads_selectedIndex + 1, 4);
                    try {
                        Device.img_menuBgAds = null;
                        System.gc();
                        Thread.sleep(200L);
                        Device.img_menuBgAds = Image.createImage("/" + ads_selectedIndex + ".png");
                    }
                    catch (Exception exception) {
                    }
                    break;
                }
                // A link opens only when its property is non-null, non-empty and at least 3
                // characters long.
                if (URL[ads_selectedIndex] != null && !URL[ads_selectedIndex].equals("") && URL[ads_selectedIndex].length() >= 3 && Device.haveKeyPressed(8448)) {
                    boolean platformRequest;
                    try {
                        platformRequest = GloftRF06.instance.platformRequest(URL[ads_selectedIndex]);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        platformRequest = false;
                    }
                    // A true result from platformRequest means the application must exit before
                    // the request is served, so the main loop is stopped.
                    if (platformRequest) {
                        s_isRunning = false;
                    }
                    // If the request could not go ahead, the page image is freed and the game goes
                    // back to the main menu through the loading state.
                    if (!platformRequest) {
                        Device.img_menuBgAds = null;
                        System.gc();
                        try {
                            Thread.sleep(200L);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        menuStatusAfterLoad = 101;
                        Device.setGameStatus(5);
                        break;
                    }
                    break;
                }
                if (!Device.haveKeyPressed(4096)) break;
                s_menuScrollStr = s_texts[149];
                Device.setMenuStatus(135);
                break;
            }
            case 135: {
                if (Device.haveKeyPressed(8448)) {
                    if (s_selectedIndex == 0) {
                        Device.setMenuStatus(134);
                    } else {
                        // Leaving the page frees both of its images before returning to the main
                        // menu.
                        Device.img_menuBgAds = null;
                        Device.img_MGArrows = null;
                        System.gc();
                        try {
                            Thread.sleep(200L);
                        }
                        catch (Exception e) {
                        }
                        Device.setMenuStatus(101);
                    }
                }
                Device.changeSelect(2);
            }
        }
    }

    static {
        s_isRunning = true;
        s_haveGroupingModeSetting = false;
        s_menuBegin = 0;
        // Read once at class load. The order must match the page images 0..3.
        URL = new String[]{GloftRF06.instance.getAppProperty("URL-KIKO"), GloftRF06.instance.getAppProperty("URL-BBRK"), GloftRF06.instance.getAppProperty("URL-MDPL"), GloftRF06.instance.getAppProperty("URL-OPERATOR")};
        Device.extended = true;
        Device.selected = 0;
        Device.counter = 0;
        Device.special_counter = 0;
        s_lastMainMenuSelect = 0;
        s_allLeagueOver = false;
        s_lastStatus = 101;
        // Row and column for each of the two team-select steps.
        s_indexBackupInTeamSelect = new int[4];
        menuStatusAfterLoad = 101;
        s_matchTime = 1;
        s_defaultMatchTime = 1;
        s_teamSelStep = 0;
        s_teamId = new int[2];
        s_menuSelectPlayerID = -1;
        s_inDeathMatch = false;
        s_placeSplashLine = 0;
        s_isStartOver = false;
        s_isQuickMatch = false;
        s_isPenaltyMode = false;
        s_ExtraTimeType = 0;
        s_tacticSelType = 2;
        s_attDegree = 5;
        s_defDegree = 5;
        s_isPause = false;
        s_confirmType = 0;
        Team0selForm = 0;
        s_updateMenu = false;
        s_updateMenuPos = false;
        // Fixed lines applied when tactic type 2 is chosen.
        s_attackLine = -4;
        s_defendLine = 8;
        s_team0Color = 0;
        s_team1Color = 0;
        s_team1Color1 = 0;
        s_nFormations = 0;
        s_tshirts = new byte[2];
        s_soundOn = true;
        s_defaultMatchDifficult = 0;
        s_durations = new byte[]{3, 5, 7, 10, 20};
        // 5 minutes, matching s_durations[s_matchTime] for the default s_matchTime 1.
        s_matchDuration = 300000;
        s_haveExtraTime = true;
        s_havePenShootout = true;
        s_cupFlow = new byte[32];
        // Start offset of each knockout round's segment in s_cupFlow, for levels 3..7. The
        // segments are 16, 8, 4 and 2 long, so the level 7 winner sits at 30 (16 + 8 + 4 + 2).
        eliminaiton = new byte[]{0, 16, 24, 28, 30};
        // Powers of two. twoNSqr[7 - level] gives the team count of a knockout level: level 3 →
        // 16, level 6 → 2.
        twoNSqr = new short[]{1, 2, 4, 8, 16, 32, 64, 128, 256};
        s_clIndex = new byte[32];
        s_clLevel = 0;
        s_humanTeamId = 0;
        s_cpuTeamId = 0;
        s_humanTeamResult = 0;
        s_clTeamNum = 0;
        s_humanGroup = 0;
        s_matchMode = 0;
        s_whatCL = 0;
        // 24 set bits: teams 32..55 start locked.
        s_teamLockedFlag = 0xFFFFFF;
        s_goFor2006Stage = 0;
        s_leaguePlayerRank = 0;
        s_gameHistory = new byte[236];
    }
}
