/*
 * Static screen state and drawing for a full-screen canvas. changeScreen resets the per-screen
 * fields (menu index, blink counter, scroll offsets) and seeds the board cursor and selections for
 * certain screen codes. The draw routines then read those statics every frame and paint lists,
 * dialogs and result tables through the shared graphics field, advancing their own scroll counters
 * so that repeated calls animate. swapTiles and resetOrder reorder the parallel arrays dataBytes,
 * cardData and itemDesc[0], which must stay aligned, with each slot owning ten bytes of cardData.
 * updateStatusText formats a text line from five-byte records.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DataUtils extends FullCanvas implements Runnable {
	public static int count;
	public static long frameTime = 0L;
	private static Graphics graphics;
	public static String[] labels2;

	private static byte[] dataBuffer;

	static int coinFlip;
	static int[][][] mapData;
	public static int[][][] levelData;
	public static byte[][] boardGrid;

	/**
	 * Board cursor row and column; changeScreen(103) puts the row at 0 and the column at 0, 8 or
	 * 16, and dragX starts as a copy of that column.
	 */
	private static int cursorRow2;
	private static int cursorCol;
	private static int dragX;
	private static int dragY;
	private static int[] cursorHistory;

	public static int screenState;
	private static boolean cupSelected;
	private static Image panelImage;
	private static Image cursorImage2;
	private static Image backImage;
	private static Image boardImage;
	/**
	 * Copied into menuIndex when screen 101 opens, so that menu starts on this entry.
	 */
	public static int pendingTransition;
	private static int blinkTick;

	private static int menuIndex;
	private static int difficulty;
	private static int currentMode;
	private static int pendingFlag;
	/**
	 * Two board picks; both start as the board cell under the cursor on screen 103 and are later
	 * used as indices into indexMap.
	 */
	private static int[] selectedCells;
	static int compareRow;
	static boolean compactMode;
	static int scrollX;
	static int scrollStep;
	static int firstVisible;
	/**
	 * One value per slot, with slots 0-10 and 11 onward treated as two groups; resetOrder adds 20
	 * to marked entries, and values of 20 or more block swaps and turn a row red in
	 * drawPlayerList.
	 */
	public static byte[] dataBytes;
	public static boolean boardChanged;
	public static byte[] flags;
	/**
	 * Count of entries resetOrder still has to record; it is decremented once per entry written to
	 * flags.
	 */
	public static int columns;
	private static int rowCount;
	/**
	 * Vertical scroll offset shared by drawDialog and drawResults; changeScreen resets it to 130,
	 * or 148 for screen 106.
	 */
	private static int listY;
	private static int rowY;
	private static boolean animating;
	public static String dataName;
	public static int highlight;
	private static int anchorX;
	public static int frameTick;
	public static byte cursorFlag;
	private static boolean animating3;
	private static boolean confirmed;
	public static int modeNext;
	public static String[] infoLines;
	public static boolean autoReturn;
	private static final int rowHeight;
	private static boolean needsRedraw;
	static final byte[] cellSizes;

	/**
	 * Five bytes per record: bytes 0 and 2 are compared, byte 1 is looked up as an id, and byte 3
	 * is printed followed by an apostrophe.
	 */
	private static byte[] playerRecords;
	private static String[] shortNames;
	static String[] buttonLabels;

	public static String[][] itemDesc;
	public static byte[][] resultMatrix;
	/**
	 * Ten bytes per slot: bytes 0-3 feed the bars as (5 - v) * 2, byte 4 selects the status frame,
	 * byte 7 the position label, and byte 8 is matched by recordName.
	 */
	public static byte[] cardData;

	private static byte[] playerTokens;
	public static int dragOffsetX;
	public static int credits;
	private static byte[] indexMap;
	private static int bonusStep;
	private static int choiceIndex;
	/**
	 * Four bytes per row (two entries and two numbers); a -1 in a row's first byte ends the list.
	 */
	private static byte[] moveLog;
	private static boolean isLeagueMode;
	private static int cellCount2;
	private static int dropPosition;
	private static int gameType;
	private static int effectVariant;
	private static int cupIndex;
	private static boolean bigBoard;
	private static int endFlag;
	private static int lastPicked;
	private static byte[] scoreArray;

	public static void changeScreen(int newScreen) {
		// Timers are reset unless the old or the new screen is 3, so entering and leaving screen 3
		// keeps them running.
		if (screenState != 3 && newScreen != 3) {
			resetTimers();
		}
		animating3 = false;
		screenState = newScreen;
		needsRedraw = true;
		menuIndex = 0;
		blinkTick = 0;
		anchorX = 176;
		listY = 130;
		// Seed the cursor by game type; for example, gameType 1 with cupIndex 2 gives column 16
		// and dragY 23, and bigBoard overrides any case with column 8 and dragY 15.
		if (newScreen == 103) {
			cursorRow2 = 0;
			if (gameType == 0) {
				cursorCol = 0;
				dragY = 23;
			} else if (gameType == 1) {
				if (cupIndex == 2 || cupIndex == 3) {
					cursorCol = 16;
					dragY = 23;
				} else {
					cursorCol = 0;
					dragY = 15;
				}
			} else if (gameType == 2) {
				cursorCol = effectVariant == 0 ? 0 : 16;
				dragY = effectVariant == 0 ? 15 : 23;
			}
			if (bigBoard) {
				cursorCol = 8;
				dragY = 15;
			}
			dragX = cursorCol;
			pendingFlag = 0;
			// Both selections start as the same cell, and entry 0 is then loaded from it.
			selectedCells[0] = selectedCells[1] = boardGrid[cursorRow2][cursorCol];
			loadEntry(pendingFlag, selectedCells[0], 0);
		} else if (newScreen != 124 && newScreen != 53) {
			if (newScreen == 106) {
				listY = 148;
			} else {
				if (newScreen == 114 || newScreen == 126) {
					if (gameType == 1) {
						// Four choices share one drop position, so choiceIndex 9 gives position 2.
						dropPosition = choiceIndex >> 2;
						menuIndex = dropPosition;
					} else {
						menuIndex = endFlag;
						// Clamp the start so that four rows stay in range; with cellCount2 = 10
						// and endFlag = 8, menuIndex becomes 6.
						if (menuIndex > cellCount2 - 4) {
							menuIndex = cellCount2 - 4;
						}
					}
					return;
				}
				if (newScreen == 101) {
					menuIndex = pendingTransition;
					confirmed = false;
					cupSelected = false;
					bigBoard = false;
				} else if (newScreen == 130) {
					frameTick = 0;
				} else if (newScreen == 125) {
					if (lastPicked == 0) {
						SpriteFrame.buildRow(0, -3, 0, 0, 0, 0, 0);
					} else {
						menuIndex = lastPicked;
						loadEntry(0, scoreArray[menuIndex * 2 + 1], 0);
					}
				} else if (newScreen != 113) {
					if (newScreen == 104 && gameType != 0) {
						modeNext = 0;
						// With modeNext at 0, both entries load with variant 0; if that leaves
						// their tokens equal, the second is reloaded with variant 1 and modeNext
						// records the change.
						loadEntry(0, indexMap[selectedCells[0]], modeNext / 2);
						loadEntry(1, indexMap[selectedCells[1]], modeNext % 2);
						if (playerTokens[0] == playerTokens[1]) {
							modeNext = 1;
							loadEntry(1, indexMap[selectedCells[1]], 1);
						}
					} else if (newScreen == 129) {
						bigBoard = false;
					} else if (newScreen == 102) {
						difficulty = currentMode;
						dragOffsetX = credits;
					} else if (newScreen == 110) {
						isLeagueMode = false;
					}
				}
			}
		} else {
			menuIndex = 1;
		}
	}

	/**
	 * Adding size before the modulo makes -1 wrap to size - 1 (for example -1 with size 4 gives
	 * 3); values below -size would still come out negative.
	 */
	private static int wrapIndex(int value, int size) {
		return (value + size) % size;
	}

	/**
	 * Key 16 moves forward and key 1 moves back, wrapping at both ends and flagging a redraw.
	 */
	private static void moveCursor(int size) {
		if (isKeyJustPressed(16)) {
			menuIndex = wrapIndex(++menuIndex, size);
			needsRedraw = true;
		} else if (isKeyJustPressed(1)) {
			menuIndex = wrapIndex(--menuIndex, size);
			needsRedraw = true;
		}
	}

	private static void drawBoardScreen() {
		graphics.setClip(0, 0, 176, 208);
		graphics.clipRect(0, 0, 176, 208);
		drawFramedRect(97, 46, 81, 133, 10986151, 0);
		if (autoReturn) {
			drawSpriteIcon(0, 104, 51);
		} else {
			drawDigitIcon(graphics, gameType == 0 ? selectedCells[0] : (int) indexMap[selectedCells[0]], 104, 51);
			drawMarker(graphics, 104, 51, 0);
		}
		drawText(graphics, buttonLabels[0], 122, 54, 1, 0, 2);
		if (screenState == 105) {
			// The highlighted slot's ten-byte record drives the bar; its bytes are passed in the
			// order 0, 1, 3, 2, and a byte value of 2 becomes (5 - 2) * 2 = 6 pixels.
			drawCallout(cursorFlag, 135, 154, 15, menuIndex == 0 || menuIndex == 11);
			int base1 = 0 + menuIndex * 10;
			drawTwoWayBar(135, 154, (5 - cardData[base1 + 0]) * 2, (5 - cardData[base1 + 1]) * 2, (5 - cardData[base1 + 3]) * 2, (5 - cardData[base1 + 2]) * 2, false, false);
			// When a comparison row is set, its bar is drawn on top, and the range lines join the
			// two shapes unless both rows are the same slot.
			if (compareRow != -1) {
				int base2 = 0 + compareRow * 10;
				boolean isSelected = menuIndex == compareRow;
				drawTwoWayBar(135, 154, (5 - cardData[base2 + 0]) * 2, (5 - cardData[base2 + 1]) * 2, (5 - cardData[base2 + 3]) * 2, (5 - cardData[base2 + 2]) * 2, true, isSelected);
				if (!isSelected) {
					drawRangeLine(135, 154, (5 - cardData[base2 + 0]) * 2, -(5 - cardData[base2 + 2]) * 2, (5 - cardData[base1 + 0]) * 2, -(5 - cardData[base1 + 2]) * 2);
					drawRangeLine(135, 154, -(5 - cardData[base2 + 1]) * 2, -(5 - cardData[base2 + 2]) * 2, -(5 - cardData[base1 + 1]) * 2, -(5 - cardData[base1 + 2]) * 2);
					drawRangeLine(135, 154, -(5 - cardData[base2 + 1]) * 2, (5 - cardData[base2 + 3]) * 2, -(5 - cardData[base1 + 1]) * 2, (5 - cardData[base1 + 3]) * 2);
					drawRangeLine(135, 154, (5 - cardData[base2 + 0]) * 2, (5 - cardData[base2 + 3]) * 2, (5 - cardData[base1 + 0]) * 2, (5 - cardData[base1 + 3]) * 2);
				}
			}
			graphics.setColor(0);
			graphics.fillRect(98, 114, 81, 13);
			graphics.drawLine(105, 101, 171, 101);
			graphics.drawLine(171, 66, 171, 101);
			graphics.setColor(0);
			for (int step = 1; step < 5; step++) {
				graphics.drawLine(98, 114 - step, 137 - step, 114 - step);
				graphics.drawLine(138 + step, 101 + step, 171, 101 + step);
			}
			graphics.setColor(6381153);
			graphics.drawLine(98, 109, 132, 109);
			graphics.drawLine(179, 113, 137, 113);
			graphics.drawLine(133, 109, 137, 113);
			graphics.drawLine(98, 127, 179, 127);
			// For the first five frames a line grows 18 px per frame: scrollStep 1 draws from x
			// 179, and scrollStep 5 reaches x 107.
			if (scrollStep - 1 <= 4) {
				graphics.setColor(15623680);
				graphics.setClip(98, 113, 81, 15);
				graphics.clipRect(98, 113, 81, 15);
				graphics.drawLine(179 - (scrollStep - 1) * 18, 121, 179, 121);
			} else {
				// Scrolling name ticker
				String name = getUnitLabel(menuIndex);
				compactMode = true;
				drawText(graphics, name, 107 - scrollX, 118, 1, 0, 0);
				compactMode = false;
				// The name moves 2 px per frame; once it has moved its width plus 30 px, it
				// restarts that far on the other side.
				if (scrollX < measureText(name, 1) + 30) {
					scrollX += 2;
				} else {
					scrollX = -(measureText(name, 1) + 30);
				}
				graphics.setColor(0);
				// A top mask 5 px high covers the ticker only on the first ticker frame
				// (scrollStep 6); after that its height is 0.
				graphics.fillRect(98, 114, 81, scrollStep - 4 < 3 ? 7 - (scrollStep - 4) : 0);
				graphics.fillRect(98, 121 + (scrollStep - 4), 81, scrollStep - 4 < 3 ? 7 - (scrollStep - 4) : 0);
			}
			scrollStep++;
		} else if (screenState == 109) {
			// Screen 109 shows a fixed caption and result row, using resultMatrix[0] for the bar
			// in place of a slot record.
			drawText(graphics, labels2[103], 133, 109, 1, 1, 2);
			drawText(graphics, infoLines[0], 133, 120, 1, 1, 2);
			cursorFlag = 0;
			drawCallout(cursorFlag, 135, 154, 15, false);
			drawTwoWayBar(135, 154, (5 - resultMatrix[0][3]) * 2, (5 - resultMatrix[0][2]) * 2, (5 - resultMatrix[0][1]) * 2, (5 - resultMatrix[0][0]) * 2, true, false);
		}
		drawPlayfield(103, 65);
	}

	private static void drawDialog(String text) {
		graphics.setClip(0, 0, 176, 208);
		graphics.clipRect(0, 0, 176, 208);
		drawFramedRect(5, 60, 166, 110, 10986151, 1);
		graphics.setClip(5, 62, 166, 108);
		graphics.clipRect(5, 62, 166, 108);
		graphics.setColor(16777215);
		// The anchor is TOP with HCENTER on screen 119 (text centered at x 88), or TOP with LEFT
		// elsewhere (text at x 18).
		int lines = drawWrappedText(text, screenState == 119 ? 88 : 18, listY, rowHeight, 0, 0x10 | (screenState == 119 ? 1 : 4), 0, -1);
		listY -= 2;
		// Restart the scroll once the text has moved out of view
		if (listY + lines * rowHeight < 50) {
			listY = 170;
		}
	}

	private static void drawPlayerList() {
		int top = 50;
		// Eleven rows, 12 px apart, starting at y 50 with the row for firstVisible; slots below 11
		// get alternating light stripes.
		for (int slot = firstVisible; slot < firstVisible + 11; slot++) {
			graphics.setClip(0, 0, 176, 208);
			graphics.clipRect(0, 0, 176, 208);
			if (slot < 11) {
				graphics.setColor(slot % 2 == 0 ? 13355465 : 12303291);
				graphics.fillRect(-2, top - 3, 92, 13);
				graphics.setColor(14736861);
				graphics.drawLine(15, top - 3, 15, 178);
				graphics.drawLine(31, top - 3, 31, 178);
			}
			if (screenState == 105) {
				if (slot == compareRow) {
					graphics.setColor(15425025);
					graphics.fillRect(-2, top - 2, 92, 11);
				} else if (slot == menuIndex) {
					graphics.setColor(16751166);
					graphics.fillRect(1, top - 2, 89, 11);
					graphics.setColor(15425025);
					graphics.drawRect(1, top - 2, 88, 10);
					graphics.setColor(16777215);
					graphics.drawLine(0, top - 2, 0, top + 12 - 2);
				} else if (slot > 10) {
					// On screen 105, slots past 10 are drawn darker and turn red when their
					// dataBytes value is 20 or more.
					graphics.setColor(dataBytes[slot] >= 20 ? 10027008 : slot % 2 == 1 ? 9013641 : 7500145);
					graphics.fillRect(-2, top - 3, 92, 13);
					graphics.setColor(5658198);
					graphics.drawLine(15, top - 3, 15, 178);
					graphics.drawLine(31, top - 3, 31, 178);
				}
			}
			graphics.setColor(slot < 11 ? 14736861 : 5658198);
			graphics.drawLine(-2, top - 3, 89, top - 3);
			if (screenState == 105) {
				if (slot == menuIndex) {
					graphics.setColor(16777215);
					graphics.drawLine(-2, top - 3, 89, top - 3);
				} else if (slot == menuIndex + 1) {
					graphics.setColor(16777215);
					graphics.drawLine(-2, top - 3, 89, top - 3);
				}
			}
			// Slots below 11 take their label from Team.home.players; the others take it from byte
			// 7 of their card record.
			drawText(graphics, labels2[105 + (slot < 11 ? Team.home.players[slot].position : (int) cardData[0 + slot * 10 + 7])], 19, top + 1, 1, 0, 2);
			drawText(graphics, itemDesc[0][slot], 34, top + 1, 1, 0, 2);
			graphics.setClip(2, top - 1, 8, 8);
			graphics.clipRect(2, top - 1, 8, 8);
			graphics.setColor(0);
			graphics.fillRect(2, top - 1, 8, 8);
			// Pick the 8x8 frame of the status strip
			byte state;
			// cursorImage2 is used as a vertical strip of 8 px frames: state n shifts the image up
			// 8n px, so the 8x8 clip shows frame n, and every state above 2 shows frame 3.
			if ((state = cardData[0 + slot * 10 + 4]) == 0) {
				graphics.drawImage(cursorImage2, 2, top - 1, 20);
			} else if (state == 1) {
				graphics.drawImage(cursorImage2, 2, top - 1 - 8, 20);
			} else if (state == 2) {
				graphics.drawImage(cursorImage2, 2, top - 1 - 16, 20);
			} else {
				graphics.drawImage(cursorImage2, 2, top - 1 - 24, 20);
			}
			top += 12;
		}
		graphics.setClip(0, 0, 176, 208);
		graphics.clipRect(0, 0, 176, 208);
		graphics.setColor(16777215);
		graphics.drawRect(-2, 46, 92, 133);
		graphics.setColor(0);
		graphics.drawLine(91, 47, 91, 179);
		graphics.drawLine(-1, 180, 91, 180);
	}

	private static void swapTiles(int first, int second) {
		// Nothing happens for the same slot, or when the higher slot holds 20 or more, unless both
		// slots are 11 or above.
		if (first != second && (dataBytes[first < second ? second : first] < 20 || (first < second ? first : second) >= 11)) {
			// Worked pairs: for (0, 5) the product is 0, and 11 * 16 = 176 leaves 55 mod 121, so
			// the method returns; for (0, 11), 11 * 22 = 242 is divisible by 121, so the swap goes
			// ahead.
			if (first * second % 11 == 0 && (first + 11) * (second + 11) % 121 != 0) {
				return;
			}
			// The dataBytes swap is tentative: slots 11-15 holding below 11 or 20 and above are
			// counted, and the swap is undone as soon as the count passes 3.
			if (autoReturn) {
				int swapCount = 0;
				byte held = dataBytes[first];
				dataBytes[first] = dataBytes[second];
				dataBytes[second] = held;
				byte count2 = 0;
				for (int k = 0; k < 5; k++) {
					if (dataBytes[11 + k] < 11 || dataBytes[11 + k] >= 20) {
						count2++;
					}
					// Too many outside entries: undo the swap
					if (count2 > 3) {
						byte tmp = dataBytes[second];
						dataBytes[second] = dataBytes[first];
						dataBytes[first] = tmp;
						return;
					}
				}
			}
			// The ten-byte records and the names are swapped together so that cardData and
			// itemDesc[0] stay aligned by slot.
			int base1 = 0 + first * 10;
			int base2 = 0 + second * 10;
			for (int k = 0; k < 10; k++) {
				byte tmp = cardData[base1 + k];
				cardData[base1 + k] = cardData[base2 + k];
				cardData[base2 + k] = tmp;
			}
			String name = itemDesc[0][first];
			itemDesc[0][first] = itemDesc[0][second];
			itemDesc[0][second] = name;
			if (autoReturn) {
				boardChanged = true;
			}
		}
	}

	public static void resetOrder() {
		if (columns == 0) {
			return;
		}
		// remaining keeps the starting count for the second loop, because the first loop
		// decrements columns.
		int remaining = columns;
		for (int i = 0; i < 5; i++) {
			if (dataBytes[11 + i] < 11) {
				// With columns at 2, the first two hits go to flags[1] and flags[2], and each
				// marked value gains 20.
				flags[3 - columns] = (byte) (11 + i);
				dataBytes[11 + i] += 20;
				columns--;
			}
		}
		for (int i = 0; i < 11; i++) {
			if (dataBytes[i] > 10) {
				// Indices 0-10 holding values above 10 are written from flags[6 - remaining]
				// onward, so with remaining at 2 they fill flags[4] and flags[5].
				flags[6 - remaining] = (byte) i;
				remaining--;
			}
		}
		// Slots 0-10 are then reset to the identity order.
		for (int i = 0; i < 11; i++) {
			dataBytes[i] = (byte) i;
		}
	}

	private static void drawResults() {
		graphics.setClip(0, 0, 176, 208);
		graphics.clipRect(0, 0, 176, 208);
		drawFramedRect(20, 67, 136, 100, 10986151, 1);
		drawLabelBar(graphics, 20, 155, 137, 13);
		String label;
		if (gameType == 1) {
			int pad = 0;
			int phase;
			// The caption index is 92 + bonusStep - phase; for example, bonusStep 5 on screen 115
			// gives labels2[93].
			if (screenState == 115) {
				phase = 4;
			} else {
				phase = 3;
			}
			if (!animating) {
				label = labels2[91];
			} else {
				label = labels2[92 + bonusStep - phase];
			}
		} else {
			label = labels2[21];
		}
		drawText(graphics, label, 88, 159, 1, 1, 2);
		rowCount = 0;
		// Counts rows up to half of cellCount2, stopping at the first -1 marker.
		while (rowCount < cellCount2 >> 1 && moveLog[rowCount * 4] != -1) {
			rowCount++;
		}
		rowY = listY;
		for (int row = 0; row < rowCount; row++) {
			// In gameType 1 when not animating, every second row starts a group: 24 px are added,
			// the header is drawn if visible, then 4 more px, with group letters A, B, C for rows
			// 0, 2, 4.
			if (row % 2 == 0 && !animating && gameType == 1) {
				rowY += 24;
				if (rowY > 67 + cellSizes[1] && rowY < 147 - cellSizes[1]) {
					drawText(graphics, new StringBuffer().append(labels2[90]).append(" ").append((char) (65 + (row >> 1))).toString(), 34, rowY + 3, 1, 0, 2);
				}
				rowY += 4;
			}
			rowY += 15;
			// Only rows whose y falls between 79 and 143 are drawn, which keeps them inside the
			// frame.
			if (rowY > 79 && rowY < 143) {
				// The selected entry blinks
				if (moveLog[row * 4] != selectedCells[0] || blinkTick % 10 < 5) {
					drawDigitIcon(graphics, indexMap[moveLog[row * 4]], 34, rowY);
					drawFocusFrame(graphics, 34, rowY);
				}
				drawText(graphics, shortNames[indexMap[moveLog[row * 4]]], 56, rowY + 3, 1, 0, 2);
				if (moveLog[row * 4 + 1] != selectedCells[0] || blinkTick % 10 < 5) {
					drawDigitIcon(graphics, indexMap[moveLog[row * 4 + 1]], 130, rowY);
					drawFocusFrame(graphics, 130, rowY);
				}
				drawText(graphics, shortNames[indexMap[moveLog[row * 4 + 1]]], 107, rowY + 3, 1, 0, 2);
				// Scores appear only on screen 115; other screens show an empty dash placeholder.
				if (screenState == 115) {
					drawText(graphics, new StringBuffer().append(moveLog[row * 4 + 2]).append(" - ").append(moveLog[row * 4 + 3]).toString(), 89, rowY + 3, 1, 1, 2);
				} else {
					drawText(graphics, "    -   ", 88, rowY + 3, 1, 1, 2);
				}
			}
		}
		// Moves up 1 px per call and restarts at 122 once the list's estimated height has scrolled
		// above y 82.
		listY--;
		if (listY + rowCount * (!animating && gameType == 1 ? 3 : 2) * 18 / 2 < 82) {
			listY = 122;
		}
	}

	// Builds the status line from the latest five-byte record
	public static void updateStatusText() {
		int last;
		// The record index is the total goals minus one, capped at 99.
		if ((last = Team.home.goals + Team.away.goals - 1) > 99) {
			last = 99;
		}
		// When bytes 0 and 2 differ, the name is chosen by byte 2 and " OG " is appended.
		if (playerRecords[last * 5] != playerRecords[last * 5 + 2]) {
			if (playerRecords[last * 5 + 2] == 0) {
				highlight = 0;
				dataName = recordName(last, highlight);
			} else {
				dataName = itemDesc[1][playerRecords[last * 5 + 1]];
			}
			dataName = new StringBuffer().append(dataName).append(" OG ").toString();
		} else if (playerRecords[last * 5] == 0) {
			highlight = 0;
			dataName = recordName(last, highlight);
		} else {
			highlight = 1;
			dataName = itemDesc[1][playerRecords[last * 5 + 1]];
		}
		// The minute from byte 3 is appended; a byte 3 of 67 ends the text with " 67'".
		dataName = new StringBuffer().append(dataName).append(" ").append(playerRecords[last * 5 + 3]).append("'").toString();
	}

	/**
	 * Scans 16 ten-byte card records for one whose byte 8 equals the record's byte 1, and returns
	 * that name with a trailing space, or an empty string if none matches.
	 */
	private static String recordName(int recordIndex, int listIndex) {
		for (int k = 0; k < 16; k++) {
			if (playerRecords[recordIndex * 5 + 1] == cardData[0 + k * 10 + 8]) {
				return new StringBuffer().append(itemDesc[listIndex][k]).append(" ").toString();
			}
		}
		return "";
	}

	/**
	 * The 40x45 clip limits the drawing to the top-left region of panelImage; anchor 0 is treated
	 * as TOP with LEFT.
	 */
	private static void drawPortrait(int x, int y) {
		graphics.setClip(x, y, 40, 45);
		graphics.clipRect(x, y, 40, 45);
		graphics.drawImage(panelImage, x, y, 0);
	}

}
