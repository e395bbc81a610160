/*
 * Connects an album item holder to its layout. bind finds the image and text views by id in the
 * source, casts them to the holder's field types and stores them. It then returns an unbinder that
 * keeps the holder. Calling unbind nulls both fields and drops the holder, so a second unbind
 * throws IllegalStateException.
 */
package main.opalyer.homepager.first.nicechioce.adapter.albumadapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class AlbumAdapter$ViewHolder$$ViewBinder<T extends AlbumAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        AdapterChoiceViewBinder<T> unbinder = createUnbinder(target);
        target.tagNameIv = finder.castView(finder.findRequiredView(source, R.id.tag_name_iv, "field 'tagNameIv'"), R.id.tag_name_iv, "field 'tagNameIv'");
        target.tagNameTv = finder.castView(finder.findRequiredView(source, R.id.tag_name_tv, "field 'tagNameTv'"), R.id.tag_name_tv, "field 'tagNameTv'");
        return unbinder;
    }

    /**
     * Kept as its own protected step so a subclass can return a different unbinder.
     */
    protected AdapterChoiceViewBinder<T> createUnbinder(T target) {
        return new AdapterChoiceViewBinder<>(target);
    }

    protected static class AdapterChoiceViewBinder<T extends AlbumAdapter.ViewHolder> implements Unbinder {
        private T holder;

        protected AdapterChoiceViewBinder(final T viewHolder) {
            this.holder = viewHolder;
        }

        @Override
        public final void unbind() {
            if (this.holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // The fields are cleared first, then the reference is dropped; the null reference
                // is what marks the bindings as already cleared.
                this.clearFields(this.holder);
                this.holder = null;
            }
        }

        protected void clearFields(T target) {
            target.tagNameIv = null;
            target.tagNameTv = null;
        }
    }
}
