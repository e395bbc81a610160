/*
 * Binds the six views that an EditorFavHolder uses for the editor-pick, editor-complete and tags
 * rows, and returns an unbinder that nulls them. Each lookup goes through the Finder against the
 * inflated source view and is required, so a missing ID stops bind. The unbinder can be used once.
 */
package main.opalyer.homepager.first.nicechioce.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class FirstNiceChoiceAdapter$EditorFavHolder$$ViewBinder<T extends FirstNiceChoiceAdapter.EditorFavHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    EditorFavUnbinder<T> unbinder = createUnbinder(target);
    target.titleNameTv = finder.castView(finder.findRequiredView(source, R.id.title_name_tv, "field 'titleNameTv'"), R.id.title_name_tv, "field 'titleNameTv'");
    target.moreTv = finder.castView(finder.findRequiredView(source, R.id.more_tv, "field 'moreTv'"), R.id.more_tv, "field 'moreTv'");
    target.itemEditorfavRv = finder.castView(finder.findRequiredView(source, R.id.item_editorfav_rv, "field 'itemEditorfavRv'"), R.id.item_editorfav_rv, "field 'itemEditorfavRv'");
    // condtion_rg is bound even though EditorFavHolder hides it right after binding; the same
    // layout serves ClassicHolder, which shows it.
    target.condtionRg = finder.castView(finder.findRequiredView(source, R.id.condtion_rg, "field 'condtionRg'"), R.id.condtion_rg, "field 'condtionRg'");
    target.mTitleLayout = finder.castView(finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'"), R.id.title_layout, "field 'mTitleLayout'");
    target.lineIv = finder.castView(finder.findRequiredView(source, R.id.item_editorfav_line_iv, "field 'lineIv'"), R.id.item_editorfav_line_iv, "field 'lineIv'");
    return unbinder;
  }

  protected EditorFavUnbinder<T> createUnbinder(T target) {
    return new EditorFavUnbinder<T>(target);
  }

  protected static class EditorFavUnbinder<T extends FirstNiceChoiceAdapter.EditorFavHolder> implements Unbinder {
    private T target;

    protected EditorFavUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means the views are already released, and unbinding
      // again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.titleNameTv = null;
      target.moreTv = null;
      target.itemEditorfavRv = null;
      target.condtionRg = null;
      target.mTitleLayout = null;
      target.lineIv = null;
    }
  }
}
