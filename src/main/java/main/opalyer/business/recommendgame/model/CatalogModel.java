/*
 * Contract for fetching one page of catalog games for a tid; the network implementation returns
 * null on failure.
 */
package main.opalyer.business.recommendgame.model;

import main.opalyer.business.recommendgame.data.DCatalogGames;

public interface CatalogModel {
    DCatalogGames requestCatalog(String tid, int page);
}
