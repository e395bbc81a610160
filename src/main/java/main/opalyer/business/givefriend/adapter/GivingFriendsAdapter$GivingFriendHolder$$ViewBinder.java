/*
 * Finds each view the card holder needs in the item layout by resource id and stores it in the
 * holder's fields, so the adapter can use them without its own lookups. bind first creates an
 * unbinder for the holder, fills all fifteen fields, and returns that unbinder. Calling unbind on
 * it nulls the same fields and drops its reference to the holder. A second unbind throws
 * IllegalStateException. The holder reaches this binder through the ButterKnife.bind call in its
 * constructor.
 */
package main.opalyer.business.givefriend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Binds a GivingFriendHolder or a subclass of it; the type bound on T is what lets bind and
 * clearFields write the holder's package-private fields.
 */
public class GivingFriendsAdapter$GivingFriendHolder$$ViewBinder<T extends GivingFriendsAdapter.GivingFriendHolder> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup and keeps the holder, so the returned object can
        // later clear exactly what this call filled.
        GivingFriendHolderUnbinder unbinder = createUnbinder(target);
        // findRequiredView fails with an exception naming the quoted field if the id is absent.
        // Plain View fields such as this one and the two divider lines skip castView because no
        // narrower type is needed.
        target.viewBackMian = (View) finder.findRequiredView(source, R.id.giving_friends_main_back_view, "field 'viewBackMian'");
        // castView checks that the found view really is the field's type and reports the same
        // field name if it is not, so a layout change surfaces here rather than later as a
        // ClassCastException.
        target.txtTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_title_txt, "field 'txtTitle'"), R.id.give_friend_title_txt, "field 'txtTitle'");
        target.txtTitleContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_content_txt, "field 'txtTitleContent'"), R.id.give_friend_content_txt, "field 'txtTitleContent'");
        target.txtTitleCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_count_txt, "field 'txtTitleCount'"), R.id.give_friend_count_txt, "field 'txtTitleCount'");
        target.txtTitleCountUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_count__unittxt, "field 'txtTitleCountUnit'"), R.id.give_friend_count__unittxt, "field 'txtTitleCountUnit'");
        target.txtTitleSendCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_sendcount_txt, "field 'txtTitleSendCount'"), R.id.give_friend_sendcount_txt, "field 'txtTitleSendCount'");
        target.recyclerViewList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.giving_friends_list, "field 'recyclerViewList'"), R.id.giving_friends_list, "field 'recyclerViewList'");
        target.imgShowStatus = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_btm_show_img, "field 'imgShowStatus'"), R.id.give_friend_btm_show_img, "field 'imgShowStatus'");
        target.imgOrderStatus = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_order_status, "field 'imgOrderStatus'"), R.id.give_friend_order_status, "field 'imgOrderStatus'");
        target.txtBtmSurplus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_btm_surplus_txt, "field 'txtBtmSurplus'"), R.id.give_friend_btm_surplus_txt, "field 'txtBtmSurplus'");
        target.txtBtmSurplusContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_btm_surplus_content_txt, "field 'txtBtmSurplusContent'"), R.id.give_friend_btm_surplus_content_txt, "field 'txtBtmSurplusContent'");
        target.txtBtmSend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_btm_send_txt, "field 'txtBtmSend'"), R.id.give_friend_btm_send_txt, "field 'txtBtmSend'");
        target.rlBtm = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.giving_friends_main_ll_btm, "field 'rlBtm'"), R.id.giving_friends_main_ll_btm, "field 'rlBtm'");
        target.viewLine = (View) finder.findRequiredView(source, R.id.give_friend_btm_line, "field 'viewLine'");
        target.viewLine_less = (View) finder.findRequiredView(source, R.id.give_friend_btm_line_1, "field 'viewLine_less'");
        return unbinder;
    }

    /**
     * bind uses whatever this returns, so a subclass can supply its own unbinder.
     */
    protected GivingFriendsAdapter$GivingFriendHolder$$ViewBinder.GivingFriendHolderUnbinder<T> createUnbinder(T target) {
        return new GivingFriendsAdapter$GivingFriendHolder$$ViewBinder.GivingFriendHolderUnbinder(target);
    }

    protected static class GivingFriendHolderUnbinder<T extends GivingFriendsAdapter.GivingFriendHolder> implements Unbinder {
        private T target;

        protected GivingFriendHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled only after a successful clear, so null here means unbind already
            // ran once.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls the same fifteen fields that bind set. A field added to bind must also be added
         * here, or the holder keeps a reference to that view.
         */
        protected void clearFields(T target) {
            target.viewBackMian = null;
            target.txtTitle = null;
            target.txtTitleContent = null;
            target.txtTitleCount = null;
            target.txtTitleCountUnit = null;
            target.txtTitleSendCount = null;
            target.recyclerViewList = null;
            target.imgShowStatus = null;
            target.imgOrderStatus = null;
            target.txtBtmSurplus = null;
            target.txtBtmSurplusContent = null;
            target.txtBtmSend = null;
            target.rlBtm = null;
            target.viewLine = null;
            target.viewLine_less = null;
        }
    }
}
