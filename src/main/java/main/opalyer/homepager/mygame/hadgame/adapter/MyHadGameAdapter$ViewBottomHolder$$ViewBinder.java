/*
 * Binds the footer row's progress bar, text and clickable container to a ViewBottomHolder and
 * sends taps on the container to the holder's onClick. The returned unbinder keeps the clicked
 * view so that unbind can both null the fields and remove the listener; like the row unbinder, it
 * may run only once.
 */
package main.opalyer.homepager.mygame.hadgame.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyHadGameAdapter$ViewBottomHolder$$ViewBinder<T extends MyHadGameAdapter.ViewBottomHolder> implements ViewBinder<T>{

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewBottomHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'rvBottomPro'");
        target.rvBottomPro = (Material1ProgressBar) finder.castView(view, R.id.rv_bottom_pro, "field 'rvBottomPro'");
        view = (View) finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'rvBottomTv'");
        target.rvBottomTv = (TextView) finder.castView(view, R.id.rv_bottom_tv, "field 'rvBottomTv'");
        // The container is both a field and a click target, so the same found view is stored on
        // the holder and also kept on the unbinder.
        view = (View) finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'rvBottomLl' and method 'onClick'");
        target.rvBottomLl = (LinearLayout) finder.castView(view, R.id.rv_bottom_ll, "field 'rvBottomLl'");
        unbinder.clickView = view;
        // The debouncing listener stops rapid repeat taps from each reaching onClick. target is
        // declared final so this anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }

        });
        return unbinder;
    }

    protected ViewBottomHolderUnbinder<T> createUnbinder(T target) {
        return new ViewBottomHolderUnbinder<T>(target);
    }

    protected static class ViewBottomHolderUnbinder<T extends MyHadGameAdapter.ViewBottomHolder>
            implements Unbinder {

        private T target;

        /**
         * Set during bind and read in clearViews, so unbind relies on bind having run first.
         */
        View clickView;

        protected ViewBottomHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.rvBottomPro = null;
            target.rvBottomTv = null;
            // Detaching the listener lets the view drop the anonymous class that still refers to
            // the target.
            clickView.setOnClickListener(null);
            target.rvBottomLl = null;
        }
    }
}
