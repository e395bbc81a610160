/*
 * An image view the user drags around its parent. When released, it slides to the nearer left or
 * right edge, and it can later fade to half opacity. onTouchEvent moves the view by raw pointer
 * deltas once the finger passes the touch slop. On ACTION_UP it clamps the vertical position,
 * animates to an edge and schedules HideAlphaTask. touchSequence ties each scheduled fade to the
 * press that queued it, and onMeasure supplies the parent size that the move and snap steps need.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.ScreenUtil;

public class DragFloatActionButton extends ImageView {
    /**
     * Bumped on each ACTION_DOWN. A HideAlphaTask remembers the value at scheduling and fades only
     * if it still matches, so a fade queued before a newer press is dropped.
     */
    private int  touchSequence = 0 ;
    /**
     * Raw screen position of the last applied move; each ACTION_MOVE shifts the view by the delta
     * from here and then updates it.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * True only while a move beyond the slop is being applied; isAtEdge reports false whenever it
     * is set.
     */
    private boolean dragging;
    /**
     * Current or target position; on ACTION_UP posY is clamped and used as the snap animation's y.
     */
    float      posX ;
    float      posY           = 0 ;
    private int touchSlop     = 0 ;
    /**
     * Raw press position, used only for the slop test and zeroed on ACTION_UP.
     */
    int         downRawX       = 0 ;
    int         downRawY       = 0 ;
    /**
     * Gap in pixels kept from the parent's left or right side when snapped; 8dp unless setEdge
     * changes it.
     */
    private int edgeMargin ;
    /**
     * While true, onTouchEvent returns false at once, so the view neither moves nor consumes
     * touches.
     */
    private boolean changing = false ;
    /**
     * Cached in onMeasure and 0 until the parent has a size; moves are ignored while it is 0.
     */
    private int parentHeight ;
    private int parentWidth  ;
    /**
     * One-shot flag: the next touch event of any action notifies the listener and clears it.
     */
    private boolean            isDown     = false ;
    private boolean            needAlpha ;
    OnDownBtnStatusListener onDownBtnStatusListener;

    public DragFloatActionButton ( Context context , AttributeSet attrs ) {
        super ( context , attrs ) ;
        init ( ) ;
    }

    public DragFloatActionButton ( Context context ) {
        super ( context ) ;
        init ( ) ;
    }

    public DragFloatActionButton ( Context context , AttributeSet attrs , int defStyleAttr ) {
        super ( context , attrs , defStyleAttr ) ;
        init ( ) ;
    }

    /**
     * With 42dp as 126px and 8dp as 24px on a 1080x1920 screen, posX = 1080 − 126 − 24 = 930 and
     * posY = 1920 × 0.33 − 126 = 507.6.
     */
    private void init ( ) {
        edgeMargin = ResourceHelper.dpToPx ( 8 ) ;
        touchSlop = ViewConfiguration.get ( this.getContext ( ) ).getScaledTouchSlop ( ) ; //获取控件滑动距离阈

        posX = ScreenUtil.getScreenWidth ( getContext ( ) ) - ResourceHelper.dpToPx ( 42 ) - edgeMargin ;
        posY = ScreenUtil.getScreenHeight ( getContext ( ) ) * 0.33f - ResourceHelper.dpToPx ( 42 );


        setX ( posX ) ;
        setY ( posY ) ;
    }

    @Override
    protected void onMeasure ( int widthMeasureSpec , int heightMeasureSpec ) {
        // The parent size is re-read on every measure pass.
        super.onMeasure ( widthMeasureSpec , heightMeasureSpec ) ;
        if ( getParent ( ) != null ) {
            ViewGroup parent = ( ViewGroup ) getParent ( ) ;
            parentHeight = parent.getHeight ( ) ;
            parentWidth = parent.getWidth ( ) ;
        }
    }

    @Override
    public boolean onTouchEvent ( MotionEvent event ) {
        if ( changing ) {
            return false ;
        }
        boolean consumed = false ;
        final int   rawX = ( int ) event.getRawX ( ) ;
        final int   rawY = (int) event.getRawY () ;
        switch ( event.getAction ( ) & MotionEvent.ACTION_MASK ) {
            case MotionEvent.ACTION_DOWN:
                // The new press voids any fade already queued and restores full opacity.
                touchSequence ++ ;
                setPressed ( true ) ;
                setAlpha ( 1 ) ;
                dragging = false ;
                // 阻止父布局拦截触摸事件
                getParent ( ).requestDisallowInterceptTouchEvent ( true ) ;
                // last tracks incremental moves, while down stays fixed for the slop test.
                lastRawX = rawX ;
                lastRawY = rawY ;

                downRawX = rawX ;
                downRawY = rawY ;

                break ;
            case MotionEvent.ACTION_UP:
                // A view resting at a snap position with no drag skips the snap. Otherwise posY is
                // clamped inside the parent and the view slides sideways.
                if (! isAtEdge () ) {
                    dragging = false ;
                    setPressed ( false ) ;
                    if ( posY <= 0 ) {
                        posY = edgeMargin ;
                    }
                    else if ( posY >= ( parentHeight - ResourceHelper.dpToPx ( 48 ) - edgeMargin ) ) {
                        posY = parentHeight - ResourceHelper.dpToPx ( 48 ) - edgeMargin ;
                    }
                    // The side follows the finger, not the view: with parentWidth 1080 and rawX
                    // 600, the view goes right to x = 1080 − width − edgeMargin.
                    if ( rawX >= ( parentWidth / 2 ) ) {
                        animate ( )
                                .setInterpolator ( new DecelerateInterpolator ( ) )
                                .setDuration ( 300 )
                                .x ( parentWidth - getWidth ( ) - edgeMargin )
                                .y (  posY )
                                .start ( ) ;
                        hideAfterDelay ( ) ;
                    }
                    else {
                        animate ( )
                                .setInterpolator ( new DecelerateInterpolator ( ) )
                                .setDuration ( 300 )
                                .x ( edgeMargin )
                                .y ( posY)
                                .start ( ) ;
                        hideAfterDelay ( ) ;
                    }
                }
                downRawX = 0 ;
                downRawY = 0 ;
                break ;
            case MotionEvent.ACTION_MOVE:

                if ( parentHeight <= 0  || parentWidth == 0) {
                    dragging = false ;
                    break ;

                }

                dragging = true ;



                 // Within touchSlop of the press on both axes the touch is jitter, not a drag, so
                 // the view stays put.
                 if( ( ( Math.abs ( rawX - downRawX ) < touchSlop) && ( Math.abs ( rawY - downRawY ) < touchSlop )) ){
                      dragging = false ;
                      break ;
                 }

                final int deltaX = rawX - lastRawX ;
                final int deltaY = rawY - lastRawY ;
                // r is the rounded step length; 0 means the pointer has not moved since the last
                // applied event.
                final int r      = ( int ) Math.sqrt ( deltaX * deltaX + deltaY * deltaY ) ;
                if ( r == 0 ){
                    dragging = false ;
                        break ;
                    }

                // Raw deltas are used because view-relative coordinates shift as the view itself
                // moves.
                posX = getX ( ) + deltaX ;
                posY = getY ( ) + deltaY ;

                setX ( posX ) ;
                setY ( posY ) ;
                lastRawX = rawX ;
                lastRawY = rawY ;
                break ;
        }
        // Evaluated after the switch, so it reflects this event's drag state.
        boolean notAtEdge = !isAtEdge ( ) ;
        if ( isDown ) {
            if ( onDownBtnStatusListener != null ) {
                onDownBtnStatusListener.onStatusChanged ( ) ;
            }
            isDown = false ;
        }
        // When notAtEdge is true, super.onTouchEvent is not called at all; at an edge, ImageView's
        // own handling, such as clicks, decides.
        if ( notAtEdge || super.onTouchEvent ( event ) ) {
            consumed = true ;
        }
          return consumed ;
    }

    /**
     * Runs 3300 ms later and carries the current touchSequence.
     */
    public void hideAfterDelay ( ) {
        postDelayed ( new HideAlphaTask ( this.touchSequence ) , 3300 ) ;
    }

    public void setNeedAlpha ( boolean need ) {
        needAlpha = need ;
        // Disabling restores full opacity now; enabling only affects later fades.
        if (!need) {
            setAlpha ( 1f ) ;
        }
    }

    private boolean isAtEdge ( ) {
        // Compares x with the two snap positions using exact equality.
        return!dragging && ( getX ( ) == edgeMargin || getX ( ) == parentWidth - this.getWidth ( ) - edgeMargin ) ;
    }

    private class HideAlphaTask implements Runnable {
        int token ;

        private HideAlphaTask ( int token ) {
            this.token = token ;
        }

        @Override
        public void run ( ) {
            // Fades only if the view is still at an edge, no press has come since scheduling, and
            // fading is enabled.
            if ( isAtEdge ( ) && touchSequence == token && needAlpha ) {
                animate ( )
                        .setInterpolator ( new DecelerateInterpolator ( ) )
                        .setDuration ( 300 )
                        .alpha ( 0.5f ).start ( ) ;
            }
        }
    }

    public void setXloc ( int x ) {
        // x counts from the right screen edge: x = 200 on a 1080-wide screen puts the left side at
        // 880.
        posX = ScreenUtil.getScreenWidth ( getContext ( ) ) - x ;
        setX ( posX ) ;
    }

    public void setYloc ( int y ) {
        posY = y ;
        setY ( posY ) ;
    }

    public void setEdge ( int edge ) {
        // Affects later snaps and edge checks; it does not move the view now.
        this.edgeMargin = edge ;
    }

    public interface OnDownBtnStatusListener {
        void onStatusChanged ( ) ;
    }

    public void setChangeingLL ( boolean changeing ) {
        this.changing = changeing ;
    }



    public void setIsDown ( boolean isDown ) {
        this.isDown = isDown ;
    }

    public void setOnChangeDownBtnStatusEvent ( OnDownBtnStatusListener onDownBtnStatusListener ) {
        this.onDownBtnStatusListener = onDownBtnStatusListener ;
    }

}
