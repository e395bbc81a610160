/*
 * Binds the views of the friend-info payment dialog for ButterKnife and unbinds them later. bind()
 * looks up each required view in the source, casts it into the matching field on the target and,
 * for three of them, attaches a debouncing click listener that forwards to target.onClick. The
 * unbinder returned by bind() keeps the clickable views so that unbind() can detach their
 * listeners and null the target's fields. It can run only once.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ApopPaymentFriendMessage$$ViewBinder<T extends ApopPaymentFriendMessage> implements ViewBinder<T> {

  /**
   * Lookups use findRequiredView, so a layout that lacks one of these ids fails here rather than
   * leaving a field null. The description string passed with each id names the field and method in
   * that failure.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    PaymentFriendMessageUnbinder<T> unbinder = this.createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_payment_friengmessage_name, "field 'txtName' and method 'onClick'");
    target.txtName = finder.castView(view, R.id.txt_payment_friengmessage_name, "field 'txtName'");
    // Only views that get a click listener are kept on the unbinder, because unbindViews must
    // reach them again to clear the listener.
    unbinder.nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The level text is bound as a field only, with no click handler, so the unbinder does not
    // hold it.
    view = finder.findRequiredView(source, R.id.txt_payment_friengmessage_lv, "field 'txtLv'");
    target.txtLv = finder.castView(view, R.id.txt_payment_friengmessage_lv, "field 'txtLv'");
    view = finder.findRequiredView(source, R.id.txt_payment_friengmessage_close, "field 'txtClose' and method 'onClick'");
    target.txtClose = finder.castView(view, R.id.txt_payment_friengmessage_close, "field 'txtClose'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_payment_friengmessage_face, "field 'imgHead' and method 'onClick'");
    target.imgHead = finder.castView(view, R.id.img_payment_friengmessage_face, "field 'imgHead'");
    unbinder.faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected PaymentFriendMessageUnbinder<T> createUnbinder(T target) {
    return new PaymentFriendMessageUnbinder<T>(target);
  }

  protected static class PaymentFriendMessageUnbinder<T extends ApopPaymentFriendMessage> implements Unbinder {
    private T target;

    View nameView;

    View closeView;

    View faceView;

    protected PaymentFriendMessageUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind() throws, because target is nulled after the first call, which marks the
      // bindings as cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Clears listeners before nulling the fields, using the views held on the unbinder rather than
     * the target's fields.
     */
    protected void unbindViews(T target) {
      nameView.setOnClickListener(null);
      target.txtName = null;
      target.txtLv = null;
      closeView.setOnClickListener(null);
      target.txtClose = null;
      faceView.setOnClickListener(null);
      target.imgHead = null;
    }
  }
}
