/*
 * Drives the top of a channel page: a looping banner carousel with a position indicator, a row of
 * four monthly navigation entries, and a membership panel filled from the shared login data. The
 * constructor looks up the views and wires clicks; showBanners, updateMonthly and updateMemberInfo
 * then fill each part from fetched data and reveal it. Page changes from the ViewPager feed
 * updatePoint, which folds the pager position onto the indicator. Clicks on navigation entries and
 * on the member panel both arrive at onClick, which opens the matching list URL only once
 * updateMonthly has stored complete data. Subclasses decide what banner clicks, URL opening, login
 * and membership actions do.
 */
package main.opalyer.business.channeltype.fragments.channelfine.topview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import main.opalyer.CustomControl.BCRectView;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.channeltype.ChannelTypeNewTopView;
import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.data2.MemberState;
import main.opalyer.util.DateUtils;
import main.opalyer.util.ScreenUtil;

/**
 * 频道页广告
 */

public abstract class ChannelFineTopView implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private Context context;
    private ViewPager viewPager; //广告
    private BCRectView pointLayout;//圆点
    private BannerPagerAdapter pagerAdapter;//轮播适配器
    private RelativeLayout monthlyLayout; //月表
    private LinearLayout monthlyLayoutLl; //月表
    private LinearLayout memberLayout;//会员入口
    private LinearLayout bannerContainer;//广告容器
    private TextView descText;//推荐标语
    private CircleImageView userImage;//头像
    private TextView userNameText;//用户名
    private TextView openMemberButton;//进行开通会员
    private TextView memberDescText;//会员剩余
    private ImageView memberStateImage;//用户状态标志
    private LinearLayout headerMonthlyView; //月表
    private LinearLayout monthlyView;
    /**
     * Last data passed to updateMonthly; onClick reads it at click time and does nothing but
     * tracking while it or any of its four lists is null.
     */
    private DAutoMonthlyIndex.ListBean monthlyData;
    @BindViews({R.id.auto_monthly_layout1, R.id.auto_monthly_layout2, R.id.auto_monthly_layout3, R.id.auto_monthly_layout4})
    public List<LinearLayout> mNavigationLayout;

    /**
     * One wrapper per bound navigation layout, in the same order as mNavigationLayout, so wrapper
     * i shows title i.
     */
    private List<NavigationItems> navigationItems; //导航数据
    /**
     * Loaded in updateMonthly and null before then, which bindItem checks for.
     */
    private String[] navigationTitles; //导航文字数组

    public ChannelFineTopView(View view, Context context) {
        this.context = context;
        this.viewPager = (ViewPager) view.findViewById(R.id.channel_fine_vp);
        this.pointLayout = (BCRectView) view.findViewById(R.id.channel_fine_point_layout);
        this.monthlyLayout = (RelativeLayout) view.findViewById(R.id.channel_fine_monthly_layout);
        this.monthlyLayoutLl = (LinearLayout) view.findViewById(R.id.channel_fine_monthly_layout_ll);
        this.memberLayout = (LinearLayout) view.findViewById(R.id.members_shortstory);
        this.bannerContainer = (LinearLayout) view.findViewById(R.id.channel_fine_vp_contain);
        // The monthly row stays hidden until updateMonthly receives non-null data.
        this.monthlyLayoutLl.setVisibility(View.GONE);
        this.headerMonthlyView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.channel_fine_header_monthly_version, null);
        bindMemberClick();
        monthlyView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.atuo_monthly_layout, null);
        // Binds mNavigationLayout from the inflated monthly layout; this must run before the loop
        // below reads that list, and the layout only goes on screen in updateMonthly.
        ButterKnife.bind(this, monthlyView);
        navigationItems = new ArrayList<>();
        if (mNavigationLayout != null && !mNavigationLayout.isEmpty()) {
            for (int i = 0; i < mNavigationLayout.size(); i++) {
                LinearLayout linearLayout = mNavigationLayout.get(i);
                // Every navigation layout shares this object's onClick, which tells them apart by
                // view id.
                linearLayout.setOnClickListener(this);
                navigationItems.add(new NavigationItems(linearLayout));
            }
        }
    }

    private void bindMemberClick() {
        // Panel clicks also go to onClick; its id matches no case there, so they only reach the
        // tracking call.
        this.memberLayout.setOnClickListener(this);
    }

    /**
     * An empty list hides the whole banner area. Otherwise each call builds a new adapter, resets
     * the indicator to the first of banners.size() segments and listens for page changes.
     */
    public void showBanners(List<DChannelMonthlyOne.ListBean.RecBean> banners) {
        if (banners.size() != 0) {
            bannerContainer.setVisibility(View.VISIBLE);
            pagerAdapter = new BannerPagerAdapter(context, banners);
            pagerAdapter.setOnItemClickListener(new BannerPagerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String title) {
                    // Forwards the adapter's parsed index and name to the subclass.
                    ChannelFineTopView.this.onItemClick(position, title);
                }
            });
            viewPager.setAdapter(pagerAdapter);
            setBannerCount(banners.size());
            viewPager.setOnPageChangeListener(this);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }

    }

    /**
     * @param data  跟新月表
     */
    public void updateMonthly(DAutoMonthlyIndex.ListBean data, String state) {
        this.monthlyData = data;
        LinearLayout.LayoutParams layoutParams;
        ViewGroup.LayoutParams monthlyParams;
        int width = ScreenUtil.getScreenWidth(context);
        // Height is 65% of screen width, truncated: a 1080-pixel-wide screen gives 702. This
        // sizing is applied even when data is null.
        layoutParams = new LinearLayout.LayoutParams(width, (int) (width * 0.65));
        this.headerMonthlyView.setLayoutParams(layoutParams);
        if (data != null) {
            monthlyParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            monthlyView.setLayoutParams(monthlyParams);
            // Titles are fetched before binding so each NavigationItems can read them; onClick
            // also takes indices 0 to 3 of this array as the opened page's title.
            navigationTitles = context.getResources().getStringArray(R.array.monthly_navigation);
            for (int i = 0; i < navigationItems.size(); i++) {
                navigationItems.get(i).bindItem(i);
            }
            // Removing all children first lets repeated calls re-add monthlyView, which cannot be
            // added while it still has a parent.
            monthlyLayout.removeAllViews();
            monthlyLayout.addView(monthlyView);
            monthlyLayoutLl.setVisibility(View.VISIBLE);
        }
    }

    private void setBannerCount(int count) {
        if (null != this.pointLayout) {
            try {
                // The segment count must equal the number of real banners for updatePoint's modulo
                // to land on the right dot.
                this.pointLayout.segmentCount = count;
                this.pointLayout.setSelection(0);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    public void updatePoint(int position) {
        if (this.pointLayout != null && this.pointLayout.segmentCount != 0) {
            // Folds the endless pager position onto a dot: with 3 banners, page 1000 selects dot
            // 1. A zero segment count is skipped so the modulo never divides by zero.
            this.pointLayout.setSelection(position % this.pointLayout.segmentCount);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // The only page callback that does work; it keeps the indicator in step with the shown
        // banner.
        updatePoint(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Receives the banner's parsed gindex and its name.
     */
    public abstract void onItemClick(int position, String title);

    /**
     * Called from onClick with isSearch set to true and the navigation entry's title.
     */
    public abstract void openUrl(String url, boolean isSearch, String title);

    public abstract void onLoginClick();

    public abstract void onMemberClick();

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            // All four lists must be present before any case runs, since each case reads one of
            // them; otherwise the click is only tracked.
            if (monthlyData == null || monthlyData.getMonthly() == null || monthlyData.getMonthly().getPassedList() == null || monthlyData.getMonthly().getRankList() == null || monthlyData.getMonthly().getCompleteList() == null || monthlyData.getMonthly().getFineList() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (v.getId()) {
                // Layouts 1 to 4 map to the fine, complete, passed and rank lists and to titles 0
                // to 3 in that order; a null URL skips opening, but the event is still logged.
                case R.id.auto_monthly_layout1:
                    Analytics.onEvent(context, "专区精品");
                    if (monthlyData.getMonthly().getFineList().getUrl() != null) {
                        openUrl(monthlyData.getMonthly().getFineList().getUrl(), true, navigationTitles[0]);
                    }
                    break;
                case R.id.auto_monthly_layout2:
                    Analytics.onEvent(context, "新晋完结");
                    if (monthlyData.getMonthly().getCompleteList().getUrl() != null) {
                        openUrl(monthlyData.getMonthly().getCompleteList().getUrl(), true, navigationTitles[1]);
                    }
                    break;
                case R.id.auto_monthly_layout3:
                    Analytics.onEvent(context, "区域新作");
                    if (monthlyData.getMonthly().getPassedList().getUrl() != null) {
                        openUrl(monthlyData.getMonthly().getPassedList().getUrl(), true, navigationTitles[2]);
                    }
                    break;
                case R.id.auto_monthly_layout4:
                    Analytics.onEvent(context, "排行榜");
                    if (monthlyData.getMonthly().getRankList().getUrl() != null) {
                        openUrl(monthlyData.getMonthly().getRankList().getUrl(), true, navigationTitles[3]);
                    }
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 会员面板
     *
     @param info 频道描述信息
     */
    public void updateMemberInfo(ChannelDescInfo info) {
        // The login flag picks the branch below; the uid is checked separately through isLoggedIn.
        boolean hasLogin = MyApplication.userData.login.isLogin;
        // Views are looked up again on each call, so memberLayout must hold all six ids.
        descText = (TextView) memberLayout.findViewById(R.id.title_desc);
        userImage = (CircleImageView) memberLayout.findViewById(R.id.title_userImg);
        userNameText = (TextView) memberLayout.findViewById(R.id.title_userName);
        openMemberButton = (TextView) memberLayout.findViewById(R.id.textView_openmember);
        memberDescText = (TextView) memberLayout.findViewById(R.id.title_member_desc);
        memberStateImage = (ImageView) memberLayout.findViewById(R.id.imageView_memberState);
        openMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // When isLogin is set but uid is empty, shows an error toast instead of opening
                // anything.
                if (MyApplication.userData.login.isLogin && !isLoggedIn()) {
                    ToastHelper.showToast(context, ResourceHelper.getString2(R.string.user_info_error));
                } else {
                    // With a valid session the member action runs, otherwise the login action.
                    if (MyApplication.userData.login.isLogin) {
                        onMemberClick();
                    } else {
                        onLoginClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        userNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (MyApplication.userData.login.isLogin && !isLoggedIn()) {
                    ToastHelper.showToast(context, ResourceHelper.getString2(R.string.user_info_error));
                } else {
                    // A tap on the name while logged in does nothing but tracking; only a
                    // logged-out tap starts login.
                    if (!MyApplication.userData.login.isLogin) {
                        onLoginClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        descText.setText(info.getMsg());
        if (hasLogin) {
            // With the login flag set but no uid, an error shows and the method returns before
            // user data is filled and before the panel is made visible, so the panel keeps its
            // prior visibility.
            if (!isLoggedIn()) {
                ToastHelper.showToast(context, ResourceHelper.getString2(R.string.user_info_error));
                return;
            }
            //用户信息
            if (MyApplication.userData.login.facePath != null) {
                ImageLoad.getInstance().loadImage(context, 3, MyApplication.userData.login.facePath, userImage, true);
            }
            userNameText.setText(MyApplication.userData.login.nickName);
            //没开通会员
            if (MyApplication.userData.login.qinVipTimeline == 0) {
                //未开通会员界面
                openMemberButton.setText(ResourceHelper.getString2(R.string.qing_openMember));
                memberDescText.setText(ResourceHelper.getString2(R.string.qing_memberDesc));
                // MemberState fields are static and shared; each branch sets memberStatus to one
                // fixed string.
                MemberState.memberStatus = "NOTMEMBER";
            } else {
                memberStateImage.setVisibility(View.VISIBLE);
                // The timeline is in seconds and is widened to milliseconds as a long, so
                // 1,700,000,000 becomes 1,700,000,000,000.
                long qinVipTimeline = MyApplication.userData.login.qinVipTimeline * 1000L;
                int qinVipDay = MyApplication.userData.login.qinVipDay;
                String dateStr = DateUtils.formatMillis(qinVipTimeline, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                MemberState.expireDate = dateStr;
                MemberState.daysLeft = qinVipDay + "";
                //续费会员
                openMemberButton.setText(ResourceHelper.getString2(R.string.qing_renew));
                // Days left pick the style: more than 7 shows the grey expiry date, 1 to 7 the
                // orange countdown, and 0 or below the red expired date; for example qinVipDay 3
                // puts 3 in place of ${day}.
                if (qinVipDay > 7) {
                    //期内还有多余7天
                    memberDescText.setTextColor(ResourceHelper.getColor2(R.color.text_color_8C8C8C));
                    String format = ResourceHelper.getString2(R.string.qing_expirationDate).replace("${date}", dateStr);
                    memberDescText.setText(format);
                    MemberState.memberStatus = "GREATERTHANSEVEN";
                    memberStateImage.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.ic_qingmember_intime));
                } else if (qinVipDay > 0 && qinVipDay <= 7) {
                    memberDescText.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    String format = ResourceHelper.getString2(R.string.qing_in_sevenDays).replace("${day}", qinVipDay + "");
                    memberDescText.setText(format);
                    MemberState.memberStatus = "LESSTHANSEVE";
                    memberStateImage.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.ic_qingmember_intime));
                } else {
                    memberDescText.setTextColor(ResourceHelper.getColor2(R.color.color_red_e2374c));
                    //期外=会员过期
                    String format = ResourceHelper.getString2(R.string.qing_outOfDate).replace("${date}", dateStr);
                    memberDescText.setText(format);
                    MemberState.memberStatus = "OUTOFDATE";
                    memberStateImage.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.ic_qingmember_outtime));
                }

            }
        } else {
            // Logged out: placeholder texts and the default face are shown, and the state icon is
            // hidden.
            userNameText.setText(ResourceHelper.getString2(R.string.qing_noLogin));
            memberDescText.setText(ResourceHelper.getString2(R.string.qing_memberDesc));
            openMemberButton.setText(ResourceHelper.getString2(R.string.qing_openMember));
            userImage.setImageResource(R.mipmap.default_face);
            memberStateImage.setVisibility(View.GONE);
        }
        // Reached by the logged-out path and by logged-in users whose uid is set.
        this.memberLayout.setVisibility(View.VISIBLE);
    }

    public boolean isLoggedIn() {
        // True only when userData, login and a non-empty uid all exist; the isLogin flag is not
        // consulted.
        return MyApplication.userData != null && MyApplication.userData.login != null && !TextUtils.isEmpty(MyApplication.userData.login.uid);
    }

    /**
     * 导航view
     */
    public class NavigationItems {
        private LinearLayout layout;
        @BindView(R.id.iv_auto_monthly)
        ImageView mIvAutoMonthly;
        @BindView(R.id.tv_auto_monthly)
        TextView mTvAutoMonthly;

        /**
         * Binds the icon and text found inside this one layout.
         */
        public NavigationItems(LinearLayout linearLayout) {
            this.layout = linearLayout;
            ButterKnife.bind(this, layout);
        }

        public void bindItem(int index) {
            // Does nothing before titles are loaded or when index passes the array's end; the icon
            // comes from ChannelTypeNewTopView for the same index.
            if (navigationTitles != null && index < navigationTitles.length) {
                mIvAutoMonthly.setImageDrawable(ChannelTypeNewTopView.getNavigationIcon(index));
                mTvAutoMonthly.setText(navigationTitles[index]);
            }
        }
    }

}
