/*
 * Binds each of the ten view fields of a JoinWorkVH holder to the view with the matching resource
 * id in the given source, and returns an Unbinder that later nulls those same fields. bind first
 * creates the unbinder around the target. It then looks up each required view through the Finder
 * and casts it to the field's declared type. The unbinder keeps the target until unbind is called
 * once, and a second call fails.
 */
package main.opalyer.business.friendly.joinwork.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class JoinWorkAdapter$JoinWorkVH$$ViewBinder<T extends JoinWorkAdapter.JoinWorkVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the target reference so that unbind can clear the fields assigned below.
    JoinWorkVHUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup passes the id twice along with a description of the field. Butterknife's Finder
    // uses that description in the exception it throws if the view is absent or has the wrong
    // type.
    target.mIvJWCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_push_game_cover, "field 'mIvJWCover'"), R.id.iv_push_game_cover, "field 'mIvJWCover'");
    target.mIvJwSign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_push_game_sign, "field 'mIvJwSign'"), R.id.iv_push_game_sign, "field 'mIvJwSign'");
    target.mTvJWTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_game_push_title, "field 'mTvJWTitle'"), R.id.tv_game_push_title, "field 'mTvJWTitle'");
    target.mTvJWWord = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_push_game_word, "field 'mTvJWWord'"), R.id.tv_push_game_word, "field 'mTvJWWord'");
    target.mTvJWFlower = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_push_game_flower, "field 'mTvJWFlower'"), R.id.tv_push_game_flower, "field 'mTvJWFlower'");
    target.mIvJWCollect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_push_game_collect, "field 'mIvJWCollect'"), R.id.iv_push_game_collect, "field 'mIvJWCollect'");
    target.mTvJWCollect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_push_game_collect, "field 'mTvJWCollect'"), R.id.tv_push_game_collect, "field 'mTvJWCollect'");
    target.mJWFavLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.push_game_fav_layout, "field 'mJWFavLayout'"), R.id.push_game_fav_layout, "field 'mJWFavLayout'");
    target.mTvJWUptime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_push_game_uptime, "field 'mTvJWUptime'"), R.id.tv_push_game_uptime, "field 'mTvJWUptime'");
    target.mJWLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.push_game_layout, "field 'mJWLayout'"), R.id.push_game_layout, "field 'mJWLayout'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass binder can return its own unbinder that also clears
   * extra fields.
   */
  protected JoinWorkVHUnbinder<T> createUnbinder(T target) {
    return new JoinWorkVHUnbinder<T>(target);
  }

  protected static class JoinWorkVHUnbinder<T extends JoinWorkAdapter.JoinWorkVH> implements Unbinder {
    private T target;

    protected JoinWorkVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call throws instead of passing
      // silently.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    /**
     * This must list exactly the fields assigned in bind. A field left out here would keep its
     * view referenced after unbind.
     */
    protected void clearFields(T target) {
      target.mIvJWCover = null;
      target.mIvJwSign = null;
      target.mTvJWTitle = null;
      target.mTvJWWord = null;
      target.mTvJWFlower = null;
      target.mIvJWCollect = null;
      target.mTvJWCollect = null;
      target.mJWFavLayout = null;
      target.mTvJWUptime = null;
      target.mJWLayout = null;
    }
  }
}
