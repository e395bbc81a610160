/*
 * Wires a MessageHolder's title, input box and remaining-count label to their ids, in that order,
 * and returns an unbinder that nulls all three. Of these fields, txtCount is the only one the
 * adapter's text watcher checks for null before writing to it.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameReportFragmentAdapter$MessageHolder$$ViewBinder<T extends GameReportFragmentAdapter.MessageHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MessageHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gamereport_message_txt, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.gamereport_message_txt, "field 'txtTitle'");
    // editTextMess is cast to EditText rather than TextView, so a layout that put a plain TextView
    // at this id would fail in castView.
    view = finder.findRequiredView(source, R.id.gamereport_message_edit, "field 'editTextMess'");
    target.editTextMess = finder.castView(view, R.id.gamereport_message_edit, "field 'editTextMess'");
    view = finder.findRequiredView(source, R.id.gamereport_count_txt, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.gamereport_count_txt, "field 'txtCount'");
    return unbinder;
  }

  protected MessageHolderUnbinder<T> createUnbinder(T target) {
    return new MessageHolderUnbinder<T>(target);
  }

  protected static class MessageHolderUnbinder<T extends GameReportFragmentAdapter.MessageHolder> implements Unbinder {
    private T target;

    protected MessageHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Nulls every field that bind sets, so the fields cleared here must stay in step with the
     * lookups above whenever a field is added.
     */
    protected void unbindViews(T target) {
      target.txtTitle = null;
      target.editTextMess = null;
      target.txtCount = null;
    }
  }
}
