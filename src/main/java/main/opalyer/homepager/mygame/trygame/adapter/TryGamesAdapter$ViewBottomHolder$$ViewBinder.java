/*
 * Binds the footer holder of TryGamesAdapter to its layout through ButterKnife. bind looks up the
 * progress bar, the text view and the clickable row by id, and assigns them to the holder's
 * fields. It also attaches a debounced click listener to the row that calls the holder's onClick.
 * The returned BottomHolderUnbinder keeps that row so its listener can be removed later. unbind
 * must follow bind and can run only once.
 */
package main.opalyer.homepager.mygame.trygame.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class TryGamesAdapter$ViewBottomHolder$$ViewBinder<T extends TryGamesAdapter.ViewBottomHolder>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        BottomHolderUnbinder<T> unbinder = createUnbinder(target);
        target.rvBottomPro =
                (Material1ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'rvBottomPro'"), R.id.rv_bottom_pro, "field 'rvBottomPro'");
        target.rvBottomTv =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'rvBottomTv'"), R.id.rv_bottom_tv, "field 'rvBottomTv'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'rvBottomLl' and method 'onClick'");
        target.rvBottomLl =
                (LinearLayout) finder.castView(view, R.id.rv_bottom_ll, "field 'rvBottomLl'");
        // Kept here because unbindViews needs this same view to clear its click listener.
        unbinder.loadMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        return unbinder;
    }

    protected BottomHolderUnbinder<T> createUnbinder(T target) {
        return new BottomHolderUnbinder<T>(target);
    }

    protected static class BottomHolderUnbinder<T extends TryGamesAdapter.ViewBottomHolder> implements Unbinder {
        private T target;
        View loadMoreView;

        protected BottomHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // After the first call target is null, so a second unbind throws instead of clearing
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.rvBottomPro = null;
            target.rvBottomTv = null;
            // Dropping the listener stops the row from calling back into a holder that is being
            // released.
            loadMoreView.setOnClickListener(null);
            target.rvBottomLl = null;
        }
    }
}
