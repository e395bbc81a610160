/*
 * Shows one page of the report screen, picked by the type given in setPageInfo. Type 0 lists game
 * report reasons, 1 lists badges from the badge in its arguments, and 2 loads voice roles through
 * the presenter. inflateView builds the page in a fixed order: find views, style the spinner,
 * create the sending dialog, read arguments, attach the presenter, then loadData. Each show method
 * hides the loading view and installs a new GameReportFragmentAdapter with the matching reason set
 * from the report list. The adapter calls back onSubmit, which joins the checked reason ids and
 * sends them with the page's badge or role details.
 */
package main.opalyer.business.gamedetail.report.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.GameBadgeList;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.report.adapter.GameReportFragmentAdapter;
import main.opalyer.business.gamedetail.report.mvp2.GameReportPresenter;
import main.opalyer.business.gamedetail.report.mvp2.GameReportView;
import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;
import main.opalyer.business.gamedetail.report.data.GameReportListData;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;

public class GameReportFragment extends BaseV4FragmentCanDestroy implements GameReportFragmentAdapter.OnReportSubmitListener,
        GameReportView {
    private View loadingView;
    private RecyclerView recyclerView;
    private GameReportFragmentAdapter adapter;

    /**
     * Page type 0, 1 or 2, set by setPageInfo. It picks what loadData shows and is sent as type +
     * 1 on submit.
     */
    private int type = 0;
    public ProgressDialog loadingDialog;

    private GameReportPresenter presenter;

    //from data
    private String gameIndex = "";
    private GameReportListData reportList;
    private String groupId = "";
    /**
     * Page number passed to the dub role load. Nothing here changes it from 1.
     */
    private int pageNum = 1;

    private GameSynopsisBadge badge;

    private List<GameBadgeList> badgeList;
    private List<GameReportDubRoleList.ListBean> dubRoleList;

    /**
     * The badge and role lists are only created here, so onSubmit relies on setPageInfo having
     * been called on this fragment.
     */
    @Override
    public BaseV4FragmentCanDestroy setPageInfo(int type, String title) {
        this.type = type;
        badgeList = new ArrayList<GameBadgeList>();
        dubRoleList = new ArrayList<GameReportDubRoleList.ListBean>();
        return super.setPageInfo(type, title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached together with the view, so later results no longer reach views
        // that are gone.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void inflateView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_gamereport, null);
        initViews();
        initLoadingView();
        initLoadingDialog();
        // initArguments comes after initViews because it sets the layout manager on recyclerView,
        // and before loadData because every branch there reads the argument values.
        initArguments();
        initPresenter();
        loadData();
    }

    private void initViews() {
        loadingView = rootView.findViewById(R.id.fragment_gamereport_loading);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_gamereport_recycleiew);
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        // Missing keys read as null, replacing the empty-string defaults of gameIndex and groupId.
        if (null != bundle) {
            gameIndex = bundle.getString("gindex");
            groupId = bundle.getString("groupId");
            reportList = bundle.getParcelable("reportlist");
            badge = bundle.getParcelable("dataBadge");
        }
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        layoutManager.setOrientation(MyLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initPresenter() {
        presenter = new GameReportPresenter();
        presenter.attachFragment(this);
    }

    private void initLoadingView() {
        ProgressBar imgLoading = (ProgressBar) loadingView.findViewById(R.id.org_girl_loading__progressbar);
        imgLoading.setIndeterminateDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.org_girl_loading));
    }

    @Override
    protected void loadData() {
        // Types 0 and 1 show data already in the arguments at once. Type 2 waits for the
        // presenter, so the loading view stays up until a result arrives.
        if (type == 0) {
            showGameReport();
        } else if (type == 1) {
            showBadgeList(badge);
        } else if (type == 2) {
            presenter.loadDubRoleList(gameIndex, pageNum, groupId);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getActivity(), msg);
    }

    public void showBadgeList(GameSynopsisBadge badge) {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        badgeList = badge.badgeList;
        // The badge page uses the badge reason set from the report list, and the adapter gets this
        // fragment as its submit listener.
        adapter = new GameReportFragmentAdapter(getActivity(), type, reportList.getList().getBadgeReportSeason(), this);
        adapter.setBadges(badgeList);
        recyclerView.setAdapter(adapter);
    }

    public void showDubRoleList(GameReportDubRoleList data) {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        // The roles are kept so onSubmit can look up the role id and recommendation by the
        // submitted position.
        dubRoleList = data.getList();
        adapter = new GameReportFragmentAdapter(getActivity(), type, reportList.getList().getWmodReportSeason(), this);
        adapter.setDubRoles(dubRoleList);
        recyclerView.setAdapter(adapter);
    }

    public void hideLoading() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }

    public void showGameReport() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        adapter = new GameReportFragmentAdapter(getContext(), type, reportList.getList().getGameReportSeason(), this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both dismissing and confirming the dialog finish the host activity, which closes the whole
     * report screen.
     */
    public void showErrorDialog(String message) {
        cancelLoadingDialog();
        new MaterialDialog.Builder(getContext())
                .title(ResourceHelper.getString2(R.string.home_self_title))
                .content(message)
                .positiveText(R.string.text_know)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        getActivity().finish();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        getActivity().finish();
                    }
                })
                .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                .show();
    }

    /**
     * Spinner shown while a report is sent. Back and outside touches cannot dismiss it, so it
     * stays until cancelLoadingDialog runs, which both result dialogs do first.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(getActivity(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.report_sending));
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onSubmit(int Type, String content, List<GameReportListData.ListBean.WmodReportSeasonBean> reportSeason) {
        List<Integer> idList = new ArrayList<>();
        for (int i = 0; i < reportSeason.size(); i++) {
            if (reportSeason.get(i).isChecked()) {
                idList.add(Integer.valueOf(reportSeason.get(i).getId()));
            }
        }

        if (idList.size() > 0) {
            String ids = "";
            for (int i = 0; i < idList.size(); i++) {
                if (i == idList.size() - 1) {
                    ids = ids + idList.get(i);
                } else {
                    ids = ids + idList.get(i) + ",";
                }
            }

            showLoadingDialog();
            String badgeId = "";
            String roleId = "";
            String recommend = "";

            if (type == 1) {
                if(badgeList.size() > Type){
                    badgeId = badgeList.get(Type).bid;
                }
            } else if (type == 2) {
                if(dubRoleList.size() > Type) {
                    recommend = dubRoleList.get(Type).getRecommendWmod();
                    roleId = dubRoleList.get(Type).getRoleId();
                }
            }

            presenter.submitReport(gameIndex, ids, content, badgeId, recommend, roleId, String.valueOf(type + 1));
        }
    }

    /**
     * Unlike showErrorDialog, this leaves the report screen open after the user confirms.
     */
    public void showMessageDialog(String message) {
        cancelLoadingDialog();
        new MaterialDialog.Builder(getContext())
                .title(ResourceHelper.getString2(R.string.home_self_title))
                .content(message)
                .positiveText(R.string.text_know)
                .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                .show();
    }
}
