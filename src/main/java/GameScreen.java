/*
 * Runs the game's display canvas and holds the whole game state in static fields that the other
 * game classes read and write directly. A thread in run repaints about every 100 ms. Each paint
 * polls keys, hands drawing to GameScreens.render and advances loadStep, which the staged loaders
 * use so that each loading stage runs in its own frame. The rest of the class covers the match
 * clock and stages, a camera that follows the ball or pans to a point, key edge detection,
 * decoding team and squad records from db.bin, sound clips, and stepping through recorded frames
 * held in a ring buffer. Strings from o.bin must be loaded before any image whose name comes from
 * the strings array.
 */
import com.samsung.util.AudioClip;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends Canvas implements Runnable {

   /**
    * updateCamera reads these right after calling GameScreens.projectIso, taking them as the
    * projected position of the camera target.
    */
   public static int cursorX, cursorY;

  /**
   * Cleared only by stopAndExit; run then leaves its loop and destroys the MIDlet.
   */
  private static boolean running = true;
  public static long frameTimeTicks = 0L;
  public static long frameCounter = 0L;
  /**
   * Top-level mode. Value 2 is the menu family, whose page is currentScene; value 4 shows only an
   * arrow soft key. hideNotify sends scene 4, and scene 2 on page 50, to page 217.
   */
  public static int scene = 1;

  /**
   * Incremented once per paint. The staged loaders branch on its value, so successive calls run
   * successive stages.
   */
  public static int loadStep;
  public static boolean firstRun = true;
  /**
   * setScene and moveCursor set this to 1. While page 219 or 50 is shown and it is positive, paint
   * decrements it instead of drawing the soft keys, so they are skipped for one frame.
   */
  static int messageTimer;
  static Graphics screenGraphics;
  public static boolean soundEnabled;
  public static String[] strings;
  /**
   * Scratch arrays allocated just before a group of GameScreens.loadRgbImage calls and set to null
   * afterward so the memory can be collected; each stage picks its own size.
   */
  static int[] tempPixels;
  static int[][] tempPalette;
  static Image logoImage;
  static Image cursorImage;
  static Image titleImage;
  static Image badgeImage;
  static Image panelImage;
  static Image backgroundImage;
  static Image introImage;
  static Image[] spriteImages = new Image[12];
  static int menuOffsetY;
  public static int speedLevel;
  public static int[] scoreCounts = new int[4];
  public static int[] scoreTotals = new int[4];
  static int stageStep;
  static boolean resumePending;
  static int[] teamIndexes = new int[3];
  public static boolean settingEnabled = true;
  /**
   * resetMatch copies these into Team.home.rangeMin and rangeMax when stadiumIndex is 2.
   */
  private static int minX = -4;
  private static int maxX = 8;
  /**
   * 0 before the first advanceStage, 1 to 4 for the clock periods, 99 for the stage set by
   * resetMatch or onMenuSelect. During stage 99 the clock stops and isGameOver returns true.
   */
  public static int stageIndex;
  /**
   * Real milliseconds accumulated in the current stage; advanceStage resets it to zero.
   */
  public static long matchTicks;
  private static long lastTickMillis;
  public static int minutes;
  public static int seconds;
  public static int halfLength;
  private static boolean clockPaused;
  /**
   * Camera bounds set by loadPackedData. Every updateCamera clamps cameraX and cameraY into
   * 0..limit.
   */
  private static int limitX;
  private static int limitY;
  protected static int cameraX;
  protected static int cameraY;
  private static int velocityX;
  private static int velocityY;
  /**
   * 0 follows the ball or its holder automatically, 1 follows the entity given to followTarget, 2
   * pans in a straight line set up by moveCameraTo.
   */
  private static int cameraMode;
  private static boolean cameraForceIdle;
  private static Entity cameraTarget;
  /**
   * When true, updateCamera casts cameraTarget to Player and leads by its direction. The automatic
   * mode sets it true for the holder or receiver and false for Entity.ball.
   */
  private static boolean cameraTargetIsBall;
  private static int targetX;
  private static int targetY;
  /**
   * In mode 2 these are the per-step moves in 1/256 pixel. In modes 0 and 1 updateCamera
   * overwrites them with the target's offset, which clampStep then uses as the speed limit.
   */
  private static int stepX;
  private static int stepY;
  /**
   * Count of pan steps taken. The position is recomputed from startX and startY each step instead
   * of being added up, so rounding error does not build up.
   */
  private static int stepCount;
  private static int startX;
  private static int startY;
  public static boolean cameraArrived;
  static byte[] packedData;
  static boolean cameraInit;
  static int hudX;
  static int hudY;
  static int phase;
  static int phaseTimer;
  static int cupFlag;
  static boolean overlayEnabled = true;
  static Image ballImage;
  static int menuIndex;
  public static int selectedTeam;
  static Image sideImage;
  static Image goalImage;
  public static int matchSide;
  public static boolean sfxOn;
  public static boolean inputReady;
  public static long savedTime;
  public static boolean paused;
  /**
   * Circular buffer of 2580 shorts holding variable-length records. The first and last short of
   * each record both hold its length, so updateAudio can step either way. audioHead is the
   * playback position, audioRead ends forward stepping and audioWrite ends backward stepping.
   */
  static short[] audioRing;
  public static int audioWrite;
  public static int audioRead;
  public static int audioHead;
  public static boolean audioEnd;
  static short[] audioChunk;
  static int audioChunkLen;
  public static boolean streamingAudio;
  public static boolean audioPrimed;
  /**
   * Counts forward steps not yet undone; backward stepping stops when it reaches zero.
   */
  private static int audioDepth;
  /**
   * Indexed by the bit number of a key mask from GameScreens.log2. The 14 entries cover masks up
   * to 8192. keyDuration holds the frameTimeTicks gap between the last two presses of that key.
   */
  private static long[] keyLastTime;
  private static long[] keyDuration;
  /**
   * Mask of the held key. keyPressed records a key only while none is held, so presses set at most
   * one bit. The pressed and released masks below are edges computed once per paint by pollKeys.
   */
  private static int keyState;
  private static int keyPressedMask;
  private static int keyReleasedMask;
  private static int keyPrevState;
  public static int stadiumIndex;
  static Random random;
  public static int timeLimit;
  public static int dataLoaded;
  public static byte[] formData;
  static byte[] saveBuffer;
  static byte[] dbData;
  static String[] playerNames;
  static String[] teamNames;
  public static String[][] squadNames;
  public static String[] fallbackTeam;
  public static byte[][] playerSkills;
  /**
   * Two team slots × 11 players × 5 bytes = 110, filled by loadSquadRow.
   */
  public static byte[] tacticsTable;
  static byte[] kitIndex;
  static boolean soundAvailable;
  private static AudioClip currentClip;
  private static byte[][] soundData;
  public static int speedMode;
  /**
   * Real duration that updateMatchClock maps to 5400 clock seconds. With 300000, a 45-minute stage
   * takes 150000 ms.
   */
  static int matchLengthMillis;
  static boolean aiPassing;
  static boolean aiShooting;
  public static final byte renderTable[];
  static final String appVersion = RealFootball.instance.getAppProperty("MIDlet-Version");
  public static int buttonY = 116;
  public static int buttonRowY = 196;
  public static int screenHeightGuide = 80;
  static boolean fadeIn;
  static boolean tournamentStart;
  static int lastStage;
  public static boolean inBackground;
  static byte[] blobData;
  static final byte[][] gradeWidths;
  static final byte[] smallFontWidths;
  static final byte[] letterSpacing;
  static final byte[] symbolSpacing;
  static final byte[] gapSpacing;
  static final byte[] keyTable;
  static final byte[] positionLetters;
  static final byte[] positionRows;
  static final byte[][] formationOrders;
  static int unusedCounter;
  public static int nextScene;
  public static int currentScene;
  static int menuIndexLast;
  static int selectedItem;
  static int pendingSelect;
  static int cupRound;
  static int roundFlag;
  static int teamA;
  static int subsCount;
  static int playersOnPitch;
  static int pauseFlag;
  static int benchIndex;
  static byte[][][] tacticGrid;
  static int lastMenuScene;
  static boolean exitRequested;
  static boolean showIntro = true;
  static int sceneStep;
  public static int playerCount;
  public static int difficulty;
  static int prevSelected;
  static int lastKeyCode;
  private static boolean suspended;
  static Image pitchBuffer;
  static Graphics pitchGraphics;

static {
    Font.getFont(32, 0, 8);
    // Per-font glyph widths: row 0 is font 0 and row 1 is font 1. Index 0–25 is a letter, 26–35 a
    // digit, and 36 onward a position in measureText's punctuation list.
    gradeWidths = (new byte[][] {
        {
            7, 8, 7, 8, 6, 6, 7, 8, 4, 7,
            7, 6, 9, 8, 8, 7, 8, 8, 8, 8,
            8, 6, 9, 9, 8, 9, 8, 7, 8, 7,
            9, 8, 8, 9, 8, 9, 1, 1, 8
        }, {
            4, 4, 4, 4, 4, 4, 4, 4, 1, 3, 
            4, 3, 4, 4, 4, 4, 4, 4, 4, 3, 
            4, 4, 4, 4, 4, 4, 4, 2, 4, 4, 
            4, 4, 4, 4, 4, 4, 3, 3, 2, 3, 
            4, 4, 4, 4, 4, 4, 4, 4, 2, 2, 
            4, 4
        }
    });
    // drawHud uses element 1 to center the score vertically: 9 - 5 / 2 gives y 7.
    smallFontWidths = (new byte[] {
        11, 5
    });
    // letterSpacing is added after each letter or digit. symbolSpacing is the whole width of a
    // character that neither table covers.
    letterSpacing = (new byte[] {
        1, 1
    });
    symbolSpacing = (new byte[] {
        6, 3
    });
    gapSpacing = (new byte[] {
        3, 3
    });
    keyTable = (new byte[] {
        7, 4
    });
    positionLetters = (new byte[] {
        65, 79, 85, 65, 65, 69, 69, 73, 73, 79,
        79, 85, 85, 65, 65, 69, 79, 79, 67, 78
    });
    positionRows = (new byte[] {
        0, 0, 0, 1, 2, 1, 2, 1, 2, 1,
        2, 1, 2, 4, 3, 4, 3, 4, 5, 3
    });
    sfxOn = true;
    inputReady = true;
    audioChunk = new short[228];
    streamingAudio = true;
    audioDepth = 0;
    keyLastTime = new long[14];
    keyDuration = new long[14];
    random = new Random();
    timeLimit = 365;
    dataLoaded = 0;
    saveBuffer = new byte[2];
    playerNames = new String[32];
    teamNames = new String[2];
    squadNames = new String[2][11];
    fallbackTeam = new String[11];
    playerSkills = new byte[2][4];
    tacticsTable = new byte[110];
    kitIndex = new byte[2];
    soundAvailable = true;
    byte[] levels = {
        3, 5, 7, 10, 20
    };
    matchLengthMillis = 300000;
    aiPassing = true;
    aiShooting = true;
    renderTable = new byte[693];
    String[] urls = {
        RealFootball.instance.getAppProperty("URL-MDPL"),
        RealFootball.instance.getAppProperty("URL-ASP2"),
        RealFootball.instance.getAppProperty("URL-PPTT"),
        RealFootball.instance.getAppProperty("URL-OPERATOR")
    };
    formationOrders = (new byte[][] {
        {
            0, 1, 2, 3
        }, {
            0, 2, 1, 3
        }, {
            0, 3, 1, 2
        }
    });
    // Menu page shown when loading finishes, unless the intro page 219 is still due.
    nextScene = 201;
    currentScene = nextScene;
    subsCount = 1;
    tacticGrid = new byte[8][8][4];
    playerCount = 3;
    prevSelected = 0;
    lastKeyCode = -1;
}
  /**
   * All drawing in this class uses fixed coordinates inside a 176×220 area.
   */
  public GameScreen() {
    super.setFullScreenMode(true);
  }

  /**
   * Chooses soft-key label indexes for the current page, with -1 meaning no label. On page 204 the
   * second label appears only when selectedItem is not 0.
   */
  public final void updateSoftKeys() {
    switch (scene) {
      case 2:
        switch (currentScene) {
          case 51:
          case 220:
            drawSoftKeys(-1, -1);
            break;

          case 50:
            drawSoftKeys(-1, 84);
            break;

          case 204:
            if (selectedItem == 0) {
              drawSoftKeys(44, -1);
            } else {
              drawSoftKeys(44, 45);
            }
            break;

          case 201:
          case 207:
          case 210:
          case 213:
          case 214:
            drawSoftKeys(-1, 45);
            break;

          case 219:
            drawSoftKeys(-1, 8);
            break;

          case 205:
          case 215:
            drawSoftKeys(44, -1);
            break;

          case 211:
          case 212:
            drawSoftKeys(32, 45);
            break;

          default:
          	drawSoftKeys(44, 45);
            break;
        }
        break;

      case 4:
        drawSoftKeys(-1, 32);
        break;

      default:
        drawSoftKeys(-1, -1);
        break;
    }
  }

  /**
   * Both arguments index strings, except -1 for no label and the right-hand values 32, 84 and 8,
   * which change how the bar is drawn.
   */
  private static void drawSoftKeys(int left, int right) {
    // Returns while either label is still unloaded, since strings can be null before o.bin has
    // been read.
    if (left != -1 && right != -1 && (strings[left] == null || strings[right] == null)) {
      return;
    }
    if (left == -1 && right == -1) {
      return;
    }
    // Value 32 draws only a small arrow at the bottom-right corner and nothing else.
    if (right == 32) {
      screenGraphics.setClip(171, 215, 5, 10);
      GameScreens.drawArrow(screenGraphics, 171, 215, 2);
      return;
    }
    // Value 84 draws white text over whatever is already on screen, with no bar.
    if (right == 84) {
      screenGraphics.setClip(0, 210, 176, 10);
      screenGraphics.setColor(0xffffff);
      GameScreens.drawText(screenGraphics, strings[right], 5, 212, 1, 0, 0);
      return;
    }
    // Value 8 keeps the label but skips the bar background.
    if (right != 8) {
      screenGraphics.setClip(0, 210, 176, 10);
      screenGraphics.setColor(0x0e4d4d);
      // Three lines per side that grow or shrink by one pixel per row give the bar sloped top
      // corners above the 7-pixel strip.
      for (int k = 0; k < 3; k++) {
        screenGraphics.drawLine(0, 210 + k, 35 + k, 210 + k);
        screenGraphics.drawLine(176, 210 + k, 141 - k, 210 + k);
      }

      screenGraphics.fillRect(0, 213, 176, 7);
    }
    // The right argument's label goes at x 5 on the left edge; the left argument's label is
    // right-aligned at x 171.
    if (right != -1) {
      GameScreens.drawText(screenGraphics, strings[right], 5, 213, 1, 0, 0);
    }
    if (left != -1) {
      GameScreens.drawText(screenGraphics, strings[left], 171, 213, 1, 2, 0);
    }
  }

  /**
   * serviceRepaints makes paint finish before the timing loop, and yielding until the deadline
   * keeps frames at least 100 ms apart. While suspended the loop only yields, so it neither paints
   * nor advances frameCounter.
   */
  public final void run() {
    while (running) {
      if (suspended) {
        Thread.yield();

      } else {
        long deadline = System.currentTimeMillis() + 100L;
        repaint();
        serviceRepaints();
        // Collects garbage every 16th frame (frameCounter & 15 == 0).
        if ((frameCounter & 15L) == 0L) {
          System.gc();
        }
        do {
          Thread.yield();
        } while (System.currentTimeMillis() < deadline);
        frameCounter++;
      }
    }
    RealFootball.instance.destroyApp(true);
    RealFootball.instance = null;
  }

  /**
   * Errors from stopping the sound are ignored so that the exit flag is still cleared.
   */
  public static void stopAndExit() {
    try {
      stopSound();
    } catch (Exception _ex) {
    }
    running = false;
  }

  static final void fillScreen(int color) {
    screenGraphics.setClip(0, 0, 176, 220);
    screenGraphics.setColor(color);
    screenGraphics.fillRect(0, 0, 176, 220);
  }

  /**
   * Keys are polled before rendering so that render sees this frame's press and release edges.
   */
  protected final void paint(Graphics g) {
    screenGraphics = g;
    pollKeys();

    GameScreens.render(g);
    loadStep++;
    // While inBackground is set, every player's tickCounter still advances once per paint.
    if (inBackground) {
      for (int team = 0; team < 11; team++) {
        Team.home.players[team].tickCounter++;
        Team.away.players[team].tickCounter++;
      }
    }
    if ((currentScene == 219 || currentScene == 50) && messageTimer > 0) {
      messageTimer--;
    } else {
      updateSoftKeys();
    }

  }

  /**
   * Startup sequence: form.bin at step 1, o.bin at 5, sounds at 7, then images named from strings,
   * and a switch to mode 5 at 13. Other step values collect garbage and sleep 200 ms. Any
   * exception is swallowed and the sequence continues.
   */
  static void loadStep() {
    try {
      if (loadStep == 1) {
        // The first byte is the record count, followed by 67 bytes per record.
        DataInputStream in = new DataInputStream("".getClass().getResourceAsStream("/form.bin"));
        dataLoaded = in.readByte();
        formData = new byte[dataLoaded * 67];
        in.readFully(formData);
        in.close();
      } else if (loadStep == 5) {
        loadStadiumData();
      } else if (loadStep == 7) {
        loadSounds();
      } else if (loadStep == 9) {
        // Relies on step 5 having filled strings.
        backgroundImage = Image.createImage(strings[116]);
      } else if (loadStep == 11) {
        tempPixels = new int[3987];
        tempPalette = new int[4][256];
        spriteImages[0] = GameScreens.loadRgbImage(strings[123], 0);
        spriteImages[1] = GameScreens.loadRgbImage(strings[124], 0);
        spriteImages[2] = GameScreens.loadRgbImage(strings[124], 1);
        spriteImages[6] = GameScreens.loadRgbImage(strings[125], 0);
        spriteImages[7] = GameScreens.loadRgbImage(strings[126], 0);
        spriteImages[8] = GameScreens.loadRgbImage(strings[126], 1);
        tempPixels = null;
        tempPalette = (int[][]) null;
      } else if (loadStep == 13) {
        GameScreens.enterMode(5);
      } else {
        System.gc();
        Thread.sleep(200L);
      }
    } catch (Exception _ex) {
    }
  }

  /**
   * Menu loading sequence: match images are dropped at step 1, then the title, db.bin, the
   * remaining sprites and the logo load, and step 27 switches to mode 2.
   */
  static void loadResources() {
    try {
      if (loadStep == 1) {
        unloadImages();
      } else if (loadStep == 3) {
        titleImage = Image.createImage(strings[117]);
      } else if (loadStep == 7) {
        dbData = new byte[4692];
        InputStream in = "".getClass().getResourceAsStream("/db.bin");
        new DataInputStream(in).readFully(dbData);
        in.close();
        // Takes three bytes at offset 3 of each 16-byte row starting at byte 32, the same row
        // layout that loadEntry decodes.
        for (int i = 0; i < 32; i++) {
          playerNames[i] = new String(dbData, 32 + i * 16 + 3, 3);
        }

      } else if (loadStep == 11) {
        tempPixels = new int[4160];
        tempPalette = new int[4][256];
        spriteImages[3] = GameScreens.loadRgbImage(strings[123], 1);
        spriteImages[4] = GameScreens.loadRgbImage(strings[123], 2);
        spriteImages[5] = GameScreens.loadRgbImage(strings[124], 2);
        spriteImages[9] = GameScreens.loadRgbImage(strings[125], 1);
        spriteImages[10] = GameScreens.loadRgbImage(strings[125], 2);
        spriteImages[11] = GameScreens.loadRgbImage(strings[126], 2);
        logoImage = GameScreens.loadRgbImage(strings[122], 0);
        tempPalette = (int[][]) null;
        tempPixels = null;
      } else if (loadStep == 27) {
        inBackground = false;
        // The first arrival shows page 219, clears showIntro and drops introImage; later arrivals
        // go straight to nextScene.
        if (showIntro) {
          GameScreens.enterMode(2);
          setScene(219);
          showIntro = false;
          introImage = null;
          System.gc();
        } else {
          GameScreens.enterMode(2);
          setScene(nextScene);
        }
      } else {
        System.gc();
        Thread.sleep(200L);
      }
    } catch (Exception _ex) {
    }
  }

  /**
   * Frees the images and buffers that loadImagesStep and loadResources reload, so the menu set and
   * the match set are not held together. Sprite slots 3–5 and 9–11 are filled again by later
   * stages.
   */
  private static void unloadImages() {
    try {
      spriteImages[3] = null;
      spriteImages[4] = null;
      spriteImages[5] = null;
      spriteImages[9] = null;
      spriteImages[10] = null;
      spriteImages[11] = null;
      titleImage = null;
      Sprite.sheets[0] = null;
      Sprite.sheets[1] = null;
      panelImage = null;
      logoImage = null;
      tempPixels = null;
      pitchBuffer = null;
      pitchGraphics = null;
      goalImage = null;
      sideImage = null;
      dbData = null;
      audioRing = null;
      System.gc();
      Thread.sleep(200L);
    } catch (Exception _ex) {
    }
  }

  /**
   * Match loading sequence over steps 1 to 21, with step 43 preparing both teams and switching to
   * mode 3.
   */
  static void loadImagesStep() {
    try {
      if (loadStep == 1) {
        // screenGraphics is pointed at a new 13×20 image during the two drawBadge calls, one badge
        // at y 0 and one at y 10, and then restored.
        if (stadiumIndex != 2) {
          cursorImage = Image.createImage(13, 20);
          Graphics previous = screenGraphics;
          screenGraphics = cursorImage.getGraphics();
          GameScreens.drawBadge(0, 0, teamA);
          GameScreens.drawBadge(0, 10, subsCount);
          screenGraphics = previous;
        }
        unloadImages();
        stopSound();
      } else if (loadStep == 3) {
        createPitchBuffer();
      } else if (loadStep == 5) {
        goalImage = Image.createImage(strings[118]);
      } else if (loadStep == 7) {
        Sprite.sheets[0] = Image.createImage((new StringBuffer( "/")).append(strings[131]).toString());
        Sprite.sheets[1] = Image.createImage((new StringBuffer( "/")).append(strings[132]).toString());
      } else if (loadStep == 9) {
        sideImage = Image.createImage(80, 128);
      } else if (loadStep == 11) {
        tempPixels = new int[100*52];
        // Builds the 80×128 sideImage: the first picture is drawn at y -1, and the second is
        // clipped to rows 64–127 and drawn at y 63.
        Image image = GameScreens.loadRgbImage(strings[119], 0);
        Graphics graphics = sideImage.getGraphics();
        graphics.drawImage(image, 0, -1, 0);
      } else if (loadStep == 13) {
        Image image = GameScreens.loadRgbImage(strings[120], 0);
        Graphics graphics = sideImage.getGraphics();
        graphics.setClip(0, 64, 80, 64);
        graphics.drawImage(image, 0, 63, 0);
        tempPixels = null;
      } else if (loadStep == 15) {
        tempPixels = new int[1800];
        badgeImage = GameScreens.loadRgbImage(strings[129], 0);
        tempPixels = null;
      } else if (loadStep == 17) {
        audioRing = new short[2580];
        tempPixels = new int[3987];
        spriteImages[3] = GameScreens.loadRgbImage(strings[123], 1);
        spriteImages[4] = GameScreens.loadRgbImage(strings[123], 2);
        spriteImages[5] = GameScreens.loadRgbImage(strings[124], 2);
        spriteImages[9] = GameScreens.loadRgbImage(strings[125], 1);
        spriteImages[10] = GameScreens.loadRgbImage(strings[125], 2);
        spriteImages[11] = GameScreens.loadRgbImage(strings[126], 2);
        tempPixels = null;
      } else if (loadStep == 19) {
        tempPixels = new int[1180];
        panelImage = GameScreens.loadRgbImage(strings[127], 0);
        tempPixels = null;
      } else if (loadStep == 21) {
        tempPixels = new int[1638];
        ballImage = GameScreens.loadRgbImage(strings[130], 0);
        tempPixels = null;
      } else if (loadStep == 43) {
        Team.home.prepare();
        Team.away.prepare();
        GameScreens.enterMode(3);
      } else {
        System.gc();
        Thread.sleep(200L);
      }
    } catch (Exception _ex) {
    }
  }

  /**
   * Sections are read in a fixed order from one stream: a skipped table, strings, packed data,
   * entities, then sprites. Each reader consumes exactly its own section, so the calls cannot be
   * reordered.
   */
  private static void loadStadiumData() {
    try {
      DataInputStream in = new DataInputStream("/o.bin".getClass().getResourceAsStream("/o.bin"));
      int skipLength = in.readUnsignedShort() * 4;
      in.skipBytes(skipLength);
      loadStrings(in);
      loadPackedData(in);
      loadBlobs(in);
      loadEntries(in);
      in.close();
    } catch (Exception _ex) {
    }
  }

  /**
   * Reads a count, skips a 4-byte-per-entry index, then reads that many UTF strings.
   */
  private static void loadStrings(DataInputStream in) throws Exception {
    int count = in.readUnsignedShort();
    in.skipBytes(count * 4);
    strings = new String[count];
    for (int i = 0; i < count; i++)
      strings[i] = in.readUTF();

  }

  /**
   * The first big-endian int of the table, minus the 12 bytes skipped, gives the packed data
   * length. The camera limits are fixed values, not read from the file.
   */
  private static void loadPackedData(DataInputStream in) throws Exception {
    int count;
    byte[] table = new byte[(count = in.readUnsignedShort()) * 4];
    in.readFully(table);
    in.skip(12L);
    int length;
    packedData = new byte[length = GameScreens.readIntBigEndian(table, 0) - 12];
    in.readFully(packedData);
    limitX = 2127;
    limitY = 595;
  }

  private static void loadBlobs(DataInputStream in) throws Exception {
    int skipLength = in.readUnsignedShort() * 4;
    in.skipBytes(skipLength);
    Entity.load(in);
  }

  /**
   * Each sprite entry is preceded by 2 skipped bytes, and its id equals its array position. The
   * second loop depends on loadBlobs having already run Entity.load, so each entity's spriteIndex
   * can be resolved.
   */
  private static void loadEntries(DataInputStream in) throws Exception {
    int count;
    Sprite.sprites = new Sprite[count = in.readUnsignedShort()];
    for (int i = 0; i < count; i++) {
      in.skipBytes(2);
      Sprite.sprites[i] = new Sprite();
      Sprite.sprites[i].id = i;
      Sprite.sprites[i].load(in);
    }

    for (int i = 0; i < Entity.count; i++) {
      Entity.all[i].sprite = Sprite.sprites[Entity.all[i].spriteIndex];
      Entity.all[i].setFrame(Entity.all[i].frame, true);
    }

  }

  /**
   * Gives a value in 0..size-1 for any index from -size upward. For example, -1 with size 3 gives
   * 2, and 3 gives 0. A size of 0 throws ArithmeticException.
   */
  static int wrapIndex(int index, int size) {
    return (index + size) % size;
  }

  /**
   * Mask 16 (codes -2 and '8') moves to the next item and mask 1 (codes -1 and '2') to the
   * previous one, wrapping at both ends.
   */
  public static void moveCursor(int count) {
    if (isKeyPressed(16)) {
      selectedItem = wrapIndex(++selectedItem, count);
      messageTimer = 1;
    } else if (isKeyPressed(1)) {
      selectedItem = wrapIndex(--selectedItem, count);
      messageTimer = 1;
    }
  }

  /**
   * Puts sides, scores, player state and event counters back to kickoff values, then starts the
   * clock stage that matches stadiumIndex.
   */
  static void resetMatch() {
    Team.home.side = 0;
    Team.away.side = 1;
    if (stadiumIndex == 3) {
      Team.home.side = 1;
    } else if (stadiumIndex == 2) {
      Team.home.rangeMin = minX;
      Team.home.rangeMax = maxX;
    }
    Team.kickoffTeam = 0;
    Team.home.hasKickoff = true;
    Team.away.hasKickoff = false;
    Team.home.goals = 0;
    Team.away.goals = 0;
    Player.pendingPass = null;
    Player.markedPlayers[0] = null;
    Player.markedPlayers[1] = null;
    Player.teamFlags[0] = false;
    Player.teamFlags[1] = false;
    Team.eventIndex = -1;
    for (int i = 0; i < 2; i++) {
      for (int j = 0; j < 11; j++)
        Team.teams[i].players[j].reset();

    }

    for (int i = 0; i < 2; i++) {
      Team.teams[i].eventCount = 0;
      Team.teams[i].chanceCount = 0;
    }

    // Stadium 4 has no stage clock: the ball is placed, the camera snaps to it and play becomes
    // live.
    if (stadiumIndex == 4) {
      Entity.placeBall(0x14800, 0);
      updateCamera(true);
      Team.matchState = 0;
    } else {
      // advanceStage moves stageIndex from 0 to 1 and sets a 45-minute period.
      Team.setPlay(2, Team.kickoffTeam, 0, 0);
      stageIndex = 0;
      advanceStage();
    }
    // Overrides the normal start with stage 99: the ball goes to a fixed spot, the camera snaps
    // and setPlay(8) starts with restartPhase 2.
    if (tournamentStart) {
      stageIndex = 99;
      Team.stateTimer = 0;
      Team.kickoffTeam = 0;
      Team.home.hasKickoff = true;
      Team.away.hasKickoff = false;
      Entity.placeBall(0x19600, 256);
      updateCamera(true);
      Team.setPlay(8, Team.kickoffTeam, 0x19500, 256);
      Team.restartPhase = 2;
    }
    // Empties the recorded-frame ring.
    audioWrite = 0;
    audioRead = 0;
    audioEnd = false;
  }

  /**
   * Stage 2 ends the game if aiPassing is false or the score is not level; stage 4 does the same
   * with aiShooting. Stage 99 always ends it, and stages 1 and 3 never do. For example, stage 2 at
   * 1-1 with aiPassing true goes on.
   */
  public static boolean isGameOver() {
    boolean over = false;
    if (stageIndex == 2) {
      over = !aiPassing || Team.home.goals != Team.away.goals;
    } else if (stageIndex == 4) {
      over = !aiShooting || Team.home.goals != Team.away.goals;
    } else if (stageIndex == 99) {
      over = true;
    }

    return over;
  }

  /**
   * Either ends the game and sets the results page 210, moves from a level stage 4 to stage 99, or
   * swaps the kickoff team and starts the next stage.
   */
  public static void onMenuSelect() {
    if (isGameOver()) {
      Team.matchState = -1;
      GameScreens.enterMode(5);
      GameScreens.drawScreenFrame(52);
      firstRun = true;
      nextScene = 210;
    } else if (stageIndex == 4) {
      stageIndex = 99;
      Team.stateTimer = 0;
      Team.kickoffTeam = 0;
      Team.home.hasKickoff = true;
      Team.away.hasKickoff = false;
      Team.setPlay(8, Team.kickoffTeam, 0x19600, 256);
    } else {
      Team.kickoffTeam = 1 - Team.kickoffTeam;
      Team.home.hasKickoff = !Team.home.hasKickoff;
      Team.away.hasKickoff = !Team.away.hasKickoff;
      Team.setPlay(2, Team.kickoffTeam, 0, 0);
      advanceStage();
    }
  }

  /**
   * For stage 2, minutes starts at 45 and the period length is 45. For stage 3 they are 0 and 15,
   * and for stage 4 they are 15 and 15.
   */
  private static void advanceStage() {
    stageIndex++;
    matchTicks = 0L;
    minutes = stageIndex == 2 ? 45 : stageIndex == 4 ? 15 : 0;
    seconds = 0;
    clockPaused = false;
    halfLength = stageIndex <= 2 ? 45 : 15;
  }

  /**
   * Returns early at loadStep 1 or outside live play and resets lastTickMillis there, so stopped
   * time is never added. Stadium 2 and stage 99 run no clock.
   */
  static void updateMatchClock() {
    if (loadStep == 1 || Team.matchState != 0) {
      lastTickMillis = System.currentTimeMillis();
      return;
    }
    if (stadiumIndex == 2) {
      return;
    }
    if (stageIndex == 99) {
      return;
    }
    if (!clockPaused) {
      long currentTimeMillis = System.currentTimeMillis();
      matchTicks += currentTimeMillis - lastTickMillis;
      lastTickMillis = currentTimeMillis;
      // Example: with matchLengthMillis 300000 and 75000 ms elapsed, 5400 × 75000 / 300000 = 1350
      // seconds, shown as 22:30.
      seconds = (int) ((5400L * matchTicks) / matchLengthMillis);
      minutes = seconds / 60;
      seconds %= 60;
    }
    if (minutes >= halfLength) {
        // The period only ends once the ball is away from both goal areas
        int trigger = 0;
        // As an int, 0xFFFEF800 is -0x10800, so this tests a band symmetric about x 0.
        if (Entity.ball.worldX <= 0x10800 && Entity.ball.worldX >= 0xFFFEF800) {
          trigger = 1;
        } else if (Entity.ball.worldX > 0x10800) {
          if (Team.matchState != 0 && Team.matchState == 3 && !Team.teams[Team.activeTeam].hasKickoff) {
            trigger = 1;
          }
        } else if (Entity.ball.worldX < 0xFFFEF800 && Team.matchState != 0 && Team.matchState == 3 && Team.teams[Team.activeTeam].hasKickoff) {
          trigger = 1;
        }
        if (trigger != 0) {
          Team.setPlay(9, Team.kickoffTeam, Entity.ball.worldX, Entity.ball.worldY);
          clockPaused = false;
        } else {
          // A paused clock stops adding time and makes drawHud blink the time.
          clockPaused = true;
        }
        minutes = halfLength;
        seconds = 0;
    }

    // Display offsets: stage 2 shows 45–90 and stage 4 shows 15–30, while stages 1 and 3 start
    // from 0.
    if (stageIndex == 2) {
      minutes += 45;
    } else if (stageIndex == 4) {
      minutes += 15;
    }
  }

  /**
   * Animates kind-0 entities, updates players, and moves the ball last each frame.
   */
  static void updateSprites() {
    for (int i = Entity.count - 1; i >= 0; i--) {
      Entity player;
      if ((player = Entity.all[i]).kind == 0)
        player.animate();

    }

    Player.updateAll();
    // While play is stopped, only the ball moves.
    if (Team.isStopped()) {
    	Entity.ball.move();
      return;
    }
    Team.update();
    // In stadiums 1 and 4 the home team gets no think step.
    if (stadiumIndex != 1 && stadiumIndex != 4) {
      Team.home.think();
    }
    
    Team.away.think();
    if (stadiumIndex == 4) {
      Team.away.keeper.update();
    } else {
      // Players update from index 10 down to 0. In stadiums 1 and 2 only the away keeper runs for
      // the away side, once, alongside home index 0.
      for (int i = 10; i >= 0; i--) {
        Team.home.players[i].update();
        if (stadiumIndex == 2 || stadiumIndex == 1) {
          if (i == 0) {
            Team.away.keeper.update();
          }
        } else {
          Team.away.players[i].update();
        }
      }
    }
    	Entity.ball.move();
  }

  /**
   * Switches to automatic following. Passing true makes the next updateCamera snap instead of
   * easing.
   */
  public static void setCameraIdle(boolean idle) {
    cameraMode = 0;
    cameraForceIdle = idle;
  }

  public static void followTarget(boolean idle, Entity target, boolean isBall) {
    cameraMode = 1;
    cameraForceIdle = idle;
    cameraTarget = target;
    cameraTargetIsBall = isBall;
  }

  /**
   * Directions 0–7 shift the point by 29 horizontally and/or 20 vertically, going clockwise from
   * (-29, -20). Subtracting 88 and 110 (half of 176×220) centers the point on screen.
   */
  public static void moveCameraTo(boolean idle, int posX, int posY, int speed, int direction) {
    switch (direction) {
      case 0:
        posX -= 29;
        posY -= 20;
        break;

      case 1:
        posY -= 20;
        break;

      case 2:
        posX += 29;
        posY -= 20;
        break;

      case 3:
        posX += 29;
        break;

      case 4:
        posX += 29;
        posY += 20;
        break;

      case 5:
        posY += 20;
        break;

      case 6:
        posX -= 29;
        posY += 20;
        break;

      case 7:
        posX -= 29;
        break;
    }
    cameraMode = 2;
    cameraForceIdle = idle;
    // Steps are recomputed only when the target changes, so calling again with the same point
    // keeps the current pan going.
    if (targetX != posX - 88 || targetY != posY - 110) {
      targetX = posX - 88;
      targetY = posY - 110;
      targetX = GameScreens.clampInt(targetX, 0, limitX);
      targetY = GameScreens.clampInt(targetY, 0, limitY);
      // The longer axis moves by speed pixels per step, in 1/256 units, and the other axis is
      // scaled to keep a straight line. For example, dx 100, dy 50 and speed 4 give stepX 1024 and
      // stepY 512, which is 4 and 2 pixels per step.
      int absX = Math.abs(targetX - cameraX);
      int absY = Math.abs(targetY - cameraY);
      if (absX == 0 || absY == 0) {
        stepX = GameScreens.clampInt(speed, 0, absX) << 8;
        stepY = GameScreens.clampInt(speed, 0, absY) << 8;

      } else if (absX > absY) {
        stepX = GameScreens.clampInt(speed, 0, absX) << 8;
        stepY = (stepX * absY) / absX;

      } else {
        stepY = GameScreens.clampInt(speed, 0, absY) << 8;
        stepX = (stepY * absX) / absY;

      }
      if (targetX < cameraX) {
        stepX = -stepX;
      }
      if (targetY < cameraY) {
        stepY = -stepY;
      }
      stepCount = 1;
      startX = cameraX;
      startY = cameraY;
    }
  }

  /**
   * Modes 0 and 1 rebuild the target from an entity's projected position each call, mode 2 steps
   * along the pan, and snap jumps straight to the target.
   */
  public static void updateCamera(boolean snap) {
    if (cameraForceIdle) {
      snap = true;
      cameraForceIdle = false;
    }
    if (cameraMode == 0) {
      // Follows the holder once the ball has been held more than 2 ticks or play is not live, or
      // follows the intended receiver; otherwise it follows the ball.
      if (Player.ballHolder != null && (Player.holdTicks > 2 || Team.matchState != 0) || Player.receiver != null) {
        if (Player.ballHolder != null) {
          cameraTarget = Player.ballHolder;
        } else {
          cameraTarget = Player.receiver;
        }
        cameraTargetIsBall = true;
      } else {
        cameraTarget = Entity.ball;
        cameraTargetIsBall = false;
      }
    }
    if (cameraMode == 0 || cameraMode == 1) {
      GameScreens.projectIso(cameraTarget.worldX, cameraTarget.worldY, 0);
      stepX = cursorX - cameraTarget.offsetX;
      stepY = cursorY - cameraTarget.offsetY;
      targetX = cursorX - 88;
      targetY = cursorY - 110;
      // A player target adds the same eight-direction lead as moveCameraTo, so more of the pitch
      // ahead of the player is shown.
      if (cameraTargetIsBall) {
        switch (((Player) cameraTarget).direction) {
          case 0:
            targetX -= 29;
            targetY -= 20;
            break;

          case 1:
            targetY -= 20;
            break;

          case 2:
            targetX += 29;
            targetY -= 20;
            break;

          case 3:
            targetX += 29;
            break;

          case 4:
            targetX += 29;
            targetY += 20;
            break;

          case 5:
            targetY += 20;
            break;

          case 6:
            targetX -= 29;
            targetY += 20;
            break;

          case 7:
            targetX -= 29;
            break;
        }
      }
    }
    if (snap) {
      cameraInit = true;
      cameraX = targetX;
      cameraY = targetY;
      velocityX = 0;
      velocityY = 0;
    } else if (cameraMode == 2) {
      cameraArrived = false;
      // Computed from the pan's start point so that rounding does not add up. When
      // GameScreens.isOnSameSide reports true for target, current and next positions, the camera
      // jumps to the target; cameraArrived turns true on the following call.
      int nextX = startX + ((stepX * stepCount) >> 8);
      int nextY = startY + ((stepY * stepCount) >> 8);
      if (GameScreens.isOnSameSide(targetX, targetY, cameraX, cameraY, nextX, nextY)) {
        cameraX = targetX;
        cameraY = targetY;

      } else if (cameraX == targetX && cameraY == targetY) {
        cameraArrived = true;

      } else {
        cameraX = nextX;
        cameraY = nextY;
        stepCount++;
      }
    } else {
      int dx = targetX - cameraX;
      int dy = targetY - cameraY;
      int clampedX = clampStep(dx, stepX);
      int clampedY = clampStep(dy, stepY);
      // Drops a step that would reverse last frame's motion, so the camera stops for a frame
      // instead of flipping direction.
      if (velocityX > 0 && clampedX < 0 || velocityX < 0 && clampedX > 0) {
        clampedX = 0;
      }
      if (velocityY > 0 && clampedY < 0 || velocityY < 0 && clampedY > 0) {
        clampedY = 0;
      }
      cameraX += clampedX;
      cameraY += clampedY;
      velocityX = clampedX;
      velocityY = clampedY;
    }
    cameraX = GameScreens.clampInt(cameraX, 0, limitX);
    cameraY = GameScreens.clampInt(cameraY, 0, limitY);
  }

  /**
   * A delta within ±step is returned as is. A larger one is capped at step plus 1, or plus 2 when
   * its size is 16 or more. For example, delta -40 with step 3 gives -5, and delta 10 with step 3
   * gives 4.
   */
  private static int clampStep(int delta, int step) {
    if (Math.abs(delta) > Math.abs(step)) {
      delta = (delta < 0 ? -1 : 1) * ((Math.abs(delta) < 16 ? 1 : 2) + Math.abs(step));
    }
    return delta;
  }

  private static void createPitchBuffer() {
    pitchBuffer = Image.createImage(192, 240);
    pitchGraphics = pitchBuffer.getGraphics();
  }

  /**
   * Draws both badges, the centered score and a boxed clock. While the clock is paused the time is
   * hidden whenever loadStep % 10 is below 5, so it blinks five frames off and five on. Times are
   * zero-padded, so 7 and 5 show as 07:05.
   */
  public static void drawHud() {
    GameScreens.drawBadge(10, 4, teamA);
    GameScreens.drawBadge(47, 4, subsCount);
    GameScreens.drawText(screenGraphics, (new StringBuffer()).append(Team.home.goals).append("-").append(Team.away.goals).toString(), 35, 9 - smallFontWidths[1] / 2, 1, 1, 1);
    screenGraphics.setClip(136, 3, 30, 10);
    screenGraphics.setColor(0x615e61);
    screenGraphics.fillRect(136, 3, 30, 10);
    screenGraphics.setColor(0xffffff);
    screenGraphics.drawRect(136, 3, 29, 9);
    if (clockPaused && loadStep % 10 < 5) {
      return;
    }
    StringBuffer buffer = new StringBuffer();
    if (minutes < 10) {
      buffer.append('0');
    }
    buffer.append(minutes);
    buffer.append(':');
    if (seconds < 10) {
      buffer.append('0');
    }
    buffer.append(seconds);
    GameScreens.drawText(screenGraphics, buffer.toString(), 151, 5, 1, 1, 0);
  }

  /**
   * Maps 'A'–'Z' to 0–25 and '0'–'9' to 26–35. Lower case and every other character give -1.
   */
  static int charToIndex(char ch) {
    if (ch >= 65 && ch <= 90) {
      return ch - 65;
    }
    if (ch >= 48 && ch <= 57) {
      return 26 + ch - 48;
    }
    return -1;
  }

  /**
   * For example, "A1" in font 0: A is 7 + 1 and '1' (index 27) is 7 + 1, for a width of 16.
   * Punctuation adds a fixed 1 pixel instead of letterSpacing.
   */
  static int measureText(String text, int font) {
    int width = 0;
    int length = text.length();
    for (int k = 0; k < length; k++) {
      char ch;
      int index;
      if ((index = charToIndex(ch = text.charAt(k))) == -1) {
        int indexOf;
        if ((indexOf = ":.-',%#?\u00bf/()!\u00a1@\u00a9".indexOf(ch)) == -1) {
          width += symbolSpacing[font];
        } else {
          width += gradeWidths[font][36 + indexOf] + 1;
        }
      } else {
        width += gradeWidths[font][index] + letterSpacing[font];
      }
    }

    return width;
  }

  /**
   * Steps through records in audioRing and draws one per call. Streaming mode waits about 80 ms
   * and moves forward on its own. Otherwise mask 4 (codes -4 and '6') moves forward and mask 64
   * (codes -3 and '4') moves back. Returns true only when forward playback has reached audioRead;
   * errors are swallowed and give false.
   */
  public static boolean updateAudio() {
    try {
      if (!streamingAudio && !isKeyPressed(68) && !isKeyHeld(68)) {
        return false;
      }
      if (streamingAudio) {
        long until = System.currentTimeMillis() + 80L;
        while (System.currentTimeMillis() < until) {
          ;
        }
      }
      if (!streamingAudio && (isKeyPressed(4) || isKeyHeld(4)) || streamingAudio) {
        if (audioHead == audioRead) {
          return true;
        }
        audioChunkLen = audioRing[audioHead];
        audioDepth++;
        // A record that runs past slot 2579 is copied in two parts, its tail coming from the start
        // of the ring.
        if (audioHead + audioChunkLen < 2580) {
          System.arraycopy(audioRing, audioHead, audioChunk, 0, audioChunkLen);
        } else {
          int first = 2580 - audioHead;
          System.arraycopy(audioRing, audioHead, audioChunk, 0, first);
          System.arraycopy(audioRing, 0, audioChunk, first, audioChunkLen - first);
        }
        audioHead += audioChunkLen;
        if (audioHead >= 2580) {
          audioHead -= 2580;
        }
      } else if (!streamingAudio && (isKeyPressed(64) || isKeyHeld(64))) {
        if (audioHead == audioWrite) {
          return false;
        }
        if (audioDepth <= 0) {
          return false;
        }
        audioDepth--;
        int pos;
        // Going back, the length comes from the short just before the head, which is the trailing
        // length of the previous record.
        if ((pos = audioHead - 1) < 0) {
          pos += 2580;
        }
        audioChunkLen = audioRing[pos];
        if (audioHead - audioChunkLen >= 0) {
          System.arraycopy(audioRing, audioHead - audioChunkLen, audioChunk, 0, audioChunkLen);
        } else {
          // Example: with head 4 and length 12, ring[0..3] fills chunk[8..11] and ring[2572..2579]
          // fills chunk[0..7].
          System.arraycopy(audioRing, 0, audioChunk, audioChunkLen - audioHead, audioHead);
          System.arraycopy(audioRing, 2580 - (audioChunkLen - audioHead), audioChunk, 0, audioChunkLen - audioHead);
        }
        audioHead -= audioChunkLen;
        if (audioHead < 0) {
          audioHead += 2580;
        }
      }
      // Record layout: length, two map coordinates, then four shorts per sprite (sprite index << 8
      // | palette, x << 1 | flipX, y << 1 | flipY, frame), then the length again. Two sprites give
      // length 12 and the loop runs at i = 3 and 7.
      GameScreens.drawMap(audioChunk[1], audioChunk[2]);
      for (int i = 3; i < audioChunkLen - 1; i += 4) {
        int paletteIndex;
        int index = audioChunk[i] >> 8;
        paletteIndex = audioChunk[i] & 0xff;
        int x = audioChunk[i + 1] >> 1;
        int y = audioChunk[i + 2] >> 1;
        boolean flipX = (audioChunk[i + 1] & 1) == 1;
        boolean flipY = (audioChunk[i + 2] & 1) == 1;
        short frame = audioChunk[i + 3];
        Sprite.sprites[index].draw(screenGraphics, x, y, flipX, flipY, frame, paletteIndex);
      }

    } catch (Exception _ex) {
    }
    return false;
  }

  /**
   * Computes this frame's press and release edges. A soft key (-7 or -6) held alone is then
   * released at once, so it reports one press and is never seen as held or given a release edge.
   */
  private void pollKeys() {
    keyPressedMask = ~keyPrevState & keyState;
    keyReleasedMask = keyPrevState & ~keyState;
    if (keyState == keyCodeToMask(-7)) {
      keyReleased(-7);
    } else if (keyState == keyCodeToMask(-6)) {
      keyReleased(-6);
    }
    keyPrevState = keyState;
  }

  /**
   * A press is ignored while another key is held, so keyState carries a single key from presses.
   */
  protected final void keyPressed(int keyCode) {
    int mask = keyCodeToMask(keyCode);
    if (keyState == 0) {
      keyState = mask;
      int index = GameScreens.log2(mask);
      // Time since this key's previous press, which isKeyTapped uses to detect a quick repeat.
      keyDuration[index] = frameTimeTicks - keyLastTime[index];
      keyLastTime[index] = frameTimeTicks;
    }
  }

  protected final void keyReleased(int keyCode) {
    keyState &= ~keyCodeToMask(keyCode);
  }

  public static boolean isKeyHeld(int mask) {
    if ((keyState & mask) != 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isKeyPressed(int mask) {
    // In menus (scene 2), a matching press of a soft key or mask 256 (0x3100 = 4096 | 8192 | 256)
    // plays sound 7. This happens on every such call, not once per key press.
    if (scene == 2 && (keyPressedMask & mask) != 0 && (keyPressedMask & 0x3100) != 0) {
      playSound(7);
    }
    if ((keyPressedMask & mask) != 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isKeyReleased(int mask) {
    if ((keyReleasedMask & mask) != 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * True when the key was pressed this frame less than 5 ticks after its previous press, or less
   * than 10 for mask 256 (codes -5 and '5').
   */
  public static boolean isKeyTapped(int mask) {
    if (!isKeyPressed(mask)) {
      return false;
    }
    int index = GameScreens.log2(mask);
    if (mask == 256) {
      if (keyDuration[index] < 10L) {
        return true;
      } else {
        return false;
      }
    }
    if (keyDuration[index] < 5L) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Looks for a press edge on bits 0–11, so the soft-key bits 4096 and 8192 are not included.
   */
  public static boolean anyKeyHeld() {
    return isKeyPressed(4095);
  }

  // Maps device key codes to the game's key bit masks
  private static int keyCodeToMask(int keyCode) {
    // Directional codes and keypad digits share masks, for example -3 and '4' both give 64.
    // Unlisted codes give 0.
    switch (keyCode) {
      case -7:
        return 4096;

      case -6:
        return 8192;

      case -5:
        return 256;

      case -4:
        return 4;

      case -3:
        return 64;

      case -2:
      case 56:
        return 16;

      case -1:
      case 50:
        return 1;

      case 35:
        return 512;

      case 42:
        return 2048;

      case 48:
        return 1024;

      case 49:
        return 128;

      case 51:
        return 2;

      case 52:
        return 64;

      case 53:
        return 256;

      case 54:
        return 4;

      case 55:
        return 32;

      case 57:
        return 8;
    }
    return 0;
  }

  public static int toScreenX(int px, int py) {
    int ty;
    // Feeds two linear combinations of px and py, the second doubled, into
    // GameScreens.approxMagnitude; ty only holds that intermediate value.
    return GameScreens.approxMagnitude(py * 815 / 672 + px * 1342 / 1056, (ty = py * 272 / 672 + px * -448 / 1056) << 1);
  }

  /**
   * Byte 0 holds the player number with the team index in bit 7, so team 1, number 9 gives 0x89.
   * Byte 1 is the minute: plus 90 in stages 3 and 4, -1 in stage 99.
   */
  public static void fillSaveBuffer() {
    Player source;
    // Credits the shooter in stage 99, otherwise the current holder, otherwise the last player to
    // touch the ball.
    if (stageIndex == 99) {
      source = Team.shooter;
    } else if (Player.ballHolder != null) {
      source = Player.ballHolder;
    } else {
      source = Player.lastTouch;
    }
    if (stageIndex == 3 || stageIndex == 4) {
      saveBuffer[1] = (byte) (minutes + 90);

    } else if (stageIndex == 99) {
      saveBuffer[1] = -1;
    } else {
      saveBuffer[1] = (byte) minutes;
    }
    saveBuffer[0] = (byte) source.number;
    saveBuffer[0] |= source.team.index << 7;
  }

  /**
   * Decodes the 16-byte team row at 32 + row × 16: name pointer (2 bytes), name length, 3 bytes
   * skipped, six colour bytes, one skipped byte, squad row (2 bytes) and a skill byte.
   */
  static void loadEntry(int slot, int row, int variant) {
    int offset = 32 + row * 16;
    short name = GameScreens.readShortBigEndian(dbData, offset);
    offset += 2;
    byte nameLength = dbData[offset++];
    teamNames[slot] = readString(name, nameLength);
    offset += 3;
    byte primaryA, primaryB, primaryC,
    secondaryA, secondaryB, secondaryC;
    primaryA = dbData[offset++];
    primaryB = dbData[offset++];
    primaryC = dbData[offset++];
    secondaryA = dbData[offset++];
    secondaryB = dbData[offset++];
    secondaryC = dbData[offset];
    offset += 2;
    // Variant 0 recolours slot 19 of the team sprite with the primary kit, any other value with
    // the secondary kit.
    if (variant == 0) {
      kitIndex[slot] = (byte) primaryA;
      Sprite.recolor(slot, 19, primaryA, primaryB, primaryC);
    } else {
      kitIndex[slot] = (byte) secondaryA;
      Sprite.recolor(slot, 19, secondaryA, secondaryB, secondaryC);
    }
    short squadOffset = GameScreens.readShortBigEndian(dbData, offset);
    offset += 2;
    loadSquadRow(slot, squadOffset);
    // Unpacks four 2-bit fields, high bits first, each stored as 3 minus the field. For example,
    // 0x1B (00 01 10 11) gives 3, 2, 1, 0.
    byte flags = dbData[offset];
    playerSkills[slot][0] = (byte) (3 - (flags >> 6 & 3));
    playerSkills[slot][1] = (byte) (3 - (flags >> 4 & 3));
    playerSkills[slot][2] = (byte) (3 - (flags >> 2 & 3));
    playerSkills[slot][3] = (byte) (3 - (flags & 3));
  }

  /**
   * Squad entries are 4 bytes at 544 + 4 × (row + player - 1), so row is 1-based. Each entry holds
   * a name pointer, name length and packed byte. Fields are unpacked low bits first here, the
   * reverse of loadEntry. The fifth byte is random.
   */
  static void loadSquadRow(int slot, int row) {
    for (int player = 0; player < 11; player++) {
      byte nameLength;
      int baseIndex =  slot * 55 + player * 5;
      int entryOffset = 544 + 4 * ((row + player) - 1);
      short name = GameScreens.readShortBigEndian(dbData, entryOffset);
      nameLength = dbData[entryOffset += 2];
      squadNames[slot][player] = readString(name, nameLength);
      entryOffset++;
      // Sign extension only touches bits above 7, which the shifts by at most 6 and the & 3 never
      // read.
      short packed = (short) dbData[entryOffset];
      tacticsTable[baseIndex + 0] = (byte) (3 - (packed & 3));
      tacticsTable[baseIndex + 1] = (byte) (3 - (packed >> 2 & 3));
      tacticsTable[baseIndex + 2] = (byte) (3 - (packed >> 4 & 3));
      tacticsTable[baseIndex + 3] = (byte) (3 - (packed >> 6 & 3));
      tacticsTable[baseIndex + 4] = (byte) GameScreens.randomRange(0, 4);
    }
    return;
  }

  /**
   * Name text lives at 1952 + offset in dbData, one byte per character taken as an unsigned value.
   */
  static String readString(int offset, int length) {
    char[] chars = new char[length];
    for (int n = 0; n < length; n++)
      chars[n] = (char) (dbData[offset + 1952 + n] & 0xff);

    String text = new String(chars);
    return text;
  }

  /**
   * s.bin holds 4 skipped bytes, 13 little-endian offsets, then 12 clips, each sized by the
   * difference of two neighbouring offsets. clearSounds runs first so any old buffers can be
   * collected.
   */
  private static void loadSounds() {
    clearSounds();

    try {
      DataInputStream in = new DataInputStream("/s.bin".getClass().getResourceAsStream("/s.bin"));
      byte[] header = new byte[52];

      in.skip(4);
      in.readFully(header, 0, header.length);
      soundData = new byte[12][7000];
      for (int i = 0; i < 12; i++) {
        int size = GameScreens.readIntLittleEndian(header, (i + 1) * 4) - GameScreens.readIntLittleEndian(header, i * 4);
        in.readFully(soundData[i], 0, size);
      }
      in.close();
      return;
    } catch (Exception _ex) {
    }
  }

  private static void clearSounds() {
    currentClip = null;
    if (soundData != null) {
      for (int i = 0; i < soundData.length; i++)
        soundData[i] = null;

      soundData = (byte[][]) null;
    }
  }

  public static void stopSound() {
    try {
      if (currentClip != null) {
        currentClip.stop();
      }
    } catch (Exception _ex) {
    }
  }

  /**
   * Indexes outside the loaded clips are ignored. A playback failure is only logged.
   */
  public static void playSound(int index) {
    if (index < 0 || index >= soundData.length) {
      return;
    }
    if (!soundAvailable) {
      return;
    }
    try {
      currentClip = null;
      currentClip = new AudioClip(1, soundData[index], 0, soundData[index].length);
      currentClip.play(1, 5);
    } catch (Exception _ex) {
      System.out.println((new StringBuffer( "Exception when playing sound ")).append(index).toString());
    }
  }

  /**
   * speedMode 0 picks the first value, 2 the third, and any other value the second.
   */
  public static int selectByGrade(int easy, int normal, int hard) {
    if (speedMode == 0) {
      return easy;
    }
    if (speedMode == 2) {
      return hard;
    }
    return normal;
  }

  /**
   * Opening a page resets its step, selection and message timer before applying the per-page setup
   * below.
   */
  public static void setScene(int sceneId) {
    currentScene = sceneId;
    sceneStep = 0;
    selectedItem = 0;
    messageTimer = 1;
    if (sceneId == 206) {
      // In a running cup the selection starts on subsCount; otherwise both team choices are reset.
      if (cupRound > 0) {
        selectedItem = subsCount;
      } else {
        selectedItem = 0;
        teamA = 0;
        subsCount = 0;
      }
      return;
    }
    if (sceneId == 216) {
      selectedItem = 1;
      return;
    }
    if (sceneId == 207) {
      menuOffsetY = 176;
      return;
    }
    if (sceneId == 203) {
      exitRequested = false;
      return;
    }
    if (sceneId == 201) {
      selectedItem = difficulty;
      aiShooting = true;
      menuIndexLast = 0;
      aiPassing = true;
      // Sound 8 plays only on the first visit. onMenuSelect sets firstRun again when a game ends,
      // so the sound plays again after a game.
      if (firstRun) {
        playSound(8);
      }
      firstRun = false;
      tournamentStart = false;
      return;
    }
    if (sceneId == 202) {
      pendingSelect = 1;
      speedMode = 0;
    }
  }

  /**
   * Stops painting and clears held keys. In scene 4, or scene 2 on page 50, it switches to page
   * 217 and sets inBackground.
   */
  protected final void hideNotify() {
    suspended = true;
    keyState = 0;
    if (scene == 4 || scene == 2 && currentScene == 50) {
      GameScreens.enterMode(2);
      setScene(217);
      inBackground = true;
    }
  }

  protected final void showNotify() {
    suspended = false;
    // Coming back in scene 5 after the intro has been shown sets resumePending; on pages 217 and
    // 219 the selection goes back to the first item.
    if (scene == 5 && !showIntro) {
      resumePending = true;
    }
    if (scene == 2 && (currentScene == 217 || currentScene == 219)) {
      selectedItem = 0;
    }
  }
}
