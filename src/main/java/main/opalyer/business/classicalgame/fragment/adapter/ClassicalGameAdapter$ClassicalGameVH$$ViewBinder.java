/*
 * Wires each widget field of the game row holder to its view by resource id, and returns an
 * unbinder that later nulls those same fields. bind asks the finder for every required view, casts
 * it to the field's type and stores it on the target. createUnbinder supplies the object that bind
 * returns, so a subclass can swap in its own release step. Unbinding works only once, because the
 * unbinder drops its target after releasing the views.
 */
package main.opalyer.business.classicalgame.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Binds the view holder's fields to the views found through the finder.
 */
public class ClassicalGameAdapter$ClassicalGameVH$$ViewBinder<T extends ClassicalGameAdapter.ClassicalGameVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup uses findRequiredView and then castView, and the description string names the
    // field for the error raised when the view is absent or has the wrong type.
    target.channelAllItemIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_iv, "field 'channelAllItemIv'"), R.id.channel_all_item_iv, "field 'channelAllItemIv'");
    target.channelAllItemSign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_sign, "field 'channelAllItemSign'"), R.id.channel_all_item_sign, "field 'channelAllItemSign'");
    target.edictorRecGameItemGnameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.edictor_rec_game_item_gname_tv, "field 'edictorRecGameItemGnameTv'"), R.id.edictor_rec_game_item_gname_tv, "field 'edictorRecGameItemGnameTv'");
    target.edictorRecGameItemAuthorTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.edictor_rec_game_item_author_tv, "field 'edictorRecGameItemAuthorTv'"), R.id.edictor_rec_game_item_author_tv, "field 'edictorRecGameItemAuthorTv'");
    target.edictorRecGameItemFlowerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.edictor_rec_game_item_flower_tv, "field 'edictorRecGameItemFlowerTv'"), R.id.edictor_rec_game_item_flower_tv, "field 'edictorRecGameItemFlowerTv'");
    target.edictorRecGameItemWordNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.edictor_rec_game_item_word_num_tv, "field 'edictorRecGameItemWordNumTv'"), R.id.edictor_rec_game_item_word_num_tv, "field 'edictorRecGameItemWordNumTv'");
    target.edictorRecGameItemLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.edictor_rec_game_item_ll, "field 'edictorRecGameItemLl'"), R.id.edictor_rec_game_item_ll, "field 'edictorRecGameItemLl'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return an unbinder that also releases views of its own.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Keeps a reference to the bound holder until unbind is called.
   */
  protected static class ViewUnbinder<T extends ClassicalGameAdapter.ClassicalGameVH> implements Unbinder  {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the bound flag: null means unbind already ran, so a second
      // call throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Clears exactly the seven fields that bind set, so the holder stops referencing its views.
     */
    protected void releaseViews(T target) {
      target.channelAllItemIv = null;
      target.channelAllItemSign = null;
      target.edictorRecGameItemGnameTv = null;
      target.edictorRecGameItemAuthorTv = null;
      target.edictorRecGameItemFlowerTv = null;
      target.edictorRecGameItemWordNumTv = null;
      target.edictorRecGameItemLl = null;
    }
  }
}
