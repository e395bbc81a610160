package app.core;

import android.graphics.Bitmap;

/**
 * Sprite with per-frame fade, move, scale and rotation animations, each advanced by update.
 */
public class TweenSprite extends Sprite {
	/** fade animation */
	protected float startAlpha, targetAlpha, alphaStep;
	protected int alphaFrames;

	/** move animation */
	protected float startX, startY;
	protected int targetX, targetY;
	protected float stepX, stepY;
	protected int moveFrames;
			
	protected float startScaleX, startScaleY;
	protected float targetScaleX, targetScaleY;
	protected float scaleStepX, scaleStepY;
	protected int scaleFrames;
		
	protected float rotateStep;
	public int rotateFrames;
	protected float rotateSpeed;	
	public int rotateType;
	public int rotateTotal;
	protected boolean rotateRepeat;
	
	public TweenSprite() {
		startAlpha = targetAlpha = 0;
		alphaStep = 0;
		alphaFrames = 0;

		startX = startY = 0;
		targetX = targetY = 0;
		stepX = stepY = 0;
		moveFrames = 0;
		
		startScaleX = startScaleY = targetScaleX = targetScaleY = scaleStepX = scaleStepY = 0;
		scaleFrames = 0;

		rotateStep = 0;
		rotateFrames = rotateType = rotateTotal = 0;
		rotateSpeed = 0;
		rotateRepeat = false;
	}

	public TweenSprite(Bitmap bitmap) {
		this();
		loadBitmap( bitmap );
	}

	protected void loadBitmap(Bitmap bitmap) {
		rotation = 0;
		if(bitmap != null) {
			setBitmap( bitmap );
		}
	}
	
	/*
	 * fades from startAlpha to targetAlpha over the given number of frames; the step per frame is
	 * (targetAlpha - startAlpha) / frames, e.g. (1 - 0) / 4 = 0.25f. with no frames the target
	 * alpha is set at once.
	 */
	public void fadeTo(float startAlpha, float targetAlpha, int frames) {
		// Only the upper bound is clamped; values below 0 pass through, and visible follows alpha
		// > 0.
		if( targetAlpha > 1.0f ) {
			targetAlpha = 1.0f;
		}
		if(frames <= 0) {
			alphaFrames = 0;
			alpha = targetAlpha;
			visible = alpha > 0;
		} else {
			alphaFrames = frames;
			this.targetAlpha = targetAlpha;
			this.alphaStep = ( targetAlpha - startAlpha ) / ( 1.0f * frames );
			// A zero step would leave the fade unable to advance, so a small step is used instead;
			// stepFade ends the fade once alpha equals the target.
			if( this.alphaStep == 0 ) {
				this.alphaStep = 0.1f;
			}
			this.startAlpha = startAlpha;
			alpha = startAlpha;
		}
	}

	/*
	 * calls fadeTo starting at the current alpha.
	 */
	public void fadeTo(float targetAlpha, int frames) {
		fadeTo( alpha, targetAlpha, frames );
	}

	/*
	 * moves from the start position to the target position over the given number of frames.
	 */
	public void moveTo(int startX, int startY, int targetX, int targetY, int frames) {
		if( frames <= 0 ) {
			moveFrames = 0;
			positionX = targetX;
			positionY = targetY;
		} else {
			moveFrames = frames;

			this.targetX = targetX;
			this.targetY = targetY;
			stepX = (this.targetX - startX) / (frames * 1.0f);
			stepY = (this.targetY- startY) / (frames * 1.0f);
			
			this.startX = startX;
			this.startY = startY;
			positionX = startX;
			positionY = startY;
		}
	}

	/*
	 * start from current position flying to defined position.
	 */
	public void moveTo(int targetX, int targetY, int frames) {
		moveTo( positionX, positionY, targetX, targetY, frames );
	}

	private void stepMove() {
		// update location based on number of frames left, step speed and target location
		if( moveFrames > 0 ) {
			moveFrames--;

			if( moveFrames <= 0 ) {
				positionX = targetX;
				positionY = targetY;
			} else {
				// The fraction is kept in startX and startY so truncating to int each frame does
				// not lose progress; the last frame snaps to the exact target.
				startX += stepX;
				startY += stepY;
				positionX = (int) startX;
				positionY = (int) startY;
			}
		}
	}

	/*
	 * scales over the given number of frames; the step per frame is (scaleTo - scaleFrom) / frames,
	 * for instance (1.0 - 2.0) / 4 => -0.25f.
	 */
	public void scaleTo(float scaleFromX, float scaleFromY, float scaleToX, float scaleToY, int frames) {
		if(frames <= 0) {			
			scaleFrames = 0;
			scaleX = scaleToX;
			scaleY = scaleToY;
		} else {
			scaleFrames = frames;

			targetScaleX = scaleToX;
			targetScaleY = scaleToY;
			scaleStepX = ( (targetScaleX - scaleFromX) / frames * 1.0f );
			scaleStepY = ( (targetScaleY - scaleFromY) / frames * 1.0f );

			startScaleX = scaleFromX;
			startScaleY = scaleFromY;
			
			scaleX = scaleFromX;
			scaleY = scaleFromY;
		}
	}

	/*
	 * scales from current set scale to defined scale to within the set number of frames to be 
	 * animated over.
	 */
	public void scaleTo(float targetX, float targetY, int frames) {
		scaleTo( scaleX, scaleY, targetX, targetY, frames );
	}

	private void stepScale() {
		// update scale based on number of frames, step speed and target scale
		if( scaleFrames > 0 ) {
			scaleFrames--;

			if( scaleFrames <= 0 ) {				
				scaleX = targetScaleX;
				scaleY = targetScaleY;
			} else {
				startScaleX += scaleStepX;
				startScaleY += scaleStepY;
				
				scaleX = startScaleX;
				scaleY = startScaleY;
			}
		}		
	}
		
	/*
	 * rotates by rotateStep per frame for the given number of frames around the point chosen by
	 * align and the offsets.
	 */
	public void startRotation(int rotateType, float rotateStep, int rotateFrames, int align, float alignOffsetX, float alignOffsetY, boolean repeat) {
		this.rotateType = rotateType;
		this.rotateStep = rotateStep;
		this.rotateFrames = rotateFrames;
		this.rotateTotal = rotateFrames;
		this.rotateSpeed = rotateStep;
		this.rotateRepeat = repeat;

		setAlignment( align, alignOffsetX, alignOffsetY );
	}

	/*
	 * adds up rotation until repeat, and if repeating re-sets stepspeed and frames to rotation state.
	 */
	private void stepRotation() {
		if( rotateFrames > 0 ) {
			rotation += rotateStep;
			rotateFrames--;			
		} else if( rotateRepeat && rotation > 1 && rotateTotal > 0 && rotateSpeed > 0) {
			rotation = 1;
			rotateStep = rotateSpeed;
			rotateFrames = rotateTotal;
		}

		// Alignment is recomputed each frame so a centered pivot follows position and scale; align
		// 10 keeps its fixed point.
		if( align != 10 ) {
			setAlignment( align, 0, 0 );
		}
	}

	/*
	 * kill all animation so one can start fresh
	 */
	public void stopAnimations() {		
		alphaFrames = 0;
		moveFrames = 0;
		scaleFrames = 0;
	}

	/*
	 * resets alignment and rotation state.
	 */	
	@Override
	public void reset() {
		super.reset();

		rotation = 0;
		rotateFrames = 0;
		rotateType = 0;
		rotateStep = 0;		
		rotateTotal = 0;
		rotateSpeed = 0;
		rotateRepeat = false;
	}
	
	public void refresh() {
	}

	/**
	 * Disposal: frees the texture, frame buffer and bitmap. Subclasses extend it to leave their
	 * list.
	 */
	public void updateTexCoords() {
		release();
	}

	public void update() {
		stepFade();
		stepMove();
		stepScale();
		stepRotation();
	}

	public boolean isFading() {
		return alphaFrames > 0;
	}

	public boolean isMoving() {
		return moveFrames > 0;
	}
	
	public boolean isScaling() {
		return scaleFrames > 0;
	}
 	
	/*
	 * returns the target alpha of which this sprite animates to.
	 */
	public float getTargetAlpha() {
		return targetAlpha;
	}
	
	public int getTargetX() {
		return targetX;
	}
	
	public int getTargetY() {
		return targetY;
	}
	
	public float getTargetScaleX() {
		return targetScaleX;
	}
	
	public float getTargetScaleY() {
		return targetScaleY;
	}	
	
	public void onAnimationEnd() {
	}
	
	private void stepFade() {
		// A fade already at its target is ended at once, which also ends a fade whose start equals
		// its target.
		if( alpha == targetAlpha ) {
			alphaFrames = 0;
		} else {
			if( alpha > 1 ) {
				alpha = 1;
			}

			if( alphaFrames > 0 ) {
				alphaFrames--;

				if( alphaFrames <= 0 ) {
					alpha = targetAlpha;					
				} else {
					startAlpha += alphaStep;
					alpha = startAlpha;
				}

				visible = alpha > 0;
			}
		}
	}
}
