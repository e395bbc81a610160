/*
 * Connects a CountAdapter.Holder2's EditText and its container to the views with matching ids, and
 * returns an unbinder that nulls both later. bind fills the fields from the source in order, and
 * Holder2Unbinder holds the target only until its first unbind.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CountAdapter$Holder2$$ViewBinder<T extends CountAdapter.Holder2> implements ViewBinder<T> {
    /**
     * Each view is required, so a missing id stops binding at that point instead of leaving the
     * field null.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        CountAdapter$Holder2$$ViewBinder.Holder2Unbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.nick_name_et, "field 'nickNameEt'");
        target.nickNameEt = finder.castView(view, R.id.nick_name_et, "field 'nickNameEt'");
        view = finder.findRequiredView(source, R.id.cash_desk_ll, "field 'cashDeskLl'");
        target.cashDeskLl = finder.castView(view, R.id.cash_desk_ll, "field 'cashDeskLl'");
        return unbinder;
    }

    protected CountAdapter$Holder2$$ViewBinder.Holder2Unbinder<T> createUnbinder(T target) {
        return new CountAdapter$Holder2$$ViewBinder.Holder2Unbinder<T>(target);
    }

    protected static class Holder2Unbinder<T extends CountAdapter.Holder2> implements Unbinder {
        private T target;

        protected Holder2Unbinder(T target) {
            this.target = target;
        }

        /**
         * A second unbind finds target already null and throws IllegalStateException.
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
         * Clears exactly the two fields bind assigned, so the holder no longer keeps references to
         * those views.
         */
        protected void clearViews(T target1) {
            target1.nickNameEt = null;
            target1.cashDeskLl = null;
        }
    }
}
