/*
 * Binds a ticket-count row holder's fields by id: its background container, check mark, price text
 * and three gift containers. unbind clears them again. The holder's constructor relies on bind
 * having filled the gift containers before it searches inside them. unbind nulls all six fields
 * and throws if called a second time.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class TicketCountAdapter$TicketCountHolder$$ViewBinder<T extends TicketCountAdapter.TicketCountHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // A missing id or a view of the wrong type stops binding at that field, so these ids must
    // exist in the row layout.
    target.llBack = finder.castView(finder.findRequiredView(source, R.id.ticket_ll, "field 'llBack'"), R.id.ticket_ll, "field 'llBack'");
    target.mIsCheck = finder.castView(finder.findRequiredView(source, R.id.iv_is_check, "field 'mIsCheck'"), R.id.iv_is_check, "field 'mIsCheck'");
    target.txtPrice = finder.castView(finder.findRequiredView(source, R.id.ticket_price_txt, "field 'txtPrice'"), R.id.ticket_price_txt, "field 'txtPrice'");
    target.giftOneLL = finder.castView(finder.findRequiredView(source, R.id.gift_one_ll, "field 'giftOneLL'"), R.id.gift_one_ll, "field 'giftOneLL'");
    target.giftTwoLL = finder.castView(finder.findRequiredView(source, R.id.gift_two_ll, "field 'giftTwoLL'"), R.id.gift_two_ll, "field 'giftTwoLL'");
    target.giftThreeLL = finder.castView(finder.findRequiredView(source, R.id.gift_three_ll, "field 'giftThreeLL'"), R.id.gift_three_ll, "field 'giftThreeLL'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TicketCountAdapter.TicketCountHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null after the first unbind, and this check turns a second call into an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.llBack = null;
      target.mIsCheck = null;
      target.txtPrice = null;
      target.giftOneLL = null;
      target.giftTwoLL = null;
      target.giftThreeLL = null;

    }
  }
}
