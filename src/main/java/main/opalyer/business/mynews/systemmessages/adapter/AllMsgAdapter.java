/*
 * Shows notices in a RecyclerView with one header row above and one footer row below, so adapter
 * positions sit one ahead of indices in notices. Notice rows fill in type, coloured detail, time
 * and a level sign, and report clicks to MsgListener; the footer hands its progress bar and text
 * to the same listener. addNotices appends a page and redraws the list.
 */
package main.opalyer.business.mynews.systemmessages.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.mynews.systemmessages.data.NoticesBean;

public class AllMsgAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<NoticesBean> notices;
    private MsgListener listener;

    /**
     * Read in AllMsgVH.bind, so a change through setSignHidden affects only rows bound after it,
     * not rows already on screen.
     */
    boolean signHidden = false;

    public AllMsgAdapter(Context c, MsgListener l) {
        this.context = c;
        this.listener = l;
        notices = new ArrayList<>();
    }

    public void addNotices(List<NoticesBean> notices) {
        // The field is set in the constructor and never reassigned, so this guard always passes; a
        // null argument would make addAll throw. The whole list is redrawn after each append.
        if (this.notices != null) {
            this.notices.addAll(notices);
            notifyDataSetChanged();
        }
    }

    public void clearNotices() {
        // Empties the list without notifying RecyclerView, so visible rows stay until the caller
        // triggers a refresh or the next addNotices.
        this.notices.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id from getItemViewType, so it can be inflated
        // directly and then matched to pick the holder; any other id falls through to
        // HeaderViewHolder.
        View itemView = LayoutInflater.from(context).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder = (viewType == R.layout.all_msg_item) ? new AllMsgVH(itemView) :
                (viewType == R.layout.home_first_rank_item_footer) ? new FooterViewHolder(itemView)
                : new HeaderViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllMsgVH) {
            // shifted by one for the header row
            ((AllMsgVH) holder).bind(position - 1);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bindFooter();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // first row is the header, the row after the last notice is the footer
        return position == 0 ? R.layout.all_msg_head :
                position == notices.size() + 1 ? R.layout.home_first_rank_item_footer : R.layout.all_msg_item;
    }

    /**
     * Two extra rows for header and footer: 3 notices give 5 items, with position 0 the header,
     * positions 1 to 3 the notice rows for indices 0 to 2, and position 4 the footer. An empty
     * list still gives header and footer.
     */
    @Override
    public int getItemCount() {
        return notices.size() + 2;
    }

    public void setSignHidden(boolean signHidden) {
        this.signHidden = signHidden;
    }

    class AllMsgVH extends RecyclerView.ViewHolder {
        @BindView(R.id.all_msg_item_type_tv)
        TextView allMsgItemTypeTv;
        @BindView(R.id.all_msg_item_detail_tv)
        TextView allMsgItemDetailTv;
        @BindView(R.id.all_msg_item_time_tv)
        TextView allMsgItemTimeTv;
        @BindView(R.id.all_msg_item_sign)
        TextView allMsgItemSignTv;
        @BindView(R.id.all_msg_item_sign_img)
        ImageView allMsgItemSignImg;
        @BindView(R.id.all_msg_item_ll)
        LinearLayout allMsgItemLl;

        public AllMsgVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            if (position < 0 || position >= notices.size()) {
                return;
            }
            NoticesBean n = notices.get(position);
            if (n != null) {
                // init runs on every bind, before typeName, showString, poss and notifyTimeS are
                // read below.
                n.init();
                // Status 0 or a hidden sign hides both sign views; the image goes INVISIBLE so it
                // keeps its layout space, while the text goes GONE.
                if (n.status == 0 || signHidden) {
                    allMsgItemSignImg.setVisibility(View.INVISIBLE);
                    allMsgItemSignTv.setVisibility(View.GONE);
                } else {
                    // Levels "100" and "50" show the image with different icons, "49" and "48"
                    // show the text sign instead, and any other level hides both as in the
                    // status-0 case.
                    if (n.noticeLevel.equals("100")) {
                        allMsgItemSignImg.setImageResource(R.mipmap.allmsg_group);
                        allMsgItemSignImg.setVisibility(View.VISIBLE);
                        allMsgItemSignTv.setVisibility(View.GONE);
                    } else if (n.noticeLevel.equals("50")) {
                        allMsgItemSignImg.setVisibility(View.VISIBLE);
                        allMsgItemSignTv.setVisibility(View.GONE);
                        allMsgItemSignImg.setImageResource(R.mipmap.allmsg_acopy);
                    } else if (n.noticeLevel.equals("49")) {
                        allMsgItemSignImg.setVisibility(View.GONE);
                        allMsgItemSignTv.setVisibility(View.VISIBLE);
                    } else if (n.noticeLevel.equals("48")) {
                        allMsgItemSignImg.setVisibility(View.GONE);
                        allMsgItemSignTv.setVisibility(View.VISIBLE);
                    } else {
                        allMsgItemSignImg.setVisibility(View.INVISIBLE);
                        allMsgItemSignTv.setVisibility(View.GONE);
                    }
                }
                allMsgItemTypeTv.setText(n.typeName);
                setColoredText(allMsgItemDetailTv, n.showString, n.poss);
                allMsgItemTimeTv.setText(n.notifyTimeS);
                // Captures the notices index, not the adapter position, so the first notice row
                // reports 0.
                allMsgItemLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) listener.onItemClick(position);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        private void setColoredText(TextView tv, String content, List<NoticesBean.FontColorPos> poss) {
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // Each range colours characters start to end-1 of content; setSpan throws if a range
            // runs past its length.
            for (NoticesBean.FontColorPos pos : poss) {
                style.setSpan(new ForegroundColorSpan(pos.color), pos.start, pos.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressBar);
            footerText = (TextView) itemView.findViewById(R.id.footer_tv);
        }

        public void bindFooter() {
            // Footer state is left to the listener; with no listener the footer keeps its inflated
            // look.
            if (listener != null) {
                listener.onFooterBind(progressBar, footerText);
            }
        }
    }

    public interface MsgListener {
        void onItemClick(int position);

        void onFooterBind(ProgressBar pb, TextView footerText);
    }
}
