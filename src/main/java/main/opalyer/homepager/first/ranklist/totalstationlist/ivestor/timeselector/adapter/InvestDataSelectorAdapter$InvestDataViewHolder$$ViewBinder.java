/*
 * Binds the two views of an InvestDataViewHolder by resource id and returns an Unbinder that later
 * clears them again. findRequiredView throws if either view is missing from the layout.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.MyGridView;

public class InvestDataSelectorAdapter$InvestDataViewHolder$$ViewBinder<T extends InvestDataSelectorAdapter.InvestDataViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);
        target.textViewInvestYearSelect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_invest_year_select, "field 'textViewInvestYearSelect'"), R.id.textView_invest_year_select, "field 'textViewInvestYearSelect'");
        target.gridViewInvestMonthSelect = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.gridView_invest_month_select, "field 'gridViewInvestMonthSelect'"), R.id.gridView_invest_month_select, "field 'gridViewInvestMonthSelect'");
        return unbinder;
    }

    /**
     * Separated out so a subclass can supply its own Unbinder.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<>(target);
    }

    protected static class ViewBinderUnbinder<T extends InvestDataSelectorAdapter.InvestDataViewHolder> implements Unbinder {
        private T target;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind() call throws, because target has already been set to null.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Clears the holder's fields first, then drops the holder reference.
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.textViewInvestYearSelect = null;
            target.gridViewInvestMonthSelect = null;
        }
    }
}
