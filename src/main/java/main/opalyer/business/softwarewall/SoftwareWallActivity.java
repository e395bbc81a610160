/*
 * Screen that lists offered apps for earning score, together with the user's installed software.
 * onCreate attaches the activity to a SoftwarePresenter and requests the installed apps. The first
 * time the adapter binds the list footer, the first page of offered apps is requested, and later
 * footer binds request further pages. When the adapter reports a position, a ScoreDialog opens;
 * its callbacks launch the app or ask the presenter to grant score. A successful grant refreshes
 * user info on a background thread, then marks the app as rewarded back on the main thread.
 * selectedIndex, appInfos, page, loadMode, loading and noMoreData are shared by these steps.
 */
package main.opalyer.business.softwarewall;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.softwarewall.adapter.SoftwareWallAdapter;
import main.opalyer.business.softwarewall.b.ScoreDialog;
import main.opalyer.business.softwarewall.c.SoftwarePresenter;
import main.opalyer.business.softwarewall.c.SoftwareView;
import main.opalyer.business.softwarewall.d.ScoreRecordUtil;
import main.opalyer.business.softwarewall.data.AppInfoBean;
import main.opalyer.business.softwarewall.data.DAppList;
import main.opalyer.business.softwarewall.data.SoftwareInfo;
import main.opalyer.util.DensityUtil2;

public class SoftwareWallActivity extends BaseBusinessActivity implements SoftwareWallAdapter.SoftwareWallListener, ScoreDialog.Callback,
        SoftwareView {
    private LinearLayout wallLayout;
    private RecyclerView recyclerView;
    private SoftwareWallAdapter adapter;
    private ProgressBar progressBar;
    private TextView loadMoreText;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ProgressDialogHelper loadingDialog;
    private SoftwarePresenter presenter; //P层
    /**
     * loadMode picks how showAppList treats a page: MODE_REFRESH replaces the list, while
     * MODE_LOAD_MORE appends to it.
     */
    private final int MODE_LOAD_MORE = 1;
    private final int MODE_REFRESH = 0;
    /**
     * The no-argument Handler is tied to the looper of the thread that constructs the activity,
     * the main thread, so onScoreAwarded touches views on that thread even though UserInfoThread
     * sends the message.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onScoreAwarded();
        }
    };
    /**
     * Only the first bindFooter call starts the initial page request; later calls are treated as
     * load-more requests.
     */
    private boolean firstLoad = true;
    /**
     * Set before each page request and cleared by showAppList, onFollowChanged and showMsg, so
     * bindFooter cannot start a second request while one is in flight.
     */
    private boolean loading = false;
    /**
     * Set once a page comes back shorter than pageSize; after that bindFooter only shows
     * end-of-list text.
     */
    private boolean noMoreData = false;
    /**
     * Offered apps in page order; the positions from onScoreResult index into this list.
     */
    private List<AppInfoBean> appInfos = new ArrayList<>();
    private int loadMode = MODE_REFRESH;
    /**
     * The next page to request. It starts at 1 and is incremented after each page that has a
     * non-null list.
     */
    private int page = 1;
    private final int pageSize = 10;
    private List<SoftwareInfo> softwareList = new ArrayList<>();
    private View loadingView;
    /**
     * The position of the app the current ScoreDialog refers to, read by requestScore,
     * onScoreAwarded and onOpenApp.
     */
    private int selectedIndex = 0;

    /**
     * Runs once per activity instance, before onCreate.
     */
    public SoftwareWallActivity() {
        ScoreRecordUtil.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated into the base activity's contentLayout, and the software_wall_ll
        // view found in it is the root for every later lookup in findview.
        View v = inflater.inflate(R.layout.activity_software_wall, contentLayout);
        wallLayout = (LinearLayout) v.findViewById(R.id.software_wall_ll);
        setTitle(ResourceHelper.getStringRes(this, R.string.software_wall));
        //初始化P层
        presenter = new SoftwarePresenter();
        presenter.attachView(this);
        //初始化V层
        adapter = new SoftwareWallAdapter(this, this, softwareList);
        // The installed-apps request is made before findview sets up the views; showInstalledApps
        // later hides loadingView and refreshes the adapter.
        requestSoftwareList();
        findview();
    }

    @Override
    protected void findview() {
        super.findview();
        emptyLayout = (LinearLayout) wallLayout.findViewById(R.id.empty_ll);
        emptyText = (TextView) wallLayout.findViewById(R.id.empty_tv);
        loadingView = wallLayout.findViewById(R.id.software_wall_loading);
        initLoadingAnimation();
        recyclerView = (RecyclerView) wallLayout.findViewById(R.id.software_wall_rv);
        recyclerView.setAdapter(adapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        ColorItemDecoration colorItemDecoration = new ColorItemDecoration(1);
        colorItemDecoration.setColor(ResourceHelper.getColor3(this, R.color.color_ebecee));
        colorItemDecoration.setSpacing(DensityUtil2.dip2px(this, 1));
        recyclerView.addItemDecoration(colorItemDecoration);
        adapter.setRecyclerView(recyclerView);
        initLoadingDialog();
    }

    /**
     * The loading dialog can be dismissed with back but not by touching outside it.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.receiving));
    }

    private void initLoadingAnimation() {
        ProgressBar org_girl_loading__progressbar = (ProgressBar) loadingView.findViewById(R.id.org_girl_loading__progressbar);
        org_girl_loading__progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
    }

    /**
     * Requests the page numbered by page with pageSize items; the result arrives in showAppList or
     * onFollowChanged.
     */
    private void requestAppPage() {
        loading = true;
        if (null != presenter) {
            presenter.loadAppList(2, page, pageSize);
        }
    }

    private void requestSoftwareList() {
        if (null != presenter) {
            presenter.loadInstalledApps();
        }
    }

    /**
     * Here is a worked case with pageSize 10. A refresh that returns 0 items shows the empty view.
     * A page of 7 items sets noMoreData and switches the footer to the no-more text. A full page
     * of 10 leaves paging open. In every non-null case page is incremented and the items are
     * added. A null appInfo only clears loading.
     */
    @Override
    public void showAppList(DAppList d) {
        loading = false;
        if (null != d.appInfo) {
            if (d.appInfo.size() < pageSize) {
                if (loadMode == MODE_REFRESH && d.appInfo.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(ResourceHelper.getStringRes(this, R.string.software_wall_no_data_tip));
                } else {
                    // The visibility of emptyText is used as a proxy for the empty layout, so that
                    // a list that was shown empty earlier reappears.
                    if (emptyText.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    if (recyclerView.getVisibility() == View.GONE) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                noMoreData = true;
                if (null != loadMoreText) {
                    loadMoreText.setText(ResourceHelper.getStringRes(this, R.string.no_more_load));
                }
                if (null != progressBar) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            page++;

            // In refresh mode both the adapter and appInfos are cleared before the new page is
            // added, which keeps positions in the two aligned.
            if (loadMode == MODE_REFRESH) {
                adapter.clear();
                appInfos.clear();
            }
            appInfos.addAll(d.appInfo);
            adapter.addApps(d.appInfo);
        }
    }

    /**
     * Failure path for a page request. A refresh shows the empty view with the no-network text. A
     * load-more instead shows a toast and puts the error text in the footer. noMoreData stays
     * unchanged and loading is cleared, so a later footer bind can retry the same page.
     */
    @Override
    public void onFollowChanged() {
        loading = false;
        if (loadMode == MODE_REFRESH) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(ResourceHelper.getStringRes(this, R.string.no_net));
        } else {
            showMsg(ResourceHelper.getStringRes(this, R.string.no_net));

            if (null != loadMoreText) {
                loadMoreText.setText(ResourceHelper.getStringRes(this, R.string.net_work_error));
            }
            if (null != progressBar) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showInstalledApps(List<SoftwareInfo> l) {
        loadingView.setVisibility(View.GONE);
        // The list is cleared and refilled in place, so the same object that was handed to the
        // adapter's constructor holds the new entries.
        softwareList.clear();
        softwareList.addAll(l);
        adapter.notifyDataSetChanged();
    }

    private void requestScore() {
        if (null != presenter) {
            showLoadingDialog();
            // The app's integral and its id are sent to the presenter; the id is turned into a
            // String by concatenating it with an empty string.
            presenter.grantScore(appInfos.get(selectedIndex).appIntegral, "" + appInfos.get(selectedIndex).appId);
        }
    }

    /**
     * User info is refreshed on a separate thread; the rewarded state is only shown once that
     * refresh reports success.
     */
    @Override
    public void onGrantSuccess() {
        new UserInfoThread().start();
    }

    /**
     * Runs on the main thread through uiHandler. It closes the loading dialog, sets result code 1
     * for the caller, stores the app id with ScoreRecordUtil, and flags the entry as rewarded so
     * the adapter redraws it.
     */
    private void onScoreAwarded() {
        cancelLoadingDialog();
        showMsg(ResourceHelper.getStringRes(this, R.string.software_wall_get_score_success));
        setResult(1);
        if (null != appInfos.get(selectedIndex)) {
            ScoreRecordUtil.saveRecord("" + appInfos.get(selectedIndex).appId);
            appInfos.get(selectedIndex).isGetScore = true;
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGrantFailure() {
        cancelLoadingDialog();
        showMsg(ResourceHelper.getStringRes(this, R.string.software_wall_get_score_fail));
    }

    /**
     * The position is stored before the dialog opens so that its later callbacks, onReceiveScore
     * and onOpenApp, act on this same app.
     */
    @Override
    public void onScoreResult(int position, int resultCode) {
        selectedIndex = position;
        ScoreDialog scoreDialog = new ScoreDialog(this, resultCode, this);
        scoreDialog.show();
    }

    /**
     * The adapter calls this with the footer's views. The first call loads page 1 in refresh mode.
     * Once the list is exhausted it shows no-data text when nothing was loaded, or no-more text
     * otherwise. In any other case it loads the next page in load-more mode, unless a request is
     * still running.
     */
    @Override
    public void bindFooter(ProgressBar progressBar, TextView loadMoreText) {
        this.progressBar = progressBar;
        this.loadMoreText = loadMoreText;
        if (firstLoad) {
            firstLoad = false;
            requestAppPage();
        } else if (noMoreData) {//没有更多
            progressBar.setVisibility(View.GONE);
            if (appInfos.size() == 0) {
                loadMoreText.setText(ResourceHelper.getStringRes(this, R.string.no_data));
            } else {

                loadMoreText.setText(ResourceHelper.getStringRes(this, R.string.no_more_load));
            }
        } else if (!loading) {//加载下一页
            progressBar.setVisibility(View.VISIBLE);
            loadMoreText.setText(ResourceHelper.getStringRes(this, com.chad.library.R.string.loading));
            loadMode = MODE_LOAD_MORE;
            requestAppPage();
        }
    }

    /**
     * Clears loading as well, so any path that reports a message also frees paging for the next
     * footer bind.
     */
    @Override
    public void showMsg(String msg) {
        loading = false;
        ToastHelper.showToast(this, msg);
    }

    /**
     * The installed list is requested again whenever the activity comes back from being stopped,
     * for example after an app launched through onOpenApp.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestSoftwareList();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down.
        if (null != presenter) {
            presenter.detachView();
        }
        super.onDestroy();

    }

    @Override
    public void showLoadingDialog() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Calls getUserInfo off the main thread. Only a true result sends a message, and uiHandler
     * then runs onScoreAwarded on the main thread.
     */
    class UserInfoThread extends Thread {
        @Override
        public void run() {
            if (MyApplication.userData.login.getUserInfo()) {
                uiHandler.sendMessage(uiHandler.obtainMessage());
            }
        }
    }

    @Override
    public void onOpenApp() {
        PackageManager packageManager = getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launchable activity, such
        // as an app that is not installed; in that case nothing is started.
        Intent intent = packageManager.getLaunchIntentForPackage(appInfos.get(selectedIndex).pname);
        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override
    public void onReceiveScore() {
        requestScore();
    }

    /**
     * The exit transition reverses the one set in onCreate, so the screen slides back out to the
     * right.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
