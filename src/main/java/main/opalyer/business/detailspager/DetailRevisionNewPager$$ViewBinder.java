/*
 * Connects the views of the DetailRevisionNewPager layout to the target's fields for ButterKnife
 * and routes the clicks of seventeen of them to the target's single onViewClicked method. bind
 * looks up each view by resource id in the given source and casts it to the field's type. For each
 * clickable view it also records the view in a ViewUnbinder so the listener can be cleared later.
 * The returned unbinder must have unbind called once when the views go away. That call detaches
 * each listener bind set and nulls each field bind filled.
 */
package main.opalyer.business.detailspager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Generic over T so the same binder serves any subtype of DetailRevisionNewPager; T only needs to
 * declare the fields and onViewClicked used below.
 */
public class DetailRevisionNewPager$$ViewBinder<T extends DetailRevisionNewPager> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if no view with this id exists under source, and castView throws if
    // the view is not of the field's type. A layout change that drops or retypes a view therefore
    // fails here, with the quoted field named in the message.
    target.mCoverBanner = finder.castView(finder.findRequiredView(source, R.id.cover_banner, "field 'mCoverBanner'"), R.id.cover_banner, "field 'mCoverBanner'");
    target.coverBlur = finder.castView(finder.findRequiredView(source, R.id.cover_blur, "field 'coverBlur'"), R.id.cover_blur, "field 'coverBlur'");
    // view is reused for each view that also gets a click listener, so the one instance is
    // assigned to the field, stored in the unbinder and given the listener.
    View view;
    // The description names both the field and the method, so a missing view reports that the
    // click binding failed too.
    view = finder.findRequiredView(source, R.id.ll_cover_discount, "field 'llCoverDiscount' and method 'onViewClicked'");
    target.llCoverDiscount = finder.castView(view, R.id.ll_cover_discount, "field 'llCoverDiscount'");
    unbinder.coverDiscountView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Every clickable view here calls
    // the same onViewClicked, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain bindings like this one only assign the field: the view gets no listener and is not
    // kept in the unbinder, so releaseFields only nulls it.
    target.ivCoverDiscount = finder.castView(finder.findRequiredView(source, R.id.iv_cover_discount, "field 'ivCoverDiscount'"), R.id.iv_cover_discount, "field 'ivCoverDiscount'");
    target.mDetailTablayout = finder.castView(finder.findRequiredView(source, R.id.detail_tablayout, "field 'mDetailTablayout'"), R.id.detail_tablayout, "field 'mDetailTablayout'");
    target.mTabViewPager = finder.castView(finder.findRequiredView(source, R.id.tab_viewPager, "field 'mTabViewPager'"), R.id.tab_viewPager, "field 'mTabViewPager'");
    // This id comes from the scroll widget library's own resource class rather than the app's, so
    // the layout must give this view the library's id.
    target.mScrollLayout = finder.castView(finder.findRequiredView(source, com.lzy.widget.R.id.scroll, "field 'mScrollLayout'"), com.lzy.widget.R.id.scroll, "field 'mScrollLayout'");
    // There is no castView here because mStatusView, mTitleViewBg and mTitleBarLayout take a plain
    // View, so the found view is assigned directly.
    target.mStatusView = finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    view = finder.findRequiredView(source, R.id.iv_back_icon, "field 'mIvBackIcon' and method 'onViewClicked'");
    target.mIvBackIcon = finder.castView(view, R.id.iv_back_icon, "field 'mIvBackIcon'");
    unbinder.backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_bg, "field 'mIvBackBg' and method 'onViewClicked'");
    target.mIvBackBg = finder.castView(view, R.id.iv_back_bg, "field 'mIvBackBg'");
    unbinder.backBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCoverThumb = finder.castView(finder.findRequiredView(source, R.id.iv_cover_thumb, "field 'mIvCoverThumb'"), R.id.iv_cover_thumb, "field 'mIvCoverThumb'");
    target.mCardViewCoverThumb = finder.castView(finder.findRequiredView(source, R.id.cardview_cover_thumb, "field 'mCardViewCoverThumb'"), R.id.cardview_cover_thumb, "field 'mCardViewCoverThumb'");
    target.mIvOptionMenuBg = finder.castView(finder.findRequiredView(source, R.id.iv_option_menu_bg, "field 'mIvOptionMenuBg'"), R.id.iv_option_menu_bg, "field 'mIvOptionMenuBg'");
    view = finder.findRequiredView(source, R.id.iv_option_menu, "field 'mIvOptionMenu' and method 'onViewClicked'");
    target.mIvOptionMenu = finder.castView(view, R.id.iv_option_menu, "field 'mIvOptionMenu'");
    unbinder.optionMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleViewBg = finder.findRequiredView(source, R.id.title_view_bg, "field 'mTitleViewBg'");
    target.mTitleBarLayout = finder.findRequiredView(source, R.id.title_Bar_layout, "field 'mTitleBarLayout'");
    target.mCustomSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.custom_swipe_refresh_layout, "field 'mCustomSwipeRefreshLayout'"), R.id.custom_swipe_refresh_layout, "field 'mCustomSwipeRefreshLayout'");
    target.loadview = finder.castView(finder.findRequiredView(source, R.id.org_girl_loading_layout, "field 'loadview'"), R.id.org_girl_loading_layout, "field 'loadview'");
    // The whole fault-tolerant layout is the click target, so a tap anywhere on it reaches
    // onViewClicked with this layout as the view.
    view = finder.findRequiredView(source, R.id.fault_tolerant_layout, "field 'mFaultLayout' and method 'onViewClicked'");
    target.mFaultLayout = finder.castView(view, R.id.fault_tolerant_layout, "field 'mFaultLayout'");
    unbinder.faultTolerantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.title_detail_new, "field 'txtTitle'"), R.id.title_detail_new, "field 'txtTitle'");
    target.mTvFaultTolerant = finder.castView(finder.findRequiredView(source, R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'"), R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'");
    target.btmLL = finder.castView(finder.findRequiredView(source, R.id.activity_detail_revision_pager_bottom_ll, "field 'btmLL'"), R.id.activity_detail_revision_pager_bottom_ll, "field 'btmLL'");
    view = finder.findRequiredView(source, R.id.fragment_details_bottom_flower_txt, "field 'sendFlowerTxt' and method 'onViewClicked'");
    target.sendFlowerTxt = finder.castView(view, R.id.fragment_details_bottom_flower_txt, "field 'sendFlowerTxt'");
    unbinder.sendFlowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_details_bottom_playonline_txt, "field 'playOnTimeTxt' and method 'onViewClicked'");
    target.playOnTimeTxt = finder.castView(view, R.id.fragment_details_bottom_playonline_txt, "field 'playOnTimeTxt'");
    unbinder.playOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dowmGameTxt gets no listener. Of the download views, only fragmentDetailsBottomDownLl, bound
    // next, is wired to onViewClicked.
    target.dowmGameTxt = finder.castView(finder.findRequiredView(source, R.id.fragment_details_bottom_down_txt, "field 'dowmGameTxt'"), R.id.fragment_details_bottom_down_txt, "field 'dowmGameTxt'");
    view = finder.findRequiredView(source, R.id.fragment_details_bottom_down_ll, "field 'fragmentDetailsBottomDownLl' and method 'onViewClicked'");
    target.fragmentDetailsBottomDownLl = finder.castView(view, R.id.fragment_details_bottom_down_ll, "field 'fragmentDetailsBottomDownLl'");
    unbinder.downLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_details_bottom_update_txt, "field 'updateGameTxt' and method 'onViewClicked'");
    target.updateGameTxt = finder.castView(view, R.id.fragment_details_bottom_update_txt, "field 'updateGameTxt'");
    unbinder.updateGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_details_bottom_dub_ll, "field 'dubLL' and method 'onViewClicked'");
    target.dubLL = finder.castView(view, R.id.fragment_details_bottom_dub_ll, "field 'dubLL'");
    unbinder.dubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // clarityImg, zanImg and collectImg are bound without listeners; only their row views
    // clarityLL, zanLL and collectLL receive clicks.
    target.clarityImg = finder.castView(finder.findRequiredView(source, R.id.fragment_details_bottom_clarity_img, "field 'clarityImg'"), R.id.fragment_details_bottom_clarity_img, "field 'clarityImg'");
    view = finder.findRequiredView(source, R.id.fragment_details_bottom_zan_ll, "field 'zanLL' and method 'onViewClicked'");
    target.zanLL = finder.castView(view, R.id.fragment_details_bottom_zan_ll, "field 'zanLL'");
    unbinder.zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zanImg = finder.castView(finder.findRequiredView(source, R.id.fragment_details_bottom_zan_img, "field 'zanImg'"), R.id.fragment_details_bottom_zan_img, "field 'zanImg'");
    view = finder.findRequiredView(source, R.id.fragment_details_bottom_collect_ll, "field 'collectLL' and method 'onViewClicked'");
    target.collectLL = finder.castView(view, R.id.fragment_details_bottom_collect_ll, "field 'collectLL'");
    unbinder.collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collectImg = finder.castView(finder.findRequiredView(source, R.id.fragment_details_bottom_collect_img, "field 'collectImg'"), R.id.fragment_details_bottom_collect_img, "field 'collectImg'");
    view = finder.findRequiredView(source, R.id.fragment_details_bottom_share_ll, "field 'shareLL' and method 'onViewClicked'");
    target.shareLL = finder.castView(view, R.id.fragment_details_bottom_share_ll, "field 'shareLL'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_details_bottom_comm_ll, "field 'commLL' and method 'onViewClicked'");
    target.commLL = finder.castView(view, R.id.fragment_details_bottom_comm_ll, "field 'commLL'");
    unbinder.commView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_details_bottom_clarity_ll, "field 'clarityLL' and method 'onViewClicked'");
    target.clarityLL = finder.castView(view, R.id.fragment_details_bottom_clarity_ll, "field 'clarityLL'");
    unbinder.clarityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the end, only mSendCommentLayout and gamedelTxtBack get listeners; the rest are
    // plain field bindings.
    target.noData = finder.castView(finder.findRequiredView(source, R.id.nodata_ll, "field 'noData'"), R.id.nodata_ll, "field 'noData'");
    target.downGameLoadingView = finder.castView(finder.findRequiredView(source, R.id.fragment_details_bottom_down_loadview, "field 'downGameLoadingView'"), R.id.fragment_details_bottom_down_loadview, "field 'downGameLoadingView'");
    target.mIvHeadView = finder.castView(finder.findRequiredView(source, R.id.iv_head_view, "field 'mIvHeadView'"), R.id.iv_head_view, "field 'mIvHeadView'");
    view = finder.findRequiredView(source, R.id.send_comment_layout, "field 'mSendCommentLayout' and method 'onViewClicked'");
    target.mSendCommentLayout = finder.castView(view, R.id.send_comment_layout, "field 'mSendCommentLayout'");
    unbinder.sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgDub = finder.castView(finder.findRequiredView(source, R.id.fragment_details_bottom_dub_img, "field 'imgDub'"), R.id.fragment_details_bottom_dub_img, "field 'imgDub'");
    target.imgDubPause = finder.castView(finder.findRequiredView(source, R.id.fragment_details_bottom_dub_pause, "field 'imgDubPause'"), R.id.fragment_details_bottom_dub_pause, "field 'imgDubPause'");
    target.processDub = finder.castView(finder.findRequiredView(source, R.id.fragment_details_bottom_dub_process, "field 'processDub'"), R.id.fragment_details_bottom_dub_process, "field 'processDub'");
    target.gamedelLL = finder.castView(finder.findRequiredView(source, R.id.gamedel_ll, "field 'gamedelLL'"), R.id.gamedel_ll, "field 'gamedelLL'");
    target.gamedelTxtMessage = finder.castView(finder.findRequiredView(source, R.id.del_game_txt_mess, "field 'gamedelTxtMessage'"), R.id.del_game_txt_mess, "field 'gamedelTxtMessage'");
    view = finder.findRequiredView(source, R.id.del_game_txt_back, "field 'gamedelTxtBack' and method 'onViewClicked'");
    target.gamedelTxtBack = finder.castView(view, R.id.del_game_txt_back, "field 'gamedelTxtBack'");
    unbinder.gamedelBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any lookup above threw, no unbinder is returned and the fields assigned before the
    // failure stay set on the target.
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a binder for a subclass can return its own ViewUnbinder
   * that releases extra fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target plus each view given a click listener, so unbind can detach those listeners
   * without reading the views back from the target's fields.
   */
  protected static class ViewUnbinder<T extends DetailRevisionNewPager> implements Unbinder {
    private T target;

    /**
     * bind sets each of these to the same view as the matching target field, for example
     * coverDiscountView and llCoverDiscount. Only releaseFields reads them.
     */
    View coverDiscountView;

    View backIconView;

    View backBgView;

    View optionMenuView;

    View faultTolerantView;

    View sendFlowerView;

    View playOnlineView;

    View downLlView;

    View updateGameView;

    View dubView;

    View zanView;

    View collectView;

    View shareView;

    View commView;

    View clarityView;

    View sendCommentView;

    View gamedelBackView;

    /**
     * Only the target is stored here; the view fields stay null until bind fills them.
     */
    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here instead of touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /**
     * Each listener is detached before the field for the same view is nulled, which drops the
     * listener's captured reference to the target from the view. Every listener view field is
     * dereferenced, so this must only run after bind has completed.
     */
    protected void releaseFields(T target) {
      target.mCoverBanner = null;
      target.coverBlur = null;
      coverDiscountView.setOnClickListener(null);
      target.llCoverDiscount = null;
      target.ivCoverDiscount = null;
      target.mDetailTablayout = null;
      target.mTabViewPager = null;
      target.mScrollLayout = null;
      target.mStatusView = null;
      backIconView.setOnClickListener(null);
      target.mIvBackIcon = null;
      backBgView.setOnClickListener(null);
      target.mIvBackBg = null;
      target.mIvCoverThumb = null;
      target.mCardViewCoverThumb = null;
      target.mIvOptionMenuBg = null;
      optionMenuView.setOnClickListener(null);
      target.mIvOptionMenu = null;
      target.mTitleViewBg = null;
      target.mTitleBarLayout = null;
      target.mCustomSwipeRefreshLayout = null;
      target.loadview = null;
      faultTolerantView.setOnClickListener(null);
      target.mFaultLayout = null;
      target.txtTitle = null;
      target.mTvFaultTolerant = null;
      target.btmLL = null;
      sendFlowerView.setOnClickListener(null);
      target.sendFlowerTxt = null;
      playOnlineView.setOnClickListener(null);
      target.playOnTimeTxt = null;
      target.dowmGameTxt = null;
      downLlView.setOnClickListener(null);
      target.fragmentDetailsBottomDownLl = null;
      updateGameView.setOnClickListener(null);
      target.updateGameTxt = null;
      dubView.setOnClickListener(null);
      target.dubLL = null;
      target.clarityImg = null;
      zanView.setOnClickListener(null);
      target.zanLL = null;
      target.zanImg = null;
      collectView.setOnClickListener(null);
      target.collectLL = null;
      target.collectImg = null;
      shareView.setOnClickListener(null);
      target.shareLL = null;
      commView.setOnClickListener(null);
      target.commLL = null;
      clarityView.setOnClickListener(null);
      target.clarityLL = null;
      target.noData = null;
      target.downGameLoadingView = null;
      target.mIvHeadView = null;
      sendCommentView.setOnClickListener(null);
      target.mSendCommentLayout = null;
      target.imgDub = null;
      target.imgDubPause = null;
      target.processDub = null;
      target.gamedelLL = null;
      target.gamedelTxtMessage = null;
      gamedelBackView.setOnClickListener(null);
      target.gamedelTxtBack = null;
    }
  }
}
