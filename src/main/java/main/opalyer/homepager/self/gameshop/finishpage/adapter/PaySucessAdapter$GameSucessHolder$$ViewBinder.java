/*
 * Connects the four views of a GameSucessHolder to the holder's fields: the game image, its tag
 * image, the name text and the enclosing layout. bind resolves each required id in the source
 * view, casts it to its field's type and assigns it. It then returns an unbinder that later nulls
 * the same four fields.
 */
package main.opalyer.homepager.self.gameshop.finishpage.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PaySucessAdapter$GameSucessHolder$$ViewBinder<T extends PaySucessAdapter.GameSucessHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        GameSucessHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each id must be present in source or the lookup throws, naming the field in its message.
        // Lookups run in order, so a failure leaves the earlier fields already set.
        view = finder.findRequiredView(source, R.id.sucess_game_img, "field 'imgGame'");
        target.imgGame = finder.castView(view, R.id.sucess_game_img, "field 'imgGame'");
        view = finder.findRequiredView(source, R.id.sucess_game_tag_img, "field 'imgGameTag'");
        target.imgGameTag = finder.castView(view, R.id.sucess_game_tag_img, "field 'imgGameTag'");
        view = finder.findRequiredView(source, R.id.sucess_gamename_txt, "field 'txtGname'");
        target.txtGname = finder.castView(view, R.id.sucess_gamename_txt, "field 'txtGname'");
        view = finder.findRequiredView(source, R.id.main_game_rl, "field 'mainGameRL'");
        target.mainGameRL = finder.castView(view, R.id.main_game_rl, "field 'mainGameRL'");
        return unbinder;
    }

    protected GameSucessHolderUnbinder<T> createUnbinder(T target) {
        return new GameSucessHolderUnbinder<T>(target);
    }

    protected static class GameSucessHolderUnbinder<T extends PaySucessAdapter.GameSucessHolder> implements Unbinder {
        private T target;

        protected GameSucessHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws. After clearing, the target reference is dropped so this
            // unbinder no longer refers to the holder.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.imgGame = null;
            target.imgGameTag = null;
            target.txtGname = null;
            target.mainGameRL = null;
        }
    }
}
