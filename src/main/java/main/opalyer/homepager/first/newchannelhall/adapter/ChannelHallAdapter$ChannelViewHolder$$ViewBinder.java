/*
 * Wires the views of a ChannelHallAdapter.ChannelViewHolder to its fields through ButterKnife, and
 * later clears them. bind looks up each required view by resource id in source, casts it to the
 * field's declared type and stores it on the holder. It then returns an Unbinder that keeps the
 * same holder. Calling unbind nulls all sixteen fields and drops the holder reference, so a second
 * unbind throws IllegalStateException. createUnbinder and clearFields are protected, so a subclass
 * can supply its own Unbinder or clear extra fields.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * The type bound lets one binder serve subclasses of the holder, because every field it writes is
 * declared on ChannelViewHolder.
 */
public class ChannelHallAdapter$ChannelViewHolder$$ViewBinder<T extends ChannelHallAdapter.ChannelViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The Unbinder is made before any lookup. If a required view is missing, bind throws before
    // returning it, and the fields assigned up to that point stay set on the holder.
    ChannelViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every pair of lines follows one pattern. findRequiredView fails with a message naming the
    // field when the id is absent from source. castView converts the View to the field's type and
    // fails with the same description on a type mismatch.
    view = finder.findRequiredView(source, R.id.img_title, "field 'titleImg'");
    target.titleImg = finder.castView(view, R.id.img_title, "field 'titleImg'");
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'mTvChannelTitle'");
    target.mTvChannelTitle = finder.castView(view, R.id.title_name_tv, "field 'mTvChannelTitle'");
    view = finder.findRequiredView(source, R.id.condtion_rg, "field 'rgMain'");
    target.rgMain = finder.castView(view, R.id.condtion_rg, "field 'rgMain'");
    view = finder.findRequiredView(source, R.id.first_rb, "field 'rbFirst'");
    target.rbFirst = finder.castView(view, R.id.first_rb, "field 'rbFirst'");
    view = finder.findRequiredView(source, R.id.sencend_rb, "field 'rbSencend'");
    target.rbSencend = finder.castView(view, R.id.sencend_rb, "field 'rbSencend'");
    view = finder.findRequiredView(source, R.id.third_rb, "field 'rbThird'");
    target.rbThird = finder.castView(view, R.id.third_rb, "field 'rbThird'");
    view = finder.findRequiredView(source, R.id.four_rb, "field 'rbFive'");
    target.rbFive = finder.castView(view, R.id.four_rb, "field 'rbFive'");
    view = finder.findRequiredView(source, R.id.refresh_img, "field 'imgRefresh'");
    target.imgRefresh = finder.castView(view, R.id.refresh_img, "field 'imgRefresh'");
    view = finder.findRequiredView(source, R.id.more_tv, "field 'txtMore'");
    target.txtMore = finder.castView(view, R.id.more_tv, "field 'txtMore'");
    view = finder.findRequiredView(source, R.id.editor_full_layout, "field 'mEditorFullLayout'");
    target.mEditorFullLayout = finder.castView(view, R.id.editor_full_layout, "field 'mEditorFullLayout'");
    view = finder.findRequiredView(source, R.id.recycler_editor, "field 'mRecyclerEditor'");
    target.mRecyclerEditor = finder.castView(view, R.id.recycler_editor, "field 'mRecyclerEditor'");
    view = finder.findRequiredView(source, R.id.all_full_layout, "field 'mAllFullLayout'");
    target.mAllFullLayout = finder.castView(view, R.id.all_full_layout, "field 'mAllFullLayout'");
    view = finder.findRequiredView(source, R.id.recycler_all, "field 'mRecyclerAll'");
    target.mRecyclerAll = finder.castView(view, R.id.recycler_all, "field 'mRecyclerAll'");
    view = finder.findRequiredView(source, R.id.tv_custom_channel, "field 'mTvCustomChannel'");
    target.mTvCustomChannel = finder.castView(view, R.id.tv_custom_channel, "field 'mTvCustomChannel'");
    view = finder.findRequiredView(source, R.id.editor_title_layout, "field 'mEditorTitleLayout'");
    target.mEditorTitleLayout = finder.castView(view, R.id.editor_title_layout, "field 'mEditorTitleLayout'");
    view = finder.findRequiredView(source, R.id.all_title_layout, "field 'mAllTitleLayout'");
    target.mAllTitleLayout = finder.castView(view, R.id.all_title_layout, "field 'mAllTitleLayout'");
    return unbinder;
  }

  protected ChannelViewHolderUnbinder<T> createUnbinder(T target) {
    return new ChannelViewHolderUnbinder<T>(target);
  }

  protected static class ChannelViewHolderUnbinder<T extends ChannelHallAdapter.ChannelViewHolder> implements Unbinder {
    private T target;

    protected ChannelViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * final keeps subclasses from skipping the null guard, which makes unbind work only once per
     * binding.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Every field that bind sets is reset here, so the holder keeps no reference to the bound
     * views; a field added to bind must be added here too.
     */
    protected void clearFields(T target) {
      target.titleImg = null;
      target.mTvChannelTitle = null;
      target.rgMain = null;
      target.rbFirst = null;
      target.rbSencend = null;
      target.rbThird = null;
      target.rbFive = null;
      target.imgRefresh = null;
      target.txtMore = null;
      target.mEditorFullLayout = null;
      target.mRecyclerEditor = null;
      target.mAllFullLayout = null;
      target.mRecyclerAll = null;
      target.mTvCustomChannel = null;
      target.mEditorTitleLayout = null;
      target.mAllTitleLayout = null;
    }
  }
}
