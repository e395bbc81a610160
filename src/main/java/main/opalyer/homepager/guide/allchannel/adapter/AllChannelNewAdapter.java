/*
 * Renders a mixed list of ChannelItem rows in a RecyclerView, choosing one of six row layouts from
 * each item's getType() value. getItemViewType maps the type code, and onCreateViewHolder inflates
 * the matching layout into a holder whose views ButterKnife binds in its constructor.
 * onBindViewHolder then fills that holder from the item at that position. Taps on grid cells,
 * second-level titles and special tags are turned into ChannelSummary.ChannelLists.ChannelTag
 * objects, while third-level tag taps arrive already built through onTagClick. All of them go to
 * the one OnChannelClickListener, and the listener must be set before any row can be tapped.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.CenterSnapHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DensityUtil2;
import main.opalyer.homepager.guide.allchannel.bean.ChannelItem;
import main.opalyer.homepager.guide.allchannel.bean.GuideChannelList;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary;

/**
 * Acts as the AllChannelThirdAdapter.OnTagClickListener for every inner horizontal list it
 * creates, so those adapters report their taps back here.
 */
public class AllChannelNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AllChannelThirdAdapter.OnTagClickListener {

    /**
     * The constructor replaces this with the caller's list; getItemCount treats a null list as
     * empty.
     */
    private List<ChannelItem> items = new ArrayList<>();
    /**
     * Row type codes, compared against ChannelItem.getType(). The same six values pick the layout
     * in onCreateViewHolder, so they must stay distinct and match the codes the data carries.
     */
    private int typeTitle = 0;
    private int typeSecondList = 1;
    private int typeSpecial = 2;
    private int typeSpecialToSecond = 3;
    private int typeNear = 4;
    private int typeBottom = 5;
    private Context context;
    /**
     * Holds the grid adapter from the most recent Near row bind only, because each bind replaces
     * it.
     */
    private ChannelTagAdapter nearAdapter;
    /**
     * The click handlers call this directly, so setOnChannelClickListener must run before any row
     * can be tapped.
     */
    private OnChannelClickListener clickListener;

    /**
     * Keeps the caller's list itself rather than a copy, so changes to it show here once the
     * caller notifies the adapter.
     */
    public AllChannelNewAdapter(List<ChannelItem> items, Context context){
        this.items = items;
        this.context = context;
    }

    /**
     * Callback for a chosen channel tag. Tags built by this adapter from grid, title or special
     * taps always carry hot and new set to false.
     */
    public interface  OnChannelClickListener{
        void onChannelClick(ChannelSummary.ChannelLists.ChannelTag channel);
    }

    public void setOnChannelClickListener(OnChannelClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Inflates one layout per type code without attaching it to parent, since RecyclerView
     * attaches item views itself. getItemViewType only yields these six codes, so the null
     * fallback is not reached through that path.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == typeTitle) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allchannel_type_title, parent, false);
            viewHolder = new TitleHolder(itemView);
        } else if (viewType == typeSecondList) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allchannelsecond_fragment, parent, false);
            viewHolder = new SecondListHolder(itemView);
        } else if (viewType == typeSpecial) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allchannel_type_special, parent, false);
            viewHolder = new SpecialViewHolder(itemView);
        } else if (viewType == typeSpecialToSecond){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allchannel_type_specialtosecond, parent, false);
            viewHolder = new SpecialToSecondHolder(itemView);

        } else if (viewType == typeNear){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allchannel_type_near, parent, false);
            viewHolder = new NearViewHolder(itemView);

        } else if (viewType == typeBottom){
            // The bottom row has no fields, and onBindViewHolder leaves it untouched.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allchannel_type_bottom, parent, false);
            viewHolder = new BottomViewHolder(itemView);
        }
        return viewHolder;

    }

    /**
     * Branches on the holder's class rather than on the view type. Each branch wraps its work in
     * try/catch, so a failure prints a stack trace and leaves the row partly filled instead of
     * crashing the list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The Near check is a separate if, so a NearViewHolder also runs through the else-if chain
        // below, where it matches no branch.
        if (holder instanceof NearViewHolder){
            try {
                // A new ChannelTagAdapter over this item's getRightBeans() is built on every bind,
                // so a recycled grid shows the new item's entries.
                nearAdapter = new ChannelTagAdapter(items.get(position).getRightBeans(), context);
                ((NearViewHolder) holder).gridViewAllChannelSpecial.setAdapter(nearAdapter);
                ((NearViewHolder) holder).gridViewAllChannelSpecial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        // position1 is the tapped grid cell and position is the outer row captured
                        // at bind time. The bean is re-read from items at tap time, so cell n maps
                        // to entry n of getRightBeans().
                        ChannelSummary.ChannelLists.ChannelTag channelTag = new ChannelSummary.ChannelLists.ChannelTag();
                        channelTag.setHot(false);
                        channelTag.setNew(false);
                        channelTag.setTagId(items.get(position).getRightBeans().get(position1).getTagId());
                        channelTag.setName(items.get(position).getRightBeans().get(position1).getName());
                        clickListener.onChannelClick(channelTag);
                        // Tracking properties start from the last screen's map, then gain the
                        // tapped name, the outer row position and a fixed profile_name before
                        // being attached to the view.
                        HashMap<String, String> hashMap = SensorsTracker.getLastScreenProperties();
                        hashMap.put("$element_content", items.get(position).getRightBeans().get(position1).getName());
                        hashMap.put("$element_position", String.valueOf(position));
                        hashMap.put("profile_name", "我最近访问的分类");
                        SensorsTracker.setViewPropsFromMap(view, hashMap);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position1);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (holder instanceof TitleHolder) {
            try {
                // Text is set only when the name is non-empty, so a recycled title row whose new
                // item has an empty name keeps its previous text.
                if (items.get(position) != null && !TextUtils.isEmpty(items.get(position).getTitleName())) {
                    ((TitleHolder) holder).textViewTitleName.setText(items.get(position).getTitleName());
                }
                // viewBlank is hidden only for the title at adapter position 0. Both cases are set
                // explicitly because holders are reused at other positions.
                if (position == 0){
                    ((TitleHolder) holder).viewBlank.setVisibility(View.GONE);
                }else {
                    ((TitleHolder) holder).viewBlank.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (holder instanceof SecondListHolder) {

            try {
                // Both inner-list branches read the item's SecondTag. A null one throws at its
                // first use, and the catch below then skips the rest of the bind.
                final GuideChannelList.ChannelGroup.SecondTag secondTag = items.get(position).getSecondListBean();
                ((SecondListHolder) holder).recyclerViewAllChannelSecondItem.setOnFlingListener(null);
                CenterSnapHelper centerSnapHelper = new CenterSnapHelper((int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp));
                centerSnapHelper.attachToRecyclerView(((SecondListHolder) holder).recyclerViewAllChannelSecondItem);
                ((SecondListHolder) holder).textViewAllChannelSecondTitleItem.setVisibility(View.VISIBLE);
                // The supplied colour is used only when, after trimming, it is exactly six
                // characters long and contains no '#'. For example, "3A7BD5" becomes "#3A7BD5",
                // while "#3A7BD5", "FFF" or an empty value fall back to the default. Six
                // characters that are not hex make parseColor throw IllegalArgumentException,
                // which the outer catch takes, skipping the rest of this bind.
                if (!TextUtils.isEmpty(secondTag.getBgColor()) && secondTag.getBgColor().trim().length() == 6 && !secondTag.getBgColor().contains("#")) {

                    int color = Color.parseColor("#" + secondTag.getBgColor().trim());
                    // mutate() gives this view its own drawable state, so recolouring one row does
                    // not change other views that share the same background resource. The
                    // background must be a GradientDrawable or the cast throws.
                    GradientDrawable shapeBgItem = (GradientDrawable) ((SecondListHolder) holder).textViewAllChannelSecondTitleItem.getBackground().mutate();
                    shapeBgItem.setColor(color);
                } else {
                    int color = Color.parseColor("#FCF2EC");
                    GradientDrawable shapeBgItem = (GradientDrawable) ((SecondListHolder) holder).textViewAllChannelSecondTitleItem.getBackground().mutate();
                    shapeBgItem.setColor(color);
                }
                // Follows the same six-character rule as the background, and otherwise falls back
                // to the default text colour.
                if (!TextUtils.isEmpty(secondTag.getFontColor()) && secondTag.getFontColor().trim().length() == 6 && !secondTag.getFontColor().contains("#")) {

                    int color = Color.parseColor("#" + secondTag.getFontColor().trim());
                    ((SecondListHolder) holder).textViewAllChannelSecondTitleItem.setTextColor(color);
                } else {
                    int color = Color.parseColor("#F66F0C");
                    ((SecondListHolder) holder).textViewAllChannelSecondTitleItem.setTextColor(color);
                }

                ((SecondListHolder) holder).textViewAllChannelSecondTitleItem.setText(secondTag.getTagName());
                // isNew wins over isHot when both are set. Resource 0 clears any badge left over
                // from a previous bind.
                if (secondTag.isNew()) {

                    ((SecondListHolder) holder).imageViewAllChannelSecondTagItem.setImageResource(R.mipmap.home_guide_new);
                } else if (secondTag.isHot()) {

                    ((SecondListHolder) holder).imageViewAllChannelSecondTagItem.setImageResource(R.mipmap.home_guide_hot);
                } else {

                    ((SecondListHolder) holder).imageViewAllChannelSecondTagItem.setImageResource(0);
                }
                // The new params copy the list's current width and height and replace its margins
                // with the 82dp left inset, so the list starts 82dp in from the row's left edge.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(((SecondListHolder) holder).recyclerViewAllChannelSecondItem.getLayoutParams());
                lp.setMargins((int) ResourceHelper.getDimension2(R.dimen.dimens_82dp), 0, 0, 0);
                ((SecondListHolder) holder).recyclerViewAllChannelSecondItem.setLayoutParams(lp);
                // A fresh horizontal layout manager and AllChannelThirdAdapter are set on each
                // bind. This row passes false as the adapter's last argument, while the
                // SpecialToSecond row passes true.
                MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((SecondListHolder) holder).recyclerViewAllChannelSecondItem.setLayoutManager(linearLayoutManager);
                final AllChannelThirdAdapter thirdAdapter = new AllChannelThirdAdapter(context, secondTag.getThirdTags(), false);
                ((SecondListHolder) holder).recyclerViewAllChannelSecondItem.setAdapter(thirdAdapter);
                // Third-level tag taps in this list come back through onTagClick at the end of
                // this class.
                thirdAdapter.setOnTagClickListener(this);

                ((SecondListHolder) holder).recyclerViewAllChannelSecondItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Fade the first child as it scrolls past the title area, keep the rest opaque
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Alpha depends on how far the first visible child's right edge lies
                        // beyond the 20dp dimension. It is the right edge minus that offset,
                        // divided by the child's width, when that difference is zero or more, and
                        // 0 otherwise. For example, with an offset of 60px, a right edge at 240
                        // and a width of 300, alpha is 180/300 = 0.6. With the right edge at 50
                        // the difference is -10, so alpha is 0.
                        View child0 = layoutManager.getChildAt(0);
                        if (child0 != null) {
                            int right = child0.getRight();
                            right = right - (int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp);
                            float alpha = 0f;
                            if (right >= 0) {
                                alpha = (right * 1f) / child0.getWidth();
                            } else if (Math.abs(right) >= (int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp)) {
                                if (right >= 0) {
                                    alpha = 1f;
                                } else {
                                    alpha = 0f;
                                }
                            }
                            child0.setAlpha(alpha);
                        }
                        // Children 1 to 4 are reset to full opacity because a view faded while at
                        // index 0 keeps its alpha after scrolling moves it to a later index.
                        // Children past index 4 are not touched.
                        View child1 = layoutManager.getChildAt(1);
                        if (child1 != null) {
                            child1.setAlpha(1f);
                        }
                        View child2 = layoutManager.getChildAt(2);
                        if (child2 != null) {
                            child2.setAlpha(1);
                        }
                        View child3 = layoutManager.getChildAt(3);
                        if (child3 != null) {
                            child3.setAlpha(1);
                        }
                        View child4 = layoutManager.getChildAt(4);
                        if (child4 != null) {
                            child4.setAlpha(1);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                });
                // The title was made visible earlier in this bind, so this check always passes and
                // the title tap handler is always installed for this row type.
                if (((SecondListHolder) holder).textViewAllChannelSecondTitleItem.getVisibility() == View.VISIBLE) {
                    ((SecondListHolder) holder).textViewAllChannelSecondTitleItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Builds the tag from the SecondTag captured at bind time, with hot
                            // and new forced to false. The tracking profile_name comes from the
                            // outer row's getOutmostTitleName() at the bound position.
                            ChannelSummary.ChannelLists.ChannelTag channelTag = new ChannelSummary.ChannelLists.ChannelTag();
                            channelTag.setHot(false);
                            channelTag.setNew(false);
                            channelTag.setTagId(secondTag.getTagId());
                            channelTag.setName(secondTag.getTagName());
                            clickListener.onChannelClick(channelTag);
                            HashMap<String, String> hashMap = SensorsTracker.getLastScreenProperties();
                            hashMap.put("$element_content", secondTag.getTagName());
                            hashMap.put("profile_name", items.get(position).getOutmostTitleName());
                            SensorsTracker.setViewPropsFromMap(v, hashMap);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (holder instanceof SpecialToSecondHolder){

            try {
                // Uses the same data as a second-list row, but the title is hidden, the list gets
                // zero margins and the snap helper uses the 6dp dimension instead of 20dp.
                final GuideChannelList.ChannelGroup.SecondTag secondTag = items.get(position).getSecondListBean();
                ((SpecialToSecondHolder) holder).recyclerViewAllChannelSecondItem.setOnFlingListener(null);
                CenterSnapHelper centerSnapHelper = new CenterSnapHelper((int) ResourceHelper.getDimension2(R.dimen.dimens_6dp));
                centerSnapHelper.attachToRecyclerView(((SpecialToSecondHolder) holder).recyclerViewAllChannelSecondItem);
                ((SpecialToSecondHolder) holder).textViewAllChannelSecondTitleItem.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(((SpecialToSecondHolder) holder).recyclerViewAllChannelSecondItem.getLayoutParams());
                lp.setMargins(0, 0, 0, 0);
                ((SpecialToSecondHolder) holder).recyclerViewAllChannelSecondItem.setLayoutParams(lp);
                MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((SpecialToSecondHolder) holder).recyclerViewAllChannelSecondItem.setLayoutManager(linearLayoutManager);
                // This local nearAdapter shadows the field of the same name, so the field keeps
                // the grid adapter from the Near branch.
                final AllChannelThirdAdapter nearAdapter = new AllChannelThirdAdapter(context, secondTag.getThirdTags(), true);
                ((SpecialToSecondHolder) holder).recyclerViewAllChannelSecondItem.setAdapter(nearAdapter);
                nearAdapter.setOnTagClickListener(this);
                ((SpecialToSecondHolder) holder).recyclerViewAllChannelSecondItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Fade the first child as it scrolls past the title area, keep the rest opaque
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Applies the same fade rule as the second-list row and is still measured
                        // against the 20dp dimension, even though this row's snap helper uses 6dp.
                        View child0 = layoutManager.getChildAt(0);
                        if (child0 != null) {
                            int right = child0.getRight();
                            right = right - (int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp);
                            float alpha = 0f;
                            if (right >= 0) {
                                alpha = (right * 1f) / child0.getWidth();
                            } else if (Math.abs(right) >= (int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp)) {
                                if (right >= 0) {
                                    alpha = 1f;
                                } else {
                                    alpha = 0f;
                                }
                            }
                            child0.setAlpha(alpha);
                        }
                        View child1 = layoutManager.getChildAt(1);
                        if (child1 != null) {
                            child1.setAlpha(1f);
                        }
                        View child2 = layoutManager.getChildAt(2);
                        if (child2 != null) {
                            child2.setAlpha(1);
                        }
                        View child3 = layoutManager.getChildAt(3);
                        if (child3 != null) {
                            child3.setAlpha(1);
                        }
                        View child4 = layoutManager.getChildAt(4);
                        if (child4 != null) {
                            child4.setAlpha(1);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                });
                // The title was set to GONE above, so this condition is false and no title tap
                // handler is installed. Taps on this row arrive only from the inner list, through
                // onTagClick.
                if (((SpecialToSecondHolder) holder).textViewAllChannelSecondTitleItem.getVisibility() == View.VISIBLE) {
                    ((SpecialToSecondHolder) holder).textViewAllChannelSecondTitleItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            ChannelSummary.ChannelLists.ChannelTag channelTag = new ChannelSummary.ChannelLists.ChannelTag();
                            channelTag.setHot(false);
                            channelTag.setNew(false);
                            channelTag.setTagId(secondTag.getTagId());
                            channelTag.setName(secondTag.getTagName());
                            clickListener.onChannelClick(channelTag);
                            HashMap<String, String> hashMap = SensorsTracker.getLastScreenProperties();
                            hashMap.put("$element_content", secondTag.getTagName());
                            hashMap.put("profile_name", items.get(position).getOutmostTitleName());
                            SensorsTracker.setViewPropsFromMap(v, hashMap);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (holder instanceof SpecialViewHolder) {
            try {
                // specialPosition values 1, 2 and 3 set mirrored outer margins. Value 1 puts the
                // 14dp dimension on the left and 0.666dp on the right, 2 puts 7.333dp on both
                // sides, and 3 is the mirror of 1. Any other value keeps whatever params the
                // recycled view already had.
                if (items.get(position) != null) {
                    if (items.get(position).getSpecialPosition() == 1) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(holder.itemView.getLayoutParams());
                        layoutParams.setMargins((int) ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp), 0,  DensityUtil2.dpToPx(context,0.666f), 0);
                        holder.itemView.setLayoutParams(layoutParams);
                    }
                    if (items.get(position).getSpecialPosition() == 2) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(holder.itemView.getLayoutParams());
                        layoutParams.setMargins(DensityUtil2.dpToPx(context,7.333f), 0, DensityUtil2.dpToPx(context,7.333f), 0);
                        holder.itemView.setLayoutParams(layoutParams);
                    }
                    if (items.get(position).getSpecialPosition() == 3) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(holder.itemView.getLayoutParams());
                        layoutParams.setMargins(DensityUtil2.dpToPx(context,0.666f), 0, (int) ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp),0);
                        holder.itemView.setLayoutParams(layoutParams);
                    }
                }
                if (items.get(position) != null && items.get(position).getSpecialListBeans() != null) {
                    final GuideChannelList.ChannelGroup.SpecialTag specialTag = items.get(position).getSpecialListBeans();
                    // Nothing is drawn unless the tag has both a name and an id. Otherwise the
                    // recycled view keeps its previous text, colours, badge and click handler.
                    if (specialTag != null && !TextUtils.isEmpty(specialTag.getTagName()) && !TextUtils.isEmpty(specialTag.getTagId())) {
                        String content = specialTag.getTagName();
                        // Names longer than six characters are cut for display, so "ABCDEFGH"
                        // shows as "ABCDEF..." while a six-character name is shown whole.
                        if (content.length() > 6) {
                            content = content.substring(0, 6) + "...";
                        }
                        // Applies the same six-character colour rule as the second-list row, with
                        // this row's own background and text defaults.
                        if (!TextUtils.isEmpty(specialTag.getBgColor()) && specialTag.getBgColor().trim().length() == 6 && !specialTag.getBgColor().contains("#")) {
                            int color = Color.parseColor("#" + specialTag.getBgColor().trim());
                            GradientDrawable shapeBgItem = (GradientDrawable) ((SpecialViewHolder) holder).textViewSpecialName.getBackground().mutate();
                            shapeBgItem.setColor(color);
                        } else {
                            int color = Color.parseColor("#F3F7F8");
                            GradientDrawable shapeBgItem = (GradientDrawable) ((SpecialViewHolder) holder).textViewSpecialName.getBackground().mutate();
                            shapeBgItem.setColor(color);
                        }
                        if (!TextUtils.isEmpty(specialTag.getFontColor()) && specialTag.getFontColor().trim().length() == 6 && !specialTag.getFontColor().contains("#")) {

                            int color = Color.parseColor("#" + specialTag.getFontColor().trim());
                            ((SpecialViewHolder) holder).textViewSpecialName.setTextColor(color);
                        } else {
                            int color = Color.parseColor("#666666");
                            ((SpecialViewHolder) holder).textViewSpecialName.setTextColor(color);
                        }

                        ((SpecialViewHolder) holder).textViewSpecialName.setText(content);
                        // As with the second-list badge, new takes priority over hot, and 0 clears
                        // a stale icon.
                        if (specialTag.isNew()) {
                            ((SpecialViewHolder) holder).imageViewSpecialTag.setImageResource(R.mipmap.home_guide_new);
                        } else if (specialTag.isHot()) {
                            ((SpecialViewHolder) holder).imageViewSpecialTag.setImageResource(R.mipmap.home_guide_hot);
                        } else {
                            ((SpecialViewHolder) holder).imageViewSpecialTag.setImageResource(0);
                        }
                        ((SpecialViewHolder) holder).textViewSpecialName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // The tag takes the full name and id from specialTag, not the
                                // truncated label shown on screen.
                                ChannelSummary.ChannelLists.ChannelTag channelTag = new ChannelSummary.ChannelLists.ChannelTag();
                                channelTag.setHot(false);
                                channelTag.setNew(false);
                                channelTag.setTagId(specialTag.getTagId());
                                channelTag.setName(specialTag.getTagName());
                                clickListener.onChannelClick(channelTag);
                                HashMap<String, String> hashMap = SensorsTracker.getLastScreenProperties();
                                hashMap.put("$element_content", specialTag.getTagName());
                                hashMap.put("profile_name", items.get(position).getOutmostTitleName());
                                SensorsTracker.setViewPropsFromMap(v, hashMap);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (holder instanceof BottomViewHolder) {
            //do nothing
        }
    }

    /**
     * A null list reports zero rows, so the RecyclerView shows nothing rather than failing.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Types 0 to 5 map to themselves. Any other value falls through to RecyclerView.Adapter's
     * default of 0 and is shown as a title row: for example, type 7 becomes 0 and gets a
     * TitleHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType() == typeTitle? typeTitle : items.get(position).getType()== typeSecondList?
                typeSecondList : items.get(position).getType() == typeSpecial? typeSpecial :  items.get(position).getType() == typeSpecialToSecond?
                typeSpecialToSecond : items.get(position).getType() == typeNear? typeNear :  items.get(position).getType() == typeBottom?
                typeBottom :super.getItemViewType(position);
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleName_channel)
        TextView textViewTitleName;
        @BindView(R.id.view_blank)
        View viewBlank;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shares its title and list view ids with SpecialToSecondHolder and adds the badge image;
     * onBindViewHolder sets the two up differently.
     */
    static class SecondListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_allChannelSecond_title_item)
        TextView textViewAllChannelSecondTitleItem;
        @BindView(R.id.recyclerView_allChannelSecond_item)
        RecyclerView recyclerViewAllChannelSecondItem;
        @BindView(R.id.imageView_allChannelSecond_tag_item)
        ImageView imageViewAllChannelSecondTagItem;

        public SecondListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class SpecialViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.guide_chanel_tag_name)
        TextView textViewSpecialName;
        @BindView(R.id.guide_chanel_tag_iv)
        ImageView imageViewSpecialTag;

        public SpecialViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SpecialToSecondHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_allChannelSecond_title_item)
        TextView textViewAllChannelSecondTitleItem;
        @BindView(R.id.recyclerView_allChannelSecond_item)
        RecyclerView recyclerViewAllChannelSecondItem;

        public SpecialToSecondHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    static class NearViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_allchannel_special)
        GridView gridViewAllChannelSpecial;

        public NearViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Passes a tag from any inner AllChannelThirdAdapter on to the outer listener unchanged, so
     * its hot and new flags are whatever that adapter set.
     */
    @Override
    public void onTagClick(ChannelSummary.ChannelLists.ChannelTag tag) {
        this.clickListener.onChannelClick(tag);
    }
}
