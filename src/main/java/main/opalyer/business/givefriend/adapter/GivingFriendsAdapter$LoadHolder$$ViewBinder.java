/*
 * Wires the footer holder's spinner, text and container views from the footer layout into its
 * fields, and routes taps on the container to the holder's onClick. The unbinder returned by bind
 * keeps both the holder and the clicked view. That way unbind can null the fields and detach the
 * click listener, and a second unbind throws IllegalStateException.
 */
package main.opalyer.business.givefriend.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GivingFriendsAdapter$LoadHolder$$ViewBinder<T extends GivingFriendsAdapter.LoadHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        LoadHolderUnbinder unbinder = createUnbinder(target);
        target.rvBottomPro = (Material1ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'rvBottomPro'"), R.id.rv_bottom_pro, "field 'rvBottomPro'");
        target.rvBottomTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'rvBottomTv'"), R.id.rv_bottom_tv, "field 'rvBottomTv'");
        // One lookup serves both the field and the click hookup, which is why the error label
        // names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'rvBottomLl' and method 'onClick'");
        target.rvBottomLl = (LinearLayout) finder.castView(view, R.id.rv_bottom_ll, "field 'rvBottomLl'");
        // The view is kept on the unbinder because clearFields must detach the listener after the
        // holder's field is already gone.
        unbinder.clickView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call before forwarding
        // it to the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    protected GivingFriendsAdapter$LoadHolder$$ViewBinder.LoadHolderUnbinder<T> createUnbinder(T target) {
        return new GivingFriendsAdapter$LoadHolder$$ViewBinder.LoadHolderUnbinder(target);
    }

    protected static class LoadHolderUnbinder<T extends GivingFriendsAdapter.LoadHolder> implements Unbinder {
        private T target;
        View clickView;

        protected LoadHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.rvBottomPro = null;
            target.rvBottomTv = null;
            // Removing the listener stops later taps on the view from calling into a holder whose
            // fields are cleared.
            this.clickView.setOnClickListener((View.OnClickListener) null);
            target.rvBottomLl = null;
        }
    }
}
