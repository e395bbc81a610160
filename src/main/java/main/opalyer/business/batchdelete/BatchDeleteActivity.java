/*
 * Screen that lists downloaded games for selection, deletes the chosen ones in bulk and shows how
 * much device storage is used. onCreate builds the presenter, adapter and progress dialog, looks
 * up the views, wires the listeners and then asks the presenter for storage figures. Tapping
 * select-all toggles the adapter's selection. Tapping delete hands the adapter's four parallel
 * selection lists to the presenter, which calls back into showDeleteProgress, updateDeleteButton,
 * onFollowChanged and showStorage on the main thread. The adapter's selection is the shared state
 * that both the delete button label and the presenter's work read.
 */
package main.opalyer.business.batchdelete;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import main.opalyer.CustomControl.DividerItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.batchdelete.adapter.DownGamesBatchAdapter;
import main.opalyer.business.batchdelete.mvp.BatchDeletePresenter;
import main.opalyer.business.batchdelete.mvp.BatchDeleteView;

/**
 * @category 游戏批量删除
 */

public class BatchDeleteActivity extends BaseBusinessActivity implements BatchDeleteView {


    @BindView(R.id.my_game_d_b_rv)
    RecyclerView myGameDBRv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.storage_tv)
    TextView storageTv;
    @BindView(R.id.select_all_tv)
    TextView selectAllTv;
    @BindView(R.id.delete_tc)
    TextView deleteTc;
    @BindView(R.id.fun_button_ll)
    LinearLayout funButtonLl;
    @BindView(R.id.sd_store_pb)
    ProgressBar sdStorePb;
    private String tag = BatchDeleteActivity.class.getSimpleName();

    /**
     * Created in init and detached in onDestroy.
     */
    private BatchDeletePresenter presenter;
    private ProgressDialogHelper progressDialog;
    private DownGamesBatchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(tag,"onCreate");
        // Slides this screen in from the right; finish plays the mirrored exit.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setLayout(getLayoutInflater().inflate(R.layout.home_mygame_downgame_batch,null));
        setTitle(ResourceHelper.getStringRes(this, R.string.edit_all));
        // init must run first because setListener attaches the adapter it creates. findview must
        // precede setListener because the listeners go on the views it finds. The storage query
        // comes last so its callback finds storageTv and sdStorePb already set.
        init();
        findview();
        setListener();
        presenter.loadStorageInfo();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setLayout(View view) {
        super.setLayout(view);
    }

    @Override
    protected void init() {
        super.init();
        Analytics.onEvent(this, "批量删除");
        // The presenter registers itself as the download manager's finish listener in its
        // constructor, and attachActivity gives it this screen as the view its callbacks use.
        presenter = new BatchDeletePresenter();
        presenter.attachActivity(this);
        adapter = new DownGamesBatchAdapter(this);
        // The dialog cannot be dismissed by touch or back, so it stays until cancelLoadingDialog
        // runs after the last deletion.
        progressDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(ResourceHelper.getStringRes(this,R.string.delete_ing));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);


    }

    @Override
    protected void setListener() {
        super.setListener();
        myGameDBRv.setLayoutManager(new MyLinearLayoutManager(this));
        myGameDBRv.setAdapter(adapter);
        myGameDBRv.addItemDecoration(new DividerItemDecoration(this, 0));

        // Each single-item toggle recounts the selection without clearing it, refreshing the
        // delete button's label and enabled state.
        adapter.setOnItemSelectListener(new DownGamesBatchAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int select) {
                updateDeleteButton(false);
            }
        });
        selectAllTv.setText(ResourceHelper.getStringRes(this, R.string.select_all));
        selectAllTv.setOnClickListener(this);
        deleteTc.setText(ResourceHelper.getStringRes(this,R.string.delete_s));
        deleteTc.setOnClickListener(this);
        // Starts disabled because nothing is selected yet; updateDeleteButton enables it once the
        // count is above zero.
        deleteTc.setEnabled(false);


    }

    @Override
    protected void findview() {
        super.findview();
        // Views are fetched by id from the base class's contentLayout.
        myGameDBRv = ButterKnife.findById(contentLayout, R.id.my_game_d_b_rv);
        emptyTv = ButterKnife.findById(contentLayout, R.id.empty_tv);
        emptyLl = ButterKnife.findById(contentLayout, R.id.empty_ll);
        storageTv = ButterKnife.findById(contentLayout, R.id.storage_tv);
        selectAllTv = ButterKnife.findById(contentLayout, R.id.select_all_tv);
        deleteTc = ButterKnife.findById(contentLayout, R.id.delete_tc);
        funButtonLl = ButterKnife.findById(contentLayout, R.id.fun_button_ll);
        sdStorePb = ButterKnife.findById(contentLayout, R.id.sd_store_pb);



    }


    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        // Both buttons registered this activity as their click listener in setListener.
        switch (id) {
            case R.id.select_all_tv:
                if (adapter != null) {
                    // Select-all toggles. When every item is already selected, it clears the
                    // selection and restores the label. Otherwise it selects all and switches the
                    // label to the cancel wording.
                    if (adapter.isAllSelected()) {
                        // 已经全选 → 取消全选
                        adapter.clearSelection();
                        adapter.notifyDataSetChanged();
                        selectAllTv.setText(ResourceHelper.getStringRes(this, R.string.select_all));
                    } else {
                        // 未全选 → 执行全选
                        adapter.selectAll();
                        adapter.notifyDataSetChanged();
                        selectAllTv.setText(ResourceHelper.getStringRes(this, R.string.select_all_cancel));
                    }
                }
                break;
            case R.id.delete_tc:
                // The four lists are read by position, so the adapter must return them in the same
                // item order. The presenter pairs the i-th game index, record id and group id with
                // the i-th key.
                presenter.deleteSelected(adapter.getSelectedGindexes(),
                        adapter.getSelectedKeys(),
                        adapter.getSelectedIdRecords(),
                        adapter.getSelectedGroupIds());
                break;
        }
    }


    /**
     * Called after a batch delete completes and when the presenter starts. It clears the selection
     * and redraws the list, and when no items remain it shows the no-local-games message.
     */
    public void onFollowChanged() {
        if (adapter != null) {
            adapter.resetSelection();
            adapter.notifyDataSetChanged();
            if ( adapter.getItemCount() <= 0) {
                emptyLl.setVisibility(View.VISIBLE);
                emptyTv.setVisibility(View.VISIBLE);
                emptyTv.setText(ResourceHelper.getStringRes(this, R.string.no_local_game));
            }
        }
    }

    /**
     * percent is the used share of total storage as computed by the presenter; the text is shown
     * as given.
     */
    public void showStorage(int percent,String storageText){
        sdStorePb.setProgress(percent);
        storageTv.setText(storageText);
    }

    @Override
    public void showMsg(String text) {
        ToastHelper.showToast(this,text);
    }

    @Override
    public void cancelLoadingDialog() {
        // Guards against cancelling a dialog that is not showing.
        if( progressDialog != null && progressDialog.isShowing() ){
            progressDialog.cancel();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Guards against showing the dialog a second time.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Passing true drops the adapter's selection before counting, which the presenter does once a
     * batch delete completes. For example, three selected items give the delete label with "( 3 )"
     * appended and an enabled button; zero gives the plain label and a disabled button.
     */
    public void updateDeleteButton(boolean cleanSelect) {
        if (adapter == null) return;
        if (cleanSelect) {
            adapter.resetSelection();
        }
        int count = adapter.getSelectedCount();
        if (count > 0) {
            deleteTc.setText(ResourceHelper.getStringRes(this, R.string.delete_s)+"( " + count + " )");
            deleteTc.setEnabled(true);
        } else {
            deleteTc.setText(ResourceHelper.getStringRes(this, R.string.delete_s));
            deleteTc.setEnabled(false);
        }
    }

    /**
     * 显示删除进度窗
     */
    public void showDeleteProgress(int total, int current) {
        // With 3 keys and 1 done, the dialog gets max 3 and progress 1 and the message reads "1 /
        // 3". The dialog opens on the first call and is only updated afterwards.
        if (progressDialog != null) {
            progressDialog.setMax(total);
            progressDialog.setProgress(current);
            progressDialog.setMessage(current + " / " + total);
            if (!progressDialog.isShowing()) progressDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching also sets the download manager's finish listener to null, so its later
        // callbacks do not reach this presenter.
        presenter.detachView();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the exit slides this screen out to the right.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

}
