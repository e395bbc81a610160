/*
 * Lets a view scroll in step with an AppBarLayout inside a CoordinatorLayout by extending the
 * design library's ScrollingViewBehavior. Each nested-scroll and fling callback it overrides
 * passes its arguments straight to the superclass and returns the superclass's result unchanged.
 * Its behaviour therefore matches the parent class.
 */
package main.opalyer.business.detailspager;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class VpBehavior extends AppBarLayout.ScrollingViewBehavior {
  /**
   * This two-argument constructor is the one CoordinatorLayout calls when the behavior is named in
   * a layout file's layout_behavior attribute, so it must stay public.
   */
  public VpBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View
      target, int nestedScrollAxes) {
    return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
  }

  @Override
  public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View
      target, int nestedScrollAxes) {
    super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
  }

  @Override
  public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
    super.onStopNestedScroll(coordinatorLayout, child, target);
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                             int dyUnconsumed) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

  }

  /**
   * The consumed array is handed on as given, so whatever the superclass records in it reaches the
   * caller.
   */
  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
  }

  @Override
  public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
    return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
  }

  @Override
  public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
    return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
  }
}
