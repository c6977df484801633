import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Screen code draws on a 352x416 area, which is why every full-screen clip below resets to (0, 0,
 * 352, 416).
 */
public class Device extends Canvas implements Runnable
{
	private static Graphics g;
	private static boolean s_wasMoreGame = false;
	public static String[] s_texts;
	private static int s_worldCupGroupingMode = 0;
	private static Image img_cupSmalll;
	private static int s_lastStatus = 101;
	
	private static int s_ctrMenu;
	
	private static int s_selectedIndex;
	
	private static int s_matchTime = 1;                                         //0:3min 1:5min 2:7min 3:10min 4:20min
	private static int s_defaultMatchTime = 1;
	
	/*
	 * index 0: human team
	 * index 1: opponent team
	 */
	private static int[] s_teamId = new int[2];
	
	private static boolean s_rewardsOn = true;     //true:Reward system mode.
	
	private static String[] s_teamShortName = new String[72];
	public static int s_matchDifficult;
	
	/*0-Easy   1-Normal   2-Hard*/
	public static int s_defaultMatchDifficult = 0;
	private static final byte s_durations[] = { 3, 5, 7, 10, 20 };//minutes
	private static int s_matchDuration  = 300000;//ms
	
	private static byte[][] s_clRecord = new byte[32][7];                          //[1]: points, [5..6]: big-endian short
	
	private static byte[] s_cupFlow = new byte[32];
	static final short twoNSqr[] = {1, 2, 4, 8, 16, 32, 64, 128, 256};             //twoNSqr[i] = 2^i
	
	private static byte[] s_clIndex = new byte[32];
	private static int s_clLevel = 0;
	
	private static int s_humanTeamId = 0;             								//index of cl[]
	private static byte[] s_resultAll = new byte[64];
	private static int s_resultIndex = 0;
	private static byte s_humanTeamResult = 0;
	
	private static boolean s_humanTeamDeath;
	
	private static int s_clTeamNum = 0;
	private static int s_matchMode = 0;                                             // 1: group stage mode
																					// 2: league mode (the league matrix is saved)
	
	private static int s_whatCL = 0;
	
	private static int s_cupSubMode;                                                 // index of the cup image
	private static int s_teamLockedFlag = 0xFFFFFF;//24 lock bits
	
	private static boolean s_isGoFor2006;//if the player is in the case of Let's go for 2006 mode
	private static int s_goFor2006Stage = 0;
	static RecordStore rs = null;
	private static byte[] s_SaveBuf;
	private static byte[][] s_leagueMatrix;
	private static byte[] s_leagueRank;
	private static int s_leaguePlayerRank = 0;
	private static int s_gallaryNum = 0;
	
	public static int s_gameRunTime = 0;
	private static byte[] s_gameSaveBuf = new byte[236];
	private static byte[] s_gameHistory = new byte[236];
	private static byte[] s_gallary = new byte[14];
	
	private static void drawInfoTable()
	{
		// Group stage shows one group of 4 teams, chosen by s_selectedIndex (group A = 0). League
		// shows all s_clTeamNum teams through a 4-row window that starts at s_selectedIndex.
		int teamCount = s_matchMode == 1 ? 4 : s_clTeamNum;
		// In group mode these are rows 0..3 inside the group, not global team indices, so global
		// index = s_selectedIndex * 4 + teamIndex[i].
		byte[] teamIndex = new byte[teamCount];//sorted by result
		
		for (byte i = 0; i < teamCount; i++)
			teamIndex[i] = i;
		
		byte[] data = new byte[teamCount];
		short[] goals = new short[teamCount];
		
		if (s_matchMode == 1) {                                                    //Group stage
			for (int row = 0; row < 4; row++) {
				data[row] = s_clRecord[s_selectedIndex * 4 + row][1];
				goals[row] = (short) (Device.readShort_big(s_clRecord[4 * s_selectedIndex + row], 5));
			}
		} else {                                                                   //League
			for (int row = 0; row < teamCount; row++) {
				data[row] = s_clRecord[row][1];
				goals[row] = (short) (Device.readShort_big(s_clRecord[row], 5));
			}
		}
		
		// Sorts by points (byte 1), highest first, then by the short in bytes 5..6. data, goals
		// and teamIndex must be swapped together or the rows come apart.
		for (int i = 0; i < teamCount; i++) {
			for (int j = i + 1; j < teamCount; j++)
				//sort
				if ((data[i] < data[j])
				|| ((data[i] == data[j]) && (goals[i] < goals[j]))) {
					short tmp = data[i];
					data[i] = data[j];
					data[j] = (byte) tmp;
					
					tmp = teamIndex[i];
					teamIndex[i] = teamIndex[j];
					teamIndex[j] = (byte) tmp;
					
					tmp = goals[i];
					goals[i] = goals[j];
					goals[j] = tmp;
				}
		}
		
		if (s_matchMode == 1) {                                                    //Group stage
			drawMenuInfoBar(133, 34);
			drawImageString(g, (new StringBuffer()).append(s_texts[90]).append(" ").append((char) ('A' + s_selectedIndex)).toString(), 176, 144, 1, 1, 0);
			drawMenuArrow(175, 144, 133, 1);
		}else {                                                                   //League
			drawMenuArrow(176, 238, 55, 0);                                                 //MenuArrow
		}
		
		g.setClip(0, 0, 352, 416);
		int yPos = 188;
		drawGrayRect(26, yPos, 300, 107, 0xA7A2A7, 1);
		yPos += 5;
		g.setColor(0x000000);
		
		for (int i = 0; i < 6; i++) {
			if (i % 2 == 0) {
				g.setColor(0x7F7F7F);
				g.fillRect(64 + i * 35, yPos + 1 + 2, 28, 99);
			}
		}
		
		drawSelectBar(g, 26, yPos - 5, 301, 20);
		
		for (int j = 0; j < 6; j++)
			drawImageString(g, s_texts[84 + j], 64 + j * 35 + 15, yPos, 1, 1, 2);             //column headers
			
		// On the first league frame, scroll the window to the human team's rank. Clamping keeps 4
		// rows on screen: with 10 teams and rank 8 the window starts at 6. With fewer than 4 teams
		// the start goes negative.
		if ((s_matchMode == 2) && (s_ctrMenu == 1)) {
			int i = 0;
			for (; i < teamIndex.length; i++)
				if (s_humanTeamId == teamIndex[i]) {
					s_selectedIndex = i;
					break;
				}
			
			if (s_selectedIndex > teamIndex.length - 4)
				s_selectedIndex = teamIndex.length - 4;
		}
		
		for (int i = 0; i < 4; i++) {
			
			if (s_matchMode == 1) {
				// The human team's flag is hidden for half of each 10-count cycle of s_ctrMenu, so
				// it blinks.
				if ((s_selectedIndex * 4 + teamIndex[i] != s_humanTeamId) || ((s_ctrMenu % 10) < 5)) {
					drawFlag(g, (s_clIndex[(s_selectedIndex * 4 + teamIndex[i])]), 39, yPos + 22 + 18 * i);
					drawFlagBlackRect(g, (s_clIndex[(s_selectedIndex * 4 + teamIndex[i])]), 39, yPos + 22 + 18 * i);
				}
				
				drawImageString(g, "" + (i + 1), 78, yPos + 22 + 18 * i, 1, 1, 2);
				for (int j = 1; j < 5; j++)
					drawImageString(g, "" + s_clRecord[4 * s_selectedIndex + teamIndex[i]][j], 63 + j * 35 + 15, yPos + 22 + 18 * i, 1, 1, 2);
				
				short tmp = (short) (Device.readShort_big(s_clRecord[s_selectedIndex * 4 + teamIndex[i]], 5));
				
				drawImageString(g, "" + tmp, 256, yPos + 22 + 18 * i, 1, 1, 2);
			} else {
				if ((teamIndex[i + s_selectedIndex] != s_humanTeamId) || ((s_ctrMenu % 10) < 5)) {
					drawFlag(g, s_clIndex[(teamIndex[i + s_selectedIndex])], 39, yPos + 22 + 18 * i);
					drawFlagBlackRect(g, s_clIndex[(teamIndex[i + s_selectedIndex])], 39, yPos + 22 + 18 * i);
				}
				
				drawImageString(g, " " + (i + s_selectedIndex + 1), 78, yPos + 22 + 18 * i, 1, 1, 2);
				for (int j = 1; j < 5; j++)
					drawImageString(g, "" + s_clRecord[teamIndex[i + s_selectedIndex]][j], 63 + j * 35 + 15, yPos + 22 + 18 * i, 1, 1, 2);
				
				short tmp = (short) Device.readShort_big(s_clRecord[teamIndex[i + s_selectedIndex]], 5);
				
				drawImageString(g, "" + tmp, 256, yPos + 22 + 18 * i, 1, 1, 2);
			}
		}
	}
	
	private static void drawDeathMatchTree()
	{
		int flip;
		
		drawMenuInfoBar(88, 170 + 85);
		// flip 0 draws a 16-team bracket, 8 first-round slots per side. flip 1 draws an 8-team
		// bracket, 4 per side, starting at s_cupFlow[16] with twice the row spacing.
		flip = s_whatCL % 2;
		//Draw First Round First
		for (int i = 0; i < (8 / (1 + flip)); i++) {
			int yPos = 90 + 8 * (1 + flip) + i * (32 + 16 * flip) + 2;
			int xPos = 37 + 13 * flip;
			
			g.setClip(0, 0, 352, 416);
			g.setColor(0x555555);
			g.fillRect(xPos - 1, yPos - 1, 31, 15);
			drawImageString(g, s_teamShortName[s_clIndex[s_cupFlow[16 * flip + i]]], xPos - 17, yPos + 1, 1, 0, 0);
			if ((s_cupFlow[16 * flip + i] != s_teamId[0]) || (s_ctrMenu % 10 < 5)) {
				drawFlag(g, s_clIndex[s_cupFlow[16 * flip + i]], xPos + 14, yPos);
				drawFlagBlackRect(g, s_clIndex[s_cupFlow[16 * flip + i]], xPos + 14, yPos);
			}
			
			xPos = 310 - 13 * flip;
			g.setClip(0, 0, 352, 416);
			g.setColor(0x555555);
			g.fillRect(xPos - 30, yPos - 1, 31, 15);
			drawImageString(g, s_teamShortName[s_clIndex[s_cupFlow[16 * flip + i + (8 / (1 + flip))]]], xPos - 10, yPos + 1, 1, 0, 0);
			if (s_cupFlow[16 * flip + i + (8 / (1 + flip))] != s_teamId[0] || (s_ctrMenu % 10 < 5)) {
				drawFlag(g, s_clIndex[s_cupFlow[16 * flip + i + (8 / (1 + flip))]], xPos - 30, yPos);
				drawFlagBlackRect(g, s_clIndex[s_cupFlow[16 * flip + i + (8 / (1 + flip))]], xPos - 30, yPos);
			}
		}
		
		//Draw Lines Second
		g.setClip(0, 0, 352, 416);
		int xDelta;
		// s_cupFlow layout by round: 0..15 first round, 16..23 next, 24..27 next, 28..29 final.
		// Round 4 is the first round and is skipped for the 8-team bracket.
		for (int round = 4; round > 0; round--) {                                //4--1
			if ((s_whatCL == 1) && (round == 4))
				continue;
			for (int i = 0; i < (2 << (round - 1)); i++)                              //16 8 4 2
			{
				// Even i draws on the left edge (x 37) and odd i on the right (x 310).
				// xDeltaFactor turns the shared offsets inward for each side.
				xDelta = ((i % 4) <= 1) ? 1 : -1;
				int xDeltaFactor = (((i % 2) * 2) - 1);
				// A round's lines light up only once s_clLevel has passed it. The human team's
				// path is drawn red, other teams yellow, and rounds not yet reached are drawn
				// dull.
				if (s_clLevel > 6 - round) {
					if (round == 1) {                                                               //Finally
						if (s_cupFlow[16 * 2 - 4 + i % 2] == s_teamId[0])
							g.setColor(0xFF3000);
						else
							g.setColor(0xFFFF00);
					} else {                                                                       //Unfinally
						// Base offset for rounds 3 and 2 works out to 16 and 24. For example,
						// round 3 with i = 5 gives 16 + 4 + 2 = s_cupFlow[22].
						if (s_cupFlow[(4 - round) * (10 - 2 * (4 - round)) * 2 + (i % 2) * twoNSqr[round - 1] + i / 2] == s_teamId[0])
							g.setColor(0xFF3000);
						else
							g.setColor(0xFFFF00);
					}
				} else
					g.setColor(0x336666);
				
				int j = 8 * (twoNSqr[4 - round] - 1) + (i / 2) * (twoNSqr[4 + (4 - round)]);
				int k = 8 * (twoNSqr[4 - (round - 1)] - 1) + ((i / 2) / 2) * (twoNSqr[4 + (4 - (round - 1))]);
				for (int n = 0; n < 2; n++) {
					g.drawLine(37 + 273 * (i % 2) - 44 * xDeltaFactor - 13 * (4 - round) * xDeltaFactor + 1 * xDeltaFactor, 90 + j * 2 + 16 + n * xDelta,
							37 + 273 * (i % 2) - 44 * xDeltaFactor - 13 * (4 - round + 1) * xDeltaFactor, 90 + j * 2 + 16 + n * xDelta);
				}
				
				if (round == 1) {
					continue;
				}
				
				// iii is the slot in the next round. The connector lights up when the same team id
				// sits in both slots, meaning the team advanced.
				int iii = 16 + (4 - round) * (10 - 2 * (4 - round)) + (i % 2) * twoNSqr[round - 2] + (i / 2) / 2;
				int ii = (4 - round) * (10 - 2 * (4 - round)) * 2 + (i % 2) * twoNSqr[round - 1] + i / 2;
				
				if ((s_cupFlow[iii] == s_cupFlow[ii]) && (s_clLevel > 6 - round + 1))
					if (s_cupFlow[16 + (4 - round) * (10 - 2 * (4 - round)) + (i % 2) * twoNSqr[round - 2] + (i / 2) / 2] == s_teamId[0])
						g.setColor(0xFF3000);
					else
						g.setColor(0xFFFF00);
				else
					g.setColor(0x336666);
				for (int n = 0; n < 2; n++)
					g.drawLine(37 + 273 * (i % 2) - 44 * xDeltaFactor - 13 * (4 - round + 1) * xDeltaFactor + n * xDeltaFactor, 90 + j * 2 + 16,
							37 + 273 * (i % 2) - 44 * xDeltaFactor - 13 * (4 - round + 1) * xDeltaFactor + n * xDeltaFactor, 90 + k * 2 + 16);
			}// for(int i = 0..)
		}// for(int round = 4..)
		
		int cupNo = s_isGoFor2006 ? 4 : s_cupSubMode;
		
		g.setClip(163, 200, 26, 29);
		// img_cupSmalll is a strip of 26-pixel frames. Shifting it left by 26 * cupNo under the
		// fixed clip shows frame cupNo, and Go-for-2006 always uses frame 4.
		g.drawImage(img_cupSmalll, 163 - 26 * cupNo, 200, 0);
	}
	
	/*for lock info, save in RMS*/
	private static void saveLoadTeamLockInfo(boolean bSave)
	{
		try {
			byte buf[] = new byte[24];
			
			// Each record byte holds one lock bit, 1 meaning locked. On the first load, the
			// current flags are stored as record 1 so later setRecord(1) calls have a target. Any
			// failure is ignored and leaves s_teamLockedFlag as it was.
			rs = RecordStore.openRecordStore("lockinfo", true);
			if (bSave) {
				for (int b = 0; b < 24; b++) {
					
					if ((s_teamLockedFlag & (1 << b)) != 0)
						buf[b] = 1;
					else
						buf[b] = 0;
				}
				rs.setRecord(1, buf, 0, buf.length);
			} else {
				if (rs.getNumRecords() > 0) {
					rs.getRecord(1, buf, 0);
					s_teamLockedFlag = 0;
					for (int b = 0; b < 24; b++) {
						if (buf[b] == 1)
							s_teamLockedFlag = s_teamLockedFlag | (1 << b);
					}
				} else {
					for (int b = 0; b < 24; b++) {
						if ((s_teamLockedFlag & (1 << b)) != 0)
							buf[b] = 1;
						else
							buf[b] = 0;
					}
					rs.addRecord(buf, 0, buf.length);
				}
			}
			rs.closeRecordStore();
			buf = null;
		}catch (Exception ex) {}
	}
	
	/*for lock info, save in RMS*/
	private static boolean isTeamLocked(int nCode)
	{
		// Only team codes 32..55 can be locked, through bits 0..23. For example, code 40 tests bit
		// 8. Every other code counts as unlocked.
		if ((nCode >= 32) && (nCode < 56) && ((s_teamLockedFlag & (1 << (nCode - 32))) != 0))
			return true;
		return false;
			
	}
	
	/**
	 * s_SaveBuf layout: 0 level, 1 human team, 2 team count, 3..226 the 32 seven-byte records,
	 * 227..258 cup flow, 259..322 results, 323 match time, 324 difficulty, 325..356 team indices,
	 * 357 eliminated flag, 358 human result, then mode data from 359. The size picked in
	 * saveLoadCupLeague must cover these offsets.
	 */
	private static void writeSaveDataBuf()
	{
		s_SaveBuf[0] = (byte) s_clLevel;
		s_SaveBuf[1] = (byte) s_humanTeamId;
		s_SaveBuf[2] = (byte) s_clTeamNum;
		for (int i = 0; i < 32; i++) {
			System.arraycopy(s_clRecord[i], 0, s_SaveBuf, 3 + (i * 7), 7);
		}
		System.arraycopy(s_cupFlow, 0, s_SaveBuf, 227, 32);
		System.arraycopy(s_resultAll, 0, s_SaveBuf, 259, 64);
		s_SaveBuf[323] = (byte) s_matchTime;
		s_SaveBuf[324] = (byte) s_matchDifficult;
		for (int i = 0; i < 32; i++) {
			s_SaveBuf[325 + i] = s_clIndex[i];
		}
		if (s_humanTeamDeath) {
			s_SaveBuf[357] = 1;
		} else {
			s_SaveBuf[357] = 0;
		}
		s_SaveBuf[358] = s_humanTeamResult;
		if (s_matchMode == 2) {
			for (int i = 0; i < s_clTeamNum; i++) {
				System.arraycopy(s_leagueMatrix[i], 0, s_SaveBuf, 359 + i * s_clTeamNum, s_clTeamNum);
			}
		}
		if (s_isGoFor2006) {
			s_SaveBuf[359] = (byte) s_goFor2006Stage;
			s_SaveBuf[360] = (byte) s_worldCupGroupingMode;
		}
	}
	
	private static void getSaveDataBuf()
	{
		// s_matchMode and s_isGoFor2006 must already be set, because they decide how bytes from
		// 359 on are read. s_clTeamNum is read first because initLeagueArray sizes the matrix from
		// it.
		s_clLevel = s_SaveBuf[0];
		s_humanTeamId = (int) s_SaveBuf[1];
		s_teamId[0] = s_humanTeamId;
		s_clTeamNum = s_SaveBuf[2];
		for (int i = 0; i < 32; i++) {
			System.arraycopy(s_SaveBuf, 3 + (i * 7), s_clRecord[i], 0, 7);
		}
		System.arraycopy(s_SaveBuf, 227, s_cupFlow, 0, 32);
		System.arraycopy(s_SaveBuf, 259, s_resultAll, 0, 64);
		s_matchTime = s_SaveBuf[323];
		// s_matchTime indexes s_durations, so it must be 0..4. For example, 1 gives 5 * 60 * 1000
		// = 300000 ms.
		s_matchDuration = s_durations[s_matchTime]*60*1000;
		s_matchDifficult = s_SaveBuf[324];
		for (int i = 0; i < 32; i++) {
			s_clIndex[i] = s_SaveBuf[325 + i];
		}
		s_humanTeamDeath = (s_SaveBuf[357] == 1) ? true : false;
		s_humanTeamResult = s_SaveBuf[358];
		if (s_matchMode == 2) {
			initLeagueArray();
			for (int i = 0; i < s_clTeamNum; i++) {
				System.arraycopy(s_SaveBuf, 359 + i * s_clTeamNum, s_leagueMatrix[i], 0, s_clTeamNum);
			}
		}
		if (s_isGoFor2006) {
			s_goFor2006Stage = s_SaveBuf[359];
			s_worldCupGroupingMode = s_SaveBuf[360];
		}
	}
	
	private static void saveLoadCupLeague(boolean bSave, String str)
	{
		try {
			// The buffer is allocated here and nulled after use, so the two buffer helpers work
			// only inside this call. Go-for-2006 always uses its own store name.
			if (s_isGoFor2006) {
				str = ("go2006_sav");
				s_SaveBuf = new byte[361];
			} else if (s_matchMode == 1) {
				s_SaveBuf = new byte[359];
			} else {
				s_SaveBuf = new byte[359 + 32 * 32];
			}
			
			rs = RecordStore.openRecordStore(str, true);
			if (bSave) {
				writeSaveDataBuf();
				rs.setRecord(1, s_SaveBuf, 0, s_SaveBuf.length);
			} else {
				// With no record yet, the current state is written as record 1, so a load on an
				// empty store leaves the game state unchanged.
				if (rs.getNumRecords() > 0) {
					rs.getRecord(1, s_SaveBuf, 0);
					getSaveDataBuf();
				} else {
					writeSaveDataBuf();
					rs.addRecord(s_SaveBuf, 0, s_SaveBuf.length);
				}
			}
			rs.closeRecordStore();
			s_SaveBuf = null;
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private static void initLeagueArray()
	{
		s_leagueMatrix = new byte[s_clTeamNum][s_clTeamNum];
		s_leagueRank = new byte[s_clTeamNum];
	}
	
	private static void iniLeagueRecord()
	{
		s_clLevel = 0;
		int i, j;
		
		for (i = 0; i < s_clTeamNum; i++) {
			for (j = 0; j < 7; j++)
				s_clRecord[i][j] = 0;
			
		}
	}
	
	private static void getLeagueTeamIndex()
	{
		for (int i = 0; i < s_clTeamNum; i++)
			s_clIndex[i] = (byte) (i);
		
	}
	
	// background: League's timetable
	private static void iniLeagueMatrix()
	{
		
		int i, j, m;
		int number;
		
		//Step1 Initialize
		for (i = 0; i < s_clTeamNum; i++)
			for (j = 0; j < s_clTeamNum; j++)
				s_leagueMatrix[i][j] = 0;
			
		//Step2 Team0 vs Team123
		for (i = 1; i < s_clTeamNum; i++)
			s_leagueMatrix[0][i] = (byte)(i);
		
		//Step3 SpinRound
		int nFlag;//find the team index(alreadt in the round, can not be in again)
		for (i = 1; i < s_clTeamNum - 1; i++) {
			for (j = i + 1; j < s_clTeamNum; j++) {
				number = s_leagueMatrix[i - 1][j] + 1;
				nFlag = 0;
				while (nFlag == 0) {
					if (number > s_clTeamNum - 1) {
						number = number - (s_clTeamNum - 1);
					}
					nFlag = 1;
					for (m = 0; m < i; m++) {
						if (s_leagueMatrix[m][i] == number) {
							nFlag = 0;
							number = number + 1;
							break;
						}
					}
				}
				s_leagueMatrix[i][j] = (byte) number;
			}
		}
	}
	
	private static void getLeagueNextLevelList()
	{
		// Each match takes a 4-byte slot in s_resultAll, starting with home and away. A round has
		// n/2 matches, so 2n bytes are cleared. For example, 8 teams clear 16 bytes.
		for (int i = 0; i < (s_clTeamNum * 2); i++)
			s_resultAll[i] = -1;
		int number = 0;
		
		for (byte i = 0; i < s_clTeamNum; i++) {
			for (byte j = 0; j < s_clTeamNum; j++) {
				if (s_leagueMatrix[i][j] == s_clLevel) {
					s_resultAll[number * 4] = i;
					s_resultAll[number * 4 + 1] = j;
					
					// If the human team has no match this round, s_teamId[1] keeps its previous
					// opponent.
					if (s_resultAll[number * 4] == s_teamId[0])
						s_teamId[1] = s_resultAll[number * 4 + 1];
					else if (s_resultAll[number * 4 + 1] == s_teamId[0])
						s_teamId[1] = s_resultAll[number * 4];
					
					number++;
				}
			}
		}
		
		loadTeam(1, s_clIndex[(s_teamId[1])], 0);
		
	}
	
	private static void getLeagueRecord()
	{
		byte result;//3--home team winner 2--draw otherwise--away team winner
		s_resultIndex = 0;
		
		for (int i = 0; i < s_clTeamNum; i++) {
			for (int j = 0; j < s_clTeamNum; j++) {
				if (s_leagueMatrix[i][j] == s_clLevel) {
					result = getWinOrLose(i, j);
					
					// Result 3 adds to the home team's byte 2 and the away team's byte 4, and a
					// draw adds to byte 3 of both. Points (byte 1) go up 3 for a win and 1 for a
					// draw, and a byte holds at most 127.
					s_clRecord[i][5 - result]++;
					s_clRecord[j][1 + result]++;
					
					if (result == 3)                                                            //home team winner
						s_clRecord[i][1] += 3;
					else if (result == 2) {                                                    //draw
						s_clRecord[i][1]++;
						s_clRecord[j][1]++;
					} else
						//away team winner
						s_clRecord[j][1] += 3;
				}
			}
		}
		
		s_resultIndex = s_resultIndex;
	}
	
	private static void getLeagueRank()
	{
		byte[] cl1 = new byte[s_clTeamNum];
		short[] cl2 = new short[s_clTeamNum];
		
		for (int i = 0; i < s_clTeamNum; i++) {
			s_leagueRank[i] = (byte) (i);
			cl1[i] = s_clRecord[i][1];
			cl2[i] = (short) Device.readShort_big(s_clRecord[i], 5);
		}
		
		for (int i = 0; i < s_clTeamNum; i++) {
			for (int j = i + 1; j < s_clTeamNum; j++)
				//sort
				if ((cl1[i] < cl1[j])
				|| ((cl1[i] == cl1[j]) && (cl2[i] < cl2[j]))) {
					short tmp = cl1[i];
					cl1[i] = cl1[j];
					cl1[j] = (byte) tmp;
					
					tmp = s_leagueRank[i];
					s_leagueRank[i] = s_leagueRank[j];
					s_leagueRank[j] = (byte) tmp;
					
					tmp = cl2[i];
					cl2[i] = cl2[j];
					cl2[j] = tmp;
				}
		}
		
		// s_leaguePlayerRank is 0-based, so the leader is 0.
		for (int i = 0; i < s_clTeamNum; i++) {
			if (s_leagueRank[i] == s_teamId[0])
				s_leaguePlayerRank = i;
		}
	}
	
	private static void writeGameSaveBuff()
	{
		// In status 120 only the settings bytes 232..235 are refreshed, and bytes 0..231 keep
		// their earlier contents.
		if (s_lastStatus != 120) {
			for (int i = 0; i < 216; i++) {
				s_gameSaveBuf[i] = s_gameHistory[i];
			}
			s_gameSaveBuf[216] = (byte) s_gallaryNum;
			System.arraycopy(s_gallary, 0, s_gameSaveBuf, 217, 14);
			// Only the low 8 bits of the run time are stored.
			s_gameSaveBuf[231] = (byte) s_gameRunTime;
		}
		s_gameSaveBuf[232] = (byte) (s_rewardsOn ? 1 : 0);
		s_gameSaveBuf[233] = (byte) s_defaultMatchDifficult;
		s_gameSaveBuf[234] = (byte) s_defaultMatchTime;
		s_gameSaveBuf[235] = (byte) (s_wasMoreGame ? 1 : 0);	
	}
}
