import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Device extends Canvas implements Runnable {
	public static long s_tickCounter = 0L;
	public static int gameStatus = 1;

	private static Graphics g = null;

	public static String[] s_texts;

	public static int menuStatus;

	private static Image img_menuSlot = null;

	private static Image[] img_font = new Image[16];

	public static int s_lastMainMenuSelect = 0;

	static boolean isDrawMoiveText = false;

	private static boolean aboutTag = false;

	public static int s_placeSplashLine = 0;

	public static int offset1 = 17;
	public static int s_whichHalf;
	protected static int s_camX = 0;

	protected static int s_camY = 0;

	static byte[][] CHAR_W;
	static final byte[] CHAR_H = { 22, 12 };
	static final byte[] CHAR_W_FIX = { 7, 3 };
	static final byte[] SPACE_W = { 8, 4 };
	static final byte[] ACCENT_H = { 5, 4 };
	static final byte[] ACCENT_W = { 20, 9 };
	static final byte[] ACCENT_BASE_CHAR = { 65, 79, 85, 65, 65, 69, 69, 73, 73, 79, 79, 85, 85, 65, 65, 69, 79, 79, 67, 78 };
	static final byte[] ACCENT_SIGN_INDEX = { 0, 0, 0, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 4, 3, 4, 3, 4, 5, 3 };
	static final boolean[] ACCENT_SIGN_UP = { true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, true };

	public static int s_flashCount = 0;
	public static int s_shootCursor = 0;
	public static boolean s_moveRight = true;
	public static int SHOOT_RADAR_X = 7;
	public static int SHOOT_RADAR_Y = 371;

	public static boolean s_needDrawShootRadar = false;

	private static short[] s_replay;
	public static int s_startIndexOfReplay = 0;

	public static int s_endIndexOfReplay = 0;

	public static int s_currIndexOfReplay = 0;

	public static boolean s_haveSavedReplay = false;

	private static short[] s_replayOfFrame = new short[228];

	private static int s_lenOfFrame = 0;

	public static boolean s_autoReplay = true;

	private static int s_hasReplayIndex = 0;

	private static long[] lastPress = new long[14];

	private static long[] intervalPress = new long[14];

	private static int keyCurrent = 0;

	private static int keyPressed = 0;

	private static int keyReleased = 0;

	private static int key = 0;

	private static int s_clLevel = 0;
	private static int s_matchMode = 0;

	private static boolean s_isGoFor2006 = false;
	private static int s_goFor2006Stage = 0;

	private static int getCharOffset(char ch) {
		if ((ch >= 'A') && (ch <= 'Z')) {
			return ch - 'A';
		}
		if ((ch >= '0') && (ch <= '9')) {
			return 26 + ch - '0';
		}
		if ((ch >= 'a') && (ch <= 'z')) {
			return ch - 'a';
		}
		return -1;
	}

	/**
	 * Must advance exactly as drawImageString does: letters and digits by width + CHAR_W_FIX,
	 * punctuation by width + 1, anything unknown by SPACE_W.
	 */
	private static int getImageStringLen(String s, int ct) {
		int len = 0; int slen = s.length();
		for (int i = 0; i < slen; i++) {
			int j; char ch = s.charAt(i);
			int index = getCharOffset(ch);
			if (index == -1) {
				j = ":.-',%#?\u00bf/!\u00a1@\u00a9()".indexOf(ch);
				if (j == -1) {
					j = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1".indexOf(ch);
					if (j == -1) {
						// lower-case accented letters map onto the upper-case table
						j = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1".indexOf(ch - ' ');
					}

					if (j == -1) {
						len += SPACE_W[ct];
					} else {
						ch = (char)ACCENT_BASE_CHAR[j];
						index = ch - 'A';
						len += CHAR_W[ct][index] + CHAR_W_FIX[ct];
					}
				} else
					len += CHAR_W[ct][36 + j] + 1;
			}
			else {
				len += CHAR_W[ct][index] + CHAR_W_FIX[ct];
			}
		}
		return len;
	}

	private static int drawImageString(Graphics gg, String s, int x, int y, int ct, int an, int cn)
	{
		if (s == null) {
			return 0;
		}
		// On menu states 119 and 121, lines outside y 100..317 are not drawn.
		if (aboutTag) {
			if (((menuStatus == 119) || (menuStatus == 121)) && ((y > 317) || (y < 100))) {
				return 0;
			}
		}
		int slen = getImageStringLen(s, ct);
		int px = x;
		// an 0 is left, 1 centred, 2 right aligned.
		switch (an) {
		case 1:
			px = x - (slen >> 1);
			break;
		case 2:
			px = x - slen;
		}

		if (isDrawMoiveText) {
			gg.setClip(184, y, 169, CHAR_H[ct]);
		} else if ((menuStatus != 113) || (((s_matchMode != 1) || (s_clLevel != 7)) && ((s_matchMode != 2) || (s_clLevel == 0))) || ((s_isGoFor2006) && (s_goFor2006Stage == 0)))
		{
			gg.setClip(px, y, slen + 20, CHAR_H[ct]);
		}

		int strlen = s.length();
		for (int i = 0; i < strlen; i++)
		{
			int ww;

			char ch = s.charAt(i);
			int index = getCharOffset(ch);
			if (index == -1) {
				int j = ":.-',%#?\u00bf/!\u00a1@\u00a9()".indexOf(ch);
				if (j == -1) {
					j = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1".indexOf(ch);
					if (j == -1) {
						j = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1".indexOf(ch - ' ');
					}
					if (j == -1) {
						px += SPACE_W[ct];
					} else { 
						// draw the base letter, then the accent sign above or below it
						ch = (char)ACCENT_BASE_CHAR[j];
						int accentOffset = ch - 'A';
						// img_font holds 4 colours per size: (ct << 2) + cn for letters, and + 8
						// for the matching accent strip.
						gg.drawImage(img_font[(ct << 2) + cn], px, y - accentOffset * CHAR_H[ct], 16 | 4);

						// For size 0 and base letter index 8, the accent clip is the letter width
						// + 2, shifted 1 px left.
						int sw = (ct == 0) && (accentOffset == 8) ? 1 : 0;
						int clipStartX;
						if (ACCENT_SIGN_UP[j]) {
							clipStartX = isDrawMoiveText ? 184 : px - (sw != 0 ? 1 : 0);
							gg.setClip(clipStartX, y - ACCENT_H[ct], isDrawMoiveText ? 169 : sw != 0 ? CHAR_W[ct][accentOffset] + 2 : ACCENT_W[ct], ACCENT_H[ct]);
							gg.clipRect(clipStartX, y - ACCENT_H[ct], isDrawMoiveText ? 169 : sw != 0 ? CHAR_W[ct][accentOffset] + 2 : ACCENT_W[ct], ACCENT_H[ct]);
							gg.drawImage(img_font[(ct << 2) + cn + 8], px - (sw != 0 ? 1 : 0), y - ACCENT_H[ct] - ACCENT_H[ct] * ACCENT_SIGN_INDEX[j], 16 | 4);
						} else {
							gg.setClip(isDrawMoiveText ? 184 : px, y + CHAR_H[ct], isDrawMoiveText ? 169 : ACCENT_W[ct], ACCENT_H[ct]);
							gg.clipRect(isDrawMoiveText ? 184 : px, y + CHAR_H[ct], isDrawMoiveText ? 169 : ACCENT_W[ct], ACCENT_H[ct]);
							gg.drawImage(img_font[(ct << 2) + cn + 8], px, y + CHAR_H[ct] - ACCENT_H[ct] * ACCENT_SIGN_INDEX[j], 16 | 4);
						}
						// Restores the line's clip band, which the accent drawing replaced.
						gg.setClip(isDrawMoiveText ? 184 : px, y, isDrawMoiveText ? 169 : slen + 20, CHAR_H[ct]);
						gg.clipRect(isDrawMoiveText ? 184 : px, y, isDrawMoiveText ? 169 : slen + 20, CHAR_H[ct]);

						ww = CHAR_W[ct][accentOffset] + CHAR_W_FIX[ct];
						px += ww;
					}
				} else {
					gg.drawImage(img_font[(ct << 2) + cn], px, y - (36 + j) * CHAR_H[ct], 16 | 4);
					ww = CHAR_W[ct][(36 + j)];
					px += ww + 1;
				}
			} else {
				// Glyphs are stacked vertically in one strip, so the strip is shifted up by index
				// * CHAR_H and the clip shows one row. For example, ct 0 and 'C' draws at y - 44.
				gg.drawImage(img_font[(ct << 2) + cn], px, y - index * CHAR_H[ct], 16 | 4);
				ww = CHAR_W[ct][index];
				px += ww + CHAR_W_FIX[ct];
			}
		}
		gg.setClip(0, 0, 352, 416);

		return slen;
	}

	public static int GetLines(String text)
	{
		int pos = -1; int lines = 1;
		// '^' separates lines
		while ((pos = text.indexOf(94, pos + 2)) > 0)
		{
			lines++;
		}
		return lines;
	}

	private static void drawNewTutorialInterface()
	{
		drawTopBottomBlack(s_lastMainMenuSelect < 2 ? 45 : 46, false);

		// The hint title is hidden one frame in every 16.
		if (s_flashCount != 0)
		{
			drawImageString(g, s_texts[148], 176, 8, 1, 1, 1);
		}
		s_flashCount += 1;
		if (s_flashCount > 15)
		{
			s_flashCount = 0;
		}

		// Box height is 15 px per line plus 15; two lines give 45.
		int height = GetLines(s_texts[CTeam.s_newtutorialHintStrID]) * 15 + 15;
		if (s_placeSplashLine < 44)
		{
			drawInfoSplashBg(331 - height + 29, height, 50, 4, 8355711);
			if (s_placeSplashLine >= 44) {
				s_placeSplashLine = 43;
			}
		}

		drawStringLines(s_texts[CTeam.s_newtutorialHintStrID], 65, 338 - height + 24 + 2, 18, 1, 0, 0, -1);

		drawCoachIcon(7, 292, 0);
	}

	private static void drawTopBottomBlack(int strID, boolean drawCup)
	{
		g.setClip(0, 0, 352, 416);
		g.setColor(0);
		g.fillRect(0, 0, 352, 31);
		g.fillRect(0, 416 - (drawCup ? 31 : 25), 352, drawCup ? 31 : 25);
		if (strID != -1)
		{
			drawImageString(g, s_texts[strID], 8, 394, 1, 0, 0);
		}
	}

	private static void drawBlackWhenMoive() {
		if ((CTeam.s_matchState == 101) || (CTeam.s_matchState == 103)) {
			drawTopBottomBlack(-1, true);
		} else if (CTeam.s_matchState == 102)
			drawTopBottomBlack(-1, false);
	}

	private static void drawShootRadar()
	{
		// The s_shootMinY != s_shootMaxY test also guards the divisions below against zero, and
		// the null test keeps s_focusPlayer usable at the cursor step.
		s_needDrawShootRadar = (((CTeam.s_matchState == 0) && (s_whichHalf != 99)) || (CTeam.s_chooseShoot)) && ((CPlayer.s_ballOwner == null) || (CPlayer.s_ballOwner.m_myTeam.m_type == 0)) && (CPlayer.s_focusPlayer != null) && (CPlayer.s_focusPlayer.calShootRange()) && (CPlayer.s_shootMinY != CPlayer.s_shootMaxY);
		if (!s_needDrawShootRadar)
			return;
		int h = 8;

		// 1029120 is 67 * 15360, so a span of 15360 units fills the 67 px bar. For example, max -
		// min = 30720 gives a 33 px zone.
		int range = 1029120 / (CPlayer.s_shootMaxY - CPlayer.s_shootMinY);

		int tmpX = SHOOT_RADAR_X + (-7680 - CPlayer.s_shootMinY) * 67 / (CPlayer.s_shootMaxY - CPlayer.s_shootMinY);

		int createX = SHOOT_RADAR_X + 67;
		int w = tmpX + range <= createX ? range : createX - tmpX;

		if (tmpX < SHOOT_RADAR_X) {
			w = tmpX + w - SHOOT_RADAR_X;
			tmpX = SHOOT_RADAR_X;
		}

		g.setClip(SHOOT_RADAR_X - 1 + offset1, SHOOT_RADAR_Y - 2, 70, 10);
		g.setColor(0);
		g.fillRect(SHOOT_RADAR_X + offset1, SHOOT_RADAR_Y - 1, 67, 8);
		g.setColor(16777215);
		g.drawRect(SHOOT_RADAR_X - 1 + offset1, SHOOT_RADAR_Y - 2, 68, 9);

		g.setClip(SHOOT_RADAR_X + 69 + offset1, SHOOT_RADAR_Y - 1, 23, 9);
		g.drawImage(img_menuSlot, SHOOT_RADAR_X + 2 + offset1, SHOOT_RADAR_Y - 32, 0);
		g.setClip(0, 0, 352, 416);

		g.setColor(16754250);
		g.fillRect(tmpX + offset1, SHOOT_RADAR_Y - 1, w, h);

		// the cursor swings back and forth unless the shot is being taken
		if (((CPlayer.s_radar != 3) && ((CPlayer.s_focusPlayer == null) || (CPlayer.s_focusPlayer.m_preState != 4))) || ((CTeam.s_matchState != 0) && (CTeam.s_period != 8))) {
			s_shootCursor += (s_moveRight ? CPlayer.s_focusPlayer.m_shootSpeed : -CPlayer.s_focusPlayer.m_shootSpeed);

			// The cursor bounces between SHOOT_RADAR_X and SHOOT_RADAR_X + 67.
			if (s_shootCursor >= SHOOT_RADAR_X + 67)
			{
				s_shootCursor = SHOOT_RADAR_X + 67;
				s_moveRight = false;
			}
			else if (s_shootCursor <= SHOOT_RADAR_X)
			{
				s_shootCursor = SHOOT_RADAR_X;
				s_moveRight = true;
			}
		}

		g.setClip(s_shootCursor - 3 + offset1, SHOOT_RADAR_Y - 1, 9, 10);
		g.drawImage(img_menuSlot, s_shootCursor - 3 - 109 + offset1, SHOOT_RADAR_Y - 17, 0);
	}

	// true when the current frame is not to be recorded
	public static boolean canSaveReplay()
	{
		return (gameStatus != 4) || ((CTeam.s_matchState != 0) && (CTeam.s_period != 9)
				&& ((CTeam.s_matchState != 1) || (CTeam.s_period != 0) || (CTeam.s_ctrMatchState > 14)));
	}

	public static void saveReplayWhenStart()
	{
		if (canSaveReplay()) {
			return;
		}
		// Starts past the header slots 0..2, which are filled here and in saveReplayWhenEnd.
		s_lenOfFrame = 3;
		s_replayOfFrame[1] = (short)s_camX;
		s_replayOfFrame[2] = (short)s_camY;
	}

	public static void saveReplayWhenDraw(int id, int x, int y, boolean xTurnOver, boolean yTurnOver, int attr, int aIndex)
	{
		if (canSaveReplay()) return;
		// four shorts per sprite: id/frame index, x with flip flag, y with flip flag, attribute
		s_replayOfFrame[(s_lenOfFrame++)] = (short)((id << 8) + aIndex);

		// The shift leaves 15 bits, so x and y must lie in -16384..16383 to replay at the right
		// place.
		s_replayOfFrame[(s_lenOfFrame++)] = (short)((x << 1) + (xTurnOver ? 1 : 0));
		s_replayOfFrame[(s_lenOfFrame++)] = (short)((y << 1) + (yTurnOver ? 1 : 0));
		s_replayOfFrame[(s_lenOfFrame++)] = (short)attr;
	}

	public static void saveReplayWhenEnd()
	{
		if (canSaveReplay()) {
			return;
		}
		// Free shorts in the ring: when start is at or past end after a save, the gap is start -
		// end. Otherwise it is the wrap-around gap, so an empty buffer (0, 0, nothing saved)
		// reports all 2580.
		int len = s_startIndexOfReplay >= s_endIndexOfReplay ? s_haveSavedReplay ? s_startIndexOfReplay - s_endIndexOfReplay : 2580 - s_endIndexOfReplay + s_startIndexOfReplay : 2580 - s_endIndexOfReplay + s_startIndexOfReplay;

		s_lenOfFrame += 1;
		// drop the oldest frames of the ring buffer until the new frame fits
		while (len <= s_lenOfFrame)
		{
			len += s_replay[s_startIndexOfReplay];
			s_startIndexOfReplay += s_replay[s_startIndexOfReplay];
			if (s_startIndexOfReplay >= 2580)
			{
				s_startIndexOfReplay -= 2580;
			}
		}
		s_replayOfFrame[0] = (short)s_lenOfFrame;
		// Each frame is [len, camX, camY, 4 shorts per sprite, len]. The trailing len lets
		// replay() step backwards; 228 shorts fits (228 - 4) / 4 = 56 sprites.
		s_replayOfFrame[(s_lenOfFrame - 1)] = (short)s_lenOfFrame;
		if (s_endIndexOfReplay + s_lenOfFrame < 2580) {
			System.arraycopy(s_replayOfFrame, 0, s_replay, s_endIndexOfReplay, s_lenOfFrame);
			s_endIndexOfReplay += s_lenOfFrame;
		}
		else {
			int tmp = 2580 - s_endIndexOfReplay;
			System.arraycopy(s_replayOfFrame, 0, s_replay, s_endIndexOfReplay, tmp); System.arraycopy(s_replayOfFrame, tmp, s_replay, 0, s_lenOfFrame - tmp);
			s_endIndexOfReplay = (s_lenOfFrame - tmp);
		}
		s_haveSavedReplay = true;
	}

	public static boolean replay()
	{
		try
		{
			// 68 is 4 | 64, so holding either the forward key (4) or the backward key (64) enters
			// here.
			if ((s_autoReplay) || (haveKeyPressed(68)) || (haveKeyHold(68)))
			{
				if (s_autoReplay) {
					// Busy-waits 80 ms so automatic playback runs at a fixed pace.
					long endTime = System.currentTimeMillis() + 80L;
					while (System.currentTimeMillis() < endTime);
				}
				if ((s_autoReplay) || (haveKeyPressed(4)) || (haveKeyHold(4)))
				{
					if (s_currIndexOfReplay == s_endIndexOfReplay)
					{
						// true means playback has caught up with the newest recorded frame.
						return true;
					}
					s_lenOfFrame = s_replay[s_currIndexOfReplay];
					s_hasReplayIndex += 1;

					if (s_currIndexOfReplay + s_lenOfFrame < 2580) {
						System.arraycopy(s_replay, s_currIndexOfReplay, s_replayOfFrame, 0, s_lenOfFrame);
					}
					else {
						int tmp = 2580 - s_currIndexOfReplay;
						System.arraycopy(s_replay, s_currIndexOfReplay, s_replayOfFrame, 0, tmp); System.arraycopy(s_replay, 0, s_replayOfFrame, tmp, s_lenOfFrame - tmp);
					}
					s_currIndexOfReplay += s_lenOfFrame;
					if (s_currIndexOfReplay >= 2580) {
						s_currIndexOfReplay -= 2580;
					}
				}
				else if ((!s_autoReplay) && ((haveKeyPressed(64)) || (haveKeyHold(64))))
				{
					if (s_currIndexOfReplay == s_startIndexOfReplay) {
						return false;
					}
					// Stepping back is limited to the frames already stepped forward in this
					// playback.
					if (s_hasReplayIndex <= 0) {
						return false;
					}
					s_hasReplayIndex -= 1;

					// the frame length is also stored at the end of each frame, so step back through it
					int tmp = s_currIndexOfReplay - 1;
					if (tmp < 0) tmp += 2580;
					s_lenOfFrame = s_replay[tmp];
					if (s_currIndexOfReplay - s_lenOfFrame >= 0) {
						System.arraycopy(s_replay, s_currIndexOfReplay - s_lenOfFrame, s_replayOfFrame, 0, s_lenOfFrame);
					}
					else {
						// The frame straddles the end of the ring: its tail comes from the start
						// of s_replay and its head from the last shorts.
						System.arraycopy(s_replay, 0, s_replayOfFrame, s_lenOfFrame - s_currIndexOfReplay, s_currIndexOfReplay); System.arraycopy(s_replay, 2580 - (s_lenOfFrame - s_currIndexOfReplay), s_replayOfFrame, 0, s_lenOfFrame - s_currIndexOfReplay);
					}
					s_currIndexOfReplay -= s_lenOfFrame;
					if (s_currIndexOfReplay < 0) {
						s_currIndexOfReplay += 2580;
					}
				}
				drawBgFast(s_replayOfFrame[1], s_replayOfFrame[2]);

				for (int i = 3; i < s_lenOfFrame - 1; i += 4) {
					int id = s_replayOfFrame[i] >> 8;
					int aindex = s_replayOfFrame[i] & 0xFF;

					int x = s_replayOfFrame[(i + 1)] >> 1;
					int y = s_replayOfFrame[(i + 2)] >> 1;

					boolean xTurnOver = (s_replayOfFrame[(i + 1)] & 0x1) == 1;
					boolean yTurnOver = (s_replayOfFrame[(i + 2)] & 0x1) == 1;

					short attr = s_replayOfFrame[(i + 3)];

					Animation.s_anims[id].draw(g, x, y, xTurnOver, yTurnOver, attr, aindex);
				}
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}

	private static void drawReplayPause()
	{
		drawBgFast(s_replayOfFrame[1], s_replayOfFrame[2]);

		for (int i = 3; i < s_lenOfFrame - 1; i += 4) {
			int id = s_replayOfFrame[i] >> 8;
			int aindex = s_replayOfFrame[i] & 0xFF;

			int x = s_replayOfFrame[(i + 1)] >> 1;
			int y = s_replayOfFrame[(i + 2)] >> 1;

			boolean xTurnOver = (s_replayOfFrame[(i + 1)] & 0x1) == 1;
			boolean yTurnOver = (s_replayOfFrame[(i + 2)] & 0x1) == 1;

			short attr = s_replayOfFrame[(i + 3)];

			Animation.s_anims[id].draw(g, x, y, xTurnOver, yTurnOver, attr, aindex);
		}
	}

	private static void updateKey()
	{
		// keyPressed holds bits that went down since the last update and keyReleased bits that
		// went up; ^ 0xFFFFFFFF is a bitwise not.
		keyPressed = (keyCurrent & (key ^ 0xFFFFFFFF));
		keyReleased = (key & (keyCurrent ^ 0xFFFFFFFF));
		key = keyCurrent;
	}

	private static void updateMenuKey()
	{
		// Consumes this update's edges so a press is reported only once.
		keyCurrent &= (0xFFFFFFFF ^ keyReleased);
		keyPressed = 0;
		keyReleased = 0;
	}

	protected void keyPressed(int keycode)
	{
		int mykey = getKey(keycode);
		// A new key is taken only while no key is held. getKey must give a single bit below 1 <<
		// 14 for the 14-entry log2 arrays.
		if (keyCurrent == 0) {
			keyCurrent = mykey;

			int mylog2 = log2(mykey);
			intervalPress[mylog2] = (s_tickCounter - lastPress[mylog2]);
			lastPress[mylog2] = s_tickCounter;
		}
	}

	protected void keyReleased(int keycode)
	{
		int mykey = getKey(keycode);
		keyCurrent &= (0xFFFFFFFF ^ mykey);
	}

	public static boolean haveKeyHold(int mykey)
	{
		return (keyCurrent & mykey) != 0;
	}

	public static boolean haveKeyPressed(int mykey)
	{
		// Side effect: in gameStatus 2 each call plays sound 10 when a pressed key hits 0x3100,
		// including calls from haveKeyDoublePressed and anyKeyPressed.
		if ((gameStatus == 2) && ((keyPressed & mykey) != 0) && ((keyPressed & 0x3100) != 0))
		{
			playSound(10);
		}
		return (keyPressed & mykey) != 0;
	}

	public static boolean haveKeyReleased(int mykey)
	{
		return (keyReleased & mykey) != 0;
	}

	public static boolean haveKeyDoublePressed(int mykey)
	{
		if (!haveKeyPressed(mykey))
			return false;
		int mylog2 = log2(mykey);
		// Intervals are in ticks: key 256 counts as a double press within 12, others within 5.
		if (mykey == 256)
			return intervalPress[mylog2] < 12L;
		return intervalPress[mylog2] < 5L;
	}

	public static boolean anyKeyHold()
	{
		return keyCurrent != 0;
	}

	public static boolean anyKeyPressed()
	{
		// 4095 covers bits 0..11.
		return haveKeyPressed(4095);
	}
}
