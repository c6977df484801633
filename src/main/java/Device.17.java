import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Device extends Canvas implements Runnable {

    public static int s_pos2Dx;
    public static int s_pos2Dy;
    private static Graphics g;
    public static int menuStatus;
    private static boolean s_isQuickMatch = false;
    private static boolean s_isPenaltyMode = false;
    public static int Team0selForm = 0;
    public static int Team1selForm = 0;
    public static int s_whichHalf;
    public static int s_currMinute;
    public static int s_currSecond;
    protected static int s_camX;
    protected static int s_camY;
    public static int s_aiMode;
    
    /** 小地图的中线x坐标 */
    private static final int SMALL_MAP_X = 176 + 69 + Device.offset1;
    
    public static int s_team0Color = 0;
    public static int s_team1Color = 0;
    public static int s_team0Color1 = 0;
    public static int s_team1Color1 = 0;
    private static boolean s_changeColor;
    private static boolean ifShowRate;
    private static long rateTick;
    private static Random s_rand = new Random();
    public static int s_nFormations = 0;
    public static byte[] s_formation;
    public static short[][] s_techStats = new short[2][Device.STATS_ITEM_NUMBER];
    /**
     * 100 goal records of 5 bytes each.
     */
    private static byte[] s_goalInfo = new byte[500];
    static byte[] dbDateBuf;
    private static String[] s_teamShortName = new String[72];
    static String[] teamName = new String[2];
    public static String[][] playerName = new String[2][16];
    public static String[] playerNameInMatch = new String[11];
    public static byte[][] s_teamData = new byte[2][4];
    /**
     * 2 teams times 16 players times 10 bytes.
     */
    public static byte[] s_playerData = new byte[320];
    private static byte[] s_tshirts = new byte[2];
    private static byte[][] s_clRecord = new byte[32][7];
    private static byte[] s_clIndex = new byte[32];
    private static int s_clTeamNum = 0;
    
    /** 将按键码转换为按键位标志 */
    private static int getKey(int keyCode) {
        // Direction codes arrive negative and digit keys as characters; where both map to one
        // flag, either key acts the same. Unknown codes give 0.
        switch (keyCode) {
        case -1:
        case '2':
            return 1;

        case -3:
        case '4':
            return 64;

        case -5:
        case '5':
            return 256;

        case -7:
            return 4096;

        case '#':
            return 512;

        case -2:
        case '8':
            return 16;

        case -4:
        case '6':
            return 4;

        case '3':
            return 2;

        case '1':
            return 128;

        case '7':
            return 32;

        case '9':
            return 8;

        case '*':
            return 2048;

        case -6:
            return 8192;

        case '0':
            return 1024;
        }
        return 0;
    }

    public static void initSmallMapColor() {
        s_team0Color = (s_tshirts[0] == -1 || s_tshirts[0] == -2) ? 16777215 : Animation.s_pals[ s_tshirts[0] ][4];
        s_team0Color1 = changeColor(s_team0Color);
        s_team1Color = (s_tshirts[1] == -1 || s_tshirts[1] == -2) ? 16777215 : Animation.s_pals[ s_tshirts[1] ][4];
        s_team1Color1 = changeColor(s_team1Color);
    }

    /** 每个颜色分量减去128, 不足的置0 */
    public static int changeColor(int color) {
        int red;
        int green;
        int blue;
        // Example: 0xFF8040 gives 0x7F0000, as 128 or less becomes 0.
        if((red = color >> 16 & 255) > 128) {
            red -= 128;
        } else {
            red = 0;
        }

        if((green = color >> 8 & 255) > 128) {
            green -= 128;
        } else {
            green = 0;
        }

        if((blue = color & 255) > 128) {
            blue -= 128;
        } else {
            blue = 0;
        }

        return red << 16 | green << 8 | blue;
    }

    private static void drawSmallMap() {
        g.setColor(16777215);
        g.setClip(0, 0, 352, 416);
        g.drawRect(SMALL_MAP_X - 75, 317, 150, 96);
        g.drawLine(SMALL_MAP_X, 317, SMALL_MAP_X, 413);
        g.drawRect(SMALL_MAP_X - 75, 339, 24, 53);
        g.drawRect(SMALL_MAP_X + 75 - 24, 339, 24, 53);
        g.drawArc(SMALL_MAP_X - 13, 352, 26, 26, 0, 360);

        for (int i = 0; i < 11; ++i) {
            Actor actor = CTeam.s_team1.m_players[i];

            if (actor != null) {
                // Dropping the 8 fraction bits and dividing by 7 scales to map pixels. Example:
                // m_posX 17920 lands 9 pixels right of the midline. 365 is the map's vertical
                // centre.
                int mapX = SMALL_MAP_X + (actor.m_posX >> 8) / 7 - 1;
                int mapY = 365 + (actor.m_posY >> 8) / 7 - 1;
                g.setColor(s_team1Color1);
                g.drawRect(mapX - 1, mapY - 1, 5, 5);
                g.setColor(s_team1Color);
                g.fillRect(mapX, mapY, 4, 4);
            }
        }

        for (int i = 0; i < 11; ++i) {
            Actor actor = CTeam.s_team0.m_players[i];

            if (actor != null) {
                int mapX = SMALL_MAP_X + (actor.m_posX >> 8) / 7 - 1;
                int mapY = 365 + (actor.m_posY >> 8) / 7 - 1;
                g.setColor(s_team1Color1);
                g.drawRect(mapX - 1, mapY - 1, 5, 5);
                g.setColor(s_team0Color);
                g.fillRect(mapX, mapY, 4, 4);
            }
        }

        // Toggled every frame so the ball flashes; the potential player's colour below reads the
        // toggled value.
        if (s_changeColor) {
            s_changeColor = false;
            g.setColor(16768134);
        } else {
            s_changeColor = true;
            g.setColor(15310398);
        }

        Actor ball = Actor.s_football;
        int ballX = SMALL_MAP_X + (ball.m_posX >> 8) / 7 - 1;
        int ballY = 365 + (ball.m_posY >> 8) / 7 - 1;
        g.fillRect(ballX, ballY, 6, 6);
        g.setColor(13193474);
        g.drawRect(ballX - 1, ballY - 1, 7, 7);

        if (CTeam.s_potentialPlayer != null) {
            if (s_changeColor) {
                g.setColor(4494062);
            } else {
                g.setColor(4486894);
            }

            int playerX = SMALL_MAP_X + (CTeam.s_potentialPlayer.m_posX >> 8) / 7 - 1;
            int playerY = 365 + (CTeam.s_potentialPlayer.m_posY >> 8) / 7 - 1;
            g.fillRect(playerX, playerY, 6, 6);
            g.setColor(20172);
            g.drawRect(playerX - 1, playerY - 1, 7, 7);
        }
    }

    private static void drawShootLine() {
        g.setColor(16711680);
        pos3DTo2D(135168, CPlayer.s_shootMinY, 0);
        // pos3DTo2D writes to shared statics, so each end is copied before the next call.
        int startX = s_pos2Dx;
        int startY = s_pos2Dy;
        pos3DTo2D(0, CPlayer.s_shootMinY, 0);
        int endX = s_pos2Dx;
        int endY = s_pos2Dy;
        g.drawLine(startX - s_camX, startY - s_camY, endX - s_camX, endY - s_camY);
        pos3DTo2D(135168, CPlayer.s_shootMaxY, 0);
        startX = s_pos2Dx;
        startY = s_pos2Dy;
        pos3DTo2D(0, CPlayer.s_shootMaxY, 0);
        endX = s_pos2Dx;
        endY = s_pos2Dy;
        g.drawLine(startX - s_camX, startY - s_camY, endX - s_camX, endY - s_camY);
        g.setColor(255);
        pos3DTo2D(135168, -7680, 0);
        startX = s_pos2Dx;
        startY = s_pos2Dy;
        pos3DTo2D(0, -7680, 0);
        endX = s_pos2Dx;
        endY = s_pos2Dy;
        g.drawLine(startX - s_camX, startY - s_camY, endX - s_camX, endY - s_camY);
        pos3DTo2D(135168, 7680, 0);
        startX = s_pos2Dx;
        startY = s_pos2Dy;
        pos3DTo2D(0, 7680, 0);
        endX = s_pos2Dx;
        endY = s_pos2Dy;
        g.drawLine(startX - s_camX, startY - s_camY, endX - s_camX, endY - s_camY);
    }

    private static void showRate() {
        if (haveKeyPressed(4096)) {
            ifShowRate = !ifShowRate;
        }

        if (ifShowRate) {
            g.setClip(0, 0, 352, 416);
            long tick = System.currentTimeMillis();
            tick = tick - rateTick;
            // Frames per second from the time since the previous shown frame. Example: 40 ms gives
            // 25.
            long rate = 1000L / tick;
            g.setColor(0, 0, 255);
            g.drawString((new StringBuffer()).append("F:").append(rate).toString(), 312, 376, 0);
            rateTick = System.currentTimeMillis();
        }
    }

    public static int readInt_big(byte[] bs, int pos) {
        // Masking with 255 stops sign extension of each byte. Example: bytes 01 02 read 258
        // big-endian and 513 little-endian.
        return (bs[pos] & 255) << 24 | (bs[pos + 1] & 255) << 16 | (bs[pos + 2] & 255) << 8 | bs[pos + 3] & 255;
    }

    public static short readShort_big(byte[] bs, int pos) {
        return (short) ((bs[pos] & 255) << 8 | bs[pos + 1] & 255);
    }

    public static int readInt_little(byte[] bs, int pos) {
        return (bs[pos + 3] & 255) << 24 | (bs[pos + 2] & 255) << 16 | (bs[pos + 1] & 255) << 8 | bs[pos] & 255;
    }

    public static short readShort_little(byte[] bs, int pos) {
        return (short) ((bs[pos + 1] & 255) << 8 | bs[pos] & 255);
    }

    public static int RGB4444to8888(short color) {
        if (color == 0) {
            return 0;
        } else {
            // Each 4-bit channel is copied into both halves of its byte, alpha forced opaque, top
            // nibble ignored. Example: 0x0F80 gives 0xFFFF8800. Zero stays 0.
            return -16777216 + ((color & 0xF00) << 12) + ((color & 0xF00) << 8) + ((color & 240) << 8)
                    + ((color & 240) << 4) + ((color & 15) << 4) + (color & 15);
        }
    }

    /**
     * Floor of log2 by binary search over the bit position. Example: 1000 gives 9; values below 2
     * give 0.
     */
    public static int log2(int value) {
        int m;
        int bound;

        if (value >= 65536) {
            m = 16;
            bound = 16777216;
        } else {
            m = 0;
            bound = 256;
        }

        if (value >= bound) {
            m += 8;
            bound <<= 4;
        } else {
            bound >>= 4;
        }

        if (value >= bound) {
            m += 4;
            bound <<= 2;
        } else {
            bound >>= 2;
        }

        if (value >= bound) {
            m += 2;
            bound <<= 1;
        } else {
            bound >>= 1;
        }

        if (value >= bound) {
            ++m;
        }

        return m;
    }

    public static int limit(int value, int min, int max) {
        return value > max ? max : (value < min ? min : value);
    }

    /**
     * Both ends inclusive; reversed bounds are swapped first.
     */
    public static int random(int min, int max) {
        if (max == min) {
            return min;
        } else {
            if (max < min) {
                int tmp = min;
                min = max;
                max = tmp;
            }

            int range = max - min;
            return Math.abs(s_rand.nextInt()) % (range + 1) + min;
        }
    }

    public static int fastDistance(int x, int y) {
        x = x < 0 ? -x : x;
        y = y < 0 ? -y : y;
        int min = x > y ? y : x;
        // Larger side plus 3/8 of the smaller, using shifts only. Example: 300 and 400 give 512.
        min = x + y - (min >> 1) - (min >> 2) + (min >> 3);
        return min;
    }

    public static int slowDistance(int x, int y) {
        int small;
        int large;

        if (x < 0) {
            x = -x;
        }

        if (y < 0) {
            y = -y;
        }

        if (x < y) {
            small = x;
            large = y;
        } else {
            small = y;
            large = x;
        }

        // About 246/256 of the larger side plus 102/256 of the smaller. Example: 300 and 400 give
        // 503.
        y = (large << 8) + (large << 3) - (large << 4) - (large << 1) + (small << 7) - (small << 5) + (small << 3) - (small << 1);
        return y >> 8;
    }

    public static int verySlowDistance(int x, int y) {
        x = x < 0 ? -x : x;
        y = y < 0 ? -y : y;
        // (x >> 8) * x is x squared in the same 8-bit fixed point. Example: x 768 and y 1024 give
        // 6400, whose root is 1280.
        int dist = (x >> 8) * x + (y >> 8) * y;
        dist = Device.squareRoot(dist);
        return dist;
    }

    public static int screenDistance(int x, int y) {
        int screenX = y * 1104 / 672 + x * 1584 / 1056;
        int screenY = y * 370 / 672 + x * -529 / 1056;
        // Screen Y is doubled before measuring, so vertical offsets weigh twice.
        return fastDistance(screenX, screenY << 1);
    }

    public static int screenDistance_noRatio(int x, int y) {
        int screenX = y * 1104 / 672 + x * 1584 / 1056;
        int screenY = y * 370 / 672 + x * -529 / 1056;
        return fastDistance(screenX, screenY);
    }

    public static int distPointToLine(int a, int b, int p1, int p2, int p3, int p4) {
        int dy = p4 - p2;
        int dx = p1 - p3;
        // The line through both points is dy*x + dx*y + c = 0; the divisor is approximate, and so
        // is the result.
        int c = p3 * p2 - p1 * p4;

        // If both points coincide the line is undefined, so the distance to that point is used.
        if (dy == 0 && dx == 0) {
            return fastDistance(p1 - a, p2 - b);
        } else {
            int dist = Math.abs(dy * a + dx * b + c) / fastDistance(dy, dx);
            return dist;
        }
    }

    public static boolean isPointBetweenTwoPoints(int a, int b, int p1, int p2, int p3, int p4) {
        int dx = p1 - p3;
        int dy = p2 - p4;
        int c = p3 * a - p1 * a + p4 * b - p2 * b;
        // True when the point's projection falls strictly between the two ends; the sign of (P1 -
        // A)·d differs from that of (P3 - A)·d.
        boolean between = dx * p1 + dy * p2 + c > 0 ^ dx * p3 + dy * p4 + c > 0;
        return between;
    }

    public static boolean isLineSegmentCrossPoint(int x, int y, int p1, int p2, int p3, int p4, int r) {
        // A point lying on either end counts as crossed without further checks.
        if ((x != p1 || y != p2) && (x != p3 || y != p4)) {
            int dx = p1 - p3;
            int dy = p2 - p4;
            int c = p3 * x - p1 * x + p4 * y - p2 * y;
            boolean between = (dx * p1 + dy * p2 + c > 0) ^ (dx * p3 + dy * p4 + c > 0);
            boolean crossed = false;

            if (between) {
                int cross = -dy * x + dx * y + p3 * p2 - p1 * p4;
                // Compares |cross| with r times the length, avoiding a division.
                crossed = Math.abs(cross) <= r * fastDistance(dx, dy);
            }

            return crossed;
        } else {
            return true;
        }
    }

    /** 8位定点数的平方根(牛顿迭代) */
    public static int squareRoot(int a) {
        if (a == 0) {
            return 0;
        } else {
            int guess = a;

            while (true) {
                // Parsed as (guess + (a / guess) * 256) >> 1, a Newton step for sqrt(a * 256),
                // which keeps the 8 fraction bits. Stops once a step moves less than 256. Example:
                // 6400 gives 1280.
                int next = guess + a / guess * 256 >> 1;
                int diff = guess >= next ? guess - next : next - guess;

                if (diff < 256) {
                    return guess;
                }

                guess = next;
            }
        }
    }

    public static void mem(String message) {}

    public static void reportError(String message) {
        try {
            throw new Exception(message);
        } catch (Exception e) {
            ;
        }
    }

    public static void loadFormaiton() {
        try {
            InputStream is = "/form.bin".getClass().getResourceAsStream("/form.bin");
            DataInputStream dis = new DataInputStream(is);
            s_nFormations = dis.readByte();
            // form.bin is a count byte followed by 67 bytes per formation; 4 formations read 268
            // bytes.
            s_formation = new byte[s_nFormations * 67];
            dis.readFully(s_formation);
            dis.close();
            dis = null;
        } catch (Exception e) {
            ;
        }
    }

    public static void increaseValueOfStatItem(int team, int item) {
        s_techStats[team][item] = (short) (s_techStats[team][item] + 1);
    }

    public static void recordGoalInfo(int whichTeam) {
        CPlayer kicker;

        if (s_whichHalf == 99) {
            kicker = CTeam.s_kickPlayer;
        } else if (CPlayer.s_ballOwner != null) {
            kicker = CPlayer.s_ballOwner;
        } else {
            kicker = CPlayer.s_ballLastOwner;
        }

        // Called after the score has been increased, so this is the zero-based index of the new
        // goal; after 100 goals nothing more is recorded.
        int goalCount = CTeam.s_team0.m_goals + CTeam.s_team1.m_goals - 1;

        if (goalCount >= 100) {
            return;
        }

        // Each goal takes 5 bytes: scoring side, scorer, scorer's team, minute, second.
        s_goalInfo[goalCount * 5 + 0] = (byte) whichTeam;
        s_goalInfo[goalCount * 5 + 2] = (byte) kicker.m_myTeam.m_ID;

        if (s_whichHalf == 3 || s_whichHalf == 4) {
            // In halves 3 and 4 the stored minute is 90 plus the current minute.
            s_goalInfo[goalCount * 5 + 3] = (byte) (90 + s_currMinute);
        } else if (s_whichHalf == 99) {
            // When s_whichHalf is 99 the minute byte holds -2 in penalty mode and -1 otherwise.
            if (s_isPenaltyMode) {
                s_goalInfo[goalCount * 5 + 3] = -2;
            } else {
                s_goalInfo[goalCount * 5 + 3] = -1;
            }
        } else {
            s_goalInfo[goalCount * 5 + 3] = (byte) s_currMinute;
        }

        s_goalInfo[goalCount * 5 + 4] = (byte) s_currSecond;

        if (kicker.m_myTeam.m_ID == 0) {
            for (int i = 0; i < 16; ++i) {
                // Names are compared by reference, so playerNameInMatch must hold the same String
                // objects as playerName.
                if (playerNameInMatch[kicker.m_Number] == playerName[0][i]) {
                    s_goalInfo[goalCount * 5 + 1] = s_playerData[0 + i * 10 + 8];
                    break;
                }
            }
        } else {
            s_goalInfo[goalCount * 5 + 1] = (byte) kicker.m_Number;
        }

        // The +5 or -5 goes to the last ball owner, chosen by whether the scoring side matches the
        // kicker's team.
        if (whichTeam == kicker.m_myTeam.m_ID) {
            CPlayer.s_ballLastOwner.m_evaluation += 5;
        } else {
            CPlayer.s_ballLastOwner.m_evaluation -= 5;
        }
    }

    static void loadDB() {
        dbDateBuf = new byte[17900];
        readFileToMemory("/db.bin", dbDateBuf);
        getAllTeamShortName();
    }

    private static void getAllTeamShortName() {
        for (int i = 0; i < 72; ++i) {
            // The 3-byte short name sits at byte 3 of each 16-byte team record.
            s_teamShortName[i] = new String(dbDateBuf, 72 + 16 * i + 3, 3);
        }
    }

    private static void getAllTeamAbility() {
        for (int slot = 0; slot < s_clTeamNum; ++slot) {
            s_clRecord[slot][0] = dbDateBuf[s_clIndex[slot]];
        }
    }

    static void loadTeam(int slot, int team, int whichShirt) {
        // Team records are 16 bytes from offset 72: 0-1 name id, 2 name info, 3-5 short name, 6-8
        // and 9-11 the two kit colours, 12 formation, 13-14 first player, 15 packed stats.
        int idx = 72 + 16 * team;
        short nameId = readShort_big(dbDateBuf, idx);
        idx += 2;
        byte nameInfo = dbDateBuf[idx++];
        teamName[slot] = getName(nameId, nameInfo);
        idx += 3;
        byte red0 = dbDateBuf[idx++];
        byte green0 = dbDateBuf[idx++];
        byte blue0 = dbDateBuf[idx++];
        byte red1 = dbDateBuf[idx++];
        byte green1 = dbDateBuf[idx++];
        byte blue1 = dbDateBuf[idx++];

        if (slot == 0) {
            Team0selForm = dbDateBuf[idx++];
            CTeam.s_team0.loadFormation(Team0selForm);
        } else {
            Team1selForm = dbDateBuf[idx++];
            CTeam.s_team1.loadFormation(Team1selForm);
        }

        // Team 55, and team 47 in slot 1 when s_aiMode is 6, get shirt marker -1 or -2 instead of
        // a colour index; initSmallMapColor draws these as white.
        if (team != 55 && (s_aiMode != 6 || team != 47 || slot != 1)) {
            if (whichShirt == 0) {
                s_tshirts[slot] = red0;
                Animation.createPal(slot, 19, red0, green0, blue0, 19, 19);
            } else {
                s_tshirts[slot] = red1;
                Animation.createPal(slot, 19, red1, green1, blue1, 19, 19);
            }
        } else if (whichShirt == 0) {
            s_tshirts[slot] = -1;
            Animation.createPal(slot, -1, red0, green0, blue0, 19, 19);
        } else {
            s_tshirts[slot] = -2;
            Animation.createPal(slot, -2, red1, green1, blue1, 19, 19);
        }

        short firstPlayer = readShort_big(dbDateBuf, idx);
        idx += 2;
        loadPlayers(slot, firstPlayer);
        int teamStats = dbDateBuf[idx++];
        // Four 2-bit fields, high bits first, each stored inverted. Example: 0x1B gives 3, 2, 1,
        // 0.
        s_teamData[slot][0] = (byte) (3 - (teamStats >> 6 & 3));
        s_teamData[slot][1] = (byte) (3 - (teamStats >> 4 & 3));
        s_teamData[slot][2] = (byte) (3 - (teamStats >> 2 & 3));
        s_teamData[slot][3] = (byte) (3 - (teamStats & 3));
        byte palCount = 0;
        byte[][] palPairs = new byte[22][2];

        // Byte 9 of each player must still hold the kit bits written by loadPlayers, so
        // loadPlayers has to run before this loop overwrites it.
        for (int i = 0; i < 16; ++i) {
            byte bodyPal = 0;
            byte shortPal = 0;
            boolean found = false;
            int playerBase = slot * 160 + i * 10;
            int dataIdx = playerBase + 9;

            if (team != 55 && (s_aiMode != 6 || team != 47 || slot != 1)) {
                // Bits 6-7 give body palette 12..15 and bits 3-5 give shorts 15..22; shorts code 4
                // reuses the body palette. Example: 0x58 gives body 13, shorts 18.
                bodyPal = (byte) (12 + (s_playerData[dataIdx] >> 6 & 3));
                shortPal = (byte) (15 + (s_playerData[dataIdx] >> 3 & 7));

                if (shortPal - 15 == 4) {
                    shortPal = bodyPal;
                }

                // Identical body/shorts pairs share one palette numbered from 6 + 22 * slot; at
                // most 16 are made, within the 22 reserved per slot.
                for (int j = 1; j < palCount; ++j) {
                    if (palPairs[j][0] == shortPal && palPairs[j][1] == bodyPal) {
                        found = true;
                        s_playerData[dataIdx] = (byte) (6 + 22 * slot + j);
                        break;
                    }
                }

                if (!found) {
                    palPairs[palCount][0] = shortPal;
                    palPairs[palCount][1] = bodyPal;

                    if (whichShirt == 0) {
                        Animation anim = Animation.s_anims[0];
                        Animation.createPal(6 + 22 * slot + palCount, 19, red0, green0, blue0, bodyPal, shortPal);
                    } else {
                        Animation anim = Animation.s_anims[0];
                        Animation.createPal(6 + 22 * slot + palCount, 19, red1, green1, blue1, bodyPal, shortPal);
                    }

                    s_playerData[dataIdx] = (byte) (6 + 22 * slot + palCount);
                    ++palCount;
                }
            } else {
                // For these teams every player draws with the team palette at index slot.
                s_playerData[dataIdx] = (byte) slot;
            }
        }
    }

    static void loadPlayers(int slot, int firstPlayer) {
        for (int i = 0; i < 16; ++i) {
            int base = slot * 160 + i * 10;
            // Player records are 7 bytes from offset 1224, and firstPlayer counts from 1, so
            // firstPlayer 1 reads from 1224 and firstPlayer 3 from 1238.
            int idx = 1224 + 7 * (firstPlayer + i - 1);
            short nameId = readShort_big(dbDateBuf, idx);
            idx += 2;
            byte nameInfo = dbDateBuf[idx];
            idx++;
            playerName[slot][i] = getName(nameId, nameInfo);
            // Byte 3 of the record is kept twice: its low 2 bits at +7, and whole at +9 for the
            // kit bits that loadTeam later replaces with a palette index.
            s_playerData[base + 7] = (byte) (dbDateBuf[idx] & 3);
            s_playerData[base + 9] = dbDateBuf[idx];
            idx++;
            short stats = (short) dbDateBuf[idx];
            // Unpacked low bits first, the reverse of the team byte in loadTeam; each 2-bit field
            // is stored inverted, so a stored 0 becomes 3.
            s_playerData[base + 0] = (byte) (3 - (stats & 3));
            s_playerData[base + 1] = (byte) (3 - (stats >> 2 & 3));
            s_playerData[base + 2] = (byte) (3 - (stats >> 4 & 3));
            s_playerData[base + 3] = (byte) (3 - (stats >> 6 & 3));

			// Status is rolled only in these menu states or a quick match; otherwise byte +4 keeps
			// its previous value.
			if (menuStatus == 103 || menuStatus == 110 || s_isQuickMatch) {
                loadPlayerStatus(slot, i);
            }

            idx++;
            s_playerData[base + 5] = dbDateBuf[idx];
            idx++;
            s_playerData[base + 6] = dbDateBuf[idx];
            s_playerData[base + 8] = (byte) i;
        }
    }

    public static void loadPlayerStatus(int slot, int player) {
        int idx = slot * 160 + player * 10;
        int k = random(1, 100);

        // 50% of rolls give 1, 20% give 0, 30% give 2.
        if (k <= 50) {
            s_playerData[idx + 4] = 1;
        } else if (k <= 70) {
            s_playerData[idx + 4] = 0;
        } else {
            s_playerData[idx + 4] = 2;
        }
    }
}
