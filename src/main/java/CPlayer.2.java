public class CPlayer extends Actor
{
	public CTeam	m_myTeam;							// 自己的队伍
	public CTeam	m_opTeam;							// 对手的队伍

	public int		m_Number;							// 球员号码

	public int		m_reaction;							// 反应
	public int		m_inaccuracy;						// 射门误差
	public int		m_character = -1;					// 性格

	public int		m_dirToBall;						// 朝向球的方向
	
	public int		m_lastAbilityAtt;					// 命令调整之前的进攻
	public int		m_lastAbilityDef;					// 命令调整之前的防守
	public int		m_lastAbilitySpd;					// 命令调整之前的速度
	public int		m_lastAbilityTech;					// 命令调整之前的技术
	
	public int		m_curAbilityAtt;					// 最终的进攻
	public int		m_curAbilityDef;					// 最终的防守
	public int		m_curAbilitySpd;					// 最终的速度
	public int		m_curAbilityTech;					// 最终的技术
	
	public boolean	m_destReached;						// 是否到达了目的点
	public boolean	m_destChanged;						// 目的点是否改变了
	private int		m_destRangeRadius;					// 目的点的覆盖范围

	public long		m_waitEndsTick;							// 没有行动计划时的暂停到时的时间

	private long	m_inertiaEndsTick;						// 转身惯性结束的时间

	public int		m_currState;						// 目前做的状态，跑，站立等
	private int		m_nextState;						// 接着将要做的状态
	public int		m_currDir;							// 目前面向的朝向
	protected int		m_nextDir;							// 接下来将要朝这个方向转身
	private int		m_param1;							// 行动的参数
	private int		m_param2;							// 行动的参数
	private int		m_param3;							// 行动的参数

	public int		m_idea = -1;						// 场上的临时意识，表示场上临时情况命令球员进行了某些操作
	private int		m_ideaParam1;						// idea的一些参数

	public int		m_preState;							// 预设行动状态，-1表示没有设定
	public int		m_preDir;							// 预设朝向
	private int		m_preParam1;						// 预设行动的参数
	private int		m_preParam2;						// 预设行动的参数
	
	private long	m_foolEndsTick;							// 眩晕的结束时间
	
	private int		m_outBallParam1;
	private int		m_outBallParam2;
	private int		m_outBallParam3;

	public static int			s_passPointX,		// 传球的目地点x
								s_passPointY,		// 传球的目的点y
								s_shootMinY,		// 射门可接受的最小y
								s_shootMaxY;		// 射门可接受的最大y
	protected static boolean	s_GKPickingUpBall;	// 守门员是扑球吗还是捡起地上的球
	public boolean				m_isFocus;			// 是否是玩家控制的，焦点球员的球员	
	public static int			s_radar, s_power;

	
	public int					m_dribbleState		= 0;	// 带球状态for animation
	
	public boolean				m_fastrun;		// for animation
	
	public boolean				m_withBall;		// 球员是否带着球

	public static CPlayer		s_ballOwner;		// 当前带着球的球员（可能是对方、可能是自己）

	public static CPlayer		s_ballLastOwner;	// 上一个带球的球员

	public static CPlayer		s_ballFastOwner;	// 这一回合的有球球员
	
	public static int	s_ctrWithBall,
						s_ctrWithoutBall;

	public boolean			m_isBallReceiver;	// 球员是否是目前落点的最应该接球的人
	private int				m_ctrBallReceiver;
	private boolean			m_mustChangeAction;

	public int				m_behavior;

	public static CPlayer[]	s_oneTwoPlayer	= new CPlayer[2];	// 每队的二过一接应球员
	public static boolean[]	s_oneTwoPressed	= new boolean[2];

	//===========================================================================
	//
	// 恢复命令调整之前的能力值
	//
	//===========================================================================
	public	void	restoreProperties()
	{
		m_curAbilitySpd = m_lastAbilitySpd;
		m_curAbilityTech = m_lastAbilityTech;
		m_curAbilityAtt = m_lastAbilityAtt;
		m_curAbilityDef = m_lastAbilityDef;
		updateProperties(0 , 0, 0, 0);
	}
	
	public boolean		haveCommandFinished()
	{
		// While turn inertia runs (state 10), no command counts as finished.
		if (m_currState == 10) return false;	// 转身惯性的过程中就不会完成任何命令

		// This must run before the direction and destination checks, because it is what sets
		// m_destReached for a run that is within m_destRangeRadius.
		if ( (m_nextState == 1) && (Device.fastDistance(m_param1 - m_posX, m_param2 - m_posY) <= m_destRangeRadius) )
			m_destReached = true;

		if (m_currDir != m_nextDir) return false;
		if ( (m_nextState != 0) && m_destReached == false) return false;
		if (Device.s_tickCounter < m_waitEndsTick) return false;
		if ( (m_actionOver == false) && (m_actionCycle == false) ) return false;

		// 命令13在未带球时不算完成
		if (m_myTeam.m_commandList[m_Number << 4] == 13 && m_withBall == false)
			return false;

		return true;
	}

	/**
	 * A full stand resets the state, facing and behaviour. A partial stand only cancels the next
	 * action and lets the current one finish.
	 */
	public void		stand(boolean full)
	{
		if (full)
		{
			m_currState = 0;
			m_nextState = 0;
			m_nextDir = m_currDir;
			m_mustChangeAction = true;
			setBehavior(0);
			m_destReached = false;
		}
		else
		{
			m_nextState = 0;
		}
		m_waitEndsTick = 0L;
	}	

	/**
	 * stand(false) clears m_waitEndsTick, so the wait end must be set after it.
	 */
	public void wait(int frames)
	{
		stand(false);
		m_waitEndsTick = Device.s_tickCounter + frames;
	}

	public void receiveTurnInertia(int frame)
	{
		m_inertiaEndsTick = Device.s_tickCounter + frame;
		m_currState = 10;
	}
	
	public void gkRunTo(int dstX, int dstY)
	{
		int dirDest = dirTo(dstX - m_posX, dstY - m_posY);
		int dirDiff = dirDifference(m_currDir, dirDest);
		int distance = Device.fastDistance(m_posX - dstX, m_posY - dstY);

		// The keeper runs straight when already facing the target, carrying the ball, or more than
		// 16384 away. Otherwise it keeps facing the ball while moving.
		if (dirDiff == 0 || m_withBall || distance > 16384)
		{
			m_nextState = 1;

			// Targets within 1024 do not change facing, so small adjustments never spin the
			// keeper.
			if (distance > 1024) m_nextDir = dirDest;

			m_param1 = dstX;
			m_param2 = dstY;

			if (m_withBall || distance < 9216) m_param3 = 0; // walk
			else m_param3 = 8;	// run
			// Match state 101 always forces walking, whatever the distance.
			if (CTeam.s_matchState == 101)
				m_param3 = 0;
		}
		else
		{
			m_nextState = 1;
			m_nextDir = m_dirToBall;
			m_param1 = dstX;
			m_param2 = dstY;

			if ( (dirDiff == 4) || (dirDiff == 0) )
				m_param3 = 2;
			else
				m_param3 = 1;
		}

		m_destReached = false;
		m_destChanged = true;
		m_waitEndsTick = 0L;
	}

	//===========================================================================
	//
	// 跑向一点
	//
	//===========================================================================
	public void runTo(int x, int y, boolean forceRun)
	{
		int dirDest = dirTo(x - m_posX, y - m_posY);
		int dirDiff = dirDifference(m_currDir, dirDest);

		// A player turns to face the target only for a small turn, when not already facing the
		// ball, with the ball, as receiver, or when farther than 12288. Otherwise the player moves
		// without turning, keeping its eyes on the ball.
		if ( ((dirDiff >= -1) && (dirDiff <= 1)) || 
			 m_dirToBall != m_currDir ||
			 m_withBall || 
			 m_isBallReceiver ||
			 Device.fastDistance(m_posX - x, m_posY - y) > 12288)
		{
			// 跑动中的转向1，或者面对0，或者带球跑，或者接球时，转向适合点
			m_nextState = 1;

			// Targets within 512 keep the current facing, to avoid turning for tiny moves.
			if (Device.fastDistance(m_posX - x, m_posY - y) > 512) m_nextDir = dirDest;

			m_param1 = x;
			m_param2 = y;

			// A sprint happens only when forced, or in open play over 51200 away, and never for
			// this team's one-two receiver.
			if (forceRun ||
				(CTeam.s_matchState == 0 && 
				    Device.fastDistance(m_posX - x, m_posY - y) > 51200 && 
				    s_oneTwoPlayer[m_myTeam.m_ID] != this))
			{
				m_dribbleState = 1;		// for animation
				m_fastrun = true;
				m_param3 = 8;
			}
			else
			{
				m_dribbleState = 0;		// for animation
				m_fastrun = false;
				m_param3 = 0;
			}
		}
		else
		{
			// 朝向和目的点差距过大，走向0或4
			m_nextState = 1;

			m_param1 = x;
			m_param2 = y;

			if (dirDiff == 4)
				m_param3 = 2;
			else
				m_param3 = 1;
		}

		m_destReached = false;
		m_destChanged = true;
		m_waitEndsTick = 0L;
	}

	//===========================================================================
	//
	// 跑向某个方向
	//
	//===========================================================================
	public void runOn(int dir)
	{
		int dirDiff = dirDifference(m_currDir, dir);

		if ( ((dirDiff >= -1) && (dirDiff <= 1)) || 
			 m_dirToBall != m_currDir ||
			 m_withBall || 
			 m_isBallReceiver)
		{
			// 跑动中的转向1，或者面对0，或者带球跑，或者接球时，转向适合点
			m_nextDir = dir;
			if (m_fastrun)
				m_param3 = 7;	// run
			else
				m_param3 = 3;	// walk
		}
		else
		{
			// 朝向和目的方向差距过大，保持朝向，目的方向存入参数
			m_nextDir = m_currDir;
			m_param1  = dir;

			if (dirDiff == 4)
				m_param3 = 5;
			else
				m_param3 = 4;
		}

		m_nextState = 1;
		m_destReached = false;
		m_waitEndsTick = 0L;
	}

	//===========================================================================
	//
	// 原地转身，-1表示转向球
	//
	//===========================================================================
	public void turn(int dir)
	{
		m_nextDir = (dir != -1) ? dir : m_dirToBall;

		// Only a team of type 1 stops its run to turn; other players turn while still moving.
		if (m_myTeam.m_type == 1)
		{
			stand(false);
		}
	}

	//===========================================================================
	//
	// 原地立即转动
	//
	//===========================================================================
	public void directTurn(int dir)
	{
		m_preDir	= dir;
		// A preset state of -1 means no preset action, so only the preset direction applies. Any
		// pending one-two is also cancelled.
		m_preState	= -1;
		s_oneTwoPlayer[m_myTeam.m_ID] = null;
	}

	//===========================================================================
	//
	// 传球
	//
	//===========================================================================
	public void pass(int x, int y, int type)
	{
		m_nextState = 2;

		m_param1 = x;
		m_param2 = y;

		// During a one-two, the given target is ignored and the pass goes to the receiver's
		// current position.
		if (s_oneTwoPlayer[m_myTeam.m_ID] != null)	// 二过一
		{
			m_param1 = s_oneTwoPlayer[m_myTeam.m_ID].m_posX;
			m_param2 = s_oneTwoPlayer[m_myTeam.m_ID].m_posY;
		}

		if (CTeam.s_matchState == 0 && 
			(m_myTeam.convertPos(m_param1) >= 0 || 
			s_oneTwoPlayer[m_myTeam.m_ID] != null ||
			(s_power >= 3 && m_myTeam.m_type == 0)))	// 传球点向对方球门方向前移
		{
			int order = 0;

			if (s_power >= 3 && m_myTeam.m_type == 0)
				order = 65536 / ((s_power >= 7) ? 3 : 5);
			else if (s_oneTwoPlayer[m_myTeam.m_ID] != null)
				order = 65536 / ((Device.random(0, 1) == 0) ? 3 : 5);
			else if (m_character == 5 && Device.random(0, 1) == 0)
				order = 65536 / ((Device.random(0, 1) == 0) ? 3 : 5);
			else
			{
				int distance = Device.fastDistance(m_param1 - m_posX, m_param2 - m_posY);
				order = distance >> 2;

				if (order > (65536 - distance)) order = 65536 - distance;
			}

			// The lead is computed for a team on the left side and is flipped for the other side.
			if (m_myTeam.m_leftSide == false)
				order = -order;

			// The lead moves the pass target toward the opponent's goal. The fixed leads are
			// 65536/3 = 21845 or 65536/5 = 13107. The distance lead is a quarter of the pass
			// length, capped at 65536 minus that length: 40000 gives 10000, while 60000 gives
			// 15000 capped to 5536.
			int newX = m_param1 + order;

			// The shifted target is clamped to ±132608 on x, so the lead can never push it past
			// that bound.
			if			(newX >=  132608) newX =  132608;
			else if		(newX <= -132608) newX = -132608;
			
			m_param1 = newX;
		}
		
		m_param3 = type;
	}
	
	//===========================================================================
	//
	// 立即传球
	//
	//===========================================================================
	public void directPass(int x, int y)
	{
		m_preState	= 2;
		m_preParam1	= x;
		m_preParam2	= y;
	}
	
	//===========================================================================
	//
	// 长传
	//
	//===========================================================================
	public void longPass(int x, int y, int power)
	{
		m_nextState = 3;

		m_param1 = x;
		m_param2 = y;

		m_param3 = power;
	}

	//===========================================================================
	//
	// 射门
	//
	//===========================================================================
	public void shoot(int power)
	{
		// In a penalty (half 99), the result window opens 25 ticks from now and starts as a
		// failure.
		if (Device.s_whichHalf == 99)
		{
			CTeam.s_penaltyEndTime		= Device.s_tickCounter + 25;
			CTeam.s_penaltySuccessful	= false;
		}

		if (calShootRange())
		{
			m_nextState = 4;

			// The shot x target is on the far side for a left-side team and mirrored otherwise.
			m_param1 = m_myTeam.m_leftSide ? 135168 : -135168;

			if (m_myTeam.m_type == 0)
			{
				// 如果是玩家，以力度条确定射门的落点
				m_param2 = s_shootMinY + (s_shootMaxY - s_shootMinY) *
						   (Device.s_shootCursor - Device.SHOOT_RADAR_X) / 
						   67;
			}
			else
			{
				// 如果是电脑，原地随机
				m_param2 = Device.random(s_shootMinY - m_inaccuracy, s_shootMaxY + m_inaccuracy);

				// 超出范围则重新随机一次
				if (m_param2 < -7680 || m_param2 > 7680)
				{
					m_param2 = Device.random(s_shootMinY - m_inaccuracy, s_shootMaxY + m_inaccuracy);
				}
			}

			// Inaccuracy both widens the aim range and adds 0..m_inaccuracy of extra power.
			m_param3 = power + Device.random(0, m_inaccuracy);	// 加上随机误差的射门力量
		}
		else
		{
			m_nextState = 3;
			selectPassPoint(m_currDir, 2);
			m_param1 = s_passPointX;
			m_param2 = s_passPointY;
			m_param3 = 0;
		}
	}

	//===========================================================================
	//
	// 立即射门
	//
	//===========================================================================
	public void directShoot()
	{
		m_preState = 4;
	}

	// 铲球
	public void tackle()
	{
		// A goalkeeper holding the ball (state 8) cannot be tackled, so the request is dropped.
		if (m_opTeam.m_GK.m_currState != 8)		// 球在手中的GK不受铲球
			m_nextState = 5;
	}

	// 滑铲
	public void slideTackle()
	{
		if (m_opTeam.m_GK.m_currState != 8)		// 球在手中的GK不受铲球
			m_nextState = 6;
	}

	// 守门员扑球
	public void saveball()
	{
		m_nextState = 7;
	}

	//===========================================================================
	//
	// 新的idea：跟对方号码球员，参数为号码
	//
	//===========================================================================
	public void tracePlayerBegin(int opNumber)
	{
		m_idea = 0;
		m_ideaParam1 = opNumber;
	}
	
	public void tracePlayerEnd()
	{
		m_idea = -1;
	}

	//===========================================================================
	//
	// 做一个表演动作
	//
	//===========================================================================
	public void emote(int x, int y, int type, int mode)
	{
		m_nextState = 11;
		m_param1	= x;		// 目的点x
		m_param2	= y;		// 目的点y
		m_param3	= type;		// 动作类型

		if (m_param3 == 1 || m_param3 == 3 || m_param3 == 6 || m_param3 == 2)
		{
			int dirTemp = m_currDir;
			if (mode == 0 && m_param3 == 3)
			{
				// In mode 0, type 3 snaps the facing to 6 at once, instead of turning.
				m_currDir = 6;
			}

			if (m_param3 == 1)	// 类型1时朝着目的点方向
			{
				dirTemp = dirTo(m_param1 - m_posX, m_param2 - m_posY);
				m_nextDir		= dirTemp;
				m_destReached	= false;
				m_destChanged	= true;
				m_waitEndsTick	= 0L;
			}
			
			// Directions come in 8 steps. For types 2 and 6, an odd direction is rounded up to the
			// next even one, so 7 becomes 0.
			if (((dirTemp & 1) != 0) && m_param3 != 3 && m_param3 != 1)
				m_nextDir = (dirTemp + 1) & 0x7;
		}
	}

	//===========================================================================
	//
	// 运动中的球员的主要行为函数，主要作用是更改状态（stand,run,stand with inertia），在走状态下的路径选择
	//
	//===========================================================================
	public void updatePlayerAI()
	{
		if (m_isBallReceiver)
			m_ctrBallReceiver++;

		if (m_isFocus && ((Device.s_aiMode != 6) || (CTeam.s_newtutorialStep < 50)))	// 焦点球员自动附加动作
			updateFocusPlayer();
		
		// s_ctrWithBall counts ticks of possession. s_ctrWithoutBall counts ticks since the last
		// owner lost the ball.
		if (m_withBall)
			s_ctrWithBall++;
		else if (s_ballLastOwner == this)
			s_ctrWithoutBall++;

		if (m_idea == 0)			// 跟AI球员的idea的解释：
		{							// 一个idea对应着一个数值，这个数值代表了球员目前的意识，不同意识有不同的结果
			CPlayer player = m_opTeam.m_players[m_ideaParam1];

			m_myTeam.getMarkPos(player.m_Number, CTeam.s_teams[m_myTeam.m_ID].m_pressDis);
			// The run is re-issued only when the mark has drifted more than 2560 away, or when
			// behaviour is 1. This avoids restarting the run every tick.
			if (m_behavior == 1 || Device.fastDistance(CTeam.s_markX - m_posX, CTeam.s_markY - m_posY) > 2560)
				runTo(CTeam.s_markX, CTeam.s_markY, false);
		}

		switch (m_currState)
		{
			case 0 :	// STAND
			case 1 :	// RUN
				// While an uninterruptible action plays, only picking up or trapping a loose ball
				// can cut in.
				if (m_actionOver == false && m_actionCycle == false)
				{
					if (m_behavior == 2 || m_behavior == 3 || m_behavior == 4 || m_behavior == 5 ||
						 m_behavior == 6 || m_behavior == 7)
					{
						// 如果地上有球则拾起或停球
						if (canPickup())
							doPickup();
						else if (canTrap())
							doTrap();
					}
					else if ((m_behavior == 8 || m_behavior == 10) && m_withBall)
					{
						setBallCarried(this);
					}
					break;
				}
					
				if (m_behavior == 8 && (m_withBall == false))
				{
					doFool(m_reaction);
					return;
				}

				if (m_nextState == 7)
				{
					// 扑球
					doSaveBall(false);
					break;
				}

				// No action starts until the player faces m_nextDir; the turn takes priority.
				if (m_nextDir != m_currDir)
				{
					// 如果地上有球则拾起或停球
					if (canPickup())
						doPickup();
					else if (canTrap())
						doTrap();
					else if (s_ballFastOwner != this || m_currDir != m_dirToBall)	// 有球且已面向球时不转身
						doTurn();
					break;
				}

				switch (m_nextState)
				{
					case 0 :
						doStand();
						break;

					case 1 :
						doRun();
						break;

					case 2 :
						doOutBall(2, false);
						break;

					case 3 :
						doOutBall(3, false);
						break;

					case 4 :
						doOutBall(4, false);
						break;

					case 5 :
						doTackle();
						break;

					case 6 :
						doSlideTackle();
						break;

					case 8 :
						doStandWithBall();
						break;

					case 11:
						doEmotion();
						break;
				}

				// 如果地上有球则拾起或停球
				if (canPickup())
					doPickup();
				else if (canTrap())
					doTrap();
				break;

			case 2 :	// OUT
			case 3 :	// LONG OUT
			case 4 :	// SHOOT OUT
				if (m_actionOver == true)
				{
					if (m_behavior == 47 || m_behavior == 35)
						doGetUp();
					else if (m_posY > 86016)
					{
						doStand();
						runTo(m_posX, 86016, false);		// 超出边界后修正位置
					}
					else if (m_posY < -86016)
					{
						doStand();
						runTo(m_posX, -86016,  false);	// 超出边界后修正位置
					}
					else
					{
						doFool(m_reaction >> 1);
					}
				}
				else if (m_withBall)
				{
					sendBallOutAtKeyFrame();
				}
				else if (m_behavior == 15 || m_behavior == 35)
				{
					if (m_frameIDNow >= ((m_behavior == 15)?2:2))
						updateSpeed();		// on line
					if (m_vX != 0 || m_vY != 0) persistSpecialDirect();
				}
				else if (m_currState == 2 && s_oneTwoPressed[m_myTeam.m_ID] == true)
				{
					s_oneTwoPressed[m_myTeam.m_ID] = false;
					setOneTwoPlayer();

					if (m_myTeam.m_type == 0)
					{
						s_radar = 5;	// 二过一，力度为0
						s_power = 0;
					}
				}
				break;

			case 5 :	// TACKLE
					if (m_actionOver == true)
					{
						goodTackleOrGoodDribble();
						if (s_ballOwner != null)
						{
							doFool(m_reaction);
						}
						else
							doStand();
					}
					else if (m_frameIDNow < 2)
					{
						persistTackle();
					}
					break;

			case 6:	// SLIDE_TACKLE
					if (m_actionOver == true)
					{
						goodTackleOrGoodDribble();
						if (s_ballOwner != null)
						{
							doFool(m_reaction);
						}
						else
							doStand();
					}
					else if (m_frameIDNow < 3)
					{
						persistSlideTackle();
					}
					break;

			case 7 :	// 守门员扑球
					gkSaveBall();
					break;

			case 8 :	// GET_BALL
					// make sure self has ball
					if (m_withBall == false)
						stand(false);

					// If the focus player holds the ball more than 50 ticks, a long pass with
					// power 7680 is forced.
					if (m_isFocus && s_ctrWithBall > 50)
					{	// 控球过久则放长传
						selectPassPoint(m_currDir, 3);
						longPass(s_passPointX, s_passPointY, 7680);
					}

					if (m_actionOver)
					{
						// For a goalkeeper, behaviour 103 or 104 becomes a held ball (107) when
						// the action ends.
						if (m_behavior == 104 ||
							m_behavior == 103)
						{
							s_ball_heldbygk = true;
							s_GKPickingUpBall = false;
							setBehavior(107);
						}
						else if (m_behavior == 107)
						{
							doStandWithBall();
						}
						else if ((Device.s_aiMode == 0) && (m_behavior == 108) && (CTeam.s_matchState == 0) &&
							 m_myTeam.isPointInMyFBZ(this.m_posX, this.m_posY) == false)
						{	// 不在本方禁区内则判犯规
							doFoul();
						}
						else if (m_nextState == 3)
						{
							// The long-pass target is copied before kicking, because doKickOutBall
							// may reuse m_param1..3.
							m_outBallParam1 = m_param1;
							m_outBallParam2 = m_param2;
							m_outBallParam3 = m_param3;
							doKickOutBall();
						}
					}
			        break;

			case 9 :	// FOOL
					if (m_actionOver == true)
					{
						m_vY = m_vX = 0;
					    if (m_behavior == 17)
					       doGetUp();
					    else
					    {
							// The stun lasts until m_foolEndsTick, even after the animation ends.
							if (m_foolEndsTick <= Device.s_tickCounter)
								doStand();
							else
							{
								setBehavior(0);
							}
					    }
					}
					else
					{
						updateSpeed();		// on line
					}
					break;
			case 10:		// 转身惯性
					if (m_behavior == 2 || m_behavior == 3 || m_behavior == 4 ||
                        m_behavior == 5 || m_behavior == 6 || m_behavior == 7)
					{
						// 如果地上有球则拾起或停球
						if (canPickup())
							doPickup();
						else if (canTrap())
							doTrap();

						// Inertia is extended one tick per frame while a pickup or trap plays, so
						// the turn resumes afterward.
						if (m_actionOver == false)
							m_inertiaEndsTick += 1L;
						else
							setBehavior(1);
					}
					else if (Device.s_tickCounter <= m_inertiaEndsTick)
						doTurnInertia();
					else
						m_currState = 1;
					break;

			case 11:
					if (m_actionCycle)
					{
						if (m_actionOver == true)
						{
							if (m_currDir != m_nextDir)
							{
								doTurn();
							}
							else
							{
								switch (m_nextState)
								{
									case 0 :
										doStand();
										break;

									case 1 :
										doRun();
										break;

									case 11:
										doEmotion();
										break;
								}
							}
						}
					}
					else
					{
						updateSpeed();	// on line

						if (m_actionOver == true)
						{
							if (m_behavior == 35)
								doGetUp();
							else
								doStand();
						}
					}
					break;

			case 12 :
					if (m_actionOver == true)
					{
						if (m_foolEndsTick <= Device.s_tickCounter)
							doStand();
					}
				    break;
		}
	}

	//===========================================================================
	//
	// 更新速度
	//
	//===========================================================================
	private void updateSpeed()
	{
		// Deceleration stops at zero and does not reverse: vX 3 with aX -5 gives 0, not -2. A zero
		// speed is never accelerated.
		if (m_vX != 0)
		{
			if ((m_vX > 0 && (m_vX + m_aX) < 0) ||
				(m_vX < 0 && (m_vX + m_aX) > 0))
				 m_vX = 0;
			else
				m_vX += m_aX;
		}

		if (m_vY != 0)
		{
			if ((m_vY > 0 && (m_vY + m_aY) < 0) ||
				(m_vY < 0 && (m_vY + m_aY) > 0))
				m_vY = 0;
			else
				m_vY += m_aY;
		}
	}

	//===========================================================================
	//
	// 站立
	//
	//===========================================================================
	public void	doStand()
	{
		m_vX = m_vY = 0;
		m_currState = 0;
		m_nextState = 0;
		m_nextDir = m_currDir;
		setBehavior(0);
		// Standing with the ball keeps it attached to this player.
		if (m_withBall) setBallCarried(this);
	}

}
