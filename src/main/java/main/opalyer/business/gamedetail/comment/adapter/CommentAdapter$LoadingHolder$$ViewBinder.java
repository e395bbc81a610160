/*
 * Binds and clears the two view fields of a LoadingHolder. Both ids are taken from
 * com.chad.library.R rather than the app's R, matching the ids in LoadingHolder's @BindView
 * annotations. bind stores the found progress bar and text view, then returns an unbinder. Its
 * unbind nulls both fields and throws IllegalStateException if called again.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class CommentAdapter$LoadingHolder$$ViewBinder<T extends CommentAdapter.LoadingHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        LoadingHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'");
        target.mProgress = finder.castView(view, R.id.loading_progress, "field 'mProgress'");
        view = finder.findRequiredView(source, R.id.loading_text, "field 'mText'");
        target.mText = finder.castView(view, R.id.loading_text, "field 'mText'");
        return unbinder;
    }

    protected LoadingHolderUnbinder<T> createUnbinder(T target) {
        return new LoadingHolderUnbinder<>(target);
    }

    protected static class LoadingHolderUnbinder<T extends CommentAdapter.LoadingHolder> implements Unbinder {
        private T target;

        protected LoadingHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target becomes null after the first unbind, so this check makes unbinding one-shot.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.mProgress = null;
            target.mText = null;
        }
    }
}
