/*
 * Binds the single badge ImageView of a PlayGameBadgeAdapter.PalyGameBadgeVH and returns an
 * unbinder that nulls it again. The view is looked up as required and cast to ImageView, so a
 * missing id or a wrong type stops binding with the field name in the message. unbind may run only
 * once; after that the holder reference is gone and a second call throws.
 */
package main.opalyer.business.friendly.palygame.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PlayGameBadgeAdapter$PalyGameBadgeVH$$ViewBinder<T extends PlayGameBadgeAdapter.PalyGameBadgeVH> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        PalyGameBadgeVHUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_friendly_game_badge, "field 'mIvFriendlyGameBadge'");
        target.mIvFriendlyGameBadge = (ImageView) finder.castView(view, R.id.iv_friendly_game_badge, "field 'mIvFriendlyGameBadge'");
        return unbinder;
    }

    protected PalyGameBadgeVHUnbinder<T> createUnbinder(T target) {
        return new PalyGameBadgeVHUnbinder<T>(target);
    }

    protected static class PalyGameBadgeVHUnbinder<T extends PlayGameBadgeAdapter.PalyGameBadgeVH> implements Unbinder {
        private T holder;

        protected PalyGameBadgeVHUnbinder(T holder) {
            this.holder = holder;
        }

        @Override
        public final void unbind() {
            // Null here means unbind has already run for this holder.
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearFields(holder);
            holder = null;
        }

        protected void clearFields(T holder) {
            holder.mIvFriendlyGameBadge = null;
        }
    }
}
