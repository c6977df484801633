/*
 * Static drawing helpers for a 176×208 canvas: list panels, a pitch minimap with player markers,
 * segmented bars, menu rows, header and footer bands, labelled diamonds, timed line wipes and a
 * looping backdrop with a spark effect. Most helpers draw through the shared static graphics
 * field, so it must be set before any of them runs. screenState picks screen-specific variants.
 * frameTick, wipeX, bannerOffsetY, bgScrollX, sparkFrame and sparkTimer advance on each call, so
 * the animations move once per painted frame. overlayData and polyY are shared scratch vertex
 * arrays that each polygon helper overwrites before use.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DataUtils extends FullCanvas implements Runnable {
    public static int count;
    /**
     * Target of every helper that takes no Graphics argument; drawHeader also reaches it through
     * drawBottomBand.
     */
    private static Graphics graphics;
    public static boolean showParticles;
    private static boolean helpShown = false;
    public static String[] labels;
    private static final boolean[] screenFlags = new boolean[]{false, true, true, true, false, true, true};
    public static Image[] buttonImages = new Image[4];
    private static int[] cursorHistory;
    /**
     * Screen id that selects variants: 101 scrolls menu rows, 105 shows the minimap cursor, 107
     * and 109 hide substitutes, and 120, 114 and 132 lengthen footer lines.
     */
    public static int screenState;
    public static int nextScreen;
    public static int listOffset;
    private static Image cursorImage;
    private static Image backgroundImage;
    private static Image backdrop;
    private static Image cursorImage3;
    /**
     * Highlighted row in drawListPanel and drawMenuItems, and highlighted player slot (0–15) in
     * drawPlayfield.
     */
    private static int menuIndex;
    static int compareRow;
    private static boolean animating2;
    private static boolean paused2;
    /**
     * Shared tick counter that scrollTitle and drawStripes increment on every call and compare
     * against their start-tick arguments.
     */
    public static int frameTick;
    public static int bannerOffsetY;
    public static int wipeX;
    private static int lastY;
    /**
     * drawPlayfield uses entries 0 and 1 as the two alternating stripe colours of the pitch.
     */
    public static final int[] staticHeights;
    /**
     * Cycles 0,1,2,3,0 while a menu row is selected, shifting the arrow and help icon to make them
     * bob.
     */
    public static int arrowShift;
    /**
     * Scratch x coordinates for polygon vertices; it must hold at least 4 entries. drawTwoWayBar
     * and fillRotatedQuad both overwrite it.
     */
    public static int[] overlayData;
    public static int[] polyY;
    /**
     * Backdrop scroll position, kept in 0..224 by drawBackgroundScroll.
     */
    public static int bgScrollX;
    public static int sparkFrame;
    public static int offsetX2;
    public static int offsetY;
    /**
     * Per-entry x,y offsets within the backdrop, indexed by offsetX2 and by the values in
     * indexList.
     */
    public static short[][] frameIndexTable;
    public static int sparkTimer;
    /**
     * Rows of two values that fillRotatedQuad scales by n5/10000 to get a rotated half-diagonal.
     */
    public static short[][] ratingTable;
    /**
     * Laid out in 10-byte records per player slot; drawPlayfield reads byte 7 of each record as
     * the role code.
     */
    public static byte[] cardData;
    private static byte[] cellValues;
    private static final byte[] groupOffsets;
    private static byte[] indexList;
    private static int bonusStep;
    private static int choiceIndex;
    private static int effectVariant;

    /**
     * Draws n3 rows of 17 px at (n, y), n2 wide, with a drop shadow and an orange bar on row
     * menuIndex. b2 darkens every odd row. b adds an n5-wide white box at x offset n4 in each row.
     * The bar is not bounded by n3, so menuIndex must be below n3 for it to land inside the panel.
     * lastY records the top of the first row's content.
     */
    private static void drawListPanel(final int n, int y, final int n2, final int n3, final int n4, final int n5, final boolean b, final boolean b2) {
        graphics.setClip(0, 0, 176, 208);
        graphics.clipRect(0, 0, 176, 208);
        graphics.setColor(16777215);
        lastY = y + 2;
        graphics.setColor(5592405);
        graphics.fillRect(n + 1, y + 1, n2 - 1, 17 * n3 - 1);
        if (b2) {
            // Only odd rows are darkened: with n3 = 5, rows 1 and 3.
            for (int i = 1; i < n3; i += 2) {
                graphics.setColor(3355443);
                graphics.fillRect(n + 1, y + 1 + 17 * i, n2 - 1, 17);
            }
        }
        graphics.setColor(16777215);
        graphics.drawRect(n, y, n2, 17 * n3);
        graphics.setColor(0);
        // These two black lines, one pixel below and right of the white border, form the shadow.
        graphics.drawLine(n + 1, y + 17 * n3 + 1, n + n2, y + 17 * n3 + 1);
        graphics.drawLine(n + n2 + 1, y + 1, n + n2 + 1, y + 17 * n3 + 1);
        graphics.setColor(16777215);
        graphics.drawRect(n, y + 17 * menuIndex, n2, 17);
        graphics.setColor(15425025);
        graphics.drawRect(n + 1, y + 17 * menuIndex + 1, n2 - 2, 15);
        graphics.setColor(16752128);
        graphics.fillRect(n + 2, y + 17 * menuIndex + 2, n2 - 3, 14);
        if (!b) {
            return;
        }
        for (int i = 0; i < n3; ++i) {
            // On screen 120 only rows 0–2 get a box, and only row 0 when the panel has two rows.
            // Every other screen boxes all rows.
            if (screenState != 120 || i <= 2 && (n3 != 2 || i <= 0)) {
                graphics.setColor(16777215);
                graphics.fillRect(n + n4, y + 2 + 17 * i, n5, 14);
                graphics.setColor(0);
                graphics.drawLine(n + n4, y + 2 + 17 * i, n + n4, y + 2 + 17 * i + 12);
                graphics.drawLine(n + n4, y + 2 + 17 * i, n + n4 + n5, y + 2 + 17 * i);
            }
        }
    }

    /**
     * Draws a 67×35 pitch at (n, n2) with seven stripes, a halfway line, boxes and a centre
     * circle. Slots 0–10 of team 0 are then drawn as markers relative to the pitch centre (n+33,
     * n2+17), and slots 11–15 as a row of substitutes. On screen 105 slot menuIndex shows an
     * animated cursor and slot compareRow a second highlight.
     */
    private static void drawPlayfield(final int n, final int n2) {
        graphics.setClip(0, 0, 176, 208);
        graphics.clipRect(0, 0, 176, 208);
        for (int i = 0; i < 7; ++i) {
            graphics.setColor(DataUtils.staticHeights[i % 2]);
            graphics.fillRect(n, n2 + i * 35 / 7, 67, 5);
        }
        graphics.setColor(16777215);
        graphics.drawRect(n, n2, 67, 35);
        graphics.drawLine(n + 33, n2, n + 33, n2 + 35);
        graphics.drawRect(n, n2 + 10, 8, 15);
        graphics.drawRect(n + 67 - 8, n2 + 10, 8, 15);
        graphics.drawArc(n + 33 - 8, n2 + 17 - 8, 16, 16, 0, 360);
        for (int i = 0; i < 11; ++i) {
            int y;
            int z;
            int n4;
            // Slot 0 does not read its position and is pinned 32 px left of centre, near the left
            // goal box.
            if (i == 0) {
                y = -32;
                z = 0;
                n4 = 16;
            } else {
                final Player player;
                final int y2 = (player = Match.teams[0].players[i]).posX;
                // Role 3 picks marker animation 17, role 2 picks 18 and any other role picks 16.
                // The substitute row uses the same mapping from cardData.
                if (player.role == 3) {
                    n4 = 17;
                } else if (player.role == 2) {
                    n4 = 18;
                } else {
                    n4 = 16;
                }
                // scale field coordinates down to the minimap size
                y = (y2 << 5) * 67 / 1056;
                // Worked example: posY 10 gives 320*35/672 = 16, which sits 16 px below the centre
                // row. posX 16 gives 512*67/1056 = 32, which sits 32 px right of the halfway line.
                z = (player.posY << 5) * 35 / 672;
            }
            // A 3×3 clip centred on the marker spot keeps only one marker cell of the sprite sheet
            // visible. That is why the paint call below is offset 2 px down.
            graphics.setClip(y - 1 + 33 + n, z - 1 + 17 + n2, 3, 3);
            graphics.clipRect(y - 1 + 33 + n, z - 1 + 17 + n2, 3, 3);
            if (i == menuIndex && screenState == 105) {
                Sprite.cursor.setAnimation(19, false);
                Sprite.cursor.nextFrame();
                Sprite.cursor.sheet.paint(graphics, y + 33 + n, z + 17 + n2 + 2, false, false, Sprite.cursor.frame, 0);
            } else if (i == DataUtils.compareRow && screenState == 105) {
                Sprite.marker.setAnimation(20, false);
                Sprite.marker.sheet.paint(graphics, y + 33 + n, z + 17 + n2 + 2, false, false, Sprite.marker.frame, 0);
            } else {
                Sprite.marker.setAnimation(n4, false);
                Sprite.marker.sheet.paint(graphics, y + 33 + n, z + 17 + n2 + 2, false, false, Sprite.marker.frame, 0);
            }
        }
        if (screenState == 107 || screenState == 109) {
            return;
        }
        // substitutes are shown in a row beside the pitch
        for (int i = 11; i < 16; ++i) {
            // Substitutes 11–15 sit 5 px apart at x = 147, 152, 157, 162, 167, y = 102.
            graphics.setClip(147 + (i - 11) * 5, 102, 3, 3);
            graphics.clipRect(147 + (i - 11) * 5, 102, 3, 3);
            if (i == menuIndex && screenState == 105) {
                Sprite.cursor.setAnimation(19, false);
                Sprite.cursor.nextFrame();
                Sprite.cursor.sheet.paint(graphics, 147 + (i - 11) * 5, 104, false, false, Sprite.cursor.frame, 0);
            } else if (i == DataUtils.compareRow && screenState == 105) {
                Sprite.marker.setAnimation(20, false);
                Sprite.marker.sheet.paint(graphics, 147 + (i - 11) * 5, 104, false, false, Sprite.marker.frame, 0);
            } else {
                byte b;
                int n5;
                // Slot i's role is byte 7 of its 10-byte record; slot 11 reads cardData[117].
                if ((b = cardData[0 + i * 10 + 7]) == 3) {
                    n5 = 17;
                } else if (b == 2) {
                    n5 = 18;
                } else {
                    n5 = 16;
                }
                Sprite.marker.setAnimation(n5, false);
                Sprite.marker.sheet.paint(graphics, 147 + (i - 11) * 5, 104, false, false, Sprite.marker.frame, 0);
            }
        }
    }

    /**
     * Fills n4 six-pixel segments in a 61-px black track at (n, n2); up to 10 segments fit. n3 ==
     * 0 starts at blue 255 and adds 6144 (24 on the green byte) per segment. Any other n3 starts
     * at yellow and subtracts it. With n4 = 10, the last segment is 255+9*6144 = 55551 for the
     * blue scheme and 16721664 for the yellow one.
     */
    private static void drawProgressBar(final int n, final int n2, final int n3, final int n4) {
        final int n5 = (n3 == 0) ? 255 : 16776960;
        final int n6 = (n3 == 0) ? 6144 : -6144;
        graphics.setClip(n - 1, n2 - 1, 63, 8);
        graphics.setColor(0);
        graphics.fillRect(n, n2, 61, 6);
        for (int i = 0; i < n4; ++i) {
            graphics.setColor(n5 + i * n6);
            graphics.fillRect(n + i * 6, n2, 6, 6);
            graphics.setColor(0);
            graphics.drawRect(n + i * 6, n2, 6, 5);
        }
        graphics.setColor(16777215);
        graphics.drawRect(n - 1, n2 - 1, 62, 7);
    }

    /**
     * Draws menu rows 19 px apart from (n, n2), with labels taken from labels[n5 + i] and row n4
     * selected. On screen 101 exactly seven rows from listOffset are shown and n3 is ignored, so
     * labels must reach index n5+listOffset+6. cursorImage3 holds two 16-px states stacked
     * vertically: the selected row shows the top half and the others the bottom half.
     */
    private static void drawMenuItems(final Graphics g, int n, int n2, final int n3, final int n4, final int n5, final int n6) {
        for (int i = 0 + ((screenState == 101) ? listOffset : 0); i < ((screenState == 101) ? (listOffset + 7) : n3); ++i) {
            g.setClip(n, n2, 110, 16);
            g.drawImage(DataUtils.cursorImage3, n - 10, n2 - ((n4 != i) ? 16 : 0), 0);
            if (n4 == i) {
                g.setClip(n - 3 - DataUtils.arrowShift, n2, 10, 16);
                g.drawImage(DataUtils.cursorImage3, n - 3 - DataUtils.arrowShift, n2, 0);
                // Advancing only while a row is selected means the arrow animates one step per
                // draw of the selected row.
                DataUtils.arrowShift = ((DataUtils.arrowShift < 3) ? ++DataUtils.arrowShift : 0);
            }
            final boolean b;
            // On screen 101, row 8 gets an extra icon until helpShown is set and always uses text
            // style 1. Otherwise the selected row uses 2 and the rest use 0.
            if ((b = (screenState == 101 && i == 8)) && !helpShown) {
                g.setClip(n + 110 + DataUtils.arrowShift, n2 + 5 - 2, 21, 9);
                g.drawImage(DataUtils.cursorImage, n + 110 + DataUtils.arrowShift, n2 + 5 - 2, 0);
            }
            drawText(g, DataUtils.labels[n5 + i], n + n6, n2 + 5, 1, 0, b ? 1 : ((n4 == i) ? 2 : 0));
            n2 += 19;
        }
    }

    /**
     * Paints the 24-px top bar with a small left tab and two-tone edge lines, then the footer. The
     * footer goes through the static graphics field, so g must be that same object for both to
     * land on one surface.
     */
    private static void drawHeader(final Graphics g) {
        g.setClip(0, 0, 176, 35);
        g.clipRect(0, 0, 176, 35);
        g.setColor(1717547);
        g.fillRect(0, 0, 176, 24);
        g.fillRect(0, 24, 16, 4);
        SpriteFrame.fillTriangle(g, 16, 27, 16, 24, 20, 24, 1717547);
        g.setColor(0);
        g.fillRect(0, 29, 16, 8);
        g.setColor(15425025);
        g.drawLine(0, 27, 16, 27);
        g.drawLine(20, 22, 15, 27);
        g.drawLine(21, 22, 176, 22);
        g.setColor(16752128);
        g.drawLine(0, 28, 15, 28);
        g.drawLine(19, 24, 16, 27);
        g.drawLine(20, 23, 176, 23);
        drawBottomBand();
    }

    /**
     * Fills the footer from y 199 and draws three lines above it that lengthen by one pixel per
     * row, giving slanted ends.
     */
    private static void drawBottomBand() {
        graphics.setClip(0, 196, 176, 32);
        graphics.clipRect(0, 196, 176, 32);
        graphics.setColor(937293);
        for (int i = 0; i < 3; ++i) {
            // On screen 120 the left lines are 17 px longer; on 114 and 132 the right lines extend
            // 17 px further left.
            graphics.drawLine(0, 196 + i, 38 + i + ((screenState == 120) ? 17 : 0), 196 + i);
            graphics.drawLine(176, 196 + i, 138 - i - ((screenState == 114 || screenState == 132) ? 17 : 0), 196 + i);
        }
        graphics.fillRect(0, 199, 176, 9);
    }

    /**
     * Joins n points in order and closes the shape by linking the last point back to point 0. n
     * must not exceed either array's length.
     */
    private static void drawPolygonOutline(final Graphics g, final int[] array, final int[] array2, final int n) {
        for (int i = 0; i < n; ++i) {
            g.drawLine(array[i], array2[i], array[(i < n - 1) ? (i + 1) : 0], array2[(i < n - 1) ? (i + 1) : 0]);
        }
    }

    /**
     * Fills an n3×n4 box in colour n5 with a white border. n6 == 0 puts a black shadow on the left
     * and bottom, n6 == 1 on the right and bottom, and any other value draws no shadow. The clip
     * is reset to the full screen afterwards, so later calls start unclipped.
     */
    private static void drawFramedRect(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        graphics.setClip(n - 1, n2 - 1, n3 + 3, n4 + 5);
        graphics.clipRect(n - 1, n2 - 1, n3 + 3, n4 + 5);
        graphics.setColor(n5);
        graphics.fillRect(n, n2, n3, n4);
        graphics.setColor(16777215);
        graphics.drawRect(n, n2, n3, n4);
        graphics.setColor(0);
        if (n6 == 0) {
            graphics.drawLine(n - 1, n2 + 1, n - 1, n2 + n4);
            graphics.drawLine(n - 1, n2 + n4 + 1, n + n3 - 1, n2 + n4 + 1);
        }
        if (n6 == 1) {
            graphics.drawLine(n + n3 + 1, n2 + 1, n + n3 + 1, n2 + n4);
            graphics.drawLine(n + 1, n2 + n4 + 1, n + n3 + 1, n2 + n4 + 1);
        }
        graphics.setClip(0, 0, 176, 208);
        graphics.clipRect(0, 0, 176, 208);
    }

    /**
     * Puts four labels above, left of, below and right of a white diamond of half-size n3 centred
     * at (n, n2). Bits 0–3 of b, in that order, pick style 1 when set and 2 when clear: b = 5
     * marks top and bottom. b2 swaps the top label to index 63 and the left one to 60.
     */
    private static void drawCallout(final byte b, final int n, final int n2, final int n3, final boolean b2) {
        drawText(DataUtils.graphics, DataUtils.labels[61 + (b2 ? 2 : 0)], n, n2 - n3 - 6, 1, 1, ((b & 0x1) == 0x0) ? 2 : 1);
        drawText(DataUtils.graphics, DataUtils.labels[60 + (b2 ? 0 : 4)], n - n3 - 1, n2 - 1, 1, 2, ((b & 0x2) == 0x0) ? 2 : 1);
        drawText(DataUtils.graphics, DataUtils.labels[62], n, n2 + n3 + 2, 1, 1, ((b & 0x4) == 0x0) ? 2 : 1);
        drawText(DataUtils.graphics, DataUtils.labels[59], n + n3 + 2, n2 - 1, 1, 0, ((b & 0x8) == 0x0) ? 2 : 1);
        DataUtils.graphics.setColor(16777215);
        DataUtils.graphics.setClip(0, 0, 176, 208);
        DataUtils.graphics.clipRect(0, 0, 176, 208);
        SpriteFrame.fillTriangle(DataUtils.graphics, n, n2 - n3, n, n2 + n3, n - n3, n2, 16777215);
        SpriteFrame.fillTriangle(DataUtils.graphics, n, n2 - n3, n, n2 + n3, n + n3, n2, 16777215);
        DataUtils.graphics.setColor(0);
        // Black edges run only along the right half of the diamond.
        DataUtils.graphics.drawLine(n + 1, n2 - n3, n + n3 + 1, n2);
        DataUtils.graphics.drawLine(n + 1, n2 + n3, n + n3 + 1, n2);
    }

    /**
     * Builds a four-point shape in the scratch arrays: top at n2−n6, right at n+n3, bottom at
     * n2+n5, left at n−n4. It fills it as two triangles sharing the left–right diagonal, then
     * outlines it. b2 overrides both colours; otherwise b chooses between the two colour schemes.
     */
    private static void drawTwoWayBar(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final boolean b, final boolean b2) {
        DataUtils.overlayData[0] = n;
        DataUtils.polyY[0] = n2 - n6;
        DataUtils.overlayData[1] = n + n3;
        DataUtils.polyY[1] = n2;
        DataUtils.overlayData[2] = n;
        DataUtils.polyY[2] = n2 + n5;
        DataUtils.overlayData[3] = n - n4;
        DataUtils.polyY[3] = n2;
        DataUtils.graphics.setColor(b ? 39423 : 16764057);
        SpriteFrame.fillTriangle(DataUtils.graphics, DataUtils.overlayData[0], DataUtils.polyY[0], DataUtils.overlayData[1], DataUtils.polyY[1], DataUtils.overlayData[3], DataUtils.polyY[3], b2 ? 6773877 : (b ? 39423 : 16764057));
        SpriteFrame.fillTriangle(DataUtils.graphics, DataUtils.overlayData[2], DataUtils.polyY[2], DataUtils.overlayData[1], DataUtils.polyY[1], DataUtils.overlayData[3], DataUtils.polyY[3], b2 ? 6773877 : (b ? 39423 : 16764057));
        DataUtils.graphics.setColor(b ? 255 : 16750848);
        DataUtils.graphics.setColor(b2 ? 6698527 : (b ? 255 : 16750848));
        drawPolygonOutline(DataUtils.graphics, DataUtils.overlayData, DataUtils.polyY, 4);
    }

    /**
     * From origin (n, n2), (n3, n4) and (n5, n6) give the x and y reaches of two edges. The filled
     * area runs out to the smaller reach on each axis. If each edge is shorter on a different
     * axis, a second triangle to the point from computeIntersectX/Y is added and two outline
     * segments are drawn, one per edge. Colour 255 goes to the pair with the smaller x reach and
     * 6698527 to the other.
     */
    private static void drawRangeLine(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        DataUtils.graphics.setColor(6773877);
        SpriteFrame.fillTriangle(DataUtils.graphics, n, n2, n + ((abs(n3) < abs(n5)) ? n3 : n5), n2, n, n2 + ((abs(n4) < abs(n6)) ? n4 : n6), 6773877);
        // Worked example: n3=10, n4=−20, n5=20, n6=−10. Pair one is shorter in x (10 < 20) and
        // pair two in y (10 < 20), so this branch adds the second triangle.
        if ((abs(n3) < abs(n5) && abs(n4) > abs(n6)) || (abs(n3) > abs(n5) && abs(n4) < abs(n6))) {
            SpriteFrame.fillTriangle(DataUtils.graphics, n + computeIntersectX(n3, n4, n5, n6), n2 + computeIntersectY(n3, n4, n5, n6), n + ((abs(n3) < abs(n5)) ? n3 : n5), n2, n, n2 + ((abs(n4) < abs(n6)) ? n4 : n6), 6773877);
            DataUtils.graphics.setColor((abs(n3) < abs(n5)) ? 255 : 6698527);
            DataUtils.graphics.drawLine(n + computeIntersectX(n3, n4, n5, n6), n2 + computeIntersectY(n3, n4, n5, n6), n + ((abs(n3) < abs(n5)) ? n3 : n5), n2);
            DataUtils.graphics.setColor((abs(n3) > abs(n5)) ? 255 : 6698527);
            DataUtils.graphics.drawLine(n + computeIntersectX(n3, n4, n5, n6), n2 + computeIntersectY(n3, n4, n5, n6), n, n2 + ((abs(n4) < abs(n6)) ? n4 : n6));
        } else if (abs(n3) >= abs(n5) && abs(n3) <= abs(n5)) {
            DataUtils.graphics.setColor((abs(n4) < abs(n6)) ? 255 : 6698527);
            DataUtils.graphics.drawLine(n + ((abs(n3) < abs(n5)) ? n3 : n5), n2, n, n2 + ((abs(n4) < abs(n6)) ? n4 : n6));
        } else {
            DataUtils.graphics.setColor((abs(n3) < abs(n5)) ? 255 : 6698527);
            DataUtils.graphics.drawLine(n + ((abs(n3) < abs(n5)) ? n3 : n5), n2, n, n2 + ((abs(n4) < abs(n6)) ? n4 : n6));
        }
    }

    /**
     * Negating Integer.MIN_VALUE overflows back to itself, so that one input is returned negative.
     */
    private static int abs(final int n) {
        if (n < 0) {
            return -n;
        }
        return n;
    }

    private static int power(final int n, final int n2) {
        int result = 1;
        for (int i = 0; i < n2; ++i) {
            result *= n;
        }
        return result;
    }

    private static void drawPanelFrame(final Graphics g, final int n, final int n2, final int n3, final int n4) {
        g.setColor(16751166);
        g.fillRect(n, n2, n3, n4);
        g.setColor(16777215);
        // Width and height minus one keep the white border inside the n3×n4 box, and the orange
        // border is inset one more pixel.
        g.drawRect(n, n2, n3 - 1, n4 - 1);
        g.setColor(15425025);
        g.drawRect(n + 1, n2 + 1, n3 - 3, n4 - 3);
    }

    /**
     * Draws a 70-px white line at row n2 whose phase depends on the ticks elapsed since start tick
     * n3. During ticks 0..n4 it slides in from the right; at tick n4+2 wipeX jumps to n; during
     * ticks n5..n4+n5 it slides out to the right. Earlier phases win if the ranges overlap.
     * Example with n = 40 and wipeX starting at 0: the step is (176−40)>>1 = 68, so the left end
     * goes 176, 108, 40 and then stops.
     */
    private static void scrollTitle(final int n, final int n2, final int n3, final int n4, final int n5) {
        if (DataUtils.frameTick - n3 < n4 + 1 && DataUtils.frameTick - n3 >= 0) {
            DataUtils.graphics.setClip(0, n2 - 1, 176, 2);
            DataUtils.graphics.clipRect(0, n2 - 1, 176, 2);
            DataUtils.graphics.setColor(16777215);
            DataUtils.graphics.drawLine(176 - DataUtils.wipeX, n2, 176 - DataUtils.wipeX + 70, n2);
            if (176 - DataUtils.wipeX - 1 > n) {
                DataUtils.wipeX += 176 - n >> 1;
            }
        } else if (DataUtils.frameTick - n3 > n4 + 1 && DataUtils.frameTick - n3 < n4 + 3) {
            DataUtils.wipeX = n;
        } else if (DataUtils.frameTick - n3 < n4 + n5 + 1 && DataUtils.frameTick - n3 >= n5) {
            DataUtils.graphics.setClip(0, n2 - 1, 176, 2);
            DataUtils.graphics.clipRect(0, n2 - 1, 176, 2);
            DataUtils.graphics.setColor(16777215);
            DataUtils.graphics.drawLine(DataUtils.wipeX, n2, DataUtils.wipeX + 70, n2);
            if (DataUtils.wipeX < 176) {
                DataUtils.wipeX += 176 - n >> 1;
            }
        }
        ++DataUtils.frameTick;
    }

    /**
     * Animates a band at y n, n2 high, whose fill reaches its final state at tick n3; nothing is
     * drawn after tick n3+20. Before n3, two white lines sweep in from opposite sides at 36 px per
     * tick. After n3, a centre line runs from wipeX to the right edge and shrinks by 88 px per
     * tick.
     */
    private static void drawStripes(final int n, final int n2, final int n3, final int n4) {
        if (DataUtils.frameTick > n3 + 20) {
            return;
        }
        // Per-tick inset used while closing: for n2 = 40 it is 5. On the five ticks before n3 the
        // fill shrinks 10 px per tick, and once its height turns negative fillRect draws nothing.
        final int n5 = (n2 >> 1) / 4;
        DataUtils.graphics.setClip(0, n, 176, n2 + 1);
        DataUtils.graphics.clipRect(0, n, 176, n2 + 1);
        DataUtils.graphics.setColor(16777215);
        if (DataUtils.frameTick < n3) {
            DataUtils.graphics.drawLine(0, n + DataUtils.bannerOffsetY, DataUtils.frameTick * 36, n + DataUtils.bannerOffsetY);
            DataUtils.graphics.drawLine(176 - DataUtils.frameTick * 36, n + n2 - DataUtils.bannerOffsetY, 176, n + n2 - DataUtils.bannerOffsetY);
        } else {
            DataUtils.graphics.drawLine(DataUtils.wipeX, n + n2 / 2, 176, n + n2 / 2);
        }
        if (DataUtils.frameTick > 4) {
            DataUtils.graphics.setColor(n4);
            DataUtils.graphics.fillRect(0, n + 1 + DataUtils.bannerOffsetY, 176, n2 - 1 - DataUtils.bannerOffsetY * 2);
            if (DataUtils.frameTick > n3 - 6 && DataUtils.frameTick < n3) {
                DataUtils.bannerOffsetY += n5;
            }
            if (DataUtils.frameTick > n3) {
                DataUtils.wipeX += 88;
            }
        }
        ++DataUtils.frameTick;
    }

    /**
     * Tiles backgroundImage in 2-px steps inside the clip, skipping the tiles when it is null,
     * then always draws a white border. The clip is one pixel larger so the border's right and
     * bottom edges, drawn at n+n3 and n2+n4, stay visible.
     */
    private static void drawTexturedRect(final int n, final int n2, final int n3, final int n4) {
        if (DataUtils.backgroundImage != null) {
            DataUtils.graphics.setClip(n, n2, n3, n4);
            DataUtils.graphics.clipRect(n, n2, n3, n4);
            for (int i = n2; i < n3; i += 2) {
                DataUtils.graphics.drawImage(DataUtils.backgroundImage, n, i, 0);
            }
        }
        DataUtils.graphics.setClip(n, n2, n3 + 1, n4 + 1);
        DataUtils.graphics.clipRect(n, n2, n3 + 1, n4 + 1);
        DataUtils.graphics.setColor(16777215);
        DataUtils.graphics.drawRect(n, n2, n3, n4);
    }

    /**
     * Scrolls the backdrop one pixel per call. Screen 128 overlays selection dots; any other
     * screen overlays a spark: a rotating outline square grows around a blinking dot at
     * frameIndexTable[offsetX2]. The spark colour in offsetY brightens by 257 per frame and holds
     * at 16777215. sparkFrame cycles 1..80 and drives the rotation and blink.
     */
    private static void drawBackgroundScroll() {
        DataUtils.graphics.setColor(16777215);
        DataUtils.graphics.setClip(0, 0, 176, 208);
        DataUtils.graphics.clipRect(0, 0, 176, 208);
        DataUtils.graphics.fillRect(0, 32, 176, 170);
        // the backdrop is drawn twice, 225 pixels apart, so it wraps around while scrolling
        for (int i = 0; i < 2; ++i) {
            // The first copy is skipped once bgScrollX exceeds 176 because it would start past the
            // screen's right edge.
            if (i != 0 || DataUtils.bgScrollX <= 176) {
                DataUtils.graphics.drawImage(DataUtils.backdrop, DataUtils.bgScrollX - 225 * i, 48, 0);
            }
        }
        if (DataUtils.screenState == 128) {
            for (int i = 0; i < 2; ++i) {
                if (i != 0 || DataUtils.bgScrollX <= 176) {
                    drawSelectionDots(bonusStep, DataUtils.bgScrollX - 225 * i);
                }
            }
        } else {
            offsetY = ((offsetY < 16777215) ? (offsetY += 257) : 16777215);
            for (int i = 0; i < 2; ++i) {
                if (i != 0 || DataUtils.bgScrollX <= 176) {
                    fillRotatedQuad(DataUtils.bgScrollX - i * 225 + DataUtils.frameIndexTable[offsetX2][0], 48 + DataUtils.frameIndexTable[offsetX2][1], offsetY, DataUtils.sparkFrame, DataUtils.sparkTimer);
                    DataUtils.graphics.setColor(16777215);
                    DataUtils.graphics.fillRect(DataUtils.bgScrollX - i * 225 + DataUtils.frameIndexTable[offsetX2][0] - 2, 48 + DataUtils.frameIndexTable[offsetX2][1] - 2, 5, 5);
                    // The inner dot is pink on 5 of every 7 frames and white on the other 2.
                    DataUtils.graphics.setColor((DataUtils.sparkFrame % 7 < 5) ? 16751001 : 16777215);
                    DataUtils.graphics.fillRect(DataUtils.bgScrollX - i * 225 + DataUtils.frameIndexTable[offsetX2][0] - 1, 48 + DataUtils.frameIndexTable[offsetX2][1] - 1, 3, 3);
                }
            }
            DataUtils.sparkFrame = ((DataUtils.sparkFrame == 80) ? 1 : (++DataUtils.sparkFrame));
            // Once the spark size passes 70 it restarts at 5 with the reset colour and a new
            // position index from randomRange(0, 47).
            if (DataUtils.sparkTimer > 70) {
                DataUtils.sparkTimer = 5;
                offsetY = 16755370;
                offsetX2 = randomRange(0, 47);
            }
            ++DataUtils.sparkTimer;
        }
        ++DataUtils.bgScrollX;
        // Wraps at the 225-px copy spacing, so bgScrollX stays within 0..224.
        if (DataUtils.bgScrollX - 225 == 0) {
            DataUtils.bgScrollX = 0;
        }
    }

    /**
     * n comes from bonusStep. n == 0 draws the first 32 indexList entries, or 16 when
     * effectVariant is not 0. n 3..6 draws power(2, 7 − n) entries, read through cellValues from
     * groupOffsets[n − 3]. Entries whose indexList value exceeds 47 are skipped; any other n draws
     * nothing. Each icon is placed 5 px left of its frameIndexTable offset within the backdrop
     * copy at x = n2.
     */
    private static void drawSelectionDots(final int n, final int n2) {
        if (n == 0) {
            for (int n3 = (DataUtils.effectVariant == 0) ? 32 : 16, i = 0; i < n3; ++i) {
                // the chosen entry blinks
                if (i != DataUtils.choiceIndex || bgScrollX % 10 >= 5) {
                    drawSmallIcon(graphics, DataUtils.indexList[i], n2 - 5 + DataUtils.frameIndexTable[DataUtils.indexList[i]][0], 48 + DataUtils.frameIndexTable[DataUtils.indexList[i]][1]);
                }
            }
        } else if (n > 2 && n < 7) {
            for (int i = 0; i < power(2, 7 - n); ++i) {
                // Here the blink compares the cell value with choiceIndex rather than the loop
                // position, so the same indexList slot blinks in every group.
                if ((DataUtils.cellValues[DataUtils.groupOffsets[n - 3] + i] != DataUtils.choiceIndex || bgScrollX % 10 >= 5) && DataUtils.indexList[DataUtils.cellValues[DataUtils.groupOffsets[n - 3] + i]] <= 47) {
                    drawSmallIcon(graphics, DataUtils.indexList[DataUtils.cellValues[DataUtils.groupOffsets[n - 3] + i]], n2 - 5 + DataUtils.frameIndexTable[DataUtils.indexList[DataUtils.cellValues[DataUtils.groupOffsets[n - 3] + i]]][0], 48 + DataUtils.frameIndexTable[DataUtils.indexList[DataUtils.cellValues[DataUtils.groupOffsets[n - 3] + i]]][1]);
                }
            }
        }
    }

    /**
     * Takes row n4 % 8 of ratingTable, scales it by n5/10000 into a half-diagonal (n6, n7), and
     * places four vertices each turned 90° from the previous one. Only the outline is drawn, in
     * colour n3. Example: a row of (5000, 0) with n5 = 20 gives n6 = 10 and n7 = 0, and vertices
     * (n−10,n2), (n,n2−10), (n+10,n2), (n,n2+10).
     */
    private static void fillRotatedQuad(final int n, final int n2, final int n3, final int n4, final int n5) {
        final int n6 = n5 * DataUtils.ratingTable[n4 % 8][0] / 10000;
        final int n7 = n5 * DataUtils.ratingTable[n4 % 8][1] / 10000;
        DataUtils.overlayData[0] = n - n6;
        DataUtils.polyY[0] = n2 - n7;
        DataUtils.overlayData[1] = n + n7;
        DataUtils.polyY[1] = n2 - n6;
        DataUtils.overlayData[2] = n + n6;
        DataUtils.polyY[2] = n2 + n7;
        DataUtils.overlayData[3] = n - n7;
        DataUtils.polyY[3] = n2 + n6;
        DataUtils.graphics.setColor(n3);
        drawPolygonOutline(DataUtils.graphics, DataUtils.overlayData, DataUtils.polyY, 4);
    }
}
