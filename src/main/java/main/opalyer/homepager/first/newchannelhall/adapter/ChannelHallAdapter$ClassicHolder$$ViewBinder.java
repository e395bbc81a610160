/*
 * Connects a ChannelHallAdapter.ClassicHolder to its views through ButterKnife. bind finds each
 * required id in source, casts it to the field type and stores it. The returned Unbinder later
 * nulls the same eleven fields, once. titleMainTv and titleAdvTv are not set here; the holder's
 * constructor looks them up after this bind returns. A second unbind throws IllegalStateException,
 * because the first one drops the holder reference.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelHallAdapter$ClassicHolder$$ViewBinder<T extends ChannelHallAdapter.ClassicHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Because the Unbinder is created first, a failed lookup below throws before it is returned,
    // with earlier fields already assigned.
    ClassicHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.condtion_rg, "field 'condtionRG'");
    target.condtionRG = finder.castView(view, R.id.condtion_rg, "field 'condtionRG'");
    view = finder.findRequiredView(source, R.id.first_rb, "field 'firstRb'");
    target.firstRb = finder.castView(view, R.id.first_rb, "field 'firstRb'");
    view = finder.findRequiredView(source, R.id.sencend_rb, "field 'sencendRb'");
    target.sencendRb = finder.castView(view, R.id.sencend_rb, "field 'sencendRb'");
    view = finder.findRequiredView(source, R.id.third_rb, "field 'thirdRb'");
    target.thirdRb = finder.castView(view, R.id.third_rb, "field 'thirdRb'");
    view = finder.findRequiredView(source, R.id.four_rb, "field 'fourtRb'");
    target.fourtRb = finder.castView(view, R.id.four_rb, "field 'fourtRb'");
    view = finder.findRequiredView(source, R.id.five_rb, "field 'fiveRb'");
    target.fiveRb = finder.castView(view, R.id.five_rb, "field 'fiveRb'");
    view = finder.findRequiredView(source, R.id.more_tv, "field 'moreTv'");
    target.moreTv = finder.castView(view, R.id.more_tv, "field 'moreTv'");
    view = finder.findRequiredView(source, R.id.item_editorfav_rv, "field 'itemEditorfavRv'");
    target.itemEditorfavRv = finder.castView(view, R.id.item_editorfav_rv, "field 'itemEditorfavRv'");
    // llTitleMain and llTitleAdv must be bound here before the holder's constructor searches
    // inside them for title_name_tv.
    view = finder.findRequiredView(source, R.id.titleMain, "field 'llTitleMain'");
    target.llTitleMain = finder.castView(view, R.id.titleMain, "field 'llTitleMain'");
    view = finder.findRequiredView(source, R.id.title_ll, "field 'llTitleAdv'");
    target.llTitleAdv = finder.castView(view, R.id.title_ll, "field 'llTitleAdv'");
    view = finder.findRequiredView(source, R.id.morecontent_tv, "field 'titleMoreTvAdv'");
    target.titleMoreTvAdv = finder.castView(view, R.id.morecontent_tv, "field 'titleMoreTvAdv'");
    return unbinder;
  }

  protected ClassicHolderUnbinder<T> createUnbinder(T target) {
    return new ClassicHolderUnbinder<T>(target);
  }

  protected static class ClassicHolderUnbinder<T extends ChannelHallAdapter.ClassicHolder> implements Unbinder {
    private T target;

    protected ClassicHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Mirrors bind field for field, so after unbind the holder refers to none of its views.
     */
    protected void clearFields(T target) {
      target.condtionRG = null;
      target.firstRb = null;
      target.sencendRb = null;
      target.thirdRb = null;
      target.fourtRb = null;
      target.fiveRb = null;
      target.moreTv = null;
      target.itemEditorfavRv = null;
      target.llTitleMain = null;
      target.llTitleAdv = null;
      target.titleMoreTvAdv = null;
    }
  }
}
