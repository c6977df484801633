/*
 * Draws three tick-driven full-canvas animations onto the shared static graphics field: an intro,
 * a text card, and a long closing sequence with scrolling text. Each draw call advances frameTick
 * by one, and all timing comes from that counter together with bannerOffsetY and wipeX. The
 * graphics field must be set before any draw method runs. When animating3 is set, the intro calls
 * endIntro once frameTick passes 20, and the main animation calls saveSeasonAndExit once it passes
 * 999. Both of those switch screens and zero the counters through resetTimers, so the next
 * sequence starts from tick 0.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DataUtils extends FullCanvas implements Runnable {
    /* Separator/loop/wipe animation state */
    public static int                   frameTick;
    public static int                   bonusStep;
    /**
     * Step count for the two white bands. The draw code turns it into pixels as
     * bannerOffsetY*88/10, so 5 steps give 44 and the bands meet at y 102.
     */
    public static int                   bannerOffsetY;
    /**
     * Pixel progress of the orange wipe line. Draw methods add 35 or 17 per frame, and resetTimers
     * clears it.
     */
    public static int                   wipeX;

    /* Flags / screens / mode */
    private  static  boolean            animating3;

    public static int                   screenState;
    public static int                   modeNext;
    private static int                  dragZ;
    private static int                  leagueId;
    public static int                   pendingChoice;
    static int                          counter;
    public static int                   selection;

    /* Resources */
    public static Image[]               buttonImages = new Image[4];
    private static Image                backdrop;
    private static Image[]              pieceImages;

    /* game data */
    public  static  int                gameType;
    public  static  int                effectVariant;
    public  static  int                gameMode;

     public static int               credits;
     public static int               cursor;
     private static int                 cupIndex;
     private static int                 lockMask;
     private static boolean             bigBoard;
      private static int                 clipLevel;

    public static String[]              labels;
    static int[][][]                    countryData;


    /**
     * Used plus 4 as the line spacing of the scrolling text in drawMainAnimation.
     */
    private final static  int           fontHeight    = Font.getDefaultFont().getHeight();
    final static  byte[]                rowHeights;

   
    /**
     * Indexed in parallel with cellSizes1 and countryData by a 0 to 6 selector, so cupIndex must
     * stay within 0..6 and effectVariant within 0..1.
     */
    private final static byte[]         cellSizes     = {30, 24, 37, 23, 32, 24, 29};
    /**
     * Besides being passed to drawFrame, this centres the frame vertically. For index 4,
     * (208-78)>>1 gives y 65.
     */
    private final static byte[]         cellSizes1    = {75, 71, 75, 73, 78, 77, 78};
    private final static boolean[]      isExtraMode   = {false, true, true, true, false, true, true};
    
    private static Graphics              graphics;
    
    /**
     * Shows a bouncing label between closing white bands. It stays static while animating3 is
     * false, and otherwise runs a timed close-and-wipe.
     */
    private static void drawIntro() {
        
            frameTick++;

            
            graphics.setColor(0xFFFFFF);
            
            // setClip resets any clip narrowed by an earlier frame, such as the 5-pixel strip at y
            // 198. clipRect over the same area then leaves it unchanged.
            graphics.setClip(0, 0, 176, 208);
            graphics.clipRect(0, 0, 176, 208);
            
            graphics.fillRect(0, 0, 176, 208);
            
            if (!animating3 || frameTick < 15) {
                // With bannerOffsetY at 3, offset is 26. The top band then ends at y 84 and the
                // lower band starts at y 120.
                final int offset = bannerOffsetY * 88 / 10;
                
                
                graphics.drawImage(backdrop, -25, 36, 0);
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(0, 0, 176, 58 + offset);
                graphics.fillRect(0, 88 + 58 - offset, 176, 62 + offset);
                // orange boundary lines
                graphics.setColor(0xFF9E00);
                graphics.drawLine(0, 58 + offset, 176, 58 + offset);
                graphics.drawLine(0, 58 + 88 - offset, 176, 58 + 88 - offset);
                // Two copies of labels[111] are drawn with different offsets. For the second copy,
                // count runs 0..9 and then 10..19 over 40 ticks, so x goes from 83 up to 92 and
                // back down via 93 to 84.
                int count = (frameTick >> 1) % 20;
                drawText(graphics, labels[111], 83 + (count < 10 ? count - 2 : 22 - count), 99, 0, 1, 1);
                count = (frameTick >> 1) % 20;
                drawText(graphics, labels[111], 83 + (count < 10 ? count : 20 - count), 99, 0, 1, 2);
             
            }
                drawText(graphics, labels[104], 8, 198, 1, 0, 2);
            // With animating3 false, only frameTick moves, so the bands never close and endIntro
            // is never reached.
            if (!animating3) {
                return;
            }

            // Increments happen on ticks 6, 8, 10, 12 and 14, taking bannerOffsetY from 0 to 5.
            // The bands therefore meet at y 102, where the wipe line is drawn on ticks 15 to 19.
            if ((frameTick >= 5) && (frameTick < 15) && (frameTick % 2 == 0)) {
                bannerOffsetY++;
            }

            if ((frameTick > 14) && (frameTick < 20)) {
                graphics.setColor(0xFF9E00);
                graphics.drawLine(0 + wipeX, 102, 176, 102);
                wipeX += 35;
            }

            if (frameTick > 20) {
               endIntro();
            }
        
    }

    /**
     * Goes to screen 101 and zeroes the step, tick and wipe state so the next animation starts
     * fresh.
     */
    private static void endIntro(){
        changeScreen(101);       
        bonusStep  = 0;
        resetTimers();
        animating3 = false;
    }

    /**
     * Draws a country frame and centred, bouncing text split on '^'. Unlike drawIntro, it never
     * ends itself, so the caller decides when to leave.
     */
    private static void drawTextScreen(String text) {
        
            int off = 0;
            int textLen = text.length();

            // count the lines separated by '^'
            int lines = 1;
            // Each '^' found adds one line. The for-update steps past the separator, so "a^b^c"
            // gives 3.
            for (int i = off; i < textLen; ++i) {
                final int idx = text.indexOf('^', i);
                if (idx == -1) {
                    i = textLen;
                } else {
                    i = idx;
                    lines++;
                }
            }

            int count = 0;
            frameTick++;

            graphics.setColor(0xFFFFFF);

            graphics.setClip(0, 0, 176, 208);
            graphics.clipRect(0, 0, 176, 208);

            graphics.fillRect(0, 0, 176, 208);

            {
                int offset = bannerOffsetY * 88 / 10;
                

                graphics.drawImage(backdrop, -25, 36, 0);
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(0, 0, 176, 28 + offset);
                graphics.fillRect(0, 176 - offset, 176, 32 + offset);
                // orange boundary lines
                graphics.setColor(0xFF9E00);
                graphics.drawLine(176 - wipeX, 28 + offset, 176, 28 + offset);
                graphics.drawLine(0, 176 - offset, wipeX, 176 - offset);
            }

            // The frame and text appear only after the first 6 ticks, while wipeX grows. The
            // selector is 4 for bigBoard, cupIndex in cup mode, and otherwise 5 plus
            // effectVariant.
            if(frameTick>6){    
                count = bigBoard ? 4 : gameType == 1 ? cupIndex : 5 + effectVariant;
                drawFrame(countryData[count][2], 88, (208-cellSizes1[count])>>1, cellSizes[count], cellSizes1[count], count);
                graphics.setColor(0xFFFFFF);
                count = (frameTick >> 1) % 20;
                // Vertical centring around y 104 uses a 20-pixel line pitch. For 3 lines, the top
                // is 104-((40+rowHeights[0])>>1). The second call computes the same value in
                // another form.
                drawWrappedText(text, 83 + (count < 10 ? count - 2 : 22 - count), 104-(((lines-1)*20+rowHeights[0])>>1), 20, 1, 1, 1, -1);
             
                count = (frameTick >> 1) % 20;
                drawWrappedText(text, 83 + (count < 10 ? count : 20 - count), 104-((lines*20-20+rowHeights[0])>>1), 20, 1, 1, 2, -1);
            
        }
         // The clip is narrowed to the footer strip and left that way. The next call's setClip
         // restores the full area.
         graphics.setClip(0, 198, 176, 5);
            graphics.clipRect(0, 198, 176, 5);
            drawText(graphics, labels[104], 8, 198, 1, 0, 2);

        // Ticks 1 to 5 add 35 each, so wipeX reaches 175 and both lines nearly span the width.
        // Ticks 7 to 9 then move the bands 3 steps, which is 26 pixels.
        if(frameTick<6){
            wipeX += 35;
        }   
        if (frameTick > 6) {
            if (frameTick < 10) {
                bannerOffsetY++;
            }
        }
        
        
    }    
    
    /**
     * Runs a grid and label scene. With animating3 set, the scene becomes scrolling text from tick
     * 30, bands closing from tick 972, a revealed label from 982, and saveSeasonAndExit after tick
     * 999.
     */
    private static void drawMainAnimation() {
        
            frameTick++;
            
            fillScreen(0xFFFFFF);
            
            if (!animating3 || frameTick < 982) {
                final int offset = bannerOffsetY * 88 / 10;
                
                graphics.drawImage(backdrop, 0, 60, 0);
                if(animating3 && frameTick>=18){
                    graphics.setColor(0xFFFFFF);
                    graphics.fillRect(0, 58, 176, 88);
                    
                    int count = bigBoard ? 4 : gameType == 1 ? cupIndex : 5 + effectVariant;
                    drawFrame(countryData[count][2], 88, (208-cellSizes1[count])>>1, cellSizes[count], cellSizes1[count], count);
                    
                    if(frameTick>29 && frameTick<972){
                        screenState = -1;
                        // The text top is 146-4*(frameTick-29), so it rises 4 pixels per tick: 142
                        // at tick 30 and 102 at tick 40. screenState is -1 only for the duration
                        // of this call.
                        final int height = fontHeight + 4, length = drawWrappedText(labels[162], 20, 146-(4*((frameTick - 18) - 11)), height, 0, 0, 2, -1);
                            screenState = 113;
                        // Once the bottom of the last line, which is the returned count times the
                        // line height, is above y 48, frameTick jumps to 972 to start the closing
                        // steps.
                        if((146-(4*((frameTick - 18) - 11)))+(length*height)<48){
                            frameTick = 972;
                        }
                        
                    }
                }
                else{
                    // grid of lines (animated thickness)
                    for (int i1 = 0; i1 < 88; i1 += 3) {
                        // Lines are every 3 pixels. While animating, each is drawn 1 to 3 pixels
                        // thick, cycling every 6 ticks.
                        for (int j3 = 0; j3 <= (!animating3 ? 0 : frameTick / 6 % 3); j3++) {
                            graphics.drawLine(0, 58 + i1 + j3, 208, 58 + i1 + j3);
                        }
                    }
                    for (int k3 = 0; k3 < 208; k3 += 3) {
                        for (int l3 = 0; l3 <= (!animating3 ? 0 : frameTick / 6 % 3); l3++) {
                            graphics.drawLine(0 + k3 + l3, 58, 0 + k3 + l3, 146);
                        }
                    }            

                    if (animating3) {
                        int count = bigBoard ? 4 : gameType == 1 ? cupIndex : 5 + effectVariant;
                        drawFrame(countryData[count][2], 88, (208-cellSizes1[count])>>1, cellSizes[count], cellSizes1[count], count);
                    } else {
                        int count = bigBoard ? 4 : gameType == 1 ? cupIndex : 5 + effectVariant;
                        // countryData[count][0] is used while idle and [2] while animating.
                        drawFrame(countryData[count][0], 88, (208-cellSizes1[count])>>1, cellSizes[count], cellSizes1[count], count);
                    }
                }
                graphics.setClip(0, 58, 176, 88);
                graphics.clipRect(0, 58, 176, 88);
                    updateParticles();
                    graphics.setColor(0xFFFFFF);
                    
                    if(!animating3 || frameTick<106){
                        int count = (frameTick >> 1) % 14;
                        
                        // Typing effect: on tick 4 the first 1 character sits in place while
                        // character 1 is drawn at x 176-29*2=118. No character is drawn when off%3
                        // is 2.
                        if (!animating3 && frameTick < 9) {
                            final int off = (frameTick - 0) / 1;
                            
                            graphics.setClip(0, 99, 176, rowHeights[0]);
                            graphics.clipRect(0, 99, 176, rowHeights[0]);
                            if ((off + 1) / 3 > 0) {
                                drawText(graphics, labels[160].substring(0, (off + 1) / 3), 88, 99, 0, 1, 1);
                            }
                            graphics.setClip(0, 99, 176, rowHeights[0]);
                            graphics.clipRect(0, 99, 176, rowHeights[0]);
                            if(off%3!=2){
                                drawText(graphics, labels[160].substring(0 + (off / 3), 1 + (off / 3)), 176 - 29 * (1 + ((frameTick - 0) / 1) % 3), 99, 0, 1, 1);
                            }
                            
                        } else {
                            graphics.setClip(0, 99, 176, rowHeights[0]);
                            graphics.clipRect(0, 99, 176, rowHeights[0]);
                            // While animating, the label slides left 29 pixels per tick from x 85.
                            // Otherwise it bobs through offsets that repeat every 28 ticks.
                            drawText(graphics, labels[160], 85 + (animating3 ? 0 - 29 * frameTick : (count < 7 ? count - 1 : 16 - count)), 99, 0, 1, 2);
                            graphics.setClip(0, 99, 176, rowHeights[0]);
                            graphics.clipRect(0, 99, 176, rowHeights[0]);
                            drawText(graphics, labels[160], 85 + (animating3 ? 1 - 29 * frameTick : (count < 7 ? count + 1 : 15 - count)), 99, 0, 1, 2);
                            graphics.setClip(0, 99, 176, rowHeights[0]);
                            graphics.clipRect(0, 99, 176, rowHeights[0]);
                            drawText(graphics, labels[160], 85 + (animating3 ? 0 - 29 * frameTick : (count < 7 ? count : 14 - count)), 99, 0, 1, 1);
                        }
                        
                    }
                graphics.setColor(0xFFFFFF);

                    graphics.setClip(0, 0, 176, 208);
                    graphics.clipRect(0, 0, 176, 208);

            
                    // The bands are drawn after the grid and text, so they hide whatever lies
                    // outside the open strip.
                    graphics.fillRect(0, 0, 176, 58+offset);
                    graphics.fillRect(0, 88+58-offset, 176, 62+offset);

                    // orange boundary lines

                    graphics.setColor(0xFF9E00);

                    graphics.drawLine(0, 58 + offset, 176, 58 + offset);
                    graphics.drawLine(0, 58 + 88 - offset, 176, 58 + 88 - offset);
                    graphics.setClip(0, 198, 176, 5);
                graphics.clipRect(0, 198, 176, 5);
                    drawText(graphics, labels[104], 8, 198, 1, 0, 2);
                
            }

            if (!animating3) {
                return;
            }

            // Even ticks 972 to 980 give 5 steps, closing the bands at y 102 when bannerOffsetY
            // starts at 0.
            if ((frameTick >= 972) && (frameTick < 982) && (frameTick % 2 == 0)) {
                bannerOffsetY++;
            }

            if ((frameTick >= 982) && (frameTick < 999)) {
                graphics.setColor(0xFF9E00);
                // The clip width equals wipeX, so labels[118] is revealed left to right. At 17
                // pixels per tick it passes 176 after 11 ticks.
                graphics.setClip(0, 102-rowHeights[0]/2, 0+wipeX, rowHeights[0]);
                graphics.clipRect(0, 102-rowHeights[0]/2, 0+wipeX, rowHeights[0]);
                drawText(graphics, labels[118], 88, 102-rowHeights[0]/2, 0, 1, 1);
                graphics.setClip(0, 102-rowHeights[0]/2, 176, rowHeights[0]);
                graphics.clipRect(0, 102-rowHeights[0]/2, 176, rowHeights[0]);
                graphics.drawLine(0 + wipeX, 102, 176, 102);
                wipeX += 17;
            }

            if (frameTick > 999) {
                saveSeasonAndExit();
            }
        
    }

    /**
     * Clears the first bit in 16..23 whose id 32+i passes isLocked and loads and saves that
     * entry, so at most one is handled per call. The result picks screen 130, with dragZ 125, or
     * screen 125.
     */
    private static void saveSeasonAndExit() {
        boolean unlocked = false;

        for (int i = 16; i < 24; i++) {
            if(isLocked(32 + i)){
                lockMask &= ~(1 << i);
                leagueId = 32 + i;
                loadEntry(1, leagueId, 0);
                saveUnlocks(true);
                unlocked = true;
                break;
            }
        }
        
        
        recordMove();
        
        if(unlocked){
            dragZ = 125;
            changeScreen(130);            
        }else{
            changeScreen(125);
        }

        clipLevel = bonusStep = 0;

        // The key depends on the mode, for example "cup_sav2" when gameType is 1 and cupIndex is
        // 2, otherwise "league_sav" plus effectVariant.
        persistRecord(true, ((gameType == 1) ? ("cup" + "_sav" + cupIndex) : ("league" + "_sav" + effectVariant)));


        resetTimers();
        animating3 = false;
    }

   

    public static void resetTimers() {
        frameTick = wipeX = bannerOffsetY = 0;
    }
   
   

   
    /**
     * Replaces only the first occurrence of c. For example "x^y^z" with '^' and "--" gives
     * "x--y^z", and a string without c is returned as is.
     */
    public static String replaceChar(String string, char c, String replacement){
    
        final StringBuffer buff = new StringBuffer(string);
        final int index;
        if((index = string.indexOf(c)) != -1){
            buff.deleteCharAt(index);
            string = buff.insert(index, replacement).toString();        
        }
        return string;
    
    }

    // Integer line-intersection helper, x part
    private  static int computeIntersectX (int gx, int gy, int fx, int fy) {
        // Uses integer division, so the result truncates. For gx=2, gy=4, fx=3, fy=1 it computes
        // 18/10, giving 1.
        return (gx * fx * (gy - fy) / ((fx * gy) - (fy * gx)));
    }

    // Integer line-intersection helper, y part
    private  static int computeIntersectY (int epY, int enX, int eh, int ew) {

        // The same form with parameters reordered. For epY=1, enX=2, eh=4, ew=3 it computes 18/5,
        // giving 3.
        return (enX * ew * (eh - epY) / ((eh * enX) - (ew * epY)));
    }

}
