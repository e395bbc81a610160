/*
 * Binds the two views of a TotalStationPager and hands back an unbinder that clears them again.
 * bind finds each required view by its id in the source, casts it to the field's type and stores
 * it on the target. createUnbinder is a protected hook, so a subclass can return its own unbinder.
 * An unbinder works only once, because unbind clears its target reference.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.dalveto.R;

import main.opalyer.CustomControl.CustViewPager;

public class TotalStationPager$$ViewBinder<T extends TotalStationPager> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before the lookups. If a required view is missing,
        // findRequiredView throws and bind never returns it.
        TotalStationPager$$ViewBinder.PagerUnbinder<T> unbinder = createUnbinder(target);
        target.homeFirstRankTotalStationTabs = finder.castView((View) finder.findRequiredView(source, R.id.home_first_rank_totalStation_tabs, "field 'homeFirstRankTotalStationTabs'"), R.id.home_first_rank_totalStation_tabs, "field 'homeFirstRankTotalStationTabs'");
        target.custViewPager = finder.castView((View) finder.findRequiredView(source, R.id.home_first_rank_totalStatio_view_pager, "field 'custViewPager'"), R.id.home_first_rank_totalStatio_view_pager, "field 'custViewPager'");
        return unbinder;
    }

    protected TotalStationPager$$ViewBinder.PagerUnbinder<T> createUnbinder(T target) {
        return new TotalStationPager$$ViewBinder.PagerUnbinder<T>(target);
    }

    protected static class PagerUnbinder<T extends TotalStationPager> implements Unbinder {
        private T target;

        protected PagerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind call reaches this check with a null target and throws instead of
            // touching the fragment.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        /**
         * Subclasses can override this to clear more fields. unbind calls it before it drops the
         * target.
         */
        protected void unbindViews(T target) {
            target.homeFirstRankTotalStationTabs = null;
            target.custViewPager = null;
        }
    }
}
