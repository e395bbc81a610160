/*
 * Binds the coupon holder. bind looks up five required views by id, assigns four of them to holder
 * fields, and gives the "more" row a debounced click listener that forwards to the holder's
 * onClick. That row has no holder field, so the returned InnerUnbinder keeps it in order to detach
 * the listener when unbind nulls the four fields.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RechargeShopMainAdapter$QuanHolder$$ViewBinder<T extends RechargeShopMainAdapter.QuanHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sendflower_cashdesk_recycleview, "field 'quanRv'");
    target.quanRv = finder.castView(view, R.id.sendflower_cashdesk_recycleview, "field 'quanRv'");
    view = finder.findRequiredView(source, R.id.give_flower_tv_money, "field 'giveFloweTxt'");
    target.giveFloweTxt = finder.castView(view, R.id.give_flower_tv_money, "field 'giveFloweTxt'");
    view = finder.findRequiredView(source, R.id.rechargeshop_sendflower_title_txt, "field 'quanTitleTxt'");
    target.quanTitleTxt = finder.castView(view, R.id.rechargeshop_sendflower_title_txt, "field 'quanTitleTxt'");
    // imgMore is a different view from the clickable row bound next; the listener hands onClick
    // the row view, not this image.
    view = finder.findRequiredView(source, R.id.rechargeshop_sendflower_title_more, "field 'imgMore'");
    target.imgMore = finder.castView(view, R.id.rechargeshop_sendflower_title_more, "field 'imgMore'");
    // Method-only binding with no cast and no field, so only the row's presence is checked.
    view = finder.findRequiredView(source, R.id.rechargeshop_sendflower_title_more_ll, "method 'onClick'");
    unbinder.moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  // Keeps the click-bound view so its listener can be cleared on unbind.
  protected static class InnerUnbinder<T extends RechargeShopMainAdapter.QuanHolder> implements Unbinder {
    View moreView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second unbind of the same binding.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.quanRv = null;
      target.giveFloweTxt = null;
      target.quanTitleTxt = null;
      target.imgMore = null;
      // Detaching the row's listener is the last step, after the four fields are nulled.
      moreView.setOnClickListener(null);
    }
  }
}
