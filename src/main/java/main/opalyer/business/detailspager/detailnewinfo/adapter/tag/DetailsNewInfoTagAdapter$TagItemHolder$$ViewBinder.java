/*
 * Connects a DetailsNewInfoTagAdapter.TagItemHolder to its tag text and line view, and clears
 * those links later. bind finds each required view by id under the source view and stores it in
 * the holder field. The returned ViewHolderUnbinder remembers the holder so that unbind can null
 * both fields.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter.tag;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DetailsNewInfoTagAdapter$TagItemHolder$$ViewBinder<T extends DetailsNewInfoTagAdapter.TagItemHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.txtTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_tags_item_txt, "field 'txtTag'"), R.id.fragment_details_tags_item_txt, "field 'txtTag'");
        // viewLine is kept as a plain View, so unlike txtTag it needs no castView step.
        target.viewLine = (View) finder.findRequiredView(source, R.id.fragment_details_tags_item_view, "field 'viewLine'");
        return unbinder;
    }

    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<>(target);
    }

    protected static class ViewHolderUnbinder<T extends DetailsNewInfoTagAdapter.TagItemHolder> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // After the first unbind the target is null, so any further call throws.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.txtTag = null;
            target.viewLine = null;
        }
    }
}
