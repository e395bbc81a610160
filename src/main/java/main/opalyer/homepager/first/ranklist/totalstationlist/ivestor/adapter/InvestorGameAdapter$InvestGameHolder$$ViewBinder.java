/*
 * Binds the four views of one invest-game row holder to its fields by resource id, and returns an
 * object that clears them again. bind looks up each view with findRequiredView, so an id absent
 * from the row layout fails at bind time with the quoted field name. It then casts the view to the
 * field's type. The unbinder keeps the holder until unbind nulls its view fields.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class InvestorGameAdapter$InvestGameHolder$$ViewBinder<T extends InvestorGameAdapter.InvestGameHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    GameHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.game_iv, "field 'mGameIv'");
    target.mGameIv = finder.castView(view, R.id.game_iv, "field 'mGameIv'");
    view = finder.findRequiredView(source, R.id.iv_is_finish, "field 'mIvIsFinish'");
    target.mIvIsFinish = finder.castView(view, R.id.iv_is_finish, "field 'mIvIsFinish'");
    view = finder.findRequiredView(source, R.id.game_name_tv, "field 'mGameNameTv'");
    target.mGameNameTv = finder.castView(view, R.id.game_name_tv, "field 'mGameNameTv'");
    view = finder.findRequiredView(source, R.id.game_author_name_tv, "field 'mGameAuthorNameTv'");
    target.mGameAuthorNameTv = finder.castView(view, R.id.game_author_name_tv, "field 'mGameAuthorNameTv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return an unbinder that also clears its own fields.
   */
  protected GameHolderUnbinder<T> createUnbinder(T target) {
    return new GameHolderUnbinder<T>(target);
  }

  protected static class GameHolderUnbinder<T extends InvestorGameAdapter.InvestGameHolder> implements Unbinder {
    private T target;

    protected GameHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling unbind twice throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target); target = null;
    }

    protected void clearViews(T target) {
      target.mGameIv = null;
      target.mIvIsFinish = null;
      target.mGameNameTv = null;
      target.mGameAuthorNameTv = null;
    }
  }
}
