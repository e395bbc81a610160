/*
 * Loads link data for one game index; the presenter treats a null result as failure.
 */
package main.opalyer.business.detailspager.relationgames.relationgamelink.mvp;

import main.opalyer.business.detailspager.relationgames.relationgamelink.RelationGameLinkBean;

public interface RelationGameLinkModel {
    RelationGameLinkBean fetchLinks(String gameIndex);
}
