/*
 * Shows one tab of a game's comment list and lets the reader page through it, copy, reply, praise,
 * report, blacklist, delete, or mark and unmark comments as fine (featured). Loading is driven by
 * the list footer: bindLoadingViews calls loadNextPage, which asks CommentPresenter for a page of
 * 10, and showComments appends the reply and advances page. A row tap goes through onItemClick,
 * which picks a menu from the viewer's role. Presenter-backed actions go through operateComment
 * and confirmOperate, which record clickedPosition and targetCommentId for the callbacks that
 * later edit the lists. Several callbacks also edit the sibling CommentPager at index 1 of the
 * host activity's fragment list, which onAttach captures.
 */
package main.opalyer.business.gamedetail.comment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.base.view.ivew.HeaderViewPagerFragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.comments.adapter.CommentAdapterNew;
import main.opalyer.business.detailspager.comments.finecomment.FineCommentPager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.checkdialog.ui.activity.CheckDialogActivity;
import main.opalyer.business.gamedetail.comment.mvp.CommentPresenter;
import main.opalyer.business.gamedetail.comment.mvp.CommentView;
import main.opalyer.business.gamedetail.comment.adapter.CommentFineHeadAdapter;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.business.gamedetail.comment.reportcomment.ReportCommentActivity;
import main.opalyer.business.gamedetail.comment.setfinetype.PopFineChooseDialog;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.StringUtil;

import org.json.JSONObject;

/**
 * Acts as the row listener for CommentAdapterNew and as the CommentView that CommentPresenter is
 * bound to in setPageInfo and onViewCreated. It is unbound in onDestroyView, so presenter results
 * arrive only while a view exists.
 */
public class CommentPager extends HeaderViewPagerFragment implements CommentAdapterNew.CommentListener, CommentView {
    private RecyclerView commentRecyclerView;

    /**
     * Other tabs read and edit this field directly through onBlacklistSuccess and
     * syncCommentInPager. It stays null until loadData runs initAdapter, which is why those paths
     * null-check it.
     */
    public CommentAdapterNew commentAdapter;

    private LinearLayout emptyLayout;
    private TextView emptyTipsText;
    private TextView emptyTipsTwoText;
    private TextView goCommentText; //去评论

    /**
     * Set in onAttach by casting the host activity, so this fragment can only be attached to a
     * DetailRevisionNewPager.
     */
    private DetailRevisionNewPager parentPager;
    /**
     * The host's fragment list. Index 1 is treated as the tab to mirror changes into, and the sync
     * code acts only when the list has at least three entries.
     */
    private List<HeaderViewPagerFragment> pagerList;
    /**
     * Next page number to request, starting at 1. It advances only after a non-empty reply, so an
     * error or an empty page leaves it unchanged.
     */
    private int page = 1;
    /**
     * cid of the comment most recently sent to blacklistComment. onBlacklistSuccess uses it to
     * find the entries to drop from the index-1 tab.
     */
    private int targetCommentId; //目标评论cid
    /**
     * Used as a 0/1 flag. It becomes 1 when a later page comes back empty, and while it is 1,
     * bindLoadingViews shows the bottom text instead of loading. resetComments puts it back to 0.
     */
    private int reachedEnd = 0;
    /**
     * Page number that resetComments restores page to.
     */
    private final int initialPage = 1;

    /**
     * List instance handed to the adapter's constructor in initAdapter. Later adapter edits go
     * through commentAdapter.getComments().
     */
    private List<CommentBean> adapterComments = new ArrayList<>();
    /**
     * This fragment's own copy of the loaded comments. onItemClick and confirmOperate index into
     * it by row position, and every removal deletes the same index from both this list and the
     * adapter's list, so the two must stay aligned position for position.
     */
    public List<CommentBean> comments = new ArrayList<>();
    /**
     * Guard against overlapping page requests. bindLoadingViews sets it, and showComments,
     * showCommentError and resetComments clear it.
     */
    private boolean isLoading = false;
    /**
     * True until the first reply is handled. An empty first page shows the empty view, while an
     * empty later page marks the end.
     */
    private boolean isFirstLoad = true;
    private int gameIndex;  //游戏ID
    private String gameName;     //游戏name
    private int authorId;  //作者
    /**
     * Confirmation texts indexed by operateType in confirmOperate: 0 blacklist, 1 delete, 2 add
     * fine, 3 cancel fine. The resource array needs at least four entries.
     */
    private String[] operateItems = null;
    /**
     * Remembers which fine action confirmOperate last sent, so onPraiseSuccess knows whether to
     * set status 2 or 1.
     */
    private boolean isFineAction = true;
    private ProgressBar footerProgress;
    public TextView footerText;
    /**
     * Row position recorded by operateComment. onCommentDeleted and onPraiseSuccess use it to find
     * the bean, so it must still point at the same row when the presenter answers.
     */
    private int clickedPosition;
    private RecyclerView fineRecyclerView; //精评
    private View fineHeadView;
    private CommentFineHeadAdapter fineHeadAdapter; //精评adapter
    /**
     * 0 means all comments. Any other value selects an entry of fineTypeList as a filter. It
     * affects the type sent by loadNextPage, whether showFineTypeDialog drops a row, and whether
     * syncCommentInPager shows an inserted comment.
     */
    private int fineTypeIndex = 0;
    /**
     * Fine comment types. The empty list from createView is replaced when showFineCommentTypes
     * receives data.
     */
    private List<FineCommentTypeData.FineTypeListBean> fineTypeList; //精评类型
    /**
     * Gates the fine header in initFineHeadView and the typed request in loadNextPage. When false,
     * requests always use type 0.
     */
    private boolean fineCommentEnabled;
    /**
     * Chooses the assistant menus in onItemClick for viewers who are not the author.
     * setAssistantMode changes it.
     */
    private boolean isAssistant = false;
    /**
     * Shown by sendPraise and cancelled by showPraiseResult and showMsg.
     */
    private ProgressDialogHelper loadingDialog;
    private CommentPresenter commentPresenter = new CommentPresenter();

    @Override
    protected void createView(LayoutInflater inflater) {
        // Inflated without a parent. The finds below must run before loadData, which relies on
        // these views.
        rootView = inflater.inflate(R.layout.fragment_game_comment, null);
        commentRecyclerView = (RecyclerView) rootView.findViewById(R.id.comment_recyclerview);

        //空白页
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_linearlayout);
        emptyTipsText = (TextView) rootView.findViewById(R.id.iv_empty_tips);
        emptyTipsTwoText = (TextView) rootView.findViewById(R.id.tv_empty_tips_two);
        goCommentText = (TextView) rootView.findViewById(R.id.tv_go_comment);

        // Reads the game id as an int and the name from the fragment arguments. Arguments must be
        // set before the view is created, or getArguments() returns null here. onResume may later
        // replace both values from the host intent.
        gameIndex = getArguments().getInt("gindex");
        gameName = getArguments().getString("gName");
        fineTypeList = new ArrayList<>();
        // Loaded once per view creation and indexed by operateType in confirmOperate.
        operateItems = activity.getResources().getStringArray(R.array.operate_comment);
        // Uses getContext(), so it must run while the fragment is attached.
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(MyApplication.appContext.getString(com.chad.library.R.string.loading));
        // Back can dismiss the dialog, but an outside tap cannot. A dismissed dialog does not stop
        // the praise request.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public BaseV4Fragment setPageInfo(int fragmentId, String screenUrl) {
        // Sets the comment type from the tab id and binds this view before the base class records
        // the page info, so the presenter already knows the type when loading starts.
        commentPresenter.setCommentType(fragmentId);
        commentPresenter.bindView(this);
        return super.setPageInfo(fragmentId, screenUrl);
    }

    @Override
    protected void loadData() {
        // Order matters: initAdapter must run before initRecyclerView and initListeners, since
        // both read commentAdapter. The fine type request goes last and reaches this class through
        // showFineCommentTypes or onFineTypesEmpty.
        initFineHeadView();
        initAdapter();
        initRecyclerView();
        initListeners();
        commentPresenter.loadFineCommentTypes(gameIndex);
        Analytics.onEvent(activity, "评论界面");
    }

    private void initFineHeadView() {
        // Without fine comments enabled, no header is built and fineRecyclerView stays null.
        if (!fineCommentEnabled) {
            return;
        }
        Analytics.onEvent(activity, "精评界面");
        fineHeadView = LayoutInflater.from(activity).inflate(R.layout.game_fine_comment_head_view_new, null);
        fineRecyclerView = (RecyclerView) fineHeadView.findViewById(R.id.game_fine_comment_rv);
        // One span in horizontal orientation gives a single row of fine type chips that scrolls
        // sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        fineRecyclerView.setLayoutManager(gridLayoutManager);
    }

    private void initAdapter() {
        // authorId and isAssistant are captured at construction. setAuthorId must therefore be
        // called before loadData to reach the adapter, while setAssistantMode pushes later changes
        // through setFineMode.
        commentAdapter = new CommentAdapterNew(adapterComments, activity, authorId, fineTypeList, gameIndex, isAssistant);
        // Keeps the adapter's header row enabled above the comments.
        commentAdapter.setShowHeader(true);
    }

    private void initListeners() {
        // Routes row events such as onItemClick, onPraiseClick and onJumpFineClick back to this
        // fragment. onFineTypesEmpty calls this method again, which sets the same listeners once
        // more.
        commentAdapter.setListener(this);
        goCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                startCommentReply();
                // Reports the click to the analytics helper after the reply screen has been
                // requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Opens the reply screen for a new top-level comment. Name, cid and uid are sent as empty
     * strings. Request code 1 makes onActivityResult insert the returned comment.
     */
    private void startCommentReply() {
        Intent intentComment = new Intent(getContext(), CommentReplyActivity.class);
        intentComment.putExtra("uname", "");
        // The reply screen receives ids as strings, so int values are concatenated with "".
        intentComment.putExtra("gindex", gameIndex + "");
        intentComment.putExtra("cid", "");
        intentComment.putExtra("gameName", gameName);
        intentComment.putExtra("uid", "");
        // Any result with request code 1 is inspected for a "comment" extra in onActivityResult.
        startActivityForResult(intentComment, 1);
    }

    private void initRecyclerView() {
        commentRecyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        commentRecyclerView.setAdapter(commentAdapter);
    }

    /**
     * Copies the comment text to the clipboard through the legacy setText API and confirms with a
     * toast.
     */
    private void copyComment(String content) {
        Analytics.onEvent(activity, "评论界面-复制");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Trimming drops leading and trailing whitespace before the copy. A null content would
        // throw here, and the menu callers catch and print that exception.
        clipboard.setText(content.trim());
        ToastHelper.showToast(activity, ResourceHelper.getString(R.string.share_copy_to_clipboard));
    }

    /**
     * Opens the reply screen aimed at one comment. Unlike startCommentReply, it passes the
     * author's name under "userName" and real cid and uid values. It shares request code 1, so the
     * reply also flows into onActivityResult.
     */
    private void replyToComment(String uname, int gindex, int cid, int uid) {
        Analytics.onEvent(activity, "评论界面-回复");
        Intent intentComment = new Intent(activity, CommentReplyActivity.class);
        intentComment.putExtra("userName", uname);
        intentComment.putExtra("gindex", gindex + "");
        intentComment.putExtra("cid", cid + "");
        intentComment.putExtra("gameName", gameName);
        intentComment.putExtra("uid", uid + "");
        startActivityForResult(intentComment, 1);
    }

    /**
     * Reporting needs a login. Guests get a confirmation dialog whose positive button opens the
     * login screen.
     */
    private void reportComment(int gindex, int cid) {
        Analytics.onEvent(activity, "评论界面-举报");
        // The login is started without a result code, so returning from it does not reset the
        // list. onPraiseClick uses request code 10010 for that.
        if (!MyApplication.userData.login.isLogin) {
            new MaterialDialog.Builder(getContext())
                    .title(ResourceHelper.getString(R.string.home_self_title))
                    .content(ResourceHelper.getString(R.string.vote_to_login_tip))
                    .positiveText(R.string.home_self_yes)
                    .positiveColor(ResourceHelper.getColor(R.color.orange_2))
                    .negativeText(R.string.home_self_no)
                    .negativeColor(ResourceHelper.getColor(R.color.grey_font_light_9FA1A5))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent(getContext(), LoginNewActivity.class);
                            startActivity(intent);
                        }
                    }).show();
        } else {
            // Logged-in users go straight to the report screen with the game id and comment id as
            // strings.
            Intent intent = new Intent(activity, ReportCommentActivity.class);
            intent.putExtra("gindex", gindex + "");
            intent.putExtra("cid", cid + "");
            startActivity(intent);
        }

    }

    /**
     * Opens the commenter's profile screen with the uid as a string and the display name.
     */
    private void openUserProfile(int uid, String userName) {
        Analytics.onEvent(activity, "评论界面-查看用户信息");
        Intent userIntent = new Intent(activity, FriendlyActivity.class);
        userIntent.putExtra("uid", uid + "");
        userIntent.putExtra("userName", userName);
        startActivity(userIntent);
    }

    /**
     * Opens the conversation screen for one comment. Only the menus built with type 1 offer this
     * item.
     */
    private void openDialogue(int cid, int gindex) {
        Analytics.onEvent(activity, "评论界面-查看对话");
        Intent intent = new Intent(activity, CheckDialogActivity.class);
        intent.putExtra("cid", cid + "");
        intent.putExtra("gindex", gindex + "");
        startActivity(intent);
    }

    /**
     * Builds the next page request from the current filter. For example, with fineCommentEnabled
     * true, fineTypeIndex 1 and three types loaded, the id of type 1 is sent. If the list has only
     * one entry, or fine comments are disabled, typeId stays 0, meaning all.
     */
    public void loadNextPage() {
        int typeId = 0; //全部 默认
        if (fineTypeList.size() > fineTypeIndex && fineCommentEnabled) {
            typeId = fineTypeList.get(fineTypeIndex).getTypeId();
        }
        // Always asks for 10 comments of page number page. page only moves forward in
        // showComments.
        commentPresenter.loadComments(gameIndex, page, 10, typeId);
    }

    /**
     * Handles a page of comments from the presenter. Both branches append to comments and the
     * adapter and advance page. They differ only in what an empty reply means.
     */
    @Override
    public void showComments(List<CommentBean> commentBeanList) {
        if (isFirstLoad) {
            List<CommentBean> beans = commentBeanList;
            // An empty first page means the game has no comments: show the non-error empty view
            // and the no-more-data footer. reachedEnd is not set on this path.
            if (beans.size() == 0) {
                showEmptyView(false);
                if (footerProgress != null) {
                    footerProgress.setVisibility(View.GONE);
                }
                if (footerText != null) {
                    footerText.setText(ResourceHelper.getString(activity, R.string.no_more_data));
                }
            } else {
                // Appends to this fragment's list and the adapter together, so positions stay
                // aligned. The page number lets the adapter tell which page the rows belong to.
                comments.addAll(beans);
                commentAdapter.addComments(beans, page);
                // Example: the first reply of 10 beans is added as page 1, then page becomes 2, so
                // the next bindLoadingViews requests page 2.
                page++;
            }
            isFirstLoad = false;
        } else {
            List<CommentBean> beans = commentBeanList;
            if (beans.size() == 0) {
                // An empty later page ends paging. bindLoadingViews checks this flag and stops
                // calling loadNextPage.
                reachedEnd = 1;
                if (footerProgress != null) {
                    footerProgress.setVisibility(View.GONE);
                }
                if (footerText != null) {
                    footerText.setText(ResourceHelper.getString(activity, R.string.gamedetail_game_detail_btm));
                }
            } else {
                isLoading = false;
                comments.addAll(beans);
                commentAdapter.addComments(beans, page);
                page++;
            }
        }
        // Cleared on every path so the next footer bind can start another request, unless
        // reachedEnd now blocks it.
        isLoading = false;
    }

    @Override
    public void showCommentError(String msg) {
        // Only a toast. page is unchanged, so the next footer bind requests the same page again.
        ToastHelper.showToast(activity, msg);
        isLoading = false;
    }

    //    拉黑看对话成功后的操作
    @Override
    public void onBlacklistSuccess(int type) {

        // Type 1 means the blacklist succeeded. Any other type shows the network error toast. On
        // success, the comments matching targetCommentId are removed from the tab at index 1, not
        // from this tab, and both of that tab's lists are cut at the same index.
        if (type == 1) {
            if (pagerList != null && pagerList.size() >= 3) {
                // The cast assumes the index-1 fragment is a CommentPager. Any other type there
                // throws ClassCastException.
                CommentPager pager = (CommentPager) pagerList.get(1);
                if (pager != null && pager.commentAdapter != null) {
                    for (int i = 0; i < pager.comments.size(); i++) {
                        if (targetCommentId == pager.comments.get(i).cid) {
                            pager.comments.remove(i);
                            pager.commentAdapter.getComments().remove(i);
                        }
                    }
                    // When the last comment is gone, the footer changes to the no-more-data text.
                    // The empty view is not shown on this path.
                    if (pager.comments.isEmpty() && pager.commentAdapter.getComments().isEmpty()) {
                        pager.footerText.setText(ResourceHelper.getString(R.string.no_more_data));
                    }
                    pager.commentAdapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastHelper.showToast(activity, ResourceHelper.getString(R.string.network_abnormal));
        }

    }

    //删除评论事件
    @Override
    public void onCommentDeleted() {
        // Removes the row recorded in clickedPosition by operateComment from both lists. If the
        // lists changed between the tap and this callback, a different row is removed.
        CommentBean commentBean = commentAdapter.getComments().get(clickedPosition);
        commentAdapter.getComments().remove(clickedPosition);
        comments.remove(clickedPosition);
        // When both lists are empty, the empty view appears and the footer reads no-more-data.
        if (comments.isEmpty() && commentAdapter.getComments().isEmpty()) {
            showEmptyView(false);
            footerText.setText(ResourceHelper.getString(R.string.no_more_data));
        }
        commentAdapter.notifyDataSetChanged();
    }

    //精评/取消精评成功
    @Override
    public void onPraiseSuccess() {
        // Finishes the add or cancel fine action chosen in confirmOperate, using isFineAction to
        // tell them apart.
        CommentBean commentBean = commentAdapter.getComments().get(clickedPosition);
        if (isFineAction) {
            ToastHelper.showToast(activity, ResourceHelper.getString(activity, R.string.add_fine_comment_success));
            // Status 2 marks a fine comment. onItemClick then offers the menus without the add
            // fine item.
            commentBean.status = 2;
            commentAdapter.notifyDataSetChanged();
        } else {
            ToastHelper.showToast(activity, ResourceHelper.getString(activity, R.string.cancel_fine_comment_success));
            commentBean.status = 1;
            // Cancelling sets status 1 on this bean, then mirrors status 1 into the matching
            // comment of the index-1 tab, which is also redrawn there.
            syncCommentInPager(commentBean, 1, false, true);
        }
    }

    //通用评论状态设置事件
    private void syncCommentInPager(CommentBean commentBean, int position, boolean isAdd, boolean isChangeStatus) {
        // Mirrors a change into the CommentPager at pagerList[position]. With isAdd, the bean is
        // inserted at the top. Otherwise the comment is found by cid and either removed
        // (isChangeStatus false) or set to status 1 (isChangeStatus true). Nothing happens unless
        // the host list has at least three fragments.
        if (pagerList != null && pagerList.size() >= 3) {
            if (pagerList.get(position) != null) {
                CommentPager pager = (CommentPager) pagerList.get(position);
                if (pager.commentAdapter != null && pager.comments != null) {
                    if (isAdd) {
                        // The new comment always enters the target's own list at the top. It
                        // reaches the adapter only when that tab shows all types, so a filtered
                        // tab keeps it out of view.
                        pager.comments.add(0, commentBean);
                        if (pager.fineTypeIndex == 0) {
                            pager.commentAdapter.getComments().add(0, commentBean);
                            // A no-more-data footer means the tab looked empty. The footer
                            // switches to the bottom text and that tab's empty view is hidden.
                            if (pager.footerText.getText().equals(ResourceHelper.getString(R.string.no_more_data))) {
                                // hideEmptyView runs on pager, the tab that was empty.
                                pager.hideEmptyView();
                                pager.footerText.setText(ResourceHelper.getString(R.string.gamedetail_game_detail_btm));
                            }
                        }
                    } else {
                        // Finds the comment's position by cid. A negative index means it is
                        // absent, and nothing is changed.
                        int index = CommentUtils.indexOfComment(commentBean.cid, pager.comments);
                        if (index >= 0) {
                            // Both size checks guard the same index, since the comment's position
                            // in the fragment's list is used to edit the adapter's list as well.
                            if (!isChangeStatus) {
                                if (pager.comments.size() > index && pager.commentAdapter.getComments().size() > index) {
                                    pager.comments.remove(index);
                                    pager.commentAdapter.getComments().remove(index);
                                    if (pager.comments.isEmpty()) {
                                        pager.footerText.setText(ResourceHelper.getString(R.string.no_more_data));
                                        // Here the empty view shown is this fragment's own, while
                                        // the footer text belongs to the target tab.
                                        showEmptyView(false);
                                    }
                                }
                            } else {
                                // A status change writes 1 to the entry in both lists, so the same
                                // change shows whether or not the two hold the same bean objects.
                                if (pager.comments.size() > index && pager.commentAdapter.getComments().size() > index) {
                                    pager.comments.get(index).status = 1;
                                    pager.commentAdapter.getComments().get(index).status = 1;
                                }
                            }
                        }
                    }
                    // Redraws the target tab after any of the three kinds of change.
                    pager.commentAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void showPraiseError(String msg) {
        // Shows the presenter's error text. isFineAction and the row stay as they were.
        ToastHelper.showToast(activity, msg);
    }

    @Override
    public void showFineCommentTypes(FineCommentTypeData fineCommentTypeData) {
        // Keeps the current list when the data or its type list is null. Otherwise it swaps in the
        // server's list, which loadNextPage and showFineTypeDialog read from then on.
        if (fineCommentTypeData != null && fineCommentTypeData.getFineTypeList() != null) {
            fineTypeList = fineCommentTypeData.getFineTypeList();
        }
    }

    @Override
    public void onFineTypesEmpty() {
        // When the server has no fine types, the listeners are set up again, and the type list
        // stays as it was.
        initListeners();
    }

    //操作确认
    private void confirmOperate(final int operateType, final int position) {
        // Looks up the bean now, before the dialog shows, so the positive callback acts on the
        // bean that was tapped even if the list changes while the dialog is open.
        final CommentBean bean = comments.get(position);
        new MaterialDialog.Builder(getActivity())
                .title(ResourceHelper.getString(R.string.home_self_title))
                .content(operateItems[operateType])
                .positiveText(R.string.home_self_yes)
                .positiveColor(ResourceHelper.getColor(R.color.orange_2))
                .negativeText(R.string.home_self_no)
                .negativeColor(ResourceHelper.getColor(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (operateType == 0) {
                            // Blacklisting one's own comment is refused with a toast. The check
                            // compares the stored login uid string with the bean's uid turned into
                            // text.
                            if (MyApplication.userData.login.uid.equals(bean.uid + "")) {
                                ToastHelper.showToast(activity, ResourceHelper.getString(activity, R.string.can_not_pull_self_black));
                            } else {
                                // targetCommentId is recorded right after the request so
                                // onBlacklistSuccess can find the comment.
                                commentPresenter.blacklistComment(bean.cid, gameIndex, bean.uid, bean.status, bean.typeId);
                                targetCommentId = bean.cid;
                            }
                        } else if (operateType == 1) {
                            commentPresenter.deleteComment(bean.cid, gameIndex);
                        } else if (operateType == 2) {
                            // isFineAction is set before the request so onPraiseSuccess knows
                            // which way the fine status changed.
                            isFineAction = true;
                            commentPresenter.likeComment(bean.cid, gameIndex, "", true);
                        } else if (operateType == 3) {
                            isFineAction = false;
                            commentPresenter.likeComment(bean.cid, gameIndex, "", false);
                        }
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 is the request code onPraiseClick uses for login. A matching result resets the
        // list so it reloads with the new user. Request code 1 comes from the two reply screens.
        if (requestCode == 10010 && resultCode == 10010) {
            resetComments();
        } else if (requestCode == 1) {
            // The posted comment is inserted at the top of the index-1 tab, not necessarily this
            // one.
            if (data != null) {
                CommentBean commentBean = (CommentBean) data.getSerializableExtra("comment");
                if (commentBean != null) {
                    syncCommentInPager(commentBean, 1, true, false);
                }
            }
        }
    }

    /**
     * Public entry point that clears this tab so paging starts again from page 1.
     */
    public void refresh() {
        resetComments();
    }

    /**
     * Resets only local state and views. No request is made here, and reloading happens when the
     * footer is bound again and calls loadNextPage with page 1.
     */
    private void resetComments() {
        if (comments != null) {
            comments.clear();
        }
        page = initialPage;
        reachedEnd = 0;
        isFirstLoad = true;
        isLoading = false;
        // The footer goes back to a visible spinner and loading text, because showComments may
        // have hidden or changed them.
        if (footerProgress != null && footerProgress.getVisibility() == View.GONE) {
            footerProgress.setVisibility(View.VISIBLE);
        }
        if (footerText != null && !footerText.getText().equals(ResourceHelper.getString(com.chad.library.R.string.loading))) {
            footerText.setText(ResourceHelper.getString(com.chad.library.R.string.loading));
        }
        // The filter returns to all types, and the header's selected chip goes back to the first
        // one when a header adapter exists.
        fineTypeIndex = 0;
        if (commentAdapter != null) {
            commentAdapter.clearComments();
        }
        if (fineHeadAdapter != null) {
            fineHeadAdapter.setSelectedPosition(0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DetailRevisionNewPager. Its fragment list is shared, not copied, so
        // sync methods see its current tabs.
        parentPager = (DetailRevisionNewPager) getActivity();
        pagerList = parentPager.fragments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the tab id saved by onSaveInstanceState is read back under "index" and
        // given to the presenter again, so requests keep the same comment type.
        if (savedInstanceState != null) {
            if (commentPresenter != null) {
                fragmentId = savedInstanceState.getInt("index");
                commentPresenter.setCommentType(fragmentId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host intent may now point at a different game. A numeric gindex that differs from
        // gameIndex switches game and name and resets the list. A missing or non-numeric value
        // leaves it as it is.
        String gindex = getActivity().getIntent().getStringExtra("gindex");
        if (gindex != null && FavGameUtils.isNumeric(gindex)) {
            int index = Integer.parseInt(gindex);
            if (gameIndex != index) {
                gameIndex = index;
                gameName = getActivity().getIntent().getStringExtra("gName");
                resetComments();
            }
        }
    }

    /**
     * With isError true, a network message is shown, and tapping it only hides the empty view.
     * Otherwise the two empty-list tips are shown. Nothing happens until createView has found the
     * views.
     */
    public void showEmptyView(boolean isError) {
        if (emptyLayout != null) {
            if (isError) {
                emptyTipsText.setText(ResourceHelper.getString(R.string.net_not_good));
                // The text is checked again at tap time, so the handler hides the view only while
                // the network message is still displayed.
                emptyTipsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (emptyTipsText.getText().equals(ResourceHelper.getString(R.string.net_not_good))) {
                            hideEmptyView();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                emptyTipsText.setText(ResourceHelper.getString(R.string.comment_empty_tips_one));
                emptyTipsTwoText.setText(ResourceHelper.getString(R.string.comment_empty_tips_two));
            }

            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        // Hides only a visible layout, so calling it again does nothing.
        if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab id under the key that onCreate reads back.
        outState.putInt("index", fragmentId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds again for each new view, since onDestroyView detaches the presenter.
        if (commentPresenter != null) {
            commentPresenter.bindView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching when the view goes stops presenter results from reaching views that no longer
        // exist.
        if (commentPresenter != null) {
            commentPresenter.detachView();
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
        // Any message also ends a pending loading dialog from sendPraise.
        cancelLoadingDialog();
        ToastHelper.showToast(getActivity(), msg);
    }

    @Override
    public View getScrollableView() {
        // The comment list is the scrolling child reported to the header pager.
        return commentRecyclerView;
    }

    @Override
    public void showPraiseResult(DResult resultData, int pos) {
        cancelLoadingDialog();
        try {
            if (commentAdapter != null) {
                if (commentAdapter.getComments().size() > pos) {
                    // An out-of-range pos skips the toggle, but the list is still redrawn.
                    if (commentAdapter.getComments().get(pos).praiseStatus) {
                        commentAdapter.getComments().get(pos).praiseTimes -= 1;
                        commentAdapter.getComments().get(pos).praiseStatus = false;
                    } else {
                        commentAdapter.getComments().get(pos).praiseTimes += 1;
                        commentAdapter.getComments().get(pos).praiseStatus = true;
                    }
                }
                // Exceptions while updating are caught and printed, so a bad position cannot crash
                // the callback.
                commentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by initAdapter and onItemClick. Set it before loadData so the adapter is built with the
     * real author.
     */
    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    /**
     * Unlike authorId, this value also reaches an existing adapter through setFineMode, followed
     * by a redraw.
     */
    public void setAssistantMode(boolean mode) {
        this.isAssistant = mode;
        if (commentAdapter != null) {
            commentAdapter.setFineMode(mode);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates the tracking properties on first use, then adds the page title plus gindex as
        // the viewed key and value before the base class returns them.
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            fragmentProperties.put("$title", buildTrackTitle())
                    .put("view_key", "gindex")
                    .put("view_value", String.valueOf(gameIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String buildTrackTitle() {
        // Example: an activity titled "Detail" with screenUrl "comment" gives "Detail-comment".
        return String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), screenUrl);
    }

    @Override
    public void trackPageView() {
        try {
            // If fragmentProperties is still null, the put throws, is caught and printed, and
            // getTrackProperties then creates the object. The screen name is not added on that
            // call.
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackPageView();
    }


    public void setGameName(String gameName) {
        // An empty or null name is ignored, so the current name stays.
        if (!TextUtils.isEmpty(gameName)) {
            this.gameName = gameName;
        }
    }

    //评论进度条与加载为“没有更多数据了”
    @Override
    public void bindLoadingViews(ProgressBar footProgress, TextView footText) {
        // Stores the footer's views for later updates, then decides whether this bind should
        // fetch. After the end it shows the bottom text. Otherwise it starts loadNextPage unless a
        // request is already in flight.
        footerProgress = footProgress;
        footerText = footText;
        if (reachedEnd == 1) {
            footerProgress.setVisibility(View.GONE);
            footerText.setText(ResourceHelper.getString(activity, R.string.gamedetail_game_detail_btm));
        } else {
            // isLoading is set before the request, so repeated binds while waiting do not request
            // the same page twice.
            if (!isLoading) {
                isLoading = true;
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(ResourceHelper.getString(activity, R.string.comment_loading));
                loadNextPage();
            }
        }
    }

    public void operateComment(int pos, final int operateType) {
        // Records the row before the confirmation, because onCommentDeleted and onPraiseSuccess
        // read clickedPosition. Without a network connection only a toast is shown.
        this.clickedPosition = pos;
        if (NetworkUtil.isNetworkAvailable(activity)) {
            confirmOperate(operateType, pos);
        } else {
            ToastHelper.showToast(activity, ResourceHelper.getString(activity, R.string.network_abnormal));
        }
    }

    @Override
    public void onItemClick(final int position, final int menu) {
        // Ignores positions outside the loaded list or null rows.
        if (position < 0 || position >= comments.size() || comments.get(position) == null) {
            return;
        }
        final CommentBean bean = comments.get(position);
        // The game's author gets the full menus. Status 2 (fine) selects the menu with cancel
        // fine, and any other status selects the menu with add fine.
        if (MyApplication.userData.login.uid.equals(StringUtil.intToString(authorId))) {
            if (bean.status == 2) {
                showOwnCommentMenu(bean, menu, position);
            } else {
                showCommentMenu(bean, menu, position);
            }
        } else if (isAssistant) {
            // An assistant who is not the author gets menus without blacklist. Fine comments lack
            // the add fine item.
            if (bean.status == 2) {
                showFineCommentMenu(bean, menu, position);
            } else {
                showAssistantCommentMenu(bean, menu, position);
            }
        } else {
            // Everyone else gets the guest menu: copy, reply, profile, report, plus the
            // conversation item when menu is 1.
            showGuestCommentMenu(bean, menu, position);
        }
    }

    public void showFineTypeDialog(int cid, final int position) {
        // Opens the type picker for this comment. The success listener is attached after show().
        PopFineChooseDialog dialog = new PopFineChooseDialog(activity, fineTypeList, gameIndex, cid);
        dialog.show();
        dialog.setSuccessListener(new PopFineChooseDialog.OnSuccessListener() {
            @Override
            public void onSuccess() {
                // With a type filter active, a comment whose type was just set is removed from
                // this filtered list. On the all-types view (index 0) the row stays.
                if (fineTypeIndex != 0) {
                    if (commentAdapter.getComments().size() > position && comments.size() > position) {
                        commentAdapter.getComments().remove(position);
                        comments.remove(position);
                        if (comments.isEmpty() && commentAdapter.getComments().isEmpty()) {
                            footerText.setText(ResourceHelper.getString(R.string.no_more_data));
                        }
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onJumpFineClick() {
        // Opens the fine comment screen with the game, author and assistant state. The game id is
        // sent as a string and the author as an int.
        Intent intent = new Intent(getContext(), FineCommentPager.class);
        intent.putExtra("gindex", gameIndex + "");
        intent.putExtra("gName", gameName);
        intent.putExtra("authorId", authorId);
        intent.putExtra("isAssistant", isAssistant);
        startActivity(intent);
    }

    @Override
    public void onPraiseClick(int isPraised, int cid, int pos) {
        // Guests get a login prompt. The login starts with request code 10010, so onActivityResult
        // resets the list on return.
        if (!MyApplication.userData.login.isLogin) {
            new MaterialDialog.Builder(getContext())
                    .title(ResourceHelper.getString(R.string.home_self_title))
                    .content(ResourceHelper.getString(R.string.vote_to_login_tip))
                    .positiveText(R.string.home_self_yes)
                    .positiveColor(ResourceHelper.getColor(R.color.orange_2))
                    .negativeText(R.string.home_self_no)
                    .negativeColor(ResourceHelper.getColor(R.color.grey_font_light_9FA1A5))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent(getContext(), LoginNewActivity.class);
                            startActivityForResult(intent, 10010);
                        }
                    }).show();
            return;
        }
        // Sends the opposite state: isPraised 0 requests 1 (praise), and any other value requests
        // 0 (remove praise).
        sendPraise(cid, isPraised == 0 ? 1 : 0, pos);
    }

    public void sendPraise(int cid, int changeToType, int position) {
        // The loading dialog stays up until showPraiseResult or showMsg cancels it.
        showLoadingDialog();
        if (commentPresenter != null) {
            commentPresenter.loadCommentPraise(cid, gameIndex, changeToType, position);
        }
    }

    //游戏自己评论菜单
    private void showOwnCommentMenu(final CommentBean bean, final int type, final int position) {
        // Author menu for a fine comment. When type is 1, the conversation item sits at index 4,
        // which shifts each later item down one, giving 9 items instead of 8.
        String[] ownItems = type == 1 ?
                new String[]{ResourceHelper.getString(activity, R.string.introduce_game_comment_copy),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_replay),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_pull_ablck),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_delete),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_check_word),
                        ResourceHelper.getString(activity, R.string.fine_comment_type),
                        ResourceHelper.getString(activity, R.string.check_text) + " " + bean.username,
                        ResourceHelper.getString(activity, R.string.cancel_fine_comment),
                        ResourceHelper.getString(activity, R.string.report_title)}
                :
                new String[]{ResourceHelper.getString(activity, R.string.introduce_game_comment_copy),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_replay),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_pull_ablck),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_delete),
                        ResourceHelper.getString(activity, R.string.fine_comment_type),
                        ResourceHelper.getString(activity, R.string.check_text) + " " + bean.username,
                        ResourceHelper.getString(activity, R.string.cancel_fine_comment),
                        ResourceHelper.getString(activity, R.string.report_title)
                };
        new MaterialDialog.Builder(activity)
                .title(gameName)
                .items(ownItems)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        try {
                            // Indices follow the item arrays above. Example: tapping index 5 runs
                            // showFineTypeDialog when type is 1 but opens the profile otherwise,
                            // because the conversation item is absent.
                            switch (which) {
                                case 0://复制
                                    copyComment(bean.content);
                                    break;
                                case 1://回复
                                    replyToComment(bean.username, bean.gindex, bean.cid, bean.uid);
                                    break;
                                case 2://拉黑
                                    operateComment(position, 0);
                                    break;
                                case 3://删除
                                    operateComment(position, 1);
                                    break;
                                // With type 1, index 4 opens the conversation. Otherwise the fine
                                // type item has moved up to this index.
                                case 4:
                                    if (type == 1) {  //查看对话
                                        openDialogue(bean.cid, bean.gindex);
                                    } else {
                                        //精评评论
                                        showFineTypeDialog(bean.cid, position);
                                    }
                                    break;
                                case 5:
                                    if (type == 1) {
                                        //精评评论
                                        showFineTypeDialog(bean.cid, position);
                                    } else {  //查看用户信息
                                        openUserProfile(bean.uid, bean.username);
                                    }
                                    break;
                                case 6:
                                    if (type == 1) { //查看用户信息
                                        openUserProfile(bean.uid, bean.username);
                                    } else { //取消精评
                                        operateComment(position, 3);
                                    }
                                    break;
                                case 7:
                                    if (type == 1) { //取消精评
                                        operateComment(position, 3);
                                    } else {
                                        reportComment(bean.gindex, bean.cid);
                                    }
                                    break;
                                case 8:
                                    reportComment(bean.gindex, bean.cid);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .show();
    }

    //评论菜单
    private void showCommentMenu(final CommentBean bean, final int type, final int position) {
        // Author menu for a comment that is not fine. It has add fine (operateType 2) where the
        // fine menu has cancel fine, and no fine type item. There are 8 items when type is 1, and
        // 7 otherwise.
        String[] items = type == 1 ?
                new String[]{ResourceHelper.getString(activity, R.string.introduce_game_comment_copy),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_replay),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_pull_ablck),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_delete),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_check_word),
                        ResourceHelper.getString(activity, R.string.check_text) + " " + bean.username,
                        ResourceHelper.getString(activity, R.string.add_fine_comment),
                        ResourceHelper.getString(activity, R.string.report_title)}
                :
                new String[]{ResourceHelper.getString(activity, R.string.introduce_game_comment_copy),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_replay),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_pull_ablck),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_delete),
                        ResourceHelper.getString(activity, R.string.check_text) + " " + bean.username,
                        ResourceHelper.getString(activity, R.string.add_fine_comment),
                        ResourceHelper.getString(activity, R.string.report_title)
                };
        new MaterialDialog.Builder(activity)
                .title(gameName)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        try {
                            // Example: index 6 is add fine for type 1, but report for other types,
                            // since the conversation item at 4 is missing.
                            switch (which) {
                                case 0://复制
                                    copyComment(bean.content);
                                    break;
                                case 1://回复
                                    replyToComment(bean.username, bean.gindex, bean.cid, bean.uid);
                                    break;
                                case 2://拉黑
                                    operateComment(position, 0);
                                    break;
                                case 3://删除
                                    operateComment(position, 1);
                                    break;
                                case 4:
                                    if (type == 1) { //查看对话
                                        openDialogue(bean.cid, bean.gindex);
                                    } else {
                                        //查看用户信息
                                        openUserProfile(bean.uid, bean.username);
                                    }
                                    break;
                                case 5:
                                    //标记精评 或者 查看用户信息
                                    if (type == 1) { //查看用户信息
                                        openUserProfile(bean.uid, bean.username);
                                    } else { //标记精评
                                        operateComment(position, 2);
                                    }
                                    break;
                                case 6:
                                    if (type == 1) { //标记精评
                                        operateComment(position, 2);
                                    } else { //举报
                                        reportComment(bean.gindex, bean.cid);
                                    }
                                    break;
                                case 7:
                                    reportComment(bean.gindex, bean.cid);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .show();
    }

    //精评评论菜单
    private void showFineCommentMenu(final CommentBean bean, final int type, final int position) {
        // Assistant menu for a fine comment. There is no blacklist and no fine action, so delete
        // moves to index 2, and type 1 adds the conversation item at 3.
        String[] items = type == 1 ?
                new String[]{ResourceHelper.getString(activity, R.string.introduce_game_comment_copy),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_replay),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_delete),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_check_word),
                        ResourceHelper.getString(activity, R.string.check_text) + " " + bean.username,
                        ResourceHelper.getString(activity, R.string.report_title)}
                :
                new String[]{ResourceHelper.getString(activity, R.string.introduce_game_comment_copy),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_replay),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_delete),
                        ResourceHelper.getString(activity, R.string.check_text) + " " + bean.username,
                        ResourceHelper.getString(activity, R.string.report_title)
                };

        new MaterialDialog.Builder(activity)
                .title(gameName)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        try {
                            // Example: with type other than 1, index 4 is report. With type 1 it
                            // is the profile, and report moves to 5.
                            switch (which) {
                                case 0://复制
                                    copyComment(bean.content);
                                    break;
                                case 1://回复
                                    replyToComment(bean.username, bean.gindex, bean.cid, bean.uid);
                                    break;
                                case 2://删除
                                    operateComment(position, 1);
                                    break;
                                case 3:
                                    if (type == 1) { //查看对话
                                        openDialogue(bean.cid, bean.gindex);
                                    } else {
                                        //查看用户信息
                                        openUserProfile(bean.uid, bean.username);
                                    }
                                    break;
                                case 4:
                                    //查看用户信息 或者 举报
                                    if (type == 1) { //查看用户信息
                                        openUserProfile(bean.uid, bean.username);
                                    } else { //举报
                                        reportComment(bean.gindex, bean.cid);
                                    }
                                    break;
                                case 5:
                                    reportComment(bean.gindex, bean.cid);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .show();
    }

    //管理员评论菜单
    private void showAssistantCommentMenu(final CommentBean bean, final int type, final int position) {
        // Assistant menu for a comment that is not fine. It adds the add fine item (operateType 2)
        // before report, giving 7 items for type 1 and 6 otherwise.
        String[] items = type == 1 ?
                new String[]{ResourceHelper.getString(activity, R.string.introduce_game_comment_copy),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_replay),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_delete),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_check_word),
                        ResourceHelper.getString(activity, R.string.check_text) + " " + bean.username,
                        ResourceHelper.getString(activity, R.string.add_fine_comment),
                        ResourceHelper.getString(activity, R.string.report_title)}
                :
                new String[]{ResourceHelper.getString(activity, R.string.introduce_game_comment_copy),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_replay),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_delete),
                        ResourceHelper.getString(activity, R.string.check_text) + " " + bean.username,
                        ResourceHelper.getString(activity, R.string.add_fine_comment),
                        ResourceHelper.getString(activity, R.string.report_title)
                };

        new MaterialDialog.Builder(activity)
                .title(gameName)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        try {
                            // Example: with type 1, index 5 runs operateComment(position, 2) for
                            // add fine. Otherwise index 5 is report.
                            switch (which) {
                                case 0://复制
                                    copyComment(bean.content);
                                    break;
                                case 1://回复
                                    replyToComment(bean.username, bean.gindex, bean.cid, bean.uid);
                                    break;
                                case 2://删除
                                    operateComment(position, 1);
                                    break;
                                case 3:
                                    if (type == 1) { //查看对话
                                        openDialogue(bean.cid, bean.gindex);
                                    } else {
                                        //查看用户信息
                                        openUserProfile(bean.uid, bean.username);
                                    }
                                    break;
                                case 4:
                                    //查看用户信息 或者 变为精评
                                    if (type == 1) { //查看用户信息
                                        openUserProfile(bean.uid, bean.username);
                                    } else { //变为精评
                                        operateComment(position, 2);
                                    }
                                    break;
                                case 5:
                                    if (type == 1) { //变为精评
                                        operateComment(position, 2);
                                    } else { //举报
                                        reportComment(bean.gindex, bean.cid);
                                    }
                                    break;
                                case 6:
                                    reportComment(bean.gindex, bean.cid);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .show();
    }

    //游客菜单
    private void showGuestCommentMenu(final CommentBean bean, final int type, final int position) {
        // Guest menu without blacklist, delete or fine actions. Type 1 inserts the conversation
        // item at index 2, giving 5 items instead of 4.
        String[] items = type == 1 ?
                new String[]{ResourceHelper.getString(activity, R.string.introduce_game_comment_copy),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_replay),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_check_word),
                        ResourceHelper.getString(activity, R.string.check_text) + " " + bean.username,
                        ResourceHelper.getString(activity, R.string.report_title)
                }
                :
                new String[]{ResourceHelper.getString(activity, R.string.introduce_game_comment_copy),
                        ResourceHelper.getString(activity, R.string.introduce_game_comment_replay),
                        ResourceHelper.getString(activity, R.string.check_text) + " " + bean.username,
                        ResourceHelper.getString(activity, R.string.report_title)
                };

        new MaterialDialog.Builder(activity)
                .title(gameName)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        try {
                            // Example: with type other than 1, index 3 is report. With type 1 it
                            // is the profile, and report moves to 4.
                            switch (which) {
                                case 0://复制
                                    copyComment(bean.content);
                                    break;
                                case 1://回复
                                    replyToComment(bean.username, bean.gindex, bean.cid, bean.uid);
                                    break;
                                case 2:
                                    if (type == 1) { //查看对话
                                        openDialogue(bean.cid, bean.gindex);
                                    } else { //查看用户信息
                                        openUserProfile(bean.uid, bean.username);
                                    }
                                    break;
                                case 3:
                                    if (type == 1) { //查看用户信息
                                        openUserProfile(bean.uid, bean.username);
                                    } else { //举报
                                        reportComment(bean.gindex, bean.cid);
                                    }
                                    break;
                                case 4:
                                    reportComment(bean.gindex, bean.cid);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .show();

    }


}
