/*
 * Binds the share-success dialog's eight star images, its flower row, flower count text and score
 * text from an inflated view into the dialog's package-private fields, and returns an unbinder
 * that nulls those same fields again. bind looks up each view by id as a required view and casts
 * it to the field's type. The quoted field name is the description Butter Knife puts in its error
 * when a view is missing or has the wrong type. The returned unbinder can be used once.
 */
package main.opalyer.business.share.sucessdialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ShareSucessDialog$$ViewBinder<T extends ShareSucessDialog> implements ViewBinder<T> {

    /**
     * Every lookup is required, so a layout without one of these eleven ids makes binding fail
     * rather than leave a field null. The unbinder is created first but is only returned after all
     * fields are set.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        DialogUnbinder<T> unbinder = createUnbinder(target);

        target.mIvStarOne = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_star_one, "field 'mIvStarOne'"), R.id.iv_reward_star_one, "field 'mIvStarOne'");
        target.mIvStarTwo = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_star_two, "field 'mIvStarTwo'"), R.id.iv_reward_star_two, "field 'mIvStarTwo'");
        target.mIvStarThere = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_star_three, "field 'mIvStarThere'"), R.id.iv_reward_star_three, "field 'mIvStarThere'");
        target.mIvStarFour = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_star_four, "field 'mIvStarFour'"), R.id.iv_reward_star_four, "field 'mIvStarFour'");
        target.mIvStarFive = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_star_five, "field 'mIvStarFive'"), R.id.iv_reward_star_five, "field 'mIvStarFive'");
        target.mIvStarSix = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_star_six, "field 'mIvStarSix'"), R.id.iv_reward_star_six, "field 'mIvStarSix'");
        target.mIvStarSeven = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_star_seven, "field 'mIvStarSeven'"), R.id.iv_reward_star_seven, "field 'mIvStarSeven'");
        target.mIvStarEight = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_star_eight, "field 'mIvStarEight'"), R.id.iv_reward_star_eight, "field 'mIvStarEight'");

        target.llFlower = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.message_flower_ll, "field 'llFlower'"), R.id.message_flower_ll, "field 'llFlower'");
        target.txtFlower = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.message_flower_count_txt, "field 'txtFlower'"), R.id.message_flower_count_txt, "field 'txtFlower'");
        target.txtScore = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.message_score_count_txt, "field 'txtScore'"), R.id.message_score_count_txt, "field 'txtScore'");

        return unbinder;
    }

    /**
     * This is an overridable hook: a subclass can return an unbinder whose clearFields also clears
     * its own extra fields.
     */
    protected DialogUnbinder<T> createUnbinder(T target) {
        return new DialogUnbinder<>(target);
    }

    protected static class DialogUnbinder<T extends ShareSucessDialog> implements Unbinder {
        /**
         * Holds the bound dialog until unbind runs, then becomes null; this is what makes a second
         * unbind detectable.
         */
        private T target;

        protected DialogUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second call finds target already null and throws, so each unbinder clears its
            // fields exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * Nulls exactly the eleven fields that bind assigned, so after unbinding the dialog holds
         * no reference to the views.
         */
        protected void clearFields(T target) {
            target.mIvStarOne = null;
            target.mIvStarTwo = null;
            target.mIvStarThere = null;
            target.mIvStarFour = null;
            target.mIvStarFive = null;
            target.mIvStarSix = null;
            target.mIvStarSeven = null;
            target.mIvStarEight = null;

            target.llFlower = null;
            target.txtFlower = null;
            target.txtScore = null;
        }
    }
}
