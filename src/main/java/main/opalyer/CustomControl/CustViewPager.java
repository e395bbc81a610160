/*
 * A ViewPager whose paging can be switched off with setScrollble. While off, it swallows its own
 * touches and stops intercepting, so the page stays put and children still get events.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustViewPager extends ViewPager {

    private boolean scrollable=true;
    public CustViewPager(Context context) {
        super(context);
    }

    public CustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        super.setOffscreenPageLimit(limit);
    }

    /**
     * Returning true while disabled consumes the gesture without passing it to ViewPager, so no
     * drag or fling changes the page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollable==false) {
            return  true;
        }else {
            return super.onTouchEvent(ev);
        }
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scrollable) {
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }
}
