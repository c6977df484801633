public class CPlayer extends Actor {

    public CTeam m_myTeam;
    public CTeam m_opTeam;
    public int m_Number;
    protected int m_evaluation;
    public int m_speed;
    public int m_reaction;
    public int m_inaccuracy;
    public int m_controlRange;
    public int m_dirToBall;
    public int m_disToBall;
    public boolean m_beShoved;
    public boolean m_destChanged;
    public int m_currState;
    public int m_currDir;
    protected int m_nextDir;
    private int m_param3;
    public static int s_passPointX;
    public static int s_passPointY;
    public static int s_passPlayerNumber;
    public static int s_shootMinY;
    public static int s_shootMaxY;
    private static int s_saveTick;
    private static int s_saveMin;
    public boolean m_isFocus;
    public static CPlayer s_focusPlayer;
    public static int s_power;
    public boolean m_withBall;
    public static CPlayer s_ballOwner;
    public static CPlayer s_ballLastOwner;
    public static CPlayer s_ballLastPlayer;
    public static CPlayer[] s_ballReceiver = new CPlayer[2];
    public int m_behavior;
    public static int s_vectorX;
    public static int s_vectorY;
    public int m_tacState;

	// Chooses the best teammate (or a leading point/area) to pass the ball to, based on pass type and direction.
	public boolean selectPassPoint(int dir, int type) {
		int x = 0;
		int y = 0;
		int byCircle = 0;
		int condition = 0;
		int bestD = 0;
		int bestI = 0;
		int bestDirI = 0;
		int leaderBallRange = 0;
		switch (type) {
		case 0:
			condition = 12288;
			byCircle = 65536;
			bestDirI = 25600;
			leaderBallRange = 1;
			break;
		case 7:
			condition = 12288;
			byCircle = 131072;
			bestDirI = 25600;
			leaderBallRange = 0;
			break;
		case 1:
			condition = 30720;
			byCircle = 122880;
			bestDirI = 76800;
			break;
		case 2:
		case 5:
			condition = (s_power - 2) * 8192;
			byCircle = condition + 24576;
			// The shift applies to the sum, and it is taken before the clamps below. For example,
			// s_power 5 gives condition 24576, byCircle 49152 and bestDirI 36864, and then
			// condition is raised to 30720.
			bestDirI = condition + byCircle >> 1;
			if (condition < 30720)
				condition = 30720;
			if (byCircle > 122880)
				byCircle = 122880;
			leaderBallRange = 0;
			break;
		case 3:
			parseVector(0x1e000, dir);
			s_passPointX = s_football.m_posX + s_vectorX;
			s_passPointY = s_football.m_posY + s_vectorY;
			s_passPlayerNumber = -1;
			return false;
		case 4:
			condition = 6144;
			byCircle = 131072;
			bestDirI = 25600;
			leaderBallRange = 0;
			break;
		case 6:
			condition = 61440;
			byCircle = 122880;
			bestDirI = 76800;
			leaderBallRange = 0;
			break;
		default:
			return false;
		}
		int bestIDir = -1;
		int bestIDist = 0;
		int bestIX = 0;
		int bestIY = 0;
		for (int i = 0; i < 11; i++) {
			if (i == m_Number)
				continue;
			// Types 4 and 6 never pick the ball owner or index 0, which is the goalkeeper slot
			// that findNearestToBallInTeam skips.
			if ((type == 4 || type == 6) && (s_ballOwner.m_Number == i || i == 0))
				continue;
			CPlayer p = m_myTeam.m_players[i];
			// j == 0: the player's position, j == 1: the point the player is running to
			for (int j = 0; j < 2; j++) {
				int d;
				if (j == 0) {
					x = p.m_posX;
					y = p.m_posY;
					if (type == 4 || type == 6) {
						d = dirTo(x - m_posX, y - m_posY);
						bestD = Device.fastDistance(x - m_posX, y - m_posY);
					} else {
						// Adding 4 and masking with 7 turns one of 8 directions around, so 6
						// becomes 2.
						d = p.m_dirToBall + 4 & 7;
						bestD = p.m_disToBall;
					}
				} else {
					// Run-to points are only tried for type 0, for players in tacState 2 or 3, and
					// only when a destination is set.
					if (leaderBallRange == 0
							|| p.m_tacState != 3 && p.m_tacState != 2
							|| (p.m_destX == 0) && (p.m_destY == 0))
						continue;
					x = p.m_destX;
					y = p.m_destY;
					d = dirTo(x - s_football.m_posX, y
							- s_football.m_posY);
					bestD = Device.fastDistance(x - s_football.m_posX, y
							- s_football.m_posY);
				}
				boolean n;
				if (type == 4 || type == 6)
					n = dirIn3(d, dir);
				else
					n = d == dir;
				if (!n)
					continue;
				// Type 5 remembers the last player matching the direction even if out of range.
				// This is used as the fallback aim below.
				if (type == 5) {
					bestIX = x;
					bestIY = y;
					bestIDir = i;
					bestIDist = bestD;
				}
				// A bestI of 0 means nothing is chosen yet. After that, a candidate must also be
				// strictly nearer than the current pick.
				if (bestD < condition || bestD > byCircle
						|| !(bestI == 0 || bestD < bestI))
					continue;
				s_passPointX = x;
				s_passPointY = y;
				s_passPlayerNumber = i;
				bestI = bestD;
			}

		}

		if (bestI == 0) {
			if (type == 5 && bestIDir != -1) {
				parseVector(bestDirI, bestIX - s_football.m_posX >> 4,
						bestIY - s_football.m_posY >> 4);
				s_passPointX = s_football.m_posX + s_vectorX;
				s_passPointY = s_football.m_posY + s_vectorY;
				s_passPlayerNumber = -1;
				return true;
			}
			parseVector(bestDirI, dir);
			s_passPointX = s_football.m_posX + s_vectorX;
			s_passPointY = s_football.m_posY + s_vectorY;
			s_passPlayerNumber = -1;
			return false;
		}
		return true;
	}

	public boolean calShootRange() {
		int mx = m_myTeam.convertPos(m_posX);
		if (mx < 53248) {
			return false;
		}
		int md = m_currDir;
		if (!m_myTeam.m_leftSide)
			md = 8 - md & 7;
		// The result is 24 at mx 135168 and 46 at mx 53248, before the direction bonus and the
		// shift by 8.
		int r = 24 + 22 * (135168 - mx) / 81920;
		if (md == 0 || md == 4)
			r += 16;
		else if (md == 5 || md == 6 || md == 7)
			r += 32;
		r <<= 8;
		int my = m_posY >> 2;
		if (md == 0)
			my -= 8192;
		else if (md == 4)
			my += 8192;
		else if (md == 1 || md == 7)
			my -= 4096;
		else if (md == 3 || md == 5)
			my += 4096;
		r += m_inaccuracy << 1;
		s_shootMinY = my - r;
		s_shootMaxY = my + r;
		if (CTeam.s_matchState == 8)
			if (m_myTeam.m_type == 0) {
				s_shootMinY -= 7680;
				s_shootMaxY += 7680;
			} else {
				s_shootMinY = -8448;
				s_shootMaxY = 8448;
			}
		return true;
	}

	private void shoveOthers() {
		if ((!m_inCamera) && (!m_isFocus) && (!m_withBall)
				&& (m_tacState != 1) && (m_tacState != 7))
			return;

		if (m_beShoved) {
			return;
		}
		int d = m_currDir;
		for (int i = 0; i < 11; i++) {
			CPlayer p = m_opTeam.m_players[i];
			if (((!p.m_isFocus) && (!p.m_withBall) && (p.m_tacState != 1) && (p.m_tacState != 7))
					|| (p.m_beShoved)) {
				continue;
			}
			if ((Device.screenDistance(p.m_posX - m_posX, p.m_posY
					- m_posY) > 2560)
					|| (Math.abs(dirDifference(dirTo(p.m_posX - m_posX, p.m_posY
							- m_posY), d)) > 1)
					|| ((p.m_vX != 0) || (p.m_vY != 0))
					&& (!m_withBall)
					&& ((m_myTeam.m_ID != 0) || (m_withBall))) {
				continue;
			}
			int sd = (posClockwiseOfMe(p.m_posX - p.m_vX, p.m_posY
					- p.m_vY, d)) ? d + 1 & 7 : d - 1 & 7;
			parseVector(512, sd);

			p.m_vX = 0;
			p.m_vY = 0;

			p.m_posX += s_vectorX;
			p.m_posY += s_vectorY;
			if (p.m_withBall) {
				// p.m_vX was zeroed above, so a carried ball is stopped together with its owner.
				s_football.m_vX = p.m_vX;
				s_football.m_vY = p.m_vY;
				s_football.m_posX += s_vectorX;
				s_football.m_posY += s_vectorY;
			}
			// Setting m_beShoved means later shoves skip this opponent.
			p.m_beShoved = true;

			parseVector(512, d);

			m_vX = s_vectorX;
			m_vY = s_vectorY;
			if (m_myTeam.m_type == 1) {
				m_destChanged = true;
			}
			if (p.m_myTeam.m_type == 1) {
				p.m_destChanged = true;
			}
		}
	}

	public static CPlayer findNearestToBallInTeam(int team, boolean containsGk) {
		CPlayer bestP = CTeam.s_teams[team].m_players[10];
		int bestD = bestP.m_disToBall;

		// Player 10 is the starting pick and index 0 is skipped unless containsGk is set. A tie
		// never replaces the current pick.
		for (int i = containsGk ? 0 : 1; i < 10; i++) {
			CPlayer p = CTeam.s_teams[team].m_players[i];
			if (p.m_disToBall >= bestD) {
				continue;
			}
			bestD = p.m_disToBall;
			bestP = p;
		}

		return bestP;
	}

	public static void shoveAll() {
		if ((Device.s_aiMode == 2) || (Device.s_aiMode == 6)) {
			return;
		}

		if (CTeam.s_matchState != 0) {
			return;
		}

		CPlayer p1 = null;
		CPlayer p2 = null;
		if (s_ballOwner == null) {
			CPlayer p3 = null;
			CPlayer p4 = null;
			if (s_ballReceiver[0] == null) {
				p3 = findNearestToBallInTeam(0, true);
			} else {
				p3 = s_ballReceiver[0];
			}
			if (s_ballReceiver[1] == null) {
				p4 = findNearestToBallInTeam(1, true);
			} else {
				p4 = s_ballReceiver[1];
			}
			if (s_ballLastOwner == null) {
				p1 = p3;
				p2 = p4;
			} else {
				p1 = s_ballLastOwner.m_myTeam.m_ID == 0 ? p4 : p3;
				p2 = s_ballLastOwner.m_myTeam.m_ID == 0 ? p3 : p4;
			}
			// This swap makes p1 the faster of the two, and p2 is the one that gets moved.
			if ((p1 != null) && (p2 != null) && (p1.m_speed < p2.m_speed)) {
				CPlayer tp = p2;
				p2 = p1;
				p1 = tp;
			}
		} else {
			p1 = s_ballOwner;
			if (s_ballOwner.m_opTeam.m_type == 1) {
				for (int i = 0; i < 11; i++) {
					if (s_ballOwner.m_opTeam.m_players[i].m_tacState != 7)
						continue;
					p2 = s_ballOwner.m_opTeam.m_players[i];
					break;
				}
			} else {
				p2 = s_focusPlayer;
			}
			if (p2 == null) {
				p2 = findNearestToBallInTeam(1 - s_ballOwner.m_myTeam.m_ID,
						true);
			}
		}
		if ((p1 == null) || (p2 == null)) {
			return;
		}
		// A p2 in behavior 15, 17 or 31 is never displaced.
		if ((p2.m_behavior == 15) || (p2.m_behavior == 17)
				|| (p2.m_behavior == 31)) {
			return;
		}
		if (Device.screenDistance(p1.m_posX - p2.m_posX, p1.m_posY
				- p2.m_posY) > 2048) {
			return;
		}

		boolean needShove = false;
		int aggD = dirTo(p2.m_posX - p1.m_posX,
				p2.m_posY - p1.m_posY);

		int aggV = Device.fastDistance(p2.m_vX, p2.m_vY);
		// From behind, p2 is moved only if it faces p1 and moves faster. It is then placed 1536 to
		// one side of p1.
		if (p1.posBehindMe(p2.m_posX, p2.m_posY)) {
			int passiveD = dirTo(p1.m_posX - p2.m_posX,
					p1.m_posY - p2.m_posY);
			if (dirIn3(p2.m_currDir, passiveD)) {
				int passiveV = Device.fastDistance(p1.m_vX, p1.m_vY);
				if (aggV > passiveV) {
					int sd = (p2.posClockwiseOfMe(p1.m_posX, p1.m_posY,
							p2.m_currDir)) ? aggD + 1 & 7 : aggD - 1 & 7;
					parseVector(1536, sd);
					p2.m_posX = (p1.m_posX + s_vectorX);
					p2.m_posY = (p1.m_posY + s_vectorY);
					p2.m_destChanged = true;
					p2.m_beShoved = true;
				}
			}

		} else {
			int sdca = p1.m_currDir;
			int sdc = (p1.posClockwiseOfMe(p2.m_posX, p2.m_posY,
					p1.m_currDir)) ? p1.m_currDir + 1 & 7
					: p1.m_currDir - 1 & 7;

			if (aggD == p1.m_currDir) {
				sdca = (p1.posClockwiseOfMe(p2.m_posX, p2.m_posY,
						p1.m_currDir)) ? p1.m_currDir - 1 & 7
						: p1.m_currDir + 1 & 7;
			}
			parseVector(512, sdc);

			p2.m_posX += s_vectorX;
			p2.m_posY += s_vectorY;
			needShove = true;
			// If p2 is straight ahead, p1 also steps aside, in the opposite direction.
			if (aggD == p1.m_currDir) {
				parseVector(512, sdca);

				p1.m_posX += s_vectorX;
				p1.m_posY += s_vectorY;
				p1.m_destChanged = true;
				p1.m_beShoved = true;
			}
			// p2 keeps stepping sideways by 512 until the two are at least 1536 apart.
			while (Device.fastDistance(p1.m_posX - p2.m_posX, p1.m_posY
					- p2.m_posY) < 1536) {

				parseVector(512, sdc);

				p2.m_posX += s_vectorX;
				p2.m_posY += s_vectorY;
			}

		}

		// If p2 lies within 1536 of p1's path this frame, p2 is set beside p1 so p1 does not pass
		// through it.
		if (Device.isLineSegmentCrossPoint(p2.m_posX, p2.m_posY,
				p1.m_lastPosX, p1.m_lastPosY, p1.m_posX, p1.m_posY,
				1536)) {
			int sdp = (p1.posClockwiseOfMe(p2.m_posX, p2.m_posY,
					p1.m_currDir)) ? p1.m_currDir + 1 & 7
					: p1.m_currDir - 1 & 7;
			parseVector(1536, sdp);
			p2.m_posX = (p1.m_posX + s_vectorX);
			p2.m_posY = (p1.m_posY + s_vectorY);
			needShove = true;
		}
		// aggV is p2's speed before any move. A jump over twice that is halved back toward last
		// frame's position.
		if (Device.fastDistance(p2.m_posX - p2.m_lastPosX, p2.m_posY
				- p2.m_lastPosY) > aggV << 1) {
			p2.m_posX = (p2.m_posX + p2.m_lastPosX) / 2;
			p2.m_posY = (p2.m_posY + p2.m_lastPosY) / 2;
		}

		// This final check always leaves at least 1536 between p1 and p2.
		if (Device.fastDistance(p2.m_posX - p1.m_posX, p2.m_posY
				- p1.m_posY) < 1536) {
			parseVector(1536, p2.m_posX - p1.m_posX, p2.m_posY
					- p1.m_posY);

			p2.m_posX = (p1.m_posX + s_vectorX);
			p2.m_posY = (p1.m_posY + s_vectorY);
			needShove = true;
		}

		if ((needShove)
				&& ((!p2.m_isFocus) || (p2.m_currState != 1) || (p2.m_param3 != 7))) {
			p2.m_destChanged = true;
			p2.m_beShoved = true;
			if (p2.m_currDir != p2.m_dirToBall)
				p2.turn(-1);
			else
				p2.stand(false);
		}
	}

	/**
	 * Only points exactly on the axis or diagonal count. For d 1, (5,-5) qualifies and (5,-4) does
	 * not.
	 */
	public boolean posInFrontOfMe(int x, int y, int d) {
		int vx = x - m_posX;
		int vy = y - m_posY;

		switch (d) {
		case 0:
			return ((vx == 0) && (vy < 0));
		case 1:
			return ((vy == -vx) && (vy < 0));
		case 2:
			return ((vy == 0) && (vx > 0));
		case 3:
			return ((vy == vx) && (vy > 0));
		case 4:
			return ((vx == 0) && (vy > 0));
		case 5:
			return ((vy == -vx) && (vy > 0));
		case 6:
			return ((vy == 0) && (vx < 0));
		case 7:
			return ((vy == vx) && (vy < 0));
		}

		return false;
	}

	private void gkSaveBall() {
		if ((m_behavior >= 100) && (m_behavior <= 106)
				&& ((s_ball_state != 9) || ((s_ball_state == 9) && ((Device.s_moraleFullFlash) ? (Device
						.random(0, 9) <= 3) : (Device.random(0, 9) <= 7))))) {
			if ((s_ballOwner != null) || (s_saveMin < -1)) {
				if ((s_saveMin < -1)
						&& (((m_behavior == 103) || (m_behavior == 104)) && (m_frameIDNow < 2))) {
					persistTackle();
				}
			} else if (gkBlockBall()) {
				int ballSpeed = Device.fastDistance(
						Actor.s_football.m_vX, Actor.s_football.m_vY);
				boolean catched = true;
				boolean isInCenterInGate = (m_behavior >= 100)
						&& (m_behavior <= 106);
				boolean isBallToNExtToWing = ((CPlayer.s_football.m_destY >> 8 > 10) && (!m_myTeam.m_leftSide))
						|| ((CPlayer.s_football.m_destY >> 8 < -10) && (m_myTeam.m_leftSide));

				boolean isBallBoundForWing = (((CPlayer.s_football.m_destY >> 8 > 10) && (m_myTeam.m_leftSide)) || ((CPlayer.s_football.m_destY >> 8 < -10) && (!m_myTeam.m_leftSide)))
						&& ((m_behavior == 101) || (m_behavior == 104) || (m_behavior == 106))
						|| (isBallToNExtToWing)
						&& ((m_behavior == 100) || (m_behavior == 103) || (m_behavior == 105));
				// A spill is possible only when no teammate touched the ball last.
				if (((s_ballLastPlayer == null) || ((s_ballLastPlayer != null) && (s_ballLastPlayer.m_myTeam.m_ID != m_myTeam.m_ID)))
						&& ((isInCenterInGate) || (canTrap()))) {
					// Each 1792 of speed above inaccuracy adds to the fail chance, capped at 2.
					// For example, speed 4000 and inaccuracy 400 give b 2, and the save fails when
					// random(0,4) is below 4.
					int b = ballSpeed - m_inaccuracy;
					if (b > 0) {
						// A ball heading for the wing on the side the dive does not cover is never
						// held.
						if (isBallBoundForWing) {
							catched = false;
						} else {
							b = b / 1792;
							if (b > 2) {
								b = 2;
							}
							if (Device.random(0, 4) < 2 + b)
								catched = false;
						}
					}
				}
				if (catched) {
					if (m_myTeam.m_type == 0) {
						Device.s_drawSupport = true;
						s_support.setAction(15, true);
					}
					Actor.s_football.m_posX = m_posX;
					Actor.s_football.m_posY = m_posY;
					if ((m_behavior == 100) || (m_behavior == 101)) {
						Actor.s_football.m_posZ = 5120;
					} else if ((m_behavior != 105) && (m_behavior != 106)) {
						Actor.s_football.m_posZ = m_posZ;
					}
					Actor.s_football.m_vX = m_vX;
					Actor.s_football.m_vY = m_vY;
					Actor.s_football.m_vZ = 0;
					getBall();
					m_evaluation += 2;
				} else {
					if (m_myTeam.m_type == 0) {
						Device.s_drawSupport = true;
						s_support.setAction(16, true);
					}
					if ((Device.random(0, 3) > 0) || (isBallBoundForWing)) {
						setBallReflect(this);
						// getBall followed by loseBall registers the keeper's touch without
						// keeping the ball.
						getBall();
						loseBall();
						m_evaluation += 2;
					}
				}
			}
			s_saveTick++;
		}

		if (m_withBall) {
			putBallOnGround(CPlayer.s_football.m_posX,
					CPlayer.s_football.m_posY);
			Actor.s_ball_heldbygk = true;
		}

		if ((((m_behavior == 103) || (m_behavior == 104)) && (m_frameIDNow == 4))
				|| (((m_behavior == 101) || (m_behavior == 100)) && (m_frameIDNow == 7))) {
			m_vX = (m_vY = 0);
		}

		if (m_actionOver)
			if ((m_behavior == 100) || (m_behavior == 101)
					|| (m_behavior == 105) || (m_behavior == 106)
					|| ((m_behavior >= 102) && (m_behavior <= 104))) {
				m_vX = (m_vY = 0);
				if (m_behavior == 103)
					m_nextDir = (m_currDir = (m_currDir - 1 & 7) / 2 * 2 + 3 & 7);
				else if (m_behavior == 104)
					m_nextDir = (m_currDir = (m_currDir - 1 & 7) / 2 * 2 + 7 & 7);
				else if ((m_behavior == 100) || (m_behavior == 105))
					m_nextDir = (m_currDir = m_posX > 0 ? 0 : 2);
				else if ((m_behavior == 101) || (m_behavior == 106))
					m_nextDir = (m_currDir = m_posX > 0 ? 2 : 0);
				setBehavior(107);
			} else if (m_behavior == 107) {
				if (m_withBall)
					doStandWithBall();
				else
					doFool(m_reaction >> 2);
			} else {
				doFool(m_reaction >> 1);
			}
	}

	private boolean gkBlockBall() {
		if (Device.s_aiMode == 6)
			return false;
		int minX = 0;
		int maxX = 0;
		int maxY = 0;
		int minY = 0;

		if ((m_behavior == 100) || (m_behavior == 101)) {
			minX = -1536;
			maxX = 1536;
			maxY = 12800;
			minY = 0;
		} else if ((m_behavior == 103) || (m_behavior == 104)) {
			minX = -4096;
			maxX = 4096;
			maxY = 6144;
			minY = 0;
		} else if ((m_behavior == 105) || (m_behavior == 106)) {
			minX = -3072;
			maxX = 3072;
			maxY = 12800;
			minY = 6144;
		} else {
			minX = -1536;
			maxX = 1536;
			maxY = 6144;
			minY = 0;
		}

		minX -= m_controlRange;
		maxX += m_controlRange;

		// Height is widened only for a positive range. minY is then clamped, so the box never
		// starts below the keeper's own z.
		if (m_controlRange > 0) {
			maxY += m_controlRange;
			minY -= m_controlRange;
		}

		if (minY < 0) {
			minY = 0;
		}

		if (m_myTeam.m_type == 1) {
			minX += Device.getParamByDifficult(256, 0, -256);

			maxX -= Device.getParamByDifficult(256, 0, -256);
		}

		// When facing 0 or 4 the box spans x. Otherwise it spans y.
		if ((m_currDir == 0) || (m_currDir == 4))
			return Actor.s_football.faceCollideBall(2, m_posY, m_posX
					+ minX, m_posX + maxX, m_posZ + maxY, m_posZ + minY);
		return Actor.s_football.faceCollideBall(3, m_posX, m_posY + minX,
				m_posY + maxX, m_posZ + maxY, m_posZ + minY);
	}

}
