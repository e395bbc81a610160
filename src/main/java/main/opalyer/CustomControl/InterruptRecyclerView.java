/*
 * A RecyclerView with a switch: while setIntercept(true) is in effect, it takes every touch from
 * its children and reports each as handled without scrolling. With the switch off, it behaves as a
 * normal RecyclerView.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterruptRecyclerView extends RecyclerView {
    private  boolean intercept ;
    public InterruptRecyclerView ( Context context ) {
        super ( context ) ;
    }

    public InterruptRecyclerView (Context context, AttributeSet attrs) {
        super ( context , attrs ) ;
    }

    public InterruptRecyclerView (Context context, AttributeSet attrs, int defStyle) {
        super ( context , attrs , defStyle ) ;
    }

    public void setIntercept ( boolean intercept ) {
        this.intercept = intercept ;
    }

    @Override
    public boolean onInterceptTouchEvent ( MotionEvent ev ) {
        // Short-circuit: with intercept on, RecyclerView's own intercept logic is skipped and
        // children never see the touch.
        return intercept ||super.onInterceptTouchEvent ( ev ) ;
    }

    @Override
    protected boolean dispatchGenericPointerEvent (MotionEvent event) {
        return super.dispatchGenericPointerEvent ( event ) ;
    }

    @Override
    public boolean onTouchEvent ( MotionEvent event ) {
        // With intercept on, the event is claimed without reaching RecyclerView, so the list does
        // not scroll or fling.
        return intercept || super.onTouchEvent ( event ) ;
    }
}
