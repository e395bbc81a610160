/*
 * Binds the loading footer's progress bar and text view into a LoadingHolder and hands back an
 * unbinder that later clears them. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the holder. The unbinder keeps the holder only until its first
 * unbind call.
 */
package main.opalyer.business.friendly.pushgame.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class PushGameAdapter$LoadingHolder$$ViewBinder<T extends PushGameAdapter.LoadingHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        PushGameAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder<T> unbinder = this.createUnbinder(target);
        // findRequiredView throws if the id is absent from the inflated layout. The ids come from
        // the same library R class that the holder's annotations use, so layout and fields must
        // stay in step.
        target.mProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'"), R.id.loading_progress, "field 'mProgress'");
        target.mTvLoad = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.loading_text, "field 'mTvLoad'"), R.id.loading_text, "field 'mTvLoad'");
        return unbinder;
    }

    protected PushGameAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder<T> createUnbinder(T target) {
        return new PushGameAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder(target);
    }

    protected static class LoadingHolderUnbinder<T extends PushGameAdapter.LoadingHolder> implements Unbinder {
        private T target;

        protected LoadingHolderUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // target is nulled after the first clear, so a second unbind call ends up here and
            // throws.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.mProgress = null;
            target.mTvLoad = null;
        }
    }
}
