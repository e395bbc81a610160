/*
 * Looks up the six views of a mod list row by id, casts each one to its field's type and assigns
 * it to the row holder. This binder attaches no click listeners; the adapter sets those itself
 * each time a row is bound. The returned unbinder only nulls the holder's fields. It can be used
 * once: after unbind clears its target, a second call throws IllegalStateException.
 */
package main.opalyer.business.dubmodlist.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ModListAdapter$RecyclerHolder$$ViewBinder<T extends ModListAdapter.RecyclerHolder> implements ViewBinder<T> {

    protected RecyclerHolderUnbinder<T> createUnbinder(T target) {
        return new RecyclerHolderUnbinder<T>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        RecyclerHolderUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when an id is missing from the inflated layout, and castView
        // fails when the view is of another type. A layout change that drops or retypes any of
        // these views therefore breaks binding here.
        target.checkBox = (ImageView)(finder.castView((View)(finder.findRequiredView(source, R.id.modlist_item_checkbox, "field \'checkBox\'")), R.id.modlist_item_checkbox, "field \'checkBox\'"));
        target.txtTitle = (TextView)(finder.castView((View)(finder.findRequiredView(source, R.id.modlist_item_title, "field \'txtTitle\'")), R.id.modlist_item_title, "field \'txtTitle\'"));
        target.txtFinish = (TextView)(finder.castView((View)(finder.findRequiredView(source, R.id.modlist_item_finish, "field \'txtFinish\'")), R.id.modlist_item_finish, "field \'txtFinish\'"));
        target.txtPrice = (TextView)(finder.castView((View)(finder.findRequiredView(source, R.id.modlist_item_price, "field \'txtPrice\'")), R.id.modlist_item_price, "field \'txtPrice\'"));
        target.imgVoice = (ImageView)(finder.castView((View)(finder.findRequiredView(source, R.id.modlist_item_audition, "field \'imgVoice\'")), R.id.modlist_item_audition, "field \'imgVoice\'"));
        target.rlMod = (RelativeLayout)(finder.castView((View)(finder.findRequiredView(source, R.id.modlist_item_rl, "field \'rlMod\'")), R.id.modlist_item_rl, "field \'rlMod\'"));
        return unbinder;
    }


    protected static class RecyclerHolderUnbinder<T extends ModListAdapter.RecyclerHolder> implements Unbinder {
        private T target;

        protected RecyclerHolderUnbinder(T target) {
            this.target = target;
        }


        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * Only the field references are cleared; listeners that the adapter set on these views
         * stay attached.
         */
        protected void unbindViews(T target) {
            target.checkBox = null;
            target.txtTitle = null;
            target.txtFinish = null;
            target.txtPrice = null;
            target.imgVoice = null;
            target.rlMod = null;
        }
    }
}
