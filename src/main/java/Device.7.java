import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Device extends Canvas implements Runnable {
    private static Graphics g;
    public static String[] s_texts;
    static int[] m_imageData;
    public static byte[][] TEAM_SELECT_PAGES;
    private static int s_rowIndex;
    private static int s_columnIndex;
    private static int s_minColumnIndex;
    private static int s_maxColumnIndex;
    public static int menuStatus;
    private static boolean s_haveGroupingModeSetting = false;
    private static Image img_menuStatus;
    public static int s_lastMainMenuSelect = 0;
    private static int s_ctrMenu;
    private static int s_selectedIndex;
    private static int s_selectedIndexOld;
    private static int s_startIndex;
    private static int s_matchTime = 1;
    private static int s_defaultMatchTime = 1;
    private static int s_teamSelStep = 0;
    private static int[] s_teamId = new int[2];
    static int s_menuSelectPlayerID = -1;
    static boolean isDrawMoiveText;
    static int s_scrollTeamInfo = 0;
    static int s_scrollTick = 0;
    private static boolean aboutTag = false;
    static int s_beginIndex;
    public static byte[] s_subs = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    public static boolean s_playerChanged = false;
    public static byte[] s_subsPair = {-1, -1, -1, -1, -1, -1};
    public static int s_subsLeft = 3;
    private static int s_scrollNum = 0;
    private static int s_scrollY = 0;
    private static int s_drawY = 0;
    private static boolean s_inDeathMatch = false;
    private static int s_menuSclBarLeft = 0;
    public static int s_placeSplashLine = 0;
    public static byte s_attribTxtColor = 0;
    private static boolean s_isStartOver = false;
    private static boolean s_isPenaltyMode = false;
    public static int s_palSelect;
    public static String[] s_formationName = new String[2];
    public static boolean s_isPause = false;
    private static int s_scrollX = 0;
    private static boolean s_updateMenu = false;
    private static boolean s_updateMenuPos = false;
    static final byte[] CHAR_H = {22, 12};
    private static String[] s_teamShortName = new String[72];
    static String[] teamName = new String[2];
    public static String[][] playerName = new String[2][16];
    public static byte[][] s_teamData = new byte[2][4];
    public static byte[] s_playerData = new byte[320];
    private static byte[] s_tshirts = new byte[2];
    public static int s_matchDifficult;
    public static int s_defaultMatchDifficult = 0;
    private static byte[] s_clIndex = new byte[32];
    private static int s_clLevel = 0;
    private static int s_humanTeamId = 0;
    private static byte[] s_resultAll = new byte[64];
    private static boolean s_humanTeamDeath;
    private static int s_clTeamNum = 0;
    private static int s_humanGroup = 0;
    private static int s_matchMode = 0;
    private static int s_whatCL = 0;
    private static int s_cupSubMode;
    private static boolean my_s_isGoFor2006;
    private static boolean s_isGoFor2006;
    private static int s_leaguePlayerRank = 0;
    private static int s_gallaryNum = 0;
    private static byte[] s_gallary = new byte[14];

    public static void setMenuStatus(int status) {
        // Moving to or from status 3 keeps the splash variables.
        if (menuStatus != 3 && status != 3) {
            splashVarToZero();
        }
        s_isStartOver = false;
        menuStatus = status;
        s_updateMenu = true;
        s_selectedIndexOld = 0;
        s_selectedIndex = 0;
        s_ctrMenu = 0;
        s_startIndex = 0;
        s_menuSclBarLeft = 176;
        s_scrollY = 130;
        s_scrollX = 176;
        if (status == 103) {
            s_rowIndex = 0;
            if (s_matchMode == 0) {
                s_columnIndex = 0;
                s_maxColumnIndex = 23;
            } else if (s_matchMode == 1) {
                if (s_cupSubMode == 2 || s_cupSubMode == 3) {
                    s_columnIndex = 16;
                    s_maxColumnIndex = 23;
                } else {
                    s_columnIndex = 0;
                    s_maxColumnIndex = 15;
                }
            } else if (s_matchMode == 2) {
                s_columnIndex = s_whatCL == 0 ? 0 : 16;
                s_maxColumnIndex = s_whatCL == 0 ? 15 : 23;
            }
            if (s_isGoFor2006) {
                s_columnIndex = 8;
                s_maxColumnIndex = 15;
            }
            // The left scroll limit is the start column chosen above, so paging cannot leave the
            // range for the current mode.
            s_minColumnIndex = s_columnIndex;
            s_teamSelStep = 0;
            // Both sides start on the first team of the page range; only side 0 is loaded until
            // the second selection step.
            s_teamId[0] = s_teamId[1] = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
            loadTeam(s_teamSelStep, s_teamId[0], 0);
        } else if (status == 124 || status == 53) {
            s_selectedIndex = 1;
        } else if (status == 106) {
            s_scrollY = 300;
        } else if (status == 114 || status == 126) {
            if (s_matchMode == 1) {
                // Four teams per group. For example, team 9 is in group 2.
                s_humanGroup = s_humanTeamId >> 2;
                s_selectedIndex = s_humanGroup;
            } else {
                s_selectedIndex = s_leaguePlayerRank;
                // Clamps so the first row shown still leaves four rows of teams. For example, with
                // 20 teams a rank of 18 starts at 16.
                if (s_selectedIndex > s_clTeamNum - 4) {
                    s_selectedIndex = s_clTeamNum - 4;
                }
            }
        } else if (status == 101) {
            s_selectedIndex = s_lastMainMenuSelect;
            s_isPenaltyMode = false;
            s_haveGroupingModeSetting = false;
            s_isGoFor2006 = false;
            my_s_isGoFor2006 = false;
        } else if (status == 130) {
            s_placeSplashLine = 0;
        } else if (status == 125) {
            m_imageData = new int[5131];
            if (s_gallaryNum == 0) {
                Animation.createPal(0, -3, 0, 0, 0, 0, 0);
            } else {
                s_selectedIndex = s_gallaryNum;
                loadTeam(0, s_gallary[(s_selectedIndex * 2) + 1], 0);
            }
        } else if (status == 113) {
            m_imageData = new int[5131];
        } else if (status == 104 && s_matchMode != 0) {
            s_palSelect = 0;
            loadTeam(0, s_clIndex[s_teamId[0]], s_palSelect / 2);
            loadTeam(1, s_clIndex[s_teamId[1]], s_palSelect % 2);
            // Both sides start with palette 0. If the shirts still match, team 1 is reloaded with
            // palette 1, and s_palSelect records that choice.
            if (s_tshirts[0] == s_tshirts[1]) {
                s_palSelect = 1;
                loadTeam(1, s_clIndex[s_teamId[1]], 1);
            }
        } else if (status == 129) {
            s_isGoFor2006 = false;
            my_s_isGoFor2006 = false;
        } else if (status == 102) {
            s_matchTime = s_defaultMatchTime;
            s_matchDifficult = s_defaultMatchDifficult;
        } else if (status == 110) {
            s_humanTeamDeath = false;
        } else if (status == 53) {
            s_selectedIndex = 1;
        }
    }

    private static int changeValueLoop(int v, int accessRange) {
        // Wraps one step past either end. For example, with range 5, v=-1 gives 4 and v=5 gives 0.
        // This holds only for v of at least -accessRange, and a range of 0 throws
        // ArithmeticException.
        return (v + accessRange) % accessRange;
    }

    private static void changeSelect(int maxSelect) {
        // Stores the previous index before any change, so it equals the current one when no key
        // was pressed.
        s_selectedIndexOld = s_selectedIndex;
        if (haveKeyPressed(16)) {
            s_selectedIndex = changeValueLoop(s_selectedIndex + 1, maxSelect);
            s_updateMenu = true;
            s_updateMenuPos = true;
        } else if (haveKeyPressed(1)) {
            s_selectedIndex = changeValueLoop(s_selectedIndex - 1, maxSelect);
            s_updateMenu = true;
            s_updateMenuPos = true;
        }
    }

    private static void drawTeamOptionAndPreview() {
        g.setClip(0, 0, 352, 416);
        drawGrayRect(183, 90, 169, 275, 10986151, 0);
        if (s_isPause) {
            drawFlagInMatch(0, 211, 110);
        } else {
            drawFlag(g, s_matchMode == 0 ? s_teamId[0] : s_clIndex[s_teamId[0]], 211, 110);
            drawFlagBlackBg(g, s_matchMode == 0 ? s_teamId[0] : s_clIndex[s_teamId[0]], 211, 110, 0);
        }
        drawImageString(g, teamName[0], 237, 111, 1, 0, 2);
        if (menuStatus == 105) {
            drawAttributeBg(s_attribTxtColor, 266, 298, 14, s_selectedIndex == 0 || s_selectedIndex == 11);
            // Record bytes are stored inverted. The axis length is (5 - value) * 2, so 0 draws 10
            // and 5 draws 0. Bytes 0, 1, 3, 2 feed the four axes in that order.
            drawAttribute(266, 298, (5 - s_playerData[0 + (s_selectedIndex * 10) + 0]) * 2, (5 - s_playerData[0 + (s_selectedIndex * 10) + 1]) * 2, (5 - s_playerData[0 + (s_selectedIndex * 10) + 3]) * 2, (5 - s_playerData[0 + (s_selectedIndex * 10) + 2]) * 2, false, false);
            if (s_menuSelectPlayerID != -1) {
                drawAttribute(266, 298, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 0]) * 2, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 1]) * 2, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 3]) * 2, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 2]) * 2, true, s_selectedIndex == s_menuSelectPlayerID);
                if (!(s_selectedIndex == s_menuSelectPlayerID)) {
                    fillOverlapArea(266, 298, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 0]) * 2, -((5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 2]) * 2), (5 - s_playerData[0 + (s_selectedIndex * 10) + 0]) * 2, -((5 - s_playerData[0 + (s_selectedIndex * 10) + 2]) * 2));
                    fillOverlapArea(266, 298, -((5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 1]) * 2), -((5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 2]) * 2), -((5 - s_playerData[0 + (s_selectedIndex * 10) + 1]) * 2), -((5 - s_playerData[0 + (s_selectedIndex * 10) + 2]) * 2));
                    fillOverlapArea(266, 298, -((5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 1]) * 2), (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 3]) * 2, -((5 - s_playerData[0 + (s_selectedIndex * 10) + 0]) * 2), (5 - s_playerData[0 + (s_selectedIndex * 10) + 3]) * 2);
                    fillOverlapArea(266, 298, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 0]) * 2, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 3]) * 2, (5 - s_playerData[0 + (s_selectedIndex * 10) + 0]) * 2, (5 - s_playerData[0 + (s_selectedIndex * 10) + 3]) * 2);
                }
            }
            g.setColor(0);
            g.fillRect(184, 219, 169, 17);
            g.drawLine(211, 202, 323, 202);
            g.drawLine(323, 139, 323, 202);
            g.setColor(0);
            for (int i = 1; i < 5; i++) {
                g.drawLine(184, 219 - i, 223 - i, 219 - i);
                g.drawLine(244 + i, 202 + i, 323, 202 + i);
            }
            g.setColor(6381153);
            g.drawLine(184, 214, 218, 214);
            g.drawLine(353, 218, 223, 218);
            g.drawLine(219, 214, 223, 218);
            g.drawLine(184, 236, 353, 236);
            // For the first ten ticks a red line grows 18 px per tick from the right edge. After
            // that the description scrolls.
            if (s_scrollTick - 1 <= 9) {
                g.setColor(15623680);
                g.setClip(184, 218, 169, 19);
                g.drawLine(353 - ((s_scrollTick - 1) * 18), 226, 353, 226);
            } else {
                String text = getDescription(s_selectedIndex);
                isDrawMoiveText = true;
                drawImageString(g, text, 193 - s_scrollTeamInfo, 223, 1, 0, 0);
                isDrawMoiveText = false;
                // Scrolls 2 px per frame. Past the text width plus 30 it restarts at the negative
                // of that width, so the text enters again from the left.
                if (s_scrollTeamInfo < getImageStringLen(text, 1) + 30) {
                    s_scrollTeamInfo += 2;
                } else {
                    s_scrollTeamInfo = -(getImageStringLen(text, 1) + 30);
                }
                g.setColor(0);
                g.fillRect(184, 219, 169, s_scrollTick - 9 < 3 ? 9 - (s_scrollTick - 9) : 0);
                g.fillRect(184, 228 + (s_scrollTick - 9) < 3 ? 9 - (s_scrollTick - 9) : 0, 169, s_scrollTick - 9 < 3 ? 9 - (s_scrollTick - 9) : 0);
            }
            s_scrollTick++;
        } else if (menuStatus == 109) {
            drawImageString(g, s_texts[103], 264, 214, 1, 1, 2);
            drawImageString(g, s_formationName[0], 264, 231, 1, 1, 2);
            s_attribTxtColor = 0;
            drawAttributeBg(s_attribTxtColor, 266, 298, 14, false);
            drawAttribute(266, 298, (5 - s_teamData[0][3]) * 2, (5 - s_teamData[0][2]) * 2, (5 - s_teamData[0][1]) * 2, (5 - s_teamData[0][0]) * 2, true, false);
        }
        drawMenuCourt(209, 138);
    }

    private static void drawAboutAndControl(String content, int imageId) {
        g.setClip(0, 0, 352, 416);
        drawGrayRect(45, 90, 262, 243, 10986151, 1);
        g.setClip(45, 92, 262, 241);
        g.setColor(16777215);
        aboutTag = true;
        int lines = drawStringLines(content, menuStatus == 119 ? 176 : 70, s_scrollY, 18, 1, menuStatus == 119 ? 17 : 20, 0, -1);
        aboutTag = false;
        // Scrolls up 2 px per frame and restarts at 352 once the last 18 px line has passed above
        // y 80.
        s_scrollY -= 2;
        if (s_scrollY + (lines * 18) < 80) {
            s_scrollY = 352;
        }
    }

    private static void drawPlayerList() {
        int y = 94;
        // Shows 11 rows of 25 px from s_beginIndex. Indexes below 11 are starters and the rest are
        // bench players.
        for (int index = s_beginIndex; index < s_beginIndex + 11; index++) {
            g.setClip(0, 0, 352, 416);
            if (index < 11) {
                g.setColor(index % 2 == 0 ? 13355465 : 12303291);
                g.fillRect(-4, y - 3, 169, 26);
                g.setColor(14736861);
                g.drawLine(15, y - 3, 15, 364);
                g.drawLine(38, y - 3, 38, 364);
            }
            if (menuStatus == 105) {
                if (index == s_menuSelectPlayerID) {
                    g.setColor(15425025);
                    g.fillRect(-4, y - 2, 169, 24);
                } else if (index == s_selectedIndex) {
                    g.setColor(16751166);
                    g.fillRect(-4, y - 2, 169, 24);
                    g.setColor(15425025);
                    g.drawRect(-4, y - 2, 168, 23);
                    g.setColor(16777215);
                    g.drawLine(-5, y - 2, -5, (y + 25) - 2);
                } else if (index > 10) {
                    // A bench marker of 20 or more is a player already substituted and gets its
                    // own colour.
                    g.setColor(s_subs[index] >= 20 ? 10027008 : index % 2 == 1 ? 9013641 : 7500145);
                    g.fillRect(-4, y - 3, 169, 26);
                    g.setColor(5658198);
                    g.drawLine(15, y - 3, 15, 364);
                    g.drawLine(38, y - 3, 38, 364);
                }
            }
            g.setColor(index < 11 ? 14736861 : 5658198);
            g.drawLine(-4, y - 3, 166, y - 3);
            if (menuStatus == 105) {
                if (index == s_selectedIndex) {
                    g.setColor(16777215);
                    g.drawLine(-4, y - 3, 164, y - 3);
                } else if (index == s_selectedIndex + 1) {
                    g.setColor(16777215);
                    g.drawLine(-4, y - 3, 164, y - 3);
                }
            }
            // A starter's role comes from the live team; a bench player's role comes from byte 7
            // of the record.
            drawImageString(g, s_texts[105 + (index < 11 ? CTeam.s_team0.m_players[index].m_role : s_playerData[0 + (index * 10) + 7])], 18, y + 4, 1, 0, 2);
            drawImageString(g, playerName[0][index], 42, y + 4, 1, 0, 2);
            g.setClip(1, y + 4, 12, 12);
            g.setColor(0);
            g.fillRect(1, y + 4, 12, 12);
            // img_menuStatus is a vertical strip of 12 px cells. The 12x12 clip plus an upward
            // shift of 12*form picks a cell, and any form of 3 or more uses the fourth cell.
            byte form = s_playerData[0 + (index * 10) + 4];
            if (form == 0) {
                g.drawImage(img_menuStatus, 1, y + 4, 16 | 4);
            } else if (form == 1) {
                g.drawImage(img_menuStatus, 1, (y + 4) - 12, 16 | 4);
            } else if (form == 2) {
                g.drawImage(img_menuStatus, 1, (y + 4) - 24, 16 | 4);
            } else {
                g.drawImage(img_menuStatus, 1, (y + 4) - 36, 16 | 4);
            }
            y += 25;
        }
        g.setClip(0, 0, 352, 416);
        g.setColor(16777215);
        g.drawRect(-4, 90, 169, 275);
        g.setColor(0);
        g.drawLine(166, 91, 166, 365);
        g.drawLine(-3, 366, 166, 366);
    }

    static void changePlayerInMenu(int selectedIndex, int selectedPlayerId) {
        // Rejects a swap with itself. Otherwise the swap is allowed when the higher slot is not a
        // bench player already used (marker below 20), or when both slots are on the bench (11 and
        // up).
        if (!(selectedIndex == selectedPlayerId) && (s_subs[selectedIndex < selectedPlayerId ? selectedPlayerId : selectedIndex] < 20 || (selectedIndex < selectedPlayerId ? selectedIndex : selectedPlayerId) >= 11)) {
            // Index 0 and index 11 can be swapped only with each other, since those are the only
            // multiples of 11 in 0..15. For example, 0 with 11 passes because 11*22=242 is a
            // multiple of 121, while 0 with 5 fails both tests (0*5 is a multiple of 11 and
            // 11*16=176 is not a multiple of 121).
            if (selectedIndex * selectedPlayerId % 11 != 0 || (selectedIndex + 11) * (selectedPlayerId + 11) % 121 == 0) {
                if (s_isPause) {
                    int count = 0;
                    byte tmp = s_subs[selectedIndex];
                    s_subs[selectedIndex] = s_subs[selectedPlayerId];
                    s_subs[selectedPlayerId] = tmp;
                    // Undo the swap when it would use more than three substitutions
                    byte tmpCount = 0;
                    // Counts bench slots 11..15 that hold a starter (marker below 11) or an
                    // already used player (marker 20 and up). s_subs is swapped before this check
                    // so the count sees the new layout, and the early return leaves s_playerData
                    // and the names untouched.
                    for (int k = 0; k < 5; k++) {
                        if (s_subs[11 + k] < 11 || s_subs[11 + k] >= 20) {
                            tmpCount = (byte) (tmpCount + 1);
                        }
                        if (tmpCount > 3) {
                            byte tmp2 = s_subs[selectedPlayerId];
                            s_subs[selectedPlayerId] = s_subs[selectedIndex];
                            s_subs[selectedIndex] = tmp2;
                            return;
                        }
                    }
                }
                // Each player record is 10 bytes in s_playerData, so slot n starts at n*10. The
                // record and the name are swapped together so they stay aligned.
                int offsetA = 0 + (selectedIndex * 10);
                int offsetB = 0 + (selectedPlayerId * 10);
                for (int k2 = 0; k2 < 10; k2++) {
                    byte tmp3 = s_playerData[offsetA + k2];
                    s_playerData[offsetA + k2] = s_playerData[offsetB + k2];
                    s_playerData[offsetB + k2] = tmp3;
                }
                String tmp4 = playerName[0][selectedIndex];
                playerName[0][selectedIndex] = playerName[0][selectedPlayerId];
                playerName[0][selectedPlayerId] = tmp4;
                // Only a swap made during a paused match is flagged; menu swaps before kick-off
                // are not.
                if (s_isPause) {
                    s_playerChanged = true;
                }
            }
        }
    }

    public static void computePlayerChange() {
        if (s_subsLeft == 0) {
            return;
        }
        // s_subsLeft is decremented in the first loop, so this copy lets the second loop fill
        // s_subsPair from the same offset. For example, with 3 left the starter slots go to index
        // 3 and up.
        int left = s_subsLeft;
        for (int i = 0; i < 5; i++) {
            if (s_subs[11 + i] < 11) {
                // The first half of s_subsPair (0..2) takes the bench slots that now hold a
                // starter, in order of use. For example, with three substitutions left the first
                // one goes to index 0. Adding 20 to the marker keeps that slot from being counted
                // again by a later call.
                s_subsPair[3 - s_subsLeft] = (byte) (11 + i);
                s_subs[11 + i] = (byte) (s_subs[11 + i] + 20);
                s_subsLeft--;
            }
        }
        for (int i2 = 0; i2 < 11; i2++) {
            if (s_subs[i2] > 10) {
                s_subsPair[6 - left] = (byte) i2;
                left--;
            }
        }
        // Resets the starter markers to their own index so the next substitution round starts from
        // an unchanged line-up.
        for (int i3 = 0; i3 < 11; i3++) {
            s_subs[i3] = (byte) i3;
        }
    }

    private static void drawResultOtherMatchPreview() {
        g.setClip(0, 0, 352, 416);
        drawGrayRect(35, 117, 286, 208, 10986151, 1);
        drawSelectBar(g, 35, 306, 287, 20);
        String str;
        if (s_matchMode == 1) {
            str = !s_inDeathMatch ? s_texts[91] : s_texts[92 + s_clLevel - (menuStatus == 115 ? 4 : 3)];
        } else {
            str = s_texts[21];
        }
        drawImageString(g, str, 176, 312, 1, 1, 2);
        s_scrollNum = 0;
        // s_resultAll holds 4 bytes per match: home, away, home goals, away goals. A home entry of
        // -1 ends the list, with at most half the team count in matches.
        while (s_scrollNum < s_clTeamNum >> 1 && s_resultAll[s_scrollNum * 4] != -1) {
            s_scrollNum++;
        }
        s_drawY = s_scrollY;
        for (int i = 0; i < s_scrollNum; i++) {
            // In the group stage every two matches get a header with the group letter ('A' + i/2),
            // adding 34 px before them.
            if (i % 2 == 0 && !s_inDeathMatch && s_matchMode == 1) {
                s_drawY += 30;
                if (s_drawY > 117 + CHAR_H[1] && s_drawY < 295 - CHAR_H[1]) {
                    drawImageString(g, new StringBuffer().append(s_texts[90]).append(" ").append((char) (65 + (i >> 1))).toString(), 44, s_drawY + 3, 1, 0, 2);
                }
                s_drawY += 4;
            }
            s_drawY += 21;
            if (s_drawY > 129 && s_drawY < 291) {
                // The human team's flag blinks: shown for 5 of every 10 frames of s_ctrMenu.
                if (s_resultAll[i * 4] != s_teamId[0] || s_ctrMenu % 10 < 5) {
                    drawFlag(g, s_clIndex[s_resultAll[i * 4]], 54, s_drawY + 2);
                    drawFlagBlackRect(g, s_clIndex[s_resultAll[i * 4]], 54, s_drawY + 2);
                }
                drawImageString(g, s_teamShortName[s_clIndex[s_resultAll[i * 4]]], 76, s_drawY + 3, 1, 0, 2);
                if (s_resultAll[(i * 4) + 1] != s_teamId[0] || s_ctrMenu % 10 < 5) {
                    drawFlag(g, s_clIndex[s_resultAll[(i * 4) + 1]], 271, s_drawY + 2);
                    drawFlagBlackRect(g, s_clIndex[s_resultAll[(i * 4) + 1]], 271, s_drawY + 2);
                }
                drawImageString(g, s_teamShortName[s_clIndex[s_resultAll[(i * 4) + 1]]], 239, s_drawY + 3, 1, 0, 2);
                // Scores are shown only on the results screen; otherwise the fixture is drawn with
                // a blank score.
                if (menuStatus == 115) {
                    drawImageString(g, new StringBuffer().append(s_resultAll[(i * 4) + 2]).append(" - ").append(s_resultAll[(i * 4) + 3]).toString(), 176, s_drawY + 3, 1, 1, 2);
                } else {
                    drawImageString(g, "    -   ", 176, s_drawY + 3, 1, 1, 2);
                }
            }
        }
        s_scrollY--;
        // The content height is estimated as 24 px per match, or 36 with group headers. For
        // example, 8 group matches give 288 px. Once that end passes above y 82 the scroll
        // restarts at 122.
        if (s_scrollY + (s_scrollNum * ((s_inDeathMatch || s_matchMode != 1) ? 2 : 3) * 24) / 2 < 82) {
            s_scrollY = 122;
        }
    }
}
