/*
 * Connects each view field of a ranking-row holder to the matching view in its layout, and clears
 * those fields again on request. bind looks up every required view id in the source through the
 * Finder, casts it to the field's type and stores it on the target. It then returns the Unbinder
 * that createUnbinder built before any lookup. Calling unbind on that object nulls all the same
 * fields once. The text passed with each lookup names the target field, so a failed lookup or cast
 * is reported against that field. bind must run before unbind, and a second unbind throws.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.ImageView16b9;

public class CommonGamesAdapter$CommonViewHolder$$ViewBinder<T extends CommonGamesAdapter.CommonViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and already holds the target, so the caller gets the object
    // that later clears exactly these fields.
    CommonGamesAdapter$CommonViewHolder$$ViewBinder.CommonViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // In ButterKnife's Finder, a required view that is absent throws instead of leaving the field
    // null, so the row layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.rank_iv, "field 'rankIv'");
    target.rankIv = (ImageView) finder.castView(view, R.id.rank_iv, "field 'rankIv'");
    view = finder.findRequiredView(source, R.id.rank_tv, "field 'rankTv'");
    target.rankTv = (TextView) finder.castView(view, R.id.rank_tv, "field 'rankTv'");
    view = finder.findRequiredView(source, R.id.rank_commom_iv, "field 'rankCommomIv'");
    // This view is cast to the project's ImageView16b9 class, so the layout view under this id
    // must be of that class or the cast fails.
    target.rankCommomIv = (ImageView16b9) finder.castView(view, R.id.rank_commom_iv, "field 'rankCommomIv'");
    view = finder.findRequiredView(source, R.id.rank_commom_tag_tv, "field 'rankCommomTagTv'");
    target.rankCommomTagTv = (TextView) finder.castView(view, R.id.rank_commom_tag_tv, "field 'rankCommomTagTv'");
    view = finder.findRequiredView(source, R.id.rank_tag_1_iv, "field 'rankTag1Iv'");
    target.rankTag1Iv = (ImageView) finder.castView(view, R.id.rank_tag_1_iv, "field 'rankTag1Iv'");
    view = finder.findRequiredView(source, R.id.rank_tag_2_iv, "field 'rankTag2Iv'");
    target.rankTag2Iv = (ImageView) finder.castView(view, R.id.rank_tag_2_iv, "field 'rankTag2Iv'");
    view = finder.findRequiredView(source, R.id.rank_tag_3_iv, "field 'rankTag3Iv'");
    target.rankTag3Iv = (ImageView) finder.castView(view, R.id.rank_tag_3_iv, "field 'rankTag3Iv'");
    view = finder.findRequiredView(source, R.id.rank_pro_gamename_tv, "field 'rankProGamenameTv'");
    target.rankProGamenameTv = (TextView) finder.castView(view, R.id.rank_pro_gamename_tv, "field 'rankProGamenameTv'");
    view = finder.findRequiredView(source, R.id.rank_col_sign_ll, "field 'rankColSignLL'");
    target.rankColSignLL = (LinearLayout) finder.castView(view, R.id.rank_col_sign_ll, "field 'rankColSignLL'");
    view = finder.findRequiredView(source, R.id.rank_author_tv, "field 'rankAuthorTv'");
    target.rankAuthorTv = (TextView) finder.castView(view, R.id.rank_author_tv, "field 'rankAuthorTv'");
    view = finder.findRequiredView(source, R.id.rank_hot_pro_tv, "field 'rankHotProTv'");
    target.rankHotProTv = (TextView) finder.castView(view, R.id.rank_hot_pro_tv, "field 'rankHotProTv'");
    view = finder.findRequiredView(source, R.id.rank_word_pro_tv, "field 'rankWordProTv'");
    target.rankWordProTv = (TextView) finder.castView(view, R.id.rank_word_pro_tv, "field 'rankWordProTv'");
    view = finder.findRequiredView(source, R.id.rank_no_tv, "field 'rankNoTv'");
    target.rankNoTv = (TextView) finder.castView(view, R.id.rank_no_tv, "field 'rankNoTv'");
    view = finder.findRequiredView(source, R.id.rank_col_sign_iv, "field 'rankColSignIv'");
    target.rankColSignIv = (ImageView) finder.castView(view, R.id.rank_col_sign_iv, "field 'rankColSignIv'");
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can return its own unbinder type that clears extra
   * fields.
   */
  protected CommonGamesAdapter$CommonViewHolder$$ViewBinder.CommonViewHolderUnbinder<T> createUnbinder(T target) {
    return new CommonGamesAdapter$CommonViewHolder$$ViewBinder.CommonViewHolderUnbinder<T>(target);
  }

  /**
   * Holds the bound holder until unbind; a null target is the only marker that the bindings were
   * already cleared.
   */
  protected static class CommonViewHolderUnbinder<T extends CommonGamesAdapter.CommonViewHolder> implements Unbinder {
    private T target;

    protected CommonViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails loudly here because target was set to null on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls the same fourteen fields that bind set, so the holder keeps no view references after
     * unbind.
     */
    protected void releaseViews(T target) {
      target.rankIv = null;

      target.rankTv = null;

      target.rankCommomIv = null;

      target.rankCommomTagTv = null;

      target.rankTag1Iv = null;

      target.rankTag2Iv = null;

      target.rankTag3Iv = null;

      target.rankProGamenameTv = null;

      target.rankColSignLL = null;

      target.rankAuthorTv = null;

      target.rankHotProTv = null;

      target.rankWordProTv = null;

      target.rankNoTv = null;

      target.rankColSignIv = null;
    }
  }
}
