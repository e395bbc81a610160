/*
 * Drives the section title bar pinned above the featured list. It looks up its views in the
 * fragment's root view, restyles them for the section mode the fragment passes in, and forwards
 * clicks to a ChannelFineCallback. Mode 0 shows the flower/dynamic/hot tabs and highlights the one
 * matching the data's two-type. Mode 1 shows update and finished with the selected three-type in
 * orange, and mode 2 shows the recent-works link. A click restyles tabs at once and may spin a
 * refresh icon; the fragment then changes the shared DChannelData and calls setChannelData, which
 * replays the last mode.
 */
package main.opalyer.business.channeltype.fragments.channelfine;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelData;

public class ChannelFineTitleBar implements View.OnClickListener {
    private Context context;
    private View rootView;
    private DChannelData channelData;
    private RelativeLayout titleRl;
    private TextView titleTv, overTv;
    private TextView speedText, dynamicText, hotText;
    private ImageView speedIcon, dynamicIcon, twoIcon;
    private LinearLayout hotLayout, flowerLayout, newLayout, dynamicLayout, speedLayout, twoLayout;

    /**
     * One animation is shared by every refresh icon, and startRotate restarts it on whichever icon
     * was clicked.
     */
    private Animation rotateAnim;

    /**
     * The last mode shown, replayed by setChannelData. It is 0 until showMode is first called.
     */
    private int mode;//类型
    private ChannelFineCallback callback;

    /**
     * May stay null; every click handler checks it before calling.
     */
    public void setCallback(ChannelFineCallback callback) {
        this.callback = callback;
    }

    /**
     * Views are resolved once here, so rootView must already contain the title layout.
     */
    public ChannelFineTitleBar(Context context, View rootView, DChannelData data) {
        this.context = context;
        this.rootView = rootView;
        this.channelData = data;
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
        initViews();
    }

    private void initViews() {
        titleTv = (TextView) rootView.findViewById(R.id.channel_fine_games_title_tv);
        overTv = (TextView) rootView.findViewById(R.id.channel_fine_games_title_over_tv);
        twoIcon = (ImageView) rootView.findViewById(R.id.channel_fine_games_title_two_iv);
        twoLayout = (LinearLayout) rootView.findViewById(R.id.channel_fine_games_title_two_ll);
        speedIcon = (ImageView) rootView.findViewById(R.id.channel_fine_games_title_speed_iv);
        speedLayout = (LinearLayout) rootView.findViewById(R.id.channel_fine_games_title_speed_ll);
        dynamicIcon = (ImageView) rootView.findViewById(R.id.channel_fine_games_title_dongtai_iv);
        dynamicLayout = (LinearLayout) rootView.findViewById(R.id.channel_fine_games_title_dongtai_ll);
        hotLayout = (LinearLayout) rootView.findViewById(R.id.channel_fine_games_title_hot_ll);
        flowerLayout = (LinearLayout) rootView.findViewById(R.id.channel_fine_games_title_flower_ll);
        newLayout = (LinearLayout) rootView.findViewById(R.id.channel_fine_games_title_new_ll);
        titleRl = (RelativeLayout) rootView.findViewById(R.id.channel_fine_games_title_rl);
        speedText = (TextView) rootView.findViewById(R.id.channel_fine_games_title_speed_tv);
        dynamicText = (TextView) rootView.findViewById(R.id.channel_fine_games_title_dongtai_tv);
        hotText = (TextView) rootView.findViewById(R.id.channel_fine_games_title_hot_tv);
    }

    public void setChannelData(DChannelData type) {
        // Replaces the data reference and redraws with the stored mode, so a tab change shows
        // without a scroll.
        channelData = type;
        showMode(mode);
    }

    public void showMode(int mode) {
        // Listeners are set again on every call. The title colour is reset to grey first, so mode
        // 1 reapplies the orange for whichever tab is selected.
        this.mode = mode;
        speedLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        hotLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        titleTv.setTextColor(ResourceHelper.getColor2(R.color.grey_font));
        if (mode == 0) {
            flowerLayout.setVisibility(View.VISIBLE);
            twoLayout.setVisibility(View.GONE);
            newLayout.setVisibility(View.GONE);
            overTv.setVisibility(View.GONE);
            titleTv.setText(ResourceHelper.getStringRes(context, R.string.flower_speed));
            // Clears all three tabs before highlighting one. If section-two data has not arrived
            // yet, none is highlighted and the dynamic tab keeps its previous visibility.
            resetTabs();
            if (channelData.getTwoListBean() != null) {
                //没有动态数据时隐藏动态标签
                if (channelData.getTwoListBean().getDynamic() == null || channelData.getTwoListBean().getDynamic().size() == 0) {
                    dynamicLayout.setVisibility(View.GONE);
                } else {
                    dynamicLayout.setVisibility(View.VISIBLE);
                }
                //重新回到此页面的时候要恢复之前的状态,默认为标签0
                if (channelData.getTwoType() == DChannelData.TWO_TYPE_FLOWER) {
                    speedLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    speedText.setTextColor(Color.WHITE);
                    speedIcon.setImageResource(R.mipmap.module_refresh_selected);
                    titleTv.setText(ResourceHelper.getStringRes(context, R.string.flower_speed));
                } else if (channelData.getTwoType() == DChannelData.TWO_TYPE_DONGTAI) {
                    dynamicLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    dynamicText.setTextColor(Color.WHITE);
                    dynamicIcon.setImageResource(R.mipmap.module_refresh_selected);
                    titleTv.setText(ResourceHelper.getStringRes(context, R.string.channel_dynamics));
                } else if (channelData.getTwoType() == DChannelData.TWO_TYPE_HOT) {
                    // The hot tab has no refresh icon, so only its background and text change.
                    hotLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    hotText.setTextColor(Color.WHITE);
                    titleTv.setText(ResourceHelper.getStringRes(context, R.string.hot_in_week));
                }
            }
        } else if (mode == 1) {
            // In this mode the title text itself acts as the update tab. Its click listener and
            // the finished text's listener are set only here.
            overTv.setVisibility(View.VISIBLE);
            flowerLayout.setVisibility(View.GONE);
            twoLayout.setVisibility(View.VISIBLE);
            newLayout.setVisibility(View.GONE);
            overTv.setText(ResourceHelper.getStringRes(context, R.string.over));
            titleTv.setText(ResourceHelper.getStringRes(context, R.string.update));
            overTv.setOnClickListener(this);
            titleTv.setOnClickListener(this);
            if (channelData != null) {
                if (channelData.getThreeType() == DChannelData.THREE_TYPE_UPDATE) {
                    titleTv.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
                    overTv.setTextColor(ResourceHelper.getColor2(R.color.grey_font));
                    twoLayout.setVisibility(View.VISIBLE);
                } else if (channelData.getThreeType() == DChannelData.THREE_TYPE_OVER) {
                    twoLayout.setVisibility(View.GONE);
                    overTv.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
                    titleTv.setTextColor(ResourceHelper.getColor2(R.color.grey_font));
                    // Resource 0 clears the title's background.
                    titleTv.setBackgroundResource(0);
                }
            }
        } else if (mode == 2) {
            overTv.setVisibility(View.GONE);
            flowerLayout.setVisibility(View.GONE);
            twoLayout.setVisibility(View.GONE);
            newLayout.setVisibility(View.VISIBLE);
            titleTv.setText(ResourceHelper.getStringRes(context, R.string.recent_works));
        }

    }

    //点击状态修改
    public void resetTabs() {
        speedLayout.setBackgroundResource(0);
        dynamicLayout.setBackgroundResource(0);
        hotLayout.setBackgroundResource(0);
        speedText.setTextColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5));
        dynamicText.setTextColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5));
        hotText.setTextColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5));
        speedIcon.setImageResource(R.mipmap.module_refresh);
        dynamicIcon.setImageResource(R.mipmap.module_refresh);
    }

    @Override
    public void onClick(View v) {
        // The clicked tab is styled before the callback runs. The fragment may ignore the reload
        // while a full refresh is running, but the highlight still moves.
        switch (v.getId()) {
            case R.id.channel_fine_games_title_tv:
                if (callback != null) {
                    callback.onUpdateClick();
                }
                break;
            case R.id.channel_fine_games_title_over_tv:
                if (callback != null) {
                    callback.onOverClick();
                }
                break;
            case R.id.channel_fine_games_title_two_ll:
                // The two_ll control spins its icon and reloads the update list.
                startRotate(twoIcon);
                if (callback != null) {
                    callback.onUpdateRefresh();
                }
                break;
            case R.id.channel_fine_games_title_speed_ll:
                resetTabs();
                speedLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                speedText.setTextColor(Color.WHITE);
                speedIcon.setImageResource(R.mipmap.module_refresh_selected);
                startRotate(speedIcon);
                if (callback != null) {
                    callback.onFlowerSpeedRefresh();
                }
                break;
            case R.id.channel_fine_games_title_dongtai_ll:
                resetTabs();
                dynamicLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                dynamicText.setTextColor(Color.WHITE);
                dynamicIcon.setImageResource(R.mipmap.module_refresh_selected);
                startRotate(dynamicIcon);
                if (callback != null) {
                    callback.onDynamicRefresh();
                }
                break;
            case R.id.channel_fine_games_title_hot_ll:
                resetTabs();
                hotLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                hotText.setTextColor(Color.WHITE);
                if (callback != null) {
                    callback.onHotInWeekClick();
                }
                break;
            case R.id.channel_fine_games_title_new_ll:
                if (callback != null) {
                    callback.onMoreRecentWorksClick();
                }
                break;
        }
    }

    public void startRotate(View view) {
        // Clearing first lets a repeated click restart the spin from the beginning.
        view.clearAnimation();
        view.startAnimation(rotateAnim);
    }
}
