/*
 * Attaches the password and number EditText fields of a MessageHolder to the views with the
 * matching ids in source, failing if either is missing or of the wrong type. The returned unbinder
 * keeps the target until unbind, which nulls both fields once and rejects later calls.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class YiBaoAdapter$MessageHolder$$ViewBinder<T extends YiBaoAdapter.MessageHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MessageHolderUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string only labels the field in the exception raised when the view cannot be
    // found or cast.
    view = finder.findRequiredView(source, R.id.yibao_item_message_card_pwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.yibao_item_message_card_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.yibao_item_message_card_number, "field 'editNum'");
    target.editNum = finder.castView(view, R.id.yibao_item_message_card_number, "field 'editNum'");
    return unbinder;
  }

  protected MessageHolderUnbinder<T> createUnbinder(T target) {
    return new MessageHolderUnbinder<T>(target);
  }

  protected static class MessageHolderUnbinder<T extends YiBaoAdapter.MessageHolder> implements Unbinder {
    private T target;

    protected MessageHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      release((target));
      target = null;
    }

    protected void release(T target) {
      target.editPwd = null;
      target.editNum = null;
    }
  }
}
