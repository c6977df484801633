import java.io.InputStream;

import javax.microedition.lcdui.Canvas;

public class Device extends Canvas implements Runnable {

	private static int[] s_teamId = new int[2];
	static byte[] dbDateBuf;


	// 声音配置
	static SoundServer soundServer;

	public static int s_matchDifficult;


	// 记分榜集合
	private static byte[][] s_clRecord = new byte[32][7];

    private static byte[] s_cupFlow = new byte[32];//teams advancing through each cup round

	/**
	 * Start of each knockout round inside s_cupFlow: 16 entries for the first knockout round, then
	 * 8, 4 and 2, and the winner at 30.
	 */
	private static final byte[] eliminaiton = {0, 0 + 16, 0 + 16 + 8, 0 + 16 + 8 + 4, 0 + 16 + 8 + 4 + 2};

	private static byte[] s_clIndex = new byte[32];

	private static byte[] s_clIndexOri = new byte[56];

	private static int s_clLevel = 0;//Cup process round, used as array index

	private static int s_humanTeamId = 0;

	// 包含了每场比赛的胜负关系和净进球
	private static byte[] s_resultAll = new byte[64];

	private static int s_resultIndex = 0;

	private static byte s_humanTeamResult = 0;

	private static boolean s_humanTeamDeath;//是否被淘汰

	private static int s_clTeamNum = 0;

	private static int s_matchMode = 0;

	private static int s_whatCL = 0;

	private static int s_cupSubMode;

	private static boolean s_isGoFor2006;

	private static int s_goFor2006Stage = 0;

	/**
	 * Returns the byte count from one read, which may not fill the array, or -1 on any exception,
	 * including a missing resource.
	 */
	public static int readFileToMemory(String filename, byte[] storeArray) {
		InputStream is = null;
		int i = -1;
		try {
			is = filename.getClass().getResourceAsStream(filename);
			i = is.read(storeArray);			
			is.close();
			
			is = null;
		} catch (Exception e) {
			i = -1;
		}
		return i;
	}

	// 从数据库缓冲区读取名字
	static String getName(int dbDateBuffBegin, int tlen) {

		char[] ts = new char[tlen];
		int tnum = 0;
		for (int i = 0; i < tlen; i++) {
			tnum = (int) dbDateBuf[i + dbDateBuffBegin + 9288];
			// Masks each byte to 0..255 so each byte becomes one char without sign extension.
			ts[i] = (char) (tnum & 0x00ff);
		}
		String t = new String(ts);

		ts = null;

		return t;
	}

	// init music
	private static void initSound() {
		soundServer = new SoundServer();
		soundServer.start();
        soundServer.requestLoad();
	}

	private static void initChampion() {
	}

	private static void freeChampion() {
	}

	//play sound in all situation
	public static void playSound(int reqPlaySound) {
		soundServer.reqPlaySound = reqPlaySound;
	}

	//stop sound in all situation
	private static void stopSound() throws Exception {
		soundServer.reqStopSound = 1;
	}

    //change Bonus Parameters By Difficult
    public static int getParamByDifficult(int easy, int normal, int hard) {
        // Any difficulty other than 0 or 2 takes the normal value.
        if (s_matchDifficult == 0)
            return easy;
        else if (s_matchDifficult == 2)
            return hard;
        return normal;
    }

	//change Bonus Parameters By Difficult
	public static boolean getParamByDifficult(boolean easy, boolean normal, boolean hard) {
		if (s_matchDifficult == 0)
			return easy;
		else if (s_matchDifficult == 2)
			return hard;
		return normal;
	}

	/**
	 * Returns the outcome from team a's side: 3 win, 2 draw, 1 loss. Matches with the human team
	 * use the played score. Others are simulated from the abilities in column 0.
	 */
	private static byte getWinOrLose(int a, int b) {
 
		int tempC = 3;

		if (a == s_humanTeamId) {
			s_resultAll[s_resultIndex * 4 + 0] = (byte) a;
			s_resultAll[s_resultIndex * 4 + 1] = (byte) b;
			s_resultAll[s_resultIndex * 4 + 2] = (byte) CTeam.s_team0.m_goals;
			s_resultAll[s_resultIndex * 4 + 3] = (byte) CTeam.s_team1.m_goals;
			s_resultIndex++;

			short temprres = (short) (readShort_big(s_clRecord[a], 5 + 0) + (CTeam.s_team0.m_goals - CTeam.s_team1.m_goals));
			s_clRecord[a][5 + 0] = (byte) ((temprres & 0xff00) >> 8);
			s_clRecord[a][5 + 1] = (byte) (temprres & 0x00ff);

			short temprres2 = (short) (readShort_big(s_clRecord[b], 5 + 0) + (CTeam.s_team1.m_goals - CTeam.s_team0.m_goals));

			s_clRecord[b][5 + 0] = (byte) ((temprres2 & 0xff00) >> 8);
			s_clRecord[b][5 + 1] = (byte) (temprres2 & 0x00ff);

			return s_humanTeamResult;
		} else if (b == s_humanTeamId) {
			s_resultAll[s_resultIndex * 4 + 1] = (byte) b;
			s_resultAll[s_resultIndex * 4 + 0] = (byte) a;
			s_resultAll[s_resultIndex * 4 + 3] = (byte) CTeam.s_team0.m_goals;
			s_resultAll[s_resultIndex * 4 + 2] = (byte) CTeam.s_team1.m_goals;
			s_resultIndex++;

        	int tempRes = readShort_big(s_clRecord[a], 5 + 0) + (CTeam.s_team1.m_goals - CTeam.s_team0.m_goals);
			s_clRecord[a][5 + 0] = (byte) ((tempRes & 0xff00) >> 8);
			s_clRecord[a][5 + 1] = (byte) (tempRes & 0x00ff);

        	int tempRes2 = readShort_big(s_clRecord[b], 5 + 0) + (CTeam.s_team0.m_goals - CTeam.s_team1.m_goals);
			s_clRecord[b][5 + 0] = (byte) ((tempRes2 & 0xff00) >> 8);
			s_clRecord[b][5 + 1] = (byte) (tempRes2 & 0x00ff);

			// Flips the human's own result to a's side, so a human win of 3 becomes 1.
			return (byte) (4 - s_humanTeamResult);

		}
		int[] tabilities = new int[2];
		tabilities[0] = s_clRecord[a][0];
		tabilities[1] = s_clRecord[b][0];

		int average = (tabilities[0] + tabilities[1]) / 2;
		int max = tabilities[0] >= tabilities[1] ? 0 : 1;

		// The stronger side's goals grow with its lead over the average. Abilities 80 and 60 give
		// average 70 and 1 goal, before a random -2..2 and clamping at 0. Equal abilities also
		// give 1.
		int goals = (tabilities[max] - average) / 10;
		if (goals == 0) {
			goals = 1;
		}
		goals += random(-2, 2);
		if (goals < 0) {
			goals = 0;
		}
		int goals2 = random(0, 2);
		// From round 3 on the match is a knockout, so a tie gives the stronger side one more goal
		// and no simulated draw is possible.
		if (s_clLevel > 2) {
			if (goals2 == goals) {
				goals++;
			}
		}

		// goals always belongs to the stronger team, so the stored score and the result are
		// swapped when b is stronger.
		if (max == 0) {
			short temprres = (short) (readShort_big(s_clRecord[a], 5 + 0) + (goals - goals2));
			s_clRecord[a][5 + 0] = (byte) ((temprres & 0xff00) >> 8);
			s_clRecord[a][5 + 1] = (byte) (temprres & 0x00ff);

			short temprres2 = (short) (readShort_big(s_clRecord[b], 5 + 0) + (goals2 - goals));
			s_clRecord[b][5 + 0] = (byte) ((temprres2 & 0xff00) >> 8);
			s_clRecord[b][5 + 1] = (byte) (temprres2 & 0x00ff);

			s_resultAll[s_resultIndex * 4 + 0] = (byte) a;
			s_resultAll[s_resultIndex * 4 + 1] = (byte) b;
			s_resultAll[s_resultIndex * 4 + 2] = (byte) goals;
			s_resultAll[s_resultIndex * 4 + 3] = (byte) goals2;
			s_resultIndex++;

			if (goals > goals2)
			{

				tempC = 3;

			}
			else if (goals == goals2)
			{
				tempC = 2;
			}
			else
			{
				tempC = 1;
			}



		} else {

			int temprres2 = readShort_big(s_clRecord[b], 5 + 0) + (goals - goals2);
			s_clRecord[b][5 + 0] = (byte) ((temprres2 & 0xff00) >> 8);
			s_clRecord[b][5 + 1] = (byte) (temprres2 & 0x00ff);

			int temprres = readShort_big(s_clRecord[a], 5 + 0) + (goals2 - goals);
			s_clRecord[a][5 + 0] = (byte) ((temprres & 0xff00) >> 8);
			s_clRecord[a][5 + 1] = (byte) (temprres & 0x00ff);

			s_resultAll[s_resultIndex * 4 + 0] = (byte) a;
			s_resultAll[s_resultIndex * 4 + 1] = (byte) b;
			s_resultAll[s_resultIndex * 4 + 2] = (byte) goals2;
			s_resultAll[s_resultIndex * 4 + 3] = (byte) goals;
			s_resultIndex++;

			if (goals > goals2)
			{
				tempC = 1;

			}
			else if (goals == goals2)
			{
				tempC = 2;
			}
			else
			{
				tempC = 3;
			}


		}

		return (byte) tempC;
	}

	private static void getCupRecord() {//if Round is 4 or more, which means death just get player progress every match
		s_resultIndex = 0;
		for (int i = 0; i < 64; i++) {
			s_resultAll[i] = -1;
		}

		if (s_clLevel < 3) {
			for (int i = 0; i < s_clTeamNum / 4; i++)//group
			{

				// Fixtures inside a group of four over rounds 0, 1 and 2 use offsets (0,1)(2,3),
				// then (0,2)(1,3), then (0,3)(1,2), so each pair meets once.
				byte result = getWinOrLose(i * 4, i * 4 + s_clLevel + 1);
				// 5 - result and result + 1 map a win, draw and loss to columns 2, 3 and 4 for
				// both sides.
				s_clRecord[i * 4][5 - result]++;
				s_clRecord[i * 4 + s_clLevel + 1][5 + result - 4]++;
				if (result == 3)
				{
					s_clRecord[i * 4][1] += 3;
				}
				else if (result == 2)
				{
					s_clRecord[i * 4][1] += 1;
					s_clRecord[i * 4 + s_clLevel + 1][1] += 1;
				}
				else
				{
					s_clRecord[i * 4 + s_clLevel + 1][1] += 3;
				}
				result = getWinOrLose(i * 4 + (4 - s_clLevel) / 2, i * 4 + 3 - s_clLevel / 2);
				s_clRecord[i * 4 + (4 - s_clLevel) / 2][5 - result]++;
				s_clRecord[i * 4 + 3 - s_clLevel / 2][5 + result - 4]++;
				if (result == 3)
				{
					s_clRecord[i * 4 + (4 - s_clLevel) / 2][1] += 3;
				}
				else if (result == 2)
				{
					s_clRecord[i * 4 + (4 - s_clLevel) / 2][1] += 1;
					s_clRecord[i * 4 + 3 - s_clLevel / 2][1] += 1;
				}
				else
				{
					s_clRecord[i * 4 + 3 - s_clLevel / 2][1] += 3;
				}
			}
			if (s_clLevel == 2)//get second game team List   than group team side by side
			{
				for (int i = 0; i < s_clTeamNum / 4; i++)//group
				{
					byte[] sortScore = new byte[4];
					short[] sortGoal = new short[4];
					for (int j = 0; j < 4; j++) {
						sortScore[j] = s_clRecord[i * 4 + j][1];
						sortGoal[j] = (short) readShort_big(s_clRecord[i * 4 + j], 5);
					}
					byte[] sortSequence = {0, 1, 2, 3};
					for (int m = 0; m < 4; m++) {
						for (int n = m + 1; n < 4; n++) {
							// Sorts the group by points, then goal difference, descending.
							// sortSequence keeps each team's offset within the group.
							if (sortScore[m] < sortScore[n] || (sortScore[m] == sortScore[n] && sortGoal[m] < sortGoal[n])) {
								short ta = sortScore[m];
								sortScore[m] = sortScore[n];
								sortScore[n] = (byte) ta;

								ta = sortSequence[m];
								sortSequence[m] = sortSequence[n];
								sortSequence[n] = (byte) ta;

								ta = sortGoal[m];
								sortGoal[m] = sortGoal[n];
								sortGoal[n] = ta;
							}
						}
					}

                    // If the human team is third or fourth but level on points and goal difference
                    // with second place, it is moved into second and goes through.
                    if (i * 4 <= s_humanTeamId && s_humanTeamId <= i * 4 + 3) {
                        if (sortSequence[3] + i * 4 == s_humanTeamId) {
                            if ((sortScore[3] == sortScore[1]) && sortGoal[3] == sortGoal[1]) {
                                byte ta = sortSequence[3];
                                sortSequence[3] = sortSequence[1];
                                sortSequence[1] = ta;
                            }
                        } else if (sortSequence[2] + i * 4 == s_humanTeamId) {
                            if ((sortScore[2] == sortScore[1]) && sortGoal[2] == sortGoal[1]) {
                                byte ta = sortSequence[2];
                                sortSequence[2] = sortSequence[1];
                                sortSequence[1] = ta;
                            }
                        }
                        if (sortSequence[0] + i * 4 == s_humanTeamId || sortSequence[1] + i * 4 == s_humanTeamId) {
                            s_humanTeamDeath = false;
                        } else {
                            s_humanTeamDeath = true;
                        }

                    }

					// Winner and runner-up of group i fill two neighbouring slots, in the half
					// chosen by s_whatCL.
					s_cupFlow[(s_whatCL % 2) * 16 + i * 2] = (byte) (sortSequence[0] + i * 4);
					s_cupFlow[(s_whatCL % 2) * 16 + i * 2 + 1] = (byte) (sortSequence[1] + i * 4);
				}
				// Swaps runners-up with later group winners. With 32 teams and s_whatCL even, slot
				// 1 (runner-up of group 0) trades with slot 8 (winner of group 4), so the first
				// tie is group 0 winner against group 4 winner.
				for (int j = 0; j < s_clTeamNum / 8; j++) {
					byte ta = s_cupFlow[(s_whatCL % 2) * 16 + j * 2 + 1];
					s_cupFlow[(s_whatCL % 2) * 16 + j * 2 + 1] = s_cupFlow[(s_whatCL % 2) * 16 + j * 2 + s_clTeamNum / 4];
					s_cupFlow[(s_whatCL % 2) * 16 + j * 2 + s_clTeamNum / 4] = ta;

				}
			}
		} else if (s_clLevel < 7) {
            // The human is out unless one of this round's winners is s_teamId[0].
            s_humanTeamDeath = true;
			// Round 3 plays 8 ties from slots 0..15 and writes winners to 16..23. Round 6 plays
			// one tie from 28 and 29 and writes the champion to 30.
			for (int i = 0; i < sqr(2, 6 - s_clLevel); i++) {
				// Any result other than 3, including a draw from a played match, sends the second
				// team through.
				if (getWinOrLose(s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 0], s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 1]) == 3)//each group
				{
					s_cupFlow[eliminaiton[s_clLevel - 2] + i] = s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 0];

					if (s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 0] == s_teamId[0]) {
						s_humanTeamDeath = false;
					}
				} else {
					s_cupFlow[eliminaiton[s_clLevel - 2] + i] = s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 1];

					if (s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 1] == s_teamId[0]) {
						s_humanTeamDeath = false;
					}
				}
			}
		}
	}

	private static void getCupNextLevelList() {
		s_resultIndex = 0;
		for (int i = 0; i < 64; i++) {
			s_resultAll[i] = -1;
		}

		if (s_clLevel < 3) {
			for (int i = 0; i < (s_clTeamNum >> 2); i++)//group
			{
				s_resultAll[s_resultIndex * 4 + 0] = (byte) (i * 4);
				s_resultAll[s_resultIndex * 4 + 1] = (byte) (i * 4 + s_clLevel + 1);
				s_resultIndex++;
				s_resultAll[s_resultIndex * 4 + 0] = (byte) (i * 4 + (4 - s_clLevel) / 2);
				s_resultAll[s_resultIndex * 4 + 1] = (byte) (i * 4 + 3 - s_clLevel / 2);
				s_resultIndex++;

			}
			// Only fixtures are listed here, and goals stay -1. The loop finds the human team's
			// opponent for the next match.
			for (int i = 0; i < (s_clTeamNum >> 1); i++) {
				if (s_resultAll[i << 2] == s_teamId[0]) {
					s_teamId[1] = s_resultAll[(i << 2) + 1];
					break;
				} else if (s_resultAll[(i << 2) + 1] == s_teamId[0]) {
					s_teamId[1] = s_resultAll[i << 2];
					break;
				}
			}
		} else if (s_clLevel < 7) {
			for (int i = 0; i < sqr(2, 6 - s_clLevel); i++) {
				s_resultAll[s_resultIndex * 4 + 0] = s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 0];
				s_resultAll[s_resultIndex * 4 + 1] = s_cupFlow[eliminaiton[s_clLevel - 3] + i * 2 + 1];

				if (s_resultAll[s_resultIndex * 4 + 0] == s_teamId[0]) {
					s_teamId[1] = s_resultAll[s_resultIndex * 4 + 1];
				} else if (s_resultAll[s_resultIndex * 4 + 1] == s_teamId[0]) {
					s_teamId[1] = s_resultAll[s_resultIndex * 4 + 0];
				}

				s_resultIndex++;

			}
		}
	}

	/**
	 * Returns a to the power b by repeated multiplication. A b of 0 or less gives 1.
	 */
	private static int sqr(int a, int b) {
		int c = 1;
		for (int i = 0; i < b; i++) {
			c *= a;
		}
		return c;
	}

	private static void initCupRecord() {
		s_clLevel = 0;
		for (int i = 0; i < s_clRecord.length; i++) {
			for (int j = 0; j < 7; j++) {
				s_clRecord[i][j] = 0;
			}
			// s_cupFlow has the same 32 entries as s_clRecord, so one loop clears both. -1 marks
			// an empty slot.
			s_cupFlow[i] = -1;
		}
	}

	/**
	 * Puts the human team into a random slot and reloads that slot's ability. s_teamId[0] and
	 * s_humanTeamId become the slot number, not the database index.
	 */
	private static void replaceATeam(byte repeatTemp, boolean flag) {
		int teamNum = 0;
		if (flag) {
			// With flag set, slots holding a database index below 32 that is a multiple of 4 are
			// redrawn. At least one other slot must exist or the loop does not end.
			do {
				teamNum = random(0, s_clTeamNum - 1);
			} while (s_clIndex[teamNum] < 32 && s_clIndex[teamNum] % 4 == 0);
		} else {
			teamNum = random(0, s_clTeamNum - 1);
		}
		s_clIndex[teamNum] = repeatTemp;
		s_clRecord[teamNum][0] = dbDateBuf[s_clIndex[teamNum]];
		s_teamId[0] = teamNum;
		s_humanTeamId = teamNum;
	}

	/**
	 * Builds the pool s_clIndexOri for the mode, with mulNum entries. Teams 32..55 join only when
	 * unlocked.
	 */
	private static void randCupTeamSequence(boolean flag, int teamNum) {//random oder
        int mulNum = 16;
        if (s_matchMode == 1) {
            if (s_isGoFor2006) {
                if (s_goFor2006Stage == 0) {
                    for (int i = 0; i < 16; i++) {
                        s_clIndexOri[i] = (byte) (i + 32);
                    }
                } else {
                    mulNum = 32;
                    for (int i = 0; i < 32; i++) {
                        s_clIndexOri[i] = (byte) (i);
                    }
                }
            } else {
                if ((s_cupSubMode == 2) || (s_cupSubMode == 3)) {
                    for (int i = 0; i < 16; i++) {
                        s_clIndexOri[i] = (byte) (i + 56);
                    }
                } else {
                    mulNum = 32;
                    for (int i = 0; i < 32; i++) {
                        s_clIndexOri[i] = (byte) (i);
                    }
                    for (int i = 32; i < 56; i++) {
                        if (!isTeamLocked(i)) {
                            s_clIndexOri[mulNum] = (byte) i;
                            mulNum++;
                        }
                    }
                }
            }
        } else if (s_matchMode == 2) {
            if (s_whatCL == 0) {
                mulNum = 32;
                for (int i = 0; i < 32; i++) {
                    s_clIndexOri[i] = (byte) (i);
                }
                for (int i = 32; i < 56; i++) {
                    if (!isTeamLocked(i)) {
                        s_clIndexOri[mulNum] = (byte) i;
                        mulNum++;
                    }
                }
            } else if (s_whatCL == 1) {
                for (int i = 0; i < 16; i++) {
                    s_clIndexOri[i] = (byte) (i + 56);
                }
            }
        }

		if (!flag) {
			mulNum = 32;
			for (int i = 0; i < 32; i++) {
				s_clIndex[i] = s_clIndexOri[i];
			}
		} else {
			//random oder
			for (int i = 0; i < s_clIndex.length; i++) {
				s_clIndex[i] = -1;
			}
			// Draws teamNum distinct teams. A pick that is already taken moves on to the next pool
			// entry, so teamNum must not exceed the distinct entries in the pool. Slots past
			// teamNum stay -1.
			for (int i = 0; i < teamNum; i++) {
				int tValue = random(0, mulNum - 1);
				boolean sameFlag;
				do {
					sameFlag = false;
					for (int j = 0; j < i; j++) {
						if (s_clIndex[j] == s_clIndexOri[tValue]) {
							sameFlag = true;
							break;
						}
					}
					if (!sameFlag) {
						s_clIndex[i] = s_clIndexOri[tValue];
						break;
					}

					tValue++;
					tValue = changeValueLoop(tValue, mulNum);

				} while (true);
			}

		}
		getAllTeamAbility();
	}
}
