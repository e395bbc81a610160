/*
 * Wires the six row views of an AllMsgVH to its fields by resource id through ButterKnife's
 * Finder, and returns an Unbinder that sets those same fields back to null. The fields are usable
 * only after bind, and each Unbinder works once: unbind clears its target, so a second call
 * throws. Subclasses may replace the Unbinder through createUnbinder and extend releaseViews.
 */
package main.opalyer.business.mynews.systemmessages.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class AllMsgAdapter$AllMsgVH$$ViewBinder<T extends AllMsgAdapter.AllMsgVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AllMsgVHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source; the quoted field name only feeds
    // that error message, and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.all_msg_item_type_tv, "field 'allMsgItemTypeTv'");
    target.allMsgItemTypeTv = finder.castView(view, R.id.all_msg_item_type_tv, "field 'allMsgItemTypeTv'");
    view = finder.findRequiredView(source, R.id.all_msg_item_detail_tv, "field 'allMsgItemDetailTv'");
    target.allMsgItemDetailTv = finder.castView(view, R.id.all_msg_item_detail_tv, "field 'allMsgItemDetailTv'");
    view = finder.findRequiredView(source, R.id.all_msg_item_time_tv, "field 'allMsgItemTimeTv'");
    target.allMsgItemTimeTv = finder.castView(view, R.id.all_msg_item_time_tv, "field 'allMsgItemTimeTv'");
    view = finder.findRequiredView(source, R.id.all_msg_item_sign, "field 'allMsgItemSignTv'");
    target.allMsgItemSignTv = finder.castView(view, R.id.all_msg_item_sign, "field 'allMsgItemSignTv'");
    view = finder.findRequiredView(source, R.id.all_msg_item_sign_img, "field 'allMsgItemSignImg'");
    target.allMsgItemSignImg = finder.castView(view, R.id.all_msg_item_sign_img, "field 'allMsgItemSignImg'");
    view = finder.findRequiredView(source, R.id.all_msg_item_ll, "field 'allMsgItemLl'");
    target.allMsgItemLl = finder.castView(view, R.id.all_msg_item_ll, "field 'allMsgItemLl'");
    return unbinder;
  }

  protected AllMsgVHUnbinder<T> createUnbinder(T target) {
    return new AllMsgVHUnbinder<T>(target);
  }

  protected static class AllMsgVHUnbinder<T extends AllMsgAdapter.AllMsgVH> implements Unbinder {
    private T target;

    protected AllMsgVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after releaseViews is what makes a repeated unbind throw instead of
      // running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Must null every field that bind assigns, so the holder keeps no view references after
     * unbind.
     */
    protected void releaseViews(T target) {
      target.allMsgItemTypeTv = null;
      target.allMsgItemDetailTv = null;
      target.allMsgItemTimeTv = null;
      target.allMsgItemSignTv = null;
      target.allMsgItemSignImg = null;
      target.allMsgItemLl = null;
    }
  }
}
