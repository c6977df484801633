public class CTeam {

	public CTeam m_opTeam;

	public boolean m_leftSide;

	public CPlayer[] m_players = new CPlayer[11];

	public int m_ID;

	public int m_state = -1;

	/**
	 * Eight (dx, dy) grid steps, one pair per direction index d: (0,-1), (1,-1), (1,0), (1,1),
	 * (0,1), (-1,1), (-1,0), (-1,-1).
	 */
	private static final int[] DIR_TRANSFORM = { 0, -1, 1, -1, 1, 0, 1, 1, 0,
			1, -1, 1, -1, 0, -1, -1 };

	/**
	 * One byte per grid cell, 33 columns by 21 rows, indexed (gridX + 16) * 21 + (gridY + 10), so
	 * gridX runs -16..16 and gridY -10..10; each team's presence is a separate bit.
	 */
	private byte[] s_valueOfGrid = new byte[693];

	private int[] m_respondNewOrderTime = new int[11];

	private boolean[] waitToDoNewOrder = new boolean[11];

	private static int[][] s_standbyPoints = new int[5][4];

	/**
	 * Pairs of (converted direction, distance) for each nearby opponent, filled by decide() and
	 * read by haveEnemyBlock().
	 */
	private int[] avoidPlayerData = new int[20];

	private static int s_nAvoidPlayer = 0;

	private boolean m_dangerArea;

	private boolean m_inTopCorner;
	private boolean m_inBottomCorner;

	private static int[][] dribblePoint = new int[10][3];

	private static int[][] shortPassPoint = new int[8][3];

	private static int[][] longPassPoint = new int[5][3];

	private static int s_standbyPointX = 0, s_standbyPointY = 0;

	private int m_dribbleScore = 5;

	private boolean m_needFastDribble;

	private static int[] score = new int[10];

	private int m_offsideGridX;

	private int[] m_commandIndex = new int[11];

	private static boolean s_refreshTime;

	/**
	 * Returns false while a player may not take a new order yet; a nonzero respond time is counted
	 * down one per call before anything else is checked.
	 */
	private boolean canDoNewOrderNow(int vNumIndex) {
		CPlayer player = m_players[vNumIndex];
		if (m_respondNewOrderTime[vNumIndex] != 0) {
			m_respondNewOrderTime[vNumIndex]--;
			return false;
		}
		// A waiting player is held back only on ticks that are multiples of 20; on every other
		// tick the flag is cleared and the checks below run again.
		if (waitToDoNewOrder[vNumIndex]) {
			if (Device.s_tickCounter % 20 == 0) {
				return false;
			}
		}
		waitToDoNewOrder[vNumIndex] = false;

		// Distances are shifted down by 8 bits before comparing with 96; the extra checks apply
		// only near the ball or its destination.
		if (Device.fastDistance(Actor.s_football.m_destX - player.m_posX,
				Actor.s_football.m_destY - player.m_posY) >> 8 <= 96
				|| player.m_disToBall >> 8 <= 96) {
			int myGridX = PosToGrid(player.m_posX);
			int ballGridX = PosToGrid(Actor.s_football.m_posX);
			int targetX = GridToPos(player.m_coachSetDestGridX);
			int targetY = GridToPos(player.m_coachSetDestGridY);
			int dir = convertDir(CPlayer.dirTo(targetX - player.m_posX,
					targetY - player.m_posY));
			// Hold the order when the target lies in the three-direction range tied to m_state and
			// either the player is on the far side of the ball in X or the ball sits between
			// player and target.
			if (((m_state == 1 && (dir <= 7 && dir >= 5)) || (m_state == -1 && (dir <= 3 && dir >= 1)))
					&& ((m_state == 1 && myGridX < ballGridX)
							|| (m_state == -1 && myGridX > ballGridX) || Device
								.isPointBetweenTwoPoints(
										Actor.s_football.m_posX,
										Actor.s_football.m_posY,
										player.m_posX, player.m_posY, targetX,
										targetY))) {
				waitToDoNewOrder[vNumIndex] = true;
				return false;
			}

			int dirDifference = CPlayer.dirDifference(
					convertDir(player.m_currDir), dir);
			// A player already under a command is also held if obeying would turn him two or more
			// direction steps.
			if (m_commandIndex[vNumIndex] != 0
					&& (dirDifference >= 2 || dirDifference <= -2)) {
				waitToDoNewOrder[vNumIndex] = true;
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the chosen s_standbyPoints row: 0 dribble, 1 short pass, 2 long pass, 3 shoot, 4
	 * idle. Each row is {type weight, score, x, y}.
	 */
	private int decide(CPlayer player) {
		int i, j;

		for (i = 0; i < 5; i++) {
			for (j = 0; j < 4; j++)
				s_standbyPoints[i][j] = 0;
		}

		/* dribble points */
		/* pass points */
		for (i = 0; i < 3; i++) {
			for (j = 0; j < 10; j++)
				dribblePoint[j][i] = 0;
			for (j = 0; j < 8; j++)
				shortPassPoint[j][i] = 0;
			for (j = 0; j < 5; j++)
				longPassPoint[j][i] = 0;
		}

		// A pending one-two always wins: short pass to that partner, with the row's score left at
		// 0.
		if (CPlayer.s_oneTwoPlayer[m_ID] != null) {
			s_standbyPoints[1][0] = 3;
			s_standbyPoints[1][2] = CPlayer.s_oneTwoPlayer[m_ID].m_posX;
			s_standbyPoints[1][3] = CPlayer.s_oneTwoPlayer[m_ID].m_posY;
			return 1;
		}

		// The occupancy grid is rebuilt only while s_refreshTime is clear.
		if (!s_refreshTime) {
			System.arraycopy(Device.s_array0_byte, 0, s_valueOfGrid, 0, 693);
			// Opponent bit: m_ID 0 gives 2, m_ID 1 gives 1, matching the mask used in choosePoint.
			int opValue = (1 - m_ID) + 1;
			for (int p = 0; p < 11; p++) {
				CPlayer opPlayer = m_opTeam.m_players[p];
				setGridValue(PosToGrid(opPlayer.m_posX),
						PosToGrid(opPlayer.m_posY), 1, opValue, -1, false);
			}
		}

		s_nAvoidPlayer = 0;

		int opIndex;
		for (opIndex = 0; opIndex < 11; opIndex++) {
			int dist = Device.fastDistance(
					m_opTeam.m_players[opIndex].m_posX - player.m_posX,
					m_opTeam.m_players[opIndex].m_posY - player.m_posY) >> 8;
			if (dist <= 96) {
				avoidPlayerData[s_nAvoidPlayer << 1] = convertDir(CPlayer
						.dirTo(m_opTeam.m_players[opIndex].m_posX
								- player.m_posX,
								m_opTeam.m_players[opIndex].m_posY
										- player.m_posY));
				avoidPlayerData[(s_nAvoidPlayer << 1) + 1] = dist;
				s_nAvoidPlayer++;
			}
		}

		boolean inOpForbidden = isInOpForbidden(player.m_Number);

		m_dangerArea = PosToGrid(player.m_posX) < -4;
		m_inTopCorner = (PosToGrid(player.m_posY) <= -7) && (PosToGrid(player.m_posX) >= 12);
		m_inBottomCorner = (PosToGrid(player.m_posY) >= 7) && (PosToGrid(player.m_posX) >= 12);

		i = 0;
		int zoomRanN1, zoomRanN2;
		// /////////////////////////////////////////////////////////
		// standby point type 1

		/* dribble points.(threaten zoom) */
		zoomRanN1 = (16 - Device.random(4, 5));
		zoomRanN2 = ((PosToGrid(player.m_posY) >> 1) + Device.random(-1, 1));
		// Rows 0 and 1 are the two attacking zone points; choosePoint treats them specially and
		// marks them as fast dribbles.
		if (isInZoom(player.m_Number, zoomRanN1, zoomRanN2, 4, -2, 3, 3)
				&& !inOpForbidden) {
			dribblePoint[i][0] = GridToPosRandom(zoomRanN1);
			dribblePoint[i][1] = GridToPosRandom(zoomRanN2);

			// Character 8 keeps row 0 even with an opponent in the way; character 6 does the same
			// for row 1 below.
			if ((player.m_character != 8)
					&& (haveEnemyBlock(player, dribblePoint[i][0],
							dribblePoint[i][1], 96))) {
				dribblePoint[i][2] = -1;
			}
		} else
			dribblePoint[i][2] = -1;
		i++;

		zoomRanN1 = (16 - Device.random(2, 3));
		if (player.m_posY > 0)
			zoomRanN2 = (10 - Device.random(2, 3));
		else
			zoomRanN2 = -(10 - Device.random(2, 3));

		if (isInZoom(player.m_Number, zoomRanN1, zoomRanN2, 6, -2, 3, 3)
				&& !inOpForbidden) {
			dribblePoint[i][0] = GridToPosRandom(zoomRanN1);
			dribblePoint[i][1] = GridToPosRandom(zoomRanN2);

			if ((player.m_character != 6)
					&& (haveEnemyBlock(player, dribblePoint[i][0],
							dribblePoint[i][1], 96))) {
				dribblePoint[i][2] = -1;
			}
		} else
			dribblePoint[i][2] = -1;
		i++;

		int dir;
		boolean avoidOpRight = (PosToGrid(player.m_posX) > 8)
				&& (convertDir(player.m_currDir) >= 1)
				&& (convertDir(player.m_currDir) <= 3);
		int gridX, gridY;
		for (int d = 0; d < 8; d++) {
			gridX = PosToGrid(player.m_posX) + DIR_TRANSFORM[2 * d];
			gridY = PosToGrid(player.m_posY) + DIR_TRANSFORM[2 * d + 1];
			// Coordinates are stored even when the point is then flagged -1; only column 2 decides
			// whether it counts.
			dribblePoint[i][0] = GridToPos(gridX);
			dribblePoint[i][1] = GridToPos(gridY);

			/* dribble point too close to the field border */
			if ((gridX >= 15)
					|| (gridY >= 9)
					|| (gridX <= -15)
					|| (gridY <= -9)) {
				dribblePoint[i][2] = -1;
			}

			// Directions 6 and 7 step backwards in X; with avoidOpRight they are dropped 2 times
			// in 10.
			dir = (d > 5) ? 1 : 0;
			if (haveEnemyBlock(player, dribblePoint[i][0], dribblePoint[i][1],
					96)
					|| ((avoidOpRight && dir != 0 && Device.random(0, 9) < 2))) {
				dribblePoint[i][2] = -1;
			}
			i++;
		}
		s_standbyPoints[0][0] = 5;
		s_standbyPoints[0][1] = choosePoint(player,
				dribblePoint, 10, 5);
		s_standbyPoints[0][2] = s_standbyPointX;
		s_standbyPoints[0][3] = s_standbyPointY;
		// /////////////////////////////////////////////////////////
		// standby point type 2
		/* short pass point*/
		i = 0;
		// A true return from selectPassPoint leaves the target in CPlayer.s_passPointX/Y, which is
		// read right after.
		for (int d = 0; d < 8; d++) {
			if (!player.selectPassPoint(d, 0)) {
				shortPassPoint[i][2] = -1;
			} else {
				if ((PosToGrid(player.m_posX) > 0)
						&& (PosToGrid(CPlayer.s_passPointX) < 0)
						&& (convertDir(d) == 6)) {
					shortPassPoint[i][2] = -1;
				}

				/* no pass in these directions near the offside line in the middle of the field */
				else if ((PosToGrid(player.m_posX) >= m_offsideGridX - 1)
						&& (convertDir(d) >= 5 && convertDir(d) <= 7)
						&& PosToGrid(player.m_posY) < 6
						&& PosToGrid(player.m_posY) > -6) {
					shortPassPoint[i][2] = -1;
				}

				/* pass point beyond the offside line */
				else if (PosToGrid(CPlayer.s_passPointX) >= m_offsideGridX + 1) {
					shortPassPoint[i][2] = -1;
				} else {
					shortPassPoint[i][0] = CPlayer.s_passPointX;
					shortPassPoint[i][1] = CPlayer.s_passPointY;

					if (haveEnemyBlock(player, shortPassPoint[i][0],
							shortPassPoint[i][1], 64)) {
						shortPassPoint[i][2] = -1;
					}
				}
			}
			i++;
		}
		s_standbyPoints[1][0] = 3;
		s_standbyPoints[1][1] = choosePoint(player,
				shortPassPoint, 8, 3);
		s_standbyPoints[1][2] = s_standbyPointX;
		s_standbyPoints[1][3] = s_standbyPointY;
		// /////////////////////////////////////////////////////////
		// standby point type 3
		/* long pass point*/
		i = 0;
		// Only converted directions below 5 are tried, and i advances only for those, so at most
		// five rows reach the 5-row longPassPoint.
		for (int d = 0; d < 8; d++) {
			if (convertDir(d) < 5) {
				if (!player.selectPassPoint(d, 1)) {
					longPassPoint[i][2] = -1;
				} else { /* pass is valid */
					if (PosToGrid(CPlayer.s_passPointX) >= m_offsideGridX + 1) {
						longPassPoint[i][2] = -1;
					} else { /* pass point is valid */
						longPassPoint[i][0] = CPlayer.s_passPointX;
						longPassPoint[i][1] = CPlayer.s_passPointY;

						if (haveEnemyBlock(player, longPassPoint[i][0],
								longPassPoint[i][1], 40)) {
							longPassPoint[i][2] = -1;
						}
					}
				}
				i++;
			}
		}
		s_standbyPoints[2][0] = 1;
		s_standbyPoints[2][1] = choosePoint(player,
				longPassPoint, 5, 1);
		s_standbyPoints[2][2] = s_standbyPointX;
		s_standbyPoints[2][3] = s_standbyPointY;
		// /////////////////////////////////////////////////////////
		// standby point type 4 (shoot)
		s_standbyPoints[3][0] = 500;
		// Shooting is weighted 500 inside the opponent area; outside it the row scores 0.
		if (inOpForbidden) {
			s_standbyPoints[3][1] = 500;

			player.calShootRange();
			// Away from a central close-range position, or when the ball has been held 5 or more
			// counts, a wider shooting range makes a refusal likelier.
			if ((player.m_posY < -32768)
					|| (player.m_posY > 32768)
					|| (m_leftSide ? (player.m_posX < 101376)
							: (player.m_posX > -101376))
					|| (CPlayer.s_ballOwner != null && CPlayer.s_ctrWithBall >= 5)) {
				if ((CPlayer.s_shootMinY < -48128)
						|| (CPlayer.s_shootMaxY > 48128)) {
					if (Device.random(0, 19) <= 18) { /* 95% to refuse */
						s_standbyPoints[3][1] = 0;
					}
				} else {
					if ((CPlayer.s_shootMinY < -17408)
							|| (CPlayer.s_shootMaxY > 17408)) {
						if (Device.random(0, 9) <= 7) { /* 80% to refuse */
							s_standbyPoints[3][1] = 0;
						}
					} else {
						if ((CPlayer.s_shootMinY < -7680)
								|| (CPlayer.s_shootMaxY > 7680)) {
							boolean special = false;
							if (Device.random(0, 9) == 0) { /* 10% to refuse */
								s_standbyPoints[3][1] = 0;
							} else {
								gridX = PosToGrid(player.m_posX);
								gridY = PosToGrid(player.m_posY);
								if ((gridY <= 2 && gridY >= -2) && (gridX > 13)) {
									special = true;
								}
								if (!special && Device.random(0, 9) < 7
										&& player.m_character != 7) {
									s_standbyPoints[3][1] = 0;
								}
							}
						}

					}
				}
				// A refused shot is allowed again once the player is past the opposing keeper in
				// X.
				if (s_standbyPoints[3][1] == 0) {
					if ((m_leftSide && player.m_posX > player.m_opTeam.m_GK.m_posX)
							|| (!m_leftSide && player.m_posX < player.m_opTeam.m_GK.m_posX)) {
						s_standbyPoints[3][1] = 500;
					}
				}
			}
		} else
			s_standbyPoints[3][1] = 0;

		// /////////////////////////////////////////////////////////
		// standby point type 5 (idle)
		s_standbyPoints[4][0] = 4;

		// Idle scores 4 only when facing directions 5 to 7; otherwise it stays 0 from the reset.
		if ((convertDir(player.m_currDir) == 6
				|| convertDir(player.m_currDir) == 5 || convertDir(player.m_currDir) == 7)) {
			s_standbyPoints[4][1] = 4;
		}

		int sum = 0;
		for (i = 0; i < 5; i++)
			sum += s_standbyPoints[i][1];

		if (sum == 0) {
			return 4;
		}
		// In AI mode 6 the player always idles.
		if (Device.s_aiMode == 6) {
			return 4;
		}
		// Weighted draw over the five scores: with scores 40, 12, 0, 500, 0 a draw of 53 lands on
		// shoot (row 3).
		int random = Device.random(1, sum);
		sum = 0;
		for (int k = 0; k < 5; k++) {
			sum += s_standbyPoints[k][1];

			if (sum >= random) {
				// A long pass to a target closer than 32768 with no short-pass block is reissued
				// as a short pass to the same point.
				if (k == 2) {
					if ((Device.fastDistance(player.m_posX
							- s_standbyPoints[2][2], player.m_posY
							- s_standbyPoints[2][3]) < 32768)
							&& !haveEnemyBlock(player, s_standbyPoints[2][2],
									s_standbyPoints[2][3], 64)) {
						s_standbyPoints[1][2] = s_standbyPoints[2][2];
						s_standbyPoints[1][3] = s_standbyPoints[2][3];

						k = 1;
					}
				}
				return k;
			}
		}
		return -1;
	}

	/**
	 * Mode is chosen by range: 96 dribble, 64 short pass, anything else long pass. An opponent
	 * blocks when within one direction step at half range or straight ahead at full range.
	 */
	private boolean haveEnemyBlock(CPlayer player, int xDest, int yDest,
			int range) {
		int dirToDest = convertDir(CPlayer.dirTo(xDest - player.m_posX,
				yDest - player.m_posY));
		int dirToOpponent;
		int dirDiff;
		for (int i = 0; i < s_nAvoidPlayer; i++) {
			dirToOpponent = avoidPlayerData[i << 1];
			dirDiff = CPlayer.dirDifference(dirToDest, dirToOpponent);

			if (range == 96) { /* dribble */
				// Rolled once per nearby opponent, so a 1-in-4 chance to ignore blocks in the
				// preferred direction (corner-dependent); with no opponents nearby nothing is
				// rolled.
				if ((Device.random(0, 3) == 0)) {
					if (m_inTopCorner) {
						if (CPlayer.dirIn3(5, convertDir(dirToDest))) {
							return false;
						}
					} else if (m_inBottomCorner) {
						if (CPlayer.dirIn3(7, convertDir(dirToDest))) {
							return false;
						}
					} else if (CPlayer.dirIn3(2, convertDir(dirToDest))) {
						return false;
					}
				}

				// Far from the offside line the blocking cone widens to two direction steps.
				if (PosToGrid(player.m_posX) >= (m_offsideGridX - 1)) {
					if (((dirDiff >= -1 && dirDiff <= 1) && (avoidPlayerData[(i << 1) + 1] <= (range >> 1)))
							|| ((dirDiff == 0) && (avoidPlayerData[(i << 1) + 1] <= range))) {
						return true;
					}
				} else {
					if (((dirDiff >= -2 && dirDiff <= 2) && (avoidPlayerData[(i << 1) + 1] <= (range >> 1)))
							|| ((dirDiff >= -1 && dirDiff <= 1) && (avoidPlayerData[(i << 1) + 1] <= range))) {
						return true;
					}
				}
			}else if (range == 64) { /* short pass */
				// Each nearby opponent gives an even chance to accept the pass outright.
				if (Device.random(0, 1) == 0) {
					return false;
				}

				if (((dirDiff >= -1 && dirDiff <= 1) && (avoidPlayerData[(i << 1) + 1] <= (range >> 1)))
						|| ((dirDiff == 0) && (avoidPlayerData[(i << 1) + 1] <= range))) {
					return true;
				}
			} else { /* long pass */
				if ((dirDiff >= -1 && dirDiff <= 1) && (avoidPlayerData[(i << 1) + 1] <= range))
					return true;
			}
		}
		return false;
	}

	/**
	 * Weighted random pick among count points; writes the winner to s_standbyPointX/Y and returns
	 * its score, or 0 with both set to 0 when every score is 0.
	 */
	private int choosePoint(CPlayer player, int[][] point, int count, int type) {
		int preferValue = type;
		int gridX = PosToGrid(player.m_posX);
		int gridY = PosToGrid(player.m_posY);

		if (type == 5 && PosToGrid(player.m_posX) < (m_offsideGridX - 1)) {
			if (player.m_character == 6 || player.m_character == 8) {
				preferValue = 9;
			} else {
				if (isInPlayfield(gridX, gridY)) {
					if ((s_valueOfGrid[((gridX) + 16) * 21 + (gridY + 10)]
							& (1 - m_ID) + 1) != 0) {
						// m_dribbleScore is only ever lowered in this class, and preferValue never
						// falls below 1.
						m_dribbleScore--;
					}

					if (gridX < (-4 * 2)) {
						m_dribbleScore--;
					}
					preferValue = Math.max(m_dribbleScore, 1);
				}
			}
		}

		boolean fastDribble;
		if (Device.random(0, 5) < 3) {
			fastDribble = true;
		} else {
			fastDribble = false;
		}
		if (player.m_character ==6)
			fastDribble = false;
		else if (player.m_character == 8)
			fastDribble = true;
		
		for (int p = 0; p < count; p++) {
			if (point[p][2] == -1) {
				score[p] = 0;
			} else {
				score[p] = preferValue;
				int dir = convertDir(CPlayer.dirTo(point[p][0]
						- player.m_posX, point[p][1] - player.m_posY));

				// Direction weighting: dir 2 ×16, dirs 1 and 3 ×4, dirs 0 and 4 ×2, others ×1; a
				// short pass with preferValue 3 toward dir 2 scores 48.
				if (dir == 2)
					score[p] <<= 4;
				else if (dir == 1 || dir == 3)
					score[p] <<= 2;
				else if (dir == 0 || dir == 4)
					score[p] <<= 1;
				else
					score[p] = score[p];

				if (type == 5) {

					if (gridY > 5) {
						if (dir == 3 || dir == 4)
							score[p] <<= 1;
						else if (dir == 0 || dir == 1)
							score[p] >>= 1;
					} else if (gridY < -5) {
						if (dir == 0 || dir == 1)
							score[p] <<= 1;
						else if (dir == 3 || dir == 4)
							score[p] >>= 1;
					} else {
						if (gridY > 0) {
							if (dir == 1) {
								score[p] = (fastDribble ? score[p] << 1
										: score[p] >> 1);
							}
							else if (dir == 3) {
								score[p] = (fastDribble ? score[p] >> 1
										: score[p] << 1);
							}
						}
						else {
							if (dir == 3) {
								score[p] = (fastDribble ? score[p] << 1
										: score[p] >> 1);
							}
							else if (dir == 1) {
								score[p] = (fastDribble ? score[p] >> 1
										: score[p] << 1);
							}
						}
					}
				}

				// The two zone points replace the computed score: preferValue 5 gives 1280, or
				// ×1024 and ×2 for characters 6 and 8.
				if (type == 5 && (p == 0 || p == 1)) {
					if (player.m_character == 6) {
						score[p] = preferValue << ((p == 0) ? 10 : 1);
					} 
					else if (player.m_character == 8) {
						score[p] = preferValue << ((p == 0) ? 1 : 10);
					}
					else {
						score[p] = preferValue << 8;
					}

				} else {
					// Outside the corners, a pass to an off-field or opponent-held cell scores 0.
					if (type != 5 && !m_inTopCorner && !m_inBottomCorner) {
						gridX = PosToGrid(point[p][0]);
						gridY = PosToGrid(point[p][1]);
						if (!isInPlayfield(gridX, gridY)) {
							score[p] = 0;
						} else {
							if ((s_valueOfGrid[((gridX) + 16) * 21 + (gridY + 10)]
									& (1 - m_ID) + 1) != 0) {
								score[p] = 0;
							}
						}
					}

					if (type == 1) {
						if (m_dangerArea && dir == 2)
							score[p] <<= 8;
						else if ((m_inBottomCorner && (dir == 0 || dir == 7))
								|| (m_inTopCorner && (dir == 4 || dir == 5))) { // corner
							score[p] <<= 8;
						} else {
							score[p] >>= 1;
						}

					}

					if (type == 3) { // short pass
						if ((m_inBottomCorner && (dir == 0 || dir == 7))
								|| (m_inTopCorner && (dir == 4 || dir == 5))) { // corner
							score[p] <<= 4;
						}
					}
				}
			}
		}

		int sum = 0;
		for (int i = 0; i < count; i++)
			sum += score[i];

		if (sum == 0) {
			s_standbyPointX = 0;
			s_standbyPointY = 0;
			return 0;
		}

		int random = Device.random(1, sum);
		sum = 0;
		for (int i = 0; i < count; i++) {
			sum += score[i];
			if (sum >= random) {
				// Picking a zone point (rows 0 or 1) requests a fast dribble.
				if (type == 5) {
					if (i < 2)
						m_needFastDribble = true;
					else
						m_needFastDribble = false;
				}

				s_standbyPointX = point[i][0];
				s_standbyPointY = point[i][1];

				return score[i];
			}
		}
		return -1;
	}

}
