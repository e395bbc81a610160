/*
 * Binds the ten views of one game row to the fields of a DataHolder and returns an unbinder that
 * clears them again. bind looks up each view by id in the source, casts it to the field's widget
 * type and stores it on the target; the holder's constructor starts this through ButterKnife.bind.
 * The unbinder keeps the target until unbind runs once, which releases the holder's view
 * references.
 */
package main.opalyer.homepager.mygame.hadgame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyHadGameAdapter$DataHolder$$ViewBinder<T extends MyHadGameAdapter.DataHolder> implements ViewBinder<T> {

    /**
     * Every lookup is required, so a layout missing any listed id fails at once. The quoted field
     * text names the field in the error, so the inflated layout must contain all ten ids.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so the same object can be returned once all ten fields are
        // set.
        DataHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // One local is reused for every lookup. castView takes the id again only so a failed cast
        // can report which view had the wrong widget type.
        view = (View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        target.itemImg = (ImageView) finder.castView(view, R.id.item_img, "field 'itemImg'");
        view = (View) finder.findRequiredView(source, R.id.img_sign, "field 'searchGameSign'");
        target.searchGameSign = (ImageView) finder.castView(view, R.id.img_sign, "field 'searchGameSign'");
        view = (View) finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'");
        target.itemNameTv = (TextView) finder.castView(view, R.id.item_name_tv, "field 'itemNameTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_play_game_time, "field 'itemContext1Tv'");
        target.itemContext1Tv = (TextView) finder.castView(view, R.id.tv_play_game_time, "field 'itemContext1Tv'");
        view = (View) finder.findRequiredView(source, R.id.tv_play_game_flower, "field 'itemContext2Tv'");
        target.itemContext2Tv = (TextView) finder.castView(view, R.id.tv_play_game_flower, "field 'itemContext2Tv'");
        view = (View) finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'");
        target.itemContext3Tv = (TextView) finder.castView(view, R.id.item_context_3_tv, "field 'itemContext3Tv'");
        view = (View) finder.findRequiredView(source, R.id.item_context_4_tv, "field 'itemContext4Tv'");
        target.itemContext4Tv = (TextView) finder.castView(view, R.id.item_context_4_tv, "field 'itemContext4Tv'");
        view = (View) finder.findRequiredView(source, R.id.item_icon_iv, "field 'itemIconIv'");
        target.itemIconIv = (ImageView) finder.castView(view, R.id.item_icon_iv, "field 'itemIconIv'");
        view = (View) finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'");
        target.searchLl = (LinearLayout) finder.castView(view, R.id.search_ll, "field 'searchLl'");
        view = (View) finder.findRequiredView(source, R.id.item_start_ll, "field 'itemStartLl'");
        target.itemStartLl = (LinearLayout) finder.castView(view, R.id.item_start_ll, "field 'itemStartLl'");
        return unbinder;
    }
    
    /**
     * Kept protected and separate so a subclass of this binder can return its own unbinder type.
     */
    protected DataHolderUnbinder<T> createUnbinder(T target) {
        return new DataHolderUnbinder<T>(target);
    }

    protected static class DataHolderUnbinder<T extends MyHadGameAdapter.DataHolder>
            implements Unbinder {
        private T target;

        protected DataHolderUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clears the fields and then drops the target. A second call finds target null and throws,
         * so each binding can be released only once.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Only the holder's references are nulled; the views themselves and any listeners already
         * set on them by bindItem are left as they are.
         */
        protected void clearViews(T target) {
            target.itemImg = null;
            target.searchGameSign = null;
            target.itemNameTv = null;
            target.itemContext1Tv = null;
            target.itemContext2Tv = null;
            target.itemContext3Tv = null;
            target.itemContext4Tv = null;
            target.itemIconIv = null;
            target.searchLl = null;
            target.itemStartLl = null;
        }
    }
}
