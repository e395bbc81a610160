/*
 * Binds the head row's only view, the LinearLayout with id jump_fine_comment_ll, into
 * HeadViewHolder.mJumpFineCommentLl and returns an Unbinder that nulls it again.
 */
package main.opalyer.business.detailspager.comments.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CommentAdapterNew$HeadViewHolder$$ViewBinder<T extends CommentAdapterNew.HeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HeadViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the id is absent or the view
    // is not a LinearLayout.
    view = finder.findRequiredView(source, R.id.jump_fine_comment_ll, "field 'mJumpFineCommentLl'");
    target.mJumpFineCommentLl = (LinearLayout) finder.castView(view, R.id.jump_fine_comment_ll, "field 'mJumpFineCommentLl'");
    return unbinder;
  }

  protected HeadViewHolderUnbinder<T> createUnbinder(T target) {
    return new HeadViewHolderUnbinder<T>(target);
  }

  protected static class HeadViewHolderUnbinder<T extends CommentAdapterNew.HeadViewHolder> implements Unbinder {
    private T target;

    protected HeadViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbind works once: after it clears the field the target is dropped, so a repeat call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mJumpFineCommentLl = null;
    }
  }
}
