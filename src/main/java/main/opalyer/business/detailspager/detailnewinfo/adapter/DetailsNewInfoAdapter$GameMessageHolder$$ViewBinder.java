/*
 * Binds all fifteen view fields of a GameMessageHolder, covering the name and stats texts, the
 * studio and author-credit layouts and the discount views, from source. The returned unbinder's
 * unbind nulls exactly those fifteen fields and must be called at most once. Lookups run in the
 * order written, so when several ids are missing, the first one in that order is the one reported,
 * and the fields before it are already assigned.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DetailsNewInfoAdapter$GameMessageHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameMessageHolder> implements ViewBinder<T> {
  /**
   * GameMessageHolder's constructor calls ButterKnife.bind before it posts its padding task, and
   * that task reads txtLVName, txtGName and txtAName, so those fields must be filled by then.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    GameMessageHolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtGName = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_gname, "field 'txtGName'"), R.id.fragment_details_item_gamemessage_txt_gname, "field 'txtGName'");
    target.txtAName = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_aname, "field 'txtAName'"), R.id.fragment_details_item_gamemessage_txt_aname, "field 'txtAName'");
    target.llStudio = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_ll_studio, "field 'llStudio'"), R.id.fragment_details_item_gamemessage_ll_studio, "field 'llStudio'");
    target.txtLVName = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_lv, "field 'txtLVName'"), R.id.fragment_details_item_gamemessage_txt_lv, "field 'txtLVName'");
    target.txtLV = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_lv_value, "field 'txtLV'"), R.id.fragment_details_item_gamemessage_txt_lv_value, "field 'txtLV'");
    target.txtWordSum = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_wordnum_value, "field 'txtWordSum'"), R.id.fragment_details_item_gamemessage_txt_wordnum_value, "field 'txtWordSum'");
    target.txtFlower = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_flower_value, "field 'txtFlower'"), R.id.fragment_details_item_gamemessage_txt_flower_value, "field 'txtFlower'");
    target.txtPopulartity = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_popularity_value, "field 'txtPopulartity'"), R.id.fragment_details_item_gamemessage_txt_popularity_value, "field 'txtPopulartity'");
    // The author credit ids have no fragment_details prefix, but they are still required: the
    // inflated layout must contain them or binding stops at this line.
    target.llAuthorCredit = finder.castView((View) finder.findRequiredView(source, R.id.author_credit_ll, "field 'llAuthorCredit'"), R.id.author_credit_ll, "field 'llAuthorCredit'");
    target.titleAuthorCreditTxt = finder.castView((View) finder.findRequiredView(source, R.id.author_credit_txttitle, "field 'titleAuthorCreditTxt'"), R.id.author_credit_txttitle, "field 'titleAuthorCreditTxt'");
    target.countAuthorCreditTxt = finder.castView((View) finder.findRequiredView(source, R.id.author_credit_txt_count, "field 'countAuthorCreditTxt'"), R.id.author_credit_txt_count, "field 'countAuthorCreditTxt'");
    target.discountCount = finder.castView((View) finder.findRequiredView(source, R.id.discount_count, "field 'discountCount'"), R.id.discount_count, "field 'discountCount'");
    target.discountName = finder.castView((View) finder.findRequiredView(source, R.id.discount_name, "field 'discountName'"), R.id.discount_name, "field 'discountName'");
    target.discountRl = finder.castView((View) finder.findRequiredView(source, R.id.discount_rl, "field 'discountRl'"), R.id.discount_rl, "field 'discountRl'");
    // discountCountView is declared as a plain View, so it is assigned straight from
    // findRequiredView with no castView step, and any view type at that id is accepted.
    target.discountCountView = (View) finder.findRequiredView(source, R.id.discount_count_view, "field 'discountCountView'");
    return unbinder;
  }

  protected GameMessageHolderUnbinder<T> createUnbinder(T target) {
    return new GameMessageHolderUnbinder<T>(target);
  }

  protected static class GameMessageHolderUnbinder<T extends DetailsNewInfoAdapter.GameMessageHolder> implements Unbinder {
    private T target;

    protected GameMessageHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws IllegalStateException because the first call set target to null after
     * releasing the views.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Every field that bind assigns is cleared here. A field added to bind but not to this list
     * would keep its view after unbind.
     */
    protected void releaseViews(T target) {
      target.txtGName = null;
      target.txtAName = null;
      target.llStudio = null;
      target.txtLVName = null;
      target.txtLV = null;
      target.txtWordSum = null;
      target.txtFlower = null;
      target.txtPopulartity = null;
      target.llAuthorCredit = null;
      target.titleAuthorCreditTxt = null;
      target.countAuthorCreditTxt = null;
      target.discountCount = null;
      target.discountName = null;
      target.discountRl = null;
      target.discountCountView = null;
    }
  }
}
