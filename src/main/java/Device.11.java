import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Device extends Canvas implements Runnable {
    public static boolean s_canplayChampionSound = true;
    private static Graphics g;
    public static String[] s_texts;
    static int s_playfieldID;
    /**
     * These hold the width and height of each of the 7 gallery cups, indexed by the gallery
     * selection.
     */
    private static final byte[] CUP_W = {40, 32, 48, 30, 42, 32, 38};
    private static final byte[] CUP_H = {100, 95, 98, 95, 102, 103, 102};
    static byte[][] s_imgCupData;
    static int[][] s_imgCupPals;
    static int[] s_palLen;
    static int[] s_palCupBits;
    public static byte[][] TEAM_SELECT_PAGES;
    private static int s_rowIndex;
    private static int s_columnIndex;
    private static int s_minColumnIndex;
    private static int s_maxColumnIndex;
    private static int[] s_indexBackupInTeamSelect = new int[4];
    static Graphics BB;
    static Image imageBackBuffer;
    public static int menuStatus;
    public static int menuStatusAfterLoad = 101;
    private static int s_reward_unlocked_team_ID;
    private static int s_whichCLTypeInterface;

    private static int s_worldCupGroupingMode = 0;
    private static boolean s_haveGroupingModeSetting = false;
    /**
     * This is read once from the application properties when the class loads; an entry is null if
     * its property is absent. Case 134 indexes it with ads_selectedIndex.
     */
    public static final String[] URL = {GloftRF06.instance.getAppProperty("URL-KIKO"),
            GloftRF06.instance.getAppProperty("URL-BBRK"), GloftRF06.instance.getAppProperty("URL-MDPL"),
            GloftRF06.instance.getAppProperty("URL-OPERATOR")};
    private static Image img_menuBg;
    private static Image img_menuBgAds;
    private static boolean extended = true;
    private static int selected = 0;
    private static int counter = 0;
    private static int special_counter = 0;
    private static Image[] img_stadium = new Image[2];
    private static int s_lastStatus = 101;
    private static int s_ctrMenu;
    private static int s_selectedIndex;
    private static int ads_selectedIndex;
    private static int s_selectedIndexOld;
    private static int s_matchTime = 1;
    private static int s_teamSelStep = 0;
    private static int[] s_teamId = new int[2];

    static int s_menuSelectPlayerID = -1;
    static int s_scrollTeamInfo = 0;

    static int s_scrollTick = 0;
    private static int s_scrollY = 0;

    static boolean backGameNeedsDrawn = false;

    private static String s_menuScrollStr;

    public static int s_placeSplashLine = 0;
    private static int s_menuSelectListTextTop;

    public static byte s_attribTxtColor = 0;

    private static boolean s_isPenaltyMode = false;

    private static int s_ExtraTimeType = 0;

    public static int s_palSelect;
    private static int s_tacticSelType = 2;
    private static int s_attDegree = 5;
    private static int s_defDegree = 5;
    public static String[] s_formationName = new String[2];

    public static boolean s_isPause = false;

    private static int s_confirmType = 0;
    private static boolean s_updateMenu = false;
    private static boolean s_updateMenuPos = false;
    public static int offset = 176;
    public static int s_whichHalf;
    protected static int s_camX;
    protected static int s_camY;

    private static boolean s_ifUpdateBg;

    public static int POWER_BAR_LEFT = 6;
    public static int POWER_BAR_TOP = 356;

    private static boolean s_rewardsOn = true;
    private static boolean s_radarOn = true;
    static final byte[] CHAR_H = {22, 12};
    public static int SHOOT_RADAR_X = 7;
    public static int SHOOT_RADAR_Y = 371;
    public static int s_startIndexOfReplay;
    public static int s_endIndexOfReplay;
    public static int s_currIndexOfReplay;
    public static boolean s_autoReplay = true;
    public static int s_aiMode;
    public static int STATS_SUCCESSFUL_PASS = 6;
    public static int STATS_TOTAL_PASS = 7;
    public static int STATS_SUCCESSFUL_TACKLE = 8;
    public static int STATS_TOTAL_TACKLE = 9;
    public static short[][] s_techStats = new short[2][STATS_ITEM_NUMBER];
    /**
     * Five bytes per goal, enough for 100 goals.
     */
    private static byte[] s_goalInfo = new byte[500];
    private static String[] s_teamShortName = new String[72];
    static String[] teamName = new String[2];
    public static String[][] playerName = new String[2][16];
    public static byte[][] s_teamData = new byte[2][4];
    public static byte[] s_playerData = new byte[320];
    public static boolean s_soundOn = true;
    public static int s_matchDifficult;
    /**
     * This table is indexed by s_matchTime; the default index 1 selects 5.
     */
    private static final byte[] s_durations = {3, 5, 7, 10, 20};
    private static byte[] s_clIndex = new byte[32];
    private static int s_clLevel = 0;
    private static int s_humanTeamId = 0;
    private static int s_matchMode = 0;
    private static int s_whatCL = 0;
    private static int s_cupSubMode;
    private static boolean my_s_isGoFor2006;
    private static boolean s_isGoFor2006;
    private static int s_goFor2006Stage = 0;
    private static byte[] s_gameHistory = new byte[236];

    /**
     * The gallery stores two bytes per cup for 7 cups: a won flag and a team id.
     */
    private static byte[] s_gallary = new byte[14];


    /**
     * This draws and handles input for the current menuStatus, once per frame. s_ctrMenu counts
     * frames since entering a state and drives the blinking and first-frame checks.
     */
    private static void drawMenu() {
        int temp;
        switch (menuStatus) {
            case 3: {
                boolean afterMatch = s_whichHalf == 99;
                // The pause menu offers 6 entries during a running match. It offers 4 after the
                // match, in AI modes 2 and 5, or when match state 9 allows ending the match.
                int itemCount = !afterMatch && s_aiMode != 2 && s_aiMode != 5
                        && (CTeam.s_matchState != 9 || !canEndMatch()) ? 6 : 4;
                if (s_updateMenu) {
                    drawBgFast(s_camX, s_camY);
                    drawActors();
                    drawBlackWhenMoive();
                    drawMenuBg(true, true);
                    drawMenuSelectList(60, 135, 234, itemCount, 52, 202, false, true);
                    for (int i = 0; i < itemCount; i++) {
                        // shorter menus skip the two entries that are not offered
                        int textIndex = i;
                        if ((afterMatch || s_aiMode == 2) && textIndex > 0) {
                            textIndex += 2;
                        }
                        drawImageString(g, s_texts[76 + textIndex], 88, s_menuSelectListTextTop + i * 28 + 7, 1, 0,
                                        i == s_selectedIndex ? 2 : 3);
                    }
                }
                drawMenuScrollBar();
                drawMenuFg(s_texts[113], true, true);
                changeSelect(itemCount);
                int item = s_selectedIndex;
                // The index is remapped the same way as the labels, so in the short menu entries
                // 0..3 act as items 0, 3, 4 and 5.
                if ((afterMatch || s_aiMode == 2) && item > 0) {
                    item += 2;
                }
                if (haveKeyPressed(8448)) {
                    if (item == 0) {
                        backGameNeedsDrawn = true;
                        setGameStatus(4);
                        s_isPause = false;
                    } else if (item == 3) {
                        setGameStatus(2);
                        setMenuStatus(120);
                    } else if (item == 4) {
                        s_confirmType = 0;
                        setMenuStatus(124);
                    } else if (item == 5) {
                        s_confirmType = 1;
                        setMenuStatus(124);
                    } else if (item == 1) {
                        setGameStatus(2);
                        setMenuStatus(105);
                    } else if (item == 2) {
                        setGameStatus(2);
                        setMenuStatus(107);
                    }
                    // Break here so the cancel-key check below cannot also act on the frame that
                    // confirmed a choice.
                    break;
                }
                // Key code 4096 resumes play exactly like item 0.
                if (haveKeyPressed(4096)) {
                    backGameNeedsDrawn = true;
                    setGameStatus(4);
                    s_isPause = false;
                }
                break;
            }
            case 5:
                // Manual replay: auto-play is restored and the game is paused again when the
                // player leaves.
                s_autoReplay = false;
                replay();
                g.setColor(255, 0, 0);
                g.drawString(s_texts[77], 0, 0, 0);
                if (haveKeyPressed(256) || haveKeyPressed(8192)) {
                    s_autoReplay = true;
                    setMenuStatus(3);
                    s_isPause = true;
                }
                break;
            case 50: {
                replay();
                if (haveKeyPressed(256)) {
                    s_autoReplay = !s_autoReplay;
                }
                // Replay continues until the exit key is pressed, or until key 256 is pressed on
                // the last frame. Either ends it through the reset below.
                if (!haveKeyPressed(8192) && (s_currIndexOfReplay != s_endIndexOfReplay || !haveKeyPressed(256))) {
                    drawTopBottomBlack(104, false);
                    // Blinks on 5 of every 10 frames.
                    if (s_ctrMenu % 10 < 5) {
                        drawImageString(g, "R", 5, 4, 0, 0, 0);
                    }
                    // Holding the rewind key highlights its arrow and stops auto-play.
                    if (!haveKeyPressed(64) && !haveKeyHold(64)) {
                        g.setColor(0xffffff);
                    } else {
                        g.setColor(251, 207, 2);
                        s_autoReplay = false;
                    }
                    drawImageString(g, "4", 5 + offset, 395, 1, 0, 0);
                    g.setClip(0, 0, 352, 416);
                    g.fillTriangle(20 + offset, 396, 12 + offset, 400, 20 + offset, 404);
                    g.fillRect(20 + offset, 396, 3, 8);
                    g.setColor(0xffffff);
                    g.drawRect(24 + offset, 397, 36, 5);
                    g.setColor(228, 140, 6);
                    // replay frames are kept in a ring buffer of 2580 entries
                    int played = s_currIndexOfReplay - s_startIndexOfReplay;
                    int length = s_endIndexOfReplay - s_startIndexOfReplay;
                    // The replay ring buffer may wrap between start and current frame; for
                    // example, start 2500 and current 20 give 20 + 2580 - 2500 = 100 frames
                    // played.
                    if (played < 0) {
                        played = s_currIndexOfReplay + 2580 - s_startIndexOfReplay;
                    }
                    // A length of zero or less counts as a wrap, so equal start and end give a
                    // full 2580 and the bar never divides by zero.
                    if (length <= 0) {
                        length = s_endIndexOfReplay + 2580 - s_startIndexOfReplay;
                    }
                    // The progress bar is 35 pixels wide at full length; for example, 100 of 200
                    // frames fill 17 pixels.
                    g.fillRect(25 + offset, 398, 35 * played / length, 4);
                    if (!haveKeyPressed(4) && !haveKeyHold(4)) {
                        g.setColor(0xffffff);
                    } else {
                        g.setColor(251, 207, 2);
                        s_autoReplay = false;
                    }
                    g.fillRect(62 + offset, 396, 2, 8);
                    g.fillTriangle(64 + offset, 396, 72 + offset, 400, 64 + offset, 404);
                    drawImageString(g, "6", 75 + offset, 395, 1, 0, 0);
                    // At the end a stop square shows; otherwise blinking pause bars show in auto
                    // mode, or a blinking play triangle in manual mode.
                    if (s_currIndexOfReplay == s_endIndexOfReplay) {
                        g.setColor(0xff0000);
                        g.fillRect(90 + offset, 396, 8, 8);
                    } else if (s_autoReplay) {
                        if (s_ctrMenu % 10 < 5) {
                            g.setColor(0xff0000);
                            g.fillRect(90 + offset, 396, 4, 8);
                            g.fillRect(96 + offset, 396, 4, 8);
                        }
                    } else if (s_ctrMenu % 10 < 5) {
                        g.setColor(0x00ff00);
                        g.fillTriangle(91 + offset, 396, 99 + offset, 400, 91 + offset, 404);
                    }
                    drawImageString(g, "5", 105 + offset, 395, 1, 0, 0);
                    break;
                }
                // Leaving the replay restores auto-play, marks it finished and forces the game
                // background to redraw.
                s_autoReplay = true;
                s_ifUpdateBg = true;
                CTeam.s_replayFinish = true;
                backGameNeedsDrawn = true;
                setGameStatus(4);
                break;
            }
            case 51:
                s_ifUpdateBg = true;
                // The replay restarts from its first stored frame.
                s_currIndexOfReplay = s_startIndexOfReplay;
                setMenuStatus(50);
                break;
            case 52:
                drawReplayPause();
                drawMenuBg(true, true);
                drawMenuSelectList(60, 135, 180, 3, 52, 202, false, true);
                for (int i = 0; i < 3; i++) {
                    // The labels are texts 76, 80 and 81. Entries 1 and 2 set the confirm type
                    // that picks the title text 80 or 81 in case 53.
                    drawImageString(g, s_texts[76 + (i > 0 ? i + 3 : i)], 93, s_menuSelectListTextTop + i * 28 + 7, 1,
                                    0, i == s_selectedIndex ? 2 : 3);
                }
                s_menuScrollStr = s_texts[149];
                drawMenuScrollBar();
                drawMenuFg(s_texts[113], false, true);
                changeSelect(3);
                if (haveKeyPressed(8448)) {
                    if (s_selectedIndex == 0) {
                        drawReplayPause();
                        setMenuStatus(50);
                    } else if (s_selectedIndex == 1) {
                        setMenuStatus(53);
                        s_confirmType = 0;
                    } else if (s_selectedIndex == 2) {
                        setMenuStatus(53);
                        s_confirmType = 1;
                    }
                }
                break;
            case 53:
                drawReplayPause();
                drawMenuBg(true, true);
                drawMenuSelectList(60, 135, 180, 2, 52, 202, false, true);
                for (int i = 0; i < 2; i++) {
                    drawImageString(g, s_texts[109 + i], 176, s_menuSelectListTextTop + i * 28 + 7, 1, 1,
                                    i == s_selectedIndex ? 2 : 3);
                }
                s_menuScrollStr = s_texts[149];
                drawMenuScrollBar();
                drawMenuFg(s_texts[80 + s_confirmType], false, true);
                changeSelect(2);
                if (haveKeyPressed(8448)) {
                    if (s_selectedIndex == 0) {
                        // Type 0 ends the match and redraws one settled frame before returning to
                        // the main menu; type 1 quits.
                        if (s_confirmType == 0) {
                            endMatch();
                            drawReplayPause();
                            drawMenuBg(false, true);
                            s_menuScrollStr = s_texts[149];
                            drawMenuScrollBar();
                            drawMenuFg(s_texts[113], false, false);
                            // This lets the champion sound play again on the next main menu.
                            s_canplayChampionSound = true;
                            menuStatusAfterLoad = 101;
                        } else {
                            quit();
                        }
                    } else {
                        setMenuStatus(52);
                    }
                }
                break;
            case 101:
                // The champion sound plays on the first frame. The flag is cleared only when sound
                // is on, so muting does not use up the one play.
                if (s_ctrMenu == 1) {
                    if (s_canplayChampionSound) {
                        playSound(11);
                        if (s_soundOn) {
                            s_canplayChampionSound = false;
                        }
                    }
                }
                if (s_updateMenu) {
                    drawMenuBg(true, false);

                    if (!s_isPause) {
                        g.setClip(0, 0, 352, 416);
                        drawBgMoive();
                    }
                    drawSelectListBg(g, 64, 100, 7, s_selectedIndex, 17, 26);
                    drawMenuArrow(176, 211, 122, 0);
                    s_updateMenu = true;
                }
                drawMenuScrollBar();
                s_updateMenuPos = false;
                drawMenuFg(s_texts[0], false, true);
                performMenuSelect();
                break;
            case 102: {
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                // Mode 0 offers 4 settings and other modes 2. Coming from the options screen
                // forces 2, and the grouping-mode setting makes 3.
                int totalSelect = s_matchMode == 0 ? 4 : 2;
                if (s_lastStatus == 120) {
                    totalSelect = 2;
                } else if (s_haveGroupingModeSetting) {
                    totalSelect = 3;
                }
                // Four rows start at y 98; fewer rows are centred, so 2 rows start at (436 - 54)
                // >> 1 = 191.
                drawMenuSelectList(26, totalSelect == 4 ? 98 : (436 - 27 * totalSelect) >> 1, 300, totalSelect, 170, 111, true, true);
                for (int i = 0; i < totalSelect; i++) {
                    if (i == s_selectedIndex) {
                        drawMenuArrow(251, s_menuSelectListTextTop + 3 + i * 28 + 4, 58, 1);
                    }
                    // In grouping mode only the first two labels come from s_texts[48 + i]; the
                    // third row is drawn separately below.
                    if (i < (s_haveGroupingModeSetting ? 2 : 3)) {
                        drawImageString(g, s_texts[48 + i], 31, s_menuSelectListTextTop + i * 28 + 7, 1, 0, s_selectedIndex == i ? 2 : 3);
                    }
                }
                drawImageString(g, "" + s_durations[s_matchTime], 251, s_menuSelectListTextTop + 7, 1, 1, 2);
                drawImageString(g, s_texts[54 + s_matchDifficult], 251, s_menuSelectListTextTop + 28 + 7, 1, 1, 2);
                if (s_matchMode != 0 || s_lastStatus == 120) {
                    if (s_haveGroupingModeSetting) {
                        drawImageString(g, s_texts[51], 31, s_menuSelectListTextTop + 56 + 7, 1, 0, s_selectedIndex == 2 ? 2 : 3);
                        drawImageString(g, s_texts[52 + s_worldCupGroupingMode], 251, s_menuSelectListTextTop + 56 + 7, 1, 1, 2);
                    }
                } else {
                    drawImageString(g, s_texts[109 + s_ExtraTimeType], 251, s_menuSelectListTextTop + 56 + 7, 1, 1, 2);
                    drawImageString(g, s_texts[274], 31, s_menuSelectListTextTop + 84 + 7, 1, 0, s_selectedIndex == 3 ? 2 : 3);
                    drawImageString(g, s_playfieldID == 0 ? s_texts[272] : s_texts[273], 251, s_menuSelectListTextTop + 84 + 7, 1, 1, 2);
                    drawGrayRect(26, 210, 300, 65, 0x999999, 1);
                    g.drawImage(img_stadium[s_playfieldID], 126, 214, 0);
                }
                drawMenuFg(s_texts[1], true, s_lastStatus != 120);
                changeSelect(totalSelect);
                if (haveKeyPressed(64)) {
                    if (s_selectedIndex == 0) {
                        // The count of 5 matches the length of s_durations, which s_matchTime
                        // indexes.
                        s_matchTime = changeValueLoop(--s_matchTime, 5);
                    } else if (s_selectedIndex == 1) {
                        s_matchDifficult = changeValueLoop(--s_matchDifficult, 3);
                    } else if (s_selectedIndex == 2) {
                        if (s_haveGroupingModeSetting) {
                            // Two-valued settings flip with 1 - x, so left and right keys have the
                            // same effect.
                            s_worldCupGroupingMode = 1 - s_worldCupGroupingMode;
                        } else {
                            s_ExtraTimeType = 1 - s_ExtraTimeType;
                        }
                    } else if (s_selectedIndex == 3) {
                        s_playfieldID = 1 - s_playfieldID;
                    }
                }
                if (haveKeyPressed(4)) {
                    if (s_selectedIndex == 0) {
                        s_matchTime = changeValueLoop(++s_matchTime, 5);
                    } else if (s_selectedIndex == 1) {
                        s_matchDifficult = changeValueLoop(++s_matchDifficult, 3);
                    } else if (s_selectedIndex == 2) {
                        if (s_haveGroupingModeSetting) {
                            s_worldCupGroupingMode = 1 - s_worldCupGroupingMode;
                        } else {
                            s_ExtraTimeType = 1 - s_ExtraTimeType;
                        }
                    } else if (s_selectedIndex == 3) {
                        s_playfieldID = 1 - s_playfieldID;
                    }
                }
                performMenuSelect();

                break;
            }
            case 103: {
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    // This bitmask marks each attribute where team 0 beats team 1: 8 for [3], 4
                    // for [1], 2 for [2] and 1 for [0]. For example, leads in [3] and [0] give 9.
                    // It is only computed once the second pick has started in mode 0.
                    s_attribTxtColor = 0;
                    if (s_teamSelStep > 0 && s_matchMode == 0) {
                        if (s_teamData[0][3] > s_teamData[1][3]) {
                            s_attribTxtColor = 8;
                        }
                        if (s_teamData[0][2] > s_teamData[1][2]) {
                            s_attribTxtColor += 2;
                        }
                        if (s_teamData[0][1] > s_teamData[1][1]) {
                            s_attribTxtColor += 4;
                        }
                        if (s_teamData[0][0] > s_teamData[1][0]) {
                            s_attribTxtColor++;
                        }
                    }
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                g.setColor(0xffffff);
                // The panel holds one 69-pixel slot per team shown: two in mode 0, one otherwise.
                g.drawRect(18, 78, 137, (s_matchMode == 0 ? 2 : 1) * 69 + 1);
                g.setColor(0x000000);
                g.drawLine(19, 78 + (s_matchMode == 0 ? 2 : 1) * 69 + 2, 156,
                           78 + (s_matchMode == 0 ? 2 : 1) * 69 + 2);
                g.drawLine(156, 79, 156, 78 + (s_matchMode == 0 ? 2 : 1) * 69 + 1);
                for (int i = 0; i < (s_matchMode == 0 ? 2 : 1); i++) {
                    g.setColor(0x615E61);
                    g.fillRect(19, 79 + i * 69, 136, 25);
                    g.setColor(0x7F7F7F);
                    g.fillRect(19, 104 + i * 69, 136, 44);
                }
                byte cursorTeam = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                // The lock applies in match modes 0 to 2 unless s_isGoFor2006 is set. While the
                // first pick is open, a locked team's flag, name and formation are hidden behind
                // -1 and question marks.
                boolean locked = (s_matchMode == 2 || s_matchMode == 1 || s_matchMode == 0) && !s_isGoFor2006
                        && isTeamLocked(cursorTeam);
                // Flag id -1 is used for a hidden team.
                drawFlag(g, locked && s_teamSelStep == 0 ? -1 : s_teamId[0], 23, 83);
                drawFlagBlackBg(g, s_teamId[0], 23, 83, 0);
                drawImageString(g, locked && s_teamSelStep == 0 ? "???" : teamName[0], 48, 84, 1, 0, 0);
                drawImageString(g, s_texts[103], 34, 109, 1, 0, 0);
                drawImageString(g, locked && s_teamSelStep == 0 ? "?-?-?-?" : s_formationName[0], 34, 133, 1, 0, 3);
                if (s_matchMode == 0) {
                    drawFlag(g, !locked && s_teamSelStep != 0 ? s_teamId[1] : -1, 23, 152);
                    drawFlagBlackBg(g, !locked && s_teamSelStep != 0 ? s_teamId[1] : -1, 23, 152, 0);
                    drawImageString(g, !locked && s_teamSelStep != 0 ? teamName[1] : "???", 48, 153, 1, 0, 0);
                    drawImageString(g, s_texts[103], 34, 178, 1, 0, 0);
                    drawImageString(g, !locked && s_teamSelStep != 0 ? s_formationName[1] : "?-?-?-?", 34, 202, 1, 0,
                                    3);
                }
                g.setClip(0, 0, 352, 416);
                drawGrayRect(169, 78, 124, 139, 0xA7A2A7, 0);
                drawAttributeBg(locked ? (byte) 0 : s_attribTxtColor, 231, 147, 15, false);
                if (s_matchMode == 0) {
                    boolean sameTeam = s_teamId[0] == s_teamId[1];
                    if (!locked || s_teamSelStep != 0) {
                        // Attributes are plotted as (5 - value) * 2, so a value of 5 lies at the
                        // centre and a value of 1 lies 8 pixels out.
                        drawAttribute(231, 147, (5 - s_teamData[0][3]) * 2, (5 - s_teamData[0][2]) * 2,
                                      (5 - s_teamData[0][1]) * 2, (5 - s_teamData[0][0]) * 2, false, false);
                    }
                    if (s_teamSelStep > 0 && !locked) {
                        drawAttribute(231, 147, (5 - s_teamData[1][3]) * 2, (5 - s_teamData[1][2]) * 2,
                                      (5 - s_teamData[1][1]) * 2, (5 - s_teamData[1][0]) * 2, true, sameTeam);
                        // Overlap shading is drawn only when the two picks differ.
                        if (!sameTeam) {
                            // Each call fills one quadrant. [3] runs along +x, [2] along -x, [1]
                            // along +y and [0] along -y, which matches the signs in the four
                            // calls.
                            fillOverlapArea(231, 147, (5 - s_teamData[0][3]) * 2, -(5 - s_teamData[0][0]) * 2,
                                            (5 - s_teamData[1][3]) * 2, -(5 - s_teamData[1][0]) * 2);
                            fillOverlapArea(231, 147, -(5 - s_teamData[0][2]) * 2, -(5 - s_teamData[0][0]) * 2,
                                            -(5 - s_teamData[1][2]) * 2, -(5 - s_teamData[1][0]) * 2);
                            fillOverlapArea(231, 147, -(5 - s_teamData[0][2]) * 2, (5 - s_teamData[0][1]) * 2,
                                            -(5 - s_teamData[1][2]) * 2, (5 - s_teamData[1][1]) * 2);
                            fillOverlapArea(231, 147, (5 - s_teamData[0][3]) * 2, (5 - s_teamData[0][1]) * 2,
                                            (5 - s_teamData[1][3]) * 2, (5 - s_teamData[1][1]) * 2);
                        }
                    }
                }
                if ((s_matchMode == 1 || s_matchMode == 2) && !locked) {
                    drawAttribute(231, 147, (5 - s_teamData[0][3]) * 2, (5 - s_teamData[0][2]) * 2,
                                  (5 - s_teamData[0][1]) * 2, (5 - s_teamData[0][0]) * 2, false, false);
                }
                drawMenuScrollBar();
                g.setClip(0, 0, 352, 416);
                drawGrayRect(19, 228, 312, 104, 0xA7A2A7, 1);
                g.setColor(0xffffff);
                g.drawRect(19, 335, 312, 10);
                g.setColor(0x7F7F7F);
                g.fillRect(20, 336, 311, 19);
                g.setColor(0x000000);
                g.drawLine(20, 356, 331, 356);
                g.drawLine(332, 336, 332, 356);
                if (locked) {
                    drawImageString(g, s_texts[137], 176, 340, 1, 1, 0);
                } else {
                    // Each team has three history counters at 3 * team, 3 * team + 1 and 3 * team
                    // + 2.
                    drawImageString(g, s_gameHistory[3 * cursorTeam] + " " + s_texts[138]
                                    + "  " + s_gameHistory[3 * cursorTeam + 1] + " " + s_texts[139]
                                    + "  " + s_gameHistory[3 * cursorTeam + 2] + " " + s_texts[140],
                                    176, 340, 1, 1, 0);
                }
                // The page arrow appears only when the columns span more than one page of 8.
                if (s_maxColumnIndex - s_minColumnIndex > 7) {
                    drawMenuArrow(176, 272, 136, 1);
                }
                // Each page holds 8 columns, so column 11 lies on page 1 in slot 3.
                int page = s_columnIndex >> 3;
                // With s_isGoFor2006 set, page 1 draws only rows 0 and 1.
                for (int row = 0; row < 4 && (!s_isGoFor2006 || page != 1 || row != 2); row++) {
                    for (int col = 0; col < 8; col++) {
                        byte team = TEAM_SELECT_PAGES[row][page * 8 + col];
                        // Entries of -1 in TEAM_SELECT_PAGES are empty cells.
                        if (team != -1) {
                            if (!s_isGoFor2006 && isTeamLocked(team)) {
                                drawFlag(g, team, 65 + col * 29, 238 + row * 22);
                                drawFlagBlackRect(g, team, 65 + col * 29, 238 + row * 22);
                                // lock overlay drawn over the flag
                                g.setClip(65 + col * 29, 238 + row * 22, 17, 13);
                                drawFlag(g, 72, 65 + col * 29, 238 + row * 22);
                            } else {
                                drawFlag(g, team, 65 + col * 29, 238 + row * 22);
                                drawFlagBlackRect(g, team, 65 + col * 29, 238 + row * 22);
                            }
                        }
                    }
                }
                g.setColor(0xffffff);
                for (int i = 0; i < 2; i++) {
                    // s_indexBackupInTeamSelect stores a row then a column for each pick: [0],[1]
                    // for the first team and [2],[3] for the second. The page test uses the first
                    // pick's column.
                    if (s_teamSelStep > i && s_indexBackupInTeamSelect[1] / 8 == s_columnIndex / 8) {
                        g.setClip(0, 0, 352, 416);
                        g.drawRect(65 + s_indexBackupInTeamSelect[i * 2 + 1] % 8 * 29 - 1,
                                   238 + s_indexBackupInTeamSelect[i * 2] % 8 * 22 - 1, 18, 14);
                    }
                }
                // The cursor is hidden on one frame in seven. Its top-left edges change color on
                // phases 1 and 4, and its bottom-right edges on phases 0 and 3.
                if (s_teamSelStep < 2 && s_ctrMenu % 7 < 6) {
                    int topLeftColor = s_ctrMenu % 7 / 1 != 1 && s_ctrMenu % 7 / 1 != 4 ? 0xFFFF00 : 0xFF9933;
                    g.setClip(0, 0, 352, 416);
                    g.setColor(topLeftColor);
                    // Cells sit 29 by 22 pixels apart and are 17 by 13 in size; the cursor is
                    // drawn one pixel outside the cell.
                    g.drawLine(65 + s_columnIndex % 8 * 29 - 1, 238 + s_rowIndex * 22 - 1,
                               65 + s_columnIndex % 8 * 29 - 1, 238 + s_rowIndex * 22 + 13);
                    g.drawLine(65 + s_columnIndex % 8 * 29 - 1, 238 + s_rowIndex * 22 - 1,
                               65 + s_columnIndex % 8 * 29 + 17, 238 + s_rowIndex * 22 - 1);
                    int bottomRightColor = s_ctrMenu % 7 / 1 != 0 && s_ctrMenu % 7 / 1 != 3 ? 0xFFFF00 : 0xFF9933;
                    g.setColor(bottomRightColor);
                    g.drawLine(65 + s_columnIndex % 8 * 29 - 1, 238 + s_rowIndex * 22 + 13,
                               65 + s_columnIndex % 8 * 29 + 17, 238 + s_rowIndex * 22 + 13);
                    g.drawLine(65 + s_columnIndex % 8 * 29 + 17, 238 + s_rowIndex * 22 - 1,
                               65 + s_columnIndex % 8 * 29 + 17, 238 + s_rowIndex * 22 + 13);
                }
                drawMenuFg(s_texts[2], true, !locked);
                performMenuSelect();
                receiveUnlockCheatCode();
                break;
            }

            case 104:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuInfoBar(113, 40);
                if(s_matchMode == 0){
                    drawFlag(g, s_teamId[0], 20, 123);
                    drawFlagBlackRect(g, s_teamId[0], 20, 123);
                }else{
                    // Outside mode 0, s_teamId holds indices into s_clIndex, and the team id is
                    // read from there; in mode 0 it holds team ids directly.
                    drawFlag(g, s_clIndex[s_teamId[0]], 20, 123);
                    drawFlagBlackRect(g, s_clIndex[s_teamId[0]], 20, 123);
                }
                drawImageString(g, teamName[0], 20 + 23, 124, 1, 0, 0);
                if (s_matchMode == 0) {
                    drawFlag(g, s_teamId[1], 315, 123);
                    drawFlagBlackRect(g, s_teamId[1], 315, 123);
                }else{
                    drawFlag(g, s_clIndex[s_teamId[1]], 315, 123);
                    drawFlagBlackRect(g, s_clIndex[s_teamId[1]], 315, 123);
                }
                drawImageString(g, teamName[1], 315 - 6, 124, 1, 2, 0);
                drawMenuScrollBar();
                g.setClip(0, 0, 352, 416);
                g.setColor(0xffffff);
                g.drawRect(25, 193, 301, 77);
                g.setColor(0xA7A2A7);
                g.fillRect(25 + 1, 193 + 1, 301 - 1, 77 - 1);
                g.setColor(0xFF9E00);
                g.fillRect(25 + 1, 193 + 77, 301 - 1, 26);
                g.setColor(0xffffff);
                g.drawRect(25, 193 + 77, 301, 26);
                g.setColor(0xEB5E01);
                g.drawRect(25 + 1, 193 + 77 + 1, 301 - 2, 26 - 2);
                g.setColor(0x000000);
                g.drawLine(25 + 1, 193 + 77 + 27, 25 + 301, 193 + 77 + 27);
                g.drawLine(25 + 302, 193 + 1, 25 + 302, 193 + 77 + 27);
                // s_palSelect encodes both kit choices: / 2 gives team 0 and % 2 gives team 1. For
                // example, 3 selects kit 1 for both.
                drawImageString(g, s_texts[65 + s_palSelect / 2], 91, 277, 1, 1, 2);
                drawImageString(g, s_texts[65 + s_palSelect % 2], 259, 277, 1, 1, 2);
                drawMenuArrow(175, 277, 130, 1);

                g.setClip(0, 0, 352, 416);
                // The preview animation advances only on every second frame.
                if (s_ctrMenu % 2 == 0) {
                    Actor.s_menuPlayer.nextFrame();
                }
                Actor.s_menuPlayer.setAction(87, false);
                // The same frame is drawn twice, once with palette 0 for team 0 and once with
                // palette 1 for team 1.
                Actor.s_menuPlayer.m_anim.draw(g, 91, 247, Actor.s_menuPlayer.m_flipX, Actor.s_menuPlayer.m_flipY,
                                          Actor.s_menuPlayer.m_frameIndex, 0);
                Actor.s_menuPlayer.m_anim.draw(g, 259, 247, Actor.s_menuPlayer.m_flipX, Actor.s_menuPlayer.m_flipY,
                                          Actor.s_menuPlayer.m_frameIndex, 1);

                drawMenuFg(s_texts[3], true, true);
                performMenuSelect();
                break;


            case 105:
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                    drawBlackWhenMoive();
                    s_scrollTeamInfo = 0;
                    s_scrollTick = 0;
                    s_attribTxtColor = 0;
                    if (s_menuSelectPlayerID != -1) {

                        // Each player record is 10 bytes, and 320 bytes hold 2 teams of 16. The
                        // mask sets a bit where the selected player is lower than the compared
                        // player: byte 0 gives 8, byte 1 gives 2, byte 3 gives 4 and byte 2 gives
                        // 1.
                        temp = 10*s_selectedIndex;
                        int temp2 = 10*s_menuSelectPlayerID;
                        if (s_playerData[0 + temp] <  s_playerData[0 + temp2]) {
                            s_attribTxtColor  = 8;
                        }
                        if (s_playerData[0 + temp + 1] < s_playerData[0 + temp2 + 1]) {
                            s_attribTxtColor  += 2;
                        }
                        if (s_playerData[0 + temp + 3] <  s_playerData[0 + temp2 + 3]) {
                            s_attribTxtColor  += 4;
                        }
                        if (s_playerData[0 + temp + 2] <  s_playerData[0 + temp2 + 2]) {
                            s_attribTxtColor++;
                        }

                    }

                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    g.drawImage(img_menuBg, 0, 82, 0);
                }
                drawPlayerList();
                drawMenuArrow(80, 304 - 82, 140, 0);
                drawTeamOptionAndPreview();
                drawMenuScrollBar();
                drawMenuFg(s_texts[11], true, false);
                performMenuSelect();
                break;
            case 106:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawMenuInfoBar(117, 208);
                drawImageString(g, s_matchMode == 0 ? s_teamShortName[s_teamId[0]] : s_teamShortName[s_clIndex[s_teamId[0]]], 19, 140, 1, 0, 3);
                drawImageString(g, s_matchMode == 0 ? s_teamShortName[s_teamId[1]] : s_teamShortName[s_clIndex[s_teamId[1]]], 352 - 19, 140, 1, 2, 3);
                if (s_matchMode == 0) {
                    drawFlag(g, s_teamId[0], 49, 139);
                    drawFlagBlackBg(g, s_teamId[0], 49, 139, 0);
                    drawFlag(g, s_teamId[1], 284, 139);
                    drawFlagBlackBg(g, s_teamId[1], 284, 139, 0);
                } else {
                    drawFlag(g, s_clIndex[s_teamId[0]], 49, 139);
                    drawFlagBlackBg(g, s_clIndex[s_teamId[0]], 49, 139, 0);
                    drawFlag(g, s_clIndex[s_teamId[1]], 284, 139);
                    drawFlagBlackBg(g, s_clIndex[s_teamId[1]], 284, 139, 0);
                }
                drawImageString(g, "" + CTeam.s_team0.m_goals + " : " + CTeam.s_team1.m_goals,
                                352 >> 1, 137, 0, 1, 1);
                // There are 8 statistic rows plus one row per goal, with goals capped at 100. That
                // matches s_goalInfo: 500 bytes hold 5 bytes for each of 100 goals.
                int limit;
                if (CTeam.s_team0.m_goals + CTeam.s_team1.m_goals > 100) {
                    limit = 8 + 100;
                } else {
                    limit = 8 + CTeam.s_team0.m_goals + CTeam.s_team1.m_goals;
                }
                // Penalty mode shows only 2 header rows before the goals.
                if (s_isPenaltyMode) {
                    limit = 2 + CTeam.s_team0.m_goals + CTeam.s_team1.m_goals;
                }
                // The list scrolls up one pixel per frame and restarts at y 300 once its last row
                // has passed y 67.
                s_scrollY--;
                if ((s_scrollY + limit * 20 + 3 < 67)) {
                    s_scrollY = 300;
                }
                for (int i = 0; i < limit; i++) {
                    int index = i;
                    int h = (i % 2) * 3;
                    // Only rows whose y lies between 172 and 300 are drawn; the others are skipped
                    // but still counted.
                    if (((s_scrollY + (index) * 20 + 3) < (67 + 105))
                            || ((s_scrollY + (index) * 20 + 3) > (199 + 101))) {
                        continue;
                    }

                    if (index < (s_isPenaltyMode ? 2 : 8)) {
                        drawImageString(g, s_texts[129 + index], 352 >> 1, s_scrollY + (index) * 20 + 3, 1, 1, h);
                    }

                    if ((index == STATS_SUCCESSFUL_PASS) && (!s_isPenaltyMode)) {
                        // A zero total pass count shows 0% instead of dividing; for example, 7 of
                        // 10 passes show 70.
                        int successfulPass0 = s_techStats[0][STATS_TOTAL_PASS] == 0 ? 0 :
                                              100 * s_techStats[0][STATS_SUCCESSFUL_PASS] /
                                              s_techStats[0][STATS_TOTAL_PASS];
                        int successfulPass1 = s_techStats[1][STATS_TOTAL_PASS] == 0 ? 0 :
                                              100 * s_techStats[1][STATS_SUCCESSFUL_PASS] /
                                              s_techStats[1][STATS_TOTAL_PASS];
                        drawImageString(g, "" + successfulPass0 + '%', 20, s_scrollY + (index) * 20 + 3, 1, 0,
                                        successfulPass0 > successfulPass1 ? 1 : h);
                        drawImageString(g, "" + successfulPass1 + '%', 352 - 20, s_scrollY + (index) * 20 + 3, 1, 2,
                                        successfulPass1 > successfulPass0 ? 1 : h);

                    } else if ((index == 7) && (!s_isPenaltyMode)) {
                        int successfulTackle0 = s_techStats[0][STATS_SUCCESSFUL_TACKLE] == 0 ? 0 :
                                                100 * s_techStats[0][STATS_SUCCESSFUL_TACKLE] /
                                                s_techStats[0][STATS_TOTAL_TACKLE];
                        int successfulTackle1 = s_techStats[1][STATS_SUCCESSFUL_TACKLE] == 0 ? 0 :
                                                100 * s_techStats[1][STATS_SUCCESSFUL_TACKLE] /
                                                s_techStats[1][STATS_TOTAL_TACKLE];
                        drawImageString(g, "" + successfulTackle0 + '%', 20, s_scrollY + (index) * 20 + 3, 1, 0,
                                        successfulTackle0 > successfulTackle1 ? 1 : h);
                        drawImageString(g, "" + successfulTackle1 + '%', 352 - 20, s_scrollY + (index) * 20 + 3, 1, 2,
                                        successfulTackle1 > successfulTackle0 ? 1 : h);
                    } else if (index > (s_isPenaltyMode ? 1 : 7)) {
                        // In penalty mode goal rows begin at row 2, so adding 6 lines them up with
                        // the 8-based goal offset; for example, row 2 becomes index 8, which is
                        // goal 0.
                        if (s_isPenaltyMode) {
                            index += 6;
                        }
                        String goalinfo = "";
                        // A goal record is 5 bytes: [0] and [2] differ for an own goal, [1]
                        // identifies the scorer, and [3] holds the minute. A minute of -1 shows
                        // s_texts[100] and -2 shows no time.
                        if (s_goalInfo[(index - (8)) * 5 + 0] !=
                            s_goalInfo[(index - (8)) * 5 + 2]) {
                            goalinfo += ("OG ");
                            if (s_goalInfo[(index - (8)) * 5 + 2] == 0) {
                                // For team 0 the stored scorer value is matched against byte 8 of
                                // each 10-byte player record. Team 1 uses it directly as a
                                // playerName index.
                                for (int k = 0; k < 16; k++) {
                                    if (s_goalInfo[(index - (8)) * 5 + 1] ==
                                        s_playerData[(0) + k * 10 + 8]) {
                                        goalinfo += (playerName[0][k] + " ");
                                        break;
                                    }
                                }
                            } else {
                                goalinfo += (playerName[1][s_goalInfo[(index - (8)) * 5 +
                                                                      1]] +
                                             " ");
                            }
                        } else {
                            if (s_goalInfo[(index - (8)) * 5 + 0] == 0) {
                                for (int k = 0; k < 16; k++) {
                                    if (s_goalInfo[(index - (8)) * 5 + 1] ==
                                        s_playerData[(0) + k * 10 + 8]) {
                                        goalinfo += (playerName[0][k] + " ");
                                        break;
                                    }
                                }
                            } else {
                                goalinfo += (playerName[1][s_goalInfo[(index - (8)) * 5 +
                                                                      1]] +
                                             " ");

                            }
                        }
                        if (s_goalInfo[(index - (8)) * 5 + 3] == -1) {
                            goalinfo += (s_texts[100]);
                        } else if (s_goalInfo[(index - (8)) * 5 + 3] != -2) {
                            goalinfo +=
                                    (" " + (s_goalInfo[(index - (8)) * 5 + 3]) + "'");
                        }
                        drawImageString(g, "" + goalinfo, 352 >> 1,
                                        s_scrollY + (s_isPenaltyMode ? index - 6 : index) * 20 + 3, 1, 1, 0);
                    } else {
                        drawImageString(g, "" + (s_techStats[0][index]), 30, s_scrollY + (index) * 20 + 3, 1, 0,
                                        s_techStats[0][index] > s_techStats[1][index] ? 1 : h);
                        drawImageString(g, "" + (s_techStats[1][index]), 352 - 30, s_scrollY + (index) * 20 + 3, 1, 2,
                                        s_techStats[1][index] > s_techStats[0][index] ? 1 : h);
                    }
                }

                drawMenuFg(s_texts[7], false, true);
                performMenuSelect();
                break;


            case 107:
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                    drawBlackWhenMoive();
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawGrayRect(20, 104, 312, 130, 0xA7A2A7, 1);
                drawMenuCourt(25, 136);
                g.setColor(0x000000);
                g.drawLine(25 + 2, 136 + 64, 25 + 2 + 112, 136 + 64);
                g.drawLine(25 + 2 + 112, 136 + 1, 25 + 112 + 2, 136 + 64);
                drawMenuScrollBar();
                drawMenuSelectList(20, 304 - 44, 312, 2, 71, 170, true, true);
                drawMenuArrow(176, 304 - 44 + 28 * s_selectedIndex + 9, 89, 1);
                drawImageString(g, s_formationName[0], 312 - 133,
                                s_menuSelectListTextTop + 7, 1, 1, 2);
                drawImageString(g, s_texts[67 + s_tacticSelType], 312 - 133,
                                s_menuSelectListTextTop + 28 + 7, 1, 1, 2);
                drawMenuSlotRGB(25 + 176, 192 - 41, 1, s_attDegree);
                drawImageString(g, s_texts[70], 312 - 119, 134, 1, 0,
                                2);
                drawImageString(g, "" + (s_attDegree * 10),
                                298, 134, 1, 2, 2);
                drawMenuSlotRGB(25 + 176, 192, 0, s_defDegree);
                drawImageString(g, s_texts[68], 312 - 119, 174, 1, 0,
                                2);
                drawImageString(g, "" + (s_defDegree * 10),
                                298, 174, 1, 2, 2);

                drawMenuFg(s_texts[75], true, false);
                performMenuSelect();
                break;
            case 108:

                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();

                drawMenuSelectList(72, 163, 208, 4, 40, 130, false, true);

                for (int i = 0; i < 4; i++) {
                    if (i == 3) {
                        drawImageString(g, s_texts[0], 88, s_menuSelectListTextTop + i * 28 + 7,
                                        1, 0, s_selectedIndex == i ? 2 : 3);
                    } else {
                        drawImageString(g, s_texts[73 + i], 88, s_menuSelectListTextTop + i * 28 + 7,
                                        1, 0, s_selectedIndex == i ? 2 : 3);
                    }
                }
                drawMenuFg(s_texts[10], true, true);
                performMenuSelect();
                break;
            case 109:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawPlayerList();
                drawTeamOptionAndPreview();
                drawMenuScrollBar();
                drawMenuFg(s_texts[9], true, true);
                performMenuSelect();
                break;
            case 110:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                if (s_updateMenu) {
                    drawGrayRect(26, 215, 300, 113, 0x999999, 1);
                    if (s_selectedIndex == 0) {
                        if(s_isGoFor2006 || my_s_isGoFor2006){
                            drawStringLines(s_texts[126], 29, 215 + 10, 15, 1,
                                0, 2, -1);
                        }else{
                            drawImageString(g, s_texts[120 + (s_matchMode - 1) * 2], 29, 215 + 10,
                                1, 0, 2);
                        }
                        drawImageString(g, s_texts[124], 29, 215 + 10 + 30, 1, 0, 2);
                        drawStringLines(s_texts[125], 29, 215 + 10 + 30 + 15, 15, 1,
                                        0, 2, -1);
                    } else {
                        if (s_clLevel == 0 && !(s_isGoFor2006 && s_goFor2006Stage == 1)) {
                            if(s_isGoFor2006 || my_s_isGoFor2006){
                                drawStringLines(s_texts[127], 29, 215 + 10 + 10,
                                    15, 1,
                                    0, 2, -1);
                            }else{
                                drawStringLines(s_texts[121 + (s_matchMode - 1) * 2], 29,
                                                 215 + 10 + 10,
                                                 15, 1,
                                                 0, 2, -1);
                            }
                        } else {
                        	drawFlag(g, s_clIndex[s_teamId[0]], 29 + 11, 215 + 15);
                            loadTeam(0, s_clIndex[s_teamId[0]], 0);
                            drawImageString(g, teamName[0], 29 + 31, 215 + 19, 1, 0, 2);

                            if (s_matchMode == 1) {
                            	// This is the current round within the cup. For example, outside
                            	// s_isGoFor2006 with sub-mode not 4 and s_whatCL 0, level 5 gives
                            	// round 2. With s_whatCL nonzero, level 5 gives round 4.
                            	int CupNum = !s_isGoFor2006 && s_cupSubMode != 4
                            	        ? s_clLevel - (s_whatCL == 0 ? 3 : (s_clLevel <= 3 ? 0 : 1))
                            	        : s_clLevel - (s_clLevel < 3 ? 0 : s_whatCL % 2);
                                if(s_isGoFor2006){
                                    //Go For 2006
                                	if(s_goFor2006Stage == 1){
                                        // Stage 1 continues the count after stage 0, out of 13
                                        // rounds in all.
                                        CupNum += 6;
                                    }
                                	int total = 13;
                                	drawImageString(g, s_texts[128] + ":  " + CupNum + " " + s_texts[301] + " " + total ,
                                            176, 215 + 40, 1, 1, 2);
                                }else {
                                	// The round total is 7 for sub-mode 4; otherwise it is 4 when
                                	// s_whatCL is even and 6 when odd.
                                	int total = s_cupSubMode == 4 ? 7 : 4 + s_whatCL % 2 * 2;
                                    drawImageString(g, s_texts[128] + ":  " + CupNum + " " + s_texts[301] + " " + total ,
                                            176, 215 + 40, 1, 1, 2);
                                }
                            } else {
                            	// League mode counts out of 31 when s_whatCL is even and 15 when
                            	// odd.
                            	drawImageString(g, s_texts[128] + ":  " + s_clLevel + " " + s_texts[301] + " " + (31 - (s_whatCL % 2 * 16)) ,
                                            176, 215 + 40, 1, 1, 2);
                            }
                        }
                    }
                }
                drawMenuScrollBar();
                drawSelectListBg(g, 70, 111, 2, s_selectedIndex, 82, 60);
                drawMenuFg(s_texts[83], true, true);
                performMenuSelect();

                break;
            case 111:
            case 122:
                performMenuSelect();
                break;
            case 112:
                drawGameOver();
                performMenuSelect();
                break;
            case 113:
                // The sound plays on the first frame of a cup final (level 7 in mode 1) or at any
                // nonzero level in mode 2.
                if (s_ctrMenu == 1 && ((s_clLevel == 7 && s_matchMode == 1) ||
                                       (s_matchMode == 2 && s_clLevel != 0))) {
                    playSound(11);

                }

                if (s_matchMode == 1) {
                    if (s_clLevel == 7) {
	                    if (s_isGoFor2006 && s_goFor2006Stage == 0 ){
				        	drawCupBegin(s_texts[28]);
                    	} else {
                       		drawChampion();
               		    }
                    } else {
                        if (s_isGoFor2006 && s_goFor2006Stage == 0) {
                            drawCupBegin(s_texts[29] + '^' + s_texts[161]);
                        } else if (s_cupSubMode == 0) {
                            drawCupBegin(s_texts[30]);
                        } else if (s_cupSubMode == 1) {
                            drawCupBegin(s_texts[31]);
                        } else if (s_cupSubMode == 2) {
                            drawCupBegin(s_texts[32]);
                        } else if (s_cupSubMode == 3) {
                            drawCupBegin(s_texts[33]);
                        } else {
                            drawCupBegin(s_texts[28]);
                        }
                    }
                } else {
                    if (s_clLevel == 0) {
                        drawCupBegin(s_texts[21]);
                    } else {
                        drawChampion();
                    }
                }

                performMenuSelect();
                break;
            case 114:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    s_updateMenu = false;
                }
                if (!s_isPause) {
                    fillScreen(0xffffff);
                    g.setClip(0, 0, 352, 416);
                    g.drawImage(img_menuBg, 0, 82, 0);
                }
                drawMenuScrollBar();
                // The knockout tree is used from level 3 on, except in mode 2.
                if (s_clLevel >= 3 && (s_matchMode != 2)) {
                    drawDeathMatchTree();
                } else {
                    drawInfoTable();
                }
                if (s_isGoFor2006 && s_goFor2006Stage == 0){
                	drawMenuFg(s_texts[144], true, true);
                }else{
                	// Titles run from text 5 for mode 1 onward.
                	drawMenuFg(s_texts[5 + s_matchMode - 1], true, true);
                }
                performMenuSelect();
                break;
            case 115:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    s_updateMenu = false;
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawResultOtherMatchPreview();
                drawMenuFg(s_texts[8], false, true);
                performMenuSelect();
                break;
            case 116:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    s_updateMenu = false;
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawResultOtherMatchPreview();
                
				if (s_isGoFor2006 && s_goFor2006Stage == 0){
                	drawMenuFg(s_texts[144], true, true);
                }else{
                	drawMenuFg(s_texts[5 + s_matchMode - 1], true, true);
                }

                performMenuSelect();
                break;
            case 119:
                if (s_updateMenu) {
                    drawMenuBg(true, false);

                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawAboutAndControl(s_texts[162], 26);
                drawMenuFg(s_texts[26], true, false);
                performMenuSelect();
                break;
            case 120: {
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                    drawBlackWhenMoive();
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                // The options screen shows 6 entries normally and 4 while paused. It shows 2 in AI
                // modes 2 and 6, where labels shift by 2 and row 0 is sound.
                int totalSelect = s_isPause ? 4 : 6;
                boolean t = (s_aiMode == 2 || s_aiMode == 6);
                if (t) {
                    totalSelect = 2;
                }
                drawMenuSelectList(26, 86 + (s_isPause ? 42 : 20), 300, totalSelect, 151, 111, true, true);
                for (int i = 0; i < totalSelect; i++) {
                    drawImageString(g, s_texts[36 + i + (t ? 2 : 0)], 31, s_menuSelectListTextTop + i * 28 + 7,
                                    1, 0, s_selectedIndex == i ? 2 : 3);
                }

                // Value arrows appear only on the toggle rows: row 0 in the short list, rows 0 to
                // 2 otherwise.
                if (s_selectedIndex <((t)?1:3)) {
                    drawMenuArrow(232, s_menuSelectListTextTop + s_selectedIndex * 28 + 8, 312 - 255, 1);
                }
                drawImageString(g, t ? s_soundOn ? s_texts[114] : s_texts[115] :
                                s_rewardsOn ? s_texts[114] : s_texts[115], 352 - 120, s_menuSelectListTextTop + 7 + 1,
                                1, 1, 2);
                if (!t) {
                    drawImageString(g, s_soundOn ? s_texts[114] : s_texts[115], 352 - 120,
                                    s_menuSelectListTextTop + 7 + 56, 1,
                                    1, 2);
                    drawImageString(g, s_radarOn ? s_texts[114] : s_texts[115], 352 - 120,
                                    s_menuSelectListTextTop + 7 + 28, 1,
                                    1, 2);
                }

                drawMenuFg(s_texts[24], true, true);
                performMenuSelect();
                changeSelect(totalSelect);
                s_selectedIndexOld = s_selectedIndex;
                s_updateMenuPos = true;
                // The confirm key on a toggle row leaves the screen, back to the pause menu when
                // paused and to the main menu otherwise.
                if (haveKeyPressed(8448) &&
                    (((t && s_selectedIndex == 0) || (!t && s_selectedIndex < 3)))) {
                    if (s_isPause) {
                        setMenuStatus(3);
                    } else {
                        setMenuStatus(101);
                    }
                }
                if (t) {
                    if (s_selectedIndex == 0) {
                        if (haveKeyPressed(68)) {
                            s_soundOn = !s_soundOn;
                            if (!s_soundOn) {
                                // Failures while stopping sound are ignored so that the toggle
                                // always completes.
                                try {
                                    stopSound();
                                } catch (Exception e) {
                                }
                            }

                        }
                    } else if (s_selectedIndex == 1) {
                        if (haveKeyPressed(8448)) {
                            setMenuStatus(121);
                        }
                    }
                } else {
                    if (s_selectedIndex == 0) {
                        if (haveKeyPressed(68)) {
                            s_rewardsOn = !s_rewardsOn;
                        }
                    } else if (s_selectedIndex == 1) {
                        if (haveKeyPressed(68)) {
                            s_radarOn = !s_radarOn;
                            // With the radar on, the power bar and radar sit at the lower left.
                            // With it off, they move right and lower, to x 124 and 125.
                            if (s_radarOn) {
                                SHOOT_RADAR_X = 7;
                                SHOOT_RADAR_Y = 371;

                                POWER_BAR_LEFT = 6;
                                POWER_BAR_TOP = 356;                            } else {
                                SHOOT_RADAR_X = 125;
                                SHOOT_RADAR_Y = 416 - 12;
                                POWER_BAR_LEFT = 124;
                                POWER_BAR_TOP = 416 - 27;
                            }
                        }
                    } else if (s_selectedIndex == 2) {
                        if (haveKeyPressed(68)) {
                            s_soundOn = !s_soundOn;
                            if (!s_soundOn) {
                                try {
                                    stopSound();
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else if (s_selectedIndex == 3) {
                        if (haveKeyPressed(8448)) {
                            setMenuStatus(121);
                        }
                    } else if (s_selectedIndex == 4) {
                        if (haveKeyPressed(8448)) {
                            setMenuStatus(125);
                        }
                    } else if (s_selectedIndex == 5) {
                        if (haveKeyPressed(8448)) {
                            setMenuStatus(102);
                            // s_lastStatus 120 makes the match-settings screen offer only 2
                            // entries.
                            s_lastStatus = 120;
                        }
                    }
                }


                break;
            }
            case 121:
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawAboutAndControl(s_texts[183], 39);
                drawMenuFg(s_texts[39], true, false);
                performMenuSelect();
                break;

            case 124:
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                    drawBlackWhenMoive();
                }
                if (!s_isPause) {
                    drawBgMoive();
                }

                drawMenuSelectList(72, 163, 208, 2, 40, 130, false, true);
                for (int i = 0; i < 2; i++) {
                    drawImageString(g, s_texts[109 + i], 176, s_menuSelectListTextTop + i * 28 + 7, 1, 1,
                                    i == s_selectedIndex ? 2 : 3);
                }

                drawMenuScrollBar();

                drawMenuFg(s_texts[80 + s_confirmType], false, true);
                performMenuSelect();
                break;
            case 125:
                String s;
                g.setClip(0, 0, 352, 416);
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    s_updateMenu = false;
                }
                if (!s_isPause) {
                    drawBgMoive();
                }
                drawGrayRect(30, 104, 292, 195, 0x999999, 1);
                drawGrayRect(30, 281, 292, 18, 0xFF9900, 1);
                drawMenuArrow(175, 286, 100, 1);
                // Gallery titles: indices 0 to 3 use texts 30 to 33, index 4 uses 28, and indices
                // 5 and 6 use 35 and 34.
                if (s_selectedIndex < 4) {
                    s = s_texts[30 + s_selectedIndex];
                } else if (s_selectedIndex == 4) {
                    s = s_texts[28];
                } else {
                    // Indices 5 and 6 map down to texts 35 and 34.
                    s = s_texts[40 - s_selectedIndex];
                }
                drawImageString(g, s, 352 >> 1, 286, 1, 1, 2);

                drawMenuScrollBar();

                // The scroll position is fixed for the gallery page.
                s_scrollY = 95;
                int teamSequence = 1;
                // Gallery bytes come in pairs per cup, a won flag then a team id; 14 bytes cover
                // the 7 cups. Without a win, text 119 is shown instead.
                if (s_gallary[s_selectedIndex * 2] == 1) {
                    teamSequence = 0;
                }

                if (teamSequence == 1) {
                    g.setColor(0xffffff);
                    drawStringLines(s_texts[119], 176, 109, 14, 1, 1, 0, -1);
                } else {
                	loadTeam(0, s_gallary[s_selectedIndex * 2 + 1], 0);
                    String buf = teamName[0];
                    drawImageString(g, buf, 176, 112, 1, 1, 0);
                    drawFlag(g, s_gallary[s_selectedIndex * 2 + 1], 45, 111);

                    String buff = s_texts[47];
                    drawImageString(g, buff, 176, 127, 1, 1, 0);
                }
                drawCup(s_imgCupPals[s_selectedIndex],
                        s_imgCupData[s_selectedIndex],
                        176, 162,
                        CUP_W[s_selectedIndex], CUP_H[s_selectedIndex],
                        s_palCupBits[s_selectedIndex],
                        s_selectedIndex, teamSequence,
                        s_palLen[s_selectedIndex]);

                // Navigation wraps over the 7 cups that CUP_W and CUP_H describe. It reloads the
                // shown team into slot 0 and forces a redraw.
                if (haveKeyPressed(64)) {
                    s_selectedIndex = changeValueLoop(--s_selectedIndex, 7);
                    loadTeam(0, s_gallary[s_selectedIndex * 2 + 1], 0);
                    s_updateMenu = true;
                } else if (haveKeyPressed(4)) {
                    s_selectedIndex = changeValueLoop(++s_selectedIndex, 7);
                    loadTeam(0, s_gallary[s_selectedIndex * 2 + 1], 0);
                    s_updateMenu = true;
                }
                drawMenuFg(s_texts[40], true, false);
                performMenuSelect();
                break;
            case 126:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawInfoTable();

                drawMenuFg(s_texts[5], false, true);
                performMenuSelect();
                break;
            case 127:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawMenuSelectList(72, 163, 208, 2, 40, 130, true, true);
                drawImageString(g, s_texts[274] + " " + s_texts[272],
                                176, s_menuSelectListTextTop + 0 + 7, 1, 1, 2);
                drawImageString(g, s_texts[273], 176, s_menuSelectListTextTop + 28 + 7, 1, 1, 2);
                drawMenuFg(s_texts[274], true, true);
                performMenuSelect();
                break;
            case 128:
                if (s_updateMenu) {
                    g.setClip(0, 0, 352, 416);
                    g.setColor(0xffffff);
                    g.fillRect(0, 0, 352, 416);
                    drawMenuBg(true, false);
                    s_updateMenu = false;
                }
                drawBgMoive();
                drawImageString(g, s_texts[104], 8, 416 - 22, 1, 2, 2);
                drawMenuScrollBar();

                drawMenuFg(s_texts[143], false, true);
                performMenuSelect();
                break;
            case 129:
                // Interface 0 and the default have 2 entries, while interface 1 has 4; the next
                // status also sets the list's text base.
                int types = 2;
                int nextStatus = 34;
                if (s_whichCLTypeInterface == 0) {
                    nextStatus = 28;
                } else if (s_whichCLTypeInterface == 1) {
                    types = 4;
                    nextStatus = 30;
                }
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    if (!s_isPause) {
                        g.setClip(0, 0, 352, 416);
                        drawBgMoive();
                    }
                    drawSelectListBg(g, 64, 151, types, s_selectedIndex, nextStatus, nextStatus == 30 ? 18 : 23);
                }

                drawMenuScrollBar();
                drawMenuFg(s_texts[19 + s_whichCLTypeInterface], true, true);
                changeSelect(types);
                performMenuSelect();
                break;
            case 130:
                fillScreen(0xffffff);

                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawGrayRect(2, 130, 352 - 4, 130, 0x999999, 1);
                drawSelectBar(g, 2, 130, 352 - 3, 30);
                // Title 157 is used when the unlocked team differs from the player's team, 158
                // when it is the same.
                String title = s_texts[157 +
                                       (s_reward_unlocked_team_ID != s_clIndex[s_humanTeamId]
                                        ? 0 : 1)];
                drawImageString(g, title, 176, 135, 0, 1, 0);
                if (s_reward_unlocked_team_ID != s_clIndex[s_humanTeamId]) {
                    drawStringLines(s_texts[232], 355 - 179, 170, 15, 1,
                                    1, 2, -1);
                    // The flag blinks on 5 of every 10 frames, and the counter wraps at 10.
                    if (s_placeSplashLine % 10 < 5) {
                        drawFlag(g, s_reward_unlocked_team_ID, 177 - 48, 209);
                        drawFlagBlackBg(g, s_reward_unlocked_team_ID, 177 - 48, 209, 0);
                    }
                    s_placeSplashLine++;
                    if (s_placeSplashLine == 10) {
                        s_placeSplashLine = 0;
                    }
                    drawImageString(g, teamName[1], 158, 210, 1, 0, 0);
                } else {
                    drawImageString(g, teamName[0], 176, 165, 1, 1, 1);
                    drawStringLines(s_texts[159], 30, 180, 15, 1, 0, 2,
                                    -1);
                }
                drawImageString(g, s_texts[104], 8, 416 - 22, 1, 0, 2);
                performMenuSelect();
                break;
            case 131:
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                    s_updateMenu = false;
                }
                if (!s_isPause) {
                    drawBgMoive();
                }

                drawMenuSelectList(72, 163, 208, 3, 40, 130, false, true);

                for (int i = 0; i < 3; i++) {
                    drawImageString(g, s_texts[42 + i],
                                    176, s_menuSelectListTextTop + i * 28 + 7, 1, 1,
                                    s_selectedIndex == i ? 2 : 3);
                }
                drawMenuScrollBar();
                drawMenuFg(s_texts[23], true, true);
                performMenuSelect();
                changeSelect(3);
                break;

        case 134:
        	// Once a selection is made, it is cleared on every fifth counted frame.
        	if(selected != 0)
        		special_counter++;
        	
        	if(special_counter % 5 == 0){
        		selected = 0;
        		special_counter = 0;
        	}
        	
        	// draw into an off-screen buffer, then copy it to the real graphics
        	BB = g;
			// A single 352x416 buffer is created on first use and reused afterwards.
			if(imageBackBuffer == null){
				imageBackBuffer = Image.createImage(352, 416);
			}
			
			if(imageBackBuffer != null){
				g = imageBackBuffer.getGraphics();
			}
			
			
			// The highlight width is measured during the first two frames: text width plus 30.
			if(s_ctrMenu < 2){
				s_placeSplashLine = 30 + getImageStringLen(s_texts[299 + ((ads_selectedIndex >= 3)?0:1)], 1);
			}
			
			
			fillScreen(0xffffff);
            drawBgMoive();
            
            g.setClip(0, 0, 352, 416);
            
			if(ads_selectedIndex == 3){
				g.drawImage(img_menuBgAds, 41, 2 , 0);
				
			}else{
				g.drawImage(img_menuBgAds, 56, 2 , 0);
				
			}
			counter++;
			
			// This flips every 5 frames. The counter wraps at 10000 so it stays bounded.
			if(counter % 5 == 0 )
				extended = !extended;
			
			
			if(counter == 10000)
				counter = 0;
			
			drawMGArrows(176,176, 304 - 138);
			
            drawStringLines(s_texts[295 + ads_selectedIndex], 352 >> 1,
			                 188 + ((ads_selectedIndex >= 3)?-15:+170), 15,
			                   1, 1, 2, -1);
			
			
			// The highlight shows only after the width is known, for 10 of every 15 frames.
			if(s_ctrMenu >= 2 && s_ctrMenu % 15 < 10)	{	                 
				// The highlight is drawn only when this slot's property exists and has at least 3
				// characters.
				if(URL[ads_selectedIndex] != null && !URL[ads_selectedIndex].equals("") && URL[ads_selectedIndex].length() >= 3){
				    	g.setColor(0xff0000);
		                g.fillRect((352 - s_placeSplashLine) >> 1, 188 + ((ads_selectedIndex >= 3)?60:-3), s_placeSplashLine - 1, CHAR_H[1] + 10);
		                drawStringLines(s_texts[299 + ((ads_selectedIndex >= 3)?0:1)], 352 >> 1,
				                 188 + ((ads_selectedIndex >= 3)?65:2) , 10,
				                   1, 1, 0, -1);
		        }
            }
                    
			drawMenuBottom();
			drawImageString(g, s_texts[0], 352 - 8,  395, 1, 2, 3);
			if(URL[ads_selectedIndex] != null && !URL[ads_selectedIndex].equals("") && URL[ads_selectedIndex].length() >= 3){
			g.setColor(0xcccccc);
            g.setClip(20, 376, 50, 40);
            g.drawLine(20, 403, 25, 408);
            g.drawLine(33, 400 ,25, 408);
			}
			// The real graphics are restored before the buffer is copied centred with anchor 3,
			// which is horizontal plus vertical centre.
			g = BB;
			
			if(imageBackBuffer != null){
				g.drawImage(imageBackBuffer, 176, 208, 3);
			}
            performMenuSelect();
            break;
        case 135:
        	
            drawBgMoive();

            drawMenuSelectList(72, 163, 208, 2, 40, 130, false, true);
            
            drawImageString(g, s_texts[76], 176, s_menuSelectListTextTop + 0 + 7, 1,
                            1, (0 == s_selectedIndex)?2:3);

            drawImageString(g, s_texts[0], 176, s_menuSelectListTextTop + 28 + 7, 1,
                         1, (1 == s_selectedIndex)?2:3);
            
        	drawMenuScrollBar();
            drawMenuFg(s_texts[306], false, true);
            performMenuSelect();
        	break;
        default:
            break;
        }

        // This runs for every state, including those that return early by break.
        s_ctrMenu++;
    }
}
