/*
 * Connects a ForLoveActivity's view fields to the views in its layout and later clears them. bind
 * looks up each of twenty required view ids in source through the Finder, casts each view to its
 * field's type and assigns it on the target. It then returns an unbinder that holds the target.
 * Calling unbind on that unbinder nulls the same twenty fields and drops the target reference. So
 * bind must run before any of those fields is read, and each unbinder can be unbound only once.
 */
package main.opalyer.business.forlove;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.custom.banner.CustomBannerView;
import com.dalveto.R;

import main.opalyer.CustomControl.BetterRecyclerView;

/**
 * T can be ForLoveActivity or any subclass, since the binding only touches fields that
 * ForLoveActivity declares.
 */
public class ForLoveActivity$$ViewBinder<T extends ForLoveActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // The unbinder is made first through the overridable createUnbinder, so a subclass can return
    // an unbinder that also clears fields of its own.
    ForLoveUnbinder<T> unbinder = createUnbinder(target);
    // In each line the description string names the field in the error Butter Knife raises when
    // the id is missing from source or the view there is not of the cast type, so a layout change
    // fails here at bind time rather than later inside the activity.
    target.mHeadToolar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.friendly_head_toolbar, "field 'mHeadToolar'"), R.id.friendly_head_toolbar, "field 'mHeadToolar'"));
    target.mTvHeadPrompt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.iv_friendly_head_prompt, "field 'mTvHeadPrompt'"), R.id.iv_friendly_head_prompt, "field 'mTvHeadPrompt'"));
    target.loadview = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.org_girl_loading_layout, "field 'loadview'"), R.id.org_girl_loading_layout, "field 'loadview'"));
    target.mFaultLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.fault_tolerant_layout, "field 'mFaultLayout'"), R.id.fault_tolerant_layout, "field 'mFaultLayout'"));
    target.mTvFaultTolerant = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'"), R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'"));
    target.mTvCardName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_top_user_name, "field 'mTvCardName'"), R.id.tv_top_user_name, "field 'mTvCardName'"));
    target.imgInfo = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_user_info, "field 'imgInfo'"), R.id.img_user_info, "field 'imgInfo'"));
    target.imgshare = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_user_share, "field 'imgshare'"), R.id.img_user_share, "field 'imgshare'"));
    target.cardListBanner = ((CustomBannerView)finder.castView((View)finder.findRequiredView(source, R.id.forlove_card_list, "field 'cardListBanner'"), R.id.forlove_card_list, "field 'cardListBanner'"));
    target.progressBar = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.forlove_card_process, "field 'progressBar'"), R.id.forlove_card_process, "field 'progressBar'"));
    target.txtNowChoose = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.forlove_card_nowchoose, "field 'txtNowChoose'"), R.id.forlove_card_nowchoose, "field 'txtNowChoose'"));
    target.txtAllCard = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.forlove_card_all, "field 'txtAllCard'"), R.id.forlove_card_all, "field 'txtAllCard'"));
    target.txtDesignerName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.forlove_card_designer_name, "field 'txtDesignerName'"), R.id.forlove_card_designer_name, "field 'txtDesignerName'"));
    target.txtPainterName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.forlove_card_painter_name, "field 'txtPainterName'"), R.id.forlove_card_painter_name, "field 'txtPainterName'"));
    target.txtCardName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.forlove_card_name, "field 'txtCardName'"), R.id.forlove_card_name, "field 'txtCardName'"));
    target.imgBack = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.forlove_card_back_img, "field 'imgBack'"), R.id.forlove_card_back_img, "field 'imgBack'"));
    target.recyclerViewShowContent = ((BetterRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycle_showcontent, "field 'recyclerViewShowContent'"), R.id.recycle_showcontent, "field 'recyclerViewShowContent'"));
    target.mToolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.forlove_toolbar, "field 'mToolbar'"), R.id.forlove_toolbar, "field 'mToolbar'"));
    target.mAppBarLayout = ((AppBarLayout)finder.castView((View)finder.findRequiredView(source, R.id.forlove_appbar_layout, "field 'mAppBarLayout'"), R.id.forlove_appbar_layout, "field 'mAppBarLayout'"));
    target.mToolbarLayout = ((CollapsingToolbarLayout)finder.castView((View)finder.findRequiredView(source, R.id.forlove_collapse_toolbarlayout, "field 'mToolbarLayout'"), R.id.forlove_collapse_toolbarlayout, "field 'mToolbarLayout'"));
    // The caller keeps this unbinder and calls unbind when the activity's views go away; until
    // then the fields stay set.
    return unbinder;
  }
  
  protected ForLoveUnbinder<T> createUnbinder(T target)
  {
    return new ForLoveUnbinder<>(target);
  }
  
  protected static class ForLoveUnbinder<T extends ForLoveActivity>
    implements Unbinder
  {
    /**
     * Doubles as the bound flag: non-null from construction until the first unbind, null
     * afterwards.
     */
    private T target;
    
    protected ForLoveUnbinder(T target)
    {
      this.target = target;
    }
    
    @Override
    public final void unbind()
    {
      if (this.target == null) {
        // A second unbind on the same unbinder fails here instead of clearing fields that a later
        // bind may have set again.
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(this.target);
      // Cleared after the fields so that a repeat call is caught above and the unbinder no longer
      // keeps the activity reachable.
      this.target = null;
    }
    
    /**
     * Must null exactly the fields bind assigns; a field added to bind without a matching line
     * here stays set after unbind.
     */
    protected void clearFields(T activity)
    {
      activity.mHeadToolar = null;
      activity.mTvHeadPrompt = null;
      activity.loadview = null;
      activity.mFaultLayout = null;
      activity.mTvFaultTolerant = null;
      activity.mTvCardName = null;
      activity.imgInfo = null;
      activity.imgshare = null;
      activity.cardListBanner = null;
      activity.progressBar = null;
      activity.txtNowChoose = null;
      activity.txtAllCard = null;
      activity.txtDesignerName = null;
      activity.txtPainterName = null;
      activity.txtCardName = null;
      activity.imgBack = null;
      activity.recyclerViewShowContent = null;
      activity.mToolbar = null;
      activity.mAppBarLayout = null;
      activity.mToolbarLayout = null;
    }
  }
}
