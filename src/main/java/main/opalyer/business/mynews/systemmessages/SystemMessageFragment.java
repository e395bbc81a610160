/*
 * Shows the system notice list in a pull-to-refresh RecyclerView and pages it through a
 * NoticePresenter, which answers through the NoticeView callbacks. The first footer bind from the
 * adapter starts the initial load, later footer binds fetch the next page in append mode, and a
 * pull resets to the first page in replace mode. The loading flag blocks a pull or a footer fetch
 * while a page is pending. A local copy of the notices is kept in step with the adapter, so a
 * tapped row can be looked up and routed by type to a menu dialog. That dialog opens a web page, a
 * user profile, a game page or the account or login screen.
 */
package main.opalyer.business.mynews.systemmessages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.mynews.systemmessages.adapter.AllMsgAdapter;
import main.opalyer.business.mynews.systemmessages.data.DNotice;
import main.opalyer.business.mynews.systemmessages.data.NoticesBean;
import main.opalyer.business.mynews.systemmessages.presenter.NoticePresenter;
import main.opalyer.business.mynews.systemmessages.presenter.NoticeView;
import main.opalyer.util.DensityUtil2;

public class SystemMessageFragment extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener,NoticeView,AllMsgAdapter.MsgListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private LinearLayout emptyLayout;

    /**
     * Page number the pull-to-refresh path resets to.
     */
    private final int pageStart = 1;
    private final int initialOffset = 0;
    /**
     * Next page to request; it advances after each response that carries a list, even an empty
     * one.
     */
    private int page = 1;
    /**
     * Local mirror filled alongside adapter.addNotices, so positions from onItemClick and onResume
     * index into it.
     */
    private List<NoticesBean> notices = new ArrayList<>();
    /**
     * Set by loadPage and cleared by showNotices, showMsg or showLoadError.
     */
    private boolean loading = false;
    /**
     * Lets the first footer bind start the initial load, since loadData does nothing.
     */
    private boolean firstLoad = true;
    /**
     * Set when a page comes back empty; it stops footer binds from fetching until a pull clears
     * it.
     */
    private boolean noMoreData = false;

    private NoticePresenter presenter;
    private AllMsgAdapter adapter;
    /**
     * Index of the last tapped notice, read in onResume; it starts at 0 before any tap.
     */
    private int clickedPosition = 0;
    private ProgressDialogHelper loadingDialog;

    /**
     * 0 replaces the list with the response and uses the empty layout for no data or errors; 1
     * appends and reports through the footer instead.
     */
    private int refreshMode = 0;

    /**
     * Footer views passed in on each footer bind so later responses can update them; null until
     * the footer is first bound.
     */
    private ProgressBar footerProgressBar;
    private TextView footerText;

    public SystemMessageFragment() {
        // Required empty public constructor
    }

    @Override
    public BaseV4Fragment setPageInfo(int fragmentId, String fragmentClassName) {
        // Keeps the id so onSaveInstanceState can store it under the index key and onCreate can
        // restore it.
        this.fragmentId = fragmentId;
        return super.setPageInfo(fragmentId, fragmentClassName);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", fragmentId);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            fragmentId = savedInstanceState.getInt("index");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in createView, so the presenter is released together with the
        // views it updates.
        if (presenter != null) {
            presenter.detachView();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // Presenter and adapter are built before initViews because initViews gives the adapter to
        // the RecyclerView; the dialog must exist before showLoadingDialog runs.
        rootView = inflater.inflate(R.layout.activity_all_msg, null);
        presenter = new NoticePresenter();
        presenter.attachView(this);
        adapter = new AllMsgAdapter(getContext(), this);
        initViews();
        initListeners();
        initLoadingDialog();

    }

    //初始化事件监听
    public void initListeners() {
        // Pull gestures go to onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    //初始化界面

    public void initViews() {
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_ll);
        emptyText = (TextView) rootView.findViewById(R.id.empty_tv);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.all_msg_rv);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        ColorItemDecoration colorItemDecoration = new ColorItemDecoration(1);
        colorItemDecoration.setColor(ResourceHelper.getColor2(R.color.color_ebecee));
        colorItemDecoration.setSpacing(DensityUtil2.dip2px(getContext(),1));
        recyclerView.addItemDecoration(colorItemDecoration);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.all_msg_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);

    }

    private void loadPage() {
        loading = true;
        presenter.loadNotices(page);
    }


    @Override
    protected void loadData() {
    }

    //加载第一页
    @Override
    public void onRefresh() {
        // A pull during a pending request is dropped and its spinner stopped, so two responses
        // cannot overlap.
        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        page = pageStart;
        noMoreData = false;
        refreshMode = 0;
        if (adapter != null) {
            // Shows the status signs again, undoing refreshList.
            adapter.setSignHidden(false);
        }
        loadPage();
    }

    //显示加载对话框
    @Override
    public void showLoadingDialog() {
        // Relies on createView having already built the dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    //停止加载对话框
    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getString(R.string.operating));
    }

    //提示信息
    @Override
    public void showMsg(String msg) {
        // Also ends the request, so the loading flag and the spinner are reset here too.
        loading = false;
        refreshLayout.setRefreshing(false);
        ToastHelper.showToast(getContext(), msg);
    }

    //显示消息列表
    @Override
    public void showNotices(DNotice notices) {
        loading = false;
        refreshLayout.setRefreshing(false);
        // A null list changes nothing beyond the loading flag and the spinner; page and rows stay
        // as they were.
        if (notices.getNotices() != null) {
            if (notices.getNotices().size() == 0) {
                // An empty page ends paging. In replace mode the whole list gives way to the empty
                // layout; in append mode only the footer changes.
                noMoreData = true;
                if (refreshMode == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(ResourceHelper.getString2(R.string.all_msg_no_data_tip));
                } else {
                    if (footerText != null) {
                        footerText.setText(ResourceHelper.getString2(R.string.no_more_load));
                    }
                    if (footerProgressBar != null) {
                        footerProgressBar.setVisibility(View.GONE);
                    }
                }
            } else {
                // Data that arrives after an empty or error state brings the list back into view.
                if (emptyText.getVisibility() == View.VISIBLE) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            // Page advances even on an empty response; a pull resets it to pageStart.
            page++;
            // Replace mode clears both copies before appending so adapter rows and the local list
            // keep matching indices; for example, a pull that returns 10 notices leaves exactly 10
            // in each.
            if (refreshMode == 0) {
                adapter.clearNotices();
                this.notices.clear();
            }
            this.notices.addAll(notices.getNotices());
            adapter.addNotices(notices.getNotices());
        }
    }

    @Override
    public void showLoadError() {
        loading = false;
        refreshLayout.setRefreshing(false);
        // Replace mode puts the network error in the empty layout; append mode keeps the loaded
        // rows, shows a toast and marks the footer with the error text.
        if (refreshMode == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(ResourceHelper.getString2(R.string.no_net));
        } else {
            showMsg(ResourceHelper.getString2(R.string.no_net));
            if (footerText != null) {
                footerText.setText(ResourceHelper.getString2(R.string.net_work_error));
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // position must be inside the local list; get throws for an index outside it.
        NoticesBean notice = notices.get(position);
        if (notice != null) {
            // init runs on every tap, before the fields read below.
            notice.init();
            clickedPosition = position;
            // The type code picks the dialog, and codes not listed do nothing. Type 0 uses its
            // link list when that list is non-empty and otherwise goes by hrefType.
            switch (notice.type) {
                case 202:
                case 800:
                case 900:
                case 100:
                case 101:
                case 500:
                case 700:
                case 801:
                    showItemDialog(notice.getImtes(), notice.comment1, notice.items, notice.hrefType, notice.comment2);
                    break;
                case 300:
                case 600:
                case 201:
                    showItemDialog(notice.getImtes(), notice.comment1, notice.items, notice.hrefType, notice.comment2);
                    break;
                case 400:
                    // For this type, hrefType 0 opens nothing, -1 to 3 open the item menu, and any
                    // other value does nothing.
                    switch (notice.hrefType) {
                        case 0:
                            break;
                        case -1:
                        case 1:
                        case 2:
                        case 3:
                            showItemDialog(notice.getImtes(), notice.comment1, notice.items, notice.hrefType, notice.comment2);
                            break;
                    }
                    break;
                case 0:
                    if (notice.hrefMapBeenList.size() > 0) {
                        showHrefDialog(notice.getImtesNew(), notice.hrefMapBeenList);
                    } else {
                        // hrefType 0 does nothing, 2 and 3 open the item menu, 4 opens the bind
                        // prompt, and any other value opens a single look-up entry for hrefUrl.
                        switch (notice.hrefType) {
                            case 0:
                                break;
                            case 2:
                            case 3:
                                showItemDialog(notice.getImtes(), notice.comment1, notice.items, notice.hrefType, notice.comment2);
                                break;
                            case 4:
                                showBindDialog();
                                break;
                            default:
                                showLookUpDialog(notice.hrefUrl);
                                break;

                        }


                    }

                default:
                    break;
            }
        }
    }

    /**
     * Menu entries map by index to hrefMapBeenList. hrefCate 0 opens hrefUrl as a web page, 1
     * opens a game with hrefUrl as its index, 2 opens a profile with hrefUrl as the user id, and 3
     * opens the account or login screen; other values do nothing.
     */
    private void showHrefDialog(String[] imtes, final List<NoticesBean.HrefMapBean> hrefMapBeenList) {
        new MaterialDialog.Builder(getContext()).items(imtes)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        try {
                            // Labels and targets arrive as separate arrays, so an entry with no
                            // matching target is ignored.
                            if (position < 0 || position >= hrefMapBeenList.size()) {
                                return;
                            }
                            if (hrefMapBeenList.get(position).hrefCate == 0) {
                                openWebPage(hrefMapBeenList.get(position).hrefUrl);
                            } else if (hrefMapBeenList.get(position).hrefCate == 2) {
                                openUserProfile(hrefMapBeenList.get(position).hrefUrl, hrefMapBeenList.get(position).hrefName);
                            } else if (hrefMapBeenList.get(position).hrefCate == 1) {
                                openGamePage(hrefMapBeenList.get(position).hrefName, hrefMapBeenList.get(position).hrefUrl);
                            } else if (hrefMapBeenList.get(position).hrefCate == 3) {
                                openAccountOrLogin();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).build().show();
    }

    /**
     * Entry 0 opens the game page for values[0], or the profile for values[1] when hrefType is 3;
     * entry 1 opens the profile for values[1]; later entries do nothing. Callers pass comment1 as
     * gameName and comment2 as userName.
     */
    private void showItemDialog(final String[] items, final String gameName, final String[] values, final int hrefType, final String userName) {
        new MaterialDialog.Builder(getContext()).items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        try {
                            if (position < 0 || position >= items.length) {
                                return;
                            }
                            if (position == 0) {
                                if (hrefType == 3) {
                                    openUserProfile(values[1], userName);
                                } else {
                                    openGamePage(gameName, values[0]);
                                }
                            } else if (position == 1) {
                                openUserProfile(values[1], userName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().show();
    }

    /**
     * Offers one look-up entry that opens url in the web screen.
     */
    private void showLookUpDialog(final String url) {
        final String[] items = new String[1];
        items[0] = ResourceHelper.getString2(R.string.look_up);
        new MaterialDialog.Builder(getContext()).items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        try {
                            if (position < 0 || position >= items.length) {
                                return;
                            }
                            openWebPage(url);
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }).build().show();
    }

    /**
     * Offers one bind entry that leads to the account or login screen.
     */
    private void showBindDialog() {
        final String[] items = new String[1];
        items[0] = ResourceHelper.getString2(R.string.bind_now);
        new MaterialDialog.Builder(getContext()).items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        try {
                            if (position < 0 || position >= items.length) {
                                return;
                            }
                            openAccountOrLogin();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().show();
    }

    private void openAccountOrLogin() {
        // Logged-in users go to the account security screen; everyone else is sent to login first.
        if (MyApplication.userData.login.isLogin) {
            startActivity(new Intent(getContext(), AccountSafeActivity.class));
        } else {
            startActivity(new Intent(getContext(), LoginNewActivity.class));
        }
    }

    private void openUserProfile(String uid, String userName) {
        Analytics.onEvent(getContext(), "消息编辑:查看用户");
        Intent intent = new Intent(getContext(), FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        startActivity(intent);
    }

    private void openWebPage(String url) {
        Intent intent = new Intent(getContext(), BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // The web screen reads its arguments from the serializable stored under extra_bundle,
        // which carries the URL and the app name as title.
        bundle.putSerializable("extra_bundle", new TranBundleData(2, url, ResourceHelper.getStringRes(getContext(), com.cjj.R.string.app_name)));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openGamePage(String gName, String gindex) {
        Analytics.onEvent(getContext(), "消息编辑:查看游戏");
        // Cuts the name at the first full-width opening parenthesis, so "Game（Demo）" becomes
        // "Game".
        if (gName.contains("（")) {
            gName = gName.substring(0, gName.indexOf("（"));
        }
        Intent intent = new Intent(getContext(), DetailRevisionNewPager.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("gName", gName);
        startActivity(intent);
    }

    @Override
    public void onFooterBind(ProgressBar progressBar, TextView tvFooter) {
        footerProgressBar = progressBar;
        footerText = tvFooter;
        if (firstLoad) {
            firstLoad = false;
            loadPage();
        } else if (noMoreData) {
            progressBar.setVisibility(View.GONE);
            // A list that never had data gets a different text than the end of a non-empty list.
            if (notices.size() == 0) {
                tvFooter.setText(ResourceHelper.getString2(R.string.no_data));
            } else {
                tvFooter.setText(ResourceHelper.getString2(R.string.no_more_load));
            }
        } else if (!loading) {
            progressBar.setVisibility(View.VISIBLE);
            tvFooter.setText(ResourceHelper.getString2(com.chad.library.R.string.loading));
            refreshMode = 1;
            loadPage();
        }
    }

    /**
     * Hides the status signs on every row and redraws; the next pull shows them again.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.setSignHidden(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // On return, a status of 1 on the last tapped notice is reset to 0 and the rows are
        // redrawn. With no tap yet, clickedPosition 0 means the first notice is checked.
        if (notices != null && notices.size() > clickedPosition && notices.get(clickedPosition).status == 1) {
            notices.get(clickedPosition).status = 0;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }
}
