public class CPlayer extends Actor
{   	

	public CTeam m_myTeam;
    public CTeam m_opTeam;
	public int  m_Number;
	
	public int     m_role;
	
	public static final int GOALKEEPER  = 0;
	public static final int DEFENDER    = 1;
	public static final int MIDFIELDER  = 2;
	public static final int ATTACKER    = 3;
	
	protected int    m_evaluation;
	
	public static final int SCORE_SUCCESSFUL_PASS   = 1;
	public static final int SCORE_SUCCESSFUL_TACKLE = 2;
	public static final int SCORE_SUCCESSFUL_SAVE   = 2;
	public static final int SCORE_SHOOT             = 2;
	public static final int SCORE_GOAL              = 5;
	
	// Property
    public int m_speed;
    public int m_speedWithBall;
    public int m_speedMove;
    public int m_speedFast;
    public int m_speedFastWithBall;
    public int m_reaction;
    public int m_inaccuracy;
    public int m_controlRange;
             
    public int m_shootSpeed=4;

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
     * initProperties fills this from a four-bit nibble, so only the four flags above fit.
     */
    public byte m_starAbility=0x00;
    
    // CPlayer Attribute

    public static final int BASIC_REACTION      = 4;
    public static final int BASIC_INACCURACY    = 0;
    /**
     * 2048+256 = 2304, the field player control range at defence level 3.
     */
    public static final int BASIC_CONTROLRANGE  = (2<<10)+(1<<8);
    /**
     * 4096+256 = 4352, the keeper inaccuracy at attack level 0.
     */
    public static final int BASIC_HANDLING      = (1<<12)+(1<<8);
    public static final int BASIC_BLOCKRANGE    = (1<<9);
    /**
     * 7*256 = 1792, the speed at speed level 1. Each level step changes speed by 128
     * (SPEED_DIFFERENCE).
     */
    public static final int BASIC_SPEED         = 7*(1<<8);
    public static final int BALL_BASIC_SPEED    = 1843;

    public static final int REACTION_DIFFERENCE  = 1<<2;
    public static final int SPEED_DIFFERENCE    = 1<<7;
    public static final int INACCURACY_DIFFERENCE = (3<<8);
    public static final int CONTROLRANGE_DIFFERENCE = (2<<8);
    public static final int HANDLING_DIFFERENCE = (3<<7);
    public static final int BLOCKRANGE_DIFFERENCE = (1<<8);
    public static final int WASTING_SPEED = 256;

    public int m_dirToBall;
    public int m_disToBall;
    public boolean m_beShoved;

    /**
     * Equal to BASIC_SPEED + 128, the speed at level 0, and the value toMaxProperties uses.
     */
    public static final int MAX_SPEED                   = 1920;
    public static final int MAX_REACTION                = 4;            
    public static final int MAX_HANDLING                =(1<<12)+(1<<8);
    public static final int MAX_BLOCKRANGE              = (1<<9);
    public static final int MAX_INACCURACY              = 0;  
    /**
     * 15<<8 = 3840, the field player control range at defence level 0.
     */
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
    /**
     * Four levels, 0 to 3. ABILITY_TOMAX and ABILITY_TOMIN are derived from this count.
     */
    public static final int DB_ABILITY_LEVELS = (DB_ABILITY_LEVEL_MAX - DB_ABILITY_LEVEL_MIN + 1);
    public static final int ABILITY_HIGH = 0;
    public static final int ABILITY_MIDDLE_HIGH = 1;
    public static final int ABILITY_MIDDLE_LOW = 2;
    public static final int ABILITY_LOW = 3;	
    public static final int ABILITY_KEEP = 0;
    public static final int ABILITY_INCREASE = +1;
    public static final int ABILITY_DECREASE = -1;
    /**
     * Plus or minus 4 moves any level in 0..3 to the far end once updateProperties clamps it.
     */
    public static final int ABILITY_TOMAX = +DB_ABILITY_LEVELS;
    public static final int ABILITY_TOMIN = -DB_ABILITY_LEVELS;

    public boolean m_destReached;
    public boolean m_destChanged;
    private int m_destRangeRadius;
    public long m_waitEndsTick;
    private long m_inertiaEndsTick;
    public static final int GK_FAST_RUN_DISTANCE = 0x2400;

    /**
     * Distances are in 1/256 units: 12288 is 48 units, the maximum 65536 is 256 units, and the
     * default is 100 units.
     */
    public static final int PASS_MIN_DISTANCE = 3 << 12;
    public static final int PASS_MAX_DISTANCE = 1 << 16;
    public static final int PASS_DEFAULT_DISTANCE = 100 * 256;
    
    /**
     * 15<<11 = 30720 (120 units) and 15<<13 = 122880 (480 units). The default of 300 units lies
     * between them.
     */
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

    public int 
    m_currState;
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

    public int      m_currDir;
    protected int   m_nextDir;
    private int     m_param1,
            m_param2,
            m_param3;

    public int m_idea = -1;
    public static final int ID_NONE = -1;
    public static final int ID_TRACEPLAYER = 0;
    public static final int ID_TRACEBALL = 1;
    public static final int ID_GOPOS = 2;
    public static final int ID_DEFEND = 3;
    private int m_ideaParam1;

    public int m_preState;
    public int m_preDir;
    private int m_preParam1;
    private int m_preParam2;
    public int m_preParam3;
    public boolean m_preFastRun;


    private static final int PA_RUN_TO_POINT     		= 0;
    private static final int PA_MOVE_TO_POINT       	= 1;
    private static final int PA_BACK_TO_POINT       	= 2;
    private static final int PA_RUN_ON_DIR       		= 3;
    private static final int PA_MOVE_ON_DIR       		= 4;
    private static final int PA_BACK_ON_DIR    			= 5;
    private static final int PA_FAST_ON_DIR   			= 7;
    private static final int PA_FAST_RUN_TO_POINT		= 8;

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

    private int  m_outBallParam1,m_outBallParam2,m_outBallParam3,m_outBallParam4;
    private static CPlayer s_ballTackledOutBy = null;
    static boolean s_tackleFail;

    public static final int  MAX_Y_AHEAD_AMOUNT = 40;
    public static final int  MAX_X_AHEAD_AMOUNT = 200;
    public static final int BLANK_AREA_EDGE = 30*256;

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
    public static int s_shootMinY;
    public static int s_shootMaxY;

    private static final int PLAYER_SHOVE_DISTANCE    = 0x0200;
    private static final int SHOVE_DISTANCE    = 0x0800;

    // goalkeeper save point
    public static int s_savePointX;
    public static int s_savePointY;
    public static int s_savePointZ;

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

    protected static boolean  s_GKPickingUpBall;

    public boolean m_isFocus;
    public static CPlayer s_focusPlayer;
    
    public static int s_radar;
    public static final int RD_NONE = 0;
    public static final int RD_PASS = 1;
    public static final int RD_LONGPASS_POWER = 2;
    public static final int RD_SHOOT_POWER = 3;
    public static final int RD_STAND = 4;
    public static final int RD_PASS_POWER = 5;

    public static int s_power;
    public static int s_radarPower;
    
    public static final int LONGPASS_MIN_POWER = 4;
    public static final int LONGPASS_MAX_POWER = 15;
    public static final int SHOOT_MIN_POWER = 1;
    public static final int SHOOT_MAX_POWER = 15;
    public static final int PASS_MIN_POWER = 0;
    public static final int THROWPASS_MIN_POWER = 3;
    public static final int PASS_MAX_POWER = 15;

    public static long s_powerDisappearTime;
    public static final int POWER_APPEAR_DURATION = 15;
    /**
     * Power 15 (LONGPASS_MAX_POWER) times 8192 gives 122880, equal to LONGPASS_MAX_DISTANCE. Power
     * 4 (LONGPASS_MIN_POWER) gives 32768, just above LONGPASS_MIN_DISTANCE.
     */
    public static final int LONGPASS_DISTANCE_PER_POWER = 8192;
    private static int s_lastInputDir;

    // dribble states
    public static final int DRIBBLE_NORMAL = 0;
    public static final int DRIBBLE_PUSHBALL = 1;
    public static final int DRIBBLE_PUSHBALL_STOP = 2;
    public int m_dribbleState  = DRIBBLE_NORMAL;
    public boolean m_fastrun;
    public boolean m_withBall;

    public static  CPlayer s_ballOwner;
    public static  CPlayer s_ballLastOwner;
    public static CPlayer s_ballFastOwner;
    public static CPlayer s_ballLastPlayer;

    public static  int s_ctrWithBall;
    public static  int s_ctrWithoutBall;

    public boolean m_isBallReceiver;
    public static CPlayer[] s_ballReceiver = new CPlayer[2];
    private int m_ballReceiverState;
    private static final int BR_NONE     = 0;
    private static final int BR_START    = 1;
    private static final int BR_RUN_TO_DEST = 2;
    private static final int BR_TURN_TO_BALL = 3;
    private static final int BR_WAIT = 4;
    private static final int BR_URGENTTRAP = 5;
    private int m_ballReceiverParam;
    private int m_ctrBallReceiver;
    private boolean  m_canHead;

    public static CPlayer  s_potentialOffsidePlayer;
    public static  boolean  s_focusSpecialDirect;
    private  boolean m_mustChangeAction;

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
    public static final int TAN_67P5 = 618;
    private static final int SQRT_2=362;

    public static int  s_vectorX;
    public static int  s_vectorY;

    public static final int ACCROSSING_ZONE_X = 188;
    public static final int ACCROSSING_ZONE_Y = 94;

    public int m_gridX,
               m_gridY;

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
    
   public boolean m_startToRunFor12;
   
   public static CPlayer[] s_oneTwoPlayer = new CPlayer[2];
   public static int [] s_oneTwoStartPointX = new int [2];
   public static boolean[] s_oneTwoPressed = new boolean[2];
	
	protected void initProperties()
	{               
	   int lIdx;
	   
	   // each team holds 16 players of 10 bytes each
	   lIdx = 160*m_myTeam.m_ID + 10*m_Number;
                m_curAbilitySpd  = Device.s_playerData[lIdx + 0];
                m_curAbilityTech = Device.s_playerData[lIdx + 1];
                m_curAbilityAtt  = Device.s_playerData[lIdx + 2];
                m_curAbilityDef  = Device.s_playerData[lIdx + 3];
                m_character      = ((byte)((Device.s_playerData[lIdx + 6]>>4) & 0xF))-1;
                m_starAbility    = (byte)( Device.s_playerData[lIdx + 6]      & 0xF);                

                m_evaluation = 0;
                
                Device.playerNameInMatch[m_Number] 	= Device.playerName[0][m_Number];
                
                // Byte 4 picks a shift applied equally to all four levels. 0 improves each by one,
                // 2 worsens each by one, and 3 worsens each by four, which after clamping leaves
                // every level at 3.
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
					// A zero shift still goes through updateProperties, because that call is what
					// fills in speed, reaction, inaccuracy and control range from the loaded
					// levels.
					updateProperties(0, 0, 0, 0);
	                break;
                }                

                switch(m_character)
                {
                case CHARACTER_DEFEND_LINE_LEADER: // defenders gain one defence level
                	{
	                	// Requires m_players[0..10] of this team to exist with their roles set.
	                	// The loop may also change this player. A player whose own initProperties
	                	// runs later reloads its levels from the table, which drops the bonus
	                	// given here.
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

				// updateProperties stored the pre-shift levels as the last levels. Copying here
				// makes last equal current, so the loaded state starts with no change recorded.
				m_lastAbilitySpd   = m_curAbilitySpd;
				m_lastAbilityTech  = m_curAbilityTech;
				m_lastAbilityAtt   = m_curAbilityAtt;
				m_lastAbilityDef   = m_curAbilityDef;
	}
	
	public void updateProperties(int pAtt, int pDef, int pSpd, int pTech)
	{
		// The previous levels are saved before the subtraction below, so callers can compare old
		// and new levels after the call.
		m_lastAbilitySpd   = m_curAbilitySpd;
		m_lastAbilityTech  = m_curAbilityTech;
		m_lastAbilityAtt   = m_curAbilityAtt;
		m_lastAbilityDef   = m_curAbilityDef;
						
		// a positive value lowers the level number, i.e. improves the ability
		m_curAbilityAtt -= pAtt;
		m_curAbilityDef -= pDef;
		m_curAbilitySpd -= pSpd;
		m_curAbilityTech -= pTech;
		
		// Clamping keeps repeated shifts inside 0..3. The formulas below rely on that range; for
		// example ABILITY_TOMAX (+4) from level 3 ends at 0, not -1.
		m_curAbilityAtt = Device.limit(m_curAbilityAtt, 0, DB_ABILITY_LEVEL_MAX);
		m_curAbilityDef = Device.limit(m_curAbilityDef, 0, DB_ABILITY_LEVEL_MAX);
		m_curAbilitySpd = Device.limit(m_curAbilitySpd, 0, DB_ABILITY_LEVEL_MAX);
		m_curAbilityTech = Device.limit(m_curAbilityTech, 0, DB_ABILITY_LEVEL_MAX);
				
		// BASIC_SPEED is 1792, so level 0 gives 1920 (MAX_SPEED), level 1 gives 1792, level 2
		// gives 1664 and level 3 gives 1536.
		m_speed = BASIC_SPEED+128*(1-m_curAbilitySpd);
		m_destRangeRadius=m_speed;
		// With the ball a player is always 256 slower: 1920 becomes 1664 at level 0.
		m_speedWithBall = m_speed-256;
		// Integer division, so 1920 gives 640 and 1664 gives 554.
		m_speedMove=m_speed/3;
        // Fast run is speed times 5/4: 1920 gives 2400 and 1536 gives 1920.
        m_speedFast = (m_speed*5)>>2;
        m_speedFastWithBall = m_speedFast - 256;
        // The defence level drives reaction: level 0 gives 4 (BASIC_REACTION and MAX_REACTION),
        // level 3 gives 16.
        m_reaction = BASIC_REACTION + 4*m_curAbilityDef; 
				
		// The keeper formulas are chosen by shirt number 0, not by m_role.
		if (m_Number==0)
		{
			// For the keeper the best attack level gives the largest value, 4352 (BASIC_HANDLING),
			// and level 3 gives 3200. This is the reverse direction of the field player formula.
			m_inaccuracy=4352 - 384*m_curAbilityAtt;
			// Defence level 0 gives 512 (MAX_BLOCKRANGE) and level 1 gives 256.
			m_controlRange=512-256*m_curAbilityDef;
		}
		else
		{
			// Ranges from 0 at level 0 to 2304 at level 3, in steps of 768
			// (INACCURACY_DIFFERENCE).
			m_inaccuracy=0+768*m_curAbilityAtt;
			// Defence level 0 gives 2304+1536 = 3840 (MAX_CONTROLRANGE, 15<<8), and level 3 gives
			// 2304 (BASIC_CONTROLRANGE).
			m_controlRange=36*64+512*(3-m_curAbilityDef);
		}      
	}			
	
	public void toMaxProperties() 
	{
		// Sets the same values updateProperties gives at level 0 in every ability. The level
		// fields are left as they are, so a later updateProperties call recomputes from them and
		// replaces these values.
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
}
