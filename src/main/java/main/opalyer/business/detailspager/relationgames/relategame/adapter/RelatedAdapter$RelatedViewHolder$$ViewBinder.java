/*
 * Wires the six views of a related-game row into a RelatedViewHolder and releases them again. bind
 * finds each required view by id inside source, casts it to the field's type and assigns it, then
 * returns an unbinder that holds the target. unbind may run only once: it nulls every view field
 * through unbindViews and then drops its own reference, so a second call throws. Subclasses can
 * swap in another unbinder by overriding createUnbinder.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class RelatedAdapter$RelatedViewHolder$$ViewBinder<T extends RelatedAdapter.RelatedViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RelatedViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mIvRelatedCover = finder.castView(finder.findRequiredView(source, R.id.iv_related_cover_activity, "field 'mIvRelatedCover'"), R.id.iv_related_cover_activity, "field 'mIvRelatedCover'");
    target.mIvRelatedSign = finder.castView(finder.findRequiredView(source, R.id.iv_related_game_sign, "field 'mIvRelatedSign'"), R.id.iv_related_game_sign, "field 'mIvRelatedSign'");
    target.mTvReltedWord = finder.castView(finder.findRequiredView(source, R.id.tv_related_word_num, "field 'mTvReltedWord'"), R.id.tv_related_word_num, "field 'mTvReltedWord'");
    target.mTvReltedFlower = finder.castView(finder.findRequiredView(source, R.id.tv_related_flower_num, "field 'mTvReltedFlower'"), R.id.tv_related_flower_num, "field 'mTvReltedFlower'");
    target.mTvRelatedGameName = finder.castView(finder.findRequiredView(source, R.id.tv_related_gName, "field 'mTvRelatedGameName'"), R.id.tv_related_gName, "field 'mTvRelatedGameName'");
    target.mTvRelatedAuthorName = finder.castView(finder.findRequiredView(source, R.id.tv_related_author_name, "field 'mTvRelatedAuthorName'"), R.id.tv_related_author_name, "field 'mTvRelatedAuthorName'");
    return unbinder;
  }

  /**
   * This is a hook for a subclass binder, which can return an unbinder that also clears its own
   * extra fields.
   */
  protected RelatedViewHolderUnbinder<T> createUnbinder(T target) {
    return new RelatedViewHolderUnbinder<T>(target);
  }

  protected static class RelatedViewHolderUnbinder<T extends RelatedAdapter.RelatedViewHolder> implements Unbinder {
    private T target;

    protected RelatedViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears the same six fields that bind filled, so the holder no longer keeps the row's views.
     */
    protected void unbindViews(T target) {
      target.mIvRelatedCover = null;
      target.mIvRelatedSign = null;
      target.mTvReltedWord = null;
      target.mTvReltedFlower = null;
      target.mTvRelatedGameName = null;
      target.mTvRelatedAuthorName = null;
    }
  }
}
