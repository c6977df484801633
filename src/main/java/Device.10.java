import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Device extends Canvas implements Runnable {

    private static Graphics g;
    private static final int FONT_HEIGHT = Font.getDefaultFont().getHeight();
	public static String[] s_texts;
	static byte[][] s_imgCupData;
	private static final byte
	CUP_W [] = {40,32,48,30,42,32,38},
	CUP_H[] = {100,95,98,95,102,103,102};
    static int[][] s_imgCupPals;				//导入的杯赛图片调色板
	static int[] s_palLen;
	static int[] s_palCupBits;
    static final byte CHAR_H [] = {22 ,12 }; //数字图片的高度
    static int [] m_imageData;
	public static int menuStatus;//游戏当前状态
	private static int s_menuStatusAfterReward;
	private static int s_reward_unlocked_team_ID;

	private static Image
    img_menuNet,
    img_menuBg;

	public static int
	s_placeSplashLine = 0,      //分割线位置
	s_comblineH = 0,            //平行四边形的高
	s_comblineW = 0,            //平行四边形的宽
	s_radisRect = 5,			//菱形边长
	s_colorAdd = 0xFFAAAA,		//渐变颜色
	s_bgMoivePosi = 0,			//进场动画位置
	s_circleTick = 0,           //菱形转动节拍
	s_countryId = 0;			//国旗ID

	public static int[]
	s_pointArrayX = new int[5],
	s_pointArrayY = new int[5];

    public static short[][] COUNTRY_POSITION;

    public static short[][] COS_AND_SIN;

	private static boolean s_isStartOver = false;		//结束场景动画是否开始

	private static byte[] s_cupFlow = new byte[32];
    private static final byte eliminaiton[] ={0,16,24,28,30};  //淘汰赛各轮在s_cupFlow中的起始位置

    private static byte[] s_clIndex = new byte[32];
    private static int s_clLevel = 0;
    private static int s_humanTeamId = 0;
    private static int s_matchMode = 0;
    private static int s_whatCL = 0; //是顶级联赛还是次级联赛
    private static int s_cupSubMode;

	private static int s_teamLockedFlag = 0xFFFFFF;//球队锁定情况，每位对应一支球队
    private static boolean s_isGoFor2006;
    private static int s_goFor2006Stage = 0;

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


}
