/*
 * Runs the whole game on one full-screen MIDP canvas. A thread started elsewhere calls run, which
 * repaints about every 80 ms; each paint polls keys, then branches on screenState to the start-up
 * loader, the menu state machine, match set-up, the live match or a loading screen. Heavy assets
 * load one step per frame, keyed on stateFrame, so the loading screens keep redrawing between
 * blocking reads. During a match each frame ticks the clock, updates entities and teams, moves the
 * camera, redraws the wrapping tile cache and the depth-sorted sprites, and records the frame into
 * a ring buffer that the replay menu plays back later. Almost all state is static and shared with
 * Team, Footballer, Entity and Animation, and gfx is valid only during the current paint.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public final class GameCanvas extends Canvas implements Runnable {
	// ===== SCREEN AND LOOP STATE ==========================================
	public static int screenX;
	public static int screenY;
	/**
	 * Cleared only by shutdown; run then leaves its loop and destroys the MIDlet.
	 */
	private static boolean running = true;
	/**
	 * Advanced only in the live-match branch of paint; overlay, flash and double-tap timings are
	 * all measured in these frames, so they stand still in the menus.
	 */
	public static long frameCounter = 0L;
	/**
	 * Counts iterations of run; every sixteenth one triggers a garbage collection.
	 */
	public static long tickCounter = 0L;
	/**
	 * Top-level screen: 1 start-up loader, 2 menus, 3 match set-up, 4 live match, 5 loading
	 * screen, 6 pre-match hints loader. Change it through setScreen so that stateFrame restarts.
	 */
	public static int screenState = 1;
	/**
	 * Frames since the last setScreen; the loading steps use it as their step number.
	 */
	public static int stateFrame;
	public static boolean menuMusic = true;
	/**
	 * Set to 1 by setScreen, changeMenu and moveSelection; on menus 219 and 50, paint skips the
	 * soft-key bar while this counts down.
	 */
	static int menuDelay;
	private static Graphics gfx;
	/**
	 * True only around the drawPlayers call of a live frame, so the frozen redraws behind the
	 * pause menu draw sprites without advancing their animations.
	 */
	public static boolean animateEntities;
	/**
	 * A gap of more than a second between paints is handled like the app being hidden and shown
	 * again, unless a loading step set skipPaintTimer because it may block for that long.
	 */
	public static long lastPaintMillis;
	public static long nowMillis;
	public static boolean skipPaintTimer;
	// ===== GRAPHICS RESOURCES =============================================
	public static String[] strings;
	/**
	 * Scratch pixel buffer for loadSprite. Each load step sizes it for the sprites it decodes and
	 * drops it afterwards to free heap.
	 */
	static int[] rgbBuffer;
	static int[][] paletteTable;
	private static Image markerImage;
	private static Image markerStrip;
	private static Image backdrop;
	private static Image badgeImage;
	private static Image hudImage;
	private static Image titleImage;
	private static Image logoImage;
	/**
	 * Glyph sheets for drawText: index size plus sheet holds letters and symbols, and the entry
	 * seven places later holds the matching accent sheet. Which resource and palette fills each
	 * index is decided in the load steps.
	 */
	private static Image[] spriteSheets = new Image[14];
	public static int urlIndex;
	public static Image menuImage;
	/**
	 * Vertical scroll position of the credits and help text, and horizontal slide position of the
	 * cup message text.
	 */
	private static int scrollX;
	/**
	 * Horizontal offset of the scrolling backdrop; it advances one pixel per call and wraps from
	 * 419 back to 0.
	 */
	public static int scrollWidth;
	/**
	 * Corner scratch arrays reused by every drawDiamond call.
	 */
	public static int[] diamondXs = new int[4];
	public static int[] diamondYs = new int[4];
	/**
	 * Set by drawMenuList to two pixels below the list frame; the menus place row text relative to
	 * it, 21 pixels per row.
	 */
	private static int menuTop;
	/**
	 * True until the first full load finishes. It selects the logo-style loading screen and
	 * progress bar, and sends that first load to the sound prompt (menu 219) instead of the main
	 * menu.
	 */
	private static boolean firstRun = true;
	/**
	 * Set by showNotify on the loading screen so its background is repainted once after the app
	 * was hidden.
	 */
	private static boolean clearPending;
	/**
	 * Three distinct hint indices in 0..7, chosen by setScreen(6) and shown one per 15 frames by
	 * drawOptionsScreen.
	 */
	private static int[] teamPicks = new int[3];
	public static boolean showPlayerLayer = true;
	/**
	 * Applied to the home team's offsets only when gameType is 2.
	 */
	private static int startOffsetX = -4;
	private static int startOffsetY = 8;
	// ===== MATCH CLOCK ====================================================
	public static int matchSlot;
	public static long elapsedMs;
	private static long lastClockMs;
	public static int clockMinutes;
	public static int clockSeconds;
	/**
	 * Period-relative minute at which updateClock tries to end the period: 45 while matchSlot is
	 * at most 2, otherwise 15.
	 */
	public static int clockLimit;
	/**
	 * Set while the period is over time but the ball is in a zone where it may not end; the clock
	 * then stays frozen at the limit and blinks.
	 */
	private static boolean clockPaused;
	// ===== MAP AND CAMERA ================================================
	private static int worldWidth;
	private static int worldHeight;
	/**
	 * Top-left of the 240x320 view, in the pixel space of the whole pitch; every world draw is
	 * offset by these.
	 */
	protected static int camX;
	protected static int camY;
	/**
	 * Previous per-frame step of the following camera, used to refuse an immediate reversal of
	 * direction.
	 */
	private static int lastStepX;
	private static int lastStepY;
	private static int cameraMode;
	/**
	 * One-shot flag: the next updateCamera jumps straight to its goal, then clears it.
	 */
	private static boolean cameraForced;
	private static Entity cameraTarget;
	private static boolean cameraUsesOffset;
	private static int cameraGoalX;
	private static int cameraGoalY;
	/**
	 * In the follow modes, how far the target's projection moved since it was last projected, used
	 * as the per-frame speed. In pan mode, a per-step velocity in 1/256 pixel.
	 */
	private static int cameraVelX;
	private static int cameraVelY;
	/**
	 * Pan steps taken since cameraOriginX/Y; the position is recomputed as origin plus velocity
	 * times step, so rounding error never accumulates.
	 */
	private static int cameraStep;
	private static int cameraOriginX;
	private static int cameraOriginY;
	/**
	 * Set by updateCamera once a pan has settled on its goal.
	 */
	public static boolean cameraArrived;
	/**
	 * Two bytes per 16x16 map cell, 180 cells per row, read by renderTiles.
	 */
	private static byte[] mapBytes;
	private static Image sceneImage;
	private static Graphics sceneGraphics;
	private static Image tileImage;
	private static Image tileSheet;
	/**
	 * Makes the next drawTileMap redraw the whole view instead of only the newly exposed tile
	 * strips; set whenever the camera jumps.
	 */
	private static boolean cameraSnap;
	/**
	 * Inclusive tile range currently valid in the scene cache, compared with the new range to find
	 * the strips to draw.
	 */
	private static int tileX0;
	private static int tileY0;
	private static int tileX1;
	private static int tileY1;
	/**
	 * Frame counter that throttles the ball's animation in drawPlayers.
	 */
	private static int tickSkip;
	/**
	 * Recomputed by drawOverlays each frame; decides whether the full match HUD is drawn.
	 */
	private static boolean hudVisible = true;
	public static int logoY = 120;
	private static Image logoFlash;
	/**
	 * Width in pixels of the filled part of the special meter, out of 66.
	 */
	private static int barFill;
	/**
	 * While flashing, the special meter blinks until frameCounter reaches flashUntil; then the
	 * meter is emptied.
	 */
	public static long flashUntil = 0L;
	public static boolean flashing = false;
	/**
	 * Top-left of the power meter drawn by drawTimeBar.
	 */
	public static int scoreBarX = 130;
	public static int scoreBarY = 293;
	/**
	 * Read once when the class loads, from the MIDlet-Version application property;
	 * drawWrappedText appends it to one credits line.
	 */
	private static final String appVersion = RealFootball.instance.getAppProperty("MIDlet-Version");
	/**
	 * Top of the visible window used by drawWrappedText when a line limit is given.
	 */
	public static int textClipTop;
	// ===== FONT TABLES ===================================================
	static final byte[][] glyphWidths = { { 15, 15, 15, 15, 15, 15, 15, 15, 6, 15, 15, 13, 18, 15, 15, 15, 15, 15, 15, 14, 15, 15, 18, 16, 15, 15, 15, 9, 15, 15, 16, 15, 15, 15, 15, 15, 5, 5, 12 },
			{ 7, 7, 7, 7, 6, 5, 7, 7, 3, 6, 7, 6, 7, 7, 7, 7, 7, 7, 7, 6, 7, 7, 7, 7, 6, 6, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 4, 4, 7, 7, 4, 4 } };

	/**
	 * Row height per font size. Each sheet holds one glyph per row, so glyph n is drawn by
	 * shifting the sheet up n times this height under a one-glyph clip.
	 */
	static final byte[] glyphHeights = { 17, 9 };

	/**
	 * Extra gap after letters and digits; symbols always advance one pixel past their width.
	 */
	static final byte[] spacingTable = { 2, 1 };

	/**
	 * Advance used for any character that has no glyph, such as the space.
	 */
	static final byte[] spaceWidths = { 6, 3 };

	/**
	 * Height and width of one accent cell in the accent sheets.
	 */
	static final byte[] accentHeights = { 4, 3 };

	static final byte[] accentWidths = { 15, 7 };

	/**
	 * For each character of the accented-letter string in drawText, the code of its base letter;
	 * subtracting 65 gives the glyph row to draw.
	 */
	static final byte[] accentIndex = { 65, 79, 85, 65, 65, 69, 69, 73, 73, 79, 79, 85, 85, 65, 65, 69, 79, 79, 67, 78 };

	/**
	 * Row of each character's accent in the accent sheet.
	 */
	static final byte[] accentRows = { 0, 0, 0, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 4, 3, 4, 3, 4, 5, 3 };
	/**
	 * Position of the aim bar's sweeping marker, bounced between 131 and 198 by updateCameraBar.
	 */
	public static int tickerX;
	public static boolean tickerRight = true;
	public static boolean showBall = true;
	/**
	 * String index of the short text overlay, shown while overlayActive until frameCounter reaches
	 * overlayUntil.
	 */
	public static int overlayIndex = -1;
	public static boolean overlayActive;
	private static long overlayUntil;
	// ===== REPLAY ========================================================
	private static short[] recordBuffer;
	/**
	 * recordHead is the start of the oldest stored frame, recordTail the next write position, and
	 * playHead the replay read position.
	 */
	public static int recordHead;
	public static int recordTail;
	public static int playHead;
	/**
	 * Set after the first flush. While false, flushPlayback treats the whole ring as free;
	 * afterwards it tells a full ring from an empty one when head and tail are equal.
	 */
	public static boolean recordWrapped;
	/**
	 * One replay frame: [0] its length, [1] and [2] the camera, four shorts per sprite, and the
	 * length again at the end. That gives 3 + 4*56 + 1 = 228 shorts, so at most 56 sprites fit in
	 * one frame.
	 */
	private static short[] frameBuffer = new short[228];
	private static int frameLen;
	/**
	 * True: the replay advances by itself with an extra 80 ms wait per frame. False: it waits for
	 * keys to step forward or back.
	 */
	public static boolean liveMode = true;
	public static boolean unusedFlag;
	/**
	 * Frames advanced since the replay started; stepping back stops when it reaches zero.
	 */
	private static int playbackDepth;
	// ===== INPUT ==========================================================
	private static long[] lastKeyPress = new long[14];
	private static long[] keyPressGap = new long[14];
	/**
	 * keysDown is the live bitmask kept by keyPressed and keyReleased; keysPressed and
	 * keysReleased are the edges computed once per paint in pollKeys.
	 */
	private static int keysDown;
	private static int keysPressed;
	private static int keysReleased;
	private static int prevKeys;
	// ===== MISC ===========================================================
	public static int gameType;
	private static Random rng = new Random();
	public static int canvasHeightHint = 480;
	public static int formCount = 0;
	/**
	 * formCount records of 67 bytes each, read from form.bin.
	 */
	public static byte[] formData;
	/**
	 * [0] is the scorer's number with the team index in bit 7, and [1] the minute; written by
	 * recordCheatMove and read by drawScoreStrip.
	 */
	private static byte[] statusBytes = new byte[2];
	/**
	 * Contents of db.bin: 16-byte team records from offset 32, 4-byte player records from 544, and
	 * name characters from 1952.
	 */
	static byte[] dbData;
	/**
	 * Three-character codes copied from bytes 3 to 5 of each team record.
	 */
	private static String[] shortNames = new String[32];
	static String[] teamNames = new String[2];
	public static String[][] playerNameTable = new String[2][11];
	public static String[] menuNames = new String[11];
	/**
	 * Four 0..3 values per team slot, unpacked by loadTeamSlot and drawn as the rating diamond.
	 */
	public static byte[][] playerRatings = new byte[2][4];
	/**
	 * Five bytes per player and 55 per team, unpacked by readRosterEntry.
	 */
	public static byte[] playerAttrs = new byte[110];
	/**
	 * The first kit byte chosen for each slot; equal values mean the kits clash.
	 */
	private static byte[] kitIds = new byte[2];
	// ===== AUDIO ==========================================================
	private static boolean soundOn = false;
	private static Player[] midiPlayers;
	/**
	 * Index of the one player that may be sounding; stopMusic and playMusicTrack act on it.
	 */
	private static int currentTrack;
	public static int difficulty;
	/**
	 * Real milliseconds that map to 90 game minutes; updateClock scales elapsed time by 5400
	 * seconds over this value.
	 */
	private static int matchDurationMs = 300000;
	/**
	 * When startOnHome is false, a match ends after slot 2 even on a draw; when singleGame is
	 * false, it ends after slot 4 even on a draw.
	 */
	private static boolean startOnHome = true;
	private static boolean singleGame = true;
	public static final byte[] kitData = new byte[693];
	/**
	 * One link per bonus page, from application properties; a null or empty entry means the page
	 * offers no link.
	 */
	public static final String[] urls = {
			RealFootball.instance.getAppProperty("URL-MDPL"),
			RealFootball.instance.getAppProperty("URL-ASP2"),
			RealFootball.instance.getAppProperty("URL-PPTT"),
			RealFootball.instance.getAppProperty("URL-OPERATOR") };
	// ===== MENU AND CUP STATE =============================================
	private static boolean cheatCancel;
	/**
	 * Set by main-menu item 3; prepareMatch then starts the match directly in state 8 with
	 * matchSlot 99.
	 */
	private static boolean cupMode;
	/**
	 * Picks the variant of confirmation menu 216: 1 exits the application, 0 abandons the match.
	 */
	private static int cupStage;
	/**
	 * True while a match is suspended behind the menus; drawTopBar then redraws the frozen match
	 * instead of the title bar.
	 */
	public static boolean pauseActive;
	/**
	 * The 32 team indices in draw order; group g holds entries 4g to 4g+3.
	 */
	static byte[] rosterOrder;
	/**
	 * The three round-robin rounds of a four-team group: each row lists two pairs, so row 1 pairs
	 * member 0 with 2 and member 1 with 3.
	 */
	static final byte[][] formationPerms = { { 0, 1, 2, 3 }, { 0, 2, 1, 3 }, { 0, 3, 1, 2 } };
	/**
	 * Group that contains the user's team.
	 */
	static int keeperSlot;
	public static boolean bonusUnlocked;
	public static int urlTextWidth;
	public static boolean urlOpenRequested = false;
	/**
	 * Menu shown when the next loading screen finishes.
	 */
	public static int defaultMenu = 201;
	public static int menuStatus = defaultMenu;
	/**
	 * 1 on the cup path, 0 otherwise.
	 */
	static int gameModeSelected;
	static int selection;
	static int durationIndex;
	/**
	 * Team-select stage: 0 choosing home, 1 choosing away.
	 */
	static int pickStage;
	static int initialTeam;
	static int homeTeam;
	static int awayTeam = 1;
	static int kitCombo;
	/**
	 * Cup progress: 0 means no cup in progress, values below 3 are group rounds, 3 to 6 are
	 * knockout rounds kept in paletteCells[cupRound-3], and 7 means the final has been played.
	 */
	static int cupRound;
	/**
	 * Number of fixtures in the current round: 16 in the group stage, then 8, 4, 2 and 1.
	 */
	static int matchCount;
	/**
	 * Cup fixtures of four bytes each: two team indices and then their two scores. In the group
	 * stage the index is [group][round*2+match]; in knockout round r it is [r-3][match].
	 */
	static byte[][][] paletteCells = new byte[8][8][4];
	static int viewedGroup;
	static boolean cupOver;
	/**
	 * Frames since the last changeMenu; drives blinking, slides and the title timing.
	 */
	private static int menuTick;
	/**
	 * Real minutes per match chosen in the settings menu.
	 */
	public static int matchMinutes = 3;
	public static int selectionSaved;
	/**
	 * Draw mode for a new cup: 0 keeps the table order, 1 draws randomly.
	 */
	private static int setupChoice = 0;
	/**
	 * Set to 50 while a replay runs, so the pause menu redraws the replay frame and its resume
	 * option returns to the replay; -1 otherwise.
	 */
	private static int lastMenu = -1;
	private static int cheatPos;
	private static boolean cheatEnabled;
	private static boolean debugOpen;
	/**
	 * Set by hideNotify; run then yields without painting until showNotify.
	 */
	private static boolean paused;

	static {
		Font.getFont(32, 0, 8);
		byte[] durationChoices = { 3, 5, 7, 10, 20 };
	}

	/**
	 * Full-screen mode lets the canvas own the whole 240x320 area that every drawing routine
	 * assumes.
	 */
	public GameCanvas() {
		setFullScreenMode(true);
	}

	/**
	 * Chooses the string indices that label the two soft-key corners for the current screen and
	 * menu; -1 leaves a corner empty. drawSoftKeys gives some indices special shapes, so these
	 * values also pick the style.
	 */
	public final void updateSoftKeys() {
		switch (screenState) {
			case 2:
				switch (menuStatus) {
					case 50:
						drawSoftKeys(-1, 84);
						break;
					case 51:
					case 220:
						drawSoftKeys(-1, -1);
						break;
					case 201:
					case 207:
					case 210:
					case 213:
					case 214:
						drawSoftKeys(-1, 45);
						break;
					case 204:
						if (selection == 0)
							drawSoftKeys(44, -1);
						else
							drawSoftKeys(44, 45);
						break;
					case 205:
					case 215:
						drawSoftKeys(44, -1);
						break;
					case 211:
					case 212:
						drawSoftKeys(32, 45);
						break;
					case 219:
						drawSoftKeys(-1, 8);
						break;
					case 221:
						// The bonus pages show a right label only when the current page has a
						// link.
						drawSoftKeys(32, urls[selection] != null && !urls[selection].equals("") ? 8 : -1);
						break;
					case 222:
						drawSoftKeys(44, 45);
						break;
					default:
						drawSoftKeys(44, 45);
						break;
				}
				break;
			case 4:
				drawSoftKeys(-1, 32);
				break;
			default:
				drawSoftKeys(-1, -1);
				break;
		}
	}

	/**
	 * The second argument's label is drawn left-aligned at the left edge and the first
	 * right-aligned at the right edge. Index 32 draws only a small arrow at the bottom right, 84 a
	 * single label without the bar, and 8 alone a label without the bar. Nothing is drawn when
	 * both corners are -1, or when both are set and either string is missing.
	 */
	private void drawSoftKeys(int leftKey, int rightKey) {
		if (leftKey != -1 && rightKey != -1 && (strings[leftKey] == null || strings[rightKey] == null))
			return;
		if (leftKey == -1 && rightKey == -1)
			return;
		if (rightKey == 32) {
			gfx.setClip(232, 314, 8, 20);
			drawArrow(gfx, 232, 314, 4);
			return;
		}
		if (rightKey == 84) {
			gfx.setClip(0, 300, 240, 20);
			gfx.setColor(16777215);
			drawText(gfx, strings[rightKey], 5, 306, 1, 0, 0);
			return;
		}
		// The dark bar with its sloped ends is drawn unless the only label is index 8.
		if (rightKey != 8 || leftKey == 32) {
			gfx.setClip(0, 302, 240, 18);
			gfx.setColor(937293);
			for (int i = 0; i < 3; i++) {
				gfx.drawLine(0, 302 + i, 50 + i, 302 + i);
				gfx.drawLine(240, 302 + i, 190 - i, 302 + i);
			}
			gfx.fillRect(0, 305, 240, 15);
		}
		if (rightKey != -1)
			drawText(gfx, strings[rightKey], 5, 306, 1, 0, 0);
		if (leftKey != -1)
			drawText(gfx, strings[leftKey], 235, 306, 1, 2, 0);
	}

	// ===== WORLD / SCREEN CONVERSION ======================================
	public static final void isoToScreen(int isoX, int isoY, int height) {
		int isoXofs = isoX * 384 >> 8;
		int isoYofs = isoY * 420 >> 8;
		screenX = 1391 + (isoYofs + isoXofs >> 8);
		int heightOfs = isoY * 140 >> 8;
		int heightAdj = isoX * -128 >> 8;
		screenY = 560 + (heightOfs + heightAdj - height >> 8);
	}

	/**
	 * Inverts isoToScreen for height 0 by Cramer's rule. 107520 is the determinant 384*140 +
	 * 420*128 of the projection factors. Because the shift is 8 bits rather than 16, the results
	 * are the world position divided by 256.
	 */
	public static final void screenToIso(int sx, int sy) {
		int dx = sx - 1391;
		int dy = sy - 560;
		int temp = dy * 384;
		screenX = (dy * 420 - dx * 140 << 8) / -107520;
		screenY = (dx * -128 - temp << 8) / -107520;
	}

	// ===== MAIN LOOP ======================================================

	public final void run() {
		while (running) {
			if (paused) {
				Thread.yield();
				continue;
			}
			long deadline = System.currentTimeMillis() + 80L;
			repaint();
			serviceRepaints();
			if ((tickCounter & 0xFL) == 0L)
				System.gc();
			do
				Thread.yield();
			while (System.currentTimeMillis() < deadline);
			tickCounter++;
		}
		RealFootball.instance.destroyApp(true);
		RealFootball.instance = null;
	}

	/**
	 * Errors from stopping the music are swallowed so that the loop flag is always cleared.
	 */
	private static void shutdown() {
		try {
			stopMusic();
		} catch (Exception ex) { }
		running = false;
	}

	public static final void setScreen(int state) {
		screenState = state;
		stateFrame = 0;
		menuDelay = 1;
		// the tips screen shows three distinct random hints
		if (state == 6)
			for (int i = 0; i < 3; i++) {
				int team;
				int j;
				// Draws 0..7 again until the value differs from every earlier pick; j reaches i
				// only when no earlier pick matched.
				do {
					team = randomRange(0, 7);
					for (j = 0; j < i && teamPicks[j] != team; j++) ;
				} while (j != i);
				teamPicks[i] = team;
			}
	}

	private static final void fillBackground(int color) {
		gfx.setClip(0, 0, 240, 320);
		gfx.setColor(color);
		gfx.fillRect(0, 0, 240, 320);
	}

	/**
	 * Runs one frame. A gap over a second since the last paint is replayed as hideNotify and
	 * showNotify, which during a match opens the pause menu. gfx is stored for all the static
	 * drawing helpers, and keys are polled first so the press and release edges are fresh for this
	 * frame. The soft-key bar is drawn last so it sits on top of the screen.
	 */
	protected final void paint(Graphics g) {
		nowMillis = System.currentTimeMillis();
		if (nowMillis - lastPaintMillis > 1000L && !skipPaintTimer) {
			hideNotify();
			showNotify();
		}
		lastPaintMillis = nowMillis;
		gfx = g;
		skipPaintTimer = false;
		pollKeys();
		switch (screenState) {
			case 1:
				fillBackground(0);
				if (logoImage == null)
					try {
						logoImage = Image.createImage("/logo.png");
					} catch (Exception ex) { }
				g.drawImage(logoImage, 120, 160, 3);
				// The start-up bar fills over 31 frames, matching the steps of loadAssetsStep.
				drawProgressBar(90, 240, 60, stateFrame, 31);
				loadAssetsStep();
				break;
			case 2:
				drawMenuScreen();
				break;
			case 3:
				// Match set-up runs within a single paint and goes straight on to the live match.
				prepareMatch();
				setScreen(4);
				break;
			case 4:
				// While the debug overlay is open, the match is neither updated nor drawn.
				if (cheatEnabled) {
					handleCheatMenu();
					if (debugOpen)
						break;
				}
				// 4096 is the bit mapped from soft key -7; pressing it opens the pause menu.
				if (isKeyHeld(4096)) {
					setScreen(2);
					changeMenu(217);
					pauseActive = true;
				}
				// The state is updated before any drawing, so the tile map and sprites use this
				// frame's camera.
				updateClock();
				updateEntities();
				updateCamera(false);
				drawTileMap(camX, camY);
				animateEntities = true;
				drawPlayers();
				animateEntities = false;
				drawOverlays();
				// The selection and highlight markers are shown only in some match states or late
				// sub-states.
				if (Team.matchState == 0 || Team.matchState == 1 || Team.matchState == 2 || Team.subState > 3 || Team.stateTimer >= 10010) {
					Entity.selectionMarker.draw(g, camX, camY, Footballer.controlled);
					if (showPlayerLayer && Team.matchState != 8)
						Entity.highlightMarker.draw(g, camX, camY, Team.highlighted);
				}
				// Draws the aim bar and computes showBall, which the next frame's drawPlayers
				// reads.
				updateCameraBar();
				frameCounter++;
				break;
			case 5:
				loadAssetsStep2();
				drawLoadingScreen();
				break;
			case 6:
				loadImagesStep();
				drawOptionsScreen();
				break;
			default:
				break;
		}
		stateFrame++;
		// While the match is suspended behind the menus, every player's idleTicks keeps growing
		// once per paint.
		if (pauseActive) {
			for (int i = 0; i < 11; i++) {
				Team.home.players[i].idleTicks++;
				Team.away.players[i].idleTicks++;
			}
		}
		// Soft keys are left off the sound prompt and the replay for the frames counted by
		// menuDelay.
		if ((menuStatus == 219 || menuStatus == 50) && menuDelay > 0) {
			menuDelay--;
			return;
		} else {
			updateSoftKeys();
			return;
		}
	}

	// ===== LOADING STEPS (one step per frame) =============================
	private static void loadAssetsStep() {
		// Stops paint from mistaking a long blocking step for the app being hidden.
		skipPaintTimer = true;
		try {
			if (stateFrame == 1) {
				DataInputStream _db = new DataInputStream("".getClass().getResourceAsStream("/form.bin"));
				formCount = _db.readByte();
				// form.bin is one count byte followed by 67-byte records.
				formData = new byte[formCount * 67];
				_db.readFully(formData);
				_db.close();
			} else if (stateFrame == 5) {
				loadDataFiles();
				// On screen 1, saveLoadState(false) restores only the bonus flag.
				saveLoadState(false);
			} else if (stateFrame == 7)
				loadMidiTracks();
			else if (stateFrame == 9)
				titleImage = Image.createImage(strings[116]);
			else if (stateFrame == 11) {
				rgbBuffer = new int[12582];
				paletteTable = new int[4][256];
				spriteSheets[0] = loadSprite(strings[123], 0);
				spriteSheets[1] = loadSprite(strings[124], 0);
				spriteSheets[2] = loadSprite(strings[124], 1);
				spriteSheets[7] = loadSprite(strings[125], 0);
				spriteSheets[8] = loadSprite(strings[126], 0);
				spriteSheets[9] = loadSprite(strings[126], 1);
				rgbBuffer = null;
				paletteTable = null;
			} else if (stateFrame == 13)
				setScreen(5);
			else {
				System.gc();
				Thread.sleep(200L);
			}
			return;
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * Loading screen steps: frame 1 frees the match assets, 3 loads the menu backdrop, 7 reads
	 * db.bin and the short names, 11 the remaining glyph sheets and team icons, and 20 the menu
	 * image. Frame 27 enters the menus: the sound prompt on the first run, otherwise defaultMenu.
	 */
	private static void loadAssetsStep2() {
		try {
			if (stateFrame == 1)
				releaseImages();
			else if (stateFrame == 3)
				backdrop = Image.createImage(strings[117]);
			else if (stateFrame == 7) {
				// db.bin is read into a fixed 4692-byte buffer until it is full or the stream ends;
				// each short name sits at bytes 3 to 5 of a 16-byte team record.
				dbData = new byte[4692];
				InputStream _db = "".getClass().getResourceAsStream("/db.bin");
				int _off = 0;
				int _n;
				while (_off < dbData.length && (_n = _db.read(dbData, _off, dbData.length - _off)) > 0)
					_off += _n;
				_db.close();
				for (int i = 0; i < 32; i++)
					shortNames[i] = new String(dbData, 32 + 16 * i + 3, 3);
			} else if (stateFrame == 11) {
				// On screen 5, loadSprite writes into these palette arrays instead of allocating
				// its own. They must exist before the calls and hold every palette each sprite
				// declares: at most 4 palettes of 256 entries.
				rgbBuffer = new int[12582];
				paletteTable = new int[4][256];
				spriteSheets[3] = loadSprite(strings[123], 1);
				spriteSheets[4] = loadSprite(strings[123], 2);
				spriteSheets[5] = loadSprite(strings[124], 2);
				spriteSheets[6] = loadSprite(strings[124], 3);
				spriteSheets[10] = loadSprite(strings[125], 1);
				spriteSheets[11] = loadSprite(strings[125], 2);
				spriteSheets[12] = loadSprite(strings[126], 2);
				spriteSheets[13] = loadSprite(strings[126], 3);
				// The team icon strip: icon n sits 10 pixels below icon n-1, as drawIcon reads it.
				markerImage = loadSprite(strings[122], 0);
				paletteTable = null;
				rgbBuffer = null;
			} else if (stateFrame == 20)
				menuImage = Image.createImage("/menu_new.png");
			else if (stateFrame == 27) {
				pauseActive = false;
				// The first run goes to the sound prompt and releases the start-up logo.
				if (firstRun) {
					setScreen(2);
					changeMenu(219);
					firstRun = false;
					logoImage = null;
					System.gc();
				} else {
					setScreen(2);
					changeMenu(defaultMenu);
				}
			} else {
				System.gc();
				Thread.sleep(200L);
			}
			return;
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * Drops every large image and buffer so gc can reclaim them before the next set loads. Glyph
	 * sheets 0-2 and 7-9 stay loaded, since text is drawn on every screen.
	 */
	private static void releaseImages() {
		try {
			menuImage = null;
			spriteSheets[3] = null;
			spriteSheets[4] = null;
			spriteSheets[5] = null;
			spriteSheets[6] = null;
			spriteSheets[13] = null;
			spriteSheets[10] = null;
			spriteSheets[11] = null;
			spriteSheets[12] = null;
			backdrop = null;
			Animation.images[0] = null;
			Animation.images[1] = null;
			hudImage = null;
			markerImage = null;
			rgbBuffer = null;
			sceneImage = null;
			sceneGraphics = null;
			tileSheet = null;
			tileImage = null;
			dbData = null;
			recordBuffer = null;
			System.gc();
			Thread.sleep(200L);
			return;
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * Pre-match loader for screen 6, stepped by stateFrame while drawOptionsScreen shows hints. It
	 * builds the scene cache, composes the ground tiles, and loads the animation images, badge,
	 * replay ring, HUD and logo flash. At frame 43 it resets both teams and moves to match set-up.
	 * Each hint stays for 15 frames, so reaching 43 keeps the hint index at 2 or below.
	 */
	private static void loadImagesStep() {
		skipPaintTimer = true;
		try {
			if (stateFrame == 1) {
				// drawIcon still reads the full markerImage here, so the two playing teams' icons
				// are copied into a 13x20 strip before releaseImages drops it. Afterwards drawIcon
				// uses this strip: row 0 for the home team, row 1 for any other index.
				if (gameType != 2) {
					markerStrip = Image.createImage(13, 20);
					// gfx is swapped so that drawIcon renders into the strip, then restored
					// because paint draws through it.
					Graphics savedGraphics = gfx;
					gfx = markerStrip.getGraphics();
					drawIcon(0, 0, homeTeam);
					drawIcon(0, 10, awayTeam);
					gfx = savedGraphics;
				}
				releaseImages();
				stopMusic();
			} else if (stateFrame == 3)
				createSceneImage();
			else if (stateFrame == 5)
				tileSheet = Image.createImage(strings[118]);
			else if (stateFrame == 7) {
				Animation.images[0] = Image.createImage("/" + strings[131]);
				Animation.images[1] = Image.createImage("/" + strings[132]);
			} else if (stateFrame == 9)
				tileImage = Image.createImage(80, 128);
			else if (stateFrame == 11) {
				// The ground tile image is 80 pixels wide, five 16-pixel tiles per row, matching
				// the tile % 5 lookup in renderTiles.
				rgbBuffer = new int[5200];
				Image _s = loadSprite(strings[119], 0);
				Graphics _g = tileImage.getGraphics();
				_g.drawImage(_s, 0, -1, 0);
			} else if (stateFrame == 13) {
				Image _s = loadSprite(strings[120], 0);
				Graphics _g = tileImage.getGraphics();
				// The second sprite fills the lower 64 rows; the clip keeps it out of the half
				// drawn at frame 11.
				_g.setClip(0, 64, 80, 64);
				_g.drawImage(_s, 0, 63, 0);
				rgbBuffer = null;
			} else if (stateFrame == 15) {
				rgbBuffer = new int[1800];
				badgeImage = loadSprite(strings[129], 0);
				rgbBuffer = null;
			} else if (stateFrame == 17) {
				// A fresh replay ring is allocated for each match; releaseImages drops it, so a
				// replay does not survive the next load.
				recordBuffer = new short[2580];
				rgbBuffer = new int[12582];
				spriteSheets[3] = loadSprite(strings[123], 1);
				spriteSheets[4] = loadSprite(strings[123], 2);
				spriteSheets[5] = loadSprite(strings[124], 2);
				spriteSheets[10] = loadSprite(strings[125], 1);
				spriteSheets[11] = loadSprite(strings[125], 2);
				spriteSheets[12] = loadSprite(strings[126], 2);
				rgbBuffer = null;
			} else if (stateFrame == 19) {
				rgbBuffer = new int[5782];
				hudImage = loadSprite(strings[127], 0);
				rgbBuffer = null;
			} else if (stateFrame == 21) {
				rgbBuffer = new int[1638];
				logoFlash = loadSprite(strings[130], 0);
				rgbBuffer = null;
			} else if (stateFrame == 43) {
				Team.home.reset();
				Team.away.reset();
				setScreen(3);
			} else {
				System.gc();
				Thread.sleep(200L);
			}
			return;
		} catch (Exception ex) {
			return;
		}
	}

	// Decodes a run-length encoded, palettised sprite into rgbBuffer
	public static final Image loadSprite(String path, int palette) throws Exception {
		DataInputStream _db = new DataInputStream(path.getClass().getResourceAsStream(path));
		_db.skipBytes(4);
		int _width = _db.readUnsignedShort();
		int _height = _db.readUnsignedShort();
		_db.skipBytes(1);
		int _shift = _db.readUnsignedByte();
		int _mask = 255 >> 8 - _shift;
		_db.readInt();
		int paletteCount = _db.readUnsignedByte();
		int entriesPerPalette = _db.readUnsignedByte();
		if (screenState != 5)
			paletteTable = new int[paletteCount][];
		for (int p = 0; p < paletteCount; p++) {
			if (screenState != 5)
				paletteTable[p] = new int[entriesPerPalette];
			for (int e = 0; e < entriesPerPalette; e++) {
				int colour = _db.readInt();
				// Every colour with zero alpha becomes 0, so all transparent pixels are identical.
				if ((colour & 0xFF000000) == 0)
					colour = 0;
				paletteTable[p][e] = colour;
			}
		}
		int pixel = 0;
		int total = _width * _height;
		while (pixel < total) {
			int code = _db.readUnsignedByte() & 0xFF;
			int run = (code >> _shift) + 1;
			int colour = paletteTable[palette][code & _mask];
			for (int end = pixel + run; pixel < end;)
				rgbBuffer[pixel++] = colour;
		}
		// On screens 5 and 6 the palette table is kept for the next call.
		if (screenState != 5 && screenState != 6)
			paletteTable = null;
		_db.close();
		// With processAlpha set, transparent pixels stay transparent in the image.
		return Image.createRGBImage(rgbBuffer, _width, _height, true);
	}

	// ===== DATA FILE LOADING ==============================================
	private static void loadDataFiles() {
		try {
			DataInputStream oData = new DataInputStream("/o.bin".getClass().getResourceAsStream("/o.bin"));
			int tableCount = oData.readUnsignedShort();
			oData.skipBytes(tableCount * 4);
			readStrings(oData);
			readMapData(oData);
			readPlayerData(oData);
			readTeams(oData);
			oData.close();
			return;
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * A count, a skipped table of 4-byte entries, then the UTF strings; the rest of the game
	 * refers to them by fixed index.
	 */
	private static void readStrings(DataInputStream oData) throws Exception {
		int _count = oData.readUnsignedShort();
		oData.skipBytes(_count * 4);
		strings = new String[_count];
		for (int i = 0; i < _count; i++)
			strings[i] = oData.readUTF();
	}

	/**
	 * The first header entry, a big-endian int, is the map section's size including 12 skipped
	 * bytes. The camera limits fit a 240x320 view inside a 180-column map: 2639 + 240 = 2879 is
	 * the last pixel of column 179.
	 */
	private static void readMapData(DataInputStream oData) throws Exception {
		int _subCount = oData.readUnsignedShort();
		byte[] _hdr = new byte[_subCount * 4];
		oData.readFully(_hdr);
		oData.skip(12L);
		mapBytes = new byte[readInt(_hdr, 0) - 12];
		oData.readFully(mapBytes);
		worldWidth = 2639;
		worldHeight = 767;
	}

	private static void readPlayerData(DataInputStream oData) throws Exception {
		int _count = oData.readUnsignedShort();
		oData.skipBytes(_count * 4);
		Entity.load(oData);
	}

	/**
	 * Reads the animations and then links each entity to the animation for its kind. It must
	 * follow Entity.load, since it re-applies each entity's current animation to the new sprite.
	 */
	private static void readTeams(DataInputStream oData) throws Exception {
		int _count = oData.readUnsignedShort();
		Animation.all = new Animation[_count];
		for (int i = 0; i < _count; i++) {
			oData.skipBytes(2);
			Animation.all[i] = new Animation();
			Animation.all[i].id = i;
			Animation.all[i].load(oData);
		}
		for (int i = 0; i < Entity.count; i++) {
			Entity.all[i].sprite = Animation.all[Entity.all[i].kind];
			Entity.all[i].setAnimation(Entity.all[i].animation, true);
		}
	}

	/**
	 * Wraps only one period below zero: wrapIndex(-1, 8) is 7, but an index below -size stays
	 * negative.
	 */
	private static int wrapIndex(int index, int size) {
		return (index + size) % size;
	}

	/**
	 * Bit 16 (down) moves to the next row and bit 1 (up) to the previous one, wrapping at both
	 * ends.
	 */
	private static void moveSelection(int size) {
		if (isKeyHeld(16)) {
			selection = wrapIndex(++selection, size);
			menuDelay = 1;
		} else if (isKeyHeld(1)) {
			selection = wrapIndex(--selection, size);
			menuDelay = 1;
		}
	}

	// ===== MATH UTILITIES =================================================
	static final int intPow(int baseValue, int exponent) {
		if (exponent < 0)
			return 0;
		if (exponent == 0)
			return 1;
		int result = 1;
		for (; exponent > 0; exponent--)
			result *= baseValue;
		return result;
	}

	// Bracket connector: vertical bar with two arms and one opposite arm
	static final void drawGoalMarker(int x, int y, int half, boolean flip) {
		// flip chooses the side of the two outer arms: with flip they extend 12 pixels left of the
		// bar and the middle arm goes right, and the reverse without flip.
		gfx.fillRect(x, y - half, 2, 2 * half + 2);
		int left = flip ? 12 : -2;
		int right = !flip ? 12 : -2;
		gfx.fillRect(x - left, y - half, 12, 2);
		gfx.fillRect(x - left, y + half, 12, 2);
		gfx.fillRect(x - right, y, 12, 2);
	}

	// ===== DRAWING HELPERS ================================================
	public static final void drawArrow(Graphics graphics, int x, int y, int dir) {
		graphics.setClip(0, 0, 240, 320);
		if (menuStatus == 206 || menuStatus == 201 || menuStatus == 221)
			graphics.setColor(15634176);
		else
			graphics.setColor(16777215);
		switch (dir) {
			case 0:
				graphics.drawLine(x, y - 2, x, y - 2);
				graphics.drawLine(x - 1, y - 1, x + 1, y - 1);
				graphics.drawLine(x - 2, y, x + 2, y);
				graphics.drawLine(x - 3, y + 1, x + 3, y + 1);
				graphics.drawLine(x - 4, y + 2, x + 4, y + 2);
				return;
			case 1:
				graphics.drawLine(x - 2, y - 4, x - 2, y + 4);
				graphics.drawLine(x - 1, y - 3, x - 1, y + 3);
				graphics.drawLine(x, y - 2, x, y + 2);
				graphics.drawLine(x + 1, y - 1, x + 1, y + 1);
				graphics.drawLine(x + 2, y, x + 2, y);
				return;
			case 2:
				graphics.drawLine(x, y + 2, x, y + 2);
				graphics.drawLine(x - 1, y + 1, x + 1, y + 1);
				graphics.drawLine(x - 2, y, x + 2, y);
				graphics.drawLine(x - 3, y - 1, x + 3, y - 1);
				graphics.drawLine(x - 4, y - 2, x + 4, y - 2);
				return;
			case 3:
				graphics.drawLine(x + 2, y - 4, x + 2, y + 4);
				graphics.drawLine(x + 1, y - 3, x + 1, y + 3);
				graphics.drawLine(x, y - 2, x, y + 2);
				graphics.drawLine(x - 1, y - 1, x - 1, y + 1);
				graphics.drawLine(x - 2, y, x - 2, y);
				return;
			case 4:
				graphics.drawLine(x, y + 2, x, y + 2);
				graphics.drawLine(x - 1, y + 1, x + 1, y + 1);
				graphics.drawLine(x - 2, y, x + 2, y);
				graphics.drawLine(x - 3, y - 1, x + 3, y - 1);
				graphics.drawLine(x - 4, y - 2, x + 4, y - 2);
				graphics.drawLine(x - 5, y - 3, x + 5, y - 3);
				break;
			default:
				break;
		}
	}

	private static void drawSideArrows(int x, int y, int offset) {
		// The arrows move 2 pixels apart and back on an 8-frame cycle: (menuTick & 4) is set for
		// ticks 4 to 7 of every 8.
		int gap = (menuTick & 4) > 1 ? 0 : 2;
		drawArrow(gfx, x - offset - gap, y + 5, 3);
		drawArrow(gfx, x + offset + gap, y + 5, 1);
	}

	/**
	 * Draws one 13x10 team icon by shifting the icon strip under a clip. It uses the full strip
	 * while it is loaded; otherwise the two-icon strip built before the match, where any index
	 * other than homeTeam shows the second row.
	 */
	static final void drawIcon(int x, int y, int index) {
		gfx.setClip(x, y, 13, 10);
		if (markerImage != null) {
			gfx.drawImage(markerImage, x, y - index * 10, 0);
			return;
		}
		gfx.drawImage(markerStrip, x, index == homeTeam ? y : y - 10, 0);
	}

	/**
	 * Scrolls the backdrop one pixel per call. While the offset is 240 or less, a second copy is
	 * drawn 419 pixels to the left to fill the gap. Example: at offset 100 the copies start at x
	 * 100 and x -319.
	 */
	public static final void scrollBackground() {
		gfx.setColor(16777215);
		gfx.setClip(0, 0, 240, 320);
		gfx.fillRect(0, 40, 240, 280);
		int unused = 0;
		for (int i = 0; i < 2; i++)
			if (i != 0 || scrollWidth <= 240)
				gfx.drawImage(backdrop, scrollWidth - 419 * i, 60, 0);
		scrollWidth = scrollWidth == 419 ? 0 : ++scrollWidth;
	}

	/**
	 * Each argument is an arm length from the centre; the menus pass (5 - rating) * 3. active
	 * selects the colour, so the two teams' diamonds can overlap.
	 */
	public static final void drawDiamond(int x, int y, int right, int left, int top, int bottom, boolean active) {
		diamondXs[0] = x;
		diamondYs[0] = y - top;
		diamondXs[1] = x + right;
		diamondYs[1] = y;
		diamondXs[2] = x;
		diamondYs[2] = y + bottom;
		diamondXs[3] = x - left;
		diamondYs[3] = y;
		gfx.setColor(active ? 255 : 16750848);
		for (int i = 0; i < 4; i++)
			gfx.drawLine(diamondXs[i], diamondYs[i], diamondXs[i < 3 ? i + 1 : 0], diamondYs[i < 3 ? i + 1 : 0]);
	}

	/**
	 * Labels the four points with strings 48 to 51, fills the diamond from two triangles, and
	 * draws black lines along the right edges.
	 */
	public static final void drawDpad(int x, int y, int size) {
		drawText(gfx, strings[49], x, y - size - 10, 1, 1, 1);
		drawText(gfx, strings[51], x - size - 3, y - 1, 1, 2, 1);
		drawText(gfx, strings[50], x, y + size + 6, 1, 1, 1);
		drawText(gfx, strings[48], x + size + 5, y - 1, 1, 0, 1);
		gfx.setColor(16777215);
		gfx.setClip(0, 0, 240, 320);
		gfx.fillTriangle(x, y - size, x, y + size, x - size, y);
		gfx.fillTriangle(x, y - size, x, y + size, x + size, y);
		gfx.setColor(0);
		gfx.drawLine(x + 1, y - size, x + size + 1, y);
		gfx.drawLine(x + 1, y + size, x + size + 1, y);
	}

	// While paused the frozen match (or replay frame) is redrawn behind the menu
	private static void drawTopBar(int textIndex, boolean showPlayers, boolean unused) {
		if (pauseActive) {
			if (lastMenu != 50) {
				drawTileMap(camX, camY);
				drawPlayers();
				return;
			}
			drawTileMap(frameBuffer[1], frameBuffer[2]);
			// Each sprite takes four shorts: the high byte of the first picks the Animation and
			// the low byte the kit, the next two hold position doubled with a flip flag in bit 0,
			// and the fourth is the frame.
			for (int i = 3; i < frameLen - 1; i += 4) {
				int team = frameBuffer[i] >> 8;
				int kit = frameBuffer[i] & 0xFF;
				int px = frameBuffer[i + 1] >> 1;
				int py = frameBuffer[i + 2] >> 1;
				boolean flipX = (frameBuffer[i + 1] & 1) == 1;
				boolean flipY = (frameBuffer[i + 2] & 1) == 1;
				short frame = frameBuffer[i + 3];
				Animation.all[team].draw(gfx, px, py, flipX, flipY, frame, kit);
			}
		} else {
			// Outside a paused match it draws the scrolling backdrop and the standard title bar
			// with strings[textIndex].
			if (backdrop != null)
				scrollBackground();
			gfx.setColor(1717547);
			gfx.fillRect(0, 0, 240, 36);
			gfx.setColor(15425025);
			gfx.drawLine(0, 36, 240, 36);
			gfx.setColor(16752128);
			gfx.drawLine(0, 37, 240, 37);
			gfx.setColor(0);
			gfx.fillRect(0, 38, 240, 2);
			drawText(gfx, strings[textIndex], 120, 10, 0, 1, 0);
		}
	}

	private static void drawOutline(int x, int y, int w, int h) {
		gfx.setClip(0, 0, 240, 320);
		gfx.setColor(16777215);
		gfx.drawLine(x, y, x, y + h);
		gfx.drawLine(x + w, y, x + w, y + h);
		gfx.drawLine(x, y, x + w, y);
		gfx.drawLine(x, y + h, x + w, y + h);
	}

	/**
	 * Rows are 21 pixels tall, alternate rows are darker, and the row at selection gets the orange
	 * highlight. Example: y 120 sets menuTop to 122, so row 1 text drawn at menuTop + 21 + 5 lands
	 * at 148. With highlight set, each row also gets a black value box at textX, textW wide; on
	 * menu 204 only the first row does.
	 */
	private static void drawMenuList(int x, int y, int w, int rows, int textX, int textW, boolean highlight, boolean dividers) {
		gfx.setClip(0, 0, 240, 320);
		gfx.setColor(9474192);
		menuTop = y + 2;
		gfx.setColor(5592405);
		gfx.fillRect(x + 1, y + 1, w - 1, 21 * rows - 1);
		if (dividers)
			for (int i = 1; i < rows; i += 2) {
				gfx.setColor(3355443);
				gfx.fillRect(x + 1, y + 1 + 21 * i, w - 1, 21);
			}
		gfx.setColor(16777215);
		gfx.drawRect(x, y, w, 21 * rows);
		gfx.setColor(0);
		gfx.drawLine(x + 1, y + 21 * rows + 1, x + w, y + 21 * rows + 1);
		gfx.drawLine(x + w + 1, y + 1, x + w + 1, y + 21 * rows + 1);
		gfx.setColor(16777215);
		gfx.drawRect(x, y + 21 * selection, w, 21);
		gfx.setColor(15425025);
		gfx.drawRect(x + 1, y + 21 * selection + 1, w - 2, 19);
		gfx.setColor(16752128);
		gfx.fillRect(x + 2, y + 21 * selection + 2, w - 3, 18);
		if (!highlight)
			return;
		for (int i = 0; i < rows; i++)
			if (menuStatus != 204 || i <= 0) {
				gfx.setColor(0);
				gfx.fillRect(x + textX, y + 2 + 21 * i + 1, textW, 17);
				gfx.setColor(16777215);
				gfx.drawLine(x + textX + textW, y + 2 + 21 * i + 1, x + textX + textW, y + 2 + 21 * i + 20 - 3);
				gfx.drawLine(x + textX, y + 2 + 21 * i + 20 - 3, x + textX + textW, y + 2 + 21 * i + 20 - 3);
			}
	}

	// ===== LOADING SCREENS ================================================
	private static void drawLoadingScreen() {
		// Nothing is drawn on the frame setScreen was called in.
		if (stateFrame == 0)
			return;
		gfx.setClip(0, 0, 240, 320);
		// On the first run the start-up logo screen continues, with the bar offset by 20 frames so
		// it carries on from the start-up loader.
		if (firstRun) {
			fillBackground(0);
			gfx.drawImage(logoImage, 120, 160, 3);
			drawProgressBar(90, 240, 60, stateFrame + 20, 31);
			return;
		}
		if (clearPending) {
			fillBackground(29238);
			clearPending = false;
		}
		drawBox(30, 142, 180, 36, 5592405, 1);
		drawButton(gfx, 30, 142, 181, 24, true);
		drawText(gfx, strings[93], 120, 148, 1, 1, 1);
		if (stateFrame != 0)
			drawProgressBar(75, 170, 90, stateFrame, 22);
	}

	/**
	 * Shows hint teamPicks[stateFrame / 15], so each hint stays for 15 frames, with a bar filling
	 * over 42.
	 */
	private static void drawOptionsScreen() {
		if (stateFrame == 0)
			return;
		fillBackground(1717547);
		gfx.setColor(9474192);
		gfx.fillRect(31, 65, 180, 192);
		gfx.setColor(16777215);
		gfx.drawRect(30, 64, 179, 191);
		drawButton(gfx, 30, 64, 180, 34, true);
		drawButton(gfx, 30, 244, 180, 12, false);
		drawText(gfx, strings[94], 120, 72, 0, 1, 0);
		int pick = teamPicks[stateFrame / 15];
		drawWrappedText(strings[85 + pick], 40, 106, 18, 1, 0, 0, -1);
		drawText(gfx, strings[93], 120, 230, 1, 1, 0);
		drawProgressBar(53, 248, 135, stateFrame, 42);
	}

	/**
	 * value is clamped to max before scaling. Example: value 15, max 31, width 60 fills 15*60/31 =
	 * 29 pixels. The first-run style is a thin two-pixel bar; the other style insets its fill by
	 * two pixels, so a value of 0 fills nothing.
	 */
	private static void drawProgressBar(int x, int y, int w, int value, int max) {
		gfx.setClip(0, 0, 240, 320);
		if (firstRun) {
			gfx.setColor(8355711);
			gfx.fillRect(x, y + 2, w, 1 + (firstRun ? 1 : 0));
			gfx.setColor(16741378);
			if (value > max)
				value = max;
			gfx.fillRect(x, y + 2, value * w / max, 1 + (firstRun ? 1 : 0));
			gfx.setColor(13421772);
			gfx.drawRect(x - 2, y, w + 3, 4 + (firstRun ? 1 : 0));
			return;
		}
		gfx.setColor(16777215);
		gfx.fillRect(x, y, w, 4);
		gfx.setColor(0);
		gfx.drawRect(x, y, w - 1, 3);
		gfx.setColor(16741378);
		if (value > max)
			value = max;
		gfx.fillRect(x + 1, y + 1, value * w / max - 2, 2);
	}

	/**
	 * side 0 puts the black shadow on the left and bottom edges, side 1 on the right and bottom.
	 * The clip is widened to include the shadow and then reset to the full screen.
	 */
	public static final void drawBox(int x, int y, int w, int h, int fill, int side) {
		gfx.setClip(x - 1, y - 1, w + 3, h + 5);
		gfx.setColor(fill);
		gfx.fillRect(x, y, w, h);
		gfx.setColor(16777215);
		gfx.drawRect(x, y, w, h);
		gfx.setColor(0);
		if (side == 0) {
			gfx.drawLine(x - 1, y + 1, x - 1, y + h);
			gfx.drawLine(x - 1, y + h + 1, x + w - 1, y + h + 1);
		}
		if (side == 1) {
			gfx.drawLine(x + w + 1, y + 1, x + w + 1, y + h);
			gfx.drawLine(x + 1, y + h + 1, x + w + 1, y + h + 1);
		}
		gfx.setClip(0, 0, 240, 320);
	}

	/**
	 * On the main menu, buttons also get a black shadow along the right and bottom edges.
	 */
	public static final void drawButton(Graphics graphics, int x, int y, int w, int h, boolean selected) {
		if (selected) {
			graphics.setColor(16752128);
			graphics.fillRect(x, y, w, h);
			graphics.setColor(15425025);
			graphics.drawRect(x + 1, y + 1, w - 3, h - 3);
		} else {
			graphics.setColor(4934475);
			graphics.fillRect(x, y, w, h);
		}
		graphics.setColor(16777215);
		graphics.drawRect(x, y, w - 1, h - 1);
		if (menuStatus == 201) {
			graphics.setColor(0);
			graphics.drawLine(x + w, y + 1, x + w, y + h);
			graphics.drawLine(x + 1, y + h, x + w, y + h);
		}
	}

	// ===== MATCH SETUP AND CLOCK ==========================================
	private static void prepareMatch() {
		Team.home.controlType = 0;
		Team.away.controlType = 1;
		if (gameType == 3)
			Team.home.controlType = 1;
		else if (gameType == 2) {
			Team.home.offsetX = startOffsetX;
			Team.home.offsetY = startOffsetY;
		}
		Team.kickoffTeam = 0;
		Team.home.facingRight = true;
		Team.away.facingRight = false;
		Team.home.score = 0;
		Team.away.score = 0;
		Footballer.pendingPass = null;
		Footballer.pairedPlayers[0] = null;
		Footballer.pairedPlayers[1] = null;
		Footballer.pairFlags[0] = false;
		Footballer.pairFlags[1] = false;
		Team.pendingEvent = -1;
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 11; j++)
				Team.teams[i].players[j].reset();

		for (int i = 0; i < 2; i++) {
			Team.teams[i].specialMeter = 0;
			Team.teams[i].secondaryMeter = 0;
		}
		if (gameType == 4) {
			Entity.placeBall(83968, 0);
			updateCamera(true);
			Team.matchState = 0;
		} else {
			Team.setState(2, Team.kickoffTeam, 0, 3840);
			matchSlot = 0;
			advanceHalf();
		}
		// This block runs after advanceHalf, so it replaces the period set above with the
		// shoot-out phase.
		if (cupMode) {
			matchSlot = 99;
			Team.penaltyCount = 0;
			Team.kickoffTeam = 0;
			Team.home.facingRight = true;
			Team.away.facingRight = false;
			Entity.placeBall(103936, 256);
			updateCamera(true);
			Team.setState(8, Team.kickoffTeam, 101888, 1024);
			Team.subState = 2;
		}
		// Empties the replay ring so a replay never shows the previous match; recordWrapped false
		// makes the whole ring count as free.
		recordHead = 0;
		recordTail = 0;
		recordWrapped = false;
	}

	// True when the current period ends the match
	public static final boolean shouldSwitchSide() {
		// A draw after slot 2 continues only when startOnHome is true, a draw after slot 4 only
		// when singleGame is true, and slot 99 always ends the match.
		boolean result = false;
		if (matchSlot == 2)
			result = !startOnHome || Team.home.score != Team.away.score;
		else if (matchSlot == 4)
			result = !singleGame || Team.home.score != Team.away.score;
		else if (matchSlot == 99)
			result = true;
		return result;
	}

	/**
	 * Called at the end of a period. It either ends the match through a loading screen into the
	 * final-score menu, or after a drawn slot 4 starts the shoot-out phase, or swaps kick-off and
	 * both teams' directions and starts the next period.
	 */
	public static final void toggleSides() {
		if (shouldSwitchSide()) {
			Team.matchState = -1;
			setScreen(5);
			// pauseActive is false here, so this draws the plain title bar over the last match
			// frame.
			drawTopBar(52, false, false);
			menuMusic = true;
			defaultMenu = 210;
		} else if (matchSlot == 4) {
			matchSlot = 99;
			Team.penaltyCount = 0;
			Team.kickoffTeam = 0;
			Team.home.facingRight = true;
			Team.away.facingRight = false;
			Team.setState(8, Team.kickoffTeam, 101888, 1024);
		} else {
			Team.kickoffTeam = 1 - Team.kickoffTeam;
			Team.home.facingRight = !Team.home.facingRight;
			Team.away.facingRight = !Team.away.facingRight;
			Team.setState(2, Team.kickoffTeam, 0, 3840);
			advanceHalf();
		}
	}

	/**
	 * Resets the period clock. The displayed start is 45:00 in slot 2, 15:00 in slot 4 and 0:00
	 * otherwise, until updateClock recomputes it.
	 */
	private static void advanceHalf() {
		matchSlot++;
		elapsedMs = 0L;
		clockMinutes = matchSlot == 2 ? 45 : matchSlot == 4 ? 15 : 0;
		clockSeconds = 0;
		clockPaused = false;
		clockLimit = matchSlot <= 2 ? 45 : 15;
	}

	/**
	 * Runs only in match state 0 and never on the first frame of the screen; at any other time it
	 * re-syncs lastClockMs, so time spent outside play is not counted. Example: with 180000 ms per
	 * match, 90000 ms elapsed gives 5400*90000/180000 = 2700 seconds, or 45:00. gameType 2 and the
	 * shoot-out phase have no clock.
	 */
	private static void updateClock() {
		if (stateFrame != 1 && Team.matchState == 0) {
			if (gameType == 2)
				return;
			if (matchSlot == 99)
				return;
			if (!clockPaused) {
				long now = System.currentTimeMillis();
				elapsedMs += now - lastClockMs;
				lastClockMs = now;
				clockSeconds = (int) (5400L * elapsedMs / matchDurationMs);
				clockMinutes = clockSeconds / 60;
				clockSeconds %= 60;
			}
			if (clockMinutes >= clockLimit) {
				// the period only ends while the ball is away from the goals
				int canStop = 0;
				// The period can end as soon as the ball is within 67584 world units of the centre
				// line.
				if (Entity.ball.worldX <= 67584 && Entity.ball.worldX >= -67584)
					canStop = 1;
				else if (Entity.ball.worldX > 67584) {
					if (Team.matchState != 0 && Team.matchState == 3 && !Team.teams[Team.activeTeam].facingRight)
						canStop = 1;
				} else if (Entity.ball.worldX < -67584 && Team.matchState != 0 && Team.matchState == 3 && Team.teams[Team.activeTeam].facingRight)
					canStop = 1;
				if (canStop != 0) {
					Team.setState(9, Team.kickoffTeam, Entity.ball.worldX, Entity.ball.worldY);
					clockPaused = false;
				} else
					clockPaused = true;
				// The clock is held at the limit until the period can end.
				clockMinutes = clockLimit;
				clockSeconds = 0;
			}
			// The period offset is added only after the limit test, so the limit compares
			// period-relative minutes while the display shows match minutes.
			if (matchSlot == 2)
				clockMinutes += 45;
			else if (matchSlot == 4)
				clockMinutes += 15;
		} else
			lastClockMs = System.currentTimeMillis();
	}

	/**
	 * Entities with drawMode 0 think first, in reverse order, then the players run their shared
	 * update. While Team.isFrozen, only the ball moves. Otherwise the team logic, control and
	 * player updates run, and the ball moves last so it sees this frame's actions. gameType 1 and
	 * 4 skip home control, and gameType 1, 2 and 4 update only the away keeper.
	 */
	private static void updateEntities() {
		for (int i = Entity.count - 1; i >= 0; i--) {
			Entity entity;
			if ((entity = Entity.all[i]).drawMode == 0)
				entity.think();
		}
		Footballer.updateAll();
		if (Team.isFrozen()) {
			Entity.ball.move();
			return;
		} else {
			Team.updateAll();
			if (gameType != 1 && gameType != 4)
				Team.home.updateControl();
			Team.away.updateControl();
			if (gameType == 4)
				Team.away.keeper.update();
			else
				for (int i = 10; i >= 0; i--) {
					Team.home.players[i].update();
					if (gameType != 2 && gameType != 1)
						Team.away.players[i].update();
					else if (i == 0)
						Team.away.keeper.update();
				}

			Entity.ball.move();
			return;
		}
	}

	// ===== CAMERA CONTROL =================================================
	// mode 0 follows the default target, 1 follows a given entity, 2 pans to a point
	public static final void setCameraInstant(boolean forced) {
		cameraMode = 0;
		// forced makes the next updateCamera jump straight to its goal.
		cameraForced = forced;
	}

	public static final void setCameraTarget(boolean forced, Entity target, boolean useOffset) {
		cameraMode = 1;
		cameraForced = forced;
		cameraTarget = target;
		cameraUsesOffset = useOffset;
	}

	/**
	 * dir 0 to 7 shifts the point 40 pixels sideways and/or 20 vertically, and the goal is the
	 * view's top-left with the point centred. The velocity is split so both axes arrive together:
	 * the longer axis moves at speed (capped at its distance) and the other in proportion, in
	 * 1/256 pixel. Example: a goal 100 right and 50 down at speed 4 gives 4 and 2 pixels per step.
	 * The pan restarts only when the goal changes.
	 */
	public static final void setCameraOffset(boolean forced, int x, int y, int speed, int dir) {

		switch (dir) {
			case 0:
				x -= 40;
				y -= 20;
				break;

			case 1:
				y -= 20;
				break;

			case 2:
				x += 40;
				y -= 20;
				break;

			case 3:
				x += 40;
				break;

			case 4:
				x += 40;
				y += 20;
				break;

			case 5:
				y += 20;
				break;

			case 6:
				x -= 40;
				y += 20;
				break;

			case 7:
				x -= 40;
				break;
			default:
				break;
		}
		cameraMode = 2;
		cameraForced = forced;
		if (cameraGoalX != x - 120 || cameraGoalY != y - 160) {
			cameraGoalX = x - 120;
			cameraGoalY = y - 160;
			cameraGoalX = clampInt(cameraGoalX, 0, worldWidth);
			cameraGoalY = clampInt(cameraGoalY, 0, worldHeight);
			int absX = Math.abs(cameraGoalX - camX);
			int absY = Math.abs(cameraGoalY - camY);
			if (absX != 0 && absY != 0) {
				if (absX > absY) {
					cameraVelX = clampInt(speed, 0, absX) << 8;
					cameraVelY = cameraVelX * absY / absX;
				} else {
					cameraVelY = clampInt(speed, 0, absY) << 8;
					cameraVelX = cameraVelY * absX / absY;
				}
			} else {
				// When one axis has no distance, each axis uses speed capped at its own distance,
				// so that axis gets zero.
				cameraVelX = clampInt(speed, 0, absX) << 8;
				cameraVelY = clampInt(speed, 0, absY) << 8;
			}
			if (cameraGoalX < camX)
				cameraVelX = -cameraVelX;
			if (cameraGoalY < camY)
				cameraVelY = -cameraVelY;
			cameraStep = 1;
			cameraOriginX = camX;
			cameraOriginY = camY;
		}
	}

	/**
	 * In mode 0 the target is the receiver (after its timer passes 2 or outside play) or the
	 * chaser, with a lead offset, and otherwise the ball. Follow modes centre the target and move
	 * at the target's own projected speed; pan mode steps along the line set by setCameraOffset.
	 * snap or a forced request jumps straight to the goal, and the result is always clamped to the
	 * world limits.
	 */
	public static final void updateCamera(boolean snap) {
		if (cameraForced) {
			snap = true;
			cameraForced = false;
		}
		if (cameraMode == 0) {
			if (Footballer.receiver != null && (Footballer.receiverTimer > 2 || Team.matchState != 0) || Footballer.chaser != null) {
				if (Footballer.receiver != null)
					cameraTarget = Footballer.receiver;
				else
					cameraTarget = Footballer.chaser;
				cameraUsesOffset = true;
			} else {
				cameraTarget = Entity.ball;
				cameraUsesOffset = false;
			}
		}
		if (cameraMode == 0 || cameraMode == 1) {
			isoToScreen(cameraTarget.worldX, cameraTarget.worldY, 0);
			cameraVelX = screenX - cameraTarget.screenPosX;
			cameraVelY = screenY - cameraTarget.screenPosY;
			cameraGoalX = screenX - 120;
			cameraGoalY = screenY - 160;
			// The lead offset casts the target to Footballer; mode 0 sets it only for the receiver
			// or chaser.
			if (cameraUsesOffset)
				switch (((Footballer) cameraTarget).direction) {
					case 0:
						cameraGoalX -= 40;
						cameraGoalY -= 20;
						break;

					case 1:
						cameraGoalY -= 20;
						break;

					case 2:
						cameraGoalX += 40;
						cameraGoalY -= 20;
						break;

					case 3:
						cameraGoalX += 40;
						break;

					case 4:
						cameraGoalX += 40;
						cameraGoalY += 20;
						break;

					case 5:
						cameraGoalY += 20;
						break;

					case 6:
						cameraGoalX -= 40;
						cameraGoalY += 20;
						break;

					case 7:
						cameraGoalX -= 40;
						break;
					default:
						break;
				}
		}
		if (snap) {
			cameraSnap = true;
			camX = cameraGoalX;
			camY = cameraGoalY;
			lastStepX = 0;
			lastStepY = 0;
		} else if (cameraMode == 2) {
			cameraArrived = false;
			int nextX = cameraOriginX + (cameraVelX * cameraStep >> 8);
			int nextY = cameraOriginY + (cameraVelY * cameraStep >> 8);
			// sameSide returns true when the step to next would carry the camera past the goal, so
			// the camera lands exactly on the goal.
			if (sameSide(cameraGoalX, cameraGoalY, camX, camY, nextX, nextY)) {
				camX = cameraGoalX;
				camY = cameraGoalY;
			} else if (camX == cameraGoalX && camY == cameraGoalY)
				cameraArrived = true;
			else {
				camX = nextX;
				camY = nextY;
				cameraStep++;
			}
		} else {
			int dx = cameraGoalX - camX;
			int dy = cameraGoalY - camY;
			int stepX = limitStep(dx, cameraVelX);
			int stepY = limitStep(dy, cameraVelY);
			// A step that reverses the previous one is dropped for a frame.
			if (lastStepX > 0 && stepX < 0 || lastStepX < 0 && stepX > 0)
				stepX = 0;
			if (lastStepY > 0 && stepY < 0 || lastStepY < 0 && stepY > 0)
				stepY = 0;
			camX += stepX;
			camY += stepY;
			lastStepX = stepX;
			lastStepY = stepY;
		}
		camX = clampInt(camX, 0, worldWidth);
		camY = clampInt(camY, 0, worldHeight);
	}

	/**
	 * If the gap is larger than the target's speed, the camera moves at that speed plus 1 (gap
	 * under 16) or plus 2, so it slowly catches up; otherwise it covers the whole gap. Example:
	 * delta 30 and velocity 3 give 5; delta 10 and velocity 0 give 1.
	 */
	private static int limitStep(int delta, int velocity) {
		if (Math.abs(delta) > Math.abs(velocity))
			delta = (delta < 0 ? -1 : 1) * ((Math.abs(delta) < 16 ? 1 : 2) + Math.abs(velocity));
		return delta;
	}

	// ===== RENDERING ENGINE ===============================================
	private static void createSceneImage() {
		// 256x336 leaves a spare 16-pixel tile beyond the 240x320 view on each axis, so partial
		// edge tiles fit in the cache.
		sceneImage = Image.createImage(256, 336);
		sceneGraphics = sceneImage.getGraphics();
	}

	// The scene image is a wrapping 256x336 tile cache; only newly exposed tiles are redrawn
	private static void drawTileMap(int camLeft, int camTop) {
		// Tile range of the view in 16-pixel cells. Without a snap, only the columns and rows that
		// entered are drawn: from the new start to the old start minus one when moving left or up,
		// else from the old end plus one to the new end. Example: camLeft 0 to 20 moves the range
		// from 0-15 to 1-16, so only column 16 is drawn.
		int tx0 = camLeft >> 4;
		int ty0 = camTop >> 4;
		int tx1 = camLeft + 240 >> 4;
		int ty1 = camTop + 320 >> 4;
		if (cameraSnap) {
			cameraSnap = false;
			renderTiles(tx0, ty0, tx1, ty1);
			tileX0 = tx0;
			tileY0 = ty0;
			tileX1 = tx1;
			tileY1 = ty1;
		} else {
			if (tileX0 != tx0 || tileX1 != tx1) {
				int from;
				int to;
				if (tileX0 >= tx0 && tileX1 >= tx1) {
					from = tx0;
					to = tileX0 - 1;
				} else {
					from = tileX1 + 1;
					to = tx1;
				}
				renderTiles(from, ty0, to, ty1);
				tileX0 = tx0;
				tileX1 = tx1;
			}
			if (tileY0 != ty0 || tileY1 != ty1) {
				int from;
				int to;
				if (tileY0 >= ty0 && tileY1 >= ty1) {
					from = ty0;
					to = tileY0 - 1;
				} else {
					from = tileY1 + 1;
					to = ty1;
				}
				renderTiles(tx0, from, tx1, to);
				tileY0 = ty0;
				tileY1 = ty1;
			}
		}
		// The view is copied from the cache modulo its size and may straddle the wrap on either
		// axis, needing one, two or four blits. Example: camLeft 100 gives sx 100 and sx2 84, so
		// 156 columns come from x 100 and 84 from x 0 to destination 156.
		int sx = camLeft % 256;
		int sy = camTop % 336;
		int sx2 = (camLeft + 240) % 256;
		int sy2 = (camTop + 320) % 336;
		if (sx2 > sx) {
			if (sy2 > sy)
				blitTile(sx, sy, 240, 320, 0, 0);
			else {
				blitTile(sx, sy, 240, 320 - sy2, 0, 0);
				blitTile(sx, 0, 240, sy2, 0, 320 - sy2);
			}
		} else if (sy2 > sy) {
			blitTile(sx, sy, 240 - sx2, 320, 0, 0);
			blitTile(0, sy, sx2, 320, 240 - sx2, 0);
		} else {
			blitTile(sx, sy, 240 - sx2, 320 - sy2, 0, 0);
			blitTile(sx, 0, 240 - sx2, sy2, 0, 320 - sy2);
			blitTile(0, sy, sx2, 320 - sy2, 240 - sx2, 0);
			blitTile(0, 0, sx2, sy2, 240 - sx2, 320 - sy2);
		}
		gfx.setClip(0, 0, 240, 320);
	}

	// Each map cell has two bytes: ground tile and overlay tile (-1 = none); top bits select mirroring
	private static void renderTiles(int tx0, int ty0, int tx1, int ty1) {
		// Row-major offset into the 180-column map. rowStep skips the cells outside the range: for
		// columns 10 to 25, each row reads 16 cells and then skips (179 - 25 + 10) * 2 = 328
		// bytes, which is 164 cells.
		int offset = (ty0 * 180 + tx0) * 2;
		int rowStep = (179 - tx1 + tx0) * 2;
		int py = (ty0 << 4) % 336;
		int px0 = (tx0 << 4) % 256;
		for (int ty = ty0; ty <= ty1; ty++) {
			int px = px0;
			for (int tx = tx0; tx <= tx1; tx++) {
				byte cell1 = mapBytes[offset++];
				byte cell2 = mapBytes[offset++];
				// Animation.transform turns the two flag bits into a drawRegion transform. With
				// none, the whole sheet is drawn offset under the 16x16 clip.
				int rot1 = Animation.transform((cell1 & 0x80) != 0, (cell1 & 0x40) != 0);
				byte tile1 = (byte) (cell1 & 0x3F);
				int sx1 = tile1 % 5 << 4;
				int sy1 = tile1 / 5 << 4;
				sceneGraphics.setClip(px, py, 16, 16);
				if (rot1 == 0)
					sceneGraphics.drawImage(tileImage, px - sx1, py - sy1, 0);
				else
					sceneGraphics.drawRegion(tileImage, sx1, sy1, 16, 16, rot1, px, py, 0);
				if (cell2 != -1) {
					int rot2 = Animation.transform((cell2 & 0x80) != 0, (cell2 & 0x40) != 0);
					byte tile2 = (byte) (cell2 & 0x3F);
					// Overlay tiles come from a sheet eight tiles wide; ground tiles from the
					// five-wide tileImage.
					int sx2 = tile2 % 8 << 4;
					int sy2 = tile2 / 8 << 4;
					if (rot2 == 0)
						sceneGraphics.drawImage(tileSheet, px - sx2, py - sy2, 0);
					else
						sceneGraphics.drawRegion(tileSheet, sx2, sy2, 16, 16, rot2, px, py, 0);
				}
				// Destination positions wrap at the cache size, so each map cell always lands at
				// its own cache position.
				px += 16;
				if (px >= 256)
					px -= 256;
			}
			offset += rowStep;
			py += 16;
			if (py >= 336)
				py -= 336;
		}
	}

	/**
	 * Copies a w x h region of the scene cache at srcX,srcY to dstX,dstY on screen, using a clip.
	 */
	private static void blitTile(int srcX, int srcY, int w, int h, int dstX, int dstY) {
		gfx.setClip(0, 0, 240, 320);
		gfx.clipRect(dstX, dstY, w, h);
		gfx.drawImage(sceneImage, dstX - srcX, dstY - srcY, 0);
	}

	/**
	 * Projects every entity and draws drawMode 2 entities at once, behind the rest. The others are
	 * sorted into Entity.drawList by screen y and drawn in order, with the ball sorted by its
	 * shadow. Near the goals, the ball and goal are reordered by Entity.ballBehindGoal.
	 * beginFrameRecord and flushPlayback bracket the drawing for the replay ring.
	 */
	private static void drawPlayers() {
		int i, j;
		int k = 0;
		beginFrameRecord();
		Entity.drawCount = 0;
		int ballScreenX = 0;
		int ballScreenY = 0;
		for (i = 0; i < Entity.count; i++) {
			Entity entity;
			if ((entity = Entity.all[i]).drawMode == 3)
				continue;
			entity.project(camX, camY);
			if (entity.visible || entity.kind == 2) {
				if (entity.drawMode == 2) {
					entity.draw(gfx, camX, camY);
					continue;
				}
				if (entity.kind == 2) {
					ballScreenX = entity.screenPosX;
					ballScreenY = entity.screenPosY;
					// The ball is sorted by where its shadow is on the ground, not by its height;
					// its real position is restored after sorting.
					entity.screenPosX = Entity.ballShadowX;
					entity.screenPosY = Entity.ballShadowY;
					if (Footballer.ballRaised)
						entity.screenPosY--;
				}
				Footballer la;
				// In gameType 1 and 2, away players other than number 0 are left out of the draw.
				if ((gameType == 2 || gameType == 1) && entity.kind == 0 && (la = (Footballer) entity).team.index == 1 && la.number != 0)
					continue;
				// insertion sort by screen y for painter's order
				for (j = 0; j < Entity.drawCount && Entity.drawList[j].screenPosY < entity.screenPosY; j++) ;
				for (k = Entity.drawCount; k > j; k--)
					Entity.drawList[k] = Entity.drawList[k - 1];
				Entity.drawList[j] = entity;
				Entity.drawCount++;
			}
		}
		Entity.ball.screenPosX = ballScreenX;
		Entity.ball.screenPosY = ballScreenY;
		// Beyond ±135168 the ball is near a goal (kind 3), where sorting by y alone can put it on
		// the wrong side of the net.
		if (Entity.ball.worldX > 135168 || Entity.ball.worldX < -135168) {
			int goalIndex = -1;
			int ballIndex = -1;
			for (j = 0; j < Entity.drawCount; j++) {
				Entity entity;
				if ((entity = Entity.drawList[j]).kind == 3)
					goalIndex = j;
				else if (entity.kind == 2)
					ballIndex = j;
			}
			if (goalIndex != -1 && ballIndex != -1) {
				if (goalIndex < ballIndex) {
					if (!Entity.ballBehindGoal()) {
						for (j = ballIndex; j > goalIndex; j--)
							Entity.drawList[j] = Entity.drawList[j - 1];
						Entity.drawList[goalIndex] = Entity.ball;
					}
				} else if (Entity.ballBehindGoal()) {
					for (j = ballIndex; j < goalIndex; j++)
						Entity.drawList[j] = Entity.drawList[j + 1];
					Entity.drawList[goalIndex] = Entity.ball;
				}
			}
		}
		if (showBall) {
			// The aim marker position maps linearly onto the aim range: tickerX 131 gives aimMin,
			// and 198 gives aimMax.
			int aimX = Team.home.facingRight ? 135168 : -135168;
			int aimY = Footballer.aimMin + (Footballer.aimMax - Footballer.aimMin) * (tickerX - 131) / 67;
			Entity.cursor.setAnimation(Team.home.facingRight ? 8 : 9, true);
			isoToScreen(aimX, aimY, 0);
			Entity.cursor.screenPosX = screenX;
			Entity.cursor.screenPosY = screenY;
			Entity.cursor.draw(gfx, camX, camY);
		}
		for (j = 0; j < Entity.drawCount; j++) {
			if (Entity.drawList[j].kind == 2 && Entity.trailEnabled && flashing && Footballer.lastTouch.team.controlType == 0) {
				// draw the ball's trail from the stored positions, then restore it
				Entity.drawingTrail = true;
				Entity trailBall;
				int savedX = (trailBall = Entity.drawList[j]).worldX;
				int savedY = trailBall.worldY;
				int savedZ = trailBall.worldZ;
				int savedTimer = trailBall.frameTimer;
				int savedFrame = trailBall.frame;
				// Older trail positions use higher animation indices, from trailLength down to 1,
				// and shot type 7 draws no trail.
				for (k = 0; k < Entity.trailLength && Entity.shotType != 7; k++) {
					int idx = k;
					trailBall.worldX = Entity.trail[idx * Entity.trailStride];
					trailBall.worldY = Entity.trail[idx * Entity.trailStride + 1];
					trailBall.worldZ = Entity.trail[idx * Entity.trailStride + 2];
					trailBall.setAnimation(1 + Entity.trailLength - k - 1, true);
					trailBall.project(camX, camY);
					trailBall.draw(gfx, camX, camY);
				}
				trailBall.worldX = savedX;
				trailBall.worldY = savedY;
				trailBall.worldZ = savedZ;
				trailBall.setAnimation(0, true);
				trailBall.frameTimer = savedTimer;
				trailBall.frame = savedFrame;
				trailBall.project(camX, camY);
				Entity.drawingTrail = false;
			}
			Entity.drawList[j].draw(gfx, camX, camY);
		}
		if (animateEntities)
			for (i = 0; i < Entity.count; i++) {
				Entity entity;
				if ((entity = Entity.all[i]).kind == 2) {
					// the ball animates faster the quicker it moves
					int speed;
					if ((speed = Math.abs(entity.velX) + Math.abs(entity.velY) + Math.abs(entity.velZ)) > 1024)
						speed = 1024;
					// Speed is capped at 1024, so the threshold runs from 10 down to -6, and the
					// ball animates only when the threshold is below 8, meaning a speed of at
					// least 192. Example: speed 512 gives threshold 2, so tickSkip reaches it
					// every third frame.
					int threshold = 10 - (speed >> 6);
					if (tickSkip++ >= threshold && threshold < 8) {
						tickSkip = 0;
						entity.animate();
					}
				} else if (entity.drawMode != 3)
					entity.animate();
			}
		flushPlayback();
	}

	/**
	 * Draws the power meter, then overlays by match state: the logo flash and then the score strip
	 * in state 1, the period-end strip in state 9, the kick-off strip in state 2, banners in the
	 * first 31 timer ticks of other states, and the shoot-out tally in state 8. hudVisible,
	 * recomputed here, decides which score box and bars follow.
	 */
	private static void drawOverlays() {
		drawTimeBar();
		hudVisible = false;
		if (Team.matchState == 1) {
			if (Team.stateTimer <= 62) {
				if (Team.stateTimer >= 21)
					drawScoreStrip(18);
				else if (Team.stateTimer % 2 == 0)
					gfx.drawImage(logoFlash, 120, logoY, 17);
			}
		} else if (Team.matchState == 9) {
			if (Team.stateTimer == 1)
				hudVisible = true;
			if (Team.stateTimer < 55) {
				if (matchSlot == 99)
					drawScoreStrip(0);
				else
					drawScoreStrip(18);
			}
		} else if (Team.matchState == 2) {
			if (Team.subState == 3 && Team.stateTimer < 10030)
				drawScoreStrip(0);
		} else if (Team.stateTimer <= 31) {
			if (Team.matchState == 6) {
				drawBanner(5);
				overlayActive = false;
			} else if (Team.matchState == 7)
				drawBanner(6);
			else if (Team.matchState == 3)
				drawBanner(2);
			else if (Team.matchState == 5)
				drawBanner(4);
			else if (Team.matchState == 4)
				drawBanner(3);
			else if (Team.matchState == 8) {
				// The tally has five columns and two rows of 18-pixel cells, home on top. Kick i
				// goes to column i/2 and row i%2, and only the last block of up to ten is shown: a
				// count of 12 shows 2 entries.
				if (matchSlot == 99 && Team.penaltyCount != 0) {
					drawBox(64, 244, 112, 56, 6710886, 1);
					drawBox(64, 280, 112, 20, 0, 1);
					gfx.setClip(0, 0, 240, 320);
					gfx.setColor(3355443);
					gfx.drawLine(65, 262, 175, 262);
					for (int i = 0; i < 5; i++)
						gfx.drawLine(86 + 18 * i, 245, 86 + 18 * i, 279);

					drawIcon(69, 248, homeTeam);
					drawIcon(69, 266, awayTeam);
					drawText(gfx, strings[24], 120, 300 - (20 + glyphHeights[1]) / 2, 1, 1, 0);
					for (int i = 0; i < (Team.penaltyCount - 1) % 10 + 1; i++) {
						int cx = 86 + 18 * (i / 2) + 2;
						int cy = 244 + 18 * (i % 2) + 2;
						if (Team.penaltyScored[i]) {
							gfx.setColor(16758054);
							gfx.drawArc(cx, cy, 14, 14, 0, 360);
						} else {
							gfx.setColor(16777215);
							gfx.drawLine(cx, cy, cx + 18 - 4, cy + 18 - 4);
							gfx.drawLine(cx + 18 - 4, cy, cx, cy + 18 - 4);
						}
					}
				} else if (!cupMode)
					drawBanner(24);
			}
		} else {
			if (Team.matchState == 8 && Team.subState == 3 && Team.activeTeam == 1) {
				Footballer keeper = Team.home.players[0];
				// restartSide -1 or 1 places a cursor above or below the home keeper with
				// animation 6 or 7, mirrored when the taker's team does not face right outside the
				// shoot-out phase.
				if (Team.restartSide == -1) {
					isoToScreen(keeper.worldX - 1280, keeper.worldY - 7680, 0);
					if (matchSlot != 99 && !Team.penaltyTaker.team.facingRight)
						isoToScreen(keeper.worldX + 1280, keeper.worldY - 7680, 0);
					Entity.cursor.screenPosX = screenX;
					Entity.cursor.screenPosY = screenY;
					if (Entity.cursor.animation != 6)
						Entity.cursor.setAnimation(6, true);
					Entity.cursor.draw(gfx, camX, camY);
					Entity.cursor.animate();
				} else if (Team.restartSide == 1) {
					isoToScreen(keeper.worldX - 1280, keeper.worldY + 7680 - 1280, 0);
					if (matchSlot != 99 && !Team.penaltyTaker.team.facingRight)
						isoToScreen(keeper.worldX + 1280, keeper.worldY + 7680 - 1280, 0);
					Entity.cursor.screenPosX = screenX;
					Entity.cursor.screenPosY = screenY;
					if (Entity.cursor.animation != 7)
						Entity.cursor.setAnimation(7, true);
					Entity.cursor.draw(gfx, camX, camY);
					Entity.cursor.animate();
				}
			}
			hudVisible = true;
		}
		if (hudVisible) {
			if (matchSlot != 99) {
				if ((Entity.shotType == 1 || Entity.shotType == 10) && !Entity.targetLocked) {
					isoToScreen(Entity.targetX, Entity.targetY, 0);
					Entity.cursor.screenPosX = screenX;
					Entity.cursor.screenPosY = screenY;
					Entity.cursor.setAnimation(4, true);
					Entity.cursor.draw(gfx, camX, camY);
				}
				drawScoreBox();
				drawScoreBar();
			} else
				drawScoreBar();
		} else if (Team.matchState == 8 && Team.subState > 1) {
			if (matchSlot != 99)
				drawScoreBox();
			drawScoreBar();
		} else if ((Team.matchState == 7 || Team.matchState == 3 || Team.matchState == 6 || Team.matchState == 5 || Team.matchState == 4) && Team.subState > 3) {
			drawScoreBox();
			drawScoreBar();
		} else if (Team.matchState == 1 && Team.subState <= 2)
			drawScoreBox();
		// The text is drawn four times in sheet 4, offset one pixel each way, then once in sheet 0
		// on top, which gives it an outline.
		if (overlayActive) {
			if (frameCounter < overlayUntil) {
				drawText(gfx, strings[overlayIndex], 121, 25, 1, 1, 4);
				drawText(gfx, strings[overlayIndex], 120, 26, 1, 1, 4);
				drawText(gfx, strings[overlayIndex], 120, 24, 1, 1, 4);
				drawText(gfx, strings[overlayIndex], 119, 25, 1, 1, 4);
				drawText(gfx, strings[overlayIndex], 120, 25, 1, 1, 0);
			} else
				overlayActive = false;
		}
	}

	/**
	 * The band is three quarters of the badge height, centred on y 120; banners 4 and 6 use a
	 * different fill.
	 */
	private static void drawBanner(int index) {
		if (index != 4 && index != 6)
			drawBox(0, 120 - 3 * badgeImage.getHeight() / 8, 239, 3 * badgeImage.getHeight() / 4, 8355711, 0);
		else
			drawBox(0, 120 - 3 * badgeImage.getHeight() / 8, 239, 3 * badgeImage.getHeight() / 4, 16756017, 0);
		if (badgeImage != null)
			gfx.drawImage(badgeImage, 190, 120 - 6 * badgeImage.getHeight() / 8, 20);
		drawText(gfx, strings[index], 96, 114, 0, 1, 4);
		drawText(gfx, strings[index], 95, 113, 0, 1, 0);
	}

	/**
	 * extra adds a lower line: the period text in state 9, otherwise the scorer's name and minute
	 * from statusBytes. Example: statusBytes[0] of 0x89 names away player 9, and a minute of 7
	 * prints as 07'.
	 */
	private static void drawScoreStrip(int extra) {
		drawBox(-10, 258, 260, 32 + extra, 16750848, 1);
		drawIcon(62, 274 - glyphHeights[0] / 2 + 3, homeTeam);
		drawIcon(165, 274 - glyphHeights[0] / 2 + 3, awayTeam);
		drawText(gfx, shortNames[homeTeam], 34, 274 - glyphHeights[0] / 2, 0, 1, 0);
		drawText(gfx, shortNames[awayTeam], 206, 274 - glyphHeights[0] / 2, 0, 1, 0);
		drawText(gfx, Team.home.score + " : " + Team.away.score, 120, 274 - glyphHeights[0] / 2, 0, 1, 0);
		if (extra != 0) {
			gfx.setColor(105663052);
			gfx.fillRect(-10, 290, 260, extra);
			gfx.setColor(16777215);
			gfx.drawRect(-10, 290, 260, extra);
			if (Team.matchState == 9)
				drawText(gfx, strings[80] + " " + strings[76 + matchSlot - 1], 120, 295, 1, 1, 0);
			else {
				// scorer name and minute
				StringBuffer buffer;
				(buffer = new StringBuffer()).append(playerNameTable[statusBytes[0] >> 7 & 1][statusBytes[0] & 0x7F]);
				buffer.append("   ");
				if (statusBytes[1] < 10)
					buffer.append('0');
				buffer.append(statusBytes[1]);
				buffer.append("'");
				drawText(gfx, buffer.toString(), 120, 295, 1, 1, 0);
			}
		}
	}

	/**
	 * Skipped for gameType 3 and 6. When the controlled team's special meter passes 107, the bar
	 * flashes for 300 match frames and the meter is then emptied. Otherwise the fill is
	 * meter*66/110: a meter of 55 fills 33 pixels. The name shown comes from the home team's name
	 * table.
	 */
	private static void drawScoreBar() {
		if (gameType == 3 || gameType == 6)
			return;
		Footballer hud;
		if ((hud = Footballer.controlled) != null) {
			if (!flashing && hud.team.specialMeter > 107) {
				flashing = true;
				flashUntil = frameCounter + 300L;
			}
			if (flashing) {
				if (frameCounter < flashUntil) {
					gfx.setClip(13, 287, 66, 10);
					if (frameCounter % 2L == 0L)
						gfx.setColor(16777215);
					else
						gfx.setColor(75421);
					gfx.fillRect(13, 287, 66, 10);
				} else {
					flashing = false;
					hud.team.specialMeter = 0;
				}
			} else {
				barFill = hud.team.specialMeter * 66 / 110;
				gfx.setClip(13, 287, 66, 10);
				gfx.drawImage(hudImage, 13, 256, 0);
				gfx.setColor(8355711);
				gfx.fillRect(13 + barFill, 287, 66 - barFill, 10);
			}
		}
		gfx.setClip(11, 285, 109, 31);
		gfx.drawImage(hudImage, 11, 285, 0);
		gfx.setClip(0, 0, 240, 320);
		if (Footballer.controlled != null)
			drawText(gfx, playerNameTable[0][Footballer.controlled.number], 66, 302, 1, 1, 0);
	}

	public static final void drawScoreBox() {
		drawIcon(20, 4, homeTeam);
		drawIcon(81, 4, awayTeam);
		drawText(gfx, Team.home.score + "-" + Team.away.score, 57, 9 - glyphHeights[1] / 2, 1, 1, 1);
		gfx.setClip(170, 3, 50, 15);
		gfx.setColor(6381153);
		gfx.fillRect(170, 3, 50, 15);
		gfx.setColor(16777215);
		gfx.drawRect(170, 3, 49, 14);
		// While the clock is frozen, the time is hidden for 5 of every 10 frames.
		if (clockPaused && stateFrame % 10 < 5)
			return;
		StringBuffer buffer = new StringBuffer();
		if (clockMinutes < 10)
			buffer.append('0');
		buffer.append(clockMinutes);
		buffer.append(':');
		if (clockSeconds < 10)
			buffer.append('0');
		buffer.append(clockSeconds);
		drawText(gfx, buffer.toString(), 196, 6, 1, 1, 0);
	}

	// Shot/pass power meter
	private static void drawTimeBar() {
		int filled = 0;
		if (Footballer.action == 5 && Footballer.actionPower >= 3 || Footballer.action == 2 || Footballer.action == 3 || Footballer.controlled != null && (Footballer.controlled.state == 3 || Footballer.controlled.state == 4) || frameCounter < Footballer.powerShowUntil) {
			if (Footballer.controlled != null && (Footballer.controlled.state == 3 || Footballer.controlled.state == 4)) {
				if (!Footballer.controlled.team.facingRight) {
					if (Footballer.controlled.worldX >= 48128)
						return;
				} else if (Footballer.controlled.worldX <= -48128)
					return;
			}
			// A level of 12 fills all 68 pixels: a chargeLevel of 6 fills 34. The charge and power
			// fills overlap, and the rest of the bar is grey.
			if (Footballer.chargeLevel != 0) {
				filled = 68 * Footballer.chargeLevel / (Footballer.action == 2 ? 12 : 12);
				gfx.setClip(scoreBarX + 1, scoreBarY + 1, filled < 68 ? filled : 68, 9);
				gfx.drawImage(hudImage, scoreBarX + 1, scoreBarY - 30, 0);
			}
			int kFill = 68 * Footballer.actionPower / (Footballer.action == 2 ? 12 : 12);
			gfx.setClip(scoreBarX + 1, scoreBarY + 1, kFill, 9);
			gfx.drawImage(hudImage, scoreBarX + 1, scoreBarY + 1 - 40, 0);
			int maxFill = filled > kFill ? filled : kFill;
			gfx.setClip(scoreBarX + 1 + maxFill, scoreBarY + 1, 70 - maxFill, 9);
			gfx.setColor(8355711);
			gfx.fillRect(scoreBarX + 1 + maxFill, scoreBarY + 1, 70 - maxFill, 9);
			gfx.setClip(scoreBarX, scoreBarY, 69, 11);
			gfx.drawImage(hudImage, scoreBarX - 1, scoreBarY - 1, 0);
			gfx.setClip(scoreBarX + 71, scoreBarY + 1, 24, 9);
			gfx.drawImage(hudImage, scoreBarX + 71 - 87 - 3, scoreBarY + 1 - 31, 0);
			gfx.setClip(scoreBarX, scoreBarY, 70, 13);
			gfx.setColor(16777215);
			gfx.drawRect(scoreBarX, scoreBarY, 68, 10);
			gfx.setClip(0, 0, 240, 320);
		}
	}

	// ===== TEXT RENDERING =================================================

	// Draws '^'-separated lines one below the other; returns the number of lines
	private static int drawWrappedText(String text, int x, int y, int lineH, int colour, int align, int style, int maxLines) {
		int length = text.length();
		int start = 0;
		int lines = 0;
		while (start < length) {
			int end;
			if ((end = text.indexOf('^', start)) == -1)
				end = length;
			// Lines outside the screen are not drawn but still advance y and count toward the
			// result, which the scrolling menus use to tell when the text has left.
			if (y > 0 && y < 320) {
				String line = text.substring(start, end);
				if (menuStatus == 205) {
					if (lines == 8)
						line = line + appVersion;
					else if (line.indexOf("2006 GAMELOFT") != -1)
						line = "\u00a9 " + line;
					if (line.length() != 0 && line.charAt(0) == '-') {
						style = 4;
						line = line.substring(1, line.length());
					} else
						style = 0;
				}
				// With a line limit, only lines between textClipTop and textClipTop +
				// lineH*(maxLines-1) are drawn.
				if (maxLines == -1)
					drawText(gfx, line, x, y, colour == -1 ? 0 : 1, align, style);
				else if (y >= textClipTop && y <= textClipTop + lineH * (maxLines - 1))
					drawText(gfx, line, x, y, colour == -1 ? 0 : 1, align, style);
			}
			y += lineH;
			start = end + 1;
			lines++;
		}
		return lines;
	}

	/**
	 * Returns 0-25 for letters and 26-35 for digits; callers upper-case text first, so lower-case
	 * letters never reach the glyph path.
	 */
	private static int charIndex(char c) {
		if (c >= 'A' && c <= 'Z')
			return c - 'A';
		if (c >= '0' && c <= '9')
			return 26 + c - '0';
		return -1;
	}

	// Sums glyph advance widths
	private static int measureText(String text, int size) {
		int total = 0;
		int length = text.length();
		for (int i = 0; i < length; i++) {
			char ch;
			int glyph;
			// Symbols advance their width plus 1 and other characters a space width. Example: "A1"
			// in size 1 measures (7+1) + (7+1) = 16.
			if ((glyph = charIndex(ch = text.charAt(i))) == -1) {
				int symbol;
				if ((symbol = ":.-',%#?\u00bf/()@\u00a9!\u00a1".indexOf(ch)) == -1)
					total += spaceWidths[size];
				else
					total += glyphWidths[size][36 + symbol] + 1;
			} else
				total += glyphWidths[size][glyph] + spacingTable[size];
		}
		return total;
	}

	// Renders text from the bitmap font sheets.
	// align: 0 = left, 1 = center, 2 = right
	// Returns the pixel width of the text.
	private static int drawText(Graphics graphics, String text, int x, int y, int size, int align, int sheet) {
		// Returns 0 for null text, drawing nothing.
		if (text == null)
			return 0;
		String upper;
		int width = measureText(upper = text.toUpperCase(), size);
		int cx = x;
		if (align == 1)
			cx = x - (width >> 1);
		else if (align == 2)
			cx = x - width;
		// The clip is the text height and 20 pixels wider than the measured width; each glyph is
		// drawn by shifting its sheet up under this clip.
		graphics.setClip(cx, y, width + 20, glyphHeights[size]);
		int length = upper.length();
		for (int i = 0; i < length; i++) {
			char ch;
			int glyph;
			if ((glyph = charIndex(ch = upper.charAt(i))) == -1) {
				int symbol;
				if ((symbol = ":.-',%#?\u00bf/()@\u00a9!\u00a1".indexOf(ch)) == -1) {
					// accented letters: base letter plus an accent from a separate sheet
					int accent;
					if ((accent = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1".indexOf(ch)) == -1)
						accent = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1".indexOf(ch - 32);
					if (accent == -1)
						cx += spaceWidths[size];
					else {
						int row = accentIndex[accent] - 65;
						graphics.drawImage(spriteSheets[size + sheet], cx, y - row * glyphHeights[size], 20);
						// The character at index 18 of the accented-letter string gets its mark
						// below the letter; all others get it above.
						int ay = accent != 18 ? y - accentHeights[size] : y + glyphHeights[size];
						graphics.setClip(cx, ay, accentWidths[size], accentHeights[size]);
						graphics.clipRect(cx, ay, accentWidths[size], accentHeights[size]);
						graphics.drawImage(spriteSheets[size + 7 + sheet], cx, ay - accentHeights[size] * accentRows[accent], 20);
						graphics.setClip(cx, y, width + 20, glyphHeights[size]);
						graphics.clipRect(cx, y, width + 20, glyphHeights[size]);
						cx += glyphWidths[size][row] + spacingTable[size];
					}
				} else {
					graphics.drawImage(spriteSheets[size + sheet], cx, y - (36 + symbol) * glyphHeights[size], 20);
					cx += glyphWidths[size][36 + symbol] + 1;
				}
			} else {
				graphics.drawImage(spriteSheets[size + sheet], cx, y - glyph * glyphHeights[size], 20);
				cx += glyphWidths[size][glyph] + spacingTable[size];
			}
		}
		graphics.setClip(0, 0, 240, 320);
		return width;
	}

	// Aim bar with a sweeping marker
	private static void updateCameraBar() {
		// showBall is recomputed here and read by the next frame's drawPlayers to draw the aim
		// cursor.
		showBall = (Team.matchState == 0 && matchSlot != 99 || Team.showAimBar) && (Footballer.receiver == null || Footballer.receiver.team.controlType == 0) && Footballer.controlled != null && Footballer.controlled.canAim() && Footballer.aimMin != Footballer.aimMax;
		if (!showBall)
			return;
		int unused = 0;
		// 1029120 is 15360*67, so the highlighted window shows the world band -7680 to 7680 on the
		// 67-pixel bar. Example: an aim range of -15360 to 15360 gives span 33 and barX 131 +
		// 7680*67/30720 = 147.
		int span = 1029120 / (Footballer.aimMax - Footballer.aimMin);
		int barX;
		int barW = (barX = 131 + (-7680 - Footballer.aimMin) * 67 / (Footballer.aimMax - Footballer.aimMin)) + span <= 198 ? span : 198 - barX;
		if (barX < 131) {
			barW = barX + barW - 131;
			barX = 131;
		}
		gfx.setClip(130, 306, 70, 10);
		gfx.setColor(0);
		gfx.fillRect(131, 307, 67, 8);
		gfx.setColor(16777215);
		gfx.drawRect(130, 306, 68, 9);
		gfx.setClip(200, 307, 23, 9);
		gfx.drawImage(hudImage, 133, 276, 0);
		gfx.setClip(0, 0, 240, 320);
		gfx.setColor(16754250);
		gfx.fillRect(barX, 307, barW, 8);
		// The marker bounces between 131 and 198 at the controlled player's aimSpeed, except
		// during action 3 or player state 4 in open play.
		if (Footballer.action != 3 && (Footballer.controlled == null || Footballer.controlled.state != 4) || Team.matchState != 0 && Team.subState != 8) {
			tickerX += tickerRight ? Footballer.controlled.aimSpeed : -Footballer.controlled.aimSpeed;
			if (tickerX >= 198) {
				tickerX = 198;
				tickerRight = false;
			} else if (tickerX <= 131) {
				tickerX = 131;
				tickerRight = true;
			}
		}
		gfx.setClip(tickerX - 3, 307, 9, 10);
		gfx.drawImage(hudImage, tickerX - 3 - 109, 291, 0);
	}

	public static final void showOverlay(int index) {
		// Ignored while another overlay is showing or in cup mode; an overlay lasts 10 match
		// frames.
		if (!overlayActive && !cupMode) {
			overlayIndex = index;
			overlayActive = true;
			overlayUntil = frameCounter + 10L;
		}
	}

	// ===== REPLAY SYSTEM ==================================================
	// Frames are stored in a 2580-entry ring buffer; each frame starts and ends with its length.
	// Returns true when frames must not be recorded.
	public static final boolean recordingAllowed() {
		// Recording happens only on the live-match screen: in state 0, in sub-state 9, or in the
		// first 14 timer ticks of state 1 sub-state 1.
		if (screenState == 4 && (Team.matchState == 0 || Team.subState == 9 || Team.matchState == 1 && Team.subState == 1 && Team.stateTimer <= 14))
			return false;
		else
			return true;
	}

	public static final void beginFrameRecord() {
		if (recordingAllowed())
			return;
		// Sprite data starts at index 3, since slot 0 is kept for the frame length.
		frameLen = 3;
		frameBuffer[1] = (short) camX;
		frameBuffer[2] = (short) camY;
	}

	public static final void recordPlayer(int x, int y, int height, boolean flipX, boolean flipY, int frame, int kit) {
		if (recordingAllowed())
			return;
		// Each value is stored in one short: the first argument shares a short with the kit in its
		// low byte, and the next two are doubled with a flip flag in bit 0. There is no bounds
		// check, so a frame must stay within the 56 sprites that frameBuffer holds.
		frameBuffer[frameLen++] = (short) ((x << 8) + kit);
		frameBuffer[frameLen++] = (short) ((y << 1) + (flipX ? 1 : 0));
		frameBuffer[frameLen++] = (short) ((height << 1) + (flipY ? 1 : 0));
		frameBuffer[frameLen++] = (short) frame;
	}

	public static final void flushPlayback() {
		if (recordingAllowed())
			return;
		int span;
		// Free space in the ring. The wrapped flag tells a full ring from an empty one when head
		// and tail are equal.
		if (recordHead >= recordTail && recordWrapped)
			span = recordHead - recordTail;
		else
			span = 2580 - recordTail + recordHead;
		// Adds room for the trailing copy of the length, which lets playback step backward from
		// the short just before playHead.
		frameLen++;
		// drop the oldest frames until the new one fits
		while (span <= frameLen) {
			// The strict comparison always leaves at least one free short, so the tail never
			// catches up with the head.
			span += recordBuffer[recordHead];
			recordHead += recordBuffer[recordHead];
			if (recordHead >= 2580)
				recordHead -= 2580;
		}
		frameBuffer[0] = (short) frameLen;
		frameBuffer[frameLen - 1] = (short) frameLen;
		// A frame that reaches the end of the ring is split into two copies. Example: with tail
		// 2570 and a 20-short frame, 10 shorts go at the end, 10 at the start, and tail becomes
		// 10.
		if (recordTail + frameLen < 2580) {
			System.arraycopy(frameBuffer, 0, recordBuffer, recordTail, frameLen);
			recordTail += frameLen;
		} else {
			int first = 2580 - recordTail;
			System.arraycopy(frameBuffer, 0, recordBuffer, recordTail, first);
			System.arraycopy(frameBuffer, first, recordBuffer, 0, frameLen - first);
			recordTail = frameLen - first;
		}
		recordWrapped = true;
	}

	// Plays or steps through the replay; returns true when the replay has finished
	public static final boolean playRecordedMoves() {
		try {
			// 68 is left (64) plus right (4): in step mode nothing happens until one of them is
			// pressed or held.
			if (!liveMode && !isKeyHeld(68) && !isKeyDown(68))
				return false;
			// Live mode busy-waits 80 ms on top of the main loop's pacing, so a replay runs slower
			// than play.
			if (liveMode) {
				long until = System.currentTimeMillis() + 80L;
				while (System.currentTimeMillis() < until)
					;
			}
			if (!liveMode && (isKeyHeld(4) || isKeyDown(4)) || liveMode) {
				// Reaching recordTail ends the replay.
				if (playHead == recordTail)
					return true;
				frameLen = recordBuffer[playHead];
				playbackDepth++;
				if (playHead + frameLen < 2580)
					System.arraycopy(recordBuffer, playHead, frameBuffer, 0, frameLen);
				else {
					int first = 2580 - playHead;
					System.arraycopy(recordBuffer, playHead, frameBuffer, 0, first);
					System.arraycopy(recordBuffer, 0, frameBuffer, first, frameLen - first);
				}
				if ((playHead += frameLen) >= 2580)
					playHead -= 2580;
			} else if (!liveMode && (isKeyHeld(64) || isKeyDown(64))) {
				if (playHead == recordHead)
					return false;
				// Stepping back stops at the replay's starting frame, tracked by playbackDepth.
				if (playbackDepth <= 0)
					return false;
				playbackDepth--;
				int prev;
				if ((prev = playHead - 1) < 0)
					prev += 2580;
				frameLen = recordBuffer[prev];
				// A frame that straddles the start of the ring is rebuilt from its tail end and
				// head end.
				if (playHead - frameLen >= 0)
					System.arraycopy(recordBuffer, playHead - frameLen, frameBuffer, 0, frameLen);
				else {
					System.arraycopy(recordBuffer, 0, frameBuffer, frameLen - playHead, playHead);
					System.arraycopy(recordBuffer, 2580 - (frameLen - playHead), frameBuffer, 0, frameLen - playHead);
				}
				if ((playHead -= frameLen) < 0)
					playHead += 2580;
			}
			drawTileMap(frameBuffer[1], frameBuffer[2]);
			for (int i = 3; i < frameLen - 1; i += 4) {
				int team = frameBuffer[i] >> 8;
				int kit = frameBuffer[i] & 0xFF;
				int px = frameBuffer[i + 1] >> 1;
				int py = frameBuffer[i + 2] >> 1;
				boolean flipX = (frameBuffer[i + 1] & 1) == 1;
				boolean flipY = (frameBuffer[i + 2] & 1) == 1;
				short frame = frameBuffer[i + 3];
				Animation.all[team].draw(gfx, px, py, flipX, flipY, frame, kit);
			}
		} catch (Exception ex) { }
		return false;
	}

	// ===== INPUT ==========================================================
	private void pollKeys() {
		keysPressed = ~prevKeys & keysDown;
		keysReleased = prevKeys & ~keysDown;
		if (keysDown == mapKeyCode(-6))
			keyReleased(-6);
		else if (keysDown == mapKeyCode(-7))
			keyReleased(-7);
		prevKeys = keysDown;
	}

	/**
	 * Only one key is tracked at a time: a press is ignored while another key is down. It also
	 * records, in match frames, the gap since this key's last press for double-tap detection. An
	 * unmapped key maps to 0, leaves keysDown empty and updates timing slot 0.
	 */
	protected final void keyPressed(int keyCode) {
		int mapped = mapKeyCode(keyCode);
		if (keysDown == 0) {
			keysDown = mapped;
			int slot = log2Int(mapped);
			keyPressGap[slot] = frameCounter - lastKeyPress[slot];
			lastKeyPress[slot] = frameCounter;
			return;
		}
	}

	protected final void keyReleased(int keyCode) {
		int mapped = mapKeyCode(keyCode);
		keysDown &= ~mapped;
	}

	public static final boolean isKeyDown(int mask) {
		if ((keysDown & mask) != 0)
			return true;
		else
			return false;
	}

	// True on the frame a key went down; menu keys also play the click sound
	public static final boolean isKeyHeld(int mask) {
		// 0x3100 is 256 plus 4096 plus 8192, so only confirm and the soft keys trigger it.
		if (screenState == 2 && (keysPressed & mask) != 0 && (keysPressed & 0x3100) != 0)
			playMusicTrack(7);
		if ((keysPressed & mask) != 0)
			return true;
		else
			return false;
	}

	/**
	 * Reports the release edge, despite its name.
	 */
	public static final boolean isKeyPressedNow(int mask) {
		if ((keysReleased & mask) != 0)
			return true;
		else
			return false;
	}

	/**
	 * A tap counts when the key's previous press was under 10 match frames ago for fire (256) and
	 * under 5 for any other key. The gaps use frameCounter, which advances only in a live match.
	 */
	public static final boolean isKeyTapped(int mask) {
		if (!isKeyHeld(mask))
			return false;
		int slot = log2Int(mask);
		if (mask == 256) {
			if (keyPressGap[slot] < 10L)
				return true;
			return false;
		}
		if (keyPressGap[slot] < 5L)
			return true;
		return false;
	}

	public static final boolean anyKeyHeld() {
		// 4095 covers bits 0 to 11, so the two soft keys are not included.
		return isKeyHeld(4095);
	}

	/**
	 * Digits and the pound and star keys are matched by their MIDP key codes (48-57, 35, 42); the
	 * negative codes are device keys. Each key gets its own bit so masks combine: 85 is 1, 4, 16
	 * and 64, the four directions.
	 */
	private static int mapKeyCode(int keyCode) {
		switch (keyCode) {
			case -1:
			case 50:
				return 1;
			case -2:
			case 56:
				return 16;
			case -3:
			case 52:
				return 64;
			case -4:
			case 54:
				return 4;
			case -5:
			case 53:
				return 256;
			case -6:
				return 8192;
			case -7:
				return 4096;
			case 48:
				return 1024;
			case 51:
				return 2;
			case 55:
				return 32;
			case 57:
				return 8;
			case 49:
				return 128;
			case 35:
				return 512;
			case 42:
				return 2048;
			default:
				return 0;
		}
	}

	// ===== MISC UTILITIES =================================================
	public static final int readInt(byte[] bytes, int offset) {
		return (bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16 | (bytes[offset + 2] & 0xFF) << 8 | bytes[offset + 3] & 0xFF;
	}

	/**
	 * Big-endian 16-bit read.
	 */
	public static final short readShort(byte[] bytes, int offset) {
		return (short) ((bytes[offset] & 0xFF) << 8 | bytes[offset + 1] & 0xFF);
	}

	/**
	 * Little-endian 32-bit read, used for the s.bin tables.
	 */
	public static final int readIntLe(byte[] bytes, int offset) {
		return (bytes[offset + 3] & 0xFF) << 24 | (bytes[offset + 2] & 0xFF) << 16 | (bytes[offset + 1] & 0xFF) << 8 | bytes[offset] & 0xFF;
	}

	/**
	 * Expands a 12-bit 0xRGB value to opaque ARGB by doubling each nibble; 0 gives fully
	 * transparent 0. Example: 0xF80 becomes 0xFFFF8800.
	 */
	public static final int colorFromRgb4(short rgb) {
		if (rgb == 0)
			return 0;
		return -16777216 + ((rgb & 3840) << 12) + ((rgb & 3840) << 8) + ((rgb & 240) << 8) + ((rgb & 240) << 4) + ((rgb & 15) << 4) + (rgb & 15);
	}

	/**
	 * Floor of log2 by binary search over thresholds of 16, 8, 4, 2 and 1 bits, which gives the
	 * index of the highest set bit. Zero and negative values give 0. Example: 4096 passes 256 (+8)
	 * and 4096 (+4), then fails 16384 and 8192, giving 12.
	 */
	public static final int log2Int(int value) {
		int result;
		int threshold;
		if (value >= 65536) {
			result = 16;
			threshold = 16777216;
		} else {
			result = 0;
			threshold = 256;
		}
		int t8;
		if (value >= threshold) {
			result += 8;
			t8 = threshold << 4;
		} else
			t8 = threshold >> 4;
		int t4;
		if (value >= t8) {
			result += 4;
			t4 = t8 << 2;
		} else
			t4 = t8 >> 2;
		int t2;
		if (value >= t4) {
			result += 2;
			t2 = t4 << 1;
		} else
			t2 = t4 >> 1;
		if (value >= t2)
			result++;
		return result;
	}

	public static final int clampInt(int value, int min, int max) {
		// Testing max first means max wins when min is above max.
		if (value > max)
			return max;
		if (value < min)
			return min;
		return value;
	}

	/**
	 * Inclusive at both ends, and reversed bounds are swapped.
	 */
	public static final int randomRange(int min, int max) {
		if (max == min)
			return min;
		if (max < min) {
			int swap = min;
			min = max;
			max = swap;
		}
		return Math.abs(rng.nextInt()) % (max - min + 1) + min;
	}

	/**
	 * Octagonal approximation: the larger value plus about 0.375 of the smaller. Example: 300 and
	 * 400 give 700 - 150 - 75 + 37 = 512, against the true 500.
	 */
	public static final int approxHypot(int x, int y) {
		if (x < 0)
			x = -x;
		if (y < 0)
			y = -y;
		int small = x > y ? y : x;
		return x + y - (small >> 1) - (small >> 2) + (small >> 3);
	}

	/**
	 * Euclidean length through integerSqrt, which returns the square root of value*256. Each
	 * coordinate is shifted before squaring to avoid overflow. Example: 768 and 1024 give 3*768 +
	 * 4*1024 = 6400, and integerSqrt returns 1280. Components below 256 contribute nothing.
	 */
	public static final int approxDistance(int x, int y) {
		if (x < 0)
			x = -x;
		if (y < 0)
			y = -y;
		return integerSqrt((x >> 8) * x + (y >> 8) * y);
	}

	public static final int approxDist2(int x, int y) {
		int ty;
		// Maps the vector through a fixed linear transform, doubles the second component, then
		// measures it with approxHypot.
		return approxHypot(y * 1104 / 672 + x * 1584 / 1056, (ty = y * 370 / 672 + x * -529 / 1056) << 1);
	}

	/**
	 * Returns true when b and c lie on opposite sides of the line through a perpendicular to c -
	 * b, meaning that a move from b to c passes a. If b equals c, it returns false.
	 */
	public static final boolean sameSide(int ax, int ay, int bx, int by, int cx, int cy) {
		int dx = bx - cx;
		int dy = by - cy;
		int k = cx * ax - bx * ax + cy * ay - by * ay;
		return dx * bx + dy * by + k > 0 ^ dx * cx + dy * cy + k > 0;
	}

	/**
	 * True when p is an endpoint, or when p projects inside the segment and its perpendicular
	 * distance is at most radius. The cross product is compared with radius times approxHypot of
	 * the segment length, which avoids a division.
	 */
	public static final boolean nearLine(int px, int py, int ax, int ay, int bx, int by, int radius) {
		if (px == ax && py == ay || px == bx && py == by)
			return true;
		int dx = ax - bx;
		int dy = ay - by;
		int k = bx * px - ax * px + by * py - ay * py;
		if (((dx * ax + dy * ay + k > 0 ? 1 : 0) ^ (dx * bx + dy * by + k > 0 ? 1 : 0)) != 0) {
			if (Math.abs(-dy * px + dx * py + bx * ay - ax * by) <= radius * approxHypot(dx, dy))
				return true;
			else
				return false;
		} else
			return false;
	}

	// Square root in 8.8 fixed point (Newton iteration)
	public static final int integerSqrt(int value) {
		// Starts from the value itself and stops when two guesses differ by less than 256, one
		// unit in 8.8. The division comes before the multiply by 256 to avoid overflow.
		if (value == 0)
			return 0;
		int guess = value;
		int unused = 0;
		do {
			int next = guess + value / guess * 256 >> 1;
			if ((guess >= next ? guess - next : next - guess) < 256)
				return guess;
			guess = next;
		} while (true);
	}

	// Stores the scorer and the minute for the score strip
	public static final void recordCheatMove(int team) {
		Footballer scorer;
		// The scorer is the shoot-out taker, else the receiver, else the last player to touch the
		// ball.
		if (matchSlot == 99)
			scorer = Team.penaltyTaker;
		else if (Footballer.receiver != null)
			scorer = Footballer.receiver;
		else
			scorer = Footballer.lastTouch;
		// Slots 3 and 4 add 90 to the minute, so extra time reads 90 to 120; slot 2 already
		// includes its 45. The shoot-out phase stores -1. The number must stay below 128, since
		// bit 7 holds the team.
		if (matchSlot != 3 && matchSlot != 4) {
			if (matchSlot == 99)
				statusBytes[1] = -1;
			else
				statusBytes[1] = (byte) clockMinutes;
		} else
			statusBytes[1] = (byte) (clockMinutes + 90);
		statusBytes[0] = (byte) scorer.number;
		statusBytes[0] |= scorer.team.index << 7;
	}

	// ===== TEAM DATABASE AND SAVE =========================================
	static final void loadTeamSlot(int slot, int index, int variant) {
		int pos = 32 + 16 * index;
		short nameOffset = readShort(dbData, pos);
		pos += 2;
		byte nameLen = dbData[pos++];
		teamNames[slot] = decodeString(nameOffset, nameLen);
		pos += 3;
		byte kit1 = dbData[pos++];
		byte kit2 = dbData[pos++];
		byte kit3 = dbData[pos++];
		byte kit4 = dbData[pos++];
		byte kit5 = dbData[pos++];
		byte kit6 = dbData[pos];
		pos += 2;
		if (variant == 0) {
			kitIds[slot] = kit1;
			Animation.setKit(slot, 19, kit1, kit2, kit3);
		} else {
			kitIds[slot] = kit4;
			Animation.setKit(slot, 19, kit4, kit5, kit6);
		}
		short rosterOffset = readShort(dbData, pos);
		pos += 2;
		readRosterEntry(slot, rosterOffset);
		byte ratings = dbData[pos];
		playerRatings[slot][0] = (byte) (3 - (ratings >> 6 & 3));
		playerRatings[slot][1] = (byte) (3 - (ratings >> 4 & 3));
		playerRatings[slot][2] = (byte) (3 - (ratings >> 2 & 3));
		playerRatings[slot][3] = (byte) (3 - (ratings & 3));
	}

	/**
	 * The roster is 11 consecutive 4-byte records starting at 544 + 4*(offset - 1), so the offset
	 * is 1-based. Each attribute is 3 minus a 2-bit field, read from the low bits first, unlike
	 * the team ratings. The fifth attribute is drawn at random each time the team loads.
	 */
	static final void readRosterEntry(int team, int offset) {
		for (int i = 0; i < 11; i++) {
			int attr = team * 55 + i * 5;
			int pos = 544 + 4 * (offset + i - 1);
			short nameOff = readShort(dbData, pos);
			pos += 2;
			byte nameLen = dbData[pos];
			pos++;
			playerNameTable[team][i] = decodeString(nameOff, nameLen);
			short packed = (short) dbData[pos];
			playerAttrs[attr + 0] = (byte) (3 - (packed & 3));
			playerAttrs[attr + 1] = (byte) (3 - (packed >> 2 & 3));
			playerAttrs[attr + 2] = (byte) (3 - (packed >> 4 & 3));
			playerAttrs[attr + 3] = (byte) (3 - (packed >> 6 & 3));
			playerAttrs[attr + 4] = (byte) randomRange(0, 4);
		}
	}

	/**
	 * Names are stored one byte per character from byte 1952 of db.bin; & 0xFF keeps Latin-1
	 * values positive.
	 */
	static final String decodeString(int offset, int length) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++)
			chars[i] = (char) (dbData[offset + 1952 + i] & 0xFF);
		String result;
		return result = new String(chars);
	}

	// s.bin: little-endian entry count, then an offset table and the MIDI tracks
	private static void loadMidiTracks() {
		// Tracks are loaded only once.
		if (midiPlayers != null)
			return;
		try {
			DataInputStream sData = new DataInputStream("/s.bin".getClass().getResourceAsStream("/s.bin"));
			byte[] _countBytes = new byte[4];
			sData.readFully(_countBytes);
			int _entryCount;
			byte[] _offTab = new byte[(_entryCount = readIntLe(_countBytes, 0)) * 4];
			sData.readFully(_offTab, 0, _entryCount * 4);
			int _trackCount;
			// Track sizes are the differences between consecutive offsets, so N table entries give
			// N-1 tracks, and the last array slot stays null. Each player is realized at once so
			// that starting it later is quick. A failure is printed, and the tracks loaded before
			// it are kept.
			midiPlayers = new Player[(_trackCount = _entryCount - 1) + 1];
			for (int i = 0; i < _trackCount; i++) {
				int _size;
				byte[] _trackData = new byte[_size = readIntLe(_offTab, (i + 1) * 4) - readIntLe(_offTab, i * 4)];
				sData.readFully(_trackData, 0, _size);
				InputStream _stream = new ByteArrayInputStream(_trackData);
				midiPlayers[i] = Manager.createPlayer(_stream, "audio/midi");
				midiPlayers[i].realize();
				_stream.close();
			}
			sData.close();
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * Plays at most one track at a time. A request is ignored when sound is off, when the track is
	 * already started (state 400), or when track 7 is requested while track 8 plays, so key clicks
	 * never cut off the menu music.
	 */
	public static final void playMusicTrack(int track) {
		if (track < 0 || track >= midiPlayers.length)
			return;
		if (!soundOn)
			return;
		if (midiPlayers[track] == null)
			return;
		if ((currentTrack == track || track == 7 && currentTrack == 8) && midiPlayers[currentTrack] != null && midiPlayers[currentTrack].getState() == 400)
			return;
		try {
			stopMusic();
			currentTrack = track;
			midiPlayers[currentTrack].start();
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * Stops a started player, then deallocates a prefetched one (state 300) to release the audio
	 * device. Callers catch its exceptions.
	 */
	private static void stopMusic() throws Exception {
		if (midiPlayers[currentTrack] == null)
			return;
		if (midiPlayers[currentTrack].getState() == 400)
			midiPlayers[currentTrack].stop();
		if (midiPlayers[currentTrack].getState() == 300)
			midiPlayers[currentTrack].deallocate();
	}

	/**
	 * Returns the argument that matches difficulty 0, 2 or anything else.
	 */
	public static final int pickByMode(int normal, int mid, int hard) {
		if (difficulty == 0)
			return normal;
		if (difficulty == 2)
			return hard;
		return mid;
	}

	// table columns: points, wins, draws, losses, goal difference, goals scored, ranked flag
	static final void updateStats(short[][] table, byte a, byte b, byte scoreA, byte scoreB) {
		// A win is worth 3 points and a draw 1. Example: 2-1 gives team a 3 points, a win, +1
		// difference and 2 goals, and team b a loss, -1 and 1 goal.
		if (scoreA > scoreB) {
			table[a][0] += 3;
			table[a][1]++;
			table[b][3]++;
		} else if (scoreA == scoreB) {
			table[a][0]++;
			table[b][0]++;
			table[a][2]++;
			table[b][2]++;
		} else {
			table[b][0] += 3;
			table[a][3]++;
			table[b][1]++;
		}
		table[a][4] += scoreA - scoreB;
		table[a][5] += scoreA;
		table[b][4] += scoreB - scoreA;
		table[b][5] += scoreB;
	}

	/**
	 * Rebuilds the group table from the cupRound*2 matches played so far, finding each match's
	 * teams through formationPerms. It then ranks by points, goal difference and goals, with
	 * column 6 marking teams already placed; picks receives member indices 0 to 3 in rank order.
	 * Because of the >= comparisons, a full tie goes to the later member: an all-zero table ranks
	 * 3, 2, 1, 0.
	 */
	static final void pickBest(int group, short[][] table, int[] picks) {
		int i, j;
		for (i = 0; i < 4; i++) for (j = 0; j < 7; j++) table[i][j] = 0;
		for (i = 0; i < cupRound * 2; i++) updateStats(table, formationPerms[i / 2][(i % 2) * 2], formationPerms[i / 2][(i % 2) * 2 + 1], paletteCells[group][i][2], paletteCells[group][i][3]);
		for (i = 0; i < 4; i++) table[i][6] = 0;
		for (i = 0; i < 4; i++) {
			picks[i] = -1;
			for (j = 0; j < 4; j++) {
				if (table[j][6] == 0)
					if (picks[i] == -1)
						picks[i] = j;
					else if (table[j][0] > table[picks[i]][0])
						picks[i] = j;
					else if (table[j][0] >= table[picks[i]][0])
						if (table[j][4] > table[picks[i]][4])
							picks[i] = j;
						else if (table[j][4] >= table[picks[i]][4] && table[j][5] >= table[picks[i]][5])
							picks[i] = j;
			}
			table[picks[i]][6] = 1;
		}
	}

	/**
	 * Keeps one 295-byte record: bytes 0 to 6 are settings and progress, 7 to 38 the draw order,
	 * and 39 onward the 8x8x4 cup cells, since 39 + 256 = 295. Saving from the bonus pages changes
	 * only byte 6 of the stored record, and any other save needs rosterOrder. Loading on screen 1
	 * restores only the bonus flag; with no record yet, an empty one is added. Exceptions are
	 * ignored.
	 */
	static final void saveLoadState(boolean save) {
		RecordStore rs = null;
		byte[] buf = new byte[295];
		int i, j;
		try {
			rs = RecordStore.openRecordStore("/intercup.sav", true);
			if (save) {
				if (menuStatus == 221) {
					if (rs.getNumRecords() > 0)
						rs.getRecord(1, buf, 0);
					buf[6] = (byte) (bonusUnlocked ? 1 : 0);
				} else {
					buf[0] = (byte) matchMinutes;
					buf[1] = (byte) difficulty;
					buf[2] = (byte) homeTeam;
					buf[3] = (byte) cupRound;
					buf[4] = (byte) (cupOver ? 1 : 0);
					buf[5] = (byte) keeperSlot;
					buf[6] = (byte) (bonusUnlocked ? 1 : 0);
					System.arraycopy(rosterOrder, 0, buf, 7, 32);
					for (i = 0; i < 8; i++)
						for (j = 0; j < 8; j++)
							System.arraycopy(paletteCells[i][j], 0, buf, 39 + i * 8 * 4 + j * 4, 4);
				}

				if (rs.getNumRecords() == 0)
					rs.addRecord(buf, 0, buf.length);
				else
					rs.setRecord(1, buf, 0, buf.length);
			} else {
				if (rs.getNumRecords() > 0) {
					rs.getRecord(1, buf, 0);

					if (screenState == 1) {
						bonusUnlocked = (buf[6] == 1);
					} else {
						matchMinutes = buf[0];
						// The match length is rebuilt from the saved minutes.
						matchDurationMs = matchMinutes * 60 * 1000;
						difficulty = buf[1];
						homeTeam = buf[2];
						cupRound = buf[3];
						cupOver = (buf[4] == 1);
						keeperSlot = buf[5];
						bonusUnlocked = (buf[6] == 1);

						if (rosterOrder == null) rosterOrder = new byte[32];
						System.arraycopy(buf, 7, rosterOrder, 0, 32);
						for (i = 0; i < 8; i++)
							for (j = 0; j < 8; j++)
								System.arraycopy(buf, 39 + i * 8 * 4 + j * 4, paletteCells[i][j], 0, 4);
					}
				} else {
					rs.addRecord(buf, 0, buf.length);
				}
			}
			rs.closeRecordStore();
		} catch (Exception ex) {
			try {
				if (rs != null) rs.closeRecordStore();
			} catch (Exception e) {}
		}
	}

	// ===== MENUS ==========================================================
	private void drawMenuScreen() {
		System.out.println("menuStatus  " + menuStatus);
		switch (menuStatus) {
			/* replay playback */
			case 50:
				// The replay runs until it ends or confirm or the left soft key is pressed. Black
				// bars cover the top and bottom, and an R blinks. On exit the camera snaps, so the
				// tile cache is rebuilt for the live view.
				if (!playRecordedMoves() && !isKeyHeld(256) && !isKeyHeld(8192)) {
					gfx.setClip(0, 0, 240, 320);
					gfx.setColor(0);
					gfx.fillRect(0, 0, 240, 25);
					gfx.setColor(0);
					gfx.fillRect(0, 300, 240, 20);
					if (menuTick % 10 < 5)
						drawText(gfx, "R", 10, 4, 0, 1, 3);
					break;
				}
				cameraSnap = true;
				Team.skipState = true;
				setScreen(4);
				lastMenu = -1;
				break;
			/* start replay */
			case 51:
				cameraSnap = true;
				// Starts from the oldest stored frame. lastMenu becomes 50 because changeMenu has
				// already switched the menu, so a pause during the replay redraws the replay
				// frame.
				playHead = recordHead;
				changeMenu(50);
				lastMenu = menuStatus;
				break;
			/* main menu */
			case 201: {
				drawTopBar(31, false, false);
				int y = 50;
				y += 8;
				gfx.setClip(0, 0, 240, 320);
				// Eight buttons 21 pixels tall with 8-pixel gaps from y 58, so item i sits at 58 +
				// 29i. Item 5 shows a blinking marker until the bonus is unlocked.
				for (int i = 0; i < 8; i++) {
					if (selection == i) {
						drawButton(gfx, 37, y, 165, 21, true);
						drawText(gfx, strings[9 + i], 42, y + 6, 1, 0, i == 5 ? 1 : 1);
						if (i == 5 && !bonusUnlocked)
							gfx.drawImage(menuImage, 120 + ((menuTick & 3) > 1 ? 86 : 88), y + 6, 0);
						y += 21;
					} else {
						drawButton(gfx, 37, y, 165, 21, false);
						drawText(gfx, strings[9 + i], 42, y + 6, 1, 0, i == 5 ? 4 : 0);
						if (i == 5 && !bonusUnlocked)
							gfx.drawImage(menuImage, 120 + ((menuTick & 3) > 1 ? 86 : 88), y + 6, 0);
						y += 21;
					}
					y += 8;
				}
				moveSelection(8);
				if (isKeyHeld(256) || isKeyHeld(8192)) {
					selectionSaved = selection;
					cheatCancel = false;
					// 0 quick random match, 1 match settings, 2 cup, 3 a match starting at the
					// shoot-out phase, 4 options, 5 bonus pages, 6 credits, 7 exit confirmation.
					switch (selection) {
						case 0:
							gameModeSelected = 0;
							homeTeam = randomRange(0, 31);
							do
								awayTeam = randomRange(0, 31);
							while (homeTeam == awayTeam);
							loadTeamSlot(0, homeTeam, 0);
							loadTeamSlot(1, awayTeam, 0);
							kitCombo = 0;
							// Equal kit ids switch the away team to its second kit.
							if (kitIds[0] == kitIds[1]) {
								kitCombo = 1;
								loadTeamSlot(1, awayTeam, 1);
							}
							changeMenu(208);
							cheatCancel = true;
							durationIndex = 0;
							difficulty = 0;
							// A quick match always lasts 3 real minutes at difficulty 0.
							matchDurationMs = 180000;
							singleGame = true;
							startOnHome = true;
							break;
						case 1:
							gameModeSelected = 0;
							initialTeam = 0;
							homeTeam = 0;
							awayTeam = 0;
							changeMenu(202);
							break;
						case 2:
							gameModeSelected = 1;
							cupRound = 0;
							cupOver = false;
							initialTeam = 0;
							homeTeam = 0;
							awayTeam = 0;
							changeMenu(203);
							saveLoadState(false);
							break;
						case 3:
							gameModeSelected = 0;
							cupMode = true;
							startOnHome = true;
							singleGame = true;
							homeTeam = 0;
							awayTeam = 0;
							pickStage = 0;
							changeMenu(206);
							loadTeamSlot(0, initialTeam, 0);
							break;
						case 4:
							changeMenu(204);
							break;
						case 5:
							try {
								backdrop = null;
								System.gc();
								Thread.sleep(200L);
								// Opening the bonus pages loads page 0's image; the first visit
								// unlocks the item and saves.
								backdrop = Image.createImage("/0.png");
								changeMenu(221);
								if (!bonusUnlocked) {
									bonusUnlocked = true;
									saveLoadState(true);
									menuImage = null;
								}
							} catch (Exception ex) { }
							break;
						case 6:
							// Starts the scrolling text just above the bottom of its box: 274 - 9
							// - 1 = 264.
							scrollX = 274 - glyphHeights[1] - 1;
							changeMenu(205);
							break;
						case 7:
							cupStage = 1;
							changeMenu(216);
							break;
						default:
							break;
					}
				}
				updateCheatEntry();
				break;
			}
			/* match settings: duration, difficulty, draw mode */
			case 202: {
				drawTopBar(54, true, true);
				// durationIndex 0 to 5 gives 3, 5, 7, 10, 15 and 20 minutes.
				matchMinutes = durationIndex < 3 ? 3 + durationIndex * 2 : -5 + durationIndex * 5;
				int rows = gameModeSelected == 1 ? 3 : 2;
				drawMenuList(20, 120, 200, rows, 108, 70, true, true);
				for (int i = 0; i < rows; i++)
					drawText(gfx, strings[17 + i], 23, menuTop + i * 21 + 5, 1, 0, selection == i ? 1 : 0);

				drawText(gfx, "" + matchMinutes, 163, menuTop + 5, 1, 1, 0);
				drawText(gfx, strings[39 + difficulty], 163, menuTop + 21 + 5, 1, 1, 0);
				if (gameModeSelected == 1)
					drawText(gfx, strings[20 + setupChoice], 163, menuTop + 42 + 5, 1, 1, 0);
				drawSideArrows(163, 126 + selection * 21, 44);
				moveSelection(rows);
				// A left or right press changes the selected value and ends the frame, so the same
				// frame cannot also confirm.
				if (isKeyHeld(64) || isKeyHeld(4)) {
					switch (selection) {
						case 0:
							durationIndex = wrapIndex(durationIndex + (isKeyHeld(64) ? -1 : 1), 6);
							break;
						case 1:
							difficulty = wrapIndex(difficulty + (isKeyHeld(64) ? -1 : 1), 3);
							break;
						case 2:
							setupChoice = 1 - setupChoice;
							break;
						default:
							break;
					}
					break;
				}
				if (isKeyHeld(256) || isKeyHeld(8192)) {
					matchDurationMs = matchMinutes * 60 * 1000;
					pickStage = 0;
					changeMenu(206);
					loadTeamSlot(0, initialTeam, 0);
					break;
				}
				if (isKeyHeld(4096))
					changeMenu(gameModeSelected == 1 ? 203 : 201);
				break;
			}
			/* cup: new or continue */
			case 203:
				drawTopBar(11, true, true);
				drawMenuList(30, 87, 180, 2, 10, 160, false, true);
				for (int i = 0; i < 2; i++)
					drawText(gfx, strings[22 + i], 120, menuTop + i * 21 + 5, 1, 1, selection == i ? 1 : 0);

				drawBox(25, 168, 190, 70, 8355711, 1);
				if (selection == 0)
					drawWrappedText(strings[73], 120, 178, 18, 1, 1, 0, -1);
				else if (cupRound != 0) {
					drawIcon(107, 173, homeTeam);
					drawText(gfx, shortNames[homeTeam], 122, 173, 1, 0, 0);
					drawText(gfx, strings[75], 120, 189, 1, 1, 0);
					drawText(gfx, cupRound + " " + strings[67] + " 7", 120, 204, 1, 1, 0);
				} else
					drawWrappedText(strings[74], 120, 201, 18, 1, 1, 0, -1);
				moveSelection(2);
				if (isKeyHeld(256) || isKeyHeld(8192)) {
					if (selection == 0) {
						// A new cup over a saved one clears the saved round first.
						if (cupRound != 0) {
							cupRound = 0;
							saveLoadState(true);
						}
						cupOver = false;
						changeMenu(202);
					} else if (cupRound != 0) {
						loadTeamSlot(0, homeTeam, 0);
						viewedGroup = keeperSlot;
						if (!cupOver && cupRound != 7)
							if (cupRound < 4)
								changeMenu(211);
							else
								changeMenu(212);
						else
							changeMenu(207);
					}
					break;
				}
				if (isKeyHeld(4096))
					changeMenu(201);
				break;
			/* options: sound, help */
			case 204: {
				drawTopBar(13, true, selection == 1);
				int unused = 0;
				drawMenuList(40, 120, 160, 2, 84, 60, true, true);
				for (int i = 0; i < 2; i++)
					drawText(gfx, strings[33 + i], 44, menuTop + i * 21 + 5, 1, 0, selection == i ? 1 : 0);

				drawText(gfx, strings[46 + (soundOn ? 0 : 1)], 154, menuTop + 5, 1, 1, 0);
				if (selection == 0)
					drawSideArrows(154, 126, 35);
				moveSelection(2);
				// 8516 covers confirm, left soft, left and right: on the sound row left, right and
				// confirm (324) toggle sound, and confirm or left soft (8448) on the help row
				// opens the help text.
				if (isKeyHeld(8516)) {
					if (selection == 0 && isKeyHeld(324)) {
						soundOn = !soundOn;
						if (!soundOn) {
							try {
								stopMusic();
							} catch (Exception ex) { }
						}
					} else if (isKeyHeld(8448)) {
						scrollX = 274 - glyphHeights[1] - 1;
						if (selection == 1)
							changeMenu(215);
					}
					break;
				}
				if (isKeyHeld(4096))
					changeMenu(pauseActive ? 217 : 201);
				break;
			}
			/* scrolling credits / help text */
			case 205:
			case 215: {
				drawTopBar(menuStatus == 205 ? 15 : 34, false, true);
				drawBox(15, 61, 210, 213, 8355711, 1);
				// The text scrolls 2 pixels per frame, and lines outside the window from y 67
				// through 11 more lines are hidden. It restarts when its last line passes y 51:
				// with 12 lines, once scrollX + 192 < 51.
				scrollX -= 2;
				textClipTop = 67;
				int lineCount = drawWrappedText(menuStatus == 205 ? strings[71] : strings[72], 120, scrollX, 16, 1, 1, 0, 12);
				if (scrollX + lineCount * 16 < 51)
					scrollX = 274 - glyphHeights[1] - 1;
				if (!isKeyHeld(256) && !isKeyHeld(4096))
					break;
				changeMenu(menuStatus == 205 ? 201 : 204);
				break;
			}
			/* team select */
			case 206:
				drawTopBar(58, true, true);
				gfx.setClip(0, 0, 240, 320);
				drawBox(15, 164, 208, 69, 8355711, 1);
				drawBox(15, 233, 208, 20, 15634176, 1);
				drawText(gfx, strings[cupMode ? 12 : 61], 120, 239, 1, 1, 1);
				drawBox(12, 60, 101, 44, 8355711, 1);
				gfx.setColor(4868170);
				gfx.fillRect(13, 61, 100, 22);
				drawIcon(54, 66, homeTeam);
				drawText(gfx, teamNames[0], 60, 88, 1, 1, 0);
				drawBox(116, 60, 110, 88, 8355711, 1);
				drawDpad(171, 104, 20);
				drawDiamond(169, 104, (5 - playerRatings[0][3]) * 3, (5 - playerRatings[0][2]) * 3, (5 - playerRatings[0][1]) * 3, (5 - playerRatings[0][0]) * 3, false);
				if (pickStage > 0) {
					drawBox(12, 104, 101, 44, 8355711, 1);
					gfx.setColor(4868170);
					gfx.fillRect(13, 105, 100, 23);
					drawIcon(54, 110, awayTeam);
					drawText(gfx, teamNames[1], 60, 132, 1, 1, 0);
					drawDiamond(169, 104, (5 - playerRatings[1][3]) * 3, (5 - playerRatings[1][2]) * 3, (5 - playerRatings[1][1]) * 3, (5 - playerRatings[1][0]) * 3, true);
				}
				// 32 icons in an 8x4 grid of 20 by 16 pixels from x 40, y 171. The home outline
				// and the blinking cursor are drawn with the last icon so they sit on top of the
				// grid.
				for (int i = 0; i < 32; i++) {
					gfx.setClip(0, 0, 240, 320);
					gfx.setColor(0);
					int unused = 0;
					gfx.drawRect(61 + i % 8 * 20 - 1 - 21, 171 + i / 8 * 16 - 1, 14, 11);
					drawIcon(61 + i % 8 * 20 - 21, 171 + i / 8 * 16, i);
					gfx.setClip(0, 0, 240, 320);
					gfx.setColor(16777215);
					if (pickStage > 0 && i == 31)
						gfx.drawRect(61 + homeTeam % 8 * 20 - 1 - 21, 171 + homeTeam / 8 * 16 - 1, 14, 11);
					if (pickStage < 2 && menuTick % 10 < 5 && i == 31) {
						gfx.setColor(16776960);
						gfx.drawRect(61 + selection % 8 * 20 - 1 - 21, 171 + selection / 8 * 16 - 1, 14, 11);
					}
				}
				// 85 is the four directions. Right stops at the last column, left may step back
				// across a row, and up and down stay inside the grid. The team under the cursor is
				// loaded at once for the preview.
				if (isKeyHeld(85) && pickStage < 2) {
					if (isKeyHeld(4)) {
						if (selection % 8 < 7)
							selection++;
					} else if (isKeyHeld(64)) {
						if (selection > 0)
							selection--;
					} else if (isKeyHeld(1) && selection > 7)
						selection -= 8;
					else if (isKeyHeld(16) && selection < 24)
						selection += 8;
					loadTeamSlot(pickStage, selection, 0);
					if (pickStage == 0)
						homeTeam = selection;
					else
						awayTeam = selection;
					break;
				}
				// In the cup, confirm fixes the home team and goes to the cup message. Otherwise
				// the first confirm moves to the away pick, preselecting a different team, and the
				// second checks kits and opens the kit screen. The same team on both sides forces
				// combo 1.
				if (isKeyHeld(8448)) {
					if (pickStage == 0 && gameModeSelected == 1) {
						homeTeam = selection;
						changeMenu(207);
					} else if (pickStage == 0) {
						homeTeam = selection;
						pickStage++;
						if (selection == 0) {
							selection = 1;
							awayTeam = 1;
						} else {
							selection = 0;
							awayTeam = 0;
						}
						loadTeamSlot(1, selection, 0);
					} else if (pickStage == 1) {
						awayTeam = selection;
						kitCombo = 0;
						loadTeamSlot(1, awayTeam, 0);
						if (homeTeam == awayTeam)
							kitCombo = 1;
						if (kitIds[0] == kitIds[1]) {
							kitCombo = 1;
							loadTeamSlot(1, awayTeam, 1);
						}
						changeMenu(208);
					}
					break;
				}
				// Back undoes the last pick, or leaves team select.
				if (isKeyHeld(4096))
					if (pickStage > 0) {
						pickStage--;
						if (pickStage == 1)
							selection = awayTeam;
						else
							selection = homeTeam;
						loadTeamSlot(pickStage, selection, 0);
					} else {
						selection = 0;
						changeMenu(cupMode ? 201 : 202);
					}
				break;
			/* cup message; a new cup draws the groups */
			case 207: {
				gfx.setColor(16777215);
				gfx.fillRect(0, 0, 240, 40);
				scrollBackground();
				int subIndex = -1;
				int textIndex;
				if (cupRound == 0)
					textIndex = 61;
				else if (cupOver)
					textIndex = 68;
				else if (cupRound == 7) {
					if (menuTick == 1)
						playMusicTrack(8);
					textIndex = 69;
					subIndex = 70;
				} else
					textIndex = 69;
				int _w;
				if (cupRound == 0) {
					// The first cup text has several lines, so it is centred on the width of its
					// first line.
					_w = measureText(strings[textIndex].substring(0, strings[textIndex].indexOf('^')), 0);
					drawWrappedText(strings[textIndex], scrollX + _w / 2, 160 - glyphHeights[0] / 2, glyphHeights[0] + 4, -1, 1, 3, -1);
					drawWrappedText(strings[textIndex], scrollX + _w / 2 - 1, 160 - glyphHeights[0] / 2 - 1, glyphHeights[0] + 4, -1, 1, 4, -1);
				} else {
					_w = drawText(gfx, strings[textIndex], scrollX, 160 - glyphHeights[0] / 2, 0, 0, 3);
					drawText(gfx, strings[textIndex], scrollX - 1, 160 - glyphHeights[0] / 2 - 1, 0, 0, 4);
				}
				if (subIndex != -1)
					drawText(gfx, strings[subIndex], 120, 177, 1, 1, 1);
				if (scrollX > (240 - _w) / 2 + 2)
					scrollX -= 3;
				if (!isKeyHeld(256) && !isKeyHeld(8192))
					break;
				if (cupOver)
					changeMenu(201);
				else if (cupRound == 3 || cupRound == 7)
					changeMenu(212);
				else if (cupRound == 0) {
					if (setupChoice == 0) {
						rosterOrder = new byte[32];
						for (int i = 0; i < 32; i++)
							rosterOrder[i] = (byte) i;
					} else {
						// random draw; slot values start at 1 so team 0 fills the last free slot
						byte[] order = new byte[32];
						byte next = 1;
						// Fills 31 random empty slots with 1 to 31; the slot left at 0 holds team
						// 0.
						while (next < 32) {
							int slot;
							if (order[slot = randomRange(0, 31)] == 0)
								order[slot] = next++;
						}
						rosterOrder = order;
					}
					// Builds each group's three rounds of two matches from formationPerms, and
					// finds the group that contains the user's team.
					for (int tier = 0; tier < 3; tier++)
						for (int slot = 0; slot < 8; slot++)
							for (int k = 0; k < 4; k++) {
								if (homeTeam == rosterOrder[slot * 4 + k])
									keeperSlot = slot;
								paletteCells[slot][tier * 2 + k / 2][k % 2] = rosterOrder[slot * 4 + formationPerms[tier][k]];
							}
					viewedGroup = keeperSlot;
					changeMenu(211);
				}
				break;
			}
			/* kit selection before kick-off */
			case 208:
				// Four kit combinations: combo / 2 picks the home kit and combo % 2 the away kit;
				// both previews use Entity.preview with kits 0 and 1.
				drawTopBar(57, gameModeSelected != 1, true);
				gfx.setClip(0, 0, 240, 320);
				gfx.setColor(0);
				gfx.fillRect(11, 111, 221, 109);
				gfx.setColor(8355711);
				gfx.fillRect(10, 110, 220, 89);
				drawOutline(10, 110, 220, 100);
				drawButton(gfx, 10, 199, 221, 20, true);
				drawSideArrows(119, 203, 82);
				drawText(gfx, strings[42 + kitCombo / 2], 51, 204, 1, 0, 1);
				drawText(gfx, strings[42 + kitCombo % 2], 189, 204, 1, 2, 1);
				drawText(gfx, shortNames[homeTeam], 44, 121, 1, 0, 0);
				drawIcon(83, 120, homeTeam);
				drawText(gfx, shortNames[awayTeam], 196, 121, 1, 2, 0);
				drawIcon(143, 120, awayTeam);
				gfx.setClip(0, 0, 240, 320);
				if (menuTick % 2 == 0)
					Entity.preview.animate();
				Entity.preview.setAnimation(31, false);
				Entity.preview.sprite.draw(gfx, 65, 177, Entity.preview.flipX, Entity.preview.flipY, Entity.preview.frame, 0);
				Entity.preview.sprite.draw(gfx, 175, 177, Entity.preview.flipX, Entity.preview.flipY, Entity.preview.frame, 1);
				// Without left or right, confirm starts the pre-match loader with no menu active,
				// and back returns by the route this match came from.
				if (!isKeyHeld(64) && !isKeyHeld(4)) {
					if (isKeyHeld(256) || isKeyHeld(8192)) {
						setScreen(6);
						changeMenu(-1);
						break;
					}
					if (isKeyHeld(4096)) {
						if (gameModeSelected == 1) {
							changeMenu(213);
							break;
						}
						if (cheatCancel) {
							changeMenu(201);
							break;
						}
						changeMenu(206);
						pickStage = 1;
					}
					break;
				}
				if (isKeyHeld(64))
					kitCombo = wrapIndex(--kitCombo, 4);
				else if (isKeyHeld(4))
					kitCombo = wrapIndex(++kitCombo, 4);
				// Both kits are reloaded after every change.
				loadTeamSlot(0, homeTeam, kitCombo / 2);
				loadTeamSlot(1, awayTeam, kitCombo % 2);
				break;
			/* final score; in the cup the other results are simulated */
			case 210:
				drawTopBar(55, false, true);
				drawBox(27, 149, 186, 84, 8355711, 1);
				drawIcon(57, 168, homeTeam);
				drawIcon(170, 168, awayTeam);
				drawText(gfx, shortNames[homeTeam], 73, 170, 1, 0, 0);
				drawText(gfx, shortNames[awayTeam], 167, 170, 1, 2, 0);
				gfx.setClip(0, 0, 240, 320);
				gfx.setColor(16777215);
				gfx.drawString(Integer.toString(Team.home.score), 78, 191, 17);
				gfx.drawString(Integer.toString(Team.away.score), 162, 191, 17);
				gfx.drawString("-", 120, 191, 17);
				if (isKeyHeld(8448)) {
					if (gameModeSelected == 0) {
						changeMenu(201);
						break;
					}
					// In the group stage, this round's two scores are filled for every group: real
					// scores for the user's teams and 0 to 4 at random for others. In the knockout
					// rounds, the random results never end level, since a tie adds one to the
					// first score.
					if (cupRound < 3) {
						for (int i = 0; i < 8; i++)
							for (int j = 0; j < 4; j++)
								if (paletteCells[i][cupRound * 2 + j / 2][j % 2] == homeTeam)
									paletteCells[i][cupRound * 2 + j / 2][2 + j % 2] = (byte) Team.home.score;
								else if (paletteCells[i][cupRound * 2 + j / 2][j % 2] == awayTeam)
									paletteCells[i][cupRound * 2 + j / 2][2 + j % 2] = (byte) Team.away.score;
								else
									paletteCells[i][cupRound * 2 + j / 2][2 + j % 2] = (byte) randomRange(0, 4);
						changeMenu(214);
					} else {
						for (int i = 0; i < matchCount; i++) {
							if (paletteCells[cupRound - 3][i][0] == homeTeam) {
								paletteCells[cupRound - 3][i][2] = (byte) Team.home.score;
								paletteCells[cupRound - 3][i][3] = (byte) Team.away.score;
							} else if (paletteCells[cupRound - 3][i][1] == homeTeam) {
								paletteCells[cupRound - 3][i][3] = (byte) Team.home.score;
								paletteCells[cupRound - 3][i][2] = (byte) Team.away.score;
							} else {
								paletteCells[cupRound - 3][i][2] = (byte) randomRange(0, 4);
								paletteCells[cupRound - 3][i][3] = (byte) randomRange(0, 4);
								if (paletteCells[cupRound - 3][i][2] == paletteCells[cupRound - 3][i][3])
									paletteCells[cupRound - 3][i][2]++;
							}
						}
						changeMenu(214);
					}
				}
				break;
			/* group standings */
			case 211: {
				drawTopBar(59, true, true);
				gfx.setClip(0, 0, 240, 320);
				gfx.setColor(0);
				gfx.fillRect(28, 160, 187, 85);
				gfx.setColor(6381153);
				gfx.fillRect(0, 81, 240, 28);
				gfx.setColor(16777215);
				gfx.drawLine(0, 109, 240, 109);
				gfx.setColor(0);
				gfx.drawLine(0, 110, 240, 110);
				drawSideArrows(119, 90, 91);
				drawText(gfx, strings[62] + " " + (char) (65 + viewedGroup), 120, 91, 1, 1, 0);
				drawButton(gfx, 27, 159, 187, 20, true);
				gfx.setClip(0, 0, 240, 320);
				gfx.setColor(10986151);
				gfx.fillRect(27, 179, 186, 66);
				gfx.setColor(6381153);
				for (int i = 0; i < 3; i++)
					gfx.fillRect(57 + i * 52, 179, 26, 66);
				for (int i = 0; i < 6; i++)
					drawText(gfx, strings[25 + i], 57 + i * 26 + 13, 165, 1, 1, 1);
				drawOutline(27, 159, 186, 84);
				short table[][] = new short[4][7];
				int picks[] = new int[4];
				pickBest(viewedGroup, table, picks);
				for (int i = 0; i < 4; i++) {
					if (homeTeam != rosterOrder[viewedGroup * 4 + picks[i]] || (menuTick % 4 >= 0 && menuTick % 4 < 2))
						drawIcon(35, 181 + i * 16, rosterOrder[viewedGroup * 4 + picks[i]]);
					drawText(gfx, "" + (i + 1), 70, 179 + i * 16 + 2, 1, 1, 0);
				}
				for (int j = 0; j < 5; j++)
					for (int i = 0; i < 4; i++)
						drawText(gfx, "" + table[picks[i]][j], 57 + j * 26 + 26 + 13, 179 + i * 16 + 2, 1, 1, 0);
				if (isKeyHeld(64)) {
					viewedGroup = wrapIndex(--viewedGroup, 8);
				} else if (isKeyHeld(4)) {
					viewedGroup = wrapIndex(++viewedGroup, 8);
				} else if (isKeyHeld(256) || isKeyHeld(8192)) {
					if (cupRound < 3) {
						startOnHome = false;
						singleGame = false;
						for (int i = 0; i < 4; i++)
							if (paletteCells[keeperSlot][cupRound * 2 + i / 2][i % 2] == homeTeam)
								awayTeam = paletteCells[keeperSlot][cupRound * 2 + i / 2][1 - i % 2];
						loadTeamSlot(1, awayTeam, 0);
						changeMenu(213);
						matchCount = 16;
					} else {
						startOnHome = true;
						singleGame = true;
						pickBest(keeperSlot, table, picks);
						cupOver = rosterOrder[4 * keeperSlot + picks[2]] == homeTeam || rosterOrder[4 * keeperSlot + picks[3]] == homeTeam;
						// Group winners take the first slot of match i and runners-up the second
						// slot of match 7-i, so the winner of group A meets the runner-up of group
						// H.
						for (int i = 0; i < 8; i++) {
							pickBest(i, table, picks);
							paletteCells[0][i][0] = rosterOrder[i * 4 + picks[0]];
							paletteCells[0][7 - i][1] = rosterOrder[i * 4 + picks[1]];
						}
						changeMenu(207);
					}
				} else if (isKeyHeld(4096))
					changeMenu(201);
				break;
			}
			/* knockout bracket */
			case 212: {
				drawTopBar(53, false, true);
				drawBox(15, 69, 210, 213, 10987431, 1);
				gfx.setColor(4939624);
				drawGoalMarker(102, 175, 32, true);
				drawGoalMarker(138, 175, 32, false);
				for (int i = 0; i < 2; i++) {
					drawGoalMarker(90, 143 + i * 32 * 2, 16, true);
					drawGoalMarker(150, 143 + i * 32 * 2, 16, false);
				}
				for (int i = 0; i < 4; i++) {
					drawGoalMarker(78, 127 + i * 32, 8, true);
					drawGoalMarker(162, 127 + i * 32, 8, false);
				}
				int rowOffset = 8;
				int rowSpacing = 16;
				int columnStart = 53;
				int unused = 0;
				for (int round = 3; round <= cupRound; round++) {
					int _count = 1 << 7 - round;
					// Rounds 3 to 6 add 0, 8, 16 and 32 to rowOffset and 0, 16, 32 and 48 to
					// rowSpacing, spreading the later rounds between their feeder pairs.
					rowOffset += 8 * intPow(2, round - 4);
					rowSpacing += (round - 3) * 16;
					for (int c = 0; c < _count; c++) {
						if (round != cupRound || (menuTick & 7) >= 4 || homeTeam != paletteCells[round - 3][c / 2][c % 2]) {
							if (round != 3)
								columnStart = 58;
							if (_count == 1)
								drawIcon(114, 171, paletteCells[4][0][0]);
							else
								drawIcon(columnStart + (round - 3) * 12 + c / (_count / 2) * (227 - 2 * columnStart - (round - 3) * 24 + 2), 107 + rowOffset + c % (_count / 2) * rowSpacing, paletteCells[round - 3][c / 2][c % 2]);
						}
					}
				}
				// After the final, confirm resets and saves the cup. Otherwise it sets the round's
				// fixture count and finds the user's opponent.
				if (isKeyHeld(256) || isKeyHeld(8192)) {
					if (cupRound == 7) {
						cupRound = 0;
						saveLoadState(true);
						changeMenu(201);
						break;
					}
					if (cupRound == 3)
						matchCount = 8;
					else if (cupRound == 4)
						matchCount = 4;
					else if (cupRound == 5)
						matchCount = 2;
					else
						matchCount = 1;
					for (int i = 0; i < matchCount * 2; i++)
						if (paletteCells[cupRound - 3][i / 2][i % 2] == homeTeam)
							awayTeam = paletteCells[cupRound - 3][i / 2][1 - i % 2];
					loadTeamSlot(1, awayTeam, 0);
					changeMenu(213);
				} else if (isKeyHeld(4096)) {
					if (cupRound == 7) {
						cupRound = 0;
						saveLoadState(true);
					}
					changeMenu(201);
				}
				break;
			}
			/* next cup match */
			case 213:
				drawTopBar(60, false, false);
				gfx.setColor(0);
				gfx.fillRect(28, 110, 187, 85);
				gfx.setColor(8355711);
				gfx.fillRect(27, 109, 186, 65);
				drawOutline(27, 109, 186, 84);
				drawButton(gfx, 27, 174, 187, 20, true);
				drawIcon(67, 117, homeTeam);
				drawIcon(161, 117, awayTeam);
				drawText(gfx, shortNames[homeTeam], 73, 147, 1, 1, 0);
				drawText(gfx, shortNames[awayTeam], 167, 147, 1, 1, 0);
				drawText(gfx, strings[1], 120, 136, 1, 1, 0);
				if (gameModeSelected == 1)
					drawText(gfx, strings[cupRound < 3 ? 59 : 63 + cupRound - 3], 120, 179, 1, 1, 1);
				// The away kit is rechecked against the home kit before the kit screen.
				if (isKeyHeld(256) || isKeyHeld(8192)) {
					kitCombo = 0;
					loadTeamSlot(1, awayTeam, 0);
					if (kitIds[0] == kitIds[1]) {
						kitCombo = 1;
						loadTeamSlot(1, awayTeam, 1);
					}
					changeMenu(208);
				}
				break;
			/* round results */
			case 214:
				drawTopBar(56, false, true);
				drawBox(27, 149, 186, 94, 8355711, 1);
				if (cupRound < 4) {
					int bounce = (menuTick & 3) > 1 ? 0 : 2;
					if (selection > 0)
						drawArrow(gfx, 120, 154 - bounce, 0);
					if (selection < matchCount - 4)
						drawArrow(gfx, 120, 238 + bounce, 2);
				}
				gfx.setColor(16777215);
				for (int i = 0; i < 4; i++) {
					if (i < matchCount) {
						int row;
						int col;
						if (cupRound < 3) {
							row = (selection + i) / 2;
							col = cupRound * 2 + (selection + i) % 2;
						} else {
							row = cupRound - 3;
							col = selection + i;
						}
						drawText(gfx, "" + paletteCells[row][col][2], 114, 161 + i * 14, 1, 1, 0);
						drawText(gfx, "-", 120, 161 + i * 14, 1, 1, 0);
						drawText(gfx, "" + paletteCells[row][col][3], 126, 161 + i * 14, 1, 1, 0);
						if (paletteCells[row][col][0] != homeTeam || (menuTick % 4 >= 0 && menuTick % 4 < 2))
							drawIcon(67, 160 + i * 14, paletteCells[row][col][0]);
						if (paletteCells[row][col][1] != homeTeam || (menuTick % 4 >= 0 && menuTick % 4 < 2))
							drawIcon(159, 160 + i * 14, paletteCells[row][col][1]);
					}
				}
				if (isKeyHeld(1)) {
					selection--;
					if (selection < 0)
						selection = 0;
				} else if (isKeyHeld(16)) {
					selection++;
					if (selection > matchCount - 4)
						selection = matchCount - 4;
					if (selection < 0)
						selection = 0;
				}
				// Advancing a knockout round moves each winner to slot i/2, i%2 of the next round;
				// a tie goes to the first team. The cup is over unless the user's team advanced.
				// Entering round 3 checks group elimination instead. Progress is saved during the
				// group stage, and in the knockouts while the user is still in before the final.
				if (isKeyHeld(8448)) {
					cupRound++;
					viewedGroup = keeperSlot;
					if (cupRound > 3) {
						// winners move on to the next knockout round
						cupOver = true;
						for (int i = 0; i < matchCount; i++) {
							if (paletteCells[cupRound - 4][i][2] >= paletteCells[cupRound - 4][i][3])
								paletteCells[cupRound - 3][i / 2][i % 2] = paletteCells[cupRound - 4][i][0];
							else
								paletteCells[cupRound - 3][i / 2][i % 2] = paletteCells[cupRound - 4][i][1];
							if (paletteCells[cupRound - 3][i / 2][i % 2] == homeTeam)
								cupOver = false;
						}
						if (!cupOver && cupRound != 7)
							changeMenu(212);
						else
							changeMenu(207);
					} else
						changeMenu(211);
					if (cupRound == 3) {
						short table[][] = new short[4][7];
						int picks[] = new int[4];
						pickBest(keeperSlot, table, picks);
						cupOver = rosterOrder[4 * keeperSlot + picks[2]] == homeTeam || rosterOrder[4 * keeperSlot + picks[3]] == homeTeam;
					}
					if (cupRound < 3) {
						saveLoadState(true);
						break;
					}
					if (cupRound <= 6 && !cupOver)
						saveLoadState(true);
				}
				break;
			/* quit match / exit game confirmation */
			case 216:
				drawTopBar(cupStage == 1 ? 16 : 37, true, true);
				drawMenuList(30, 120, 180, 2, 10, 160, false, true);
				for (int i = 0; i < 2; i++)
					drawText(gfx, strings[46 + i], 120, menuTop + i * 21 + 4, 1, 1, selection == i ? 1 : 0);

				moveSelection(2);
				if (isKeyHeld(8448)) {
					if (selection == 1) {
						if (pauseActive)
							changeMenu(217);
						else
							changeMenu(201);
					} else if (cupStage == 0) {
						drawTopBar(37, true, true);
						defaultMenu = 201;
						setScreen(5);
						pauseActive = false;
						menuMusic = true;
					} else
						shutdown();
					break;
				}
				if (isKeyHeld(4096))
					changeMenu(pauseActive ? 217 : 201);
				break;
			/* pause menu */
			case 217:
				drawTopBar(52, true, true);
				drawMenuList(30, 120, 180, 4, 10, 160, false, true);
				for (int i = 0; i < 4; i++)
					drawText(gfx, strings[35 + i], 120, menuTop + i * 21 + 4, 1, 1, selection == i ? 1 : 0);

				moveSelection(4);
				if (isKeyHeld(4096)) {
					setScreen(4);
					pauseActive = false;
				} else if (isKeyHeld(8448)) {
					switch (selection) {
						case 0:
							if (lastMenu < 0)
								setScreen(4);
							else
								changeMenu(lastMenu);
							pauseActive = false;
							break;

						case 1:
							changeMenu(204);
							break;
						case 2:
							cupStage = 0;
							changeMenu(216);
							break;
						case 3:
							cupStage = 1;
							changeMenu(216);
							break;
						default:
							break;
					}
				}
				break;
			/* sound prompt at start-up */
			case 219:
				fillBackground(0);
				drawBox(30, 110, 180, 100, 5592405, 1);
				drawWrappedText(strings[83], 120, 118, 18, 1, 1, 0, -1);
				drawMenuList(30, 168, 180, 2, 150, 50, false, true);
				for (int i = 0; i < 2; i++)
					drawText(gfx, strings[46 + i], 120, 168 + 21 * i + 6, 1, 1, selection == i ? 1 : 0);
				// 17 is up or down, toggling between the two answers.
				if (isKeyHeld(17))
					selection = 1 - selection;
				if (isKeyHeld(8448)) {
					soundOn = (selection == 0);
					changeMenu(220);
					playMusicTrack(8);
					menuMusic = false;
				}
				break;
			/* title screen */
			case 220:
				gfx.drawImage(titleImage, 0, 0, 0);
				if (menuTick == 1 && !soundOn)
					menuTick = 120;
				if (soundOn) {
					int y = 330;
					if (menuTick - 1 < 30)
						y = 320 - (menuTick - 1);
					else if (menuTick - 1 < 90)
						y = 290;
					else if (menuTick - 1 < 120)
						y = 290 + (menuTick - 90);
					gfx.setClip(0, 0, 240, 320);
					gfx.setColor(26396);
					gfx.fillRect(21, y + 1, 199, 29);
					drawOutline(20, y, 200, 30);
					drawWrappedText(strings[95], 120, y + 5, 14, 1, 1, 0, -1);
				}
				if (menuTick > 120) {
					if (menuTick % 10 < 5)
						drawText(gfx, strings[0], 120, 300, 1, 1, 0);
					if (isKeyHeld(256)) {
						setScreen(2);
						changeMenu(201);
						titleImage = null;
						System.gc();
						try {
							Thread.sleep(200L);
						} catch (Exception ex) { }
					}
				}
				break;
			/* bonus pages with optional links */
			case 221:
				if (menuTick < 2)
					urlTextWidth = measureText(strings[113 + (selection < 3 ? 1 : 0)], 1) + 100;
				fillBackground(16777215);
				gfx.setClip(0, 0, 240, 320);
				gfx.drawImage(backdrop, 0, 28, 0);
				if (menuTick >= 2 && menuTick % 15 < 10 && urls[selection] != null && !urls[selection].equals("")) {
					gfx.setColor(16711680);
					gfx.fillRect(240 - urlTextWidth >> 1, 140 + (selection < 3 ? -3 : 60), urlTextWidth, glyphHeights[1] + 10);
				}
				drawSideArrows(120, 140, 112);
				drawWrappedText(strings[108 + selection], 120, 140 + (selection < 3 ? 115 : -15), 15, 1, 1, 1, -1);
				if (menuTick >= 2 && menuTick % 15 < 10 && urls[selection] != null && !urls[selection].equals("")) {
					gfx.setColor(16711680);
					gfx.fillRect(240 - urlTextWidth >> 1, 140 + (selection < 3 ? -3 : 60), urlTextWidth, glyphHeights[1] + 10);
					drawWrappedText(strings[113 + (selection < 3 ? 1 : 0)], 120, 140 + (selection < 3 ? 2 : 65), 10, 1, 1, 0, -1);
				}
				if (isKeyHeld(64)) {
					menuTick = 0;
					selection = wrapIndex(--selection, 4);
					try {
						backdrop = null;
						System.gc();
						Thread.sleep(200L);
						backdrop = Image.createImage("/" + selection + ".png");
					} catch (Exception ex) { }
					break;
				}
				if (isKeyHeld(4)) {
					menuTick = 0;
					selection = wrapIndex(++selection, 4);
					try {
						backdrop = null;
						System.gc();
						Thread.sleep(200L);
						backdrop = Image.createImage("/" + selection + ".png");
					} catch (Exception ex) { }
					break;
				}
				if (urls[selection] != null && !urls[selection].equals("") && isKeyHeld(8448)) {
					urlIndex = selection;
					changeMenu(222);
					break;
				}
				if (isKeyHeld(4096)) {
					try {
						backdrop = null;
						System.gc();
						Thread.sleep(200L);
						backdrop = Image.createImage(strings[117]);
					} catch (Exception ex) { }
					changeMenu(201);
				}
				break;
			/* link confirmation; confirming quits the game */
			case 222:
				gfx.drawImage(backdrop, 0, 28, 0);
				drawSideArrows(120, 140, 112);
				drawWrappedText(strings[108 + urlIndex], 120, 140 + (urlIndex < 3 ? 115 : -15), 15, 1, 1, 1, -1);
				gfx.setColor(1717547);
				gfx.fillRect(0, 0, 240, 36);
				gfx.setColor(15425025);
				gfx.drawLine(0, 36, 240, 36);
				gfx.setColor(16752128);
				gfx.drawLine(0, 37, 240, 37);
				gfx.setColor(0);
				gfx.fillRect(0, 38, 240, 2);
				drawText(gfx, strings[16], 120, 10, 0, 1, 0);
				gfx.setColor(9474192);
				gfx.fillRect(11, 83, 220, 110);
				gfx.setColor(16777215);
				gfx.drawRect(10, 82, 219, 109);
				drawWrappedText(strings[112], 120, 92, 16, 1, 1, 0, -1);
				drawMenuList(10, 191, 219, 2, 10, 199, false, true);
				for (int i = 0; i < 2; i++)
					drawText(gfx, strings[46 + i], 120, menuTop + i * 21 + 5, 1, 1, selection == i ? 1 : 0);
				moveSelection(2);
				if (isKeyHeld(8448)) {
					if (selection == 1) {
						changeMenu(221);
						selection = urlIndex;
						urlOpenRequested = false;
					} else {
						urlOpenRequested = true;
						shutdown();
					}
					break;
				}
				if (isKeyHeld(4096)) {
					changeMenu(221);
					selection = urlIndex;
				}
				break;
			default:
				break;
		}
		menuTick++;
	}

	/**
	 * Every switch resets menuTick, selection and menuDelay, then applies per-menu defaults. 206
	 * keeps the away pick when returning to the second stage, 216 defaults to the second option,
	 * and 207 starts its text at the right edge. 201 restores the saved item, resets the mode
	 * flags and starts the menu music when menuMusic is set. 202 defaults to 5 minutes at
	 * difficulty 0.
	 */
	public static final void changeMenu(int menu) {
		menuStatus = menu;
		menuTick = 0;
		selection = 0;
		menuDelay = 1;
		if (menu == 206) {
			if (pickStage > 0) {
				selection = awayTeam;
				return;
			}
			selection = 0;
			homeTeam = 0;
			awayTeam = 0;
			return;
		}
		if (menu == 216) {
			selection = 1;
			return;
		}
		if (menu == 207) {
			scrollX = 240;
			return;
		}
		if (menu == 203) {
			cupOver = false;
			return;
		}
		if (menu == 201) {
			selection = selectionSaved;
			singleGame = true;
			gameModeSelected = 0;
			startOnHome = true;
			if (menuMusic)
				playMusicTrack(8);
			menuMusic = false;
			cupMode = false;
			return;
		}
		if (menu == 202) {
			durationIndex = 1;
			difficulty = 0;
		}
	}

	// ===== CHEATS =========================================================
	// Key sequence 0, 4, 1, 7 on the main menu enables the debug menu
	private static void updateCheatEntry() {
		// Any other key restarts the sequence, as does entering the main menu again. Once enabled,
		// it stays on and a notice is printed on the main menu.
		if (!cheatEnabled) {
			if (menuTick == 1)
				cheatPos = 0;
			if (cheatPos == 0 && isKeyHeld(1024) || cheatPos == 1 && isKeyHeld(64) || cheatPos == 2 && isKeyHeld(128) || cheatPos == 3 && isKeyHeld(32))
				cheatPos++;
			else if (anyKeyHeld())
				cheatPos = 0;
			if (cheatPos == 4)
				cheatEnabled = true;
		}
		if (cheatEnabled) {
			gfx.setClip(0, 0, 240, 320);
			gfx.setColor(16777215);
			gfx.drawString("Cheat mode enabled", 0, 0, 0);
		}
	}

	/**
	 * Works only in match state 0 and not in gameType 2; star toggles the overlay, and while it is
	 * open paint skips the match. Key 1 forces matchSlot 4 and calls toggleSides, ending the match
	 * or starting the shoot-out phase. Keys 2 and 3 award a goal to one side, store the scorer,
	 * and enter state 1.
	 */
	private static void handleCheatMenu() {
		if (Team.matchState != 0)
			return;
		if (gameType == 2)
			return;
		if (isKeyHeld(2048))
			debugOpen = !debugOpen;
		if (debugOpen) {
			fillBackground(0);
			gfx.setColor(16777215);
			gfx.drawString("*: back", 0, 0, 0);
			gfx.drawString("1: power cut", 0, 15, 0);
			gfx.drawString("2: forza milan", 0, 30, 0);
			gfx.drawString("3: qiao inter", 0, 45, 0);
			if (isKeyHeld(128)) {
				matchSlot = 4;
				toggleSides();
				debugOpen = false;
				return;
			}
			if (isKeyHeld(1)) {
				Team.setState(1, 1, 0, 3840);
				Team.teams[0].score++;
				recordCheatMove(0);
				Team.subState = 2;
				Team.skipState = true;
				debugOpen = false;
				return;
			}
			if (isKeyHeld(2)) {
				Team.setState(1, 0, 0, 3840);
				Team.teams[1].score++;
				recordCheatMove(1);
				Team.subState = 2;
				Team.skipState = true;
				debugOpen = false;
			}
		}
	}

	/**
	 * Stops painting, clears held keys so none stays stuck, and moves a live match or replay into
	 * the pause menu.
	 */
	protected final void hideNotify() {
		paused = true;
		keysDown = 0;
		if (screenState == 4 || screenState == 2 && menuStatus == 50) {
			setScreen(2);
			changeMenu(217);
			pauseActive = true;
		}
	}

	/**
	 * The loading screen repaints its background once, and the quit confirmation, pause menu and
	 * sound prompt reset their default selection.
	 */
	protected final void showNotify() {
		paused = false;
		if (screenState == 5 && !firstRun)
			clearPending = true;
		if (screenState == 2 && menuStatus == 216 && selection == 0)
			selection = 1;
		if (screenState == 2 && (menuStatus == 217 || menuStatus == 219))
			selection = 0;
	}

}
