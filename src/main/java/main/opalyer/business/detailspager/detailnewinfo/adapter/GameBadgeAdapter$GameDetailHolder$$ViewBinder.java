/*
 * Connects a GameBadgeAdapter.GameDetailHolder to the three views in its item layout and clears
 * those links later. bind looks up each required view by id under the source view, casts it and
 * stores it in the matching holder field. The returned ViewHolderUnbinder keeps the holder so that
 * one unbind call can null those same fields.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameBadgeAdapter$GameDetailHolder$$ViewBinder<T extends GameBadgeAdapter.GameDetailHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is built before the lookups. If a required view is absent, findRequiredView
        // throws, and its message names the quoted field description.
        ViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.txtBadgeGame = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_badge_item_txt_badgename, "field 'txtBadgeGame'"), R.id.fragment_details_item_badge_item_txt_badgename, "field 'txtBadgeGame'");
        target.imgSign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_badge_item_img_sign, "field 'imgSign'"), R.id.fragment_details_item_badge_item_img_sign, "field 'imgSign'");
        target.imgBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_badge_item_img_back, "field 'imgBack'"), R.id.fragment_details_item_badge_item_img_back, "field 'imgBack'");
        return unbinder;
    }

    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<>(target);
    }

    protected static class ViewHolderUnbinder<T extends GameBadgeAdapter.GameDetailHolder> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means this unbinder was already used, so a second unbind throws rather
            // than doing nothing.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.txtBadgeGame = null;
            target.imgSign = null;
            target.imgBack = null;
        }
    }
}
