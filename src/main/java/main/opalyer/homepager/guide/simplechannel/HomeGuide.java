/*
 * A navigation fragment with three tag grids: world items from the summary's left list, hot tags
 * from its right list, and recently visited tags kept through NearChannelStore. loadData asks
 * HomeGuidePresenter for the summary, which comes back through showChannels or showError, and it
 * also reloads the recent tags from the store. Tapping a tag opens ChannelTypeActivity with
 * request code 200. It also moves the tag to the front of the recent list and records tracking
 * properties. The recent grid is redrawn only when onActivityResult sees that code. The presenter
 * is attached in onAttach and detached in onDestroy.
 */
package main.opalyer.homepager.guide.simplechannel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyGridView;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.search.SearchActivity;
import main.opalyer.util.StringUtil;
import main.opalyer.homepager.guide.nearchannel.NearChannelStore;
import main.opalyer.homepager.guide.simplechannel.adapter.GuideTagAdapter;
import main.opalyer.homepager.guide.simplechannel.adapter.GuideWorldAdapter;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary;
import main.opalyer.homepager.guide.simplechannel.mvp.GuideView;
import main.opalyer.homepager.guide.simplechannel.mvp.HomeGuidePresenter;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

import org.json.JSONObject;

public class HomeGuide extends BaseV4Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, GuideView {
	private RelativeLayout tabsLayout;
	private MyGridView worldGrid,hotGrid, nearGrid;
	private LinearLayout nearLayout;
	private ImageView noNetImage;
	private LinearLayout containLayout;
	private View loadingView;
	private GuideWorldAdapter worldAdapter;
	private GuideTagAdapter hotAdapter, nearAdapter;
	/**
	 * Last tapped tag; updateNearChannels reads it, so each click branch sets it before calling
	 * that method.
	 */
	private ChannelSummary.ChannelLists.ChannelTag selectedTag;
	/**
	 * These list instances are given to the adapters in initViews; afterwards the code only
	 * clears, refills or reorders them and then calls notifyDataSetChanged.
	 */
	private List<ChannelSummary.ChannelLists.ChannelItem> worldItems = new ArrayList<>();
	private List<ChannelSummary.ChannelLists.ChannelTag> hotTags = new ArrayList<>();
	private List<ChannelSummary.ChannelLists.ChannelTag> nearTags = new ArrayList<>();
	private HomeGuidePresenter presenter = new HomeGuidePresenter();

	private ScrollView scrollView;
	private LinearLayout rightLayout;

	@Override
	protected void createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.home_guide, null);
		// initViews looks everything up in rootView, so it must run after the inflate.
		initViews();
	}

	private void initViews() {
		tabsLayout = (RelativeLayout) rootView.findViewById(R.id.home_guide_tabs_layout);
		worldGrid = (MyGridView) rootView.findViewById(R.id.home_guide_gv1);
		hotGrid = (MyGridView) rootView.findViewById(R.id.home_guide_gv2);
		nearGrid = (MyGridView) rootView.findViewById(R.id.home_guide_near);
		nearLayout = (LinearLayout) rootView.findViewById(R.id.layout_near);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView_homeGuide);
		rightLayout = (LinearLayout) rootView.findViewById(R.id.layout_right);

		noNetImage = (ImageView) rootView.findViewById(R.id.home_guide_no_web_iv);
		containLayout = (LinearLayout) rootView.findViewById(R.id.home_guide_contain_ll);
		loadingView = rootView.findViewById(R.id.home_guide_loading);

		// Needs loadingView, so it follows the findViewById calls above.
		initLoadingView();

		worldAdapter = new GuideWorldAdapter(worldItems, getContext());
		hotAdapter = new GuideTagAdapter(hotTags, getContext());
		nearAdapter = new GuideTagAdapter(nearTags, getContext());

		worldGrid.setAdapter(worldAdapter);
		hotGrid.setAdapter(hotAdapter);
		nearGrid.setAdapter(nearAdapter);

		worldGrid.setOnItemClickListener(this);
		hotGrid.setOnItemClickListener(this);
		nearGrid.setOnItemClickListener(this);

		// Hidden until showError; tapping it retries the load through onClick.
		noNetImage.setVisibility(View.GONE);
		noNetImage.setOnClickListener(this);

		rootView.findViewById(R.id.guide_search_layout).setOnClickListener(this);
	}

	private void initLoadingView() {
		ProgressBar loading = (ProgressBar) loadingView.findViewById(R.id.org_girl_loading__progressbar);
		loading.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
	}

	@Override
	protected void loadData() {
		Analytics.onEvent(getContext(), "切换导航");
		// The summary arrives asynchronously through showChannels or showError, while the recent
		// tags are read from the store right away.
		presenter.loadSummary();
		loadNearChannels();
	}

	/**
	 * Left empty; this screen signals progress with loadingView instead.
	 */
	@Override
	public void showLoadingDialog() {

	}

	@Override
	public void cancelLoadingDialog() {

	}

	@Override
	public void showMsg(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showChannels(ChannelSummary summary) {
		// Both lists are cleared first, so a repeated load replaces the grids instead of
		// appending; the recent list is not touched here.
		hotTags.clear();
		worldItems.clear();
		loadingView.setVisibility(View.GONE);
		noNetImage.setVisibility(View.GONE);

		worldItems.addAll(summary.getLists().getLeft());
		int size = worldItems.size();
		// Pad the two-column grid with empty items to an even count
		if (size % 2 != 0) {
			for (int i = 0; i < 2 - size % 2; i++) {
				worldItems.add(new ChannelSummary.ChannelLists.ChannelItem());
			}
		}
		hotTags.addAll(summary.getLists().getRight());

		// The right column is hidden entirely when the summary has no hot tags.
		if (hotTags == null || hotTags.size() == 0) {
			rightLayout.setVisibility(View.GONE);
		} else {
			rightLayout.setVisibility(View.VISIBLE);
		}

		worldAdapter.notifyDataSetChanged();
		hotAdapter.notifyDataSetChanged();
	}

	@Override
	public void showError() {
		// Shows the retry image and hides the spinner; the grids keep whatever they last showed.
		noNetImage.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Attaching here, before loadData, lets the presenter's results reach this view.
		presenter.attachGuideView(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is set before detachView, so it is already true when the view is released.
		presenter.detached = true;
		presenter.detachView();
	}

	@SensorsDataInstrumented
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, String> map;
		// The grid's id picks the backing list, and position indexes into that list.
		switch (parent.getId()) {
			case R.id.home_guide_gv1:
				// Items with an empty or null tag id get no navigation or recent-list update, only
				// the list tracking at the end.
				if (!TextUtils.isEmpty(worldItems.get(position).getTagId())) {
					// A fresh tag is built from the world item with hot and new cleared, because
					// the recent list holds ChannelTag objects, not ChannelItems.
					selectedTag = new ChannelSummary.ChannelLists.ChannelTag();
					selectedTag.setHot(false);
					selectedTag.setNew(false);
					selectedTag.setTagId(worldItems.get(position).getTagId());
					selectedTag.setName(worldItems.get(position).getName());
					// Updates the recent list before the new screen opens; its grid is redrawn
					// when the result for request 200 comes back.
					updateNearChannels();

					Analytics.onEvent(getContext(), "导航-标签：" + worldItems.get(position).getName());
					Intent intent = new Intent(getContext(), ChannelTypeActivity.class);

					intent.putExtra("tid", worldItems.get(position).getTagId());
					intent.putExtra("tName", worldItems.get(position).getName());
					startActivityForResult(intent, 200);

					// Attaches the tapped name, position and section label to the view for the
					// SensorsData click event.
					map = SensorsTracker.getLastScreenProperties();
					map.put("$element_content", worldItems.get(position).getName());
					map.put("$element_position", String.valueOf(position));
					map.put("profile_name", "顶部导航栏");
					SensorsTracker.setViewPropsFromMap(view, map);
				}
				break;

			case R.id.home_guide_gv2:
				// Unlike the world grid, the analytics event is sent even when the hot tag has no
				// id.
				Analytics.onEvent(getContext(), "导航-标签：" + hotTags.get(position).getName());
				if (!TextUtils.isEmpty(hotTags.get(position).getTagId())) {
					selectedTag = new ChannelSummary.ChannelLists.ChannelTag();
					selectedTag.setHot(false);
					selectedTag.setNew(false);
					selectedTag.setTagId(hotTags.get(position).getTagId());
					selectedTag.setName(hotTags.get(position).getName());
					updateNearChannels();

					Intent intent = new Intent(getContext(), ChannelTypeActivity.class);
					intent.putExtra("tid", hotTags.get(position).getTagId());
					intent.putExtra("tName", hotTags.get(position).getName());
					startActivityForResult(intent, 200);

					map = SensorsTracker.getLastScreenProperties();
					map.put("$element_content", hotTags.get(position).getName());
					map.put("$element_position", String.valueOf(position));
					map.put("profile_name", "热门分类");
					SensorsTracker.setViewPropsFromMap(view, map);
				}
				break;

			case R.id.home_guide_near:
				Analytics.onEvent(getContext(), "导航-标签：" + nearTags.get(position).getName());
				if (!TextUtils.isEmpty(nearTags.get(position).getTagId())) {
					// The recent entry itself is reused, so updateNearChannels finds it by name
					// and moves it to the front.
					selectedTag = nearTags.get(position);
					Intent intent = new Intent(getContext(), ChannelTypeActivity.class);
					intent.putExtra("tid", nearTags.get(position).getTagId());
					intent.putExtra("tName", nearTags.get(position).getName());
					startActivityForResult(intent, 200);
					updateNearChannels();

					map = SensorsTracker.getLastScreenProperties();
					map.put("$element_content", nearTags.get(position).getName());
					map.put("$element_position", String.valueOf(position));
					map.put("profile_name", "最近防问的分类");
					SensorsTracker.setViewPropsFromMap(view, map);
				}
				break;
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.home_guide_no_web_iv:
				// Retry: the spinner is shown first; if requestRelogin() returns true only a retry
				// message appears and no reload starts.
				loadingView.setVisibility(View.VISIBLE);
				if (ComUOfflineManager.getInstance().requestRelogin()) {
					showMsg(ResourceHelper.getString(R.string.re_try));
				} else {
					loadData();
				}
				break;
			case R.id.guide_search_layout:
				openSearch();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private void openSearch() {
		startActivity(new Intent(getContext(), SearchActivity.class));
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	// Moves the selected tag to the front of the recent list (at most 9 entries) and saves it
	public void updateNearChannels() {
		// Worked example: recent [A, B, C] and B tapped: the loop removes B at index 1, inserts it
		// at 0, giving [B, A, C], and saves. A new tag D is instead inserted at the front, and
		// then the list is trimmed.
		boolean isExist = false;
		try {
			for (int i = 0; i < nearTags.size(); i++) {
				// Matching is by name, not by tag id; a null name on selectedTag throws and is
				// swallowed by the catch below.
				if (selectedTag != null && selectedTag.getName().equals(nearTags.get(i).getName())) {
					isExist = true;
					nearTags.remove(i);
					nearTags.add(0, selectedTag);
					// Saved right after the move, so the store keeps the new order.
					NearChannelStore.saveChannels(nearTags);
				}
			}
			if (!isExist) {
				if (selectedTag != null) {
					if (!"".equals(selectedTag.getName())) {
						// A new tag is added only when both its name and tag id are non-empty;
						// otherwise the list is still trimmed and saved unchanged.
						if (!StringUtil.isEmpty(selectedTag.getName()) && !StringUtil.isEmpty(selectedTag.getTagId())) {
							nearTags.add(0, selectedTag);
						}

						// Keeps the first nine, so the oldest entry at the end drops: 9 entries
						// plus a new one gives 10, cut back to indexes 0 to 8.
						if (nearTags.size() > 9) {
							List<ChannelSummary.ChannelLists.ChannelTag> temps = new ArrayList<>();
							temps.clear();
							temps.addAll(nearTags.subList(0, 9));
							nearTags.clear();
							nearTags.addAll(temps);
						}
						NearChannelStore.saveChannels(nearTags);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refreshNearView() {
		// The whole recent section is hidden while the list is empty.
		if (nearTags.size() == 0 || nearTags == null) {
			nearLayout.setVisibility(View.GONE);
		} else {
			nearLayout.setVisibility(View.VISIBLE);
		}
		nearAdapter.notifyDataSetChanged();
	}

	public void loadNearChannels() {
		// A null from the store leaves the current in-memory list as it is; the store is read a
		// second time for the copy.
		if (NearChannelStore.loadChannels() != null) {
			nearTags.clear();
			nearTags.addAll(NearChannelStore.loadChannels());
		}
		refreshNearView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// updateNearChannels changes nearTags without notifying the adapter, so the redraw happens
		// here when the channel screen returns.
		if (requestCode == 200) {
			//更新近期访问
			refreshNearView();
		}
	}

	@Override
	public JSONObject getTrackProperties() {

		// Created on demand so the title can be written even on the first call.
		if (this.fragmentProperties == null) {
			this.fragmentProperties = new JSONObject();
		}
		try {
			// The page title combines a fixed prefix with screenUrl; a failed put is only logged.
			this.fragmentProperties.put("$title", String.format("分类-%s", screenUrl));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return super.getTrackProperties();
	}


	@Override
	public void trackPageView() {
		try {
			// The canonical class name becomes the screen name; getTrackProperties then adds the
			// title before the base class sends the page view.
			this.fragmentProperties.put("$screen_name", this.getClass().getCanonicalName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.getTrackProperties();
		super.trackPageView();
	}
}
