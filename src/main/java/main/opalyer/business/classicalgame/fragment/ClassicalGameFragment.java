/*
 * Shows one level's games with pull-to-refresh and footer-driven paging. A GameListPresenter
 * fetches each page on a background thread and answers through showGameList or showMsg on the main
 * thread. A refresh restarts at page 1 and replaces the adapter's contents, while a load-more
 * appends; loadMode tells showGameList which of the two it is answering. The adapter hands its
 * footer views over through onFooterReady, and that callback is also what starts each load-more,
 * guarded by the loading and noMore flags. levelId and levelTitle come from setPageInfo and are
 * read by loadData and every request.
 */
package main.opalyer.business.classicalgame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.MessageUtils;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.classicalgame.fragment.adapter.ClassicalGameAdapter;
import main.opalyer.business.classicalgame.fragment.data.DClassicalGame;
import main.opalyer.business.classicalgame.fragment.data.GamesBean;
import main.opalyer.business.classicalgame.fragment.gamelist.GameListPresenter;
import main.opalyer.business.classicalgame.fragment.gamelist.GameListView;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.util.DensityUtil;

public class ClassicalGameFragment extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, GameListView, ClassicalGameAdapter.AdapterListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private ClassicalGameAdapter adapter;
    private List<GamesBean> games;

    private GameListPresenter presenter;

    private int levelId;
    private String levelTitle;

    private TextView footerText;
    private ProgressBar footerProgress;

    /**
     * loadMode holds one of these; refresh (0) is also its start value, so the first load replaces
     * rather than appends.
     */
    private final int refreshMode=0;
    private final int loadMoreMode=1;

    /**
     * Next page to request: reset to 1 by onRefresh and incremented after every non-null result,
     * even an empty one.
     */
    private int page=1;
    /**
     * True while a request is in flight; cleared by showGameList and showMsg so that a later
     * footer binding can start the next load.
     */
    private boolean loading=false;
    private int loadMode=0;
    /**
     * Set when a page comes back empty or null and cleared only by onRefresh; while set, the
     * footer shows the no-more text instead of loading.
     */
    private boolean noMore=false;
    /**
     * Stays true until the first result arrives; until then the footer stays hidden and starts no
     * load.
     */
    private boolean firstLoad=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {

        rootView=inflater.inflate(R.layout.fragment_classical_game,null);

        presenter =new GameListPresenter();
        presenter.attachView(this);

        // initData must run first, because initViews hands the adapter it creates to the
        // RecyclerView.
        initData();
        initViews();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    private void initData(){

        games=new ArrayList<>();

        adapter=new ClassicalGameAdapter(getContext());
        adapter.setListener(this);
    }

    private void initViews(){

        recyclerView= (RecyclerView) rootView.findViewById(R.id.fragment_classical_game_recycler);
        refreshLayout= (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_classical_game_refresh);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));

        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {

        // Sends an analytics event named with a fixed prefix plus the level title, then fetches
        // with page 1 in refresh mode, the start values.
        MessageUtils.Analytics.onEvent(getActivity(),"经典区"+levelTitle);

        refreshLayout.setRefreshing(true);

        requestPage();
    }

    private void  requestPage(){

        if(presenter!=null)
            presenter.loadGameList(page,levelId);
    }

    @Override
    public void showGameList(DClassicalGame game) {

        loading=false;

        // addItemDecoration adds another decoration on each call, so the 1dp divider is added only
        // on the first result.
        if(firstLoad){
            firstLoad=false;

            ColorItemDecoration decoration=new ColorItemDecoration(OrientationHelper.VERTICAL);
            decoration.setColor(ResourceHelper.getColor(getContext(),R.color.color_ebecee));
            decoration.setSpacing(DensityUtil.dip2px(getContext(),1.0F));
            this.recyclerView.addItemDecoration(decoration);
        }

        if(game.getGames()!=null){

            // An empty page marks the end; the footer is only updated if the adapter has already
            // handed its views over.
            if(game.getGames().size()==0){

                noMore=true;

                if(footerText!=null&&footerProgress!=null){
                    footerProgress.setVisibility(View.GONE);
                    footerText.setVisibility(View.VISIBLE);
                    footerText.setText(ResourceHelper.getStringRes(getContext(), R.string.no_more_load));
                }
            }

            // Example: a refresh sets page to 1, its result raises it to 2, so the next load-more
            // asks for page 2.
            page++;

            // A refresh replaces the current list and stops the refresh spinner.
            if(loadMode==refreshMode){
                refreshLayout.setRefreshing(false);
                adapter.clearGames();
                adapter.addGames(game.getGames());
            }
            else
                adapter.addGames(game.getGames());
        }else {

            // A null list also marks the end; on a refresh the old items are dropped, so the
            // screen shows an empty list rather than stale games.
            noMore=true;

            if(loadMode==refreshMode){
                refreshLayout.setRefreshing(false);
                adapter.clearGames();
                adapter.notifyDataSetChanged();
            }

            if(footerText!=null&&footerProgress!=null){
                footerProgress.setVisibility(View.GONE);
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(ResourceHelper.getStringRes(getContext(), R.string.no_more_load));
            }
        }
    }

    @Override
    public void onFooterReady(ProgressBar progressBar, TextView textView) {

        // Kept so showGameList can switch the footer to the no-more text later.
        footerProgress=progressBar;
        footerText=textView;

        if(noMore){//没有更多数据

            progressBar.setVisibility(View.GONE);

            textView.setText(ResourceHelper.getStringRes(getContext(),R.string.no_more_load));
        }
        else {

            // Before the first result there is nothing to page from, so the footer stays hidden
            // and no request starts.
            if(firstLoad){

                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
            else{

                textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                textView.setText(ResourceHelper.getStringRes(getContext(),com.chad.library.R.string.loading));

                // Binding the footer is the load-more trigger: the loading flag blocks a second
                // request while one is running, and load-more mode makes showGameList append.
                if(!loading){
                    loading=true;
                    loadMode=loadMoreMode;
                    requestPage();
                }
            }
        }
    }

    @Override
    public void onGameClick(String gIndex,String gName) {

        Intent intent=new Intent(getActivity(), DetailRevisionNewPager.class);
        intent.putExtra("gindex",gIndex);
        intent.putExtra("gName",gName);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        noMore=false;
        // Setting loading stops a footer bound during the refresh from starting a load-more; page
        // and noMore restart paging from page 1.
        loading=true;
        page=1;
        loadMode=refreshMode;
        requestPage();
    }


    @Override
    public void showMsg(String msg) {

        // On failure the spinner stops and loading is cleared, so the footer can retry the next
        // time it is bound; the list is left unchanged.
        refreshLayout.setRefreshing(false);
        loading=false;
        ToastHelper.showToast(getContext(),msg);
    }

    @Override
    public void onDestroy() {

        if(presenter!=null)
            presenter.detachView();
        super.onDestroy();
    }

    @Override
    public BaseV4Fragment setPageInfo(int levelId, String levelTitle) {

        this.levelId=levelId;
        this.levelTitle=levelTitle;

        return super.setPageInfo(levelId, levelTitle);
    }
}
