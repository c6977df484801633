import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Device
    extends Canvas
    implements Runnable {

  public static long s_tickCounter = 0L;

  public static int ctrGame = 0;

  private static Graphics g;

  public static String[] s_texts;

  private static Image img_menuSlot;

  private static Image img_flag;
  private static Image img_flag_2;

  private static Image img_nameBuff;
  private static Image img_match_vsgoal;
  private static Image img_matchFlag2;
  private static Image img_matchFlag;

  private static Image img_MGArrows;

  private static boolean extended=true;
  private static int selected=0;

  static Graphics g_timeBuff;

  static Graphics g_nameBuff;

  static Graphics g_flag;

  private static int[] s_teamId = new int[2];

  public static int s_lineDrawYrec = 0;

  public static int s_placeSplashLine = 0;

  public static int s_strIndex = 0;

  public static String[] s_formationName = new String[2];

  public static int offset1 = 17;

  public static int s_currMinute;

  public static int s_currSecond;

  private static boolean s_inExtraTime;

  protected static int s_camX;

  protected static int s_camY;

  public static boolean s_drawSupport = false;

  public static String s_reporterStr = null;

  public static int POWER_BAR_LEFT = 6;
  public static int POWER_BAR_TOP = 356;

  public static int GOAL_STR_W = 92;
  public static int GOAL_STR_H = 18;

  public static int GOAL_STR_CENTER = 176;
  public static int GOAL_STR_TOP = 188;

  public static int GOAL_STR_STEP = 41;
  /**
   * Start is 150 px right of the centre (326).
   */
  public static int GOAL_STR_START = 176 + 150;

  private static int s_goalStrOff = 0;

  private static int s_morale;

  private static int s_supportLeft = 352;

  public static long s_moraleFullStop = 0L;

  public static boolean s_moraleFullFlash = false;

  private static boolean s_rewardsOn = true;

  private static int MG_ARROW_WIDTH=23,MG_ARROW_HEIGHT=37;

  static final byte[] CHAR_H = {
      22, 12
  };

  public static int s_aiMode;

  static String[] teamName = new String[2];
  public static String[][] playerName = new String[2][16];
  /**
   * 10 bytes per player, 16 players per team, two teams: team t starts at t * 160.
   */
  public static byte[] s_playerData = new byte[32 * 10];
  private static byte[] s_clIndex = new byte[32];
  private static int s_matchMode = 0;

  private static void drawMenuPowerBar() {
    int _radarPower = 0;
    if ( (CPlayer.s_radar == 5 && CPlayer.s_power >= 3) || CPlayer.s_radar == 2 || CPlayer.s_radar == 3 || ( (CPlayer.s_focusPlayer != null
        && (CPlayer.s_focusPlayer.m_preState == 3 || CPlayer.s_focusPlayer.m_preState == 4))) || (Device.s_tickCounter < CPlayer.s_powerDisappearTime)) {
      // While the focused player is in state 3 or 4 past ±48128 on the side given by m_leftSide,
      // nothing is drawn.
      if (CPlayer.s_focusPlayer != null
          && (CPlayer.s_focusPlayer.m_preState == 3 || CPlayer.s_focusPlayer.m_preState == 4)
          && (!CPlayer.s_focusPlayer.m_myTeam.m_leftSide ? (CPlayer.s_focusPlayer.m_posX >= 48128) : (CPlayer.s_focusPlayer.
          m_posX <= -48128))) {
        return;
      }
      int width;
      // radar bar
      if (CPlayer.s_radarPower != 0) {
        // Power runs 0..15 onto a 68 px bar, e.g. power 15 gives 68 and 7 gives 31; both branches
        // of the divisor are 15.
        width = 68 * CPlayer.s_radarPower / (CPlayer.s_radar == 2 ? 15 : 15);
        if (width < 68) {
          Device.g.setClip(POWER_BAR_LEFT + 1 + Device.offset1, POWER_BAR_TOP + 1, width, 9);
        }
        else {
          Device.g.setClip(POWER_BAR_LEFT + 1 + offset1, POWER_BAR_TOP + 1, 68, 9);
        }
        Device.g.drawImage(img_menuSlot, POWER_BAR_LEFT + 1 + Device.offset1, POWER_BAR_TOP - 30, 0);
        _radarPower = width;
      }
      // power bar
      width = 68 * CPlayer.s_power / (CPlayer.s_radar == 2 ? 15 : 15);
      Device.g.setClip(POWER_BAR_LEFT + 1 + offset1, POWER_BAR_TOP + 1, width, 9);
      Device.g.drawImage(img_menuSlot, POWER_BAR_LEFT + 1 + offset1, POWER_BAR_TOP + 1 - 40, 0);
      // The grey fill starts after the longer of the two bars, so the radar part is not covered.
      if (width < _radarPower) {
        width = _radarPower;
      }
      // grey out the empty part of the bar
      Device.g.setClip(POWER_BAR_LEFT + 1 + width + offset1, POWER_BAR_TOP + 1, 70 - width, 9);
      Device.g.setColor(8355711);
      Device.g.fillRect(POWER_BAR_LEFT + 1 + width + offset1, POWER_BAR_TOP + 1, 70 - width, 9);
      // power bar frame
      Device.g.setClip(POWER_BAR_LEFT + offset1, POWER_BAR_TOP, 69, 11);
      Device.g.drawImage(img_menuSlot, POWER_BAR_LEFT - 1 + offset1, POWER_BAR_TOP - 1, 0);
      // radar frame
      Device.g.setClip(POWER_BAR_LEFT + 71 + offset1, POWER_BAR_TOP + 1, 24, 9);
      Device.g.drawImage(img_menuSlot, POWER_BAR_LEFT + 71 - 87 + Device.offset1 - 3,
                         POWER_BAR_TOP + 1 - 31, 0);
      Device.g.setClip(POWER_BAR_LEFT + Device.offset1, POWER_BAR_TOP, 70, 13);
      Device.g.setColor(16777215);
      Device.g.drawRect(POWER_BAR_LEFT + Device.offset1, POWER_BAR_TOP, 68, 10);
      // Later drawing relies on the clip being back to the full 352x416 screen.
      Device.g.setClip(0, 0, 352, 416);
    }
  }

  public static void refreshScoreImg() {
    g_timeBuff.setClip(0, 0, 143, 20);
    g_timeBuff.setColor(16751166);
    g_timeBuff.fillRect(0, 0, 65, 20);
    g_timeBuff.setColor(16777215);
    g_timeBuff.drawRect(0, 0, 142, 19);
    g_timeBuff.setColor(15425025);
    g_timeBuff.drawRect(1, 1, 140, 17);
    if (img_matchFlag2 != null) {
      g_timeBuff.setClip(3, 4, 11, 9);
      g_timeBuff.drawImage(img_matchFlag2, 3, 4, 0);
      g_timeBuff.setClip(51, 4, 11, 9);
      // img_matchFlag2 holds team 0 in rows 0..8 and team 1 in rows 9..17; y of -5 (4 - 9) shows
      // the second flag in this window.
      g_timeBuff.drawImage(img_matchFlag2, 51, -5, 0);
    }
    Device.drawImageString(g_timeBuff,
                           (new StringBuffer()).append(CTeam.s_team0.m_goals).append("- ").append(CTeam.s_team1.m_goals).
                           toString(),
                           34, 3, 1, 1, 2);
    // The score pass clears the whole buffer, so the time has to be redrawn over it afterwards.
    refreshTimeImg();
  }

  public static void refreshTimeImg() {
    g_timeBuff.setClip(63, 1, 79, 18);
    g_timeBuff.setColor(6381153);
    g_timeBuff.fillRect(63, 1, 79, 18);
    // In extra time during match state 0 the clock is left blank for 5 of every 10 frames, which
    // makes it blink.
    if (s_inExtraTime && ( (ctrGame % 10) < 5) && (CTeam.s_matchState == 0)) {
      return;
    }
    StringBuffer src = new StringBuffer();
    // Zero padded, e.g. minute 5, second 7 gives "05:07"; 100 minutes or more gives three digits.
    if (s_currMinute < 10) {
      src.append('0');
    }
    src.append(s_currMinute);
    src.append(':');
    if (s_currSecond < 10) {
      src.append('0');
    }
    src.append(s_currSecond);
    Device.drawImageString(g_timeBuff, src.toString(), 103, 3, 1, 1, 0);
    src = null;
  }

  private static void drawGoalInterface() {
    if (CTeam.s_ctrMatchState < 35) {
      if (CTeam.s_ctrMatchState < 5) {
        // Slides left 41 px a tick: 326 at tick 0, 162 at tick 4, then holds at 176.
        s_goalStrOff = GOAL_STR_START - CTeam.s_ctrMatchState * GOAL_STR_STEP;
      }
      else if (CTeam.s_ctrMatchState < 15) {
        s_goalStrOff = GOAL_STR_CENTER;
      }
      else if (CTeam.s_ctrMatchState < 21) {
        // Leaves to the left: tick 15 gives 94, tick 20 gives -111; ticks 21..34 keep the last
        // value.
        s_goalStrOff = GOAL_STR_CENTER - (CTeam.s_ctrMatchState - 13) * GOAL_STR_STEP;
      }
      if ( (CTeam.s_ctrMatchState > 5) && (CTeam.s_ctrMatchState < 15)) {
        // Between ticks 6 and 14 the text is hidden 2 ticks out of 4 so it blinks.
        if ( (CTeam.s_ctrMatchState % 4) < 2) {
          return;
        }
      }
      g.setClip(s_goalStrOff - (GOAL_STR_W >> 1), GOAL_STR_TOP, GOAL_STR_W, GOAL_STR_H);
      g.drawImage(img_match_vsgoal, s_goalStrOff - (GOAL_STR_W >> 1), GOAL_STR_TOP, 0);
    }
    else {
      drawMatchPanel();
    }
  }

  private static void drawPlayerName() {
    if ( (s_aiMode == 3) || (s_aiMode == 6)) {
      return;
    }
    CPlayer player = CPlayer.s_focusPlayer;
    if (player != null) {
      // Morale above 107 starts a 300 tick flash; when it ends morale is reset to 0.
      if ( (s_moraleFullFlash == false) && (player.m_myTeam.m_morale > 107)) {
        s_moraleFullFlash = true;
        s_moraleFullStop = s_tickCounter + 300;
      }
      if (s_moraleFullFlash == true) {
        if (s_tickCounter < s_moraleFullStop) {
          g.setClip(7 + offset1, 383, 66, 10);
          if ( (s_tickCounter % 2L) == 0L) {
            g.setColor(16777215);
          }
          else {
            g.setColor(75421);
          }
          g.fillRect(7 + offset1, 383, 66, 10);
        }
        else {
          s_moraleFullFlash = false;
          player.m_myTeam.m_morale = 0;
        }
      }
      else {
        // Morale 0..110 maps onto the 66 px bar, e.g. 55 gives 33.
        s_morale = player.m_myTeam.m_morale * 66 / 110;
        g.setClip(7 + offset1, 383, 66, 10);
        g.drawImage(img_menuSlot, 7 + offset1, 352, 0);
        g.setColor(8355711);
        g.fillRect( (7 + s_morale + offset1), 383, 66 - s_morale, 10);
      }
    }
    g.setClip(5 + offset1, 381, 109, 31);
    g.drawImage(img_menuSlot, 5 + offset1, 381, 0);
    // The name buffer is drawn with the full clip restored; the frame and name are drawn even with
    // no focused player.
    g.setClip(0, 0, 352, 416);
    g.drawImage(img_nameBuff, 7 + offset1, 396, 0);
  }

  private static void drawSupport() {
    if (s_rewardsOn == false || s_drawSupport == false) {

      s_supportLeft = 352;
    }
    else {
      // 176 is half the 352 px screen width, so the support anim is centred horizontally.
      Actor.s_support.m_screenX = s_camX + 176;
      Actor.s_support.m_screenY = 50 + s_camY;
      Actor.s_support.nextFrame();

      Actor.s_support.draw(g, s_camX, s_camY);
      if (Actor.s_support.m_actionOver) {
        s_drawSupport = false;
      }
    }
  }

  public static void refreshNameBuff(String s) {
    g_nameBuff.setClip(0, 0, 106, 12);
    g_nameBuff.setColor(0);
    g_nameBuff.fillRect(0, 0, 106, 12);
    // 53 is half the 106 px buffer width; the buffer is cleared to black first so old text does
    // not show.
    Device.drawImageString(g_nameBuff, s, 53, 0, 1, 1, 0);
  }

  private static void drawFlag(Graphics g, int id, int x0, int y0) {
    g.setClip(x0, y0, 17, 13);
    // img_flag is a column of 13 px rows; id selects row id + 1, so id 0 shows rows 13..25.
    g.drawImage(img_flag, x0, y0 - (id + 1) * 13, 0);
  }

  private static void drawFlagBlackBg(Graphics g, int id, int x0, int y0, int color) {
    g.setClip(x0, y0, 19, 14);
    g.setColor(color);
    g.drawLine(x0 + 1, y0 + 13, x0 + 17, y0 + 13);
    g.fillRect(x0 + 17, y0 + 1, 2, 13);
  }

  private static void drawFlagBlackRect(Graphics g, int id, int x0, int y0) {
    g.setClip(x0 - 1, y0 - 1, 19, 15);
    g.setColor(0);
    g.drawRect(x0 - 1, y0 - 1, 18, 14);
  }

  private static void drawMatchFlag(Graphics g, int id, int x0, int y0) {
    g.setClip(x0, y0, 11, 9);
    // Same layout as drawFlag with 9 px rows.
    g.drawImage(img_matchFlag, x0, y0 - (id + 1) * 9, 0);
  }

  private static void drawFlagInMatch(int id, int x0, int y0) {
    g.setClip(x0, y0, 17, 13);
    // img_flag_2 is built with team 0 in row 0 and team 1 in row 1, so there is no +1 here.
    g.drawImage(img_flag_2, x0, y0 - id * 13, 0);
  }

  private static void createFlagImgMatch() {
    // In AI mode 2 the cached flag images are not rebuilt and keep their previous contents.
    if (s_aiMode == 2) {
      return;
    }
    img_flag_2 = Image.createImage(17, 26);
    g_flag = img_flag_2.getGraphics();
    if (s_matchMode == 0) {
      drawFlag(g_flag, s_teamId[0], 0, 0);
      drawFlag(g_flag, s_teamId[1], 0, 13);
    }
    else {
      // Outside match mode 0, team ids are mapped through s_clIndex before picking the flag row.
      drawFlag(g_flag, s_clIndex[s_teamId[0]], 0, 0);
      drawFlag(g_flag, s_clIndex[s_teamId[1]], 0, 13);
    }
    img_matchFlag2 = Image.createImage(11, 18);
    g_flag = img_matchFlag2.getGraphics();
    if (s_matchMode == 0) {
      drawMatchFlag(g_flag, s_teamId[0], 0, 0);
      drawMatchFlag(g_flag, s_teamId[1], 0, 9);
    }
    else {
      drawMatchFlag(g_flag, s_clIndex[s_teamId[0]], 0, 0);
      drawMatchFlag(g_flag, s_clIndex[s_teamId[1]], 0, 9);
    }
  }

  private static void drawMenuArrow(int x, int y, int dx, int direction) {
    y += 5;
    Actor.s_arrow1.setAction(13 + direction, false);
    Actor.s_arrow1.nextFrame();
    // Direction 1 draws a mirrored left/right pair; any other value draws an up/down pair, the
    // lower one flipped.
    if (direction == 1) {
      Actor.s_arrow1.m_anim.draw(g, x - dx, y, true, false,
                                 Actor.s_arrow1.m_frameIndex, 0);
      Actor.s_arrow1.m_anim.draw(g, x + dx, y, false, false,
                                 Actor.s_arrow1.m_frameIndex, 0);
    }
    else {
      Actor.s_arrow1.m_anim.draw(g, x, y - dx, false, false,
                                 Actor.s_arrow1.m_frameIndex, 0);
      Actor.s_arrow1.m_anim.draw(g, x, y + dx + 2, false, true,
                                 Actor.s_arrow1.m_frameIndex, 0);
    }
  }
  private static void drawMGArrows(int MGx, int y, int dx)
  {
    // Sheet column x 23 gives the left arrow and x 0 the right; for selected -1 or 1 that side
    // uses the row at y 37. Other values draw nothing.
    if(selected==0)
    {
      if(extended==false)
      {
        g.drawRegion(img_MGArrows, 23, 0,
                     MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                     MGx - dx + 3, y,0);
        g.drawRegion(img_MGArrows, 0, 0,
            MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                     MGx + dx - 25, y,0);
      }
      else
      {
        // When extended, each arrow sits 3 px further out.
        g.drawRegion(img_MGArrows, 23, 0,
                     MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                     MGx - dx + 3-3, y,0);
        g.drawRegion(img_MGArrows, 0, 0,
            MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                     MGx + dx - 25+3, y,0);
      }
    }
    else if (selected==-1)
    {
     if(extended==false)
     {
       g.drawRegion(img_MGArrows, 23, 37,
                    MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx - dx + 3, y,0);
       g.drawRegion(img_MGArrows, 0, 0,
           MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx + dx - 25, y,0);
     }
    else
    {
      g.drawRegion(img_MGArrows, 23, 37,
                   MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                   MGx - dx + 3-3, y,0);
      g.drawRegion(img_MGArrows, 0, 0,
          MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                   MGx + dx - 25+3, y,0);
    }
    }
   else if (selected==1)
   {
     if(extended==false)
     {
       g.drawRegion(img_MGArrows, 23, 0,
                    MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx - dx + 3, y,0);
       g.drawRegion(img_MGArrows, 0, 37,
           MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx + dx - 25, y,0);
     }
     else
     {
       g.drawRegion(img_MGArrows, 23, 0,
                    MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx - dx + 3-3, y,0);
       g.drawRegion(img_MGArrows, 0, 37,
           MG_ARROW_WIDTH, MG_ARROW_HEIGHT, 0,
                    MGx + dx - 25+3, y,0);
     }
   }
  }
  private static void drawMatchEntrance(int mode) {
    int teamId;
    if (mode != 0) {
      drawTopBottomBlack(104, false);
    }
    if (mode != 0) {
      if ( (CTeam.s_ctrMatchState > 5) && (CTeam.s_ctrMatchState < 172)
          || (CTeam.s_ctrMatchState > 192) && (CTeam.s_ctrMatchState < 358)) {
        g.setClip(0, 0, 352, 416);
        g.setColor(8355711);
        g.fillRect(0, 338, 352, 31);
        g.setColor(16777215);
        g.drawRect( -1, 338, 354, 30);
      }
      if ( (CTeam.s_ctrMatchState > 5) && (CTeam.s_ctrMatchState < 186)) {
        drawReportSplashLine(65, 350, 0, 3, 161);
      }
      // Splash state is reset at tick 186 so the second team's report line starts fresh.
      if ( (CTeam.s_ctrMatchState - 186) == 0) {
        splashVarToZero();
      }
      if (CTeam.s_ctrMatchState > 192) {
        drawReportSplashLine(65, 350, 0, 3, 161);
      }
    }
    // Team 1 is shown only for ticks 10..176 and team 2 for ticks 197..361; outside those windows
    // nothing more is drawn.
    if ( ( (CTeam.s_ctrMatchState < 10) || (CTeam.s_ctrMatchState > 176))
        && (mode != 0)) {
      if ( (CTeam.s_ctrMatchState <= 196) || (CTeam.s_ctrMatchState >= 362)) {
        return;
      }
      mode = 2;
    }
    if (mode == 0) {
      if ( (CTeam.s_ctrMatchState < 20) || (CTeam.s_ctrMatchState >= 100)) {
        if (CTeam.s_ctrMatchState == 100) {
          splashVarToZero();
        }
        else if (CTeam.s_ctrMatchState > 100) {
          drawInfoSplashBg(323, 56, 80, 3, 8355711);
          if ( (s_placeSplashLine > 5) && (s_placeSplashLine < 81)) {
            // vertical scroll offset of the reporter text
            int step0;
            // Scroll period is 62/3 = 20 ticks for text 235, else 62/4 = 15. Per period the text
            // scrolls up to 17 px and then holds; e.g. period 20, s = 27 gives 17, and s = 30 also
            // gives 17.
            int s = s_placeSplashLine - 4;
            if (s <= 10) {
              step0 = 0;
            }
            else if ( ( (s - 10) % (62 / (s_strIndex == 235 ? 3 : 4))) < 17) {
              step0 = ( (s - 10) % (62 / (s_strIndex == 235 ? 3 : 4))) +
                  ( (s - 10) / (62 / (s_strIndex == 235 ? 3 : 4))) * 17;
            }
            else {
              step0 = ( (s - 10) / (62 / (s_strIndex == 235 ? 3 : 4))) * 17 + 17;
            }
            g.setClip(0, 328, 352, 46);
            g.setColor(8355711);
            g.fillRect(0, 338, 352, 46);
            s_lineDrawYrec = 330;
            drawStringLines(s_reporterStr, 70,
                            s_lineDrawYrec - step0,
                            17, 1, 0, 0, 3);
            drawCoachIcon(7, 292, 0);
          }
        }
      }
      else {
        drawInfoSplashBg(100, 95, 50, 6, 8355711);
        if (s_placeSplashLine > 9) {
          if ( (CTeam.s_ctrMatchState < 30) && (s_placeSplashLine < 45)) {
            // Names slide in over ticks 20..29: team 0 from x 373 to 193, team 1 from -21 to 159.
            drawImageString(g, teamName[0],
                            (373 - (CTeam.s_ctrMatchState - 20) * 20), 110, 0,
                            0, 0);
            drawImageString(g, teamName[1],
                            ( -21 + (CTeam.s_ctrMatchState - 20) * 20), 172, 0,
                            2, 0);
          }
          else {
            if (s_placeSplashLine < 45) {
              drawImageString(g, teamName[0], 15, 108, 0, 0, 0);
              drawImageString(g, teamName[1], 337, 170, 0, 2, 0);
            }
            if (s_placeSplashLine < 47) {
              g.setClip(150, 138, 43, 19);
              g.drawImage(img_match_vsgoal, 150 - GOAL_STR_W, 138, 0);
            }
          }
        }
      }
    }
    else {
      int formationHeight = 156;
      g.setClip(0, 0, 352, 416);
      drawFormationBg(18, 78, 316, formationHeight);
      if (mode == 1) {
        // teamId is ticks into this team's window; every 12 ticks the caption moves on: name,
        // formation, goalkeeper, then player 1..10.
        teamId = CTeam.s_ctrMatchState - 10;
      }
      else {
        teamId = CTeam.s_ctrMatchState - 196;
      }
      if ( (teamId >= 0) && (teamId < 12)) {
        drawImageString(g, teamName[mode - 1], 95, (335 + CHAR_H[1]), 1, 0, 0);
      }
      if ( (teamId >= 12) && (teamId < 24)) {
        drawImageString(g,
                        (new StringBuffer()).append(s_texts[103]).append(": ").
                        append(s_formationName[mode - 1]).toString(), 95,
                        (335 + CHAR_H[1]), 1, 0, 0);
      }
      g.setClip(0, 0, 352, 416);
      g.setColor(16777215);
      g.drawRect(126, 197, 100, 37);
      g.drawArc(150, 52, 52, 52, 180, 180);
      // Player 0 is drawn at a fixed point at the bottom centre of the formation box.
      drawPlayPoint(176, (78 + (formationHeight - 10)), 0,
                    ( (CTeam.s_ctrMatchState >= 34)
                     && (CTeam.s_ctrMatchState < 46))
                    || ( (CTeam.s_ctrMatchState < 236)
                        && (CTeam.s_ctrMatchState > 218)));
      if ( (teamId >= 24) && (teamId < 36)) {
        drawImageString(g,
                        (new StringBuffer()).append(s_texts[ (105 +
            s_playerData[ (mode - 1) * 160 + 0 + 7])])
                        .append("  ").append(playerName[mode - 1][0]).
                        toString(), 95, (335 + CHAR_H[1]), 1, 0, 0);
      }
      for (int i = 1; i < 11; ++i) {
        CPlayer player = CTeam.s_teams[mode - 1].m_players[i];
        int gridX;
        if (player.m_role == 3) {
          gridX = player.m_attackGridX - 6;
        }
        else if (player.m_role == 2) {
          gridX = player.m_formationGridX;
        }
        else {
          gridX = player.m_defendGridX;
        }
        // Grid cells are 32 units; 1056 and 672 units span the 156 px height and 316 px width of
        // the box.
        int screenY = gridX * 32  * formationHeight / 1056;
        drawPlayPoint(18 + player.m_formationGridY * 32 * 316 / 672 - 1 + 158,
                      (78 + (formationHeight - (15 + formationHeight / 2 +
            screenY))), player.m_role,
                      ( (teamId - 24) / 12) == i
                      && (mode == 1 ?
                          ( (CTeam.s_ctrMatchState % 12) < 6) :
                          ( ( (CTeam.s_ctrMatchState - 186) % 12) < 6)));
        if ( (teamId - 24) / 12 == i) {
          drawImageString(g,
                          (new StringBuffer()).append(s_texts[ (105 +
              s_playerData[ (mode - 1) * 160 + i * 10 + 7])]).append("  ").
                          append(playerName[mode - 1][i]).toString(), 95, (335 +
              CHAR_H[1]), 1, 0, 0);
        }
      }
      // The flag and coach icon show only once match state passes 101 and until player 10's slot
      // ends at teamId 156.
      if ( (CTeam.s_matchState - 101) > 0 && (teamId < 156)) {
        drawFlagInMatch(mode - 1, 65, 346);
        g.setClip(65, 346, 18, 14);
        g.setColor(0);
        g.drawRect(65, 346, 17, 13);
        drawCoachIcon(7, 324, 0);
      }
    }
  }

  private static void drawPlayPoint(int x0, int y0, int role,
                                    boolean andBlink) {
    g.setClip(x0 - 2, y0, 10, 10);
    // Roles 0 and 1 share a colour; every role above 2 uses the default one.
    switch (role) {
      case 0:
      case 1:
        g.setColor(48177);
        break;
      case 2:
        g.setColor(3645659);
        break;
      default:
        g.setColor(13381181);
        break;
    }
    g.fillRect(x0 - 2, y0, 6, 6);
    // The highlight is drawn on even ticks only.
    if (andBlink & (CTeam.s_ctrMatchState % 2) == 0) {
      g.setColor(16768904);
      g.fillRect(x0 - 2, y0, 6, 6);
    }
  }
}
