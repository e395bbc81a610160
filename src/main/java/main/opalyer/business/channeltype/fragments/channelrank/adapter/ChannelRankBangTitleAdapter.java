/*
 * A RecyclerView adapter that draws one title cell per TagBean in a grid. The selection lives in
 * each TagBean's isSelect flag on the list it is given, so changes are seen by whoever shares that
 * list. The constructor selects the first tag. A click clears every flag, sets the clicked one,
 * redraws all rows and calls the OnTabClickListener, then sends click analytics. Unselected cells
 * in the last grid row get a plain white background and all others get a bordered drawable, worked
 * out from the tag count modulo four.
 */
package main.opalyer.business.channeltype.fragments.channelrank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.channeltype.data.TagBean;

public class ChannelRankBangTitleAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TagBean> tags;

    /**
     * Mutates the caller's TagBeans directly. An empty list leaves nothing selected.
     */
    public ChannelRankBangTitleAdapter(Context context, List<TagBean> tags) {
        this.context = context;
        this.tags = tags;
        // 默认选中第一个
        if (tags.size() > 0) {
            tags.get(0).isSelect = true;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but does not attach to it, since
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankbangtitle_item, parent, false);
        return new TitleHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TitleHolder) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }


    public class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rankbang_title_txt)
        TextView txtTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns early on a null list or an out-of-range position, leaving whatever the recycled
         * view showed before.
         */
        public void bindData(final int position) {
            if (tags == null) {
                return;
            }
            if (position < 0 || position >= tags.size()) {
                return;
            }
            txtTitle.setText(tags.get(position).title);
            // Styling for the selected cell: an orange text colour plus a highlighted background
            // drawable.
            if (tags.get(position).isSelect) {
                txtTitle.setBackgroundResource(R.drawable.xml_vote_send_score_background_one);
                txtTitle.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
            } else {
                // The remainder says how many cells sit in the last row of a four-column grid, and
                // those get white. For example, 10 tags give remainder 2, so positions 8 and 9 are
                // white. 8 tags give remainder 0, so positions 4 to 7 are white. 4 tags make all
                // four white.
                int remainder = tags.size() % 4;
                if (remainder == 0) {//整除
                    if (position == (tags.size() - 1) ||
                            position == (tags.size() - 2) ||
                            position == (tags.size() - 3) ||
                            position == (tags.size() - 4)) {
                        txtTitle.setBackgroundColor(ResourceHelper.getColor2(R.color.white));
                    } else {
                        txtTitle.setBackgroundResource(R.drawable.xml_vote_send_score_background_ebebeb);
                    }
                } else if (remainder == 1) {
                    if (position == (tags.size() - 1)) {
                        txtTitle.setBackgroundColor(ResourceHelper.getColor2(R.color.white));
                    } else {
                        txtTitle.setBackgroundResource(R.drawable.xml_vote_send_score_background_ebebeb);
                    }
                } else if (remainder == 2) {
                    if (position == (tags.size() - 2) ||
                            position == (tags.size() - 1)) {
                        txtTitle.setBackgroundColor(ResourceHelper.getColor2(R.color.white));
                    } else {
                        txtTitle.setBackgroundResource(R.drawable.xml_vote_send_score_background_ebebeb);
                    }
                } else if (remainder == 3) {
                    if (position == (tags.size() - 3) ||
                            position == (tags.size() - 2) ||
                            position == (tags.size() - 1)) {
                        txtTitle.setBackgroundColor(ResourceHelper.getColor2(R.color.white));
                    } else {
                        txtTitle.setBackgroundResource(R.drawable.xml_vote_send_score_background_ebebeb);
                    }
                } else {
                    txtTitle.setBackgroundResource(R.drawable.xml_vote_send_score_background_ebebeb);
                }
                // Every unselected cell gets grey text, whatever its background.
                txtTitle.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey3_8C8C8C));
            }
            // A new listener is set on each bind, capturing this row's position.
            txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Clearing all flags before setting one keeps exactly one tag selected.
                    for (int i = 0; i < tags.size(); i++) {
                        tags.get(i).isSelect = false;
                    }
                    tags.get(position).isSelect = true;
                    // A full refresh restyles both the old and the new selection, since the last
                    // selected position is not stored.
                    notifyDataSetChanged();
                    // The listener is optional; without it, only the tab highlight changes.
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(position);
                    }
                    // Analytics errors are caught and printed, so they cannot undo or block the
                    // tab switch that has already happened above.
                    try {
                        SensorsTracker.trackElementClick(context, String.valueOf(view.getId()), view.getClass().getName(), tags.get(position).title , ResourceHelper.getString2(R.string.firstpagetitle_rank), view.getClass().getName());
                        HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
                        map.put("$element_content", tags.get(position).title);
                        map.put("$element_position", String.valueOf(position));
                        map.put("profile_name", "顶部导航");
                        map.put("$title", "频道页-排行");
                        SensorsTracker.trackAppClick(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs outside the try, so it is reached even when the tracking above fails.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    private OnTabClickListener tabClickListener;

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public interface OnTabClickListener {
        /**
         * 标题点击事件触发 ，把选择的 index 回调
         *
         * @param tabIndex
         */
        void onTabClick(int tabIndex);
    }
}
