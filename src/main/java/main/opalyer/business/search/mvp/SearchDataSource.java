/*
 * Declares three search lookups: suggestions for a typed word, hot search words, and the hot game
 * list.
 */
package main.opalyer.business.search.mvp;

import main.opalyer.business.search.data.SearchHotGameData;
import main.opalyer.business.search.data.ThinkSearch;

public interface SearchDataSource {

    ThinkSearch thinkSearch(String word);

    String[] hotWords();

    SearchHotGameData searchGameList();

}
