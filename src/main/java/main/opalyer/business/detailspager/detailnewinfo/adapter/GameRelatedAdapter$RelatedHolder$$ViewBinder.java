/*
 * Attaches the views of the shared game card layout to a RelatedHolder and releases them again.
 * bind resolves thirty-three ids inside source, casts each to its field's type, stores it on the
 * holder and returns an unbinder tied to that holder. Calling unbind once on that unbinder nulls
 * the same thirty-three fields. The holder's constructor reads child views out of several of these
 * containers right after binding, so every one of them must be set by then.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameRelatedAdapter$RelatedHolder$$ViewBinder<T extends GameRelatedAdapter.RelatedHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built first and returned only after every field is set; if a lookup throws,
    // bind stops there and the holder keeps only the fields assigned before it.
    HolderUnbinder unbinder = createUnbinder(target);
    // The title and "more" ids are the same ones the links row binds, so both card layouts expose
    // these two views under the same names.
    target.txtTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'"), R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    target.txtMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'"), R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    // These six containers hold one arrangement each for one to six games; the adapter hides all
    // six on every bind and shows only the one matching the list size.
    target.llOneGame = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_onegame_ll, "field 'llOneGame'"), R.id.realatelayout_onegame_ll, "field 'llOneGame'");
    target.llTwoGame = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_twogame_ll, "field 'llTwoGame'"), R.id.realatelayout_twogame_ll, "field 'llTwoGame'");
    target.llThreeGame = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_threegame_ll, "field 'llThreeGame'"), R.id.realatelayout_threegame_ll, "field 'llThreeGame'");
    target.llFourGame = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_fourgame_ll, "field 'llFourGame'"), R.id.realatelayout_fourgame_ll, "field 'llFourGame'");
    target.llFiveGame = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_fivegame_ll, "field 'llFiveGame'"), R.id.realatelayout_fivegame_ll, "field 'llFiveGame'");
    target.llSixGame = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_sixgame_ll, "field 'llSixGame'"), R.id.realatelayout_sixgame_ll, "field 'llSixGame'");
    // Both two-game slots are cast to RelativeLayout while the other numbered slots are
    // LinearLayout, which is why the adapter keeps a bindGameCard overload taking a
    // RelativeLayout.
    target.llTwoGame1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_two_onegame, "field 'llTwoGame1'"), R.id.fragment_details_realatelayout_main_two_onegame, "field 'llTwoGame1'");
    target.llTwoGame2 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_two_twogame, "field 'llTwoGame2'"), R.id.fragment_details_realatelayout_main_two_twogame, "field 'llTwoGame2'");
    target.llThreeGame1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_three_onegame, "field 'llThreeGame1'"), R.id.fragment_details_realatelayout_main_three_onegame, "field 'llThreeGame1'");
    target.llThreeGame2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_three_twogame, "field 'llThreeGame2'"), R.id.fragment_details_realatelayout_main_three_twogame, "field 'llThreeGame2'");
    target.llThreeGame3 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_three_threegame, "field 'llThreeGame3'"), R.id.fragment_details_realatelayout_main_three_threegame, "field 'llThreeGame3'");
    target.llFourGame1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_four_onegame, "field 'llFourGame1'"), R.id.fragment_details_realatelayout_main_four_onegame, "field 'llFourGame1'");
    target.llFourGame2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_four_twogame, "field 'llFourGame2'"), R.id.fragment_details_realatelayout_main_four_twogame, "field 'llFourGame2'");
    target.llFourGame3 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_four_threegame, "field 'llFourGame3'"), R.id.fragment_details_realatelayout_main_four_threegame, "field 'llFourGame3'");
    target.llFourGame4 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_four_fourgame, "field 'llFourGame4'"), R.id.fragment_details_realatelayout_main_four_fourgame, "field 'llFourGame4'");
    target.fiveGamesBottomFourLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.five_games_bottom_four_ll, "field 'fiveGamesBottomFourLl'"), R.id.five_games_bottom_four_ll, "field 'fiveGamesBottomFourLl'");
    target.llFiveGame1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_five_onegame, "field 'llFiveGame1'"), R.id.fragment_details_realatelayout_main_five_onegame, "field 'llFiveGame1'");
    target.llFiveGame2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_five_twogame, "field 'llFiveGame2'"), R.id.fragment_details_realatelayout_main_five_twogame, "field 'llFiveGame2'");
    target.llFiveGame3 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_five_threegame, "field 'llFiveGame3'"), R.id.fragment_details_realatelayout_main_five_threegame, "field 'llFiveGame3'");
    target.llFiveGame4 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_five_fourgame, "field 'llFiveGame4'"), R.id.fragment_details_realatelayout_main_five_fourgame, "field 'llFiveGame4'");
    target.llFiveGame5 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_five_fivegame, "field 'llFiveGame5'"), R.id.fragment_details_realatelayout_main_five_fivegame, "field 'llFiveGame5'");
    // The six-game slots are filled for any list of six or more entries; entries after the sixth
    // get no slot.
    target.llSixGame1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_onegame, "field 'llSixGame1'"), R.id.fragment_details_realatelayout_main_six_onegame, "field 'llSixGame1'");
    target.llSixGame2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_twogame, "field 'llSixGame2'"), R.id.fragment_details_realatelayout_main_six_twogame, "field 'llSixGame2'");
    target.llSixGame3 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_threegame, "field 'llSixGame3'"), R.id.fragment_details_realatelayout_main_six_threegame, "field 'llSixGame3'");
    target.llSixGame4 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_fourgame, "field 'llSixGame4'"), R.id.fragment_details_realatelayout_main_six_fourgame, "field 'llSixGame4'");
    target.llSixGame5 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_fivegame, "field 'llSixGame5'"), R.id.fragment_details_realatelayout_main_six_fivegame, "field 'llSixGame5'");
    target.llSixGame6 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_sixgame, "field 'llSixGame6'"), R.id.fragment_details_realatelayout_main_six_sixgame, "field 'llSixGame6'");
    // imgBack receives the thumbnail drawn by displayGaussianLight in the one-game case, and
    // frameLayoutBack is made visible only in that case.
    target.imgBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_back, "field 'imgBack'"), R.id.fragment_details_back, "field 'imgBack'");
    target.llBack = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_back_ll, "field 'llBack'"), R.id.realatelayout_back_ll, "field 'llBack'");
    // viewBack is kept as a plain View, so the castView step is skipped; the lookup alone still
    // throws if the id is absent.
    target.viewBack = (View) finder.findRequiredView(source, R.id.fragment_details_back_view, "field 'viewBack'");
    // The view with this id must be a RelativeLayout for this cast to succeed.
    target.frameLayoutBack = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_onegame_back, "field 'frameLayoutBack'"), R.id.realatelayout_onegame_back, "field 'frameLayoutBack'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return its own HolderUnbinder, for example one whose
   * release clears further fields.
   */
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder(target);
  }

  /**
   * Keeps the one holder this binding filled; target is its only state, and a null target marks
   * the binding as already cleared.
   */
  protected static class HolderUnbinder<T extends GameRelatedAdapter.RelatedHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first call nulls target, so repeating unbind throws here instead of touching the
      // holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      release(target);
      // Dropping the reference means this unbinder no longer keeps the holder and its views
      // reachable.
      target = null;
    }

    /**
     * Nulls exactly the fields bind assigned, in the same order; a field added to bind must also
     * be cleared here, or it stays set after unbind.
     */
    protected void release(T target) {
      target.txtTitle = null;
      target.txtMore = null;
      target.llOneGame = null;
      target.llTwoGame = null;
      target.llThreeGame = null;
      target.llFourGame = null;
      target.llFiveGame = null;
      target.llSixGame = null;
      target.llTwoGame1 = null;
      target.llTwoGame2 = null;
      target.llThreeGame1 = null;
      target.llThreeGame2 = null;
      target.llThreeGame3 = null;
      target.llFourGame1 = null;
      target.llFourGame2 = null;
      target.llFourGame3 = null;
      target.llFourGame4 = null;
      target.fiveGamesBottomFourLl = null;
      target.llFiveGame1 = null;
      target.llFiveGame2 = null;
      target.llFiveGame3 = null;
      target.llFiveGame4 = null;
      target.llFiveGame5 = null;
      target.llSixGame1 = null;
      target.llSixGame2 = null;
      target.llSixGame3 = null;
      target.llSixGame4 = null;
      target.llSixGame5 = null;
      target.llSixGame6 = null;
      // The back views are cleared last, matching their place at the end of bind.
      target.imgBack = null;
      target.llBack = null;
      target.viewBack = null;
      target.frameLayoutBack = null;
    }
  }
}
