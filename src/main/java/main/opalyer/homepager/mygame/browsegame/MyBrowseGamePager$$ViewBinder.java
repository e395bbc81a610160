/*
 * Connects the view fields of MyBrowseGamePager to its layout and later releases them. bind looks
 * up each required id in source through the Finder, casts the view to the field's type and stores
 * it on the target, then returns the unbinder made by createUnbinder. That unbinder holds the
 * target until unbind, which nulls the same thirteen fields bind set. bind must run before any
 * code reads those fields, and unbind may run only once.
 */
package main.opalyer.homepager.mygame.browsegame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.dalveto.R;

public class MyBrowseGamePager$$ViewBinder<T extends MyBrowseGamePager> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before the lookups, so if a lookup below throws, any fields already
        // set stay on the target.
        PagerUnbinder<T> unbinder = createUnbinder(target);
        // Each required lookup throws with the given description string when the id is absent from
        // source, and castView throws when the view has another type. A layout change that drops
        // or retypes one of these views therefore breaks binding here.
        target.emptyLl = (LinearLayout)finder.castView((View) finder.findRequiredView(source,R.id.browsegame_empty_ll,"field 'emptyLl'"),R.id.browsegame_empty_ll,"field 'emptyLl'");

        target.llRecent = (LinearLayout)finder.castView((View) finder.findRequiredView(source,R.id.browse_recent_ll,
                "field 'llRecent'"),R.id.browse_recent_ll,"field 'llRecent'");
        target.txtRecent = (TextView)finder.castView((View) finder.findRequiredView(source,R.id.browse_recent_txt,
                "field 'txtRecent'"),R.id.browse_recent_txt,"field 'txtRecent'");
        target.imgRecent = (ImageView)finder.castView((View) finder.findRequiredView(source,R.id.browse_recent_img,
                "field 'imgRecent'"),R.id.browse_recent_img,"field 'imgRecent'");
        target.llRuntime = (LinearLayout)finder.castView((View) finder.findRequiredView(source,R.id.browse_runtime_ll,
                "field 'llRuntime'"),R.id.browse_runtime_ll,"field 'llRuntime'");
        target.txtRuntime = (TextView)finder.castView((View) finder.findRequiredView(source,R.id.browse_runtime_txt,
                "field 'txtRuntime'"),R.id.browse_runtime_txt,"field 'txtRuntime'");
        target.imgRuntime = (ImageView)finder.castView((View) finder.findRequiredView(source,R.id.browse_runtime_img,
                "field 'imgRuntime'"),R.id.browse_runtime_img,"field 'imgRuntime'");
        target.llSendFlower = (LinearLayout)finder.castView((View) finder.findRequiredView(source,R.id.browse_sendflowercount_ll,
                "field 'llSendFlower'"),R.id.browse_sendflowercount_ll,"field 'llSendFlower'");
        target.txtSendFlower = (TextView)finder.castView((View) finder.findRequiredView(source,R.id.browse_sendflowercount_txt,
                "field 'txtSendFlower'"),R.id.browse_sendflowercount_txt,"field 'txtSendFlower'");
        target.imgSendFlower = (ImageView)finder.castView((View) finder.findRequiredView(source,R.id.browse_sendflowercount_img,
                "field 'imgSendFlower'"),R.id.browse_sendflowercount_img,"field 'imgSendFlower'");

        target.myGameORv = (RecyclerView)finder.castView((View) finder.findRequiredView(source,R.id.my_game_browse_rv,"field 'myGameORv'"),R.id.my_game_browse_rv,"field 'myGameORv'");
        target.myGameORefreshSr = (MaterialRefreshLayout)finder.castView((View) finder.findRequiredView(source,R.id.my_game_browse_refresh_sr,"field 'myGameORefreshSr'"),R.id.my_game_browse_refresh_sr,"field 'myGameORefreshSr'");
        target.rlTitle = (RelativeLayout)finder.castView((View) finder.findRequiredView(source,R.id.browsegame_title_rl,"field 'rlTitle'"),R.id.browsegame_title_rl,"field 'rlTitle'");
        return unbinder;
    }

    /**
     * Subclasses that bind more fields can override this to return an unbinder whose clearViews
     * also clears those fields.
     */
    protected MyBrowseGamePager$$ViewBinder.PagerUnbinder<T> createUnbinder(T target) {
        return new MyBrowseGamePager$$ViewBinder.PagerUnbinder(target);
    }

    protected static class PagerUnbinder<T extends MyBrowseGamePager> implements Unbinder{
        /**
         * Set from construction until unbind; null marks the bindings as already cleared.
         */
        private T target;

        protected PagerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target null and throws instead of clearing again.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                // Dropping the reference after clearing means the unbinder no longer holds the
                // pager.
                this.target = null;
            }
        }

        /**
         * Must stay in step with bind. Every field bind assigns is reset here, so views from a
         * destroyed layout cannot be reached through the pager.
         */
        protected void clearViews(T target) {
            target.emptyLl = null;

            target.llRecent = null;
            target.txtRecent = null;
            target.imgRecent = null;
            target.llRuntime = null;
            target.txtRuntime = null;
            target.imgRuntime = null;
            target.llSendFlower = null;
            target.txtSendFlower = null;
            target.imgSendFlower = null;
            target.myGameORv = null;
            target.myGameORefreshSr = null;
            target.rlTitle = null;
        }
    }
}
