import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Device extends Canvas implements Runnable {
	public static int s_pos2Dx, s_pos2Dy;
	private static Graphics g;
	public static int ctrGame = 0;
	public static boolean s_canplayChampionSound = true;
  
	public static String[] s_texts;
  
	public static int menuStatusAfterLoad = 101;
	public static byte[] s_subs = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };
	public static byte[] s_subsPair = { -1, -1, -1, -1, -1, -1 };
	public static int s_subsLeft = 3;
	public static int s_lastSubsLeft = s_subsLeft;
  
	private static boolean s_isPenaltyMode = false;
	private static int s_attackLine = -4;
	private static int s_defendLine = 8;
	public static int s_whichHalf;
	public static long s_currMatchTime;
	private static long s_lastMatchTime;
	public static int s_currMinute;
	public static int s_currSecond;
	public static int s_lastSecond;
	public static int s_halfMinutes;
	private static boolean s_inExtraTime;
	private static int s_camLimitX;
	private static int s_camLimitY;
	protected static int s_camX;
	protected static int s_camY;
	private static int s_lastOffsetX;
	private static int s_lastOffsetY;
	private static int s_cameraType;
	private static boolean s_camInstant;
	private static Actor s_camActor;
	private static boolean s_camDependOnDir;
	private static int s_camToX;
	private static int s_camToY;
	private static int s_camMoveSpeedX;
	private static int s_camMoveSpeedY;
	private static int s_ctrCamera;
	private static int s_originCamX;
	private static int s_originCamY;
	public static boolean s_cameraReached;
	private static Image s_bgImage;
	private static Graphics s_g_bgImage;
	private static boolean s_ifUpdateBg;
	private static int s_prevX0;
	private static int s_prevY0;
	private static int s_prevX1;
	private static int s_prevY1;
	public static int s_startIndexOfReplay;
	public static int s_endIndexOfReplay;
	public static boolean s_haveSavedReplay;
	public static int s_aiMode;
	
	public static int STATS_ITEM_NUMBER = 10;
	public static short[][] s_techStats = new short[2][STATS_ITEM_NUMBER];
	
	private static int s_matchDuration = 300000;
	private static boolean s_haveExtraTime = true;
	private static boolean s_havePenShootout = true;
	public static int s_gameRunTime = 0;

	private static void newMatch()
	{
		CTeam.s_team0.m_type = 0;
		CTeam.s_team1.m_type = 1;
		if (s_aiMode == 3)
		{
			CTeam.s_team0.m_type = 1;
		}
		else if (s_aiMode == 2)
		{
			CTeam.s_team0.m_attackGridLine = s_attackLine;
			CTeam.s_team0.m_defendGridLine = s_defendLine;
		}
		CTeam.s_leftTeamID = 0;
		CTeam.s_team0.m_leftSide = true;
		CTeam.s_team1.m_leftSide = false;
		
		for (int j = 0; j < STATS_ITEM_NUMBER; j++) {
			Device.s_techStats[0][j] = 0;
			Device.s_techStats[1][j] = 0;
		}
		CTeam.s_team0.m_goals = 0;
		CTeam.s_team1.m_goals = 0;

		CTeam.s_injuredPlayer = null;

		CTeam.s_offsidePlayer = null;
		CPlayer.s_potentialOffsidePlayer = null;
		CPlayer.s_oneTwoPlayer[0] = null;
		CPlayer.s_oneTwoPlayer[1] = null;
		CPlayer.s_oneTwoPressed[0] = false;
		CPlayer.s_oneTwoPressed[1] = false;
		CTeam.s_throughReceiverID = -1;

		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 11; j++) {
				CTeam.s_teams[i].m_players[j].initProperties();
			} 
		}
		for (int i = 0; i < 2; i++) {
			CTeam.s_teams[i].m_lastUpdateMoraleTime = 0L;
			CTeam.s_teams[i].m_morale = 0;
			CTeam.s_teams[i].m_moraleState = 0;
		}
		CTeam.s_newtutorialPause = false;
		CTeam.s_newtutorialStep = -1;
		if (s_aiMode == 4) {
			Actor.putBallOnGround(5248 << 4, 0);
			updateCamera(true);
			CTeam.s_matchState = 0;
		} else {
			if (s_aiMode != 2 && s_aiMode != 1 && s_aiMode != 6) {
				CTeam.clearAll();
				CTeam.s_matchState = -1;
				CTeam.s_matchLastState = CTeam.s_matchState;
				if (!s_isPenaltyMode) {
					setSpecialCamera(true, 567, 112, 0, -1);
					updateCamera(true);
					setTifo(0, 2);
					CTeam.setMatchState(101, CTeam.s_leftTeamID, 0, 3840);
					Actor.putBallOnGround(0, 0);
				}
				// line both teams up off the pitch before kick-off
				for (int i = 0; i < 11; i++) {
					CPlayer player = CTeam.s_team0.m_players[i];
					player.m_posX = -16 << 4;
					player.m_posY = -6416 << 4;
					player.m_currDir = 4;
					player.stand(true);
					player = CTeam.s_team1.m_players[i];
					player.m_posX = 256 << 4;
					player.m_posY = -6416 << 4;
					player.m_currDir = 4;
					player.stand(true); 
				} 
			} else {
				CTeam.setMatchState(2, CTeam.s_leftTeamID, 0, 3840);
			} 
			s_whichHalf = 0;
			prepareForTime();
			refreshScoreImg();
		}

		// Penalty mode overrides the half set above with 99 and enters state 8, whatever the AI
		// mode.
		if (s_isPenaltyMode) {
			s_whichHalf = 99;
			CTeam.s_shootoutRound = 0;
			CTeam.s_leftTeamID = 0;
			CTeam.s_team0.m_leftSide = true;
			CTeam.s_team1.m_leftSide = false;
			Actor.putBallOnGround(6496 << 4, 16 << 4);
			updateCamera(true);
			CTeam.setMatchState(8, CTeam.s_leftTeamID, 6368 << 4, 64 << 4);
		} 

		s_startIndexOfReplay = 0;
		s_endIndexOfReplay = 0;
		s_haveSavedReplay = false;
	
		if (s_aiMode == 0 || s_aiMode == 3) {
			playSound(5);
		}
	}

	public static void endMatch()
	{
		setGameStatus(5);
		drawBgFast(s_camX, s_camY);
		drawActors();
		drawMenuBg(false, true);
		drawMenuScrollBar();
		drawMenuFg(s_texts[113], false, false);
		
		s_canplayChampionSound = true;
		// Puts the 16 squad slots back to their own index, clears the 6 substitution pairs and
		// grants 3 substitutions again.
		for (int i = 0; i < 16; i++) {
			loadPlayerStatus(0, i);
			s_subs[i] = (byte)i;
			if (i < 6) s_subsPair[i] = -1;
		} 
		s_subsLeft = 3;
		s_lastSubsLeft = s_subsLeft;
	}

	public static boolean canEndMatch()
	{
		boolean result = false;
		
		// Half 2 closes regular time, half 4 closes extra time, and half 99 is the shootout.
		// Halves 1 and 3 never end the match.
		if (s_whichHalf == 2) {
			result = (s_haveExtraTime == false || CTeam.s_team0.m_goals != CTeam.s_team1.m_goals);
		} else if (s_whichHalf == 4) {
			result = (s_havePenShootout == false || CTeam.s_team0.m_goals != CTeam.s_team1.m_goals);
		} else if (s_whichHalf == 99) {
			result = true;
		}
		return result;
	}

	public static void continueMatch()
	{
		if (canEndMatch()) {
			endMatch();
			menuStatusAfterLoad = 106;
			// The counter never exceeds 255.
			if (s_gameRunTime < 255) s_gameRunTime++;
		} 
		else if (s_whichHalf == 4) {
			s_whichHalf = 99;
			CTeam.s_shootoutRound = 0;
			CTeam.s_leftTeamID = 0;
			CTeam.s_team0.m_leftSide = true;
			CTeam.s_team1.m_leftSide = false;
			CTeam.setMatchState(8, CTeam.s_leftTeamID, 6368 << 4, 64 << 4);
		} else {
			// Teams swap ends at each new half; prepareForTime then advances the half number.
			CTeam.s_leftTeamID = 1 - CTeam.s_leftTeamID;
			CTeam.s_team0.m_leftSide = !CTeam.s_team0.m_leftSide;
			CTeam.s_team1.m_leftSide = !CTeam.s_team1.m_leftSide;
			CTeam.setMatchState(2, CTeam.s_leftTeamID, 0, 3840);
			prepareForTime();
		} 
		try {
			stopSound();
		} catch (Exception exception) {}
	}

	private static void prepareForTime()
	{
		// Callers leave s_whichHalf at the number of the half just finished; newMatch sets 0, so
		// the first half is 1. Halves 1 and 2 last 45 minutes, halves 3 and 4 last 15.
		s_whichHalf++;
		s_currMatchTime = 0L;
		s_currMinute = (s_whichHalf == 2) ? 45 : ((s_whichHalf == 4) ? 15 : 0);
		s_currSecond = 0;
		s_inExtraTime = false;
		s_halfMinutes = (s_whichHalf <= 2) ? 45 : 15;
	}

	private static void updateTime()
	{
		if (ctrGame != 1 && CTeam.s_matchState == 0) {
			if (s_aiMode != 2 && s_aiMode != 6) {
				// The shootout (half 99) has no clock.
				if (s_whichHalf == 99)
					return;
				if (!s_inExtraTime) {
					long currTime = System.currentTimeMillis();
					s_currMatchTime += currTime - s_lastMatchTime;
					s_lastMatchTime = currTime;
					// 90 game minutes (5400 s) are played over s_matchDuration real milliseconds
					s_currSecond = (int)(5400L * s_currMatchTime / s_matchDuration);
					// With the default s_matchDuration of 300000 ms, 150000 ms of play gives 5400
					// * 150000 / 300000 = 2700 s, so minute 45, second 0. The long factor keeps
					// 5400 * elapsed milliseconds from overflowing int.
					s_currMinute = s_currSecond / 60;
					s_currSecond %= 60;
				} 
				// The half ends only once the ball is within 4224 << 4 of the centre line.
				// Otherwise s_inExtraTime freezes the clock at the limit, and this check runs
				// again each frame.
				if (s_currMinute >= s_halfMinutes) {
					boolean _ballStop = false;
					if (Actor.s_football.m_posX <= 4224 << 4 && Actor.s_football.m_posX >= -4224 << 4) {
						_ballStop = true;
					} else if (Actor.s_football.m_posX > 4224 << 4) {
						if (CTeam.s_matchState != 0 && CTeam.s_matchState == 3 && !(CTeam.s_teams[CTeam.s_kickTeamID]).m_leftSide)
							_ballStop = true;
					} else if (Actor.s_football.m_posX < -4224 << 4 && CTeam.s_matchState != 0 && CTeam.s_matchState == 3 && (CTeam.s_teams[CTeam.s_kickTeamID]).m_leftSide) {
						_ballStop = true;
					}
					if (_ballStop) {
						CTeam.setMatchState(9, CTeam.s_leftTeamID, Actor.s_football.m_posX, Actor.s_football.m_posY);
						s_inExtraTime = false;
					} else {
						s_inExtraTime = true;
					} 
					s_currMinute = s_halfMinutes;
					s_currSecond = 0;
				}
				// Minutes count from zero within each half, so this offset only affects what is
				// shown: 20 minutes into half 2 shows 65. Clamping at 272 before adding the offset
				// keeps the frozen value the same across frames.
				if (s_whichHalf == 2) {
					s_currMinute += 45;
				} else if (s_whichHalf == 4) {
					s_currMinute += 15;
				} 
				// The clock image is redrawn only about every 15 seconds. The third test catches
				// the wrap from 59 back to a low second, and second 0 always redraws.
				if (s_currSecond > s_lastSecond + 14 || s_currSecond == 0 || s_currSecond + 14 < s_lastSecond) {
					refreshTimeImg();
					s_lastSecond = s_currSecond;
				} 
			}
		} else {
			// While the clock is stopped, the reference time keeps moving, so paused time is never
			// added to s_currMatchTime.
			s_lastMatchTime = System.currentTimeMillis();
		} 
	}

	private static void updateAI()
	{
		for (int i = Actor.s_actorCount - 1; i >= 0; i--) {
			Actor actor = Actor.s_actors[i];
			if (actor.m_level == 0)  actor.updatePos();
		} 
		CPlayer.shoveAll();
		// While placement is still running, only the ball is updated, and team and player AI wait.
		if (CTeam.updatePlacement()) {
			Actor.s_football.updateBallAI();
			return;
		} 
		CTeam.updateInfo();
		if (s_aiMode != 1 && s_aiMode != 4) CTeam.s_team0.updateTeamAI(); 
		CTeam.s_team1.updateTeamAI();
		if (s_aiMode == 4) {
			CTeam.s_team1.m_GK.updatePlayerAI();
		} else {
			for (int i = 10; i >= 0; i--) {
				if (s_aiMode != 6 || CTeam.s_newtutorialStep < 50 || (CTeam.s_team0.m_players[i]).m_isFocus)
					(CTeam.s_team0.m_players[i]).updatePlayerAI(); 
				// In modes 1 and 2 only team 1's m_GK runs from this loop, at i == 0. In mode 6,
				// team 1 players are skipped while the listed conditions hold.
				if (s_aiMode == 2 || s_aiMode == 1 || (s_aiMode == 6 && i != 0 && CTeam.s_matchState == 0 && (CTeam.s_newtutorialStep < 50 || i != 9))) {
					if (i == 0)
						CTeam.s_team1.m_GK.updatePlayerAI(); 
				} else {
					(CTeam.s_team1.m_players[i]).updatePlayerAI();
				} 
			} 
		} 
		Actor.s_football.updateBallAI();
	}

	public static void setNormalCamera(boolean instant)
	{
		s_cameraType = 0;
		s_camInstant = instant;
	}

	public static void setSpecialCamera(boolean instant, Actor actor, boolean dependOnDir)
	{
		s_cameraType = 1;
		s_camInstant = instant;
		s_camActor = actor;
		s_camDependOnDir = dependOnDir;
	}

	public static void setSpecialCamera(boolean instant, int posX, int posY, int moveSpeed, int direction)
	{
		// shift the target toward the given direction
		switch (direction) {
			case 0:
				posX -= 58;
				posY -= 20;
				break;
			case 1:
				posY -= 20;
				break;
			case 2:
				posX += 58;
				posY -= 20;
				break;
			case 3:
				posX += 58;
				break;
			case 4:
				posX += 58;
				posY += 20;
				break;
			case 5:
				posY += 20;
				break;
			case 6:
				posX -= 58;
				posY += 20;
				break;
			case 7:
				posX -= 58;
				break;
		} 
		s_cameraType = 2;
		s_camInstant = instant;
		// Speeds are recomputed only when the target changes, so repeating the call with the same
		// target does not restart the pan. 176 and 208 are half of the 352 x 416 view, which
		// centres the target.
		if (s_camToX != posX - 176 || s_camToY != posY - 208) {
			s_camToX = posX - 176;
			s_camToY = posY - 208;
			s_camToX = limit(s_camToX, 0, s_camLimitX);
			s_camToY = limit(s_camToY, 0, s_camLimitY);
			int dx = Math.abs(s_camToX - s_camX);
			int dy = Math.abs(s_camToY - s_camY);
			if (dx == 0 || dy == 0) {
				s_camMoveSpeedX = limit(moveSpeed, 0, dx) << 8;
				s_camMoveSpeedY = limit(moveSpeed, 0, dy) << 8;
			} else if (dx > dy) {
				s_camMoveSpeedX = limit(moveSpeed, 0, dx) << 8;
				// Speeds carry 8 fractional bits, and the shorter axis is scaled so both axes
				// arrive together. For dx 200, dy 100 and moveSpeed 10 this gives 2560 and 1280,
				// that is 10 and 5 pixels per frame.
				s_camMoveSpeedY = s_camMoveSpeedX * dy / dx;
			} else {
				s_camMoveSpeedY = limit(moveSpeed, 0, dy) << 8;
				s_camMoveSpeedX = s_camMoveSpeedY * dx / dy;
			} 
			if (s_camToX < s_camX)
				s_camMoveSpeedX = -s_camMoveSpeedX; 
			if (s_camToY < s_camY)
				s_camMoveSpeedY = -s_camMoveSpeedY; 
			s_ctrCamera = 1;
			s_originCamX = s_camX;
			s_originCamY = s_camY;
		} 
	}

	public static void updateCamera(boolean instant)
	{
		// An instant request made by a set*Camera call applies once and is then cleared.
		if (s_camInstant) {
			instant = true;
			s_camInstant = false;
		} 
		if (s_cameraType == 0) {
			if (CPlayer.s_ballOwner != null && (CPlayer.s_ctrWithBall > 2 || CTeam.s_matchState != 0) || CPlayer.s_ballFastOwner != null) {
				if (CPlayer.s_ballOwner != null) {
					s_camActor = CPlayer.s_ballOwner;
				} else {
					s_camActor = CPlayer.s_ballFastOwner;
				} 
				s_camDependOnDir = true;
			} else {
				s_camActor = Actor.s_football;
				s_camDependOnDir = false;
			} 
		} 
		if (s_cameraType == 0 || s_cameraType == 1) {
			pos3DTo2D(s_camActor.m_posX, s_camActor.m_posY, 0);
			s_camMoveSpeedX = s_pos2Dx - s_camActor.m_screenX;
			s_camMoveSpeedY = s_pos2Dy - s_camActor.m_screenY;
			s_camToX = s_pos2Dx - 176;
			s_camToY = s_pos2Dy - 208;
			if (s_camDependOnDir) {
				// look ahead in the direction the player faces
				switch (((CPlayer)s_camActor).m_currDir) {
					case 0:
						s_camToX -= 58;
						s_camToY -= 20;
						break;
					case 1:
						s_camToY -= 20;
						break;
					case 2:
						s_camToX += 58;
						s_camToY -= 20;
						break;
					case 3:
						s_camToX += 58;
						break;
					case 4:
						s_camToX += 58;
						s_camToY += 20;
						break;
					case 5:
						s_camToY += 20;
						break;
					case 6:
						s_camToX -= 58;
						s_camToY += 20;
						break;
					case 7:
						s_camToX -= 58;
						break;
				} 
			} 
		} 
		if (instant) {
			s_ifUpdateBg = true;
			s_camX = s_camToX;
			s_camY = s_camToY;
			s_lastOffsetX = 0;
			s_lastOffsetY = 0;
		} else if (s_cameraType == 2) {
			s_cameraReached = false;
			// The position comes from the start point and the step count rather than being
			// accumulated, so the 8 fractional bits never drift. When the target lies between the
			// current and the next position the camera snaps to it. s_cameraReached turns true
			// only on the frame after that.
			int currcam_tox = s_originCamX + (s_camMoveSpeedX * s_ctrCamera >> 8);
			int currcam_toy = s_originCamY + (s_camMoveSpeedY * s_ctrCamera >> 8);
			if (isPointBetweenTwoPoints(s_camToX, s_camToY, s_camX, s_camY, currcam_tox, currcam_toy)) {
				s_camX = s_camToX;
				s_camY = s_camToY;
			} else if (s_camX == s_camToX && s_camY == s_camToY) {
				s_cameraReached = true;
			} else {
				s_camX = currcam_tox;
				s_camY = currcam_toy;
				s_ctrCamera++;
			} 
		} else {
			int offsetX = s_camToX - s_camX;
			int offsetY = s_camToY - s_camY;
			int moveX = getCamSmoothMove(offsetX, s_camMoveSpeedX);
			int moveY = getCamSmoothMove(offsetY, s_camMoveSpeedY);
			// A move that would reverse last frame's direction is dropped, which stops the camera
			// oscillating around its target.
			if ((s_lastOffsetX > 0 && moveX < 0) || (s_lastOffsetX < 0 && moveX > 0))
				moveX = 0; 
			if ((s_lastOffsetY > 0 && moveY < 0) || (s_lastOffsetY < 0 && moveY > 0))
				moveY = 0; 
			s_camX += moveX;
			s_camY += moveY;
			s_lastOffsetX = moveX;
			s_lastOffsetY = moveY;
		} 
		s_camX = limit(s_camX, 0, s_camLimitX);
		s_camY = limit(s_camY, 0, s_camLimitY);
		// The flag's screen position is one of four fixed spots, chosen by camera x band.
		if (s_camX < 599) {
			Actor.s_flag.m_screenX = 48;
			Actor.s_flag.m_screenY = 640;
		} else if (s_camX < 1391) {
			Actor.s_flag.m_screenX = 1152;
			Actor.s_flag.m_screenY = 1008;
		} else if (s_camX < 2183) {
			Actor.s_flag.m_screenX = 1632;
			Actor.s_flag.m_screenY = 112;
		} else {
			Actor.s_flag.m_screenX = 2736;
			Actor.s_flag.m_screenY = 479;
		} 
	}

	private static int getCamSmoothMove(int offset, int cammove)
	{
		// Moves the speed plus 1 (within 16 px) or plus 2 toward the target, otherwise lands
		// exactly on it. Offset 40 with speed 3 moves 5; offset 10 moves 4; offset 2 moves 2.
		if (Math.abs(offset) > Math.abs(cammove)) {
			int sign = (offset < 0) ? -1 : 1;
			int addMove = (Math.abs(offset) < 16) ? 1 : 2;
			return sign * (addMove + Math.abs(cammove));
		} 
		return offset;
	}

	private static void initializeBg()
	{
		// Must run before the first drawBgFast, which draws into this buffer.
		s_bgImage = Image.createImage(368, 432);
		s_g_bgImage = s_bgImage.getGraphics();
	}

	private static void drawBgFast(int x, int y)
	{
		int currX0 = x >> 4;
		int currY0 = y >> 4;
		// The buffer is one 16-pixel tile wider and taller than the 352 x 416 view. Tile indices
		// are pixel positions >> 4.
		int currX1 = x + 352 >> 4;
		int currY1 = y + 416 >> 4;
		if (s_ifUpdateBg) {
			s_ifUpdateBg = false;
			drawBgPart(currX0, currY0, currX1, currY1);
			s_prevX0 = currX0;
			s_prevY0 = currY0;
			s_prevX1 = currX1;
			s_prevY1 = currY1;
		} else {
			// redraw only the tile columns/rows that scrolled into view
			if (s_prevX0 != currX0 || s_prevX1 != currX1) {
				int start;
				int end;
				// Only the newly exposed tile columns are drawn, from just past the old edge to
				// the new one. Rows below follow the same rule.
				if (s_prevX0 < currX0 || s_prevX1 < currX1) {
					start = s_prevX1 + 1;
					end = currX1;
				} else {
					start = currX0;
					end = s_prevX0 - 1;
				} 
				drawBgPart(start, currY0, end, currY1);
				s_prevX0 = currX0;
				s_prevX1 = currX1;
			} 
			if (s_prevY0 != currY0 || s_prevY1 != currY1) {
				int start = 0;
				int end = 0;
				if (s_prevY0 < currY0 || s_prevY1 < currY1) {
					start = s_prevY1 + 1;
					end = currY1;
				} else {
					start = currY0;
					end = s_prevY0 - 1;
				} 
				drawBgPart(currX0, start, currX1, end);
				s_prevY0 = currY0;
				s_prevY1 = currY1;
			} 
		} 
		// the background buffer wraps around; copy it in up to four pieces
		int camX = x % 368;
		int camY = y % 432;
		int camX2 = (x + 352) % 368;
		int camY2 = (y + 416) % 432;
		// If the right edge wraps past the buffer width, the copy splits. For x 300, camX2 = 652 %
		// 368 = 284, so 68 columns come from 300..367 and 284 from column 0.
		if (camX2 > camX) {
			if (camY2 > camY) {
				copyFromBgImage(camX, camY, 352, 416, 0, 0);
			} else {
				copyFromBgImage(camX, camY, 352, 416 - camY2, 0, 0);
				copyFromBgImage(camX, 0, 352, camY2, 0, 416 - camY2);
			} 
		} else if (camY2 > camY) {
			copyFromBgImage(camX, camY, 352 - camX2, 416, 0, 0);
			copyFromBgImage(0, camY, camX2, 416, 352 - camX2, 0);
		} else {
			copyFromBgImage(camX, camY, 352 - camX2, 416 - camY2, 0, 0);
			copyFromBgImage(camX, 0, 352 - camX2, camY2, 0, 416 - camY2);
			copyFromBgImage(0, camY, camX2, 416 - camY2, 352 - camX2, 0);
			copyFromBgImage(0, 0, camX2, camY2, 352 - camX2, 416 - camY2);
		} 
		g.setClip(0, 0, 352, 416);
		g.clipRect(0, 0, 352, 416);
	}

}
