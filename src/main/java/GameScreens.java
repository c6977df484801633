/*
 * Renders and steers every screen of a team ball game on a 176x220 display: the live match view,
 * the menus, and a 32-team tournament of eight four-team groups followed by knockout rounds.
 * render dispatches on mode. Mode 4 runs one match frame: the map from a wrapping tile cache,
 * depth-sorted sprites, the HUD and the aiming slider. Mode 2 goes through handleState, which
 * picks a screen handler by levelId; each handler draws its screen and reacts to keys in the same
 * call. All state lives in static fields that the handlers read and write directly, such as
 * graphics, rowCount as the shared menu cursor, frameCounter for blinking, and the tournament
 * tables teamOrder and teamGrid, which persistProgress saves and loads. In some match phases each
 * frame's sprite draws are collected in recordBuffer and appended to the ring recordRing, and
 * drawScreenFrame can draw a recorded entry instead of the live scene.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameScreens extends Engine
{
    /**
     * Draws every visible actor for one frame and, while recordingActive is set, steps their
     * animations. drawMode 2 actors are drawn at once; the rest go into Actor.sortedActors in
     * rising drawY order, so actors lower on screen are painted over higher ones. The ball and the
     * goal net are then reordered against each other, the aiming cursor is drawn, and the sorted
     * list follows. The whole frame sits between startRecording and endRecording so its sprite
     * draws can be stored.
     */
    private static void updateSprites()
    {
        // Resets the record buffer first, so any appendRecord calls that follow start a fresh
        // entry.
        startRecording();

        // The sorted list is rebuilt from scratch on every call, and its array must hold as many
        // entries as there are actors.
        Actor.sortedCount = 0;

        // These hold the ball's real screen position while its drawX/drawY are borrowed as a sort
        // key; they are restored after the loop.
        int savedX = 0;
        int savedY = 0;

        for (int index = 0; index < Actor.actorCount; index++)
        {
            Actor actor;

            // drawMode 3 actors are skipped here entirely, neither projected nor drawn.
            if ((actor = Actor.actors[index]).drawMode != 3)
            {
                // project is called with the camera position before onScreen and drawX/drawY are
                // read below.
                actor.project(cursorX, cursorY);

                // The ball (kind 2) is kept even when it is not onScreen.
                if (actor.onScreen || actor.kind == 2)
                {
                    // drawMode 2 actors bypass sorting and are drawn immediately, before every
                    // sorted actor, so they end up underneath them.
                    if (actor.drawMode == 2)
                    {
                        actor.draw(graphics, cursorX, cursorY);
                    }
                    else
                    {
                        if (actor.kind == 2)
                        {
                            // the ball is depth-sorted by its ground position
                            savedX = actor.drawX;
                            savedY = actor.drawY;
                            actor.drawX = Actor.ballGroundX;
                            actor.drawY = Actor.ballGroundY;

                            // Lowering the key by one also puts the ball ahead of actors whose
                            // drawY is one above its ground row, because ties are inserted before
                            // existing entries; the ball is therefore painted earlier, under them.
                            if (Player.ballBehind)
                            {
                                actor.drawY--;
                            }
                        }

                        Player player;

                        // Skips a player when gameType is 1 or 2, the player's team has
                        // controlType 1 and the player's number is not 0; such players are neither
                        // sorted nor drawn. The cast to Player is reached only after kind 0 has
                        // been checked.
                        if (gameType != 2 && gameType != 1 || actor.kind != 0
                            || (player = (Player) actor).team.controlType != 1 || player.number == 0)
                        {
                            int slot;

                            // Linear search for the first entry whose drawY is not below the new
                            // one. On equal drawY the new actor goes before the older ones, so of
                            // two actors on the same row the one later in Actor.actors is drawn
                            // first.
                            for (slot = 0; slot < Actor.sortedCount && Actor.sortedActors[slot].drawY < actor.drawY; slot++)
                            {
                            }

                            // Shifts entries slot..sortedCount-1 up by one to open the slot.
                            for (int k = Actor.sortedCount; k > slot; k--)
                            {
                                Actor.sortedActors[k] = Actor.sortedActors[k - 1];
                            }

                            Actor.sortedActors[slot] = actor;
                            Actor.sortedCount++;
                        }
                    }
                }
            }
        }

        // Puts back the ball's real screen position. This writes Actor.ball, while the loop
        // swapped the key on the kind 2 actor, so the two must be the same object.
        Actor.ball.drawX = savedX;
        Actor.ball.drawY = savedY;

        // Only beyond plus or minus 135168 in x (the magnitude also used as the aiming target's x)
        // is the ball's order against the net (kind 3) corrected, because drawY alone cannot place
        // the ball in front of or behind the net.
        if (Actor.ball.posX > 135168 || Actor.ball.posX < -135168)
        {
            int netSlot = -1;
            int ballSlot = -1;

            // Both scans keep the last matching slot, so with two nets or two balls only the later
            // one counts.
            for (int k = 0; k < Actor.sortedCount; k++)
            {
                Actor actor;

                if ((actor = Actor.sortedActors[k]).kind == 3)
                {
                    netSlot = k;
                }
                else if (actor.kind == 2)
                {
                    ballSlot = k;
                }
            }

            if (netSlot != -1 && ballSlot != -1)
            {
                // Net already ahead of the ball: unless ballBehindGoal holds, the ball takes the
                // net's slot and the entries from the net up shift one place, so the ball is
                // painted before the net.
                if (netSlot < ballSlot)
                {
                    if (!Actor.ballBehindGoal())
                    {
                        for (int k = ballSlot; k > netSlot; k--)
                        {
                            Actor.sortedActors[k] = Actor.sortedActors[k - 1];
                        }

                        Actor.sortedActors[netSlot] = Actor.ball;
                    }
                }
                else if (Actor.ballBehindGoal())
                {
                    // Ball ahead of the net but behind the goal: the entries after the ball move
                    // down one, and the ball takes the net's old slot, so the net now comes just
                    // before it.
                    for (int k = ballSlot; k < netSlot; k++)
                    {
                        Actor.sortedActors[k] = Actor.sortedActors[k + 1];
                    }

                    Actor.sortedActors[netSlot] = Actor.ball;
                }
            }
        }

        // showSlider is set by drawScrollBar, which render calls after this method, so the cursor
        // here follows the previous frame's decision.
        if (showSlider)
        {
            int targetX = Match.home.facingLeft ? 135168 : -135168;
            // Maps the slider's 35-pixel travel (117..152) linearly onto rangeMin..rangeMax. For
            // example, rangeMin -10000, rangeMax 10000 and sliderX 134 give -10000 + 20000*17/35 =
            // -286.
            int targetY = Player.rangeMin + (Player.rangeMax - Player.rangeMin) * (sliderX - 117) / 35;

            Actor.cursorSprite.setAnimation(Match.home.facingLeft ? 6 : 7, true);

            // projectIso returns through the shared screenX/screenY fields, which are copied into
            // the cursor sprite straight away.
            projectIso(targetX, targetY, 0);

            Actor.cursorSprite.drawX = screenX;
            Actor.cursorSprite.drawY = screenY;
            Actor.cursorSprite.draw(graphics, cursorX, cursorY);
        }

        // Sorted actors are painted last, after the immediate ones and the aiming cursor.
        for (int index = 0; index < Actor.sortedCount; index++)
        {
            Actor.sortedActors[index].draw(graphics, cursorX, cursorY);
        }

        // recordingActive is true only around the call in render's mode 4, so animations advance
        // in the live match and not when drawScreenFrame redraws the scene behind a menu.
        if (recordingActive)
        {
            for (int index = 0; index < Actor.actorCount; index++)
            {
                Actor actor;

                if ((actor = Actor.actors[index]).kind == 2)
                {
                    int speed;

                    // The sum of the absolute velocity components serves as a cheap approximation
                    // of speed and is capped at 1024.
                    if ((speed = Math.abs(actor.velX) + Math.abs(actor.velY) + Math.abs(actor.velZ)) > 1024)
                    {
                        speed = 1024;
                    }

                    // faster balls advance their animation more often
                    int delay = 10 - (speed >> 6);

                    // delay is 10 - speed/64. Speed 1024 gives -6, so the frame advances on every
                    // call; speed 256 gives 6, so on every seventh call; below 192 the delay is 8
                    // or more and the frame never advances. recordCounter is incremented before
                    // the delay test and is a single shared counter, not one per actor.
                    if (recordCounter++ >= delay && delay < 8)
                    {
                        recordCounter = 0;

                        actor.nextFrame();
                    }
                }
                else if (actor.drawMode != 3)
                {
                    // Every other actor that is not hidden advances one frame per call.
                    actor.nextFrame();
                }
            }
        }

        // Closes the entry and copies it into the ring; outside the recording phases it does
        // nothing.
        endRecording();
    }

    // fixed-point world coordinates to screen coordinates
    public static void projectIso(int x, int y, int z)
    {
        // Addition binds before the shift, so the two scaled products are summed and then shifted
        // again. World (25600, 0, 0) gives 1175 + (32500 >> 8) = 1301 and 408 + (-10800 >> 8) =
        // 365, and the origin lands at (1175, 408).
        screenX = 1175 + ((y * 310 >> 8) + (x * 325 >> 8) >> 8);
        // Height z is subtracted before the final shift, so a raised point moves up by about z/256
        // pixels.
        screenY = 408 + ((y * 103 >> 8) + (x * -108 >> 8) - z >> 8);
    }

    /**
     * Undoes projectIso's x/y part for a point on the ground (z = 0) by solving the 2x2 system
     * with Cramer's rule. 66955 is its determinant, 325*103 + 310*108. World x is left in screenX
     * and world y in screenY, reusing the projection's output fields.
     */
    public static void unprojectIso(int u, int v)
    {
        screenX = ((v - 408) * 310 - (u - 1175) * 103 << 8) / -66955;
        screenY = ((u - 1175) * -108 - (v - 408) * 325 << 8) / -66955;
    }

    // palette-indexed, run-length encoded image
    public static Image loadRgbImage(String path, int paletteIndex) throws Exception
    {
        // Reads a palette-indexed image stored as runs. The header holds 4 skipped bytes, width,
        // height, 1 skipped byte, bits per index, 4 skipped bytes, the palette count and the
        // colours per palette. The palettes follow as 32-bit ARGB ints, then one byte per run
        // until width*height pixels are filled. path.getClass() is String, so the resource is
        // resolved through the String class.
        DataInputStream stream;

        (stream = new DataInputStream(path.getClass().getResourceAsStream(path))).skipBytes(4);

        int width = stream.readUnsignedShort();
        int height = stream.readUnsignedShort();

        stream.skipBytes(1);

        int indexBits = stream.readUnsignedByte();
        // Mask of the low indexBits bits: indexBits 5 gives 255 >> 3 = 31.
        int indexMask = 255 >> 8 - indexBits;

        stream.readInt();

        int paletteCount = stream.readUnsignedByte();
        int colorCount = stream.readUnsignedByte();

        // In mode 5 the existing palette arrays are refilled rather than reallocated, so they must
        // already be at least paletteCount by colorCount.
        if (mode != 5)
        {
            palette = new int[paletteCount][];
        }

        for (int p = 0; p < paletteCount; p++)
        {
            if (mode != 5)
            {
                palette[p] = new int[colorCount];
            }

            for (int c = 0; c < colorCount; c++)
            {
                int color;

                // A colour whose top (alpha) byte is zero is stored as 0, fully transparent,
                // whatever its RGB bits are.
                if (((color = stream.readInt()) & ~0xffffff) == 0)
                {
                    color = 0;
                }

                palette[p][c] = color;
            }
        }

        int pixel = 0;
        int total = width * height;

        while (pixel < total)
        {
            int packed;
            // Each run byte keeps the colour index in its low indexBits bits and the run length
            // minus one above them. With indexBits 5, byte 0x62 is a run of (0x62 >> 5) + 1 = 4
            // pixels of colour 2 from the chosen palette.
            int runLength = ((packed = stream.readUnsignedByte() & 0xff) >> indexBits) + 1;
            int color = palette[paletteIndex][packed & indexMask];
            int runEnd = pixel + runLength;

            while (pixel < runEnd)
            {
                // Pixels go into the shared pixelBuffer, which must hold at least width*height
                // ints; the image is created from it at the end.
                pixelBuffer[pixel++] = color;
            }
        }

        // The palette is dropped afterwards, except in modes 5 and 6, where it stays for the
        // following loads.
        if (mode != 5 && mode != 6)
        {
            palette = null;
        }

        stream.close();

        // The true flag makes createRGBImage use the alpha byte, so palette entries forced to 0
        // come out transparent.
        return Image.createRGBImage(pixelBuffer, width, height, true);
    }

    /**
     * Integer power by repeated multiplication. A negative exponent yields 0, which handleConfirm
     * relies on for round 3 (2 to the -1 gives 0).
     */
    private static int intPow(int base, int exponent)
    {
        if (exponent < 0)
        {
            return 0;
        }
        if (exponent == 0)
        {
            return 1;
        }

        int result = 1;

        // Overflow wraps silently; intPow(2, 31), for example, gives Integer.MIN_VALUE.
        for (; exponent > 0; exponent--)
        {
            result *= base;
        }

        return result;
    }

    // recordBuffer[0]: entry length, [1], [2]: camera position,
    // then four shorts per drawn sprite, last short repeats the length
    private static void startRecording()
    {
        // Records only in mode 4 during phase 0, during any subPhase 9, or in phase 1 subPhase 1
        // while timer is at most 14. appendRecord and endRecording repeat this test, and all three
        // copies must stay identical because recordLength is reset only here.
        if (mode == 4 && (Match.phase == 0 || Match.subPhase == 9
            || Match.phase == 1 && Match.subPhase == 1 && Match.timer <= 14))
        {
            // Sprite data starts at index 3, after the length slot and the two camera coordinates.
            recordLength = 3;

            // The camera position is narrowed to short, so it must fit in -32768..32767 for the
            // entry to be redrawn from the same place.
            recordBuffer[1] = (short) cursorX;
            recordBuffer[2] = (short) cursorY;
        }
    }

    /**
     * Appends one sprite draw to the current entry as four shorts.
     */
    public static void appendRecord(int sprite, int x, int y, boolean flipX, boolean flipY, int attribute, int frame)
    {
        if (mode == 4 && (Match.phase == 0 || Match.subPhase == 9
            || Match.phase == 1 && Match.subPhase == 1 && Match.timer <= 14))
        {
            // Sprite and frame share one short. Sprite 3 with frame 5 gives 773, which
            // drawScreenFrame decodes as 773 >> 8 = 3 and 773 & 0xff = 5. frame must be below 256
            // and sprite below 128, or the short turns negative and decodes to a different sprite.
            recordBuffer[recordLength++] = (short) ((sprite << 8) + frame);
            // The coordinate is doubled and its low bit holds the flip flag; drawScreenFrame's
            // arithmetic shift undoes this for negative values too. x = -10 with flipX gives -19,
            // and -19 >> 1 = -10 while -19 & 1 = 1. Coordinates must stay within -16384..16383.
            recordBuffer[recordLength++] = (short) ((x << 1) + (flipX ? 1 : 0));
            recordBuffer[recordLength++] = (short) ((y << 1) + (flipY ? 1 : 0));
            recordBuffer[recordLength++] = (short) attribute;
        }
    }

    /**
     * Finishes the current entry and appends it to recordRing, a ring of 2580 shorts, discarding
     * the oldest entries when space runs out. recordStart points at the oldest entry and recordEnd
     * at the first free slot.
     */
    private static void endRecording()
    {
        if (mode == 4 && (Match.phase == 0 || Match.subPhase == 9
            || Match.phase == 1 && Match.subPhase == 1 && Match.timer <= 14))
        {
            int freeSpace;

            // Free space is the gap from recordEnd forward to recordStart. It is start - end when
            // the used part wraps, and otherwise 2580 minus the used span end - start.
            if (recordStart >= recordEnd && recordFull)
            {
                freeSpace = recordStart - recordEnd;
            }
            else
            {
                freeSpace = 2580 - recordEnd + recordStart;
            }

            // Counts the trailing length slot, so an entry of n sprites takes 3 + 4n + 1 shorts.
            recordLength++;

            // drop the oldest entries until the new one fits into the ring
            while (freeSpace <= recordLength)
            {
                // The first short of each stored entry is its length, so adding it steps
                // recordStart to the next entry. The loop continues until free space is strictly
                // larger than the new entry, so recordEnd cannot land on recordStart after the
                // write.
                freeSpace += recordRing[recordStart];
                recordStart += recordRing[recordStart];

                if (recordStart >= 2580)
                {
                    recordStart -= 2580;
                }
            }

            // The length is written at both ends, so an entry can be stepped over from its first
            // short or from its last.
            recordBuffer[0] = (short) recordLength;
            recordBuffer[recordLength - 1] = (short) recordLength;

            // The strict comparison sends an entry that would end exactly at 2580 to the split
            // branch; its second copy is then empty and recordEnd wraps to 0.
            if (recordEnd + recordLength < 2580)
            {
                System.arraycopy(recordBuffer, 0, recordRing, recordEnd, recordLength);
                recordEnd += recordLength;
            }
            else
            {
                // Split copy at the end of the ring: with recordEnd 2570 and length 23, 10 shorts
                // go to 2570..2579 and 13 to 0..12, leaving recordEnd at 13.
                int firstPart = 2580 - recordEnd;

                System.arraycopy(recordBuffer, 0, recordRing, recordEnd, firstPart);
                System.arraycopy(recordBuffer, firstPart, recordRing, 0, recordLength - firstPart);

                recordEnd = recordLength - firstPart;
            }

            // Set after every write; with it set, recordStart >= recordEnd is read as the wrapped
            // layout.
            recordFull = true;
        }
    }

    /**
     * Assembles four bytes, most significant first; masking with 0xff stops each signed byte from
     * sign-extending.
     */
    public static int readIntBigEndian(byte[] data, int offset)
    {
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16
            | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
    }

    /**
     * Two bytes, high byte first; the cast keeps the sign, so bytes 0xFF 0xFE give -2.
     */
    public static short readShortBigEndian(byte[] data, int offset)
    {
        return (short) ((data[offset] & 0xff) << 8 | data[offset + 1] & 0xff);
    }

    /**
     * Four bytes, least significant first: bytes 01 00 00 00 give 1.
     */
    public static int readIntLittleEndian(byte[] data, int offset)
    {
        return (data[offset + 3] & 0xff) << 24 | (data[offset + 2] & 0xff) << 16
            | (data[offset + 1] & 0xff) << 8 | data[offset] & 0xff;
    }

    /**
     * Widens a 12-bit 0x0RGB colour to opaque 0xAARRGGBB by repeating each nibble, so 0x0A3F
     * becomes 0xFFAA33FF. The value 0 gives 0, fully transparent, instead of opaque black.
     */
    public static int expandColor4Bit(short color)
    {
        if (color == 0)
        {
            return 0;
        }

        // -16777216 is 0xFF000000, the opaque alpha byte. Each nibble is added twice, once shifted
        // into the high half of its byte and once into the low half.
        return -16777216 + ((color & 0xf00) << 12) + ((color & 0xf00) << 8) + ((color & 0xf0) << 8)
            + ((color & 0xf0) << 4) + ((color & 0xf) << 4) + (color & 0xf);
    }

    /**
     * Floor of the base-2 logarithm by binary search. It first splits at 2^16, then tests
     * thresholds that move by 8, 4, 2 and 1 bits. For 1000: 256 passes (8), 4096 fails, 1024
     * fails, 512 passes, giving 9. Zero and negative values give 0.
     */
    public static int log2(int value)
    {
        int result;
        int threshold;

        if (value >= 65536)
        {
            result = 16;
            threshold = 16777216;
        }
        else
        {
            result = 0;
            threshold = 256;
        }

        if (value >= threshold)
        {
            result += 8;
            threshold <<= 4;
        }
        else
        {
            threshold >>= 4;
        }
        if (value >= threshold)
        {
            result += 4;
            threshold <<= 2;
        }
        else
        {
            threshold >>= 2;
        }
        if (value >= threshold)
        {
            result += 2;
            threshold <<= 1;
        }
        else
        {
            threshold >>= 1;
        }
        if (value >= threshold)
        {
            result++;
        }

        return result;
    }

    /**
     * max is checked first, so if min exceeds max, every value above max returns max and every
     * other value below min returns min.
     */
    public static int clampInt(int value, int min, int max)
    {
        if (value > max)
        {
            return max;
        }
        if (value < min)
        {
            return min;
        }

        return value;
    }

    /**
     * Returns an integer in min..max inclusive from the shared random. Reversed bounds are
     * swapped, so randomRange(4, 0) behaves like randomRange(0, 4).
     */
    public static int randomRange(int min, int max)
    {
        if (max == min)
        {
            return min;
        }
        if (max < min)
        {
            int swap = min;
            min = max;
            max = swap;
        }

        // The absolute value of nextInt modulo the span size (5 for 0..4), shifted up by min.
        return Math.abs(random.nextInt()) % (max - min + 1) + min;
    }

    /**
     * Length of (x, y) in 8-bit fixed point. (x >> 8) * x is about x*x/256, so the sum is the
     * squared length with 8 fraction bits, which integerSqrt turns back into a fixed-point length.
     */
    public static int approxDistance(int x, int y)
    {
        if (x < 0)
        {
            x = -x;
        }
        if (y < 0)
        {
            y = -y;
        }

        return integerSqrt((x >> 8) * x + (y >> 8) * y);
    }

    /**
     * True when P's projection onto the line through A and B falls between them. With d = A - B,
     * the two sides compare d·(A - P) and d·(B - P), and the result is true when exactly one is
     * positive. P equal to B gives true, and P equal to A gives false.
     */
    public static boolean isOnSameSide(int px, int py, int ax, int ay, int bx, int by)
    {
        int dx = ax - bx;
        int dy = ay - by;
        int offset = bx * px - ax * px + by * py - ay * py;

        return dx * ax + dy * ay + offset > 0 ^ dx * bx + dy * by + offset > 0;
    }

    /**
     * True when P lies within radius of segment AB: either P equals an endpoint, or P projects
     * inside AB (the same test as isOnSameSide) and its distance to the line is at most radius.
     */
    public static boolean isNearSegment(int px, int py, int ax, int ay, int bx, int by, int radius)
    {
        if (px == ax && py == ay || px == bx && py == by)
        {
            return true;
        }

        int dx = ax - bx;
        int dy = ay - by;
        int offset = bx * px - ax * px + by * py - ay * py;

        if (((dx * ax + dy * ay + offset > 0 ? 1 : 0) ^ (dx * bx + dy * by + offset > 0 ? 1 : 0)) != 0)
        {
            // The absolute cross product of A - B with P - B equals the distance to the line times
            // the length of A - B. Comparing it with radius times approxMagnitude(dx, dy)
            // therefore avoids a division.
            if (Math.abs(-dy * px + dx * py + bx * ay - ax * by) <= radius * approxMagnitude(dx, dy))
            {
                return true;
            }

            return false;
        }

        return false;
    }

    // Newton iteration on fixed-point values
    public static int integerSqrt(int value)
    {
        // Zero returns at once; the loop divides by the estimate, so it must not start at 0.
        if (value == 0)
        {
            return 0;
        }

        int estimate = value;
        int steps = 0;

        while (true)
        {
            // Newton step for the square root in 8.8 fixed point. It settles where
            // estimate*estimate = value*256, so 1024 (4.0) heads toward 512 (2.0).
            int next = estimate + value / estimate * 256 >> 1;

            // Stops when two successive estimates differ by less than 256 (1.0) and returns the
            // older one, so the result is coarse: 1024 goes 1024, 640, 448 and returns 640.
            if ((estimate >= next ? estimate - next : next - estimate) < 256)
            {
                return estimate;
            }

            estimate = next;
        }
    }

    /**
     * Adds one match to a standings table indexed by each team's position within its group. A win
     * is worth 3 points and counts as a win for one side and a loss for the other; a draw gives
     * each side 1 point and one draw. Goal difference and goals scored are updated for both sides
     * whatever the result.
     */
    private static void accumulateStats(short[][] table, byte home, byte away, byte homeGoals, byte awayGoals)
    {
        if (homeGoals > awayGoals)
        {
            table[home][0] += 3;
            table[home][1]++;
            table[away][3]++;
        }
        else if (homeGoals == awayGoals)
        {
            table[home][0]++;
            table[away][0]++;
            table[home][2]++;
            table[away][2]++;
        }
        else
        {
            table[away][0] += 3;
            table[home][3]++;
            table[away][1]++;
        }

        table[home][4] += homeGoals - awayGoals;
        table[home][5] += homeGoals;
        table[away][4] += awayGoals - homeGoals;
        table[away][5] += awayGoals;
    }

    /**
     * Builds a random permutation of 0..size-1 as bytes. Values 1..size-1 are dropped into random
     * empty slots, retrying on occupied ones, and the one slot never filled keeps 0. next is a
     * byte, so size must stay below 128 or the loop cannot end.
     */
    private static byte[] shuffledPermutation(int size)
    {
        byte[] result = new byte[size];

        byte next = 1;

        while (next < size)
        {
            int slot;

            if (result[slot = randomRange(0, size - 1)] == 0)
            {
                result[slot] = next++;
            }
        }

        return result;
    }

    /**
     * Saves or loads the tournament progress as one 294-byte record in a record store that is
     * created on first use; once the record exists, it is overwritten in place. Exceptions are
     * swallowed after an attempt to close the store.
     */
    private static void persistProgress(boolean save)
    {
        Object spare = null;

        // Layout: bytes 0..5 hold duration, sound, teamA, roundIndex, eliminated and savedGroup;
        // bytes 6..37 hold the 32-entry teamOrder; bytes 38..293 hold teamGrid as 8 groups x 8
        // matches x 4 bytes.
        byte[] data = new byte[294];

        RecordStore store = null;

        try
        {
            store = RecordStore.openRecordStore("/intercup.sav", true);

            if (save)
            {
                data[0] = (byte) durationMinutes;
                data[1] = (byte) soundIndex;
                data[2] = (byte) teamA;
                data[3] = (byte) roundIndex;
                data[4] = (byte) (eliminated ? 1 : 0);
                data[5] = (byte) savedGroup;

                System.arraycopy(teamOrder, 0, data, 6, 32);

                for (int group = 0; group < 8; group++)
                {
                    for (int match = 0; match < 8; match++)
                    {
                        // Match m of group g lands at 38 + g*32 + m*4; group 2, match 3, for
                        // example, sits at 38 + 64 + 12 = 114.
                        System.arraycopy(teamGrid[group][match], 0, data, 38 + group * 8 * 4 + match * 4, 4);
                    }
                }

                // The first record added to a new store gets id 1 under the record store API,
                // which is why later saves and loads address record 1.
                if (store.getNumRecords() == 0)
                {
                    store.addRecord(data, 0, data.length);
                }
                else
                {
                    store.setRecord(1, data, 0, data.length);
                }
            }
            else if (store.getNumRecords() > 0)
            {
                // Loading happens only when a record exists; otherwise every field keeps its
                // value.
                store.getRecord(1, data, 0);

                durationMinutes = data[0];
                // The time limit is rebuilt from the saved minutes in milliseconds, so 5 minutes
                // gives 300000.
                Engine.timeLimit = durationMinutes * 60 * 1000;

                soundIndex = data[1];
                teamA = data[2];
                roundIndex = data[3];
                eliminated = data[4] == 1;
                savedGroup = data[5];

                // teamOrder may still be unset at this point, so it is allocated here; teamGrid
                // must already exist.
                if (teamOrder == null)
                {
                    teamOrder = new byte[32];
                }

                System.arraycopy(data, 6, teamOrder, 0, 32);

                for (int group = 0; group < 8; group++)
                {
                    for (int match = 0; match < 8; match++)
                    {
                        System.arraycopy(data, 38 + group * 8 * 4 + match * 4, teamGrid[group][match], 0, 4);
                    }
                }
            }

            store.closeRecordStore();
        }
        catch (Exception e)
        {
            // Failures are ignored, but the store is still closed if it was opened.
            try
            {
                if (store != null)
                {
                    store.closeRecordStore();
                }
            }
            catch (Exception closeError)
            {
            }
        }
    }

    /**
     * Switches the top-level mode that render dispatches on and restarts its counters. selection
     * restarts at 0, so drawDialog and drawTeamDialog draw nothing until it is advanced.
     */
    public static void enterMode(int mode)
    {
        GameScreens.mode = mode;
        selection = 0;
        modeTicks = 1;

        // Mode 6 also fills teamChoices, which drawTeamDialog reads, with indexes from 0..7.
        if (mode == 6)
        {
            // pick three distinct entries
            for (int k = 0; k < 3; k++)
            {
                int choice;
                int previous;

                do
                {
                    choice = randomRange(0, 7);

                    // previous stops at the first earlier entry equal to choice. Reaching k means
                    // there is no duplicate; otherwise the do-while draws again.
                    for (previous = 0; previous < k && teamChoices[previous] != choice; previous++)
                    {
                    }
                }
                while (previous != k);

                teamChoices[k] = choice;
            }
        }
    }

    /**
     * Draws one bracket joint of the knockout tree with 2-pixel bars in the caller's colour: a
     * vertical bar from y - half to y + half + 2, two 14-pixel arms at its ends and one at its
     * middle. With left true the end arms reach left from x and the middle arm starts at x + 2
     * going right; false mirrors this.
     */
    private static void drawSelectorBrackets(int x, int y, int half, boolean left)
    {
        graphics.fillRect(x, y - half, 2, 2 * half + 2);

        int armOffset = left ? 14 : -2;
        int middleOffset = !left ? 14 : -2;

        graphics.fillRect(x - armOffset, y - half, 14, 2);
        graphics.fillRect(x - armOffset, y + half, 14, 2);
        graphics.fillRect(x - middleOffset, y, 14, 2);
    }

    /**
     * Draws a small arrowhead of four lines near (x, y), pointing up (0), right (1), down (2) or
     * left (3); other directions draw nothing. The clip is reset to the whole 176x220 screen, and
     * the colour depends on whether levelId is 201 or 206.
     */
    public static void drawArrow(Graphics g, int x, int y, int direction)
    {
        g.setClip(0, 0, 176, 220);

        if (levelId != 206 && levelId != 201)
        {
            g.setColor(16777215);
        }
        else
        {
            g.setColor(15634176);
        }

        switch (direction)
        {
        case 0:
            g.drawLine(x, y - 2, x, y - 2);
            g.drawLine(x - 1, y - 1, x + 1, y - 1);
            g.drawLine(x - 2, y, x + 2, y);
            g.drawLine(x - 3, y + 1, x + 3, y + 1);
            break;
        case 1:
            g.drawLine(x - 1, y - 3, x - 1, y + 3);
            g.drawLine(x, y - 2, x, y + 2);
            g.drawLine(x + 1, y - 1, x + 1, y + 1);
            g.drawLine(x + 2, y, x + 2, y);
            break;
        case 2:
            g.drawLine(x, y + 2, x, y + 2);
            g.drawLine(x - 1, y + 1, x + 1, y + 1);
            g.drawLine(x - 2, y, x + 2, y);
            g.drawLine(x - 3, y - 1, x + 3, y - 1);
            break;
        case 3:
            g.drawLine(x + 1, y - 3, x + 1, y + 3);
            g.drawLine(x, y - 2, x, y + 2);
            g.drawLine(x - 1, y - 1, x - 1, y + 1);
            g.drawLine(x - 2, y, x - 2, y);
            break;
        default:
            break;
        }
    }

    /**
     * Draws a left and a right arrow spread either side of x, 5 pixels below y, for value pickers.
     */
    private static void drawArrowPair(int x, int y, int spread)
    {
        // frameCounter & 4 is either 0 or 4, so the pair moves outward by 2 pixels for four frames
        // and back for the next four.
        int bounce = (Engine.frameCounter & 4) > 1 ? 0 : 2;

        drawArrow(graphics, x - spread - bounce, y + 5, 3);
        drawArrow(graphics, x + spread + bounce, y + 5, 1);
    }

    /**
     * Draws a 13x10 team badge cut from a vertical strip by the clip. With fieldImage loaded, team
     * n is row n, 10 pixels each; otherwise badgeImage has two rows, row 0 for teamA and row 1 for
     * any other team.
     */
    public static void drawBadge(int x, int y, int team)
    {
        graphics.setClip(x, y, 13, 10);

        if (fieldImage != null)
        {
            graphics.drawImage(fieldImage, x, y - team * 10, 0);
            return;
        }

        graphics.drawImage(badgeImage, x, team == teamA ? y : y - 10, 0);
    }

    /**
     * Clears the area below the 24-pixel title bar and draws backgroundImage twice, 225 pixels
     * apart, moving it one pixel right per call so it scrolls without end.
     */
    private static void scrollBackground()
    {
        graphics.setColor(16777215);
        graphics.setClip(0, 0, 176, 220);
        graphics.fillRect(0, 24, 176, 196);

        for (int k = 0; k < 2; k++)
        {
            // The copy at scrollX is skipped once scrollX passes 176, the screen width, because it
            // would start off screen; the copy 225 pixels to its left is drawn on every call.
            if (k != 0 || scrollX <= 176)
            {
                graphics.drawImage(backgroundImage, scrollX - 225 * k, 44, 0);
            }
        }

        // scrollX runs 0..225. At 225 the second copy sits at x 0, exactly where the first copy
        // will be after wrapping to 0, so the scroll has no jump.
        scrollX = scrollX == 225 ? 0 : ++scrollX;
    }

    /**
     * Outlines a diamond around (x, y) with separate reaches to the right, left, down and up,
     * using the shared polyX/polyY arrays; highlight picks the second of two colours.
     */
    private static void drawDiamond(int x, int y, int right, int left, int down, int up, boolean highlight)
    {
        polyX[0] = x;
        polyY[0] = y - up;
        polyX[1] = x + right;
        polyY[1] = y;
        polyX[2] = x;
        polyY[2] = y + down;
        polyX[3] = x - left;
        polyY[3] = y;

        graphics.setColor(highlight ? 255 : 16750848);

        for (int k = 0; k < 4; k++)
        {
            // Vertex 3 connects back to vertex 0, closing the outline.
            graphics.drawLine(polyX[k], polyY[k], polyX[k < 3 ? k + 1 : 0], polyY[k < 3 ? k + 1 : 0]);
        }
    }

    /**
     * Draws four text labels (strings 49, 51, 50 and 48) above, left of, below and right of a
     * filled diamond with half-size size, then two dark edges along its right side.
     */
    private static void drawPlayerMarker(int x, int y, int size)
    {
        drawText(graphics, strings[49], x, y - size - 6, 1, 1, 1);
        drawText(graphics, strings[51], x - size - 1, y - 1, 1, 2, 1);
        drawText(graphics, strings[50], x, y + size + 2, 1, 1, 1);
        drawText(graphics, strings[48], x + size + 2, y - 1, 1, 0, 1);

        graphics.setColor(16777215);
        graphics.setClip(0, 0, 176, 220);
        graphics.fillTriangle(x, y - size, x, y + size, x - size, y);
        graphics.fillTriangle(x, y - size, x, y + size, x + size, y);

        graphics.setColor(0);
        graphics.drawLine(x + 1, y - size, x + size + 1, y);
        graphics.drawLine(x + 1, y + size, x + size + 1, y);
    }

    /**
     * Draws a screen's backdrop before its handler adds content. In a match it draws the map and
     * sprites, either live or from the recorded entry in recordBuffer when pendingState is 50.
     * Otherwise it draws the scrolling background and a title bar with strings[titleIndex] centred
     * at x 88.
     */
    public static void drawScreenFrame(int titleIndex)
    {
        if (inMatch)
        {
            // In the shown callers mode is 2 here, so updateSprites records nothing and, with
            // recordingActive false, does not advance animations; the frozen match appears behind
            // the menu.
            if (pendingState != 50)
            {
                drawMap(cursorX, cursorY);
                updateSprites();
                return;
            }

            // replay a recorded frame
            drawMap(recordBuffer[1], recordBuffer[2]);

            // Walks the sprite records four shorts at a time from index 3, stopping before the
            // trailing length slot that endRecording added.
            for (int k = 3; k < recordLength - 1; k += 4)
            {
                int spriteId = recordBuffer[k] >> 8;
                int frameIndex = recordBuffer[k] & 0xff;
                // The arithmetic shift restores negative coordinates; the low bit is the flip flag
                // packed by appendRecord.
                int x = recordBuffer[k + 1] >> 1;
                int y = recordBuffer[k + 2] >> 1;
                boolean flipX = (recordBuffer[k + 1] & 1) == 1;
                boolean flipY = (recordBuffer[k + 2] & 1) == 1;
                short attribute = recordBuffer[k + 3];

                SpriteBank.sprites[spriteId].draw(graphics, x, y, flipX, flipY, attribute, frameIndex);
            }
        }
        else
        {
            // backgroundImage is optional; without it, the content area is not cleared here.
            if (backgroundImage != null)
            {
                scrollBackground();
            }

            // Title bar: a 20-pixel band, 1-pixel lines at rows 20 and 21, and a 2-pixel dark
            // strip at rows 22..23, which is why scrollBackground clears from row 24.
            graphics.setColor(1717547);
            graphics.fillRect(0, 0, 176, 20);
            graphics.setColor(15425025);
            graphics.drawLine(0, 20, 176, 20);
            graphics.setColor(16752128);
            graphics.drawLine(0, 21, 176, 21);
            graphics.setColor(0);
            graphics.fillRect(0, 22, 176, 2);

            drawText(graphics, strings[titleIndex], 88, 5, 0, 1, 0);
        }
    }

    /**
     * Outlines a rectangle whose right and bottom edges sit at x + width and y + height, so it
     * spans width + 1 by height + 1 pixels.
     */
    private static void drawFrame(int x, int y, int width, int height)
    {
        graphics.setClip(0, 0, 176, 220);
        graphics.setColor(16777215);
        graphics.drawLine(x, y, x, y + height);
        graphics.drawLine(x + width, y, x + width, y + height);
        graphics.drawLine(x, y, x + width, y);
        graphics.drawLine(x, y + height, x + width, y + height);
    }

    /**
     * Draws a menu panel of 13-pixel rows starting at (x, y) and sets textY, the position callers
     * use for row text. The row at rowCount, the shared menu cursor, gets a highlight; with
     * drawBoxes set, each row also gets an inset value box at boxOffset.
     */
    private static void drawPanel(int x, int y, int width, int rows, int boxOffset, int boxWidth, boolean drawBoxes,
                                  boolean striped)
    {
        graphics.setClip(0, 0, 176, 220);
        graphics.setColor(9474192);
        // textY is y + 2; callers add row * 13 (or 12) and a small offset.
        textY = y + 2;
        graphics.setColor(5592405);
        graphics.fillRect(x + 1, y + 1, width - 1, 13 * rows - 1);

        if (striped)
        {
            // With striped set, odd rows get a darker stripe.
            for (int row = 1; row < rows; row += 2)
            {
                graphics.setColor(3355443);
                graphics.fillRect(x + 1, y + 1 + 13 * row, width - 1, 13);
            }
        }

        graphics.setColor(16777215);
        graphics.drawRect(x, y, width, 13 * rows);
        graphics.setColor(0);
        graphics.drawLine(x + 1, y + 13 * rows + 1, x + width, y + 13 * rows + 1);
        graphics.drawLine(x + width + 1, y + 1, x + width + 1, y + 13 * rows + 1);
        graphics.setColor(16777215);
        // The highlight is drawn at row rowCount whatever rows is, so the cursor has to stay below
        // rows to land inside the panel.
        graphics.drawRect(x, y + 13 * rowCount, width, 13);
        graphics.setColor(15425025);
        graphics.drawRect(x + 1, y + 13 * rowCount + 1, width - 2, 11);
        graphics.setColor(16752128);
        graphics.fillRect(x + 2, y + 13 * rowCount + 2, width - 3, 10);

        if (!drawBoxes)
        {
            return;
        }

        for (int row = 0; row < rows; row++)
        {
            // On levelId 204 the first row has no value box.
            if (levelId != 204 || row > 0)
            {
                graphics.setColor(0);
                graphics.fillRect(x + boxOffset, y + 2 + 13 * row + 1, boxWidth, 9);
                graphics.setColor(16777215);
                graphics.drawLine(x + boxOffset + boxWidth, y + 2 + 13 * row + 1, x + boxOffset + boxWidth,
                                  y + 2 + 13 * row + 12 - 3);
                graphics.drawLine(x + boxOffset, y + 2 + 13 * row + 12 - 3, x + boxOffset + boxWidth,
                                  y + 2 + 13 * row + 12 - 3);
            }
        }
    }

    /**
     * Draws the loading dialog for mode 5; nothing is drawn while selection is 0. In compactLayout
     * it shows the logo and a bar at selection + 20 out of 31; otherwise it shows a box with
     * strings[93] and a bar at selection out of 22.
     */
    private static void drawDialog()
    {
        if (selection == 0)
        {
            return;
        }

        graphics.setClip(0, 0, 176, 220);

        if (compactLayout)
        {
            clearScreen(0);

            graphics.drawImage(logoCache, 88, 110, 3);

            drawProgressBar(58, 165, 60, selection + 20, 31);

            return;
        }

        // The screen is cleared only on the first call after needsInit is set; later calls draw
        // over it.
        if (needsInit)
        {
            clearScreen(29238);
            needsInit = false;
        }

        drawBox(22, 99, 132, 22, 5592405, 1);
        drawButton(graphics, 22, 99, 133, 11, true);
        drawText(graphics, strings[93], 88, 102, 1, 1, 1);

        if (selection != 0)
        {
            drawProgressBar(55, 114, 66, selection, 22);
        }
    }

    /**
     * Draws mode 6's dialog: a framed box titled strings[94], one of the three texts chosen by
     * enterMode, and a progress bar out of 42.
     */
    private static void drawTeamDialog()
    {
        if (selection == 0)
        {
            return;
        }

        clearScreen(1717547);

        graphics.setColor(9474192);
        graphics.fillRect(23, 60, 132, 102);
        graphics.setColor(16777215);
        graphics.drawRect(22, 59, 131, 101);

        drawButton(graphics, 22, 59, 132, 15, true);
        drawButton(graphics, 22, 149, 132, 12, false);
        drawText(graphics, strings[94], 88, 61, 0, 1, 0);

        // selection 0..14 shows teamChoices[0], 15..29 the second and 30..44 the third; selection
        // 20, for example, shows strings[85 + teamChoices[1]]. selection must stay below 45.
        int choice = teamChoices[selection / 15];

        drawWrappedText(strings[85 + choice], 32, 83, 8, 1, 0, 0, -1);
        drawText(graphics, strings[93], 88, 139, 1, 1, 0);
        drawProgressBar(39, 153, 99, selection, 42);
    }

    /**
     * Draws a horizontal bar filled in proportion to value/max, with value clamped to max; max
     * must be non-zero. compactLayout draws a thinner, framed variant.
     */
    private static void drawProgressBar(int x, int y, int width, int value, int max)
    {
        graphics.setClip(0, 0, 176, 220);

        if (compactLayout)
        {
            graphics.setColor(8355711);
            graphics.fillRect(x, y + 2, width, 1 + (compactLayout ? 1 : 0));
            graphics.setColor(16741378);

            if (value > max)
            {
                value = max;
            }

            // Fill width is value*width/max: width 60, max 31 and value 25 give 48.
            graphics.fillRect(x, y + 2, value * width / max, 1 + (compactLayout ? 1 : 0));
            graphics.setColor(13421772);
            graphics.drawRect(x - 2, y, width + 3, 4 + (compactLayout ? 1 : 0));

            return;
        }

        graphics.setColor(16777215);
        graphics.fillRect(x, y, width, 4);
        graphics.setColor(0);
        graphics.drawRect(x, y, width - 1, 3);
        graphics.setColor(16741378);

        if (value > max)
        {
            value = max;
        }

        // The fill is 2 pixels short to stay inside the outline; at value 0 its width is -2, which
        // draws nothing.
        graphics.fillRect(x + 1, y + 1, value * width / max - 2, 2);
    }

    /**
     * Draws a filled box with an outline and a 1-pixel shadow: shadow 0 along the left and bottom,
     * 1 along the right and bottom, any other value none. The clip is widened around the box first
     * and reset to the full screen afterwards.
     */
    private static void drawBox(int x, int y, int width, int height, int color, int shadow)
    {
        graphics.setClip(x - 1, y - 1, width + 3, height + 5);

        graphics.setColor(color);
        graphics.fillRect(x, y, width, height);

        graphics.setColor(16777215);
        graphics.drawRect(x, y, width, height);

        graphics.setColor(0);

        if (shadow == 0)
        {
            graphics.drawLine(x - 1, y + 1, x - 1, y + height);
            graphics.drawLine(x - 1, y + height + 1, x + width - 1, y + height + 1);
        }

        if (shadow == 1)
        {
            graphics.drawLine(x + width + 1, y + 1, x + width + 1, y + height);
            graphics.drawLine(x + 1, y + height + 1, x + width + 1, y + height + 1);
        }

        graphics.setClip(0, 0, 176, 220);
    }

    /**
     * Draws a menu button. A selected button gets a bright fill and an inner frame, an unselected
     * one a plain fill; both get an outline, plus a drop shadow to the right and below on levelId
     * 201.
     */
    private static void drawButton(Graphics g, int x, int y, int width, int height, boolean selected)
    {
        if (selected)
        {
            g.setColor(16752128);
            g.fillRect(x, y, width, height);
            g.setColor(15425025);
            g.drawRect(x + 1, y + 1, width - 3, height - 3);
        }
        else
        {
            g.setColor(4934475);
            g.fillRect(x, y, width, height);
        }

        g.setColor(16777215);
        g.drawRect(x, y, width - 1, height - 1);

        if (levelId == 201)
        {
            g.setColor(0);
            g.drawLine(x + width, y + 1, x + width, y + height);
            g.drawLine(x + 1, y + height, x + width, y + height);
        }
    }

    // the map is cached in a wrapping 192x240 buffer, only newly visible tiles are redrawn
    public static void drawMap(int x, int y)
    {
        // Tile indexes of the visible 176x220 window with 16-pixel tiles. The window touches up to
        // 12 columns and 15 rows, which the 192x240 cache holds exactly.
        int left = x >> 4;
        int top = y >> 4;
        int right = x + 176 >> 4;
        int bottom = y + 220 >> 4;

        // With needsRedraw set, the whole visible range is drawn and recorded as the cached range.
        if (needsRedraw)
        {
            needsRedraw = false;

            drawTileRow(left, top, right, bottom);

            cacheLeft = left;
            cacheTop = top;
            cacheRight = right;
            cacheBottom = bottom;
        }
        else
        {
            // Horizontal scroll: if both edges moved left or stayed, columns left..cacheLeft-1 are
            // new; otherwise columns cacheRight+1..right are. Moving from x 100 to 112 changes
            // right from 17 to 18, so only column 18 is drawn.
            if (cacheLeft != left || cacheRight != right)
            {
                int from;
                int to;

                if (cacheLeft >= left && cacheRight >= right)
                {
                    from = left;
                    to = cacheLeft - 1;
                }
                else
                {
                    from = cacheRight + 1;
                    to = right;
                }

                // New columns are drawn over the new rows top..bottom, so the vertical step below
                // only has to add new rows.
                drawTileRow(from, top, to, bottom);

                cacheLeft = left;
                cacheRight = right;
            }

            // The vertical scroll mirrors the horizontal case over the full new column range, so a
            // diagonal move draws the corner tile twice.
            if (cacheTop != top || cacheBottom != bottom)
            {
                int from;
                int to;

                if (cacheTop >= top && cacheBottom >= bottom)
                {
                    from = top;
                    to = cacheTop - 1;
                }
                else
                {
                    from = cacheBottom + 1;
                    to = bottom;
                }

                drawTileRow(left, from, right, to);

                cacheTop = top;
                cacheBottom = bottom;
            }
        }

        // Cache coordinates of the window's corners. If the window wraps past the cache's right or
        // bottom edge, the copy is split into two or four pieces, one per wrapped part.
        int srcX = x % 192;
        int srcY = y % 240;
        int endX = (x + 176) % 192;
        int endY = (y + 220) % 240;

        if (endX > srcX)
        {
            if (endY > srcY)
            {
                drawClipped(srcX, srcY, 176, 220, 0, 0);
            }
            else
            {
                drawClipped(srcX, srcY, 176, 220 - endY, 0, 0);
                drawClipped(srcX, 0, 176, endY, 0, 220 - endY);
            }
        }
        else if (endY > srcY)
        {
            // Wrapped only horizontally: x 180 gives srcX 180 and endX 164, so cache columns
            // 180..191 go to screen x 0..11 and cache 0..163 to x 12..175.
            drawClipped(srcX, srcY, 176 - endX, 220, 0, 0);
            drawClipped(0, srcY, endX, 220, 176 - endX, 0);
        }
        else
        {
            drawClipped(srcX, srcY, 176 - endX, 220 - endY, 0, 0);
            drawClipped(srcX, 0, 176 - endX, endY, 0, 220 - endY);
            drawClipped(0, srcY, endX, 220 - endY, 176 - endX, 0);
            drawClipped(0, 0, endX, endY, 176 - endX, 220 - endY);
        }

        // Leaves the clip at the full screen for whatever draws next.
        graphics.setClip(0, 0, 176, 220);
    }

    /**
     * Draws every tile in the inclusive rectangle left..right, top..bottom of the map into the
     * cache through tileGraphics, placing each one at its position modulo the cache size.
     */
    private static void drawTileRow(int left, int top, int right, int bottom)
    {
        // two bytes per tile: ground and overlay, map is 144 tiles wide
        int offset = (top * 144 + left) * 2;
        // Bytes to skip from just past column right to column left of the next row: 144 tiles
        // minus the right - left + 1 drawn, two bytes each.
        int rowSkip = (143 - right + left) * 2;
        // Cache start positions wrap at 192 and 240, matching drawMap's modulo reads.
        int destY = (top << 4) % 240;
        int startX = (left << 4) % 192;

        for (int row = top; row <= bottom; row++)
        {
            int destX = startX;

            for (int col = left; col <= right; col++)
            {
                byte ground = tileData[offset++];
                byte overlay = tileData[offset++];

                // Bits 7 and 6 of a tile byte are flip flags passed to SpriteBank.transform; the
                // low 6 bits are the tile number.
                int groundTransform = SpriteBank.transform((ground & 0x80) != 0, (ground & 0x40) != 0);
                byte groundTile;
                // tilesetA is 5 tiles wide. Ground byte 0x47 has bit 6 set and tile 7, which is
                // column 2, row 1, at (32, 16).
                int groundX = (groundTile = (byte) (ground & 0x3f)) % 5 << 4;
                int groundY = groundTile / 5 << 4;

                // The 16x16 clip limits the untransformed drawImage below, which draws the whole
                // tileset shifted so the wanted tile lands at (destX, destY), and it also bounds
                // drawRegion.
                tileGraphics.setClip(destX, destY, 16, 16);

                if (groundTransform == 0)
                {
                    tileGraphics.drawImage(tilesetA, destX - groundX, destY - groundY, 0);
                }
                else
                {
                    tileGraphics.drawRegion(tilesetA, groundX, groundY, 16, 16, groundTransform, destX, destY, 0);
                }

                // An overlay byte of -1 (0xff) means no overlay tile; tilesetB is 8 tiles wide.
                if (overlay != -1)
                {
                    int overlayTransform = SpriteBank.transform((overlay & 0x80) != 0, (overlay & 0x40) != 0);
                    byte overlayTile;
                    int overlayX = (overlayTile = (byte) (overlay & 0x3f)) % 8 << 4;
                    int overlayY = overlayTile / 8 << 4;

                    if (overlayTransform == 0)
                    {
                        tileGraphics.drawImage(tilesetB, destX - overlayX, destY - overlayY, 0);
                    }
                    else
                    {
                        tileGraphics.drawRegion(tilesetB, overlayX, overlayY, 16, 16, overlayTransform, destX, destY, 0);
                    }
                }

                // Columns wrap at 192 within a row, so one row may continue at the left edge of
                // the cache.
                destX += 16;

                if (destX >= 192)
                {
                    destX -= 192;
                }
            }

            offset += rowSkip;
            destY += 16;

            if (destY >= 240)
            {
                destY -= 240;
            }
        }
    }

    /**
     * Copies the hudImage region at (srcX, srcY) of the given size to (destX, destY) on screen by
     * clipping to the destination and offsetting the whole image.
     */
    private static void drawClipped(int srcX, int srcY, int width, int height, int destX, int destY)
    {
        graphics.setClip(0, 0, 176, 220);
        graphics.clipRect(destX, destY, width, height);
        graphics.drawImage(hudImage, destX - srcX, destY - srcY, 0);
    }

    /**
     * Draws the match overlays for the current Match.phase and timer: the info and score bar,
     * phase banners, a shot result grid and aim cursors, then drawHudExtras and drawTimerBar.
     * hudVisible is decided here and selects which of those closing calls run.
     */
    private static void drawHud()
    {
        // The power bar is drawn first, under every other overlay.
        updatePowerBar();

        hudVisible = false;

        if (Match.phase == 1)
        {
            // Phase 1: while timer is at most 62, the info bar with a 10-pixel strip shows from 21
            // on; below 21, marker blinks on even timer values.
            if (Match.timer <= 62)
            {
                if (Match.timer >= 21)
                {
                    drawInfoBar(10);
                }
                else if (Match.timer % 2 == 0)
                {
                    graphics.drawImage(marker, 88, barY, 17);
                }
            }
        }
        else if (Match.phase == 9)
        {
            // Phase 9: the closing bars are enabled only on timer 1. The info bar stays until
            // timer 55, without the extra strip when stateCode is 99.
            if (Match.timer == 1)
            {
                hudVisible = true;
            }

            if (Match.timer < 55)
            {
                if (GameScreens.stateCode == 99)
                {
                    drawInfoBar(0);
                }
                else
                {
                    drawInfoBar(10);
                }
            }
        }
        else if (Match.phase == 2)
        {
            // Phase 2 shows the plain info bar only in subPhase 3 while timer is below 10030.
            if (Match.subPhase == 3 && Match.timer < 10030)
            {
                drawInfoBar(0);
            }
        }
        else if (Match.timer <= 31)
        {
            // Any other phase with timer at most 31 shows a banner: phases 3 to 7 use
            // strings[phase - 1], and phase 8 has its own display.
            if (Match.phase == 6)
            {
                drawMenuPanel(5);
            }
            else if (Match.phase == 7)
            {
                drawMenuPanel(6);
            }
            else if (Match.phase == 3)
            {
                drawMenuPanel(2);
            }
            else if (Match.phase == 5)
            {
                drawMenuPanel(4);
            }
            else if (Match.phase == 4)
            {
                drawMenuPanel(3);
            }
            else if (Match.phase == 8)
            {
                // Phase 8 with stateCode 99 and at least one shot: a 5x2 grid of results, with
                // teamA's row above teamB's.
                if (Engine.stateCode == 99 && Match.shotCount != 0)
                {
                    drawBox(32, 159, 112, 48, 6710886, 1);
                    drawBox(32, 195, 112, 12, 0, 1);

                    graphics.setClip(0, 0, 176, 220);
                    graphics.setColor(3355443);
                    graphics.drawLine(33, 177, 143, 177);

                    for (int k = 0; k < 5; k++)
                    {
                        graphics.drawLine(54 + 18 * k, 160, 54 + 18 * k, 194);
                    }

                    drawBadge(37, 163, teamA);
                    drawBadge(37, 181, teamB);
                    drawText(graphics, strings[24], 88, 207 - (12 + fontHeights[1]) / 2, 1, 1, 0);

                    // Shows (shotCount - 1) % 10 + 1 results, between 1 and 10, starting over
                    // after every ten: shotCount 12 shows 2.
                    for (int shot = 0; shot < (Match.shotCount - 1) % 10 + 1; shot++)
                    {
                        // Shots alternate rows, even ones in the top row, and fill the columns
                        // left to right; shot 5 sits in column 2 of the bottom row.
                        int cellX = 54 + 18 * (shot / 2) + 2;
                        int cellY = 159 + 18 * (shot % 2) + 2;

                        // A successful entry is drawn as a circle and a failed one as a cross.
                        if (Match.shotResults[shot])
                        {
                            graphics.setColor(16758054);
                            graphics.drawArc(cellX, cellY, 14, 14, 0, 360);
                        }
                        else
                        {
                            graphics.setColor(16777215);
                            graphics.drawLine(cellX, cellY, cellX + 18 - 4, cellY + 18 - 4);
                            graphics.drawLine(cellX + 18 - 4, cellY, cellX, cellY + 18 - 4);
                        }
                    }
                }
                else if (!careerFlag)
                {
                    // Without stateCode 99 or without shots, strings[24] is shown, unless
                    // careerFlag is set.
                    drawMenuPanel(24);
                }
            }
        }
        else
        {
            // Later in the timer, or in phases not handled above, the HUD is visible. In phase 8
            // subPhase 3 step 1 an arrow cursor is drawn beside home player 0, at y - 7680 for
            // direction -1 and at y + 7680 for direction 1.
            if (Match.phase == 8 && Match.subPhase == 3 && Match.step == 1)
            {
                Player kicker = Match.home.players[0];

                if (Match.direction == -1)
                {
                    projectIso(kicker.posX - 1280, kicker.posY - 7680, 0);

                    // The cursor moves from x - 1280 to x + 1280 when stateCode is not 99 and the
                    // shooter's team does not face left.
                    if (Engine.stateCode != 99 && !Match.shooter.team.facingLeft)
                    {
                        projectIso(kicker.posX + 1280, kicker.posY - 7680, 0);
                    }

                    Actor.cursorSprite.drawX = screenX;
                    Actor.cursorSprite.drawY = screenY;

                    // The animation is set only when it differs, and is then stepped once per
                    // frame by nextFrame.
                    if (Actor.cursorSprite.animation != 8)
                    {
                        Actor.cursorSprite.setAnimation(8, true);
                    }

                    Actor.cursorSprite.draw(graphics, cursorX, cursorY);
                    Actor.cursorSprite.nextFrame();
                }
                else if (Match.direction == 1)
                {
                    projectIso(kicker.posX - 1280, kicker.posY + 7680, 0);

                    if (Engine.stateCode != 99 && !Match.shooter.team.facingLeft)
                    {
                        projectIso(kicker.posX + 1280, kicker.posY + 7680, 0);
                    }

                    Actor.cursorSprite.drawX = screenX;
                    Actor.cursorSprite.drawY = screenY;

                    if (Actor.cursorSprite.animation != 9)
                    {
                        Actor.cursorSprite.setAnimation(9, true);
                    }

                    Actor.cursorSprite.draw(graphics, cursorX, cursorY);
                    Actor.cursorSprite.nextFrame();
                }
            }

            hudVisible = true;
        }

        // With the HUD visible and stateCode not 99, a target marker is drawn for event types 1
        // and 10 before drawHudExtras and drawTimerBar; with stateCode 99 only drawTimerBar runs.
        if (hudVisible)
        {
            if (GameScreens.stateCode != 99)
            {
                if ((Actor.eventType == 1 || Actor.eventType == 10) && !Actor.targetHidden)
                {
                    projectIso(Actor.targetX, Actor.targetY, 0);

                    Actor.cursorSprite.drawX = screenX;
                    Actor.cursorSprite.drawY = screenY;
                    Actor.cursorSprite.setAnimation(4, true);
                    Actor.cursorSprite.draw(graphics, cursorX, cursorY);
                }

                drawHudExtras();
                drawTimerBar();
                return;
            }

            drawTimerBar();
            return;
        }

        // Phase 8 past subPhase 1 keeps the bars even while hudVisible is false.
        if (Match.phase == 8 && Match.subPhase > 1)
        {
            if (GameScreens.stateCode != 99)
            {
                drawHudExtras();
            }

            drawTimerBar();
            return;
        }

        // Banner phases 3 to 7 get both bars only after subPhase 3, and phase 1 up to subPhase 2
        // gets drawHudExtras alone; everything else gets no bars.
        if (Match.phase != 7 && Match.phase != 3 && Match.phase != 6 && Match.phase != 5 && Match.phase != 4
            || Match.subPhase <= 3)
        {
            if (Match.phase == 1 && Match.subPhase <= 2)
            {
                drawHudExtras();
            }

            return;
        }

        drawHudExtras();
        drawTimerBar();
    }

    /**
     * Draws a full-width band three quarters of logoImage's height tall, centred on row 81, with
     * the logo on its right and strings[index] over it. Banners 4 and 6 use a different band
     * colour.
     */
    private static void drawMenuPanel(int index)
    {
        if (index != 4 && index != 6)
        {
            drawBox(0, 81 - 3 * logoImage.getHeight() / 8, 175, 3 * logoImage.getHeight() / 4, 8355711, 0);
        }
        else
        {
            drawBox(0, 81 - 3 * logoImage.getHeight() / 8, 175, 3 * logoImage.getHeight() / 4, 16756017, 0);
        }

        if (logoImage != null)
        {
            graphics.drawImage(logoImage, 132 - logoImage.getWidth() / 4, 81 - 6 * logoImage.getHeight() / 8, 20);
        }

        // The text is drawn twice, one pixel apart and in styles 4 then 0, to give it a shadow.
        drawText(graphics, strings[index], 67, 81, 0, 1, 4);
        drawText(graphics, strings[index], 66, 80, 0, 1, 0);
    }

    /**
     * Score panel: the team names, the badges and "home : away" on one row around y 184, plus a
     * strip of extraHeight pixels below it for a message.
     */
    private static void drawInfoBar(int extraHeight)
    {
        drawBox(11, 171, 154, 26 + extraHeight, 16750848, 1);

        drawBadge(49, 184 - fontHeights[0] / 2, teamA);
        drawBadge(112, 184 - fontHeights[0] / 2, teamB);
        drawText(graphics, teamNames[teamA], 28, 184 - fontHeights[0] / 2, 0, 1, 0);
        drawText(graphics, teamNames[teamB], 146, 184 - fontHeights[0] / 2, 0, 1, 0);
        drawText(graphics, new StringBuffer().append(Match.home.score).append(" : ").append(Match.away.score).toString(),
                 88, 184 - fontHeights[0] / 2, 0, 1, 0);

        if (extraHeight != 0)
        {
            graphics.setColor(105663052);
            graphics.fillRect(11, 197, 154, extraHeight);
            graphics.setColor(16777215);
            graphics.drawRect(11, 197, 154, extraHeight);

            if (Match.phase == 9)
            {
                // In phase 9 the strip shows strings[80] and strings[75 + stateCode], so stateCode
                // must be at least 1.
                drawText(graphics, new StringBuffer().append(strings[80]).append(" ")
                             .append(strings[76 + GameScreens.stateCode - 1]).toString(),
                         88, 200, 1, 1, 0);
                return;
            }

            // Otherwise the strip shows the last event. Bit 7 of lastResult[0] picks the
            // letterTable row and its low 7 bits the entry, followed by the minute padded to two
            // digits, so minute 7 reads 07'.
            StringBuffer buffer;

            (buffer = new StringBuffer()).append(letterTable[lastResult[0] >> 7 & 1][lastResult[0] & 0x7f]);
            buffer.append("   ");

            if (lastResult[1] < 10)
            {
                buffer.append('0');
            }

            buffer.append(lastResult[1]);
            buffer.append("'");

            drawText(graphics, buffer.toString(), 88, 200, 1, 1, 0);
        }
    }

    /**
     * Draws the special meter at x 117..151, y 211, and a box with the controlled player's label;
     * gameType 3 and 6 skip all of it.
     */
    private static void drawTimerBar()
    {
        if (gameType != 3 && gameType != 6)
        {
            if (Player.controlled != null)
            {
                // Above 107 of 110 the meter flashes for 300 ticks, alternating colour on every
                // tick, and is then emptied.
                if (!flashing && Player.controlled.team.specialMeter > 107)
                {
                    flashing = true;
                    flashEnd = tick + 300L;
                }

                if (flashing)
                {
                    if (tick < flashEnd)
                    {
                        graphics.setClip(117, 211, 35, 4);
                        graphics.setColor((tick & 1L) == 0L ? 16777215 : 75421);
                        graphics.fillRect(117, 211, 35, 4);
                    }
                    else
                    {
                        flashing = false;
                        Player.controlled.team.specialMeter = 0;
                    }
                }
                else
                {
                    // Fill in pixels is meter * 35 / 110, so 55 fills 17 of 35; the unfilled part
                    // is greyed over.
                    barFill = Player.controlled.team.specialMeter * 35 / 110;

                    graphics.setClip(116, 210, 52, 6);
                    graphics.drawImage(barImage, 115, 197, 0);
                    graphics.setColor(8355711);
                    graphics.fillRect(117 + barFill, 211, 35 - barFill, 4);
                }
            }

            // The bar's frame is cut from barImage by the clip and drawn on every call, on top of
            // the fill.
            graphics.setClip(116, 210, 52, 6);
            graphics.drawImage(barImage, 115, 209, 0);

            if (Player.controlled != null)
            {
                graphics.setClip(3, 206, 60, 11);
                graphics.setColor(6381153);
                graphics.fillRect(3, 206, 60, 11);
                graphics.setColor(0);
                graphics.drawRect(3, 206, 59, 10);
                // letterTable[0] indexed by the player's number gives the label text.
                drawText(graphics, letterTable[0][Player.controlled.number], 32, 209, 1, 1, 0);
            }
        }
    }

    /**
     * Draws the kick power bar at (hudX, hudY) while a charge is building, or until
     * Player.actionUntil. It draws the previous charge layer, the current charge, grey for the
     * rest and the frame on top, all sliced from barImage with clips.
     */
    private static void updatePowerBar()
    {
        int previousFill = 0;

        // Shown for action type 5 with a charge of 3 or more, for types 2 and 3, for a controlled
        // player in action 3 or 4, or while tick is below actionUntil.
        if (Player.actionType == 5 && Player.charge >= 3 || Player.actionType == 2 || Player.actionType == 3
            || Player.controlled != null && (Player.controlled.action == 3 || Player.controlled.action == 4)
            || Engine.tick < Player.actionUntil)
        {
            // In actions 3 and 4 the bar is hidden once the player is at 49152 or more in x toward
            // the side his team faces (positive x unless facingLeft).
            if (Player.controlled != null && (Player.controlled.action == 3 || Player.controlled.action == 4))
            {
                if (!Player.controlled.team.facingLeft)
                {
                    if (Player.controlled.posX >= 49152)
                    {
                        return;
                    }
                }
                else if (Player.controlled.posX <= -49152)
                {
                    return;
                }
            }

            graphics.setClip(hudX + 37 + 1, hudY, 13, 6);
            graphics.drawImage(barImage, hudX + 1, hudY - 8, 0);

            if (Player.prevCharge != 0)
            {
                // Both divisors are 12, so a charge of 12 fills all 35 pixels and a charge of 6
                // fills 17; the previous charge is capped at 35 pixels.
                previousFill = 35 * Player.prevCharge / (Player.actionType == 2 ? 12 : 12);

                graphics.setClip(hudX + 1, hudY + 1, previousFill < 35 ? previousFill : 35, 4);
                graphics.drawImage(barImage, hudX, hudY - 13, 0);
            }

            int chargeFill = 35 * Player.charge / (Player.actionType == 2 ? 12 : 12);

            graphics.setClip(hudX + 1, hudY + 1, chargeFill, 4);
            graphics.drawImage(barImage, hudX, hudY - 8, 0);

            // The grey part starts after whichever layer reaches further.
            int filled = previousFill > chargeFill ? previousFill : chargeFill;

            graphics.setClip(hudX + 1 + filled, hudY + 1, 35 - filled, 4);
            graphics.setColor(8355711);
            graphics.fillRect(hudX + 1 + filled, hudY + 1, 35 - filled, 4);
            graphics.setClip(hudX, hudY, 37, 6);
            graphics.drawImage(barImage, hudX - 1, hudY - 1, 0);
        }
    }

    // lines are separated by '^'
    private static int drawWrappedText(String text, int x, int y, int lineHeight, int fontFlag, int align, int style,
                                       int visibleLines)
    {
        // Draws text split at '^' into lines lineHeight apart and returns the line count. The
        // count includes lines skipped because they fall off screen or outside the scroll window.
        // An empty string gives 0, and a trailing '^' adds no line.
        int length = text.length();
        int start = 0;
        int lines = 0;

        while (start < length)
        {
            int end;

            if ((end = text.indexOf(94, start)) == -1)
            {
                end = length;
            }

            // Only rows strictly between 0 and 220 are drawn, but y still advances for the others.
            if (y > 0 && y < 220)
            {
                String line = text.substring(start, end);

                if (levelId == 205)
                {
                    if (lines == 8)
                    {
                        line = new StringBuffer().append(line).append(copyrightNote).toString();
                    }
                    else if (line.indexOf("2006 GAMELOFT") != -1)
                    {
                        line = new StringBuffer().append("\u00a9 ").append(line).toString();
                    }

                    if (line.length() != 0 && line.charAt(0) == '-')
                    {
                        style = 4;
                        line = line.substring(1, line.length());
                    }
                    else
                    {
                        style = 0;
                    }
                }

                // visibleLines -1 draws every on-screen line. Otherwise only lines from textScroll
                // through visibleLines - 1 rows further down are drawn; textScroll 51, lineHeight
                // 9 and visibleLines 15 show y 51..177.
                if (visibleLines == -1)
                {
                    // fontFlag -1 selects font 0; any other value selects font 1.
                    drawText(graphics, line, x, y, fontFlag == -1 ? 0 : 1, align, style);
                }
                else if (y >= textScroll && y <= textScroll + lineHeight * (visibleLines - 1))
                {
                    drawText(graphics, line, x, y, fontFlag == -1 ? 0 : 1, align, style);
                }
            }

            y += lineHeight;
            start = end + 1;
            lines++;
        }

        return lines;
    }

    /**
     * Draws text upper-cased with bitmap fonts and returns its measured width. Each font image
     * stacks its glyphs vertically, one per fontHeights[font] rows; the clip shows a single row
     * while the image is drawn shifted up by glyph * height. style picks an image variant:
     * tileImages[font + style] for letters and tileImages[font + 6 + style] for accents.
     */
    public static int drawText(Graphics g, String text, int x, int y, int font, int align, int style)
    {
        if (text == null)
        {
            return 0;
        }

        String upper;
        int width = textWidth(upper = text.toUpperCase(), font);
        int penX = x;

        // align 1 centres the text on x, 2 ends it at x, and any other value starts it at x.
        if (align == 1)
        {
            penX = x - (width >> 1);
        }
        else if (align == 2)
        {
            penX = x - width;
        }

        // The clip is 20 pixels wider than the measured width, so glyphs drawn slightly past that
        // width still show.
        g.setClip(penX, y, width + 20, fontHeights[font]);

        int length = upper.length();

        for (int k = 0; k < length; k++)
        {
            char ch;
            int glyph;

            if ((glyph = glyphIndex(ch = upper.charAt(k))) == -1)
            {
                int symbol;

                // Characters without a glyph are looked up in a 16-symbol list. Symbols 0..13 are
                // glyphs 36 + index in the font strip, and 14 and 15 are 7x7 icons taken from
                // tileImages[0].
                if ((symbol = ":.-',%#?\u00bf/()!\u00a1@\u00a9".indexOf(ch)) == -1)
                {
                    int accented;

                    if ((accented = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1"
                            .indexOf(ch)) == -1)
                    {
                        // Not found: retry with the code 32 lower, which maps Latin-1 lower-case
                        // accented letters to their upper-case forms in the list.
                        accented = "\u00c4\u00d6\u00dc\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00c2\u00c3\u00ca\u00d5\u00d4\u00c7\u00d1"
                                .indexOf(ch - 32);
                    }

                    if (accented == -1)
                    {
                        // Characters found nowhere advance by fontAdvance[font] without drawing.
                        penX += fontAdvance[font];
                    }
                    else
                    {
                        // base letter, then the accent from the matching accent strip
                        int baseGlyph = letterIndex[accented] - 65;

                        // Subtracting 65, the code of 'A', from letterIndex's entry gives the base
                        // letter's glyph row.
                        g.drawImage(tileImages[font + style], penX, y - baseGlyph * fontHeights[font], 20);

                        // Accents sit glyphOffset rows above the letter, except entry 18 (Ç),
                        // whose mark goes below it.
                        int accentY = accented != 18 ? y - glyphOffset[font] : y + fontHeights[font];

                        // The clip narrows to the accent cell while the accent row
                        // letterRows[accented] is drawn, then is restored to the text clip.
                        g.setClip(penX, accentY, glyphClipWidth[font], glyphOffset[font]);
                        g.clipRect(penX, accentY, glyphClipWidth[font], glyphOffset[font]);
                        g.drawImage(tileImages[font + 6 + style], penX, accentY - glyphOffset[font] * letterRows[accented], 20);
                        g.setClip(penX, y, width + 20, fontHeights[font]);
                        g.clipRect(penX, y, width + 20, fontHeights[font]);

                        penX += glyphWidths[font][baseGlyph] + letterSpacing[font];
                    }
                }
                else if (symbol >= 14)
                {
                    // Icon symbols come from 7x7 cells below the 39 glyph rows of font 0, one
                    // every 7 rows, and advance a fixed 8 pixels; the text clip is restored
                    // afterwards.
                    g.setClip(penX, y - 1, 7, 7);
                    g.drawImage(tileImages[0], penX, y - 39 * fontHeights[0] - (symbol - 14) * 7 - 1, 20);

                    penX += 8;

                    g.setClip(penX, y, width + 20, fontHeights[font]);
                }
                else
                {
                    // Other symbols are glyph 36 + index and advance by their width + 1 rather
                    // than the font's letterSpacing.
                    g.drawImage(tileImages[font + style], penX, y - (36 + symbol) * fontHeights[font], 20);

                    penX += glyphWidths[font][36 + symbol] + 1;
                }
            }
            else
            {
                g.drawImage(tileImages[font + style], penX, y - glyph * fontHeights[font], 20);

                penX += glyphWidths[font][glyph] + letterSpacing[font];
            }
        }

        g.setClip(0, 0, 176, 220);

        // Returns the width measured up front, not the distance the pen moved.
        return width;
    }

    /**
     * Decides showSlider and, when it is set, draws the aiming slider at x 117..152: the
     * highlighted world band -9728..9728 and a marker that bounces between the ends.
     */
    private static void drawScrollBar()
    {
        // The slider appears in phase 0 (when stateCode is not 99) or in aim mode, when no carrier
        // or a carrier whose team state is 0 holds the ball, and the controlled player has the
        // ball. rangeMin != rangeMax also keeps the divisions below from dividing by zero.
        showSlider = (Match.phase == 0 && GameScreens.stateCode != 99 || Match.aimMode)
            && (Player.ballCarrier == null || Player.ballCarrier.team.state == 0) && Player.controlled != null
            && Player.controlled.hasBall() && Player.rangeMin != Player.rangeMax;

        if (!showSlider)
        {
            return;
        }

        // 680960 is 35 * 19456, which gives the pixel width of the band from -9728 to 9728 on the
        // 35-pixel slider. For a range of -19456..19456 the band is 17 pixels wide and starts at
        // 117 + 9728*35/38912 = 125.
        int zoneWidth = 680960 / (Player.rangeMax - Player.rangeMin);
        int zoneX = 117 + (-9728 - Player.rangeMin) * 35 / (Player.rangeMax - Player.rangeMin);
        int zoneLength = zoneX + zoneWidth <= 152 ? zoneWidth : 152 - zoneX;

        // Any part of the band left of 117 or right of 152 is cut off.
        if (zoneX < 117)
        {
            zoneLength = zoneX + zoneLength - 117;
            zoneX = 117;
        }

        graphics.setClip(116, 203, 50, 7);
        graphics.setColor(0);
        graphics.fillRect(117, 204, 35, 4);
        graphics.setColor(16777215);
        graphics.drawRect(116, 203, 36, 5);
        graphics.setClip(154, 203, 13, 6);
        graphics.drawImage(barImage, 117, 189, 0);
        graphics.setClip(0, 0, 176, 220);
        graphics.setColor(16754250);
        graphics.fillRect(zoneX, 204, zoneLength, 4);

        // The marker stops only when the action is type 3 or the controlled player's action is 4,
        // and the phase is 0 or the subPhase is 8. Otherwise it moves by aimSpeed each frame and
        // reverses at the ends. Player.controlled is non-null here because showSlider required it.
        if (Player.actionType != 3 && (Player.controlled == null || Player.controlled.action != 4)
            || Match.phase != 0 && Match.subPhase != 8)
        {
            sliderX += sliderDirection ? Player.controlled.aimSpeed : -Player.controlled.aimSpeed;

            if (sliderX >= 152)
            {
                sliderX = 152;
                sliderDirection = false;
            }
            else if (sliderX <= 117)
            {
                sliderX = 117;
                sliderDirection = true;
            }
        }

        // The marker is a 7-pixel slice of barImage centred on sliderX.
        graphics.setClip(sliderX - 3, 203, 7, 7);
        graphics.drawImage(barImage, sliderX - 3 - 50, 195, 0);
    }

    /**
     * Approximate length of (x, y) without a square root: the larger value plus 0.375 times the
     * smaller, built from shifts. (300, 400) gives 512 against a true 500, and (100, 100) gives
     * 137 against 141.
     */
    public static int approxMagnitude(int x, int y)
    {
        if (x < 0)
        {
            x = -x;
        }
        if (y < 0)
        {
            y = -y;
        }

        int smaller = x > y ? y : x;

        return x + y - (smaller >> 1) - (smaller >> 2) + (smaller >> 3);
    }

    // table columns: points, wins, draws, losses, goal difference, goals scored, already ranked
    private static void rankTeams(int group, short[][] table, int[] order)
    {
        // Fills table with one group's standings and order with its teams' group positions 0..3,
        // from first to last; callers map an order value to a team through teamOrder[group * 4 +
        // position].
        for (int team = 0; team < 4; team++)
        {
            for (int column = 0; column < 7; column++)
            {
                table[team][column] = 0;
            }
        }

        // Counts roundIndex * 2 matches, two per round played. Match m is fixture m % 2 of round m
        // / 2; its group positions come from seedIndex and its scores from bytes 2 and 3 of
        // teamGrid.
        for (int match = 0; match < roundIndex * 2; match++)
        {
            accumulateStats(table, seedIndex[match / 2][match % 2 * 2], seedIndex[match / 2][match % 2 * 2 + 1],
                            teamGrid[group][match][2], teamGrid[group][match][3]);
        }

        for (int team = 0; team < 4; team++)
        {
            table[team][6] = 0;
        }

        // Selection sort: each place takes the best team not yet ranked, and column 6 is set to 1
        // once a team is placed.
        for (int place = 0; place < 4; place++)
        {
            order[place] = -1;

            for (int team = 0; team < 4; team++)
            {
                if (table[team][6] == 0)
                {
                    if (order[place] == -1)
                    {
                        order[place] = team;
                    }
                    else if (table[team][0] > table[order[place]][0])
                    {
                        order[place] = team;
                    }
                    else if (table[team][0] >= table[order[place]][0])
                    {
                        // Ties on points go to the higher goal difference. With equal goal
                        // difference, a later team replaces the current pick if it scored at least
                        // as many goals, so full ties go to the higher position index.
                        if (table[team][4] > table[order[place]][4])
                        {
                            order[place] = team;
                        }
                        else if (table[team][4] >= table[order[place]][4] && table[team][5] >= table[order[place]][5])
                        {
                            order[place] = team;
                        }
                    }
                }
            }

            table[order[place]][6] = 1;
        }
    }

    /**
     * Runs the screen selected by levelId; each handler draws its screen and handles keys in the
     * same call. frameCounter advances after every call, which gives the handlers their blink and
     * animation timing.
     */
    private static void handleState()
    {
        switch (levelId)
        {
        case 50:
            handlePause();
            break;
        case 51:
            // Level 51 marks the map cache for redraw, keeps the ring's oldest entry in
            // replayStart, switches to state 50, and stores levelId, as setState left it, in
            // pendingState.
            needsRedraw = true;
            replayStart = recordStart;
            setState(50);
            pendingState = levelId;
            break;
        case 201:
            handleMainMenu();
            break;
        case 202:
            handleOptions();
            break;
        case 203:
            handleContinue();
            break;
        case 204:
            handleSoundOptions();
            break;
        case 205:
        case 215:
            handleTextEntry();
            break;
        case 206:
            handleFormation();

            // 85 is 1 + 4 + 16 + 64, the four codes handled below. While a team is being picked,
            // they move the cursor over the 32 teams, shown as two pages of 8 x 2.
            if (isKeyPressed(85) && subState < 2)
            {
                // Page 1 (0..15): at column 7, code 4 jumps to column 0 of the same row on page 2
                // (7 to 16, 15 to 24). At column 0, code 64 jumps to column 7 of that row on page
                // 2 (0 to 23, 8 to 31). Codes 1 and 16 change rows within the page.
                if (rowCount < 16)
                {
                    if (isKeyPressed(4))
                    {
                        if (rowCount % 8 == 7)
                        {
                            rowCount += 9;
                        }
                        else
                        {
                            rowCount++;
                        }
                    }
                    else if (isKeyPressed(64))
                    {
                        if (rowCount % 8 == 0)
                        {
                            rowCount += 23;
                        }
                        else
                        {
                            rowCount--;
                        }
                    }
                    else if (isKeyPressed(1) && rowCount > 7)
                    {
                        rowCount -= 8;
                    }
                    else if (isKeyPressed(16) && rowCount < 8)
                    {
                        rowCount += 8;
                    }
                }
                else if (isKeyPressed(4))
                {
                    // Page 2 mirrors this back to page 1: 23 to 0 and 31 to 8 at column 7, and 16
                    // to 7 and 24 to 15 at column 0.
                    if (rowCount % 8 == 7)
                    {
                        rowCount -= 23;
                    }
                    else
                    {
                        rowCount++;
                    }
                }
                else if (isKeyPressed(64))
                {
                    if (rowCount % 8 == 0)
                    {
                        rowCount -= 9;
                    }
                    else
                    {
                        rowCount--;
                    }
                }
                else if (isKeyPressed(1) && rowCount > 23)
                {
                    rowCount -= 8;
                }
                else if (isKeyPressed(16) && rowCount < 24)
                {
                    rowCount += 8;
                }

                // The highlighted team's kit is applied at once, and the team is stored in teamA
                // or teamB for the step in progress.
                selectKit(subState, rowCount, 0);

                if (subState == 0)
                {
                    teamA = rowCount;
                    break;
                }

                teamB = rowCount;
                break;
            }

            // 8448 is 256 + 8192, the two codes that other screens test one by one.
            if (isKeyPressed(8448))
            {
                // In tournament play (matchType 1) only teamA is chosen, and state 207 follows.
                if (subState == 0 && matchType == 1)
                {
                    teamA = rowCount;
                    setState(207);
                    break;
                }

                if (subState == 0)
                {
                    teamA = rowCount;
                    subState++;

                    // The opponent cursor starts on team 1 if teamA is 0 and on team 0 otherwise,
                    // so it never starts on teamA.
                    if (rowCount == 0)
                    {
                        rowCount = 1;
                        teamB = 1;
                    }
                    else
                    {
                        rowCount = 0;
                        teamB = 0;
                    }

                    selectKit(1, rowCount, 0);
                    break;
                }

                if (subState == 1)
                {
                    teamB = rowCount;
                    selectedSlot = 0;
                    selectKit(1, teamB, 0);

                    // Kit slot 1 is used when both sides are the same team or when the two
                    // coinRolls entries are equal; only the latter also switches teamB to kit 1
                    // here.
                    if (teamA == teamB)
                    {
                        selectedSlot = 1;
                    }

                    if (coinRolls[0] == coinRolls[1])
                    {
                        selectedSlot = 1;
                        selectKit(1, teamB, 1);
                    }

                    setState(208);
                }

                break;
            }

            // Going back puts the cursor on the team chosen at the earlier step; from the first
            // step it leaves for 201 or 202, depending on careerFlag.
            if (isKeyPressed(4096))
            {
                if (subState > 0)
                {
                    subState--;

                    if (subState == 1)
                    {
                        rowCount = teamB;
                    }
                    else
                    {
                        rowCount = teamA;
                    }

                    selectKit(subState, rowCount, 0);
                    break;
                }

                rowCount = 0;
                setState(careerFlag ? 201 : 202);
            }
            break;
        case 207:
            handleTeamPreview();
            break;
        case 208:
            handleTeamSelect();
            break;
        case 210:
            handleMatchResult();
            break;
        case 211:
            handleGroupTable();
            break;
        case 212:
            handleConfirm();
            break;
        case 213:
            handleBracket();
            break;
        case 214:
            handleLeaderboard();
            break;
        case 216:
            // Level 216 is a two-item choice (strings 46 and 47) titled by optionIndex. The second
            // item returns to 217 in a match or to 201 otherwise. The first either leaves through
            // mode 5 with returnState 201 (optionIndex 0) or calls exitGame.
            drawScreenFrame(optionIndex == 1 ? 16 : 37);
            drawPanel(22, 81, 132, 2, 10, 112, false, true);

            for (int k = 0; k < 2; k++)
            {
                drawText(graphics, strings[46 + k], 88, textY + k * 12 + 3, 1, 1, rowCount == k ? 1 : 0);
            }

            handleMenuKeys(2);

            if (isKeyPressed(8448))
            {
                if (rowCount == 1)
                {
                    if (inMatch)
                    {
                        setState(217);
                        break;
                    }

                    setState(201);
                    break;
                }

                if (optionIndex == 0)
                {
                    drawScreenFrame(37);
                    returnState = 201;
                    enterMode(5);
                    inMatch = false;
                    returningToMenu = true;
                    break;
                }

                exitGame();
                break;
            }

            if (isKeyPressed(4096))
            {
                setState(inMatch ? 217 : 201);
            }
            break;
        case 217:
            handleLevelSelect();
            break;
        case 219:
            handleYesNo();
            break;
        case 220:
            handleSplash();
            break;
        default:
            break;
        }

        frameCounter++;
    }

    /**
     * Lists results four lines at a time: two fixtures per group in the group stage, or the
     * matches of the current knockout layer. Confirming advances roundIndex, decides elimination,
     * fills the next layer with winners and saves progress.
     */
    private static void handleLeaderboard()
    {
        drawScreenFrame(56);
        drawBox(23, 75, 130, 74, 8355711, 1);

        // Scroll arrows are shown only while roundIndex is below 4: above when the list is
        // scrolled, below when more lines follow.
        if (roundIndex < 4)
        {
            int bounce = (Engine.frameCounter & 3) > 1 ? 0 : 2;

            if (rowCount > 0)
            {
                drawArrow(graphics, 88, 80 - bounce, 0);
            }

            if (rowCount < slotCount - 4)
            {
                drawArrow(graphics, 88, 144 + bounce, 2);
            }
        }

        graphics.setColor(16777215);

        for (int line = 0; line < 4; line++)
        {
            if (line < slotCount)
            {
                int group;
                int match;

                if (roundIndex < 3)
                {
                    group = (rowCount + line) / 2;
                    match = roundIndex * 2 + (rowCount + line) % 2;
                }
                else
                {
                    // Knockout: the first index of teamGrid is the layer roundIndex - 3 instead of
                    // a group.
                    group = roundIndex - 3;
                    match = rowCount + line;
                }

                drawText(graphics, new StringBuffer().append("").append(teamGrid[group][match][2]).toString(), 82,
                         87 + line * 14, 1, 1, 0);
                drawText(graphics, "-", 88, 87 + line * 14, 1, 1, 0);
                drawText(graphics, new StringBuffer().append("").append(teamGrid[group][match][3]).toString(), 94,
                         87 + line * 14, 1, 1, 0);

                // teamA's badge blinks, hidden for two frames out of every four.
                if (teamGrid[group][match][0] != teamA || frameCounter % 4 >= 0 && frameCounter % 4 < 2)
                {
                    drawBadge(49, 86 + line * 14, teamGrid[group][match][0]);
                }

                if (teamGrid[group][match][1] != teamA || frameCounter % 4 >= 0 && frameCounter % 4 < 2)
                {
                    drawBadge(113, 86 + line * 14, teamGrid[group][match][1]);
                }
            }
        }

        if (Engine.isKeyPressed(1))
        {
            rowCount--;

            if (rowCount < 0)
            {
                rowCount = 0;
            }
        }
        else if (Engine.isKeyPressed(16))
        {
            rowCount++;

            // The cursor is clamped so the last window still shows four lines, and to 0 when there
            // are fewer than four.
            if (rowCount > slotCount - 4)
            {
                rowCount = slotCount - 4;
            }

            if (rowCount < 0)
            {
                rowCount = 0;
            }
        }

        if (Engine.isKeyPressed(8448))
        {
            roundIndex++;
            groupIndex = savedGroup;

            // From roundIndex 4 on, each match's winner moves to pair k / 2, side k % 2 of the
            // next layer, and a level score counts as a win for side 0. eliminated stays true
            // unless teamA is among the winners.
            if (roundIndex > 3)
            {
                eliminated = true;

                for (int k = 0; k < slotCount; k++)
                {
                    if (teamGrid[roundIndex - 4][k][2] >= teamGrid[roundIndex - 4][k][3])
                    {
                        teamGrid[roundIndex - 3][k / 2][k % 2] = teamGrid[roundIndex - 4][k][0];
                    }
                    else
                    {
                        teamGrid[roundIndex - 3][k / 2][k % 2] = teamGrid[roundIndex - 4][k][1];
                    }

                    if (teamGrid[roundIndex - 3][k / 2][k % 2] == teamA)
                    {
                        eliminated = false;
                    }
                }

                // A team still in goes to the tree screen 212; elimination, or roundIndex 7 after
                // the one-match layer, goes to 207.
                if (!eliminated && roundIndex != 7)
                {
                    setState(212);
                }
                else
                {
                    setState(207);
                }
            }
            else
            {
                setState(211);
            }

            // Reaching roundIndex 3 ends the group stage: teamA is out if it placed third or
            // fourth in its group.
            if (roundIndex == 3)
            {
                short[][] table = new short[4][7];
                int[] order = new int[4];

                rankTeams(savedGroup, table, order);

                eliminated = teamOrder[4 * savedGroup + order[2]] == teamA
                    || teamOrder[4 * savedGroup + order[3]] == teamA;
            }

            // Group-stage progress is always saved; in the knockout stage it is saved only while
            // roundIndex is at most 6 and teamA is still in.
            if (roundIndex < 3)
            {
                persistProgress(true);
                return;
            }

            if (roundIndex <= 6 && !eliminated)
            {
                persistProgress(true);
            }
        }
    }

    /**
     * Shows the final score. On confirm it writes the score into the tournament tables and gives
     * every other fixture of the round random scores from 0..4; matchType 0 goes straight back to
     * 201.
     */
    private static void handleMatchResult()
    {
        drawScreenFrame(55);
        drawBox(23, 75, 130, 64, 8355711, 1);

        drawBadge(45, 89, teamA);
        drawBadge(118, 89, teamB);

        drawText(graphics, teamNames[teamA], 61, 91, 1, 0, 0);
        drawText(graphics, teamNames[teamB], 115, 91, 1, 2, 0);

        graphics.setClip(0, 0, 176, 220);
        graphics.setColor(16777215);
        graphics.drawString(Integer.toString(Match.home.score), 62, 107, 17);
        graphics.drawString(Integer.toString(Match.away.score), 114, 107, 17);
        graphics.drawString("-", 88, 107, 17);

        if (Engine.isKeyPressed(8448))
        {
            if (matchType == 0)
            {
                setState(201);
                return;
            }

            if (roundIndex < 3)
            {
                // group stage: store the played match, other results are random
                for (int group = 0; group < 8; group++)
                {
                    for (int slot = 0; slot < 4; slot++)
                    {
                        // slot / 2 is the fixture and slot % 2 the side. A side holding teamA gets
                        // the home score and one holding teamB the away score, so both scores land
                        // in the player's fixture.
                        if (teamGrid[group][roundIndex * 2 + slot / 2][slot % 2] == teamA)
                        {
                            teamGrid[group][roundIndex * 2 + slot / 2][2 + slot % 2] = (byte) Match.home.score;
                        }
                        else if (teamGrid[group][roundIndex * 2 + slot / 2][slot % 2] == teamB)
                        {
                            teamGrid[group][roundIndex * 2 + slot / 2][2 + slot % 2] = (byte) Match.away.score;
                        }
                        else
                        {
                            teamGrid[group][roundIndex * 2 + slot / 2][2 + slot % 2] = (byte) randomRange(0, 4);
                        }
                    }
                }

                setState(214);
                return;
            }

            // Knockout: teamA's match stores the home and away scores oriented to the side teamA
            // occupies; slotCount must equal the number of matches in the layer.
            for (int k = 0; k < slotCount; k++)
            {
                if (teamGrid[roundIndex - 3][k][0] == teamA)
                {
                    teamGrid[roundIndex - 3][k][2] = (byte) Match.home.score;
                    teamGrid[roundIndex - 3][k][3] = (byte) Match.away.score;
                }
                else if (teamGrid[roundIndex - 3][k][1] == teamA)
                {
                    teamGrid[roundIndex - 3][k][3] = (byte) Match.home.score;
                    teamGrid[roundIndex - 3][k][2] = (byte) Match.away.score;
                }
                else
                {
                    // knockout results may not be a draw
                    teamGrid[roundIndex - 3][k][2] = (byte) randomRange(0, 4);
                    teamGrid[roundIndex - 3][k][3] = (byte) randomRange(0, 4);

                    if (teamGrid[roundIndex - 3][k][2] == teamGrid[roundIndex - 3][k][3])
                    {
                        teamGrid[roundIndex - 3][k][2]++;
                    }
                }
            }

            setState(214);
        }
    }

    /**
     * Kit selection before a match. selectedSlot 0..3 combines teamA's kit (selectedSlot / 2) with
     * teamB's (selectedSlot % 2), so 2 means teamA in kit 1 and teamB in kit 0. Codes 64 and 4
     * step through the four combinations, and confirming enters mode 6.
     */
    private static void handleTeamSelect()
    {
        drawScreenFrame(57);

        graphics.setClip(0, 0, 176, 220);
        graphics.setColor(0);
        graphics.fillRect(11, 61, 157, 101);
        graphics.setColor(8355711);
        graphics.fillRect(10, 60, 156, 89);

        drawFrame(10, 60, 156, 100);
        drawButton(graphics, 10, 149, 157, 12, true);
        drawArrowPair(87, 149, 58);

        drawText(graphics, strings[42 + selectedSlot / 2], 39, 152, 1, 0, 1);
        drawText(graphics, strings[42 + selectedSlot % 2], 137, 152, 1, 2, 1);
        drawText(graphics, teamNames[teamA], 28, 71, 1, 0, 0);
        drawBadge(49, 70, teamA);
        drawText(graphics, teamNames[teamB], 148, 71, 1, 2, 0);
        drawBadge(114, 70, teamB);

        graphics.setClip(0, 0, 176, 220);

        // The preview animation advances every other frame.
        if (frameCounter % 2 == 0)
        {
            Actor.previewActor.nextFrame();
        }

        // Animation 31 is set again on every frame with the flag false, then drawn twice, with
        // last argument 0 and 1, one figure per team.
        Actor.previewActor.setAnimation(31, false);
        Actor.previewActor.sprite.draw(graphics, 49, 127, Actor.previewActor.sequence, Actor.previewActor.frameIndex,
                                       Actor.previewActor.flipFlags, 0);
        Actor.previewActor.sprite.draw(graphics, 127, 127, Actor.previewActor.sequence, Actor.previewActor.frameIndex,
                                       Actor.previewActor.flipFlags, 1);

        // Codes 64 and 4 take priority; other keys are read only when neither of them is pressed.
        if (!isKeyPressed(64) && !isKeyPressed(4))
        {
            if (!isKeyPressed(256) && !isKeyPressed(8192))
            {
                if (isKeyPressed(4096))
                {
                    // Back leads to 213 in a tournament, to 201 after a quick match, and otherwise
                    // to the second team-pick step.
                    if (matchType == 1)
                    {
                        setState(213);
                        return;
                    }

                    if (matchStarted)
                    {
                        setState(201);
                        return;
                    }

                    setState(206);
                    subState = 1;
                }

                return;
            }

            // Confirm switches to mode 6, which draws its own dialog, and sets state -1, which
            // matches no case in handleState.
            enterMode(6);
            setState(-1);
            return;
        }

        if (isKeyPressed(64))
        {
            selectedSlot = wrap(--selectedSlot, 4);
        }
        else if (isKeyPressed(4))
        {
            selectedSlot = wrap(++selectedSlot, 4);
        }

        // Both kits are applied again on every frame from selectedSlot.
        selectKit(0, teamA, selectedSlot / 2);
        selectKit(1, teamB, selectedSlot % 2);
    }

    /**
     * Pre-match card with both teams, strings[1] between them and, in a tournament, the round
     * name: strings[59] in the group stage and strings[63 + roundIndex - 3] in the knockout.
     * Confirm resets the kit choice and goes to kit selection (208).
     */
    private static void handleBracket()
    {
        drawScreenFrame(60);

        graphics.setColor(0);
        graphics.fillRect(24, 86, 131, 65);
        graphics.setColor(8355711);
        graphics.fillRect(23, 85, 130, 53);

        drawFrame(23, 85, 130, 64);
        drawButton(graphics, 23, 138, 131, 12, true);
        drawBadge(49, 93, teamA);
        drawBadge(115, 93, teamB);
        drawText(graphics, teamNames[teamA], 55, 122, 1, 1, 0);
        drawText(graphics, teamNames[teamB], 121, 122, 1, 1, 0);
        drawText(graphics, strings[1], 88, 111, 1, 1, 0);

        if (matchType == 1)
        {
            drawText(graphics, strings[roundIndex < 3 ? 59 : 63 + roundIndex - 3], 88, 142, 1, 1, 1);
        }

        if (isKeyPressed(256) || isKeyPressed(8192))
        {
            selectedSlot = 0;
            selectKit(1, teamB, 0);

            // Same kit rule as in the team picker and the main menu: equal coinRolls entries put
            // teamB in kit 1.
            if (coinRolls[0] == coinRolls[1])
            {
                selectedSlot = 1;
                selectKit(1, teamB, 1);
            }

            setState(208);
        }
    }

    /**
     * Draws the knockout tree with badges for every layer reached so far, with teamA blinking in
     * the current one. Confirm sets slotCount for the layer, finds teamA's opponent and goes to
     * the pre-match card; after the last layer (roundIndex 7) progress is reset to 0 and saved.
     */
    private static void handleConfirm()
    {
        drawScreenFrame(53);
        drawBox(8, 38, 160, 156, 10987431, 1);

        graphics.setColor(4939624);

        // The bracket frame: one central joint, two at the next level and four at the outer one,
        // mirrored on both sides.
        drawSelectorBrackets(68, 116, 40, true);
        drawSelectorBrackets(108, 116, 40, false);

        for (int k = 0; k < 2; k++)
        {
            drawSelectorBrackets(54, 76 + k * 40 * 2, 20, true);
            drawSelectorBrackets(122, 76 + k * 40 * 2, 20, false);
        }

        for (int k = 0; k < 4; k++)
        {
            drawSelectorBrackets(40, 56 + k * 40, 10, true);
            drawSelectorBrackets(136, 56 + k * 40, 10, false);
        }

        int offsetY = 10;
        int spacing = 20;

        for (int round = 3; round <= roundIndex; round++)
        {
            // Teams per layer: 16 at round 3, then 8, 4 and 2, and the single winner at round 7.
            int slots = 1 << 7 - round;

            // The vertical offset grows by 0, 10, 20 and 40 for rounds 3 to 6 (intPow returns 0
            // for round 3), giving 10, 20, 40 and 80; spacing becomes 20, 40, 80 and 140.
            offsetY += 10 * intPow(2, round - 4);
            spacing += (round - 3) * 20;

            for (int slot = 0; slot < slots; slot++)
            {
                // the player's team blinks in the current round
                if (round != roundIndex || (frameCounter & 7) >= 4 || teamA != teamGrid[round - 3][slot / 2][slot % 2])
                {
                    if (slots == 1)
                    {
                        drawBadge(82, 112, teamGrid[4][0][0]);
                    }
                    else
                    {
                        // The left half of the slots sits at x 13 + 14 per layer and the right
                        // half mirrors it at 152 - 14 per layer; slot % (slots / 2) picks the row.
                        drawBadge(13 + (round - 3) * 14 + slot / (slots / 2) * (137 - (round - 3) * 28 + 2),
                                  32 + offsetY + slot % (slots / 2) * spacing, teamGrid[round - 3][slot / 2][slot % 2]);
                    }
                }
            }
        }

        if (!isKeyPressed(256) && !isKeyPressed(8192))
        {
            if (isKeyPressed(4096))
            {
                if (roundIndex == 7)
                {
                    roundIndex = 0;
                    persistProgress(true);
                }

                setState(201);
            }

            return;
        }

        if (roundIndex == 7)
        {
            roundIndex = 0;
            persistProgress(true);
            setState(201);
            return;
        }

        // Matches in the layer being entered: 8, 4, 2, then 1.
        if (roundIndex == 3)
        {
            slotCount = 8;
        }
        else if (roundIndex == 4)
        {
            slotCount = 4;
        }
        else if (roundIndex == 5)
        {
            slotCount = 2;
        }
        else
        {
            slotCount = 1;
        }

        // The opponent is the other side of the pair that contains teamA.
        for (int k = 0; k < slotCount * 2; k++)
        {
            if (teamGrid[roundIndex - 3][k / 2][k % 2] == teamA)
            {
                teamB = teamGrid[roundIndex - 3][k / 2][1 - k % 2];
            }
        }

        selectKit(1, teamB, 0);
        setState(213);
    }

    /**
     * Shows one group's standings, and codes 64 and 4 cycle through the 8 groups. Confirm either
     * sets up teamA's next group fixture or, after the third round, ranks every group and seeds
     * the first knockout layer.
     */
    private static void handleGroupTable()
    {
        drawScreenFrame(59);

        graphics.setClip(0, 0, 176, 220);
        graphics.setColor(0);
        graphics.fillRect(24, 86, 131, 65);
        graphics.setColor(6381153);
        graphics.fillRect(0, 31, 176, 10);
        graphics.setColor(16777215);
        graphics.drawLine(0, 41, 176, 41);
        graphics.setColor(0);
        graphics.drawLine(0, 42, 176, 42);

        drawArrowPair(87, 31, 63);
        // Group letters count from 'A' by groupIndex.
        drawText(graphics, new StringBuffer().append(strings[62]).append(" ").append((char) (65 + groupIndex)).toString(),
                 88, 34, 1, 1, 0);
        drawButton(graphics, 23, 85, 131, 10, true);

        graphics.setClip(0, 0, 176, 220);
        graphics.setColor(10986151);
        graphics.fillRect(23, 95, 130, 54);
        graphics.setColor(6381153);

        for (int k = 0; k < 3; k++)
        {
            graphics.fillRect(45 + k * 36, 95, 18, 54);
        }

        for (int k = 0; k < 6; k++)
        {
            drawText(graphics, strings[25 + k], 45 + k * 18 + 9, 88, 1, 1, 1);
        }

        drawFrame(23, 85, 130, 64);

        short[][] table = new short[4][7];
        int[] order = new int[4];

        rankTeams(groupIndex, table, order);

        for (int position = 0; position < 4; position++)
        {
            // teamA's badge blinks, hidden for two frames out of four.
            if (teamA != teamOrder[groupIndex * 4 + order[position]] || frameCounter % 4 >= 0 && frameCounter % 4 < 2)
            {
                drawBadge(27, 97 + position * 13, teamOrder[groupIndex * 4 + order[position]]);
            }

            drawText(graphics, new StringBuffer().append("").append(position + 1).toString(), 54,
                     95 + position * 13 + 2, 1, 1, 0);
        }

        // Only columns 0..4 are shown (points, wins, draws, losses and goal difference); goals
        // scored only breaks ties.
        for (int column = 0; column < 5; column++)
        {
            for (int position = 0; position < 4; position++)
            {
                drawText(graphics, new StringBuffer().append("").append(table[order[position]][column]).toString(),
                         45 + column * 18 + 18 + 9, 95 + position * 13 + 2, 1, 1, 0);
            }
        }

        if (isKeyPressed(64))
        {
            groupIndex = wrap(--groupIndex, 8);
            return;
        }

        if (isKeyPressed(4))
        {
            groupIndex = wrap(++groupIndex, 8);
            return;
        }

        if (!isKeyPressed(256) && !isKeyPressed(8192))
        {
            if (isKeyPressed(4096))
            {
                setState(201);
            }

            return;
        }

        // Group stage: no extra time or penalties, teamB is the other side of teamA's fixture this
        // round, and slotCount 16 sizes the results list.
        if (roundIndex < 3)
        {
            extraTimeAllowed = false;
            penaltiesAllowed = false;

            for (int k = 0; k < 4; k++)
            {
                if (teamGrid[savedGroup][roundIndex * 2 + k / 2][k % 2] == teamA)
                {
                    teamB = teamGrid[savedGroup][roundIndex * 2 + k / 2][1 - k % 2];
                }
            }

            selectKit(1, teamB, 0);
            setState(213);
            slotCount = 16;
            return;
        }

        extraTimeAllowed = true;
        penaltiesAllowed = true;

        rankTeams(savedGroup, table, order);

        // teamA is out when ranked third or fourth in its own group.
        eliminated = teamOrder[4 * savedGroup + order[2]] == teamA || teamOrder[4 * savedGroup + order[3]] == teamA;

        // group winners and runners-up fill the first knockout round
        for (int group = 0; group < 8; group++)
        {
            rankTeams(group, table, order);

            // Group g's winner opens pair g and its runner-up closes pair 7 - g, so group 0's
            // winner meets group 7's runner-up.
            teamGrid[0][group][0] = teamOrder[group * 4 + order[0]];
            teamGrid[0][7 - group][1] = teamOrder[group * 4 + order[1]];
        }

        setState(207);
    }

    /**
     * Round message screen over the scrolling background. The text slides left 3 pixels per frame
     * until it is about centred. At roundIndex 0, confirming draws the groups, in fixed or
     * shuffled order, and opens the group table.
     */
    private static void handleTeamPreview()
    {
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, 176, 24);

        scrollBackground();

        int offset = 0;
        int subtitle = -1;
        int message;

        // Message 61 at the start, 68 once eliminated, and 69 otherwise; at roundIndex 7 it adds
        // subtitle 70 and plays a sound on the first frame.
        if (roundIndex == 0)
        {
            message = 61;
        }
        else if (eliminated)
        {
            message = 68;
        }
        else if (roundIndex == 7)
        {
            if (frameCounter == 1)
            {
                playSound(8);
            }

            message = 69;
            subtitle = 70;
        }
        else
        {
            message = 69;
        }

        int lineOffset = 0;
        int width;

        if (roundIndex == 0)
        {
            // strings[61] spans several '^' lines, and the width of its first line positions the
            // block, so the string must contain '^'.
            width = textWidth(strings[message].substring(0, strings[message].indexOf(94)), 0);

            drawWrappedText(strings[message], textX + width / 2, 110 - fontHeights[0] / 2, fontHeights[0] + 4, -1, 1, 3,
                            -1);
            drawWrappedText(strings[message], textX + width / 2 - 1, 110 - fontHeights[0] / 2 - 1, fontHeights[0] + 4,
                            -1, 1, 4, -1);
        }
        else
        {
            width = drawText(graphics, strings[message], textX, 110 - fontHeights[0] / 2, 0, 0, 3);
            drawText(graphics, strings[message], textX - 1, 110 - fontHeights[0] / 2 - 1, 0, 0, 4);
        }

        if (subtitle != -1)
        {
            drawText(graphics, strings[subtitle], 88, 120, 1, 1, 1);
        }

        // Sliding stops once textX is within 2 pixels of centre: for width 100 it stops at 40 or
        // just below.
        if (textX > (176 - width) / 2 + 2)
        {
            textX -= 3;
        }

        if (isKeyPressed(256) || isKeyPressed(8192))
        {
            if (eliminated)
            {
                setState(201);
                return;
            }

            // Round 3 (groups done) and round 7 go to the tree screen 212; rounds 1, 2 and 4..6 do
            // nothing on confirm.
            if (roundIndex == 3 || roundIndex == 7)
            {
                setState(212);
                return;
            }

            if (roundIndex == 0)
            {
                // languageIndex 0 keeps teams 0..31 in order; any other value has
                // shuffledPermutation randomise the groups.
                if (languageIndex == 0)
                {
                    teamOrder = new byte[32];

                    for (int k = 0; k < 32; k++)
                    {
                        teamOrder[k] = (byte) k;
                    }
                }
                else
                {
                    teamOrder = shuffledPermutation(32);
                }

                for (int round = 0; round < 3; round++)
                {
                    for (int group = 0; group < 8; group++)
                    {
                        for (int slot = 0; slot < 4; slot++)
                        {
                            if (teamA == teamOrder[group * 4 + slot])
                            {
                                savedGroup = group;
                            }

                            // Each round's two fixtures per group come from seedIndex pairs of
                            // group positions, and the group that holds teamA becomes savedGroup.
                            teamGrid[group][round * 2 + slot / 2][slot % 2] = teamOrder[group * 4 + seedIndex[round][slot]];
                        }
                    }
                }

                groupIndex = savedGroup;
                setState(211);
            }
        }
    }

    /**
     * Draws the team picker: teamA's badge and name, a diamond from its four teamStats values, and
     * a 16-badge page of teams with the cursor; from the second step on it adds teamB and its
     * highlighted diamond. Key handling for this screen is in handleState.
     */
    private static void handleFormation()
    {
        drawScreenFrame(58);

        graphics.setClip(0, 0, 176, 220);

        drawBox(11, 116, 152, 57, 8355711, 1);
        drawBox(11, 173, 152, 10, 15634176, 1);
        drawText(graphics, strings[careerFlag ? 12 : 61], 88, 176, 1, 1, 1);
        drawArrowPair(88, 141, 79);
        drawBox(8, 38, 73, 33, 8355711, 1);

        graphics.setColor(4868170);
        graphics.fillRect(9, 39, 72, 16);

        drawBadge(36, 41, teamA);
        drawText(graphics, modeNames[0], 42, 59, 1, 1, 0);
        drawBox(84, 38, 82, 66, 8355711, 1);
        drawPlayerMarker(124, 71, 14);
        // Spoke length is (5 - stat) * 2, so stat 5 gives 0 and stat 0 gives 10 pixels; the
        // parameters run right, left, down, up and are fed from stats 3, 2, 1 and 0.
        drawDiamond(122, 71, (5 - teamStats[0][3]) * 2, (5 - teamStats[0][2]) * 2, (5 - teamStats[0][1]) * 2,
                    (5 - teamStats[0][0]) * 2, false);

        if (subState > 0)
        {
            drawBox(8, 71, 73, 33, 8355711, 1);

            graphics.setColor(4868170);
            graphics.fillRect(9, 72, 72, 17);

            drawBadge(36, 74, teamB);
            drawText(graphics, modeNames[1], 42, 92, 1, 1, 0);
            drawDiamond(122, 71, (5 - teamStats[1][3]) * 2, (5 - teamStats[1][2]) * 2, (5 - teamStats[1][1]) * 2,
                        (5 - teamStats[1][0]) * 2, true);
        }

        // Badges sit 8 per row, 17 pixels apart from x 20, in rows 16 apart from y 132; the page
        // starts at team 16 when the cursor is on it.
        for (int k = 0; k < 16; k++)
        {
            graphics.setClip(0, 0, 176, 220);
            graphics.setColor(0);

            int pageOffset = 0;

            graphics.drawRect(30 + k % 8 * 17 - 1 - 10, 132 + k / 8 * 16 - 1, 14, 11);

            if (rowCount >= 16)
            {
                pageOffset = 16;
            }

            drawBadge(30 + k % 8 * 17 - 10, 132 + k / 8 * 16, k + pageOffset);

            graphics.setClip(0, 0, 176, 220);
            graphics.setColor(16777215);

            // These are drawn on the last iteration, so the outlines lie over every badge: teamA's
            // frame if it is on the shown page, and the cursor blinking five frames on, five off.
            if (subState > 0 && k == 15 && (teamA < 16 && rowCount < 16 || teamA >= 16 && rowCount >= 16))
            {
                graphics.drawRect(30 + teamA % 8 * 17 - 1 - 10, 132 + (teamA - pageOffset) / 8 * 16 - 1, 14, 11);
            }

            if (subState < 2 && frameCounter % 10 < 5 && k == 15)
            {
                graphics.setColor(16776960);
                graphics.drawRect(30 + rowCount % 8 * 17 - 1 - 10, 132 + (rowCount - pageOffset) / 8 * 16 - 1, 14, 11);
            }
        }
    }

    /**
     * Match options: duration, sound and, in a tournament, languageIndex. Codes 64 and 4 change
     * the row under the cursor; confirm stores the time limit and opens the team picker at its
     * first step.
     */
    private static void handleOptions()
    {
        drawScreenFrame(54);

        // durationIndex 0..5 gives 3, 5, 7, 10, 15 and 20 minutes.
        durationMinutes = durationIndex < 3 ? 3 + durationIndex * 2 : -5 + durationIndex * 5;

        int rows = matchType == 1 ? 3 : 2;

        drawPanel(28, 81, 120, rows, 67, 40, true, true);

        for (int row = 0; row < rows; row++)
        {
            drawText(graphics, strings[17 + row], 33, textY + row * 13 + 3, 1, 0, rowCount == row ? 1 : 0);
        }

        drawText(graphics, new StringBuffer().append("").append(durationMinutes).toString(), 115, textY + 3, 1, 1, 0);
        drawText(graphics, strings[39 + soundIndex], 115, textY + 13 + 3, 1, 1, 0);

        if (matchType == 1)
        {
            drawText(graphics, strings[20 + languageIndex], 115, textY + 26 + 3, 1, 1, 0);
        }

        // The arrows follow the cursor row, 13 pixels per row.
        drawArrowPair(115, 83 + rowCount * 13, 24);
        handleMenuKeys(rows);

        if (!isKeyPressed(64) && !isKeyPressed(4))
        {
            if (!isKeyPressed(256) && !isKeyPressed(8192))
            {
                if (isKeyPressed(4096))
                {
                    setState(matchType == 1 ? 203 : 201);
                }

                return;
            }

            // Minutes to milliseconds: 7 gives 420000.
            Engine.timeLimit = durationMinutes * 60 * 1000;
            subState = 0;
            setState(206);
            selectKit(0, savedTeam, 0);
            return;
        }

        // Each row cycles its own value; row 2 simply toggles.
        switch (rowCount)
        {
        case 0:
            durationIndex = wrap(durationIndex + (isKeyPressed(64) ? -1 : 1), 6);
            break;
        case 1:
            soundIndex = wrap(soundIndex + (isKeyPressed(64) ? -1 : 1), 3);
            break;
        case 2:
            languageIndex = 1 - languageIndex;
            break;
        default:
            break;
        }
    }

    /**
     * Tournament entry screen: row 0 starts afresh and row 1 resumes the loaded progress. The info
     * box shows strings[73] for row 0, the saved team and round for row 1, or strings[74] when
     * nothing is in progress.
     */
    private static void handleContinue()
    {
        drawScreenFrame(11);

        drawPanel(22, 58, 132, 2, 10, 112, false, true);

        for (int k = 0; k < 2; k++)
        {
            drawText(graphics, strings[22 + k], 88, textY + k * 12 + 3, 1, 1, rowCount == k ? 1 : 0);
        }

        drawBox(17, 120, 142, 36, 8355711, 1);

        if (rowCount == 0)
        {
            drawWrappedText(strings[73], 88, 133, 7, 1, 1, 0, -1);
        }
        else if (roundIndex != 0)
        {
            drawBadge(71, 125, teamA);
            drawText(graphics, teamNames[teamA], 88, 127, 1, 0, 0);
            drawText(graphics, strings[75], 88, 138, 1, 1, 0);
            drawText(graphics, new StringBuffer().append(roundIndex).append(" ").append(strings[67]).append(" 7").toString(),
                     88, 146, 1, 1, 0);
        }
        else
        {
            drawWrappedText(strings[74], 88, 136, 7, 1, 1, 0, -1);
        }

        handleMenuKeys(2);

        if (!isKeyPressed(256) && !isKeyPressed(8192))
        {
            if (isKeyPressed(4096))
            {
                setState(201);
            }
        }
        else
        {
            if (rowCount == 0)
            {
                // Starting afresh overwrites a saved tournament by saving roundIndex 0.
                if (roundIndex != 0)
                {
                    roundIndex = 0;
                    persistProgress(true);
                }

                eliminated = false;
                setState(202);
                return;
            }

            if (roundIndex != 0)
            {
                selectKit(0, teamA, 0);
                groupIndex = savedGroup;

                // Resuming goes to the group table before roundIndex 4, to the tree screen after
                // it, and to the message screen when the run is over.
                if (!eliminated && roundIndex != 7)
                {
                    if (roundIndex < 4)
                    {
                        setState(211);
                        return;
                    }

                    setState(212);
                    return;
                }

                setState(207);
            }
        }
    }

    /**
     * Scrolls a long text (strings[71] on level 205, strings[72] otherwise) upward one pixel per
     * frame inside the box, and starts it again from the bottom once it has left the top. textX
     * holds the vertical position here.
     */
    private static void handleTextEntry()
    {
        drawScreenFrame(levelId == 205 ? 15 : 34);

        drawBox(11, 45, 154, 150, 8355711, 1);

        textX--;
        textScroll = 51;

        // Lines are 9 pixels apart, and only those between y 51 and 51 + 9*14 = 177 are drawn.
        int lines = drawWrappedText(levelId == 205 ? strings[71] : strings[72], 88, textX, 9, 1, 1, 0, 15);

        // The scroll restarts once the last line is above y 35, at 195 minus the font height minus
        // 1, the same value callers set before entering.
        if (textX + lines * 9 < 35)
        {
            textX = 195 - fontHeights[1] - 1;
        }

        if (isKeyPressed(256) || isKeyPressed(4096))
        {
            setState(levelId == 205 ? 201 : 204);
        }
    }

    /**
     * Two rows: the sound switch and a text page. Code 324 on row 0 toggles sound and stops
     * playback when turning it off; 8448 on row 1 opens text screen 215 with its scroll position
     * reset.
     */
    private static void handleSoundOptions()
    {
        drawScreenFrame(13);

        drawPanel(38, 81, 100, 2, 49, 40, true, true);

        for (int k = 0; k < 2; k++)
        {
            drawText(graphics, strings[33 + k], 42, textY + k * 13 + 3, 1, 0, rowCount == k ? 1 : 0);
        }

        drawText(graphics, strings[46 + (soundOn ? 0 : 1)], 107, textY + 3, 1, 1, 0);

        if (rowCount == 0)
        {
            drawArrowPair(107, 83, 23);
        }

        handleMenuKeys(2);

        // 8516 is 8448 + 64 + 4 and 324 is 256 + 64 + 4, so any of those codes enters this branch.
        if (isKeyPressed(8516))
        {
            if (rowCount == 0 && isKeyPressed(324))
            {
                soundOn = !soundOn;

                if (!soundOn)
                {
                    try
                    {
                        stopSound();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            else if (isKeyPressed(8448))
            {
                textX = 195 - fontHeights[1] - 1;

                if (rowCount == 1)
                {
                    setState(215);
                }
            }
        }
        else if (isKeyPressed(4096))
        {
            setState(inMatch ? 217 : 201);
        }
    }

    /**
     * Seven-item main menu of 18-pixel buttons with 6-pixel gaps from y 29; confirming sets up the
     * chosen item's state and moves to its screen.
     */
    private static void handleMainMenu()
    {
        drawScreenFrame(31);

        int itemY = 23;
        itemY += 6;

        graphics.setClip(0, 0, 176, 220);

        // one string index is skipped from the sixth item on
        int skip = 0;

        for (int item = 0; item < 7; item++)
        {
            if (rowCount == item)
            {
                drawButton(graphics, 27, itemY, 121, 18, true);

                if (item == 5)
                {
                    skip = 1;
                }

                // Items 0..4 use strings 9..13, and items 5 and 6 use strings 15 and 16.
                drawText(graphics, strings[9 + item + skip], 32, itemY + 9 - fontHeights[1] / 2, 1, 0, 1);

                itemY += 18;
            }
            else
            {
                drawButton(graphics, 27, itemY, 121, 18, false);

                if (item == 5)
                {
                    skip = 1;
                }

                drawText(graphics, strings[9 + item + skip], 32, itemY + 9 - fontHeights[1] / 2, 1, 0, 0);

                itemY += 18;
            }

            itemY += 6;
        }

        handleMenuKeys(7);

        if (isKeyPressed(256) || isKeyPressed(8192))
        {
            menuChoice = rowCount;
            matchStarted = false;

            switch (rowCount)
            {
            case 0:
                matchType = 0;
                // Quick match: two distinct random teams, their kits, defaults of 3 minutes
                // (180000 ms, the same as durationIndex 0), and extra time and penalties enabled.
                // matchStarted makes back from kit selection return to this menu.
                teamA = randomRange(0, 31);

                do
                {
                    teamB = randomRange(0, 31);
                }
                while (teamA == teamB);

                selectKit(0, teamA, 0);
                selectKit(1, teamB, 0);

                selectedSlot = 0;

                if (coinRolls[0] == coinRolls[1])
                {
                    selectedSlot = 1;
                    selectKit(1, teamB, 1);
                }

                setState(208);
                matchStarted = true;
                durationIndex = 0;
                soundIndex = 0;
                timeLimit = 180000;
                penaltiesAllowed = true;
                extraTimeAllowed = true;
                return;
            case 1:
                matchType = 0;
                savedTeam = 0;
                teamA = 0;
                teamB = 0;
                setState(202);
                return;
            case 2:
                matchType = 1;
                roundIndex = 0;
                eliminated = false;
                savedTeam = 0;
                teamA = 0;
                teamB = 0;
                setState(203);
                // roundIndex is reset before the load so an empty store shows no progress; a saved
                // record replaces it along with teamA and the other saved fields.
                persistProgress(false);
                return;
            case 3:
                matchType = 0;
                // careerFlag affects later screens: the team picker's back target and label, and
                // drawHud's phase 8 banner.
                careerFlag = true;
                extraTimeAllowed = true;
                penaltiesAllowed = true;
                teamA = 0;
                teamB = 0;
                subState = 0;
                setState(206);
                selectKit(0, savedTeam, 0);
                return;
            case 4:
                setState(204);
                return;
            case 5:
                // The text screen needs its scroll position set before entry.
                textX = 195 - fontHeights[1] - 1;
                setState(205);
                return;
            case 6:
                optionIndex = 1;
                setState(216);
                break;
            default:
                break;
            }
        }
    }

    /**
     * In-match menu, reached from render's mode 4 with code 4096: resume, sound options, and the
     * two variants of 216. Resuming returns to the replay state kept in pendingState when there is
     * one.
     */
    private static void handleLevelSelect()
    {
        drawScreenFrame(52);

        drawPanel(22, 81, 132, 4, 10, 112, false, true);

        for (int k = 0; k < 4; k++)
        {
            drawText(graphics, strings[35 + k], 88, textY + k * 13 + 2, 1, 1, rowCount == k ? 1 : 0);
        }

        handleMenuKeys(4);

        if (Engine.isKeyPressed(4096))
        {
            enterMode(4);
            inMatch = false;
            return;
        }

        if (Engine.isKeyPressed(8448))
        {
            switch (rowCount)
            {
            case 0:
                // pendingState below 0 means no replay is waiting, so play resumes in mode 4.
                if (pendingState < 0)
                {
                    enterMode(4);
                }
                else
                {
                    setState(pendingState);
                }

                inMatch = false;
                return;
            case 1:
                setState(204);
                return;
            case 2:
                optionIndex = 0;
                setState(216);
                return;
            case 3:
                optionIndex = 1;
                setState(216);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Splash screen. With sound on, a panel with strings[95] slides up, holds and slides down over
     * frames 1..92; after that, a prompt waits for code 256 to open the main menu.
     */
    private static void handleSplash()
    {
        graphics.drawImage(splashImage, 0, 0, 0);

        // With sound off, the panel is skipped by jumping straight to frame 92.
        if (frameCounter == 1 && !soundOn)
        {
            frameCounter = 92;
        }

        if (soundOn)
        {
            // panel slides in, stays, then slides out
            int panelY = 230;

            // Frames 1..23 rise from 220 to 198, 24..69 hold at 197, 70..92 sink from 198 to 220,
            // and later frames park the panel at 230, below the screen; frame 10 gives 211.
            if (frameCounter - 1 < 23)
            {
                panelY = 220 - (frameCounter - 1);
            }
            else if (frameCounter - 1 < 69)
            {
                panelY = 197;
            }
            else if (frameCounter - 1 < 92)
            {
                panelY = 197 + (frameCounter - 69);
            }

            graphics.setClip(0, 0, 176, 220);
            graphics.setColor(26396);
            graphics.fillRect(21, panelY + 1, 135, 22);

            drawFrame(20, panelY, 136, 23);
            drawWrappedText(strings[95], 88, panelY + 4, 7, 1, 1, 0, -1);
        }

        if (frameCounter > 92)
        {
            drawText(graphics, strings[0], 88, 204, 1, 1, 0);

            if (isKeyPressed(256))
            {
                enterMode(2);
                setState(201);

                // The splash image is released and collected before the menu, followed by a short
                // pause.
                splashImage = null;

                System.gc();

                try
                {
                    Thread.sleep(200L);
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * Asks the question in strings[83]. Code 17 (1 + 16) flips between the two rows; confirm sets
     * soundOn from row 0 and moves to splash screen 220.
     */
    private static void handleYesNo()
    {
        clearScreen(0);

        drawBox(22, 75, 132, 70, 5592405, 1);
        drawWrappedText(strings[83], 88, 95, 10, 1, 1, 0, -1);
        drawPanel(22, 119, 132, 2, 100, 50, false, true);

        for (int k = 0; k < 2; k++)
        {
            drawText(graphics, strings[46 + k], 88, 119 + 13 * k + 4, 1, 1, rowCount == k ? 1 : 0);
        }

        if (isKeyPressed(17))
        {
            rowCount = 1 - rowCount;
        }

        if (isKeyPressed(8448))
        {
            soundOn = rowCount == 0;

            setState(220);
            playSound(8);

            returningToMenu = false;
        }
    }

    /**
     * Level 50, entered from level 51 with the ring position kept in replayStart: draws black
     * bands at top and bottom and a blinking letter until a skip or code 256/8192 resumes the
     * match.
     */
    private static void handlePause()
    {
        if (!skipRequested() && !isKeyPressed(256) && !isKeyPressed(8192))
        {
            graphics.setClip(0, 0, 176, 220);
            graphics.setColor(0);
            graphics.fillRect(0, 0, 176, 15);
            graphics.setColor(0);
            graphics.fillRect(0, 205, 176, 15);

            if (frameCounter % 10 < 5)
            {
                drawText(graphics, "R", 10, 2, 0, 1, 3);
            }

            return;
        }

        // The camera goes back to the live position, so the map cache is redrawn; pendingState -1
        // ends replay drawing in drawScreenFrame.
        needsRedraw = true;
        Match.resumed = true;

        enterMode(4);

        pendingState = -1;
    }

    /**
     * Per-frame entry point that draws and updates according to mode: 1 is the loading screen, 2
     * the menus through handleState, 3 starts a match and switches to 4, 4 is the live match, and
     * 5 and 6 are the two loading dialogs.
     */
    public static void render(Graphics g)
    {
        switch (mode)
        {
        case 1:
            clearScreen(0);

            // The logo is loaded once and kept; a failed load is ignored.
            if (logoCache == null)
            {
                try
                {
                    logoCache = Image.createImage("/logo.png");
                }
                catch (Exception e)
                {
                }
            }

            g.drawImage(logoCache, 88, 110, 3);
            drawProgressBar(58, 165, 60, selection, 31);
            loadStartup();
            return;
        case 2:
            handleState();
            return;
        case 3:
            startMatch();
            enterMode(4);
            return;
        case 4:
            // Code 4096 opens the in-match menu, and inMatch makes its backdrop the frozen match.
            if (isKeyPressed(4096))
            {
                enterMode(2);
                setState(217);
                inMatch = true;
            }

            updateState();
            updateScene();
            updateView(false);
            drawMap(cursorX, cursorY);

            // recordingActive lets updateSprites advance animations only during this call.
            recordingActive = true;
            updateSprites();
            recordingActive = false;

            drawHud();

            // The radar and the optional overlay are drawn in phases 0..2, after subPhase 3, or
            // once timer reaches 10010.
            if (Match.phase == 0 || Match.phase == 1 || Match.phase == 2 || Match.subPhase > 3 || Match.timer >= 10010)
            {
                Actor.radar.draw(g, cursorX, cursorY, Player.controlled);

                if (showOverlay && Match.phase != 8)
                {
                    Actor.overlay.draw(g, cursorX, cursorY, Match.overlayTarget);
                }
            }

            // drawScrollBar runs last, so the showSlider it sets is read by the next frame's
            // updateSprites.
            drawScrollBar();

            // tick counts live match frames only; drawTimerBar's flash and updatePowerBar's
            // actionUntil are measured against it.
            tick += 1L;
            break;
        case 5:
            // drawDialog shows nothing until selection moves away from 0.
            loadMenuResources();
            drawDialog();
            return;
        case 6:
            loadMatchResources();
            drawTeamDialog();
            return;
        default:
            break;
        }
    }
}
