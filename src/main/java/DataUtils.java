/*
 * Loads and decodes the game's packed resources in numbered steps, and draws palette-decoded pixel
 * strips. Four stage methods each switch on the shared frame value and do one slice of loading per
 * listed value; other values only collect garbage and pause 200 ms, which spreads the work over
 * many calls. Images come out of one archive read into bufferBytes, and its offset table in
 * cellStates must be loaded before loadImage is used. Run-length images decode into one ARGB array
 * per palette. /o.bin supplies the labels that name resource paths, then the sprite scene and
 * frame definitions.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DataUtils extends FullCanvas implements Runnable
{
    /**
     * Draw widths for each strip, indexed by the last argument of drawFrame; its seven entries
     * pair one to one with getHeight.
     */
    private static final byte[] getWidth = {
        30, 24, 37, 23, 32, 24, 29
    };
    /**
     * True selects the mirrored draw in drawFrame: the strip is drawn to the left of the anchor
     * and again flipped to its right. False centres a single copy on the anchor.
     */
    private static final boolean[] getHeight = {
        false, true, true, true, false, true, true
    };

    /**
     * Performs the loading step chosen by frame. labels is filled by case 3, so case 9 relies on
     * it having run before it reads labels[316] and labels[318]. Any exception is printed and
     * swallowed, so a failed step leaves its fields unset and the next call goes on.
     */
    private static void runStage()
    {
        try
        {
            // Memory is logged only around odd values, the ones that can select real work.
            if((frame & 1) != 0)
                logMemory(frame + " begin: ");
            
            switch(frame)
            {
            // Unlisted values, every even one included, only collect garbage and wait 200 ms.
            default:
                System.gc();
                Thread.sleep(200L);
                break;

            case 1: 
                loadSounds();
                loadFormData();
                break;

            case 3: 
                loadDataFile();
                break;

            case 5: 
                // array.bin is read whole into a local 977-byte buffer, and only table 3
                // (bankData) is decoded from it here.
                byte[] arrayData = new byte[977];
                readResource("/array.bin", arrayData);
                loadTables(arrayData, 3);
                break;

            case 9: 
                // loadGfxData must come first in this step because every loadImage call reads
                // cellStates and bufferBytes.
                loadGfxData();
                int[][] levelFrames;
                int[][] altFrames;

                // The per-palette pixels are cut into frames of glyphSize[0]*cellSizes[0] pixels
                // here and outlineSize[0]*accentHeights[0] pixels on the next line, giving
                // [frame][palette][pixel] arrays.
                levelData = splitFrames(levelFrames = loadFrames(labels[316]), glyphSize[0] * cellSizes[0]);
                altBuffers = splitFrames(altFrames = loadFrames(labels[318]), outlineSize[0] * accentHeights[0]);
                buttonImages[0] = loadImage(14);
                buttonImages[1] = loadImage(15);
                buttonImages[2] = loadImage(16);
                buttonImages[3] = loadImage(17);
                hudImages[0] = loadImage(18);
                hudImages[1] = loadImage(19);
                hudImages[2] = loadImage(20);
                hudImages[3] = loadImage(21);
                break;

            case 11: 
                setPhase(7);
                break;

            case 7: // '\007'
                persistGame(false);
                saveUnlocks(false);
                break;
            }
            if((frame & 1) != 0)
                logMemory(frame + " end: ");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }



    /**
     * Loading steps for the play screen. Each odd frame from 1 to 29 loads one group, and 29
     * prepares the game state and releases the loading buffers. Stage 23 also fills dataBuffer,
     * which loadMenuResources decodes again later.
     */
    private static void loadStageResources()
    {
        try
        {
            if((frame & 1) != 0)
                logMemory(frame + " loadRes begin: ");
            
            switch(frame)
            {
            default:
                System.gc();
                Thread.sleep(200L);
                break;

            case 1: // '\001'
                titleImage = loadImage(12);
                resetOrder();
                break;

            case 9: // '\t'
                pieceImages[0] = loadImage(1);
                pieceImages[1] = loadImage(2);
                lightImage = loadImage(9);
                // labels[310] must be decoded before labels[311]. The first call creates
                // frameImages and fills their top halves, and the second only draws into the
                // bottom halves of those images.
                loadFrames(labels[310]);
                loadFrames(labels[311]);
                break;

            case 25: // '\031'
                animImages = new Image[15];
                for(int i = 0; i < 15; i++)
                    animImages[i] = loadImage(23 + i);

                break;

            case 11: // '\013'
                // Decoding labels[315] fills offsetTable and cellSteps as a side effect; the
                // returned pixels are not kept.
                loadFrames(labels[315]);
                bannerImage2 = loadImage(13);
                backImage = loadImage(3);
                SpriteFrame.images[4] = Image.createImage("/goal_new.png");
                break;

            case 15: // '\017'
                barImage = loadImage(5);
                imgRight = loadImage(11);
                break;

            case 7: // '\007'
                loadDatabase();
                cursorImage = loadImage(22);
                boardImage = Image.createImage(labels[308]);
                break;

            case 17: // '\021'
                panelImage = loadImage(6);
                break;

            case 19: // '\023'
                backgroundImage = loadImage(7);
                break;

            case 21: // '\025'
                cursorImage2 = loadImage(8);
                break;

            case 23: // '\027'
                // Mutable 74x11 and 64x5 images are created and cleared to colour 0, so later
                // drawing through bufferGraphics and barFillGraphics starts from that fill.
                barImage2 = Image.createImage(74, 11);
                bufferGraphics = barImage2.getGraphics();
                bufferGraphics.setClip(0, 0, 74, 11);
                bufferGraphics.clipRect(0, 0, 74, 11);
                bufferGraphics.setColor(0);
                bufferGraphics.fillRect(0, 0, 74, 11);
                barFillImage = Image.createImage(64, 5);
                barFillGraphics = barFillImage.getGraphics();
                barFillGraphics.setColor(0);
                barFillGraphics.fillRect(0, 0, 64, 5);
                // Kept in a field so that loadMenuResources stage 25 can decode the same tables
                // again; table 3 is left to runStage.
                dataBuffer = new byte[977];
                readResource("/array.bin", dataBuffer);
                for(int j = 0; j < 5; j++)
                    if(j != 3)
                        loadTables(dataBuffer, j);

                break;

                case 27: // '\033'
                    gameMode2 = 0;
                    break;
            case 3: // '\003'
                backdrop = loadImage(0);
                digitImages[0] = Image.createImage("/0.png");
                digitImages[1] = Image.createImage("/1.png");
                digitImages[2] = Image.createImage("/2.png");
                digitImages[3] = Image.createImage("/3.png");

                // Blank mutable images whose Graphics are kept in cacheGraphics and backBuffer so
                // later code can draw into them.
                arrowImage = Image.createImage(13, 20);

                cacheGraphics = arrowImage.getGraphics();

                ballImage = Image.createImage(8, 14);
                backBuffer = ballImage.getGraphics();

                break;

            case 5: // '\005'
                // Seven layouts, labels[331] to labels[337], each decoded into per-palette ARGB
                // arrays.
                mapData = new int[7][][];
                mapData[0] = loadFrames(labels[331]);
                mapData[1] = loadFrames(labels[332]);
                mapData[2] = loadFrames(labels[333]);
                mapData[3] = loadFrames(labels[334]);
                mapData[4] = loadFrames(labels[335]);
                mapData[5] = loadFrames(labels[336]);
                mapData[6] = loadFrames(labels[337]);
                break;

            case 13: // '\r'
                cursorImage3 = loadImage(4);
                buttonImage = loadImage(10);
                break;

            case 29: // '\035'
                // Final step: state is reset, sprites and camera are updated, and the phase is set
                // to 9. bannerImage and bufferBytes are then dropped so their memory can be
                // collected, after which loadImage has no archive to copy from.
                autoReturn = false;
                flagRender = true;
                resetState();
                updateSprites();
                updateCamera(false);
                setPhase(9);
                animating2 = false;
                bannerImage = null;
                bufferBytes = null;
                System.gc();
                break;
            }
            if((frame & 1) != 0)
                logMemory(frame + " end: ");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Another step sequence over frame, ending at 43. The odd values listed with no work just
     * break, so they skip the garbage-collection pause that unlisted values take.
     */
    private static void runLateStage()
    {
        try
        {
            if((frame & 1) != 0)
                logMemory(frame + " begin: ");

            switch(frame)
            {
            default:
                System.gc();
                Thread.sleep(200L);
                break;

            case 17: // '\021'
                ringBuffer = new short[2580];
                break;

            case 9: // '\t'
                // coinFlip must be a valid palette index into frameImages, which the decode of
                // labels[310] created.
                mainImage = frameImages[coinFlip];
                break;

            case 1: // '\001'
                stopSound();
                drawCardLabels();
                break;

            case 3: // '\003'
            case 5: // '\005'
            case 7: // '\007'
            case 11: // '\013'
            case 13: // '\r'
            case 15: // '\017'
            case 19: // '\023'
            case 23: // '\027'
            case 25: // '\031'
            case 27: // '\033'
            case 29: // '\035'
            case 31: // '\037'
            case 33: // '!'
            case 35: // '#'
            case 37: // '%'
            case 39: // '\''
            case 41: // ')'
                break;

            case 21: // '\025'
                // Sprites are only rebuilt when gameMode2 is 0 or 3.
                if(gameMode2 == 0 || gameMode2 == 3)
                    buildSprites();
                break;


            case 43: // '+'
                flagRender = false;
                // The current values of sideA and sideB are copied into bonusCount and phase, then
                // written back unchanged through setValue.
                bonusCount = AppState.sideA.value;
                phase = AppState.sideB.value;
                AppState.sideA.setValue(bonusCount);
                AppState.sideB.setValue(phase);
                // Example: lastLevel 1 with pendingTransition 0 switches gameMode2 to 6 and
                // records level 1 as the start level; lastLevel 2 leaves the mode as it is.
                if(lastLevel <= 1 && pendingTransition < 2)
                {
                    gameMode2 = 6;
                    AppState.startLevel = lastLevel;
                }
                setPhase(3);
                break;
            }
            if((frame & 1) != 0)
                logMemory(frame + " end: ");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Shorter step sequence. Odd stages 1 to 23 do nothing, 25 decodes tables 0, 1, 2 and 4 again
     * from dataBuffer, and 27 returns to phase 2 and the screen held in nextScreen. dataBuffer
     * must already hold array.bin, which only loadStageResources stage 23 reads into it.
     */
    private static void loadMenuResources()
    {
        try
        {
            if((frame & 1) != 0)
                logMemory(frame + " loadMenuRes begin: ");

            switch(frame)
            {
            default:
                System.gc();
                Thread.sleep(200L);
                break;

            case 1: // '\001'
            case 3: // '\003'
            case 5: // '\005'
            case 7: // '\007'
            case 9: // '\t'
            case 11: // '\013'
            case 13: // '\r'
            case 15: // '\017'
            case 17: // '\021'
            case 19: // '\023'
            case 21: // '\025'
            case 23: // '\027'
                break;

            case 25: // '\031'
                for(int i = 0; i < 5; i++)
                    if(i != 3)
                        loadTables(dataBuffer, i);

                break;

                case 27: // '\033'
                    gameMode2 = 0;
                    autoReturn = false;
                    setPhase(2);
                    changeScreen(nextScreen);
                    break;
            
            }
            if((frame & 1) != 0)
                logMemory(frame + " end: ");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Reads /gfx.bin into the 70000-byte bufferBytes and builds cellStates from its header: a
     * little-endian count n followed by n little-endian offsets. If the file is shorter than the
     * buffer, readInto stops at end of stream but keeps the bytes it has already read. Read errors
     * are ignored.
     */
    private static void loadGfxData()
    {
        try
        {
            DataInputStream datainputstream;
            // String's class serves only to reach getResourceAsStream, and the leading slash makes
            // the path resolve from the resource root.
            readInto(datainputstream = new DataInputStream("/gfx.bin".getClass().getResourceAsStream("/gfx.bin")), bufferBytes, 0, bufferBytes.length);
            datainputstream.close();
        }
        catch(Exception ignored) { }
        int i = readIntLittle(bufferBytes, 0);
        cellStates = new int[i];
        for(int j = 0; j < i; j++)
            cellStates[j] = readIntLittle(bufferBytes, 4 * j + 4);

    }

    /**
     * Decodes entry i of the archive. Its bytes run from cellStates[i] to cellStates[i+1], counted
     * from the end of the header, so i must be below the offset count minus one. Example: with 40
     * offsets, cellStates[3] = 1200 and cellStates[4] = 1500, 300 bytes are copied from
     * 4*40+4+1200 = 1364. On failure it prints a trace and returns null.
     */
    private static Image loadImage(int i)
    {
        Image image = null;
        try
        {
            byte imageData[] = new byte[cellStates[i + 1] - cellStates[i]];
            System.arraycopy(bufferBytes, 4 * cellStates.length + 4 + cellStates[i], imageData, 0, imageData.length);
            image = Image.createImage(imageData, 0, imageData.length);
            System.gc();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return image;
    }

    /**
     * Draws an ARGB strip of width k and height l at anchor x i and top j, clipped to a box
     * getWidth[i1] wide and 78 high. When getHeight[i1] is set, the strip is drawn ending at i and
     * then flipped horizontally (transform 8192) starting at i; otherwise one copy is centred on
     * i. Example: i1 = 0 gives width 30 with no mirror, so the clip spans i-15 to i+15. graphics
     * and directGraphics must be assigned before this is called.
     */
    private static void drawFrame(int[] pixels, int i, int j, int k, int l, int i1)
    {
        if(getHeight[i1])
        {
            graphics.setClip(i - getWidth[i1], j, getWidth[i1], 78);
            graphics.clipRect(i - getWidth[i1], j, getWidth[i1], 78);
            directGraphics.drawPixels(pixels, true, 0, k, i - getWidth[i1], j, k, l, 0, 8888);
            graphics.setClip(i, j, getWidth[i1], 78);
            graphics.clipRect(i, j, getWidth[i1], 78);
            directGraphics.drawPixels(pixels, true, 0, k, i, j, k, l, 8192, 8888);
        } else
        {
            graphics.setClip(i - (getWidth[i1] >> 1), j, getWidth[i1], 78);
            graphics.clipRect(i - (getWidth[i1] >> 1), j, getWidth[i1], 78);
            directGraphics.drawPixels(pixels, true, 0, k, i - (getWidth[i1] >> 1), j, k, l, 0, 8888);
        }
    }

    // Reads a run-length encoded, palette-indexed image: in each byte the high bits
    // hold the run length and the low bits the palette index.
    private static int[][] loadFrames(String path) throws Exception
    {
        // Header as read: 4 skipped bytes, big-endian width and height, one skipped byte, the
        // index bit count shift, a skipped int, the palette and colour counts, then palCount
        // palettes of colorCount ARGB ints. mask keeps the low shift bits. Example: shift 4 gives
        // mask 15, so byte 0x35 is a run of 3+1 = 4 pixels of index 5.
        DataInputStream in = new DataInputStream(path.getClass().getResourceAsStream(path));
        try {
        in.skipBytes(4);
        int width = in.readUnsignedShort();
        int height = in.readUnsignedShort();
        in.skipBytes(1);
        int shift = in.readUnsignedByte();
        int mask = 255 >> (8 - shift);
        in.readInt();
        int palCount = in.readUnsignedByte();
        int colorCount = in.readUnsignedByte();
        int[][] palettes = new int[palCount][];
        for (int p = 0; p < palCount; p++) {
            palettes[p] = new int[colorCount];
            for (int c = 0; c < colorCount; c++) {
                int color = in.readInt();
                // Any colour with zero alpha becomes 0, so all transparent entries are identical.
                if ((color & 0xFF000000) == 0) color = 0;
                palettes[p][c] = color;
            }
        }
        int x = 0;
        int total = width * height;
        int headerLen = 0;
        // Special handling is chosen by reference comparison, so path must be the very String held
        // in labels; an equal string built elsewhere takes the plain path.
        boolean isGoal = (path == labels[315]);
        
        if (isGoal) {
            // For labels[315], the first two rows form a header whose first 16 indices fill
            // offsetTable, so offsetTable must already have 16 entries. Every later pixel stores
            // in cellSteps the position in offsetTable of its index, with the last match winning
            // and 0 when none matches. Example: if offsetTable[5] holds 9, a pixel of index 9
            // stores 5.
            headerLen = width * 2;
            cellSteps = new short[total - headerLen];
        }
        
        // One full ARGB array per palette, so the same index data yields palCount colour variants.
        // The runs in the data must add up to exactly width*height.
        int[][] out = new int[palCount][total];
        while (x < total) {
            int idxByte = in.readUnsignedByte() & 0xFF;
            int count = (idxByte >> shift) + 1;
            for (int i = 0; i < count; i++) {
                if (isGoal) {
                    if (x < headerLen) {
                        if (x < 16) offsetTable[x] = (short)(idxByte & mask);
                    } else {
                        for (int k = 0; k < 16; k++) {
                            if (offsetTable[k] == (idxByte & mask)) cellSteps[x - headerLen] = (short)k;
                        }
                    }
                }
                for (int p = 0; p < palCount; p++) {
                    out[p][x] = palettes[p][idxByte & mask];
                }
                x++;
            }
        }
        // labels[310] creates one image per palette, width by 2*(height-1), and draws decoded rows
        // 1 to height-1 into its top half; the offset of width skips row 0. labels[311] draws its
        // rows into the bottom half of the same images. Example: with height 40 for both, the
        // images are 78 high, with halves starting at y 0 and y 39.
        if (path == labels[310]) {
            if (frameImages == null) frameImages = new Image[palCount];
            for (int p = 0; p < palCount; p++) {
                if (frameImages[p] == null) frameImages[p] = Image.createImage(width, (height - 1) << 1);
                DirectGraphics dg = DirectUtils.getDirectGraphics(frameImages[p].getGraphics());
                dg.drawPixels(out[p], true, width, width, 0, 0, width, height - 1, 0, 8888);
            }
        } else if (path == labels[311]) {
            for (int p = 0; p < palCount; p++) {
                DirectGraphics dg = DirectUtils.getDirectGraphics(frameImages[p].getGraphics());
                dg.drawPixels(out[p], true, width, width, 0, height - 1, width, height - 1, 0, 8888);
            }
        }
        return out;
        } finally {
            in.close();
        }
    }

    /**
     * Cuts each palette's array into consecutive frames of i pixels and regroups them as
     * [frame][palette][pixel]. The frame count is length / i, so a trailing partial frame is
     * dropped. Example: 1200 pixels with i = 300 give 4 frames starting at 0, 300, 600 and 900.
     * Every palette needs at least the first one's length.
     */
    private static int[][][] splitFrames(int pixels[][], int i)
    {
        int j = 0;
        int k = pixels[0].length / i;
        int l = pixels.length;
        int result[][][] = new int[k][l][i];
        for(int i1 = 0; i1 < k; i1++)
        {
            for(int j1 = 0; j1 < l; j1++)
                System.arraycopy(pixels[j1], j, result[i1][j1], 0, i);

            j += i;
        }

        return result;
    }

    /**
     * Reads /o.bin from one sequential stream: a top-level u16 count whose 4-byte entries are
     * skipped, then the strings, code table, scene and objects. They must be read in this order
     * because each reader starts where the previous one stopped. Any exception ends loading
     * silently and leaves the later sections unloaded.
     */
    private static void loadDataFile()
    {
        try
        {
            DataInputStream datainputstream = new DataInputStream("/o.bin".getClass().getResourceAsStream("/o.bin"));
            int i1 = datainputstream.readUnsignedShort();
            datainputstream.skipBytes(i1 * 4);
            readStrings(datainputstream);
            readCodeTable(datainputstream);
            readScene(datainputstream);
            readObjects(datainputstream);
            datainputstream.close();
        }
        catch(Exception ignored) { }
    }

    /**
     * Like the other sections, this starts with a u16 count and that many 4-byte entries, which
     * are skipped; readUTF strings then fill labels in order.
     */
    private static void readStrings(DataInputStream datainputstream)
        throws Exception
    {
        int i = datainputstream.readUnsignedShort();
        datainputstream.skipBytes(i * 4);
        labels = new String[i];
        for(int j = 0; j < i; j++)
            labels[j] = datainputstream.readUTF();

    }

    /**
     * The int at the start of the entries, read with readInt, is the section length including 12
     * bytes that are skipped. The remaining length minus 12 goes into dataBuffer2. keyA and keyB
     * are set to fixed values whatever the data holds.
     */
    private static void readCodeTable(DataInputStream datainputstream)
        throws Exception
    {
        int i;
        byte offsets[] = new byte[(i = datainputstream.readUnsignedShort()) * 4];
        datainputstream.readFully(offsets);
        datainputstream.skip(12L);
        dataBuffer2 = new byte[readInt(offsets, 0) - 12];
        datainputstream.readFully(dataBuffer2);
        keyA = 0x84f;
        keyB = 0x25f;
    }

    /**
     * Skips the section's entry table and leaves the rest of the section to Sprite.load.
     */
    private static void readScene(DataInputStream datainputstream)
        throws Exception
    {
        int i = datainputstream.readUnsignedShort();
        datainputstream.skipBytes(i * 4);
        Sprite.load(datainputstream);
    }

    /**
     * Reads count SpriteFrame records, each after a skipped 2-byte prefix, and stores each
     * record's index in mode. Then each of the first Sprite.entityCount sprites gets the frame
     * chosen by its entityRole and has its animState applied again. The scene must therefore be
     * read first, and every entityRole must be below count.
     */
    private static void readObjects(DataInputStream datainputstream)
        throws Exception
    {
        int i = datainputstream.readUnsignedShort();
        SpriteFrame.frames = new SpriteFrame[i];
        for(int j = 0; j < i; j++)
        {
            datainputstream.skipBytes(2);
            SpriteFrame.frames[j] = new SpriteFrame();
            SpriteFrame.frames[j].mode = j;
            SpriteFrame.frames[j].load(datainputstream);
        }

        for(int k = 0; k < Sprite.entityCount; k++)
        {
            Sprite.sprites[k].spriteFrame = SpriteFrame.frames[Sprite.sprites[k].entityRole];
            Sprite.sprites[k].applyAnim(Sprite.sprites[k].animState, true);
        }

    }

    // The header lists the start offset of each table after the first.
    private static void loadTables(byte data[], int i)
    {
        // The first short is the number of table offsets N. Table 0 starts right after the
        // 2+2N-byte header, and table i starts that far plus the (i-1)th offset. Example: N = 4
        // with a second offset of 300 puts table 2 at 10 + 300 = 310.
        int k = 2 + readShort(data, 0) * 2;
        if(i != 0)
            k += readShort(data, 2 + (i - 1) * 2);
        
        switch(i)
        {
        default:
            break;

        case 0: 
            // Table 0 holds a count byte, then for each animation a frame-count byte and that many
            // 8-byte records. Counts are signed bytes, so each must stay at or below 127.
            animData = new byte[(int)data[k++]][][];
            for(int j = 0; j < animData.length; j++)
            {
                int i1 = data[k++];
                animData[j] = new byte[i1][];
                for(int l1 = 0; l1 < i1; l1++)
                {
                    animData[j][l1] = new byte[8];
                    System.arraycopy(data, k, animData[j][l1], 0, 8);
                    k += 8;
                }

            }

            break;

        case 1: // '\001'
        case 3: // '\003'
            // Tables 1 and 3 share one format, length-prefixed byte rows, and differ only in the
            // field they fill.
            byte byteTable[][] = new byte[(int)data[k++]][];
            for(int k1 = 0; k1 < byteTable.length; k1++)
            {
                int j1 = data[k++];
                byteTable[k1] = new byte[j1];
                System.arraycopy(data, k, byteTable[k1], 0, j1);
                k += j1;
            }

            if(i == 1)
                boardGrid = byteTable;
            else
                bankData = byteTable;
            break;

        case 2: // '\002'
        case 4: // '\004'
            // Tables 2 and 4 are length-prefixed rows of 2-byte values read with readShort, with
            // the same 127 limit on counts.
            short shortTable[][] = new short[(int)data[k++]][];
            for(int l = 0; l < shortTable.length; l++)
            {
                byte rowLength = data[k++];
                shortTable[l] = new short[rowLength];
                for(int i2 = 0; i2 < rowLength; i2++)
                {
                    shortTable[l][i2] = readShort(data, k);
                    k += 2;
                }

            }

            if(i == 2)
                frameIndexTable = shortTable;
            else
                ratingTable = shortTable;
            break;
        }
    }

    /**
     * Big-endian unsigned 16-bit value from two single-byte reads: bytes 0x12 0x34 give 0x1234.
     */
    static int readUShortBE(DataInputStream datainputstream)
        throws Exception
    {
        return (datainputstream.readByte() & 0xff) << 8 | datainputstream.readByte() & 0xff;
    }

    static short readShortBE(DataInputStream datainputstream)
        throws Exception
    {
        // The high byte stays signed, so bytes 0xFF 0xFE give -2.
        return (short)(datainputstream.readByte() << 8 | datainputstream.readByte() & 0xff);
    }

    static int readIntBE(DataInputStream datainputstream)
        throws Exception
    {
        return (datainputstream.readByte() & 0xff) << 24 | (datainputstream.readByte() & 0xff) << 16 | (datainputstream.readByte() & 0xff) << 8 | datainputstream.readByte() & 0xff;
    }

    /**
     * Fills buffer[i..i+j) one byte at a time and returns the number of bytes read. It returns -1
     * for a null buffer, for a range past the end, or on any read error such as end of stream; in
     * that last case the bytes read before the error stay in buffer.
     */
    static int readInto(DataInputStream datainputstream, byte buffer[], int i, int j)
        throws Exception
    {
        if(buffer == null)
            return -1;
        if(i + j > buffer.length)
            return -1;
        int k = 0;
        try
        {
            do
            {
                if(k >= j)
                    break;
                buffer[i + k] = datainputstream.readByte();
                k++;
            } while(true);
        }
        catch(Exception ignored)
        {
            return -1;
        }
        return k;
    }

    public static int count;
    public static long frameTime = 0L;
    public static long frameCounter = 0L;
    /**
     * Step number that selects the work in all four stage methods.
     */
    public static int frame = 0;
    public static boolean needsRedraw2 = true;
    private static Graphics graphics;
    public static DirectGraphics directGraphics = null;
    private static Image digitImages[] = new Image[4];
    /**
     * Strings from /o.bin. Many are used as resource paths, and loadFrames compares paths against
     * these exact instances.
     */
    public static String labels[];
    private static byte dataBuffer[];
    static int coinFlip;
    public static boolean flagRender;
    /**
     * Offsets of the archive entries, taken from the /gfx.bin header; entry i+1 minus entry i is
     * the size of image i.
     */
    private static int cellStates[];
    /**
     * Holds the whole /gfx.bin archive, cut off at 70000 bytes. loadStageResources stage 29 sets
     * it to null.
     */
    private static byte bufferBytes[] = new byte[70000];
    static int mapData[][][];
    public static int levelData[][][];
    public static int altBuffers[][][];
    public static Image buttonImages[] = new Image[4];
    public static Image hudImages[] = new Image[4];
    /**
     * glyphSize[0] times cellSizes[0] is the frame length used to split levelData.
     */
    public static final int glyphSize[] = {
        11, 390
    };
    public static final int outlineSize[];
    /**
     * For each pixel after the two header rows of labels[315], the position of its index in
     * offsetTable.
     */
    public static short cellSteps[];
    /**
     * Palette indices taken from the first 16 header pixels of labels[315].
     */
    public static short offsetTable[];
    public static byte boardGrid[][];
    private static int cursorHistory[];
    public static int screenState;
    public static int nextScreen;
    private static Image titleImage;
    private static Image bannerImage;
    private static Image cursorImage;
    private static Image barImage;
    private static Image bannerImage2;
    private static Image arrowImage;
    private static Image barImage2;
    private static Image barFillImage;
    private static Image backgroundImage;
    private static Image panelImage;
    private static Image buttonImage;
    private static Image imgRight;
    private static Image cursorImage2;
    private static Image ballImage;
    private static Image backImage;
    private static Image boardImage;
    private static Image backdrop;
    private static Image pieceImages[] = new Image[2];
    private static Image cursorImage3;
    static Graphics bufferGraphics;
    static Graphics barFillGraphics;
    static Graphics cacheGraphics;
    static Graphics backBuffer;
    public static int pendingTransition;
    public static String dataName;
    private static boolean animating2;
    static byte animData[][][];
    public static short frameIndexTable[][];
    public static short ratingTable[][];
    public static boolean autoReturn;
    public static int bonusCount;
    public static int phase;
    public static int seconds;
    public static int lastSeconds;
    public static int slotC;
    private static int keyA;
    private static int keyB;
    /**
     * Body of the /o.bin code-table section, without its 12 header bytes.
     */
    private static byte dataBuffer2[];
    /**
     * One image per palette of labels[310], with the top half drawn from it and the bottom half
     * from labels[311].
     */
    private static Image frameImages[];
    private static Image mainImage;
    private static Image lightImage;
    static Image animImages[];
    public static int layoutMode;
    static byte bankData[][];
    static final byte cellSizes[];
    static final byte accentHeights[];
    private static short ringBuffer[];
    public static int colorAccent;
    public static int colorAlt;
    public static int gameMode2;
    public static int lastStatus;
    public static int entityCount;
    public static int lastLevel;

}
