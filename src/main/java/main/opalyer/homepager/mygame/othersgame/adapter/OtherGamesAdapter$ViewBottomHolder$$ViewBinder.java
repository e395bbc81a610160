/*
 * Binds a bottom holder's progress bar, text and clickable layout by resource id, and returns an
 * unbinder that undoes it. bind looks up each required view, casts it and assigns it to the
 * holder's field, then wires the layout's clicks to the holder's onClick through a debouncing
 * listener. The layout view is kept in the unbinder so that unbind can detach that listener before
 * clearing the fields, and unbind may be called only once.
 */
package main.opalyer.homepager.mygame.othersgame.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class OtherGamesAdapter$ViewBottomHolder$$ViewBinder<T extends OtherGamesAdapter.ViewBottomHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewBottomHolderUnbinder<T> unbinder = createUnbinder(target);
        target.rvBottomPro = (Material1ProgressBar) finder.castView(finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'rvBottomPro'"), R.id.rv_bottom_pro, "field 'rvBottomPro'");
        target.rvBottomTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'rvBottomTv'"), R.id.rv_bottom_tv, "field 'rvBottomTv'");
        View view;
        view = finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'rvBottomLl' and method 'onClick'");
        target.rvBottomLl = (LinearLayout) finder.castView(view, R.id.rv_bottom_ll, "field 'rvBottomLl'");
        // Kept so that clearFields can remove the listener set below, even after the target's
        // field has been nulled.
        unbinder.clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        return unbinder;
    }


    protected ViewBottomHolderUnbinder<T> createUnbinder(T target) {
        return new ViewBottomHolderUnbinder<>(target);
    }

    protected static class ViewBottomHolderUnbinder<T extends OtherGamesAdapter.ViewBottomHolder> implements Unbinder {
        private T target;

        View clickView;

        protected ViewBottomHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.rvBottomPro = null;
            target.rvBottomTv = null;

            clickView.setOnClickListener(null);
            target.rvBottomLl = null;
        }
    }
}
