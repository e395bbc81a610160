/*
 * Shows all messages of one game comment dialog. onCreate reads gindex and cid from the intent,
 * shows a loading layout and asks DialogPresenter to fetch. When the result comes, showDialogs or
 * showError clears contentLayout and calls init, which inflates the real layout. Whether an
 * adapter exists then decides between filling the list and showing the error text.
 */
package main.opalyer.business.gamedetail.checkdialog.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.gamedetail.checkdialog.adapter.DialogContentAdapter;
import main.opalyer.business.gamedetail.checkdialog.data.DialogContent;
import main.opalyer.business.gamedetail.checkdialog.presenter.DialogPresenter;
import main.opalyer.business.gamedetail.checkdialog.presenter.DialogView;

public class CheckDialogActivity extends BaseBusinessActivity implements DialogView {

    /**
     * This holds the loading view first, and init later reuses it for the inflated dialog layout.
     */
    private LinearLayout loadingLayout;
    private DialogPresenter presenter;
    private RecyclerView recyclerView;
    private DialogContentAdapter adapter;
    private List<DialogContent> dialogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(getString(R.string.introduce_game_comment_dialog));

        String index = getIntent().getStringExtra("gindex");
        String cid = getIntent().getStringExtra("cid");
        // The loading layout is attached to contentLayout here. It stays there until showDialogs
        // or showError removes all views.
        loadingLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.org_girl_loading, contentLayout).findViewById(R.id.org_girl_loading_layout);
        // Gives the loading spinner its custom indeterminate drawable.
        onFollowChanged();

        presenter = new DialogPresenter();
        presenter.attachActivity(this);
        presenter.loadDialogs(index, cid);

    }

    private void onFollowChanged() {
        ProgressBar progressBar = (ProgressBar) loadingLayout.findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));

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


    /**
     * The adapter must be set before init, because findview and init check it to choose between
     * the list and the error text.
     */
    public void showDialogs(List<DialogContent> contents) {
        contentLayout.removeAllViews();
        dialogs = contents;
        adapter = new DialogContentAdapter(R.layout.item_check_dialog, contents);
        init();
    }

    /**
     * The adapter is left as it is, so after a first failure it is null and findview makes the
     * error text visible.
     */
    public void showError(String msg) {
        contentLayout.removeAllViews();
        ToastHelper.showToast(this, msg);
        init();
    }

    /**
     * Runs only after a result has arrived, through showDialogs or showError, not from onCreate.
     */
    @Override
    protected void init() {
        super.init();
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent and handed to setLayout, which replaces the loading view that
        // was cleared from contentLayout.
        loadingLayout = (LinearLayout) inflater.inflate(R.layout.activity_check_dialog_layout, null).findViewById(R.id.check_dialog_full);

        setLayout(loadingLayout);
        findview();
        if (adapter != null) {
            setupRecyclerView();
        }

    }

    @Override
    protected void findview() {
        super.findview();
        recyclerView = (RecyclerView) loadingLayout.findViewById(R.id.check_dialog_recycler);
        TextView errTextView = (TextView) loadingLayout.findViewById(R.id.tv_check_load_err);
        // The error text is shown only when no adapter exists, which is the case after showError.
        if (adapter == null) {
            errTextView.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the entry animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Marks the presenter as destroyed so a fetch still running cannot update this
            // finished activity.
            presenter.detachView();
        }
    }
}
