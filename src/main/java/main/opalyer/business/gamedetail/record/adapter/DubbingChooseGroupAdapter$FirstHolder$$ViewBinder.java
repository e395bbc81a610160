/*
 * Connects DubbingChooseGroupAdapter.FirstHolder to its header layout: bind looks up the two
 * required views by resource id in the given source, stores them in the holder's txt and viewLine
 * fields, and returns an unbinder that keeps the holder until unbind sets both fields back to
 * null.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DubbingChooseGroupAdapter$FirstHolder$$ViewBinder<T extends DubbingChooseGroupAdapter.FirstHolder> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        DubbingChooseGroupAdapter$FirstHolder$$ViewBinder.FirstHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.dubbing_choosegroup_head_txt, "field 'txt'");
        // castView turns the found view into the TextView that the field declares; viewLine below
        // is a plain View and needs no cast.
        target.txt = finder.castView(view, R.id.dubbing_choosegroup_head_txt, "field 'txt'");
        view = finder.findRequiredView(source, R.id.dubbing_choosegroup_head_line1, "field 'viewLine'");
        target.viewLine = view;
        return unbinder;
    }

    protected DubbingChooseGroupAdapter$FirstHolder$$ViewBinder.FirstHolderUnbinder<T> createUnbinder(T target)
    {
        return new DubbingChooseGroupAdapter$FirstHolder$$ViewBinder.FirstHolderUnbinder<>(target);
    }

    protected static class FirstHolderUnbinder<T extends DubbingChooseGroupAdapter.FirstHolder> implements Unbinder
    {
        private T target;

        protected FirstHolderUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            // Unbinding works only once: the first call drops the target, so a second call fails
            // here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target)
        {
            target.txt = null;
            target.viewLine = null;
        }
    }
}
