/*
 * Binds the title text view of a GameTitleSucessHolder by id and returns an unbinder that later
 * sets that field back to null. Binding and clearing each happen once per unbinder.
 */
package main.opalyer.homepager.self.gameshop.finishpage.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PaySucessAdapter$GameTitleSucessHolder$$ViewBinder<T extends PaySucessAdapter.GameTitleSucessHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        GameTitleSucessHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The lookup throws if the id is missing from source; castView then converts the view to
        // the field's declared type.
        view = finder.findRequiredView(source, R.id.titlegame_sucess_adv_txt, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.titlegame_sucess_adv_txt, "field 'txtTitle'");
        return unbinder;
    }

    protected GameTitleSucessHolderUnbinder<T> createUnbinder(T target) {
        return new GameTitleSucessHolderUnbinder<T>(target);
    }

    protected static class GameTitleSucessHolderUnbinder<T extends PaySucessAdapter.GameTitleSucessHolder> implements Unbinder {
        private T target;

        protected GameTitleSucessHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against a second unbind: once clearFields has run, the target is null, so
            // repeating the call throws IllegalStateException.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.txtTitle = null;
        }
    }
}
