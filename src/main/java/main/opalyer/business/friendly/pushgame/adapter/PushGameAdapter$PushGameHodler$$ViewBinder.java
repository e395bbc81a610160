/*
 * Wires the ten views of one pushed-game row into a PushGameHodler and returns an unbinder that
 * undoes it. bind creates the unbinder first, then resolves each view by id from the source, casts
 * it to the field's declared type and assigns it. The unbinder holds the holder until unbind runs
 * once. It then nulls every field that bind set, so the holder stops referencing the row's views.
 * bind and clearViews must list the same fields; a field set in one and not the other would either
 * stay attached or never be filled.
 */
package main.opalyer.business.friendly.pushgame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PushGameAdapter$PushGameHodler$$ViewBinder<T extends PushGameAdapter.PushGameHodler>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is built before any field is assigned and only keeps the target, so
        // building it early does not depend on the lookups succeeding.
        PushGameAdapter$PushGameHodler$$ViewBinder.PushGameHolderUnbinder<T> unbinder = this.createUnbinder(target);
        // Every lookup follows the same pattern. It requires the view, casts it, and passes the
        // field name for the error message thrown when the id is missing or the view has the wrong
        // type.
        target.mIvPushGameCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_push_game_cover, "field 'mIvPushGameCover'"), R.id.iv_push_game_cover, "field 'mIvPushGameCover'");
        target.mIvPushGameSign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_push_game_sign, "field 'mIvPushGameSign'"), R.id.iv_push_game_sign, "field 'mIvPushGameSign'");
        target.mTvGamePushTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_game_push_title, "field 'mTvGamePushTitle'"), R.id.tv_game_push_title, "field 'mTvGamePushTitle'");
        target.mTvPushGameWord = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_push_game_word, "field 'mTvPushGameWord'"), R.id.tv_push_game_word, "field 'mTvPushGameWord'");
        target.mTvPushGameFlower = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_push_game_flower, "field 'mTvPushGameFlower'"), R.id.tv_push_game_flower, "field 'mTvPushGameFlower'");
        target.mIvPushGameCollect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_push_game_collect, "field 'mIvPushGameCollect'"), R.id.iv_push_game_collect, "field 'mIvPushGameCollect'");
        target.mTvPushGameCollect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_push_game_collect, "field 'mTvPushGameCollect'"), R.id.tv_push_game_collect, "field 'mTvPushGameCollect'");
        target.mPushGameFavLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.push_game_fav_layout, "field 'mPushGameFavLayout'"), R.id.push_game_fav_layout, "field 'mPushGameFavLayout'");
        target.mTvPushGameUptime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_push_game_uptime, "field 'mTvPushGameUptime'"), R.id.tv_push_game_uptime, "field 'mTvPushGameUptime'");
        target.mPushGameLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.push_game_layout, "field 'mPushGameLayout'"), R.id.push_game_layout, "field 'mPushGameLayout'");
        return unbinder;
    }

    /**
     * Protected, so a subclass of this binder can return its own unbinder for a subclassed holder.
     */
    protected PushGameAdapter$PushGameHodler$$ViewBinder.PushGameHolderUnbinder<T> createUnbinder(T target) {
        return new PushGameAdapter$PushGameHodler$$ViewBinder.PushGameHolderUnbinder(target);
    }

    /**
     * Keeps the bound holder so unbind can reach its fields later.
     */
    protected static class PushGameHolderUnbinder<T extends PushGameAdapter.PushGameHodler> implements Unbinder {
        private T target;

        protected PushGameHolderUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A null target means clearViews already ran, and a repeated unbind is rejected.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        /**
         * Mirrors the ten assignments in bind, one null per field.
         */
        protected void clearViews(T target) {
            target.mIvPushGameCover = null;
            target.mIvPushGameSign = null;
            target.mTvGamePushTitle = null;
            target.mTvPushGameWord = null;
            target.mTvPushGameFlower = null;
            target.mIvPushGameCollect = null;
            target.mTvPushGameCollect = null;
            target.mPushGameFavLayout = null;
            target.mTvPushGameUptime = null;
            target.mPushGameLayout = null;
        }
    }
}
