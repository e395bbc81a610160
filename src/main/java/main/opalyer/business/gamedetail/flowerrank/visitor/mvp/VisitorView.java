/*
 * Marker view type for the visitor screen, adding nothing beyond LoadingView.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface VisitorView extends LoadingView{
}
