/*
 * Shows the downloaded dub groups and mods for one group index, taken from the intent's gindex
 * extra, and lets the user check entries and delete them. loadGroups copies matching entries from
 * DownWmodManager into groupList and modList. Check callbacks recount them into the delete label,
 * and the delete button hands both lists to the presenter, which calls onDeleteFinished when done.
 * The title's right button switches the adapter into select mode, and onCreate binds views before
 * initViews and runs readIntent before initAdapter.
 */
package main.opalyer.business.dubgroupmanage.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.dubgroupmanage.mvp.GroupManagerPresenter;
import main.opalyer.business.dubgroupmanage.mvp.GroupManagerView;

public class GroupManagerActivity extends BaseBusinessActivity implements GroupManagerView, GroupManagerAdapter.OnItemCheckListener {

    @BindView(R.id.groupmanage_activity_recyclerview)
    RecyclerView recyclerViewGroupDown;
    @BindView(R.id.groupmanage_activity_sure)
    TextView txtDelete;
    @BindView(R.id.groupmanage_activity_viewline)
    View viewLine;
    @BindView(R.id.groupmanage_activity_empty_ll)
    LinearLayout llNoData;
    @BindView(R.id.groupmanage_activity_empty_tv)
    TextView txtNoData;

    public GroupManagerPresenter presenter;
    public LinearLayout searchLayout;
    private GroupManagerAdapter adapter;
    /**
     * Recounted from both lists in onFollowChanged; while it is zero the delete button does
     * nothing.
     */
    private int checkedCount = 0;
    public ProgressDialogHelper loadingDialog;

    /**
     * Holds the manager's own GroupData objects, not copies, so resetting isChecked here changes
     * the manager's entries too.
     */
    private List<GroupData> groupList = new ArrayList<>();
    private List<GroupData> modList = new ArrayList<>();

    private String groupIndex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // The layout is inflated into the base activity's contentLayout before ButterKnife.bind,
        // which needs the views to exist.
        searchLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_groupmanager, contentLayout)
                .findViewById(R.id.search_ll);/*填充空件*/
        ButterKnife.bind(this);
        setTitle(ResourceHelper.getString(R.string.dub_groupmanager_title));
        initViews();
        // Must precede initAdapter: the adapter takes groupIndex at construction and would
        // otherwise get the empty default.
        readIntent();
        initAdapter();
        initLoadingDialog();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new GroupManagerPresenter();
        presenter.attachActivity(this);
    }

    private void initViews() {
        Drawable drawable = getResources().getDrawable(R.mipmap.dub_delete);
        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTitle.setCompoundDrawables(drawable, null, null, null);
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewGroupDown.setLayoutManager(layoutManager);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("");
        txtDelete.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        rightTitle.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new GroupManagerAdapter(this,groupIndex);
        adapter.setListener(this);
        recyclerViewGroupDown.setAdapter(adapter);
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        switch (id) {
            case R.id.groupmanage_activity_sure:
                //删除
                if (checkedCount != 0) {
                    showLoadingDialog();
                    deleteSelected();
                }
                break;
            case R.id.title_head_right:
                // Enters select mode: the title button hides and the delete bar and divider
                // appear.
                rightTitle.setVisibility(View.GONE);
                txtDelete.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                if (adapter != null) adapter.setSelectable(true); //adapter通知选择模式
                break;
        }
    }

    private void deleteSelected() {
        // Refreshes both lists from the manager while keeping their check flags, so the presenter
        // sees the current selection.
        loadGroups(false);
        // groupList fills the presenter's modList parameter and modList fills its groupList
        // parameter. The presenter deletes checked entries of the first through their file and
        // removeGroup, and checked entries of the second through deleteGroup.
        presenter.deleteGroups(groupIndex, groupList, modList);
    }

    /**
     * 删除时显示的加载对话框
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(
                this, R.style.App_Progress_dialog_Theme
        );
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.delete_ing));
        loadingDialog.setIndeterminate(false);
        // Dismissing the dialog early does not stop the deletion already scheduled in the
        // presenter.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) loadingDialog.cancel();
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void finish() {
        super.finish();
        // Reverses the slide-in transition set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching sets the presenter's flag that keeps onDeleteFinished from reaching a
        // destroyed activity.
        if (presenter != null) presenter.detachView();
    }

    /**
     * Each select or deselect callback ignores its argument and recounts from scratch, so the
     * count cannot drift.
     */
    @Override
    public void onSelectItem(int pos) {
        onFollowChanged();
    }

    @Override
    public void onDeselectItem(int pos) {
        onFollowChanged();
    }

    @Override
    public void onSelectGroup(int childCount) {
        onFollowChanged();
    }

    @Override
    public void onDeselectGroup(int childCount) {
        onFollowChanged();
    }

    /**
     * Example: one checked group and two checked mods give checkedCount 3 and a label made of the
     * delete text followed by （3）; with nothing checked the plain text is shown.
     */
    public void onFollowChanged(){
        checkedCount = 0;
        loadGroups(false);
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).isChecked) {
                checkedCount = checkedCount + 1;
            }
        }
        for (int i = 0; i < modList.size(); i++)
        {
            if (modList.get(i).isChecked)
                checkedCount = checkedCount + 1;
        }

        if (checkedCount > 0) {
            txtDelete.setText(ResourceHelper.getString(R.string.introduce_game_comment_delete) + "（" + checkedCount + "）");
        } else {
            txtDelete.setText(ResourceHelper.getString(R.string.introduce_game_comment_delete));
        }
    }

    /**
     * Closes the dialog and redraws the list, then reloads both lists so that an empty result
     * shows the empty view and hides the buttons.
     */
    public void onDeleteFinished(){
        cancelLoadingDialog();
        if (adapter != null) {
            adapter.refresh();
            adapter.notifyDataSetChanged();
        }
        if (groupList.size() > 0 || modList.size() >0) {
            txtDelete.setText(ResourceHelper.getString(R.string.introduce_game_comment_delete));
        } else {
            txtDelete.setVisibility(View.GONE);
        }
        loadGroups(false);
    }

    /**
     * Called by the presenter on its handler thread when download progress or a group-finished
     * callback arrives.
     */
    public void refreshAdapter()
    {
        if (adapter != null) {
            adapter.refresh();
            adapter.notifyDataSetChanged();
        }
    }

    public void readIntent(){
        // Requires intent extras; a missing gindex key gives a null groupIndex, which equals no
        // beGindex.
        groupIndex = getIntent().getExtras().getString("gindex");
        loadGroups(true);
    }

    /**
     * Passing reset as true clears every matching entry's check flag and is used on first load;
     * false keeps selections for counting and deleting.
     */
    public void loadGroups(boolean reset)
    {
        groupList.clear();
        modList.clear();
        for(int i=0;i<DownWmodManager.getInstance().getGroupList().size();i++)
        {
            // Keeps the groups whose beGindex equals this screen's index.
            if(DownWmodManager.getInstance().getGroupList().get(i).beGindex.equals(groupIndex))
            {
                if (reset)
                    DownWmodManager.getInstance().getGroupList().get(i).isChecked = false;
                groupList.add(DownWmodManager.getInstance().getGroupList().get(i));
            }
        }

        // The group map is keyed by group index, then by a string key for each mod entry.
        if(DownWmodManager.getInstance().getGroupMap().containsKey(groupIndex))
        {
            if(DownWmodManager.getInstance().getGroupMap().get(groupIndex).size()>0) {
                Iterator iter = DownWmodManager.getInstance().getGroupMap().get(groupIndex).entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entrys = (Map.Entry) iter.next();
                    GroupData tdata = DownWmodManager.getInstance().getGroupMap().get(groupIndex).get((String) entrys.getKey());
                    if (reset)
                        tdata.isChecked = false;
                    modList.add(tdata);
                }
            }
        }

        // With nothing loaded, the empty view shows and both buttons hide; otherwise only the
        // title button is restored, and the delete bar keeps whatever visibility select mode gave
        // it.
        if (groupList.size() == 0 && modList.size() == 0) {
            if (llNoData != null)
                llNoData.setVisibility(View.VISIBLE);
            if (rightTitle != null)
                rightTitle.setVisibility(View.GONE);
            if (txtDelete != null)
                txtDelete.setVisibility(View.GONE);
        } else {
            if (llNoData != null)
                llNoData.setVisibility(View.GONE);
            if (rightTitle != null)
                rightTitle.setVisibility(View.VISIBLE);
        }

    }
}
