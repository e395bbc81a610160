/*
 * Screen contract for search results; adds nothing to LoadingView.
 */
package main.opalyer.business.search.SearchResult;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface SearchResultView extends LoadingView{


}
