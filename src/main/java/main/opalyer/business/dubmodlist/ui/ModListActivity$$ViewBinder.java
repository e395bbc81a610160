/*
 * Fills the five view fields of a ModListActivity by looking each one up by resource id and
 * casting it to the field's type. It returns an unbinder that holds the activity and later sets
 * those same five fields back to null. bind creates the unbinder before any field is set. unbind
 * may run only once, because it drops its reference to the activity when it finishes.
 */
package main.opalyer.business.dubmodlist.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ModListActivity$$ViewBinder<T extends ModListActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ModListActivity$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
        // findRequiredView and castView fail when the id is absent from the layout or the view has
        // another type. The description string names the field in that error.
        target.recyclerView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.modlist_activity_recyclerview, "field \'recyclerView\'"), R.id.modlist_activity_recyclerview, "field \'recyclerView\'");
        target.pb = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.org_girl_loading__progressbar, "field \'pb\'"), R.id.org_girl_loading__progressbar, "field \'pb\'");
        target.llLoading = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.org_girl_loading_layout, "field \'llLoading\'"), R.id.org_girl_loading_layout, "field \'llLoading\'");
        target.txtSure = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.modlist_activity_sure, "field \'txtSure\'"), R.id.modlist_activity_sure, "field \'txtSure\'");
        target.llNodata = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.modlist_activity_nodata_ll, "field \'llNodata\'"), R.id.modlist_activity_nodata_ll, "field \'llNodata\'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an InnerUnbinder subclass whose unbindViews also
     * clears fields of their own.
     */
    protected ModListActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new ModListActivity$$ViewBinder.InnerUnbinder<>(target);
    }

    /**
     * Keeps the activity only until unbind runs, and then lets go of it.
     */
    protected static class InnerUnbinder<T extends ModListActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call throws instead of clearing
            // the fields again.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }

        /**
         * Must clear exactly the fields that bind assigned. A field left out here keeps its view
         * reachable after unbinding.
         */
        protected void unbindViews(T target) {
            target.recyclerView = null;
            target.pb = null;
            target.llLoading = null;
            target.txtSure = null;
            target.llNodata = null;
        }
    }
}
