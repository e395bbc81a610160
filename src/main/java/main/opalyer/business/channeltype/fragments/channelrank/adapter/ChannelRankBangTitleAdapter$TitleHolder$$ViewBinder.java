/*
 * Binds the title TextView of a ChannelRankBangTitleAdapter row, looking up its required id in the
 * source view. The returned unbinder keeps the holder and nulls that field once, then throws
 * IllegalStateException on any further unbind.
 */
package main.opalyer.business.channeltype.fragments.channelrank.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelRankBangTitleAdapter$TitleHolder$$ViewBinder<T extends ChannelRankBangTitleAdapter.TitleHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before the lookup and keeps the holder it will later clear.
    TitleHolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.rankbang_title_txt, "field 'txtTitle'"), R.id.rankbang_title_txt, "field 'txtTitle'");
    return unbinder;
  }

  protected TitleHolderUnbinder<T> createUnbinder(T target) {
    return new TitleHolderUnbinder<>(target);
  }

  protected static class TitleHolderUnbinder<T extends ChannelRankBangTitleAdapter.TitleHolder> implements Unbinder {
    private T target;

    protected TitleHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target has been cleared, a repeat call fails rather than passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.txtTitle = null;
    }
  }
}
