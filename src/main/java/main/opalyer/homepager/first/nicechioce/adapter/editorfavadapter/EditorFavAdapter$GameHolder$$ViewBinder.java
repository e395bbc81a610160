/*
 * Binds the views of a game-card holder. bind looks up each required child view of the source by
 * resource id, casts it to the field's type and stores it on the holder. It then returns an
 * unbinder that later nulls those same fields. The unbinder keeps the holder reference only until
 * unbind, which can succeed once; a second call throws because the reference is already cleared.
 */
package main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class EditorFavAdapter$GameHolder$$ViewBinder<T extends EditorFavAdapter.GameHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. A required view that is absent makes
    // findRequiredView throw, so bind returns nothing in that case.
    GameHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup passes the id and a field description twice, once for the search and once for
    // the cast, so any error names the failing field.
    target.gameIv = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.game_iv, "field 'gameIv'"), R.id.game_iv, "field 'gameIv'"));
    target.gameNameTv = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.game_name_tv, "field 'gameNameTv'"), R.id.game_name_tv, "field 'gameNameTv'"));
    target.gameAuthorNameTv = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.game_author_name_tv, "field 'gameAuthorNameTv'"), R.id.game_author_name_tv, "field 'gameAuthorNameTv'"));
    target.mIvIsFinish = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_is_finish, "field 'mIvIsFinish'"), R.id.iv_is_finish, "field 'mIvIsFinish'"));
    target.mIvFreeAdGland = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_free_ad_gland, "field 'mIvFreeAdGland'"), R.id.iv_free_ad_gland, "field 'mIvFreeAdGland'"));
    target.mIvCoverGland = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_cover_gland, "field 'mIvCoverGland'"), R.id.iv_cover_gland, "field 'mIvCoverGland'"));
    target.mIvTicketIcon = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ticket_icon, "field 'mIvTicketIcon'"), R.id.iv_ticket_icon, "field 'mIvTicketIcon'"));
    target.mIvFreeIcon = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_free_icon, "field 'mIvFreeIcon'"), R.id.iv_free_icon, "field 'mIvFreeIcon'"));
    target.mIvOverIcon = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_over_icon, "field 'mIvOverIcon'"), R.id.iv_over_icon, "field 'mIvOverIcon'"));
    target.mTvData = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_data, "field 'mTvData'"), R.id.tv_data, "field 'mTvData'"));
    return unbinder;
  }

  /**
   * Protected, so a subclass can override it to supply its own unbinder type.
   */
  protected GameHolderUnbinder<T> createUnbinder(T target) {
    return new GameHolderUnbinder<>(target);
  }

  protected static class GameHolderUnbinder<T extends EditorFavAdapter.GameHolder> implements Unbinder {
    private T target;

    protected GameHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used; clearing twice is an error, not a
      // no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference makes any later unbind throw.
      target = null;
    }

    /**
     * Must clear exactly the fields that bind sets; a field left out here would keep its view
     * after unbind.
     */
    protected void clearFields(T target) {
      target.gameIv = null;
      target.gameNameTv = null;
      target.gameAuthorNameTv = null;
      target.mIvIsFinish = null;
      target.mIvFreeAdGland = null;
      target.mIvCoverGland = null;
      target.mIvTicketIcon = null;
      target.mIvFreeIcon = null;
      target.mIvOverIcon = null;
      target.mTvData = null;
    }
  }
}
