/*
 * Clips a group of child sprites to a rectangle and scrolls them vertically by changing offsetY,
 * either by a timed tween or by finger drags with an inertial fling. update advances the tween,
 * updates children and then runs the touch state machine; draw sets a GL scissor box and draws
 * each child, and children add offsetX/offsetY when hit testing. touchMode goes from -1 (idle) to
 * 2 on a press inside the list, to 3 or 6 while dragging depending on whether offsetY is strictly
 * within its limits, and to 7 on release, where a decaying fling returns it to -1. Scrolling keeps
 * offsetY between minOffset and 0.
 */
package app.game;

import android.opengl.GLES20;
import android.util.Log;
import app.core.TweenSprite;
import java.util.ArrayList;
import java.util.List;

public class ScrollList extends TweenSprite {

	/**
	 * Viewport size in design units, used for clipping and touch bounds.
	 */
	public int width2;
	public int height2; // 宽度和高度

	public List<TweenSprite> children; // 子对象
	
	public int offsetX, offsetY; // 偏移坐标

	/**
	 * Float accumulators for the tween so fractional per-frame steps are not lost to the int
	 * offsets.
	 */
	private float currentX = 0, currentY = 0; // 当前位置
	private int targetX2 = 0, targetY2 = 0; // 目标位置
	private float stepX2 = 0, stepY2 = 0; // 步进坐标
	private int steps = 0;

	public ScrollList(int left, int top, int w, int h) {
		init(left, top, w, h);
	}

	private void init(int l, int t, int w, int h) {
		positionX = l;
		positionY = t;
		width2 = w;
		height2 = h;

		children = new ArrayList<TweenSprite>();
		if (parent != null) {
			parent.addChild(this);
		} else {
			Settings.scene.timer.addSprite(this);
		}
		setDepth(zIndex);
	}

	@Override
	public void update() {
		super.update();

		stepAnimation();

		for (int i = 0; i < children.size(); i++) {
			children.get(i).update();
		}
		updateTouch();
	}

	@Override
	public void updateTexCoords() {
		super.updateTexCoords();
		// Removes only the list itself from the scene timer; the children list is left as it is.
		Settings.scene.timer.removeSprite(this);
	}

	@Override
	public void draw() {

		// 只在列表区域内绘制子对象
		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);

		// glScissor counts y from the bottom of the surface. With scale 2, positionY 100, height2
		// 200, screenHeight 1280 and offsetY 40, the box is 400 high and starts at 1280 - 400 -
		// 200 - 40 = 640.
		int y = (int) (positionY * Settings.scale);
		int height2 = (int) (this.height2 * Settings.scale);
		y = Settings.screenHeight - height2 - y - Settings.offsetY;
		GLES20.glScissor(Settings.offsetX + (int) (positionX * Settings.scale), y, (int) (width2 * Settings.scale),
				height2);

		for (int i = 0; i < children.size(); i++) {
			children.get(i).draw();
		}

		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
	}

	public TweenSprite setDepth(int z) {
		zIndex = z;
		if (parent == null) {
			Settings.scene.timer.sortByDepth();
		} else {
			parent.stepFade();
		}
		return this;
	}

	protected void stepFade() {
		// Bubble sort keeps children with equal zIndex in insertion order; draw follows this
		// order, so higher zIndex is drawn last.
		for (int i = 0; i < children.size() - 1; i++) {
			for (int j = 0; j < children.size() - 1 - i; j++) {
				if (children.get(j).zIndex > children.get(j + 1).zIndex) {
					TweenSprite t = children.get(j);
					children.set(j, children.get(j + 1));
					children.set(j + 1, t);
				}
			}
		}
	}

	public void addChild(TweenSprite child) {
		children.add(child);
	}

	public void removeChild(TweenSprite child) {
		children.remove(child);
	}

	public boolean stepMove() {
		// Compares the raw InputState touch point with the scaled list rectangle; edges count as
		// inside.
		int mx = (int) ( positionX* Settings.scale);
		int my = (int) ( positionY* Settings.scale);

		int mx2 = (int) (( width2* Settings.scale)) + mx;
		int my2 = (int) (( height2* Settings.scale)) + my;

		
		if ( InputState.touchX >= mx && InputState.touchX <= mx2 &&  InputState.touchY >= my &&  InputState.touchY <= my2) {
			return true;
		}
		return false;
	}

	public boolean stepScale() {
		// True while a tween started by animateTo still has frames left.
		if (steps > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void animateTo(int fx, int fy, int tx, int ty, int step) {
		if (step <= 0) {
			offsetX = tx;
			offsetY = ty;
		} else {
			steps = step;
			targetX2 = tx;
			targetY2 = ty;
			// Per-frame increment: moving from 0 to -300 in 10 steps gives -30.
			stepX2 = (tx - fx) / (steps * 1.0f);
			stepY2 = (ty - fy) / (steps * 1.0f);

			currentX = fx;
			currentY = fy;

			offsetX = fx;
			offsetY = fy;
		}
	}

	private int minOffset;
	
	public void setBounds(int targetX, int targetY, int step) {
		// targetY becomes the lowest allowed offsetY for dragging and flinging, and the list
		// tweens there from its current offset.
		this.minOffset = targetY;
		animateTo(offsetX, offsetY,targetX, this.minOffset, step);
	}

	private void stepAnimation() {
		if (steps > 0) {
			steps--;
			// The last frame snaps to the target so truncation never leaves it short: going 0 to
			// -300, frames 1 to 9 reach -270 and frame 10 lands on -300.
			if (steps <= 0) {
					offsetX = targetX2;
					offsetY = targetY2;
			} else {
				currentX += stepX2;
				currentY += stepY2;
				
				offsetX = (int) (currentX);
				offsetY = (int) (currentY);
			}
		}
	}

	private boolean enabled;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * When enabled, offers press, move and end to their handlers in that order; the first that
	 * returns true stops the rest.
	 */
	public boolean stepRotation() {
		if (enabled) {
			if (InputState.touching && startTouch()) {
				return true;
			} else if (InputState.touchMoved && onTouchTap()) {
				return true;
			} else if (InputState.touchEnded && onTouchMove()) {
				return true;
			}
		}
		return false;
	}
	
	private int touchMode=-1;
	private float startY2;
	private int touchFrames;
	private boolean startTouch() {
		// A gesture starts only from idle and inside the list; startY2 is in design units, and
		// clearing InputState.touching consumes the press.
		if(touchMode==-1){
			if(stepMove()){
				startY2=( InputState.touchY/Settings.scale);
				touchFrames=0;scrollDelta=0;
				touchMode=2;
				InputState.touching=false;
				return true;
			}
		}
		return false;
	}
	
	private boolean onTouchTap() {
		// Moves are ignored before a press is captured and during a fling.
		if(touchMode==-1 || touchMode==7){
			return false;
		}
		touchMode=2;
		if(onTouchPress()){
				InputState.touchMoved=false;
				return true;
			}

		return false;
	}

	private int scrollDelta;
	private int frames;
	private boolean onTouchMove() {
		if(touchMode==2 || touchMode==3 || touchMode==6){
			// Release distance in design units from the press point; it becomes the starting fling
			// speed.
			scrollDelta=(int)((InputState.touchY/Settings.scale) - startY2);
			if(Math.abs(scrollDelta)>10){
				InputState.resetTrack();
			}
			// A hold longer than 10 frames, or a drag that ended on a limit (mode 6), gives no
			// fling.
			if(touchFrames>10){
				scrollDelta=0;
			}else if(touchMode==6){
				scrollDelta=0;	
			}
			
			// Clamps the fling so a downward one cannot carry offsetY past 0 and an upward one is
			// limited against minOffset - height2.
			if(scrollDelta>0){
				if(offsetY+scrollDelta >= 0){
					scrollDelta=-offsetY;
				}
			}else if(scrollDelta<0){
				if(offsetY+scrollDelta<= minOffset-height2){
					scrollDelta=minOffset-height2+offsetY;
				}
			}
			// frames caps the fling at about ten more frames; clearing touchEnded consumes the
			// release.
			frames=10;
			touchFrames=0;
			touchMode=7;
			InputState.touchEnded=false;
			return true;
		}
		return false;
	}

	private boolean onTouchPress() {
		if (InputState.touchMoved && stepMove()) {
			// offsetY moves by the finger's change since lastY in design units: offsetY -100,
			// lastY 500, touchY 440 and scale 2 give -130. A result outside minOffset..0 is
			// dropped and lastY kept, so later moves are measured from the last accepted point.
			int newOffsetY = (int) (offsetY - (InputState.lastY / Settings.scale - InputState.touchY / Settings.scale));
			if(newOffsetY<=0 && newOffsetY>=minOffset){
				offsetY = newOffsetY;
				InputState.lastY = InputState.touchY;
			}
			// Mode 3 means offsetY is strictly between its limits; 6 means it sits on one, which
			// suppresses the fling on release.
			if(offsetY<0 && offsetY>this.minOffset){
				touchMode=3;
			}else{
				touchMode=6;
				touchFrames=0;
			}
		}
		return false;
	}

	private void updateTouch(){
		stepRotation();
		if(touchMode!=-1){
			touchFrames++;
		}
		
		if(touchMode==7){
			// 惯性滚动，每帧衰减
			int dy = (int) (scrollDelta / 1.4);
			offsetY += dy;
			// Stops at 0 and minOffset instead of overshooting.
			if(offsetY>=0 && dy>0){
				offsetY=0;
				scrollDelta=0;
			}else if(dy<0 && offsetY<=minOffset){
				offsetY=minOffset;
				scrollDelta=0;
			}
			
			scrollDelta=dy;
			if(dy<=1 && dy>=0){
				frames=0;
			} else if(dy>=-1 && dy<=0){
				frames=0;
			}
			if(frames==0){
				touchMode=-1;
				touchFrames=0;
				scrollDelta=0;
				Log.d("DSDS","重置mTouchMode");
			}else{
				frames--;
			}
		}
	}

	@Override
	public void onAnimationEnd() {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).onAnimationEnd();
		}
	}
}
