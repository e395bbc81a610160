/*
 * Wires the views of the friendly screen's layout into a FriendlyActivity instance and later
 * releases them. bind looks up each required view by resource id in the source, casts it to the
 * type of its target field and assigns it, then returns an Unbinder that remembers the activity.
 * Calling unbind on that Unbinder nulls every field bind set, once only, so the two member lists
 * must stay in step, field for field.
 */
package main.opalyer.business.friendly.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Generic over T so a subclass of FriendlyActivity can be bound by the same code; each assigned
 * field must be reachable from this package, which is why the activity's bound fields are
 * package-private or public.
 */
public class FriendlyActivity$$ViewBinder<T extends FriendlyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built before any view is looked up and only returned at the end, so if a
    // lookup throws, no unbinder reaches the caller.
    BoundUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, and castView does the same when the found view is not the field's type; the quoted
    // text only feeds those error messages.
    target.mIvBlurCover = finder.castView(finder.findRequiredView(source, R.id.iv_blur_cover,
        "field 'mIvBlurCover'"), R.id.iv_blur_cover, "field 'mIvBlurCover'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.friendly_toolbar,
        "field 'mToolbar'"), R.id.friendly_toolbar, "field 'mToolbar'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_friendly_gname,
        "field 'mTvName'"), R.id.tv_friendly_gname, "field 'mTvName'");
    target.mIvHead = finder.castView(finder.findRequiredView(source, R.id.iv_friendly_head,
        "field 'mIvHead'"), R.id.iv_friendly_head, "field 'mIvHead'");
    target.mIvHeadTitle = finder.castView(finder.findRequiredView(source, R.id.iv_friendly_head_title,
        "field 'mIvHeadTitle'"), R.id.iv_friendly_head_title, "field 'mIvHeadTitle'");
    target.mTvAt = finder.castView(finder.findRequiredView(source, R.id.tv_friendly_payattention,
        "field 'mTvAt'"), R.id.tv_friendly_payattention, "field 'mTvAt'");
    target.mTvFans = finder.castView(finder.findRequiredView(source, R.id.tv_friendly_fans,
        "field 'mTvFans'"), R.id.tv_friendly_fans, "field 'mTvFans'");
    target.mTvPushs = finder.castView(finder.findRequiredView(source, R.id.tv_friendly_sends,
        "field 'mTvPushs'"), R.id.tv_friendly_sends, "field 'mTvPushs'");
    target.mTvPlays = finder.castView(finder.findRequiredView(source, R.id.tv_friendly_played,
        "field 'mTvPlays'"), R.id.tv_friendly_played, "field 'mTvPlays'");
    target.mTvLevel = finder.castView(finder.findRequiredView(source, R.id.tv_friendly_author_level,
        "field 'mTvLevel'"), R.id.tv_friendly_author_level, "field 'mTvLevel'");
    target.mIvSign = finder.castView(finder.findRequiredView(source, R.id.iv_friendly_sign,
        "field 'mIvSign'"), R.id.iv_friendly_sign, "field 'mIvSign'");
    target.mIvSystem = finder.castView(finder.findRequiredView(source, R.id.iv_friendly_guanfang,
        "field 'mIvSystem'"), R.id.iv_friendly_guanfang, "field 'mIvSystem'");
    target.mIvGame = finder.castView(finder.findRequiredView(source, R.id.iv_friendly_game,
        "field 'mIvGame'"), R.id.iv_friendly_game, "field 'mIvGame'");
    target.mIvAtt = finder.castView(finder.findRequiredView(source, R.id.iv_friendly_attention,
        "field 'mIvAtt'"), R.id.iv_friendly_attention, "field 'mIvAtt'");
    target.mTvPayAtt = finder.castView(finder.findRequiredView(source, R.id.tv_friendly_attention,
        "field 'mTvPayAtt'"), R.id.tv_friendly_attention, "field 'mTvPayAtt'");
    target.mPayAttLayout = finder.castView(finder.findRequiredView(source, R.id.friendly_pay_attention_layout,
        "field 'mPayAttLayout'"), R.id.friendly_pay_attention_layout, "field 'mPayAttLayout'");
    target.mToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.friendly_collapse_toolbarlayout,
        "field 'mToolbarLayout'"), R.id.friendly_collapse_toolbarlayout, "field 'mToolbarLayout'");
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.friendly_tab_layout,
        "field 'mTabLayout'"), R.id.friendly_tab_layout, "field 'mTabLayout'");
    target.mAppBarLayout = finder.castView(finder.findRequiredView(source, R.id.friendly_appbar_layout,
        "field 'mAppBarLayout'"), R.id.friendly_appbar_layout, "field 'mAppBarLayout'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.friendly_view_pager,
        "field 'mViewPager'"), R.id.friendly_view_pager, "field 'mViewPager'");
    target.mTvTopUserName = finder.castView(finder.findRequiredView(source, R.id.tv_top_user_name,
        "field 'mTvTopUserName'"), R.id.tv_top_user_name, "field 'mTvTopUserName'");
    // Bound like the rest; FriendlyActivity later searches inside this layout for its progress
    // bar, so that inner view must exist here too.
    target.loadview = finder.castView(finder.findRequiredView(source, R.id.org_girl_loading_layout,
        "field 'loadview'"), R.id.org_girl_loading_layout, "field 'loadview'");
    target.mFaultLayout = finder.castView(finder.findRequiredView(source, R.id.fault_tolerant_layout,
        "field 'mFaultLayout'"), R.id.fault_tolerant_layout, "field 'mFaultLayout'");
    target.mTvFaultTolerant = finder.castView(finder.findRequiredView(source, R.id.tv_fault_tolerant,
        "field 'mTvFaultTolerant'"), R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'");
    target.mHeadToolar = finder.castView(finder.findRequiredView(source, R.id.friendly_head_toolbar,
        "field 'mHeadToolar'"), R.id.friendly_head_toolbar, "field 'mHeadToolar'");
    target.mTvHeadPrompt = finder.castView(finder.findRequiredView(source, R.id.iv_friendly_head_prompt,
        "field 'mTvHeadPrompt'"), R.id.iv_friendly_head_prompt, "field 'mTvHeadPrompt'");
    target.llAuthorCredit = finder.castView(finder.findRequiredView(source, R.id.author_credit_ll,
        "field 'llAuthorCredit'"), R.id.author_credit_ll, "field 'llAuthorCredit'");
    target.titleAuthorCreditTxt = finder.castView(finder.findRequiredView(source, R.id.author_credit_txttitle,
        "field 'titleAuthorCreditTxt'"), R.id.author_credit_txttitle, "field 'titleAuthorCreditTxt'");
    target.countAuthorCreditTxt = finder.castView(finder.findRequiredView(source, R.id.author_credit_txt_count,
        "field 'countAuthorCreditTxt'"), R.id.author_credit_txt_count, "field 'countAuthorCreditTxt'");
    // The returned Unbinder is the caller's only handle for clearing these 29 fields.
    return unbinder;
  }

  /**
   * A separate protected factory lets a subclass binder return its own BoundUnbinder subclass, for
   * example one whose unbindFields also clears extra fields.
   */
  protected BoundUnbinder<T> createUnbinder(T target) {
    return new BoundUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind; the target reference doubles as the already-unbound
   * flag.
   */
  protected static class BoundUnbinder<T extends FriendlyActivity> implements Unbinder {
    private T target;

    protected BoundUnbinder(T target) {
      this.target = target;
    }

    /**
     * final, so subclasses change what is cleared through unbindFields but not this once-only
     * guard: the first call clears the fields and drops target, and a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Resets exactly the fields bind assigned, so the activity no longer refers to the views after
     * unbinding; a field added to bind needs a matching null here.
     */
    protected void unbindFields(T target) {
      target.mIvBlurCover = null;
      target.mToolbar = null;
      target.mTvName = null;
      target.mIvHead = null;
      target.mIvHeadTitle = null;
      target.mTvAt = null;
      target.mTvFans = null;
      target.mTvPushs = null;
      target.mTvPlays = null;
      target.mTvLevel = null;
      target.mIvSign = null;
      target.mIvSystem = null;
      target.mIvGame = null;
      target.mIvAtt = null;
      target.mTvPayAtt = null;
      target.mPayAttLayout = null;
      target.mToolbarLayout = null;
      target.mTabLayout = null;
      target.mAppBarLayout = null;
      target.mViewPager = null;
      target.mTvTopUserName = null;
      target.loadview = null;
      target.mFaultLayout = null;
      target.mTvFaultTolerant = null;
      target.mHeadToolar = null;
      target.mTvHeadPrompt = null;
      target.llAuthorCredit = null;
      target.titleAuthorCreditTxt = null;
      target.countAuthorCreditTxt = null;
    }
  }
}
