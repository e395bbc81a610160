/*
 * Marker interface adding nothing to LoadingView; FlowerRankPager implements it.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface FlowerRankView extends LoadingView {
}
