/*
 * Shows a paged list of game comments in a RecyclerView and fetches pages on demand through a
 * presenter. A request starts when the adapter binds its footer row: bindFooter keeps the footer
 * views and asks the presenter for the current page. showComments or showNetworkError later report
 * back on the main thread. The fields page, noMore, firstLoad and loading are state shared by
 * these callbacks, and they decide whether another request is sent and what the footer shows.
 */
package engine.game.popLayout.comment.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;

import engine.game.popLayout.comment.fragment.adapter.CommentAdapter;
import engine.game.popLayout.comment.fragment.mvp.CommentListView;
import engine.game.popLayout.comment.fragment.mvp.CommentPresenter;

import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

public class CommentFragment extends BaseV4Fragment implements CommentAdapter
        .LoadMoreListener, CommentListView {
    private RecyclerView recyclerView;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, so a
     * failed request asks for the same number again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set once a later page comes back empty; from then on a footer bind only shows the end text
     * and sends no request.
     */
    private boolean noMore = false;
    /**
     * True until the first response arrives, so an empty first page shows the no-data text rather
     * than the end-of-list text.
     */
    private boolean firstLoad = true;
    private boolean loading = false;
    private ProgressBar progressBar;
    private TextView footerText;
    private int commentType;
    private int gameIndex;
    private boolean landscape;
    private int userId;
    private CommentPresenter presenter;
    public CommentAdapter adapter;

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_menu_pop_comm, null);

        presenter = new CommentPresenter();
        // Attaching the view lets the presenter's callbacks reach showComments and
        // showNetworkError on this fragment.
        presenter.attachView(this);

        readArguments();
    }

    /**
     * Without arguments the defaults stay: portrait, type 0, index 0 and uid 0.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            landscape = bundle.getBoolean("isLand");
            commentType = bundle.getInt("type");
            gameIndex = bundle.getInt("gindex");
            userId = bundle.getInt("uid");
        }
    }

    private void initRecyclerView(){
        // The adapter gets this fragment as its LoadMoreListener, so binding the footer row calls
        // back into bindFooter.
        adapter = new CommentAdapter(getContext(), this,landscape,userId);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.menu_pop_comm_rv);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        initRecyclerView();
    }

    @Override
    public void bindFooter(ProgressBar progressBar, TextView footerText) {
        this.progressBar = progressBar;
        this.footerText = footerText;
        if (noMore) {
            progressBar.setVisibility(View.GONE);
            footerText.setText(ResourceHelper.getStringRes(getContext(),R.string.no_more_load));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            footerText.setText(ResourceHelper.getStringRes(getContext(),com.chad.library.R.string.loading));
            // The loading flag stops a rebound footer from firing a second request while one is in
            // flight; it is cleared when a non-empty page arrives or a request fails.
            if (!loading) {
                loading = true;
                requestComments();
            }
        }
    }

    private void requestComments() {
        presenter.loadComments(commentType,gameIndex,page,pageSize);
    }

    /**
     * progressBar and footerText are set by the time this runs, since every request starts from
     * bindFooter. Example: pages of 10, 10 and 0 comments leave page at 3 with noMore true. In
     * both empty cases loading stays set, so a later footer bind sends nothing.
     */
    @Override
    public void showComments(List<CommentBean> beans) {
        if (firstLoad) {
            if (beans.size() == 0) {
                progressBar.setVisibility(View.GONE);
                footerText.setText(ResourceHelper.getStringRes(activity, R.string.no_data));
            } else {
                ++page;
                loading = false;
                adapter.addComments(beans);
            }
            firstLoad = false;
        } else {
            if (beans.size() == 0) {
                noMore = true;
                progressBar.setVisibility(View.GONE);
                footerText.setText(ResourceHelper.getStringRes(activity, R.string.comment_loading_complete));
            } else {
                ++page;
                loading = false;
                adapter.addComments(beans);
            }
        }
    }

    /**
     * A failed request clears loading, so the next footer bind requests the page again.
     */
    @Override
    public void showNetworkError() {
        loading = false;
        showMsg(ResourceHelper.getStringRes(getContext(),R.string.network_abnormal));
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(),msg);
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy unhooks the presenter from this view.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
