/*
 * Connects MyHadGamePager's fields to views of its inflated layout and later releases them. bind
 * looks up each of six views by id in the source through the Finder, casts it to the field's type
 * and assigns it to the target. The text passed with each lookup names the field if the view is
 * missing. The returned PagerUnbinder holds the target so that a single unbind can null those same
 * fields.
 */
package main.opalyer.homepager.mygame.hadgame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.dalveto.R;

public class MyHadGamePager$$ViewBinder<T extends MyHadGamePager> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        MyHadGamePager$$ViewBinder.PagerUnbinder<T> unbinder = this.createUnbinder(target);
        // Each line finds a required view by id, casts it to the field's type and stores it on the
        // target; the next five lines follow the same pattern.
        target.emptyLl = (LinearLayout)((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.hadgame_empty_ll, "field 'emptyLl'"), R.id.hadgame_empty_ll, "field 'emptyLl'"));
        target.myGameORv = (RecyclerView)((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.my_game_had_rv, "field 'myGameORv'"), R.id.my_game_had_rv, "field 'myGameORv'"));
        target.myGameORefreshSr = (MaterialRefreshLayout)((MaterialRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.my_game_had_refresh_sr, "field 'myGameORefreshSr'"), R.id.my_game_had_refresh_sr, "field 'myGameORefreshSr'"));
        target.tvHadGameCount = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_hadgame_count, "field 'tvHadGameCount'"), R.id.tv_hadgame_count, "field 'tvHadGameCount'"));
        target.ivHadGameHelp = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_hadgame_help, "field 'ivHadGameHelp'"), R.id.iv_hadgame_help, "field 'ivHadGameHelp'"));
        target.rlTitle = (LinearLayout)((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.hadgame_title_rl, "field 'rlTitle'"), R.id.hadgame_title_rl, "field 'rlTitle'"));
        return unbinder;
    }

    /**
     * Protected factory, so a subclass binder can return an unbinder that clears more fields.
     */
    protected MyHadGamePager$$ViewBinder.PagerUnbinder<T> createUnbinder(T target) {
        return new MyHadGamePager$$ViewBinder.PagerUnbinder<>(target);
    }

    protected static class PagerUnbinder<T extends MyHadGamePager> implements Unbinder {
        private T target;

        protected PagerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after clearing, so a second unbind call lands here and throws
            // instead of clearing twice.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls exactly the six fields that bind assigned, so the fragment keeps no view
         * references after unbinding.
         */
        protected void clearFields(T target) {
            target.emptyLl = null;
            target.myGameORv = null;
            target.myGameORefreshSr = null;
            target.tvHadGameCount = null;
            target.ivHadGameHelp = null;
            target.rlTitle = null;
        }
    }
}
