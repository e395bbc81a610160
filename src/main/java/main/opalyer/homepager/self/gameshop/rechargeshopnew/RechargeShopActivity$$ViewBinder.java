/*
 * Looks up every view the recharge shop screen needs by resource id, casts it to its field's type
 * and stores it on the activity. Ten of those views also get a debouncing click listener that
 * forwards to the activity's single onClick. bind returns a ViewUnbinder that has recorded those
 * ten clickable views, so that unbind can later remove their listeners and null every view field
 * on the activity. unbind works once: the target reference is cleared, so a second call throws.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.CustomControl.BCScrollViewNestOut;
import main.opalyer.CustomControl.MarqueTextView;

/**
 * Binder for RechargeShopActivity; T lets a subclass of the activity reuse the same field
 * assignments.
 */
public class RechargeShopActivity$$ViewBinder<T extends RechargeShopActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source, and castView fails if the view has a
    // different class; the description string names the field in either error.
    target.txtPayCount =
        ((TextView) finder.castView(finder.findRequiredView(source, R.id.rechargeshop_paycount_txt,
            "field 'txtPayCount'"), R.id.rechargeshop_paycount_txt, "field 'txtPayCount'"));
    // The same view is both the txtPayBtm field and a click source, so it is fetched once and
    // reused for the cast, the unbinder slot and the listener.
    view =
        finder.findRequiredView(source, R.id.rechargeshop_pay_btm_txt, "field 'txtPayBtm' and method 'onClick'");
    target.txtPayBtm = ((TextView) finder.castView(view, R.id.rechargeshop_pay_btm_txt, "field 'txtPayBtm'"));
    // Kept so releaseViews can detach this listener; the activity field alone is nulled and cannot
    // be used for that after unbind.
    unbinder.payBtmView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same onClick, which tells the sources apart by view id.
        target.onClick(p0);
      }
    });
    target.mScrollView =
        ((BCScrollViewNestOut) finder.castView(finder.findRequiredView(source, R.id.rechargeshop_main__scrollview,
            "field 'mScrollView'"), R.id.rechargeshop_main__scrollview, "field 'mScrollView'"));
    target.advOneLL = ((LinearLayout) finder.castView(finder.findRequiredView(source, R.id.shop_revision_advert_one,
        "field 'advOneLL'"), R.id.shop_revision_advert_one, "field 'advOneLL'"));
    target.advTwoLL = ((LinearLayout) finder.castView(finder.findRequiredView(source, R.id.shop_revision_advert_two,
        "field 'advTwoLL'"), R.id.shop_revision_advert_two, "field 'advTwoLL'"));
    view =
        finder.findRequiredView(source, R.id.tv_one_adver, "field 'advOneImg' and method 'onClick'");
    target.advOneImg = ((ImageView) finder.castView(view, R.id.tv_one_adver, "field 'advOneImg'"));
    unbinder.advOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_two_left, "field 'advTwoLeftImg' and method 'onClick'");
    target.advTwoLeftImg =
        ((ImageView) finder.castView(view, R.id.tv_two_left, "field 'advTwoLeftImg'"));
    unbinder.advTwoLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_two_right, "field 'advTwoRightImg' and method 'onClick'");
    target.advTwoRightImg = ((ImageView) finder.castView(view, R.id.tv_two_right, "field 'advTwoRightImg'"));
    unbinder.advTwoRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgUserHead =
        ((CircleImageView) finder.castView(finder.findRequiredView(source, R.id.iv_user_head,
            "field 'imgUserHead'"), R.id.iv_user_head, "field 'imgUserHead'"));
    target.txtUserName = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_user_name,
        "field 'txtUserName'"), R.id.tv_user_name, "field 'txtUserName'"));
    target.txtUserLevel =
        ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_user_level,
            "field 'txtUserLevel'"), R.id.tv_user_level, "field 'txtUserLevel'"));
    target.txtFlowerCount =
        ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_user_flower,
            "field 'txtFlowerCount'"), R.id.tv_user_flower, "field 'txtFlowerCount'"));
    target.txtRainbowCount =
        ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_user_rainbow,
            "field 'txtRainbowCount'"), R.id.tv_user_rainbow, "field 'txtRainbowCount'"));
    view = finder.findRequiredView(source, R.id.tv_user_juan, "field 'txtQuanCount' and method 'onClick'");
    target.txtQuanCount = ((TextView) finder.castView(view, R.id.tv_user_juan, "field 'txtQuanCount'"));
    unbinder.quanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtBasketEndTimeCount =
        ((TextView) finder.castView(finder.findRequiredView(source, R.id.txt_basket_endtime,
            "field 'txtBasketEndTimeCount'"), R.id.txt_basket_endtime, "field 'txtBasketEndTimeCount'"));
    target.txtNotice = ((MarqueTextView) finder.castView(finder.findRequiredView(source, R.id.tv_notice_content,
        "field 'txtNotice'"), R.id.tv_notice_content, "field 'txtNotice'"));
    view = finder.findRequiredView(source, R.id.rechargeshop_main_noticell, "field 'llNotice' and method 'onClick'");
    target.llNotice = ((RelativeLayout) finder.castView(view, R.id.rechargeshop_main_noticell, "field 'llNotice'"));
    unbinder.noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flower_txt, "field 'txtFlower' and method 'onClick'");
    target.txtFlower = ((TextView) finder.castView(view, R.id.flower_txt, "field 'txtFlower'"));
    unbinder.flowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.basket_txt, "field 'txtBasket' and method 'onClick'");
    target.txtBasket = ((TextView) finder.castView(view, R.id.basket_txt, "field 'txtBasket'"));
    unbinder.basketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_txt, "field 'txtOther' and method 'onClick'");
    target.txtOther = ((TextView) finder.castView(view, R.id.other_txt, "field 'txtOther'"));
    unbinder.otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewMain =
        ((RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rechargeshop_main_recycleview,
            "field 'recyclerViewMain'"), R.id.rechargeshop_main_recycleview, "field 'recyclerViewMain'"));
    view = finder.findRequiredView(source, R.id.ticket_txt, "field 'txtTicket' and method 'onClick'");
    target.txtTicket = ((TextView) finder.castView(view, R.id.ticket_txt, "field 'txtTicket'"));
    unbinder.ticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No cast here because the rechargeshopLoading field is declared as a plain View.
    target.rechargeshopLoading = finder.findRequiredView(source, R.id.rechargeshop_loading, "field 'rechargeshopLoading'");
    target.chooseTabLL = ((LinearLayout) finder.castView(finder.findRequiredView(source, R.id.rechargeshop_main_choosetab_ll,
        "field 'chooseTabLL'"), R.id.rechargeshop_main_choosetab_ll, "field 'chooseTabLL'"));
    target.chooseTabTicketLL =
        ((LinearLayout) finder.castView(finder.findRequiredView(source, R.id.rechargeshop_choosetab_ticket_ll,
            "field 'chooseTabTicketLL'"), R.id.rechargeshop_choosetab_ticket_ll, "field 'chooseTabTicketLL'"));
    target.imgBasketNew = ((ImageView) finder.castView(finder.findRequiredView(source, R.id.basket_img_new,
        "field 'imgBasketNew'"), R.id.basket_img_new, "field 'imgBasketNew'"));
    // The caller keeps this unbinder to undo these assignments when the screen goes away.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own ViewUnbinder with extra release steps.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the ten listener-bearing views and the target until unbind; releaseViews expects bind to
   * have filled every view field, since it calls setOnClickListener on each without a null check.
   */
  protected static class ViewUnbinder<T extends RechargeShopActivity> implements Unbinder {
    View payBtmView;

    View advOneView;

    View advTwoLeftView;

    View advTwoRightView;

    View quanView;

    View noticeView;

    View flowerView;

    View basketView;

    View otherView;

    View ticketView;

    /**
     * Non-null from construction until unbind; doubles as the flag that the bindings are still
     * live.
     */
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws IllegalStateException instead of touching fields that were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * For each clickable view the listener is removed before the matching activity field is
     * nulled; the other views only have their fields nulled.
     */
    protected void releaseViews(T target) {
      target.txtPayCount = null;

      payBtmView.setOnClickListener(null);
      target.txtPayBtm = null;

      target.mScrollView = null;
      target.advOneLL = null;
      target.advTwoLL = null;
      advOneView.setOnClickListener(null);
      target.advOneImg = null;

      advTwoLeftView.setOnClickListener(null);
      target.advTwoLeftImg = null;

      advTwoRightView.setOnClickListener(null);
      target.advTwoRightImg = null;

      target.imgUserHead = null;
      target.txtUserName = null;
      target.txtUserLevel = null;
      target.txtFlowerCount = null;
      target.txtRainbowCount = null;

      quanView.setOnClickListener(null);
      target.txtQuanCount = null;

      target.txtBasketEndTimeCount = null;
      target.txtNotice = null;

      noticeView.setOnClickListener(null);
      target.llNotice = null;

      flowerView.setOnClickListener(null);
      target.txtFlower = null;

      basketView.setOnClickListener(null);
      target.txtBasket = null;

      otherView.setOnClickListener(null);
      target.txtOther = null;

      target.recyclerViewMain = null;
      ticketView.setOnClickListener(null);
      target.txtTicket = null;

      target.rechargeshopLoading = null;
      target.chooseTabLL = null;
      target.chooseTabTicketLL = null;
      target.imgBasketNew = null;
    }
  }
}
