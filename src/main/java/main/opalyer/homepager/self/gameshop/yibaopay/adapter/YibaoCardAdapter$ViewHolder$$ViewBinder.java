/*
 * Connects YibaoCardAdapter.ViewHolder's img and llCard fields to the item layout's views, and
 * clears them again. bind looks up each view by id through the Finder as a required view and then
 * casts it, and createUnbinder is protected so a subclass can supply its own unbinder.
 * CardUnbinder holds the target until unbind, which nulls both fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class YibaoCardAdapter$ViewHolder$$ViewBinder<T extends YibaoCardAdapter.ViewHolder> implements ViewBinder<T> {
    public YibaoCardAdapter$ViewHolder$$ViewBinder() {

    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        YibaoCardAdapter$ViewHolder$$ViewBinder.CardUnbinder<T> unbinder = this.createUnbinder(target);
        // The field-name text only serves the Finder's error message when the view is missing or
        // of the wrong type.
        target.img = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.cash_desk_charge_type_iv, "field \'img\'"), R.id.cash_desk_charge_type_iv, "field \'img\'");
        target.llCard = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.cash_desk_charge_type_ll, "field \'llCard\'"), R.id.cash_desk_charge_type_ll, "field \'llCard\'");
        return unbinder;
    }

    protected YibaoCardAdapter$ViewHolder$$ViewBinder.CardUnbinder<T> createUnbinder(T target) {
        return new YibaoCardAdapter$ViewHolder$$ViewBinder.CardUnbinder<>(target);
    }

    protected static class CardUnbinder<T extends YibaoCardAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected CardUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseFields(this.target);
                this.target = null;
            }
        }

        protected void releaseFields(T target) {
            target.img = null;
            target.llCard = null;
        }
    }
}
