/*
 * Loads animation data from a stream and draws one frame of it in either of two formats. Most
 * animations are module based: a shared image is cut into rectangles, and each frame places some
 * of them with offsets and flip bits through drawRegion. Image ID 0x15C instead uses a palette
 * sprite file read by loadGLI, whose run-length pixel data is decoded with a composed palette from
 * s_matchPal into a shared ARGB buffer and drawn with drawRGB. Both formats share the action
 * table, which maps an action and frame number to a frame index and duration. createPal reads
 * s_pals, so a palette sprite load must run before any palette is composed.
 */
import com.nokia.mid.ui.DirectGraphics;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Reads anim data and images, draws an animation frame to canvas
*/
public class Animation
{	
    public static Animation[] s_anims;
    private static final int ANIM_IMAGE_COUNT = 0x9;
    public static final int FIRST_ANIM_IMAGE_ID = 0x157;
    /**
     * Images shared by every animation with the same image ID, indexed by m_imageID minus
     * FIRST_ANIM_IMAGE_ID, so IDs 0x157 to 0x15F fit the nine slots; each is created once, on
     * first use.
     */
    public static Image[] s_animImages;
    /**
     * The animation whose load created s_pals.
     */
    public static Animation s_palAnim;

    public int m_ID;
    private int m_imageID;
    private int m_imageIndex;
    /**
     * Four shorts per module: source x, source y, width and height within the animation image.
     */
    private short[]   m_modules;
    /**
     * One array per frame with four shorts per placed module: module index, flip bits, signed x
     * offset, signed y offset.
     */
    private short[][] m_frames;

    /**
     * Four bytes per palette sprite frame: unsigned width and height, then signed x and y draw
     * offsets.
     */
    private byte[] m_spriteFrames;	
    private byte[] m_imageData;	
    /**
     * Start of each palette sprite frame's run-length data within m_imageData.
     */
    private int[]  m_frameOffset;
	
    private short[] m_ballModuleOffset;
    private byte[]	m_ballModuleData;
	
    private Image[] m_cache0;
    private Image[] m_cache1;

    /**
     * Frame entries of all actions back to back; the low 10 bits are a frame index and the high 6
     * bits a duration. m_actionOffset gives each action's first entry and m_framCountOfAction its
     * length.
     */
    public short[] m_actions;
    public short[] m_actionOffset;
    public byte[]  m_framCountOfAction;
	
    /**
     * Set by the latest loadGLI call; drawSprite decodes every palette sprite with these values.
     */
    private static int s_palBits;
    private static int s_maskColor;
    /**
     * Source palettes from the first palette sprite file loaded, 32 converted colors each.
     */
    public static int[][] s_pals;
    private static final int palLen = 32;
    public static final int PAL_GAMELOFT_HOME = -1;
    public static final int PAL_GAMELOFT_AWAY = -2;
    public static final int PAL_GALLARY_NULL  = -3;

    public static final int PAL_DEFAULT  = 19;
    private static final int PAL_GK 	   =  6;
    private static final int PAL_COP 	   = 22;
    private static final int PAL_STREAKER  = 21;
    private static final int PAL_DERIDED =  20;
    public static final int MAX_PAL_COUNT = 6; 
    public static final int MAX_PLAYER_PAL_COUNT = 22; 
    /**
     * Composed palettes, 32 colors each, filled by createPal and indexed by the MATCH_PAL_* slots
     * or any other slot below 50.
     */
    private static int[][] s_matchPal;
    static{
	    s_animImages = new Image[ANIM_IMAGE_COUNT];	
	    s_matchPal = new int[50][palLen];
    }


    /**
     * OR-ed into the mode passed to draw; drawSprite strips it from the palette index and then
     * applies the ball module overlay.
     */
    public static final int FLAG_GK_NO_BALL = 0x80;

    public static final int MATCH_PAL_TEAM0 = 0;
    public static final int MATCH_PAL_TEAM1 = 1;
    public static final int MATCH_PAL_GK    = 2;
    public static final int MATCH_PAL_COP   = 3;
    public static final int MATCH_PAL_STREAKER   = 4;
    public static final int MATCH_PAL_DERIDED = 5;

    /**
     * Holds one decoded palette sprite; a frame's width times height must not exceed this length,
     * or decoding runs past the end.
     */
    private static final int SPRITEBUFFER_LEN    = 43 * 43+1;
    private static int[]    s_spriteBuffer;
    static{
    	s_spriteBuffer = new int[SPRITEBUFFER_LEN];
    }
    private final static int BALL_MODULE_WIDTH    = 5;
    private final static int BALL_MODULE_HEIGHT   = 5;

    static DirectGraphics dg = null;

    /**
     * Reads the image ID, then format-specific data, then the action table common to both formats.
     * For image ID 0x15C the stream carries no modules or frames, since those come from the file
     * loadGLI reads.
     */
    public void load( DataInputStream dis ) throws Exception
    {
        m_imageID = dis.readUnsignedShort();
        m_imageIndex = m_imageID - FIRST_ANIM_IMAGE_ID;
		// The first palette sprite load reads one file, keeps its palettes in s_pals and builds
		// the match palettes; each later one reads another file whose palettes are skipped but
		// which also carries ball module data.
		if (m_imageID == 0x15C)
		{
			if(s_pals == null) {
        		loadGLI(Device.s_texts[332]);
				s_palAnim = this;
				initializeMatchPal();
			}else{
        		loadGLI(Device.s_texts[314]);
			}
		}else{
            // IDs 0x15B and 0x159 create no image here; their modules and frames are still read.
            if (m_imageID != 0x15B && m_imageID != 0x159)
            {
	            if ( s_animImages[ m_imageIndex ] == null )
	                s_animImages[ m_imageIndex ] = Image.createImage( "/" + Device.s_texts[m_imageID] );
            }
			
		    int i;
			int n;
			
			int moduleCount = dis.readUnsignedShort();
			m_modules = new short[ moduleCount * 4 ];
			for(i=0; i < moduleCount; i++)
			{
			    m_modules[ i * 4 + 0 ] = (short)dis.readUnsignedShort();
			    m_modules[ i * 4 + 1 ] = (short)dis.readUnsignedShort();
			    m_modules[ i * 4 + 2 ] = (short)dis.readUnsignedByte();
			    m_modules[ i * 4 + 3 ] = (short)dis.readUnsignedByte();
			}
			
		//--- load frames
			int frameCount = dis.readUnsignedShort();
			m_frames = new short[frameCount][];
			for(i=0; i < frameCount; i++)
			{
				dis.skipBytes(2);
				int n2 = dis.readUnsignedByte();
				m_frames[i] = new short[ n2 * 4 ];
				for(n=0; n < n2 * 4; n++)
					m_frames[i][n] = (short)dis.readUnsignedShort();
			}			
        }
		
	//--- load actions
        m_actions = new short[ dis.readUnsignedShort() ];
		
		int actionCount = dis.readUnsignedShort();
		m_actionOffset = new short[actionCount];
		m_framCountOfAction = new byte[actionCount];

		int count = 0;
		for( int i=0; i<actionCount; i++ )
		{
			dis.skipBytes(1);
			int n = dis.readUnsignedByte();
			m_framCountOfAction[i] = (byte)n;
			m_actionOffset[i] = (short)count;
			for(int j=0; j<n; j++)
			{
                int t0 = dis.readUnsignedByte();
                int t1 = dis.readUnsignedByte();						
			    // Entries are stored low byte first: bytes 0x05 then 0x0C give 0x0C05, which
			    // getFrameIndex reads as frame 5 and getFrameDuration as 3.
			    m_actions[ count++ ] = (short) ((t1 << 8) + t0);
			}
		}
    }

    //--------------------------------
    //--- load "gli" file
    //--------------------------------
    private void loadGLI(String filename) throws Exception
    {
        // Sections are read strictly in file order: header, palettes, run-length image data,
        // per-frame sizes and data offsets, then ball module data for one file.
        DataInputStream dis = new DataInputStream(filename.getClass().getResourceAsStream(filename));
        int i, k;

	//--- read header info
        dis.skipBytes(4);
        s_palBits   = dis.readUnsignedByte();
        // Mask for the palette index in each run byte; with 5 palette bits it is 0xFF >> 3 = 0x1F,
        // and the top 3 bits hold the run length.
        s_maskColor = 0xFF >> (8 - s_palBits);

	//--- read image data length
		int imageDataLen = dis.readInt();
	
	//--- read palette
		int palCount = dis.readUnsignedByte();
		dis.skip(1);	
		
		if(Animation.s_pals==null) {
            Animation.s_pals = new int[palCount][palLen];
    
            for(i=0; i<palCount; i++)
            {
			    for(k=0; k<palLen; k++)
			    {
			        short t = (short)dis.readUnsignedShort();
					// Colors with a zero top nibble become 0 before conversion, so all of them map
					// to one value; drawSprite draws with alpha processing, where 0 shows the
					// background.
					if((t & 0xF000) == 0x0)
					    t = 0x0;
                
                    Animation.s_pals[i][k] = Device.RGB4444to8888( t );
			    }
            }		
		}else{
            // Palettes were already kept from the first file; these values are read only to move
            // the stream past them.
            for(i=0; i<palCount; i++)
            {
			    for(k=0; k<palLen; k++)
			    {
			        short t = (short)dis.readUnsignedShort();
			    }
            }		
		}

	//--- read image data
        m_imageData = new byte[ imageDataLen ];
		dis.readFully( m_imageData );
	
	//--- read frame indices
		int frameLayerCount = dis.readUnsignedShort();
		m_spriteFrames = new byte[ frameLayerCount * 4 ];
		dis.readFully( m_spriteFrames );
	
		m_frameOffset = new int[ frameLayerCount ];
		for(i=0; i<frameLayerCount; i++)
		{
		    m_frameOffset[i] = dis.readInt();
		}
		
		// Compared by reference, so this holds only when the very String object from
		// Device.s_texts[314] is passed, as load does.
		if( filename == Device.s_texts[314] )
		{
			m_ballModuleOffset = new short[frameLayerCount];
			for(i=0; i<frameLayerCount; i++)
			{
				m_ballModuleOffset[i] = dis.readShort();
			}
			
			int moduleDataCount = dis.readShort();
			m_ballModuleData = new byte[moduleDataCount];
			dis.readFully( m_ballModuleData );
		}
	
        dis.close();
        dis = null;
    }

    public static void initializeMatchPal()
    {
		// Both teams use the default shirt palette; team 0 takes its other parts from source
		// palette 0 and team 1 from palette 4, while each remaining slot uses one palette for all
		// parts.
		createPal( MATCH_PAL_TEAM0, PAL_DEFAULT,  0, 0, 0, 0, 0 );
		createPal( MATCH_PAL_TEAM1, PAL_DEFAULT,  4, 4, 4, 4, 0 );
		createPal( MATCH_PAL_GK,    PAL_GK,       6, 6, 6, 6, 6 );
		createPal( MATCH_PAL_COP,   PAL_COP,     22,22,22,22,22 );
		createPal( MATCH_PAL_STREAKER, PAL_STREAKER,       21, 21, 21, 21, 21 );	
		createPal( MATCH_PAL_DERIDED,  PAL_DERIDED,    20, 20, 20, 20, 20 );
    }

    /**
     * Composes slot primaryCount of s_matchPal from ranges of source palettes. Copies run in order
     * and later ones overwrite: the shirt range 10..20 is partly replaced by skin at 13..17 and
     * accent at 18..20, so the shirt keeps only entries 10..12 and 30..31.
     */
    public static void createPal(int primaryCount, int shirtID, int shortsID, int bodyID, int longsID, int skinID, int accentID)
    {
    	// Negative shirt IDs select fixed palettes: opaque black or opaque gray with entry 31 set
    	// to 0, or an all-zero palette with only the shorts, longs and body ranges copied in.
    	if (shirtID == PAL_GAMELOFT_HOME)
    	{
			for (int ii = 0; ii < palLen; ii++)
			    s_matchPal[primaryCount][ii] = 0xFF000000;
    		s_matchPal[primaryCount][31] = 0;
    	}
	    else if (shirtID == PAL_GAMELOFT_AWAY)
	    {
			for (int ii = 0; ii < palLen; ii++)
			    s_matchPal[primaryCount][ii] =  0x0;
			System.arraycopy(s_pals[shortsID], 2, s_matchPal[primaryCount],  2, 8);
			System.arraycopy(s_pals[longsID],  21,s_matchPal[primaryCount], 21, 3);
			System.arraycopy(s_pals[bodyID],   24,s_matchPal[primaryCount], 24, 6);
	    }
		else if (shirtID == PAL_GALLARY_NULL)
		{
			for (int ii = 0; ii < palLen; ii++)
			    s_matchPal[primaryCount][ii] =  0xFF555555;
			s_matchPal[primaryCount][31] = 0;
		}

		else
		{
            System.arraycopy(s_pals[skinID],  0, s_matchPal[primaryCount],  0,  2);
            System.arraycopy(s_pals[shortsID],2, s_matchPal[primaryCount],  2,  8);
            System.arraycopy(s_pals[shirtID], 10,s_matchPal[primaryCount], 10, 11);
            System.arraycopy(s_pals[skinID],  13,s_matchPal[primaryCount], 13,  5);
            System.arraycopy(s_pals[accentID],18,s_matchPal[primaryCount], 18,  3);
            System.arraycopy(s_pals[longsID], 21,s_matchPal[primaryCount], 21,  3);
            System.arraycopy(s_pals[bodyID],  24,s_matchPal[primaryCount], 24,  6);
            System.arraycopy(s_pals[shirtID], 30,s_matchPal[primaryCount], 30,  2);
		}
    }

    // returns the MIDP sprite transform for the given flips
    public static int trans(boolean flipX, boolean flipY)
    {
        // Values match the MIDP Sprite constants: 2 mirrors horizontally, 3 rotates by 180
        // degrees, and 1 mirrors and rotates by 180, which flips vertically.
        if (flipX )
        {
            if (flipY) {
                return 3;
            } else {
                return 2;
            }
        }
        else
        {
            if (flipY) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
        g.drawImage(img, x, y, anchor);
    }

    public static void drawRegion(Graphics g, Image img, int xSrc, int ySrc, 
        int width, int height, int transform, int xDst, int yDst, int anchor) 
    {
        g.drawRegion(img, xSrc, ySrc, width, height, transform, xDst, yDst, anchor);
    }

    public void draw(Graphics g, int x, int y, boolean flipX, boolean flipY, int frameIndex, int mode)
    {
    	// Clips to a band of the 352 by 416 screen while CTeam.s_matchState is 101, otherwise to
    	// the whole screen. For palette sprites mode is the s_matchPal slot, optionally with
    	// FLAG_GK_NO_BALL; module frames ignore it.
    	if(CTeam.s_matchState == 101)
    		g.setClip(0, 31, 352, 354);
    	else
    		g.setClip(0, 0, 352, 416);

        if( m_imageID == 0x15C )
        {
            drawSprite(g, x, y, flipX, flipY, frameIndex, mode);
        }
        else
        {
            drawFrame(g, x, y, flipX, flipY, frameIndex);
        }
    }

    /**
     * Draws each module of the frame in turn from the shared image; a module's own flip bits are
     * XORed with the frame flips, and its offset is mirrored when the frame is flipped.
     */
    private void drawFrame(Graphics g, int x, int y, boolean flipX, boolean flipY, int frameIndex)
    {
        short[] frame = m_frames[frameIndex];
		
        Image img = s_animImages[m_imageIndex];

       	for(int i=0; i < frame.length; i += 4)
        {
            int n0_4 = 0xFFFF & frame[i + 0];
            int m = n0_4 << 2;
            int n1 = 0xFFFF & frame[i + 1];

            int x0 = 0xFFFF & m_modules[m + 0];
            int y0 = 0xFFFF & m_modules[m + 1];
            int w = 0xFFFF & m_modules[m + 2];
            int h = 0xFFFF & m_modules[m + 3];

            boolean flip2X = flipX ^ ((n1 & 0x1) != 0);
            boolean flip2Y = flipY ^ ((n1 & 0x2) != 0);

            int dx = x;
            int dy = y;

            // Offsets are used as signed shorts, so a stored 0xFFF6 moves by -10. With flipX, x =
            // 100, offset 10 and width 20 give dx = 70, so the module spans 70..89 instead of
            // 110..129.
            if(flipX) dx -= frame[i + 2]; else dx += frame[i + 2];
            if(flipY) dy -= frame[i + 3]; else dy += frame[i + 3];

            if(flipX) dx -= w;
            if(flipY) dy -= h;
			
            int t = trans(flip2X, flip2Y);			
            // Modules wholly off the 352 by 416 screen are skipped; partly visible ones are drawn
            // and clipped by Graphics.
            if( dx + w < 0 || dx >= 352 ||
                dy + h < 0 || dy >= 416 )
            {
                continue; // outside screen			
            }
		
			g.drawRegion(img, x0, y0, w, h, t, dx, dy, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Decodes a palette sprite frame into s_spriteBuffer, optionally overlays the ball module,
     * mirrors the rows for flipX, and draws the part inside the clip with drawRGB.
     */
    private void drawSprite(Graphics g, int x, int y, boolean flipX, boolean flipY, int frameIndex, int palIndex)
    {
		boolean ignoreball = false;
		if ((palIndex & FLAG_GK_NO_BALL) != 0)
		{
			ignoreball = true;
			palIndex = palIndex & (~FLAG_GK_NO_BALL);
		}

		int w  = m_spriteFrames[frameIndex * 4 + 0] & 0xFF;
        int h  = m_spriteFrames[frameIndex * 4 + 1] & 0xFF;
        // With flipX the offset is mirrored around x: dx = 4 and w = 10 become -14, so the sprite
        // spans x-14 to x-5 instead of x+4 to x+13.
        int dx = m_spriteFrames[frameIndex * 4 + 2]; if(flipX) dx = -dx - w;
        int dy = m_spriteFrames[frameIndex * 4 + 3];

		int x0 = x + dx;
		int y0 = y + dy;

        if( x0 + w < 0 || x0 >= 352 ||
			y0 + h < 0 || y0 >= 416)
			return; // outside screen
	

		// run-length decode: high bits hold the run length, low bits the palette index
		int i = 0, j;
		for(int n = w * h, start = m_frameOffset[frameIndex]; i < n;)
		{
			int A = m_imageData[start++] & 0xFF;
            int k = A >> s_palBits;
            int c = s_matchPal[palIndex][ A & s_maskColor ];
			// A run writes k + 1 pixels. With 5 palette bits, byte 0x65 gives k = 3 and index 5,
			// so four pixels of palette color 5.
			for(j = i + k; i <= j; s_spriteBuffer[i++] = c);
		}	

		// m_ballModuleOffset exists only for the file read from Device.s_texts[314]; -1 marks
		// frames without ball data.
		if(m_ID == 1 && ignoreball && m_ballModuleOffset[frameIndex] != -1)
		{
			int s = m_ballModuleOffset[frameIndex];
			// The first two bytes give the buffer index of the overlay's top-left pixel, in
			// unflipped coordinates since the overlay is applied before the flip.
			int idx = Device.readShort_big(m_ballModuleData, s);
			s += 2;
			
			for(int row = 0; row < BALL_MODULE_HEIGHT; row++)
			{
				for(int col = 0; col < BALL_MODULE_WIDTH; col++)
					s_spriteBuffer[idx++] = s_matchPal[palIndex][ m_ballModuleData[s++] ];
				// Skips the rest of the row so idx points at the same column on the next row.
				idx += w - BALL_MODULE_WIDTH;
			}
		}

		if(flipX)
		{
			int k;
			// Reverses each row in place; j ends at the row's last index, so with w = 4 the rows
			// are 0..3, 4..7 and so on.
			for(i = 0, j = -1, k = h; k-- > 0; )
			{
                final int u = j + 1;
                j = u + w - 1;
				for(int n = u, m = j; n < m; n++, m--)
				{
					int t = s_spriteBuffer[n];
					s_spriteBuffer[n] = s_spriteBuffer[m];
					s_spriteBuffer[m] = t;
				}
			}
		}	

    	dg = null;
        // Alpha processing lets palette entries of 0 show the background. Only the part inside
        // the clip is passed on, since a host may not clip drawRGB itself.
        int cx = Math.max(x0, g.getClipX());
        int cy = Math.max(y0, g.getClipY());
        int cw = Math.min(x0 + w, g.getClipX() + g.getClipWidth()) - cx;
        int ch = Math.min(y0 + h, g.getClipY() + g.getClipHeight()) - cy;
        if (cw > 0 && ch > 0)
            g.drawRGB( s_spriteBuffer, (cy - y0) * w + cx - x0, w, cx, cy, cw, ch, true );
    	dg = null;
    }

    public int getFrameDuration(int action, int frame)  
    {
        // Top 6 bits of the entry, so durations range from 0 to 63.
        return (m_actions[ m_actionOffset[action] + frame ] & 0xFFFF) >> 10;
    }

    public int getFrameIndex(int action, int frame)  
    {
	    // Low 10 bits, so frame indices range from 0 to 1023.
	    return m_actions[ m_actionOffset[action] + frame ] & 0x3FF;
    }

    public int getFrameCount(int action)  
    {
        return m_framCountOfAction[action] ;
    }
	
    public void checkOverflow( int action, int frame )
    {
		try {
			
		if( action < 0 || action > m_actions.length )
		{
			throw new Exception( "action ID overflow in Animation.getFrameIndex" );
		}

		if( frame < 0 || frame > m_framCountOfAction[ action ] )
		{
			throw new Exception( "frame ID overflow in Animation.getFrameIndex" );
		}
		} catch(Exception e) {
		}
	
    }
}
