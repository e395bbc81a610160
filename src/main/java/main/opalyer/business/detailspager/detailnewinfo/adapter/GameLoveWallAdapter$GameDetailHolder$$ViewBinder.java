/*
 * Binds the nine view fields of a love-wall role card holder to views found by resource id, and
 * returns an Unbinder that later nulls those same fields. bind looks up each view in the given
 * source, casts it to the field's declared type and assigns it. The unbinder can be used once;
 * after that it drops its reference to the holder.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Each findRequiredView and castView pair must name the same id, and a missing view or a view of
 * the wrong type fails binding with the quoted field description in the error.
 */
public class GameLoveWallAdapter$GameDetailHolder$$ViewBinder<T extends GameLoveWallAdapter.GameDetailHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is tied to the same target whose fields are filled below, so it can later clear
    // exactly those fields.
    GameDetailHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_item_txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.fragment_details_item_lovewall_item_txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_item_img, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.fragment_details_item_lovewall_item_img, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_item_voice_ll, "field 'llVoice'");
    target.llVoice = finder.castView(view, R.id.fragment_details_item_lovewall_item_voice_ll, "field 'llVoice'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_item_voice_iv, "field 'imgVoice'");
    target.imgVoice = finder.castView(view, R.id.fragment_details_item_lovewall_item_voice_iv, "field 'imgVoice'");
    view = finder.findRequiredView(source, R.id.game_detail_male_vote_item_sign_iv, "field 'imgSign'");
    target.imgSign = finder.castView(view, R.id.game_detail_male_vote_item_sign_iv, "field 'imgSign'");
    view = finder.findRequiredView(source, R.id.game_detail_male_vote_item_playing_iv, "field 'imgPlaying'");
    target.imgPlaying = finder.castView(view, R.id.game_detail_male_vote_item_playing_iv, "field 'imgPlaying'");
    view = finder.findRequiredView(source, R.id.game_detail_male_vote_item_celebrity_iv, "field 'imgSignCelebrity'");
    target.imgSignCelebrity = finder.castView(view, R.id.game_detail_male_vote_item_celebrity_iv, "field 'imgSignCelebrity'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_item_num_tv, "field 'txtNum'");
    target.txtNum = finder.castView(view, R.id.fragment_details_item_lovewall_item_num_tv, "field 'txtNum'");
    view = finder.findRequiredView(source, R.id.img_malevoteback, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_malevoteback, "field 'imgBack'");
    return unbinder;
  }

  /**
   * This method is protected so a subclass binder can supply its own unbinder for the same target.
   */
  protected GameDetailHolderUnbinder<T> createUnbinder(T target) {
    return new GameDetailHolderUnbinder<T>(target);
  }

  protected static class GameDetailHolderUnbinder<T extends GameLoveWallAdapter.GameDetailHolder> implements Unbinder {
    private T target;

    protected GameDetailHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws instead of clearing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the reference after releasing keeps the holder from being reached through this
      // unbinder, and any later call fails at the check above.
      target = null;
    }

    /**
     * This clears exactly the fields that bind assigned, so the holder keeps no references to the
     * item views.
     */
    protected void releaseViews(T target) {
      target.txtName = null;
      target.imgCover = null;
      target.llVoice = null;
      target.imgVoice = null;
      target.imgSign = null;
      target.imgPlaying = null;
      target.imgSignCelebrity = null;
      target.txtNum = null;
      target.imgBack = null;
    }
  }
}
