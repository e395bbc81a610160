/*
 * Drives a slide-down filter panel over a list of option rows and reports the chosen filters.
 * setData must run first: until it creates the adapter and the ScreenSelection, show only
 * animates, reset and save do nothing, and the result methods return null. Two selections are
 * kept. The adapter's arrays are the working copy that taps edit, and screenData is the committed
 * copy. show copies committed into working, so unsaved edits vanish on reopen. save copies working
 * into committed, refreshes the badge and hands the listener the map from buildParams.
 */
package main.opalyer.business.channeltype.fragments.channelall207.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.channeltype.fragments.channelall207.data.FilterItem;
import main.opalyer.business.channeltype.fragments.channelall207.screen.adapter.ChannelScreenAdapter;
import main.opalyer.business.channeltype.fragments.channelall207.screen.model.ScreenSelection;

public class ChannelScreenView implements View.OnClickListener, main.opalyer.business.channeltype.fragments.channelall207.screen.view.ChannelScreenView {

    private RecyclerView recyclerView;
    private ChannelScreenAdapter adapter;
    private Context context;
    private TextView resetButton, saveButton, countText, titleText;
    private View root;
    private ScreenSelection screenData;
    private ImageView icon;
    private RelativeLayout screenLayout;
    private TranslateAnimation animation;
    private OnSaveListener listener;

    public ChannelScreenView(View root, TextView countText, TextView titleText, ImageView icon, Context context) {
        this.root = root;
        this.countText = countText;
        this.titleText = titleText;
        this.icon = icon;
        this.root.setVisibility(View.GONE);
        this.context = context;
        recyclerView = (RecyclerView) root.findViewById(R.id.screen_rv);
        resetButton = (TextView) root.findViewById(R.id.reset_btn);
        saveButton = (TextView) root.findViewById(R.id.save_btn);
        screenLayout = (RelativeLayout) root.findViewById(R.id.screen_layout);
        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        this.root.setOnClickListener(this);
    }

    /**
     * 初始化列表
     */
    public void setData(List<List<FilterItem>> data) {
        this.screenData = new ScreenSelection(data);

        adapter = new ChannelScreenAdapter(context, data);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        manager.setOrientation(MyLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示筛选
     */
    public void show() {
        screenLayout.clearAnimation();
        // Slides the panel down from one panel-height above to its resting place. Before the
        // layout has been measured its height is 0, so the slide covers no distance.
        animation = new TranslateAnimation(0, 0, 0 - screenLayout.getHeight(), 0);
        animation.setDuration(300);// 设置动画持续时间
        animation.setInterpolator(new DecelerateInterpolator());
        //显示隐藏布局
        screenLayout.startAnimation(animation);// 开始动画

        screenLayout.setVisibility(View.VISIBLE);
        this.root.setVisibility(View.VISIBLE);

        if (titleText != null)
            titleText.setTextColor(ResourceHelper.getColor2(R.color.text_color_ff66f0c));
        if (icon != null)
            icon.setColorFilter(ResourceHelper.getColor2(R.color.text_color_ff66f0c));

        if (adapter == null || screenData == null)
            return;
        // Throws away any unsaved edits from the last time the panel was open, because the working
        // copy is overwritten by the committed one.
        adapter.restoreSelection(screenData.selected, screenData.flags);
        // Asks every rebound row to scroll its options back to the start; taps inside the adapter
        // turn this off again.
        adapter.setScrollOnBind(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * 隐藏筛选
     */
    public void hide() {

        if (titleText != null)
            titleText.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
        if (icon != null)
            icon.setColorFilter(ResourceHelper.getColor2(R.color.color_666666));


        screenLayout.clearAnimation();

        // Mirror of show: it slides up by the panel height, and the views become GONE only in
        // onAnimationEnd. So isShowing stays true and the panel stays visible until the slide
        // finishes.
        animation = new TranslateAnimation(0, 0, 0, 0 - screenLayout.getHeight());
        animation.setDuration(300);// 设置动画持续时间
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                screenLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        screenLayout.startAnimation(animation);// 开始动画
    }

    /**
     * 刷新徽标
     */
    public void updateBadge() {
        try {
            if (countText != null && adapter != null) {
                // The count comes from the committed selection, not the adapter, so the badge only
                // changes after save.
                int selected = screenData.countSelected();
                if (selected <= 0) {
                    countText.setVisibility(View.INVISIBLE);
                } else {
                    countText.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(selected));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开关显示
     */
    public void toggle() {
        // Decided by the root's visibility, which hide changes only when its animation ends, so a
        // toggle during the closing slide calls hide again instead of reopening.
        if (root.getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    /**
     * 是否显示中
     */
    public boolean isShowing() {
        return root.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.reset_btn) {
            // Reset touches only the working copy; unless save follows, the next show restores the
            // committed selection and the reset is lost.
            if (adapter != null && screenData != null) {
                adapter.resetSelection();
                adapter.setScrollOnBind(true);
                adapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.save_btn) {
            if (adapter != null) {
                // Order matters: the committed copy is updated first, then the badge counts it,
                // then the listener gets parameters built from it. Without a listener nothing is
                // committed and the panel just closes.
                if (listener != null && screenData != null) {
                    screenData.restoreSelection(adapter.selected, adapter.groupSelected);
                    updateBadge();
                    listener.onSave(screenData.buildParams());
                }
                hide();
            }
        } else if (v.getId() == R.id.chanel_all_head_sort_lv) {
            if (adapter != null)
                hide();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public HashMap getResult() {
        return screenData != null ? screenData.buildParams() : null;
    }

    public HashMap resetAndGetResult() {
        // Resets the committed copy only. The adapter's rows reflect it at the next show, and the
        // badge is not refreshed here.
        if (screenData != null) {
            screenData.initSelection();
            return screenData.buildParams();
        } else
            return null;
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    public interface OnSaveListener {
        void onSave(HashMap data);
    }


}
