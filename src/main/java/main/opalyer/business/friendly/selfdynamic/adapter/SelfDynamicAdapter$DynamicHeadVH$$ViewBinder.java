/*
 * Wires the profile header row's nine views into a DynamicHeadVH and returns an Unbinder that
 * later drops them. bind looks up each view by id inside source, casts it to the field's type and
 * stores it on the target. The quoted field text is used only to describe the view when the lookup
 * or cast fails. The Unbinder holds the target from bind until unbind, which nulls each bound
 * field and then forgets the target.
 */
package main.opalyer.business.friendly.selfdynamic.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/** 动态头部ViewBinder */
public class SelfDynamicAdapter$DynamicHeadVH$$ViewBinder<T extends SelfDynamicAdapter.DynamicHeadVH> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from the protected hook, so a subclass can return its own Unbinder with
    // extra cleanup.
    DynamicHeadVHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_wiki_detail, "field 'mTvWikiDetail'");
    target.mTvWikiDetail = finder.castView(view, R.id.tv_wiki_detail, "field 'mTvWikiDetail'");
    view = finder.findRequiredView(source, R.id.tv_wiki_expand, "field 'mTvWikiExpand'");
    target.mTvWikiExpand = finder.castView(view, R.id.tv_wiki_expand, "field 'mTvWikiExpand'");
    view = finder.findRequiredView(source, R.id.wiki_expand_layout, "field 'mWikiExpandLayout'");
    target.mWikiExpandLayout = finder.castView(view, R.id.wiki_expand_layout, "field 'mWikiExpandLayout'");
    view = finder.findRequiredView(source, R.id.wiki_layout, "field 'mWikiLayout'");
    target.mWikiLayout = finder.castView(view, R.id.wiki_layout, "field 'mWikiLayout'");
    view = finder.findRequiredView(source, R.id.tv_selfinfo_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_selfinfo_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.tv_selfinfo_logintime, "field 'mTvLogin'");
    target.mTvLogin = finder.castView(view, R.id.tv_selfinfo_logintime, "field 'mTvLogin'");
    view = finder.findRequiredView(source, R.id.tv_selfinfo_register, "field 'mTvRegister'");
    target.mTvRegister = finder.castView(view, R.id.tv_selfinfo_register, "field 'mTvRegister'");
    view = finder.findRequiredView(source, R.id.tv_selfinfo_more, "field 'mTvInfoMore'");
    target.mTvInfoMore = finder.castView(view, R.id.tv_selfinfo_more, "field 'mTvInfoMore'");
    view = finder.findRequiredView(source, R.id.self_dynamic_head, "field 'mSelfDynamicHead'");
    target.mSelfDynamicHead = finder.castView(view, R.id.self_dynamic_head, "field 'mSelfDynamicHead'");
    return unbinder;
  }

  protected DynamicHeadVHUnbinder<T> createUnbinder(T target) {
    return new DynamicHeadVHUnbinder<>(target);
  }

  protected static class DynamicHeadVHUnbinder<T extends SelfDynamicAdapter.DynamicHeadVH> implements Unbinder {
    private T target;

    protected DynamicHeadVHUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the reference lets the holder be collected and marks this Unbinder as used.
      target = null;
    }

    /**
     * This must null the same fields that bind sets; a field added to bind but not here keeps its
     * view after unbind.
     */
    protected void releaseViews(T target) {
      target.mTvWikiDetail = null;
      target.mTvWikiExpand = null;
      target.mWikiExpandLayout = null;
      target.mWikiLayout = null;
      target.mTvAge = null;
      target.mTvLogin = null;
      target.mTvRegister = null;
      target.mTvInfoMore = null;
      target.mSelfDynamicHead = null;
    }
  }
}
