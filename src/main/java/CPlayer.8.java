public class CPlayer extends Actor {
	public CTeam m_myTeam;
	public int m_Number;
	public int m_speed;
	public int m_speedFast;
	public int m_dirToBall;
	public int m_curAbilityTech;
	public boolean m_destReached;
	public int m_currState;
	private int m_nextState;
	public int m_currDir;
	protected int m_nextDir;
	public boolean m_isFocus;
	public static int s_power;
	public int m_dribbleState = 0;
	public boolean m_fastrun;
	public boolean m_withBall;
	public boolean m_isBallReceiver;
	public static CPlayer[] s_ballReceiver = new CPlayer[2];
	private int m_ballReceiverState;
	private int m_ctrBallReceiver;
	private boolean m_canHead;
	public static CPlayer s_potentialOffsidePlayer;
	private boolean m_mustChangeAction;
	public int m_behavior;
	public static int s_vectorX;
	public static int s_vectorY;
	public boolean m_startToRunFor12;
	public static CPlayer[] s_oneTwoPlayer = new CPlayer[2];
	public static int[] s_oneTwoStartPointX = new int[2];

	public void setBallReceiver() {
		if (m_isBallReceiver)
			return;

		// Only one receiver per team; the previous one loses its flag but keeps its state.
		if (s_ballReceiver[m_myTeam.m_ID] != null)
			s_ballReceiver[m_myTeam.m_ID].m_isBallReceiver = false;

		m_isBallReceiver = true;
		m_ctrBallReceiver = 0;
		m_ballReceiverState = 1;

		// Offside is checked only when the receiver changes, at the moment the pass is aimed.
		if (s_ballReceiver[m_myTeam.m_ID] != this && CTeam.isPlayerOffside(this))
			s_potentialOffsidePlayer = this;
		s_ballReceiver[m_myTeam.m_ID] = this;

		m_myTeam.m_specialDirectType = 0; // here is where to clear the specialDirect status
		m_dribbleState = 0;
		m_fastrun = false;
		m_canHead = true;
		if (m_myTeam.m_rcvUseNewPointingSystem) {
			int rcvPoint;
			if (m_myTeam.m_ID == CTeam.s_rcvUseNewPointingSystemTeamID) {
				// rnd 0-1 picks point 3, 2-3 point 2, 4-5 point 0, 6-7 point 1, 8-9 point 4.
				int rnd = Device.random(0, 9);
				if (rnd <= 1)
					rcvPoint = 3;
				else if (rnd <= 3)
					rcvPoint = 2;
				else if (rnd <= 5)
					rcvPoint = 0;
				else if (rnd <= 7)
					rcvPoint = 1;
				else
					rcvPoint = 4;
			} else {
				// The other team chooses only between points 0 and 1.
				if (Device.random(0, 1) == 0)
					rcvPoint = 0;
				else
					rcvPoint = 1;
			}
			m_myTeam.rcvSelectpoint(rcvPoint);
			int newDir = dirTo(m_myTeam.m_rcvBallGoAndKickX - m_posX, m_myTeam.m_rcvBallGoAndKickY
					- m_posY);
			if ((rcvPoint == 2 || rcvPoint == 3)) {
				// difference between where we're going and where we're facing
				int aheadDiff = dirDifference(2, m_myTeam.convertDir(newDir));

				// Keep the selected point only if the direction fits the ball's side,
				// the point is far enough up the field and lies between us and the ball.
				if (!((aheadDiff == 0)
						|| (0 < aheadDiff && aheadDiff <= 2
								&& m_myTeam.convertPos(m_myTeam.m_rcvBallGoAndKickY) <= 0)
						|| (-2 <= aheadDiff && aheadDiff < 0
								&& m_myTeam.convertPos(m_myTeam.m_rcvBallGoAndKickY) >= 0))
						|| m_myTeam.convertPos(m_myTeam.m_rcvGoAndKickX) < 53248
						|| !Device.isPointBetweenTwoPoints(m_myTeam.m_rcvGoAndKickX,
								m_myTeam.m_rcvGoAndKickY, m_posX, m_posY,
								m_myTeam.m_rcvBallGoAndKickX, m_myTeam.m_rcvBallGoAndKickY)) {
					// The forward point does not fit, so fall back to point 4 or 1.
					if (Device.random(0, 1) == 0)
						m_myTeam.rcvSelectpoint(4);
					else
						m_myTeam.rcvSelectpoint(1);
				}
			}

			// Only type 0 teams turn toward the chosen point at once.
			if (m_myTeam.m_type == 0) {
				if (dirDifference(m_currDir, newDir) != 0)
					turn(newDir);
			}

			// The trap rule applies only while both teams have a receiver.
			if (!(s_ballReceiver[0] == null || s_ballReceiver[1] == null)) {
				if (CTeam.s_team0.m_rcvGoAndKickX == CTeam.s_team1.m_rcvGoAndKickX
						&& CTeam.s_team0.m_rcvGoAndKickY == CTeam.s_team1.m_rcvGoAndKickY) {
					// Both sides run to the same point: randomly stop them trapping there.
					if (Device.random(0, 9) <= 2)
						CTeam.s_team0.m_rcvCanNotTrapInNewPointingSystem = true;
					else
						CTeam.s_team0.m_rcvCanNotTrapInNewPointingSystem = false;
					if (Device.random(0, 9) <= 2)
						CTeam.s_team1.m_rcvCanNotTrapInNewPointingSystem = true;
					else
						CTeam.s_team1.m_rcvCanNotTrapInNewPointingSystem = false;
				} else {
					CTeam.s_team0.m_rcvCanNotTrapInNewPointingSystem = false;
					CTeam.s_team1.m_rcvCanNotTrapInNewPointingSystem = false;
				}
			}
		}
	}

	/**
	 * clear both team ball receiver
	 */
	public static void clearBallReceivers() {
		// State 0 makes updateBallReceiver do nothing for the cleared players.
		if (s_ballReceiver[0] != null) {
			s_ballReceiver[0].m_isBallReceiver = false;
			s_ballReceiver[0].m_ballReceiverState = 0;
			s_ballReceiver[0] = null;
		}
		if (s_ballReceiver[1] != null) {
			s_ballReceiver[1].m_isBallReceiver = false;
			s_ballReceiver[1].m_ballReceiverState = 0;
			s_ballReceiver[1] = null;
		}
	}

	/**
	 * @return number of frames it will take for a player with speed to run from
	 *         (head_x, head_y) to (tar_x, tar_y)
	 */
	static int getRunFrames(final int speed, int head_x, int head_y, final int tar_x,
			final int tar_y) {
		int ctr;

		// Running stops once within 256 plus half a step of the target, so the count never depends
		// on landing exactly on it.
		final int space1 = 256;
		final int space2 = speed >> 1;
		int dest_space = space1 + space2;
		parseVector(speed, tar_x - head_x, tar_y - head_y);

		final int l = Device.screenDistance(s_vectorX, s_vectorY);
		if (l != 0) {
			// Rescale the step so its screen length matches speed, making run time agree with what
			// is drawn; dest_space is scaled by the same ratio.
			final int stdSpeed = speed * Device.STANDARD_SCREEN_DIST >> 8;
			s_vectorX = s_vectorX * stdSpeed / l;
			s_vectorY = s_vectorY * stdSpeed / l;
			dest_space = dest_space * stdSpeed / l;
		}

		// Each pass is one frame; the result goes out through the shared s_vectorX and s_vectorY,
		// overwriting any earlier value.
		for (ctr = 0; Device.fastDistance(tar_x - head_x, tar_y - head_y) > dest_space; ctr++) {
			head_x += s_vectorX;
			head_y += s_vectorY;
		}
		return ctr;
	}

	public void updateBallReceiver(int tar_dir) {
		if (tar_dir != -1)
			directTurn(tar_dir);

		// Any requested turn is already applied before this return.
		if (Device.s_aiMode == 6 && CTeam.s_newtutorialStep >= 50)
			return;

		// State 0 idle, 1 choose target, 2 run there, 3 wait for the turn action, 4 follow the
		// ball once it lands.
		switch (m_ballReceiverState) {
		case 0:
			break;

		case 1: {
			boolean isRun = false;
			if (!m_myTeam.m_rcvUseNewPointingSystem) {
				int keyPlayerHead_x = s_football.m_destX;
				int keyPlayerHead_y = s_football.m_destY;

				if ((CPlayer.s_ball_state == 1 || s_ball_state == 10)
						&& m_myTeam.m_state == 1) {
					m_myTeam.rcvSelectpoint(0);
					keyPlayerHead_x = m_myTeam.m_rcvGoAndKickX;
					keyPlayerHead_y = m_myTeam.m_rcvGoAndKickY;
				}

				int final_x = s_futureBallPosX[0];
				int final_y = s_futureBallPosY[0];
				int final_z = s_futureBallPosZ[0];
				int ctr;
				// For up to 100 predictions
				for (ctr = 1; ctr < 100; ctr++) {
					// Stop once the ball stops or passes the destination
					int x = s_futureBallPosX[ctr];
					int y = s_futureBallPosY[ctr];
					int z = s_futureBallPosZ[ctr];
					boolean predictionBetweenPoints;

					if (x == final_x && y == final_y && x == final_x)
						predictionBetweenPoints = true;
					else
						predictionBetweenPoints = Device.isPointBetweenTwoPoints(keyPlayerHead_x,
								keyPlayerHead_y, x, y, final_x, final_y);
					if (predictionBetweenPoints)
						break;
					final_x = x;
					final_y = y;
					final_z = z;
				}
				if (getRunFrames(m_speed, m_posX, m_posY, s_football.m_destX, s_football.m_destY) > ctr)
					isRun = true;

				if (CPlayer.s_ballDestReached)
					runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, isRun);
				else
					runTo(keyPlayerHead_x, keyPlayerHead_y, isRun);
				m_ballReceiverState = 2;
				break;
			}

			// The run must finish exactly on m_rcvFitFrameOff. If normal speed is too slow, retry
			// at m_speedFast and run.
			int FrameMyRun = getRunFrames(m_speed, m_posX, m_posY, m_myTeam.m_rcvGoAndKickX,
					m_myTeam.m_rcvGoAndKickY)
					+ m_myTeam.m_rcvAddedKeyFrame;
			if (FrameMyRun > m_myTeam.m_rcvFitFrameOff) {
				FrameMyRun = getRunFrames(m_speedFast, m_posX, m_posY,
						m_myTeam.m_rcvGoAndKickX, m_myTeam.m_rcvGoAndKickY)
						+ m_myTeam.m_rcvAddedKeyFrame;
				isRun = true;
			}
			// Arriving early means waiting: lower the budget and stay in state 1, so the next call
			// checks again with one frame less.
			if (FrameMyRun < m_myTeam.m_rcvFitFrameOff) {
				m_myTeam.m_rcvFitFrameOff--;
				break;
			}
			if (FrameMyRun == m_myTeam.m_rcvFitFrameOff)
				runTo(m_myTeam.m_rcvGoAndKickX, m_myTeam.m_rcvGoAndKickY, isRun);
			else {
				// Even fast running is too late, so head for the ball's landing point and leave
				// the new pointing system.
				runTo(CPlayer.s_football.m_destX, CPlayer.s_football.m_destY, isRun);
				m_myTeam.m_rcvUseNewPointingSystem = false;
				m_myTeam.m_specialDirectType = 0;
			}
			// -1 marks the timing budget as used before moving on to state 4.
			m_myTeam.m_rcvFitFrameOff = -1;
			m_ballReceiverState = 4;
		}
			break;
		case 2:
			if (m_destReached) {
				// have a glance at the ball
				if (m_currDir != m_dirToBall && m_nextDir != m_dirToBall && !ballOverMeIn(4)
						&& !canTrap())
					turn(-1);
				m_ballReceiverState = 3;
			} else {
				if (CPlayer.s_ballDestReached)
					runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, true);
			}
			break;

		case 3:
			if (m_actionOver || m_actionCycle)
				m_ballReceiverState = 4;
			break;

		case 4:
			if (CPlayer.s_ballDestReached)
				runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, true);
			else if (m_isFocus && CPlayer.s_ball_state == 0) {
				if (tar_dir != -1 && dirIn3(tar_dir, m_dirToBall))
					runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, false);
			}
			break;
		}
	}

	private void setBehavior(final int behavior) {
		m_behavior = behavior;
		// These behaviors loop their animation; in state 3 the receiver moves on when this is set.
		m_actionCycle = m_behavior == 0 || m_behavior == 1
				|| m_behavior == 23 || m_behavior == 24
				|| m_behavior == 32 || m_behavior == 33
				|| m_behavior == 36 || m_behavior == 39
				|| m_behavior == 30;

		// base animation action for the behavior
		int act = 0;
		switch (m_behavior) {
		case 0:
			if (m_Number == 0) {
				act = 10;
				break;
			}
			if (CTeam.s_matchState == 0) {
				// Each team owns 160 entries of 10 per player; entry 4 of this player is read.
				if (Device.s_playerData[m_myTeam.m_ID * 160 + m_Number * 10 + 4] == 3)
					act = 194;
				else
					act = 0;
				break;
			}
			if (m_myTeam.m_ID == CTeam.s_kickTeamID && m_Number == CTeam.s_kickPlayerID
					&& CTeam.s_period >= 3)
				act = CTeam.s_matchState == 3 ? 154 : 148;
			break;

		case 1:
		case 33:
			act = 83;
			break;

		case 2:
		case 3:
			Device.reportError("turn90 action when without ball");
			break;

		case 4:
		case 5:
			if (m_withBall) {
				if (m_curAbilityTech == 0)
					act = 60;
				else if (m_curAbilityTech == 3)
					act = 68;
				else
					act = 64;
			} else
				Device.reportError("turn90 action when without ball");
			break;

		case 6:
		case 7:
			if (m_withBall) {
				if (m_curAbilityTech == 0)
					act = 72;
				else if (m_curAbilityTech == 3)
					act = 78;
				else
					act = 75;
			} else {
				act = 113;
			}
			break;

		case 8:
		case 10:
			if (m_curAbilityTech == 0)
				act = 20;
			else if (m_curAbilityTech == 3)
				act = 30;
			else
				act = 25;
			break;

		case 9:
			if (m_curAbilityTech == 0)
				act = 35;
			else if (m_curAbilityTech == 3)
				act = 45;
			else
				act = 40;
			break;

		case 11:
			if (m_myTeam.m_type == 0 && s_power >= 3)
				act = 182;
			else if (s_oneTwoPlayer[m_myTeam.m_ID] != null && s_oneTwoPlayer[m_myTeam.m_ID] != this)
				act = 182;
			else
				act = 15;
			break;

		case 12:
			act = 108;
			break;
		case 13:
			act = 93;
			break;
		case 14:
			act = 50;
			break;
		case 15:
			act = 103;
			break;
		case 16:
			act = 98;
			break;
		case 17:
			act = 135;
			break;

		case 18:
			if (s_power >= 7)
				act = 187;
			else
				act = 182;
			break;

		case 19:
		case 20:
			act = 116;
			break;

		case 21:
		case 22:
			act = 124;
			break;

		case 23:
			act = 10;
			break;
		case 24:
			act = 88;
			break;

		case 25:
		case 26:
			act = 120;
			break;

		case 27:
		case 28:
			act = 127;
			break;

		case 29:
			act = 140;
			break;
		case 30:
			act = 143;
			break;
		case 31:
			act = 130;
			break;
		case 32:
			act = 158;
			break;
		case 34:
			act = 167;
			break;
		case 35:
			act = 169;
			break;
		case 36:
			act = 160;
			break;
		case 37:
			act = 165;
			break;
		case 39:
			act = 148;
			break;
		case 46:
			act = 156;
			break;
		case 47:
			act = 174;
			break;
		case 53:
			act = 192;
			break;
		case 54:
			act = 199;
			break;
		case 55:
			act = 200;
			break;
		case 102:
			act = 0;
			break;

		case 103:
		case 104:
			act = 21;
			break;

		case 107:
			if (m_withBall)
				act = 5;
			else
				act = 130;
			break;

		case 108:
			act = 17;
			break;
		case 109:
			act = 19;
			break;

		default:
			break;
		}

		// The number 0 player switches animation sets; a change forces the action to restart.
		if (m_Number == 0) {
			if (m_withBall && (behavior == 0 || behavior == 1))
				s_ball_heldbygk = false;

			Animation newAnim;
			if (behavior > 0 && behavior < 100)
				newAnim = Animation.s_anims[0];
			else if (behavior == 107 && !m_withBall)
				newAnim = Animation.s_anims[0];
			else
				newAnim = Animation.s_anims[1];
			if (m_anim != newAnim) {
				m_mustChangeAction = true;
				m_anim = newAnim;
			}
		}

		// Parsed as (m_currDir - 1) & 7, so dir 0 maps to 7. Only 0..4 are drawn; 5..7 use the
		// mirrored frame 8 - dir with flipX, e.g. 7 becomes 1.
		int dir = m_currDir - 1 & 7;
		boolean flipX = dir > 4;
		boolean setActionFlag = true;

		switch (m_behavior) {
			case 0:
				// Action 154 is drawn facing up; for negative m_posY the separate frame 155 is
				// used without mirroring.
				if (act == 154) {
					if (m_posY > 0) {
						dir = 0;
						flipX = true;
					} else {
						dir = 0;
						act = 155;
						flipX = false;
					}
				} else {
					if (flipX)
						dir = 8 - dir;
				}
				break;

			case 1:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 23:
			case 24:
			case 30:
			case 31:
			case 33:
			case 35:
			case 36:
			case 39:
			case 102:
			case 107:
				if (flipX)
					dir = 8 - dir;
				break;

			case 4:
			case 19:
			case 25:
				dir = dir >> 1;
				flipX = false;
				break;

			case 5:
			case 20:
			case 26:
				// Parsed as (4 - (dir >> 1)) & 3, e.g. dir 2 gives 3 and dir 0 gives 0; the
				// mirrored 4-frame set is read backwards.
				dir = 4 - (dir >> 1) & 0x3;
				flipX = true;
				break;

			case 6:
			case 7:
			case 21:
			case 22:
			case 27:
			case 28:
			case 29:
				if (flipX)
					dir = 8 - dir >> 1;
				else
					dir = dir >> 1;
				break;

			case 32:
			case 34:
			case 37:
			case 46:
			case 53:
				flipX = m_currDir > 4 || m_currDir == 0;
				if (m_currDir > 2 && m_currDir < 7)
					dir = 1;
				else
					dir = 0;
				break;

			case 47:
				flipX = m_currDir > 0 && m_currDir < 5;
				// falls through
			case 55:
				if (m_currDir > 2 && m_currDir < 7)
					dir = 0;
				else
					dir = 1;
				break;

			case 54:
				dir = 0;
				break;

			case 100:
			case 105:
				// Side frames are picked by which half of the pitch the player is in, mirrored for
				// the other half.
				act = m_posX > 0 ? 16 : 15;
				dir = 0;
				flipX = m_posX > 0 ? false : true;
				break;

			case 101:
			case 106:
				act = m_posX < 0 ? 15 : 16;
				dir = 0;
				flipX = m_posX < 0 ? false : true;
				break;

			case 103:
				dir = dir / 2;
				flipX = false;
				break;

			case 104:
				dir = 4 - (dir >> 1) & 0x3;
				flipX = true;
				break;

			case 108:
			case 109:
				dir = 0;
				// Mirroring takes the next frame instead of flipping the sprite.
				if (flipX)
					++act;
				break;
				
			default:
				// Behaviors not listed leave the current action untouched.
				setActionFlag = false;
				break;
		}

		if (setActionFlag) {
			// A flip change alone must also restart the action, or the old frame stays mirrored
			// wrongly.
			if (m_flipX != flipX)
				m_mustChangeAction = true;

			m_flipX = flipX;
			setAction(act + dir, m_mustChangeAction);
			m_mustChangeAction = false;
		}
	}

	public boolean posBehindMe(final int tar_x, final int tar_y) {
		final int dx = tar_x - m_posX;
		final int dy = tar_y - m_posY;

		// Dir 0 faces -y and the 8 dirs go clockwise; each case tests the half-plane behind the
		// facing line.
		switch (m_currDir) {
		case 0:
			return (dy > 0);
		case 1:
			return (dy > dx);
		case 2:
			return (dx < 0);
		case 3:
			return (dy < -dx);
		case 4:
			return (dy < 0);
		case 5:
			return (dy < dx);
		case 6:
			return (dx > 0);
		case 7:
			return (dy > -dx);
		default:
			return false;
		}
	}

	public boolean posClockwiseOfMe(final int tar_x, final int tar_y, final int dir) {
		int dx = tar_x - m_posX;
		int dy = tar_y - m_posY;

		// True when the target is on the clockwise side of a line through the player along dir;
		// for dir 0 that is +x.
		switch (dir) {
		case 0:
			return (dx > 0);
		case 1:
			return (dy > -dx);
		case 2:
			return (dy > 0);
		case 3:
			return (dy > dx);
		case 4:
			return (dx < 0);
		case 5:
			return (dy < -dx);
		case 6:
			return (dy < 0);
		case 7:
			return (dy < dx);
		default:
			return false;
		}
	}

	public boolean myPosInAcrossingZone() {
		// The m_posX test depends on the side, while |m_posY| must be at least 24064 on either
		// touchline side.
		return ((m_myTeam.m_leftSide ? m_posX >= 48128 : m_posX <= -48128) && (m_posY >= 24064 || m_posY <= -24064));
	}

	/**
	 * Return the 3 bit direction of the vector ( dx, dy )
	 */
	public static int dirTo(final int dx, final int dy) {
		if (dx == 0)
			return dy > 0 ? 4 : 0;
		else if (dy == 0)
			return dx > 0 ? 2 : 6;

		// Slope in 8.8 fixed point; 618/256 is about tan 67.5 and 106/256 about tan 22.5, the
		// borders between the 8 sectors. E.g. dx 10, dy 5 gives 128, a diagonal, so 3.
		final int incline = (dy << 8) / dx;
		final int ncline = incline >= 0 ? incline : -incline;

		if (ncline >= 618)
			return dy > 0 ? 4 : 0;
		else if (ncline <= 106)
			return dx > 0 ? 2 : 6;

		if (dx > 0)
			return dy > 0 ? 3 : 1;
		else
			return dy > 0 ? 5 : 7;
	}

	/**
	 * @return the difference between two dirs
	 */
	public static int dirDifference(final int fst, final int snd) {
		final int d = snd - fst;
		// Result is folded into -3..4 so callers see the shortest turn, e.g. fst 7, snd 0 gives d
		// = -7, returned as +1 (one step clockwise).
		return d > 4 ? d - 7 - 1 : (d < -3 ? d + 7 + 1 : d);
	}

	/**
	 * is within 3
	 */
	public static boolean dirIn3(final int fst, final int snd) {
		// True when the dirs differ by at most one step, counting 7 and 0 as neighbours.
		return snd - fst < 2 && snd - fst > -2 || snd - fst == 7 || snd - fst == -7;
	}

	/**
	 * is within 5
	 */
	public static boolean dirIn5(final int fst, final int snd) {
		// True within two steps, with the wrap: a difference of 6 or 7 counts as 2 or 1.
		return snd - fst < 3 && snd - fst > -3 || snd - fst > 5 || snd - fst < -5;
	}

	/**
	 * Calculate the vector of length represented by a 3 bit dir
	 */
	public static void parseVector(final int len, final int dir) {
		switch (dir) {
		case 0:
			s_vectorX = 0;
			s_vectorY = -len;
			break;
		case 1: {
			// 362/512 is about 1/sqrt(2), so the diagonal vector keeps length len; len 512 gives x
			// 362.
			final int x = 362 * len >> 9;
			s_vectorX = x;
			s_vectorY = -x;
			break;
		}
		case 2:
			s_vectorX = len;
			s_vectorY = 0;
			break;
		case 3: {
			final int x = 362 * len >> 9;
			s_vectorX = x;
			s_vectorY = x;
			break;
		}
		case 4:
			s_vectorX = 0;
			s_vectorY = len;
			break;
		case 5: {
			final int x = 362 * len >> 9;
			s_vectorX = -x;
			s_vectorY = x;
			break;
		}
		case 6:
			s_vectorX = -len;
			s_vectorY = 0;
			break;
		case 7: {
			final int x = 362 * len >> 9;
			s_vectorX = -x;
			s_vectorY = -x;
			break;
		}
		}
	}

	/**
	 * Create a vector of a set length in the direction of a vector
	 */
	public static void parseVector(final int len, final int vx, final int vy) {
		final int l = Device.fastDistance(vx, vy);

		// A zero vector gives a zero result instead of dividing by zero.
		if (l == 0) {
			s_vectorX = 0;
			s_vectorY = 0;
		} else {
			s_vectorX = len * vx / l;
			s_vectorY = len * vy / l;
		}
	}

	/**
	 * Calculate the screen vector of a specified length in a specific direction
	 */
	public static void parseVector_screen(final int len, final int dir) {
		parseVector(len, dir);

		// Target screen length; the vector is scaled to it, with direction kept.
		int l = len * Device.STANDARD_SCREEN_DIST >> 8;

		final int real_l = Device.screenDistance(s_vectorX, s_vectorY);
		if (real_l != 0) {
			s_vectorX = l * s_vectorX / real_l;
			s_vectorY = l * s_vectorY / real_l;
		}
	}

	/**
	 * Calculate the screen vector of a specified length in the direction of a
	 * vector
	 */
	public static int parseVector_screen(final int len, final int vx, final int vy, final int q) {
		parseVector(len, vx, vy);

		int l = len * Device.STANDARD_SCREEN_DIST >> 8;

		final int real_l = Device.screenDistance(s_vectorX, s_vectorY);
		if (real_l != 0) {
			s_vectorX = l * s_vectorX / real_l;
			s_vectorY = l * s_vectorY / real_l;
		}

		// q is scaled by the same ratio as the vector, or 0 when there is nothing to scale.
		if (q != 0) {
			if (real_l != 0)
				return q * l / real_l;
			else
				return 0;
		} else
			return 0;
	}

	// Make sure this player goes for a one two
	public void setOneTwoPlayer() {
		s_oneTwoPlayer[m_myTeam.m_ID] = this;
		s_oneTwoStartPointX[m_myTeam.m_ID] = m_posX;

		// teammate will handle this to run for one two
		m_startToRunFor12 = true;
		// Current and next state are set together so no state transition runs; m_actionOver lets a
		// new action start at once.
		m_nextState = 1;
		m_currState = m_nextState;
		m_actionOver = true;

		// Face forward in the team's attacking direction.
		m_nextDir = m_myTeam.convertDir(2);
		m_currDir = m_myTeam.convertDir(2);
	}
}
