/*
 * Drives the search result screen: it pages through game results for one word and loads the
 * matching author, fetching through SearchResultDataSource on an IO thread and delivering results
 * on the main thread to the bound SearchResultActivity. The loading and noMore flags gate
 * loadSearchPage, so only one page request runs at a time and none runs after the last result;
 * refresh resets them and restarts from page one. setSearchWords must be called before any load,
 * since both loads send keyWord.
 */
package main.opalyer.business.search.SearchResult;

import java.util.List;

import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.search.SearchActivity;
import main.opalyer.business.search.data.AuthorData;
import main.opalyer.business.search.data.GamesData;
import main.opalyer.business.search.data.SearchResData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchResultPresenter extends BasePresenter{

    SearchResultDataSource dataSource = new SearchResultDataSource();

    private String keyWord;

    private String inputWord;

    /**
     * Next page to request; it goes up only after a response with games is handled, so a failed
     * request asks for the same page again.
     */
    private int page = 1;

    /**
     * Total reported by the server; written on the IO thread and read on the main thread when the
     * title and noMore are updated.
     */
    private int totalCount = 0;

    private boolean loading = false;

    private boolean noMore = false;

    /**
     * Replaced by each author fetch, so it becomes null when one fails.
     */
    private AuthorData author = new AuthorData();

    @Override
    public void attachView(LoadingView loadingView) {
        // The cast throws ClassCastException for any view other than SearchResultActivity.
        this.bindActivity((SearchResultActivity) loadingView);
    }

    @Override
    public LoadingView getMvpView() {
        return this.getActivityView();
    }

    public SearchResultActivity getActivityView(){
        return (SearchResultActivity)super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void bindActivity(SearchResultActivity activity){
        super.attachView(activity);
    }

    public void setSearchWords(String keyWord, String inputWord){
        this.keyWord = keyWord;
        this.inputWord = inputWord;
    }


    /**
     * Returns true when a reload started and false while a page is loading. It clears noMore in
     * both presenter and adapter and resets paging, but leaves the old rows on screen until the
     * page-one reply arrives and the subscriber clears them.
     */
    public boolean refresh(){
        boolean isLoadingMore = false;
        if (loading){
            this.getActivityView().showMsg("");
        }else {

            isLoadingMore = true;
            noMore = false;
            this.getActivityView().searchAdapter.setNoMoreData(noMore);

            page = 1;
            totalCount = 0;
            loadAuthor();
            loadSearchPage();
        }

        return isLoadingMore;
    }


    /**
     * Returns true only when it starts a request; false means one is already running or noMore is
     * set.
     */
    public boolean loadSearchPage(){
        boolean hasMore = false;
        if (!loading && !noMore){
            hasMore = true;
            // Set before subscribing, so a quick second call cannot start a duplicate load.
            loading = true;
        }else {
            return hasMore;
        }
        Observable
                .just(keyWord)
                .map(new Func1<String, List<GamesData>>() {
                    @Override
                    public List<GamesData> call(String s) {
                        if (dataSource != null){
                            // Runs on the IO thread; a null return stands for any failure or an
                            // empty reply.
                            SearchResData resData =  dataSource.getSearchResData(keyWord, page);
                            if (resData != null && resData.games != null){
                                totalCount = resData.count;
                                return resData.games;
                            }
                        }

                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GamesData>>() {
                    @Override
                    public void call(List<GamesData> gamesData) {

                        // Page one means a fresh search or a refresh, so old rows are dropped
                        // before new ones are added; this happens even when the request failed.
                        if (page == 1){
                            getActivityView().searchAdapter.getGames().clear();
                        }

                        // Cleared for failures too, so the next scroll can retry the same page.
                        loading = false;

                        if (gamesData != null) {
                            page ++;
                            String title = keyWord + "(" + totalCount + ")";
                            getActivityView().setTitle(title);

                            boolean fuzzy = false;
                            boolean bdream = false;
                            boolean yuandan = false;
                            boolean smallGame = false;

                            // Each word type sets one flag for the analytics event; a value
                            // matching none of the four constants sets no flag.
                            if (SearchResultActivity.wordType == SearchActivity.WORD_TYPE_HISTORY) {
                                yuandan = true;
                            } else if (SearchResultActivity.wordType == SearchActivity.WORD_TYPE_HOT) {
                                bdream = true;
                            } else if (SearchResultActivity.wordType == SearchActivity.WORD_TYPE_SEARCH){
                                fuzzy = true;
                            }else if (SearchResultActivity.wordType == SearchActivity.WORD_TYPE_THINK){
                                smallGame = true;
                            }

                            try {
                                SensorsTracker.trackSearch(keyWord, inputWord, yuandan, bdream, fuzzy, smallGame, totalCount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Passed on even when null, so the screen still closes its spinners.
                        getActivityView().showGames(gamesData);

                        checkHasMore();
                    }
                });

        return hasMore;

    }


    /**
     * Runs alongside page loads and is not gated by loading; a null result leaves the author row
     * as it was.
     */
    public void loadAuthor(){
        Observable
                .just(keyWord)
                .map(new Func1<String, AuthorData>() {
                    @Override
                    public AuthorData call(String s) {

                        if (dataSource != null){
                            author = dataSource.getAuthorData(s);
                        }

                        return author;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AuthorData>() {
                    @Override
                    public void call(AuthorData authorData) {
                        if (authorData != null){
                            getActivityView().showAuthor(authorData.author.uname, authorData.author.uid);
                        }
                    }
                });

    }


    private boolean checkHasMore(){
        boolean hasMore = false;
        // Marks the end once the adapter holds at least totalCount rows: with 23 results, pages of
        // 10, 10 and 3 give 23 and paging stops. A failed first page leaves totalCount 0 against 0
        // rows, which also sets noMore until a refresh.
        if (totalCount <= getActivityView().searchAdapter.getGames().size()){
            noMore = true;

            getActivityView().searchAdapter.setNoMoreData(noMore);
            hasMore = true;
        }

        return hasMore;
    }



}
