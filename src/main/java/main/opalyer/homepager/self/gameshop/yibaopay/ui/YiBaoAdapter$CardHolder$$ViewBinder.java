/*
 * Wires a CardHolder to its layout. bind looks up three required views by resource id, casts each
 * to the type of the matching holder field and stores it there. It then returns an unbinder that
 * was created beforehand for the same target. Calling unbind on that unbinder nulls those three
 * fields and detaches the target, so a second call fails.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class YiBaoAdapter$CardHolder$$ViewBinder<T extends YiBaoAdapter.CardHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CardHolderUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted field name is used
    // in that error message.
    view = finder.findRequiredView(source, R.id.yibao_item_cards_recycleview, "field 'recycleCard'");
    target.recycleCard = finder.castView(view, R.id.yibao_item_cards_recycleview, "field 'recycleCard'");
    view = finder.findRequiredView(source, R.id.yibao_item_cards_more, "field 'imgMore'");
    target.imgMore = finder.castView(view, R.id.yibao_item_cards_more, "field 'imgMore'");
    view = finder.findRequiredView(source, R.id.yibao_item_cards_more_ll, "field 'llMore'");
    target.llMore = finder.castView(view, R.id.yibao_item_cards_more_ll, "field 'llMore'");
    return unbinder;
  }

  protected CardHolderUnbinder<T> createUnbinder(T target) {
    return new CardHolderUnbinder<T>(target);
  }

  protected static class CardHolderUnbinder<T extends YiBaoAdapter.CardHolder> implements Unbinder {
    private T target;

    protected CardHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      release((target));
      target = null;
    }

    protected void release(T target) {
      target.recycleCard = null;
      target.imgMore = null;
      target.llMore = null;
    }
  }
}
