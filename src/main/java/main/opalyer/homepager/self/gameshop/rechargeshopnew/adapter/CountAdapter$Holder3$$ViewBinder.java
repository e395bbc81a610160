/*
 * Connects the container, count text and check mark of a CountAdapter.Holder3 to views by id, and
 * returns an unbinder that clears them. bind assigns each field from the source after the finder
 * checks that the view is present and of the right type. Holder3Unbinder holds the target until
 * unbind is called once.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CountAdapter$Holder3$$ViewBinder<T extends CountAdapter.Holder3> implements ViewBinder<T> {
    /**
     * The unbinder is created before any lookup, but it is only returned once all three views are
     * found and cast.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        CountAdapter$Holder3$$ViewBinder.Holder3Unbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.cash_desk_charge_type_ll, "field 'cashDeskChargeTypeLl'");
        target.cashDeskChargeTypeLl = finder.castView(view, R.id.cash_desk_charge_type_ll, "field 'cashDeskChargeTypeLl'");
        view = finder.findRequiredView(source, R.id.count_5_TextView, "field 'count5TextView'");
        target.count5TextView = finder.castView(view, R.id.count_5_TextView, "field 'count5TextView'");
        view = finder.findRequiredView(source, R.id.iv_is_check, "field 'mIsCheck'");
        target.mIsCheck = finder.castView(view, R.id.iv_is_check, "field 'mIsCheck'");
        return unbinder;
    }

    /**
     * Kept as a separate protected method so that subclasses can return their own unbinder type.
     */
    protected CountAdapter$Holder3$$ViewBinder.Holder3Unbinder<T> createUnbinder(T target) {
        return new CountAdapter$Holder3$$ViewBinder.Holder3Unbinder<T>(target);
    }

    protected static class Holder3Unbinder<T extends CountAdapter.Holder3> implements Unbinder {
        private T target;

        protected Holder3Unbinder(T target) {
            this.target = target;
        }

        /**
         * Nulling target after clearing makes the unbinder single-use, so a repeat call throws
         * IllegalStateException.
         */
        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                clearViews(target);
                target = null;
            }
        }

        /**
         * Must list the same fields as bind so that no field keeps a view reference.
         */
        protected void clearViews(T target1) {
            target1.cashDeskChargeTypeLl = null;
            target1.count5TextView = null;
            target1.mIsCheck = null;
        }
    }
}
