/*
 * Looks up the two child views of a rank channel row by resource id and stores them in the
 * holder's public fields. It returns an unbinder that later clears those same fields. bind fills
 * the fields, and unbind on the returned object may be called only once.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class RankChannelAdapter$RankItemHolder$$ViewBinder<T extends RankChannelAdapter.RankItemHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        RankChannelAdapter$RankItemHolder$$ViewBinder.ViewUnbinder<T> viewBinding = this.createUnbinder(target);
        View view;
        // findRequiredView throws if the id is missing from the source view; the quoted field name
        // is used only in that error message.
        view = finder.findRequiredView(source, R.id.rank_channel_item_iv, "field 'rankChannelItemIv'");
        target.rankChannelItemIv = finder.castView(view, R.id.rank_channel_item_iv, "field 'rankChannelItemIv'");
        view = finder.findRequiredView(source, R.id.rank_channel_item_tv, "field 'rankChannelItemTv'");
        target.rankChannelItemTv = finder.castView(view, R.id.rank_channel_item_tv, "field 'rankChannelItemTv'");
        return viewBinding;
    }

    /**
     * Subclasses can override this to return an unbinder that also clears extra fields of their
     * own.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder(target);
    }

    protected static class ViewUnbinder<T extends RankChannelAdapter.RankItemHolder> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * The first call sets target to null, so a second call throws instead of clearing fields
         * twice.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }

        /**
         * Nulling both view fields lets the holder drop its references to the row's views.
         */
        protected void unbindViews(T target) {
            target.rankChannelItemIv = null;
            target.rankChannelItemTv = null;
        }
    }
}
