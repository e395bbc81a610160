/*
 * Binds a DownGamesAdapter.ViewHolder, the finished-download row, to its layout using Butter
 * Knife. bind finds each of the eleven required views by resource id, casts it to the type of its
 * field and assigns it. It returns an Unbinder that nulls those same fields on a single unbind
 * call. The Unbinder is built first and holds the holder until it is unbound.
 */
package main.opalyer.homepager.mygame.downgame.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Works for ViewHolder and its subclasses, since only fields declared on ViewHolder are assigned.
 */
public class DownGamesAdapter$ViewHolder$$ViewBinder<T extends DownGamesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from createUnbinder, so a subclass can swap in one that clears extra
    // fields.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.itemImg = finder.castView(finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
    target.imgSign = finder.castView(finder.findRequiredView(source, R.id.img_sign, "field 'imgSign'"), R.id.img_sign, "field 'imgSign'");
    target.itemNameTv = finder.castView(finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'"), R.id.item_name_tv, "field 'itemNameTv'");
    target.itemContext1Tv = finder.castView(finder.findRequiredView(source, R.id.item_context_1_tv, "field 'itemContext1Tv'"), R.id.item_context_1_tv, "field 'itemContext1Tv'");
    target.itemContext2Tv = finder.castView(finder.findRequiredView(source, R.id.item_context_2_tv, "field 'itemContext2Tv'"), R.id.item_context_2_tv, "field 'itemContext2Tv'");
    target.itemContext3Tv = finder.castView(finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'"), R.id.item_context_3_tv, "field 'itemContext3Tv'");
    target.itemContext4Tv = finder.castView(finder.findRequiredView(source, R.id.item_context_4_tv, "field 'itemContext4Tv'"), R.id.item_context_4_tv, "field 'itemContext4Tv'");
    target.itemIconIv = finder.castView(finder.findRequiredView(source, R.id.item_icon_iv, "field 'itemIconIv'"), R.id.item_icon_iv, "field 'itemIconIv'");
    target.searchLl = finder.castView(finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'"), R.id.search_ll, "field 'searchLl'");
    // The field itemstartLl is bound to the id item_start_ll; the description string keeps the
    // field's own spelling, so errors name the field.
    target.itemstartLl = finder.castView(finder.findRequiredView(source, R.id.item_start_ll, "field 'itemstartLl'"), R.id.item_start_ll, "field 'itemstartLl'");
    target.mIvGameSign = finder.castView(finder.findRequiredView(source, R.id.iv_game_sign, "field 'mIvGameSign'"), R.id.iv_game_sign, "field 'mIvGameSign'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind clears its views.
   */
  protected static class ViewHolderUnbinder<T extends DownGamesAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so calling unbind again throws rather than
      // clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Mirrors the eleven assignments in bind; a field added there must also be nulled here.
     */
    protected void unbindFields(T target) {
      target.itemImg = null;
      target.imgSign = null;
      target.itemNameTv = null;
      target.itemContext1Tv = null;
      target.itemContext2Tv = null;
      target.itemContext3Tv = null;
      target.itemContext4Tv = null;
      target.itemIconIv = null;
      target.searchLl = null;
      target.itemstartLl = null;
      target.mIvGameSign = null;
    }
  }
}
