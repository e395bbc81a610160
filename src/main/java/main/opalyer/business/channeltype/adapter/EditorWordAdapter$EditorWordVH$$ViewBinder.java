/*
 * Fills the four view fields of an EditorWordVH holder by looking up each required view ID under
 * the given source and casting it to that field's type, then returns an unbinder that later sets
 * the same four fields back to null. bind must run before the holder's views are used. unbind may
 * run only once, because a second call finds the target already cleared and throws.
 */
package main.opalyer.business.channeltype.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class EditorWordAdapter$EditorWordVH$$ViewBinder<T extends EditorWordAdapter.EditorWordVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // Each lookup passes a field description that ButterKnife puts into its error message if the
    // required view is missing from the layout.
    target.editorWordItemCommentTv = finder.castView(finder.findRequiredView(source, R.id.editor_word_item_comment_tv, "field 'editorWordItemCommentTv'"), R.id.editor_word_item_comment_tv, "field 'editorWordItemCommentTv'");
    target.editorWordItemIcon = finder.castView(finder.findRequiredView(source, R.id.editor_word_item_icon, "field 'editorWordItemIcon'"), R.id.editor_word_item_icon, "field 'editorWordItemIcon'");
    target.editorWordItemNameTv = finder.castView(finder.findRequiredView(source, R.id.editor_word_item_name_tv, "field 'editorWordItemNameTv'"), R.id.editor_word_item_name_tv, "field 'editorWordItemNameTv'");
    target.editorWordItemRv = finder.castView(finder.findRequiredView(source, R.id.editor_word_item_rv, "field 'editorWordItemRv'"), R.id.editor_word_item_rv, "field 'editorWordItemRv'");
    return unbinder;
  }

  /**
   * Hook a subclass can override to supply its own unbinder; the default one wraps the target so
   * that clearFields can reach it.
   */
  protected Unbinder createUnbinder(T target) {
    return new BaseUnbinder<>(target);
  }

  protected static class BaseUnbinder<T extends EditorWordAdapter.EditorWordVH> implements Unbinder {
    private T target;

    protected BaseUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference marks the bindings as cleared, which is what makes a repeated
      // unbind throw.
      target = null;
    }

    protected void clearFields(T target) {
      target.editorWordItemCommentTv = null;
      target.editorWordItemIcon = null;
      target.editorWordItemNameTv = null;
      target.editorWordItemRv = null;
    }
  }
}
