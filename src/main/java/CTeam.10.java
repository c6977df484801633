// This file shows part 10 of 11 of the class CTeam. This part holds the coach placement and
// emotion ordering, the offside check and the morale handling. It uses these members declared
// in other parts:
//   public int convertDir(int i)
//   public int PosToGrid(int i)
//   public int GridToPos(int i)
//   private void calGridCoordinates()
//   private void setGridValue(int i, int i1, int i2, int i3, int i4, boolean z)
//   private void getSupportGrid(int i)
//   private boolean getTowardGrid(int i)
//   public void getMarkPos(int i, int i1)
//   private static void getPointBetweenTwoPoint(int i, int i1, int i2, int s_middlePointX, int s_middlePointY)
//   private boolean selectGoodSpace(int i, int i1, int i2, boolean z)
//   private int findNearstPlayer(int i, int i1, boolean z)
//   public void setFocusPlayer()
//   public void setDefaultPosition(int i)
//   private void gkRefreshCoachPlacementOrder()
public class CTeam {
    public static CTeam[] s_teams;
    public CPlayer[] m_players = new CPlayer[11];
    public CTeam m_opTeam;
    public boolean m_leftSide;
    public CPlayer m_GK;
    public int m_ID;
    public int m_type;
    public int m_goals;
    public int m_state = -1;
    /**
     * One (dx, dy) grid step per direction, in pairs indexed by direction times 2.
     */
    private static final int[] DIR_TRANSFORM = {
         0, -1,
         1, -1,
         1,  0,
         1,  1,
         0,  1,
        -1,  1,
        -1,  0,
        -1, -1
    };
    private int s_hotspotGridX;
    private int s_hotspotGridY;
    /**
     * 33 columns by 21 rows of cell values.
     */
    private byte[] s_valueOfGrid = new byte[693];
    private static int s_towardGridX;
    private static int s_towardGridY;
    public static int s_markX;
    public static int s_markY;
    private static int s_middlePointX;
    private static int s_middlePointY;
    /**
     * One flag per player index, 0..10.
     */
    private boolean[] m_haveNewOrder = new boolean[11];
    private boolean m_needRefresh;
    public int m_attackGridLine;
    public int m_defendGridLine;
    public static int s_matchState = -1;
    public static int s_kickTeamID;
    private static CTeam s_kickTeam;
    public static int s_kickPlayerID;
    protected static CPlayer s_kickPlayer;
    private static int s_placementX;
    private static int s_placementY;
    public static int s_period;
    public static boolean s_penaltySuccessful;
    public static boolean s_sideCelebration = false;
    public static CPlayer s_sideCelePlayer = null;
    public static int nWall;
    public static boolean s_chooseShoot;
    public int m_emotionMode = 0;
    public int m_emotionRun = 0;
    public int m_emotionCount;
    public int m_emotionFacePointX;
    public int m_emotionFacePointY;
    public static CPlayer s_offsidePlayer = null;
    public static CPlayer s_injuredPlayer = null;
    public int m_morale;
    public int m_moraleState = 0;

    private static void setPeriod(int period) {
        s_period = period;
        switch (period) {
        case 5:
            // Periods 5 and 6 read s_kickPlayer and s_kickTeam, which must be set first.
            CPlayer player = s_kickPlayer;
            Device.setSpecialCamera(false, player.m_screenX, player.m_screenY, 16, player.m_currDir);
            break;
        case 6:
            if (s_kickTeam.m_leftSide) {
                Device.setSpecialCamera(false, 2127, 306, 16, -1);
            } else {
                Device.setSpecialCamera(false, 645, 810, 16, -1);
            }
            break;
        case 7:
            CPlayer.s_radar = 3;
            CPlayer.s_power = 0;
            s_chooseShoot = true;
            break;
        case 8:
            // Radar 2 sets power 4 and radar 3 sets power 1; any other radar value leaves power
            // unchanged.
            if (CPlayer.s_radar == 2) {
                CPlayer.s_power = 4;
            } else if (CPlayer.s_radar == 3) {
                CPlayer.s_power = 1;
            }
            break;
        case 9:
            Device.setNormalCamera(true);
            Device.updateCamera(true);
            break;
        }
    }

    public static void initPlacementPos(int matchState) {
        // With whichHalf 99 only the goalkeeper facing the kick is placed and every other player
        // keeps his position.
        if (Device.s_whichHalf == 99) {
            CPlayer player = s_kickTeam.m_opTeam.m_GK;
            player.m_posX = 135168;
            player.m_posY = 0;
            player.m_currDir = 6;
            return;
        }

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 11; j++) {
                CPlayer player = s_teams[i].m_players[j];
                // Goalkeepers and match state 0 snap straight to the destination; everyone else
                // moves to the point getPointBetweenTwoPoint leaves in s_middlePointX and
                // s_middlePointY.
                if (j == 0 || matchState == 0) {
                    player.m_posX = player.m_destX;
                    player.m_posY = player.m_destY;
                } else {
                    getPointBetweenTwoPoint(matchState, player.m_posX, player.m_posY,
                            player.m_destX, player.m_destY);
                    player.m_posX = s_middlePointX;
                    player.m_posY = s_middlePointY;
                }
            }
        }
    }

    private void refreshCoachPlacementOrder() {
        calGridCoordinates();
        m_needRefresh = false;
        s_hotspotGridX = PosToGrid(s_placementX);
        s_hotspotGridY = PosToGrid(s_placementY);

        if (s_matchState == 4) {
            // In match state 4 the hotspot column is set from the team lines, 6 past the defending
            // line or 4 short of the attacking line, instead of from the placement point.
            int hotspotX = m_state == -1 ? m_defendGridLine + 6 : m_attackGridLine - 4;
            s_hotspotGridX = hotspotX;
            setDefaultPosition(hotspotX);
        } else {
            setDefaultPosition(PosToGrid(s_placementX));
        }

        gkRefreshCoachPlacementOrder();
        // The grid is reset from Device.s_array0_byte, so no cell marks from an earlier order
        // survive into the marks set below.
        System.arraycopy(Device.s_array0_byte, 0, s_valueOfGrid, 0, 693);

        if (s_matchState == 6 || s_matchState == 7) {
            setGridValue(s_hotspotGridX, s_hotspotGridY, 4, m_ID + 1, -1, false);
        } else if (s_matchState == 8) {
            int startX;
            int endX;
            if (s_kickTeamID != m_ID) {
                startX = -16;
                endX = -11;
            } else {
                startX = 11;
                endX = 16;
            }

            // grid is 33 columns of 21 cells; mark rows -6..6 of each column
            int index = (startX + 16) * 21 + 4;
            int stride = 8;
            for (int x = startX; x <= endX; x++) {
                for (int y = -6; y <= 6; y++) {
                    // OR keeps any bit already set in the cell and adds this team's value m_ID +
                    // 1.
                    s_valueOfGrid[index++] |= m_ID + 1;
                }
                index += stride;
            }
        } else {
            setGridValue(s_hotspotGridX, s_hotspotGridY, 1, m_ID + 1, -1, false);
        }

        for (int i = 1; i < 11; i++) {
            m_players[i].m_coachSetTacState = 0;
        }

        if ((s_matchState == 6 || s_matchState == 7) && s_period >= 3 && m_state == -1) {
            // The wall is taken from the back of the roster (10, 9, ...), so nWall must stay at
            // most 10 to keep the goalkeeper out of it.
            for (int i = 0; i < nWall; i++) {
                CPlayer player = m_players[10 - i];
                player.m_coachSetTacState = 11;
                setGridValue(PosToGrid(player.m_posX), PosToGrid(player.m_posY), 2,
                        m_ID + 1, -1, false);
                if (player.m_isFocus) {
                    setFocusPlayer();
                }
            }
        }

        if (s_period >= 3) {
            if (m_ID == s_kickTeamID) {
                s_kickPlayer.m_coachSetTacState = 9;
            }

            if (m_state == 1 && s_matchState != 8) {
                int radius = 0;
                if (s_matchState == 3 || s_matchState == 5) {
                    radius = 2;
                } else if (s_matchState == 4 || s_matchState == 6 || s_matchState == 7) {
                    radius = 4;
                }

                // DIR_TRANSFORM holds one (dx, dy) pair per direction, so the direction is doubled
                // to index the pair; convertDir must return 0..7 or the read leaves the table.
                // Example: direction 2 gives index 4, the pair (1, 0), so with radius 4 the target
                // is 4 columns to the right of the hotspot.
                int dir = convertDir(s_kickPlayer.m_currDir) << 1;
                int destGridX = s_hotspotGridX + radius * DIR_TRANSFORM[dir];
                int destGridY = s_hotspotGridY + radius * DIR_TRANSFORM[dir + 1];
                int playerNo = findNearstPlayer(destGridX, destGridY, true);
                m_players[playerNo].m_coachSetTacState = 10;
                selectGoodSpace(playerNo, destGridX, destGridY, false);
            } else {
                for (int i = 1; i < 11; i++) {
                    int tacState = m_opTeam.m_players[i].m_tacState;
                    if (tacState == 10 || tacState == 4) {
                        if (tacState == 4) {
                            getMarkPos(i, 1);
                        } else {
                            getMarkPos(i, 2);
                        }

                        int destGridX = PosToGrid(s_markX);
                        int destGridY = PosToGrid(s_markY);
                        int playerNo = findNearstPlayer(destGridX, destGridY, true);
                        m_players[playerNo].m_coachSetTacState = 8;
                        m_players[playerNo].m_coachSetMarkID = i;
                        selectGoodSpace(playerNo, destGridX, destGridY, false);
                    }
                }
            }
        }

        if ((s_matchState == 5 || (s_matchState == 7 && s_hotspotGridX > 0))
                && m_state == 1) {
            int num = 3;
            if (s_matchState == 5) {
                num += 2;
            }

            for (int i = 0; i < num; i++) {
                getTowardGrid(1);
                int playerNo = findNearstPlayer(s_towardGridX, s_towardGridY, true);
                m_players[playerNo].m_coachSetTacState = 4;
                selectGoodSpace(playerNo, s_towardGridX, s_towardGridY, false);
            }
        }

        // Only the kicker and the goalkeeper he faces keep an order; setting -1 rather than 0 also
        // keeps the rest out of the support pass below.
        if (Device.s_whichHalf == 99) {
            for (int i = 0; i < 11; i++) {
                if (m_players[i] != s_kickPlayer && m_players[i] != s_kickTeam.m_opTeam.m_GK) {
                    m_players[i].m_coachSetTacState = -1;
                }
            }
        }

        for (int i = 1; i < 11; i++) {
            // Only players still without an order get a support cell; in period 1 they are then
            // set to state 12.
            if (m_players[i].m_coachSetTacState == 0) {
                getSupportGrid(i);
                if (s_period == 1) {
                    m_players[i].m_coachSetTacState = 12;
                }
            }

            // A player in state 11 whose state is unchanged keeps his previous m_haveNewOrder
            // value; a marker (state 8) gets a new order only when his mark target changed, and
            // anyone else only when his destination cell changed.
            if (m_players[i].m_tacState != m_players[i].m_coachSetTacState) {
                m_haveNewOrder[i] = true;
            } else if (m_players[i].m_tacState == 8) {
                m_haveNewOrder[i] = m_players[i].m_markID != m_players[i].m_coachSetMarkID;
            } else if (m_players[i].m_tacState != 11) {
                m_haveNewOrder[i] = m_players[i].m_destGridX != m_players[i].m_coachSetDestGridX
                        || m_players[i].m_destGridY != m_players[i].m_coachSetDestGridY;
            }
        }
    }

    public void refreshEmotionOrder() {
        m_needRefresh = false;
        System.arraycopy(Device.s_array0_byte, 0, s_valueOfGrid, 0, 693);

        for (int i = 0; i < 11; i++) {
            m_players[i].m_coachSetTacState = 200;
        }

        switch (s_matchState) {
        case 1:
        case 9:
            if (s_matchState == 9 && !s_sideCelebration) {
                if (Actor.s_football.m_vX == 0 && Actor.s_football.m_vY == 0) {
                    Device.setSpecialCamera(false, 1391, 560, 1, -1);
                }

                for (int i = 0; i < 11; i++) {
                    m_players[i].m_coachSetTacState = 205;
                    m_players[i].m_coachSetDestGridX = -1;
                    m_players[i].m_coachSetDestGridY = m_leftSide ? -12 : 12;
                }
            } else if ((1 - s_kickTeamID == m_ID && s_matchState == 1)
                    || (m_goals > m_opTeam.m_goals && s_matchState == 9)) {
                int destGridX;
                int destGridY;
                if (s_sideCelebration) {
                    // The celebration corner takes the sign of the celebrating player's grid
                    // position, giving one of (+-8, +-10).
                    destGridX = PosToGrid(s_sideCelePlayer.m_posX) > 0 ? 8 : -8;
                    destGridY = PosToGrid(s_sideCelePlayer.m_posY) >= 0 ? 10 : -10;
                } else {
                    destGridX = 16;
                    destGridY = Device.random(0, 1) == 0 ? 10 : -10;
                }

                m_emotionMode = Device.random(0, 9) < 6 ? 2 : 14;
                CPlayer player = null;
                if (s_sideCelebration) {
                    player = s_sideCelePlayer;
                } else if (CPlayer.s_ballLastOwner != null
                        && CPlayer.s_ballLastOwner.m_myTeam.m_ID == 1 - s_kickTeamID) {
                    player = CPlayer.s_ballLastOwner;
                }

                if (player != null) {
                    if (Device.random(0, 9) < 6) {
                        m_emotionRun = Device.random(0, 2);
                        m_emotionCount = 0;
                    } else {
                        // In this branch the target moves 3 columns and 2 rows toward the centre,
                        // e.g. (16, 10) becomes (13, 8).
                        m_emotionRun = Device.random(3, 4);
                        m_emotionCount = 1;
                        destGridX += destGridX > 0 ? -3 : 3;
                        destGridY += destGridY > 0 ? -2 : 2;
                    }

                    Device.setSpecialCamera(false, player, false);
                    player.m_coachSetTacState = 201;
                    selectGoodSpace(player.m_Number, destGridX, destGridY, false);
                } else {
                    m_emotionRun = 0;
                    Device.setSpecialCamera(false, m_opTeam.m_GK, false);
                }

                m_emotionFacePointX = GridToPos(destGridX);
                m_emotionFacePointY = GridToPos(destGridY);
                for (int i = 0; i < 11; i++) {
                    // Players still in the default state 200 join the celebration only when
                    // sameSide is set.
                    if (m_players[i].m_coachSetTacState == 200) {
                        boolean sameSide = false;
                        if (s_matchState == 9) {
                            if (Device.s_whichHalf == 99) {
                                // With whichHalf 99 every third player (0, 3, 6, 9) joins.
                                sameSide = i % 3 == 0;
                            } else if ((s_sideCelePlayer.m_posX > 0 && m_players[i].m_posX > 0)
                                    || (s_sideCelePlayer.m_posX < 0 && m_players[i].m_posX < 0)) {
                                sameSide = true;
                            }
                        } else if (PosToGrid(m_players[i].m_posX) > 8) {
                            sameSide = PosToGrid(m_players[i].m_posX) > 8;
                        }

                        if (sameSide) {
                            m_players[i].m_coachSetTacState = 202;
                            selectGoodSpace(i, destGridX, destGridY, false);
                        }
                    }
                }
            } else {
                for (int i = 0; i < 11; i++) {
                    m_players[i].m_coachSetTacState = 203;
                }
            }
            break;
        case 6:
            // s_offsidePlayer is read without a null test and must be set in match state 6.
            if (s_offsidePlayer.m_myTeam.m_ID == m_ID) {
                s_offsidePlayer.m_coachSetTacState = 203;
            }
            break;
        case 7:
            if (s_injuredPlayer != null && s_injuredPlayer.m_myTeam.m_ID == m_ID) {
                s_injuredPlayer.m_coachSetTacState = 207;
            }
            break;
        case 8:
            if (Device.s_whichHalf != 99) {
                if (s_injuredPlayer != null && s_injuredPlayer.m_myTeam.m_ID == m_ID) {
                    s_injuredPlayer.m_coachSetTacState = 207;
                }
            } else if (s_penaltySuccessful) {
                if (m_ID == 1 - s_kickTeamID) {
                    m_emotionRun = 0;
                    m_players[s_kickPlayerID].m_coachSetTacState = 201;
                    m_players[s_kickPlayerID].m_coachSetDestGridX = 0;
                    m_players[s_kickPlayerID].m_coachSetDestGridY = 0;
                } else {
                    m_GK.m_coachSetTacState = 203;
                }
            } else if (m_ID == 1 - s_kickTeamID) {
                m_players[s_kickPlayerID].m_coachSetTacState = 203;
            }
            break;
        case 101:
            for (int i = 0; i < 11; i++) {
                m_players[i].m_coachSetTacState = 206;
            }
            Device.setSpecialCamera(false, 986, 371, 2, -1);
            break;
        case 102:
            for (int i = 0; i < 11; i++) {
                m_players[i].m_coachSetTacState = 206;
            }
            Device.setSpecialCamera(false, 1839, 182, 3, -1);
            break;
        }

        // This only sets flags; a flag already true is never cleared here.
        for (int i = 0; i < 11; i++) {
            if (m_players[i].m_tacState != m_players[i].m_coachSetTacState) {
                m_haveNewOrder[i] = true;
            }
        }
    }

    public static boolean isPlayerOffside(CPlayer player) {
        // The player == null test comes before any dereference of player, so its place in this
        // chain matters; s_ballLastOwner is read unguarded and must be set.
        if (Device.s_aiMode == 2
                || Device.s_aiMode == 1
                || Device.s_aiMode == 6
                || s_matchState != 0
                || player == null
                || Actor.s_ball_state == 2
                || Actor.s_ball_state == 9
                || Actor.s_ball_state == 3
                || CPlayer.s_ballLastOwner.m_myTeam.m_ID != player.m_myTeam.m_ID) {
            return false;
        }

        if (player.m_myTeam.m_leftSide) {
            // The player must be at least 1024 ahead of the last ball owner in his attacking
            // direction, which is +x for the left-side team.
            if (player.m_posX < CPlayer.s_ballLastOwner.m_posX + 1024) {
                return false;
            }
        } else if (player.m_posX > CPlayer.s_ballLastOwner.m_posX - 1024) {
            return false;
        }

        int teamID = 1 - player.m_myTeam.m_ID;
        int lastPlayerX = 2560;
        if (CPlayer.s_ballOwner != null) {
            // The margin grows by one eighth of the x and y distances to whoever holds, or last
            // held, the ball. Example: distances of 8192 and 4096 add 1024 + 512, so the margin is
            // 3584.
            lastPlayerX += (Math.abs(player.m_posX - CPlayer.s_ballOwner.m_posX) >> 3)
                    + (Math.abs(player.m_posY - CPlayer.s_ballOwner.m_posY) >> 3);
        } else {
            lastPlayerX += (Math.abs(player.m_posX - CPlayer.s_ballLastOwner.m_posX) >> 3)
                    + (Math.abs(player.m_posY - CPlayer.s_ballLastOwner.m_posY) >> 3);
        }

        if (player.m_myTeam.m_leftSide) {
            if (player.m_posX < 0) {
                return false;
            }

            // Offside only if the player is at least lastPlayerX beyond every outfield opponent;
            // index 0 is skipped.
            for (int i = 1; i < 11; i++) {
                CPlayer tmpPlayer = s_teams[teamID].m_players[i];
                if (player.m_posX < tmpPlayer.m_posX + lastPlayerX) {
                    return false;
                }
            }
        } else {
            if (player.m_posX > 0) {
                return false;
            }

            for (int i = 1; i < 11; i++) {
                CPlayer tmpPlayer = s_teams[teamID].m_players[i];
                if (player.m_posX > tmpPlayer.m_posX - lastPlayerX) {
                    return false;
                }
            }
        }

        return true;
    }

    private void updateMorale() {
        // Entry needs morale above 107 and exit needs it below 107, so exactly 107 keeps the
        // current state. The state flag makes the boost apply once on entry and undo once on exit.
        if (m_moraleState == 0 && m_morale > 107) {
            m_moraleState = 1;
            for (int i = 0; i < 11; i++) {
                m_players[i].updateProperties(1, 1, 1, 1);
            }
        } else if (m_moraleState == 1 && m_morale < 107) {
            m_moraleState = 0;
            for (int i = 0; i < 11; i++) {
                m_players[i].restoreProperties();
            }
        }
    }

    public void addMorale(int morale) {
        m_morale += morale;
        // Morale is capped at 110; the flash starts only for a gain of exactly 20 on a team of
        // type 0 and ends 10 ticks later.
        if (m_morale > 110) {
            m_morale = 110;
        }

        if (morale == 20 && m_type == 0) {
            Device.s_moraleFlash = true;
            Device.s_moraleStop = Device.s_tickCounter + 10L;
        }
    }

    public void deMorale(int morale) {
        m_morale -= morale;
        // Morale is floored at 0.
        if (m_morale < 0) {
            m_morale = 0;
        }
    }
}
