/*
 * Wires a dynamic item row's five views into a SelfDynamicVH: the heading text, the round avatar,
 * the content text, the clickable content area and the avatar pendant. bind finds each required
 * view by id in source, casts it to the field's type (the avatar to CircleImageView) and assigns
 * it. The returned Unbinder keeps the target so unbind can null those same five fields once and
 * reject any later call.
 */
package main.opalyer.business.friendly.selfdynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelfDynamicAdapter$SelfDynamicVH$$ViewBinder<T extends SelfDynamicAdapter.SelfDynamicVH> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        SelfDynamicVHUnbinder<T> unbinder = createUnbinder(target);

        View mTvDynamicHead = finder.findRequiredView(source, R.id.tv_dynamic_head, "field 'mTvDynamicHead'");
        target.mTvDynamicHead = finder.castView(mTvDynamicHead, R.id.tv_dynamic_head, "field 'mTvDynamicHead'");

        View mIvDynamicHead = finder.findRequiredView(source, R.id.iv_dynamic_head, "field 'mIvDynamicHead'");
        target.mIvDynamicHead = finder.castView(mIvDynamicHead, R.id.iv_dynamic_head, "field 'mIvDynamicHead'");

        // The local name differs from the field it fills; the quoted text names the field,
        // mTvContent, for error messages.
        View mTvItemContent = finder.findRequiredView(source, R.id.tv_item_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(mTvItemContent, R.id.tv_item_content, "field 'mTvContent'");

        View mLayout = finder.findRequiredView(source, R.id.item_content_layout, "field 'mContentLayout'");
        target.mContentLayout = finder.castView(mLayout, R.id.item_content_layout, "field 'mContentLayout'");

        View mPendantIv = finder.findRequiredView(source, R.id.iv_dynamic_head_pendant, "field 'mPendantIv'");
        target.mPendantIv = finder.castView(mPendantIv, R.id.iv_dynamic_head_pendant, "field 'mPendantIv'");

        return unbinder;
    }

    /**
     * Protected so a subclass can supply an Unbinder that releases extra fields.
     */
    protected SelfDynamicAdapter$SelfDynamicVH$$ViewBinder.SelfDynamicVHUnbinder<T> createUnbinder(T target) {
        return new SelfDynamicVHUnbinder<>(target);
    }

    protected static class SelfDynamicVHUnbinder<T extends SelfDynamicAdapter.SelfDynamicVH> implements Unbinder {
        private T target;

        protected SelfDynamicVHUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // unbind is final, so subclasses extend cleanup through releaseViews rather than by
            // overriding this guard.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            // After clearing, the null target makes a second unbind throw.
            target = null;
        }

        protected void releaseViews(T target) {
            /** 全部属性置空*/
            target.mTvDynamicHead = null;
            target.mIvDynamicHead = null;
            target.mTvContent = null;
            target.mContentLayout = null;
            target.mPendantIv = null;
        }
    }
}
