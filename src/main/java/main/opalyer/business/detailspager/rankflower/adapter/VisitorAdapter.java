/*
 * Lays out a flower-rank visitor list as rows of up to two visitors, where both visitors in a row
 * share the same date and a row that starts a new date shows the date title. setVisitors loads the
 * data and zeroes the section counter. updateSections must then run to fill visitorCount,
 * sectionOffsets and dateSectionCount, which getItemCount and bind read. Neither method notifies
 * the adapter once the new data is in place. bind maps a row index to a visitor index through
 * sectionOffsets, fills one or two visitor cells, and wires profile and follow clicks, with follow
 * taps going through AttentionClickListener to the OnAttentionClickListener callback or to a login
 * prompt for signed-out users.
 */
package main.opalyer.business.detailspager.rankflower.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

/**
 * @Description 花排行访客adapter
 */
public class VisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VisitorBean> visitors;
    private OnAttentionClickListener attentionListener;
    /**
     * Holds one entry per loop pass in updateSections, each the running count of date changes seen
     * so far; bind reads entry position - 1 to find where a row starts. It stays null until
     * updateSections runs, so rows after the first cannot bind before then.
     */
    private List<Integer> sectionOffsets; //计算专门创建的存储 Section 的容器
    /**
     * After updateSections this is not the raw change count but that count rounded up to even and
     * halved (3 changes become 2), and getItemCount adds it to the row total. Only setVisitors
     * resets it to 0.
     */
    private int dateSectionCount = 0; //记录date section的个数
    /**
     * Copied from visitors.size() in updateSections and not kept in step with the list, so
     * getItemCount reflects the data as of the last updateSections call.
     */
    private int visitorCount = 0; //记录visitor的个数

    public VisitorAdapter(Context context) {
        this.context = context;
        visitors = new ArrayList<>();
    }

    /**
     * Walks the list in pairs. When visitors i and i + 1 share a date, i is advanced an extra step
     * so the pair is consumed together; when they differ, one change is counted and i + 1 starts
     * the next pass. Each pass appends the running count. With dates A, B, B: pass i=0 counts a
     * change (1), pass i=1 pairs the two Bs, so sectionOffsets is [1, 1] and dateSectionCount ends
     * at 1. Call it once after each setVisitors, since the counter is only added to here.
     */
    public void updateSections() {
        visitorCount = visitors.size();
        sectionOffsets = new ArrayList<>();
        for (int i = 0; i < visitorCount; i++) {
            if (i + 1 < visitorCount ) {
                String month1 = visitors.get(i).date;
                String month2 = visitors.get(i + 1).date;
                if (!month1.equals(month2)) {
                    dateSectionCount++;
                } else {
                    i++;
                }
            }
            //保证位置和Section对应
            sectionOffsets.add(dateSectionCount);
        }
        //控制布局中换行
        if (dateSectionCount % 2 != 0) {
            dateSectionCount++;
        }
        dateSectionCount /= 2;
    }

    /**
     * Copies the elements into the adapter's own list, replacing earlier contents.
     * notifyDataSetChanged fires only when old rows were cleared, and only before the new ones are
     * added. dateSectionCount is zeroed so the next updateSections starts from 0.
     */
    public void setVisitors(List<VisitorBean> visitors) {
        if (!this.visitors.isEmpty()) {
            this.visitors.clear();
            notifyDataSetChanged();
        }
        this.visitors.addAll(visitors);
        dateSectionCount = 0;
    }

    //事件监听回调接口
    public interface OnAttentionClickListener {
        /**
         * actionType is 1 when the tapped label shows the not-followed text and 0 when it shows
         * the followed text; position is the visitor's list index, not the row index.
         */
        void onAttentionClick(int position, int actionType, String userId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flower_rank_visitor, parent, false);
        return new VisitorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((VisitorViewHolder) holder).bind(position);
    }

    /**
     * The row count is visitorCount / 2 plus the halved section count, with one more row for an
     * odd visitor count. That can be one row more than the data fills; rows past the end of the
     * data are hidden in bind.
     */
    @Override
    public int getItemCount() {
        //控制布局的行数，需要注意的情况
        int result = visitorCount / 2;
        // With dates A, B, B: 3 / 2 = 1, plus dateSectionCount 1, plus 1 for the odd count, gives
        // 3 rows; bind maps the third to visitor index 3 and hides it.
        if (visitorCount % 2 == 0) {
            result += dateSectionCount;
        } else {
            result = result + dateSectionCount + 1;
        }
        return result;
    }

    /**
     * Each row has a title area, a first visitor cell, an optional second cell and a grey spacer
     * that marks the end of a date group.
     */
    private class VisitorViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout visitorLayout2, visitorLayout1, titleLayout;
        private ImageView headImage1, headImage2;
        private TextView nameView1, timeView1, attentionView1, dateView, nameView2, timeView2, attentionView2;
        private View greySpace;

        VisitorViewHolder(View itemView) {
            super(itemView);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.title_layout);
            visitorLayout2 = (LinearLayout) itemView.findViewById(R.id.visitor_layout2);
            visitorLayout1 = (LinearLayout) itemView.findViewById(R.id.visitor_layout1);
            headImage1 = (ImageView) itemView.findViewById(R.id.iv_visttor_head1);
            nameView1 = (TextView) itemView.findViewById(R.id.tv_visotor_name1);
            timeView1 = (TextView) itemView.findViewById(R.id.tv_visitor_time1);
            attentionView1 = (TextView) itemView.findViewById(R.id.tv_visitor_attention1);
            dateView = (TextView) itemView.findViewById(R.id.tv_visitor_date);
            greySpace = itemView.findViewById(R.id.view_grey_space);
            headImage2 = (ImageView) itemView.findViewById(R.id.iv_visttor_head2);
            nameView2 = (TextView) itemView.findViewById(R.id.tv_visotor_name2);
            timeView2 = (TextView) itemView.findViewById(R.id.tv_visitor_time2);
            attentionView2 = (TextView) itemView.findViewById(R.id.tv_visitor_attention2);
        }

        /**
         * Fills the row from the visitor it starts at and, when the next visitor has the same
         * date, from that one as well; the date title shows only when the first visitor starts a
         * new date.
         */
        public void bind(final int position) {
            //adapter中的position和数据中的position对应
            int itemPosition;
            if (position == 0) {
                itemPosition = 0;
            } else {
                // The row's first visitor is position * 2 minus the change count stored for the
                // previous row. With sectionOffsets [1, 1], row 1 starts at 2 - 1 = 1 and row 2 at
                // 4 - 1 = 3.
                itemPosition = position * 2 - sectionOffsets.get(position - 1);
            }

            // Rows past the data, which getItemCount can report, are collapsed with GONE rather
            // than removed.
            if (itemPosition > visitors.size() - 1) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                if (isDateHeader(itemPosition)){
                    titleLayout.setVisibility(View.VISIBLE);
                }else {
                    titleLayout.setVisibility(View.GONE);
                }
                // pos and visitor are final copies because the click listeners below capture them.
                final int pos = itemPosition;
                final VisitorBean visitor = visitors.get(itemPosition);
                ImageLoad.getInstance().loadImage(context,3,visitor.userImg,headImage1,true);
                nameView1.setText(visitor.userName);
                timeView1.setText(visitor.time);
                dateView.setText(visitor.date);
                visitorLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        try {
                            // The index is checked against the list size at tap time, which may
                            // differ from when the row was bound. trackViewOnClick runs after the
                            // try block, so the click is still reported if opening the profile or
                            // setting properties throws.
                            if (pos >= 0 && pos < visitors.size()) {
                               openVisitorProfile(visitor.userId, visitor.userName);
                            }
                            HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                            properties.put("$element_content", visitor.userId);
                            properties.put("$element_position", String.valueOf(pos));
                            properties.put("profile_name", "访客");
                            SensorsTracker.setViewProps(view, properties);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // An empty label for the signed-in user's own entry, or null for an unknown follow
                // code, takes the first branch. The not-followed label gets white text on the
                // pay-attention background, and any other label gets grey text on the no-attention
                // background.
                String attention = getAttentionLabel(itemPosition);
                if (TextUtils.isEmpty(attention)) {
                    attentionView1.setVisibility(View.GONE);
                } else if (attention.equals(ResourceHelper.getString2(R.string.flower_rank_no_attention))) {
                    attentionView1.setVisibility(View.GONE);
                    attentionView1.setTextColor(ResourceHelper.getColor2(R.color.text_color_FFFFFF));
                    attentionView1.setBackgroundResource(R.drawable.visitor_pay_attention);
                    attentionView1.setText(attention);
                } else {
                    attentionView1.setVisibility(View.GONE);
                    attentionView1.setTextColor(ResourceHelper.getColor2(R.color.text_color_9E9E9E));
                    attentionView1.setBackgroundResource(R.drawable.visitor_no_attention);
                    attentionView1.setText(attention);
                }

                //判断该日期下是否还有第二个访客
                if ((itemPosition + 1) >= visitors.size()) {
                    visitorLayout2.setVisibility(View.GONE);
                } else {
                    VisitorBean nextVisitor = visitors.get(itemPosition+1);
                    if (!visitor.date.equals(nextVisitor.date)) {
                        visitorLayout2.setVisibility(View.GONE);
                    } else {
                        // Same element as nextVisitor, held in a final local so the click listener
                        // can capture it.
                        final VisitorBean nextVisitor2 = visitors.get(itemPosition + 1);
                        visitorLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                //查看详情
                                openVisitorProfile(nextVisitor2.userId, nextVisitor2.userName);
                                HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                                properties.put("$element_content", nextVisitor2.userId);
                                // pos + 1 is the list index of the second visitor.
                                properties.put("$element_position", String.valueOf(pos + 1));
                                properties.put("profile_name", "访客");
                                SensorsTracker.setViewProps(v, properties);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        visitorLayout2.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(context,3,nextVisitor.userImg,headImage2,true);
                        nameView2.setText(nextVisitor.userName);
                        timeView2.setText(nextVisitor.time);
                        String attention2 = getAttentionLabel(itemPosition + 1);
                        if (TextUtils.isEmpty(attention2)) {
                            attentionView2.setVisibility(View.GONE);
                        } else if (attention2.equals(ResourceHelper.getString2(R.string.flower_rank_no_attention))) {
                            attentionView2.setVisibility(View.GONE);
                            attentionView2.setTextColor(ResourceHelper.getColor2(R.color.text_color_FFFFFF));
                            attentionView2.setBackgroundResource(R.drawable.visitor_pay_attention);
                            attentionView2.setText(attention2);
                        } else {
                            attentionView2.setVisibility(View.GONE);
                            attentionView2.setTextColor(ResourceHelper.getColor2(R.color.text_color_9E9E9E));
                            attentionView2.setBackgroundResource(R.drawable.visitor_no_attention);
                            attentionView2.setText(attention2);
                        }
                        // The listener gets the second visitor's list index, so the callback can
                        // tell which entry was tapped.
                        attentionView2.setOnClickListener(new AttentionClickListener(attentionView2, itemPosition + 1, nextVisitor.userId));
                    }
                }
                attentionView1.setOnClickListener(new AttentionClickListener(attentionView1, itemPosition, visitor.userId));

                // The spacer follows the last visitor shown in the row: the second one when its
                // cell is visible, otherwise the first. It appears when that visitor ends its date
                // group or the list.
                if (this.visitorLayout2.getVisibility() == View.VISIBLE) {
                    if (isLastInDate(itemPosition + 1)) {
                        greySpace.setVisibility(View.VISIBLE);
                    } else {
                        greySpace.setVisibility(View.GONE);
                    }
                } else {
                    if (isLastInDate(itemPosition)) {
                        greySpace.setVisibility(View.VISIBLE);
                    } else {
                        greySpace.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // 是不是 Date 的头部
    private boolean isDateHeader(int itemPosition) {
        // True for the first visitor and for any visitor whose date differs from the previous one;
        // a null neighbour or a null previous date gives false.
        boolean result = false;
        if (itemPosition == 0) {
            result = true;
        } else {
            if (itemPosition >= 0) {
                VisitorBean visitor = visitors.get(itemPosition);
                VisitorBean lastVisitor = visitors.get(itemPosition - 1);
                if (visitor != null && lastVisitor != null) {
                    String date = visitor.date;
                    String lastDate = lastVisitor.date;
                    if (lastDate != null && !date.equals(lastDate)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Maps typeAttention to label text. The signed-in user's own entry gets an empty string, "0"
     * gets the flower_rank_pull_black text, "1" to "3" the followed text, "101" the not-followed
     * text, and any other code null. AttentionClickListener compares these strings back, so they
     * also decide which action a tap sends.
     */
    private String getAttentionLabel(int position) {
        String attentionText = null;
        String userId = MyApplication.userData.login.uid;
        if (visitors.get(position).userId.equals(userId))
            attentionText = "";
        else if (visitors.get(position).typeAttention.equals("0"))
            attentionText = ResourceHelper.getString2(R.string.flower_rank_pull_black);
        else if (visitors.get(position).typeAttention.equals("1"))
            attentionText = ResourceHelper.getString2(R.string.flower_rank_have_attention);
        else if (visitors.get(position).typeAttention.equals("2"))
            attentionText = ResourceHelper.getString2(R.string.flower_rank_have_attention);
        else if (visitors.get(position).typeAttention.equals("3"))
            attentionText = ResourceHelper.getString2(R.string.flower_rank_have_attention);
        else if (visitors.get(position).typeAttention.equals("101"))
            attentionText = ResourceHelper.getString2(R.string.flower_rank_no_attention);
        else {
            return null;
        }
        return attentionText;
    }

    /**
     * True when the visitor is last in the list or the next visitor has a different date; a null
     * next date gives false.
     */
    private boolean isLastInDate(int itemPosition) {
        boolean result = false;
        if (itemPosition >= 0) {
            VisitorBean visitor = visitors.get(itemPosition);
            if (itemPosition + 1 >= visitors.size()) {
                result = true;
            } else {
                VisitorBean nextVisitor = visitors.get(itemPosition + 1);
                if (visitor != null && nextVisitor != null) {
                    String date = visitor.date;
                    String lastDate = nextVisitor.date;
                    if (lastDate != null && !date.equals(lastDate)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The follow action is chosen from the label's current text at tap time, not from the data, so
     * a label showing anything other than the followed or not-followed text sends no callback.
     */
    private class AttentionClickListener implements View.OnClickListener {
        TextView attentionView;
        private int position;
        private String userId;

        AttentionClickListener(TextView attentionView, int position, String userId) {
            this.attentionView = attentionView;
            this.position = position;
            this.userId = userId;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            String attentionText = attentionView.getText().toString();
            // Both cell ids run the same logic; a tap from any other view id only reports the
            // click.
            switch (view.getId()) {
                case R.id.tv_visitor_attention1:
                    // Signed-out users get a login prompt and no callback.
                    if (!MyApplication.userData.login.isLogin) {
                        new LoginPromptDialog2(context, 1, 1).show2();
                    } else {
                        if (attentionText.equals(ResourceHelper.getString2(R.string.flower_rank_no_attention))) {
                            attentionListener.onAttentionClick(position, 1, this.userId);
                        } else if (attentionText.equals(ResourceHelper.getString2(R.string.flower_rank_have_attention))) {
                            attentionListener.onAttentionClick(position, 0, this.userId);
                        }
                    }
                    break;
                case R.id.tv_visitor_attention2:
                    if (!MyApplication.userData.login.isLogin) {
                        new LoginPromptDialog2(context, 1, 1).show2();
                    } else {
                        if (attentionText.equals(ResourceHelper.getString2(R.string.flower_rank_no_attention))) {
                            attentionListener.onAttentionClick(position, 1, this.userId);
                        } else if (attentionText.equals(ResourceHelper.getString2(R.string.flower_rank_have_attention))) {
                            attentionListener.onAttentionClick(position, 0, this.userId);
                        }
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Empties the list and refreshes. visitorCount, sectionOffsets and dateSectionCount keep their
     * old values, so getItemCount reports the old row count until updateSections runs again. bind
     * hides each of those rows because no visitor index is in range.
     */
    public void clearVisitors() {
        if (!visitors.isEmpty()) {
            visitors.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * @Description 跳转到访客我的主页
     * @param uid 访客id
     */
    private void openVisitorProfile(String uid, String userName) {
        // The visitor's name goes along with the id under the "userName" extra.
        Intent intent = new Intent(context, FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }
}
