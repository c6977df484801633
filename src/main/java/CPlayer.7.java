public class CPlayer extends Actor {
    public CTeam m_myTeam;
    public CTeam m_opTeam;

    public int m_Number;	// 0...10
    public int m_controlRange;

    public int m_dirToBall;
    public int m_disToBall;
    public int m_curAbilitySpd;	// for players
    public int m_curAbilityTech;	// for players
    public boolean m_destReached;

    // status controlled by keys
    public int m_currState;
    private int m_nextState;
    public int m_currDir;
    protected int m_nextDir;
    private int m_param1;
    private int m_param2;
    public int m_idea = -1;

    public int m_preState;
    public int m_preDir;
    public boolean m_preFastRun;

    public static int s_passPointX;
    public static int s_passPointY;
    public static int s_passPlayerNumber;

    public static int s_savePointX;
    public static int s_savePointY;
    public static int s_savePointZ;
    private static int s_saveTick;
    private static int s_saveMin;

    protected static boolean s_GKPickingUpBall;

    public boolean m_isFocus;
    public static CPlayer s_focusPlayer;
    public static int s_radar;
    public static int s_power;
    public static long s_powerDisappearTime;

    private static int s_lastInputDir;

    public int m_dribbleState = 0;
    public boolean m_fastrun;
    public boolean m_withBall;

    public static CPlayer s_ballOwner;
    public static CPlayer s_ballLastOwner;
    public static CPlayer s_ballFastOwner;
    public static CPlayer s_ballLastPlayer;

    public static int s_ctrWithBall;
    public static int s_ctrWithoutBall;

    public boolean m_isBallReceiver;

    public static CPlayer s_potentialOffsidePlayer;
    public static boolean s_focusSpecialDirect;

    public int m_behavior;
    public static int s_vectorX;
    public static int s_vectorY;
    public static CPlayer[] s_oneTwoPlayer = new CPlayer[2];
    public static boolean[] s_oneTwoPressed = new boolean[2]; // one two pass is ready
    

    /**
     * Reacts only while the penalty shootout (half 99) is off, or while this keeper is the one
     * saving the penalty. s_saveMin starts at -2 when aiming at the current direction and at -1
     * otherwise, and most branches below raise it.
     */
    public void doSaveBall(boolean aimAtCurrentDir) {
        // in the penalty shootout only the goalkeeper saving the penalty reacts
        if (Device.s_whichHalf == 99 && !CTeam.s_isGKSavingPenalty) {
            return;
        }
        s_saveTick = 0;
        s_saveMin = aimAtCurrentDir ? -2 : -1;

        m_vX = 0;
        m_vY = 0;
        m_currState = 7;
        // With an owner the keeper reacts to the live ball position. With no owner it reacts to
        // the stored save point.
        int targetX = s_ballOwner != null ? Actor.s_football.m_posX : s_savePointX;
        int targetY = s_ballOwner != null ? Actor.s_football.m_posY : s_savePointY;
        int targetZ = s_ballOwner != null ? Actor.s_football.m_posZ : s_savePointZ;
        m_currDir = m_nextDir = this.m_dirToBall;

        int d = Device.fastDistance(targetX - m_posX, targetY - m_posY);
        int wantedDir = m_dirToBall;
        int t = dirDifference(m_currDir, dirTo(targetX - m_posX, targetY - m_posY));
        
        if (aimAtCurrentDir == false && d < 3072) {
            if (targetZ > 6144) { // high ball
                if (t == 0) {
                    if (m_posX > 0) {
                        setBehavior(Actor.s_football.m_vY > 0 ? 101 : 100);
                    }
                    else {
                        setBehavior(Actor.s_football.m_vY > 0 ? 100 : 101);
                    }
                }
                else {
                    setBehavior(t < 0 ? 101 : 100);
                }
            }
            else if (d < 1536) {
                setBehavior(102);
            }
            else {
                setBehavior(t < 0 ? 104 : 103);
            }
            s_saveMin = 2;
        }
        else if (aimAtCurrentDir == false && d >= 5120) {
            if (d < 10240) {
                if (CTeam.s_isGKSavingPenalty) {
                    // A penalty direction of 1 or -1 gives a sideways speed of ±1024, and 0 leaves
                    // it at zero. The x speed always points toward x = 0, for example -512 when
                    // targetX is positive.
                    if (CTeam.s_savePenaltyDir == 1) {
                        m_vY = 1024;
                    }
                    else if (CTeam.s_savePenaltyDir == -1) {
                        m_vY = -1024;
                    }

                    m_vX = targetX > 0 ? -512 : 512;
                }
                else {
                    parseVector(256, wantedDir);
                    m_vX = s_vectorX;
                    m_vY = s_vectorY;
                }

                if (targetZ > 6144) { // high ball
                    setBehavior(t < 0 ? 101 : 100);
                }
                else {
                    setBehavior(t < 0 ? 104 : 103);
                }
                s_saveMin = 3;
            }
            else {
                setBehavior(t < 0 ? 104 : 103);
            }
        }
        else {
            if (aimAtCurrentDir) {
                parseVector(256, m_currDir);
            }
            else {
                parseVector(256, wantedDir);
            }
            m_vX = s_vectorX;
            m_vY = s_vectorY;

            if (targetZ > 6144) { // high ball
                setBehavior(t < 0 ? 106 : 105);
                s_saveMin = 4;
            }
            else {
                setBehavior(t < 0 ? 104 : 103);
                s_saveMin = 3;
            }
        }

        // Cleared after every save so a penalty flag drives only one dive. Any later call in the
        // shootout then returns early.
        CTeam.s_isGKSavingPenalty = false;
    }

    public boolean canPickup() {
        // Only player 0 can pick up, and only after the ball has been free for at least 3 updates
        // in match state 0. It is refused if a teammate was the last outfield player to touch the
        // ball.
        if (m_Number == 0 && s_ctrWithoutBall >= 3 && CTeam.s_matchState == 0) {
            return s_ballOwner == null && (s_ballLastPlayer == null || s_ballLastPlayer.m_myTeam.m_ID != m_myTeam.m_ID)
                    && m_myTeam.isPointInMyFBZ(m_posX, m_posY) && m_disToBall < 2048
                    && Math.abs(dirDifference(m_dirToBall, m_currDir)) < 3 && s_football.m_posZ < 3072;
        }
        else {
            return false;
        }
    }

    private void doPickup()
    {
        m_vX = 0;
        m_vY = 0;
        m_currState = 8;
        m_nextState = m_currState;
        setBehavior(dirDifference(m_currDir, m_dirToBall) < 0 ? 104 : 103);

        Actor.s_football.m_posX = m_posX;
        Actor.s_football.m_posY = m_posY;
        Actor.s_football.m_posZ = m_posZ;
        // m_vX and m_vY were zeroed just above, so copying them stops the ball's horizontal
        // motion. Only the keeper's m_vZ carries over.
        Actor.s_football.m_vX = m_vX;
        Actor.s_football.m_vY = m_vY;
        Actor.s_football.m_vZ = m_vZ;

        // Set before getBall so the ownership change is seen as a keeper pickup.
        s_GKPickingUpBall = true;
        getBall();
    }

    private void doStandWithBall() {
        m_vX = 0;
        m_vY = 0;
        putBallOnGround(m_posX, m_posY);
        // The ball is placed at the keeper's spot but raised to height 8192 while it is held.
        Actor.s_football.m_posZ = 8192;
        m_currState = 8;
        m_nextState = m_currState;
        // Faces direction 2 for a left-side team and 6 otherwise, as doKickOutBall does.
        m_currDir = m_myTeam.m_leftSide ? 2 : 6;
        m_nextDir = m_currDir;
        Actor.s_ball_heldbygk = true;

        setBehavior(108);
    }

    private void doKickOutBall()
    {
        m_currDir = m_myTeam.m_leftSide ? 2 : 6;
        m_nextDir = m_currDir;

        m_currState = 3;
        m_nextState = 3;
        setBehavior(109);
    }

    public static boolean isJustKickOut() {
        // True only on the first update after the keeper's kick-out (behavior 109) releases the
        // ball, because s_ctrWithoutBall is still 0.
        return s_ballOwner == null && s_ballLastOwner != null && s_ballLastOwner.m_Number == 0
                && s_ballLastOwner.m_behavior == 109 && s_ctrWithoutBall == 0;
    }

    public void setFocus() {
        if (s_focusPlayer != this) {
            // The previous focus player's queued direction, state and fast run are dropped so its
            // old input is not replayed.
            if (s_focusPlayer != null) {
                s_focusPlayer.m_preDir = -1;
                s_focusPlayer.m_preState = -1;
                s_focusPlayer.m_isFocus = false;
                s_focusPlayer.m_fastrun = false;
                s_focusPlayer.m_preFastRun = false;
                s_focusPlayer.stand(false);
            }

            m_isFocus = true;
            s_focusPlayer = this;
            // The goalkeeper is not forced to stand, so taking focus leaves a keeper that is
            // holding or saving the ball in its current action.
            if (m_Number != 0)
            {
                stand(false);
            }
            s_lastInputDir = -1;
            m_dribbleState = 0;
            m_fastrun = false;
            s_radar = 0;
            m_idea = -1;
            Device.refreshNameBuff(Device.playerNameInMatch[m_Number]); // to show the name of focused player in match
        }
    }

    public static void clearFocus() {
        if (s_focusPlayer != null) {
            s_focusPlayer.m_preDir = -1;
            s_focusPlayer.m_preState = -1;
            s_focusPlayer.m_preFastRun = false;
            s_focusPlayer.m_isFocus = false;
            s_focusPlayer.stand(false);
            s_focusPlayer = null;
        }

        s_radar = 0;
    }

    private void updateFocusPlayer() {
        // Human control works only in normal play outside the shootout, or during CPU placement
        // after period 2.
        if (!(CTeam.s_matchState == 0 && Device.s_whichHalf != 99 || CTeam.s_placementByCPU && CTeam.s_period > 2)) {
            return;
        }

        // Relies on s_ball_heldbygk being set only while s_ballOwner is non-null. loseBall clears
        // it when the keeper lets go.
        if (s_ball_heldbygk && s_ballOwner.m_myTeam.m_type == 1) {
            runTo(0, 0, false);
            return;
        }

        // cancel idea
        if (m_idea == 3 && Device.anyKeyPressed()) {
            m_idea = -1;
        }//end if(m_idea == 3)

        // request a one-two pass
        if (Device.haveKeyDoublePressed(256) && s_oneTwoPlayer[m_myTeam.m_ID] == null && !s_oneTwoPressed[m_myTeam.m_ID] && m_Number != 0) {
            s_oneTwoPressed[m_myTeam.m_ID] = true;
        }

        if (s_radar == 5) { // passing
            // Pass power grows by 1 while it is at most 3 and by 2 after that, as long as the key
            // is held and power is under 15.
            if (Device.haveKeyHold(256) && s_power < 15) {
                if (s_power <= 3)
                    s_power += 1;
                else
                    s_power += 2;
            }
            else {
                if (CTeam.s_potentialPlayer == null) {
                    selectPassPoint(m_nextDir, 0);
                    if (m_withBall){
                        pass(s_passPointX, s_passPointY, s_passPlayerNumber);
                    }
                    else{
                        m_preState = 2;
                    }
                }
                else {
                    if (m_withBall){
                        pass(CTeam.s_potentialPassPointX, CTeam.s_potentialPassPointY, CTeam.s_potentialPlayer.m_Number);

                        // A potential receiver already within 1536 of (m_param1, m_param2) is told
                        // to stand and wait.
                        if (Device.fastDistance(CTeam.s_potentialPlayer.m_posX - m_param1, CTeam.s_potentialPlayer.m_posY - m_param2) <= 1536) {
                            CTeam.s_potentialPlayer.doStand();
                        }
                    }
                    else{
                        m_preState = 2;
                    }
                }

                s_radar = 0;
                // A short tap (power under 3) shows no power bar. Otherwise the bar stays for 15
                // ticks.
                if (s_power >= 3) s_powerDisappearTime = Device.s_tickCounter + 15L;
            }
        }
        else if (s_radar == 2) {// super passing
            if (Device.haveKeyHold(512) && s_power < 15) {
                s_power += 2;
                if (s_power > 15) s_power = 15;
            }
            else {
                // When no lob target is found and the player stands in a crossing zone, a center
                // pass point is used instead.
                if (!selectPassPoint(m_nextDir, 2) && myPosInAcrossingZone()) {
                    selectCenterPassPoint();
                }
                if (m_withBall){
                    longPass(s_passPointX, s_passPointY, 7680);
                }
                else{
                    m_preState = 3;
                }
                s_radar = 0;
                s_powerDisappearTime = Device.s_tickCounter + 15L;
            }
        }
        else if (s_radar == 3) {// shooting
            if (Device.haveKeyHold(1024) && s_power < 15) {
                s_power += 2;
                if (s_power > 15) s_power = 15;
            }
            else {
                // Without the ball the press is only remembered in m_preState (2 pass, 3 lob, 4
                // shoot), and the radar is closed.
                if (!m_withBall){
                    m_preState = 4;
                }
                else if(s_power < 3){
                    shoot(0);
                }
                else {
                    // Power 15 with a random value of 0 gives 11776, the top strength. Power under
                    // 3 shoots with 0.
                    shoot(11776 * (s_power - Device.random(0, 3)) / 15);
                }

                s_radar = 0;
                s_powerDisappearTime = Device.s_tickCounter + 15L;
            }
        }
        else if (CTeam.s_placementByCPU == false && Device.haveKeyPressed(1792) == true) {// action keys
            if (m_Number == 0 && m_currState == 8 && (m_behavior == 107 || m_behavior == 108)) { // goalkeeper holding the ball kicks it out
                selectPassPoint(m_currDir, 3);
                longPass(s_passPointX, s_passPointY, 7680);
            }
            else if (!m_isBallReceiver && this != s_ballFastOwner) {
                if (m_withBall) {
                    if (Device.haveKeyPressed(256)) {
                        s_radar = 5;
                        s_power = 0;
                    }
                    else if (Device.haveKeyPressed(512)) {
                        s_radar = 2;
                        s_power = 4;
                    } // lob pass
                    else if (Device.haveKeyPressed(1024)) { // super lob pass OR shoot
                        if (!m_myTeam.m_leftSide ? m_posX >= 48128 : m_posX <= -48128) {
                            selectPassPoint(m_myTeam.m_leftSide ? 2 : 6, 1);
                            longPass(s_passPointX, s_passPointY, 7680);
                        }
                        else {
                            s_radar = 3;
                            s_power = 1;
                        }
                    }
                }
                else if ((s_ballOwner != null && m_myTeam != s_ballOwner.m_myTeam) ||
                        (s_ballFastOwner != null && m_myTeam != s_ballFastOwner.m_myTeam)) {
                    // No tackling at all while the opposing keeper holds the ball (state 8).
                    if (m_opTeam.m_GK.m_currState != 8)
                    {
                        if (Device.haveKeyPressed(256)) {
                            // Within 3584 the player tackles at once. Farther away it runs to a
                            // computed tackle point with idea 3, and the keypad section tackles on
                            // arrival or once within 3584.
                            if (m_disToBall <= 3584) {// normal
                                tackle();
                            }
                            else {
                                m_idea = 3;
                                if (s_ballOwner != null) {
                                    m_myTeam.computeTacklePoint(m_Number, s_ballOwner.m_Number);
                                }
                                else {
                                    m_myTeam.computeTacklePoint(m_Number, s_ballFastOwner.m_Number);
                                }
                                runTo(CTeam.tacklePointX, CTeam.tacklePointY, false);
                            }
                        }
                        else if (Device.haveKeyPressed(512)) slideTackle();
                        else if (Device.haveKeyPressed(1024)) slideTackle();
                    }
                }
                else { // other
                    m_idea = 1;
                    if (Device.haveKeyPressed(256)) {
                        m_preState = 2;
                    }
                    else if (Device.haveKeyPressed(512)) {
                        m_preState = 3;
                    }
                    else if (Device.haveKeyPressed(1024)) {
                        m_preState = 4;
                    }
                }
            }
            else if (Device.haveKeyPressed(256)) {
                if (m_myTeam.m_state == 1) {
                    s_radar = 5;
                    s_power = 0;
                }
                else m_preState = 2;
            }
            else if (Device.haveKeyPressed(512)) {
                s_radar = 2;
                s_power = 4;
            }
            else if (Device.haveKeyPressed(1024)) {
                if (!m_myTeam.m_leftSide ? m_posX >= 48128 : m_posX <= -48128) {
                    m_preState = 3;
                }
                else {
                    s_radar = 3;
                    s_power = 1;
                }
            }
        }

        if (m_nextState == 1 || m_nextState == 0) { // controlled by keypad
            int newDir = -1;
            for (int i = 0; i <= 7; ++i) {
                if (Device.haveKeyHold(1 << i)) {
                    // Key bit i maps to direction (i + 1) & 7, so bit 7 gives direction 0.
                    newDir = ((i + 1) & 7);
                    // Auto-dribble turns on only for players with both abilities at 3, and never
                    // in aiMode 6, the tutorial.
                    if ((m_dribbleState == 0 || m_dribbleState == 2) && m_curAbilityTech == 3 && m_curAbilitySpd == 3 && Device.s_aiMode != 6) m_dribbleState = 1;
                }
                if (Device.haveKeyDoublePressed(1 << i)) {
                    m_preFastRun = true;
                    m_dribbleState = 1;
                    m_fastrun = true;
                }
                if (Device.haveKeyReleased(1 << i)) {
                    m_dribbleState = 0;
                    m_fastrun = false;
                }
            }//end for(int i=0; i<=7; ++i)

            if (m_isBallReceiver) {
                updateBallReceiver(newDir);
            }
            else if (Device.haveKeyHold(256) && Device.haveKeyPressed(256) == false && !m_withBall) {// tackle to players
                if (m_disToBall < m_controlRange && s_ballOwner != null) {
                    tackle();
                }
                else
                    runTo(s_football.m_posX, s_football.m_posY, true);
            }
            else if (m_idea == 1) {
                runTo(s_football.m_posX, s_football.m_posY, false);
                if (newDir != -1) directTurn(newDir);
            }
            else if (m_idea == 3) { // tackle
                if (m_destReached || m_disToBall < 3584) { // tackle to players nearby
                    tackle();
                    m_idea = -1;
                }
            }
            else if (newDir != -1) {
                if (this == s_ballFastOwner) {
                    runOn(m_currDir);
                    if (newDir != m_currDir) {
                        m_dribbleState = 2;
                        m_preDir = newDir;
                        m_preState = -1;
                        m_idea = 1;
                    }
                    else
                        m_dribbleState = 1;
                }
                else if (s_ballOwner == null) {
                    m_idea = 1;
                    directTurn(newDir);
                }
                else {
                    m_preDir = -1;
                    m_preState = -1;
                    m_preFastRun = false;
                    // New input cancels any coast that is in progress.
                    if (s_radar == 4) {
                        s_radar = 0;
                        s_power = 0;
                    }
                    runOn(newDir);
                }
                s_lastInputDir = newDir;
            }
            else if (m_currState == 1) {
                if (this == s_ballFastOwner) {
                    runOn(m_dirToBall);
                    m_dribbleState = 2;
                    if (m_preState == -1 && !Device.haveKeyHold(1792))
                        s_power = 6;
                }
                else if (s_radar == 0) {
                    if (s_lastInputDir == -1 || !m_withBall) {
                        stand(false);
                        m_dribbleState = 0;
                        m_fastrun = false;
                    }
                    else {
                        // Releasing the direction keys while on the ball starts a coast (radar 4).
                        // The player keeps running in the last direction while s_power counts from
                        // 0 to 6, then stands.
                        s_radar = 4;
                        s_power = 0;
                        runOn(s_lastInputDir);
                        m_dribbleState = 2;
                    }
                }
                else if (s_radar == 4) {
                    if (s_power < 6) {
                        ++s_power;
                        runOn(s_lastInputDir);
                    }
                    else {
                        s_radar = 0;
                        s_lastInputDir = -1;
                        stand(false);
                        m_dribbleState = 0;
                        m_fastrun = false;
                    }
                }
            }
            else if (m_currState == 0) {
                // An idle player without the ball turns to face it.
                if (m_withBall == false && m_isBallReceiver == false && m_currDir != m_dirToBall)
                    turn(-1);
            }
        }
    }

    private void selectCenterPassPoint() {
        // Aims at (convertPos(135168), 0). If that fails it falls back to a lob toward direction 0
        // when y is positive, or 4 otherwise.
        int angleToOppGoal = dirTo(m_myTeam.convertPos(135168) - m_posX, 0 - m_posY);
        int backDir = m_posY > 0 ? 0 : 4;
        if (selectPassPoint(angleToOppGoal, 5) == false) {
            selectPassPoint(backDir, 2);
        }
        // tutorial task completion
        if (Device.s_aiMode == 6 && CTeam.s_newtutorialStep == 24) CTeam.s_taskFinish = true;
    }

    public void getBall() {
        // The one-two is finished when its partner gets the ball, or when a player who is not the
        // receiver gets it.
        if (s_oneTwoPlayer[m_myTeam.m_ID] != null && (s_oneTwoPlayer[m_myTeam.m_ID] == this || !m_isBallReceiver)) {
            s_oneTwoPressed[m_myTeam.m_ID] = false;
            s_oneTwoPlayer[m_myTeam.m_ID] = null;
        }

        CTeam.s_throughReceiverID = -1;

        if (s_ballOwner != null) {
            s_ballOwner.m_withBall = false;
            s_ballLastOwner = s_ballOwner;
        }
        m_withBall = true;
        s_ballOwner = this;
        s_ctrWithBall = 0;
        if (s_ballFastOwner != null) {
            s_ballFastOwner = null;
            // Taking over from a fast owner starts the with-ball counter at 3 instead of 0.
            s_ctrWithBall = 3;
        }

        // A human-controlled team (type 0) always switches focus to its new ball owner. If the
        // opponent is human, it focuses its player nearest the ball.
        if (m_myTeam.m_type == 0) setFocus();
        clearBallReceivers();
        s_focusSpecialDirect = false;

        // Clears every player's queued direction, state and idea on both teams once possession
        // changes.
        for (int i = 0; i < 11; i++) {
            CTeam.s_team0.m_players[i].m_preDir = -1;
            CTeam.s_team0.m_players[i].m_preState = -1;
            CTeam.s_team0.m_players[i].m_idea = -1;
            CTeam.s_team1.m_players[i].m_preDir = -1;
            CTeam.s_team1.m_players[i].m_preState = -1;
            CTeam.s_team1.m_players[i].m_idea = -1;
            CTeam.s_team0.m_players[i].m_preFastRun = false;
        }

        if (m_opTeam.m_type == 0) {
            findNearestToBallInTeam(0, false).setFocus();
        }

        // Receiving while flagged as potential offside calls offside. The other team (1 - ID) gets
        // the restart at this spot, and the offside stat is counted.
        if (s_potentialOffsidePlayer == this) {
            CTeam.s_offsidePlayer = this;
            CTeam.setMatchState(6, 1 - m_myTeam.m_ID, m_posX, m_posY);
            Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_OFFSIDE);
        }
        else {
            s_potentialOffsidePlayer = null;
        }
    }

    public void loseBall() {
        // The held flag is cleared only when the keeper is the current owner.
        if (m_Number == 0 && s_ballOwner == this) {
            s_ball_heldbygk = false;
        }

        m_withBall = false;
        // The goalkeeper is never recorded as s_ballLastPlayer, so canPickup ignores the keeper's
        // own touches.
        if (m_Number != 0) s_ballLastPlayer = s_ballOwner;
        s_ballLastOwner = s_ballOwner;
        s_ballOwner = null;
        s_ballFastOwner = null;
        // Every release restarts this counter from 0. isJustKickOut and canPickup's 3-update wait
        // both count from here.
        s_ctrWithoutBall = 0;
    }
}
