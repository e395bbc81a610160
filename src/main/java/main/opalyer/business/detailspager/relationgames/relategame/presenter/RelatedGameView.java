/*
 * Marks the related-games screen as a LoadingView with no added methods.
 */
package main.opalyer.business.detailspager.relationgames.relategame.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface RelatedGameView extends LoadingView{
}
