/**
 * Runs one footballer, on either the human or the computer side, as a state machine that advances
 * once per tick. Command methods such as runTo, pass, shoot and tackle only record a requested
 * m_nextState, m_nextDir and m_param1..3. updatePlayerAI then turns that request into m_currState
 * by calling the do* methods, which set velocity and call setBehavior to choose and orient an
 * animation. Ball possession lives in static fields shared by every player (s_ballOwner,
 * s_ballLastOwner, s_ballFastOwner and their tick counters), which getBall and loseBall keep
 * consistent, while traps, tackles, goalkeeper saves and kicks move the ball through the inherited
 * ball helpers. The focused player reads keys in updateFocusPlayer and charges s_power under an
 * s_radar mode, and ability levels loaded from Device.s_playerData become speeds, reaction and
 * ranges in updateProperties.
 */
public class CPlayer extends Actor
{   	

	/**
	 * Own and opposing team; team arrays, goalkeeper, playing side, control type and
	 * receiver-pointing data are all reached through these two references.
	 */
	public CTeam m_myTeam;
    public CTeam m_opTeam;
	/**
	 * Slot in m_myTeam.m_players and in the player data record; number 0 is handled as the
	 * goalkeeper throughout, for example in pickups, saves, the accuracy formulas and the second
	 * animation set chosen in setBehavior.
	 */
	public int  m_Number;
	
	/**
	 * Only initProperties reads this, comparing teammates' roles with DEFENDER, MIDFIELDER and
	 * ATTACKER for the character boosts.
	 */
	public int     m_role;
	
	public static final int GOALKEEPER  = 0;
	public static final int DEFENDER    = 1;
	public static final int MIDFIELDER  = 2;
	public static final int ATTACKER    = 3;
	
	/**
	 * Match rating, reset in initProperties and raised by literal amounts equal to the SCORE_
	 * values: 1 for a completed pass in doTrap, 2 for a tackle credit, for each shot and for each
	 * goalkeeper catch or parry.
	 */
	protected int    m_evaluation;
	
	public static final int SCORE_SUCCESSFUL_PASS   = 1;
	public static final int SCORE_SUCCESSFUL_TACKLE = 2;
	public static final int SCORE_SUCCESSFUL_SAVE   = 2;
	public static final int SCORE_SHOOT             = 2;
	public static final int SCORE_GOAL              = 5;
	
	// Property
    public int m_speed;
    /**
     * Derived from m_speed in updateProperties and toMaxProperties: carrying the ball costs 256,
     * m_speedMove is a third, and the fast speeds are five quarters, again less 256 with the ball.
     */
    public int m_speedWithBall;
    public int m_speedMove;
    public int m_speedFast;
    public int m_speedFastWithBall;
    /**
     * Tick count that scales stuns and recovery: doFool receives it whole, halved or quartered,
     * and a tackled owner waits at least three quarters or three halves of it.
     */
    public int m_reaction;
    /**
     * For outfield players it widens shot aim in calShootRange and adds random power in shoot; for
     * the goalkeeper gkSaveBall subtracts it from the ball speed before deciding between catch and
     * spill.
     */
    public int m_inaccuracy;
    /**
     * Reach used by persistTackle (never less than 3584) and by the held tackle key, and the
     * margin that widens the goalkeeper's block box in gkBlockBall.
     */
    public int m_controlRange;
             
    public int m_shootSpeed=4;

    /**
     * Loaded as the high nibble of data byte 6 minus one, so a stored 0 gives CHARACTER_NORMAL;
     * values 2, 3, 4, 5, 6 and 8 change kicks, team boosts, pass lead or tackle odds in this
     * class.
     */
    public int m_character = -1;
    public static final int CHARACTER_NORMAL                  = -1;
    public static final int CHARACTER_PENALTY_KILLER          = 0;
    public static final int CHARACTER_ENTHUSIASM_KEEPER       = 1;
    public static final int CHARACTER_GOALKICK_ACE            = 2;
    public static final int CHARACTER_DEFEND_LINE_LEADER      = 3;
    public static final int CHARACTER_ATTACK_CORE             = 4;
    public static final int CHARACTER_CREATIVE_MIDFIELDER     = 5;
    public static final int CHARACTER_VERSATILE_MIDFIELDER    = 6;
    public static final int CHARACTER_POWERFUL_CENTER_FORWARD = 7;
    public static final int CHARACTER_BLITZ_SPEED_FORWARD     = 8;
    public static final int CHARACTER_GREAT_OPPORTUNIST       = 9;
    public static final int CHARACTER_FREEKICK_STRIKER        = 10;
    public static final int CHARACTER_PENALTY_STRIKER         = 11;
    

    // star ability bit flags
    public static final int STAR_ABILITY_DRIBBLE           = 0x01;
    public static final int STAR_ABILITY_WILD_SHOOT        = 0x02;
    public static final int STAR_ABILITY_CURVE_SHOOT       = 0x04;
    public static final int STAR_ABILITY_CURVE_PASS        = 0x08;

    /**
     * Low nibble of data byte 6; the code tests the bits with the literals 1, 2, 4 and 8 rather
     * than these names.
     */
    public byte m_starAbility=0x00;
    
    // CPlayer Attribute

    public static final int BASIC_REACTION      = 4;
    public static final int BASIC_INACCURACY    = 0;
    /**
     * Equals 2304, the same base that updateProperties writes as 36*64 for an outfield control
     * range; BASIC_SPEED is 1792 and BASIC_REACTION 4, both used there.
     */
    public static final int BASIC_CONTROLRANGE  = (2<<10)+(1<<8);
    public static final int BASIC_HANDLING      = (1<<12)+(1<<8);
    public static final int BASIC_BLOCKRANGE    = (1<<9);
    public static final int BASIC_SPEED         = 7*(1<<8);
    public static final int BALL_BASIC_SPEED    = 1843;

    public static final int REACTION_DIFFERENCE  = 1<<2;
    public static final int SPEED_DIFFERENCE    = 1<<7;
    public static final int INACCURACY_DIFFERENCE = (3<<8);
    public static final int CONTROLRANGE_DIFFERENCE = (2<<8);
    public static final int HANDLING_DIFFERENCE = (3<<7);
    public static final int BLOCKRANGE_DIFFERENCE = (1<<8);
    public static final int WASTING_SPEED = 256;

    /**
     * Direction (0 to 7) and distance from this player to the ball, read everywhere as current;
     * sendBallOutAtKeyFrame rewrites both when it pulls the ball back to its last position.
     */
    public int m_dirToBall;
    public int m_disToBall;
    /**
     * Set when shoveOthers or shoveAll pushes this player; while it is set, doRun keeps the old
     * velocity instead of re-aiming at a changed target, and shoveOthers leaves the player alone.
     */
    public boolean m_beShoved;

    /**
     * The level-0 speed, BASIC_SPEED 1792 plus 128, which toMaxProperties writes directly.
     */
    public static final int MAX_SPEED                   = 1920;
    public static final int MAX_REACTION                = 4;            
    public static final int MAX_HANDLING                =(1<<12)+(1<<8);
    public static final int MAX_BLOCKRANGE              = (1<<9);
    public static final int MAX_INACCURACY              = 0;  
    public static final int MAX_CONTROLRANGE            =15<<8;
   

    // ability levels (0 = best, 3 = worst)
    public int m_lastAbilityAtt;	
    public int m_lastAbilityDef;	
    public int m_lastAbilitySpd;	
    public int m_lastAbilityTech;	
    public int m_curAbilityAtt;	
    public int m_curAbilityDef;	
    public int m_curAbilitySpd;	
    public int m_curAbilityTech;	

    // 一级能力值的范围及基准
    public static final int DB_ABILITY_LEVEL_MIN = 0;
    public static final int DB_ABILITY_LEVEL_MAX = 3;	
    public static final int DB_ABILITY_LEVELS = (DB_ABILITY_LEVEL_MAX - DB_ABILITY_LEVEL_MIN + 1);
    public static final int ABILITY_HIGH = 0;
    public static final int ABILITY_MIDDLE_HIGH = 1;
    public static final int ABILITY_MIDDLE_LOW = 2;
    public static final int ABILITY_LOW = 3;	
    public static final int ABILITY_KEEP = 0;
    public static final int ABILITY_INCREASE = +1;
    public static final int ABILITY_DECREASE = -1;
    public static final int ABILITY_TOMAX = +DB_ABILITY_LEVELS;
    public static final int ABILITY_TOMIN = -DB_ABILITY_LEVELS;

    /**
     * m_destReached marks arrival at the run target; m_destChanged asks doRun to re-aim the
     * velocity on its next call and is cleared once it has.
     */
    public boolean m_destReached;
    public boolean m_destChanged;
    /**
     * Arrival tolerance for runs, rebuilt from the chosen speed in doRun and doEmotion and shrunk
     * to 512 when a run starts from another state.
     */
    private int m_destRangeRadius;
    /**
     * haveCommandFinished reports false until Device.s_tickCounter reaches this; wait sets it,
     * while stand and the run commands clear it.
     */
    public long m_waitEndsTick;
    /**
     * Last tick of turn inertia (state 10); updatePlayerAI keeps calling doTurnInertia up to and
     * including this tick and pushes it back by one while a turn animation still plays.
     */
    private long m_inertiaEndsTick;
    public static final int GK_FAST_RUN_DISTANCE = 0x2400;

    public static final int PASS_MIN_DISTANCE = 3 << 12;
    public static final int PASS_MAX_DISTANCE = 1 << 16;
    public static final int PASS_DEFAULT_DISTANCE = 100 * 256;
    
    public static final int LONGPASS_MIN_DISTANCE = 15 << 11;
    public static final int LONGPASS_MAX_DISTANCE = 15 << 13;
    public static final int LONGPASS_DEFAULT_DISTANCE = 300*256;
    public static final int LONGPASS_DEST_HEIGHT = 30*256;
    public static final int SHOOT_MAX_HEIGHT = 46*256;
    private static final int SHOOT_DRIVE_HEIGHT = 1963;
    private static final int SHOOT_MAX_DISTANCE = 320*256;

    // emotions
    public static final int EMOTION_WIN_RUN = 1;
    public static final int EMOTION_WIN_NORMAL = 2;
    public static final int EMOTION_WIN_EXTREME = 3;
    public static final int EMOTION_WIN_EXTREME2 = 4;
    public static final int EMOTION_LOSE_POSE = 5;
    public static final int EMOTION_LOSE_CRY = 6;
    public static final int EMOTION_STAND02 = 7;
    public static final int EMOTION_INJURE = 11;
    public static final int EMOTION_WIN_FLIP = 12;
    public static final int EMOTION_WIN_JUMP = 13;
    public static final int EMOTION_SAMBA = 14;

    public static final int  PLAYER_BALL_DISTANCE   =   0x0600;
    public static final int  PLAYER_DEST_DISTANCE   =   0x0200;
    public static final int  PLAYER_MOVE_DISTANCE   =   0x3000;
    public static final int  GK_MOVE_DISTANCE   =   0x4000;
    public static final int  PLAYER_PLAYER_DISTANCE =   0x0600;
    public static final int  PLAYER_TRAP_DYNAMIC_DISTANCE = 0x1200;
    public static final int  PLAYER_TRAP_STATIC_DISTANCE = 0xA00;
    public static final int  PLAYER_TRAP_HIGH_DISTANCE  = 0x200;
    public static final int  PLAYER_GETANDPASS_DISTANCE = 0x2800;
    public static final int  PLAYER_PASS_HEIGHT = 0x1400;
    public static final int     PLAYER_HEAD_HEIGHT    = 0x2000;
    public static final int     PLAYER_BIKE_HEIGHT    = 0x1C00;
    public static final int     PLAYER_TURN_HEIGHT    = 0x0400;
    public static final int     PLAYER_THROWIN_HEIGHT = 0x1E00;
    public static final int     PLAYER_PICKUP_DISTANCE = 0x0800;
    public static final int     PLAYER_PICKUP_HEIGHT   = 0x0C00;
    public static final int     PLAYER_TACKLE_DISTANCE  = 0xE00;
    public static final int     PLAYER_SLIDETACKLE_DISTANCE = 0x1100;
    public static final int     PLAYER_SLIDETACKLE_SPEED    = 0x0400;
    public static final int     BALL_OUT_DISTANCE       = 0x1400;
    
    public static final int     OUTBALL_HEAD_MAX_DISTANCE       = 160*256;
    public static final int     PLAYER_DIVE_DISTANCE     = 0x1400;

    /**
     * Applied state, one of the ST_ values though written as literals; updatePlayerAI switches on
     * it every tick.
     */
    public int 
    m_currState;
    /**
     * Requested state set by the command methods; it becomes m_currState only when a do* method
     * accepts it, and only after m_nextDir equals m_currDir.
     */
    private int
    m_nextState;



    public static final int     ST_NONE         = -1;
    public static final int     ST_STAND         = 0;
    public static final int     ST_RUN            = 1;
    public static final int     ST_PASS         = 2;
    public static final int     ST_LONGPASS     = 3;
    public static final int     ST_SHOOT        = 4;
    public static final int     ST_TACKLE     = 5;
    public static final int     ST_SLIDETACKLE     = 6;
    public static final int     ST_SAVEBALL     = 7;
    public static final int     ST_STANDWITHBALL = 8;
    public static final int     ST_FOOL  =9;

    public static final int     ST_INERTIA     = 10;
    public static final int     ST_EMOTION     = 11;
    public static final int     ST_GETTING_UP  = 12;

    /**
     * Facing as 0 to 7, clockwise from 0 = negative y, 2 = positive x, 4 = positive y, 6 =
     * negative x, as parseVector builds them; m_nextDir is the facing that doTurn steps toward.
     */
    public int      m_currDir;
    protected int   m_nextDir;
    /**
     * Meaning depends on m_nextState: for runs a target x, y and a run mode in m_param3 (or a
     * direction in m_param1 for runOn's sidestep); for passes the target and the receiver number;
     * for long passes and shots the target and power; for emote the target and the emotion type.
     */
    private int     m_param1,
            m_param2,
            m_param3;

    /**
     * Standing intent: 0 follows the opponent numbered m_ideaParam1, 1 chases the ball, 3 runs to
     * a tackle point; getBall resets it to -1 for every player.
     */
    public int m_idea = -1;
    public static final int ID_NONE = -1;
    public static final int ID_TRACEPLAYER = 0;
    public static final int ID_TRACEBALL = 1;
    public static final int ID_GOPOS = 2;
    public static final int ID_DEFEND = 3;
    private int m_ideaParam1;

    /**
     * Queued reaction for a player without the ball: m_preState 2, 3 or 4 asks doDirect to pass,
     * long pass or shoot the moment the ball is trapped, and -1 means none; m_preDir is the wanted
     * facing, -1 meaning the current one.
     */
    public int m_preState;
    public int m_preDir;
    private int m_preParam1;
    private int m_preParam2;
    public int m_preParam3;
    public boolean m_preFastRun;


    /**
     * These values match the m_param3 run modes that doRun switches on, though every caller writes
     * the literals.
     */
    private static final int PA_RUN_TO_POINT     		= 0;
    private static final int PA_MOVE_TO_POINT       	= 1;
    private static final int PA_BACK_TO_POINT       	= 2;
    private static final int PA_RUN_ON_DIR       		= 3;
    private static final int PA_MOVE_ON_DIR       		= 4;
    private static final int PA_BACK_ON_DIR    			= 5;
    private static final int PA_FAST_ON_DIR   			= 7;
    private static final int PA_FAST_RUN_TO_POINT		= 8;

    /**
     * Tick before which a stunned player (state 9) or a player getting up (state 12) does not
     * return to standing.
     */
    private long m_foolEndsTick;
    protected static final int WIN_EXTREME_DURATION  = 10;
    protected static final int WIN_EXTREME2_DURATION = 9;
    protected static final int WIN_FLIP_DURATION     = 26;
    protected static final int WIN_JUMP_DURATION     = 21;

    public static final int SLIDE_SHOOT_KEYFRAME_ID = 2;
    public static final int DIVE_KEYFRAME_ID        = 2;
    
    // SPECIAL_DIRECT
    static final int SPECIAL_DIRECT_NONE            = 0;
    static final int SPECIAL_DIRECT_SLIDE           = 1;
    static final int SPECIAL_DIRECT_DIVE            = 2;
    private static final int TRAP_STATIC_BALL_DURATION = 2;

    private static final int TRAPSTYLE1_REACTION = 5;
    private static final int TRAPSTYLE1_REACTION_RECEIVER = 3;
    private static final int TRAPSTYLE1_REACTION_UTMOST = 1;

    /**
     * Copies of m_param1..3 and the ball height taken when a kick starts; the key frame reads
     * these, so commands issued during the animation cannot redirect the ball.
     */
    private int  m_outBallParam1,m_outBallParam2,m_outBallParam3,m_outBallParam4;
    /**
     * Player whose tackle last knocked the ball loose; doTrap credits a successful tackle when one
     * of that player's teammates traps it, and clears it on every trap.
     */
    private static CPlayer s_ballTackledOutBy = null;
    /**
     * Outcome rolled once in doTackle and honoured by every persistTackle frame of that tackle.
     */
    static boolean s_tackleFail;

    public static final int  MAX_Y_AHEAD_AMOUNT = 40;
    public static final int  MAX_X_AHEAD_AMOUNT = 200;
    public static final int BLANK_AREA_EDGE = 30*256;

    /**
     * Results of selectPassPoint; s_passPlayerNumber is -1 when the point is a spot in space
     * rather than a teammate.
     */
    public static int  s_passPointX;
    public static int  s_passPointY;
    public static int  s_passPlayerNumber;

    // pass styles
    public static final int  PS_PASS                        = 0;
    public static final int  PS_LONGPASS                    = 1;
    public static final int  PS_LONGPASS_HUMAN_POWER        = 2;
    public static final int  PS_LONGPASS_MAX_POWER          = 3;
    public static final int  PS_PASS_FIND_PLAYER_ONLY       = 4;
    public static final int  PS_LONGPASS_HUMAN_FIND_PLAYER_IN_DIR  = 5;
    public static final int  PS_LONGPASS_FIND_PLAYER_ONLY = 6;
    public static final int  PS_FIND_POTENTIAL_PLAYER     = 7;

    private static final int SHOOT_LINE_LIMIT    = 53248;
    private static final int SHOOT_MIN_HALF_RANGE   = 24;
    private static final int SHOOT_MAX_HALF_RANGE   = 46;
    /**
     * Output of calShootRange, read by shoot as the y span a shot may be aimed into.
     */
    public static int s_shootMinY;
    public static int s_shootMaxY;

    private static final int PLAYER_SHOVE_DISTANCE    = 0x0200;
    private static final int SHOVE_DISTANCE    = 0x0800;

    // goalkeeper save point
    public static int s_savePointX;
    public static int s_savePointY;
    public static int s_savePointZ;

    /**
     * s_saveTick counts frames of the current save; s_saveMin below -1 marks a save started from a
     * tackle, which gkSaveBall turns into a tackle attempt.
     */
    private static int s_saveTick;
    private static int s_saveMin;

    private static final int SAVE_BALL_SPEED = 4096;
    private static final int SAVE_SIDE_SPEED = 256;
    private static final int SAVE_JUMP_SPEED = 256;

    private static final int STAND_BLOCK_WIDTH = 12;
    public static final int STAND_BLOCK_HEIGHT = 24;
    private static final int STAND_BLOCK_UP_HEIGHT = 50;
    private static final int SIDE_BLOCK_WIDTH = 24;
    private static final int SIDE_BLOCK_HEIGHT = 24;
    private static final int JUMP_BLOCK_WIDTH = 32;
    private static final int JUMP_BLOCK_HEIGHT = 50;

    private static final int BALL_SPEED_DIFFERENCE  = 7<<8;
   
    private static final int GK_SAVE_SIDE_DOWN_STOP_FRAME_ID = 4;
    private static final int GK_SAVE_MID_JUMP_STOP_FRAME_ID = 7;

    public static final int GK_DIVE_DIST        = 40 * 256;
    public static final int GK_SAVE_DIST        = 20 * 256;
    public static final int GK_GETBALL_DIST     = 12 * 256;

    /**
     * True from doPickup until the pickup animation ends in updatePlayerAI.
     */
    protected static boolean  s_GKPickingUpBall;

    /**
     * At most one player is focused: setFocus and clearFocus keep m_isFocus and s_focusPlayer in
     * step.
     */
    public boolean m_isFocus;
    public static CPlayer s_focusPlayer;
    
    /**
     * Power-bar mode of the focused player: 5 charges a pass, 2 a long pass, 3 a shot, 4 counts a
     * short coast after the direction key is released, 0 is idle.
     */
    public static int s_radar;
    public static final int RD_NONE = 0;
    public static final int RD_PASS = 1;
    public static final int RD_LONGPASS_POWER = 2;
    public static final int RD_SHOOT_POWER = 3;
    public static final int RD_STAND = 4;
    public static final int RD_PASS_POWER = 5;

    /**
     * Charge level 0 to 15 while a button is held; pass, shoot and setBehavior read it after
     * release, for example 7 or more picks the stronger shot animation.
     */
    public static int s_power;
    public static int s_radarPower;
    
    public static final int LONGPASS_MIN_POWER = 4;
    public static final int LONGPASS_MAX_POWER = 15;
    public static final int SHOOT_MIN_POWER = 1;
    public static final int SHOOT_MAX_POWER = 15;
    public static final int PASS_MIN_POWER = 0;
    public static final int THROWPASS_MIN_POWER = 3;
    public static final int PASS_MAX_POWER = 15;

    /**
     * Tick until which the charged power stays visible after a kick, POWER_APPEAR_DURATION ticks
     * past release.
     */
    public static long s_powerDisappearTime;
    public static final int POWER_APPEAR_DURATION = 15;
    public static final int LONGPASS_DISTANCE_PER_POWER = 8192;
    /**
     * Last direction key of the focused player, -1 after a focus change or when the coast ends; it
     * keeps the player moving briefly after release.
     */
    private static int s_lastInputDir;

    // dribble states
    public static final int DRIBBLE_NORMAL = 0;
    public static final int DRIBBLE_PUSHBALL = 1;
    public static final int DRIBBLE_PUSHBALL_STOP = 2;
    /**
     * 1 pushes the ball ahead as s_ballFastOwner, 2 stops pushing and reattaches the ball in
     * doFastDribble, 0 carries it normally.
     */
    public int m_dribbleState  = DRIBBLE_NORMAL;
    public boolean m_fastrun;
    public boolean m_withBall;

    /**
     * Possession shared by every player: s_ballOwner carries the ball, s_ballLastOwner held it
     * before, s_ballFastOwner is pushing it ahead with no owner, and s_ballLastPlayer is the last
     * outfield holder, since loseBall skips it for number 0.
     */
    public static  CPlayer s_ballOwner;
    public static  CPlayer s_ballLastOwner;
    public static CPlayer s_ballFastOwner;
    public static CPlayer s_ballLastPlayer;

    /**
     * Tick counters since getBall and since loseBall; s_ctrWithBall starts at 3 instead of 0 after
     * a pickup from a fast dribble, and s_ctrWithoutBall advances only on the last owner's own
     * update.
     */
    public static  int s_ctrWithBall;
    public static  int s_ctrWithoutBall;

    /**
     * At most one receiver per team, indexed by team ID, kept in step with each player's flag by
     * setBallReceiver and clearBallReceivers.
     */
    public boolean m_isBallReceiver;
    public static CPlayer[] s_ballReceiver = new CPlayer[2];
    /**
     * Receiver progress walked by updateBallReceiver: 1 picks a target, 2 runs to it, 3 waits for
     * a glance turn to finish, 4 waits or chases, 0 is inactive.
     */
    private int m_ballReceiverState;
    private static final int BR_NONE     = 0;
    private static final int BR_START    = 1;
    private static final int BR_RUN_TO_DEST = 2;
    private static final int BR_TURN_TO_BALL = 3;
    private static final int BR_WAIT = 4;
    private static final int BR_URGENTTRAP = 5;
    /**
     * Ball height and a tick count taken when a queued kick could not be played on an air ball;
     * the count grows each tick while this player is a receiver.
     */
    private int m_ballReceiverParam;
    private int m_ctrBallReceiver;
    /**
     * Allows one header check per reception: set in setBallReceiver and cleared in
     * receiverTrapOrDirectPreact when the ball first passes overhead.
     */
    private boolean  m_canHead;

    /**
     * Receiver found offside when chosen; getBall turns that into an offside call only if this
     * same player takes the ball.
     */
    public static CPlayer  s_potentialOffsidePlayer;
    public static  boolean  s_focusSpecialDirect;
    /**
     * Forces setAction to restart the animation even when the action number is unchanged;
     * setBehavior clears it after use.
     */
    private  boolean m_mustChangeAction;

    /**
     * Current animation behaviour, one of the BE_ values though mostly written as literals;
     * setBehavior also derives m_actionCycle from it.
     */
    public int m_behavior;

    private static final int BE_STAND        =   0;
    private static final int BE_RUN          =   1;
    private static final int BE_TURN45_LEFT  =   2;
    private static final int BE_TURN45_RIGHT =   3;
    private static final int BE_TURN90_LEFT  =   4;
    private static final int BE_TURN90_RIGHT =   5;
    private static final int BE_TURN180_LEFT =   6;
    private static final int BE_TURN180_RIGHT=   7;
    private static final int BE_TRAP         =   8;
    private static final int BE_TRAP_HIGH    =   9;
    private static final int BE_TRAP_RUNSTOP=  10;
    private static final int BE_PASS         =  11;
    private static final int BE_LONGPASS     =  12;
    private static final int BE_HEAD         =  13;
    private static final int BE_TACKLE       =  14;
    private static final int BE_SLIDETACKLE  =  15;
    private static final int BE_STAGGER      =  16;
    private static final int BE_TUMBLE       =  17;
    private static final int BE_SHOOT        =  18;
    private static final int BE_PASS_TURN90_LEFT = 19;
    private static final int BE_PASS_TURN90_RIGHT = 20;
    private static final int BE_PASS_TURN180_LEFT = 21;
    private static final int BE_PASS_TURN180_RIGHT = 22;
    private static final int BE_SHOOT_TURN90_LEFT = 25;
    private static final int BE_SHOOT_TURN90_RIGHT = 26;
    private static final int BE_SHOOT_TURN180_LEFT = 27;
    private static final int BE_SHOOT_TURN180_RIGHT = 28;
    private static final int BE_MOVE = 23;
    private static final int BE_RUN_BACK = 24;
    private static final int BE_GET_UP = 31;
    private static final int BE_TURN180_FAST = 29;
    private static final int BE_RUN_FAST = 30;
    private static final int BE_WIN_NORMAL = 32;
    private static final int BE_WIN_RUN = 33;
    private static final int BE_WIN_EXTREME = 34;
    private static final int BE_WIN_EXTREME2 = 35;
    private static final int BE_LOSE_POSE = 36;
    private static final int BE_LOSE_CRY = 37;
    private static final int BE_STAND02=39;

    private static final int BE_THROWIN=46;
    private static final int BE_BIKE=47;
    private static final int BE_INJURED=53;
    private static final int BE_WIN_FLIP = 54;
    private static final int BE_WIN_JUMP = 55;

    // goalkeeper behaviors
    private static final int BE_SAVE_MID_JUMP_RIGHT = 100;
    private static final int BE_SAVE_MID_JUMP_LEFT  = 101;
    public static final int BE_SAVE_MID_GROUND      = 102;
    private static final int BE_SAVE_SIDE_DOWN_RIGHT= 103;
    private static final int BE_SAVE_SIDE_DOWN_LEFT = 104;
    private static final int BE_SAVE_MID_INVALID_RIGHT = 105;
    private static final int BE_SAVE_MID_INVALID_LEFT  = 106;
    private static final int BE_UP_TO_STAND         = 107;
    private static final int BE_STAND_WITH_BALL        = 108;
    private static final int BE_KICK_OUT            = 109;

    // 8 directions: 0..MAX_DIR
    public static final int  MAX_DIR = 7;

    // tangents and square root in 1/256 units
    public static final int TAN_22P5= 106 ;
    /**
     * dirTo compares slopes with the literals 106 and 618, these same values: 106/256 is about tan
     * 22.5 degrees and 618/256 about tan 67.5 degrees, the edges of the 45-degree sectors.
     */
    public static final int TAN_67P5 = 618;
    /**
     * parseVector writes diagonals as 362*len>>9, about len times 0.707; for len 1536 that is 1086
     * on each axis.
     */
    private static final int SQRT_2=362;

    /**
     * Scratch result of every parseVector call, shared by all players, so each caller reads it
     * before the next parseVector call overwrites it.
     */
    public static int  s_vectorX;
    public static int  s_vectorY;

    /**
     * myPosInAcrossingZone uses 48128 and 24064, which are these values times 256.
     */
    public static final int ACCROSSING_ZONE_X = 188;
    public static final int ACCROSSING_ZONE_Y = 94;

    public int m_gridX,
               m_gridY;

    /**
     * Of these, only m_tacState is read here: 1 and 7 mark players who shove or can be shoved, 2
     * and 3 let selectPassPoint use a teammate's running target, and 103 speeds up the
     * goalkeeper's sidestep.
     */
    public int  m_defaultGridX,
                m_defaultGridY,
                m_formationGridX,
                m_formationGridY,
                
                m_destGridX,
                m_destGridY,
                
                m_tacState,
                m_coachSetTacState,
                
                m_coachSetDestGridX,
                m_coachSetDestGridY,     
                
                m_coachSetMarkID,
                m_markID,
                m_attackGridX,
                m_defendGridX;
    
   /**
    * Set by setOneTwoPlayer when this player becomes the one-two runner.
    */
   public boolean m_startToRunFor12;
   
   /**
    * Per team: the one-two runner, its x when chosen, and a pending request that the next tick of
    * a short pass (state 2) turns into a runner.
    */
   public static CPlayer[] s_oneTwoPlayer = new CPlayer[2];
   public static int [] s_oneTwoStartPointX = new int [2];
   public static boolean[] s_oneTwoPressed = new boolean[2];
	
	/**
	 * Loads this player's levels and talents from Device.s_playerData, applies the condition byte
	 * and any team-wide character boost, then records the result as the baseline that
	 * restoreProperties returns to; m_myTeam, m_Number and every teammate's m_role must already be
	 * set.
	 */
	protected void initProperties()
	{               
	   int lIdx;
	   
	   // each team holds 16 players of 10 bytes each
	   lIdx = 160*m_myTeam.m_ID + 10*m_Number;
                // Bytes 0 to 3 are the speed, technique, attack and defence levels; for example
                // team 1, player 3 starts at 160 + 30 = 190.
                m_curAbilitySpd  = Device.s_playerData[lIdx + 0];
                m_curAbilityTech = Device.s_playerData[lIdx + 1];
                m_curAbilityAtt  = Device.s_playerData[lIdx + 2];
                m_curAbilityDef  = Device.s_playerData[lIdx + 3];
                // High nibble minus one: a stored 0 becomes CHARACTER_NORMAL (-1), a stored 1
                // becomes CHARACTER_PENALTY_KILLER (0).
                m_character      = ((byte)((Device.s_playerData[lIdx + 6]>>4) & 0xF))-1;
                m_starAbility    = (byte)( Device.s_playerData[lIdx + 6]      & 0xF);                

                m_evaluation = 0;
                
                // The name comes from row 0 of Device.playerName by number, whichever team this
                // is.
                Device.playerNameInMatch[m_Number] 	= Device.playerName[0][m_Number];
                
                // Byte 4 shifts all four levels: 0 improves each by one, 2 worsens each by one, 3
                // worsens each by four, past the worst level 3 before Device.limit, and 1 or any
                // other value only derives the properties.
                switch( Device.s_playerData[lIdx + 4] )
                {
                case 0:
					updateProperties(1, 1, 1, 1);
	                break;
                case 2:
					updateProperties(-1, -1, -1, -1);
	                break;
                case 3:
                   updateProperties(-4, -4, -4, -4);
                   break;
                case 1:
                default:
					updateProperties(0, 0, 0, 0);
	                break;
                }                

                // These boosts call updateProperties on teammates, this player included; a
                // teammate whose initProperties runs later reloads its levels from the data and
                // loses the boost, so the team's initialisation order matters.
                switch(m_character)
                {
                case CHARACTER_DEFEND_LINE_LEADER: // defenders gain one defence level
                	{
	                	for(int i=0; i<11; i++)
	                	{
		                	if(m_myTeam.m_players[i].m_role == DEFENDER)
		                		m_myTeam.m_players[i].updateProperties(0, 1, 0, 0);
	                	}
                	}
					break;
                case CHARACTER_ATTACK_CORE: // midfielders and attackers gain one attack level
                	{
	                	for(int i=0; i<11; i++)
	                	{
		                	if(m_myTeam.m_players[i].m_role == MIDFIELDER || m_myTeam.m_players[i].m_role == ATTACKER)
		                		m_myTeam.m_players[i].updateProperties(1, 0, 0, 0);
	                	}
                	}
					break;
				}

				// updateProperties saved the levels from before its last change; overwriting them
				// here makes restoreProperties return to the fully loaded levels.
				m_lastAbilitySpd   = m_curAbilitySpd;
				m_lastAbilityTech  = m_curAbilityTech;
				m_lastAbilityAtt   = m_curAbilityAtt;
				m_lastAbilityDef   = m_curAbilityDef;
	}
	
	/**
	 * Shifts the four ability levels (a positive argument improves, since lower levels are
	 * better), passes each through Device.limit with bounds 0 and 3, and rebuilds every derived
	 * property; the previous levels are saved first, so restoreProperties undoes exactly the
	 * latest call.
	 */
	public void updateProperties(int pAtt, int pDef, int pSpd, int pTech)
	{
		m_lastAbilitySpd   = m_curAbilitySpd;
		m_lastAbilityTech  = m_curAbilityTech;
		m_lastAbilityAtt   = m_curAbilityAtt;
		m_lastAbilityDef   = m_curAbilityDef;
						
		// a positive value lowers the level number, i.e. improves the ability
		m_curAbilityAtt -= pAtt;
		m_curAbilityDef -= pDef;
		m_curAbilitySpd -= pSpd;
		m_curAbilityTech -= pTech;
		
		m_curAbilityAtt = Device.limit(m_curAbilityAtt, 0, DB_ABILITY_LEVEL_MAX);
		m_curAbilityDef = Device.limit(m_curAbilityDef, 0, DB_ABILITY_LEVEL_MAX);
		m_curAbilitySpd = Device.limit(m_curAbilitySpd, 0, DB_ABILITY_LEVEL_MAX);
		m_curAbilityTech = Device.limit(m_curAbilityTech, 0, DB_ABILITY_LEVEL_MAX);
				
		// Worked values: level 0 gives 1792 + 128 = 1920 and level 3 gives 1536; with 1920 the
		// carry speed is 1664, move 640, fast 2400 and fast carry 2144.
		m_speed = BASIC_SPEED+128*(1-m_curAbilitySpd);
		m_destRangeRadius=m_speed;
		m_speedWithBall = m_speed-256;
		m_speedMove=m_speed/3;
        m_speedFast = (m_speed*5)>>2;
        m_speedFastWithBall = m_speedFast - 256;
        // Defence level 0 gives 4 ticks and level 3 gives 16, so weaker defenders stay stunned
        // longer.
        m_reaction = BASIC_REACTION + 4*m_curAbilityDef; 
				
		// Goalkeeper: inaccuracy runs from 4352 at attack level 0 to 3200 at level 3, and control
		// range from 512 down to -256 at defence level 3, which gkBlockBall then no longer adds to
		// the box height.
		if (m_Number==0)
		{
			m_inaccuracy=4352 - 384*m_curAbilityAtt;
			m_controlRange=512-256*m_curAbilityDef;
		}
		else
		{
			// Outfield: inaccuracy 0 at level 0 up to 2304 at level 3; control range 2304 + 512*(3
			// - level), so 3840 at level 0 and 2304 at level 3.
			m_inaccuracy=0+768*m_curAbilityAtt;
			m_controlRange=36*64+512*(3-m_curAbilityDef);
		}      
	}			
	
	/**
	 * Writes the same derived values as updateProperties would for all levels at 0, without
	 * touching the levels themselves, so a later restoreProperties rebuilds from the stored
	 * levels.
	 */
	public void toMaxProperties() 
	{
		m_speed = MAX_SPEED;
		m_destRangeRadius=m_speed;
		m_speedWithBall = m_speed-256;
		m_speedMove=m_speed/3;
		m_speedFast = (m_speed*5)>>2;
		m_speedFastWithBall = m_speedFast - 256;
		m_reaction = 4;
		if (m_Number==0)
		{
			m_inaccuracy=4352;                                   
			m_controlRange=512;
		}
		else
		{
			m_inaccuracy=0;
			m_controlRange=15<<8;
		}                                          
	}


	//===========================================================================
	//
	// 恢复命令调整之前的能力值
	//
	//===========================================================================
	public	void	restoreProperties()
	{
		m_curAbilitySpd = m_lastAbilitySpd;
		m_curAbilityTech = m_lastAbilityTech;
		m_curAbilityAtt = m_lastAbilityAtt;
		m_curAbilityDef = m_lastAbilityDef;
		// updateProperties with zero deltas copies these levels into the m_last fields again, so a
		// second restore changes nothing.
		updateProperties(0 , 0, 0, 0);
	}

	
	/**
	 * Decides whether the current command is complete; the arrival test runs before any check can
	 * return, so calling this also marks a player with a requested run as arrived once it is
	 * within m_destRangeRadius.
	 */
	public boolean		haveCommandFinished()
	{
		if (m_currState == 10) return false;	// 转身惯性的过程中就不会完成任何命令

		// Only for a requested run (state 1), whose target is m_param1/m_param2.
		if ( (m_nextState == 1) && (Device.fastDistance(m_param1 - m_posX, m_param2 - m_posY) <= m_destRangeRadius) )
			m_destReached = true;

		// A pending turn, an unreached destination for any non-stand request, an unexpired wait,
		// and an animation that is neither finished nor looping each keep the command open.
		if (m_currDir != m_nextDir) return false;
		if ( (m_nextState != 0) && m_destReached == false) return false;
		if (Device.s_tickCounter < m_waitEndsTick) return false;
		if ( (m_actionOver == false) && (m_actionCycle == false) ) return false;

		// 命令13在未带球时不算完成
		if (m_myTeam.m_commandList[m_Number << 4] == 13 && m_withBall == false)
			return false;

		return true;
	}


	/**
	 * full=true stops at once: both states become standing, facing is frozen and the stand
	 * animation is forced; full=false only requests standing, leaving updatePlayerAI to call
	 * doStand once any turn has finished.
	 */
	public void		stand(boolean full)
	{
		if (full)
		{
			m_currState = 0;
			m_nextState = 0;
			m_nextDir = m_currDir;
			m_mustChangeAction = true;
			setBehavior(0);
			m_destReached = false;
		}
		else
		{
			m_nextState = 0;
		}
		// Either way any pending wait is cancelled.
		m_waitEndsTick = 0L;
	}
	

	public void wait(int frames)
	{
		// stand(false) zeroes m_waitEndsTick, so the new end tick must be written after it.
		stand(false);
		m_waitEndsTick = Device.s_tickCounter + frames;
	}


	public void receiveTurnInertia(int frame)
	{
		// Puts the player into state 10 for the given ticks; haveCommandFinished reports false
		// throughout, and updatePlayerAI keeps the player moving along its facing via
		// doTurnInertia.
		m_inertiaEndsTick = Device.s_tickCounter + frame;
		m_currState = 10;
	}

	
	public void gkRunTo(int dstX, int dstY)
	{
		// Goalkeeper version of runTo with wider limits: it runs facing the target when already
		// facing it, when carrying the ball, or when more than 16384 away; otherwise it keeps
		// facing the ball and sidesteps or backs up.
		int dirDest = dirTo(dstX - m_posX, dstY - m_posY);
		int dirDiff = dirDifference(m_currDir, dirDest);
		int distance = Device.fastDistance(m_posX - dstX, m_posY - dstY);

		// dirDiff is -3..4 from dirDifference; 0 means the target is straight ahead.
		if (dirDiff == 0 || m_withBall || distance > 16384)
		{
			m_nextState = 1;

			// Within 1024 the facing is kept, so small corrections do not turn the keeper.
			if (distance > 1024) m_nextDir = dirDest;

			m_param1 = dstX;
			m_param2 = dstY;

			// Mode 0 walks and mode 8 fast-runs: a keeper without the ball 10000 away runs, 9000
			// away walks, and match state 101 always walks.
			if (m_withBall || distance < 9216) m_param3 = 0; // walk
			else m_param3 = 8;	// run
			if (CTeam.s_matchState == 101)
				m_param3 = 0;
		}
		else
		{
			m_nextState = 1;
			// Facing stays on the ball; mode 2 steps backwards for a target straight behind, mode
			// 1 steps sideways, both at m_speedMove in doRun.
			m_nextDir = m_dirToBall;
			m_param1 = dstX;
			m_param2 = dstY;

			if ( (dirDiff == 4) || (dirDiff == 0) )
				m_param3 = 2;
			else
				m_param3 = 1;
		}

		m_destReached = false;
		m_destChanged = true;
		m_waitEndsTick = 0L;
	}


	//===========================================================================
	//
	// 跑向一点
	//
	//===========================================================================
	public void runTo(int x, int y, boolean forceRun)
	{
		// Records a run to (x, y) and a run mode for doRun. Facing may change to the target when
		// the turn is at most one step, the player is not facing the ball, carries it, is a
		// receiver, or the target is over 12288 away; otherwise the facing is kept and the player
		// side- or back-steps.
		int dirDest = dirTo(x - m_posX, y - m_posY);
		int dirDiff = dirDifference(m_currDir, dirDest);

		if ( ((dirDiff >= -1) && (dirDiff <= 1)) || 
			 m_dirToBall != m_currDir ||
			 m_withBall || 
			 m_isBallReceiver ||
			 Device.fastDistance(m_posX - x, m_posY - y) > 12288)
		{
			// 跑动中的转向1，或者面对0，或者带球跑，或者接球时，转向适合点
			m_nextState = 1;

			// Within 512 the facing is left alone, so arrival does not spin the player.
			if (Device.fastDistance(m_posX - x, m_posY - y) > 512) m_nextDir = dirDest;

			m_param1 = x;
			m_param2 = y;

			// Fast run (mode 8) when forced, or in open play (state 0) for targets over 51200 away
			// unless this player is the team's one-two runner; m_dribbleState 1 then pushes a
			// carried ball ahead.
			if (forceRun ||
				(CTeam.s_matchState == 0 && 
				    Device.fastDistance(m_posX - x, m_posY - y) > 51200 && 
				    s_oneTwoPlayer[m_myTeam.m_ID] != this))
			{
				m_dribbleState = 1;		// for animation
				m_fastrun = true;
				m_param3 = 8;
			}
			else
			{
				m_dribbleState = 0;		// for animation
				m_fastrun = false;
				m_param3 = 0;
			}
		}
		else
		{
			// 朝向和目的点差距过大，走向0或4
			m_nextState = 1;

			m_param1 = x;
			m_param2 = y;

			// m_nextDir is untouched here, so the player keeps its facing: mode 2 for a target
			// straight behind, mode 1 for one to the side.
			if (dirDiff == 4)
				m_param3 = 2;
			else
				m_param3 = 1;
		}

		m_destReached = false;
		m_destChanged = true;
		m_waitEndsTick = 0L;
	}


	//===========================================================================
	//
	// 跑向某个方向
	//
	//===========================================================================
	public void runOn(int dir)
	{
		// Direction-only run with no target point, so doRun never marks it arrived; mode 3 or fast
		// mode 7 turns to dir, while a large turn away from a faced ball keeps the facing and
		// steps with mode 4 (side) or 5 (back), dir stored in m_param1.
		int dirDiff = dirDifference(m_currDir, dir);

		if ( ((dirDiff >= -1) && (dirDiff <= 1)) || 
			 m_dirToBall != m_currDir ||
			 m_withBall || 
			 m_isBallReceiver)
		{
			// 跑动中的转向1，或者面对0，或者带球跑，或者接球时，转向适合点
			m_nextDir = dir;
			if (m_fastrun)
				m_param3 = 7;	// run
			else
				m_param3 = 3;	// walk
		}
		else
		{
			// 朝向和目的方向差距过大，保持朝向，目的方向存入参数
			m_nextDir = m_currDir;
			m_param1  = dir;

			if (dirDiff == 4)
				m_param3 = 5;
			else
				m_param3 = 4;
		}

		// m_destChanged is not set: modes 3, 4, 5 and 7 recompute their velocity on every doRun
		// call anyway.
		m_nextState = 1;
		m_destReached = false;
		m_waitEndsTick = 0L;
	}


	//===========================================================================
	//
	// 原地转身，-1表示转向球
	//
	//===========================================================================
	public void turn(int dir)
	{
		// -1 resolves to the ball direction at call time; the turn itself happens when
		// updatePlayerAI sees m_nextDir differ from m_currDir.
		m_nextDir = (dir != -1) ? dir : m_dirToBall;

		// Computer-side players also drop any other request and stand, so a stale run does not
		// follow the turn.
		if (m_myTeam.m_type == 1)
		{
			stand(false);
		}
	}


	//===========================================================================
	//
	// 原地立即转动
	//
	//===========================================================================
	public void directTurn(int dir)
	{
		// Queues a facing for the moment the ball is trapped, which doTrap plays as a juggle turn,
		// and clears any queued kick; it also cancels this team's one-two runner.
		m_preDir	= dir;
		m_preState	= -1;
		s_oneTwoPlayer[m_myTeam.m_ID] = null;
	}


	//===========================================================================
	//
	// 传球
	//
	//===========================================================================
	public void pass(int x, int y, int type)
	{
		// Records a short pass to (x, y) whose m_param3 is the receiver's number or -1; in open
		// play the target x is then moved toward the opponent's goal so the ball leads the runner.
		m_nextState = 2;

		m_param1 = x;
		m_param2 = y;

		if (s_oneTwoPlayer[m_myTeam.m_ID] != null)	// 二过一
		{
			m_param1 = s_oneTwoPlayer[m_myTeam.m_ID].m_posX;
			m_param2 = s_oneTwoPlayer[m_myTeam.m_ID].m_posY;
		}

		// Lead is applied when the team-relative x from convertPos is non-negative, during a
		// one-two, or for a human pass charged to power 3 or more.
		if (CTeam.s_matchState == 0 && 
			(m_myTeam.convertPos(m_param1) >= 0 || 
			s_oneTwoPlayer[m_myTeam.m_ID] != null ||
			(s_power >= 3 && m_myTeam.m_type == 0)))	// 传球点向对方球门方向前移
		{
			int order = 0;

			// Charged human pass: power 7 or more leads by 65536/3 = 21845, lower power by 65536/5
			// = 13107; a one-two or a character-5 passer picks one of the two at random.
			if (s_power >= 3 && m_myTeam.m_type == 0)
				order = 65536 / ((s_power >= 7) ? 3 : 5);
			else if (s_oneTwoPlayer[m_myTeam.m_ID] != null)
				order = 65536 / ((Device.random(0, 1) == 0) ? 3 : 5);
			else if (m_character == 5 && Device.random(0, 1) == 0)
				order = 65536 / ((Device.random(0, 1) == 0) ? 3 : 5);
			else
			{
				// Otherwise a quarter of the pass length, capped so length plus lead stays within
				// 65536: 40000 gives 10000, while 60000 gives only 5536.
				int distance = Device.fastDistance(m_param1 - m_posX, m_param2 - m_posY);
				order = distance >> 2;

				if (order > (65536 - distance)) order = 65536 - distance;
			}

			// Lead always points toward the opponent's goal, so it flips sign for the right-side
			// team.
			if (m_myTeam.m_leftSide == false)
				order = -order;

			int newX = m_param1 + order;

			// Keeps the target within x of plus or minus 132608.
			if			(newX >=  132608) newX =  132608;
			else if		(newX <= -132608) newX = -132608;
			
			m_param1 = newX;
		}
		
		// Receiver number or -1; doOutBall uses a value 0..10 to stop that teammate if it is
		// already running near the target.
		m_param3 = type;
	}

	
	//===========================================================================
	//
	// 立即传球
	//
	//===========================================================================
	public void directPass(int x, int y)
	{
		// Queues a pass for doDirect to play on the next trap; computer players use these stored
		// coordinates, while human players choose the point afresh at that moment.
		m_preState	= 2;
		m_preParam1	= x;
		m_preParam2	= y;
	}

	
	//===========================================================================
	//
	// 长传
	//
	//===========================================================================
	public void longPass(int x, int y, int power)
	{
		// Power becomes the kick's third parameter; every caller in this class passes 7680.
		m_nextState = 3;

		m_param1 = x;
		m_param2 = y;

		m_param3 = power;
	}


	//===========================================================================
	//
	// 射门
	//
	//===========================================================================
	public void shoot(int power)
	{
		// In the penalty shootout (s_whichHalf 99) a shot sets a penalty end time 25 ticks ahead
		// and starts out marked unsuccessful.
		if (Device.s_whichHalf == 99)
		{
			CTeam.s_penaltyEndTime		= Device.s_tickCounter + 25;
			CTeam.s_penaltySuccessful	= false;
		}

		// Outside calShootRange's zone the shot becomes a long pass along the facing
		// (selectPassPoint type 2) with power 0.
		if (calShootRange())
		{
			m_nextState = 4;

			// Aims at the opponent's goal line, x of plus or minus 135168 by side.
			m_param1 = m_myTeam.m_leftSide ? 135168 : -135168;

			if (m_myTeam.m_type == 0)
			{
				// 如果是玩家，以力度条确定射门的落点
				m_param2 = s_shootMinY + (s_shootMaxY - s_shootMinY) *
						   (Device.s_shootCursor - Device.SHOOT_RADAR_X) / 
						   67;
			}
			else
			{
				// 如果是电脑，原地随机
				m_param2 = Device.random(s_shootMinY - m_inaccuracy, s_shootMaxY + m_inaccuracy);

				// 超出范围则重新随机一次
				if (m_param2 < -7680 || m_param2 > 7680)
				{
					// One retry only; the second result is kept even if still beyond plus or minus
					// 7680.
					m_param2 = Device.random(s_shootMinY - m_inaccuracy, s_shootMaxY + m_inaccuracy);
				}
			}

			// Inaccuracy also adds random power, so a level-3 outfield attacker may add up to
			// 2304.
			m_param3 = power + Device.random(0, m_inaccuracy);	// 加上随机误差的射门力量
		}
		else
		{
			// Here m_param3 0 is the long-pass power argument.
			m_nextState = 3;
			selectPassPoint(m_currDir, 2);
			m_param1 = s_passPointX;
			m_param2 = s_passPointY;
			m_param3 = 0;
		}
	}


	//===========================================================================
	//
	// 立即射门
	//
	//===========================================================================
	public void directShoot()
	{
		m_preState = 4;
	}


	// 铲球
	public void tackle()
	{
		// The request is ignored while the opposing goalkeeper holds the ball (state 8);
		// slideTackle applies the same rule.
		if (m_opTeam.m_GK.m_currState != 8)		// 球在手中的GK不受铲球
			m_nextState = 5;
	}


	// 滑铲
	public void slideTackle()
	{
		if (m_opTeam.m_GK.m_currState != 8)		// 球在手中的GK不受铲球
			m_nextState = 6;
	}


	// 守门员扑球
	public void saveball()
	{
		m_nextState = 7;
	}


	//===========================================================================
	//
	// 新的idea：跟对方号码球员，参数为号码
	//
	//===========================================================================
	public void tracePlayerBegin(int opNumber)
	{
		// m_ideaParam1 indexes m_opTeam.m_players, so it must be 0..10; updatePlayerAI then keeps
		// re-running to that opponent's marking point.
		m_idea = 0;
		m_ideaParam1 = opNumber;
	}

	
	public void tracePlayerEnd()
	{
		m_idea = -1;
	}


	//===========================================================================
	//
	// 做一个表演动作
	//
	//===========================================================================
	public void emote(int x, int y, int type, int mode)
	{
		// Records an emotion request for doEmotion; some types adjust the facing now.
		m_nextState = 11;
		m_param1	= x;		// 目的点x
		m_param2	= y;		// 目的点y
		m_param3	= type;		// 动作类型

		// Only types 1, 2, 3 and 6 may change the facing here.
		if (m_param3 == 1 || m_param3 == 3 || m_param3 == 6 || m_param3 == 2)
		{
			int dirTemp = m_currDir;
			// Mode 0 with type 3 turns the player to 6 at once.
			if (mode == 0 && m_param3 == 3)
			{
				m_currDir = 6;
			}

			// Type 1 runs to the point, so the facing and a fresh destination are set as for a
			// run.
			if (m_param3 == 1)	// 类型1时朝着目的点方向
			{
				dirTemp = dirTo(m_param1 - m_posX, m_param2 - m_posY);
				m_nextDir		= dirTemp;
				m_destReached	= false;
				m_destChanged	= true;
				m_waitEndsTick	= 0L;
			}
			
			// Types 2 and 6 round an odd facing up to the next even one: 1 becomes 2 and 7 wraps
			// to 0.
			if (((dirTemp & 1) != 0) && m_param3 != 3 && m_param3 != 1)
				m_nextDir = (dirTemp + 1) & 0x7;
		}
	}


	//===========================================================================
	//
	// 运动中的球员的主要行为函数，主要作用是更改状态（stand,run,stand with inertia），在走状态下的路径选择
	//
	//===========================================================================
	public void updatePlayerAI()
	{
		// Shared bookkeeping runs first (receiver ticks, focus input, possession counters, the
		// marking idea), then a switch on m_currState either waits for the running animation or
		// starts the requested state.
		if (m_isBallReceiver)
			m_ctrBallReceiver++;

		// Focus input is skipped in tutorial mode 6 from step 50 on.
		if (m_isFocus && ((Device.s_aiMode != 6) || (CTeam.s_newtutorialStep < 50)))	// 焦点球员自动附加动作
			updateFocusPlayer();
		
		// Only one of the two counters advances per call, and s_ctrWithoutBall only on the last
		// owner's call, so it counts ticks since that player's release.
		if (m_withBall)
			s_ctrWithBall++;
		else if (s_ballLastOwner == this)
			s_ctrWithoutBall++;

		if (m_idea == 0)			// 跟AI球员的idea的解释：
		{							// 一个idea对应着一个数值，这个数值代表了球员目前的意识，不同意识有不同的结果
			CPlayer player = m_opTeam.m_players[m_ideaParam1];

			// getMarkPos leaves the marking point in CTeam.s_markX and CTeam.s_markY.
			m_myTeam.getMarkPos(player.m_Number, CTeam.s_teams[m_myTeam.m_ID].m_pressDis);
			// A standing player within 2560 of the mark stays put; a running one re-aims every
			// tick.
			if (m_behavior == 1 || Device.fastDistance(CTeam.s_markX - m_posX, CTeam.s_markY - m_posY) > 2560)
				runTo(CTeam.s_markX, CTeam.s_markY, false);
		}

		switch (m_currState)
		{
			case 0 :	// STAND
			case 1 :	// RUN
				// While a one-shot animation plays, turn animations still look for a pickup or
				// trap and trap animations keep a caught ball at the feet; nothing else starts.
				if (m_actionOver == false && m_actionCycle == false)
				{
					if (m_behavior == 2 || m_behavior == 3 || m_behavior == 4 || m_behavior == 5 ||
						 m_behavior == 6 || m_behavior == 7)
					{
						// 如果地上有球则拾起或停球
						if (canPickup())
							doPickup();
						else if (canTrap())
							doTrap();
					}
					else if ((m_behavior == 8 || m_behavior == 10) && m_withBall)
					{
						setBallCarried(this);
					}
					break;
				}
					
				// A trap animation that ended without the ball leaves the player stunned for
				// m_reaction ticks.
				if (m_behavior == 8 && (m_withBall == false))
				{
					doFool(m_reaction);
					return;
				}

				// A save request is served before any pending turn.
				if (m_nextState == 7)
				{
					// 扑球
					doSaveBall(false);
					break;
				}

				// A pending turn comes before the requested state, and the state waits until the
				// facing matches; a fast dribbler already facing the ball does not turn.
				if (m_nextDir != m_currDir)
				{
					// 如果地上有球则拾起或停球
					if (canPickup())
						doPickup();
					else if (canTrap())
						doTrap();
					else if (s_ballFastOwner != this || m_currDir != m_dirToBall)	// 有球且已面向球时不转身
						doTurn();
					break;
				}

				// States 7, 9, 10 and 12 are not started here: 7 is handled above and the others
				// are entered directly by doFool, receiveTurnInertia and doGetUp.
				switch (m_nextState)
				{
					case 0 :
						doStand();
						break;

					case 1 :
						doRun();
						break;

					case 2 :
						doOutBall(2, false);
						break;

					case 3 :
						doOutBall(3, false);
						break;

					case 4 :
						doOutBall(4, false);
						break;

					case 5 :
						doTackle();
						break;

					case 6 :
						doSlideTackle();
						break;

					case 8 :
						doStandWithBall();
						break;

					case 11:
						doEmotion();
						break;
				}

				// 如果地上有球则拾起或停球
				if (canPickup())
					doPickup();
				else if (canTrap())
					doTrap();
				break;

			// Kicks: after the animation, behaviour 47 or 35 gets up, a player past the touchline
			// at y of plus or minus 86016 walks back inside, and anyone else is stunned for half
			// m_reaction; during the animation the ball is released at the key frame.
			case 2 :	// OUT
			case 3 :	// LONG OUT
			case 4 :	// SHOOT OUT
				if (m_actionOver == true)
				{
					if (m_behavior == 47 || m_behavior == 35)
						doGetUp();
					else if (m_posY > 86016)
					{
						// doStand clears the kick state before runTo records the walk back.
						doStand();
						runTo(m_posX, 86016, false);		// 超出边界后修正位置
					}
					else if (m_posY < -86016)
					{
						doStand();
						runTo(m_posX, -86016,  false);	// 超出边界后修正位置
					}
					else
					{
						doFool(m_reaction >> 1);
					}
				}
				else if (m_withBall)
				{
					// Still holding the ball: keep it at the feet and release it on the key frame.
					sendBallOutAtKeyFrame();
				}
				else if (m_behavior == 15 || m_behavior == 35)
				{
					// Slide (15) and behaviour 35 kicks without the ball decelerate and may still
					// strike a receiver-system ball in persistSpecialDirect.
					if (m_frameIDNow >= ((m_behavior == 15)?2:2))
						updateSpeed();		// on line
					if (m_vX != 0 || m_vY != 0) persistSpecialDirect();
				}
				else if (m_currState == 2 && s_oneTwoPressed[m_myTeam.m_ID] == true)
				{
					// A one-two request during a short pass makes the passer the runner; for the
					// human side the power bar restarts in pass mode at 0.
					s_oneTwoPressed[m_myTeam.m_ID] = false;
					setOneTwoPlayer();

					if (m_myTeam.m_type == 0)
					{
						s_radar = 5;	// 二过一，力度为0
						s_power = 0;
					}
				}
				break;

			case 5 :	// TACKLE
					// Tackle finished: a won ball is announced, then the tackler is stunned if
					// someone still owns the ball, else stands.
					if (m_actionOver == true)
					{
						goodTackleOrGoodDribble();
						if (s_ballOwner != null)
						{
							doFool(m_reaction);
						}
						else
							doStand();
					}
					else if (m_frameIDNow < 2)
					{
						// Contact is checked only during the first two frames; a slide tackle
						// allows three.
						persistTackle();
					}
					break;

			case 6:	// SLIDE_TACKLE
					if (m_actionOver == true)
					{
						goodTackleOrGoodDribble();
						if (s_ballOwner != null)
						{
							doFool(m_reaction);
						}
						else
							doStand();
					}
					else if (m_frameIDNow < 3)
					{
						persistSlideTackle();
					}
					break;

			case 7 :	// 守门员扑球
					gkSaveBall();
					break;

			case 8 :	// GET_BALL
					// make sure self has ball
					if (m_withBall == false)
						stand(false);

					// A focused player holding the ball for more than 50 ticks kicks it long along
					// the facing automatically.
					if (m_isFocus && s_ctrWithBall > 50)
					{	// 控球过久则放长传
						selectPassPoint(m_currDir, 3);
						longPass(s_passPointX, s_passPointY, 7680);
					}

					if (m_actionOver)
					{
						// Pickup animations 103/104 end with the ball held and the rise animation
						// 107, and 107 then becomes the hold-with-ball pose.
						if (m_behavior == 104 ||
							m_behavior == 103)
						{
							s_ball_heldbygk = true;
							s_GKPickingUpBall = false;
							setBehavior(107);
						}
						else if (m_behavior == 107)
						{
							doStandWithBall();
						}
						else if ((Device.s_aiMode == 0) && (m_behavior == 108) && (CTeam.s_matchState == 0) &&
							 m_myTeam.isPointInMyFBZ(this.m_posX, this.m_posY) == false)
						{	// 不在本方禁区内则判犯规
							doFoul();
						}
						else if (m_nextState == 3)
						{
							// A queued long pass is kicked out with a snapshot of its parameters.
							m_outBallParam1 = m_param1;
							m_outBallParam2 = m_param2;
							m_outBallParam3 = m_param3;
							doKickOutBall();
						}
					}
			        break;

			case 9 :	// FOOL
					if (m_actionOver == true)
					{
						// Stun ended: a tumble (17) must get up; otherwise the player stands only
						// once m_foolEndsTick has passed, idling in the stand animation until
						// then.
						m_vY = m_vX = 0;
					    if (m_behavior == 17)
					       doGetUp();
					    else
					    {
							if (m_foolEndsTick <= Device.s_tickCounter)
								doStand();
							else
							{
								setBehavior(0);
							}
					    }
					}
					else
					{
						// During the stun animation the deceleration set by doFool slows the
						// player.
						updateSpeed();		// on line
					}
					break;
			case 10:		// 转身惯性
					// Turn animations extend the inertia by one tick per frame until they finish,
					// then switch to the run animation.
					if (m_behavior == 2 || m_behavior == 3 || m_behavior == 4 ||
                        m_behavior == 5 || m_behavior == 6 || m_behavior == 7)
					{
						// 如果地上有球则拾起或停球
						if (canPickup())
							doPickup();
						else if (canTrap())
							doTrap();

						if (m_actionOver == false)
							m_inertiaEndsTick += 1L;
						else
							setBehavior(1);
					}
					else if (Device.s_tickCounter <= m_inertiaEndsTick)
						doTurnInertia();
					else
						m_currState = 1;
					break;

			case 11:
					// Looping emotion animations finish their loop before the next request (turn,
					// stand, run or another emotion) starts; one-shot ones decelerate and then
					// stand, or get up after behaviour 35.
					if (m_actionCycle)
					{
						if (m_actionOver == true)
						{
							if (m_currDir != m_nextDir)
							{
								doTurn();
							}
							else
							{
								switch (m_nextState)
								{
									case 0 :
										doStand();
										break;

									case 1 :
										doRun();
										break;

									case 11:
										doEmotion();
										break;
								}
							}
						}
					}
					else
					{
						updateSpeed();	// on line

						if (m_actionOver == true)
						{
							if (m_behavior == 35)
								doGetUp();
							else
								doStand();
						}
					}
					break;

			case 12 :
					if (m_actionOver == true)
					{
						// Getting up ends only once the stun tick has passed.
						if (m_foolEndsTick <= Device.s_tickCounter)
							doStand();
					}
				    break;
		}
	}


	//===========================================================================
	//
	// 更新速度
	//
	//===========================================================================
	private void updateSpeed()
	{
		// Applies m_aX/m_aY as friction: a component that would change sign becomes 0, and a zero
		// component stays zero. E.g. vX 1000 with aX -300 goes 700, 400, 100, then 0.
		if (m_vX != 0)
		{
			if ((m_vX > 0 && (m_vX + m_aX) < 0) ||
				(m_vX < 0 && (m_vX + m_aX) > 0))
				 m_vX = 0;
			else
				m_vX += m_aX;
		}

		if (m_vY != 0)
		{
			if ((m_vY > 0 && (m_vY + m_aY) < 0) ||
				(m_vY < 0 && (m_vY + m_aY) > 0))
				m_vY = 0;
			else
				m_vY += m_aY;
		}
	}


	//===========================================================================
	//
	// 站立
	//
	//===========================================================================
	public void	doStand()
	{
		// Full stop: clears both states and the facing request and shows the stand animation.
		m_vX = m_vY = 0;
		m_currState = 0;
		m_nextState = 0;
		m_nextDir = m_currDir;
		setBehavior(0);
		// A carrier keeps the ball placed at its feet.
		if (m_withBall) setBallCarried(this);
	}


    /**
     * Executes the run mode in m_param3: point modes 0, 1, 2 and 8 test arrival first; every mode
     * then picks a speed, and a chosen speed (not -1) becomes a screen-scaled velocity. Both
     * states end as running, and a carried ball is kept or pushed.
     */
    private void doRun() {
        if (m_param3 == 0 ||
                m_param3 == 1 ||
                m_param3 == 2 ||
                m_param3 == 8) {
            // A run starting from another state uses a tight 512 tolerance; later calls use the
            // radius derived from speed below.
            if (m_currState != 1) {
                m_destRangeRadius = 512;
            }
            // Arrival snaps the position onto the target.
            if (Device.fastDistance(m_param1 - m_posX, m_param2 - m_posY) <= m_destRangeRadius) {
                m_destReached = true;
                m_posX = m_param1;
                m_posY = m_param2;
            }
            // a player carrying the ball who would move away from the destination counts as arrived
            if (!m_destReached && m_isFocus == false && m_withBall) {
                // True when one more step would increase the distance, meaning the carrier would
                // overshoot.
                m_destReached = Device.fastDistance(m_param1 - (m_posX + m_vX), m_param2 - (m_posY + m_vY)) >
                        Device.fastDistance(m_param1 - m_posX, m_param2 - m_posY);
            }
            if (m_destReached) {
                if (m_param3 == 8) {
                    m_dribbleState = 0;
                    m_fastrun = false;
                }
                // A fast dribbler keeps running after arrival, because the ball is loose ahead of
                // it.
                if (this != s_ballFastOwner) {
                    doStand();
                    return;
                }
            }
        }

        // -1 means no new velocity this tick, so the previous one is kept.
        int speed = -1;
        switch (m_param3) {
            case 0:
                // Velocity is aimed once per new target; while shoved the old velocity is kept.
                if (m_destChanged && !m_beShoved) {
                    m_destChanged = false;
                    // Match state 101 uses a fixed 1024.
                    if (CTeam.s_matchState == 101) {
                        speed = 1024;
                    } else {
                        speed = m_withBall ? m_speedWithBall : m_speed;
                    }
                    if (speed == m_speedWithBall) {
                        // Only the weakest players (technique and speed both at level 3) push the
                        // ball ahead while carrying, and never in tutorial mode 6.
                        m_dribbleState = m_curAbilityTech == 3 && m_curAbilitySpd == 3 && Device.s_aiMode != 6 ? 1 : 0;
                    }
                    parseVector(speed, m_param1 - m_posX, m_param2 - m_posY);
                }
                setBehavior(1);
                break;

            case 1:
            case 2:
                // Side and back steps are not allowed with the ball: the player stands and keeps
                // its facing.
                if (m_withBall) {
                    doStand();
                    m_nextDir = m_currDir;
                    return;
                }
                if (m_destChanged && !m_beShoved) {
                    // A goalkeeper with m_tacState 103 sidesteps four times faster, e.g. 640
                    // becomes 2560.
                    if (this.m_Number == 0 && this.m_tacState == 103)
                        speed = m_speedMove << 2;
                    else
                        speed = m_speedMove;
                    parseVector(speed, m_param1 - m_posX, m_param2 - m_posY);
                    m_destChanged = false;
                }
                // Mode 2 uses the backwards run animation, mode 1 the side step.
                if (m_param3 == 2) {
                    setBehavior(24);
                } else {
                    setBehavior(23);
                }
                break;

            case 3:
            {
                int dirToAttacker = 0;
                // With an owner present, getMarkPos with argument 1 sets the owner's marking point
                // for closing down.
                if (s_ballOwner != null) {
                    m_myTeam.getMarkPos(s_ballOwner.m_Number, 1);
                    dirToAttacker = dirTo(CTeam.s_markX - m_posX, CTeam.s_markY - m_posY);
                }

                speed = m_withBall ? m_speedWithBall : m_speed;

                // Free ball already faced: run at the ball.
                if (s_ballOwner == null && m_currDir == m_dirToBall) {
                    parseVector(speed, s_football.m_posX - m_posX, s_football.m_posY - m_posY);
                } else if ((m_isFocus && CTeam.s_placementByCPU) ||
                        s_ballOwner == null ||
                        s_ballOwner.m_myTeam.m_ID == this.m_myTeam.m_ID ||
                        Math.abs(dirDifference(m_currDir, dirToAttacker)) > 1) {
                    // Otherwise run straight along the facing, unless an opposing owner's mark is
                    // within one step of it, in which case steer to that mark and face it.
                    parseVector(speed, m_currDir);
                } else {
                    parseVector(speed, CTeam.s_markX - m_posX, CTeam.s_markY - m_posY);
                    m_currDir = dirToAttacker;
                }
                // A fast dribbler (pushing, not carrying) uses the fast-run animation 30.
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
                // Fast speed, reduced by 256 when pushing or carrying the ball.
                if (s_ballFastOwner == this || m_withBall) {
                    speed = m_speedFastWithBall;
                } else {
                    speed = m_speedFast;
                }

                // A fast dribbler, or a runner facing the ball, chases the ball; if the ball is no
                // longer straight ahead the dribble ends with a turn toward it.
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
                // Fast run to a point, re-aimed only when the target changed; match state 101
                // fixes the speed at 1792.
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
        if (speed != -1) {
            // The arrival radius grows with speed: 1920 gives 256 + 960 = 1216 before the scaling
            // below.
            m_destRangeRadius = 256 + (speed >> 1);
            m_vX = s_vectorX;
            m_vY = s_vectorY;
            // rescale the velocity so that its length on screen matches the speed
            int distance = Device.screenDistance(m_vX, m_vY);
            if (distance != 0) {
                // Velocity and radius are both multiplied by speed*STANDARD_SCREEN_DIST/256 over
                // the current screen length, so the step's screen distance equals that target.
                speed = speed * Device.STANDARD_SCREEN_DIST >> 8;
                m_vX = m_vX * speed / distance;
                m_vY = m_vY * speed / distance;
                m_destRangeRadius = m_destRangeRadius * speed / distance;
            }
        }

        // Outside open play, running modes 0, 3, 7 and 8 snap the facing to the velocity and
        // refresh the animation to match.
        if (CTeam.s_matchState != 0 && m_currDir != dirTo(m_vX, m_vY) && (m_vX != 0 || m_vY != 0)) {
            if (m_param3 == 0 || m_param3 == 3
                    || m_param3 == 8 || m_param3 == 7) {
                m_currDir = dirTo(m_vX, m_vY);
                setBehavior(m_behavior);
            }
        }

        m_currState = 1;
        m_nextState = 1;
        // A carrier in push mode (m_dribbleState 1) kicks the ball ahead via doFastDribble;
        // otherwise the ball stays at the feet.
        if (m_withBall) {
            if (m_currState == 1 && m_dribbleState == 1) {
                doFastDribble();
            } else {
                setBallCarried(this);
            }
        }
    }


    /**
     * Used at set pieces to walk to a ball more than 1536 away; unlike doRun the velocity is not
     * screen-scaled and the state is not changed.
     */
    private void doRunToBall() {
        parseVector(m_speed, s_football.m_posX - m_posX, s_football.m_posY - m_posY);
        m_vX = s_vectorX;
        m_vY = s_vectorY;
        m_destChanged = false;
        setBehavior(1);
    }


    /**
     * Moves at m_speedMove along the ball's own velocity with the backwards animation; doOutBall
     * uses it when the ball is too high to kick.
     */
    private void doRunBackAlongBall() {
        parseVector(m_speedMove, s_football.m_vX, s_football.m_vY);
        m_vX = s_vectorX;
        m_vY = s_vectorY;
        setBehavior(24);
    }


    /**
     * State 2 ends the push and reattaches the ball; otherwise the player releases it and becomes
     * s_ballFastOwner, and since loseBall clears s_ballFastOwner it must run before that
     * assignment.
     */
    private void doFastDribble() {
        if (m_dribbleState == 2) {
            s_ballFastOwner = null;
            setBallCarried(this);
        } else {
            loseBall();
            s_ballFastOwner = this;
            setBallFastCarried(this);
        }
    }


    /**
     * Moves m_currDir toward m_nextDir by one, two or four steps, chooses the turn animation, and
     * for a carrier moves the ball to stay in front.
     */
    private void doTurn() {
        int param3 = 4;
        int dir = dirDifference(m_currDir, m_nextDir);
        // Velocity survives only a one-step turn by a non-receiver; larger turns stop the player.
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
                // About-turn: a running player going fast or without the ball uses the fast turn
                // (ball moved over 5 frames), others the standing 180 turn (4 frames).
                if (m_currState == 1 && (m_fastrun || !m_withBall)) {
                    m_mustChangeAction = true;
                    setBehavior(29);
                    param3 = 5;
                } else {
                    m_mustChangeAction = true;
                    setBehavior(7);
                    param3 = 4;
                }
                m_currDir = (m_currDir + dir) & 7;
                break;
            // Two-step turns: a carrier uses the 90-degree ball turn, a fast runner without the
            // ball the fast turn; others turn without a new animation.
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
            // One-step turns keep the current animation and velocity, and the ball moves over 1
            // frame.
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
        // A non-focused outfield carrier completing a turn without a requested run gets 5 ticks of
        // turn inertia.
        if (m_withBall) {
            if (!(m_isFocus || m_currDir != m_nextDir ||
                    m_nextState == 1 || m_Number == 0)) {
                receiveTurnInertia(5);
            }
            // The ball is sent to 1536 ahead in the new facing plus one tick of the player's
            // velocity, over param3 frames.
            parseVector(1536, m_currDir);
            setBallTurnTo(m_posX + m_vX + s_vectorX, m_posY + m_vY + s_vectorY, param3);
        }
    }


    /**
     * Keeps running along the facing after a turn at normal or fast speed, rebuilding the
     * screen-scaled velocity each tick.
     */
    private void doTurnInertia() {
        int speed;
        if (m_fastrun) {
            speed = m_withBall ? m_speedFastWithBall : m_speedFast;
            setBehavior(30);
        } else {
            speed = m_withBall ? m_speedWithBall : m_speed;
            setBehavior(1);
        }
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


    /**
     * Stuns the player for foolTime ticks (state 9) and faces the ball. A stagger (16) or tumble
     * (17) starts at full speed and decelerates to zero over 5 or 9 ticks; any other behaviour
     * stops dead.
     */
    private void doFool(int foolTime) {
        m_foolEndsTick = Device.s_tickCounter + foolTime;
        if (m_behavior == 16 || m_behavior == 17) {
            int v = 5;
            if (m_behavior == 17) {
                v = 9;
            }

            parseVector_screen(m_speed, m_currDir);
            m_vX = s_vectorX;
            m_vY = s_vectorY;
            m_aX = -m_vX / v;
            m_aY = -m_vY / v;
        } else {
            m_vX = m_vY = m_aY = m_aX = 0;
        }
        m_currState = 9;
        m_nextState = 0;
        m_currDir = m_dirToBall;
        m_nextDir = m_dirToBall;
        // The stand animation replaces the current one only if that has finished, so a stagger
        // still plays out.
        if (m_actionOver) {
            setBehavior(0);
        }
    }


    /**
     * Awards a restart to the other side: match state 8 at a fixed spot when the foul is inside
     * this team's area per isPointInMyFBZ, else state 7 at the foul position; ignored in ai modes
     * 2 and 6 and outside open play.
     */
    private void doFoul() {
        if (Device.s_aiMode == 2) return;
        if (CTeam.s_matchState != 0) return;
        if (Device.s_aiMode == 6) return;

        if (m_myTeam.isPointInMyFBZ(m_posX, m_posY)) {
            CTeam.setMatchState(8, 1 - m_myTeam.m_ID,
                    CTeam.s_leftTeamID == m_myTeam.m_ID ? -102144 : 101888,
                    CTeam.s_leftTeamID == m_myTeam.m_ID ? -256 : 1024);
        } else {
            CTeam.setMatchState(7, 1 - m_myTeam.m_ID, m_posX, m_posY);
        }
        Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_FOUL);
    }


    /**
     * Starts the emotion stored in m_param3 after stopping the player; types not listed only enter
     * state 11.
     */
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
                // Type 1 runs to the point at 1792; parseVector_screen returns the arrival radius
                // 256 + 896 = 1152 scaled like the velocity.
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
                // The facing is set once per new target.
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
                // Durations 10, 9, 26 and 21 frames match the WIN_*_DURATION values; the speed
                // falls to zero over one frame less, e.g. type 12 gives aX = -vX/25.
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
                // Injury: condition byte 4 becomes 3, the value initProperties maps to the worst
                // levels, so a later initProperties also loads them; the levels drop at once here.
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
                // Device.s_radisRect packs team ID << 8 plus player number, as the foul code
                // writes it; the report picks one of two texts and fills in either the team name
                // or the player name.
                int s = Device.random(0, 1);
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
        // Only a tumble or behaviour 35 plays the get-up animation; any other behaviour just
        // enters state 12.
        m_currState = 12;
        if (m_behavior == 17 || m_behavior == 35) {
            setBehavior(31);
        }
    }


    public boolean ballOverMeIn(int h) {
        // Passes this player's position to the Actor ball-path test with horizon h; ballOverMeOn
        // below does the same with the other test.
        return ballOverPointIn(m_posX, m_posY, h);
    }


    public boolean ballOverMeOn(int h) {
        return ballOverPointOn(m_posX, m_posY, h);
    }


    /**
     * Called from canTrap for an approaching receiver: fires a queued kick early when the ball
     * will reach this player in the air.
     */
    private void receiverTrapOrDirectPreact() {
        boolean bright = false;
        // A queued shot with a special-direct receiver point fires once the ball will pass the
        // kick point within the added key frames minus one.
        if (m_preState == 4 &&
                m_Number != 0 &&
                m_myTeam.m_specialDirectType != 0 &&
                !s_ballDestReached &&
                Actor.ballOverPointOn(m_myTeam.m_rcvBallGoAndKickX, m_myTeam.m_rcvBallGoAndKickY, m_myTeam.m_rcvAddedKeyFrame - 1)) {
            doDirect();
            return;
        }
        // After arrival there is one header chance: the ball passes overhead within 3 frames and
        // will be higher than 5120 at that frame.
        if (m_destReached) {
            if (m_canHead) {
                if ((s_ball_state == 1 || s_ball_state == 10) &&
                        ballOverMeOn(3)) {
                    m_canHead = false;
                    if (s_futureBallPosZ[Actor.s_ctrFutureBallFrame + 3] > 5120) {
                        bright = true;
                    }
                }
            }
            // Only a queued kick is played; without one the ball is left to the normal trap.
            if (bright && m_preState != -1)
            {
                doDirect();
            }
        }
    }


    /**
     * Decides whether this player may take a loose ball now; rule checks come first, then distance
     * and height. A receiver not yet in reach may instead fire a queued kick.
     */
    public boolean canTrap() {
        // A wall count is dropped once someone other than the kicker owns the ball.
        if (CTeam.nWall != 0 && s_ballOwner != null && s_ballOwner != CTeam.s_kickPlayer) {
            CTeam.nWall = 0;
        }
        if (s_ballOwner != null) return false;
        // For the first 3 ticks after a release only the last owner's teammates, not the last
        // owner, may trap.
        if (s_ctrWithoutBall < 3) {
            if (s_ballLastOwner != null && s_ballLastOwner.m_myTeam.m_ID != m_myTeam.m_ID) return false;
            if (s_ballLastOwner == this) return false;
        }
        // A teammate pushing the ball ahead keeps it.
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
        // The receiver system can bar trapping where both teams meet at one point.
        if (m_isBallReceiver && m_myTeam.m_rcvUseNewPointingSystem && m_myTeam.m_rcvCanNotTrapInNewPointingSystem)
        {
            return false;
        }
        if (CTeam.s_matchState != 0) {
            return false;
        }
        // Within 20480, a ball within 1536 and at most 6656 high is always trappable; otherwise
        // the ball must be that low now or at the current prediction frame and must pass over the
        // player.
        if (m_disToBall < 20480) {
            if (m_disToBall <= 1536 && s_football.m_posZ <= 6656) {
                return true;
            }
            if (s_football.m_posZ <= 6656 || s_futureBallPosZ[Actor.s_ctrFutureBallFrame] <= 6656) {
                boolean bTrap = Actor.ballOverPointOn(m_posX, m_posY, 0);
                // A rolling ball (state 0) last played by a teammate also counts if it crosses the
                // segment to where the player will be next tick, within 1536.
                if (bTrap == false && s_ball_state == 0 &&
                        s_ballLastOwner.m_myTeam.m_ID == m_myTeam.m_ID) {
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
        // Too far or too high: a receiver not pushing the ball may still play a queued kick early.
        if (m_isBallReceiver && this != s_ballFastOwner && s_football.m_posZ < 23040) {
            receiverTrapOrDirectPreact();
        }
        return false;
    }


    /**
     * Takes a loose ball that canTrap allowed. Side effects come first (stunning a nearby opposing
     * dribbler, tackle and pass credits, morale), then the first matching way of controlling it: a
     * queued kick, a fast dribble, a deflection or push for a ball just released, a juggle turn,
     * or a low or high trap.
     */
    private void doTrap() {
        // An opposing fast dribbler within 5120 loses balance: a 5-tick stagger when
        // Device.random(0, 3) is 0, otherwise a 20-tick tumble.
        if (CPlayer.s_ballFastOwner != null && CPlayer.s_ballFastOwner.m_myTeam.m_ID != this.m_myTeam.m_ID && Device.fastDistance(CPlayer.s_ballFastOwner.m_posX - this.m_posX, CPlayer.s_ballFastOwner.m_posY - this.m_posY) < 5120) {
            if (Device.random(0, 3) == 0) {
                CPlayer.s_ballFastOwner.setBehavior(16);
                CPlayer.s_ballFastOwner.doFool((int)5);
            } else {
                CPlayer.s_ballFastOwner.setBehavior(17);
                CPlayer.s_ballFastOwner.doFool((int)20);
            }
        }
        // Tackle credit goes to the tackler when one of its teammates recovers the loose ball.
        if (CPlayer.s_ballTackledOutBy != null && CPlayer.s_ballTackledOutBy.m_myTeam.m_ID == this.m_myTeam.m_ID) {
            CPlayer.s_ballTackledOutBy.m_evaluation = CPlayer.s_ballTackledOutBy.m_evaluation + 2;
            Device.increaseValueOfStatItem(this.m_myTeam.m_ID, Device.STATS_SUCCESSFUL_TACKLE);
        }
        CPlayer.s_ballTackledOutBy = null;
        // A completed pass: a teammate of the last owner traps a ball in state 0, 1 or 10; it
        // feeds the pass statistic, tutorial tasks and morale.
        if (CPlayer.s_ballLastOwner != this && CPlayer.s_ballLastOwner.m_myTeam.m_ID == this.m_myTeam.m_ID && (Actor.s_ball_state == 0 || Actor.s_ball_state == 1 || Actor.s_ball_state == 10)) {
            CPlayer.s_ballLastOwner.m_evaluation++;
            Device.increaseValueOfStatItem(this.m_myTeam.m_ID, Device.STATS_SUCCESSFUL_PASS);
            if (this.m_myTeam.m_type == 0 && Device.s_aiMode == 6 && (CTeam.s_newtutorialStep == 6 || CTeam.s_newtutorialStep == 20 && CTeam.s_throughReceiverID == this.m_Number)) {
                CTeam.s_taskFinish = true;
            }
            // The one-two runner receiving the return pass from the human side earns a cue and 10
            // morale.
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
                    // 20 morale if no opponent is within 8192 of the ball, else 10; the cue shows
                    // only when the human side passed.
                    int k = 0;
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
        // Angle between the player's motion (or the ball's, when standing) and the ball's motion,
        // 0 to 4.
        int ballDir = CPlayer.dirTo(CPlayer.s_football.m_vX, CPlayer.s_football.m_vY);
        int dir = this.m_vX == 0 && this.m_vY == 0 ? ballDir : CPlayer.dirTo(this.m_vX, this.m_vY);
        int dirDis2 = Math.abs(CPlayer.dirDifference(dir, ballDir));
        // A queued kick is played first and ends the trap.
        if (this.doDirect()) {
            return;
        }
        // A queued facing different from the current one turns this trap into a juggle turn.
        int isJuggleKeep = this.m_preDir != -1 && this.m_preDir != this.m_currDir ? 1 : 0;
        // A player pushing the ball while running collects it; the previous holder keeps dribbling
        // fast, anyone else stops the dribble.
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
        // Shortly after someone else released it (under 3 ticks for a receiver, 5 otherwise, never
        // in the tutorial): a ball moving roughly along the player's motion, or one released this
        // very tick, is deflected; otherwise it is pushed along the juggle or current facing.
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
        // A fast-run key held before the trap carries over.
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
     * Deflection: stagger, the ball rebounds off the player, then a 5-tick stun.
     */
    private void doTrapStyle1() {
        this.setBehavior(16);
        this.getBall();
        this.loseBall();
        this.setBallReflect(this);
        this.doFool(5);
    }


    /**
     * Push trap: a computer receiver stops first. A slow ball (speed up to 1792) already in the
     * facing is simply carried; otherwise it is knocked ahead 4608 for a runner or 2560 with trap
     * animation 8.
     */
    private void doTrapStyle2(int nextDir) {
        if (CPlayer.s_ballLastOwner != this && this.m_myTeam.m_type == 1) {
            this.doStand();
        }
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
            // The ball is put at the feet first, so the push starts from the player.
            Actor.s_football.m_posX = this.m_posX;
            Actor.s_football.m_posY = this.m_posY;
            this.setBallOutTo(5, this.m_posX + CPlayer.s_vectorX, this.m_posY + CPlayer.s_vectorY, 0, -1, -1);
        }
    }


    /**
     * High trap: stop, play trap animation 9 and drop the ball 512 ahead.
     */
    private void doTrapStyle3High() {
        this.doStand();
        this.setBehavior(9);
        this.getBall();
        CPlayer.parseVector(512, this.m_currDir);
        Actor.s_football.m_posX = this.m_posX;
        Actor.s_football.m_posY = this.m_posY;
        this.setBallOutTo(5, this.m_posX + CPlayer.s_vectorX, this.m_posY + CPlayer.s_vectorY, 0, -1, -1);
    }


    /**
     * Low trap that turns the ball into the facing over 2 or 4 frames; 4 when the ball crosses at
     * two steps or more or lies behind the player.
     */
    private void doTrapStyle3Low() {
        int frames;
        if (Actor.s_football.m_vX == 0 && Actor.s_football.m_vY == 0) {
            frames = 2;
        } else if (Math.abs(CPlayer.dirDifference(this.m_currDir, CPlayer.dirTo(Actor.s_football.m_vX, Actor.s_football.m_vY))) >= 2) {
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
        // The target is 1536 ahead plus the player's motion over the trap frames, e.g. vX 100 over
        // 4 frames adds 400.
        CPlayer.parseVector(1536, this.m_currDir);
        this.getBall();
        this.setBallTurnTo(this.m_posX + CPlayer.s_vectorX + this.m_vX * frames, this.m_posY + CPlayer.s_vectorY + this.m_vY * frames, frames);
    }


    // Plays a pass, long pass or shot queued before the ball arrived; returns true if one was played.
    private boolean doDirect() {
        // pass, longPass and shoot overwrite m_nextState, so the old value is saved and put back
        // before doOutBall plays the kick directly.
        int oldNextState = this.m_nextState;
        if (this.m_preState == 2) {
            if (this.m_myTeam.m_type == 0) {
                if (this.m_preDir == -1) {
                    this.m_preDir = this.m_currDir;
                }
                if (CTeam.s_potentialPlayer == null) {
                    this.selectPassPoint(this.m_preDir, 0);
                    this.pass(CPlayer.s_passPointX, CPlayer.s_passPointY, CPlayer.s_passPlayerNumber);
                } else {
                    this.pass(CTeam.s_potentialPassPointX, CTeam.s_potentialPassPointY, CTeam.s_potentialPlayer.m_Number);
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
                // If no teammate lies that way, a crossing-zone player crosses via
                // selectCenterPassPoint and a player deep in its own half (x at or below -48128
                // for the left team) aims forward; otherwise selectPassPoint's fallback point
                // stands.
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
            // Queued shots get random power up to 11776; if shoot fell back to a long pass, that
            // is kicked instead.
            this.shoot(Device.random(0, 11776));
            if (this.m_nextState == 4) {
                this.m_nextState = oldNextState;
                this.doOutBall(4, true);
            } else {
                this.m_nextState = oldNextState;
                this.doOutBall(3, true);
            }
            return true;
        }
        // No queued kick on an air ball: note its height and restart the receiver tick count.
        if (Actor.s_ball_state == 1 || Actor.s_ball_state == 10) {
            this.m_ballReceiverParam = CPlayer.s_football.m_posZ;
            this.m_ctrBallReceiver = 0;
        }
        return false;
    }


    /**
     * Plays a receiver-system kick during a slide or behaviour 35 run, when this player did not
     * last own the ball and nobody owns it: at frame 2 the ball is struck with the snapshot
     * parameters as a pass, long pass or shot.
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
                        if (this.m_outBallParam2 > -7680 && this.m_outBallParam2 < 7680 && this.m_outBallParam3 < 10240 && (this.m_myTeam.m_leftSide ? this.m_outBallParam1 > this.m_posX : this.m_outBallParam1 < this.m_posX)) {
                            Device.increaseValueOfStatItem(this.m_myTeam.m_ID, Device.STATS_ON_TARGET);
                        }
                        Device.playSound(2);
                    }
                    // Afterwards the ball is set 3072 ahead at height 2048, and the system flag is
                    // cleared so a later frame cannot kick again.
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
     * Starts a pass (2), long pass (3) or shot (4) given as crookState. isDirect marks a kick
     * played straight from a trap by doDirect, which may become a header, a behaviour 47 kick or a
     * special-direct run; otherwise the player must hold the ball. The kick parameters are
     * snapshot into m_outBallParam1..4 and the ball leaves at the animation's key frame.
     */
    private void doOutBall(int crookState, boolean isDirect) {
        if (!isDirect) {
            if (!this.m_withBall) {
                this.m_nextState = 0;
                return;
            }
            // At set pieces the kicker first walks to a ball more than 1536 away, then kicks from
            // standing.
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
        // Ball height minus its vertical speed.
        int kickAir = Actor.s_football.m_posZ - Actor.s_football.m_vZ;
        // The throw-in taker uses the throw animation facing the target.
        if (Actor.s_ball_heldWhenThrowin && CTeam.s_kickPlayer == this) {
            this.m_currState = crookState;
            this.m_outBallParam1 = this.m_param1;
            this.m_outBallParam2 = this.m_param2;
            this.m_outBallParam3 = this.m_param3;
            this.m_currDir = CPlayer.dirTo(this.m_outBallParam1 - this.m_posX, this.m_outBallParam2 - this.m_posY);
            this.setBehavior(46);
        } else if (!isDirect && kickAir > 5120) {
            // A non-direct kick with kickAir above 5120 waits: the player backs off along the
            // ball's path.
            this.doRunBackAlongBall();
        } else {
            // Only a non-direct shot aimed within one step of the facing keeps the run-up speed.
            if (crookState != 4 || isDirect || !CPlayer.dirIn3(this.m_currDir, CPlayer.dirTo(this.m_param1 - this.m_posX, this.m_param2 - this.m_posY))) {
                this.m_vY = 0;
                this.m_vX = 0;
            }
            this.m_currState = crookState;
            this.m_outBallParam1 = this.m_param1;
            this.m_outBallParam2 = this.m_param2;
            this.m_outBallParam3 = this.m_param3;
            this.m_outBallParam4 = Actor.s_football.m_posZ;
            // Normal kicks, or direct kicks when the team has no special-direct type.
            if (!isDirect || this.m_myTeam.m_specialDirectType == 0) {
                // Header (13): a direct kick on an air ball that passes overhead within 3 frames
                // above 5120, or header action 0 under the receiver system.
                if (isDirect && (Actor.s_ball_state == 1 || Actor.s_ball_state == 10) && (this.m_myTeam.m_rcvUseNewPointingSystem ? this.m_myTeam.m_rcvActionKind == 0 : this.ballOverMeOn(3) && Actor.s_futureBallPosZ[Actor.s_ctrFutureBallFrame + 3 - 2] > 5120)) {
                    this.getBall();
                    int gapX = this.m_outBallParam1 - this.m_posX;
                    int gapY = this.m_outBallParam2 - this.m_posY;
                    this.m_nextDir = this.m_currDir = CPlayer.dirTo(gapX, gapY);
                    if (Device.fastDistance(gapX, gapY) > 40960) {
                        CPlayer.parseVector(2560, gapX, gapY);
                        // 2560 << 4 = 40960, so a target farther than 40960 is pulled in to
                        // exactly 40960 along the same line.
                        this.m_outBallParam1 = this.m_posX + (CPlayer.s_vectorX << 4);
                        this.m_outBallParam2 = this.m_posY + (CPlayer.s_vectorY << 4);
                    }
                    this.setBehavior(13);
                } else if (isDirect && (Actor.s_ball_state == 1 || Actor.s_ball_state == 10) && crookState == 4 && (this.m_myTeam.m_rcvUseNewPointingSystem ? this.m_myTeam.m_rcvActionKind == 4 : this.ballOverMeOn(2) && Actor.s_futureBallPosZ[Actor.s_ctrFutureBallFrame + 2 - 2] > 7168)) {
                    // Behaviour 47 for direct shots on a higher ball (above 7168 two frames ahead,
                    // or action 4): the player faces away from the target, rounded to 0, 2, 4 or
                    // 6.
                    this.getBall();
                    // face away from the target, snapped to one of the four main directions
                    int dir = CPlayer.dirTo(-(this.m_outBallParam1 - this.m_posX), -(this.m_outBallParam2 - this.m_posY));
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
                    // Kick animation by the turn needed: -3/-2 and 2/3 use quarter-turn kicks, 4
                    // the about-turn kicks, -1..1 the straight ones; shots below power 1963 use
                    // the pass animations.
                    switch (CPlayer.dirDifference(this.m_currDir, CPlayer.dirTo(this.m_outBallParam1 - this.m_posX, this.m_outBallParam2 - this.m_posY))) {
                        case -3: 
                        case -2: {
                            if (this.m_currState == 2 || this.m_currState == 3 || this.m_currState == 4 && this.m_param3 < 1963) {
                                this.setBehavior(19);
                            } else if (this.m_currState == 4) {
                                this.setBehavior(25);
                            }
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
                // Special direct: the kicker runs toward the receiver-system kick point and
                // strikes in passing.
                this.m_nextDir = this.m_currDir;
                // A target behind the player is replaced by a fresh point along the facing.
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
                // Far targets are pulled in to 40960, as for headers.
                if (Device.fastDistance(gapX, gapY) > 40960) {
                    CPlayer.parseVector(2560, gapX, gapY);
                    this.m_outBallParam1 = this.m_posX + (CPlayer.s_vectorX << 4);
                    this.m_outBallParam2 = this.m_posY + (CPlayer.s_vectorY << 4);
                }
                int dis;
                // Type 1 slides (15), other types use behaviour 35; both move at half the gap
                // between the two kick points, at most twice the fast speed.
                if (this.m_myTeam.m_specialDirectType == 1) {
                    int rcvLegsX = this.m_myTeam.m_rcvBallGoAndKickX;
                    int rcvLegsY = this.m_myTeam.m_rcvBallGoAndKickY;
                    gapX = rcvLegsX - this.m_myTeam.m_rcvGoAndKickX;
                    gapY = rcvLegsY - this.m_myTeam.m_rcvGoAndKickY;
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
                // Deceleration to rest over 5 ticks; the special type is used up.
                this.m_aX = -this.m_vX / 5;
                this.m_aY = -this.m_vY / 5;
                this.m_myTeam.m_specialDirectType = 0;
            }
        }
        // A receiver already running and within 1536 of the pass point is told to stand.
        this.m_nextDir = this.m_currDir;
        if (this.m_currState == 2 && this.m_outBallParam3 >= 0 && this.m_outBallParam3 < 11 && this.m_myTeam.m_players[this.m_outBallParam3].m_currState == 1 && Device.fastDistance(this.m_myTeam.m_players[this.m_outBallParam3].m_posX - this.m_outBallParam1, this.m_myTeam.m_players[this.m_outBallParam3].m_posY - this.m_outBallParam2) <= 1536) {
            this.m_myTeam.m_players[this.m_outBallParam3].doStand();
        }
        if (this.m_withBall) {
            this.sendBallOutAtKeyFrame();
        }
    }


    /**
     * Keeps the ball at the kicker's feet during the kick animation and releases it on the
     * behaviour's key frame (2 by default, 3 for headers, long passes, throw-ins and strong shots,
     * 4 for the goalkeeper kick-out), then records statistics, cues and sound.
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
        // If the ball is farther than last tick it is pulled back, or for a normal shot in open
        // play placed 2304 ahead.
        int lastBallDistance = Device.fastDistance(s_football.m_lastPosX - m_posX, s_football.m_lastPosY - m_posY);
        if (m_disToBall > lastBallDistance) {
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
        // Ground kicks: a ball within 1536 and within one step of the facing is held 1536 ahead of
        // the player.
        if (m_behavior != 13 && m_behavior != 47) {
            if (m_disToBall < 1536 && Math.abs(dirDifference(m_currDir, m_dirToBall)) <= 1) {
                parseVector(1536, m_currDir);
                s_football.m_posX = m_posX + s_vectorX;
                s_football.m_posY = m_posY + s_vectorY;
            }
        } else {
            // ball is held up at this height until the key frame
            int heldZ = m_behavior == 13 ? 8192 : 7168;
            if (m_frameIDNow < keyFrame) {
                // Before the key frame the height blends from its start toward the held height;
                // e.g. key frame 3, frame 0 and m_frameDuration 0 give held + (start - held) *
                // 3/4.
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
        // Release happens exactly on the key frame.
        if (m_frameIDNow == keyFrame) {
            if (m_myTeam.m_type == 0 && m_opTeam.m_rcvUseNewPointingSystem) {
                Device.s_drawSupport = true;
                s_support.setAction(12, true);
            }
            // A restart kick from period 3 on ends the set piece and returns the game to open
            // play.
            if (CTeam.s_matchState != 0 && CTeam.s_period > 2) {
                CTeam.s_matchState = 0;
                CTeam.s_placementByCPU = false;
            }
            // Throw-in: the ball is released at height 7680, and a throw in long-pass state is
            // sent with kind 0.
            if (Actor.s_ball_heldWhenThrowin && CTeam.s_kickPlayer == this) {
                loseBall();
                Actor.s_ball_heldWhenThrowin = false;
                s_football.m_posZ = 7680;
                if (m_currState == 3) {
                    setBallOutTo(0, m_outBallParam1, m_outBallParam2, 0, -1, -1);
                    Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_TOTAL_PASS);
                }
            } else if (m_behavior == 13) {
                // Header: shots count and sound as shots, passes as passes.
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
                    // A computer pass to grid above 0 may set a one-two request, never from the
                    // goalkeeper and not while a one-two is active.
                    if (m_myTeam.m_type == 1 && m_myTeam.PosToGrid(m_outBallParam1) > 0 && Device.random(0, 9) <= 4
                            && s_oneTwoPlayer[m_myTeam.m_ID] == null && m_Number != 0) {
                        s_oneTwoPressed[m_myTeam.m_ID] = true;
                    }
                    Device.playSound(1);
                } else if (m_currState == 3) {
                    // Long pass: character 2 uses ball kind 10, star bit 8 passes the extra
                    // arguments 150 and 0, else a plain long pass.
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
                    // Commentary cue for human shots outside the shootout; the first matching
                    // branch wins.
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
                    // Every branch sends kind 2 with the snapshot; only star bit 4 with positive
                    // power adds the 150 and 0 arguments, unless the star bit 2 branch matched
                    // first.
                    if ((m_starAbility & 2) != 0 && (m_myTeam.m_type == 0 && s_power >= 7
                            || m_myTeam.m_type == 1 && Device.random(0, 1) == 0)) {
                        setBallOutTo(2, m_outBallParam1, m_outBallParam2, m_outBallParam3, -1, -1);
                    } else if ((m_starAbility & 4) != 0 && m_outBallParam3 > 0) {
                        setBallOutTo(2, m_outBallParam1, m_outBallParam2, m_outBallParam3, 150, 0);
                    } else {
                        setBallOutTo(2, m_outBallParam1, m_outBallParam2, m_outBallParam3, -1, -1);
                    }
                    // Kick effect at the ball's screen position, oriented by the predicted
                    // direction: 1 and 5 have their own actions, others use action 0, mirrored for
                    // 0, 6 and 7.
                    Device.pos3DTo2D(s_football.m_posX, s_football.m_posY, s_football.m_posZ);
                    s_sfx.m_screenX = Device.s_pos2Dx;
                    s_sfx.m_screenY = Device.s_pos2Dy;
                    Device.s_needDrawSfx = true;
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
                    // On target: aimed inside y of plus or minus 7680, power below 10240, toward
                    // the goal side.
                    if (m_outBallParam2 > -7680 && m_outBallParam2 < 7680 && m_outBallParam3 < 10240
                            && (m_myTeam.m_leftSide ? m_outBallParam1 > m_posX : m_outBallParam1 < m_posX)) {
                        Device.increaseValueOfStatItem(m_myTeam.m_ID, Device.STATS_ON_TARGET);
                    }
                    Device.playSound(2);
                }
            }
            // A long pass (ball state 1) from the crossing zone switches both teams to the
            // receiver pointing system and records which team kicked.
            m_myTeam.m_rcvUseNewPointingSystem = s_ball_state == 1 && myPosInAcrossingZone();
            m_opTeam.m_rcvUseNewPointingSystem = m_myTeam.m_rcvUseNewPointingSystem;
            CTeam.s_rcvUseNewPointingSystemTeamID = m_myTeam.m_ID;
        }
    }


    /**
     * Starts a standing tackle on an opposing owner, otherwise drops the request; a goalkeeper in
     * its own area instead dives at the ball as a tackle-save.
     */
    private void doTackle() {
        if (s_ballOwner != null && s_ballOwner.m_myTeam.m_ID != m_myTeam.m_ID) {
            if (m_Number == 0 && m_myTeam.isPointInMyFBZ(m_posX, m_posY)) {
                m_currDir = m_dirToBall;
                m_nextDir = m_currDir;
                doSaveBall(true);
                s_saveMin = -2;
            } else {
                // A non-focused runner whose stored defence byte exceeds the owner's attack byte
                // by 2 or more (worse, since lower is better) stumbles into a stagger when
                // Device.random(0, 9) is below 5.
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
                // A standing owner can always be tackled; a moving one resists with a percentage
                // chance.
                if (s_ballOwner.m_currState == 0) {
                    s_tackleFail = false;
                } else {
                    // success chance in percent
                    int chance = 50;
                    // Chance 50, plus 25 per level the owner's attack is worse than this defence,
                    // minus 25 for characters 6 and 8 or the dribble star bit; e.g. owner attack 2
                    // against defence 1 gives 75, or 50 with dribble. It fails when the roll
                    // exceeds the chance.
                    if (s_ballOwner.m_curAbilityAtt - m_curAbilityDef > 0) {
                        chance += (s_ballOwner.m_curAbilityAtt - m_curAbilityDef) * 25;
                    }
                    if (s_ballOwner.m_character == 6 || s_ballOwner.m_character == 8
                            || (s_ballOwner.m_starAbility & 1) != 0) {
                        chance -= 25;
                    }
                    s_tackleFail = Device.random(0, 99) > chance;
                }
                persistTackle();
            }
            return;
        }
        m_nextState = 0;
    }


    /**
     * Checks contact on each early tackle frame and, on success, knocks the ball loose or hands it
     * to the keeper.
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
                // Reach is the larger of 3584 and m_controlRange; the ball must be at most 6656
                // high and within one step of the facing.
                success = (3584 > m_controlRange ? m_disToBall <= 3584 : m_disToBall <= m_controlRange)
                        && s_football.m_posZ <= 6656 && dirIn3(m_currDir, m_dirToBall) ? 1 : 0;
                // Facing the same way as the owner, a human tackler succeeds only when
                // Device.random(0, 9) is below the difficulty value 8, 4 or 2.
                if (success != 0 && dirIn3(s_ballOwner.m_currDir, m_currDir)) {
                    success = m_myTeam.m_type == 0 ? Device.random(0, 9) < Device.getParamByDifficult(8, 4, 2) ? 1 : 0 : 1;
                }
                // The roll from doTackle can still veto.
                if (success != 0 && s_tackleFail) {
                    success = 0;
                }
                // tackling from behind may turn into a foul
                if (success != 0 && Device.fastDistance(m_posX - s_ballOwner.m_posX, m_posY - s_ballOwner.m_posY) < 3584
                        && s_ballOwner.posBehindMe(m_posX, m_posY) && dirIn3(m_currDir, s_ballOwner.m_currDir)) {
                    // Close behind the owner and facing the same way: a foul on a roll below 5
                    // (computer) or below 2 (human); the owner tumbles and, if standing or
                    // running, is recorded as injured.
                    int roll = Device.random(0, 9);
                    if (roll < 5 && m_myTeam.m_type == 1 || roll < 2 && m_myTeam.m_type == 0) {
                        success = 0;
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
                    }
                }
            }
            // Tutorial mode 6 always succeeds.
            if (success != 0 || Device.s_aiMode == 6) {
                int fallDelay;
                if (Device.random(0, 9) == 0) {
                    s_ballOwner.setBehavior(17);
                    fallDelay = 20;
                } else {
                    s_ballOwner.setBehavior(16);
                    fallDelay = 5;
                }
                // The owner's stun lasts at least three quarters of its reaction when focused,
                // three halves otherwise; e.g. reaction 16 unfocused gives 24 ticks.
                if (s_ballOwner.m_isFocus) {
                    if (s_ballOwner.m_reaction * 3 / 4 > fallDelay) {
                        fallDelay = s_ballOwner.m_reaction * 3 / 4;
                    }
                } else if (s_ballOwner.m_reaction * 3 / 2 > fallDelay) {
                    fallDelay = s_ballOwner.m_reaction * 3 / 2;
                }
                s_ballOwner.doFool(fallDelay);
                s_ballOwner.loseBall();
                // Goalkeeper tackle-save (state 7): the keeper takes the ball, with a foul when
                // both face within one step and Device.random(0, 9) is below 2.
                if (m_currState == 7) {
                    getBall();
                    if (Math.abs(dirDifference(m_currDir, s_ballLastOwner.m_currDir)) <= 1 && Device.random(0, 9) < 2) {
                        doFoul();
                    }
                } else {
                    CPlayer reflectPlayer = null;
                    // Head-on tackles rebound off one of the two players; others knock the ball
                    // 5120 along the tackler's facing.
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
                        s_football.m_vX = 5376;
                        s_football.m_vY = 5376;
                        setBallReflect(reflectPlayer);
                    } else {
                        parseVector(5120, m_currDir);
                        setBallOutTo(5, s_football.m_posX + s_vectorX, s_football.m_posY + s_vectorY, 0, -1, -1);
                    }
                    // Remembered so doTrap can credit the tackle; a focused tackler then chases
                    // the ball.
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


    /**
     * Called when a tackle or slide-tackle animation ends.
     */
    private void goodTackleOrGoodDribble() {
        // This fires only when the ball is free and this player was its last owner, as a won
        // tackle leaves it. State 5 picks cue 13 and any other state picks 14.
        if (CTeam.s_matchState == 0 && s_ballOwner == null && s_ballLastOwner == this) {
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
            // Slides at screen speed 1024, halved from standing, decelerating to a stop over 20
            // ticks.
            parseVector_screen(1024, m_currDir);
            m_vX = s_vectorX;
            m_vY = s_vectorY;
            if (m_currState == 0) {
                m_vX >>= 1;
                m_vY >>= 1;
            }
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
        // Each early frame: contact needs the ball within one step of the facing, within 4352 and
        // at most 5120 high; a slide from behind is always a foul.
        updateSpeed();
        if (s_ballOwner != null && s_ballOwner.m_myTeam.m_ID != m_myTeam.m_ID) {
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
                // Not from behind: rebound off one of the two when Device.random(0, 2) is 0;
                // otherwise the ball goes 5120 ahead plus six ticks of the slide's velocity.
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
                    setBallOutTo(5, s_football.m_posX + s_vectorX + m_vX * 6, s_football.m_posY + s_vectorY + m_vY * 6,
                            0, -1, -1);
                }
                s_ballTackledOutBy = this;
            }
            return;
        }
        m_nextState = 0;
    }


	// Chooses the best teammate (or a leading point/area) to pass the ball to, based on pass type and direction.
	public boolean selectPassPoint(int dir, int type) {
		// Each type sets a minimum distance (condition), a maximum (byCircle) and a fallback
		// length (bestDirI); leaderBallRange lets type 0 aim at a teammate's running point.
		int x = 0;
		int y = 0;
		int byCircle = 0;
		int condition = 0;
		int bestD = 0;
		int bestI = 0;
		int bestDirI = 0;
		int leaderBallRange = 0;
		switch (type) {
		case 0:
			condition = 12288;
			byCircle = 65536;
			bestDirI = 25600;
			leaderBallRange = 1;
			break;
		case 7:
			condition = 12288;
			byCircle = 131072;
			bestDirI = 25600;
			leaderBallRange = 0;
			break;
		case 1:
			condition = 30720;
			byCircle = 122880;
			bestDirI = 76800;
			break;
		case 2:
		case 5:
			// Types 2 and 5 scale with power: s_power 7 gives condition 40960, byCircle 65536 and
			// bestDirI (40960 + 65536) >> 1 = 53248; the clamps to 30720..122880 apply after
			// bestDirI.
			condition = (s_power - 2) * 8192;
			byCircle = condition + 24576;
			bestDirI = condition + byCircle >> 1;
			if (condition < 30720)
				condition = 30720;
			if (byCircle > 122880)
				byCircle = 122880;
			leaderBallRange = 0;
			break;
		// Type 3 never looks for a player: the point is 122880 along dir from the ball.
		case 3:
			parseVector(0x1e000, dir);
			s_passPointX = s_football.m_posX + s_vectorX;
			s_passPointY = s_football.m_posY + s_vectorY;
			s_passPlayerNumber = -1;
			return false;
		case 4:
			condition = 6144;
			byCircle = 131072;
			bestDirI = 25600;
			leaderBallRange = 0;
			break;
		case 6:
			condition = 61440;
			byCircle = 122880;
			bestDirI = 76800;
			leaderBallRange = 0;
			break;
		default:
			return false;
		}
		int bestIDir = -1;
		int bestIDist = 0;
		int bestIX = 0;
		int bestIY = 0;
		// Teammates except self are scanned; types 4 and 6 also skip the goalkeeper and the ball
		// owner's number, so s_ballOwner must be set for them.
		for (int i = 0; i < 11; i++) {
			if (i == m_Number)
				continue;
			if ((type == 4 || type == 6) && (s_ballOwner.m_Number == i || i == 0))
				continue;
			CPlayer p = m_myTeam.m_players[i];
			// j == 0: the player's position, j == 1: the point the player is running to
			for (int j = 0; j < 2; j++) {
				int d;
				if (j == 0) {
					x = p.m_posX;
					y = p.m_posY;
					if (type == 4 || type == 6) {
						d = dirTo(x - m_posX, y - m_posY);
						bestD = Device.fastDistance(x - m_posX, y - m_posY);
					} else {
						// Otherwise the candidate direction runs from the ball to the player, the
						// reverse of its m_dirToBall, and its distance is its distance to the
						// ball.
						d = p.m_dirToBall + 4 & 7;
						bestD = p.m_disToBall;
					}
				} else {
					// The running point is a candidate only for type 0, players with m_tacState 2
					// or 3, and a non-zero target.
					if (leaderBallRange == 0
							|| p.m_tacState != 3 && p.m_tacState != 2
							|| (p.m_destX == 0) && (p.m_destY == 0))
						continue;
					x = p.m_destX;
					y = p.m_destY;
					d = dirTo(x - s_football.m_posX, y
							- s_football.m_posY);
					bestD = Device.fastDistance(x - s_football.m_posX, y
							- s_football.m_posY);
				}
				boolean n;
				// Types 4 and 6 accept a neighbouring direction; others need the exact one of
				// eight.
				if (type == 4 || type == 6)
					n = dirIn3(d, dir);
				else
					n = d == dir;
				if (!n)
					continue;
				// Type 5 remembers the last matching candidate regardless of range, for the
				// fallback below.
				if (type == 5) {
					bestIX = x;
					bestIY = y;
					bestIDir = i;
					bestIDist = bestD;
				}
				// Keeps the nearest candidate within [condition, byCircle]; bestI 0 means none
				// yet.
				if (bestD < condition || bestD > byCircle
						|| !(bestI == 0 || bestD < bestI))
					continue;
				s_passPointX = x;
				s_passPointY = y;
				s_passPlayerNumber = i;
				bestI = bestD;
			}

		}

		// No teammate in range: type 5 aims bestDirI toward its remembered candidate (both offsets
		// shifted by 4, which keeps their direction) and still returns true; otherwise a point
		// bestDirI along dir is written and false returned.
		if (bestI == 0) {
			if (type == 5 && bestIDir != -1) {
				parseVector(bestDirI, bestIX - s_football.m_posX >> 4,
						bestIY - s_football.m_posY >> 4);
				s_passPointX = s_football.m_posX + s_vectorX;
				s_passPointY = s_football.m_posY + s_vectorY;
				s_passPlayerNumber = -1;
				return true;
			}
			parseVector(bestDirI, dir);
			s_passPointX = s_football.m_posX + s_vectorX;
			s_passPointY = s_football.m_posY + s_vectorY;
			s_passPlayerNumber = -1;
			return false;
		}
		return true;
	}


	/**
	 * Returns false when the team-relative x is below 53248; otherwise writes s_shootMinY and
	 * s_shootMaxY, the y span that shoot aims into.
	 */
	public boolean calShootRange() {
		int mx = m_myTeam.convertPos(m_posX);
		if (mx < 53248) {
			return false;
		}
		int md = m_currDir;
		// Facing mirrored for the right-side team: (8 - md) & 7 swaps 2 and 6, and 1 and 7.
		if (!m_myTeam.m_leftSide)
			md = 8 - md & 7;
		// Half-width 24 at the goal line (135168) widening to 46 at 53248, the
		// SHOOT_MIN/MAX_HALF_RANGE values; facing 0 or 4 adds 16, facing 5, 6 or 7 adds 32.
		int r = 24 + 22 * (135168 - mx) / 81920;
		if (md == 0 || md == 4)
			r += 16;
		else if (md == 5 || md == 6 || md == 7)
			r += 32;
		r <<= 8;
		// Centre is a quarter of y, shifted in the facing's y direction by 8192 or 4096. Worked:
		// mx 94208 gives 24 + 11 = 35, i.e. 8960 facing 2; y 4096 gives 1024; inaccuracy 768 adds
		// 1536; range -9472..11520.
		int my = m_posY >> 2;
		if (md == 0)
			my -= 8192;
		else if (md == 4)
			my += 8192;
		else if (md == 1 || md == 7)
			my -= 4096;
		else if (md == 3 || md == 5)
			my += 4096;
		r += m_inaccuracy << 1;
		s_shootMinY = my - r;
		s_shootMaxY = my + r;
		// In match state 8 humans get 7680 extra on each side, computers a fixed plus or minus
		// 8448.
		if (CTeam.s_matchState == 8)
			if (m_myTeam.m_type == 0) {
				s_shootMinY -= 7680;
				s_shootMaxY += 7680;
			} else {
				s_shootMinY = -8448;
				s_shootMaxY = 8448;
			}
		return true;
	}


	private void shoveOthers() {
		// Only players on camera, focused, carrying, or with m_tacState 1 or 7 push, and only
		// opponents that are focused, carrying or m_tacState 1 or 7 and not already shoved are
		// pushed.
		if ((!m_inCamera) && (!m_isFocus) && (!m_withBall)
				&& (m_tacState != 1) && (m_tacState != 7))
			return;

		if (m_beShoved) {
			return;
		}
		int d = m_currDir;
		for (int i = 0; i < 11; i++) {
			CPlayer p = m_opTeam.m_players[i];
			if (((!p.m_isFocus) && (!p.m_withBall) && (p.m_tacState != 1) && (p.m_tacState != 7))
					|| (p.m_beShoved)) {
				continue;
			}
			// Skipped: opponents more than 2560 away on screen, not within one step ahead, or
			// moving while this player is on team 1 without the ball.
			if ((Device.screenDistance(p.m_posX - m_posX, p.m_posY
					- m_posY) > 2560)
					|| (Math.abs(dirDifference(dirTo(p.m_posX - m_posX, p.m_posY
							- m_posY), d)) > 1)
					|| ((p.m_vX != 0) || (p.m_vY != 0))
					&& (!m_withBall)
					&& ((m_myTeam.m_ID != 0) || (m_withBall))) {
				continue;
			}
			// The opponent moves one step off the facing line, clockwise if its last-tick position
			// was on the clockwise side, else counter-clockwise.
			int sd = (posClockwiseOfMe(p.m_posX - p.m_vX, p.m_posY
					- p.m_vY, d)) ? d + 1 & 7 : d - 1 & 7;
			parseVector(512, sd);

			p.m_vX = 0;
			p.m_vY = 0;

			p.m_posX += s_vectorX;
			p.m_posY += s_vectorY;
			if (p.m_withBall) {
				// p.m_vX was just zeroed, so a carried ball stops and moves with the push.
				s_football.m_vX = p.m_vX;
				s_football.m_vY = p.m_vY;
				s_football.m_posX += s_vectorX;
				s_football.m_posY += s_vectorY;
			}
			p.m_beShoved = true;

			// The pusher moves on 512 along its facing.
			parseVector(512, d);

			m_vX = s_vectorX;
			m_vY = s_vectorY;
			if (m_myTeam.m_type == 1) {
				m_destChanged = true;
			}
			if (p.m_myTeam.m_type == 1) {
				p.m_destChanged = true;
			}
		}
	}


	public static CPlayer findNearestToBallInTeam(int team, boolean containsGk) {
		// Starts from player 10 and scans 0 (or 1 without the keeper) to 9; ties keep the earlier
		// best, so player 10 wins a tie.
		CPlayer bestP = CTeam.s_teams[team].m_players[10];
		int bestD = bestP.m_disToBall;

		for (int i = containsGk ? 0 : 1; i < 10; i++) {
			CPlayer p = CTeam.s_teams[team].m_players[i];
			if (p.m_disToBall >= bestD) {
				continue;
			}
			bestD = p.m_disToBall;
			bestP = p;
		}

		return bestP;
	}


	public static void shoveAll() {
		// Resolves contact between the two players contesting the ball in open play: p1 the holder
		// or faster contestant, p2 the challenger; p2 is moved so the two end at least 1536 apart,
		// then turned or stopped.
		if ((Device.s_aiMode == 2) || (Device.s_aiMode == 6)) {
			return;
		}

		if (CTeam.s_matchState != 0) {
			return;
		}

		CPlayer p1 = null;
		CPlayer p2 = null;
		// Loose ball: each team's receiver, or its player nearest the ball.
		if (s_ballOwner == null) {
			CPlayer p3 = null;
			CPlayer p4 = null;
			if (s_ballReceiver[0] == null) {
				p3 = findNearestToBallInTeam(0, true);
			} else {
				p3 = s_ballReceiver[0];
			}
			if (s_ballReceiver[1] == null) {
				p4 = findNearestToBallInTeam(1, true);
			} else {
				p4 = s_ballReceiver[1];
			}
			if (s_ballLastOwner == null) {
				p1 = p3;
				p2 = p4;
			} else {
				// p1 comes from the team that did not touch last; the faster player is then made
				// p1.
				p1 = s_ballLastOwner.m_myTeam.m_ID == 0 ? p4 : p3;
				p2 = s_ballLastOwner.m_myTeam.m_ID == 0 ? p3 : p4;
			}
			if ((p1 != null) && (p2 != null) && (p1.m_speed < p2.m_speed)) {
				CPlayer tp = p2;
				p2 = p1;
				p1 = tp;
			}
		} else {
			// With an owner, p2 is the computer presser (m_tacState 7) or the human focus, else
			// the other side's nearest player.
			p1 = s_ballOwner;
			if (s_ballOwner.m_opTeam.m_type == 1) {
				for (int i = 0; i < 11; i++) {
					if (s_ballOwner.m_opTeam.m_players[i].m_tacState != 7)
						continue;
					p2 = s_ballOwner.m_opTeam.m_players[i];
					break;
				}
			} else {
				p2 = s_focusPlayer;
			}
			if (p2 == null) {
				p2 = findNearestToBallInTeam(1 - s_ballOwner.m_myTeam.m_ID,
						true);
			}
		}
		if ((p1 == null) || (p2 == null)) {
			return;
		}
		// No shove while p2 slides, tumbles or gets up, or when they are more than 2048 apart on
		// screen.
		if ((p2.m_behavior == 15) || (p2.m_behavior == 17)
				|| (p2.m_behavior == 31)) {
			return;
		}
		if (Device.screenDistance(p1.m_posX - p2.m_posX, p1.m_posY
				- p2.m_posY) > 2048) {
			return;
		}

		boolean needShove = false;
		int aggD = dirTo(p2.m_posX - p1.m_posX,
				p2.m_posY - p1.m_posY);

		int aggV = Device.fastDistance(p2.m_vX, p2.m_vY);
		// p2 behind p1, facing p1 and faster: p2 is set 1536 to the side of p1.
		if (p1.posBehindMe(p2.m_posX, p2.m_posY)) {
			int passiveD = dirTo(p1.m_posX - p2.m_posX,
					p1.m_posY - p2.m_posY);
			if (dirIn3(p2.m_currDir, passiveD)) {
				int passiveV = Device.fastDistance(p1.m_vX, p1.m_vY);
				if (aggV > passiveV) {
					int sd = (p2.posClockwiseOfMe(p1.m_posX, p1.m_posY,
							p2.m_currDir)) ? aggD + 1 & 7 : aggD - 1 & 7;
					parseVector(1536, sd);
					p2.m_posX = (p1.m_posX + s_vectorX);
					p2.m_posY = (p1.m_posY + s_vectorY);
					p2.m_destChanged = true;
					p2.m_beShoved = true;
				}
			}

		} else {
			int sdca = p1.m_currDir;
			int sdc = (p1.posClockwiseOfMe(p2.m_posX, p2.m_posY,
					p1.m_currDir)) ? p1.m_currDir + 1 & 7
					: p1.m_currDir - 1 & 7;

			if (aggD == p1.m_currDir) {
				sdca = (p1.posClockwiseOfMe(p2.m_posX, p2.m_posY,
						p1.m_currDir)) ? p1.m_currDir - 1 & 7
						: p1.m_currDir + 1 & 7;
			}
			parseVector(512, sdc);

			p2.m_posX += s_vectorX;
			p2.m_posY += s_vectorY;
			needShove = true;
			if (aggD == p1.m_currDir) {
				parseVector(512, sdca);

				p1.m_posX += s_vectorX;
				p1.m_posY += s_vectorY;
				p1.m_destChanged = true;
				p1.m_beShoved = true;
			}
			while (Device.fastDistance(p1.m_posX - p2.m_posX, p1.m_posY
					- p2.m_posY) < 1536) {

				parseVector(512, sdc);

				p2.m_posX += s_vectorX;
				p2.m_posY += s_vectorY;
			}

		}

		if (Device.isLineSegmentCrossPoint(p2.m_posX, p2.m_posY,
				p1.m_lastPosX, p1.m_lastPosY, p1.m_posX, p1.m_posY,
				1536)) {
			int sdp = (p1.posClockwiseOfMe(p2.m_posX, p2.m_posY,
					p1.m_currDir)) ? p1.m_currDir + 1 & 7
					: p1.m_currDir - 1 & 7;
			parseVector(1536, sdp);
			p2.m_posX = (p1.m_posX + s_vectorX);
			p2.m_posY = (p1.m_posY + s_vectorY);
			needShove = true;
		}
		if (Device.fastDistance(p2.m_posX - p2.m_lastPosX, p2.m_posY
				- p2.m_lastPosY) > aggV << 1) {
			p2.m_posX = (p2.m_posX + p2.m_lastPosX) / 2;
			p2.m_posY = (p2.m_posY + p2.m_lastPosY) / 2;
		}

		if (Device.fastDistance(p2.m_posX - p1.m_posX, p2.m_posY
				- p1.m_posY) < 1536) {
			parseVector(1536, p2.m_posX - p1.m_posX, p2.m_posY
					- p1.m_posY);

			p2.m_posX = (p1.m_posX + s_vectorX);
			p2.m_posY = (p1.m_posY + s_vectorY);
			needShove = true;
		}

		if ((needShove)
				&& ((!p2.m_isFocus) || (p2.m_currState != 1) || (p2.m_param3 != 7))) {
			p2.m_destChanged = true;
			p2.m_beShoved = true;
			if (p2.m_currDir != p2.m_dirToBall)
				p2.turn(-1);
			else
				p2.stand(false);
		}
	}


	public boolean posInFrontOfMe(int x, int y, int d) {
		int vx = x - m_posX;
		int vy = y - m_posY;

		switch (d) {
		case 0:
			return ((vx == 0) && (vy < 0));
		case 1:
			return ((vy == -vx) && (vy < 0));
		case 2:
			return ((vy == 0) && (vx > 0));
		case 3:
			return ((vy == vx) && (vy > 0));
		case 4:
			return ((vx == 0) && (vy > 0));
		case 5:
			return ((vy == -vx) && (vy > 0));
		case 6:
			return ((vy == 0) && (vx < 0));
		case 7:
			return ((vy == vx) && (vy < 0));
		}

		return false;
	}


	private void gkSaveBall() {
		if ((m_behavior >= 100) && (m_behavior <= 106)
				&& ((s_ball_state != 9) || ((s_ball_state == 9) && ((Device.s_moraleFullFlash) ? (Device
						.random(0, 9) <= 3) : (Device.random(0, 9) <= 7))))) {
			if ((s_ballOwner != null) || (s_saveMin < -1)) {
				if ((s_saveMin < -1)
						&& (((m_behavior == 103) || (m_behavior == 104)) && (m_frameIDNow < 2))) {
					persistTackle();
				}
			} else if (gkBlockBall()) {
				int ballSpeed = Device.fastDistance(
						Actor.s_football.m_vX, Actor.s_football.m_vY);
				boolean catched = true;
				boolean isInCenterInGate = (m_behavior >= 100)
						&& (m_behavior <= 106);
				boolean isBallToNExtToWing = ((CPlayer.s_football.m_destY >> 8 > 10) && (!m_myTeam.m_leftSide))
						|| ((CPlayer.s_football.m_destY >> 8 < -10) && (m_myTeam.m_leftSide));

				boolean isBallBoundForWing = (((CPlayer.s_football.m_destY >> 8 > 10) && (m_myTeam.m_leftSide)) || ((CPlayer.s_football.m_destY >> 8 < -10) && (!m_myTeam.m_leftSide)))
						&& ((m_behavior == 101) || (m_behavior == 104) || (m_behavior == 106))
						|| (isBallToNExtToWing)
						&& ((m_behavior == 100) || (m_behavior == 103) || (m_behavior == 105));
				if (((s_ballLastPlayer == null) || ((s_ballLastPlayer != null) && (s_ballLastPlayer.m_myTeam.m_ID != m_myTeam.m_ID)))
						&& ((isInCenterInGate) || (canTrap()))) {
					int b = ballSpeed - m_inaccuracy;
					if (b > 0) {
						if (isBallBoundForWing) {
							catched = false;
						} else {
							b = b / 1792;
							if (b > 2) {
								b = 2;
							}
							if (Device.random(0, 4) < 2 + b)
								catched = false;
						}
					}
				}
				if (catched) {
					if (m_myTeam.m_type == 0) {
						Device.s_drawSupport = true;
						s_support.setAction(15, true);
					}
					Actor.s_football.m_posX = m_posX;
					Actor.s_football.m_posY = m_posY;
					if ((m_behavior == 100) || (m_behavior == 101)) {
						Actor.s_football.m_posZ = 5120;
					} else if ((m_behavior != 105) && (m_behavior != 106)) {
						Actor.s_football.m_posZ = m_posZ;
					}
					Actor.s_football.m_vX = m_vX;
					Actor.s_football.m_vY = m_vY;
					Actor.s_football.m_vZ = 0;
					getBall();
					m_evaluation += 2;
				} else {
					if (m_myTeam.m_type == 0) {
						Device.s_drawSupport = true;
						s_support.setAction(16, true);
					}
					if ((Device.random(0, 3) > 0) || (isBallBoundForWing)) {
						setBallReflect(this);
						getBall();
						loseBall();
						m_evaluation += 2;
					}
				}
			}
			s_saveTick++;
		}

		if (m_withBall) {
			putBallOnGround(CPlayer.s_football.m_posX,
					CPlayer.s_football.m_posY);
			Actor.s_ball_heldbygk = true;
		}

		if ((((m_behavior == 103) || (m_behavior == 104)) && (m_frameIDNow == 4))
				|| (((m_behavior == 101) || (m_behavior == 100)) && (m_frameIDNow == 7))) {
			m_vX = (m_vY = 0);
		}

		if (m_actionOver)
			if ((m_behavior == 100) || (m_behavior == 101)
					|| (m_behavior == 105) || (m_behavior == 106)
					|| ((m_behavior >= 102) && (m_behavior <= 104))) {
				m_vX = (m_vY = 0);
				if (m_behavior == 103)
					m_nextDir = (m_currDir = (m_currDir - 1 & 7) / 2 * 2 + 3 & 7);
				else if (m_behavior == 104)
					m_nextDir = (m_currDir = (m_currDir - 1 & 7) / 2 * 2 + 7 & 7);
				else if ((m_behavior == 100) || (m_behavior == 105))
					m_nextDir = (m_currDir = m_posX > 0 ? 0 : 2);
				else if ((m_behavior == 101) || (m_behavior == 106))
					m_nextDir = (m_currDir = m_posX > 0 ? 2 : 0);
				setBehavior(107);
			} else if (m_behavior == 107) {
				if (m_withBall)
					doStandWithBall();
				else
					doFool(m_reaction >> 2);
			} else {
				doFool(m_reaction >> 1);
			}
	}


	private boolean gkBlockBall() {
		if (Device.s_aiMode == 6)
			return false;
		int minX = 0;
		int maxX = 0;
		int maxY = 0;
		int minY = 0;

		if ((m_behavior == 100) || (m_behavior == 101)) {
			minX = -1536;
			maxX = 1536;
			maxY = 12800;
			minY = 0;
		} else if ((m_behavior == 103) || (m_behavior == 104)) {
			minX = -4096;
			maxX = 4096;
			maxY = 6144;
			minY = 0;
		} else if ((m_behavior == 105) || (m_behavior == 106)) {
			minX = -3072;
			maxX = 3072;
			maxY = 12800;
			minY = 6144;
		} else {
			minX = -1536;
			maxX = 1536;
			maxY = 6144;
			minY = 0;
		}

		minX -= m_controlRange;
		maxX += m_controlRange;

		if (m_controlRange > 0) {
			maxY += m_controlRange;
			minY -= m_controlRange;
		}

		if (minY < 0) {
			minY = 0;
		}

		if (m_myTeam.m_type == 1) {
			minX += Device.getParamByDifficult(256, 0, -256);

			maxX -= Device.getParamByDifficult(256, 0, -256);
		}

		if ((m_currDir == 0) || (m_currDir == 4))
			return Actor.s_football.faceCollideBall(2, m_posY, m_posX
					+ minX, m_posX + maxX, m_posZ + maxY, m_posZ + minY);
		return Actor.s_football.faceCollideBall(3, m_posX, m_posY + minX,
				m_posY + maxX, m_posZ + maxY, m_posZ + minY);
	}

    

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

        CTeam.s_isGKSavingPenalty = false;
    }


    public boolean canPickup() {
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
        Actor.s_football.m_vX = m_vX;
        Actor.s_football.m_vY = m_vY;
        Actor.s_football.m_vZ = m_vZ;

        s_GKPickingUpBall = true;
        getBall();
    }


    private void doStandWithBall() {
        m_vX = 0;
        m_vY = 0;
        putBallOnGround(m_posX, m_posY);
        Actor.s_football.m_posZ = 8192;
        m_currState = 8;
        m_nextState = m_currState;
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
        return s_ballOwner == null && s_ballLastOwner != null && s_ballLastOwner.m_Number == 0
                && s_ballLastOwner.m_behavior == 109 && s_ctrWithoutBall == 0;
    }


    public void setFocus() {
        if (s_focusPlayer != this) {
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
        if (!(CTeam.s_matchState == 0 && Device.s_whichHalf != 99 || CTeam.s_placementByCPU && CTeam.s_period > 2)) {
            return;
        }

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
            if (Device.haveKeyHold(256) && s_power < PASS_MAX_POWER) {
                if (s_power <= 3)
                    s_power += 1;
                else
                    s_power += 2;
                if (s_power > PASS_MAX_POWER) s_power = PASS_MAX_POWER;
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

                        if (Device.fastDistance(CTeam.s_potentialPlayer.m_posX - m_param1, CTeam.s_potentialPlayer.m_posY - m_param2) <= 1536) {
                            CTeam.s_potentialPlayer.doStand();
                        }
                    }
                    else{
                        m_preState = 2;
                    }
                }

                s_radar = 0;
                if (s_power >= 3) s_powerDisappearTime = Device.s_tickCounter + POWER_APPEAR_DURATION;
            }
        }
        else if (s_radar == 2) {// super passing
            if (Device.haveKeyHold(512) && s_power < LONGPASS_MAX_POWER) {
                s_power += 2;
                if (s_power > LONGPASS_MAX_POWER) s_power = LONGPASS_MAX_POWER;
            }
            else {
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
                s_powerDisappearTime = Device.s_tickCounter + POWER_APPEAR_DURATION;
            }
        }
        else if (s_radar == 3) {// shooting
            if (Device.haveKeyHold(1024) && s_power < SHOOT_MAX_POWER) {
                s_power += 2;
                if (s_power > SHOOT_MAX_POWER) s_power = SHOOT_MAX_POWER;
            }
            else {
                if (!m_withBall){
                    m_preState = 4;
                }
                else if(s_power < 3){
                    shoot(0);
                }
                else {
                    shoot(11776 * (s_power - Device.random(0, 3)) / SHOOT_MAX_POWER);
                }

                s_radar = 0;
                s_powerDisappearTime = Device.s_tickCounter + POWER_APPEAR_DURATION;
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
                    if (m_opTeam.m_GK.m_currState != 8)
                    {
                        if (Device.haveKeyPressed(256)) {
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
                    newDir = ((i + 1) & 7);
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
                if (m_withBall == false && m_isBallReceiver == false && m_currDir != m_dirToBall)
                    turn(-1);
            }
        }
    }


    private void selectCenterPassPoint() {
        int angleToOppGoal = dirTo(m_myTeam.convertPos(135168) - m_posX, 0 - m_posY);
        int backDir = m_posY > 0 ? 0 : 4;
        if (selectPassPoint(angleToOppGoal, 5) == false) {
            selectPassPoint(backDir, 2);
        }
        // tutorial task completion
        if (Device.s_aiMode == 6 && CTeam.s_newtutorialStep == 24) CTeam.s_taskFinish = true;
    }


    public void getBall() {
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
            s_ctrWithBall = 3;
        }

        if (m_myTeam.m_type == 0) setFocus();
        clearBallReceivers();
        s_focusSpecialDirect = false;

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
        if (m_Number == 0 && s_ballOwner == this) {
            s_ball_heldbygk = false;
        }

        m_withBall = false;
        if (m_Number != 0) s_ballLastPlayer = s_ballOwner;
        s_ballLastOwner = s_ballOwner;
        s_ballOwner = null;
        s_ballFastOwner = null;
        s_ctrWithoutBall = 0;
    }


	public void setBallReceiver() {
		if (m_isBallReceiver)
			return;

		if (s_ballReceiver[m_myTeam.m_ID] != null)
			s_ballReceiver[m_myTeam.m_ID].m_isBallReceiver = false;

		m_isBallReceiver = true;
		m_ctrBallReceiver = 0;
		m_ballReceiverState = 1;

		if (s_ballReceiver[m_myTeam.m_ID] != this && CTeam.isPlayerOffside(this))
			s_potentialOffsidePlayer = this;
		s_ballReceiver[m_myTeam.m_ID] = this;

		m_myTeam.m_specialDirectType = 0; // here is where to clear the specialDirect status
		m_dribbleState = 0;
		m_fastrun = false;
		m_canHead = true;
		if (m_myTeam.m_rcvUseNewPointingSystem) {
			int rcvPoint;
			if (m_myTeam.m_ID == CTeam.s_rcvUseNewPointingSystemTeamID) {
				int rnd = Device.random(0, 9);
				if (rnd <= 1)
					rcvPoint = 3;
				else if (rnd <= 3)
					rcvPoint = 2;
				else if (rnd <= 5)
					rcvPoint = 0;
				else if (rnd <= 7)
					rcvPoint = 1;
				else
					rcvPoint = 4;
			} else {
				if (Device.random(0, 1) == 0)
					rcvPoint = 0;
				else
					rcvPoint = 1;
			}
			m_myTeam.rcvSelectpoint(rcvPoint);
			int newDir = dirTo(m_myTeam.m_rcvBallGoAndKickX - m_posX, m_myTeam.m_rcvBallGoAndKickY
					- m_posY);
			if ((rcvPoint == 2 || rcvPoint == 3)) {
				// difference between where we're going and where we're facing
				int aheadDiff = dirDifference(2, m_myTeam.convertDir(newDir));

				// Keep the selected point only if the direction fits the ball's side,
				// the point is far enough up the field and lies between us and the ball.
				if (!((aheadDiff == 0)
						|| (0 < aheadDiff && aheadDiff <= 2
								&& m_myTeam.convertPos(m_myTeam.m_rcvBallGoAndKickY) <= 0)
						|| (-2 <= aheadDiff && aheadDiff < 0
								&& m_myTeam.convertPos(m_myTeam.m_rcvBallGoAndKickY) >= 0))
						|| m_myTeam.convertPos(m_myTeam.m_rcvGoAndKickX) < 53248
						|| !Device.isPointBetweenTwoPoints(m_myTeam.m_rcvGoAndKickX,
								m_myTeam.m_rcvGoAndKickY, m_posX, m_posY,
								m_myTeam.m_rcvBallGoAndKickX, m_myTeam.m_rcvBallGoAndKickY)) {
					if (Device.random(0, 1) == 0)
						m_myTeam.rcvSelectpoint(4);
					else
						m_myTeam.rcvSelectpoint(1);
				}
			}

			if (m_myTeam.m_type == 0) {
				if (dirDifference(m_currDir, newDir) != 0)
					turn(newDir);
			}

			if (!(s_ballReceiver[0] == null || s_ballReceiver[1] == null)) {
				if (CTeam.s_team0.m_rcvGoAndKickX == CTeam.s_team1.m_rcvGoAndKickX
						&& CTeam.s_team0.m_rcvGoAndKickY == CTeam.s_team1.m_rcvGoAndKickY) {
					// Both sides run to the same point: randomly stop them trapping there.
					if (Device.random(0, 9) <= 2)
						CTeam.s_team0.m_rcvCanNotTrapInNewPointingSystem = true;
					else
						CTeam.s_team0.m_rcvCanNotTrapInNewPointingSystem = false;
					if (Device.random(0, 9) <= 2)
						CTeam.s_team1.m_rcvCanNotTrapInNewPointingSystem = true;
					else
						CTeam.s_team1.m_rcvCanNotTrapInNewPointingSystem = false;
				} else {
					CTeam.s_team0.m_rcvCanNotTrapInNewPointingSystem = false;
					CTeam.s_team1.m_rcvCanNotTrapInNewPointingSystem = false;
				}
			}
		}
	}


	/**
	 * clear both team ball receiver
	 */
	public static void clearBallReceivers() {
		if (s_ballReceiver[0] != null) {
			s_ballReceiver[0].m_isBallReceiver = false;
			s_ballReceiver[0].m_ballReceiverState = 0;
			s_ballReceiver[0] = null;
		}
		if (s_ballReceiver[1] != null) {
			s_ballReceiver[1].m_isBallReceiver = false;
			s_ballReceiver[1].m_ballReceiverState = 0;
			s_ballReceiver[1] = null;
		}
	}


	/**
	 * @return number of frames it will take for a player with speed to run from
	 *         (head_x, head_y) to (tar_x, tar_y)
	 */
	static int getRunFrames(final int speed, int head_x, int head_y, final int tar_x,
			final int tar_y) {
		int ctr;

		final int space1 = 256;
		final int space2 = speed >> 1;
		int dest_space = space1 + space2;
		parseVector(speed, tar_x - head_x, tar_y - head_y);

		final int l = Device.screenDistance(s_vectorX, s_vectorY);
		if (l != 0) {
			final int stdSpeed = speed * Device.STANDARD_SCREEN_DIST >> 8;
			s_vectorX = s_vectorX * stdSpeed / l;
			s_vectorY = s_vectorY * stdSpeed / l;
			dest_space = dest_space * stdSpeed / l;
		}

		for (ctr = 0; Device.fastDistance(tar_x - head_x, tar_y - head_y) > dest_space; ctr++) {
			head_x += s_vectorX;
			head_y += s_vectorY;
		}
		return ctr;
	}


	public void updateBallReceiver(int tar_dir) {
		if (tar_dir != -1)
			directTurn(tar_dir);

		if (Device.s_aiMode == 6 && CTeam.s_newtutorialStep >= 50)
			return;

		switch (m_ballReceiverState) {
		case 0:
			break;

		case 1: {
			boolean isRun = false;
			if (!m_myTeam.m_rcvUseNewPointingSystem) {
				int keyPlayerHead_x = s_football.m_destX;
				int keyPlayerHead_y = s_football.m_destY;

				if ((CPlayer.s_ball_state == 1 || s_ball_state == 10)
						&& m_myTeam.m_state == 1) {
					m_myTeam.rcvSelectpoint(0);
					keyPlayerHead_x = m_myTeam.m_rcvGoAndKickX;
					keyPlayerHead_y = m_myTeam.m_rcvGoAndKickY;
				}

				int final_x = s_futureBallPosX[0];
				int final_y = s_futureBallPosY[0];
				int final_z = s_futureBallPosZ[0];
				int ctr;
				// For up to 100 predictions
				for (ctr = 1; ctr < 100; ctr++) {
					// Stop once the ball stops or passes the destination
					int x = s_futureBallPosX[ctr];
					int y = s_futureBallPosY[ctr];
					int z = s_futureBallPosZ[ctr];
					boolean predictionBetweenPoints;

					if (x == final_x && y == final_y && x == final_x)
						predictionBetweenPoints = true;
					else
						predictionBetweenPoints = Device.isPointBetweenTwoPoints(keyPlayerHead_x,
								keyPlayerHead_y, x, y, final_x, final_y);
					if (predictionBetweenPoints)
						break;
					final_x = x;
					final_y = y;
					final_z = z;
				}
				if (getRunFrames(m_speed, m_posX, m_posY, s_football.m_destX, s_football.m_destY) > ctr)
					isRun = true;

				if (CPlayer.s_ballDestReached)
					runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, isRun);
				else
					runTo(keyPlayerHead_x, keyPlayerHead_y, isRun);
				m_ballReceiverState = 2;
				break;
			}

			int FrameMyRun = getRunFrames(m_speed, m_posX, m_posY, m_myTeam.m_rcvGoAndKickX,
					m_myTeam.m_rcvGoAndKickY)
					+ m_myTeam.m_rcvAddedKeyFrame;
			if (FrameMyRun > m_myTeam.m_rcvFitFrameOff) {
				FrameMyRun = getRunFrames(m_speedFast, m_posX, m_posY,
						m_myTeam.m_rcvGoAndKickX, m_myTeam.m_rcvGoAndKickY)
						+ m_myTeam.m_rcvAddedKeyFrame;
				isRun = true;
			}
			if (FrameMyRun < m_myTeam.m_rcvFitFrameOff) {
				m_myTeam.m_rcvFitFrameOff--;
				break;
			}
			if (FrameMyRun == m_myTeam.m_rcvFitFrameOff)
				runTo(m_myTeam.m_rcvGoAndKickX, m_myTeam.m_rcvGoAndKickY, isRun);
			else {
				runTo(CPlayer.s_football.m_destX, CPlayer.s_football.m_destY, isRun);
				m_myTeam.m_rcvUseNewPointingSystem = false;
				m_myTeam.m_specialDirectType = 0;
			}
			m_myTeam.m_rcvFitFrameOff = -1;
			m_ballReceiverState = 4;
		}
			break;
		case 2:
			if (m_destReached) {
				// have a glance at the ball
				if (m_currDir != m_dirToBall && m_nextDir != m_dirToBall && !ballOverMeIn(4)
						&& !canTrap())
					turn(-1);
				m_ballReceiverState = 3;
			} else {
				if (CPlayer.s_ballDestReached)
					runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, true);
			}
			break;

		case 3:
			if (m_actionOver || m_actionCycle)
				m_ballReceiverState = 4;
			break;

		case 4:
			if (CPlayer.s_ballDestReached)
				runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, true);
			else if (m_isFocus && CPlayer.s_ball_state == 0) {
				if (tar_dir != -1 && dirIn3(tar_dir, m_dirToBall))
					runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, false);
			}
			break;
		}
	}


	private void setBehavior(final int behavior) {
		m_behavior = behavior;
		m_actionCycle = m_behavior == 0 || m_behavior == 1
				|| m_behavior == 23 || m_behavior == 24
				|| m_behavior == 32 || m_behavior == 33
				|| m_behavior == 36 || m_behavior == 39
				|| m_behavior == 30;

		// base animation action for the behavior
		int act = 0;
		switch (m_behavior) {
		case 0:
			if (m_Number == 0) {
				act = 10;
				break;
			}
			if (CTeam.s_matchState == 0) {
				if (Device.s_playerData[m_myTeam.m_ID * 160 + m_Number * 10 + 4] == 3)
					act = 194;
				else
					act = 0;
				break;
			}
			if (m_myTeam.m_ID == CTeam.s_kickTeamID && m_Number == CTeam.s_kickPlayerID
					&& CTeam.s_period >= 3)
				act = CTeam.s_matchState == 3 ? 154 : 148;
			break;

		case 1:
		case 33:
			act = 83;
			break;

		case 2:
		case 3:
			Device.reportError("turn90 action when without ball");
			break;

		case 4:
		case 5:
			if (m_withBall) {
				if (m_curAbilityTech == 0)
					act = 60;
				else if (m_curAbilityTech == 3)
					act = 68;
				else
					act = 64;
			} else
				Device.reportError("turn90 action when without ball");
			break;

		case 6:
		case 7:
			if (m_withBall) {
				if (m_curAbilityTech == 0)
					act = 72;
				else if (m_curAbilityTech == 3)
					act = 78;
				else
					act = 75;
			} else {
				act = 113;
			}
			break;

		case 8:
		case 10:
			if (m_curAbilityTech == 0)
				act = 20;
			else if (m_curAbilityTech == 3)
				act = 30;
			else
				act = 25;
			break;

		case 9:
			if (m_curAbilityTech == 0)
				act = 35;
			else if (m_curAbilityTech == 3)
				act = 45;
			else
				act = 40;
			break;

		case 11:
			if (m_myTeam.m_type == 0 && s_power >= 3)
				act = 182;
			else if (s_oneTwoPlayer[m_myTeam.m_ID] != null && s_oneTwoPlayer[m_myTeam.m_ID] != this)
				act = 182;
			else
				act = 15;
			break;

		case 12:
			act = 108;
			break;
		case 13:
			act = 93;
			break;
		case 14:
			act = 50;
			break;
		case 15:
			act = 103;
			break;
		case 16:
			act = 98;
			break;
		case 17:
			act = 135;
			break;

		case 18:
			if (s_power >= 7)
				act = 187;
			else
				act = 182;
			break;

		case 19:
		case 20:
			act = 116;
			break;

		case 21:
		case 22:
			act = 124;
			break;

		case 23:
			act = 10;
			break;
		case 24:
			act = 88;
			break;

		case 25:
		case 26:
			act = 120;
			break;

		case 27:
		case 28:
			act = 127;
			break;

		case 29:
			act = 140;
			break;
		case 30:
			act = 143;
			break;
		case 31:
			act = 130;
			break;
		case 32:
			act = 158;
			break;
		case 34:
			act = 167;
			break;
		case 35:
			act = 169;
			break;
		case 36:
			act = 160;
			break;
		case 37:
			act = 165;
			break;
		case 39:
			act = 148;
			break;
		case 46:
			act = 156;
			break;
		case 47:
			act = 174;
			break;
		case 53:
			act = 192;
			break;
		case 54:
			act = 199;
			break;
		case 55:
			act = 200;
			break;
		case 102:
			act = 0;
			break;

		case 103:
		case 104:
			act = 21;
			break;

		case 107:
			if (m_withBall)
				act = 5;
			else
				act = 130;
			break;

		case 108:
			act = 17;
			break;
		case 109:
			act = 19;
			break;

		default:
			break;
		}

		if (m_Number == 0) {
			if (m_withBall && (behavior == 0 || behavior == 1))
				s_ball_heldbygk = false;

			Animation newAnim;
			if (behavior > 0 && behavior < 100)
				newAnim = Animation.s_anims[0];
			else if (behavior == 107 && !m_withBall)
				newAnim = Animation.s_anims[0];
			else
				newAnim = Animation.s_anims[1];
			if (m_anim != newAnim) {
				m_mustChangeAction = true;
				m_anim = newAnim;
			}
		}

		int dir = m_currDir - 1 & 7;
		boolean flipX = dir > 4;
		boolean setActionFlag = true;

		switch (m_behavior) {
			case 0:
				if (act == 154) {
					if (m_posY > 0) {
						dir = 0;
						flipX = true;
					} else {
						dir = 0;
						act = 155;
						flipX = false;
					}
				} else {
					if (flipX)
						dir = 8 - dir;
				}
				break;

			case 1:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 23:
			case 24:
			case 30:
			case 31:
			case 33:
			case 35:
			case 36:
			case 39:
			case 102:
			case 107:
				if (flipX)
					dir = 8 - dir;
				break;

			case 4:
			case 19:
			case 25:
				dir = dir >> 1;
				flipX = false;
				break;

			case 5:
			case 20:
			case 26:
				dir = 4 - (dir >> 1) & 0x3;
				flipX = true;
				break;

			case 6:
			case 7:
			case 21:
			case 22:
			case 27:
			case 28:
			case 29:
				if (flipX)
					dir = 8 - dir >> 1;
				else
					dir = dir >> 1;
				break;

			case 32:
			case 34:
			case 37:
			case 46:
			case 53:
				flipX = m_currDir > 4 || m_currDir == 0;
				if (m_currDir > 2 && m_currDir < 7)
					dir = 1;
				else
					dir = 0;
				break;

			case 47:
				flipX = m_currDir > 0 && m_currDir < 5;
				// falls through
			case 55:
				if (m_currDir > 2 && m_currDir < 7)
					dir = 0;
				else
					dir = 1;
				break;

			case 54:
				dir = 0;
				break;

			case 100:
			case 105:
				act = m_posX > 0 ? 16 : 15;
				dir = 0;
				flipX = m_posX > 0 ? false : true;
				break;

			case 101:
			case 106:
				act = m_posX < 0 ? 15 : 16;
				dir = 0;
				flipX = m_posX < 0 ? false : true;
				break;

			case 103:
				dir = dir / 2;
				flipX = false;
				break;

			case 104:
				dir = 4 - (dir >> 1) & 0x3;
				flipX = true;
				break;

			case 108:
			case 109:
				dir = 0;
				if (flipX)
					++act;
				break;
				
			default:
				setActionFlag = false;
				break;
		}

		if (setActionFlag) {
			if (m_flipX != flipX)
				m_mustChangeAction = true;

			m_flipX = flipX;
			setAction(act + dir, m_mustChangeAction);
			m_mustChangeAction = false;
		}
	}


	public boolean posBehindMe(final int tar_x, final int tar_y) {
		final int dx = tar_x - m_posX;
		final int dy = tar_y - m_posY;

		switch (m_currDir) {
		case 0:
			return (dy > 0);
		case 1:
			return (dy > dx);
		case 2:
			return (dx < 0);
		case 3:
			return (dy < -dx);
		case 4:
			return (dy < 0);
		case 5:
			return (dy < dx);
		case 6:
			return (dx > 0);
		case 7:
			return (dy > -dx);
		default:
			return false;
		}
	}


	public boolean posClockwiseOfMe(final int tar_x, final int tar_y, final int dir) {
		int dx = tar_x - m_posX;
		int dy = tar_y - m_posY;

		switch (dir) {
		case 0:
			return (dx > 0);
		case 1:
			return (dy > -dx);
		case 2:
			return (dy > 0);
		case 3:
			return (dy > dx);
		case 4:
			return (dx < 0);
		case 5:
			return (dy < -dx);
		case 6:
			return (dy < 0);
		case 7:
			return (dy < dx);
		default:
			return false;
		}
	}


	public boolean myPosInAcrossingZone() {
		return ((m_myTeam.m_leftSide ? m_posX >= 48128 : m_posX <= -48128) && (m_posY >= 24064 || m_posY <= -24064));
	}


	/**
	 * Return the 3 bit direction of the vector ( dx, dy )
	 */
	public static int dirTo(final int dx, final int dy) {
		if (dx == 0)
			return dy > 0 ? 4 : 0;
		else if (dy == 0)
			return dx > 0 ? 2 : 6;

		final int incline = (dy << 8) / dx;
		final int ncline = incline >= 0 ? incline : -incline;

		if (ncline >= 618)
			return dy > 0 ? 4 : 0;
		else if (ncline <= 106)
			return dx > 0 ? 2 : 6;

		if (dx > 0)
			return dy > 0 ? 3 : 1;
		else
			return dy > 0 ? 5 : 7;
	}


	/**
	 * @return the difference between two dirs
	 */
	public static int dirDifference(final int fst, final int snd) {
		final int d = snd - fst;
		return d > 4 ? d - 7 - 1 : (d < -3 ? d + 7 + 1 : d);
	}


	/**
	 * is within 3
	 */
	public static boolean dirIn3(final int fst, final int snd) {
		return snd - fst < 2 && snd - fst > -2 || snd - fst == 7 || snd - fst == -7;
	}


	/**
	 * is within 5
	 */
	public static boolean dirIn5(final int fst, final int snd) {
		return snd - fst < 3 && snd - fst > -3 || snd - fst > 5 || snd - fst < -5;
	}


	/**
	 * Calculate the vector of length represented by a 3 bit dir
	 */
	public static void parseVector(final int len, final int dir) {
		switch (dir) {
		case 0:
			s_vectorX = 0;
			s_vectorY = -len;
			break;
		case 1: {
			final int x = 362 * len >> 9;
			s_vectorX = x;
			s_vectorY = -x;
			break;
		}
		case 2:
			s_vectorX = len;
			s_vectorY = 0;
			break;
		case 3: {
			final int x = 362 * len >> 9;
			s_vectorX = x;
			s_vectorY = x;
			break;
		}
		case 4:
			s_vectorX = 0;
			s_vectorY = len;
			break;
		case 5: {
			final int x = 362 * len >> 9;
			s_vectorX = -x;
			s_vectorY = x;
			break;
		}
		case 6:
			s_vectorX = -len;
			s_vectorY = 0;
			break;
		case 7: {
			final int x = 362 * len >> 9;
			s_vectorX = -x;
			s_vectorY = -x;
			break;
		}
		}
	}


	/**
	 * Create a vector of a set length in the direction of a vector
	 */
	public static void parseVector(final int len, final int vx, final int vy) {
		final int l = Device.fastDistance(vx, vy);

		if (l == 0) {
			s_vectorX = 0;
			s_vectorY = 0;
		} else {
			s_vectorX = len * vx / l;
			s_vectorY = len * vy / l;
		}
	}


	/**
	 * Calculate the screen vector of a specified length in a specific direction
	 */
	public static void parseVector_screen(final int len, final int dir) {
		parseVector(len, dir);

		int l = len * Device.STANDARD_SCREEN_DIST >> 8;

		final int real_l = Device.screenDistance(s_vectorX, s_vectorY);
		if (real_l != 0) {
			s_vectorX = l * s_vectorX / real_l;
			s_vectorY = l * s_vectorY / real_l;
		}
	}


	/**
	 * Calculate the screen vector of a specified length in the direction of a
	 * vector
	 */
	public static int parseVector_screen(final int len, final int vx, final int vy, final int q) {
		parseVector(len, vx, vy);

		int l = len * Device.STANDARD_SCREEN_DIST >> 8;

		final int real_l = Device.screenDistance(s_vectorX, s_vectorY);
		if (real_l != 0) {
			s_vectorX = l * s_vectorX / real_l;
			s_vectorY = l * s_vectorY / real_l;
		}

		if (q != 0) {
			if (real_l != 0)
				return q * l / real_l;
			else
				return 0;
		} else
			return 0;
	}


	// Make sure this player goes for a one two
	public void setOneTwoPlayer() {
		s_oneTwoPlayer[m_myTeam.m_ID] = this;
		s_oneTwoStartPointX[m_myTeam.m_ID] = m_posX;

		// teammate will handle this to run for one two
		m_startToRunFor12 = true;
		m_nextState = 1;
		m_currState = m_nextState;
		m_actionOver = true;

		m_nextDir = m_myTeam.convertDir(2);
		m_currDir = m_myTeam.convertDir(2);
	}
}
