public class CTeam
{
	public static CTeam s_team0;
	public static CTeam s_team1;
	public boolean m_leftSide;
	// Set by getPointBetweenTwoPoint
	private static int s_middlePointX;
	private static int s_middlePointY;
	public static int s_throughReceiverID = -1;

	///New tutorial
	public static int s_newtutorialStep;
	public static boolean s_newtutorialPause;
	public static long s_newtickPauseEnd;
	private static int s_ctrDoingDuration;
	public static int s_newtutorialHintStrID;
	public static int s_taskParam1;
	public static int s_taskParam2;
	
	public static int s_part = 1;
	public static boolean s_taskFinish;

	public static void updateNewTutorialAI()
	{
		switch (s_newtutorialStep)
		{
		case -1:
			setTutorialStep(0, s_part == 0 ? 279 : 280);
			break;
		case 0:
			setTutorialStep(1, 281);
			break;
		case 1:
			if (s_team0.m_players[9].m_withBall)
			{
				s_taskParam1 = 0;
				s_taskParam2 = 0;
				if (s_part == 1)
				{
					CPlayer.s_power = 0;
					s_throughReceiverID = -1;
				}
				setTutorialStep(s_part == 0 ? 2 : 20, s_part == 0 ? 282 : 291);
			}
			break;
		case 2:
			if (CPlayer.s_focusPlayer != null && CPlayer.s_focusPlayer.m_withBall && CPlayer.s_focusPlayer.m_currState == 1)
			{
				// Count each distinct direction the player dribbles in
				if ((1 << CPlayer.s_focusPlayer.m_currDir & s_taskParam2) == 0)
				{
					++s_taskParam1;
					s_taskParam2 |= 1 << CPlayer.s_focusPlayer.m_currDir;
				}
				if (s_taskParam1 >= 4)
				{
					// After four distinct directions the step still waits 10 more dribbling
					// updates before it advances.
					if (s_ctrDoingDuration < 10)
					{
						++s_ctrDoingDuration;
					}
					else
					{
						setTutorialStep(3, 289);
					}
				}
			}
			break;
		case 3:
			setTutorialStep(4, 283);
			break;
		case 4:
			if (CPlayer.s_focusPlayer != null && CPlayer.s_focusPlayer == CPlayer.s_ballFastOwner)
			{
				if (s_ctrDoingDuration < 20)
				{
					++s_ctrDoingDuration;
				}
				else
				{
					setTutorialStep(5, 289);
				}
			}
			break;
		case 5:
			setTutorialStep(6, 284);
			break;
		case 6:
			if (s_taskFinish)
			{
				setTutorialStep(7, 289);
			}
			break;
		case 7:
			setTutorialStep(8, 285);
			break;
		case 8:
			if (s_taskFinish)
			{
				setTutorialStep(s_part == 1 ? 54 : 9, s_part == 1 ? 290 : 294);
			}
			break;
		case 9:
			// This jumps straight to 50 without setTutorialStep, so the hint, pause and counters
			// stay as step 9 left them.
			s_newtutorialStep = 50;
			break;
		case 20:
			if (s_taskFinish)
			{
				setTutorialStep(21, 289);
			}
			break;
		case 21:
			setTutorialStep(22, 292);
			break;
		case 22:
			if (s_taskFinish)
			{
				setTutorialStep(23, 289);
			}
			break;

		case 23:
			setTutorialStep(24, 293);
			break;
		case 24:
			if (s_taskFinish && CPlayer.s_ctrWithoutBall == 10)
			{
				setTutorialStep(25, 289);
			}
			break;
		case 25:
			// Part 1 loops back to step 8, which then sends part 1 to step 54.
			setTutorialStep(8, 285);
			break;
		case 50:
			if (s_team1.m_players[9].m_withBall)
			{
				s_team1.m_players[9].stand(false);
				setTutorialStep(51, 286);
			}
			break;
		case 51:
			if (CPlayer.s_focusPlayer != null && CPlayer.s_focusPlayer.m_withBall)
			{
				setTutorialStep(52, 289);
			}
			else
			{
				// While the ball is loose, the focus player chases it whatever keys are held.
				if (CPlayer.s_ballOwner == null)
				{
					CPlayer.s_focusPlayer.runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, false);
					break;
				}

				if (Device.haveKeyHold(256) && !Device.haveKeyPressed(256))
				{
					if (CPlayer.s_ballOwner == null)
					{
						CPlayer.s_focusPlayer.runTo(Actor.s_football.m_posX, Actor.s_football.m_posY, false);
					}
					else
					{
						// Beyond 60 * 64 = 3840 units the player runs to the ball. Closer in, the
						// player faces the ball and tackles.
						if (Device.fastDistance(CPlayer.s_football.m_posX - CPlayer.s_focusPlayer.m_posX, CPlayer.s_football.m_posY - CPlayer.s_focusPlayer.m_posY) > 60 * 64)
						{
							CPlayer.s_focusPlayer.runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, false);
						}
						else
						{
							CPlayer.s_focusPlayer.m_currDir = CPlayer.dirTo(CPlayer.s_football.m_posX - CPlayer.s_focusPlayer.m_posX, CPlayer.s_football.m_posY - CPlayer.s_focusPlayer.m_posY);
							CPlayer.s_focusPlayer.m_nextDir = CPlayer.s_focusPlayer.m_currDir;
							CPlayer.s_focusPlayer.tackle();
						}
					}
				}
				else
				{
					CPlayer.s_focusPlayer.stand(false);
				}
			}
			break;
		case 52:
			{
				final CPlayer player = s_team1.m_players[9];

				if (!player.m_withBall)
				{
					if (CPlayer.s_ballOwner == null)
					{
						player.runTo(Actor.s_football.m_posX, Actor.s_football.m_posY, false);
					}
					else
					{
						if (Device.fastDistance(CPlayer.s_football.m_posX - player.m_posX, CPlayer.s_football.m_posY - player.m_posY) > 60 * 64)
						{
							player.runTo(CPlayer.s_football.m_posX, CPlayer.s_football.m_posY, false);
						}
						else
						{
							player.m_currDir = CPlayer.dirTo(CPlayer.s_football.m_posX - player.m_posX, CPlayer.s_football.m_posY - player.m_posY);
							player.m_nextDir = player.m_currDir;
							player.slideTackle();
						}
					}
				}
				else
				{
					// The opponent closes in until within 40 * 64 = 2560 units of the focus
					// player. Only then does the step advance.
					if (Device.fastDistance(player.m_posX - CPlayer.s_focusPlayer.m_posX, player.m_posY - CPlayer.s_focusPlayer.m_posY) > 40 * 64)
					{
						getPointBetweenTwoPoint(10, player.m_posX, player.m_posY, CPlayer.s_focusPlayer.m_posX, CPlayer.s_focusPlayer.m_posY);
						player.runTo(s_middlePointX, s_middlePointY, false);
					}
					else
					{
						setTutorialStep(53, 287);
					}
				}
			}
			break;
		case 53:
			if (Device.haveKeyPressed(512) || Device.haveKeyPressed(1024))
			{
				CPlayer.s_focusPlayer.slideTackle();
			}

			// The step ends once the focus player is back in state 0 and nobody owns the ball.
			if (CPlayer.s_focusPlayer.m_currState == 0)
			{
				if (CPlayer.s_ballOwner == null)
				{
					setTutorialStep(54, 290);
				}
			}
			break;
		case 54:
			if (Device.s_lastMainMenuSelect < 2)
			{
				Device.s_aiMode = 0;
				
				Device.setGameStatus(3);
			}
			else
			{
				Device.endMatch();
				Device.menuStatusAfterLoad = 131;
			}
			break;
		}
	}

	public static void setTutorialStep(int tutorialStep, int msgID)
	{
		// Every step change goes through here, so the counters, s_taskFinish and the hint all
		// start fresh for the new step.
		s_newtutorialStep = tutorialStep;
		s_newtutorialPause = true;
		// Adding zero makes the pause end at the current tick.
		s_newtickPauseEnd = Device.s_tickCounter + (0);
		s_taskParam1 = 0;
		s_taskParam2 = 0;
		s_ctrDoingDuration = 0;
		s_taskFinish = false;
		s_newtutorialHintStrID = msgID;
		Device.splashVarToZero();
	}

	// Checks whether the point lies in the zone in front of this team's own goal
	public boolean isPointInMyFBZ(int pointX, int pointY)
	{
		// Negating x for the right side lets one left-side bound test both halves.
		final int x = m_leftSide ? pointX : -pointX;

		return x < -91648 &&
			pointY > -48128 && pointY < 48128;
	}

}
