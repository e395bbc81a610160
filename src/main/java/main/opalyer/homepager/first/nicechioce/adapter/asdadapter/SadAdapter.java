/*
 * Feeds the home page ad slots, choosing one of two layouts by the type passed in. For the S type,
 * getItemCount reports Integer.MAX_VALUE and each position is folded back onto the list with a
 * modulo, so the row scrolls as a loop. The A type shows one tile per entry. With no data, the
 * constructor adds three blank entries and sets placeholder, which makes holders draw grey blocks
 * and makes onBindViewHolder skip data binding. Taps open a game detail page or a URL, depending
 * on each entry's isGindex flag, and are reported to the tracker.
 */
package main.opalyer.homepager.first.nicechioce.adapter.asdadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.NavigationHelper;
import main.opalyer.homepager.first.nicechioce.adapter.FirstNiceChoiceAdapter;
import main.opalyer.homepager.first.nicechioce.data.AdData;

/**
 * 适配器 S/A广告位 的adapter
 */

public class SadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String tag = "SadAdapter";
    private boolean placeholder = false; //当前是否是占位图

    // SadHolder 与 AadHolder 公用
    public List<AdData> ads;

    // 当前是S广告位 还是A广告位
    public int type;

    /**
     * A null list is replaced by a new one. An empty list gets the three blank entries appended to
     * it, so the caller's own list is changed.
     */
    public SadAdapter(List<AdData> sadDatas, int type) {

        if (sadDatas == null || sadDatas.size() == 0) {
            if (sadDatas == null) {
                sadDatas = new ArrayList<>();
            }
            for (int i = 0; i < 3; i++) {
                sadDatas.add(new AdData());
            }
            // Set only here, so an adapter built with real data never shows placeholders.
            placeholder = true;
        }

        this.ads = sadDatas;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout is picked by comparing type with the ordinal of TYPE_S_AD; every other value
        // gets the A holder.
        RecyclerView.ViewHolder viewHolder = null;

        //S广告位的布局
        if (type == FirstNiceChoiceAdapter.ItemType.TYPE_S_AD.ordinal()) {
            // Both branches inflate the same layout. placeholder is passed to the holder, which
            // paints grey blocks when it is set.
            if (!placeholder) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_sad_item, parent, false);
                viewHolder = new SadHolder(view, placeholder);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_sad_item, parent, false);
                viewHolder = new SadHolder(view, placeholder);
            }
        }//A广告位的布局
        else {
            if (!placeholder) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_aad_item, parent, false);
                viewHolder = new AadHolder(view, placeholder);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_aad_item, parent, false);
                viewHolder = new AadHolder(view, placeholder);
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // With placeholder data nothing is bound, so holders keep the look they were given when
        // created.
        if (placeholder) {
            return;
        }

        if (holder instanceof SadHolder) {
            int size = ads == null ? 0 : ads.size();
            // The S row reports Integer.MAX_VALUE items, so the real index is the position modulo
            // the list size. With three ads, position 7 maps to 7 % 3 = 1.
            final int pos = position % size;
            if (pos >= 0 && pos < size) {
                //加载封面图
                ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 8,
                        ads.get(pos).mobileImgUrl, ((SadHolder) holder).sadGameNameIv, true);
                //设置文字
                ((SadHolder) holder).sadGameNameTv.setText(ads.get(pos).advertName);
                //设置点击事件
                ((SadHolder) holder).sadGameNameIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {

                        //判断是否是游戏 还是 URL跳转 跳转对应的页面
                        if (ads.get(pos).isGindex) {
                            // When isGindex is true, linkUrl is used as the game id and advertName
                            // as the game name for the detail page.
                            Context context = ((SadHolder) holder).sadGameNameTv.getContext();
                            String gid = ads.get(pos).linkUrl;
                            String gname = ads.get(pos).advertName;
                            NavigationHelper.openGameDetail(context, gname, gid, "首页");
                        } else {
                            // Otherwise linkUrl is opened as a page. advertName goes in as both of
                            // the first two text arguments, with the image URL passed alongside.
                            Context context = ((SadHolder) holder).sadGameNameTv.getContext();
                            String title = ads.get(pos).advertName;
                            String imgUrl = ads.get(pos).mobileImgUrl;
                            String jumpUrl = ads.get(pos).linkUrl;
                            NavigationHelper.openUrl(context, ads.get(pos).advertName, title, jumpUrl, imgUrl);
                        }

                        // Only the automatic click event is sent here, without the extra
                        // properties the A slot adds.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else if (holder instanceof AadHolder) {
            ((AadHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        //广告轮播只针对S广告位
        int size = 0;
        // For the S type, any non-empty list yields Integer.MAX_VALUE, so scrolling never reaches
        // an end; a null or empty list yields 0.
        if (type == FirstNiceChoiceAdapter.ItemType.TYPE_S_AD.ordinal()) {
            if (ads != null && ads.size() >= 1) {
                size = Integer.MAX_VALUE;
            }
        } else {
            // The A type counts entries directly.
            size = ads == null ? 0 : ads.size();
        }
        return size;
    }

    //S广告位
    public static class SadHolder extends RecyclerView.ViewHolder {

        /**
         * SadHolder is static, so its data binding and click handling live in onBindViewHolder
         * rather than in the holder.
         */
        @BindView(R.id.sad_game_name_iv)
        ImageView sadGameNameIv;

        @BindView(R.id.sad_game_name_tv)
        TextView sadGameNameTv;

        //是否是占位图
        private boolean placeholder = false;

        //S广告位
        public SadHolder(View view, boolean isPlaceholder) {
            super(view);
            placeholder = isPlaceholder;
            ButterKnife.bind(this, view);

            //设置宽度
            float marginPadding = ResourceHelper.getDimension2(R.dimen.nice_choice_cell_15dp) * 2 + ResourceHelper.getDimension2(R.dimen.nice_choice_aad_space_2dp) * 2;
            // The width is the screen width minus twice each of the two dimension resources. For
            // example, if they resolve to 45px and 6px on a 1080px screen, the tile is 1080 - 102
            // = 978px wide.
            int itemWidth = ScreenUtil.getScreenWidth(view.getContext()) - (int) marginPadding;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);

            // Placeholder items show a grey image and a grey, empty title.
            if (placeholder) {
                sadGameNameIv.setImageResource(R.color.color_ececec);
                sadGameNameTv.setText("");
                sadGameNameTv.setBackgroundColor(ResourceHelper.getColor2(R.color.color_ececec));
            }
        }
    }

    //A广告位
    public class AadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.aad_game_name_iv)
        ImageView aadGameNameIv;

        @BindView(R.id.aad_game_name_tv)
        TextView aadGameNameTv;

        /**
         * Kept so bind can size the item and get a Context for image loads and navigation; the
         * class is inner so bind can read ads.
         */
        private View rootView;

        private boolean placeholder = false;

        public AadHolder(View view, boolean isPlaceholder) {
            super(view);
            placeholder = isPlaceholder;
            ButterKnife.bind(this, view);
            rootView = view;

        }

        @SuppressLint("ClickableViewAccessibility")
        public void bind(int position) {

            //计算每一个子View的宽度 给RootView设置宽度
            float space = ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
            // Three equal tiles are cut from the screen width minus three times the dimension. For
            // example, 1080px with a 30px dimension gives (1080 - 90) / 3 = 330px each.
            int itemViewWidth = (ScreenUtil.getScreenWidth(rootView.getContext()) - (int) space) / 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The params object is attached here, and the margin calls below then change that same
            // object.
            rootView.setLayoutParams(layoutParams);

            if (position == ads.size() - 1) {
                layoutParams.setMargins(0, 0, DensityUtil2.dpToPx(rootView.getContext(), 20.0F), 0);
            }

            // This is a separate if, not an else. With a single entry, position 0 is also the
            // last, so this call replaces the right margin and leaves only the 10dp left margin.
            if (position == 0) {
                layoutParams.setMargins(DensityUtil2.dpToPx(rootView.getContext(), 10.0F), 0, 0, 0);
            }

            if (placeholder) {
                aadGameNameIv.setImageResource(R.color.color_ececec);
                aadGameNameTv.setText("");
                aadGameNameTv.setBackgroundColor(ResourceHelper.getColor2(R.color.color_ececec));
            }


            int size = ads == null ? 0 : ads.size();
            // The A count equals the list size, so the modulo leaves in-range positions unchanged.
            final int pos = position % size;
            if (pos >= 0 && pos < size) {
                //加载图片
                ImageLoad.getInstance().loadImage(rootView.getContext(), 9,
                        ads.get(pos).mobileImgUrl, aadGameNameIv, DensityUtil2.dpToPx(rootView.getContext(), 4.0F), true);
                //设置文字
                aadGameNameTv.setText(ads.get(pos).advertName);

                //给图片ImageView添加 触摸事件
                aadGameNameIv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        // Dims image and name to 80% opacity while pressed, and restores full
                        // opacity on release or cancel.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (aadGameNameIv != null && aadGameNameTv != null) {
                                aadGameNameIv.setAlpha(0.8f);
                                aadGameNameTv.setAlpha(0.8f);
                            }
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (aadGameNameIv != null && aadGameNameTv != null) {
                                aadGameNameIv.setAlpha(1.0f);
                                aadGameNameTv.setAlpha(1.0f);
                            }
                        }
                        // Returning false leaves the event unconsumed, so the click listener below
                        // still fires.
                        return false;
                    }
                });

                //设置点击事件
                aadGameNameIv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {

                        //判断是否是游戏 还是 URL跳转 跳转对应的页面
                        if (ads.get(pos).isGindex) {
                            // As in the S slot, a game entry treats linkUrl as the game id; a
                            // non-game entry opens linkUrl as a page.
                            Context context = rootView.getContext();
                            String gid = ads.get(pos).linkUrl;
                            String gname = ads.get(pos).advertName;
                            NavigationHelper.openGameDetail(context, gname, gid, "首页");
                        } else {
                            Context context = rootView.getContext();
                            String title = ads.get(pos).advertName;
                            String imgUrl = ads.get(pos).mobileImgUrl;
                            String jumpUrl = ads.get(pos).linkUrl;
                            NavigationHelper.openUrl(context, ads.get(pos).advertName, title, jumpUrl, imgUrl);
                        }

                        //添加Sensors数据埋点
                        HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();

                        // The properties record the ad's name, its list index and a fixed profile
                        // name for the A slot.
                        properties.put("$element_content", ads.get(pos).advertName);
                        properties.put("$element_position", String.valueOf(pos));
                        properties.put("profile_name", "A级广告位");

                        //跳转
                        String key = ads.get(pos).isGindex ? "gindex" : "url";
                        // click_key records whether the target was a game id or a URL; click_value
                        // holds the linkUrl itself.
                        properties.put("click_key", key);
                        properties.put("click_value", ads.get(pos).linkUrl);

                        // The properties are attached to the view before the click is tracked, so
                        // the event carries them.
                        SensorsTracker.setViewPropsFromMap(view, properties);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                });


            }
        }
    }
}
