/*
 * Loads and draws the game's sprites in two formats. load reads a sprite's descriptor from a
 * stream: ordinary sprites take a sheet image plus part rectangles and are drawn part by part with
 * drawRegion, while resource type 347 reads run-length-encoded frames through loadSpriteData. Type
 * 347 frames are drawn either by decoding into the shared pixelRGB buffer or from images built by
 * cacheFrames. The first type-347 sprite must load spPalette before initPaletteTable or
 * buildPalette can fill drawPalettes, which decodeFrame indexes by damage state. All decoding
 * shares static buffers, so one frame is decoded at a time.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {

  private static final int ID_OFFSET = 343;  //offset from resource id to sheet image index

  public static Sprite sprites[];
  public static Image sheetImages[] = new Image[9]; //number of sprite sheet images
  /**
   * Set to the first type-347 sprite loaded, the one that also read the shared palette.
   */
  public static Sprite lastSprite;
  /**
   * Only the value 1 lets decodeFrame overlay a frame's 4x4 patch block.
   */
  public int variant;
  private int type;
  private int imgInd;  //index of the corresponding image(for non-field sprites)
  private byte[] spCoords;  //(for non-field sprites)
  private short[][] frameRects;  //(for non-field sprites)
  private byte[] frameMetas;  //(for field-sprite) width, height, x offset, y offset per frame
  private byte[] spByteData;  //(for field-sprite)
  private int[] frameDataPositions; //(for field-sprite)
  private short[] fieldFlip;  //(for field-sprite) patch block positions
  private byte[] spFieldAux;  //(for field-sprite) patch data
  private Image  imagesCache[];      //(for field-sprite)
  private Image  imagesCache2[];      //(for field-sprite)
  /**
   * Flat list of 16-bit positions read by load; group i occupies avPositionsLen[i] entries
   * starting at avPositionsStart[i].
   */
  public  short  avPositions[];
  public  short  avPositionsStart[];
  public  byte   avPositionsLen[];
  /**
   * Bits per palette index in the run-length data, set by every loadSpriteData call, so the last
   * file loaded sets it for all field sprites; mask keeps those low bits.
   */
  private static int bitCount;
  private static int mask;
  /**
   * Sixteen entries per palette, filled once from the first field sprite file; entries whose top
   * four bits are zero are stored as 0.
   */
  public static short spPalette[];
  /**
   * Rows are indexed by decodeFrame's damage state; buildPalette fills only the first 16 slots of
   * a row.
   */
  private static int drawPalettes[][] = new int[8][32]; //type - value
  /**
   * Shared scratch buffer: a frame's width times height must fit in it, and each decode overwrites
   * the previous frame.
   */
  private static int pixelRGB[] = new int[1280]; //holds the decoded pixels of one frame


/*------------------------------------------------------------------------------------------------------------*/
  public final void load( DataInputStream dis ) throws Exception {
    // imgInd is derived for every type but only used by sheet-based sprites; e.g. type 345 gives
    // sheet index 2.
    type = dis.readUnsignedShort();
    imgInd = type - ID_OFFSET;
    
    // The first type-347 sprite reads the file carrying the palette that initPaletteTable needs;
    // later ones read another file whose palette is skipped and which also supplies patch data.
    if( type == 347 ) //field sprite id
      if ( Sprite.spPalette == null ) {
		 loadSpriteData( GameCanvas.paths[ 328 ]  );
		 Sprite.lastSprite = this;
		 Sprite.initPaletteTable();
      }
      else
		loadSpriteData( GameCanvas.paths[ 313 ]  );
    else {
		 // Sheets are loaded once per index and shared between sprites; type 346 gets no sheet
		 // image.
		 if ( type != 346 && sheetImages[ imgInd ] == null ) //sheet image not loaded yet
			sheetImages[ imgInd ] = Image.createImage( "/" + GameCanvas.paths[ type ] );		
		 
		 int nFIndices = dis.readUnsignedShort();
		 // Four bytes per part: x and y are read as 16-bit values but stored in a byte, then width
		 // and height; readers mask with 0xff to get 0–255 back.
		 spCoords = new byte[ nFIndices * 4 ];
		 
		 for(int i = 0; i < nFIndices; i++ ) {
		 	 spCoords[ i * 4 ] = (byte) dis.readUnsignedShort() ;
		 	 spCoords[ i * 4 + 1 ] = (byte) dis.readUnsignedShort();
		 	 spCoords[ i * 4 + 2 ] = (byte) dis.readUnsignedByte() ;
		 	 spCoords[ i * 4 + 3 ] = (byte) dis.readUnsignedByte();
		}
		 
		 nFIndices = dis.readUnsignedShort();
		 // Each frame lists pSign parts as groups of four shorts: part index, flip flags, x
		 // offset, y offset.
		 frameRects = new short[ nFIndices ][];
		 for(int i = 0; i < nFIndices; i++ ) {
			 dis.skipBytes( 2 );
		 	 int pSign = dis.readUnsignedByte();
		 	 frameRects[ i ] = new short[ 4*pSign ];
		 	 for(int j = 0; j < 4 * pSign; j++ )
		 		frameRects[ i ][ j ] = (short) dis.readUnsignedShort();
		}
    }
	  //available positions
	  /************************************************************************************/
    avPositions = new short[ dis.readUnsignedShort() ] ;
    // Groups are stored back to back in avPositions; e.g. lengths 3 then 2 give starts 0 and 3.
    int num = dis.readUnsignedShort();
    avPositionsStart = new short[ num ];
    avPositionsLen = new byte[ num ];
    int k = 0;    
    for( int i = 0 ; i < num; i++ ){
      dis.skipBytes( 1 );
      int nPos   = dis.readUnsignedByte();
      avPositionsLen[ i ] = (byte) nPos;
      avPositionsStart[ i ] = (short ) k;
      
      for( int j = 0 ; j < nPos ; j++ ){
        int low  = dis.readUnsignedByte();
        int high = dis.readUnsignedByte();
        // Positions are little-endian: bytes 0x10 then 0x02 give 0x0210.
        avPositions[ k++ ] = (short) ( ( high << 8 ) + low );
      }
    }//for all player types
    /*****************************************************************************************/
  } 
  /*----------------------------------------------------------------------------------------------------------*/
  private void loadSpriteData( String path ) throws Exception {
  	DataInputStream dis = new DataInputStream( path.getClass().getResourceAsStream( path ) );
  	int numFrames;
  	int dataLength;
  	int numPalettes;
  	dis.skipBytes( 4 );  //skip header
  	Sprite.bitCount = dis.readUnsignedByte();
  	// For example bitCount 4 gives mask 0x0f: the low four bits of each data byte pick a palette
  	// entry and the high bits hold the run length.
  	Sprite.mask = 0xff >> ( 8 - Sprite.bitCount );
  	dataLength = dis.readInt();
  	numPalettes = dis.readUnsignedByte(); 
  	dis.skip( 1 );
  	if ( Sprite.spPalette == null ) { //spPalette is null only for the field sprite(the first being initialized)
  		Sprite.spPalette = new short[ 16 * numPalettes ]; 
  		for( int i = 0; i < numPalettes; i++ )
  		  for( int c = 0; c < 16; c++ ) {
  			int rgb =  dis.readUnsignedShort();
  			//entries with zero alpha become 0
  			if ( (rgb & 0xf000) == 0 )
  				rgb = 0;
  			Sprite.spPalette[ i * 16 + c ] = (short) rgb;
  		  }
  	}
  	 else { //palette already loaded, skip it
  		 // The palette block must still be consumed to reach the frame data.
  		 for( int i = 0; i < numPalettes; i++ )
  		  for( int c = 0; c < 16; c++ ) {
  			dis.readUnsignedShort();
  		  }
  	}
  	this.spByteData = new byte[ dataLength ];
  	dis.readFully( this.spByteData );  //read all frame data
  	//continue with frame metas
  	numFrames = dis.readUnsignedShort();
  	this.frameMetas = new byte[ numFrames * 4 ];
  	dis.readFully( this.frameMetas );   //frame metas (width, height, x offset, y offset)
  	//now the offset of every image in dataArray
  	this.frameDataPositions = new int[ numFrames ];
  	// Byte offsets into spByteData where each frame's run-length data starts.
  	for( int i = 0; i < numFrames; i ++ )
  		this.frameDataPositions[ i ] = dis.readInt();
  	// Strings are compared by reference, so the patch tables are read only when the caller passes
  	// the paths[313] element itself; other files leave fieldFlip null.
  	if ( path == GameCanvas.paths[ 313 ] ) {  //patch data is only read for this resource
  		this.fieldFlip = new short[ numFrames ];
	  	for( int i = 0; i < numFrames; i ++ )
  			this.fieldFlip[ i ] = dis.readShort();
  		// fieldFlip holds, per frame, an offset into spFieldAux, or -1 when the frame has no
  		// patch.
  		this.spFieldAux = new byte[ dis.readShort() ];
  		dis.readFully( this.spFieldAux );
  	}
  	dis.close();
  }

   /*----------------------------------------------------------------------------------------------------------*/
  private static void initPaletteTable() {
        // Builds palette rows 0 to 6 from spPalette rows; row 7 and slots 16–31 of every row are
        // left untouched.
        buildPalette ( 0 ,  0x13,    0   ,    0   ,     0 );				
		buildPalette ( 1 ,  0x13,    4   ,    4   ,	    4 );		
		buildPalette ( 2 ,   0x6,    0x6  ,   0x6  ,	  0x6 );
		buildPalette ( 3 ,  0x16,    0x16 ,   0x16 ,	 0x16 );
		buildPalette ( 4 ,  0x15,    0x15 ,   0x15 ,	 0x15 );
		buildPalette ( 5 ,  0x14,    0x14 ,   0x14 ,	 0x14 ) ;
		buildPalette ( 6 ,  0x17,    0x17 ,   0x17 ,	 0x17 );				
  }

 /*----------------------------------------------------------------------------------------------------------*/
  public static void  buildPalette(int p_ind, int main, int main2, int munifold, int munisfold2){
    // Negative main values select a fixed fill; -1 and -3 return at once, so the main2, munifold
    // and munisfold2 overrides apply only to -2 and to real palette rows.
    if( main == -1 ){ //opaque black, slot 14 transparent
        for( int k = 0; k < 16; k++ )
            Sprite.drawPalettes[ p_ind ][ k ] = 0xff000000;
        Sprite.drawPalettes[ p_ind ][ 14 ] = 0x00000000;     
        return;
    }
    else if ( main == -3 ) { //opaque grey, slot 14 transparent
    	for( int k = 0; k < 16; k++ )
            Sprite.drawPalettes[ p_ind ][ k ] = 0xff5f5f5f;
        Sprite.drawPalettes[ p_ind ][ 14 ] = 0x00000000;   
        return;
    }
    else if ( main == -2 ) { //fully transparent base
   	    for( int k = 0; k < 16; k++ )
           Sprite.drawPalettes[ p_ind ][ k ] = 0x00000000;
    }
    else {
		for( int k = 0; k < 16; k++ )
             Sprite.drawPalettes[ p_ind ][ k ] = GameCanvas.toColor( Sprite.spPalette[16 * main + k ] );
    }  
    // Slots 0 and 2–4 come from row main2, 10–11 from munisfold2, and 12, 13 and 15 from munifold;
    // slots 1, 5–9 and 14 keep the base. E.g. main 2 with main2 5 puts spPalette[80] in slot 0 and
    // spPalette[33] in slot 1.
    Sprite.drawPalettes[ p_ind ][ 0 ] = GameCanvas.toColor( Sprite.spPalette[ main2 * 0x10 + 0] );
    
    for( int k = 2; k < 5; k ++ )
        Sprite.drawPalettes[p_ind][k] = GameCanvas.toColor( Sprite.spPalette[main2 * 0x10 + k ] );
    
    for( int k = 0xa; k < 0xc; k ++ )
        Sprite.drawPalettes[ p_ind ][k]=GameCanvas.toColor( Sprite.spPalette[ munisfold2 * 0x10 + k ] );  
    
    Sprite.drawPalettes[ p_ind ][ 12 ] = GameCanvas.toColor( Sprite.spPalette[ munifold * 0x10 + 12 ] );
    Sprite.drawPalettes[ p_ind ][ 13 ] = GameCanvas.toColor( Sprite.spPalette[ munifold * 0x10 + 13 ] );
	Sprite.drawPalettes[ p_ind ][ 15 ] = GameCanvas.toColor( Sprite.spPalette[ munifold * 0x10 + 15 ] );

    }    
   
  
   /*----------------------------------------------------------------------------------------------------------*/
   public static int flagIndex( boolean flipX, boolean flipY ){
  	  // Returns the drawRegion transform: 0 none, 1 vertical mirror, 2 horizontal mirror, 3 both
  	  // (a 180-degree rotation).
  	  if(flipX)
  		return flipY ? 3 : 2;
  	  else
  		return flipY ? 1 : 0;
   }
    
   
  /*----------------------------------------------------------------------------------------------------------*/

  public final void draw( Graphics g, int x, int y, boolean flipX, boolean flipY, int frame, int damage ) {
	// In state 101 drawing is clipped to the 104-pixel band starting at y 12; otherwise to the
	// whole 128x128 area.
	if( Game.state == 101 ) {
		g.setClip( 0, 12, 128, 104 );
	}
	else
		g.setClip( 0, 0, 128, 128 );		
  	 if ( this.type == 347 ) //field-sprite drawing
  		 drawCached( g, x, y, flipX, frame, damage );
  	 else
  	 	drawParts( g, x, y, flipX, flipY, frame );
  }

  /*----------------------------------------------------------------------------------------------------------*/
  //used to draw non-field sprites
  public final void drawParts( Graphics g, int x, int y, boolean flipX, boolean flipY, int frame ) {
	 Image sheet = Sprite.sheetImages[ this.imgInd ];
	/*-------*/
	 short spFrame[] = this.frameRects[ frame ];
	 for(int i = 0; i < spFrame.length; i += 4 ) {
		  // Shifted by two because spCoords stores four bytes per part.
		  int frameInd = (spFrame[ i ] & 0xffff ) << 2;
		  int flags = (int) ( spFrame[ i+1] & 0xffff ) ;
		  int frameX = (int) ( this.spCoords[ frameInd ] & 0xff );
		  int frameY = (int) ( this.spCoords[ frameInd + 1] & 0xff );
		  int frameW = (int) ( this.spCoords[ frameInd + 2] & 0xff );
		  int frameH = (int) ( this.spCoords[ frameInd + 3] & 0xff );
		  // Flag bits 0 and 1 mirror the part itself and are combined by XOR with the sprite-wide
		  // flip, so a mirrored part in a mirrored sprite ends up unmirrored.
		  boolean flipHorizontal = flipX ^ (( flags & 0x1 ) != 0 );
		  boolean flipVertical =   flipY ^ (( flags & 0x2 ) != 0 );
		  int finalX = x;
		  int finalY = y;
		  // The part offset is mirrored around the anchor by the sprite-wide flip only.
		  if ( flipX )
			finalX -= (int)spFrame[ i + 2 ];
		  else
			finalX += (int)spFrame[ i + 2 ];
		  if ( flipY )
			 finalY -= (int)spFrame[ i + 3 ];
		  else
			finalY += (int)spFrame[ i + 3 ];
		  // drawRegion anchors at the top-left, so a mirrored part moves left or up by its size.
		  // E.g. x 50, offset 10, width 16 with flipX: 50 - 10 - 16 = 24.
		  if ( flipHorizontal )
			 finalX -= frameW;
		  if ( flipVertical )
			finalY -= frameH;
		  int finalRegionInd = flagIndex( flipHorizontal, flipVertical );
		  // Parts wholly outside the 128x128 area are skipped.
		  if ( finalX + frameW < 0 || finalX >= 128 || finalY + frameH < 0 || finalY >= 128  )
			    continue;
		  g.drawRegion( sheet, frameX, frameY, frameW, frameH, finalRegionInd, finalX, finalY, Graphics.TOP | Graphics.LEFT );
	 }
  }
  
  //used to draw field sprites
  private void drawCached( Graphics g, int x, int y, boolean flipX, int frame, int damage ) {
		int frameW = (int) ( this.frameMetas[ frame * 4 ] & 0xff );
		int frameH = (int) ( this.frameMetas[ frame * 4 + 1 ] & 0xff );
		// Offsets are signed bytes; width and height are unsigned.
		int xoff =  (int) this.frameMetas[ frame * 4 + 2 ];
		int yoff =  (int) this.frameMetas[ frame * 4 + 3 ];
		// Mirroring places the frame to the left of x: e.g. x 60, width 20, xoff 4 gives 36
		// instead of 64.
		int imageX = flipX ? x - frameW - xoff : x + xoff;
		int imageY = y + yoff;
		if ( imageX + frameW < 0 || imageX >= 128 || imageY + frameH < 0 || imageY >= 128  )
		    return;
		
		if ( this.type == 347  ) { //try to draw saved image
			// Pre-built images exist only for frames chosen by isCachedFrame in palette rows 0 and
			// 1, always unmirrored, so transform 2 mirrors them; a damage value with the 0x80
			// patch bit never matches and is decoded.
			if (damage == 0 && imagesCache != null && imagesCache[frame] != null) {
				if (flipX == true) {
					g.drawRegion(imagesCache[frame], 0, 0, frameW, frameH, 2, imageX, imageY, 0);
					return; 
				}
				else {
					g.drawRegion(imagesCache[frame], 0, 0, frameW, frameH, 0, imageX, imageY, 0);
					return;
				}					
			} else 
				if (damage == 1 && imagesCache2!= null && imagesCache2[frame] != null) {
					if (flipX == true)  {
						g.drawRegion(imagesCache2[frame], 0, 0, frameW, frameH, 2, imageX, imageY, 0);
						return; 
					}
					else  {
						g.drawRegion(imagesCache2[frame], 0, 0, frameW, frameH, 0, imageX, imageY, 0);
						return;
					}	
				}
		}
		/**********************************************************************************/
		if ( Runtime.getRuntime().freeMemory() <= 5 * 1024  ) {
			try {  
				System.gc();
				Thread.sleep( 200 ); 
			}	 
			 catch( Exception e ) {}
		}
		/**********************************************************************************/
		decodeFrame( frame, damage, frameW, frameH, flipX, false );
		// drawRGB takes no negative positions here, so a frame cut by the left or top edge starts
		// deeper in pixelRGB and is drawn narrower or shorter, keeping scanlength frameW. E.g.
		// imageX -3, width 20: offset 3, width 17 at x 0. Right and bottom overhang are left to
		// the clip.
		if ( imageX >= 0 ) {  //left edge on screen
			if ( imageY >= 0 )  //top edge on screen
				g.drawRGB( pixelRGB, 0, frameW, imageX, imageY, frameW, frameH, true );
			else
				g.drawRGB( pixelRGB, -imageY * frameW, frameW, imageX, 0, frameW, frameH + imageY, true );
		}
		else {
			if ( imageY >= 0 )  //top edge on screen
				g.drawRGB( pixelRGB, -imageX, frameW, 0, imageY, frameW + imageX, frameH, true );
			else 
				g.drawRGB( pixelRGB, -imageX - imageY * frameW, frameW, 0, 0, frameW + imageX, frameH + imageY, true );
		}
  } //end of private void drawCached( Graphics g, int x, int y, boolean flipX, int frame, int damage )

  /*----------------------------------------------------------------------------------------------------------*/
  private static boolean isCachedFrame( int frame ) {
	   // Frames 0–4 and 66–105 are the ones cacheFrames pre-builds.
	   if ( frame >= 0 && frame <= 4 )
		 return true;
	   if ( frame >= 0x42 && frame <= 0x69 )
		 return true;
	   return false;
  }
  
  /*----------------------------------------------------------------------------------------------------------*/
  private Image decodeFrame( int frame, int damageState,  int frameW, int frameH, boolean flipV, boolean createImage ) {
	// Bit 0x80 requests the patch overlay; the remaining bits pick the drawPalettes row.
	boolean flipline =  ( damageState & 0x80 ) != 0;
	damageState = ( damageState & ~0x80 );
	int   framePixels = 0;
	int   frameSize = frameW * frameH;
	int   lastData = 0;
	int   rgbStart = 0;
	int drawPalette[] = Sprite.drawPalettes[ damageState ];
	int palInd;
	int drawPixel;
	int offset =  this.frameDataPositions[ frame ] ;
	// Runs fill each row right to left and may cross row ends: e.g. width 4 and a run of 6 writes
	// indices 3, 2, 1, 0, then 7, 6.
	if ( flipV == true ) { //flipv
		framePixels = frameW;
		while ( frameSize > 0 ) {
			lastData = this.spByteData[ offset++ ] & 0xff;
			palInd = lastData & Sprite.mask;
			int colorAreaLen = lastData >> Sprite.bitCount;
			// A run writes colorAreaLen + 1 pixels, so both amounts come off the remaining count.
			frameSize -= colorAreaLen;
			frameSize--;
			drawPixel = drawPalette[ palInd ];
			for( ; colorAreaLen >= 0; colorAreaLen-- ) { //draw colorAreaLen + 1 pixels, right to left
				pixelRGB[ --framePixels + rgbStart ] = drawPixel;
				if ( framePixels <= 0 ) {
					framePixels = frameW;
					rgbStart += frameW;
				}
			}
		}
	}
	else {
		int colorAreaLen = 0;
		int rgbEnd = 0;
		// Runs are written forward across row ends until the frame's pixel count is reached.
		while ( framePixels < frameSize ) {
			lastData = this.spByteData[ offset++ ] & 0xff;
			palInd = lastData & Sprite.mask;
			colorAreaLen = (lastData >> Sprite.bitCount) + 1;
			drawPixel = drawPalette[ palInd ];
			rgbEnd = framePixels + colorAreaLen;
			for( ; framePixels < rgbEnd; framePixels++ ) { //draw colorAreaLen pixels
				pixelRGB[ framePixels ] = drawPixel;
			}
		}//end while
	}//flipv else
	
	// The block's start pixel index is read at the stored offset, and its 16 palette indices
	// follow two bytes later.
	if ( this.variant == 1 && flipline && this.fieldFlip[ frame ] != -1 ) { //overlay a 4x4 patch block
		  offset = this.fieldFlip[ frame ];
		  int lineOffset = GameCanvas.readIntAt( this.spFieldAux, offset );
		  offset += 2;
		  if ( flipV == true ) {  //mirror the block position and its columns
		  	// Mirrors the block's start column c to frameW - 1 - c in the same row, then writes
		  	// each block row leftward. E.g. width 20, index 45 (row 2, column 5) becomes 54
		  	// (column 14).
		  	lineOffset = lineOffset + ( frameW - ( lineOffset % frameW << 1 ) - 1 );
		  	for(int i = 0, j; i  < 4;  i++) {  //extract a 4x4 block
			  for (j = 0; j < 4; j++)
				 pixelRGB [ lineOffset-- ] = drawPalette[ this.spFieldAux[ offset++ ] ]; 
			  // After four decrements, adding frameW + 4 lands on the same column one row down.
			  lineOffset += ( frameW + 4 ); //jump to next 4-row
		    }
		  } //end flipv
		  else {  //regular block
		  	for(int i = 0, j; i  < 4; i++) {  //extract a 4x4 block
		  		for (j = 0; j < 4; j++)
		  		   pixelRGB[ lineOffset++ ] = drawPalette[ this.spFieldAux[offset++] ];
		  		// After four increments, adding frameW - 4 returns to the block's left column one
		  		// row down.
		  		lineOffset += ( frameW - 4 ); //jump to next 4-row
		  	}
		  } //end flipv else
	}//end patch drawing
	
	// Without createImage the result stays only in pixelRGB, for drawRGB.
	if ( createImage ) {
		Image frameImage = Image.createRGBImage( pixelRGB,  frameW, frameH, true );
		return frameImage;
	} 
	return null;
 } //end decodeFrame
  
  /*----------------------------------------------------------------------------------------------------------*/
  public final void cacheFrames(  ) {
	  // Needs loadSpriteData and the palettes to be ready. Pass 0 fills imagesCache from palette
	  // row 0, pass 1 fills imagesCache2 from row 1; frames outside isCachedFrame stay null, so
	  // drawCached decodes them each time.
	  this.imagesCache = new Image[ this.frameDataPositions.length ];
	  this.imagesCache2 =  new Image[ this.frameDataPositions.length ];
	  for ( int i = 0; i < 2; i++ )
		for( int j = this.frameDataPositions.length - 1; j >= 0; j-- )
		  if ( Sprite.isCachedFrame( j ) ) {
			 int frameW =  ( int )( this.frameMetas[ j * 4 ] & 0xff );
		     int frameH =  ( int )( this.frameMetas[ j * 4 + 1 ] & 0xff );
		     if ( i == 0 )
		   	    imagesCache[ j ] = this.decodeFrame( j, i, frameW, frameH, false, true );
		     else
		   	    imagesCache2[ j ] = this.decodeFrame( j, i, frameW, frameH, false, true );
		   }
  }//end cache images
  
  /*----------------------------------------------------------------------------------------------------------*/
  public final void releaseCache() {
	  // cacheFrames sets both arrays together, so imagesCache2 is non-null whenever imagesCache
	  // is.
	  if ( this.imagesCache != null ) {
		  for( int j = this.imagesCache.length - 1; j >= 0; j-- ) {
		  	  this.imagesCache[ j ] = null;
		  	  this.imagesCache2[ j ] = null;
		   }
		  //cached images reference to null
		  this.imagesCache = null;
		  this.imagesCache2 = null;
	  }
  }//end release cache
  



}//end of Sprite
