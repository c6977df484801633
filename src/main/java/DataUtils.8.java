/*
 * Draws several screens of a 176x208 canvas through one shared Graphics: a lineup screen with a
 * scaled minimap of one team's players, sliding intro labels, a scrolling hint panel, a prompt
 * screen and a bar with a swinging marker. All text goes through drawText, which lays out a bitmap
 * font glyph by glyph. It uses per-font width tables, and draws either raw ARGB pixel arrays (font
 * 0) or rows cut from image strips (other fonts). Helpers set their own clip and mostly reset it
 * to the full screen afterwards, so a caller's clip does not survive a call. A separate
 * record-and-replay path builds packets of sprite paint calls with resetBuffer, queueEvent and
 * commitPacket and stores them in a fixed 2580-short ring buffer. pollPackets then steps through
 * that buffer to redraw the recorded frames.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runs as a full-screen canvas whose state is all static, so every drawing helper works on the one
 * graphics field below.
 */
public final class DataUtils extends FullCanvas implements Runnable {

    public static int mainMode;
    public static int subMode;
    public static int gameMode3 = 1;
    /**
     * Target of every draw helper in this class; it must be assigned before any of them run.
     */
    private static Graphics graphics;
    static boolean dirty;
    private static Image[] digitImages = new Image[4];
    public static String[] labels;
    static int coinFlip;
    private static int[] scratch;
    /**
     * Font 0 glyph pixels, indexed [glyph][colour variant]; the glyph index comes from
     * charToGlyph, or 36 plus the punctuation index.
     */
    public static int[][][] levelData;
    /**
     * Font 0 accent pixels, indexed [accentOffsets[i]][variant], each outlineSize[0] pixels wide.
     */
    public static int[][][] altBuffers;
    /**
     * One image strip per colour variant for fonts other than 0, holding one cellSizes[font]-high
     * row per glyph.
     */
    public static Image[] buttonImages = new Image[4];
    /**
     * Accent strips per variant, holding one accentHeights[font]-high row per accent.
     */
    public static Image[] accentImages = new Image[4];
    /**
     * Only glyphSize[0] is read here, as both the width and the scan length of each font 0 pixel
     * array.
     */
    public static final int[] glyphSize = {11, 390};
    public static final int[] outlineSize;
    public static int screenState;
    private static Image barImage;
    private static Image panelImage;
    private static Image buttonImage;
    static Graphics bufferGraphics;
    public static int pendingTransition;
    static boolean compactMode;
    public static byte[] dataBytes;
    public static int textY;
    public static int frameTick;
    public static int layoutCode;
    public static int gamePhase;
    public static String[] infoLines;
    public static int menuState;
    public static int seconds;
    protected static int cameraX;
    protected static int cameraY;
    public static String hintText;
    public static int layoutMode;
    public static int barX2;
    public static int barY2;
    public static int paddleY;
    public static int gameTimer;
    public static int idleTimer;
    /**
     * Advance width per [font][glyph]; glyphSpacing is added after letters, digits and accented
     * letters, while punctuation adds a fixed 1.
     */
    static byte[][] bankData;
    /**
     * Row height of each font; drawText also uses it as the height of its clip.
     */
    static final byte[] cellSizes;
    static final byte[] glyphSpacing;
    /**
     * Advance for any character with no glyph, space included.
     */
    static final byte[] spaceWidth;
    static final byte[] accentHeights;
    static final byte[] accentWidths;
    /**
     * Character code of the base letter of the i-th accented capital; subtracting 65 ('A') gives
     * its glyph index.
     */
    static final byte[] accentCodes;
    static final byte[] accentOffsets;
    /**
     * True draws the accent in a band above the letter, false in a band below it.
     */
    static final boolean[] accentFlags;
    public static int blinkTimer;
    /**
     * Marker x, kept between accentColor and accentColor + 45 and moving in the direction set by
     * sliderDirection.
     */
    public static int rightMarker;
    public static boolean sliderDirection;
    /**
     * Read by drawVolumeBar as the left x of its 45-pixel bar.
     */
    public static int accentColor;
    public static int barTop;
    public static boolean barVisible;
    // replay ring buffer of recorded frame packets
    private static short[] ringBuffer;
    /**
     * Start of the oldest packet still held; commitPacket moves it forward when space runs out.
     */
    public static int ringHead;
    /**
     * Next write position; commitPacket keeps it below 2580.
     */
    public static int ringTail;
    /**
     * Playback cursor, always on a packet boundary between ringHead and ringTail.
     */
    public static int ringOffset;
    /**
     * Set by the first commit; with ringHead == ringTail it marks the buffer as full rather than
     * empty.
     */
    public static boolean ringFilled;
    // packet currently being recorded or played back
    private static short[] packetBuffer = new short[228];
    /**
     * Shorts in the current packet, counting slot 0 and, after a commit or a read, the trailing
     * length slot.
     */
    private static int packetLength;
    public static boolean confirmMode;
    /**
     * Forward playback steps not yet undone; stepping back stops at zero.
     */
    private static int replayDepth;
    public static int cursorX;
    public static int cursorY;
    static String[] buttonLabels;
    public static String[][] itemDescriptions;
    public static byte[] cardData;
    private static int bonusStep;
    private static int gameType;
    private static boolean bigBoard;
    private static int clipLevel;

    /**
     * y 0 draws the intro/hint sequence; a nonzero y draws the lineup for team y, and is forced to
     * 2 during the second step window.
     */
    private static void drawScreen(int y) {
        if (y != 0) {
            drawTitleBar(104, false);
            // The grey band appears in two step windows, roughly one per team pass of the lineup.
            if ((AppState.step > 5 && AppState.step < 172) || (AppState.step > 192 && AppState.step < 358)) {
                DataUtils.graphics.setClip(0, 0, 176, 208);
                DataUtils.graphics.clipRect(0, 0, 176, 208);
                DataUtils.graphics.setColor(8355711);
                DataUtils.graphics.fillRect(0, 154, 176, 24);
                DataUtils.graphics.setColor(16777215);
                DataUtils.graphics.drawRect(-1, 154, 178, 23);
            }
            if (AppState.step > 5 && AppState.step < 186) {
                scrollTitle(50, 166, 0, 3, 161);
            }
            // Step 186 lies between the two windows, so the timers restart just before the second
            // team's pass.
            if (AppState.step - 186 == 0) {
                resetTimers();
            }
            if (AppState.step > 192) {
                scrollTitle(50, 166, 0, 3, 161);
            }
        }
        // Outside steps 10..176 a nonzero y is only drawn in 197..361, and then always as team 2.
        if ((AppState.step < 10 || AppState.step > 176) && y != 0) {
            if (AppState.step <= 196 || AppState.step >= 362) {
                return;
            }
            y = 2;
        }
        if (y == 0) {
            // Steps below 20 fall through to the sliding labels and steps 100 and up go to the
            // hint panel, as does the range 20..99 not caught here.
            if (AppState.step < 20 || AppState.step >= 100) {
                if (AppState.step == 100) {
                    resetTimers();
                    return;
                }
                if (AppState.step > 100) {
                    drawStripes(142, 32, 80, 8355711);
                    if (frameTick > 4 && frameTick < 75) {
                        final int elapsed = frameTick - 4;
                        // Frames per hint line: 62/3 = 20 when layoutCode is 235, otherwise 62/4 =
                        // 15.
                        final int lineTicks = 62 / ((DataUtils.layoutCode == 235) ? 3 : 4);
                        DataUtils.graphics.setClip(0, 144, 176, 30);
                        DataUtils.graphics.clipRect(0, 144, 176, 30);
                        DataUtils.graphics.setColor(8355711);
                        DataUtils.graphics.fillRect(0, 154, 176, 30);
                        DataUtils.textY = 147;
                        // the hint scrolls up one line after every lineTicks frames
                        int scroll;
                        // Worked with lineTicks 15: elapsed 30 gives 20%15 = 5 < 9, so scroll = 5
                        // + 9 = 14; elapsed 34 gives 24%15 = 9, so scroll holds at 9 + 9 = 18. The
                        // text thus slides 9 pixels over 9 frames and then rests.
                        if (elapsed <= 10) {
                            scroll = 0;
                        }
                        else if ((elapsed - 10) % lineTicks < 9) {
                            scroll = (elapsed - 10) % lineTicks + (elapsed - 10) / lineTicks * 9;
                        }
                        else {
                            scroll = (elapsed - 10) / lineTicks * 9 + 9;
                        }
                        drawWrappedText(DataUtils.hintText, 50, 147 - scroll, 9, 1, 0, 0, 3);
                        drawPortrait(5, 121);
                    }
                }
                return;
            }
            // Steps 20..99 draw the two button labels over a stripe band.
            drawStripes(80, 53, 50, 8355711);
            if (frameTick > 4) {
                if (AppState.step < 30 && frameTick < 45) {
                    // Each label moves 20 pixels per step; at step 29 they reach x 10 and 166, the
                    // same rest positions used below, so there is no jump.
                    drawText(DataUtils.graphics, DataUtils.buttonLabels[0], 190 - (AppState.step - 20) * 20, 85, 0, 0, 0);
                    drawText(DataUtils.graphics, DataUtils.buttonLabels[1], -14 + (AppState.step - 20) * 20, 117, 0, 2, 0);
                    return;
                }
                if (frameTick < 45) {
                    drawText(DataUtils.graphics, DataUtils.buttonLabels[0], 10, 85, 0, 0, 0);
                    drawText(DataUtils.graphics, DataUtils.buttonLabels[1], 166, 117, 0, 2, 0);
                }
                if (frameTick < 47) {
                    // Only a 36x15 window of buttonImage shows, offset left by layoutMode.
                    DataUtils.graphics.setClip(72, 100, 36, 15);
                    DataUtils.graphics.clipRect(72, 100, 36, 15);
                    DataUtils.graphics.drawImage(DataUtils.buttonImage, 72 - DataUtils.layoutMode, 100, 0);
                    return;
                }
            }
        }
        else {
            DataUtils.graphics.setClip(0, 0, 176, 208);
            DataUtils.graphics.clipRect(0, 0, 176, 208);
            drawTexturedRect(8, 33, 160, 92);
            // Local step n3 counts 12-step slots: 0..11 shows the team label, 12..23 the info
            // line, 24..35 the first player, then one slot per later player.
            final int n3 = (y == 1) ? AppState.step - 10 : AppState.step - 196;
            if (n3 >= 0 && n3 < 12) {
                drawText(DataUtils.graphics, DataUtils.buttonLabels[y - 1], 70, 159 + DataUtils.cellSizes[1], 1, 0, 0);
            }
            if (n3 >= 12 && n3 < 24) {
                drawText(DataUtils.graphics, new StringBuffer().append(DataUtils.labels[103]).append(": ")
                        .append(DataUtils.infoLines[y - 1]).toString(), 70, 159 + DataUtils.cellSizes[1], 1, 0, 0);
            }
            DataUtils.graphics.setClip(0, 0, 176, 208);
            DataUtils.graphics.clipRect(0, 0, 176, 208);
            DataUtils.graphics.setColor(16777215);
            DataUtils.graphics.drawRect(62, 97, 52, 28);
            DataUtils.graphics.drawArc(62, 7, 52, 52, 180, 180);
            drawMarker(88, 115, 0, AppState.step >= 34 && AppState.step < 46 || (AppState.step < 236 && AppState.step > 218));
            if (n3 >= 24 && n3 < 36) {
                // cardData holds 160 bytes per team and 10 per player; byte 7 of each player picks
                // a label starting at 105. For team 2, player 3 it reads index 160 + 30 + 7 = 197.
                drawText(DataUtils.graphics, new StringBuffer().append(DataUtils.labels[105 + DataUtils.cardData[(y - 1) * 160 + 7]]).append("  ")
                        .append(DataUtils.itemDescriptions[y - 1][0]).toString(), 70, 159 + DataUtils.cellSizes[1], 1, 0, 0);
            }
            for (int n17 = 1; n17 < 11; ++n17) {
                final Character character = AppState.teams[y - 1].players[n17];
                int n2;
                // The y position used depends on the player's mode: homeY - 6 for mode 3, lineY
                // for mode 2, otherwise startY.
                if (character.mode == 3) {
                    n2 = character.homeY - 6;
                }
                else if (character.mode == 2) {
                    n2 = character.lineY;
                }
                else {
                    n2 = character.startY;
                }
                // scale pitch coordinates down to the minimap
                final int n19 = (n2 << 5) * 92 / 1056;
                // An xPos of 21 gives 672*160/672 = 160, the full minimap width; the marker x is
                // n20 + 87.
                final int n20 = (character.xPos << 5) * 160 / 672;
                // The player whose slot is active blinks for the first 6 steps of each 12, and
                // drawMarker adds a second blink on even steps.
                drawMarker(n20 - 1 + 80 + 8, 92 - (n19 + 15 + 46) + 33, character.mode, (n3 - 24) / 12 == n17 && ((y == 1) ? (AppState.step % 12 < 6) : ((AppState.step - 186) % 12 < 6)));
                if ((n3 - 24) / 12 == n17) {
                    drawText(DataUtils.graphics, new StringBuffer().append(DataUtils.labels[105 + DataUtils.cardData[(y - 1) * 160 + n17 * 10 + 7]]).append("  ")
                            .append(DataUtils.itemDescriptions[y - 1][n17]).toString(), 70, 159 + DataUtils.cellSizes[1], 1, 0, 0);
                }
            }
            // The icon and portrait appear only when phase is above 101 and before local step 156.
            if (AppState.phase - 101 > 0 && n3 < 156) {
                drawSpriteIcon(y - 1, 50, 159);
                DataUtils.graphics.setClip(50, 159, 14, 11);
                DataUtils.graphics.clipRect(50, 159, 14, 11);
                DataUtils.graphics.setColor(0);
                DataUtils.graphics.drawRect(50, 159, 13, 10);
                drawPortrait(5, 129);
            }
        }
    }

    /**
     * Draws a 4x4 square coloured by mode: 0 and 1 share one colour, 2 has another, anything else
     * a third. When b holds, the square is redrawn in a highlight colour on even steps.
     */
    private static void drawMarker(final int n, final int n2, final int n3, final boolean b) {
        DataUtils.graphics.setClip(n - 2, n2, 10, 10);
        DataUtils.graphics.clipRect(n - 2, n2, 10, 10);
        if (n3 != 0 && n3 != 1) {
            if (n3 == 2) {
                DataUtils.graphics.setColor(3645659);
                DataUtils.graphics.fillRect(n - 2, n2, 4, 4);
                if (b & AppState.step % 2 == 0) {
                    DataUtils.graphics.setColor(16768904);
                    DataUtils.graphics.fillRect(n - 2, n2, 4, 4);
                }
            }
            else {
                DataUtils.graphics.setColor(13381181);
                DataUtils.graphics.fillRect(n - 2, n2, 4, 4);
                if (b & AppState.step % 2 == 0) {
                    DataUtils.graphics.setColor(16768904);
                    DataUtils.graphics.fillRect(n - 2, n2, 4, 4);
                }
            }
        }
        else {
            DataUtils.graphics.setColor(48177);
            DataUtils.graphics.fillRect(n - 2, n2, 4, 4);
            if (b & AppState.step % 2 == 0) {
                DataUtils.graphics.setColor(16768904);
                DataUtils.graphics.fillRect(n - 2, n2, 4, 4);
            }
        }
    }

    /**
     * Letters map to 0..25 whatever their case and digits to 26..35; every other character returns
     * -1 and is handled by the callers' punctuation and accent tables.
     */
    private static int charToGlyph(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 26;
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a';
        }
        return -1;
    }

    /**
     * Adds up advances using the same rules as drawText's loop, so the two must change together. A
     * lowercase accented letter is found by subtracting 32, which in Latin-1 maps à (0xE0) to À
     * (0xC0).
     */
    private static int measureText(final String s, final int n) {
        int n2 = 0;
        for (int length = s.length(), i = 0; i < length; ++i) {
            final char char1 = s.charAt(i);
            final int charToGlyph = charToGlyph(char1);
            if (charToGlyph != -1) {
                n2 += DataUtils.bankData[n][charToGlyph] + DataUtils.glyphSpacing[n];
            }
            else {
                final int index = ":.-',%#?¿/!¡@*".indexOf(char1);
                if (index == -1) {
                    int index2;
                    if ((index2 = "ÄÖÜÁÀÉÈÍÌÓÒÚÙÂÃÊÕÔÇÑ".indexOf(char1)) == -1) {
                        index2 = "ÄÖÜÁÀÉÈÍÌÓÒÚÙÂÃÊÕÔÇÑ".indexOf(char1 - ' ');
                    }
                    if (index2 == -1) {
                        n2 += DataUtils.spaceWidth[n];
                    }
                    else {
                        // The width used is that of the base letter, so an accent never changes
                        // the advance.
                        n2 += DataUtils.bankData[n][DataUtils.accentCodes[index2] - 65] + DataUtils.glyphSpacing[n];
                    }
                }
                else {
                    n2 += DataUtils.bankData[n][36 + index] + 1;
                }
            }
        }
        return n2;
    }

    /**
     * n3 picks the font, n4 the alignment (1 centre, 2 right, else left) and n5 the colour
     * variant. The method returns the measured width, or 0 for null. Example: width 40, centred at
     * x 88, starts at 68.
     */
    private static int drawText(final Graphics graphics, final String s, int n, final int n2, final int n3, final int n4, final int n5) {
        if (s == null) {
            return 0;
        }
        final int measureText = measureText(s, n3);
        switch (n4) {
            case 1: {
                n -= measureText >> 1;
                break;
            }
            case 2: {
                n -= measureText;
                break;
            }
        }
        int n6 = n;
        // compactMode clips to a fixed 81-pixel column at x 98. Otherwise the clip is the text box
        // plus 20 pixels, except on screen 113 in the bonus cases, where the caller's clip is left
        // as set.
        if (compactMode) {
            graphics.setClip(98, n2, 81, DataUtils.cellSizes[n3]);
            graphics.clipRect(98, n2, 81, DataUtils.cellSizes[n3]);
        }
        else if (DataUtils.screenState != 113 || (gameType != 1 || bonusStep != 7) && (gameType != 2 || bonusStep == 0) || bigBoard && clipLevel == 0) {
            graphics.setClip(n6, n2, measureText + 20, DataUtils.cellSizes[n3]);
            graphics.clipRect(n6, n2, measureText + 20, DataUtils.cellSizes[n3]);
        }
        final int length = s.length();
        final DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
        for (int n7 = 0; n7 < length; ++n7) {
            final char char1 = s.charAt(n7);
            final int charToGlyph = charToGlyph(char1);
            if (charToGlyph != -1) {
                if (n3 == 0) {
                    // Pixel data is read as ARGB 8888, with glyphSize[0] as both the scan length
                    // and the width.
                    directGraphics.drawPixels(DataUtils.levelData[charToGlyph][n5], true, 0, DataUtils.glyphSize[0], n6, n2, DataUtils.glyphSize[0], DataUtils.cellSizes[n3], 0, 8888);
                }
                else {
                    // The strip is shifted up by glyph times row height (anchor 20 is TOP|LEFT),
                    // so only this glyph's row falls inside the one-row clip.
                    graphics.drawImage(DataUtils.buttonImages[n5], n6, n2 - charToGlyph * DataUtils.cellSizes[n3], 20);
                }
                n6 += DataUtils.bankData[n3][charToGlyph] + DataUtils.glyphSpacing[n3];
            }
            else {
                final int index = ":.-',%#?¿/!¡@*".indexOf(char1);
                if (index == -1) {
                    int n8;
                    if ((n8 = "ÄÖÜÁÀÉÈÍÌÓÒÚÙÂÃÊÕÔÇÑ".indexOf(char1)) == -1) {
                        n8 = "ÄÖÜÁÀÉÈÍÌÓÒÚÙÂÃÊÕÔÇÑ".indexOf(char1 - ' ');
                    }
                    if (n8 == -1) {
                        n6 += DataUtils.spaceWidth[n3];
                    }
                    else {
                        // accented letter: draw the base letter, then the accent above or below it
                        final int n9 = DataUtils.accentCodes[n8] - 65;
                        if (n3 == 0) {
                            directGraphics.drawPixels(DataUtils.levelData[n9][n5], true, 0, DataUtils.glyphSize[0], n6, n2, DataUtils.glyphSize[0], DataUtils.cellSizes[n3], 0, 8888);
                        }
                        else {
                            graphics.drawImage(DataUtils.buttonImages[n5], n6, n2 - n9 * DataUtils.cellSizes[n3], 20);
                        }
                        int n10 = 0;
                        int n11;
                        if (DataUtils.accentFlags[n8]) {
                            // For font 0 with base glyph 8 the accent shifts one pixel left, and
                            // its clip widens to that glyph's width plus 2.
                            n10 = (n3 == 0 && n9 == 8) ? 1 : 0;
                            graphics.setClip(DataUtils.compactMode ? 98 : n6 - n10, n2 - DataUtils.accentHeights[n3],
                                    DataUtils.compactMode ? 81 : n10 != 0 ? DataUtils.bankData[n3][n9] + 2 : DataUtils.accentWidths[n3], DataUtils.accentHeights[n3]);
                            graphics.clipRect(DataUtils.compactMode ? 98 : n6 - n10, n2 - DataUtils.accentHeights[n3],
                                    DataUtils.compactMode ? 81 : n10 != 0 ? DataUtils.bankData[n3][n9] + 2 : DataUtils.accentWidths[n3], DataUtils.accentHeights[n3]);
                            n11 = n2 - DataUtils.accentHeights[n3];
                        }
                        else {
                            graphics.setClip(DataUtils.compactMode ? 98 : n6, n2 + DataUtils.cellSizes[n3], DataUtils.compactMode ? 81 : DataUtils.accentWidths[n3], DataUtils.accentHeights[n3]);
                            graphics.clipRect(DataUtils.compactMode ? 98 : n6, n2 + DataUtils.cellSizes[n3], DataUtils.compactMode ? 81 : DataUtils.accentWidths[n3], DataUtils.accentHeights[n3]);
                            n11 = n2 + DataUtils.cellSizes[n3];
                        }
                        if (n3 == 0) {
                            directGraphics.drawPixels(DataUtils.altBuffers[DataUtils.accentOffsets[n8]][n5], true, 0, DataUtils.outlineSize[0], n6 - n10, n11, DataUtils.outlineSize[0], DataUtils.accentHeights[n3], 0, 8888);
                        }
                        else {
                            graphics.drawImage(DataUtils.accentImages[n5], n6 - n10, n11 - DataUtils.accentHeights[n3] * DataUtils.accentOffsets[n8], 20);
                        }
                        // The clip is restored to a text row starting at the current letter, since
                        // the accent band lies outside the row.
                        graphics.setClip(DataUtils.compactMode ? 98 : n6, n2, DataUtils.compactMode ? 81 : (measureText + 20), DataUtils.cellSizes[n3]);
                        graphics.clipRect(DataUtils.compactMode ? 98 : n6, n2, DataUtils.compactMode ? 81 : (measureText + 20), DataUtils.cellSizes[n3]);
                        n6 += DataUtils.bankData[n3][n9] + DataUtils.glyphSpacing[n3];
                    }
                }
                else {
                    if (n3 == 0) {
                        directGraphics.drawPixels(DataUtils.levelData[36 + index][n5], true, 0, DataUtils.glyphSize[0], n6, n2, DataUtils.glyphSize[0], DataUtils.cellSizes[n3], 0, 8888);
                    }
                    else {
                        graphics.drawImage(DataUtils.buttonImages[n5], n6, n2 - (36 + index) * DataUtils.cellSizes[n3], 20);
                    }
                    n6 += DataUtils.bankData[n3][36 + index] + 1;
                }
            }
        }
        // Leaves the full-screen clip in place for the next caller.
        graphics.setClip(0, 0, 176, 208);
        graphics.clipRect(0, 0, 176, 208);
        return measureText;
    }

    // lines are separated by '^'
    private static int countLines(final String s) {
        // Counts '^' separators. Matches at index 0 are not counted, and the search restarts two
        // characters on, so "^^" counts once while "A^B^C" gives 3.
        int i = 1;
        int n2 = -1;
        while ((n2 = s.indexOf('^', n2 + 2)) > 0) {
            i++;
        }
        return i;
    }

    private static void drawNameEntry() {
        // Title label 45 before pendingTransition reaches 2, 46 after.
        drawTitleBar(pendingTransition < 2 ? 45 : 46, false);
        // blinkTimer runs 0..15, so the prompt is hidden for one frame in every 16.
        if (blinkTimer != 0) {
            drawText(DataUtils.graphics, DataUtils.labels[148], 88, 12, 1, 1, 1);
        }
        ++blinkTimer;
        if (blinkTimer > 15) {
            blinkTimer = 0;
        }
        final String s = DataUtils.labels[AppState.titleIndex];
        // Panel height is 10 per line plus 5; two lines give 25, so the stripes start at y 160 and
        // the text at 165.
        final int n = countLines(s) * 10 + 5;
        if (frameTick < 44) {
            drawStripes(163 - n + 22, n, 50, 8355711);
            if (frameTick >= 44) {
                frameTick = 43;
            }
        }
        drawWrappedText(DataUtils.labels[AppState.titleIndex], 50, 168 - n + 22, 10, 1, 0, 0, -1);
        drawPortrait(5, 138 - n + 22);
    }

    private static void drawTitleBar(final int y, final boolean b) {
        DataUtils.graphics.setClip(0, 0, 176, 208);
        DataUtils.graphics.clipRect(0, 0, 176, 208);
        DataUtils.graphics.setColor(0);
        DataUtils.graphics.fillRect(0, 0, 176, 24);
        // The bottom band is 24 pixels tall when b holds and 13 otherwise; the title label sits
        // inside it at y 198.
        DataUtils.graphics.fillRect(0, 208 - (b ? 24 : 13), 176, b ? 24 : 13);
        if (y != -1) {
            drawText(DataUtils.graphics, DataUtils.labels[y], 8, 198, 1, 0, 0);
        }
    }

    private static void updateTopBar() {
        // Phases 101 and 103 get the tall bottom band, 102 the short one, and any other phase
        // draws nothing.
        if (AppState.phase == 101 || AppState.phase == 103) {
            drawTitleBar(-1, true);
        }
        else if (AppState.phase == 102) {
            drawTitleBar(-1, false);
        }
    }

    private static void drawVolumeBar() {
        // Shown only in phase 0 outside menu state 99 or in autoplay, with no pending world work,
        // a ready animation and a non-empty range; the last check also guards the divisions below.
        DataUtils.barVisible = ((AppState.phase == 0 && DataUtils.menuState != 99) || AppState.autoPlay) && (Character.scene == null || Character.scene.world.pendingCount == 0) && Character.anim != null && Character.anim.isReady() && Character.rangeMin != Character.rangeMax;

        if (!DataUtils.barVisible) {
            return;
        }

        // 875520 = 45 * 19456, and the start uses -9728 = -19456/2, so the fill covers a
        // 19456-unit span of the range. For a range of -19456..19456 it is 22 pixels wide,
        // starting 11 pixels in.
        int minWidth = 875520 / (Character.rangeMax - Character.rangeMin);

        int CurrentX = DataUtils.accentColor + (-9728 - Character.rangeMin) * 45 / (Character.rangeMax - Character.rangeMin);
        // Both clamps trim the fill to the 45-pixel bar; the left clamp shortens the width by the
        // amount cut off.
        if (CurrentX + minWidth > DataUtils.accentColor + 45) {
            minWidth = DataUtils.accentColor + 45 - CurrentX;
        }
        if (CurrentX < DataUtils.accentColor) {
            minWidth = CurrentX + minWidth - DataUtils.accentColor;
            CurrentX = DataUtils.accentColor;
        }
        DataUtils.graphics.setClip(DataUtils.accentColor - 1, DataUtils.barTop - 2, 60, 7);
        DataUtils.graphics.clipRect(DataUtils.accentColor - 1, DataUtils.barTop - 2, 60, 7);
        DataUtils.graphics.setColor(0);
        DataUtils.graphics.fillRect(DataUtils.accentColor, DataUtils.barTop - 1, 45, 5); //画个黑底进度条
        DataUtils.graphics.setColor(16777215);
        DataUtils.graphics.drawRect(DataUtils.accentColor - 1, DataUtils.barTop - 2, 46, 6); //画个白色进度条边框

        // Draws a 15x6 region of barImage to the right of the bar by offsetting the sheet under a
        // clip.
        DataUtils.graphics.setClip(DataUtils.accentColor + 46 + 8, DataUtils.barTop - 2, 15, 6);
        DataUtils.graphics.clipRect(DataUtils.accentColor + 46 + 8, DataUtils.barTop - 2, 15, 6);
        DataUtils.graphics.drawImage(DataUtils.barImage, DataUtils.accentColor + 1 + 8, DataUtils.barTop - 31, 0);

        DataUtils.graphics.setClip(0, 0, 176, 208);
        DataUtils.graphics.clipRect(0, 0, 176, 208);
        DataUtils.graphics.setColor(16754250);
        DataUtils.graphics.fillRect(CurrentX, DataUtils.barTop - 1, minWidth, 5);//y+1, 画进度条 宽度有变化

        // the marker swings back and forth across the bar
        if (Character.actionState != 3 && (Character.anim == null || Character.anim.animType != 4) || (AppState.phase != 0
            && AppState.gameSubState != 8)) {
            // The marker moves by the animation's speed each frame and turns around at either end
            // of the bar.
            DataUtils.rightMarker += DataUtils.sliderDirection ? Character.anim.speed : (-Character.anim.speed);
            if (DataUtils.rightMarker >= DataUtils.accentColor + 45) {
                DataUtils.rightMarker = DataUtils.accentColor + 45;
                DataUtils.sliderDirection = false;
            } else if (DataUtils.rightMarker <= DataUtils.accentColor) {
                DataUtils.rightMarker = DataUtils.accentColor;
                DataUtils.sliderDirection = true;
            }
        }

        DataUtils.graphics.setClip(DataUtils.rightMarker - 3, DataUtils.barTop - 2, 7, 7);
        DataUtils.graphics.clipRect(DataUtils.rightMarker - 3, DataUtils.barTop - 2, 7, 7);
        // The marker is a 7x7 region of barImage, selected by offset and clip.
        DataUtils.graphics.drawImage(DataUtils.barImage, DataUtils.rightMarker - 3 - 61, DataUtils.barTop - 2 - 23, 0);
    }

    // true while replay recording is off
    private static boolean canSend() {
        if (DataUtils.gameMode3 == 4 && (AppState.phase == 0 || AppState.gameSubState == 9 || AppState.phase == 1 && AppState.gameSubState == 0 && AppState.step <= 14)) {
            return false;
        }
        return true;
    }

    /**
     * Starts a packet: slot 0 is reserved for the length, and slots 1 and 2 hold the camera
     * position that playback passes to drawViewport.
     */
    private static void resetBuffer() {
        if (canSend()) return;
        packetLength = 3;
        packetBuffer[1] = (short) DataUtils.cameraX;
        packetBuffer[2] = (short) DataUtils.cameraY;
    }

    /**
     * Each event takes 4 shorts. n4 shares the first short with n shifted by 8 and is read back
     * with & 0xFF, so it must fit in 0..255. The flags b and b2 ride in the low bit of n2 and n3,
     * so those coordinates must fit in 15 bits. Example: n 5 and n4 3 store 1283.
     */
    public static void queueEvent(final int n, final int n2, final int n3, final boolean b, final boolean b2, final int i, final int n4) {
        if (canSend()) return;

        packetBuffer[packetLength++] = (short) ((n << 8) + n4);
        packetBuffer[packetLength++] = (short) ((n2 << 1) + (b ? 1 : 0));
        packetBuffer[packetLength++] = (short) ((n3 << 1) + (b2 ? 1 : 0));
        packetBuffer[packetLength++] = (short) i;
    }

    private static void commitPacket() {
        if (canSend()) {
            return;
        }
        int n;
        // Free space is head - tail when the tail has wrapped behind the head; otherwise it is
        // 2580 - tail + head, which is all 2580 before the first commit.
        if (ringHead >= ringTail && ringFilled) {
            n = ringHead - ringTail;
        }
        else {
            n = 2580 - ringTail + ringHead;
        }
        // Reserves the trailing slot that holds the length a second time.
        ++packetLength;
        // drop the oldest packets until the new one fits
        while (n <= packetLength) {
            n += ringBuffer[ringHead];
            ringHead += ringBuffer[ringHead];
            if (ringHead >= 2580) {
                ringHead -= 2580;
            }
        }
        // the length is stored at both ends so the buffer can be walked either way
        packetBuffer[0] = (short) packetLength;
        packetBuffer[packetLength - 1] = (short) packetLength;
        // Example of the wrap: tail 2570 and length 15 copy 10 shorts to the end and 5 to the
        // start, leaving the tail at 5.
        if (ringTail + packetLength < 2580) {
            System.arraycopy(packetBuffer, 0, ringBuffer, ringTail, packetLength);
            ringTail += packetLength;
        }
        else {
            final int n2 = 2580 - ringTail;
            System.arraycopy(packetBuffer, 0, ringBuffer, ringTail, n2);
            System.arraycopy(packetBuffer, n2, ringBuffer, 0, packetLength - n2);
            ringTail = packetLength - n2;
        }
        ringFilled = true;
    }

    /**
     * Active only while key 68 is held or pressed, or in confirmMode. Returns true only when
     * forward playback reaches the tail; in every other case it redraws the current packet and
     * returns false.
     */
    private static boolean pollPackets() {
        try {
            if (!DataUtils.confirmMode && !isKeyJustPressed(68) && !isKeyDown(68)) {
                return false;
            }
            if (DataUtils.confirmMode) {
                // In confirmMode each call busy-waits 80 ms and advances one packet, which sets
                // the playback speed.
                final long until = System.currentTimeMillis() + 80L;
                while (System.currentTimeMillis() < until) {}
            }
            if (!DataUtils.confirmMode && (isKeyJustPressed(4) || isKeyDown(4)) || DataUtils.confirmMode) {
                // step forward
                if (ringOffset == ringTail) {
                    return true;
                }
                // The leading length slot tells how many shorts to copy forward.
                packetLength = ringBuffer[ringOffset];
                ++replayDepth;
                if (ringOffset + packetLength < 2580) {
                    System.arraycopy(ringBuffer, ringOffset, packetBuffer, 0, packetLength);
                }
                else {
                    final int n2 = 2580 - ringOffset;
                    System.arraycopy(ringBuffer, ringOffset, packetBuffer, 0, n2);
                    System.arraycopy(ringBuffer, 0, packetBuffer, n2, packetLength - n2);
                }
                ringOffset += packetLength;
                if (ringOffset >= 2580) {
                    ringOffset -= 2580;
                }
            }
            else if (!DataUtils.confirmMode && (isKeyJustPressed(64) || isKeyDown(64))) {
                // step back
                if (ringOffset == ringHead) {
                    return false;
                }
                // replayDepth stops stepping back past the first packet played in this session,
                // even if older packets remain.
                if (replayDepth <= 0) {
                    return false;
                }
                --replayDepth;
                int n3;
                if ((n3 = ringOffset - 1) < 0) {
                    n3 += 2580;
                }
                // The trailing length slot just before the cursor gives the size of the previous
                // packet; this is why commitPacket writes the length twice.
                packetLength = ringBuffer[n3];
                if (ringOffset - packetLength >= 0) {
                    System.arraycopy(ringBuffer, ringOffset - packetLength, packetBuffer, 0, packetLength);
                }
                else {
                    // When the previous packet wraps, its tail sits at the start of the ring and
                    // its head at the end, so the two parts are copied in reverse order.
                    System.arraycopy(ringBuffer, 0, packetBuffer, packetLength - ringOffset, ringOffset);
                    System.arraycopy(ringBuffer, 2580 - (packetLength - ringOffset), packetBuffer, 0, packetLength - ringOffset);
                }
                ringOffset -= packetLength;
                if (ringOffset < 0) {
                    ringOffset += 2580;
                }
            }
            drawViewport(packetBuffer[1], packetBuffer[2]);
            // Stops before the trailing length slot; each 4-short group decodes as queueEvent
            // packed it.
            for (int n4 = 3; n4 < packetLength - 1; n4 += 4) {
                final int n5 = packetBuffer[n4] >> 8;
                final int n6 = packetBuffer[n4] & 0xFF;
                final int n7 = packetBuffer[n4 + 1] >> 1;
                final int n8 = packetBuffer[n4 + 2] >> 1;
                final boolean h = (packetBuffer[n4 + 1] & 0x1) == 0x1;
                final boolean h2 = (packetBuffer[n4 + 2] & 0x1) == 0x1;
                final short n9 = packetBuffer[n4 + 3];
                SpriteFrame.frames[n5].paint(DataUtils.graphics, n7, n8, h, h2, n9, n6);
            }
        }
        catch (Exception ex) {}
        return false;
    }

}
