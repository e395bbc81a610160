/*
 * Binds the album item holder's image and text views by resource id and hands back an unbinder
 * that clears them. bind looks up each required view in the source, casts it into the holder's
 * field, and returns the unbinder it created first. Calling unbind nulls both fields and drops the
 * holder reference, so a second unbind throws.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelHallAblnumAdapter$AadHolder$$ViewBinder<T extends ChannelHallAblnumAdapter.AadHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    AadHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.aad_game_name_iv, "field 'aadGameNameIv'");
    target.aadGameNameIv = finder.castView(view, R.id.aad_game_name_iv, "field 'aadGameNameIv'");
    view = finder.findRequiredView(source, R.id.aad_game_name_tv, "field 'aadGameNameTv'");
    target.aadGameNameTv = finder.castView(view, R.id.aad_game_name_tv, "field 'aadGameNameTv'");
    return unbinder;
  }

  protected AadHolderUnbinder<T> createUnbinder(T target) {
    return new AadHolderUnbinder<T>(target);
  }

  protected static class AadHolderUnbinder<T extends ChannelHallAblnumAdapter.AadHolder> implements Unbinder {
    private T target;

    protected AadHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so the bindings can be cleared only once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.aadGameNameIv = null;
      target.aadGameNameTv = null;
    }
  }
}
