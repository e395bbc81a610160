/*
 * Builds one selectable channel tag and, when the tag is selected, loads remote content into the
 * carousels named in its onclick attribute. parseTagAttributes reads the tag's attributes on top
 * of BaseControl's and resolves its style. layoutView inflates the tag, creates a ContentPresenter
 * bound to this control and wires the click. Selecting the tag calls loadChannelData. The
 * presenter fetches off the main thread and then calls refreshTabs, which parses each target's
 * JSON section with parseCounts and updates that target's RecyclerView and container. Targets are
 * found through the ids that BaseControl.layoutView registered in CmsRefreshTracker.
 */
package main.opalyer.cmscontrol.control;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Iterator;

import main.opalyer.CustomControl.CusTagLinearLayout;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.cmscontrol.ControlUtils;
import main.opalyer.cmscontrol.layout.CmsRefreshTracker;
import main.opalyer.cmscontrol.layout.PageInfo;
import main.opalyer.cmscontrol.mvp.ContentPresenter;
import main.opalyer.cmscontrol.mvp.ContentView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelTagControl extends BaseControl implements ContentView {
    public String tagId, tagType, text, rightIcon, refreshFlag, dataUrl, dataSource, itemDataFileName, clickParams, checked, textSize, textColor;
    public String profileKey;
    /**
     * Holds the split onclick value: index 0 is the action and indexes 1 onward are target ids. It
     * is set in bindOnClick and read by refreshTabs.
     */
    private String[] clickArgs;
    /**
     * A new presenter is created on each layoutView call.
     */
    private ContentPresenter presenter;

    @Override
    public BaseControl parseAttributes(HashMap attribites, String layoutType) {
        return parseTagAttributes(attribites, layoutType);
    }

    public ChannelTagControl parseTagAttributes(HashMap<String, String> attribites, String layoutType) {
        this.layoutType = layoutType;
        // Fills the base fields first, including style, which loadStyle needs at the end of this
        // method.
        super.parseAttributes(attribites, layoutType);
        // tagId reads the same "id" attribute as itemId.
        tagId = getAttribute(attribites, "id");
        tagType = getAttribute(attribites, "type");
        text = getAttribute(attribites, "text");
        rightIcon = getAttribute(attribites, "right_icon");
        refreshFlag = getAttribute(attribites, "refresh");
        dataUrl = getAttribute(attribites, "data_url");

        dataSource = getAttribute(attribites, "data_source");
        itemDataFileName = getAttribute(attribites, "item_data_file_name");

        clickParams = getAttribute(attribites, "onclick");
        checked = getAttribute(attribites, "check");

        // getAttribute looks these up as "textsize" and "textcolor".
        textSize = getAttribute(attribites, "textSize");
        textColor = getAttribute(attribites, "textColor");

        profileKey = getAttribute(attribites, "profile_name");

        loadStyle(this.layoutType);
        return this;
    }

    @Override
    public View layoutView(View parentView, View childView) {
        // The parent must be a ViewGroup whose child 0 is a ViewGroup with its own ViewGroup child
        // 0, or the casts or getChildAt fail. The childView argument is ignored, and no base
        // layout params, padding or registered id are applied to the tag.
        ViewGroup rootView = (ViewGroup) parentView;
        ViewGroup bgLinearLayout = (ViewGroup) rootView.getChildAt(0);
        ViewGroup itemContainer = (ViewGroup) bgLinearLayout.getChildAt(0);

        //填充 itemView;

        final CusTagLinearLayout tagLayout = (CusTagLinearLayout) LayoutInflater.from(parentView.getContext()).inflate(R.layout.cms_channel_tag, itemContainer, false);

        tagLayout.setText(text);

        // The right icon is shown only when the refresh attribute is exactly "true"; otherwise it
        // is hidden.
        if (TextUtils.equals(refreshFlag, "true")) {
            tagLayout.setImageIcon(ControlUtils.parseImageResource(rightIcon));
        } else
            tagLayout.setImageIconGone();

        tagLayout.setStyle(styleConfig);

        // The checked state is applied only for the exact strings "true" or "false", and anything
        // else leaves the layout's default.
        if (!TextUtils.isEmpty(checked) && (TextUtils.equals(checked, "true") || TextUtils.equals(checked, "false")))
            tagLayout.setChecked(Boolean.valueOf(checked), false);


        // The presenter must exist before bindOnClick, which may call loadChannelData at once;
        // loadChannelData returns early while presenter is null.
        presenter = new ContentPresenter();
        presenter.bindView(this);

        bindOnClick(tagLayout);


        return tagLayout;
    }

    private void bindOnClick(final CusTagLinearLayout tabLayout) {

        if (!TextUtils.isEmpty(clickParams)) {
            // onclick is "action,target1,target2,..."; with fewer than two parts there is no click
            // handling and no initial load.
            clickArgs = clickParams.split(",");

            if (clickArgs.length < 2)
                return;

            // A tag that is checked by default loads its data during layout, before any click,
            // whatever the action in clickArgs[0] is.
            if (!TextUtils.isEmpty(checked) && TextUtils.equals(checked, "true"))//加载默认选中的状态
            {
                loadChannelData();
            }

            // Only the action "change" attaches a listener; any other action leaves the tag
            // without click handling here.
            if (TextUtils.equals(clickArgs[0], "change")) {

                tabLayout.setOnClickListener(new View.OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {

                        try {

                            // Tracking properties are set inside the try block, so a failure there
                            // is only printed and the selection still goes ahead.
                            HashMap<String, String> sourceMap = SensorsTracker.getLastScreenProperties();
                            sourceMap.put("profile_name", profileKey);
                            SensorsTracker.setViewPropsFromMap(tabLayout, sourceMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Siblings are unchecked before this tag is checked; this tag is also a
                        // child of the same parent, so the reverse order would uncheck it again.
                        uncheckSiblings((ViewGroup) tabLayout.getParent());
                        tabLayout.setChecked(true, true);


                        loadChannelData();


                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    private void uncheckSiblings(ViewGroup parent) {
        // Only CusTagLinearLayout children are changed; other views in the row are skipped.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof CusTagLinearLayout)
                ((CusTagLinearLayout) childView).setChecked(false, false);
        }
    }

    private void loadChannelData() {// 加载item 的所有 data  item Id
        // Does nothing without a data_url, or before layoutView has created the presenter.
        if (TextUtils.isEmpty(dataUrl) || presenter == null)
            return;

        java.util.Map hashMap = UrlParam.URLRequest(dataUrl);

        // The "type" entry of the parsed data_url travels through the presenter unchanged and
        // reaches parseItem as profileName.
        String profileName = (String) hashMap.get("type");

        presenter.loadContent(dataUrl, channelId, profileName);
    }

    public void refreshTabs(String jsonContent, String profileName) {
        // Index 0 is the action, so the targets start at 1. For example, onclick "change,hot,new"
        // refreshes the targets "hot" and "new".
        for (int i = 1; i < clickArgs.length; i++) {
            View tabContainer = CmsRefreshTracker.getView(String.valueOf(CmsRefreshTracker.lookupId(clickArgs[i])));
            // Only RecyclerView targets are updated, and their adapter is cast to
            // CarouselControl.LoopRecyclerAdapter.
            if (tabContainer instanceof RecyclerView) {
                RecyclerView tabRecyclerView = (RecyclerView) tabContainer;
                CarouselControl.LoopRecyclerAdapter adapter = (CarouselControl.LoopRecyclerAdapter) tabRecyclerView.getAdapter();
                PageInfo info = parseCounts(clickArgs[i], jsonContent, profileName);

                // The adapter is updated only when the target's "_ll" container was also found.
                View tabLayout = findTabContainer(clickArgs[i]);
                if (tabLayout != null) {
                    ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
                    // A zero allCount collapses the container to 0x0 instead of changing its
                    // visibility, and a non-zero count restores wrap_content.
                    if (info.getPageCount() == 0) {//数量为 0 不显示
                        params.height = 0;
                        params.width = 0;
                    } else {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    if (adapter != null) {
                        adapter.setData(info.getRecords());
                        adapter.notifyDataSetChanged();
                        // The list is scrolled back to its first item so new data starts at the
                        // beginning.
                        tabRecyclerView.scrollToPosition(0);
                    }
                }
            }
        }
    }

    private View findTabContainer(String tabValue) {//寻找 tab 的根布局
        // For example, the tab "hot" resolves to the id registered as "hot_ll".
        String re = String.format("%s_ll", tabValue);
        return CmsRefreshTracker.getView(String.valueOf(CmsRefreshTracker.lookupId(re)));
    }

    /**
     * Reads the section named tabValue from the response. For example,
     * {"hot":{"allCount":12,"count":2,"data":[{..},{..}]}} with "hot" gives page count 12, page
     * number 2 and two records. optInt yields 0 for missing counts. Malformed JSON is caught, and
     * the PageInfo built so far is returned.
     */
    public static PageInfo parseCounts(String tabValue, String jsonContent, String profileName) {
        PageInfo pageInfo = new PageInfo();

        try {
            JSONObject rootBody = new JSONObject(jsonContent);
            JSONObject income = rootBody.optJSONObject(tabValue);

            if (income != null) {
                pageInfo.setPageCount(income.optInt("allCount"));
                pageInfo.setPageNumber(income.optInt("count"));


                JSONArray array = income.optJSONArray("data");


                // With no data array the counts are kept and no records are added.
                if (array == null || array.length() == 0)
                    return pageInfo;

                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    HashMap<String, String> map = parseItem(item, profileName);
                    pageInfo.getRecords().add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("aaa", e.toString());
        }

        return pageInfo;
    }

    /**
     * Copies every key of the item as a string through getString. It then adds a "profile_name"
     * label chosen by the numeric code in profileName.
     */
    public static HashMap<String, String> parseItem(JSONObject item, String profileName) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        try {
            Iterator<String> iterator = item.keys();

            for (; iterator.hasNext(); ) {
                String k = iterator.next();
                String v = item.getString(k);
                hashMap.put(k, v);
            }

            // Codes "1" to "6" overwrite any "profile_name" in the item with a fixed label, and
            // other codes leave the item's own value. A null profileName throws inside the try, so
            // the keys already copied are returned without a label.
            if (profileName.equals("1")) {
                hashMap.put("profile_name", "作品展-鲜花");
            } else if (profileName.equals("2")) {
                hashMap.put("profile_name", "作品展-新作");
            } else if (profileName.equals("3")) {
                hashMap.put("profile_name", "作品展-更新");
            } else if (profileName.equals("4")) {
                hashMap.put("profile_name", "作品展-完结");
            } else if (profileName.equals("5")) {
                hashMap.put("profile_name", "作品展-随机");
            } else if (profileName.equals("6")) {
                hashMap.put("profile_name", "最近升级");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return hashMap;
    }

    /**
     * The LoadingView callbacks are left empty, so tag loads show no message or loading dialog.
     */
    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void onViewReady(View v) {

    }
}
