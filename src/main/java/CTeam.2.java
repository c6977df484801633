public class CTeam {
	
	static public CTeam[] s_teams;	
	public CTeam m_opTeam;
	public boolean m_leftSide;
	public CPlayer[] m_players = new CPlayer[11];
	/** m_GK equivalant to m_players[0] */
	public CPlayer m_GK;
	
	public int m_ID;
	/** 1 - attack, -1 - defend */
	public int m_state = -1; 
	
	public int m_rcvGoAndKickX;
	public int m_rcvGoAndKickY;
	public int m_rcvBallGoAndKickX;
	public int m_rcvBallGoAndKickY;
	public int m_rcvFitFrameOff = -1;
    public int m_rcvAddedKeyFrame;
	public int m_rcvActionKind;
	
	public int m_formationID;

	/**
	 * These are (dx, dy) pairs for the 8 directions, 0 to 7. Direction 0 is (0, -1), 2 is (1, 0),
	 * 4 is (0, 1) and 6 is (-1, 0).
	 */
	private static final int[] DIR_TRANSFORM = {0,-1, 1,-1, 1, 0, 1, 1, 0, 1,-1, 1,-1, 0,-1,-1};
	
	private int s_hotspotGridX;
	private int s_hotspotGridY;

	private byte[] s_valueOfGrid = new byte[693];
	/**
	 * There are 4 bytes per player at player * 4: back x, forward x, -y and +y reach of the active
	 * zone. Slot 0, the keeper's, is never loaded.
	 */
	public byte[] m_activeZoomArange = new byte[44];
	
	private int m_attackSide = 0;
	
	private static int s_towardGridX;
	private static int s_towardGridY;	
	public static int s_markX;
	public static int s_markY;
	private static int s_middlePointX;
	private static int s_middlePointY;
	private int m_offsideGridX;
	public int	m_attackGridLine;
	public int	m_defendGridLine;
	
	public static int s_matchState = -1; 
	public int m_specialDirectType;

	void rcvSelectpoint(int actionType) {
		int startZ = Actor.s_futureBallPosZ[Actor.s_ctrFutureBallFrame - 1];
        m_specialDirectType = 0;

        int t_rcvFromDis;
        if (actionType == 0) {
        	t_rcvFromDis = 8192;
            m_rcvAddedKeyFrame = 4;
        } else if (actionType == 4) {
        	t_rcvFromDis = 7168;
            m_rcvAddedKeyFrame = 3;
        } else if (actionType == 1) {
        	t_rcvFromDis = 3584;
            m_rcvAddedKeyFrame = 4;
        } else if (actionType == 2) {
        	t_rcvFromDis = 2560;
            m_rcvAddedKeyFrame = 3;
            m_specialDirectType = 2;
        } else {
        	t_rcvFromDis = 2560;
            m_rcvAddedKeyFrame = 3;
            m_specialDirectType = 1;
        }

        m_rcvFitFrameOff = Actor.s_ctrFutureBallFrame;
        // While the ball rises or stays level, the fit frame follows it. Once it falls, the first
        // frame with a height in (0, t_rcvFromDis] is taken. If it reaches the ground first, the
        // last rising frame is kept.
        for (int i = Actor.s_ctrFutureBallFrame; i < 100; ++i) {
            if ((Actor.s_futureBallPosZ[i] - startZ) < 0) {
                if (Actor.s_futureBallPosZ[i] > 0) {
                    if (Actor.s_futureBallPosZ[i] <= t_rcvFromDis) {
                        m_rcvFitFrameOff = i;
                        break;
                    }
                } else {
                    break;
                }
            } else {
                m_rcvFitFrameOff = i;
            }
            startZ = Actor.s_futureBallPosZ[i];
        }

        m_rcvGoAndKickX = Actor.s_futureBallPosX[m_rcvFitFrameOff];
        m_rcvGoAndKickY = Actor.s_futureBallPosY[m_rcvFitFrameOff];
        // From here on this is an offset from the frame before the current one, so it is at least
        // 1.
        m_rcvFitFrameOff -= (Actor.s_ctrFutureBallFrame - 1);
        m_rcvBallGoAndKickX = m_rcvGoAndKickX;
        m_rcvBallGoAndKickY = m_rcvGoAndKickY;

        CPlayer.s_focusSpecialDirect = false;
        if (CPlayer.s_ballReceiver[m_ID] != null) {
            int tempDir = CPlayer.dirTo(m_rcvBallGoAndKickX - CPlayer.s_ballReceiver[m_ID].m_posX, m_rcvBallGoAndKickY - CPlayer.s_ballReceiver[m_ID].m_posY);
            if (actionType == 2) {
                // For action types 2 and 3, the kick point is pulled back from the ball point
                // toward the receiver by 5120 or 4352 units. The ball point itself stays in
                // m_rcvBallGoAndKick.
                CPlayer.parseVector(5 * 0x400, tempDir);
                m_rcvGoAndKickX -= CPlayer.s_vectorX;
                m_rcvGoAndKickY -= CPlayer.s_vectorY;
                CPlayer.s_focusSpecialDirect = true;
            } else if (actionType == 3) {
                CPlayer.parseVector(17 * 256, tempDir);
                m_rcvGoAndKickX -= CPlayer.s_vectorX;
                m_rcvGoAndKickY -= CPlayer.s_vectorY;
                CPlayer.s_focusSpecialDirect = true;
            }
        }
        m_rcvActionKind = actionType;
    }
	
	/**
	 * This needs both entries of s_teams and all 11 players filled first, since the opponent is
	 * s_teams[1 - id].
	 */
	public void initializeTeam(int id) { 
		m_ID = id;
		m_opTeam = s_teams[1 - m_ID];
		m_GK = m_players[0];
		m_GK.m_coachSetTacState = 100;	
		m_GK.m_speed = 1792;
		for (int i = 0; i < 11; i++) {
			m_players[i].m_myTeam = this;
			m_players[i].m_opTeam = this.m_opTeam;
			m_players[i].m_Number = i;
		}
		if (m_ID == 0) {
			loadFormation(8);
		} else {
			loadFormation(Device.Team1selForm);
		}
	}
	
	public void loadFormation(int formationID) {
		m_formationID = formationID;
		// Each formation has 67 bytes. Bytes 1 and 2 are the defender and midfielder counts as
		// digit characters. From byte 5 come 6 bytes per outfield player: grid x, grid y and 4
		// zone bytes. Bytes 65 and 66 hold the attack and defend lines.
		int numOfDenfer = Device.s_formation[formationID * 67 + 1] - '0';
		int numOfMidfer = Device.s_formation[formationID * 67 + 2] - '0'; 
		int pos = formationID * 67 + 5;
		CPlayer player;
		m_GK.m_formationGridX = -16;
		m_GK.m_formationGridY = 0;
		m_GK.m_role = 0;
		for (int i = 1; i < 11; i++) {
			player = m_players[i];
			player.m_formationGridX = Device.s_formation[pos + (i - 1) * 6];
			player.m_formationGridY = Device.s_formation[pos + (i - 1) * 6 + 1];
			System.arraycopy(Device.s_formation, pos + (i - 1) * 6 + 2, m_activeZoomArange, (i << 2), 4);	
			// The defend x pulls the formation x toward -16: by half for defenders, to 2/3 for
			// midfielders and to 3/4 for the rest. For x = 0 this gives -8, -6 and -4.
			player.m_attackGridX = player.m_formationGridX + 4;		
			if (i <= numOfDenfer) {
				player.m_defendGridX = (player.m_formationGridX + 16) / 2 - 16;
				player.m_role = 1;
			} 
			else if (i <= numOfDenfer + numOfMidfer) {
				player.m_defendGridX = (player.m_formationGridX + 16) * 2 / 3 - 16;
				player.m_role = 2;
			} 
			else {
				player.m_defendGridX = (player.m_formationGridX + 16) * 3 / 4 - 16;
				player.m_role = 3;
			}
		}
		m_attackGridLine = Device.s_formation[formationID * 67 + 65];
		m_defendGridLine = Device.s_formation[formationID * 67 + 66];
		byte[] formationName = new byte[7];
		// The name is bytes 1 to 4 of the record with '-' between them, 7 characters in all.
		for(int i = 0; i < formationName.length; i++)
		{
			if((i&1) == 1)
				formationName[i] = '-';
			else
				formationName[i] = Device.s_formation[formationID*67+1+i/2];			
		}
		Device.s_formationName[m_ID] = new String(formationName);
	}
	
	public int convertPos(int location) { 
		return m_leftSide? location : -location;
	}
	
	public int convertDir(int dir) { //transform for right side
		// This turns one of the 8 directions by half a turn. For example, 6 becomes (6 + 4) & 7 =
		// 2.
		return m_leftSide? dir : (dir + 4) & 7;
	}
		
	public int PosToGrid(int position) { 
		// The position is in units of 1/256, and one grid cell is 32 units, rounded to the nearest
		// cell. For example, 8192 >> 8 = 32, and (32 + 16) >> 5 = 1. The right side is mirrored
		// first.
		return ((m_leftSide ? position : -position) >> 8) + 16 >> 5;
	}
	
	public int GridToPos(int number) { 
		// number << 13 equals number * 32 * 256, the centre of the cell, so
		// PosToGrid(GridToPos(n)) == n.
		return m_leftSide ? number << 13 : -(number << 13);
	}

	private int GridToPosRandom(int np){
		// This adds up to half a cell of random offset around the cell centre.
		return m_leftSide ? (((np << 5 ) + Device.random(-16, 16))<< 8 ) : -(((np << 5 )+Device.random(-16, 16)) <<8);
	}
	
	private void calGridCoordinates() {
		CPlayer player;
		for (int i = 0; i < 11; i++) {
			player = m_players[i];
			player.m_gridX = ((m_leftSide ? player.m_posX : -player.m_posX) >> 8) + 16 >> 5;
			player.m_gridY = ((m_leftSide ? player.m_posY : -player.m_posY) >> 8) + 16 >> 5;
		}
	}
	
	private void setGridValue(int gridX, int gridY, int scope, int item, int spDir, boolean front) {        
                int expandMinX, expandMinY, expandMaxX, expandMaxY;
                expandMinX = expandMinY = -scope;
                expandMaxX = expandMaxY = scope;
                // front adds the cell scope + 1 away in spDir to the box. For scope 1 and spDir 2
                // the box becomes x -1..2, y -1..1. Otherwise the box is cut to its spDir half:
                // for scope 2 and spDir 2, x -2..2 becomes 0..2.
                if (spDir != -1) {
                        int specialDirGridX, specialDirGridY;
                        if (front) {
                                specialDirGridX = (scope + 1) * DIR_TRANSFORM[spDir<<1];
                                specialDirGridY = (scope + 1) * DIR_TRANSFORM[(spDir<<1) + 1];
                                if (expandMinX > specialDirGridX) {
                                        expandMinX = specialDirGridX;
                                }
                                if (expandMinY > specialDirGridY) {
                                        expandMinY = specialDirGridY;
                                }
                                if (expandMaxX < specialDirGridX) {
                                        expandMaxX = specialDirGridX;
                                }
                                if (expandMaxY < specialDirGridY) {
                                        expandMaxY = specialDirGridY;
                                }
                        } else {
                                specialDirGridX = scope * DIR_TRANSFORM[spDir<<1];
                                specialDirGridY = scope * DIR_TRANSFORM[(spDir<<1) + 1];                        
                                if (expandMinX < specialDirGridX) {
                                        expandMinX += specialDirGridX;
                                }
                                if (expandMinY < specialDirGridY) {
                                        expandMinY += specialDirGridY;
                                }
                                if (expandMaxX > specialDirGridX) {
                                        expandMaxX += specialDirGridX;
                                }
                                if (expandMaxY > specialDirGridY) {
                                        expandMaxY += specialDirGridY;
                                }
                        }	
            }
                // The bounds are offsets from (gridX, gridY), so the field edges are turned into
                // offsets too before clamping.
                int fieldMinX, fieldMinY, fieldMaxX, fieldMaxY;
                fieldMinX = -16 - gridX;
                fieldMaxX = 16 - gridX;
                fieldMinY = -10 - gridY;
                fieldMaxY = 10 - gridY;
                // Limit the expansion of surrounding grids to be within the field
                if (expandMinX < fieldMinX) {
                        expandMinX = fieldMinX;
                } else if (expandMinX > fieldMaxX) {
                        expandMinX = fieldMaxX;
                }
                if (expandMaxX < fieldMinX) {
                        expandMaxX = fieldMinX;
                } else if (expandMaxX > fieldMaxX) {
                        expandMaxX = fieldMaxX;
                }
                if (expandMinY < fieldMinY) {
                        expandMinY = fieldMinY;
                } else if (expandMinY > fieldMaxY) {
                        expandMinY = fieldMaxY;
                }
                if (expandMaxY < fieldMinY) {
                        expandMaxY = fieldMinY;
                } else if (expandMaxY > fieldMaxY) {
                        expandMaxY = fieldMaxY;
                }
                int itemStartIndex, fillStep;
                itemStartIndex = ((gridX + expandMinX + 16) * 21) + (expandMinY + gridY + 10);
                // This skips the rest of the 21-cell column. For scope 1 with no special
                // direction, 3 cells are written, then 18 are skipped, which reaches the same y in
                // the next column.
                fillStep = ((1 * 21) + expandMinY) - expandMaxY - 1;
                for (int i = expandMinX; i <= expandMaxX; i++) {
                	for (int j = expandMinY; j <= expandMaxY; j++) {
                		// An item of 0 clears the cells. Any other item is ORed in, so flags from
                		// several calls add up.
                		if (item == 0) {
                			s_valueOfGrid[itemStartIndex++] = 0;
                		} else {
                			s_valueOfGrid[itemStartIndex++] |= item;
                		}
                	}
                	itemStartIndex += fillStep;
                }
    }
	
	private void getSupportGrid(int playerNumber) {
		CPlayer player = m_players[playerNumber];
		int arangePos = playerNumber * 4;
		int defaultGridX = player.m_defaultGridX;
		int defaultGridY = player.m_defaultGridY;
	    int destGridX;
	    int destGridY;
	    int middleDirector = CPlayer.dirTo(s_hotspotGridX - defaultGridX, s_hotspotGridY - defaultGridY);
	    if (m_state == 1 && isInPlayfield(s_hotspotGridX, s_hotspotGridY)
	    		&& isInActiveZoom(playerNumber, s_hotspotGridX, s_hotspotGridY)) {
		    destGridX = player.m_defaultGridX;
		    destGridY = player.m_defaultGridY;
	    } else {
			// The zone reach is taken on the side the direction points to: back x for directions 4
			// to 7, +y for directions 2 to 6.
			byte formatX = middleDirector > 3 ? m_activeZoomArange[arangePos] : m_activeZoomArange[arangePos + 1];
			byte formatY = middleDirector >= 2 && middleDirector <= 6 ? m_activeZoomArange[arangePos + 3] : m_activeZoomArange[arangePos + 2];
			destGridX = defaultGridX + DIR_TRANSFORM[2 * middleDirector] * formatX;
			destGridY = defaultGridY + DIR_TRANSFORM[2 * middleDirector + 1] * formatY;
	    }
	    // A midfielder never goes ahead of its default x when defending, and never behind it when
	    // attacking. When the target is exactly on the default x, it is pushed by one zone reach.
	    if (player.m_role == 2) {
			if (m_state == -1) {
		        if (destGridX > player.m_defaultGridX) {
		        	destGridX = player.m_defaultGridX;
		        } else if (destGridX == player.m_defaultGridX) {
		        	destGridX = player.m_defaultGridX - m_activeZoomArange[arangePos + 0];
		        }
		    } else if (m_state == 1) {
		        if (destGridX < player.m_defaultGridX) {
		        	destGridX = player.m_defaultGridX;
		        } else if (destGridX == player.m_defaultGridX) {
		        	destGridX = player.m_defaultGridX + m_activeZoomArange[arangePos + 1];
		        }
		    }
	    }
        
	    if (s_matchState == 0 && m_state == 1) {
	    	if (destGridX >= (s_hotspotGridX - 4)) {
	    		// In match state 0, wide players on the attacking flank spread further out by
	    		// their zone reach.
	    		if (defaultGridY > 5 && m_attackSide == 1) {
	    			destGridY = (defaultGridY + m_activeZoomArange[arangePos + 3]);
	    		} else if (defaultGridY < -5 && m_attackSide == 0) {
                			destGridY = (defaultGridY - m_activeZoomArange[arangePos + 2]);
                		}
                	}
              }
        
	    if (s_matchState == 4 && m_state == -1) {
	    	if (destGridX >= PosToGrid(m_opTeam.GridToPos(m_opTeam.m_players[2].m_coachSetDestGridX))) {
	    		destGridX = PosToGrid(m_opTeam.GridToPos(m_opTeam.m_players[2].m_coachSetDestGridX)) - 1;
	    	}
        }
        
	    if (!selectGoodSpace(playerNumber, destGridX, destGridY, true)) {
	    	// The retry without the zone limit is skipped in match state 0.
	    	if (s_matchState != 0) {
	    		selectGoodSpace(playerNumber, destGridX, destGridY, false);
	    	}
	    }
	}
		
	private boolean getTowardGrid(int supportType) {
		switch (supportType) {
		case 0:
			if (m_offsideGridX >= 14) {
					s_towardGridX = Device.random(12,13);
			} else {
				// The x is picked within a few cells behind the offside line, up to one cell past
				// it, and never behind the hotspot.
				s_towardGridX = Device.random(Math.max((m_offsideGridX - 2), s_hotspotGridX), m_offsideGridX + 1);			
			}
				
			if (m_attackSide == 1) 
				s_towardGridY = Device.random(8,10);
			else 
				s_towardGridY = Device.random(-10,-8);
				
			break;
		case 1:
			if (m_offsideGridX >= 14) {
					s_towardGridX = Device.random(12,13);
			} else {
				s_towardGridX = Device.random(Math.max((m_offsideGridX - 4), s_hotspotGridX), m_offsideGridX + 1);			
			}
			
			s_towardGridY = Device.random(-3, 3);
			break;
		case 2:
			CPlayer ballOwner = CPlayer.s_ballOwner;
			int opNumber;
			// This looks for the first outfield opponent within 96 of the ball and roughly in the
			// ball owner's facing direction. With none, it returns false.
			for (opNumber = 1; opNumber < 11; opNumber++) {
				if (m_opTeam.m_players[opNumber].m_disToBall <= 96
						&& CPlayer.dirIn3(ballOwner.m_currDir, m_opTeam.m_players[opNumber].m_dirToBall)) {
					break;
				}
			}
			if (opNumber == 11) {
				return false;
			}
			CPlayer player = m_opTeam.m_players[opNumber];
			int tempDir = convertDir(ballOwner.m_currDir);
			s_towardGridX = PosToGrid(player.m_posX);
			s_towardGridY = PosToGrid(player.m_posY);
			// The offset is two steps a quarter turn to the side away from the opponent, then two
			// steps along the owner's facing. Adding 8 keeps the direction from going negative
			// before & 7.
			CPlayer.parseVector(2, tempDir + (CPlayer.s_ballOwner.posClockwiseOfMe(player.m_posX, player.m_posY, CPlayer.s_ballOwner.m_currDir) ? -2 : 2) + 8 & 0x7);
			s_towardGridX += CPlayer.s_vectorX;
			s_towardGridY += CPlayer.s_vectorY;
			CPlayer.parseVector(2, tempDir);
			s_towardGridX += CPlayer.s_vectorX;
			s_towardGridY += CPlayer.s_vectorY;
			return isInPlayfield(s_towardGridX, s_towardGridY);
		}
		
		return true;
	}
	

	public void getMarkPos(int numberOfOpPlayer, int goRangeGrid) {
		// The mark point is on the line from a point behind the team's own end (133120 >> 8 = 520,
		// past grid 16) toward the opponent, goRangeGrid cells short of him. A range of 0 means
		// half a cell.
		getPointBetweenTwoPoint(goRangeGrid == 0 ? 1 << 4 : goRangeGrid << 5, m_leftSide ? -133120 : 133120, 0, m_opTeam.m_players[numberOfOpPlayer].m_posX, m_opTeam.m_players[numberOfOpPlayer].m_posY);
		s_markX = s_middlePointX;
		s_markY = s_middlePointY;
	}
	
	private static void getPointBetweenTwoPoint(int distance, int x1, int y1, int x2, int y2) {
		// Distances are in whole units after >> 8. If the points are closer than distance, point 2
		// is returned as it is.
		int tempDis = Device.fastDistance(x2 - x1 >> 8, y2 - y1 >> 8);
		if (tempDis <= distance) {
			s_middlePointX = x2;
			s_middlePointY = y2;
		} else {
			s_middlePointX = (x2 - ((distance * (x2 - x1 >> 8 ))/tempDis << 8));
			s_middlePointY = (y2 - ((distance * (y2 - y1 >> 8 ))/tempDis << 8));
		}
    }
	
	private boolean isInZoom(int playerNumber, int ballGridX, int ballGridY, int f_a, int f_b, int f_c, int f_d) {
		return (PosToGrid(m_players[playerNumber].m_posX) >= ballGridX - f_a && PosToGrid(m_players[playerNumber].m_posX) <= ballGridX + f_b && PosToGrid(m_players[playerNumber].m_posY) >= ballGridY - f_c && PosToGrid(m_players[playerNumber].m_posY) <= ballGridY + f_d);
	}
	
	private boolean isInZoom_Optimized(int ballGridX, int ballGridY, int f_left, int f_right){
		return ballGridX >= 0 && ballGridY >= 0 && ballGridX <= f_left && ballGridY <= f_right;
	}
	
	private boolean isInActiveZoom(int numberOfPlayer, int gridX, int gridY) {
		int defaultGridX = m_players[numberOfPlayer].m_defaultGridX;
		int defaultGridY = m_players[numberOfPlayer].m_defaultGridY;
		int arangePos = numberOfPlayer * 4;
		if (gridX >= (defaultGridX - m_activeZoomArange[arangePos + 0]) && gridX <= (defaultGridX + m_activeZoomArange[arangePos + 1])
			&& gridY >= (defaultGridY - m_activeZoomArange[arangePos + 2]) && gridY <= (defaultGridY + m_activeZoomArange[arangePos + 3])) {
            if (m_state == -1) {
                return true;
            } else {
                // when not defending, stay at most one grid beyond the offside line
                return (gridX <= (m_offsideGridX + 1));
            }
		} else {
			return false;
		}
	}

	public boolean isInOpForbidden(int numberOfDefender) { //whether the player stands in the opponent's goal area
		int gridX = PosToGrid(m_players[numberOfDefender].m_posX);
		int gridY = PosToGrid(m_players[numberOfDefender].m_posY);
			
		return gridX >= 11 && gridY >= -6 && gridY <= 6;
	}
		
	private boolean isInPlayfield(int gridX, int gridY) {
		return gridX <= 16 && gridX >= -16 && gridY <= 10 && gridY >= -10;
	}

	private boolean selectGoodSpace(int playerNumber, int towardX, int towardY, boolean limited) {
		// s_valueOfGrid is 33 columns of 21 cells: x from -16 to 16, y from -10 to 10, index (x +
		// 16) * 21 + (y + 10). For example, grid (0, 0) is cell 346.
		int indexOfCenterGrid = (towardX + 16) * 21 + (towardY + 10);
		if (isInPlayfield(towardX, towardY) && s_valueOfGrid[indexOfCenterGrid] == 0) {
			if(!limited || isInActiveZoom(playerNumber, towardX, towardY)) {
				setPlayerDest(playerNumber, towardX, towardY);
				return true;
			}
		}
		
		int calMaxDistance = s_matchState == 0 ? 8 : 16;
		// walk rings of growing distance around the target grid; one grid column holds 21 cells
		for (int currentDistance = 1; currentDistance <= calMaxDistance; currentDistance++) {
			int distance = currentDistance;
			int beginX = towardX;
			int beginY = towardY - distance;			
			int lastDirection = 2;
			int deltaX = 1;
			int deltaY = 0;
			int count = 0;	
			int x = beginX;
			int y = beginY;
			// index is moved in step with x and y, so it only matches a real cell when
			// isInPlayfield holds. That check must stay first in the condition so an off-field
			// index is never read.
			int index = indexOfCenterGrid - currentDistance;
			
			do {
				if (isInPlayfield(x, y) && s_valueOfGrid[index] == 0 && (!limited || isInActiveZoom(playerNumber, x, y))) {
					// In match state 4, a defending player only takes cells strictly behind
					// opponent player 2's coach destination, mapped into this team's grid.
					if (s_matchState != 4) {
						setPlayerDest(playerNumber, x, y);
						return true;
					} else {
						if (m_state != -1 || x < PosToGrid(m_opTeam.GridToPos(m_opTeam.m_players[2].m_coachSetDestGridX))) {
							setPlayerDest(playerNumber, x, y);
							return true;
						}						
					}					
				}
				if (count == distance) {
					lastDirection = (lastDirection + 2) & 7;
					deltaX = DIR_TRANSFORM[lastDirection << 1];
					deltaY = DIR_TRANSFORM[(lastDirection << 1) + 1];
					count = 0;
					distance = currentDistance << 1;
				}
				x += deltaX;
				y += deltaY;
				if (lastDirection == 0) {
					index--;
				} else if (lastDirection == 4) {
					index++;
				} else if (lastDirection == 2) {
					index += 21;
				} else if (lastDirection == 6) {
					index -= 21;
				}
				count++;
			} while (!(x == beginX && y == beginY));
		}

		// No free cell was found. The player is still sent to the target, or to its default grid
		// when the target is off the field, and false lets the caller retry without the zone
		// limit.
		if (isInPlayfield(towardX, towardY)) {
			setPlayerDest(playerNumber, towardX, towardY);
		} else {
			setPlayerDest(playerNumber, m_players[playerNumber].m_defaultGridX, m_players[playerNumber].m_defaultGridY);				
		}
		return false;
	}

	private int findNearstPlayer(int gridX, int gridY, boolean skipGK) {
		int numberOfPlayer = 0;
		int mindistance = 40;
		for (int i = skipGK ? 1 : 0; i < 11; i++) {
			CPlayer player = m_players[i];
			if (player.m_coachSetTacState == 0 || player.m_coachSetTacState == 100 || 
					s_matchState != 0 && player.m_coachSetTacState == 12) {
				int m_deltaX = gridX - player.m_gridX;
				int m_deltaY = gridY - player.m_gridY;
				// This is the Manhattan distance on the cached m_gridX and m_gridY, so
				// calGridCoordinates must run first. The keeper's distance is halved, which makes
				// him preferred.
				int distance = (m_deltaX >= 0 ? m_deltaX : -m_deltaX) + (m_deltaY >= 0 ? m_deltaY : -m_deltaY);
				if (i == 0) {
					distance = distance >> 1;
				}
				if (mindistance > distance) {
					mindistance = distance;
					numberOfPlayer = i;
				}
			}
		}
		// This returns 0 when no eligible player is closer than 40, even when skipGK is set.
		return numberOfPlayer;
	}
}
