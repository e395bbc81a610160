/*
 * Binds PopOtherProfile's title, input and two button fields from the inflated layout. Taps on the
 * cancel and confirm buttons go to onClicked through debouncing listeners. The unbinder records
 * both clickable views so unbind can detach their listeners and null all four fields. A second
 * unbind throws IllegalStateException.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PopOtherProfile$$ViewBinder<T extends PopOtherProfile> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        OtherProfileUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // view is assigned inside the call so the same found view serves the field, the unbinder
        // and the listener.
        target.mTvCancel = finder.castView(view = finder.findRequiredView(source, R.id.tv_commit_cancel, "field 'mTvCancel' and method 'onClicked'"), R.id
                .tv_commit_cancel, "field 'mTvCancel'");
        unbinder.cancelView = view;
        // Debouncing drops rapid repeat taps, so a burst of taps reaches onClicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClicked(v);
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_commit_title, "field 'mTvTitle'"), R.id.tv_commit_title, "field 'mTvTitle'");
        target.mTvSure = finder.castView(view = finder.findRequiredView(source, R.id.tv_commit_sure, "field 'mTvSure' and method 'onClicked'"), R.id
                .tv_commit_sure, "field 'mTvSure'");
        unbinder.sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClicked(v);
            }
        });
        // findRequiredView throws if the layout lacks et_fill_in, as with the other ids.
        target.mEtFillIn = finder.castView(finder.findRequiredView(source, R.id.et_fill_in, "field 'mEtFillIn'"), R.id.et_fill_in, "field 'mEtFillIn'");
        return unbinder;
    }

    /**
     * Overridable factory for the unbinder that bind returns.
     */
    protected OtherProfileUnbinder<T> createUnbinder(T target)
    {
        return new OtherProfileUnbinder<>(target);
    }

    protected static class OtherProfileUnbinder<T extends PopOtherProfile> implements Unbinder
    {
        private T target;

        View cancelView;
        View sureView;

        protected OtherProfileUnbinder(T target)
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
            // Nulling the target makes any later unbind call hit the check above.
            this.target = null;
        }

        protected void releaseViews(T target)
        {
            cancelView.setOnClickListener(null);
            target.mTvCancel = null;
            target.mTvTitle = null;
            sureView.setOnClickListener(null);
            target.mTvSure = null;
            target.mEtFillIn = null;
        }
    }
}
