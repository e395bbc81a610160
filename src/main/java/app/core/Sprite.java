/*
 * Draws a textured quad from a bitmap or a render-target texture, placed in screen pixels and
 * shifted by a parent list when one is set. draw rebuilds the vertex quad on each call from
 * position, size, scale and the parent's position and offset. When rotation is not a multiple of
 * 360, it rotates the corners around the pivot that setAlignment stored in drawX/drawY. Texture
 * coordinates are rebuilt only when orientation has changed since the last draw, or when setSize
 * is called. setBitmap or createRenderTarget creates the texture, and release frees it together
 * with the framebuffer and bitmap.
 */
package app.core;

import android.graphics.Bitmap;

import app.game.ScrollList;

import java.nio.FloatBuffer;
import meltera.render.core.TextureManager;

public class Sprite {
	private FloatBuffer vertexBuffer;
	/**
	 * Rebuilt only on an orientation change or a setSize call, not on every frame.
	 */
	protected FloatBuffer texCoordBuffer;
	protected Bitmap bitmap;

	public ScrollList parent;
	public int positionX, positionY;
	public int width, height;
	public int zIndex;
	public float rotation;
	public float scaleX, scaleY;
	public float alpha;
	public boolean visible;

	protected int orientation;
	protected int blendMode;
	/**
	 * Starts at -1 so the first draw always builds texture coordinates.
	 */
	private int lastOrientation;
	
	private int textureId;
	/**
	 * Upper texture coordinates of the quad; the default of 1 covers the whole texture.
	 */
	private float sizeX, sizeY;	
	protected int fboId;	
	
	public int align;
	public float anchorX, anchorY;
	/**
	 * Rotation pivot in screen pixels, set by setAlignment; both stay 0 until then, so rotation
	 * pivots on the origin.
	 */
	protected int drawX, drawY;

	public Sprite() {
		vertexBuffer = null;
		texCoordBuffer = null;
		positionX = positionY = 0;
		zIndex = 0;
		rotation = 0;
		scaleX = scaleY = 1.0f;
		alpha = 1.0f;
		orientation = 0;
		lastOrientation = -1;
		visible = true;
		textureId = -1;
		sizeX = sizeY = 1;
		fboId = -1;		
	}
	
	public void draw() {
		// Nothing is drawn until a texture exists.
		if( visible && alpha != 0 && textureId >= 0 ) {
			updateVertices();
			TextureManager.getInstance().drawTexture( textureId, vertexBuffer, texCoordBuffer, alpha );
		}
	}

	public void setBitmap(Bitmap bitmap) {
		// Any previous texture is deleted first, and the bitmap is kept so release can recycle it.
		if( textureId >= 0 ) {
			textureId = TextureManager.getInstance().deleteTexture( textureId );
		}
		this.bitmap = bitmap;
		textureId = TextureManager.getInstance().loadTexture( bitmap );
	}
	
	/**
	 * The width and height here size only the framebuffer; the sprite's own width and height
	 * fields are left unchanged.
	 */
	public void createRenderTarget( int width, int height ) {
		if( textureId >= 0 ) {
			textureId = TextureManager.getInstance().deleteTexture( textureId );
		}						
		textureId = TextureManager.getInstance().createTexture();
		fboId = TextureManager.getInstance().createFramebuffer( textureId, width, height ); 		
	}

	public void setOrientation(int value) {
		orientation = value;
	}

	public void setBlendMode(int value) {
		blendMode = value;
	}

	public int getBlendMode() {
		return blendMode;
	}

	public int getOrientation() {
		return orientation;
	}
	
	// align 10 uses the given point as rotation center, 1 the top-left corner, anything else the middle
	protected void setAlignment( int align, float offsetX, float offsetY ) {
		this.align = align;
		anchorX = offsetX;
		anchorY = offsetY;
		
		int px = positionX;
		int py = positionY;
		
		// The parent's position and offset move the sprite into screen space, the same way
		// updateVertices does.
		if( parent != null ) {
			px += parent.positionX + parent.offsetX;
			py += parent.positionY + parent.offsetY;
		}
		
		if( align == 10 ) {
			// With align 10 the offsets are used as an absolute point, without the parent shift.
			drawX = (int) offsetX;
			drawY = (int) offsetY;
		} else if( align == 1 ) {
			drawX = px;
			drawY = py;
		} else {
			// For example positionX 100, width 64 and scaleX 2 give drawX = 100 + 64 = 164, the
			// middle of the scaled quad.
			drawX = px + (int) (width * scaleX / 2);
			drawY = py + (int) (height * scaleY / 2);
		}		
	}
	
	protected void reset() {
		drawX = 0;
		drawY = 0;
		anchorX = 0;
		anchorY = 0;
		align = 0;
	}

	private void updateVertices() {						
		int px = positionX;
		int py = positionY;
		
		if( parent != null ) {
			px += parent.positionX + parent.offsetX;
			py += parent.positionY + parent.offsetY;
		}
		
		float left = GeometryUtil.getInstance().toGlX( px );
		float right = GeometryUtil.getInstance().toGlX( px + width * scaleX );
		float top = GeometryUtil.getInstance().toGlY( py );
		float bottom = GeometryUtil.getInstance().toGlY( py + height * scaleY );

		float[] vertices = { left, top, right, top, right, bottom, left, bottom };
				
		// The rotated corners are truncated to whole pixels before being converted to GL
		// coordinates.
		if( rotation % 360 != 0 ) {			
			// Corners follow the same top-left, top-right, bottom-right, bottom-left order as
			// vertices, so the copy below replaces them one for one.
			float[] corners = { px, py, (int) (px + width * scaleX), py, 
				(int) (px + width * scaleX), (int) (py + height * scaleY), 
				px, (int) (py + height * scaleY) };
			
			int rx, ry;
			
			rx = GeometryUtil.getInstance().rotateX( (int) corners[ 0 ], (int) corners[ 1 ], drawX, drawY, rotation );
			ry = GeometryUtil.getInstance().rotateY( (int) corners[ 0 ], (int) corners[ 1 ], drawX, drawY, rotation );			
			corners[ 0 ] = rx; corners[ 1 ] = ry;

			rx = GeometryUtil.getInstance().rotateX( (int) corners[ 2 ], (int) corners[ 3 ], drawX, drawY, rotation );
			ry = GeometryUtil.getInstance().rotateY( (int) corners[ 2 ], (int) corners[ 3 ], drawX, drawY, rotation );			
			corners[ 2 ] = rx; corners[ 3 ] = ry;
			 
			rx = GeometryUtil.getInstance().rotateX( (int) corners[ 4 ], (int) corners[ 5 ], drawX, drawY, rotation );
			ry = GeometryUtil.getInstance().rotateY( (int) corners[ 4 ], (int) corners[ 5 ], drawX, drawY, rotation );			
			corners[ 4 ] = rx; corners[ 5 ] = ry;

			rx = GeometryUtil.getInstance().rotateX( (int) corners[ 6 ], (int) corners[ 7 ], drawX, drawY, rotation );
			ry = GeometryUtil.getInstance().rotateY( (int) corners[ 6 ], (int) corners[ 7 ], drawX, drawY, rotation );			
			corners[ 6 ] = rx; corners[ 7 ] = ry;
			
					
			float[] updated = { 
				GeometryUtil.getInstance().toGlX( (int) corners[ 0 ] ), GeometryUtil.getInstance().toGlY( (int) corners[ 1 ] ),
				GeometryUtil.getInstance().toGlX( (int) corners[ 2 ] ), GeometryUtil.getInstance().toGlY( (int) corners[ 3 ] ),
				GeometryUtil.getInstance().toGlX( (int) corners[ 4 ] ), GeometryUtil.getInstance().toGlY( (int) corners[ 5 ] ),
				GeometryUtil.getInstance().toGlX( (int) corners[ 6 ] ), GeometryUtil.getInstance().toGlY( (int) corners[ 7 ] )
			};
			
			System.arraycopy( updated, 0, vertices, 0, 8 );	
		}

		vertexBuffer = GeometryUtil.getInstance().createFloatBuffer( vertices, true );

		// Texture coordinates depend only on orientation and size, so they are skipped while the
		// orientation is unchanged.
		if( lastOrientation != orientation ) {
			lastOrientation = orientation;
			updateTexCoords();
		}		
	}

	/**
	 * Frees the texture, the framebuffer and the bitmap, each only if present; it always returns
	 * false.
	 */
	public boolean release() {
		if( textureId != -1 ) {
			textureId = TextureManager.getInstance().deleteTexture( textureId );
		}
		if( fboId != -1 ) {
			fboId = TextureManager.getInstance().deleteFramebuffer( fboId );
		}
		if( bitmap != null && !bitmap.isRecycled() ) {
			bitmap.recycle();
			bitmap = null;
		}
		return false;
	}

	private void updateTexCoords() {
		// texture coordinates for the current orientation, scaled by sizeX / sizeY

		float[] coords = null;

		// Orientation 1 flips the texture vertically, 2 mirrors it horizontally and 3 does both;
		// any other value maps it upright.
		if( orientation == 1 ) {
			coords = new float[] { 0, sizeY, sizeX, sizeY, sizeX, 0, 0, 0 };
		} else if( orientation == 2 ) {
			coords = new float[] { sizeX, 0, 0, 0, 0, sizeY, sizeX, sizeY };
		} else if( orientation == 3 ) {
			coords = new float[] { sizeX, sizeY, 0, sizeY, 0, 0, sizeX, 0 };
		} else {
			coords = new float[] { 0, 0, sizeX, 0, sizeX, sizeY, 0, sizeY };
		}

		texCoordBuffer = GeometryUtil.getInstance().createFloatBuffer( coords, false );
	}

	/**
	 * Rebuilds texture coordinates at once; for example setSize(0.5f, 1) stretches the left half
	 * of the texture across the whole quad.
	 */
	public void setSize(float w, float h) {
		sizeX = w;
		sizeY = h;
		updateTexCoords();
	}
}
