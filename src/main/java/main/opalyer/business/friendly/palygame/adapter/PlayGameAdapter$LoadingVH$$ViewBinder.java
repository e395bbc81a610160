/*
 * Binds the loading row's progress bar and text view into a PlayGameAdapter.LoadingVH and returns
 * an unbinder that clears both fields. The ids are taken from the list library's resource class,
 * not the app's. unbind works only once: it nulls the fields, drops the holder and throws on a
 * repeat call.
 */
package main.opalyer.business.friendly.palygame.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class PlayGameAdapter$LoadingVH$$ViewBinder<T extends PlayGameAdapter.LoadingVH> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        LoadingVHUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup requires the view and casts it to the field's type; a missing id stops
        // binding with the field name in the message.
        view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'");
        target.mProgress = (ProgressBar) finder.castView(view, R.id.loading_progress, "field 'mProgress'");
        view = finder.findRequiredView(source, R.id.loading_text, "field 'mTvLoad'");
        target.mTvLoad = (TextView) finder.castView(view, R.id.loading_text, "field 'mTvLoad'");
        return unbinder;
    }

    protected LoadingVHUnbinder<T> createUnbinder(T target) {
        return new LoadingVHUnbinder<T>(target);
    }

    protected static class LoadingVHUnbinder<T extends PlayGameAdapter.LoadingVH> implements Unbinder {
        private T holder;

        protected LoadingVHUnbinder(T holder) {
            this.holder = holder;
        }

        @Override
        public final void unbind() {
            // The holder is dropped after clearing, so this check rejects a second unbind.
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearFields(holder);
            holder = null;
        }

        protected void clearFields(T holder) {
            holder.mProgress = null;
            holder.mTvLoad = null;
        }
    }
}
