/*
 * Lays out visitors two per row, starting a new row whenever the visit date changes, with a date
 * header on the first row of each date and a grey gap after the last. computeDateGroups must run
 * after the list changes: it fills visitorCount, dateCount and dateOffsets, which getItemCount and
 * bindItem use to map a row position to the index of its first visitor. The visitor list is the
 * caller's own object, grown in place by appendVisitors. Taps go out through ItemActionListener,
 * and a follow tap's action is decided by the label currently shown on its button.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

public class VisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given, not copied; RecentFragment passes its own field.
     */
    private List<VisitorBean> visitors;
    private Context context;
    /**
     * After computeDateGroups, half (rounded up) of the count of rows holding a lone visitor
     * because the next date differs; getItemCount adds it to the pair count.
     */
    private int dateCount = 0;
    /**
     * Size of the list at the last computeDateGroups; it stays 0 before that, so no rows show even
     * if appendVisitors has added entries.
     */
    private int visitorCount = 0;
    /**
     * Entry k holds how many rows up to and including row k hold a lone visitor because of a date
     * change; bindItem starts row k+1 at index 2*(k+1) minus entry k. Null until computeDateGroups
     * runs, which is safe because getItemCount is 0 until then.
     */
    private List<Integer> dateOffsets;
    private ItemActionListener listener;

    public interface ItemActionListener {
        void onVisitorClick(String uid, int position, String nickName);

        void onAttentionClick(int position, int attentionStatus, String userId);
    }

    public VisitorAdapter(List<VisitorBean> visitors, Context context) {
        this.visitors = visitors;
        this.context = context;
    }

    /**
     * Walks the list one row at a time. When the next visitor shares the date, the pair is
     * consumed together by the extra i++; otherwise the lone visitor ends its row and the break is
     * counted. One offset is recorded per row. With dates [A, B, B]: i=0 counts a break and
     * records 1, then i=1 pairs with i=2 and records 1; dateCount 1 rounds up to 2 and halves to
     * 1. It starts from the current dateCount rather than from zero.
     */
    public void computeDateGroups() {
        int totalCount = visitors.size();
        visitorCount = totalCount;
        dateOffsets = new ArrayList<>();
        for (int i = 0; i < totalCount; i++) {
            if (i + 1 < totalCount) {
                if (!visitors.get(i).date.equals(visitors.get(i + 1).date)) {
                    dateCount++;
                } else {
                    i++;
                }
            }
            dateOffsets.add(dateCount);
        }
        if (dateCount % 2 != 0) {
            dateCount++;
        }
        dateCount /= 2;
        notifyDataSetChanged();
    }

    /**
     * Adds to the shared list and redraws, but the row count only changes once computeDateGroups
     * runs again.
     */
    public void appendVisitors(List<VisitorBean> addVisitors) {
        if (visitors != null) {
            visitors.addAll(addVisitors);
            notifyDataSetChanged();
        }
    }

    public void setItemActionListener(ItemActionListener listener){
        this.listener = listener;
    }

    public List<VisitorBean> getVisitors() {
        return visitors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flower_rank_visitor, parent, false);
        return new VisitorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VisitorViewHolder) holder).bindItem(position);
    }

    /**
     * Each row holds up to two visitors, plus extra rows for date breaks. With an odd
     * visitorCount, one less date row is counted when dateCount is above 0.
     */
    @Override
    public int getItemCount() {
        int itemCount;
        if (visitorCount % 2 == 0) {
            itemCount = visitorCount / 2 + dateCount;
        } else {
            int dates = dateCount;
            if (dates > 0) {
                dates--;
            }
            // Odd count: the pairs plus one row for the leftover visitor. For [A, B, B]
            // (visitorCount 3, dateCount 1) this gives 1 + 0 + 1 = 2 rows: A alone, then B with B.
            itemCount = visitorCount / 2 + dates + 1;
        }

        return itemCount;
    }

    /**
     * Works on visitor indexes, not row positions. True at index 0; otherwise true only when the
     * previous visitor has a non-null date that differs from this one.
     */
    private boolean isFirstOfDate(int position) {
        if (position == 0) {
            return true;
        }
        if (position >= 0) {
            VisitorBean visitor = visitors.get(position);
            VisitorBean visitorLast = visitors.get(position - 1);
            if (visitor != null && visitorLast != null) {
                String date = visitor.date;
                String dateLast = visitorLast.date;
                return dateLast != null && !date.equals(dateLast);
            }
        }

        return false;
    }

    /**
     * Empty for the logged-in user's own entry, which hides the button. typeAttention "0" gives
     * the flower_rank_pull_black text; "1", "2" and "3" give the followed label; "101" gives the
     * not-followed label; any other value gives null, which bindItem also hides.
     */
    private String getAttentionText(int position) {

        String uid = MyApplication.userData.login.uid;
        return visitors.get(position).userId.equals(uid) ? "" : (visitors.get(position).typeAttention.equals("0") ? ResourceHelper.getString2(R.string.flower_rank_pull_black) :
                visitors.get(position).typeAttention.equals("1") ? ResourceHelper.getString2(R.string.flower_rank_have_attention) :
                        visitors.get(position).typeAttention.equals("2") ? ResourceHelper.getString2(R.string.flower_rank_have_attention) :
                                visitors.get(position).typeAttention.equals("3") ? ResourceHelper.getString2(R.string.flower_rank_have_attention) :
                                        visitors.get(position).typeAttention.equals("101") ? ResourceHelper.getString2(R.string.flower_rank_no_attention) : null);
    }

    /**
     * True for the final visitor, or when the next visitor has a non-null date that differs;
     * bindItem uses it to place the grey gap after a date group.
     */
    private boolean isLastOfDate(int position) {
        if (position >= 0) {
            VisitorBean v1 = visitors.get(position);
            if (position + 1 >= visitors.size()) {
                return true;
            } else {
                VisitorBean v2 = visitors.get(position + 1);
                if (v1 != null && v2 != null) {

                    String date = v1.date;
                    String dateNext = v2.date;

                    return dateNext != null && !date.equals(dateNext);
                }
            }
        }
        return false;
    }

    private class VisitorViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout titleLayout;

        private LinearLayout layout1;

        private LinearLayout layout2;

        private ImageView headImage1;
        private TextView nameText1;
        private TextView timeText1;
        private TextView attentionText1;
        private TextView dateText;
        private View greySpace;
        private ImageView headImage2;
        private TextView nameText2;
        private TextView timeText2;
        private TextView attentionText2;

        VisitorViewHolder(View itemView) {
            super(itemView);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.title_layout);
            layout2 = (LinearLayout) itemView.findViewById(R.id.visitor_layout2);
            layout1 = (LinearLayout) itemView.findViewById(R.id.visitor_layout1);
            headImage1 = (ImageView) itemView.findViewById(R.id.iv_visttor_head1);
            nameText1 = (TextView) itemView.findViewById(R.id.tv_visotor_name1);
            timeText1 = (TextView) itemView.findViewById(R.id.tv_visitor_time1);
            attentionText1 = (TextView) itemView.findViewById(R.id.tv_visitor_attention1);
            dateText = (TextView) itemView.findViewById(R.id.tv_visitor_date);
            greySpace = itemView.findViewById(R.id.view_grey_space);
            headImage2 = (ImageView) itemView.findViewById(R.id.iv_visttor_head2);
            nameText2 = (TextView) itemView.findViewById(R.id.tv_visotor_name2);
            timeText2 = (TextView) itemView.findViewById(R.id.tv_visitor_time2);
            attentionText2 = (TextView) itemView.findViewById(R.id.tv_visitor_attention2);
        }

        public void bindItem(final int position) {
            // index of the first visitor shown in this row
            int index;
            if (position == 0) {
                index = 0;
            } else {
                // Row k starts at 2k minus the lone-visitor rows before it; with dates [A, B, B],
                // row 1 starts at 2 - 1 = 1, the first B.
                index = position * 2 - dateOffsets.get(position - 1);
            }
            // Rows past the end of the list are hidden rather than bound, which happens when
            // getItemCount counts more rows than the list fills.
            if (index > visitors.size() - 1) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            // A row never spans two dates, so the header belongs to the row whose first visitor
            // opens a date.
            if (isFirstOfDate(index)) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            final VisitorBean bean = visitors.get(index);
            ImageLoad.getInstance().loadImage(context, 3,
                    bean.userImg, headImage1, true);
            nameText1.setText(bean.userName);
            timeText1.setText(bean.time);
            dateText.setText(bean.date);
            final int pos = index;
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // pos is rechecked against the list size at tap time, since the list can
                        // change after binding; exceptions from the callback are printed and
                        // swallowed.
                        if (pos >= 0 && pos < visitors.size()) {
                            listener.onVisitorClick(bean.userId, pos, bean.userName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Button style is chosen by comparing the label to the not-followed string: that one
            // gets white text on the follow background, every other label the grey style.
            String text = getAttentionText(index);
            if (TextUtils.isEmpty(text)) {
                attentionText1.setVisibility(View.GONE);

            } else {
                if (text.equals(ResourceHelper.getString2(R.string.flower_rank_no_attention))) {
                    attentionText1.setVisibility(View.VISIBLE);
                    attentionText1.setTextColor(ResourceHelper.getColor2(R.color.text_color_FFFFFF));
                    attentionText1.setBackgroundResource(R.drawable.visitor_pay_attention);
                    attentionText1.setText(text);
                } else {
                    attentionText1.setVisibility(View.VISIBLE);
                    attentionText1.setTextColor(ResourceHelper.getColor2(R.color.text_color_9E9E9E));
                    attentionText1.setBackgroundResource(R.drawable.visitor_no_attention);
                    attentionText1.setText(text);
                }
            }
            // The second slot is filled only when a next visitor exists and shares the first one's
            // date; otherwise it is hidden and the lone visitor ends the row.
            if (index + 1 >= visitors.size()) {
                layout2.setVisibility(View.GONE);
            } else {
                final VisitorBean bean2 = visitors.get(index + 1);
                if (!bean.date.equals(bean2.date)) {
                    layout2.setVisibility(View.GONE);
                } else {
                    layout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onVisitorClick(bean2.userId, pos + 1, bean2.userName);
                        }
                    });
                    layout2.setVisibility(View.VISIBLE);
                    ImageLoad.getInstance().loadImage(context, 3,
                            bean2.userImg, headImage2, true);
                    nameText2.setText(bean2.userName);
                    timeText2.setText(bean2.time);
                    String text2 = getAttentionText(index + 1);
                    if (TextUtils.isEmpty(text2)) {
                        // INVISIBLE, unlike GONE for the first slot, so the hidden button still
                        // keeps its space in the row.
                        attentionText2.setVisibility(View.INVISIBLE);
                    } else {
                        if (text2.equals(ResourceHelper.getString2(R.string.flower_rank_no_attention))) {
                            attentionText2.setVisibility(View.VISIBLE);
                            attentionText2.setTextColor(ResourceHelper.getColor2(R.color.text_color_FFFFFF));
                            attentionText2.setBackgroundResource(R.drawable.visitor_pay_attention);
                            attentionText2.setText(text2);
                        } else {
                            attentionText2.setVisibility(View.VISIBLE);
                            attentionText2.setTextColor(ResourceHelper.getColor2(R.color.text_color_9E9E9E));
                            attentionText2.setBackgroundResource(R.drawable.visitor_no_attention);
                            attentionText2.setText(text2);
                        }
                    }
                    // Follow taps carry the visitor list index, which the fragment keeps to update
                    // typeAttention when the response arrives.
                    attentionText2.setOnClickListener(new AttentionClickListener(attentionText2, index + 1, bean2.userId));
                }
            }
            attentionText1.setOnClickListener(new AttentionClickListener(attentionText1, index, bean.userId));
            // The grey gap follows whichever visitor is last in this row and appears when that
            // visitor ends its date group.
            if (layout2.getVisibility() == View.VISIBLE) {
                if (isLastOfDate(index + 1)) {
                    greySpace.setVisibility(View.VISIBLE);
                } else {
                    greySpace.setVisibility(View.GONE);
                }
            } else {
                if (isLastOfDate(index)) {
                    greySpace.setVisibility(View.VISIBLE);
                } else {
                    greySpace.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Decides the follow action from the label text shown at tap time, so the labels set in
     * bindItem and the resource strings compared here must stay in step.
     */
    private class AttentionClickListener implements View.OnClickListener {
        private int position;
        private String userId;

        TextView attentionView;

        AttentionClickListener(TextView attentionV, int position, String userId) {
            attentionView = attentionV;
            this.position = position;
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            String state = attentionView.getText().toString();
            switch (v.getId()) {
                case R.id.tv_visitor_attention1: {
                    // Logged-out users get the login prompt instead of a follow request.
                    if (!MyApplication.userData.login.isLogin) {
                        new LoginPromptDialog2(context, 1, 1).show2();
                    } else {
                        // The not-followed label asks to follow (1) and the followed label asks to
                        // unfollow (0); the flower_rank_pull_black text sends nothing.
                        if (state.equals(ResourceHelper.getString2(R.string.flower_rank_no_attention))) {
                            listener.onAttentionClick(position, 1, userId);
                        } else if (state.equals(ResourceHelper.getString2(R.string.flower_rank_have_attention))) {
                            listener.onAttentionClick(position, 0, userId);
                        }
                    }
                    break;
                }
                // Same handling for the second slot's button; taps from any other view id do
                // nothing.
                case R.id.tv_visitor_attention2: {
                    if (!MyApplication.userData.login.isLogin) {
                        new LoginPromptDialog2(context, 1, 1).show2();
                    } else {
                        if (state.equals(ResourceHelper.getString2(R.string.flower_rank_no_attention))) {
                            listener.onAttentionClick(position, 1, userId);
                        } else if (state.equals(ResourceHelper.getString2(R.string.flower_rank_have_attention))) {
                            listener.onAttentionClick(position, 0, userId);
                        }
                    }
                    break;
                }


            }
        }
    }

}
