/*
 * Shows a paged list of comments that mention the user, with pull-to-refresh, load-more on scroll,
 * and a menu of actions for each entry. The adapter's footer callback onLoadMore starts the first
 * load and every later page, and onRefresh restarts from page one. Both go through loadComments to
 * the presenter, which answers on the main thread with showAtList or showError. currentPage,
 * loadMode, loading and noMoreData are shared by these paths and decide whether a response
 * replaces or extends the list. atsList mirrors the adapter's items so that a tap can be resolved
 * by its position.
 */
package main.opalyer.business.mynews.getcomments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.mynews.getcomments.adapter.AtMeCmtAdapter;
import main.opalyer.business.mynews.getcomments.data.AtsBean;
import main.opalyer.business.mynews.getcomments.data.DAtData;
import main.opalyer.business.mynews.getcomments.mvp.GetCommentPresenter;
import main.opalyer.business.mynews.getcomments.mvp.GetCommentView;
import main.opalyer.util.DensityUtil2;

public class GetCommentFragment extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, GetCommentView
        , AtMeCmtAdapter.OnItemActionListener{

    private SwipeRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private AtMeCmtAdapter adapter;

    private final int FIRST_PAGE = 1;
    /**
     * loadMode value meaning the next response replaces the list; onLoadMore sets 1 so that the
     * response is appended instead.
     */
    private final int REFRESH_TYPE = 0;
    /**
     * True until onLoadMore first fires. That first call fetches page one, because loadData does
     * nothing.
     */
    private boolean firstLoad = true;

    private GetCommentPresenter presenter;

    /**
     * Next page to request. showAtList advances it by one after every response whose list is
     * non-null.
     */
    private int currentPage = 1;
    private int loadMode = REFRESH_TYPE;
    private boolean noMoreData = false;
    /**
     * Set while a request is in flight so that refresh and load-more do not start a second one;
     * showAtList and showError clear it.
     */
    private boolean loading = false;

    private final int pageSize = 10;

    /**
     * Holds the same items as the adapter, in the same order, so onItemClick can look up the
     * tapped entry by position.
     */
    private List<AtsBean> atsList = new ArrayList<>();
    /**
     * Footer views handed over by the adapter in onLoadMore. They are null until that first call,
     * which is why they are null-checked before every use.
     */
    private ProgressBar progressBar;
    private TextView footerText;

    public GetCommentFragment() {
    }

    @Override
    public BaseV4Fragment setPageInfo(int fragmentId, String fragmentTag) {
        this.fragmentId =fragmentId;
        return super.setPageInfo(fragmentId, fragmentTag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores fragmentId under "index" so onCreate can restore it when the fragment is
        // recreated from saved state.
        outState.putInt("index", this.fragmentId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.fragmentId = savedInstanceState.getInt("index");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return  super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is only created in createView, so it can still be null if no view was ever
        // built.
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
        rootView = inflater.inflate(R.layout.activity_at_me_cmt,null);
        presenter = new GetCommentPresenter();
        presenter.attachView(this);

        // The adapter must exist before initViews, which attaches it to the RecyclerView.
        adapter = new AtMeCmtAdapter(getContext(),this);
        initViews();
    }

    public void initViews(){
        recyclerView = (RecyclerView) rootView.findViewById(R.id.at_me_cmt_rv);
        emptyLayout = (LinearLayout)  rootView.findViewById(R.id.empty_ll);
        emptyText = (TextView)  rootView.findViewById(R.id.empty_tv);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        ColorItemDecoration decoration = new ColorItemDecoration(1);
        decoration.setColor(ResourceHelper.getColor2(R.color.color_ebecee));
        // Divider spacing is 1 dp, converted to pixels for the screen density.
        decoration.setSpacing(DensityUtil2.dpToPx(getContext(),1.0F));
        recyclerView.addItemDecoration(decoration);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.at_me_cmt_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        refreshLayout.setOnRefreshListener(this);
    }

    private void loadComments(){
        // Marks the fragment busy and requests currentPage. The result arrives later through
        // showAtList or showError.
        loading = true;
        presenter.loadAtList(currentPage,pageSize);
    }

    /**
     * Intentionally empty: the first request is triggered by onLoadMore instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onRefresh() {
        // A request is already running, so this pull is dropped and the spinner hidden. The
        // running request's result still arrives and is handled as usual.
        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Restarts from page one in replace mode. Clearing noMoreData lets load-more work again
        // after an earlier short last page.
        currentPage = FIRST_PAGE;
        noMoreData = false;
        loadMode = REFRESH_TYPE;
        loadComments();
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
     * A list shorter than pageSize is treated as the last page and stops load-more. With pageSize
     * 10, page 1 with 10 items moves currentPage to 2; page 2 with 4 items then sets noMoreData
     * and shows the "no more" footer. An empty refresh shows the empty message instead of the
     * list. A null list only stops the spinner.
     */
    @Override
    public void showAtList(DAtData atsData) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (atsData.getAts() != null) {
            if (loadMode == REFRESH_TYPE && atsData.getAts().size()==0){
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(ResourceHelper.getString2(R.string.at_me_cmt_no_data));
            }else {
                if (emptyText.getVisibility() == View.VISIBLE){
                    emptyLayout.setVisibility(View.GONE);
                }
                if (recyclerView.getVisibility() == View.GONE){
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            if (atsData.getAts().size()<pageSize){
                noMoreData =true;
                if (footerText!=null){
                    footerText.setText(ResourceHelper.getString2(R.string.no_more_load));
                }
                if (progressBar!=null){
                    progressBar.setVisibility(View.GONE);
                }
            }
            currentPage++;
            // A refresh clears both the adapter and atsList together so their positions stay
            // aligned.
            if (loadMode == REFRESH_TYPE){
                adapter.clear();
                atsList.clear();
            }
            atsList.addAll(atsData.getAts());
            adapter.addItems(atsData.getAts());
        }
    }

    /**
     * A failed refresh replaces the list with a no-network message, while a failed page load keeps
     * the items and shows the error in the footer. currentPage is not advanced, so the next
     * attempt asks for the same page again.
     */
    @Override
    public void showError() {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (loadMode == REFRESH_TYPE){
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(ResourceHelper.getString2(R.string.no_net));
        }else {
            showMsg(ResourceHelper.getString2(R.string.no_net));
            if (footerText!=null) {
                footerText.setText(ResourceHelper.getString2(R.string.net_work_error));
            }
            if (progressBar!=null){
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        if (position>=0 && position<atsList.size() && atsList.get(position)!=null) {
            final AtsBean item = atsList.get(position);
            // Builds a three-entry menu whose index picks the action: 0 replies to the commenter,
            // 1 opens the game, and 2 opens the commenter's profile.
            String[] contents = new String[]{ResourceHelper.getString2(R.string.reply_text) + " " + item.getUname(),
                    ResourceHelper.getString2(R.string.check_text) + " " + item.getGname(),
                    ResourceHelper.getString2(R.string.check_text) + " " + item.getUname()};
            new MaterialDialog.Builder(getContext())
                    .title(ResourceHelper.getString2(com.cjj.R.string.app_name))
                    .items(contents)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // Inside the callback, position is the menu index, not the list
                            // position. Each action's exceptions are only printed, so a bad item
                            // does not escape the dialog callback.
                            switch (position) {
                                case 0:
                                    try {
                                        openReplyPage(item.getCid(), item.getUname(), item.getGindex(), item.getGname(), item.getUid());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 1:
                                    try {
                                        openGameDetail(item.getGname(), item.getGindex());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 2:
                                    try {
                                        openUserProfile(item.getUid(), item.getUname());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    })
                    .build()
                    .show();
        }
    }

    private void openUserProfile(String uid,String userName){
        // Each open method logs an analytics event, then starts an activity and passes the item's
        // fields as string extras under the keys shown.
        Analytics.onEvent(getContext(),"@我的评论：查看评论者");
        Intent intent = new Intent(getContext(), FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        startActivity(intent);
    }

    private void openGameDetail(String gName,String gIndex){
        Analytics.onEvent(getContext(),"@我的评论：查看游戏");
        Intent intent = new Intent(getContext(), DetailRevisionNewPager.class);
        intent.putExtra("gindex", gIndex);
        intent.putExtra("gName", gName);
        startActivity(intent);
    }

    private void openReplyPage(String cid,String userName,String gindex,String gameName,String uid){
        Analytics.onEvent(getContext(),"@我的评论：回复评论");
        Intent intent = new Intent(getContext(), CommentReplyActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("gindex", gindex);
        intent.putExtra("userName", userName);
        intent.putExtra("gameName", gameName);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    @Override
    public void onReplyClick(String cid, String uName, String gindex, String gameName, String uid) {
        // Reply shortcut from the adapter row; it takes the same route as menu entry 0.
        openReplyPage(cid, uName, gindex, gameName,uid);
    }

    @Override
    public void onLoadMore(final ProgressBar bar, final TextView footText) {
        // The footer views are kept so that showAtList and showError can update them later. The
        // first call loads page one. After the last page, the footer shows "no data" or "no more",
        // depending on whether anything was loaded. Otherwise a page load starts in append mode,
        // unless one is already running.
        progressBar = bar;
        footerText = footText;
        if (firstLoad){
            firstLoad = false;
            loadComments();
        }
        else if (noMoreData){
            bar.setVisibility(View.GONE);
            if (atsList.size()==0){
                footText.setText(ResourceHelper.getString2(R.string.no_data));
            }else {
                footText.setText(ResourceHelper.getString2(R.string.no_more_load));
            }
        }else {
            if (!loading) {
                bar.setVisibility(View.VISIBLE);
                footText.setText(ResourceHelper.getString2(com.chad.library.R.string.loading));
                // Any mode other than REFRESH_TYPE makes showAtList append the response instead of
                // replacing the list.
                loadMode = 1;
                loadComments();
            }
        }
    }
}
