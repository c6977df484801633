/**
 * Runs one side's coach AI in a football match and also holds the match-wide state that both sides
 * share. Each frame the static updateInfo decides which team attacks, refreshes every player's
 * direction and distance to the ball and raises the refresh flag; updateTeamAI then rebuilds coach
 * orders when asked (refreshCoachOrder_step1 and step2 in open play, placement or emotion orders
 * otherwise), takeCoachOrder turns each player's m_coachSetTacState into a queue in m_commandList,
 * and the loop at its end runs queued commands one at a time through doCommand. Orders are worked
 * out on a 33×21 cell grid mirrored by m_leftSide so that each team attacks toward +X, while
 * positions are fixed-point with 8 fraction bits. setMatchState and updatePlacement drive restarts
 * through s_matchState and the s_period steps, including cursor aiming, shootout scoring and
 * commentary text, and updateNewTutorialAI scripts the tutorial steps.
 */
public class CTeam
{
	/**
	 * Indexed by team ID. initializeTeam reads s_teams[1 - m_ID], so both entries must be filled
	 * before either team is initialised; most static helpers reach the teams through this array or
	 * through s_team0 and s_team1.
	 */
	public static CTeam[] s_teams;
	public static CTeam s_team0, s_team1;
	/**
	 * Set once in initializeTeam and copied into every player's m_opTeam; the coach reads the
	 * opponents' positions and states through it when marking, finding the offside line and
	 * building walls.
	 */
	public CTeam m_opTeam;
	/**
	 * The team kicking toward +X in world coordinates; it is flipped together with both m_leftSide
	 * flags between shootout rounds in updatePlacement.
	 */
	public static int s_leftTeamID;
	/**
	 * Drives all mirroring: when false, positions are negated and directions rotated by 4 so that
	 * the coach code can always treat +X as the direction of attack.
	 */
	public boolean m_leftSide;

	public static final int PLAYER_NUM = 11;
	/**
	 * Slot 0 is the goalkeeper (m_GK); loadFormation fills slots 1 to 10 from the formation table,
	 * and most coach loops run from 1 to 10 so that the keeper is handled separately.
	 */
	public CPlayer[] m_players = new CPlayer[PLAYER_NUM];
	public CPlayer m_GK;
	public int m_ID;
	
	/**
	 * Compared against the literals 0 and 1 throughout: 0 gets human focus handling and no AI
	 * decision for the ball carrier, 1 gets the CPU's pressing, difficulty tweaks and kick
	 * choices.
	 */
	public int m_type;
	public static final int HUMAN = 0;
	public static final int CPU = 1;
	
	public int m_goals;
	
	// field grid
	public static final int CELL_SIZE = 32;
	/**
	 * One cell is 32 units, that is 1 << 13 in fixed-point; PosToGrid rounds a position to the
	 * nearest cell and GridToPos returns the centre of a cell.
	 */
	public static final int CELL_SIZE_BIT = 5;
	public static final int GRID_WIDTH = 33;
	public static final int GRID_HEIGHT = 21;
	/**
	 * 33 columns × 21 rows. Cells are stored column by column, so the cell of grid (x, y) is at
	 * index (x + 16) * 21 + (y + 10); for example grid (0, 0) is index 16 * 21 + 10 = 346.
	 */
	public static final int GRID_AREA = 693;
	public static final int BORDER_X = 16;
	public static final int BORDER_Y = 10;
	
	public static final int TS_ATTACK = 1;
	public static final int TS_DEFEND = -1;
	/**
	 * Set to 1 for the team in possession and -1 for the other by updateInfo, and during restarts
	 * by the kick team; most coach branches test this value with the literals 1 and -1.
	 */
	public int m_state = -1;
	
	/**
	 * Run-to point for the receiver, written by rcvSelectpoint; for action types 2 and 3 it is
	 * pulled back from the ball point toward the receiver.
	 */
	public int m_rcvGoAndKickX;
	public int m_rcvGoAndKickY;
	/**
	 * The unshifted point on the predicted ball path that rcvSelectpoint chose; takeCoachOrder
	 * turns the receiver toward it.
	 */
	public int m_rcvBallGoAndKickX;
	public int m_rcvBallGoAndKickY;
	/**
	 * After rcvSelectpoint this is the number of predicted frames until the ball reaches the
	 * chosen point, counted so that 1 is the current frame; takeCoachOrder lowers it by one each
	 * frame while the receiver waits.
	 */
	public int m_rcvFitFrameOff = -1;
	/**
	 * Extra frames added to the run time in takeCoachOrder's timing check: 4 for action types 0
	 * and 1, 3 for the others.
	 */
	public int m_rcvAddedKeyFrame;
	public int m_rcvActionKind;
	public boolean m_rcvNeedFastRun;
	
	/**
	 * While true, the team's GO_FOR_BALL player times its run with the m_rcv* fields instead of
	 * chasing the ball; updateTeamAI clears it once the ball reaches its destination.
	 */
	public boolean m_rcvUseNewPointingSystem;
	public static int s_rcvUseNewPointingSystemTeamID;
	public boolean m_rcvCanNotTrapInNewPointingSystem;
	static final int RCV_CANTRAPBALLSPEED = 5120;
	
	/**
	 * The values 0 to 4 match the actionType cases that rcvSelectpoint handles.
	 */
	static final int RAK_HEAD = 0;
	static final int RAK_FOOT = 1;
	static final int RAK_DIVE = 2;
	static final int RAK_SLIDE = 3;
	static final int RAK_BIKE = 4;
	
	/**
	 * Row index into Device.s_formation, where each formation takes 67 bytes.
	 */
	public int m_formationID;
	
	public static final int ASCII0 = 48;
	/**
	 * Pairs (dx, dy) for the eight directions: 0 is (0,-1), 1 is (1,-1), 2 is (1,0), 3 is (1,1), 4
	 * is (0,1), 5 is (-1,1), 6 is (-1,0), 7 is (-1,-1). Element 2*d is dx and 2*d+1 is dy, so
	 * direction 2 points toward +X.
	 */
	private static final int[] DIR_TRANSFORM = {0, -1, 1, -1, 1,
                                                0, 1,  1, 0, 1,
                                                -1, 1, -1, 0,-1,
                                                -1};

	//hotspot
	private int s_hotspotGridX;
	/**
	 * Grid cell the coach reacts to: the ball owner's cell, the ball's destination cell, or the
	 * restart spot, set at the start of each refresh.
	 */
	private int s_hotspotGridY;
	/**
	 * One byte per grid cell. Claims are ORed in as m_ID + 1, so bit 1 marks team 0 and bit 2
	 * marks team 1; selectGoodSpace only accepts cells whose byte is 0, which spreads the players
	 * out.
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
	/**
	 * 1 when the ball owner is in the +Y half of the mirrored grid, 0 otherwise; getTowardGrid and
	 * getSupportGrid use it to send wide runners to the ball's side.
	 */
	private int m_attackSide = LEFT_SIDE;

	// calculating direction
	private static final int TOWARDTYPE_SIDE = 0;
	private static final int TOWARDTYPE_GOAL = 1;
	private static final int TOWARDTYPE_FORWARD = 2;
	/**
	 * Output of getTowardGrid, read right after the call by the code that picks the runner.
	 */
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
	 * Tactical state codes stored in m_coachSetTacState and m_tacState. takeCoachOrder and
	 * setNewOrder compare them with plain literals (0 support, 1 go for ball, 5 with ball, 7
	 * press, 8 mark and so on), so changing a value here has no effect on those tests.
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
	/**
	 * Emotion codes double as tactical states: takeCoachOrder handles 200 to 207 as separate
	 * cases, and 200 is also the emote command code used in doCommand.
	 */
	public static final int EMOTION_CELEBRATE = 201;
	public static final int EMOTION_SUPPORT_CELEBRATE = 202;
	public static final int EMOTION_DEPRESSION = 203;
	public static final int EMOTION_MISS_SHOOT = 204;
	public static final int EMOTION_HALF_MATCH = 205;
	public static final int EMOTION_ENTRANCE_CAMERA1 = 206;
	public static final int EMOTION_INJURE = 207;

	
	// these are for goalkeeper only
	public static final int GUARD = 100;
	/**
	 * Goalkeeper-only states 100 to 104, handled by the switch in gkTakeCoachOrder.
	 */
	public static final int RUSH_OUT = 101;
	public static final int HOLD_BALL = 102;
	public static final int SAVE_BALL = 103;
	public static final int GUARD_KICK = 104;
	
	private static final int MAX_DIS = 40;
	
	/**
	 * Set when a player's coach order differs from what it is doing; takeCoachOrder clears it once
	 * the order has been applied, and a player with a pending delay keeps it set until
	 * canDoNewOrderNow allows the change.
	 */
	private boolean[] m_haveNewOrder = new boolean[PLAYER_NUM];
	/**
	 * Raised by updateTeamAI when updateInfo asks for a refresh and lowered by whichever refresh
	 * routine runs; in open play a defending team keeps it raised for a few frames before
	 * refreshing.
	 */
	private boolean m_needRefresh;
	private boolean m_havePressPlayer;
	/**
	 * Frames since the current refresh request; a defending team in open play refreshes only when
	 * it reaches 3, so defenders react a little later than attackers.
	 */
	private int m_ctrNeedRefresh;
	private static final int WARNING_DIS = 20;
	
	/**
	 * Output of computeTacklePoint, read by gotoTackle right after the call.
	 */
	public static int tacklePointX;
	public static int tacklePointY;
	public static final int TACKLE_FUTURE_FRAME = 5;

	//press behaviour
	public static final int EASY_PRESS_TIME = 45;
	public static final int NORMAL_PRESS_TIME = 30;
	public static final int HARD_PRESS_TIME = 15;
	/**
	 * The same 60, 45 and 30 thresholds appear as literals in takeCoachOrder's press case, chosen
	 * by the ball owner's column.
	 */
	private static final int CLOSE_PRESS_TIME_FP = 60;	//friendly
	private static final int CLOSE_PRESS_TIME_MP = 45;	//match
	private static final int CLOSE_PRESS_TIME_BP = 30;	//big match
	private static final int AVOID_TIME = 5;

	private static final int BACK_FROM_OFFSIDE_TIME = 20;

	/**
	 * Frames spent pressing; reset to 0 when a new press order arrives and after a tackle attempt
	 * is allowed.
	 */
	public int m_pressTime = 0;
	public int m_pressDis = 1;
	/**
	 * Outfield player that a human through ball was aimed at; getGoForBallPlayerID prefers it for
	 * the human team when nobody has the ball.
	 */
	public static int s_throughReceiverID = -1;
	
	/**
	 * Reaction delay in calls to canDoNewOrderNow, set by setNewOrder from the distance to the
	 * ball and the difficulty.
	 */
	private int[] m_respondNewOrderTime = new int[PLAYER_NUM];
	/**
	 * Set when canDoNewOrderNow refuses an order because the move would cut backward past the ball
	 * or need a sharp turn; the order is retried on later frames.
	 */
	private boolean[] waitToDoNewOrder = new boolean[PLAYER_NUM];
	private static final int WAIT_TIME = 20;

	/**
	 * Five rows, one per option decide can choose: [0] type (5 dribble, 3 short pass, 1 long pass,
	 * 500 shoot, 4 wait), [1] weight for the random pick, [2] and [3] target position. The row
	 * index returned by decide is used as the choice.
	 */
	private static int[][] s_standbyPoints = new int [5][4];
	
	/**
	 * Filled by decide as pairs (mirrored direction from the player to an opponent, distance in
	 * whole units) for opponents within 96 units; s_nAvoidPlayer counts the pairs and
	 * haveEnemyBlock reads them.
	 */
	private int[] avoidPlayerData = new int [5*4];
	private static int s_nAvoidPlayer = 0;
	
	private static final int MAX_ALTER_DIS = 96;
	private static final int DRIBBLE_ALTER_DIS = MAX_ALTER_DIS;
	private static final int SHORT_PASS_ALTER_DIS = 64;
	private static final int LONG_PASS_ALTER_DIS = 40;

	/**
	 * Set per decision in decide: m_dangerArea when the player is behind column -4, the corner
	 * flags when the player is in column 12 or beyond and at row -7 or less (top) or 7 or more
	 * (bottom).
	 */
	private boolean m_dangerArea;
	private boolean m_inTopCorner, m_inBottomCorner;
	
	/**
	 * Candidate rows of the form [x, y, flag]; a flag of -1 rejects the point, and decide clears
	 * all three arrays before filling them.
	 */
	private static int[][] dribblePoint = new int[10][3];
	private static int[][] shortPassPoint = new int[8][3];
	private static int[][] longPassPoint = new int[5][3];
	
	/**
	 * These values equal the type codes stored in s_standbyPoints[i][0] and are passed to
	 * choosePoint as the base weight.
	 */
	private static final int POINT_TYPE_DRIBBLE = 5;
	private static final int POINT_TYPE_SHORT_PASS = 3;
	private static final int POINT_TYPE_LONG_PASS = 1;
	private static final int POINT_TYPE_SHOOT = 500;
	private static final int POINT_TYPE_WAIT = 4;
	private static final int POINT_MAX_DRIBBLE = 9;
	
	private static int s_standbyPointX = 0;
	private static int s_standbyPointY = 0;
	/**
	 * Running weight for dribbling: takeCoachOrder sets it from the ball state and adjusts it
	 * after each with-ball decision, and choosePoint lowers it when the player stands in an
	 * opponent's claimed cell or deep in its own half.
	 */
	private int m_dribbleScore = POINT_TYPE_DRIBBLE;
	/**
	 * Set by choosePoint when one of the two long-range dribble targets (indices 0 and 1) is
	 * picked; doCommand then makes the WITH_BALL player's run fast.
	 */
	private boolean m_needFastDribble;
	
	/**
	 * Shared scratch buffer for choosePoint's weights; ten entries cover the largest candidate
	 * list.
	 */
	private static int[] score = new int[10];
	  /**
	   * Column of the furthest of the ball and the opponents' outfield players, recomputed every
	   * frame by findOffsideGrid before any coach work.
	   */
	  private int m_offsideGridX;
	
	/**
	 * Toggles between the two refresh halves: after refreshCoachOrder_step1 runs, step2 runs on
	 * the same frame if this was already set, otherwise on the next call to updateTeamAI.
	 */
	private boolean m_refreshing;

	private static final int MAX_DIS_TO_BALL = 334848;

	/**
	 * Pass target that the human team's cursor shows, set by setPotentialPlayer.
	 */
	public static int s_potentialPassPointX;
	public static int s_potentialPassPointY;
	static CPlayer s_potentialPlayer;

	public static final int NORMAL_ASSIST = 0;
	public static final int GOOD_ASSIST = 1;
	public static final int BAD_ASSIST = 2;
	public static final int OFFSIDE_ASSIST = 3;
	/**
	 * Hint for the human's pass target, written every 15 ticks by setPotentialPlayer: 0 normal, 1
	 * forward into the opponents' half, 2 an opponent near the target, 3 offside.
	 */
	public static int s_assistPosState = NORMAL_ASSIST;
	
	private static final int MAX_COMMAND_NUM = 4;
	
	/**
	 * Sixteen ints per player: four slots of [command, param0, param1, param2]. Slot 0 holds the
	 * command being carried out; m_commandIndex holds how many slots are in use.
	 */
	protected int[] m_commandList = new int[PLAYER_NUM*COMMANDLIST_D1];
	private int[] m_commandIndex = new int[PLAYER_NUM];					
	/**
	 * MAX_COMMAND_NUM << 2 = 16 ints per player, so a player's block starts at number << 4 and
	 * slot k starts at (number << 4) + (k << 2).
	 */
	protected static final int COMMANDLIST_D1 = MAX_COMMAND_NUM<<2;
	protected static final int COMMANDLIST_D2 = MAX_COMMAND_NUM;
	protected static final int COMMANDLIST_D1_BIT = 4;
	protected static final int COMMANDLIST_D2_BIT = 2;
	
	/**
	 * Command codes as dispatched by doCommand; takeCoachOrder passes the same numbers as
	 * literals.
	 */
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
	private static final int COMMAND_EMOTION = CTeam.NO_EMOTION;
	private static final int COMMAND_SAVE_BALL = 100;
	
	
	/**
	 * Possession tracking for updateInfo: s_ballOwnerstate is the owner's team ID or 2 when the
	 * ball is loose, and the owner's position is kept so that a refresh can be triggered once the
	 * owner has moved far enough.
	 */
	private static boolean s_ballHasOwner;
	private static boolean s_ballChangeState;
	private static int s_ballOwnerX;
	private static int s_ballOwnerY;
	private static int s_ballOwnerDirection;
	private static int s_freeballDestX, s_freeballDestY;
	private static boolean s_refreshTime;
	private static int ctr_refreshInterval;
	private static final int REFRESH_INTERVAL_TIME = 30;
	/**
	 * Starts at 2 so that the first possession seen by updateInfo counts as a change and sets both
	 * teams' m_state.
	 */
	private static int s_ballOwnerstate = 2;
	private static int s_ballOwnerLaststate = s_ballOwnerstate;
	
	/**
	 * Read from bytes 65 and 66 of the formation row; setDefaultPosition interpolates each
	 * player's default column between its defend and attack columns as the ball moves between
	 * these lines.
	 */
	public int m_attackGridLine;
	public int m_defendGridLine;
	
	/**
	 * Frame counters for the keeper: how long it has held the ball, and how long since its guard
	 * point was recomputed.
	 */
	private long m_ctrGKHoldBall;
	private long m_ctrGKGuardPos;
	
	//for goalkeeper
	final static int normal_r_min = 32;
	/**
	 * getGuardPos uses these same numbers as literals: the guard radius runs from 32 to 64 units
	 * over distances 16384 to 196608, or from 56 to 80 units over 24576 to 33792.
	 */
	final static int normal_r_max = 64;
	final static int normal_dist_min = 16384;
	final static int normal_dist_max = 196608;
	final static int alert_r_min = 56;
	final static int alert_r_max = 80;
	final static int alert_dist_min = 24576;
	final static int alert_dist_max = 33792;
	
	
	public static final int MS_NO_STATE = -1;
	/**
	 * Current restart or play state, one of the MS_ values; s_matchLastState and
	 * s_matchStateChanged let updatePlacement and updateInfo notice a change once.
	 */
	public static int s_matchState = MS_NO_STATE;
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
	
	public static final int MS_ENTRANCE_CAMERA1 = 101;
	public static final int MS_ENTRANCE_CAMERA2 = 102;
	public static final int MS_GOAL_CAMERA = 103;
	
	/**
	 * Team and player taking the current restart, chosen by setMatchState and updatePlacement;
	 * s_kickPlayer gets the ball in period 2.
	 */
	public static int s_kickTeamID;
	private static CTeam s_kickTeam;
	public static int s_kickPlayerID;
	protected static CPlayer s_kickPlayer;	
	
	/**
	 * Ball spot for the current restart; setMatchState clamps it for free kicks and
	 * updatePlacement puts the ball there.
	 */
	private static int s_placementX;
	private static int s_placementY;
	
	/**
	 * Step within a restart, advanced by updatePlacement and setPeriod; the PE_ values below match
	 * the period numbers it switches on.
	 */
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
	
	/**
	 * Counts updatePlacement calls in the current state. Code jumps it to 200, 250 or 10000 to end
	 * a step early; in period 3 the human kicker gets the aim cursor once it passes 10055, that is
	 * after 55 more frames.
	 */
	public static int s_ctrMatchState;
	public static final int CTR_MATCH_STATE_CHANGE = 50;	
	public static final int CTR_EMOTION_DURATION = 200;
	/**
	 * In period 3 a CPU penalty waits until the counter passes this value and other CPU kicks wait
	 * until 10055.
	 */
	public static final int CTR_KICK = 10045;
	private static final int CTR_HUMAN_PREKICK = CTR_KICK+10;
	/**
	 * Which kick keys are accepted while aiming, set by setMatchState from the restart type; a
	 * shot is only allowed at free kicks and penalties when the kicker's calShootRange succeeds.
	 */
	private static boolean s_allowPass;
	private static boolean s_allowLongPass;
	public static boolean s_allowShoot;
	
	/**
	 * Aim cursor in screen coordinates; updatePlacement converts it to the world target s_kickToX
	 * and s_kickToY each aiming frame.
	 */
	public static int s_placementScreenCursorX,s_placementScreenCursorY;

	private static int s_kickToX;
	private static int s_kickToY;
	
	/**
	 * True while a CPU team takes a throw-in, goal kick, corner or free kick.
	 */
	public static boolean s_placementByCPU;
	
	/**
	 * True during a penalty kick; takeCoachOrder then leaves the defending side's focused keeper
	 * to the coach, and gkTakeCoachOrder picks a dive side from s_savePenaltyDir.
	 */
	public static boolean s_isGKSavingPenalty = false;
	public static int s_savePenaltyDir;
	public static int s_shootoutRound;
	public static boolean[] s_shootoutResult = new boolean[10];
	
	public static boolean s_penaltySuccessful;
	public static long s_penaltyEndTime;
	public static final int KICK_PENALTY_TIME = 25;
	public static boolean s_sideCelebration = false;
	public static CPlayer s_sideCelePlayer = null;
	
	/**
	 * Number of defenders in the free-kick wall; updatePlacement places players 10, 9, 8 and so
	 * on, and refreshCoachPlacementOrder gives the same players the WALL state.
	 */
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
	
	
	
	private static final int FORBIDDEN_ZONE_TOP_GRID = -6;
	private static final int FORBIDDEN_ZONE_BOTTOM_GRID = 6;
	private static final int FORBIDDEN_ZONE_LEFT_GRID = -16;
	private static final int FORBIDDEN_ZONE_RIGHT_GRID = -11;
	
	
	/**
	 * Celebration settings chosen by refreshEmotionOrder and played out by takeCoachOrder's
	 * emotion cases.
	 */
	public int m_emotionMode = 0;
	public int m_emotionRun = 0;
	public int m_emotionCount;
	public int m_emotionFacePointX;
	public int m_emotionFacePointY;
	
	public static CPlayer s_offsidePlayer = null;
	public static CPlayer s_injuredPlayer = null;
	/**
	 * Capped at 110 by addMorale; updateMorale boosts every player's properties while it is above
	 * 107.
	 */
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
	
	
	/**
	 * Current tutorial step, advanced by updateNewTutorialAI and setTutorialStep; the NTS_ values
	 * name the step numbers it uses.
	 */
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


	/**
	 * Chooses where the receiver should meet a ball in flight, using the predicted ball heights in
	 * Actor.s_futureBallPosZ. actionType sets a height limit and extra key frames. Moving forward
	 * from the current frame, every frame where the ball is still rising or level becomes the
	 * candidate; once it falls, the first frame with a height above 0 and at or below the limit is
	 * taken; if it lands first, the last rising frame stays. Example with action 0 (limit 8192):
	 * heights 5000, 9000, 8600, 7900 → the frame with 7900.
	 */
	void rcvSelectpoint(int actionType) {
		// Height of the previous predicted frame, so the first comparison in the loop asks whether
		// the ball is still rising; this needs s_ctrFutureBallFrame to be at least 1.
		int startZ = Actor.s_futureBallPosZ[Actor.s_ctrFutureBallFrame - 1];
        m_specialDirectType = 0;

        int t_rcvFromDis;
        // Types 0 and 4 take the ball high, type 1 lower and types 2 and 3 lowest; types 2 and 3
        // also mark a special direction that is used after the point is chosen.
        if (actionType == 0) {
        	t_rcvFromDis = 8192;
            m_rcvAddedKeyFrame = 4;
        } else if (actionType == 4) {
        	t_rcvFromDis = 7168;
            m_rcvAddedKeyFrame = 3;
        } else if (actionType == 1) {
        	t_rcvFromDis = 3584;
            m_rcvAddedKeyFrame = 4;
        } else if (actionType == 2) {
        	t_rcvFromDis = 2560;
            m_rcvAddedKeyFrame = 3;
            m_specialDirectType = 2;
        } else {
        	t_rcvFromDis = 2560;
            m_rcvAddedKeyFrame = 3;
            m_specialDirectType = 1;
        }

        // If the first predicted frame already fails the checks, the receiving point is the
        // current frame.
        m_rcvFitFrameOff = Actor.s_ctrFutureBallFrame;
        // At most 100 predicted frames are scanned.
        for (int i = Actor.s_ctrFutureBallFrame; i < 100; ++i) {
            if ((Actor.s_futureBallPosZ[i] - startZ) < 0) {
                if (Actor.s_futureBallPosZ[i] > 0) {
                    if (Actor.s_futureBallPosZ[i] <= t_rcvFromDis) {
                        m_rcvFitFrameOff = i;
                        break;
                    }
                } else {
                    break;
                }
            } else {
                m_rcvFitFrameOff = i;
            }
            startZ = Actor.s_futureBallPosZ[i];
        }

        m_rcvGoAndKickX = Actor.s_futureBallPosX[m_rcvFitFrameOff];
        m_rcvGoAndKickY = Actor.s_futureBallPosY[m_rcvFitFrameOff];
        // Made relative: the result is 1 when the chosen frame is the current frame, and
        // takeCoachOrder counts it down each frame.
        m_rcvFitFrameOff -= (Actor.s_ctrFutureBallFrame - 1);
        m_rcvBallGoAndKickX = m_rcvGoAndKickX;
        m_rcvBallGoAndKickY = m_rcvGoAndKickY;

        // For types 2 and 3 the run-to point is pulled back along the line from the receiver to
        // the ball point, by 5 * 0x400 or 17 * 256, and the special-direction flag is raised;
        // other types keep the ball point itself.
        CPlayer.s_focusSpecialDirect = false;
        if (CPlayer.s_ballReceiver[m_ID] != null) {
            int tempDir = CPlayer.dirTo(m_rcvBallGoAndKickX - CPlayer.s_ballReceiver[m_ID].m_posX, m_rcvBallGoAndKickY - CPlayer.s_ballReceiver[m_ID].m_posY);
            if (actionType == 2) {
                CPlayer.parseVector(5 * 0x400, tempDir);
                m_rcvGoAndKickX -= CPlayer.s_vectorX;
                m_rcvGoAndKickY -= CPlayer.s_vectorY;
                CPlayer.s_focusSpecialDirect = true;
            } else if (actionType == 3) {
                CPlayer.parseVector(17 * 256, tempDir);
                m_rcvGoAndKickX -= CPlayer.s_vectorX;
                m_rcvGoAndKickY -= CPlayer.s_vectorY;
                CPlayer.s_focusSpecialDirect = true;
            }
        }
        m_rcvActionKind = actionType;
    }

	
	/**
	 * Links the team to its opponent and players and loads a formation; both s_teams entries and
	 * all eleven players must already exist.
	 */
	public void initializeTeam(int id) { 
		m_ID = id;
		m_opTeam = s_teams[1 - m_ID];
		m_GK = m_players[0];
		// The keeper starts in state 100 (guard) with a fixed speed.
		m_GK.m_coachSetTacState = 100;	
		m_GK.m_speed = 1792;
		for (int i = 0; i < 11; i++) {
			m_players[i].m_myTeam = this;
			m_players[i].m_opTeam = this.m_opTeam;
			m_players[i].m_Number = i;
		}
		// Team 0 always gets formation 8; team 1 uses the formation chosen in Device.Team1selForm.
		if (m_ID == 0) {
			loadFormation(8);
		} else {
			loadFormation(Device.Team1selForm);
		}
	}

	
	/**
	 * Reads one 67-byte formation row into the players. Bytes 1 and 2 hold ASCII digits for the
	 * number of defenders and midfielders; from byte 5 each outfield player has six bytes: grid X,
	 * grid Y and the four active-zone reaches. Bytes 65 and 66 hold the attack and defend lines,
	 * and bytes 1 to 4 make up the name.
	 */
	public void loadFormation(int formationID) {
		m_formationID = formationID;
		// Subtracting '0' turns the ASCII digit into a count.
		int numOfDenfer = Device.s_formation[formationID * 67 + 1] - '0';
		int numOfMidfer = Device.s_formation[formationID * 67 + 2] - '0'; 
		int pos = formationID * 67 + 5;
		CPlayer player;
		// The keeper sits on column -16 in the middle and takes role 0, which no outfield player
		// gets.
		m_GK.m_formationGridX = -16;
		m_GK.m_formationGridY = 0;
		m_GK.m_role = 0;
		for (int i = 1; i < 11; i++) {
			player = m_players[i];
			player.m_formationGridX = Device.s_formation[pos + (i - 1) * 6];
			player.m_formationGridY = Device.s_formation[pos + (i - 1) * 6 + 1];
			// Copies the four active-zone bytes for player i to index i << 2 of
			// m_activeZoomArange.
			System.arraycopy(Device.s_formation, pos + (i - 1) * 6 + 2, m_activeZoomArange, (i << 2), 4);	
			// The attacking column is always four columns ahead of the formation column.
			player.m_attackGridX = player.m_formationGridX + 4;		
			// Outfield slots are split in order: the first numOfDenfer get role 1, the next
			// numOfMidfer role 2, the rest role 3. Defending columns squeeze toward column -16 by
			// 1/2, 2/3 or 3/4: a role 1 player at -8 gets (8)/2 - 16 = -12, a role 2 player at 0
			// gets 16*2/3 - 16 = -6, a role 3 player at 8 gets 24*3/4 - 16 = 2.
			if (i <= numOfDenfer) {
				player.m_defendGridX = (player.m_formationGridX + 16) / 2 - 16;
				player.m_role = 1;
			} 
			else if (i <= numOfDenfer + numOfMidfer) {
				player.m_defendGridX = (player.m_formationGridX + 16) * 2 / 3 - 16;
				player.m_role = 2;
			} 
			else {
				player.m_defendGridX = (player.m_formationGridX + 16) * 3 / 4 - 16;
				player.m_role = 3;
			}
		}
		// These bytes are the limits used by setDefaultPosition.
		m_attackGridLine = Device.s_formation[formationID * 67 + 65];
		m_defendGridLine = Device.s_formation[formationID * 67 + 66];
		// Builds a seven-character name from formation bytes 1 to 4 placed at even positions with
		// '-' between them; new String(byte[]) decodes with the platform's default charset.
		byte[] formationName = new byte[7];
		for(int i = 0; i < formationName.length; i++)
		{
			if((i&1) == 1)
				formationName[i] = '-';
			else
				formationName[i] = Device.s_formation[formationID*67+1+i/2];			
		}
		Device.s_formationName[m_ID] = new String(formationName);
	}

	
	/**
	 * Mirrors a coordinate into this team's frame, where +X is the direction of attack.
	 */
	public int convertPos(int location) { 
		return m_leftSide? location : -location;
	}

	
	/**
	 * Rotating by 4 turns a direction by 180 degrees, so on the right side direction 2 becomes 6.
	 */
	public int convertDir(int dir) { //transform for right side
		return m_leftSide? dir : (dir + 4) & 7;
	}

		
	/**
	 * Mirrors the position, drops the 8 fraction bits, adds half a cell and divides by 32,
	 * rounding to the nearest cell; + binds tighter than >>. Example: 40 units (10240) on the left
	 * side gives (40 + 16) >> 5 = 1.
	 */
	public int PosToGrid(int position) { 
		return ((m_leftSide ? position : -position) >> 8) + 16 >> 5;
	}

	
	/**
	 * Centre of a cell in fixed-point: number * 32 units * 256, negated for the right side.
	 * Example: cell 2 on the right gives -(2 << 13) = -16384.
	 */
	public int GridToPos(int number) { 
		return m_leftSide ? number << 13 : -(number << 13);
	}


	/**
	 * Cell centre plus a random offset from Device.random(-16, 16) units, so players sent to the
	 * same cell do not stand on one exact point.
	 */
	private int GridToPosRandom(int np){
		return m_leftSide ? (((np << 5 ) + Device.random(-16, 16))<< 8 ) : -(((np << 5 )+Device.random(-16, 16)) <<8);
	}

	
	/**
	 * Caches each player's mirrored cell in m_gridX and m_gridY with the same rounding as
	 * PosToGrid; findNearstPlayer reads these cached values, so this must run at the start of
	 * every refresh.
	 */
	private void calGridCoordinates() {
		CPlayer player;
		for (int i = 0; i < 11; i++) {
			player = m_players[i];
			player.m_gridX = ((m_leftSide ? player.m_posX : -player.m_posX) >> 8) + 16 >> 5;
			player.m_gridY = ((m_leftSide ? player.m_posY : -player.m_posY) >> 8) + 16 >> 5;
		}
	}

	
	/**
	 * Claims or clears a square of cells around (gridX, gridY): item 0 writes zeros, any other
	 * item is ORed in. The square spans -scope to scope in both axes, optionally stretched or
	 * shifted toward direction spDir, and is clamped to the field. All calls in this class pass
	 * spDir -1, so they mark a plain square.
	 */
	private void setGridValue(int gridX, int gridY, int scope, int item, int spDir, boolean front) {        
                int expandMinX, expandMinY, expandMaxX, expandMaxY;
                expandMinX = expandMinY = -scope;
                expandMaxX = expandMaxY = scope;
                // With front set the box grows to reach scope + 1 cells in direction spDir;
                // otherwise the box edges are moved by scope cells in that direction.
                if (spDir != -1) {
                        int specialDirGridX, specialDirGridY;
                        if (front) {
                                specialDirGridX = (scope + 1) * DIR_TRANSFORM[spDir<<1];
                                specialDirGridY = (scope + 1) * DIR_TRANSFORM[(spDir<<1) + 1];
                                if (expandMinX > specialDirGridX) {
                                        expandMinX = specialDirGridX;
                                }
                                if (expandMinY > specialDirGridY) {
                                        expandMinY = specialDirGridY;
                                }
                                if (expandMaxX < specialDirGridX) {
                                        expandMaxX = specialDirGridX;
                                }
                                if (expandMaxY < specialDirGridY) {
                                        expandMaxY = specialDirGridY;
                                }
                        } else {
                                specialDirGridX = scope * DIR_TRANSFORM[spDir<<1];
                                specialDirGridY = scope * DIR_TRANSFORM[(spDir<<1) + 1];                        
                                if (expandMinX < specialDirGridX) {
                                        expandMinX += specialDirGridX;
                                }
                                if (expandMinY < specialDirGridY) {
                                        expandMinY += specialDirGridY;
                                }
                                if (expandMaxX > specialDirGridX) {
                                        expandMaxX += specialDirGridX;
                                }
                                if (expandMaxY > specialDirGridY) {
                                        expandMaxY += specialDirGridY;
                                }
                        }	
            }
                // Offsets from the centre cell that still lie inside columns -16..16 and rows
                // -10..10; every box edge is clamped into this range so the writes stay inside the
                // array.
                int fieldMinX, fieldMinY, fieldMaxX, fieldMaxY;
                fieldMinX = -16 - gridX;
                fieldMaxX = 16 - gridX;
                fieldMinY = -10 - gridY;
                fieldMaxY = 10 - gridY;
                // Limit the expansion of surrounding grids to be within the field
                if (expandMinX < fieldMinX) {
                        expandMinX = fieldMinX;
                } else if (expandMinX > fieldMaxX) {
                        expandMinX = fieldMaxX;
                }
                if (expandMaxX < fieldMinX) {
                        expandMaxX = fieldMinX;
                } else if (expandMaxX > fieldMaxX) {
                        expandMaxX = fieldMaxX;
                }
                if (expandMinY < fieldMinY) {
                        expandMinY = fieldMinY;
                } else if (expandMinY > fieldMaxY) {
                        expandMinY = fieldMaxY;
                }
                if (expandMaxY < fieldMinY) {
                        expandMaxY = fieldMinY;
                } else if (expandMaxY > fieldMaxY) {
                        expandMaxY = fieldMaxY;
                }
                // Cells are written column by column: itemStartIndex walks down one column's rows,
                // and fillStep then jumps to the first row of the next column. Example: scope 1 at
                // (0,0) starts at 15*21 + 9 = 324, writes 324 to 326, then adds 21 - 3 = 18 to
                // reach 345 = 16*21 + 9.
                int itemStartIndex, fillStep;
                itemStartIndex = ((gridX + expandMinX + 16) * 21) + (expandMinY + gridY + 10);
                fillStep = ((1 * 21) + expandMinY) - expandMaxY - 1;
                for (int i = expandMinX; i <= expandMaxX; i++) {
                	for (int j = expandMinY; j <= expandMaxY; j++) {
                		// Item 0 clears; otherwise the team bit is ORed in so that claims by both
                		// teams can live in the same cell.
                		if (item == 0) {
                			s_valueOfGrid[itemStartIndex++] = 0;
                		} else {
                			s_valueOfGrid[itemStartIndex++] |= item;
                		}
                	}
                	itemStartIndex += fillStep;
                }
    }

	
	/**
	 * Chooses a free support cell for a player with no special role and hands it to
	 * selectGoodSpace. Starting from the player's default cell, it either stays there or moves by
	 * the zone reach toward the hotspot, then applies role and restart rules. Example: default
	 * (-4, 2), zone reaches [3, 5, 2, 2] and a hotspot at (4, 2) give direction 2 and a target of
	 * (-4 + 5, 2) = (1, 2).
	 */
	private void getSupportGrid(int playerNumber) {
		CPlayer player = m_players[playerNumber];
		int arangePos = playerNumber * 4;
		int defaultGridX = player.m_defaultGridX;
		int defaultGridY = player.m_defaultGridY;
	    int destGridX;
	    int destGridY;
	    // Direction from the default cell to the hotspot; its dx and dy from DIR_TRANSFORM give
	    // the sign of the step.
	    int middleDirector = CPlayer.dirTo(s_hotspotGridX - defaultGridX, s_hotspotGridY - defaultGridY);
	    // An attacking player whose zone already contains the hotspot keeps its default cell.
	    if (m_state == 1 && isInPlayfield(s_hotspotGridX, s_hotspotGridY)
	    		&& isInActiveZoom(playerNumber, s_hotspotGridX, s_hotspotGridY)) {
		    destGridX = player.m_defaultGridX;
		    destGridY = player.m_defaultGridY;
	    } else {
			// The X reach comes from byte 0 (toward -X) for directions 4 to 7 and from byte 1
			// otherwise; the Y reach comes from byte 3 (toward +Y) for directions 2 to 6 and byte
			// 2 otherwise. Where the direction has no component on an axis, DIR_TRANSFORM's zero
			// cancels the reach.
			byte formatX = middleDirector > 3 ? m_activeZoomArange[arangePos] : m_activeZoomArange[arangePos + 1];
			byte formatY = middleDirector >= 2 && middleDirector <= 6 ? m_activeZoomArange[arangePos + 3] : m_activeZoomArange[arangePos + 2];
			destGridX = defaultGridX + DIR_TRANSFORM[2 * middleDirector] * formatX;
			destGridY = defaultGridY + DIR_TRANSFORM[2 * middleDirector + 1] * formatY;
	    }
	    // Role 2 players never move ahead of their default column while defending or behind it
	    // while attacking; if the target column equals the default, they step a full zone reach
	    // back or forward.
	    if (player.m_role == 2) {
			if (m_state == -1) {
		        if (destGridX > player.m_defaultGridX) {
		        	destGridX = player.m_defaultGridX;
		        } else if (destGridX == player.m_defaultGridX) {
		        	destGridX = player.m_defaultGridX - m_activeZoomArange[arangePos + 0];
		        }
		    } else if (m_state == 1) {
		        if (destGridX < player.m_defaultGridX) {
		        	destGridX = player.m_defaultGridX;
		        } else if (destGridX == player.m_defaultGridX) {
		        	destGridX = player.m_defaultGridX + m_activeZoomArange[arangePos + 1];
		        }
		    }
	    }
        
	    // In open play, when the target column is within 4 columns behind the hotspot or any
	    // distance ahead of it, a wide player on the ball's side (default row beyond ±5) moves
	    // further out by its zone reach.
	    if (s_matchState == 0 && m_state == 1) {
	    	if (destGridX >= (s_hotspotGridX - 4)) {
	    		if (defaultGridY > 5 && m_attackSide == 1) {
	    			destGridY = (defaultGridY + m_activeZoomArange[arangePos + 3]);
	    		} else if (defaultGridY < -5 && m_attackSide == 0) {
                			destGridY = (defaultGridY - m_activeZoomArange[arangePos + 2]);
                		}
                	}
              }
        
	    // When defending a goal kick, support players stay at least one column behind opponent
	    // player 2's set destination, converted from the opponent's grid into this team's grid.
	    if (s_matchState == 4 && m_state == -1) {
	    	if (destGridX >= PosToGrid(m_opTeam.GridToPos(m_opTeam.m_players[2].m_coachSetDestGridX))) {
	    		destGridX = PosToGrid(m_opTeam.GridToPos(m_opTeam.m_players[2].m_coachSetDestGridX)) - 1;
	    	}
        }
        
	    // First try inside the player's zone; outside open play a second, unlimited search follows
	    // if that fails. selectGoodSpace always assigns a destination, so the second call
	    // overrides the fallback of the first.
	    if (!selectGoodSpace(playerNumber, destGridX, destGridY, true)) {
	    	if (s_matchState != 0) {
	    		selectGoodSpace(playerNumber, destGridX, destGridY, false);
	    	}
	    }
	}

		
	/**
	 * Fills s_towardGridX and s_towardGridY with a target for an attacking run and reports whether
	 * it can be used. Types 0 and 1 pick random cells near the offside line and always return
	 * true; type 2 looks for an opponent close to the ball owner's heading and returns false when
	 * none is found or the target is off the field.
	 */
	private boolean getTowardGrid(int supportType) {
		switch (supportType) {
		// Wide run: a column between max(offside - 2, hotspot) and offside + 1, or 12 to 13 when
		// the offside line is at column 14 or beyond, and a row 8 to 10 deep on the attack side.
		case 0:
			if (m_offsideGridX >= 14) {
					s_towardGridX = Device.random(12,13);
			} else {
				s_towardGridX = Device.random(Math.max((m_offsideGridX - 2), s_hotspotGridX), m_offsideGridX + 1);			
			}
				
			if (m_attackSide == 1) 
				s_towardGridY = Device.random(8,10);
			else 
				s_towardGridY = Device.random(-10,-8);
				
			break;
		// Central run: the same column rule with a window reaching back to offside - 4, and a row
		// from -3 to 3.
		case 1:
			if (m_offsideGridX >= 14) {
					s_towardGridX = Device.random(12,13);
			} else {
				s_towardGridX = Device.random(Math.max((m_offsideGridX - 4), s_hotspotGridX), m_offsideGridX + 1);			
			}
			
			s_towardGridY = Device.random(-3, 3);
			break;
		// Run to get past a blocker: the first outfield opponent with m_disToBall at most 96 whose
		// direction to the ball is within CPlayer.dirIn3 of the owner's heading.
		case 2:
			CPlayer ballOwner = CPlayer.s_ballOwner;
			int opNumber;
			for (opNumber = 1; opNumber < 11; opNumber++) {
				if (m_opTeam.m_players[opNumber].m_disToBall <= 96
						&& CPlayer.dirIn3(ballOwner.m_currDir, m_opTeam.m_players[opNumber].m_dirToBall)) {
					break;
				}
			}
			if (opNumber == 11) {
				return false;
			}
			// Starts from that opponent's cell, moves sideways by two direction steps (the side
			// depends on which side of the owner's heading the opponent stands), then forward
			// along the owner's heading, using CPlayer.parseVector(2, …) for each step.
			CPlayer player = m_opTeam.m_players[opNumber];
			int tempDir = convertDir(ballOwner.m_currDir);
			s_towardGridX = PosToGrid(player.m_posX);
			s_towardGridY = PosToGrid(player.m_posY);
			CPlayer.parseVector(2, tempDir + (CPlayer.s_ballOwner.posClockwiseOfMe(player.m_posX, player.m_posY, CPlayer.s_ballOwner.m_currDir) ? -2 : 2) + 8 & 0x7);
			s_towardGridX += CPlayer.s_vectorX;
			s_towardGridY += CPlayer.s_vectorY;
			CPlayer.parseVector(2, tempDir);
			s_towardGridX += CPlayer.s_vectorX;
			s_towardGridY += CPlayer.s_vectorY;
			return isInPlayfield(s_towardGridX, s_towardGridY);
		}
		
		return true;
	}

	

	public void getMarkPos(int numberOfOpPlayer, int goRangeGrid) {
		// Sets s_markX and s_markY to a point on the line from the opponent toward a fixed point
		// on this team's own end (X = ∓133120, Y = 0), goRangeGrid cells away from the opponent
		// (32 units per cell, 16 units when the range is 0). An opponent closer than that to the
		// fixed point is marked at their own position.
		getPointBetweenTwoPoint(goRangeGrid == 0 ? 1 << 4 : goRangeGrid << 5, m_leftSide ? -133120 : 133120, 0, m_opTeam.m_players[numberOfOpPlayer].m_posX, m_opTeam.m_players[numberOfOpPlayer].m_posY);
		s_markX = s_middlePointX;
		s_markY = s_middlePointY;
	}

	
	/**
	 * Writes into s_middlePointX and s_middlePointY the point that lies distance whole units from
	 * (x2, y2) toward (x1, y1), or (x2, y2) itself when the points are no further apart than that.
	 * Example: from (100 << 8, 0) toward (0, 0) with distance 40 gives (60 << 8, 0).
	 */
	private static void getPointBetweenTwoPoint(int distance, int x1, int y1, int x2, int y2) {
		// Coordinates lose their fraction bits before the distance, so distance is in whole units,
		// while the result keeps the fixed-point scale.
		int tempDis = Device.fastDistance(x2 - x1 >> 8, y2 - y1 >> 8);
		if (tempDis <= distance) {
			s_middlePointX = x2;
			s_middlePointY = y2;
		} else {
			s_middlePointX = (x2 - ((distance * (x2 - x1 >> 8 ))/tempDis << 8));
			s_middlePointY = (y2 - ((distance * (y2 - y1 >> 8 ))/tempDis << 8));
		}
    }

	
	/**
	 * True when the player's cell lies in the box from ballGridX - f_a to ballGridX + f_b and from
	 * ballGridY - f_c to ballGridY + f_d. A negative f_b ends the box before the given column, as
	 * decide uses with (4, -2, 3, 3) to need a player 2 to 4 columns behind the target.
	 */
	private boolean isInZoom(int playerNumber, int ballGridX, int ballGridY, int f_a, int f_b, int f_c, int f_d) {
		return (PosToGrid(m_players[playerNumber].m_posX) >= ballGridX - f_a && PosToGrid(m_players[playerNumber].m_posX) <= ballGridX + f_b && PosToGrid(m_players[playerNumber].m_posY) >= ballGridY - f_c && PosToGrid(m_players[playerNumber].m_posY) <= ballGridY + f_d);
	}

	
	/**
	 * Box test on offsets the caller has already moved into range: the caller adds the box's lower
	 * reach, so the test only needs 0 ≤ x ≤ f_left and 0 ≤ y ≤ f_right. Example: gridX - towardX +
	 * 6 in 0..8 means the player is between 6 columns behind and 2 columns ahead.
	 */
	private boolean isInZoom_Optimized(int ballGridX, int ballGridY, int f_left, int f_right){
		return ballGridX >= 0 && ballGridY >= 0 && ballGridX <= f_left && ballGridY <= f_right;
	}

	
	/**
	 * Tests a cell against the player's active zone, whose four reaches come from
	 * m_activeZoomArange around the default cell; the result depends on m_state and the current
	 * offside column.
	 */
	private boolean isInActiveZoom(int numberOfPlayer, int gridX, int gridY) {
		int defaultGridX = m_players[numberOfPlayer].m_defaultGridX;
		int defaultGridY = m_players[numberOfPlayer].m_defaultGridY;
		int arangePos = numberOfPlayer * 4;
		if (gridX >= (defaultGridX - m_activeZoomArange[arangePos + 0]) && gridX <= (defaultGridX + m_activeZoomArange[arangePos + 1])
			&& gridY >= (defaultGridY - m_activeZoomArange[arangePos + 2]) && gridY <= (defaultGridY + m_activeZoomArange[arangePos + 3])) {
            if (m_state == -1) {
                return true;
            } else {
                // when not defending, stay at most one grid beyond the offside line
                return (gridX <= (m_offsideGridX + 1));
            }
		} else {
			return false;
		}
	}


	/**
	 * Columns 11 and beyond, rows -6 to 6 in this team's mirrored grid.
	 */
	public boolean isInOpForbidden(int numberOfDefender) { //whether the player stands in the opponent's goal area
		int gridX = PosToGrid(m_players[numberOfDefender].m_posX);
		int gridY = PosToGrid(m_players[numberOfDefender].m_posY);
			
		return gridX >= 11 && gridY >= -6 && gridY <= 6;
	}

		
	/**
	 * Same bounds as the field clamp in setGridValue: columns -16 to 16, rows -10 to 10.
	 */
	private boolean isInPlayfield(int gridX, int gridY) {
		return gridX <= 16 && gridX >= -16 && gridY <= 10 && gridY >= -10;
	}


	/**
	 * Gives the player a free cell as close as possible to (towardX, towardY) and claims it
	 * through setPlayerDest. It checks the target first, then rings of growing radius; limited
	 * requires the cell to lie in the player's active zone. If nothing fits it still assigns the
	 * target, or the default cell when the target is off the field, and returns false. Players
	 * placed earlier in a refresh claim their cells first, so the order of calls decides who gets
	 * a contested spot.
	 */
	private boolean selectGoodSpace(int playerNumber, int towardX, int towardY, boolean limited) {
		// Column-major index of the target cell; on the ring walk it is moved by ±1 for a row step
		// and ±21 for a column step.
		int indexOfCenterGrid = (towardX + 16) * 21 + (towardY + 10);
		if (isInPlayfield(towardX, towardY) && s_valueOfGrid[indexOfCenterGrid] == 0) {
			if(!limited || isInActiveZoom(playerNumber, towardX, towardY)) {
				setPlayerDest(playerNumber, towardX, towardY);
				return true;
			}
		}
		
		// At most 8 rings in open play and 16 during restarts.
		int calMaxDistance = s_matchState == 0 ? 8 : 16;
		// walk rings of growing distance around the target grid; one grid column holds 21 cells
		for (int currentDistance = 1; currentDistance <= calMaxDistance; currentDistance++) {
			// Each ring starts at (x, y - r) and first walks r cells toward +X; at each corner the
			// direction turns by 2 (to +Y, -X, -Y, then +X again) and the leg length becomes 2r,
			// so the loop covers all 8r cells and stops back at the start. Example: ring 1 around
			// (0,0) visits (0,-1), (1,-1), (1,0), (1,1), (0,1), (-1,1), (-1,0), (-1,-1).
			int distance = currentDistance;
			int beginX = towardX;
			int beginY = towardY - distance;			
			int lastDirection = 2;
			int deltaX = 1;
			int deltaY = 0;
			int count = 0;	
			int x = beginX;
			int y = beginY;
			// Cell index of the ring's starting point, one row up from the target.
			int index = indexOfCenterGrid - currentDistance;
			
			do {
				// isInPlayfield is tested first, so an index that belongs to an off-field cell is
				// never read.
				if (isInPlayfield(x, y) && s_valueOfGrid[index] == 0 && (!limited || isInActiveZoom(playerNumber, x, y))) {
					// During a defended goal kick a defender's cell must also lie in front of
					// opponent player 2's set destination column, as in getSupportGrid.
					if (s_matchState != 4) {
						setPlayerDest(playerNumber, x, y);
						return true;
					} else {
						if (m_state != -1 || x < PosToGrid(m_opTeam.GridToPos(m_opTeam.m_players[2].m_coachSetDestGridX))) {
							setPlayerDest(playerNumber, x, y);
							return true;
						}						
					}					
				}
				if (count == distance) {
					lastDirection = (lastDirection + 2) & 7;
					deltaX = DIR_TRANSFORM[lastDirection << 1];
					deltaY = DIR_TRANSFORM[(lastDirection << 1) + 1];
					count = 0;
					// After the first corner every leg is twice the radius.
					distance = currentDistance << 1;
				}
				x += deltaX;
				y += deltaY;
				// Keeps the index in step with x and y using the column-major layout.
				if (lastDirection == 0) {
					index--;
				} else if (lastDirection == 4) {
					index++;
				} else if (lastDirection == 2) {
					index += 21;
				} else if (lastDirection == 6) {
					index -= 21;
				}
				count++;
			} while (!(x == beginX && y == beginY));
		}

		// Fallback when every ring is blocked; the destination is still claimed so that later
		// players avoid it.
		if (isInPlayfield(towardX, towardY)) {
			setPlayerDest(playerNumber, towardX, towardY);
		} else {
			setPlayerDest(playerNumber, m_players[playerNumber].m_defaultGridX, m_players[playerNumber].m_defaultGridY);				
		}
		return false;
	}


	/**
	 * Returns the player with the smallest Manhattan distance from its cached cell to (gridX,
	 * gridY) among players that still have no special order: state 0, state 100, or state 12
	 * outside open play. The keeper's distance counts half. If no candidate is closer than 40 it
	 * returns 0, even when skipGK is set. Ties keep the lower number. Since each assignment
	 * changes the chosen player's state, repeated calls during a refresh pick different players.
	 */
	private int findNearstPlayer(int gridX, int gridY, boolean skipGK) {
		int numberOfPlayer = 0;
		int mindistance = 40;
		for (int i = skipGK ? 1 : 0; i < 11; i++) {
			CPlayer player = m_players[i];
			if (player.m_coachSetTacState == 0 || player.m_coachSetTacState == 100 || 
					s_matchState != 0 && player.m_coachSetTacState == 12) {
				int m_deltaX = gridX - player.m_gridX;
				int m_deltaY = gridY - player.m_gridY;
				int distance = (m_deltaX >= 0 ? m_deltaX : -m_deltaX) + (m_deltaY >= 0 ? m_deltaY : -m_deltaY);
				if (i == 0) {
					distance = distance >> 1;
				}
				if (mindistance > distance) {
					mindistance = distance;
					numberOfPlayer = i;
				}
			}
		}
		return numberOfPlayer;
	}
	

	/**
	 * Picks who goes for a loose ball: a teammate already running with the ball fast, then this
	 * team's waiting one-two player unless it was the last to touch the ball, then, for the human
	 * team, the through-ball receiver; otherwise the player nearest the hotspot. The keeper is
	 * skipped when defending or when the ball is not heading into this team's own goal zone.
	 */
	private int getGoForBallPlayerID() {
		int playerID;
		if (CPlayer.s_ballFastOwner != null
				&& CPlayer.s_ballFastOwner.m_myTeam.m_ID == m_ID)
			playerID = CPlayer.s_ballFastOwner.m_Number;
		 else if (CPlayer.s_oneTwoPlayer[m_ID] != null
				&& CPlayer.s_oneTwoPlayer[m_ID] != CPlayer.s_ballLastOwner)
			playerID = CPlayer.s_oneTwoPlayer[m_ID].m_Number;
		 else if (m_type == 0 && s_throughReceiverID != -1)
			playerID = m_players[s_throughReceiverID].m_Number;
		else {
			playerID = findNearstPlayer(s_hotspotGridX, s_hotspotGridY,
					(m_state == -1 || !isPointInMyFBZ(Actor.s_football.m_destX, Actor.s_football.m_destY)));
		}
		
		return playerID;
	}


	/**
	 * Stores the coach destination for a player and claims cells around it. During a defended
	 * corner, role 3 players are pulled toward column -16 and every row is narrowed to 3/4: column
	 * 4 becomes ((20 * 3) >> 2) - 16 = -1, row 8 becomes 6.
	 */
	private void setPlayerDest(int playerID, int destGridX, int destGridY) {
		if (s_matchState == 5
				&& m_state == -1) {
			// 后卫边路拉宽
			if (m_players[playerID].m_role == 3) {
				destGridX = (((destGridX + 16) * 3) >> 2) - 16;
			}			
			// 全线前提摧毁对方进攻
			destGridY = (destGridY * 3) >> 2;
		}

		// A target beyond the offside column is moved back to that column when Device.random(0, 9)
		// returns 6 or less. The claim below uses the destination as passed in, so it may sit one
		// or more columns ahead of the stored value.
		if (destGridX > m_offsideGridX && Device.random(0, 9) <= 6)
			m_players[playerID].m_coachSetDestGridX = m_offsideGridX;
		else
			m_players[playerID].m_coachSetDestGridX = destGridX;

		m_players[playerID].m_coachSetDestGridY = destGridY;

		// Claim radius: 0 (one cell) for set pieces in period 0, 1 (3×3) when defending, 2 (5×5)
		// otherwise.
		int tagMode = 2;
			
		if(s_period == 0
				&& s_matchState != 0)
			tagMode=0; 
		else if(m_state == -1)
			tagMode=1;

		setGridValue(destGridX, destGridY, tagMode, m_ID + 1, -1, false);

	}

	
	/**
	 * Recomputes open-play orders. It sets the hotspot, clears the grid claims, lets the keeper
	 * choose its state, resets outfield players to SUPPORT and then hands out special roles in
	 * order: the ball chaser, attacking runners when in possession, or pressers and markers when
	 * defending, and a marker for a waiting one-two player. Players still without a role get
	 * support cells from setNewOrder(false) here and from refreshCoachOrder_step2 later.
	 */
	private void refreshCoachOrder_step1() {
		int tmp_Y;
		int tmp_X;

		// Cached cells must be fresh, since findNearstPlayer and the zone tests read them.
		calGridCoordinates();

		m_needRefresh = false;

		if (CPlayer.s_ballOwner != null) {
			s_hotspotGridX = PosToGrid(CPlayer.s_ballOwner.m_posX);
			s_hotspotGridY = PosToGrid(CPlayer.s_ballOwner.m_posY);
			// While the keeper holds the ball, default positions are rebuilt around a fixed column
			// (defend line + 6 or attack line - 4) instead of the ball.
			if (Actor.s_ball_heldbygk) {
				setDefaultPosition((m_state == -1) ? m_defendGridLine
						+ 6
						: m_attackGridLine - 4);
			}
		} else {
			//for those who can not get the ball

			s_hotspotGridX = PosToGrid(Actor.s_football.m_destX);
			s_hotspotGridY = PosToGrid(Actor.s_football.m_destY);
			if (CPlayer.s_ballFastOwner != null) {
				// With a teammate or opponent running with the ball fast, the hotspot moves 4
				// columns forward when attacking and back when defending, since m_state is ±1.
				s_hotspotGridX += m_state * 4;// 处于抢球状态
			}

		}
		// reset all grid values
		System.arraycopy(Device.s_array0_byte, 0, this.s_valueOfGrid, 0, this.s_valueOfGrid.length);
		
		// The keeper's order is chosen first so its state is final before the outfield roles are
		// given out.
		gkRefreshCoachOrder();

		// Outfield players become candidates again for findNearstPlayer; the keeper keeps the
		// state set just above.
		for (int i = 1; i < 11; i++) {
			m_players[i].m_coachSetTacState = 0;
		}

		if (CPlayer.s_ballOwner == null) {
			
			// Loose ball: exactly one player is sent for it, and its m_destX and m_destY are set
			// here rather than through the grid.
			int goFor3 = getGoForBallPlayerID();
			CPlayer gForBall = m_players[goFor3];

			if (CPlayer.s_ballFastOwner == null && gForBall != CPlayer.s_ballLastOwner) {
				gForBall.setBallReceiver();
			}
			// If the keeper is chosen it rushes out; when defending, an outfield player is also
			// sent, and the keeper's new state keeps it from being picked again by the
			// nearest-player search.
			if (gForBall.m_Number == 0) {
				gForBall.m_coachSetTacState = 101;
				if (m_state == -1) {
					goFor3 = getGoForBallPlayerID();
					gForBall = m_players[goFor3];
					gForBall.m_coachSetTacState = 1;
				}
			} else {
				gForBall.m_coachSetTacState = 1;
			}			

			// An attacker runs to the ball's destination, or, for ball states 1 and 10 without the
			// new pointing system, to the point rcvSelectpoint picks for action 0.
			if (m_state == 1) {
				tmp_X = Actor.s_football.m_destX;
				tmp_Y = Actor.s_football.m_destY;

				if ((Actor.s_ball_state == 1 || Actor.s_ball_state == 10)
						&& !m_rcvUseNewPointingSystem) {
					rcvSelectpoint(0);

					tmp_X = m_rcvGoAndKickX;
					tmp_Y = m_rcvGoAndKickY;
				}

				gForBall.m_destX = tmp_X;
				gForBall.m_destY = tmp_Y;
			} else {
				if (CPlayer.s_ballFastOwner == null) {
					tmp_X = Actor.s_football.m_destX;
					tmp_Y = Actor.s_football.m_destY;

					// intercept the opponent's ball at the first future point this player can reach in time
					if ((Actor.s_ball_state == 0)
							&& (CPlayer.s_ballLastOwner != null && CPlayer.s_ballLastOwner.m_myTeam.m_ID != m_ID)) 
					{
						// Frames are scanned from the current one to at most 93; the first frame
						// the chaser can reach with more than 4 frames to spare is taken, and the
						// scan stops once Actor.ballOverPointOn reports the ball over its
						// destination.
						for (int i = Actor.s_ctrFutureBallFrame; i < 94; i++) {
							if (Actor
									.ballOverPointOn(
											Actor.s_football.m_destX,
											Actor.s_football.m_destY,
											i - Actor.s_ctrFutureBallFrame)) {
								break;
							}

							if (CPlayer
									.getRunFrames(
											gForBall.m_speed,
											gForBall.m_posX,
											gForBall.m_posY,
											Actor.s_futureBallPosX[i],
											Actor.s_futureBallPosY[i]) + 4 < i) {
								tmp_X = Actor.s_futureBallPosX[i];
								tmp_Y = Actor.s_futureBallPosY[i];
								break;
							}
						}
					} 

					// CPU teams at difficulty 0 aim at a random neighbouring cell, CPU teams at
					// difficulty 2 at the exact point, and everyone else at the right cell with a
					// random offset.
					if (m_type == 1
							&& Device.s_matchDifficult == 0) {
						gForBall.m_destX = GridToPosRandom(PosToGrid(tmp_X)
								+ Device.random(-1, 1));
						gForBall.m_destY = GridToPosRandom(PosToGrid(tmp_Y)
								+ Device.random(-1, 1));
							
					} else if (m_type == 1
							&& Device.s_matchDifficult == 2) {
						gForBall.m_destX = tmp_X;
						gForBall.m_destY = tmp_Y;
					} else {
						gForBall.m_destX = GridToPosRandom(PosToGrid(tmp_X));
						gForBall.m_destY = GridToPosRandom(PosToGrid(tmp_Y));
					}
				} else {	
					// Chasing a player who runs with the ball fast: the target is ahead of that
					// player along its velocity, as far ahead as the chaser currently is from it.
					CPlayer.parseVector(
							Device.fastDistance(gForBall.m_posX
									- CPlayer.s_ballFastOwner.m_posX,
									gForBall.m_posY
											- CPlayer.s_ballFastOwner.m_posY),
									CPlayer.s_ballFastOwner.m_vX,
									CPlayer.s_ballFastOwner.m_vY);

					gForBall.m_destX = CPlayer.s_ballFastOwner.m_posX
							+ CPlayer.s_vectorX;
					gForBall.m_destY = CPlayer.s_ballFastOwner.m_posY
							+ CPlayer.s_vectorY;
					
				}
			}

		} else { 
			//CPlayer.s_ballOwner != null

			if (m_state == 1) {
				// An outfield owner becomes WITH_BALL; its queue is cleared unless it is already
				// going for the ball or with it, so it decides afresh.
				if (CPlayer.s_ballOwner.m_Number != 0) {
					CPlayer.s_ballOwner.m_coachSetTacState = 5;

					if (CPlayer.s_ballOwner.m_tacState != 1
							&& CPlayer.s_ballOwner.m_tacState != 5) {
						deleteAllCommand(CPlayer.s_ballOwner.m_Number);
					}
				}
			}
		}

		// Open play with the ball held by an outfield player: roles for runners or defenders
		// follow.
		if (CPlayer.s_ballOwner != null && !Actor.s_ball_heldbygk) {
			if (m_state == 1) {
				if (PosToGrid(CPlayer.s_ballOwner.m_posY) >= 0) {
					m_attackSide = 1;
				} else {
					m_attackSide = 0;
				}


				// First a run past the blocker, taken by the nearest player only if it is between
				// 6 columns behind and 2 ahead and within 4 rows of the target.
				if (getTowardGrid(2)) {
					int nearestRec2 = findNearstPlayer(s_towardGridX, s_towardGridY,
							true);

					if (isInZoom_Optimized(m_players[nearestRec2].m_gridX
							- s_towardGridX + 6, m_players[nearestRec2].m_gridY
							- s_towardGridY + 4, 8, 8)) {
						m_players[nearestRec2].m_coachSetTacState = 3;

						selectGoodSpace(nearestRec2, s_towardGridX, s_towardGridY,
								false);
					}
				}

				// min_ty asks for a wide runner and min_tx counts central runners: a wide run is
				// only wanted when the hotspot is central (rows -6 to 6) or not deep (column 11 or
				// less), three central runs are always tried, and a ball owner with m_character 4
				// adds a fourth.
				int min_tx;
				int min_ty;
				if (s_hotspotGridY < 7
						&& s_hotspotGridY > -7
						|| s_hotspotGridX <= 11) {
					min_ty = 1;
					min_tx = 3;
				}
				else{
					min_ty = 0;
					min_tx = 3;
				}

				if (CPlayer.s_ballOwner.m_character == 4) {
					min_tx++;
				}

				if (min_ty != 0) {
					getTowardGrid(0);

					int nearestRec = findNearstPlayer(s_towardGridX, s_towardGridY,
							true);

					// The wide runner must be up to 16 columns behind or 1 ahead and within 3 rows
					// of the target.
					if (isInZoom_Optimized(m_players[nearestRec].m_gridX
							- s_towardGridX + 16,
							m_players[nearestRec].m_gridY - s_towardGridY
									+ 3,
									17, 6)) {
						m_players[nearestRec].m_coachSetTacState = 2;
						selectGoodSpace(nearestRec, s_towardGridX, s_towardGridY,
								false);
					}

				}

				// Each central run draws a new random target, and the nearest player must be up to
				// 8 columns behind or 1 ahead and within 2 rows.
				for (int i = 0; i < min_tx; i++) {
					getTowardGrid(1);

					int nearestRec = findNearstPlayer(s_towardGridX, s_towardGridY,
							true);

					if (isInZoom_Optimized(m_players[nearestRec].m_gridX
							- s_towardGridX + 8,
							m_players[nearestRec].m_gridY - s_towardGridY
									+ 2,
									9, 4)) {
						m_players[nearestRec].m_coachSetTacState = 4;

						selectGoodSpace(nearestRec, s_towardGridX, s_towardGridY,
								false);
					}
				}
			} else {

				// Defending: the ball owner's column picks the scheme. Behind column -8 gives type
				// 1, behind column 4 type 2, and further forward type 3, which skips the early
				// press and the threat marking.
				int defenceType;
				int lasttime;
				if (s_hotspotGridX < -8) {
					defenceType = 1;
					lasttime = 1;
				} else if (s_hotspotGridX < 4) {
					defenceType = 2;
					lasttime = 1;
				} else {
					defenceType = 3;
					lasttime = 0;
				}

				m_havePressPlayer = false;

				// A CPU team presses with the player nearest the ball owner if that player is up
				// to 6 columns behind or 2 ahead and within 6 rows.
				if (m_type != 0 && lasttime != 0) {

					if (isInPlayfield(s_hotspotGridX, s_hotspotGridY)) {
						int nearestRecN = findNearstPlayer(s_hotspotGridX, s_hotspotGridY, true);

						if (isInZoom_Optimized(m_players[nearestRecN].m_gridX
								- s_hotspotGridX + 6,
										m_players[nearestRecN].m_gridY - s_hotspotGridY
												+ 6,
												8,
												12)) {
							m_players[nearestRecN].m_coachSetTacState = 7;

							selectGoodSpace(nearestRecN, s_hotspotGridX, s_hotspotGridY,
									false);
							m_havePressPlayer = true;
						}
					}
				}

				// The ball owner is marked from 4 cells toward this team's own end.
				getMarkPos(CPlayer.s_ballOwner.m_Number, 4);

				tmp_X = PosToGrid(s_markX);
				tmp_Y = PosToGrid(s_markY);
				if (isInPlayfield(tmp_X, tmp_Y)) {
					int nearestRec2 = findNearstPlayer(tmp_X, tmp_Y, true);
					if (isInZoom_Optimized(m_players[nearestRec2].m_gridX - tmp_X
							+ 6,
							m_players[nearestRec2].m_gridY - tmp_Y
									+ 4,
									8, 8)) {
						m_players[nearestRec2].m_coachSetTacState = 8;
						m_players[nearestRec2].m_coachSetMarkID = CPlayer.s_ballOwner.m_Number;

						selectGoodSpace(nearestRec2, tmp_X, tmp_Y, false);
					}
				}

				// If nobody was sent to press and the owner has held the ball for 30 or more
				// frames, a CPU team sends the nearest player without a box check.
				if (m_type != 0 && !m_havePressPlayer
						&& CPlayer.s_ctrWithBall >= 30) {
					int nearestRec2 = findNearstPlayer(s_hotspotGridX, s_hotspotGridY,
							true);

					m_players[nearestRec2].m_coachSetTacState = 7;

					selectGoodSpace(nearestRec2, s_hotspotGridX, s_hotspotGridY,
							false);
					m_havePressPlayer = true;
				}

				if (defenceType != 3) {
					//开始威胁判断

					for (int i = 1; i < 11; i++) {
						// Marks other opponents who threaten: those near the offside line in the
						// middle rows, wide runners when the ball is deep, and central runners.
						// Several markers may aim at nearby cells since each is placed through
						// selectGoodSpace in turn.
						CPlayer op = m_opTeam.m_players[i];

						if (CPlayer.s_ballOwner.m_Number == i)
							continue;

						int tacticState = op.m_tacState;

						// The opponent's column is measured in their own grid, matching
						// m_opTeam.m_offsideGridX, while the row uses this team's grid.
						tmp_X = m_opTeam.PosToGrid(op.m_posX);
						tmp_Y = PosToGrid(op.m_posY);

						if (tmp_X >= m_opTeam.m_offsideGridX - 2// 近身威胁
								&& tmp_X <= m_opTeam.m_offsideGridX + 1
								&& Math.abs(tmp_Y) < 5
								|| tacticState == 2 && defenceType == 1
								|| tacticState == 4) {
							// 撤退防线，开始盯防,允许重叠

							getMarkPos(i, 2);

							tmp_X = PosToGrid(s_markX);
							tmp_Y = PosToGrid(s_markY);

							if (isInPlayfield(tmp_X, tmp_Y)) {
								int nearestRec2 = findNearstPlayer(tmp_X, tmp_Y, true);

								if (isInZoom_Optimized(
										m_players[nearestRec2].m_gridX - tmp_X
												+ 6,
												m_players[nearestRec2].m_gridY - tmp_Y
														+ 6,
														8,
														12)) {
									m_players[nearestRec2].m_coachSetTacState = 8;
									m_players[nearestRec2].m_coachSetMarkID = i;
									selectGoodSpace(nearestRec2, tmp_X, tmp_Y, false);
								}
							}
						}
					}
				}
			}
		}

		// mark the opponent waiting in a one-two
		if (CPlayer.s_oneTwoPlayer[1 - m_ID] != null
				&& CPlayer.s_oneTwoPlayer[1 - m_ID].m_tacState == 4) {
			// Marked from 1 cell, tighter than the marking of ordinary threats.
			int dongshanID = CPlayer.s_oneTwoPlayer[1 - m_ID].m_Number;

			getMarkPos(dongshanID, 1);

			tmp_X = PosToGrid(s_markX);
			tmp_Y = PosToGrid(s_markY);

			if (isInPlayfield(tmp_X, tmp_Y)) {
				int nearestRec2 = findNearstPlayer(tmp_X, tmp_Y, true);
				if (isInZoom_Optimized(m_players[nearestRec2].m_gridX - tmp_X
						+ 6,
						m_players[nearestRec2].m_gridY - tmp_Y
								+ 6,
								8,
								12)) {
					m_players[nearestRec2].m_coachSetTacState = 8;
					m_players[nearestRec2].m_coachSetMarkID = dongshanID;
					selectGoodSpace(nearestRec2, tmp_X, tmp_Y, false);
				}
			}
		}
		
		// 特殊情况下处理
		if (Device.s_whichHalf == 99) {
			// With Device.s_whichHalf 99, every player is taken out of coach control.
			for (int i = 0; i < 11; i++) {
				m_players[i].m_coachSetTacState = -1;
			}
		}

		// Gives orders to players whose coach state or current state is not plain support; settled
		// support players are left to refreshCoachOrder_step2.
		setNewOrder(false);

	}

	

	/**
	 * Second half of an open-play refresh: support cells for players who were already supporting
	 * and still are, run after step1 to spread the work over frames.
	 */
	private void refreshCoachOrder_step2() {

		calGridCoordinates();

		// Cells are cached again because a frame may have passed since step1.
		setNewOrder(true);

	}



	/**
	 * Decides which outfield players get a changed order and how long they wait before obeying.
	 * checkCoachTac true handles only players whose coach and current states are both 0 and always
	 * computes their support cell; false handles every other player and computes a support cell
	 * only for those whose coach state is 0.
	 */
	private void setNewOrder(boolean checkCoachTac) {

		for (int i = 1; i < 11; i++) {
			CPlayer curPlayer = m_players[i];

			if (checkCoachTac == (curPlayer.m_coachSetTacState == 0 && curPlayer.m_tacState == 0)) {
				// no need to find support point if the player has tactical
				// command:
				if (checkCoachTac || curPlayer.m_coachSetTacState == 0) {
					getSupportGrid(i);
				}

				// A change of state is always a new order; within the same state, chasing,
				// with-ball and pressing never count as new, marking counts only when the marked
				// player changes, and other states count only when the target cell changes.
				if (curPlayer.m_tacState != curPlayer.m_coachSetTacState) {
					m_haveNewOrder[i] = true;

				} else {
					switch (curPlayer.m_coachSetTacState) {
					case 5:
					case 1:
					case 7:
					m_haveNewOrder[i] = false;
					break;

					case 8:
					//Check if assigned marking is different.
					m_haveNewOrder[i] = (curPlayer.m_markID != curPlayer.m_coachSetMarkID);
					break;

					default:
					m_haveNewOrder[i] = ((curPlayer.m_destGridX != curPlayer.m_coachSetDestGridX) || (curPlayer.m_destGridY != curPlayer.m_coachSetDestGridY));
					}
				}

				if (m_haveNewOrder[i]) {
					// The delay starts as the distance to the ball in cells (1 << 13 units each),
					// kept between 1 and 15. Example: 10 cells when defending gives 10 + 6 = 16,
					// halved to 8 with the ball in column 8 or less, then halved to 4 for a CPU
					// team at difficulty 2.
					int tx = curPlayer.m_disToBall >> 13;

					if (tx == 0) {
						tx = 1;
					} else if (tx >= 15) {
						tx = 15;
					}

					// Attackers react four times faster than the raw value; defenders get 6 more
					// and are then halved near their own goal or at difficulty 2.
					if (m_state == 1) {
						tx >>= 2;
					} else {
						tx += 6;

						if (PosToGrid(Actor.s_football.m_posX) <= 8
								|| Device.s_matchDifficult == 2) {
							tx >>= 1;
						}
					}

					// reaction delay by difficulty
					if (m_type == 1) {
						if (Device.s_matchDifficult == 1) {
							tx -= tx >> 2;
						} else if (Device.s_matchDifficult == 2) {
							tx >>= 1;
						}
					}
					m_respondNewOrderTime[i] = tx;//球员行动延时，与球距等相关
				}

			}
		}
	}

	
	/**
	 * Called each frame for a defender; returns true when it took over the player's queue because
	 * the opponent owner is within 5120 of it in open play with no wait command running. Within
	 * control range it queues a tackle or slide tackle, preceded at difficulty 0 by a short wait
	 * in some cases; further away it runs to a tackle point. It can return true with nothing
	 * queued, which makes the player stand that frame.
	 */
	private boolean tryToDefend(int playerID) {
		CPlayer p = m_players[playerID];

		// 不远的范围内有人抢
		if (p.m_disToBall <= 5120

		&& CPlayer.s_ballOwner != null
				&& CPlayer.s_ballOwner.m_myTeam.m_ID != p.m_myTeam.m_ID

				&& !Actor.s_ball_heldbygk && s_matchState == 0
				&& m_commandList[(playerID << 4)] != 12 // 无盖帽动作
				) {
			// Old commands are dropped so the tackle starts at once.
			deleteAllCommand(playerID);

			if (p.m_disToBall <= p.m_controlRange) {
					
				// At difficulty 0 a wait of 6 comes first when the owner is moving, the ball is in
				// the half on +X for a left-side team or -X otherwise, the owner is not a keeper
				// and the defender is not in the owner's facing direction — or whenever the owner
				// has had the ball for under 20 frames.
				if (Device.s_matchDifficult == 0 
						&& ((CPlayer.s_ballOwner.m_vX != 0 || CPlayer.s_ballOwner.m_vY != 0) // 
								&& ((this.m_leftSide) ? (Actor.s_football.m_posX > 0) : (Actor.s_football.m_posX < 0)) // 主动进攻
								&& CPlayer.s_ballOwner.m_Number  != 0// 非守门员持球
								&& !CPlayer.dirIn3(CPlayer.s_ballOwner.m_currDir, CPlayer.dirTo(p.m_posX - CPlayer.s_ballOwner.m_posX, p.m_posY - CPlayer.s_ballOwner.m_posY)) // 不在背后 
								|| CPlayer.s_ctrWithBall < 20)) {
						addCommand(playerID, 12, -1,
								-1, 6);
				}

					// 背后断球
					if (CPlayer.dirIn3(CPlayer.s_ballOwner.m_currDir, p.m_currDir)  ) {
						// When the defender faces roughly the same way as the owner it is coming
						// from behind, so a slide tackle is used 10% of the time instead of 30%.
						if (Device.random(1, 100) <= 10) {
							// 10%冲撞
							addCommand(playerID, 8,
									-1, -1, -1);
						} else {
							// 90%抢球
							addCommand(playerID, 7,
									-1, -1, -1);
						}
					} else {
						if (Device.random(1, 100) <= 30) {
							// 30%冲撞
							addCommand(playerID, 8,
									-1, -1, -1);
						} else {
							// 70%抢球
							addCommand(playerID, 7,
									-1, -1, -1);
						}
					}

			} else if (Device.s_matchDifficult != 0
				|| CPlayer.s_ballOwner.m_vX == 0 && CPlayer.s_ballOwner.m_vY == 0
				&& CPlayer.s_ctrWithBall > 20
				|| CPlayer.s_ballOwner.m_Number == 0) {
					
					// Out of reach: at difficulty 0 the run follows a wait of 4, except against a
					// keeper.
					if (Device.s_matchDifficult == 0
						&& CPlayer.s_ballOwner.m_Number != 0) {
						addCommand(playerID, 12, -1,
								-1, 4);
					}
					// run to possessor and tackle
					gotoTackle(playerID);
				}


			return true;

		}

		return false;

	}

	
	/**
	 * Runs toward the predicted tackle point and, below difficulty 2, adds a tackle or slide
	 * tackle after the run; at difficulty 2 only the run is queued. Nothing is queued when the
	 * point lies straight beyond the player as seen from the owner.
	 */
	private void gotoTackle(int playerID) {
		
		computeTacklePoint(playerID,CPlayer.s_ballOwner.m_Number);
		CPlayer p= m_players[playerID];
		// Equal directions mean the owner, the player and the point are in a row in that order, so
		// the owner is coming toward the player.
		if(CPlayer.dirTo(p.m_posX - CPlayer.s_ballOwner.m_posX, p.m_posY - CPlayer.s_ballOwner.m_posY) == CPlayer.dirTo(tacklePointX - p.m_posX , tacklePointY - p.m_posY)) 
		{
			return ;
		}
		// Run command to the tackle point.
		addCommand(playerID,1,tacklePointX,tacklePointY, -1);
		if (Device.s_matchDifficult != 2) {
			if (CPlayer.dirIn3(CPlayer.s_ballOwner.m_currDir,p.m_currDir)) {

				if (Device.random(1,100) <= 10) {
					//10%冲撞
					addCommand(playerID,8,-1,-1,-1);
				} else {
					//90%抢球
					addCommand(playerID,7,-1,-1,-1);
				}	
			} else {
				if (Device.random(1,100) <= 30) {
					//30%冲撞
					addCommand(playerID,8,-1,-1,-1);
				} else {
					//70%抢球
					addCommand(playerID,7,-1,-1,-1);
				}	
			}
		} 
	}

	
	/**
	 * Predicts where the opponent ballID will be after 5, 7 or 9 frames of its current velocity,
	 * plus 768 ahead along its heading, and stores it in tacklePointX and tacklePointY. The
	 * opponent is always read from the other team.
	 */
	public void computeTacklePoint(int tackID,int ballID){
		
		CPlayer p1=m_players[tackID];
		CPlayer b1=s_teams[1-m_ID].m_players[ballID];
		// (dirToBall + 4) & 7 is the direction from the ball to the tackler; a small difference
		// from the owner's heading means the owner runs toward the tackler, so a shorter
		// look-ahead is used.
		int dif = CPlayer.dirDifference((p1.m_dirToBall + 4) & 0x7, b1.m_currDir);
		int frames =0;
		if(dif >=-1 && dif <=1 ){
			frames = 5;
		}else if(-2 == dif  || dif == 2){
			frames = 7;
		}else{
			frames = 9;
		}
		
		// Example: an owner with m_vX 512 and dif 0 gives tacklePointX = m_posX + 2560, before the
		// heading offset.
		tacklePointX = b1.m_posX + b1.m_vX * frames  ;
		tacklePointY = b1.m_posY + b1.m_vY * frames  ;
		
		CPlayer.parseVector(768, b1.m_currDir);
		tacklePointX += CPlayer.s_vectorX;
		tacklePointY += CPlayer.s_vectorY;
	}


	//下达教练指令， 确定各球员的[目位置 m_destX]
		private void takeCoachOrder() {
			// Turns every player's coach order into commands, from player 10 down to the keeper.
			// Focused players are left to input, and one-two runners and through-ball receivers
			// get special runs first; then a new coach state is either taken at once or, for
			// open-play support orders, only after canDoNewOrderNow allows it, and each state's
			// case queues or refreshes commands.
			int j, nSpeed;
			int choice, kickMode;
			int newOrderFlag;
			CPlayer p;
			
			for (j=10; j>=0; j--) {
				p = m_players[j];
				
				// 焦点球员不由教练指令控制
				if (p.m_isFocus && (!s_isGKSavingPenalty || this==s_kickTeam)) {
					// State -1 makes updateTeamAI skip this player's queue; during restarts the
					// destination is still set so the player has a target when control returns.
					p.m_tacState = -1;
					
					if (s_matchState != 0) {
						p.m_destX = GridToPosRandom(p.m_destGridX);
						p.m_destY = GridToPosRandom(p.m_destGridY);
					}
					continue;
				}
				
				// 直传接球队员跑向越位线
				if (m_type == 0 && CPlayer.s_radar == 5 && CPlayer.s_power == 3 && s_potentialPlayer != null && s_potentialPlayer.m_Number == j) {
					// The receiver runs to one cell past the offside line at its current Y, and
					// s_throughReceiverID lets getGoForBallPlayerID choose it once the ball is
					// loose.
					deleteAllCommand(j);
					s_throughReceiverID = j;
					addCommand(j, 1, GridToPosRandom(m_offsideGridX + 1), s_potentialPlayer.m_posY, 1);
					continue;
				}
				
				// 二过一的传球队员
				if (CPlayer.s_oneTwoPlayer[m_ID]!=null && CPlayer.s_oneTwoPlayer[m_ID]==p && !p.m_isBallReceiver) {					
					// When attacking, the one-two passer runs up to 8 columns forward, kept
					// between column 0 and one past the offside line. Example: column 3 with the
					// offside line at 9 gives min(11, 10) = 10. It then waits for the run to
					// finish before the one-two link is cleared.
					if (m_state == 1) {
						// 开始前插
						if ( p.m_startToRunFor12 ) {
						
							deleteAllCommand(j);
							int runGridX = Device.limit(PosToGrid(p.m_posX) + 8, 0, m_offsideGridX + 1);
							addCommand(j, 1, GridToPosRandom(runGridX), p.m_posY, 1);
							p.m_startToRunFor12 = false;
							// TOWARD_GOAL, so refreshCoachOrder_step1 on the other side treats it
							// as a threat and marks it.
							p.m_tacState = 4;
							continue;
							
						}
						// 等待指令完毕
						if (m_commandIndex[j] != 0)
							continue;
						// Run finished: the one-two ends; when not attacking it ends at once.
						CPlayer.s_oneTwoPlayer[m_ID] = null;
					}
					else
						CPlayer.s_oneTwoPlayer[m_ID] = null;
				}				
				
				// 1 when an order was applied this frame; the cases below restart their commands
				// only then.
				newOrderFlag = 0;
				
				// 门将优先执行新命令
				if (j==0 && m_haveNewOrder[j] && (s_matchState==0||s_period!=0)) {
					// The keeper applies a new order at once in open play and after period 0 of a
					// restart.
					newOrderFlag = 1;
					p.m_tacState = p.m_coachSetTacState;
					m_haveNewOrder[j] = false;
				}
				// 每个在场球员赛前都可发指令
				else if (p.m_coachSetTacState!=5 && p.m_coachSetTacState!=1 && p.m_coachSetTacState!=3 && p.m_coachSetTacState!=7 && p.m_coachSetTacState!=8 && s_matchState==0) {
					// Open-play positional orders wait for canDoNewOrderNow, but a player leaving
					// an active state or coming back from -1 drops its commands and switches state
					// at once, so it stops what it was doing while the new target waits.
					if (m_haveNewOrder[j]) {
						if ( p.m_tacState==5 || p.m_tacState==1 || p.m_tacState==7 || p.m_tacState==8
								|| p.m_tacState==-1 || p.m_coachSetTacState==3 ) {
							deleteAllCommand(j);
							p.m_tacState = p.m_coachSetTacState;
						}
						
						if (canDoNewOrderNow(j)) {
							p.m_tacState = p.m_coachSetTacState;
							p.m_destGridX = p.m_coachSetDestGridX;
							p.m_destGridY = p.m_coachSetDestGridY;
							
							// The run target is a random point in the chosen cell.
							p.m_destX = GridToPosRandom(p.m_destGridX);
							p.m_destY = GridToPosRandom(p.m_destGridY);
							newOrderFlag = 1;
						}
					}
				}
				else {
					// Active roles and all restart orders are applied without delay; GO_FOR_BALL
					// keeps the exact m_destX and m_destY chosen in refreshCoachOrder_step1.
					p.m_tacState = p.m_coachSetTacState;
					
					if (m_haveNewOrder[j]) {									
						newOrderFlag = 1;
						
						if (p.m_coachSetTacState != 1) {
							p.m_destGridX = p.m_coachSetDestGridX;
							p.m_destGridY = p.m_coachSetDestGridY;
							
							p.m_destX = GridToPosRandom(p.m_destGridX);
							p.m_destY = GridToPosRandom(p.m_destGridY);
						}
						if(p.m_coachSetTacState == 8)
							p.m_markID = p.m_coachSetMarkID;
					} 
				}
				
				if (newOrderFlag!=0)
					m_haveNewOrder[j] = false;
			
				// 门将单独处理
				if (j==0 && (s_matchState==0||s_period!=0))
				{
					// The keeper's behaviour is handled separately in open play and after period
					// 0.
					gkTakeCoachOrder(p, p.m_disToBall);
					continue;
				}		
				
				switch (p.m_tacState) {
					case 0:
					case 2:
					case 3:
					case 4:
					case 10:
					
						// Field players stop moving while a penalty is being taken.
						if (s_matchState == 8) {
							deleteAllCommand(j);
							continue;
						}
						// 防守
						if (m_state==-1 && tryToDefend(j))
							continue;
					
						// 新指令
						if (newOrderFlag != 0) {
							// A new order means: run to the new point, then turn.
							deleteAllCommand(j);
							addCommand(j, 1, p.m_destX, p.m_destY, -1);
							addCommand(j, 6, -1, -1, -1);
							continue;
						}

						// 等待指令完毕							
						if (m_commandIndex[j] != 0)
							continue;
						
						// Ball held: attackers adjust their spot; everyone else waits for the next
						// order.
						if (CPlayer.s_ballOwner != null) {
							// 配合持球队员攻击
							if (m_state == 1) {
								int toP, toY, dir;
								
								// Every 20th tick a player caught beyond the offside line steps
								// back to one column before it, keeping its row.
								if (PosToGrid(p.m_posX) > m_offsideGridX && (Device.s_tickCounter%20L) == 0L) {
									toP = m_offsideGridX - 1;
									toY = PosToGrid(p.m_posY);
									
									if (isInPlayfield(toP, toY)) {
										addCommand(j, 1, GridToPosRandom(toP), GridToPosRandom(toY), -1);
										addTurnCommand(j);
									}
									continue;
								}
								
								// Within 16384 (two cells) of the ball, every 5th tick a supporter
								// steps one cell square to the owner's heading, on the side it
								// already stands, to open a passing line.
								if (p.m_disToBall <= 16384 && (Device.s_tickCounter%5L) == 0L) {
									if (CPlayer.s_ballOwner.posClockwiseOfMe(p.m_posX, p.m_posY, CPlayer.s_ballOwner.m_currDir))
										dir = convertDir(CPlayer.s_ballOwner.m_currDir) + 2;								
									else
										dir = convertDir(CPlayer.s_ballOwner.m_currDir) - 2;
									
									dir &= 7;
									toP = PosToGrid(p.m_posX) + DIR_TRANSFORM[2*dir];
									toY = PosToGrid(p.m_posY) + DIR_TRANSFORM[2*dir + 1];
													
									if (isInPlayfield(toP, toY)) {	
										addCommand(j, 1, GridToPosRandom(toP), GridToPosRandom(toY), -1);
										addTurnCommand(j);
									}
								}
							}
							continue;
						}
						
						// Loose ball and nothing queued: just turn.
						addCommand(j, 6, -1, -1, -1);
						break;
					
					// 支援接应
					case 1:					
						// The human team's chaser gets no coach commands here.
						if (m_type == 0)
							break;
						
						// A CPU receiver that will meet the ball within 4 frames, or can trap it
						// now, plans the whole action at once: an optional turn, a trap, then the
						// chosen pass, dribble, shot or wait.
						if (!m_rcvUseNewPointingSystem && (p.ballOverMeIn(4) || p.canTrap()))
						{
							if (m_commandIndex[j] != 0)
								continue;
							
							int scores;
							
							// A dribble weight of 1 when the ball is in state 1 or 10 makes a
							// first-time pass or shot more likely than a dribble.
							if (Actor.s_ball_state==1 || Actor.s_ball_state==10)
								m_dribbleScore = 1;
							else
								m_dribbleScore = 9;
								
							choice = decide(p);
							deleteAllCommand(j);
							// kickMode 0 traps then acts, 1 turns toward the target first, 2 plays
							// the ball directly without a trap; the wait choice always stays at 0.
							kickMode = 0;
							
							if ( s_standbyPoints[choice][0] != 4 ) {
								// Roughly half take mode 0, values 5 to 7 give mode 1 unless the
								// player already faces the target, and 8 and 9 give mode 2; ball
								// states 1 and 10 force 9, that is a direct play. A direct dribble
								// becomes mode 1.
								kickMode = Device.random(0, 9);
								
								if (Actor.s_ball_state==1 || Actor.s_ball_state==10)
									kickMode = 9;

								if (kickMode <= 4)
									kickMode = 0;
								else if (kickMode <= 7) {
									scores = CPlayer.dirTo(s_standbyPoints[choice][2] - p.m_posX, s_standbyPoints[choice][3] - p.m_posY);
									
									if (scores == p.m_currDir)
										kickMode = 0;
									else
										kickMode = 1;
								}
								else {
									kickMode = 2;
									
									if (s_standbyPoints[choice][0] == 5)
										kickMode = 1;
								}
							}
							
							if (kickMode == 1) {
								// For a shot, the player turns toward a fixed point on the X axis
								// at ±135168 depending on side.
								if (s_standbyPoints[choice][0]==500)
									addCommand(j, 9, m_leftSide?135168:-135168, 0, -1);
								else
									addCommand(j, 9, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
							}
							
							// Every mode except direct play traps the ball first (command 13).
							if (kickMode != 2)
								addCommand(j, 13, -1, -1, -1);							
							
							switch (s_standbyPoints[choice][0]) {
								case 1:
									if (kickMode != 2)
										addCommand(j, 3, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
									else {
										addCommand(j, 10, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
										addCommand(j, 13, -1, -1, -1);
									}
									break;							
								case 3:
									if (kickMode != 2)
										addCommand(j, 2, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
									else {
										addCommand(j, 10, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
										addCommand(j, 13, -1, -1, -1);
									}
									break;
						
								case 4:
									deleteAllCommand(j);
									break;							
								case 5:
									addCommand(j, 1, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
									break;
								// A shot uses a random power up to 46 * 256; a direct shot is
								// followed by a trap command.
								case 500:								
										if (kickMode != 2)
											addCommand(j, 4, -1, -1, Device.random(0, 46*256));
										else {
											addCommand(j, 11, -1, -1, -1);
											addCommand(j, 13, -1, -1, -1);
										}
										break;
							}
							
							continue;
						}
						
						// A new chase order: run to the destination, or, with the new pointing
						// system, only turn toward the receiving point if the player does not
						// already face it.
						if( newOrderFlag!=0 ) {
							deleteAllCommand(j);
							if(!m_rcvUseNewPointingSystem)
								addCommand(j, 1, p.m_destX, p.m_destY, -1);
							else
							{
								int tmpDir = CPlayer.dirTo(m_rcvBallGoAndKickX - p.m_posX, m_rcvBallGoAndKickY - p.m_posY);
								
								if(CPlayer.dirDifference(p.m_currDir, tmpDir) != 0)
									addCommand(j, 6, -1, -1, tmpDir);
							}
							
							continue;
						}

						// Times the run so that the receiver reaches the point on the frame
						// m_rcvFitFrameOff counts down to. If walking is too slow it switches to
						// running fast (param2 0); if it would arrive early it waits and tries
						// again next frame; if it arrives exactly on time it runs to the point,
						// and if even running fast is late it runs to the ball's destination and
						// leaves the new system.
						if(m_rcvUseNewPointingSystem && m_commandIndex[j] == 0)
						{
							int tmpSpecialDirType = -1;
							int recvFrame = CPlayer.getRunFrames(p.m_speed, p.m_posX, p.m_posY, m_rcvGoAndKickX, m_rcvGoAndKickY) + m_rcvAddedKeyFrame;
							// Too slow at normal speed: recheck with m_speedFast and remember to
							// run fast.
							if(recvFrame > m_rcvFitFrameOff)
							{
								recvFrame = CPlayer.getRunFrames(p.m_speedFast, p.m_posX, p.m_posY, m_rcvGoAndKickX, m_rcvGoAndKickY) + m_rcvAddedKeyFrame;
								tmpSpecialDirType = 0;
							}
							// Early: a single -1 placeholder is left in the queue, which
							// updateTeamAI removes next frame, so the player idles while the count
							// falls by one.
							if(recvFrame < m_rcvFitFrameOff)
							{
								m_rcvFitFrameOff--;
								m_commandList[j << 4] = -1;
								m_commandIndex[j] = 1;
								continue;
							}
							deleteAllCommand(j);
							if(recvFrame == m_rcvFitFrameOff)
							{
								addCommand(j, 1, m_rcvGoAndKickX, m_rcvGoAndKickY, tmpSpecialDirType);
							}
							else
							{
								addCommand(j, 1, Actor.s_football.m_destX, Actor.s_football.m_destY, tmpSpecialDirType);
								m_rcvUseNewPointingSystem = false;
								m_specialDirectType = 0;
							}
							// The team recorded in s_rcvUseNewPointingSystemTeamID shoots
							// first-time; the other team passes first-time toward the point
							// selectPassPoint finds straight ahead.
							if(m_ID == s_rcvUseNewPointingSystemTeamID)
								addCommand(j, 11, -1, -1, -1);
							else
							{
								p.selectPassPoint(m_leftSide?2:6, 0);
								addCommand(j, 10, CPlayer.s_passPointX, CPlayer.s_passPointY, -1);
							}
							addCommand(j, 13, -1, -1, -1);							
							continue;
						}
						else if (m_rcvUseNewPointingSystem)
						{
							// Queue still running: keep the frame count in step with time.
							m_rcvFitFrameOff--;
							continue;
						}

						// While the ball is still rolling toward its destination and no opponent
						// runs with it fast, the chaser keeps its current commands; otherwise it
						// runs straight at the ball.
						if (CPlayer.s_ballFastOwner!=p && (CPlayer.s_ballFastOwner==null || CPlayer.s_ballFastOwner.m_myTeam.m_ID==m_ID)
								&& (Actor.s_football.m_vX != 0 || Actor.s_football.m_vY != 0) && !Actor.s_ballDestReached)
							continue;
						
						// 追球
						deleteAllCommand(j);
						addCommand(j, 1, Actor.s_football.m_posX, Actor.s_football.m_posY, -1);
						break;
					
					case 5:
						
						// 等待指令完毕
						if (m_type == 0 || (m_commandIndex[j] != 0
								&& (m_commandIndex[j] != 1 || m_commandList[j<<4] != 1 || !p.haveCommandFinished())))
							continue;

						// Only a CPU owner gets here, and only when its queue is empty or holds a
						// single finished run; decide chooses the next action.
						choice = decide(p);
						
						// The dribble weight falls with each further dribble behind the offside
						// line (from above 5 straight to 4, then by one), goes back to 5 after any
						// other choice, and rises by one after waiting. Example: dribbling three
						// times in a row from 5 gives 4, 3, 2.
						if (s_standbyPoints[choice][0]==5 && PosToGrid(p.m_posX)<(m_offsideGridX-1)) {										
							if (m_dribbleScore > 5)
								m_dribbleScore = 4;	
							else
								m_dribbleScore --;	
						}
						else
							m_dribbleScore = 5;	
						
						if (s_standbyPoints[choice][0]==4)
							m_dribbleScore ++;
						
						switch (s_standbyPoints[choice][0]) 
						{
							case 1:
								addCommand(j, 3, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
								break;
							case 3:
								addCommand(j, 2, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
								break;
					
							case 4:
								// Waiting uses a wait command of 5.
								addCommand(j, 12, -1, -1, 5);
								break;
							
							case 5:
								addCommand(j, 1, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
								break;
							
							case 500:											
								{
									int dir = m_leftSide?1:-1;

									// A random shot power up to 46 * 256.
									addCommand(j, 4, -1, -1, Device.random(0, 46*256));
									break;
								}
						}
						continue;
					
					// 铲球
					case 7:
						// Defending pressers first try a close tackle; a press ends for this frame
						// when the ball is loose.
						if ((m_state==-1 && tryToDefend(j)) || CPlayer.s_ballOwner==null)
							continue;
						
						// m_pressTime counts frames spent on this press and restarts with each new
						// press order.
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							m_pressTime = 0;
							m_pressDis = 1;
						}
						else
							m_pressTime++;
						
						// 距离远, 去防守
						nSpeed = p.m_disToBall >> 8;	
						
						// Commands must finish before the next press step.
						if (m_commandIndex[j] != 0)
							continue;
						
						// More than 100 units from the ball: go to a marking point 2 cells
						// goal-side of the owner and face the opponent in m_markID.
						if (nSpeed > 100) {
							getMarkPos(CPlayer.s_ballOwner.m_Number, 2);
							addCommand(j, 1, s_markX, s_markY, -1);
							addCommand(j, 6, -1, -1, CPlayer.dirTo(m_opTeam.m_players[p.m_markID].m_posX - p.m_destX, m_opTeam.m_players[p.m_markID].m_posY - p.m_destY));
							continue;
						}
						
						// Close enough to follow the owner.
						p.tracePlayerBegin(CPlayer.s_ballOwner.m_Number);
						
						nSpeed = PosToGrid(CPlayer.s_ballOwner.m_posX);
						
						// The press time, multiplied by Device.getParamByDifficult(1, 2, 4), must
						// reach 60 when the owner is in the opponents' half, 45 between columns -8
						// and 0, and 30 deeper. Example: with a multiplier of 2 and the owner in
						// column 3, a tackle is tried after 30 frames.
						if ((m_pressTime*Device.getParamByDifficult(1,2,4)>=60&&nSpeed>0)
								|| (m_pressTime*Device.getParamByDifficult(1,2,4)>=45&&nSpeed>=-8&&nSpeed<=0)
								|| (m_pressTime*Device.getParamByDifficult(1,2,4)>=30&&nSpeed<-8)) {
							m_pressTime = 0;
							
							// 1.同步跑?
							if (CPlayer.s_ballOwner.m_currDir==p.m_currDir && CPlayer.s_ballOwner.m_currState!=0) {
								// Running alongside the owner in the same direction is not a
								// tackle chance, so it is skipped.
								m_pressDis = 0;
								continue;
							}
							
							// At difficulty 0 a moving owner is let go half the time.
							if (Device.s_matchDifficult==0 && (CPlayer.s_ballOwner.m_vX!=0||CPlayer.s_ballOwner.m_vY!=0) && Device.random(0,9)>=5)
								continue;
							
							gotoTackle(j);
						}

						break;
					
					// 盯人
					case 8:
						
						// 防守
						if ((m_state==-1 && tryToDefend(j))
								|| (CPlayer.s_ballOwner==null && CPlayer.s_oneTwoPlayer[1 - m_ID]==null))
							continue;
						
						// A new mark order: run to the mark point, then turn.
						if( newOrderFlag != 0 ) {
							deleteAllCommand(j);
							addCommand(j, 1, p.m_destX, p.m_destY, -1);
							addCommand(j, 6, -1, -1, -1);
							continue;
						}
						
						// 等待指令完毕							
						if (m_commandIndex[j] != 0)
							continue;
						
						// The distance to the marked player: the ball owner from 2 cells when it
						// is deep in this team's half, 3 otherwise; other players from 1 cell when
						// they are in this team's box area, 2 otherwise. Re-queued each time the
						// queue empties so the marker follows.
						if (CPlayer.s_ballOwner!=null && p.m_markID == CPlayer.s_ballOwner.m_Number) {
							if (PosToGrid(CPlayer.s_ballOwner.m_posX) < -11)
								getMarkPos(p.m_markID, 2);
							else
								getMarkPos(p.m_markID, 3);
						}
						else {
							int markGridX = PosToGrid(m_opTeam.m_players[p.m_markID].m_posX);

							if (markGridX<=-11 && Math.abs(PosToGrid(m_opTeam.m_players[p.m_markID].m_posY)) < 5)
								getMarkPos(p.m_markID, 1);
							else
								getMarkPos(p.m_markID, 2);
						}
						
						// Run to the mark point, then turn.
						addCommand(j, 1, s_markX, s_markY, -1);
						addCommand(j, 6, -1, -1, -1);
						break;
						
					// The restart kick itself is queued by updatePlacement, so a new order only
					// clears the queue.
					case 9:
						if (newOrderFlag != 0)
							deleteAllCommand(j);
						break;
					
					// 转身传球
					case 11:
						// Wall players only turn.
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addTurnCommand(j);
						}
						
						break;
					
					// Players walking to a restart position wait 15 to 25 frames before running,
					// so they do not all start together.
					case 12:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addCommand(j, 12, -1, -1, Device.random(15, 25));
							addCommand(j, 1, p.m_destX, p.m_destY, -1);
						}
						
						break;
					
					// A neutral emotion state only stops current commands.
					case 200:
						if (newOrderFlag != 0)
							deleteAllCommand(j);
						break;
					
					// 情绪动作
					case 201:
						// A scorer first gets back inside X ±135168 (or waits 15 to 25 frames if
						// already inside), then, depending on m_emotionRun, emotes on the spot or
						// runs to the celebration point and plays emote 3 or 4.
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							int wait = Device.random(15, 25);
							
							// 先回到边界内
							if (p.m_posX > 135168)
								addCommand(j, 1, 135168, p.m_posY, 0);
							else if (p.m_posX < -135168)
								addCommand(j, 1, -135168, p.m_posY, 0);
							else
								addCommand(j, 12, -1, -1, wait);
							
							if (m_emotionRun == 0) {
								addCommand(j, 200, p.m_destX, p.m_destY, 1);
								continue;
							}
							addCommand(j, 1, p.m_destX, p.m_destY, 1);
							if (m_emotionRun == 1)
								addCommand(j, 200, -1, -1, 3);
							else if (m_emotionRun == 2)
								addCommand(j, 200, -1, -1, 4);
							continue;
						}
						
						// Runs 3 and 4 repeat emote 12 or 13 m_emotionCount times, then the last
						// emote is m_emotionMode; mode 14 faces m_emotionFacePoint.
						if (m_commandIndex[j] == 0 && m_emotionCount > 0) {
							if (m_emotionRun == 3)
								addCommand(j, 200, -1, -1, 12);
							else if (m_emotionRun == 4)
								addCommand(j, 200, -1, -1, 13);
							m_emotionCount--;
							continue;
						}
						
						if (m_commandIndex[j] == 0 && m_emotionCount == 0) {
							addCommand(j, 200, -1, -1, m_emotionMode);
							if (m_emotionMode == 14)
								p.m_nextDir = CPlayer.dirTo(m_emotionFacePointX - p.m_posX, m_emotionFacePointY - p.m_posY);
						}
						break;
					
					// Teammates join the celebration after 25 to 35 frames, then face the
					// celebration point (mode 14) or the last owner.
					case 202:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							if (p.m_posX > 135168)
								addCommand(j, 1, 135168, p.m_posY, 0);
							else if (p.m_posX < -135168)
								addCommand(j, 1, -135168, p.m_posY, 0);
							else
								addCommand(j, 12, -1, -1, Device.random(25, 35));
							
							addCommand(j, 1, p.m_destX, p.m_destY, -1);
							if (m_emotionRun == 1)
								addCommand(j, 200, -1, -1, 3);
							else if (m_emotionRun == 2)
								addCommand(j, 200, -1, -1, 4);
							continue;
						}
						
						if (m_commandIndex[j] == 0) {
							// 面向指定点或最后持球队员
							if (CPlayer.s_ballLastOwner != null && CPlayer.s_ballLastOwner.m_myTeam.m_ID == m_ID) {
								if (m_emotionMode == 14)
									p.m_nextDir = CPlayer.dirTo(m_emotionFacePointX - p.m_posX, m_emotionFacePointY - p.m_posY);
								else
									p.m_nextDir = CPlayer.dirTo(CPlayer.s_ballLastOwner.m_posX - p.m_posX, CPlayer.s_ballLastOwner.m_posY - p.m_posY);
							}
							addCommand(j, 200, -1, -1, m_emotionMode);
						}
						break;
					
					// After conceding, players wait, play one of two random emotes, and after a
					// goal walk back to their defending column; the keeper only returns if
					// getGuardPos moved its target.
					case 203:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addCommand(j, 12, -1, -1, Device.random(15, 35));
							
							if (Device.random(0, 9) < 5)
								addCommand(j, 200, -1, -1, 5);
							else
								addCommand(j, 200, -1, -1, 6);
							
							if (s_matchState == 1) {
								if (j == 0) {
									if (getGuardPos())
										addCommand(j, 1, p.m_destX, p.m_destY, -1);
									continue;
								}
								addCommand(j, 1, GridToPos(p.m_defendGridX), p.m_posY, -1);
							}
						}
						break;
					
					// At half or full time, players wait and, when Device.canEndMatch(), show a
					// winning or losing emote before walking to their destination.
					case 205:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addCommand(j, 12, -1, -1, Device.random(15, 45));
							
							// 比赛结束时按比分表现
							if (Device.canEndMatch()) {
								if (m_goals > m_opTeam.m_goals) {
									if (Device.s_whichHalf == 99)
										addCommand(j, 200, -1, -1, 3);
									else
										addCommand(j, 200, -1, -1, 2);
								}
								else if (m_goals < m_opTeam.m_goals)
									addCommand(j, 200, -1, -1, 6);
							}
							
							if (Device.random(0, 2) != 0)
								addCommand(j, 1, p.m_destX, p.m_destY, -1);
							else
								addCommand(j, 1, p.m_destX, p.m_destY, -1);
						}
						break;
					
					// Entrance walk: each player waits a time that grows with its number, walks to
					// a point near X = 0 on a line at Y ≈ -136 units, then to its kickoff
					// position.
					case 206:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addCommand(j, 12, -1, -1, j * Device.random(6, 7) + 55);
							int posY = (-136 + Device.random(-20, 20)) << 8;
							addCommand(j, 1, (10 * (m_ID == 0 ? -1 : 1)) << 8, posY, -1);
							addCommand(j, 1, getPlayerInitalPosX(p), GridToPos(p.m_formationGridY), -1);
						}
						break;
					
					// An injured player plays emote 11.
					case 207:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addCommand(j, 200, -1, -1, 11);
						}
						break;
					
					default:
						break;
				}
		
			} 
		}


	/**
	 * Decides whether a delayed order can start this frame. It first waits out
	 * m_respondNewOrderTime, then, for a player within 96 units of the ball or its destination,
	 * refuses moves that would take it further back past the ball, run across the ball, or need a
	 * turn of two or more direction steps while it still has commands. A refusal with
	 * waitToDoNewOrder set retries on later frames, except ticks divisible by 20.
	 */
	private boolean canDoNewOrderNow(int vNumIndex) {
		CPlayer player = m_players[vNumIndex];
		// Counts down one per call; the order cannot start until it reaches 0.
		if (m_respondNewOrderTime[vNumIndex] != 0) {
			m_respondNewOrderTime[vNumIndex]--;
			return false;
		}
		// After a refusal, every tick divisible by 20 is skipped; on any other tick the flag is
		// cleared and the checks run again.
		if (waitToDoNewOrder[vNumIndex]) {
			if (Device.s_tickCounter % 20 == 0) {
				return false;
			}
		}
		waitToDoNewOrder[vNumIndex] = false;

		if (Device.fastDistance(Actor.s_football.m_destX - player.m_posX,
				Actor.s_football.m_destY - player.m_posY) >> 8 <= 96
				|| player.m_disToBall >> 8 <= 96) {
			int myGridX = PosToGrid(player.m_posX);
			int ballGridX = PosToGrid(Actor.s_football.m_posX);
			int targetX = GridToPos(player.m_coachSetDestGridX);
			int targetY = GridToPos(player.m_coachSetDestGridY);
			int dir = convertDir(CPlayer.dirTo(targetX - player.m_posX,
					targetY - player.m_posY));
			// Backward for an attacker means mirrored directions 5 to 7 while already behind the
			// ball's column; for a defender, directions 1 to 3 while ahead of it. Passing through
			// the ball is refused in either state.
			if (((m_state == 1 && (dir <= 7 && dir >= 5)) || (m_state == -1 && (dir <= 3 && dir >= 1)))
					&& ((m_state == 1 && myGridX < ballGridX)
							|| (m_state == -1 && myGridX > ballGridX) || Device
								.isPointBetweenTwoPoints(
										Actor.s_football.m_posX,
										Actor.s_football.m_posY,
										player.m_posX, player.m_posY, targetX,
										targetY))) {
				waitToDoNewOrder[vNumIndex] = true;
				return false;
			}

			// The turn check only applies when the player still has queued commands.
			int dirDifference = CPlayer.dirDifference(
					convertDir(player.m_currDir), dir);
			if (m_commandIndex[vNumIndex] != 0
					&& (dirDifference >= 2 || dirDifference <= -2)) {
				waitToDoNewOrder[vNumIndex] = true;
				return false;
			}
		}
		return true;
	}


	/**
	 * Chooses what a CPU ball carrier does next and returns the row of s_standbyPoints to carry
	 * out: 0 dribble, 1 short pass, 2 long pass, 3 shoot, 4 wait. Each row gets a target and a
	 * weight (dribble and passes through choosePoint, shots by range checks, waiting when facing
	 * backward), then a weighted random pick is made. A pending one-two always returns 1 with the
	 * partner as target.
	 */
	private int decide(CPlayer player) {
		int i, j;

		// All option rows and candidate arrays are cleared so that no flag or point from the last
		// decision survives.
		for (i = 0; i < 5; i++) {
			for (j = 0; j < 4; j++)
				s_standbyPoints[i][j] = 0;
		}

		/* dribble points */
		/* pass points */
		for (i = 0; i < 3; i++) {
			for (j = 0; j < 10; j++)
				dribblePoint[j][i] = 0;
			for (j = 0; j < 8; j++)
				shortPassPoint[j][i] = 0;
			for (j = 0; j < 5; j++)
				longPassPoint[j][i] = 0;
		}

		if (CPlayer.s_oneTwoPlayer[m_ID] != null) {
			s_standbyPoints[1][0] = 3;
			s_standbyPoints[1][2] = CPlayer.s_oneTwoPlayer[m_ID].m_posX;
			s_standbyPoints[1][3] = CPlayer.s_oneTwoPlayer[m_ID].m_posY;
			return 1;
		}

		// On frames without a coach refresh the grid is rebuilt with only opponents' claims
		// (radius 1), which choosePoint reads to avoid crowded cells.
		if (!s_refreshTime) {
			System.arraycopy(Device.s_array0_byte, 0, s_valueOfGrid, 0, 693);
			int opValue = (1 - m_ID) + 1;
			for (int p = 0; p < 11; p++) {
				CPlayer opPlayer = m_opTeam.m_players[p];
				setGridValue(PosToGrid(opPlayer.m_posX),
						PosToGrid(opPlayer.m_posY), 1, opValue, -1, false);
			}
		}

		// Lists opponents within 96 units with their mirrored direction, for haveEnemyBlock.
		s_nAvoidPlayer = 0;

		int opIndex;
		for (opIndex = 0; opIndex < 11; opIndex++) {
			int dist = Device.fastDistance(
					m_opTeam.m_players[opIndex].m_posX - player.m_posX,
					m_opTeam.m_players[opIndex].m_posY - player.m_posY) >> 8;
			if (dist <= 96) {
				avoidPlayerData[s_nAvoidPlayer << 1] = convertDir(CPlayer
						.dirTo(m_opTeam.m_players[opIndex].m_posX
								- player.m_posX,
								m_opTeam.m_players[opIndex].m_posY
										- player.m_posY));
				avoidPlayerData[(s_nAvoidPlayer << 1) + 1] = dist;
				s_nAvoidPlayer++;
			}
		}

		// Shots are only weighed inside the opponents' box, and the long dribble targets are
		// skipped there.
		boolean inOpForbidden = isInOpForbidden(player.m_Number);

		m_dangerArea = PosToGrid(player.m_posX) < -4;
		m_inTopCorner = (PosToGrid(player.m_posY) <= -7) && (PosToGrid(player.m_posX) >= 12);
		m_inBottomCorner = (PosToGrid(player.m_posY) >= 7) && (PosToGrid(player.m_posX) >= 12);

		i = 0;
		int zoomRanN1, zoomRanN2;
		// /////////////////////////////////////////////////////////
		// standby point type 1

		/* dribble points.(threaten zoom) */
		zoomRanN1 = (16 - Device.random(4, 5));
		// Candidate 0 is a cell 4 to 5 columns short of the far end, near half of the player's
		// row; it counts only if the player is 2 to 4 columns behind it and within 3 rows, and
		// players with m_character 8 ignore blocking opponents.
		zoomRanN2 = ((PosToGrid(player.m_posY) >> 1) + Device.random(-1, 1));
		if (isInZoom(player.m_Number, zoomRanN1, zoomRanN2, 4, -2, 3, 3)
				&& !inOpForbidden) {
			dribblePoint[i][0] = GridToPosRandom(zoomRanN1);
			dribblePoint[i][1] = GridToPosRandom(zoomRanN2);

			if ((player.m_character != 8)
					&& (haveEnemyBlock(player, dribblePoint[i][0],
							dribblePoint[i][1], 96))) {
				dribblePoint[i][2] = -1;
			}
		} else
			dribblePoint[i][2] = -1;
		i++;

		// Candidate 1 is a cell near the corner on the player's side (columns 13 to 14, rows ±7 to
		// ±8), needing the player 2 to 6 columns behind; players with m_character 6 ignore
		// blockers.
		zoomRanN1 = (16 - Device.random(2, 3));
		if (player.m_posY > 0)
			zoomRanN2 = (10 - Device.random(2, 3));
		else
			zoomRanN2 = -(10 - Device.random(2, 3));

		if (isInZoom(player.m_Number, zoomRanN1, zoomRanN2, 6, -2, 3, 3)
				&& !inOpForbidden) {
			dribblePoint[i][0] = GridToPosRandom(zoomRanN1);
			dribblePoint[i][1] = GridToPosRandom(zoomRanN2);

			if ((player.m_character != 6)
					&& (haveEnemyBlock(player, dribblePoint[i][0],
							dribblePoint[i][1], 96))) {
				dribblePoint[i][2] = -1;
			}
		} else
			dribblePoint[i][2] = -1;
		i++;

		int dir;
		// Past column 8 and facing forward (mirrored 1 to 3), the raw directions 6 and 7 are
		// dropped 20% of the time.
		boolean avoidOpRight = (PosToGrid(player.m_posX) > 8)
				&& (convertDir(player.m_currDir) >= 1)
				&& (convertDir(player.m_currDir) <= 3);
		int gridX, gridY;
		// Candidates 2 to 9 are the eight neighbouring cells, dropped within one cell of the
		// border or when an opponent blocks them.
		for (int d = 0; d < 8; d++) {
			gridX = PosToGrid(player.m_posX) + DIR_TRANSFORM[2 * d];
			gridY = PosToGrid(player.m_posY) + DIR_TRANSFORM[2 * d + 1];
			dribblePoint[i][0] = GridToPos(gridX);
			dribblePoint[i][1] = GridToPos(gridY);

			/* dribble point too close to the field border */
			if ((gridX >= 15)
					|| (gridY >= 9)
					|| (gridX <= -15)
					|| (gridY <= -9)) {
				dribblePoint[i][2] = -1;
			}

			dir = (d > 5) ? 1 : 0;
			if (haveEnemyBlock(player, dribblePoint[i][0], dribblePoint[i][1],
					96)
					|| ((avoidOpRight && dir != 0 && Device.random(0, 9) < 2))) {
				dribblePoint[i][2] = -1;
			}
			i++;
		}
		// Dribble weight: choosePoint returns the weight of the point it picked, or 0 when none is
		// valid.
		s_standbyPoints[0][0] = 5;
		s_standbyPoints[0][1] = choosePoint(player,
				dribblePoint, 10, 5);
		s_standbyPoints[0][2] = s_standbyPointX;
		s_standbyPoints[0][3] = s_standbyPointY;
		// /////////////////////////////////////////////////////////
		// standby point type 2
		/* short pass point*/
		i = 0;
		// One short-pass candidate per direction, using the point CPlayer.selectPassPoint leaves
		// in s_passPointX and s_passPointY.
		for (int d = 0; d < 8; d++) {
			if (!player.selectPassPoint(d, 0)) {
				shortPassPoint[i][2] = -1;
			} else {
				// From the opponents' half, a straight back pass (mirrored direction 6) into this
				// team's own half is refused.
				if ((PosToGrid(player.m_posX) > 0)
						&& (PosToGrid(CPlayer.s_passPointX) < 0)
						&& (convertDir(d) == 6)) {
					shortPassPoint[i][2] = -1;
				}

				/* no pass in these directions near the offside line in the middle of the field */
				else if ((PosToGrid(player.m_posX) >= m_offsideGridX - 1)
						&& (convertDir(d) >= 5 && convertDir(d) <= 7)
						&& PosToGrid(player.m_posY) < 6
						&& PosToGrid(player.m_posY) > -6) {
					shortPassPoint[i][2] = -1;
				}

				/* pass point beyond the offside line */
				else if (PosToGrid(CPlayer.s_passPointX) >= m_offsideGridX + 1) {
					shortPassPoint[i][2] = -1;
				} else {
					shortPassPoint[i][0] = CPlayer.s_passPointX;
					shortPassPoint[i][1] = CPlayer.s_passPointY;

					// Short passes are blocked by opponents within 64 units.
					if (haveEnemyBlock(player, shortPassPoint[i][0],
							shortPassPoint[i][1], 64)) {
						shortPassPoint[i][2] = -1;
					}
				}
			}
			i++;
		}
		s_standbyPoints[1][0] = 3;
		s_standbyPoints[1][1] = choosePoint(player,
				shortPassPoint, 8, 3);
		s_standbyPoints[1][2] = s_standbyPointX;
		s_standbyPoints[1][3] = s_standbyPointY;
		// /////////////////////////////////////////////////////////
		// standby point type 3
		/* long pass point*/
		i = 0;
		// Long passes are only tried in mirrored directions 0 to 4, five candidates.
		for (int d = 0; d < 8; d++) {
			if (convertDir(d) < 5) {
				if (!player.selectPassPoint(d, 1)) {
					longPassPoint[i][2] = -1;
				} else { /* pass is valid */
					// A target past the offside line is refused, and opponents within 40 units
					// block the pass.
					if (PosToGrid(CPlayer.s_passPointX) >= m_offsideGridX + 1) {
						longPassPoint[i][2] = -1;
					} else { /* pass point is valid */
						longPassPoint[i][0] = CPlayer.s_passPointX;
						longPassPoint[i][1] = CPlayer.s_passPointY;

						if (haveEnemyBlock(player, longPassPoint[i][0],
								longPassPoint[i][1], 40)) {
							longPassPoint[i][2] = -1;
						}
					}
				}
				i++;
			}
		}
		s_standbyPoints[2][0] = 1;
		s_standbyPoints[2][1] = choosePoint(player,
				longPassPoint, 5, 1);
		s_standbyPoints[2][2] = s_standbyPointX;
		s_standbyPoints[2][3] = s_standbyPointY;
		// /////////////////////////////////////////////////////////
		// standby point type 4 (shoot)
		s_standbyPoints[3][0] = 500;
		// Inside the box a shot starts at weight 500 and is then usually cut to 0 unless the
		// player stands close and central and has just got the ball.
		if (inOpForbidden) {
			s_standbyPoints[3][1] = 500;

			player.calShootRange();
			// The strict checks apply when the player is outside Y ±32768, behind X 101376 in its
			// mirrored frame, or has held the ball 5 or more frames.
			if ((player.m_posY < -32768)
					|| (player.m_posY > 32768)
					|| (m_leftSide ? (player.m_posX < 101376)
							: (player.m_posX > -101376))
					|| (CPlayer.s_ballOwner != null && CPlayer.s_ctrWithBall >= 5)) {
				// The wider CPlayer.s_shootMinY and s_shootMaxY reach past these limits, the more
				// likely the shot is refused: 95%, 80%, or 10% plus a further 70% unless the
				// player is central and past column 13 or has m_character 7.
				if ((CPlayer.s_shootMinY < -48128)
						|| (CPlayer.s_shootMaxY > 48128)) {
					if (Device.random(0, 19) <= 18) { /* 95% to refuse */
						s_standbyPoints[3][1] = 0;
					}
				} else {
					if ((CPlayer.s_shootMinY < -17408)
							|| (CPlayer.s_shootMaxY > 17408)) {
						if (Device.random(0, 9) <= 7) { /* 80% to refuse */
							s_standbyPoints[3][1] = 0;
						}
					} else {
						if ((CPlayer.s_shootMinY < -7680)
								|| (CPlayer.s_shootMaxY > 7680)) {
							boolean special = false;
							if (Device.random(0, 9) == 0) { /* 10% to refuse */
								s_standbyPoints[3][1] = 0;
							} else {
								gridX = PosToGrid(player.m_posX);
								gridY = PosToGrid(player.m_posY);
								if ((gridY <= 2 && gridY >= -2) && (gridX > 13)) {
									special = true;
								}
								if (!special && Device.random(0, 9) < 7
										&& player.m_character != 7) {
									s_standbyPoints[3][1] = 0;
								}
							}
						}

					}
				}
				// A refused shot is allowed again once the player is closer to the goal line than
				// the opposing keeper.
				if (s_standbyPoints[3][1] == 0) {
					if ((m_leftSide && player.m_posX > player.m_opTeam.m_GK.m_posX)
							|| (!m_leftSide && player.m_posX < player.m_opTeam.m_GK.m_posX)) {
						s_standbyPoints[3][1] = 500;
					}
				}
			}
		} else
			s_standbyPoints[3][1] = 0;

		// /////////////////////////////////////////////////////////
		// standby point type 5 (idle)
		s_standbyPoints[4][0] = 4;

		// Waiting gets weight 4 only when the player faces backward (mirrored 5 to 7); otherwise
		// it stays 0.
		if ((convertDir(player.m_currDir) == 6
				|| convertDir(player.m_currDir) == 5 || convertDir(player.m_currDir) == 7)) {
			s_standbyPoints[4][1] = 4;
		}

		int sum = 0;
		for (i = 0; i < 5; i++)
			sum += s_standbyPoints[i][1];

		// No option has any weight: wait.
		if (sum == 0) {
			return 4;
		}
		if (Device.s_aiMode == 6) {
			return 4;
		}
		// Weighted pick over the five rows. Example weights [80, 12, 0, 500, 0] sum to 592; a draw
		// up to 80 dribbles, 81 to 92 short passes, the rest shoot.
		int random = Device.random(1, sum);
		sum = 0;
		for (int k = 0; k < 5; k++) {
			sum += s_standbyPoints[k][1];

			if (sum >= random) {
				// A long-pass target closer than 32768 with no opponent within 64 is played as a
				// short pass: its point is copied into row 1.
				if (k == 2) {
					if ((Device.fastDistance(player.m_posX
							- s_standbyPoints[2][2], player.m_posY
							- s_standbyPoints[2][3]) < 32768)
							&& !haveEnemyBlock(player, s_standbyPoints[2][2],
									s_standbyPoints[2][3], 64)) {
						s_standbyPoints[1][2] = s_standbyPoints[2][2];
						s_standbyPoints[1][3] = s_standbyPoints[2][3];

						k = 1;
					}
				}
				return k;
			}
		}
		return -1;
	}


	/**
	 * Tells whether an opponent from avoidPlayerData stands in the way from the player to (xDest,
	 * yDest). range picks the rules: 96 for dribbles, 64 for short passes, anything else for long
	 * passes. Random rolls made for each listed opponent can return false before later opponents
	 * are checked.
	 */
	private boolean haveEnemyBlock(CPlayer player, int xDest, int yDest,
			int range) {
		// Compared in mirrored directions, like the stored opponent directions.
		int dirToDest = convertDir(CPlayer.dirTo(xDest - player.m_posX,
				yDest - player.m_posY));
		int dirToOpponent;
		int dirDiff;
		for (int i = 0; i < s_nAvoidPlayer; i++) {
			dirToOpponent = avoidPlayerData[i << 1];
			dirDiff = CPlayer.dirDifference(dirToDest, dirToOpponent);

			// For dribbles, a random roll for each opponent lets a forward run (or, in a corner, a
			// run back toward the middle) go ahead regardless.
			if (range == 96) { /* dribble */
				if ((Device.random(0, 3) == 0)) {
					if (m_inTopCorner) {
						if (CPlayer.dirIn3(5, convertDir(dirToDest))) {
							return false;
						}
					} else if (m_inBottomCorner) {
						if (CPlayer.dirIn3(7, convertDir(dirToDest))) {
							return false;
						}
					} else if (CPlayer.dirIn3(2, convertDir(dirToDest))) {
						return false;
					}
				}

				// Near the offside line only opponents straight ahead (within 96) or one step off
				// (within 48) block; elsewhere up to one step off within 96 and two steps off
				// within 48.
				if (PosToGrid(player.m_posX) >= (m_offsideGridX - 1)) {
					if (((dirDiff >= -1 && dirDiff <= 1) && (avoidPlayerData[(i << 1) + 1] <= (range >> 1)))
							|| ((dirDiff == 0) && (avoidPlayerData[(i << 1) + 1] <= range))) {
						return true;
					}
				} else {
					if (((dirDiff >= -2 && dirDiff <= 2) && (avoidPlayerData[(i << 1) + 1] <= (range >> 1)))
							|| ((dirDiff >= -1 && dirDiff <= 1) && (avoidPlayerData[(i << 1) + 1] <= range))) {
						return true;
					}
				}
			}else if (range == 64) { /* short pass */
				// Short passes ignore blockers half the time; otherwise one step off within 32 or
				// straight ahead within 64 blocks.
				if (Device.random(0, 1) == 0) {
					return false;
				}

				if (((dirDiff >= -1 && dirDiff <= 1) && (avoidPlayerData[(i << 1) + 1] <= (range >> 1)))
						|| ((dirDiff == 0) && (avoidPlayerData[(i << 1) + 1] <= range))) {
					return true;
				}
			} else { /* long pass */
				// Long passes are blocked by anyone within one direction step and 40 units.
				if ((dirDiff >= -1 && dirDiff <= 1) && (avoidPlayerData[(i << 1) + 1] <= range))
					return true;
			}
		}
		return false;
	}


	/**
	 * Scores candidate points for one option and picks one at random by score, writing it to
	 * s_standbyPointX and s_standbyPointY and returning its score, or 0 with point (0,0) when
	 * every score is 0. Scores start at preferValue, are raised for forward directions and
	 * adjusted for dribble lines, crowded cells, corners and the danger area.
	 */
	private int choosePoint(CPlayer player, int[][] point, int count, int type) {
		// The option type doubles as the base score: 5 for dribbles, 3 short, 1 long.
		int preferValue = type;
		int gridX = PosToGrid(player.m_posX);
		int gridY = PosToGrid(player.m_posY);

		// Dribbles behind the offside line use m_dribbleScore instead (or 9 for m_character 6 and
		// 8), lowered by one when the player's own cell holds an opponent claim and by one more
		// behind column -8, never below 1. These decreases stay in m_dribbleScore for later
		// decisions.
		if (type == 5 && PosToGrid(player.m_posX) < (m_offsideGridX - 1)) {
			if (player.m_character == 6 || player.m_character == 8) {
				preferValue = 9;
			} else {
				if (isInPlayfield(gridX, gridY)) {
					if ((s_valueOfGrid[((gridX) + 16) * 21 + (gridY + 10)]
							& (1 - m_ID) + 1) != 0) {
						m_dribbleScore--;
					}

					if (gridX < (-4 * 2)) {
						m_dribbleScore--;
					}
					preferValue = Math.max(m_dribbleScore, 1);
				}
			}
		}

		boolean fastDribble;
		// Three of the six values set fastDribble; m_character 6 never and 8 always.
		if (Device.random(0, 5) < 3) {
			fastDribble = true;
		} else {
			fastDribble = false;
		}
		if (player.m_character ==6)
			fastDribble = false;
		else if (player.m_character == 8)
			fastDribble = true;
		
		for (int p = 0; p < count; p++) {
			// Rejected points score 0 and can never be picked.
			if (point[p][2] == -1) {
				score[p] = 0;
			} else {
				score[p] = preferValue;
				int dir = convertDir(CPlayer.dirTo(point[p][0]
						- player.m_posX, point[p][1] - player.m_posY));

				// Forward (mirrored 2) scores × 16, forward diagonals × 4, sideways × 2, anything
				// backward × 1.
				if (dir == 2)
					score[p] <<= 4;
				else if (dir == 1 || dir == 3)
					score[p] <<= 2;
				else if (dir == 0 || dir == 4)
					score[p] <<= 1;
				else
					score[p] = score[p];

				if (type == 5) {

					// Near the +Y side (row above 5) dribbles toward +Y (3, 4) double and those
					// toward -Y (0, 1) halve, and the reverse near the -Y side; in the middle rows
					// a fast dribble favours the diagonal toward row 0 and a slow one the diagonal
					// away from it.
					if (gridY > 5) {
						if (dir == 3 || dir == 4)
							score[p] <<= 1;
						else if (dir == 0 || dir == 1)
							score[p] >>= 1;
					} else if (gridY < -5) {
						if (dir == 0 || dir == 1)
							score[p] <<= 1;
						else if (dir == 3 || dir == 4)
							score[p] >>= 1;
					} else {
						if (gridY > 0) {
							if (dir == 1) {
								score[p] = (fastDribble ? score[p] << 1
										: score[p] >> 1);
							}
							else if (dir == 3) {
								score[p] = (fastDribble ? score[p] >> 1
										: score[p] << 1);
							}
						}
						else {
							if (dir == 3) {
								score[p] = (fastDribble ? score[p] << 1
										: score[p] >> 1);
							}
							else if (dir == 1) {
								score[p] = (fastDribble ? score[p] >> 1
										: score[p] << 1);
							}
						}
					}
				}

				// The two long dribble targets replace their score outright: preferValue << 8
				// normally, while m_character 6 favours the first (<< 10) and 8 the second.
				// Example with preferValue 5: 1280, compared with at most 80 for a neighbouring
				// cell.
				if (type == 5 && (p == 0 || p == 1)) {
					if (player.m_character == 6) {
						score[p] = preferValue << ((p == 0) ? 10 : 1);
					} 
					else if (player.m_character == 8) {
						score[p] = preferValue << ((p == 0) ? 1 : 10);
					}
					else {
						score[p] = preferValue << 8;
					}

				} else {
					// Outside the corners, a pass to a cell off the field or with an opponent
					// claim scores 0.
					if (type != 5 && !m_inTopCorner && !m_inBottomCorner) {
						gridX = PosToGrid(point[p][0]);
						gridY = PosToGrid(point[p][1]);
						if (!isInPlayfield(gridX, gridY)) {
							score[p] = 0;
						} else {
							if ((s_valueOfGrid[((gridX) + 16) * 21 + (gridY + 10)]
									& (1 - m_ID) + 1) != 0) {
								score[p] = 0;
							}
						}
					}

					// Long passes: forward from the danger area and the pass back toward the
					// middle from a corner are multiplied by 256; every other long pass is halved.
					if (type == 1) {
						if (m_dangerArea && dir == 2)
							score[p] <<= 8;
						else if ((m_inBottomCorner && (dir == 0 || dir == 7))
								|| (m_inTopCorner && (dir == 4 || dir == 5))) { // corner
							score[p] <<= 8;
						} else {
							score[p] >>= 1;
						}

					}

					// Short passes out of a corner toward the middle are multiplied by 16.
					if (type == 3) { // short pass
						if ((m_inBottomCorner && (dir == 0 || dir == 7))
								|| (m_inTopCorner && (dir == 4 || dir == 5))) { // corner
							score[p] <<= 4;
						}
					}
				}
			}
		}

		int sum = 0;
		for (int i = 0; i < count; i++)
			sum += score[i];

		if (sum == 0) {
			s_standbyPointX = 0;
			s_standbyPointY = 0;
			return 0;
		}

		// Weighted pick over the scores, as in decide.
		int random = Device.random(1, sum);
		sum = 0;
		for (int i = 0; i < count; i++) {
			sum += score[i];
			if (sum >= random) {
				// Choosing candidate 0 or 1 makes the dribble run fast in doCommand.
				if (type == 5) {
					if (i < 2)
						m_needFastDribble = true;
					else
						m_needFastDribble = false;
				}

				s_standbyPointX = point[i][0];
				s_standbyPointY = point[i][1];

				return score[i];
			}
		}
		return -1;
	}

	/**
	 * Returns the column of the offside line for this team: the furthest forward of the ball and
	 * the opponents' outfield players in this team's attacking direction. The keeper is not
	 * counted.
	 */
	private int findOffsideGrid() {
	    int offX = Actor.s_football.m_posX;
	    for (int i = 1; i < 11; i++) {
	        int x = this.m_opTeam.m_players[i].m_posX;
	        if (this.m_leftSide ? (x > offX) : (x < offX)) {
	            offX = x;
	        }
	    }
	    return PosToGrid(offX);
	}


	/**
	 * Runs one frame of this team's AI: morale, the offside line, coach order refreshes scheduled
	 * by s_refreshTime, focus handling for the human team, turning orders into commands, and
	 * finally running each player's command queue.
	 */
	public void updateTeamAI() {
		// With Device.s_aiMode 6 and a tutorial step of 51 or more, the tutorial script drives the
		// players instead.
		if ((Device.s_aiMode == 6) && (s_newtutorialStep >= 51))
			return;
		if (m_rcvUseNewPointingSystem && Actor.s_ballDestReached)
			m_rcvUseNewPointingSystem = false;

		updateMorale();

		// The offside column must be fresh before any order uses it.
		m_offsideGridX = findOffsideGrid();

		// A refresh request from updateInfo starts a new countdown here.
		if (s_refreshTime && !m_needRefresh) {
			m_needRefresh = true;
			m_ctrNeedRefresh = 0;
		}

		if (m_needRefresh) {
			switch (s_matchState) {
			case 0:
				// Attackers refresh on the first frame; defenders wait until the counter reaches
				// 3. Each run of step1 is followed by step2 on the same call if m_refreshing was
				// already set, otherwise on the next call through the branch below.
				if (m_state == 1) {
					refreshCoachOrder_step1();
					if (m_refreshing) {
						refreshCoachOrder_step2();
						m_refreshing = false;
					} else {
						m_refreshing = true;
					}
				} else if (m_state == -1 && m_ctrNeedRefresh == 3) {
					refreshCoachOrder_step1();
					if (m_refreshing) {
						refreshCoachOrder_step2();
						m_refreshing = false;
					} else {
						m_refreshing = true;
					}
				}
				m_ctrNeedRefresh += 1;
				break;
			case 9:
			case 1:
			case 101:
			case 102:
				// Goal, end of half and entrance states only use emotion orders before the restart
				// starts (period 0).
				if(s_period == 0)
					refreshEmotionOrder();
				break;
			case 3:
			case 7:
			case 8:
			case 4:
			case 5:
			case 6:
				// For other restarts, period 0 gives emotions and later periods give placement
				// orders.
				if(s_period != 0){
					refreshCoachPlacementOrder();
					break;
				}
				refreshEmotionOrder();
				break;
			}
		}
		else if (m_refreshing) {
			this.refreshCoachOrder_step2();
			m_refreshing = false;
		}

		// Only the human team changes focus and pass target, and only in open play.
		if ((m_type == 0) && (s_matchState == 0)) {
			setFocusPlayer();
			setPotentialPlayer();
		}

		takeCoachOrder();

		// Runs each queue: an empty queue makes the player stand (and, in open play or state 102,
		// turn); a finished command or the -1 placeholder is removed and the next command started.
		// A player with state -1 is skipped.
		for (int i = 10; i >= 0; i--) {
			CPlayer p = this.m_players[i];
			if (p.m_tacState == -1)
				continue;

			if (this.m_commandIndex[i] == 0) {
				p.stand(false);

				if ((s_matchState == 0) || (102 == s_matchState)) {
					p.turn(-1);
				}
				continue;
			}

			// addCommand puts a -1 placeholder in slot 0 of an empty queue, so the first real
			// command starts here on the following frame.
			if ((p.haveCommandFinished()) || (this.m_commandList[(i << 4)] == -1)) {
				deleteCommand(i);
				if (this.m_commandIndex[i] == 0) {
					continue;
				}

				// m_idea 0 ends any player-tracing started for pressing before the next command
				// runs.
				if (p.m_idea == 0) {
					p.tracePlayerEnd();
				}

				doCommand(i);
			}
		}
	}


	/**
	 * Moves the human team's focus. Defending with a focus player: focus the player nearest a
	 * point one cell goal-side of the ball owner, but in open play only when the current focus is
	 * more than 176 screen units from it. Loose ball: a teammate running with the ball fast or
	 * this team's receiver takes focus directly, else the player nearest the ball's destination.
	 * Wall players are never chosen.
	 */
	public void setFocusPlayer() {
		// No changes while a penalty is being saved or in Device.s_whichHalf 99.
		if ((s_isGKSavingPenalty) || (99 == Device.s_whichHalf))
			return;
		int beFocus = 0;
		int beFocusX = 0;
		int beFocusY = 0;
		if ((CPlayer.s_ballOwner != null) && (CPlayer.s_focusPlayer != null)) {
			if (this.m_state == -1) {
				int fromX = CPlayer.s_ballOwner.m_posX;
				int fromY = CPlayer.s_ballOwner.m_posY;
				// convertDir(6) is direction 6 on the left and 2 on the right, so the reference
				// point moves 8192 (one cell) toward this team's own end.
				fromX += 8192 * DIR_TRANSFORM[(2 * convertDir(6))];
				CPlayer focus = CPlayer.s_focusPlayer;
				beFocusX = fromX;
				beFocusY = fromY;
				beFocus = 1;
				if (s_matchState == 0) {
					int tempDis = Device.screenDistance(focus.m_posX - beFocusX, focus.m_posY - beFocusY) >> 8;
					if (tempDis > 176)
						beFocus = 1;
					else
						beFocus = 0;
				}
			}
		} else {
			beFocusX = Actor.s_football.m_destX;
			beFocusY = Actor.s_football.m_destY;
			if ((CPlayer.s_ballFastOwner != null)
					&& (CPlayer.s_ballFastOwner.m_myTeam.m_ID == m_ID)) {
				CPlayer.s_ballFastOwner.setFocus();
			} else if (CPlayer.s_ballReceiver[m_ID] != null) {
				CPlayer.s_ballReceiver[m_ID].setFocus();
			} else {
				beFocus = 1;
			}
		}
		if (beFocus != 0) {
			// Starts above any screen distance the search expects; player 1 is the default if all
			// are skipped.
			int minDis = 334848;
			int player_id1 = 1;
			int temp;
			for (int i = 1; i < 11; i++) {
				CPlayer curPlayer = m_players[i];
				if ((curPlayer.m_tacState == 11)
						|| (curPlayer.m_coachSetTacState == 11))
					continue;
				temp = Device.screenDistance(curPlayer.m_posX - beFocusX,
						curPlayer.m_posY - beFocusY);
				if (minDis > temp) {
					minDis = temp;
					player_id1 = i;
				}
			}
			CPlayer setPlayer = m_players[player_id1];
			setPlayer.setFocus();
		}
	}


	/**
	 * Updates the human team's pass target for the cursor and every 15 ticks rates it in
	 * s_assistPosState. A one-two partner of team 0 wins, a held through-ball target is kept while
	 * the radar is 5, and otherwise, when attacking, a teammate is searched from the focus
	 * player's intended direction.
	 */
	public void setPotentialPlayer() {
		int dir;
		// Index 0 is used because only the human team calls this.
		if (CPlayer.s_oneTwoPlayer[0] != null) {
			s_potentialPlayer = CPlayer.s_oneTwoPlayer[0];
			s_potentialPassPointX = s_potentialPlayer.m_posX;
			s_potentialPassPointY = s_potentialPlayer.m_posY;
		} else if ((5 == CPlayer.s_radar)
				&& (s_potentialPlayer != null)) {
			s_potentialPassPointX = s_potentialPlayer.m_posX;
			s_potentialPassPointY = s_potentialPlayer.m_posY;
		} else {
			s_potentialPlayer = null;
			// The search tries three directions with mode 0, then five with mode 7; m_preDir is
			// used unless it is -1.
			if (m_state == 1) {
				if (CPlayer.s_focusPlayer.m_preDir == -1)
					dir = CPlayer.s_focusPlayer.m_nextDir;
				else {
					dir = CPlayer.s_focusPlayer.m_preDir;
				}
				if ((findPassPlayer(CPlayer.s_focusPlayer, dir, 3, 0))
						|| (findPassPlayer(CPlayer.s_focusPlayer, dir, 5, 7))) {
					s_potentialPlayer = m_players[CPlayer.s_passPlayerNumber];
					s_potentialPassPointX = CPlayer.s_passPointX;
					s_potentialPassPointY = CPlayer.s_passPointY;
				}
			}
		}
		// Ratings only run every 15 ticks when Device.s_ptRecieverOn is set and a target exists.
		if ((!Device.s_ptRecieverOn) || (0L != Device.s_tickCounter % 15L)
				|| (s_potentialPlayer == null))
			return;
		if (isPlayerOffside(s_potentialPlayer)) {
			s_assistPosState = 3;
			return;
		}

		// Reverse of the direction from the ball to the target: an opponent whose direction to the
		// ball matches it and who stands within 8192 of the target lies beyond the target on the
		// pass line, which rates the pass as bad.
		dir = 4 + CPlayer.dirTo(s_potentialPassPointX
				- Actor.s_football.m_posX, s_potentialPassPointY
				- Actor.s_football.m_posY);
		dir &= 7;
		for (int i = 0; i < 11; i++) {
			CPlayer p = m_opTeam.m_players[i];
			if ((p.m_dirToBall == dir)
					&& (Device.fastDistance(p.m_posX
							- s_potentialPassPointX, p.m_posY
							- s_potentialPassPointY) < 8192)) {
				s_assistPosState = 2;
				return;
			}
		}

		// A pass forward into the opponents' half is rated good.
		if (((m_leftSide)
				&& (CPlayer.s_focusPlayer.m_posX < s_potentialPassPointX)
				&& (s_potentialPassPointX > 0)) || ((!m_leftSide)
				&& (CPlayer.s_focusPlayer.m_posX > s_potentialPassPointX)
				&& (s_potentialPassPointX < 0)))
			s_assistPosState = 1;
		else
			s_assistPosState = 0;
	}


	/**
	 * Tries selectPassPoint in directions spreading out from curDir: with dirLen 5 the order is
	 * curDir, +1, -1, +2, -2, all modulo 8. It returns true as soon as one direction gives a pass
	 * point and leaves its results in the CPlayer statics.
	 */
	public static boolean findPassPlayer(CPlayer curPlayer, int curDir,
			int dirLen, int badd) {
		int delta = -1;
		int tempDir = curDir;

		for (int i = 0; i < dirLen; i++) {
			// + binds tighter than &, so the sum plus 8 is reduced modulo 8 and stays
			// non-negative.
			tempDir = tempDir + i * delta + 8 & 7;
			if (curPlayer.selectPassPoint(tempDir, badd))
				return true;

			delta = -delta;
		}

		return false;
	}


	private void initCommandList() {
		for (int i = 0; i < 11; i++)
			m_commandIndex[i] = 0;

		// 176 = 11 players × 16 ints.
		for (int i = 0; i < 176; i++)
			m_commandList[i] = 0;
	}


	/**
	 * Appends a command to the player's queue. An empty queue first gets a -1 placeholder in slot
	 * 0, so the new command lands in slot 1 and starts only after updateTeamAI has removed the
	 * placeholder. The layout holds four slots per player.
	 */
	private void addCommand(int player_id, int cmd, int param0, int param1,
			int param2) {
		int count = m_commandIndex[player_id];
		if (count == 0) {
			m_commandList[(player_id << 4)] = -1;
			count = 1;
		}
		m_commandIndex[player_id] = (count + 1);
		// Slot count selects the 4-int group inside the player's 16-int block.
		int index = (player_id << 4) + (count << 2);
		m_commandList[index] = cmd;
		m_commandList[(index + 1)] = param0;
		m_commandList[(index + 2)] = param1;
		m_commandList[(index + 3)] = param2;
	}


	private void addTurnCommand(int player_id) {
		addCommand(player_id, 6, -1, -1, -1);
	}


	/**
	 * Drops the command in slot 0 by moving slots 1 to 3 down one place; the last slot keeps old
	 * values but is beyond the new count.
	 */
	private void deleteCommand(int player_id) {
		System.arraycopy(this.m_commandList, (player_id << 4) + 4,
				this.m_commandList, (player_id << 4), 12);
		this.m_commandIndex[player_id] -= 1;
	}


	/**
	 * Only the count is reset; addCommand writes a placeholder before any new command is read.
	 */
	private void deleteAllCommand(int player_id) {
		this.m_commandIndex[player_id] = 0;
	}


	/**
	 * Starts the command in slot 0 by calling the matching CPlayer action; a command continues
	 * until updateTeamAI sees haveCommandFinished.
	 */
	private void doCommand(int player_id) {
		CPlayer curPlayer = this.m_players[player_id];
		int cmd = this.m_commandList[(player_id << 4)];
		int param0 = this.m_commandList[(player_id << 4) + 1];
		int param1 = this.m_commandList[(player_id << 4) + 2];
		int param2 = this.m_commandList[(player_id << 4) + 3];
		switch (cmd) {
		// Run: the keeper uses gkRunTo except at end of half. For others the fast-run flag depends
		// on state: new-pointing receivers and plain runs use param2 != -1, WITH_BALL uses
		// m_needFastDribble, a fast owner chasing keeps m_fastrun, and pressers and chasers roll
		// against Device.getParamByDifficult(0, 5, 10) out of 10.
		case 1:
			if ((player_id == 0) && (s_matchState != 9)) {
				curPlayer.gkRunTo(param0, param1);
			}
			else if ((this.m_rcvUseNewPointingSystem)
					&& (this.m_players[player_id].m_tacState == 1))
				curPlayer.runTo(param0, param1, param2 != -1);
			else if ((this.m_players[player_id].m_tacState == 5)
					&& (this.m_needFastDribble))
				curPlayer.runTo(param0, param1, true);
			else if ((this.m_players[player_id].m_tacState == 1)
					&& (this.m_players[player_id] == CPlayer.s_ballFastOwner))
				curPlayer.runTo(param0, param1,
						this.m_players[player_id].m_fastrun);
			else if ((this.m_players[player_id].m_tacState == 7)
					|| (this.m_players[player_id].m_tacState == 1))
				curPlayer.runTo(param0, param1,
						Device.random(0, 9) < Device.getParamByDifficult(0, 5,
								10));
			else {
				curPlayer.runTo(param0, param1, param2 != -1);
			}
			break;
		case 2:
			curPlayer.pass(param0, param1, -1);
			break;
		// Long pass with 7680 as the third argument, whatever target the caller set.
		case 3:
			curPlayer.longPass(param0, param1, 7680);
			break;
		case 4:
			curPlayer.shoot(param2);
			break;
		case 5:
			break;
		case 6:
			curPlayer.turn(param2);
			break;
		case 7:
			curPlayer.tackle();
			break;
		case 8:
			curPlayer.slideTackle();
			break;
		// Turns toward the target point at once, using its direction from the player.
		case 9:
			param0 -= curPlayer.m_posX;
			param1 -= curPlayer.m_posY;
			int dir = CPlayer.dirTo(param0, param1);
			curPlayer.directTurn(dir);
			break;
		case 10:
			curPlayer.directPass(param0, param1);
			break;
		case 11:
			curPlayer.directShoot();
			break;
		case 12:
			curPlayer.wait(param2);
			break;
		case 100:
			curPlayer.saveball();
			break;
		case 200:
			curPlayer.emote(param0, param1, param2, player_id);
		}
	}


	/**
	 * Remembers the owner's position and heading so updateInfo can detect when it has moved far
	 * enough to need new orders.
	 */
	private static void setBallOwner() {
		s_ballOwnerX = CPlayer.s_ballOwner.m_posX;
		s_ballOwnerY = CPlayer.s_ballOwner.m_posY;
		s_ballOwnerDirection = CPlayer.s_ballOwner.m_currDir;
	}


	/**
	 * Per-frame shared update for both teams: sets which team attacks, rebuilds default positions
	 * every 16 ticks, decides whether coach orders must be refreshed (s_refreshTime), and stores
	 * each player's direction and distance to the ball for the coach code.
	 */
	public static void updateInfo() {
		// 2 means the ball is loose; otherwise the owner's team ID.
		if (CPlayer.s_ballOwner == null)
			s_ballOwnerstate = 2;
		else {
			s_ballOwnerstate = CPlayer.s_ballOwner.m_myTeam.m_ID;
		}
		s_ballChangeState = (s_ballOwnerstate != s_ballOwnerLaststate);
		s_ballOwnerLaststate = s_ballOwnerstate;

		// On a change, a loose ball remembers its destination, and an owned ball makes the owner's
		// team attack and the other defend.
		if (s_ballChangeState) {
			if (s_ballOwnerstate == 2) {
				s_freeballDestX = Actor.s_football.m_destX;
				s_freeballDestY = Actor.s_football.m_destY;
			} else {
				s_teams[s_ballOwnerstate].m_state = 1;
				s_teams[(1 - s_ballOwnerstate)].m_state = -1;
				setBallOwner();
			}
		}

		// During restarts the kicking team always attacks.
		if (s_matchState != 0) {
			s_teams[s_kickTeamID].m_state = 1;
			s_teams[(1 - s_kickTeamID)].m_state = -1;
		}

		// Each team passes the ball's column in its own mirrored grid.
		if ((Device.s_tickCounter & 0xF) == 0L) {
			s_teams[0].setDefaultPosition(s_teams[0].PosToGrid(Actor.s_football.m_posX));
			s_teams[1].setDefaultPosition(s_teams[1].PosToGrid(Actor.s_football.m_posX));
		}

		s_refreshTime = false;
		int t;
		// Reasons for a refresh: possession changed, match state or period changed, the owner
		// moved 96 units or more in X or Y since the last snapshot, or a loose ball got a new
		// destination.
		if ((s_ballChangeState) || (s_matchStateChanged))
			s_refreshTime = true;
		else if (s_matchState == 0) {
			if (CPlayer.s_ballOwner != null) {
				t = CPlayer.s_ballOwner.m_posX - s_ballOwnerX >> 8;
				int h = CPlayer.s_ballOwner.m_posY - s_ballOwnerY >> 8;
				if (t < 0)
					t = -t;
				if (h < 0)
					h = -h;
				s_refreshTime = (t >= 96) || (h >= 96);
				if (s_refreshTime)
					setBallOwner();
			} else if ((s_freeballDestX != Actor.s_football.m_destX)
					|| (s_freeballDestY != Actor.s_football.m_destY)) {
				s_refreshTime = true;
				s_freeballDestX = Actor.s_football.m_destX;
				s_freeballDestY = Actor.s_football.m_destY;
			}
		}

		// A refresh is also forced after more than 30 frames without one in open play, or 120
		// during a restart once period 0 is over.
		if ((ctr_refreshInterval > (s_matchState == 0 ? 30 : 120))
				&& ((s_matchState == 0) || (s_period != 0)))
			s_refreshTime = true;
		// The interval restarts after any refresh.
		ctr_refreshInterval = s_refreshTime ? 0 : ctr_refreshInterval + 1;

		for (int i = 0; i < 2; i++) {
			CTeam curTeam = s_teams[i];
			for (int p = 0; p < 11; p++) {
				CPlayer curPlayer = curTeam.m_players[p];

				int homeX = Actor.s_football.m_posX - curPlayer.m_posX;
				int homeY = Actor.s_football.m_posY - curPlayer.m_posY;

				curPlayer.m_dirToBall = CPlayer.dirTo(homeX, homeY);
				curPlayer.m_disToBall = Device.fastDistance(homeX, homeY);
				curPlayer.m_beShoved = false;
			}
		}
	}


	public void setDefaultPosition(int balldestGrid) {
		for (int i = 1; i < 11; i++) {
			CPlayer curPlayer = m_players[i];

			if (m_state == 1) {
				balldestGrid = balldestGrid > m_attackGridLine ? m_attackGridLine
						: balldestGrid;
				curPlayer.m_defaultGridX = curPlayer.m_defendGridX
						+ (curPlayer.m_attackGridX - curPlayer.m_defendGridX)
						* (balldestGrid - -16) / (m_attackGridLine - -16);

				curPlayer.m_defaultGridY = m_players[i].m_formationGridY;
			} else {
				balldestGrid = balldestGrid < m_defendGridLine ? m_defendGridLine
						: balldestGrid;
				curPlayer.m_defaultGridX = curPlayer.m_attackGridX
						- (curPlayer.m_attackGridX - curPlayer.m_defendGridX)
						* (16 - balldestGrid) / (16 - m_defendGridLine);

				// Defending narrows rows to 3/4 except for role 3 players.
				if (curPlayer.m_role == 3)
					curPlayer.m_defaultGridY = curPlayer.m_formationGridY;
				else
					curPlayer.m_defaultGridY = curPlayer.m_formationGridY * 3 >> 2;
			}
		}
	}


	/**
	 * Restart orders for the keeper: the kicking team's keeper goes to its guard point, the other
	 * keeper to a fixed spot on its own goal line X ((528 - 8) << 8, or 528 << 8 for a penalty);
	 * both use state 104 and are always flagged as new orders.
	 */
	private void gkRefreshCoachPlacementOrder() {
		m_haveNewOrder[0] = true;
		
		int dir;
		if(m_ID == s_kickTeamID){
			getGuardPos();
			m_GK.m_coachSetTacState = 104;
		}else{
			int decxing = (528-(s_matchState==8?0:8))<<8;
			dir = m_leftSide?-decxing : decxing;
			m_GK.m_destX = dir;
			m_GK.m_destY = 0;
			m_GK.m_coachSetTacState = 104;			
		}
	}

	
	/**
	 * Keeper order for open play: hold the ball when it has it, keep saving if a save is running,
	 * otherwise guard. It is always flagged as a new order so takeCoachOrder applies it.
	 */
	private void gkRefreshCoachOrder() {
		m_haveNewOrder[0] = true;

		if (m_GK.m_withBall) {
			deleteAllCommand(0);
			m_GK.m_coachSetTacState = 102;
			m_ctrGKHoldBall = 0L;
		} else {
			if (m_GK.m_tacState == 103)
				m_GK.m_coachSetTacState = 103;
			else {
				m_GK.m_coachSetTacState = 100;
				m_ctrGKGuardPos = 0L;
			}
		}
	}


	/**
	 * True when the team's player nearest the ball, as CPlayer.findNearestToBallInTeam returns it,
	 * is the keeper and the ball is within Y ±24064.
	 */
	private boolean gkIsLastDefender() {
		CPlayer minPlayer = CPlayer.findNearestToBallInTeam(m_ID, true);
		return (minPlayer.m_Number == 0)
				&& (Actor.s_football.m_posY < 24064)
				&& (Actor.s_football.m_posY > -24064);
	}


	/**
	 * Puts the keeper on a point between the goal centre and the ball, at a radius that grows with
	 * the ball's X distance from the goal: 56 to 80 units when the ball is in the own zone and the
	 * keeper is last defender, else 32 to 64. Returns whether m_destX or m_destY changed. Example:
	 * |dx| = 106496 in the normal case gives 32 + 90112 * 32 / 180224 = 48 units.
	 */
	private boolean getGuardPos() {
		int oldDestX = this.m_GK.m_destX;
		int oldDestY = this.m_GK.m_destY;

		int goalX = (this.m_leftSide ? -134912 : 134912 - 0);
		int goalY = 0;
		int ballX;
		int ballY;
		// For ball states 1, 2, 9 and 10 the ball's destination is used instead of its position.
		boolean isSetPiece = ((Actor.s_ball_state == 1) || (Actor.s_ball_state == 2))
				|| (Actor.s_ball_state == 10) || (Actor.s_ball_state == 9);

		if (isSetPiece) {
			ballX = Actor.s_football.m_destX;
			ballY = Actor.s_football.m_destY;
		} else {
			ballX = Actor.s_football.m_posX;
			ballY = Actor.s_football.m_posY;
		}
		int homeX = ballX - goalX;
		int homeY = ballY - goalY;

		int tx = Math.abs(homeX);
		int ty = Math.abs(homeY);
		int extendGoalX = 0;
		int distToBall = Device.fastDistance(homeX, homeY);

		if ((isPointInMyFBZ(Actor.s_football.m_posX, Actor.s_football.m_posY))
				&& (gkIsLastDefender()))
			extendGoalX = 56 + (Device.limit(tx, 24576, 33792) - 24576) * 24
					/ 9216;
		else
			extendGoalX = 32 + (Device.limit(tx, 16384, 196608) - 16384) * 32
					/ 180224;

		// The offset keeps the radius in whole units along the goal-to-ball direction, and << 8
		// returns it to fixed-point.
		int offsetX = extendGoalX * homeX / distToBall;
		int offsetY = extendGoalX * homeY / distToBall;
		this.m_GK.m_destX = (goalX + (offsetX << 8));
		this.m_GK.m_destY = (goalY + (offsetY << 8));

		// The keeper is never placed behind X ±133120.
		if (this.m_leftSide) {
			if (this.m_GK.m_destX < -133120)
				this.m_GK.m_destX = -133120;
		} else if (this.m_GK.m_destX > 133120)
			this.m_GK.m_destX = 133120;
		return (this.m_GK.m_destX != oldDestX)
				|| (this.m_GK.m_destY != oldDestY);
	}



	/**
	 * Keeper AI for one frame. It first predicts where a loose ball crosses the keeper's line and
	 * whether a save is needed (GKHanglTheBall), may switch to saving or rushing out, and then
	 * runs the state case: guard, rush out, hold, save or forced move.
	 */
	private void gkTakeCoachOrder(CPlayer player,int dstToBall){

		// In Device.s_whichHalf 99 the keeper only acts when saving a penalty.
		if (Device.s_whichHalf == 99 && !CTeam.s_isGKSavingPenalty)
		{
			return;
		}
		boolean GKHanglTheBall = false;
		//GK clear
		int x = 0;
		int y = 0;
		// ball is behind the GK while in open play
		boolean ballBehindGK = m_leftSide ? (Actor.s_football.m_posX < player.m_posX):
			(Actor.s_football.m_posX > player.m_posX);
		// The ball only counts as behind the keeper in ball states other than 0, 1, 2, 9 and 10.
		ballBehindGK = ballBehindGK && (Actor.s_ball_state != 0) && (Actor.s_ball_state != 1)
		&& (Actor.s_ball_state != 2) && (Actor.s_ball_state != 10)
		&&(Actor.s_ball_state != 9);
		if (CPlayer.s_ballOwner == null && CPlayer.s_ballFastOwner==null)
		{
			// The keeper's line is X ±134912; y is where the ball is expected to cross it.
			x = m_leftSide? -134912 : 134912;

			// A central destination or a ball moving away from this goal uses the destination's Y
			// directly.
			if ( (Actor.s_football.m_destX < 76800 && Actor.s_football.m_destX > -76800)
					|| (m_leftSide?(Actor.s_football.m_vX>=0):(Actor.s_football.m_vX<=0))
			)
			{
				y = Actor.s_football.m_destY;
			}
			else if(((Actor.s_ball_state==2||Actor.s_ball_state==9)&&m_leftSide)?(Actor.s_football.m_destX==-135168)
					:(Actor.s_football.m_destX==135168))	
			{
				y = Actor.s_football.m_destY;
				GKHanglTheBall = true;
			}
			else
			{
				/*
				 * 	calculate destY by the algorithm of liner increasing 
				 *   
				 *    x - b.x           y - b.y
				 *  ---------- = --------------------  =>	
				 *   d.x - b.x         d.y - b.y
				 *  
				 *    x - b.x 
				 *  ---------- (d.y - b.y) = y - b.y   =>
				 *   d.x - b.x
				 *    x - b.x 
				 *  ---------- (d.y - b.y) +  b.y  =  y
				 *   d.x - b.x
				 * 
				 *   v.y
				 *  ----- (x - b.x) + b.y  =  y
				 *   v.x 
				 * 
				 *   v.y
				 *  ----- (x - b.x) = y - b.y    errors if v.x == 0
				 *   v.x
				 * */

				y = (Actor.s_football.m_vY * (x - Actor.s_football.m_posX)) / Actor.s_football.m_vX
				+ Actor.s_football.m_posY;

				// The save is needed when the crossing point is within Y ±7936; a ball that has
				// stopped deep in the area is targeted at its own position.
				GKHanglTheBall = ((y <= 7936) && (y >= -7936));
				if (GKHanglTheBall)
				{

					if ((Actor.s_ballDestReached) && (Actor.s_ball_state != 1)
							&& (Actor.s_ball_state != 2)
							&& (Actor.s_ball_state != 10)
							&& (Actor.s_ball_state != 9)
							&&	(m_leftSide?(Actor.s_football.m_posX< -121856 ):(Actor.s_football.m_posX> 121856
							)))
					{
						x = Actor.s_football.m_posX;
						y = Actor.s_football.m_posY;
					}

				}
			}

		}
		if (GKHanglTheBall)
		{
			// A save starts when the queue is empty or running, an opponent touched the ball last,
			// the destination is beyond X ±91648, play is on (or the restart is past period 1),
			// penalties are only saved during a penalty, and the target changed while facing the
			// ball or the keeper was not already saving.
			if (((m_commandIndex[0] == 0) || (m_commandList[0] == 1))
			&& (CPlayer.s_ballLastPlayer.m_myTeam.m_ID != m_ID)
			&& (Math.abs(Actor.s_football.m_destX) > 91648
			)
			&& (s_matchState == 0
			||( s_period != 0 && s_period != 1)
			)
			// cycle PK
			&& ((Device.s_whichHalf != 99) || (CTeam.s_isGKSavingPenalty))
			&& (((player.m_destX != x || player.m_destY != y) && (player.m_currDir == player.m_dirToBall))
					|| (player.m_tacState != 103))
			){
				player.m_tacState = 103;
				player.m_destX = x;
				player.m_destY = y;
				deleteAllCommand(0);
			}	
		}
		// A saving keeper who is last defender and nearer to the ball (or its destination) than
		// the nearest opponent rushes out instead, unless the save is needed, the ball is in state
		// 1 and the matching Actor.s_longPassCanReachGoalLine entry is true.
		if ((m_state == -1)
				&& (player.m_tacState == 103)
				&& (CPlayer.s_ballOwner == null)
				&& (CPlayer.s_ballFastOwner==null)
				&& (Actor.s_ball_state!=2)
				&& (Actor.s_ball_state!=9)
				&& isPointInMyFBZ(Actor.s_football.m_posX,Actor.s_football.m_posY)
				&& gkIsLastDefender()
		){
			CPlayer nearestOpponent= CPlayer.findNearestToBallInTeam(1- m_ID, false);//nearest opponent to the ball
			int x1 = (Actor.s_ballDestReached) ? Actor.s_football.m_posX : Actor.s_football.m_destX;
			int y1 = (Actor.s_ballDestReached) ? Actor.s_football.m_posY : Actor.s_football.m_destY;
			int disGK = Device.fastDistance(player.m_posX -x1, player.m_posY - y1);
			int disPlayer = Device.fastDistance(nearestOpponent.m_posX -x1, nearestOpponent.m_posY - y1);
			int LongPassCanReachGoalLine = m_leftSide ? 0 : 1;
			if(disGK < disPlayer 
					&&( GKHanglTheBall == false 
							|| (Actor.s_ball_state != 1) 
							|| (Actor.s_longPassCanReachGoalLine[LongPassCanReachGoalLine] == false))){
				deleteAllCommand(0);
				player.m_tacState = 101;	
			}
		}

		switch (player.m_tacState)
		{
		case 100: // relax
			// Guarding with a loose ball: rush out when defending near the ball (under 20480) in
			// the own zone as last defender, or when the ball is behind.
			if (  (CPlayer.s_ballOwner == null) && (CPlayer.s_ballFastOwner == null) )
			{
				if ( (m_state == -1) &&
						isPointInMyFBZ(Actor.s_football.m_posX,Actor.s_football.m_posY)
						&& (dstToBall < 20480)
						&& (gkIsLastDefender())
						|| ballBehindGK == true
				)
				{
					deleteAllCommand(0);
					player.m_tacState = 101;
					break;
				}
			}
			else
			{
				// The keeper has the ball: switch to holding it.
				if (  (CPlayer.s_ballOwner !=  null) && (player.m_withBall)  )
				{
					deleteAllCommand(0);
					CPlayer.s_ballOwner.m_tacState = 102;
					m_ctrGKHoldBall = 0;
					break;
				}
				else 
				{
					if (m_state == -1)
					{
						// With an owner nearby in the own zone, rush when the ball is under 10240
						// away, behind, within 16 × speed of the goal line as last defender, or
						// within 32 × speed for m_character 1.
						int dstRealBallToGoalLine = Device.fastDistance(Actor.s_football.m_posX + (m_leftSide? 135168 : -135168) ,  Actor.s_football.m_posY);
						if (isPointInMyFBZ(Actor.s_football.m_posX,Actor.s_football.m_posY)
								&& 	( 	(dstToBall < 10240)
								|| (ballBehindGK == true) 
								|| (   (dstRealBallToGoalLine < (16 * player.m_speed))
										&& gkIsLastDefender() )
										|| (      ( dstRealBallToGoalLine < (32 * player.m_speed))
												&& (player.m_character == 1) )
								) 
						)
						{
							deleteAllCommand(0);
							player.m_tacState = 101;
							break;
						}
					}	
				}
			}
			// go back to the guard position every few frames
			if (m_ctrGKGuardPos++ > 4 && getGuardPos())
			{
				// Queues a walk to the recomputed guard point and a turn; the counter is checked
				// each call and, once past 4, getGuardPos is called every frame until the target
				// moves.
				deleteAllCommand(0);
				addCommand(0, 1, player.m_destX, player.m_destY, -1);
				addCommand(0, 6, -1, -1, -1);
				m_ctrGKGuardPos = 0;
			}
			break;

		case 101: // clear
			// Rushing with an owner: hold if it is the keeper, otherwise close down an opponent as
			// long as it does not already run straight away from this goal.
			if (CPlayer.s_ballOwner !=  null)
			{
				if (player.m_withBall)
				{
					deleteAllCommand(0);
					CPlayer.s_ballOwner.m_tacState = 102;			
					m_ctrGKHoldBall = 0;
					break;

				}
				else
				{
					if( m_state == -1  )
					{
						deleteAllCommand(0);
						// Direction from this team's goal point to the owner; an owner heading
						// that way is leaving, so the keeper returns to guarding.
						int clearDir = CPlayer.dirTo(CPlayer.s_ballOwner.m_posX-(m_leftSide? -135168 : 135168),CPlayer.s_ballOwner.m_posY);
						if (CPlayer.s_ballOwner.m_currDir == clearDir){
							player.m_tacState = 100;
							m_ctrGKGuardPos = 0;
							break;
						}	
						else 
						{
							// Under 3072 tackle, under 10240 (or ball behind) run at the ball,
							// otherwise run to a point 5120 goal-side of the ball.
							if(dstToBall < 3072 )
							{
								addCommand(0, 7, -1, -1,-1);
							}
							else if ((dstToBall < 10240 ) || ballBehindGK== true)
							{
								addCommand(0, 1, Actor.s_football.m_posX, Actor.s_football.m_posY,-1);
							}
							else
							{
								// (clearDir + 4) & 7 points from the ball back toward the goal.
								CPlayer.parseVector(5120,(clearDir+4)&0x07 );
								addCommand(0, 1, (Actor.s_football.m_posX + CPlayer.s_vectorX), (Actor.s_football.m_posY + CPlayer.s_vectorY),-1);
							}

						}

					}
					else
					{
						player.m_tacState = 100;
						m_ctrGKGuardPos = 0;
						break;
					}

				}
			}

			else
			{
				// A loose ball can be taken at once when the keeper is within 2048 of it or it
				// moves slower than 2048.
				boolean passAble = (player.m_disToBall < 2048)
				|| (Device.fastDistance( Actor.s_football.m_vX,Actor.s_football.m_vY) < 2048);
				// Not the receiver: go straight for a takeable ball, otherwise to its destination
				// whenever the queue is idle, the ball has arrived or the ball state is 6.
				if (!player.m_isBallReceiver)
				{
					if (passAble)
					{
						deleteAllCommand(0);
						addCommand(0, 1, Actor.s_football.m_posX, Actor.s_football.m_posY,-1);
					}
					else if ( (m_commandIndex[0] == 0) || (Actor.s_ballDestReached) || (Actor.s_ball_state == 6 ) )
					{
						deleteAllCommand(0);
						addCommand(0, 1, Actor.s_football.m_destX, Actor.s_football.m_destY, -1);
					}
				}
				else
				{
					if(  (m_commandIndex[0] != 0)
							&& (!Actor.s_ballDestReached)
							&& (Actor.s_ball_state != 6 )
					){
						if (passAble)
						{
							deleteAllCommand(0);
							addCommand(0, 1, Actor.s_football.m_posX,Actor.s_football.m_posY, -1);
						}
					}
					else
					{
						// A destination beyond the keeper's line is replaced by the predicted
						// crossing point.
						int x1 =  Actor.s_football.m_destX;
						int y1 = Actor.s_football.m_destY;
						// keep the target inside the goal line
						if (m_leftSide && x1 < -135168)
						{
							x1 = x;
							y1 = y;
						}
						else if (!m_leftSide && x1 > 135168)
						{
							x1 = x;
							y1 = y;
						}
						deleteAllCommand(0);
						addCommand(0, 1, x1, y1, -1);
					}

				}
			}

			break;
		case 102: // hold ball
			m_ctrGKHoldBall++;
			// The human keeper holds as long as it is focused; the CPU keeper holds for 24 to 32
			// frames, then turns forward if needed and kicks long.
			if ( (m_type == 0) && (player.m_isFocus) 
					||( Actor.s_ball_heldbygk  && m_ctrGKHoldBall < Device.random(24, 32) )  )
			{
				break;
			}
			deleteAllCommand(0);
			int passDir = m_leftSide ? 2 : 6;
			// Mode 3 pass point in the forward direction; the long pass uses 8192 as its third
			// argument.
			player.selectPassPoint(passDir, 3);
			if (Math.abs( CPlayer.dirDifference(passDir, player.m_currDir) ) > 1){
				addCommand(0, 6, -1, -1,passDir);
			}
			addCommand( 0, 3, CPlayer.s_passPointX, CPlayer.s_passPointY, 8192);
			m_ctrGKHoldBall = 0;
			break;
		case 103: // save
			// Nothing happens while m_currState is 7.
			if(player.m_currState != 7){

				boolean  tSaveGKPos = false;
				// Penalty save: the dive side comes from s_savePenaltyDir (random for a CPU
				// keeper), giving Y of -10239, 0 or 10239 on the goal line, and a height that is
				// random up to 40 units for the CPU or chosen from the ball's destination height
				// for a human.
				if (CTeam.s_isGKSavingPenalty)
				{
					tSaveGKPos = true;

					CPlayer.s_savePointX = m_leftSide? -135168 : 135168;

					if (m_type == 1)
					{
						s_savePenaltyDir  = Device.random(-1,1 );
					}
					

					if(s_savePenaltyDir == -1 )
					{
						CPlayer.s_savePointY = -10239;
					}
					else if (s_savePenaltyDir == 1)
					{
						CPlayer.s_savePointY = 10239;
					}
					else
					{
						CPlayer.s_savePointY = 0;
					}

					if (m_type == 1){
						CPlayer.s_savePointZ  =  Device.random(0,40) << 8;
					}
					else
					{
						CPlayer.s_savePointZ = (Actor.s_football.m_destZ < 6144)?  (0):(10240);
					}
					
					// A CPU keeper with m_character 0 reads the actual ball destination: within 5
					// units of the centre it stays central and high, otherwise it dives low to the
					// destination's side.
					if (m_type == 1 && player.m_character == 0){
						int dy = Actor.s_football.m_destY>>8;
						
						if ((dy <=  5 ) && ( dy >= -5))
						{
							s_savePenaltyDir  = 0;
							CPlayer.s_savePointY = 0;
							CPlayer.s_savePointZ    = 10240;
						}
						else
						{
							s_savePenaltyDir = (Actor.s_football.m_destY > 0)?( 1 ):(-1);
							CPlayer.s_savePointY = Actor.s_football.m_destY;
							CPlayer.s_savePointZ = 0;
						}
					}

					
				}
				else
				{
					// Open play: when the ball is moving toward this goal and is still in front of
					// the keeper, the first of the next three predicted frames in which it reaches
					// the keeper's X or the line ±135168 gives the save point.
					int futureBallIdx_shootRedirect= -1;

					// ball is moving towards the goal and has not passed the GK yet
					if (m_leftSide? (Actor.s_football.m_vX< 0 && Actor.s_football.m_posX > player.m_posX) 
					: (Actor.s_football.m_vX > 0 && Actor.s_football.m_posX < player.m_posX))
					{
						// first of the next predicted frames where the ball reaches the GK or the goal line
						for (int i = Actor.s_ctrFutureBallFrame ; i< Actor.s_ctrFutureBallFrame + 3 ; i++)
						{
							if (m_leftSide?
									((Actor.s_futureBallPosX[i] <= -135168 ) || (Actor.s_futureBallPosX[i] <= player.m_posX))
									:((Actor.s_futureBallPosX[i] >= 135168) || (Actor.s_futureBallPosX[i] >= player.m_posX)))
							{
								futureBallIdx_shootRedirect = i;
								break;
							}
						}
					}

					if (futureBallIdx_shootRedirect >= 0)
					{
						CPlayer.s_savePointX = Actor.s_futureBallPosX[futureBallIdx_shootRedirect];
						CPlayer.s_savePointY = Actor.s_futureBallPosY[futureBallIdx_shootRedirect];
						CPlayer.s_savePointZ = Actor.s_futureBallPosZ[futureBallIdx_shootRedirect];
						tSaveGKPos = true;
					}	
				}

				// A save point queues the save command; otherwise the keeper goes back to
				// guarding, holding, or walking to the save position.
				if (tSaveGKPos)
				{
					deleteAllCommand(0);
					addCommand(0, 100, -1, -1, -1);
				}	
				else
				{
					if (CPlayer.s_ballOwner !=  null)
					{
						if (player.m_withBall)
						{
							deleteAllCommand(0);
							player.m_tacState = 102;			
							m_ctrGKHoldBall = 0;
						}
						else
						{
							player.m_tacState = 100;
							m_ctrGKGuardPos = 0;
						}
					}
					else
					{
						if (m_commandIndex[0] == 0)
						{
							if(GKHanglTheBall){
								addCommand(0, 1, player.m_destX, player.m_destY, -1);
								addCommand(0, 6, -1, -1, -1);
							}

							else
							{
								player.m_tacState = 100;
								m_ctrGKGuardPos = 0;
							}
						}
						else if(  (CPlayer.s_ballLastOwner ==  player ) )
						{
							// The keeper touched the ball last: chase it.
							deleteAllCommand(0);
							addCommand(0, 1, 
									Actor.s_football.m_posX, Actor.s_football.m_posY,  -1);
						}

					}
				}
			}
			break;
		case 104: // force move
			// During early goal-kick periods (up to 3) the keeper stands still.
			if ( (s_matchState== 4)&&(s_period <=3) ) {
				deleteAllCommand(0);
				break;
			}
			else if (m_commandIndex[0] == 0)
			{
				// Otherwise it walks to its set point and turns.
				addCommand(0, 1, player.m_destX, player.m_destY, -1);
				addCommand(0, 6, -1, -1, -1);
			}
			break;
		default:
			break;
		}

	}


	/**
	 * Starts a new match state for a restart. It applies the overrides for AI modes 1, 2 and 6,
	 * may set up a side celebration, counts corner and free-kick stats, clamps free-kick spots,
	 * resets period, counters and kick permissions, clears focus and refresh flags and picks the
	 * commentary line. updatePlacement then drives the state through its periods.
	 */
	public static void setMatchState(int matchState, int kickTeamID, int placementX, int placementY)
	{
		// Random transition style for the screen change.
		int ra = Device.random(0, 3);
		Device.s_tansitionType = ra;
		// in these AI modes team 0 takes every restart except state 4
		if ((  (Device.s_aiMode == 2) || (Device.s_aiMode == 1) )
				&& kickTeamID == 1 
				&& (matchState != 4) ){
			kickTeamID = 0;
			// Corner and penalty spots are mirrored when the restart is handed to team 0.
			if ( (matchState == 5) || (matchState==8) ) {
				placementX = - placementX;
			}
		}
		// tutorial
		if (Device.s_aiMode==6 && matchState!=2)
		{
			// In AI mode 6 every state except kickoff becomes a goal restart at the centre, taken
			// by team 0 unless the step-8 case below gives it to team 1.
			if (s_newtutorialStep==8 && kickTeamID==1 && (matchState==1 || matchState==4 && s_part==1))
			{
				kickTeamID = 1;
			}
			else
			{
				kickTeamID = 0;
			}
			placementX = 0;
			placementY = 0;
			matchState = 1;
		}

		//randomside celebration would be preformed
		s_sideCelebration = false;
		// After a goal (state 1), 2 draws in 8 start a side celebration by the last owner, if it
		// belongs to the scoring team (the one not kicking off).
		if (	(matchState == 1 )
				&&  ( Device.random(0, 7) <= 1 )
		)
		{
			if (	( CPlayer.s_ballLastOwner != null ) 
					&& (CPlayer.s_ballLastOwner.m_myTeam.m_ID == (1 - kickTeamID) )
			)
			{
				s_sideCelebration = true;
				s_sideCelePlayer = CPlayer.s_ballLastOwner;
			}
		}
		else if (	( matchState == 9 )
				&&	( Device.canEndMatch() )
				&&	( Device.s_aiMode != 3 )
				&&	( s_team0.m_goals > s_team1.m_goals )
		)
		{
			if (	(  Device.s_whichHalf == 99 ) 
			)
			{
				// In shootout state 99 the celebrating player is the taker for even rounds and
				// team 0's keeper for odd rounds. The taker formula (10 - round / 2 + 11) % 11
				// gives 10 for round 0, 9 for round 2, and 0 at round 20.
				if ( s_shootoutRound % 2 == 0 )
				{
					s_kickPlayerID = (10-(s_shootoutRound >> 1)+11) % 11;
					s_sideCelePlayer = s_team0.m_players[s_kickPlayerID];
				}
				else
				{
					s_sideCelePlayer = s_team0.m_GK;
				}
			}
			else
			{
				s_sideCelePlayer = CPlayer.s_focusPlayer;
			}
			s_sideCelebration = true;
		}
		if (matchState == 5)
		{
			Device.increaseValueOfStatItem(kickTeamID, Device.STATS_CORNER_KICK);
		}
		else if ((matchState == 7)||
				(matchState==6))
		{
			Device.increaseValueOfStatItem(kickTeamID, Device.STATS_FREE_KICK);
	
		}
		s_matchState = matchState;
		s_kickTeamID = kickTeamID;
		s_kickTeam = s_teams[kickTeamID];
		s_placementX = placementX;
		s_placementY = placementY;

		// Free kicks are clamped into the field and never placed closer to the kicking team's own
		// end than X ±103936.
		if (matchState == 7 || matchState == 6)
		{
			s_placementX = Device.limit(placementX, -133888, 133888);
			s_placementY = Device.limit(placementY, -84736, 84736);
			if ( ((s_kickTeam.m_leftSide) && (placementX < -103936)) || 
					((!s_kickTeam.m_leftSide) && (placementX > 103936))
			)
			{
				s_placementX = s_kickTeam.m_leftSide? -103936 : 103936; 
			}
		}

		// A kickoff starts at period 2, skipping the emotion and walking periods; every other
		// state starts at 0.
		if (matchState == 2)
		{
			s_period = 2;
		}
		else
		{
			s_period = 0;
		}
		s_ctrMatchState = 0;

		// No passes at penalties; no long passes at goals, kickoffs, throw-ins or penalties; shots
		// only at free kicks and penalties when the owner's calShootRange succeeds.
		s_allowPass = ( matchState != 8 );
		s_allowLongPass = ((matchState != 1 ) 
				&& (matchState != 2 )
				&& (matchState != 3) 
				&& (matchState != 8 )
		);
		s_allowShoot = ((matchState ==8 ) ||(matchState ==7 ) || (matchState ==6 ))
		&& ( (CPlayer.s_ballOwner!= null) && (CPlayer.s_ballOwner.calShootRange() ) );

		if (	(CPlayer.s_ballOwner != null ) 
				&& ((matchState ==7 ) 
				|| (matchState ==6 ))
		)
		{
			Device.setSpecialCamera(false, CPlayer.s_ballOwner, false);

		}
		CPlayer.clearFocus();

		// Neither team refreshes from a stale request; updateInfo will raise a new one when it
		// sees the state change.
		s_team0.m_needRefresh = false;
		s_team1.m_needRefresh = false;

		//cursorX/cursorY should by zero when we change state.
		s_placementScreenCursorX = 0;
		s_placementScreenCursorY = 0;
		// A CPU team places the ball itself for throw-ins, goal kicks, corners and free kicks.
		s_placementByCPU = ((s_kickTeam.m_type == 1) && ((CTeam.s_matchState == 5) 
				|| (CTeam.s_matchState == 3 ) || (CTeam.s_matchState == 6 )
				|| (CTeam.s_matchState == 7 ) || (CTeam.s_matchState == 4)
		));

		s_isGKSavingPenalty = (CTeam.s_matchState == 8); 

		s_savePenaltyDir = 0;
		//	stop supply.
		Device.s_drawSupport = false;
		// Sounds 9 or 8 at the end of halves 1 and 3 or 2 and 4.
		if (matchState ==9)
		{
			if ((Device.s_whichHalf == 1) || (Device.s_whichHalf == 3))
			{
				Device.playSound(9);
			}
			if ((Device.s_whichHalf == 2) || (Device.s_whichHalf == 4))
			{
				Device.playSound(8);
			}
		
		}

		getReporterInfo(s_matchState);	


	}


  /**
   * Picks the commentary line for a state. Most cases choose a random index in a small range of
   * Device.s_texts and use randomComments for the last index in that range, filling in team or
   * player names where the text has placeholders. Afterwards it resets s_strIndex and may
   * recompute substitutions.
   */
  public static void getReporterInfo(int stringID) {
    int index = 0;

    Device.splashVarToZero();

    // in the cases with several texts, the last choice is replaced by a random comment
    switch(stringID) {
    // Throw-in: texts 241 and 242, where 242 becomes a random comment.
    case 3: {
      int count = 2;
      Device.s_strIndex = 241;
      Device.s_strIndex += Device.random(0, count - 1);
      if(Device.s_strIndex == 241 + count - 1) {
        Device.s_reporterStr = randomComments();
        break;
      }
      Device.s_reporterStr = Device.s_texts[Device.s_strIndex];
      break;
    }
    case 4: {
      int count = 2;
      Device.s_strIndex = 240;
      Device.s_strIndex += Device.random(0, count - 1);
      if(Device.s_strIndex == 240 + count - 1) {
        Device.s_reporterStr = randomComments();
        break;
      }
      Device.s_reporterStr = Device.s_texts[Device.s_strIndex];
      break;
    }
    // Corner: texts 237 to 240, where 240 becomes a random comment and 238 gets the kicking team's
    // name in place of '-'.
    case 5: {
      int count = 4;
      Device.s_strIndex = 237;
      Device.s_strIndex += Device.random(0, count - 1);
      if(Device.s_strIndex == 237 + count - 1) {
        Device.s_reporterStr = randomComments();
        break;
      }
      Device.s_reporterStr = Device.s_texts[Device.s_strIndex];
      if(Device.s_strIndex == 238)
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '-', Device.teamName[s_kickTeamID]);
      break;
    }
    case 6: {
      int count = 2;
      Device.s_strIndex = 242;
      Device.s_strIndex += Device.random(0, count - 1);
      if(Device.s_strIndex == 242 + count - 1) {
        Device.s_reporterStr = randomComments();
        break;
      }
      // Offside: the offside player's name replaces '~'.
      Device.s_reporterStr = Device.replaceString(Device.s_texts[Device.s_strIndex], '~', Device.playerName[s_offsidePlayer.m_myTeam.m_ID][s_offsidePlayer.m_Number]);
      break;
    }
    case 7: {
      int count = 5;
      Device.s_strIndex = 243;
      Device.s_strIndex += Device.random(0, count - 1);
      if(Device.s_strIndex == 243 + count - 1) {
        Device.s_reporterStr = randomComments();
        break;
      }
      Device.s_reporterStr = Device.s_texts[Device.s_strIndex];
      break;
    }
    // End of a half: an index from the half number and, when the match can end, whether the score
    // is level picks one of texts 253 to 259.
    case 9:
      switch(Device.s_whichHalf) {
      case 1:  index = 0; break;
      case 2:  index = Device.canEndMatch() ? (s_team0.m_goals != s_team1.m_goals ? 1 : 2) : 3; break;
      case 3:  index = 4; break;
      case 4:  index = Device.canEndMatch() ? (s_team0.m_goals != s_team1.m_goals ? 1 : 2) : 5; break;
      case 99: index = (s_team0.m_goals != s_team1.m_goals ? 6 : 2); break;
      default: break;
      }

      Device.s_strIndex = 253;
      // A decided match names the leading team; a level score or the first half shows both names
      // and the score as goals:goals.
      if(index == 1 || index == 6) {
        Device.s_reporterStr = Device.replaceString(Device.s_texts[Device.s_strIndex + index], '~', Device.teamName[ s_team0.m_goals>s_team1.m_goals?0:1 ]);
      }
      if(index == 0 || index == 2){
        Device.s_reporterStr = Device.replaceString(Device.s_texts[Device.s_strIndex + index], '~', Device.teamName[0]);
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '*', Device.teamName[1]);
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '#', "" + s_team0.m_goals + ":" + s_team1.m_goals);
      }
      if(index == 3 || index == 4 || index == 5) {
        Device.s_reporterStr = Device.s_texts[Device.s_strIndex + index];
      }
      break;
    case 101:
      // Entrance: text 235 (with a random intro, the playfield name and both team names) or 236
      // (both team names).
      Device.s_strIndex = 235 + Device.random(0, 2 - 1);
      if(Device.s_strIndex == 235){
        Device.s_reporterStr = Device.replaceString(Device.s_texts[235], '#', Device.s_texts[233 + Device.random(0, 1)]);
        // playfield name
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '~', Device.s_texts[272 + Device.s_playfieldID]);
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '*', Device.teamName[0]);
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '*', Device.teamName[1]);
      }
      else {
        Device.s_reporterStr = Device.replaceString(Device.s_texts[236], '-', Device.teamName[0]);
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '*', Device.teamName[1]);
      }
      break;
    default: break;
    }
    Device.s_strIndex = -1;
    // computePlayerChange runs when the recorded substitution count equals the current one.
    if(Device.s_lastSubsLeft == Device.s_subsLeft) {
      Device.s_lastSubsLeft = Device.s_subsLeft;
      Device.computePlayerChange();
    }
  }


  /**
   * Builds a random comment. Half the time it talks about the score: with a lead of more than 2
   * one of texts 263 to 269 naming the trailing or leading team, otherwise text 260 naming the
   * trailing team or 261 to 262 for a draw. The other half it quotes stats: text 271 with the
   * leader's shot count, or 270 with a random team's pass success rate.
   */
  public static String randomComments() {
    String str = null;
    if (Device.random(0, 1) == 0) {
      if (s_team0.m_goals-s_team1.m_goals>2 || s_team1.m_goals-s_team0.m_goals>2) { // score difference above 2
        Device.s_strIndex = 263;
        Device.s_strIndex += Device.random(0, 6);
        // Text 263 names the trailing team; 264 and 265 name the leading team; later texts have no
        // names.
        if (Device.s_strIndex == 263)
          str = Device.replaceString(Device.s_texts[Device.s_strIndex], '*', Device.teamName[s_team1.m_goals < s_team0.m_goals?1:0]);
        else if(Device.s_strIndex <= 265)
          str = Device.replaceString(Device.s_texts[Device.s_strIndex], '~', Device.teamName[s_team1.m_goals < s_team0.m_goals?0:1]);
            else
                str = Device.s_texts[Device.s_strIndex];
      }
      else {
        Device.s_strIndex = 260;
        if(s_team1.m_goals != s_team0.m_goals)
          str = Device.replaceString(Device.s_texts[260], '~', Device.teamName[s_team1.m_goals < s_team0.m_goals?1:0]);
        else {
          Device.s_strIndex += Device.random(1,2);
          str = Device.s_texts[Device.s_strIndex];
        }
      }
    }
    else {
      Device.s_strIndex = 270;

      // Text 271 is only used when the score is not level.
      Device.s_strIndex += (s_team1.m_goals != s_team0.m_goals)?Device.random(0, 1):0;

      if (Device.s_strIndex == 271) {
        final int blockIdx =s_team1.m_goals<s_team0.m_goals?0:1;
        str = Device.replaceString(Device.s_texts[Device.s_strIndex], '*', Device.teamName[blockIdx]);
        str = Device.replaceString(str, '~', " " + Device.s_techStats[blockIdx][Device.STATS_SHOOT]);
      }
      else {
        // Pass success in whole percent, 0 when no passes were made. Example: 45 of 60 gives 75.
        final int blockIdx = Device.random(0, 1);
        str = Device.replaceString(Device.s_texts[Device.s_strIndex], '~', Device.teamName[blockIdx]);
        // pass success rate in percent
        str = Device.replaceString(str, '*', " " + (Device.s_techStats[blockIdx][Device.STATS_TOTAL_PASS]==0? 0: 100 * Device.s_techStats[blockIdx][Device.STATS_SUCCESSFUL_PASS] / Device.s_techStats[blockIdx][Device.STATS_TOTAL_PASS]));
      }
    }

    return str;
  }


  /**
   * Stops every player of both teams and zeroes their velocity.
   */
  private static void setAllPlayerStand()
  {
    for (int i = 0; i < 11; i ++) {
      s_team0.m_players[i].stand(true);
      s_team1.m_players[i].stand(true);
      s_team0.m_players[i].m_vX = 0;
      s_team0.m_players[i].m_vY = 0;
      s_team0.m_players[i].m_vZ = 0;
      s_team1.m_players[i].m_vX = 0;
      s_team1.m_players[i].m_vY = 0;
      s_team1.m_players[i].m_vZ = 0;
    }
  }


  /**
   * Kickoff column for a player: its formation column squeezed toward column -16 (by 4/5 for the
   * kicking team, 2/3 otherwise), no deeper than -11 for outfield players, and kept in its own
   * half: players in central rows stop at column -3, others at -1. Example: formation column 8 on
   * the kicking team gives 24 * 4 / 5 - 16 = 3, then -3 or -1.
   */
  static int getPlayerInitalPosX(CPlayer p) {
    int x;
    // squeeze the formation towards the own half, less for the kicking team
    if(s_kickTeamID == p.m_myTeam.m_ID) {
      x = ((p.m_formationGridX + 16) * 4/5) - 16;
    }
    else {
      x = ((p.m_formationGridX + 16) * 2/3) - 16;
    }

    if ((p.m_role != 0 && x < -11))
      x = -11;

    if (x > -3 && p.m_formationGridY > -3 && p.m_formationGridY < 3)
      x = -3;
    else if (x > -1)
      x = -1;

    // Converted to world X for the player's own team.
    return p.m_myTeam.GridToPos(x);
  }


  /**
   * Resets both teams to the kickoff layout: clears orders, places players, stands them, empties
   * command queues, frees the ball and all receiver and potential pass state, and sets morale to
   * 0.
   */
  public static void clearAll() {
    for (int i = 0; i < 2; i++)
    {
      for (int j = 0; j < 11; j++) {
        CPlayer p = s_teams[i].m_players[j];
        s_teams[i].m_haveNewOrder[j] = false;
        p.m_coachSetTacState = -1;
        p.m_tacState = -1;

        // In AI modes 1 and 2 team 1's outfield players are put at the origin.
        if ((Device.s_aiMode == 2 || Device.s_aiMode == 1) && i == 1 && j != 0) {
          p.m_posX = 0;
          p.m_posY = 0;
          p.m_posZ = 0;
        }
        else {
          p.m_posX = getPlayerInitalPosX(p);
          p.m_posY = s_teams[i].GridToPos(p.m_formationGridY);
          p.m_posZ = 0;
        }

        // Team 0 faces direction 2 and team 1 direction 6.
        p.m_currDir = i == 0 ? 2 : 6;
      }
    }

    setAllPlayerStand();
    s_team0.initCommandList();
    s_team1.initCommandList();

    if (CPlayer.s_ballOwner != null)
    {
      CPlayer.s_ballOwner.loseBall();
    }
    CPlayer.s_ballFastOwner = null;
    CPlayer.clearBallReceivers();
    s_potentialPlayer = null;
    Actor.s_ball_heldWhenThrowin = false;
    s_team0.m_morale = 0;
    s_team1.m_morale = 0;
  }


    /**
     * Per-frame driver for match states other than normal play, and for shootout scoring in normal
     * play. Each restart walks through periods: 0 emotions, 1 walking to places, 2 setting up the
     * ball and taker, 3 the taker's wait, 4 to 8 the human's aiming and power, 9 the kick. The
     * return value is true in some steps and false otherwise.
     */
    public static boolean updatePlacement() {
        // A change of state or period is seen once here and read by updateInfo to trigger a
        // refresh.
        s_matchStateChanged = (s_matchLastState != s_matchState) || (s_Lastperiod != s_period);
        s_matchLastState = s_matchState;
        s_Lastperiod = s_period;
        s_ctrMatchState++;

        switch (s_matchState) {
            case 0:
            // Penalty shootout: evaluate the shot once its time is over
            if ((Device.s_whichHalf == 99) && (Device.s_tickCounter > s_penaltyEndTime)) {
                // Shootout: once s_penaltyEndTime has passed, the round's result is recorded and
                // the winner checked.
                Actor.netTag = false;
                if (s_penaltySuccessful) {
                    // Round parity picks which team scores this round.
                    s_teams[s_shootoutRound % 2].m_goals++;
                    Device.recordGoalInfo(s_leftTeamID);
                } // end if

                s_shootoutResult[s_shootoutRound % 10] = s_penaltySuccessful;
                int winTeam = 2;
                // In the first ten rounds the remaining slots are filled before counting, and a
                // winner is only declared for the kicking team after a goal or for the other team
                // after a miss.
                if (s_shootoutRound < 10) {
                    // fill the remaining rounds with alternating results and see whether the outcome is already decided
                    boolean teamBscore = s_penaltySuccessful;
                    for (int i = s_shootoutRound + 1; i < 10; ++i) {
                        s_shootoutResult[i] = teamBscore;
                        teamBscore = !teamBscore;
                    } // end for
                    int teamA = 0;
                    int teamB = 0;
                    for (int i = 0; i < 10; ++i) {
                        if (s_shootoutResult[i]) {
                            // Round slots whose parity matches s_kickTeamID count for teamA.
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
                    // Sudden death: after each pair, different results end the shootout.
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
                // No winner: sides swap and the next penalty starts at (101888, 1024).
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
            // Cells are cached for the kicking team, whose findNearstPlayer may be used below.
            s_kickTeam.calGridCoordinates();

            switch (s_period) {
                case 0:
                // In the tutorial the goal restart pauses at frame 19 and 20 to mark the task done
                // or show a hint, then jumps straight to kickoff.
                if ((Device.s_aiMode == 6) && s_matchState == 1 && s_ctrMatchState == 19) {
                    if (s_newtutorialStep == 8 && s_kickTeamID == 1) {
                        s_taskFinish = true;
                    } // end if
                } // end if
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
                // How long the emotion period lasts: offside 50 frames, fouls and non-shootout
                // penalties until frame 25 or no injury, later shootout rounds 50, goals until a
                // key after frame 10 or frame 150 without a side celebration; any other state ends
                // at once.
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
                // Goal sound at frame 5.
                if ((s_matchState == 1) && (s_ctrMatchState == 5) && (Device.s_aiMode != 6)) {
                    Device.playSound(5);
                }
                // Kick-Off?
                if (s_ctrMatchState >= 200) {
                    // Goals and kickoffs skip the walking period; free kicks also reset the
                    // camera.
                    s_period = s_matchState == 2 || s_matchState == 1 ? 2 : 1;
                    if ((s_matchState == 7) || (s_matchState == 6)) {
                        Device.setSpecialCamera(false, Device.s_camX, Device.s_camY, 0, 0);
                    } // end if
                } // end if
                // From frame 5 on, an owner drops the ball so the restart can place it, except in
                // the shootout or while a keeper holds it.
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
                // Period 1: players walk toward their placement; a whistle plays at frame 202 for
                // throw-ins, goal kicks, corners and penalties, and the shootout jumps straight to
                // 250.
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
                // Period 2 first plays the goal camera, tifo and commentary (switching to state
                // 103) or the goal-kick replay, unless AI mode 2 or a replay has just finished.
                if ((s_matchState == 1 || (s_matchState == 4 && Device.s_needReplay)) && Device.s_aiMode != 2 && !s_replayFinish) {
                    if (s_matchState == 1) {
                        int camStartX;
                        int camStartY;
                        int camEndX;
                        int camEndY;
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
                // Replay state is cleared before the restart is set up.
                s_replayFinish = false;
                Device.s_needReplay = false;
                Device.s_startIndexOfReplay = Device.s_endIndexOfReplay = 0;
                Device.s_haveSavedReplay = false;
                Actor.netTag = false;
                if (Device.s_playerChanged) {
                    for (int i = 0; i < 11; ++i) {
                        s_team0.m_players[i].initProperties();
                    } // end for
                    Device.s_playerChanged = false;
                } // end if
                // Throw-ins, goal kicks and corners move players 40 units toward their targets;
                // free kicks and penalties place them on their targets.
                if (s_matchState == 3 || s_matchState == 4 || s_matchState == 5) {
                    initPlacementPos(40);
                } // end if
                else if (s_matchState == 6 || s_matchState == 7 || s_matchState == 8) {
                    initPlacementPos(0);
                }

                Actor.putBallOnGround(s_placementX, s_placementY);

                if (s_matchState == 1 || s_matchState == 2) {
                    clearAll();
                    // Kickoff: player 10 stands beside the ball facing sideways, player 9 takes
                    // the pass, and when the kicking team plays on the left two opponents are
                    // placed near the centre facing the ball.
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
                    // Throw-in: the kicking team's nearest player stands on the spot, faces into
                    // the field and holds the ball at height 7680.
                    s_kickPlayerID = s_kickTeam.findNearstPlayer(gridX, gridY, true);
                    s_kickPlayer = s_kickTeam.m_players[s_kickPlayerID];
                    s_kickPlayer.m_posX = s_placementX;
                    s_kickPlayer.m_posY = s_placementY;
                    s_kickPlayer.m_currDir = s_placementY < 0 ? 0x04 : 0x00;
                    Actor.s_football.m_posZ = 7680;
                    Actor.s_football.m_vX = 0;
                    Actor.s_football.m_vY = 0;
                    Actor.s_football.m_vZ = 0;
                    Actor.s_ball_heldWhenThrowin = true;
                } // end else if
                else if (s_matchState == 4) {
                    // Goal kick: the keeper stands 5120 behind the spot facing forward.
                    s_kickPlayerID = 0; // always choose the GK
                    s_kickPlayer = s_kickTeam.m_players[s_kickPlayerID];
                    s_kickPlayer.m_posX = s_placementX + (s_kickTeamID == s_leftTeamID ? -5120 : 5120);
                    s_kickPlayer.m_posY = s_placementY;
                    s_kickPlayer.m_currDir = s_kickTeamID == s_leftTeamID ? 0x02 : 0x06;
                } // end else if
                else if (s_matchState == 5) {
                    // Corner: player 5 or 8, standing 5120 outside the spot.
                    s_kickPlayerID = Device.random(0, 1) == 0 ? 5 : 8;
                    s_kickPlayer = s_kickTeam.m_players[s_kickPlayerID];
                    s_kickPlayer.m_posX = s_placementX;
                    s_kickPlayer.m_posY = s_placementY + (s_placementY < 0 ? -5120 : 5120);
                    s_kickPlayer.m_currDir = s_placementY < 0 ? 0x04 : 0x00;
                } // end else if
                else if (s_matchState == 8) {
                    // Shootout penalty: both teams line up apart except the keeper of the
                    // defending side, and the taker comes from the round formula.
                    if (Device.s_whichHalf == 99) {
                        for (int i = 0; i < 11; ++i) {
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
                    // Free kick: d is the direction from the goal to the ball, and the taker
                    // stands 20 units behind the ball on that line, facing the goal.
                    int goalX = ((1 - s_kickTeamID) == s_leftTeamID) ? -520 : 520;
                    int dirTo = CPlayer.dirTo((goalX << 8) - s_placementX, 0 - s_placementY);
                    int d = (dirTo + 4) & 0x07;
                    int a = -1;
                    if (s_matchState == 6) {
                        // Offside free kicks go to a random player from 1 to 4.
                        s_kickPlayerID = Device.random(1, 4);
                    } // end if
                    else {
                        // prefer a star shooter or passer
                        for (int i = 0; i <= 10; ++i) {
                            // Foul free kicks prefer a player with star ability bit 4 or 2, each
                            // later candidate replacing the earlier one one time in three; then
                            // one with m_character 10; then a random player from 5 to 8.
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
                        int distance = Device.fastDistance((goalX << 8) - s_placementX, 0 - s_placementY);
                        // In the opponents' half a wall forms: none beyond 470 units, 3 players
                        // beyond 320, otherwise 5, minus one on diagonal angles and minus two when
                        // the kick comes from straight along Y (directions 0 and 4).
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
                            // The wall's first player stands 92 units from the ball toward the
                            // goal.
                            getPointBetweenTwoPoint(92, goalX << 8, 0, s_placementX, s_placementY);
                            s_teams[defendTeamID].m_players[10].m_posX = s_middlePointX;
                            s_teams[defendTeamID].m_players[10].m_posY = s_middlePointY;
                            // Later players alternate sides across the kick line at growing gaps:
                            // 1536 to one side, 1536 to the other, then 3072 each way.
                            int side = 2;
                            for (int i = 0; i < nWall - 1; i++) {
                                side = -side;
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
                // The taker gets the ball and updateInfo recomputes attack roles and distances at
                // once.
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
                // The human kicker gets focus; against a CPU kicker the defending side refocuses,
                // or its keeper at a penalty.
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
                // Period 3 starts with the counter at 10000, so its checks read as frames after
                // 10000.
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
                // Human kicker: a penalty goes to shot aiming; other restarts open the aiming
                // cursor after 55 frames or a key; at kickoff the pass key sends the ball to
                // player 9.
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
                                int nearest = s_kickTeam.findNearstPlayer(s_kickTeam.PosToGrid(s_placementX), s_kickTeam.PosToGrid(s_placementY), true);
                                s_potentialPlayer = s_kickTeam.m_players[nearest];
                            }
                            // The cursor starts on a pass target found in the facing direction,
                            // player 7 for goal kicks, or the nearest teammate.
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
                        // Kickoff pass to player 9 with power 0.
                        CPlayer.s_power = 0;
                        s_kickPlayer.pass(s_kickPlayer.m_myTeam.m_players[9].m_posX,
                                s_kickPlayer.m_myTeam.m_players[9].m_posY, -1);
                    } // end else if
                } // end if
                else if ((s_ctrMatchState <= ((s_matchState == 8) ? 10045 : 10055))
                        && ((!Device.haveKeyPressed(256)) || (s_matchState == 8))
                        && (Device.s_aiMode != 6)) {
                    // While a CPU penalty waits, the human keeper picks a dive side with the
                    // direction keys.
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
                    // CPU kick, chosen by restart type, then the kick period starts.
                    Device.s_lastSubsLeft = Device.s_subsLeft;
                    if (s_matchState != 1 && s_matchState != 2) {
                        if (s_matchState == 8) {
                            // Penalty shot with random power up to 10240.
                            s_kickTeam.addCommand(s_kickPlayer.m_Number, 4, -1, -1, Device.random(0, 10240));
                        } // end if
                        else if (s_matchState == 5 && Device.random(0, 10) != 0) {
                            // Corners are long passes 10 times in 11, to a pass point or to a
                            // fixed spot in front of goal.
                            if (s_kickPlayer.selectPassPoint(s_kickPlayer.m_currDir, 1)) {
                                s_kickTeam.addCommand(s_kickPlayer.m_Number, 3, CPlayer.s_passPointX, CPlayer.s_passPointY, 7680);
                            } // end if
                            else {
                                s_kickTeam.addCommand(s_kickPlayer.m_Number, 3, (s_placementX > 0 ? 121856 : -121856), 0, 7680);
                            } // end else
                        } // end else if
                        else if (s_matchState == 4) {
                            // Goal kicks are long and random 7 times in 8, otherwise a short pass
                            // to player 2 or 3.
                            if (Device.random(0, 7) != 0) {
                                s_kickTeam.addCommand(s_kickPlayer.m_Number, 3, Device.random(-100, 100) << 8, Device.random(-250, 250) << 8, 7680);
                            } // end if
                            else {
                                CPlayer player = s_kickTeam.m_players[Device.random(2, 3)];
                                s_kickTeam.addCommand(s_kickPlayer.m_Number, 2, player.m_posX, player.m_posY, 0);
                            } // end else
                        } // end else if
                        else if (s_matchState == 3) {
                            // Throw-ins look ahead, then one step right, then one left, and throw
                            // to the last point found.
                            if (!s_kickPlayer.selectPassPoint(s_kickPlayer.m_currDir, 0)) {
                                if (!s_kickPlayer.selectPassPoint((s_kickPlayer.m_currDir + 1) & 0x07, 0)) {
                                    s_kickPlayer.selectPassPoint((s_kickPlayer.m_currDir - 1) & 0x07, 0);
                                }
                            } // end if
                            s_kickTeam.addCommand(s_kickPlayer.m_Number, 3, CPlayer.s_passPointX, CPlayer.s_passPointY, 0);
                        } // end else if
                        else if (s_kickTeam.PosToGrid(s_placementX) < -8) {
                            // Free kicks deep in the own half are long passes forward.
                            s_kickPlayer.selectPassPoint(s_kickPlayer.m_currDir, 3);
                            s_kickTeam.addCommand(s_kickPlayer.m_Number, 3, CPlayer.s_passPointX, CPlayer.s_passPointY, 7680);
                        } // end else if
                        else if (s_kickPlayer.calShootRange() && Device.random(0, 9) <= 5) {
                            // Within shooting range a shot is taken 6 times in 10, with random
                            // power up to 11776; otherwise a short pass.
                            s_kickTeam.addCommand(s_kickPlayer.m_Number, 4, -1, -1, Device.random(0, 11776));
                        } // end else if
                        else {
                            s_kickPlayer.selectPassPoint(s_kickPlayer.m_currDir, 0);
                            s_kickTeam.addCommand(s_kickPlayer.m_Number, 2, CPlayer.s_passPointX, CPlayer.s_passPointY, 0);
                        } // end else
                    } // end if
                    else {
                        // The kickoff taker passes to player 9.
                        s_kickPlayer.m_coachSetTacState = 9;
                        s_kickTeam.addCommand(s_kickPlayer.m_Number, 2, s_kickPlayer.m_myTeam.m_players[9].m_posX, s_kickPlayer.m_myTeam.m_players[9].m_posY, 0);
                    } // end else
                    setPeriod(9);
                } // end else
                return false;
                case 4:
                {
                    // Cursor step: a direction key moves the target to the teammate
                    // selectPassPoint finds that way.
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
                        // The cursor is kept at least at screen (176, 208) and the camera follows
                        // it, except at goal kicks.
                        s_placementScreenCursorX = Math.max(176, s_placementScreenCursorX);
                        s_placementScreenCursorY = Math.max(208, s_placementScreenCursorY);
                        Device.setSpecialCamera(
                                false, s_placementScreenCursorX, s_placementScreenCursorY
                                , 16, -1);
                    }
                    // The cursor is converted to a world target for the kick.
                    Device.pos2DTo3D(s_placementScreenCursorX, s_placementScreenCursorY);
                    s_kickToX = (Device.s_pos2Dx << 8);
                    s_kickToY = (Device.s_pos2Dy << 8);

                    if (s_matchState != 3) {
                        CPlayer.s_radar = 2;
                        CPlayer.s_power = 0;
                        // Radar power is the distance to the target divided by 0x0080 << 6 = 8192.
                        CPlayer.s_radarPower = Device.fastDistance(s_kickToX - Actor.s_football.m_posX, s_kickToY - Actor.s_football.m_posY) / (0x0080 << 6);
                    }

                    // time to kick?
                    if ((s_allowPass && Device.haveKeyPressed(256)) || (s_allowLongPass && Device.haveKeyPressed(512)) || (s_allowShoot && Device.haveKeyPressed(1024))) {
                        // Pass key shoots at once, long-pass key charges power, shoot key moves to
                        // the shot camera.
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
                // Waits for the camera before kicking.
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
                    // Holding the key adds 2 power per frame up to 15; releasing it kicks.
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
                // Executes the aimed kick.
                if (CPlayer.s_radar == 1) {
                    if (s_matchState == 3) {
                        s_kickPlayer.longPass(s_kickToX, s_kickToY, 0);
                    } else {
                        // limit the length of a short pass
                        if (Device.fastDistance(s_kickToX - Actor.s_football.m_posX,
                                s_kickToY - Actor.s_football.m_posY) > 66560) {
                            // A short pass longer than 66560 is shortened to the vector
                            // CPlayer.parseVector(256, …) returns, shifted left 8.
                            CPlayer.parseVector(256, s_kickToX - Actor.s_football.m_posX,
                                    s_kickToY - Actor.s_football.m_posY);
                            s_kickToX = Actor.s_football.m_posX + (CPlayer.s_vectorX << 8);
                            s_kickToY = Actor.s_football.m_posY + (CPlayer.s_vectorY << 8);
                        }
                        s_kickPlayer.pass(s_kickToX, s_kickToY, -1);
                    }
                } else if (CPlayer.s_radar == 2) {
                    // A long pass travels 8192 × power toward the target, for example 32768 at
                    // power 4.
                    CPlayer.parseVector(8192 * CPlayer.s_power, s_kickToX - Actor.s_football.m_posX >> 4,
                            s_kickToY - Actor.s_football.m_posY >> 4);
                    s_kickPlayer.longPass(Actor.s_football.m_posX + CPlayer.s_vectorX,
                            Actor.s_football.m_posY + CPlayer.s_vectorY, 0);
                } else if (CPlayer.s_radar == 3) {
                    // Shot power scales with the charge: power 15 gives 11776, power 7 gives 5495.
                    s_kickPlayer.shoot(11776 * CPlayer.s_power / 15);
                }
                // Aim state is reset after any kick.
                CPlayer.s_radar = 0;
                CPlayer.s_radarPower = 0;
                return false;
                default:
                return true;
            }
            case 9:
            switch (s_period) {
                case 0:
                // End of half: camera on a fixed point once the ball stops, ball released, result
                // sound at frame 50, and the match continues after 200 frames or a key after 60.
                if (Actor.s_football.m_vX == 0 && Actor.s_football.m_vY == 0 && !s_sideCelebration) {
                    Device.setSpecialCamera(false, 1391, 560, 1, -1);
                }
                if (s_ctrMatchState >= 5 && CPlayer.s_ballOwner != null) {
                    CPlayer.s_ballOwner.loseBall();
                    Actor.putBallOnGround(Actor.s_football.m_posX, Actor.s_football.m_posY);
                }
                if (s_ctrMatchState == 50 && Device.canEndMatch()) {
                    if (s_team0.m_goals >= s_team1.m_goals) {
                        Device.playSound(7);
                    } else {
                        Device.playSound(6);
                    }
                }
                if (s_ctrMatchState >= 200 || Device.haveKeyPressed(256) && s_ctrMatchState >= 60) {
                    Device.continueMatch();
                }
                return false;
                default:
                return false;
            }
            case 101:
            // Entrance: after 200 frames or a key, switch to the second entrance camera.
            if (s_ctrMatchState >= 200 || Device.haveKeyPressed(8448)) {
                setMatchState(102, s_leftTeamID, 0, 3840);
                Device.setSpecialCamera(true, 650, 570, 0, -1);
                Device.updateCamera(true);
            }
            return false;
            case 102:
            if (s_ctrMatchState >= 400 || Device.haveKeyPressed(8448)) {
                // The first key before frame 174 skips to it; a later key or frame 400 resets the
                // teams and starts the kickoff.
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


    /**
     * Switches the restart period and runs its entry action: camera on the kicker, camera on the
     * goal, shot aiming reset, initial charge power, or normal camera for the kick.
     */
    private static void setPeriod(int period) {
        s_period = period;
        switch (period) {
        case 5:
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
        // Shot aiming starts with radar 3 and power 0.
        case 7:
            CPlayer.s_radar = 3;
            CPlayer.s_power = 0;
            s_chooseShoot = true;
            break;
        // Long passes start charging at 4, shots at 1.
        case 8:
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


    /**
     * Moves players to their restart spots. In the shootout only the defending keeper is placed,
     * on its goal line facing -X. Otherwise keepers and, with argument 0, everyone jump to m_destX
     * and m_destY; with another argument each outfield player moves that many units toward its
     * destination via getPointBetweenTwoPoint.
     */
    public static void initPlacementPos(int matchState) {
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


    /**
     * Builds coach orders for a restart: default positions around the spot, keeper order, grid
     * claims around the ball, wall players when defending a free kick, the taker and one support
     * player when attacking, markers for the opponents' support and goal runners when defending,
     * runners into the box at corners and attacking free kicks, and support cells for the rest,
     * ending with the new-order flags.
     */
    private void refreshCoachPlacementOrder() {
        calGridCoordinates();
        m_needRefresh = false;
        s_hotspotGridX = PosToGrid(s_placementX);
        s_hotspotGridY = PosToGrid(s_placementY);

        // At goal kicks both teams line up from a fixed column (defend line + 6 or attack line -
        // 4) instead of the spot.
        if (s_matchState == 4) {
            int hotspotX = m_state == -1 ? m_defendGridLine + 6 : m_attackGridLine - 4;
            s_hotspotGridX = hotspotX;
            setDefaultPosition(hotspotX);
        } else {
            setDefaultPosition(PosToGrid(s_placementX));
        }

        gkRefreshCoachPlacementOrder();
        System.arraycopy(Device.s_array0_byte, 0, s_valueOfGrid, 0, 693);

        // Free kicks claim a 9×9 square around the ball; other restarts except penalties claim
        // 3×3.
        if (s_matchState == 6 || s_matchState == 7) {
            setGridValue(s_hotspotGridX, s_hotspotGridY, 4, m_ID + 1, -1, false);
        } else if (s_matchState == 8) {
            int startX;
            int endX;
            // Penalties claim the box columns (11 to 16 for the kicking team, -16 to -11
            // otherwise) in rows -6 to 6.
            if (s_kickTeamID != m_ID) {
                startX = -16;
                endX = -11;
            } else {
                startX = 11;
                endX = 16;
            }

            // grid is 33 columns of 21 cells; mark rows -6..6 of each column
            int index = (startX + 16) * 21 + 4;
            // Each column writes 13 rows, so 21 - 13 = 8 skips to row -6 of the next column.
            int stride = 8;
            for (int x = startX; x <= endX; x++) {
                for (int y = -6; y <= 6; y++) {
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

        // Once the set-up has happened (period 3 or later), the defending team's wall players take
        // state 11 and claim 5×5 around themselves; a focused wall player passes focus on.
        if ((s_matchState == 6 || s_matchState == 7) && s_period >= 3 && m_state == -1) {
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

            // The attacking team sends the player nearest a cell in front of the taker (2 cells
            // for throw-ins and corners, 4 for goal and free kicks) to support the kick.
            if (m_state == 1 && s_matchState != 8) {
                int radius = 0;
                if (s_matchState == 3 || s_matchState == 5) {
                    radius = 2;
                } else if (s_matchState == 4 || s_matchState == 6 || s_matchState == 7) {
                    radius = 4;
                }

                int dir = convertDir(s_kickPlayer.m_currDir) << 1;
                int destGridX = s_hotspotGridX + radius * DIR_TRANSFORM[dir];
                int destGridY = s_hotspotGridY + radius * DIR_TRANSFORM[dir + 1];
                int playerNo = findNearstPlayer(destGridX, destGridY, true);
                m_players[playerNo].m_coachSetTacState = 10;
                selectGoodSpace(playerNo, destGridX, destGridY, false);
            } else {
                // Defenders mark opponents supporting the kick from 2 cells and goal runners from
                // 1 cell.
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

        // Corners get 5 runners into the box and free kicks in the opponents' half 3.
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

        // In the shootout only the taker and the defending keeper stay under coach control.
        if (Device.s_whichHalf == 99) {
            for (int i = 0; i < 11; i++) {
                if (m_players[i] != s_kickPlayer && m_players[i] != s_kickTeam.m_opTeam.m_GK) {
                    m_players[i].m_coachSetTacState = -1;
                }
            }
        }

        // Players still supporting get a support cell; in period 1 they are marked as walking to
        // place.
        for (int i = 1; i < 11; i++) {
            if (m_players[i].m_coachSetTacState == 0) {
                getSupportGrid(i);
                if (s_period == 1) {
                    m_players[i].m_coachSetTacState = 12;
                }
            }

            // New-order flags as in setNewOrder, except that wall players do not compare
            // destinations.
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


    /**
     * Builds celebration and reaction orders after goals, halves, offside, injuries, shootout
     * kicks and entrances, then flags every player whose state changes. Default is the neutral
     * emotion state 200.
     */
    public void refreshEmotionOrder() {
        m_needRefresh = false;
        System.arraycopy(Device.s_array0_byte, 0, s_valueOfGrid, 0, 693);

        for (int i = 0; i < 11; i++) {
            m_players[i].m_coachSetTacState = 200;
        }

        switch (s_matchState) {
        case 1:
        case 9:
            // End of half without side celebration: everyone walks off toward Y ±12.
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
                    // 6 times in 10 a short celebration run (runs 0 to 2); otherwise a longer one
                    // (runs 3 and 4) ending 3 columns and 2 rows closer to the middle.
                    if (Device.random(0, 9) < 6) {
                        m_emotionRun = Device.random(0, 2);
                        m_emotionCount = 0;
                    } else {
                        m_emotionRun = Device.random(3, 4);
                        m_emotionCount = 1;
                        destGridX += destGridX > 0 ? -3 : 3;
                        destGridY += destGridY > 0 ? -2 : 2;
                    }

                    Device.setSpecialCamera(false, player, false);
                    player.m_coachSetTacState = 201;
                    selectGoodSpace(player.m_Number, destGridX, destGridY, false);
                } else {
                    // No celebrating player: the camera goes to the opponent's keeper.
                    m_emotionRun = 0;
                    Device.setSpecialCamera(false, m_opTeam.m_GK, false);
                }

                m_emotionFacePointX = GridToPos(destGridX);
                m_emotionFacePointY = GridToPos(destGridY);
                // Teammates on the same side as the celebration (every third player in the
                // shootout, on the same half at the end, beyond column 8 after a goal) join it.
                for (int i = 0; i < 11; i++) {
                    if (m_players[i].m_coachSetTacState == 200) {
                        boolean sameSide = false;
                        if (s_matchState == 9) {
                            if (Device.s_whichHalf == 99) {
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
                // The other team shows disappointment.
                for (int i = 0; i < 11; i++) {
                    m_players[i].m_coachSetTacState = 203;
                }
            }
            break;
        case 6:
            // The offside player shows disappointment.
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
            // Shootout: after a goal the taker celebrates and the other keeper reacts; after a
            // miss the taker reacts.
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
        // Entrance: everyone walks out and the camera moves.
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

        for (int i = 0; i < 11; i++) {
            if (m_players[i].m_tacState != m_players[i].m_coachSetTacState) {
                m_haveNewOrder[i] = true;
            }
        }
    }


    /**
     * Checks whether a teammate of the last ball owner stands offside. Several AI modes, any
     * non-play state, a missing player, some ball states and a player of the other team are never
     * offside. Otherwise the player must be more than 1024 ahead of the last owner, in the
     * opponents' half, and ahead of every outfield opponent by a margin that grows with the
     * distance to the owner.
     */
    public static boolean isPlayerOffside(CPlayer player) {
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
            if (player.m_posX < CPlayer.s_ballLastOwner.m_posX + 1024) {
                return false;
            }
        } else if (player.m_posX > CPlayer.s_ballLastOwner.m_posX - 1024) {
            return false;
        }

        int teamID = 1 - player.m_myTeam.m_ID;
        int lastPlayerX = 2560;
        // The margin is 2560 plus an eighth of the X and Y distances to the current or last owner.
        // Example: 25600 away in X gives 2560 + 3200 = 5760.
        if (CPlayer.s_ballOwner != null) {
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

            // The keeper is not counted; any outfield opponent within the margin keeps the player
            // onside.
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


    /**
     * Applies morale with hysteresis: above 107 every player's properties are boosted once, below
     * 107 they are restored; exactly 107 keeps the current state.
     */
    private void updateMorale() {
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


    /**
     * Adds morale up to the cap of 110; a gain of 20 for the human team flashes the morale display
     * for 10 ticks.
     */
    public void addMorale(int morale) {
        m_morale += morale;
        if (m_morale > 110) {
            m_morale = 110;
        }

        if (morale == 20 && m_type == 0) {
            Device.s_moraleFlash = true;
            Device.s_moraleStop = Device.s_tickCounter + 10L;
        }
    }


    /**
     * Lowers morale, never below 0.
     */
    public void deMorale(int morale) {
        m_morale -= morale;
        if (m_morale < 0) {
            m_morale = 0;
        }
    }


	/**
	 * Advances the tutorial one frame. Steps with a hint move straight on; task steps wait for a
	 * condition (dribbling in four directions, running fast, s_taskFinish set elsewhere, winning
	 * the ball back) and then call setTutorialStep with the next step and hint. Steps 51 to 53
	 * also drive the player and a scripted opponent directly.
	 */
	public static void updateNewTutorialAI()
	{
		switch (s_newtutorialStep)
		{
		case -1:
			setTutorialStep(0, s_part == 0 ? 279 : 280);
			break;
		case 0:
			setTutorialStep(1, 281);
			break;
		case 1:
			// Step 1 waits for team 0's player 9 to have the ball; part 1 goes on to the
			// through-ball steps.
			if (s_team0.m_players[9].m_withBall)
			{
				s_taskParam1 = 0;
				s_taskParam2 = 0;
				if (s_part == 1)
				{
					CPlayer.s_power = 0;
					s_throughReceiverID = -1;
				}
				setTutorialStep(s_part == 0 ? 2 : 20, s_part == 0 ? 282 : 291);
			}
			break;
		case 2:
			// Each new dribble direction sets a bit in s_taskParam2 and counts once; after four
			// directions, ten more dribbling frames finish the step.
			if (CPlayer.s_focusPlayer != null && CPlayer.s_focusPlayer.m_withBall && CPlayer.s_focusPlayer.m_currState == 1)
			{
				// Count each distinct direction the player dribbles in
				if ((1 << CPlayer.s_focusPlayer.m_currDir & s_taskParam2) == 0)
				{
					++s_taskParam1;
					s_taskParam2 |= 1 << CPlayer.s_focusPlayer.m_currDir;
				}
				if (s_taskParam1 >= 4)
				{
					if (s_ctrDoingDuration < 10)
					{
						++s_ctrDoingDuration;
					}
					else
					{
						setTutorialStep(3, 289);
					}
				}
			}
			break;
		case 3:
			setTutorialStep(4, 283);
			break;
		case 4:
			// Step 4 needs 20 frames of the focused player running with the ball fast.
			if (CPlayer.s_focusPlayer != null && CPlayer.s_focusPlayer == CPlayer.s_ballFastOwner)
			{
				if (s_ctrDoingDuration < 20)
				{
					++s_ctrDoingDuration;
				}
				else
				{
					setTutorialStep(5, 289);
				}
			}
			break;
		case 5:
			setTutorialStep(6, 284);
			break;
		case 6:
			if (s_taskFinish)
			{
				setTutorialStep(7, 289);
			}
			break;
		case 7:
			setTutorialStep(8, 285);
			break;
		case 8:
			if (s_taskFinish)
			{
				setTutorialStep(s_part == 1 ? 54 : 9, s_part == 1 ? 290 : 294);
			}
			break;
		case 9:
			s_newtutorialStep = 50;
			break;
		case 20:
			if (s_taskFinish)
			{
				setTutorialStep(21, 289);
			}
			break;
		case 21:
			setTutorialStep(22, 292);
			break;
		case 22:
			if (s_taskFinish)
			{
				setTutorialStep(23, 289);
			}
			break;

		case 23:
			setTutorialStep(24, 293);
			break;
		case 24:
			// Step 24 also needs CPlayer.s_ctrWithoutBall to be exactly 10.
			if (s_taskFinish && CPlayer.s_ctrWithoutBall == 10)
			{
				setTutorialStep(25, 289);
			}
			break;
		case 25:
			setTutorialStep(8, 285);
			break;
		case 50:
			// Step 50 waits for team 1's player 9 to get the ball, then stops it.
			if (s_team1.m_players[9].m_withBall)
			{
				s_team1.m_players[9].stand(false);
				setTutorialStep(51, 286);
			}
			break;
		case 51:
			// Step 51: while the tackle key is held (not newly pressed), the focus player runs at
			// the ball or tackles within 60 * 64; done when it wins the ball.
			if (CPlayer.s_focusPlayer != null && CPlayer.s_focusPlayer.m_withBall)
			{
				setTutorialStep(52, 289);
			}
			else
			{
				if (CPlayer.s_ballOwner == null)
				{
					CPlayer.s_focusPlayer.runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, false);
					break;
				}

				if (Device.haveKeyHold(256) && !Device.haveKeyPressed(256))
				{
					if (CPlayer.s_ballOwner == null)
					{
						CPlayer.s_focusPlayer.runTo(Actor.s_football.m_posX, Actor.s_football.m_posY, false);
					}
					else
					{
						if (Device.fastDistance(CPlayer.s_football.m_posX - CPlayer.s_focusPlayer.m_posX, CPlayer.s_football.m_posY - CPlayer.s_focusPlayer.m_posY) > 60 * 64)
						{
							CPlayer.s_focusPlayer.runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, false);
						}
						else
						{
							CPlayer.s_focusPlayer.m_currDir = CPlayer.dirTo(CPlayer.s_football.m_posX - CPlayer.s_focusPlayer.m_posX, CPlayer.s_football.m_posY - CPlayer.s_focusPlayer.m_posY);
							CPlayer.s_focusPlayer.m_nextDir = CPlayer.s_focusPlayer.m_currDir;
							CPlayer.s_focusPlayer.tackle();
						}
					}
				}
				else
				{
					CPlayer.s_focusPlayer.stand(false);
				}
			}
			break;
		case 52:
			{
				// Step 52: team 1's player 9 wins the ball back with a slide tackle, then dribbles
				// to within 40 * 64 of the focus player.
				final CPlayer player = s_team1.m_players[9];

				if (!player.m_withBall)
				{
					if (CPlayer.s_ballOwner == null)
					{
						player.runTo(Actor.s_football.m_posX, Actor.s_football.m_posY, false);
					}
					else
					{
						if (Device.fastDistance(CPlayer.s_football.m_posX - player.m_posX, CPlayer.s_football.m_posY - player.m_posY) > 60 * 64)
						{
							player.runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, false);
						}
						else
						{
							player.m_currDir = CPlayer.dirTo(CPlayer.s_football.m_posX - player.m_posX, CPlayer.s_football.m_posY - player.m_posY);
							player.m_nextDir = player.m_currDir;
							player.slideTackle();
						}
					}
				}
				else
				{
					if (Device.fastDistance(player.m_posX - CPlayer.s_focusPlayer.m_posX, player.m_posY - CPlayer.s_focusPlayer.m_posY) > 40 * 64)
					{
						getPointBetweenTwoPoint(10, player.m_posX, player.m_posY, CPlayer.s_focusPlayer.m_posX, CPlayer.s_focusPlayer.m_posY);
						player.runTo(s_middlePointX, s_middlePointY, false);
					}
					else
					{
						setTutorialStep(53, 287);
					}
				}
			}
			break;
		case 53:
			// Step 53: the long-pass or shoot key makes the focus player slide tackle; done when
			// it is back to state 0 and the ball is loose.
			if (Device.haveKeyPressed(512) || Device.haveKeyPressed(1024))
			{
				CPlayer.s_focusPlayer.slideTackle();
			}

			if (CPlayer.s_focusPlayer.m_currState == 0)
			{
				if (CPlayer.s_ballOwner == null)
				{
					setTutorialStep(54, 290);
				}
			}
			break;
		case 54:
			// Step 54 returns to the menu or ends the match, depending on
			// Device.s_lastMainMenuSelect.
			if (Device.s_lastMainMenuSelect < 2)
			{
				Device.s_aiMode = 0;
				
				Device.setGameStatus(3);
			}
			else
			{
				Device.endMatch();
				Device.menuStatusAfterLoad = 131;
			}
			break;
		}
	}


	/**
	 * Moves to a tutorial step: shows hint msgID, pauses with the pause ending at the current
	 * tick, and resets the task counters and flag.
	 */
	public static void setTutorialStep(int tutorialStep, int msgID)
	{
		s_newtutorialStep = tutorialStep;
		s_newtutorialPause = true;
		s_newtickPauseEnd = Device.s_tickCounter + (0);
		s_taskParam1 = 0;
		s_taskParam2 = 0;
		s_ctrDoingDuration = 0;
		s_taskFinish = false;
		s_newtutorialHintStrID = msgID;
		Device.splashVarToZero();
	}


	// Checks whether the point lies in the zone in front of this team's own goal
	public boolean isPointInMyFBZ(int pointX, int pointY)
	{
		// Mirrored X so that the test always looks at this team's own end.
		final int x = m_leftSide ? pointX : -pointX;

		// Inside means behind X -91648 in the mirrored frame and within Y ±48128; Y is not
		// mirrored since the zone is symmetric.
		return x < -91648 &&
			pointY > -48128 && pointY < 48128;
	}
}
