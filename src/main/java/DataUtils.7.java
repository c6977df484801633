/*
 * Draws a full-screen canvas scene with three layers: sprites sorted by y (with trails and a
 * marker), a drifting particle layer, and a slanted 50 by 20 grid of small tiles. The grid changes
 * from one frame to the next by copying 30 randomly chosen cells per call. Frames are short arrays
 * of cells followed by width, height and a mode value, and loadFrames turns them into byte
 * buffers. selectCell picks a run of frames and draws the first at once; advanceFrame then reveals
 * each following frame through the scan queue that prepareFrame fills. These steps share the
 * static frameWidth, frameHeight, currentFrame, cursor and cursorRow, so prepareFrame must refill
 * the queue before stepScan consumes it.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DataUtils extends FullCanvas implements Runnable {

	public static int offsetX;
	public static int count;
	public static long frameTime = 0L;
	public static long lastTime = 0L;
	public static int frame = 0;
	private static Graphics graphics;
	public static DirectGraphics directGraphics = null;
	public static boolean showParticles;
	static boolean refresh;
	private static byte[] blob;
	static int tick;
	public static boolean flagRender;
	private static int[] buffer;
	static int[][][] mapData;
	public static int[][][] _banks;
	public static int[][][] _queue;
	public static Image[] buttonImages = new Image[4];
	/**
	 * The first entry is the glyph width in pixels and doubles as the row stride when reading
	 * glyph pixels from the bank images.
	 */
	public static final int[] glyphSize = {11, 390};
	public static short[] paletteData1;
	public static byte[][] unpackedTables;
	private static int arrowX;
	private static int arrowY;
	private static int[] cursorHistory;
	public static int nextScreen;
	private static int dragY;
	public static int listOffset;
	private static Image arrowImage;
	private static Image buttonImage;
	private static Image cursorImage;
	private static Image messageArrow;
	private static int currentMode;
	private static boolean animating;
	private static int lastX;
	public static final int[] itemGrades;
	public static int[] itemTypes;
	public static short[][] shapeTable;
	public static int gameState;
	private static int lastY;
	public static int isHelpScreen;
	public static int isHelpShopScreen;
	protected static int cameraX;
	protected static int cameraY;
	/**
	 * Byte frames, each laid out as width*height cells followed by width, height and the reveal
	 * mode.
	 */
	static byte[][] frameBuffers;
	static int currentFrame;
	/**
	 * First frame index of the run that nextFrameIndex cycles through; cursorRow is the number of
	 * frames in that run.
	 */
	static int cursor;
	static int cursorRow;
	static long nextFrameTime;
	static int frameWidth;
	static int frameHeight;
	/**
	 * The 50 by 20 tile grid in row-major order; -1 marks an empty cell that drawCells skips.
	 */
	static byte[] cellStates;
	/**
	 * Cell positions not yet revealed, packed as x in the high byte and y in the low byte; only
	 * the first queueSize entries are live.
	 */
	static short[] scanQueue;
	static int queueSize;
	static Image[] animImages;
	static long nextEventTime;
	// x, y pairs of the points the camera sprite jumps to
	static final short[] spawnX;
	static final short[] particleX;
	static final short[] particleY;
	static final byte[] particleSpeedX;
	static final byte[] particleSpeedY;
	static int drift;
	static int playerCol;
	static final int[] particleColor;
	private static int animationTick;
	static boolean bossActive;
	public static int markX;
	public static int markY;
	public static boolean mapLoad;
	static byte[][] bankData;
	static final byte[] cellSizes;
	static final byte[] glyphSpacing;
	static final byte[] spaceWidth;
	static final byte[] accentHeights;
	static final byte[] accentCodes;
	static final byte[] accentOffsets;
	static final boolean[] accentFlags;
	public static int cursorY;
	public static int barTopY;
	public static boolean barVisible;
	public static int inBattle;
	public static int itemCount;
	public static int abilityCount;
	private static Random random;
	public static int minBet;
	public static int minGold;
	public static int credits;
	public static int gameTimer;
	public static int blinkTimer;
	public static int hintsStep;
	public static int dialogDepth;
	public static int hitColor;
	public static int dragOffsetX;
	public static int spawnMonsters;
	public static int invitationType;

	/**
	 * Converts the first eight short frames into byte buffers with the same trailer, keeping the
	 * source's last entry as the mode that advanceFrame passes to stepScan. The cast to byte keeps
	 * only the low eight bits of each cell and size.
	 */
	private static void loadFrames(short[][] frames) {
		
		for(int i=0; i<8; ++i) {
			readFrameSize(frames[i]);
			frameBuffers[i] = new byte[frameWidth * frameHeight + 3];
			frameBuffers[i][frameWidth * frameHeight] = (byte)frameWidth;
			frameBuffers[i][frameWidth * frameHeight + 1] = (byte)frameHeight;
			frameBuffers[i][frameWidth * frameHeight + 2] = (byte)frames[i][frames[i].length - 1];
			for (int y = 0; y < frameHeight; ++y)
				for (int x = 0; x < frameWidth; ++x) {
					short cell = frames[i][x + y * frameWidth];
					frameBuffers[i][x + y * frameWidth] = (byte)(cell);
				}
		}
	}  

	// Renders the text into a cell grid; the last three entries hold width, height and color
	private static short[] renderText(String text, int color, int bg) {
		text = text.toUpperCase();
		int textWidth = measureText(text, 0);
		int width = 13 > textWidth ? 13 : textWidth;
		// Height is at least 10 rows. With cellSizes[0] of 8 and a text 20 wide, the grid is 22 by
		// 18, and the extra eight rows leave room for accents above and below.
		int height = 10 > cellSizes[0] ? 10 : cellSizes[0];
		width += 2;
		height += 8;
		short[] cells = new short[width * height + 3];
		cells[width * height] = (short)width;
		cells[width * height + 1] = (short)height;
		cells[width * height + 2] = (short)color;
		int i = 0;
		// A background of 0 is replaced by 9, so that 0 stays free to mark glyph pixels.
		if(bg == 0)
			for(; i < width * height; ++i)
				cells[i] = (short)9;
		else
			for(; i < width * height; ++i)
				cells[i] = (short)bg;			
		int x = 0;
		// Centres the text. For example, with width 22 and textWidth 20, x starts at 1.
		int y = height / 2 - cellSizes[0] / 2;
		x = width / 2 - textWidth / 2;
		int length = text.length();
		for(i = 0; i < length; ++i) {
			char ch = text.charAt(i);
			int value = charToGlyph(ch);
			int pos = y * width + x;
			if(value != -1) {
				// Any bank pixel with bits set above the low 24 (its alpha) becomes 0 in the grid,
				// and the other cells keep the background.
				for(int j = 0; j < cellSizes[0] * glyphSize[0]; ++j) {
					int curX = j % glyphSize[0];
					int curY = j / glyphSize[0];
					if((_banks[value][0][j] & ~0xffffff) != 0)
						cells[pos + curX + curY * width] = (short)0;
				}
				x += bankData[0][value] + glyphSpacing[0];
			}
			else {
				// Punctuation comes from bank entries starting at 36 and advances by a fixed 1
				// instead of glyphSpacing.
				int codeIndex = ":.-',%#?¿/!¡@*".indexOf(ch);
				if(codeIndex != -1) {
					for(int j = 0; j < cellSizes[0] * glyphSize[0]; ++j) {
						int curX = j % glyphSize[0];
						int curY = j / glyphSize[0];

						if((_banks[36+codeIndex][0][j] & ~0xffffff) != 0)
							cells[pos + curX + curY * width] = (short)0;
					}
					x += bankData[0][36+codeIndex] + 1;
					continue;
				}
				// accented letters: base glyph plus an accent drawn above or below it
				codeIndex = "ÄÖÜÁÀÉÈÍÌÓÒÚÙÂÃÊÕÔÇÑ".indexOf(ch);
				if(codeIndex == -1)
					codeIndex = "ÄÖÜÁÀÉÈÍÌÓÒÚÙÂÃÊÕÔÇÑ".indexOf(ch - 32);
				if(codeIndex == -1)
					x += spaceWidth[0];
				else {
					// accentCodes holds base letters; subtracting 65 ('A') gives the bank index of
					// the plain letter.
					int bankId = accentCodes[codeIndex] - 65;
					for(int j = 0; j < cellSizes[0] * glyphSize[0]; ++j) {
						int curX = j % glyphSize[0];
						int curY = j / glyphSize[0];

						if((_banks[bankId][0][j] & ~0xffffff) != 0)
							cells[pos + curX + curY * width] = (short)0;
					}
					for(int j = 0; j < accentHeights[0] * glyphSize[0]; ++j) {
						int curX = j % glyphSize[0];
						int curY = j / glyphSize[0];

						if((_queue[accentOffsets[codeIndex]][0][j] & ~0xffffff) != 0)
							if(accentFlags[codeIndex])
								cells[pos + curX + (curY - accentHeights[0]) * width] = (short)0;
							else
								cells[pos + curX + (curY + cellSizes[0]) * width] = (short)0;
					}
					x += bankData[0][bankId] + glyphSpacing[0];
				}
			}
		}
		return cells;
	}

	/**
	 * Waits until 50 units of frameTime have passed since the last switch, unless the frame size
	 * is zero. currentFrame moves on only once stepScan has emptied the queue; prepareFrame then
	 * refills the queue for the next transition.
	 */
	private static void advanceFrame() {
		if (frameTime < nextFrameTime && frameWidth != 0 && frameHeight != 0)
			return;
		int f = nextFrameIndex();
		boolean next = stepScan(frameBuffers[f], frameBuffers[f][frameBuffers[f].length - 1]);
		if (next) {
			nextFrameTime = frameTime + 50L;
			currentFrame = f;
			prepareFrame(frameBuffers[currentFrame]);
		}
	}

	/**
	 * Draws a whole frame at once. Grid cells beyond the frame's width or height are set to -1.
	 */
	private static void fillGrid(byte[] data) {
		prepareFrame(data);
		for (int y = 0; y < 20; ++y)
			for (int x = 0; x < 50; ++x) {
				if(x < frameWidth && y < frameHeight)
					setCell(x, y, data[x + y * frameWidth]);
				else
					setCell(x, y, -1);
			}
	}

	/**
	 * Example: start 2 and end 3 show frame 2 at once, then cycle through 2, 3, 4, 2 and so on.
	 */
	static void selectCell(int start, int end) {
		nextFrameTime = frameTime + 50L;
		cursor = start;
		cursorRow = end;
		currentFrame = cursor;
		fillGrid(frameBuffers[currentFrame]);
	}

	/**
	 * Reads width and height from the trailer of a short frame before it is converted.
	 */
	private static void readFrameSize(short[] data) {
		frameWidth = data[data.length - 3];
		frameHeight = data[data.length - 2];
	}

	// Fills the scan queue with every cell position of the larger of the current and next frame
	private static void prepareFrame(byte[] data) {
		frameWidth = data[data.length - 3];
		frameHeight = data[data.length - 2];
		byte[] frame;
		// If the next buffer is not loaded yet, only the sizes are updated and the queue is left
		// as it was.
		if((frame = frameBuffers[nextFrameIndex()]) == null)
			return;
		int width = frame[frame.length - 3];
		int height = frame[frame.length - 2];
		if(width < frameWidth)
			width = frameWidth;
		if(height < frameHeight)
			height = frameHeight;
		queueSize = width * height;
		for(int i = 0; i < queueSize; ++i)
			scanQueue[i] = (short)((i % width) << 8 | (i / width) & 0xff);
	}

	/**
	 * Moves to the following frame in the run and wraps back to cursor after the last one.
	 */
	private static int nextFrameIndex() {
		int f;
		if (currentFrame < cursor + cursorRow - 1)
			f = currentFrame + 1;
		else
			f = cursor;
		return f;
	}

	// Copies up to 30 randomly picked cells of the frame; true once the queue is empty
	private static boolean stepScan(byte[] frame, int algorithm) {
		int frame_width = frame[frame.length - 3];
		int frame_height = frame[frame.length - 2];
		// Only mode 1 reveals cells. Any other mode returns false, so advanceFrame stays on the
		// current frame.
		if(algorithm == 1) {
			for(int step = 0; step < 30; ++step) {
				if(queueSize <= 0)
					return true;
				int qI = randomRange(0, queueSize - 1);
				int x = (int)(scanQueue[qI] >> 8) & 0xff;
				int y = (int)(scanQueue[qI] & 0xff);
				
				// Cells of the larger frame that lie outside this frame become empty.
				if(x < frame_width && y < frame_height)
					setCell(x, y, frame[x + y * frame_width]);
				else
					setCell(x, y, -1);
				
				// Shifts the tail of the queue down so the live entries stay packed and each
				// position is picked only once.
				for(int j = qI + 1; j < queueSize; ++j)
					scanQueue[j - 1] = scanQueue[j];
				--queueSize;
			}
		}
		return false;
	}

	// Low five bits select the image, the upper bits a random variant
	private static void setCell(int x, int y, int cell) {
		if(cell != -1) {
			// Keeps the variant (0 to 2) in bits 5 to 7. For example, cell 4 with variant 2
			// becomes 68; -1 stays -1.
			int colorTable = randomRange(0, 2);
			cell = cell | (colorTable << 5);
		}
		cellStates[x + y * 50] = (byte)cell;
	}

	private static void drawCells(int startX, int startY) {
		for (int iy = 0; iy < 20; ++iy) {
			// Each row shifts 3 pixels right and 3 down, and each column 6 right and 2 up, which
			// gives the slanted layout.
			int offsetX = startX + iy * 3;
			int offsetY = startY + iy * 3;
			int base = iy * 50;
			for (int ix = 0; ix < 50; ++ix) {
				byte cell = cellStates[ix + base];
				if (cell == -1)
					continue;
				int curX = offsetX + ix * 6;
				int curY = offsetY - ix * 2;
				// A cell is drawn if it lies within x 0 to 175 and y 24 to 183. Outside state 101,
				// any cell with y from 0 to 207 is also drawn.
				if((curX < 176 && curX + 7 >= 0 && curY < 184 && curY + 4 >= 24) || ((AppState.state != 101) && curY < 208 && curY + 4 >= 0))
					SpriteFrame.drawClippedImage(graphics, animImages[(cell & 0x1f) >> 0], ((int)(cell & 0xe0) >> 5) * 7, 0, 7, 4, 0, curX, curY);
			}
		}
	}

	private static void moveCamera() {
		if(frameTime < nextEventTime)
			return;
		// Picks a random point in the view, maps it with toMap into offsetX and count, and accepts
		// it only inside the given ranges. If the point falls outside, no new time is set and the
		// next call tries again.
		if(AppState.state == 101 && cameraY + 208 < 320) {
			Sprite.cameraSprite.x = randomRange(cameraX, cameraX + 176 - 1);
			Sprite.cameraSprite.y = randomRange(cameraY, cameraY + 208 - 1);
			
			toMap(Sprite.cameraSprite.x, Sprite.cameraSprite.y);
			
			if(
					   -528 < offsetX && offsetX < 528
					&& -672 < count    && count < -426) {
				nextEventTime = frameTime + randomRange(1, 5);
				Sprite.cameraSprite.setAnimation(0, true);
				return;
			}
		}
		else {
			int start;
			int end;
			
			// start is the first table entry and end the number of entries. For example, cameraX
			// 800 picks from entries 3 to 11.
			if(AppState.state == 101) {
				start = 0;
				end = 3;
			}
			
			else if(cameraX < 504) {
				start = 24;
				end = 8;
			}
			else if(cameraX < 1175) {
				start = 3;
				end = 9;
			}
			else if(cameraX < 1847) {
				start = 18;
				end = 6;
			}
			else {
				start = 12;
				end = 6;
			}
			
			int enemyId = randomRange(start, start + end - 1);
			Sprite.cameraSprite.x = spawnX[enemyId * 2 + 0];
			Sprite.cameraSprite.y = spawnX[enemyId * 2 + 1];
			nextEventTime = frameTime + randomRange(1, 5);
			Sprite.cameraSprite.setAnimation(0, true);
		}
	}
	
	private static void initParticles() {
		for ( int i=0; i<60; i++ ) {
			// nextInt() % 100 ranges from -99 to 99, so x can fall between -174 and 174 and the
			// horizontal speed between 1 and 11.
			particleX[i] = (short)(random.nextInt() % 100 * 176 / 100);
			particleY[i] = (short)(random.nextInt() % 100 * 208 / 100);
			particleSpeedX[i]= (byte)( 6 + random.nextInt() % 100 * 6 / 100 );
			particleSpeedY[i]= (byte)( 3 + random.nextInt() % 100 * 5 / 100 );
			particleColor[i]= randomRange( 0x000000, 0xffffff );
		}
	}
	
	private static void updateParticles() {
		if ( playerCol > 1 )
			playerCol--;
		else {
			// After a countdown of 121 to 279 calls, drift is set again to a value from -9 to 9.
			playerCol = 200 + random.nextInt() % 100 * 80 / 100;
			drift = random.nextInt() % 100 / 10;
		}
		
		int n = 0;
		
		for ( int i=0; i<60; i++ ) {
			// one random number supplies the jitter of nine particles, a digit each
			if ( i % 9 == 0 )
				n = random.nextInt();
			// The vertical step comes from particleSpeedX and the horizontal step from
			// particleSpeedY plus drift.
			particleY[i] += particleSpeedX[i];
			if ( particleY[i] > 208 )
				particleY[i] = 0;
			
			particleX[i] += ( particleSpeedY[i] + drift );
			if ( particleX[i] > 176 )
				particleX[i] = 0;
			if ( particleX[i] < 0 )
				particleX[i] += 176;
			// A digit of 9 speeds a particle up and one below 2 slows it down. A speed above 5 is
			// set back to 4, and a negative speed to 0.
			int a = n % 10;
			n /= 10;
			if(a > 8)
				particleSpeedY[i]++;
			if(a < 2)
				particleSpeedY[i]--;
			if ( particleSpeedY[i] < 0 )
				particleSpeedY[i] = 0;
			if ( particleSpeedY[i] > 5 )
				particleSpeedY[i] = 4;
			graphics.setColor( particleColor[i] );
			// Each particle gets a new random size of 1 to 4 pixels every call.
			a = randomRange(1, 4);
			int b = randomRange(1, 4);
			graphics.fillRect( particleX[i], particleY[i], a, b );
		}
	}

	/**
	 * Kind-3 sprites are never drawn, and kind-2 sprites are drawn at once without sorting. The
	 * role-2 sprite is drawn at Sprite.startX/startY, while its real position is handed to
	 * Sprite.player after the loop.
	 */
	private static void renderFrame() {
		resetBuffer();
		
		Sprite.visibleCount = 0;
		int focusX = 0, focusY = 0;
		for(int i = 0; i < Sprite.spriteCount; ++i) {
			Sprite s = Sprite.sprites[i];
			if(s.kind == 3)
				continue;
			s.updatePosition(cameraX, cameraY);
			if(s.visible == false && s.role != 2)
				continue;
			if(s.kind == 2) {
				if(!DataUtils.flagRender)
					s.draw(graphics, cameraX, cameraY);
				continue; 
			}
			
			if(s.role == 2) {
				focusX = s.x;
				focusY = s.y;
				s.x = Sprite.startX;
				s.y = Sprite.startY;
				if(Actor.raised)
					s.y--;
			}
						
			// In battle, a role-0 actor in animation 1 with a nonzero hideTime is left out.
			if((inBattle == 2 || inBattle == 1) && s.role == 0) {
				Actor ch = (Actor)s;
				if(ch.anim.index == 1) {
					if(ch.hideTime != 0)
						continue;
				}
			}
			
			// insert sorted by y so that lower sprites are drawn later
			int insertIndex = 0;
			for(; insertIndex < Sprite.visibleCount; ++insertIndex)
				if(Sprite.drawOrder[insertIndex].y >= s.y)
					break;
			for(int j = Sprite.visibleCount; j > insertIndex; --j)
				Sprite.drawOrder[j] = Sprite.drawOrder[j - 1];
			Sprite.drawOrder[insertIndex] = s;
			Sprite.visibleCount++;
		}
		
		Sprite.player.x = focusX;
		Sprite.player.y = focusY;
		
		// Beyond ±135168, Sprite.isBlocked() decides whether the role-2 entry sits in front of or
		// behind the role-3 entry. The entries between them are shifted and Sprite.player is
		// written into slot j.
		if((Sprite.player.offsetX > 135168 || Sprite.player.offsetX < -135168)) {
			int k = -1, j = -1;
			for(int i = 0; i < Sprite.visibleCount; ++i) {
				Sprite s = Sprite.drawOrder[i];
				if(s.role == 3)
					j = i;
				else if(s.role == 2)
					k = i;
			}
			if(j != -1 && k != -1) {
				if(j < k) {
					if(Sprite.isBlocked() == false) {
						for(int i = k; i > j; --i)
							Sprite.drawOrder[i] = Sprite.drawOrder[i - 1];
						Sprite.drawOrder[j] = Sprite.player;
					}
				}
				else {
					if(Sprite.isBlocked()) {
						for(int i = k; i < j; ++i)
							Sprite.drawOrder[i] = Sprite.drawOrder[i + 1];
						Sprite.drawOrder[j] = Sprite.player;
					}
				}
			}
		}
		
		if(DataUtils.barVisible) {
			int dx = AppState.hero.facingRight?135168:-135168;
			// Interpolates from maxY at cursorY equal to barTopY to minY 45 rows lower; a
			// difference of 15 lands one third of the way.
			int dy = Actor.maxY + (Actor.minY - Actor.maxY) * (DataUtils.cursorY - DataUtils.barTopY) / 45;
			Sprite.markerSprite.setAnimation(AppState.hero.facingRight?23:24, true);
			// toScreen writes its result into offsetX and count, which become the marker's
			// position.
			toScreen(dx, dy, 0);
			Sprite.markerSprite.x = offsetX;
			Sprite.markerSprite.y = count;
			if(!flagRender)
				Sprite.markerSprite.draw(graphics, cameraX, cameraY);
		}
		
		for(int i = 0; i < Sprite.visibleCount; ++i) {
			if(Sprite.drawOrder[i].role == 2 && ((Sprite.trailEnabled && mapLoad && Actor.stats.anim.cellsLeft == 0) || bossActive)) {
				// draw the recorded trail positions behind the sprite, then restore it
				Sprite.inRenderPass = true;
				Sprite s = Sprite.drawOrder[i];
				int oldX = s.offsetX;
				int oldY = s.offsetY;
				int oldZ = s.offsetZ;
				int oldTop = s.boxTop;
				int oldRight = s.boxRight;
				for(int j = 0; j < Sprite.trailCount && Sprite.mode != 7; ++j) {
					int j2 = j;
					s.offsetX = Sprite.trail[j2 * Sprite.trailStride + 0];
					s.offsetY = Sprite.trail[j2 * Sprite.trailStride + 1];
					s.offsetZ = Sprite.trail[j2 * Sprite.trailStride + 2];
					// Example with trailCount 3: j of 0, 1 and 2 gets animations 3, 2 and 1, or 7,
					// 6 and 5 when the condition holds.
					if((Sprite.mode == 9 && (Actor.stats.flags & 2) != 0) ||
						(Sprite.mode == 1 && (Actor.stats.flags & 8) != 0) || 
						(Sprite.mode == 2 && (Actor.stats.flags & 4) != 0) ||
						(Actor.overlay != null && (Actor.overlay.flags & 1) != 0) ||
						bossActive)
						s.setAnimation(5 + Sprite.trailCount - j - 1, true);
					else
						s.setAnimation(1 + Sprite.trailCount - j - 1, true);
					s.updatePosition(cameraX, cameraY);
					if(!flagRender)
						s.draw(graphics, cameraX, cameraY);
				}
				// Restores the saved offsets and box and animation 0, so the normal draw below
				// shows the sprite itself.
				s.offsetX = oldX;
				s.offsetY = oldY;
				s.offsetZ = oldZ;
				s.setAnimation(0, true);
				s.boxTop = oldTop;
				s.boxRight = oldRight;
				s.updatePosition(cameraX, cameraY);
				Sprite.inRenderPass = false;
			}
			if(!flagRender)
				Sprite.drawOrder[i].draw(graphics, cameraX, cameraY);
		}
		
		// The effect sprite is advanced every frame, and bossActive clears once it reports done.
		if (bossActive) {
			if(!flagRender)
				Sprite.effectSprite.draw(graphics, cameraX, cameraY);
			Sprite.effectSprite.advance();
			if(Sprite.effectSprite.done)
				bossActive = false;
		}
		
		if(DataUtils.showParticles) {
			for(int i = 0; i < Sprite.spriteCount; ++i) {
				Sprite s = Sprite.sprites[i];
				if(s.role == 2) {
					// the faster the sprite moves, the more often it is animated
					int velLen = Math.abs(s.velX) + Math.abs(s.velY) + Math.abs(s.velZ);
					if(velLen > 1024)
						velLen = 1024;
					velLen >>= 6;
					velLen = 10 - velLen;
					if(animationTick++ >= velLen && velLen < 8) {
						animationTick = 0;
						s.advance();
					}					
				}
				else if(s.kind != 3)
					s.advance();
			}
		}
		commitPacket();
			
		// The camera sprite moves and is drawn only in states 101 and 1, or while the map is
		// shown.
		if(AppState.state == 101 || AppState.state == 1 || AppState.showMap) {
			Sprite.cameraSprite.advance();
			if(!flagRender)
				Sprite.cameraSprite.draw(graphics, cameraX, cameraY);
		}
	}
	
	/**
	 * Copies a 9 by 7 region at 94,15 of image 1 to 1,199, in the same argument order drawCells
	 * uses.
	 */
	private static void drawLogo() {
		SpriteFrame.drawClippedImage( graphics, SpriteFrame.images[ 1 ],
				94, 15, 9, 7,
				180, 1, 199 );
	}

}
