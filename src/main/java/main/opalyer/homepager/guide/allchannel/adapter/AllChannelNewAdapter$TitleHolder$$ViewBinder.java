/*
 * Resolves the title TextView and the view_blank View for a TitleHolder. It returns an unbinder
 * that later nulls both fields and can be used only once.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class AllChannelNewAdapter$TitleHolder$$ViewBinder<T extends AllChannelNewAdapter.TitleHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AllChannelNewAdapter$TitleHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    target.textViewTitleName = (TextView) finder.castView(finder.findRequiredView(source, R.id.titleName_channel, "field 'textViewTitleName'"), R.id.titleName_channel, "field 'textViewTitleName'");
    // viewBlank is stored as a plain View, so no castView step is needed. findRequiredView alone
    // still rejects a layout that lacks this id.
    target.viewBlank = finder.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");

    return unbinder;
  }

  protected AllChannelNewAdapter$TitleHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AllChannelNewAdapter$TitleHolder$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AllChannelNewAdapter.TitleHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of doing nothing.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.textViewTitleName = null;
      target.viewBlank = null;
    }
  }
}
