/*
 * Shows the About screen: a list of entries whose titles and icons come from two parallel resource
 * arrays. A click on an entry opens a web page, the feedback screen, the service screen or an
 * update check. onCreate inflates the layout, builds the item list and adapter, and then attaches
 * the adapter to the RecyclerView. The adapter reports clicks back through onItemClick with a
 * zero-based item index, and the index constants map that index to an action. The slide animations
 * set in onCreate and in finish form a matching pair.
 */
package main.opalyer.business.about;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.update.BusinessManager;
import main.opalyer.business.about.adapter.AboutAdapter;
import main.opalyer.business.about.data.DAbout;
import main.opalyer.business.about.servicesystem.ServiceSystemActivity;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.feedback.FeedBackActivity;

/**
 * 关于我们
 */

public class AboutActivity extends BaseBusinessActivity
        implements AboutAdapter.OnItemClickListener {
    public LinearLayout aboutLayout;
    public RecyclerView recyclerView;

    private List<DAbout> aboutItems;//条目
    private AboutAdapter adapter;//适配器
    /**
     * These constants are zero-based item indices as the adapter passes them, not RecyclerView
     * positions, because the adapter subtracts the header row. Index 4 is the error page and 5 the
     * rights guide, so the constants must follow the order of the about_title array.
     */
    private final int joinIndex = 0;//入口id
    private final int updateIndex = 1;
    private final int feedbackIndex = 2;
    private final int faqIndex = 3;
    private final int rightsIndex = 5;
    private final int errorIndex = 4;
    private final int callCenterIndex = 6;

    private final String joinUrl = "http://www.gameportal.example/redirect/join";
    private final String faqUrl = "http://api.gameapi.example/m/redirect.php?t=1001";
    private BusinessManager updateManager;//更新管理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // Inflates into the base class contentLayout and keeps the about_ll root, where findview
        // later looks up the RecyclerView.
        aboutLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_about, contentLayout).findViewById(R.id.about_ll);
        setTitle(ResourceHelper.getStringRes(this,R.string.about_org));
        // Must run before findview, which hands the adapter built here to the RecyclerView; in the
        // reverse order setAdapter would receive null.
        onFollowChanged();
        findview();
    }

    private void onFollowChanged() {
        aboutItems = new ArrayList<>();
        String[] titles = this.getResources().getStringArray(R.array.about_title);
        TypedArray typedArray = this.getResources().obtainTypedArray(R.array.about_img);
        // Stops at the shorter of the two arrays, so an extra title or icon is dropped; for
        // example, 8 titles and 7 icons give 7 items.
        for (int i = 0; i < typedArray.length()&&i<titles.length; i++) {
            // An entry that is not a resource yields id 0.
            int id = typedArray.getResourceId(i, 0);
            DAbout aboutItem = new DAbout(titles[i],id);
            aboutItems.add(aboutItem);
        }
        // Returns the TypedArray to the system; it must not be read after this call.
        typedArray.recycle();
        adapter = new AboutAdapter(aboutItems, this, this);
    }

    @Override
    protected void findview() {
        super.findview();
        recyclerView = (RecyclerView) aboutLayout.findViewById(R.id.about_rv);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
    }

    @Override
    protected void clickEvent(int viewId) {
        super.clickEvent(viewId);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    /**
     * item点击
     *
     * @param positon
     */
    @Override
    public void onItemClick(int positon) {
        switch (positon) {
            case joinIndex:
                Analytics.onEvent(this, "加入我们入口");
                openWebPage(joinUrl, aboutItems.get(positon).getTitle(), false);
                break;
            case updateIndex:
                Analytics.onEvent(this, "更新检查");
                openUpdateCheck();
                break;
            case feedbackIndex:
                Analytics.onEvent(this, "意见反馈入口");
                openFeedback();
                break;
            case faqIndex:
                Analytics.onEvent(this, "常见问题入口");
                openWebPage(faqUrl, aboutItems.get(positon).getTitle(), false);
                break;
            case errorIndex:
                // Appends the installed version name from the adapter to the query string; unlike
                // the other entries, this one logs no analytics event.
                openWebPage("http://tool.gameportal.example/errorPage/index.html?pId=android&verison=" + adapter.getVersionName(), aboutItems.get(positon).getTitle(), false);
                break;
            case rightsIndex:
                Analytics.onEvent(this, "权利保护投诉指引入口");
                // A null or empty rightUrl in the shared web config is replaced with a default and
                // written back, so later reads elsewhere in the app also see that default.
                if (MyApplication.webConfig.rightUrl == null || MyApplication.webConfig.rightUrl.equals("")) {
                    MyApplication.webConfig.rightUrl = "http://m.gameportal.example/redirect/complaints_guide";
                }
                // Uses the app name as the page title instead of the item title.
                openWebPage(MyApplication.webConfig.rightUrl,ResourceHelper.getStringRes(this,com.cjj.R.string.app_name), false);
                break;
            case callCenterIndex:
                // With no call center URL configured, the click does nothing.
                if (!TextUtils.isEmpty(MyApplication.webConfig.callCenterUrl)) {
                    openServiceSystem(MyApplication.webConfig.callCenterUrl,aboutItems.get(positon).getTitle());
                }
                break;
            // Indices above 6 reach this branch and do nothing.
            default:

                break;
        }
    }

    private void openUpdateCheck() {
        // Each click builds a new manager, replacing any one kept from an earlier click.
        updateManager = new BusinessManager();
        updateManager.init(this);
        updateManager.setListener(new BusinessManager.Listener() {
        });
    }

    private void openFeedback() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    private void openWebPage(String url, String title, boolean needShare) {
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // The page data goes into the Bundle under "extra_bundle" with type code 2; every caller
        // in this class passes needShare as false.
        TranBundleData bundleData = new TranBundleData(2, url, title);
        bundle.putSerializable("extra_bundle", bundleData);
        bundle.putBoolean("is_need_share", needShare);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openServiceSystem(String url, String title) {
        Intent intent = new Intent(this, ServiceSystemActivity.class);
        Bundle bundle = new Bundle();
        TranBundleData bundleData = new TranBundleData(2, url, title);
        bundle.putSerializable("extra_bundle", bundleData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit slide, the reverse of the entry animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
