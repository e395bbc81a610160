/*
 * Binds the three views of a PopFineChooseAdapter.Holder by id for ButterKnife.bind, and nulls
 * them again on unbind. bind looks up each required view in the source, casts it to the field's
 * type and returns an Unbinder that holds the target.
 */
package main.opalyer.business.gamedetail.comment.setfinetype.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PopFineChooseAdapter$Holder$$ViewBinder<T extends PopFineChooseAdapter.Holder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        HolderUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails, citing the quoted field name, if the id is absent from the item
        // layout.
        target.txtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pop_fine_choosetype_choose_txt, "field 'txtName'"), R.id.pop_fine_choosetype_choose_txt, "field 'txtName'");
        target.imgCheck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.pop_fine_choosetype_choose_img, "field 'imgCheck'"), R.id.pop_fine_choosetype_choose_img, "field 'imgCheck'");
        target.llPop = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pop_fine_choosetype_choose_ll, "field 'llPop'"), R.id.pop_fine_choosetype_choose_ll, "field 'llPop'");
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can return its own unbinder.
     */
    protected HolderUnbinder<T> createUnbinder(T target) {
        return new HolderUnbinder<>(target);
    }

    protected static class HolderUnbinder<T extends PopFineChooseAdapter.Holder> implements Unbinder {
        private T target;

        protected HolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Since target is nulled after the first unbind, a second call throws instead of
            // clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            unbindViews(target);
            this.target = null;
        }

        protected void unbindViews(T target) {
            target.txtName = null;
            target.imgCheck = null;
            target.llPop = null;
        }
    }
}
