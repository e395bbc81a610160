/*
 * Binds the activity's nine view fields to views looked up by id in the source, and returns an
 * unbinder that sets those same fields back to null. bind looks up each view as required and casts
 * it to the field's type; mDividerView stays a plain View, so it skips the cast. The unbinder
 * holds the target until unbind runs once.
 */
package main.opalyer.business.malevote;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalveto.R;

public class MaleVoteActivity$$ViewBinder<T extends MaleVoteActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder is made before any lookup, and a subclass can supply its own by overriding
		// createUnbinder.
		ViewUnbinder<T> unbinder = createUnbinder(target);
		// Each required lookup fails if the id is missing from the layout, and the quoted text
		// names the field in that error.
		target.maleVoteRv = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_rv, "field 'maleVoteRv'"), R.id.male_vote_rv, "field 'maleVoteRv'");
		target.maleVoteBackIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_back_iv, "field 'maleVoteBackIv'"), R.id.male_vote_back_iv, "field 'maleVoteBackIv'");
		target.maleVoteAnimIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_anim_iv, "field 'maleVoteAnimIv'"), R.id.male_vote_anim_iv, "field 'maleVoteAnimIv'");
		target.loadingLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.org_girl_loading_layout, "field 'loadingLayout'"), R.id.org_girl_loading_layout, "field 'loadingLayout'");
		target.nowebLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_no_web, "field 'nowebLayout'"), R.id.male_vote_no_web, "field 'nowebLayout'");
		target.imgBackNoweb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_back_iv_nodata, "field 'imgBackNoweb'"), R.id.male_vote_back_iv_nodata, "field 'imgBackNoweb'");
		target.mMaleVoteName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_name, "field 'mMaleVoteName'"), R.id.male_vote_name, "field 'mMaleVoteName'");
		target.mStatusBackColor = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_head_status, "field 'mStatusBackColor'"), R.id.male_vote_head_status, "field 'mStatusBackColor'");
		target.mDividerView = (View) finder.findRequiredView(source, R.id.divider_view, "field 'mDividerView'");
		return unbinder;
	}

	protected ViewUnbinder<T> createUnbinder(T target) {
		return new ViewUnbinder<>(target);
	}

	protected static class ViewUnbinder<T extends MaleVoteActivity> implements Unbinder {
		private T target;

		protected ViewUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// A second unbind throws, because the first one cleared target.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);

			this.target = null;
		}

		/**
		 * Must null the same fields that bind sets; a field set in bind but left out here keeps
		 * its view after unbinding.
		 */
		protected void unbindViews(T target) {
			target.maleVoteRv = null;
			target.maleVoteBackIv = null;
			target.maleVoteAnimIv = null;
			target.loadingLayout = null;
			target.nowebLayout = null;
			target.imgBackNoweb = null;
			target.mMaleVoteName = null;
			target.mStatusBackColor = null;
			target.mDividerView = null;
		}
	}
}
