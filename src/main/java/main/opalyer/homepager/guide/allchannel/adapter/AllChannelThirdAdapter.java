/*
 * Shows third-level channel tags in a horizontal RecyclerView row and reports taps as ChannelTag
 * objects. onBindViewHolder gives the first cell a left margin and the last cell a right margin.
 * It measures each tag's text to get a cell width of at least 88dp, and while binding it sums the
 * widths of the last two and last three cells. When the last cell is bound, it compares those sums
 * with the screen width less 102dp and may widen the last right margin; marginApplied then freezes
 * the sums. Each cell is also coloured from the tag's hex strings and given a new or hot badge.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.guide.allchannel.bean.GuideChannelList.ChannelGroup.SecondTag.ThirdTag;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary.ChannelLists.ChannelTag;

public class AllChannelThirdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ThirdTag> items = new ArrayList<>();
    private Context context;
    private OnTagClickListener listener;
    private int tailWidthThree;//最后两个单元格的总宽度
    private int tailWidthFour;//最后三个单元格的总宽度
    private int lastCellWidth;//最后一个单元格的宽度
    private boolean marginApplied;//尾部宽度是否已计算
    /**
     * Selects the first cell's left margin: 6dp when true, the nice_choice_title_height_20dp
     * dimension otherwise.
     */
    private boolean isSpecial;

    /**
     * The list is stored as given and may be null, in which case getItemCount reports zero.
     */
    public AllChannelThirdAdapter(Context context, List<ThirdTag> list, boolean isSpecial) {
        this.context = context;
        this.items = list;
        this.isSpecial = isSpecial;
        this.marginApplied = false;
    }

    /**
     * Must be set before any cell is tapped, because the click handler calls the listener without
     * a null check.
     */
    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_allchannelthird_fragment, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            try {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.itemView.getLayoutParams());
                if (isSpecial) {
                    //第一项设置左边距
                    if (position == 0) {
                        params.setMargins((int) ResourceHelper.getDimension2(R.dimen.dimens_6dp), 0, 0, 0);
                    }
                    holder.itemView.setLayoutParams(params);
                } else {
                    if (position == 0) {
                        params.setMargins((int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp), 0, 0, 0);
                    }

                    holder.itemView.setLayoutParams(params);
                }
                //最后一项设置右边距
                if (position == items.size() - 1 && items.size() > 1) {
                    params.setMargins(0, 0, (int) ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp), 0);
                    holder.itemView.setLayoutParams(params);
                }
                // Cell width is the measured text width plus the nice_choice_title_height_20dp
                // dimension on each side. For example, 150px of text with that dimension at 60px
                // gives 150 + 120 = 270px, which is then raised to the 88dp floor if smaller.
                int w = (int) ((ViewHolder) holder).textViewThirdNameItemAllChannel.getPaint().measureText(items.get(position).getTagName()) + (int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp) * 2;//计算文字宽度
                if (w < ResourceHelper.getDimension2(R.dimen.dimens_88dp)) {//如果小于88宽度，就用88dp
                    w = (int) ResourceHelper.getDimension2(R.dimen.dimens_88dp);
                }

                //最后几个的长度
                if (!marginApplied) {
                    //属于最后三个标签
                    if (position > items.size() - 4) {
                        // Positions above size - 4 are the last three cells. Each adds its width
                        // plus 8dp, and the last cell also adds its 14dp right margin; the block
                        // below does the same for the last two.
                        if (position == items.size() - 1) {
                            tailWidthFour += w + ResourceHelper.getDimension2(R.dimen.dimens_8dp)
                                    + ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp);
                        } else {
                            tailWidthFour += w + ResourceHelper.getDimension2(R.dimen.dimens_8dp);
                        }
                    }


                    //属于最后两个标签
                    if (position > items.size() - 3) {
                        if (position == items.size() - 1) {
                            tailWidthThree += w + ResourceHelper.getDimension2(R.dimen.dimens_8dp)
                                    + ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp);
                        } else {
                            tailWidthThree += w + ResourceHelper.getDimension2(R.dimen.dimens_8dp);
                        }
                    }


                    //到最后一个算marginRight中的剩余长度
                    if (position == items.size() - 1) {
                        // lastCellWidth is the last cell's own share, used when even the last two
                        // cells exceed the row.
                        lastCellWidth += w + ResourceHelper.getDimension2(R.dimen.dimens_8dp)
                                + ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp);
                    }

                }


                //到最后一项，就做适配
                if (position == items.size() - 1) {
                    // Runs on every bind of the last position, but the sums hold only cells bound
                    // while marginApplied was false, so they are complete only if the other tail
                    // cells were bound first. Worked in pixels with 102dp = 306, 8dp = 24, 14dp =
                    // 42 on a 1080 screen: available width is 774. Last widths 300 and 350 give
                    // tailWidthThree 324 + 416 = 740, which is not over. A third-from-last width
                    // of 250 makes tailWidthFour 1014, so the right margin becomes 774 - 740 + 42
                    // = 76.
                    int totalWScreenMinus = ScreenUtil.getScreenWidth(context) - (int) ResourceHelper.getDimension2(R.dimen.dimens_102dp);//这行可容纳的总长度
                    if (tailWidthThree > totalWScreenMinus) {//如果最后两个超过这行容纳的长度
                        params.setMargins(0, 0, totalWScreenMinus - lastCellWidth + (int) ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp), 0);

                        holder.itemView.setLayoutParams(params);

                    } else if (tailWidthFour > totalWScreenMinus) {//如果最后三个超过这行容纳的长度
                        params.setMargins(0, 0, totalWScreenMinus - tailWidthThree + (int) ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp), 0);
                        holder.itemView.setLayoutParams(params);
                    }
                    // Nothing in this class resets the flag, so the tail sums are built once per
                    // adapter instance even if the list changes later.
                    marginApplied = true;
                }

                // A colour is used only when the trimmed value is six characters and the raw value
                // has no '#'; anything else gives the default. A six-character value that is not
                // hex makes parseColor throw, and the outer catch then skips the text, badge and
                // click setup for this cell.
                if (!TextUtils.isEmpty(items.get(position).getBgColor())
                        && items.get(position).getBgColor().trim().length() == 6
                        && !items.get(position).getBgColor().contains("#")) {
                    String color = items.get(position).getBgColor().trim();
                    String colorStr = "#" + color;
                    int colorValue = Color.parseColor(colorStr);
                    // Assumes the text view's background is a GradientDrawable. It is mutated
                    // first, so other views sharing the same drawable state keep their color.
                    GradientDrawable drawable = (GradientDrawable) ((ViewHolder) holder).textViewThirdNameItemAllChannel.getBackground().mutate();
                    drawable.setColor(colorValue);
                } else {
                    String color = "#F3F7F8";
                    int colorValue = Color.parseColor(color);
                    GradientDrawable drawable = (GradientDrawable) ((ViewHolder) holder).textViewThirdNameItemAllChannel.getBackground().mutate();
                    drawable.setColor(colorValue);
                }
                if (!TextUtils.isEmpty(items.get(position).getFontColor())
                        && items.get(position).getFontColor().trim().length() == 6
                        && !items.get(position).getFontColor().contains("#")) {
                    String color = items.get(position).getFontColor().trim();
                    String colorStr = "#" + color;
                    int colorValue = Color.parseColor(colorStr);
                    ((ViewHolder) holder).textViewThirdNameItemAllChannel.setTextColor(colorValue);
                } else {
                    String color = "#666666";
                    int colorValue = Color.parseColor(color);
                    ((ViewHolder) holder).textViewThirdNameItemAllChannel.setTextColor(colorValue);
                }
                ((ViewHolder) holder).textViewThirdNameItemAllChannel.setText(items.get(position).getTagName());
                // The new badge wins when a tag is both new and hot. Resource 0 clears the badge
                // on a recycled view.
                if (items.get(position).isNew()) {
                    ((ViewHolder) holder).imageViewThirdNameItemAllChannel.setImageResource(R.mipmap.home_guide_new);
                } else if (items.get(position).isHot()) {
                    ((ViewHolder) holder).imageViewThirdNameItemAllChannel.setImageResource(R.mipmap.home_guide_hot);
                } else {
                    ((ViewHolder) holder).imageViewThirdNameItemAllChannel.setImageResource(0);
                }
                ((ViewHolder) holder).textViewThirdNameItemAllChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The ChannelTag carries only the id and name of the item at the position
                        // captured at bind time, with both flags false whatever the tag's own
                        // flags are.
                        ChannelTag channelTag = new ChannelTag();
                        channelTag.setHot(false);
                        channelTag.setNew(false);
                        channelTag.setTagId(items.get(position).getTagId());
                        channelTag.setName(items.get(position).getTagName());
                        listener.onTagClick(channelTag);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } catch (Exception e) {
                // Any failure during binding is only logged, leaving the cell partly bound.
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Its two fields are filled by ButterKnife through the generated binder when the holder is
     * created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView_thirdName_item_allChannel)
        TextView textViewThirdNameItemAllChannel;
        @BindView(R.id.imageView_thirdName_item_allChannel)
        ImageView imageViewThirdNameItemAllChannel;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the ChannelTag built in the click handler.
     */
    public interface OnTagClickListener {
        void onTagClick(ChannelTag tag);
    }

}
