import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Device extends Canvas implements Runnable {
   private static Graphics g;
   private static boolean s_wasMoreGame = false;
   public static String[] s_texts;
   public static int menuStatus;
   public static int s_menuBegin = 0;
   private static Image img_menuNew;
   private static Image img_menuButton;
   private static int s_selectedIndex;
   static int s_menuSelectPlayerID = -1;
   /**
    * -1 marks an empty entry.
    */
   public static byte[] s_subsPair = new byte[]{-1, -1, -1, -1, -1, -1};
   public static int s_subsLeft = 3;
   /**
    * Trails s_subsLeft; the difference counts substitutions not yet shown.
    */
   public static int s_lastSubsLeft = s_subsLeft;
   public static int s_placeSplashLine = 0;
   public static int s_comblineW = 0;
   private static int s_menuSelectListTextTop;
   public static final int[] COLOR_MENU_COURT = new int[]{748054, 2327587};
   public static int s_arrowFlop = 0;
   public static int[] s_pointArrayX = new int[5];
   public static int[] s_pointArrayY = new int[5];
   public static String s_reporterStr = null;
   public static String[][] playerName = new String[2][16];
   /**
    * Holds 2 teams × 16 players × 10 bytes.
    */
   public static byte[] s_playerData = new byte[320];

   private static void drawPlacementPanel(String text, int index) {
      // In match state 6 the panel appears once s_ctrMatchState passes 40, otherwise once it
      // passes 240. Before that nothing is drawn, not even the arrow.
      if (CTeam.s_matchState == 6) {
         if (CTeam.s_ctrMatchState > 40) {
            drawInterfaceArrow();
         } else {
            return;
         }
      } else if (CTeam.s_ctrMatchState > 240) {
         drawInterfaceArrow();
      } else {
         return;
      }

      drawInfoSplashBg(336, 65, 35, 3, 8355711);
      if (s_placeSplashLine > 9 && s_placeSplashLine < 30) {
         if (s_lastSubsLeft == s_subsLeft) {
            drawStringLines(s_reporterStr, 65, 341, 17, 1, 0, 0, -1);
         } else {
            // Splash frames 10-16 show phase 3 and frames 17-29 show phase 0.
            drawChangePlayerInGame(0, s_placeSplashLine < 17 ? 3 : 0);
            // Syncing on the last splash frame means the next panel shows the reporter text again,
            // until another substitution.
            if (s_placeSplashLine == 29 && s_lastSubsLeft != s_subsLeft) {
               s_lastSubsLeft = s_subsLeft;
            }
         }

         drawCoachIcon(5, 318, 0);
         long startTime = System.currentTimeMillis();

         // busy-wait for about 100 ms
         while(System.currentTimeMillis() - startTime < 100L) {
            Thread.yield();
         }
      }

   }

   public static void drawChangePlayerInGame(int teamIndex, int phase) {
      g.setClip(0, 0, 352, 416);
      drawFormationBg(18, 78, 316, 156);
      g.setClip(0, 0, 352, 416);
      g.setColor(16777215);
      int fieldHeight = 156;
      int centerX = 176;
      int boxX = 126;
      int boxY = 197;
      int boxWidth = 100;
      int boxHeight = 37;
      int arcSize = 52;
      int arcX = 150;
      int arcY = 52;
      g.drawRect(boxX, boxY, boxWidth, boxHeight);
      g.drawArc(arcX, arcY, arcSize, arcSize, 180, 180);
      boolean substituted = false;
      // Index 0 is outside the loop and is always drawn at the bottom centre.
      drawPlayPoint(centerX, 78 + fieldHeight - 10, 0, false);

      for(int playerIndex = 1; playerIndex < 11; ++playerIndex) {
         CPlayer player = CTeam.s_teams[0].m_players[playerIndex];
         int gridX;
         if (player.m_role == 3) {
            // Attackers use their attack grid shifted back 6 columns, role 2 uses the formation
            // grid, and all others use the defend grid.
            gridX = player.m_attackGridX - 6;
         } else if (player.m_role == 2) {
            gridX = player.m_formationGridX;
         } else {
            gridX = player.m_defendGridX;
         }

         // A larger gridX moves the point up. gridX 0 sits 15 px above the field's vertical
         // middle, and gridX 11 lifts it by 352 * 156 / 1056 = 52 px more.
         int offsetY = (gridX << 5) * fieldHeight / 1056;
         // gridY spreads across the 316 px field width starting from x 175. For example, gridY 10
         // gives 320 * 316 / 672 = 150, so x is 325.
         int pointX = (player.m_formationGridY << 5) * 316 / 672 - 1 + 158 + 18;
         int pointY = fieldHeight - (offsetY + 15 + fieldHeight / 2) + 78;
         substituted = false;

         for(int subIndex = 0; subIndex < s_lastSubsLeft - s_subsLeft; ++subIndex) {
            // s_subsPair has two halves of three entries, 0-2 and 3-5. Entries from 3 -
            // s_lastSubsLeft onward are the substitutions made since the last sync. Only the first
            // half is checked here.
            substituted = s_subsPair[subIndex + 3 - s_lastSubsLeft] == playerIndex;
            if (substituted) {
               break;
            }
         }

         drawPlayPoint(pointX, pointY, player.m_role, substituted);
      }

      drawFlagInMatch(teamIndex, 65, 343);
      g.setColor(13421772);

      for(int row = 0; row < s_lastSubsLeft - s_subsLeft; ++row) {
         g.setColor(phase == 3 ? 13421772 : 10066329);
         g.setClip(65, 336, 287, 73);
         g.fillRect(83, 339 + 19 * row, 155, 18);
         g.setColor(phase == 3 ? 39168 : 16737792);
         g.fillTriangle(225, 356 + 19 * row - (phase == 3 ? 0 : 5), 234, 356 + 19 * row - (phase == 3 ? 0 : 5), 229, 356 + 19 * row - (phase == 3 ? 5 : 0));
         // Phase 3 reads the second half of s_subsPair and phase 0 the first. A player record is
         // 10 bytes at 10 * (team * 16 + player) in s_playerData, and byte 7 selects the text
         // after index 105.
         drawImageString(g, s_texts[105 + s_playerData[10 * (0 * 16 + s_subsPair[row + phase + 3 - s_lastSubsLeft] + 0) + 7]] + "    " + playerName[0][s_subsPair[row + phase + 3 - s_lastSubsLeft]], 89, 343 + 19 * row, 1, 0, phase == 3 ? 2 : 0);
      }

   }

   private static void drawMenuBox(int x, int y, int width, int height) {
      g.setClip(0, 0, 352, 416);
      g.setColor(16777215);
      g.drawLine(x, y + 2, x, y + height - 3);
      g.drawLine(x + width - 1, y + 2, x + width - 1, y + height - 3);
      g.drawLine(x + 2, y, x + width - 3, y);
      g.drawLine(x + 2, y + height - 1, x + width - 3, y + height - 1);
      g.drawLine(x + 1, y + 1, x + 1, y + 1);
      g.drawLine(x + width - 2, y + 1, x + width - 2, y + 1);
      g.drawLine(x + 1, y + height - 2, x + 1, y + height - 2);
      g.drawLine(x + width - 2, y + height - 2, x + width - 2, y + height - 2);
   }

   private static void drawMenuSelectList(int x, int y, int width, int rows, int boxOffset, int boxWidth, boolean drawBoxes, boolean striped) {
      g.setClip(0, 0, 352, 416);
      g.setColor(16777215);
      s_menuSelectListTextTop = y + 2;
      g.setColor(5592405);
      g.fillRect(x + 1, y + 1, width - 1, 28 * rows - 1);
      if (striped) {
         for(int row = 1; row < rows; row += 2) {
            g.setColor(3355443);
            g.fillRect(x + 1, y + 1 + 28 * row, width - 1, 28);
         }
      }

      g.setColor(16777215);
      g.drawRect(x, y, width, 28 * rows);
      g.setColor(0);
      g.drawLine(x + 1, y + 28 * rows + 1, x + width, y + 28 * rows + 1);
      g.drawLine(x + width + 1, y + 1, x + width + 1, y + 28 * rows + 1);
      g.setColor(16777215);
      g.drawRect(x, y + 28 * s_selectedIndex, width, 28);
      g.setColor(15425025);
      g.drawRect(x + 1, y + 28 * s_selectedIndex + 1, width - 2, 26);
      g.setColor(16752128);
      g.fillRect(x + 2, y + 28 * s_selectedIndex + 2, width - 3, 25);
      if (drawBoxes) {
         for(int row = 0; row < rows; ++row) {
            // In menu 120 only the first three rows get boxes, and only the first row when there
            // are two rows.
            if (menuStatus != 120 || row <= 2 && (rows != 2 || row <= 0)) {
               g.setColor(16777215);
               g.fillRect(x + boxOffset, y + 2 + 28 * row + 1 - 1 + 2, boxWidth, 21);
               g.setColor(0);
               g.drawLine(x + boxOffset, y + 2 + 28 * row + 1 - 1 + 2, x + boxOffset, y + 2 + 28 * row + 1 - 1 + 21 - 3 + 2);
               g.drawLine(x + boxOffset, y + 2 + 28 * row + 1 - 1 + 2, x + boxOffset + boxWidth - 1, y + 2 + 28 * row + 1 - 1 + 2);
            }
         }
      }

   }

   private static void drawMenuCourt(int x, int y) {
      g.setClip(0, 0, 352, 416);

      int offsetY;
      for(int stripe = 0; stripe < 7; ++stripe) {
         g.setColor(COLOR_MENU_COURT[stripe % 2]);
         // Seven stripes of 63 / 7 = 9 px fill the 63 px court exactly.
         g.fillRect(x, y + stripe * 63 / 7, 113, 9);
      }

      g.setColor(16777215);
      g.drawRect(x, y, 113, 63);
      g.drawLine(x + 56, y, x + 56, y + 63);
      g.drawRect(x, y + 19, 13, 24);
      g.drawRect(x + 113 - 13, y + 19, 13, 24);
      g.drawArc(x + 56 - 13, y + 31 - 13, 26, 26, 0, 360);

      for(int playerIndex = 0; playerIndex < 11; ++playerIndex) {
         int offsetX;
         int action;
         if (playerIndex == 0) {
            action = 16;
            offsetY = 0;
            // Index 0 is fixed 55 px left of the centre, on the left edge of the court.
            offsetX = -55;
         } else {
            CPlayer player = CTeam.s_teams[0].m_players[playerIndex];
            int gridX = player.m_formationGridX;
            if (player.m_role == 3) {
               action = 17;
            } else if (player.m_role == 2) {
               action = 18;
            } else {
               action = 16;
            }

            // Offsets are measured from the court centre (56, 31). For example, gridX 16 gives 512
            // * 113 / 1056 = 54, and gridY 10 gives 320 * 63 / 672 = 30.
            offsetX = (gridX << 5) * 113 / 1056;
            offsetY = (player.m_formationGridY << 5) * 63 / 672;
         }

         // The 3 by 3 clip lets only a dot of the animation frame show.
         g.setClip(offsetX - 1 + 56 + x, offsetY - 1 + 31 + y, 3, 3);
         // In menu 105 the highlighted player animates with action 19, and the player already
         // picked shows action 20.
         if (playerIndex == s_selectedIndex && menuStatus == 105) {
            Actor.s_arrow2.setAction(19, false);
            Actor.s_arrow2.nextFrame();
            Actor.s_arrow2.m_anim.draw(g, offsetX + 56 + x, offsetY + 31 + y + 2, false, false, Actor.s_arrow2.m_frameIndex, 0);
         } else if (playerIndex == s_menuSelectPlayerID && menuStatus == 105) {
            Actor.s_arrow3.setAction(20, false);
            Actor.s_arrow3.m_anim.draw(g, offsetX + 56 + x, offsetY + 31 + y + 2, false, false, Actor.s_arrow3.m_frameIndex, 0);
         } else {
            Actor.s_arrow3.setAction(action, false);
            Actor.s_arrow3.m_anim.draw(g, offsetX + 56 + x, offsetY + 31 + y + 2, false, false, Actor.s_arrow3.m_frameIndex, 0);
         }
      }

      // Menus 107 and 109 show only the eleven on the court, with no bench.
      if (menuStatus == 107 || menuStatus == 109) {
         return;
      }

      // substitutes on the bench
      for(int benchIndex = 11; benchIndex < 16; ++benchIndex) {
         // The bench row sits at a fixed screen position, independent of x and y.
         g.setClip(253 + (benchIndex - 11) * 5, 203, 3, 3);
         if (benchIndex == s_selectedIndex && menuStatus == 105) {
            Actor.s_arrow2.setAction(19, false);
            Actor.s_arrow2.nextFrame();
            Actor.s_arrow2.m_anim.draw(g, 253 + (benchIndex - 11) * 5, 205, false, false, Actor.s_arrow2.m_frameIndex, 0);
         } else if (benchIndex == s_menuSelectPlayerID && menuStatus == 105) {
            Actor.s_arrow3.setAction(20, false);
            Actor.s_arrow3.m_anim.draw(g, 253 + (benchIndex - 11) * 5, 205, false, false, Actor.s_arrow3.m_frameIndex, 0);
         } else {
            // The bench role comes from byte 7 of team 0's 10-byte record.
            byte role = s_playerData[0 + benchIndex * 10 + 7];
            int action;
            if (role == 3) {
               action = 17;
            } else if (role == 2) {
               action = 18;
            } else {
               action = 16;
            }

            Actor.s_arrow3.setAction(action, false);
            Actor.s_arrow3.m_anim.draw(g, 253 + (benchIndex - 11) * 5, 205, false, false, Actor.s_arrow3.m_frameIndex, 0);
         }
      }

   }

   private static void drawMenuSlotRGB(int x, int y, int type, int count) {
      int startColor = 255;
      int colorStep = 6144;
      if (type != 0) {
         startColor = 16776960;
         colorStep = -6144;
      }

      // The clip fits 10 slots of 6 px; any further slots are cut off.
      g.setClip(x - 1, y - 1, 63, 9);
      g.setColor(0);
      g.fillRect(x, y, 61, 7);

      for(int slot = 0; slot < count; ++slot) {
         // Type 0 starts at 255 and adds 6144 (24 in the green byte) per slot. Other types start
         // at 16776960 and subtract it.
         g.setColor(startColor + slot * colorStep);
         g.fillRect(x + slot * 6, y, 6, 7);
         g.setColor(0);
         g.drawRect(x + slot * 6, y, 6, 6);
      }

      g.setColor(16777215);
      g.drawRect(x - 1, y - 1, 62, 8);
   }

   public static void drawSelectListBg(Graphics graphics, int x, int y, int count, int selected, int textBase, int textOffset) {
      int item;
      // In menu 101 exactly seven items from s_menuBegin are drawn whatever count is, so s_texts
      // must reach textBase + s_menuBegin + 6.
      for(item = 0 + (menuStatus == 101 ? s_menuBegin : 0); item < (menuStatus == 101 ? s_menuBegin + 7 : count); item++) {
         graphics.setClip(x, y, 223, 29);
         // img_menuButton stacks two 29 px bands. The top band is for the selected item and the
         // lower one for the rest.
         graphics.drawImage(img_menuButton, x - 18, y - (selected != item ? 29 : 0), 0);
         if (selected == item) {
            graphics.setClip(x - 8 - s_arrowFlop, y, 18, 29);
            graphics.drawImage(img_menuButton, x - 8 - s_arrowFlop, y, 0);
            // Advances once per drawn selected item, cycling 0 to 3 to shift the arrow and the
            // badge.
            s_arrowFlop = s_arrowFlop < 3 ? ++s_arrowFlop : 0;
         }

         // Item 8 of menu 101 shows the badge until s_wasMoreGame is set, and always uses text
         // style 1.
         boolean isMoreGames = menuStatus == 101 && item == 8;
         if (isMoreGames && !s_wasMoreGame) {
            graphics.setClip(x + 223 + s_arrowFlop, y + 7 + 1, 27, 12);
            graphics.drawImage(img_menuNew, x + 223 + s_arrowFlop, y + 7 + 1, 0);
         }

         drawImageString(graphics, s_texts[textBase + item], x + textOffset, y + (selected != item ? 5 : 8), 1, 0, isMoreGames ? 1 : (selected == item ? 2 : 0));
         y += 35;
      }

   }

   public static void drawMenuTopandBottom(Graphics graphics, String title) {
      graphics.setClip(0, 0, 352, 63);
      graphics.setColor(1717547);
      graphics.fillRect(0, 0, 352, 41);
      graphics.fillRect(0, 41, 21, 6 + 1);
      graphics.fillTriangle(21, 41 + 6, 21, 41, 21 + 4, 41);
      graphics.setColor(0);
      graphics.fillRect(0, 41 + 6 + 1, 21, 22);
      graphics.setColor(15425025);
      graphics.drawLine(0, 47, 21, 47);
      graphics.drawLine(25, 39, 20, 47);
      graphics.drawLine(26, 39, 352, 39);
      graphics.setColor(16752128);
      graphics.drawLine(0, 48, 20, 48);
      graphics.drawLine(24, 41, 21, 47);
      graphics.drawLine(25, 40, 352, 40);
      // drawMenuBottom draws on the static g, not on graphics.
      drawMenuBottom();
   }

   public static void drawMenuBottom() {
      g.setClip(0, 390, 352, 52);
      g.setColor(937293);
      boolean extendLeft = menuStatus == 114;
      // Menu 114 lengthens both stripes by 15 px; menu 134 lengthens only the right one.
      boolean extendRight = menuStatus == 114 || menuStatus == 134;

      for(int line = 0; line < 3; ++line) {
         g.drawLine(0, 390 + line, 78 + line + (extendLeft ? 15 : 0), 390 + line);
         g.drawLine(352, 390 + line, 274 - line - (extendRight ? 15 : 0), 390 + line);
      }

      g.fillRect(0, 393, 352, 23);
   }

   public static void drawPolygon(Graphics graphics, int[] xs, int[] ys, int count) {
      for(int point = 0; point < count; ++point) {
         // The last point joins back to point 0. A count of 0 draws nothing.
         graphics.drawLine(xs[point], ys[point], xs[point < count - 1 ? point + 1 : 0], ys[point < count - 1 ? point + 1 : 0]);
      }

   }

   public static void drawGrayRect(int x, int y, int width, int height, int color, int shadowSide) {
      // The clip is widened to fit the shadow lines. shadowSide 0 draws left and bottom, 1 draws
      // right and bottom, and other values draw none. The full-screen clip is restored at the end.
      g.setClip(x - 1, y - 1, width + 3, height + 5);
      g.setColor(color);
      g.fillRect(x, y, width, height);
      g.setColor(16777215);
      g.drawRect(x, y, width, height);
      g.setColor(0);
      if (shadowSide == 0) {
         g.drawLine(x - 1, y + 1, x - 1, y + height);
         g.drawLine(x - 1, y + height + 1, x + width - 1, y + height + 1);
      }

      if (shadowSide == 1) {
         g.drawLine(x + width + 1, y + 1, x + width + 1, y + height);
         g.drawLine(x + 1, y + height + 1, x + width + 1, y + height + 1);
      }

      g.setClip(0, 0, 352, 416);
   }

   public static void drawAttributeBg(byte flags, int centerX, int centerY, int size, boolean alternate) {
      // Flag bits 1, 2, 4 and 8 mark top, left, bottom and right. A set bit draws text style 1 and
      // a clear bit style 2. alternate changes the top and left labels.
      drawImageString(g, s_texts[61 + (alternate ? 2 : 0)], centerX, centerY - size - 13, 1, 1, (flags & 1) == 0 ? 2 : 1);
      drawImageString(g, s_texts[60 + (alternate ? 0 : 4)], centerX - size - 3, centerY - 1, 1, 2, (flags & 2) == 0 ? 2 : 1);
      drawImageString(g, s_texts[62], centerX, centerY + size + 4, 1, 1, (flags & 4) == 0 ? 2 : 1);
      drawImageString(g, s_texts[59], centerX + size + 4, centerY - 1, 1, 0, (flags & 8) == 0 ? 2 : 1);
      g.setColor(16777215);
      g.setClip(0, 0, 352, 416);
      g.fillTriangle(centerX, centerY - size, centerX, centerY + size, centerX - size, centerY);
      g.fillTriangle(centerX, centerY - size, centerX, centerY + size, centerX + size, centerY);
      g.setColor(0);
      g.drawLine(centerX + 1, centerY - size, centerX + size + 1, centerY);
      g.drawLine(centerX + 1, centerY + size, centerX + size + 1, centerY);
   }

   public static void drawAttribute(int x, int y, int right, int left, int down, int up, boolean highlight, boolean overlap) {
      s_pointArrayX[0] = x;
      s_pointArrayY[0] = y - up;
      s_pointArrayX[1] = x + right;
      s_pointArrayY[1] = y;
      s_pointArrayX[2] = x;
      s_pointArrayY[2] = y + down;
      s_pointArrayX[3] = x - left;
      s_pointArrayY[3] = y;
      g.setColor(highlight ? 39423 : 16764057);
      g.setColor(overlap ? 6773877 : (highlight ? 39423 : 16764057));
      g.fillTriangle(s_pointArrayX[0], s_pointArrayY[0], s_pointArrayX[1], s_pointArrayY[1], s_pointArrayX[3], s_pointArrayY[3]);
      g.fillTriangle(s_pointArrayX[2], s_pointArrayY[2], s_pointArrayX[1], s_pointArrayY[1], s_pointArrayX[3], s_pointArrayY[3]);
      g.setColor(highlight ? 255 : 16750848);
      g.setColor(overlap ? 6698527 : (highlight ? 255 : 16750848));
      drawPolygon(g, s_pointArrayX, s_pointArrayY, 4);
   }

   public static void fillOverlapArea(int x, int y, int width1, int height1, int width2, int height2) {
      g.setColor(6773877);
      g.fillTriangle(x, y, x + (abs(width1) < abs(width2) ? width1 : width2), y, x, y + (abs(height1) < abs(height2) ? height1 : height2));
      // When one shape is narrower but taller than the other, their edges cross, so a second
      // triangle is filled up to the crossing point.
      if (abs(width1) < abs(width2) && abs(height1) > abs(height2) || abs(width1) > abs(width2) && abs(height1) < abs(height2)) {
         g.fillTriangle(x + getAcrossX(width1, height1, width2, height2), y + getAcrossY(width1, height1, width2, height2), x + (abs(width1) < abs(width2) ? width1 : width2), y, x, y + (abs(height1) < abs(height2) ? height1 : height2));
         g.setColor(abs(width1) < abs(width2) ? 255 : 6698527);
         g.drawLine(x + getAcrossX(width1, height1, width2, height2), y + getAcrossY(width1, height1, width2, height2), x + (abs(width1) < abs(width2) ? width1 : width2), y);
         g.setColor(abs(width1) > abs(width2) ? 255 : 6698527);
         g.drawLine(x + getAcrossX(width1, height1, width2, height2), y + getAcrossY(width1, height1, width2, height2), x, y + (abs(height1) < abs(height2) ? height1 : height2));
      } else {
         // This is true only when both widths are equal in magnitude; the edge colour then follows
         // the heights.
         if (abs(width1) >= abs(width2) && abs(width1) <= abs(width2)) {
            g.setColor(abs(height1) < abs(height2) ? 255 : 6698527);
            g.drawLine(x + (abs(width1) < abs(width2) ? width1 : width2), y, x, y + (abs(height1) < abs(height2) ? height1 : height2));
         } else {
            g.setColor(abs(width1) < abs(width2) ? 255 : 6698527);
            g.drawLine(x + (abs(width1) < abs(width2) ? width1 : width2), y, x, y + (abs(height1) < abs(height2) ? height1 : height2));
         }
      }

   }

   public static int abs(int value) {
      // Integer.MIN_VALUE has no positive counterpart and comes back negative.
      return value < 0 ? -value : value;
   }

   public static void drawSelectBar(Graphics graphics, int x, int y, int width, int height) {
      graphics.setColor(16751166);
      graphics.fillRect(x, y, width, height);
      graphics.setColor(16777215);
      graphics.drawRect(x, y, width - 1, height - 1);
      graphics.setColor(15425025);
      graphics.drawRect(x + 1, y + 1, width - 3, height - 3);
   }

   public static void drawReportSplashLine(int targetWidth, int lineY, int startFrame, int inFrames, int outStart) {
      // Let d = s_placeSplashLine - startFrame. For d from 0 to inFrames the line slides in from
      // the right. At d == inFrames + 2, s_comblineW is reset to targetWidth. From outStart to
      // outStart + inFrames the line slides back out to the right. s_comblineW must be 0 before
      // the first in-frame, so the line starts at the right edge.
      if (s_placeSplashLine - startFrame < inFrames + 1 && s_placeSplashLine - startFrame >= 0) {
         g.setClip(0, lineY - 1, 352, 2);
         g.setColor(16777215);
         g.drawLine(352 - s_comblineW, lineY, 352 - s_comblineW + 70, lineY);
         if (352 - s_comblineW - 1 > targetWidth) {
            // The shift binds looser than the minus, so each step is (352 - targetWidth) / 2; with
            // targetWidth 200 the line moves 76 px per frame.
            s_comblineW += 352 - targetWidth >> 1;
         }
      } else if (s_placeSplashLine - startFrame <= inFrames + 1 || s_placeSplashLine - startFrame >= inFrames + 3) {
         if (s_placeSplashLine - startFrame < inFrames + outStart + 1 && s_placeSplashLine - startFrame >= outStart) {
            g.setClip(0, lineY - 1, 352, 2);
            g.setColor(16777215);
            g.drawLine(s_comblineW, lineY, s_comblineW + 70, lineY);
            if (s_comblineW < 352) {
               s_comblineW += 352 - targetWidth >> 1;
            }
         }
      } else {
         s_comblineW = targetWidth;
      }

      // Every call advances the shared splash counter, so it counts calls to this method, not
      // screen refreshes.
      ++s_placeSplashLine;
   }

   /**
    * A larger scroll moves the text up.
    */
   public static void drawScollString(int scroll, int x, int y, String text) {
      drawImageString(g, text, x, y - scroll, 1, 0, 0);
   }
}
