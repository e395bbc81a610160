/*
 * Binds the rank-list fragment's tab strip and view pager from its layout onto its public fields,
 * and clears them again. bind looks each view up by id, casts it to the field's type and returns
 * an unbinder for the same target. The unbinder sets both fields to null and then drops its own
 * reference.
 */
package main.opalyer.homepager.first.ranklist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.dalveto.R;

import main.opalyer.CustomControl.CustViewPager;

public class FirstRankListPager$$ViewBinder<T extends FirstRankListPager> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FirstRankListUnbinder<T> unbinder = createUnbinder(target);
    target.homeFirstRankListTabs = (PagerSlidingTabStrip)finder.castView(finder.findRequiredView(source, R.id.home_first_rank_list_tabs, "field 'homeFirstRankListTabs'"), R.id.home_first_rank_list_tabs, "field 'homeFirstRankListTabs'");
    target.custViewPager = (CustViewPager)finder.castView(finder.findRequiredView(source, R.id.home_first_rank_view_pager, "field 'custViewPager'"), R.id.home_first_rank_view_pager, "field 'custViewPager'");
    return unbinder;
  }

  protected FirstRankListUnbinder<T> createUnbinder(T target) {
    return new FirstRankListUnbinder<>(target);
  }

  protected static class FirstRankListUnbinder<T extends FirstRankListPager> implements Unbinder {
    private T target;

    protected FirstRankListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, so each bind must be matched by
      // exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.homeFirstRankListTabs = null;
      target.custViewPager = null;
    }
  }
}
