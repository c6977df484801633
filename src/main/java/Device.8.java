import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Device extends Canvas implements Runnable {
	
	public static int ctrGame;
	private static Graphics g;
	public static String[] s_texts;
	private static int s_rowIndex;
	private static int s_columnIndex;
	static Graphics BB1;
	static Image imageBackBuffer1;
	public static int menuStatus;
	public static int menuStatusAfterLoad = 101;
	private static Image img_logo;
	private static Image img_menuNet;
	private static Image img_menuPress;
	private static Image img_match_referee;
	private static int[] s_teamId = new int[2];
	public static int s_subsLeft = 3;
	public static String s_strCurSoccer;
	public static int curSoccerTeam = -1;
	private static int s_menuSclBarLeft = 0;
	private static int s_menuSclTextLen = 0;
	static boolean hasDrawnNet = false;
	private static String s_menuScrollStr;
	private static final String versionStr;
	public static int s_lineDrawYrec = 0;
	private static boolean s_firstLoadMenu = true;
	private static boolean s_interruptQuitMatch = false;
	static byte[][][] s_hintPicData;
	private static int[] s_matchLoadTextArray = new int[3];
	public static int s_placeSplashLine = 0;
	public static int s_comblineH = 0;
	public static int s_comblineW = 0;
	public static boolean s_isPause = false;
	private static final Font SMALL_FONT;
	public static int s_currMinute;
	protected static int s_camX;
	protected static int s_camY;
	public static int s_aiMode;
	private static byte[] s_goalInfo;
	private static String[] s_teamShortName;
	static String[] teamName;
	public static String[][] playerName;
	public static byte[] s_playerData;
	private static byte[] s_clIndex;
	private static int s_clLevel;
	private static int s_matchMode;
	static {
		ctrGame = 0;
		g = null;
		versionStr = GloftRF06.instance.getAppProperty("MIDlet-Version");
		s_goalInfo = new byte[500];
		s_teamShortName = new String[72];
		teamName = new String[2];
		playerName = new String[2][16];
		s_playerData = new byte[320];
		s_clIndex = new byte[32];
		s_clLevel = 0;
		s_matchMode = 0;
		SMALL_FONT = Font.getFont(64, 0, 8);
	}

	public static void getCurSoccer() {
		// Describes the most recent goal. The index is capped at 99 because s_goalInfo holds 5
		// bytes per goal (500 bytes, 100 goals), so at least one goal must have been scored.
		int goalIndex = CTeam.s_team0.m_goals + CTeam.s_team1.m_goals - 1;
		if (goalIndex > 99) {
			goalIndex = 99;
		}
		int goalInfo = goalIndex * 5;

		// Byte 0 differing from byte 2 marks an own goal. Team 0 names are found by player id,
		// while team 1 indexes playerName[1] directly with byte 1.
		if (s_goalInfo[goalInfo] != s_goalInfo[goalInfo+2]) {
			if(s_goalInfo[goalInfo+2] == 0) {
				curSoccerTeam = 0;
				s_strCurSoccer = getPlayerName(goalIndex, curSoccerTeam);
			} else {
				curSoccerTeam = 1;
				s_strCurSoccer = playerName[1][s_goalInfo[goalInfo+1]];
			}
			s_strCurSoccer = new StringBuffer().append(s_strCurSoccer).append(" OG ").toString();
		} else {
			if (s_goalInfo[goalInfo] == 0) {
				curSoccerTeam = 0;
				s_strCurSoccer = getPlayerName(goalIndex, curSoccerTeam);
			} else {
				curSoccerTeam = 1;
				s_strCurSoccer = playerName[1][s_goalInfo[goalInfo+1]];
			}
		}
		// Byte 3 is the minute, so a result looks like "name  63'".
		s_strCurSoccer = new StringBuffer().append(s_strCurSoccer).append(" ").append(s_goalInfo[goalInfo+3]).append("'").toString();
	}

	/**
	 * Looks up the team-0 player whose record byte 8 equals the goal's byte 1. Records are 10
	 * bytes long. Returns the name with a trailing space, or "" if no player matches.
	 */
	public static String getPlayerName(final int n, final int n2) {
		for (int i = 0; i < 16; ++i) {
			if (s_goalInfo[n*5+1] == s_playerData[0+i*10+8]) {
				return new StringBuffer().append(playerName[n2][i]).append(" ").toString();
			}
		}
		return "";
	}

	private static void drawCoachIcon(final int n, final int n2, final int n3) {
		g.setClip(n, n2, 52, 59);
		g.drawImage(img_menuPress, n, n2, 0);
	}

	/**
	 * Copies a region with every channel divided by 3. For example 0x00FF9030 becomes 0x00553010.
	 * processAlpha is false, so the result is opaque.
	 */
	private static Image createAlphaImage(final Image image, final int n, final int n2, final int n3, final int n4) {
		Object o = null;
		final int[] array = new int[n3 * n4];
		image.getRGB(array, 0, n3, n, n2, n3, n4);
		for (int i = 0; i < array.length; ++i) {
			final int n5 = (array[i] & 0xFF000000) >> 24;
			final int n6 = (array[i] & 0xFF0000) >> 16;
			final int n7 = (array[i] & 0xFF00) >> 8;
			final int n8 = array[i] & 0xFF;
			array[i] = (n5 / 3 << 24 | n6 / 3 << 16 | n7 / 3 << 8 | n8 / 3);
		}
		o = Image.createImage(n3, n4);
		((Image)o).getGraphics().drawRGB(array, 0, n3, 0, 0, n3, n4, false);
		return (Image)o;
	}

	private static void drawMenuBg(final boolean b, final boolean b2) {
		g.setClip(0, 0, 352, 416);
		if (!b && s_isPause) {
			// render the paused match into the back buffer, then copy it to the screen
			BB1 = g;
			if (imageBackBuffer1 == null) {
				imageBackBuffer1 = Image.createImage(352, 416);
			}
			if (imageBackBuffer1 != null) {
				g = imageBackBuffer1.getGraphics();
			}
			drawBgFast(s_camX, s_camY);
			drawActors();
			g = BB1;
			if (imageBackBuffer1 != null) {
				// Anchor 3 centres the 352x416 buffer at (176,208), which covers the whole screen.
				g.drawImage(imageBackBuffer1, 176, 208, 3);
			}
		}
		if (b2 && Device.img_menuNet != null && !hasDrawnNet) {
			g.setClip(0, 0, 352, 416);
			// Net tiles go every 12 px from y=60, in two columns at x=0 and x=176.
			for (int i = 60; i < 416; i += 12) {
				g.drawImage(Device.img_menuNet, 0, i, 0);
				g.drawImage(Device.img_menuNet, 352 / 2, i, 0);
			}
		}
		if (Device.menuStatus == 108) {
			Device.s_menuScrollStr = new StringBuffer().append(teamName[0]).append(" ").append(s_texts[303]).append(" ").append(teamName[1]).toString();
		} else if (Device.menuStatus == 3) {
			if (Device.s_aiMode == 2) {
				Device.s_menuScrollStr = s_texts[23];
			} else {
				Device.s_menuScrollStr = new StringBuffer().append(teamName[0]).append(" ").append(s_texts[303]).append(" ").append(teamName[1]).append("    ").append(Device.s_currMinute)
						.append("'").append("    ").append(CTeam.s_team0.m_goals).append(" : ").append(CTeam.s_team1.m_goals).append("    ").toString();
				int goals = CTeam.s_team0.m_goals + CTeam.s_team1.m_goals;
				// Capped at 100 so goalCount*5+4 stays inside the 500-byte buffer.
				if (goals > 100) {
					goals = 100;
				}
				for (int goalCount = 0; goalCount < goals; ++goalCount) {
					if (s_goalInfo[goalCount*5] != s_goalInfo[goalCount*5+2]) {
						Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append("OG ").toString();
						if (s_goalInfo[goalCount*5+2] == 0) {
							for (int m = 0; m < 16; ++m) {
								if (s_goalInfo[goalCount*5+1] == s_playerData[0+m*10+8]) {
									Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append(playerName[0][m]).append(" ").toString();
									break;
								}
							}
						} else {
							Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append(playerName[1][s_goalInfo[goalCount*5+1]]).append(" ").toString();
						}
					} else if (s_goalInfo[goalCount*5] == 0) {
						for (int n = 0; n < 16; ++n) {
							if (s_goalInfo[goalCount*5+1] == s_playerData[0+n*10+8]) {
								Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append(playerName[0][n]).append(" ").toString();
								break;
							}
						}
					} else {
						Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append(playerName[1][s_goalInfo[goalCount*5+1]]).append(" ").toString();
					}
					// A minute of -1 or -2 is shown as "--" instead of a number.
					Device.s_menuScrollStr = new StringBuffer().append(Device.s_menuScrollStr).append(" ").append((s_goalInfo[goalCount*5+3] == -1 || s_goalInfo[goalCount*5+3] == -2) ? "--  " : new StringBuffer().append("").append(s_goalInfo[goalCount*5+3]).append("'  ").toString()).toString();
				}
			}
		} else if (Device.menuStatus == 101 || Device.menuStatus == 110 || Device.menuStatus == 124 || (Device.menuStatus == 114 && s_matchMode == 2) || Device.menuStatus == 131) {
			Device.s_menuScrollStr = s_texts[149];
		} else if (Device.menuStatus == 114 && s_clLevel < 3 && s_matchMode == 1) {
			Device.s_menuScrollStr = s_texts[150];
		} else if (Device.menuStatus == 102 || Device.menuStatus == 107) {
			Device.s_menuScrollStr = s_texts[151];
		} else if (Device.menuStatus == 103) {
			// Columns 8 to 15 use text 277 for rows 0 and 1, and 278 for the other rows.
			if (Device.s_columnIndex > 7 && Device.s_columnIndex < 16) {
				Device.s_menuScrollStr = s_texts[277 + ((Device.s_rowIndex < 2) ? 0 : 1)];
			} else {
				Device.s_menuScrollStr = s_texts[154];
			}
		} else if (Device.menuStatus == 104) {
			Device.s_menuScrollStr = s_texts[155];
		} else if (Device.menuStatus == 121 || Device.menuStatus == 119) {
			Device.s_menuScrollStr = s_texts[153];
		} else if (Device.menuStatus == 125) {
			Device.s_menuScrollStr = s_texts[156];
		} else if (Device.menuStatus == 105) {
			// '~' in the template is replaced with the number of substitutions left.
			Device.s_menuScrollStr = replaceString(s_texts[275], '~', new StringBuffer().append("").append(Device.s_subsLeft).toString());
		} else {
			Device.s_menuScrollStr = s_texts[148];
		}
	}

	public static void drawMenuFg(final String s, final boolean b, final boolean b2) {
		drawMenuTopandBottom(g, null);
		drawImageString(g, s, 352 / 2, 9, 0, 1, 0);
		if (b) {
			drawImageString(g, s_texts[(Device.menuStatus == 114) ? 0 : 142], 352 - 5, 416 - 21, 1, 2, 3);
		}
		if (b2) {
			drawImageString(g, s_texts[(Device.menuStatus == 120) ? 12 : 141], 5, 416 - 21, 1, 0, 3);
		}
	}

	private static String getDescription(final int n) {
		// Each player record is 10 bytes. Nonzero low 6 bits of byte 5, then the high nibble of
		// byte 6, take precedence over the byte 7 category. Combinations that match nothing fall
		// through to a fixed fallback string, never null.
		final byte b = (byte)(s_playerData[0+n*10+5] & 0x3F);
		final byte b2 = (byte)((s_playerData[0+n*10+6] >> 4) & 0xF);
		final byte b3 = s_playerData[0+n*10+7];
		if (b != 0) {
			return s_texts[196 + b - 1];
		}
		if (b2 != 0) {
			return s_texts[184 + b2 - 1];
		}
		final byte b4 = s_playerData[0+n*10+0];
		final byte b5 = s_playerData[0+n*10+1];
		final byte b6 = s_playerData[0+n*10+2];
		final byte b7 = s_playerData[0+n*10+3];
		if (b3 == 0) {
			if (b7 == 2 || b7 == 3) {
				return s_texts[212];
			}
			return s_texts[213];
		} else if (b3 == 1) {
			if (b4 == 1) {
				return s_texts[214];
			}
			if (b4 == 0) {
				return s_texts[215];
			}
			if (b7 == 3) {
				return s_texts[216];
			}
			if (b7 == 2) {
				return s_texts[217];
			}
			if (b7 == 1) {
				return s_texts[218];
			}
			if (b7 == 0) {
				return s_texts[219];
			}
		} else {
			if (b3 == 2) {
				if (b6 > b7) {
					if (b7 == 3) {
						return s_texts[220];
					}
					if (b7 == 2) {
						return s_texts[221];
					}
					return s_texts[222];
				} else {
					if (b6 == 3) {
						return s_texts[223];
					}
					if (b6 == 2) {
						return s_texts[224];
					}
					return s_texts[225];
				}
			} else if (b3 == 3) {
				if (b4 == 1) {
					return s_texts[226];
				}
				if (b4 == 0) {
					return s_texts[227];
				}
				if (b6 == 3) {
					return s_texts[228];
				}
				if (b6 == 2) {
					return s_texts[229];
				}
				if (b6 == 1) {
					return s_texts[230];
				}
				if (b6 == 0) {
					return s_texts[231];
				}
			}
		}
		return "Error , please contact Alan Brisk and Tom Varley";
	}

	private static void drawMenuScrollBar() {
		g.setClip(0, 0, 352, 416);
		g.setColor(0);
		g.fillRect(0, 41, 352, 22);
		g.setClip(0, 41, 352, 22);
		// The value returned by drawImageString is stored as the text length for the wrap test
		// below.
		Device.s_menuSclTextLen = drawImageString(g, Device.s_menuScrollStr, Device.s_menuSclBarLeft, 41 + 4, 1, 0, 0);
		// The text moves 3 px left per call. Once its right end passes x=0, it restarts at x=177.
		Device.s_menuSclBarLeft -= 3;
		if (Device.s_menuSclBarLeft + Device.s_menuSclTextLen < 0) {
			Device.s_menuSclBarLeft = 352 / 2 + 1;
		}
		g.setClip(0, 0, 352, 416);
	}

	/**
	 * Draws '^'-separated lines n px apart and returns the number of lines. Lines at y<=0 or
	 * y>=416 are skipped, but they still advance y and the count.
	 */
	private static int drawStringLines(final String s, final int x, int y, final int n, final int n2, final int n3, int color, final int n4) {
		int anchor = n3;
		if (Device.menuStatus == 119) {
			anchor = 1;
		}
		final int length = s.length();
		int j = 0;
		int n5 = 0;
		g.setFont(Device.SMALL_FONT);
		// lines are separated by '^'
		while (j < length) {
			int index = s.indexOf('^', j);
			if (index == -1) {
				index = length;
			}
			if (y > 0 && y < 416) {
				String s2 = s.substring(j, index);
				if (Device.menuStatus == 119 || Device.menuStatus == 121 || Device.menuStatus == -1) {
					// On these screens line 7 gets the MIDlet version appended, except on status
					// 121. A leading '-' switches to the highlight colour and is stripped.
					if (n5 == 7 && Device.menuStatus != 121) {
						s2 = new StringBuffer().append(s2).append(Device.versionStr).toString();
					} else if (s2.indexOf("2006 GAMELOFT") != -1) {
						s2 = new StringBuffer().append("\u00a9 ").append(s2).toString();
					}
					g.setColor(16777215);
					if (Device.menuStatus == 119 || Device.menuStatus == 121) {
						color = 0;
					}
					if (s2.length() != 0 && s2.charAt(0) == '-') {
						g.setColor(16776960);
						if (Device.menuStatus == 119 || Device.menuStatus == 121) {
							color = 1;
						}
						s2 = s2.substring(1, s2.length());
					}
				}
				if (n2 == 0) {
					if (Device.menuStatus == -1) {
						g.setColor(0);
						g.setClip(0, 0, 352, 416);
					}
					g.drawString(s2, x, y, anchor);
				} else if (n4 == -1) {
					drawImageString(g, s2, x, y, (Device.menuStatus == 113) ? 0 : 1, anchor, color);
				} else if (y >= Device.s_lineDrawYrec && y <= Device.s_lineDrawYrec + n * (n4 - 1)) {
					drawImageString(g, s2, x, y, 1, anchor, color);
				}
			}
			y += n;
			j = index + 1;
			++n5;
		}
		return n5;
	}

	private static void drawMenuLoad() {
		// A zero counter means loading has not started, so nothing is drawn.
		if (Device.ctrGame == 0) {
			return;
		}
		g.setClip(0, 0, 352, 416);
		if (Device.s_firstLoadMenu) {
			fillScreen(0);
			g.drawImage(Device.img_logo, 352 / 2, 208, 0x1 | 0x2);
			// The first-load bar is offset by 16 against a maximum of 43.
			drawLoadRate(111, 350, 130, Device.ctrGame + 16, 43);
		} else {
			if (Device.menuStatusAfterLoad == 131) {
				g.setClip(0, 0, 352, 416);
				g.setColor(0);
				g.fillRect(0, 416 - 25, 352, 25);
			}
			if (Device.s_interruptQuitMatch) {
				if (imageBackBuffer1 != null) {
					g.drawImage(imageBackBuffer1, 176, 208, 3);
				} else {
					fillScreen(29238);
				}
				// The flag is consumed, so the saved frame is repainted only once.
				Device.s_interruptQuitMatch = false;
			}
			g.setColor(8355711);
			g.fillRect(30, 150, 292, 20);
			g.setColor(0);
			g.fillRect(30, 170, 292, 12);
			drawMenuBox(29, 150, 294, 32);
			g.setColor(16777215);
			drawImageString(g, s_texts[163], 176, 156, 1, 1, 0);
			if (Device.ctrGame != 0) {
				drawLoadRate(83, 173, 186, Device.ctrGame, 22);
			}
		}
	}

	private static void drawMatchLoad() {
		if (Device.ctrGame == 0) {
			return;
		}
		fillScreen(1717547);
		drawGrayRect(26, 80, 352 - 2 * 26, 225, 8355711, 1);
		drawSelectBar(g, 26, 80, 301, 30);
		g.setColor(3355443);
		g.fillRect(27, 289, 299, 16);
		g.setColor(16777215);
		g.drawLine(27, 289, 352 - 27, 289);
		drawImageString(g, s_texts[112], 352 / 2, 84, 0, 1, 0);
		// The hint is chosen by ctrGame/15. The array has 3 entries, so ctrGame must stay below
		// 45.
		final int index = s_matchLoadTextArray[Device.ctrGame / 15];
		drawStringLines(s_texts[164+index], 33, 117, 24, 1, 0, 0, -1);
		if (Device.s_aiMode == 2) {
			drawImageString(g, s_texts[44], 352 / 2, 271, 1, 1, 0);
		} else if (Device.s_aiMode == 6) {
			drawImageString(g, s_texts[42 + CTeam.s_part], 352 / 2, 271, 1, 1, 0);
		} else if (Device.ctrGame < 10) {
			if (teamName[0] != null) {
				drawImageString(g, new StringBuffer().append(teamName[0]).append(" ").append(s_texts[303]).append(" ").append(teamName[1]).toString(), 352 / 2, 271, 1, 1, 0);
			}
		} else if ((Device.ctrGame - 10) / 3 < 11) {
			drawImageString(g, playerName[0][(Device.ctrGame - 10) / 3], 352 / 2, 271, 1, 1, 0);
		}
		drawLoadRate(83, 296, 186, Device.ctrGame, 42);
		if (Device.s_hintPicData != null && index < Device.s_hintPicData.length) {
			if (Device.s_hintPicData[index] == null) {
				return;
			}
			// Each hint record gives an animation index (byte 0), an x offset (byte 3) and a y
			// offset read from offset 4. A null entry ends drawing.
			for (int i = 0; i < Device.s_hintPicData[index].length; ++i) {
				Animation.s_anims[Device.s_hintPicData[index][i][0]].draw(g, 85 + Device.s_hintPicData[index][i][3], 105 + readShort_big(Device.s_hintPicData[index][i], 4), Device.s_hintPicData[index][i][6] == 1, false, readShort_big(Device.s_hintPicData[index][i], 1), Device.s_hintPicData[index][i][7]);
			}
		}
	}

	private static void drawLoadRate(final int n, final int n2, final int n3, int n4, final int n5) {
		g.setClip(0, 0, 352, 416);
		if (Device.s_firstLoadMenu) {
			g.setColor(8355711);
			// Inside this branch the ternary is always 1, so the bar is 4 px tall.
			g.fillRect(n, n2 + 2, n3, 3 + (Device.s_firstLoadMenu ? 1 : 0));
			g.setColor(16741378);
			// Progress is clamped to the maximum. For example n3=186, n5=42 and n4=21 fill 93 px.
			if (n4 > n5) {
				n4 = n5;
			}
			g.fillRect(n, n2 + 2, n4 * n3 / n5, 3 + (Device.s_firstLoadMenu ? 1 : 0));
			g.setColor(13421772);
			g.drawRect(n - 2, n2, n3 + 3, 6 + (Device.s_firstLoadMenu ? 1 : 0));
		} else {
			g.setColor(16777215);
			g.fillRect(n, n2, n3, 4);
			g.setColor(0);
			g.drawRect(n, n2, n3 - 1, 3);
			g.setColor(16741378);
			if (n4 > n5) {
				n4 = n5;
			}
			g.fillRect(n + 1, n2 + 1, n4 * n3 / n5 - 2, 2);
		}
	}

	private static void drawMenuInfoBar(final int n, final int n2) {
		g.setClip(0, 0, 352, 416);
		g.setColor(6710886);
		g.fillRect(0, n, 352, n2);
		g.setColor(16777215);
		g.drawLine(0, n, 352, n);
		g.drawLine(0, n + n2, 352, n + n2);
		g.setColor(0);
		g.drawLine(0, n + n2 + 1, 352, n + n2 + 1);
	}

	private static void drawPlacementInfo(final String s) {
		g.setClip(0, 146, 352, 40);
		// For the first 22 frames two lines grow 36 px per frame from opposite edges, and they
		// span the width by frame 10.
		if (Device.s_placeSplashLine < 23) {
			g.setColor(16777215);
			g.drawLine(0, 146 + Device.s_comblineH, Device.s_placeSplashLine * 36, 146 + Device.s_comblineH);
			g.drawLine(352 - Device.s_placeSplashLine * 36, 175 - Device.s_comblineH, 352, 175 - Device.s_comblineH);
		} else {
			g.setColor(16777215);
			g.drawLine(Device.s_comblineW, 146 + Device.s_comblineH, 352, 146 + Device.s_comblineH);
		}
		if (Device.s_placeSplashLine > 9) {
			// Match states 8 and 5 use a different band colour.
			g.setColor((CTeam.s_matchState != 8 && CTeam.s_matchState != 5) ? 6381153 : 16752128);
			g.fillRect(0, 147 + Device.s_comblineH, 352, 28 - Device.s_comblineH * 2);
			g.setClip(0, 46, 352, 416);
			if (Device.s_placeSplashLine < 17) {
				g.drawImage(Device.img_match_referee, 270, 132, 0);
			}
			if (Device.s_placeSplashLine < 18) {
				drawImageString(g, s, 135, 149, 0, 1, 0);
			}
			// For frames 18 to 22 the band narrows by 3 px per side per frame. After that the top
			// line's start moves right 176 px per frame until it leaves the screen.
			if (Device.s_placeSplashLine > 17 && Device.s_placeSplashLine < 23) {
				Device.s_comblineH += 3;
			}
			if (Device.s_placeSplashLine > 22) {
				Device.s_comblineW += 176;
			}
		}
		++Device.s_placeSplashLine;
	}

	private static void drawMatchPanel() {
		if (Device.s_aiMode == 2) {
			return;
		}
		g.setClip(0, 0, 352, 416);
		drawInfoSplashBg(349, 37, 50, 3, 16752128);
		// Flags, names and score only show while the splash counter is between 10 and 44.
		if (Device.s_placeSplashLine > 9 && Device.s_placeSplashLine < 45) {
			drawFlagInMatch(0, 78, 362);
			drawFlagBlackBg(g, 0, 78, 362, 0);
			drawFlagInMatch(1, 257, 362);
			drawFlagBlackBg(g, 1, 257, 362, 0);
			// In match mode 0 the team id indexes the short names directly. Other modes map it
			// through s_clIndex first.
			drawImageString(g, Device.s_teamShortName[Device.s_matchMode == 0 ? Device.s_teamId[0] : Device.s_clIndex[Device.s_teamId[0]]], 4, 360 - 3, 0, 0, 0);
			drawImageString(g, Device.s_teamShortName[Device.s_matchMode == 0 ? Device.s_teamId[1] : Device.s_clIndex[Device.s_teamId[1]]], 352 - 4, 360 - 3, 0, 2, 0);
			// In match state 1 a team's score blinks, 3 ticks on and 3 off, unless that team is
			// the kicking team.
			if (CTeam.s_matchState != 1 || CTeam.s_kickTeamID == 0 || CTeam.s_ctrMatchState % 6 < 3) {
				drawImageString(g, new StringBuffer().append("").append(CTeam.s_team0.m_goals).toString(), 170, 360 - 3, 0, 2, 0);
			}
			if (CTeam.s_matchState != 1 || CTeam.s_kickTeamID == 1 || CTeam.s_ctrMatchState % 6 < 3) {
				drawImageString(g, new StringBuffer().append("").append(CTeam.s_team1.m_goals).toString(), 183, 360 - 3, 0, 0, 0);
			}
			drawImageString(g, ":", 352 / 2 - 1, 358 - 3, 0, 1, 0);
		}
	}
}
