public class CPlayer
        extends Actor {
    public CTeam m_myTeam;
    public int m_Number;

    public int m_speed;
    public int m_speedWithBall;
    public int m_speedMove;
    public int m_speedFast;
    public int m_speedFastWithBall;
    public int m_dirToBall;
    public int m_disToBall;

    public boolean m_beShoved;

    public int m_curAbilitySpd;
    public int m_curAbilityTech;

    public boolean m_destReached;
    public boolean m_destChanged;
    private int m_destRangeRadius;

    public int m_currState;
    private int m_nextState;
    public int m_currDir;
    protected int m_nextDir;
    private int m_param1;
    private int m_param2;
    private int m_param3;
    public int m_preState;

    private long m_foolEndsTick;
    public boolean m_isFocus;
    public int m_dribbleState = 0;
    public boolean m_fastrun;

    public boolean m_withBall;
    public static CPlayer s_ballOwner;
    public static CPlayer s_ballLastOwner;
    public static CPlayer s_ballFastOwner;
    public static int s_ctrWithoutBall;

    public boolean m_isBallReceiver;
    private boolean m_canHead;

    private boolean m_mustChangeAction;

    public int m_behavior;
    public static int s_vectorX;
    public static int s_vectorY;

    public int m_tacState;

    private void doRun() {
        if (m_param3 == 0 ||
                m_param3 == 1 ||
                m_param3 == 2 ||
                m_param3 == 8) {
            // Any radius left over from an earlier run was derived from that run's speed. It is
            // reset to 512 unless the player is already running.
            if (m_currState != 1) {
                m_destRangeRadius = 512;
            }
            if (Device.fastDistance(m_param1 - m_posX, m_param2 - m_posY) <= m_destRangeRadius) {
                m_destReached = true;
                m_posX = m_param1;
                m_posY = m_param2;
            }
            // a player carrying the ball who would move away from the destination counts as arrived
            if (!m_destReached && m_isFocus == false && m_withBall) {
                m_destReached = Device.fastDistance(m_param1 - (m_posX + m_vX), m_param2 - (m_posY + m_vY)) >
                        Device.fastDistance(m_param1 - m_posX, m_param2 - m_posY);
            }
            if (m_destReached) {
                if (m_param3 == 8) {
                    m_dribbleState = 0;
                    m_fastrun = false;
                }
                // The fast ball owner keeps running after arrival, so the ball it is pushing ahead
                // is not left behind.
                if (this != s_ballFastOwner) {
                    doStand();
                    return;
                }
            }
        }

        int speed = -1;
        switch (m_param3) {
            case 0:
                if (m_destChanged && !m_beShoved) {
                    m_destChanged = false;
                    if (CTeam.s_matchState == 101) {
                        speed = 1024;
                    } else {
                        speed = m_withBall ? m_speedWithBall : m_speed;
                    }
                    if (speed == m_speedWithBall) {
                        // Fast dribbling is only enabled for a carrier with both speed and
                        // technique ability at 3, and never in AI mode 6.
                        m_dribbleState = m_curAbilityTech == 3 && m_curAbilitySpd == 3 && Device.s_aiMode != 6 ? 1 : 0;
                    }
                    parseVector(speed, m_param1 - m_posX, m_param2 - m_posY);
                }
                setBehavior(1);
                break;

            case 1:
            case 2:
                if (m_withBall) {
                    doStand();
                    m_nextDir = m_currDir;
                    return;
                }
                if (m_destChanged && !m_beShoved) {
                    // Player number 0 in tactic state 103 moves at four times the normal move
                    // speed.
                    if (this.m_Number == 0 && this.m_tacState == 103)
                        speed = m_speedMove << 2;
                    else
                        speed = m_speedMove;
                    parseVector(speed, m_param1 - m_posX, m_param2 - m_posY);
                    m_destChanged = false;
                }
                if (m_param3 == 2) {
                    setBehavior(24);
                } else {
                    setBehavior(23);
                }
                break;

            case 3:
            {
                int dirToAttacker = 0;
                if (s_ballOwner != null) {
                    m_myTeam.getMarkPos(s_ballOwner.m_Number, 1);
                    dirToAttacker = dirTo(CTeam.s_markX - m_posX, CTeam.s_markY - m_posY);
                }

                speed = m_withBall ? m_speedWithBall : m_speed;

                if (s_ballOwner == null && m_currDir == m_dirToBall) {
                    // A free ball straight ahead is chased directly. Otherwise the player keeps
                    // its facing, or heads for the mark position of the attacking ball owner when
                    // facing roughly toward it.
                    parseVector(speed, s_football.m_posX - m_posX, s_football.m_posY - m_posY);
                } else if ((m_isFocus && CTeam.s_placementByCPU) ||
                        s_ballOwner == null ||
                        s_ballOwner.m_myTeam.m_ID == this.m_myTeam.m_ID ||
                        Math.abs(dirDifference(m_currDir, dirToAttacker)) > 1) {
                    parseVector(speed, m_currDir);
                } else {
                    parseVector(speed, CTeam.s_markX - m_posX, CTeam.s_markY - m_posY);
                    m_currDir = dirToAttacker;
                }
                if (this == s_ballFastOwner && this == s_ballLastOwner && m_withBall == false) {
                    setBehavior(30);
                    break;
                }
                setBehavior(1);
            }
            break;

            case 4:
            case 5:
                if (m_withBall) {
                    doStand();
                    m_nextDir = m_currDir;
                    return;
                }
                speed = m_speedMove;
                parseVector(speed, m_param1);
                if (m_param3 == 5) {
                    setBehavior(24);
                } else {
                    setBehavior(23);
                }
                break;

            case 7:
                if (s_ballFastOwner == this || m_withBall) {
                    speed = m_speedFastWithBall;
                } else {
                    speed = m_speedFast;
                }

                // The fast owner, or a player already facing the ball, first turns toward the
                // ball. The turn ends the dribble and skips movement for this tick.
                if (s_ballFastOwner == this || m_currDir == m_dirToBall) {
                    if (m_dirToBall != m_currDir) {
                        m_nextDir = m_dirToBall;
                        doTurn();
                        m_dribbleState = 0;
                        m_fastrun = false;
                        return;
                    }
                    parseVector(speed, s_football.m_posX - m_posX, s_football.m_posY - m_posY);
                } else {
                    parseVector(speed, m_currDir);
                }
                setBehavior(30);
                break;

            case 8:
                if (m_destChanged && !m_beShoved) {
                    m_destChanged = false;
                    if (s_ballFastOwner == this || m_withBall) {
                        speed = m_speedFastWithBall;
                    } else {
                        speed = m_speedFast;
                    }
                    if (CTeam.s_matchState == 101) {
                        speed = 1792;
                    }
                    parseVector(speed, m_param1 - m_posX, m_param2 - m_posY);
                }
                setBehavior(30);
                break;
        }
        // The speed stays -1 when no new vector was computed, for example an unchanged destination
        // or a shoved player. The previous velocity and radius are then kept.
        if (speed != -1) {
            // The arrival radius grows with speed so a fast player cannot overshoot it in one
            // tick; for speed 1024 it is 256 + 512 = 768 before the screen rescale below.
            m_destRangeRadius = 256 + (speed >> 1);
            m_vX = s_vectorX;
            m_vY = s_vectorY;
            // rescale the velocity so that its length on screen matches the speed
            int distance = Device.screenDistance(m_vX, m_vY);
            if (distance != 0) {
                // The speed is scaled by STANDARD_SCREEN_DIST / 256. The arrival radius is scaled
                // by the same factor as the velocity so that both stay consistent.
                speed = speed * Device.STANDARD_SCREEN_DIST >> 8;
                m_vX = m_vX * speed / distance;
                m_vY = m_vY * speed / distance;
                m_destRangeRadius = m_destRangeRadius * speed / distance;
            }
        }

        // Only run modes 0, 3, 7 and 8 turn the player to face the velocity. Modes 1, 2, 4 and 5
        // keep their facing and use the move behaviors 23 or 24 instead.
        if (CTeam.s_matchState != 0 && m_currDir != dirTo(m_vX, m_vY) && (m_vX != 0 || m_vY != 0)) {
            if (m_param3 == 0 || m_param3 == 3
                    || m_param3 == 8 || m_param3 == 7) {
                m_currDir = dirTo(m_vX, m_vY);
                setBehavior(m_behavior);
            }
        }

        m_currState = 1;
        m_nextState = 1;
        if (m_withBall) {
            if (m_currState == 1 && m_dribbleState == 1) {
                doFastDribble();
            } else {
                setBallCarried(this);
            }
        }
    }

    private void doRunToBall() {
        parseVector(m_speed, s_football.m_posX - m_posX, s_football.m_posY - m_posY);
        m_vX = s_vectorX;
        m_vY = s_vectorY;
        m_destChanged = false;
        setBehavior(1);
    }

    private void doRunBackAlongBall() {
        parseVector(m_speedMove, s_football.m_vX, s_football.m_vY);
        m_vX = s_vectorX;
        m_vY = s_vectorY;
        setBehavior(24);
    }

    private void doFastDribble() {
        // Dribble state 2 ends the fast carry and returns the ball to normal carrying. Any other
        // state detaches the ball and pushes it ahead.
        if (m_dribbleState == 2) {
            s_ballFastOwner = null;
            setBallCarried(this);
        } else {
            loseBall();
            s_ballFastOwner = this;
            setBallFastCarried(this);
        }
    }

    private void doTurn() {
        int param3 = 4;
        int dir = dirDifference(m_currDir, m_nextDir);
        // A one-step turn keeps momentum unless the player is the ball receiver. Any larger turn
        // stops the player.
        if ((dir != 1 && dir != -1) || m_isBallReceiver) {
            m_vX = 0;
            m_vY = 0;
        }

        // a three-step turn is done as a two-step one
        if (dir == 3) {
            dir = 2;
        } else if (dir == -3) {
            dir = -2;
        }
        switch (dir) {
            case -3:
            case 3:
            case 4:
                if (m_currState == 1 && (m_fastrun || !m_withBall)) {
                    m_mustChangeAction = true;
                    setBehavior(29);
                    param3 = 5;
                } else {
                    m_mustChangeAction = true;
                    setBehavior(7);
                    param3 = 4;
                }
                // Directions are 0 to 7 and wrap with & 7; for example, 7 + 2 = 9 gives 1.
                m_currDir = (m_currDir + dir) & 7;
                break;
            case -2:
                if (m_withBall) {
                    m_mustChangeAction = true;
                    setBehavior(4);
                } else if (m_currState == 1 && m_fastrun) {
                    m_mustChangeAction = true;
                    setBehavior(29);
                    param3 = 5;
                }
                m_currDir = (m_currDir - 2) & 7;
                break;
            case -1:
            case 1:
                m_currDir = (m_currDir + dir) & 7;
                param3 = 1;
                break;
            case 2:
                if (m_withBall) {
                    m_mustChangeAction = true;
                    setBehavior(5);
                } else if (m_currState == 1 && m_fastrun) {
                    m_mustChangeAction = true;
                    setBehavior(29);
                    param3 = 5;
                }
                m_currDir = (m_currDir + 2) & 7;
                break;
        }
        if (m_withBall) {
            if (!(m_isFocus || m_currDir != m_nextDir ||
                    m_nextState == 1 || m_Number == 0)) {
                receiveTurnInertia(5);
            }
            // The carried ball is placed 1536 ahead along the new facing, beyond the player's next
            // position.
            parseVector(1536, m_currDir);
            setBallTurnTo(m_posX + m_vX + s_vectorX, m_posY + m_vY + s_vectorY, param3);
        }
    }

    private void doTurnInertia() {
        int speed;
        if (m_fastrun) {
            speed = m_withBall ? m_speedFastWithBall : m_speedFast;
            setBehavior(30);
        } else {
            speed = m_withBall ? m_speedWithBall : m_speed;
            setBehavior(1);
        }
        // The screen-scaled vector is used directly, so no rescale like the one in doRun is
        // needed.
        parseVector_screen(speed, m_currDir);
        m_vX = s_vectorX;
        m_vY = s_vectorY;
        if (m_withBall) {
            if (m_dribbleState != 0) {
                doFastDribble();
            } else {
                setBallCarried(this);
            }
        }
    }

    private void doFool(int foolTime) {
        // The player stays in state 9 until the tick counter reaches this value.
        m_foolEndsTick = Device.s_tickCounter + foolTime;
        if (m_behavior == 16 || m_behavior == 17) {
            int v = 5;
            if (m_behavior == 17) {
                v = 9;
            }

            parseVector_screen(m_speed, m_currDir);
            m_vX = s_vectorX;
            m_vY = s_vectorY;
            // Deceleration is -v/5 or -v/9, so the player stops after about 5 or 9 ticks; vX = 900
            // gives aX = -180.
            m_aX = -m_vX / v;
            m_aY = -m_vY / v;
        } else {
            m_vX = m_vY = m_aY = m_aX = 0;
        }
        m_currState = 9;
        m_nextState = 0;
        m_currDir = m_dirToBall;
        m_nextDir = m_dirToBall;
        if (m_actionOver) {
            setBehavior(0);
        }
    }

    private void doFoul() {
        // No foul is given in AI modes 2 or 6, or while the match is stopped.
        if (Device.s_aiMode == 2) return;
        if (CTeam.s_matchState != 0) return;
        if (Device.s_aiMode == 6) return;

        if (m_myTeam.isPointInMyFBZ(m_posX, m_posY)) {
            // Team IDs are 0 and 1, so 1 - m_ID is the opponent, which is awarded the kick.
            CTeam.setMatchState(8, 1 - m_myTeam.m_ID,
                    CTeam.s_leftTeamID == m_myTeam.m_ID ? -102144 : 101888,
                    CTeam.s_leftTeamID == m_myTeam.m_ID ? -256 : 1024);
        } else {
            CTeam.setMatchState(7, 1 - m_myTeam.m_ID, m_posX, m_posY);
        }
        Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_FOUL);
    }

    private void doEmotion()
    {
        int speed;
        int distance;
        int actionType;

        m_currState = 11;
        m_vX = m_vY = 0;
        m_vY = 0;
        m_vY = m_aX = 0;

        switch (m_param3) {
            case 1:
                speed = m_param3 == 1 ? 1792 : 448;
                m_destRangeRadius = parseVector_screen(speed, m_param1 - m_posX, m_param2 - m_posY, 256 + (speed >> 1));
                m_vX = s_vectorX;
                m_vY = s_vectorY;
                if (Device.fastDistance(m_param1 - m_posX, m_param2 - m_posY) <= m_destRangeRadius) {
                    m_destReached = true;
                    m_posX = m_param1;
                    m_posY = m_param2;
                }
                if (m_destReached) {
                    doStand();
                    return;
                }
                if (m_destChanged && !m_beShoved) {
                    m_destChanged = false;
                    m_currDir = dirTo(m_param1 - m_posX, m_param2 - m_posY);
                }
                setBehavior(33);
                m_nextState = 11;
                break;


            case 2:
                setBehavior(32);
                m_nextState = 11;
                break;

            case 3:
            case 4:
            case 12:
            case 13:
                speed = 1792;
                parseVector_screen(speed, m_currDir);
                m_vX = s_vectorX;
                m_vY = s_vectorY;
                if (m_param3 == 3) {
                    distance = 10;
                    actionType = 34;
                } else if (m_param3 == 4) {
                    distance = 9;
                    actionType = 35;
                } else if (m_param3 == 12) {
                    distance = 26;
                    actionType = 54;
                } else {
                    distance = 21;
                    actionType = 55;
                }
                // slow down to a stop over the length of the action
                m_aX = -m_vX / (distance - 1);
                m_aY = -m_vY / (distance - 1);
                setBehavior(actionType);
                m_nextState = 11;
                break;

            case 5:
                setBehavior(36);
                m_nextState = 11;
                break;

            case 6:
                setBehavior(37);
                break;

            case 7:
                setBehavior(39);
                break;

            case 11:
                // s_playerData holds 160 entries per team and 10 per player, and this writes field
                // 4. Team 1, player 3 gives 160 + 30 + 4 = 194.
                Device.s_playerData[m_myTeam.m_ID * 160 + m_Number * 10 + 4] = 3;
                updateProperties(-4, -4, -4, -4);
                // snap to the nearest even direction
                switch (m_currDir) {
                    case 0:
                    case 7:
                        m_currDir = 0;
                        m_nextDir = 0;
                        break;
                    case 1:
                    case 2:
                        m_currDir = 2;
                        m_nextDir = 2;
                        break;
                    case 3:
                    case 4:
                        m_currDir = 4;
                        m_nextDir = 4;
                        break;
                    case 5:
                    case 6:
                        m_currDir = 6;
                        m_nextDir = 6;
                        break;
                }
                int s = Device.random(0, 1);
                // Bits 8 to 11 of s_radisRect pick the team, and the low 8 bits pick the player
                // name within it.
                int idx = (Device.s_radisRect >> 8) & 15;
                Device.s_reporterStr = Device.replaceString(
                        Device.s_texts[247 + s], '~',
                        s == 0 ? Device.teamName[idx] : Device.playerName[idx][Device.s_radisRect & 255]
                );
                setBehavior(53);
                break;

            case 14:
                setBehavior(23);
                m_nextState = 11;
                break;
        }
    }

    private void doGetUp()
    {
        m_currState = 12;
        if (m_behavior == 17 || m_behavior == 35) {
            setBehavior(31);
        }
    }

    public boolean ballOverMeIn(int h) {
        return ballOverPointIn(m_posX, m_posY, h);
    }

    public boolean ballOverMeOn(int h) {
        return ballOverPointOn(m_posX, m_posY, h);
    }

    private void receiverTrapOrDirectPreact() {
        boolean bright = false;
        // A non-keeper receiver of a special direct play hits the ball at once when it will pass
        // over the planned kick point in time.
        if (m_preState == 4 &&
                m_Number != 0 &&
                m_myTeam.m_specialDirectType != 0 &&
                !s_ballDestReached &&
                Actor.ballOverPointOn(m_myTeam.m_rcvBallGoAndKickX, m_myTeam.m_rcvBallGoAndKickY, m_myTeam.m_rcvAddedKeyFrame - 1)) {
            doDirect();
            return;
        }
        if (m_destReached) {
            if (m_canHead) {
                if ((s_ball_state == 1 || s_ball_state == 10) &&
                        ballOverMeOn(3)) {
                    // The header chance is used up on the first check that sees the ball passing
                    // over within 3 frames. It is only taken if the ball will then be above 5120.
                    m_canHead = false;
                    if (s_futureBallPosZ[Actor.s_ctrFutureBallFrame + 3] > 5120) {
                        bright = true;
                    }
                }
            }
            if (bright && m_preState != -1)
            {
                doDirect();
            }
        }
    }

    public boolean canTrap() {
        // Side effect: the wall count is cleared as soon as someone other than the kicker holds
        // the ball, even when this player cannot trap.
        if (CTeam.nWall != 0 && s_ballOwner != null && s_ballOwner != CTeam.s_kickPlayer) {
            CTeam.nWall = 0;
        }
        if (s_ballOwner != null) return false;
        // For the first 3 ticks after the ball leaves its owner, neither that owner nor the
        // opposing team can trap it.
        if (s_ctrWithoutBall < 3) {
            if (s_ballLastOwner != null && s_ballLastOwner.m_myTeam.m_ID != m_myTeam.m_ID) return false;
            if (s_ballLastOwner == this) return false;
        }
        if (s_ballFastOwner != null &&
                s_ballFastOwner != this &&
                s_ballFastOwner.m_myTeam.m_ID == m_myTeam.m_ID)
        {
            return false;
        }
        // wall players of the defending side cannot trap a free kick
        if (CTeam.nWall != 0 && s_ball_state == 9 &&
                m_myTeam != CTeam.s_teams[CTeam.s_kickTeamID] &&
                m_Number >= 11 - CTeam.nWall) {
            return false;
        }
        if (m_isBallReceiver && m_myTeam.m_rcvUseNewPointingSystem && m_myTeam.m_rcvCanNotTrapInNewPointingSystem)
        {
            return false;
        }
        if (CTeam.s_matchState != 0) {
            return false;
        }
        // Trapping is only possible within 20480 of the ball. Within 1536 it always succeeds while
        // the ball is no higher than 6656.
        if (m_disToBall < 20480) {
            if (m_disToBall <= 1536 && s_football.m_posZ <= 6656) {
                return true;
            }
            if (s_football.m_posZ <= 6656 || s_futureBallPosZ[Actor.s_ctrFutureBallFrame] <= 6656) {
                boolean bTrap = Actor.ballOverPointOn(m_posX, m_posY, 0);
                if (bTrap == false && s_ball_state == 0 &&
                        s_ballLastOwner.m_myTeam.m_ID == m_myTeam.m_ID) {
                    // A teammate of the last toucher may also trap when the ball is free and the
                    // path to the next position passes within 1536 of the predicted ball.
                    int destX = m_posX + m_vX;
                    int destY = m_posY + m_vY;
                    if (Actor.ballOverPointOn(destX, destY, 0) &&
                            Device.isLineSegmentCrossPoint(
                                    s_futureBallPosX[Actor.s_ctrFutureBallFrame], s_futureBallPosY[Actor.s_ctrFutureBallFrame],
                                    m_posX, m_posY,
                                    destX, destY,
                                    1536)) {
                        bTrap = true;
                    }
                }
                return bTrap;
            }
        }
        // This is only reached when no trap is possible. The receiver may then head or direct the
        // ball instead, which changes its state even though false is returned.
        if (m_isBallReceiver && this != s_ballFastOwner && s_football.m_posZ < 23040) {
            receiverTrapOrDirectPreact();
        }
        return false;
    }
}
