/*
 * Connects the three views of a CountAdapter.Holder1 to its fields and returns an object that
 * later disconnects them. bind looks up each view by resource id in the source and casts it to the
 * field's declared type. The returned Holder1Unbinder keeps the target until unbind clears those
 * same fields.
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

public class CountAdapter$Holder1$$ViewBinder<T extends CountAdapter.Holder1> implements ViewBinder<T> {
    /**
     * Uses ButterKnife's required lookup, so a layout without one of these ids fails here instead
     * of leaving a field null. The quoted text names the field in that failure.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        CountAdapter$Holder1$$ViewBinder.Holder1Unbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.count_5_TextView, "field 'count5TextView'");
        target.count5TextView = finder.castView(view, R.id.count_5_TextView, "field 'count5TextView'");
        view = finder.findRequiredView(source, R.id.cash_desk_ll, "field 'cashDeskLl'");
        target.cashDeskLl = finder.castView(view, R.id.cash_desk_ll, "field 'cashDeskLl'");
        view = finder.findRequiredView(source, R.id.iv_is_check, "field 'mIsCheck'");
        target.mIsCheck = finder.castView(view, R.id.iv_is_check, "field 'mIsCheck'");
        return unbinder;
    }

    protected CountAdapter$Holder1$$ViewBinder.Holder1Unbinder<T> createUnbinder(T target) {
        return new CountAdapter$Holder1$$ViewBinder.Holder1Unbinder<T>(target);
    }

    protected static class Holder1Unbinder<T extends CountAdapter.Holder1> implements Unbinder {
        private T target;

        protected Holder1Unbinder(T target) {
            this.target = target;
        }

        /**
         * Works once per bind: the first call nulls the fields and drops the target, and a second
         * call throws IllegalStateException.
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

        protected void clearViews(T target1) {
            target1.count5TextView = null;
            target1.cashDeskLl = null;
            target1.mIsCheck = null;
        }
    }
}
