import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

 public class Device extends Canvas implements Runnable {

     private static boolean s_isRunning = true;
     public static long s_tickCounter = 0L;
     public static long s_tickSysCounter = 0L;
     public static int gameStatus = 1;
     public static int ctrGame = 0;
     public static boolean s_canplayChampionSound = true;
     private static Graphics g;
     public static boolean s_needNextFrame;
     static boolean m_isInPainting;
     int m_nFPS = 0;
     long m_nTime = 0L;
     private static boolean s_wasMoreGame = false;
     public static String[] s_texts;
     static Image tmpImg;
     static Graphics g_tmp;
     static byte[][] s_imgCupData;
     static int[][] s_imgCupPals;
     static int[] s_palLen;
     static int[] s_palCupBits;
     static int[] m_imageData;
     static int[][] s_imgPals;
     public static byte[][] TEAM_SELECT_PAGES;
     public static int menuStatus;
     public static int menuStatusAfterLoad = 101;
     private static Image img_splash;
     private static Image img_logo;
     private static Image img_menuNew;
     private static Image img_menuSlot;
     private static Image img_flag;
     private static Image img_timeBoxBuff;
     private static Image img_nameBuff;
     private static Image img_menuNet;
     private static Image img_menuPress;
     private static Image img_match_vsgoal;
     private static Image img_match_referee;
     private static Image img_menuStatus;
     private static Image img_matchFlag;
     private static Image img_menuBg;
     private static Image[] img_stadium = new Image[2];
     private static Image img_menuButton;
     private static Image img_cupSmalll;
     private static Image[] img_font = new Image[16];
     static Graphics g_timeBuff;
     static Graphics g_nameBuff;
     static Graphics g_flag;
     public static int s_lastMainMenuSelect = 0;
     private static int s_selectedIndex;
     static boolean backGameNeedsDrawn = false;
     private static boolean s_firstLoadMenu = true;
     private static int[] s_matchLoadTextArray = new int[3];
     public static short[][] COUNTRY_POSITION;
     public static short[][] COS_AND_SIN;
     public static boolean s_isPause = false;
     public static int s_whichHalf;
     protected static int s_camX;
     protected static int s_camY;
     private static Image s_bgImage;
     private static Graphics s_g_bgImage;
     private static Image s_tileImage;
     private static Image s_tileImage_phy;
     static Image[] img_tifo;
     public static boolean s_ptRecieverOn = true;
     private static boolean s_radarOn = true;
     private static short[] s_replay;
     public static int s_aiMode;
     static byte[] dbDateBuf;
     public static boolean s_soundOn = true;
     static SoundServer soundServer;
     private static boolean s_cheatModeEnabled;
     private static boolean s_cheatMenu;
     private static boolean s_pauseRun;

     public void run() {
         long lastTime = 0L;

         while (s_isRunning) {
             // While s_pauseRun is set the thread only yields: no repaint, and s_tickSysCounter
             // stays still.
             if (s_pauseRun) {
                 Thread.yield();
             } else {
                 // Garbage is collected once every 16 system ticks, starting with tick 0.
                 if ((s_tickSysCounter & 15L) == 0L) {
                     System.gc();
                 }

                 // wait until at least 70 ms have passed since the last frame
                 while (System.currentTimeMillis() >= lastTime && System.currentTimeMillis() < lastTime + 70L) {
                     Thread.yield();
                 }

                 // The wait above also ends when the clock reads earlier than lastTime, so a
                 // backward clock step cannot stall it. Since lastTime starts at 0, the first
                 // frame is not delayed. Frame starts are thus at least 70 ms apart, at most about
                 // 14 frames per second.
                 lastTime = System.currentTimeMillis();
                 this.repaint();
                 this.serviceRepaints();
                 ++s_tickSysCounter;
                 long currentTime = System.currentTimeMillis();

                 // This 15 ms yield adds to the frame time only when painting takes longer than 55
                 // ms, since the next frame cannot start before lastTime + 70 anyway.
                 while (System.currentTimeMillis() - currentTime < 15L) {

                     Thread.yield();
                 }
             }
         }

         // Runs on this thread once quit() has cleared s_isRunning; the app instance is destroyed
         // before its reference is cleared.
         SoundServer.freeSound();
         SoundServer.isRunning = true;
         GloftRF06.instance.destroyApp(true);
         soundServer = null;
         GloftRF06.instance = null;
     }

     /**
      * A failing stopSound is ignored so that s_isRunning is always cleared and run() leaves its
      * loop.
      */
     private static void quit() {
         try {
             stopSound();
         } catch (Exception e) {
             ;
         }

         s_isRunning = false;
     }

     /**
      * Resetting ctrGame restarts the per-state step counters used by the loaders and the splash
      * animation.
      */
     public static void setGameStatus(int status) {
         gameStatus = status;
         ctrGame = 0;
         if (status == 6) {
             // pick three distinct loading texts, never index 13
             int count = 0;

             // Needs at least three distinct results other than 13 from random(0, 17), or this
             // loop never ends; s_matchLoadTextArray holds exactly three.
             while (count < 3) {
                 int text;
                 while (true) {
                     text = random(0, 17);
                     if (text != 13) {
                         break;
                     }
                 }

                 int i;
                 for (i = 0; i < count; ++i) {
                     if (s_matchLoadTextArray[i] == text) {
                         break;
                     }
                 }

                 if (i == count) {
                     s_matchLoadTextArray[count] = text;
                     ++count;
                 }
             }
         }

     }

     private static final void fillScreen(int color) {
         g.setClip(0, 0, 352, 416);
         g.setColor(color);
         g.fillRect(0, 0, 352, 416);
     }

     protected void paint(Graphics g) {
         // A nested paint call while one is in progress is skipped whole, including the ctrGame
         // increment.
         if (!m_isInPainting) {
             if (m_nFPS == 0) {
                 m_nTime = System.currentTimeMillis();
             }

             m_isInPainting = true;
             Device.g = g;
             updateKey();
             switch(gameStatus) {
                 case 1:
                     fillScreen(0);
                     // On the first frame only the logo is loaded and drawn; later frames also
                     // draw the progress bar and run one construct step per frame.
                     if (ctrGame == 0) {
                         try {
                             img_logo = Image.createImage("/logo.png");
                             g.drawImage(img_logo, 176, 208, 3);
                             System.gc();
                         } catch (Exception e) {
                         }
                         break;
                     }

                     g.drawImage(img_logo, 176, 208, 3);
                     drawLoadRate(111, 350, 130, ctrGame, 35);
                     construct();
                     break;
                 case 2:
                     drawMenu();
                     break;
                 default:
                     break;
                 // Status 3 builds the match and switches to status 4 within the same frame.
                 case 3:
                     newMatch();
                     backGameNeedsDrawn = true;
                     setGameStatus(4);
                     break;
                 case 4:
                     ++s_tickCounter;
                     if (s_cheatModeEnabled) {
                         enterCheat();
                         if (s_cheatMenu) {
                             break;
                         }
                     }

                     // && binds tighter than ||, so this branch is entered either on the key press
                     // outside match states 9 and 101 to 103, or by the listed state, period, mode
                     // and menu combination with no key at all.
                     if (haveKeyPressed(8192) && CTeam.s_matchState != 101 && CTeam.s_matchState != 102 && CTeam.s_matchState != 103 && CTeam.s_matchState != 9 || CTeam.s_matchState == 1 && CTeam.s_period == 0 && s_aiMode == 5 && s_lastMainMenuSelect >= 2) {
                         if (s_aiMode == 6) {
                             CTeam.s_newtutorialPause = true;
                             if (s_lastMainMenuSelect < 2) {
                                 s_aiMode = 0;
                                 setGameStatus(3);
                             } else {
                                 endMatch();
                                 menuStatusAfterLoad = 131;
                                 CTeam.s_newtutorialPause = true;
                             }
                         } else {
                             setGameStatus(2);
                             setMenuStatus(3);
                             s_isPause = true;
                         }
                     }

                     if (s_aiMode == 6 && !CTeam.s_newtutorialPause && haveKeyPressed(4096)) {
                         CTeam.s_newtutorialPause = true;
                     }

                     if (!CTeam.s_newtutorialPause && s_aiMode == 6 && (CTeam.s_matchState == 0 || CTeam.s_matchState == 2 && CTeam.s_period == 3 || CTeam.s_matchState == 1)) {
                         CTeam.updateNewTutorialAI();
                     }

                     // While the tutorial pause holds, time, AI and camera are frozen and only
                     // drawing happens. s_tickCounter still advances above, so the pause ends only
                     // after it passes s_newtickPauseEnd and the key is pressed.
                     if (CTeam.s_newtutorialPause) {
                         if (s_tickCounter > CTeam.s_newtickPauseEnd && haveKeyPressed(256)) {
                             CTeam.s_newtutorialPause = false;
                         }

                         drawBgFast(s_camX, s_camY);
                         drawActors();
                         drawNewTutorialInterface();
                         break;
                     }

                     updateTime();
                     updateAI();
                     updateCamera(false);
                     drawBgFast(s_camX, s_camY);
                     s_needNextFrame = true;
                     drawActors();
                     s_needNextFrame = false;
                     drawInterface();
                     if (s_radarOn && s_whichHalf != 99 && (CTeam.s_matchState == 0 && s_aiMode != 5 || CTeam.s_matchState <= 7 && CTeam.s_matchState > 0 && CTeam.s_period == 4 || CTeam.s_matchState == 8 && CTeam.s_period == 7) && s_aiMode != 2 && s_aiMode != 6) {
                         drawSmallMap();
                     }

                     if (CTeam.s_matchState == 0 || CTeam.s_matchState == 1 || CTeam.s_matchState == 2 || CTeam.s_period > 3 || CTeam.s_ctrMatchState >= 10010) {
                         Actor.s_arrow1.drawArrowForPlayer(g, s_camX, s_camY, CPlayer.s_focusPlayer);
                         if (s_ptRecieverOn && CTeam.s_matchState != 8) {
                             Actor.s_arrow2.drawArrowForPlayer(g, s_camX, s_camY, CTeam.s_potentialPlayer);
                         }
                     }

                     drawShootRadar();
                     break;
                 case 5:
                     loadMenuRes();
                     drawMenuLoad();
                     break;
                 case 6:
                     loadMatchRes();
                     drawMatchLoad();
                     break;
                 case 8:
                     g.drawImage(img_splash, 0, 0, 0);
                     // With sound off the counter jumps to 152, the sliding box is skipped and the
                     // prompt appears on the next frame.
                     if (ctrGame == 1 && !s_soundOn) {
                         ctrGame = 152;
                     }

                     // In this state ctrGame rises by two per frame until it reaches 152 (once
                     // here, once after the switch), so the box moves two pixels a frame. It goes
                     // up from 415 to 379, holds at 378 while ctrGame-1 is 38 to 113, then slides
                     // back down to 416 at 152. After that the counter rises by one per frame and
                     // the prompt blinks five frames on, five off.
                     if (ctrGame < 152) {
                         ++ctrGame;
                     }

                     int boxY;
                     if (s_soundOn) {
                         boxY = 426;
                         if (ctrGame - 1 < 38) {
                             boxY = 416 - (ctrGame - 1);
                         } else if (ctrGame - 1 < 114) {
                             boxY = 378;
                         } else if (ctrGame - 1 < 152) {
                             boxY = 378 + (ctrGame - 114);
                         }

                         g.setClip(0, 0, 352, 416);
                         g.setColor(26396);
                         g.fillRect(21, boxY + 1 - 1, 310, 36);
                         drawMenuBox(20, boxY - 1, 312, 38);
                         drawStringLines(s_texts[146], 176, boxY + 5 - 1, 14, 1, 1, 0, -1);
                     }

                     if (ctrGame > 152) {
                         if (ctrGame % 10 < 5) {
                             drawImageString(g, s_texts[182], 176, 380, 1, 1, 0);
                         }

                         if (haveKeyPressed(256)) {
                             setGameStatus(2);
                             setMenuStatus(menuStatusAfterLoad);
                             img_splash = null;
                             System.gc();

                             try {
                                 Thread.sleep(200L);
                                 // A failing load is ignored and img_menuBg keeps its previous
                                 // value.
                                 img_menuBg = Image.createImage(s_texts[307]);
                             } catch (Exception e) {
                                 ;
                             }
                         }
                     }
                     break;
                 case 9:
                     g.setClip(0, 0, 352, 416);
                     g.setColor(16777215);
                     g.fillRect(0, 0, 352, 416);
                     if (!s_isPause) {
                         g.setColor(0);
                         g.setClip(0, 0, 352, 416);
                         g.fillRect(0, 0, 352, 416);
                     }

                     drawGrayRect(51, 143, 250, 85, 5592405, 1);
                     g.setColor(16777215);
                     drawStringLines(s_texts[276 + (menuStatus == 16 ? 1 : 0)], 176, 156, 20, 1, 1, 0, -1);
                     drawMenuSelectList(51, 193, 250, 2, 42, 65, false, true);
                     if (s_selectedIndex == 1) {
                         g.setColor(5592405);
                         g.drawLine(52, 193, 300, 193);
                     }

                     drawImageString(g, s_texts[109], 176, 200, 1, 1, s_selectedIndex == 0 ? 2 : 0);
                     drawImageString(g, s_texts[110], 176, 228, 1, 1, s_selectedIndex == 1 ? 2 : 0);
                     drawImageString(g, s_texts[12], 5, 391, 1, 0, 0);
                     if (haveKeyPressed(17)) {
                         s_selectedIndex = 1 - s_selectedIndex;
                     }

                     if (haveKeyPressed(8448)) {
                         // Choice 0 turns sound on, choice 1 turns it off.
                         s_soundOn = s_selectedIndex == 0;
                         setGameStatus(8);
                         playSound(11);
                         s_canplayChampionSound = false;
                     }
                     break;
             }

             // Runs after every state handler, so when a handler calls setGameStatus the next
             // frame sees ctrGame 1, then 2, 3 and so on. The step loaders rely on this: work sits
             // on odd counts and even counts only collect garbage. For example, construct step 13
             // switches to status 5, and the next frame runs loadMenuRes step 1.
             ++ctrGame;
             // Both teams need at least 11 entries in m_players; each player's m_waitEndsTick
             // moves one tick later per paused frame.
             if (s_isPause) {
                 for(int i = 0; i < 11; ++i) {
                     CTeam.s_team0.m_players[i].m_waitEndsTick += 1L;
                     CTeam.s_team1.m_players[i].m_waitEndsTick += 1L;
                 }
             }

             m_isInPainting = false;
             // Elapsed milliseconds are multiplied by 1000 before the compare, so
             // sound_offsets[id][1] is read in thousandths of a millisecond; 1.5 s of play gives
             // 1,500,000.
             if (s_soundOn && SoundServer.m_currentSoundID != -1 && (System.currentTimeMillis() - SoundServer.soundPlayTime) * 1000L >= SoundServer.sound_offsets[SoundServer.m_currentSoundID][1]) {
                 try {
                     stopSound();
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }

         }
     }

     private static void construct() {
         try {
             // mem is logged before and after each odd, working step.
             if ((ctrGame & 1) != 0) {
                 mem(ctrGame + " begin: ");
             }

             switch(ctrGame) {
                 case 1:
                     loadFormaiton();
                     break;
                 default:
                     System.gc();
                     break;
                 case 3:
                     loadLevelData();
                     break;
                 case 5: {
                     byte[] bs = new byte[1113];
                     readFileToMemory("/array.bin", bs);
                     loadArrayData(bs, 3);
                     initSound();
                     break;
                 }
                 case 7:
                     saveLoadGame(false);
                     initCupRecord();
                     saveLoadTeamLockInfo(false);
                     break;
                 case 9:
                     img_splash = Image.createImage(s_texts[340]);
                     break;
                 case 11:
                     // These arrays exist only for the font loads of this step and are dropped at
                     // its end.
                     m_imageData = new int[20815];
                     s_imgPals = new int[4][256];
                     img_font[0] = createImageFormGli(s_texts[318], 0);
                     img_font[4] = createImageFormGli(s_texts[319], 0);
                     img_font[8] = createImageFormGli(s_texts[320], 0);
                     img_font[12] = createImageFormGli(s_texts[321], 0);
                     m_imageData = null;
                     s_imgPals = null;
                     break;
                 case 13:
                     setGameStatus(5);
             }

             if ((ctrGame & 1) != 0) {
                 mem(ctrGame + " end: ");
             }
         } catch (Exception e) {
             e.printStackTrace();
         }

     }

     private static void loadMenuRes() {
         try {
             if ((ctrGame & 1) != 0) {
                 mem(ctrGame + " loadMenuRes begin: ");
             }

             switch(ctrGame) {
                 case 1:
                     freeAllRes();
                     break;
                 default:
                     System.gc();
                     Thread.sleep(200L);
                     break;
                 case 3:
                     // On the first load the background is not loaded here; it is loaded when the
                     // splash screen is left.
                     if (!s_firstLoadMenu) {
                         img_menuBg = Image.createImage(s_texts[307]);
                     }
                     break;
                 case 5:
                     // Seven slots each, one per file index 333 to 339 loaded below. From this
                     // step s_imgPals stays allocated, and from step 11 m_imageData too, until
                     // step 25 releases both, so createImageFormGli calls in steps 5 to 25 run
                     // while they exist.
                     s_imgCupData = new byte[7][];
                     s_imgCupPals = new int[7][];
                     s_palCupBits = new int[7];
                     s_palLen = new int[7];
                     s_imgPals = new int[4][256];
                     createImageFormGli(s_texts[333], 0);
                     createImageFormGli(s_texts[334], 0);
                     createImageFormGli(s_texts[335], 0);
                     createImageFormGli(s_texts[336], 0);
                     createImageFormGli(s_texts[337], 0);
                     createImageFormGli(s_texts[338], 0);
                     createImageFormGli(s_texts[339], 0);
                     break;
                 case 7:
                     loadDB();
                     break;
                 case 9:
                     img_stadium[0] = Image.createImage(s_texts[308]);
                     img_stadium[1] = Image.createImage(s_texts[309]);
                     break;
                 case 11:
                     m_imageData = new int[20815];
                     img_font[1] = createImageFormGli(s_texts[318], 1);
                     img_font[2] = createImageFormGli(s_texts[318], 2);
                     img_flag = createImageFormGli(s_texts[317], 0);
                     img_matchFlag = createImageFormGli(s_texts[330], 0);
                     break;
                 case 13:
                     img_menuButton = createImageFormGli(s_texts[331], 0);
                     break;
                 case 15:
                     img_font[5] = createImageFormGli(s_texts[319], 1);
                     img_font[6] = createImageFormGli(s_texts[319], 2);
                     img_font[7] = createImageFormGli(s_texts[319], 3);
                     img_menuSlot = createImageFormGli(s_texts[322], 0);
                     break;
                 case 17:
                     img_font[9] = createImageFormGli(s_texts[320], 1);
                     img_font[10] = createImageFormGli(s_texts[320], 2);
                     img_font[13] = createImageFormGli(s_texts[321], 1);
                     img_font[14] = createImageFormGli(s_texts[321], 2);
                     img_font[15] = createImageFormGli(s_texts[321], 3);
                     break;
                 case 19:
                     img_menuPress = createImageFormGli(s_texts[327], 0);
                     break;
                 case 21:
                     img_menuNet = createImageFormGli(s_texts[323], 0);
                     if (!s_wasMoreGame) {
                         img_menuNew = createImageFormGli(s_texts[324], 0);
                     }
                     break;
                 case 23:
                     img_menuStatus = createImageFormGli(s_texts[329], 0);
                     break;
                 case 25:
                     img_cupSmalll = createImageFormGli(s_texts[310], 0);
                     s_imgPals = null;
                     m_imageData = null;
                     break;
                 case 27: {
                     byte[] bs = new byte[1113];
                     readFileToMemory("/array.bin", bs);

                     // Loads every block from 0 to 4 except 3, which construct already loaded at
                     // startup from the same file.
                     for(int i = 0; i < 5; ++i) {
                         if (i != 3) {
                             loadArrayData(bs, i);
                         }
                     }
                     break;
                 }
                 case 29:
                     s_aiMode = 0;
                     break;
                 case 31:
                     s_isPause = false;
                     // The first menu load leads to the sound prompt (status 9) and drops the
                     // logo; later loads open the menu at menuStatusAfterLoad.
                     if (s_firstLoadMenu) {
                         setGameStatus(9);
                         s_firstLoadMenu = false;
                         img_logo = null;
                         System.gc();
                     } else {
                         setGameStatus(2);
                         setMenuStatus(menuStatusAfterLoad);
                     }
             }

             if ((ctrGame & 1) != 0) {
                 mem(ctrGame + " end: ");
             }
         } catch (Exception e) {
             e.printStackTrace();
         }

     }

     /**
      * Releases the menu and match images, tables and buffers so the collector can reclaim them
      * before the next set loads. Font slots 0, 4, 8 and 12, img_logo and img_splash are kept;
      * only slots 2 and 4 of Animation.s_animImages are cleared.
      */
     private static void freeAllRes() {
         try {
             img_font[15] = null;
             img_font[14] = null;
             img_font[13] = null;
             img_font[10] = null;
             img_font[9] = null;
             img_font[7] = null;
             img_font[6] = null;
             img_font[5] = null;
             img_font[2] = null;
             img_font[1] = null;
             img_cupSmalll = null;
             img_menuButton = null;
             img_menuNew = null;
             img_menuBg = null;
             s_imgCupData = null;
             s_imgCupPals = null;
             s_palCupBits = null;
             s_palLen = null;
             img_stadium[1] = null;
             img_stadium[0] = null;
             Animation.s_animImages[2] = null;
             Animation.s_animImages[4] = null;
             img_tifo = null;
             TEAM_SELECT_PAGES = null;
             COUNTRY_POSITION = null;
             COS_AND_SIN = null;
             img_menuNet = null;
             img_menuSlot = null;
             img_flag = null;
             img_matchFlag = null;
             img_menuStatus = null;
             img_match_referee = null;
             img_match_vsgoal = null;
             img_menuPress = null;
             g_flag = null;
             img_nameBuff = null;
             img_timeBoxBuff = null;
             m_imageData = null;
             s_bgImage = null;
             s_g_bgImage = null;
             s_tileImage = null;
             s_tileImage_phy = null;
             img_timeBoxBuff = null;
             g_timeBuff = null;
             img_nameBuff = null;
             g_nameBuff = null;
             tmpImg = null;
             g_tmp = null;
             dbDateBuf = null;
             s_replay = null;
             System.gc();
             Thread.sleep(200L);
         } catch (Exception e) {
             e.printStackTrace();
         }

     }

 }
