/*
 * Wires click listeners for PopReplaceFace's three buttons, camera, album and cancel, to its
 * onClicked; no view fields are bound. The unbinder keeps the three views so unbind can remove
 * their listeners. It accepts only one unbind call.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PopReplaceFace$$ViewBinder<T extends PopReplaceFace> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        ReplaceFaceUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The chained assignment stores the found view both in the unbinder and in the local used
        // to attach the listener.
        unbinder.cameraView = view = finder.findRequiredView(source, R.id.login_camera_btn, "method 'onClicked'");
        // Debouncing ignores repeat taps in quick succession, so a double tap cannot launch the
        // camera twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClicked(v);
            }
        });
        unbinder.photoView=view = finder.findRequiredView(source, R.id.login_camera_photo_btn, "method 'onClicked'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClicked(v);
            }
        });
        // The id spelled login_camera_cancle_btn must match the layout exactly, or
        // findRequiredView throws.
        unbinder.cancelView=view = finder.findRequiredView(source, R.id.login_camera_cancle_btn, "method 'onClicked'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClicked(v);
            }
        });
        return unbinder;
    }

    protected ReplaceFaceUnbinder<T> createUnbinder(T target)
    {
        return new ReplaceFaceUnbinder<>(target);
    }

    protected static class ReplaceFaceUnbinder<T extends PopReplaceFace> implements Unbinder
    {
        private T target;

        View cameraView;
        View photoView;
        View cancelView;

        protected ReplaceFaceUnbinder(T target)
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
            this.target = null;
        }

        /**
         * Only listeners are cleared because the target holds no bound view fields.
         */
        protected void releaseViews(T target)
        {
            cameraView.setOnClickListener(null);
            photoView.setOnClickListener(null);
            cancelView.setOnClickListener(null);
        }
    }
}
