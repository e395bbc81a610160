/*
 * Controls a draggable floating button on the home page whose look and click target come from a
 * FloatConfig. bindData checks the config's modes in a fixed order (show, silver show, device
 * seven-day entry, float ad) and lays out the button for the first one set, or hides it. Clicks
 * pass the inherited throttle into handleClick, which reports analytics and then opens a link. The
 * button's down-status callback calls switchState, which runs the collapse/expand animation for
 * the device or float-ad mode. The state and animating fields are shared between bindData and the
 * two animators, so layout and animation agree on whether the button is expanded.
 */
package main.opalyer.homepager.first.nicechioce;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalveto.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.CustomControl.DragFloatActionButton;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.NavigationHelper;
import main.opalyer.common.ByteReader;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.FileUtil;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.PrefsHelper;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.nicechioce.animation.AnimatorEndListener;
import main.opalyer.homepager.first.nicechioce.data.FloatConfig;
import main.opalyer.homepager.mygame.model.MyGameKeys;

public class WelfareFloatPresenter extends ThrottledClickListener {
    DragFloatActionButton floatButton;
    FloatConfig data;
    /**
     * 1 means expanded. Any other value means collapsed. Written by bindData and by both
     * animators.
     */
    private int state = 1;
    /**
     * Set when an animation starts and cleared in its end callback; while true, the animators
     * ignore new requests.
     */
    private boolean animating = false;
    Context context;

    public WelfareFloatPresenter(Context context, DragFloatActionButton fab) {
        try {
            this.context = context;
            this.floatButton = fab;
            // The button reports both taps (into the throttled onClick) and down-status changes
            // back to this presenter. The down-status change always asks for an expand, with
            // isDown forced so it runs even if state is already 1.
            floatButton.setOnClickListener(this);
            fab.setOnChangeDownBtnStatusEvent(new DragFloatActionButton.OnDownBtnStatusListener() {
                @Override
                public void onStatusChanged() {
                    WelfareFloatPresenter.this.switchState(1, true);
                }
            });

            // Default config so handleClick and switchState have non-null data before the first
            // bindData.
            data = new FloatConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null config is ignored and the previous one stays bound. The first matching mode wins, so
     * show takes priority over silver show, device and float ad.
     */
    public void bindData(FloatConfig data) {
        if (data != null) {
            try {
                this.data = data;
                if (null != floatButton) {
                    if (data.getShow()) {
                        floatButton.setVisibility(View.VISIBLE);
                        floatButton.hideAfterDelay();
                        // Fixed 42×48 dp icon. The button is made visible and then told to hide
                        // after a delay.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.dp2px(context, 42), DensityUtil2.dp2px(context, 48));
                        floatButton.setLayoutParams(params);

                        // A previously collapsed button is unrotated and marked expanded, so a
                        // later switchState compares against the right state.
                        if (state != 1) {
                            floatButton.setRotation(0);
                            state = 1;
                        }
                        floatButton.setEdge(DensityUtil2.dp2px(context, 8));
                        floatButton.setXloc(DensityUtil2.dp2px(context, 50));
                        // Flag set shows the highlighted image at full opacity. Otherwise the
                        // plain image is used with alpha enabled.
                        if (data.getFlag()) {
                            floatButton.setImageResource(R.mipmap.float_welfare_ling);
                            floatButton.setNeedAlpha(false);
                        } else if (!data.getFlag()) {
                            floatButton.setImageResource(R.mipmap.float_welfare);
                            floatButton.setNeedAlpha(true);
                        }
                    } else if (data.getSilverShow()) {
                        floatButton.setVisibility(View.VISIBLE);
                        floatButton.hideAfterDelay();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.dp2px(context, 42), DensityUtil2.dp2px(context, 48));
                        floatButton.setLayoutParams(params);

                        if (state != 1) {
                            floatButton.setRotation(0);
                            state = 1;
                        }
                        //处理样式
                        floatButton.setEdge(DensityUtil2.dp2px(context, 8));
                        floatButton.setXloc(DensityUtil2.dp2px(context, 50));
                        //神策埋点
                        try {
                            // Exposure event is sent on every bind in this mode. A failure here is
                            // swallowed so it cannot stop the styling below.
                            Map<String, String> map = new HashMap<>();
                            map.put("string_value_2", MyApplication.appInfo.getChannel(MyApplication.appContext));
                            SensorsTracker.trackDoSomething(6,
                                    0, MyApplication.userData.login.uid, null, map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The highlighted image is used if either the config flag is set or the
                        // per-user status file (see readAxeStatus) holds 1. Otherwise the dimmed
                        // image is used.
                        if (data.getSilverFlag()) {
                            floatButton.setImageResource(R.mipmap.silver_axe_ling);
                            floatButton.setNeedAlpha(false);
                        } else if (readAxeStatus() == 1) {
                            floatButton.setImageResource(R.mipmap.silver_axe_ling);
                            floatButton.setNeedAlpha(false);
                        } else {
                            floatButton.setImageResource(R.mipmap.silver_axe);
                            floatButton.setNeedAlpha(true);
                        }
                    } else if (data.getDevice()) {
                        //首页7日签到小图标
                        if (floatButton.getVisibility() != View.VISIBLE && data.getToday() <= 7) {
                            // Only reached when the button is not already visible and the day
                            // count is at most 7, so rebinding while it shows changes nothing. A
                            // day count above 7 hides it instead.
                            PrefsHelper prefsHelper = new PrefsHelper(MyApplication.appContext, MyGameKeys.fistWelfareKey);
                            // Size scales with screen height. For a 2000 px tall screen, a small
                            // screen gives 200×164 px and any other gives 240×196 px.
                            if (ScreenUtil.isSmallScreen(context)) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ScreenUtil.getScreenHeight(context) * 0.1f), (int) (ScreenUtil.getScreenHeight(context) * 0.082f));
                                floatButton.setLayoutParams(params);
                            } else {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ScreenUtil.getScreenHeight(context) * 0.12f), (int) (ScreenUtil.getScreenHeight(context) * 0.098f));
                                floatButton.setLayoutParams(params);
                            }
                            floatButton.setNeedAlpha(false);
                            floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                            floatButton.setVisibility(View.VISIBLE);
                            floatButton.setEdge(0);
                            if (ScreenUtil.isSmallScreen(context)) {
                                // The x anchor equals the button width computed above.
                                floatButton.setXloc((int) (ScreenUtil.getScreenHeight(context) * 0.1f));
                            } else {
                                floatButton.setXloc((int) (ScreenUtil.getScreenHeight(context) * 0.12f));
                            }
                            floatButton.setYloc(computeYLoc());
                            // The frame-animation drawable must be set before startFrameAnimation,
                            // which casts it.
                            floatButton.setImageResource(R.drawable.welfare_pop_moving);
                            startFrameAnimation(floatButton);
                            // Auto-opens the gift page once: the pref flag is written after the
                            // first auto-open, so later binds skip it. handleClick still needs a
                            // non-empty jump URL to do anything.
                            if (data.getFirst() && !prefsHelper.getBoolean(MyGameKeys.fistWelfareShowKey, false)) {
                                //自动打开礼包
                                handleClick(floatButton, true);
                                prefsHelper.putBoolean(MyGameKeys.fistWelfareShowKey, true);
                            }
                            try {
                                Map<String, String> map = new HashMap<>();
                                map.put("utm_name", MyApplication.appInfo.getChannel(MyApplication.appContext));
                                map.put("type_desc", "新手7日礼包出现次数");
                                Map<String, Integer> mapInt = new HashMap<>();
                                mapInt.put("number_value_1", data.getToday());
                                SensorsTracker.trackDoSomething(11,
                                        3, MyApplication.userData.login.uid, mapInt, map);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (data.getToday() > 7) {
                            floatButton.setVisibility(View.GONE);
                        }
                    } else if (data.isFloatOn()) {
                        // A collapsed float-ad button is rebuilt in the collapsed layout (52×20 dp
                        // strip with the edge image, 18 dp lower). This matches the end of the
                        // collapse animation, so a rebind does not pop it open.
                        if (state != 1) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.dp2px(context, 52), DensityUtil2.dp2px(context, 20));
                            floatButton.setLayoutParams(params);
                            floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                            floatButton.setXloc(ResourceHelper.dpToPx(20));
                            floatButton.setX(ScreenUtil.getScreenWidth(context) - ResourceHelper.dpToPx(36));
                            ImageLoad.getInstance().loadImage(MyApplication.appContext, 1, data.getEdge(), floatButton, true);
                            floatButton.setIsDown(true);
                            floatButton.setChangeingLL(false);
                            floatButton.setYloc((int) (floatButton.getY() + ResourceHelper.dpToPx(18)));
                            animating = false;
                        } else {
                            // Expanded layout, 52×52 dp on any screen size, with the float image.
                            if (ScreenUtil.isSmallScreen(context)) {
                                //适配小屏手机
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.dp2px(context, 52), DensityUtil2.dp2px(context, 52));
                                floatButton.setLayoutParams(params);
                            } else {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.dp2px(context, 52), DensityUtil2.dp2px(context, 52));
                                floatButton.setLayoutParams(params);
                            }
                            floatButton.setNeedAlpha(false);
                            floatButton.setEdge(DensityUtil2.dp2px(context, 6));
                            floatButton.setXloc(DensityUtil2.dp2px(context, 58));
                            ImageLoad.getInstance().loadImage(MyApplication.appContext, 1, data.getFloatImg(), floatButton, true);
                            floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                            floatButton.setVisibility(View.VISIBLE);
                            floatButton.setYloc(computeYLoc());
                        }
                    } else {
                        // No mode is set, so the button is hidden. switchState also ignores a GONE
                        // button.
                        floatButton.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onValidClick(View v) {
        // Only reacts to the floating button itself.
        if (v.getId() == floatButton.getId()) {
            handleClick(v, false);
        }
    }

    /**
     * isFirst marks the automatic open from bindData. In that case the click event and the
     * no-network toast are skipped.
     */
    private void handleClick(View v, boolean isFirst) {
        try {
            // A non-empty jump URL is required in every mode, even though the float-ad and device
            // modes navigate to other links.
            if (data != null && v != null && !TextUtils.isEmpty(data.getJumpUrl())) {
                String editionName = "";
                try {
                    // Passed along only in the jump-URL case at the end.
                    if (MyApplication.homeChoiceManager != null) {
                        editionName = MyApplication.homeChoiceManager.imgUrl;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The tracking order here (silver before show) differs from bindData's order.
                    // With both flags set, the silver event is reported.
                    if (data.getSilverShow()) {
                        //埋点
                        Map<String, String> map = new HashMap<>();
                        map.put("string_value_2", MyApplication.appInfo.getChannel(MyApplication.appContext));
                        SensorsTracker.trackDoSomething(6, 1,
                                MyApplication.userData.login.uid, null, map);

                    } else if (data.getShow()) {
                        SensorsTracker.trackElementClick(context, String.valueOf(v.getId()), v.getClass().getName(),
                                "金斧子活动点击按钮", context.getClass().getName(), WelfareFloatPresenter.class.getClass().getName());
                    } else if (data.getDevice()) {
                        // 首页七日签到点击埋点
                        if(!isFirst){
                            // Reports only real taps. The automatic open is already counted by the
                            // exposure event in bindData.
                            try {
                                Map<String, String> map = new HashMap<>();
                                map.put("utm_name", MyApplication.appInfo.getChannel(MyApplication.appContext));
                                map.put("type_desc", "点击新手7日礼包点");
                                Map<String, Integer> mapInt = new HashMap<>();
                                mapInt.put("number_value_1", data.getToday());
                                SensorsTracker.trackDoSomething(11,
                                        4, MyApplication.userData.login.uid, mapInt, map);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (data.isFloatOn()) {
                        SensorsTracker.trackElementClick(context, String.valueOf(v.getId()), v.getClass().getName(),
                                "首页悬浮广告点击按钮", context.getClass().getName(), WelfareFloatPresenter.class.getClass().getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Navigation checks float ad first, then device, and otherwise falls back to the
                // jump URL.
                if (data.isFloatOn()) {
                    if (!TextUtils.isEmpty(data.getFloatLink())) {

                        // Link type 1 opens in the app's own page. Type 2 hands the URL to any app
                        // via ACTION_VIEW. Other values do nothing.
                        switch (data.getLinkType()) {
                            case 1:
                                NavigationHelper.openUrl(context, "首页悬浮", "", data.getFloatLink(), "");
                                break;
                            case 2:
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(data.getFloatLink());
                                intent.setData(content_url);
                                context.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (data.getDevice()) {
                    // The device mode opens the global reward page from webConfig, not the
                    // config's own link.
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        if (!TextUtils.isEmpty(MyApplication.webConfig.rewardUser)) {
                            NavigationHelper.openUrl(context, "七日签到", "", MyApplication.webConfig.rewardUser, "");
                        }
                    } else {
                        if(!isFirst){
                            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.no_net));
                        }
                    }
                } else {
                    // Opened for a result with request code 555, so the host activity can react
                    // when the page returns.
                    NavigationHelper.openUrlForResult(context, "", "金斧子", data.getJumpUrl(), editionName, 555);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the int stored in the current user's .ds file under downapksStatus, or 0 if the file
     * does not exist. A value of 1 selects the highlighted silver image.
     */
    private int readAxeStatus() {
        int axeStatus = 0;
        File d = new File(OrgConfigPath.PathBase + "/downapksStatus");
        // Creates the folder up front so later writers of the status file find it in place.
        if (!d.exists()) {
            d.mkdir();
        }
        String fileName = OrgConfigPath.PathBase + "/downapksStatus" + "/" + MyApplication.userData.login.uid + ".ds";
        if (FileUtil.fileExists(fileName)) {
            ByteReader reader = new ByteReader(fileName);
            axeStatus = reader.readInt();
        } else {
            axeStatus = 0;
        }
        return axeStatus;
    }

    /**
     * Does nothing unless a config and button exist, the mode is device or float ad, and the
     * button is not GONE. Otherwise it hands off to the animator for that mode.
     */
    public void switchState(final int newState, final boolean isDown) {
        if (data == null || floatButton == null) {
            return;
        }
        if (!data.getDevice() && !data.isFloatOn()) {
            return;
        }
        if (floatButton.getVisibility() == View.GONE) {
            return;
        }

        if (data.getDevice()) {
            //七日签到入口
            animateWelfarePop(newState, isDown);
        } else {
            animateFloatButton(newState, isDown);
        }
    }

    /**
     * Expands (newState 1) or collapses the float-ad button. state is updated at the end even
     * though the animation finishes later. A request made while animating returns before touching
     * state.
     */
    private void animateFloatButton(final int newState, boolean isDown) {
        if (animating) {
            return;
        }
        // A request for the current state is skipped unless isDown forces it.
        if (state != newState || isDown) {
            animating = true;
            floatButton.setChangeingLL(true);
            if (newState == 1) {
                // Switches back to the full image and 52×52 dp size before animating, so the
                // rotation shows the whole icon.
                ImageLoad.getInstance().loadImage(MyApplication.appContext, 1, data.getFloatImg(), floatButton, true);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.dp2px(context, 52), DensityUtil2.dp2px(context, 52));
                floatButton.setLayoutParams(params);
                floatButton.setIsDown(false);
                ObjectAnimator rotate = ObjectAnimator.ofFloat(floatButton, "rotation", -90, 0);
                int x = DensityUtil2.dp2px(context, 58);
                // Slides from 52 dp to 58 dp left of the right screen edge. For a 1080 px wide
                // screen at density 3, that is 924 → 906 px.
                ObjectAnimator moveX = ObjectAnimator.ofFloat(floatButton, "translationX",
                        ScreenUtil.getScreenWidth(context) - DensityUtil2.dp2px(context, 52), ScreenUtil.getScreenWidth(context) - x);
                rotate.start();
                moveX.start();
                // Undoes the 18 dp downward shift applied when collapsing.
                floatButton.setYloc((int) (floatButton.getY() - ResourceHelper.dpToPx(18)));
                //动画监听
                moveX.addListener(new AnimatorEndListener(new AnimatorEndListener.OnAnimationEndCallback() {
                    @Override
                    public void onFinished() {
                        animating = false;
                        if (floatButton != null) {
                            floatButton.setChangeingLL(false);
                        }
                        ImageLoad.getInstance().loadImage(MyApplication.appContext, 1, data.getFloatImg(), floatButton, true);
                        floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                        floatButton.setXloc(DensityUtil2.dp2px(context, 58));
                    }
                }));
            } else {
                ObjectAnimator rotate = ObjectAnimator.ofFloat(floatButton, "rotation", 0, -90);
                int x = DensityUtil2.dp2px(context, 52);
                // Here x is 52 dp, so the translation starts and ends at the same value and the
                // visible motion is the rotation.
                ObjectAnimator moveX = ObjectAnimator.ofFloat(floatButton, "translationX",
                        ScreenUtil.getScreenWidth(context) - x, ScreenUtil.getScreenWidth(context) - DensityUtil2.dp2px(context, 52));
                rotate.start();
                moveX.start();
                moveX.addListener(new AnimatorEndListener(new AnimatorEndListener.OnAnimationEndCallback() {
                    @Override
                    public void onFinished() {
                        if (floatButton != null) {
                            // After the rotation, the button becomes a 52×20 dp strip 36 dp from
                            // the right edge showing the edge image, shifted 18 dp down. bindData
                            // rebuilds the same layout.
                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DensityUtil2.dp2px(context, 52), DensityUtil2.dp2px(context, 20));
                            floatButton.setLayoutParams(params1);
                            floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                            floatButton.setXloc(ResourceHelper.dpToPx(20));
                            floatButton.setX(ScreenUtil.getScreenWidth(context) - ResourceHelper.dpToPx(36));
                            ImageLoad.getInstance().loadImage(MyApplication.appContext, 1, data.getEdge(), floatButton, true);
                            floatButton.setIsDown(true);
                            floatButton.setChangeingLL(false);
                            floatButton.setYloc((int) (floatButton.getY() + ResourceHelper.dpToPx(18)));
                            animating = false;
                        }
                    }
                }));
            }
        }
        // Records the requested state for the next comparison.
        state = newState;
    }

    /**
     * Same expand/collapse flow as animateFloatButton for the seven-day entry. Sizes follow screen
     * height (10% or 12%), and the collapsed form is a close icon.
     */
    private void animateWelfarePop(final int newState, boolean isDown) {
        if (animating) {
            return;
        }
        if (state != newState || isDown) {
            animating = true;
            floatButton.setChangeingLL(true);
            if (newState == 1) {
                if (ScreenUtil.isSmallScreen(context)) {
                    // Restores the screen-height-based size and x anchor set by bindData, so an
                    // expand looks like the first show.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ScreenUtil.getScreenHeight(context) * 0.1f), (int) (ScreenUtil.getScreenHeight(context) * 0.082f));
                    floatButton.setLayoutParams(params);
                    floatButton.setXloc((int) (ScreenUtil.getScreenHeight(context) * 0.1f));
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ScreenUtil.getScreenHeight(context) * 0.12f), (int) (ScreenUtil.getScreenHeight(context) * 0.098f));
                    floatButton.setLayoutParams(params);
                    floatButton.setXloc((int) (ScreenUtil.getScreenHeight(context) * 0.12f));
                }
                floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                floatButton.setIsDown(false);
                floatButton.setImageResource(R.drawable.welfare_pop_moving);
                // Restarts the moving gift frames, which were replaced by the static close icon on
                // collapse.
                startFrameAnimation(floatButton);
                ObjectAnimator rotate = ObjectAnimator.ofFloat(floatButton, "rotation", -90, 0);
                int x;
                if (ScreenUtil.isSmallScreen(context)) {
                    x = (int) (ScreenUtil.getScreenHeight(context) * 0.1f);
                } else {
                    x = (int) (ScreenUtil.getScreenHeight(context) * 0.12f);
                }
                // For a non-small 1080×2000 px screen at density 3, this slides from 1080−150=930
                // to 1080−240=840 px.
                ObjectAnimator moveX = ObjectAnimator.ofFloat(floatButton, "translationX",
                        ScreenUtil.getScreenWidth(context) - DensityUtil2.dp2px(context, 50), ScreenUtil.getScreenWidth(context) - x);
                rotate.start();
                moveX.start();
                floatButton.setVisibility(View.VISIBLE);

                //动画监听
                moveX.addListener(new AnimatorEndListener(new AnimatorEndListener.OnAnimationEndCallback() {
                    // Clears animating and the changing flag once the slide ends, so the next
                    // switchState can run.
                    @Override
                    public void onFinished() {
                        animating = false;
                        if (floatButton != null) {
                            floatButton.setChangeingLL(false);
                        }
                    }
                }));
            } else {
                ObjectAnimator rotate = ObjectAnimator.ofFloat(floatButton, "rotation", 0, -90);
                int x;
                if (ScreenUtil.isSmallScreen(context)) {
                    x = (int) (ScreenUtil.getScreenHeight(context) * 0.1f);
                } else {
                    x = (int) (ScreenUtil.getScreenHeight(context) * 0.12f);
                }
                ObjectAnimator moveX = ObjectAnimator.ofFloat(floatButton, "translationX",
                        ScreenUtil.getScreenWidth(context) - x, ScreenUtil.getScreenWidth(context) - DensityUtil2.dp2px(context, 40));
                rotate.start();
                moveX.start();
                moveX.addListener(new AnimatorEndListener(new AnimatorEndListener.OnAnimationEndCallback() {
                    @Override
                    public void onFinished() {
                        if (floatButton != null) {
                            // Final collapsed form is a 40×22 dp close icon placed 30 dp from the
                            // right edge. animating is cleared only here.
                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DensityUtil2.dp2px(context, 40), DensityUtil2.dp2px(context, 22));
                            floatButton.setLayoutParams(params1);
                            floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                            floatButton.setVisibility(View.VISIBLE);
                            floatButton.setXloc(ResourceHelper.dpToPx(22));
                            floatButton.setX(ScreenUtil.getScreenWidth(context) - ResourceHelper.dpToPx(30));
                            floatButton.setImageResource(R.mipmap.sevenwelfare_close);
                            floatButton.setIsDown(true);
                            floatButton.setChangeingLL(false);
                            animating = false;
                        }
                    }
                }));
            }
        }
        // Records the requested state for the next comparison, as in animateFloatButton.
        state = newState;
    }

    /**
     * Vertical anchor derived from screen width. For 1080 px at density 3: (1080−120)·173/320 =
     * 519, plus 414 gives 933 px.
     */
    private int computeYLoc() {
        double result = (ScreenUtil.getScreenWidth(context) - DensityUtil2.dp2px(context, 40)) * 173.0 / 320;
        return (int) result + DensityUtil2.dp2px(context, 138);
    }

    /**
     * The ImageView must already hold an AnimationDrawable, otherwise the cast throws. Both
     * callers set welfare_pop_moving just before calling.
     */
    private void startFrameAnimation(ImageView iv) {
        if (iv != null) {
            AnimationDrawable frameAnimation = (AnimationDrawable) iv.getDrawable();
            frameAnimation.start();
        }
    }

}
