/*
 * Connects an A-slot ad holder to its layout. bind looks up the image and text views by id in the
 * source, casts them and stores them on the holder. It returns an unbinder that keeps a reference
 * to that holder. unbind nulls both fields and the reference, so calling it twice throws
 * IllegalStateException.
 */
package main.opalyer.homepager.first.nicechioce.adapter.asdadapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class SadAdapter$AadHolder$$ViewBinder<T extends SadAdapter.AadHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        AadViewUnbinder<T> unbinder = createUnbinder(target);
        target.aadGameNameIv = finder.castView(finder.findRequiredView(source, R.id.aad_game_name_iv, "field 'aadGameNameIv'"), R.id.aad_game_name_iv, "field 'aadGameNameIv'");
        target.aadGameNameTv = finder.castView(finder.findRequiredView(source, R.id.aad_game_name_tv, "field 'aadGameNameTv'"), R.id.aad_game_name_tv, "field 'aadGameNameTv'");
        return unbinder;
    }

    /**
     * Separate protected factory so a subclass can supply its own unbinder.
     */
    protected AadViewUnbinder<T> createUnbinder(T target) {
        return new AadViewUnbinder<>(target);
    }


    protected static class AadViewUnbinder<T extends SadAdapter.AadHolder> implements Unbinder {
        private T holder;

        protected AadViewUnbinder(final T viewholder) {
            this.holder = viewholder;
        }

        @Override
        public final void unbind() {
            if (this.holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Clearing happens before the reference is nulled; after that, the null holder is
                // the signal that unbinding already ran.
                this.clearFields(this.holder);
                this.holder = null;
            }
        }

        protected void clearFields(T target) {
            target.aadGameNameIv = null;
            target.aadGameNameTv = null;
        }
    }
}
