/*
 * Turns an Animator's end event into a single callback. When the animation ends, the stored
 * OnAnimationEndCallback's onFinished runs; start, cancel and repeat events are ignored.
 */
package main.opalyer.homepager.first.nicechioce.animation;

import android.animation.Animator;

public class AnimatorEndListener implements Animator.AnimatorListener
{
    OnAnimationEndCallback listener;
    public AnimatorEndListener(OnAnimationEndCallback l)
    {
        listener=l;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null callback is allowed, and the end event is then dropped.
        if(listener!=null)listener.onFinished();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
    public interface OnAnimationEndCallback
    {
        void onFinished();
    }
}
