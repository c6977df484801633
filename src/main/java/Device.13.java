import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Device extends Canvas implements Runnable {

   public static int s_pos2Dx;
   public static int s_pos2Dy;
/**************************************************************************/

   public static long s_tickCounter = 0;

   private static Graphics g;

   /**
    * 旗帜图片
    */
   private static Image img_flag_2;

   /**
    * 字体图片
    */
   private static Image[] img_font = new Image[16];

   /**
    * 队伍ID
    */
   private static int[] s_teamId = new int[2];

   /**
    * 镜头坐标
    */
   protected static int s_camX, s_camY;

   /**
    * 地图缓冲数据
    */
   private static byte[] s_mapBuffer;

   /**
    * 背景图片
    */
   private static Image    s_bgImage;
   private static Graphics s_g_bgImage;

   /**
    * 地图图块图片
    */
   private static Image s_tileImage, s_tileImage_phy;

   /**
    * 足迹变量
    */
   static byte[][] s_tifoPlayData = new byte[8][];
   static int s_tifoPlayIndex = 0;
   static int s_tifoPlayStart = 0;
   static int s_tifoPlayLen= 8;
   static long s_tifoPlayTickEnd = 0;
   static int s_tifoTileW, s_tifoTileH, s_tifoTileDataLen;
   static byte[] s_tifoData = new byte[ 73 * 33 ];
   static short[] s_tifoFadeRandomXY = new short[ 73 * 33 ];
   static int s_tifoFadeRandomAreaDataLen; 
   static Image[] img_tifo;
   static int[] s_tifoTileImgData;
   static int[] s_tifoTileImgPalRate;

   static long s_flashLightPlayEnd = 0;

   static final short[] SNOWX = new short[60];
   static final short[] SNOWY = new short[60];
   static final byte[] SNOW_SPEEDY = new byte[60];
   static final byte[] SNOW_SPEEDX = new byte[60];
   static final int[] SNOW_COLOR = new int[60];

   /**
    * 字体尺寸
    */
   static byte[][] CHAR_W;
   static final byte[] CHAR_H = {22, 12};
   static final byte[] CHAR_W_FIX = {7, 3};
   static final byte[] SPACE_W = {8, 4};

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
     * 随机数类
     */
    private static Random s_rand = new Random();

  /**
   * 网络比赛内部标示战队应战队ID对应数据
   */
    private static String[] s_teamShortName = new String[72];
    /**
     * Maps a team id to its s_teamShortName index when s_matchMode is non-zero.
     */
    private static byte[] s_clIndex = new byte[32];

    /**
     * 模式 单机或联机
     */
    private static int s_matchMode = 0;

}
