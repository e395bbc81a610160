/*
 * Binds the five view fields of the love-card holder by resource id and returns an Unbinder that
 * nulls them again. The unbinder works once and then forgets its target.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameLoveWallAdapter$GameLoveAdvHolder$$ViewBinder<T extends GameLoveWallAdapter.GameLoveAdvHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    GameLoveAdvHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field is looked up as a required view, so a layout lacking any of these ids fails
    // during binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.img_forlove_pic, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_forlove_pic, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.img_forlove_pic_back, "field 'imgHeadBack'");
    target.imgHeadBack = finder.castView(view, R.id.img_forlove_pic_back, "field 'imgHeadBack'");
    view = finder.findRequiredView(source, R.id.txt_forlove_num, "field 'txtNum'");
    target.txtNum = finder.castView(view, R.id.txt_forlove_num, "field 'txtNum'");
    view = finder.findRequiredView(source, R.id.txt_forlove_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_forlove_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.top_rl, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.top_rl, "field 'rlTop'");
    return unbinder;
  }

  /**
   * This is an overridable hook for supplying a different unbinder for the same target.
   */
  protected GameLoveAdvHolderUnbinder<T> createUnbinder(T target) {
    return new GameLoveAdvHolderUnbinder<T>(target);
  }

  protected static class GameLoveAdvHolderUnbinder<T extends GameLoveWallAdapter.GameLoveAdvHolder> implements Unbinder {
    private T target;

    protected GameLoveAdvHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // This guards against a repeated unbind: the first call nulls target, so the second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * This mirrors the assignments in bind field for field, so a field added there needs clearing
     * here too.
     */
    protected void releaseViews(T target) {
      target.imgHead = null;
      target.imgHeadBack = null;
      target.txtNum = null;
      target.txtName = null;
      target.rlTop = null;
    }
  }
}
