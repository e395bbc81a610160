/*
 * Connects the four views of a LoveHoder row (badge image, voice layout, progress bar and voice
 * icon) to its fields, then returns an Unbinder that nulls those same four fields. bind runs
 * inside the holder's constructor through ButterKnife.bind, before the constructor sets the
 * spinner drawable and before any bindData call reads the fields.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class UserCardAdapter$LoveHoder$$ViewBinder<T extends UserCardAdapter.LoveHoder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    LoveHoderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails when its id is missing from source, and castView fails when the view does
    // not match the field's type; the quoted text names the field in that message.
    view = finder.findRequiredView(source, R.id.usecard_img, "field 'mIvBadge'");
    target.mIvBadge = finder.castView(view, R.id.usecard_img, "field 'mIvBadge'");
    view = finder.findRequiredView(source, R.id.usecard_img_cardvoice_ll, "field 'llVoice'");
    target.llVoice = finder.castView(view, R.id.usecard_img_cardvoice_ll, "field 'llVoice'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
    target.imgVoice = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
    return unbinder;
  }

  protected LoveHoderUnbinder<T> createUnbinder(T target) {
    return new LoveHoderUnbinder<T>(target);
  }

  protected static class LoveHoderUnbinder<T extends UserCardAdapter.LoveHoder> implements Unbinder {
    private T target;

    protected LoveHoderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after clearing makes a second unbind throw rather than clear twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * This must null exactly the fields that bind assigned, so a field added to bind needs a
     * matching line here.
     */
    protected void clearViews(T target) {
      target.mIvBadge = null;
      target.llVoice = null;
      target.progressBar = null;
      target.imgVoice = null;
    }
  }
}
