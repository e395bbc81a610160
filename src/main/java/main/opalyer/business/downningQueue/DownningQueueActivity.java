/*
 * Screen listing the games currently in DownManager's downloading list, with an edit mode for
 * selecting and deleting them. The activity owns the adapter and a non-cancelable progress dialog,
 * and delegates loading and deleting to DownningQueuePresenter. When scrolling stops, it asks the
 * presenter for game details on the visible rows. In edit mode the selection lives in the adapter;
 * the delete button passes the selected keys, gindexes and id records to the presenter, which
 * reports progress back through showProgress, refreshList and updateEmptyView.
 */
package main.opalyer.business.downningQueue;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.util.List;

import main.opalyer.CustomControl.DividerItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downningQueue.mvp.DownningQueuePresenter;
import main.opalyer.business.downningQueue.mvp.DownningQueueView;
import main.opalyer.business.downningQueue.adapter.DownningQueueAdapter;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

public class DownningQueueActivity extends BaseBusinessActivity implements DownningQueueView {

    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.delete_tc)
    TextView deleteTc;
    @BindView(R.id.manager_ll)
    LinearLayout managerLl;
    @BindView(R.id.select_all_tv)
    TextView selectAllTv;
    @BindView(R.id.my_game_d_rv)
    RecyclerView myGameDRv;
    private DownningQueuePresenter presenter;
    private DownningQueueAdapter adapter;
    private ProgressDialogHelper progressDialog;

    /**
     * The presenter exists before onCreate runs, and its constructor already registers it as
     * DownManager's finish listener.
     */
    public DownningQueueActivity() {
        presenter = new DownningQueuePresenter();
    }

    @Override
    public BaseAppCpmpatActivity setInfo(int layoutResID, String title) {
        return super.setInfo(layoutResID, title);
    }

    /**
     * Order matters: the layout must be set before findview and setListener look up views; init
     * must run first because setListener uses the adapter; and the presenter must be bound before
     * onFollowChanged, since fetch results are delivered through getActivity().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setLayout(this.getLayoutInflater().inflate(R.layout.mygame_downinggame_queue, null));
        presenter.bindActivity(this);
        init();
        findview();
        setListener();
        onFollowChanged();
    }

    @Override
    public void setLayout(View layoutView) {
        super.setLayout(layoutView);
    }

    @Override
    protected void init() {
        super.init();
        Analytics.onEvent(this, "下载队列");
        adapter = new DownningQueueAdapter(this);
        // The dialog is made non-cancelable so the user cannot dismiss it while a delete is still
        // removing tasks and files.
        progressDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(ResourceHelper.getStringRes(this, R.string.delete_ing));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // rightTitle serves as the Edit/Cancel toggle that clickEvent handles.
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(ResourceHelper.getStringRes(this,R.string.edit_text));
        setTitle(ResourceHelper.getStringRes(this, R.string.downnig_txt));
        myGameDRv.setLayoutManager(new MyLinearLayoutManager(this));
        myGameDRv.setAdapter(adapter);
        myGameDRv.addItemDecoration(new DividerItemDecoration(this, 1));
        // A checkbox change only updates the delete button's count; refreshList(false) keeps the
        // existing checks rather than resetting them.
        adapter.setOnItemCheckListener(new DownningQueueAdapter.ItemCheckListener() {
            @Override
            public void onItemChecked(int selectedCount) {
                refreshList(false);
            }
        });
        // Details are fetched only when scrolling stops, for the rows then on screen. The
        // presenter skips any row that already has gameData.
        myGameDRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        int startIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        int endIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                        if (presenter != null) {
                            presenter.fetchGames(startIndex, endIndex);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        selectAllTv.setText(ResourceHelper.getStringRes(this, R.string.select_all));
        selectAllTv.setOnClickListener(this);
        deleteTc.setText(ResourceHelper.getStringRes(this, R.string.delete_s));
        deleteTc.setOnClickListener(this);
        // Both bottom-bar buttons stay disabled until edit mode is entered.
        deleteTc.setEnabled(false);
        selectAllTv.setEnabled(false);

    }

    /**
     * init=true clears all checks first, as after a delete. The delete label then reflects the
     * current selection: with 3 rows checked it reads the delete text followed by "( 3 )" and is
     * enabled; with 0 rows it shows the bare text and is disabled.
     */
    public void refreshList(boolean init) {
        if (adapter != null) {
            if (init) {
                adapter.initChecked();
            }

            // An empty downloading list triggers a notification to ComUOfflineManager on every
            // refresh.
            if (DownManager.getInstance().getDownloadingList().size() == 0) {
                ComUOfflineManager.getInstance().notifyRefresh();
            }

            int seletcedCount = adapter.getSelectedCount();
            if (seletcedCount > 0) {
                deleteTc.setText(ResourceHelper.getStringRes(this, R.string.delete_s) + "( " + seletcedCount + " )");
                deleteTc.setEnabled(true);
            } else {
                deleteTc.setText(ResourceHelper.getStringRes(this, R.string.delete_s));
                deleteTc.setEnabled(false);
            }
        }
    }

    /**
     * Loads the first screen of at most six rows. With 10 downloads it fetches positions 0..5;
     * with 4 it fetches 0..3. With none it skips the network call and shows the empty view
     * directly.
     */
    public void onFollowChanged() {
        if (presenter != null) {
            int itemCount = 6;
            if (DownManager.getInstance().getDownloadingList().size() <= 6) {
                itemCount = DownManager.getInstance().getDownloadingList().size();
            }
            if (itemCount == 0) {
                updateEmptyView();
            } else {
                presenter.fetchGames(0, itemCount - 1);
            }
        }
    }

    /**
     * This re-looks up the views by id. The bottom-bar buttons are searched within contentLayout
     * rather than through the whole window.
     */
    @Override
    protected void findview() {
        super.findview();
        myGameDRv = (RecyclerView) findViewById(R.id.my_game_d_rv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        emptyLl = (LinearLayout) findViewById(R.id.empty_ll);
        selectAllTv = (TextView) ButterKnife.findById(contentLayout, R.id.select_all_tv);
        deleteTc = (TextView) ButterKnife.findById(contentLayout, R.id.delete_tc);
        managerLl = (LinearLayout) ButterKnife.findById(contentLayout, R.id.manager_ll);
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        // Toggling edit mode always clears the selection. Entering edit mode enables Select All
        // and shows the bar; leaving it also resets the delete label and hides the bar.
        if (id == rightTitle.getId()) {
            if (adapter != null) {
                adapter.toggleSelectMode();
                if (adapter.selectMode) {
                    rightTitle.setText(ResourceHelper.getStringRes(this, R.string.cancel));
                    selectAllTv.setEnabled(true);
                    adapter.deselectAll();
                    adapter.notifyDataSetChanged();
                    selectAllTv.setText(ResourceHelper.getStringRes(this, R.string.select_all));
                    managerLl.setVisibility(View.VISIBLE);
                } else {
                    rightTitle.setText(ResourceHelper.getStringRes(this, R.string.edit_text));
                    selectAllTv.setEnabled(false);
                    adapter.deselectAll();
                    adapter.notifyDataSetChanged();
                    deleteTc.setText(ResourceHelper.getStringRes(this, R.string.delete_s));
                    deleteTc.setEnabled(false);
                    managerLl.setVisibility(View.GONE);
                }
            }
        } else if (R.id.delete_tc == id) {
            if (presenter != null) {
                // The three lists are parallel. The presenter indexes gindexes and id records by
                // position while walking the keys, so they must match in length and order.
                List<String> keyList = adapter.getSelectedKeys();
                List<Integer> deleteGindexs = adapter.getSelectedGindexes();
                List<String> deleteTags = adapter.getSelectedIdRecords();
                // An empty selection is ignored, so no progress dialog appears.
                if (deleteGindexs.size() > 0) {
                    presenter.deleteGames(keyList, deleteGindexs, deleteTags);
                }
            }
        } else if (R.id.select_all_tv == id) {
            if (adapter != null) {
                // Select All behaves as a toggle: when every row is already selected, the same
                // button deselects all of them and its label switches back.
                if (adapter.isAllSelected()) {
                    adapter.deselectAll();
                    adapter.notifyDataSetChanged();
                    selectAllTv.setText(ResourceHelper.getStringRes(this, R.string.select_all));
                } else {
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                    selectAllTv.setText(ResourceHelper.getStringRes(this, R.string.select_all_cancel));
                }
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showLoadingDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Used as deletion progress: for example showProgress(5, 2) sets the bar to 2 of 5 with the
     * message "2 / 5" and shows the dialog if it is hidden.
     */
    public void showProgress(int vMax, int vProgress) {
        if (progressDialog != null) {
            progressDialog.setMax(vMax);
            progressDialog.setProgress(vProgress);
            progressDialog.setMessage(vProgress + " / " + vMax);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * The adapter is redrawn in both branches; only the visibility of the empty placeholder
     * depends on whether the adapter has rows.
     */
    public void updateEmptyView() {
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                adapter.notifyDataSetChanged();
                emptyLl.setVisibility(View.GONE);
            } else {
                adapter.notifyDataSetChanged();
                emptyLl.setVisibility(View.VISIBLE);
                emptyTv.setText(ResourceHelper.getStringRes(this, R.string.no_down_queue));
            }
        }
    }

    /**
     * Called about once a second by the presenter's polling loop; it skips redraws while the list
     * is empty.
     */
    public void refreshAdapter() {
        if (adapter != null && adapter.getItemCount() >= 1) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching sets the presenter's detached flag, which ends its polling loop within a
        // second, and unregisters it from DownManager.
        presenter.detachView();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation mirrors the one applied in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
