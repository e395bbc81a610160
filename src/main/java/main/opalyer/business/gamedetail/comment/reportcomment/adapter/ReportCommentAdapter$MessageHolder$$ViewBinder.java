/*
 * Looks up the three views of a ReportCommentAdapter.MessageHolder by resource id, casts each to
 * its widget type and stores it in the holder's title, edit-box and counter fields, then returns
 * an unbinder that later sets those same fields back to null. The unbinder is created before any
 * lookup and keeps the holder as its target. Unbind may run only once: the first call releases the
 * views, and any later call finds no target and throws.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ReportCommentAdapter$MessageHolder$$ViewBinder<T extends ReportCommentAdapter.MessageHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        MessageHolderUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup also passes the field's name, so a view that is missing or has the wrong
        // type can be reported against the field it was meant for.
        target.txtTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gamereport_message_txt, "field 'txtTitle'"), R.id.gamereport_message_txt, "field 'txtTitle'");
        target.editTextMess = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.gamereport_message_edit, "field 'editTextMess'"), R.id.gamereport_message_edit, "field 'editTextMess'");
        target.txtCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gamereport_count_txt, "field 'txtCount'"), R.id.gamereport_count_txt, "field 'txtCount'");
        return unbinder;
    }

    /**
     * Protected so that a subclass can return its own unbinder type.
     */
    protected MessageHolderUnbinder<T> createUnbinder(T target) {
        return new MessageHolderUnbinder<>(target);
    }

    protected static class MessageHolderUnbinder<T extends ReportCommentAdapter.MessageHolder> implements Unbinder {
        private T target;

        protected MessageHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call fails loudly rather than
            // silently doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // The views are released before the target is dropped, because releaseViews still
                // needs the holder reference.
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        protected void releaseViews(T target) {
            target.txtTitle = null;
            target.editTextMess = null;
            target.txtCount = null;
        }
    }
}
