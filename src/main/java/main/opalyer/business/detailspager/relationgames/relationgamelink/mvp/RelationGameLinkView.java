/*
 * Contract for the links page: showLinks gets a fetched bean, and showError gets a message when
 * the fetch produced none.
 */
package main.opalyer.business.detailspager.relationgames.relationgamelink.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.relationgames.relationgamelink.RelationGameLinkBean;

public interface RelationGameLinkView extends LoadingView {
    void showError(String errorMsg);
    void showLinks(RelationGameLinkBean links);
}
