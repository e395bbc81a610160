/*
 * Binds each view of a search result row to the holder's public fields by resource id and routes
 * clicks on the card to the holder's onClick. bind looks up every view as required, casts it to
 * the field's type, and returns an unbinder from createUnbinder that keeps the holder and the
 * clickable view. Calling unbind on that unbinder nulls the same fields and removes the click
 * listener. An unbinder works once; a second unbind throws.
 */
package main.opalyer.business.search.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Typed on any subclass of the holder, so the same lookups also fill fields that a subclass
 * inherits.
 */
public class SearchResAdapter$ViewHolder$$ViewBinder<T extends SearchResAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup so it can record the clickable view while binding
        // proceeds.
        SearchResAdapter$ViewHolder$$ViewBinder.ViewUnbinder<T> unbinder = this.createUnbinder(target);
        // findRequiredView demands the id be present, naming the field in its error; castView then
        // checks the widget type, so a layout mismatch fails here at bind time rather than on
        // first use.
        target.hallGameItemImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_img, "field 'hallGameItemImg'"), R.id.hall_game_item_img, "field 'hallGameItemImg'");
        target.hallGameItemSignImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_sign_img, "field 'hallGameItemSignImg'"), R.id.hall_game_item_sign_img, "field 'hallGameItemSignImg'");
        target.hallGameItemWnTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_wn_tv, "field 'hallGameItemWnTv'"), R.id.hall_game_item_wn_tv, "field 'hallGameItemWnTv'");
        target.hallGameItemFlTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_fl_tv, "field 'hallGameItemFlTv'"), R.id.hall_game_item_fl_tv, "field 'hallGameItemFlTv'");
        target.hallGameItemLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_ll, "field 'hallGameItemLl'"), R.id.hall_game_item_ll, "field 'hallGameItemLl'");
        target.hallGameItemGnameTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_gname_tv, "field 'hallGameItemGnameTv'"), R.id.hall_game_item_gname_tv, "field 'hallGameItemGnameTv'");
        target.hallGameItemAnameTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_aname_tv, "field 'hallGameItemAnameTv'"), R.id.hall_game_item_aname_tv, "field 'hallGameItemAnameTv'");
        target.gameItemLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.game_item_ll, "field 'gameItemLl'"), R.id.game_item_ll, "field 'gameItemLl'");
        // search_result is looked up once because it serves both as a field and as the click
        // source, which is why the description names both.
        View view = (View)finder.findRequiredView(source, R.id.search_result, "field 'searchResult' and method 'onClick'");
        target.searchResult = (CardView)finder.castView(view, R.id.search_result, "field 'searchResult'");
        // Kept so clearFields can later detach the listener from this exact view.
        unbinder.clickView = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.desImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.des_img, "field 'desImg'"), R.id.des_img, "field 'desImg'");
        target.gameDesTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.game_des_tv, "field 'gameDesTv'"), R.id.game_des_tv, "field 'gameDesTv'");
        return unbinder;
    }

    protected SearchResAdapter$ViewHolder$$ViewBinder.ViewUnbinder<T> createUnbinder(T holder) {
        return new SearchResAdapter$ViewHolder$$ViewBinder.ViewUnbinder<>(holder);
    }

    /**
     * Holds the bound holder until unbind; a null target marks the bindings as already cleared.
     */
    protected static class ViewUnbinder<T extends SearchResAdapter.ViewHolder> implements Unbinder {
        View clickView;
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws rather than clearing again.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Fields are cleared while the target is still held, and only then is the target
                // dropped.
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T holder) {
            holder.hallGameItemImg = null;
            holder.hallGameItemSignImg = null;
            holder.hallGameItemWnTv = null;
            holder.hallGameItemFlTv = null;
            holder.hallGameItemLl = null;
            holder.hallGameItemGnameTv = null;
            holder.hallGameItemAnameTv = null;
            holder.gameItemLl = null;
            // Removing the listener also releases the anonymous listener's reference to the
            // holder.
            this.clickView.setOnClickListener(null);
            holder.searchResult = null;
            holder.desImg = null;
            holder.gameDesTv = null;
        }
    }
}
