/*
 * Looks up each view an orange-shop or album row needs and stores it in the matching
 * CMWelfateHolder field, then returns an unbinder that nulls the same fields. bind resolves each
 * ID in the source view through the Finder, casts the view to the field's declared type and
 * assigns it. createUnbinder runs first, so the returned object already holds the target. unbind
 * may run only once per bind.
 */
package main.opalyer.homepager.first.nicechioce.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class FirstNiceChoiceAdapter$CMWelfateHolder$$ViewBinder<T extends FirstNiceChoiceAdapter.CMWelfateHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CMWelfateUnbinder<T> unbinder = createUnbinder(target);
    target.titleNameTv = finder.castView(finder.findRequiredView(source, R.id.title_name_tv, "field 'titleNameTv'"), R.id.title_name_tv, "field 'titleNameTv'");
    target.moreTv = finder.castView(finder.findRequiredView(source, R.id.more_tv, "field 'moreTv'"), R.id.more_tv, "field 'moreTv'");
    target.itemEditorfavRv = finder.castView(finder.findRequiredView(source, R.id.item_editorfav_rv, "field 'itemEditorfavRv'"), R.id.item_editorfav_rv, "field 'itemEditorfavRv'");
    target.welfareTv = finder.castView(finder.findRequiredView(source, R.id.welfare_tv, "field 'welfareTv'"), R.id.welfare_tv, "field 'welfareTv'");
    target.textBtLl = finder.castView(finder.findRequiredView(source, R.id.text_bt_ll, "field 'textBtLl'"), R.id.text_bt_ll, "field 'textBtLl'");
    return unbinder;
  }

  protected CMWelfateUnbinder<T> createUnbinder(T target) {
    return new CMWelfateUnbinder<T>(target);
  }

  protected static class CMWelfateUnbinder<T extends FirstNiceChoiceAdapter.CMWelfateHolder> implements Unbinder {
    private T target;

    protected CMWelfateUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so callers must unbind at most once
      // for each bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clears exactly the five fields bind filled, so the holder stops referencing the inflated
     * views.
     */
    protected void releaseViews(T target) {
      target.titleNameTv = null;
      target.moreTv = null;
      target.itemEditorfavRv = null;
      target.welfareTv = null;
      target.textBtLl = null;
    }
  }
}
