package main.opalyer.business.detailspager.wmod.modecv;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * ButterKnife view binder for CVAdapter.ViewHolder. bind finds the role-name and author-name
 * TextViews by id inside the row view, casts them and stores them in the holder's fields. It
 * returns an Unbinder that holds the holder and, on unbind, nulls both fields. createUnbinder is a
 * protected hook, so a subclass can return an unbinder that clears more fields. Unbinding a second
 * time throws, because the first call drops the holder reference.
 */
public class CVAdapter$ViewHolder$$ViewBinder<T extends CVAdapter.ViewHolder> implements ViewBinder<T> {
    public CVAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewBinderUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        // findRequiredView throws when the id is missing from the row layout, and the quoted field
        // name shows up in that error.
        view = finder.findRequiredView(source, R.id.textView_roleName, "field \'textViewRoleName\'");
        target.textViewRoleName = finder.castView(view, R.id.textView_roleName, "field \'textViewRoleName\'");
        view = finder.findRequiredView(source, R.id.textView_authorName, "field \'textViewAuthorName\'");
        target.textViewAuthorName = finder.castView(view, R.id.textView_authorName, "field \'textViewAuthorName\'");
        return unbinder;
    }

    protected CVAdapter$ViewHolder$$ViewBinder.ViewBinderUnbinder<T> createUnbinder(T target) {
        return new CVAdapter$ViewHolder$$ViewBinder.ViewBinderUnbinder<>(target);
    }

    protected static class ViewBinderUnbinder<T extends CVAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The holder is nulled after the first unbind, so this branch catches a repeat call.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }

        /**
         * Clears the same two fields that bind filled.
         */
        protected void unbindViews(T target) {
            target.textViewRoleName = null;
            target.textViewAuthorName = null;
        }
    }
}
