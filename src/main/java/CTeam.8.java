public class CTeam
{
  public static CTeam[] s_teams;
  public static CTeam s_team0, s_team1;
  static CPlayer s_potentialPlayer = null;
  public static int s_kickTeamID = 0;
  public static CPlayer s_offsidePlayer = null;

  public static void getReporterInfo(int stringID) {
    int index = 0;

    Device.splashVarToZero();

    // in the cases with several texts, the last choice is replaced by a random comment
    switch(stringID) {
    case 3: {
      int count = 2;
      Device.s_strIndex = 241;
      Device.s_strIndex += Device.random(0, count - 1);
      if(Device.s_strIndex == 241 + count - 1) {
        Device.s_reporterStr = randomComments();
        break;
      }
      Device.s_reporterStr = Device.s_texts[Device.s_strIndex];
      break;
    }
    case 4: {
      int count = 2;
      Device.s_strIndex = 240;
      Device.s_strIndex += Device.random(0, count - 1);
      if(Device.s_strIndex == 240 + count - 1) {
        Device.s_reporterStr = randomComments();
        break;
      }
      Device.s_reporterStr = Device.s_texts[Device.s_strIndex];
      break;
    }
    case 5: {
      int count = 4;
      Device.s_strIndex = 237;
      Device.s_strIndex += Device.random(0, count - 1);
      if(Device.s_strIndex == 237 + count - 1) {
        Device.s_reporterStr = randomComments();
        break;
      }
      Device.s_reporterStr = Device.s_texts[Device.s_strIndex];
      if(Device.s_strIndex == 238)
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '-', Device.teamName[s_kickTeamID]);
      break;
    }
    case 6: {
      int count = 2;
      Device.s_strIndex = 242;
      Device.s_strIndex += Device.random(0, count - 1);
      if(Device.s_strIndex == 242 + count - 1) {
        Device.s_reporterStr = randomComments();
        break;
      }
      // Needs s_offsidePlayer to be set whenever text 242 is chosen.
      Device.s_reporterStr = Device.replaceString(Device.s_texts[Device.s_strIndex], '~', Device.playerName[s_offsidePlayer.m_myTeam.m_ID][s_offsidePlayer.m_Number]);
      break;
    }
    case 7: {
      int count = 5;
      Device.s_strIndex = 243;
      Device.s_strIndex += Device.random(0, count - 1);
      if(Device.s_strIndex == 243 + count - 1) {
        Device.s_reporterStr = randomComments();
        break;
      }
      Device.s_reporterStr = Device.s_texts[Device.s_strIndex];
      break;
    }
    case 9:
      switch(Device.s_whichHalf) {
      case 1:  index = 0; break;
      // In halves 2 and 4, a match that can end gets the winner text (1) or the draw text (2).
      // Otherwise it gets 3 or 5. Case 99 picks 6 or 2.
      case 2:  index = Device.canEndMatch() ? (s_team0.m_goals != s_team1.m_goals ? 1 : 2) : 3; break;
      case 3:  index = 4; break;
      case 4:  index = Device.canEndMatch() ? (s_team0.m_goals != s_team1.m_goals ? 1 : 2) : 5; break;
      case 99: index = (s_team0.m_goals != s_team1.m_goals ? 6 : 2); break;
      default: break;
      }

      Device.s_strIndex = 253;
      if(index == 1 || index == 6) {
        // Only reached when the goals differ, so this index is always the leading team.
        Device.s_reporterStr = Device.replaceString(Device.s_texts[Device.s_strIndex + index], '~', Device.teamName[ s_team0.m_goals>s_team1.m_goals?0:1 ]);
      }
      if(index == 0 || index == 2){
        Device.s_reporterStr = Device.replaceString(Device.s_texts[Device.s_strIndex + index], '~', Device.teamName[0]);
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '*', Device.teamName[1]);
        // The score is written as team 0's goals first, for example "2:1".
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '#', "" + s_team0.m_goals + ":" + s_team1.m_goals);
      }
      if(index == 3 || index == 4 || index == 5) {
        Device.s_reporterStr = Device.s_texts[Device.s_strIndex + index];
      }
      break;
    case 101:
      Device.s_strIndex = 235 + Device.random(0, 2 - 1);
      if(Device.s_strIndex == 235){
        Device.s_reporterStr = Device.replaceString(Device.s_texts[235], '#', Device.s_texts[233 + Device.random(0, 1)]);
        // playfield name
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '~', Device.s_texts[272 + Device.s_playfieldID]);
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '*', Device.teamName[0]);
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '*', Device.teamName[1]);
      }
      else {
        Device.s_reporterStr = Device.replaceString(Device.s_texts[236], '-', Device.teamName[0]);
        Device.s_reporterStr = Device.replaceString(Device.s_reporterStr, '*', Device.teamName[1]);
      }
      break;
    default: break;
    }
    Device.s_strIndex = -1;
    if(Device.s_lastSubsLeft == Device.s_subsLeft) {
      Device.s_lastSubsLeft = Device.s_subsLeft;
      Device.computePlayerChange();
    }
  }

  public static String randomComments() {
    String str = null;
    if (Device.random(0, 1) == 0) {
      // Indexes range from 263 to 269. Text 263 names the trailing team, 264 and 265 name the
      // leading team, and the rest have no slot.
      if (s_team0.m_goals-s_team1.m_goals>2 || s_team1.m_goals-s_team0.m_goals>2) { // score difference above 2
        Device.s_strIndex = 263;
        Device.s_strIndex += Device.random(0, 6);
        if (Device.s_strIndex == 263)
          str = Device.replaceString(Device.s_texts[Device.s_strIndex], '*', Device.teamName[s_team1.m_goals < s_team0.m_goals?1:0]);
        else if(Device.s_strIndex <= 265)
          str = Device.replaceString(Device.s_texts[Device.s_strIndex], '~', Device.teamName[s_team1.m_goals < s_team0.m_goals?0:1]);
            else
                str = Device.s_texts[Device.s_strIndex];
      }
      else {
        Device.s_strIndex = 260;
        // When the score is not level, text 260 names the trailing team. A draw picks text 261 or
        // 262.
        if(s_team1.m_goals != s_team0.m_goals)
          str = Device.replaceString(Device.s_texts[260], '~', Device.teamName[s_team1.m_goals < s_team0.m_goals?1:0]);
        else {
          Device.s_strIndex += Device.random(1,2);
          str = Device.s_texts[Device.s_strIndex];
        }
      }
    }
    else {
      Device.s_strIndex = 270;

      // A draw always stays on 270, so text 271 only ever names a team that is ahead.
      Device.s_strIndex += (s_team1.m_goals != s_team0.m_goals)?Device.random(0, 1):0;

      if (Device.s_strIndex == 271) {
        final int blockIdx =s_team1.m_goals<s_team0.m_goals?0:1;
        str = Device.replaceString(Device.s_texts[Device.s_strIndex], '*', Device.teamName[blockIdx]);
        str = Device.replaceString(str, '~', " " + Device.s_techStats[blockIdx][Device.STATS_SHOOT]);
      }
      else {
        // Pass rate example: 12 successful out of 16 passes gives 75. With zero passes it gives 0
        // instead of dividing by zero.
        final int blockIdx = Device.random(0, 1);
        str = Device.replaceString(Device.s_texts[Device.s_strIndex], '~', Device.teamName[blockIdx]);
        // pass success rate in percent
        str = Device.replaceString(str, '*', " " + (Device.s_techStats[blockIdx][Device.STATS_TOTAL_PASS]==0? 0: 100 * Device.s_techStats[blockIdx][Device.STATS_SUCCESSFUL_PASS] / Device.s_techStats[blockIdx][Device.STATS_TOTAL_PASS]));
      }
    }

    return str;
  }

  private static void setAllPlayerStand()
  {
    // Assumes each team has at least 11 players.
    for (int i = 0; i < 11; i ++) {
      s_team0.m_players[i].stand(true);
      s_team1.m_players[i].stand(true);
      s_team0.m_players[i].m_vX = 0;
      s_team0.m_players[i].m_vY = 0;
      s_team0.m_players[i].m_vZ = 0;
      s_team1.m_players[i].m_vX = 0;
      s_team1.m_players[i].m_vY = 0;
      s_team1.m_players[i].m_vZ = 0;
    }
  }

  static int getPlayerInitalPosX(CPlayer p) {
    int x;
    // squeeze the formation towards the own half, less for the kicking team
    if(s_kickTeamID == p.m_myTeam.m_ID) {
      // Integer arithmetic, multiplied before divided. For gridX 4, the kicking team gets
      // (20*4/5)-16 = 0 and the other team gets (20*2/3)-16 = 13-16 = -3.
      x = ((p.m_formationGridX + 16) * 4/5) - 16;
    }
    else {
      x = ((p.m_formationGridX + 16) * 2/3) - 16;
    }

    // Every player except role 0 is kept at -11 or further forward. Role 0 may stay deeper.
    if ((p.m_role != 0 && x < -11))
      x = -11;

    // Players with gridY from -2 to 2 start no further forward than -3. Everyone else starts no
    // further forward than -1.
    if (x > -3 && p.m_formationGridY > -3 && p.m_formationGridY < 3)
      x = -3;
    else if (x > -1)
      x = -1;

    return p.m_myTeam.GridToPos(x);
  }

  public static void clearAll() {
    for (int i = 0; i < 2; i++)
    {
      for (int j = 0; j < 11; j++) {
        CPlayer p = s_teams[i].m_players[j];
        s_teams[i].m_haveNewOrder[j] = false;
        p.m_coachSetTacState = -1;
        p.m_tacState = -1;

        // In AI modes 1 and 2, team 1's players other than index 0 are placed at the origin
        // instead of their formation spot.
        if ((Device.s_aiMode == 2 || Device.s_aiMode == 1) && i == 1 && j != 0) {
          p.m_posX = 0;
          p.m_posY = 0;
          p.m_posZ = 0;
        }
        else {
          p.m_posX = getPlayerInitalPosX(p);
          p.m_posY = s_teams[i].GridToPos(p.m_formationGridY);
          p.m_posZ = 0;
        }

        // Facing direction is 2 for team 0 and 6 for team 1.
        p.m_currDir = i == 0 ? 2 : 6;
      }
    }

    setAllPlayerStand();
    s_team0.initCommandList();
    s_team1.initCommandList();

    // The owner drops the ball before the fast owner and the receivers are cleared.
    if (CPlayer.s_ballOwner != null)
    {
      CPlayer.s_ballOwner.loseBall();
    }
    CPlayer.s_ballFastOwner = null;
    CPlayer.clearBallReceivers();
    s_potentialPlayer = null;
    Actor.s_ball_heldWhenThrowin = false;
    s_team0.m_morale = 0;
    s_team1.m_morale = 0;
  }

}
