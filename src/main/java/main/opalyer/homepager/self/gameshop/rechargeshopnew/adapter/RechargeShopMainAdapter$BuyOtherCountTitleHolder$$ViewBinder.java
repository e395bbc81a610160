/*
 * Binds the title holder for other purchase counts. bind looks up four required views by id and
 * assigns them to the holder. It gives the "more" row and the title text debounced click
 * listeners, both forwarding to the holder's onClick. The InnerUnbinder returned by bind keeps
 * those two views so a single unbind can remove the listeners and null all four fields.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RechargeShopMainAdapter$BuyOtherCountTitleHolder$$ViewBinder<T extends RechargeShopMainAdapter.BuyOtherCountTitleHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id throws from findRequiredView with the quoted field name in the message, and
    // binding stops there.
    view = finder.findRequiredView(source, R.id.rechargeshop_choosecount_recycleview, "field 'countRv'");
    target.countRv = finder.castView(view, R.id.rechargeshop_choosecount_recycleview, "field 'countRv'");
    view = finder.findRequiredView(source, R.id.rechargeshop_choosecountmore_ll, "field 'countMoreLL' and method 'onClick'");
    target.countMoreLL = finder.castView(view, R.id.rechargeshop_choosecountmore_ll, "field 'countMoreLL'");
    unbinder.countMoreView = view;
    // Debounced: a click that arrives while a previous one is still being handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_rechargeshop_choosetab_buycount_name, "field 'countTitleTxt' and method 'onClick'");
    target.countTitleTxt = finder.castView(view, R.id.txt_rechargeshop_choosetab_buycount_name, "field 'countTitleTxt'");
    unbinder.countTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rechargeshop_choosecount_line, "field 'countMoreLine'");
    // Stored as a plain View with no cast, so its concrete layout type does not matter here.
    target.countMoreLine = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  // Keeps the click-bound views so their listeners can be cleared on unbind.
  protected static class InnerUnbinder<T extends RechargeShopMainAdapter.BuyOtherCountTitleHolder> implements Unbinder {
    View countMoreView;
    View countTitleView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than repeat the clearing.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    /**
     * Clears in bind order, removing each listener before nulling the field that shares its view.
     */
    protected void unbind(T target) {
      target.countRv = null;
      countMoreView.setOnClickListener(null);
      target.countMoreLL = null;
      countTitleView.setOnClickListener(null);
      target.countTitleTxt = null;
      target.countMoreLine = null;
    }
  }
}
