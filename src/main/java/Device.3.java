import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

public class Device extends Canvas implements Runnable {
    // projected position
    public static int s_pos2Dx;
    public static int s_pos2Dy;

    public static int offset1 = 17;

	/**
	 * The values come in pairs. The REPORTER_PART_*_OFF and _NUM constants below select runs of
	 * this table.
	 */
	static final short[]REPORTER_FLASH_POS=
	{
		880,325,912,309,928,309,
		799,929,829,961,847,963,895,979,
		960,997,973,1010,1007,1010,
		1232,994,2418,307,2449,306,2543,338,2641,369,2691,386,2722,419,2737,514,2703,515,1682,50,1727,66,1778,82,1873,114,1922,130,1938,146,
		29,595,96,690,111,722,143,722,175,738,192,738,255,771,289,771,336,786,
	};
	static final int REPORTER_FLASHLIGHT_WORK_LINE=393;
	
	static final int REPORTER_PART_ENTRANCE_OFF=0;
	static final int REPORTER_PART_ENTRANCE_NUM=3;

	/**
	 * Each offset is the previous offset plus the previous count, giving 0, 3, 12, 18 and 26;
	 * changing one count moves every later part.
	 */
	static final int REPORTER_PART_1_OFF=REPORTER_PART_ENTRANCE_OFF+REPORTER_PART_ENTRANCE_NUM;
	static final int REPORTER_PART_1_NUM=9;

	static final int REPORTER_PART_2_OFF=REPORTER_PART_1_OFF+REPORTER_PART_1_NUM;
	static final int REPORTER_PART_2_NUM=6;

	static final int REPORTER_PART_3_OFF=REPORTER_PART_2_OFF+REPORTER_PART_2_NUM;
	static final int REPORTER_PART_3_NUM=6;

	static final int REPORTER_PART_4_OFF=REPORTER_PART_3_OFF+REPORTER_PART_3_NUM;
	static final int REPORTER_PART_4_NUM=8;
	
//所有和雪有关的数据
    static int s_nb_drawSnow = 0;
    static final int SNOWPIXELNUMBER = 60;
    /**
     * SNOWX, SNOWY, SNOW_SPEEDY, SNOW_SPEEDX and SNOW_COLOR are parallel, with one slot per snow
     * particle below SNOWPIXELNUMBER.
     */
    static final short[] SNOWX =new short[SNOWPIXELNUMBER];
    static final short[] SNOWY =new short[SNOWPIXELNUMBER];
    static final byte[] SNOW_SPEEDY =new byte[SNOWPIXELNUMBER];
    static final byte[] SNOW_SPEEDX =new byte[SNOWPIXELNUMBER];
	static int snow_wind;
	static int snow_windDur; //更换风向前剩余的时间  
	static final int[]SNOW_COLOR=new int[SNOWPIXELNUMBER];
	static final boolean isChangeSnow=true;
	static final int BASE_SPEEDY=6,BASE_SPEEDX=3;
	static final int BASE_WINDDUR=200;

    private static int ctrBallWait;
    static boolean s_needDrawSfx;

    // power radar
    private static final int POWER_RADAR_LEFT = 4;
    private static final int POWER_RADAR_TOP = 20;
    private static final int POWER_RADAR_WIDTH = 4;
    private static final int POWER_RADAR_HEIGHT = 48;

    // Arrow
    private static final int INTERFACE_ARROW_X = 56 ;
    private static final int INTERFACE_ARROW_Y = 21;
    private static final int INTERFACE_ARROW_W = 13;
    private static final int INTERFACE_ARROW_H = 9;

    //about support
    
    public static boolean s_drawSupport = false;
    public static final int INTERFACE_TIME_BOX_LEFT = 205;
    public static final int INTERFACE_TIME_BOX_TOP = 2;
    public static final int MATCH_END_FRAME = 80;

    // interface
    private static boolean s_drawInterface = true;

    public static String s_reporterStr = null;

        // power bar
    public  static final int POWER_BAR_LEFT_NO_SMALLMAP = 124;
    public  static final int POWER_BAR_TOP_NO_SMALLMAP = 389;
    public  static final int POWER_BAR_LEFT_HAVE_SMALLMAP = 6;
    public  static final int POWER_BAR_TOP_HAVE_SMALLMAP = 356;
    /**
     * Starts at the HAVE_SMALLMAP position; it is not final, so it can be switched to the
     * NO_SMALLMAP pair.
     */
    public  static int POWER_BAR_LEFT = POWER_BAR_LEFT_HAVE_SMALLMAP;
    public  static int POWER_BAR_TOP = POWER_BAR_TOP_HAVE_SMALLMAP;
    public static final int POWER_BAR_W =70;
    public static final int POWER_BAR_H =13;
    /**
     * The fill is 2 px narrower and 4 px shorter than the POWER_BAR_W by POWER_BAR_H frame.
     */
    public static final int POWER_BAR_FILL_W =68;
    public static final int POWER_BAR_FILL_H =9;
    
    public static int GOAL_STR_W=92;
    public static int GOAL_STR_H=18;
    public static int GOAL_STR_CLIP_X=36;
    public static int GOAL_STR_CENTER=176;
    public static int GOAL_STR_TOP=188;	
    public static int GOAL_STR_STEP=41;
    public static int GOAL_STR_START=326;
    private static int s_goalStrOff;


    static final int NAME_BOX_LEFT = 5;
    static final int NAME_BOX_TOP = 381;
	

	static final int MORALE_BAR_TOP = 2;
	static final int MORALE_BAR_LEFT = 2;
	static final int MORALE_BAR_W = 66;
	static final int MORALE_BAR_H = 10;
		

	static final int NAME_BOX_NAME_IMG_LEFT = 2;
	static final int NAME_BOX_NAME_IMG_TOP = 13;

    // morale
    private static int s_morale;
    private static int s_moraleColor;
    
    //support
    static final int MENU_SUPPORT_LEFT = 79;
    static final int MENU_SUPPORT_TOP = 60;
        private static int s_supportLeft = 352;
        
        
    public static final int MORALE_FLASH_DURATION = 10;
    public static long s_moraleStop = 0;
    public static boolean s_moraleFlash = false;

    public static final int MORALE_FULL_FLASH_DURATION = 300;
    public static long s_moraleFullStop = 0;
    public static boolean s_moraleFullFlash = false;

    private static boolean s_rewardsOn = true;
    public static boolean s_ptRecieverOn = true;
    private static boolean s_radarOn = true;
    

    // menu select color
    public static final int COLOR_NAME_BUFF_BG = 0;

    // flag
    static final int FLAG_W = 17;
    static final int FLAG_H = 13;
    static final int MATCH_FLAG_W = 11;
    static final int MATCH_FLAG_H = 9;

    // arrow
    static final int MENU_ARROW_V = 0;
    static final int MENU_ARROW_H = 1;

    private static int MG_ARROW_WIDTH = 23;
    private  static int MG_ARROW_HEIGHT = 37;
    
    // match entrance panel
    public static final int MATCH_ET_BOX_LEFT = 18;
    public static final int MATCH_ET_BOX_TOP = 78;
    public static final int MATCH_ET_BOX_W = 316; //107+102+107
    public static final int MATCH_ET_BOX_H = 156;
    public static final int COLOR_MATCH_ET_BOX_BG = 0x7F7F7F;
    public static final int MATCH_ET_FLAG_LEFT = 11;
    public static final int MATCH_ET_FLAG_TOP = 10;
        
public static final int MATCH_ENTRANCE_EMPTY_TIME=10;
    
    private static final int MATCH_ENTRANCE_INFO_BAR_TOP=100;
    private static final int MATCH_ENTRANCE_INFO_BAR_H=95;
    
    
    private static final int REPORTER_INFO_TEXT_LEFT=65;

    // vs str
    private static final int VS_STR_X = 0;
    private static final int VS_STR_Y = 0;
    private static final int VS_STR_WIDTH = 43;
    private static final int VS_STR_HEIGHT = 19;

    
    //GOAL bar
    private static final int GOAL_WIDTH = 100;
    private static final int GOAL_HEIGHT = 37;
    
    
    public static final int VS_SPLASH_LENGTH = 50;
    public static final int VS_AFTER_TEXT_FRAME = 80;
    public static final int LINES_STR_SPACEH = 17;
    public static final int LINES_BEGINING_PAUSE = 10;
    public static final int VS_SPLASH_START = 20;
    public static final int VS_INFO_START = 100;

    public static final int COLOR_GRAY = 0x7F7F7F;

    
    public static final int FORMATION_DURATION_ADD = 144;
    
    // reporter panel
    public static final int REPORTER_FORMATION_TOP = 338;

    // player color
    private static final int playerColorDF =0xBC31;
    private static final int playerColorMF =0x37A0DB;
    private static final int playerColorFW =0xCC2E3D;
    private static final int playerSplashColor =0xFFDF88;
    
  
    
    static final int IMG_FONT_LEFT = 0;
    static final int IMG_FONT_CENTER = 1;
    static final int IMG_FONT_RIGHT = 2;
      
    static final int FONT_HUGE = 0;
    static final int FONT_MINI = 1;

    // font image (font with border)
    static final int NUMBER_OFFSET = 26;
    static byte[][] CHAR_W;
    
    
    /**
     * The two-entry font tables are indexed by FONT_HUGE (0) and FONT_MINI (1).
     */
    static final byte[] CHAR_H =
            {
                22,  12
            };
    static final byte[] CHAR_W_FIX =
        {
            7, 3
        };
    //char white space
    static final byte[] SPACE_W =
        {
            8, 4
        };
    /**
     * Holds ¿, ¡ and ©, so the source must be compiled with the encoding it was saved in, or these
     * characters change.
     */
    static final String SPECIAL_CHAR = ":.-',%#?¿/!¡@©()"; 

    // accent char
    static final byte[] ACCENT_H =
         {
             5, 4
         };
    
    static final byte[] ACCENT_W =
        {
            20, 9
        };
    /**
     * ACCENT_CHAR, ACCENT_BASE_CHAR, ACCENT_SIGN_INDEX and ACCENT_SIGN_UP are parallel arrays of
     * 20 entries. A new accented letter needs an entry at the same index in all four.
     */
    static final String ACCENT_CHAR = "ÄÖÜÁÀÉÈÍÌÓÒÚÙÂÃÊÕÔÇÑ";
    static final byte[] ACCENT_BASE_CHAR =
        {
            'A', 'O', 'U',
            'A', 'A', 'E', 'E', 'I', 'I', 'O', 'O', 'U', 'U', 'A', 'A', 'E', 'O', 'O', 'C', 'N'
        };
    /**
     * The same mark always gets the same index: 0 for Ä Ö Ü, 1 acute, 2 grave, 3 for Ã Õ Ñ, 4 for
     * Â Ê Ô, and 5 only for Ç.
     */
    static final byte[] ACCENT_SIGN_INDEX =
        {
            0, 0, 0,
            1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 4, 3, 4, 3, 4, 5, 3
        };
    /**
     * Only Ç, at index 18, is false.
     */
    static final boolean[] ACCENT_SIGN_UP =
        {
            true,  true, true,
            true,  true, true,  true, true,  true, true, true, true, true, true,  true, true,  true, true, false, true
        };
    
    
    // tutorial
    private static final int TUTORIAL_BAR_TOP = 331;
    private static final int TUTORIAL_BAR_H = 33;
    private static final int TUTORIAL_TEXT_TOP = 338;

    
    public static int s_flashCount;
    
    
    
    //shoot radar
    
    public static int s_shootCursor = 0;
    public static boolean s_moveRight = true;


	 public static final int SHOOT_RADAR_RANGE = 67;
	 public static final int SHOOT_RADAR_X_NO_SMALLMAP = 125;
	 public static final int SHOOT_RADAR_Y_NO_SMALLMAP = 404;
	 public static final int SHOOT_RADAR_X_HAVE_SMALLMAP = 7;
	 public static final int SHOOT_RADAR_Y_HAVE_SMALLMAP = 371;
	 /**
	  * These literals equal SHOOT_RADAR_X_HAVE_SMALLMAP and SHOOT_RADAR_Y_HAVE_SMALLMAP and must
	  * be kept equal to them by hand.
	  */
	 public static int SHOOT_RADAR_X = 7;
	 public static int SHOOT_RADAR_Y = 371;
	 
	 public static final int COLOR_SHOOT_COAL_AREA = 0xFFA64A;

    public static boolean s_needDrawShootRadar = false;

    // replay
    private static final int REPLAY_LEN = 2580;
    private static short[] s_replay;
    public static int s_startIndexOfReplay;
    public static int s_endIndexOfReplay;
    public static int s_currIndexOfReplay;
    public static boolean s_haveSavedReplay;

    // for recording and replay one frame
    private static final int REPLAY_ONE_FRAME_LEN = 228;
    private static short[] s_replayOfFrame = new short[REPLAY_ONE_FRAME_LEN];
    private static int s_lenOfFrame;
    public static boolean s_autoReplay = true;
    public static boolean s_needReplay;
    

    private static int s_hasReplayIndex = 0;

    // game key bits
    public static final int GK_UP = 0x0001;
    public static final int GK_UPRIGHT = 0x0002;
    public static final int GK_RIGHT = 0x0004;
    public static final int GK_DOWNRIGHT = 0x0008;
    public static final int GK_DOWN = 0x0010;
    public static final int GK_DOWNLEFT = 0x0020;
    public static final int GK_LEFT = 0x0040;
    public static final int GK_UPLEFT = 0x0080;
    public static final int GK_A = 0x0100;
	public static final int GK_B = 0x0200;
    public static final int GK_C = 0x0400;
    public static final int GK_D = 0x0800;
    public static final int GK_LEFT_SOFT = 0x1000;
    public static final int GK_RIGHT_SOFT = 0x2000;

    /**
     * Number-key bits reuse other keys' bits: 2 is GK_UP, 3 GK_UPRIGHT, 5 GK_A, 7 GK_DOWNLEFT, 8
     * GK_DOWN, 9 GK_DOWNRIGHT. Only 4 and 6 have their own bits, above GK_RIGHT_SOFT. A mask test
     * cannot tell a number key from the key it shares a bit with.
     */
    public static final int GK_NUM2 = 0x0001;
    public static final int GK_NUM3 = 0x0002;
    public static final int GK_NUM4 = 0x4000;
    public static final int GK_NUM5 = 0x0100;
    public static final int GK_NUM6 = 0x8000;
    public static final int GK_NUM7 = 0x0020;
    public static final int GK_NUM8 = 0x0010;
    public static final int GK_NUM9 = 0x0008;

    /**
     * Equals 0xC13B; the leading 0x0 only lets each key sit on its own line.
     */
    public static final int GK_NUM_KEY = 0x0
        | GK_NUM2
        | GK_NUM3
        | GK_NUM4
        | GK_NUM5
        | GK_NUM6
        | GK_NUM7
        | GK_NUM8
        | GK_NUM9;

    // key state
    private static final int GAME_KEY_COUNT = 14;
    private static long[] lastPress = new long[GAME_KEY_COUNT];
    private static long[] intervalPress = new long[GAME_KEY_COUNT];
    private static int keyCurrent = 0;
    private static int keyPressed = 0;
    private static int keyReleased = 0;
    private static int key = 0;
    private static final int DOUBLEPRESS_INTERVAL = 5;
    private static final int DOUBLEPRESS_PASS_INTERVAL = 12;
    
    private static final int STD_EXIT = -11;

    private static final int NOK_UP_ARROW = -1;
    private static final int NOK_DOWN_ARROW = -2;
    private static final int NOK_LEFT_ARROW = -3;
    private static final int NOK_RIGHT_ARROW = -4;
    private static final int NOK_MIDDLE = -5;
    private static final int NOK_LEFT_SOFT = -7;
    private static final int NOK_RIGHT_SOFT = -6;
    // Motorola
    private static final int MOTO_UP_ARROW = 1;
    private static final int MOTO_DOWN_ARROW = 6;
    private static final int MOTO_LEFT_ARROW = 2;
    private static final int MOTO_RIGHT_ARROW = 5;
    private static final int MOTO_MIDDLE = 20;
    private static final int MOTO_LEFT_SOFT = 21;
    private static final int MOTO_RIGHT_SOFT = 22;

    public static final int CONTROL_90_DEGREE = -1;
    public static final int CONTROL_45_DEGREE = 1;

    public static final boolean SHOW_TIME_COST = false;
    
    public static  int s_aiMode;
    
    public static final int AI_NORMAL = 0;
    public static final int AI_MY_PLAYER_ONLY = 1;
    public static final int AI_MY_TEAM_ONLY = 2;
    public static final int AI_CPU_VS_CPU = 3;
    public static final int AI_DEBUG_BALL = 4;
    public static final int AI_TUTORIAL = 5;
    public static final int AI_NEWTUTORIAL = 6;

    private static final int SMALL_MAP_RATIO = 7;
    /**
     * 245 + 17 = 262. The value is fixed at class initialization, so later writes to offset1 do
     * not move the map.
     */
    private static final int SMALL_MAP_X = 245 + offset1;
    private static final int SMALL_MAP_Y = 365;
    public static boolean s_drawSmallMap;
    
    
    // small map

public static final int  CENTER_ARC_LEN = 13;
/**
 * Half of SMALLMAP_GROUND_WIDTH (150); SMALLMAP_EDGE_Y is likewise half of the 96 height.
 */
public static final int SMALLMAP_EDGE_X = 75;
public static final int SMALLMAP_EDGE_Y = 48;
    public static final int SMALLMAP_GROUND_WIDTH = 150;
    public static final int SMALLMAP_GROUND_HEIGHT = 96;

    public static final int SMALLMAP_PENALTY_W = 24;
    public static final int SMALLMAP_PENALTY_H = 53;

    public static int s_team0Color = 0;
    public static int s_team1Color = 0;
    public static int s_team0Color1 = 0;
    public static int s_team1Color1 = 0;
    private static boolean s_changeColor;

    public static long s_time1;
    public static long s_time2;
    public static long s_time3;
    public static long s_time4;
    public static long s_time5;
    public static long s_time6;
    
    public static long s_time0;
    public static long s_time_updateTime;
    public static long s_time_updateCamera;
    public static long s_time_drawInterface;
    public static long s_time_drawSamllMap;
    public static long s_time_drawArrow;
    public static long s_time_drawShootRadar;

    private static boolean ifShowRate=false;
    private static long rateTick;



    private static Random s_rand = new Random();

        public static int STANDARD_SCREEN_DIST = 480;

    public static final String FORMATION_FILE_NAME = "/form.bin";
    public static int s_nFormations = 0;
    public static byte[] s_formation;
    public static final int FORMATION_INFO_LEN = 67;

    /**
     * Stat indices must stay below STATS_ITEM_NUMBER, the second dimension of s_techStats. They
     * are not final, so a write to any of them changes which column is used.
     */
    public static int STATS_ITEM_NUMBER = 10;
    public static int STATS_SHOOT = 0;
    public static int STATS_ON_TARGET = 1;
    public static int STATS_CORNER_KICK = 2;
    public static int STATS_FREE_KICK = 3;
    public static int STATS_FOUL = 4;
    public static int STATS_OFFSIDE = 5;
    public static int STATS_SUCCESSFUL_PASS = 6;
    public static int STATS_TOTAL_PASS = 7;
    public static int STATS_SUCCESSFUL_TACKLE = 8;
    public static int STATS_TOTAL_TACKLE = 9;
    
    
    public static short[][] s_techStats = new short[2][STATS_ITEM_NUMBER];
    
    public static final int MAX_GOALS = 100;
    private static final int GOALINFO_LEN = 5;
    /**
     * 5 bytes per goal, so the 500 bytes hold at most MAX_GOALS goals.
     */
    private static byte[] s_goalInfo = new byte[MAX_GOALS * GOALINFO_LEN];
    
        
    static final String DB_FILENAME = "/db.bin";

    static byte[] dbDateBuf;

    static final int TEAM_DATA_SIZE = 16;
    static final int PLAYER_DATA_SIZE = 7;
    static final int DB_FILELEN = 17900;
    
    static final int PLAYER_NUM_MAX = 16;    
    static final int TEAM_NUM = 72;
    static final int TEAM_DATA_OFFSET = TEAM_NUM;
    /**
     * Team records start after TEAM_NUM (72) leading bytes; player records start at 72 + 72*16 =
     * 1224.
     */
    static final int PLAYER_DATA_OFFSET = (TEAM_DATA_OFFSET + TEAM_NUM * TEAM_DATA_SIZE);
    
    /**
     * 1224 + 72*16*7 = 9288, which leaves 17900 - 9288 = 8612 bytes of DB_FILELEN for strings.
     * Every team reserves PLAYER_NUM_MAX slots of PLAYER_DATA_SIZE bytes.
     */
    static final int STRING_OFFSET = (PLAYER_DATA_OFFSET + TEAM_NUM * PLAYER_NUM_MAX * PLAYER_DATA_SIZE);

    
    private static String[] s_teamShortName = new String[72];
    static String[] teamName = new String[2];
    public static String[][] playerName = new String[2][16];
    public static String[] playerNameInMatch = new String[11];
    
    public static final int PLAYERDATA_D2 = 10;
    public static byte[][] s_teamData = new byte[2][4];
    public static byte[] s_playerData = new byte[5 * 16 * 4];
    /**
     * 10 << 4 = 160.
     */
    public static final int PLAYERDATA_D1 = PLAYERDATA_D2 << 4;
    
    private static byte[] s_tshirts = new byte[2];
    
    // sound
    public static final int ID_SOUND_GOAL_POST = 0;
    public static final int ID_SOUND_PASS = 1;
    public static final int ID_SOUND_SHOOT = 2;
    public static final int ID_SOUND_TACKLE = 3;
    public static final int ID_SOUND_WHISTLE_SHORT = 4;
    public static final int ID_SOUND_GOAL = 5;
    public static final int ID_SOUND_LOSE = 6;
    public static final int ID_SOUND_WIN = 7;
    public static final int ID_SOUND_WHISTLE_LONG = 8;
    public static final int ID_SOUND_WHISTLE_MEDIUM = 9;
    public static final int ID_SOUND_MENU_CONFIRM = 10;
    public static final int ID_SOUND_CHAMPION = 11;
    /**
     * Shares id 5 with ID_SOUND_GOAL.
     */
    public static final int ID_SOUND_TITLE = 5;
    

    public static boolean s_soundOn = true;
    static SoundServer soundServer;

    private static final String SOUND_CHAMPION_FILENAME = "/mc.bin";

    public static final int EASY_DIFFICULT = 0;
    public static final int NORMAL_DIFFICULT = 1;
    public static final int HARD_DIFFICULT = 2;
    public static int s_matchDifficult;
    public static int s_defaultMatchDifficult = EASY_DIFFICULT;
    
    public static final int RANDOM_CUP = 0;
    /**
     * RANDOM_CUP and DEFAULT_CUP are both 0, so a comparison cannot tell them apart.
     */
    public static final int DEFAULT_CUP = 0;

    public static int s_cupRandom;

    private static final byte[] s_durations = {3, 5, 7, 10, 20};
    /**
     * s_durations holds minutes; index 1 gives 5 * 60 * 1000 = 300000 ms as the starting length.
     */
    private static int s_matchDuration = (s_durations[1] * 60 * 1000);
    private static boolean s_haveExtraTime = true;
    private static boolean s_havePenShootout = true;

    public static final int ARRAY0_LENGTH = 20;

    public static final int ARRAY0_BYTE_LENGTH = 693;
        
    public static final byte[] s_array0_byte = new byte[ARRAY0_BYTE_LENGTH];

    // cup
    private static byte[][] s_clRecord = new byte[32][7];
    private static byte[] s_cupFlow = new byte[32];

    /**
     * The gaps between entries halve: 16, 8, 4, 2.
     */
    private static final byte[] eliminaiton = {0, 16, 24, 28, 30};
    /**
     * Powers of two from 2^0 to 2^8.
     */
    static final short[] twoNSqr = {1, 2, 4, 8, 16, 32, 64, 128, 256};

    private static byte[] s_clIndex = new byte[32];
    private static byte[] s_clIndexOri = new byte[56];
    private static int s_clLevel = 0;
    private static int s_humanTeamId = 0;
    private static int s_cpuTeamId = 0;

    private static byte[] s_resultAll = new byte[64];
    private static int s_resultIndex = 0;
    private static byte s_humanTeamResult = 0;
    private static boolean s_humanTeamDeath;
    private static int s_clTeamNum = 0;
    private static int s_humanGroup = 0;
    
    private static int s_matchMode = 0;
    private static final int EXHIBITION = 0;	// 单场比赛
    private static final int CUP = 1;
    private static final int LEAGUE = 2;

    private static int s_whatCL = 0; //current league index
    private static final int CL_START_WITH_32_TEAMS = 0;  //32强赛
    private static final int CL_START_WITH_16_TEAMS = 1;  
    
    private static int s_cupSubMode;
    private static final int NATION_TOURNAMENT = 0;
    private static final int NATION_EURO_LIKE = 1;
    private static final int CLUB_CHAMPIONS_LEAGUE_LIKE = 2;
    private static final int CLUB_UEFA_LIKE = 3;
    private static final int NATION_2006_WORLD_CUP = 4;

    /**
     * The low 24 bits are all set.
     */
    private static int s_teamLockedFlag = 0xFFFFFF;

    private static boolean my_s_isGoFor2006;
    private static boolean s_isGoFor2006;
    private static int s_goFor2006Stage = 0;
    public static final int PREELECTION_STAGE = 0;
    public static final int FINAL_STAGE = 1;

    // tree view relative
    private static final int BRANCH_LEN = 13;
    private static final int TREE_LEFT = 37;
    private static final int TREE_RIGHT = 273;
    private static final int TREE_TOP = 90;
    private static final int LINE_UP = -4;
    private static final int COLOR_TREE_FLAG_BG = 0x555555;
    private static final int CUP_SMALL_WIDTH = 26;
    private static final int CUP_SMALL_HEIGHT = 29;
    private static final int CUP_SMALL_DRAW_Y = 200;

    static RecordStore rs = null;

    private static final String CUP_SAVE = "cup_sav";
    private static final String LEAGUE_SAVE = "league_sav";
    private static final String GOFOR2006_SAVE = "go2006_sav";
    private static final String TEAM_LOCK_INFO_SAVE = "lockinfo";

    private static byte[] s_SaveBuf;
    private static final int CUP_SAVE_BUFF_LEN = 359;
    /**
     * 1296 + 87 = 1383 bytes.
     */
    private static final int LEAGUE_SAVE_BUFF_LEN = 1296 + 87;
    private static final int GOFOR2006_SAVE_BUFF_LEN = 361;
    private static final int LEAGUE_TEAM_NUM_MAX = 32;

    private static byte[][] s_leagueMatrix;
    private static byte[] s_leagueRank;
    private static int s_leaguePlayerRank = 0;

    /*------------------------------------game save----------------------------------------*/
    private static final String GAME_SAVE = "game_sav";
    private static final int GALLARY_MAX = 7;
    private static final int OPTION_MAX = 3;

    private static int s_gallaryNum = 0;
    public static int s_gameRunTime = 0;

    public static final int TEAM_NUM_WITH_HISTORY = 72;
    public static final int LEN_HISTORY_PER_TEAM = 3;
    private static final int GAME_SAVE_LEN = 236;
    private static byte[] s_gameSaveBuf = new byte[GAME_SAVE_LEN];
    private static byte[] s_gameHistory = new byte[GAME_SAVE_LEN];
    private static byte[] s_gallary = new byte[GALLARY_MAX * 2];

    /*-----------------------------------cheating----------------------------------------*/
    private static int s_cheatCodeInput = 0;
    private static boolean s_cheatModeEnabled = false;
    private static boolean s_cheatMenu = false;
    private static final int  TEXT_LINE_HEIGHT = 15;

    private static int s_cheatCodeUnlockInput = 0;
    private static boolean s_cheatUnlockingEnabled = false;

    private static boolean s_pauseRun = false;

    public Device()
    {
        // Full-screen mode is set before initSnow, so any canvas size read there is the
        // full-screen size.
        setFullScreenMode(true);
        initSnow();	
    }

	// projects a 3D field position onto the screen; the result is left in s_pos2Dx/s_pos2Dy
	public static void pos3DTo2D(int x,int y,int z)
	{
    	// + binds tighter than >>, so the two scaled terms are summed and the sum is shifted
    	// again, dividing the field position by 65536 in total. The field origin lands on screen
    	// (1391, 560); field (65536, 0, 0) lands on x = 1391 + 384 = 1775.
    	s_pos2Dx = 1391 + ((y*420>>8)+(x*384>>8)>>8);
        // z is subtracted before the last shift, so a height of 256 lifts the point by one pixel;
        // field (65536, 0, 0) lands on y = 560 - 128 = 432. Each >> of a negative product rounds
        // toward minus infinity.
        s_pos2Dy = 560 + ((y*140>>8)+(x*-128>>8)-z>>8);		
	}
								
	// inverse of pos3DTo2D on the ground plane; the field x/y are left in s_pos2Dx/s_pos2Dy
	public static void pos2DTo3D(int x,int y)
	{
     	// Solves the 2x2 system of pos3DTo2D with z = 0; 107520 is its determinant, 384*140 +
     	// 420*128. Only <<8 is applied here, while the forward map divides by 65536, so field
     	// values come back 256 times smaller: screen (1775, 432), which pos3DTo2D gives for field
     	// (65536, 0, 0), maps back to (256, 0). Subtraction binds tighter than <<, so the whole
     	// difference is shifted. The division truncates toward zero while the forward >> rounds
     	// down, so negative offsets can be off by one.
     	s_pos2Dx = (((y-560)*420-(x-1391)*140<<8)/-107520);
        // Uses the same determinant; for screen (1775, 432) the two products cancel and this gives
        // 0.
        s_pos2Dy = (((x-1391)*-128-(y-560)*384<<8)/-107520);		
	}
								
}
