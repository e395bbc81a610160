/*
 * Feeds a RecyclerView with a list of works followed by one footer row that shows either a loading
 * spinner or a no-more-data message. Callers append pages with addItems, reset with clearItems and
 * call markNoMoreData when paging ends; the noMoreData flag is shared by the adapter and the inner
 * footer holder. Layout resource ids double as view types, so getItemViewType, onCreateViewHolder
 * and onBindViewHolder all tell row from footer the same way. Tapping a row opens the game detail
 * and attaches tracking properties, and tapping the footer calls the footer listener.
 */
package main.opalyer.business.channeltype.fragments.channelall207.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.channeltype.fragments.channelall207.data.WorkItem;

public class NewChannelAllAdapterH extends RecyclerView.Adapter {
    /**
     * Read by the footer on each bind; only markNoMoreData sets it and only clearItems clears it.
     */
    private boolean noMoreData = false;
    private List<WorkItem> items;
    private Context context;

    private FooterClickListener footerListener;

    public List<WorkItem> getItems() {
        return items;
    }

    /**
     * Sent as both click_value and profile_name with every row click; it stays null until
     * setProfileName is called.
     */
    private String profileName;

    public NewChannelAllAdapterH(Context context, FooterClickListener listener) {
        this.context = context;
        this.footerListener = listener;
        items = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, then redraws the whole list including the footer.
     */
    public void addItems(List<WorkItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sends no change notification, so the list on screen updates only on the next addItems or a
     * notify from the caller.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        noMoreData = false;
    }

    public void setProfileName(String realProfileName) {
        this.profileName = realProfileName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is a layout id (see getItemViewType), so it can be passed straight to inflate.
        View itemView = LayoutInflater.from(context).inflate(viewType, parent, false);

        if (viewType == R.layout.channel_all_item_new) {
            return new ChannelViewHolder(itemView);
        } else {
            return new FooterViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ChannelViewHolder) {
            // Guards against a position outside the list; when it fails the holder keeps whatever
            // it showed before.
            if (position >= 0 && position < items.size()) {

                final WorkItem item = items.get(position);
                // An empty thumb skips loading, so a recycled row keeps its previous image.
                if (!TextUtils.isEmpty(item.thumb)) {
                    ImageLoad.getInstance().loadImage(context, 1, item.thumb, ((ChannelViewHolder) holder).gameIv, true);
                }

                ((ChannelViewHolder) holder).gameNameTv.setText(item.name);
                ((ChannelViewHolder) holder).gameAuthorNameTv.setText(item.author);
                String wordSum = " " + ResourceHelper.formatCount(item.releaseWordSum);
                ((ChannelViewHolder) holder).gameWordNumTv.setText(wordSum);


                // Status 0 hides the badge; 4, 3, 2 and 1 pick the finish, recommend, classic and
                // new marks; any other value shows the badge with resource 0.
                final int tagType = item.getStatus();
                if (tagType == 0) {
                    ((ChannelViewHolder) holder).gameTagIv.setVisibility(View.GONE);
                } else {


                    ((ChannelViewHolder) holder).gameTagIv.setVisibility(View.VISIBLE);
                    int defaultRes = 0;
                    if (tagType == 4) {
                        defaultRes = R.mipmap.mark_finish;
                    } else if (tagType == 3) {
                        defaultRes = R.mipmap.mark_recommend;
                    } else if (tagType == 2) {
                        defaultRes = R.mipmap.mark_classic;
                    } else if (tagType == 1) {
                        defaultRes = R.mipmap.mark_new;
                    }
                    ((ChannelViewHolder) holder).gameTagIv.setImageResource(defaultRes);
                }


                // The listener captures item and position from this bind, so each rebind replaces
                // it with one for the new work.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        try {
                            NavigationHelper.openGameDetail(v.getContext(), item.name, String.valueOf(item.index), "频道检索页");

                            // Tracking properties start from the last screen's properties and add
                            // the work index, its row position and profileName before being
                            // attached to the clicked view.
                            HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
                            map.put("$element_content", item.index + "");
                            map.put("$element_position", position + "");
                            map.put("click_key", "area");
                            map.put("click_value", profileName);
                            map.put("profile_name", profileName);
                            SensorsTracker.setViewPropsFromMap(v, map);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs even when navigation or tracking threw, because that exception is
                        // caught above.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            ((FooterViewHolder) holder).bindFooter();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last work is the footer: with 3 works, positions 0 to 2 are
        // rows and 3 is the footer.
        if (position == items.size()) {
            return R.layout.home_first_rank_item_footer;
        } else {
            return R.layout.channel_all_item_new;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of works, so the footer shows even when the list is empty.
        return items == null ? 1 : items.size() + 1;
    }

    /**
     * The annotated fields are filled by the matching view binder when ButterKnife.bind runs in
     * the constructor.
     */
    static class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.game_iv)
        ImageView gameIv;
        @BindView(R.id.game_tag_iv)
        ImageView gameTagIv;
        @BindView(R.id.game_name_tv)
        TextView gameNameTv;
        @BindView(R.id.game_author_name_tv)
        TextView gameAuthorNameTv;
        @BindView(R.id.game_word_num_tv)
        TextView gameWordNumTv;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface FooterClickListener {
        void onFooterClick();
    }

    /**
     * Not static, so bindFooter can read the adapter's noMoreData, context and footerListener.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout footerLayout;
        public ProgressBar progressBar;
        public TextView footerText;
        public View rootView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            footerLayout = (LinearLayout) itemView.findViewById(R.id.footer_ll);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressBar);
            footerText = (TextView) itemView.findViewById(R.id.footer_tv);
        }

        public void bindFooter() {
            footerLayout.setBackgroundResource(R.color.transparent);


            // The spinner hides and the text switches to the no-more message once paging has
            // ended; otherwise both show loading.
            if (noMoreData) {
                progressBar.setVisibility(View.GONE);
                footerText.setText(ResourceHelper.getStringRes(context, R.string.no_more_load));
            } else {
                progressBar.setVisibility(View.VISIBLE);
                footerText.setText(ResourceHelper.getStringRes(context, com.chad.library.R.string.loading));
            }

            // A footer tap reaches the listener whether or not more data remains, so the listener
            // decides what to do.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (footerListener != null) {
                        footerListener.onFooterClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void markNoMoreData() {
        this.noMoreData = true;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }
}
