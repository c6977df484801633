import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.nokia.mid.ui.DirectGraphics;
import java.util.Random;
import javax.microedition.rms.RecordStore;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Date;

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

	public static final int SUBS_IN_BG_W              = 155;

	public static final int SUBS_IN_BG_H              = 18;


	// ************************[Define Menu]***************************************************************

    	public static final int COLOR_MENU_BOX_BORDER     = 0xffffff;


	public static final int COLOR_MENU_SELECT_LIST_BACK     = 0xffffff;


	public static final int COLOR_MENU_SELECT_LIST_UNFOCUS      = 0x555555;


	public static final int COLOR_MENU_SELECT_LIST_UNFOCUS_1    = 0x333333;


	public static final int COLOR_MENU_SELECT_LIST_FOCUS    = 0xEE8F00;

	// menu select list height
	public static final int MENU_SELECT_LIST_H              = 20;

	private static int s_menuSelectListTextTop;


	// menu select varible definition
	public static final int COLOR_TEAM0                = 0xff0000;

	public static final int COLOR_TEAM1                = 0x0000ff;

	public static final int COLOR_MENU_BACK            = 0xA7C1DE;


	private static boolean s_isQuickMatch              = false;

	private static boolean s_isPenaltyMode             = false;


	// ************************[Define Court]***************************************************************

	// menu court definition
	public static final int MENU_COURT_W                 = 113;

	public static final int MENU_COURT_H                 = 63;

	public static final int MENU_COURT_PENALTY_W         = 13;

	public static final int MENU_COURT_PENALTY_H         = 24;

	/**
	 * Holds two entries, so an index into it must be 0 or 1.
	 */
	public static final int[] COLOR_MENU_COURT           = new int[] {0x0b6a16, 0x238423};


	/**
	 * These two are indices, 0 and 1, not RGB values like the other COLOR_ constants.
	 */
	public static final int COLOR_SLOT_BLUE              = 0;

	public static final int COLOR_SLOT_RED               = 1;

	public static final int MENU_SLOT_W                  = 61;

	public static final int MENU_SLOT_H                  = 7;

	public static final int SLOT_CELL_W                  = 4;

	public static final int SLOT_COVER_X                 = 82;

	public static final int SLOT_COVER_Y                 = 16;


	public static final int MENU_BAR_LINE_W              = 223;

	public static final int MENU_BAR_LINE_H              = 27;

	public static final int MENU_BAR_ARROW_W             = 18;

	public static final int MENU_BAR_SPACE_W             = 6;

	public static final int COLOR_MENU_BAR_LINEB         = 0x615E61;


	public static final int COLOR_WHITE                  = 0xffffff;

	/**
	 * 0 is RGB black.
	 */
	public static final int COLOR_BLACK                  = 0;

    public static final int COLOR_FOCUS                  = 0xffffff;

    
	// *****************************************Define In Game Info***************************************************************
	public static final int  MORE_GAME= 50;

	public static int s_arrowFlop  = 0;


	public static final int MENU_TOP_H                   = 52;

	public static final int MENU_TOP_LEFTTURN_W          = 21;

	public static final int MENU_TOP_LEFTTURN_H          = 11;

	public static final int MENU_BOTTOM_LEFTTURN_W       = 78;

	public static final int MENU_BOTTOM_H                = 26;

	public static final int COLOR_MENU_TOP_BACK          = 0x1A352B;

	public static final int COLOR_MENU_BOTTOM_BACK       = 0x0E4D4D;

	public static final int COLOR_MENU_TOP_LINET         = 0xEB5E01;

	public static final int COLOR_MENU_TOP_LINEB         = 0xFF9E00;

	public static final int MENU_BAR_SELECT_H                   = 29;

	/**
	 * The x and y arrays are parallel: index i of both forms one point, with room for five points.
	 */
	public static int  s_pointArrayX[] = new int[5];

	public static int  s_pointArrayY[] = new int[5];


	public static final int ATTRIBUTE_RADIS              = 14;

	public static byte s_attribTxtColor = 0;


	public static final int COLOR_FILL_BLUE              = 0x0099FF;

	public static final int COLOR_FILL_ORRANGE           = 0xFFCC99;

	public static final int COLOR_LINE_BLUE              = 0x0000FF;

	public static final int COLOR_LINE_ORRANGE           = 0xFF9900;

	public static final int COLOR_FILL_OVERLAP           = 0x675C75;

	public static final int COLOR_LINE_OVERLAP           = 0x66361F;


	public static final int INFO_TOP_H                   = 31;

	public static final int INFO_BOTTOM_H                = 52;

	private static final int IMG_BG_W                    = 420;

	private static final int IMG_BG_H                    = 210;

	public static int s_bgMoivePosi                      = 0;

	public static int s_circleTick                       = 0;


	public static int  s_countryId                       = 0;

	public static int s_colorAdd                         = 0xFFAAAA;

	
	public static short COUNTRY_POSITION[][];

	public static int s_radisRect = 5;


	public static short COS_AND_SIN[][];

	public static final int BG_H = 260;

	public static final int BG_TOP = 76;

	private static final int GAMEOVER_FLASH_FRAME = 20;


    private static boolean s_isStartOver = false;


	public static final int SCROLL_TXT_SPACE = 30;

	
	/**
	 * At 999 frames this flash runs far longer than the start and disappear phases below it.
	 */
	private static final int CHAMPSION_FLASH_FRAME=999;

		
	private static final int CHAMPSION_START_FLASH_FRAME=9;

	private static final int CHAMPSION_START_FLASH_DELAY=0;

	private static final int CHAMPSION_DISAPPEAR_FLASH_FRAME=3;

	private static final int NUM_LINE=3;

	private static final int NUM_SKIP_FRAME=6;

	
	public static final  int COLOR_UNFOCUS             = 0xC6C8CA;


//****************** #define Teams ********************
	public static final int NATION_TEAM_NUMBER        = 56;

	public static final int CLUB_TEAM_NUMBER          = 16;

	/**
	 * Equals NATION_TEAM_NUMBER + CLUB_TEAM_NUMBER, 56 + 16 = 72. Keep the three in step.
	 */
	public static final int TOTAL_TEAM_NUMBER         = 72;

	public static final int LOCKED_TEAM_NUMBER        = 24;

	public static final int PREELECTION_TEAM_NUMBER   = 16;

	/**
	 * The locked range runs from 32 through 32 + 24 - 1 = 55, so it ends exactly at the last index
	 * below NATION_TEAM_NUMBER.
	 */
	public static final int LOCKED_TEAM_START_INDEX   = 32;


//****************** #define Team Select ********************
	public static final int MENU_TS_FLAG_GRID_TOP     = 228;

	public static final int MENU_TS_FLAG_GRID_H       = 104;

	public static final int MENU_TS_FLAG_GRID_LEFT    = 20;

	public static final int MENU_TS_FLAG_GRID_DIS_W   = 29;

	public static final int MENU_TS_FLAG_GRID_DIS_H   = 22;

	public static final int MENU_TS_ABT_BAR_LEFT      = 16;

	public static final int MENU_TS_ABT_BAR_TOP       = 86;

	public static final int MENU_TS_ABT_BAR_DIS       = 14;

	public static final int MENU_TS_INTRO_TOP         = 78;

	public static final int MENU_TS_INTRO_W           = 137;

	public static final int MENU_TS_INTRO_H           = 88;

	public static final int MENU_TS_FLAG_H            = 25;

	public static final int MENU_TS_FORHATON_H        = 44;

	public static final int MENU_TS_ATTRIB_W          = 124;

	public static final int MENU_TS_ATTRIB_LEFT       = 169;

	public static final int COLOR_TS_DENSEBLACK       = 0x615E61;

	public static final int COLOR_TS_FLEETBLACK       = 0x7F7F7F;

	public static final int COLOR_TS_GRAY_BACK        = 0xA7A2A7;

	public static final int MENU_TS_FLAG_NAME_TOP     = 83;

	public static final int MENU_TS_FLAG_NAME_LEFT    = 20;

	public static final int MENU_TS_FLAG_NAME_DIS_W   = 40;

	public static final int MENU_TS_FLAG_NAME_DIS_H   = 7;

	public static final int COLOR_MENU_TS_WM_BG       = 0x153A2D;

	public static final int MENU_TS_WM_BG_H           = 194;

	public static final int COLOR_MENU_TS_BG          = 0x3A8717;

	public static final int COLOR_MENU_TS_BOX_1       = 0xFF9933;

	public static final int COLOR_MENU_TS_BOX_3       = 0xFFFF00;

	public static final int COLOR_MENU_TS_BOX_2       = 0xFFFFFF;

	public static final int COLOR_MENU_TS_BOX_LOCKED  = 0xAA0F0F;

	public static final int COLOR_TICK                = 1;

	public static final int MENU_TS_INFO_BAR_TOP      = 200;

	public static final int MENU_TS_INFO_BAR_H        = 86;


	public static final int MENU_MS_SEL_LIST_LEFT     = 26;

	public static final int MENU_MS_SEL_LIST_TOP      = 98;

	public static final int MENU_MS_SEL_LIST_BAR_L    = 160;

	public static final int MENU_MS_SEL_LIST_BAR_W    = 111;

	public static final int MENU_MS_SEL_LIST_TEXT_L   = 5;

	private static int s_ExtraTimeType                = 0;


	public static final int MENU_SS_INFO_BAR_TOP      = 113;

	public static final int MENU_SS_INFO_BAR_H        = 40;

	public static final int MENU_SS_FLAG_TOP          = 123;

	public static final int MENU_SS_BOX_TOP           = 194;

	public static final int MENU_SS_BOX_LEFT          = 26;

	public static final int MENU_SS_BOX_W             = 300;

	public static final int MENU_SS_BOX_H             = 122;

	public static final int COLOR_MENU_SS_BOX_TOP     = 0xA7A2A7;

	public static final int COLOR_MENU_SS_BOX_BOTTOM  = 0xFF9E00;

	public static int s_palSelect;


//****************** #define Team Tactic ********************
	public static final int MENU_TT_COURT_LEFT        = 25;

	public static final int MENU_TT_COURT_TOP         = 136;

	public static final int MENU_TT_COURT_BG_LEFT     = 20;

	public static final int MENU_TT_COURT_BG_TOP      = 104;

	public static final int MENU_TT_COURT_BG_W        = 312;

	public static final int MENU_TT_COURT_BG_H        = 130;

	public static final int MENU_TT_SEL_LIST_LEFT     = 20;

	public static final int MENU_TT_SEL_LIST_TOP      = 260;

	public static final int MENU_TT_SEL_LIST_BAR_L    = 71;

	public static final int MENU_TT_SEL_LIST_BAR_W    = 170;

	public static final int MENU_TT_BAR_MAX           = 11;

	public static final int COLOR_STRATEGY_GRAY       = 0xA7A2A7;

	public static final int COLOR_STRATEGY_ATT        = 0xEB5E01;

	public static final int COLOR_STRATEGY_DEF        = 0xFF9E00;

	private static int s_tacticSelType                = 2;

	private static int s_attDegree                    = 5;

	private static int s_defDegree                    = 5;

	public static String[] s_formationName            = new String[2];


	public static final int MENU_PS_SEL_LIST_LEFT     = 60;

	public static final int MENU_PS_SEL_LIST_TOP      = 135;

	public static final int MENU_PS_SEL_LIST_BAR_L    = 52;

	public static final int MENU_PS_SEL_LIST_BAR_W    = 202;


	public static boolean s_isPause     = false;


//****************** #define Menu Main Sub ********************
	public static final int MENU_MR_INFO_BAR_TOP      =  117;

	public static final int MENU_MR_INFO_BAR_H        =  208;

	public static final int MENU_MR_FLAG_LEFT         =  90;

	public static final int MENU_MR_FLAG_TOP          =  137;

	public static final int MENU_MR_SEL_LIST_LEFT     =  20;

	public static final int MENU_MR_SEL_LIST_TOP      =  156;

	public static final int MENU_MR_SEL_LIST_BAR_L    =  35;

	public static final int MENU_MR_SEL_LIST_BAR_W    =  130;


//****************** #define Penalty Match ********************
	public static final int MENU_PM_SEL_LIST_LEFT     =  72;

	public static final int MENU_PM_SEL_LIST_TOP      =  163;

	public static final int MENU_PM_SEL_LIST_W        =  208;

	public static final int MENU_PM_SEL_LIST_BAR_L    =  40;

	public static final int MENU_PM_SEL_LIST_BAR_W    =  130;


	public static final int MENU_MINI_BOX_LEFT        =  40;

	public static final int MENU_MINI_BOX_TOP         =  100;

	public static final int MENU_MINI_BOX_W           =  160;

	public static final int MENU_MINI_BOX_H           =  60;

	public static final int COLOR_MENU_MINI_BOX_BG    =  0x7F7F7F;


	public static final int MENU_PENALTY_BOX_LEFT     =  114;

	public static final int MENU_PENALTY_BOX_TOP      =  336;

	public static final int MENU_PENALTY_BOX_W        =  116;

	public static final int MENU_PENALTY_BOX_H        =  48;

	public static final int COLOR_MENU_PENALTY_BOX_TOP=  0x0F4126;


	public static final int MENU_MAIN_BAR_W              =  157;

	public static final int MENU_OPTION_BAR_W            =  300;


	public static final int MENU_SELECT_ARROW_H          =  11;

 
	public static final int MENU_MAIN_LIST_TOP           =  111;

	public static final int MENU_MAIN_LIST_TEXT_LEFT     =  20;


//****************** #define Newload Define ********************
	public static final int MENU_NEWLOAD_LIST_TOP        =  111;

	public static final int MENU_NEWLOAD_LIST_LEFT       =  70;

	public static final int MENU_NEWLOAD_LIST_W          =  200;


	/**
	 * Sits 4 pixels left of the list, 70 - 4 = 66.
	 */
	public static final int MENU_NEWLOAD_LIST_BAT_L       =  MENU_NEWLOAD_LIST_LEFT-4;

	public static final int MENU_NEWLOAD_LIST_BAT_W       =  60;


	public static final int MENU_CUPINFO_BAR_TOP         =  133;

	public static final int MENU_CUPINFO_BAR_H           =  34;

	public static final int MENU_CUPINFO_BOX_LEFT        =  26;

	public static final int MENU_CUPINFO_BOX_TOP         =  185;

	public static final int MENU_CUPINFO_BOX_W           =  300;

	public static final int MENU_CUPINFO_BOX_H           =  107;


	public static final int MENU_RESUL_OTHER_BOX_LEFT    =  35;

	public static final int MENU_RESUL_OTHER_BOX_TOP     =  117;

	public static final int MENU_RESUL_OTHER_BOX_W       =  286;

	public static final int MENU_RESUL_OTHER_BOX_H       =  208;

	public static final int COLOR_RESUL_OTHER_BOX_BG     =  0x7F7F7F;

	public static final int MENU_RESUL_OTHER_BOX_SCROLL_DIS = 24;


	public static final int MENU_SCENERY_BAR_TOP         =  231;

	public static final int MENU_SCENERY_BAR_H           =  42;


	/**
	 * Only four hex digits, so the red component is 0, green is 0x72 and blue is 0x36.
	 */
	public static final int COLOR_MENU_SCENERY_BG        =  0x7236;



//============================================== about the scenery text menu
	private static int s_scrollX                         = 0;


//================================================ about the about text menu
	private static final int MENU_ABOUT_BOX_LEFT         =  45;

	private static final int MENU_ABOUT_BOX_TOP          =  90;

	private static final int MENU_ABOUT_BOX_W            =  262;

	private static final int MENU_ABOUT_BOX_H            =  262;

	private static final int MENU_ABOUT_TEXT_DIS         =  18;


//=============================================== about the question menu
	private static int s_confirmType                     = 0;

	/**
	 * Values stored in s_confirmType choose which question is being confirmed.
	 */
	private static final int CONFIRM_TYPE_QUIT_MATCH     = 0;

	private static final int CONFIRM_TYPE_QUIT_GAME      = 1;


//================================================ about the gallary text menu
	private static final int MENU_GALLARY_BOX_LEFT       = 30;

	private static final int MENU_GALLARY_BOX_TOP        = 104;

	private static final int MENU_GALLARY_BOX_W          = 292;

	private static final int MENU_GALLARY_BOX_H          = 195;

	private static final int COLOR_MENU_GALLARY_BOX      = 0x999999;

	private static final int COLOR_MENU_GALLARY_BOX_BOTTOM = 0xFF9900;


	public static int Team0selForm                     = 0;

	public static int Team1selForm                     = 0;


	/**
	 * Fetched once when the class loads and shared by every draw that uses it.
	 */
	private static final Font SMALL_FONT  = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,Font.SIZE_SMALL);

	private static boolean s_updateMenu                = false;

	private static boolean s_updateMenuPos             = false;


// ********************** test code ****************************
	public static int test_func                        = -1;

	public static final int TEST_NOTHING                = -1;

	public static final int TEST_DIFF_PLAYER            = 0;

	public static final int TEST_NORMAL_MATCH           = 1;


	public static final int TEST_NONE                   = -1;

	public static final int TEST_CHARACTER_ENTHUSIASM_KEEPER = 1;

	public static final int TEST_CHARACTER_GOALKICK_ACE      = 2;

	public static final int TEST_CHARACTER_ATTACK_CORE       = 3;

	public static final int TEST_VERSATILE_MIDFIELDER        = 4;

	
	/**
	 * Starts at TEST_NONE, -1. The character constants begin at 1, so 0 is not a valid choice.
	 */
	public static int       test_character = -1;

//    ********************* end of test code **********************

	public static final int STADIUM_IMG_W              = 100;

    public static final int STADIUM_IMG_H              = 57;

	
	public static final int GOAL_FRAME = 55;


	public static final int MENU_MS_SOUND_LEFT       = 51;

	public static final int MENU_MS_SOUND_TOP       = 143;

	public static final int MENU_MS_SOUND_W          = 250;

	public static final int MENU_MS_SOUND_H          = 85;

	public static final int MENU_MS_SOUND_CELL_LEFT  = 42;

	public static final int MENU_MS_SOUND_CELL_W     = 65;


	public static final int MENU_REWARD_LEFT         = 2;

	public static final int MENU_REWARD_TOP          = 130;

	public static final int MENU_REWARD_W            = 348;

	public static final int MENU_REWARD_H            = 130;

	public static final int COLOR_REWARD_INFO        = 0x999999;


	/**
	 * Offsets from the reward box origin: 2 + 52 = 54 across and 130 + 9 = 139 down.
	 */
	public static final int MENU_REWARD_FLAG_DIS_LEFT= MENU_REWARD_LEFT+52;

	public static final int MENU_REWARD_FLAG_DIS_TOP = MENU_REWARD_TOP+9;

	public static final int MENU_REWARD_FLAG_DIS_H   = 16;

	public static final int MENU_REWARD_FLAG_DIS_W   = 132;


	public static final int COLOR_REWARD_UPLEFT      = 0xff9900;
 
	public static final int COLOR_REWARD_DOWNRIGHT   = 0xFFFF00;
 

	public static final int NEW_LOAD_INFO_LEFT       = 26;

	public static final int NEW_LOAD_INFO_TOP        = 215;

	public static final int NEW_LOAD_INFO_W          = 300;

	public static final int NEW_LOAD_INFO_H          = 113;
 

	public static final int COLOR_NEW_LOAD_INFO      = 0x999999;


	public static final int MS_ADS_OK_X    = 20;

	public static final int MS_ADS_OK_Y    = 396;


	public static final int STR_OFFSET_Y            = 7;

	public static  int offset                   = 176;

	public static  int offset1                  = 17;

		
	private static int 	s_attackLine  	= -4;

	private static int 	s_defendLine  	= 8;

 
//goal constants
public static final int ENTRANCE_DIS    = 10;

public static final int KICKOFFSET                = 0x0F00;


// kick off constants
public static final int MILLISECONDS_PER_SEC       = 1000;

public static final int SECONDS_PER_MIN            = 60;

public static final int MATCH_MINUTES              = 90;


// which half
public static int s_whichHalf;

/**
 * Halves are numbered 0 to 4 in play order. The shootout value 99 stands apart, so code that
 * compares halves numerically sees it after every extra-time half.
 */
public static final int WH_NOT_START              = 0;

public static final int WH_FIRST_HALF             = 1;

public static final int WH_SECOND_HALF            = 2;

public static final int WH_FIRST_HALF_EXTRA       = 3;

public static final int WH_SECOND_HALF_EXTRA      = 4;

public static final int WH_PENALTY_SHOOTOUT       = 99;


public static long s_currMatchTime;


private static long s_lastMatchTime;

public static int s_currMinute, s_currSecond, s_lastSecond, s_halfMinutes;

private static boolean s_inExtraTime;

private static int s_camLimitX;

private static int s_camLimitY;

protected static int s_camX;

protected static int s_camY;

private static final int CAM_OFFSET_X = 58;

private static final int CAM_OFFSET_Y = 20;

private static int s_lastOffsetX, s_lastOffsetY;

private static int s_cameraType;

/**
 * Values taken by s_cameraType.
 */
private static final int CT_NORMAL        = 0;

private static final int CT_FOLLOW_PLAYER = 1;

private static final int CT_GOTO_POINT    = 2;


private static boolean s_camInstant;

private static Actor s_camActor;

private static boolean s_camDependOnDir;

private static int s_camToX, s_camToY;

private static int s_camMoveSpeedX, s_camMoveSpeedY;

private static int s_ctrCamera;

private static int s_originCamX, s_originCamY;

public static boolean s_cameraReached;

/**
 * Measured in tiles. At 16 pixels per tile the map spans 180 * 16 = 2880 by 68 * 16 = 1088 pixels.
 */
private static final int s_mapWidth              = 180;

private static final int s_mapHeight             = 68;

private static final int s_tileWidth             = 16;

private static final int s_tileHeight            = 16;

/**
 * 1 << 4 = 16, the tile width and height. Shifting a pixel coordinate right by tileBit turns it
 * into a tile index, so this must change together with s_tileWidth and s_tileHeight.
 */
private static final int tileBit                 = 4; // no "s_" because is a fixed const

private static byte[] s_mapBuffer;

/**
 * The background buffer is 23 * 16 = 368 pixels wide and 27 * 16 = 432 pixels high.
 */
private static final int s_bgImageWidth          = 23*s_tileWidth;

private static final int s_bgImageHeight         = 27*s_tileHeight;

private static Image s_bgImage;

private static Graphics s_g_bgImage;

private static Image s_tileImage;

private static Image s_tileImage_phy;

private static final int s_tileCountPerLine      = 5;

private static final int s_tileCountPerLine_phy  = 8;

private static boolean s_ifUpdateBg;

private static int s_prevX0, s_prevY0,s_prevX1,s_prevY1;

static int rgbuff[];

static DirectGraphics dg;


static int bigbuff_1[];

static int bigbuff_2[];



static final int TIFO_PLAY_LEN = 8;

static final int TIFO_PLAY_DELAY = 50;


/**
 * The four plays split the eight frames into back-to-back pairs: 0-1, 2-3, 4-5 and 6-7. Each start
 * plus its length must stay within TIFO_PLAY_LEN, and the last one ends exactly at 6 + 2 = 8.
 */
static final int TIFO_PLAY1_START = 0;

static final int TIFO_PLAY1_LEN = 2;


static final int TIFO_PLAY2_START = 2;

static final int TIFO_PLAY2_LEN = 2;


static final int TIFO_PLAY3_START = 4;

static final int TIFO_PLAY3_LEN = 2;


static final int TIFO_PLAY4_START = 6;

static final int TIFO_PLAY4_LEN = 2;


/**
 * Eight rows, one per frame, matching TIFO_PLAY_LEN.
 */
static byte[][] s_tifoPlayData = new byte[8][];


static int s_tifoPlayIndex = 0;

static int s_tifoPlayStart = 0;

static int s_tifoPlayLen = TIFO_PLAY_LEN;

static long s_tifoPlayTickEnd = 0;


//TIFO画面宽度
static int s_tifoTileW;

//TIFO画面高度
static int s_tifoTileH;

//TIFO tile square水平方向的数量
static int s_tifoTileDataLen;


/**
 * Both tifo buffers below are sized from these limits, 73 * 33 = 2409 entries. A tifo wider than
 * 73 tiles or taller than 33 does not fit.
 */
static final int TIFO_MAX_W = 73;

static final int TIFO_MAX_H = 33;


static byte[] s_tifoData = new  byte[TIFO_MAX_W * TIFO_MAX_H];			//标记当前消失的tile。

static final int TIFO_FADE_DIRECT = 0;//不采用过渡方式

static final int TIFO_FADE_RANDOM = 1;//随机

static final int TIFO_FADE_VERTICAL_DOWN = 2;//竖向过渡

static final int TIFO_FADE_VERTICAL_UP = 3;//竖向过渡

static final int TIFO_FADE_RANDOM_MAX_SPEED = 30;

/**
 * Holds one entry per tile in the same 2409-slot layout as s_tifoData.
 */
static short[] s_tifoFadeRandomXY = new short[TIFO_MAX_W * TIFO_MAX_H];

static int s_tifoFadeRandomAreaDataLen;


/**
 * Each tifo tile byte packs two fields: the low five bits (mask 0x1F, shift 0) hold the data and
 * the top three bits (mask 0xE0, shift 5) hold the type. Mask before shifting so the sign of a
 * Java byte drops out. For example, 0x43 gives type (0x43 & 0xE0) >> 5 = 2 and data 0x43 & 0x1F =
 * 3.
 */
static final int TIFO_TILE_DATA = 0;

static final int TIFO_TILE_SHIFT_DATA = 0;

static final int TIFO_TILE_MASK_DATA = 0x1F;

static final int TIFO_TILE_TYPE = 1;

static final int TIFO_TILE_SHIFT_TYPE = 5;

static final int TIFO_TILE_MASK_TYPE = 0xE0;

/**
 * Three types need only values 0 to 2, which fit the three type bits. Raising this past 8 would
 * overflow the 0xE0 field.
 */
static final int TIFO_TILE_TYPE_NUM = 3;	//TIFO TILE一共有3种

static final int TIFO_IMG_W = 21;

static final int TIFO_IMG_H = 4 ;


/**
 * The strip is split into equal columns by integer division, so TIFO_IMG_W must stay a multiple of
 * TIFO_TILE_TYPE_NUM. A width of 22 would still give 7 per type and leave one pixel column unused.
 */
static final int TIFO_IMG_TYPE_W = TIFO_IMG_W / TIFO_TILE_TYPE_NUM;			//7

static final int TIFO_IMG_DX1 = TIFO_IMG_TYPE_W - 1;						//6

static final int TIFO_IMG_DY1 = 2;										//2     a

static final int TIFO_IMG_DX2 = TIFO_IMG_TYPE_W / 2 ;						//3

static final int TIFO_IMG_DY2 = TIFO_IMG_TYPE_W / 2 ;						//3     b


static final int TIFO_TILE_GAPI = 0;

static final int TIFO_TILE_GAPJ = 0;



static final int TIFO_TILE_DX1 = TIFO_IMG_DX1;

static final int TIFO_TILE_DY1 = TIFO_IMG_DY1;

static final int TIFO_TILE_DX2 = TIFO_IMG_DX2;

static final int TIFO_TILE_DY2 = TIFO_IMG_DY2;


/**
 * -1 lies outside the 0 to 31 range of the five-bit data field, so it cannot collide with a real
 * tile value.
 */
static final int TIFO_TILE_BLANK = -1;


static Image[] img_tifo;

static final String TIFO_TILE_IMG_NAME = "/tifo.gli";

static int[] s_tifoTileImgData;

static int[] s_tifoTileImgPalRate;


//end time of the flash light play
static long s_flashLightPlayEnd = 0;
  
static final int FLASHLIGHT_MAX_DELAY  = 5;

static final int FLASHLIGHT_MIN_DELAY  = 1;


/**
 * The zone is -96 * 7 = -672 at the top, -240 - 288 = -528 at the left, -426 at the bottom and 528
 * at the right. Left and right mirror each other around 0, and top is the more negative bound in
 * y.
 */
static final int FLASHLIGHT_ZONE_TOP    = -96 * 7;

static final int FLASHLIGHT_ZONE_LEFT   = -240 - 48 * 6;

static final int FLASHLIGHT_ZONE_BOTTOM = -426;

static final int FLASHLIGHT_ZONE_RIGHT  = 240 + 48 * 6;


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


     public void run() {
         long lastTime = 0L;

         while (s_isRunning) {
             // While s_pauseRun is set the thread only yields: no repaint, and s_tickSysCounter
             // stays still.
             if (s_pauseRun) {
                 Thread.yield();
             } else {
                 // Garbage is collected once every 16 system ticks, starting with tick 0.
                 if ((s_tickSysCounter & 15L) == 0L) {
                     System.gc();
                 }

                 // wait until at least 70 ms have passed since the last frame
                 while (System.currentTimeMillis() >= lastTime && System.currentTimeMillis() < lastTime + 70L) {
                     Thread.yield();
                 }

                 // The wait above also ends when the clock reads earlier than lastTime, so a
                 // backward clock step cannot stall it. Since lastTime starts at 0, the first
                 // frame is not delayed. Frame starts are thus at least 70 ms apart, at most about
                 // 14 frames per second.
                 lastTime = System.currentTimeMillis();
                 this.repaint();
                 this.serviceRepaints();
                 ++s_tickSysCounter;
                 long currentTime = System.currentTimeMillis();

                 // This 15 ms yield adds to the frame time only when painting takes longer than 55
                 // ms, since the next frame cannot start before lastTime + 70 anyway.
                 while (System.currentTimeMillis() - currentTime < 15L) {

                     Thread.yield();
                 }
             }
         }

         // Runs on this thread once quit() has cleared s_isRunning; the app instance is destroyed
         // before its reference is cleared.
         SoundServer.freeSound();
         SoundServer.stopServer();
         GloftRF06.instance.destroyApp(true);
         soundServer = null;
         GloftRF06.instance = null;
     }


     /**
      * A failing stopSound is ignored so that s_isRunning is always cleared and run() leaves its
      * loop.
      */
     private static void quit() {
         try {
             stopSound();
         } catch (Exception e) {
             ;
         }

         s_isRunning = false;
     }


     /**
      * Resetting ctrGame restarts the per-state step counters used by the loaders and the splash
      * animation.
      */
     public static void setGameStatus(int status) {
         gameStatus = status;
         ctrGame = 0;
         if (status == 6) {
             // pick three distinct loading texts, never index 13
             int count = 0;

             // Needs at least three distinct results other than 13 from random(0, 17), or this
             // loop never ends; s_matchLoadTextArray holds exactly three.
             while (count < 3) {
                 int text;
                 while (true) {
                     text = random(0, 17);
                     if (text != 13) {
                         break;
                     }
                 }

                 int i;
                 for (i = 0; i < count; ++i) {
                     if (s_matchLoadTextArray[i] == text) {
                         break;
                     }
                 }

                 if (i == count) {
                     s_matchLoadTextArray[count] = text;
                     ++count;
                 }
             }
         }

     }


     private static final void fillScreen(int color) {
         g.setClip(0, 0, 352, 416);
         g.setColor(color);
         g.fillRect(0, 0, 352, 416);
     }


     protected void paint(Graphics g) {
         // A nested paint call while one is in progress is skipped whole, including the ctrGame
         // increment.
         if (!m_isInPainting) {
             if (m_nFPS == 0) {
                 m_nTime = System.currentTimeMillis();
             }

             m_isInPainting = true;
             Device.g = g;
             updateKey();
             switch(gameStatus) {
                 case 1:
                     fillScreen(0);
                     // On the first frame only the logo is loaded and drawn; later frames also
                     // draw the progress bar and run one construct step per frame.
                     if (ctrGame == 0) {
                         try {
                             img_logo = Image.createImage("/logo.png");
                             g.drawImage(img_logo, 176, 208, 3);
                             System.gc();
                         } catch (Exception e) {
                         }
                         break;
                     }

                     g.drawImage(img_logo, 176, 208, 3);
                     drawLoadRate(111, 350, 130, ctrGame, 35);
                     construct();
                     break;
                 case 2:
                     drawMenu();
                     break;
                 default:
                     break;
                 // Status 3 builds the match and switches to status 4 within the same frame.
                 case 3:
                     newMatch();
                     backGameNeedsDrawn = true;
                     setGameStatus(4);
                     break;
                 case 4:
                     ++s_tickCounter;
                     if (s_cheatModeEnabled) {
                         enterCheat();
                         if (s_cheatMenu) {
                             break;
                         }
                     }

                     // && binds tighter than ||, so this branch is entered either on the key press
                     // outside match states 9 and 101 to 103, or by the listed state, period, mode
                     // and menu combination with no key at all.
                     if (haveKeyPressed(8192) && CTeam.s_matchState != 101 && CTeam.s_matchState != 102 && CTeam.s_matchState != 103 && CTeam.s_matchState != 9 || CTeam.s_matchState == 1 && CTeam.s_period == 0 && s_aiMode == 5 && s_lastMainMenuSelect >= 2) {
                         if (s_aiMode == 6) {
                             CTeam.s_newtutorialPause = true;
                             if (s_lastMainMenuSelect < 2) {
                                 s_aiMode = 0;
                                 setGameStatus(3);
                             } else {
                                 endMatch();
                                 menuStatusAfterLoad = 131;
                                 CTeam.s_newtutorialPause = true;
                             }
                         } else {
                             setGameStatus(2);
                             setMenuStatus(3);
                             s_isPause = true;
                         }
                     }

                     if (s_aiMode == 6 && !CTeam.s_newtutorialPause && haveKeyPressed(4096)) {
                         CTeam.s_newtutorialPause = true;
                     }

                     if (!CTeam.s_newtutorialPause && s_aiMode == 6 && (CTeam.s_matchState == 0 || CTeam.s_matchState == 2 && CTeam.s_period == 3 || CTeam.s_matchState == 1)) {
                         CTeam.updateNewTutorialAI();
                     }

                     // While the tutorial pause holds, time, AI and camera are frozen and only
                     // drawing happens. s_tickCounter still advances above, so the pause ends only
                     // after it passes s_newtickPauseEnd and the key is pressed.
                     if (CTeam.s_newtutorialPause) {
                         if (s_tickCounter > CTeam.s_newtickPauseEnd && haveKeyPressed(256)) {
                             CTeam.s_newtutorialPause = false;
                         }

                         drawBgFast(s_camX, s_camY);
                         drawActors();
                         drawNewTutorialInterface();
                         break;
                     }

                     updateTime();
                     updateAI();
                     updateCamera(false);
                     drawBgFast(s_camX, s_camY);
                     s_needNextFrame = true;
                     drawActors();
                     s_needNextFrame = false;
                     drawInterface();
                     if (s_radarOn && s_whichHalf != 99 && (CTeam.s_matchState == 0 && s_aiMode != 5 || CTeam.s_matchState <= 7 && CTeam.s_matchState > 0 && CTeam.s_period == 4 || CTeam.s_matchState == 8 && CTeam.s_period == 7) && s_aiMode != 2 && s_aiMode != 6) {
                         drawSmallMap();
                     }

                     if (CTeam.s_matchState == 0 || CTeam.s_matchState == 1 || CTeam.s_matchState == 2 || CTeam.s_period > 3 || CTeam.s_ctrMatchState >= 10010) {
                         Actor.s_arrow1.drawArrowForPlayer(g, s_camX, s_camY, CPlayer.s_focusPlayer);
                         if (s_ptRecieverOn && CTeam.s_matchState != 8) {
                             Actor.s_arrow2.drawArrowForPlayer(g, s_camX, s_camY, CTeam.s_potentialPlayer);
                         }
                     }

                     drawShootRadar();
                     break;
                 case 5:
                     loadMenuRes();
                     drawMenuLoad();
                     break;
                 case 6:
                     loadMatchRes();
                     drawMatchLoad();
                     break;
                 case 8:
                     g.drawImage(img_splash, 0, 0, 0);
                     // With sound off the counter jumps to 152, the sliding box is skipped and the
                     // prompt appears on the next frame.
                     if (ctrGame == 1 && !s_soundOn) {
                         ctrGame = 152;
                     }

                     // In this state ctrGame rises by two per frame until it reaches 152 (once
                     // here, once after the switch), so the box moves two pixels a frame. It goes
                     // up from 415 to 379, holds at 378 while ctrGame-1 is 38 to 113, then slides
                     // back down to 416 at 152. After that the counter rises by one per frame and
                     // the prompt blinks five frames on, five off.
                     if (ctrGame < 152) {
                         ++ctrGame;
                     }

                     int boxY;
                     if (s_soundOn) {
                         boxY = 426;
                         if (ctrGame - 1 < 38) {
                             boxY = 416 - (ctrGame - 1);
                         } else if (ctrGame - 1 < 114) {
                             boxY = 378;
                         } else if (ctrGame - 1 < 152) {
                             boxY = 378 + (ctrGame - 114);
                         }

                         g.setClip(0, 0, 352, 416);
                         g.setColor(26396);
                         g.fillRect(21, boxY + 1 - 1, 310, 36);
                         drawMenuBox(20, boxY - 1, 312, 38);
                         drawStringLines(s_texts[146], 176, boxY + 5 - 1, 14, 1, 1, 0, -1);
                     }

                     if (ctrGame > 152) {
                         if (ctrGame % 10 < 5) {
                             drawImageString(g, s_texts[182], 176, 380, 1, 1, 0);
                         }

                         if (haveKeyPressed(256)) {
                             setGameStatus(2);
                             setMenuStatus(menuStatusAfterLoad);
                             img_splash = null;
                             System.gc();

                             try {
                                 Thread.sleep(200L);
                                 // A failing load is ignored and img_menuBg keeps its previous
                                 // value.
                                 img_menuBg = Image.createImage(s_texts[307]);
                             } catch (Exception e) {
                                 ;
                             }
                         }
                     }
                     break;
                 case 9:
                     g.setClip(0, 0, 352, 416);
                     g.setColor(16777215);
                     g.fillRect(0, 0, 352, 416);
                     if (!s_isPause) {
                         g.setColor(0);
                         g.setClip(0, 0, 352, 416);
                         g.fillRect(0, 0, 352, 416);
                     }

                     drawGrayRect(51, 143, 250, 85, 5592405, 1);
                     g.setColor(16777215);
                     drawStringLines(s_texts[276 + (menuStatus == 16 ? 1 : 0)], 176, 156, 20, 1, 1, 0, -1);
                     drawMenuSelectList(51, 193, 250, 2, 42, 65, false, true);
                     if (s_selectedIndex == 1) {
                         g.setColor(5592405);
                         g.drawLine(52, 193, 300, 193);
                     }

                     drawImageString(g, s_texts[109], 176, 200, 1, 1, s_selectedIndex == 0 ? 2 : 0);
                     drawImageString(g, s_texts[110], 176, 228, 1, 1, s_selectedIndex == 1 ? 2 : 0);
                     drawImageString(g, s_texts[12], 5, 391, 1, 0, 0);
                     if (haveKeyPressed(17)) {
                         s_selectedIndex = 1 - s_selectedIndex;
                     }

                     if (haveKeyPressed(8448)) {
                         // Choice 0 turns sound on, choice 1 turns it off.
                         s_soundOn = s_selectedIndex == 0;
                         setGameStatus(8);
                         playSound(11);
                         s_canplayChampionSound = false;
                     }
                     break;
             }

             // Runs after every state handler, so when a handler calls setGameStatus the next
             // frame sees ctrGame 1, then 2, 3 and so on. The step loaders rely on this: work sits
             // on odd counts and even counts only collect garbage. For example, construct step 13
             // switches to status 5, and the next frame runs loadMenuRes step 1.
             ++ctrGame;
             // Both teams need at least 11 entries in m_players; each player's m_waitEndsTick
             // moves one tick later per paused frame.
             if (s_isPause) {
                 for(int i = 0; i < 11; ++i) {
                     CTeam.s_team0.m_players[i].m_waitEndsTick += 1L;
                     CTeam.s_team1.m_players[i].m_waitEndsTick += 1L;
                 }
             }

             m_isInPainting = false;
             // Elapsed milliseconds are multiplied by 1000 before the compare, so
             // sound_offsets[id][1] is read in thousandths of a millisecond; 1.5 s of play gives
             // 1,500,000.
             if (s_soundOn && SoundServer.m_currentSoundID != -1 && (System.currentTimeMillis() - SoundServer.soundPlayTime) * 1000L >= SoundServer.sound_offsets[SoundServer.m_currentSoundID][1]) {
                 try {
                     stopSound();
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }

         }
     }


     private static void construct() {
         try {
             // mem is logged before and after each odd, working step.
             if ((ctrGame & 1) != 0) {
                 mem(ctrGame + " begin: ");
             }

             switch(ctrGame) {
                 case 1:
                     loadFormaiton();
                     break;
                 default:
                     System.gc();
                     break;
                 case 3:
                     loadLevelData();
                     break;
                 case 5: {
                     byte[] bs = new byte[1113];
                     readFileToMemory("/array.bin", bs);
                     loadArrayData(bs, 3);
                     initSound();
                     break;
                 }
                 case 7:
                     saveLoadGame(false);
                     initCupRecord();
                     saveLoadTeamLockInfo(false);
                     break;
                 case 9:
                     img_splash = Image.createImage(s_texts[340]);
                     break;
                 case 11:
                     // These arrays exist only for the font loads of this step and are dropped at
                     // its end.
                     m_imageData = new int[20815];
                     s_imgPals = new int[4][256];
                     img_font[0] = createImageFormGli(s_texts[318], 0);
                     img_font[4] = createImageFormGli(s_texts[319], 0);
                     img_font[8] = createImageFormGli(s_texts[320], 0);
                     img_font[12] = createImageFormGli(s_texts[321], 0);
                     m_imageData = null;
                     s_imgPals = null;
                     break;
                 case 13:
                     setGameStatus(5);
             }

             if ((ctrGame & 1) != 0) {
                 mem(ctrGame + " end: ");
             }
         } catch (Exception e) {
             e.printStackTrace();
         }

     }


     private static void loadMenuRes() {
         try {
             if ((ctrGame & 1) != 0) {
                 mem(ctrGame + " loadMenuRes begin: ");
             }

             switch(ctrGame) {
                 case 1:
                     freeAllRes();
                     break;
                 default:
                     System.gc();
                     Thread.sleep(200L);
                     break;
                 case 3:
                     // On the first load the background is not loaded here; it is loaded when the
                     // splash screen is left.
                     if (!s_firstLoadMenu) {
                         img_menuBg = Image.createImage(s_texts[307]);
                     }
                     break;
                 case 5:
                     // Seven slots each, one per file index 333 to 339 loaded below. From this
                     // step s_imgPals stays allocated, and from step 11 m_imageData too, until
                     // step 25 releases both, so createImageFormGli calls in steps 5 to 25 run
                     // while they exist.
                     s_imgCupData = new byte[7][];
                     s_imgCupPals = new int[7][];
                     s_palCupBits = new int[7];
                     s_palLen = new int[7];
                     s_imgPals = new int[4][256];
                     createImageFormGli(s_texts[333], 0);
                     createImageFormGli(s_texts[334], 0);
                     createImageFormGli(s_texts[335], 0);
                     createImageFormGli(s_texts[336], 0);
                     createImageFormGli(s_texts[337], 0);
                     createImageFormGli(s_texts[338], 0);
                     createImageFormGli(s_texts[339], 0);
                     break;
                 case 7:
                     loadDB();
                     break;
                 case 9:
                     img_stadium[0] = Image.createImage(s_texts[308]);
                     img_stadium[1] = Image.createImage(s_texts[309]);
                     break;
                 case 11:
                     m_imageData = new int[20815];
                     img_font[1] = createImageFormGli(s_texts[318], 1);
                     img_font[2] = createImageFormGli(s_texts[318], 2);
                     img_flag = createImageFormGli(s_texts[317], 0);
                     img_matchFlag = createImageFormGli(s_texts[330], 0);
                     break;
                 case 13:
                     img_menuButton = createImageFormGli(s_texts[331], 0);
                     break;
                 case 15:
                     img_font[5] = createImageFormGli(s_texts[319], 1);
                     img_font[6] = createImageFormGli(s_texts[319], 2);
                     img_font[7] = createImageFormGli(s_texts[319], 3);
                     img_menuSlot = createImageFormGli(s_texts[322], 0);
                     break;
                 case 17:
                     img_font[9] = createImageFormGli(s_texts[320], 1);
                     img_font[10] = createImageFormGli(s_texts[320], 2);
                     img_font[13] = createImageFormGli(s_texts[321], 1);
                     img_font[14] = createImageFormGli(s_texts[321], 2);
                     img_font[15] = createImageFormGli(s_texts[321], 3);
                     break;
                 case 19:
                     img_menuPress = createImageFormGli(s_texts[327], 0);
                     break;
                 case 21:
                     img_menuNet = createImageFormGli(s_texts[323], 0);
                     if (!s_wasMoreGame) {
                         img_menuNew = createImageFormGli(s_texts[324], 0);
                     }
                     break;
                 case 23:
                     img_menuStatus = createImageFormGli(s_texts[329], 0);
                     break;
                 case 25:
                     img_cupSmalll = createImageFormGli(s_texts[310], 0);
                     s_imgPals = null;
                     m_imageData = null;
                     break;
                 case 27: {
                     byte[] bs = new byte[1113];
                     readFileToMemory("/array.bin", bs);

                     // Loads every block from 0 to 4 except 3, which construct already loaded at
                     // startup from the same file.
                     for(int i = 0; i < 5; ++i) {
                         if (i != 3) {
                             loadArrayData(bs, i);
                         }
                     }
                     break;
                 }
                 case 29:
                     s_aiMode = 0;
                     break;
                 case 31:
                     s_isPause = false;
                     // The first menu load leads to the sound prompt (status 9) and drops the
                     // logo; later loads open the menu at menuStatusAfterLoad.
                     if (s_firstLoadMenu) {
                         setGameStatus(9);
                         s_firstLoadMenu = false;
                         img_logo = null;
                         System.gc();
                     } else {
                         setGameStatus(2);
                         setMenuStatus(menuStatusAfterLoad);
                     }
             }

             if ((ctrGame & 1) != 0) {
                 mem(ctrGame + " end: ");
             }
         } catch (Exception e) {
             e.printStackTrace();
         }

     }


     /**
      * Releases the menu and match images, tables and buffers so the collector can reclaim them
      * before the next set loads. Font slots 0, 4, 8 and 12, img_logo and img_splash are kept;
      * only slots 2 and 4 of Animation.s_animImages are cleared.
      */
     private static void freeAllRes() {
         try {
             img_font[15] = null;
             img_font[14] = null;
             img_font[13] = null;
             img_font[10] = null;
             img_font[9] = null;
             img_font[7] = null;
             img_font[6] = null;
             img_font[5] = null;
             img_font[2] = null;
             img_font[1] = null;
             img_cupSmalll = null;
             img_menuButton = null;
             img_menuNew = null;
             img_menuBg = null;
             s_imgCupData = null;
             s_imgCupPals = null;
             s_palCupBits = null;
             s_palLen = null;
             img_stadium[1] = null;
             img_stadium[0] = null;
             Animation.s_animImages[2] = null;
             Animation.s_animImages[4] = null;
             img_tifo = null;
             TEAM_SELECT_PAGES = null;
             COUNTRY_POSITION = null;
             COS_AND_SIN = null;
             img_menuNet = null;
             img_menuSlot = null;
             img_flag = null;
             img_matchFlag = null;
             img_menuStatus = null;
             img_match_referee = null;
             img_match_vsgoal = null;
             img_menuPress = null;
             g_flag = null;
             img_nameBuff = null;
             img_timeBoxBuff = null;
             m_imageData = null;
             s_bgImage = null;
             s_g_bgImage = null;
             s_tileImage = null;
             s_tileImage_phy = null;
             img_timeBoxBuff = null;
             g_timeBuff = null;
             img_nameBuff = null;
             g_nameBuff = null;
             tmpImg = null;
             g_tmp = null;
             dbDateBuf = null;
             s_replay = null;
             System.gc();
             Thread.sleep(200L);
         } catch (Exception e) {
             e.printStackTrace();
         }

     }


    /**
     * Runs one loading step per call, chosen by ctrGame. Odd steps log memory via mem before and
     * after. Unlisted steps run gc and sleep 200 ms. Steps 15, 27 and 31 do nothing. Step 43
     * finishes by setting game status 3.
     */
    private static void loadMatchRes() {
        try {
            if ((ctrGame & 0x1) != 0x0) {
                mem(String.valueOf(String.valueOf(ctrGame)).concat(" begin: "));
            }
            switch (ctrGame) {
                case 1: {
                    createFlagImgMatch();
                    freeAllRes();
                    stopSound();
                    break;
                }
                case 3: {
                    initializeBg();
                    break;
                }
                case 5: {
                    s_tileImage_phy = Image.createImage(Device.s_texts[311]);
                    break;
                }
                case 7: {
                    Animation.s_animImages[4] = Image.createImage("/goal_new.png");
                    break;
                }
                case 9: {
                    Device.s_tileImage = Image.createImage(80, 128);
                    break;
                }
                case 11: {
                    // This buffer must stay allocated through step 13, which uses it again and
                    // then releases it. Each createImageFormGli call needs m_imageData to hold at
                    // least width*height ints.
                    Device.m_imageData = new int[5200];
                    final Image image = createImageFormGli(Device.s_texts[312], Device.s_playfieldID);
                    s_tileImage.getGraphics().drawImage(image, 0, -1, 0);
                    break;
                }
                case 13: {
                    final Image image = createImageFormGli(Device.s_texts[313], Device.s_playfieldID);
                    final Graphics g2 = s_tileImage.getGraphics();
                    // The clip limits this draw to rows 64 to 127 of the 80x128 tile image, so the
                    // strip drawn in step 11 keeps the upper rows.
                    g2.setClip(0, 64, 80, 64);
                    g2.drawImage(image, 0, 63, 0);
                    Device.m_imageData = null;
                    break;
                }
                case 17: {
                    Device.s_replay = new short[2580];
                    break;
                }
                case 19: {
                    // Kept alive for steps 23 and 25, which decode into it without allocating;
                    // step 25 releases it.
                    Device.m_imageData = new int[5782];
                    Device.img_menuSlot = createImageFormGli(Device.s_texts[322], 0);
                    break;
                }
                case 21: {
                    // The tifo data is loaded only for AI modes 0, 3 and 6.
                    if (Device.s_aiMode == 0 || Device.s_aiMode == 3 || Device.s_aiMode == 6) {
                        loadTifoTileImgData("/tifo.gli");
                        initTifo();
                        break;
                    }
                    break;
                }
                case 23: {
                    Device.img_match_vsgoal = createImageFormGli(Device.s_texts[316], 0);
                    break;
                }
                case 25: {
                    Device.img_menuNet = createImageFormGli(Device.s_texts[323], 0);
                    Device.m_imageData = null;
                    break;
                }
                case 29: {
                    Device.m_imageData = new int[3068];
                    Device.img_menuPress = createImageFormGli(Device.s_texts[327], 0);
                    break;
                }
                case 33: {
                    Device.img_match_referee = createImageFormGli(Device.s_texts[315], 0);
                    Device.m_imageData = null;
                    break;
                }
                case 35: {
                    Device.m_imageData = new int[5616];
                    Device.img_font[5] = createImageFormGli(Device.s_texts[319], 1);
                    Device.img_font[6] = createImageFormGli(Device.s_texts[319], 2);
                    Device.img_font[7] = createImageFormGli(Device.s_texts[319], 3);
                    Device.m_imageData = null;
                    break;
                }
                case 37: {
                    Device.m_imageData = new int[5616];
                    Device.img_font[9] = createImageFormGli(Device.s_texts[320], 1);
                    Device.img_font[10] = createImageFormGli(Device.s_texts[320], 2);
                    Device.img_font[13] = createImageFormGli(Device.s_texts[321], 1);
                    Device.img_font[14] = createImageFormGli(Device.s_texts[321], 2);
                    Device.img_font[15] = createImageFormGli(Device.s_texts[321], 3);
                    Device.m_imageData = null;
                    break;
                }
                case 39: {
                    Device.m_imageData = new int[675];
                    Device.img_menuStatus = createImageFormGli(Device.s_texts[329], 0);
                    Device.m_imageData = null;
                    break;
                }
                case 41: {
                    Device.img_timeBoxBuff = Image.createImage(143, 20);
                    Device.g_timeBuff = Device.img_timeBoxBuff.getGraphics();
                    Device.g_timeBuff.setClip(0, 0, 143, 20);
                    Device.g_timeBuff.setColor(0);
                    Device.g_timeBuff.fillRect(0, 0, 143, 20);
                    Device.img_nameBuff = Image.createImage(106, 12);
                    (Device.g_nameBuff = Device.img_nameBuff.getGraphics()).setColor(0);
                    Device.g_nameBuff.fillRect(0, 0, 106, 12);
                    break;
                }
                case 43: {
                    Device.s_hintPicData = null;
                    Device.Team0selForm = CTeam.s_team0.m_formationID;
                    Device.Team1selForm = CTeam.s_team1.m_formationID;
                    CTeam.s_team0.loadFormation(Device.Team0selForm);
                    CTeam.s_team1.loadFormation(Device.Team1selForm);
                    // On the first run-time values with an early main-menu choice, the AI mode is
                    // forced to 6.
                    if (Device.s_gameRunTime <= 1 && Device.s_lastMainMenuSelect < 2) {
                        Device.s_aiMode = 6;
                        CTeam.s_part = Device.s_gameRunTime;
                    }
                    setGameStatus(3);
                    break;
                }
                case 15:
                case 27:
                case 31: {
                    break;
                }
                default: {
                    System.gc();
                    Thread.sleep(200L);
                    break;
                }
            }
            if ((ctrGame & 0x1) != 0x0) {
                mem(String.valueOf(String.valueOf(ctrGame)).concat(" end: "));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prefixes "/" to the text entry and returns null if the image cannot be created.
     */
    public static Image createImage(final int textIndex) {
        try {
            return Image.createImage(String.valueOf("/").concat(String.valueOf(Device.s_texts[textIndex])));
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Decodes raw cup data from createImageFormGli into m_imageData and draws it. palettes holds
     * every palette back to back, palLen entries each. Example: palIndex 2 with palLen 16 reads
     * entries from 32 on.
     */
    public static void drawCup(final int[] palettes, final byte[] data, final int x, final int y, final int width, final int height, final int bits, final int cupIndex, final int palIndex, final int palLen) {
        int pixel = 0;
        int pos = 0;
        final int pixelCount = width * height;
        final int palOffset = palIndex * palLen;
        System.out.println(String.valueOf(String.valueOf(new StringBuffer("Offset: ").append(palIndex).append(" * ").append(palLen))));
        // run-length decode: high bits hold run length - 1, low bits the palette index
        while (pixel < pixelCount) {
            // With bits 4, byte 0x35 gives a run of 4 pixels with palette entry 5, since the mask
            // is 255 >> 4 = 0x0F.
            final int value = data[pos++] & 0xFF;
            final int runLength = (value >> bits) + 1;
            final int color = palettes[palOffset + (value & (255 >> 8 - bits))];
            final int runEnd = pixel + runLength;
            while (pixel < runEnd) {
                Device.m_imageData[pixel++] = color;
            }
        }
        // The first draw places the left half in the CUP_W columns left of x. The rows are then
        // reversed in place, so m_imageData holds the mirrored image after this call. The clip
        // height is fixed at 103.
        if (Device.CUP_FLIP[cupIndex]) {
            // left half drawn as is, right half mirrored horizontally
            g.setClip(x - Device.CUP_W[cupIndex], y, Device.CUP_W[cupIndex], 103);
            g.drawRGB(Device.m_imageData, 0, width, x - Device.CUP_W[cupIndex], y, width, height, true);
            g.setClip(x, y, Device.CUP_W[cupIndex], 103);
            int rowEnd = -1;
            for (int row = 0; row < height; ++row) {
                final int rowStart = rowEnd + 1;
                rowEnd = rowStart + width - 1;
                int right = rowEnd;
                for (int left = rowStart; left < right; ++left, --right) {
                    final int tmp = Device.m_imageData[left];
                    Device.m_imageData[left] = Device.m_imageData[right];
                    Device.m_imageData[right] = tmp;
                }
            }
            g.drawRGB(Device.m_imageData, 0, width, x, y, width, height, true);
        }
        else {
            // Unmirrored cups are centred on x.
            g.setClip(x - (Device.CUP_W[cupIndex] >> 1), y, Device.CUP_W[cupIndex], 103);
            g.drawRGB(Device.m_imageData, 0, width, x - (Device.CUP_W[cupIndex] >> 1), y, width, height, true);
        }
    }


    /**
     * Reads a .gli resource: 4 skipped bytes, width, height (u16), 1 skipped byte, bits per
     * palette index, data length (int), palette count and palette size (u8), then ARGB palettes,
     * then run-length data.
     */
    public static Image createImageFormGli(final String path, final int palIndex) throws Exception {
        final DataInputStream stream = new DataInputStream(path.getClass().getResourceAsStream(path));
        stream.skipBytes(4);
        final int width = stream.readUnsignedShort();
        final int height = stream.readUnsignedShort();
        stream.skipBytes(1);
        final int bits = stream.readUnsignedByte();
        final int mask = 255 >> 8 - bits;
        final int dataLength = stream.readInt();
        final int palCount = stream.readUnsignedByte();
        final int palSize = stream.readUnsignedByte();
        // When the game status is 5, the existing s_imgPals is reused and overwritten in place, so
        // it must already have enough palettes of enough entries for this file.
        if (gameStatus != 5) {
            Device.s_imgPals = new int[palCount][];
        }
        // A path such as "/cup3..." maps to cup index 2 from the character after "cup". The cup
        // arrays must be allocated beforehand, and paths under 5 characters throw here.
        if (path.substring(1, 4).equals("cup")) {
            final int cupIndex = path.charAt(4) - '1';
            Device.s_imgCupPals[cupIndex] = new int[palCount * palSize];
            Device.s_palLen[cupIndex] = palSize;
        }
        for (int pal = 0; pal < palCount; ++pal) {
            if (gameStatus != 5) {
                Device.s_imgPals[pal] = new int[palSize];
            }
            for (int entry = 0; entry < palSize; ++entry) {
                int color = stream.readInt();
                // fully transparent entries become 0
                if ((color & 0xFF000000) == 0x0) {
                    color = 0;
                }
                Device.s_imgPals[pal][entry] = color;
                if (path.substring(1, 4).equals("cup")) {
                    Device.s_imgCupPals[path.charAt(4) - '1'][pal * palSize + entry] = color;
                }
            }
        }
        if (path.substring(1, 4).equals("cup")) {
            // cup images keep their raw data and are decoded later by drawCup
            final int cupIndex = path.charAt(4) - '1';
            Device.s_palCupBits[cupIndex] = bits;
            Device.s_imgCupData[cupIndex] = new byte[dataLength];
            stream.readFully(Device.s_imgCupData[cupIndex]);
            stream.close();
            return null;
        }
        int pixel = 0;
        final int pixelCount = width * height;
        // run-length decode: high bits hold run length - 1, low bits the palette index
        while (pixel < pixelCount) {
            final int value = stream.readUnsignedByte() & 0xFF;
            final int runLength = (value >> bits) + 1;
            // palIndex must be below the palette count in the file.
            final int color = Device.s_imgPals[palIndex][value & mask];
            final int runEnd = pixel + runLength;
            while (pixel < runEnd) {
                Device.m_imageData[pixel++] = color;
            }
        }
        // In status 5 or 6 the palettes are kept for later reuse.
        if (gameStatus != 5 && gameStatus != 6) {
            Device.s_imgPals = null;
        }
        stream.close();
        return Image.createRGBImage(Device.m_imageData, width, height, true);
    }


    /**
     * The section order must match /o.bin: the offset table is skipped, then strings, playfield,
     * scene and animations are read. Any failure is swallowed, leaving later sections unloaded.
     */
    private static void loadLevelData() {
        try {
            final DataInputStream stream = new DataInputStream("/o.bin".getClass().getResourceAsStream("/o.bin"));
            stream.skipBytes(stream.readUnsignedShort() * 4);
            loadString(stream);
            loadPlayfield(stream);
            loadScene(stream);
            loadAnimation(stream);
            stream.close();
        }
        catch (Exception e) {}
    }


    private static void loadString(final DataInputStream stream) throws Exception {
        final int count = stream.readUnsignedShort();
        // Skips the per-string offset table, since strings are read one after another.
        stream.skipBytes(count * 4);
        Device.s_texts = new String[count];
        for (int i = 0; i < count; ++i) {
            Device.s_texts[i] = stream.readUTF();
        }
    }


    private static void loadPlayfield(final DataInputStream stream) throws Exception {
        final byte[] offsets = new byte[stream.readUnsignedShort() * 4];
        stream.readFully(offsets);
        stream.skip(12L);
        // The map size is the first big-endian offset entry minus the 12 bytes skipped above.
        Device.s_mapBuffer = new byte[readInt_big(offsets, 0) - 12];
        stream.readFully(Device.s_mapBuffer);
        Device.s_camLimitX = 2527;
        Device.s_camLimitY = 671;
    }


    private static void loadScene(final DataInputStream stream) throws Exception {
        stream.skipBytes(stream.readUnsignedShort() * 4);
        Actor.loadActors(stream);
    }


    /**
     * Must run after loadScene, because actors are bound here to animations by m_animID and their
     * current action is set again.
     */
    private static void loadAnimation(final DataInputStream stream) throws Exception {
        final int count = stream.readUnsignedShort();
        Animation.s_anims = new Animation[count];
        for (int i = 0; i < count; ++i) {
            // Each animation entry starts with 2 bytes that are not used.
            stream.skipBytes(2);
            Animation.s_anims[i] = new Animation();
            Animation.s_anims[i].m_ID = i;
            Animation.s_anims[i].load(stream);
        }
        for (int i = 0; i < Actor.s_actorCount; ++i) {
            Actor.s_actors[i].m_anim = Animation.s_anims[Actor.s_actors[i].m_animID];
            Actor.s_actors[i].setAction(Actor.s_actors[i].m_actionIDNow, true);
        }
    }


    /**
     * data starts with a u16 block count and a table of u16 offsets, and the block area begins
     * after that table. Block 0 starts there, and block i starts at the table entry i-1 added to
     * it. Example: count 4 gives an area start of 10, and index 2 starts at 10 plus the short at
     * byte 4.
     */
    static void loadArrayData(final byte[] data, int index) {
        int pos = 2 + readShort_big(data, 0) * 2;
        if (index != 0) {
            pos += readShort_big(data, 2 + (index - 1) * 2);
        }
        if (index == 0) {
            // Counts and lengths are read as signed bytes, so each must be at most 127. Larger
            // values turn negative and array creation throws.
            final byte picCount = data[pos++];
            Device.s_hintPicData = new byte[picCount][][];
            for (int pic = 0; pic < picCount; ++pic) {
                final byte partCount = data[pos++];
                Device.s_hintPicData[pic] = new byte[partCount][];
                for (int part = 0; part < partCount; ++part) {
                    // Each hint-picture part is a fixed 8-byte record.
                    Device.s_hintPicData[pic][part] = new byte[8];
                    System.arraycopy(data, pos, Device.s_hintPicData[pic][part], 0, 8);
                    pos += 8;
                }
            }
        }
        else if (index == 2 || index == 4) {
            final byte rowCount = data[pos++];
            final short[][] rows = new short[rowCount][];
            for (int row = 0; row < rowCount; ++row) {
                final byte length = data[pos++];
                rows[row] = new short[length];
                for (int col = 0; col < length; ++col) {
                    rows[row][col] = readShort_big(data, pos);
                    pos += 2;
                }
            }
            if (index == 2) {
                Device.COUNTRY_POSITION = rows;
            }
            else {
                Device.COS_AND_SIN = rows;
            }
        }
        else if (index == 1 || index == 3) {
            final byte rowCount = data[pos++];
            final byte[][] rows = new byte[rowCount][];
            for (int row = 0; row < rowCount; ++row) {
                final byte length = data[pos++];
                rows[row] = new byte[length];
                System.arraycopy(data, pos, rows[row], 0, length);
                pos += length;
            }
            if (index == 1) {
                Device.TEAM_SELECT_PAGES = rows;
            }
            else {
                Device.CHAR_W = rows;
            }
        }
    }


    /**
     * Big-endian, giving 0 to 65535.
     */
    static int readUnsignedShort(final DataInputStream stream) throws Exception {
        int result = 0;
        final int high = (stream.readByte() & 0xFF) << 8;
        final int low = stream.readByte() & 0xFF;
        return (result |= (high | low)) & 0xFFFF;
    }


    static short readShort(final DataInputStream stream) throws Exception {
        int result = 0;
        // The high byte keeps its sign, so bytes FF FE give -2.
        result = (stream.readByte() << 8 | (stream.readByte() & 0xFF));
        return (short)result;
    }


    static int readInt(final DataInputStream stream) throws Exception {
        int result = 0;
        final int b0 = (stream.readByte() & 0xFF) << 24;
        final int b1 = (stream.readByte() & 0xFF) << 16;
        final int b2 = (stream.readByte() & 0xFF) << 8;
        final int b3 = stream.readByte() & 0xFF;
        result |= (b0 | b1 | b2 | b3);
        return result;
    }


    /**
     * Little-endian: bytes 01 00 00 00 give 1.
     */
    static int readInt_little(final DataInputStream stream) throws Exception {
        int result = 0;
        final int b0 = stream.readByte() & 0xFF;
        final int b1 = (stream.readByte() & 0xFF) << 8;
        final int b2 = (stream.readByte() & 0xFF) << 16;
        final int b3 = (stream.readByte() & 0xFF) << 24;
        result = (b0 | b1 | b2 | b3);
        return result;
    }


    /**
     * Returns -1 for a null buffer or a range past its end. It also returns -1 if the stream ends
     * early, leaving the bytes read so far in the buffer.
     */
    static int read(final DataInputStream stream, final byte[] buffer, final int offset, final int length) throws Exception {
        if (buffer == null) {
            return -1;
        }
        if (offset + length > buffer.length) {
            return -1;
        }
        int count = 0;
        while (count < length) {
            try {
                buffer[offset + count] = stream.readByte();
                ++count;
            }
            catch (Exception e) {
                return -1;
            }
        }
        return count;
    }


    // Handles key input for the menu screen given by menuStatus.
    private static void performMenuSelect() {
        int palIndex;
        // Key masks are ORs of single-key bits, e.g. 8448 = 8192|256, 4352 = 4096|256, 68 = 4|64.
        switch (menuStatus) {
            case 121: {
                if (Device.haveKeyPressed(4352)) {
                    Device.setMenuStatus(120);
                    break;
                }
                break;
            }
            case 120: {
                if (Device.haveKeyPressed(4096)) {
                    // Back returns to the pause menu if a match is paused, otherwise to the main
                    // menu.
                    if (s_isPause) {
                        Device.setMenuStatus(3);
                        break;
                    }
                    Device.setMenuStatus(101);
                    break;
                }
                break;
            }
            case 15: {
                if (Device.haveKeyPressed(8448)) {
                    // Entry 0 means sound on.
                    s_soundOn = s_selectedIndex == 0;
                    Device.setMenuStatus(101);
                    return;
                }
                return;
            }
            case 101: {
                s_lastStatus = 101;
                if (Device.haveKeyPressed(16)) {
                    s_selectedIndexOld = s_selectedIndex;
                    s_updateMenuPos = true;
                    // The main menu has 11 entries and shows 7 at a time, so s_menuBegin stays in
                    // 0..4. Stepping down from the last visible row scrolls the window. At index
                    // 10 with begin 4 the window resets to 0, since the index then wraps to 0.
                    if (s_selectedIndex == s_menuBegin + 7 - 1) {
                        if (s_menuBegin == 4) {
                            s_menuBegin = 0;
                        } else {
                            ++s_menuBegin;
                        }
                    }
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex + 1, 11);
                    break;
                }
                if (Device.haveKeyPressed(1)) {
                    s_selectedIndexOld = s_selectedIndex;
                    s_updateMenuPos = true;
                    // Mirror of the scroll-down case: stepping up from the top row at begin 0
                    // jumps the window to 4, which matches the index wrapping to 10.
                    if (s_selectedIndex == s_menuBegin) {
                        if (s_menuBegin == 0) {
                            s_menuBegin = 4;
                        } else {
                            --s_menuBegin;
                        }
                    }
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex - 1, 11);
                    break;
                }
                if (!Device.haveKeyPressed(8448)) break;
                s_lastMainMenuSelect = s_selectedIndex;
                s_isQuickMatch = false;
                if (s_selectedIndex == 0) {
                    s_isQuickMatch = true;
                    s_matchTime = 0;
                    s_matchDuration = s_durations[0] * 60 * 1000;
                    s_matchMode = 0;
                    do {
                        // Team 0 is any unlocked id in 0..71. This loop only ends if at least one
                        // such team exists.
                        s_teamId[0] = Device.random(0, 71);
                    } while (Device.isTeamLocked(s_teamId[0]));
                    // The opponent comes from the same block as team 0 (0..55 or 56..71) and must
                    // be a different, unlocked team. The block needs a second unlocked team.
                    do {
                        if (s_teamId[0] < 56) {
                            s_teamId[1] = Device.random(0, 55);
                            continue;
                        }
                        s_teamId[1] = Device.random(56, 71);
                    } while (s_teamId[0] == s_teamId[1] || Device.isTeamLocked(s_teamId[1]));
                    Device.loadTeam(0, s_teamId[0], 0);
                    Device.loadTeam(1, s_teamId[1], 0);
                    s_haveExtraTime = false;
                    s_havePenShootout = false;
                    s_palSelect = 0;
                    // Same shirt value on both sides: team 1 is reloaded with palette 1. That is
                    // s_palSelect 1, which decodes below as team0 0, team1 1.
                    if (s_tshirts[0] == s_tshirts[1]) {
                        s_palSelect = 1;
                        Device.loadTeam(1, s_teamId[1], 1);
                    }
                    Device.setMenuStatus(104);
                    break;
                }
                if (s_selectedIndex == 1) {
                    Device.setMenuStatus(102);
                    s_matchMode = 0;
                    break;
                }
                if (s_selectedIndex == 2) {
                    s_haveGroupingModeSetting = true;
                    s_whichCLTypeInterface = 0;
                    Device.setMenuStatus(129);
                    break;
                }
                if (s_selectedIndex == 3) {
                    s_whichCLTypeInterface = 1;
                    Device.setMenuStatus(129);
                    break;
                }
                if (s_selectedIndex == 4) {
                    s_clLevel = 0;
                    s_matchMode = 2;
                    s_haveExtraTime = false;
                    s_havePenShootout = false;
                    s_whichCLTypeInterface = 2;
                    Device.setMenuStatus(129);
                    break;
                }
                if (s_selectedIndex == 5) {
                    s_isPenaltyMode = true;
                    s_matchMode = 0;
                    // Penalty mode uses the shortest entry: 3 * 60 * 1000 = 180000 ms.
                    s_matchDuration = s_durations[0] * 60 * 1000;
                    s_haveExtraTime = true;
                    s_havePenShootout = true;
                    Device.setMenuStatus(103);
                    break;
                }
                if (s_selectedIndex == 6) {
                    Device.setMenuStatus(131);
                    break;
                }
                if (s_selectedIndex == 7) {
                    Device.setMenuStatus(120);
                    break;
                }
                if (s_selectedIndex == 8) {
                    try {
                        Device.img_menuBgAds = null;
                        System.gc();
                        Thread.sleep(200L);
                        Device.img_menuBgAds = Image.createImage("/0.png");
                        Device.img_MGArrows = Image.createImage("/saw.png");
                    }
                    catch (Exception exception) {}
                    ads_selectedIndex = 0;
                    selected = 0;
                    extended = true;
                    counter = 0;
                    special_counter = 0;
                    Device.setMenuStatus(134);
                    // The first visit to this page is recorded and saved, and the image
                    // img_menuNew is released.
                    if (!s_wasMoreGame) {
                        s_wasMoreGame = true;
                        Device.saveLoadGame(true);
                        img_menuNew = null;
                        break;
                    }
                    break;
                }
                if (s_selectedIndex == 8) {
                    Device.setMenuStatus(120);
                    break;
                }
                if (s_selectedIndex == 9) {
                    Device.setMenuStatus(119);
                    break;
                }
                if (s_selectedIndex != 10) break;
                s_confirmType = 1;
                Device.setMenuStatus(124);
                break;
            }
            case 102: {
                // Entered from 120 the screen edits the stored defaults and saves them. 8192
                // confirms only when not coming from 120.
                if (Device.haveKeyPressed(256) || s_lastStatus != 120 && Device.haveKeyPressed(8192)) {
                    if (s_lastStatus == 120) {
                        s_defaultMatchDifficult = s_matchDifficult;
                        s_defaultMatchTime = s_matchTime;
                        Device.saveLoadGame(true);
                        Device.setMenuStatus(s_lastStatus);
                        break;
                    }
                    Device.setMenuStatus(103);
                    // s_matchTime indexes s_durations (0..4). The default 1 gives 5 minutes =
                    // 300000 ms, which matches the initial s_matchDuration.
                    s_matchDuration = s_durations[s_matchTime] * 60 * 1000;
                    if (s_matchMode != 0) break;
                    // Extra time and shootout are switched only for single matches. Tournaments
                    // set them per level elsewhere.
                    s_havePenShootout = s_haveExtraTime = s_ExtraTimeType == 0;
                    break;
                }
                if (!Device.haveKeyPressed(4096)) break;
                Device.setMenuStatus(s_lastStatus);
                // Backing out to the tournament screen reloads the saved cup or league state,
                // using the same save name that was loaded on entry.
                if (s_lastStatus == 110) {
                    if (s_whichCLTypeInterface == 0) {
                        if (!s_isGoFor2006) {
                            Device.saveLoadCupLeague(false, "cup_sav" + s_cupSubMode);
                        } else {
                            Device.saveLoadCupLeague(false, "go2006_sav");
                            s_whatCL = s_goFor2006Stage == 0 ? 1 : 0;
                        }
                    } else if (s_whichCLTypeInterface == 1) {
                        Device.saveLoadCupLeague(false, "cup_sav" + s_cupSubMode);
                    } else {
                        Device.saveLoadCupLeague(false, "league_sav" + s_whatCL);
                    }
                }
                if (s_lastStatus != 120) break;
                s_defaultMatchDifficult = s_matchDifficult;
                s_defaultMatchTime = s_matchTime;
                Device.saveLoadGame(true);
                break;
            }
            case 103: {
                int found;
                int j;
                if (Device.haveKeyPressed(8448)) {
                    // Locked teams pass this gate in s_isGoFor2006 and in mode 2. Mode 2 checks
                    // the lock itself further down.
                    if (s_isGoFor2006 || s_matchMode != 1 && s_matchMode != 0 || !Device.isTeamLocked(TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex])) {
                        s_updateMenu = true;
                        if (s_matchMode == 1 && s_teamSelStep == 0) {
                            byte humanClId = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                            // Group cups: the chosen team's id is looked up among the drawn teams.
                            // If it was not drawn, replaceATeam puts it in.
                            if (s_isGoFor2006 || s_cupSubMode != 0 && s_cupSubMode != 3) {
                                boolean isOrdered = false;
                                // Sub mode 4 with grouping mode 0 draws an ordered sequence, and
                                // replaceATeam is told so through isOrdered.
                                if (s_isGoFor2006 || s_cupSubMode != 4 || s_worldCupGroupingMode != 0) {
                                    Device.randCupTeamSequence(s_cupRandom == 0, s_clTeamNum);
                                } else {
                                    isOrdered = true;
                                    Device.randCupTeamSequence(false, s_clTeamNum);
                                }
                                int found2 = 0;
                                int j2 = 0;
                                while (j2 < s_clTeamNum) {
                                    if (s_clIndex[j2] == humanClId) {
                                        s_teamId[0] = j2;
                                        s_humanTeamId = j2;
                                        found2 = 1;
                                        break;
                                    }
                                    ++j2;
                                }
                                if (found2 == 0) {
                                    Device.replaceATeam(humanClId, isOrdered);
                                }
                                // Groups hold four slots, so slot 13 is group 3.
                                s_humanGroup = s_humanTeamId >> 2;
                                Device.setMenuStatus(113);
                                break;
                            }
                            // Sub modes 0 and 3 outside s_isGoFor2006 are pure knockout: the cup
                            // starts at level 3 and s_cupFlow starts as slots 0..n-1 in order.
                            s_whatCL = 0;
                            s_clLevel = 3;
                            Device.randCupTeamSequence(s_cupRandom == 0, s_clTeamNum);
                            found = 0;
                            j = 0;
                            // No break here, so every s_cupFlow entry gets filled even after the
                            // human is found.
                            while (j < s_clTeamNum) {
                                s_cupFlow[j] = (byte) j;
                                if (s_clIndex[j] == humanClId) {
                                    s_teamId[0] = j;
                                    s_humanTeamId = j;
                                    found = 1;
                                }
                                ++j;
                            }
                            if (found == 0) {
                                Device.replaceATeam(humanClId, false);
                            }
                            Device.setMenuStatus(113);
                            break;
                        }
                        if (s_matchMode == 2 && s_teamSelStep == 0) {
                            Device.randCupTeamSequence(s_cupRandom == 0, s_clTeamNum);
                            byte humanClId = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                            if (Device.isTeamLocked(humanClId)) break;
                            found = 0;
                            j = 0;
                            while (j < s_clTeamNum) {
                                if (s_clIndex[j] == humanClId) {
                                    s_teamId[0] = j;
                                    s_humanTeamId = j;
                                    found = 1;
                                    break;
                                }
                                ++j;
                            }
                            if (found == 0) {
                                Device.replaceATeam(humanClId, false);
                            }
                            Device.setMenuStatus(113);
                        } else {
                            // Row and column for step s are kept at index 2s and 2s+1, so backing
                            // out restores the cursor of that step.
                            s_indexBackupInTeamSelect[s_teamSelStep * 2] = s_rowIndex;
                            s_indexBackupInTeamSelect[s_teamSelStep * 2 + 1] = s_columnIndex;
                            s_teamId[s_teamSelStep] = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                            if (s_teamSelStep == 0) {
                                ++s_teamSelStep;
                                // Step 1 starts on row 0 at column 1 when team 0's id is 0,
                                // otherwise at column 0.
                                s_columnIndex = s_teamId[0] == 0 ? 1 : 0;
                                s_indexBackupInTeamSelect[2] = s_rowIndex = 0;
                                s_indexBackupInTeamSelect[3] = s_columnIndex;
                                s_teamId[1] = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                                Device.loadTeam(s_teamSelStep, s_teamId[1], 0);
                            } else {
                                s_palSelect = 0;
                                if (s_tshirts[0] == s_tshirts[1]) {
                                    s_palSelect = 1;
                                    Device.loadTeam(1, s_teamId[1], 1);
                                }
                                Device.setMenuStatus(104);
                            }
                        }
                    }
                } else if (Device.haveKeyPressed(4096)) {
                    s_updateMenu = true;
                    if (s_teamSelStep > 0) {
                        // Going back one step restores that step's cursor and reloads the team
                        // shown in that slot.
                        s_rowIndex = s_indexBackupInTeamSelect[--s_teamSelStep * 2];
                        s_columnIndex = s_indexBackupInTeamSelect[s_teamSelStep * 2 + 1];
                        Device.loadTeam(s_teamSelStep, TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex], 0);
                    } else {
                        Device.setMenuStatus(s_isPenaltyMode ? 101 : 102);
                    }
                }
                // 85 is 1|4|16|64, so this runs only when one of the four direction keys below is
                // pressed, and only during steps 0 and 1.
                if (s_teamSelStep >= 2 || !Device.haveKeyPressed(85)) break;
                s_updateMenu = true;
                if (Device.haveKeyPressed(4)) {
                    if (++s_columnIndex > s_maxColumnIndex) {
                        s_columnIndex = s_minColumnIndex;
                    }
                    // Cells holding -1 are empty. A horizontal move onto one falls back to row 0.
                    if (TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex] == -1) {
                        s_rowIndex = 0;
                    }
                } else if (Device.haveKeyPressed(64)) {
                    if (--s_columnIndex < s_minColumnIndex) {
                        s_columnIndex = s_maxColumnIndex;
                    }
                    if (TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex] == -1) {
                        s_rowIndex = 0;
                    }
                } else if (Device.haveKeyPressed(1)) {
                    if (s_rowIndex > 0) {
                        --s_rowIndex;
                    }
                } else if (Device.haveKeyPressed(16)) {
                    // In s_isGoFor2006, columns 8..15 (column >> 3 == 1) allow rows 0 and 1 only.
                    if (s_isGoFor2006 && s_columnIndex >> 3 == 1) {
                        if (s_rowIndex < 1) {
                            ++s_rowIndex;
                        }
                    } else if (s_rowIndex < 3 && TEAM_SELECT_PAGES[s_rowIndex + 1][s_columnIndex] != -1) {
                        ++s_rowIndex;
                    }
                }
                // The preview team and s_teamId follow the cursor on every move.
                Device.loadTeam(s_teamSelStep, TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex], 0);
                s_teamId[s_teamSelStep] = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                break;
            }
            case 104: {
                if (Device.haveKeyPressed(8448)) {
                    Device.initSmallMapColor();
                    // Equal kit colours: team 1 falls back to the greys 0x808080 and 0x404040
                    // (4210752).
                    if (s_team0Color == s_team1Color) {
                        s_team1Color = 0x808080;
                        s_team1Color1 = 4210752;
                    }
                    if (s_isPenaltyMode || s_isQuickMatch) {
                        s_aiMode = 0;
                        s_playfieldID = Device.random(0, 1);
                        Device.setGameStatus(6);
                        break;
                    }
                    Device.setMenuStatus(109);
                    break;
                }
                if (Device.haveKeyPressed(4096)) {
                    if (s_matchMode == 0) {
                        Device.setMenuStatus(s_isQuickMatch ? 101 : 103);
                        break;
                    }
                    if (s_matchMode != 1 && s_matchMode != 2) break;
                    Device.setMenuStatus(116);
                    break;
                }
                if (!Device.haveKeyPressed(68)) break;
                if (Device.haveKeyPressed(64)) {
                    palIndex = s_palSelect - 1;
                    s_palSelect = palIndex;
                } else {
                    palIndex = s_palSelect + 1;
                    s_palSelect = palIndex;
                }
                // s_palSelect packs both palettes in 0..3: team 0 uses value / 2, team 1 uses
                // value % 2. Example: 3 → both alternate.
                s_palSelect = Device.changeValueLoop(palIndex, 4);
                // Mode 0 stores team ids directly. Tournaments store slots, which are mapped
                // through s_clIndex.
                Device.loadTeam(0, s_matchMode == 0 ? s_teamId[0] : s_clIndex[s_teamId[0]], s_palSelect / 2);
                Device.loadTeam(1, s_matchMode == 0 ? s_teamId[1] : s_clIndex[s_teamId[1]], s_palSelect % 2);
                break;
            }
            case 105: {
                if (Device.haveKeyPressed(4096)) {
                    Device.setMenuStatus(s_isPause ? 3 : 108);
                    s_beginIndex = 0;
                    s_menuSelectPlayerID = -1;
                }
                if (Device.haveKeyPressed(16)) {
                    // The player list has 16 rows and shows 11, so s_beginIndex stays in 0..5. The
                    // scroll rules match the main menu's.
                    if (s_selectedIndex == s_beginIndex + 10) {
                        if (s_beginIndex == 5) {
                            s_beginIndex = 0;
                        } else {
                            ++s_beginIndex;
                        }
                    }
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex + 1, 16);
                    s_updateMenu = true;
                } else if (Device.haveKeyPressed(1)) {
                    if (s_selectedIndex == s_beginIndex) {
                        if (s_beginIndex == 0) {
                            s_beginIndex = 5;
                        } else {
                            --s_beginIndex;
                        }
                    }
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex - 1, 16);
                    s_updateMenu = true;
                }
                if (Device.haveKeyPressed(256)) {
                    // The first press marks a player. A press on a different row swaps the two,
                    // and a press on the same row clears the mark.
                    if (s_menuSelectPlayerID == -1) {
                        s_menuSelectPlayerID = s_selectedIndex;
                    } else if (s_menuSelectPlayerID != s_selectedIndex) {
                        Device.changePlayerInMenu(s_menuSelectPlayerID, s_selectedIndex);
                        s_menuSelectPlayerID = -1;
                    } else if (s_menuSelectPlayerID == s_selectedIndex) {
                        s_menuSelectPlayerID = -1;
                        s_updateMenu = true;
                    }
                    s_updateMenu = true;
                }
                if (!Device.haveKeyPressed(512)) return;
                if (s_menuSelectPlayerID <= 0) return;
                s_menuSelectPlayerID = -1;
                s_updateMenu = true;
                return;
            }
            case 106: {
                if (Device.haveKeyPressed(8448)) {
                    if (s_matchMode == 0) {
                        Device.setMenuStatus(101);
                        // In mode 0 s_teamId holds real team ids. In tournaments it holds slots
                        // that go through s_clIndex, which is why the two branches index the
                        // history differently.
                        if (CTeam.s_team0.m_goals > CTeam.s_team1.m_goals && s_gameHistory[3 * s_teamId[0]] < Byte.MAX_VALUE) {
                            int n = 3 * s_teamId[0];
                            s_gameHistory[n] = (byte)(s_gameHistory[n] + 1);
                        } else if (CTeam.s_team0.m_goals == CTeam.s_team1.m_goals && s_gameHistory[3 * s_teamId[0] + 1] < Byte.MAX_VALUE) {
                            int n = 3 * s_teamId[0] + 1;
                            s_gameHistory[n] = (byte)(s_gameHistory[n] + 1);
                        } else if (CTeam.s_team0.m_goals < CTeam.s_team1.m_goals && s_gameHistory[3 * s_teamId[0] + 2] < Byte.MAX_VALUE) {
                            int n = 3 * s_teamId[0] + 2;
                            s_gameHistory[n] = (byte)(s_gameHistory[n] + 1);
                        }
                    } else {
                        if (CTeam.s_team0.m_goals > CTeam.s_team1.m_goals) {
                            s_humanTeamResult = 3;
                        } else if (CTeam.s_team0.m_goals == CTeam.s_team1.m_goals) {
                            s_humanTeamResult = 2;
                        } else {
                            s_humanTeamResult = 1;
                        }
                        // Three history bytes per team: wins, draws, losses. Result codes 3/2/1
                        // map to offsets 0/1/2 through 3 - result. Example: team 5 draws, so the
                        // byte is 15 + 3 - 2 = 16.
                        int n = 3 * s_clIndex[s_teamId[0]] + 3 - s_humanTeamResult;
                        if (s_gameHistory[n] < Byte.MAX_VALUE) {
                            int n2 = 3 * s_clIndex[s_teamId[0]] + 3 - s_humanTeamResult;
                            s_gameHistory[n2] = (byte)(s_gameHistory[n2] + 1);
                        }
                        if (s_matchMode == 1) {
                            Device.getCupRecord();
                            ++s_clLevel;
                            // When s_whatCL is 1 the level 3 round is skipped, so that cup goes
                            // from the group stage straight into the 8-team knockout segment.
                            if (s_clLevel == 3 && s_whatCL == 1) {
                                ++s_clLevel;
                            }
                            // The cup is saved only while it is still running. It is not saved
                            // after the final (level 7) or after elimination.
                            if (!(s_clLevel >= 7 || s_humanTeamDeath)) {
                                Device.saveLoadCupLeague(true, "cup_sav" + s_cupSubMode);
                            }
                        } else {
                            Device.getLeagueRecord();
                            Device.saveLoadCupLeague(true, "league_sav" + s_whatCL);
                        }
                    }
                    if (s_matchMode == 1) {
                        // Beating an opponent whose id is in 32..55 can unlock that team. Locked
                        // bits 0..23 stand for ids 32..55, and 0xFFFFFF starts with all 24 set.
                        if (s_isGoFor2006 && s_humanTeamResult == 3 && s_clIndex[s_teamId[1]] >= 32 && s_clIndex[s_teamId[1]] < 56) {
                            if (Device.isTeamLocked(s_clIndex[s_teamId[1]])) {
                                // Shift binds looser than minus, so this clears bit (id - 32). Id
                                // 40 clears bit 8.
                                s_teamLockedFlag &= ~(1 << s_clIndex[s_teamId[1]] - 32);
                                Device.saveLoadTeamLockInfo(true);
                                s_reward_unlocked_team_ID = s_clIndex[s_teamId[1]];
                                s_menuStatusAfterReward = 115;
                                Device.loadTeam(1, s_reward_unlocked_team_ID, 0);
                                Device.setMenuStatus(130);
                            } else if (s_clLevel == 7) {
                                byte unlockedId = s_clIndex[s_humanTeamId];
                                s_teamLockedFlag &= ~(1 << unlockedId - 32);
                                Device.saveLoadTeamLockInfo(true);
                                s_reward_unlocked_team_ID = unlockedId;
                                s_menuStatusAfterReward = 111;
                                Device.loadTeam(1, s_reward_unlocked_team_ID, 0);
                                Device.setMenuStatus(130);
                            } else {
                                Device.setMenuStatus(115);
                            }
                        } else {
                            Device.setMenuStatus(115);
                        }
                    } else if (s_matchMode == 2) {
                        Device.setMenuStatus(122);
                    } else {
                        Device.setMenuStatus(101);
                    }
                    Device.saveLoadGame(true);
                    break;
                }
                break;
            }
            case 107: {
                if (Device.haveKeyPressed(4352)) {
                    if (s_tacticSelType == 2) {
                        CTeam.s_team0.m_attackGridLine = s_attackLine;
                        CTeam.s_team0.m_defendGridLine = s_defendLine;
                    } else {
                        // Shift binds looser than minus: (5 - att) * 2. Attack 10 gives -10 and
                        // attack 0 gives 10.
                        CTeam.s_team0.m_attackGridLine = 5 - s_attDegree << 1;
                        // (def - 5) * 2, so defence 10 gives 10 and defence 0 gives -10. Type 2
                        // instead uses the fixed lines s_attackLine and s_defendLine.
                        CTeam.s_team0.m_defendGridLine = s_defDegree - 5 << 1;
                    }
                    Device.setMenuStatus(s_isPause ? 3 : 108);
                }
                if (s_selectedIndex == 0 && Device.haveKeyPressed(68)) {
                    if (Device.haveKeyPressed(4)) {
                        palIndex = Team0selForm + 1;
                        Team0selForm = palIndex;
                    } else {
                        palIndex = Team0selForm - 1;
                        Team0selForm = palIndex;
                    }
                    // s_nFormations must be set before this screen is used. It starts at 0.
                    Team0selForm = Device.changeValueLoop(palIndex, s_nFormations);
                    CTeam.s_team0.loadFormation(Team0selForm);
                    s_updateMenu = true;
                }
                if (s_selectedIndex == 1) {
                    if (Device.haveKeyPressed(4)) {
                        s_tacticSelType = Device.changeValueLoop(s_tacticSelType + 1, 5);
                    } else if (Device.haveKeyPressed(64)) {
                        s_tacticSelType = Device.changeValueLoop(s_tacticSelType - 1, 5);
                    }
                    // Each preset keeps attack + defence at 10, which is the same rule the sliders
                    // below keep.
                    if (s_tacticSelType == 4) {
                        s_defDegree = 0;
                        s_attDegree = 10;
                    } else if (s_tacticSelType == 3) {
                        s_defDegree = 3;
                        s_attDegree = 7;
                    } else if (s_tacticSelType == 2) {
                        s_attDegree = 5;
                        s_defDegree = 5;
                    } else if (s_tacticSelType == 1) {
                        s_defDegree = 7;
                        s_attDegree = 3;
                    } else if (s_tacticSelType == 0) {
                        s_defDegree = 10;
                        s_attDegree = 0;
                    }
                }
                if (s_selectedIndex == 2) {
                    if (Device.haveKeyPressed(4) && s_attDegree < 10) {
                        ++s_attDegree;
                    } else if (Device.haveKeyPressed(64) && s_attDegree > 0) {
                        --s_attDegree;
                    }
                    // Moving one slider sets the other to 10 minus it, so the sum is always 10.
                    s_defDegree = 10 - s_attDegree;
                } else if (s_selectedIndex == 3) {
                    if (Device.haveKeyPressed(4) && s_defDegree < 10) {
                        ++s_defDegree;
                    } else if (Device.haveKeyPressed(64) && s_defDegree > 0) {
                        --s_defDegree;
                    }
                    s_attDegree = 10 - s_defDegree;
                }
                Device.changeSelect(2);
                break;
            }
            case 108: {
                Device.changeSelect(4);
                if (Device.haveKeyPressed(8448)) {
                    if (s_selectedIndex == 0) {
                        if (s_matchMode != 0) {
                            s_playfieldID = Device.random(0, 1);
                        }
                        s_aiMode = 0;
                        Device.setGameStatus(6);
                        return;
                    }
                    if (s_selectedIndex == 1) {
                        Device.setMenuStatus(105);
                        return;
                    }
                    if (s_selectedIndex == 2) {
                        Device.setMenuStatus(107);
                        return;
                    }
                    Device.setMenuStatus(101);
                    break;
                }
                if (!Device.haveKeyPressed(4096)) break;
                Device.setMenuStatus(109);
                break;
            }
            case 109: {
                if (Device.haveKeyPressed(8448)) {
                    Device.setMenuStatus(108);
                    return;
                }
                if (!Device.haveKeyPressed(4096)) return;
                Device.setMenuStatus(104);
                return;
            }
            case 110: {
                Device.changeSelect(2);
                if (Device.haveKeyPressed(4096)) {
                    Device.setMenuStatus(129);
                    return;
                }
                if (!Device.haveKeyPressed(8448)) break;
                if (s_isGoFor2006) {
                    if (s_selectedIndex == 0) {
                        s_goFor2006Stage = 0;
                        s_clTeamNum = 16;
                        Device.initCupRecord();
                        Device.setMenuStatus(102);
                        s_lastStatus = 110;
                        s_inDeathMatch = false;
                        // Stage 0 is the 16-team part (s_whatCL 1) and stage 1 is the 32-team part
                        // (s_whatCL 0).
                        s_whatCL = s_goFor2006Stage == 0 ? 1 : 0;
                        return;
                    }
                    // Continue is offered in stage 0 only after a match has been played, but in
                    // stage 1 at any level.
                    if (s_goFor2006Stage == 0 && s_clLevel > 0 || s_goFor2006Stage == 1 && s_clLevel >= 0) {
                        Device.setMenuStatus(111);
                        Device.loadTeam(0, s_clIndex[s_humanTeamId], 0);
                        s_whatCL = s_goFor2006Stage == 0 ? 1 : 0;
                        return;
                    }
                    return;
                }
                if (s_matchMode == 1) {
                    if (s_selectedIndex == 0) {
                        // Sub mode 4 is the only 32-team cup. All other cups have 16 teams.
                        s_clTeamNum = s_cupSubMode == 4 ? 32 : 16;
                        Device.initCupRecord();
                        Device.setMenuStatus(102);
                        s_lastStatus = 110;
                        s_inDeathMatch = false;
                        return;
                    }
                    if (s_clLevel > 0) {
                        Device.setMenuStatus(111);
                        Device.loadTeam(0, s_clIndex[s_humanTeamId], 0);
                        return;
                    }
                    return;
                }
                if (s_selectedIndex == 0) {
                    s_lastStatus = 110;
                    // s_whatCL 0 gives a 32-team league and 1 gives a 16-team league.
                    s_clTeamNum = 32 - s_whatCL * 16;
                    Device.initLeagueArray();
                    Device.getLeagueTeamIndex();
                    Device.iniLeagueRecord();
                    Device.iniLeagueMatrix();
                    Device.setMenuStatus(102);
                    break;
                }
                if (s_clLevel > 0) {
                    Device.setMenuStatus(122);
                    Device.loadTeam(0, s_clIndex[s_humanTeamId], 0);
                    break;
                }
                return;
            }
            case 111: {
                if (s_clLevel == 0) {
                    // Group stage: slots 4g..4g+3 form group g, and levels 0..2 pair the human
                    // with each groupmate once. Level 0 takes the pair partner (5 → 4).
                    s_cpuTeamId = s_humanTeamId + (s_humanTeamId % 2 == 0 ? 1 : -1);
                } else if (s_clLevel == 1) {
                    // Level 1 swaps across the halves of the group: 5 % 4 / 2 == 0, so 5 → 7.
                    if (s_humanTeamId % 4 / 2 == 0) {
                        s_cpuTeamId = (byte)(s_humanTeamId + 2);
                    } else {
                        s_cpuTeamId = (byte)(s_humanTeamId - 2);
                    }
                } else if (s_clLevel == 2) {
                    // Level 2 mirrors the slot inside the group: 5 → 4 + 3 - 1 = 6. That completes
                    // 4, 7 and 6 for slot 5.
                    s_cpuTeamId = (byte)((s_humanTeamId >> 2) * 4 + 3 - s_humanTeamId % 4);
                } else if (s_clLevel < 7) {
                    if (s_humanTeamDeath) {
                        Device.setMenuStatus(112);
                        return;
                    }
                    int k = 0;
                    while (k < twoNSqr[7 - s_clLevel]) {
                        if (s_cupFlow[eliminaiton[s_clLevel - 3] + k] == s_humanTeamId) break;
                        ++k;
                    }
                    // Levels 3 to 6 are knockout rounds. s_cupFlow holds one segment per round,
                    // starting at eliminaiton[level - 3] and twoNSqr[7 - level] entries long (16,
                    // 8, 4, 2). The opponent is the other slot of the human's pair. Example: at
                    // level 4 the segment starts at 16; a human at k = 3 meets s_cupFlow[18].
                    s_cpuTeamId = s_cupFlow[eliminaiton[s_clLevel - 3] + k + (k % 2 == 0 ? 1 : -1)];
                } else if (s_clLevel == 7) {
                    // Level 7 means the final has been played. A loss (result 1) ends on the
                    // game-over screen, and any other result goes to the win screen.
                    if (s_humanTeamResult == 1) {
                        Device.setMenuStatus(112);
                        return;
                    }
                    Device.setMenuStatus(113);
                    Device.saveLoadGame(true);
                    return;
                }
                s_teamId[1] = s_cpuTeamId;
                Device.loadTeam(1, s_clIndex[s_teamId[1]], 0);
                // Extra time and shootouts apply only from level 3, the knockout rounds.
                s_havePenShootout = s_haveExtraTime = s_clLevel > 2;
                if (s_clLevel == 0 || s_clLevel > 2) {
                    if (s_isGoFor2006 || s_cupSubMode != 2 && s_cupSubMode != 3) {
                        Device.setMenuStatus(128);
                        return;
                    }
                    Device.setMenuStatus(114);
                    return;
                }
                Device.setMenuStatus(114);
                break;
            }
            case 112: {
                if (!Device.haveKeyPressed(8448)) break;
                // The first confirm sets s_isStartOver and resets the splash. The second one ends
                // the game.
                if (!s_isStartOver) {
                    s_isStartOver = true;
                    Device.splashVarToZero();
                    return;
                }
                Device.endGameOver();
                break;
            }
            case 113: {
                if (!Device.haveKeyPressed(8448)) break;
                if (s_matchMode == 1) {
                    if (s_clLevel == 7) {
                        if (!s_isGoFor2006 || s_goFor2006Stage != 0) {
                            if (!s_isStartOver) {
                                s_isStartOver = true;
                                Device.splashVarToZero();
                                return;
                            }
                            Device.endWin();
                            return;
                        } else {
                            // Finishing stage 0 of s_isGoFor2006 moves into stage 1: a fresh
                            // 32-team cup with the human's team placed into the draw, saved
                            // immediately.
                            byte humanClId = s_clIndex[s_humanTeamId];
                            Device.setMenuStatus(111);
                            s_goFor2006Stage = 1;
                            s_matchMode = 1;
                            s_whatCL = 0;
                            s_clLevel = 0;
                            s_clTeamNum = 32;
                            Device.initCupRecord();
                            s_inDeathMatch = false;
                            s_updateMenu = true;
                            boolean isOrdered = false;
                            if (s_worldCupGroupingMode == 0) {
                                Device.randCupTeamSequence(false, s_clTeamNum);
                                isOrdered = true;
                            } else {
                                Device.randCupTeamSequence(s_cupRandom == 0, s_clTeamNum);
                            }
                            Device.replaceATeam(humanClId, isOrdered);
                            s_humanGroup = s_humanTeamId >> 2;
                            Device.saveLoadCupLeague(true, "go2006_sav");
                        }
                    } else if (s_clLevel == 3 + s_whatCL % 2) {
                        Device.setMenuStatus(111);
                    } else if (s_clLevel == 0) {
                        Device.setMenuStatus(111);
                    }
                } else if (s_clLevel != 0) {
                    if (!s_isStartOver) {
                        s_isStartOver = true;
                        Device.splashVarToZero();
                        return;
                    }
                    Device.endWin();
                    return;
                } else {
                    Device.setMenuStatus(122);
                }
                // The image data is dropped only on paths that leave this screen without starting
                // over.
                if (s_isStartOver) break;
                m_imageData = null;
                break;
            }
            case 114: {
                if (Device.haveKeyPressed(8448)) {
                    if (s_matchMode == 1) {
                        if (s_isGoFor2006 && s_goFor2006Stage != 1 || 0 < s_clLevel && s_clLevel < 3) {
                            Device.setMenuStatus(116);
                        } else {
                            Device.setMenuStatus(116);
                        }
                        Device.getCupNextLevelList();
                        s_inDeathMatch = s_clLevel >= 3;
                    } else {
                        Device.setMenuStatus(116);
                        // After the last league round, the saved league is reset to level 0 before
                        // returning to the main menu.
                        if (s_allLeagueOver) {
                            s_clLevel = 0;
                            Device.saveLoadCupLeague(true, "league_sav" + s_whatCL);
                            Device.setMenuStatus(101);
                            s_allLeagueOver = false;
                        } else {
                            Device.getLeagueNextLevelList();
                        }
                    }
                } else if (Device.haveKeyPressed(4096)) {
                    Device.setMenuStatus(101);
                }
                if (s_matchMode == 1) {
                    if (Device.haveKeyPressed(4)) {
                        // Browses groups of four: a 32-team cup has 8 pages.
                        s_selectedIndex = Device.changeValueLoop(s_selectedIndex + 1, s_clTeamNum >> 2);
                        return;
                    }
                    if (!Device.haveKeyPressed(64)) return;
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex - 1, s_clTeamNum >> 2);
                    return;
                }
                Device.changeSelect(s_clTeamNum - 3);
                break;
            }
            case 115: {
                if (!Device.haveKeyPressed(8448)) break;
                if (s_clLevel == 3 + s_whatCL % 2 && s_matchMode == 1) {
                    Device.setMenuStatus(126);
                } else {
                    Device.setMenuStatus(s_matchMode == 1 ? 111 : 114);
                }
                return;
            }
            case 116: {
                if (Device.haveKeyPressed(4096)) {
                    Device.setMenuStatus(114);
                    return;
                }
                if (!Device.haveKeyPressed(8448)) break;
                Device.setMenuStatus(104);
                break;
            }
            case 119: {
                if (!Device.haveKeyPressed(4352)) break;
                Device.setMenuStatus(101);
                break;
            }
            case 122: {
                // A round robin of n teams has n - 1 rounds. s_clLevel counts rounds from 1, so 16
                // teams finish at level 15. Rank 0 leads to the win screen.
                if (s_clLevel == s_clTeamNum - 1) {
                    Device.getLeagueRank();
                    if (s_leaguePlayerRank == 0) {
                        Device.setMenuStatus(113);
                        break;
                    }
                    Device.setMenuStatus(114);
                    s_allLeagueOver = true;
                    break;
                }
                ++s_clLevel;
                if (s_clLevel == 1) {
                    Device.getLeagueNextLevelList();
                    Device.setMenuStatus(114);
                    break;
                }
                Device.getLeagueRank();
                Device.setMenuStatus(115);
                break;
            }
            case 124: {
                if (Device.haveKeyPressed(8448)) {
                    if (s_selectedIndex == 0) {
                        if (s_confirmType == 0) {
                            Device.endMatch();
                            // Confirm type 0 ends the current match, and type 1 quits.
                            menuStatusAfterLoad = s_aiMode == 2 ? 131 : 101;
                            s_isPause = false;
                        } else {
                            Device.quit();
                        }
                    } else {
                        Device.setMenuStatus(s_isPause ? 3 : 101);
                    }
                }
                Device.changeSelect(2);
                break;
            }
            case 125: {
                if (!Device.haveKeyPressed(4352)) break;
                // Returns to the screen that was opened from main menu entry 7.
                Device.setMenuStatus(s_lastMainMenuSelect == 7 ? 120 : 101);
                break;
            }
            case 126: {
                if (Device.haveKeyPressed(8448)) {
                    Device.setMenuStatus(s_humanTeamDeath ? 112 : 111);
                    return;
                }
                if (Device.haveKeyPressed(4)) {
                    s_selectedIndex = Device.changeValueLoop(s_selectedIndex + 1, s_clTeamNum >> 2);
                    return;
                }
                if (!Device.haveKeyPressed(64)) return;
                s_selectedIndex = Device.changeValueLoop(s_selectedIndex - 1, s_clTeamNum >> 2);
                break;
            }
            case 127: {
                Device.changeSelect(2);
                if (Device.haveKeyPressed(8448)) {
                    s_playfieldID = s_selectedIndex;
                    Device.setGameStatus(6);
                }
                if (!Device.haveKeyPressed(4096)) break;
                Device.setMenuStatus(s_isQuickMatch ? 104 : 108);
                break;
            }
            case 128: {
                if (!Device.haveKeyPressed(8448)) break;
                Device.setMenuStatus(114);
                break;
            }
            case 129: {
                if (Device.haveKeyPressed(8448)) {
                    if (s_whichCLTypeInterface == 0) {
                        if (s_selectedIndex == 0) {
                            s_matchMode = 1;
                            my_s_isGoFor2006 = true;
                            s_whatCL = 0;
                            s_cupSubMode = 4;
                            s_clLevel = 0;
                            s_clTeamNum = 32;
                            Device.saveLoadCupLeague(false, "cup_sav" + s_cupSubMode);
                        } else if (s_selectedIndex == 1) {
                            s_isGoFor2006 = true;
                            my_s_isGoFor2006 = true;
                            s_matchMode = 1;
                            s_clLevel = 0;
                            Device.saveLoadCupLeague(false, "go2006_sav");
                            s_whatCL = s_goFor2006Stage == 0 ? 1 : 0;
                        }
                    } else if (s_whichCLTypeInterface == 1) {
                        s_matchMode = 1;
                        s_cupSubMode = s_selectedIndex;
                        // Cup sub modes 1 and 2 use the 16-team layout (s_whatCL 1). The others
                        // use the 32-team layout.
                        s_whatCL = s_cupSubMode == 1 || s_cupSubMode == 2 ? 1 : 0;
                        s_clLevel = 0;
                        Device.saveLoadCupLeague(false, "cup_sav" + s_cupSubMode);
                    } else {
                        // League entries are listed with the 16-team league first: index 0 gives
                        // s_whatCL 1.
                        s_whatCL = 1 - s_selectedIndex;
                        s_clLevel = 0;
                        s_clTeamNum = 32;
                        s_leaguePlayerRank = 0;
                        Device.initLeagueArray();
                        Device.saveLoadCupLeague(false, "league_sav" + s_whatCL);
                    }
                    Device.setMenuStatus(110);
                }
                if (!Device.haveKeyPressed(4096)) break;
                Device.setMenuStatus(101);
                break;
            }
            case 130: {
                if (!Device.haveKeyPressed(8448)) break;
                // If the opponent was unlocked at the final and the human's own team differs from
                // it, a second reward is shown for the own team before leaving. That is why
                // s_menuStatusAfterReward is reset to 111.
                if (s_clLevel == 7 && s_reward_unlocked_team_ID != s_clIndex[s_humanTeamId]) {
                    s_teamLockedFlag &= ~(1 << s_clIndex[s_humanTeamId] - 32);
                    Device.saveLoadTeamLockInfo(true);
                    s_reward_unlocked_team_ID = s_clIndex[s_humanTeamId];
                    s_menuStatusAfterReward = 111;
                    Device.loadTeam(1, s_reward_unlocked_team_ID, 0);
                } else {
                    Device.setMenuStatus(s_menuStatusAfterReward);
                    s_placeSplashLine = 0;
                }
                break;
            }
            case 131: {
                if (Device.haveKeyPressed(8448)) {
                    // Entry 2 uses AI mode 2. The others use mode 6, with the entry stored in
                    // CTeam.s_part.
                    if (s_selectedIndex == 2) {
                        s_aiMode = 2;
                    } else {
                        s_aiMode = 6;
                        CTeam.s_part = s_selectedIndex;
                    }
                    s_playfieldID = Device.random(0, 1);
                    Device.setGameStatus(6);
                    break;
                }
                if (!Device.haveKeyPressed(4096)) break;
                Device.setMenuStatus(101);
                break;
            }
            case 134: {
                if (Device.haveKeyPressed(64)) {
                    selected = -1;
                    s_ctrMenu = 0;
                    // Four pages, "/0.png" to "/3.png", matching the four URL entries. The old
                    // image is released and collected before the next one loads, so two are never
                    // held at once.
                    ads_selectedIndex = Device.changeValueLoop(ads_selectedIndex - 1, 4);
                    try {
                        Device.img_menuBgAds = null;
                        System.gc();
                        Thread.sleep(200L);
                        Device.img_menuBgAds = Image.createImage("/" + ads_selectedIndex + ".png");
                    }
                    catch (Exception e) {
                    }
                    break;
                }
                if (Device.haveKeyPressed(4)) {
                    selected = 1;
                    s_ctrMenu = 0;
                    ads_selectedIndex = Device.changeValueLoop(ads_selectedIndex + 1, 4);
                    try {
                        Device.img_menuBgAds = null;
                        System.gc();
                        Thread.sleep(200L);
                        Device.img_menuBgAds = Image.createImage("/" + ads_selectedIndex + ".png");
                    }
                    catch (Exception exception) {
                    }
                    break;
                }
                // A link opens only when its property is non-null, non-empty and at least 3
                // characters long.
                if (URL[ads_selectedIndex] != null && !URL[ads_selectedIndex].equals("") && URL[ads_selectedIndex].length() >= 3 && Device.haveKeyPressed(8448)) {
                    boolean platformRequest;
                    try {
                        platformRequest = GloftRF06.instance.platformRequest(URL[ads_selectedIndex]);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        platformRequest = false;
                    }
                    // A true result from platformRequest means the application must exit before
                    // the request is served, so the main loop is stopped.
                    if (platformRequest) {
                        s_isRunning = false;
                    }
                    // If the request could not go ahead, the page image is freed and the game goes
                    // back to the main menu through the loading state.
                    if (!platformRequest) {
                        Device.img_menuBgAds = null;
                        System.gc();
                        try {
                            Thread.sleep(200L);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        menuStatusAfterLoad = 101;
                        Device.setGameStatus(5);
                        break;
                    }
                    break;
                }
                if (!Device.haveKeyPressed(4096)) break;
                s_menuScrollStr = s_texts[149];
                Device.setMenuStatus(135);
                break;
            }
            case 135: {
                if (Device.haveKeyPressed(8448)) {
                    if (s_selectedIndex == 0) {
                        Device.setMenuStatus(134);
                    } else {
                        // Leaving the page frees both of its images before returning to the main
                        // menu.
                        Device.img_menuBgAds = null;
                        Device.img_MGArrows = null;
                        System.gc();
                        try {
                            Thread.sleep(200L);
                        }
                        catch (Exception e) {
                        }
                        Device.setMenuStatus(101);
                    }
                }
                Device.changeSelect(2);
            }
        }
    }


    static {
        s_isRunning = true;
        s_haveGroupingModeSetting = false;
        s_menuBegin = 0;
        Device.extended = true;
        Device.selected = 0;
        Device.counter = 0;
        Device.special_counter = 0;
        s_lastMainMenuSelect = 0;
        s_allLeagueOver = false;
        s_lastStatus = 101;
        // Row and column for each of the two team-select steps.
        s_indexBackupInTeamSelect = new int[4];
        menuStatusAfterLoad = 101;
        s_matchTime = 1;
        s_defaultMatchTime = 1;
        s_teamSelStep = 0;
        s_teamId = new int[2];
        s_menuSelectPlayerID = -1;
        s_inDeathMatch = false;
        s_placeSplashLine = 0;
        s_isStartOver = false;
        s_isQuickMatch = false;
        s_isPenaltyMode = false;
        s_ExtraTimeType = 0;
        s_tacticSelType = 2;
        s_attDegree = 5;
        s_defDegree = 5;
        s_isPause = false;
        s_confirmType = 0;
        Team0selForm = 0;
        s_updateMenu = false;
        s_updateMenuPos = false;
        // Fixed lines applied when tactic type 2 is chosen.
        s_attackLine = -4;
        s_defendLine = 8;
        s_team0Color = 0;
        s_team1Color = 0;
        s_team1Color1 = 0;
        s_nFormations = 0;
        s_tshirts = new byte[2];
        s_soundOn = true;
        s_defaultMatchDifficult = 0;
        // 5 minutes, matching s_durations[s_matchTime] for the default s_matchTime 1.
        s_matchDuration = 300000;
        s_haveExtraTime = true;
        s_havePenShootout = true;
        s_cupFlow = new byte[32];
        s_clIndex = new byte[32];
        s_clLevel = 0;
        s_humanTeamId = 0;
        s_cpuTeamId = 0;
        s_humanTeamResult = 0;
        s_clTeamNum = 0;
        s_humanGroup = 0;
        s_matchMode = 0;
        s_whatCL = 0;
        // 24 set bits: teams 32..55 start locked.
        s_teamLockedFlag = 0xFFFFFF;
        s_goFor2006Stage = 0;
        s_leaguePlayerRank = 0;
        s_gameHistory = new byte[236];
    }


    public static void setMenuStatus(int status) {
        // Moving to or from status 3 keeps the splash variables.
        if (menuStatus != 3 && status != 3) {
            splashVarToZero();
        }
        s_isStartOver = false;
        menuStatus = status;
        s_updateMenu = true;
        s_selectedIndexOld = 0;
        s_selectedIndex = 0;
        s_ctrMenu = 0;
        s_startIndex = 0;
        s_menuSclBarLeft = 176;
        s_scrollY = 130;
        s_scrollX = 176;
        if (status == 103) {
            s_rowIndex = 0;
            if (s_matchMode == 0) {
                s_columnIndex = 0;
                s_maxColumnIndex = 23;
            } else if (s_matchMode == 1) {
                if (s_cupSubMode == 2 || s_cupSubMode == 3) {
                    s_columnIndex = 16;
                    s_maxColumnIndex = 23;
                } else {
                    s_columnIndex = 0;
                    s_maxColumnIndex = 15;
                }
            } else if (s_matchMode == 2) {
                s_columnIndex = s_whatCL == 0 ? 0 : 16;
                s_maxColumnIndex = s_whatCL == 0 ? 15 : 23;
            }
            if (s_isGoFor2006) {
                s_columnIndex = 8;
                s_maxColumnIndex = 15;
            }
            // The left scroll limit is the start column chosen above, so paging cannot leave the
            // range for the current mode.
            s_minColumnIndex = s_columnIndex;
            s_teamSelStep = 0;
            // Both sides start on the first team of the page range; only side 0 is loaded until
            // the second selection step.
            s_teamId[0] = s_teamId[1] = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
            loadTeam(s_teamSelStep, s_teamId[0], 0);
        } else if (status == 124 || status == 53) {
            s_selectedIndex = 1;
        } else if (status == 106) {
            s_scrollY = 300;
        } else if (status == 114 || status == 126) {
            if (s_matchMode == 1) {
                // Four teams per group. For example, team 9 is in group 2.
                s_humanGroup = s_humanTeamId >> 2;
                s_selectedIndex = s_humanGroup;
            } else {
                s_selectedIndex = s_leaguePlayerRank;
                // Clamps so the first row shown still leaves four rows of teams. For example, with
                // 20 teams a rank of 18 starts at 16.
                if (s_selectedIndex > s_clTeamNum - 4) {
                    s_selectedIndex = s_clTeamNum - 4;
                }
            }
        } else if (status == 101) {
            s_selectedIndex = s_lastMainMenuSelect;
            s_isPenaltyMode = false;
            s_haveGroupingModeSetting = false;
            s_isGoFor2006 = false;
            my_s_isGoFor2006 = false;
        } else if (status == 130) {
            s_placeSplashLine = 0;
        } else if (status == 125) {
            m_imageData = new int[5131];
            if (s_gallaryNum == 0) {
                Animation.createPal(0, -3, 0, 0, 0, 0, 0);
            } else {
                s_selectedIndex = s_gallaryNum;
                loadTeam(0, s_gallary[(s_selectedIndex * 2) + 1], 0);
            }
        } else if (status == 113) {
            m_imageData = new int[5131];
        } else if (status == 104 && s_matchMode != 0) {
            s_palSelect = 0;
            loadTeam(0, s_clIndex[s_teamId[0]], s_palSelect / 2);
            loadTeam(1, s_clIndex[s_teamId[1]], s_palSelect % 2);
            // Both sides start with palette 0. If the shirts still match, team 1 is reloaded with
            // palette 1, and s_palSelect records that choice.
            if (s_tshirts[0] == s_tshirts[1]) {
                s_palSelect = 1;
                loadTeam(1, s_clIndex[s_teamId[1]], 1);
            }
        } else if (status == 129) {
            s_isGoFor2006 = false;
            my_s_isGoFor2006 = false;
        } else if (status == 102) {
            s_matchTime = s_defaultMatchTime;
            s_matchDifficult = s_defaultMatchDifficult;
        } else if (status == 110) {
            s_humanTeamDeath = false;
        } else if (status == 53) {
            s_selectedIndex = 1;
        }
    }


    private static int changeValueLoop(int v, int accessRange) {
        // Wraps one step past either end. For example, with range 5, v=-1 gives 4 and v=5 gives 0.
        // This holds only for v of at least -accessRange, and a range of 0 throws
        // ArithmeticException.
        return (v + accessRange) % accessRange;
    }


    private static void changeSelect(int maxSelect) {
        // Stores the previous index before any change, so it equals the current one when no key
        // was pressed.
        s_selectedIndexOld = s_selectedIndex;
        if (haveKeyPressed(16)) {
            s_selectedIndex = changeValueLoop(s_selectedIndex + 1, maxSelect);
            s_updateMenu = true;
            s_updateMenuPos = true;
        } else if (haveKeyPressed(1)) {
            s_selectedIndex = changeValueLoop(s_selectedIndex - 1, maxSelect);
            s_updateMenu = true;
            s_updateMenuPos = true;
        }
    }


    private static void drawTeamOptionAndPreview() {
        g.setClip(0, 0, 352, 416);
        drawGrayRect(183, 90, 169, 275, 10986151, 0);
        if (s_isPause) {
            drawFlagInMatch(0, 211, 110);
        } else {
            drawFlag(g, s_matchMode == 0 ? s_teamId[0] : s_clIndex[s_teamId[0]], 211, 110);
            drawFlagBlackBg(g, s_matchMode == 0 ? s_teamId[0] : s_clIndex[s_teamId[0]], 211, 110, 0);
        }
        drawImageString(g, teamName[0], 237, 111, 1, 0, 2);
        if (menuStatus == 105) {
            drawAttributeBg(s_attribTxtColor, 266, 298, 14, s_selectedIndex == 0 || s_selectedIndex == 11);
            // Record bytes are stored inverted. The axis length is (5 - value) * 2, so 0 draws 10
            // and 5 draws 0. Bytes 0, 1, 3, 2 feed the four axes in that order.
            drawAttribute(266, 298, (5 - s_playerData[0 + (s_selectedIndex * 10) + 0]) * 2, (5 - s_playerData[0 + (s_selectedIndex * 10) + 1]) * 2, (5 - s_playerData[0 + (s_selectedIndex * 10) + 3]) * 2, (5 - s_playerData[0 + (s_selectedIndex * 10) + 2]) * 2, false, false);
            if (s_menuSelectPlayerID != -1) {
                drawAttribute(266, 298, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 0]) * 2, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 1]) * 2, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 3]) * 2, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 2]) * 2, true, s_selectedIndex == s_menuSelectPlayerID);
                if (!(s_selectedIndex == s_menuSelectPlayerID)) {
                    fillOverlapArea(266, 298, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 0]) * 2, -((5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 2]) * 2), (5 - s_playerData[0 + (s_selectedIndex * 10) + 0]) * 2, -((5 - s_playerData[0 + (s_selectedIndex * 10) + 2]) * 2));
                    fillOverlapArea(266, 298, -((5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 1]) * 2), -((5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 2]) * 2), -((5 - s_playerData[0 + (s_selectedIndex * 10) + 1]) * 2), -((5 - s_playerData[0 + (s_selectedIndex * 10) + 2]) * 2));
                    fillOverlapArea(266, 298, -((5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 1]) * 2), (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 3]) * 2, -((5 - s_playerData[0 + (s_selectedIndex * 10) + 1]) * 2), (5 - s_playerData[0 + (s_selectedIndex * 10) + 3]) * 2);
                    fillOverlapArea(266, 298, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 0]) * 2, (5 - s_playerData[0 + (s_menuSelectPlayerID * 10) + 3]) * 2, (5 - s_playerData[0 + (s_selectedIndex * 10) + 0]) * 2, (5 - s_playerData[0 + (s_selectedIndex * 10) + 3]) * 2);
                }
            }
            g.setColor(0);
            g.fillRect(184, 219, 169, 17);
            g.drawLine(211, 202, 323, 202);
            g.drawLine(323, 139, 323, 202);
            g.setColor(0);
            for (int i = 1; i < 5; i++) {
                g.drawLine(184, 219 - i, 223 - i, 219 - i);
                g.drawLine(244 + i, 202 + i, 323, 202 + i);
            }
            g.setColor(6381153);
            g.drawLine(184, 214, 218, 214);
            g.drawLine(353, 218, 223, 218);
            g.drawLine(219, 214, 223, 218);
            g.drawLine(184, 236, 353, 236);
            // For the first ten ticks a red line grows 18 px per tick from the right edge. After
            // that the description scrolls.
            if (s_scrollTick - 1 <= 9) {
                g.setColor(15623680);
                g.setClip(184, 218, 169, 19);
                g.drawLine(353 - ((s_scrollTick - 1) * 18), 226, 353, 226);
            } else {
                String text = getDescription(s_selectedIndex);
                isDrawMoiveText = true;
                drawImageString(g, text, 193 - s_scrollTeamInfo, 223, 1, 0, 0);
                isDrawMoiveText = false;
                // Scrolls 2 px per frame. Past the text width plus 30 it restarts at the negative
                // of that width, so the text enters again from the left.
                if (s_scrollTeamInfo < getImageStringLen(text, 1) + 30) {
                    s_scrollTeamInfo += 2;
                } else {
                    s_scrollTeamInfo = -(getImageStringLen(text, 1) + 30);
                }
                g.setColor(0);
                g.fillRect(184, 219, 169, s_scrollTick - 9 < 3 ? 9 - (s_scrollTick - 9) : 0);
                g.fillRect(184, 228 + (s_scrollTick - 9), 169, s_scrollTick - 9 < 3 ? 9 - (s_scrollTick - 9) : 0);
            }
            s_scrollTick++;
        } else if (menuStatus == 109) {
            drawImageString(g, s_texts[103], 264, 214, 1, 1, 2);
            drawImageString(g, s_formationName[0], 264, 231, 1, 1, 2);
            s_attribTxtColor = 0;
            drawAttributeBg(s_attribTxtColor, 266, 298, 14, false);
            drawAttribute(266, 298, (5 - s_teamData[0][3]) * 2, (5 - s_teamData[0][2]) * 2, (5 - s_teamData[0][1]) * 2, (5 - s_teamData[0][0]) * 2, true, false);
        }
        drawMenuCourt(209, 138);
    }


    private static void drawAboutAndControl(String content, int imageId) {
        g.setClip(0, 0, 352, 416);
        drawGrayRect(45, 90, 262, 243, 10986151, 1);
        g.setClip(45, 92, 262, 241);
        g.setColor(16777215);
        aboutTag = true;
        int lines = drawStringLines(content, menuStatus == 119 ? 176 : 70, s_scrollY, 18, 1, menuStatus == 119 ? 17 : 20, 0, -1);
        aboutTag = false;
        // Scrolls up 2 px per frame and restarts at 352 once the last 18 px line has passed above
        // y 80.
        s_scrollY -= 2;
        if (s_scrollY + (lines * 18) < 80) {
            s_scrollY = 352;
        }
    }


    private static void drawPlayerList() {
        int y = 94;
        // Shows 11 rows of 25 px from s_beginIndex. Indexes below 11 are starters and the rest are
        // bench players.
        for (int index = s_beginIndex; index < s_beginIndex + 11; index++) {
            g.setClip(0, 0, 352, 416);
            if (index < 11) {
                g.setColor(index % 2 == 0 ? 13355465 : 12303291);
                g.fillRect(-4, y - 3, 169, 26);
                g.setColor(14736861);
                g.drawLine(15, y - 3, 15, 364);
                g.drawLine(38, y - 3, 38, 364);
            }
            if (menuStatus == 105) {
                if (index == s_menuSelectPlayerID) {
                    g.setColor(15425025);
                    g.fillRect(-4, y - 2, 169, 24);
                } else if (index == s_selectedIndex) {
                    g.setColor(16751166);
                    g.fillRect(-4, y - 2, 169, 24);
                    g.setColor(15425025);
                    g.drawRect(-4, y - 2, 168, 23);
                    g.setColor(16777215);
                    g.drawLine(-5, y - 2, -5, (y + 25) - 2);
                } else if (index > 10) {
                    // A bench marker of 20 or more is a player already substituted and gets its
                    // own colour.
                    g.setColor(s_subs[index] >= 20 ? 10027008 : index % 2 == 1 ? 9013641 : 7500145);
                    g.fillRect(-4, y - 3, 169, 26);
                    g.setColor(5658198);
                    g.drawLine(15, y - 3, 15, 364);
                    g.drawLine(38, y - 3, 38, 364);
                }
            }
            g.setColor(index < 11 ? 14736861 : 5658198);
            g.drawLine(-4, y - 3, 166, y - 3);
            if (menuStatus == 105) {
                if (index == s_selectedIndex) {
                    g.setColor(16777215);
                    g.drawLine(-4, y - 3, 164, y - 3);
                } else if (index == s_selectedIndex + 1) {
                    g.setColor(16777215);
                    g.drawLine(-4, y - 3, 164, y - 3);
                }
            }
            // A starter's role comes from the live team; a bench player's role comes from byte 7
            // of the record.
            drawImageString(g, s_texts[105 + (index < 11 ? CTeam.s_team0.m_players[index].m_role : s_playerData[0 + (index * 10) + 7])], 18, y + 4, 1, 0, 2);
            drawImageString(g, playerName[0][index], 42, y + 4, 1, 0, 2);
            g.setClip(1, y + 4, 12, 12);
            g.setColor(0);
            g.fillRect(1, y + 4, 12, 12);
            // img_menuStatus is a vertical strip of 12 px cells. The 12x12 clip plus an upward
            // shift of 12*form picks a cell, and any form of 3 or more uses the fourth cell.
            byte form = s_playerData[0 + (index * 10) + 4];
            if (form == 0) {
                g.drawImage(img_menuStatus, 1, y + 4, 16 | 4);
            } else if (form == 1) {
                g.drawImage(img_menuStatus, 1, (y + 4) - 12, 16 | 4);
            } else if (form == 2) {
                g.drawImage(img_menuStatus, 1, (y + 4) - 24, 16 | 4);
            } else {
                g.drawImage(img_menuStatus, 1, (y + 4) - 36, 16 | 4);
            }
            y += 25;
        }
        g.setClip(0, 0, 352, 416);
        g.setColor(16777215);
        g.drawRect(-4, 90, 169, 275);
        g.setColor(0);
        g.drawLine(166, 91, 166, 365);
        g.drawLine(-3, 366, 166, 366);
    }


    static void changePlayerInMenu(int selectedIndex, int selectedPlayerId) {
        // Rejects a swap with itself. Otherwise the swap is allowed when the higher slot is not a
        // bench player already used (marker below 20), or when both slots are on the bench (11 and
        // up).
        if (!(selectedIndex == selectedPlayerId) && (s_subs[selectedIndex < selectedPlayerId ? selectedPlayerId : selectedIndex] < 20 || (selectedIndex < selectedPlayerId ? selectedIndex : selectedPlayerId) >= 11)) {
            // Index 0 and index 11 can be swapped only with each other, since those are the only
            // multiples of 11 in 0..15. For example, 0 with 11 passes because 11*22=242 is a
            // multiple of 121, while 0 with 5 fails both tests (0*5 is a multiple of 11 and
            // 11*16=176 is not a multiple of 121).
            if (selectedIndex * selectedPlayerId % 11 != 0 || (selectedIndex + 11) * (selectedPlayerId + 11) % 121 == 0) {
                if (s_isPause) {
                    int count = 0;
                    byte tmp = s_subs[selectedIndex];
                    s_subs[selectedIndex] = s_subs[selectedPlayerId];
                    s_subs[selectedPlayerId] = tmp;
                    // Undo the swap when it would use more than three substitutions
                    byte tmpCount = 0;
                    // Counts bench slots 11..15 that hold a starter (marker below 11) or an
                    // already used player (marker 20 and up). s_subs is swapped before this check
                    // so the count sees the new layout, and the early return leaves s_playerData
                    // and the names untouched.
                    for (int k = 0; k < 5; k++) {
                        if (s_subs[11 + k] < 11 || s_subs[11 + k] >= 20) {
                            tmpCount = (byte) (tmpCount + 1);
                        }
                        if (tmpCount > 3) {
                            byte tmp2 = s_subs[selectedPlayerId];
                            s_subs[selectedPlayerId] = s_subs[selectedIndex];
                            s_subs[selectedIndex] = tmp2;
                            return;
                        }
                    }
                }
                // Each player record is 10 bytes in s_playerData, so slot n starts at n*10. The
                // record and the name are swapped together so they stay aligned.
                int offsetA = 0 + (selectedIndex * 10);
                int offsetB = 0 + (selectedPlayerId * 10);
                for (int k2 = 0; k2 < 10; k2++) {
                    byte tmp3 = s_playerData[offsetA + k2];
                    s_playerData[offsetA + k2] = s_playerData[offsetB + k2];
                    s_playerData[offsetB + k2] = tmp3;
                }
                String tmp4 = playerName[0][selectedIndex];
                playerName[0][selectedIndex] = playerName[0][selectedPlayerId];
                playerName[0][selectedPlayerId] = tmp4;
                // Only a swap made during a paused match is flagged; menu swaps before kick-off
                // are not.
                if (s_isPause) {
                    s_playerChanged = true;
                }
            }
        }
    }


    public static void computePlayerChange() {
        if (s_subsLeft == 0) {
            return;
        }
        // s_subsLeft is decremented in the first loop, so this copy lets the second loop fill
        // s_subsPair from the same offset. For example, with 3 left the starter slots go to index
        // 3 and up.
        int left = s_subsLeft;
        for (int i = 0; i < 5; i++) {
            if (s_subs[11 + i] < 11) {
                // The first half of s_subsPair (0..2) takes the bench slots that now hold a
                // starter, in order of use. For example, with three substitutions left the first
                // one goes to index 0. Adding 20 to the marker keeps that slot from being counted
                // again by a later call.
                s_subsPair[3 - s_subsLeft] = (byte) (11 + i);
                s_subs[11 + i] = (byte) (s_subs[11 + i] + 20);
                s_subsLeft--;
            }
        }
        for (int i2 = 0; i2 < 11; i2++) {
            if (s_subs[i2] > 10) {
                s_subsPair[6 - left] = (byte) i2;
                left--;
            }
        }
        // Resets the starter markers to their own index so the next substitution round starts from
        // an unchanged line-up.
        for (int i3 = 0; i3 < 11; i3++) {
            s_subs[i3] = (byte) i3;
        }
    }


    private static void drawResultOtherMatchPreview() {
        g.setClip(0, 0, 352, 416);
        drawGrayRect(35, 117, 286, 208, 10986151, 1);
        drawSelectBar(g, 35, 306, 287, 20);
        String str;
        if (s_matchMode == 1) {
            str = !s_inDeathMatch ? s_texts[91] : s_texts[92 + s_clLevel - (menuStatus == 115 ? 4 : 3)];
        } else {
            str = s_texts[21];
        }
        drawImageString(g, str, 176, 312, 1, 1, 2);
        s_scrollNum = 0;
        // s_resultAll holds 4 bytes per match: home, away, home goals, away goals. A home entry of
        // -1 ends the list, with at most half the team count in matches.
        while (s_scrollNum < s_clTeamNum >> 1 && s_resultAll[s_scrollNum * 4] != -1) {
            s_scrollNum++;
        }
        s_drawY = s_scrollY;
        for (int i = 0; i < s_scrollNum; i++) {
            // In the group stage every two matches get a header with the group letter ('A' + i/2),
            // adding 34 px before them.
            if (i % 2 == 0 && !s_inDeathMatch && s_matchMode == 1) {
                s_drawY += 30;
                if (s_drawY > 117 + CHAR_H[1] && s_drawY < 295 - CHAR_H[1]) {
                    drawImageString(g, new StringBuffer().append(s_texts[90]).append(" ").append((char) (65 + (i >> 1))).toString(), 44, s_drawY + 3, 1, 0, 2);
                }
                s_drawY += 4;
            }
            s_drawY += 21;
            if (s_drawY > 129 && s_drawY < 291) {
                // The human team's flag blinks: shown for 5 of every 10 frames of s_ctrMenu.
                if (s_resultAll[i * 4] != s_teamId[0] || s_ctrMenu % 10 < 5) {
                    drawFlag(g, s_clIndex[s_resultAll[i * 4]], 54, s_drawY + 2);
                    drawFlagBlackRect(g, s_clIndex[s_resultAll[i * 4]], 54, s_drawY + 2);
                }
                drawImageString(g, s_teamShortName[s_clIndex[s_resultAll[i * 4]]], 76, s_drawY + 3, 1, 0, 2);
                if (s_resultAll[(i * 4) + 1] != s_teamId[0] || s_ctrMenu % 10 < 5) {
                    drawFlag(g, s_clIndex[s_resultAll[(i * 4) + 1]], 271, s_drawY + 2);
                    drawFlagBlackRect(g, s_clIndex[s_resultAll[(i * 4) + 1]], 271, s_drawY + 2);
                }
                drawImageString(g, s_teamShortName[s_clIndex[s_resultAll[(i * 4) + 1]]], 239, s_drawY + 3, 1, 0, 2);
                // Scores are shown only on the results screen; otherwise the fixture is drawn with
                // a blank score.
                if (menuStatus == 115) {
                    drawImageString(g, new StringBuffer().append(s_resultAll[(i * 4) + 2]).append(" - ").append(s_resultAll[(i * 4) + 3]).toString(), 176, s_drawY + 3, 1, 1, 2);
                } else {
                    drawImageString(g, "    -   ", 176, s_drawY + 3, 1, 1, 2);
                }
            }
        }
        s_scrollY--;
        // The content height is estimated as 24 px per match, or 36 with group headers. For
        // example, 8 group matches give 288 px. Once that end passes above y 82 the scroll
        // restarts at 122.
        if (s_scrollY + (s_scrollNum * ((s_inDeathMatch || s_matchMode != 1) ? 2 : 3) * 24) / 2 < 82) {
            s_scrollY = 122;
        }
    }

	static {
		ctrGame = 0;
		g = null;
		s_goalInfo = new byte[500];
		s_teamShortName = new String[72];
		teamName = new String[2];
		playerName = new String[2][16];
		s_playerData = new byte[320];
		s_clIndex = new byte[32];
		s_clLevel = 0;
		s_matchMode = 0;
	}


	public static void getCurSoccer() {
		// Describes the most recent goal. The index is capped at 99 because s_goalInfo holds 5
		// bytes per goal (500 bytes, 100 goals), so at least one goal must have been scored.
		int goalIndex = CTeam.s_team0.m_goals + CTeam.s_team1.m_goals - 1;
		if (goalIndex > 99) {
			goalIndex = 99;
		}
		int goalInfo = goalIndex * 5;

		// Byte 0 differing from byte 2 marks an own goal. Team 0 names are found by player id,
		// while team 1 indexes playerName[1] directly with byte 1.
		if (s_goalInfo[goalInfo] != s_goalInfo[goalInfo+2]) {
			if(s_goalInfo[goalInfo+2] == 0) {
				curSoccerTeam = 0;
				s_strCurSoccer = getPlayerName(goalIndex, curSoccerTeam);
			} else {
				curSoccerTeam = 1;
				s_strCurSoccer = playerName[1][s_goalInfo[goalInfo+1]];
			}
			s_strCurSoccer = new StringBuffer().append(s_strCurSoccer).append(" OG ").toString();
		} else {
			if (s_goalInfo[goalInfo] == 0) {
				curSoccerTeam = 0;
				s_strCurSoccer = getPlayerName(goalIndex, curSoccerTeam);
			} else {
				curSoccerTeam = 1;
				s_strCurSoccer = playerName[1][s_goalInfo[goalInfo+1]];
			}
		}
		// Byte 3 is the minute, so a result looks like "name  63'".
		s_strCurSoccer = new StringBuffer().append(s_strCurSoccer).append(" ").append(s_goalInfo[goalInfo+3]).append("'").toString();
	}


	/**
	 * Looks up the team-0 player whose record byte 8 equals the goal's byte 1. Records are 10
	 * bytes long. Returns the name with a trailing space, or "" if no player matches.
	 */
	public static String getPlayerName(final int n, final int n2) {
		for (int i = 0; i < 16; ++i) {
			if (s_goalInfo[n*5+1] == s_playerData[0+i*10+8]) {
				return new StringBuffer().append(playerName[n2][i]).append(" ").toString();
			}
		}
		return "";
	}


	private static void drawCoachIcon(final int n, final int n2, final int n3) {
		g.setClip(n, n2, 52, 59);
		g.drawImage(img_menuPress, n, n2, 0);
	}


	/**
	 * Copies a region with every channel divided by 3. For example 0x00FF9030 becomes 0x00553010.
	 * processAlpha is false, so the result is opaque.
	 */
	private static Image createAlphaImage(final Image image, final int n, final int n2, final int n3, final int n4) {
		Object o = null;
		final int[] array = new int[n3 * n4];
		image.getRGB(array, 0, n3, n, n2, n3, n4);
		for (int i = 0; i < array.length; ++i) {
			final int n5 = (array[i] & 0xFF000000) >> 24;
			final int n6 = (array[i] & 0xFF0000) >> 16;
			final int n7 = (array[i] & 0xFF00) >> 8;
			final int n8 = array[i] & 0xFF;
			array[i] = (n5 / 3 << 24 | n6 / 3 << 16 | n7 / 3 << 8 | n8 / 3);
		}
		o = Image.createImage(n3, n4);
		((Image)o).getGraphics().drawRGB(array, 0, n3, 0, 0, n3, n4, false);
		return (Image)o;
	}


	private static void drawMenuBg(final boolean b, final boolean b2) {
		g.setClip(0, 0, 352, 416);
		if (!b && s_isPause) {
			// render the paused match into the back buffer, then copy it to the screen
			BB1 = g;
			if (imageBackBuffer1 == null) {
				imageBackBuffer1 = Image.createImage(352, 416);
			}
			if (imageBackBuffer1 != null) {
				g = imageBackBuffer1.getGraphics();
			}
			drawBgFast(s_camX, s_camY);
			drawActors();
			g = BB1;
			if (imageBackBuffer1 != null) {
				// Anchor 3 centres the 352x416 buffer at (176,208), which covers the whole screen.
				g.drawImage(imageBackBuffer1, 176, 208, 3);
			}
		}
		if (b2 && Device.img_menuNet != null && !hasDrawnNet) {
			g.setClip(0, 0, 352, 416);
			// Net tiles go every 12 px from y=60, in two columns at x=0 and x=176.
			for (int i = 60; i < 416; i += 12) {
				g.drawImage(Device.img_menuNet, 0, i, 0);
				g.drawImage(Device.img_menuNet, 352 / 2, i, 0);
			}
		}
		if (Device.menuStatus == 108) {
			Device.s_menuScrollStr = new StringBuffer().append(teamName[0]).append(" ").append(s_texts[303]).append(" ").append(teamName[1]).toString();
		} else if (Device.menuStatus == 3) {
			if (Device.s_aiMode == 2) {
				Device.s_menuScrollStr = s_texts[23];
			} else {
				Device.s_menuScrollStr = new StringBuffer().append(teamName[0]).append(" ").append(s_texts[303]).append(" ").append(teamName[1]).append("    ").append(Device.s_currMinute)
						.append("'").append("    ").append(CTeam.s_team0.m_goals).append(" : ").append(CTeam.s_team1.m_goals).append("    ").toString();
				int goals = CTeam.s_team0.m_goals + CTeam.s_team1.m_goals;
				// Capped at 100 so goalCount*5+4 stays inside the 500-byte buffer.
				if (goals > 100) {
					goals = 100;
				}
				for (int goalCount = 0; goalCount < goals; ++goalCount) {
					if (s_goalInfo[goalCount*5] != s_goalInfo[goalCount*5+2]) {
						Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append("OG ").toString();
						if (s_goalInfo[goalCount*5+2] == 0) {
							for (int m = 0; m < 16; ++m) {
								if (s_goalInfo[goalCount*5+1] == s_playerData[0+m*10+8]) {
									Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append(playerName[0][m]).append(" ").toString();
									break;
								}
							}
						} else {
							Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append(playerName[1][s_goalInfo[goalCount*5+1]]).append(" ").toString();
						}
					} else if (s_goalInfo[goalCount*5] == 0) {
						for (int n = 0; n < 16; ++n) {
							if (s_goalInfo[goalCount*5+1] == s_playerData[0+n*10+8]) {
								Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append(playerName[0][n]).append(" ").toString();
								break;
							}
						}
					} else {
						Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append(playerName[1][s_goalInfo[goalCount*5+1]]).append(" ").toString();
					}
					// A minute of -1 or -2 is shown as "--" instead of a number.
					Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append(" ").append((s_goalInfo[goalCount*5+3] == -1 || s_goalInfo[goalCount*5+3] == -2) ? "--  " : new StringBuffer().append("").append(s_goalInfo[goalCount*5+3]).append("'  ").toString()).toString();
				}
			}
		} else if (Device.menuStatus == 101 || Device.menuStatus == 110 || Device.menuStatus == 124 || (Device.menuStatus == 114 && s_matchMode == 2) || Device.menuStatus == 131) {
			Device.s_menuScrollStr = s_texts[149];
		} else if (Device.menuStatus == 114 && s_clLevel < 3 && s_matchMode == 1) {
			Device.s_menuScrollStr = s_texts[150];
		} else if (Device.menuStatus == 102 || Device.menuStatus == 107) {
			Device.s_menuScrollStr = s_texts[151];
		} else if (Device.menuStatus == 103) {
			// Columns 8 to 15 use text 277 for rows 0 and 1, and 278 for the other rows.
			if (Device.s_columnIndex > 7 && Device.s_columnIndex < 16) {
				Device.s_menuScrollStr = s_texts[277 + ((Device.s_rowIndex < 2) ? 0 : 1)];
			} else {
				Device.s_menuScrollStr = s_texts[154];
			}
		} else if (Device.menuStatus == 104) {
			Device.s_menuScrollStr = s_texts[155];
		} else if (Device.menuStatus == 121 || Device.menuStatus == 119) {
			Device.s_menuScrollStr = s_texts[153];
		} else if (Device.menuStatus == 125) {
			Device.s_menuScrollStr = s_texts[156];
		} else if (Device.menuStatus == 105) {
			// '~' in the template is replaced with the number of substitutions left.
			Device.s_menuScrollStr = replaceString(s_texts[275], '~', new StringBuffer().append("").append(Device.s_subsLeft).toString());
		} else {
			Device.s_menuScrollStr = s_texts[148];
		}
	}


	public static void drawMenuFg(final String s, final boolean b, final boolean b2) {
		drawMenuTopandBottom(g, null);
		drawImageString(g, s, 352 / 2, 9, 0, 1, 0);
		if (b) {
			drawImageString(g, s_texts[(Device.menuStatus == 114) ? 0 : 142], 352 - 5, 416 - 21, 1, 2, 3);
		}
		if (b2) {
			drawImageString(g, s_texts[(Device.menuStatus == 120) ? 12 : 141], 5, 416 - 21, 1, 0, 3);
		}
	}


	private static String getDescription(final int n) {
		// Each player record is 10 bytes. Nonzero low 6 bits of byte 5, then the high nibble of
		// byte 6, take precedence over the byte 7 category. Combinations that match nothing fall
		// through to a fixed fallback string, never null.
		final byte b = (byte)(s_playerData[0+n*10+5] & 0x3F);
		final byte b2 = (byte)((s_playerData[0+n*10+6] >> 4) & 0xF);
		final byte b3 = s_playerData[0+n*10+7];
		if (b != 0) {
			return s_texts[196 + b - 1];
		}
		if (b2 != 0) {
			return s_texts[184 + b2 - 1];
		}
		final byte b4 = s_playerData[0+n*10+0];
		final byte b5 = s_playerData[0+n*10+1];
		final byte b6 = s_playerData[0+n*10+2];
		final byte b7 = s_playerData[0+n*10+3];
		if (b3 == 0) {
			if (b7 == 2 || b7 == 3) {
				return s_texts[212];
			}
			return s_texts[213];
		} else if (b3 == 1) {
			if (b4 == 1) {
				return s_texts[214];
			}
			if (b4 == 0) {
				return s_texts[215];
			}
			if (b7 == 3) {
				return s_texts[216];
			}
			if (b7 == 2) {
				return s_texts[217];
			}
			if (b7 == 1) {
				return s_texts[218];
			}
			if (b7 == 0) {
				return s_texts[219];
			}
		} else {
			if (b3 == 2) {
				if (b6 > b7) {
					if (b7 == 3) {
						return s_texts[220];
					}
					if (b7 == 2) {
						return s_texts[221];
					}
					return s_texts[222];
				} else {
					if (b6 == 3) {
						return s_texts[223];
					}
					if (b6 == 2) {
						return s_texts[224];
					}
					return s_texts[225];
				}
			} else if (b3 == 3) {
				if (b4 == 1) {
					return s_texts[226];
				}
				if (b4 == 0) {
					return s_texts[227];
				}
				if (b6 == 3) {
					return s_texts[228];
				}
				if (b6 == 2) {
					return s_texts[229];
				}
				if (b6 == 1) {
					return s_texts[230];
				}
				if (b6 == 0) {
					return s_texts[231];
				}
			}
		}
		return "Error , please contact Alan Brisk and Tom Varley";
	}


	private static void drawMenuScrollBar() {
		g.setClip(0, 0, 352, 416);
		g.setColor(0);
		g.fillRect(0, 41, 352, 22);
		g.setClip(0, 41, 352, 22);
		// The value returned by drawImageString is stored as the text length for the wrap test
		// below.
		Device.s_menuSclTextLen = drawImageString(g, Device.s_menuScrollStr, Device.s_menuSclBarLeft, 41 + 4, 1, 0, 0);
		// The text moves 3 px left per call. Once its right end passes x=0, it restarts at x=177.
		Device.s_menuSclBarLeft -= 3;
		if (Device.s_menuSclBarLeft + Device.s_menuSclTextLen < 0) {
			Device.s_menuSclBarLeft = 352 / 2 + 1;
		}
		g.setClip(0, 0, 352, 416);
	}


	/**
	 * Draws '^'-separated lines n px apart and returns the number of lines. Lines at y<=0 or
	 * y>=416 are skipped, but they still advance y and the count.
	 */
	private static int drawStringLines(final String s, final int x, int y, final int n, final int n2, final int n3, int color, final int n4) {
		int anchor = n3;
		if (Device.menuStatus == 119) {
			anchor = 1;
		}
		final int length = s.length();
		int j = 0;
		int n5 = 0;
		g.setFont(Device.SMALL_FONT);
		// lines are separated by '^'
		while (j < length) {
			int index = s.indexOf('^', j);
			if (index == -1) {
				index = length;
			}
			if (y > 0 && y < 416) {
				String s2 = s.substring(j, index);
				if (Device.menuStatus == 119 || Device.menuStatus == 121 || Device.menuStatus == -1) {
					// On these screens line 7 gets the MIDlet version appended, except on status
					// 121. A leading '-' switches to the highlight colour and is stripped.
					if (n5 == 7 && Device.menuStatus != 121) {
						s2 = new StringBuffer().append(s2).append(Device.versionStr).toString();
					} else if (s2.indexOf("2006 GAMELOFT") != -1) {
						s2 = new StringBuffer().append("\u00a9 ").append(s2).toString();
					}
					g.setColor(16777215);
					if (Device.menuStatus == 119 || Device.menuStatus == 121) {
						color = 0;
					}
					if (s2.length() != 0 && s2.charAt(0) == '-') {
						g.setColor(16776960);
						if (Device.menuStatus == 119 || Device.menuStatus == 121) {
							color = 1;
						}
						s2 = s2.substring(1, s2.length());
					}
				}
				if (n2 == 0) {
					if (Device.menuStatus == -1) {
						g.setColor(0);
						g.setClip(0, 0, 352, 416);
					}
					g.drawString(s2, x, y, anchor);
				} else if (n4 == -1) {
					drawImageString(g, s2, x, y, (Device.menuStatus == 113) ? 0 : 1, anchor, color);
				} else if (y >= Device.s_lineDrawYrec && y <= Device.s_lineDrawYrec + n * (n4 - 1)) {
					drawImageString(g, s2, x, y, 1, anchor, color);
				}
			}
			y += n;
			j = index + 1;
			++n5;
		}
		return n5;
	}


	private static void drawMenuLoad() {
		// A zero counter means loading has not started, so nothing is drawn.
		if (Device.ctrGame == 0) {
			return;
		}
		g.setClip(0, 0, 352, 416);
		if (Device.s_firstLoadMenu) {
			fillScreen(0);
			g.drawImage(Device.img_logo, 352 / 2, 208, 0x1 | 0x2);
			// The first-load bar is offset by 16 against a maximum of 43.
			drawLoadRate(111, 350, 130, Device.ctrGame + 16, 43);
		} else {
			if (Device.menuStatusAfterLoad == 131) {
				g.setClip(0, 0, 352, 416);
				g.setColor(0);
				g.fillRect(0, 416 - 25, 352, 25);
			}
			if (Device.s_interruptQuitMatch) {
				if (imageBackBuffer1 != null) {
					g.drawImage(imageBackBuffer1, 176, 208, 3);
				} else {
					fillScreen(29238);
				}
				// The flag is consumed, so the saved frame is repainted only once.
				Device.s_interruptQuitMatch = false;
			}
			g.setColor(8355711);
			g.fillRect(30, 150, 292, 20);
			g.setColor(0);
			g.fillRect(30, 170, 292, 12);
			drawMenuBox(29, 150, 294, 32);
			g.setColor(16777215);
			drawImageString(g, s_texts[163], 176, 156, 1, 1, 0);
			if (Device.ctrGame != 0) {
				drawLoadRate(83, 173, 186, Device.ctrGame, 22);
			}
		}
	}


	private static void drawMatchLoad() {
		if (Device.ctrGame == 0) {
			return;
		}
		fillScreen(1717547);
		drawGrayRect(26, 80, 352 - 2 * 26, 225, 8355711, 1);
		drawSelectBar(g, 26, 80, 301, 30);
		g.setColor(3355443);
		g.fillRect(27, 289, 299, 16);
		g.setColor(16777215);
		g.drawLine(27, 289, 352 - 27, 289);
		drawImageString(g, s_texts[112], 352 / 2, 84, 0, 1, 0);
		// The hint is chosen by ctrGame/15. The array has 3 entries, so ctrGame must stay below
		// 45.
		final int index = s_matchLoadTextArray[Device.ctrGame / 15];
		drawStringLines(s_texts[164+index], 33, 117, 24, 1, 0, 0, -1);
		if (Device.s_aiMode == 2) {
			drawImageString(g, s_texts[44], 352 / 2, 271, 1, 1, 0);
		} else if (Device.s_aiMode == 6) {
			drawImageString(g, s_texts[42 + CTeam.s_part], 352 / 2, 271, 1, 1, 0);
		} else if (Device.ctrGame < 10) {
			if (teamName[0] != null) {
				drawImageString(g, new StringBuffer().append(teamName[0]).append(" ").append(s_texts[303]).append(" ").append(teamName[1]).toString(), 352 / 2, 271, 1, 1, 0);
			}
		} else if ((Device.ctrGame - 10) / 3 < 11) {
			drawImageString(g, playerName[0][(Device.ctrGame - 10) / 3], 352 / 2, 271, 1, 1, 0);
		}
		drawLoadRate(83, 296, 186, Device.ctrGame, 42);
		if (Device.s_hintPicData != null && index < Device.s_hintPicData.length) {
			if (Device.s_hintPicData[index] == null) {
				return;
			}
			// Each hint record gives an animation index (byte 0), an x offset (byte 3) and a y
			// offset read from offset 4. A null entry ends drawing.
			for (int i = 0; i < Device.s_hintPicData[index].length; ++i) {
				Animation.s_anims[Device.s_hintPicData[index][i][0]].draw(g, 85 + Device.s_hintPicData[index][i][3], 105 + readShort_big(Device.s_hintPicData[index][i], 4), Device.s_hintPicData[index][i][6] == 1, false, readShort_big(Device.s_hintPicData[index][i], 1), Device.s_hintPicData[index][i][7]);
			}
		}
	}


	private static void drawLoadRate(final int n, final int n2, final int n3, int n4, final int n5) {
		g.setClip(0, 0, 352, 416);
		if (Device.s_firstLoadMenu) {
			g.setColor(8355711);
			// Inside this branch the ternary is always 1, so the bar is 4 px tall.
			g.fillRect(n, n2 + 2, n3, 3 + (Device.s_firstLoadMenu ? 1 : 0));
			g.setColor(16741378);
			// Progress is clamped to the maximum. For example n3=186, n5=42 and n4=21 fill 93 px.
			if (n4 > n5) {
				n4 = n5;
			}
			g.fillRect(n, n2 + 2, n4 * n3 / n5, 3 + (Device.s_firstLoadMenu ? 1 : 0));
			g.setColor(13421772);
			g.drawRect(n - 2, n2, n3 + 3, 6 + (Device.s_firstLoadMenu ? 1 : 0));
		} else {
			g.setColor(16777215);
			g.fillRect(n, n2, n3, 4);
			g.setColor(0);
			g.drawRect(n, n2, n3 - 1, 3);
			g.setColor(16741378);
			if (n4 > n5) {
				n4 = n5;
			}
			g.fillRect(n + 1, n2 + 1, n4 * n3 / n5 - 2, 2);
		}
	}


	private static void drawMenuInfoBar(final int n, final int n2) {
		g.setClip(0, 0, 352, 416);
		g.setColor(6710886);
		g.fillRect(0, n, 352, n2);
		g.setColor(16777215);
		g.drawLine(0, n, 352, n);
		g.drawLine(0, n + n2, 352, n + n2);
		g.setColor(0);
		g.drawLine(0, n + n2 + 1, 352, n + n2 + 1);
	}


	private static void drawPlacementInfo(final String s) {
		g.setClip(0, 146, 352, 40);
		// For the first 22 frames two lines grow 36 px per frame from opposite edges, and they
		// span the width by frame 10.
		if (Device.s_placeSplashLine < 23) {
			g.setColor(16777215);
			g.drawLine(0, 146 + Device.s_comblineH, Device.s_placeSplashLine * 36, 146 + Device.s_comblineH);
			g.drawLine(352 - Device.s_placeSplashLine * 36, 175 - Device.s_comblineH, 352, 175 - Device.s_comblineH);
		} else {
			g.setColor(16777215);
			g.drawLine(Device.s_comblineW, 146 + Device.s_comblineH, 352, 146 + Device.s_comblineH);
		}
		if (Device.s_placeSplashLine > 9) {
			// Match states 8 and 5 use a different band colour.
			g.setColor((CTeam.s_matchState != 8 && CTeam.s_matchState != 5) ? 6381153 : 16752128);
			g.fillRect(0, 147 + Device.s_comblineH, 352, 28 - Device.s_comblineH * 2);
			g.setClip(0, 46, 352, 416);
			if (Device.s_placeSplashLine < 17) {
				g.drawImage(Device.img_match_referee, 270, 132, 0);
			}
			if (Device.s_placeSplashLine < 18) {
				drawImageString(g, s, 135, 149, 0, 1, 0);
			}
			// For frames 18 to 22 the band narrows by 3 px per side per frame. After that the top
			// line's start moves right 176 px per frame until it leaves the screen.
			if (Device.s_placeSplashLine > 17 && Device.s_placeSplashLine < 23) {
				Device.s_comblineH += 3;
			}
			if (Device.s_placeSplashLine > 22) {
				Device.s_comblineW += 176;
			}
		}
		++Device.s_placeSplashLine;
	}


	private static void drawMatchPanel() {
		if (Device.s_aiMode == 2) {
			return;
		}
		g.setClip(0, 0, 352, 416);
		drawInfoSplashBg(349, 37, 50, 3, 16752128);
		// Flags, names and score only show while the splash counter is between 10 and 44.
		if (Device.s_placeSplashLine > 9 && Device.s_placeSplashLine < 45) {
			drawFlagInMatch(0, 78, 362);
			drawFlagBlackBg(g, 0, 78, 362, 0);
			drawFlagInMatch(1, 257, 362);
			drawFlagBlackBg(g, 1, 257, 362, 0);
			// In match mode 0 the team id indexes the short names directly. Other modes map it
			// through s_clIndex first.
			drawImageString(g, Device.s_teamShortName[Device.s_matchMode == 0 ? Device.s_teamId[0] : Device.s_clIndex[Device.s_teamId[0]]], 4, 360 - 3, 0, 0, 0);
			drawImageString(g, Device.s_teamShortName[Device.s_matchMode == 0 ? Device.s_teamId[1] : Device.s_clIndex[Device.s_teamId[1]]], 352 - 4, 360 - 3, 0, 2, 0);
			// In match state 1 a team's score blinks, 3 ticks on and 3 off, unless that team is
			// the kicking team.
			if (CTeam.s_matchState != 1 || CTeam.s_kickTeamID == 0 || CTeam.s_ctrMatchState % 6 < 3) {
				drawImageString(g, new StringBuffer().append("").append(CTeam.s_team0.m_goals).toString(), 170, 360 - 3, 0, 2, 0);
			}
			if (CTeam.s_matchState != 1 || CTeam.s_kickTeamID == 1 || CTeam.s_ctrMatchState % 6 < 3) {
				drawImageString(g, new StringBuffer().append("").append(CTeam.s_team1.m_goals).toString(), 183, 360 - 3, 0, 0, 0);
			}
			drawImageString(g, ":", 352 / 2 - 1, 358 - 3, 0, 1, 0);
		}
	}


   private static void drawPlacementPanel(String text, int index) {
      // In match state 6 the panel appears once s_ctrMatchState passes 40, otherwise once it
      // passes 240. Before that nothing is drawn, not even the arrow.
      if (CTeam.s_matchState == 6) {
         if (CTeam.s_ctrMatchState > 40) {
            drawInterfaceArrow();
         } else {
            return;
         }
      } else if (CTeam.s_ctrMatchState > 240) {
         drawInterfaceArrow();
      } else {
         return;
      }

      drawInfoSplashBg(336, 65, 35, 3, 8355711);
      if (s_placeSplashLine > 9 && s_placeSplashLine < 30) {
         if (s_lastSubsLeft == s_subsLeft) {
            drawStringLines(s_reporterStr, 65, 341, 17, 1, 0, 0, -1);
         } else {
            // Splash frames 10-16 show phase 3 and frames 17-29 show phase 0.
            drawChangePlayerInGame(0, s_placeSplashLine < 17 ? 3 : 0);
            // Syncing on the last splash frame means the next panel shows the reporter text again,
            // until another substitution.
            if (s_placeSplashLine == 29 && s_lastSubsLeft != s_subsLeft) {
               s_lastSubsLeft = s_subsLeft;
            }
         }

         drawCoachIcon(5, 318, 0);
         long startTime = System.currentTimeMillis();

         // busy-wait for about 100 ms
         while(System.currentTimeMillis() - startTime < 100L) {
            Thread.yield();
         }
      }

   }


   public static void drawChangePlayerInGame(int teamIndex, int phase) {
      g.setClip(0, 0, 352, 416);
      drawFormationBg(18, 78, 316, 156);
      g.setClip(0, 0, 352, 416);
      g.setColor(16777215);
      int fieldHeight = 156;
      int centerX = 176;
      int boxX = 126;
      int boxY = 197;
      int boxWidth = 100;
      int boxHeight = 37;
      int arcSize = 52;
      int arcX = 150;
      int arcY = 52;
      g.drawRect(boxX, boxY, boxWidth, boxHeight);
      g.drawArc(arcX, arcY, arcSize, arcSize, 180, 180);
      boolean substituted = false;
      // Index 0 is outside the loop and is always drawn at the bottom centre.
      drawPlayPoint(centerX, 78 + fieldHeight - 10, 0, false);

      for(int playerIndex = 1; playerIndex < 11; ++playerIndex) {
         CPlayer player = CTeam.s_teams[0].m_players[playerIndex];
         int gridX;
         if (player.m_role == 3) {
            // Attackers use their attack grid shifted back 6 columns, role 2 uses the formation
            // grid, and all others use the defend grid.
            gridX = player.m_attackGridX - 6;
         } else if (player.m_role == 2) {
            gridX = player.m_formationGridX;
         } else {
            gridX = player.m_defendGridX;
         }

         // A larger gridX moves the point up. gridX 0 sits 15 px above the field's vertical
         // middle, and gridX 11 lifts it by 352 * 156 / 1056 = 52 px more.
         int offsetY = (gridX << 5) * fieldHeight / 1056;
         // gridY spreads across the 316 px field width starting from x 175. For example, gridY 10
         // gives 320 * 316 / 672 = 150, so x is 325.
         int pointX = (player.m_formationGridY << 5) * 316 / 672 - 1 + 158 + 18;
         int pointY = fieldHeight - (offsetY + 15 + fieldHeight / 2) + 78;
         substituted = false;

         for(int subIndex = 0; subIndex < s_lastSubsLeft - s_subsLeft; ++subIndex) {
            // s_subsPair has two halves of three entries, 0-2 and 3-5. Entries from 3 -
            // s_lastSubsLeft onward are the substitutions made since the last sync. Only the first
            // half is checked here.
            substituted = s_subsPair[subIndex + 3 - s_lastSubsLeft] == playerIndex;
            if (substituted) {
               break;
            }
         }

         drawPlayPoint(pointX, pointY, player.m_role, substituted);
      }

      drawFlagInMatch(teamIndex, 65, 343);
      g.setColor(13421772);

      for(int row = 0; row < s_lastSubsLeft - s_subsLeft; ++row) {
         g.setColor(phase == 3 ? 13421772 : 10066329);
         g.setClip(65, 336, 287, 73);
         g.fillRect(83, 339 + 19 * row, 155, 18);
         g.setColor(phase == 3 ? 39168 : 16737792);
         g.fillTriangle(225, 356 + 19 * row - (phase == 3 ? 0 : 5), 234, 356 + 19 * row - (phase == 3 ? 0 : 5), 229, 356 + 19 * row - (phase == 3 ? 5 : 0));
         // Phase 3 reads the second half of s_subsPair and phase 0 the first. A player record is
         // 10 bytes at 10 * (team * 16 + player) in s_playerData, and byte 7 selects the text
         // after index 105.
         drawImageString(g, s_texts[105 + s_playerData[10 * (0 * 16 + s_subsPair[row + phase + 3 - s_lastSubsLeft] + 0) + 7]] + "    " + playerName[0][s_subsPair[row + phase + 3 - s_lastSubsLeft]], 89, 343 + 19 * row, 1, 0, phase == 3 ? 2 : 0);
      }

   }


   private static void drawMenuBox(int x, int y, int width, int height) {
      g.setClip(0, 0, 352, 416);
      g.setColor(16777215);
      g.drawLine(x, y + 2, x, y + height - 3);
      g.drawLine(x + width - 1, y + 2, x + width - 1, y + height - 3);
      g.drawLine(x + 2, y, x + width - 3, y);
      g.drawLine(x + 2, y + height - 1, x + width - 3, y + height - 1);
      g.drawLine(x + 1, y + 1, x + 1, y + 1);
      g.drawLine(x + width - 2, y + 1, x + width - 2, y + 1);
      g.drawLine(x + 1, y + height - 2, x + 1, y + height - 2);
      g.drawLine(x + width - 2, y + height - 2, x + width - 2, y + height - 2);
   }


   private static void drawMenuSelectList(int x, int y, int width, int rows, int boxOffset, int boxWidth, boolean drawBoxes, boolean striped) {
      g.setClip(0, 0, 352, 416);
      g.setColor(16777215);
      s_menuSelectListTextTop = y + 2;
      g.setColor(5592405);
      g.fillRect(x + 1, y + 1, width - 1, 28 * rows - 1);
      if (striped) {
         for(int row = 1; row < rows; row += 2) {
            g.setColor(3355443);
            g.fillRect(x + 1, y + 1 + 28 * row, width - 1, 28);
         }
      }

      g.setColor(16777215);
      g.drawRect(x, y, width, 28 * rows);
      g.setColor(0);
      g.drawLine(x + 1, y + 28 * rows + 1, x + width, y + 28 * rows + 1);
      g.drawLine(x + width + 1, y + 1, x + width + 1, y + 28 * rows + 1);
      g.setColor(16777215);
      g.drawRect(x, y + 28 * s_selectedIndex, width, 28);
      g.setColor(15425025);
      g.drawRect(x + 1, y + 28 * s_selectedIndex + 1, width - 2, 26);
      g.setColor(16752128);
      g.fillRect(x + 2, y + 28 * s_selectedIndex + 2, width - 3, 25);
      if (drawBoxes) {
         for(int row = 0; row < rows; ++row) {
            // In menu 120 only the first three rows get boxes, and only the first row when there
            // are two rows.
            if (menuStatus != 120 || row <= 2 && (rows != 2 || row <= 0)) {
               g.setColor(16777215);
               g.fillRect(x + boxOffset, y + 2 + 28 * row + 1 - 1 + 2, boxWidth, 21);
               g.setColor(0);
               g.drawLine(x + boxOffset, y + 2 + 28 * row + 1 - 1 + 2, x + boxOffset, y + 2 + 28 * row + 1 - 1 + 21 - 3 + 2);
               g.drawLine(x + boxOffset, y + 2 + 28 * row + 1 - 1 + 2, x + boxOffset + boxWidth - 1, y + 2 + 28 * row + 1 - 1 + 2);
            }
         }
      }

   }


   private static void drawMenuCourt(int x, int y) {
      g.setClip(0, 0, 352, 416);

      int offsetY;
      for(int stripe = 0; stripe < 7; ++stripe) {
         g.setColor(COLOR_MENU_COURT[stripe % 2]);
         // Seven stripes of 63 / 7 = 9 px fill the 63 px court exactly.
         g.fillRect(x, y + stripe * 63 / 7, 113, 9);
      }

      g.setColor(16777215);
      g.drawRect(x, y, 113, 63);
      g.drawLine(x + 56, y, x + 56, y + 63);
      g.drawRect(x, y + 19, 13, 24);
      g.drawRect(x + 113 - 13, y + 19, 13, 24);
      g.drawArc(x + 56 - 13, y + 31 - 13, 26, 26, 0, 360);

      for(int playerIndex = 0; playerIndex < 11; ++playerIndex) {
         int offsetX;
         int action;
         if (playerIndex == 0) {
            action = 16;
            offsetY = 0;
            // Index 0 is fixed 55 px left of the centre, on the left edge of the court.
            offsetX = -55;
         } else {
            CPlayer player = CTeam.s_teams[0].m_players[playerIndex];
            int gridX = player.m_formationGridX;
            if (player.m_role == 3) {
               action = 17;
            } else if (player.m_role == 2) {
               action = 18;
            } else {
               action = 16;
            }

            // Offsets are measured from the court centre (56, 31). For example, gridX 16 gives 512
            // * 113 / 1056 = 54, and gridY 10 gives 320 * 63 / 672 = 30.
            offsetX = (gridX << 5) * 113 / 1056;
            offsetY = (player.m_formationGridY << 5) * 63 / 672;
         }

         // The 3 by 3 clip lets only a dot of the animation frame show.
         g.setClip(offsetX - 1 + 56 + x, offsetY - 1 + 31 + y, 3, 3);
         // In menu 105 the highlighted player animates with action 19, and the player already
         // picked shows action 20.
         if (playerIndex == s_selectedIndex && menuStatus == 105) {
            Actor.s_arrow2.setAction(19, false);
            Actor.s_arrow2.nextFrame();
            Actor.s_arrow2.m_anim.draw(g, offsetX + 56 + x, offsetY + 31 + y + 2, false, false, Actor.s_arrow2.m_frameIndex, 0);
         } else if (playerIndex == s_menuSelectPlayerID && menuStatus == 105) {
            Actor.s_arrow3.setAction(20, false);
            Actor.s_arrow3.m_anim.draw(g, offsetX + 56 + x, offsetY + 31 + y + 2, false, false, Actor.s_arrow3.m_frameIndex, 0);
         } else {
            Actor.s_arrow3.setAction(action, false);
            Actor.s_arrow3.m_anim.draw(g, offsetX + 56 + x, offsetY + 31 + y + 2, false, false, Actor.s_arrow3.m_frameIndex, 0);
         }
      }

      // Menus 107 and 109 show only the eleven on the court, with no bench.
      if (menuStatus == 107 || menuStatus == 109) {
         return;
      }

      // substitutes on the bench
      for(int benchIndex = 11; benchIndex < 16; ++benchIndex) {
         // The bench row sits at a fixed screen position, independent of x and y.
         g.setClip(253 + (benchIndex - 11) * 5, 203, 3, 3);
         if (benchIndex == s_selectedIndex && menuStatus == 105) {
            Actor.s_arrow2.setAction(19, false);
            Actor.s_arrow2.nextFrame();
            Actor.s_arrow2.m_anim.draw(g, 253 + (benchIndex - 11) * 5, 205, false, false, Actor.s_arrow2.m_frameIndex, 0);
         } else if (benchIndex == s_menuSelectPlayerID && menuStatus == 105) {
            Actor.s_arrow3.setAction(20, false);
            Actor.s_arrow3.m_anim.draw(g, 253 + (benchIndex - 11) * 5, 205, false, false, Actor.s_arrow3.m_frameIndex, 0);
         } else {
            // The bench role comes from byte 7 of team 0's 10-byte record.
            byte role = s_playerData[0 + benchIndex * 10 + 7];
            int action;
            if (role == 3) {
               action = 17;
            } else if (role == 2) {
               action = 18;
            } else {
               action = 16;
            }

            Actor.s_arrow3.setAction(action, false);
            Actor.s_arrow3.m_anim.draw(g, 253 + (benchIndex - 11) * 5, 205, false, false, Actor.s_arrow3.m_frameIndex, 0);
         }
      }

   }


   private static void drawMenuSlotRGB(int x, int y, int type, int count) {
      int startColor = 255;
      int colorStep = 6144;
      if (type != 0) {
         startColor = 16776960;
         colorStep = -6144;
      }

      // The clip fits 10 slots of 6 px; any further slots are cut off.
      g.setClip(x - 1, y - 1, 63, 9);
      g.setColor(0);
      g.fillRect(x, y, 61, 7);

      for(int slot = 0; slot < count; ++slot) {
         // Type 0 starts at 255 and adds 6144 (24 in the green byte) per slot. Other types start
         // at 16776960 and subtract it.
         g.setColor(startColor + slot * colorStep);
         g.fillRect(x + slot * 6, y, 6, 7);
         g.setColor(0);
         g.drawRect(x + slot * 6, y, 6, 6);
      }

      g.setColor(16777215);
      g.drawRect(x - 1, y - 1, 62, 8);
   }


   public static void drawSelectListBg(Graphics graphics, int x, int y, int count, int selected, int textBase, int textOffset) {
      int item;
      // In menu 101 exactly seven items from s_menuBegin are drawn whatever count is, so s_texts
      // must reach textBase + s_menuBegin + 6.
      for(item = 0 + (menuStatus == 101 ? s_menuBegin : 0); item < (menuStatus == 101 ? s_menuBegin + 7 : count); item++) {
         graphics.setClip(x, y, 223, 29);
         // img_menuButton stacks two 29 px bands. The top band is for the selected item and the
         // lower one for the rest.
         graphics.drawImage(img_menuButton, x - 18, y - (selected != item ? 29 : 0), 0);
         if (selected == item) {
            graphics.setClip(x - 8 - s_arrowFlop, y, 18, 29);
            graphics.drawImage(img_menuButton, x - 8 - s_arrowFlop, y, 0);
            // Advances once per drawn selected item, cycling 0 to 3 to shift the arrow and the
            // badge.
            s_arrowFlop = s_arrowFlop < 3 ? ++s_arrowFlop : 0;
         }

         // Item 8 of menu 101 shows the badge until s_wasMoreGame is set, and always uses text
         // style 1.
         boolean isMoreGames = menuStatus == 101 && item == 8;
         if (isMoreGames && !s_wasMoreGame) {
            graphics.setClip(x + 223 + s_arrowFlop, y + 7 + 1, 27, 12);
            graphics.drawImage(img_menuNew, x + 223 + s_arrowFlop, y + 7 + 1, 0);
         }

         drawImageString(graphics, s_texts[textBase + item], x + textOffset, y + (selected != item ? 5 : 8), 1, 0, isMoreGames ? 1 : (selected == item ? 2 : 0));
         y += 35;
      }

   }


   public static void drawMenuTopandBottom(Graphics graphics, String title) {
      graphics.setClip(0, 0, 352, 63);
      graphics.setColor(1717547);
      graphics.fillRect(0, 0, 352, 41);
      graphics.fillRect(0, 41, 21, 6 + 1);
      graphics.fillTriangle(21, 41 + 6, 21, 41, 21 + 4, 41);
      graphics.setColor(0);
      graphics.fillRect(0, 41 + 6 + 1, 21, 22);
      graphics.setColor(15425025);
      graphics.drawLine(0, 47, 21, 47);
      graphics.drawLine(25, 39, 20, 47);
      graphics.drawLine(26, 39, 352, 39);
      graphics.setColor(16752128);
      graphics.drawLine(0, 48, 20, 48);
      graphics.drawLine(24, 41, 21, 47);
      graphics.drawLine(25, 40, 352, 40);
      // drawMenuBottom draws on the static g, not on graphics.
      drawMenuBottom();
   }


   public static void drawMenuBottom() {
      g.setClip(0, 390, 352, 52);
      g.setColor(937293);
      boolean extendLeft = menuStatus == 114;
      // Menu 114 lengthens both stripes by 15 px; menu 134 lengthens only the right one.
      boolean extendRight = menuStatus == 114 || menuStatus == 134;

      for(int line = 0; line < 3; ++line) {
         g.drawLine(0, 390 + line, 78 + line + (extendLeft ? 15 : 0), 390 + line);
         g.drawLine(352, 390 + line, 274 - line - (extendRight ? 15 : 0), 390 + line);
      }

      g.fillRect(0, 393, 352, 23);
   }


   public static void drawPolygon(Graphics graphics, int[] xs, int[] ys, int count) {
      for(int point = 0; point < count; ++point) {
         // The last point joins back to point 0. A count of 0 draws nothing.
         graphics.drawLine(xs[point], ys[point], xs[point < count - 1 ? point + 1 : 0], ys[point < count - 1 ? point + 1 : 0]);
      }

   }


   public static void drawGrayRect(int x, int y, int width, int height, int color, int shadowSide) {
      // The clip is widened to fit the shadow lines. shadowSide 0 draws left and bottom, 1 draws
      // right and bottom, and other values draw none. The full-screen clip is restored at the end.
      g.setClip(x - 1, y - 1, width + 3, height + 5);
      g.setColor(color);
      g.fillRect(x, y, width, height);
      g.setColor(16777215);
      g.drawRect(x, y, width, height);
      g.setColor(0);
      if (shadowSide == 0) {
         g.drawLine(x - 1, y + 1, x - 1, y + height);
         g.drawLine(x - 1, y + height + 1, x + width - 1, y + height + 1);
      }

      if (shadowSide == 1) {
         g.drawLine(x + width + 1, y + 1, x + width + 1, y + height);
         g.drawLine(x + 1, y + height + 1, x + width + 1, y + height + 1);
      }

      g.setClip(0, 0, 352, 416);
   }


   public static void drawAttributeBg(byte flags, int centerX, int centerY, int size, boolean alternate) {
      // Flag bits 1, 2, 4 and 8 mark top, left, bottom and right. A set bit draws text style 1 and
      // a clear bit style 2. alternate changes the top and left labels.
      drawImageString(g, s_texts[61 + (alternate ? 2 : 0)], centerX, centerY - size - 13, 1, 1, (flags & 1) == 0 ? 2 : 1);
      drawImageString(g, s_texts[60 + (alternate ? 0 : 4)], centerX - size - 3, centerY - 1, 1, 2, (flags & 2) == 0 ? 2 : 1);
      drawImageString(g, s_texts[62], centerX, centerY + size + 4, 1, 1, (flags & 4) == 0 ? 2 : 1);
      drawImageString(g, s_texts[59], centerX + size + 4, centerY - 1, 1, 0, (flags & 8) == 0 ? 2 : 1);
      g.setColor(16777215);
      g.setClip(0, 0, 352, 416);
      g.fillTriangle(centerX, centerY - size, centerX, centerY + size, centerX - size, centerY);
      g.fillTriangle(centerX, centerY - size, centerX, centerY + size, centerX + size, centerY);
      g.setColor(0);
      g.drawLine(centerX + 1, centerY - size, centerX + size + 1, centerY);
      g.drawLine(centerX + 1, centerY + size, centerX + size + 1, centerY);
   }


   public static void drawAttribute(int x, int y, int right, int left, int down, int up, boolean highlight, boolean overlap) {
      s_pointArrayX[0] = x;
      s_pointArrayY[0] = y - up;
      s_pointArrayX[1] = x + right;
      s_pointArrayY[1] = y;
      s_pointArrayX[2] = x;
      s_pointArrayY[2] = y + down;
      s_pointArrayX[3] = x - left;
      s_pointArrayY[3] = y;
      g.setColor(highlight ? 39423 : 16764057);
      g.setColor(overlap ? 6773877 : (highlight ? 39423 : 16764057));
      g.fillTriangle(s_pointArrayX[0], s_pointArrayY[0], s_pointArrayX[1], s_pointArrayY[1], s_pointArrayX[3], s_pointArrayY[3]);
      g.fillTriangle(s_pointArrayX[2], s_pointArrayY[2], s_pointArrayX[1], s_pointArrayY[1], s_pointArrayX[3], s_pointArrayY[3]);
      g.setColor(highlight ? 255 : 16750848);
      g.setColor(overlap ? 6698527 : (highlight ? 255 : 16750848));
      drawPolygon(g, s_pointArrayX, s_pointArrayY, 4);
   }


   public static void fillOverlapArea(int x, int y, int width1, int height1, int width2, int height2) {
      g.setColor(6773877);
      g.fillTriangle(x, y, x + (abs(width1) < abs(width2) ? width1 : width2), y, x, y + (abs(height1) < abs(height2) ? height1 : height2));
      // When one shape is narrower but taller than the other, their edges cross, so a second
      // triangle is filled up to the crossing point.
      if (abs(width1) < abs(width2) && abs(height1) > abs(height2) || abs(width1) > abs(width2) && abs(height1) < abs(height2)) {
         g.fillTriangle(x + getAcrossX(width1, height1, width2, height2), y + getAcrossY(width1, height1, width2, height2), x + (abs(width1) < abs(width2) ? width1 : width2), y, x, y + (abs(height1) < abs(height2) ? height1 : height2));
         g.setColor(abs(width1) < abs(width2) ? 255 : 6698527);
         g.drawLine(x + getAcrossX(width1, height1, width2, height2), y + getAcrossY(width1, height1, width2, height2), x + (abs(width1) < abs(width2) ? width1 : width2), y);
         g.setColor(abs(width1) > abs(width2) ? 255 : 6698527);
         g.drawLine(x + getAcrossX(width1, height1, width2, height2), y + getAcrossY(width1, height1, width2, height2), x, y + (abs(height1) < abs(height2) ? height1 : height2));
      } else {
         // This is true only when both widths are equal in magnitude; the edge colour then follows
         // the heights.
         if (abs(width1) >= abs(width2) && abs(width1) <= abs(width2)) {
            g.setColor(abs(height1) < abs(height2) ? 255 : 6698527);
            g.drawLine(x + (abs(width1) < abs(width2) ? width1 : width2), y, x, y + (abs(height1) < abs(height2) ? height1 : height2));
         } else {
            g.setColor(abs(width1) < abs(width2) ? 255 : 6698527);
            g.drawLine(x + (abs(width1) < abs(width2) ? width1 : width2), y, x, y + (abs(height1) < abs(height2) ? height1 : height2));
         }
      }

   }


   public static int abs(int value) {
      // Integer.MIN_VALUE has no positive counterpart and comes back negative.
      return value < 0 ? -value : value;
   }


   public static void drawSelectBar(Graphics graphics, int x, int y, int width, int height) {
      graphics.setColor(16751166);
      graphics.fillRect(x, y, width, height);
      graphics.setColor(16777215);
      graphics.drawRect(x, y, width - 1, height - 1);
      graphics.setColor(15425025);
      graphics.drawRect(x + 1, y + 1, width - 3, height - 3);
   }


   public static void drawReportSplashLine(int targetWidth, int lineY, int startFrame, int inFrames, int outStart) {
      // Let d = s_placeSplashLine - startFrame. For d from 0 to inFrames the line slides in from
      // the right. At d == inFrames + 2, s_comblineW is reset to targetWidth. From outStart to
      // outStart + inFrames the line slides back out to the right. s_comblineW must be 0 before
      // the first in-frame, so the line starts at the right edge.
      if (s_placeSplashLine - startFrame < inFrames + 1 && s_placeSplashLine - startFrame >= 0) {
         g.setClip(0, lineY - 1, 352, 2);
         g.setColor(16777215);
         g.drawLine(352 - s_comblineW, lineY, 352 - s_comblineW + 70, lineY);
         if (352 - s_comblineW - 1 > targetWidth) {
            // The shift binds looser than the minus, so each step is (352 - targetWidth) / 2; with
            // targetWidth 200 the line moves 76 px per frame.
            s_comblineW += 352 - targetWidth >> 1;
         }
      } else if (s_placeSplashLine - startFrame <= inFrames + 1 || s_placeSplashLine - startFrame >= inFrames + 3) {
         if (s_placeSplashLine - startFrame < inFrames + outStart + 1 && s_placeSplashLine - startFrame >= outStart) {
            g.setClip(0, lineY - 1, 352, 2);
            g.setColor(16777215);
            g.drawLine(s_comblineW, lineY, s_comblineW + 70, lineY);
            if (s_comblineW < 352) {
               s_comblineW += 352 - targetWidth >> 1;
            }
         }
      } else {
         s_comblineW = targetWidth;
      }

      // Every call advances the shared splash counter, so it counts calls to this method, not
      // screen refreshes.
      ++s_placeSplashLine;
   }


   /**
    * A larger scroll moves the text up.
    */
   public static void drawScollString(int scroll, int x, int y, String text) {
      drawImageString(g, text, x, y - scroll, 1, 0, 0);
   }


    public  static void drawInfoSplashBg(int nPos, int h, int awayLen, int bottom, int pool) {//绘制进场动画背景
        int mask = h >> 3;// h/8
	    int mid = h / 2;
	    int right = 352;
	    g.setClip(0, nPos, right, h + 1);
	    g.setColor(0xFFFFFF);
	    int fw = 36;
	    if (s_placeSplashLine < awayLen) {
		    // Before awayLen, two lines grow from opposite edges at 36 px a frame; after that a
		    // single middle line remains.
		    g.drawLine(0, nPos + s_comblineH, s_placeSplashLine*fw, nPos + s_comblineH);
		    g.drawLine(right - s_placeSplashLine *fw  , nPos + h - s_comblineH, right, nPos + h - s_comblineH);
	    } else {
		    g.drawLine(s_comblineW, nPos + mid, right, nPos + mid);
	    }
	    if (s_placeSplashLine > 9) {
		    g.setColor(pool);
		    g.fillRect(0, nPos + 1 + s_comblineH, right, h - 1 - s_comblineH * 2);

		    // In the five frames before awayLen, the band narrows by h/8 at top and bottom. Past
		    // awayLen, the middle line loses 176 px a frame and is gone after two frames.
		    if (s_placeSplashLine > awayLen - 6 && s_placeSplashLine < awayLen) {
			    s_comblineH += mask;
		    }
		    if (s_placeSplashLine > awayLen)
		    {
			    s_comblineW += right >> 1;
		    }
	    }
		    ++s_placeSplashLine;
    }


    public static void drawFormationBg(int startX, int startY, int wwid, int hihi) {	//绘制阵型界面背景
        int x = startX;
        int y = startY;
        int w = wwid;
        int h = hihi;

        if (img_menuNet != null) {
            int i;
            g.setClip(x, y, w, h);
            for (i = y; i < w; i += 12) {
                g.drawImage(img_menuNet, 0, i, 0);
                g.drawImage(img_menuNet, (352) >> 1, i, 0);
            }
        }

        // drawRect covers w + 1 by h + 1 pixels, so the clip is widened by one to keep the right
        // and bottom edges.
        g.setClip(x, y, w + 1, h + 1);
        g.setColor(0xffffff);
        g.drawRect(x, y, w, h);
    }


    public static void drawBgMoive() { //菜单动画进场
	    int rect = 420;
	    g.setColor(0xFFFFFF);
	    g.setClip(0, 0, 352, 416);
	    g.fillRect(0, 52, 352, 416);
	    //导言画面
	    for (int j = 0; j < 2; j++) {
		    if (j == 0&& s_bgMoivePosi >352) {
		    	continue;
		    }
		    g.drawImage(img_menuBg, s_bgMoivePosi - rect * j, 107, 0);
	    }

	    if (menuStatus == 128) { //绘制晋级国家
		    for (int k = 0; k < 2; k++) {
			    if (k == 0&& s_bgMoivePosi  >352) {//叠加，只有一个画面出现完后，在画面
			    	continue;
			    }
			    drawPromotionCountry(s_clLevel, s_bgMoivePosi - rect * k);
		    }
	    } else {//在其他面板的话 简单的绘制国旗效果

		    // Adding 257 raises green and blue by one each frame: 0xFFAAAA reaches 0xFFFFFF after
		    // 85 frames and then stays there.
		    s_colorAdd = s_colorAdd < 16777215 ? s_colorAdd + 257: 16777215;//渐变成纯白
		    for (int m = 0; m < 2; m++) {
			    if (m == 0 && s_bgMoivePosi >352) {
			    	continue;
			    }
			    drawCircleRect(s_bgMoivePosi - m*rect + COUNTRY_POSITION[s_countryId][0], 107 + COUNTRY_POSITION[s_countryId][1], s_colorAdd, s_circleTick, s_radisRect);
			    g.setColor(0xffffff);
			    g.fillRect(s_bgMoivePosi - m*rect + COUNTRY_POSITION[s_countryId][0] - 2, 107 + COUNTRY_POSITION[s_countryId][1] - 2, 5, 5);
			    g.setColor(s_circleTick % 7 < 5 ? 0xff9999 : 0xffffff);
			    g.fillRect(s_bgMoivePosi - m*rect + COUNTRY_POSITION[s_countryId][0] - 1, 107 + COUNTRY_POSITION[s_countryId][1] - 1, 3, 3);
		    }
		    s_circleTick = s_circleTick == 80 ? 1 : s_circleTick + 1;//转动菱形

		    if (s_radisRect > 70) {
		    	s_radisRect  = 5;
		    	s_colorAdd = 0xFFAAAA;
			    s_countryId = Device.random(0, 47);
		    }
		    s_radisRect += 1;//菱形边长
	    }

	    s_bgMoivePosi += 1;
	    // Two copies 420 px apart scroll right one pixel a frame. At 420 the second copy stands
	    // where the first began, so resetting to 0 loops without a jump.
	    if (s_bgMoivePosi - rect == 0) {
	    	s_bgMoivePosi = 0;
	    }
    }


    public static void drawPromotionCountry(int nType, int startX) { //绘制晋级国家的国旗
	    int prom;
	    // The league shows 32 flags when s_whatCL is 0, otherwise 16. nType 1, 2 and values above
	    // 6 draw nothing.
	    if (nType == 0) {//联赛
		    prom = (s_whatCL == 0) ? 32 : 16;
		    for (int i = 0; i < prom; ++i) {
			    // The human team's flag is skipped while s_bgMoivePosi % 10 < 5, so it blinks
			    // every five frames.
			    if (i != s_humanTeamId || s_bgMoivePosi % 10 >= 5) {
			    	drawMatchFlag(g, s_clIndex[i],  startX - 5  + COUNTRY_POSITION[s_clIndex[i]][0] , 107 + COUNTRY_POSITION[s_clIndex[i]][1]);
			    }
		    }
	    } else if (nType > 2 && nType < 7) {
		    prom = sqr(2, 7 - nType);// 2的7-nType次方
		    for (int i = 0; i < prom; ++i) {//遍历
			    // nType 3..6 shows 16, 8, 4 or 2 teams, read from s_cupFlow at offsets 0, 16, 24
			    // and 28. For example, nType 4 reads s_cupFlow[16..23]. These entries are slots
			    // into s_clIndex, so they are compared with s_humanTeamId, just as the league loop
			    // compares i.
			    if ((s_cupFlow[eliminaiton[nType - 3] + i] != s_humanTeamId) || (s_bgMoivePosi % 10 >= 5)) {
                    if (s_clIndex[s_cupFlow[eliminaiton[nType - 3] + i]] <= 47)
			    	drawMatchFlag(g, s_clIndex[s_cupFlow[eliminaiton[nType - 3] + i]],  startX - 5  + COUNTRY_POSITION[s_clIndex[s_cupFlow[eliminaiton[nType - 3] + i]]][0] , 107 + COUNTRY_POSITION[s_clIndex[s_cupFlow[eliminaiton[nType - 3] + i]]][1]);
		    }
		    }
	    }
    }


    public static void drawCircleRect(int startX, int startY, int rgb, int angle, int drawRadius) {
	    // COS_AND_SIN holds values scaled by 10000 and is read at angle % 8, giving eight
	    // orientations. Each corner is the previous one turned 90 degrees. With radius 10, cos
	    // 10000 and sin 0, the corners sit 10 px left, above, right and below the centre.
	    int x = drawRadius * Device.COS_AND_SIN[angle % 8][0] / 10000;
	    int y = drawRadius * Device.COS_AND_SIN[angle % 8][1] / 10000;
	    Device.s_pointArrayX[0] = startX - x;
	    Device.s_pointArrayY[0] = startY - y;
	    Device.s_pointArrayX[1] = startX + y;
	    Device.s_pointArrayY[1] = startY - x;
	    Device.s_pointArrayX[2] = startX + x;
	    Device.s_pointArrayY[2] = startY + y;
	    Device.s_pointArrayX[3] = startX - y;
	    Device.s_pointArrayY[3] = startY + x;
	    g.setColor(rgb);
	    Device.drawPolygon(g, Device.s_pointArrayX, Device.s_pointArrayY, 4);		//绘制四边形
    }

    public static void drawGameOver() {

	    ++s_placeSplashLine;
	    g.setColor(0xFFFFFF);
	    g.setClip(0, 0, 352, 416);
	    g.fillRect(0, 0, 352, 416);

	    // The counter rises before s_isStartOver is set. If it is already past 20 when the flag
	    // turns true, the next frame ends the screen at once.
	    if (!s_isStartOver || s_placeSplashLine < 15) {
		    // 52*5/10 is 26 px per step. Frames 5..14 raise s_comblineH on even frames up to 5, so
		    // height reaches 130 and both bars meet at y 206 (76 + 130 and 336 - 130).
		    final int height = s_comblineH * 52*5/10;
		    g.drawImage(Device.img_menuBg, -34, 103, 0);
		    g.setColor(0xFFFFFF);
		    g.fillRect(0, 0, 352, 76 + height);//画白框
		    g.fillRect(0, 336 - height, 352, 80 + height);
		    g.setColor(0xFF9E00);
		    g.drawLine(0, 76 + height, 352, 76 + height);//画框
		    g.drawLine(0, 336 - height, 352, 336 - height);

		    final int space = 0;
		    final int tick = s_placeSplashLine >> 1;
		    // tick changes every second frame and repeats every 40. The two copies sway between
		    // -2..7 and 0..9, slightly apart from each other.
		    int offset = (tick % 20 < 10) ? (tick % 20 - 2) : 22 - (tick  % 20);
		    drawImageString(g,   s_texts[111], 171 + offset, 203, 0, 1, 1);
		    offset = (tick % 20 < 10) ? (tick  % 20) : 20 - (tick  % 20);
		    drawImageString(g,  s_texts[111], 171 + offset, 203, space, 1, 2);
	    }

	    drawImageString(g, s_texts[104],  8, 394,  1, 0, 2);
	    if (!s_isStartOver) {
	    	return;
	    }
	    if (s_placeSplashLine >= 5 && s_placeSplashLine < 15) {
		    if (s_placeSplashLine % 2 == 0) {
		    	++s_comblineH;
		    }
	    }
	    if (s_placeSplashLine > 14 && s_placeSplashLine < 20) {
		    g.setColor(0xFF9E00);
		    // Frames 15..19 sweep the line across y 206 at 70 px a frame, 350 px in all.
		    g.drawLine(0 + s_comblineW, 206, 352, 206);//扫描白框的线
		    s_comblineW += 70;
	    }
	    if (s_placeSplashLine > 20) {
	    	endGameOver();
	    }


    }


    public static void endGameOver() {	//游戏失败
	    Device.setMenuStatus(101);
	    s_clLevel = 0;
	    splashVarToZero();
	    s_isStartOver = false;
    }



    public static void drawCupBegin(String strLable) {
	    final int len = strLable.length();
	    int index = 0;
	    int workIndex = 0;
	    int lineCount = 1;
	    
	    //统计'^'分隔的行数
	    while (index < len) {
		    workIndex = strLable.indexOf('^', index);
		    if (workIndex == -1) {
		    	workIndex = len;
		    } else {
		    	lineCount++;
		    }
		    index = workIndex + 1;
	    }

	    index = 0;
	    ++s_placeSplashLine;
	    g.setColor(0xFFFFFF);
	    g.setClip(0, 0, 352, 416);
	    g.fillRect(0, 0, 352, 416);

	    int height = s_comblineH * 52*5/10;
	    
	    g.drawImage(Device.img_menuBg, -34, 103, 0);
	    g.setColor(0xFFFFFF);
	    g.fillRect(0, 0, 352, 46 + height);
	    g.fillRect(0, 336 - height + 40,  352, 80 + height + 40);
	    g.setColor(0xFF9E00);
	    g.drawLine(352 - s_comblineW, 46 + height, 352, 46 + height);
	    g.drawLine(0, 336 - height + 40, s_comblineW, 336 -height + 40);
	    if (s_placeSplashLine > 6) {
		    int index1 = ((s_isGoFor2006) ? 4 : ((s_matchMode == 1) ? s_cupSubMode : 5 + s_whatCL) );
		    // The shift binds looser than the minus, so y is (416 - CUP_H) / 2 and the cup is
		    // centred vertically. index1 is 4 for the 2006 run, s_cupSubMode in cup mode,
		    // otherwise 5 + s_whatCL. It must stay within the seven entries of CUP_W and CUP_H.
		    drawCup(s_imgCupPals[index1], s_imgCupData[index1], 176, 416 - CUP_H[index1] >> 1,  CUP_W[index1], CUP_H[index1], s_palCupBits[index1], index1, 2, s_palLen[index1]);
		    g.setColor(0xFFFFFF);
		    final int tick = (s_placeSplashLine >> 1) % 20;
		    int offset = (tick < 10) ? (tick - 2) : (22 - tick);
		    // Both calls centre the block of 30 px lines on y 208. With two lines the top is 208 -
		    // (30 + 22) / 2 = 182.
		    drawStringLines(strLable, 171 + offset, 208 - ((((lineCount - 1) * 30) + CHAR_H[0]) >> 1), 30, 1, 1, 1, -1);
		    offset = (tick < 10) ? tick : (20 - tick);
		    drawStringLines(strLable, 171 + offset, 208 - ((((lineCount) * 30) - 30+ CHAR_H[0]) >> 1), 30, 1, 1, 2, -1);
	    }
	    g.setClip(0, 394, 352, 9);
	    drawImageString(g,  s_texts[141], 8, 394,  1, 0, 2);
	    // Frames 1..5 grow the lines by 70 px each. Frames 7..9 raise s_comblineH to 3, which puts
	    // the bars at y 124 and 298.
	    if (s_placeSplashLine < 6) {
	    	s_comblineW += 70;
	    }
	    if (s_placeSplashLine > 6 && s_placeSplashLine < 10) {
	        ++s_comblineH;
	    }
    }

    public static void drawChampion() {
	    ++s_placeSplashLine;
	    fillScreen(0xFFFFFF);
	    if (!s_isStartOver || s_placeSplashLine < 964) {
		    final int height = s_comblineH * 52*5/10;
		    //主界面 图片显示
		    g.drawImage(img_menuBg, 0, 78, 0);

		    if (s_isStartOver && s_placeSplashLine >= 18) {
			    g.setColor(0xFFFFFF);
			    g.fillRect(0, 76, 352, 260);
			    int index1 = ((s_isGoFor2006) ? 4 : ((s_matchMode == 1) ? s_cupSubMode : 5 + s_whatCL) );
			    drawCup(s_imgCupPals[index1], s_imgCupData[index1], 176, 416 - CUP_H[index1] >> 1,  CUP_W[index1], CUP_H[index1], s_palCupBits[index1], index1, 2, s_palLen[index1]);
			    // The text scrolls up 4 px a frame from y 336. menuStatus is -1 only while
			    // drawStringLines runs, and is then set to 113.
			    if (s_placeSplashLine > 18 + 32 && s_placeSplashLine < 954) {
				    menuStatus = -1;
				    //滚动显示文字
				    int iLen = drawStringLines(s_texts[162],
						    60,
						    336 - 4 * (s_placeSplashLine - 18 - 32),
						    15, 1, 0, 2, -1);
				    menuStatus = 113;
				    // Once the text's bottom edge (top plus lines of FONT_HEIGHT + 4) passes above
				    // y 66, the counter jumps to 954 to start the closing bars.
				    if ((336 - ((s_placeSplashLine - 18 - 32) << 2) + iLen * (FONT_HEIGHT + 4)) < 66) {
					    s_placeSplashLine = 954;
				    }
			    }
		    }
		    else {
			    for (int i = 0; i < 260; i += 3) {
				    // After the start, the grid line thickness cycles through 1, 2 and 3 px,
				    // changing every six frames.
				    for (int iii = 0; iii <= (s_isStartOver ? ((s_placeSplashLine / 6) % 3) : 0); ++iii) {
				    	g.drawLine(0, 76 + i + iii, 416, 76 + i + iii);
				    }
			    }//画横线
			    for (int j = 0; j < 416; j += 3) {
				    for (int jjj = 0; jjj <= (s_isStartOver ? ((s_placeSplashLine / 6) % 3) : 0); ++jjj) {
				    	g.drawLine(0 + j + jjj, 76, 0 + j + jjj, 336);
				    }
			    }//画竖线

			    if (s_isStartOver) {
				    int index1 = ((s_isGoFor2006) ? 4 : ((s_matchMode == 1) ? s_cupSubMode : 5 + s_whatCL) );
				    drawCup(s_imgCupPals[index1], s_imgCupData[index1], 176, 416 - CUP_H[index1] >> 1,  CUP_W[index1], CUP_H[index1], s_palCupBits[index1], index1, 2, s_palLen[index1]);
			    }
			    else {
				    int index1 = ((s_isGoFor2006) ? 4 : ((s_matchMode == 1) ? s_cupSubMode : 5 + s_whatCL) );
				    drawCup(s_imgCupPals[index1], s_imgCupData[index1], 176, 416 - CUP_H[index1] >> 1,  CUP_W[index1], CUP_H[index1], s_palCupBits[index1], index1, 0, s_palLen[index1]);
			    }
		    }
		    g.setClip(0, 76, 352, 260);
		    drawSnow();
		    g.setColor(0xFFFFFF);
		    if (!s_isStartOver || s_placeSplashLine < 278) {
			    int i = (s_placeSplashLine >> 1) % 14;
			    if (!s_isStartOver && s_placeSplashLine < 9) {
				    // Below frame 9, one more letter settles every third frame while the next one
				    // is drawn at x 294 or 236. s_texts[160] needs at least three characters here.
				    i = (s_placeSplashLine - 0) / 1;
				    g.setClip(0, 203, 352, CHAR_H[0]);
				    if (((i + 1) / 3) > 0) {
						drawImageString(g, s_texts[160].substring(0, (i + 1) / 3), 176, 203, 0, 1, 1);
				    }
				    g.setClip(0, 203, 352, CHAR_H[0]);
				    if (i % 3 != 2) {
						drawImageString(g, s_texts[160].substring(0 + (i / 3), 1 + (i / 3)),
								352 - 58 * (1 + ((s_placeSplashLine - 0) / 1) % 3), 203, 0, 1, 1);
				    }
			    } else {
				    g.setClip(0, 203, 352, CHAR_H[0]);
				    final int offset = s_isStartOver ? 0  - 58
								    * s_placeSplashLine  : (i < 7 ? (i - 1) : (16 - i));
				    drawImageString(g, s_texts[160], 173 + offset, 203, 0,  1, 2);

				    g.setClip(0, 203, 352, CHAR_H[0]);
				    final int offset1 = s_isStartOver ? (1 - 58 * s_placeSplashLine) : (i < 7 ? (i + 1) : (15 - i));
				    drawImageString(g, s_texts[160], 173 + offset1, 203, 0, 1, 2);
				    g.setClip(0, 203, 352, CHAR_H[0]);
				    final int offset2 = s_isStartOver ? 0 - 58 * s_placeSplashLine : (i < 7 ? (i) : (14 - i));
				    drawImageString(g, s_texts[160], 173 + offset2, 203, 0,  1, 1);
			    }
		    }
		    g.setColor(0xFFFFFF);
		    g.setClip(0, 0, 352, 416);
		    g.fillRect(0, 0, 352, 76 + height);
		    g.fillRect(0, 336 - height, 352, 80 + height);
		    g.setColor(0xFF9E00);
		    g.drawLine(0, 76 + height, 352, 76 + height);
		    g.drawLine(0, 336 - height, 352, 336 - height);
		    g.setClip(0, 394, 352, 12);
		    drawImageString(g, s_texts[104], 8, 394,  1, 0, 2);
	    }
	    if (!s_isStartOver) {
	    	return;
	    }

	    // Five even frames in 954..963 close the bars at y 206, as in drawGameOver.
	    if ((s_placeSplashLine >= 954) && (s_placeSplashLine < 964)) {
		    if ((s_placeSplashLine % 2) == 0)
		    	++s_comblineH;
	    }
	    if ((s_placeSplashLine >= 964) && (s_placeSplashLine < 999)) {
		    g.setColor(0xFF9E00);
		    // The clip grows 35 px a frame, revealing s_texts[118] from the left behind the
		    // sweeping line.
		    g.setClip(0, 206 - CHAR_H[0] / 2, 0 + s_comblineW, CHAR_H[0]);
		    drawImageString(g, s_texts[118], 176,  206 - CHAR_H[0] / 2, 0, 1, 1);
		    g.setClip(0, 206 - CHAR_H[0] / 2, 352, CHAR_H[0]);
		    g.drawLine(0 + s_comblineW, 206, 352, 206);
		    s_comblineW += 35;
	    }
	    if (s_placeSplashLine > 999) {
	    	endWin();
	    }
    }


    public static void endWin() {
		boolean unlockTeam = false;
        // Only teams 48..55 are rewards, with bit i of s_teamLockedFlag cleared for team 32 + i.
        // At most one is unlocked per win.
        for (int i = 0x10; i < 0x18; i++) {
            if (isTeamLocked(32 + i)) {
            	s_teamLockedFlag &= (~ (1 << i));
                unlockTeam = true;
                s_reward_unlocked_team_ID = 32 + i;
                loadTeam(1, s_reward_unlocked_team_ID, 0);
				saveLoadTeamLockInfo(true);
                break;
            }
        }
	    updateGallary();		//获赛奖励

	    
	    Device.m_imageData = null;

		if (unlockTeam) {
			// Status 130 shows the reward first, and 125 is kept for afterwards.
			s_menuStatusAfterReward = 125;
			Device.setMenuStatus( 130);
		} else {
			Device.setMenuStatus( 125);
		}
		
	    s_clLevel = 0;
	    s_goFor2006Stage = 0;
        saveLoadCupLeague(true, (s_matchMode == 1) ? "cup_sav" + s_cupSubMode : "league_sav" + s_whatCL);	//存盘

        splashVarToZero();
	    s_isStartOver = false;

    }


    public  static   void splashVarToZero() { //标志位清零
	    s_placeSplashLine = s_comblineW = s_comblineH = 0;
    }


    public  static  String replaceString(String temp,char status,String text) {//替换字符串
	    StringBuffer sb = new StringBuffer(temp);
	    // Only the first occurrence of status is replaced, and without a match the input is
	    // returned unchanged. For example, "Win %" with '%' and "3" gives "Win 3".
	    int index = temp.indexOf(status);
	    if (index != -1) {
	    	sb.deleteCharAt(index);
	    	return sb.insert(index, text).toString();
	    }
	    else {
	    	return temp;
	    }
    }


    public  static   int getAcrossX(int k1, int b1, int k2, int b2){  //求两直线交点(x,y)的x
	    	// Lines are in intercept form x/k + y/b = 1, solved by Cramer's rule. The divisor
	    	// k2*b1 - k1*b2 is zero for parallel lines, and then this throws ArithmeticException.
	    	// Example: k1=4, b1=4, k2=2, b2=8 gives -32 / -24 = 1, truncated from 4/3.
	    	int x = k1*k2*(b1-b2)/(k2*b1-k1*b2);
	    	return x ;
    }


    public  static  int getAcrossY(int k1, int b1, int k2, int b2){	//求两直线交点(x,y)的y
	    	// Same divisor as getAcrossX; the same example gives -64 / -24 = 2, truncated from
	    	// 8/3.
	    	int y = b1*b2*(k2-k1)/(k2*b1-k1*b2);
	    return y;
    }



    /**
     * This draws and handles input for the current menuStatus, once per frame. s_ctrMenu counts
     * frames since entering a state and drives the blinking and first-frame checks.
     */
    private static void drawMenu() {
        int temp;
        switch (menuStatus) {
            case 3: {
                boolean afterMatch = s_whichHalf == 99;
                // The pause menu offers 6 entries during a running match. It offers 4 after the
                // match, in AI modes 2 and 5, or when match state 9 allows ending the match.
                int itemCount = !afterMatch && s_aiMode != 2 && s_aiMode != 5
                        && (CTeam.s_matchState != 9 || !canEndMatch()) ? 6 : 4;
                if (s_updateMenu) {
                    drawBgFast(s_camX, s_camY);
                    drawActors();
                    drawBlackWhenMoive();
                    drawMenuBg(true, true);
                    drawMenuSelectList(60, 135, 234, itemCount, 52, 202, false, true);
                    for (int i = 0; i < itemCount; i++) {
                        // shorter menus skip the two entries that are not offered
                        int textIndex = i;
                        if ((afterMatch || s_aiMode == 2) && textIndex > 0) {
                            textIndex += 2;
                        }
                        drawImageString(g, s_texts[76 + textIndex], 88, s_menuSelectListTextTop + i * 28 + 7, 1, 0,
                                        i == s_selectedIndex ? 2 : 3);
                    }
                }
                drawMenuScrollBar();
                drawMenuFg(s_texts[113], true, true);
                changeSelect(itemCount);
                int item = s_selectedIndex;
                // The index is remapped the same way as the labels, so in the short menu entries
                // 0..3 act as items 0, 3, 4 and 5.
                if ((afterMatch || s_aiMode == 2) && item > 0) {
                    item += 2;
                }
                if (haveKeyPressed(8448)) {
                    if (item == 0) {
                        backGameNeedsDrawn = true;
                        setGameStatus(4);
                        s_isPause = false;
                    } else if (item == 3) {
                        setGameStatus(2);
                        setMenuStatus(120);
                    } else if (item == 4) {
                        s_confirmType = 0;
                        setMenuStatus(124);
                    } else if (item == 5) {
                        s_confirmType = 1;
                        setMenuStatus(124);
                    } else if (item == 1) {
                        setGameStatus(2);
                        setMenuStatus(105);
                    } else if (item == 2) {
                        setGameStatus(2);
                        setMenuStatus(107);
                    }
                    // Break here so the cancel-key check below cannot also act on the frame that
                    // confirmed a choice.
                    break;
                }
                // Key code 4096 resumes play exactly like item 0.
                if (haveKeyPressed(4096)) {
                    backGameNeedsDrawn = true;
                    setGameStatus(4);
                    s_isPause = false;
                }
                break;
            }
            case 5:
                // Manual replay: auto-play is restored and the game is paused again when the
                // player leaves.
                s_autoReplay = false;
                replay();
                g.setColor(255, 0, 0);
                g.drawString(s_texts[77], 0, 0, 0);
                if (haveKeyPressed(256) || haveKeyPressed(8192)) {
                    s_autoReplay = true;
                    setMenuStatus(3);
                    s_isPause = true;
                }
                break;
            case 50: {
                replay();
                if (haveKeyPressed(256)) {
                    s_autoReplay = !s_autoReplay;
                }
                // Replay continues until the exit key is pressed, or until key 256 is pressed on
                // the last frame. Either ends it through the reset below.
                if (!haveKeyPressed(8192) && (s_currIndexOfReplay != s_endIndexOfReplay || !haveKeyPressed(256))) {
                    drawTopBottomBlack(104, false);
                    // Blinks on 5 of every 10 frames.
                    if (s_ctrMenu % 10 < 5) {
                        drawImageString(g, "R", 5, 4, 0, 0, 0);
                    }
                    // Holding the rewind key highlights its arrow and stops auto-play.
                    if (!haveKeyPressed(64) && !haveKeyHold(64)) {
                        g.setColor(0xffffff);
                    } else {
                        g.setColor(251, 207, 2);
                        s_autoReplay = false;
                    }
                    drawImageString(g, "4", 5 + offset, 395, 1, 0, 0);
                    g.setClip(0, 0, 352, 416);
                    g.fillTriangle(20 + offset, 396, 12 + offset, 400, 20 + offset, 404);
                    g.fillRect(20 + offset, 396, 3, 8);
                    g.setColor(0xffffff);
                    g.drawRect(24 + offset, 397, 36, 5);
                    g.setColor(228, 140, 6);
                    // replay frames are kept in a ring buffer of 2580 entries
                    int played = s_currIndexOfReplay - s_startIndexOfReplay;
                    int length = s_endIndexOfReplay - s_startIndexOfReplay;
                    // The replay ring buffer may wrap between start and current frame; for
                    // example, start 2500 and current 20 give 20 + 2580 - 2500 = 100 frames
                    // played.
                    if (played < 0) {
                        played = s_currIndexOfReplay + 2580 - s_startIndexOfReplay;
                    }
                    // A length of zero or less counts as a wrap, so equal start and end give a
                    // full 2580 and the bar never divides by zero.
                    if (length <= 0) {
                        length = s_endIndexOfReplay + 2580 - s_startIndexOfReplay;
                    }
                    // The progress bar is 35 pixels wide at full length; for example, 100 of 200
                    // frames fill 17 pixels.
                    g.fillRect(25 + offset, 398, 35 * played / length, 4);
                    if (!haveKeyPressed(4) && !haveKeyHold(4)) {
                        g.setColor(0xffffff);
                    } else {
                        g.setColor(251, 207, 2);
                        s_autoReplay = false;
                    }
                    g.fillRect(62 + offset, 396, 2, 8);
                    g.fillTriangle(64 + offset, 396, 72 + offset, 400, 64 + offset, 404);
                    drawImageString(g, "6", 75 + offset, 395, 1, 0, 0);
                    // At the end a stop square shows; otherwise blinking pause bars show in auto
                    // mode, or a blinking play triangle in manual mode.
                    if (s_currIndexOfReplay == s_endIndexOfReplay) {
                        g.setColor(0xff0000);
                        g.fillRect(90 + offset, 396, 8, 8);
                    } else if (s_autoReplay) {
                        if (s_ctrMenu % 10 < 5) {
                            g.setColor(0xff0000);
                            g.fillRect(90 + offset, 396, 4, 8);
                            g.fillRect(96 + offset, 396, 4, 8);
                        }
                    } else if (s_ctrMenu % 10 < 5) {
                        g.setColor(0x00ff00);
                        g.fillTriangle(91 + offset, 396, 99 + offset, 400, 91 + offset, 404);
                    }
                    drawImageString(g, "5", 105 + offset, 395, 1, 0, 0);
                    break;
                }
                // Leaving the replay restores auto-play, marks it finished and forces the game
                // background to redraw.
                s_autoReplay = true;
                s_ifUpdateBg = true;
                CTeam.s_replayFinish = true;
                backGameNeedsDrawn = true;
                setGameStatus(4);
                break;
            }
            case 51:
                s_ifUpdateBg = true;
                // The replay restarts from its first stored frame.
                s_currIndexOfReplay = s_startIndexOfReplay;
                setMenuStatus(50);
                break;
            case 52:
                drawReplayPause();
                drawMenuBg(true, true);
                drawMenuSelectList(60, 135, 180, 3, 52, 202, false, true);
                for (int i = 0; i < 3; i++) {
                    // The labels are texts 76, 80 and 81. Entries 1 and 2 set the confirm type
                    // that picks the title text 80 or 81 in case 53.
                    drawImageString(g, s_texts[76 + (i > 0 ? i + 3 : i)], 93, s_menuSelectListTextTop + i * 28 + 7, 1,
                                    0, i == s_selectedIndex ? 2 : 3);
                }
                s_menuScrollStr = s_texts[149];
                drawMenuScrollBar();
                drawMenuFg(s_texts[113], false, true);
                changeSelect(3);
                if (haveKeyPressed(8448)) {
                    if (s_selectedIndex == 0) {
                        drawReplayPause();
                        setMenuStatus(50);
                    } else if (s_selectedIndex == 1) {
                        setMenuStatus(53);
                        s_confirmType = 0;
                    } else if (s_selectedIndex == 2) {
                        setMenuStatus(53);
                        s_confirmType = 1;
                    }
                }
                break;
            case 53:
                drawReplayPause();
                drawMenuBg(true, true);
                drawMenuSelectList(60, 135, 180, 2, 52, 202, false, true);
                for (int i = 0; i < 2; i++) {
                    drawImageString(g, s_texts[109 + i], 176, s_menuSelectListTextTop + i * 28 + 7, 1, 1,
                                    i == s_selectedIndex ? 2 : 3);
                }
                s_menuScrollStr = s_texts[149];
                drawMenuScrollBar();
                drawMenuFg(s_texts[80 + s_confirmType], false, true);
                changeSelect(2);
                if (haveKeyPressed(8448)) {
                    if (s_selectedIndex == 0) {
                        // Type 0 ends the match and redraws one settled frame before returning to
                        // the main menu; type 1 quits.
                        if (s_confirmType == 0) {
                            endMatch();
                            drawReplayPause();
                            drawMenuBg(false, true);
                            s_menuScrollStr = s_texts[149];
                            drawMenuScrollBar();
                            drawMenuFg(s_texts[113], false, false);
                            // This lets the champion sound play again on the next main menu.
                            s_canplayChampionSound = true;
                            menuStatusAfterLoad = 101;
                        } else {
                            quit();
                        }
                    } else {
                        setMenuStatus(52);
                    }
                }
                break;
            case 101:
                // The champion sound plays on the first frame. The flag is cleared only when sound
                // is on, so muting does not use up the one play.
                if (s_ctrMenu == 1) {
                    if (s_canplayChampionSound) {
                        playSound(11);
                        if (s_soundOn) {
                            s_canplayChampionSound = false;
                        }
                    }
                }
                if (s_updateMenu) {
                    drawMenuBg(true, false);

                    if (!s_isPause) {
                        g.setClip(0, 0, 352, 416);
                        drawBgMoive();
                    }
                    drawSelectListBg(g, 64, 100, 7, s_selectedIndex, 17, 26);
                    drawMenuArrow(176, 211, 122, 0);
                    s_updateMenu = true;
                }
                drawMenuScrollBar();
                s_updateMenuPos = false;
                drawMenuFg(s_texts[0], false, true);
                performMenuSelect();
                break;
            case 102: {
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                // Mode 0 offers 4 settings and other modes 2. Coming from the options screen
                // forces 2, and the grouping-mode setting makes 3.
                int totalSelect = s_matchMode == 0 ? 4 : 2;
                if (s_lastStatus == 120) {
                    totalSelect = 2;
                } else if (s_haveGroupingModeSetting) {
                    totalSelect = 3;
                }
                // Four rows start at y 98; fewer rows are centred, so 2 rows start at (436 - 54)
                // >> 1 = 191.
                drawMenuSelectList(26, totalSelect == 4 ? 98 : (436 - 27 * totalSelect) >> 1, 300, totalSelect, 170, 111, true, true);
                for (int i = 0; i < totalSelect; i++) {
                    if (i == s_selectedIndex) {
                        drawMenuArrow(251, s_menuSelectListTextTop + 3 + i * 28 + 4, 58, 1);
                    }
                    // In grouping mode only the first two labels come from s_texts[48 + i]; the
                    // third row is drawn separately below.
                    if (i < (s_haveGroupingModeSetting ? 2 : 3)) {
                        drawImageString(g, s_texts[48 + i], 31, s_menuSelectListTextTop + i * 28 + 7, 1, 0, s_selectedIndex == i ? 2 : 3);
                    }
                }
                drawImageString(g, "" + s_durations[s_matchTime], 251, s_menuSelectListTextTop + 7, 1, 1, 2);
                drawImageString(g, s_texts[54 + s_matchDifficult], 251, s_menuSelectListTextTop + 28 + 7, 1, 1, 2);
                if (s_matchMode != 0 || s_lastStatus == 120) {
                    if (s_haveGroupingModeSetting) {
                        drawImageString(g, s_texts[51], 31, s_menuSelectListTextTop + 56 + 7, 1, 0, s_selectedIndex == 2 ? 2 : 3);
                        drawImageString(g, s_texts[52 + s_worldCupGroupingMode], 251, s_menuSelectListTextTop + 56 + 7, 1, 1, 2);
                    }
                } else {
                    drawImageString(g, s_texts[109 + s_ExtraTimeType], 251, s_menuSelectListTextTop + 56 + 7, 1, 1, 2);
                    drawImageString(g, s_texts[274], 31, s_menuSelectListTextTop + 84 + 7, 1, 0, s_selectedIndex == 3 ? 2 : 3);
                    drawImageString(g, s_playfieldID == 0 ? s_texts[272] : s_texts[273], 251, s_menuSelectListTextTop + 84 + 7, 1, 1, 2);
                    drawGrayRect(26, 210, 300, 65, 0x999999, 1);
                    g.drawImage(img_stadium[s_playfieldID], 126, 214, 0);
                }
                drawMenuFg(s_texts[1], true, s_lastStatus != 120);
                changeSelect(totalSelect);
                if (haveKeyPressed(64)) {
                    if (s_selectedIndex == 0) {
                        // The count of 5 matches the length of s_durations, which s_matchTime
                        // indexes.
                        s_matchTime = changeValueLoop(--s_matchTime, 5);
                    } else if (s_selectedIndex == 1) {
                        s_matchDifficult = changeValueLoop(--s_matchDifficult, 3);
                    } else if (s_selectedIndex == 2) {
                        if (s_haveGroupingModeSetting) {
                            // Two-valued settings flip with 1 - x, so left and right keys have the
                            // same effect.
                            s_worldCupGroupingMode = 1 - s_worldCupGroupingMode;
                        } else {
                            s_ExtraTimeType = 1 - s_ExtraTimeType;
                        }
                    } else if (s_selectedIndex == 3) {
                        s_playfieldID = 1 - s_playfieldID;
                    }
                }
                if (haveKeyPressed(4)) {
                    if (s_selectedIndex == 0) {
                        s_matchTime = changeValueLoop(++s_matchTime, 5);
                    } else if (s_selectedIndex == 1) {
                        s_matchDifficult = changeValueLoop(++s_matchDifficult, 3);
                    } else if (s_selectedIndex == 2) {
                        if (s_haveGroupingModeSetting) {
                            s_worldCupGroupingMode = 1 - s_worldCupGroupingMode;
                        } else {
                            s_ExtraTimeType = 1 - s_ExtraTimeType;
                        }
                    } else if (s_selectedIndex == 3) {
                        s_playfieldID = 1 - s_playfieldID;
                    }
                }
                performMenuSelect();

                break;
            }
            case 103: {
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    // This bitmask marks each attribute where team 0 beats team 1: 8 for [3], 4
                    // for [1], 2 for [2] and 1 for [0]. For example, leads in [3] and [0] give 9.
                    // It is only computed once the second pick has started in mode 0.
                    s_attribTxtColor = 0;
                    if (s_teamSelStep > 0 && s_matchMode == 0) {
                        if (s_teamData[0][3] > s_teamData[1][3]) {
                            s_attribTxtColor = 8;
                        }
                        if (s_teamData[0][2] > s_teamData[1][2]) {
                            s_attribTxtColor += 2;
                        }
                        if (s_teamData[0][1] > s_teamData[1][1]) {
                            s_attribTxtColor += 4;
                        }
                        if (s_teamData[0][0] > s_teamData[1][0]) {
                            s_attribTxtColor++;
                        }
                    }
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                g.setColor(0xffffff);
                // The panel holds one 69-pixel slot per team shown: two in mode 0, one otherwise.
                g.drawRect(18, 78, 137, (s_matchMode == 0 ? 2 : 1) * 69 + 1);
                g.setColor(0x000000);
                g.drawLine(19, 78 + (s_matchMode == 0 ? 2 : 1) * 69 + 2, 156,
                           78 + (s_matchMode == 0 ? 2 : 1) * 69 + 2);
                g.drawLine(156, 79, 156, 78 + (s_matchMode == 0 ? 2 : 1) * 69 + 1);
                for (int i = 0; i < (s_matchMode == 0 ? 2 : 1); i++) {
                    g.setColor(0x615E61);
                    g.fillRect(19, 79 + i * 69, 136, 25);
                    g.setColor(0x7F7F7F);
                    g.fillRect(19, 104 + i * 69, 136, 44);
                }
                byte cursorTeam = TEAM_SELECT_PAGES[s_rowIndex][s_columnIndex];
                // The lock applies in match modes 0 to 2 unless s_isGoFor2006 is set. While the
                // first pick is open, a locked team's flag, name and formation are hidden behind
                // -1 and question marks.
                boolean locked = (s_matchMode == 2 || s_matchMode == 1 || s_matchMode == 0) && !s_isGoFor2006
                        && isTeamLocked(cursorTeam);
                // Flag id -1 is used for a hidden team.
                drawFlag(g, locked && s_teamSelStep == 0 ? -1 : s_teamId[0], 23, 83);
                drawFlagBlackBg(g, s_teamId[0], 23, 83, 0);
                drawImageString(g, locked && s_teamSelStep == 0 ? "???" : teamName[0], 48, 84, 1, 0, 0);
                drawImageString(g, s_texts[103], 34, 109, 1, 0, 0);
                drawImageString(g, locked && s_teamSelStep == 0 ? "?-?-?-?" : s_formationName[0], 34, 133, 1, 0, 3);
                if (s_matchMode == 0) {
                    drawFlag(g, !locked && s_teamSelStep != 0 ? s_teamId[1] : -1, 23, 152);
                    drawFlagBlackBg(g, !locked && s_teamSelStep != 0 ? s_teamId[1] : -1, 23, 152, 0);
                    drawImageString(g, !locked && s_teamSelStep != 0 ? teamName[1] : "???", 48, 153, 1, 0, 0);
                    drawImageString(g, s_texts[103], 34, 178, 1, 0, 0);
                    drawImageString(g, !locked && s_teamSelStep != 0 ? s_formationName[1] : "?-?-?-?", 34, 202, 1, 0,
                                    3);
                }
                g.setClip(0, 0, 352, 416);
                drawGrayRect(169, 78, 124, 139, 0xA7A2A7, 0);
                drawAttributeBg(locked ? (byte) 0 : s_attribTxtColor, 231, 147, 15, false);
                if (s_matchMode == 0) {
                    boolean sameTeam = s_teamId[0] == s_teamId[1];
                    if (!locked || s_teamSelStep != 0) {
                        // Attributes are plotted as (5 - value) * 2, so a value of 5 lies at the
                        // centre and a value of 1 lies 8 pixels out.
                        drawAttribute(231, 147, (5 - s_teamData[0][3]) * 2, (5 - s_teamData[0][2]) * 2,
                                      (5 - s_teamData[0][1]) * 2, (5 - s_teamData[0][0]) * 2, false, false);
                    }
                    if (s_teamSelStep > 0 && !locked) {
                        drawAttribute(231, 147, (5 - s_teamData[1][3]) * 2, (5 - s_teamData[1][2]) * 2,
                                      (5 - s_teamData[1][1]) * 2, (5 - s_teamData[1][0]) * 2, true, sameTeam);
                        // Overlap shading is drawn only when the two picks differ.
                        if (!sameTeam) {
                            // Each call fills one quadrant. [3] runs along +x, [2] along -x, [1]
                            // along +y and [0] along -y, which matches the signs in the four
                            // calls.
                            fillOverlapArea(231, 147, (5 - s_teamData[0][3]) * 2, -(5 - s_teamData[0][0]) * 2,
                                            (5 - s_teamData[1][3]) * 2, -(5 - s_teamData[1][0]) * 2);
                            fillOverlapArea(231, 147, -(5 - s_teamData[0][2]) * 2, -(5 - s_teamData[0][0]) * 2,
                                            -(5 - s_teamData[1][2]) * 2, -(5 - s_teamData[1][0]) * 2);
                            fillOverlapArea(231, 147, -(5 - s_teamData[0][2]) * 2, (5 - s_teamData[0][1]) * 2,
                                            -(5 - s_teamData[1][2]) * 2, (5 - s_teamData[1][1]) * 2);
                            fillOverlapArea(231, 147, (5 - s_teamData[0][3]) * 2, (5 - s_teamData[0][1]) * 2,
                                            (5 - s_teamData[1][3]) * 2, (5 - s_teamData[1][1]) * 2);
                        }
                    }
                }
                if ((s_matchMode == 1 || s_matchMode == 2) && !locked) {
                    drawAttribute(231, 147, (5 - s_teamData[0][3]) * 2, (5 - s_teamData[0][2]) * 2,
                                  (5 - s_teamData[0][1]) * 2, (5 - s_teamData[0][0]) * 2, false, false);
                }
                drawMenuScrollBar();
                g.setClip(0, 0, 352, 416);
                drawGrayRect(19, 228, 312, 104, 0xA7A2A7, 1);
                g.setColor(0xffffff);
                g.drawRect(19, 335, 312, 10);
                g.setColor(0x7F7F7F);
                g.fillRect(20, 336, 311, 19);
                g.setColor(0x000000);
                g.drawLine(20, 356, 331, 356);
                g.drawLine(332, 336, 332, 356);
                if (locked) {
                    drawImageString(g, s_texts[137], 176, 340, 1, 1, 0);
                } else {
                    // Each team has three history counters at 3 * team, 3 * team + 1 and 3 * team
                    // + 2.
                    drawImageString(g, s_gameHistory[3 * cursorTeam] + " " + s_texts[138]
                                    + "  " + s_gameHistory[3 * cursorTeam + 1] + " " + s_texts[139]
                                    + "  " + s_gameHistory[3 * cursorTeam + 2] + " " + s_texts[140],
                                    176, 340, 1, 1, 0);
                }
                // The page arrow appears only when the columns span more than one page of 8.
                if (s_maxColumnIndex - s_minColumnIndex > 7) {
                    drawMenuArrow(176, 272, 136, 1);
                }
                // Each page holds 8 columns, so column 11 lies on page 1 in slot 3.
                int page = s_columnIndex >> 3;
                // With s_isGoFor2006 set, page 1 draws only rows 0 and 1.
                for (int row = 0; row < 4 && (!s_isGoFor2006 || page != 1 || row != 2); row++) {
                    for (int col = 0; col < 8; col++) {
                        byte team = TEAM_SELECT_PAGES[row][page * 8 + col];
                        // Entries of -1 in TEAM_SELECT_PAGES are empty cells.
                        if (team != -1) {
                            if (!s_isGoFor2006 && isTeamLocked(team)) {
                                drawFlag(g, team, 65 + col * 29, 238 + row * 22);
                                drawFlagBlackRect(g, team, 65 + col * 29, 238 + row * 22);
                                // lock overlay drawn over the flag
                                g.setClip(65 + col * 29, 238 + row * 22, 17, 13);
                                drawFlag(g, 72, 65 + col * 29, 238 + row * 22);
                            } else {
                                drawFlag(g, team, 65 + col * 29, 238 + row * 22);
                                drawFlagBlackRect(g, team, 65 + col * 29, 238 + row * 22);
                            }
                        }
                    }
                }
                g.setColor(0xffffff);
                for (int i = 0; i < 2; i++) {
                    // s_indexBackupInTeamSelect stores a row then a column for each pick: [0],[1]
                    // for the first team and [2],[3] for the second. The page test uses the first
                    // pick's column.
                    if (s_teamSelStep > i && s_indexBackupInTeamSelect[1] / 8 == s_columnIndex / 8) {
                        g.setClip(0, 0, 352, 416);
                        g.drawRect(65 + s_indexBackupInTeamSelect[i * 2 + 1] % 8 * 29 - 1,
                                   238 + s_indexBackupInTeamSelect[i * 2] % 8 * 22 - 1, 18, 14);
                    }
                }
                // The cursor is hidden on one frame in seven. Its top-left edges change color on
                // phases 1 and 4, and its bottom-right edges on phases 0 and 3.
                if (s_teamSelStep < 2 && s_ctrMenu % 7 < 6) {
                    int topLeftColor = s_ctrMenu % 7 / 1 != 1 && s_ctrMenu % 7 / 1 != 4 ? 0xFFFF00 : 0xFF9933;
                    g.setClip(0, 0, 352, 416);
                    g.setColor(topLeftColor);
                    // Cells sit 29 by 22 pixels apart and are 17 by 13 in size; the cursor is
                    // drawn one pixel outside the cell.
                    g.drawLine(65 + s_columnIndex % 8 * 29 - 1, 238 + s_rowIndex * 22 - 1,
                               65 + s_columnIndex % 8 * 29 - 1, 238 + s_rowIndex * 22 + 13);
                    g.drawLine(65 + s_columnIndex % 8 * 29 - 1, 238 + s_rowIndex * 22 - 1,
                               65 + s_columnIndex % 8 * 29 + 17, 238 + s_rowIndex * 22 - 1);
                    int bottomRightColor = s_ctrMenu % 7 / 1 != 0 && s_ctrMenu % 7 / 1 != 3 ? 0xFFFF00 : 0xFF9933;
                    g.setColor(bottomRightColor);
                    g.drawLine(65 + s_columnIndex % 8 * 29 - 1, 238 + s_rowIndex * 22 + 13,
                               65 + s_columnIndex % 8 * 29 + 17, 238 + s_rowIndex * 22 + 13);
                    g.drawLine(65 + s_columnIndex % 8 * 29 + 17, 238 + s_rowIndex * 22 - 1,
                               65 + s_columnIndex % 8 * 29 + 17, 238 + s_rowIndex * 22 + 13);
                }
                drawMenuFg(s_texts[2], true, !locked);
                performMenuSelect();
                receiveUnlockCheatCode();
                break;
            }

            case 104:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuInfoBar(113, 40);
                if(s_matchMode == 0){
                    drawFlag(g, s_teamId[0], 20, 123);
                    drawFlagBlackRect(g, s_teamId[0], 20, 123);
                }else{
                    // Outside mode 0, s_teamId holds indices into s_clIndex, and the team id is
                    // read from there; in mode 0 it holds team ids directly.
                    drawFlag(g, s_clIndex[s_teamId[0]], 20, 123);
                    drawFlagBlackRect(g, s_clIndex[s_teamId[0]], 20, 123);
                }
                drawImageString(g, teamName[0], 20 + 23, 124, 1, 0, 0);
                if (s_matchMode == 0) {
                    drawFlag(g, s_teamId[1], 315, 123);
                    drawFlagBlackRect(g, s_teamId[1], 315, 123);
                }else{
                    drawFlag(g, s_clIndex[s_teamId[1]], 315, 123);
                    drawFlagBlackRect(g, s_clIndex[s_teamId[1]], 315, 123);
                }
                drawImageString(g, teamName[1], 315 - 6, 124, 1, 2, 0);
                drawMenuScrollBar();
                g.setClip(0, 0, 352, 416);
                g.setColor(0xffffff);
                g.drawRect(25, 193, 301, 77);
                g.setColor(0xA7A2A7);
                g.fillRect(25 + 1, 193 + 1, 301 - 1, 77 - 1);
                g.setColor(0xFF9E00);
                g.fillRect(25 + 1, 193 + 77, 301 - 1, 26);
                g.setColor(0xffffff);
                g.drawRect(25, 193 + 77, 301, 26);
                g.setColor(0xEB5E01);
                g.drawRect(25 + 1, 193 + 77 + 1, 301 - 2, 26 - 2);
                g.setColor(0x000000);
                g.drawLine(25 + 1, 193 + 77 + 27, 25 + 301, 193 + 77 + 27);
                g.drawLine(25 + 302, 193 + 1, 25 + 302, 193 + 77 + 27);
                // s_palSelect encodes both kit choices: / 2 gives team 0 and % 2 gives team 1. For
                // example, 3 selects kit 1 for both.
                drawImageString(g, s_texts[65 + s_palSelect / 2], 91, 277, 1, 1, 2);
                drawImageString(g, s_texts[65 + s_palSelect % 2], 259, 277, 1, 1, 2);
                drawMenuArrow(175, 277, 130, 1);

                g.setClip(0, 0, 352, 416);
                // The preview animation advances only on every second frame.
                if (s_ctrMenu % 2 == 0) {
                    Actor.s_menuPlayer.nextFrame();
                }
                Actor.s_menuPlayer.setAction(87, false);
                // The same frame is drawn twice, once with palette 0 for team 0 and once with
                // palette 1 for team 1.
                Actor.s_menuPlayer.m_anim.draw(g, 91, 247, Actor.s_menuPlayer.m_flipX, Actor.s_menuPlayer.m_flipY,
                                          Actor.s_menuPlayer.m_frameIndex, 0);
                Actor.s_menuPlayer.m_anim.draw(g, 259, 247, Actor.s_menuPlayer.m_flipX, Actor.s_menuPlayer.m_flipY,
                                          Actor.s_menuPlayer.m_frameIndex, 1);

                drawMenuFg(s_texts[3], true, true);
                performMenuSelect();
                break;


            case 105:
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                    drawBlackWhenMoive();
                    s_scrollTeamInfo = 0;
                    s_scrollTick = 0;
                    s_attribTxtColor = 0;
                    if (s_menuSelectPlayerID != -1) {

                        // Each player record is 10 bytes, and 320 bytes hold 2 teams of 16. The
                        // mask sets a bit where the selected player is lower than the compared
                        // player: byte 0 gives 8, byte 1 gives 2, byte 3 gives 4 and byte 2 gives
                        // 1.
                        temp = 10*s_selectedIndex;
                        int temp2 = 10*s_menuSelectPlayerID;
                        if (s_playerData[0 + temp] <  s_playerData[0 + temp2]) {
                            s_attribTxtColor  = 8;
                        }
                        if (s_playerData[0 + temp + 1] < s_playerData[0 + temp2 + 1]) {
                            s_attribTxtColor  += 2;
                        }
                        if (s_playerData[0 + temp + 3] <  s_playerData[0 + temp2 + 3]) {
                            s_attribTxtColor  += 4;
                        }
                        if (s_playerData[0 + temp + 2] <  s_playerData[0 + temp2 + 2]) {
                            s_attribTxtColor++;
                        }

                    }

                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    g.drawImage(img_menuBg, 0, 82, 0);
                }
                drawPlayerList();
                drawMenuArrow(80, 304 - 82, 140, 0);
                drawTeamOptionAndPreview();
                drawMenuScrollBar();
                drawMenuFg(s_texts[11], true, false);
                performMenuSelect();
                break;
            case 106:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawMenuInfoBar(117, 208);
                drawImageString(g, s_matchMode == 0 ? s_teamShortName[s_teamId[0]] : s_teamShortName[s_clIndex[s_teamId[0]]], 19, 140, 1, 0, 3);
                drawImageString(g, s_matchMode == 0 ? s_teamShortName[s_teamId[1]] : s_teamShortName[s_clIndex[s_teamId[1]]], 352 - 19, 140, 1, 2, 3);
                if (s_matchMode == 0) {
                    drawFlag(g, s_teamId[0], 49, 139);
                    drawFlagBlackBg(g, s_teamId[0], 49, 139, 0);
                    drawFlag(g, s_teamId[1], 284, 139);
                    drawFlagBlackBg(g, s_teamId[1], 284, 139, 0);
                } else {
                    drawFlag(g, s_clIndex[s_teamId[0]], 49, 139);
                    drawFlagBlackBg(g, s_clIndex[s_teamId[0]], 49, 139, 0);
                    drawFlag(g, s_clIndex[s_teamId[1]], 284, 139);
                    drawFlagBlackBg(g, s_clIndex[s_teamId[1]], 284, 139, 0);
                }
                drawImageString(g, "" + CTeam.s_team0.m_goals + " : " + CTeam.s_team1.m_goals,
                                352 >> 1, 137, 0, 1, 1);
                // There are 8 statistic rows plus one row per goal, with goals capped at 100. That
                // matches s_goalInfo: 500 bytes hold 5 bytes for each of 100 goals.
                int limit;
                if (CTeam.s_team0.m_goals + CTeam.s_team1.m_goals > 100) {
                    limit = 8 + 100;
                } else {
                    limit = 8 + CTeam.s_team0.m_goals + CTeam.s_team1.m_goals;
                }
                // Penalty mode shows only 2 header rows before the goals.
                if (s_isPenaltyMode) {
                    limit = 2 + CTeam.s_team0.m_goals + CTeam.s_team1.m_goals;
                }
                // The list scrolls up one pixel per frame and restarts at y 300 once its last row
                // has passed y 67.
                s_scrollY--;
                if ((s_scrollY + limit * 20 + 3 < 67)) {
                    s_scrollY = 300;
                }
                for (int i = 0; i < limit; i++) {
                    int index = i;
                    int h = (i % 2) * 3;
                    // Only rows whose y lies between 172 and 300 are drawn; the others are skipped
                    // but still counted.
                    if (((s_scrollY + (index) * 20 + 3) < (67 + 105))
                            || ((s_scrollY + (index) * 20 + 3) > (199 + 101))) {
                        continue;
                    }

                    if (index < (s_isPenaltyMode ? 2 : 8)) {
                        drawImageString(g, s_texts[129 + index], 352 >> 1, s_scrollY + (index) * 20 + 3, 1, 1, h);
                    }

                    if ((index == STATS_SUCCESSFUL_PASS) && (!s_isPenaltyMode)) {
                        // A zero total pass count shows 0% instead of dividing; for example, 7 of
                        // 10 passes show 70.
                        int successfulPass0 = s_techStats[0][STATS_TOTAL_PASS] == 0 ? 0 :
                                              100 * s_techStats[0][STATS_SUCCESSFUL_PASS] /
                                              s_techStats[0][STATS_TOTAL_PASS];
                        int successfulPass1 = s_techStats[1][STATS_TOTAL_PASS] == 0 ? 0 :
                                              100 * s_techStats[1][STATS_SUCCESSFUL_PASS] /
                                              s_techStats[1][STATS_TOTAL_PASS];
                        drawImageString(g, "" + successfulPass0 + '%', 20, s_scrollY + (index) * 20 + 3, 1, 0,
                                        successfulPass0 > successfulPass1 ? 1 : h);
                        drawImageString(g, "" + successfulPass1 + '%', 352 - 20, s_scrollY + (index) * 20 + 3, 1, 2,
                                        successfulPass1 > successfulPass0 ? 1 : h);

                    } else if ((index == 7) && (!s_isPenaltyMode)) {
                        int successfulTackle0 = s_techStats[0][STATS_SUCCESSFUL_TACKLE] == 0 ? 0 :
                                                100 * s_techStats[0][STATS_SUCCESSFUL_TACKLE] /
                                                s_techStats[0][STATS_TOTAL_TACKLE];
                        int successfulTackle1 = s_techStats[1][STATS_SUCCESSFUL_TACKLE] == 0 ? 0 :
                                                100 * s_techStats[1][STATS_SUCCESSFUL_TACKLE] /
                                                s_techStats[1][STATS_TOTAL_TACKLE];
                        drawImageString(g, "" + successfulTackle0 + '%', 20, s_scrollY + (index) * 20 + 3, 1, 0,
                                        successfulTackle0 > successfulTackle1 ? 1 : h);
                        drawImageString(g, "" + successfulTackle1 + '%', 352 - 20, s_scrollY + (index) * 20 + 3, 1, 2,
                                        successfulTackle1 > successfulTackle0 ? 1 : h);
                    } else if (index > (s_isPenaltyMode ? 1 : 7)) {
                        // In penalty mode goal rows begin at row 2, so adding 6 lines them up with
                        // the 8-based goal offset; for example, row 2 becomes index 8, which is
                        // goal 0.
                        if (s_isPenaltyMode) {
                            index += 6;
                        }
                        String goalinfo = "";
                        // A goal record is 5 bytes: [0] and [2] differ for an own goal, [1]
                        // identifies the scorer, and [3] holds the minute. A minute of -1 shows
                        // s_texts[100] and -2 shows no time.
                        if (s_goalInfo[(index - (8)) * 5 + 0] !=
                            s_goalInfo[(index - (8)) * 5 + 2]) {
                            goalinfo += ("OG ");
                            if (s_goalInfo[(index - (8)) * 5 + 2] == 0) {
                                // For team 0 the stored scorer value is matched against byte 8 of
                                // each 10-byte player record. Team 1 uses it directly as a
                                // playerName index.
                                for (int k = 0; k < 16; k++) {
                                    if (s_goalInfo[(index - (8)) * 5 + 1] ==
                                        s_playerData[(0) + k * 10 + 8]) {
                                        goalinfo += (playerName[0][k] + " ");
                                        break;
                                    }
                                }
                            } else {
                                goalinfo += (playerName[1][s_goalInfo[(index - (8)) * 5 +
                                                                      1]] +
                                             " ");
                            }
                        } else {
                            if (s_goalInfo[(index - (8)) * 5 + 0] == 0) {
                                for (int k = 0; k < 16; k++) {
                                    if (s_goalInfo[(index - (8)) * 5 + 1] ==
                                        s_playerData[(0) + k * 10 + 8]) {
                                        goalinfo += (playerName[0][k] + " ");
                                        break;
                                    }
                                }
                            } else {
                                goalinfo += (playerName[1][s_goalInfo[(index - (8)) * 5 +
                                                                      1]] +
                                             " ");

                            }
                        }
                        if (s_goalInfo[(index - (8)) * 5 + 3] == -1) {
                            goalinfo += (s_texts[100]);
                        } else if (s_goalInfo[(index - (8)) * 5 + 3] != -2) {
                            goalinfo +=
                                    (" " + (s_goalInfo[(index - (8)) * 5 + 3]) + "'");
                        }
                        drawImageString(g, "" + goalinfo, 352 >> 1,
                                        s_scrollY + (s_isPenaltyMode ? index - 6 : index) * 20 + 3, 1, 1, 0);
                    } else {
                        drawImageString(g, "" + (s_techStats[0][index]), 30, s_scrollY + (index) * 20 + 3, 1, 0,
                                        s_techStats[0][index] > s_techStats[1][index] ? 1 : h);
                        drawImageString(g, "" + (s_techStats[1][index]), 352 - 30, s_scrollY + (index) * 20 + 3, 1, 2,
                                        s_techStats[1][index] > s_techStats[0][index] ? 1 : h);
                    }
                }

                drawMenuFg(s_texts[7], false, true);
                performMenuSelect();
                break;


            case 107:
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                    drawBlackWhenMoive();
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawGrayRect(20, 104, 312, 130, 0xA7A2A7, 1);
                drawMenuCourt(25, 136);
                g.setColor(0x000000);
                g.drawLine(25 + 2, 136 + 64, 25 + 2 + 112, 136 + 64);
                g.drawLine(25 + 2 + 112, 136 + 1, 25 + 112 + 2, 136 + 64);
                drawMenuScrollBar();
                drawMenuSelectList(20, 304 - 44, 312, 2, 71, 170, true, true);
                drawMenuArrow(176, 304 - 44 + 28 * s_selectedIndex + 9, 89, 1);
                drawImageString(g, s_formationName[0], 312 - 133,
                                s_menuSelectListTextTop + 7, 1, 1, 2);
                drawImageString(g, s_texts[67 + s_tacticSelType], 312 - 133,
                                s_menuSelectListTextTop + 28 + 7, 1, 1, 2);
                drawMenuSlotRGB(25 + 176, 192 - 41, 1, s_attDegree);
                drawImageString(g, s_texts[70], 312 - 119, 134, 1, 0,
                                2);
                drawImageString(g, "" + (s_attDegree * 10),
                                298, 134, 1, 2, 2);
                drawMenuSlotRGB(25 + 176, 192, 0, s_defDegree);
                drawImageString(g, s_texts[68], 312 - 119, 174, 1, 0,
                                2);
                drawImageString(g, "" + (s_defDegree * 10),
                                298, 174, 1, 2, 2);

                drawMenuFg(s_texts[75], true, false);
                performMenuSelect();
                break;
            case 108:

                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();

                drawMenuSelectList(72, 163, 208, 4, 40, 130, false, true);

                for (int i = 0; i < 4; i++) {
                    if (i == 3) {
                        drawImageString(g, s_texts[0], 88, s_menuSelectListTextTop + i * 28 + 7,
                                        1, 0, s_selectedIndex == i ? 2 : 3);
                    } else {
                        drawImageString(g, s_texts[73 + i], 88, s_menuSelectListTextTop + i * 28 + 7,
                                        1, 0, s_selectedIndex == i ? 2 : 3);
                    }
                }
                drawMenuFg(s_texts[10], true, true);
                performMenuSelect();
                break;
            case 109:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawPlayerList();
                drawTeamOptionAndPreview();
                drawMenuScrollBar();
                drawMenuFg(s_texts[9], true, true);
                performMenuSelect();
                break;
            case 110:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                if (s_updateMenu) {
                    drawGrayRect(26, 215, 300, 113, 0x999999, 1);
                    if (s_selectedIndex == 0) {
                        if(s_isGoFor2006 || my_s_isGoFor2006){
                            drawStringLines(s_texts[126], 29, 215 + 10, 15, 1,
                                0, 2, -1);
                        }else{
                            drawImageString(g, s_texts[120 + (s_matchMode - 1) * 2], 29, 215 + 10,
                                1, 0, 2);
                        }
                        drawImageString(g, s_texts[124], 29, 215 + 10 + 30, 1, 0, 2);
                        drawStringLines(s_texts[125], 29, 215 + 10 + 30 + 15, 15, 1,
                                        0, 2, -1);
                    } else {
                        if (s_clLevel == 0 && !(s_isGoFor2006 && s_goFor2006Stage == 1)) {
                            if(s_isGoFor2006 || my_s_isGoFor2006){
                                drawStringLines(s_texts[127], 29, 215 + 10 + 10,
                                    15, 1,
                                    0, 2, -1);
                            }else{
                                drawStringLines(s_texts[121 + (s_matchMode - 1) * 2], 29,
                                                 215 + 10 + 10,
                                                 15, 1,
                                                 0, 2, -1);
                            }
                        } else {
                        	drawFlag(g, s_clIndex[s_teamId[0]], 29 + 11, 215 + 15);
                            loadTeam(0, s_clIndex[s_teamId[0]], 0);
                            drawImageString(g, teamName[0], 29 + 31, 215 + 19, 1, 0, 2);

                            if (s_matchMode == 1) {
                            	// This is the current round within the cup. For example, outside
                            	// s_isGoFor2006 with sub-mode not 4 and s_whatCL 0, level 5 gives
                            	// round 2. With s_whatCL nonzero, level 5 gives round 4.
                            	int CupNum = !s_isGoFor2006 && s_cupSubMode != 4
                            	        ? s_clLevel - (s_whatCL == 0 ? 3 : (s_clLevel <= 3 ? 0 : 1))
                            	        : s_clLevel - (s_clLevel < 3 ? 0 : s_whatCL % 2);
                                if(s_isGoFor2006){
                                    //Go For 2006
                                	if(s_goFor2006Stage == 1){
                                        // Stage 1 continues the count after stage 0, out of 13
                                        // rounds in all.
                                        CupNum += 6;
                                    }
                                	int total = 13;
                                	drawImageString(g, s_texts[128] + ":  " + CupNum + " " + s_texts[301] + " " + total ,
                                            176, 215 + 40, 1, 1, 2);
                                }else {
                                	// The round total is 7 for sub-mode 4; otherwise it is 4 when
                                	// s_whatCL is even and 6 when odd.
                                	int total = s_cupSubMode == 4 ? 7 : 4 + s_whatCL % 2 * 2;
                                    drawImageString(g, s_texts[128] + ":  " + CupNum + " " + s_texts[301] + " " + total ,
                                            176, 215 + 40, 1, 1, 2);
                                }
                            } else {
                            	// League mode counts out of 31 when s_whatCL is even and 15 when
                            	// odd.
                            	drawImageString(g, s_texts[128] + ":  " + s_clLevel + " " + s_texts[301] + " " + (31 - (s_whatCL % 2 * 16)) ,
                                            176, 215 + 40, 1, 1, 2);
                            }
                        }
                    }
                }
                drawMenuScrollBar();
                drawSelectListBg(g, 70, 111, 2, s_selectedIndex, 82, 60);
                drawMenuFg(s_texts[83], true, true);
                performMenuSelect();

                break;
            case 111:
            case 122:
                performMenuSelect();
                break;
            case 112:
                drawGameOver();
                performMenuSelect();
                break;
            case 113:
                // The sound plays on the first frame of a cup final (level 7 in mode 1) or at any
                // nonzero level in mode 2.
                if (s_ctrMenu == 1 && ((s_clLevel == 7 && s_matchMode == 1) ||
                                       (s_matchMode == 2 && s_clLevel != 0))) {
                    playSound(11);

                }

                if (s_matchMode == 1) {
                    if (s_clLevel == 7) {
	                    if (s_isGoFor2006 && s_goFor2006Stage == 0 ){
				        	drawCupBegin(s_texts[28]);
                    	} else {
                       		drawChampion();
               		    }
                    } else {
                        if (s_isGoFor2006 && s_goFor2006Stage == 0) {
                            drawCupBegin(s_texts[29] + '^' + s_texts[161]);
                        } else if (s_cupSubMode == 0) {
                            drawCupBegin(s_texts[30]);
                        } else if (s_cupSubMode == 1) {
                            drawCupBegin(s_texts[31]);
                        } else if (s_cupSubMode == 2) {
                            drawCupBegin(s_texts[32]);
                        } else if (s_cupSubMode == 3) {
                            drawCupBegin(s_texts[33]);
                        } else {
                            drawCupBegin(s_texts[28]);
                        }
                    }
                } else {
                    if (s_clLevel == 0) {
                        drawCupBegin(s_texts[21]);
                    } else {
                        drawChampion();
                    }
                }

                performMenuSelect();
                break;
            case 114:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    s_updateMenu = false;
                }
                if (!s_isPause) {
                    fillScreen(0xffffff);
                    g.setClip(0, 0, 352, 416);
                    g.drawImage(img_menuBg, 0, 82, 0);
                }
                drawMenuScrollBar();
                // The knockout tree is used from level 3 on, except in mode 2.
                if (s_clLevel >= 3 && (s_matchMode != 2)) {
                    drawDeathMatchTree();
                } else {
                    drawInfoTable();
                }
                if (s_isGoFor2006 && s_goFor2006Stage == 0){
                	drawMenuFg(s_texts[144], true, true);
                }else{
                	// Titles run from text 5 for mode 1 onward.
                	drawMenuFg(s_texts[5 + s_matchMode - 1], true, true);
                }
                performMenuSelect();
                break;
            case 115:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    s_updateMenu = false;
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawResultOtherMatchPreview();
                drawMenuFg(s_texts[8], false, true);
                performMenuSelect();
                break;
            case 116:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    s_updateMenu = false;
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawResultOtherMatchPreview();
                
				if (s_isGoFor2006 && s_goFor2006Stage == 0){
                	drawMenuFg(s_texts[144], true, true);
                }else{
                	drawMenuFg(s_texts[5 + s_matchMode - 1], true, true);
                }

                performMenuSelect();
                break;
            case 119:
                if (s_updateMenu) {
                    drawMenuBg(true, false);

                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawAboutAndControl(s_texts[162], 26);
                drawMenuFg(s_texts[26], true, false);
                performMenuSelect();
                break;
            case 120: {
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                    drawBlackWhenMoive();
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                // The options screen shows 6 entries normally and 4 while paused. It shows 2 in AI
                // modes 2 and 6, where labels shift by 2 and row 0 is sound.
                int totalSelect = s_isPause ? 4 : 6;
                boolean t = (s_aiMode == 2 || s_aiMode == 6);
                if (t) {
                    totalSelect = 2;
                }
                drawMenuSelectList(26, 86 + (s_isPause ? 42 : 20), 300, totalSelect, 151, 111, true, true);
                for (int i = 0; i < totalSelect; i++) {
                    drawImageString(g, s_texts[36 + i + (t ? 2 : 0)], 31, s_menuSelectListTextTop + i * 28 + 7,
                                    1, 0, s_selectedIndex == i ? 2 : 3);
                }

                // Value arrows appear only on the toggle rows: row 0 in the short list, rows 0 to
                // 2 otherwise.
                if (s_selectedIndex <((t)?1:3)) {
                    drawMenuArrow(232, s_menuSelectListTextTop + s_selectedIndex * 28 + 8, 312 - 255, 1);
                }
                drawImageString(g, t ? s_soundOn ? s_texts[114] : s_texts[115] :
                                s_rewardsOn ? s_texts[114] : s_texts[115], 352 - 120, s_menuSelectListTextTop + 7 + 1,
                                1, 1, 2);
                if (!t) {
                    drawImageString(g, s_soundOn ? s_texts[114] : s_texts[115], 352 - 120,
                                    s_menuSelectListTextTop + 7 + 56, 1,
                                    1, 2);
                    drawImageString(g, s_radarOn ? s_texts[114] : s_texts[115], 352 - 120,
                                    s_menuSelectListTextTop + 7 + 28, 1,
                                    1, 2);
                }

                drawMenuFg(s_texts[24], true, true);
                performMenuSelect();
                changeSelect(totalSelect);
                s_selectedIndexOld = s_selectedIndex;
                s_updateMenuPos = true;
                // The confirm key on a toggle row leaves the screen, back to the pause menu when
                // paused and to the main menu otherwise.
                if (haveKeyPressed(8448) &&
                    (((t && s_selectedIndex == 0) || (!t && s_selectedIndex < 3)))) {
                    if (s_isPause) {
                        setMenuStatus(3);
                    } else {
                        setMenuStatus(101);
                    }
                }
                if (t) {
                    if (s_selectedIndex == 0) {
                        if (haveKeyPressed(68)) {
                            s_soundOn = !s_soundOn;
                            if (!s_soundOn) {
                                // Failures while stopping sound are ignored so that the toggle
                                // always completes.
                                try {
                                    stopSound();
                                } catch (Exception e) {
                                }
                            }

                        }
                    } else if (s_selectedIndex == 1) {
                        if (haveKeyPressed(8448)) {
                            setMenuStatus(121);
                        }
                    }
                } else {
                    if (s_selectedIndex == 0) {
                        if (haveKeyPressed(68)) {
                            s_rewardsOn = !s_rewardsOn;
                        }
                    } else if (s_selectedIndex == 1) {
                        if (haveKeyPressed(68)) {
                            s_radarOn = !s_radarOn;
                            // With the radar on, the power bar and radar sit at the lower left.
                            // With it off, they move right and lower, to x 124 and 125.
                            if (s_radarOn) {
                                SHOOT_RADAR_X = 7;
                                SHOOT_RADAR_Y = 371;

                                POWER_BAR_LEFT = 6;
                                POWER_BAR_TOP = 356;                            } else {
                                SHOOT_RADAR_X = 125;
                                SHOOT_RADAR_Y = 416 - 12;
                                POWER_BAR_LEFT = 124;
                                POWER_BAR_TOP = 416 - 27;
                            }
                        }
                    } else if (s_selectedIndex == 2) {
                        if (haveKeyPressed(68)) {
                            s_soundOn = !s_soundOn;
                            if (!s_soundOn) {
                                try {
                                    stopSound();
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else if (s_selectedIndex == 3) {
                        if (haveKeyPressed(8448)) {
                            setMenuStatus(121);
                        }
                    } else if (s_selectedIndex == 4) {
                        if (haveKeyPressed(8448)) {
                            setMenuStatus(125);
                        }
                    } else if (s_selectedIndex == 5) {
                        if (haveKeyPressed(8448)) {
                            setMenuStatus(102);
                            // s_lastStatus 120 makes the match-settings screen offer only 2
                            // entries.
                            s_lastStatus = 120;
                        }
                    }
                }


                break;
            }
            case 121:
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawAboutAndControl(s_texts[183], 39);
                drawMenuFg(s_texts[39], true, false);
                performMenuSelect();
                break;

            case 124:
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                    drawBlackWhenMoive();
                }
                if (!s_isPause) {
                    drawBgMoive();
                }

                drawMenuSelectList(72, 163, 208, 2, 40, 130, false, true);
                for (int i = 0; i < 2; i++) {
                    drawImageString(g, s_texts[109 + i], 176, s_menuSelectListTextTop + i * 28 + 7, 1, 1,
                                    i == s_selectedIndex ? 2 : 3);
                }

                drawMenuScrollBar();

                drawMenuFg(s_texts[80 + s_confirmType], false, true);
                performMenuSelect();
                break;
            case 125:
                String s;
                g.setClip(0, 0, 352, 416);
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    s_updateMenu = false;
                }
                if (!s_isPause) {
                    drawBgMoive();
                }
                drawGrayRect(30, 104, 292, 195, 0x999999, 1);
                drawGrayRect(30, 281, 292, 18, 0xFF9900, 1);
                drawMenuArrow(175, 286, 100, 1);
                // Gallery titles: indices 0 to 3 use texts 30 to 33, index 4 uses 28, and indices
                // 5 and 6 use 35 and 34.
                if (s_selectedIndex < 4) {
                    s = s_texts[30 + s_selectedIndex];
                } else if (s_selectedIndex == 4) {
                    s = s_texts[28];
                } else {
                    // Indices 5 and 6 map down to texts 35 and 34.
                    s = s_texts[40 - s_selectedIndex];
                }
                drawImageString(g, s, 352 >> 1, 286, 1, 1, 2);

                drawMenuScrollBar();

                // The scroll position is fixed for the gallery page.
                s_scrollY = 95;
                int teamSequence = 1;
                // Gallery bytes come in pairs per cup, a won flag then a team id; 14 bytes cover
                // the 7 cups. Without a win, text 119 is shown instead.
                if (s_gallary[s_selectedIndex * 2] == 1) {
                    teamSequence = 0;
                }

                if (teamSequence == 1) {
                    g.setColor(0xffffff);
                    drawStringLines(s_texts[119], 176, 109, 14, 1, 1, 0, -1);
                } else {
                	loadTeam(0, s_gallary[s_selectedIndex * 2 + 1], 0);
                    String buf = teamName[0];
                    drawImageString(g, buf, 176, 112, 1, 1, 0);
                    drawFlag(g, s_gallary[s_selectedIndex * 2 + 1], 45, 111);

                    String buff = s_texts[47];
                    drawImageString(g, buff, 176, 127, 1, 1, 0);
                }
                drawCup(s_imgCupPals[s_selectedIndex],
                        s_imgCupData[s_selectedIndex],
                        176, 162,
                        CUP_W[s_selectedIndex], CUP_H[s_selectedIndex],
                        s_palCupBits[s_selectedIndex],
                        s_selectedIndex, teamSequence,
                        s_palLen[s_selectedIndex]);

                // Navigation wraps over the 7 cups that CUP_W and CUP_H describe. It reloads the
                // shown team into slot 0 and forces a redraw.
                if (haveKeyPressed(64)) {
                    s_selectedIndex = changeValueLoop(--s_selectedIndex, 7);
                    loadTeam(0, s_gallary[s_selectedIndex * 2 + 1], 0);
                    s_updateMenu = true;
                } else if (haveKeyPressed(4)) {
                    s_selectedIndex = changeValueLoop(++s_selectedIndex, 7);
                    loadTeam(0, s_gallary[s_selectedIndex * 2 + 1], 0);
                    s_updateMenu = true;
                }
                drawMenuFg(s_texts[40], true, false);
                performMenuSelect();
                break;
            case 126:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawInfoTable();

                drawMenuFg(s_texts[5], false, true);
                performMenuSelect();
                break;
            case 127:
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                }
                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawMenuScrollBar();
                drawMenuSelectList(72, 163, 208, 2, 40, 130, true, true);
                drawImageString(g, s_texts[274] + " " + s_texts[272],
                                176, s_menuSelectListTextTop + 0 + 7, 1, 1, 2);
                drawImageString(g, s_texts[273], 176, s_menuSelectListTextTop + 28 + 7, 1, 1, 2);
                drawMenuFg(s_texts[274], true, true);
                performMenuSelect();
                break;
            case 128:
                if (s_updateMenu) {
                    g.setClip(0, 0, 352, 416);
                    g.setColor(0xffffff);
                    g.fillRect(0, 0, 352, 416);
                    drawMenuBg(true, false);
                    s_updateMenu = false;
                }
                drawBgMoive();
                drawImageString(g, s_texts[104], 8, 416 - 22, 1, 2, 2);
                drawMenuScrollBar();

                drawMenuFg(s_texts[143], false, true);
                performMenuSelect();
                break;
            case 129:
                // Interface 0 and the default have 2 entries, while interface 1 has 4; the next
                // status also sets the list's text base.
                int types = 2;
                int nextStatus = 34;
                if (s_whichCLTypeInterface == 0) {
                    nextStatus = 28;
                } else if (s_whichCLTypeInterface == 1) {
                    types = 4;
                    nextStatus = 30;
                }
                if (s_updateMenu) {
                    drawMenuBg(true, false);
                    if (!s_isPause) {
                        g.setClip(0, 0, 352, 416);
                        drawBgMoive();
                    }
                    drawSelectListBg(g, 64, 151, types, s_selectedIndex, nextStatus, nextStatus == 30 ? 18 : 23);
                }

                drawMenuScrollBar();
                drawMenuFg(s_texts[19 + s_whichCLTypeInterface], true, true);
                changeSelect(types);
                performMenuSelect();
                break;
            case 130:
                fillScreen(0xffffff);

                if (!s_isPause) {
                    g.setClip(0, 0, 352, 416);
                    drawBgMoive();
                }
                drawGrayRect(2, 130, 352 - 4, 130, 0x999999, 1);
                drawSelectBar(g, 2, 130, 352 - 3, 30);
                // Title 157 is used when the unlocked team differs from the player's team, 158
                // when it is the same.
                String title = s_texts[157 +
                                       (s_reward_unlocked_team_ID != s_clIndex[s_humanTeamId]
                                        ? 0 : 1)];
                drawImageString(g, title, 176, 135, 0, 1, 0);
                if (s_reward_unlocked_team_ID != s_clIndex[s_humanTeamId]) {
                    drawStringLines(s_texts[232], 355 - 179, 170, 15, 1,
                                    1, 2, -1);
                    // The flag blinks on 5 of every 10 frames, and the counter wraps at 10.
                    if (s_placeSplashLine % 10 < 5) {
                        drawFlag(g, s_reward_unlocked_team_ID, 177 - 48, 209);
                        drawFlagBlackBg(g, s_reward_unlocked_team_ID, 177 - 48, 209, 0);
                    }
                    s_placeSplashLine++;
                    if (s_placeSplashLine == 10) {
                        s_placeSplashLine = 0;
                    }
                    drawImageString(g, teamName[1], 158, 210, 1, 0, 0);
                } else {
                    drawImageString(g, teamName[0], 176, 165, 1, 1, 1);
                    drawStringLines(s_texts[159], 30, 180, 15, 1, 0, 2,
                                    -1);
                }
                drawImageString(g, s_texts[104], 8, 416 - 22, 1, 0, 2);
                performMenuSelect();
                break;
            case 131:
                if (s_updateMenu) {
                    drawMenuBg(!s_isPause, s_isPause);
                    s_updateMenu = false;
                }
                if (!s_isPause) {
                    drawBgMoive();
                }

                drawMenuSelectList(72, 163, 208, 3, 40, 130, false, true);

                for (int i = 0; i < 3; i++) {
                    drawImageString(g, s_texts[42 + i],
                                    176, s_menuSelectListTextTop + i * 28 + 7, 1, 1,
                                    s_selectedIndex == i ? 2 : 3);
                }
                drawMenuScrollBar();
                drawMenuFg(s_texts[23], true, true);
                performMenuSelect();
                changeSelect(3);
                break;

        case 134:
        	// Once a selection is made, it is cleared on every fifth counted frame.
        	if(selected != 0)
        		special_counter++;
        	
        	if(special_counter % 5 == 0){
        		selected = 0;
        		special_counter = 0;
        	}
        	
        	// draw into an off-screen buffer, then copy it to the real graphics
        	BB = g;
			// A single 352x416 buffer is created on first use and reused afterwards.
			if(imageBackBuffer == null){
				imageBackBuffer = Image.createImage(352, 416);
			}
			
			if(imageBackBuffer != null){
				g = imageBackBuffer.getGraphics();
			}
			
			
			// The highlight width is measured during the first two frames: text width plus 30.
			if(s_ctrMenu < 2){
				s_placeSplashLine = 30 + getImageStringLen(s_texts[299 + ((ads_selectedIndex >= 3)?0:1)], 1);
			}
			
			
			fillScreen(0xffffff);
            drawBgMoive();
            
            g.setClip(0, 0, 352, 416);
            
			if(ads_selectedIndex == 3){
				g.drawImage(img_menuBgAds, 41, 2 , 0);
				
			}else{
				g.drawImage(img_menuBgAds, 56, 2 , 0);
				
			}
			counter++;
			
			// This flips every 5 frames. The counter wraps at 10000 so it stays bounded.
			if(counter % 5 == 0 )
				extended = !extended;
			
			
			if(counter == 10000)
				counter = 0;
			
			drawMGArrows(176,176, 304 - 138);
			
            drawStringLines(s_texts[295 + ads_selectedIndex], 352 >> 1,
			                 188 + ((ads_selectedIndex >= 3)?-15:+170), 15,
			                   1, 1, 2, -1);
			
			
			// The highlight shows only after the width is known, for 10 of every 15 frames.
			if(s_ctrMenu >= 2 && s_ctrMenu % 15 < 10)	{	                 
				// The highlight is drawn only when this slot's property exists and has at least 3
				// characters.
				if(URL[ads_selectedIndex] != null && !URL[ads_selectedIndex].equals("") && URL[ads_selectedIndex].length() >= 3){
				    	g.setColor(0xff0000);
		                g.fillRect((352 - s_placeSplashLine) >> 1, 188 + ((ads_selectedIndex >= 3)?60:-3), s_placeSplashLine - 1, CHAR_H[1] + 10);
		                drawStringLines(s_texts[299 + ((ads_selectedIndex >= 3)?0:1)], 352 >> 1,
				                 188 + ((ads_selectedIndex >= 3)?65:2) , 10,
				                   1, 1, 0, -1);
		        }
            }
                    
			drawMenuBottom();
			drawImageString(g, s_texts[0], 352 - 8,  395, 1, 2, 3);
			if(URL[ads_selectedIndex] != null && !URL[ads_selectedIndex].equals("") && URL[ads_selectedIndex].length() >= 3){
			g.setColor(0xcccccc);
            g.setClip(20, 376, 50, 40);
            g.drawLine(20, 403, 25, 408);
            g.drawLine(33, 400 ,25, 408);
			}
			// The real graphics are restored before the buffer is copied centred with anchor 3,
			// which is horizontal plus vertical centre.
			g = BB;
			
			if(imageBackBuffer != null){
				g.drawImage(imageBackBuffer, 176, 208, 3);
			}
            performMenuSelect();
            break;
        case 135:
        	
            drawBgMoive();

            drawMenuSelectList(72, 163, 208, 2, 40, 130, false, true);
            
            drawImageString(g, s_texts[76], 176, s_menuSelectListTextTop + 0 + 7, 1,
                            1, (0 == s_selectedIndex)?2:3);

            drawImageString(g, s_texts[0], 176, s_menuSelectListTextTop + 28 + 7, 1,
                         1, (1 == s_selectedIndex)?2:3);
            
        	drawMenuScrollBar();
            drawMenuFg(s_texts[306], false, true);
            performMenuSelect();
        	break;
        default:
            break;
        }

        // This runs for every state, including those that return early by break.
        s_ctrMenu++;
    }


	private static void newMatch()
	{
		CTeam.s_team0.m_type = 0;
		CTeam.s_team1.m_type = 1;
		if (s_aiMode == 3)
		{
			CTeam.s_team0.m_type = 1;
		}
		else if (s_aiMode == 2)
		{
			CTeam.s_team0.m_attackGridLine = s_attackLine;
			CTeam.s_team0.m_defendGridLine = s_defendLine;
		}
		CTeam.s_leftTeamID = 0;
		CTeam.s_team0.m_leftSide = true;
		CTeam.s_team1.m_leftSide = false;
		
		for (int j = 0; j < STATS_ITEM_NUMBER; j++) {
			Device.s_techStats[0][j] = 0;
			Device.s_techStats[1][j] = 0;
		}
		CTeam.s_team0.m_goals = 0;
		CTeam.s_team1.m_goals = 0;

		CTeam.s_injuredPlayer = null;

		CTeam.s_offsidePlayer = null;
		CPlayer.s_potentialOffsidePlayer = null;
		CPlayer.s_oneTwoPlayer[0] = null;
		CPlayer.s_oneTwoPlayer[1] = null;
		CPlayer.s_oneTwoPressed[0] = false;
		CPlayer.s_oneTwoPressed[1] = false;
		CTeam.s_throughReceiverID = -1;

		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 11; j++) {
				CTeam.s_teams[i].m_players[j].initProperties();
			} 
		}
		for (int i = 0; i < 2; i++) {
			CTeam.s_teams[i].m_lastUpdateMoraleTime = 0L;
			CTeam.s_teams[i].m_morale = 0;
			CTeam.s_teams[i].m_moraleState = 0;
		}
		CTeam.s_newtutorialPause = false;
		CTeam.s_newtutorialStep = -1;
		if (s_aiMode == 4) {
			Actor.putBallOnGround(5248 << 4, 0);
			updateCamera(true);
			CTeam.s_matchState = 0;
		} else {
			if (s_aiMode != 2 && s_aiMode != 1 && s_aiMode != 6) {
				CTeam.clearAll();
				CTeam.s_matchState = -1;
				CTeam.s_matchLastState = CTeam.s_matchState;
				if (!s_isPenaltyMode) {
					setSpecialCamera(true, 567, 112, 0, -1);
					updateCamera(true);
					setTifo(0, 2);
					CTeam.setMatchState(101, CTeam.s_leftTeamID, 0, 3840);
					Actor.putBallOnGround(0, 0);
				}
				// line both teams up off the pitch before kick-off
				for (int i = 0; i < 11; i++) {
					CPlayer player = CTeam.s_team0.m_players[i];
					player.m_posX = -16 << 4;
					player.m_posY = -6416 << 4;
					player.m_currDir = 4;
					player.stand(true);
					player = CTeam.s_team1.m_players[i];
					player.m_posX = 256 << 4;
					player.m_posY = -6416 << 4;
					player.m_currDir = 4;
					player.stand(true); 
				} 
			} else {
				CTeam.setMatchState(2, CTeam.s_leftTeamID, 0, 3840);
			} 
			s_whichHalf = 0;
			prepareForTime();
			refreshScoreImg();
		}

		// Penalty mode overrides the half set above with 99 and enters state 8, whatever the AI
		// mode.
		if (s_isPenaltyMode) {
			s_whichHalf = 99;
			CTeam.s_shootoutRound = 0;
			CTeam.s_leftTeamID = 0;
			CTeam.s_team0.m_leftSide = true;
			CTeam.s_team1.m_leftSide = false;
			Actor.putBallOnGround(6496 << 4, 16 << 4);
			updateCamera(true);
			CTeam.setMatchState(8, CTeam.s_leftTeamID, 6368 << 4, 64 << 4);
		} 

		s_startIndexOfReplay = 0;
		s_endIndexOfReplay = 0;
		s_haveSavedReplay = false;
	
		if (s_aiMode == 0 || s_aiMode == 3) {
			playSound(5);
		}
	}


	public static void endMatch()
	{
		setGameStatus(5);
		drawBgFast(s_camX, s_camY);
		drawActors();
		drawMenuBg(false, true);
		drawMenuScrollBar();
		drawMenuFg(s_texts[113], false, false);
		
		s_canplayChampionSound = true;
		// Puts the 16 squad slots back to their own index, clears the 6 substitution pairs and
		// grants 3 substitutions again.
		for (int i = 0; i < 16; i++) {
			loadPlayerStatus(0, i);
			s_subs[i] = (byte)i;
			if (i < 6) s_subsPair[i] = -1;
		} 
		s_subsLeft = 3;
		s_lastSubsLeft = s_subsLeft;
	}


	public static boolean canEndMatch()
	{
		boolean result = false;
		
		// Half 2 closes regular time, half 4 closes extra time, and half 99 is the shootout.
		// Halves 1 and 3 never end the match.
		if (s_whichHalf == 2) {
			result = (s_haveExtraTime == false || CTeam.s_team0.m_goals != CTeam.s_team1.m_goals);
		} else if (s_whichHalf == 4) {
			result = (s_havePenShootout == false || CTeam.s_team0.m_goals != CTeam.s_team1.m_goals);
		} else if (s_whichHalf == 99) {
			result = true;
		}
		return result;
	}


	public static void continueMatch()
	{
		if (canEndMatch()) {
			endMatch();
			menuStatusAfterLoad = 106;
			// The counter never exceeds 255.
			if (s_gameRunTime < 255) s_gameRunTime++;
		} 
		else if (s_whichHalf == 4) {
			s_whichHalf = 99;
			CTeam.s_shootoutRound = 0;
			CTeam.s_leftTeamID = 0;
			CTeam.s_team0.m_leftSide = true;
			CTeam.s_team1.m_leftSide = false;
			CTeam.setMatchState(8, CTeam.s_leftTeamID, 6368 << 4, 64 << 4);
		} else {
			// Teams swap ends at each new half; prepareForTime then advances the half number.
			CTeam.s_leftTeamID = 1 - CTeam.s_leftTeamID;
			CTeam.s_team0.m_leftSide = !CTeam.s_team0.m_leftSide;
			CTeam.s_team1.m_leftSide = !CTeam.s_team1.m_leftSide;
			CTeam.setMatchState(2, CTeam.s_leftTeamID, 0, 3840);
			prepareForTime();
		} 
		try {
			stopSound();
		} catch (Exception exception) {}
	}


	private static void prepareForTime()
	{
		// Callers leave s_whichHalf at the number of the half just finished; newMatch sets 0, so
		// the first half is 1. Halves 1 and 2 last 45 minutes, halves 3 and 4 last 15.
		s_whichHalf++;
		s_currMatchTime = 0L;
		s_currMinute = (s_whichHalf == 2) ? 45 : ((s_whichHalf == 4) ? 15 : 0);
		s_currSecond = 0;
		s_inExtraTime = false;
		s_halfMinutes = (s_whichHalf <= 2) ? 45 : 15;
	}


	private static void updateTime()
	{
		if (ctrGame != 1 && CTeam.s_matchState == 0) {
			if (s_aiMode != 2 && s_aiMode != 6) {
				// The shootout (half 99) has no clock.
				if (s_whichHalf == 99)
					return;
				if (!s_inExtraTime) {
					long currTime = System.currentTimeMillis();
					s_currMatchTime += currTime - s_lastMatchTime;
					s_lastMatchTime = currTime;
					// 90 game minutes (5400 s) are played over s_matchDuration real milliseconds
					s_currSecond = (int)(5400L * s_currMatchTime / s_matchDuration);
					// With the default s_matchDuration of 300000 ms, 150000 ms of play gives 5400
					// * 150000 / 300000 = 2700 s, so minute 45, second 0. The long factor keeps
					// 5400 * elapsed milliseconds from overflowing int.
					s_currMinute = s_currSecond / 60;
					s_currSecond %= 60;
				} 
				// The half ends only once the ball is within 4224 << 4 of the centre line.
				// Otherwise s_inExtraTime freezes the clock at the limit, and this check runs
				// again each frame.
				if (s_currMinute >= s_halfMinutes) {
					boolean _ballStop = false;
					if (Actor.s_football.m_posX <= 4224 << 4 && Actor.s_football.m_posX >= -4224 << 4) {
						_ballStop = true;
					} else if (Actor.s_football.m_posX > 4224 << 4) {
						if (CTeam.s_matchState != 0 && CTeam.s_matchState == 3 && !(CTeam.s_teams[CTeam.s_kickTeamID]).m_leftSide)
							_ballStop = true;
					} else if (Actor.s_football.m_posX < -4224 << 4 && CTeam.s_matchState != 0 && CTeam.s_matchState == 3 && (CTeam.s_teams[CTeam.s_kickTeamID]).m_leftSide) {
						_ballStop = true;
					}
					if (_ballStop) {
						CTeam.setMatchState(9, CTeam.s_leftTeamID, Actor.s_football.m_posX, Actor.s_football.m_posY);
						s_inExtraTime = false;
					} else {
						s_inExtraTime = true;
					} 
					s_currMinute = s_halfMinutes;
					s_currSecond = 0;
				}
				// Minutes count from zero within each half, so this offset only affects what is
				// shown: 20 minutes into half 2 shows 65. Clamping at 272 before adding the offset
				// keeps the frozen value the same across frames.
				if (s_whichHalf == 2) {
					s_currMinute += 45;
				} else if (s_whichHalf == 4) {
					s_currMinute += 15;
				} 
				// The clock image is redrawn only about every 15 seconds. The third test catches
				// the wrap from 59 back to a low second, and second 0 always redraws.
				if (s_currSecond > s_lastSecond + 14 || s_currSecond == 0 || s_currSecond + 14 < s_lastSecond) {
					refreshTimeImg();
					s_lastSecond = s_currSecond;
				} 
			}
		} else {
			// While the clock is stopped, the reference time keeps moving, so paused time is never
			// added to s_currMatchTime.
			s_lastMatchTime = System.currentTimeMillis();
		} 
	}


	private static void updateAI()
	{
		for (int i = Actor.s_actorCount - 1; i >= 0; i--) {
			Actor actor = Actor.s_actors[i];
			if (actor.m_level == 0)  actor.updatePos();
		} 
		CPlayer.shoveAll();
		// While placement is still running, only the ball is updated, and team and player AI wait.
		if (CTeam.updatePlacement()) {
			Actor.s_football.updateBallAI();
			return;
		} 
		CTeam.updateInfo();
		if (s_aiMode != 1 && s_aiMode != 4) CTeam.s_team0.updateTeamAI(); 
		CTeam.s_team1.updateTeamAI();
		if (s_aiMode == 4) {
			CTeam.s_team1.m_GK.updatePlayerAI();
		} else {
			for (int i = 10; i >= 0; i--) {
				if (s_aiMode != 6 || CTeam.s_newtutorialStep < 50 || (CTeam.s_team0.m_players[i]).m_isFocus)
					(CTeam.s_team0.m_players[i]).updatePlayerAI(); 
				// In modes 1 and 2 only team 1's m_GK runs from this loop, at i == 0. In mode 6,
				// team 1 players are skipped while the listed conditions hold.
				if (s_aiMode == 2 || s_aiMode == 1 || (s_aiMode == 6 && i != 0 && CTeam.s_matchState == 0 && (CTeam.s_newtutorialStep < 50 || i != 9))) {
					if (i == 0)
						CTeam.s_team1.m_GK.updatePlayerAI(); 
				} else {
					(CTeam.s_team1.m_players[i]).updatePlayerAI();
				} 
			} 
		} 
		Actor.s_football.updateBallAI();
	}


	public static void setNormalCamera(boolean instant)
	{
		s_cameraType = 0;
		s_camInstant = instant;
	}


	public static void setSpecialCamera(boolean instant, Actor actor, boolean dependOnDir)
	{
		s_cameraType = 1;
		s_camInstant = instant;
		s_camActor = actor;
		s_camDependOnDir = dependOnDir;
	}


	public static void setSpecialCamera(boolean instant, int posX, int posY, int moveSpeed, int direction)
	{
		// shift the target toward the given direction
		switch (direction) {
			case 0:
				posX -= 58;
				posY -= 20;
				break;
			case 1:
				posY -= 20;
				break;
			case 2:
				posX += 58;
				posY -= 20;
				break;
			case 3:
				posX += 58;
				break;
			case 4:
				posX += 58;
				posY += 20;
				break;
			case 5:
				posY += 20;
				break;
			case 6:
				posX -= 58;
				posY += 20;
				break;
			case 7:
				posX -= 58;
				break;
		} 
		s_cameraType = 2;
		s_camInstant = instant;
		// Speeds are recomputed only when the target changes, so repeating the call with the same
		// target does not restart the pan. 176 and 208 are half of the 352 x 416 view, which
		// centres the target.
		if (s_camToX != posX - 176 || s_camToY != posY - 208) {
			s_camToX = posX - 176;
			s_camToY = posY - 208;
			s_camToX = limit(s_camToX, 0, s_camLimitX);
			s_camToY = limit(s_camToY, 0, s_camLimitY);
			int dx = Math.abs(s_camToX - s_camX);
			int dy = Math.abs(s_camToY - s_camY);
			if (dx == 0 || dy == 0) {
				s_camMoveSpeedX = limit(moveSpeed, 0, dx) << 8;
				s_camMoveSpeedY = limit(moveSpeed, 0, dy) << 8;
			} else if (dx > dy) {
				s_camMoveSpeedX = limit(moveSpeed, 0, dx) << 8;
				// Speeds carry 8 fractional bits, and the shorter axis is scaled so both axes
				// arrive together. For dx 200, dy 100 and moveSpeed 10 this gives 2560 and 1280,
				// that is 10 and 5 pixels per frame.
				s_camMoveSpeedY = s_camMoveSpeedX * dy / dx;
			} else {
				s_camMoveSpeedY = limit(moveSpeed, 0, dy) << 8;
				s_camMoveSpeedX = s_camMoveSpeedY * dx / dy;
			} 
			if (s_camToX < s_camX)
				s_camMoveSpeedX = -s_camMoveSpeedX; 
			if (s_camToY < s_camY)
				s_camMoveSpeedY = -s_camMoveSpeedY; 
			s_ctrCamera = 1;
			s_originCamX = s_camX;
			s_originCamY = s_camY;
		} 
	}


	public static void updateCamera(boolean instant)
	{
		// An instant request made by a set*Camera call applies once and is then cleared.
		if (s_camInstant) {
			instant = true;
			s_camInstant = false;
		} 
		if (s_cameraType == 0) {
			if (CPlayer.s_ballOwner != null && (CPlayer.s_ctrWithBall > 2 || CTeam.s_matchState != 0) || CPlayer.s_ballFastOwner != null) {
				if (CPlayer.s_ballOwner != null) {
					s_camActor = CPlayer.s_ballOwner;
				} else {
					s_camActor = CPlayer.s_ballFastOwner;
				} 
				s_camDependOnDir = true;
			} else {
				s_camActor = Actor.s_football;
				s_camDependOnDir = false;
			} 
		} 
		if (s_cameraType == 0 || s_cameraType == 1) {
			pos3DTo2D(s_camActor.m_posX, s_camActor.m_posY, 0);
			s_camMoveSpeedX = s_pos2Dx - s_camActor.m_screenX;
			s_camMoveSpeedY = s_pos2Dy - s_camActor.m_screenY;
			s_camToX = s_pos2Dx - 176;
			s_camToY = s_pos2Dy - 208;
			if (s_camDependOnDir) {
				// look ahead in the direction the player faces
				switch (((CPlayer)s_camActor).m_currDir) {
					case 0:
						s_camToX -= 58;
						s_camToY -= 20;
						break;
					case 1:
						s_camToY -= 20;
						break;
					case 2:
						s_camToX += 58;
						s_camToY -= 20;
						break;
					case 3:
						s_camToX += 58;
						break;
					case 4:
						s_camToX += 58;
						s_camToY += 20;
						break;
					case 5:
						s_camToY += 20;
						break;
					case 6:
						s_camToX -= 58;
						s_camToY += 20;
						break;
					case 7:
						s_camToX -= 58;
						break;
				} 
			} 
		} 
		if (instant) {
			s_ifUpdateBg = true;
			s_camX = s_camToX;
			s_camY = s_camToY;
			s_lastOffsetX = 0;
			s_lastOffsetY = 0;
		} else if (s_cameraType == 2) {
			s_cameraReached = false;
			// The position comes from the start point and the step count rather than being
			// accumulated, so the 8 fractional bits never drift. When the target lies between the
			// current and the next position the camera snaps to it. s_cameraReached turns true
			// only on the frame after that.
			int currcam_tox = s_originCamX + (s_camMoveSpeedX * s_ctrCamera >> 8);
			int currcam_toy = s_originCamY + (s_camMoveSpeedY * s_ctrCamera >> 8);
			if (isPointBetweenTwoPoints(s_camToX, s_camToY, s_camX, s_camY, currcam_tox, currcam_toy)) {
				s_camX = s_camToX;
				s_camY = s_camToY;
			} else if (s_camX == s_camToX && s_camY == s_camToY) {
				s_cameraReached = true;
			} else {
				s_camX = currcam_tox;
				s_camY = currcam_toy;
				s_ctrCamera++;
			} 
		} else {
			int offsetX = s_camToX - s_camX;
			int offsetY = s_camToY - s_camY;
			int moveX = getCamSmoothMove(offsetX, s_camMoveSpeedX);
			int moveY = getCamSmoothMove(offsetY, s_camMoveSpeedY);
			// A move that would reverse last frame's direction is dropped, which stops the camera
			// oscillating around its target.
			if ((s_lastOffsetX > 0 && moveX < 0) || (s_lastOffsetX < 0 && moveX > 0))
				moveX = 0; 
			if ((s_lastOffsetY > 0 && moveY < 0) || (s_lastOffsetY < 0 && moveY > 0))
				moveY = 0; 
			s_camX += moveX;
			s_camY += moveY;
			s_lastOffsetX = moveX;
			s_lastOffsetY = moveY;
		} 
		s_camX = limit(s_camX, 0, s_camLimitX);
		s_camY = limit(s_camY, 0, s_camLimitY);
		// The flag's screen position is one of four fixed spots, chosen by camera x band.
		if (s_camX < 599) {
			Actor.s_flag.m_screenX = 48;
			Actor.s_flag.m_screenY = 640;
		} else if (s_camX < 1391) {
			Actor.s_flag.m_screenX = 1152;
			Actor.s_flag.m_screenY = 1008;
		} else if (s_camX < 2183) {
			Actor.s_flag.m_screenX = 1632;
			Actor.s_flag.m_screenY = 112;
		} else {
			Actor.s_flag.m_screenX = 2736;
			Actor.s_flag.m_screenY = 479;
		} 
	}


	private static int getCamSmoothMove(int offset, int cammove)
	{
		// Moves the speed plus 1 (within 16 px) or plus 2 toward the target, otherwise lands
		// exactly on it. Offset 40 with speed 3 moves 5; offset 10 moves 4; offset 2 moves 2.
		if (Math.abs(offset) > Math.abs(cammove)) {
			int sign = (offset < 0) ? -1 : 1;
			int addMove = (Math.abs(offset) < 16) ? 1 : 2;
			return sign * (addMove + Math.abs(cammove));
		} 
		return offset;
	}


	private static void initializeBg()
	{
		// Must run before the first drawBgFast, which draws into this buffer.
		s_bgImage = Image.createImage(368, 432);
		s_g_bgImage = s_bgImage.getGraphics();
	}


	private static void drawBgFast(int x, int y)
	{
		int currX0 = x >> 4;
		int currY0 = y >> 4;
		// The buffer is one 16-pixel tile wider and taller than the 352 x 416 view. Tile indices
		// are pixel positions >> 4.
		int currX1 = x + 352 >> 4;
		int currY1 = y + 416 >> 4;
		if (s_ifUpdateBg) {
			s_ifUpdateBg = false;
			drawBgPart(currX0, currY0, currX1, currY1);
			s_prevX0 = currX0;
			s_prevY0 = currY0;
			s_prevX1 = currX1;
			s_prevY1 = currY1;
		} else {
			// redraw only the tile columns/rows that scrolled into view
			if (s_prevX0 != currX0 || s_prevX1 != currX1) {
				int start;
				int end;
				// Only the newly exposed tile columns are drawn, from just past the old edge to
				// the new one. Rows below follow the same rule.
				if (s_prevX0 < currX0 || s_prevX1 < currX1) {
					start = s_prevX1 + 1;
					end = currX1;
				} else {
					start = currX0;
					end = s_prevX0 - 1;
				} 
				drawBgPart(start, currY0, end, currY1);
				s_prevX0 = currX0;
				s_prevX1 = currX1;
			} 
			if (s_prevY0 != currY0 || s_prevY1 != currY1) {
				int start = 0;
				int end = 0;
				if (s_prevY0 < currY0 || s_prevY1 < currY1) {
					start = s_prevY1 + 1;
					end = currY1;
				} else {
					start = currY0;
					end = s_prevY0 - 1;
				} 
				drawBgPart(currX0, start, currX1, end);
				s_prevY0 = currY0;
				s_prevY1 = currY1;
			} 
		} 
		// the background buffer wraps around; copy it in up to four pieces
		int camX = x % 368;
		int camY = y % 432;
		int camX2 = (x + 352) % 368;
		int camY2 = (y + 416) % 432;
		// If the right edge wraps past the buffer width, the copy splits. For x 300, camX2 = 652 %
		// 368 = 284, so 68 columns come from 300..367 and 284 from column 0.
		if (camX2 > camX) {
			if (camY2 > camY) {
				copyFromBgImage(camX, camY, 352, 416, 0, 0);
			} else {
				copyFromBgImage(camX, camY, 352, 416 - camY2, 0, 0);
				copyFromBgImage(camX, 0, 352, camY2, 0, 416 - camY2);
			} 
		} else if (camY2 > camY) {
			copyFromBgImage(camX, camY, 352 - camX2, 416, 0, 0);
			copyFromBgImage(0, camY, camX2, 416, 352 - camX2, 0);
		} else {
			copyFromBgImage(camX, camY, 352 - camX2, 416 - camY2, 0, 0);
			copyFromBgImage(camX, 0, 352 - camX2, camY2, 0, 416 - camY2);
			copyFromBgImage(0, camY, camX2, 416 - camY2, 352 - camX2, 0);
			copyFromBgImage(0, 0, camX2, camY2, 352 - camX2, 416 - camY2);
		} 
		g.setClip(0, 0, 352, 416);
		g.clipRect(0, 0, 352, 416);
	}


   /**
    * 绘制背景图片(部分)
    */

    private static void drawBgPart(int src_x, int src_y, int des_x, int des_y) {
        // The map buffer is 180 cells wide with two bytes per cell (tile, overlay). For example,
        // (3,2) starts at (2*180+3)*2 = 726.
        int map_buf_idx = (src_y * 180 + src_x) * 2;
        // Moves from just past des_x to src_x on the next row. With src_x 0 and des_x 21 that is
        // 316 bytes.
        int skip_idx = (180 - 1 - des_x + src_x) * 2;
        // The background image is a 368x432 ring of 16-pixel cells, so map positions wrap. For
        // example, column 25 lands at 400 % 368 = 32.
        int tile_or_off_y = (src_y << 4) % 432;
        int tile_or_off_x = (src_x << 4) % 368;
        int t_tile_or_off_x;
        byte tmp;
        int tile, tile_phy;
        int tile_w, tile_h;
        int o_x, o_y;
        byte tile_phy_w, tile_phy_h;
        int tile_phy_w_4, tile_phy_h_4;
        byte tile_phy_bit;
        for (int y = src_y; y <= des_y; y++) {
            t_tile_or_off_x = tile_or_off_x;
            for (int x = src_x; x <= des_x; x++) {
                tile = s_mapBuffer[map_buf_idx++];
                tile_phy = s_mapBuffer[map_buf_idx++];
                // Bits 0x80 and 0x40 are passed to Animation.trans. A result of 0 takes the plain
                // drawImage path below.
                tmp =(byte) Animation.trans((tile & 0x80) != 0,(tile & 0x40) != 0);
                tile &= 0x3f;

                // The tile sheet is 5 tiles wide, so tile 7 sits at (32,16).
                tile_w = tile % 5 << 4;
                tile_h = tile / 5 << 4;
                // The clip limits drawing to this one cell, so drawing the whole sheet at an
                // offset paints only the wanted tile.
                s_g_bgImage.setClip(t_tile_or_off_x,tile_or_off_y,16,16);
                s_g_bgImage.clipRect(t_tile_or_off_x,tile_or_off_y,16,16);
                if (tmp == 0) {
                    o_x = tile_w - t_tile_or_off_x;
                    o_y = tile_h - tile_or_off_y;
                    s_g_bgImage.drawImage(s_tileImage,-o_x,-o_y,0);
                }
                else
                    s_g_bgImage.drawRegion(s_tileImage,tile_w,tile_h,16,16,tmp,t_tile_or_off_x,tile_or_off_y,0);

                // A stored overlay byte of 0xff sign-extends to -1, which equals 0xffffffff, and
                // means no overlay tile.
                if(tile_phy != 0xffffffff) {
                    tile_phy_bit = (byte) Animation.trans((tile_phy & 0x80) != 0,(tile_phy & 0x40) != 0);
                    tile_phy &= 0x3f;
                    // The overlay sheet is 8 tiles wide.
                    tile_phy_w = (byte) (tile_phy % 8);
                    tile_phy_h = (byte) (tile_phy / 8);
                    tile_phy_w_4 = (byte) (tile_phy_w << 4);
                    tile_phy_h_4 = (byte) (tile_phy_h << 4);

                    if (tile_phy_bit == 0) {
                        o_x = tile_phy_w_4 - t_tile_or_off_x;
                        o_y = tile_phy_h_4 - tile_or_off_y;
                        s_g_bgImage.drawImage(s_tileImage_phy,-o_x,-o_y,0);
                    }
                    else
                        s_g_bgImage.drawRegion(s_tileImage_phy,tile_phy_w_4,tile_phy_h_4,16,16,tile_phy_bit,t_tile_or_off_x,tile_or_off_y,0);
                }
                t_tile_or_off_x += 16;
                if (t_tile_or_off_x >= 368)
                    t_tile_or_off_x -= 368;
            }
            map_buf_idx += skip_idx;
            tile_or_off_y += 16;
            if (tile_or_off_y >= 432)
                tile_or_off_y -= 432;
        }
    }

   /**
     * 从地图缓冲中复制到图形
     *
     * @param src_x 原图X坐标
     * @param src_y 原图Y坐标
     * @param src_w 原图区域宽
     * @param src_h 原图区域高
     * @param dst_x 目标X坐标
     * @param dst_y 目标Y坐标
     */
    private static void copyFromBgImage(int src_x, int src_y, int src_w, int src_h, int dst_x, int dst_y)
    {
      // In match state 101, drawing is limited to rows 31 to 384.
      if(CTeam.s_matchState == 101)
        g.setClip(0,31,352,354);
      else
        g.setClip(0,  0,   352, 416);

      g.clipRect(dst_x, dst_y, src_w, src_h);
      // Offsets the background so that (src_x, src_y) lands on (dst_x, dst_y).
      g.drawImage(s_bgImage, dst_x - src_x, dst_y - src_y, Graphics.LEFT | Graphics.TOP);
    }


    /**
     * 初始化足迹
     */
    static void initTifo()
    {
        // Eight frames play in order. Even slots are empty 0x0 frames, slots 1 and 5 are the two
        // flag halves, and slots 3 and 7 are team names. Every frame ends with width, height and
        // effect.
        int[][] s_tifoPlayInitData = new int[8][];
        s_tifoPlayInitData[0] = new int[3];
        s_tifoPlayInitData[0][0] = 0;
        s_tifoPlayInitData[0][1] = 0;
        s_tifoPlayInitData[0][2] = 1;
        s_tifoPlayInitData[1] = new int[17 * 13 + 3];
        s_tifoPlayInitData[1][s_tifoPlayInitData[1].length - 3] = 17;
        s_tifoPlayInitData[1][s_tifoPlayInitData[1].length - 2] = 13;
        s_tifoPlayInitData[1][s_tifoPlayInitData[1].length - 1] = 1;
        // Rows 0-12 of the flag image, doubled to 34x26.
        img_flag_2.getRGB(s_tifoPlayInitData[1], 0, 17, 0, 0, 17, 13);
        s_tifoPlayInitData[1] = zoomTifoData(s_tifoPlayInitData[1], 2);
        s_tifoPlayInitData[2] = new int[3];
        s_tifoPlayInitData[2][0] = 0;
        s_tifoPlayInitData[2][1] = 0;
        s_tifoPlayInitData[2][2] = 1;
        // The flag's first pixel becomes the name frame's background.
        int bgcol = s_tifoPlayInitData[1][0];
        // In a non-zero match mode, the team id is mapped through s_clIndex before indexing the
        // names.
        if(s_matchMode != 0)
          s_tifoPlayInitData[3] = stringToTifoData(s_teamShortName[(s_clIndex[s_teamId[0]])], 3, 1, bgcol);
        else
          s_tifoPlayInitData[3] = stringToTifoData(s_teamShortName[s_teamId[0]], 3, 1, bgcol);
        s_tifoPlayInitData[4] = new int[3];
        s_tifoPlayInitData[4][0] = 0;
        s_tifoPlayInitData[4][1] = 0;
        s_tifoPlayInitData[4][2] = 1;
        s_tifoPlayInitData[5] = new int[17 * 13 + 3];
        s_tifoPlayInitData[5][s_tifoPlayInitData[5].length - 3] = 17;
        s_tifoPlayInitData[5][s_tifoPlayInitData[5].length - 2] = 13;
        s_tifoPlayInitData[5][s_tifoPlayInitData[5].length - 1] = 1;
        img_flag_2.getRGB(s_tifoPlayInitData[5], 0, 17, 0, 13, 17, 13);
        s_tifoPlayInitData[5] = zoomTifoData(s_tifoPlayInitData[5], 2);
        s_tifoPlayInitData[6] = new int[3];
        s_tifoPlayInitData[6][0] = 0;
        s_tifoPlayInitData[6][1] = 0;
        s_tifoPlayInitData[6][2] = 1;
        bgcol = s_tifoPlayInitData[5][0];
        if(s_matchMode != 0)
            s_tifoPlayInitData[7] = stringToTifoData(s_teamShortName[(s_clIndex[s_teamId[1]])], 7, 1, bgcol);
        else
            s_tifoPlayInitData[7]  = stringToTifoData(s_teamShortName[s_teamId[1]], 7, 1, bgcol);
        // Requires loadTifoTileImgData to have run first, and must come before setTifo, which
        // reads s_tifoPlayData.
        tifoRGBToIndexImg(s_tifoPlayInitData);
        // Starts the cycle at frames 0 and 1 only.
        setTifo(0,2);
    }


    /**
     * 足迹数据放大
     *
     * @param tifoData 足迹输入数据
     * @param n   放大倍数
     * @return   足迹数据
     */
    static int[] zoomTifoData(int[] tifoData, int n)
    {
        int i, j, x, y;
        int[] result;
        // Also overwrites the shared s_tifoTileW and s_tifoTileH.
        getTifoInfo(tifoData);
        // Trailer layout as in the input. A 17x13 frame at n=2 gives 34*26+3 = 887 ints.
        result = new int[n * s_tifoTileW * n * s_tifoTileH + 3];

        result[n * s_tifoTileW * n * s_tifoTileH] = n * s_tifoTileW;
        result[n * s_tifoTileW * n * s_tifoTileH + 1] = n * s_tifoTileH;
        result[n * s_tifoTileW * n * s_tifoTileH + 2] = tifoData[tifoData.length - 1];

        for (j = 0; j < s_tifoTileH; j++) {
            for (i = 0; i < s_tifoTileW; i++) {
                int col = tifoData[i + j * s_tifoTileW];
                int tx = i * n;
                int ty = j * n;
                for (y = 0; y < n; y++) {
                    for (x = 0; x < n; x++) {
                        result[tx + x + (ty + y) * n * s_tifoTileW] = col;
                    }
                }
            }
        }
        return result;
    }


    /**
     * 将彩色足迹数据转为索引图
     *
     * @param tifoData 足迹输入数据
     */
    static void tifoRGBToIndexImg(int[][] tifoData) {
        int i, j, k;
        int idx = 0;
        int[] col = new int[5 * 4];
        int[] img_color;

        // One palette of up to 20 colours is shared by all eight frames. It must stay within the
        // five bits that setTifoTileData keeps below the variant bits.
        for (i = 0; i < 8; i++) {
            getTifoInfo(tifoData[i]);
            s_tifoPlayData[i] = new byte[s_tifoTileW * s_tifoTileH + 3];
            s_tifoPlayData[i][s_tifoTileW * s_tifoTileH] = (byte) s_tifoTileW;
            s_tifoPlayData[i][s_tifoTileW * s_tifoTileH + 1] =(byte)s_tifoTileH;
            s_tifoPlayData[i][s_tifoTileW * s_tifoTileH + 2] =(byte) tifoData[i][tifoData[i].length - 1];
            for (j = 0; j < s_tifoTileH; j++) {
                for (k = 0; k < s_tifoTileW; k++) {
                    img_color = tifoData[i];
                    int color = img_color[k + j * s_tifoTileW];
                    if ((color & 0xff000000) != 0) {
                        if (idx == 0) {
                            col[idx] = color;
                            s_tifoPlayData[i][k + j * s_tifoTileW] = 0;
                            idx++;
                        } else {
                            int m;
                            for (m = 0; m < idx; m++) {
                                if (col[m] == color)
                                    break;
                            }
                            // Once 20 distinct colours are stored, further new colours are not
                            // added and the pixel keeps its default index 0.
                            if (m >= 20)
                                continue;
                            if (m >= idx) {
                                col[m] = color;
                                idx++;
                            }
                            s_tifoPlayData[i][k + j * s_tifoTileW] = (byte)m;
                        }
                    } else
                        s_tifoPlayData[i][k + j * s_tifoTileW] = -1;
                }
            }
        }

        int[] img_argb = new int[s_tifoTileImgData.length];
        // Each colour's 21x4 tile sheet is cut into three 7x4 variants. This needs
        // s_tifoTileImgData to hold exactly 84 entries, so the loaded file must be 21x4.
        img_tifo = new Image[idx * 3];

        for (i = 0; i < idx; i++) {
            calcTifoTileImgData(img_argb, col[i]);

            Image img_temp =
                Image.createRGBImage(img_argb, 3 * 7, 4, true);

            for (j = 0; j < 3; j++) {
                img_tifo[i * 3 + j] =
                    Image.createImage(img_temp, 7 * j, 0, 7, 4, 0);
            }
        }
        // Both tables are released here, so loadTifoTileImgData must run again before any further
        // call.
        s_tifoTileImgData = null;
        s_tifoTileImgPalRate = null;
    }


    /**
     * 将字符串转换为足迹数据
     *
     * @param str 需要转换的字符串
     * @param tifoID  足迹ID
     * @param iconID     图标ID
     * @param color   背景颜色
     * @return   足迹数据
     */
    static int[] stringToTifoData(String str, int tifoID, int iconID, int color)
    {
        // This local int array shadows the static image array of the same name.
        int[] img_tifo;
        Image img_str;
        Graphics g;
        int sw, sh;
        int sx, sy;
        int str_w;

        str = str.toUpperCase();
        str_w = getImageStringLen(str, 0);

        // The text frame is at least 19 pixels wide and 30 high. For example, a 40-pixel string
        // gives sw 42, sx 1 and sy 4.
        sw = (str_w > 17 ? str_w : 17) + 2;
        sh = (CHAR_H[0] > 13 ? CHAR_H[0] : 13) + 8;
        sx = (sw / 2) - (str_w / 2);
        sy = (sh / 2) - (CHAR_H[0] / 2);

        img_tifo = new int[sw * sh + 3];
        img_tifo[sw * sh] = sw;
        img_tifo[sw * sh + 1] = sh;
        img_tifo[sw * sh + 2] = iconID;

        img_str = Image.createImage(sw, sh);
        g = img_str.getGraphics();

        int col_val = color & 0xffffff;
        int r = (col_val >> 16) & 0xff;
        int gg = (col_val >> 8) & 0xff;
        int b = col_val & 0xff;
        // A near-white background is replaced by a fixed colour.
        if (r > 200 && gg > 200 && b > 200)
            col_val = 16515588;
        g.setColor(col_val);
        g.fillRect(0, 0, sw, sh);
        g.setClip(sx, sy, sw, CHAR_H[0]);
        g.clipRect(sx, sy, sw, CHAR_H[0]);

        // 逐字绘制字体图片
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            int offset = getCharOffset(c);
            if (offset == -1) {
                // These punctuation glyphs follow the first 36 entries of the font.
                int idx = ":.-',%#?\u00bf/!\u00a1@\u00a9()".indexOf(c);
                if (idx == -1)
                    sx += SPACE_W[0];
                else {
                    g.drawImage(img_font[0], sx, sy - (36 + idx) * 5, Graphics.TOP | Graphics.LEFT);
                    sx += CHAR_W[0][36 + idx] + 1;
                }
            } else {
                // The font image is a vertical strip with one glyph every CHAR_H rows. It is
                // shifted up so the wanted glyph falls inside the clip.
                g.drawImage(img_font[0], sx, sy - offset * CHAR_H[0], Graphics.TOP | Graphics.LEFT);
                sx += CHAR_W[0][offset] + CHAR_W_FIX[0];
            }
        }
        img_str.getRGB(img_tifo, 0, sw, 0, 0, sw, sh);
        return img_tifo;
    }


    /**
     * 更新足迹
     */
    static void updateTifo() {
        // A frame is held for 50 ticks. A zero-size current frame skips the wait.
        if (s_tickCounter < s_tifoPlayTickEnd && s_tifoTileW != 0 && s_tifoTileH != 0)
            return;
        int i;
        i = getNextTifoID();
        if (fadeTifo(s_tifoPlayData[i], (int) s_tifoPlayData[i][s_tifoPlayData[i].length - 1]))
        {
            s_tifoPlayTickEnd = s_tickCounter + 50;
            s_tifoPlayIndex = i;
            // The byte[] overload also rebuilds the random cell list for the transition after this
            // one.
            getTifoInfo(s_tifoPlayData[s_tifoPlayIndex]);
        }
    }


    static void setTifo(byte[] tifoData) {
        getTifoInfo(tifoData);
        int j, i;
        for (j = 0; j < 33; j++) {
            for (i = 0; i < 73; i++) {
                // Cells beyond the frame in the 73x33 grid are cleared to -1.
                if (i >= s_tifoTileW || j >= s_tifoTileH)
                    setTifoTileData(i, j, -1);
                else
                    setTifoTileData(i, j,
                                    tifoData[i + j * s_tifoTileW]);
            }
        }
    }


    static void setTifo(int tifoID_start, int tifoID_len) {
  	s_tifoPlayTickEnd = s_tickCounter + 50;
	Device.s_tifoPlayStart = tifoID_start;
	s_tifoPlayLen = tifoID_len;
    	
        s_tifoPlayIndex = s_tifoPlayStart;
        setTifo(s_tifoPlayData[s_tifoPlayIndex]);
    }


    static void getTifoInfo(int[] tifoData)
    {
        s_tifoTileW = tifoData[tifoData.length - 3];
        s_tifoTileH = tifoData[tifoData.length - 2];
        s_tifoTileDataLen = s_tifoTileW * s_tifoTileH;
    }


    static void getTifoInfo(byte[] tifoData) {
        s_tifoTileW = tifoData[tifoData.length - 3];
        s_tifoTileH = tifoData[tifoData.length - 2];
        s_tifoTileDataLen = s_tifoTileW * s_tifoTileH;

        int k;
        byte[] tifoDataNext = s_tifoPlayData[getNextTifoID()];
        if (tifoDataNext != null) {
            int tifoW = tifoDataNext[tifoDataNext.length - 3];
            int tifoH = tifoDataNext[tifoDataNext.length - 2];
            int tifoTileW_Max =
                tifoW >
                s_tifoTileW ? tifoW :
                s_tifoTileW;
            int tifoTileH_Max =
                tifoH >
                s_tifoTileH ? tifoH :
                s_tifoTileH;
            // The random fade area covers the larger of the current and next frame sizes, so cells
            // of both frames are rewritten.
            s_tifoFadeRandomAreaDataLen = tifoTileW_Max * tifoTileH_Max;

            for (k = 0; k < s_tifoFadeRandomAreaDataLen; k++) {
                // Each entry packs x in the high byte and y in the low byte. With a width of 34,
                // k=40 gives x 6, y 1, which is 0x0601.
                s_tifoFadeRandomXY[k] = (short) (((k % tifoTileW_Max) << 8) |
                                                 ((k / tifoTileW_Max) & 0xff));
            }
        }
    }


    static int getNextTifoID() {
        // Cycles through start .. start+len-1. For example, start 0 and len 2 gives 0, 1, 0.
        if(s_tifoPlayIndex < s_tifoPlayStart + s_tifoPlayLen-1)
          return  s_tifoPlayIndex + 1;
        else
          return s_tifoPlayStart;
    }


    static boolean fadeTifo(byte[] tifoDataNext, int effect) {
        int idx;
        int tile_x, tile_y;
        int tifoTileW_Next =(int) tifoDataNext[tifoDataNext.length - 3];
        int tifoTileH_Next = tifoDataNext[tifoDataNext.length - 2];

        switch (effect) {
            // Effect 0 always returns false, so updateTifo never moves past a frame that carries
            // it.
            case 0: // not support
                break;
            case 1:
                // Up to 30 random cells switch to the next frame per call. Each used cell is
                // removed by shifting the tail down, and true is returned only once none are left.
                for (int k = 0; k < 30; k++) {
                    if (s_tifoFadeRandomAreaDataLen <= 0)
                        return true;
                    idx = random(0, s_tifoFadeRandomAreaDataLen - 1);
                    tile_x = (s_tifoFadeRandomXY[idx] >> 8) & 0xff;
                    tile_y = (s_tifoFadeRandomXY[idx]) & 0xff;
                    if (tile_x >= tifoTileW_Next || tile_y >= tifoTileH_Next)
                        setTifoTileData(tile_x, tile_y, -1);
                    else
                        setTifoTileData(tile_x, tile_y,
                                        tifoDataNext[tile_x +
                                                     tile_y * tifoTileW_Next]);
                    for (int j = idx + 1; j < s_tifoFadeRandomAreaDataLen; j++)
                        s_tifoFadeRandomXY[j - 1] = s_tifoFadeRandomXY[j];
                    s_tifoFadeRandomAreaDataLen--;
                }
                break;
        }
        return false;
    }


    static void setTifoTileData(int tifoTile_x, int tifoTile_y,
                                int tifoTile_data) {
        // Bits 0-4 hold the palette index (under 20) and bits 5-7 a random variant 0..2, so a
        // filled cell is at most 0x53 and never collides with the -1 empty marker.
        if (tifoTile_data != -1)
            tifoTile_data =
                tifoTile_data | (random(0, 2) << 5);
        s_tifoData[tifoTile_x + tifoTile_y * 73] =
            (byte) tifoTile_data;
    }


    static int getTifoTileData(int tifoTile_x, int tifoTile_y, int id) {
        if (s_tifoData[tifoTile_x + tifoTile_y * 73] == -1)
            return -1;
        // id 0 returns the palette index, and any other id returns the variant.
        int and = id == 0 ? 0x1f : 0xe0;
        int shift = id == 0 ? 0 : 5;
        return (s_tifoData[tifoTile_x + tifoTile_y * 73] & and) >> shift;
    }


    static void drawTifo(int camx, int camy) {
        int x2Dx, x2Dy, bx2Dx, bx2Dy;
        int col, h;

        for (int j = 0; j < 33; j++) {
            // Each row steps 3 right and 3 down, and each column steps 6 right and 2 up. For
            // example, cell (10,5) draws at (camx+75, camy-5).
            bx2Dx = camx + 3 * j;
            bx2Dy = camy + 3 * j;

            for (int i = 0; i < 73; i++) {
                col = s_tifoData[i + j * 73];
                if(col == -1)
                  continue;
                x2Dx = bx2Dx + 6 * i;
                x2Dy = bx2Dy - 2 * i;

                if (!
                    (((x2Dx < 352 && x2Dx + 7 >= 0 &&
                      x2Dy < 385 &&
                      x2Dy + 4 >= 31) ||
                     (CTeam.s_matchState != 101 &&
                      x2Dy < 416 && x2Dy + 4 >= 0))))
                    continue;
                // Each colour owns three consecutive images in img_tifo, so index*3 plus the 0..2
                // variant picks one. For example, index 4 with variant 2 gives image 14.
                h = ((col & 0x1f) >> 0) * 3 + ((col & 0xe0) >> 5);
                g.drawImage(img_tifo[h], x2Dx, x2Dy, Graphics.TOP | Graphics.LEFT);
            }
        }
    }


    static void loadTifoTileImgData(String fileName) throws Exception {
        String fileFullPath = fileName;
        DataInputStream dis =
            new DataInputStream(fileFullPath.getClass().getResourceAsStream(
                                fileFullPath));
        dis.skipBytes(4);

        int w = dis.readUnsignedShort();
        int h = dis.readUnsignedShort();

        dis.skipBytes(1);
        int idxBits =(int)dis.readUnsignedByte();
        int idxMax = 0xFF >> (8 - idxBits);
        dis.readInt();
        dis.skipBytes(1);

        int ln =(int) dis.readUnsignedByte();

        int[] col = new int[ln];
        int a, maxa = 0x00, mina = 0x7fffffff;
        for (int j = 0; j < ln; j++) {
            int tmp = dis.readInt();
            if ((tmp & 0xff000000) == 0) {
                a = -1;
            } else {
                a = (tmp & 0x0000ff00) >> 8;
                if (maxa < a)
                    maxa = a;
                if (mina > a)
                    mina = a;
            }
            col[j] = a;
        }

        s_tifoTileImgPalRate = new int[ln];
        for (int j = 0; j < ln; j++) {
            if (col[j] == -1)
                s_tifoTileImgPalRate[j] = -1;
            else
                s_tifoTileImgPalRate[j] = (col[j] << 8) / maxa;
        }

        int i = 0;
        s_tifoTileImgData = new int[w * h];
        while (i < w * h) {
            int tmp =(int) dis.readUnsignedByte() & 0xFF;
            // Run-length byte: the low idxBits bits are the palette index, and the high bits are
            // extra repeats. With idxBits 4, 0x35 writes index 5 four times.
            int repeat_len = 1 + (tmp >> idxBits);
            for (; repeat_len > 0; repeat_len--) {
                s_tifoTileImgData[i++] = tmp & idxMax;
            }
        }
        dis.close();
    }


    static void calcTifoTileImgData(int[] rgba_data, int rgb) {
        for (int i = 0; i < rgba_data.length; i++) {
            int col = s_tifoTileImgPalRate[s_tifoTileImgData[i]];
            if (col != -1) {
                // Red and blue are scaled together under the 0x00ff00ff mask, and green
                // separately. For example, 0x804020 at rate 128 gives 0xff402010, and rate 256
                // leaves the colour unchanged.
                col =
                    0xff000000 | ((((rgb & 0x00ff00ff) * col >> 8) & 0x00ff00ff) | (((rgb & 0x0000ff00) * col >> 8)));
            } else
                col = 0;
            rgba_data[i] = col;
        }

    }


    static void updateFlashLight() {
        if (s_tickCounter < s_flashLightPlayEnd)
            return;

        int idx;
        // The candidate point is kept only if its converted position, read from s_pos2Dx and
        // s_pos2Dy, falls inside this rectangle. Otherwise the end tick is unchanged and the next
        // call tries again.
        if (CTeam.s_matchState == 101 && s_camY + 416 < 393) {
            Actor.s_flashLight.m_screenX =
                random(s_camX, s_camX + 352 - 1);
            Actor.s_flashLight.m_screenY =
                random(s_camY, s_camY + 416 - 1);
            pos2DTo3D(Actor.s_flashLight.m_screenX, Actor.s_flashLight.m_screenY);
            if (-528 < s_pos2Dx && s_pos2Dx < 528 && -672 < s_pos2Dy &&
                s_pos2Dy < -426) {
                s_flashLightPlayEnd = s_tickCounter + random(1, 5);
                Actor.s_flashLight.setAction(0, true);
            }
        } else {
            int off, len;
            if (CTeam.s_matchState == 101) {
                off = 0;
                len = 3;
            } else if (s_camX < 599) {
                off = 24;
                len = 8;
            } else if (s_camX < 1391) {
                off = 3;
                len = 9;
            } else if (s_camX < 2183) {
                off = 18;
                len = 6;
            } else {
                off = 12;
                len = 6;
            }
            idx =(int) random(off, off + len - 1);
            Actor.s_flashLight.m_screenX = REPORTER_FLASH_POS[idx * 2 + 0];
            Actor.s_flashLight.m_screenY = REPORTER_FLASH_POS[idx * 2 + 1];
            s_flashLightPlayEnd = s_tickCounter + random(1, 5);
            Actor.s_flashLight.setAction(0, true);
        }
    }


    static void initSnow() {
        for (int i = 0; i < 60; i++) {
            // nextInt()%100 spans -99..99, so x ranges over about -348..348, vertical speed over
            // 1..11 and horizontal speed over -1..7.
            SNOWX[i] =(short)((short)(s_rand.nextInt() % 100) * 352 / 100);
            SNOWY[i] =(short)((short)(s_rand.nextInt() % 100) * 416 / 100);
            SNOW_SPEEDY[i] = (byte) (6 + s_rand.nextInt() % 100 * 6 / 100);
            SNOW_SPEEDX[i] = (byte) (3 + s_rand.nextInt() % 100 * 5 / 100);
            SNOW_COLOR[i] = random(0, 0xffffff);
        }
    }


	/**
	 * Each call moves all 60 flakes one step and redraws them. When the wind timer runs out, a new
	 * duration and wind are drawn. nextInt() can be negative, so the duration lands in 121..279
	 * frames and the wind in -9..9.
	 */
	static void drawSnow() {
		int rnd = 0;
		if (snow_windDur > 1)
			snow_windDur--;
		else {
			snow_windDur = 200 + s_rand.nextInt() % 100 * 80
					/ 100;
			snow_wind = s_rand.nextInt()
					% 100 / 10;
		}
		for (int i = 0; i < 60; i++) {
			// One random int feeds nine flakes, one decimal digit each. A negative int gives
			// negative digits, so k ranges over -9..9.
			if ((i % 9) == 0)
				rnd = s_rand.nextInt();
			SNOWY[i] += SNOW_SPEEDY[i];
			// Flakes wrap back to the top after falling past y 416.
			if (SNOWY[i] > 416)
				SNOWY[i] = 0;
			SNOWX[i] += SNOW_SPEEDX[i] + snow_wind;
			if (SNOWX[i] > 352)
				SNOWX[i] = 0;
			// Strong negative wind can push x below zero. Adding one screen width (352) brings the
			// flake back in from the right.
			if (SNOWX[i] < 0)
				SNOWX[i] += 352;
			int k = rnd % 10;
			rnd /= 10;
			// Only k == 9 speeds a flake up, while every k below 2 (negatives included) slows it
			// down. This makes flakes drift slower on average.
			if (k > 8)
				SNOW_SPEEDX[i]++;
			if (k < 2)
				SNOW_SPEEDX[i]--;
			// After these checks the horizontal speed stays within 0..5.
			if (SNOW_SPEEDX[i] < 0)
				SNOW_SPEEDX[i] = 0;
			if (SNOW_SPEEDX[i] > 5)
				SNOW_SPEEDX[i] = 4;
			g.setColor(SNOW_COLOR[i]);
			int dx = random(1, 4);
			int dy = random(1, 4);
			g.fillRect(SNOWX[i], SNOWY[i], dx, dy);
		}
	}


	private static void drawActors() {
		// Actors are inserted into s_inCameraActors sorted by screen y, so lower actors are drawn
		// later and appear in front. The array must hold one more entry than the current count for
		// each insertion.
		saveReplayWhenStart();
		Actor.s_inCameraActorCount = 0;
		int ballScrX = 0, ballScrY = 0;
		// ---------------------------------------------------------
		for (int i = 0; i < Actor.s_actorCount; i++) {
			Actor actor = Actor.s_actors[i];
			if (actor.m_level == 3)
				continue;
			// -----------------------------------------
			actor.toScreen(s_camX, s_camY);
			if (actor.m_inCamera || actor.m_animID == 2) {
				if (actor.m_level == 2) {
					actor.draw(g, s_camX, s_camY);
				} else {
					// The ball is sorted by its shadow, not its airborne image. Its real screen
					// position is saved here and put back after the loop.
					if (actor.m_animID == 2) {
						// sort the ball by its shadow position
						ballScrX = actor.m_screenX;
						ballScrY = actor.m_screenY;
						actor.m_screenX = Actor.s_ballShadowScreenX;
						actor.m_screenY = Actor.s_ballShadowScreenY;
						// Moving the shadow y up by one makes the ball sort ahead of the keeper
						// who holds it, whichever side of the tie the keeper landed on.
						if (CPlayer.s_GKPickingUpBall)
							actor.m_screenY--;
					}
					// In these AI modes, team 1 players other than number 0 are left out of the
					// draw list.
					if (s_aiMode == 2 || s_aiMode == 1) {
						if (actor.m_animID == 0) {
							CPlayer p = (CPlayer) actor;
							if (p.m_myTeam.m_ID == 1 && p.m_Number != 0)
								continue;
						}

					}
					int j = 0;
					// The insertion point is the first entry at the same or greater y. A new actor
					// therefore goes in front of existing actors at equal y.
					for (; j < Actor.s_inCameraActorCount; j++) {
						if (Actor.s_inCameraActors[j].m_screenY >= actor.m_screenY)
							break;
					}
					for (int k = Actor.s_inCameraActorCount; k > j; k--) {
						Actor.s_inCameraActors[k] = Actor.s_inCameraActors[k - 1];
					}
					Actor.s_inCameraActors[j] = actor;
					Actor.s_inCameraActorCount++;
				}
			}
		}
		Actor.s_football.m_screenX = ballScrX;
		Actor.s_football.m_screenY = ballScrY;
		// ---------------------------------------------------------
		// ball beyond the goal line: order it against the goal net
		if (Actor.s_football.m_posX > 135168
				|| Actor.s_football.m_posX < -135168) {
			int netIndex = -1;
			int ballIndex = -1;
			for (int i = 0; i < Actor.s_inCameraActorCount; i++) {
				Actor actor = Actor.s_inCameraActors[i];
				if (actor.m_animID == 3)
					netIndex = i;
				else if (actor.m_animID == 2)
					ballIndex = i;
			}
			// Y-sorting cannot order the ball against the net once it is past the goal line. Here
			// only the ball is moved, either just before or just after the net, as
			// isNetRenderedBeforeBall() requires.
			if (netIndex != -1 && ballIndex != -1) {
				if (netIndex < ballIndex) {
					if (!Actor.isNetRenderedBeforeBall()) {
						for (int i = ballIndex; i > netIndex; i--) {
							Actor.s_inCameraActors[i] = Actor.s_inCameraActors[i - 1];
						}
						Actor.s_inCameraActors[netIndex] = Actor.s_football;
					}
				} else if (Actor.isNetRenderedBeforeBall()) {
					for (int i = ballIndex; i < netIndex; i++) {
						Actor.s_inCameraActors[i] = Actor.s_inCameraActors[i + 1];
					}
					Actor.s_inCameraActors[netIndex] = Actor.s_football;
				}
			}
		}
		// ------------------------------------------------------------
		if (s_needDrawShootRadar) {
			int shoot_TargetX = CTeam.s_team0.m_leftSide ? 135168 : -135168;
			// The target y is interpolated linearly across the radar. A cursor at SHOOT_RADAR_X
			// gives s_shootMinY, and a cursor at SHOOT_RADAR_X + 67 gives s_shootMaxY. For
			// example, a cursor of 40 lands about half way.
			int shoot_TargetY = CPlayer.s_shootMinY
					+ ((CPlayer.s_shootMaxY - CPlayer.s_shootMinY) * (s_shootCursor - SHOOT_RADAR_X)) / 67;
			Actor.s_arrow3.setAction(CTeam.s_team0.m_leftSide ? 23 : 24, true);
			pos3DTo2D(shoot_TargetX, shoot_TargetY, 0);
			Actor.s_arrow3.m_screenX = s_pos2Dx;
			Actor.s_arrow3.m_screenY = s_pos2Dy;
			Actor.s_arrow3.draw(g, s_camX, s_camY);
		}
		// ------------------------------------------------------------
		for (int i = 0; i < Actor.s_inCameraActorCount; i++) {
			if (Actor.s_inCameraActors[i].m_animID == 2) {
				if ((Actor.s_drawShadowTrack && s_moraleFullFlash
						&& CPlayer.s_ballLastOwner.m_myTeam.m_type == 0)
						|| s_needDrawSfx) {
					// draw ball trail
					Actor.s_drawingFakeBall = true;
					Actor tmp = Actor.s_inCameraActors[i];
					// backup
					int px = tmp.m_posX;
					int py = tmp.m_posY;
					int pz = tmp.m_posZ;
					int backupFrame = tmp.m_frameIDNow;
					int backupFrameIndex = tmp.m_frameIndex;
					// ---------------------------------
					for (int j = 0; j < Actor.SHADOW_TRACK_LEN && Actor.s_ball_state != 7; j++) {
						final int slot = j;
						tmp.m_posX = Actor.s_shadowTrack[slot
								* Actor.SHADOW_POS_COUNT];
						tmp.m_posY = Actor.s_shadowTrack[slot
								* Actor.SHADOW_POS_COUNT + 1];
						tmp.m_posZ = Actor.s_shadowTrack[slot
								* Actor.SHADOW_POS_COUNT + 2];
						if ((Actor.s_ball_state == 9 && (CPlayer.s_ballLastOwner.m_starAbility & 2) != 0)
								|| (Actor.s_ball_state == 1 && (CPlayer.s_ballLastOwner.m_starAbility & 8) != 0)
								|| (Actor.s_ball_state == 2 && (CPlayer.s_ballLastOwner.m_starAbility & 4) != 0)
								|| ((CPlayer.s_ballFastOwner != null) && (CPlayer.s_ballFastOwner.m_starAbility & 1) != 0)
								|| s_needDrawSfx) {
							tmp.setAction(
									5
											+ Actor.SHADOW_TRACK_LEN - j - 1,
									true);
						} else
							tmp.setAction(1
									+ Actor.SHADOW_TRACK_LEN - j - 1, true);
						tmp.toScreen(s_camX, s_camY);
						tmp.draw(g, s_camX, s_camY);
					}
					// restore
					tmp.m_posX = px;
					tmp.m_posY = py;
					tmp.m_posZ = pz;
					tmp.setAction(0, true);
					tmp.m_frameIDNow = backupFrame;
					tmp.m_frameIndex = backupFrameIndex;
					tmp.toScreen(s_camX, s_camY);
					Actor.s_drawingFakeBall = false;
				}
			}
			// --------------------------------------------------------
			// draw main object
			Actor.s_inCameraActors[i].draw(g, s_camX, s_camY);
		}
		// -------------------------------------------------------------------
		if (s_needDrawSfx) {
			Actor.s_sfx.draw(g, s_camX, s_camY);
			Actor.s_sfx.nextFrame();
			if (Actor.s_sfx.m_actionOver)
				s_needDrawSfx = false;
		}
		// -------------------------------------------------------------------
		if (s_needNextFrame) {

			for (int i = 0; i < Actor.s_actorCount; i++) {
				Actor actor = Actor.s_actors[i];
				if (actor.m_animID == 2) {
					int vel = Math.abs(actor.m_vX) + Math.abs(actor.m_vY)
							+ Math.abs(actor.m_vZ);
					final int maxvel = 1024;
					int wait;
					// The spin delay is 10 - vel/64. Velocity is capped at 1024, so wait ranges
					// from 10 down to -6. Below a velocity of 192, wait stays at 8 or more and the
					// ball does not rotate. The counter keeps climbing, so the first faster frame
					// rotates at once. For example, vel 320 gives wait 5, which is one frame every
					// 6 calls.
					if (vel > maxvel)
						vel = maxvel;
					wait = 10 - (vel >> (10 - 4));
					if (ctrBallWait++ >= wait) {
						if (wait < 8) {
							ctrBallWait = 0;
							// ball rotating
							actor.nextFrame();
						}
					}
				} else if (actor.m_level != 3) {
					// just next frame
					actor.nextFrame();
				}
			}
		}
		saveReplayWhenEnd();
		if (CTeam.s_matchState == 101
				|| CTeam.s_matchState == 1
				|| CTeam.s_sideCelebration) {
			Actor.s_flashLight.nextFrame();
			Actor.s_flashLight.draw(g, s_camX, s_camY);
		}

	}


	private static void drawInterfaceArrow() {

		g.drawRegion(Animation.s_animImages[1],
				56, 21, 13, 9, 3, 3, 406, 0);

	}


	private static void drawInterface() {
		if (CTeam.s_matchState != 101
				&& CTeam.s_matchState != 102
				&& CTeam.s_matchState != 103
				&& CTeam.s_matchState != 9
				&& !(CTeam.s_matchState == 1 && CTeam.s_period == 0)
				&& s_aiMode != 6) {
			drawInterfaceArrow();
		}
		// draw bar power
		drawMenuPowerBar();
		// ------------------------------------------

		if (s_aiMode == 6) {

			g.setColor(0);
			g.fillRect(0, 391, 352, 25);

			drawImageString(
					g,
					s_texts[s_lastMainMenuSelect < 2 ? 45
							: 46], 8, 394, 1, 0, 0);
			drawImageString(g, s_texts[145], 344, 394,
					1, 2, 0);

		}

		if (s_aiMode != 2 && s_aiMode != 6) {
			// The interface is redrawn only when a case below turns this back on: default, or case
			// 9 on its first counter tick.
			s_drawInterface = false;
			// draw texts
			switch (CTeam.s_matchState) {
			case 1:
				updateFlashLight();
				if (CTeam.s_period <= 2) {
					g.setClip(0, 0, 352, 416);
					drawSnow();
					g.drawImage(img_timeBoxBuff, 204, 2, 0);
				}
				if (CTeam.s_ctrMatchState > 100)
					break;
				drawGoalInterface();
				break;
			case 2:
				if (CTeam.s_period == 3) {
					drawMatchPanel();
				}
				break;
			case 3:
				if (CTeam.s_period == 3) {
					drawPlacementPanel(s_texts[136],
							Device.STATS_SUCCESSFUL_TACKLE);
				}
				if (CTeam.s_ctrMatchState > 250)
					break;
				drawPlacementInfo(s_texts[99]);
				break;
			case 4:
				if (CTeam.s_period == 3) {
					drawPlacementPanel(
							s_texts[129] + ' '
									+ s_texts[130],
							Device.STATS_ON_TARGET);
				}
				if (CTeam.s_ctrMatchState > 250)
					break;
				drawPlacementInfo(s_texts[96]);
				break;
			case 5:
				if (CTeam.s_period == 3) {
					drawPlacementPanel(s_texts[97],
							Device.STATS_CORNER_KICK);
				}
				if (CTeam.s_ctrMatchState > 250)
					break;
				drawPlacementInfo(s_texts[97]);
				break;
			case 6:
				if (CTeam.s_period == 3) {
					drawPlacementPanel(s_texts[98],
							Device.STATS_FREE_KICK);
				}
				if (CTeam.s_ctrMatchState > 250)
					break;
				drawPlacementInfo(s_texts[101]);
				break;
			case 7:
				if (CTeam.s_period == 3) {
					drawPlacementPanel(s_texts[98],
							Device.STATS_FREE_KICK);
				}
				if (CTeam.s_ctrMatchState > 250)
					break;
				drawPlacementInfo(s_texts[102]);
				break;
			case 8: {
				if (CTeam.s_period == 3
						&& CTeam.s_kickTeamID == 1) {
					CPlayer p = CTeam.s_team0.m_players[0];
					if (CTeam.s_savePenaltyDir == -1) {
						pos3DTo2D(p.m_posX - 1280, p.m_posY - 7680,
								0);
						// When s_whichHalf is not 99 and the kicker's team is not on the left, the
						// arrow position is mirrored to the other side of the keeper.
						if (s_whichHalf != 99
								&& !(CTeam.s_kickPlayer.m_myTeam.m_leftSide)) {
							pos3DTo2D(p.m_posX + 1280, p.m_posY
									- 7680, 0);
						}
						Actor.s_arrow3.m_screenX = s_pos2Dx;
						Actor.s_arrow3.m_screenY = s_pos2Dy;
						if (Actor.s_arrow3.m_actionIDNow != 27)
							Actor.s_arrow3.setAction(27, true);
						Actor.s_arrow3.draw(g, s_camX, s_camY);
						Actor.s_arrow3.nextFrame();
					} else if (CTeam.s_savePenaltyDir == 1) {
						pos3DTo2D(p.m_posX - 1280, p.m_posY
								+ 5888, 0);
						if (s_whichHalf != 99
								&& !(CTeam.s_kickPlayer.m_myTeam.m_leftSide)) {
							pos3DTo2D(p.m_posX + 1280, p.m_posY
									+ 5888, 0);
						}
						Actor.s_arrow3.m_screenX = s_pos2Dx;
						Actor.s_arrow3.m_screenY = s_pos2Dy;
						if (Actor.s_arrow3.m_actionIDNow != 28)
							Actor.s_arrow3.setAction(28, true);
						Actor.s_arrow3.draw(g, s_camX, s_camY);
						Actor.s_arrow3.nextFrame();
					}
				}
				if (CTeam.s_ctrMatchState > 245)
					break;
				if (s_whichHalf == 99
						&& CTeam.s_shootoutRound != 0) {
					g.setClip(0, 0, 352, 416);
					drawGrayRect(114, 336, 116, 36, 0x666666, 1);
					drawGrayRect(114, 336 + 36, 116, 18, 0x000000, 1);
					g.setClip(0, 0, 352, 416);
					g.setColor(0x333333);
					g.drawLine(140, 354, 228, 354);
					for (int i = 0; i < 5; i++) {
						g.drawLine(140 + i * 18, 337, 140 + i * 18,
								337 + 34);
					}
					drawFlagInMatch(0, 119, 340);
					drawFlagBlackRect(g, 0, 119, 340);
					drawFlagInMatch(1, 119, 358);
					drawFlagBlackRect(g, 1, 119, 358);
					drawImageString(g, s_texts[100], 176, 337 + 40,
							1, 1, 0);
					// Up to ten result marks are shown, and the count restarts after every ten
					// rounds. Round 11, for example, shows one mark. Even indices go in the top
					// row and odd ones in the bottom, two per column.
					for (int i = 0; i < (CTeam.s_shootoutRound - 1)
							% 10 + 1; i++) {
						Actor.s_arrow3.setAction(
								CTeam.s_shootoutResult[i] ? 22
										: 21, false);
						Actor.s_arrow3.m_anim.draw(g, 140 + 9 + i / 2
								* 18, 337 + 8 + (i % 2) * 18, false, false,
								Actor.s_arrow3.m_frameIndex, 0);
					}
					break;
				}
				g.setColor(0);
				drawPlacementInfo(s_texts[100]);
				break;
			}
			case 9:
				if (CTeam.s_ctrMatchState == 1) {
					s_drawInterface = true;
				}
				if (gameStatus == 5) {
					drawBgFast(s_camX, s_camY);
					drawActors();
				}
				// Counter below 55 shows the panel, and 55 resets the splash state. After that,
				// the reporter text shows only while s_placeSplashLine is between 10 and 74.
				if (CTeam.s_ctrMatchState < 55) {
					drawMatchPanel();
				} else if (CTeam.s_ctrMatchState == 55) {
					splashVarToZero();
				} else {
					drawInfoSplashBg(336, 56, 80, 3, 0x7f7f7f);
					if (s_placeSplashLine <= 9 || s_placeSplashLine >= 75)
						break;
					drawStringLines(s_reporterStr, 65, 341, 17,
							1, 0, 0, -1);
					drawCoachIcon(5, 318, 0);
				}
				break;
			case 101:
			case 102:
				if (CTeam.s_matchState == 101) {
					updateFlashLight();
					updateTifo();
					drawTifo(500 - s_camX,
							160 - s_camY);
					drawTopBottomBlack(104, true);
					g.setClip(0, 31, 352,
							416 - 62);
					drawSnow();
				}
				drawMatchEntrance(CTeam.s_matchState - 101);
				break;
			case 103:
				updateFlashLight();
				updateTifo();
				drawTifo(500 - s_camX, 160
						- s_camY);
				g.setClip(0, 0, 352, 416);
				drawSnow();
				drawTopBottomBlack(104, true);
				// draw info box
				drawInfoSplashBg(320, 61, 55, 3, 0x7f7f7f);
				// Lines 10..29 show the reporter and 30..49 show the current player with a flag.
				if (s_placeSplashLine > 9 && s_placeSplashLine < 50) {
					if (s_placeSplashLine < 30) {
						// draw reporter
						g.setClip(0, 322, 352, 56);
						g.setColor(0x7f7f7f);
						g.fillRect(0, 322, 352, 56);

						s_lineDrawYrec = 334;
						drawStringLines(s_reporterStr, 70, 326, 20, 1,
								0, 0, -1);
					} else {
						// draw soccer
						g.setClip(0, 322, 352, 56);
						drawFlagInMatch(curSoccerTeam, 65, 326);
						drawImageString(g, s_strCurSoccer, 92, 327, 1,
								0, 0);
					}
					// draw coach
					drawCoachIcon(5, 309, 0);
				}
				// The intro stays until the counter reaches 60 or one of the keys in mask 8448 is
				// pressed. It then switches state and returns, so the clip reset at the end is
				// skipped this frame.
				if (CTeam.s_ctrMatchState < 60 && !haveKeyPressed(8448))
					break;
				setGameStatus(2);
				setMenuStatus(51);
				splashVarToZero();
				CTeam.s_matchState = 1;
				CTeam.s_period = 2;
				return;
			default:
				s_drawInterface = true;
				break;
			}

			if (s_drawInterface) {
				if (s_whichHalf != 99) {
					if ((Actor.s_ball_state == 1 || Actor.s_ball_state == 10)
							&& !Actor.s_ballDestReached) {
						pos3DTo2D(Actor.s_dropX,
								Actor.s_dropY, 0);
						Actor.s_arrow3.m_screenX = s_pos2Dx;
						Actor.s_arrow3.m_screenY = s_pos2Dy;
						Actor.s_arrow3.setAction(10, true);
						Actor.s_arrow3.draw(g, s_camX, s_camY);
					}
					// draw time and points
					g.drawImage(img_timeBoxBuff, 204, 2, 0);
					drawPlayerName();
					drawSupport();
				} else {
					drawPlayerName();
				}
			} else {
				if (CTeam.s_matchState == 8
						&& CTeam.s_period > 1) {
					g.setClip(0, 0, 352, 416);

					if (s_whichHalf != 99) {
						g.drawImage(img_timeBoxBuff, 204, 2, 0);
					}
					drawPlayerName();
				} else if ((CTeam.s_matchState == 7
						|| CTeam.s_matchState == 3
						|| CTeam.s_matchState == 6
						|| CTeam.s_matchState == 5 || CTeam.s_matchState == 4)
						&& (CTeam.s_period > 3)) {
					g.setClip(0, 0, 352, 416);
					g.drawImage(img_timeBoxBuff, 204, 2, 0);
					drawPlayerName();
				}
			}
			g.setClip(0, 0, 352, 416);
		}
	}


  private static void drawMenuPowerBar() {
    int _radarPower = 0;
    if ( (CPlayer.s_radar == 5 && CPlayer.s_power >= 3) || CPlayer.s_radar == 2 || CPlayer.s_radar == 3 || ( (CPlayer.s_focusPlayer != null
        && (CPlayer.s_focusPlayer.m_preState == 3 || CPlayer.s_focusPlayer.m_preState == 4))) || (Device.s_tickCounter < CPlayer.s_powerDisappearTime)) {
      // While the focused player is in state 3 or 4 past ±48128 on the side given by m_leftSide,
      // nothing is drawn.
      if (CPlayer.s_focusPlayer != null
          && (CPlayer.s_focusPlayer.m_preState == 3 || CPlayer.s_focusPlayer.m_preState == 4)
          && (!CPlayer.s_focusPlayer.m_myTeam.m_leftSide ? (CPlayer.s_focusPlayer.m_posX >= 48128) : (CPlayer.s_focusPlayer.
          m_posX <= -48128))) {
        return;
      }
      int width;
      // radar bar
      if (CPlayer.s_radarPower != 0) {
        // Power runs 0..15 onto a 68 px bar, e.g. power 15 gives 68 and 7 gives 31; both branches
        // of the divisor are 15.
        width = 68 * CPlayer.s_radarPower / (CPlayer.s_radar == 2 ? 15 : 15);
        if (width < 68) {
          Device.g.setClip(POWER_BAR_LEFT + 1 + Device.offset1, POWER_BAR_TOP + 1, width, 9);
        }
        else {
          Device.g.setClip(POWER_BAR_LEFT + 1 + offset1, POWER_BAR_TOP + 1, 68, 9);
        }
        Device.g.drawImage(img_menuSlot, POWER_BAR_LEFT + 1 + Device.offset1, POWER_BAR_TOP - 30, 0);
        _radarPower = width;
      }
      // power bar
      width = 68 * CPlayer.s_power / (CPlayer.s_radar == 2 ? CPlayer.LONGPASS_MAX_POWER : CPlayer.PASS_MAX_POWER);
      Device.g.setClip(POWER_BAR_LEFT + 1 + offset1, POWER_BAR_TOP + 1, width, 9);
      Device.g.drawImage(img_menuSlot, POWER_BAR_LEFT + 1 + offset1, POWER_BAR_TOP + 1 - 40, 0);
      // The grey fill starts after the longer of the two bars, so the radar part is not covered.
      if (width < _radarPower) {
        width = _radarPower;
      }
      // grey out the empty part of the bar
      Device.g.setClip(POWER_BAR_LEFT + 1 + width + offset1, POWER_BAR_TOP + 1, 70 - width, 9);
      Device.g.setColor(8355711);
      Device.g.fillRect(POWER_BAR_LEFT + 1 + width + offset1, POWER_BAR_TOP + 1, 70 - width, 9);
      // power bar frame
      Device.g.setClip(POWER_BAR_LEFT + offset1, POWER_BAR_TOP, 69, 11);
      Device.g.drawImage(img_menuSlot, POWER_BAR_LEFT - 1 + offset1, POWER_BAR_TOP - 1, 0);
      // radar frame
      Device.g.setClip(POWER_BAR_LEFT + 71 + offset1, POWER_BAR_TOP + 1, 24, 9);
      Device.g.drawImage(img_menuSlot, POWER_BAR_LEFT + 71 - 87 + Device.offset1 - 3,
                         POWER_BAR_TOP + 1 - 31, 0);
      Device.g.setClip(POWER_BAR_LEFT + Device.offset1, POWER_BAR_TOP, 70, 13);
      Device.g.setColor(16777215);
      Device.g.drawRect(POWER_BAR_LEFT + Device.offset1, POWER_BAR_TOP, 68, 10);
      // Later drawing relies on the clip being back to the full 352x416 screen.
      Device.g.setClip(0, 0, 352, 416);
    }
  }


  public static void refreshScoreImg() {
    g_timeBuff.setClip(0, 0, 143, 20);
    g_timeBuff.setColor(16751166);
    g_timeBuff.fillRect(0, 0, 65, 20);
    g_timeBuff.setColor(16777215);
    g_timeBuff.drawRect(0, 0, 142, 19);
    g_timeBuff.setColor(15425025);
    g_timeBuff.drawRect(1, 1, 140, 17);
    if (img_matchFlag2 != null) {
      g_timeBuff.setClip(3, 4, 11, 9);
      g_timeBuff.drawImage(img_matchFlag2, 3, 4, 0);
      g_timeBuff.setClip(51, 4, 11, 9);
      // img_matchFlag2 holds team 0 in rows 0..8 and team 1 in rows 9..17; y of -5 (4 - 9) shows
      // the second flag in this window.
      g_timeBuff.drawImage(img_matchFlag2, 51, -5, 0);
    }
    Device.drawImageString(g_timeBuff,
                           (new StringBuffer()).append(CTeam.s_team0.m_goals).append("- ").append(CTeam.s_team1.m_goals).
                           toString(),
                           34, 3, 1, 1, 2);
    // The score pass clears the whole buffer, so the time has to be redrawn over it afterwards.
    refreshTimeImg();
  }


  public static void refreshTimeImg() {
    g_timeBuff.setClip(63, 1, 79, 18);
    g_timeBuff.setColor(6381153);
    g_timeBuff.fillRect(63, 1, 79, 18);
    // In extra time during match state 0 the clock is left blank for 5 of every 10 frames, which
    // makes it blink.
    if (s_inExtraTime && ( (ctrGame % 10) < 5) && (CTeam.s_matchState == 0)) {
      return;
    }
    StringBuffer src = new StringBuffer();
    // Zero padded, e.g. minute 5, second 7 gives "05:07"; 100 minutes or more gives three digits.
    if (s_currMinute < 10) {
      src.append('0');
    }
    src.append(s_currMinute);
    src.append(':');
    if (s_currSecond < 10) {
      src.append('0');
    }
    src.append(s_currSecond);
    Device.drawImageString(g_timeBuff, src.toString(), 103, 3, 1, 1, 0);
    src = null;
  }


  private static void drawGoalInterface() {
    if (CTeam.s_ctrMatchState < 35) {
      if (CTeam.s_ctrMatchState < 5) {
        // Slides left 41 px a tick: 326 at tick 0, 162 at tick 4, then holds at 176.
        s_goalStrOff = GOAL_STR_START - CTeam.s_ctrMatchState * GOAL_STR_STEP;
      }
      else if (CTeam.s_ctrMatchState < 15) {
        s_goalStrOff = GOAL_STR_CENTER;
      }
      else if (CTeam.s_ctrMatchState < 21) {
        // Leaves to the left: tick 15 gives 94, tick 20 gives -111; ticks 21..34 keep the last
        // value.
        s_goalStrOff = GOAL_STR_CENTER - (CTeam.s_ctrMatchState - 13) * GOAL_STR_STEP;
      }
      if ( (CTeam.s_ctrMatchState > 5) && (CTeam.s_ctrMatchState < 15)) {
        // Between ticks 6 and 14 the text is hidden 2 ticks out of 4 so it blinks.
        if ( (CTeam.s_ctrMatchState % 4) < 2) {
          return;
        }
      }
      g.setClip(s_goalStrOff - (GOAL_STR_W >> 1), GOAL_STR_TOP, GOAL_STR_W, GOAL_STR_H);
      g.drawImage(img_match_vsgoal, s_goalStrOff - (GOAL_STR_W >> 1), GOAL_STR_TOP, 0);
    }
    else {
      drawMatchPanel();
    }
  }


  private static void drawPlayerName() {
    if ( (s_aiMode == 3) || (s_aiMode == 6)) {
      return;
    }
    CPlayer player = CPlayer.s_focusPlayer;
    if (player != null) {
      // Morale above 107 starts a 300 tick flash; when it ends morale is reset to 0.
      if ( (s_moraleFullFlash == false) && (player.m_myTeam.m_morale > 107)) {
        s_moraleFullFlash = true;
        s_moraleFullStop = s_tickCounter + 300;
      }
      if (s_moraleFullFlash == true) {
        if (s_tickCounter < s_moraleFullStop) {
          g.setClip(7 + offset1, 383, 66, 10);
          if ( (s_tickCounter % 2L) == 0L) {
            g.setColor(16777215);
          }
          else {
            g.setColor(75421);
          }
          g.fillRect(7 + offset1, 383, 66, 10);
        }
        else {
          s_moraleFullFlash = false;
          player.m_myTeam.m_morale = 0;
        }
      }
      else {
        // Morale 0..110 maps onto the 66 px bar, e.g. 55 gives 33.
        s_morale = player.m_myTeam.m_morale * 66 / 110;
        g.setClip(7 + offset1, 383, 66, 10);
        g.drawImage(img_menuSlot, 7 + offset1, 352, 0);
        g.setColor(8355711);
        g.fillRect( (7 + s_morale + offset1), 383, 66 - s_morale, 10);
      }
    }
    g.setClip(5 + offset1, 381, 109, 31);
    g.drawImage(img_menuSlot, 5 + offset1, 381, 0);
    // The name buffer is drawn with the full clip restored; the frame and name are drawn even with
    // no focused player.
    g.setClip(0, 0, 352, 416);
    g.drawImage(img_nameBuff, 7 + offset1, 396, 0);
  }


  private static void drawSupport() {
    if (s_rewardsOn == false || s_drawSupport == false) {

      s_supportLeft = 352;
    }
    else {
      // 176 is half the 352 px screen width, so the support anim is centred horizontally.
      Actor.s_support.m_screenX = s_camX + 176;
      Actor.s_support.m_screenY = 50 + s_camY;
      Actor.s_support.nextFrame();

      Actor.s_support.draw(g, s_camX, s_camY);
      if (Actor.s_support.m_actionOver) {
        s_drawSupport = false;
      }
    }
  }


  public static void refreshNameBuff(String s) {
    g_nameBuff.setClip(0, 0, 106, 12);
    g_nameBuff.setColor(0);
    g_nameBuff.fillRect(0, 0, 106, 12);
    // 53 is half the 106 px buffer width; the buffer is cleared to black first so old text does
    // not show.
    Device.drawImageString(g_nameBuff, s, 53, 0, 1, 1, 0);
  }


  private static void drawFlag(Graphics g, int id, int x0, int y0) {
    g.setClip(x0, y0, 17, 13);
    // img_flag is a column of 13 px rows; id selects row id + 1, so id 0 shows rows 13..25.
    g.drawImage(img_flag, x0, y0 - (id + 1) * 13, 0);
  }


  private static void drawFlagBlackBg(Graphics g, int id, int x0, int y0, int color) {
    g.setClip(x0, y0, 19, 14);
    g.setColor(color);
    g.drawLine(x0 + 1, y0 + 13, x0 + 17, y0 + 13);
    g.fillRect(x0 + 17, y0 + 1, 2, 13);
  }


  private static void drawFlagBlackRect(Graphics g, int id, int x0, int y0) {
    g.setClip(x0 - 1, y0 - 1, 19, 15);
    g.setColor(0);
    g.drawRect(x0 - 1, y0 - 1, 18, 14);
  }


  private static void drawMatchFlag(Graphics g, int id, int x0, int y0) {
    g.setClip(x0, y0, 11, 9);
    // Same layout as drawFlag with 9 px rows.
    g.drawImage(img_matchFlag, x0, y0 - (id + 1) * 9, 0);
  }


  private static void drawFlagInMatch(int id, int x0, int y0) {
    g.setClip(x0, y0, 17, 13);
    // img_flag_2 is built with team 0 in row 0 and team 1 in row 1, so there is no +1 here.
    g.drawImage(img_flag_2, x0, y0 - id * 13, 0);
  }


  private static void createFlagImgMatch() {
    // In AI mode 2 the cached flag images are not rebuilt and keep their previous contents.
    if (s_aiMode == 2) {
      return;
    }
    img_flag_2 = Image.createImage(17, 26);
    g_flag = img_flag_2.getGraphics();
    if (s_matchMode == 0) {
      drawFlag(g_flag, s_teamId[0], 0, 0);
      drawFlag(g_flag, s_teamId[1], 0, 13);
    }
    else {
      // Outside match mode 0, team ids are mapped through s_clIndex before picking the flag row.
      drawFlag(g_flag, s_clIndex[s_teamId[0]], 0, 0);
      drawFlag(g_flag, s_clIndex[s_teamId[1]], 0, 13);
    }
    img_matchFlag2 = Image.createImage(11, 18);
    g_flag = img_matchFlag2.getGraphics();
    if (s_matchMode == 0) {
      drawMatchFlag(g_flag, s_teamId[0], 0, 0);
      drawMatchFlag(g_flag, s_teamId[1], 0, 9);
    }
    else {
      drawMatchFlag(g_flag, s_clIndex[s_teamId[0]], 0, 0);
      drawMatchFlag(g_flag, s_clIndex[s_teamId[1]], 0, 9);
    }
  }


  private static void drawMenuArrow(int x, int y, int dx, int direction) {
    y += 5;
    Actor.s_arrow1.setAction(13 + direction, false);
    Actor.s_arrow1.nextFrame();
    // Direction 1 draws a mirrored left/right pair; any other value draws an up/down pair, the
    // lower one flipped.
    if (direction == 1) {
      Actor.s_arrow1.m_anim.draw(g, x - dx, y, true, false,
                                 Actor.s_arrow1.m_frameIndex, 0);
      Actor.s_arrow1.m_anim.draw(g, x + dx, y, false, false,
                                 Actor.s_arrow1.m_frameIndex, 0);
    }
    else {
      Actor.s_arrow1.m_anim.draw(g, x, y - dx, false, false,
                                 Actor.s_arrow1.m_frameIndex, 0);
      Actor.s_arrow1.m_anim.draw(g, x, y + dx + 2, false, true,
                                 Actor.s_arrow1.m_frameIndex, 0);
    }
  }

  private static void drawMGArrows(int MGx, int y, int dx)
  {
    // Sheet column x 23 gives the left arrow and x 0 the right; for selected -1 or 1 that side
    // uses the row at y 37. Other values draw nothing.
    if(selected==0)
    {
      if(extended==false)
      {
        g.drawRegion(img_MGArrows, 23, 0,
                     MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                     MGx - dx + 3, y,0);
        g.drawRegion(img_MGArrows, 0, 0,
            MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                     MGx + dx - 25, y,0);
      }
      else
      {
        // When extended, each arrow sits 3 px further out.
        g.drawRegion(img_MGArrows, 23, 0,
                     MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                     MGx - dx + 3-3, y,0);
        g.drawRegion(img_MGArrows, 0, 0,
            MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                     MGx + dx - 25+3, y,0);
      }
    }
    else if (selected==-1)
    {
     if(extended==false)
     {
       g.drawRegion(img_MGArrows, 23, 37,
                    MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx - dx + 3, y,0);
       g.drawRegion(img_MGArrows, 0, 0,
           MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx + dx - 25, y,0);
     }
    else
    {
      g.drawRegion(img_MGArrows, 23, 37,
                   MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                   MGx - dx + 3-3, y,0);
      g.drawRegion(img_MGArrows, 0, 0,
          MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                   MGx + dx - 25+3, y,0);
    }
    }
   else if (selected==1)
   {
     if(extended==false)
     {
       g.drawRegion(img_MGArrows, 23, 0,
                    MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx - dx + 3, y,0);
       g.drawRegion(img_MGArrows, 0, 37,
           MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx + dx - 25, y,0);
     }
     else
     {
       g.drawRegion(img_MGArrows, 23, 0,
                    MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx - dx + 3-3, y,0);
       g.drawRegion(img_MGArrows, 0, 37,
           MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx + dx - 25+3, y,0);
     }
   }
  }

  private static void drawMatchEntrance(int mode) {
    int teamId;
    if (mode != 0) {
      drawTopBottomBlack(104, false);
    }
    if (mode != 0) {
      if ( (CTeam.s_ctrMatchState > 5) && (CTeam.s_ctrMatchState < 172)
          || (CTeam.s_ctrMatchState > 192) && (CTeam.s_ctrMatchState < 358)) {
        g.setClip(0, 0, 352, 416);
        g.setColor(8355711);
        g.fillRect(0, 338, 352, 31);
        g.setColor(16777215);
        g.drawRect( -1, 338, 354, 30);
      }
      if ( (CTeam.s_ctrMatchState > 5) && (CTeam.s_ctrMatchState < 186)) {
        drawReportSplashLine(65, 350, 0, 3, 161);
      }
      // Splash state is reset at tick 186 so the second team's report line starts fresh.
      if ( (CTeam.s_ctrMatchState - 186) == 0) {
        splashVarToZero();
      }
      if (CTeam.s_ctrMatchState > 192) {
        drawReportSplashLine(65, 350, 0, 3, 161);
      }
    }
    // Team 1 is shown only for ticks 10..176 and team 2 for ticks 197..361; outside those windows
    // nothing more is drawn.
    if ( ( (CTeam.s_ctrMatchState < 10) || (CTeam.s_ctrMatchState > 176))
        && (mode != 0)) {
      if ( (CTeam.s_ctrMatchState <= 196) || (CTeam.s_ctrMatchState >= 362)) {
        return;
      }
      mode = 2;
    }
    if (mode == 0) {
      if ( (CTeam.s_ctrMatchState < 20) || (CTeam.s_ctrMatchState >= 100)) {
        if (CTeam.s_ctrMatchState == 100) {
          splashVarToZero();
        }
        else if (CTeam.s_ctrMatchState > 100) {
          drawInfoSplashBg(323, 56, 80, 3, 8355711);
          if ( (s_placeSplashLine > 5) && (s_placeSplashLine < 81)) {
            // vertical scroll offset of the reporter text
            int step0;
            // Scroll period is 62/3 = 20 ticks for text 235, else 62/4 = 15. Per period the text
            // scrolls up to 17 px and then holds; e.g. period 20, s = 27 gives 17, and s = 30 also
            // gives 17.
            int s = s_placeSplashLine - 4;
            if (s <= 10) {
              step0 = 0;
            }
            else if ( ( (s - 10) % (62 / (s_strIndex == 235 ? 3 : 4))) < 17) {
              step0 = ( (s - 10) % (62 / (s_strIndex == 235 ? 3 : 4))) +
                  ( (s - 10) / (62 / (s_strIndex == 235 ? 3 : 4))) * 17;
            }
            else {
              step0 = ( (s - 10) / (62 / (s_strIndex == 235 ? 3 : 4))) * 17 + 17;
            }
            g.setClip(0, 328, 352, 46);
            g.setColor(8355711);
            g.fillRect(0, 338, 352, 46);
            s_lineDrawYrec = 330;
            drawStringLines(s_reporterStr, 70,
                            s_lineDrawYrec - step0,
                            17, 1, 0, 0, 3);
            drawCoachIcon(7, 292, 0);
          }
        }
      }
      else {
        drawInfoSplashBg(100, 95, 50, 6, 8355711);
        if (s_placeSplashLine > 9) {
          if ( (CTeam.s_ctrMatchState < 30) && (s_placeSplashLine < 45)) {
            // Names slide in over ticks 20..29: team 0 from x 373 to 193, team 1 from -21 to 159.
            drawImageString(g, teamName[0],
                            (373 - (CTeam.s_ctrMatchState - 20) * 20), 110, 0,
                            0, 0);
            drawImageString(g, teamName[1],
                            ( -21 + (CTeam.s_ctrMatchState - 20) * 20), 172, 0,
                            2, 0);
          }
          else {
            if (s_placeSplashLine < 45) {
              drawImageString(g, teamName[0], 15, 108, 0, 0, 0);
              drawImageString(g, teamName[1], 337, 170, 0, 2, 0);
            }
            if (s_placeSplashLine < 47) {
              g.setClip(150, 138, 43, 19);
              g.drawImage(img_match_vsgoal, 150 - GOAL_STR_W, 138, 0);
            }
          }
        }
      }
    }
    else {
      int formationHeight = 156;
      g.setClip(0, 0, 352, 416);
      drawFormationBg(18, 78, 316, formationHeight);
      if (mode == 1) {
        // teamId is ticks into this team's window; every 12 ticks the caption moves on: name,
        // formation, goalkeeper, then player 1..10.
        teamId = CTeam.s_ctrMatchState - 10;
      }
      else {
        teamId = CTeam.s_ctrMatchState - 196;
      }
      if ( (teamId >= 0) && (teamId < 12)) {
        drawImageString(g, teamName[mode - 1], 95, (335 + CHAR_H[1]), 1, 0, 0);
      }
      if ( (teamId >= 12) && (teamId < 24)) {
        drawImageString(g,
                        (new StringBuffer()).append(s_texts[103]).append(": ").
                        append(s_formationName[mode - 1]).toString(), 95,
                        (335 + CHAR_H[1]), 1, 0, 0);
      }
      g.setClip(0, 0, 352, 416);
      g.setColor(16777215);
      g.drawRect(126, 197, 100, 37);
      g.drawArc(150, 52, 52, 52, 180, 180);
      // Player 0 is drawn at a fixed point at the bottom centre of the formation box.
      drawPlayPoint(176, (78 + (formationHeight - 10)), 0,
                    ( (CTeam.s_ctrMatchState >= 34)
                     && (CTeam.s_ctrMatchState < 46))
                    || ( (CTeam.s_ctrMatchState < 236)
                        && (CTeam.s_ctrMatchState > 218)));
      if ( (teamId >= 24) && (teamId < 36)) {
        drawImageString(g,
                        (new StringBuffer()).append(s_texts[ (105 +
            s_playerData[ (mode - 1) * 160 + 0 + 7])])
                        .append("  ").append(playerName[mode - 1][0]).
                        toString(), 95, (335 + CHAR_H[1]), 1, 0, 0);
      }
      for (int i = 1; i < 11; ++i) {
        CPlayer player = CTeam.s_teams[mode - 1].m_players[i];
        int gridX;
        if (player.m_role == 3) {
          gridX = player.m_attackGridX - 6;
        }
        else if (player.m_role == 2) {
          gridX = player.m_formationGridX;
        }
        else {
          gridX = player.m_defendGridX;
        }
        // Grid cells are 32 units; 1056 and 672 units span the 156 px height and 316 px width of
        // the box.
        int screenY = gridX * 32  * formationHeight / 1056;
        drawPlayPoint(18 + player.m_formationGridY * 32 * 316 / 672 - 1 + 158,
                      (78 + (formationHeight - (15 + formationHeight / 2 +
            screenY))), player.m_role,
                      ( (teamId - 24) / 12) == i
                      && (mode == 1 ?
                          ( (CTeam.s_ctrMatchState % 12) < 6) :
                          ( ( (CTeam.s_ctrMatchState - 186) % 12) < 6)));
        if ( (teamId - 24) / 12 == i) {
          drawImageString(g,
                          (new StringBuffer()).append(s_texts[ (105 +
              s_playerData[ (mode - 1) * 160 + i * 10 + 7])]).append("  ").
                          append(playerName[mode - 1][i]).toString(), 95, (335 +
              CHAR_H[1]), 1, 0, 0);
        }
      }
      // The flag and coach icon show only once match state passes 101 and until player 10's slot
      // ends at teamId 156.
      if ( (CTeam.s_matchState - 101) > 0 && (teamId < 156)) {
        drawFlagInMatch(mode - 1, 65, 346);
        g.setClip(65, 346, 18, 14);
        g.setColor(0);
        g.drawRect(65, 346, 17, 13);
        drawCoachIcon(7, 324, 0);
      }
    }
  }


  private static void drawPlayPoint(int x0, int y0, int role,
                                    boolean andBlink) {
    g.setClip(x0 - 2, y0, 10, 10);
    // Roles 0 and 1 share a colour; every role above 2 uses the default one.
    switch (role) {
      case 0:
      case 1:
        g.setColor(48177);
        break;
      case 2:
        g.setColor(3645659);
        break;
      default:
        g.setColor(13381181);
        break;
    }
    g.fillRect(x0 - 2, y0, 6, 6);
    // The highlight is drawn on even ticks only.
    if (andBlink & (CTeam.s_ctrMatchState % 2) == 0) {
      g.setColor(16768904);
      g.fillRect(x0 - 2, y0, 6, 6);
    }
  }


	private static int getCharOffset(char ch) {
		if ((ch >= 'A') && (ch <= 'Z')) {
			return ch - 'A';
		}
		if ((ch >= '0') && (ch <= '9')) {
			return 26 + ch - '0';
		}
		if ((ch >= 'a') && (ch <= 'z')) {
			return ch - 'a';
		}
		return -1;
	}


	/**
	 * Must advance exactly as drawImageString does: letters and digits by width + CHAR_W_FIX,
	 * punctuation by width + 1, anything unknown by SPACE_W.
	 */
	private static int getImageStringLen(String s, int ct) {
		int len = 0; int slen = s.length();
		for (int i = 0; i < slen; i++) {
			int j; char ch = s.charAt(i);
			int index = getCharOffset(ch);
			if (index == -1) {
				j = ":.-',%#?\u00bf/!\u00a1@\u00a9()".indexOf(ch);
				if (j == -1) {
					j = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1".indexOf(ch);
					if (j == -1) {
						// lower-case accented letters map onto the upper-case table
						j = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1".indexOf(ch - ' ');
					}

					if (j == -1) {
						len += SPACE_W[ct];
					} else {
						ch = (char)ACCENT_BASE_CHAR[j];
						index = ch - 'A';
						len += CHAR_W[ct][index] + CHAR_W_FIX[ct];
					}
				} else
					len += CHAR_W[ct][36 + j] + 1;
			}
			else {
				len += CHAR_W[ct][index] + CHAR_W_FIX[ct];
			}
		}
		return len;
	}


	private static int drawImageString(Graphics gg, String s, int x, int y, int ct, int an, int cn)
	{
		if (s == null) {
			return 0;
		}
		// On menu states 119 and 121, lines outside y 100..317 are not drawn.
		if (aboutTag) {
			if (((menuStatus == 119) || (menuStatus == 121)) && ((y > 317) || (y < 100))) {
				return 0;
			}
		}
		int slen = getImageStringLen(s, ct);
		int px = x;
		// an 0 is left, 1 centred, 2 right aligned.
		switch (an) {
		case 1:
			px = x - (slen >> 1);
			break;
		case 2:
			px = x - slen;
		}

		if (isDrawMoiveText) {
			gg.setClip(184, y, 169, CHAR_H[ct]);
		} else if ((menuStatus != 113) || (((s_matchMode != 1) || (s_clLevel != 7)) && ((s_matchMode != 2) || (s_clLevel == 0))) || ((s_isGoFor2006) && (s_goFor2006Stage == 0)))
		{
			gg.setClip(px, y, slen + 20, CHAR_H[ct]);
		}

		int strlen = s.length();
		for (int i = 0; i < strlen; i++)
		{
			int ww;

			char ch = s.charAt(i);
			int index = getCharOffset(ch);
			if (index == -1) {
				int j = ":.-',%#?\u00bf/!\u00a1@\u00a9()".indexOf(ch);
				if (j == -1) {
					j = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1".indexOf(ch);
					if (j == -1) {
						j = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1".indexOf(ch - ' ');
					}
					if (j == -1) {
						px += SPACE_W[ct];
					} else { 
						// draw the base letter, then the accent sign above or below it
						ch = (char)ACCENT_BASE_CHAR[j];
						int accentOffset = ch - 'A';
						// img_font holds 4 colours per size: (ct << 2) + cn for letters, and + 8
						// for the matching accent strip.
						gg.drawImage(img_font[(ct << 2) + cn], px, y - accentOffset * CHAR_H[ct], 16 | 4);

						// For size 0 and base letter index 8, the accent clip is the letter width
						// + 2, shifted 1 px left.
						int sw = (ct == 0) && (accentOffset == 8) ? 1 : 0;
						int clipStartX;
						if (ACCENT_SIGN_UP[j]) {
							clipStartX = isDrawMoiveText ? 184 : px - (sw != 0 ? 1 : 0);
							gg.setClip(clipStartX, y - ACCENT_H[ct], isDrawMoiveText ? 169 : sw != 0 ? CHAR_W[ct][accentOffset] + 2 : ACCENT_W[ct], ACCENT_H[ct]);
							gg.clipRect(clipStartX, y - ACCENT_H[ct], isDrawMoiveText ? 169 : sw != 0 ? CHAR_W[ct][accentOffset] + 2 : ACCENT_W[ct], ACCENT_H[ct]);
							gg.drawImage(img_font[(ct << 2) + cn + 8], px - (sw != 0 ? 1 : 0), y - ACCENT_H[ct] - ACCENT_H[ct] * ACCENT_SIGN_INDEX[j], 16 | 4);
						} else {
							gg.setClip(isDrawMoiveText ? 184 : px, y + CHAR_H[ct], isDrawMoiveText ? 169 : ACCENT_W[ct], ACCENT_H[ct]);
							gg.clipRect(isDrawMoiveText ? 184 : px, y + CHAR_H[ct], isDrawMoiveText ? 169 : ACCENT_W[ct], ACCENT_H[ct]);
							gg.drawImage(img_font[(ct << 2) + cn + 8], px, y + CHAR_H[ct] - ACCENT_H[ct] * ACCENT_SIGN_INDEX[j], 16 | 4);
						}
						// Restores the line's clip band, which the accent drawing replaced.
						gg.setClip(isDrawMoiveText ? 184 : px, y, isDrawMoiveText ? 169 : slen + 20, CHAR_H[ct]);
						gg.clipRect(isDrawMoiveText ? 184 : px, y, isDrawMoiveText ? 169 : slen + 20, CHAR_H[ct]);

						ww = CHAR_W[ct][accentOffset] + CHAR_W_FIX[ct];
						px += ww;
					}
				} else {
					gg.drawImage(img_font[(ct << 2) + cn], px, y - (36 + j) * CHAR_H[ct], 16 | 4);
					ww = CHAR_W[ct][(36 + j)];
					px += ww + 1;
				}
			} else {
				// Glyphs are stacked vertically in one strip, so the strip is shifted up by index
				// * CHAR_H and the clip shows one row. For example, ct 0 and 'C' draws at y - 44.
				gg.drawImage(img_font[(ct << 2) + cn], px, y - index * CHAR_H[ct], 16 | 4);
				ww = CHAR_W[ct][index];
				px += ww + CHAR_W_FIX[ct];
			}
		}
		gg.setClip(0, 0, 352, 416);

		return slen;
	}


	public static int GetLines(String text)
	{
		int pos = -1; int lines = 1;
		// '^' separates lines
		while ((pos = text.indexOf(94, pos + 2)) > 0)
		{
			lines++;
		}
		return lines;
	}


	private static void drawNewTutorialInterface()
	{
		drawTopBottomBlack(s_lastMainMenuSelect < 2 ? 45 : 46, false);

		// The hint title is hidden one frame in every 16.
		if (s_flashCount != 0)
		{
			drawImageString(g, s_texts[148], 176, 8, 1, 1, 1);
		}
		s_flashCount += 1;
		if (s_flashCount > 15)
		{
			s_flashCount = 0;
		}

		// Box height is 15 px per line plus 15; two lines give 45.
		int height = GetLines(s_texts[CTeam.s_newtutorialHintStrID]) * 15 + 15;
		if (s_placeSplashLine < 44)
		{
			drawInfoSplashBg(331 - height + 29, height, 50, 4, 8355711);
			if (s_placeSplashLine >= 44) {
				s_placeSplashLine = 43;
			}
		}

		drawStringLines(s_texts[CTeam.s_newtutorialHintStrID], 65, 338 - height + 24 + 2, 18, 1, 0, 0, -1);

		drawCoachIcon(7, 292, 0);
	}


	private static void drawTopBottomBlack(int strID, boolean drawCup)
	{
		g.setClip(0, 0, 352, 416);
		g.setColor(0);
		g.fillRect(0, 0, 352, 31);
		g.fillRect(0, 416 - (drawCup ? 31 : 25), 352, drawCup ? 31 : 25);
		if (strID != -1)
		{
			drawImageString(g, s_texts[strID], 8, 394, 1, 0, 0);
		}
	}


	private static void drawBlackWhenMoive() {
		if ((CTeam.s_matchState == 101) || (CTeam.s_matchState == 103)) {
			drawTopBottomBlack(-1, true);
		} else if (CTeam.s_matchState == 102)
			drawTopBottomBlack(-1, false);
	}


	private static void drawShootRadar()
	{
		// The s_shootMinY != s_shootMaxY test also guards the divisions below against zero, and
		// the null test keeps s_focusPlayer usable at the cursor step.
		s_needDrawShootRadar = (((CTeam.s_matchState == 0) && (s_whichHalf != 99)) || (CTeam.s_chooseShoot)) && ((CPlayer.s_ballOwner == null) || (CPlayer.s_ballOwner.m_myTeam.m_type == 0)) && (CPlayer.s_focusPlayer != null) && (CPlayer.s_focusPlayer.calShootRange()) && (CPlayer.s_shootMinY != CPlayer.s_shootMaxY);
		if (!s_needDrawShootRadar)
			return;
		int h = 8;

		// 1029120 is 67 * 15360, so a span of 15360 units fills the 67 px bar. For example, max -
		// min = 30720 gives a 33 px zone.
		int range = 1029120 / (CPlayer.s_shootMaxY - CPlayer.s_shootMinY);

		int tmpX = SHOOT_RADAR_X + (-7680 - CPlayer.s_shootMinY) * 67 / (CPlayer.s_shootMaxY - CPlayer.s_shootMinY);

		int createX = SHOOT_RADAR_X + 67;
		int w = tmpX + range <= createX ? range : createX - tmpX;

		if (tmpX < SHOOT_RADAR_X) {
			w = tmpX + w - SHOOT_RADAR_X;
			tmpX = SHOOT_RADAR_X;
		}

		g.setClip(SHOOT_RADAR_X - 1 + offset1, SHOOT_RADAR_Y - 2, 70, 10);
		g.setColor(0);
		g.fillRect(SHOOT_RADAR_X + offset1, SHOOT_RADAR_Y - 1, 67, 8);
		g.setColor(16777215);
		g.drawRect(SHOOT_RADAR_X - 1 + offset1, SHOOT_RADAR_Y - 2, 68, 9);

		g.setClip(SHOOT_RADAR_X + 69 + offset1, SHOOT_RADAR_Y - 1, 23, 9);
		g.drawImage(img_menuSlot, SHOOT_RADAR_X + 2 + offset1, SHOOT_RADAR_Y - 32, 0);
		g.setClip(0, 0, 352, 416);

		g.setColor(16754250);
		g.fillRect(tmpX + offset1, SHOOT_RADAR_Y - 1, w, h);

		// the cursor swings back and forth unless the shot is being taken
		if (((CPlayer.s_radar != 3) && ((CPlayer.s_focusPlayer == null) || (CPlayer.s_focusPlayer.m_preState != 4))) || ((CTeam.s_matchState != 0) && (CTeam.s_period != 8))) {
			s_shootCursor += (s_moveRight ? CPlayer.s_focusPlayer.m_shootSpeed : -CPlayer.s_focusPlayer.m_shootSpeed);

			// The cursor bounces between SHOOT_RADAR_X and SHOOT_RADAR_X + 67.
			if (s_shootCursor >= SHOOT_RADAR_X + 67)
			{
				s_shootCursor = SHOOT_RADAR_X + 67;
				s_moveRight = false;
			}
			else if (s_shootCursor <= SHOOT_RADAR_X)
			{
				s_shootCursor = SHOOT_RADAR_X;
				s_moveRight = true;
			}
		}

		g.setClip(s_shootCursor - 3 + offset1, SHOOT_RADAR_Y - 1, 9, 10);
		g.drawImage(img_menuSlot, s_shootCursor - 3 - 109 + offset1, SHOOT_RADAR_Y - 17, 0);
	}


	// true when the current frame is not to be recorded
	public static boolean canSaveReplay()
	{
		return (gameStatus != 4) || ((CTeam.s_matchState != 0) && (CTeam.s_period != 9)
				&& ((CTeam.s_matchState != 1) || (CTeam.s_period != 0) || (CTeam.s_ctrMatchState > 14)));
	}


	public static void saveReplayWhenStart()
	{
		if (canSaveReplay()) {
			return;
		}
		// Starts past the header slots 0..2, which are filled here and in saveReplayWhenEnd.
		s_lenOfFrame = 3;
		s_replayOfFrame[1] = (short)s_camX;
		s_replayOfFrame[2] = (short)s_camY;
	}


	public static void saveReplayWhenDraw(int id, int x, int y, boolean xTurnOver, boolean yTurnOver, int attr, int aIndex)
	{
		if (canSaveReplay()) return;
		// four shorts per sprite: id/frame index, x with flip flag, y with flip flag, attribute
		s_replayOfFrame[(s_lenOfFrame++)] = (short)((id << 8) + aIndex);

		// The shift leaves 15 bits, so x and y must lie in -16384..16383 to replay at the right
		// place.
		s_replayOfFrame[(s_lenOfFrame++)] = (short)((x << 1) + (xTurnOver ? 1 : 0));
		s_replayOfFrame[(s_lenOfFrame++)] = (short)((y << 1) + (yTurnOver ? 1 : 0));
		s_replayOfFrame[(s_lenOfFrame++)] = (short)attr;
	}


	public static void saveReplayWhenEnd()
	{
		if (canSaveReplay()) {
			return;
		}
		// Free shorts in the ring: when start is at or past end after a save, the gap is start -
		// end. Otherwise it is the wrap-around gap, so an empty buffer (0, 0, nothing saved)
		// reports all 2580.
		int len = s_startIndexOfReplay >= s_endIndexOfReplay ? s_haveSavedReplay ? s_startIndexOfReplay - s_endIndexOfReplay : 2580 - s_endIndexOfReplay + s_startIndexOfReplay : 2580 - s_endIndexOfReplay + s_startIndexOfReplay;

		s_lenOfFrame += 1;
		// drop the oldest frames of the ring buffer until the new frame fits
		while (len <= s_lenOfFrame)
		{
			len += s_replay[s_startIndexOfReplay];
			s_startIndexOfReplay += s_replay[s_startIndexOfReplay];
			if (s_startIndexOfReplay >= 2580)
			{
				s_startIndexOfReplay -= 2580;
			}
		}
		s_replayOfFrame[0] = (short)s_lenOfFrame;
		// Each frame is [len, camX, camY, 4 shorts per sprite, len]. The trailing len lets
		// replay() step backwards; 228 shorts fits (228 - 4) / 4 = 56 sprites.
		s_replayOfFrame[(s_lenOfFrame - 1)] = (short)s_lenOfFrame;
		if (s_endIndexOfReplay + s_lenOfFrame < 2580) {
			System.arraycopy(s_replayOfFrame, 0, s_replay, s_endIndexOfReplay, s_lenOfFrame);
			s_endIndexOfReplay += s_lenOfFrame;
		}
		else {
			int tmp = 2580 - s_endIndexOfReplay;
			System.arraycopy(s_replayOfFrame, 0, s_replay, s_endIndexOfReplay, tmp); System.arraycopy(s_replayOfFrame, tmp, s_replay, 0, s_lenOfFrame - tmp);
			s_endIndexOfReplay = (s_lenOfFrame - tmp);
		}
		s_haveSavedReplay = true;
	}


	public static boolean replay()
	{
		try
		{
			// 68 is 4 | 64, so holding either the forward key (4) or the backward key (64) enters
			// here.
			if ((s_autoReplay) || (haveKeyPressed(68)) || (haveKeyHold(68)))
			{
				if (s_autoReplay) {
					// Busy-waits 80 ms so automatic playback runs at a fixed pace.
					long endTime = System.currentTimeMillis() + 80L;
					while (System.currentTimeMillis() < endTime);
				}
				if ((s_autoReplay) || (haveKeyPressed(4)) || (haveKeyHold(4)))
				{
					if (s_currIndexOfReplay == s_endIndexOfReplay)
					{
						// true means playback has caught up with the newest recorded frame.
						return true;
					}
					s_lenOfFrame = s_replay[s_currIndexOfReplay];
					s_hasReplayIndex += 1;

					if (s_currIndexOfReplay + s_lenOfFrame < 2580) {
						System.arraycopy(s_replay, s_currIndexOfReplay, s_replayOfFrame, 0, s_lenOfFrame);
					}
					else {
						int tmp = 2580 - s_currIndexOfReplay;
						System.arraycopy(s_replay, s_currIndexOfReplay, s_replayOfFrame, 0, tmp); System.arraycopy(s_replay, 0, s_replayOfFrame, tmp, s_lenOfFrame - tmp);
					}
					s_currIndexOfReplay += s_lenOfFrame;
					if (s_currIndexOfReplay >= 2580) {
						s_currIndexOfReplay -= 2580;
					}
				}
				else if ((!s_autoReplay) && ((haveKeyPressed(64)) || (haveKeyHold(64))))
				{
					if (s_currIndexOfReplay == s_startIndexOfReplay) {
						return false;
					}
					// Stepping back is limited to the frames already stepped forward in this
					// playback.
					if (s_hasReplayIndex <= 0) {
						return false;
					}
					s_hasReplayIndex -= 1;

					// the frame length is also stored at the end of each frame, so step back through it
					int tmp = s_currIndexOfReplay - 1;
					if (tmp < 0) tmp += 2580;
					s_lenOfFrame = s_replay[tmp];
					if (s_currIndexOfReplay - s_lenOfFrame >= 0) {
						System.arraycopy(s_replay, s_currIndexOfReplay - s_lenOfFrame, s_replayOfFrame, 0, s_lenOfFrame);
					}
					else {
						// The frame straddles the end of the ring: its tail comes from the start
						// of s_replay and its head from the last shorts.
						System.arraycopy(s_replay, 0, s_replayOfFrame, s_lenOfFrame - s_currIndexOfReplay, s_currIndexOfReplay); System.arraycopy(s_replay, 2580 - (s_lenOfFrame - s_currIndexOfReplay), s_replayOfFrame, 0, s_lenOfFrame - s_currIndexOfReplay);
					}
					s_currIndexOfReplay -= s_lenOfFrame;
					if (s_currIndexOfReplay < 0) {
						s_currIndexOfReplay += 2580;
					}
				}
				drawBgFast(s_replayOfFrame[1], s_replayOfFrame[2]);

				for (int i = 3; i < s_lenOfFrame - 1; i += 4) {
					int id = s_replayOfFrame[i] >> 8;
					int aindex = s_replayOfFrame[i] & 0xFF;

					int x = s_replayOfFrame[(i + 1)] >> 1;
					int y = s_replayOfFrame[(i + 2)] >> 1;

					boolean xTurnOver = (s_replayOfFrame[(i + 1)] & 0x1) == 1;
					boolean yTurnOver = (s_replayOfFrame[(i + 2)] & 0x1) == 1;

					short attr = s_replayOfFrame[(i + 3)];

					Animation.s_anims[id].draw(g, x, y, xTurnOver, yTurnOver, attr, aindex);
				}
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}


	private static void drawReplayPause()
	{
		drawBgFast(s_replayOfFrame[1], s_replayOfFrame[2]);

		for (int i = 3; i < s_lenOfFrame - 1; i += 4) {
			int id = s_replayOfFrame[i] >> 8;
			int aindex = s_replayOfFrame[i] & 0xFF;

			int x = s_replayOfFrame[(i + 1)] >> 1;
			int y = s_replayOfFrame[(i + 2)] >> 1;

			boolean xTurnOver = (s_replayOfFrame[(i + 1)] & 0x1) == 1;
			boolean yTurnOver = (s_replayOfFrame[(i + 2)] & 0x1) == 1;

			short attr = s_replayOfFrame[(i + 3)];

			Animation.s_anims[id].draw(g, x, y, xTurnOver, yTurnOver, attr, aindex);
		}
	}


	private static void updateKey()
	{
		// keyPressed holds bits that went down since the last update and keyReleased bits that
		// went up; ^ 0xFFFFFFFF is a bitwise not.
		keyPressed = (keyCurrent & (key ^ 0xFFFFFFFF));
		keyReleased = (key & (keyCurrent ^ 0xFFFFFFFF));
		key = keyCurrent;
	}


	private static void updateMenuKey()
	{
		// Consumes this update's edges so a press is reported only once.
		keyCurrent &= (0xFFFFFFFF ^ keyReleased);
		keyPressed = 0;
		keyReleased = 0;
	}


	protected void keyPressed(int keycode)
	{
		int mykey = getKey(keycode);
		// A new key is taken only while no key is held. getKey must give a single bit below 1 <<
		// 14 for the 14-entry log2 arrays.
		if (keyCurrent == 0) {
			keyCurrent = mykey;

			int mylog2 = log2(mykey);
			intervalPress[mylog2] = (s_tickCounter - lastPress[mylog2]);
			lastPress[mylog2] = s_tickCounter;
		}
	}


	protected void keyReleased(int keycode)
	{
		int mykey = getKey(keycode);
		keyCurrent &= (0xFFFFFFFF ^ mykey);
	}


	public static boolean haveKeyHold(int mykey)
	{
		return (keyCurrent & mykey) != 0;
	}


	public static boolean haveKeyPressed(int mykey)
	{
		// Side effect: in gameStatus 2 each call plays sound 10 when a pressed key hits 0x3100,
		// including calls from haveKeyDoublePressed and anyKeyPressed.
		if ((gameStatus == 2) && ((keyPressed & mykey) != 0) && ((keyPressed & 0x3100) != 0))
		{
			playSound(10);
		}
		return (keyPressed & mykey) != 0;
	}


	public static boolean haveKeyReleased(int mykey)
	{
		return (keyReleased & mykey) != 0;
	}


	public static boolean haveKeyDoublePressed(int mykey)
	{
		if (!haveKeyPressed(mykey))
			return false;
		int mylog2 = log2(mykey);
		// Intervals are in ticks: key 256 counts as a double press within 12, others within 5.
		if (mykey == 256)
			return intervalPress[mylog2] < 12L;
		return intervalPress[mylog2] < 5L;
	}


	public static boolean anyKeyHold()
	{
		return keyCurrent != 0;
	}


	public static boolean anyKeyPressed()
	{
		// 4095 covers bits 0..11.
		return haveKeyPressed(4095);
	}

    
    /** 将按键码转换为按键位标志 */
    private static int getKey(int keyCode) {
        // Direction codes arrive negative and digit keys as characters; where both map to one
        // flag, either key acts the same. Unknown codes give 0.
        switch (keyCode) {
        case -1:
        case '2':
            return 1;

        case -3:
        case '4':
            return 64;

        case -5:
        case '5':
            return 256;

        case -7:
            return 4096;

        case '#':
            return 512;

        case -2:
        case '8':
            return 16;

        case -4:
        case '6':
            return 4;

        case '3':
            return 2;

        case '1':
            return 128;

        case '7':
            return 32;

        case '9':
            return 8;

        case '*':
            return 2048;

        case -6:
            return 8192;

        case '0':
            return 1024;
        }
        return 0;
    }


    public static void initSmallMapColor() {
        s_team0Color = (s_tshirts[0] == -1 || s_tshirts[0] == -2) ? 16777215 : Animation.s_pals[ s_tshirts[0] ][4];
        s_team0Color1 = changeColor(s_team0Color);
        s_team1Color = (s_tshirts[1] == -1 || s_tshirts[1] == -2) ? 16777215 : Animation.s_pals[ s_tshirts[1] ][4];
        s_team1Color1 = changeColor(s_team1Color);
    }


    /** 每个颜色分量减去128, 不足的置0 */
    public static int changeColor(int color) {
        int red;
        int green;
        int blue;
        // Example: 0xFF8040 gives 0x7F0000, as 128 or less becomes 0.
        if((red = color >> 16 & 255) > 128) {
            red -= 128;
        } else {
            red = 0;
        }

        if((green = color >> 8 & 255) > 128) {
            green -= 128;
        } else {
            green = 0;
        }

        if((blue = color & 255) > 128) {
            blue -= 128;
        } else {
            blue = 0;
        }

        return red << 16 | green << 8 | blue;
    }


    private static void drawSmallMap() {
        g.setColor(16777215);
        g.setClip(0, 0, 352, 416);
        g.drawRect(SMALL_MAP_X - 75, 317, 150, 96);
        g.drawLine(SMALL_MAP_X, 317, SMALL_MAP_X, 413);
        g.drawRect(SMALL_MAP_X - 75, 339, 24, 53);
        g.drawRect(SMALL_MAP_X + 75 - 24, 339, 24, 53);
        g.drawArc(SMALL_MAP_X - 13, 352, 26, 26, 0, 360);

        for (int i = 0; i < 11; ++i) {
            Actor actor = CTeam.s_team1.m_players[i];

            if (actor != null) {
                // Dropping the 8 fraction bits and dividing by 7 scales to map pixels. Example:
                // m_posX 17920 lands 9 pixels right of the midline. 365 is the map's vertical
                // centre.
                int mapX = SMALL_MAP_X + (actor.m_posX >> 8) / 7 - 1;
                int mapY = 365 + (actor.m_posY >> 8) / 7 - 1;
                g.setColor(s_team1Color1);
                g.drawRect(mapX - 1, mapY - 1, 5, 5);
                g.setColor(s_team1Color);
                g.fillRect(mapX, mapY, 4, 4);
            }
        }

        for (int i = 0; i < 11; ++i) {
            Actor actor = CTeam.s_team0.m_players[i];

            if (actor != null) {
                int mapX = SMALL_MAP_X + (actor.m_posX >> 8) / 7 - 1;
                int mapY = 365 + (actor.m_posY >> 8) / 7 - 1;
                g.setColor(s_team1Color1);
                g.drawRect(mapX - 1, mapY - 1, 5, 5);
                g.setColor(s_team0Color);
                g.fillRect(mapX, mapY, 4, 4);
            }
        }

        // Toggled every frame so the ball flashes; the potential player's colour below reads the
        // toggled value.
        if (s_changeColor) {
            s_changeColor = false;
            g.setColor(16768134);
        } else {
            s_changeColor = true;
            g.setColor(15310398);
        }

        Actor ball = Actor.s_football;
        int ballX = SMALL_MAP_X + (ball.m_posX >> 8) / 7 - 1;
        int ballY = 365 + (ball.m_posY >> 8) / 7 - 1;
        g.fillRect(ballX, ballY, 6, 6);
        g.setColor(13193474);
        g.drawRect(ballX - 1, ballY - 1, 7, 7);

        if (CTeam.s_potentialPlayer != null) {
            if (s_changeColor) {
                g.setColor(4494062);
            } else {
                g.setColor(4486894);
            }

            int playerX = SMALL_MAP_X + (CTeam.s_potentialPlayer.m_posX >> 8) / 7 - 1;
            int playerY = 365 + (CTeam.s_potentialPlayer.m_posY >> 8) / 7 - 1;
            g.fillRect(playerX, playerY, 6, 6);
            g.setColor(20172);
            g.drawRect(playerX - 1, playerY - 1, 7, 7);
        }
    }


    private static void drawShootLine() {
        g.setColor(16711680);
        pos3DTo2D(135168, CPlayer.s_shootMinY, 0);
        // pos3DTo2D writes to shared statics, so each end is copied before the next call.
        int startX = s_pos2Dx;
        int startY = s_pos2Dy;
        pos3DTo2D(0, CPlayer.s_shootMinY, 0);
        int endX = s_pos2Dx;
        int endY = s_pos2Dy;
        g.drawLine(startX - s_camX, startY - s_camY, endX - s_camX, endY - s_camY);
        pos3DTo2D(135168, CPlayer.s_shootMaxY, 0);
        startX = s_pos2Dx;
        startY = s_pos2Dy;
        pos3DTo2D(0, CPlayer.s_shootMaxY, 0);
        endX = s_pos2Dx;
        endY = s_pos2Dy;
        g.drawLine(startX - s_camX, startY - s_camY, endX - s_camX, endY - s_camY);
        g.setColor(255);
        pos3DTo2D(135168, -7680, 0);
        startX = s_pos2Dx;
        startY = s_pos2Dy;
        pos3DTo2D(0, -7680, 0);
        endX = s_pos2Dx;
        endY = s_pos2Dy;
        g.drawLine(startX - s_camX, startY - s_camY, endX - s_camX, endY - s_camY);
        pos3DTo2D(135168, 7680, 0);
        startX = s_pos2Dx;
        startY = s_pos2Dy;
        pos3DTo2D(0, 7680, 0);
        endX = s_pos2Dx;
        endY = s_pos2Dy;
        g.drawLine(startX - s_camX, startY - s_camY, endX - s_camX, endY - s_camY);
    }


    private static void showRate() {
        if (haveKeyPressed(4096)) {
            ifShowRate = !ifShowRate;
        }

        if (ifShowRate) {
            g.setClip(0, 0, 352, 416);
            long tick = System.currentTimeMillis();
            tick = tick - rateTick;
            // Frames per second from the time since the previous shown frame. Example: 40 ms gives
            // 25.
            long rate = 1000L / tick;
            g.setColor(0, 0, 255);
            g.drawString((new StringBuffer()).append("F:").append(rate).toString(), 312, 376, 0);
            rateTick = System.currentTimeMillis();
        }
    }


    public static int readInt_big(byte[] bs, int pos) {
        // Masking with 255 stops sign extension of each byte. Example: bytes 01 02 read 258
        // big-endian and 513 little-endian.
        return (bs[pos] & 255) << 24 | (bs[pos + 1] & 255) << 16 | (bs[pos + 2] & 255) << 8 | bs[pos + 3] & 255;
    }


    public static short readShort_big(byte[] bs, int pos) {
        return (short) ((bs[pos] & 255) << 8 | bs[pos + 1] & 255);
    }


    public static int readInt_little(byte[] bs, int pos) {
        return (bs[pos + 3] & 255) << 24 | (bs[pos + 2] & 255) << 16 | (bs[pos + 1] & 255) << 8 | bs[pos] & 255;
    }


    public static short readShort_little(byte[] bs, int pos) {
        return (short) ((bs[pos + 1] & 255) << 8 | bs[pos] & 255);
    }


    public static int RGB4444to8888(short color) {
        if (color == 0) {
            return 0;
        } else {
            // Each 4-bit channel is copied into both halves of its byte, alpha forced opaque, top
            // nibble ignored. Example: 0x0F80 gives 0xFFFF8800. Zero stays 0.
            return -16777216 + ((color & 0xF00) << 12) + ((color & 0xF00) << 8) + ((color & 240) << 8)
                    + ((color & 240) << 4) + ((color & 15) << 4) + (color & 15);
        }
    }


    /**
     * Floor of log2 by binary search over the bit position. Example: 1000 gives 9; values below 2
     * give 0.
     */
    public static int log2(int value) {
        int m;
        int bound;

        if (value >= 65536) {
            m = 16;
            bound = 16777216;
        } else {
            m = 0;
            bound = 256;
        }

        if (value >= bound) {
            m += 8;
            bound <<= 4;
        } else {
            bound >>= 4;
        }

        if (value >= bound) {
            m += 4;
            bound <<= 2;
        } else {
            bound >>= 2;
        }

        if (value >= bound) {
            m += 2;
            bound <<= 1;
        } else {
            bound >>= 1;
        }

        if (value >= bound) {
            ++m;
        }

        return m;
    }


    public static int limit(int value, int min, int max) {
        return value > max ? max : (value < min ? min : value);
    }


    /**
     * Both ends inclusive; reversed bounds are swapped first.
     */
    public static int random(int min, int max) {
        if (max == min) {
            return min;
        } else {
            if (max < min) {
                int tmp = min;
                min = max;
                max = tmp;
            }

            int range = max - min;
            return Math.abs(s_rand.nextInt()) % (range + 1) + min;
        }
    }


    public static int fastDistance(int x, int y) {
        x = x < 0 ? -x : x;
        y = y < 0 ? -y : y;
        int min = x > y ? y : x;
        // Larger side plus 3/8 of the smaller, using shifts only. Example: 300 and 400 give 512.
        min = x + y - (min >> 1) - (min >> 2) + (min >> 3);
        return min;
    }


    public static int slowDistance(int x, int y) {
        int small;
        int large;

        if (x < 0) {
            x = -x;
        }

        if (y < 0) {
            y = -y;
        }

        if (x < y) {
            small = x;
            large = y;
        } else {
            small = y;
            large = x;
        }

        // About 246/256 of the larger side plus 102/256 of the smaller. Example: 300 and 400 give
        // 503.
        y = (large << 8) + (large << 3) - (large << 4) - (large << 1) + (small << 7) - (small << 5) + (small << 3) - (small << 1);
        return y >> 8;
    }


    public static int verySlowDistance(int x, int y) {
        x = x < 0 ? -x : x;
        y = y < 0 ? -y : y;
        // (x >> 8) * x is x squared in the same 8-bit fixed point. Example: x 768 and y 1024 give
        // 6400, whose root is 1280.
        int dist = (x >> 8) * x + (y >> 8) * y;
        dist = Device.squareRoot(dist);
        return dist;
    }


    public static int screenDistance(int x, int y) {
        int screenX = y * 1104 / 672 + x * 1584 / 1056;
        int screenY = y * 370 / 672 + x * -529 / 1056;
        // Screen Y is doubled before measuring, so vertical offsets weigh twice.
        return fastDistance(screenX, screenY << 1);
    }


    public static int screenDistance_noRatio(int x, int y) {
        int screenX = y * 1104 / 672 + x * 1584 / 1056;
        int screenY = y * 370 / 672 + x * -529 / 1056;
        return fastDistance(screenX, screenY);
    }


    public static int distPointToLine(int a, int b, int p1, int p2, int p3, int p4) {
        int dy = p4 - p2;
        int dx = p1 - p3;
        // The line through both points is dy*x + dx*y + c = 0; the divisor is approximate, and so
        // is the result.
        int c = p3 * p2 - p1 * p4;

        // If both points coincide the line is undefined, so the distance to that point is used.
        if (dy == 0 && dx == 0) {
            return fastDistance(p1 - a, p2 - b);
        } else {
            int dist = Math.abs(dy * a + dx * b + c) / fastDistance(dy, dx);
            return dist;
        }
    }


    public static boolean isPointBetweenTwoPoints(int a, int b, int p1, int p2, int p3, int p4) {
        int dx = p1 - p3;
        int dy = p2 - p4;
        int c = p3 * a - p1 * a + p4 * b - p2 * b;
        // True when the point's projection falls strictly between the two ends; the sign of (P1 -
        // A)·d differs from that of (P3 - A)·d.
        boolean between = dx * p1 + dy * p2 + c > 0 ^ dx * p3 + dy * p4 + c > 0;
        return between;
    }


    public static boolean isLineSegmentCrossPoint(int x, int y, int p1, int p2, int p3, int p4, int r) {
        // A point lying on either end counts as crossed without further checks.
        if ((x != p1 || y != p2) && (x != p3 || y != p4)) {
            int dx = p1 - p3;
            int dy = p2 - p4;
            int c = p3 * x - p1 * x + p4 * y - p2 * y;
            boolean between = (dx * p1 + dy * p2 + c > 0) ^ (dx * p3 + dy * p4 + c > 0);
            boolean crossed = false;

            if (between) {
                int cross = -dy * x + dx * y + p3 * p2 - p1 * p4;
                // Compares |cross| with r times the length, avoiding a division.
                crossed = Math.abs(cross) <= r * fastDistance(dx, dy);
            }

            return crossed;
        } else {
            return true;
        }
    }


    /** 8位定点数的平方根(牛顿迭代) */
    public static int squareRoot(int a) {
        if (a == 0) {
            return 0;
        } else {
            int guess = a;

            while (true) {
                // Parsed as (guess + (a / guess) * 256) >> 1, a Newton step for sqrt(a * 256),
                // which keeps the 8 fraction bits. Stops once a step moves less than 256. Example:
                // 6400 gives 1280.
                int next = guess + a / guess * 256 >> 1;
                int diff = guess >= next ? guess - next : next - guess;

                if (diff < 256) {
                    return guess;
                }

                guess = next;
            }
        }
    }


    public static void mem(String message) {}


    public static void reportError(String message) {
        try {
            throw new Exception(message);
        } catch (Exception e) {
            ;
        }
    }


    public static void loadFormaiton() {
        try {
            InputStream is = "/form.bin".getClass().getResourceAsStream("/form.bin");
            DataInputStream dis = new DataInputStream(is);
            s_nFormations = dis.readByte();
            // form.bin is a count byte followed by 67 bytes per formation; 4 formations read 268
            // bytes.
            s_formation = new byte[s_nFormations * 67];
            dis.readFully(s_formation);
            dis.close();
            dis = null;
        } catch (Exception e) {
            ;
        }
    }


    public static void increaseValueOfStatItem(int team, int item) {
        s_techStats[team][item] = (short) (s_techStats[team][item] + 1);
    }


    public static void recordGoalInfo(int whichTeam) {
        CPlayer kicker;

        if (s_whichHalf == 99) {
            kicker = CTeam.s_kickPlayer;
        } else if (CPlayer.s_ballOwner != null) {
            kicker = CPlayer.s_ballOwner;
        } else {
            kicker = CPlayer.s_ballLastOwner;
        }

        // Called after the score has been increased, so this is the zero-based index of the new
        // goal; after 100 goals nothing more is recorded.
        int goalCount = CTeam.s_team0.m_goals + CTeam.s_team1.m_goals - 1;

        if (goalCount >= 100) {
            return;
        }

        // Each goal takes 5 bytes: scoring side, scorer, scorer's team, minute, second.
        s_goalInfo[goalCount * 5 + 0] = (byte) whichTeam;
        s_goalInfo[goalCount * 5 + 2] = (byte) kicker.m_myTeam.m_ID;

        if (s_whichHalf == 3 || s_whichHalf == 4) {
            // In halves 3 and 4 the stored minute is 90 plus the current minute.
            s_goalInfo[goalCount * 5 + 3] = (byte) (90 + s_currMinute);
        } else if (s_whichHalf == 99) {
            // When s_whichHalf is 99 the minute byte holds -2 in penalty mode and -1 otherwise.
            if (s_isPenaltyMode) {
                s_goalInfo[goalCount * 5 + 3] = -2;
            } else {
                s_goalInfo[goalCount * 5 + 3] = -1;
            }
        } else {
            s_goalInfo[goalCount * 5 + 3] = (byte) s_currMinute;
        }

        s_goalInfo[goalCount * 5 + 4] = (byte) s_currSecond;

        if (kicker.m_myTeam.m_ID == 0) {
            for (int i = 0; i < 16; ++i) {
                // Names are compared by reference, so playerNameInMatch must hold the same String
                // objects as playerName.
                if (playerNameInMatch[kicker.m_Number] == playerName[0][i]) {
                    s_goalInfo[goalCount * 5 + 1] = s_playerData[0 + i * 10 + 8];
                    break;
                }
            }
        } else {
            s_goalInfo[goalCount * 5 + 1] = (byte) kicker.m_Number;
        }

        // The +5 or -5 goes to the last ball owner, chosen by whether the scoring side matches the
        // kicker's team.
        if (whichTeam == kicker.m_myTeam.m_ID) {
            CPlayer.s_ballLastOwner.m_evaluation += 5;
        } else {
            CPlayer.s_ballLastOwner.m_evaluation -= 5;
        }
    }


    static void loadDB() {
        dbDateBuf = new byte[17900];
        readFileToMemory("/db.bin", dbDateBuf);
        getAllTeamShortName();
    }


    private static void getAllTeamShortName() {
        for (int i = 0; i < 72; ++i) {
            // The 3-byte short name sits at byte 3 of each 16-byte team record.
            s_teamShortName[i] = new String(dbDateBuf, 72 + 16 * i + 3, 3);
        }
    }


    private static void getAllTeamAbility() {
        for (int slot = 0; slot < s_clTeamNum; ++slot) {
            s_clRecord[slot][0] = dbDateBuf[s_clIndex[slot]];
        }
    }


    static void loadTeam(int slot, int team, int whichShirt) {
        // Team records are 16 bytes from offset 72: 0-1 name id, 2 name info, 3-5 short name, 6-8
        // and 9-11 the two kit colours, 12 formation, 13-14 first player, 15 packed stats.
        int idx = 72 + 16 * team;
        short nameId = readShort_big(dbDateBuf, idx);
        idx += 2;
        byte nameInfo = dbDateBuf[idx++];
        teamName[slot] = getName(nameId, nameInfo);
        idx += 3;
        byte red0 = dbDateBuf[idx++];
        byte green0 = dbDateBuf[idx++];
        byte blue0 = dbDateBuf[idx++];
        byte red1 = dbDateBuf[idx++];
        byte green1 = dbDateBuf[idx++];
        byte blue1 = dbDateBuf[idx++];

        if (slot == 0) {
            Team0selForm = dbDateBuf[idx++];
            CTeam.s_team0.loadFormation(Team0selForm);
        } else {
            Team1selForm = dbDateBuf[idx++];
            CTeam.s_team1.loadFormation(Team1selForm);
        }

        // Team 55, and team 47 in slot 1 when s_aiMode is 6, get shirt marker -1 or -2 instead of
        // a colour index; initSmallMapColor draws these as white.
        if (team != 55 && (s_aiMode != 6 || team != 47 || slot != 1)) {
            if (whichShirt == 0) {
                s_tshirts[slot] = red0;
                Animation.createPal(slot, 19, red0, green0, blue0, 19, 19);
            } else {
                s_tshirts[slot] = red1;
                Animation.createPal(slot, 19, red1, green1, blue1, 19, 19);
            }
        } else if (whichShirt == 0) {
            s_tshirts[slot] = -1;
            Animation.createPal(slot, -1, red0, green0, blue0, 19, 19);
        } else {
            s_tshirts[slot] = -2;
            Animation.createPal(slot, -2, red1, green1, blue1, 19, 19);
        }

        short firstPlayer = readShort_big(dbDateBuf, idx);
        idx += 2;
        loadPlayers(slot, firstPlayer);
        int teamStats = dbDateBuf[idx++];
        // Four 2-bit fields, high bits first, each stored inverted. Example: 0x1B gives 3, 2, 1,
        // 0.
        s_teamData[slot][0] = (byte) (3 - (teamStats >> 6 & 3));
        s_teamData[slot][1] = (byte) (3 - (teamStats >> 4 & 3));
        s_teamData[slot][2] = (byte) (3 - (teamStats >> 2 & 3));
        s_teamData[slot][3] = (byte) (3 - (teamStats & 3));
        byte palCount = 0;
        byte[][] palPairs = new byte[22][2];

        // Byte 9 of each player must still hold the kit bits written by loadPlayers, so
        // loadPlayers has to run before this loop overwrites it.
        for (int i = 0; i < 16; ++i) {
            byte bodyPal = 0;
            byte shortPal = 0;
            boolean found = false;
            int playerBase = slot * 160 + i * 10;
            int dataIdx = playerBase + 9;

            if (team != 55 && (s_aiMode != 6 || team != 47 || slot != 1)) {
                // Bits 6-7 give body palette 12..15 and bits 3-5 give shorts 15..22; shorts code 4
                // reuses the body palette. Example: 0x58 gives body 13, shorts 18.
                bodyPal = (byte) (12 + (s_playerData[dataIdx] >> 6 & 3));
                shortPal = (byte) (15 + (s_playerData[dataIdx] >> 3 & 7));

                if (shortPal - 15 == 4) {
                    shortPal = bodyPal;
                }

                // Identical body/shorts pairs share one palette numbered from 6 + 22 * slot; at
                // most 16 are made, within the 22 reserved per slot.
                for (int j = 1; j < palCount; ++j) {
                    if (palPairs[j][0] == shortPal && palPairs[j][1] == bodyPal) {
                        found = true;
                        s_playerData[dataIdx] = (byte) (6 + 22 * slot + j);
                        break;
                    }
                }

                if (!found) {
                    palPairs[palCount][0] = shortPal;
                    palPairs[palCount][1] = bodyPal;

                    if (whichShirt == 0) {
                        Animation anim = Animation.s_anims[0];
                        Animation.createPal(6 + 22 * slot + palCount, 19, red0, green0, blue0, bodyPal, shortPal);
                    } else {
                        Animation anim = Animation.s_anims[0];
                        Animation.createPal(6 + 22 * slot + palCount, 19, red1, green1, blue1, bodyPal, shortPal);
                    }

                    s_playerData[dataIdx] = (byte) (6 + 22 * slot + palCount);
                    ++palCount;
                }
            } else {
                // For these teams every player draws with the team palette at index slot.
                s_playerData[dataIdx] = (byte) slot;
            }
        }
    }


    static void loadPlayers(int slot, int firstPlayer) {
        for (int i = 0; i < 16; ++i) {
            int base = slot * 160 + i * 10;
            // Player records are 7 bytes from offset 1224, and firstPlayer counts from 1, so
            // firstPlayer 1 reads from 1224 and firstPlayer 3 from 1238.
            int idx = 1224 + 7 * (firstPlayer + i - 1);
            short nameId = readShort_big(dbDateBuf, idx);
            idx += 2;
            byte nameInfo = dbDateBuf[idx];
            idx++;
            playerName[slot][i] = getName(nameId, nameInfo);
            // Byte 3 of the record is kept twice: its low 2 bits at +7, and whole at +9 for the
            // kit bits that loadTeam later replaces with a palette index.
            s_playerData[base + 7] = (byte) (dbDateBuf[idx] & 3);
            s_playerData[base + 9] = dbDateBuf[idx];
            idx++;
            short stats = (short) dbDateBuf[idx];
            // Unpacked low bits first, the reverse of the team byte in loadTeam; each 2-bit field
            // is stored inverted, so a stored 0 becomes 3.
            s_playerData[base + 0] = (byte) (3 - (stats & 3));
            s_playerData[base + 1] = (byte) (3 - (stats >> 2 & 3));
            s_playerData[base + 2] = (byte) (3 - (stats >> 4 & 3));
            s_playerData[base + 3] = (byte) (3 - (stats >> 6 & 3));

			// Status is rolled only in these menu states or a quick match; otherwise byte +4 keeps
			// its previous value.
			if (menuStatus == 103 || menuStatus == 110 || s_isQuickMatch) {
                loadPlayerStatus(slot, i);
            }

            idx++;
            s_playerData[base + 5] = dbDateBuf[idx];
            idx++;
            s_playerData[base + 6] = dbDateBuf[idx];
            s_playerData[base + 8] = (byte) i;
        }
    }


    public static void loadPlayerStatus(int slot, int player) {
        int idx = slot * 160 + player * 10;
        int k = random(1, 100);

        // 50% of rolls give 1, 20% give 0, 30% give 2.
        if (k <= 50) {
            s_playerData[idx + 4] = 1;
        } else if (k <= 70) {
            s_playerData[idx + 4] = 0;
        } else {
            s_playerData[idx + 4] = 2;
        }
    }


	/**
	 * Reads until the array is full or the stream ends, and returns the byte count, or -1 on any
	 * exception, including a missing resource.
	 */
	public static int readFileToMemory(String filename, byte[] storeArray) {
		InputStream is = null;
		int i = -1;
		try {
			is = filename.getClass().getResourceAsStream(filename);
			i = 0;
			int n;
			while (i < storeArray.length && (n = is.read(storeArray, i, storeArray.length - i)) > 0)
				i += n;
			is.close();
			
			is = null;
		} catch (Exception e) {
			i = -1;
		}
		return i;
	}


	// 从数据库缓冲区读取名字
	static String getName(int dbDateBuffBegin, int tlen) {

		char[] ts = new char[tlen];
		int tnum = 0;
		for (int i = 0; i < tlen; i++) {
			tnum = (int) dbDateBuf[i + dbDateBuffBegin + 9288];
			// Masks each byte to 0..255 so each byte becomes one char without sign extension.
			ts[i] = (char) (tnum & 0x00ff);
		}
		String t = new String(ts);

		ts = null;

		return t;
	}


	// init music
	private static void initSound() {
		soundServer = new SoundServer();
        soundServer.requestLoad();
	}


	private static void initChampion() {
	}


	private static void freeChampion() {
	}


	//play sound in all situation
	public static void playSound(int reqPlaySound) {
		SoundServer.requestPlaySound(reqPlaySound);
	}


	//stop sound in all situation
	private static void stopSound() throws Exception {
		soundServer.reqStopSound = 1;
	}


    //change Bonus Parameters By Difficult
    public static int getParamByDifficult(int easy, int normal, int hard) {
        // Any difficulty other than 0 or 2 takes the normal value.
        if (s_matchDifficult == 0)
            return easy;
        else if (s_matchDifficult == 2)
            return hard;
        return normal;
    }


	//change Bonus Parameters By Difficult
	public static boolean getParamByDifficult(boolean easy, boolean normal, boolean hard) {
		if (s_matchDifficult == 0)
			return easy;
		else if (s_matchDifficult == 2)
			return hard;
		return normal;
	}


	/**
	 * Returns the outcome from team a's side: 3 win, 2 draw, 1 loss. Matches with the human team
	 * use the played score. Others are simulated from the abilities in column 0.
	 */
	private static byte getWinOrLose(int a, int b) {
 
		int tempC = 3;

		if (a == s_humanTeamId) {
			s_resultAll[s_resultIndex * 4 + 0] = (byte) a;
			s_resultAll[s_resultIndex * 4 + 1] = (byte) b;
			s_resultAll[s_resultIndex * 4 + 2] = (byte) CTeam.s_team0.m_goals;
			s_resultAll[s_resultIndex * 4 + 3] = (byte) CTeam.s_team1.m_goals;
			s_resultIndex++;

			short temprres = (short) (readShort_big(s_clRecord[a], 5 + 0) + (CTeam.s_team0.m_goals - CTeam.s_team1.m_goals));
			s_clRecord[a][5 + 0] = (byte) ((temprres & 0xff00) >> 8);
			s_clRecord[a][5 + 1] = (byte) (temprres & 0x00ff);

			short temprres2 = (short) (readShort_big(s_clRecord[b], 5 + 0) + (CTeam.s_team1.m_goals - CTeam.s_team0.m_goals));

			s_clRecord[b][5 + 0] = (byte) ((temprres2 & 0xff00) >> 8);
			s_clRecord[b][5 + 1] = (byte) (temprres2 & 0x00ff);

			return s_humanTeamResult;
		} else if (b == s_humanTeamId) {
			s_resultAll[s_resultIndex * 4 + 1] = (byte) b;
			s_resultAll[s_resultIndex * 4 + 0] = (byte) a;
			s_resultAll[s_resultIndex * 4 + 3] = (byte) CTeam.s_team0.m_goals;
			s_resultAll[s_resultIndex * 4 + 2] = (byte) CTeam.s_team1.m_goals;
			s_resultIndex++;

        	int tempRes = readShort_big(s_clRecord[a], 5 + 0) + (CTeam.s_team1.m_goals - CTeam.s_team0.m_goals);
			s_clRecord[a][5 + 0] = (byte) ((tempRes & 0xff00) >> 8);
			s_clRecord[a][5 + 1] = (byte) (tempRes & 0x00ff);

        	int tempRes2 = readShort_big(s_clRecord[b], 5 + 0) + (CTeam.s_team0.m_goals - CTeam.s_team1.m_goals);
			s_clRecord[b][5 + 0] = (byte) ((tempRes2 & 0xff00) >> 8);
			s_clRecord[b][5 + 1] = (byte) (tempRes2 & 0x00ff);

			// Flips the human's own result to a's side, so a human win of 3 becomes 1.
			return (byte) (4 - s_humanTeamResult);

		}
		int[] tabilities = new int[2];
		tabilities[0] = s_clRecord[a][0];
		tabilities[1] = s_clRecord[b][0];

		int average = (tabilities[0] + tabilities[1]) / 2;
		int max = tabilities[0] >= tabilities[1] ? 0 : 1;

		// The stronger side's goals grow with its lead over the average. Abilities 80 and 60 give
		// average 70 and 1 goal, before a random -2..2 and clamping at 0. Equal abilities also
		// give 1.
		int goals = (tabilities[max] - average) / 10;
		if (goals == 0) {
			goals = 1;
		}
		goals += random(-2, 2);
		if (goals < 0) {
			goals = 0;
		}
		int goals2 = random(0, 2);
		// From round 3 on the match is a knockout, so a tie gives the stronger side one more goal
		// and no simulated draw is possible.
		if (s_clLevel > 2) {
			if (goals2 == goals) {
				goals++;
			}
		}

		// goals always belongs to the stronger team, so the stored score and the result are
		// swapped when b is stronger.
		if (max == 0) {
			short temprres = (short) (readShort_big(s_clRecord[a], 5 + 0) + (goals - goals2));
			s_clRecord[a][5 + 0] = (byte) ((temprres & 0xff00) >> 8);
			s_clRecord[a][5 + 1] = (byte) (temprres & 0x00ff);

			short temprres2 = (short) (readShort_big(s_clRecord[b], 5 + 0) + (goals2 - goals));
			s_clRecord[b][5 + 0] = (byte) ((temprres2 & 0xff00) >> 8);
			s_clRecord[b][5 + 1] = (byte) (temprres2 & 0x00ff);

			s_resultAll[s_resultIndex * 4 + 0] = (byte) a;
			s_resultAll[s_resultIndex * 4 + 1] = (byte) b;
			s_resultAll[s_resultIndex * 4 + 2] = (byte) goals;
			s_resultAll[s_resultIndex * 4 + 3] = (byte) goals2;
			s_resultIndex++;

			if (goals > goals2)
			{

				tempC = 3;

			}
			else if (goals == goals2)
			{
				tempC = 2;
			}
			else
			{
				tempC = 1;
			}



		} else {

			int temprres2 = readShort_big(s_clRecord[b], 5 + 0) + (goals - goals2);
			s_clRecord[b][5 + 0] = (byte) ((temprres2 & 0xff00) >> 8);
			s_clRecord[b][5 + 1] = (byte) (temprres2 & 0x00ff);

			int temprres = readShort_big(s_clRecord[a], 5 + 0) + (goals2 - goals);
			s_clRecord[a][5 + 0] = (byte) ((temprres & 0xff00) >> 8);
			s_clRecord[a][5 + 1] = (byte) (temprres & 0x00ff);

			s_resultAll[s_resultIndex * 4 + 0] = (byte) a;
			s_resultAll[s_resultIndex * 4 + 1] = (byte) b;
			s_resultAll[s_resultIndex * 4 + 2] = (byte) goals2;
			s_resultAll[s_resultIndex * 4 + 3] = (byte) goals;
			s_resultIndex++;

			if (goals > goals2)
			{
				tempC = 1;

			}
			else if (goals == goals2)
			{
				tempC = 2;
			}
			else
			{
				tempC = 3;
			}


		}

		return (byte) tempC;
	}


	private static void getCupRecord() {//if Round is 4 or more, which means death just get player progress every match
		s_resultIndex = 0;
		for (int i = 0; i < 64; i++) {
			s_resultAll[i] = -1;
		}

		if (s_clLevel < 3) {
			for (int i = 0; i < s_clTeamNum / 4; i++)//group
			{

				// Fixtures inside a group of four over rounds 0, 1 and 2 use offsets (0,1)(2,3),
				// then (0,2)(1,3), then (0,3)(1,2), so each pair meets once.
				byte result = getWinOrLose(i * 4, i * 4 + s_clLevel + 1);
				// 5 - result and result + 1 map a win, draw and loss to columns 2, 3 and 4 for
				// both sides.
				s_clRecord[i * 4][5 - result]++;
				s_clRecord[i * 4 + s_clLevel + 1][5 + result - 4]++;
				if (result == 3)
				{
					s_clRecord[i * 4][1] += 3;
				}
				else if (result == 2)
				{
					s_clRecord[i * 4][1] += 1;
					s_clRecord[i * 4 + s_clLevel + 1][1] += 1;
				}
				else
				{
					s_clRecord[i * 4 + s_clLevel + 1][1] += 3;
				}
				result = getWinOrLose(i * 4 + (4 - s_clLevel) / 2, i * 4 + 3 - s_clLevel / 2);
				s_clRecord[i * 4 + (4 - s_clLevel) / 2][5 - result]++;
				s_clRecord[i * 4 + 3 - s_clLevel / 2][5 + result - 4]++;
				if (result == 3)
				{
					s_clRecord[i * 4 + (4 - s_clLevel) / 2][1] += 3;
				}
				else if (result == 2)
				{
					s_clRecord[i * 4 + (4 - s_clLevel) / 2][1] += 1;
					s_clRecord[i * 4 + 3 - s_clLevel / 2][1] += 1;
				}
				else
				{
					s_clRecord[i * 4 + 3 - s_clLevel / 2][1] += 3;
				}
			}
			if (s_clLevel == 2)//get second game team List   than group team side by side
			{
				for (int i = 0; i < s_clTeamNum / 4; i++)//group
				{
					byte[] sortScore = new byte[4];
					short[] sortGoal = new short[4];
					for (int j = 0; j < 4; j++) {
						sortScore[j] = s_clRecord[i * 4 + j][1];
						sortGoal[j] = (short) readShort_big(s_clRecord[i * 4 + j], 5);
					}
					byte[] sortSequence = {0, 1, 2, 3};
					for (int m = 0; m < 4; m++) {
						for (int n = m + 1; n < 4; n++) {
							// Sorts the group by points, then goal difference, descending.
							// sortSequence keeps each team's offset within the group.
							if (sortScore[m] < sortScore[n] || (sortScore[m] == sortScore[n] && sortGoal[m] < sortGoal[n])) {
								short ta = sortScore[m];
								sortScore[m] = sortScore[n];
								sortScore[n] = (byte) ta;

								ta = sortSequence[m];
								sortSequence[m] = sortSequence[n];
								sortSequence[n] = (byte) ta;

								ta = sortGoal[m];
								sortGoal[m] = sortGoal[n];
								sortGoal[n] = ta;
							}
						}
					}

                    // If the human team is third or fourth but level on points and goal difference
                    // with second place, it is moved into second and goes through.
                    if (i * 4 <= s_humanTeamId && s_humanTeamId <= i * 4 + 3) {
                        if (sortSequence[3] + i * 4 == s_humanTeamId) {
                            if ((sortScore[3] == sortScore[1]) && sortGoal[3] == sortGoal[1]) {
                                byte ta = sortSequence[3];
                                sortSequence[3] = sortSequence[1];
                                sortSequence[1] = ta;
                            }
                        } else if (sortSequence[2] + i * 4 == s_humanTeamId) {
                            if ((sortScore[2] == sortScore[1]) && sortGoal[2] == sortGoal[1]) {
                                byte ta = sortSequence[2];
                                sortSequence[2] = sortSequence[1];
                                sortSequence[1] = ta;
                            }
                        }
                        if (sortSequence[0] + i * 4 == s_humanTeamId || sortSequence[1] + i * 4 == s_humanTeamId) {
                            s_humanTeamDeath = false;
                        } else {
                            s_humanTeamDeath = true;
                        }

                    }

					// Winner and runner-up of group i fill two neighbouring slots, in the half
					// chosen by s_whatCL.
					s_cupFlow[(s_whatCL % 2) * 16 + i * 2] = (byte) (sortSequence[0] + i * 4);
					s_cupFlow[(s_whatCL % 2) * 16 + i * 2 + 1] = (byte) (sortSequence[1] + i * 4);
				}
				// Swaps runners-up with later group winners. With 32 teams and s_whatCL even, slot
				// 1 (runner-up of group 0) trades with slot 8 (winner of group 4), so the first
				// tie is group 0 winner against group 4 winner.
				for (int j = 0; j < s_clTeamNum / 8; j++) {
					byte ta = s_cupFlow[(s_whatCL % 2) * 16 + j * 2 + 1];
					s_cupFlow[(s_whatCL % 2) * 16 + j * 2 + 1] = s_cupFlow[(s_whatCL % 2) * 16 + j * 2 + s_clTeamNum / 4];
					s_cupFlow[(s_whatCL % 2) * 16 + j * 2 + s_clTeamNum / 4] = ta;

				}
			}
		} else if (s_clLevel < 7) {
            // The human is out unless one of this round's winners is s_teamId[0].
            s_humanTeamDeath = true;
			// Round 3 plays 8 ties from slots 0..15 and writes winners to 16..23. Round 6 plays
			// one tie from 28 and 29 and writes the champion to 30.
			for (int i = 0; i < sqr(2, 6 - s_clLevel); i++) {
				// Any result other than 3, including a draw from a played match, sends the second
				// team through.
				if (getWinOrLose(s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 0], s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 1]) == 3)//each group
				{
					s_cupFlow[eliminaiton[s_clLevel - 2] + i] = s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 0];

					if (s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 0] == s_teamId[0]) {
						s_humanTeamDeath = false;
					}
				} else {
					s_cupFlow[eliminaiton[s_clLevel - 2] + i] = s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 1];

					if (s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 1] == s_teamId[0]) {
						s_humanTeamDeath = false;
					}
				}
			}
		}
	}


	private static void getCupNextLevelList() {
		s_resultIndex = 0;
		for (int i = 0; i < 64; i++) {
			s_resultAll[i] = -1;
		}

		if (s_clLevel < 3) {
			for (int i = 0; i < (s_clTeamNum >> 2); i++)//group
			{
				s_resultAll[s_resultIndex * 4 + 0] = (byte) (i * 4);
				s_resultAll[s_resultIndex * 4 + 1] = (byte) (i * 4 + s_clLevel + 1);
				s_resultIndex++;
				s_resultAll[s_resultIndex * 4 + 0] = (byte) (i * 4 + (4 - s_clLevel) / 2);
				s_resultAll[s_resultIndex * 4 + 1] = (byte) (i * 4 + 3 - s_clLevel / 2);
				s_resultIndex++;

			}
			// Only fixtures are listed here, and goals stay -1. The loop finds the human team's
			// opponent for the next match.
			for (int i = 0; i < (s_clTeamNum >> 1); i++) {
				if (s_resultAll[i << 2] == s_teamId[0]) {
					s_teamId[1] = s_resultAll[(i << 2) + 1];
					break;
				} else if (s_resultAll[(i << 2) + 1] == s_teamId[0]) {
					s_teamId[1] = s_resultAll[i << 2];
					break;
				}
			}
		} else if (s_clLevel < 7) {
			for (int i = 0; i < sqr(2, 6 - s_clLevel); i++) {
				s_resultAll[s_resultIndex * 4 + 0] = s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 0];
				s_resultAll[s_resultIndex * 4 + 1] = s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 1];

				if (s_resultAll[s_resultIndex * 4 + 0] == s_teamId[0]) {
					s_teamId[1] = s_resultAll[s_resultIndex * 4 + 1];
				} else if (s_resultAll[s_resultIndex * 4 + 1] == s_teamId[0]) {
					s_teamId[1] = s_resultAll[s_resultIndex * 4 + 0];
				}

				s_resultIndex++;

			}
		}
	}


	/**
	 * Returns a to the power b by repeated multiplication. A b of 0 or less gives 1.
	 */
	private static int sqr(int a, int b) {
		int c = 1;
		for (int i = 0; i < b; i++) {
			c *= a;
		}
		return c;
	}


	private static void initCupRecord() {
		s_clLevel = 0;
		for (int i = 0; i < s_clRecord.length; i++) {
			for (int j = 0; j < 7; j++) {
				s_clRecord[i][j] = 0;
			}
			// s_cupFlow has the same 32 entries as s_clRecord, so one loop clears both. -1 marks
			// an empty slot.
			s_cupFlow[i] = -1;
		}
	}


	/**
	 * Puts the human team into a random slot and reloads that slot's ability. s_teamId[0] and
	 * s_humanTeamId become the slot number, not the database index.
	 */
	private static void replaceATeam(byte repeatTemp, boolean flag) {
		int teamNum = 0;
		if (flag) {
			// With flag set, slots holding a database index below 32 that is a multiple of 4 are
			// redrawn. At least one other slot must exist or the loop does not end.
			do {
				teamNum = random(0, s_clTeamNum - 1);
			} while (s_clIndex[teamNum] < 32 && s_clIndex[teamNum] % 4 == 0);
		} else {
			teamNum = random(0, s_clTeamNum - 1);
		}
		s_clIndex[teamNum] = repeatTemp;
		s_clRecord[teamNum][0] = dbDateBuf[s_clIndex[teamNum]];
		s_teamId[0] = teamNum;
		s_humanTeamId = teamNum;
	}


	/**
	 * Builds the pool s_clIndexOri for the mode, with mulNum entries. Teams 32..55 join only when
	 * unlocked.
	 */
	private static void randCupTeamSequence(boolean flag, int teamNum) {//random oder
        int mulNum = 16;
        if (s_matchMode == 1) {
            if (s_isGoFor2006) {
                if (s_goFor2006Stage == 0) {
                    for (int i = 0; i < 16; i++) {
                        s_clIndexOri[i] = (byte) (i + 32);
                    }
                } else {
                    mulNum = 32;
                    for (int i = 0; i < 32; i++) {
                        s_clIndexOri[i] = (byte) (i);
                    }
                }
            } else {
                if ((s_cupSubMode == 2) || (s_cupSubMode == 3)) {
                    for (int i = 0; i < 16; i++) {
                        s_clIndexOri[i] = (byte) (i + 56);
                    }
                } else {
                    mulNum = 32;
                    for (int i = 0; i < 32; i++) {
                        s_clIndexOri[i] = (byte) (i);
                    }
                    for (int i = 32; i < 56; i++) {
                        if (!isTeamLocked(i)) {
                            s_clIndexOri[mulNum] = (byte) i;
                            mulNum++;
                        }
                    }
                }
            }
        } else if (s_matchMode == 2) {
            if (s_whatCL == 0) {
                mulNum = 32;
                for (int i = 0; i < 32; i++) {
                    s_clIndexOri[i] = (byte) (i);
                }
                for (int i = 32; i < 56; i++) {
                    if (!isTeamLocked(i)) {
                        s_clIndexOri[mulNum] = (byte) i;
                        mulNum++;
                    }
                }
            } else if (s_whatCL == 1) {
                for (int i = 0; i < 16; i++) {
                    s_clIndexOri[i] = (byte) (i + 56);
                }
            }
        }

		if (!flag) {
			mulNum = 32;
			for (int i = 0; i < 32; i++) {
				s_clIndex[i] = s_clIndexOri[i];
			}
		} else {
			//random oder
			for (int i = 0; i < s_clIndex.length; i++) {
				s_clIndex[i] = -1;
			}
			// Draws teamNum distinct teams. A pick that is already taken moves on to the next pool
			// entry, so teamNum must not exceed the distinct entries in the pool. Slots past
			// teamNum stay -1.
			for (int i = 0; i < teamNum; i++) {
				int tValue = random(0, mulNum - 1);
				boolean sameFlag;
				do {
					sameFlag = false;
					for (int j = 0; j < i; j++) {
						if (s_clIndex[j] == s_clIndexOri[tValue]) {
							sameFlag = true;
							break;
						}
					}
					if (!sameFlag) {
						s_clIndex[i] = s_clIndexOri[tValue];
						break;
					}

					tValue++;
					tValue = changeValueLoop(tValue, mulNum);

				} while (true);
			}

		}
		getAllTeamAbility();
	}

	
	private static void drawInfoTable()
	{
		// Group stage shows one group of 4 teams, chosen by s_selectedIndex (group A = 0). League
		// shows all s_clTeamNum teams through a 4-row window that starts at s_selectedIndex.
		int teamCount = s_matchMode == 1 ? 4 : s_clTeamNum;
		// In group mode these are rows 0..3 inside the group, not global team indices, so global
		// index = s_selectedIndex * 4 + teamIndex[i].
		byte[] teamIndex = new byte[teamCount];//sorted by result
		
		for (byte i = 0; i < teamCount; i++)
			teamIndex[i] = i;
		
		byte[] data = new byte[teamCount];
		short[] goals = new short[teamCount];
		
		if (s_matchMode == 1) {                                                    //Group stage
			for (int row = 0; row < 4; row++) {
				data[row] = s_clRecord[s_selectedIndex * 4 + row][1];
				goals[row] = (short) (Device.readShort_big(s_clRecord[4 * s_selectedIndex + row], 5));
			}
		} else {                                                                   //League
			for (int row = 0; row < teamCount; row++) {
				data[row] = s_clRecord[row][1];
				goals[row] = (short) (Device.readShort_big(s_clRecord[row], 5));
			}
		}
		
		// Sorts by points (byte 1), highest first, then by the short in bytes 5..6. data, goals
		// and teamIndex must be swapped together or the rows come apart.
		for (int i = 0; i < teamCount; i++) {
			for (int j = i + 1; j < teamCount; j++)
				//sort
				if ((data[i] < data[j])
				|| ((data[i] == data[j]) && (goals[i] < goals[j]))) {
					short tmp = data[i];
					data[i] = data[j];
					data[j] = (byte) tmp;
					
					tmp = teamIndex[i];
					teamIndex[i] = teamIndex[j];
					teamIndex[j] = (byte) tmp;
					
					tmp = goals[i];
					goals[i] = goals[j];
					goals[j] = tmp;
				}
		}
		
		if (s_matchMode == 1) {                                                    //Group stage
			drawMenuInfoBar(133, 34);
			drawImageString(g, (new StringBuffer()).append(s_texts[90]).append(" ").append((char) ('A' + s_selectedIndex)).toString(), 176, 144, 1, 1, 0);
			drawMenuArrow(175, 144, 133, 1);
		}else {                                                                   //League
			drawMenuArrow(176, 238, 55, 0);                                                 //MenuArrow
		}
		
		g.setClip(0, 0, 352, 416);
		int yPos = 188;
		drawGrayRect(26, yPos, 300, 107, 0xA7A2A7, 1);
		yPos += 5;
		g.setColor(0x000000);
		
		for (int i = 0; i < 6; i++) {
			if (i % 2 == 0) {
				g.setColor(0x7F7F7F);
				g.fillRect(64 + i * 35, yPos + 1 + 2, 28, 99);
			}
		}
		
		drawSelectBar(g, 26, yPos - 5, 301, 20);
		
		for (int j = 0; j < 6; j++)
			drawImageString(g, s_texts[84 + j], 64 + j * 35 + 15, yPos, 1, 1, 2);             //column headers
			
		// On the first league frame, scroll the window to the human team's rank. Clamping keeps 4
		// rows on screen: with 10 teams and rank 8 the window starts at 6. With fewer than 4 teams
		// the start goes negative.
		if ((s_matchMode == 2) && (s_ctrMenu == 1)) {
			int i = 0;
			for (; i < teamIndex.length; i++)
				if (s_humanTeamId == teamIndex[i]) {
					s_selectedIndex = i;
					break;
				}
			
			if (s_selectedIndex > teamIndex.length - 4)
				s_selectedIndex = teamIndex.length - 4;
		}
		
		for (int i = 0; i < 4; i++) {
			
			if (s_matchMode == 1) {
				// The human team's flag is hidden for half of each 10-count cycle of s_ctrMenu, so
				// it blinks.
				if ((s_selectedIndex * 4 + teamIndex[i] != s_humanTeamId) || ((s_ctrMenu % 10) < 5)) {
					drawFlag(g, (s_clIndex[(s_selectedIndex * 4 + teamIndex[i])]), 39, yPos + 22 + 18 * i);
					drawFlagBlackRect(g, (s_clIndex[(s_selectedIndex * 4 + teamIndex[i])]), 39, yPos + 22 + 18 * i);
				}
				
				drawImageString(g, "" + (i + 1), 78, yPos + 22 + 18 * i, 1, 1, 2);
				for (int j = 1; j < 5; j++)
					drawImageString(g, "" + s_clRecord[4 * s_selectedIndex + teamIndex[i]][j], 63 + j * 35 + 15, yPos + 22 + 18 * i, 1, 1, 2);
				
				short tmp = (short) (Device.readShort_big(s_clRecord[s_selectedIndex * 4 + teamIndex[i]], 5));
				
				drawImageString(g, "" + tmp, 256, yPos + 22 + 18 * i, 1, 1, 2);
			} else {
				if ((teamIndex[i + s_selectedIndex] != s_humanTeamId) || ((s_ctrMenu % 10) < 5)) {
					drawFlag(g, s_clIndex[(teamIndex[i + s_selectedIndex])], 39, yPos + 22 + 18 * i);
					drawFlagBlackRect(g, s_clIndex[(teamIndex[i + s_selectedIndex])], 39, yPos + 22 + 18 * i);
				}
				
				drawImageString(g, " " + (i + s_selectedIndex + 1), 78, yPos + 22 + 18 * i, 1, 1, 2);
				for (int j = 1; j < 5; j++)
					drawImageString(g, "" + s_clRecord[teamIndex[i + s_selectedIndex]][j], 63 + j * 35 + 15, yPos + 22 + 18 * i, 1, 1, 2);
				
				short tmp = (short) Device.readShort_big(s_clRecord[teamIndex[i + s_selectedIndex]], 5);
				
				drawImageString(g, "" + tmp, 256, yPos + 22 + 18 * i, 1, 1, 2);
			}
		}
	}

	
	private static void drawDeathMatchTree()
	{
		int flip;
		
		drawMenuInfoBar(88, 170 + 85);
		// flip 0 draws a 16-team bracket, 8 first-round slots per side. flip 1 draws an 8-team
		// bracket, 4 per side, starting at s_cupFlow[16] with twice the row spacing.
		flip = s_whatCL % 2;
		//Draw First Round First
		for (int i = 0; i < (8 / (1 + flip)); i++) {
			int yPos = 90 + 8 * (1 + flip) + i * (32 + 16 * flip) + 2;
			int xPos = 37 + 13 * flip;
			
			g.setClip(0, 0, 352, 416);
			g.setColor(0x555555);
			g.fillRect(xPos - 1, yPos - 1, 31, 15);
			drawImageString(g, s_teamShortName[s_clIndex[s_cupFlow[16 * flip + i]]], xPos - 17, yPos + 1, 1, 0, 0);
			if ((s_cupFlow[16 * flip + i] != s_teamId[0]) || (s_ctrMenu % 10 < 5)) {
				drawFlag(g, s_clIndex[s_cupFlow[16 * flip + i]], xPos + 14, yPos);
				drawFlagBlackRect(g, s_clIndex[s_cupFlow[16 * flip + i]], xPos + 14, yPos);
			}
			
			xPos = 310 - 13 * flip;
			g.setClip(0, 0, 352, 416);
			g.setColor(0x555555);
			g.fillRect(xPos - 30, yPos - 1, 31, 15);
			drawImageString(g, s_teamShortName[s_clIndex[s_cupFlow[16 * flip + i + (8 / (1 + flip))]]], xPos - 10, yPos + 1, 1, 0, 0);
			if (s_cupFlow[16 * flip + i + (8 / (1 + flip))] != s_teamId[0] || (s_ctrMenu % 10 < 5)) {
				drawFlag(g, s_clIndex[s_cupFlow[16 * flip + i + (8 / (1 + flip))]], xPos - 30, yPos);
				drawFlagBlackRect(g, s_clIndex[s_cupFlow[16 * flip + i + (8 / (1 + flip))]], xPos - 30, yPos);
			}
		}
		
		//Draw Lines Second
		g.setClip(0, 0, 352, 416);
		int xDelta;
		// s_cupFlow layout by round: 0..15 first round, 16..23 next, 24..27 next, 28..29 final.
		// Round 4 is the first round and is skipped for the 8-team bracket.
		for (int round = 4; round > 0; round--) {                                //4--1
			if ((s_whatCL == 1) && (round == 4))
				continue;
			for (int i = 0; i < (2 << (round - 1)); i++)                              //16 8 4 2
			{
				// Even i draws on the left edge (x 37) and odd i on the right (x 310).
				// xDeltaFactor turns the shared offsets inward for each side.
				xDelta = ((i % 4) <= 1) ? 1 : -1;
				int xDeltaFactor = (((i % 2) * 2) - 1);
				// A round's lines light up only once s_clLevel has passed it. The human team's
				// path is drawn red, other teams yellow, and rounds not yet reached are drawn
				// dull.
				if (s_clLevel > 6 - round) {
					if (round == 1) {                                                               //Finally
						if (s_cupFlow[16 * 2 - 4 + i % 2] == s_teamId[0])
							g.setColor(0xFF3000);
						else
							g.setColor(0xFFFF00);
					} else {                                                                       //Unfinally
						// Base offset for rounds 3 and 2 works out to 16 and 24. For example,
						// round 3 with i = 5 gives 16 + 4 + 2 = s_cupFlow[22].
						if (s_cupFlow[(4 - round) * (10 - 2 * (4 - round)) * 2 + (i % 2) * twoNSqr[round - 1] + i / 2] == s_teamId[0])
							g.setColor(0xFF3000);
						else
							g.setColor(0xFFFF00);
					}
				} else
					g.setColor(0x336666);
				
				int j = 8 * (twoNSqr[4 - round] - 1) + (i / 2) * (twoNSqr[4 + (4 - round)]);
				int k = 8 * (twoNSqr[4 - (round - 1)] - 1) + ((i / 2) / 2) * (twoNSqr[4 + (4 - (round - 1))]);
				for (int n = 0; n < 2; n++) {
					g.drawLine(37 + 273 * (i % 2) - 44 * xDeltaFactor - 13 * (4 - round) * xDeltaFactor + 1 * xDeltaFactor, 90 + j * 2 + 16 + n * xDelta,
							37 + 273 * (i % 2) - 44 * xDeltaFactor - 13 * (4 - round + 1) * xDeltaFactor, 90 + j * 2 + 16 + n * xDelta);
				}
				
				if (round == 1) {
					continue;
				}
				
				// iii is the slot in the next round. The connector lights up when the same team id
				// sits in both slots, meaning the team advanced.
				int iii = 16 + (4 - round) * (10 - 2 * (4 - round)) + (i % 2) * twoNSqr[round - 2] + (i / 2) / 2;
				int ii = (4 - round) * (10 - 2 * (4 - round)) * 2 + (i % 2) * twoNSqr[round - 1] + i / 2;
				
				if ((s_cupFlow[iii] == s_cupFlow[ii]) && (s_clLevel > 6 - round + 1))
					if (s_cupFlow[16 + (4 - round) * (10 - 2 * (4 - round)) + (i % 2) * twoNSqr[round - 2] + (i / 2) / 2] == s_teamId[0])
						g.setColor(0xFF3000);
					else
						g.setColor(0xFFFF00);
				else
					g.setColor(0x336666);
				for (int n = 0; n < 2; n++)
					g.drawLine(37 + 273 * (i % 2) - 44 * xDeltaFactor - 13 * (4 - round + 1) * xDeltaFactor + n * xDeltaFactor, 90 + j * 2 + 16,
							37 + 273 * (i % 2) - 44 * xDeltaFactor - 13 * (4 - round + 1) * xDeltaFactor + n * xDeltaFactor, 90 + k * 2 + 16);
			}// for(int i = 0..)
		}// for(int round = 4..)
		
		int cupNo = s_isGoFor2006 ? 4 : s_cupSubMode;
		
		g.setClip(163, 200, 26, 29);
		// img_cupSmalll is a strip of 26-pixel frames. Shifting it left by 26 * cupNo under the
		// fixed clip shows frame cupNo, and Go-for-2006 always uses frame 4.
		g.drawImage(img_cupSmalll, 163 - 26 * cupNo, 200, 0);
	}

	
	/*for lock info, save in RMS*/
	private static void saveLoadTeamLockInfo(boolean bSave)
	{
		try {
			byte buf[] = new byte[24];
			
			// Each record byte holds one lock bit, 1 meaning locked. On the first load, the
			// current flags are stored as record 1 so later setRecord(1) calls have a target. Any
			// failure is ignored and leaves s_teamLockedFlag as it was.
			rs = RecordStore.openRecordStore("lockinfo", true);
			if (bSave) {
				for (int b = 0; b < 24; b++) {
					
					if ((s_teamLockedFlag & (1 << b)) != 0)
						buf[b] = 1;
					else
						buf[b] = 0;
				}
				rs.setRecord(1, buf, 0, buf.length);
			} else {
				if (rs.getNumRecords() > 0) {
					rs.getRecord(1, buf, 0);
					s_teamLockedFlag = 0;
					for (int b = 0; b < 24; b++) {
						if (buf[b] == 1)
							s_teamLockedFlag = s_teamLockedFlag | (1 << b);
					}
				} else {
					for (int b = 0; b < 24; b++) {
						if ((s_teamLockedFlag & (1 << b)) != 0)
							buf[b] = 1;
						else
							buf[b] = 0;
					}
					rs.addRecord(buf, 0, buf.length);
				}
			}
			rs.closeRecordStore();
			buf = null;
		}catch (Exception ex) {
			try { rs.closeRecordStore(); } catch (Exception e) {}
		}
	}

	
	/*for lock info, save in RMS*/
	private static boolean isTeamLocked(int nCode)
	{
		// Only team codes 32..55 can be locked, through bits 0..23. For example, code 40 tests bit
		// 8. Every other code counts as unlocked.
		if ((nCode >= 32) && (nCode < 56) && ((s_teamLockedFlag & (1 << (nCode - 32))) != 0))
			return true;
		return false;
			
	}

	
	/**
	 * s_SaveBuf layout: 0 level, 1 human team, 2 team count, 3..226 the 32 seven-byte records,
	 * 227..258 cup flow, 259..322 results, 323 match time, 324 difficulty, 325..356 team indices,
	 * 357 eliminated flag, 358 human result, then mode data from 359. The size picked in
	 * saveLoadCupLeague must cover these offsets.
	 */
	private static void writeSaveDataBuf()
	{
		s_SaveBuf[0] = (byte) s_clLevel;
		s_SaveBuf[1] = (byte) s_humanTeamId;
		s_SaveBuf[2] = (byte) s_clTeamNum;
		for (int i = 0; i < 32; i++) {
			System.arraycopy(s_clRecord[i], 0, s_SaveBuf, 3 + (i * 7), 7);
		}
		System.arraycopy(s_cupFlow, 0, s_SaveBuf, 227, 32);
		System.arraycopy(s_resultAll, 0, s_SaveBuf, 259, 64);
		s_SaveBuf[323] = (byte) s_matchTime;
		s_SaveBuf[324] = (byte) s_matchDifficult;
		for (int i = 0; i < 32; i++) {
			s_SaveBuf[325 + i] = s_clIndex[i];
		}
		if (s_humanTeamDeath) {
			s_SaveBuf[357] = 1;
		} else {
			s_SaveBuf[357] = 0;
		}
		s_SaveBuf[358] = s_humanTeamResult;
		if (s_matchMode == 2) {
			for (int i = 0; i < s_clTeamNum; i++) {
				System.arraycopy(s_leagueMatrix[i], 0, s_SaveBuf, 359 + i * s_clTeamNum, s_clTeamNum);
			}
		}
		if (s_isGoFor2006) {
			s_SaveBuf[359] = (byte) s_goFor2006Stage;
			s_SaveBuf[360] = (byte) s_worldCupGroupingMode;
		}
	}

	
	private static void getSaveDataBuf()
	{
		// s_matchMode and s_isGoFor2006 must already be set, because they decide how bytes from
		// 359 on are read. s_clTeamNum is read first because initLeagueArray sizes the matrix from
		// it.
		s_clLevel = s_SaveBuf[0];
		s_humanTeamId = (int) s_SaveBuf[1];
		s_teamId[0] = s_humanTeamId;
		s_clTeamNum = s_SaveBuf[2];
		for (int i = 0; i < 32; i++) {
			System.arraycopy(s_SaveBuf, 3 + (i * 7), s_clRecord[i], 0, 7);
		}
		System.arraycopy(s_SaveBuf, 227, s_cupFlow, 0, 32);
		System.arraycopy(s_SaveBuf, 259, s_resultAll, 0, 64);
		s_matchTime = s_SaveBuf[323];
		// s_matchTime indexes s_durations, so it must be 0..4. For example, 1 gives 5 * 60 * 1000
		// = 300000 ms.
		s_matchDuration = s_durations[s_matchTime]*60*1000;
		s_matchDifficult = s_SaveBuf[324];
		for (int i = 0; i < 32; i++) {
			s_clIndex[i] = s_SaveBuf[325 + i];
		}
		s_humanTeamDeath = (s_SaveBuf[357] == 1) ? true : false;
		s_humanTeamResult = s_SaveBuf[358];
		if (s_matchMode == 2) {
			initLeagueArray();
			for (int i = 0; i < s_clTeamNum; i++) {
				System.arraycopy(s_SaveBuf, 359 + i * s_clTeamNum, s_leagueMatrix[i], 0, s_clTeamNum);
			}
		}
		if (s_isGoFor2006) {
			s_goFor2006Stage = s_SaveBuf[359];
			s_worldCupGroupingMode = s_SaveBuf[360];
		}
	}

	
	private static void saveLoadCupLeague(boolean bSave, String str)
	{
		try {
			// The buffer is allocated here and nulled after use, so the two buffer helpers work
			// only inside this call. Go-for-2006 always uses its own store name.
			if (s_isGoFor2006) {
				str = ("go2006_sav");
				s_SaveBuf = new byte[361];
			} else if (s_matchMode == 1) {
				s_SaveBuf = new byte[359];
			} else {
				s_SaveBuf = new byte[359 + 32 * 32];
			}
			
			rs = RecordStore.openRecordStore(str, true);
			if (bSave) {
				writeSaveDataBuf();
				rs.setRecord(1, s_SaveBuf, 0, s_SaveBuf.length);
			} else {
				// With no record yet, the current state is written as record 1, so a load on an
				// empty store leaves the game state unchanged.
				if (rs.getNumRecords() > 0) {
					rs.getRecord(1, s_SaveBuf, 0);
					getSaveDataBuf();
				} else {
					writeSaveDataBuf();
					rs.addRecord(s_SaveBuf, 0, s_SaveBuf.length);
				}
			}
			rs.closeRecordStore();
			s_SaveBuf = null;
		}catch (Exception ex) {
			ex.printStackTrace();
			try { rs.closeRecordStore(); } catch (Exception e) {}
		}
	}

	
	private static void initLeagueArray()
	{
		s_leagueMatrix = new byte[s_clTeamNum][s_clTeamNum];
		s_leagueRank = new byte[s_clTeamNum];
	}

	
	private static void iniLeagueRecord()
	{
		s_clLevel = 0;
		int i, j;
		
		for (i = 0; i < s_clTeamNum; i++) {
			for (j = 0; j < 7; j++)
				s_clRecord[i][j] = 0;
			
		}
	}

	
	private static void getLeagueTeamIndex()
	{
		for (int i = 0; i < s_clTeamNum; i++)
			s_clIndex[i] = (byte) (i);
		
	}

	
	// background: League's timetable
	private static void iniLeagueMatrix()
	{
		
		int i, j, m;
		int number;
		
		//Step1 Initialize
		for (i = 0; i < s_clTeamNum; i++)
			for (j = 0; j < s_clTeamNum; j++)
				s_leagueMatrix[i][j] = 0;
			
		//Step2 Team0 vs Team123
		for (i = 1; i < s_clTeamNum; i++)
			s_leagueMatrix[0][i] = (byte)(i);
		
		//Step3 SpinRound
		int nFlag;//find the team index(alreadt in the round, can not be in again)
		for (i = 1; i < s_clTeamNum - 1; i++) {
			for (j = i + 1; j < s_clTeamNum; j++) {
				number = s_leagueMatrix[i - 1][j] + 1;
				nFlag = 0;
				while (nFlag == 0) {
					if (number > s_clTeamNum - 1) {
						number = number - (s_clTeamNum - 1);
					}
					nFlag = 1;
					for (m = 0; m < i; m++) {
						if (s_leagueMatrix[m][i] == number) {
							nFlag = 0;
							number = number + 1;
							break;
						}
					}
				}
				s_leagueMatrix[i][j] = (byte) number;
			}
		}
	}

	
	private static void getLeagueNextLevelList()
	{
		// Each match takes a 4-byte slot in s_resultAll, starting with home and away. A round has
		// n/2 matches, so 2n bytes are cleared. For example, 8 teams clear 16 bytes.
		for (int i = 0; i < (s_clTeamNum * 2); i++)
			s_resultAll[i] = -1;
		int number = 0;
		
		for (byte i = 0; i < s_clTeamNum; i++) {
			for (byte j = 0; j < s_clTeamNum; j++) {
				if (s_leagueMatrix[i][j] == s_clLevel) {
					s_resultAll[number * 4] = i;
					s_resultAll[number * 4 + 1] = j;
					
					// If the human team has no match this round, s_teamId[1] keeps its previous
					// opponent.
					if (s_resultAll[number * 4] == s_teamId[0])
						s_teamId[1] = s_resultAll[number * 4 + 1];
					else if (s_resultAll[number * 4 + 1] == s_teamId[0])
						s_teamId[1] = s_resultAll[number * 4];
					
					number++;
				}
			}
		}
		
		loadTeam(1, s_clIndex[(s_teamId[1])], 0);
		
	}

	
	private static void getLeagueRecord()
	{
		byte result;//3--home team winner 2--draw otherwise--away team winner
		s_resultIndex = 0;
		
		for (int i = 0; i < s_clTeamNum; i++) {
			for (int j = 0; j < s_clTeamNum; j++) {
				if (s_leagueMatrix[i][j] == s_clLevel) {
					result = getWinOrLose(i, j);
					
					// Result 3 adds to the home team's byte 2 and the away team's byte 4, and a
					// draw adds to byte 3 of both. Points (byte 1) go up 3 for a win and 1 for a
					// draw, and a byte holds at most 127.
					s_clRecord[i][5 - result]++;
					s_clRecord[j][1 + result]++;
					
					if (result == 3)                                                            //home team winner
						s_clRecord[i][1] += 3;
					else if (result == 2) {                                                    //draw
						s_clRecord[i][1]++;
						s_clRecord[j][1]++;
					} else
						//away team winner
						s_clRecord[j][1] += 3;
				}
			}
		}
		
		s_resultIndex = s_resultIndex;
	}

	
	private static void getLeagueRank()
	{
		byte[] cl1 = new byte[s_clTeamNum];
		short[] cl2 = new short[s_clTeamNum];
		
		for (int i = 0; i < s_clTeamNum; i++) {
			s_leagueRank[i] = (byte) (i);
			cl1[i] = s_clRecord[i][1];
			cl2[i] = (short) Device.readShort_big(s_clRecord[i], 5);
		}
		
		for (int i = 0; i < s_clTeamNum; i++) {
			for (int j = i + 1; j < s_clTeamNum; j++)
				//sort
				if ((cl1[i] < cl1[j])
				|| ((cl1[i] == cl1[j]) && (cl2[i] < cl2[j]))) {
					short tmp = cl1[i];
					cl1[i] = cl1[j];
					cl1[j] = (byte) tmp;
					
					tmp = s_leagueRank[i];
					s_leagueRank[i] = s_leagueRank[j];
					s_leagueRank[j] = (byte) tmp;
					
					tmp = cl2[i];
					cl2[i] = cl2[j];
					cl2[j] = tmp;
				}
		}
		
		// s_leaguePlayerRank is 0-based, so the leader is 0.
		for (int i = 0; i < s_clTeamNum; i++) {
			if (s_leagueRank[i] == s_teamId[0])
				s_leaguePlayerRank = i;
		}
	}

	
	private static void writeGameSaveBuff()
	{
		// In status 120 only the settings bytes 232..235 are refreshed, and bytes 0..231 keep
		// their earlier contents.
		if (s_lastStatus != 120) {
			for (int i = 0; i < 216; i++) {
				s_gameSaveBuf[i] = s_gameHistory[i];
			}
			s_gameSaveBuf[216] = (byte) s_gallaryNum;
			System.arraycopy(s_gallary, 0, s_gameSaveBuf, 217, 14);
			// Only the low 8 bits of the run time are stored.
			s_gameSaveBuf[231] = (byte) s_gameRunTime;
		}
		s_gameSaveBuf[232] = (byte) (s_rewardsOn ? 1 : 0);
		s_gameSaveBuf[233] = (byte) s_defaultMatchDifficult;
		s_gameSaveBuf[234] = (byte) s_defaultMatchTime;
		s_gameSaveBuf[235] = (byte) (s_wasMoreGame ? 1 : 0);	
	}


    /**
     * Copies fields out of the save buffer at the offsets in the layout above. Bytes are signed,
     * so any stored value above 127 reads back negative.
     */
    private static void getGameSaveBuff()
    {
        //save records
        for (int i = 0; i < 216; i++)
        {
            s_gameHistory[i] = s_gameSaveBuf[i];
        }

        //winGallaryNum
        s_gallaryNum = s_gameSaveBuf[216];

        // There are 7 gallery slots of 2 bytes each (win flag, then team index), 14 bytes in all.
        for (int i = 0; i < 14; i++)
        {
            s_gallary[i] = s_gameSaveBuf[i + 217];
        }

        //secRunTime
        s_gameRunTime = s_gameSaveBuf[231];

        s_rewardsOn = (s_gameSaveBuf[232] == 1);

        s_defaultMatchDifficult = s_gameSaveBuf[233];

        s_defaultMatchTime = s_gameSaveBuf[234];

        s_wasMoreGame = s_gameSaveBuf[235] == 1;
    }


    /**
     * The save lives in record 1 of "game_sav". On first run, addRecord creates that record, so
     * later setRecord and getRecord calls find it. Any exception is swallowed, which leaves the
     * buffers and fields unchanged.
     */
    private static void saveLoadGame(boolean isSave)
    {
        try
        {
            if (isSave)
            {
                rs = RecordStore.openRecordStore("game_sav", true);
                writeGameSaveBuff();
                rs.setRecord(1, s_gameSaveBuf, 0, s_gameSaveBuf.length);
            }
            else
            {
                rs = RecordStore.openRecordStore("game_sav", true);
                if (rs.getNumRecords() > 0)
                {
                    // This fills the save buffer in place. The fields are only updated by the next
                    // line.
                    rs.getRecord(1, s_gameSaveBuf, 0);
                    getGameSaveBuff();
                }
                else
                {    //first run
                    // On first run, the current in-memory defaults become the stored record.
                    writeGameSaveBuff();
                    rs.addRecord(s_gameSaveBuf, 0, s_gameSaveBuf.length);
                }
            }
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
            try { rs.closeRecordStore(); } catch (Exception e2) {}
        }
    }


    private static String getDateStr(long timeInMs)
    {
        Date dateInfo = new Date(System.currentTimeMillis());

        // Date.toString ends with the year, and its characters 4 to 9 hold "MMM dd", so the result
        // reads "yyyy MMM dd".
        String dateStr = dateInfo.toString();
        String yearStr = dateStr.substring(dateStr.length() - 4, dateStr.length());
        String monthDayStr = dateStr.substring(4, 10);
        return yearStr + " " + monthDayStr;
    }


    private static void updateGallary()
    {
        int gallaryIndex;
        // Slot 4 is for the 2006 run, slots 0 to 3 come from the cup sub mode, and slots 5 and up
        // come from 5 + s_whatCL. For example, s_whatCL 1 writes bytes 12 and 13.
        if (s_isGoFor2006)
        {
            gallaryIndex =  4;
        }
        else if (s_matchMode == 1)
        {
            gallaryIndex =  s_cupSubMode;
        }
        else
        {
            gallaryIndex =  5 + s_whatCL;
        }
        s_gallary[gallaryIndex * 2] = 0x01; //win flag
        s_gallary[gallaryIndex * 2 + 1] = (byte)s_clIndex[s_teamId[0]];
        
        s_gallaryNum = gallaryIndex;
        // Each win is written to the record store straight away.
        saveLoadGame(true);
    }


    private static void receiveCheatCode()
    {
        if (!s_cheatModeEnabled)
        {
            // Returning to this menu state restarts the sequence.
            if (s_ctrMenu == 1)
            {
                s_cheatCodeInput = 0;
            }
            
            // four-key sequence enables cheat mode; a wrong key restarts it
            if ((s_cheatCodeInput == 0 && haveKeyPressed(1024)) ||
                (s_cheatCodeInput == 1 && haveKeyPressed(64)) ||
                (s_cheatCodeInput == 2 && haveKeyPressed(128)) ||
                (s_cheatCodeInput == 3 && haveKeyPressed(32)))
            {
                s_cheatCodeInput++;
            }
            else if (anyKeyPressed())
            {
                s_cheatCodeInput = 0;
            }
            
            if (s_cheatCodeInput == 4)
            {
                s_cheatModeEnabled = true;
            }
        }
        if (s_cheatModeEnabled)
        {
            // This runs on every call once cheat mode is on, so the clip always covers the full
            // 352x416 area.
            g.setClip(0, 0, 352, 416);
        }
    }


    private static void enterCheat()
    {
        // Cheats only work in match state 0, and never in AI mode 2.
        if (CTeam.s_matchState != 0)
        {
            return;
        }
        if (s_aiMode == 2)
        {
            return;
        }
        
        // This key toggles the cheat menu. Each action below closes it again.
        if (haveKeyPressed(2048))
        {
            s_cheatMenu = !s_cheatMenu;
        }
        if (s_cheatMenu)
        {
            if (haveKeyPressed(128))
            {
                s_whichHalf = 4;
                continueMatch();
                s_cheatMenu = false;
            }
            else if (haveKeyPressed(1))
            {
                CTeam.setMatchState(1, 1, 0, 3840);
                CTeam.s_teams[0].m_goals++;
                refreshScoreImg();
                recordGoalInfo(0);
                CTeam.s_period = 2;
                CTeam.s_replayFinish = true;
                s_cheatMenu = false;
            }
            else if (haveKeyPressed(2))
            {
                CTeam.setMatchState(1, 0, 0, 3840);
                CTeam.s_teams[1].m_goals++;
                refreshScoreImg();
                recordGoalInfo(1);
                CTeam.s_period = 2;
                CTeam.s_replayFinish = true;
                s_cheatMenu = false;
            }
        }
    }


    private static void receiveUnlockCheatCode()
    {
        if (!s_cheatUnlockingEnabled)
        {
            if (s_ctrMenu == 1)
            {
                s_cheatCodeUnlockInput = 0;
            }
            
            // A second four-key sequence. A wrong key restarts it.
            if ((s_cheatCodeUnlockInput == 0 && haveKeyPressed(1024)) ||
                (s_cheatCodeUnlockInput == 1 && haveKeyPressed(128)) ||
                (s_cheatCodeUnlockInput == 2 && haveKeyPressed(2)) ||
                (s_cheatCodeUnlockInput == 3 && haveKeyPressed(1024)))
            {
                s_cheatCodeUnlockInput++;
            }
            else if (anyKeyPressed())
            {
                s_cheatCodeUnlockInput = 0;
            }
            
            if (s_cheatCodeUnlockInput == 4)
            {
                s_cheatUnlockingEnabled = true;// all the teams are unlocked
                // Clearing every bit unlocks all teams, and the change is stored at once.
                s_teamLockedFlag = 0;
                saveLoadTeamLockInfo(true);
            }
        }
    }

    
    protected void hideNotify()
    {
        s_pauseRun = true;
        
        // This clears the input state, so a key held down when focus was lost does not stay
        // pressed.
        keyCurrent = 0;//need to reset Input when app loses focus
        keyPressed = 0;
        keyReleased = 0;
        key = 0;

        if (gameStatus == 2 && (menuStatus == 101 || menuStatus == 120) && s_updateMenuPos)
        {
            // A selection move still pending when focus was lost is undone.
            s_selectedIndex = s_selectedIndexOld;
            s_updateMenuPos = false;
        }
        if (gameStatus == 4)
        {
            // A running match drops to the pause menu, except in the listed match states and AI
            // modes.
            if (CTeam.s_matchState != 101 &&
                CTeam.s_matchState != 102 &&
                CTeam.s_matchState != 103 &&
                CTeam.s_matchState != 9 &&
                s_aiMode != 6 &&
                s_aiMode != 5 &&
                (CTeam.s_matchState != 9 || CTeam.s_sideCelebration))
            {
                setGameStatus(2);
                setMenuStatus(3);
                s_isPause = true;
            }
        }
        else if (gameStatus == 2 && menuStatus == 50)
        {
            setMenuStatus(52);
        }
   
        try 
        {      
            stopSound();
        } 
        catch (Exception ex) 
        {
        }
    }


    protected void showNotify()
    {
        s_pauseRun = false;
        
        s_updateMenu = true;
        
        if (gameStatus == 5 && !s_firstLoadMenu)
        {
            s_interruptQuitMatch = true;
        }

        // On resume, these two menus never keep index 0 selected.
        if ((gameStatus == 2) && (menuStatus == 124
                || menuStatus == 53) && s_selectedIndex == 0)
        {
            s_selectedIndex = 1;
        }

        if (menuStatus == 134)
        {
            setMenuStatus(135);
        }

        // Because && binds tighter than ||, this reads as (status 2 and menu 3) or status 5. The
        // screen is painted before returning.
        if (gameStatus == 2 && menuStatus == 3 || gameStatus == 5)
        {
            repaint();
            serviceRepaints();
        }
    }
}
