/*
 * Feeds a RecyclerView list of mention comments that always has a header row at position 0 and a
 * footer row after the last comment, so adapter positions are one higher than indices in items.
 * Each comment row shows an avatar, a title with the user name highlighted, the quoted text, a
 * formatted time and a status sign. Reply taps and row taps go to the OnItemActionListener given
 * at construction. The footer asks the same listener to load more each time it is bound, so
 * scrolling it into view drives paging while addItems appends the results.
 */
package main.opalyer.business.mynews.getcomments.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.mynews.getcomments.data.AtsBean;

public class AtMeCmtAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Comment data in display order; index i is shown at adapter position i + 1 because of the
     * header.
     */
    private List<AtsBean> items;

    private OnItemActionListener listener;

    public AtMeCmtAdapter(Context context, OnItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, then redraws the whole list; to replace the contents, call
     * clear first.
     */
    public void addItems(List<AtsBean> items) {
        if (this.items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the data without notifying the list, so the rows on screen stay until the next
     * notify, such as the one in addItems.
     */
    public void clear() {
        items.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout resource id from getItemViewType, so it is inflated directly;
        // the header layout matches neither branch and gets the plain holder.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.at_me_cmt_item) {
            return new AtMeCmtVH(view);
        }else if(viewType == R.layout.home_first_rank_item_footer){
            return new FooterViewHolder(view);
        }
        return new DefaultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Comment rows turn the adapter position into a data index by subtracting the header; the
        // footer requests more on every bind; the header is not bound.
        if (holder instanceof AtMeCmtVH) {
            ((AtMeCmtVH) holder).bindItem(position-1);
        } else if(holder instanceof FooterViewHolder){
            ((FooterViewHolder) holder).requestLoadMore();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return R.layout.all_msg_head;
        }
        // With 3 items, position 0 is the header, positions 1 to 3 are comments and position 4 is
        // the footer, which matches the item count of 5.
        if(position == items.size() + 1){
            return R.layout.home_first_rank_item_footer;
        }
        return R.layout.at_me_cmt_item;
    }

    @Override
    public int getItemCount() {
        // Two extra rows for header and footer, so an empty list still shows both and its footer
        // can still be bound.
        return items.size() + 2;
    }

    class AtMeCmtVH extends RecyclerView.ViewHolder {

        @BindView(R.id.at_me_cmt_item_iv)
        ImageView atMeCmtItemIv;
        @BindView(R.id.at_me_cmt_item_title_tv)
        TextView atMeCmtItemTitleTv;
        @BindView(R.id.at_me_cmt_item_sign)
        TextView atMeCmtItemSign;
        @BindView(R.id.at_me_cmt_item_comment_tv)
        TextView atMeCmtItemCommentTv;
        @BindView(R.id.at_me_cmt_item_time_tv)
        TextView atMeCmtItemTimeTv;
        @BindView(R.id.at_me_cmt_item_reply_tv)
        TextView atMeCmtItemReplyTv;
        @BindView(R.id.at_me_cmt_item_ll)
        LinearLayout atMeCmtItemLl;

        public AtMeCmtVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            // Rejects indices outside the data, such as -1 for the header, and null entries,
            // leaving the row's previous content untouched.
            if (position < 0 || position >= items.size() || items.get(position) == null) {
                return;
            }
            final AtsBean item = items.get(position);
            if (item.getAvatar() != null) {
                ImageLoad.getInstance().loadImage(context, 3, item.getAvatar(), atMeCmtItemIv, true, true);
            }
            // The user name comes first, so the orange span from 0 to the name's length covers
            // exactly the name and the rest keeps the default colour.
            String title = item.getUname() + ResourceHelper.getStringRes(context, R.string.at_me_cmt_at) + "《" + item.getGname() + "》 " + ResourceHelper.getStringRes(context, R.string.at_me_cmt_tip);
            SpannableStringBuilder builder = new SpannableStringBuilder(title);
            int end = item.getUname().length();
            ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(0xFF, 0x66, 0x00));
            builder.setSpan(span, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            atMeCmtItemTitleTv.setText(builder);

            atMeCmtItemCommentTv.setText(" \" " + item.getContent() + " \"");
            atMeCmtItemTimeTv.setText(formatTime(item.getTimeline()));
            // Status 0 hides the sign; any other value shows it.
            if (item.getStatus() == 0) {
                atMeCmtItemSign.setVisibility(View.GONE);
            } else {
                atMeCmtItemSign.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on every bind so a recycled row reports the item it
            // currently shows; the reply callback passes comment, game and user fields straight
            // from the bean.
            atMeCmtItemReplyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onReplyClick(item.getCid(), item.getUname(), item.getGindex(), item.getGname(), item.getUid());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            atMeCmtItemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        // position here is the data index, not the adapter position.
                        listener.onItemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }


        /**
         * Treats time as seconds since the epoch and multiplies by 1000 to get milliseconds. A
         * time in the current year or later is shown without a year; an earlier one gets a
         * two-digit year in front.
         */
        public String formatTime(long time) {
            try {
                long times = 1000 * time;
                Date date = new Date(times);
                // Date.getYear compares calendar years in the default time zone, and a new
                // formatter is built on each call.
                return new Date(System.currentTimeMillis()).getYear() <= date.getYear() ? new SimpleDateFormat("MM-dd | HH:mm").format(times) : new SimpleDateFormat("yy-MM-dd | HH:mm").format(times);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only when formatting throws, and yields a fixed unknown-time text.
            return "时间未知";
        }
    }


    /**
     * Holder for the header row, which onBindViewHolder never binds.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks to the screen that hosts the list; the listener may be null, and every call site
     * checks for that.
     */
    public interface OnItemActionListener {
        void onReplyClick(String cid, String reply, String gindex, String gName, String uid);

        void onItemClick(int position);

        /**
         * Hands over the footer's progress bar and text so the host can show the loading state or
         * the end-of-list state on them.
         */
        void onLoadMore(ProgressBar progressBar, TextView tvFooter);
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressBar);
            footerText = (TextView) itemView.findViewById(R.id.footer_tv);
        }

        /**
         * Runs every time the footer is bound, including repeat binds as it scrolls in and out, so
         * repeat requests reach the host without any filtering here.
         */
        public void requestLoadMore(){
            if(listener != null){
                listener.onLoadMore(progressBar,footerText);
            }
        }
    }
}
