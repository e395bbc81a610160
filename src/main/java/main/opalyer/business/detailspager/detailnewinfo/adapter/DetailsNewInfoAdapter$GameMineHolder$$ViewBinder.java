/*
 * Binds the twenty-one view fields of a GameMineHolder from source. These are the invent, have,
 * flower and run-time texts, the prise, collect and share icons and layouts, the login views, the
 * help layouts and the send-flower layout. bind assigns them in a fixed order and returns an
 * unbinder that remembers the holder. Calling unbind once nulls the same twenty-one fields and
 * drops the holder, and calling it again throws. Every id is required, so the layout handed in as
 * source must contain all of them.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Bounding T by GameMineHolder lets this binder serve subclasses of the holder while keeping each
 * field assignment typed.
 */
public class DetailsNewInfoAdapter$GameMineHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameMineHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a lookup then throws, the unbinder is never
    // returned, and the fields assigned up to that point remain set on the holder.
    GameMineHolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtInvent = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_mine_invent_txt, "field 'txtInvent'"), R.id.fragment_details_mine_invent_txt, "field 'txtInvent'");
    target.txtHave = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_mine_have_txt, "field 'txtHave'"), R.id.fragment_details_mine_have_txt, "field 'txtHave'");
    target.txtSendFlower = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_sendflower, "field 'txtSendFlower'"), R.id.fragment_details_item_mine_txt_sendflower, "field 'txtSendFlower'");
    target.txtNeedFlower = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_needflower, "field 'txtNeedFlower'"), R.id.fragment_details_item_mine_txt_needflower, "field 'txtNeedFlower'");
    target.txtRunTime = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_runtime, "field 'txtRunTime'"), R.id.fragment_details_item_mine_txt_runtime, "field 'txtRunTime'");
    target.txtRunTimeNext = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_runtime_next, "field 'txtRunTimeNext'"), R.id.fragment_details_item_mine_txt_runtime_next, "field 'txtRunTimeNext'");
    // The prise, collect and share icon fields are ImageView, so the views at those three ids must
    // be ImageViews for the assignments to succeed.
    target.imgPrise = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_img_prise, "field 'imgPrise'"), R.id.fragment_details_item_mine_img_prise, "field 'imgPrise'");
    target.txtPrise = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_prise, "field 'txtPrise'"), R.id.fragment_details_item_mine_txt_prise, "field 'txtPrise'");
    target.imgCollect = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_img_collect, "field 'imgCollect'"), R.id.fragment_details_item_mine_img_collect, "field 'imgCollect'");
    target.txtCollect = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_collect, "field 'txtCollect'"), R.id.fragment_details_item_mine_txt_collect, "field 'txtCollect'");
    target.imgShare = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_img_share, "field 'imgShare'"), R.id.fragment_details_item_mine_img_share, "field 'imgShare'");
    target.llPrise = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_ll_prise, "field 'llPrise'"), R.id.fragment_details_item_mine_ll_prise, "field 'llPrise'");
    target.llCollect = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_ll_collect, "field 'llCollect'"), R.id.fragment_details_item_mine_ll_collect, "field 'llCollect'");
    target.llShare = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_ll_share, "field 'llShare'"), R.id.fragment_details_item_mine_ll_share, "field 'llShare'");
    // The login text and its layout are bound together with the other views, so the layout must
    // contain them even when only one group is shown at a time.
    target.txtLogin = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_mine_login_txt, "field 'txtLogin'"), R.id.fragment_details_mine_login_txt, "field 'txtLogin'");
    target.llLogin = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_mine_login_ll, "field 'llLogin'"), R.id.fragment_details_mine_login_ll, "field 'llLogin'");
    target.llMine = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_mine_ll, "field 'llMine'"), R.id.fragment_details_mine_ll, "field 'llMine'");
    // viewBack is a plain View field, so it skips castView and accepts whatever view sits at that
    // id.
    target.viewBack = (View) finder.findRequiredView(source, R.id.fragment_details_mine_view_back, "field 'viewBack'");
    target.llHelp = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_mine_help_ll, "field 'llHelp'"), R.id.fragment_details_mine_help_ll, "field 'llHelp'");
    // This help id is named fragment_discount_help_ll, not fragment_details_mine_help_ll like the
    // line above. It is still required, and a layout without it stops bind here.
    target.llHelpDiscount = finder.castView((View) finder.findRequiredView(source, R.id.fragment_discount_help_ll, "field 'llHelpDiscount'"), R.id.fragment_discount_help_ll, "field 'llHelpDiscount'");
    target.llSendFlower = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_mine_ll_flower, "field 'llSendFlower'"), R.id.fragment_details_item_mine_ll_flower, "field 'llSendFlower'");
    return unbinder;
  }

  protected GameMineHolderUnbinder<T> createUnbinder(T target) {
    return new GameMineHolderUnbinder<T>(target);
  }

  protected static class GameMineHolderUnbinder<T extends DetailsNewInfoAdapter.GameMineHolder> implements Unbinder {
    private T target;

    protected GameMineHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * final keeps this sequence fixed: reject a cleared unbinder, release the views, then forget
     * the holder so the next call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Only the view fields are cleared. The holder's selected flag and count stay as they are.
     */
    protected void releaseViews(T target) {
      target.txtInvent = null;
      target.txtHave = null;
      target.txtSendFlower = null;
      target.txtNeedFlower = null;
      target.txtRunTime = null;
      target.txtRunTimeNext = null;
      target.imgPrise = null;
      target.txtPrise = null;
      target.imgCollect = null;
      target.txtCollect = null;
      target.imgShare = null;
      target.llPrise = null;
      target.llCollect = null;
      target.llShare = null;
      target.txtLogin = null;
      target.llLogin = null;
      target.llMine = null;
      target.viewBack = null;
      target.llHelp = null;
      target.llHelpDiscount = null;
      target.llSendFlower = null;
    }
  }
}
