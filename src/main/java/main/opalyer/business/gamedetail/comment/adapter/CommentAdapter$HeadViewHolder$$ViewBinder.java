/*
 * Binds and clears the single view field of a HeadViewHolder. bind finds R.id.jump_fine_comment_ll
 * in source, casts it to the field's type and stores it in mJumpFineCommentLl, then returns an
 * unbinder whose unbind nulls that field again. Calling unbind a second time on the same unbinder
 * throws IllegalStateException.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CommentAdapter$HeadViewHolder$$ViewBinder<T extends CommentAdapter.HeadViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        HeadViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted field name appears in the error reported when the id is missing or the view
        // has the wrong type.
        view = finder.findRequiredView(source, R.id.jump_fine_comment_ll, "field 'mJumpFineCommentLl'");
        target.mJumpFineCommentLl = finder.castView(view, R.id.jump_fine_comment_ll, "field 'mJumpFineCommentLl'");
        return unbinder;
    }

    protected HeadViewHolderUnbinder<T> createUnbinder(T target) {
        return new HeadViewHolderUnbinder<>(target);
    }

    protected static class HeadViewHolderUnbinder<T extends CommentAdapter.HeadViewHolder> implements Unbinder {
        private T target;

        protected HeadViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.mJumpFineCommentLl = null;
        }
    }
}
