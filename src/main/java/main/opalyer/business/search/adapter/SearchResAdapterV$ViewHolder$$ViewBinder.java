/*
 * Connects the eight views of a search result row to the holder's fields by id, with no click
 * handling, and returns an unbinder that later sets all eight fields back to null. Each view is
 * required: findRequiredView fails with the given field description when the id is absent from the
 * source, and castView converts the view to the field's declared type. The unbinder works only
 * once, since it forgets its target after clearing, and a second call throws
 * IllegalStateException.
 */
package main.opalyer.business.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

// Generated code from Butter Knife. Do not modify!
public class SearchResAdapterV$ViewHolder$$ViewBinder<T extends SearchResAdapterV.ViewHolder> implements ViewBinder<T> {
  /**
   * Lookups run in field order and stop at the first failure, so any fields before it stay set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.search_img, "field 'searchImg'");
    target.searchImg = finder.castView(view, R.id.search_img, "field 'searchImg'");
    view = finder.findRequiredView(source, R.id.search_game_sign, "field 'searchGameSign'");
    target.searchGameSign = finder.castView(view, R.id.search_game_sign, "field 'searchGameSign'");
    view = finder.findRequiredView(source, R.id.search_game_name_tv, "field 'searchGameNameTv'");
    target.searchGameNameTv = finder.castView(view, R.id.search_game_name_tv, "field 'searchGameNameTv'");
    view = finder.findRequiredView(source, R.id.search_author_name_tv, "field 'searchAuthorNameTv'");
    target.searchAuthorNameTv = finder.castView(view, R.id.search_author_name_tv, "field 'searchAuthorNameTv'");
    view = finder.findRequiredView(source, R.id.search_geme_renqi_tv, "field 'searchGemeRenqiTv'");
    target.searchGemeRenqiTv = finder.castView(view, R.id.search_geme_renqi_tv, "field 'searchGemeRenqiTv'");
    view = finder.findRequiredView(source, R.id.search_geme_word_num_tv, "field 'searchGemeWordNumTv'");
    target.searchGemeWordNumTv = finder.castView(view, R.id.search_geme_word_num_tv, "field 'searchGemeWordNumTv'");
    view = finder.findRequiredView(source, R.id.search_geme_flower_num_tv, "field 'searchGemeFlowerNumTv'");
    target.searchGemeFlowerNumTv = finder.castView(view, R.id.search_geme_flower_num_tv, "field 'searchGemeFlowerNumTv'");
    view = finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'");
    target.searchLl = finder.castView(view, R.id.search_ll, "field 'searchLl'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder type.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  /**
   * Holds only the target, because no listener was attached here that would need removing.
   */
  protected static class ViewHolderUnbinder<T extends SearchResAdapterV.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Nulling the target here is what makes a repeated unbind throw.
      target = null;
    }

    /**
     * Clears exactly the fields that bind set, so the holder no longer refers to the row's views.
     */
    protected void unbindViews(T target) {
      target.searchImg = null;
      target.searchGameSign = null;
      target.searchGameNameTv = null;
      target.searchAuthorNameTv = null;
      target.searchGemeRenqiTv = null;
      target.searchGemeWordNumTv = null;
      target.searchGemeFlowerNumTv = null;
      target.searchLl = null;
    }
  }
}
