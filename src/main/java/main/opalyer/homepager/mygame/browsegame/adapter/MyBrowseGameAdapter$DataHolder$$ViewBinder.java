/*
 * Wires each view field of a DataHolder to the view with the matching id under the given source,
 * and returns an unbinder that later clears those same fields. bind looks up ten required views
 * through the Finder, casts each one to its field's type and stores it on the target. The unbinder
 * keeps the target until unbind nulls every field. After that, a second unbind call throws.
 */
package main.opalyer.homepager.mygame.browsegame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyBrowseGameAdapter$DataHolder$$ViewBinder<T extends MyBrowseGameAdapter.DataHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and only keeps the target reference. createUnbinder is
    // protected, so a subclass can supply its own unbinder type.
    DataHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws an IllegalStateException, worded with the description string, when
    // the id is absent from the source view. Each of these ten ids must therefore exist in the row
    // layout.
    target.itemImg = finder.castView((View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
    target.searchGameSign = finder.castView((View) finder.findRequiredView(source, R.id.img_sign, "field 'searchGameSign'"), R.id.img_sign, "field 'searchGameSign'");
    target.itemNameTv = finder.castView((View) finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'"), R.id.item_name_tv, "field 'itemNameTv'");
    // Field names and ids differ here: itemContext1Tv takes tv_play_game_time and itemContext2Tv
    // takes tv_play_game_flower, the same pairs the @BindView annotations on DataHolder use.
    target.itemContext1Tv = finder.castView((View) finder.findRequiredView(source, R.id.tv_play_game_time, "field 'itemContext1Tv'"), R.id.tv_play_game_time, "field 'itemContext1Tv'");
    target.itemContext2Tv = finder.castView((View) finder.findRequiredView(source, R.id.tv_play_game_flower, "field 'itemContext2Tv'"), R.id.tv_play_game_flower, "field 'itemContext2Tv'");
    target.itemContext3Tv = finder.castView((View) finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'"), R.id.item_context_3_tv, "field 'itemContext3Tv'");
    target.itemContext4Tv = finder.castView((View) finder.findRequiredView(source, R.id.item_context_4_tv, "field 'itemContext4Tv'"), R.id.item_context_4_tv, "field 'itemContext4Tv'");
    target.itemIconIv = finder.castView((View) finder.findRequiredView(source, R.id.item_icon_iv, "field 'itemIconIv'"), R.id.item_icon_iv, "field 'itemIconIv'");
    target.searchLl = finder.castView((View) finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'"), R.id.search_ll, "field 'searchLl'");
    target.itemStartLl = finder.castView((View) finder.findRequiredView(source, R.id.item_start_ll, "field 'itemStartLl'"), R.id.item_start_ll, "field 'itemStartLl'");
    return unbinder;
  }

  protected DataHolderUnbinder<T> createUnbinder(T target) {
    return new DataHolderUnbinder<T>(target);
  }

  protected static class DataHolderUnbinder<T extends MyBrowseGameAdapter.DataHolder> implements Unbinder {
    private T target;

    protected DataHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference releases the holder and arms the double-unbind check above.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind set, so a view added to bind needs a matching line here.
     */
    protected void unbindViews(T target) {
      target.itemImg = null;
      target.searchGameSign = null;
      target.itemNameTv = null;
      target.itemContext1Tv = null;
      target.itemContext2Tv = null;
      target.itemContext3Tv = null;
      target.itemContext4Tv = null;
      target.itemIconIv = null;
      target.searchLl = null;
      target.itemStartLl = null;
    }
  }
}
