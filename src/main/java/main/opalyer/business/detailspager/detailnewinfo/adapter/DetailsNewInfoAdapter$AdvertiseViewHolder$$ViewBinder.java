/*
 * Attaches the view found under the adver_banner id to an AdvertiseViewHolder's mAdverBanner field
 * and later detaches it. bind looks the view up and returns an unbinder that remembers the holder;
 * the first unbind nulls the field, and a second one throws.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.custom.banner.CustomBannerView;
import com.dalveto.R;

public class DetailsNewInfoAdapter$AdvertiseViewHolder$$ViewBinder<T extends DetailsNewInfoAdapter.AdvertiseViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    AdvertiseViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error labelled by the quoted field text when the id is absent
    // from source, and the view there must be a CustomBannerView for the assignment to succeed.
    target.mAdverBanner = finder.castView((View) finder.findRequiredView(source, R.id.adver_banner, "field 'mAdverBanner'"), R.id.adver_banner, "field 'mAdverBanner'");
    return unbinder;
  }

  protected AdvertiseViewHolderUnbinder<T> createUnbinder(T target) {
    return new AdvertiseViewHolderUnbinder<T>(target);
  }

  protected static class AdvertiseViewHolderUnbinder<T extends DetailsNewInfoAdapter.AdvertiseViewHolder> implements Unbinder {
    private T target;

    protected AdvertiseViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mAdverBanner = null;
    }
  }
}
