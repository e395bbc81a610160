/*
 * Connects the five header views of a PlayGameAdapter.HeadViewHolder to its fields and returns an
 * unbinder that sets them back to null. bind asks the Finder for each id in the source as a
 * required view, casts it to the field's type and stores it on the target. createUnbinder supplies
 * the Unbinder that bind returns at the end. That unbinder keeps the holder only until unbind runs
 * once; a second call throws because the reference is gone.
 */
package main.opalyer.business.friendly.palygame.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PlayGameAdapter$HeadViewHolder$$ViewBinder<T extends PlayGameAdapter.HeadViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // createUnbinder is protected, so a subclass may return its own Unbinder subtype here; the
        // unbinder only holds a reference to target.
        HeadViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field in the Finder's error if the id is missing or the
        // view has the wrong type, and that error ends binding at this point.
        view = finder.findRequiredView(source, R.id.tv_all_runtime, "field 'mTvRuntime'");
        target.mTvRuntime = (TextView) finder.castView(view, R.id.tv_all_runtime, "field 'mTvRuntime'");
        view = finder.findRequiredView(source, R.id.tv_runtime_sort, "field 'mTvRuntimeSort'");
        target.mTvRuntimeSort = (TextView) finder.castView(view, R.id.tv_runtime_sort, "field 'mTvRuntimeSort'");
        view = finder.findRequiredView(source, R.id.runtime_sort_layout, "field 'mRSLayout'");
        target.mRSLayout = (LinearLayout) finder.castView(view, R.id.runtime_sort_layout, "field 'mRSLayout'");
        view = finder.findRequiredView(source, R.id.tv_sendflower_sort, "field 'mTvflowerSort'");
        target.mTvflowerSort = (TextView) finder.castView(view, R.id.tv_sendflower_sort, "field 'mTvflowerSort'");
        view = finder.findRequiredView(source, R.id.sendflower_sort_layout, "field 'mFSLayout'");
        target.mFSLayout = (LinearLayout) finder.castView(view, R.id.sendflower_sort_layout, "field 'mFSLayout'");
        return unbinder;
    }

    protected HeadViewHolderUnbinder<T> createUnbinder(T target) {
        return new HeadViewHolderUnbinder<T>(target);
    }

    protected static class HeadViewHolderUnbinder<T extends PlayGameAdapter.HeadViewHolder> implements Unbinder {
        private T holder;

        protected HeadViewHolderUnbinder(T holder) {
            this.holder = holder;
        }

        @Override
        public final void unbind() {
            // The holder is nulled after clearing, so a repeated unbind is rejected here instead
            // of doing nothing.
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearFields(holder);
            holder = null;
        }

        /**
         * clearFields is protected and not final, unlike unbind, so a subclass can clear more
         * fields while the once-only check stays fixed.
         */
        protected void clearFields(T holder) {
            holder.mTvRuntime = null;
            holder.mTvRuntimeSort = null;
            holder.mRSLayout = null;
            holder.mTvflowerSort = null;
            holder.mFSLayout = null;
        }
    }
}
