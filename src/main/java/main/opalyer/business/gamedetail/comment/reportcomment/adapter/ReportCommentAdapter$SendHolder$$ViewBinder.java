/*
 * Binds the single send button of a ReportCommentAdapter.SendHolder to its view by id, and returns
 * an unbinder that later sets the button field back to null. The unbinder holds the holder only
 * until unbind runs. A second unbind finds no target and throws an IllegalStateException.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ReportCommentAdapter$SendHolder$$ViewBinder<T extends ReportCommentAdapter.SendHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        SendHolderUnbinder<T> unbinder = createUnbinder(target);
        // Because the lookup is required, a layout that lacks this id fails here, naming txtSend.
        target.txtSend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_gamereport_sendtxt, "field 'txtSend'"), R.id.fragment_gamereport_sendtxt, "field 'txtSend'");
        return unbinder;
    }

    protected SendHolderUnbinder<T> createUnbinder(T target) {
        return new SendHolderUnbinder<>(target);
    }

    protected static class SendHolderUnbinder<T extends ReportCommentAdapter.SendHolder> implements Unbinder {
        private T target;

        protected SendHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // The views are cleared before the target is dropped, since releaseViews needs the
                // holder.
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        protected void releaseViews(T target) {
            target.txtSend = null;
        }
    }
}
