/*
 * Binds and later clears the two views of a TagsAdapter row holder. bind looks up the image view
 * and the text view by id in the given source, casts them and stores them in the holder's fields,
 * then returns an unbinder that keeps the holder. Calling unbind nulls both fields and drops the
 * holder, so a second unbind throws IllegalStateException.
 */
package main.opalyer.homepager.first.nicechioce.adapter.tagsadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class TagsAdapter$ViewHolder$$ViewBinder<T extends TagsAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before the lookups. If a required view is missing, findRequiredView
        // throws and no unbinder is returned.
        TagsAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> unbinder = this.createUnbinder(target);
        target.tagNameIv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.tag_name_iv, "field 'tagNameIv'"), R.id.tag_name_iv, "field 'tagNameIv'");
        target.tagNameTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tag_name_tv, "field 'tagNameTv'"), R.id.tag_name_tv, "field 'tagNameTv'");
        return unbinder;
    }

    protected TagsAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> createUnbinder(T target) {
        return new TagsAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<>(target);
    }

    protected static class ViewHolderUnbinder<T extends TagsAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already been used.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.tagNameIv = null;
            target.tagNameTv = null;
        }
    }
}
