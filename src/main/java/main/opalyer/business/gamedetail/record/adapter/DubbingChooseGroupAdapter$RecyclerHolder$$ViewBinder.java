/*
 * Connects DubbingChooseGroupAdapter.RecyclerHolder to its group-row layout: bind finds the title
 * text, the time text and the outer LinearLayout by resource id in the source, casts each to its
 * field's type, stores it in the holder and returns an unbinder. The unbinder keeps the holder
 * until unbind is called once, which sets all three fields to null.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DubbingChooseGroupAdapter$RecyclerHolder$$ViewBinder<T extends DubbingChooseGroupAdapter.RecyclerHolder> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        DubbingChooseGroupAdapter$RecyclerHolder$$ViewBinder.RecyclerHolderUnbinder<T> unbinder =
                createUnbinder(target);
        View view;
        // findRequiredView fails at bind time if an id is missing from the inflated row, so these
        // three ids must exist in dubbing_choosegroup_item.
        view = finder.findRequiredView(source, R.id.dubbing_choosegroup_item_title_txt, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.dubbing_choosegroup_item_title_txt, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.dubbing_choosegroup_item_time_txt, "field 'txtTime'");
        target.txtTime = finder.castView(view, R.id.dubbing_choosegroup_item_time_txt, "field 'txtTime'");
        view = finder.findRequiredView(source, R.id.dubbing_choosegroup_item_ll, "field 'llMain'");
        target.llMain = finder.castView(view, R.id.dubbing_choosegroup_item_ll, "field 'llMain'");
        return unbinder;
    }

    protected DubbingChooseGroupAdapter$RecyclerHolder$$ViewBinder.RecyclerHolderUnbinder<T> createUnbinder(T target)
    {
        return new DubbingChooseGroupAdapter$RecyclerHolder$$ViewBinder.RecyclerHolderUnbinder<>(target);
    }

    protected static class RecyclerHolderUnbinder<T extends DubbingChooseGroupAdapter.RecyclerHolder> implements Unbinder
    {
        private T target;

        protected RecyclerHolderUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            // A repeated unbind throws here because the first call set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Clears the same three fields that bind sets, so a field added to bind needs a matching
         * line here.
         */
        protected void clearViews(T target)
        {
            target.txtTitle = null;
            target.txtTime = null;
            target.llMain = null;
        }
    }
}
