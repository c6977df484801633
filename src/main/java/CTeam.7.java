public class CTeam {

	public static CTeam []		s_teams;
	public static CTeam 		s_team0;
	public static CTeam 		s_team1;
	public boolean 				m_leftSide;	//left teams
	public CPlayer [] 			m_players = new CPlayer[11];
	public CPlayer  			m_GK;
	public int 					m_ID;
	public int 					m_type;
	public int 					m_goals;
	public int 					m_state = -1;

	private boolean 			m_needRefresh;

	protected int [] 			m_commandList = new int[176];
	private int [] 				m_commandIndex= new int[11];

	private long 				m_ctrGKHoldBall;
	private long				m_ctrGKGuardPos;

	public static  int 	s_matchState = -1;
	public static  int 	s_kickTeamID;
	private static CTeam 	s_kickTeam;
	public static  int 	s_kickPlayerID;		//spot ball player id
	private static int		s_placementX;		//spot ball position.
	private static int 		s_placementY;		

	public static  int		s_period;

	public static  int 	s_ctrMatchState; // frames counted in the current match state

	private static boolean	s_allowPass;		//allow normal pass
	private static boolean 	s_allowLongPass;	//allow long pass
	public static boolean 	s_allowShoot;	// allow shoot



	//for tackle cursor
	public static int s_placementScreenCursorX;
	public static int s_placementScreenCursorY;
	public static boolean s_placementByCPU;

	//for GK save
	public static  boolean 	s_isGKSavingPenalty; 

	//// 	0 middle,
	// 		-1 left
	// 		1 right
	public static  int 	s_savePenaltyDir;


	// penalty shootout round counter
	public static  int 	s_shootoutRound;

	public static  boolean 	s_sideCelebration = false;
	public static  CPlayer s_sideCelePlayer = null;
	
	public static int  		s_newtutorialStep;

	public static  int 	s_part = 1;


	private void gkTakeCoachOrder(CPlayer player,int dstToBall){

		// During a shootout the keeper acts only while he is saving a penalty.
		if (Device.s_whichHalf == 99 && !CTeam.s_isGKSavingPenalty)
		{
			return;
		}
		boolean GKHanglTheBall = false;
		//GK clear
		int x = 0;
		int y = 0;
		// ball is behind the GK while in open play
		boolean ballBehindGK = m_leftSide ? (Actor.s_football.m_posX < player.m_posX):
			(Actor.s_football.m_posX > player.m_posX);
		ballBehindGK = ballBehindGK && (Actor.s_ball_state != 0) && (Actor.s_ball_state != 1)
		&& (Actor.s_ball_state != 2) && (Actor.s_ball_state != 10)
		&&(Actor.s_ball_state != 9);
		if (CPlayer.s_ballOwner == null && CPlayer.s_ballFastOwner==null)
		{
			// The fixed x lies 256 in front of the goal line (135168 - 134912), where the keeper
			// meets the incoming ball.
			x = m_leftSide? -134912 : 134912;

			if ( (Actor.s_football.m_destX < 76800 && Actor.s_football.m_destX > -76800)
					|| (m_leftSide?(Actor.s_football.m_vX>=0):(Actor.s_football.m_vX<=0))
			)
			{
				y = Actor.s_football.m_destY;
			}
			else if(((Actor.s_ball_state==2||Actor.s_ball_state==9)&&m_leftSide)?(Actor.s_football.m_destX==-135168)
					:(Actor.s_football.m_destX==135168))	
			{
				y = Actor.s_football.m_destY;
				GKHanglTheBall = true;
			}
			else
			{
				/*
				 * 	calculate destY by the algorithm of liner increasing 
				 *   
				 *    x - b.x           y - b.y
				 *  ---------- = --------------------  =>	
				 *   d.x - b.x         d.y - b.y
				 *  
				 *    x - b.x 
				 *  ---------- (d.y - b.y) = y - b.y   =>
				 *   d.x - b.x
				 *    x - b.x 
				 *  ---------- (d.y - b.y) +  b.y  =  y
				 *   d.x - b.x
				 * 
				 *   v.y
				 *  ----- (x - b.x) + b.y  =  y
				 *   v.x 
				 * 
				 *   v.y
				 *  ----- (x - b.x) = y - b.y    errors if v.x == 0
				 *   v.x
				 * */

				y = (Actor.s_football.m_vY * (x - Actor.s_football.m_posX)) / Actor.s_football.m_vX
				+ Actor.s_football.m_posY;

				// The division above never sees a zero m_vX: this branch runs only when the ball
				// is moving toward this goal (m_vX < 0 on the left side, > 0 on the right). The
				// keeper can reach the ball only if the crossing point lies within 7936 of the
				// goal centre.
				GKHanglTheBall = ((y <= 7936) && (y >= -7936));
				if (GKHanglTheBall)
				{

					if ((Actor.s_ballDestReached) && (Actor.s_ball_state != 1)
							&& (Actor.s_ball_state != 2)
							&& (Actor.s_ball_state != 10)
							&& (Actor.s_ball_state != 9)
							&&	(m_leftSide?(Actor.s_football.m_posX< -121856 ):(Actor.s_football.m_posX> 121856
							)))
					{
						x = Actor.s_football.m_posX;
						y = Actor.s_football.m_posY;
					}

				}
			}

		}
		if (GKHanglTheBall)
		{
			// Switching to save clears queue 0, so the old command list cannot steer the keeper
			// away from the new point.
			if (((m_commandIndex[0] == 0) || (m_commandList[0] == 1))
			&& (CPlayer.s_ballLastPlayer.m_myTeam.m_ID != m_ID)
			&& (Math.abs(Actor.s_football.m_destX) > 91648
			)
			&& (s_matchState == 0
			||( s_period != 0 && s_period != 1)
			)
			// cycle PK
			&& ((Device.s_whichHalf != 99) || (CTeam.s_isGKSavingPenalty))
			&& (((player.m_destX != x || player.m_destY != y) && (player.m_currDir == player.m_dirToBall))
					|| (player.m_tacState != 103))
			){
				player.m_tacState = 103;
				player.m_destX = x;
				player.m_destY = y;
				deleteAllCommand(0);
			}	
		}
		if ((m_state == -1)
				&& (player.m_tacState == 103)
				&& (CPlayer.s_ballOwner == null)
				&& (CPlayer.s_ballFastOwner==null)
				&& (Actor.s_ball_state!=2)
				&& (Actor.s_ball_state!=9)
				&& isPointInMyFBZ(Actor.s_football.m_posX,Actor.s_football.m_posY)
				&& gkIsLastDefender()
		){
			// 1 - m_ID gives the other team only while team IDs are 0 and 1.
			CPlayer nearestOpponent= CPlayer.findNearestToBallInTeam(1- m_ID, false);//nearest opponent to the ball
			int x1 = (Actor.s_ballDestReached) ? Actor.s_football.m_posX : Actor.s_football.m_destX;
			int y1 = (Actor.s_ballDestReached) ? Actor.s_football.m_posY : Actor.s_football.m_destY;
			int disGK = Device.fastDistance(player.m_posX -x1, player.m_posY - y1);
			int disPlayer = Device.fastDistance(nearestOpponent.m_posX -x1, nearestOpponent.m_posY - y1);
			int LongPassCanReachGoalLine = m_leftSide ? 0 : 1;
			// The keeper comes off his line only when he is closer to the ball's landing point
			// than the nearest opponent.
			if(disGK < disPlayer 
					&&( GKHanglTheBall == false 
							|| (Actor.s_ball_state != 1) 
							|| (Actor.s_longPassCanReachGoalLine[LongPassCanReachGoalLine] == false))){
				deleteAllCommand(0);
				player.m_tacState = 101;	
			}
		}

		switch (player.m_tacState)
		{
		case 100: // relax
			if (  (CPlayer.s_ballOwner == null) && (CPlayer.s_ballFastOwner == null) )
			{
				if ( (m_state == -1) &&
						isPointInMyFBZ(Actor.s_football.m_posX,Actor.s_football.m_posY)
						&& (dstToBall < 20480)
						&& (gkIsLastDefender())
						|| ballBehindGK == true
				)
				{
					deleteAllCommand(0);
					player.m_tacState = 101;
					break;
				}
			}
			else
			{
				if (  (CPlayer.s_ballOwner !=  null) && (player.m_withBall)  )
				{
					deleteAllCommand(0);
					CPlayer.s_ballOwner.m_tacState = 102;
					m_ctrGKHoldBall = 0;
					break;
				}
				else 
				{
					if (m_state == -1)
					{
						// Adding 135168 on the left (subtracting on the right) moves this team's
						// goal line centre to the origin, so this is the ball's distance to it.
						int dstRealBallToGoalLine = Device.fastDistance(Actor.s_football.m_posX + (m_leftSide? 135168 : -135168) ,  Actor.s_football.m_posY);
						if (isPointInMyFBZ(Actor.s_football.m_posX,Actor.s_football.m_posY)
								&& 	( 	(dstToBall < 10240)
								|| (ballBehindGK == true) 
								|| (   (dstRealBallToGoalLine < (16 * player.m_speed))
										&& gkIsLastDefender() )
										|| (      ( dstRealBallToGoalLine < (32 * player.m_speed))
												&& (player.m_character == 1) )
								) 
						)
						{
							deleteAllCommand(0);
							player.m_tacState = 101;
							break;
						}
					}	
				}
			}
			// go back to the guard position every few frames
			if (m_ctrGKGuardPos++ > 4 && getGuardPos())
			{
				deleteAllCommand(0);
				addCommand(0, 1, player.m_destX, player.m_destY, -1);
				addCommand(0, 6, -1, -1, -1);
				m_ctrGKGuardPos = 0;
			}
			break;

		case 101: // clear
			if (CPlayer.s_ballOwner !=  null)
			{
				if (player.m_withBall)
				{
					deleteAllCommand(0);
					CPlayer.s_ballOwner.m_tacState = 102;			
					m_ctrGKHoldBall = 0;
					break;

				}
				else
				{
					if( m_state == -1  )
					{
						deleteAllCommand(0);
						// This is the direction from this team's goal line centre to the owner. If
						// the owner already faces it, he is moving away from goal, so the keeper
						// stands down.
						int clearDir = CPlayer.dirTo(CPlayer.s_ballOwner.m_posX-(m_leftSide? -135168 : 135168),CPlayer.s_ballOwner.m_posY);
						if (CPlayer.s_ballOwner.m_currDir == clearDir){
							player.m_tacState = 100;
							m_ctrGKGuardPos = 0;
							break;
						}	
						else 
						{
							if(dstToBall < 3072 )
							{
								addCommand(0, 7, -1, -1,-1);
							}
							else if ((dstToBall < 10240 ) || ballBehindGK== true)
							{
								addCommand(0, 1, Actor.s_football.m_posX, Actor.s_football.m_posY,-1);
							}
							else
							{
								// Adding 4 and masking with 0x07 turns an 8-step direction around.
								// This aims the keeper 5120 past the ball on the goal side,
								// between the owner and the goal.
								CPlayer.parseVector(5120,(clearDir+4)&0x07 );
								addCommand(0, 1, (Actor.s_football.m_posX + CPlayer.s_vectorX), (Actor.s_football.m_posY + CPlayer.s_vectorY),-1);
							}

						}

					}
					else
					{
						player.m_tacState = 100;
						m_ctrGKGuardPos = 0;
						break;
					}

				}
			}

			else
			{
				boolean passAble = (player.m_disToBall < 2048)
				|| (Device.fastDistance( Actor.s_football.m_vX,Actor.s_football.m_vY) < 2048);
				if (!player.m_isBallReceiver)
				{
					if (passAble)
					{
						deleteAllCommand(0);
						addCommand(0, 1, Actor.s_football.m_posX, Actor.s_football.m_posY,-1);
					}
					else if ( (m_commandIndex[0] == 0) || (Actor.s_ballDestReached) || (Actor.s_ball_state == 6 ) )
					{
						deleteAllCommand(0);
						addCommand(0, 1, Actor.s_football.m_destX, Actor.s_football.m_destY, -1);
					}
				}
				else
				{
					if(  (m_commandIndex[0] != 0)
							&& (!Actor.s_ballDestReached)
							&& (Actor.s_ball_state != 6 )
					){
						if (passAble)
						{
							deleteAllCommand(0);
							addCommand(0, 1, Actor.s_football.m_posX,Actor.s_football.m_posY, -1);
						}
					}
					else
					{
						int x1 =  Actor.s_football.m_destX;
						int y1 = Actor.s_football.m_destY;
						// keep the target inside the goal line
						if (m_leftSide && x1 < -135168)
						{
							// A target beyond the goal line is swapped for the interception point
							// worked out at the top of the method.
							x1 = x;
							y1 = y;
						}
						else if (!m_leftSide && x1 > 135168)
						{
							x1 = x;
							y1 = y;
						}
						deleteAllCommand(0);
						addCommand(0, 1, x1, y1, -1);
					}

				}
			}

			break;
		case 102: // hold ball
			m_ctrGKHoldBall++;
			// A fresh random bound is drawn every frame, so the release time varies from frame to
			// frame instead of being fixed once.
			if ( (m_type == 0) && (player.m_isFocus) 
					||( Actor.s_ball_heldbygk  && m_ctrGKHoldBall < Device.random(24, 32) )  )
			{
				break;
			}
			deleteAllCommand(0);
			// 2 and 6 are opposite steps on the 8-direction scale, one facing upfield for each
			// side. Turn first only when the keeper is more than one step off.
			int passDir = m_leftSide ? 2 : 6;
			player.selectPassPoint(passDir, 3);
			if (Math.abs( CPlayer.dirDifference(passDir, player.m_currDir) ) > 1){
				addCommand(0, 6, -1, -1,passDir);
			}
			addCommand( 0, 3, CPlayer.s_passPointX, CPlayer.s_passPointY, 8192);
			m_ctrGKHoldBall = 0;
			break;
		case 103: // save
			if(player.m_currState != 7){

				boolean  tSaveGKPos = false;
				if (CTeam.s_isGKSavingPenalty)
				{
					tSaveGKPos = true;

					CPlayer.s_savePointX = m_leftSide? -135168 : 135168;

					if (m_type == 1)
					{
						s_savePenaltyDir  = Device.random(-1,1 );
					}
					

					if(s_savePenaltyDir == -1 )
					{
						// The two side saves mirror each other at 10239 either side of the goal
						// centre.
						CPlayer.s_savePointY = -10239;
					}
					else if (s_savePenaltyDir == 1)
					{
						CPlayer.s_savePointY = 10239;
					}
					else
					{
						CPlayer.s_savePointY = 0;
					}

					if (m_type == 1){
						// 40 << 8 is 10240, so the random height never exceeds the height of a
						// high save.
						CPlayer.s_savePointZ  =  Device.random(0,40) << 8;
					}
					else
					{
						CPlayer.s_savePointZ = (Actor.s_football.m_destZ < 6144)?  (0):(10240);
					}
					
					if (m_type == 1 && player.m_character == 0){
						// Shifting by 8 rounds toward negative infinity, so the middle save is
						// chosen for destY from -1280 up to just under 1536.
						int dy = Actor.s_football.m_destY>>8;
						
						if ((dy <=  5 ) && ( dy >= -5))
						{
							s_savePenaltyDir  = 0;
							CPlayer.s_savePointY = 0;
							CPlayer.s_savePointZ    = 10240;
						}
						else
						{
							s_savePenaltyDir = (Actor.s_football.m_destY > 0)?( 1 ):(-1);
							CPlayer.s_savePointY = Actor.s_football.m_destY;
							CPlayer.s_savePointZ = 0;
						}
					}

					
				}
				else
				{
					int futureBallIdx_shootRedirect= -1;

					// ball is moving towards the goal and has not passed the GK yet
					if (m_leftSide? (Actor.s_football.m_vX< 0 && Actor.s_football.m_posX > player.m_posX) 
					: (Actor.s_football.m_vX > 0 && Actor.s_football.m_posX < player.m_posX))
					{
						// first of the next predicted frames where the ball reaches the GK or the goal line
						for (int i = Actor.s_ctrFutureBallFrame ; i< Actor.s_ctrFutureBallFrame + 3 ; i++)
						{
							if (m_leftSide?
									((Actor.s_futureBallPosX[i] <= -135168 ) || (Actor.s_futureBallPosX[i] <= player.m_posX))
									:((Actor.s_futureBallPosX[i] >= 135168) || (Actor.s_futureBallPosX[i] >= player.m_posX)))
							{
								futureBallIdx_shootRedirect = i;
								break;
							}
						}
					}

					if (futureBallIdx_shootRedirect >= 0)
					{
						CPlayer.s_savePointX = Actor.s_futureBallPosX[futureBallIdx_shootRedirect];
						CPlayer.s_savePointY = Actor.s_futureBallPosY[futureBallIdx_shootRedirect];
						CPlayer.s_savePointZ = Actor.s_futureBallPosZ[futureBallIdx_shootRedirect];
						tSaveGKPos = true;
					}	
				}

				if (tSaveGKPos)
				{
					deleteAllCommand(0);
					addCommand(0, 100, -1, -1, -1);
				}	
				else
				{
					if (CPlayer.s_ballOwner !=  null)
					{
						if (player.m_withBall)
						{
							deleteAllCommand(0);
							player.m_tacState = 102;			
							m_ctrGKHoldBall = 0;
						}
						else
						{
							player.m_tacState = 100;
							m_ctrGKGuardPos = 0;
						}
					}
					else
					{
						if (m_commandIndex[0] == 0)
						{
							if(GKHanglTheBall){
								addCommand(0, 1, player.m_destX, player.m_destY, -1);
								addCommand(0, 6, -1, -1, -1);
							}

							else
							{
								player.m_tacState = 100;
								m_ctrGKGuardPos = 0;
							}
						}
						else if(  (CPlayer.s_ballLastOwner ==  player ) )
						{
							deleteAllCommand(0);
							addCommand(0, 1, 
									Actor.s_football.m_posX, Actor.s_football.m_posY,  -1);
						}

					}
				}
			}
			break;
		case 104: // force move
			if ( (s_matchState== 4)&&(s_period <=3) ) {
				deleteAllCommand(0);
				break;
			}
			else if (m_commandIndex[0] == 0)
			{
				addCommand(0, 1, player.m_destX, player.m_destY, -1);
				addCommand(0, 6, -1, -1, -1);
			}
			break;
		default:
			break;
		}

	}

	public static void setMatchState(int matchState, int kickTeamID, int placementX, int placementY)
	{
		int ra = Device.random(0, 3);
		Device.s_tansitionType = ra;
		// in these AI modes team 0 takes every restart except state 4
		if ((  (Device.s_aiMode == 2) || (Device.s_aiMode == 1) )
				&& kickTeamID == 1 
				&& (matchState != 4) ){
			kickTeamID = 0;
			if ( (matchState == 5) || (matchState==8) ) {
				placementX = - placementX;
			}
		}
		// tutorial
		if (Device.s_aiMode==6 && matchState!=2)
		{
			if (s_newtutorialStep==8 && kickTeamID==1 && (matchState==1 || matchState==4 && s_part==1))
			{
				kickTeamID = 1;
			}
			else
			{
				kickTeamID = 0;
			}
			// The tutorial always restarts from state 1 at the centre spot. Team 1 keeps the kick
			// only at tutorial step 8.
			placementX = 0;
			placementY = 0;
			matchState = 1;
		}

		//randomside celebration would be preformed
		s_sideCelebration = false;
		if (	(matchState == 1 )
				&&  ( Device.random(0, 7) <= 1 )
		)
		{
			if (	( CPlayer.s_ballLastOwner != null ) 
					&& (CPlayer.s_ballLastOwner.m_myTeam.m_ID == (1 - kickTeamID) )
			)
			{
				s_sideCelebration = true;
				s_sideCelePlayer = CPlayer.s_ballLastOwner;
			}
		}
		else if (	( matchState == 9 )
				&&	( Device.canEndMatch() )
				&&	( Device.s_aiMode != 3 )
				&&	( s_team0.m_goals > s_team1.m_goals )
		)
		{
			if (	(  Device.s_whichHalf == 99 ) 
			)
			{
				if ( s_shootoutRound % 2 == 0 )
				{
					// Shooters are taken in turn from the end of the roster: round 0 uses 10,
					// round 2 uses 9, round 4 uses 8. The +11 keeps the index non-negative up to
					// round 42.
					s_kickPlayerID = (10-(s_shootoutRound >> 1)+11) % 11;
					s_sideCelePlayer = s_team0.m_players[s_kickPlayerID];
				}
				else
				{
					s_sideCelePlayer = s_team0.m_GK;
				}
			}
			else
			{
				s_sideCelePlayer = CPlayer.s_focusPlayer;
			}
			s_sideCelebration = true;
		}
		if (matchState == 5)
		{
			Device.increaseValueOfStatItem(kickTeamID, Device.STATS_CORNER_KICK);
		}
		else if ((matchState == 7)||
				(matchState==6))
		{
			Device.increaseValueOfStatItem(kickTeamID, Device.STATS_FREE_KICK);
	
		}
		s_matchState = matchState;
		s_kickTeamID = kickTeamID;
		// kickTeamID indexes s_teams, so it must be 0 or 1.
		s_kickTeam = s_teams[kickTeamID];
		s_placementX = placementX;
		s_placementY = placementY;

		if (matchState == 7 || matchState == 6)
		{
			s_placementX = Device.limit(placementX, -133888, 133888);
			s_placementY = Device.limit(placementY, -84736, 84736);
			// This test reads the unclamped placementX. A free kick deep in the kicking team's own
			// half is moved to 103936 from centre.
			if ( ((s_kickTeam.m_leftSide) && (placementX < -103936)) || 
					((!s_kickTeam.m_leftSide) && (placementX > 103936))
			)
			{
				s_placementX = s_kickTeam.m_leftSide? -103936 : 103936; 
			}
		}

		if (matchState == 2)
		{
			s_period = 2;
		}
		else
		{
			s_period = 0;
		}
		// The frame counter restarts with every new match state.
		s_ctrMatchState = 0;

		s_allowPass = ( matchState != 8 );
		s_allowLongPass = ((matchState != 1 ) 
				&& (matchState != 2 )
				&& (matchState != 3) 
				&& (matchState != 8 )
		);
		s_allowShoot = ((matchState ==8 ) ||(matchState ==7 ) || (matchState ==6 ))
		&& ( (CPlayer.s_ballOwner!= null) && (CPlayer.s_ballOwner.calShootRange() ) );

		if (	(CPlayer.s_ballOwner != null ) 
				&& ((matchState ==7 ) 
				|| (matchState ==6 ))
		)
		{
			Device.setSpecialCamera(false, CPlayer.s_ballOwner, false);

		}
		CPlayer.clearFocus();

		s_team0.m_needRefresh = false;
		s_team1.m_needRefresh = false;

		//cursorX/cursorY should by zero when we change state.
		s_placementScreenCursorX = 0;
		s_placementScreenCursorY = 0;
		// This reads s_matchState after it was set above, so the new state must be stored before
		// this line.
		s_placementByCPU = ((s_kickTeam.m_type == 1) && ((CTeam.s_matchState == 5) 
				|| (CTeam.s_matchState == 3 ) || (CTeam.s_matchState == 6 )
				|| (CTeam.s_matchState == 7 ) || (CTeam.s_matchState == 4)
		));

		// A keeper penalty save is armed only in state 8. The save direction is reset to middle
		// just after.
		s_isGKSavingPenalty = (CTeam.s_matchState == 8); 

		s_savePenaltyDir = 0;
		//	stop supply.
		Device.s_drawSupport = false;
		if (matchState ==9)
		{
			if ((Device.s_whichHalf == 1) || (Device.s_whichHalf == 3))
			{
				Device.playSound(9);
			}
			if ((Device.s_whichHalf == 2) || (Device.s_whichHalf == 4))
			{
				Device.playSound(8);
			}
		
		}

		// This runs after every static field is updated, so it sees the new state.
		getReporterInfo(s_matchState);	


	}

}
