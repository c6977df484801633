public class CPlayer extends Actor {
    public CTeam m_myTeam;
    public CTeam m_opTeam;
    public int m_Number;
    protected int m_evaluation;
    public int m_speedFast;
    public int m_disToBall;
    public boolean m_destChanged;
    private int m_preParam1;
    private int m_preParam2;
    public boolean m_preFastRun;
    private int m_outBallParam1;
    private int m_outBallParam2;
    private int m_outBallParam3;
    private int m_outBallParam4;
    private static CPlayer s_ballTackledOutBy = null;
    public static int s_passPointX;
    public static int s_passPointY;
    public static int s_passPlayerNumber;
    public int m_dribbleState = 0;
    public boolean m_fastrun;
    public boolean m_withBall;
    public static CPlayer s_ballFastOwner;
    public static CPlayer s_ballLastOwner;
    public static CPlayer s_ballOwner;
    public static int s_ctrWithoutBall;
    public boolean m_isBallReceiver;
    private int m_ballReceiverParam;
    private int m_ctrBallReceiver;
    public int m_behavior;
    public int m_currDir;
    protected int m_nextDir;
    private int m_param1;
    private int m_param2;
    private int m_param3;
    public int m_currState;
    private int m_nextState;
    public int m_preState;
    public int m_preDir;
    /**
     * Scratch output of every parseVector call, shared by all players; each call overwrites it, so
     * read it right after the call that filled it.
     */
    public static int s_vectorX;
    public static int s_vectorY;
    public static CPlayer[] s_oneTwoPlayer = new CPlayer[2];

    private void doTrap() {
        if (CPlayer.s_ballFastOwner != null && CPlayer.s_ballFastOwner.m_myTeam.m_ID != this.m_myTeam.m_ID && Device.fastDistance(CPlayer.s_ballFastOwner.m_posX - this.m_posX, CPlayer.s_ballFastOwner.m_posY - this.m_posY) < 5120) {
            if (Device.random(0, 3) == 0) {
                CPlayer.s_ballFastOwner.setBehavior(16);
                CPlayer.s_ballFastOwner.doFool((int)5);
            } else {
                CPlayer.s_ballFastOwner.setBehavior(17);
                CPlayer.s_ballFastOwner.doFool((int)20);
            }
        }
        if (CPlayer.s_ballTackledOutBy != null && CPlayer.s_ballTackledOutBy.m_myTeam.m_ID == this.m_myTeam.m_ID) {
            CPlayer.s_ballTackledOutBy.m_evaluation = CPlayer.s_ballTackledOutBy.m_evaluation + 2;
            Device.increaseValueOfStatItem(this.m_myTeam.m_ID, Device.STATS_SUCCESSFUL_TACKLE);
        }
        // This is cleared whatever team the tackler was on, so each tackle is credited at most
        // once.
        CPlayer.s_ballTackledOutBy = null;
        // Pass credit needs a different teammate as last owner and ball state 0, 1 or 10.
        // Collecting your own ball never counts.
        if (CPlayer.s_ballLastOwner != this && CPlayer.s_ballLastOwner.m_myTeam.m_ID == this.m_myTeam.m_ID && (Actor.s_ball_state == 0 || Actor.s_ball_state == 1 || Actor.s_ball_state == 10)) {
            CPlayer.s_ballLastOwner.m_evaluation++;
            Device.increaseValueOfStatItem(this.m_myTeam.m_ID, Device.STATS_SUCCESSFUL_PASS);
            if (this.m_myTeam.m_type == 0 && Device.s_aiMode == 6 && (CTeam.s_newtutorialStep == 6 || CTeam.s_newtutorialStep == 20 && CTeam.s_throughReceiverID == this.m_Number)) {
                CTeam.s_taskFinish = true;
            }
            // This array is indexed by team ID and sized 2, so m_ID must be 0 or 1.
            if (CPlayer.s_oneTwoPlayer[this.m_myTeam.m_ID] != null && CPlayer.s_oneTwoPlayer[this.m_myTeam.m_ID] == this && CPlayer.s_ballLastOwner.m_myTeam.m_type == 0) {
                if (Device.s_aiMode == 6 && CTeam.s_newtutorialStep == 22) {
                    CTeam.s_taskFinish = true;
                }
                Device.s_drawSupport = true;
                Actor.s_support.setAction(17, true);
                this.m_myTeam.addMorale(10);
            } else if (this.m_myTeam.m_leftSide && CPlayer.s_ballLastOwner.m_posX < this.m_posX && this.m_posX > 0 || !this.m_myTeam.m_leftSide && CPlayer.s_ballLastOwner.m_posX > this.m_posX && this.m_posX < 0) {
                if (CTeam.s_matchState == 0) {
                    // forward pass into the opponent half: bigger boost when no opponent is near the ball
                    int onlyFar = 1;
                    int k = 0;
                    // This uses each opponent's cached m_disToBall, so those values must be
                    // current before a trap runs.
                    while (k < 11) {
                        if (this.m_opTeam.m_players[k].m_disToBall < 8192) {
                            onlyFar = 0;
                            break;
                        }
                        ++k;
                    }
                    if (onlyFar != 0) {
                        if (CPlayer.s_ballLastOwner.m_myTeam.m_type == 0) {
                            Device.s_drawSupport = true;
                            Actor.s_support.setAction(10, true);
                        }
                        this.m_myTeam.addMorale(20);
                    } else {
                        this.m_myTeam.addMorale(10);
                    }
                } else {
                    this.m_myTeam.addMorale(10);
                }
            } else {
                this.m_myTeam.addMorale(10);
            }
        }
        int ballDir = CPlayer.dirTo(CPlayer.s_football.m_vX, CPlayer.s_football.m_vY);
        // A standing player takes the ball's own direction, which makes dirDis2 zero.
        int dir = this.m_vX == 0 && this.m_vY == 0 ? ballDir : CPlayer.dirTo(this.m_vX, this.m_vY);
        int dirDis2 = Math.abs(CPlayer.dirDifference(dir, ballDir));
        // A queued pass, long pass or shot wins over every trap and dribble branch below.
        if (this.doDirect()) {
            return;
        }
        // This is set when a direction was queued (m_preDir != -1) and differs from the one the
        // player faces.
        int isJuggleKeep = this.m_preDir != -1 && this.m_preDir != this.m_currDir ? 1 : 0;
        // Dribbling continues only if the ball is still his; otherwise the dribble and fast-run
        // flags are dropped.
        if (isJuggleKeep == 0 && this.m_currState == 1 && this.m_dribbleState != 0) {
            this.getBall();
            if (this == CPlayer.s_ballLastOwner) {
                this.doFastDribble();
            } else {
                this.m_dribbleState = 0;
                this.m_fastrun = false;
            }
            return;
        }
        // The intended receiver gets a smaller window (s_ctrWithoutBall below 3) than other
        // players (below 5). This branch never runs in aiMode 6.
        if (CPlayer.s_ballLastOwner != this && Device.s_aiMode != 6 && CPlayer.s_ctrWithoutBall < (this.m_isBallReceiver ? 3 : 5)) {
            if (dirDis2 < 2 || CPlayer.s_ctrWithoutBall < 1) {
                this.doTrapStyle1();
            } else if (isJuggleKeep != 0) {
                this.m_nextDir = this.m_preDir;
                this.doTrapStyle2(this.m_nextDir);
            } else {
                this.doTrapStyle2(this.m_currDir);
            }
            return;
        }
        if (this.m_preFastRun) {
            this.m_fastrun = true;
            this.m_dribbleState = 1;
        }
        if (isJuggleKeep != 0) {
            this.m_nextDir = this.m_preDir;
            this.getBall();
            this.doTurn();
            this.m_nextState = 0;
        } else if (CPlayer.s_ballLastOwner == this || CPlayer.s_football.m_posZ <= 4096 || Actor.s_ball_state == 4 || Actor.s_ball_state == 5) {
            this.doTrapStyle3Low();
        } else {
            this.doTrapStyle3High();
        }
    }

    /**
     * The ball is taken and released in the same step, so ownership passes through this player
     * before it is reflected off him.
     */
    private void doTrapStyle1() {
        this.setBehavior(16);
        this.getBall();
        this.loseBall();
        this.setBallReflect(this);
        this.doFool(5);
    }

    private void doTrapStyle2(int nextDir) {
        if (CPlayer.s_ballLastOwner != this && this.m_myTeam.m_type == 1) {
            this.doStand();
        }
        // The ball stays at his feet only if he keeps his direction and the ball speed is at most
        // 1792. Otherwise it is knocked along nextDir.
        if (nextDir == this.m_currDir && Device.fastDistance(Actor.s_football.m_vX, Actor.s_football.m_vY) <= 1792) {
            this.getBall();
            this.setBallCarried(this);
        } else {
            if (this.m_behavior == 1 || this.m_behavior == 30) {
                CPlayer.parseVector(4608, nextDir);
            } else {
                CPlayer.parseVector(2560, nextDir);
                this.setBehavior(8);
            }
            this.getBall();
            this.loseBall();
            // The ball is moved onto the player first, so the knock starts from his position and
            // not from where the ball was.
            Actor.s_football.m_posX = this.m_posX;
            Actor.s_football.m_posY = this.m_posY;
            this.setBallOutTo(5, this.m_posX + CPlayer.s_vectorX, this.m_posY + CPlayer.s_vectorY, 0, -1, -1);
        }
    }

    private void doTrapStyle3High() {
        this.doStand();
        this.setBehavior(9);
        this.getBall();
        CPlayer.parseVector(512, this.m_currDir);
        Actor.s_football.m_posX = this.m_posX;
        Actor.s_football.m_posY = this.m_posY;
        this.setBallOutTo(5, this.m_posX + CPlayer.s_vectorX, this.m_posY + CPlayer.s_vectorY, 0, -1, -1);
    }

    private void doTrapStyle3Low() {
        int frames;
        if (Actor.s_football.m_vX == 0 && Actor.s_football.m_vY == 0) {
            frames = 2;
        } else if (Math.abs(CPlayer.dirDifference(this.m_currDir, CPlayer.dirTo(Actor.s_football.m_vX, Actor.s_football.m_vY))) >= 2) {
            // A close ball in state 0 is snapped 1536 ahead along the facing direction, so the
            // turn starts in front of him.
            if (this.m_disToBall < 1536 && Actor.s_ball_state == 0) {
                CPlayer.parseVector(1536, this.m_currDir);
                Actor.s_football.m_posX = this.m_posX + CPlayer.s_vectorX;
                Actor.s_football.m_posY = this.m_posY + CPlayer.s_vectorY;
            }
            this.setBehavior(8);
            frames = 4;
        } else if (this.posBehindMe(Actor.s_football.m_posX, Actor.s_football.m_posY)) {
            this.setBehavior(10);
            frames = 4;
        } else {
            frames = 2;
        }
        // This recomputes s_vectorX/Y, because the call above for the ball position may have left
        // a different vector there.
        CPlayer.parseVector(1536, this.m_currDir);
        this.getBall();
        // The aim point leads the player by his own velocity times the frame count. For example,
        // with m_vX = 100 and frames = 4, 400 is added to x, so the ball meets him where he will
        // be.
        this.setBallTurnTo(this.m_posX + CPlayer.s_vectorX + this.m_vX * frames, this.m_posY + CPlayer.s_vectorY + this.m_vY * frames, frames);
    }

    // Plays a pass, long pass or shot queued before the ball arrived; returns true if one was played.
    private boolean doDirect() {
        // pass, longPass and shoot may change m_nextState. It is saved here and restored before
        // doOutBall, which sets the new state itself.
        int oldNextState = this.m_nextState;
        if (this.m_preState == 2) {
            if (this.m_myTeam.m_type == 0) {
                // -1 means no queued direction. The current facing is stored back so later code
                // sees a real direction.
                if (this.m_preDir == -1) {
                    this.m_preDir = this.m_currDir;
                }
                if (CTeam.s_potentialPlayer == null) {
                    this.selectPassPoint(this.m_preDir, 0);
                    this.pass(CPlayer.s_passPointX, CPlayer.s_passPointY, CPlayer.s_passPlayerNumber);
                } else {
                    this.pass(CTeam.s_potentialPassPointX, CTeam.s_potentialPassPointY, CTeam.s_potentialPlayer.m_Number);
                    // m_param1/m_param2 are read after pass(). The chosen receiver stops if he is
                    // already within 1536 of that point.
                    if (Device.fastDistance(CTeam.s_potentialPlayer.m_posX - this.m_param1, CTeam.s_potentialPlayer.m_posY - this.m_param2) <= 1536) {
                        CTeam.s_potentialPlayer.doStand();
                    }
                }
            } else {
                this.pass(this.m_preParam1, this.m_preParam2, -1);
            }
            this.m_nextState = oldNextState;
            this.doOutBall(2, true);
            return true;
        }
        if (this.m_preState == 3) {
            if (this.m_myTeam.m_type == 0) {
                if (this.m_preDir == -1) {
                    this.m_preDir = this.m_currDir;
                }
                if (!this.selectPassPoint(this.m_preDir, 2)) {
                    if (this.myPosInAcrossingZone()) {
                        this.selectCenterPassPoint();
                    } else if (!this.m_myTeam.m_leftSide ? this.m_posX >= 48128 : this.m_posX <= -48128) {
                        this.selectPassPoint(this.m_myTeam.m_leftSide ? 2 : 6, 2);
                    }
                }
                this.longPass(CPlayer.s_passPointX, CPlayer.s_passPointY, 7680);
            } else {
                this.longPass(this.m_preParam1, this.m_preParam2, 7680);
            }
            this.m_nextState = oldNextState;
            this.doOutBall(3, true);
            return true;
        }
        if (this.m_preState == 4) {
            this.shoot(Device.random(0, 11776));
            // The shot branch reads the m_nextState that shoot left behind. Only state 4 leads to
            // doOutBall(4); anything else is played out as state 3.
            if (this.m_nextState == 4) {
                this.m_nextState = oldNextState;
                this.doOutBall(4, true);
            } else {
                this.m_nextState = oldNextState;
                this.doOutBall(3, true);
            }
            return true;
        }
        // With nothing queued, a ball arriving in state 1 or 10 records its height and restarts
        // the receiver counter.
        if (Actor.s_ball_state == 1 || Actor.s_ball_state == 10) {
            this.m_ballReceiverParam = CPlayer.s_football.m_posZ;
            this.m_ctrBallReceiver = 0;
        }
        return false;
    }

    /**
     * This fires only for a non-owner while the ball is loose and the team uses the new pointing
     * system. Clearing the flag at the end makes it fire once.
     */
    private void persistSpecialDirect() {
        if (CPlayer.s_ballLastOwner != this) {
            if (CPlayer.s_ballOwner != null) {
                return;
            }
            if (this.m_myTeam.m_rcvUseNewPointingSystem) {
                int tmpFrame = this.m_behavior == 15 ? 2 : 2;
                if (this.m_frameIDNow == tmpFrame) {
                    this.getBall();
                    this.loseBall();
                    if (this.m_currState == 2) {
                        this.setBallOutTo(0, this.m_outBallParam1, this.m_outBallParam2, 0, -1, -1);
                        Device.increaseValueOfStatItem(this.m_myTeam.m_ID, Device.STATS_TOTAL_PASS);
                        Device.playSound(1);
                    } else if (this.m_currState == 3) {
                        this.setBallOutTo(1, this.m_outBallParam1, this.m_outBallParam2, this.m_outBallParam3, -1, -1);
                        Device.increaseValueOfStatItem(this.m_myTeam.m_ID, Device.STATS_TOTAL_PASS);
                        Device.playSound(1);
                    } else if (this.m_currState == 4) {
                        if (CPlayer.s_ballLastOwner.m_myTeam.m_type == 0) {
                            if (this.m_behavior == 15) {
                                Device.s_drawSupport = true;
                                Actor.s_support.setAction(4, true);
                            } else {
                                Device.s_drawSupport = true;
                                Actor.s_support.setAction(7, true);
                            }
                        }
                        this.setBallOutTo(2, this.m_outBallParam1, this.m_outBallParam2, this.m_outBallParam3, -1, -1);
                        this.m_evaluation = this.m_evaluation + 2;
                        Device.increaseValueOfStatItem(this.m_myTeam.m_ID, Device.STATS_SHOOT);
                        // A shot counts as on target when y lies strictly within ±7680, the height
                        // parameter is below 10240, and the target x is ahead of the shooter in
                        // his attacking direction.
                        if (this.m_outBallParam2 > -7680 && this.m_outBallParam2 < 7680 && this.m_outBallParam3 < 10240 && (this.m_myTeam.m_leftSide ? this.m_outBallParam1 > this.m_posX : this.m_outBallParam1 < this.m_posX)) {
                            Device.increaseValueOfStatItem(this.m_myTeam.m_ID, Device.STATS_ON_TARGET);
                        }
                        Device.playSound(2);
                    }
                    // The ball is placed after setBallOutTo: 3072 ahead at height 2048.
                    CPlayer.parseVector(3072, this.m_currDir);
                    Actor.s_football.m_posX = this.m_posX + CPlayer.s_vectorX;
                    Actor.s_football.m_posY = this.m_posY + CPlayer.s_vectorY;
                    Actor.s_football.m_posZ = 2048;
                    this.m_myTeam.m_rcvUseNewPointingSystem = false;
                }
            } else {
                return;
            }
        }
    }

    /**
     * crookState is the state to enter: 2 for a pass, 3 for a long pass, 4 for a shot. isDirect is
     * true when called from doDirect.
     */
    private void doOutBall(int crookState, boolean isDirect) {
        // A non-direct call without the ball resets to state 0. Outside match state 0 he first
        // walks to a ball farther than 1536, otherwise he stops.
        if (!isDirect) {
            if (!this.m_withBall) {
                this.m_nextState = 0;
                return;
            }
            if (CTeam.s_matchState != 0) {
                if (this.m_disToBall > 1536) {
                    this.doRunToBall();
                    return;
                }
                this.m_vX = 0;
                this.m_vY = 0;
                this.m_destChanged = false;
            }
        }
        int kickAir = Actor.s_football.m_posZ - Actor.s_football.m_vZ;
        if (Actor.s_ball_heldWhenThrowin && CTeam.s_kickPlayer == this) {
            this.m_currState = crookState;
            this.m_outBallParam1 = this.m_param1;
            this.m_outBallParam2 = this.m_param2;
            this.m_outBallParam3 = this.m_param3;
            this.m_currDir = CPlayer.dirTo(this.m_outBallParam1 - this.m_posX, this.m_outBallParam2 - this.m_posY);
            this.setBehavior(46);
        } else if (!isDirect && kickAir > 5120) {
            this.doRunBackAlongBall();
        } else {
            // Velocity is kept only for a non-direct shot whose target lies within three
            // directions of his facing. Every other case stops him.
            if (crookState != 4 || isDirect || !CPlayer.dirIn3(this.m_currDir, CPlayer.dirTo(this.m_outBallParam1 - this.m_posX, this.m_outBallParam2 - this.m_posY))) {
                this.m_vY = 0;
                this.m_vX = 0;
            }
            this.m_currState = crookState;
            this.m_outBallParam1 = this.m_param1;
            this.m_outBallParam2 = this.m_param2;
            this.m_outBallParam3 = this.m_param3;
            this.m_outBallParam4 = Actor.s_football.m_posZ;
            if (!isDirect || this.m_myTeam.m_specialDirectType == 0) {
                // The future-height index is written as frames minus 2, so these reads use
                // s_ctrFutureBallFrame + 1 here and + 0 below.
                if (isDirect && (Actor.s_ball_state == 1 || Actor.s_ball_state == 10) && (this.m_myTeam.m_rcvUseNewPointingSystem ? this.m_myTeam.m_rcvActionKind == 0 : this.ballOverMeOn(3) && Actor.s_futureBallPosZ[Actor.s_ctrFutureBallFrame + 3 - 2] > 5120)) {
                    this.getBall();
                    int gapX = this.m_outBallParam1 - this.m_posX;
                    int gapY = this.m_outBallParam2 - this.m_posY;
                    this.m_nextDir = this.m_currDir = CPlayer.dirTo(gapX, gapY);
                    // Far targets are pulled in along the same line: parseVector(2560) shifted
                    // left by 4 gives 2560 * 16 = 40960, exactly the threshold distance.
                    if (Device.fastDistance(gapX, gapY) > 40960) {
                        CPlayer.parseVector(2560, gapX, gapY);
                        this.m_outBallParam1 = this.m_posX + (CPlayer.s_vectorX << 4);
                        this.m_outBallParam2 = this.m_posY + (CPlayer.s_vectorY << 4);
                    }
                    this.setBehavior(13);
                } else if (isDirect && (Actor.s_ball_state == 1 || Actor.s_ball_state == 10) && crookState == 4 && (this.m_myTeam.m_rcvUseNewPointingSystem ? this.m_myTeam.m_rcvActionKind == 4 : this.ballOverMeOn(2) && Actor.s_futureBallPosZ[Actor.s_ctrFutureBallFrame + 2 - 2] > 7168)) {
                    this.getBall();
                    // face away from the target, snapped to one of the four main directions
                    int dir = CPlayer.dirTo(-(this.m_outBallParam1 - this.m_posX), -(this.m_outBallParam2 - this.m_posY));
                    // Directions 0..7 snap to 0, 2, 4 or 6. Any other value leaves m_currDir
                    // unchanged.
                    switch (dir) {
                        case 1: 
                        case 2: {
                            this.m_currDir = 2;
                            this.m_nextDir = 2;
                            break;
                        }
                        case 0: 
                        case 7: {
                            this.m_currDir = 0;
                            this.m_nextDir = 0;
                            break;
                        }
                        case 3: 
                        case 4: {
                            this.m_currDir = 4;
                            this.m_nextDir = 4;
                            break;
                        }
                        case 5: 
                        case 6: {
                            this.m_currDir = 6;
                            this.m_nextDir = 6;
                        }
                    }
                    this.setBehavior(47);
                } else {
                    if (isDirect) {
                        this.getBall();
                    }
                    switch (CPlayer.dirDifference(this.m_currDir, CPlayer.dirTo(this.m_outBallParam1 - this.m_posX, this.m_outBallParam2 - this.m_posY))) {
                        case -3: 
                        case -2: {
                            // A shot with m_param3 below 1963 uses the same behaviours as a pass.
                            if (this.m_currState == 2 || this.m_currState == 3 || this.m_currState == 4 && this.m_param3 < 1963) {
                                this.setBehavior(19);
                            } else if (this.m_currState == 4) {
                                this.setBehavior(25);
                            }
                            // Minus binds tighter than the mask, so this is (m_currDir - 2) & 7,
                            // which wraps 1 to 7 and 0 to 6.
                            this.m_currDir = this.m_currDir - 2 & 7;
                            break;
                        }
                        case -1: 
                        case 0: 
                        case 1: {
                            if (this.m_currState == 2 || this.m_currState == 4 && this.m_param3 < 1963) {
                                this.setBehavior(11);
                                break;
                            }
                            if (this.m_currState == 3) {
                                this.setBehavior(12);
                                break;
                            }
                            if (this.m_currState != 4) break;
                            this.setBehavior(18);
                            break;
                        }
                        case 2: 
                        case 3: {
                            if (this.m_currState == 2 || this.m_currState == 3 || this.m_currState == 4 && this.m_param3 < 1963) {
                                this.setBehavior(20);
                            } else if (this.m_currState == 4) {
                                this.setBehavior(26);
                            }
                            this.m_currDir = this.m_currDir + 2 & 7;
                            break;
                        }
                        case 4: {
                            if (this.m_currState == 2 || this.m_currState == 3 || this.m_currState == 4 && this.m_param3 < 1963) {
                                this.setBehavior(22);
                            } else if (this.m_currState == 4) {
                                this.setBehavior(28);
                            }
                            this.m_currDir = this.m_nextDir;
                        }
                    }
                }
            } else {
                this.m_nextDir = this.m_currDir;
                // A target behind him is replaced. Passes re-select a short pass point, and every
                // other state gets a long pass in the facing direction.
                if (this.posBehindMe(this.m_outBallParam1, this.m_outBallParam2)) {
                    if (this.m_currState == 2) {
                        this.selectPassPoint(this.m_currDir, 0);
                        this.pass(CPlayer.s_passPointX, CPlayer.s_passPointY, CPlayer.s_passPlayerNumber);
                    } else {
                        this.selectPassPoint(this.m_currDir, 1);
                        this.longPass(CPlayer.s_passPointX, CPlayer.s_passPointY, 7680);
                    }
                    this.m_outBallParam1 = this.m_param1;
                    this.m_outBallParam2 = this.m_param2;
                    this.m_outBallParam3 = this.m_param3;
                }
                int gapX = this.m_outBallParam1 - this.m_posX;
                int gapY = this.m_outBallParam2 - this.m_posY;
                if (Device.fastDistance(gapX, gapY) > 40960) {
                    CPlayer.parseVector(2560, gapX, gapY);
                    this.m_outBallParam1 = this.m_posX + (CPlayer.s_vectorX << 4);
                    this.m_outBallParam2 = this.m_posY + (CPlayer.s_vectorY << 4);
                }
                int dis;
                if (this.m_myTeam.m_specialDirectType == 1) {
                    int rcvLegsX = this.m_myTeam.m_rcvBallGoAndKickX;
                    int rcvLegsY = this.m_myTeam.m_rcvBallGoAndKickY;
                    gapX = rcvLegsX - this.m_myTeam.m_rcvGoAndKickX;
                    gapY = rcvLegsY - this.m_myTeam.m_rcvGoAndKickY;
                    // Run speed is half the gap between the two go-and-kick points, capped below
                    // at twice m_speedFast. For example, a gap of 6000 gives 3000, which becomes
                    // 2000 if m_speedFast is 1000.
                    dis = Device.fastDistance(gapX, gapY) / 2;
                    this.setBehavior(15);
                } else {
                    int rcvLegsX = this.m_myTeam.m_rcvBallGoAndKickX;
                    int rcvLegsY = this.m_myTeam.m_rcvBallGoAndKickY;
                    gapX = rcvLegsX - this.m_myTeam.m_rcvGoAndKickX;
                    gapY = rcvLegsY - this.m_myTeam.m_rcvGoAndKickY;
                    dis = Device.fastDistance(gapX, gapY) / 2;
                    this.setBehavior(35);
                }
                if (dis > this.m_speedFast << 1) {
                    dis = this.m_speedFast << 1;
                }
                CPlayer.parseVector(dis, gapX, gapY);
                this.m_vX = CPlayer.s_vectorX;
                this.m_vY = CPlayer.s_vectorY;
                int vDir = CPlayer.dirTo(this.m_vX, this.m_vY);
                // never run backwards into the kick
                if (CPlayer.dirIn3(vDir, this.m_currDir + 4 & 7)) {
                    CPlayer.parseVector(dis, this.m_currDir);
                    this.m_vX = CPlayer.s_vectorX;
                    this.m_vY = CPlayer.s_vectorY;
                }
                // Deceleration is a fifth of the velocity, truncated toward zero. For example, vX
                // = 2000 gives aX = -400.
                this.m_aX = -this.m_vX / 5;
                this.m_aY = -this.m_vY / 5;
                // Resetting the type makes this special run happen once per direct play.
                this.m_myTeam.m_specialDirectType = 0;
            }
        }
        this.m_nextDir = this.m_currDir;
        // For a pass, m_outBallParam3 is a player index checked against 0..10. A teammate in state
        // 1 within 1536 of the target is stopped.
        if (this.m_currState == 2 && this.m_outBallParam3 >= 0 && this.m_outBallParam3 < 11 && this.m_myTeam.m_players[this.m_outBallParam3].m_currState == 1 && Device.fastDistance(this.m_myTeam.m_players[this.m_outBallParam3].m_posX - this.m_outBallParam1, this.m_myTeam.m_players[this.m_outBallParam3].m_posY - this.m_outBallParam2) <= 1536) {
            this.m_myTeam.m_players[this.m_outBallParam3].doStand();
        }
        // The ball is sent at the animation's key frame, and only while he holds it.
        if (this.m_withBall) {
            this.sendBallOutAtKeyFrame();
        }
    }

}
