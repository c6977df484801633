/**
 * A side of 11 players, each driven by a per-player command queue.
 */
public class CTeam {
	public CTeam m_opTeam;
	public boolean m_leftSide;
	public CPlayer[] m_players = new CPlayer[11];
	public int m_ID;
	public int m_type;
	public int m_goals;
	public int m_state = -1;
	public int m_rcvGoAndKickX;
	public int m_rcvGoAndKickY;
	public int m_rcvBallGoAndKickX;
	public int m_rcvBallGoAndKickY;
	public int m_rcvFitFrameOff = -1;
	public int m_rcvAddedKeyFrame;
	public boolean m_rcvUseNewPointingSystem;
	public static int s_rcvUseNewPointingSystemTeamID;
	/**
	 * Pairs of grid offsets (dx, dy) for directions 0..7, read at 2*dir and 2*dir+1. For example,
	 * direction 2 is (1, 0).
	 */
	private static final int[] DIR_TRANSFORM = {0, -1, 1, -1, 1, 0, 1, 1, 0, 1, -1, 1, -1, 0, -1, -1};
	public static int s_markX;
	public static int s_markY;
	private boolean[] m_haveNewOrder = new boolean[11];
	public int m_pressTime = 0;
	public int m_pressDis = 1;
	public static int s_throughReceiverID = -1;
	private static int[][] s_standbyPoints = new int[5][4];
	private int m_dribbleScore = 5;
	private int m_offsideGridX;
	static CPlayer s_potentialPlayer;
	/**
	 * Holds 11 players times 16 slots each. Player j's queue starts at j<<4, so player 3 starts at
	 * 48.
	 */
	protected int[] m_commandList = new int[176];
	private int[] m_commandIndex = new int[11];
	public static int s_matchState = -1;
	private static CTeam s_kickTeam;
	public static int s_period;
	public static boolean s_isGKSavingPenalty;
	public int m_emotionMode = 0;
	public int m_emotionRun = 0;
	public int m_emotionCount;
	public int m_emotionFacePointX;
	public int m_emotionFacePointY;
	public int m_specialDirectType;

	//下达教练指令， 确定各球员的[目位置 m_destX]
		private void takeCoachOrder() {
			int j, nSpeed;
			int choice, kickMode;
			int newOrderFlag;
			CPlayer p;
			
			// Runs from index 10 down to 0, so the goalkeeper at index 0 is handled last.
			for (j=10; j>=0; j--) {
				p = m_players[j];
				
				// 焦点球员不由教练指令控制
				if (p.m_isFocus && (!s_isGKSavingPenalty || this==s_kickTeam)) {
					p.m_tacState = -1;
					
					// Before kick-off (match state 0) the focus player's destination is not
					// re-randomised.
					if (s_matchState != 0) {
						p.m_destX = GridToPosRandom(p.m_destGridX);
						p.m_destY = GridToPosRandom(p.m_destGridY);
					}
					continue;
				}
				
				// 直传接球队员跑向越位线
				if (m_type == 0 && CPlayer.s_radar == 5 && CPlayer.s_power == 3 && s_potentialPlayer != null && s_potentialPlayer.m_Number == j) {
					deleteAllCommand(j);
					s_throughReceiverID = j;
					addCommand(j, 1, GridToPosRandom(m_offsideGridX + 1), s_potentialPlayer.m_posY, 1);
					continue;
				}
				
				// 二过一的传球队员
				if (CPlayer.s_oneTwoPlayer[m_ID]!=null && CPlayer.s_oneTwoPlayer[m_ID]==p && !p.m_isBallReceiver) {					
					if (m_state == 1) {
						// 开始前插
						if ( p.m_startToRunFor12 ) {
						
							deleteAllCommand(j);
							Device.limit(PosToGrid(p.m_posX) + 8, 0, m_offsideGridX + 1);
							addCommand(j, 1, GridToPosRandom(16), p.m_posY, 1);
							p.m_startToRunFor12 = false;
							p.m_tacState = 4;
							continue;
							
						}
						// 等待指令完毕
						if (m_commandIndex[j] != 0)
							continue;
						// The one-two ends once the pass player's queue is empty, or when the team
						// is not in state 1.
						CPlayer.s_oneTwoPlayer[m_ID] = null;
					}
					else
						CPlayer.s_oneTwoPlayer[m_ID] = null;
				}				
				
				newOrderFlag = 0;
				
				// 门将优先执行新命令
				if (j==0 && m_haveNewOrder[j] && (s_matchState==0||s_period!=0)) {
					newOrderFlag = 1;
					p.m_tacState = p.m_coachSetTacState;
					m_haveNewOrder[j] = false;
				}
				// 每个在场球员赛前都可发指令
				else if (p.m_coachSetTacState!=5 && p.m_coachSetTacState!=1 && p.m_coachSetTacState!=3 && p.m_coachSetTacState!=7 && p.m_coachSetTacState!=8 && s_matchState==0) {
					if (m_haveNewOrder[j]) {
						if ( p.m_tacState==5 || p.m_tacState==1 || p.m_tacState==7 || p.m_tacState==8
								|| p.m_tacState==-1 || p.m_coachSetTacState==3 ) {
							deleteAllCommand(j);
							p.m_tacState = p.m_coachSetTacState;
						}
						
						if (canDoNewOrderNow(j)) {
							p.m_tacState = p.m_coachSetTacState;
							p.m_destGridX = p.m_coachSetDestGridX;
							p.m_destGridY = p.m_coachSetDestGridY;
							
							p.m_destX = GridToPosRandom(p.m_destGridX);
							p.m_destY = GridToPosRandom(p.m_destGridY);
							newOrderFlag = 1;
						}
					}
				}
				else {
					p.m_tacState = p.m_coachSetTacState;
					
					if (m_haveNewOrder[j]) {									
						newOrderFlag = 1;
						
						if (p.m_coachSetTacState != 1) {
							p.m_destGridX = p.m_coachSetDestGridX;
							p.m_destGridY = p.m_coachSetDestGridY;
							
							p.m_destX = GridToPosRandom(p.m_destGridX);
							p.m_destY = GridToPosRandom(p.m_destGridY);
						}
						if(p.m_coachSetTacState == 8)
							p.m_markID = p.m_coachSetMarkID;
					} 
				}
				
				if (newOrderFlag!=0)
					m_haveNewOrder[j] = false;
			
				// 门将单独处理
				if (j==0 && (s_matchState==0||s_period!=0))
				{
					gkTakeCoachOrder(p, p.m_disToBall);
					continue;
				}		
				
				switch (p.m_tacState) {
					case 0:
					case 2:
					case 3:
					case 4:
					case 10:
					
						// Match state 8 clears these players' queues.
						if (s_matchState == 8) {
							deleteAllCommand(j);
							continue;
						}
						// 防守
						if (m_state==-1 && tryToDefend(j))
							continue;
					
						// 新指令
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addCommand(j, 1, p.m_destX, p.m_destY, -1);
							addCommand(j, 6, -1, -1, -1);
							continue;
						}

						// 等待指令完毕							
						if (m_commandIndex[j] != 0)
							continue;
						
						if (CPlayer.s_ballOwner != null) {
							// 配合持球队员攻击
							if (m_state == 1) {
								int toP, toY, dir;
								
								// Checked once every 20 ticks: a player past the offside grid
								// steps back to one grid before it.
								if (PosToGrid(p.m_posX) > m_offsideGridX && (Device.s_tickCounter%20L) == 0L) {
									toP = m_offsideGridX - 1;
									toY = PosToGrid(p.m_posY);
									
									if (isInPlayfield(toP, toY)) {
										addCommand(j, 1, GridToPosRandom(toP), GridToPosRandom(toY), -1);
										addTurnCommand(j);
									}
									continue;
								}
								
								// Checked once every 5 ticks for players close to the ball owner.
								if (p.m_disToBall <= 16384 && (Device.s_tickCounter%5L) == 0L) {
									if (CPlayer.s_ballOwner.posClockwiseOfMe(p.m_posX, p.m_posY, CPlayer.s_ballOwner.m_currDir))
										dir = convertDir(CPlayer.s_ballOwner.m_currDir) + 2;								
									else
										dir = convertDir(CPlayer.s_ballOwner.m_currDir) - 2;
									
									// The owner's facing is shifted by two of eight directions to
									// either side. Masking wraps the result into 0..7, so 7+2
									// gives 1 and 0-2 gives 6.
									dir &= 7;
									toP = PosToGrid(p.m_posX) + DIR_TRANSFORM[2*dir];
									toY = PosToGrid(p.m_posY) + DIR_TRANSFORM[2*dir + 1];
													
									if (isInPlayfield(toP, toY)) {	
										addCommand(j, 1, GridToPosRandom(toP), GridToPosRandom(toY), -1);
										addTurnCommand(j);
									}
								}
							}
							continue;
						}
						
						addCommand(j, 6, -1, -1, -1);
						break;
					
					// 支援接应
					case 1:					
						// This support behaviour does nothing for team type 0.
						if (m_type == 0)
							break;
						
						if (!m_rcvUseNewPointingSystem && (p.ballOverMeIn(4) || p.canTrap()))
						{
							if (m_commandIndex[j] != 0)
								continue;
							
							int scores;
							
							if (Actor.s_ball_state==1 || Actor.s_ball_state==10)
								m_dribbleScore = 1;
							else
								m_dribbleScore = 9;
								
							choice = decide(p);
							deleteAllCommand(j);
							kickMode = 0;
							
							if ( s_standbyPoints[choice][0] != 4 ) {
								// Draws 0..4 give kick mode 0. Draws 5..7 give 0 only if the
								// player already faces the target, otherwise 1. Draws of 8 and up
								// give 2, except for choice type 5. Ball states 1 and 10 force the
								// top branch.
								kickMode = Device.random(0, 9);
								
								if (Actor.s_ball_state==1 || Actor.s_ball_state==10)
									kickMode = 9;

								if (kickMode <= 4)
									kickMode = 0;
								else if (kickMode <= 7) {
									scores = CPlayer.dirTo(s_standbyPoints[choice][2] - p.m_posX, s_standbyPoints[choice][3] - p.m_posY);
									
									if (scores == p.m_currDir)
										kickMode = 0;
									else
										kickMode = 1;
								}
								else {
									kickMode = 2;
									
									if (s_standbyPoints[choice][0] == 5)
										kickMode = 1;
								}
							}
							
							if (kickMode == 1) {
								// Type 500 aims at the opponent's side of the centre line, X
								// ±135168.
								if (s_standbyPoints[choice][0]==500)
									addCommand(j, 9, m_leftSide?135168:-135168, 0, -1);
								else
									addCommand(j, 9, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
							}
							
							if (kickMode != 2)
								addCommand(j, 13, -1, -1, -1);							
							
							switch (s_standbyPoints[choice][0]) {
								case 1:
									if (kickMode != 2)
										addCommand(j, 3, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
									else {
										addCommand(j, 10, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
										addCommand(j, 13, -1, -1, -1);
									}
									break;							
								case 3:
									if (kickMode != 2)
										addCommand(j, 2, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
									else {
										addCommand(j, 10, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
										addCommand(j, 13, -1, -1, -1);
									}
									break;
						
								case 4:
									// Removes the command 13 queued above, so a type 4 choice
									// leaves the player with an empty queue.
									deleteAllCommand(j);
									break;							
								case 5:
									addCommand(j, 1, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
									break;
								case 500:								
										if (kickMode != 2)
											addCommand(j, 4, -1, -1, Device.random(0, 46*256));
										else {
											addCommand(j, 11, -1, -1, -1);
											addCommand(j, 13, -1, -1, -1);
										}
										break;
							}
							
							continue;
						}
						
						if( newOrderFlag!=0 ) {
							deleteAllCommand(j);
							if(!m_rcvUseNewPointingSystem)
								addCommand(j, 1, p.m_destX, p.m_destY, -1);
							else
							{
								int tmpDir = CPlayer.dirTo(m_rcvBallGoAndKickX - p.m_posX, m_rcvBallGoAndKickY - p.m_posY);
								
								if(CPlayer.dirDifference(p.m_currDir, tmpDir) != 0)
									addCommand(j, 6, -1, -1, tmpDir);
							}
							
							continue;
						}

						if(m_rcvUseNewPointingSystem && m_commandIndex[j] == 0)
						{
							int tmpSpecialDirType = -1;
							// Run time to the receive point at normal speed plus the added key
							// frames. If that is slower than the target frame, it is retried at
							// fast speed with special direction type 0.
							int recvFrame = CPlayer.getRunFrames(p.m_speed, p.m_posX, p.m_posY, m_rcvGoAndKickX, m_rcvGoAndKickY) + m_rcvAddedKeyFrame;
							if(recvFrame > m_rcvFitFrameOff)
							{
								recvFrame = CPlayer.getRunFrames(p.m_speedFast, p.m_posX, p.m_posY, m_rcvGoAndKickX, m_rcvGoAndKickY) + m_rcvAddedKeyFrame;
								tmpSpecialDirType = 0;
							}
							// Arriving early means waiting a frame. An exact match runs to the
							// fixed receive point. Arriving late chases the ball's destination and
							// turns the new pointing system off.
							if(recvFrame < m_rcvFitFrameOff)
							{
								m_rcvFitFrameOff--;
								// Sets a dummy first slot and an index of 1 so the player looks
								// busy. Later ticks then take the countdown branch below instead
								// of recomputing the run.
								m_commandList[j << 4] = -1;
								m_commandIndex[j] = 1;
								continue;
							}
							deleteAllCommand(j);
							if(recvFrame == m_rcvFitFrameOff)
							{
								addCommand(j, 1, m_rcvGoAndKickX, m_rcvGoAndKickY, tmpSpecialDirType);
							}
							else
							{
								addCommand(j, 1, Actor.s_football.m_destX, Actor.s_football.m_destY, tmpSpecialDirType);
								m_rcvUseNewPointingSystem = false;
								m_specialDirectType = 0;
							}
							if(m_ID == s_rcvUseNewPointingSystemTeamID)
								addCommand(j, 11, -1, -1, -1);
							else
							{
								p.selectPassPoint(m_leftSide?2:6, 0);
								addCommand(j, 10, CPlayer.s_passPointX, CPlayer.s_passPointY, -1);
							}
							addCommand(j, 13, -1, -1, -1);							
							continue;
						}
						else if (m_rcvUseNewPointingSystem)
						{
							m_rcvFitFrameOff--;
							continue;
						}

						// Waits while the ball is still travelling and is either unowned or owned
						// by a teammate.
						if (CPlayer.s_ballFastOwner!=p && (CPlayer.s_ballFastOwner==null || CPlayer.s_ballFastOwner.m_myTeam.m_ID==m_ID)
								&& (Actor.s_football.m_vX != 0 || Actor.s_football.m_vY != 0) && !Actor.s_ballDestReached)
							continue;
						
						// 追球
						deleteAllCommand(j);
						addCommand(j, 1, Actor.s_football.m_posX, Actor.s_football.m_posY, -1);
						break;
					
					case 5:
						
						// 等待指令完毕
						if (m_type == 0 || (m_commandIndex[j] != 0
								&& (m_commandIndex[j] != 1 || m_commandList[j<<4] != 1 || !p.haveCommandFinished())))
							continue;

						choice = decide(p);
						
						// Choosing type 5 behind the line before the offside grid lowers the
						// score: 5 becomes 4, then 3, 2 and so on. Any other choice resets it to
						// 5, and type 4 then raises it to 6.
						if (s_standbyPoints[choice][0]==5 && PosToGrid(p.m_posX)<(m_offsideGridX-1)) {										
							if (m_dribbleScore > 5)
								m_dribbleScore = 4;	
							else
								m_dribbleScore --;	
						}
						else
							m_dribbleScore = 5;	
						
						if (s_standbyPoints[choice][0]==4)
							m_dribbleScore ++;
						
						switch (s_standbyPoints[choice][0]) 
						{
							case 1:
								addCommand(j, 3, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
								break;
							case 3:
								addCommand(j, 2, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
								break;
					
							case 4:
								addCommand(j, 12, -1, -1, 5);
								break;
							
							case 5:
								addCommand(j, 1, s_standbyPoints[choice][2], s_standbyPoints[choice][3], -1);
								break;
							
							case 500:											
								{
									int dir = m_leftSide?1:-1;

									addCommand(j, 4, -1, -1, Device.random(0, 46*256));
									break;
								}
						}
						continue;
					
					// 铲球
					case 7:
						if ((m_state==-1 && tryToDefend(j)) || CPlayer.s_ballOwner==null)
							continue;
						
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							m_pressTime = 0;
							m_pressDis = 1;
						}
						else
							m_pressTime++;
						
						// 距离远, 去防守
						nSpeed = p.m_disToBall >> 8;	
						
						if (m_commandIndex[j] != 0)
							continue;
						
						if (nSpeed > 100) {
							getMarkPos(CPlayer.s_ballOwner.m_Number, 2);
							addCommand(j, 1, s_markX, s_markY, -1);
							addCommand(j, 6, -1, -1, CPlayer.dirTo(m_opTeam.m_players[p.m_markID].m_posX - p.m_destX, m_opTeam.m_players[p.m_markID].m_posY - p.m_destY));
							continue;
						}
						
						p.tracePlayerBegin(CPlayer.s_ballOwner.m_Number);
						
						nSpeed = PosToGrid(CPlayer.s_ballOwner.m_posX);
						
						// The required press time depends on the ball owner's grid X. The product
						// must reach 60 when it is above 0, 45 when it is between -8 and 0, and 30
						// when it is below -8. With a multiplier of 4, that is 15, 12 and 8 ticks.
						if ((m_pressTime*Device.getParamByDifficult(1,2,4)>=60&&nSpeed>0)
								|| (m_pressTime*Device.getParamByDifficult(1,2,4)>=45&&nSpeed>=-8&&nSpeed<=0)
								|| (m_pressTime*Device.getParamByDifficult(1,2,4)>=30&&nSpeed<-8)) {
							m_pressTime = 0;
							
							// 1.同步跑?
							if (CPlayer.s_ballOwner.m_currDir==p.m_currDir && CPlayer.s_ballOwner.m_currState!=0) {
								m_pressDis = 0;
								continue;
							}
							
							// At difficulty 0, a tackle on a moving owner is skipped for draws of
							// 5 and above.
							if (Device.s_matchDifficult==0 && (CPlayer.s_ballOwner.m_vX!=0||CPlayer.s_ballOwner.m_vY!=0) && Device.random(0,9)>=5)
								continue;
							
							gotoTackle(j);
						}

						break;
					
					// 盯人
					case 8:
						
						// 防守
						if ((m_state==-1 && tryToDefend(j))
								|| (CPlayer.s_ballOwner==null && CPlayer.s_oneTwoPlayer[1 - m_ID]==null))
							continue;
						
						if( newOrderFlag != 0 ) {
							deleteAllCommand(j);
							addCommand(j, 1, p.m_destX, p.m_destY, -1);
							addCommand(j, 6, -1, -1, -1);
							continue;
						}
						
						// 等待指令完毕							
						if (m_commandIndex[j] != 0)
							continue;
						
						if (CPlayer.s_ballOwner!=null && p.m_markID == CPlayer.s_ballOwner.m_Number) {
							if (PosToGrid(CPlayer.s_ballOwner.m_posX) < -11)
								getMarkPos(p.m_markID, 2);
							else
								getMarkPos(p.m_markID, 3);
						}
						else {
							int markGridX = PosToGrid(m_opTeam.m_players[p.m_markID].m_posX);

							if (markGridX<=-11 && Math.abs(PosToGrid(m_opTeam.m_players[p.m_markID].m_posY)) < 5)
								getMarkPos(p.m_markID, 1);
							else
								getMarkPos(p.m_markID, 2);
						}
						
						addCommand(j, 1, s_markX, s_markY, -1);
						addCommand(j, 6, -1, -1, -1);
						break;
						
					case 9:
						if (newOrderFlag != 0)
							deleteAllCommand(j);
						break;
					
					// 转身传球
					case 11:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addTurnCommand(j);
						}
						
						break;
					
					case 12:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addCommand(j, 12, -1, -1, Device.random(15, 25));
							addCommand(j, 1, p.m_destX, p.m_destY, -1);
						}
						
						break;
					
					case 200:
						if (newOrderFlag != 0)
							deleteAllCommand(j);
						break;
					
					// 情绪动作
					case 201:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							int wait = Device.random(15, 25);
							
							// 先回到边界内
							if (p.m_posX > 135168)
								addCommand(j, 1, 135168, p.m_posY, 0);
							else if (p.m_posX < -135168)
								addCommand(j, 1, -135168, p.m_posY, 0);
							else
								addCommand(j, 12, -1, -1, wait);
							
							// Run 0 sends a single action to the destination. Other runs walk
							// there first, then act.
							if (m_emotionRun == 0) {
								addCommand(j, 200, p.m_destX, p.m_destY, 1);
								continue;
							}
							addCommand(j, 1, p.m_destX, p.m_destY, 1);
							if (m_emotionRun == 1)
								addCommand(j, 200, -1, -1, 3);
							else if (m_emotionRun == 2)
								addCommand(j, 200, -1, -1, 4);
							continue;
						}
						
						// Repeats the run action until m_emotionCount reaches 0, then plays
						// m_emotionMode.
						if (m_commandIndex[j] == 0 && m_emotionCount > 0) {
							if (m_emotionRun == 3)
								addCommand(j, 200, -1, -1, 12);
							else if (m_emotionRun == 4)
								addCommand(j, 200, -1, -1, 13);
							m_emotionCount--;
							continue;
						}
						
						if (m_commandIndex[j] == 0 && m_emotionCount == 0) {
							addCommand(j, 200, -1, -1, m_emotionMode);
							if (m_emotionMode == 14)
								p.m_nextDir = CPlayer.dirTo(m_emotionFacePointX - p.m_posX, m_emotionFacePointY - p.m_posY);
						}
						break;
					
					case 202:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addCommand(j, 12, -1, -1, Device.random(25, 35));
							
							if (p.m_posX > 135168)
								addCommand(j, 1, 135168, p.m_posY, 0);
							else if (p.m_posX < -135168)
								addCommand(j, 1, -135168, p.m_posY, 0);
							
							addCommand(j, 1, p.m_destX, p.m_destY, -1);
							if (m_emotionRun == 1)
								addCommand(j, 200, -1, -1, 3);
							else if (m_emotionRun == 2)
								addCommand(j, 200, -1, -1, 4);
							continue;
						}
						
						if (m_commandIndex[j] == 0) {
							// 面向指定点或最后持球队员
							if (CPlayer.s_ballLastOwner != null && CPlayer.s_ballLastOwner.m_myTeam.m_ID == m_ID) {
								if (m_emotionMode == 14)
									p.m_nextDir = CPlayer.dirTo(m_emotionFacePointX - p.m_posX, m_emotionFacePointY - p.m_posY);
								else
									p.m_nextDir = CPlayer.dirTo(CPlayer.s_ballLastOwner.m_posX - p.m_posX, CPlayer.s_ballLastOwner.m_posY - p.m_posY);
							}
							addCommand(j, 200, -1, -1, m_emotionMode);
						}
						break;
					
					case 203:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addCommand(j, 12, -1, -1, Device.random(15, 35));
							
							if (Device.random(0, 9) < 5)
								addCommand(j, 200, -1, -1, 5);
							else
								addCommand(j, 200, -1, -1, 6);
							
							if (s_matchState == 1) {
								if (j == 0) {
									if (getGuardPos())
										addCommand(j, 1, p.m_destX, p.m_destY, -1);
									continue;
								}
								addCommand(j, 1, GridToPos(p.m_defendGridX), p.m_posY, -1);
							}
						}
						break;
					
					case 205:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addCommand(j, 12, -1, -1, Device.random(15, 45));
							
							// 比赛结束时按比分表现
							if (Device.canEndMatch()) {
								if (m_goals > m_opTeam.m_goals) {
									if (Device.s_whichHalf == 99)
										addCommand(j, 200, -1, -1, 3);
									else
										addCommand(j, 200, -1, -1, 2);
								}
								else if (m_goals < m_opTeam.m_goals)
									addCommand(j, 200, -1, -1, 6);
							}
							
							if (Device.random(0, 2) != 0)
								addCommand(j, 1, p.m_destX, p.m_destY, -1);
							else
								addCommand(j, 1, p.m_destX, p.m_destY, -1);
						}
						break;
					
					case 206:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							// Staggers the wait by shirt index. With a draw of 6, player 10 waits
							// 115 ticks and player 0 waits 55.
							addCommand(j, 12, -1, -1, j * Device.random(6, 7) + 55);
							// Positions are grid values shifted left by 8. Y lands between -156
							// and -116 before the shift, and X is -10 for team 0 and 10 otherwise.
							int posY = (-136 + Device.random(-20, 20)) << 8;
							addCommand(j, 1, (10 * (m_ID == 0 ? -1 : 1)) << 8, posY, -1);
							addCommand(j, 1, getPlayerInitalPosX(p), GridToPos(p.m_formationGridY), -1);
						}
						break;
					
					case 207:
						if (newOrderFlag != 0) {
							deleteAllCommand(j);
							addCommand(j, 200, -1, -1, 11);
						}
						break;
					
					default:
						break;
				}
		
			} 
		}
}
