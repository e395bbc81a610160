/*
 * Binds the five views of a channel list row to the holder's fields by resource id and returns an
 * unbinder that later clears those fields. bind must run before the fields are read, and unbind
 * may run only once, after which the fields are null again.
 */
package main.opalyer.business.channeltype.fragments.channelall207.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class NewChannelAllAdapterH$ChannelViewHolder$$ViewBinder<T extends NewChannelAllAdapterH.ChannelViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so it holds the same target whose fields are
        // filled below.
        ChannelViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from the inflated row, and the quoted field
        // name is the text used in that failure; castView uses it again if the view has the wrong
        // type.
        view = finder.findRequiredView(source, R.id.game_iv, "field \'gameIv\'");
        target.gameIv = ((ImageView) finder.castView(view, R.id.game_iv, "field \'gameIv\'"));
        view = finder.findRequiredView(source, R.id.game_tag_iv, "field \'gameTagIv\'");
        target.gameTagIv = ((ImageView) finder.castView(view, R.id.game_tag_iv, "field \'gameTagIv\'"));
        view = finder.findRequiredView(source, R.id.game_name_tv, "field \'gameNameTv\'");
        target.gameNameTv = ((TextView) finder.castView(view, R.id.game_name_tv, "field \'gameNameTv\'"));
        view = finder.findRequiredView(source, R.id.game_author_name_tv, "field \'gameAuthorNameTv\'");
        target.gameAuthorNameTv = ((TextView) finder.castView(view, R.id.game_author_name_tv, "field \'gameAuthorNameTv\'"));
        view = finder.findRequiredView(source, R.id.game_word_num_tv, "field \'gameWordNumTv\'");
        target.gameWordNumTv = ((TextView) finder.castView(view, R.id.game_word_num_tv, "field \'gameWordNumTv\'"));
        return unbinder;
    }


    protected NewChannelAllAdapterH$ChannelViewHolder$$ViewBinder.ChannelViewHolderUnbinder<T> createUnbinder(T target) {
        return new NewChannelAllAdapterH$ChannelViewHolder$$ViewBinder.ChannelViewHolderUnbinder<>(target);
    }

    /**
     * Keeps the target only until unbind, and the null target also serves as the marker that
     * unbinding already happened.
     */
    protected static class ChannelViewHolderUnbinder<T extends NewChannelAllAdapterH.ChannelViewHolder>
            implements Unbinder {
        private T target;

        protected ChannelViewHolderUnbinder(T target) {
            this.target = target;
        }


        @Override
        public final void unbind() {
            // A second unbind throws because the first one nulled target.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            this.releaseViews(this.target);
            this.target = null;
        }

        /**
         * Clears every field that bind set, so the holder stops referencing the row views; a
         * subclass can override it to clear more.
         */
        protected void releaseViews(T target) {
            target.gameIv = null;
            target.gameTagIv = null;
            target.gameNameTv = null;
            target.gameAuthorNameTv = null;
            target.gameWordNumTv = null;
        }
    }
}
