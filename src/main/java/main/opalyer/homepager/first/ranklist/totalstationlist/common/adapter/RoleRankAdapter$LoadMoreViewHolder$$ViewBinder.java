/*
 * Binds the three footer views of RoleRankAdapter.LoadMoreViewHolder. bind looks each view up by
 * id in the source, casts it and stores it on the holder, then returns an unbinder that nulls
 * those fields. The progress bar and text ids come from com.chad.library.R, while the container id
 * comes from the app's com.dalveto.R.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class RoleRankAdapter$LoadMoreViewHolder$$ViewBinder<T extends RoleRankAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
    public RoleRankAdapter$LoadMoreViewHolder$$ViewBinder() {
    }

    /**
     * The unbinder is built first and returned after all three lookups; findRequiredView gets each
     * field's name as a description, so a missing id fails naming that field.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        RoleRankAdapter$LoadMoreViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
        target.loadingProgress = (Material1ProgressBar)((Material1ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.loading_progress, "field \'loadingProgress\'"), R.id.loading_progress, "field \'loadingProgress\'"));
        target.loadingText = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.loading_text, "field \'loadingText\'"), R.id.loading_text, "field \'loadingText\'"));
        target.loadingView = (LinearLayout)((LinearLayout)finder.castView((View)finder.findRequiredView(source, com.dalveto.R.id.loading_view, "field \'loadingView\'"), com.dalveto.R.id.loading_view, "field \'loadingView\'"));
        return unbinder;
    }

    protected RoleRankAdapter$LoadMoreViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new RoleRankAdapter$LoadMoreViewHolder$$ViewBinder.InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends RoleRankAdapter.LoadMoreViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Works once: the first call clears the fields and drops target, and any later call finds
         * target null and throws IllegalStateException.
         */
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.loadingProgress = null;
            target.loadingText = null;
            target.loadingView = null;
        }
    }
}
