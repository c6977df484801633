import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Device extends Canvas implements Runnable
{
	public static final int SCREEN_WIDTH = 352;	
	public static final int SCREEN_HEIGHT = 416;
	public static final int SCREEN_TOP = 0; ;

	/**
	 * X0 is the x midpoint of both diagonals of the X1..X4 corners: (1151 + 1631) / 2 = (2735 +
	 * 47) / 2 = 1391. Y0 (560) sits near, but not exactly at, the y midpoint of 558.5.
	 */
	public static final int X1 = 1151;	
	public static final int Y1 = 1008;	
	public static final int X2 = 2735;	
	public static final int Y2 = 479;	
	public static final int X3 = 1631;	
	public static final int Y3 = 109; 	
	public static final int X4 = 47;	
	public static final int Y4 = 638;	
	
	public static final int X0 = 1391;	
	public static final int Y0 = 560;

	public static final int LEFT_CAGE_X1 = 621;	
	public static final int LEFT_CAGE_X2 = 649;	
	public static final int LEFT_CAGE_Y2 = 792;		
	public static final int LEFT_CAGE_Y3 = 758;	
	
	private static final int LEFT_CAGE_X1_LARGE = 609;
	private static final int LEFT_CAGE_X2_LARGE = 649;
	private static final int LEFT_CAGE_Y2_LARGE = 838;
	private static final int LEFT_CAGE_Y3_LARGE = 806;
	
	
	public static final int CAGE_L1_X = 2130;	
	public static final int CAGE_L1_Y = 278;	
	public static final int CAGE_L2_X = 2130;	
	public static final int CAGE_L2_Y = 231;	
	public static final int CAGE_R1_X = 2233;	
	public static final int CAGE_R1_Y = 266;
	public static final int CAGE_R2_X = 2233;
	public static final int CAGE_R2_Y = 311;

	
	public static final int FORBIDDEN_ZONE_X1 = 912;	
	public static final int FORBIDDEN_ZONE_X2 = 1168;		
	public static final int FORBIDDEN_ZONE_Y2 = 842;	
	public static final int FORBIDDEN_ZONE_Y3 = 634;	
	public static final int SMALL_FORBIDDEN_ZONE_X1 = 704;	
	public static final int SMALL_FORBIDDEN_ZONE_X2 = 783;	
	public static final int SMALL_FORBIDDEN_ZONE_Y2 = 831;	
	public static final int SMALL_FORBIDDEN_ZONE_Y3 = 756;
	
	public static final int STADIUM_X1 = 1103;
	public static final int STADIUM_Y1 = 1081;
	public static final int STADIUM_X2 = 2879;	
	public static final int STADIUM_Y2 = 488;
	public static final int STADIUM_X3 = 2879;	
	public static final int STADIUM_Y3 = 456;
	public static final int STADIUM_X4 = 1647;	
	public static final int STADIUM_Y4 = 44;
	public static final int STADIUM_X5 = 1647;	
	public static final int STADIUM_Y5 = 44;
	public static final int STADIUM_X6 = 0;	
	public static final int STADIUM_Y6 = 595;
	public static final int STADIUM_X7 = 0;	
	public static final int STADIUM_Y7 = 714;
	/**
	 * The eighth vertex repeats the first, which closes the stadium outline. Vertices 4 and 5 are
	 * the same point (1647, 44).
	 */
	public static final int STADIUM_X8 = STADIUM_X1;	
	public static final int STADIUM_Y8 = STADIUM_Y1;

	/**
	 * RIGHT_PENALTY_CARMER_X = 2130 - 3 = 2127, and LEFT_PENALTY_CARMER_X = 649 - 4 = 645. These
	 * follow the cage constants.
	 */
	public static final int RIGHT_PENALTY_CARMER_X = CAGE_L2_X - 3;	
	public static final int RIGHT_PENALTY_CARMER_Y = 306;
	public static final int LEFT_PENALTY_CARMER_X = LEFT_CAGE_X2 - 4;	
	public static final int LEFT_PENALTY_CARMER_Y = 810;
	public static final int PENALTY_X = 122;
	
	public static final int GROUND_WIDTH = 1056;
	public static final int GROUND_HEIGHT = 672;
	/**
	 * EDGE_X = 528 and EDGE_Y = 336 are half the ground size, so field coordinates are centred on
	 * 0. The cage and both penalty zones start on the goal line at x = 528.
	 */
	public static final int EDGE_X = GROUND_WIDTH / 2;
	public static final int EDGE_Y = GROUND_HEIGHT / 2;
	
	
	private static final int POS_PARAM1 = 420;
	private static final int POS_PARAM2 = 384;
	private static final int POS_PARAM3 = 140;
	private static final int POS_PARAM4 = -128;
	/**
	 * POS_PARAM5 equals POS_PARAM1 * 2 * POS_PARAM4: 420 * -256 = -107520.
	 */
	private static final int POS_PARAM5 = -107520;
	
	public static final int CAGE_DIAMETER = 4;
	public static final int CAGE_DEEP = 18;
	public static final int CAGE_DEEP_LARGE = 26;
	public static final int CAGE_HIGH = 40;
	public static final int CAGE_LEFT = 528;	
	
	/**
	 * CAGE_RIGHT - CAGE_LEFT = 18 = CAGE_DEEP, and CAGE_RIGHT_LARGE - CAGE_LEFT = 26 =
	 * CAGE_DEEP_LARGE. Keep each pair in step if one changes.
	 */
	public static final int CAGE_RIGHT = 546;
	public static final int CAGE_RIGHT_LARGE = 554;	
	public static final int CAGE_TOP = -30;	
	public static final int CAGE_BOTTOM = 30;
	/**
	 * CAGE_RANGE = 30 - (-30) = 60.
	 */
	public static final int CAGE_RANGE = CAGE_BOTTOM - CAGE_TOP;
	
	public static final int FORBIDDEN_ZONE_WIDTH = 170;
	public static final int FORBIDDEN_ZONE_RIGHT = 528;	
	/**
	 * FORBIDDEN_ZONE_LEFT = 528 - 170 = 358, and FORBIDDEN_ZONE_RANGE = 188 - (-188) = 376.
	 */
	public static final int FORBIDDEN_ZONE_LEFT = FORBIDDEN_ZONE_RIGHT - FORBIDDEN_ZONE_WIDTH;	
	public static final int FORBIDDEN_ZONE_TOP = -188;	
	public static final int FORBIDDEN_ZONE_BOTTOM = 188;
	public static final int FORBIDDEN_ZONE_RANGE = FORBIDDEN_ZONE_BOTTOM - FORBIDDEN_ZONE_TOP; 
	
	public static final int SMALL_FORBIDDEN_ZONE_WIDTH = 52;
	public static final int SMALL_FORBIDDEN_ZONE_RIGHT = 528;	
	/**
	 * SMALL_FORBIDDEN_ZONE_LEFT = 528 - 52 = 476, and SMALL_FORBIDDEN_ZONE_RANGE = 68 - (-68) =
	 * 136.
	 */
	public static final int SMALL_FORBIDDEN_ZONE_LEFT = SMALL_FORBIDDEN_ZONE_RIGHT - SMALL_FORBIDDEN_ZONE_WIDTH;	
	public static final int SMALL_FORBIDDEN_ZONE_TOP = -68;	
	public static final int SMALL_FORBIDDEN_ZONE_BOTTOM = 68;
	public static final int SMALL_FORBIDDEN_ZONE_RANGE = SMALL_FORBIDDEN_ZONE_BOTTOM - SMALL_FORBIDDEN_ZONE_TOP; 
	
	
	
	public static final int STADIUM_HIGH = 30;
	
	/**
	 * The wall rectangles share their corners. The back and left walls both end at x = -617, y =
	 * 388, and the right and top walls both start at y = -393.
	 */
	public static final int STADIUM_BWALL_TOP = 388;
	public static final int STADIUM_BWALL_LEFT = -617;
	public static final int STADIUM_BWALL_RIGHT = 568;
	
	public static final int STADIUM_RWALL_LEFT = 600;
	public static final int STADIUM_RWALL_TOP = -393;
	public static final int STADIUM_RWALL_BOTTOM = 358;		
	
	public static final int STADIUM_TWALL_TOP = -393;
	public static final int STADIUM_TWALL_LEFT = -498;
	public static final int STADIUM_TWALL_RIGHT = 601;	
		
	public static final int STADIUM_LWALL_LEFT = -617;	
	public static final int STADIUM_LWALL_TOP = -283;
	public static final int STADIUM_LWALL_BOTTOM = 388;
	
	public static int s_pos2Dx;
	public static int s_pos2Dy;
	private static boolean s_isRunning = true;	
	public static long s_tickCounter = 0;
	public static long s_tickSysCounter = 0;
	private static final int INTERVAL = 70;
	public static final boolean IS_DEBUG = false;
	public static final int GS_CONSTRUCT = 1;
	public static final int GS_INMENU = 2;
	public static final int GS_NEWMATCH = 3;
	public static final int GS_PLAYING = 4;
	public static final int GS_LOAD_MENU_RES = 5;
	public static final int GS_LOAD_MATCH_RES = 6;
	

	public static final int GS_SPLASH = 8;
	public static final int GS_SOUND_OPTION = 9;
	
	
	public static int gameStatus = GS_CONSTRUCT;
	public static int ctrGame = 0;
	public static boolean s_canplayChampionSound = true;
	public static String msgSound = null ;
	private static Graphics g;
	
	/**
	 * Measured once when the class loads, from the device's default font.
	 */
	private static final int FONT_HEIGHT = Font.getDefaultFont().getHeight();
	
	
	public static final int MUSIC_BOARD_H = 38;

	public static boolean s_needNextFrame;
	static boolean m_isInPainting;
	String m_strFPS = null;
	int m_nFPS = 0;
	long m_nTime = 0;
	public static final int SLEEP_TIME = 200;

	private static boolean s_wasMoreGame;
	public static String[] s_texts;
	static Image tmpImg;
	static Graphics g_tmp;
	static int s_playfieldID;	


	

	/**
	 * CUP_W, CUP_H and CUP_FLIP are parallel arrays of 7 entries indexed together, so add or
	 * remove entries in all three at once. Values in the byte arrays must stay within -128..127.
	 */
	private static final byte[] CUP_W = { 40, 32, 48, 30, 42, 32, 38 };

	private static final byte[] CUP_H = { 100, 95, 98, 95, 102, 103, 102 };

	/**
	 * CUP_HD equals the largest value in CUP_H (103).
	 */
	private static final int CUP_HD = 103;

	private static final boolean[] CUP_FLIP = { false, true, true, true, false, true, true };

	/**
	 * The cup colours are negative ints because their top byte is 0xFF.
	 */
	public static final int COLOR_CUP_TYPE1 = -8815494;
	public static final int COLOR_CUP_TYPE2 = -2631721;

	static byte[][] s_imgCupData = null;
	static int[][] s_imgCupPals;
	static int[] s_palLen;
	static int[] s_palCupBits;
	static int[] m_imageData;
	static int[][] s_imgPals;
	 

	private static final String BIN_FILENAME = "/o.bin";
	private static final String ARRAYDATA_FILENAME = "/array.bin";
	static final int ARRAYDATA_FILELEN = 1113;

	static final int ARRAYDATA_ID_HINT = 0;
	static final int ARRAYDATA_ID_TEAM_SELECT_PAGES = 1;

	static final int ARRAYDATA_ID_COUNTRY_POSITION = 2;

	static final int ARRAYDATA_ID_CHAR_W = 3;

	static final int ARRAYDATA_ID_COS_AND_SIN = 4;

	/**
	 * ARRAYDATA_NUM counts the ARRAYDATA_ID_* values 0..4, so a new id needs this raised too.
	 */
	static final int ARRAYDATA_NUM = 5;
	public static byte[][] TEAM_SELECT_PAGES;

	
	private static int s_rowIndex;
	private static int s_columnIndex;
	private static int s_minColumnIndex;
	private static int s_maxColumnIndex;
	private static int[] s_indexBackupInTeamSelect = new int[4];

	static Graphics BB, BB1;
	static Image imageBackBuffer, imageBackBuffer1;
	private static final int MS_DEBUG = 1;
	private static final int MS_TEST2006 = 2;
	public static final int MS_PAUSE = 3;
	private static final int MS_SET_ATTACK_DEFEND_LINE = 4;
	private static final int MS_REPLAY = 5;

	private static final int MS_SOUND_ON_OFF = 15;

	private static final int MS_TRAINING_YES_NO = 16;

	public static final int MS_REPLAY_GOAL = 50;
	public static final int MS_PREPARE_REPLAY = 51;
	public static final int MS_REPLAY_PAUSE = 52;
	public static final int MS_REPLAY_CONFIRM = 53;

	private static final int MS_MAINMENU = 101;
	private static final int MS_MATCHSETTING = 102;
	private static final int MS_TEAMSELECTION = 103;
	private static final int MS_SHIRTSELECTION = 104;
	private static final int MS_TEAMOPTION = 105;
	public static final int MS_MATCHRESULT = 106;
	private static final int MS_TACTIC = 107;
	private static final int MS_PREMATCH = 108;
	private static final int MS_TEAMPREVIEW = 109;
	private static final int MS_NEWLOAD = 110;
	private static final int MS_CUP_CONTINUE = 111;
	private static final int MS_GAMEOVER = 112;
	private static final int MS_SCENERY = 113;
	private static final int MS_CUP_INFO = 114;
	private static final int MS_RESULT_OTHER = 115;
	private static final int MS_MATCH_PREVIEW = 116;
	private static final int MS_ABOUT = 119;

	public static final int MS_OPTION = 120;

	private static final int MS_CONTROL = 121;
	private static final int MS_LEAGUE_CONTINUE = 122;
	private static final int MS_CONFIRM = 124;

	private static final int MS_GALLARY = 125;
	private static final int MS_GROUP_COMPLETE = 126;

	private static final int MS_SELECT_PLAYFIELD = 127;

	private static final int MS_PROMOTION_COUNTRY = 128;

	private static final int MS_CHOOSE_CL_TYPE = 129;

	private static final int MS_REWARD_UNLOCKING = 130;

	public static final int MS_TRAINING = 131;
	public static final int MS_ADS = 134;
	public static final int MS_RESUME = 135;

	private static final int MS_PRE_PLACEMENT = 300;

	/**
	 * The menu starts at MS_MAINMENU unless it is changed.
	 */
	public static final int MS_DEFAULT_ENTRY = MS_MAINMENU;
	public static int menuStatus;
	public static int menuStatusAfterLoad = MS_MAINMENU;
	private static int s_menuStatusAfterReward;

	private static int s_reward_unlocked_team_ID;

	private static int s_whichCLTypeInterface;

	private static final int CL_TYPE_GO_FOR_2006 = 0;
	private static final int CL_TYPE_CUP = 1;
	private static final int CL_TYPE_LEAGUE = 2;

	private static final int GROUPING_MODE_REAL = 0;
	private static final int GROUPING_MODE_RANDOM = 1;
	private static int s_worldCupGroupingMode = GROUPING_MODE_REAL;

	private static boolean s_haveGroupingModeSetting = false;

	static final int MAINMENU_LEN = 11;
	static final int MAINMENU_LEN_SHOW = 7;
	static final int MAINMENU_MOREGAME_INDEX = 8;
	public static int s_menuBegin = 0;

	/**
	 * These static initializers read the application properties through the MIDlet instance, so
	 * that instance must be set before Device is first loaded. Otherwise class initialization
	 * throws. An undefined property leaves a null entry.
	 */
	public static final String[] URL = {GloftRF06.instance
			.getAppProperty("URL-KIKO"), GloftRF06.instance
			.getAppProperty("URL-BBRK"),
			GloftRF06.instance.getAppProperty("URL-MDPL"),
			GloftRF06.instance.getAppProperty("URL-OPERATOR") };

	static final int MATCHSETTING_LEN = 3;


	
	private static Image img_splash, img_logo;
	private static Image img_menuNew,img_menuSlot, img_flag, img_flag_2, img_timeBoxBuff, img_nameBuff, img_menuNet;
	private static Image img_menuPress, img_match_vsgoal, img_match_referee, img_menuStatus;
	private static Image img_matchFlag2, img_matchFlag;
	private static Image img_menuBg, img_menuBgAds;    
	private static Image img_MGArrows;
	   
	private static boolean extended = true;
	private static int selected = 0;
	private static int counter = 0;
	private static int special_counter = 0;
	private static Image[] img_stadium = new Image[2];
	private static Image img_menuButton;
	private static Image img_cupSmalll;
	private static Image[] img_font = new Image[16];
	private static final int FONT_IMG_WHITE = 0;
	private static final int FONT_IMG_YELLOW = 1;
	private static final int FONT_IMG_BLACK = 2;
	private static final int FONT_IMG_GRAY = 3;

	static Graphics g_timeBuff, g_nameBuff, g_flag;
	public static final int TIME_SCORE_BUFF_W = 143;
	public static final int TIME_SCORE_BUFF_H = 20;
	public static final int NAME_BUFF_W = 106;
	public static final int NAME_BUFF_H = 12;
	static final int SCORE_BUFF_W = 78;
	
	public static int s_lastMainMenuSelect = 0;

	private static boolean s_allLeagueOver = false;

	private static int s_lastStatus = MS_MAINMENU;

	/**
	 * 72 teams in all, of which the first 56 are national teams. The two fixed team ids (55 and
	 * 47) fall in that national range.
	 */
	private static final int ALL_TEAM_COUNT = 72;
	private static final int NATION_TEAM_COUNT = 56;
	private static final int GAMELOFT_TEAM_ID = 55;
	private static final int TRAINING_TEAM_ID = 47;

	private static int s_ctrMenu;
	private static int s_selectedIndex, ads_selectedIndex;
	private static int s_selectedIndexOld;
	private static int s_startIndex;

	private static int s_matchTime = 1;
	/**
	 * Static fields initialize in textual order, so this copies the s_matchTime value declared
	 * just above, 1. Moving this line above s_matchTime would make it 0.
	 */
	private static int s_defaultMatchTime = s_matchTime;

	private static int s_teamSelStep = 0;
	private static int[] s_teamId = new int[2];

	static final int MENU_TO_FLAG_TOP = 105;
	static final int MENU_TO_FLAG_LEFT = 189;
	static final int MENU_TO_COURT_LEFT = 209;
	static final int MENU_TO_COURT_TOP = 138;
	static final int MENU_TO_P_LIST_TOP = 86;
	static final int MENU_TO_P_LIST_LEFT = -4;
	static final int MENU_TO_P_LIST_W = 169;
	static final int MENU_TO_P_LIST_H = 280;
	/**
	 * MENU_TO_PST_TOP = 96 and MENU_TO_PST_LEFT = 0. The background below starts at left 183 and
	 * top 133, all relative to the player list.
	 */
	static final int MENU_TO_PST_TOP = MENU_TO_P_LIST_TOP + 10;
	static final int MENU_TO_PST_LEFT = MENU_TO_P_LIST_LEFT + 4;
	static final int MENU_TO_PST_W = 29;
	static final int MENU_TO_PST_H = 25;
	static final int MENU_TO_P_BG_LEFT = MENU_TO_P_LIST_LEFT + 187;
	static final int MENU_TO_P_BG_TOP = MENU_TO_P_LIST_TOP + 47;
	static final int MENU_TO_P_BG_W = 169;
	static final int MENU_TO_P_BG_H = 242;

	static final int COLOR_TO_LIST_BGI_LIGHT = 0xCBC9C9;
	static final int COLOR_TO_LIST_BGI_DARK = 0xBBBBBB;
	static final int COLOR_TO_LIST_LINEI = 0xE0DDDD;
	static final int COLOR_TO_LIST_BGO_LIGHT = 0x898989;
	static final int COLOR_TO_LIST_BGO_DARK = 0x727171;
	static final int COLOR_TO_LIST_LINEO = 0x565656;
	static final int COLOR_TO_LIST_FOCUS = 0xFF9A3E;
	static final int COLOR_TO_LIST_SELECT = 0xEB5E01;

	static final int MENU_TO_ABIBAR_LEFT = 186;
	static final int MENU_TO_ABIBAR_TOP = 236;
	static final int MENU_TO_ABIBAR_DIS = 13;
	static final int MENU_TP_BAR_BOX_LEFT = 115;
	static final int MENU_TP_BAR_BOX_TOP = 110;
	static final int MENU_TP_BAR_BOX_W = 47;
	static final int MENU_TP_BAR_BOX_H = 51;
	static final int MENU_TO_TYPE_H = 27;
	static final int MENU_TO_ATTB_LEFT = 266;
	static final int MENU_TO_ATTB_TOP = 300;

	static final int MENU_INFO_SPLASH_SPACE = 13;
	static final int CARD_LEFT = 217;
	static final int CARD_W = 51;

	static int s_menuSelectPlayerID = -1;

	static boolean isDrawMoiveText = false;
	static int s_scrollTeamInfo = 0;
	static int s_scrollTick = 0;
	private static boolean aboutTag = false;

	public static final int COLOR_SUBSED = 0x990000;
	public static final int PLAYER_STATE_IMG_TYPE_W = 12;
	public static final int PLAYER_STATE_IMG_TYPE_H = 12;

	static int s_beginIndex;
	
	/**
	 * This is the identity order 0..15 on start.
	 */
	public static byte[] s_subs = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
	public static boolean s_playerChanged = false;
	/**
	 * Six slots, two for each of the s_subsLeft = 3 substitutions.
	 */
	public static byte[] s_subsPair = {-1, -1, -1, -1, -1, -1};
	public static int s_subsLeft = 3;
	/**
	 * This only copies the starting value 3 at class load. Later changes to s_subsLeft do not
	 * carry over.
	 */
	public static int s_lastSubsLeft = s_subsLeft;
	public static boolean s_isShowSubs = false;
	private static int s_scrollNum = 0;
	private static int s_scrollY = 0;
	private static int s_drawY = 0;
	private static boolean s_inDeathMatch = false;
	public static String s_strCurSoccer;
	public static int curSoccerTeam = -1;
	private static final int COACH = 1;
	private static final int REPORTER = 0;
	private static final int COACH_W = 52, COACH_H = 59;
	public static boolean n_buildBack = false;
	public static final int COLOR_MENU_BG_TOP = 0x000000;
	public static final int MENU_BG_TOP_H = 40;
	public static final int COLOR_MENU_SCROLLBAR = 0x000000;
	public static final int MENU_SCROLLBAR_H = 20;
	public static final int COLOR_MENU_BUTTONBAR = 0x000000;
	public static final int MENU_BUTTONBAR_H = 25;
	
	public static final int MENU_BG_TOP_BLACK_H = 34;
	public static final int MENU_BG_TOP_IMAGE_H = 20;
	public static final int MENU_BG_LEFT_IMAGE_W = 3;
	public static final int MENU_BG_LEFT_IMAGE_H = 168;
	static final int MENU_TITLE_TOP = 9;
	static final int MENU_LIST_DIS = 20;
	static final int MENU_LIST_TOP = 90;
	private static int s_menuSclBarLeft = 0;
	private static int s_menuSclTextLen = 0;
	public static final int MENU_SCROLL_TEXT_SPD = 3;
	static boolean hasDrawnNet = false;
	static boolean backGameNeedsDrawn = false;
	private static String s_menuScrollStr;
	/**
	 * Read once at class load from the MIDlet-Version property. It is null if the descriptor does
	 * not define it.
	 */
	private static final String versionStr = GloftRF06.instance.getAppProperty("MIDlet-Version");

	private static final int SYSTEM_STR = 0;
	private static final int IMAGE_STR = 1;
	public static final int LINE_NOLIMIT = -1;
	public static int s_lineDrawYrec = 0;
	private static boolean s_firstLoadMenu = true;
	

	private static boolean s_interruptQuitMatch = false;

	static final int HINT_TYPE_LEN = 1;
	static final int HINT_TYPE_OFF = 0;
	static final int HINT_FID_LEN = 2;
	static final int HINT_FID_OFF = 1;
	static final int HINT_X_LEN = 1;
	static final int HINT_X_OFF = 3;
	static final int HINT_Y_LEN = 2;
	/**
	 * Each HINT_*_OFF equals the previous offset plus the previous length, so one hint record
	 * packs type(1), fid(2), x(1), y(2), flipx(1) and pal(1) into HINT_ACTOR_LEN = 8 bytes.
	 * Changing any length shifts every later field.
	 */
	static final int HINT_Y_OFF = 4;

	static final int HINT_FLIPX_LEN = 1;
	static final int HINT_FLIPX_OFF = 6;
	static final int HINT_PAL_LEN = 1;
	static final int HINT_PAL_OFF = 7;

	static final int HINT_LEFT = 26;
	static final int HINT_ACTOR_LEN = 8;

	static byte[][][] s_hintPicData;


	static final int MATCHLOAD_TEXT_NUM = 3;
	private static int[] s_matchLoadTextArray = new int[MATCHLOAD_TEXT_NUM];
	/**
	 * The load bar starts at x = 26 and ends at 26 + 300 = 326, inside the 352-pixel screen.
	 */
	private static final int LOAD_BAR_LEFT = HINT_LEFT;
	private static final int LOAD_BAR_TOP = 237;
	private static final int LOAD_BAR_W = 300;
	private static final int LOAD_BAR_H = 6;
	private static final int COLOR_LOAD_BAR_FILL = 0xFF7402;
	private static final int COLOR_LOAD_BAR_EMPTY = 0x7F7F7F;
	public static final int COLOR_INFO_BAR_TOP = 0x666666;
	public static final int MATCH_INFO_TEXT_TOP = 161;
	public static int s_tansitionType = 3;
	public static int s_placeSplashLine = 0;
	public static int s_comblineH = 0;
	public static int s_comblineW = 0;
	public static final int LINE_STEP = 36;
	public static final byte PLACEMENT_INFO_FRAME = 23;
	
	public static final int COLOR_PANEL_BG_1 = 0x0C4125;
	public static final int COLOR_PANEL_BG_2 = 0x000000;
	/**
	 * The panel box starts at (28, 351) and its bottom edge is at 351 + 33 = 384, above
	 * SCREEN_HEIGHT 416.
	 */
	public static final int MATCH_PANEL_BOX_LEFT = 15 + 13;
	public static final int MATCH_PANEL_BOX_TOP = 336 + 15;
	public static final int MATCH_PANEL_BOX_W = 486;
	public static final int MATCH_PANEL_BOX_H = 33;
	public static final int MATCH_PANEL_BOX_MOVE_LEN = 65;	

	public static final int MATCH_HALF_END_FLAG_TOP = 2;
	public static final int MATCH_HALF_END_FLAG_LEFT_1 = 43 + 12;
	public static final int MATCH_HALF_END_FLAG_LEFT_2 = 218 + 12;
	public static final int MATCH_HALF_END_TEAM_NAME_TOP = 30;
	public static final int MATCH_HALF_END_HALF_TEXT_TOP = 53;
	public static final int MATCH_SPLASH_LENGTH = 50;

	public static final int MATCH_PANEL_PLACE_BOX_LEFT = 40;
	public static final int MATCH_PANEL_PLACE_BOX_TOP = 366;
	public static final int MATCH_PANEL_PLACE_BOX_W = 160;
	public static final int MATCH_PANEL_PLACE_BOX_H = 40;
	public static final int MATCH_PANEL_PLACE_FRAME = 35;
	public static final int MATCH_PANEL_PLACE_INFO_TOP = MATCH_INFO_TEXT_TOP;
	
	public static int s_strIndex = 0;
	
    public static final int COLOR_SUBS_IN = 0xCCCCCC;
    public static final int COLOR_SUBS_OUT = 0x999999;
	public static final int COLOR_SUBS_IN_ARROW = 0x009900;
	public static final int COLOR_SUBS_OUT_ARROW = 0xFF6600;
	public static final int SUBS_PLAYER_IN = 3;
	public static final int SUBS_PLAYER_OUT = 0;
}
