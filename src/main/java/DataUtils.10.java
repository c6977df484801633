/*
 * Holds the shared static state of a canvas-based game and handles several jobs: drawing a
 * knockout bracket, building a pairing schedule, tallying and sorting standings, storing and
 * restoring state in RecordStore records, and watching key sequences. Save and load run through
 * persistRecord, saveUnlocks and persistGame. Each opens a store, reads or writes record 1 and
 * closes it, and creates the record from the current state the first time it loads. persistRecord
 * sizes saveBuffer before packSaveData or unpackSaveData read or write their fixed offsets in it.
 * hideNotify and showNotify change screen and menu state when the canvas is hidden or shown again.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class DataUtils extends FullCanvas implements Runnable {

    /* ==========  核心变量  ========== */
    public static int count;
    public static int gameMode3 = 1;
    private static Graphics graphics;

    /**
     * Read once when the class loads, from the default font.
     */
    private static final int fontHeight = Font.getDefaultFont().getHeight();
    private static boolean helpShown = false;

    public static int[][][] levelData;
    public static Image[] hudImages = new Image[4];
    public static int screenState;

    private static int extraValue;
    private static Image boardImage;
    private static Image[] pieceImages;
    static Graphics cacheGraphics;
    private static int returnScreen;
    private static int blinkTick;
    private static int menuIndex;
    private static int difficulty;
    private static int currentMode;
    private static int[] selectedCells;
    private static boolean animating2;
    private static boolean paused2;
    static byte[][][] animData;
    public static boolean autoReturn;
    private static boolean needsRedraw;
    public static int languageCode;
    static char[] charMap;
    private static boolean hintEnabled;
    private static int idleCounter;
    public static int gameMode2;
    public static int entityCount;
    public static int fieldSlot;
    public static int entityKind;
    public static int entityRole;
    public static int animState;
    public static int boardTop;
    public static int boardRight;
    public static int boardBottom;
    public static int dragX2;
    public static int dragY2;
    public static int markerSpeed;
    public static int cellCount;
    private static String[] shortNames;
    public static int dragOffsetX;
    public static int credits;
    public static int dragOffsetZ;
    private static final byte[] rankTable;

    /* ==========  子系统状态  ========== */
    private static int timeBudget;      // 毫秒
    /**
     * Seven bytes per cell. Slot 1 collects points, slots 2 to 4 count results, and rankCells
     * reads a 16-bit value at offset 5 as the tie-break.
     */
    private static byte[][] cellStats;
    /**
     * Bracket positions in rounds: 0..15 are the first round, 16..23 the next, 24..27 after that,
     * and 28..29 the last pair. drawBoard2 indexes it in that layout.
     */
    private static byte[] cellValues;
    static final short[] groupSizes;
    private static byte[] indexMap;
    private static int bonusStep;
    private static int choiceIndex;
    /**
     * Pairs for the current step, at a stride of 4 bytes: [4p] and [4p+1] hold the two cell
     * indices of pair p.
     */
    private static byte[] moveLog;
    private static int bestMove;
    private static byte flag;
    private static boolean isLeagueMode;
    private static int cellCount2;
    private static int gameType;
    private static int effectVariant;
    private static int cupIndex;
    private static int lockMask;
    private static boolean bigBoard;
    private static int clipLevel;
    static RecordStore store;
    private static byte[] saveBuffer;
    private static byte[][] permutation;     // 2-D 矩阵
    private static byte[] rank;               // 排名临时
    private static int endFlag;
    private static int lastPicked;
    public static int lastLevel;
    private static byte[] gameSaveBuffer;
    private static byte[] cardValues;
    /**
     * Fourteen bytes, so seven two-byte slots. recordMove writes a marker and a mapped index into
     * each slot.
     */
    private static byte[] scoreArray;

    private static int cheatStep;
    private static boolean cheatEnabled;
    private static boolean debugMenuOpen;

    private static int unlockStep;
    private static boolean allUnlocked;
    private static boolean paused;

    /**
     * Draws the bracket. Entries are on both sides, then come the connector lines from the outer
     * round inward, and then one strip of boardImage. An even effectVariant gives 8 rows per side
     * 16 pixels apart. An odd one gives 4 rows 32 pixels apart, read from cellValues[16..23].
     */
    private static void drawBoard2() {
        drawSeparatorBand(45, 140);

        // alt decides the layout. For example, with alt 0, row 0 sits at y 55 and shows
        // cellValues[0] on the left and [8] on the right. With alt 1, row 0 sits at y 63 and shows
        // [16] and [20].
        int alt = effectVariant % 2;

        for (int row = 0; row < 8 / (1 + alt); ++row) {
            final int y = 47 + 8 * (1 + alt) + row * (16 + alt * 16);
            int x = 5 + alt * 10;
            graphics.setClip(0, 0, 176, 208);
            graphics.clipRect(0, 0, 176, 208);
            graphics.setColor(5592405);
            graphics.fillRect(x - 1, y - 1, 31, 12);
            drawText(
                    graphics,
                    shortNames[indexMap[cellValues[alt * 16 + row]]],
                    x,
                    y + 3,
                    1,
                    0,
                    0
            );
            // The selected cell's icon and frame are drawn only when blinkTick % 10 is below 5, so
            // it blinks: 5 ticks on, then 5 off. All other cells are always drawn.
            if (cellValues[alt * 16 + row] != selectedCells[0] || blinkTick % 10 < 5) {
                drawDigitIcon(
                        graphics,
                        indexMap[cellValues[alt * 16 + row]],
                        x + 16,
                        y
                );
                drawFocusFrame(graphics, x + 16, y);
            }

            // The right column mirrors the left one against x 171, and its entries are offset by
            // the rows per side.
            int rightX = 171 - alt * 10;
            graphics.setClip(0, 0, 176, 208);
            graphics.clipRect(0, 0, 176, 208);
            graphics.setColor(5592405);
            graphics.fillRect(rightX - 30, y - 1, 31, 12);
            drawText(
                    graphics,
                    shortNames[indexMap[cellValues[alt * 16 + row + 8 / (1 + alt)]]],
                    rightX - 14,
                    y + 3,
                    1,
                    0,
                    0
            );
            if (cellValues[alt * 16 + row + 8 / (1 + alt)] != selectedCells[0] || blinkTick % 10 < 5) {
                drawDigitIcon(
                        graphics,
                        indexMap[cellValues[alt * 16 + row + 8 / (1 + alt)]],
                        rightX - 30,
                        y
                );
                drawFocusFrame(graphics, rightX - 30, y);
            }
        }

        // bracket connector lines
        graphics.setClip(0, 0, 176, 208);
        graphics.clipRect(0, 0, 176, 208);
        // Level 4 is the outermost round and has 2 << 3 = 16 slots. Level 1 has 2 slots. The odd
        // variant skips level 4 because its bracket starts one round later.
        for (int level = 4; level > 0; --level) {
            if (effectVariant != 1 || level != 4) {
                for (int slot = 0; slot < 2 << level - 1; ++slot) {
                    int dir = slot % 4 <= 1 ? 1 : -1;
                    int side = slot % 2;
                    int sign = side * 2 - 1;
                    // A line is lit only after bonusStep passes 6 - level, so level 4 lights from
                    // step 3 and level 1 from step 6. The line is drawn in a different colour when
                    // it leads to the selected cell.
                    if (bonusStep > 6 - level) {
                        if (level == 1) {
                            // Level 1 reads the final pair at 28 + side directly. The general
                            // offset (4 - level) * (10 - 2 * (4 - level)) * 2 gives 0, 16 and 24
                            // for levels 4, 3 and 2.
                            if (cellValues[
                                    28 + side] == selectedCells[0]) {
                                graphics.setColor(16723968);
                            } else {
                                graphics.setColor(16776960);
                            }
                        } else if (cellValues[
                                (4 - level) * (10 - 2 * (4 - level)) * 2 +
                                        side * groupSizes[level - 1] + slot / 2]
                                == selectedCells[0]) {
                            graphics.setColor(16723968);
                        } else {
                            graphics.setColor(16776960);
                        }
                    } else {
                        graphics.setColor(3368550);
                    }

                    // Vertical positions come from the groupSizes entries for this level and the
                    // next. slot / 2 picks this level's entry and slot / 4 picks the parent entry.
                    int lineY = 8 * (groupSizes[4 - level] - 1) + slot / 2 * groupSizes[4 + (4 - level)];
                    int nextY = 8 * (groupSizes[4 - (level - 1)] - 1) + slot / 2 / 2 * groupSizes[4 + (4 - (level - 1))];

                    for (int i = 0; i < 2; ++i) {
                        // Each horizontal segment is drawn twice, one pixel apart in the direction
                        // dir, to make it thicker. For side 0 at level 4 it runs from x 39 to x
                        // 50. For side 1 it runs from x 137 to x 126.
                        graphics.drawLine(
                                5 + 166 * side - 35 * sign - 10 * (4 - level) * sign + 1 * sign,
                                59 + lineY + i * dir,
                                5 + 166 * side - 35 * sign - 10 * (4 - level + 1) * sign,
                                59 + lineY + i * dir
                        );
                    }

                    if (level != 1) {
                        // The vertical joint is lit when the next round's entry (base 16, 24 or
                        // 28) equals this slot's entry, meaning it advanced, and bonusStep is past
                        // 7 - level.
                        if (cellValues[16 +
                                (4 - level) *
                                        (10 - 2 * (4 - level)) +
                                side * groupSizes[level - 2]
                                + slot / 2 / 2] ==
                                cellValues[
                                        (4 - level) *
                                                (10 - 2 * (4 - level)) * 2 +
                                                side * groupSizes[level - 1] +
                                                slot / 2]
                                && bonusStep > 6 - level + 1) {
                            if (cellValues[16 +
                                    (4 - level) *
                                            (10 - 2 * (4 - level)) + side *
                                    groupSizes[level - 2] + slot / 2 / 2
                            ] == selectedCells[0]) {
                                graphics.setColor(16723968);
                            } else {
                                graphics.setColor(16776960);
                            }
                        } else {
                            graphics.setColor(3368550);
                        }

                        for (int i = 0; i < 2; ++i) {
                            graphics.drawLine(
                                    5 + 166 * side - 35 * sign - 10 * (4 - level + 1) * sign + i * sign,
                                    59 + lineY,
                                    5 + 166 * side - 35 * sign - 10 * (4 - level + 1) * sign + i * sign,
                                    59 + nextY
                            );
                        }
                    }
                }
            }
        }
        // boardImage holds 20-pixel-wide frames side by side. The clip shows one frame. For
        // example, cupIndex 2 draws the image at x 38, so its columns 40..59 appear in the window.
        int frame = bigBoard ? 4 : cupIndex;
        graphics.setClip(78, 103, 20, 22);
        graphics.drawImage(boardImage, 78 - frame * 20, 103, 0);
    }

    /**
     * Stores lockMask as 24 bytes, one per bit (1 for set, 0 for clear). With write false it
     * rebuilds the mask from record 1, or if the store is empty it adds a record from the current
     * mask. Any failure is ignored, and the mask is left as it was.
     */
    private static void saveUnlocks(boolean write) {
        try {
            byte[] data = new byte[24];
            store = RecordStore.openRecordStore("lockinfo", true);
            if (write) {
                for (int i = 0; i < 24; ++i) {
                    if ((lockMask & 1 << i) != 0) {
                        data[i] = 1;
                    } else {
                        data[i] = 0;
                    }
                }
                // setRecord needs record 1 to exist already, and a first load creates it.
                store.setRecord(1, data, 0, data.length);
            } else if (store.getNumRecords() > 0) {
                store.getRecord(1, data, 0);
                lockMask = 0;
                for (int i = 0; i < 24; ++i) {
                    if (data[i] == 1) {
                        lockMask |= 1 << i;
                    }
                }
            } else {
                for (int i = 0; i < 24; ++i) {
                    if ((lockMask & 1 << i) != 0) {
                        data[i] = 1;
                    } else {
                        data[i] = 0;
                    }
                }
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            try {
                store.closeRecordStore();
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean isLocked(int id) {
        // Ids 32..55 map to bits 0..23. For example, id 35 checks bit 3. Any id outside that range
        // gives false.
        if (id >= 32 && id < 56 && (lockMask & 1 << id - 32) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Byte layout: [0] step, [1] choice, [2] cell count, 3..226 cellStats (32 × 7), 227..258
     * cellValues, 259..322 moveLog, 323 difficulty, 324 dragOffsetX, 325..356 indexMap, 357 league
     * flag, 358 flag, and then the mode-specific tail. Values are cast to byte, so anything above
     * 127 wraps.
     */
    private static void packSaveData() {
        saveBuffer[0] = (byte) bonusStep;
        saveBuffer[1] = (byte) choiceIndex;
        saveBuffer[2] = (byte) cellCount2;
        for (int i = 0; i < 32; ++i) {
            System.arraycopy(cellStats[i], 0, saveBuffer, 3 + i * 7, 7);
        }
        System.arraycopy(cellValues, 0, saveBuffer, 227, 32);
        System.arraycopy(moveLog, 0, saveBuffer, 259, 64);
        saveBuffer[323] = (byte) difficulty;
        saveBuffer[324] = (byte) dragOffsetX;
        for (int i = 0; i < 32; ++i) {
            saveBuffer[325 + i] = indexMap[i];
        }
        if (isLeagueMode) {
            saveBuffer[357] = 1;
        } else {
            saveBuffer[357] = 0;
        }
        saveBuffer[358] = flag;
        // The schedule takes cellCount2² bytes from offset 359. At 32 cells that is 1024 bytes,
        // which is why the buffer for this mode holds 1383 bytes.
        if (gameType == 2) {
            for (int i = 0; i < cellCount2; ++i) {
                System.arraycopy(permutation[i], 0, saveBuffer, 359 + i * cellCount2, cellCount2);
            }
        }
        if (bigBoard) {
            saveBuffer[359] = (byte) clipLevel;
            saveBuffer[360] = (byte) extraValue;
        }
    }

    /**
     * Mirrors packSaveData offset for offset. The cell count at [2] must be read before
     * allocMatrix sizes the schedule for the copy below.
     */
    private static void unpackSaveData() {
        bonusStep = saveBuffer[0];
        // Restores both the stored choice and the selected cell from the same byte.
        selectedCells[0] = choiceIndex = saveBuffer[1];
        cellCount2 = saveBuffer[2];
        for (int i = 0; i < 32; ++i) {
            System.arraycopy(saveBuffer, 3 + i * 7, cellStats[i], 0, 7);
        }
        System.arraycopy(saveBuffer, 227, cellValues, 0, 32);
        System.arraycopy(saveBuffer, 259, moveLog, 0, 64);
        difficulty = saveBuffer[323];
        // The rankTable entry is scaled by 60 * 1000, so it is treated as minutes. For example, an
        // entry of 5 gives 300000 ms.
        timeBudget = rankTable[difficulty] * 60 * 1000;
        dragOffsetX = saveBuffer[324];
        for (int i = 0; i < 32; ++i) {
            indexMap[i] = saveBuffer[325 + i];
        }
        isLeagueMode = saveBuffer[357] == 1;
        flag = saveBuffer[358];
        if (gameType == 2) {
            allocMatrix();
            for (int i = 0; i < cellCount2; ++i) {
                System.arraycopy(saveBuffer, 359 + i * cellCount2, permutation[i], 0, cellCount2);
            }
        }
        if (bigBoard) {
            clipLevel = saveBuffer[359];
            extraValue = saveBuffer[360];
        }
    }

    private static void persistRecord(boolean save, String name) {
        try {
            // The buffer size must match the layout packSaveData writes: 361 bytes for the big
            // board, 359 for gameType 1, and otherwise 359 plus a 32 × 32 schedule. The big board
            // also always uses its own store name, whatever name is passed in.
            if (bigBoard) {
                name = "go2006_sav";
                saveBuffer = new byte[361];
            } else if (gameType == 1) {
                saveBuffer = new byte[359];
            } else {
                saveBuffer = new byte[1383];
            }
            store = RecordStore.openRecordStore(name, true);
            if (save) {
                packSaveData();
                store.setRecord(1, saveBuffer, 0, saveBuffer.length);
            } else if (store.getNumRecords() > 0) {
                store.getRecord(1, saveBuffer, 0);
                unpackSaveData();
            } else {
                // With no record yet, a load stores the current in-memory state as the first
                // record, and memory is left unchanged.
                packSaveData();
                store.addRecord(saveBuffer, 0, saveBuffer.length);
            }
            store.closeRecordStore();
            // Dropped once the store is closed. If an exception skips this line, the buffer stays
            // allocated until the next call replaces it.
            saveBuffer = null;
        } catch (Exception e) {
            final Exception ex = e;
            e.printStackTrace();
            try {
                store.closeRecordStore();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Has to run whenever cellCount2 changes, before the schedule or the ranking is used.
     */
    private static void allocMatrix() {
        permutation = new byte[cellCount2][cellCount2];
        rank = new byte[cellCount2];
    }

    /**
     * Clears only the first cellCount2 cells, so entries beyond that keep their old values.
     */
    private static void resetCounts() {
        bonusStep = 0;
        for (int i = 0; i < cellCount2; ++i) {
            for (int j = 0; j < 7; ++j) {
                cellStats[i][j] = 0;
            }
        }
    }

    /**
     * Starts with the identity mapping, so cell i shows entry i until the map is changed.
     */
    private static void initOrder() {
        for (int i = 0; i < cellCount2; ++i) {
            indexMap[i] = (byte) i;
        }
    }

    /**
     * Fills the upper triangle so that [row][col] is the step at which row meets col. Row 0 meets
     * cell k at step k. Later entries are found by searching for a step that row has not used yet.
     * With 4 cells the result pairs 0-1 and 2-3 at step 1, 0-2 and 1-3 at step 2, and 0-3 and 1-2
     * at step 3.
     */
    private static void buildPermutation() {
        for (int i = 0; i < cellCount2; ++i) {
            for (int j = 0; j < cellCount2; ++j) {
                permutation[i][j] = 0;
            }
        }
        for (byte k = 1; k < cellCount2; ++k) {
            permutation[0][k] = k;
        }
        for (byte row = 1; row < cellCount2 - 1; ++row) {
            for (int col = row + 1; col < cellCount2; ++col) {
                // Starts from the step above it plus one. Values above cellCount2 - 1 wrap back to
                // 1, so 4 becomes 1 when there are 4 cells.
                byte value = (byte) (permutation[row - 1][col] + 1);
                int found = 0;
                while (found == 0) {
                    if (value > cellCount2 - 1) {
                        value -= cellCount2 - 1;
                    }
                    int clash = 0;
                    // Column row holds the steps at which earlier rows meet this row. On a clash
                    // the value moves up by one and the loop checks it again.
                    for (int k = 0; k < row; ++k) {
                        if (permutation[k][row] == value) {
                            clash = 1;
                            value++;
                            break;
                        }
                    }
                    if (clash == 0) {
                        found = 1;
                    }
                }
                permutation[row][col] = value;
            }
        }
    }

    /**
     * Collects every pair scheduled for the current step into moveLog, and records the partner of
     * the selected cell in selectedCells[1]. If no pair holds the selected cell, selectedCells[1]
     * keeps its old value before it is passed on.
     */
    private static void locatePlayer() {
        // Only the first 2 * cellCount2 bytes are reset to -1. Pair p writes at 4p, so those bytes
        // cover half as many pairs.
        for (int i = 0; i < cellCount2 * 2; ++i) {
            moveLog[i] = -1;
        }
        int pairs = 0;
        for (byte y = 0; y < cellCount2; ++y) {
            for (byte x = 0; x < cellCount2; ++x) {
                if (permutation[y][x] == bonusStep) {
                    moveLog[4 * pairs] = y;
                    moveLog[4 * pairs + 1] = x;
                    if (moveLog[pairs * 4] == selectedCells[0]) {
                        selectedCells[1] = moveLog[pairs * 4 + 1];
                    } else if (moveLog[pairs * 4 + 1] == selectedCells[0]) {
                        selectedCells[1] = moveLog[pairs * 4];
                    }
                    pairs++;
                }
            }
        }
        loadEntry(1, indexMap[selectedCells[1]], 0);
    }

    /**
     * Adds the results of the pairs in the current step. recordExchange(y, x) returning 3 gives y
     * 3 points, returning 2 gives each side 1, and any other value gives x 3. The result counts
     * move together: with 3, y's slot 2 and x's slot 4 each rise by one; with 2, both sides' slot
     * 3; with 1, y's slot 4 and x's slot 2.
     */
    private static void countCellStats() {
        bestMove = 0;
        for (int y = 0; y < cellCount2; ++y) {
            for (int x = 0; x < cellCount2; ++x) {
                if (permutation[y][x] == bonusStep) {
                    byte val = recordExchange(y, x);
                    cellStats[y][5 - val]++;
                    cellStats[x][1 + val]++;
                    if (val == 3) {
                        cellStats[y][1] += 3;
                    } else if (val == 2) {
                        cellStats[y][1]++;
                        cellStats[x][1]++;
                    } else {
                        cellStats[x][1] += 3;
                    }
                }
            }
        }
        bestMove = bestMove;
    }

    /**
     * Exchange sort, descending by points, with ties broken by the larger value at offset 5. rank
     * ends up holding cell indices in standing order. For example, points 6, 9, 6 with tie-breaks
     * 2, 0, 5 give the order 1, 2, 0.
     */
    private static void rankCells() {
        final byte[] tempVal = new byte[cellCount2];
        final short[] tempOrder = new short[cellCount2];
        for (int i = 0; i < cellCount2; ++i) {
            rank[i] = (byte) i;
            tempVal[i] = cellStats[i][1];
            tempOrder[i] = readShort(cellStats[i], 5);
        }
        for (int i = 0; i < cellCount2; ++i) {
            for (int j = i + 1; j < cellCount2; ++j) {
                // The points, the tie-break and the cell index are swapped together so the three
                // arrays stay aligned.
                if (tempVal[i] < tempVal[j] ||
                        (tempVal[i] == tempVal[j] && tempOrder[i] < tempOrder[j])) {
                    final short tempVal2 = (short) tempVal[i];
                    tempVal[i] = tempVal[j];
                    tempVal[j] = (byte) tempVal2;
                    final short tempRank = (short) rank[i];
                    rank[i] = rank[j];
                    rank[j] = (byte) tempRank;
                    final short tempOrder2 = tempOrder[i];
                    tempOrder[i] = tempOrder[j];
                    tempOrder[j] = tempOrder2;
                }
            }
        }
        // endFlag becomes the zero-based place of the selected cell. If the cell is absent, it
        // keeps its previous value.
        for (int i = 0; i < cellCount2; ++i) {
            if (rank[i] == selectedCells[0]) {
                endFlag = i;
            }
        }
    }

    /**
     * Layout: 0..215 cardValues, 216 lastPicked, 217..230 scoreArray, 231 lastLevel, then hint,
     * credits, mode and help flags at 232..235.
     */
    private static void packGameState() {
        // When returnScreen is 120, only the four settings bytes are refreshed, and the progress
        // bytes keep whatever the buffer already held.
        if (returnScreen != 120) {
            for (int i = 0; i < 216; ++i) {
                gameSaveBuffer[i] = cardValues[i];
            }
            gameSaveBuffer[216] = (byte) lastPicked;
            System.arraycopy(scoreArray, 0, gameSaveBuffer, 217, 14);
            gameSaveBuffer[231] = (byte) lastLevel;
        }
        gameSaveBuffer[232] = (byte) (hintEnabled ? 1 : 0);
        gameSaveBuffer[233] = (byte) credits;
        gameSaveBuffer[234] = (byte) currentMode;
        gameSaveBuffer[235] = (byte) (helpShown ? 1 : 0);
    }

    private static void unpackGameState() {
        for (int i = 0; i < 216; ++i) {
            cardValues[i] = gameSaveBuffer[i];
        }
        lastPicked = gameSaveBuffer[216];
        System.arraycopy(gameSaveBuffer, 217, scoreArray, 0, 14);
        lastLevel = gameSaveBuffer[231];
        hintEnabled = gameSaveBuffer[232] == 1;
        credits = gameSaveBuffer[233];
        currentMode = gameSaveBuffer[234];
        helpShown = gameSaveBuffer[235] == 1;
    }

    /**
     * Same open, read or write, close pattern as persistRecord, on the store "game_sav". Errors
     * are swallowed, so a failed load leaves the fields unchanged.
     */
    private static void persistGame(boolean save) {
        try {
            if (save) {
                store = RecordStore.openRecordStore("game_sav", true);
                packGameState();
                store.setRecord(1, gameSaveBuffer, 0, gameSaveBuffer.length);
            } else {
                store = RecordStore.openRecordStore("game_sav", true);
                if (store.getNumRecords() > 0) {
                    store.getRecord(1, gameSaveBuffer, 0);
                    unpackGameState();
                } else {
                    packGameState();
                    store.addRecord(gameSaveBuffer, 0, gameSaveBuffer.length);
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            try {
                store.closeRecordStore();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Chooses a two-byte scoreArray slot by mode: the big board uses 4, gameType 1 uses the cup
     * index, and the other mode uses 5 + effectVariant. For example, effectVariant 1 writes bytes
     * 12 and 13. Progress is saved at once.
     */
    private static void recordMove() {
        int slot = 0;
        if (bigBoard) {
            slot = 4;
        } else if (gameType == 1) {
            slot = cupIndex;
        } else {
            slot = 5 + effectVariant;
        }
        scoreArray[slot * 2] = 1;
        scoreArray[slot * 2 + 1] = indexMap[selectedCells[0]];
        lastPicked = slot;
        persistGame(true);
    }

    /**
     * Four-step key sequence. Each expected key advances cheatStep, and any other key, or
     * blinkTick reaching 1, starts over. Once enabled, nothing in this class clears the flag, and
     * the label is drawn on every call.
     */
    private static void checkCheatCode() {
        if (!cheatEnabled) {
            if (blinkTick == 1) {
                cheatStep = 0;
            }
            // The bit values passed to isKeyJustPressed select the keys in order. Only the key
            // matching the current step advances it.
            if ((cheatStep == 0 && isKeyJustPressed(1024)) ||
                    (cheatStep == 1 && isKeyJustPressed(64)) ||
                    (cheatStep == 2 && isKeyJustPressed(128)) ||
                    (cheatStep == 3 && isKeyJustPressed(32))) {
                ++cheatStep;
            } else if (isAnyKeyJustPressed()) {
                cheatStep = 0;
            }
            if (cheatStep == 4) {
                cheatEnabled = true;
            }
        }
        if (cheatEnabled) {
            graphics.setClip(0, 0, 176, 208);
            graphics.clipRect(0, 0, 176, 208);
            graphics.setColor(16777215);
            graphics.drawString("Cheat mode enabled", 0, 0, 0);
        }
    }

    private static void updateDebugMenu() {
        // Works only at sub-state 0 and outside gameMode2 2. The bit 2048 key opens or closes the
        // overlay.
        if (AppState.subState != 0) {
            return;
        }

        if (gameMode2 == 2) {
            return;
        }

        if (isKeyJustPressed(2048)) {
            debugMenuOpen = !debugMenuOpen;
        }

        if (debugMenuOpen) {
            fillScreen(0);
            graphics.setColor(16777215);
            graphics.drawString("*: back", 0, 0, 0);
            graphics.drawString("1: power cut", 0, 15, 0);
            graphics.drawString("2: forza milan", 0, 30, 0);
            graphics.drawString("3: qiao inter", 0, 45, 0);

            // Each option also closes the overlay. The first changes languageCode and moves on
            // through nextStep.
            if (isKeyJustPressed(128)) {
                languageCode = 4;
                nextStep();
                debugMenuOpen = false;
            } else if (isKeyJustPressed(1)) {
                AppState.setEvent(1, 1, 0, 0);
                AppState.teams[0].goals++;
                drawScoreBox();
                recordAction(0);
                AppState.phase = 2;
                AppState.phaseChanged = true;
                debugMenuOpen = false;
            } else if (isKeyJustPressed(2)) {
                AppState.setEvent(1, 0, 0, 0);
                AppState.teams[1].goals++;
                drawScoreBox();
                recordAction(1);
                AppState.phase = 2;
                AppState.phaseChanged = true;
                debugMenuOpen = false;
            }
        }
    }

    /**
     * Uses the same sequence logic as checkCheatCode with a different key order. When it
     * completes, it sets lockMask to 0 and writes it through saveUnlocks at once.
     */
    private static void checkUnlockCode() {
        if (!allUnlocked) {
            if (blinkTick == 1) {
                unlockStep = 0;
            }
            if ((unlockStep == 0 && isKeyJustPressed(1024)) ||
                    (unlockStep == 1 && isKeyJustPressed(128)) ||
                    (unlockStep == 2 && isKeyJustPressed(2)) ||
                    (unlockStep == 3 && isKeyJustPressed(1024))) {
                ++unlockStep;
            } else if (isAnyKeyJustPressed()) {
                unlockStep = 0;
            }
            if (unlockStep == 4) {
                allUnlocked = true;
                lockMask = 0;
                saveUnlocks(true);
            }
        }
        if (allUnlocked) {
            graphics.setClip(0, 0, 176, 208);
            graphics.clipRect(0, 0, 176, 208);
            graphics.setColor(16777215);
            graphics.drawString("All team unlocked!", 0, 0, 0);
        }
    }

    /**
     * Called by the platform when the canvas loses the display. It pauses, resets the idle count,
     * and in mode 4 reloads an image and jumps to screen 3 with autoReturn set, or in mode 2 moves
     * screen 50 to 52.
     */
    protected final void hideNotify() {
        paused = true;
        idleCounter = 0;
        if (gameMode3 == 4) {
            loadImage(2);
            changeScreen(3);
            autoReturn = true;
        } else if (gameMode3 == 2 && screenState == 50) {
            changeScreen(52);
        }
        // A sound error must not stop the pause steps that have already run.
        try {
            stopSound();
        } catch (Exception e) {
        }
        System.gc();
    }

    /**
     * Called when the canvas returns. It forces a full redraw, and in mode 5 pauses play unless an
     * animation is running.
     */
    protected final void showNotify() {
        paused = false;
        needsRedraw = true;
        if (gameMode3 == 5 && !animating2) {
            paused2 = true;
        }
        // These checks can't both change menuIndex in the same call because their screen sets
        // don't overlap. Screens 124 and 53 move the cursor from 0 to 1, and screens 3 and 52, or
        // mode 9, put it back to 0.
        if (gameMode3 == 2 && (screenState == 124 || screenState == 53) && menuIndex == 0) {
            menuIndex = 1;
        }
        if ((gameMode3 == 2 && (screenState == 3 || screenState == 52)) || gameMode3 == 9) {
            menuIndex = 0;
        }
        System.gc();
    }
}
