/*
 * Connects the five views of a NorMolHolder tile (badge image, voice layout, progress bar, voice
 * icon and level image) to its fields, then returns an Unbinder that nulls all five. The voice
 * layout, progress bar and voice icon use the same ids as LoveHoder, but the badge image uses its
 * own id. Only imgLV is extra, and the adapter fills it from the card's kindShowCard.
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

public class UserCardAdapter$NorMolHolder$$ViewBinder<T extends UserCardAdapter.NorMolHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    NorMolHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails when its id is missing from source, and castView fails on a type
    // mismatch; the quoted text names the field in that message.
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_card_img, "field 'mIvBadge'");
    target.mIvBadge = finder.castView(view, R.id.fragment_mycard_item_card_img, "field 'mIvBadge'");
    view = finder.findRequiredView(source, R.id.usecard_img_cardvoice_ll, "field 'llVoice'");
    target.llVoice = finder.castView(view, R.id.usecard_img_cardvoice_ll, "field 'llVoice'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
    target.imgVoice = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
    // The level image is bound here as well, so the layout of a NorMolHolder tile must contain
    // fragment_mycard_item_cardlv_img or binding fails.
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardlv_img, "field 'imgLV'");
    target.imgLV = finder.castView(view, R.id.fragment_mycard_item_cardlv_img, "field 'imgLV'");
    return unbinder;
  }

  protected NorMolHolderUnbinder<T> createUnbinder(T target) {
    return new NorMolHolderUnbinder<T>(target);
  }

  protected static class NorMolHolderUnbinder<T extends UserCardAdapter.NorMolHolder> implements Unbinder {
    private T target;

    protected NorMolHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after clearing makes any second unbind throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * The cleared fields must match the five assigned in bind, so a field added there needs a line
     * here too.
     */
    protected void clearViews(T target) {
      target.mIvBadge = null;
      target.llVoice = null;
      target.progressBar = null;
      target.imgVoice = null;
      target.imgLV = null;
    }
  }
}
