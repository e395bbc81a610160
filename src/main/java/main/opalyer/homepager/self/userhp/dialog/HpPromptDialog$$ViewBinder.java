/*
 * Butter Knife view binder for HpPromptDialog. bind finds the four required views in the source,
 * casts them and assigns them to the dialog's fields, then wires the cancel icon's debounced click
 * to onViewClicked. findRequiredView fails with the given description when an id is missing from
 * the layout. The returned unbinder keeps the target and the cancel view. unbind nulls those
 * fields and removes the click listener, and a second unbind throws IllegalStateException.
 */
package main.opalyer.homepager.self.userhp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.homepager.self.userhp.widget.WaveProgressView;

public class HpPromptDialog$$ViewBinder<T extends HpPromptDialog> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source)
  {
    HpPromptUnbinder<T> unbinder = createUnbinder(target);
    target.mTvCurrentHp = finder.castView(finder.<View>findRequiredView(source, R.id.tv_current_hp, "field 'mTvCurrentHp'"), R.id.tv_current_hp, "field 'mTvCurrentHp'");
    target.mTvMaxHp = finder.castView(finder.<View>findRequiredView(source, R.id.tv_max_hp, "field 'mTvMaxHp'"), R.id.tv_max_hp, "field 'mTvMaxHp'");
    target.mTvHpContent = finder.castView(finder.<View>findRequiredView(source, R.id.tv_hp_content, "field 'mTvHpContent'"), R.id.tv_hp_content, "field 'mTvHpContent'");
    target.mWavePb = finder.castView(finder.<View>findRequiredView(source, R.id.wave_pb, "field 'mWavePb'"), R.id.wave_pb, "field 'mWavePb'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_cancel_hp_tips, "method 'onViewClicked'");
    // Kept so that unbind can remove the click listener later.
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this to supply its own unbinder.
   */
  protected HpPromptUnbinder<T> createUnbinder(T target) {
    return new HpPromptUnbinder<T>(target);
  }

  protected static class HpPromptUnbinder<T extends HpPromptDialog> implements Unbinder {
    private T target;

    View cancelView;

    protected HpPromptUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after unbinding, so this guard rejects a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mTvCurrentHp = null;
      target.mTvMaxHp = null;
      target.mTvHpContent = null;
      target.mWavePb = null;

      cancelView.setOnClickListener(null);
    }
  }
}
