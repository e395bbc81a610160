/*
 * Binds a flower-count title holder. bind looks up five required views by id in the source and
 * assigns them to the holder's fields. Two of them get debounced click listeners, and both forward
 * to the holder's onClick. The returned InnerUnbinder keeps those two views so that one unbind
 * call can detach the listeners and null all five fields.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RechargeShopMainAdapter$BuyFlowerCountTitleHolder$$ViewBinder<T extends RechargeShopMainAdapter.BuyFlowerCountTitleHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rechargeshop_choosecount_recycleview, "field 'countRv'");
    target.countRv = finder.castView(view, R.id.rechargeshop_choosecount_recycleview, "field 'countRv'");
    // The "more" row is both a field and a click target, so it is stored on the unbinder as well
    // as on the holder.
    view = finder.findRequiredView(source, R.id.rechargeshop_choosecountmore_ll, "field 'countMoreLL' and method 'onClick'");
    target.countMoreLL = finder.castView(view, R.id.rechargeshop_choosecountmore_ll, "field 'countMoreLL'");
    unbinder.countMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rechargeshop_choosetab_buycount_name, "field 'nameLL'");
    target.nameLL = finder.castView(view, R.id.ll_rechargeshop_choosetab_buycount_name, "field 'nameLL'");
    view = finder.findRequiredView(source, R.id.rechargeshop_choosecount_line, "field 'countMoreLine'");
    // Assigned without castView, so any view class is accepted for countMoreLine; only its
    // presence in the layout is checked.
    target.countMoreLine = view;
    view = finder.findRequiredView(source, R.id.txt_rechargeshop_choosetab_buycount_name, "field 'countTitleTxt' and method 'onClick'");
    target.countTitleTxt = finder.castView(view, R.id.txt_rechargeshop_choosetab_buycount_name, "field 'countTitleTxt'");
    unbinder.countTitleView = view;
    // Debounced like the "more" row. Both listeners pass the tapped view to onClick, which has to
    // tell them apart by that view.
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

  // Keeps the click-bound views so their listeners can be cleared on unbind.
  protected static class InnerUnbinder<T extends RechargeShopMainAdapter.BuyFlowerCountTitleHolder> implements Unbinder {
    View countMoreView;
    View countTitleView;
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

    /**
     * Listener removal goes through the unbinder's stored views, which stay valid while the holder
     * fields are nulled in the same pass.
     */
    protected void unbind(T target) {
      target.countRv = null;
      countMoreView.setOnClickListener(null);
      target.countMoreLL = null;
      target.nameLL = null;
      target.countMoreLine = null;
      countTitleView.setOnClickListener(null);
      target.countTitleTxt = null;
    }
  }
}
