/*
 * Loads the search screen's hot words, typed-word suggestions and hot games, and reports clicks on
 * search results. Each load wraps one value in an RxJava Observable, calls the data source on the
 * io scheduler, and delivers the result on the Android main thread. There it is passed to the
 * SearchView unless isOnDestroy is set. Each call starts its own independent subscription, so
 * nothing orders results from several calls.
 */
package main.opalyer.business.search.mvp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.search.data.SearchHotGameData;
import main.opalyer.business.search.data.ThinkSearch;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter {

    private SearchDataSource dataSource = new SearchDataSourceImpl();

    public void loadHotWords(){
        // The empty string only triggers the chain; fetchHotWords ignores it.
        Observable.just("").map(new Func1(){

            @Override
            public Object call(Object obj) {
                return fetchHotWords((String)obj);
            }

            public String[] fetchHotWords(String s) {
                String hotWord[] = null;
                if (dataSource != null){
                    String[] word = dataSource.hotWords();
                    if (word != null){
                        hotWord = word;
                    }
                }

                return hotWord;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object t) {
                handleHotWords((String[]) t);
            }

            public void handleHotWords(String[] titles){
                // A null array means the fetch failed, and the view keeps whatever it showed.
                if (titles == null){
                    return;
                }
                List<String> wordTitles = new ArrayList<>();
                // The array is copied into a list in the same order, since the view takes a List.
                for (int i = 0; i < titles.length; i++) {
                    wordTitles.add(titles[i]);
                }
                // Once the presenter is marked destroyed, results are dropped instead of reaching
                // the view.
                if (!isOnDestroy){
                    ((SearchView) getMvpView()).showHotWords(wordTitles);
                }
            }
        });
    }

    public void loadThinkWords(final String word){
        Observable.just(word).map(new Func1() {
            @Override
            public Object call(Object obj) {
                return searchThinkWords((String)obj);
            }

            public ThinkSearch searchThinkWords(String word){
                ThinkSearch search = null;
                if (dataSource != null){
                    search = dataSource.thinkSearch(word);
                }
                return search;
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object t) {
                handleThinkSearch((ThinkSearch) t);
            }

            public void handleThinkSearch(ThinkSearch search){
                // A failed suggestion lookup shows nothing new.
                if (search == null){
                    return;
                }
                List<String> words = toGameNames(search);
                if (!isOnDestroy){
                    ((SearchView) getMvpView()).showThinkWords(words);
                }
            }
        });
    }

    /**
     * Takes each game's gname in order; games [A, B] become ["A", "B"].
     */
    private synchronized List<String> toGameNames(ThinkSearch search){
        List<String> names = new ArrayList<>();
        for (int i = 0; i < search.games.size(); i++) {
            names.add(search.games.get(i).gname);
        }
        return names;
    }



    public void loadHotGames(){
        Observable.just("").map(new Func1(){

            @Override
            public Object call(Object obj) {
                return fetchHotGames((String)obj);
            }

            public SearchHotGameData fetchHotGames(String s) {
                SearchHotGameData hotWord = null;
                if (dataSource != null){
                    hotWord = dataSource.searchGameList();
                }

                return hotWord;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object t) {
                handleHotGames((SearchHotGameData) t);
            }

            // Unlike the other two handlers, this one passes a null result on, so the view
            // receives null when the fetch fails, and it also checks that a view is attached.
            public void handleHotGames(SearchHotGameData titles){
                if (!isOnDestroy && getMvpView() !=null){
                    ((SearchView) getMvpView()).showHotGames(titles);
                }
            }
        });
    }

    /**
     * 上报搜索点击事件
     * @param gid
     */
    public void reportSearchClick(String gid,String searchString){
        // Builds the event properties and tracks them with code 10 for the current user; any
        // exception, such as a missing login, is caught and printed, so the caller is never
        // interrupted.
        try {
            Map<String,String> map = new HashMap<>();
            map.put("string_value_2",searchString);
            map.put("gid",gid);
            map.put("type_desc","通过热词搜索进入作品详情页");
            // The utm name comes from appInfo for the application context.
            map.put("utm_name",MyApplication.appInfo.getUtmName(MyApplication.appContext));
            SensorsTracker.trackDoSomething(10,0, MyApplication.userData.login.uid,null,map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
