/**
 * Holds one side's eleven players; its static fields hold the match state machine shared by both
 * teams. s_teams is indexed by team ID 0 or 1, and player index 0 is the goalkeeper.
 */
public class CTeam {
    public static CTeam[] s_teams;
    public static CTeam s_team0;
    public static CTeam s_team1;
    public CTeam m_opTeam;
    public boolean m_leftSide;
    public CPlayer m_players[] = new CPlayer[11];
    public CPlayer m_GK;
    public int m_type;
    public int m_goals;
    public static int s_leftTeamID;

    private static int s_middlePointX;
    private static int s_middlePointY;

    static CPlayer s_potentialPlayer;

    /**
     * Both start at -1, so the first call reports no state change.
     */
    public static int s_matchState = -1, s_matchLastState = s_matchState;
    private static boolean s_matchStateChanged;

    public static int s_kickTeamID;
    private static CTeam s_kickTeam;

    public static int s_kickPlayerID;
    protected static CPlayer s_kickPlayer;

    private static int s_placementX;
    private static int s_placementY;
    public static int s_part = 1;
    /**
     * s_Lastperiod starts equal to s_period, so the first call sees no period change either.
     */
    public static int s_period, s_Lastperiod = s_period;
    public static int s_ctrMatchState;
    private static boolean s_allowPass;
    private static boolean s_allowLongPass;
    public static boolean s_allowShoot;
    public static int s_placementScreenCursorX, s_placementScreenCursorY;
    private static int s_kickToX, s_kickToY;
    public static boolean s_isGKSavingPenalty;
    public static int s_savePenaltyDir;
    public static int s_shootoutRound;
    /*
     * shootout result in form of (A0, B0, A1, B1, A2, B2...)
     */
    public static boolean s_shootoutResult[] = new boolean[10];
    /** Whether the last penalty kick(s) was successful or not. */
    public static boolean s_penaltySuccessful;
    /** For internal timer. */
    public static long s_penaltyEndTime;
    public static boolean s_sideCelebration = false;
    public static int nWall;

    public static boolean s_replayFinish;
    public static boolean s_chooseShoot;
    public static int s_assistPosState;

    // Tutorial
    public static CPlayer s_injuredPlayer = null;
    public static int s_newtutorialStep;
    public static boolean s_taskFinish;

    /**
     * Runs one tick of the match state machine. s_matchState picks the situation: 0 evaluates a
     * shootout kick, 1 to 8 are restarts from a placed ball, 9 ends the match, and 101/102 lead
     * into state 2. s_period picks the step within that situation. Returns true from period 2 when
     * the camera move or replay takes over, from periods 5 and 8, and for an unhandled period;
     * returns false otherwise.
     */
    public static boolean updatePlacement() {
        // A change is reported when either the state or the period differs from the previous call.
        // The last values are stored right after, so the flag is true for only one call per
        // change.
        s_matchStateChanged = (s_matchLastState != s_matchState) || (s_Lastperiod != s_period);
        s_matchLastState = s_matchState;
        s_Lastperiod = s_period;
        // All tick thresholds below count calls of this method since the counter was last
        // assigned.
        s_ctrMatchState++;

        switch (s_matchState) {
            case 0:
            // Penalty shootout: evaluate the shot once its time is over
            if ((Device.s_whichHalf == 99) && (Device.s_tickCounter > s_penaltyEndTime)) {
                Actor.netTag = false;
                if (s_penaltySuccessful) {
                    // The goal is credited to the team indexed by the round's parity, not by
                    // s_kickTeamID.
                    s_teams[s_shootoutRound % 2].m_goals++;
                    Device.recordGoalInfo(s_leftTeamID);
                } // end if

                // Slots wrap every 10 rounds. Since 10 is even, each sudden-death pair still lands
                // on an even slot followed by an odd one.
                s_shootoutResult[s_shootoutRound % 10] = s_penaltySuccessful;
                int winTeam = 2;
                // Within the first 10 kicks, the remaining slots are filled with the outcome least
                // favourable to the team that just kicked. After a goal, the opponent scores every
                // remaining kick and this team misses all of them; after a miss it is the reverse.
                // If the kicker still leads (or still trails), the result is already decided.
                // Example: results T,F,T,F,T,F and round 6 scores; slots 7 and 9 become true and
                // slot 8 false, giving 4 against 2, so the kicking team wins before round 10.
                if (s_shootoutRound < 10) {
                    // fill the remaining rounds with alternating results and see whether the outcome is already decided
                    boolean teamBscore = s_penaltySuccessful;
                    for (int i = s_shootoutRound + 1; i < 10; ++i) {
                        s_shootoutResult[i] = teamBscore;
                        teamBscore = !teamBscore;
                    } // end for
                    int teamA = 0;
                    int teamB = 0;
                    // teamA counts the successful slots whose parity equals s_kickTeamID, and
                    // teamB counts the rest.
                    for (int i = 0; i < 10; ++i) {
                        if (s_shootoutResult[i]) {
                            if (i % 2 == s_kickTeamID) {
                                ++teamA;
                            } // end if
                            else {
                                ++teamB;
                            } // end else
                        } // end if
                    } // end for
                    if (s_penaltySuccessful) {
                        if (teamA > teamB) {
                            winTeam = s_kickTeamID;
                        } // end if
                    } // end if
                    else {
                        if (teamA < teamB) {
                            winTeam = 1 - s_kickTeamID;
                        } // end if
                    } // end else
                } // end if
                else {
                    // From round 10 on it is sudden death. A winner exists only after the second
                    // kick of a pair (an odd round), when the two results of that pair differ. An
                    // odd round makes round % 10 at least 1, so the index minus one stays in
                    // range.
                    if (s_shootoutRound % 2 == 1 && s_shootoutResult[s_shootoutRound % 10] != s_shootoutResult[(s_shootoutRound % 10) - 1]) {
                        // have winner
                        if (s_penaltySuccessful) {
                            winTeam = s_kickTeamID;
                        } // end if
                        else {
                            winTeam = 1 - s_kickTeamID;
                        } // end else
                    } // end if
                } // end else
                // winTeam stays 2 while the shootout is undecided. The teams then swap ends for
                // the next kick, so the left-team ID and both m_leftSide flags must flip together.
                if (winTeam == 2) {
                    // goto next penalty round
                    s_leftTeamID = 1 - s_leftTeamID;
                    s_team0.m_leftSide = !s_team0.m_leftSide;
                    s_team1.m_leftSide = !s_team1.m_leftSide;
                    setMatchState(8, s_leftTeamID, 101888, 1024);
                    ++s_shootoutRound;
                } // end if
                else {
                    // end game
                    setMatchState(9, s_leftTeamID, Actor.s_football.m_posX, Actor.s_football.m_posY);
                    Device.menuStatusAfterLoad = 106;
                    // This is a saturating counter that stops at 0xFF (255).
                    if (Device.s_gameRunTime < 0xFF) {
                        ++Device.s_gameRunTime;
                    } // end if
                } // end else
            } // end if
            return false;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            s_kickTeam.calGridCoordinates();

            switch (s_period) {
                case 0:
                // This fires one tick before the tutorial cut below, while the state is still 1.
                if ((Device.s_aiMode == 6) && s_matchState == 1 && s_ctrMatchState == 19) {
                    if (s_newtutorialStep == 8 && s_kickTeamID == 1) {
                        s_taskFinish = true;
                    } // end if
                } // end if
                // In tutorial mode the kick-off intro is cut at tick 20 and turned into state 2 by
                // direct assignment. s_matchLastState still holds 1, so the next call reports a
                // state change.
                if ((Device.s_aiMode == 6) && s_matchState == 1 && s_ctrMatchState == 20) {
                    if (s_newtutorialStep != 50 && s_newtutorialStep != 54) {
                        setTutorialStep(s_newtutorialStep, 288);
                    } // end if
                    s_matchState = 2;
                    s_ctrMatchState = 200;
                } // end if
                else if ((Device.s_aiMode == 2) && (s_matchState == 1) && (s_ctrMatchState == 20)) {
                    s_matchState = 2;
                    s_ctrMatchState = 200;
                } // end else if
                if (s_matchState == 6) {
                    if (s_ctrMatchState == 1) {
                        Device.playSound(4);
                    } // end if
                    if (s_ctrMatchState >= 50) {
                        s_ctrMatchState = 200;
                    } // end if
                } // end if
                else if ((s_matchState == 8 && Device.s_whichHalf != 99)
                        || (s_matchState == 7)) {
                    if (s_ctrMatchState == 1) {
                        Device.playSound(4);
                    } // end if
                    // Without an injured player the intro ends at once. Otherwise it lasts 25
                    // ticks, and then the injured player is released.
                    if (s_injuredPlayer == null || s_ctrMatchState >= 25) {
                        s_ctrMatchState = 200;
                        s_injuredPlayer = null;
                    } // end if
                } // end else if
                else if ((s_matchState == 8) && (Device.s_whichHalf == 99) && (s_shootoutRound != 0)) {
                    if (s_ctrMatchState >= 50) {
                        s_ctrMatchState = 200;
                    } // end if
                } // end else if
                else if ((s_matchState == 1) && (Device.s_aiMode != 6)) {
                    // The intro can be skipped with key mask 8448 from tick 10 on. After 150 ticks
                    // it ends by itself, unless a side celebration is still running.
                    if ((s_ctrMatchState >= 10) && Device.haveKeyPressed(8448)) {
                        s_ctrMatchState = 200;
                    } else if (s_ctrMatchState >= 150) {
                        if (!s_sideCelebration) {
                            s_ctrMatchState = 200;
                        } // end if
                    } // end else if
                } // end else if
                else if (s_matchState != 1) {
                    s_ctrMatchState = 200;
                } // end else if
                if ((s_matchState == 1) && (s_ctrMatchState == 5) && (Device.s_aiMode != 6)) {
                    Device.playSound(5);
                }
                // Kick-Off?
                if (s_ctrMatchState >= 200) {
                    s_period = s_matchState == 2 || s_matchState == 1 ? 2 : 1;
                    if ((s_matchState == 7) || (s_matchState == 6)) {
                        Device.setSpecialCamera(false, Device.s_camX, Device.s_camY, 0, 0);
                    } // end if
                } // end if
                // From tick 5 on, any ball owner drops the ball where it is, except in a shootout
                // or while the goalkeeper holds it.
                if (s_ctrMatchState >= 5) {
                    if (CPlayer.s_ballOwner != null) {
                        if (Device.s_whichHalf != 99 && !Actor.s_ball_heldbygk) {
                            CPlayer.s_ballOwner.loseBall();
                            Actor.putBallOnGround(Actor.s_football.m_posX, Actor.s_football.m_posY);
                        }
                    } // end if
                } // end if
                return false;
                case 1:
                // The counter carries over from the 200 set in period 0, so sound 4 plays on the
                // second tick here. Period 2 starts once the counter reaches 250, about 50 ticks
                // later; a shootout kick jumps straight to 250.
                if (s_matchState >= 3 && s_matchState <= 8 && s_matchState != 7 && s_matchState != 6 && Device.s_whichHalf != 99) {
                    if (s_ctrMatchState == 202) {
                        Device.playSound(4);
                    }
                } // end if
                if (s_matchState == 8 && Device.s_whichHalf == 99) { // Shootout
                    s_ctrMatchState = 250;
                }
                if (s_ctrMatchState >= 250) {
                    s_period = 2;
                }
                return false;
                case 2:
                // Kick-offs (outside aiMode 2) run the opening camera move until s_replayFinish is
                // set. A goal kick with a pending replay switches to menu status 51 instead. Both
                // return true before any placement happens.
                if ((s_matchState == 1 || (s_matchState == 4 && Device.s_needReplay)) && Device.s_aiMode != 2 && !s_replayFinish) {
                    if (s_matchState == 1) {
                        int camStartX;
                        int camStartY;
                        int camEndX;
                        int camEndY;
                        // The camera moves between two fixed points, in the direction given by the
                        // sign of the ball's x.
                        if (Actor.s_football.m_posX > 0) {
                            camStartX = 690;
                            camStartY = 101;
                            camEndX = 499;
                            camEndY = 165;
                        } else {
                            camStartX = 499;
                            camStartY = 165;
                            camEndX = 690;
                            camEndY = 101;
                        }
                        Device.setSpecialCamera(true, camStartX, camStartY, 0, -1);
                        Device.updateCamera(true);
                        Device.setSpecialCamera(false, camEndX, camEndY, 3, -1);
                        if (s_kickTeamID == 1) {
                            if (Device.random(0, 1) == 0) {
                                Device.setTifo(0, 2);
                            } else {
                                Device.setTifo(2, 2);
                            }
                        } else if (Device.random(0, 1) == 0) {
                            Device.setTifo(4, 2);
                        } else {
                            Device.setTifo(6, 2);
                        }
                        Device.s_reporterStr = null;
                        // One of four reporter texts is picked, starting at index 249.
                        int reporterStrCount = 4;
                        Device.s_strIndex = 249;
                        Device.s_strIndex += Device.random(0, reporterStrCount - 1);
                        Device.s_reporterStr = Device.s_texts[Device.s_strIndex];
                        Device.splashVarToZero();
                        Device.getCurSoccer();
                        setMatchState(103, s_kickTeamID, 0, 3840);
                        Device.s_lastSubsLeft = Device.s_subsLeft;
                    } else {
                        Device.setGameStatus(2);
                        Device.setMenuStatus(51);
                    }
                    return true;
                }
                // Reaching placement clears all replay state, so the next kick-off or replay
                // request starts afresh.
                s_replayFinish = false;
                Device.s_needReplay = false;
                Device.s_startIndexOfReplay = Device.s_endIndexOfReplay = 0;
                Device.s_haveSavedReplay = false;
                Actor.netTag = false;
                // After a substitution, only team0's players are re-initialised.
                if (Device.s_playerChanged) {
                    for (int i = 0; i < 11; ++i) {
                        s_team0.m_players[i].initProperties();
                    } // end for
                    Device.s_playerChanged = false;
                } // end if
                // States 1 and 2 call neither, so they place the ball at whatever s_placementX/Y
                // already hold.
                if (s_matchState == 3 || s_matchState == 4 || s_matchState == 5) {
                    initPlacementPos(40);
                } // end if
                else if (s_matchState == 6 || s_matchState == 7 || s_matchState == 8) {
                    initPlacementPos(0);
                }

                Actor.putBallOnGround(s_placementX, s_placementY);

                if (s_matchState == 1 || s_matchState == 2) {
                    clearAll();
                    s_kickPlayerID = 10;
                    s_kickPlayer = s_kickTeam.m_players[s_kickPlayerID];
                    s_kickPlayer.m_posX = s_placementX;
                    s_kickPlayer.m_posY = s_placementY + (s_kickTeamID == s_leftTeamID ? 1536 : -1536);
                    s_kickPlayer.m_currDir = s_kickTeamID == s_leftTeamID ? 0 : 4;
                    s_kickTeam.m_players[9].m_posX = 0;
                    s_kickTeam.m_players[9].m_posY = s_kickTeamID == s_leftTeamID ? -3072 : 10752;
                    s_kickTeam.m_players[9].m_currDir = (s_kickTeamID == s_leftTeamID ? 4 : 0);
                    if (s_kickTeam.m_leftSide) {
                        s_teams[1 - s_kickTeamID].m_players[10].m_posX = s_kickTeam.m_leftSide ? 15360 : -15360;
                        s_teams[1 - s_kickTeamID].m_players[10].m_posY = s_kickTeam.m_leftSide ? -15360 : 15360;
                        s_teams[1 - s_kickTeamID].m_players[10].m_currDir = s_teams[1 - s_kickTeamID].m_players[10].m_dirToBall;
                        s_teams[1 - s_kickTeamID].m_players[9].m_posX = s_kickTeam.m_leftSide ? 2560 : -2560;
                        s_teams[1 - s_kickTeamID].m_players[9].m_posY = s_kickTeam.m_leftSide ? -23040 : 23040;
                        s_teams[1 - s_kickTeamID].m_players[9].m_currDir = s_teams[1 - s_kickTeamID].m_players[10].m_dirToBall;
                    } // end if

                    // kick off sound
                    if (Device.gameStatus == 4 && Device.s_aiMode == 0) {
                        Device.playSound(4);
                    }
                } // end if
                else if (s_matchState == 3) {
                    // the nearest player takes the throw-in
                    int gridX = s_kickTeam.PosToGrid(s_placementX);
                    int gridY = s_kickTeam.PosToGrid(s_placementY);
                    s_kickPlayerID = s_kickTeam.findNearstPlayer(gridX, gridY, true);
                    s_kickPlayer = s_kickTeam.m_players[s_kickPlayerID];
                    s_kickPlayer.m_posX = s_placementX;
                    s_kickPlayer.m_posY = s_placementY;
                    s_kickPlayer.m_currDir = s_placementY < 0 ? 0x04 : 0x00;
                    // Throw-in: the ball is held at height 7680 with zero velocity until released.
                    Actor.s_football.m_posZ = 7680;
                    Actor.s_football.m_vX = 0;
                    Actor.s_football.m_vY = 0;
                    Actor.s_football.m_vZ = 0;
                    Actor.s_ball_heldWhenThrowin = true;
                } // end else if
                else if (s_matchState == 4) {
                    s_kickPlayerID = 0; // always choose the GK
                    s_kickPlayer = s_kickTeam.m_players[s_kickPlayerID];
                    // Goal kick: the goalkeeper stands 5120 units behind the ball along x, on its
                    // own team's side.
                    s_kickPlayer.m_posX = s_placementX + (s_kickTeamID == s_leftTeamID ? -5120 : 5120);
                    s_kickPlayer.m_posY = s_placementY;
                    s_kickPlayer.m_currDir = s_kickTeamID == s_leftTeamID ? 0x02 : 0x06;
                } // end else if
                else if (s_matchState == 5) {
                    s_kickPlayerID = Device.random(0, 1) == 0 ? 5 : 8;
                    s_kickPlayer = s_kickTeam.m_players[s_kickPlayerID];
                    s_kickPlayer.m_posX = s_placementX;
                    // The corner taker (5 or 8) stands 5120 units beyond the ball, further from y
                    // = 0.
                    s_kickPlayer.m_posY = s_placementY + (s_placementY < 0 ? -5120 : 5120);
                    s_kickPlayer.m_currDir = s_placementY < 0 ? 0x04 : 0x00;
                } // end else if
                else if (s_matchState == 8) {
                    if (Device.s_whichHalf == 99) {
                        for (int i = 0; i < 11; ++i) {
                            // Both teams are lined up in two columns, except the goalkeeper (index
                            // 0) of the team not kicking, whom this loop does not move. x is -2560
                            // for team0 and 2560 for team1; y runs from -12800 at i = 0 to 12800
                            // at i = 10 in steps of 2560.
                            if (i != 0 || s_team0 == s_kickTeam) {
                                s_team0.m_players[i].m_posX = -40 << 6;
                                s_team0.m_players[i].m_posY = (-50 + (i * 10)) << 8;
                                s_team0.m_players[i].m_currDir = 0x02;
                                s_team0.m_players[i].stand(true);
                            } // end if
                            if (i != 0 || s_team1 == s_kickTeam) {
                                s_team1.m_players[i].m_posX = 40 << 6;
                                s_team1.m_players[i].m_posY = (-50 + (i * 10)) << 8;
                                s_team1.m_players[i].m_currDir = 0x06;
                                s_team1.m_players[i].stand(true);
                            } // end if
                        } // end for
                        // Kickers are taken from the end of the roster, one index per pair of
                        // rounds. Rounds 0 and 1 use index 10, rounds 2 and 3 use 9, rounds 20 and
                        // 21 use 0, and round 22 wraps back to 10. Adding 11 keeps the operand of
                        // % non-negative.
                        s_kickPlayerID = (10 - (s_shootoutRound >> 1) + 11) % 11;
                    } // end if
                    else
                        s_kickPlayerID = 10; // Last One
                    s_kickPlayer = s_kickTeam.m_players[s_kickPlayerID];
                    s_kickPlayer.m_posX = s_placementX + (s_kickTeamID == s_leftTeamID ? -5120 : 5120);
                    s_kickPlayer.m_posY = s_placementY;
                    s_kickPlayer.m_currDir = s_kickTeamID == s_leftTeamID ? 0x02 : 0x06;
                } // end else if
                else if ((s_matchState == 6) || (s_matchState == 7)) {
                    // goalX is in units of 256. The target goal lies at -520 << 8 when the team
                    // not kicking is on the left, and at +520 << 8 otherwise.
                    int goalX = ((1 - s_kickTeamID) == s_leftTeamID) ? -520 : 520;
                    int dirTo = CPlayer.dirTo((goalX << 8) - s_placementX, 0 - s_placementY);
                    // d is the direction opposite dirTo (e.g. dirTo 2 gives d 6). The taker
                    // therefore stands 20 << 8 = 5120 units behind the ball, facing the goal.
                    int d = (dirTo + 4) & 0x07;
                    int a = -1;
                    if (s_matchState == 6) {
                        s_kickPlayerID = Device.random(1, 4);
                    } // end if
                    else {
                        // prefer a star shooter or passer
                        for (int i = 0; i <= 10; ++i) {
                            if ((((s_kickTeam.m_players[i].m_starAbility & 4) != 0)
                                    || ((s_kickTeam.m_players[i].m_starAbility & 2) != 0))) {
                                if (a == -1) {
                                    a = i;
                                } // end if
                                else {
                                    if (Device.random(0, 2) == 0) {
                                        a = i;
                                    } // end if
                                } // end else
                            } // end if
                        } // end for
                        // With no star candidate, the first player with m_character 10 is taken,
                        // then a random index 5..8.
                        if (a == -1) {
                            for (int i = 0; i <= 10; ++i) {
                                if ((s_kickTeam.m_players[i].m_character == 10)) {
                                    a = i;
                                    break;
                                } // end if
                            } // end for
                        } // end if
                        if (a == -1) {
                            a = Device.random(5, 8);
                        } // end if
                        s_kickPlayerID = a;
                    } // end else
                    s_kickPlayer = s_kickTeam.m_players[s_kickPlayerID];
                    CPlayer.parseVector((20 << 8), (d));
                    s_kickPlayer.m_posX = s_placementX + CPlayer.s_vectorX;
                    s_kickPlayer.m_posY = s_placementY + CPlayer.s_vectorY;
                    s_kickPlayer.m_currDir = dirTo;
                    // build a wall when the kick is taken in the opponent's half
                    if (s_kickTeamID == s_leftTeamID && s_placementX > 0
                            || s_kickTeamID != s_leftTeamID && s_placementX < 0) {
                        // Wall size depends on the distance to the goal in units of 256. Over 470
                        // there is no wall, over 320 three players, otherwise five. Five drops by
                        // one for a diagonal dirTo and by two for dirTo 0 or 4, so dirTo 1 gives
                        // four and dirTo 0 gives three.
                        int distance = Device.fastDistance((goalX << 8) - s_placementX, 0 - s_placementY);
                        if (distance >> 8 > 470) {
                            nWall = 0;
                        } else if (distance >> 8 > 320) {
                            nWall = 3;
                        } else {
                            nWall = 5;
                            if (dirTo != 2 && dirTo != 6) {
                                if (dirTo != 0 && dirTo != 4) {
                                    nWall--;
                                } else {
                                    nWall -= 2;
                                }
                            }
                        }
                        if (nWall != 0) {
                            int defendTeamID = 1 - s_kickTeamID;
                            // Defender 10 stands on the point computed between goal and ball. The
                            // others alternate sides along d ± 2, a quarter turn from d: i = 0 and
                            // 1 stand 1536 units to either side, i = 2 and 3 stand 3072. Players 9
                            // down to 10 - (nWall - 1) are used.
                            getPointBetweenTwoPoint(92, goalX << 8, 0, s_placementX, s_placementY);
                            s_teams[defendTeamID].m_players[10].m_posX = s_middlePointX;
                            s_teams[defendTeamID].m_players[10].m_posY = s_middlePointY;
                            int side = 2;
                            for (int i = 0; i < nWall - 1; i++) {
                                side = -side;
                                // + binds tighter than &, so this is (d + side + 8) & 7; the + 8
                                // keeps the sum positive.
                                CPlayer.parseVector(1536 * ((i >> 1) + 1), d + side + 8 & 7);
                                s_teams[defendTeamID].m_players[10 - (i + 1)].m_posX = s_teams[defendTeamID].m_players[10].m_posX
                                        + CPlayer.s_vectorX;
                                s_teams[defendTeamID].m_players[10 - (i + 1)].m_posY = s_teams[defendTeamID].m_players[10].m_posY
                                        + CPlayer.s_vectorY;
                            }
                        }
                    } else {
                        nWall = 0;
                    }
                } // end else if
                s_kickPlayer.getBall();
                updateInfo();
                if (s_matchState == 1 || s_matchState == 2) {
                    for (int i = 0; i < 11; ++i) {
                        s_team0.m_players[i].m_currDir = s_team0.m_players[i].m_dirToBall;
                        s_team1.m_players[i].m_currDir = s_team1.m_players[i].m_dirToBall;
                    }
                }
                setAllPlayerStand();
                Actor.s_ball_heldbygk = false;
                // aiMode 3 leaves focus unchanged. When a team with m_type other than 0 kicks,
                // focus goes to the opposing team: its chosen player, or its goalkeeper for a
                // penalty.
                if (Device.s_aiMode != 3) {
                    if (s_kickTeam.m_type == 0) {
                        s_kickPlayer.setFocus();
                    } // end if
                    else {
                        if (s_matchState != 8) {
                            s_kickTeam.m_opTeam.setFocusPlayer();
                        } else
                            s_kickTeam.m_opTeam.m_GK.setFocus();
                    } // end else
                } // end if

                Device.setNormalCamera(true);
                Device.updateCamera(true);
                // The counter restarts at 10000 so that period 3 can time out on an absolute
                // value: 10055 is 55 ticks, and 10045 is 45 ticks for a penalty.
                s_ctrMatchState = 10000;
                s_period = 3;
                Device.splashVarToZero();

                if (s_matchState == 8 && s_kickTeam.m_type == 1) {
                    if (s_kickTeam.m_leftSide) {
                        Device.setSpecialCamera(false, 2127, 306, 8, -1);
                    } else {
                        Device.setSpecialCamera(false, 645, 810, 8, -1);
                    } // end else
                } // end if

                if ((Device.s_aiMode == 6) && (s_kickTeamID == 0)) {
                    if (s_newtutorialStep == 2) {
                        setTutorialStep(s_newtutorialStep, (s_part == 0 ? 282 : 291));
                    } //end if
                    else if (s_newtutorialStep == 4) {
                        setTutorialStep(s_newtutorialStep, 283);
                    } //end else if
                    else if (s_newtutorialStep == 6) {
                        setTutorialStep(s_newtutorialStep, 284);
                    } //end else if
                    else if (s_newtutorialStep == 8) {
                        setTutorialStep(s_newtutorialStep, 285);
                    } //end else if
                    else if (s_newtutorialStep == 20) {
                        setTutorialStep(s_newtutorialStep, 291);
                    } //end else if
                    else if (s_newtutorialStep == 22) {
                        setTutorialStep(s_newtutorialStep, 292);
                    } //end else if
                    else if (s_newtutorialStep == 24) {
                        setTutorialStep(s_newtutorialStep, 293);
                    } //end else if
                } //end if
                return false;
                case 3:
                if (s_kickTeam.m_type == 0) {
                    if (s_matchState != 1 && s_matchState != 2) {
                        if (s_matchState == 8) {
                            setPeriod(6);
                        } // end if
                        else if (s_ctrMatchState > 10055 || Device.anyKeyPressed()) {
                            Device.s_lastSubsLeft = Device.s_subsLeft;
                            // choose the player the cursor starts on
                            if (s_matchState == 5 && s_kickPlayer.selectPassPoint(s_kickPlayer.m_currDir, 6)) {
                                s_potentialPlayer = s_kickTeam.m_players[CPlayer.s_passPlayerNumber];
                            } else if (s_matchState == 4) {
                                s_potentialPlayer = s_kickTeam.m_players[7];
                            } else if (s_kickPlayer.selectPassPoint(s_kickPlayer.m_currDir, 4)) {
                                s_potentialPlayer = s_kickTeam.m_players[CPlayer.s_passPlayerNumber];
                            } else {
                                int nearest = s_kickTeam.findNearstPlayer(s_placementX, s_placementY, true);
                                s_potentialPlayer = s_kickTeam.m_players[nearest];
                            }
                            s_assistPosState = 0;
                            s_placementScreenCursorX = s_potentialPlayer.m_posX;
                            s_placementScreenCursorY = s_potentialPlayer.m_posY;
                            Device.pos3DTo2D(s_placementScreenCursorX, s_placementScreenCursorY, 0);
                            s_placementScreenCursorX = Device.s_pos2Dx;
                            s_placementScreenCursorY = Device.s_pos2Dy;
                            s_chooseShoot = false;
                            s_period = 4;
                            if (s_matchState != 4) {
                                Device.setSpecialCamera(false, s_placementScreenCursorX, s_placementScreenCursorY, 8, -1);
                            }
                        } // end else if
                    } // end if
                    else if (Device.haveKeyPressed(256)) {
                        CPlayer.s_power = 0;
                        s_kickPlayer.pass(s_kickPlayer.m_myTeam.m_players[9].m_posX,
                                s_kickPlayer.m_myTeam.m_players[9].m_posY, -1);
                    } // end else if
                } // end if
                else if ((s_ctrMatchState <= ((s_matchState == 8) ? 10045 : 10055))
                        && ((!Device.haveKeyPressed(256)) || (s_matchState == 8))
                        && (Device.s_aiMode != 6)) {
                    if (s_isGKSavingPenalty) {
                        if (Device.haveKeyPressed(64)) {
                            s_savePenaltyDir = -1;
                        } // end if
                        else if (Device.haveKeyPressed(4)) {
                            s_savePenaltyDir = 1;
                        } // end if
                        else if (Device.haveKeyPressed(1) || Device.haveKeyPressed(16)) {
                            s_savePenaltyDir = 0;
                        } // end else if
                    } // end if
                } // end else if
                else {
                    Device.s_lastSubsLeft = Device.s_subsLeft;
                    if (s_matchState != 1 && s_matchState != 2) {
                        if (s_matchState == 8) {
                            s_kickTeam.addCommand(s_kickPlayer.m_Number, 4, -1, -1, Device.random(0, 10240));
                        } // end if
                        else if (s_matchState == 5 && Device.random(0, 10) != 0) {
                            if (s_kickPlayer.selectPassPoint(s_kickPlayer.m_currDir, 1)) {
                                s_kickTeam.addCommand(s_kickPlayer.m_Number, 3, CPlayer.s_passPointX, CPlayer.s_passPointY, 7680);
                            } // end if
                            else {
                                s_kickTeam.addCommand(s_kickPlayer.m_Number, 3, (s_placementX > 0 ? 121856 : -121856), 0, 7680);
                            } // end else
                        } // end else if
                        else if (s_matchState == 4) {
                            if (Device.random(0, 7) != 0) {
                                s_kickTeam.addCommand(s_kickPlayer.m_Number, 3, Device.random(-100, 100) << 8, Device.random(-250, 250) << 8, 7680);
                            } // end if
                            else {
                                CPlayer player = s_kickTeam.m_players[Device.random(2, 3)];
                                s_kickTeam.addCommand(s_kickPlayer.m_Number, 2, player.m_posX, player.m_posY, 0);
                            } // end else
                        } // end else if
                        else if (s_matchState == 3) {
                            // A throw-in tries the facing direction first, then one step either
                            // way, modulo 8.
                            if (!s_kickPlayer.selectPassPoint(s_kickPlayer.m_currDir, 0)) {
                                if (!s_kickPlayer.selectPassPoint((s_kickPlayer.m_currDir + 1) & 0x07, 0)) {
                                    s_kickPlayer.selectPassPoint((s_kickPlayer.m_currDir - 1) & 0x07, 0);
                                }
                            } // end if
                            s_kickTeam.addCommand(s_kickPlayer.m_Number, 3, CPlayer.s_passPointX, CPlayer.s_passPointY, 0);
                        } // end else if
                        else if (s_kickTeam.PosToGrid(s_placementX) < -8) {
                            s_kickPlayer.selectPassPoint(s_kickPlayer.m_currDir, 3);
                            s_kickTeam.addCommand(s_kickPlayer.m_Number, 3, CPlayer.s_passPointX, CPlayer.s_passPointY, 7680);
                        } // end else if
                        else if (s_kickPlayer.calShootRange() && Device.random(0, 9) <= 5) {
                            s_kickTeam.addCommand(s_kickPlayer.m_Number, 4, -1, -1, Device.random(0, 11776));
                        } // end else if
                        else {
                            s_kickPlayer.selectPassPoint(s_kickPlayer.m_currDir, 0);
                            s_kickTeam.addCommand(s_kickPlayer.m_Number, 2, CPlayer.s_passPointX, CPlayer.s_passPointY, 0);
                        } // end else
                    } // end if
                    else {
                        s_kickPlayer.m_coachSetTacState = 9;
                        s_kickTeam.addCommand(s_kickPlayer.m_Number, 2, s_kickPlayer.m_myTeam.m_players[9].m_posX, s_kickPlayer.m_myTeam.m_players[9].m_posY, 0);
                    } // end else
                    setPeriod(9);
                } // end else
                return false;
                case 4:
                {
                    // When several keys are held, the last check wins: key 4 beats 64, which beats
                    // 16 and then 1.
                    int joyDir = -1;
                    if (Device.haveKeyPressed(1)) {
                        joyDir = 1;
                    }
                    if (Device.haveKeyPressed(16)) {
                        joyDir = 5;
                    }
                    if (Device.haveKeyPressed(64)) {
                        joyDir = 7;
                    }
                    if (Device.haveKeyPressed(4)) {
                        joyDir = 3;
                    }
                    if (joyDir != -1 && s_potentialPlayer.selectPassPoint(joyDir, 4)) {
                        s_potentialPlayer = s_kickTeam.m_players[CPlayer.s_passPlayerNumber];
                    } // end if
                    s_placementScreenCursorX = s_potentialPlayer.m_posX;
                    s_placementScreenCursorY = s_potentialPlayer.m_posY;
                    Device.pos3DTo2D(s_placementScreenCursorX, s_placementScreenCursorY, 0);
                    s_placementScreenCursorX = Device.s_pos2Dx;
                    s_placementScreenCursorY = Device.s_pos2Dy;
                    if (s_matchState != 4) {
                        // The screen cursor is kept at least at 176 and 208, except for goal
                        // kicks, which also skip the camera move.
                        s_placementScreenCursorX = Math.max(176, s_placementScreenCursorX);
                        s_placementScreenCursorY = Math.max(208, s_placementScreenCursorY);
                        Device.setSpecialCamera(
                                false, s_placementScreenCursorX, s_placementScreenCursorY
                                , 16, -1);
                    }
                    Device.pos2DTo3D(s_placementScreenCursorX, s_placementScreenCursorY);
                    // pos2DTo3D leaves its result in s_pos2Dx/s_pos2Dy, which are scaled here by
                    // 256.
                    s_kickToX = (Device.s_pos2Dx << 8);
                    s_kickToY = (Device.s_pos2Dy << 8);

                    if (s_matchState != 3) {
                        CPlayer.s_radar = 2;
                        CPlayer.s_power = 0;
                        // Radar power is the distance to the target divided by 8192; e.g. 81920
                        // gives 10.
                        CPlayer.s_radarPower = Device.fastDistance(s_kickToX - Actor.s_football.m_posX, s_kickToY - Actor.s_football.m_posY) / (0x0080 << 6);
                    }

                    // time to kick?
                    if ((s_allowPass && Device.haveKeyPressed(256)) || (s_allowLongPass && Device.haveKeyPressed(512)) || (s_allowShoot && Device.haveKeyPressed(1024))) {
                        if (Device.haveKeyPressed(256)) {
                            CPlayer.s_radar = 1;
                            setPeriod(5);
                        } // end if
                        else if (Device.haveKeyPressed(512)) {
                            setPeriod(8);
                        } // end else if
                        else if (Device.haveKeyPressed(1024)) {
                            setPeriod(6);
                        } // end else if
                    } // end if
                    return false;
                }
                case 5:
                if (Device.s_cameraReached) {
                    setPeriod(9);
                } // end if
                return true;
                case 6:
                if (Device.s_cameraReached) {
                    setPeriod(7);
                } // end if
                return false;
                case 7:
                if (Device.haveKeyPressed(1024)) {
                    setPeriod(8);
                } // end if
                return false;
                case 8:
                if (CPlayer.s_radar == 2) {
                    // Power grows by 2 per tick while the key is held and is capped at 15, so full
                    // power takes 8 ticks. Releasing the key fires through period 5.
                    if (Device.haveKeyHold(512) && CPlayer.s_power < 15) {
                        CPlayer.s_power += 2;
                        if (CPlayer.s_power > 15) {
                            CPlayer.s_power = 15;
                        } // end if
                    } // end if
                    else {
                        setPeriod(5);
                    } // end else
                } // end if
                else if (CPlayer.s_radar == 3) {
                    if (Device.haveKeyHold(1024) && CPlayer.s_power < 15) {
                        CPlayer.s_power += 2;
                        if (CPlayer.s_power > 15) {
                            CPlayer.s_power = 15;
                        } // end if
                    } // end if
                    else {
                        s_chooseShoot = false;
                        setPeriod(5);
                    } // end else
                } // end else if
                return true;
                case 9:
                if (CPlayer.s_radar == 1) {
                    if (s_matchState == 3) {
                        s_kickPlayer.longPass(s_kickToX, s_kickToY, 0);
                    } else {
                        // limit the length of a short pass
                        if (Device.fastDistance(s_kickToX - Actor.s_football.m_posX,
                                s_kickToY - Actor.s_football.m_posY) > 66560) {
                            CPlayer.parseVector(256, s_kickToX - Actor.s_football.m_posX,
                                    s_kickToY - Actor.s_football.m_posY);
                            s_kickToX = Actor.s_football.m_posX + (CPlayer.s_vectorX << 8);
                            s_kickToY = Actor.s_football.m_posY + (CPlayer.s_vectorY << 8);
                        }
                        s_kickPlayer.pass(s_kickToX, s_kickToY, -1);
                    }
                } else if (CPlayer.s_radar == 2) {
                    // Long-pass length is 8192 per power step, reaching 122880 at power 15, aimed
                    // toward the cursor.
                    CPlayer.parseVector(8192 * CPlayer.s_power, s_kickToX - Actor.s_football.m_posX >> 4,
                            s_kickToY - Actor.s_football.m_posY >> 4);
                    s_kickPlayer.longPass(Actor.s_football.m_posX + CPlayer.s_vectorX,
                            Actor.s_football.m_posY + CPlayer.s_vectorY, 0);
                } else if (CPlayer.s_radar == 3) {
                    // Shot strength scales linearly to 11776 at power 15, the same ceiling the
                    // computer's shots use; e.g. power 6 gives 4710.
                    s_kickPlayer.shoot(11776 * CPlayer.s_power / 15);
                }
                CPlayer.s_radar = 0;
                CPlayer.s_radarPower = 0;
                return false;
                default:
                return true;
            }
            case 9:
            switch (s_period) {
                case 0:
                if (Actor.s_football.m_vX == 0 && Actor.s_football.m_vY == 0 && !s_sideCelebration) {
                    Device.setSpecialCamera(false, 1391, 560, 1, -1);
                }
                if (s_ctrMatchState >= 5 && CPlayer.s_ballOwner != null) {
                    CPlayer.s_ballOwner.loseBall();
                    Actor.putBallOnGround(Actor.s_football.m_posX, Actor.s_football.m_posY);
                }
                if (s_ctrMatchState == 50 && Device.canEndMatch()) {
                    // Sound 7 plays when team0 has at least as many goals, so a draw counts with a
                    // win; sound 6 plays otherwise.
                    if (s_team0.m_goals >= s_team1.m_goals) {
                        Device.playSound(7);
                    } else {
                        Device.playSound(6);
                    }
                }
                // The match continues after 200 ticks, or on key 256 once 60 ticks have passed.
                if (s_ctrMatchState >= 200 || Device.haveKeyPressed(256) && s_ctrMatchState >= 60) {
                    Device.continueMatch();
                }
                return false;
                default:
                return false;
            }
            case 101:
            // This ends after 200 ticks or on key mask 8448, moving to state 102 with the camera
            // placed at once.
            if (s_ctrMatchState >= 200 || Device.haveKeyPressed(8448)) {
                setMatchState(102, s_leftTeamID, 0, 3840);
                Device.setSpecialCamera(true, 650, 570, 0, -1);
                Device.updateCamera(true);
            }
            return false;
            case 102:
            if (s_ctrMatchState >= 400 || Device.haveKeyPressed(8448)) {
                // A key before tick 174 only fast-forwards the counter to 174. A key from then on,
                // or tick 400, ends the sequence and starts state 2.
                if (s_ctrMatchState < 174) {
                    s_ctrMatchState = 174;
                } else {
                    clearAll();
                    setMatchState(2, s_leftTeamID, 0, 3840);
                }
            }
            return false;
            default:
            break;
        }
        return false;
    }

}
