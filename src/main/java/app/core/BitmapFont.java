/*
 * Renders text from a glyph table onto GL textures built from page bitmaps. loadPages must run
 * first. It uploads each page bitmap as a texture and records each page's size. For each glyph it
 * works out texture coordinates from the glyph's cell in a fixed grid on its page, and it tracks
 * the tallest glyph. drawText then walks the string one character at a time, looks up each glyph
 * by its one-character key, selects its page texture through the shared currentPage field and
 * draws one quad per glyph; measureText sums the same widths without drawing.
 */
package app.core;

import android.graphics.Bitmap;

import app.game.Color2;
import app.anim.GlyphInfo;

import java.nio.FloatBuffer;
import java.util.Hashtable;
import meltera.render.core.TextureManager;

public class BitmapFont {
	/**
	 * Keyed by one-character strings, the same way drawText and measureText look them up.
	 */
	private Hashtable<String, GlyphInfo> glyphs;
	/**
	 * Maps page index to texture id; a page whose bitmap was null or recycled maps to -1.
	 */
	private Hashtable<Integer, Integer> pageTextures;
		
	private int[] pageWidths;
	private int[] pageHeights;
	
	/**
	 * Texture id of the page being drawn; drawText sets it before each drawGlyph call, which reads
	 * it.
	 */
	private int currentPage;
	/**
	 * Height of the tallest glyph, found in loadPages; it stays 0 until then.
	 */
	private int maxHeight;
		
	public BitmapFont(Hashtable<String, GlyphInfo> glyphs) {
		this.glyphs = glyphs;
		pageTextures = new Hashtable<Integer, Integer>();
		currentPage = -1;
	}
			
	/**
	 * cellWidth and cellHeight must be nonzero, since the grid size divides by them. Each bitmap
	 * is recycled after upload and its array slot set to null, so the caller's array comes back
	 * emptied.
	 */
	public void loadPages(Bitmap[] bitmaps, int cellWidth, int cellHeight) {
		if( bitmaps != null ) {
			pageWidths = new int[ bitmaps.length ];
			pageHeights = new int[ bitmaps.length ];
			
			for( int i = 0; i < bitmaps.length; i++ ) {
				int textureId = -1;
				 
				// A missing page keeps width and height 0, so its grid has no cells and its glyphs
				// get no texture coordinates.
				if( bitmaps[ i ] != null && !bitmaps[ i ].isRecycled() ) {
					pageWidths[ i ] = bitmaps[ i ].getWidth();
					pageHeights[ i ] = bitmaps[ i ].getHeight();
					textureId = TextureManager.getInstance().loadTexture( bitmaps[ i ] );
					bitmaps[ i ].recycle();
					bitmaps[ i ] = null;
				}
				pageTextures.put( i, textureId );				
			}
							
			for( String value : glyphs.keySet() ) {				
				GlyphInfo glyph = glyphs.get( value );
				
				if( glyph.height > maxHeight ) {
					maxHeight = glyph.height;
				}
				
				// glyph.offset is used as the page index and must lie within the bitmaps array.
				int cols = pageWidths[ glyph.offset ] / cellWidth;
				int rows = pageHeights[ glyph.offset ] / cellHeight;
											
				// map texture coords
				if( glyph.id < rows * cols ) {					
					// Glyph id counts cells row by row. On a 256x256 page with 32x32 cells the
					// grid is 8x8, so id 10 sits at row 1, col 2. That gives s1 = 64/256 = 0.25
					// and t1 = 32/256 = 0.125, and a glyph width of 20 gives s2 = 84/256.
					int id = glyph.id;
					int row = id / cols;
					int col = id % cols;					
					
					float s1 = ( col * cellWidth ) * 1.0f / pageWidths[ glyph.offset ];
					float t1 = ( row * cellHeight ) * 1.0f / pageHeights[ glyph.offset ];
					float s2 = ( col * cellWidth + glyph.width ) * 1.0f / pageWidths[ glyph.offset ];
					float t2 = ( row * cellHeight + glyph.height ) * 1.0f / pageHeights[ glyph.offset ];
					
					// Corner order is top-left, top-right, bottom-right, bottom-left, matching the
					// quad built in drawGlyph.
					float[] coords = { 
						s1, t1,
						s2, t1,
						s2, t2,
						s1, t2
					};
								
					glyph.vertices = GeometryUtil.getInstance().createFloatBuffer( coords, false );
				}
			}
		}
	}
	
	public void drawText(String text, int x, int y, Color2 color) {
		// Nothing is drawn before loadPages has filled the page table.
		if( pageTextures != null && pageTextures.size() > 0 ) {
			for( int i = 0; i < text.length(); i++ ) {
				String letter = "" + text.charAt( i );
				GlyphInfo info = glyphs.get( letter );
				if( info != null ) {
					currentPage = getPageTexture( info.offset );
					// Characters on a page without a texture are skipped and do not advance x;
					// characters with no glyph are skipped as well.
					if( currentPage >= 0 ) {
						drawGlyph( info, x, y, color );
						x += info.width;
					}					
				}
			}			
		}
	}
		
	/**
	 * Only the alpha of color is used; a null color draws fully opaque.
	 */
	private void drawGlyph(GlyphInfo glyph, int x, int y, Color2 color) {		
		if( glyph.id >= 0 ) {					
			float left = GeometryUtil.getInstance().toGlX( x );
			float right = GeometryUtil.getInstance().toGlX( x + glyph.width );
			float top = GeometryUtil.getInstance().toGlY( y );
			float bottom = GeometryUtil.getInstance().toGlY( y + glyph.height );
						
			float[] vertices = {
				left, top,
				right, top,
				right, bottom,
				left, bottom
			};
			
			FloatBuffer vertexBuffer = GeometryUtil.getInstance().createFloatBuffer( vertices, true );
			
			if( color == null ) {
				TextureManager.getInstance().drawTexture( currentPage, vertexBuffer, glyph.vertices, 1.0f );
			} else {
				TextureManager.getInstance().drawTexture( currentPage, vertexBuffer, glyph.vertices, color.getAlpha() );
			}		
		}
	}
	
	private int getPageTexture(int page) {
		return !pageTextures.containsKey( page ) ? -1 : pageTextures.get( page ).intValue();
	}
	
	/**
	 * Sums glyph widths for the characters found in the table; null gives 0. Unlike drawText it
	 * does not check page textures, so characters on a failed page still count here.
	 */
	public int measureText(String text) {
		int w = 0;
		
		if( text == null ) {
			return w;
		}
		
		for( int i = 0; i < text.length(); i++ ) {
			String letter = "" + text.charAt( i );
			GlyphInfo info = glyphs.get( letter );
			if( info != null ) {
				w += info.width;
			}	
		}
		
		return w;
	}

	public int getMaxHeight() {
		return maxHeight;
	}
}
