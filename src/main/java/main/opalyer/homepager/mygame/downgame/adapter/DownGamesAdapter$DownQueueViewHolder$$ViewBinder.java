/*
 * Binds a DownGamesAdapter.DownQueueViewHolder to its inflated layout using Butter Knife. bind
 * looks up each of the eleven required views by resource id, casts it to the type of the matching
 * holder field and stores it there. It then returns an Unbinder that later sets the same fields
 * back to null. The Unbinder is created before any lookup happens, keeps a reference to the holder
 * until unbind runs, and can be unbound only once.
 */
package main.opalyer.homepager.mygame.downgame.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * The type bound lets this binder serve DownQueueViewHolder or any subclass of it, because it only
 * touches fields declared on that holder.
 */
public class DownGamesAdapter$DownQueueViewHolder$$ViewBinder<T extends DownGamesAdapter.DownQueueViewHolder>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass binder can return an unbinder
    // that also clears fields it adds itself.
    DownQueueViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup passes the field's description, so a view that is missing from the layout or has
    // the wrong type fails with a message naming the field instead of leaving it null.
    target.itemImg = finder.castView(finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
    target.searchGameSign = finder.castView(finder.findRequiredView(source, R.id.search_game_sign, "field 'searchGameSign'"), R.id.search_game_sign, "field 'searchGameSign'");
    target.itemImgShade = finder.castView(finder.findRequiredView(source, R.id.item_img_shade, "field 'itemImgShade'"), R.id.item_img_shade, "field 'itemImgShade'");
    target.itemNameTv = finder.castView(finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'"), R.id.item_name_tv, "field 'itemNameTv'");
    target.itemContext1Tv = finder.castView(finder.findRequiredView(source, R.id.item_context_1_tv, "field 'itemContext1Tv'"), R.id.item_context_1_tv, "field 'itemContext1Tv'");
    target.downProgressPb = finder.castView(finder.findRequiredView(source, R.id.down_progress_pb, "field 'downProgressPb'"), R.id.down_progress_pb, "field 'downProgressPb'");
    target.itemContext3Tv = finder.castView(finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'"), R.id.item_context_3_tv, "field 'itemContext3Tv'");
    target.itemContext4Tv = finder.castView(finder.findRequiredView(source, R.id.item_context_4_tv, "field 'itemContext4Tv'"), R.id.item_context_4_tv, "field 'itemContext4Tv'");
    target.searchLl = finder.castView(finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'"), R.id.search_ll, "field 'searchLl'");
    target.taskCountRl = finder.castView(finder.findRequiredView(source, R.id.task_count_rl, "field 'taskCountRl'"), R.id.task_count_rl, "field 'taskCountRl'");
    target.taskCountTv = finder.castView(finder.findRequiredView(source, R.id.task_count_tv, "field 'taskCountTv'"), R.id.task_count_tv, "field 'taskCountTv'");
    return unbinder;
  }

  /**
   * Default factory whose unbinder clears only the eleven views assigned in bind.
   */
  protected DownQueueViewHolderUnbinder<T> createUnbinder(T target) {
    return new DownQueueViewHolderUnbinder<>(target);
  }

  /**
   * Keeps the holder whose fields were filled, so unbind can reach them after bind has returned.
   */
  protected static class DownQueueViewHolderUnbinder<T extends DownGamesAdapter.DownQueueViewHolder> implements Unbinder {
    private T target;

    protected DownQueueViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first call, a second unbind lands here and throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Dropping the reference marks this unbinder as used and releases the holder.
      target = null;
    }

    /**
     * This list must match the assignments in bind one for one, or a field stays holding a view
     * after unbind.
     */
    protected void unbindFields(T target) {
      target.itemImg = null;
      target.searchGameSign = null;
      target.itemImgShade = null;
      target.itemNameTv = null;
      target.itemContext1Tv = null;
      target.downProgressPb = null;
      target.itemContext3Tv = null;
      target.itemContext4Tv = null;
      target.searchLl = null;
      target.taskCountRl = null;
      target.taskCountTv = null;
    }
  }
}
