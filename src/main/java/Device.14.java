import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Device extends Canvas implements Runnable {

	public static int s_pos2Dx, s_pos2Dy;

	public static int gameStatus = 1;

	private static Graphics g;

	public static boolean s_needNextFrame;
	public static String[] s_texts;

	private static Image img_timeBoxBuff;

	public static int s_lastMainMenuSelect = 0;

	public static String s_strCurSoccer;
	public static int curSoccerTeam = -1;
	public static int s_lineDrawYrec = 0;
	public static int s_placeSplashLine = 0;

	public static int s_whichHalf;

	protected static int s_camX, s_camY;

	final static short SNOWX[] = new short[60];
	final static short SNOWY[] = new short[60];
	final static byte SNOW_SPEEDY[] = new byte[60];
	final static byte SNOW_SPEEDX[] = new byte[60];
	static int snow_wind, snow_windDur;
	final static int SNOW_COLOR[] = new int[60];
	private static int ctrBallWait;

	static boolean s_needDrawSfx;

	private static boolean s_drawInterface = true;
	public static String s_reporterStr = null;

	public static boolean s_moraleFullFlash = false;

	public static int s_shootCursor = 0;
	public static int SHOOT_RADAR_X = 7;
	public static boolean s_needDrawShootRadar = false;

	public static int s_aiMode;

	private static Random s_rand = new Random();

	public static int STATS_ON_TARGET = 1;
	public static int STATS_CORNER_KICK = 2;
	public static int STATS_FREE_KICK = 3;
	public static int STATS_SUCCESSFUL_TACKLE = 8;

	/**
	 * Each call moves all 60 flakes one step and redraws them. When the wind timer runs out, a new
	 * duration and wind are drawn. nextInt() can be negative, so the duration lands in 121..279
	 * frames and the wind in -9..9.
	 */
	static void drawSnow() {
		int rnd = 0;
		if (snow_windDur > 1)
			snow_windDur--;
		else {
			snow_windDur = 200 + s_rand.nextInt() % 100 * 80
					/ 100;
			snow_wind = s_rand.nextInt()
					% 100 / 10;
		}
		for (int i = 0; i < 60; i++) {
			// One random int feeds nine flakes, one decimal digit each. A negative int gives
			// negative digits, so k ranges over -9..9.
			if ((i % 9) == 0)
				rnd = s_rand.nextInt();
			SNOWY[i] += SNOW_SPEEDY[i];
			// Flakes wrap back to the top after falling past y 416.
			if (SNOWY[i] > 416)
				SNOWY[i] = 0;
			SNOWX[i] += SNOW_SPEEDX[i] + snow_wind;
			if (SNOWX[i] > 352)
				SNOWX[i] = 0;
			// Strong negative wind can push x below zero. Adding one screen width (352) brings the
			// flake back in from the right.
			if (SNOWX[i] < 0)
				SNOWX[i] += 352;
			int k = rnd % 10;
			rnd /= 10;
			// Only k == 9 speeds a flake up, while every k below 2 (negatives included) slows it
			// down. This makes flakes drift slower on average.
			if (k > 8)
				SNOW_SPEEDX[i]++;
			if (k < 2)
				SNOW_SPEEDX[i]--;
			// After these checks the horizontal speed stays within 0..5.
			if (SNOW_SPEEDX[i] < 0)
				SNOW_SPEEDX[i] = 0;
			if (SNOW_SPEEDX[i] > 5)
				SNOW_SPEEDX[i] = 4;
			g.setColor(SNOW_COLOR[i]);
			int dx = random(1, 4);
			int dy = random(1, 4);
			g.fillRect(SNOWX[i], SNOWY[i], dx, dy);
		}
	}

	private static void drawActors() {
		// Actors are inserted into s_inCameraActors sorted by screen y, so lower actors are drawn
		// later and appear in front. The array must hold one more entry than the current count for
		// each insertion.
		saveReplayWhenStart();
		Actor.s_inCameraActorCount = 0;
		int ballScrX = 0, ballScrY = 0;
		// ---------------------------------------------------------
		for (int i = 0; i < Actor.s_actorCount; i++) {
			Actor actor = Actor.s_actors[i];
			if (actor.m_level == 3)
				continue;
			// -----------------------------------------
			actor.toScreen(s_camX, s_camY);
			if (actor.m_inCamera || actor.m_animID == 2) {
				if (actor.m_level == 2) {
					actor.draw(g, s_camX, s_camY);
				} else {
					// The ball is sorted by its shadow, not its airborne image. Its real screen
					// position is saved here and put back after the loop.
					if (actor.m_animID == 2) {
						// sort the ball by its shadow position
						ballScrX = actor.m_screenX;
						ballScrY = actor.m_screenY;
						actor.m_screenX = Actor.s_ballShadowScreenX;
						actor.m_screenY = Actor.s_ballShadowScreenY;
						// Moving the shadow y up by one makes the ball sort ahead of the keeper
						// who holds it, whichever side of the tie the keeper landed on.
						if (CPlayer.s_GKPickingUpBall)
							actor.m_screenY--;
					}
					// In these AI modes, team 1 players other than number 0 are left out of the
					// draw list.
					if (s_aiMode == 2 || s_aiMode == 1) {
						if (actor.m_animID == 0) {
							CPlayer p = (CPlayer) actor;
							if (p.m_myTeam.m_ID == 1 && p.m_Number != 0)
								continue;
						}

					}
					int j = 0;
					// The insertion point is the first entry at the same or greater y. A new actor
					// therefore goes in front of existing actors at equal y.
					for (; j < Actor.s_inCameraActorCount; j++) {
						if (Actor.s_inCameraActors[j].m_screenY >= actor.m_screenY)
							break;
					}
					for (int k = Actor.s_inCameraActorCount; k > j; k--) {
						Actor.s_inCameraActors[k] = Actor.s_inCameraActors[k - 1];
					}
					Actor.s_inCameraActors[j] = actor;
					Actor.s_inCameraActorCount++;
				}
			}
		}
		Actor.s_football.m_screenX = ballScrX;
		Actor.s_football.m_screenY = ballScrY;
		// ---------------------------------------------------------
		// ball beyond the goal line: order it against the goal net
		if (Actor.s_football.m_posX > 135168
				|| Actor.s_football.m_posX < -135168) {
			int netIndex = -1;
			int ballIndex = -1;
			for (int i = 0; i < Actor.s_inCameraActorCount; i++) {
				Actor actor = Actor.s_inCameraActors[i];
				if (actor.m_animID == 3)
					netIndex = i;
				else if (actor.m_animID == 2)
					ballIndex = i;
			}
			// Y-sorting cannot order the ball against the net once it is past the goal line. Here
			// only the ball is moved, either just before or just after the net, as
			// isNetRenderedBeforeBall() requires.
			if (netIndex != -1 && ballIndex != -1) {
				if (netIndex < ballIndex) {
					if (!Actor.isNetRenderedBeforeBall()) {
						for (int i = ballIndex; i > netIndex; i--) {
							Actor.s_inCameraActors[i] = Actor.s_inCameraActors[i - 1];
						}
						Actor.s_inCameraActors[netIndex] = Actor.s_football;
					}
				} else if (Actor.isNetRenderedBeforeBall()) {
					for (int i = ballIndex; i < netIndex; i++) {
						Actor.s_inCameraActors[i] = Actor.s_inCameraActors[i + 1];
					}
					Actor.s_inCameraActors[netIndex] = Actor.s_football;
				}
			}
		}
		// ------------------------------------------------------------
		if (s_needDrawShootRadar) {
			int shoot_TargetX = CTeam.s_team0.m_leftSide ? 135168 : -135168;
			// The target y is interpolated linearly across the radar. A cursor at SHOOT_RADAR_X
			// gives s_shootMinY, and a cursor at SHOOT_RADAR_X + 67 gives s_shootMaxY. For
			// example, a cursor of 40 lands about half way.
			int shoot_TargetY = CPlayer.s_shootMinY
					+ ((CPlayer.s_shootMaxY - CPlayer.s_shootMinY) * (s_shootCursor - SHOOT_RADAR_X)) / 67;
			Actor.s_arrow3.setAction(CTeam.s_team0.m_leftSide ? 23 : 24, true);
			pos3DTo2D(shoot_TargetX, shoot_TargetY, 0);
			Actor.s_arrow3.m_screenX = s_pos2Dx;
			Actor.s_arrow3.m_screenY = s_pos2Dy;
			Actor.s_arrow3.draw(g, s_camX, s_camY);
		}
		// ------------------------------------------------------------
		for (int i = 0; i < Actor.s_inCameraActorCount; i++) {
			if (Actor.s_inCameraActors[i].m_animID == 2) {
				if ((Actor.s_drawShadowTrack && s_moraleFullFlash
						&& CPlayer.s_ballLastOwner.m_myTeam.m_type == 0)
						|| s_needDrawSfx) {
					// draw ball trail
					Actor.s_drawingFakeBall = true;
					Actor tmp = Actor.s_inCameraActors[i];
					// backup
					int px = tmp.m_posX;
					int py = tmp.m_posY;
					int pz = tmp.m_posZ;
					int backupFrame = tmp.m_frameIDNow;
					int backupFrameIndex = tmp.m_frameIndex;
					// ---------------------------------
					for (int j = 0; j < Actor.SHADOW_TRACK_LEN && Actor.s_ball_state != 7; j++) {
						final int slot = j;
						tmp.m_posX = Actor.s_shadowTrack[slot
								* Actor.SHADOW_POS_COUNT];
						tmp.m_posY = Actor.s_shadowTrack[slot
								* Actor.SHADOW_POS_COUNT + 1];
						tmp.m_posZ = Actor.s_shadowTrack[slot
								* Actor.SHADOW_POS_COUNT + 2];
						if ((Actor.s_ball_state == 9 && (CPlayer.s_ballLastOwner.m_starAbility & 2) != 0)
								|| (Actor.s_ball_state == 1 && (CPlayer.s_ballLastOwner.m_starAbility & 8) != 0)
								|| (Actor.s_ball_state == 2 && (CPlayer.s_ballLastOwner.m_starAbility & 4) != 0)
								|| ((CPlayer.s_ballFastOwner != null) && (CPlayer.s_ballFastOwner.m_starAbility & 1) != 0)
								|| s_needDrawSfx) {
							tmp.setAction(
									5
											+ Actor.SHADOW_TRACK_LEN - j - 1,
									true);
						} else
							tmp.setAction(1
									+ Actor.SHADOW_TRACK_LEN - j - 1, true);
						tmp.toScreen(s_camX, s_camY);
						tmp.draw(g, s_camX, s_camY);
					}
					// restore
					tmp.m_posX = px;
					tmp.m_posY = py;
					tmp.m_posZ = pz;
					tmp.setAction(0, true);
					tmp.m_frameIDNow = backupFrame;
					tmp.m_frameIndex = backupFrameIndex;
					tmp.toScreen(s_camX, s_camY);
					Actor.s_drawingFakeBall = false;
				}
			}
			// --------------------------------------------------------
			// draw main object
			Actor.s_inCameraActors[i].draw(g, s_camX, s_camY);
		}
		// -------------------------------------------------------------------
		if (s_needDrawSfx) {
			Actor.s_sfx.draw(g, s_camX, s_camY);
			Actor.s_sfx.nextFrame();
			if (Actor.s_sfx.m_actionOver)
				s_needDrawSfx = false;
		}
		// -------------------------------------------------------------------
		if (s_needNextFrame) {

			for (int i = 0; i < Actor.s_actorCount; i++) {
				Actor actor = Actor.s_actors[i];
				if (actor.m_animID == 2) {
					int vel = Math.abs(actor.m_vX) + Math.abs(actor.m_vY)
							+ Math.abs(actor.m_vZ);
					final int maxvel = 1024;
					int wait;
					// The spin delay is 10 - vel/64. Velocity is capped at 1024, so wait ranges
					// from 10 down to -6. Below a velocity of 192, wait stays at 8 or more and the
					// ball does not rotate. The counter keeps climbing, so the first faster frame
					// rotates at once. For example, vel 320 gives wait 5, which is one frame every
					// 6 calls.
					if (vel > maxvel)
						vel = maxvel;
					wait = 10 - (vel >> (10 - 4));
					if (ctrBallWait++ >= wait) {
						if (wait < 8) {
							ctrBallWait = 0;
							// ball rotating
							actor.nextFrame();
						}
					}
				} else if (actor.m_level != 3) {
					// just next frame
					actor.nextFrame();
				}
			}
		}
		saveReplayWhenEnd();
		if (CTeam.s_matchState == 101
				|| CTeam.s_matchState == 1
				|| CTeam.s_sideCelebration) {
			Actor.s_flashLight.nextFrame();
			Actor.s_flashLight.draw(g, s_camX, s_camY);
		}

	}

	private static void drawInterfaceArrow() {

		g.drawRegion(Animation.s_animImages[1],
				56, 21, 13, 9, 3, 3, 406, 0);

	}

	private static void drawInterface() {
		if (CTeam.s_matchState != 101
				&& CTeam.s_matchState != 102
				&& CTeam.s_matchState != 103
				&& CTeam.s_matchState != 9
				&& !(CTeam.s_matchState == 1 && CTeam.s_period == 0)
				&& s_aiMode != 6) {
			drawInterfaceArrow();
		}
		// draw bar power
		drawMenuPowerBar();
		// ------------------------------------------

		if (s_aiMode == 6) {

			g.setColor(0);
			g.fillRect(0, 391, 352, 25);

			drawImageString(
					g,
					s_texts[s_lastMainMenuSelect < 2 ? 45
							: 46], 8, 394, 1, 0, 0);
			drawImageString(g, s_texts[145], 344, 394,
					1, 2, 0);

		}

		if (s_aiMode != 2 && s_aiMode != 6) {
			// The interface is redrawn only when a case below turns this back on: default, or case
			// 9 on its first counter tick.
			s_drawInterface = false;
			// draw texts
			switch (CTeam.s_matchState) {
			case 1:
				updateFlashLight();
				if (CTeam.s_period <= 2) {
					g.setClip(0, 0, 352, 416);
					drawSnow();
					g.drawImage(img_timeBoxBuff, 204, 2, 0);
				}
				if (CTeam.s_ctrMatchState > 100)
					break;
				drawGoalInterface();
				break;
			case 2:
				if (CTeam.s_period == 3) {
					drawMatchPanel();
				}
				break;
			case 3:
				if (CTeam.s_period == 3) {
					drawPlacementPanel(s_texts[136],
							Device.STATS_SUCCESSFUL_TACKLE);
				}
				if (CTeam.s_ctrMatchState > 250)
					break;
				drawPlacementInfo(s_texts[99]);
				break;
			case 4:
				if (CTeam.s_period == 3) {
					drawPlacementPanel(
							s_texts[129] + ' '
									+ s_texts[130],
							Device.STATS_ON_TARGET);
				}
				if (CTeam.s_ctrMatchState > 250)
					break;
				drawPlacementInfo(s_texts[96]);
				break;
			case 5:
				if (CTeam.s_period == 3) {
					drawPlacementPanel(s_texts[97],
							Device.STATS_CORNER_KICK);
				}
				if (CTeam.s_ctrMatchState > 250)
					break;
				drawPlacementInfo(s_texts[97]);
				break;
			case 6:
				if (CTeam.s_period == 3) {
					drawPlacementPanel(s_texts[98],
							Device.STATS_FREE_KICK);
				}
				if (CTeam.s_ctrMatchState > 250)
					break;
				drawPlacementInfo(s_texts[101]);
				break;
			case 7:
				if (CTeam.s_period == 3) {
					drawPlacementPanel(s_texts[98],
							Device.STATS_FREE_KICK);
				}
				if (CTeam.s_ctrMatchState > 250)
					break;
				drawPlacementInfo(s_texts[102]);
				break;
			case 8: {
				if (CTeam.s_period == 3
						&& CTeam.s_kickTeamID == 1) {
					CPlayer p = CTeam.s_team0.m_players[0];
					if (CTeam.s_savePenaltyDir == -1) {
						pos3DTo2D(p.m_posX - 1280, p.m_posY - 7680,
								0);
						// When s_whichHalf is not 99 and the kicker's team is not on the left, the
						// arrow position is mirrored to the other side of the keeper.
						if (s_whichHalf != 99
								&& !(CTeam.s_kickPlayer.m_myTeam.m_leftSide)) {
							pos3DTo2D(p.m_posX + 1280, p.m_posY
									- 7680, 0);
						}
						Actor.s_arrow3.m_screenX = s_pos2Dx;
						Actor.s_arrow3.m_screenY = s_pos2Dy;
						if (Actor.s_arrow3.m_actionIDNow != 27)
							Actor.s_arrow3.setAction(27, true);
						Actor.s_arrow3.draw(g, s_camX, s_camY);
						Actor.s_arrow3.nextFrame();
					} else if (CTeam.s_savePenaltyDir == 1) {
						pos3DTo2D(p.m_posX - 1280, p.m_posY
								+ 5888, 0);
						if (s_whichHalf != 99
								&& !(CTeam.s_kickPlayer.m_myTeam.m_leftSide)) {
							pos3DTo2D(p.m_posX + 1280, p.m_posY
									+ 5888, 0);
						}
						Actor.s_arrow3.m_screenX = s_pos2Dx;
						Actor.s_arrow3.m_screenY = s_pos2Dy;
						if (Actor.s_arrow3.m_actionIDNow != 28)
							Actor.s_arrow3.setAction(28, true);
						Actor.s_arrow3.draw(g, s_camX, s_camY);
						Actor.s_arrow3.nextFrame();
					}
				}
				if (CTeam.s_ctrMatchState > 245)
					break;
				if (s_whichHalf == 99
						&& CTeam.s_shootoutRound != 0) {
					g.setClip(0, 0, 352, 416);
					drawGrayRect(114, 336, 116, 36, 0x666666, 1);
					drawGrayRect(114, 336 + 36, 116, 18, 0x000000, 1);
					g.setClip(0, 0, 352, 416);
					g.setColor(0x333333);
					g.drawLine(140, 354, 228, 354);
					for (int i = 0; i < 5; i++) {
						g.drawLine(140 + i * 18, 337, 140 + i * 18,
								337 + 34);
					}
					drawFlagInMatch(0, 119, 340);
					drawFlagBlackRect(g, 0, 119, 340);
					drawFlagInMatch(1, 119, 358);
					drawFlagBlackRect(g, 1, 119, 358);
					drawImageString(g, s_texts[100], 176, 337 + 40,
							1, 1, 0);
					// Up to ten result marks are shown, and the count restarts after every ten
					// rounds. Round 11, for example, shows one mark. Even indices go in the top
					// row and odd ones in the bottom, two per column.
					for (int i = 0; i < (CTeam.s_shootoutRound - 1)
							% 10 + 1; i++) {
						Actor.s_arrow3.setAction(
								CTeam.s_shootoutResult[i] ? 22
										: 21, false);
						Actor.s_arrow3.m_anim.draw(g, 140 + 9 + i / 2
								* 18, 337 + 8 + (i % 2) * 18, false, false,
								Actor.s_arrow3.m_frameIndex, 0);
					}
					break;
				}
				g.setColor(0);
				drawPlacementInfo(s_texts[100]);
				break;
			}
			case 9:
				if (CTeam.s_ctrMatchState == 1) {
					s_drawInterface = true;
				}
				if (gameStatus == 5) {
					drawBgFast(s_camX, s_camY);
					drawActors();
				}
				// Counter below 55 shows the panel, and 55 resets the splash state. After that,
				// the reporter text shows only while s_placeSplashLine is between 10 and 74.
				if (CTeam.s_ctrMatchState < 55) {
					drawMatchPanel();
				} else if (CTeam.s_ctrMatchState == 55) {
					splashVarToZero();
				} else {
					drawInfoSplashBg(336, 56, 80, 3, 0x7f7f7f);
					if (s_placeSplashLine <= 9 || s_placeSplashLine >= 75)
						break;
					drawStringLines(s_reporterStr, 65, 341, 17,
							1, 0, 0, -1);
					drawCoachIcon(5, 318, 0);
				}
				break;
			case 101:
			case 102:
				if (CTeam.s_matchState == 101) {
					updateFlashLight();
					updateTifo();
					drawTifo(500 - s_camX,
							160 - s_camY);
					drawTopBottomBlack(104, true);
					g.setClip(0, 31, 352,
							416 - 62);
					drawSnow();
				}
				drawMatchEntrance(CTeam.s_matchState - 101);
				break;
			case 103:
				updateFlashLight();
				updateTifo();
				drawTifo(500 - s_camX, 160
						- s_camY);
				g.setClip(0, 0, 352, 416);
				drawSnow();
				drawTopBottomBlack(104, true);
				// draw info box
				drawInfoSplashBg(320, 61, 55, 3, 0x7f7f7f);
				// Lines 10..29 show the reporter and 30..49 show the current player with a flag.
				if (s_placeSplashLine > 9 && s_placeSplashLine < 50) {
					if (s_placeSplashLine < 30) {
						// draw reporter
						g.setClip(0, 322, 352, 56);
						g.setColor(0x7f7f7f);
						g.fillRect(0, 322, 352, 56);

						s_lineDrawYrec = 334;
						drawStringLines(s_reporterStr, 70, 326, 20, 1,
								0, 0, -1);
					} else {
						// draw soccer
						g.setClip(0, 322, 352, 56);
						drawFlagInMatch(curSoccerTeam, 65, 326);
						drawImageString(g, s_strCurSoccer, 92, 327, 1,
								0, 0);
					}
					// draw coach
					drawCoachIcon(5, 309, 0);
				}
				// The intro stays until the counter reaches 60 or one of the keys in mask 8448 is
				// pressed. It then switches state and returns, so the clip reset at the end is
				// skipped this frame.
				if (CTeam.s_ctrMatchState < 60 && !haveKeyPressed(8448))
					break;
				setGameStatus(2);
				setMenuStatus(51);
				splashVarToZero();
				CTeam.s_matchState = 1;
				CTeam.s_period = 2;
				return;
			default:
				s_drawInterface = true;
				break;
			}

			if (s_drawInterface) {
				if (s_whichHalf != 99) {
					if ((Actor.s_ball_state == 1 || Actor.s_ball_state == 10)
							&& !Actor.s_ballDestReached) {
						pos3DTo2D(Actor.s_dropX,
								Actor.s_dropY, 0);
						Actor.s_arrow3.m_screenX = s_pos2Dx;
						Actor.s_arrow3.m_screenY = s_pos2Dy;
						Actor.s_arrow3.setAction(10, true);
						Actor.s_arrow3.draw(g, s_camX, s_camY);
					}
					// draw time and points
					g.drawImage(img_timeBoxBuff, 204, 2, 0);
					drawPlayerName();
					drawSupport();
				} else {
					drawPlayerName();
				}
			} else {
				if (CTeam.s_matchState == 8
						&& CTeam.s_period > 1) {
					g.setClip(0, 0, 352, 416);

					if (s_whichHalf != 99) {
						g.drawImage(img_timeBoxBuff, 204, 2, 0);
					}
					drawPlayerName();
				} else if ((CTeam.s_matchState == 7
						|| CTeam.s_matchState == 3
						|| CTeam.s_matchState == 6
						|| CTeam.s_matchState == 5 || CTeam.s_matchState == 4)
						&& (CTeam.s_period > 3)) {
					g.setClip(0, 0, 352, 416);
					g.drawImage(img_timeBoxBuff, 204, 2, 0);
					drawPlayerName();
				}
			}
			g.setClip(0, 0, 352, 416);
		}
	}

}
