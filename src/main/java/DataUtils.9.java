/*
 * Acts as a shared static hub for a full-screen canvas game. It turns key events into bitmasks and
 * derives per-frame press and release edges from them. It decodes a packed byte database into
 * per-side row tables, colour rows, result fields and strings, loads sound clips and a MIDI
 * player, draws a radar overlay and offers integer geometry and random helpers. All state is in
 * static fields, so call order matters. loadDatabase must run before loadEntry, and loadEntry must
 * run before initColors and drawRadar. updateKeyEdges must run once per frame before the
 * isKeyJust* queries.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Every field is static, so the canvas instance only feeds key events into the shared masks, and
 * everything else is reached through the class.
 */
public final class DataUtils extends FullCanvas implements Runnable
{
    public static int frameCount;
    public static long frameTime = 0L;
    private static Graphics graphics;
    public static boolean flagRender;
    public static int[][][] levelData;
    public static int[][][] altBuffers;
    public static Image[] hudImages = new Image[4];
    public static final int[] outlineSize;
    /**
     * Index 1 and 2 of packetBuffer position the viewport, and from index 3 it holds groups of
     * four shorts that drawScript replays.
     */
    public static short[] offsetTable;
    /**
     * Values 103 and 110 make loadRows re-roll byte 4 of each row.
     */
    public static int screenState;
    private static Image cursorImage;
    private static Image barImage;
    private static Image bannerImage2;
    private static Image panelImage;
    private static Image imgRight;
    private static Image cursorImage2;
    static Graphics cacheGraphics;
    /**
     * Read by no method shown here.
     */
    public static byte[] dataBytes;
    public static String dataName;
    static byte[][][] animData;
    public static byte filterType;
    public static short[][] frameIndexTable;
    private static boolean firstMove;
    public static int bonusCount;
    public static int phase;
    private static final Font labelFont;
    public static int languageCode;
    public static int minutes;
    public static int seconds;
    private static Sprite focusTarget;
    public static int blinkFrame;
    public static int cursorY;
    public static int accentColor;
    public static int barTop;
    public static int colorAccent;
    public static int colorAlt;
    public static int colorHighlight;
    /**
     * Filled elsewhere and read by drawScript up to packetLength.
     */
    private static short[] packetBuffer;
    private static int packetLength;
    /**
     * Indexed by bit number (highestBit of a key mask), giving the frameTime of the last press of
     * that key.
     */
    private static long[] lastPressTime = new long[14];
    /**
     * Holds the frameTime gap between the last two presses of a key, not how long it was held,
     * because keyPressed writes it at press time.
     */
    private static long[] holdDuration = new long[14];
    /**
     * Bitmask of the key currently held: keyPressed sets it, keyReleased clears bits and
     * updateKeyEdges samples it.
     */
    private static int idleCounter;
    private static int keysJustPressed;
    private static int keysJustReleased;
    private static int keysPrev;
    public static int gameMode2;
    public static int lastStatus;
    public static int entityCount;
    public static int lineCount;
    public static int menuIndex2;
    /**
     * Toggled on every drawRadar call, so the highlight colours alternate from frame to frame.
     */
    private static boolean blinkPhase;
    private static Random random = new Random();
    public static int formCount;
    public static byte[] formData;
    public static short[][] pageCounters;
    /**
     * Holds five bytes per record (event value, id, team side, minute, second), indexed by the
     * combined score minus one, for at most 100 records.
     */
    private static byte[] playerRecords = new byte[500];
    static byte[] dbBytes;
    private static String[] shortNames;
    static String[] buttonLabels;
    public static String[][] itemDescriptions;
    public static String[] rowLabels;
    public static byte[][] resultMatrix;
    /**
     * Holds ten bytes per row and sixteen rows per side, with side n starting at n*160, filled by
     * loadRows and loadEntry.
     */
    public static byte[] cardData;
    /**
     * For each side, holds the first colour byte of the chosen triple, or -1/-2 for the special
     * records in loadEntry.
     */
    private static byte[] playerTokens;
    private static Player midiPlayer;
    private static Sound[] sounds;
    private static byte[][] soundData;
    private static byte[][] cellStats;
    /**
     * Its entries are signed bytes, so buildIndexTable can only reach dbBytes offsets 0 to 127.
     */
    private static byte[] indexMap;
    private static int cellCount2;
    
    /**
     * Draws the viewport from entries 1 and 2 first, so the frames paint over it. In each group,
     * word 0 holds the frame index in its high byte and the last paint argument in its low byte.
     * Words 1 and 2 hold x and y shifted left once, with the low bit as a boolean flag. For
     * example, 0x0305 selects frame 3 with value 5, and a word of 41 gives x 20 with the flag set.
     */
    private static void drawScript() {
        drawViewport(DataUtils.packetBuffer[1], DataUtils.packetBuffer[2]);
        for (int i = 3; i < DataUtils.packetLength - 1; i += 4) {
            final int index = DataUtils.packetBuffer[i] >> 8;
            final int alpha = DataUtils.packetBuffer[i] & 0xFF;
            final int n3 = DataUtils.packetBuffer[i + 1] >> 1;
            final int n4 = DataUtils.packetBuffer[i + 2] >> 1;
            final boolean b = (DataUtils.packetBuffer[i + 1] & 0x1) == 0x1;
            final boolean b2 = (DataUtils.packetBuffer[i + 2] & 0x1) == 0x1;
            final short n5 = DataUtils.packetBuffer[i + 3];
            SpriteFrame.frames[index].paint(DataUtils.graphics, n3, n4, b, b2, n5, alpha);
        }
    }
    
    /**
     * Compares the held mask with the previous frame's mask. With a previous mask of 0b0001 and a
     * current mask of 0b0101, just-pressed becomes 0b0100 and just-released becomes 0. Calling it
     * twice in one frame erases the edges.
     */
    private static void updateKeyEdges() {
        DataUtils.keysJustPressed = ~DataUtils.keysPrev & DataUtils.idleCounter;
        DataUtils.keysJustReleased = (DataUtils.keysPrev & ~DataUtils.idleCounter);
        DataUtils.keysPrev = DataUtils.idleCounter;
    }
    
    /**
     * Accepts a new key only while no key is recorded as held, so one key is tracked at a time. An
     * unmapped key gives mask 0 and leaves nothing held. The gap since the same key's previous
     * press is stored for isKeyTapped.
     */
    protected final void keyPressed(final int n) {
        final int keyCodeToMask = keyCodeToMask(n);
        if (DataUtils.idleCounter != 0) {
            return;
        }
        DataUtils.idleCounter = keyCodeToMask;
        final int highestBit = highestBit(keyCodeToMask);
        DataUtils.holdDuration[highestBit] = DataUtils.frameTime - DataUtils.lastPressTime[highestBit];
        DataUtils.lastPressTime[highestBit] = DataUtils.frameTime;
    }
    
    /**
     * Clears only this key's bit. Because several codes share a bit (for example 50 and -1 both
     * give 1), releasing either one clears it.
     */
    protected final void keyReleased(final int n) {
        final int keyCodeToMask = keyCodeToMask(n);
        DataUtils.idleCounter &= ~keyCodeToMask;
    }
    
    public static boolean isKeyDown(final int n) {
        if ((DataUtils.idleCounter & n) != 0x0) {
            return true;
        }
        return false;
    }
    
    public static boolean isKeyJustPressed(final int n) {
        if ((DataUtils.keysJustPressed & n) != 0x0) {
            return true;
        }
        return false;
    }
    
    public static boolean isKeyJustReleased(final int n) {
        if ((DataUtils.keysJustReleased & n) != 0x0) {
            return true;
        }
        return false;
    }
    
    /**
     * Reports a press that came soon after the previous press of the same key, measured in
     * frameTime units. The limit is below 10 for mask 256 (select) and below 5 for the others.
     * highestBit turns a one-bit mask into its array slot, for example 256 gives slot 8. It is
     * meant for single-bit masks.
     */
    public static boolean isKeyTapped(final int n) {
        if (!isKeyJustPressed(n)) {
            return false;
        }
        final int highestBit = highestBit(n);
        if (n == 256) {
            if (DataUtils.holdDuration[highestBit] < 10L) {
                return true;
            }
            return false;
        }
        else {
            if (DataUtils.holdDuration[highestBit] < 5L) {
                return true;
            }
            return false;
        }
    }
    
    public static boolean isAnyKeyJustPressed() {
        // 4095 covers bits 0 to 11 and leaves out 4096 and 8192, so the two soft-key codes (-7,
        // -6) never count as "any key".
        return isKeyJustPressed(4095);
    }
    
    /**
     * Maps MIDP key codes to bits. The digit codes 50, 56, 52, 54 and 53 ('2', '8', '4', '6', '5')
     * share bits with the direction and select codes -1, -2, -3, -4 and -5, so keypad and
     * navigation keys behave the same. Other digits, '*' (42), '#' (35) and the soft keys get
     * their own bits, and unknown codes give 0.
     */
    private static int keyCodeToMask(final int n) {
        switch (n) {
            case 50:
            case -1: {
                return 1;
            }
            case 51: {
                return 2;
            }
            case 57: {
                return 8;
            }
            case 53: {
                return 256;
            }
            case 56:
            case -2: {
                return 16;
            }
            case -3:
            case 52: {
                return 64;
            }
            case -4:
            case 54: {
                return 4;
            }
            case -5: {
                return 256;
            }
            case -6: {
                return 8192;
            }
            case -7: {
                return 4096;
            }
            case 42: {
                return 2048;
            }
            case 48: {
                return 1024;
            }
            case 49: {
                return 128;
            }
            case 35: {
                return 512;
            }
            case 55: {
                return 32;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Needs playerTokens set by loadEntry. A real token looks up column 4 of its colour row and
     * expands it, while the sentinels -1 and -2 give white. Each side gets a base colour
     * (lastStatus / entityCount) and a darker outline colour (lineCount / menuIndex2) for
     * drawRadar.
     */
    private static void initColors() {
        DataUtils.lastStatus = ((DataUtils.playerTokens[0] != -1 && DataUtils.playerTokens[0] != -2) ? expandColor(SpriteFrame.colorRows[DataUtils.playerTokens[0]][4]) : 16777215);
        DataUtils.lineCount = dimColor(DataUtils.lastStatus);
        DataUtils.entityCount = ((DataUtils.playerTokens[1] != -1 && DataUtils.playerTokens[1] != -2) ? expandColor(SpriteFrame.colorRows[DataUtils.playerTokens[1]][4]) : 16777215);
        DataUtils.menuIndex2 = dimColor(DataUtils.entityCount);
    }
    
    /**
     * Takes 128 from each RGB channel, flooring at 0, and drops any alpha. For example, 0xC08040
     * becomes 0x400000, 0xFFFFFF becomes 0x7F7F7F, and a channel of exactly 0x80 becomes 0.
     */
    private static int dimColor(final int n) {
        int n2;
        if ((n2 = (n >> 16 & 0xFF)) > 128) {
            n2 -= 128;
        }
        else {
            n2 = 0;
        }
        int n3;
        if ((n3 = (n >> 8 & 0xFF)) > 128) {
            n3 -= 128;
        }
        else {
            n3 = 0;
        }
        int n4;
        if ((n4 = (n & 0xFF)) > 128) {
            n4 -= 128;
        }
        else {
            n4 = 0;
        }
        return n2 << 16 | n3 << 8 | n4;
    }
    
    /**
     * Draws a fixed frame of rectangles, a centre line and a 12-pixel circle centred on (128,
     * 180). Sprite positions are fixed point with 12 fractional bits, placed relative to that
     * centre. For example, x = 10<<12 maps to 128+10-1 = 137. Side B is drawn before side A, so
     * A's dots overlap B's.
     */
    private static void drawRadar() {
        DataUtils.graphics.setColor(16777215);
        DataUtils.graphics.setClip(0, 0, 176, 208);
        DataUtils.graphics.clipRect(0, 0, 176, 208);
        DataUtils.graphics.drawRect(95, 159, 66, 42);
        DataUtils.graphics.drawLine(128, 159, 128, 201);
        DataUtils.graphics.drawRect(95, 169, 10, 22);
        DataUtils.graphics.drawRect(151, 169, 10, 22);
        DataUtils.graphics.drawArc(122, 174, 12, 12, 0, 360);
        for (int i = 0; i < 11; ++i) {
            final Sprite sprite;
            if ((sprite = AppState.sideB.members[i]) != null) {
                final int n = 128 + (sprite.x >> 12) - 1;
                final int n2 = 180 + (sprite.y >> 12) - 1;
                DataUtils.graphics.setColor(DataUtils.menuIndex2);
                DataUtils.graphics.drawRect(n - 1, n2 - 1, 2, 2);
                DataUtils.graphics.setColor(DataUtils.entityCount);
                DataUtils.graphics.drawLine(n, n2, n, n2);
            }
        }
        for (int j = 0; j < 11; ++j) {
            final Sprite sprite2;
            if ((sprite2 = AppState.sideA.members[j]) != null) {
                final int n3 = 128 + (sprite2.x >> 12) - 1;
                final int n4 = 180 + (sprite2.y >> 12) - 1;
                DataUtils.graphics.setColor(DataUtils.lineCount);
                DataUtils.graphics.drawRect(n3 - 1, n4 - 1, 2, 2);
                DataUtils.graphics.setColor(DataUtils.lastStatus);
                DataUtils.graphics.drawLine(n3, n4, n3, n4);
            }
        }
        if (DataUtils.blinkPhase) {
            DataUtils.blinkPhase = false;
            DataUtils.graphics.setColor(16768134);
        }
        else {
            DataUtils.blinkPhase = true;
            DataUtils.graphics.setColor(15310398);
        }
        // Sprite.highlighted is dereferenced without a null check, so it must be set before the
        // radar is drawn.
        final Sprite highlighted = Sprite.highlighted;
        final int n5 = 128 + (highlighted.x >> 12) - 1;
        final int n6 = 180 + (highlighted.y >> 12) - 1;
        DataUtils.graphics.fillRect(n5, n6, 4, 4);
        DataUtils.graphics.setColor(13193474);
        DataUtils.graphics.drawRect(n5 - 1, n6 - 1, 5, 5);
        if (AppState.marker != null) {
            // Tested after the toggle above, so the marker and the highlight always change colour
            // together.
            if (DataUtils.blinkPhase) {
                DataUtils.graphics.setColor(4494062);
            }
            else {
                DataUtils.graphics.setColor(4486894);
            }
            final int n7 = 128 + (AppState.marker.x >> 12) - 1;
            final int n8 = 180 + (AppState.marker.y >> 12) - 1;
            DataUtils.graphics.fillRect(n7, n8, 4, 4);
            DataUtils.graphics.setColor(20172);
            DataUtils.graphics.drawRect(n7 - 1, n8 - 1, 5, 5);
        }
    }
    
    /**
     * Big-endian: bytes 01 02 03 04 give 0x01020304.
     */
    private static int readInt(final byte[] array, final int n) {
        return (array[n] & 0xFF) << 24 | (array[n + 1] & 0xFF) << 16 | (array[n + 2] & 0xFF) << 8 | (array[n + 3] & 0xFF);
    }
    
    /**
     * Big-endian and sign-extended through the short cast: bytes FF FE give -2.
     */
    public static short readShort(final byte[] array, final int n) {
        return (short)((array[n] & 0xFF) << 8 | (array[n + 1] & 0xFF));
    }
    
    /**
     * Little-endian: bytes 01 02 03 04 give 0x04030201, the order used by the sound file header
     * and offset table.
     */
    private static int readIntLittle(final byte[] array, final int n) {
        return (array[n + 3] & 0xFF) << 24 | (array[n + 2] & 0xFF) << 16 | (array[n + 1] & 0xFF) << 8 | (array[n] & 0xFF);
    }
    
    // Expands a 12-bit 0xRGB colour to opaque 0xAARRGGBB; 0 stays transparent.
    private static int expandColor(final short n) {
        if (n == 0) {
            return 0;
        }
        // Copies each nibble into both halves of its 8-bit channel and adds alpha 0xFF. For
        // example, 0xF80 gives 0xF00000+0x0F0000, 0x8000+0x800 and 0, for a result of 0xFFFF8800.
        return -16777216 + ((n & 0xF00) << 12) + ((n & 0xF00) << 8) + ((n & 0xF0) << 8) + ((n & 0xF0) << 4) + ((n & 0xF) << 4) + (n & 0xF);
    }
    
    /**
     * Binary search for the index of the highest set bit, narrowing through 16, 8, 4, 2 and 1. For
     * example, 8192 passes the 256 and 4096 tests (12), fails 16384 and passes 8192 (13). 0 gives
     * 0, the same as 1.
     */
    private static int highestBit(final int n) {
        int n2;
        int n3;
        if (n >= 65536) {
            n2 = 16;
            n3 = 16777216;
        }
        else {
            n2 = 0;
            n3 = 256;
        }
        int n4;
        if (n >= n3) {
            n2 += 8;
            n4 = n3 << 4;
        }
        else {
            n4 = n3 >> 4;
        }
        int n5;
        if (n >= n4) {
            n2 += 4;
            n5 = n4 << 2;
        }
        else {
            n5 = n4 >> 2;
        }
        int n6;
        if (n >= n5) {
            n2 += 2;
            n6 = n5 << 1;
        }
        else {
            n6 = n5 >> 1;
        }
        if (n >= n6) {
            ++n2;
        }
        return n2;
    }
    
    /**
     * Bound n2 is the lower limit and n3 the upper. For example, clampInt(15, 0, 10) gives 10 and
     * clampInt(-3, 0, 10) gives 0.
     */
    public static int clampInt(final int n, final int n2, final int n3) {
        if (n > n3) {
            return n3;
        }
        if (n < n2) {
            return n2;
        }
        return n;
    }
    
    /**
     * Both ends are inclusive, and reversed bounds are swapped first. For example,
     * randomRange(100, 1) draws abs(nextInt()) % 100 + 1, a value from 1 to 100.
     */
    public static int randomRange(int n, int n2) {
        if (n2 == n) {
            return n;
        }
        if (n2 < n) {
            final int n3 = n;
            n = n2;
            n2 = n3;
        }
        return Math.abs(DataUtils.random.nextInt()) % (n2 - n + 1) + n;
    }
    
    // Approximate length of the vector (n, n2) without a square root.
    public static int approxMagnitude(int n, int n2) {
        if (n < 0) {
            n = -n;
        }
        if (n2 < 0) {
            n2 = -n2;
        }
        final int n3 = (n > n2) ? n2 : n;
        // Works out to max + 0.375·min. For (300, 400) it gives 700-150-75+37 = 512 against a true
        // 500. Small values lose precision to the shifts, so (3, 4) gives 6.
        return n + n2 - (n3 >> 1) - (n3 >> 2) + (n3 >> 3);
    }
    
    public static int approxDistance(int n, int n2) {
        if (n < 0) {
            n = -n;
        }
        if (n2 < 0) {
            n2 = -n2;
        }
        // Each square is divided by 256 before integerSqrt multiplies the scale back, so the
        // result stays in the input units. For (768, 1024) the sum is 2304+4096 = 6400, and
        // integerSqrt(6400) gives 1280, which is 5<<8.
        return integerSqrt((n >> 8) * n + (n2 >> 8) * n2);
    }
    
    public static int approxDistanceRotated(final int n, final int n2) {
        // Applies a fixed linear transform and doubles the second component before approximating
        // its length. Each term is divided separately, so integer truncation happens per term. For
        // (1056, 0) this becomes approxMagnitude(1342, -896), which is 1678.
        return approxMagnitude(n * 1342 / 1056 + n2 * 815 / 672, (n2 * 272 / 672 + n * -448 / 1056) << 1);
    }
    
    /**
     * Since n9 = -(n7·n + n8·n2), each test is the dot product of (A−B) with (endpoint − P), where
     * A=(n3,n4), B=(n5,n6) and P=(n,n2). The XOR is true when P's projection onto AB falls between
     * the endpoints. For example, P=(5,1), A=(0,0), B=(10,0) gives 50 and -50, so true, while
     * P=(15,0) gives 150 and 50, so false.
     */
    public static boolean isOnSameSide(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        final int n7 = n3 - n5;
        final int n8 = n4 - n6;
        final int n9 = n5 * n - n3 * n + n6 * n2 - n4 * n2;
        return n7 * n3 + n8 * n4 + n9 > 0 ^ n7 * n5 + n8 * n6 + n9 > 0;
    }

    public static boolean isLineNearPoint(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int i) {
        if (n == n3 && n2 == n4 || n == n5 && n2 == n6) {
            return true;
        }
        final int n7 = n3 - n5;
        final int n8 = n4 - n6;
        final int n9 = n5 * n - n3 * n + n6 * n2 - n4 * n2;
        if (((n7 * n3 + n8 * n4 + n9 > 0 ? 1 : 0) ^ (n7 * n5 + n8 * n6 + n9 > 0 ? 1 : 0)) != 0) {
            // The cross product equals |AB| times P's distance from the line, so this checks
            // distance ≤ i using the approximate length. For A=(0,0), B=(10,0) and P=(5,2), the
            // value is 20 against i·10, so it is true for i=3 and false for i=1.
            if (Math.abs(-n8 * n + n7 * n2 + n5 * n4 - n3 * n6) <= i * approxMagnitude(n7, n8)) {
                return true;
            }
            return false;
        }
        return false;
    }
    
    // Fixed-point square root by Newton iteration.
    public static int integerSqrt(final int n) {
        if (n == 0) {
            return 0;
        }
        int guess = n;
        while (true) {
            final int n2 = guess + n / guess * 256 >> 1;
            if ((guess >= n2 ? guess - n2 : n2 - guess) < 256) {
                return guess;
            }
            guess = n2;
        }
    }
    
    private static void logMemory(final String s) {
        // Prints the label followed by the heap bytes in use (total minus free).
        System.out.println(s + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
    }
    
    /**
     * Returns normally every time, because the exception is caught inside the method.
     */
    public static void throwQuietly(String message) {
        try {
            throw new Exception(message);
        }
        catch (Exception e) {
            return;
        }
    }
    
    private static void loadFormData() {
        try {
            final DataInputStream stream;
            // String.class resolves the absolute path from the application root. The first byte is
            // the record count, and each record is 67 bytes.
            DataUtils.formCount = (stream = new DataInputStream("/form.bin".getClass().getResourceAsStream("/form.bin"))).readByte();
            DataUtils.formData = new byte[DataUtils.formCount * 67];
            stream.readFully(DataUtils.formData);
            stream.close();
        }
        catch (Exception obj) {
            return;
        }
    }
    
    public static void incrementCounter(final int n, final int n2) {
        final short[] array = DataUtils.pageCounters[n];
        ++array[n2];
    }
    
    /**
     * Picks the actor: AppState.actor when languageCode is 99, otherwise Character.selected, or
     * Character.current if nothing is selected. The slot comes from the combined score minus one,
     * so this runs after a score has been added. For example, scores 2 and 1 write bytes 10 to 14.
     */
    public static void recordAction(final int n) {
        Character character;
        if (DataUtils.languageCode == 99) {
            character = AppState.actor;
        }
        else if (Character.selected != null) {
            character = Character.selected;
        }
        else {
            character = Character.current;
        }
        final int n2;
        if ((n2 = AppState.sideA.score + AppState.sideB.score - 1) >= 100) {
            return;
        }
        DataUtils.playerRecords[n2 * 5] = (byte)n;
        DataUtils.playerRecords[n2 * 5 + 2] = (byte)character.team.side;
        // Stores minutes offset by 90 for codes 3 and 4, and stores -1 for code 99.
        if (DataUtils.languageCode == 3 || DataUtils.languageCode == 4) {
            DataUtils.playerRecords[n2 * 5 + 3] = (byte)(DataUtils.minutes + 90);
        }
        else if (DataUtils.languageCode == 99) {
            DataUtils.playerRecords[n2 * 5 + 3] = -1;
        }
        else {
            DataUtils.playerRecords[n2 * 5 + 3] = (byte)DataUtils.minutes;
        }
        DataUtils.playerRecords[n2 * 5 + 4] = (byte)DataUtils.seconds;
        if (character.team.side == 0) {
            for (int i = 0; i < 16; ++i) {
                // The == compares String references, so a row matches only when rowLabels holds
                // the same instance that loadRows stored in itemDescriptions. The stored id is
                // byte 8 of that row, its original index.
                if (DataUtils.rowLabels[character.slot] == DataUtils.itemDescriptions[0][i]) {
                    DataUtils.playerRecords[n2 * 5 + 1] = DataUtils.cardData[0 + i * 10 + 8];
                    break;
                }
            }
        }
        else {
            DataUtils.playerRecords[n2 * 5 + 1] = (byte)character.slot;
        }
        // The rating change always goes to Character.current, even when the record was written for
        // a different character.
        if (n == character.team.side) {
            final Character rated = Character.current;
            rated.rating += 5;
        }
        else {
            final Character rated = Character.current;
            rated.rating -= 5;
        }
    }
    
    /**
     * Reads up to 17900 bytes with a single read, then builds the short names. This must run
     * before loadEntry, loadRows and readString, which all index dbBytes.
     */
    private static void loadDatabase() {
        DataUtils.dbBytes = new byte[17900];
        readResource("/db.bin", DataUtils.dbBytes);
        loadNameTable();
    }
    
    /**
     * Uses the same 16-byte records from offset 72 as loadEntry. Bytes 3 to 5 of each record
     * become a three-letter name through the platform default encoding.
     */
    private static void loadNameTable() {
        for (int i = 0; i < 72; ++i) {
            DataUtils.shortNames[i] = new String(DataUtils.dbBytes, 72 + 16 * i + 3, 3);
        }
    }
    
    private static void buildIndexTable() {
        for (int i = 0; i < DataUtils.cellCount2; ++i) {
            DataUtils.cellStats[i][0] = DataUtils.dbBytes[DataUtils.indexMap[i]];
        }
    }
    
    /**
     * Decodes record n2 (16 bytes from offset 72+16·n2) for side n, using colour triple n3 (0
     * picks bytes 6 to 8, otherwise 9 to 11). Byte 12 configures the side, bytes 13 and 14 give
     * the first 1-based row record for loadRows, and byte 15 packs four result fields.
     */
    private static void loadEntry(final int n, final int n2, final int n3) {
        int n4 = 72 + 16 * n2;
        final short short1 = readShort(DataUtils.dbBytes, n4);
        n4 += 2;
        final byte b = DataUtils.dbBytes[n4++];
        DataUtils.buttonLabels[n] = readString(short1, b);
        n4 += 3;
        final byte b2 = DataUtils.dbBytes[n4++];
        final byte b3 = DataUtils.dbBytes[n4++];
        final byte b4 = DataUtils.dbBytes[n4++];
        final byte b5 = DataUtils.dbBytes[n4++];
        final byte b6 = DataUtils.dbBytes[n4++];
        final byte b7 = DataUtils.dbBytes[n4++];
        if (n == 0) {
            DataUtils.bonusCount = DataUtils.dbBytes[n4++];
            AppState.sideA.configure(DataUtils.bonusCount);
        }
        else {
            DataUtils.phase = DataUtils.dbBytes[n4++];
            AppState.sideB.configure(DataUtils.phase);
        }
        // Record 55, or record 47 for side 1 in gameMode2 6, is special. It stores a sentinel
        // token (-1 or -2), builds the row with that sentinel, and later marks every row with just
        // the side number.
        if (n2 == 55 || (DataUtils.gameMode2 == 6 && n2 == 47 && n == 1)) {
            if (n3 == 0) {
                DataUtils.playerTokens[n] = -1;
                SpriteFrame.buildRow(n, -1, b2, b3, b4, 19, 19);
            }
            else {
                DataUtils.playerTokens[n] = -2;
                SpriteFrame.buildRow(n, -2, b5, b6, b7, 19, 19);
            }
        }
        else if (n3 == 0) {
            DataUtils.playerTokens[n] = b2;
            SpriteFrame.buildRow(n, 19, b2, b3, b4, 19, 19);
        }
        else {
            DataUtils.playerTokens[n] = b5;
            SpriteFrame.buildRow(n, 19, b5, b6, b7, 19, 19);
        }
        final short short2 = readShort(DataUtils.dbBytes, n4);
        n4 += 2;
        // Must run before the loop below, which reads and then overwrites byte 9 of each row that
        // loadRows copied in.
        loadRows(n, short2);
        final byte packed = DataUtils.dbBytes[n4];
        // Stores the 2-bit fields highest first, each as 3 minus the field. For example, 0x1B
        // (fields 0, 1, 2, 3) gives 3, 2, 1, 0.
        DataUtils.resultMatrix[n][0] = (byte)(3 - (packed >> 6 & 0x3));
        DataUtils.resultMatrix[n][1] = (byte)(3 - (packed >> 4 & 0x3));
        DataUtils.resultMatrix[n][2] = (byte)(3 - (packed >> 2 & 0x3));
        DataUtils.resultMatrix[n][3] = (byte)(3 - (packed & 0x3));
        byte b8 = 0;
        final byte[][] array = new byte[22][2];
        for (int i = 0; i < 16; ++i) {
            final int n5 = n * 160 + i * 10 + 9;
            if (n2 == 55 || (DataUtils.gameMode2 == 6 && n2 == 47 && n == 1)) {
                DataUtils.cardData[n5] = (byte)n;
            }
            else {
                // Bits 6 and 7 of byte 9, plus 12, give b9. Bits 3 to 5, plus 15, give b10, except
                // that a field of 4 copies b9. For example, 0x98 gives b9 14 and b10 18.
                final byte b9 = (byte)((DataUtils.cardData[n5] >> 6 & 0x3) + 12);
                byte b10;
                if ((b10 = (byte)((DataUtils.cardData[n5] >> 3 & 0x7) + 14 + 1)) - 14 - 1 == 4) {
                    b10 = b9;
                }
                // Row 0 always gets its own SpriteFrame row, built from different colour
                // arguments, and is never stored in the pair table. Only rows 1 and up can share
                // an entry.
                if (i == 0) {
                    SpriteFrame.buildRow(b8 + 6 + 22 * n, 6, 6, 6, 6, b9, b10);
                    DataUtils.cardData[n5] = (byte)(b8 + 6 + 22 * n);
                    ++b8;
                }
                else {
                    boolean b11 = false;
                    // Reuses an earlier row whose (b10, b9) pair matches. Otherwise it builds a
                    // new row at 6+22·n+b8, so each side uses at most 16 indices starting at
                    // 6+22·n. Byte 9 is replaced by that index.
                    for (int j = 1; j < b8; ++j) {
                        if (array[j][0] == b10 && array[j][1] == b9) {
                            b11 = true;
                            DataUtils.cardData[n5] = (byte)(j + 6 + 22 * n);
                            break;
                        }
                    }
                    if (!b11) {
                        array[b8][0] = b10;
                        array[b8][1] = b9;
                        if (n3 == 0) {
                            SpriteFrame.buildRow(b8 + 6 + 22 * n, 19, b2, b3, b4, b9, b10);
                        }
                        else {
                            SpriteFrame.buildRow(b8 + 6 + 22 * n, 19, b5, b6, b7, b9, b10);
                        }
                        DataUtils.cardData[n5] = (byte)(b8 + 6 + 22 * n);
                        ++b8;
                    }
                }
            }
        }
    }
    
    /**
     * Copies 16 seven-byte source records, starting at 1224+7·(n2+i−1), into ten-byte rows. Source
     * bytes 0 to 2 give the name, byte 3 gives row bytes 7 (its low 2 bits) and 9, byte 4 gives
     * row bytes 0 to 3, bytes 5 and 6 give row bytes 5 and 6, and row byte 8 records i.
     */
    private static void loadRows(final int n, final int n2) {
        for (int i = 0; i < 16; ++i) {
            final int n3 = n * 160 + i * 10;
            int n4 = 1224 + 7 * (n2 + i - 1);
            final short short1 = readShort(DataUtils.dbBytes, n4);
            final int n5 = n4 + 2;
            final byte b = DataUtils.dbBytes[n5];
            final int n6 = n5 + 1;
            DataUtils.itemDescriptions[n][i] = readString(short1, b);
            DataUtils.cardData[n3 + 7] = (byte)(DataUtils.dbBytes[n6] & 0x3);
            DataUtils.cardData[n3 + 9] = DataUtils.dbBytes[n6];
            final int n7;
            n4 = (n7 = n6 + 1);
            final short n8;
            final short n9 = (short)(n8 = (short)DataUtils.dbBytes[n7]);
            // Unpacks the 2-bit fields lowest first (the reverse of resultMatrix), each as 3 minus
            // the field, so 0x1B gives 0, 1, 2, 3. The masks cancel the byte's sign extension.
            DataUtils.cardData[n3] = (byte)(3 - (n8 & 0x3));
            DataUtils.cardData[n3 + 1] = (byte)(3 - (n9 >> 2 & 0x3));
            DataUtils.cardData[n3 + 2] = (byte)(3 - (n9 >> 4 & 0x3));
            DataUtils.cardData[n3 + 3] = (byte)(3 - (n9 >> 6 & 0x3));
            // Row byte 4 is only rewritten in these states, so otherwise it keeps whatever value
            // it already had.
            if (DataUtils.screenState == 103 || DataUtils.screenState == 110 || DataUtils.firstMove) {
                randomizeRow(n, i);
            }
            DataUtils.cardData[n3 + 5] = DataUtils.dbBytes[++n4];
            DataUtils.cardData[n3 + 6] = DataUtils.dbBytes[++n4];
            DataUtils.cardData[n3 + 8] = (byte)i;
        }
    }
    
    /**
     * Sets row byte 4 to 1 for rolls 1 to 50, 0 for rolls 51 to 70 and 2 for rolls 71 to 100. For
     * example, a roll of 60 gives 0.
     */
    private static void randomizeRow(final int n, final int n2) {
        final int n3 = n * 160 + n2 * 10;
        final int randomRange;
        if ((randomRange = randomRange(1, 100)) <= 50) {
            DataUtils.cardData[n3 + 4] = 1;
            return;
        }
        if (randomRange <= 70) {
            DataUtils.cardData[n3 + 4] = 0;
            return;
        }
        DataUtils.cardData[n3 + 4] = 2;
    }
    
    /**
     * Returns the count from one read call, or -1 on any exception. A missing resource makes
     * getResourceAsStream return null, and the NullPointerException from read lands in that catch.
     */
    private static int readResource(final String s, final byte[] array) {
        try {
            final InputStream resourceAsStream;
            final int read = (resourceAsStream = s.getClass().getResourceAsStream(s)).read(array);
            resourceAsStream.close();
            return read;
        }
        catch (Exception obj) {
            return -1;
        }
    }
    
    /**
     * Maps each byte to a char from 0 to 255 with no decoding. Offsets are relative to the string
     * area at 9288 in dbBytes.
     */
    private static String readString(final int n, final int n2) {
        final char[] value = new char[n2];
        for (int i = 0; i < n2; ++i) {
            value[i] = (char)(DataUtils.dbBytes[n + 9288 + i] & 0xFF);
        }
        return new String(value);
    }
    
    /**
     * Loads only once, because a non-null sounds array skips the method, even if an earlier
     * attempt failed partway. The header is a little-endian count n, followed by n little-endian
     * offsets.
     */
    private static void loadSounds() {
        if (DataUtils.sounds != null) {
            return;
        }
        try {
            final DataInputStream stream = new DataInputStream("/s.bin".getClass().getResourceAsStream("/s.bin"));
            final byte[] header = new byte[4];
            stream.read(header);
            final int n = readIntLittle(header, 0);
            final byte[] array = new byte[n * 4];
            stream.readFully(array, 0, n * 4);
            DataUtils.sounds = new Sound[n - 1];
            DataUtils.soundData = new byte[n - 1][];
            for (int i = 0; i < n - 1; ++i) {
                // Consecutive offsets bound each clip, so n offsets yield n−1 clips. For example,
                // offsets 16 and 400 make clip 0 384 bytes long.
                final int n2 = readIntLittle(array, (i + 1) * 4) - readIntLittle(array, i * 4);
                DataUtils.soundData[i] = new byte[n2];
                stream.read(DataUtils.soundData[i], 0, n2);
                // Clips 0 to 6 become Sound objects, with the gain of clips 1, 5 and 6 set to 80.
                // Clip 10 becomes a realized MIDI Player, and the other clips stay as raw bytes.
                if (i < 7) {
                    DataUtils.sounds[i] = new Sound(DataUtils.soundData[i], 5);
                    if (i == 5 || i == 6 || i == 1) {
                        DataUtils.sounds[i].setGain(80);
                    }
                }
                else if (i == 10) {
                    final InputStream midiStream;
                    (DataUtils.midiPlayer = Manager.createPlayer(midiStream = new ByteArrayInputStream(DataUtils.soundData[i]), "audio/midi")).realize();
                    midiStream.close();
                }
            }
            stream.close();
        }
        catch (Exception obj) {
            // The stack trace is printed and loading stops, so later clips stay null.
            obj.printStackTrace();
        }
    }
}
