/**
 * One side of the match. Its instance fields hold that side's players and orders. The s_ static
 * fields are shared by both instances, so only one match can be represented at a time.
 */
public class CTeam
{
	public static CTeam[] s_teams;
	public static CTeam s_team0, s_team1;
	public CTeam m_opTeam;
	public static int s_leftTeamID;
	public boolean m_leftSide;

	public static final int PLAYER_NUM = 11;
	public CPlayer[] m_players = new CPlayer[PLAYER_NUM];
	public CPlayer m_GK;
	public int m_ID;
	
	public int m_type;
	public static final int HUMAN = 0;
	public static final int CPU = 1;
	
	public int m_goals;
	
	// field grid
	public static final int CELL_SIZE = 32;
	/**
	 * 1 << 5 = 32, so a shift by this amount converts between pixels and grid cells. It must
	 * change together with CELL_SIZE.
	 */
	public static final int CELL_SIZE_BIT = 5;
	public static final int GRID_WIDTH = 33;
	public static final int GRID_HEIGHT = 21;
	/**
	 * Must equal GRID_WIDTH * GRID_HEIGHT (33 * 21 = 693), because it sizes the per-cell arrays.
	 */
	public static final int GRID_AREA = 693;
	/**
	 * Equals (GRID_WIDTH - 1) / 2, and BORDER_Y equals (GRID_HEIGHT - 1) / 2. A centre cell plus
	 * 16 cells on each side gives the 33 columns, and 10 on each side gives the 21 rows.
	 */
	public static final int BORDER_X = 16;
	public static final int BORDER_Y = 10;
	
	public static final int TS_ATTACK = 1;
	public static final int TS_DEFEND = -1;
	/**
	 * Starts equal to TS_DEFEND (-1).
	 */
	public int m_state = -1;
	
	public int m_rcvGoAndKickX;
	public int m_rcvGoAndKickY;
	public int m_rcvBallGoAndKickX;
	public int m_rcvBallGoAndKickY;
	/**
	 * -1 until a receive is set up.
	 */
	public int m_rcvFitFrameOff = -1;
	public int m_rcvAddedKeyFrame;
	public int m_rcvActionKind;
	public boolean m_rcvNeedFastRun;
	
	public boolean m_rcvUseNewPointingSystem;
	public static int s_rcvUseNewPointingSystemTeamID;
	public boolean m_rcvCanNotTrapInNewPointingSystem;
	static final int RCV_CANTRAPBALLSPEED = 5120;
	
	static final int RAK_HEAD = 0;
	static final int RAK_FOOT = 1;
	static final int RAK_DIVE = 2;
	static final int RAK_SLIDE = 3;
	static final int RAK_BIKE = 4;
	
	public int m_formationID;
	
	/**
	 * The character code of '0', so subtracting it turns a digit character into its value.
	 */
	public static final int ASCII0 = 48;
	private static final int[] DIR_TRANSFORM = {0, -1, 1, -1, 1,
                                                0, 1,  1, 0, 1,
                                                -1, 1, -1, 0,-1,
                                                -1};

	//hotspot
	private int s_hotspotGridX;
	private int s_hotspotGridY;
	/**
	 * One signed byte per grid cell, so each cell value is limited to -128..127.
	 */
	private byte[] s_valueOfGrid = new byte[GRID_AREA];
	private static final int ATTACK_HOT_ZOOM_WIDTH = 2;
	private static final int DEFEND_HOT_ZOOM_WIDTH = 1;

	
	//activeZoom
	public byte[] m_activeZoomArange = new byte[PLAYER_NUM*ACTIVEZOOM_D1];
	public static final int ACTIVEZOOM_D1 = 4;
	public static final int ACTIVEZOOM_D1_BIT = 2;

	// attack side
	private static final int LEFT_SIDE = 0;
	private static final int RIGHT_SIDE = 1;
	private int m_attackSide = LEFT_SIDE;

	// calculating direction
	private static final int TOWARDTYPE_SIDE = 0;
	private static final int TOWARDTYPE_GOAL = 1;
	private static final int TOWARDTYPE_FORWARD = 2;
	private static int s_towardGridX, s_towardGridY;
	private static final int FORWARD_GRID_DIS = 2;
	
	//对方球员对应的mark位置
	   public static int s_markX, s_markY;
	   
	//半场中间点位置
	private static int s_middlePointX, s_middlePointY;
	
	// formation command
	private static final int TOWADR_GOAL_ZOOM_LEFT = 8;
	private static final int TOWADR_GOAL_ZOOM_RIGHT = 1;
	private static final int TOWADR_GOAL_ZOOM_UP = 2;
	private static final int TOWADR_GOAL_ZOOM_DOWN = 2;
	private static final int TOWADR_SIDE_ZOOM_LEFT = 16;
	private static final int TOWADR_SIDE_ZOOM_RIGHT = 1;
	private static final int TOWADR_SIDE_ZOOM_UP = 3;
	private static final int TOWADR_SIDE_ZOOM_DOWN = 3;
	private static final int TOWADR_FORWARD_ZOOM_LEFT = 6;
	private static final int TOWADR_FORWARD_ZOOM_RIGHT = 2;
	private static final int TOWADR_FORWARD_ZOOM_UP = 4;
	private static final int TOWADR_FORWARD_ZOOM_DOWN = 4;
	
	private static final int GO_HUMAN_ZOOM_LEFT = 6;
	private static final int GO_HUMAN_ZOOM_RIGHT = 2;
	private static final int GO_HUMAN_ZOOM_UP = 4;
	private static final int GO_HUMAN_ZOOM_DOWN = 4;
	
	private static final int PRESS_AND_MARK_ZOOM_LEFT = 6;
	private static final int PRESS_AND_MARK_ZOOM_RIGHT = 2;
    private static final int PRESS_AND_MARK_ZOOM_UP = 6;
	private static final int PRESS_AND_MARK_ZOOM_DOWN = 6;
	
	private static final int GO_TO_GOAL_ZOOM_LEFT = 4;
	private static final int GO_TO_GOAL_ZOOM_RIGHT = -2;
	private static final int GO_TO_GOAL_ZOOM_UP = 3;
	private static final int GO_TO_GOAL_ZOOM_DOWN = 3;
	
	private static final int GO_TO_SIDE_ZOOM_LEFT = 6;
	private static final int GO_TO_SIDE_ZOOM_RIGHT = -2;
	private static final int GO_TO_SIDE_ZOOM_UP = 3;
	private static final int GO_TO_SIDE_ZOOM_DOWN = 3;
	
	private static final int MAX_LAYER = 8;

	
	/**
	 * Outfield states run from -1 to 12, goalkeeper states from 100 to 104, and emotions from 200
	 * to 207. New values should stay within their own group's range.
	 */
	public static final int COACH_NOT_CONTROL = -1;
	public static final int SUPPORT = 0;
	public static final int GO_FOR_BALL = 1;
	public static final int TOWARD_SIDE = 2;
	public static final int TOWARD_FORWARD = 3;
	public static final int TOWARD_GOAL = 4;
	public static final int WITH_BALL = 5;
	public static final int PRESS = 7;
	public static final int MARK = 8;
	public static final int KICK_PLACEMENT = 9;
	public static final int SUPPORT_THROW_IN = 10;
	public static final int WALL = 11;
	public static final int GOING_PLACEMENT = 12;
	
	// emotions
	public static final int NO_EMOTION = 200;
	public static final int EMOTION_CELEBRATE = 201;
	public static final int EMOTION_SUPPORT_CELEBRATE = 202;
	public static final int EMOTION_DEPRESSION = 203;
	public static final int EMOTION_MISS_SHOOT = 204;
	public static final int EMOTION_HALF_MATCH = 205;
	public static final int EMOTION_ENTRANCE_CAMERA1 = 206;
	public static final int EMOTION_INJURE = 207;

	
	// these are for goalkeeper only
	public static final int GUARD = 100;
	public static final int RUSH_OUT = 101;
	public static final int HOLD_BALL = 102;
	public static final int SAVE_BALL = 103;
	public static final int GUARD_KICK = 104;
	
	private static final int MAX_DIS = 40;
	
	private boolean[] m_haveNewOrder = new boolean[PLAYER_NUM];
	private boolean m_needRefresh;
	private boolean m_havePressPlayer;
	private int m_ctrNeedRefresh;
	private static final int WARNING_DIS = 20;
	
	public static int tacklePointX;
	public static int tacklePointY;
	public static final int TACKLE_FUTURE_FRAME = 5;

	//press behaviour
	public static final int EASY_PRESS_TIME = 45;
	public static final int NORMAL_PRESS_TIME = 30;
	public static final int HARD_PRESS_TIME = 15;
	private static final int CLOSE_PRESS_TIME_FP = 60;	//friendly
	private static final int CLOSE_PRESS_TIME_MP = 45;	//match
	private static final int CLOSE_PRESS_TIME_BP = 30;	//big match
	private static final int AVOID_TIME = 5;

	private static final int BACK_FROM_OFFSIDE_TIME = 20;

	public int m_pressTime = 0;
	public int m_pressDis = 1;
	public static int s_throughReceiverID = -1;
	
	private int[] m_respondNewOrderTime = new int[PLAYER_NUM];
	private boolean[] waitToDoNewOrder = new boolean[PLAYER_NUM];
	private static final int WAIT_TIME = 20;

	private static int[][] s_standbyPoints = new int [5][4];
	
	/**
	 * Twenty ints, five rows of four, the same shape as s_standbyPoints.
	 */
	private int[] avoidPlayerData = new int [5*4];
	private static int s_nAvoidPlayer = 0;
	
	private static final int MAX_ALTER_DIS = 96;
	/**
	 * Dribbling allows the widest deviation (96), then short passes (64), then long passes (40).
	 */
	private static final int DRIBBLE_ALTER_DIS = MAX_ALTER_DIS;
	private static final int SHORT_PASS_ALTER_DIS = 64;
	private static final int LONG_PASS_ALTER_DIS = 40;

	private boolean m_dangerArea;
	private boolean m_inTopCorner, m_inBottomCorner;
	
	private static int[][] dribblePoint = new int[10][3];
	private static int[][] shortPassPoint = new int[8][3];
	private static int[][] longPassPoint = new int[5][3];
	
	private static final int POINT_TYPE_DRIBBLE = 5;
	private static final int POINT_TYPE_SHORT_PASS = 3;
	private static final int POINT_TYPE_LONG_PASS = 1;
	private static final int POINT_TYPE_SHOOT = 500;
	private static final int POINT_TYPE_WAIT = 4;
	private static final int POINT_MAX_DRIBBLE = 9;
	
	private static int s_standbyPointX = 0;
	private static int s_standbyPointY = 0;
	private int m_dribbleScore = POINT_TYPE_DRIBBLE;
	private boolean m_needFastDribble;
	
	/**
	 * Ten entries, the same as the number of dribblePoint rows.
	 */
	private static int[] score = new int[10];
	  private int m_offsideGridX;
	
	private boolean m_refreshing;

	private static final int MAX_DIS_TO_BALL = 334848;

	public static int s_potentialPassPointX;
	public static int s_potentialPassPointY;
	static CPlayer s_potentialPlayer;

	public static final int NORMAL_ASSIST = 0;
	public static final int GOOD_ASSIST = 1;
	public static final int BAD_ASSIST = 2;
	public static final int OFFSIDE_ASSIST = 3;
	public static int s_assistPosState = NORMAL_ASSIST;
	
	private static final int MAX_COMMAND_NUM = 4;
	
	/**
	 * Flat array of 11 * 16 = 176 ints. Each player owns a block of COMMANDLIST_D1 entries, and
	 * each of its MAX_COMMAND_NUM commands takes COMMANDLIST_D2 entries.
	 */
	protected int[] m_commandList = new int[PLAYER_NUM*COMMANDLIST_D1];
	private int[] m_commandIndex = new int[PLAYER_NUM];					
	/**
	 * 4 << 2 = 16 entries per player, so COMMANDLIST_D1_BIT is 4 (1 << 4 = 16) and
	 * COMMANDLIST_D2_BIT is 2 (1 << 2 = 4). Changing MAX_COMMAND_NUM does not update the _BIT
	 * values, so they must be kept as the log2 of the strides by hand.
	 */
	protected static final int COMMANDLIST_D1 = MAX_COMMAND_NUM<<2;
	protected static final int COMMANDLIST_D2 = MAX_COMMAND_NUM;
	protected static final int COMMANDLIST_D1_BIT = 4;
	protected static final int COMMANDLIST_D2_BIT = 2;
	
	private static final int COMMAND_GO = 1;
	private static final int COMMAND_SHORT_PASS = 2;
	private static final int COMMAND_LONG_PASS = 3;
	private static final int COMMAND_SHOOT = 4;
	private static final int COMMAND_DRIBBLE = 5;
	private static final int COMMAND_TURN = 6;
	private static final int COMMAND_TACKLE = 7;
	private static final int COMMAND_SLIDETACKLE = 8;
	private static final int COMMAND_DIRECT_TURN = 9;
	private static final int COMMAND_DIRECT_PASS = 10;
	private static final int COMMAND_DIRECT_SHOOT = 11;
	private static final int COMMAND_WAIT = 12;
	public static final int COMMAND_WAIT_TRAP = 13;
	/**
	 * Takes the value of NO_EMOTION (200), which lies above every other command code (1..13 and
	 * 100). Emotion values therefore stay apart from the other commands.
	 */
	private static final int COMMAND_EMOTION = CTeam.NO_EMOTION;
	private static final int COMMAND_SAVE_BALL = 100;
	
	
	private static boolean s_ballHasOwner;
	private static boolean s_ballChangeState;
	private static int s_ballOwnerX;
	private static int s_ballOwnerY;
	private static int s_ballOwnerDirection;
	private static int s_freeballDestX, s_freeballDestY;
	private static boolean s_refreshTime;
	private static int ctr_refreshInterval;
	private static final int REFRESH_INTERVAL_TIME = 30;
	private static int s_ballOwnerstate = 2;
	private static int s_ballOwnerLaststate = s_ballOwnerstate;
	
	public int m_attackGridLine;
	public int m_defendGridLine;
	
	private long m_ctrGKHoldBall;
	private long m_ctrGKGuardPos;
	
	//for goalkeeper
	final static int normal_r_min = 32;
	final static int normal_r_max = 64;
	final static int normal_dist_min = 16384;
	final static int normal_dist_max = 196608;
	final static int alert_r_min = 56;
	final static int alert_r_max = 80;
	final static int alert_dist_min = 24576;
	final static int alert_dist_max = 33792;
	
	
	public static final int MS_NO_STATE = -1;
	public static int s_matchState = MS_NO_STATE;
	/**
	 * Static initialisers run in text order, so this starts as MS_NO_STATE (-1). Likewise
	 * s_Lastperiod starts at 0, the default of s_period above it, and s_ballOwnerLaststate starts
	 * at 2.
	 */
	public static int s_matchLastState = s_matchState;
	private static boolean s_matchStateChanged;
	public static final int MS_PLAYING = 0;
	public static final int MS_GOAL_KICKOFF = 1;
	public static final int MS_MATCH_KICKOFF = 2;
	public static final int MS_THROWIN = 3;
	public static final int MS_GOALKICK = 4;
	public static final int MS_CORNER = 5;
	public static final int MS_OFFSIDE_FREEKICK = 6;
	public static final int MS_FOUL_FREEKICK = 7;
	public static final int MS_PENALTY = 8;
	public static final int MS_HALF_END = 9;
	
	/**
	 * Camera states start at 101 so they never collide with the play states 0..9.
	 */
	public static final int MS_ENTRANCE_CAMERA1 = 101;
	public static final int MS_ENTRANCE_CAMERA2 = 102;
	public static final int MS_GOAL_CAMERA = 103;
	
	public static int s_kickTeamID;
	private static CTeam s_kickTeam;
	public static int s_kickPlayerID;
	protected static CPlayer s_kickPlayer;	
	
	private static int s_placementX;
	private static int s_placementY;
	
	public static int s_period;
	public static int s_Lastperiod = s_period; 
	//
	public final static int PE_EMOTION = 0;//开球队员欣喜若狂
	public final static int PE_GOING = 1;
	public final static int PE_PREPARE = 2;
	public final static int PE_WAIT = 3;
	public final static int PE_LOCATE = 4;
	public final static int PE_CAMERA_TO_KICK_PLAYER = 5;
	public final static int PE_CAMERA_TO_GOAL = 6;
	public final static int PE_PRE_SHOOT = 7;
	public final static int PE_ACC_POWER = 8;
	public final static int PE_EXECUTE = 9;
	
	public static int s_ctrMatchState;
	public static final int CTR_MATCH_STATE_CHANGE = 50;	
	public static final int CTR_EMOTION_DURATION = 200;
	public static final int CTR_KICK = 10045;
	/**
	 * 10045 + 10 = 10055.
	 */
	private static final int CTR_HUMAN_PREKICK = CTR_KICK+10;
	private static boolean s_allowPass;
	private static boolean s_allowLongPass;
	public static boolean s_allowShoot;
	
	public static int s_placementScreenCursorX,s_placementScreenCursorY;

	private static int s_kickToX;
	private static int s_kickToY;
	
	public static boolean s_placementByCPU;
	
	public static boolean s_isGKSavingPenalty = false;
	public static int s_savePenaltyDir;
	public static int s_shootoutRound;
	/**
	 * Room for ten shootout kicks, indexed through s_shootoutRound.
	 */
	public static boolean[] s_shootoutResult = new boolean[10];
	
	public static boolean s_penaltySuccessful;
	public static long s_penaltyEndTime;
	public static final int KICK_PENALTY_TIME = 25;
	public static boolean s_sideCelebration = false;
	public static CPlayer s_sideCelePlayer = null;
	
	public static int nWall;
	
	public static boolean s_replayFinish;
	public static final int CURSOR_MOVE_SPEED = 8;
	
	public static boolean s_chooseShoot;

	public static final int TIFO1_X = 500;
	public static final int TIFO1_Y = 160;

	public static final int TIFO2_X = 295;
	public static final int TIFO2_Y = 262;

	public static final int COE_TRI_X = 1;
	public static final int COE_TRI_Y = 1;
	public static final int COE_V220_X = 1;
	public static final int COE_V220_Y = 1;
	
	public static final int ENTRANCE_CAMERA1B1_X = 567;
	public static final int ENTRANCE_CAMERA1B1_Y = 112;
	public static final int ENTRANCE_CAMERA1D1_X = 986;
	public static final int ENTRANCE_CAMERA1D1_Y = 371;
	public static final int ENTRANCE_CAMERA1B2_X = 740; 
	public static final int ENTRANCE_CAMERA1B2_Y = 94;
	public static final int ENTRANCE_CAMERA1D2_X = 558;
	public static final int ENTRANCE_CAMERA1D2_Y = 148;
	public static final int ENTRANCE_CAMERA1B3_X = 530; 
	public static final int ENTRANCE_CAMERA1B3_Y = 220;
	public static final int ENTRANCE_CAMERA1D3_X = 365;
	public static final int ENTRANCE_CAMERA1D3_Y = 275;
	
	public static final int ENTRANCE_CAMERA2_X = 650; 
	public static final int ENTRANCE_CAMERA2_Y = 570;
	
	public static final int ENTRANCE_CAMERA3_X = 1839;
	public static final int ENTRANCE_CAMERA3_Y = 182;
	
	public static final int GOAL_CAMERAB1_X = 690; 
	public static final int GOAL_CAMERAB1_Y = 101;
	public static final int GOAL_CAMERAD1_X = 499;
	public static final int GOAL_CAMERAD1_Y = 165;
	
	public static final int END_MATCH_LEFT_CAMERA_X = 253;
	public static final int END_MATCH_LEFT_CAMERA_Y = 767;
	public static final int END_MATCH_RIGHT_CAMERA_X = 2037;
	public static final int END_MATCH_RIGHT_CAMERA_Y = 46;
	
	public static final int GOAL_SMOKE1_X = 98;
	public static final int GOAL_SMOKE1_Y = 401;
	public static final int GOAL_SMOKE2_X = 1024;
	public static final int GOAL_SMOKE2_Y = 863;
	
	public static final int END_MATCH_LEFT_UP_CAMERA_X = 360;
	public static final int END_MATCH_LEFT_UP_CAMERA_Y = 300;
	public static final int END_MATCH_RIGHT_UP_CAMERA_X = 1050;
	public static final int END_MATCH_RIGHT_UP_CAMERA_Y = 87;
	public static final int END_MATCH_LEFT_DOWN_CAMERA_X = 1448;
	public static final int END_MATCH_LEFT_DOWN_CAMERA_Y = 767;
	public static final int END_MATCH_RIGHT_DOWN_CAMERA_X = 1933;
	public static final int END_MATCH_RIGHT_DOWN_CAMERA_Y = 637;
	
	
	
	/**
	 * The left edge (-16) equals -BORDER_X, the leftmost grid column measured from the centre.
	 */
	private static final int FORBIDDEN_ZONE_TOP_GRID = -6;
	private static final int FORBIDDEN_ZONE_BOTTOM_GRID = 6;
	private static final int FORBIDDEN_ZONE_LEFT_GRID = -16;
	private static final int FORBIDDEN_ZONE_RIGHT_GRID = -11;
	
	
	public int m_emotionMode = 0;
	public int m_emotionRun = 0;
	public int m_emotionCount;
	public int m_emotionFacePointX;
	public int m_emotionFacePointY;
	
	public static CPlayer s_offsidePlayer = null;
	public static CPlayer s_injuredPlayer = null;
	public int m_morale;
	public static final int MAX_MORALE = 110;
	private static final int UNIT_MORALE = 5;
	public static final int INCREMENT_MORALE = 10;
	public static final int INCREMENT_DOUBLE_MORALE = 20;
	public static final int DECREASE_MORALE = 10;
	public static final int DECREASE_MORE_MORALE = 30;
	public static final int NORMAL_MORALE_STATE = 0;
	public static final int MAX_ROLE_MATCH_STATE = 1;
	public int m_moraleState = NORMAL_MORALE_STATE;
	public long m_lastUpdateMoraleTime;
	private static final int UPDATE_MORALE_TIME = 1;
	
	
	public static int s_newtutorialStep;
	public static final int NTS_INTRODUCTION = -1;
	public static final int NTS_PREPARE = 0;
	public static final int NTS_KICKOFF = 1;
	public static final int NTS_RUN = 2;
	public static final int NTS_RUN_OK = 3;
	public static final int NTS_RUN_FAST = 4;
	public static final int NTS_RUN_FAST_OK = 5;
	public static final int NTS_PASS = 6;
	public static final int NTS_PASS_OK = 7;
	public static final int NTS_SHOOT = 8;
	public static final int NTS_SHOOT_OK = 9;
	/**
	 * Values jump from 9 to 20 and from 26 to 50, so the steps do not form one contiguous run.
	 */
	public static final int NTS_THROUGHPASS = 20;
	public static final int NTS_THROUGHPASS_OK = 21;
	public static final int NTS_ONETWO = 22;
	public static final int NTS_ONETWO_OK = 23;
	public static final int NTS_CROSS = 24;
	public static final int NTS_CROSS_OK = 25;
	public static final int NTS_DIRECTSHOOT = 26;
	public static final int NTS_CHANGING = 50;
	public static final int NTS_AUTO_PRESS = 51;
	public static final int NTS_SCRIPT = 52;
	public static final int NTS_SLIDETACKLE = 53;
	public static final int NTS_FINISH = 54;
	public static final int NTS_CPU_ENABLED = 50;
	
	public static boolean s_newtutorialPause;
	private static final int NEW_PAUSE_END_DURATION = 0;
	public static long s_newtickPauseEnd;
	private static int s_ctrDoingDuration;
	public static int s_newtutorialHintStrID;
	public static int s_taskParam1;
	public static int s_taskParam2;

	public static int s_part = 1;
	public static boolean s_taskFinish;
	
	public int m_specialDirectType;
	
}
