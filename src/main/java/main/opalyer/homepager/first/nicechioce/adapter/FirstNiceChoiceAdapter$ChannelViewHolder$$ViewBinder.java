/*
 * Fills every view field of a ChannelViewHolder from its inflated item_hall_channel_type row and
 * returns an unbinder that later nulls the same fields. Each ID is resolved in the source view
 * through the Finder, cast to the field's declared type and assigned, in declaration order.
 * createUnbinder runs before the lookups and captures the target. The unbinder may be used once:
 * it releases the views and then forgets the target, so a repeated call throws.
 */
package main.opalyer.homepager.first.nicechioce.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class FirstNiceChoiceAdapter$ChannelViewHolder$$ViewBinder<T extends FirstNiceChoiceAdapter.ChannelViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ChannelUnbinder<T> unbinder = createUnbinder(target);
    // title_name_tv is the same ID that other holders in this adapter use for their titles; each
    // lookup is limited to its own source view, so they do not clash.
    target.mTvChannelTitle = finder.castView(finder.findRequiredView(source, R.id.title_name_tv, "field 'mTvChannelTitle'"), R.id.title_name_tv, "field 'mTvChannelTitle'");
    target.mTvFlowerRefresh = finder.castView(finder.findRequiredView(source, R.id.tv_flower_refresh, "field 'mTvFlowerRefresh'"), R.id.tv_flower_refresh, "field 'mTvFlowerRefresh'");
    target.mIvFlowerRefresh = finder.castView(finder.findRequiredView(source, R.id.iv_flower_refresh, "field 'mIvFlowerRefresh'"), R.id.iv_flower_refresh, "field 'mIvFlowerRefresh'");
    // The flower, new, random and all controls each bind a text, an icon and an enclosing layout,
    // while the end control binds only a text.
    target.mFlowerLayout = finder.castView(finder.findRequiredView(source, R.id.flower_layout, "field 'mFlowerLayout'"), R.id.flower_layout, "field 'mFlowerLayout'");
    target.mTvNewRefresh = finder.castView(finder.findRequiredView(source, R.id.tv_new_refresh, "field 'mTvNewRefresh'"), R.id.tv_new_refresh, "field 'mTvNewRefresh'");
    target.mIvNewRefresh = finder.castView(finder.findRequiredView(source, R.id.iv_new_refresh, "field 'mIvNewRefresh'"), R.id.iv_new_refresh, "field 'mIvNewRefresh'");
    target.mNewLayout = finder.castView(finder.findRequiredView(source, R.id.new_layout, "field 'mNewLayout'"), R.id.new_layout, "field 'mNewLayout'");
    target.mTvRandomRefresh = finder.castView(finder.findRequiredView(source, R.id.tv_random_refresh, "field 'mTvRandomRefresh'"), R.id.tv_random_refresh, "field 'mTvRandomRefresh'");
    target.mIvRandomRefresh = finder.castView(finder.findRequiredView(source, R.id.iv_random_refresh, "field 'mIvRandomRefresh'"), R.id.iv_random_refresh, "field 'mIvRandomRefresh'");
    target.mRandomLayout = finder.castView(finder.findRequiredView(source, R.id.random_layout, "field 'mRandomLayout'"), R.id.random_layout, "field 'mRandomLayout'");
    target.mTvEndRefresh = finder.castView(finder.findRequiredView(source, R.id.tv_end_refresh, "field 'mTvEndRefresh'"), R.id.tv_end_refresh, "field 'mTvEndRefresh'");
    target.mTvAllRefresh = finder.castView(finder.findRequiredView(source, R.id.tv_all_refresh, "field 'mTvAllRefresh'"), R.id.tv_all_refresh, "field 'mTvAllRefresh'");
    target.mIvAll = finder.castView(finder.findRequiredView(source, R.id.iv_all, "field 'mIvAll'"), R.id.iv_all, "field 'mIvAll'");
    target.mAllLayout = finder.castView(finder.findRequiredView(source, R.id.all_layout, "field 'mAllLayout'"), R.id.all_layout, "field 'mAllLayout'");
    // ChannelViewHolder's constructor calls ButterKnife.bind before it touches mEditorTitleLayout,
    // mAllTitleLayout and the two recyclers. These four must therefore be assigned here, or its
    // sizing and click setup would run on null fields.
    target.mRecyclerEditor = finder.castView(finder.findRequiredView(source, R.id.recycler_editor, "field 'mRecyclerEditor'"), R.id.recycler_editor, "field 'mRecyclerEditor'");
    target.mRecyclerAll = finder.castView(finder.findRequiredView(source, R.id.recycler_all, "field 'mRecyclerAll'"), R.id.recycler_all, "field 'mRecyclerAll'");
    target.mEditorTitleLayout = finder.castView(finder.findRequiredView(source, R.id.editor_title_layout, "field 'mEditorTitleLayout'"), R.id.editor_title_layout, "field 'mEditorTitleLayout'");
    target.mAllTitleLayout = finder.castView(finder.findRequiredView(source, R.id.all_title_layout, "field 'mAllTitleLayout'"), R.id.all_title_layout, "field 'mAllTitleLayout'");
    target.mTvCustomChannel = finder.castView(finder.findRequiredView(source, R.id.tv_custom_channel, "field 'mTvCustomChannel'"), R.id.tv_custom_channel, "field 'mTvCustomChannel'");
    target.mChannelLayout = finder.castView(finder.findRequiredView(source, R.id.channel_layout, "field 'mChannelLayout'"), R.id.channel_layout, "field 'mChannelLayout'");
    // Every lookup uses findRequiredView, so a layout missing any of these 22 IDs stops bind with
    // an exception instead of leaving a null field.
    target.mEditorFullLayout = finder.castView(finder.findRequiredView(source, R.id.editor_full_layout, "field 'mEditorFullLayout'"), R.id.editor_full_layout, "field 'mEditorFullLayout'");
    target.mAllFullLayout = finder.castView(finder.findRequiredView(source, R.id.all_full_layout, "field 'mAllFullLayout'"), R.id.all_full_layout, "field 'mAllFullLayout'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own unbinder type; bind returns whatever this
   * method produces.
   */
  protected ChannelUnbinder<T> createUnbinder(T target) {
    return new ChannelUnbinder<T>(target);
  }

  protected static class ChannelUnbinder<T extends FirstNiceChoiceAdapter.ChannelViewHolder> implements Unbinder {
    private T target;

    protected ChannelUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind: target is nulled after release, so repeating the call
      // throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Sets each of the 22 fields bind filled back to null, in the same order, so the holder no
     * longer keeps the inflated views.
     */
    protected void releaseViews(T target) {
      target.mTvChannelTitle = null;
      target.mTvFlowerRefresh = null;
      target.mIvFlowerRefresh = null;
      target.mFlowerLayout = null;
      target.mTvNewRefresh = null;
      target.mIvNewRefresh = null;
      target.mNewLayout = null;
      target.mTvRandomRefresh = null;
      target.mIvRandomRefresh = null;
      target.mRandomLayout = null;
      target.mTvEndRefresh = null;
      target.mTvAllRefresh = null;
      target.mIvAll = null;
      target.mAllLayout = null;
      target.mRecyclerEditor = null;
      target.mRecyclerAll = null;
      target.mEditorTitleLayout = null;
      target.mAllTitleLayout = null;
      target.mTvCustomChannel = null;
      target.mChannelLayout = null;
      target.mEditorFullLayout = null;
      target.mAllFullLayout = null;
    }
  }
}
