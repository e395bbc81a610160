package app.game;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.anim.AnimationKeyFrame;
import app.anim.FrameSequence;
import app.anim.SequencePlayer;
import app.core.GeometryUtil;
import app.core.Texture;
import meltera.render.core.TextureManager;
import app.core.TweenSprite;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class renders a texture and its animated actions into its own frame buffer.
 */
public class SceneRenderer extends TweenSprite {
	
	// Variables
	public List<Integer> activeActions = new ArrayList<Integer>();
	private Texture texture;
	private List<SequencePlayer> actions;
	private HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private int originX;
	private int originY;
	private FloatBuffer vertexBuffer2;
	private FloatBuffer texCoordBuffer2;
	private int alpha2;
	private boolean drawAllActions;

	/**
	 * Initializes a new instance of the SceneRenderer class.
	 * 
	 * @param width
	 * The width of the 3D renderer.
	 * 
	 * @param height
	 * The height of the 3D renderer.
	 * 
	 * @param parent
	 * The parent viewport.
	 * 
	 * @param drawNext
	 * Indicates whether active actions are drawn one after another.
	 */
	public SceneRenderer(int width, int height, ScrollList parent, boolean drawNext) {
		// A false drawNext means all active actions are drawn each frame; a true one plays them
		// one at a time as a queue.
		drawAllActions = !drawNext;
		// Set the dimensions.
		this.width = width;
		this.height = height;
		// The off-screen target is sized from the constructor arguments, so later changes to width
		// or height do not resize it.
		createRenderTarget(width, height); // Ready the frame to draw graphics to.
		
		// Update the parent.
		this.parent = parent;
		
		// Add the sprite for tweening.
		this.stepRotation();
		
		// Initialize collections.
		this.actions = new ArrayList<SequencePlayer>();
		
		// Update the scale values.
		this.scaleX = 1;
		this.scaleY = 1;
		this.alpha = 1;
		this.setOrientation(0);
	}
	
	/**
	 * Update the main texture of this sprite.
	 * 
	 * @param bmp
	 * The image of the texture.
	 * @param offX
	 * The horizontal offset of the texture.
	 * @param offY
	 * The vertical offset of the texture.
	 * @param alpha
	 * The opacity of the texture, from 0 to 255.
	 */
	public void setTexture(Bitmap bmp, int offX, int offY, int alpha) {
		if (bmp != null) {
			int texId = TextureManager.getInstance().addBitmap(bmp);
			if (texId != -1) {
				this.texture = new Texture(texId, bmp.getWidth(), bmp.getHeight());
				// The bitmap is recycled only after a successful upload. On a failed add (-1), the
				// caller still owns it and the old texture is kept.
				bmp.recycle();
				this.originX = offX;
				this.originY = offY;
				alpha2 = alpha;
				
				// Update the vertex buffer.
				float left = GeometryUtil.getInstance().normalizeX(
						this.originX, this.width, this.width, 1f);
				// Vertices are normalised against this renderer's own size, so the origin offsets
				// are in frame-buffer pixels, not screen pixels.
				float right = GeometryUtil.getInstance().normalizeX(
						this.originX + this.texture.width, this.width, this.width, 1f);
				float top = GeometryUtil.getInstance().normalizeY(
						this.originY, this.height, this.height, 1f);
				float bottom = GeometryUtil.getInstance().normalizeY(
						this.originY + this.texture.height, this.height, this.height, 1f);
				
				float[] vertices = { 
			            left, top, 
			            right, top, 
			            right, bottom,
			            left, bottom,
			        };
				vertexBuffer2 =
					GeometryUtil.getInstance().toFloatBuffer(vertices, true);
		        float[] texCoordinates = {
		        		0f, 0f, 
		        		1f, 0f, 
		        		1f, 1f,
		        		0f, 1f
		        };
		        
		        // Update the texture buffer.
		        texCoordBuffer2 =
				GeometryUtil.getInstance().toFloatBuffer(texCoordinates,  false);
			}
		}
	}
	
	/**
	 * Add a collection of animations to this sprite. These animation can be played,
	 * stopped, restarted, etc.
	 * @param newActions A collection of animation. Copies of them are added.
	 */
	public void addActions(List<SequencePlayer> newActions) {
		if (this.actions != null) {
			int count = newActions == null ? 0 : newActions.size();
			for(int iAction = 0; iAction < count; iAction++) {
				// Copy the action and add.
				SequencePlayer action = newActions.get(iAction);
				// Each action is copied and reset, so the shared templates are never advanced or
				// changed by this sprite.
				SequencePlayer newAction = action.copy();
				newAction.reset();
				newAction.setHold(false);
				newAction.setBounce(false);
				this.actions.add(newAction);
			}
		}
	}
	
	/**
	 * Determines whether a specifc texture is available in the sprite.
	 * @param textureId The id of the texture.
	 */
	public boolean hasTexture(String textureId) {
		// Throws once updateTexCoords has run, because the pool is set to null there.
		return textures.containsKey(textureId);
	}
	
	/**
	 * Adds a new texture to the renderer's pool.
	 * @param textureId The id of the texture.
	 * @param bmp The actual bitmap to render.
	 */
	public void addTexture(String textureId, Bitmap bmp) {
		if (bmp != null) {
			if (!hasTexture(textureId)) {
				// Create texture and add to pool.
				int texId = TextureManager.getInstance().addBitmap(bmp);
				if (texId >= 0) {
					textures.put(textureId, new Texture(texId, bmp.getWidth(), bmp.getHeight()));
				}
				// A bitmap for a new id is recycled whether or not the upload succeeded. If the id
				// already exists, the bitmap is left for the caller.
				bmp.recycle();
			}
		}
	}
	
	/**
	 * Sets an action as active and be performed in the next update.
	 * @param index The index of the action to play.
	 * @param mode The playing mode of the sprite.
	 */
	public void activateAction(int index, int mode) {
		// Update the active actions.
		if (this.activeActions != null) {
			// The same index is never queued twice, but the mode is still overwritten on each
			// call.
			if (!this.activeActions.contains(index)) {
				this.activeActions.add(index);
			}
			final SequencePlayer action = this.actions.get(index);
			action.setMode(mode);
		}
	}
	
	/**
	 * Gets the frame names of an action in this sprite.
	 * @param frames The index of the action.
	 */
	public List<String> getActionNames(int frames) {
		// Return all action names.
		if (this.actions != null && this.actions.size() > frames) {
			// An index at or past the action count returns null rather than throwing.
			return this.actions.get(frames).getFrameNames();
		} else {
			return null;
		}
	}
	
	/**
	 * Animates and renders the sprite graphics. This method will be skipped in
	 * cases wherein the sprite is not rendered.
	 */
	@Override
	public void update() {
		// Update sprite when needed.
		if (this.activeActions != null && this.visible) {
			// When hidden or without an active list, tweening is skipped as well as drawing.
			super.update();
		}
	}
	
	/**
	 * Initializes values for rotation and starts the rotation target.
	 */
	@Override
	public void startRotation(int animDir, float outRotation, int ioType, int frames, float curve, float speed, 
			boolean loged) {
		// Initiate rotation.
		this.rotateType = animDir;
		this.rotateStep = outRotation;
		// ioType is used both as the frame total and as the starting countdown.
		this.rotateTotal = ioType;
		this.rotateFrames = ioType;
		this.rotateSpeed = outRotation;
		this.rotateRepeat = loged;
		this.setAlignment(
				frames, curve, speed);
	}
	 
	/**
	 * Removes the sprite from its parent and releases its textures.
	 */
	@Override
	public void updateTexCoords() {
		// Remove from scene/parent scroll list.
		if (this.parent == null) {
			// This tears the sprite down for good: it leaves its parent, its textures are freed,
			// and the pool becomes null.
			Settings.scene.timer.removeSprite(this);
		} else {
			this.parent.removeChild(this);
		}
		
		// Remove textures used in drawing.
		if (textures != null) {
			for(String id : textures.keySet()) {
				Texture tex = textures.get(id);
				if (tex != null) {
					// Every pooled GL texture is freed through the manager before the map is
					// dropped.
					TextureManager.getInstance().removeTexture(tex.id);
				}
			}
			// Release pool of textures.
			textures.clear();
			textures = null;
		}
		
		// Remove main texture.
		if (this.texture != null) {
			TextureManager.getInstance().removeTexture(this.texture.id);
			this.texture = null;
		}
		
		// Release resources used by sprite.
		release();
	}
	
	/**
	 * Updates the orientation of the sprite to determine the faces shown.
	 * 
	 * @param direction
	 * The type of about screen rotation.
	 */
	@Override
	public void setOrientation(int direction) {
		// The mapping is its own inverse: 0 goes to 1, 1 to 0, 2 to 3 and 3 to 2, so
		// getOrientation uses the same formula. The & 0x03 wraps any input into 0..3.
		this.orientation = (5 - direction) & 0x03;
	}
	@Override
	public int getOrientation() {
		// Undoes setOrientation and returns the value the caller originally passed.
		return (5 - this.orientation) & 0x03;
	}
	
	/**
	 * Lists the active actions with their playing mode.
	 * @return An array of objects holding the index and mode of each active action.
	 */
	public JSONArray stepFade() {
		int count = this.activeActions == null ? 0 :
			this.activeActions.size();
		JSONArray finished = new JSONArray();
		for(int iAction = 0; iAction < count; iAction++) {
			int jIndex = this.activeActions.get(iAction);
			try {
				JSONObject result = new JSONObject();
				// The entries are keyed "actIndex" and "actType"; the type is the action's current
				// mode.
				result.put("actIndex", jIndex);
				result.put("actType", this.actions.get(jIndex).getMode());
				finished.put(result);
			} catch (Exception ex) {
				// A failing entry is logged and left out, so the array can be shorter than the
				// active list.
				ex.printStackTrace();
			}
		}
		return finished;
	}
	
	/**
	 * Retains the state of the current animation sequence and puts on hold.
	 */
	public void stepMove() {
		// Holding every action also clears bounce, so the hold is not mixed with bouncing.
		for(int iAction = 0; iAction < actions.size(); iAction++)
		{
			SequencePlayer action = this.actions.get(iAction);
			action.setHold(true);
			action.setBounce(false);
		}
	}
	
	/**
	 * Continues the animation from holding it.
	 */
	public void stepScale() {
		for(int iAction = 0; iAction < actions.size(); iAction++)
		{
			SequencePlayer action = this.actions.get(iAction);
			// Resuming only sets bounce and leaves the hold flag as it is.
			action.setBounce(true);
		}
	}
	
	/**
	 * Adds an instance of this sprite for tweening.
	 */
	private void stepRotation() {
		// Add the sprite for tweening.
		if (this.parent == null) {
			Settings.scene.timer.addSprite(this);
		} else {
			this.parent.addChild(this);
		}
	}
	
	/**
	 * Sets the depth or index value of the sprite.
	 * @param direction The new depth value.
	 */
	public void setDirection(int direction) {
		// Depth changes re-sort the scene list, or ask the parent to re-sort its children.
		this.zIndex = direction;

		// Sort the sprites.
		if (this.parent == null) {
			Settings.scene.timer.sortByDepth();
		} else {
			this.parent.stepFade();
		}
	}
	
	/**
	 * Draws all active animations at once.
	 */
	private void drawAll() {
		
		// Draw main texture.
		drawTexture();
		
		// Draw active sprites.
		for(int iAction = 0; iAction < this.activeActions.size(); iAction++) {
			final int jIndex = this.activeActions.get(iAction);
			SequencePlayer currentAction = this.actions.get(jIndex);
			
			// Ignore sprites that are already fading out.
			if(this.alpha < 1 && !currentAction.isEnabled()) {
				continue;
			}
			
			// Draw the frame.
			drawFrame(currentAction.getCurrent());
			
			// Move to the next frame.
			currentAction.advance();
		}
	}
	
	/**
	 * Draws one at a time in order of sequence before allowing the next animation 
	 * sequence.
	 */
	private void drawNext() {
		
		// Animate if there are any active actions to be processed.
		if (this.activeActions.size() > 0) {
			
			// Draw main texture.
			drawTexture();
			
			// Draw active sprites.
			final int jIndex = this.activeActions.get(0);
			SequencePlayer currentAction = this.actions.get(jIndex);
			
			// Ignore sprites that are already fading out.
			if(this.alpha < 1 && !currentAction.isEnabled()) {
				// In queue mode a disabled action during a fade is dropped, letting the next one
				// start on the following frame.
				this.activeActions.remove(0);
			} else {
				// Draw the frame.
				drawFrame(currentAction.getCurrent());
				// Move to the next frame.
				currentAction.advance();
				// Proceed to the next sequence once the action is finished.
				if(currentAction.isFinished()) {
					// Remove finished animation.
					this.activeActions.remove(0);
				} 
			}
		} 
	}
	
	private void drawTexture() {
		// Draw main texture.
		if (this.texture != null) {
			// Draw the main texture.
			TextureManager.getInstance().drawTexture(
					this.texture.id, this.vertexBuffer2, this.texCoordBuffer2, 1.0f * this.alpha2 / 255);
		}
	}
	
	/**
	 * Returns a vertex buffer to be used for drawing a texture to a rectangular 
	 * portion of the GLSL context, rotated around its center when needed.
	 * @param texture The texture where we are drawing.
	 * @param frame Indicates the frame placement where we are drawing.
	 * @return A vertex buffer.
	 */
	private FloatBuffer buildVertices(Texture texture, AnimationKeyFrame frame) {
		// Create edge coordinates.
		int xLeft = frame.x;
		int yTop = frame.y;
		float scaleX = frame.scaleX;
		float scaleY = frame.scaleY;
		// Worked example: x 10, scaleX 1.5 and texture width 40 give xRight 70. Truncation to int
		// can lose up to a pixel.
		int xRight = (int)(xLeft + (scaleX * texture.width));
		int yBottom = (int)(yTop + (scaleY * texture.height));
		int x1, y1, x2, y2, x3, y3, x4, y4;
		
		// Rotations that are multiples of 360 (0, 360, -720) use the unrotated corners and skip
		// the trigonometry.
		if ((frame.rotation % 360 != 0) && (frame.rotation % 360 != 0)) {
			// Calculate midpoint.
			int xCenter = (xLeft + xRight) / 2;
			int yCenter = (yTop + yBottom) / 2;
			
			// Rotate each corner around the midpoint.
			x1 = GeometryUtil.getInstance().rotatedX(
					xLeft, yTop, 
					xCenter, yCenter, 
					frame.rotation);
			y1 = GeometryUtil.getInstance().rotatedY(
					xLeft, yTop, 
					xCenter, yCenter, 
					frame.rotation);
			x2 = GeometryUtil.getInstance().rotatedX(
					xRight, yTop, 
					xCenter, yCenter, 
					frame.rotation);
			y2 = GeometryUtil.getInstance().rotatedY(
					xRight, yTop, 
					xCenter, yCenter, 
					frame.rotation);
			x3 = GeometryUtil.getInstance().rotatedX(
					xRight, yBottom, 
					xCenter, yCenter, 
					frame.rotation);
			y3 = GeometryUtil.getInstance().rotatedY(
					xRight, yBottom, 
					xCenter, yCenter, 
					frame.rotation);
			x4 = GeometryUtil.getInstance().rotatedX(
					xLeft, yBottom, 
					xCenter, yCenter, 
					frame.rotation);
			y4 = GeometryUtil.getInstance().rotatedY(
					xLeft, yBottom, 
					xCenter, yCenter, 
					frame.rotation);
		} else {
			x1 = xLeft;
			y1 = yTop;
			x2 = xRight;
			y2 = yTop;
			x3 = xRight;
			y3 = yBottom;
			x4 = xLeft;
			y4 = yBottom;
		}
		
		// Create vertices.
		float[] vertices = { 
	            GeometryUtil.getInstance().normalizeX(x1, this.width, this.width, 1f),
	            GeometryUtil.getInstance().normalizeY(y1, this.height, this.height, 1f),
	            GeometryUtil.getInstance().normalizeX(x2, this.width, this.width, 1f),
	            GeometryUtil.getInstance().normalizeY(y2, this.height, this.height, 1f),
	            GeometryUtil.getInstance().normalizeX(x3, this.width, this.width, 1f),
	            GeometryUtil.getInstance().normalizeY(y3, this.height, this.height, 1f),
	            GeometryUtil.getInstance().normalizeX(x4, this.width, this.width, 1f),
	            GeometryUtil.getInstance().normalizeY(y4, this.height, this.height, 1f),
	        };
		FloatBuffer vertexBuff =
			GeometryUtil.getInstance().toFloatBuffer(vertices, false);
		
		// Return the buffer.
		return vertexBuff;
	}
	
	/**
	 * Draws single frames in proper placement.
	 */
	private void drawFrame(FrameSequence currentFrame) {
		// Draw the sequence.
		if (currentFrame == null || currentFrame.getFrames() == null) 
			return;
		// Only keyframes whose texture name is in the pool are drawn; any others are skipped
		// without error.
		for(int iFrame = 0; iFrame < currentFrame.getFrames().size(); iFrame++) {
			// Get the frame.
			final AnimationKeyFrame frame = currentFrame.getFrames().get(iFrame);
			// Draw the sequence.
			if (textures.containsKey(frame.textureName)) {
				// Draw only if it exists.
				final Texture texture = textures.get(frame.textureName);
				// Create vertices.
				final FloatBuffer vertexBuffer = buildVertices(texture, frame);
				// Draw frame.
				TextureManager.getInstance().drawTexture(texture.id, vertexBuffer, frame.blendMode, 1.0f * frame.alpha / 255);
			}
		}
	}
	
	/**
	 * Renders the active animations into the frame buffer.
	 */
	@Override
	public void onAnimationEnd() {
		// Set the frame buffer.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        // The viewport is set to the target size while drawing here and restored to the screen
        // size below; leaving it unrestored would mis-scale later draws.
        GLES20.glViewport(0, 0, width, height);
        // The target is cleared to fully transparent, so only the drawn frames show when it is
        // composited.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
	    
       	// Draw the current frame.
       	if (drawAllActions) {
       		drawAll();
        } else {
        	drawNext();
        }
        
        // Unbind frame.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, Settings.screenWidth, Settings.screenHeight);
	}

}
