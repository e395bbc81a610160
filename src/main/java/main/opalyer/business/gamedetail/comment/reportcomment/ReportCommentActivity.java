/*
 * Screen where the user reports a game comment by ticking reasons and adding text. onCreate
 * inflates the layout into the base activity's content area, binds views, and prepares the loading
 * indicator and submit dialog. It reads the game index and comment id from the intent, then lets
 * the presenter load the reason list. The presenter calls back through ReportCommentView: the list
 * fills the RecyclerView, and a load failure swaps the loading layout for the empty layout. The
 * adapter calls onSubmit, which sends the checked reasons through the presenter while a blocking
 * progress dialog is shown.
 */
package main.opalyer.business.gamedetail.comment.reportcomment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.gamedetail.comment.reportcomment.adapter.ReportCommentAdapter;
import main.opalyer.business.gamedetail.comment.reportcomment.mvp.ReportCommentPresenter;
import main.opalyer.business.gamedetail.comment.reportcomment.mvp.ReportCommentView;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

public class ReportCommentActivity extends BaseBusinessActivity implements ReportCommentView, ReportCommentAdapter.OnSubmitListener {


    @BindView(R.id.reportcomment_recycleiew)
    RecyclerView recyclerView;
    @BindView(R.id.reportcomment_loading)
    LinearLayout myFollowLoading;
    private View loadingView;
    @BindView(R.id.reportcomment_empty_ll)
    LinearLayout loaderror;
    private ReportCommentAdapter adapter;
    private String commentId;
    private String gameIndex;
    private ReportCommentPresenter presenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // The inflated layout is attached to contentLayout, and the loading view is looked up
        // inside it.
        loadingView = getLayoutInflater().inflate(R.layout.report_comment_activity, contentLayout).findViewById(R.id.org_girl_loading_layout);
        setTitle(ResourceHelper.getString2(R.string.reportcomment_title));
        // Binding must come before initLoadingIndicator, which reads myFollowLoading.
        ButterKnife.bind(this);
        initLoadingIndicator();
        initProgressDialog();
        initIntentAndList();
        // The presenter starts last, so its results find the RecyclerView already given a layout
        // manager and the ids already read.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new ReportCommentPresenter();
        presenter.bindView(this);
        presenter.loadReportSeasons();//加载列表
    }


    private void initIntentAndList() {
        Bundle extras = getIntent().getExtras();
        // Missing keys fall back to empty strings; both values are sent with the report.
        gameIndex = extras.getString("gindex", "");
        commentId = extras.getString("cid", "");
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }


    private void initLoadingIndicator() {
        ProgressBar loadingIndicator = (ProgressBar) myFollowLoading.findViewById(R.id.org_girl_loading__progressbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.org_girl_loading);
        loadingIndicator.setIndeterminateDrawable(drawable);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this, R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceHelper.getString2(R.string.report_sending));
        progressDialog.setIndeterminate(false);
        // The dialog cannot be dismissed by the user, so it stays up until a result dialog calls
        // cancelLoadingDialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showLoadingDialog() {
        if (null != progressDialog) {
            progressDialog.show();
        }

    }

    @Override
    public void cancelLoadingDialog() {
        if (null != progressDialog) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }


    @Override
    public void finish() {
        super.finish();
        // Plays the exit slide when the screen closes, including when a success dialog closes it.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching makes the presenter drop any result that arrives after the screen is gone.
            presenter.detachView();
        }

    }

    @Override
    public void showReportList(GameReportListData data) {
        if (myFollowLoading != null) {
            myFollowLoading.setVisibility(View.GONE);
        }

        // A missing list or missing season list is shown the same way as a failed load.
        if (data.getList() != null && data.getList().getCommentReportSeason() != null) {
            adapter = new ReportCommentAdapter(this, data.getList().getCommentReportSeason(), this);
            recyclerView.setAdapter(adapter);
        } else {
            onFollowChanged();
        }
    }

    /**
     * Hides the loading layout and shows the empty/error layout; the presenter also calls this
     * when the load returns nothing.
     */
    @Override
    public void onFollowChanged() {
        if (myFollowLoading != null) {
            myFollowLoading.setVisibility(View.GONE);
        }
        if (loaderror != null) {
            loaderror.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showSuccessDialog(String msg) {
        // Closes the submitting spinner before the result is shown.
        cancelLoadingDialog();
        new MaterialDialog.Builder(this)
                .title(ResourceHelper.getString2(R.string.home_self_title))
                .content(msg)
                .positiveText(R.string.text_know)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Pressing the button and cancelling the dialog both close the screen, so
                        // a successful report always ends it.
                        finish();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        finish();
                    }
                })
                .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                .show();
    }

    @Override
    public void showErrorDialog(String msg) {
        cancelLoadingDialog();
        new MaterialDialog.Builder(this)
                .title(ResourceHelper.getString2(R.string.home_self_title))
                .content(msg)
                .positiveText(R.string.text_know)
                .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                .show();
    }

    @Override
    public void onSubmit(int countReportResult, String contentReport, List<GameReportListData.ListBean.WmodReportSeasonBean> reportSeason) {
        if (null != presenter) {
            List<Integer> reports = new ArrayList<>();
            // Collects the ids of the ticked reasons in list order.
            for (int i = 0; i < reportSeason.size(); i++) {
                if (reportSeason.get(i).isChecked()) {
                    reports.add(reportSeason.get(i).getId());
                }
            }
            // With no reason ticked, nothing is sent and no message is shown.
            if (reports.size() > 0) {
                String reportReason = "";
                // Joins the ids with commas and no trailing comma; for example, ticked ids 2, 5
                // and 7 give "2,5,7".
                for (int i = 0; i < reports.size(); i++) {
                    if (i == reports.size() - 1) {
                        reportReason += reports.get(i);
                    } else {
                        reportReason += reports.get(i) + ",";
                    }
                }
                showLoadingDialog();
                // bid, wid and roleid are sent empty, and type is always "4" for this screen.
                presenter.submitReport(gameIndex, reportReason, contentReport, "", "", "", String.valueOf(4), commentId);
            }
        }
    }
}
