package main.opalyer.homepager.first.ranklist.totalstationlist.common;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Builds 300 ms vertical slide animations with a decelerating curve. height is in pixels: slideIn
 * starts the view that far below its place and ends at its place, and slideOut does the reverse.
 * Each animation sits in an AnimationSet with fillAfter set, so the view keeps its final position
 * after the animation ends. A negative height slides upward instead.
 */
public class SlideAnimations {
    public static Animation slideIn(Context context, int height){
        AnimationSet set = new AnimationSet(context,null);
        set.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0,height,0);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(translateAnimation);
        return set;
    }
    public static Animation slideOut(Context context, int height){
        AnimationSet set = new AnimationSet(context,null);
        set.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,height);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(translateAnimation);
        return set;
    }
}
