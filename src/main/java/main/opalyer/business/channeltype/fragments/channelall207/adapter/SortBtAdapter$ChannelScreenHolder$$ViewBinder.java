/*
 * Binds the single text view of a sort-button holder by resource id and returns an unbinder that
 * clears it again. unbind works once and throws when called a second time.
 */
package main.opalyer.business.channeltype.fragments.channelall207.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class SortBtAdapter$ChannelScreenHolder$$ViewBinder<T extends SortBtAdapter.ChannelScreenHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ChannelScreenHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // A screen_tv missing from the inflated layout makes this lookup fail with a message
        // naming screenTv.
        view = finder.findRequiredView(source, R.id.screen_tv, "field \'screenTv\'");
        target.screenTv = ((TextView) finder.castView(view, R.id.screen_tv, "field \'screenTv\'"));
        return unbinder;
    }


    protected SortBtAdapter$ChannelScreenHolder$$ViewBinder.ChannelScreenHolderUnbinder<T> createUnbinder(T target) {
        return new SortBtAdapter$ChannelScreenHolder$$ViewBinder.ChannelScreenHolderUnbinder<>(target);
    }

    /**
     * The target is nulled on unbind, which is how a repeated call is detected.
     */
    protected static class ChannelScreenHolderUnbinder<T extends SortBtAdapter.ChannelScreenHolder> implements Unbinder {
        private T target;

        protected ChannelScreenHolderUnbinder(T target) {
            this.target = target;
        }


        @Override
        public final void unbind() {
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            this.releaseViews(this.target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.screenTv = null;
        }
    }
}
