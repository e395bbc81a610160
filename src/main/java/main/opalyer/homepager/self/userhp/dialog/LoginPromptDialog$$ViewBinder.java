/*
 * Butter Knife view binder for LoginPromptDialog. bind finds each of the ten required views in the
 * source, casts all of them except the two divider views, and assigns them to the dialog's fields.
 * It also attaches a debounced click to the know button that calls onViewClicked. findRequiredView
 * fails with its description when an id is missing. The returned unbinder keeps the target and the
 * know view. unbind nulls every bound field and removes that click listener, and a second unbind
 * throws IllegalStateException.
 */
package main.opalyer.homepager.self.userhp.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class LoginPromptDialog$$ViewBinder<T extends LoginPromptDialog> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source)
  {
    LoginPromptUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_login_reward_title, "field 'mTvTitle'"), R.id.tv_login_reward_title, "field 'mTvTitle'");
    target.mTvLoginScore = finder.castView(finder.<View>findRequiredView(source, R.id.tv_login_score, "field 'mTvLoginScore'"), R.id.tv_login_score, "field 'mTvLoginScore'");
    target.mTvLoginFlower = finder.castView(finder.<View>findRequiredView(source, R.id.tv_login_flower, "field 'mTvLoginFlower'"), R.id.tv_login_flower, "field 'mTvLoginFlower'");
    target.mBasketFlowerLayout = finder.castView(finder.<View>findRequiredView(source, R.id.basket_flower_layout, "field 'mBasketFlowerLayout'"), R.id.basket_flower_layout, "field 'mBasketFlowerLayout'");
    // Plain View fields need no cast, so the found view is assigned directly.
    target.mViewVerticalOne = finder.<View>findRequiredView(source, R.id.view_vertical_one, "field 'mViewVerticalOne'");
    target.mViewVertical = finder.<View>findRequiredView(source, R.id.view_vertical, "field 'mViewVertical'");
    target.mTvLoginHp = finder.castView(finder.<View>findRequiredView(source, R.id.tv_login_hp, "field 'mTvLoginHp'"), R.id.tv_login_hp, "field 'mTvLoginHp'");
    View view;
    // The know view is both a field and a click target, so one lookup serves the cast and the
    // listener. It is also kept in the unbinder for unbind.
    view = finder.findRequiredView(source, R.id.tv_know, "field 'mTvKnow' and method 'onViewClicked'");
    target.mTvKnow = finder.castView(view, R.id.tv_know, "field 'mTvKnow'");
    unbinder.knowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mIntegralLayout = finder.castView(finder.<View>findRequiredView(source, R.id.integral_layout, "field 'mIntegralLayout'"), R.id.integral_layout, "field 'mIntegralLayout'");
    target.mHpLayout = finder.castView(finder.<View>findRequiredView(source, R.id.hp_layout, "field 'mHpLayout'"), R.id.hp_layout, "field 'mHpLayout'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to supply its own unbinder.
   */
  protected LoginPromptUnbinder<T> createUnbinder(T target) {
    return new LoginPromptUnbinder<T>(target);
  }

  protected static class LoginPromptUnbinder<T extends LoginPromptDialog> implements Unbinder {
    private T target;

    View knowView;

    protected LoginPromptUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mTvTitle = null;
      target.mTvLoginScore = null;
      target.mTvLoginFlower = null;
      target.mBasketFlowerLayout = null;
      target.mViewVerticalOne = null;
      target.mViewVertical = null;
      target.mTvLoginHp = null;

      // Cleared through the unbinder's own reference, which does not depend on the target's
      // mTvKnow field.
      knowView.setOnClickListener(null);
      target.mTvKnow = null;
      target.mIntegralLayout = null;
      target.mHpLayout = null;
    }
  }
}
