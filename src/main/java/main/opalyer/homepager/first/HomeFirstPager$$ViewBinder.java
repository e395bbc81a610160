/*
 * Binds HomeFirstPager's views from its inflated layout and makes a click on the search layout
 * call the fragment's setSearch method. bind looks up each required view by id, casts it, and
 * stores it in the target's public field. It then attaches a debounced click listener to the
 * search layout. The unbinder it returns keeps the target and that clicked view, so unbind can
 * null the four fields and detach the listener. Unbinding works once: a second call finds the
 * target already cleared and throws.
 */
package main.opalyer.homepager.first;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class HomeFirstPager$$ViewBinder<T extends HomeFirstPager> implements ViewBinder<T>{

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so the search view found below can be stored on it,
        // letting clearFields remove the listener later.
        HomeFirstPagerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails on a missing id instead of returning null, so each field set here
        // is non-null once bind returns.
        target.homeFirstViewPager =finder.castView(finder.findRequiredView(source, R.id.home_first_view_pager, "field 'homeFirstViewPager'"), R.id.home_first_view_pager, "field 'homeFirstViewPager'");
        target.homeFirstTabs = finder.castView(finder.findRequiredView(source, R.id.home_first_tabs, "field 'homeFirstTabs'"), R.id.home_first_tabs, "field 'homeFirstTabs'");
        target.search = finder.castView(finder.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'");
        target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.home_first_tabs_layout, "field 'rlTitle'"), R.id.home_first_tabs_layout, "field 'rlTitle'");
        View view;
        view = finder.findRequiredView(source, R.id.search_layout, "method 'setSearch'");
        unbinder.searchLayout = view;
        // The debouncing listener drops a click that follows too closely on another, so a quick
        // double tap does not open search twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSearch();
            }
        });
        return unbinder;
    }
    /**
     * Protected factory, so a subclass binder can supply its own unbinder.
     */
    protected HomeFirstPagerUnbinder<T> createUnbinder(T target) {
        return new HomeFirstPagerUnbinder<>(target);
    }

    /**
     * Holds the bound fragment until unbind; searchLayout is package-visible so bind can assign it
     * directly.
     */
    protected static class HomeFirstPagerUnbinder<T extends HomeFirstPager> implements Unbinder {

        private T target;
        View searchLayout;

        protected HomeFirstPagerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target doubles as the already-unbound flag.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }

        /**
         * Clears the same fields bind filled. searchLayout is non-null here because bind stores it
         * before returning.
         */
        protected void clearFields(T target) {
            target.homeFirstViewPager = null;
            target.homeFirstTabs = null;
            target.search = null;
            target.rlTitle = null;
            searchLayout.setOnClickListener(null);
        }
    }
}
