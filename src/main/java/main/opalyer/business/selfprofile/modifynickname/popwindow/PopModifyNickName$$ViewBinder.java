/*
 * Binds PopModifyNickName's four view fields from an inflated layout. Taps on the cancel and
 * confirm text views go to its onViewClicked through debouncing listeners. The returned unbinder
 * keeps the two clickable views so unbind can remove their listeners and null the target's fields.
 * unbind may run only once and throws on a second call.
 */
package main.opalyer.business.selfprofile.modifynickname.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PopModifyNickName$$ViewBinder<T extends PopModifyNickName> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        ModifyNickNameUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the layout lacks the id, so the prompt layout must contain
        // all four ids.
        target.mTvModifyMsg = finder.castView(finder.findRequiredView(source, R.id.tv_modify_msg,
                "field 'mTvModifyMsg'"), R.id.tv_modify_msg, "field 'mTvModifyMsg'");
        // The assignment inside the argument captures the found view before castView, so the
        // field, the unbinder and the listener all use the same object.
        target.mTvModifyCancel = finder.castView(view = finder.findRequiredView(source, R.id.tv_modify_cancel,
                "field 'mTvModifyCancel' and method 'onViewClicked'"), R.id.tv_modify_cancel, "field 'mTvModifyCancel'");
        unbinder.cancelView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.mDividerView = finder.findRequiredView(source, R.id.divider_view, "field 'mDividerView'");
        target.mTvModifySure = finder.castView(view = finder.findRequiredView(source, R.id.tv_modify_sure,
                "field 'mTvModifySure' and method 'onViewClicked'"), R.id.tv_modify_sure, "field 'mTvModifySure'");
        unbinder.sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        return unbinder;
    }

    /**
     * Subclasses may override this factory to return an unbinder subclass with extra release
     * steps.
     */
    protected ModifyNickNameUnbinder<T> createUnbinder(T target)
    {
        return new ModifyNickNameUnbinder<>(target);
    }

    protected static class ModifyNickNameUnbinder<T extends PopModifyNickName> implements Unbinder
    {
        private T target;

        View cancelView;
        View sureView;

        protected ModifyNickNameUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            if (this.target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            // Clearing the target is what makes a second unbind call throw.
            this.target = null;
        }

        protected void releaseViews(T target)
        {
            target.mTvModifyMsg = null;
            cancelView.setOnClickListener(null);
            target.mTvModifyCancel = null;
            target.mDividerView = null;
            sureView.setOnClickListener(null);
            target.mTvModifySure = null;
        }
    }
}
