/*
 * Wires the six view fields of a RoleListAdapter.RoleListVH to the views of its item layout and
 * gives back an Unbinder that clears them again. bind looks up each id with findRequiredView,
 * which fails with the quoted field description when the id is absent, and then casts the view to
 * the field's type. The returned unbinder holds the holder until unbind is called once.
 */
package main.opalyer.business.malevote.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class RoleListAdapter$RoleListVH$$ViewBinder<T extends RoleListAdapter.RoleListVH> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        RoleListVHUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Lookup and cast are separate steps, so a missing view and a view of the wrong type each
        // fail with an error naming the field.
        view = finder.findRequiredView(source, R.id.male_vote_vp_item_img, "field 'maleVoteVpItemImg'");
        target.maleVoteVpItemImg = finder.castView(view, R.id.male_vote_vp_item_img, "field 'maleVoteVpItemImg'");
        view = finder.findRequiredView(source, R.id.male_vote_vp_item_cv, "field 'maleVoteVpItemCv'");
        target.maleVoteVpItemCv = finder.castView(view, R.id.male_vote_vp_item_cv, "field 'maleVoteVpItemCv'");
        view = finder.findRequiredView(source, R.id.male_vote_vp_item_name, "field 'maleVoteVpItemName'");
        target.maleVoteVpItemName = finder.castView(view, R.id.male_vote_vp_item_name, "field 'maleVoteVpItemName'");
        view = finder.findRequiredView(source, R.id.male_vote_vp_item_top, "field 'maleVoteVpItemTop'");
        target.maleVoteVpItemTop = finder.castView(view, R.id.male_vote_vp_item_top, "field 'maleVoteVpItemTop'");
        view = finder.findRequiredView(source, R.id.male_vote_vp_item_voice, "field 'maleVoteVpItemVoice'");
        target.maleVoteVpItemVoice = finder.castView(view, R.id.male_vote_vp_item_voice, "field 'maleVoteVpItemVoice'");
        view = finder.findRequiredView(source, R.id.male_vote_vp_item_voice_ll, "field 'maleVoteVpItemVoiceLl'");
        target.maleVoteVpItemVoiceLl = finder.castView(view, R.id.male_vote_vp_item_voice_ll, "field 'maleVoteVpItemVoiceLl'");
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can return its own unbinder; bind calls it before
     * assigning any field.
     */
    protected RoleListVHUnbinder<T> createUnbinder(T target) {
        return new RoleListVHUnbinder<>(target);
    }

    protected static class RoleListVHUnbinder<T extends RoleListAdapter.RoleListVH> implements Unbinder {
        private T target;

        protected RoleListVHUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // The target is dropped after the first call, so a second unbind throws instead of
            // clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearBindings(target);
            target = null;
        }

        /**
         * Nulls the same six fields that bind assigned, so the holder no longer references those
         * views.
         */
        protected void clearBindings(T target) {
            target.maleVoteVpItemImg = null;
            target.maleVoteVpItemCv = null;
            target.maleVoteVpItemName = null;
            target.maleVoteVpItemTop = null;
            target.maleVoteVpItemVoice = null;
            target.maleVoteVpItemVoiceLl = null;
        }
    }
}
