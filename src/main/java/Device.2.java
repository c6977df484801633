import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//=======================================================  Attr  Define ==============================
public class Device extends Canvas implements Runnable
{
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
}
