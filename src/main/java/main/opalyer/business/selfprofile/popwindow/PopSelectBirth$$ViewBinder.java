/*
 * Binds PopSelectBirth's date picker and routes taps on its cancel and confirm views to
 * onViewClicked through debouncing listeners. The unbinder holds the two clickable views so unbind
 * can detach their listeners and clear the picker field. A second unbind throws
 * IllegalStateException.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PopSelectBirth$$ViewBinder<T extends PopSelectBirth> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        SelectBirthUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Throws if the layout has no date_picker view.
        target.mDatePicker = finder.castView(finder.findRequiredView(source, R.id.date_picker, "field 'mDatePicker'"), R.id.date_picker, "field 'mDatePicker'");
        // The buttons are stored only in the unbinder, since the target declares no fields for
        // them.
        unbinder.cancelView = view = finder.findRequiredView(source, R.id.tv_birth_cancel, "method 'onViewClicked'");
        // Debouncing ignores a quick second tap, so a date is not reported twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        unbinder.sureView = view = finder.findRequiredView(source, R.id.tv_birth_sure, "method 'onViewClicked'");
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

    protected SelectBirthUnbinder<T> createUnbinder(T target)
    {
        return new SelectBirthUnbinder<>(target);
    }

    protected static class SelectBirthUnbinder<T extends PopSelectBirth> implements Unbinder
    {
        private T target;

        View cancelView;
        View sureView;

        protected SelectBirthUnbinder(T target)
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
            // Clearing the target arms the check at the top of unbind.
            this.target = null;
        }

        protected void releaseViews(T target)
        {
            target.mDatePicker = null;
            cancelView.setOnClickListener(null);
            sureView.setOnClickListener(null);
        }
    }
}
