/*
 * Fills the six view fields of a related-game row holder from its item view, and releases them
 * again later. bind creates the unbinder first, then for each field finds the required view by id
 * and casts it into the holder field. The Finder receives a field description for each lookup. The
 * returned unbinder keeps the holder until unbind, which nulls the same fields and then drops its
 * reference. Calling unbind a second time therefore throws IllegalStateException instead of doing
 * nothing.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class RelatedStudioItemAdapter$RelatedViewHolder$$ViewBinder<T extends RelatedStudioItemAdapter.RelatedViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder only captures the target here, so creating it before the lookups costs nothing
    // if a required view turns out to be absent.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_related_cover_activity, "field 'mIvRelatedCover'");
    target.mIvRelatedCover = finder.castView(view, R.id.iv_related_cover_activity, "field 'mIvRelatedCover'");
    view = finder.findRequiredView(source, R.id.iv_related_game_sign, "field 'mIvRelatedSign'");
    target.mIvRelatedSign = finder.castView(view, R.id.iv_related_game_sign, "field 'mIvRelatedSign'");
    view = finder.findRequiredView(source, R.id.tv_related_word_num, "field 'mTvReltedWord'");
    target.mTvReltedWord = finder.castView(view, R.id.tv_related_word_num, "field 'mTvReltedWord'");
    view = finder.findRequiredView(source, R.id.tv_related_flower_num, "field 'mTvReltedFlower'");
    target.mTvReltedFlower = finder.castView(view, R.id.tv_related_flower_num, "field 'mTvReltedFlower'");
    view = finder.findRequiredView(source, R.id.tv_related_gName, "field 'mTvRelatedGameName'");
    target.mTvRelatedGameName = finder.castView(view, R.id.tv_related_gName, "field 'mTvRelatedGameName'");
    view = finder.findRequiredView(source, R.id.tv_related_author_name, "field 'mTvRelatedAuthorName'");
    target.mTvRelatedAuthorName = finder.castView(view, R.id.tv_related_author_name, "field 'mTvRelatedAuthorName'");
    return unbinder;
  }

  protected RelatedStudioItemAdapter$RelatedViewHolder$$ViewBinder.RelatedViewHolderUnbinder<T> createUnbinder(
      T target) {
    return new RelatedViewHolderUnbinder<>(target);
  }

  protected static class RelatedViewHolderUnbinder<T extends RelatedStudioItemAdapter.RelatedViewHolder>
      implements Unbinder {
    private T target;

    protected RelatedViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so this check is what turns a repeated unbind into an
      // error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This clears exactly the six fields that bind assigned, so the holder keeps no view
     * references after unbinding.
     */
    protected void clearFields(T target) {
      target.mIvRelatedCover = null;
      target.mIvRelatedSign = null;
      target.mTvReltedWord = null;
      target.mTvReltedFlower = null;
      target.mTvRelatedGameName = null;
      target.mTvRelatedAuthorName = null;
    }
  }
}
