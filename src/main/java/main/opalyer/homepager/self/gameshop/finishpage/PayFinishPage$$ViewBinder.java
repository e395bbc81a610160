/*
 * Looks up five required views by resource id in the given source, casts four of them to their
 * widget types and stores them in a PayFinishPage's fields; the returned unbinder later sets those
 * same fields back to null. createUnbinder is the hook that lets a subclass supply its own
 * unbinder.
 */
package main.opalyer.homepager.self.gameshop.finishpage;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PayFinishPage$$ViewBinder<T extends PayFinishPage> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        PayFinishPage$$ViewBinder.PageUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout, so every view below must exist; mStatusView needs no cast because its field is a
        // plain View.
        target.mStatusView = (View) finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
        target.loadview = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.org_girl_loading_layout, "field 'loadview'"), R.id.org_girl_loading_layout,
                "field 'loadview'");
        target.paySucessRW = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.paysucess_rw, "field 'paySucessRW'"), R.id.paysucess_rw,
                "field 'paySucessRW'");
        target.mHeadToolar = (Toolbar) finder.castView(
                (View) finder.findRequiredView(source, R.id.friendly_head_toolbar, "field 'mHeadToolar'"), R.id.friendly_head_toolbar,
                "field 'mHeadToolar'");
        target.mTvHeadPrompt = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_friendly_head_prompt, "field 'mTvHeadPrompt'"), R.id.iv_friendly_head_prompt,
                "field 'mTvHeadPrompt'");

        return unbinder;
    }

    protected PageUnbinder<T> createUnbinder(T target) {
        return new PageUnbinder<>(target);
    }

    protected static class PageUnbinder<T extends PayFinishPage> implements Unbinder {
        private T target;

        protected PageUnbinder(T target) {
            this.target = target;
        }

        /**
         * A second call throws because target is nulled after the first, so each unbinder releases
         * its views once.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            releaseViews(target);

            this.target = null;
        }

        /**
         * Clears exactly the five fields bound in bind; a field added there must also be cleared
         * here.
         */
        protected void releaseViews(T target) {
            target.mStatusView = null;
            target.loadview = null;
            target.paySucessRW = null;
            target.mHeadToolar = null;
            target.mTvHeadPrompt = null;
        }
    }
}
