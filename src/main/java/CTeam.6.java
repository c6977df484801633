public class CTeam {
	/**
	 * Starts from the ball so the line is never behind it. The scan skips index 0 and takes the
	 * opponent outfielder furthest toward this team's attacking end.
	 */
	private int findOffsideGrid() {
	    int offX = Actor.s_football.m_posX;
	    for (int i = 1; i < 11; i++) {
	        int x = this.m_opTeam.m_players[i].m_posX;
	        if (this.m_leftSide ? (x > offX) : (x < offX)) {
	            offX = x;
	        }
	    }
	    return PosToGrid(offX);
	}

	public static CTeam[] s_teams;

	public CTeam m_opTeam;

	public boolean m_leftSide;

	public CPlayer[] m_players = new CPlayer[11];

	public CPlayer m_GK;

	public int m_ID;

	public int m_type;

	public boolean m_rcvUseNewPointingSystem;

	/**
	 * Eight (dx, dy) pairs, one per direction index 0..7, read as DIR_TRANSFORM[2 * dir] and [2 *
	 * dir + 1].
	 */
	private static final int[] DIR_TRANSFORM = {0, -1, 1, -1, 1, 0, 1, 1, 0, 1, -1, 1, -1, 0, -1, -1};

	private boolean[] m_haveNewOrder = new boolean[11];

	private boolean m_needRefresh;

	private int m_ctrNeedRefresh;

	private int m_offsideGridX;

	private boolean m_refreshing;

	public static int s_potentialPassPointX;

	public static int s_potentialPassPointY;

	static CPlayer s_potentialPlayer;

	public static int s_assistPosState;

	public int m_state = -1;

	public void updateTeamAI() {
		if ((Device.s_aiMode == 6) && (s_newtutorialStep >= 51))
			return;
		if (m_rcvUseNewPointingSystem && Actor.s_ballDestReached)
			m_rcvUseNewPointingSystem = false;

		updateMorale();

		m_offsideGridX = findOffsideGrid();

		if (s_refreshTime && !m_needRefresh) {
			m_needRefresh = true;
			m_ctrNeedRefresh = 0;
		}

		if (m_needRefresh) {
			switch (s_matchState) {
			case 0:
				if (m_state == 1) {
					refreshCoachOrder_step1();
					// Coach refresh is split across two ticks. Step 1 runs and sets m_refreshing,
					// and step 2 runs on the next pass, even if the refresh flag has cleared by
					// then.
					if (m_refreshing) {
						refreshCoachOrder_step2();
						m_refreshing = false;
					} else {
						m_refreshing = true;
					}
				} else if (m_state == -1 && m_ctrNeedRefresh == 3) {
					refreshCoachOrder_step1();
					if (m_refreshing) {
						refreshCoachOrder_step2();
						m_refreshing = false;
					} else {
						m_refreshing = true;
					}
				}
				m_ctrNeedRefresh += 1;
				break;
			case 9:
			case 1:
			case 101:
			case 102:
				if(s_period == 0)
					refreshEmotionOrder();
				break;
			case 3:
			case 7:
			case 8:
			case 4:
			case 5:
			case 6:
				if(s_period != 0){
					refreshCoachPlacementOrder();
					break;
				}
				refreshEmotionOrder();
				break;
			}
		}
		else if (m_refreshing) {
			this.refreshCoachOrder_step2();
			m_refreshing = false;
		}

		if ((m_type == 0) && (s_matchState == 0)) {
			setFocusPlayer();
			setPotentialPlayer();
		}

		takeCoachOrder();

		for (int i = 10; i >= 0; i--) {
			CPlayer p = this.m_players[i];
			if (p.m_tacState == -1)
				continue;

			if (this.m_commandIndex[i] == 0) {
				p.stand(false);

				if ((s_matchState == 0) || (102 == s_matchState)) {
					p.turn(-1);
				}
				continue;
			}

			// A -1 in the front slot means the queued command has not started yet. Shift it
			// forward and start it now, without waiting for a finished command.
			if ((p.haveCommandFinished()) || (this.m_commandList[(i << 4)] == -1)) {
				deleteCommand(i);
				if (this.m_commandIndex[i] == 0) {
					continue;
				}

				if (p.m_idea == 0) {
					p.tracePlayerEnd();
				}

				doCommand(i);
			}
		}
	}

	private boolean m_needFastDribble;

	public void setFocusPlayer() {
		if ((s_isGKSavingPenalty) || (99 == Device.s_whichHalf))
			return;
		int beFocus = 0;
		int beFocusX = 0;
		int beFocusY = 0;
		if ((CPlayer.s_ballOwner != null) && (CPlayer.s_focusPlayer != null)) {
			if (this.m_state == -1) {
				int fromX = CPlayer.s_ballOwner.m_posX;
				int fromY = CPlayer.s_ballOwner.m_posY;
				// Shifts the reference point 8192 (32 << 8) units along the x step of the
				// converted direction 6.
				fromX += 8192 * DIR_TRANSFORM[(2 * convertDir(6))];
				CPlayer focus = CPlayer.s_focusPlayer;
				beFocusX = fromX;
				beFocusY = fromY;
				beFocus = 1;
				if (s_matchState == 0) {
					int tempDis = Device.screenDistance(focus.m_posX - beFocusX, focus.m_posY - beFocusY) >> 8;
					if (tempDis > 176)
						beFocus = 1;
					else
						beFocus = 0;
				}
			}
		} else {
			beFocusX = Actor.s_football.m_destX;
			beFocusY = Actor.s_football.m_destY;
			if ((CPlayer.s_ballFastOwner != null)
					&& (CPlayer.s_ballFastOwner.m_myTeam.m_ID == m_ID)) {
				CPlayer.s_ballFastOwner.setFocus();
			} else if (CPlayer.s_ballReceiver[m_ID] != null) {
				CPlayer.s_ballReceiver[m_ID].setFocus();
			} else {
				beFocus = 1;
			}
		}
		if (beFocus != 0) {
			// If no outfielder is nearer than this cap, player 1 gets the focus.
			int minDis = 334848;
			int player_id1 = 1;
			int temp;
			for (int i = 1; i < 11; i++) {
				CPlayer curPlayer = m_players[i];
				if ((curPlayer.m_tacState == 11)
						|| (curPlayer.m_coachSetTacState == 11))
					continue;
				temp = Device.screenDistance(curPlayer.m_posX - beFocusX,
						curPlayer.m_posY - beFocusY);
				if (minDis > temp) {
					minDis = temp;
					player_id1 = i;
				}
			}
			CPlayer setPlayer = m_players[player_id1];
			setPlayer.setFocus();
		}
	}

	public void setPotentialPlayer() {
		int dir;
		if (CPlayer.s_oneTwoPlayer[0] != null) {
			s_potentialPlayer = CPlayer.s_oneTwoPlayer[0];
			s_potentialPassPointX = s_potentialPlayer.m_posX;
			s_potentialPassPointY = s_potentialPlayer.m_posY;
		} else if ((5 == CPlayer.s_radar)
				&& (s_potentialPlayer != null)) {
			s_potentialPassPointX = s_potentialPlayer.m_posX;
			s_potentialPassPointY = s_potentialPlayer.m_posY;
		} else {
			s_potentialPlayer = null;
			if (m_state == 1) {
				if (CPlayer.s_focusPlayer.m_preDir == -1)
					dir = CPlayer.s_focusPlayer.m_nextDir;
				else {
					dir = CPlayer.s_focusPlayer.m_preDir;
				}
				if ((findPassPlayer(CPlayer.s_focusPlayer, dir, 3, 0))
						|| (findPassPlayer(CPlayer.s_focusPlayer, dir, 5, 7))) {
					s_potentialPlayer = m_players[CPlayer.s_passPlayerNumber];
					s_potentialPassPointX = CPlayer.s_passPointX;
					s_potentialPassPointY = CPlayer.s_passPointY;
				}
			}
		}
		// The assist marker is rated only every 15 ticks. 3 means offside, 2 means an opponent is
		// near the pass point, 1 means a forward pass into the opponent half, and 0 means anything
		// else.
		if ((!Device.s_ptRecieverOn) || (0L != Device.s_tickCounter % 15L)
				|| (s_potentialPlayer == null))
			return;
		if (isPlayerOffside(s_potentialPlayer)) {
			s_assistPosState = 3;
			return;
		}

		// Adding 4 turns the ball-to-pass-point direction around. An opponent whose direction to
		// the ball matches it, within 8192 of the point, is facing along that pass line.
		dir = 4 + CPlayer.dirTo(s_potentialPassPointX
				- Actor.s_football.m_posX, s_potentialPassPointY
				- Actor.s_football.m_posY);
		dir &= 7;
		for (int i = 0; i < 11; i++) {
			CPlayer p = m_opTeam.m_players[i];
			if ((p.m_dirToBall == dir)
					&& (Device.fastDistance(p.m_posX
							- s_potentialPassPointX, p.m_posY
							- s_potentialPassPointY) < 8192)) {
				s_assistPosState = 2;
				return;
			}
		}

		if (((m_leftSide)
				&& (CPlayer.s_focusPlayer.m_posX < s_potentialPassPointX)
				&& (s_potentialPassPointX > 0)) || ((!m_leftSide)
				&& (CPlayer.s_focusPlayer.m_posX > s_potentialPassPointX)
				&& (s_potentialPassPointX < 0)))
			s_assistPosState = 1;
		else
			s_assistPosState = 0;
	}

	public static boolean findPassPlayer(CPlayer curPlayer, int curDir,
			int dirLen, int badd) {
		int delta = -1;
		int tempDir = curDir;

		for (int i = 0; i < dirLen; i++) {
			// Masking after adding 8 keeps the direction in 0..7. With delta flipping sign and i
			// growing, the sweep visits curDir, +1, -1, +2, -2, so dirLen 3 checks the facing
			// direction and both neighbours.
			tempDir = tempDir + i * delta + 8 & 7;
			if (curPlayer.selectPassPoint(tempDir, badd))
				return true;

			delta = -delta;
		}

		return false;
	}

	// 16 ints per player: a marker slot followed by up to three commands of four ints each
	protected int[] m_commandList = new int[176];

	private int[] m_commandIndex = new int[11];

	private void initCommandList() {
		for (int i = 0; i < 11; i++)
			m_commandIndex[i] = 0;

		for (int i = 0; i < 176; i++)
			m_commandList[i] = 0;
	}

	private void addCommand(int player_id, int cmd, int param0, int param1,
			int param2) {
		// The index counts used four-int slots, front slot included. On an empty queue the front
		// slot gets the -1 marker, so the new command lands one slot behind it. The update loop
		// then shifts it forward and runs it. At most three commands fit.
		int count = m_commandIndex[player_id];
		if (count == 0) {
			m_commandList[(player_id << 4)] = -1;
			count = 1;
		}
		m_commandIndex[player_id] = (count + 1);
		int index = (player_id << 4) + (count << 2);
		m_commandList[index] = cmd;
		m_commandList[(index + 1)] = param0;
		m_commandList[(index + 2)] = param1;
		m_commandList[(index + 3)] = param2;
	}

	private void addTurnCommand(int player_id) {
		addCommand(player_id, 6, -1, -1, -1);
	}

	/**
	 * Shifts the 12 ints behind the front slot forward by four, so the next queued command becomes
	 * the front one. When the count drops to 0, the player has no command.
	 */
	private void deleteCommand(int player_id) {
		System.arraycopy(this.m_commandList, (player_id << 4) + 4,
				this.m_commandList, (player_id << 4), 12);
		this.m_commandIndex[player_id] -= 1;
	}

	private void deleteAllCommand(int player_id) {
		this.m_commandIndex[player_id] = 0;
	}

	private void doCommand(int player_id) {
		CPlayer curPlayer = this.m_players[player_id];
		int cmd = this.m_commandList[(player_id << 4)];
		int param0 = this.m_commandList[(player_id << 4) + 1];
		int param1 = this.m_commandList[(player_id << 4) + 2];
		int param2 = this.m_commandList[(player_id << 4) + 3];
		switch (cmd) {
		case 1:
			// The keeper uses gkRunTo except when the match state is 9.
			if ((player_id == 0) && (s_matchState != 9)) {
				curPlayer.gkRunTo(param0, param1);
			}
			else if ((this.m_rcvUseNewPointingSystem)
					&& (this.m_players[player_id].m_tacState == 1))
				curPlayer.runTo(param0, param1, param2 != -1);
			else if ((this.m_players[player_id].m_tacState == 5)
					&& (this.m_needFastDribble))
				curPlayer.runTo(param0, param1, true);
			else if ((this.m_players[player_id].m_tacState == 1)
					&& (this.m_players[player_id] == CPlayer.s_ballFastOwner))
				curPlayer.runTo(param0, param1,
						this.m_players[player_id].m_fastrun);
			else if ((this.m_players[player_id].m_tacState == 7)
					|| (this.m_players[player_id].m_tacState == 1))
				curPlayer.runTo(param0, param1,
						Device.random(0, 9) < Device.getParamByDifficult(0, 5,
								10));
			else {
				// A param2 other than -1 asks for a fast run.
				curPlayer.runTo(param0, param1, param2 != -1);
			}
			break;
		case 2:
			curPlayer.pass(param0, param1, -1);
			break;
		case 3:
			curPlayer.longPass(param0, param1, 7680);
			break;
		case 4:
			curPlayer.shoot(param2);
			break;
		case 5:
			break;
		case 6:
			curPlayer.turn(param2);
			break;
		case 7:
			curPlayer.tackle();
			break;
		case 8:
			curPlayer.slideTackle();
			break;
		case 9:
			param0 -= curPlayer.m_posX;
			param1 -= curPlayer.m_posY;
			int dir = CPlayer.dirTo(param0, param1);
			curPlayer.directTurn(dir);
			break;
		case 10:
			curPlayer.directPass(param0, param1);
			break;
		case 11:
			curPlayer.directShoot();
			break;
		case 12:
			curPlayer.wait(param2);
			break;
		case 100:
			curPlayer.saveball();
			break;
		case 200:
			curPlayer.emote(param0, param1, param2, player_id);
		}
	}

	private static boolean s_ballChangeState;

	private static int s_ballOwnerX;

	private static int s_ballOwnerY;

	private static int s_ballOwnerDirection;

	private static int s_freeballDestX;

	private static int s_freeballDestY;

	private static boolean s_refreshTime;

	private static int ctr_refreshInterval;

	// 0 or 1: owning team ID, 2: ball is free
	private static int s_ballOwnerstate = 2;

	private static int s_ballOwnerLaststate = s_ballOwnerstate;

	private static void setBallOwner() {
		s_ballOwnerX = CPlayer.s_ballOwner.m_posX;
		s_ballOwnerY = CPlayer.s_ballOwner.m_posY;
		s_ballOwnerDirection = CPlayer.s_ballOwner.m_currDir;
	}

	public static void updateInfo() {
		if (CPlayer.s_ballOwner == null)
			s_ballOwnerstate = 2;
		else {
			s_ballOwnerstate = CPlayer.s_ballOwner.m_myTeam.m_ID;
		}
		s_ballChangeState = (s_ballOwnerstate != s_ballOwnerLaststate);
		s_ballOwnerLaststate = s_ballOwnerstate;

		if (s_ballChangeState) {
			if (s_ballOwnerstate == 2) {
				s_freeballDestX = Actor.s_football.m_destX;
				s_freeballDestY = Actor.s_football.m_destY;
			} else {
				s_teams[s_ballOwnerstate].m_state = 1;
				s_teams[(1 - s_ballOwnerstate)].m_state = -1;
				setBallOwner();
			}
		}

		if (s_matchState != 0) {
			s_teams[s_kickTeamID].m_state = 1;
			s_teams[(1 - s_kickTeamID)].m_state = -1;
		}

		// Every 16 ticks both teams recompute default positions from the ball's grid column.
		if ((Device.s_tickCounter & 0xF) == 0L) {
			s_teams[0].setDefaultPosition(s_teams[0].PosToGrid(Actor.s_football.m_posX));
			s_teams[1].setDefaultPosition(s_teams[1].PosToGrid(Actor.s_football.m_posX));
		}

		s_refreshTime = false;
		int t;
		if ((s_ballChangeState) || (s_matchStateChanged))
			s_refreshTime = true;
		else if (s_matchState == 0) {
			if (CPlayer.s_ballOwner != null) {
				// Coordinates carry 8 fraction bits, so >> 8 gives whole units. The owner must
				// move 96 units on either axis to force a refresh.
				t = CPlayer.s_ballOwner.m_posX - s_ballOwnerX >> 8;
				int h = CPlayer.s_ballOwner.m_posY - s_ballOwnerY >> 8;
				if (t < 0)
					t = -t;
				if (h < 0)
					h = -h;
				s_refreshTime = (t >= 96) || (h >= 96);
				if (s_refreshTime)
					setBallOwner();
			} else if ((s_freeballDestX != Actor.s_football.m_destX)
					|| (s_freeballDestY != Actor.s_football.m_destY)) {
				s_refreshTime = true;
				s_freeballDestX = Actor.s_football.m_destX;
				s_freeballDestY = Actor.s_football.m_destY;
			}
		}

		// Forced refresh after more than 30 quiet ticks in open play, or more than 120 at a set
		// piece. At a set piece this applies only when s_period is not 0.
		if ((ctr_refreshInterval > (s_matchState == 0 ? 30 : 120))
				&& ((s_matchState == 0) || (s_period != 0)))
			s_refreshTime = true;
		ctr_refreshInterval = s_refreshTime ? 0 : ctr_refreshInterval + 1;

		for (int i = 0; i < 2; i++) {
			CTeam curTeam = s_teams[i];
			for (int p = 0; p < 11; p++) {
				CPlayer curPlayer = curTeam.m_players[p];

				int homeX = Actor.s_football.m_posX - curPlayer.m_posX;
				int homeY = Actor.s_football.m_posY - curPlayer.m_posY;

				curPlayer.m_dirToBall = CPlayer.dirTo(homeX, homeY);
				curPlayer.m_disToBall = Device.fastDistance(homeX, homeY);
				curPlayer.m_beShoved = false;
			}
		}
	}

	public int m_attackGridLine;

	public int m_defendGridLine;

	/**
	 * Grid columns run from -16 to 16. With the ball, X moves from m_defendGridX at column -16 to
	 * m_attackGridX at m_attackGridLine. For example, defend -10, attack 6, line 8 and column 0
	 * give -10 + 16 * 16 / 24 = 0.
	 */
	public void setDefaultPosition(int balldestGrid) {
		for (int i = 1; i < 11; i++) {
			CPlayer curPlayer = m_players[i];

			if (m_state == 1) {
				balldestGrid = balldestGrid > m_attackGridLine ? m_attackGridLine
						: balldestGrid;
				curPlayer.m_defaultGridX = curPlayer.m_defendGridX
						+ (curPlayer.m_attackGridX - curPlayer.m_defendGridX)
						* (balldestGrid - -16) / (m_attackGridLine - -16);

				curPlayer.m_defaultGridY = m_players[i].m_formationGridY;
			} else {
				// When defending, X goes from m_attackGridX at column 16 down to m_defendGridX at
				// m_defendGridLine. Everyone except role 3 pulls in to 3/4 of formation Y, so 20
				// becomes 15.
				balldestGrid = balldestGrid < m_defendGridLine ? m_defendGridLine
						: balldestGrid;
				curPlayer.m_defaultGridX = curPlayer.m_attackGridX
						- (curPlayer.m_attackGridX - curPlayer.m_defendGridX)
						* (16 - balldestGrid) / (16 - m_defendGridLine);

				if (curPlayer.m_role == 3)
					curPlayer.m_defaultGridY = curPlayer.m_formationGridY;
				else
					curPlayer.m_defaultGridY = curPlayer.m_formationGridY * 3 >> 2;
			}
		}
	}

	private long m_ctrGKHoldBall;

	private void gkRefreshCoachPlacementOrder() {
		m_haveNewOrder[0] = true;
		
		int dir;
		if(m_ID == s_kickTeamID){
			getGuardPos();
			m_GK.m_coachSetTacState = 104;
		}else{
			// The defending keeper stands at 528 units from centre when the match state is 8, else
			// at 520.
			int decxing = (528-(s_matchState==8?0:8))<<8;
			dir = m_leftSide?-decxing : decxing;
			m_GK.m_destX = dir;
			m_GK.m_destY = 0;
			m_GK.m_coachSetTacState = 104;			
		}
	}
	
	private void gkRefreshCoachOrder() {
		m_haveNewOrder[0] = true;

		if (m_GK.m_withBall) {
			deleteAllCommand(0);
			m_GK.m_coachSetTacState = 102;
			m_ctrGKHoldBall = 0L;
		} else {
			if (m_GK.m_tacState == 103)
				m_GK.m_coachSetTacState = 103;
			else {
				m_GK.m_coachSetTacState = 100;
				m_ctrGKGuardPos = 0L;
			}
		}
	}

	private long m_ctrGKGuardPos;

	private boolean gkIsLastDefender() {
		CPlayer minPlayer = CPlayer.findNearestToBallInTeam(m_ID, true);
		// The keeper counts as last defender only when he is his team's nearest player to the ball
		// and the ball is within 24064 of the centre line in Y.
		return (minPlayer.m_Number == 0)
				&& (Actor.s_football.m_posY < 24064)
				&& (Actor.s_football.m_posY > -24064);
	}

	private boolean getGuardPos() {
		int oldDestX = this.m_GK.m_destX;
		int oldDestY = this.m_GK.m_destY;

		int goalX = (this.m_leftSide ? -134912 : 134912 - 0);
		int goalY = 0;
		int ballX;
		int ballY;
		// At these ball states the keeper lines up on the ball's destination, not its current
		// spot.
		boolean isSetPiece = ((Actor.s_ball_state == 1) || (Actor.s_ball_state == 2))
				|| (Actor.s_ball_state == 10) || (Actor.s_ball_state == 9);

		if (isSetPiece) {
			ballX = Actor.s_football.m_destX;
			ballY = Actor.s_football.m_destY;
		} else {
			ballX = Actor.s_football.m_posX;
			ballY = Actor.s_football.m_posY;
		}
		int homeX = ballX - goalX;
		int homeY = ballY - goalY;

		int tx = Math.abs(homeX);
		int ty = Math.abs(homeY);
		int extendGoalX = 0;
		int distToBall = Device.fastDistance(homeX, homeY);

		// When the keeper is the last defender inside the zone, he stands 56 to 80 units out as
		// the horizontal gap grows from 24576 to 33792. For example, tx 29184 gives 56 + 4608 * 24
		// / 9216 = 68. Otherwise he stands 32 to 64 units out.
		if ((isPointInMyFBZ(Actor.s_football.m_posX, Actor.s_football.m_posY))
				&& (gkIsLastDefender()))
			extendGoalX = 56 + (Device.limit(tx, 24576, 33792) - 24576) * 24
					/ 9216;
		else
			extendGoalX = 32 + (Device.limit(tx, 16384, 196608) - 16384) * 32
					/ 180224;

		// Scales the goal-to-ball vector so the keeper stands extendGoalX units from goal centre
		// on the line to the ball.
		int offsetX = extendGoalX * homeX / distToBall;
		int offsetY = extendGoalX * homeY / distToBall;
		this.m_GK.m_destX = (goalX + (offsetX << 8));
		this.m_GK.m_destY = (goalY + (offsetY << 8));

		// Keeps the keeper no further out than 133120 (520 << 8) from centre.
		if (this.m_leftSide) {
			if (this.m_GK.m_destX < -133120)
				this.m_GK.m_destX = -133120;
		} else if (this.m_GK.m_destX > 133120)
			this.m_GK.m_destX = 133120;
		return (this.m_GK.m_destX != oldDestX)
				|| (this.m_GK.m_destY != oldDestY);
	}

	private static boolean s_matchStateChanged;

	public static int s_matchState = -1;

	public static int s_kickTeamID;

	public static int s_period;

	public static boolean s_isGKSavingPenalty;

	public static int s_newtutorialStep;

}
