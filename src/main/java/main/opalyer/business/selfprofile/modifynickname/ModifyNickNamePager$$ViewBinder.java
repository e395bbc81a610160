/*
 * Wires the rename screen's views into its fields by resource id and routes the terms link, the
 * confirm button and the info icon to the screen's one onClicked handler. bind fills every field
 * and returns an unbinder that holds the three clickable views. unbind later detaches their
 * listeners and nulls the same fields, so both lists must change together when a view is added or
 * removed.
 */
package main.opalyer.business.selfprofile.modifynickname;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ModifyNickNamePager$$ViewBinder<T extends ModifyNickNamePager> implements ViewBinder<T> {
  /**
   * Every lookup is required, and the description string names the field so a layout missing that
   * id can be traced; castView casts to the field's declared type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    PagerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvOriginNk = finder.castView((View) finder.findRequiredView(source, R.id.tv_origin_nick_name, "field 'mTvOriginNk'"), R.id.tv_origin_nick_name, "field 'mTvOriginNk'");
    target.mEtNewNk = finder.castView((View) finder.findRequiredView(source, R.id.tv_new_nick_name, "field 'mEtNewNk'"), R.id.tv_new_nick_name, "field 'mEtNewNk'");
    target.mEtNewNkAgain = finder.castView((View) finder.findRequiredView(source, R.id.tv_new_nick_name_again, "field 'mEtNewNkAgain'"), R.id.tv_new_nick_name_again, "field 'mEtNewNkAgain'");
    View view = (View) finder.findRequiredView(source, R.id.tv_terms, "field 'mTvTerms' and method 'onClicked'");
    target.mTvTerms = finder.castView(view, R.id.tv_terms, "field 'mTvTerms'");
    // The unbinder keeps this view so unbind can clear its listener, since only the field itself
    // is nulled there.
    unbinder.termsView = view;
    // Debounced clicks go to target.onClicked, which switches on the view id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    View view1 = (View) finder.findRequiredView(source, R.id.tv_sure_modify, "field 'mTvSureModify' and method 'onClicked'");
    target.mTvSureModify = finder.castView(view1, R.id.tv_sure_modify, "field 'mTvSureModify'");
    unbinder.sureModifyView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.llLoading = finder.castView((View) finder.findRequiredView(source, R.id.modifyname_loading, "field 'llLoading'"), R.id.modifyname_loading, "field 'llLoading'");
    target.llModify = finder.castView((View) finder.findRequiredView(source, R.id.modify_count_ll, "field 'llModify'"), R.id.modify_count_ll, "field 'llModify'");
    View view2 = (View) finder.findRequiredView(source, R.id.modify_time_txt_ins, "field 'imgModifyIna' and method 'onClicked'");
    target.imgModifyIna = finder.castView(view2, R.id.modify_time_txt_ins, "field 'imgModifyIna'");
    unbinder.imgInsView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.txtContentOne = finder.castView((View) finder.findRequiredView(source, R.id.tv_content_one, "field 'txtContentOne'"), R.id.tv_content_one, "field 'txtContentOne'");
    target.txtCount = finder.castView((View) finder.findRequiredView(source, R.id.modify_count_txt, "field 'txtCount'"), R.id.modify_count_txt, "field 'txtCount'");
    target.txtTime = finder.castView((View) finder.findRequiredView(source, R.id.modify_time_txt, "field 'txtTime'"), R.id.modify_time_txt, "field 'txtTime'");
    return unbinder;
  }

  /**
   * Overridable hook for supplying a different unbinder; bind stores the clickable views in
   * whatever this returns.
   */
  protected PagerUnbinder<T> createUnbinder(T target) {
    return new PagerUnbinder<T>(target);
  }

  protected static class PagerUnbinder<T extends ModifyNickNamePager> implements Unbinder {
    private T target;

    View termsView;

    View sureModifyView;

    View imgInsView;

    protected PagerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws because target is already null; nulling it after unbindViews is what
     * marks the bindings as cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

    /**
     * Listeners are removed from the three kept views so those views no longer reach the screen
     * through the anonymous listeners, which capture target.
     */
    protected void unbindViews(T target) {
      target.mTvOriginNk = null;
      target.mEtNewNk = null;
      target.mEtNewNkAgain = null;
      termsView.setOnClickListener(null);
      target.mTvTerms = null;
      sureModifyView.setOnClickListener(null);
      target.mTvSureModify = null;
      target.llLoading = null;
      target.llModify = null;
      imgInsView.setOnClickListener(null);
      target.imgModifyIna = null;
      target.txtContentOne = null;
      target.txtCount = null;
      target.txtTime = null;
    }
  }
}
