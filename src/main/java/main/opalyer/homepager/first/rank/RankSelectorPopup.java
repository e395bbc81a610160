/*
 * Shows a full-screen drop-down that filters the ranking list by channel, category, cycle and a
 * senior option, each presented as a grid of tappable tags. Taps change the working indices, ids
 * and tags. The confirm button copies the indices into the saved fields, dismisses the popup and
 * reports category, channel, cycle, summary text and senior value to the listener. showPopup
 * restores the working state from the saved fields, so choices made without confirming are dropped
 * on the next open. Picking a category resets the other grids and, through updateMenusForClassify,
 * rebuilds the channel and cycle lists that those grids' adapters share.
 */
package main.opalyer.homepager.first.rank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.homepager.first.rank.data.DropDownMenuData;

/**
 * 排行榜下拉框
 */
public class RankSelectorPopup implements View.OnClickListener {

    /**
     * Called on confirm; types carries the cycle or status id, or a fixed value for one category.
     */
    interface OnRankSelectedListener {
        void onRankSelected(int classType, int channel, int types, String typeName, int senior);
    }

    private OnRankSelectedListener listener;
    private LinearLayout selectorLayout;
    private Button resetButton;
    private Button confirmButton;
    private View rootView;
    private PopupWindow popupWindow;
    private Context context;
    private DropDownGridAdapter channelAdapter;
    private DropDownGridAdapter classifyAdapter;
    private DropDownGridAdapter cycleAdapter;
    private SeniorGridAdapter seniorAdapter;
    /**
     * Holders last bound by each adapter's getView; they are reassigned on every call and used
     * only inside it.
     */
    private DropDownGridAdapter.DropDownItemHolder dropDownHolder;
    private SeniorGridAdapter.SeniorItemHolder seniorHolder;
    /**
     * Working selection edited by taps; each index points into the current contents of the
     * matching list.
     */
    private int channelIndex = 0;
    private int classifyIndex = 0;
    private int cycleIndex = 0;
    private int seniorIndex = 0;
    /**
     * Selection as of the last confirm, which showPopup restores.
     */
    private int savedChannelIndex = 0;
    private int savedCycleIndex = 0;
    private int savedClassifyIndex = 0;
    private int savedSeniorIndex = 0;

    private String[] channelNames;
    private String[] classifyNames;
    private String[] cycleNames;
    private String[] statusNames;

    private int[] channelIds;
    private int[] classifyIds;
    private int[] cycleIds;
    private int[] seniorIds;
    private int[] seniorIdsNoLogin;
    private int[] statusIds;

    private List<DropDownMenuData> channelItems;
    private List<DropDownMenuData> classifyItems;
    private List<DropDownMenuData> cycleItems;
    private List<DropDownMenuData> statusItems;
    /**
     * The first seven channels, shared by every category; channelItems is rebuilt from this list
     * plus one or two extra entries.
     */
    private List<DropDownMenuData> baseChannelItems;
    private List<DropDownMenuData> seniorItems;

    private String channelTag;
    private int channelId;
    private String classifyTag;
    private int classifyId;
    private String cycleTag;
    private int cycleId;
    private int seniorId;

    private GridView channelGrid;
    private GridView classifyGrid;
    private GridView cycleGrid;
    private GridView seniorGrid;
    private TextView cycleLabel;

    /**
     * Category id as of the last confirm; showPopup rebuilds the channel and cycle lists for it
     * before reading ids from them.
     */
    private int savedClassifyId;

    public RankSelectorPopup(Context context,OnRankSelectedListener listener){
        this.listener=listener;
        this.context=context;

        rootView= LayoutInflater.from(context).inflate(R.layout.home_first_rank_selector,null);
        popupWindow=new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.MATCH_PARENT,true);
        // Transparent background (colour 0); the window is focusable and outside-touchable, so
        // taps outside it can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Menu data must be loaded first, because initViews hands these lists to the adapters.
        loadMenuData();
        initViews();

    }


    private void loadMenuData(){
        // Each names array and its ids array are parallel, so entry i of both describes the same
        // item. The channel arrays need at least eleven names and ten ids, since indices up to 10
        // and 9 are read here and in updateMenusForClassify.
        channelNames=context.getResources().getStringArray(R.array.rank_menu_channel_name);
        classifyNames=context.getResources().getStringArray(R.array.rank_menu_classify_name);
        cycleNames=context.getResources().getStringArray(R.array.rank_menu_cycle_name);
        statusNames=context.getResources().getStringArray(R.array.rank_menu_status_name);

        channelIds=context.getResources().getIntArray(R.array.rank_menu_channel_id);
        classifyIds=context.getResources().getIntArray(R.array.rank_menu_classify_id);
        cycleIds=context.getResources().getIntArray(R.array.rank_menu_cycle_id);
        seniorIds=context.getResources().getIntArray(R.array.rank_menu_senior_id);
        statusIds=context.getResources().getIntArray(R.array.rank_menu_status_id);
        seniorIdsNoLogin=context.getResources().getIntArray(R.array.rank_menu_senior_id_nologin);

        // Defaults are the first entry of each array, matching the adapters' initial selected
        // index of 0.
        channelTag=channelNames[0];
        classifyTag=classifyNames[0];
        cycleTag=cycleNames[0];
        cycleId=cycleIds[0];
        channelId=channelIds[0];
        classifyId=classifyIds[0];
        savedClassifyId=classifyIds[0];

        seniorId=seniorIds[0];

        //从字符串转化为 DropDownMenuData
        channelItems=new ArrayList<>();
        baseChannelItems=new ArrayList<>();
        classifyItems=new ArrayList<>();
        cycleItems=new ArrayList<>();
        seniorItems=new ArrayList<>();
        statusItems=new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            baseChannelItems.add(new DropDownMenuData(channelIds[i],channelNames[i]));
        }
        //频道
        channelItems.addAll(baseChannelItems);
        // The default channel list adds entries 7 and 8, the same list updateMenusForClassify
        // builds for categories other than 4 and 5.
        channelItems.add(new DropDownMenuData(channelIds[7],channelNames[7]));
        channelItems.add(new DropDownMenuData(channelIds[8],channelNames[8]));

        //类别
        for (int i = 0; i < classifyNames.length; i++) {
            classifyItems.add(new DropDownMenuData(classifyIds[i],classifyNames[i]));
        }

        //周期
        for (int i = 0; i < cycleNames.length; i++) {
            cycleItems.add(new DropDownMenuData(cycleIds[i],cycleNames[i]));
        }

        //状态
        for (int i = 0; i < statusIds.length; i++) {
            statusItems.add(new DropDownMenuData(statusIds[i],statusNames[i]));
        }
    }

    private void initViews() {
        selectorLayout = rootView.findViewById(R.id.selectorLv);
        // Taps on the outer layout close the popup through onClick.
        selectorLayout.setOnClickListener(this);
        cycleLabel = rootView.findViewById(R.id.cycleTv);
        //横向排列
        channelGrid = rootView.findViewById(R.id.channelGv);
        channelAdapter = new DropDownGridAdapter(channelItems);
        channelGrid.setAdapter(channelAdapter);
        channelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                channelIndex = position;
                channelAdapter.setSelectedIndex(channelIndex);
                channelId = channelItems.get(position).id;
                channelTag = channelItems.get(position).tag;
                Analytics.onEventWithLabel(context,"\u6392\u884c\u699c - \u9891\u9053",channelTag);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        cycleGrid = rootView.findViewById(R.id.cycleGv);
        cycleAdapter = new DropDownGridAdapter(cycleItems);
        cycleGrid.setAdapter(cycleAdapter);
        cycleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cycleIndex = position;
                cycleAdapter.setSelectedIndex(cycleIndex);
                cycleId = cycleItems.get(position).id;
                cycleTag = cycleItems.get(position).tag;
                Analytics.onEventWithLabel(context,"\u6392\u884c\u699c - \u5468\u671f",cycleTag);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        classifyGrid = rootView.findViewById(R.id.classifyGv);
        classifyAdapter = new DropDownGridAdapter(classifyItems);
        classifyGrid.setAdapter(classifyAdapter);
        classifyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                classifyId = classifyItems.get(position).id;
                classifyIndex = position;
                classifyAdapter.setSelectedIndex(classifyIndex);
                classifyTag = classifyItems.get(position).tag;
                Analytics.onEventWithLabel(context,"\u6392\u884c\u699c - \u7c7b\u522b",classifyTag);
                classifyId = classifyItems.get(position).id;

                // Changing category puts cycle, channel and senior back on position 0 with fixed
                // ids 10, 0 and 10, because the lists they index are about to be rebuilt.
                cycleIndex = 0;
                cycleAdapter.setSelectedIndex(cycleIndex);
                cycleId = 10;

                // Category 4 shows status items in the cycle grid, so there the tag is taken from
                // statusNames.
                if (classifyId == 4) {
                    cycleTag = statusNames[cycleIndex];
                } else {
                    cycleTag = cycleNames[cycleIndex];
                }

                channelIndex = 0;
                channelAdapter.setSelectedIndex(channelIndex);
                channelId = 0;
                channelTag = channelNames[channelIndex];

                seniorIndex = 0;
                seniorAdapter.setSelectedIndex(seniorIndex);
                seniorId = 10;

                // The lists are rebuilt after the indices are reset, so the highlighted position 0
                // exists in each new list.
                updateMenusForClassify(classifyId);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        seniorGrid = rootView.findViewById(R.id.seniorGv);
        seniorAdapter = new SeniorGridAdapter(seniorItems);
        seniorGrid.setAdapter(seniorAdapter);
        seniorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 1 and 2 act as toggles whose combination is index 3. Starting from 0,
                // tapping 1 gives 1, then tapping 2 gives 3, then tapping 1 gives 2. Tapping an
                // option that is already the single selection keeps it selected, position 0 resets
                // to 0, and any higher position leaves the index unchanged.
                if (position == 1) {
                    if (seniorIndex == 3) {
                        seniorIndex = 2;
                    } else if (seniorIndex == 2) {
                        seniorIndex = 3;
                    } else {
                        seniorIndex = 1;
                    }
                } else if (position == 2) {
                    if (seniorIndex == 3) {
                        seniorIndex = 1;
                    } else if (seniorIndex == 1) {
                        seniorIndex = 3;
                    } else {
                        seniorIndex = 2;
                    }
                } else if (position == 0) {
                    seniorIndex = 0;
                }
                seniorAdapter.setSelectedIndex(seniorIndex);

                // With more than two items, the id is the combined index 0 to 3; otherwise it is
                // the tapped item's own id.
                if (seniorItems.size() > 2)

                    seniorId = seniorIndex;
                else
                    seniorId = seniorItems.get(position).id;
                Analytics.onEvent(context,"\u6392\u884c\u699c - \u9ad8\u7ea7");
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        resetButton = rootView.findViewById(R.id.resetBtn);
        resetButton.setOnClickListener(this);
        confirmButton = rootView.findViewById(R.id.putBtn);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the cycle and channel lists in place for a category. The adapters hold these same
     * list objects, so notifyDataSetChanged is enough to redraw them. Selected indices are not
     * changed here.
     */
    private void updateMenusForClassify(int clsId) {
        // cycle
        cycleLabel.setText(ResourceHelper.getStringRes(context,R.string.rank_cycle));
        cycleItems.clear();
        // Cycle items are reset to the plain cycle list first; only category 4 replaces them
        // below.
        for (int i = 0; i < cycleNames.length; i++) {
            cycleItems.add(new DropDownMenuData(cycleIds[i], cycleNames[i]));
        }
        cycleAdapter.notifyDataSetChanged();

        // 周期 和 频道
        if (clsId == 5) {
            channelItems.clear();
            channelItems.addAll(baseChannelItems);
            channelItems.add(new DropDownMenuData(channelIds[9], channelNames[9]));
            channelAdapter.notifyDataSetChanged();
        } else if (clsId == 4) {
            channelItems.clear();
            channelItems.addAll(baseChannelItems);
            channelItems.add(new DropDownMenuData(channelIds[8], channelNames[10]));
            channelAdapter.notifyDataSetChanged();

            //周期
            cycleLabel.setText(ResourceHelper.getStringRes(context,R.string.rank_status));
            cycleItems.clear();
            cycleItems.addAll(statusItems);
            cycleAdapter.notifyDataSetChanged();
        } else {
            channelItems.clear();
            channelItems.addAll(baseChannelItems);
            channelItems.add(new DropDownMenuData(channelIds[7], channelNames[7]));
            channelItems.add(new DropDownMenuData(channelIds[8], channelNames[8]));
            channelAdapter.notifyDataSetChanged();
        }

        //隐藏周期
        if (clsId == 5) {
            cycleGrid.setVisibility(View.GONE);
            cycleLabel.setVisibility(View.GONE);
        } else {
            cycleGrid.setVisibility(View.VISIBLE);
            cycleLabel.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Restores highlights and working indices from the saved fields, then rebuilds the lists for
     * the saved category before reading ids and tags at the saved positions. Reading them first
     * would index the lists built for whatever category was tapped last.
     */
    void showPopup(View v) {
        channelAdapter.setSelectedIndex(savedChannelIndex);
        cycleAdapter.setSelectedIndex(savedCycleIndex);
        classifyAdapter.setSelectedIndex(savedClassifyIndex);
        updateMenusForClassify(savedClassifyId);
        seniorAdapter.setSelectedIndex(savedSeniorIndex);
        channelIndex = savedChannelIndex;
        cycleIndex = savedCycleIndex;
        classifyIndex = savedClassifyIndex;
        seniorIndex = savedSeniorIndex;

        channelId = channelItems.get(savedChannelIndex).id;
        channelTag = channelItems.get(savedChannelIndex).tag;

        classifyId = classifyItems.get(savedClassifyIndex).id;
        classifyTag = classifyItems.get(savedClassifyIndex).tag;

        cycleId = cycleItems.get(savedCycleIndex).id;
        cycleTag = cycleItems.get(savedCycleIndex).tag;
        // Empties the senior list. If the saved senior index lies past the end of the list, the
        // senior id falls back to 3. An exception here is printed and the popup still opens.
        try {
            seniorItems.clear();
            if (seniorAdapter != null) {
                seniorAdapter.notifyDataSetChanged();
            }
            if (savedSeniorIndex >= seniorItems.size()) {
                seniorId = 3;
            } else {
                seniorId = seniorItems.get(savedSeniorIndex).id;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        // From API 24 on, the popup is placed by screen coordinates at the left edge, just below
        // the anchor's bottom; older versions drop it down under the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];

            popupWindow.showAtLocation(v,Gravity.NO_GRAVITY,0,y+v.getHeight());
        }else {
            popupWindow.showAsDropDown(v);
        }
    }

    /**
     * Category 5 gives the channel tag, " - " and the top-rank string. Any other category gives
     * "channel - category - cycle" followed by the list suffix, built from the working tags.
     */
    public String getSummaryText() {
        StringBuffer sb = new StringBuffer();
        if (classifyId == 5) {
            sb.append(channelTag);
            sb.append(" - " + ResourceHelper.getStringRes(context,R.string.rank_top_rank));
        } else {
            sb.append(channelTag + " - " + classifyTag + " - " + cycleTag+ResourceHelper.getStringRes(context,R.string.rank_bang));
        }
        return sb.toString();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.selectorLv:
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            // Reset changes only the working selection; the saved fields stay as they were until
            // confirm.
            case R.id.resetBtn:
                Analytics.onEvent(context,"\u6392\u884c\u699c-\u91cd\u7f6e\u6309\u94ae");
                cycleGrid.setVisibility(View.VISIBLE);
                cycleLabel.setVisibility(View.VISIBLE);

                // Lists are rebuilt for the first category before ids are read from them.
                updateMenusForClassify(classifyItems.get(0).id);
                channelId = channelItems.get(0).id;
                channelTag = channelItems.get(0).tag;

                classifyId = classifyItems.get(0).id;
                classifyTag = classifyItems.get(0).tag;

                cycleId = cycleItems.get(0).id;
                cycleTag = cycleItems.get(0).tag;

                // 频道 重置
                channelAdapter.setSelectedIndex(0);
                channelIndex = 0;
                // 周期 重置
                cycleItems.clear();
                for (int i = 0; i < cycleNames.length; i++) {
                    cycleItems.add(new DropDownMenuData(cycleIds[i], cycleNames[i]));
                }
                cycleAdapter.setSelectedIndex(0);
                cycleIndex = 0;

                // 类别 重置
                classifyAdapter.setSelectedIndex(0);
                classifyIndex = 0;

                // 高级 重置
                seniorId = 0;
                seniorIndex = 0;
                seniorAdapter.setSelectedIndex(0);
                break;
            case R.id.putBtn:
                Analytics.onEvent(context,"\u6392\u884c\u699c-\u786e\u5b9a\u6309\u94ae");

                // Confirm makes the working selection the one that showPopup restores next time.
                savedChannelIndex = channelIndex;
                savedCycleIndex = cycleIndex;
                savedClassifyIndex = classifyIndex;
                savedSeniorIndex = seniorIndex;

                savedClassifyId = classifyId;

                popupWindow.dismiss();
                // Category 5 always reports 30 as the cycle value. For category 4 with the channel
                // at position 7, the channel argument is replaced by one of two fixed ids, chosen
                // by whether cycleId is 10. Every other case passes the working ids through.
                if (classifyId == 5)
                    listener.onRankSelected(classifyId, channelId, 30, getSummaryText(),seniorId);
                else if (classifyId == 4) {
                    if (savedChannelIndex == 7) {
                        if (cycleId == 10)
                            listener.onRankSelected(classifyId, 10795, cycleId, getSummaryText(),seniorId);
                        else
                            listener.onRankSelected(classifyId, 10549, cycleId, getSummaryText(),seniorId);
                    } else
                        listener.onRankSelected(classifyId, channelId, cycleId, getSummaryText(),seniorId);
                } else
                    listener.onRankSelected(classifyId, channelId, cycleId, getSummaryText(),seniorId);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class DropDownGridAdapter extends BaseAdapter{

        /**
         * Position drawn highlighted; setSelectedIndex redraws the grid.
         */
        private int selectedIndex=0;
        private List<DropDownMenuData> items;

        public DropDownGridAdapter(List<DropDownMenuData> list){
            // Keeps the caller's list object itself, so later changes to it appear after
            // notifyDataSetChanged.
            items=list;
        }

        public void setSelectedIndex(int i){
            selectedIndex=i;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=null;
            if (convertView==null){
                view= LayoutInflater.from(context).inflate(R.layout.home_first_rank_selector_gridview_item,null);

                dropDownHolder=new DropDownItemHolder();
                dropDownHolder.label=view.findViewById(R.id.grid_item_tv);
                view.setTag(dropDownHolder);
            }else {
                view=convertView;
                dropDownHolder= (DropDownItemHolder) view.getTag();
            }
            dropDownHolder.label.setText(items.get(position).tag);
            // Only the selected position gets the orange style and white text, and every other
            // position is set back to grey; both branches are needed because views are recycled.
            if (position==selectedIndex){
                dropDownHolder.label.setBackgroundResource(R.drawable.xml_orange_2_button);
                dropDownHolder.label.setTextColor(Color.WHITE);
            }else {
                dropDownHolder.label.setBackgroundResource(R.drawable.tv_shape_corner_f5f6f8);
                dropDownHolder.label.setTextColor(Color.GRAY);
            }
            return view;
        }

        class DropDownItemHolder{
            TextView label;
        }
    }

    class SeniorGridAdapter extends BaseAdapter{

        private int selectedIndex=0;

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
        private List<DropDownMenuData> items;

        public SeniorGridAdapter(List<DropDownMenuData> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=null;
            if (convertView==null){
                view= LayoutInflater.from(context).inflate(R.layout.home_first_rank_selector_gridview_item,null);

                seniorHolder=new SeniorItemHolder();
                seniorHolder.label=view.findViewById(R.id.grid_item_tv);
                view.setTag(seniorHolder);
            }else {
                view=convertView;
                seniorHolder= (SeniorItemHolder) view.getTag();
            }
            seniorHolder.label.setText(items.get(position).tag);

            // Index 3 means both options 1 and 2 are chosen, so both are highlighted and position
            // 0 is greyed; otherwise only the selected position is highlighted.
            if(selectedIndex==3){
                if(position == 0){
                    seniorHolder.label.setBackgroundResource(R.drawable.tv_shape_corner_f5f6f8);
                    seniorHolder.label.setTextColor(Color.GRAY);
                }else if(position == 1){
                    seniorHolder.label.setBackgroundResource(R.drawable.xml_orange_2_button);
                    seniorHolder.label.setTextColor(Color.WHITE);
                }else if(position == 2){
                    seniorHolder.label.setBackgroundResource(R.drawable.xml_orange_2_button);
                    seniorHolder.label.setTextColor(Color.WHITE);
                }
            }else{
                if (position==selectedIndex){
                    seniorHolder.label.setBackgroundResource(R.drawable.xml_orange_2_button);
                    seniorHolder.label.setTextColor(Color.WHITE);
                }else {
                    seniorHolder.label.setBackgroundResource(R.drawable.tv_shape_corner_f5f6f8);
                    seniorHolder.label.setTextColor(Color.GRAY);
                }
            }

            return view;
        }

        class SeniorItemHolder{
            TextView label;
        }
    }

}
