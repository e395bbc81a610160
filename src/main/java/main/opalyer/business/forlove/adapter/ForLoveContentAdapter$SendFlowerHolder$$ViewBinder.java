/*
 * Binds the gift-sending card's header (title text, title image, bottom background view), its two
 * summary TextViews and four LinearLayout containers onto a SendFlowerHolder. It returns a
 * one-shot Unbinder for those nine fields. Only these annotated fields are handled here; the
 * images and counts inside each container are looked up by the holder's constructor once this
 * binding has filled the containers.
 */
package main.opalyer.business.forlove.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ForLoveContentAdapter$SendFlowerHolder$$ViewBinder<T extends ForLoveContentAdapter.SendFlowerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ForLoveContentAdapter$SendFlowerHolder$$ViewBinder.SendFlowerHolderUnbinder<T> unbinder = this.createUnbinder(target);
    // The escaped single quotes in these strings are the same characters as plain quotes, so the
    // error text matches the other binders.
    View view = finder.findRequiredView(source, R.id.forlove_send_title_txt, "field \'txtTitle\'");
    target.txtTitle = (TextView)finder.castView(view, R.id.forlove_send_title_txt, "field \'txtTitle\'");
    view = finder.findRequiredView(source, R.id.forlove_send_title_img, "field \'imgBackTitle\'");
    target.imgBackTitle = (ImageView)finder.castView(view, R.id.forlove_send_title_img, "field \'imgBackTitle\'");
    view = finder.findRequiredView(source, R.id.txt_forlove_send_flower_show, "field \'txtSendFlowerShow\'");
    target.txtSendFlowerShow = (TextView)finder.castView(view, R.id.txt_forlove_send_flower_show, "field \'txtSendFlowerShow\'");
    view = finder.findRequiredView(source, R.id.txt_forlove_send_star, "field \'txtSendStarShow\'");
    target.txtSendStarShow = (TextView)finder.castView(view, R.id.txt_forlove_send_star, "field \'txtSendStarShow\'");
    // viewBtmBack is declared as a plain View, so the found view is stored without castView and
    // any view class is accepted under this ID.
    view = finder.findRequiredView(source, R.id.forlove_send_btm_view, "field \'viewBtmBack\'");
    target.viewBtmBack = view;
    // The four gift containers are bound one by one. Each must exist, because the holder
    // constructor calls findViewById on all four right after binding.
    view = finder.findRequiredView(source, R.id.ll_gif_list1, "field \'llGif1\'");
    target.llGif1 = (LinearLayout)finder.castView(view, R.id.ll_gif_list1, "field \'llGif1\'");
    view = finder.findRequiredView(source, R.id.ll_gif_list2, "field \'llGif2\'");
    target.llGif2 = (LinearLayout)finder.castView(view, R.id.ll_gif_list2, "field \'llGif2\'");
    view = finder.findRequiredView(source, R.id.ll_gif_list3, "field \'llGif3\'");
    target.llGif3 = (LinearLayout)finder.castView(view, R.id.ll_gif_list3, "field \'llGif3\'");
    view = finder.findRequiredView(source, R.id.ll_gif_list4, "field \'llGif4\'");
    target.llGif4 = (LinearLayout)finder.castView(view, R.id.ll_gif_list4, "field \'llGif4\'");
    return unbinder;
  }

  protected ForLoveContentAdapter$SendFlowerHolder$$ViewBinder.SendFlowerHolderUnbinder<T> createUnbinder(T target) {
    return new ForLoveContentAdapter$SendFlowerHolder$$ViewBinder.SendFlowerHolderUnbinder<>(target);
  }

  protected static class SendFlowerHolderUnbinder<T extends ForLoveContentAdapter.SendFlowerHolder> implements Unbinder {
    private T target;

    protected SendFlowerHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second unbind, since the first one nulled target.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      target.txtTitle = null;
      target.imgBackTitle = null;
      target.txtSendFlowerShow = null;
      target.txtSendStarShow = null;
      target.viewBtmBack = null;
      target.llGif1 = null;
      target.llGif2 = null;
      target.llGif3 = null;
      target.llGif4 = null;
    }
  }
}
