/*
 * View side of the search screen: the presenter calls these on the main thread with hot words, hot
 * games (possibly null) and suggestion names.
 */
package main.opalyer.business.search.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.search.data.SearchHotGameData;

public interface SearchView extends LoadingView{


    void showHotWords(List<String> wordTitles);

    void showHotGames(SearchHotGameData gamesData);

    void showThinkWords(List<String> words);

}
