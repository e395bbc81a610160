/*
 * Connects an S-slot ad holder to its layout. bind locates the cover image and title views by id
 * in the source, casts them and assigns them to the holder. It hands back an unbinder holding that
 * holder. unbind sets both fields and its own reference to null, so a repeated unbind throws
 * IllegalStateException.
 */
package main.opalyer.homepager.first.nicechioce.adapter.asdadapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class SadAdapter$SadHolder$$ViewBinder<T extends SadAdapter.SadHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        SadViewUnbinder<T> unbinder = createUnbinder(target);
        target.sadGameNameIv = finder.castView(finder.findRequiredView(source, R.id.sad_game_name_iv, "field 'sadGameNameIv'"), R.id.sad_game_name_iv, "field 'sadGameNameIv'");
        target.sadGameNameTv = finder.castView(finder.findRequiredView(source, R.id.sad_game_name_tv, "field 'sadGameNameTv'"), R.id.sad_game_name_tv, "field 'sadGameNameTv'");
        return unbinder;
    }

    /**
     * Protected so a subclass can return a different unbinder for the same holder.
     */
    protected SadViewUnbinder<T> createUnbinder(T target) {
        return new SadViewUnbinder<>(target);
    }


    protected static class SadViewUnbinder<T extends SadAdapter.SadHolder> implements Unbinder {
        private T holder;

        protected SadViewUnbinder(final T viewholder) {
            this.holder = viewholder;
        }

        @Override
        public final void unbind() {
            if (this.holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Fields go to null first; the holder reference is then dropped, which is how a
                // second call is detected.
                this.clearFields(this.holder);
                this.holder = null;
            }
        }

        protected void clearFields(T target) {
            target.sadGameNameIv = null;
            target.sadGameNameTv = null;
        }
    }
}
