/*
 * Binds the footer holder's three views from its item view and routes clicks on the footer's
 * linear layout to the holder's onClick. bind looks up each required view by id, casts it to the
 * field's type and stores it on the holder. It then returns an unbinder that keeps the clickable
 * view. A single unbind call nulls the fields and detaches the click listener.
 */
package main.opalyer.business.dubmodlist.ui;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ModListAdapter$LoadHolder$$ViewBinder<T extends ModListAdapter.LoadHolder> implements ViewBinder<T> {

    protected LoadHolderUnbinder<T> createUnbinder(T target) {
        return new LoadHolderUnbinder<T>(target);
    }

    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        LoadHolderUnbinder<T> unbinder = createUnbinder(target);
        target.rvBottomPro = (Material1ProgressBar)(finder.castView((View)(finder.findRequiredView(source, R.id.rv_bottom_pro, "field \'rvBottomPro\'")), R.id.rv_bottom_pro, "field \'rvBottomPro\'"));
        target.rvBottomTv = (TextView)(finder.castView((View)(finder.findRequiredView(source, R.id.rv_bottom_tv, "field \'rvBottomTv\'")), R.id.rv_bottom_tv, "field \'rvBottomTv\'"));
        View view;
        // The same view serves both the field and the click handler, so it is looked up once and
        // kept on the unbinder, which later needs it to remove the listener.
        view = (View)(finder.findRequiredView(source, R.id.rv_bottom_ll, "field \'rvBottomLl\' and method \'onClick\'"));
        target.rvBottomLl = (LinearLayout)(finder.castView(view, R.id.rv_bottom_ll, "field \'rvBottomLl\'"));
        unbinder.rvBottomLlView = view;
        // DebouncingOnClickListener passes only one of several rapid repeat taps through to the
        // holder's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }


    protected static class LoadHolderUnbinder<T extends ModListAdapter.LoadHolder> implements Unbinder {
        private T target;
        View rvBottomLlView;

        protected LoadHolderUnbinder(T target) {
            this.target = target;
        }


        @Override
        public final void unbind() {
            // Unbinding works only once: target is cleared after the first call, so a repeat call
            // fails here instead of touching the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        protected void unbindViews(T target) {
            target.rvBottomPro = null;
            target.rvBottomTv = null;
            rvBottomLlView.setOnClickListener(null);
            target.rvBottomLl = null;
        }
    }
}
