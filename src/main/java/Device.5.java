import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Device keeps all state static, so loaders and drawers share the buffers below (notably
 * m_imageData and s_imgPals) and their calls must be ordered around them.
 */
public class Device extends Canvas implements Runnable
{
    public static int gameStatus = 1;
    public static int ctrGame = 0;
    private static Graphics g;
    public static String[] s_texts;
    static int s_playfieldID = 0;
    private static final byte[] CUP_W = { 40, 32, 48, 30, 42, 32, 38 };
    private static final boolean[] CUP_FLIP = { false, true, true, true, false, true, true };
    static byte[][] s_imgCupData;
    static int[][] s_imgCupPals;
    static int[] s_palLen;
    static int[] s_palCupBits;
    static int[] m_imageData;
    static int[][] s_imgPals;
    public static byte[][] TEAM_SELECT_PAGES;
    private static Image img_menuSlot;
    private static Image img_timeBoxBuff;
    private static Image img_nameBuff;
    private static Image img_menuNet;
    private static Image img_menuPress;
    private static Image img_match_vsgoal;
    private static Image img_match_referee;
    private static Image img_menuStatus;
    private static Image[] img_font = new Image[16];
    static Graphics g_timeBuff;
    static Graphics g_nameBuff;
    public static int s_lastMainMenuSelect = 0;
    static byte[][][] s_hintPicData;
    public static short[][] COUNTRY_POSITION;
    public static short[][] COS_AND_SIN;
    public static int Team0selForm = 0;
    public static int Team1selForm = 0;
    private static int s_camLimitX;
    private static int s_camLimitY;
    private static byte[] s_mapBuffer;
    private static Image s_tileImage;
    private static Image s_tileImage_phy;
    static byte[][] CHAR_W;
    private static short[] s_replay;
    public static int s_aiMode;
    public static int s_gameRunTime = 0;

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
}
