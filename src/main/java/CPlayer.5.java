public class CPlayer extends Actor {

    public CTeam m_myTeam;

    public CTeam m_opTeam;

    public int m_Number;

    protected int m_evaluation;

    public int m_reaction;

    public int m_controlRange;

    public int m_character = -1;

    public byte m_starAbility = 0;

    public int m_dirToBall;

    public int m_disToBall;

    public int m_curAbilityDef;

    public int m_currState;

    private int m_nextState;

    public int m_currDir;

    protected int m_nextDir;

    public int m_idea = -1;

    private int m_outBallParam1;

    private int m_outBallParam2;

    private int m_outBallParam3;

    private int m_outBallParam4;

    private static CPlayer s_ballTackledOutBy = null;

    static boolean s_tackleFail;

    private static int s_saveMin;

    public boolean m_isFocus;

    public static int s_power;

    public static CPlayer s_ballOwner;

    public static CPlayer s_ballLastOwner;

    public int m_behavior;

    public static int s_vectorX;

    public static int s_vectorY;

    public static CPlayer[] s_oneTwoPlayer = new CPlayer[2];

    public static boolean[] s_oneTwoPressed = new boolean[2];

    /**
     * Runs every frame of a kick, pass, throw or shot animation. It keeps the ball at the player's
     * foot until the key frame, then releases it once, with stats, sound and the support and sfx
     * cues.
     */
    private void sendBallOutAtKeyFrame() {
        // frame of the kick animation on which the ball leaves the foot
        int keyFrame = 2;
        switch (m_behavior) {
            case 12:
            case 18:
                if (m_behavior == 18) {
                    if (s_power < 7) {
                        keyFrame = 2;
                        break;
                    }
                    keyFrame = 3;
                    break;
                }
                keyFrame = 3;
                break;
            case 13:
                keyFrame = 3;
                break;
            case 15:
                keyFrame = 2;
                break;
            case 22:
            case 28:
                keyFrame = 2;
                break;
            case 25:
            case 26:
                keyFrame = 2;
                break;
            case 35:
                keyFrame = 2;
                break;
            case 46:
                keyFrame = 3;
                break;
            case 47:
                keyFrame = 2;
                break;
            case 109:
                keyFrame = 4;
                break;
            default:
                break;
        }
        // If the ball has drifted further away than it was last frame, it is pulled back, so the
        // player cannot lose it mid-animation.
        int lastBallDistance = Device.fastDistance(s_football.m_lastPosX - m_posX, s_football.m_lastPosY - m_posY);
        if (m_disToBall > lastBallDistance) {
            // In state 4 without the new pointing system, the ball is set 2304 ahead in the facing
            // direction, but only while s_matchState is 0.
            if (m_currState == 4 && !m_myTeam.m_rcvUseNewPointingSystem) {
                parseVector(2304, m_currDir);
                if (CTeam.s_matchState == 0) {
                    s_football.m_posX = m_posX + s_vectorX;
                    s_football.m_posY = m_posY + s_vectorY;
                }
            } else {
                s_football.m_posX = s_football.m_lastPosX;
                s_football.m_posY = s_football.m_lastPosY;
                m_disToBall = lastBallDistance;
                m_dirToBall = dirTo(s_football.m_lastPosX - m_posX, s_football.m_lastPosY - m_posY);
            }
        }
        if (m_behavior != 13 && m_behavior != 47) {
            // The ball snaps 1536 ahead only when it is already within 1536 and at most one
            // direction step off the facing.
            if (m_disToBall < 1536 && Math.abs(dirDifference(m_currDir, m_dirToBall)) <= 1) {
                parseVector(1536, m_currDir);
                s_football.m_posX = m_posX + s_vectorX;
                s_football.m_posY = m_posY + s_vectorY;
            }
        } else {
            // ball is held up at this height until the key frame
            int heldZ = m_behavior == 13 ? 8192 : 7168;
            if (m_frameIDNow < keyFrame) {
                s_football.m_posZ = heldZ + (m_outBallParam4 - heldZ) * (keyFrame + 1 - m_frameIDNow - m_frameDuration - 1) / (keyFrame + 1);
                if (m_disToBall < 1536) {
                    parseVector(1536, m_currDir);
                    s_football.m_posX = m_posX + s_vectorX;
                    s_football.m_posY = m_posY + s_vectorY;
                }
            } else {
                parseVector(1536, m_currDir);
                s_football.m_posZ = heldZ;
                s_football.m_posX = m_posX + s_vectorX;
                s_football.m_posY = m_posY + s_vectorY;
            }
        }
        // Everything below runs only when the frame index equals the key frame.
        if (m_frameIDNow == keyFrame) {
            if (m_myTeam.m_type == 0 && m_opTeam.m_rcvUseNewPointingSystem) {
                Device.s_drawSupport = true;
                s_support.setAction(12, true);
            }
            // Play returns to state 0 on the release only when s_period is above 2.
            if (CTeam.s_matchState != 0 && CTeam.s_period > 2) {
                CTeam.s_matchState = 0;
                CTeam.s_placementByCPU = false;
            }
            // A held throw-in is released at height 7680, and only state 3 sends it on as a pass.
            if (Actor.s_ball_heldWhenThrowin && CTeam.s_kickPlayer == this) {
                loseBall();
                Actor.s_ball_heldWhenThrowin = false;
                s_football.m_posZ = 7680;
                if (m_currState == 3) {
                    setBallOutTo(0, m_outBallParam1, m_outBallParam2, 0, -1, -1);
                    Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_TOTAL_PASS);
                }
            } else if (m_behavior == 13) {
                loseBall();
                if (m_currState != 2 && m_currState != 3) {
                    if (m_currState == 4) {
                        if (m_myTeam.m_type == 0) {
                            Device.s_drawSupport = true;
                            s_support.setAction(5, true);
                        }
                        setBallOutTo(2, m_outBallParam1, m_outBallParam2, m_outBallParam3, -1, -1);
                        m_evaluation += 2;
                        Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_SHOOT);
                        // A shot counts as on target only if its target Y is strictly inside ±7680
                        // and its height is below 10240. Its target X must also lie beyond the
                        // shooter: greater if m_leftSide, smaller otherwise.
                        if (m_outBallParam2 > -7680 && m_outBallParam2 < 7680 && m_outBallParam3 < 10240
                                && (m_myTeam.m_leftSide ? m_outBallParam1 > m_posX : m_outBallParam1 < m_posX)) {
                            Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_ON_TARGET);
                        }
                        Device.playSound(2);
                    }
                } else {
                    setBallOutTo(0, m_outBallParam1, m_outBallParam2, 0, -1, -1);
                    Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_TOTAL_PASS);
                    Device.playSound(1);
                }
            } else {
                loseBall();
                if (m_currState == 2) {
                    setBallOutTo(0, m_outBallParam1, m_outBallParam2, 0, -1, -1);
                    Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_TOTAL_PASS);
                    if (s_ballLastOwner.m_myTeam.m_type == 0 && s_power >= 3) {
                        Device.s_drawSupport = true;
                        Actor.s_support.setAction(9, true);
                    }
                    // A type-1 team arms a one-two on 5 of 10 rolls (0..4). This needs no partner
                    // already in that team's slot and a player number other than 0.
                    if (m_myTeam.m_type == 1 && m_myTeam.PosToGrid(m_outBallParam1) > 0 && Device.random(0, 9) <= 4
                            && s_oneTwoPlayer[m_myTeam.m_ID] == null && m_Number != 0) {
                        s_oneTwoPressed[m_myTeam.m_ID] = true;
                    }
                    Device.playSound(1);
                } else if (m_currState == 3) {
                    // Character 2 overrides star ability 8 for this ball type.
                    if (m_character == 2) {
                        setBallOutTo(10, m_outBallParam1, m_outBallParam2, m_outBallParam3, -1, -1);
                    } else if ((m_starAbility & 8) != 0) {
                        if (m_myTeam.m_type == 0) {
                            Device.s_drawSupport = true;
                            s_support.setAction(8, true);
                        }
                        setBallOutTo(1, m_outBallParam1, m_outBallParam2, m_outBallParam3, 150, 0);
                    } else {
                        setBallOutTo(1, m_outBallParam1, m_outBallParam2, m_outBallParam3, -1, -1);
                    }
                    Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_TOTAL_PASS);
                    Device.playSound(1);
                } else if (m_currState == 4) {
                    // The first matching branch picks the support cue, so the order sets priority.
                    // Behaviour 47 beats star shots, and power below 7 beats the pointing-system
                    // cue.
                    if (s_ballLastOwner.m_myTeam.m_type == 0 && Device.s_whichHalf != 99) {
                        if (m_behavior == 47) {
                            Device.s_drawSupport = true;
                            s_support.setAction(6, true);
                        } else if ((m_starAbility & 2) != 0 && s_power >= 7) {
                            Device.s_drawSupport = true;
                            s_support.setAction(2, true);
                        } else if ((m_starAbility & 4) != 0 && m_outBallParam3 > 0) {
                            Device.s_drawSupport = true;
                            s_support.setAction(3, true);
                        } else if (s_power < 7) {
                            Device.s_drawSupport = true;
                            s_support.setAction(0, true);
                        } else if (m_myTeam.m_rcvUseNewPointingSystem) {
                            Device.s_drawSupport = true;
                            s_support.setAction(4, true);
                        } else {
                            Device.s_drawSupport = true;
                            s_support.setAction(1, true);
                        }
                    }
                    // With star ability 2, a type-0 team needs power 7 or more, while a type-1
                    // team gets it on a coin flip. Only ability 4 passes the extra 150, 0
                    // arguments.
                    if ((m_starAbility & 2) != 0 && (m_myTeam.m_type == 0 && s_power >= 7
                            || m_myTeam.m_type == 1 && Device.random(0, 1) == 0)) {
                        setBallOutTo(2, m_outBallParam1, m_outBallParam2, m_outBallParam3, -1, -1);
                    } else if ((m_starAbility & 4) != 0 && m_outBallParam3 > 0) {
                        setBallOutTo(2, m_outBallParam1, m_outBallParam2, m_outBallParam3, 150, 0);
                    } else {
                        setBallOutTo(2, m_outBallParam1, m_outBallParam2, m_outBallParam3, -1, -1);
                    }
                    Device.pos3DTo2D(s_football.m_posX, s_football.m_posY, s_football.m_posZ);
                    s_sfx.m_screenX = Device.s_pos2Dx;
                    s_sfx.m_screenY = Device.s_pos2Dy;
                    Device.s_needDrawSfx = true;
                    // The sfx action follows where the ball will be at s_ctrFutureBallFrame, not
                    // the facing. Directions 1 and 5 have their own actions, and the rest share
                    // action 0, possibly flipped.
                    int ballDir = dirTo(Actor.s_futureBallPosX[Actor.s_ctrFutureBallFrame] - s_football.m_posX,
                            Actor.s_futureBallPosY[Actor.s_ctrFutureBallFrame] - s_football.m_posY);
                    s_sfx.m_flipX = false;
                    if (ballDir == 1) {
                        s_sfx.setAction(2, true);
                    } else if (ballDir == 5) {
                        s_sfx.setAction(1, true);
                    } else {
                        if (1 >= ballDir || ballDir >= 5) {
                            s_sfx.m_flipX = true;
                        }
                        s_sfx.setAction(0, true);
                    }
                    m_evaluation += 2;
                    Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_SHOOT);
                    if (m_outBallParam2 > -7680 && m_outBallParam2 < 7680 && m_outBallParam3 < 10240
                            && (m_myTeam.m_leftSide ? m_outBallParam1 > m_posX : m_outBallParam1 < m_posX)) {
                        Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_ON_TARGET);
                    }
                    Device.playSound(2);
                }
            }
            // Both teams take the same pointing-system flag, and the kicking team's ID is recorded
            // with it.
            m_myTeam.m_rcvUseNewPointingSystem = s_ball_state == 1 && myPosInAcrossingZone();
            m_opTeam.m_rcvUseNewPointingSystem = m_myTeam.m_rcvUseNewPointingSystem;
            CTeam.s_rcvUseNewPointingSystemTeamID = m_myTeam.m_ID;
        }
    }

    /**
     * Starts a standing tackle on an opponent who has the ball. Player 0 inside its own zone saves
     * instead. With no opposing owner, the next state falls back to 0.
     */
    private void doTackle() {
        if (s_ballOwner != null && s_ballOwner.m_myTeam.m_ID != m_myTeam.m_ID) {
            if (m_Number == 0 && m_myTeam.isPointInMyFBZ(m_posX, m_posY)) {
                m_currDir = m_dirToBall;
                m_nextDir = m_currDir;
                doSaveBall(true);
                // After a save, s_saveMin is set to -2.
                s_saveMin = -2;
            } else {
                // Player data uses 10 entries per player and 160 per team. For example, team 1,
                // number 3, entry 2 is at index 192. A non-focus player in state 1 whose entry 3
                // beats the owner's entry 2 by 2 or more uses behaviour 16 on half the rolls.
                if (!m_isFocus && m_currState == 1 && Device.s_playerData[m_myTeam.m_ID * 160 + m_Number * 10 + 3]
                        - Device.s_playerData[s_ballOwner.m_myTeam.m_ID * 160 + s_ballOwner.m_Number * 10 + 2] >= 2
                        && Device.random(0, 9) < 5) {
                    setBehavior(16);
                } else {
                    m_vX = 0;
                    m_vY = 0;
                    m_currDir = m_dirToBall;
                    m_nextDir = m_currDir;
                    setBehavior(14);
                }
                m_currState = 5;
                Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_TOTAL_TACKLE);
                // An owner in state 0 cannot make the tackle fail through this roll.
                if (s_ballOwner.m_currState == 0) {
                    s_tackleFail = false;
                } else {
                    // success chance in percent
                    int chance = 50;
                    if (m_curAbilityDef - s_ballOwner.m_curAbilityAtt > 0) {
                        chance += (m_curAbilityDef - s_ballOwner.m_curAbilityAtt) * 25;
                    }
                    if (s_ballOwner.m_character == 6 || s_ballOwner.m_character == 8
                            || (s_ballOwner.m_starAbility & 1) != 0) {
                        chance -= 25;
                    }
                    s_tackleFail = Device.random(0, 99) > chance;
                }
                // Contact is tested on the first frame too, not only while the tackle persists.
                persistTackle();
            }
            return;
        }
        m_nextState = 0;
    }

    /**
     * Each frame decides whether the tackle wins the ball. s_tackleFail from the start roll can
     * still veto a hit.
     */
    private void persistTackle() {
        if (s_ballOwner != null && s_ballOwner.m_myTeam.m_ID != m_myTeam.m_ID) {
            int success;
            if (m_Number == 0 && m_myTeam.isPointInMyFBZ(m_posX, m_posY)) {
                success = m_disToBall <= 3072 ? 1 : 0;
            } else {
                if (s_ballOwner.m_Number == 0) {
                    m_currDir = m_dirToBall;
                }
                // Reach is the larger of 3584 and m_controlRange. The ball must be no higher than
                // 6656 and within the three directions around the facing.
                success = (3584 > m_controlRange ? m_disToBall <= 3584 : m_disToBall <= m_controlRange)
                        && s_football.m_posZ <= 6656 && dirIn3(m_currDir, m_dirToBall) ? 1 : 0;
                // When both players face the same way, a type-0 team needs a difficulty-based
                // roll, while a type-1 team always keeps the hit.
                if (success != 0 && dirIn3(s_ballOwner.m_currDir, m_currDir)) {
                    success = m_myTeam.m_type == 0 ? Device.random(0, 9) < Device.getParamByDifficult(8, 4, 2) ? 1 : 0 : 1;
                }
                if (success != 0 && s_tackleFail) {
                    success = 0;
                }
                // tackling from behind may turn into a foul
                if (success != 0 && Device.fastDistance(m_posX - s_ballOwner.m_posX, m_posY - s_ballOwner.m_posY) < 3584
                        && s_ballOwner.posBehindMe(m_posX, m_posY) && dirIn3(m_currDir, s_ballOwner.m_currDir)) {
                    int roll = Device.random(0, 9);
                    // A foul from behind happens on 5 of 10 rolls for a type-1 team and on 2 of 10
                    // for a type-0 team.
                    if (roll < 5 && m_myTeam.m_type == 1 || roll < 2 && m_myTeam.m_type == 0) {
                        success = 0;
                        s_ballOwner.setBehavior(17);
                        s_ballOwner.m_vX = 0;
                        s_ballOwner.m_vY = 0;
                        // The victim is recorded only if the owner was in state 0 or 1.
                        // s_radisRect ends as team ID << 8 plus number: team 1, number 5 gives
                        // 261.
                        if (s_ballOwner.m_currState != 0 && s_ballOwner.m_currState != 1) {
                            CTeam.s_injuredPlayer = null;
                        } else {
                            CTeam.s_injuredPlayer = s_ballOwner;
                            Device.s_radisRect = CTeam.s_injuredPlayer.m_Number;
                            Device.s_radisRect = 0;
                            Device.s_radisRect = CTeam.s_injuredPlayer.m_myTeam.m_ID << 8;
                            Device.s_radisRect += CTeam.s_injuredPlayer.m_Number;
                        }
                        doFoul();
                    }
                }
            }
            // AI mode 6 forces the tackle through even without contact.
            if (success != 0 || Device.s_aiMode == 6) {
                int fallDelay;
                // One roll in ten knocks the owner down hard, with a base delay of 20 instead of
                // 5.
                if (Device.random(0, 9) == 0) {
                    s_ballOwner.setBehavior(17);
                    fallDelay = 20;
                } else {
                    s_ballOwner.setBehavior(16);
                    fallDelay = 5;
                }
                // The delay is raised to the owner's reaction times 3/4 if focused, or times 3/2
                // otherwise. For example, reaction 20 gives 15 or 30.
                if (s_ballOwner.m_isFocus) {
                    if (s_ballOwner.m_reaction * 3 / 4 > fallDelay) {
                        fallDelay = s_ballOwner.m_reaction * 3 / 4;
                    }
                } else if (s_ballOwner.m_reaction * 3 / 2 > fallDelay) {
                    fallDelay = s_ballOwner.m_reaction * 3 / 2;
                }
                s_ballOwner.doFool(fallDelay);
                s_ballOwner.loseBall();
                // In state 7 the tackler keeps the ball. Otherwise it is only knocked loose.
                if (m_currState == 7) {
                    getBall();
                    if (Math.abs(dirDifference(m_currDir, s_ballLastOwner.m_currDir)) <= 1 && Device.random(0, 9) < 2) {
                        doFoul();
                    }
                } else {
                    CPlayer reflectPlayer = null;
                    // On a head-on tackle, with the facings four steps apart, the ball rebounds
                    // off either player at random.
                    if (m_currDir == (s_ballLastOwner.m_currDir + 4 & 7)) {
                        if (Device.random(0, 1) == 0) {
                            reflectPlayer = s_ballLastOwner;
                        } else {
                            reflectPlayer = this;
                        }
                    }
                    getBall();
                    loseBall();
                    if (reflectPlayer != null) {
                        // The rebound speed must be set before setBallReflect.
                        s_football.m_vX = 5376;
                        s_football.m_vY = 5376;
                        setBallReflect(reflectPlayer);
                    } else {
                        parseVector(5120, m_currDir);
                        setBallOutTo(5, s_football.m_posX + s_vectorX, s_football.m_posY + s_vectorY, 0, -1, -1);
                    }
                    // The last tackler is remembered in s_ballTackledOutBy, and a focused player
                    // in open play gets idea 1.
                    s_ballTackledOutBy = this;
                    if (m_isFocus && CTeam.s_matchState == 0) {
                        m_idea = 1;
                    }
                }
                Device.playSound(1);
            }
            return;
        }
        m_nextState = 0;
    }

    private void goodTackleOrGoodDribble() {
        // This fires only when the ball is free and the last owner's number equals this player's
        // number. State 5 picks cue 13 and any other state picks 14.
        if (CTeam.s_matchState == 0 && s_ballOwner == null && s_ballLastOwner.m_Number == m_Number) {
            if (m_myTeam.m_type == 0) {
                if (m_currState == 5) {
                    Device.s_drawSupport = true;
                    Actor.s_support.setAction(13, true);
                } else {
                    Device.s_drawSupport = true;
                    Actor.s_support.setAction(14, true);
                }
            }
            m_myTeam.addMorale(20);
            m_opTeam.deMorale(10);
        }
    }

    private void doSlideTackle() {
        if (s_ballOwner != null && s_ballOwner.m_myTeam.m_ID != m_myTeam.m_ID) {
            // Slide speed is 1024 in screen units, halved when starting from state 0.
            parseVector_screen(1024, m_currDir);
            m_vX = s_vectorX;
            m_vY = s_vectorY;
            if (m_currState == 0) {
                m_vX >>= 1;
                m_vY >>= 1;
            }
            // The acceleration is one-twentieth of the speed, opposite in sign, so twenty steps of
            // it cancel the velocity.
            m_aX = -m_vX / 20;
            m_aY = -m_vY / 20;
            m_currState = 6;
            setBehavior(15);
            Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_TOTAL_TACKLE);
            persistSlideTackle();
            Device.playSound(3);
            return;
        }
        m_nextState = 0;
    }

    private void persistSlideTackle() {
        updateSpeed();
        if (s_ballOwner != null && s_ballOwner.m_myTeam.m_ID != m_myTeam.m_ID) {
            // Reach is 4352, and the ball must be no higher than 5120, facing within three
            // directions of the ball.
            int success = dirIn3(m_dirToBall, m_currDir) && m_disToBall <= 4352 && s_football.m_posZ <= 5120 ? 1 : 0;
            // sliding in from behind is a foul
            if (success != 0 && s_ballOwner.posBehindMe(m_posX, m_posY) && dirIn3(m_currDir, s_ballOwner.m_currDir)) {
                s_ballOwner.setBehavior(17);
                s_ballOwner.m_vX = 0;
                s_ballOwner.m_vY = 0;
                if (s_ballOwner.m_currState != 0 && s_ballOwner.m_currState != 1) {
                    CTeam.s_injuredPlayer = null;
                } else {
                    CTeam.s_injuredPlayer = s_ballOwner;
                    Device.s_radisRect = CTeam.s_injuredPlayer.m_Number;
                    Device.s_radisRect = 0;
                    Device.s_radisRect = CTeam.s_injuredPlayer.m_myTeam.m_ID << 8;
                    Device.s_radisRect += CTeam.s_injuredPlayer.m_Number;
                }
                doFoul();
                success = 0;
            }
            if (success != 0) {
                int fallDelay;
                // A hard fall happens on 4 of 10 rolls here. The owner's speed is halved either
                // way.
                if (Device.random(0, 9) < 4) {
                    s_ballOwner.setBehavior(17);
                    fallDelay = 20;
                } else {
                    s_ballOwner.setBehavior(16);
                    fallDelay = 5;
                }
                s_ballOwner.m_vX >>= 1;
                s_ballOwner.m_vY >>= 1;
                CPlayer reflectPlayer = null;
                // A rebound is possible only when the tackler is not behind the owner, and then
                // only on 1 roll in 3.
                if (!s_ballOwner.posBehindMe(m_posX, m_posY) && Device.random(0, 2) == 0) {
                    if (Device.random(0, 1) == 0) {
                        reflectPlayer = s_ballOwner;
                    } else {
                        reflectPlayer = this;
                    }
                }
                if (s_ballOwner.m_isFocus) {
                    if (s_ballOwner.m_reaction * 3 / 4 > fallDelay) {
                        fallDelay = s_ballOwner.m_reaction * 3 / 4;
                    }
                } else if (s_ballOwner.m_reaction * 3 / 2 > fallDelay) {
                    fallDelay = s_ballOwner.m_reaction * 3 / 2;
                }
                s_ballOwner.doFool(fallDelay);
                s_ballOwner.loseBall();
                getBall();
                loseBall();
                if (reflectPlayer != null) {
                    s_football.m_vX = 5376;
                    s_football.m_vY = 5376;
                    setBallReflect(reflectPlayer);
                } else {
                    parseVector(5120, m_currDir);
                    // A missed rebound sends the ball 5120 ahead plus six times the slider's own
                    // velocity.
                    setBallOutTo(5, s_football.m_posX + s_vectorX + m_vX * 6, s_football.m_posY + s_vectorY + m_vY * 6,
                            0, -1, -1);
                }
                s_ballTackledOutBy = this;
            }
            return;
        }
        m_nextState = 0;
    }
}
