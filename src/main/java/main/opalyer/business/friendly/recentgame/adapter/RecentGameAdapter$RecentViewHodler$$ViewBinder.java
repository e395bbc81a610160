/*
 * Butter Knife binder for one recent-game row. bind looks up, by id, the cover image, the name,
 * author, word count, favourite and flower texts, and the clickable row layout, and stores them in
 * the holder's fields. The returned unbinder nulls all seven fields, and it can do so only once.
 */
package main.opalyer.business.friendly.recentgame.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */

public class RecentGameAdapter$RecentViewHodler$$ViewBinder<T extends RecentGameAdapter.RecentViewHodler> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and keeps the holder, so unbind can later clear
    // the same fields.
    RecentGameAdapter$RecentViewHodler$$ViewBinder.RecentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each required lookup fails with the quoted field name if the row layout lacks that id, so
    // the layout ids and the holder ids must stay in step.
    target.mIvRecentGameCover = finder.castView(finder.findRequiredView(source, R.id.iv_recent_game_cover, "field 'mIvRecentGameCover'"), R.id.iv_recent_game_cover, "field 'mIvRecentGameCover'");
    target.mTvRecentGameName = finder.castView(finder.findRequiredView(source, R.id.tv_recent_game_name, "field 'mTvRecentGameName'"), R.id.tv_recent_game_name, "field 'mTvRecentGameName'");
    target.mTvRecentAuthorName = finder.castView(finder.findRequiredView(source, R.id.tv_recent_author_name, "field 'mTvRecentAuthorName'"), R.id.tv_recent_author_name, "field 'mTvRecentAuthorName'");
    target.mTvRecentGameWord = finder.castView(finder.findRequiredView(source, R.id.tv_recent_game_word, "field 'mTvRecentGameWord'"), R.id.tv_recent_game_word, "field 'mTvRecentGameWord'");
    target.mTvRecentGameFav = finder.castView(finder.findRequiredView(source, R.id.tv_recent_game_fav, "field 'mTvRecentGameFav'"), R.id.tv_recent_game_fav, "field 'mTvRecentGameFav'");
    target.mTvRecentGameFlower = finder.castView(finder.findRequiredView(source, R.id.tv_recent_game_flower, "field 'mTvRecentGameFlower'"), R.id.tv_recent_game_flower, "field 'mTvRecentGameFlower'");
    // The row container, not the cover or text views, receives the click listener that the
    // adapter's bindData sets.
    target.mRecentGameLayout = finder.castView(finder.findRequiredView(source, R.id.recent_game_layout, "field 'mRecentGameLayout'"), R.id.recent_game_layout, "field 'mRecentGameLayout'");
    return unbinder;
  }

  protected RecentViewHolderUnbinder<T> createUnbinder(T target) {
    return new RecentViewHolderUnbinder<T>(target);
  }

  protected static class RecentViewHolderUnbinder<T extends RecentGameAdapter.RecentViewHodler> implements Unbinder {
    private T target;

    protected RecentViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // Nulling the fields means the holder no longer references the row's views after unbinding.
      target.mIvRecentGameCover = null;
      target.mTvRecentGameName = null;
      target.mTvRecentAuthorName = null;
      target.mTvRecentGameWord = null;
      target.mTvRecentGameFav = null;
      target.mTvRecentGameFlower = null;
      target.mRecentGameLayout = null;
    }
  }
}
