/*
 * Wraps a bitmap as a sprite that registers itself for drawing, lets callers paint rectangles,
 * text and other bitmaps into its pixels, and answers touch hit tests. Constructors that get a
 * live bitmap call initSize, which creates the paint, records the size and adds the sprite to its
 * ScrollList parent or to the scene timer, then re-sorts by depth. Drawing helpers render straight
 * into the backing bitmap and then pass it back through setBitmap. Touch tests turn screen pixels
 * into design units using Settings.scale and the screen offsets, adding the parent list's position
 * and scroll offset.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.Log;
import app.core.TweenSprite;

public class BitmapSprite extends TweenSprite {

	
	/**
	 * Created only in init, so it stays null when the constructor got a null or recycled bitmap;
	 * fillRect and drawText need it.
	 */
	public Paint		 paint;		// 画笔
	public Object		 tag;
	
	public BitmapSprite(Bitmap bitmap){
		super(bitmap);
		if(bitmap!=null && !bitmap.isRecycled()){
			initSize(bitmap.getWidth(),bitmap.getHeight());
		}
	}
	
	public BitmapSprite(Bitmap bitmap,ScrollList scrollList){
		super(bitmap);
		// Set before initSize so that registration goes to the list's children instead of the
		// scene timer.
		this.parent = scrollList;
		if(bitmap!=null && !bitmap.isRecycled()){
			initSize(bitmap.getWidth(),bitmap.getHeight());
		}
	}
	
	public BitmapSprite(int width,int height, Color2 color){
		// The blank bitmap is filled with one colour only when a colour is given; this local paint
		// is separate from the sprite's field.
		Bitmap bitmap = BitmapUtils.createBlank(width, height);
		if(color!=null){
			Canvas canvas = new Canvas(bitmap);
			final Paint paint = new Paint(); 
	        paint.setColor(color.getColor());
	        canvas.drawRect(new Rect(0, 0,width,height), paint);
		}
		loadBitmap(bitmap);
		if(bitmap!=null && !bitmap.isRecycled()){
			initSize(bitmap.getWidth(),bitmap.getHeight());
		}
	}
	
	public BitmapSprite setBitmap(Bitmap bitmap, boolean recycle) {
		// Passing the current bitmap again does nothing, so a bitmap is never released just to be
		// reloaded.
		if (this.bitmap != bitmap) {
			if(recycle){
				release();
			}
			// A null bitmap only releases the old one (when recycle is set) and keeps the size; a
			// recycled one is loaded but keeps the old width and height.
			if (bitmap != null){
				if(!bitmap.isRecycled()){
					width = bitmap.getWidth();
					height = bitmap.getHeight();
				}
				loadBitmap(bitmap);
			}
		}
		return this;
	}

	public BitmapSprite replaceBitmap(Bitmap bitmap) {
		return setBitmap(bitmap, true);
	}

	public BitmapSprite setDepth(int z) {
		zIndex = z;
		// Top-level sprites re-sort the whole scene timer; children ask the parent ScrollList to
		// bubble-sort its children by zIndex.
		if (parent == null) {
			Settings.scene.timer.sortByDepth();
		} else {
			parent.stepFade();
		}
		return this;
	}
	

	@Override
	public void updateTexCoords() {
		super.updateTexCoords();
		stepFade();
		stepMove();
	}

	public void stepFade() {
		// 释放图像
		reset();
		release();
	}

	public void stepMove() {
		if (parent == null) {
			Settings.scene.timer.removeSprite(this);
		} else {
			parent.removeChild(this);
		}
	}

	public void stepScale() {
		// CLEAR mode sets every pixel to fully transparent instead of blending a colour over it.
		if (bitmap!=null && !bitmap.isRecycled()) {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		}
	}
	
	
	public void stepRotation() {
		setBitmap(bitmap);
	}

	
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Design-unit rectangle that ignores any parent offset; position (10,20), size 100x50 and
	 * scale 2 give (10,20,210,120).
	 */
	public Rect getBounds() {
		return new Rect(positionX, positionY, (int) (positionX + width * scaleX),
				(int) (positionY + height * scaleY));
	}

	public void fillRect(Rect r, Color2 color) {
		if(bitmap!=null && !bitmap.isRecycled()){
			Canvas canvas = new Canvas(bitmap);
			paint.setColor(color.getColor());
			canvas.drawRect(r, paint);
			stepRotation();
		}
	}

	public void drawText(String text, int x, int y, Color2 color, float size, int border, Color2 borderColor) {
		paint.setColor(color.getColor());
		paint.setTextSize(size);
		// Canvas.drawText takes a baseline, so adding the text size puts the top of the glyphs
		// near y.
		final int ty = y + (int) paint.getTextSize();
		
		if(bitmap!=null && bitmap.isRecycled()){
			Log.d("memory", "mBitmap is already recycled! in XSprite.drawText(String,int,int,XColor,float,int,XColor)");
		}
		
		if(bitmap!=null && !bitmap.isRecycled()){
			Canvas canvas = new Canvas(bitmap);
			// border 1 adds a one-pixel shadow, 2 an eight-way outline, other values nothing; the
			// main text is drawn last on top.
			if (border == 1) {
				drawShadow(canvas, text, borderColor, x, ty);
			} else if (border == 2) {
				drawOutline(canvas, text, borderColor, x, ty);
			}
			canvas.drawText(text, x, ty, paint);
			stepRotation();
		}
		
		// Resets to the global defaults in Settings, not to the values the paint had before the
		// call.
		paint.setTextSize(Settings.textSize);
		paint.setColor(Settings.textColor.getColor());
	}

	
	public boolean containsTouch() {
		if(containsPoint(InputState.touchX, InputState.touchY)){
			return true;
		}
		return false;
	}

	/**
	 * x and y are screen pixels and edges are exclusive. With scale 2, offsetX 40, positionX 10,
	 * width 50 and scaleX 1 at top level, mx is 20 and only x between 60 and 160 hits.
	 */
	public boolean containsPoint(float x, float y) {
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		int mx;
		int my;
		if (parent == null) {
			mx = (int) (positionX * Settings.scale);
		} else {
			mx = (int) ((parent.offsetX + parent.positionX + positionX) * Settings.scale);
		}

		if (parent == null) {
			my = (int) (positionY * Settings.scale);
		} else {
			my = (int) ((parent.offsetY + parent.positionY + positionY) * Settings.scale);
		}

		// 超出父列表可视区域时不响应
		if (parent != null
				&& ((x - Settings.offsetX > (int) ((parent.positionX + parent.width2) * Settings.scale))
						|| (x - Settings.offsetX < (int) (parent.positionX * Settings.scale))
						|| (y - Settings.offsetY > (int) ((parent.positionY + parent.height2) * Settings.scale)) || (y
						- Settings.offsetY < (int) (parent.positionY * Settings.scale)))) {
			return false;
		}

		return x - Settings.offsetX > mx && x - Settings.offsetX < mx + width * Settings.scale * scaleX
				&& y - Settings.offsetY > my && y - Settings.offsetY < my + height * Settings.scale * scaleY;
	}

	/**
	 * A tap needs track state 3 with both start and end inside the sprite and no more movement
	 * than TouchTrack's drag threshold; such a touch is consumed even when it was a drag.
	 */
	public boolean onTouchDrag() {
		boolean tapped = false;

		final TouchTrack track = InputState.getTouchTrack();

		if (track.getState() == 3) {
			final boolean touched1 = containsPoint(track.getX1(), track.getY1());
			final boolean touched2 = containsPoint(track.getX2(), track.getY2());
			final boolean touched = touched1 && touched2;
			if (touched) {
				InputState.consume();
				if (!track.isDragged()) {
					tapped = true;
				}
			}
		}

		return tapped;
	}

	public boolean hitTestPixel() {
		boolean hitted = false;

		if (containsTouch()) {
			// This maps to bitmap pixels through Settings.scale and the sprite's scale, past the
			// letterbox offset and any parent position, as containsPoint does. A hit needs a pixel
			// whose alpha is above zero.
			final int touchX = (int) (((InputState.getX() - Settings.offsetX) / Settings.scale - positionX
					- (parent == null ? 0 : parent.offsetX + parent.positionX)) / scaleX);
			final int touchY = (int) (((InputState.getY() - Settings.offsetY) / Settings.scale - positionY
					- (parent == null ? 0 : parent.offsetY + parent.positionY)) / scaleY);

			// Truncation can map a touch on the sprite's edge past the bitmap, so out-of-range
			// pixels count as a miss. With offsetX 40, scale 2, positionX 10 and scaleX 2, a touch
			// at x 161 maps to pixel (60.5 - 10) / 2 = 25.
			if (touchX < 0 || touchX >= bitmap.getWidth() || touchY < 0 || touchY >= bitmap.getHeight()) {
				return false;
			}

			final int pixel = bitmap.getPixel(touchX, touchY);
			hitted = Color.alpha(pixel) > 0;
		}

		return hitted;
	}

	
	private void initSize(int w, int h) {
		init(w, h, true);
	}

	/**
	 * With register set, the sprite joins the parent list or the scene timer and setDepth re-sorts
	 * so it sits in depth order.
	 */
	private void init(int w, int h, boolean register) {
		paint = new Paint();
		paint.setAntiAlias(true);
		width = w;
		height = h;
		if (register) {
			if (parent != null) {
				parent.addChild(this);
			} else {
				Settings.scene.timer.addSprite(this);
			}
			setDepth(zIndex);
		}
	}

	private void drawShadow(Canvas canvas, String text, Color2 color, int x, int y) {
		int oldcolor = paint.getColor();
		paint.setColor(color.getColor());
		// The shadow is the text shifted one pixel right and down in the border colour; the
		// caller's colour is put back for the main text.
		canvas.drawText(text, x + 1, y + 1, paint);
		paint.setColor(oldcolor);
	}

	private void drawOutline(Canvas canvas, String text, Color2 color, int x, int y) {
		int oldcolor = paint.getColor();
		paint.setColor(color.getColor());
		// Draws the text at all eight one-pixel neighbours to form an outline that the caller then
		// covers with the main text.
		canvas.drawText(text, x + 1, y + 1, paint);
		canvas.drawText(text, x + 1, y, paint);
		canvas.drawText(text, x + 1, y - 1, paint);
		canvas.drawText(text, x, y - 1, paint);
		canvas.drawText(text, x - 1, y - 1, paint);
		canvas.drawText(text, x - 1, y, paint);
		canvas.drawText(text, x - 1, y + 1, paint);
		canvas.drawText(text, x, y + 1, paint);
		paint.setColor(oldcolor);
	}

	public void drawBitmap2(Bitmap source, int x, int y) {
		final float scale = 1;
		final int alpha = 255;
		drawBitmapScaled(source, x, y, scale, alpha);
	}

	/**
	 * Scale is applied before translate, so x and y are unscaled destination pixels in this
	 * bitmap; alpha (0 to 255) is set on a fresh paint, leaving the field untouched.
	 */
	public void drawBitmapScaled(Bitmap source, int x, int y, float scale, int alpha) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		Paint paint = new Paint();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate(x, y);
		paint.setAlpha(alpha);
		final Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(source, matrix, paint);
	}
}
