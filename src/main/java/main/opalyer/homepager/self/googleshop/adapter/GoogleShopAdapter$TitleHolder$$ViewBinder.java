/*
 * Binds and clears the four header views of the title holder. bind creates the unbinder first,
 * then finds each view by id in source, casts it to the field's type and stores it in imgHead,
 * txtName, txtLevel and txtFlower. Any missing id fails through findRequiredView, with the quoted
 * field name in the message. The returned unbinder holds the target until unbind nulls all four
 * fields. A second unbind call throws because the target is already gone.
 */
package main.opalyer.homepager.self.googleshop.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GoogleShopAdapter$TitleHolder$$ViewBinder<T extends GoogleShopAdapter.TitleHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        GoogleShopAdapter$TitleHolder$$ViewBinder.TitleHolderUnbinder unbinder = this.createUnbinder(target);
        // The id passed to castView matches the one looked up, so that error messages name the
        // same view.
        target.imgHead = finder.castView(finder.findRequiredView(source, R.id.googleshop_title_iv_user_head
                , "field 'imgHead'"), R.id.googleshop_title_iv_user_head, "field 'imgHead'");
        target.txtName = finder.castView(finder.findRequiredView(source, R.id.googleshop_title_tv_user_name
                , "field 'txtName'"), R.id.googleshop_title_tv_user_name, "field 'txtName'");
        target.txtLevel = finder.castView(finder.findRequiredView(source, R.id.googleshop_title_tv_user_level
                , "field 'txtLevel'"), R.id.googleshop_title_tv_user_level, "field 'txtLevel'");
        target.txtFlower = finder.castView(finder.findRequiredView(source, R.id.googleshop_title_tv_user_flower
                , "field 'txtFlower'"), R.id.googleshop_title_tv_user_flower, "field 'txtFlower'");
        return unbinder;
    }

    protected GoogleShopAdapter$TitleHolder$$ViewBinder.TitleHolderUnbinder<T> createUnbinder(T target) {
        return new GoogleShopAdapter$TitleHolder$$ViewBinder.TitleHolderUnbinder(target);
    }

    protected static class TitleHolderUnbinder<T extends GoogleShopAdapter.TitleHolder> implements Unbinder {


        private T target;

        protected TitleHolderUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                // Dropping the reference also releases the holder for garbage collection once the
                // views are cleared.
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.imgHead = null;
            target.txtName = null;
            target.txtLevel = null;
            target.txtFlower = null;
        }
    }
}
