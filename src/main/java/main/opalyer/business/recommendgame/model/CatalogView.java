/*
 * Extends LoadingView with delivery of one page of games; the list may be null when the response
 * lacks it.
 */
package main.opalyer.business.recommendgame.model;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.recommendgame.data.DCatalogGames;

public interface CatalogView extends LoadingView {
    void showFineGames(List<DCatalogGames.ListBean.FineBean> games);
}
