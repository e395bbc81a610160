/*
 * Fills the seven view fields of a RecentWorksVH from its item view and clears them again. bind
 * looks up each id on the source, casts the view to the field's type and assigns it, then returns
 * an unbinder that holds the target. unbind nulls the same seven fields and drops the target.
 */
package main.opalyer.business.recentworks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class RecentWorksAdapter$RecentWorksVH$$ViewBinder<T extends main.opalyer.business.recentworks.RecentWorksAdapter.RecentWorksVH>
		implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder is created first but returned only after every field is set, so a failed
		// lookup throws out of bind and the caller gets no unbinder.
		ViewUnbinder<T> unbinder = createUnbinder(target);
		// findRequiredView throws when the id is absent from the row layout, and the quoted field
		// name goes into that error message. A layout that lacks any of these ids therefore fails
		// here rather than later with a null field.
		target.channelAllItemIv = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.channel_all_item_iv, "field 'channelAllItemIv'"),
				R.id.channel_all_item_iv, "field 'channelAllItemIv'");
		target.channelAllItemGnameTv =
				(TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_gname_tv, "field 'channelAllItemGnameTv'"),
						R.id.channel_all_item_gname_tv, "field 'channelAllItemGnameTv'");
		target.channelAllItemAuthorTv =
				(TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_author_tv, "field 'channelAllItemAuthorTv'"),
						R.id.channel_all_item_author_tv, "field 'channelAllItemAuthorTv'");
		target.channelAllItemFlowerTv =
				(TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_flower_tv, "field 'channelAllItemFlowerTv'"),
						R.id.channel_all_item_flower_tv, "field 'channelAllItemFlowerTv'");
		target.channelAllItemWordNumTv =
				(TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_word_num_tv, "field 'channelAllItemWordNumTv'"),
						R.id.channel_all_item_word_num_tv, "field 'channelAllItemWordNumTv'");
		target.channelAllItemLl = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.channel_all_item_ll, "field 'channelAllItemLl'"),
				R.id.channel_all_item_ll, "field 'channelAllItemLl'");
		target.channelAllItemSign = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.channel_all_item_sign, "field 'channelAllItemSign'"),
				R.id.channel_all_item_sign, "field 'channelAllItemSign'");
		return unbinder;
	}

	/**
	 * Protected so a subclass can supply its own unbinder type.
	 */
	protected ViewUnbinder<T> createUnbinder(T target) {
		return new ViewUnbinder<>(target);
	}

	protected static class ViewUnbinder<T extends main.opalyer.business.recentworks.RecentWorksAdapter.RecentWorksVH>
			implements Unbinder {
		private T target;

		protected ViewUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target means unbind has already run, so a second call throws instead of
			// silently doing nothing.
			if (target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}
			unbindViews(target);

			target = null;
		}

		protected void unbindViews(T target) {
			target.channelAllItemIv = null;
			target.channelAllItemGnameTv = null;
			target.channelAllItemAuthorTv = null;
			target.channelAllItemFlowerTv = null;
			target.channelAllItemWordNumTv = null;
			target.channelAllItemLl = null;
			target.channelAllItemSign = null;
		}
	}
}
