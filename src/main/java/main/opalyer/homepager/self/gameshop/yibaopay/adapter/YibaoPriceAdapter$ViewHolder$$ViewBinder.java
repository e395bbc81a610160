/*
 * Connects YibaoPriceAdapter.ViewHolder's cashDeskChargeTypeLl, txt and mIsCheck fields to the
 * item layout's views, and clears them again. bind finds each view by id as a required view
 * through the Finder and casts it to the field's type, and createUnbinder is protected so a
 * subclass can swap the unbinder. PriceUnbinder keeps the holder until unbind, which nulls the
 * three fields and forgets the holder.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class YibaoPriceAdapter$ViewHolder$$ViewBinder<T extends YibaoPriceAdapter.ViewHolder> implements ViewBinder<T> {
    public YibaoPriceAdapter$ViewHolder$$ViewBinder() {

    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        YibaoPriceAdapter$ViewHolder$$ViewBinder.PriceUnbinder<T> unbinder = this.createUnbinder(target);
        target.cashDeskChargeTypeLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.cash_desk_ll, "field \'cashDeskChargeTypeLl\'"), R.id.cash_desk_ll, "field \'cashDeskChargeTypeLl\'");
        target.txt = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.count_5_TextView, "field \'txt\'"), R.id.count_5_TextView, "field \'txt\'");
        target.mIsCheck = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_is_check, "field \'mIsCheck\'"), R.id.iv_is_check, "field \'mIsCheck\'");
        return unbinder;
    }

    protected YibaoPriceAdapter$ViewHolder$$ViewBinder.PriceUnbinder<T> createUnbinder(T target) {
        return new YibaoPriceAdapter$ViewHolder$$ViewBinder.PriceUnbinder<>(target);
    }

    protected static class PriceUnbinder<T extends YibaoPriceAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected PriceUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Checking the target makes unbind single-use: the first call clears the fields and
            // forgets the holder, and any later call throws.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseFields(this.target);
                this.target = null;
            }
        }

        protected void releaseFields(T target) {
            target.cashDeskChargeTypeLl = null;
            target.txt = null;
            target.mIsCheck = null;
        }
    }
}
