/*
 * Binds the seven view fields of an EditorRecVH to views found by ID in its item view, and later
 * clears them. bind looks up each view, casts it to the field's type and stores it on the holder,
 * then returns an unbinder that keeps the holder. Calling unbind releases all seven references and
 * forgets the holder.
 */
package main.opalyer.business.editorrecgame.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class EditorRecGameAdapter$EditorRecVH$$ViewBinder<T extends EditorRecGameAdapter.EditorRecVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required; the quoted field description only names the field in the library's
    // error when the ID is absent or the view has the wrong type.
    target.channelAllItemIv = finder.castView(finder.findRequiredView(source, R.id.channel_all_item_iv, "field 'channelAllItemIv'"), R.id.channel_all_item_iv, "field 'channelAllItemIv'");
    target.channelAllItemSign = finder.castView(finder.findRequiredView(source, R.id.channel_all_item_sign, "field 'channelAllItemSign'"), R.id.channel_all_item_sign, "field 'channelAllItemSign'");
    target.edictorRecGameItemGnameTv = finder.castView(finder.findRequiredView(source, R.id.edictor_rec_game_item_gname_tv, "field 'edictorRecGameItemGnameTv'"), R.id.edictor_rec_game_item_gname_tv, "field 'edictorRecGameItemGnameTv'");
    target.edictorRecGameItemAuthorTv = finder.castView(finder.findRequiredView(source, R.id.edictor_rec_game_item_author_tv, "field 'edictorRecGameItemAuthorTv'"), R.id.edictor_rec_game_item_author_tv, "field 'edictorRecGameItemAuthorTv'");
    target.edictorRecGameItemFlowerTv = finder.castView(finder.findRequiredView(source, R.id.edictor_rec_game_item_flower_tv, "field 'edictorRecGameItemFlowerTv'"), R.id.edictor_rec_game_item_flower_tv, "field 'edictorRecGameItemFlowerTv'");
    target.edictorRecGameItemWordNumTv = finder.castView(finder.findRequiredView(source, R.id.edictor_rec_game_item_word_num_tv, "field 'edictorRecGameItemWordNumTv'"), R.id.edictor_rec_game_item_word_num_tv, "field 'edictorRecGameItemWordNumTv'");
    target.edictorRecGameItemLl = finder.castView(finder.findRequiredView(source, R.id.edictor_rec_game_item_ll, "field 'edictorRecGameItemLl'"), R.id.edictor_rec_game_item_ll, "field 'edictorRecGameItemLl'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder, for example one whose releaseViews clears
   * extra fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends EditorRecGameAdapter.EditorRecVH> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Sets every field assigned in bind back to null so the holder no longer keeps the views
     * alive.
     */
    protected void releaseViews(T target) {
      target.channelAllItemIv = null;
      target.channelAllItemSign = null;
      target.edictorRecGameItemGnameTv = null;
      target.edictorRecGameItemAuthorTv = null;
      target.edictorRecGameItemFlowerTv = null;
      target.edictorRecGameItemWordNumTv = null;
      target.edictorRecGameItemLl = null;
    }
  }
}
