/*
 * Runs the match flow and the scrolling map view on a Nokia full-screen canvas, keeping all state
 * in static fields. resetState prepares both Team sides and the clock, and nextStep with
 * advanceStage moves languageCode through its phases: 1, 2, 3, 4 and then 99. updateTimer maps
 * real time onto the game clock, and updateSprites steps every sprite and team each frame.
 * resetMove, startFollow and startMoveTo choose how updateCamera moves cameraX and cameraY.
 * drawViewport keeps a wrapping 192x224 cache of 16-pixel tiles, filled by drawTiles and copied to
 * the 176x208 screen by blitRegion. buildSprites builds two scaled cell frames with text through
 * expandSprite.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DataUtils extends FullCanvas implements Runnable {
	public static int offsetX;
	public static int count;
	/**
	 * Written only by initialization code not shown here; nothing in this code reads or changes
	 * it.
	 */
	private static boolean active = true;
	public static long frameTime = 0L;
	public static int frame = 0;
	public static boolean needsRedraw2 = true;
	private static Graphics graphics;
	public static DirectGraphics directGraphics = null;
	/**
	 * Flags for the tile cache: firstDraw makes the next drawViewport repaint every visible tile
	 * instead of only the newly exposed edges.
	 */
	static boolean dirty;
	public static String[] labels;
	public static boolean flagRender;
	static int[][][] mapData;
	public static final int[] intValues = {11, 390};
	public static short[] cellSteps;
	public static int screenState;
	public static int nextScreen;
	public static final String[] helpText;
	private static Image bannerImage;
	private static Image cursorImage;
	private static Image arrowImage;
	private static Image panelImage;
	private static Image cursorImage2;
	private static Image[] pieceImages;
	static Graphics backBuffer;
	private static boolean cacheValid;
	private static int[] selectedCells;
	static int scrollX;
	public static byte[] dataBytes;
	public static boolean boardChanged;
	public static byte[] flags;
	public static int columns;
	public static int rows;
	public static String dataName;
	public static int[] overlayData;
	public static byte cursorFlag;
	public static int offsetX2;
	public static int offsetY;
	public static int gameMode;
	private static boolean confirmed;
	public static int modeNext;
	public static int phase;
	private static final Font labelFont;
	/**
	 * Copied into Team.side0.offsetY and offsetY2 when resetState runs with gameMode2 2.
	 */
	private static int cursorX;
	private static int cursorY2;
	/**
	 * Match phase counter. advanceStage increments it, so resetState's 0 becomes 1; nextStep later
	 * moves it to 2, 3 and 4, and 99 marks the final phase.
	 */
	public static int languageCode;
	public static long elapsedMillis;
	private static long lastTickMillis;
	/**
	 * Game-clock display values; updateTimer recomputes them from elapsedMillis.
	 */
	public static int minutes;
	public static int seconds;
	public static int lastSeconds;
	/**
	 * Minute limit for the current phase: 45 while languageCode is 2 or less, otherwise 15.
	 */
	public static int slotC;
	/**
	 * When true, updateTimer stops adding real time, so the clock holds at its limit until play
	 * may stop.
	 */
	private static boolean blinking;
	/**
	 * Upper bounds for cameraX and cameraY; the lower bound is 0 on both axes.
	 */
	private static int keyA;
	private static int keyB;
	protected static int cameraX;
	protected static int cameraY;
	/**
	 * Last per-frame camera step, used in follow modes to block an immediate reversal of
	 * direction.
	 */
	private static int velocityX;
	private static int velocityY;
	/**
	 * 0 follows an automatically chosen target, 1 follows focusTarget, 2 glides along a straight
	 * line to a fixed point.
	 */
	private static int moveMode;
	private static boolean forceRedraw;
	private static Sprite focusTarget;
	private static boolean focusIsSprite;
	private static int targetScrollX;
	private static int targetScrollY;
	/**
	 * In mode 2 these are 8.8 fixed-point steps per frame; in modes 0 and 1 they hold the focus
	 * offset, which clampDelta uses as the step size.
	 */
	private static int deltaX;
	private static int deltaY;
	private static int stepCount;
	private static int startX;
	private static int startY;
	/**
	 * Set only in mode 2, once the camera is already at the end of its glide.
	 */
	public static boolean atTarget;
	/**
	 * Map cells, two bytes each, in rows 144 tiles wide; drawTiles reads them.
	 */
	private static byte[] dataBuffer2;
	/**
	 * Tile cache one tile larger than the view on each axis (192 = 176 + 16, 224 = 208 + 16), so
	 * every tile column and row the view can touch fits without overlap.
	 */
	private static Image backBuffer2;
	private static Graphics backGraphics;
	private static Image tileSheet;
	private static Graphics spriteGraphics;
	private static DirectGraphics directSprite;
	private static Image mainImage;
	private static Image lightImage;
	private static boolean firstDraw;
	/**
	 * Tile range the cache held after the last drawViewport; compared with the new range to find
	 * edges that need drawing.
	 */
	private static int lastTileX0;
	private static int lastTileY0;
	private static int lastTileX1;
	private static int lastTileY1;
	static int cursorRow;
	static int frameWidth;
	static int frameHeight;
	static int timerPending;
	static int playerCol;
	public static int barX;
	public static int colorAccent;
	public static int colorAlt;
	public static boolean ringWrapped;
	public static int gameMode2;
	public static int entityCount;
	public static int fieldSlot;
	public static int dragX2;
	public static int dragY2;
	public static short[][] pageCounters;
	private static String[] shortNames;
	public static int dragOffsetX;
	public static int credits;
	private static int timeBudget;
	private static boolean introDone;
	private static boolean outroDone;
	private static byte[] indexMap;
	private static int gameType;
	public static int lastLevel;

	/**
	 * Resets both sides, the lanes and the selection. It then chooses a start-up path from
	 * gameMode2, flagRender and confirmed, and that path sets the clock phase and camera.
	 */
	private static void resetState() {
		Team.side0.dirty = 0;
		Team.side1.dirty = 1;
		if (gameMode2 == 3) {
			Team.side0.dirty = 1;
		} else if (gameMode2 == 2) {
			// Only in mode 2 does side0 take the stored cursor offsets.
			Team.side0.offsetY = cursorX;
			Team.side0.offsetY2 = cursorY2;
		}
		Team.turn = 0;
		Team.side0.enabled = true;
		Team.side1.enabled = false;

		// Only the first fieldSlot counters of each side are cleared; later entries keep their
		// values.
		for (int i = 0; i < fieldSlot; ++i) {
			pageCounters[0][i] = 0;
			pageCounters[1][i] = 0;
		}

		Team.side0.counter = 0;
		Team.side1.counter = 0;
		Team.list0 = null;
		Team.list1 = null;
		Character.boardChanged = null;
		Character.slots[0] = null;
		Character.slots[1] = null;
		Character.slotReady[0] = false;
		Character.slotReady[1] = false;
		Team.selection = -1;

		int i;
		int j;
		for (i = 0; i < 2; ++i) {
			for (j = 0; j < 11; ++j) {
				Team.lanes[i].cells[j].reset();
			}
		}

		for (i = 0; i < 2; ++i) {
			Team.lanes[i].row = 0;
			Team.lanes[i].col = 0;
		}

		Team.scrollFlag = false;
		Team.tick = -1;
		// Mode 4 keeps the existing languageCode and clock, and only places the camera and sets
		// stage 0.
		if (gameMode2 == 4) {
			Sprite.setFlags(83968, 0);
			updateCamera(true);
			Team.stage = 0;
		} else {
			if (gameMode2 != 2 && gameMode2 != 1 && gameMode2 != 6 && !flagRender) {
				Team.resetCounters();
				Team.stage = -1;
				Team.prevStage = Team.stage;
				if (!confirmed) {
					// Speed 0 gives zero glide steps, but the updateCamera(true) call that follows
					// snaps the camera straight onto the clamped target.
					startMoveTo(true, 567, 112, 0, -1);
					updateCamera(true);
					selectCell(0, 2);
					Team.transition(101, Team.turn, 0, 0);
					Sprite.setFlags(0, 0);
				}

				// place both line-ups at their start positions
				for (i = 0; i < 11; ++i) {
					Character player = Team.side0.cells[i];
					player.dx = -1280;
					player.dy = -102656;
					player.dir = 4;
					player.setActive(true);
					player = Team.side1.cells[i];
					player.dx = 2560;
					player.dy = -102656;
					player.dir = 4;
					player.setActive(true);
				}
			} else {
				Team.transition(2, Team.turn, 0, 0);
			}

			// Starting from 0, advanceStage moves the phase to 1 with the clock at 0:00 and a
			// 45-minute limit.
			languageCode = 0;
			advanceStage();
			drawScoreBox();
		}

		// Runs after the branches above, so a confirmed state replaces the phase they set with 99
		// and restarts play from a fixed position.
		if (confirmed) {
			languageCode = 99;
			Team.scrollRow = 0;
			Team.turn = 0;
			Team.side0.enabled = true;
			Team.side1.enabled = false;
			Sprite.setFlags(103936, 256);
			updateCamera(true);
			Team.transition(8, Team.turn, 103680, 256);
		}

		colorAccent = 0;
		colorAlt = 0;
		ringWrapped = false;
		if (gameMode2 == 0 || gameMode2 == 3) {
			playSound(7);
		}
	}

	/**
	 * When flagRender is set, the call only clears it and skips the redraw and table reset. A
	 * later call then does the full work.
	 */
	public static void initLevel() {
		if (flagRender) {
			flagRender = false;
		}

		else
		{
			loadImage(5);
			drawViewport(cameraX, cameraY);
			renderFrame();
			drawStatusScreen(false, true);
			scrollStatusLine();
			drawTitleWithButtons(labels[113], false, false);
			needsRedraw2 = true;

			// Refills dataBytes with 0 to 15 in order, calling randomizeRow for each row, and sets
			// the first six flags to -1.
			for (int i = 0; i < 16; ++i) {
				randomizeRow(0, i);
				dataBytes[i] = (byte) i;
				if (i < 6) {
					flags[i] = -1;
				}
			}

			columns = 3;
			rows = 3;
		}

	}

	/**
	 * True when the match should finish: in phase 2 or 4 while the intro or outro is not done or
	 * the side counters differ, and always in phase 99. Phases 1 and 3 give false.
	 */
	public static boolean isAnimationDone() {
		boolean result = false;
		if (languageCode == 2) {
			result = !introDone || Team.side0.counter != Team.side1.counter;
		} else if (languageCode == 4) {
			result = !outroDone || Team.side0.counter != Team.side1.counter;
		} else if (languageCode == 99) {
			result = true;
		}

		return result;
	}

	/**
	 * From phase 1 or 3 it swaps the active side and advances. From phase 2 it advances to 3 when
	 * the intro is done and counters match. From phase 4 it enters 99 under the same test, and
	 * isAnimationDone ends the match.
	 */
	public static void nextStep() {
		if (isAnimationDone()) {
			initLevel();
			nextScreen = 106;
			// Caps lastLevel at 255.
			if (lastLevel < 255) {
				++lastLevel;
			}
		} else if (languageCode == 4) {
			languageCode = 99;
			Team.scrollRow = 0;
			Team.turn = 0;
			Team.side0.enabled = true;
			Team.side1.enabled = false;
			Team.transition(8, Team.turn, 103936, 256);
		} else {
			Team.turn = 1 - Team.turn;
			Team.side0.enabled = !Team.side0.enabled;
			Team.side1.enabled = !Team.side1.enabled;
			Team.transition(2, Team.turn, 0, 0);
			advanceStage();
		}

		// Any exception from stopping the sound is ignored, so it cannot break the phase change.
		try {
			stopSound();
		} catch (Exception ignored) {
		}

	}

	/**
	 * Sets the starting minute for the new phase: 45 in phase 2, 15 in phase 4, 0 otherwise. It
	 * also restarts elapsed time and clears blinking.
	 */
	private static void advanceStage() {
		++languageCode;
		elapsedMillis = 0L;
		minutes = languageCode == 2 ? 45 : (languageCode == 4 ? 15 : 0);
		seconds = 0;
		blinking = false;
		slotC = languageCode <= 2 ? 45 : 15;
	}

	private static void updateTimer() {
		// On frame 1, or while the stage is not 0, only the tick reference moves forward, so
		// paused time is never added to the clock.
		if (frame == 1 || Team.stage != 0) {
			lastTickMillis = System.currentTimeMillis();
		} else if (gameMode2 != 2 && gameMode2 != 6) {
			if (languageCode == 99) {
				return;
			}

			if (!blinking) {
				long now = System.currentTimeMillis();
				elapsedMillis += now - lastTickMillis;
				lastTickMillis = now;
				// scale real time to 90 game minutes over the time budget
				seconds = (int) (5400L * elapsedMillis / timeBudget);
				minutes = seconds / 60;
				seconds %= 60;
			}

			// At the limit, play stops only if the player's dx lies within plus or minus 67584 or
			// one of the stage-3 lane cases holds. Otherwise blinking freezes the clock, and the
			// check repeats each frame.
			if (minutes >= slotC) {
				boolean canStop = false;
				if (Sprite.player.dx <= 67584 && Sprite.player.dx >= -67584) {
					canStop = true;
				} else if (Sprite.player.dx > 67584) {
					if (Team.stage != 0 && Team.stage == 3 && !Team.lanes[Team.activeLane].enabled) {
						canStop = true;
					}
				} else if (Sprite.player.dx < -67584 && Team.stage != 0 && Team.stage == 3 && Team.lanes[Team.activeLane].enabled) {
					canStop = true;
				}

				if (canStop) {
					Team.transition(9, Team.turn, Sprite.player.dx, Sprite.player.dy);
					blinking = false;
				} else {
					blinking = true;
				}
				minutes = slotC;
				seconds = 0;
			}

			// elapsedMillis restarts each phase, so phases 2 and 4 add their starting minute back
			// for display, for example 45 plus 3 shows 48.
			if (languageCode == 2) {
				minutes += 45;
			} else if (languageCode == 4) {
				minutes += 15;
			}

			// Redraws only when the seconds move 15 or more ahead, reach 0, or fall back by 15 or
			// more. Example: last 0, now 15 redraws; last 50, now 5 redraws.
			if (seconds > lastSeconds + 14 || seconds == 0) {
				refreshTimer();
				lastSeconds = seconds;
			} else if (seconds + 14 < lastSeconds) {
				refreshTimer();
				lastSeconds = seconds;
			}

		}
	}

	private static void updateSprites() {
		// Only sprites of kind 0 are stepped, walking the array from the end.
		for (int i = Sprite.total - 1; i >= 0; --i) {
			Sprite sprite;
			if ((sprite = Sprite.all[i]).kind == 0) {
				sprite.step();
			}
		}

		Character.updateLate();
		if (Team.isIdle()) {
			Sprite.player.flush();
		} else {
			Team.advanceBoard();
			// In modes 1 and 4 side0 does not advance; side1 always does.
			if (gameMode2 != 1 && gameMode2 != 4) {
				Team.side0.advance();
			}

			Team.side1.advance();
			if (gameMode2 == 4) {
				Team.side1.sprite.update();
			} else {
				for (int i = 10; i >= 0; --i) {
					// In mode 6, side0 cells update only after tick 50 or once marked ready.
					if (gameMode2 != 6 || Team.tick < 50 || Team.side0.cells[i].ready) {
						Team.side0.cells[i].update();
					}

					// Side1 cells are skipped in modes 1 and 2 and partly in mode 6. In those
					// cases side1.sprite updates once, when i reaches 0.
					if (gameMode2 != 2 && gameMode2 != 1 && (gameMode2 != 6 || i == 0 || Team.stage != 0 || Team.tick >= 50 && i == 9)) {
						Team.side1.cells[i].update();
					} else if (i == 0) {
						Team.side1.sprite.update();
					}
				}
			}

			Sprite.player.flush();
		}
	}

	/**
	 * Returns the camera to automatic focus. A true force makes the next updateCamera snap instead
	 * of scroll.
	 */
	public static void resetMove(boolean force) {
		moveMode = 0;
		forceRedraw = force;
	}

	public static void startFollow(boolean force, Sprite target, boolean isCharacter) {
		moveMode = 1;
		forceRedraw = force;
		focusTarget = target;
		focusIsSprite = isCharacter;
	}

	/**
	 * Aims the camera at a point, shifted 29 by 20 pixels toward one of eight directions.
	 * Direction 0 is up-left, continuing clockwise; any other value adds no shift. The point is
	 * placed at the centre of the 176x208 view.
	 */
	public static void startMoveTo(boolean force, int x, int y, int speed, int direction) {
		// look ahead in the given direction
		switch (direction) {
		case 0:
			x -= 29;
			y -= 20;
			break;
		case 1:
			y -= 20;
			break;
		case 2:
			x += 29;
			y -= 20;
			break;
		case 3:
			x += 29;
			break;
		case 4:
			x += 29;
			y += 20;
			break;

		case 5:
			y += 20;
			break;

		case 6:
			x -= 29;
			y += 20;
			break;

		case 7:
			x -= 29;
			break;
		}

		moveMode = 2;
		forceRedraw = force;
		// A repeat call with the same target leaves the glide already running, including its
		// stepCount.
		if (targetScrollX != x - 88 || targetScrollY != y - 104) {
			targetScrollX = x - 88;
			targetScrollY = y - 104;
			targetScrollX = clampInt(targetScrollX, 0, keyA);
			targetScrollY = clampInt(targetScrollY, 0, keyB);
			int distX = Math.abs(targetScrollX - cameraX);
			int distY = Math.abs(targetScrollY - cameraY);

			// Steps are 8.8 fixed point. The longer axis moves speed pixels per frame, capped at
			// its distance, and the shorter axis moves in proportion. Example: distances 100 and
			// 50 at speed 4 give deltaX 1024 and deltaY 512, which is 4 and 2 pixels.
			if (distX != 0 && distY != 0) {
				if (distX > distY) {
					deltaX = clampInt(speed, 0, distX) << 8;
					deltaY = deltaX * distY / distX;
				} else {
					deltaY = clampInt(speed, 0, distY) << 8;
					deltaX = deltaY * distX / distY;
				}
			} else {
				deltaX = clampInt(speed, 0, distX) << 8;
				deltaY = clampInt(speed, 0, distY) << 8;
			}

			if (targetScrollX < cameraX) {
				deltaX = -deltaX;
			}

			if (targetScrollY < cameraY) {
				deltaY = -deltaY;
			}

			stepCount = 1;
			startX = cameraX;
			startY = cameraY;
		}
	}

	/**
	 * Moves the camera one frame according to moveMode, or snaps it onto the target when asked or
	 * forced. It then clamps the position and sets Sprite.focus from the horizontal band the
	 * camera is in.
	 */
	public static void updateCamera(boolean snap) {
		if (forceRedraw) {
			snap = true;
			forceRedraw = false;
		}

		if (moveMode == 0) {
			// In automatic mode, a dialog character takes focus once level is above 2 or the stage
			// is not 0. Otherwise the intro character takes it, and with neither the player does.
			if (Character.dialog != null && (Character.level > 2 || Team.stage != 0) || Character.intro != null) {
				if (Character.dialog != null) {
					focusTarget = Character.dialog;
				} else {
					focusTarget = Character.intro;
				}
				focusIsSprite = true;
			} else {
				focusTarget = Sprite.player;
				focusIsSprite = false;
			}
		}

		if (moveMode == 0 || moveMode == 1) {
			// toScreen leaves the target's screen position in offsetX and count. The target scroll
			// then centres it, and for characters it looks ahead by facing direction as in
			// startMoveTo.
			toScreen(focusTarget.dx, focusTarget.dy, 0);
			deltaX = offsetX - focusTarget.posX;
			deltaY = count - focusTarget.posY;
			targetScrollX = offsetX - 88;
			targetScrollY = count - 104;
			if (focusIsSprite) {
				switch (((Character) focusTarget).dir) {
				case 0:
					targetScrollX -= 29;
					targetScrollY -= 20;
					break;
				case 1:
					targetScrollY -= 20;
					break;
				case 2:
					targetScrollX += 29;
					targetScrollY -= 20;
					break;
				case 3:
					targetScrollX += 29;
					break;
				case 4:
					targetScrollX += 29;
					targetScrollY += 20;
					break;
				case 5:
					targetScrollY += 20;
					break;
				case 6:
					targetScrollX -= 29;
					targetScrollY += 20;
					break;
				case 7:
					targetScrollX -= 29;
				}
			}
		}

		if (snap) {
			firstDraw = true;
			cameraX = targetScrollX;
			cameraY = targetScrollY;
			velocityX = 0;
			velocityY = 0;
		} else if (moveMode == 2) {
			atTarget = false;
			// The position is computed from the glide start and the step count rather than added
			// each frame, so rounding errors do not build up.
			int nextX = startX + (deltaX * stepCount >> 8);
			int nextY = startY + (deltaY * stepCount >> 8);
			// When isOnSameSide reports true for the target, current and next points, the camera
			// lands exactly on the target instead.
			if (isOnSameSide(targetScrollX, targetScrollY, cameraX, cameraY, nextX, nextY)) {
				cameraX = targetScrollX;
				cameraY = targetScrollY;
			} else if (cameraX == targetScrollX && cameraY == targetScrollY) {
				atTarget = true;
			} else {
				cameraX = nextX;
				cameraY = nextY;
				++stepCount;
			}
		} else {
			int distX = targetScrollX - cameraX;
			int distY = targetScrollY - cameraY;
			int stepX = clampDelta(distX, deltaX);
			int stepY = clampDelta(distY, deltaY);
			// A step against the last frame's motion is dropped, so the camera stops for one frame
			// before reversing.
			if (velocityX > 0 && stepX < 0 || velocityX < 0 && stepX > 0) {
				stepX = 0;
			}

			if (velocityY > 0 && stepY < 0 || velocityY < 0 && stepY > 0) {
				stepY = 0;
			}

			cameraX += stepX;
			cameraY += stepY;
			velocityX = stepX;
			velocityY = stepY;
		}

		cameraX = clampInt(cameraX, 0, keyA);
		cameraY = clampInt(cameraY, 0, keyB);
		// The four bands, split at 504, 1175 and 1847, each give Sprite.focus a fixed position.
		if (cameraX < 504) {
			Sprite.focus.posX = 98;
			Sprite.focus.posY = 496;
		}

		else if (cameraX < 1175) {
			Sprite.focus.posX = 913;
			Sprite.focus.posY = 768;
		}

		else if (cameraX < 1847) {
			Sprite.focus.posX = 1440;
			Sprite.focus.posY = 48;
		}

		else
		{
			Sprite.focus.posX = 2256;
			Sprite.focus.posY = 320;
		}
	}

	/**
	 * Returns the remaining distance when it is within one step. Otherwise it moves the step size
	 * plus 1, or plus 2 when 16 or more remains. Example: distance 40, step 3 gives 5; distance
	 * 10, step 3 gives 4; distance -2, step 3 gives -2.
	 */
	private static int clampDelta(int distance, int step) {
		if (Math.abs(distance) > Math.abs(step)) {
			distance = (distance < 0 ? -1 : 1) * ((Math.abs(distance) < 16 ? 1 : 2) + Math.abs(step));
		}

		return distance;
	}

	/**
	 * Must run before drawViewport or drawTiles, which both draw through backGraphics.
	 */
	private static void createBackBuffer() {
		backBuffer2 = Image.createImage(192, 224);
		backGraphics = backBuffer2.getGraphics();
	}

	// Redraws newly exposed tile rows/columns into the wrapping 192x224 cache, then blits the view
	private static void drawViewport(int x, int y) {
		// Tile range covering the view, both ends inclusive. Example: x 20 gives tiles 1 to 12,
		// since (20 + 176) >> 4 is 12.
		int tileX0 = x >> 4;
		int tileY0 = y >> 4;
		int tileX1 = x + 176 >> 4;
		int tileY1 = y + 208 >> 4;
		int from;
		int to;
		if (firstDraw) {
			firstDraw = false;
			drawTiles(tileX0, tileY0, tileX1, tileY1);
			lastTileX0 = tileX0;
			lastTileY0 = tileY0;
			lastTileX1 = tileX1;
			lastTileY1 = tileY1;
		} else {
			if (lastTileX0 != tileX0 || lastTileX1 != tileX1) {
				// Only the newly exposed columns are drawn. Moving left draws from the new left
				// edge up to the old one; moving right draws past the old right edge. Example: x
				// going from 0 to 20 draws column 12 only.
				if (lastTileX0 >= tileX0 && lastTileX1 >= tileX1) {
					from = tileX0;
					to = lastTileX0 - 1;
				} else {
					from = lastTileX1 + 1;
					to = tileX1;
				}

				drawTiles(from, tileY0, to, tileY1);
				lastTileX0 = tileX0;
				lastTileX1 = tileX1;
			}

			// Rows are handled next, across the new column range, so a diagonal move also fills
			// the corner.
			if (lastTileY0 != tileY0 || lastTileY1 != tileY1) {
				if (lastTileY0 >= tileY0 && lastTileY1 >= tileY1) {
					from = tileY0;
					to = lastTileY0 - 1;
				} else {
					from = lastTileY1 + 1;
					to = tileY1;
				}

				drawTiles(tileX0, from, tileX1, to);
				lastTileY0 = tileY0;
				lastTileY1 = tileY1;
			}
		}

		// Cache positions wrap modulo its size. When the view's end wraps past the cache edge, the
		// copy splits into two or four pieces. Example: x 100 gives srcX 100 and endX 84, so cache
		// columns 100 to 191 go to screen x 0 and columns 0 to 83 go to screen x 92.
		int srcX = x % 192;
		int srcY = y % 224;
		int endX = (x + 176) % 192;
		int endY = (y + 208) % 224;
		if (endX > srcX) {
			if (endY > srcY) {
				blitRegion(srcX, srcY, 176, 208, 0, 0);
			} else {
				blitRegion(srcX, srcY, 176, 208 - endY, 0, 0);
				blitRegion(srcX, 0, 176, endY, 0, 208 - endY);
			}
		} else if (endY > srcY) {
			blitRegion(srcX, srcY, 176 - endX, 208, 0, 0);
			blitRegion(0, srcY, endX, 208, 176 - endX, 0);
		} else {
			blitRegion(srcX, srcY, 176 - endX, 208 - endY, 0, 0);
			blitRegion(srcX, 0, 176 - endX, endY, 0, 208 - endY);
			blitRegion(0, srcY, endX, 208 - endY, 176 - endX, 0);
			blitRegion(0, 0, endX, endY, 176 - endX, 208 - endY);
		}

		graphics.setClip(0, 0, 176, 208);
		graphics.clipRect(0, 0, 176, 208);
	}

	// Each map cell holds two bytes: base tile and overlay tile (-1 = none), flip bits in the top two bits
	private static void drawTiles(int x0, int y0, int x1, int y1) {
		// Walks row by row. rowSkip jumps from the byte after x1 to x0 on the next row, since each
		// row holds 144 cells of two bytes.
		int index = (y0 * 144 + x0) * 2;
		int rowSkip = (143 - x1 + x0) * 2;
		int cacheY = (y0 << 4) % 224;
		int cacheX0 = (x0 << 4) % 192;

		for (int row = y0; row <= y1; ++row) {
			int cacheX = cacheX0;

			for (int col = x0; col <= x1; ++col) {
				byte base = dataBuffer2[index++];
				byte overlay;
				overlay = dataBuffer2[index++];
				int transform = DrawUtils.flipFlags((base & 128) != 0, (base & 64) != 0);
				byte tile = (byte) (base & 63);
				// The base sheet has 5 tiles per row. Example: tile 12 is at column 2 and row 2,
				// at source (32, 32).
				int srcX = tile % 5 << 4;
				int srcY = tile / 5 << 4;
				backGraphics.setClip(cacheX, cacheY, 16, 16);
				backGraphics.clipRect(cacheX, cacheY, 16, 16);
				// Values 8192, 16384 and 180 are the DirectGraphics horizontal flip, vertical flip
				// and 180-degree rotation. Because the whole sheet is transformed, the source
				// offset is mirrored to keep the same tile under the 16x16 clip.
				if ((transform & 8192) != 0 || transform == 180) {
					srcX = mainImage.getWidth() - srcX - 16;
				}

				if ((transform & 16384) != 0 || transform == 180) {
					srcY = mainImage.getHeight() - srcY - 16;
				}

				if (transform == 0) {
					spriteGraphics.drawImage(mainImage, -srcX, -srcY, 20);
				} else {
					directSprite.drawImage(mainImage, -srcX, -srcY, 20, transform);
				}

				// The tile goes onto tileSheet through spriteGraphics first, and tileSheet is then
				// copied into the clipped cache cell.
				backGraphics.drawImage(tileSheet, cacheX, cacheY, 20);
				if (overlay != -1) {
					transform = DrawUtils.flipFlags((overlay & 128) != 0, (overlay & 64) != 0);
					tile = (byte) (overlay & 63);
					// The overlay sheet has 8 tiles per row, not 5.
					int overlayX = tile % 8 << 4;
					int overlayY = tile / 8 << 4;
					if ((transform & 8192) != 0 || transform == 180) {
						overlayX = lightImage.getWidth() - overlayX - 16;
					}

					if ((transform & 16384) != 0 || transform == 180) {
						overlayY = lightImage.getHeight() - overlayY - 16;
					}

					if (transform == 0) {
						spriteGraphics.drawImage(lightImage, -overlayX, -overlayY, 20);
					} else {
						directSprite.drawImage(lightImage, -overlayX, -overlayY, 20, transform);
					}

					backGraphics.drawImage(tileSheet, cacheX, cacheY, 20);
				}

				cacheX += 16;
				if (cacheX >= 192) {
					cacheX -= 192;
				}
			}

			index += rowSkip;
			cacheY += 16;
			if (cacheY >= 224) {
				cacheY -= 224;
			}
		}

	}

	/**
	 * Clips to the whole view, or to the band from y 24 to 184 during stage 101. It then draws the
	 * full cache shifted so the chosen source rectangle falls on the destination.
	 */
	private static void blitRegion(int srcX, int srcY, int width, int height, int destX, int destY) {
		if (Team.stage == 101) {
			graphics.setClip(0, 24, 176, 160);
		} else {
			graphics.setClip(0, 0, 176, 208);
		}

		graphics.clipRect(destX, destY, width, height);
		graphics.drawImage(backBuffer2, destX - srcX, destY - srcY, 0);
	}

	/**
	 * Builds eight frames in two groups of four: an empty 3-entry frame, a 13x10 block from
	 * cellSteps doubled in size, another empty frame, and the cell's short name. With gameType 0
	 * the selection indexes directly; otherwise it goes through indexMap.
	 */
	private static void buildSprites() {
		short[][] frames;
		(frames = new short[8][])[0] = new short[3];
		frames[0][0] = 0;
		frames[0][1] = 0;
		frames[0][2] = 1;
		frames[1] = new short[133];
		frames[1][130] = 13;
		frames[1][131] = 10;
		frames[1][132] = 1;
		// Blocks are 130 entries long and the index is shifted by one. Example: selection 0 copies
		// cellSteps entries 130 to 259.
		System.arraycopy(cellSteps, ((gameType == 0 ? selectedCells[0] : indexMap[selectedCells[0]]) + 1) * 13 * 10, frames[1], 0, 130);
		frames[1] = expandSprite(frames[1], 2);
		frames[2] = new short[3];
		frames[2][0] = 0;
		frames[2][1] = 0;
		frames[2][2] = 1;
		// The name text takes its colour from the first pixel of the scaled block.
		short firstColor = frames[1][0];
		if (gameType == 0) {
			frames[3] = renderText(shortNames[selectedCells[0]], 1, firstColor);
		} else {
			frames[3] = renderText(shortNames[indexMap[selectedCells[0]]], 1, firstColor);
		}

		frames[4] = new short[3];
		frames[4][0] = 0;
		frames[4][1] = 0;
		frames[4][2] = 1;
		frames[5] = new short[133];
		frames[5][130] = 13;
		frames[5][131] = 10;
		frames[5][132] = 1;
		System.arraycopy(cellSteps, ((gameType == 0 ? selectedCells[1] : indexMap[selectedCells[1]]) + 1) * 13 * 10, frames[5], 0, 130);
		frames[5] = expandSprite(frames[5], 2);
		frames[6] = new short[3];
		frames[6][0] = 0;
		frames[6][1] = 0;
		frames[6][2] = 1;
		short secondColor = frames[5][0];
		if (gameType == 0) {
			frames[7] = renderText(shortNames[selectedCells[1]], 1, secondColor);
		} else {
			frames[7] = renderText(shortNames[indexMap[selectedCells[1]]], 1, secondColor);
		}

		loadFrames(frames);
		selectCell(0, 2);
	}

	// Scales a pixel frame by an integer factor; the last three entries hold width, height and a flag
	private static short[] expandSprite(short[] source, int scale) {
		// Depends on readFrameSize leaving frameWidth and frameHeight set for source.
		readFrameSize(source);
		int width = frameWidth * scale;
		int height = frameHeight * scale;
		short[] result;
		(result = new short[width * height + 3])[width * height] = (short) width;
		result[width * height + 1] = (short) height;
		result[width * height + 2] = source[source.length - 1];

		// Nearest-neighbour scaling: each source pixel fills a scale-by-scale square. Example: for
		// a 13x10 frame at scale 2, with width 26, the pixel at column 1, row 0 fills indices 2,
		// 3, 28 and 29.
		for (int row = 0; row < frameHeight; ++row) {
			for (int col = 0; col < frameWidth; ++col) {
				short pixel = source[col + row * frameWidth];
				int baseX = col * scale;
				int baseY = row * scale;

				for (int dy = 0; dy < scale; ++dy) {
					for (int dx = 0; dx < scale; ++dx) {
						result[baseX + dx + (baseY + dy) * width] = (short) pixel;
					}
				}
			}
		}

		return result;
	}
}
