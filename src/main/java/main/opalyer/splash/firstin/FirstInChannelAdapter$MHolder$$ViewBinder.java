/*
 * Wires the three view fields of a channel row holder to the views in the row layout, and returns
 * an unbinder that later clears them. bind looks up each view by id, fails if a view is missing,
 * casts it, and assigns the matching holder field. The unbinder keeps the holder only until unbind
 * runs, so it can clear the fields once.
 */
package main.opalyer.splash.firstin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class FirstInChannelAdapter$MHolder$$ViewBinder<T extends FirstInChannelAdapter.MHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, but it is only returned once all three fields
        // have been assigned.
        Unbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.firstin_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.firstin_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.firstin_content, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.firstin_content, "field 'txtContent'");
        view = finder.findRequiredView(source, R.id.firstin_channel_ll, "field 'llBack'");
        target.llBack = finder.castView(view, R.id.firstin_channel_ll, "field 'llBack'");
        return unbinder;
    }

    protected HolderUnbinder<T> createUnbinder(T target) {
        return new HolderUnbinder<>(target);
    }

    protected static class HolderUnbinder<T extends FirstInChannelAdapter.MHolder>
            implements Unbinder {
        private T target;

        protected HolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null at the end of the first unbind, so a second call reaches this
            // throw instead of clearing fields on a released holder.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.txtTitle = null;
            target.txtContent = null;
            target.llBack = null;
        }
    }
}
