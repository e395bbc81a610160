/*
 * Binds the downloaded-games fragment's three views by resource id onto its fields, and returns an
 * unbinder that clears them again.
 */
package main.opalyer.homepager.mygame.downgame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

@SuppressWarnings("unchecked")
public class DownGamePager$$ViewBinder<T extends DownGamePager> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // findRequiredView throws, naming the field, if the inflated layout lacks the id, so the
        // layout must contain all three views.
        target.myGameDRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_game_d_rv, "field 'myGameDRv'"), R.id.my_game_d_rv, "field 'myGameDRv'");
        target.emptyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'"), R.id.empty_ll, "field 'emptyLl'");
        target.emptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'"), R.id.empty_tv, "field 'emptyTv'");

        return unbinder;
    }

    protected DownGamePagerUnbinder<T> createUnbinder(T target) {
        return new DownGamePagerUnbinder<T>(target);
    }

    protected static class DownGamePagerUnbinder<T extends DownGamePager> implements Unbinder {
        private T target;

        protected DownGamePagerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding is single use: target is nulled after the first call, so a second call
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Must clear the same fields that bind sets, so the fragment does not keep references to
         * destroyed views.
         */
        protected void clearViews(T target) {
            target.myGameDRv = null;
            target.emptyLl = null;
            target.emptyTv = null;
        }
    }
}
