public class CTeam {

	public static CTeam[] s_teams;
	public CPlayer [] m_players = new CPlayer[11];
	public CTeam m_opTeam;
	public int m_type;
	public int m_state = -1;
	public int m_ID;
	public boolean m_leftSide;
	public int m_rcvGoAndKickX = 0;
	public int m_rcvGoAndKickY = 0;
	public boolean m_rcvUseNewPointingSystem = false;

	/**
	 * attack related state
	 */
	private int s_hotspotGridX;
	private int s_hotspotGridY;
	private byte[] s_valueOfGrid = new byte[11*7*9];
	private int m_attackSide = 0;		
	private static int s_towardGridX;
	private static int s_towardGridY;
	public static int s_markX;
	public static int s_markY;
		
	// 是否有新队列
	private boolean[] m_haveNewOrder = new boolean[11];
	private boolean m_needRefresh;
	private boolean m_havePressPlayer;

	public static int tacklePointX;
	public static int tacklePointY;
	public static int s_throughReceiverID = -1; // 直塞球接球对象
	private int[] m_respondNewOrderTime = new int[11];
	
	private int m_offsideGridX;
	
	protected int [] m_commandList=new int[11*16];
	
	public int m_attackGridLine;
	public int m_defendGridLine;	
	
	public static int s_matchState = -1;
	public static int s_period;	

	/**
	 * Priority: this team's fast owner, then its one-two player unless it last touched the ball,
	 * then the through-ball receiver when m_type is 0, then the player nearest the hotspot.
	 */
	private int getGoForBallPlayerID() {
		int playerID;
		if (CPlayer.s_ballFastOwner != null
				&& CPlayer.s_ballFastOwner.m_myTeam.m_ID == m_ID)
			playerID = CPlayer.s_ballFastOwner.m_Number;
		 else if (CPlayer.s_oneTwoPlayer[m_ID] != null
				&& CPlayer.s_oneTwoPlayer[m_ID] != CPlayer.s_ballLastOwner)
			playerID = CPlayer.s_oneTwoPlayer[m_ID].m_Number;
		 else if (m_type == 0 && s_throughReceiverID != -1)
			playerID = m_players[s_throughReceiverID].m_Number;
		else {
			playerID = findNearstPlayer(s_hotspotGridX, s_hotspotGridY,
					(m_state == -1 || !isPointInMyFBZ(Actor.s_football.m_destX, Actor.s_football.m_destY)));
		}
		
		return playerID;
	}

	private void setPlayerDest(int playerID, int destGridX, int destGridY) {
		if (s_matchState == 5
				&& m_state == -1) {
			// 后卫边路拉宽
			if (m_players[playerID].m_role == 3) {
				// Pulls X a quarter of the way toward -16: 0 becomes 12-16 = -4, and 8 becomes
				// 18-16 = 2.
				destGridX = (((destGridX + 16) * 3) >> 2) - 16;
			}			
			// 全线前提摧毁对方进攻
			destGridY = (destGridY * 3) >> 2;
		}

		// Only the coach destination is held at the offside line; the grid below is still marked
		// at the unclamped destGridX.
		if (destGridX > m_offsideGridX && Device.random(0, 9) <= 6)
			m_players[playerID].m_coachSetDestGridX = m_offsideGridX;
		else
			m_players[playerID].m_coachSetDestGridX = destGridX;

		m_players[playerID].m_coachSetDestGridY = destGridY;

		int tagMode = 2;
			
		if(s_period == 0
				&& s_matchState != 0)
			tagMode=0; 
		else if(m_state == -1)
			tagMode=1;

		setGridValue(destGridX, destGridY, tagMode, m_ID + 1, -1, false);

	}
	
	private void refreshCoachOrder_step1() {
		int tmp_Y;
		int tmp_X;

		calGridCoordinates();

		m_needRefresh = false;

		if (CPlayer.s_ballOwner != null) {
			s_hotspotGridX = PosToGrid(CPlayer.s_ballOwner.m_posX);
			s_hotspotGridY = PosToGrid(CPlayer.s_ballOwner.m_posY);
			if (Actor.s_ball_heldbygk) {
				setDefaultPosition((m_state == -1) ? m_defendGridLine
						+ 6
						: m_attackGridLine - 4);
			}
		} else {
			//for those who can not get the ball

			s_hotspotGridX = PosToGrid(Actor.s_football.m_destX);
			s_hotspotGridY = PosToGrid(Actor.s_football.m_destY);
			if (CPlayer.s_ballFastOwner != null) {
				// m_state is -1 or 1 here, so the hotspot moves 4 grid columns one way or the
				// other.
				s_hotspotGridX += m_state * 4;// 处于抢球状态
			}

		}
		// reset all grid values
		System.arraycopy(Device.s_array0_byte, 0, this.s_valueOfGrid, 0, this.s_valueOfGrid.length);
		
		gkRefreshCoachOrder();

		// Index 0 is left out here and in setNewOrder.
		for (int i = 1; i < 11; i++) {
			m_players[i].m_coachSetTacState = 0;
		}

		if (CPlayer.s_ballOwner == null) {
			
			int goFor3 = getGoForBallPlayerID();
			CPlayer gForBall = m_players[goFor3];

			if (CPlayer.s_ballFastOwner == null && gForBall != CPlayer.s_ballLastOwner) {
				gForBall.setBallReceiver();
			}
			if (gForBall.m_Number == 0) {
				gForBall.m_coachSetTacState = 101;
				if (m_state == -1) {
					// If this second call returns player 0 again, gForBall is the same player and
					// its 101 is overwritten with 1.
					goFor3 = getGoForBallPlayerID();
					gForBall = m_players[goFor3];
					gForBall.m_coachSetTacState = 1;
				}
			} else {
				gForBall.m_coachSetTacState = 1;
			}			

			if (m_state == 1) {
				tmp_X = Actor.s_football.m_destX;
				tmp_Y = Actor.s_football.m_destY;

				if ((Actor.s_ball_state == 1 || Actor.s_ball_state == 10)
						&& !m_rcvUseNewPointingSystem) {
					rcvSelectpoint(0);

					tmp_X = m_rcvGoAndKickX;
					tmp_Y = m_rcvGoAndKickY;
				}

				gForBall.m_destX = tmp_X;
				gForBall.m_destY = tmp_Y;
			} else {
				if (CPlayer.s_ballFastOwner == null) {
					tmp_X = Actor.s_football.m_destX;
					tmp_Y = Actor.s_football.m_destY;

					// intercept the opponent's ball at the first future point this player can reach in time
					if ((Actor.s_ball_state == 0)
							&& (CPlayer.s_ballLastOwner != null && CPlayer.s_ballLastOwner.m_myTeam.m_ID != m_ID)) 
					{
						// Takes the first future frame the player can reach with 4 frames to
						// spare. The future position arrays need at least 94 entries. If the scan
						// stops early or finds nothing, the target stays at the ball's
						// destination.
						for (int i = Actor.s_ctrFutureBallFrame; i < 94; i++) {
							if (Actor
									.ballOverPointOn(
											Actor.s_football.m_destX,
											Actor.s_football.m_destY,
											i - Actor.s_ctrFutureBallFrame)) {
								break;
							}

							if (CPlayer
									.getRunFrames(
											gForBall.m_speed,
											gForBall.m_posX,
											gForBall.m_posY,
											Actor.s_futureBallPosX[i],
											Actor.s_futureBallPosY[i]) + 4 < i) {
								tmp_X = Actor.s_futureBallPosX[i];
								tmp_Y = Actor.s_futureBallPosY[i];
								break;
							}
						}
					} 

					if (m_type == 1
							&& Device.s_matchDifficult == 0) {
						// On difficulty 0 this team's chaser aims at a grid cell up to one off in
						// each axis.
						gForBall.m_destX = GridToPosRandom(PosToGrid(tmp_X)
								+ Device.random(-1, 1));
						gForBall.m_destY = GridToPosRandom(PosToGrid(tmp_Y)
								+ Device.random(-1, 1));
							
					} else if (m_type == 1
							&& Device.s_matchDifficult == 2) {
						gForBall.m_destX = tmp_X;
						gForBall.m_destY = tmp_Y;
					} else {
						gForBall.m_destX = GridToPosRandom(PosToGrid(tmp_X));
						gForBall.m_destY = GridToPosRandom(PosToGrid(tmp_Y));
					}
				} else {	
					CPlayer.parseVector(
							Device.fastDistance(gForBall.m_posX
									- CPlayer.s_ballFastOwner.m_posX,
									gForBall.m_posY
											- CPlayer.s_ballFastOwner.m_posY),
									CPlayer.s_ballFastOwner.m_vX,
									CPlayer.s_ballFastOwner.m_vY);

					gForBall.m_destX = CPlayer.s_ballFastOwner.m_posX
							+ CPlayer.s_vectorX;
					gForBall.m_destY = CPlayer.s_ballFastOwner.m_posY
							+ CPlayer.s_vectorY;
					
				}
			}

		} else { 
			//CPlayer.s_ballOwner != null

			if (m_state == 1) {
				if (CPlayer.s_ballOwner.m_Number != 0) {
					CPlayer.s_ballOwner.m_coachSetTacState = 5;

					if (CPlayer.s_ballOwner.m_tacState != 1
							&& CPlayer.s_ballOwner.m_tacState != 5) {
						deleteAllCommand(CPlayer.s_ballOwner.m_Number);
					}
				}
			}
		}

		if (CPlayer.s_ballOwner != null && !Actor.s_ball_heldbygk) {
			if (m_state == 1) {
				if (PosToGrid(CPlayer.s_ballOwner.m_posY) >= 0) {
					m_attackSide = 1;
				} else {
					m_attackSide = 0;
				}


				if (getTowardGrid(2)) {
					int nearestRec2 = findNearstPlayer(s_towardGridX, s_towardGridY,
							true);

					if (isInZoom_Optimized(m_players[nearestRec2].m_gridX
							- s_towardGridX + 6, m_players[nearestRec2].m_gridY
							- s_towardGridY + 4, 8, 8)) {
						m_players[nearestRec2].m_coachSetTacState = 3;

						selectGoodSpace(nearestRec2, s_towardGridX, s_towardGridY,
								false);
					}
				}

				int min_tx;
				int min_ty;
				// && binds tighter than ||, so the test is a central Y band or X at most 11.
				if (s_hotspotGridY < 7
						&& s_hotspotGridY > -7
						|| s_hotspotGridX <= 11) {
					min_ty = 1;
					min_tx = 3;
				}
				else{
					min_ty = 0;
					min_tx = 3;
				}

				if (CPlayer.s_ballOwner.m_character == 4) {
					min_tx++;
				}

				if (min_ty != 0) {
					getTowardGrid(0);

					int nearestRec = findNearstPlayer(s_towardGridX, s_towardGridY,
							true);

					if (isInZoom_Optimized(m_players[nearestRec].m_gridX
							- s_towardGridX + 16,
							m_players[nearestRec].m_gridY - s_towardGridY
									+ 3,
									17, 6)) {
						m_players[nearestRec].m_coachSetTacState = 2;
						selectGoodSpace(nearestRec, s_towardGridX, s_towardGridY,
								false);
					}

				}

				for (int i = 0; i < min_tx; i++) {
					getTowardGrid(1);

					int nearestRec = findNearstPlayer(s_towardGridX, s_towardGridY,
							true);

					if (isInZoom_Optimized(m_players[nearestRec].m_gridX
							- s_towardGridX + 8,
							m_players[nearestRec].m_gridY - s_towardGridY
									+ 2,
									9, 4)) {
						m_players[nearestRec].m_coachSetTacState = 4;

						selectGoodSpace(nearestRec, s_towardGridX, s_towardGridY,
								false);
					}
				}
			} else {

				int defenceType;
				int lasttime;
				if (s_hotspotGridX < -8) {
					defenceType = 1;
					lasttime = 1;
				} else if (s_hotspotGridX < 4) {
					defenceType = 2;
					lasttime = 1;
				} else {
					defenceType = 3;
					lasttime = 0;
				}

				m_havePressPlayer = false;

				if (m_type != 0 && lasttime != 0) {

					if (isInPlayfield(s_hotspotGridX, s_hotspotGridY)) {
						int nearestRecN = findNearstPlayer(s_hotspotGridX, s_hotspotGridY, true);

						if (isInZoom_Optimized(m_players[nearestRecN].m_gridX
								- s_hotspotGridX + 6,
										m_players[nearestRecN].m_gridY - s_hotspotGridY
												+ 6,
												8,
												12)) {
							m_players[nearestRecN].m_coachSetTacState = 7;

							selectGoodSpace(nearestRecN, s_hotspotGridX, s_hotspotGridY,
									false);
							m_havePressPlayer = true;
						}
					}
				}

				getMarkPos(CPlayer.s_ballOwner.m_Number, 4);

				tmp_X = PosToGrid(s_markX);
				tmp_Y = PosToGrid(s_markY);
				if (isInPlayfield(tmp_X, tmp_Y)) {
					int nearestRec2 = findNearstPlayer(tmp_X, tmp_Y, true);
					if (isInZoom_Optimized(m_players[nearestRec2].m_gridX - tmp_X
							+ 6,
							m_players[nearestRec2].m_gridY - tmp_Y
									+ 4,
									8, 8)) {
						m_players[nearestRec2].m_coachSetTacState = 8;
						m_players[nearestRec2].m_coachSetMarkID = CPlayer.s_ballOwner.m_Number;

						selectGoodSpace(nearestRec2, tmp_X, tmp_Y, false);
					}
				}

				if (m_type != 0 && !m_havePressPlayer
						&& CPlayer.s_ctrWithBall >= 30) {
					int nearestRec2 = findNearstPlayer(s_hotspotGridX, s_hotspotGridY,
							true);

					m_players[nearestRec2].m_coachSetTacState = 7;

					selectGoodSpace(nearestRec2, s_hotspotGridX, s_hotspotGridY,
							false);
					m_havePressPlayer = true;
				}

				if (defenceType != 3) {
					//开始威胁判断

					for (int i = 1; i < 11; i++) {
						CPlayer op = m_opTeam.m_players[i];

						if (CPlayer.s_ballOwner.m_Number == i)
							continue;

						int tacticState = op.m_tacState;

						// X is taken with the opponent's PosToGrid so it lines up with the
						// opponent's m_offsideGridX; Y uses this team's conversion.
						tmp_X = m_opTeam.PosToGrid(op.m_posX);
						tmp_Y = PosToGrid(op.m_posY);

						// && binds tighter than ||: the offside band with |Y| < 5 is one
						// alternative, alongside the two tactical-state tests.
						if (tmp_X >= m_opTeam.m_offsideGridX - 2// 近身威胁
								&& tmp_X <= m_opTeam.m_offsideGridX + 1
								&& Math.abs(tmp_Y) < 5
								|| tacticState == 2 && defenceType == 1
								|| tacticState == 4) {
							// 撤退防线，开始盯防,允许重叠

							getMarkPos(i, 2);

							tmp_X = PosToGrid(s_markX);
							tmp_Y = PosToGrid(s_markY);

							if (isInPlayfield(tmp_X, tmp_Y)) {
								int nearestRec2 = findNearstPlayer(tmp_X, tmp_Y, true);

								if (isInZoom_Optimized(
										m_players[nearestRec2].m_gridX - tmp_X
												+ 6,
												m_players[nearestRec2].m_gridY - tmp_Y
														+ 6,
														8,
														12)) {
									m_players[nearestRec2].m_coachSetTacState = 8;
									m_players[nearestRec2].m_coachSetMarkID = i;
									selectGoodSpace(nearestRec2, tmp_X, tmp_Y, false);
								}
							}
						}
					}
				}
			}
		}

		// mark the opponent waiting in a one-two
		if (CPlayer.s_oneTwoPlayer[1 - m_ID] != null
				&& CPlayer.s_oneTwoPlayer[1 - m_ID].m_tacState == 4) {
			int dongshanID = CPlayer.s_oneTwoPlayer[1 - m_ID].m_Number;

			getMarkPos(dongshanID, 1);

			tmp_X = PosToGrid(s_markX);
			tmp_Y = PosToGrid(s_markY);

			if (isInPlayfield(tmp_X, tmp_Y)) {
				int nearestRec2 = findNearstPlayer(tmp_X, tmp_Y, true);
				if (isInZoom_Optimized(m_players[nearestRec2].m_gridX - tmp_X
						+ 6,
						m_players[nearestRec2].m_gridY - tmp_Y
								+ 6,
								8,
								12)) {
					m_players[nearestRec2].m_coachSetTacState = 8;
					m_players[nearestRec2].m_coachSetMarkID = dongshanID;
					selectGoodSpace(nearestRec2, tmp_X, tmp_Y, false);
				}
			}
		}
		
		// 特殊情况下处理
		if (Device.s_whichHalf == 99) {
			for (int i = 0; i < 11; i++) {
				m_players[i].m_coachSetTacState = -1;
			}
		}

		setNewOrder(false);

	}
	

	private void refreshCoachOrder_step2() {

		calGridCoordinates();

		setNewOrder(true);

	}


	private void setNewOrder(boolean checkCoachTac) {

		for (int i = 1; i < 11; i++) {
			CPlayer curPlayer = m_players[i];

			// Step 1 passes false and handles players that have a coach state or a current
			// tactical state; step 2 passes true and handles only players idle on both, so each
			// player is handled by one pass as long as its states don't change in between.
			if (checkCoachTac == (curPlayer.m_coachSetTacState == 0 && curPlayer.m_tacState == 0)) {
				// no need to find support point if the player has tactical
				// command:
				if (checkCoachTac || curPlayer.m_coachSetTacState == 0) {
					getSupportGrid(i);
				}

				if (curPlayer.m_tacState != curPlayer.m_coachSetTacState) {
					m_haveNewOrder[i] = true;

				} else {
					switch (curPlayer.m_coachSetTacState) {
					case 5:
					case 1:
					case 7:
					m_haveNewOrder[i] = false;
					break;

					case 8:
					//Check if assigned marking is different.
					m_haveNewOrder[i] = (curPlayer.m_markID != curPlayer.m_coachSetMarkID);
					break;

					default:
					m_haveNewOrder[i] = ((curPlayer.m_destGridX != curPlayer.m_coachSetDestGridX) || (curPlayer.m_destGridY != curPlayer.m_coachSetDestGridY));
					}
				}

				if (m_haveNewOrder[i]) {
					// Delay grows with ball distance and is clamped to 1..15. Example: disToBall
					// 40960 gives 5; attacking 5>>2 = 1; defending 5+6 = 11, halved to 5 near the
					// ball or on difficulty 2. Attacking delays of 1..3 shift down to 0.
					int tx = curPlayer.m_disToBall >> 13;

					if (tx == 0) {
						tx = 1;
					} else if (tx >= 15) {
						tx = 15;
					}

					if (m_state == 1) {
						tx >>= 2;
					} else {
						tx += 6;

						if (PosToGrid(Actor.s_football.m_posX) <= 8
								|| Device.s_matchDifficult == 2) {
							tx >>= 1;
						}
					}

					// reaction delay by difficulty
					if (m_type == 1) {
						if (Device.s_matchDifficult == 1) {
							// Cuts roughly a quarter: 12 becomes 12-3 = 9.
							tx -= tx >> 2;
						} else if (Device.s_matchDifficult == 2) {
							tx >>= 1;
						}
					}
					m_respondNewOrderTime[i] = tx;//球员行动延时，与球距等相关
				}

			}
		}
	}
	
	private boolean tryToDefend(int playerID) {
		CPlayer p = m_players[playerID];

		// 不远的范围内有人抢
		if (p.m_disToBall <= 5120

		&& CPlayer.s_ballOwner != null
				&& CPlayer.s_ballOwner.m_myTeam.m_ID != p.m_myTeam.m_ID

				&& !Actor.s_ball_heldbygk && s_matchState == 0
				&& m_commandList[(playerID << 4)] != 12 // 无盖帽动作
				) {
			deleteAllCommand(playerID);

			if (p.m_disToBall <= p.m_controlRange) {
					
				if (Device.s_matchDifficult == 0 
						&& ((CPlayer.s_ballOwner.m_vX != 0 || CPlayer.s_ballOwner.m_vY != 0) // 
								&& ((this.m_leftSide) ? (Actor.s_football.m_posX > 0) : (Actor.s_football.m_posX < 0)) // 主动进攻
								&& CPlayer.s_ballOwner.m_Number  != 0// 非守门员持球
								&& !CPlayer.dirIn3(CPlayer.s_ballOwner.m_currDir, CPlayer.dirTo(p.m_posX - CPlayer.s_ballOwner.m_posX, p.m_posY - CPlayer.s_ballOwner.m_posY)) // 不在背后 
								|| CPlayer.s_ctrWithBall < 20)) {
						addCommand(playerID, 12, -1,
								-1, 6);
				}

					// 背后断球
					if (CPlayer.dirIn3(CPlayer.s_ballOwner.m_currDir, p.m_currDir)  ) {
						if (Device.random(1, 100) <= 10) {
							// 10%冲撞
							addCommand(playerID, 8,
									-1, -1, -1);
						} else {
							// 90%抢球
							addCommand(playerID, 7,
									-1, -1, -1);
						}
					} else {
						if (Device.random(1, 100) <= 30) {
							// 30%冲撞
							addCommand(playerID, 8,
									-1, -1, -1);
						} else {
							// 70%抢球
							addCommand(playerID, 7,
									-1, -1, -1);
						}
					}

			} else if (Device.s_matchDifficult != 0
				|| CPlayer.s_ballOwner.m_vX == 0 && CPlayer.s_ballOwner.m_vY == 0
				&& CPlayer.s_ctrWithBall > 20
				|| CPlayer.s_ballOwner.m_Number == 0) {
					
					if (Device.s_matchDifficult == 0
						&& CPlayer.s_ballOwner.m_Number != 0) {
						addCommand(playerID, 12, -1,
								-1, 4);
					}
					// run to possessor and tackle
					gotoTackle(playerID);
				}


			return true;

		}

		return false;

	}
	
	private void gotoTackle(int playerID) {
		
		computeTacklePoint(playerID,CPlayer.s_ballOwner.m_Number);
		CPlayer p= m_players[playerID];
		// When the direction from the owner to the player equals the one from the player to the
		// tackle point, no command is added; tryToDefend has already cleared this player's
		// commands.
		if(CPlayer.dirTo(p.m_posX - CPlayer.s_ballOwner.m_posX, p.m_posY - CPlayer.s_ballOwner.m_posY) == CPlayer.dirTo(tacklePointX - p.m_posX , tacklePointY - p.m_posY)) 
		{
			return ;
		}
		addCommand(playerID,1,tacklePointX,tacklePointY, -1);
		if (Device.s_matchDifficult != 2) {
			if (CPlayer.dirIn3(CPlayer.s_ballOwner.m_currDir,p.m_currDir)) {

				if (Device.random(1,100) <= 10) {
					//10%冲撞
					addCommand(playerID,8,-1,-1,-1);
				} else {
					//90%抢球
					addCommand(playerID,7,-1,-1,-1);
				}	
			} else {
				if (Device.random(1,100) <= 30) {
					//30%冲撞
					addCommand(playerID,8,-1,-1,-1);
				} else {
					//70%抢球
					addCommand(playerID,7,-1,-1,-1);
				}	
			}
		} 
	}
	
	public void computeTacklePoint(int tackID,int ballID){
		
		CPlayer p1=m_players[tackID];
		// ballID indexes the opposing team's players, not this team's.
		CPlayer b1=s_teams[1-m_ID].m_players[ballID];
		// Adding 4 and masking with 7 reverses an 8-way direction, e.g. 6 becomes 2, so dif
		// measures the owner's facing against the line from the ball to the tackler.
		int dif = CPlayer.dirDifference((p1.m_dirToBall + 4) & 0x7, b1.m_currDir);
		int frames =0;
		if(dif >=-1 && dif <=1 ){
			frames = 5;
		}else if(-2 == dif  && dif == 2){
			frames = 7;
		}else{
			frames = 9;
		}
		
		// The tackle point leads the owner by its velocity over the chosen frames, then another
		// 768 along the direction it faces.
		tacklePointX = b1.m_posX + b1.m_vX * frames  ;
		tacklePointY = b1.m_posY + b1.m_vY * frames  ;
		
		CPlayer.parseVector(768, b1.m_currDir);
		tacklePointX += CPlayer.s_vectorX;
		tacklePointY += CPlayer.s_vectorY;
	}
	
	
}
