/*
 * Shows a game's fine comments: a horizontal strip of comment types on top and a paged vertical
 * list of comments under it. Both are filled through a CommentPresenter that calls back into this
 * activity through the CommentView methods. Loading starts with the type list. Comment pages are
 * requested from bindLoadingViews, appended in showComments (which moves page on), and resetList
 * rewinds that paging state when another type is picked or login returns. Tapping a row opens a
 * menu chosen by the viewer's role; confirmed actions go to the presenter. Its callbacks edit the
 * comments list and the adapter's list at the same index, so the two must stay in step.
 */
package main.opalyer.business.detailspager.comments.finecomment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.business.search.SearchResult.MyRecyclerView;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.comments.adapter.CommentAdapterNew;
import main.opalyer.business.detailspager.comments.model.CommentPresenter;
import main.opalyer.business.detailspager.comments.model.CommentView;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.checkdialog.ui.activity.CheckDialogActivity;
import main.opalyer.business.gamedetail.comment.adapter.CommentFineHeadAdapter;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.business.gamedetail.comment.reportcomment.ReportCommentActivity;
import main.opalyer.business.gamedetail.comment.setfinetype.PopFineChooseDialog;
import main.opalyer.business.gamedetail.dialog.PrecisionCommentDialog;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.StringUtil;

import org.json.JSONObject;

/**
 * Description :游戏精彩评论页面
 */

public class FineCommentPager extends BaseBusinessActivity implements CommentView,
        CommentAdapterNew.CommentListener {
    /**
     * Vertical list of comments, driven by commentAdapter with a MyLinearLayoutManager.
     */
    RecyclerView fineCommentList;

    /**
     * Horizontal strip of fine-comment types; it gets an adapter only once showCommentTypes
     * receives a type list.
     */
    MyRecyclerView fineCommentRecycler;

    private CommentPresenter presenter;

    /**
     * Footer status text, null until bindLoadingViews supplies it together with loadingBar.
     */
    public TextView footerText;

    private CommentFineHeadAdapter fineHeadAdapter;

    private CommentAdapterNew commentAdapter;

    /**
     * Guards against overlapping page requests: set true in bindLoadingViews before loadData(1),
     * cleared by showComments, showError and resetList; switching type is refused while it is
     * true.
     */
    private boolean isLoading = false;
    /**
     * Footer progress bar, null until bindLoadingViews supplies it.
     */
    private ProgressBar loadingBar;
    /**
     * Number of the next page to request, starting at 1; showComments advances it only after a
     * non-empty page, e.g. 1 becomes 2 after the first ten rows arrive.
     */
    private int page = 1;

    /**
     * Initial backing list handed to the adapter; afterwards the adapter's rows are reached
     * through commentAdapter.getComments().
     */
    private List<CommentBean> adapterComments = new ArrayList<>();

    /**
     * Rows in display order, edited index by index alongside commentAdapter.getComments().
     * onItemClick looks rows up here while showOperateDialog reads the adapter's list, so both
     * must hold the same row at each index.
     */
    public List<CommentBean> comments = new ArrayList<>();

    /**
     * Row index remembered by showCommentMenu so the presenter callbacks (onFollowChanged,
     * onPraiseSuccess) know which row to drop or mark.
     */
    private int pendingPosition;
    /**
     * cid of the comment sent to addToBlacklist; onBlacklistSuccess removes the rows carrying this
     * cid.
     */
    private int pendingCommentId;
    /**
     * Set to 1 once a later page comes back empty; bindLoadingViews then shows the bottom text
     * instead of loading, until resetList puts it back to 0.
     */
    private int isEnd = 0;
    /**
     * True until the first reply after a start or reset; an empty first reply shows the empty
     * layout, while an empty later reply marks the end of the list.
     */
    private boolean isFirstPage = true;

    /**
     * Empty-state layout and its two tip lines, filled by setEmptyState.
     */
    private LinearLayout emptyLayout;
    private TextView emptyTipsText;
    private TextView emptyTipsTwoText;

    private final int firstPage = 1;


    /**
     * Types from the last showCommentTypes; empty until then, in which case loadData(1) filters
     * with type id 0.
     */
    private List<FineCommentTypeData.FineTypeListBean> fineTypes = new ArrayList<>();
    /**
     * Index into fineTypes of the selected tab. Index 0 also picks the first pair of empty tips
     * and keeps rows in place after a type change in showFineTypeDialog.
     */
    private int selectedTypeIndex = 0;

    /**
     * Game id from the gindex extra; stays 0 when the extra is missing or not numeric.
     */
    private int gameIndex;
    private String gameName;
    /**
     * From the isAssistant extra; a non-author with this flag gets showGuestMenu, which includes
     * delete.
     */
    private boolean isAssistant = false;

    /**
     * Modal progress shown while a like request runs; showMsg and showPraiseSuccess close it.
     */
    private ProgressDialogHelper progressDialog;

    /**
     * Game author's uid; onItemClick compares it, as a string, with the logged-in uid to give the
     * author the management menus.
     */
    private int authorId;

    /**
     * Confirmation texts from R.array.operate_comment, indexed by the action type passed to
     * showOperateDialog.
     */
    private String[] operateItems = null;

    /**
     * Reads the intent extras before init(), and that order matters: init() sends the type request
     * with gameIndex and builds the adapter with authorId, gameIndex and isAssistant, so reading
     * extras later would leave those at their defaults. The presenter is attached first for the
     * same reason, since initLayoutManager calls loadData(0) at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation; finish() plays the mirrored exit.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(ResourceHelper.getString2(R.string.org_menu_fine_comment));

        // Inflates into the base activity's contentLayout, so every view below is looked up in
        // childView.
        View childView = LayoutInflater.from(this).inflate(R.layout.activity_fine_comment_pager,
                contentLayout);

        fineCommentRecycler = (MyRecyclerView) childView.findViewById(R.id.game_fine_comment_rv);
        fineCommentList = (RecyclerView) childView.findViewById(R.id.fine_comment_rv);
        emptyLayout = (LinearLayout) childView.findViewById(R.id.empty_linearlayout);
        emptyTipsText = (TextView) childView.findViewById(R.id.iv_empty_tips);
        emptyTipsTwoText = (TextView) childView.findViewById(R.id.tv_empty_tips_two);

        presenter = new CommentPresenter();
        presenter.attachCommentView(this);

        // The game id arrives as a string extra.
        String gindex = getIntent().getStringExtra("gindex");
        // isNumeric is checked first so a non-numeric extra does not make parseInt throw;
        // gameIndex then keeps 0.
        if (null != gindex && FavGameUtils.isNumeric(gindex)) {
            gameIndex = Integer.parseInt(gindex);
        }

        // Used as the title of every comment menu and passed on to the reply screen and
        // PrecisionCommentDialog.
        gameName = getIntent().getStringExtra("gName");

        // 0 when the extra is absent.
        authorId = getIntent().getIntExtra("authorId", 0);

        isAssistant = getIntent().getBooleanExtra("isAssistant", false);

        // Loaded before init so showOperateDialog can index it by action type.
        operateItems = getResources().getStringArray(R.array.operate_comment);

        init();
        // The first screen view is reported here; onResume skips its first call through
        // isFirstToPager so it is not reported twice.
        activeTrackViewScreen();
    }

    /**
     * Sets up the type strip and asks for the types, then the comment list and its listener, then
     * the progress dialog.
     */
    @Override
    protected void init() {
        super.init();
        initLayoutManager();
        initCommentAdapter();
        bindAdapterListener();
        initProgressDialog();
    }

    private void initProgressDialog(){
        // Back can dismiss the dialog, but a touch outside it cannot.
        progressDialog = new ProgressDialogHelper(this,R.style.App_Progress_dialog_Theme);
        progressDialog.setMessage(MyApplication.appContext.getString(com.chad.library.R.string.loading));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * A one-span horizontal GridLayoutManager lays the types out as a single scrolling row.
     */
    private void initLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);

        fineCommentRecycler.setLayoutManager(layoutManager);

        // The type request is sent from here, so the strip fills only after the presenter answers
        // through showCommentTypes.
        loadData(0);
    }

    /**
     * The adapter starts with the still empty fineTypes list; showCommentTypes later hands it the
     * real list through setFineTypes, because it replaces the fineTypes reference instead of
     * filling the old list.
     */
    private void initCommentAdapter() {
        commentAdapter = new CommentAdapterNew(adapterComments, this,
                authorId, fineTypes, gameIndex, isAssistant);
        fineCommentList.setLayoutManager(new MyLinearLayoutManager(this));
        fineCommentList.setAdapter(commentAdapter);
    }

    /**
     * Registers this activity as the adapter's CommentListener; showEmpty registers it again.
     */
    private void bindAdapterListener() {
        commentAdapter.setListener(this);
    }

    /**
     * Asks for confirmation before a comment action. type 0 blacklists the author (refused for
     * one's own comment), 1 deletes, 2 sends praiseComment with true, 3 with false; any other type
     * only shows the dialog. position indexes the adapter's list.
     */
    private void showOperateDialog(final int type, int position) {
        // The bean is captured when the dialog is built, so the confirmed action uses this
        // comment's ids even if rows shift before the user confirms.
        final CommentBean bean =
                commentAdapter.getComments().get(position);
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(ResourceHelper.getString2(R.string.home_self_title))
                .content(operateItems[type])
                .positiveText(R.string.home_self_yes)
                .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                .negativeText(R.string.home_self_no)
                .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (type == 0) {
                            // Compared as strings: the login uid is a String and the int bean.uid
                            // is concatenated with an empty string, e.g. 42 becomes "42".
                            if (MyApplication.userData.login.uid.equals(bean.uid+"")) {
                                ToastHelper.showToast(FineCommentPager.this,ResourceHelper.getString2(R.string.can_not_pull_self_black));
                            }else {
                                presenter.addToBlacklist(bean.cid,gameIndex,bean.uid,bean.status,bean.typeId);
                                // Remembered for onBlacklistSuccess, which removes rows with this
                                // cid.
                                pendingCommentId = bean.cid;
                            }
                        } else if (type == 1) {
                            // Delete sends only cid and gameIndex.
                            presenter.deleteComment(bean.cid,gameIndex);
                        } else if (type == 2) {
                            // The boolean tells praiseComment to add the fine mark (true) or
                            // remove it (false); onPraiseSuccess handles the reply.
                            presenter.praiseComment(bean.cid,gameIndex,"",true);
                        } else if (type == 3) {
                            presenter.praiseComment(bean.cid,gameIndex,"",false);
                        }
                    }
                })
                .show();
    }

    /**
     * Opens the conversation view for one comment, with cid and gindex sent as string extras.
     */
    private void openCheckDialog(int cid, int gindex) {
        Intent intent = new Intent(this, CheckDialogActivity.class);
        intent.putExtra("cid", cid + "");
        intent.putExtra("gindex", gindex + "");
        startActivity(intent);
    }

    private void openUserProfile(int uid, String userName) {
        Intent intent = new Intent(this, FriendlyActivity.class);
        intent.putExtra("uid", uid + "");
        intent.putExtra("userName", userName);
        startActivity(intent);
    }

    /**
     * Started for result with request code 1; onActivityResult then inserts the returned "comment"
     * extra at the top of the list.
     */
    private void openReply(String userName, int gindex, int cid, int uid) {
        Intent intent = new Intent(this, CommentReplyActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("gindex", gindex + "");
        intent.putExtra("cid", cid + "");
        intent.putExtra("gameName", gameName);
        intent.putExtra("uid", uid + "");
        startActivityForResult(intent, 1);
    }

    /**
     * Uses the text API of android.content.ClipboardManager; the content is trimmed first, and a
     * null content throws, which the menu handlers catch.
     */
    private void copyToClipboard(String copyStrings) {
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context
                .CLIPBOARD_SERVICE);
        cm.setText(copyStrings.trim());
        ToastHelper.showToast(this,ResourceHelper.getString2(R.string.share_copy_to_clipboard));
    }

    private void openReport(int gindex, int cid) {
        // Guests get a prompt that can open the login screen; it is not started for result, so
        // nothing reloads afterwards. Logged-in users go straight to the report screen.
        if (!MyApplication.userData.login.isLogin) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title(ResourceHelper.getString2(R.string.home_self_title))
                    .content(ResourceHelper.getString2(R.string.vote_to_login_tip))
                    .positiveText(R.string.home_self_yes)
                    .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                    .negativeText(R.string.home_self_no)
                    .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent(FineCommentPager.this, LoginNewActivity.class);
                            startActivity(intent);
                        }
                    })
                    .show();
        } else {
            Intent intent = new Intent(this, ReportCommentActivity.class);
            intent.putExtra("gindex", gindex + "");
            intent.putExtra("cid", cid + "");
            startActivity(intent);
        }
    }
    /**
     * loadId 0 asks for the type list and 1 for the page held in page at 10 rows per page; other
     * ids do nothing.
     */
    private void loadData(int loadId) {
        switch (loadId) {
            case 0:
                presenter.loadCommentTypes(gameIndex);
                break;
            case 1:
                // The filter is the selected type's id, or 0 when fineTypes has no entry at
                // selectedTypeIndex, e.g. before any types have arrived.
                int typeId = fineTypes.size() > selectedTypeIndex ? fineTypes.get(selectedTypeIndex).getTypeId() : 0;
                presenter.loadComments(gameIndex, page, 10, typeId);
                break;
            default:
                break;
        }
    }


    /**
     * Appends one page of comments. On the first page after a start or reset, an empty reply shows
     * the empty layout with the no-more-data footer; on a later page it sets isEnd so
     * bindLoadingViews stops loading. A non-empty reply goes to both lists and moves page on, e.g.
     * a first page of 10 rows leaves page at 2.
     */
    @Override
    public void showComments(List<CommentBean> list) {
        if (isFirstPage) {
            if (list.size() == 0) {
                setEmptyState(false);
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
                if (null != footerText) {
                    footerText.setText(ResourceHelper.getString2(R.string.no_more_data));
                }

            } else {
                // Added to comments and to the adapter in the same order so indexes line up.
                comments.addAll(list);
                commentAdapter.addComments(list, page);
                page++;
            }
            // Cleared even after an empty first reply, so a later empty reply is treated as the
            // end of the list.
            isFirstPage = false;
        } else {
            if (list.size() == 0) {
                isEnd = 1;
                if (null != loadingBar) {
                    loadingBar.setVisibility(View.GONE);
                }
                if (null != footerText) {
                    footerText.setText(ResourceHelper.getString2(R.string.gamedetail_game_detail_btm));
                }
            } else {
                isLoading = false;
                comments.addAll(list);
                commentAdapter.addComments(list, page);
                page++;
            }
        }
        // Reached on every branch, including the no-data ones, so the next footer bind is free to
        // load again.
        isLoading = false;
    }

    /**
     * Clearing isLoading lets the next bindLoadingViews retry the same page, since page was not
     * advanced.
     */
    @Override
    public void showError(String commentError) {
        ToastHelper.showToast(this, commentError);
        isLoading = false;
    }

    /**
     * flag 1 means the blacklist went through: rows whose cid equals pendingCommentId are removed
     * from both lists, and the footer shows no-more-data once both are empty. Any other flag only
     * shows the network toast.
     */
    @Override
    public void onBlacklistSuccess(int flag) {
        if (flag == 1) {
            if (commentAdapter != null) {
                for (int i = 0; i < comments.size(); i++){
                    if(pendingCommentId == comments.get(i).cid){
                        // The same index is removed from both lists, which relies on them being in
                        // step.
                        comments.remove(i);
                        commentAdapter.getComments().remove(i);
                    }
                }
                if (comments.isEmpty() && commentAdapter.getComments().isEmpty()) {
                    footerText.setText(ResourceHelper.getString2(R.string.no_more_data));
                }
                // One full refresh after all removals.
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            ToastHelper.showToast(this,ResourceHelper.getString2(R.string.network_abnormal));
        }
    }

    /**
     * Removes the row remembered in pendingPosition, and shows the empty layout with the
     * no-more-data footer when that was the last row.
     */
    @Override
    public void onFollowChanged() {
        removeComment(pendingPosition);
        if (comments.isEmpty() && commentAdapter.getComments().isEmpty()) {
            setEmptyState(false);
            footerText.setText(ResourceHelper.getString2(R.string.no_more_data));
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Removes one index from both lists without refreshing the adapter; callers call
     * notifyDataSetChanged afterwards.
     */
    private void removeComment(int pendingPosition) {
        commentAdapter.getComments().remove(pendingPosition);
        comments.remove(pendingPosition);
    }

    /**
     * Result of the add-fine or cancel-fine action confirmed in showOperateDialog, applied to the
     * row at pendingPosition. A row that was not fine (status other than 2) is marked fine; a row
     * that already was is taken off the list.
     */
    @Override
    public void onPraiseSuccess() {
        CommentBean bean = commentAdapter.getComments().get(pendingPosition);
        if (bean.status != 2) {
            // Marked as fine: the row stays, now with the fine comment's menu.
            bean.status = 2;
            ToastHelper.showToast(this,ResourceHelper.getString2(R.string.add_fine_comment_success));
            return;
        }
        // The row was already fine, so this reply is the cancel; it leaves the list, and the empty
        // layout appears when it was the last row.
        removeComment(pendingPosition);
        if (comments.isEmpty() && commentAdapter.getComments().isEmpty()) {
            setEmptyState(false);
            footerText.setText(ResourceHelper.getString2(R.string.no_more_data));
        }
        commentAdapter.notifyDataSetChanged();
        ToastHelper.showToast(this,ResourceHelper.getString2(R.string.cancel_fine_comment_success));
    }

    @Override
    public void onCommentFailed(String msg) {
        ToastHelper.showToast(this, msg);
    }

    /**
     * A null reply or a null type list changes nothing and leaves fineTypes empty. Otherwise it
     * stores the list, passes it to the comment adapter and builds the type strip with its
     * selection listener.
     */
    @Override
    public void showCommentTypes(FineCommentTypeData data) {
        if (data != null) {
            if (data.getFineTypeList() != null) {
                fineTypes = data.getFineTypeList();
                List<String> typeList = new ArrayList<>();
                List<FineCommentTypeData.FineTypeListBean> list = data.getFineTypeList();

                // Captured when the listener is made, so strip positions at or past it open the
                // PrecisionCommentDialog instead of selecting a type.
                final int count = list.size();

                if (commentAdapter != null) {
                    commentAdapter.setFineTypes(data.getFineTypeList());
                }

                // A new head adapter replaces any earlier one each time types arrive.
                fineHeadAdapter = new CommentFineHeadAdapter(this,list);
                fineCommentRecycler.setAdapter(fineHeadAdapter);

                fineHeadAdapter.setOnItemSelectListener(new CommentFineHeadAdapter.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        if (position >= count) {
                            new PrecisionCommentDialog(FineCommentPager.this,gameIndex,gameName).show();
                        } else {
                            // Any empty layout is hidden before switching, whether or not the
                            // switch is allowed.
                            hideEmptyView();
                            // A type change is refused while a page request is out, so that reply
                            // cannot land in the list of the new type.
                            if (!isLoading) {
                                // resetList sends no request itself; within this class pages are
                                // requested only from bindLoadingViews, which reads
                                // selectedTypeIndex at that time, so setting the index right after
                                // the reset is enough.
                                resetList();
                                selectedTypeIndex = position;
                                fineHeadAdapter.setSelectedPosition(position);
                            } else {
                                showMsg(ResourceHelper.getString2(R.string.data_loading));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 重置list重新加载
     */
    private void resetList() {
        // Returns paging to its starting state: page 1, isEnd 0, isFirstPage true, isLoading
        // false, the footer back to loading, and both lists emptied.
        if (comments != null) {
            comments.clear();
        }
        page = 1;
        isEnd = 0;
        isFirstPage = true;
        isLoading = false;
        // The spinner is only made visible again if an earlier end or empty reply had hidden it.
        if (loadingBar != null && loadingBar.getVisibility() == View.GONE) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        // The footer text is rewritten only when it differs from the loading text.
        if (footerText != null && !footerText.getText().equals(ResourceHelper.getString2(com.chad.library.R.string.loading))) {
            footerText.setText(ResourceHelper.getString2(com.chad.library.R.string.loading));
        }

        if (commentAdapter != null) {
            commentAdapter.clearComments();
        }

    }

    /**
     * Only re-registers the adapter listener; the empty layout itself is shown by setEmptyState.
     */
    @Override
    public void showEmpty() {
        bindAdapterListener();
    }


    /**
     * Request code 10010 is the login started by onPraiseClick; with result code 10010 as well,
     * the list is restarted. Request code 1 is the reply screen: a returned comment is put at
     * index 0 of both lists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10010 && resultCode == 10010) {
            resetList();
        } else if (requestCode == 1 && data != null) {
            CommentBean bean = (CommentBean) data.getSerializableExtra("comment");

            if (bean != null && commentAdapter != null && comments != null) {
                // Inserted at 0 in both lists so indexes stay aligned.
                comments.add(0, bean);
                commentAdapter.getComments().add(0, bean);
                // The list is no longer empty, so a no-more-data footer turns into the bottom
                // text.
                if (footerText.getText().equals(ResourceHelper.getString2(R.string.no_more_data))) {
                    footerText.setText(ResourceHelper.getString2(R.string.gamedetail_game_detail_btm));
                }
                commentAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * 根据网络错误状态显示空布局
     *
     */
    public void setEmptyState(boolean isNetError) {
        if (emptyLayout != null) {
            if (isNetError) {
                emptyTipsText.setText(ResourceHelper.getString2(R.string.net_not_good));
                // The tap only hides the layout while it still shows the network text; it sends no
                // new request.
                emptyTipsText.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // Checked at tap time, because the tip text may have been replaced after
                        // the listener was set.
                        if (emptyTipsText.getText().equals(ResourceHelper.getString2(R.string.net_not_good))) {
                            hideEmptyView();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                // Index 0 and the other types get different tip pairs.
                if (selectedTypeIndex == 0){
                    emptyTipsText.setText(ResourceHelper.getString2(R.string.fine_comment_empty_tips_one));
                    emptyTipsTwoText.setText(ResourceHelper.getString2(R.string.fine_comment_empty_tips_two));
                }else {
                    emptyTipsText.setText(ResourceHelper.getString2(R.string.fine_comment_empty_tips_three));
                    emptyTipsTwoText.setText(ResourceHelper.getString2(R.string.fine_comment_empty_tips_four));
                }
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏空布局
     */
    public void hideEmptyView() {
        if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation that mirrors the entry animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    public void showLoadingDialog() {
        if (progressDialog != null){
            progressDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null){
            progressDialog.cancel();
        }
    }

    /**
     * Closes the loading dialog before showing the toast.
     */
    @Override
    public void showMsg(String msg) {
        cancelLoadingDialog();
        ToastHelper.showToast(this,msg);
    }

    /**
     * Sends a like or unlike: type is 1 when the row was not liked and 0 when it was, as
     * onPraiseClick computes. The position travels with the request so showPraiseSuccess can
     * update that row; the loading dialog stays up until a reply closes it.
     */
    public void praiseComment(int cid, int type, int position) {
        showLoadingDialog();
        if (presenter != null){
            presenter.loadPraise(cid,gameIndex,type,position);

        }
    }

    /**
     * Flips the row's like state locally instead of reloading: a liked row loses one count and
     * becomes unliked, an unliked row gains one, e.g. praiseTimes 5 with praiseStatus true becomes
     * 4 and false.
     */
    @Override
    public void showPraiseSuccess(DResult result, int position) {
        cancelLoadingDialog();

        try {
            if (commentAdapter != null){
                // An out-of-range position leaves the rows untouched, but the list is still
                // refreshed.
                if (commentAdapter.getComments().size() > position){
                    if (commentAdapter.getComments().get(position).praiseStatus){
                        commentAdapter.getComments().get(position).praiseTimes -= 1;
                        commentAdapter.getComments().get(position).praiseStatus = false;
                    }else {
                        commentAdapter.getComments().get(position).praiseTimes += 1;
                        commentAdapter.getComments().get(position).praiseStatus = true;
                    }
                }
                commentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the presenter from this view when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.detachView();
        }
    }

    /**
     * Fills the inherited activityProperties, creating it on first use, with the page title and
     * the game id as view_key and view_value, then returns what the base class returns.
     */
    @Override
    public JSONObject getTrackProperties() {
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }
        try {
            activityProperties.put("$title", getPageTitle())
                    .put("view_key", "gindex").put("view_value", String.valueOf(gameIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getPageTitle() {
        return SensorsDataUtils.getActivityTitle(this);
    }

    /**
     * Adds the class name as $screen_name on top of getTrackProperties before the base class
     * reports the screen view.
     */
    @Override
    public void activeTrackViewScreen() {
        getTrackProperties();
        try {
            activityProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    /**
     * Re-reports the screen view on later resumes. The first resume is skipped because onCreate
     * already reported it, and so are returns from the background as flagged by
     * isFromBackToForeward.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        // Cleared after the first resume so later resumes are reported.
        isFirstToPager = false;
    }

    /**
     * Receives the footer views and decides whether to load. At the end of the list it only shows
     * the bottom text; otherwise, unless a request is already out, it sets isLoading, shows the
     * spinner and loads the page held in page.
     */
    @Override
    public void bindLoadingViews(ProgressBar loadingBar, TextView footerText) {
        this.loadingBar = loadingBar;
        this.footerText = footerText;
        if (isEnd == 1) {
            this.loadingBar.setVisibility(View.GONE);
            this.footerText.setText(ResourceHelper.getString3(this, R.string.gamedetail_game_detail_btm));
        } else if (!isLoading) {
            isLoading = true;
            this.loadingBar.setVisibility(View.VISIBLE);
            this.footerText.setText(ResourceHelper.getString3(this, R.string.comment_loading));
            // Loads with whatever type selectedTypeIndex points to at this moment.
            loadData(1);
        }
    }

    @Override
    public void onJumpFineClick() {

    }

    /**
     * Stores position for the presenter callbacks before asking for confirmation; with no network
     * only a toast is shown.
     */
    public void showCommentMenu(int position,int type) {
        pendingPosition = position;
        if (NetworkUtil.isNetworkAvailable(this)) {
            showOperateDialog(type, position);
        } else {
            ToastHelper.showToast(this,ResourceHelper.getString2(R.string.network_abnormal));
        }
    }

    /**
     * Picks the menu by viewer. The author gets the fine-comment menu for rows with status 2 and
     * the normal one otherwise. A non-author with isAssistant gets the assistant menu, and anyone
     * else the plain user menu.
     */
    @Override
    public void onItemClick(int position,int clickId) {
        // position is checked against comments, so clicks outside it, or on a null row, are
        // ignored.
        if (position >= 0 && position < comments.size()) {
            if (comments.get(position) != null) {
                CommentBean bean = comments.get(position);
                // authorId is turned into a string with StringUtil.fromInt so it can be compared
                // with the String login uid.
                if (MyApplication.userData.login.uid.equals(StringUtil.fromInt(authorId))) {
                    //作者
                    if (bean.status == 2) {
                        //精彩评论
                        showSelfMenu(bean, clickId, position);
                    }else{
                        //普通评论
                        showOtherMenu(bean,clickId,position);
                    }
                } else {
                    if (isAssistant) {
                        //小助手
                        showGuestMenu(bean, clickId, position);
                    } else {
                        //用户
                        showStrangerMenu(bean,clickId,position);
                    }
                }

            }
        }
    }

    @Override
    public void onPraiseClick(final int isPraised, final int cid,int position) {
        if (!MyApplication.userData.login.isLogin) {
            MaterialDialog dialog = new MaterialDialog.Builder(FineCommentPager.this)
                    .title(ResourceHelper.getString2(R.string.home_self_title))
                    .content(ResourceHelper.getString2(R.string.vote_to_login_tip))
                    .positiveText(R.string.home_self_yes)
                    .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                    .negativeText(R.string.home_self_no)
                    .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent(FineCommentPager.this, LoginNewActivity.class);
                            startActivityForResult(intent, 10010);
                        }
                    })
                    .show();
        } else {
            praiseComment(cid, isPraised == 0 ? 1 : 0,position);
        }
    }

    /**
     * Opens the type chooser for one comment with the current fineTypes, gameIndex and the
     * comment's cid. The success listener is attached after show().
     */
    public void showFineTypeDialog(int cid, final int position) {

        PopFineChooseDialog dialog = new PopFineChooseDialog(this,fineTypes,gameIndex,cid);
        dialog.show();

        dialog.setSuccessListener(new PopFineChooseDialog.OnSuccessListener() {
            @Override
            public void onSuccess() {
                // The row stays when the selected index is 0 or when position is no longer inside
                // both lists; otherwise it is removed, and the empty layout appears if it was the
                // last row.
                if (FineCommentPager.this.selectedTypeIndex == 0 || commentAdapter.getComments().size() <= position
                        || comments.size() <= position){
                    return;
                }
                removeComment(position);
                if (comments.isEmpty() && commentAdapter.getComments().isEmpty()) {
                    setEmptyState(false);
                    footerText.setText(ResourceHelper.getString2(R.string.no_more_data));
                }
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 作者查看精彩评论的菜单
     */
    private void showSelfMenu(final CommentBean bean, int clickId, final int position) {
        // clickId 1 adds the view-conversation item at index 4 and shifts every later item down
        // one, so the switch below maps indexes by clickId: cancel-fine is index 7 with it and 6
        // without, and report is 8 or 7.
        String[] items;
        if (clickId == 1){
            items = new String[]{
                    ResourceHelper.getString2(R.string.introduce_game_comment_copy),ResourceHelper.getString2(R.string.introduce_game_comment_replay),ResourceHelper
                    .getString2(R.string.introduce_game_comment_pull_ablck),
                    ResourceHelper.getString2(R.string.introduce_game_comment_delete),
                    ResourceHelper.getString2(R.string.introduce_game_comment_check_word),ResourceHelper.getString2(R.string.fine_comment_type),
                    ResourceHelper.getString2(R.string.check_text) + " " + bean.username,
                    ResourceHelper.getString2(R.string.cancel_fine_comment),
                    ResourceHelper.getString2(R.string.report_title)};
        }else {
            items = new String[] {ResourceHelper.getString2(R.string.introduce_game_comment_copy),
                    ResourceHelper.getString2(R.string.introduce_game_comment_replay),
                    ResourceHelper.getString2(R.string.introduce_game_comment_pull_ablck),
                    ResourceHelper.getString2(R.string.introduce_game_comment_delete),
                    ResourceHelper.getString2(R.string.fine_comment_type),
                    ResourceHelper.getString2(R.string.check_text) + " " + bean.username,
                    ResourceHelper.getString2(R.string.cancel_fine_comment),
                    ResourceHelper.getString2(R.string.report_title)};
        }
        new MaterialDialog.Builder(this).title(gameName).items(items).itemsCallback(
                new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // 复制内容；回复；拉黑；删除；（查看对话）；选择分类；查看用户；取消精彩评论；举报
                        switch (i) {
                            case 0:
                                // Each action is wrapped so an exception, such as a null content
                                // while copying, is printed instead of escaping the dialog
                                // callback.
                                try {
                                    copyToClipboard(bean.content);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    openReply(bean.username, bean.gindex, bean.cid, bean.uid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    // Type 0 blacklists the author after the confirmation in
                                    // showOperateDialog.
                                    showCommentMenu(position,0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                try {

                                    // Type 1 deletes after confirmation.
                                    showCommentMenu(position,1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 4:
                                try {
                                    if (clickId == 1) {
                                        openCheckDialog(bean.cid, bean.gindex);
                                    } else {
                                        // Without the conversation item, index 4 is the type
                                        // chooser.
                                        showFineTypeDialog(bean.cid,position);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 5:
                                try {
                                    if (clickId == 1) {
                                        showFineTypeDialog(bean.cid,position);
                                    } else {
                                        openUserProfile(bean.uid, bean.username);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 6:
                                try {
                                    if(clickId == 1){
                                        openUserProfile(bean.uid, bean.username);
                                    }else {
                                        // Type 3 removes the fine mark; onPraiseSuccess then takes
                                        // the row off the list.
                                        showCommentMenu(position,3);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 7:
                                try {
                                    if(clickId == 1){
                                        showCommentMenu(position,3);
                                    }else {
                                        openReport(bean.gindex,bean.cid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 8:
                                try {
                                    openReport(bean.gindex,bean.cid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }).build().show();
    }


    /**
     * 作者查看普通评论的菜单
     */
    private void showOtherMenu(final CommentBean bean, int clickId, final int position) {
        // clickId 1 adds the view-conversation item at index 4, so add-fine moves from index 5 to
        // 6 and report from 6 to 7.
        String[] items;
        if (clickId == 1){
            items = new String[]{
                    ResourceHelper.getString2(R.string.introduce_game_comment_copy),
                    ResourceHelper.getString2(R.string.introduce_game_comment_replay),
                    ResourceHelper.getString2(R.string.introduce_game_comment_pull_ablck),
                    ResourceHelper.getString2(R.string.introduce_game_comment_delete),
                    ResourceHelper.getString2(R.string.introduce_game_comment_check_word),
                    ResourceHelper.getString2(R.string.check_text) + " " + bean.username,
                    ResourceHelper.getString2(R.string.add_fine_comment),
                    ResourceHelper.getString2(R.string.report_title)};
        }else {
            items = new String[] {ResourceHelper.getString2(R.string.introduce_game_comment_copy),
                    ResourceHelper.getString2(R.string.introduce_game_comment_replay),
                    ResourceHelper.getString2(R.string.introduce_game_comment_pull_ablck),
                    ResourceHelper.getString2(R.string.introduce_game_comment_delete),
                    ResourceHelper.getString2(R.string.check_text) + " " + bean.username,
                    ResourceHelper.getString2(R.string.add_fine_comment),
                    ResourceHelper.getString2(R.string.report_title)};
        }
        new MaterialDialog.Builder(this).title(gameName).items(items).itemsCallback(
                new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // 复制内容；回复；拉黑；删除；（查看对话）；查看用户；加入精彩评论；举报
                        switch (i) {
                            case 0:
                                try {
                                    copyToClipboard(bean.content);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    openReply(bean.username, bean.gindex, bean.cid, bean.uid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    showCommentMenu(position,0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                try {
                                    showCommentMenu(position,1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 4:
                                try {
                                    if (clickId == 1) {
                                        openCheckDialog(bean.cid, bean.gindex);
                                    } else {
                                        openUserProfile(bean.uid, bean.username);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 5:
                                try {
                                    if (clickId == 1) {
                                        openUserProfile(bean.uid, bean.username);
                                    } else {
                                        // Type 2 marks the comment fine; onPraiseSuccess keeps the
                                        // row and sets its status to 2.
                                        showCommentMenu(position,2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 6:
                                try {
                                    if(clickId == 1){
                                        showCommentMenu(position,2);
                                    }else {
                                        openReport(bean.gindex,bean.cid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 7:
                                try {
                                    openReport(bean.gindex,bean.cid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }).build().show();
    }

    /**
     * 小助手查看评论的菜单
     */
    private void showGuestMenu(final CommentBean bean, int clickId, final int position) {
        // No blacklist or fine items here; clickId 1 inserts the view-conversation item at index
        // 3, pushing the user profile to 4 and report to 5.
        String[] items;
        if (clickId == 1){
            items = new String[]{
                    ResourceHelper.getString2(R.string.introduce_game_comment_copy),
                    ResourceHelper.getString2(R.string.introduce_game_comment_replay),ResourceHelper
                    .getString2(R.string.introduce_game_comment_delete),
                    ResourceHelper.getString2(R.string.introduce_game_comment_check_word),
                    ResourceHelper.getString2(R.string.check_text) + " " + bean.username,
                    ResourceHelper.getString2(R.string.report_title)};
        }else {
            items = new String[] {ResourceHelper.getString2(R.string.introduce_game_comment_copy),
                    ResourceHelper.getString2(R.string.introduce_game_comment_replay),
                    ResourceHelper.getString2(R.string.introduce_game_comment_delete),
                    ResourceHelper.getString2(R.string.check_text) + " " + bean.username,
                    ResourceHelper.getString2(R.string.report_title)};
        }
        new MaterialDialog.Builder(this).title(gameName).items(items).itemsCallback(
                new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // 复制内容；回复；删除；（查看对话）；查看用户；举报
                        switch (i) {
                            case 0:
                                try {
                                    copyToClipboard(bean.content);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    openReply(bean.username, bean.gindex, bean.cid, bean.uid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {

                                    // Delete still goes through confirmation as type 1.
                                    showCommentMenu(position,1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                try {
                                    if (clickId == 1) {
                                        openCheckDialog(bean.cid, bean.gindex);
                                    } else {
                                        openUserProfile(bean.uid, bean.username);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 4:
                                try {
                                    if(clickId == 1){
                                        openUserProfile(bean.uid, bean.username);
                                    }else {
                                        openReport(bean.gindex,bean.cid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 5:
                                try {
                                    openReport(bean.gindex,bean.cid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }).build().show();
    }

    /**
     * 普通用户查看评论的菜单
     */
    private void showStrangerMenu(final CommentBean bean, int clickId, final int position) {
        // Only copy, reply, view and report actions; clickId 1 inserts the view-conversation item
        // at index 2, so the user profile becomes 3 and report 4.
        String[] items;
        if (clickId == 1){
            items = new String[]{
                    ResourceHelper.getString2(R.string.introduce_game_comment_copy),
                    ResourceHelper.getString2(R.string.introduce_game_comment_replay),
                    ResourceHelper.getString2(R.string.introduce_game_comment_check_word),
                    ResourceHelper.getString2(R.string.check_text) + " " + bean.username,
                    ResourceHelper.getString2(R.string.report_title)};
        }else {
            items = new String[] {ResourceHelper.getString2(R.string.introduce_game_comment_copy),
                    ResourceHelper.getString2(R.string.introduce_game_comment_replay),
                    ResourceHelper.getString2(R.string.check_text) + " " + bean.username,
                    ResourceHelper.getString2(R.string.report_title)};
        }
        new MaterialDialog.Builder(this).title(gameName).items(items).itemsCallback(
                new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // Same order as the assistant menu without delete: copy, reply, optional
                        // conversation, user profile, report.
                        switch (i) {
                            case 0:
                                try {
                                    copyToClipboard(bean.content);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    openReply(bean.username, bean.gindex, bean.cid, bean.uid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    if (clickId == 1) {
                                        openCheckDialog(bean.cid, bean.gindex);
                                    } else {
                                        openUserProfile(bean.uid, bean.username);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                try {
                                    if(clickId == 1){
                                        openUserProfile(bean.uid, bean.username);
                                    }else {
                                        openReport(bean.gindex,bean.cid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 4:
                                try {
                                    openReport(bean.gindex,bean.cid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }).build().show();
    }
}
