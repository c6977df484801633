/*
 * Loads sprite data from a stream and draws animation frames in one of two ways: by cutting
 * rectangles out of shared images, or by decoding run-length pixel bytes through colour palettes
 * into a shared buffer. load must run before paint. For frame type 346 it reads a separate table
 * resource; other types read part rectangles and per-frame part lists. Both then read animation
 * sequences. The images, colorRows, rowCache, pixelBuffer and polygon arrays are static, so images
 * and the colour table are loaded once and shared by every instance.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteFrame {
    public static SpriteFrame[] frames;
    /**
     * Nine slots indexed by frameType - 341, filled lazily in load.
     */
    public static Image[] images;

    private int frameType;
    private int imageIndex;
    /**
     * Four bytes per part: source x, y, width and height in the image, read back masked with 0xFF,
     * so 0..255.
     */
    private byte[] parts;
    /**
     * Per frame, groups of four shorts: part index, transform bits (bit 0 horizontal, bit 1
     * vertical flip), x offset and y offset.
     */
    private short[][] frameParts;
    /**
     * Four bytes per frame: unsigned width and height, then signed x and y offsets.
     */
    private byte[] bounds;

    // used only when frameType is 346
    private byte[] pixelData;
    /**
     * Start index of each frame's run-length data in pixelData.
     */
    private int[] pixelOffsets;
    /**
     * Per-frame start in extraData, or -1 for no overlay; filled only from resource 312.
     */
    private short[] extraOffsets;
    private byte[] extraData;

    /**
     * Flat list of frame numbers; animation i uses frameCounts[i] entries starting at
     * frameStarts[i].
     */
    public short[] frameIndices;
    public short[] frameStarts;
    public byte[] frameCounts;

    public int mode; // 1 enables the 5x5 overlay in paintFrame
    /**
     * Each run byte keeps a palette index in its low bitShift bits and a run length minus one
     * above them. With bitShift 5, bitMask is 31, and byte 71 gives colour 7 repeated 3 times.
     */
    private static int bitShift;
    private static int bitMask;
    public static short[][] colorRows;
    /**
     * Up to 50 palettes of 32 colours built by buildRow; paintFrame picks one by animIdx.
     */
    private static short[][] rowCache;
    /**
     * A decoded frame, including any overlay, must fit in 1280 pixels.
     */
    private static short[] pixelBuffer;
    static int[] polyX;
    static int[] polyY;

    static {
        images = new Image[9];
        rowCache = new short[50][32];
        pixelBuffer = new short[1280];
        polyX = new int[3];
        polyY = new int[3];
    }

    public final void load(DataInputStream is) throws Exception {
        frameType = is.readUnsignedShort();
        imageIndex = frameType - 341;

        // The first type-346 instance loads resource 330 and builds the palettes; later ones load
        // 312, which also carries overlay data.
        if (frameType == 346) {
            if (colorRows == null) {
                loadTable(DataUtils.resourcePaths[330]);
                initTables();
            } else {
                loadTable(DataUtils.resourcePaths[312]);
            }
        } else {
            // Types 345 and 343 create no image here; other types create theirs once and share it.
            if (frameType != 345 && frameType != 343 && images[imageIndex] == null) {
                images[imageIndex] = Image.createImage("/" + DataUtils.resourcePaths[frameType]);
            }

            int partCount = is.readUnsignedShort();
            parts = new byte[partCount * 4];
            for (int i = 0; i < partCount; i++) {
                // Each value is read as a short but only its low 8 bits are stored.
                parts[i * 4] = (byte) is.readUnsignedShort();
                parts[i * 4 + 1] = (byte) is.readUnsignedShort();
                parts[i * 4 + 2] = (byte) is.readUnsignedByte();
                parts[i * 4 + 3] = (byte) is.readUnsignedByte();
            }

            int frameCount = is.readUnsignedShort();
            frameParts = new short[frameCount][];
            for (int i = 0; i < frameCount; i++) {
                is.skipBytes(2);
                int partsPerFrame = is.readUnsignedByte();
                frameParts[i] = new short[partsPerFrame * 4];
                for (int j = 0; j < partsPerFrame * 4; j++) {
                    frameParts[i][j] = (short) is.readUnsignedShort();
                }
            }
        }

        // The total count sizes the flat index array, so the sequences below must not sum to more
        // than it.
        frameIndices = new short[is.readUnsignedShort()];
        int animCount = is.readUnsignedShort();
        frameStarts = new short[animCount];
        frameCounts = new byte[animCount];
        int offset = 0;

        for (int i = 0; i < animCount; i++) {
            is.skipBytes(1);
            int frameCount = is.readUnsignedByte();
            frameCounts[i] = (byte) frameCount;
            frameStarts[i] = (short) offset;
            for (int j = 0; j < frameCount; j++) {
                // Indices are little-endian, unlike the stream's other shorts: bytes 5 then 1 give
                // 261.
                int low = is.readUnsignedByte();
                int high = is.readUnsignedByte();
                frameIndices[offset++] = (short) ((high << 8) + low);
            }
        }
    }

    private void loadTable(String path) throws Exception {
        // path.getClass() is String.class, so the absolute path resolves against the classpath.
        DataInputStream is = new DataInputStream(path.getClass().getResourceAsStream(path));
        is.skipBytes(4);

        bitShift = is.readUnsignedByte();
        bitMask = 0xFF >> (8 - bitShift);

        int pixelDataSize = DataUtils.readPackedInt(is);
        int colorRowsCount = is.readUnsignedByte();
        int colorCols = is.readUnsignedByte();

        // Colours are kept only from the first table; later tables still read past their colour
        // block to stay aligned with the data after it.
        if (colorRows == null) {
            colorRows = new short[colorRowsCount][];
            for (int i = 0; i < colorRowsCount; i++) {
                colorRows[i] = new short[colorCols];
                for (int j = 0; j < colorCols; j++) {
                    int alpha;
                    short color = (short) DataUtils.readColor(is);
                    // A colour whose top nibble is zero is stored as 0.
                    if ((color & 0xF000) != 0) {
                        alpha = color;
                    } else {
                        alpha = 0;
                    }
                    colorRows[i][j] = (short) alpha;
                }
            }
        } else {
            for (int i = 0; i < colorRowsCount; i++) {
                for (int j = 0; j < colorCols; j++) {
                    DataUtils.readColor(is);
                }
            }
        }

        pixelData = new byte[pixelDataSize];
        DataUtils.readBytes(is, pixelData, 0, pixelDataSize);

        // The value from readColor serves as the frame count for the arrays below.
        int frameCount = DataUtils.readColor(is);
        bounds = new byte[frameCount * 4];
        DataUtils.readBytes(is, bounds, 0, frameCount * 4);

        pixelOffsets = new int[frameCount];
        for (int i = 0; i < frameCount; i++) {
            pixelOffsets[i] = DataUtils.readPackedInt(is);
        }

        // A reference comparison, which matches because load passes this same array element.
        if (path == DataUtils.resourcePaths[312]) {
            extraOffsets = new short[frameCount];
            for (int i = 0; i < frameCount; i++) {
                // Signed reads let -1 mark frames without an overlay.
                extraOffsets[i] = is.readShort();
            }
            short extraDataSize = DataUtils.readShortValue(is);
            extraData = new byte[extraDataSize];
            DataUtils.readBytes(is, extraData, 0, extraDataSize);
        }

        is.close();
    }

    private static void initTables() {
        buildRow(0, 19, 0, 0, 0, 0, 0);
        buildRow(1, 19, 4, 4, 4, 4, 0);
        buildRow(2, 6, 6, 6, 6, 6, 6);
        buildRow(3, 22, 22, 22, 22, 22, 22);
        buildRow(4, 21, 21, 21, 21, 21, 21);
        buildRow(5, 20, 20, 20, 20, 20, 20);
    }

    /**
     * Assembles a 32-colour palette from ranges of colorRows: 0-1 from c4, 2-9 from c1, 10-20 from
     * mask (13-17 then replaced by c4, 18-20 by c5), 21-23 from c3, 24-29 from c2 and 30-31 from
     * mask. Negative masks are special: -1 and -3 fill with a fixed colour and leave entry 31 at
     * 0; -2 zeroes the row and copies three ranges.
     */
    public static void buildRow(int rowIdx, int mask, int c1, int c2, int c3, int c4, int c5) {
        if (mask == -1) {
            for (int i = 0; i < 32; i++) {
                rowCache[rowIdx][i] = (short) 0xF000;
            }
            rowCache[rowIdx][31] = 0;
        } else if (mask == -2) {
            for (int i = 0; i < 32; i++) {
                rowCache[rowIdx][i] = 0;
            }
            System.arraycopy(colorRows[c1], 2, rowCache[rowIdx], 2, 8);
            System.arraycopy(colorRows[c3], 21, rowCache[rowIdx], 21, 3);
            System.arraycopy(colorRows[c2], 24, rowCache[rowIdx], 24, 6);
        } else if (mask == -3) {
            for (int i = 0; i < 32; i++) {
                rowCache[rowIdx][i] = (short) 0xF555;
            }
            rowCache[rowIdx][31] = 0;
        } else {
            System.arraycopy(colorRows[c4], 0, rowCache[rowIdx], 0, 2);
            System.arraycopy(colorRows[c1], 2, rowCache[rowIdx], 2, 8);
            System.arraycopy(colorRows[mask], 10, rowCache[rowIdx], 10, 11);
            System.arraycopy(colorRows[c4], 13, rowCache[rowIdx], 13, 5);
            System.arraycopy(colorRows[c5], 18, rowCache[rowIdx], 18, 3);
            System.arraycopy(colorRows[c3], 21, rowCache[rowIdx], 21, 3);
            System.arraycopy(colorRows[c2], 24, rowCache[rowIdx], 24, 6);
            System.arraycopy(colorRows[mask], 30, rowCache[rowIdx], 30, 2);
        }
    }

    /**
     * Both flips yield the single value 180 rather than the two flags ORed; drawClippedImage tests
     * for 180 explicitly.
     */
    public static int flipFlags(boolean flipX, boolean flipY) {
        int flags;
        if (flipX && flipY) {
            flags = 180;
        } else {
            flags = 0 | (flipX ? DirectGraphics.FLIP_HORIZONTAL : 0) | (flipY ? DirectGraphics.FLIP_VERTICAL : 0);
        }
        return flags;
    }

    /**
     * Draws the tw by th region at (tx, ty) of img at (drawX, drawY) by clipping to the target and
     * offsetting the whole image. When flipped, the region sits mirrored in the image, so its
     * distance from the far edge is used: width 64, tx 16, tw 8 gives offsetX = drawX - 40.
     */
    public static void drawClippedImage(Graphics g, Image img, int tx, int ty, int tw, int th, int flags, int drawX, int drawY) {
        // In screen mode 101 the clip is limited vertically to the band between 24 and 184.
        if (AppState.screenMode == 101) {
            int clipY1 = drawY + th;
            int clipY2 = drawY;
            // nothing is drawn outside rows 24..184
            if (clipY2 > 184 || clipY1 < 24) {
                return;
            }
            if (clipY2 < 24) {
                clipY2 = 24;
            } else if (clipY1 > 184) {
                clipY1 = 184;
            }
            g.setClip(drawX, clipY2, tw, clipY1 - clipY2);
            g.clipRect(drawX, clipY2, tw, clipY1 - clipY2);
        } else {
            g.setClip(drawX, drawY, tw, th);
            g.clipRect(drawX, drawY, tw, th);
        }

        int offsetX;
        if ((flags & DirectGraphics.FLIP_HORIZONTAL) != 0 || flags == 180) {
            offsetX = drawX - (img.getWidth() - tx - tw);
        } else {
            offsetX = drawX - tx;
        }

        int offsetY;
        if ((flags & DirectGraphics.FLIP_VERTICAL) != 0 || flags == 180) {
            offsetY = drawY - (img.getHeight() - ty - th);
        } else {
            offsetY = drawY - ty;
        }

        if (flags == 0) {
            // Anchor 20 is TOP | LEFT.
            g.drawImage(img, offsetX, offsetY, 20);
        } else {
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            dg.drawImage(img, offsetX, offsetY, 20, flags);
        }
    }

    /**
     * frameIdx indexes frameParts or bounds; animIdx matters only for type 346, where it selects a
     * palette and bit 0x80 asks for the overlay.
     */
    public final void paint(Graphics g, int x, int y, boolean flipX, boolean flipY, int frameIdx, int animIdx) {
        if (AppState.screenMode == 101) {
            g.setClip(0, 24, 176, 160);
            g.clipRect(0, 24, 176, 160);
        } else {
            g.setClip(0, 0, 176, 208);
            g.clipRect(0, 0, 176, 208);
        }

        if (frameType == 346) {
            paintFrame(x, y, flipX, frameIdx, animIdx);
        } else {
            paintParts(g, x, y, flipX, flipY, frameIdx);
        }
    }

    private void paintParts(Graphics g, int x, int y, boolean flipX, boolean flipY, int frameIdx) {
        Image img = images[imageIndex];
        short[] frame = frameParts[frameIdx];

        for (int i = 0; i < frame.length; i += 4) {
            // Shifting by 2 turns a part number into the index of its four-byte record.
            int partIdx = (frame[i] & 0xFFFF) << 2;
            int transform = frame[i + 1] & 0xFFFF;

            int srcX = parts[partIdx] & 0xFF;
            int srcY = parts[partIdx + 1] & 0xFF;
            int width = parts[partIdx + 2] & 0xFF;
            int height = parts[partIdx + 3] & 0xFF;

            boolean hFlip = (transform & 1) != 0;
            boolean vFlip = (transform & 2) != 0;

            // XOR lets a whole-sprite flip cancel a part's own flip.
            hFlip = flipX ^ hFlip;
            vFlip = flipY ^ vFlip;

            int drawX = x;
            int drawY = y;

            // Offsets mirror around x for a flipped sprite; a part drawn flipped is then moved
            // left by its width. With x 100, offset 10, width 16 and flipX, drawX is 74, spanning
            // 74-89, which mirrors 110-125.
            if (flipX) {
                drawX -= frame[i + 2];
            } else {
                drawX += frame[i + 2];
            }

            if (flipY) {
                drawY -= frame[i + 3];
            } else {
                drawY += frame[i + 3];
            }

            if (hFlip) {
                drawX -= width;
            }

            if (vFlip) {
                drawY -= height;
            }

            int flags = flipFlags(hFlip, vFlip);

            // Parts lying wholly off the 176 by 208 screen are skipped.
            if (drawX + width >= 0 && drawX < 176 && drawY + height >= 0 && drawY < 208) {
                drawClippedImage(g, img, srcX, srcY, width, height, flags, drawX, drawY);
            }
        }
    }

    private void paintFrame(int x, int y, boolean flipX, int frameIdx, int animIdx) {
        boolean hasExtra = (animIdx & 0x80) != 0;
        animIdx &= ~0x80;

        int width = bounds[frameIdx * 4] & 0xFF;
        int height = bounds[frameIdx * 4 + 1] & 0xFF;
        int offsetX = bounds[frameIdx * 4 + 2];
        int offsetY = bounds[frameIdx * 4 + 3];

        // A flipped frame mirrors its left edge to x - offsetX - width.
        int drawX = x + (flipX ? -width - offsetX : offsetX);
        int drawY = y + offsetY;

        if (drawX + width < 0 || drawX >= 176) {
            // not visible
        } else if (drawY + height < 0 || drawY >= 208) {
            // not visible
        } else {
            int bufIdx = 0;
            int remaining = width * height;
            int pixelIdx = pixelOffsets[frameIdx];
            short[] row = rowCache[animIdx];

            // Each row is filled right to left: x2 counts down from width and, on reaching 0,
            // bufIdx moves to the next row. remaining drops by count + 1 per run.
            if (flipX) {
                int x2 = width;
                while (remaining > 0) {
                    int packed = pixelData[pixelIdx++] & 0xFF;
                    int count = packed >> bitShift;
                    remaining = remaining - count - 1;
                    short pixel = row[packed & bitMask];
                    for (; count >= 0; count--) {
                        pixelBuffer[bufIdx + (--x2)] = pixel;
                        if (x2 <= 0) {
                            x2 = width;
                            bufIdx += width;
                        }
                    }
                }
            } else {
                // Runs are written in order and may cross row ends, since the buffer is row-major
                // with stride width.
                while (bufIdx < remaining) {
                    int packed = pixelData[pixelIdx++] & 0xFF;
                    int count = packed >> bitShift;
                    short pixel = row[packed & bitMask];
                    int end = bufIdx + count;
                    while (bufIdx <= end) {
                        pixelBuffer[bufIdx++] = pixel;
                    }
                }
            }

            // The overlay is a 5 by 5 block of palette indices written over the decoded pixels.
            if (mode == 1 && hasExtra && extraOffsets[frameIdx] != -1) {
                int extraIdx = extraOffsets[frameIdx];
                // The first value is the buffer position of the block's top-left corner; the 25
                // indices follow it.
                int extraOffset = DataUtils.readIntAt(extraData, extraIdx);
                extraIdx += 2;

                if (flipX) {
                    // Mirrors the column within its row, then writes leftwards. With width 20 and
                    // offset 43 (column 3), px is 56, which is column 16 of row 2.
                    int px = extraOffset + (width - ((extraOffset % width) << 1) - 1);
                    for (int y2 = 0; y2 < 5; y2++) {
                        for (int x2 = 0; x2 < 5; x2++) {
                            pixelBuffer[px--] = row[extraData[extraIdx++]];
                        }
                        // Undoes the five leftward steps and moves down one row.
                        px += width + 5;
                    }
                } else {
                    for (int y2 = 0; y2 < 5; y2++) {
                        for (int x2 = 0; x2 < 5; x2++) {
                            pixelBuffer[extraOffset++] = row[extraData[extraIdx++]];
                        }
                        extraOffset += width - 5;
                    }
                }
            }

            // Pixels are in 4444 format with transparency enabled and a scan length of width.
            DataUtils.renderer.drawPixels(pixelBuffer, true, 0, width, drawX, drawY, width, height, 0, 4444);
        }
    }

    /**
     * Reuses the static coordinate arrays and forces full alpha by ORing 0xFF000000 into the
     * colour.
     */
    public static void fillTriangle(Graphics g, int x1, int y1, int x2, int y2, int x3, int y3, int color) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        polyX[0] = x1;
        polyX[1] = x2;
        polyX[2] = x3;
        polyY[0] = y1;
        polyY[1] = y2;
        polyY[2] = y3;
        dg.fillPolygon(polyX, 0, polyY, 0, 3, color | 0xFF000000);
    }
}
