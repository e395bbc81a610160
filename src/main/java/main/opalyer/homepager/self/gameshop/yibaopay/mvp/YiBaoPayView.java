/*
 * Marker view type for the YeePay screen, adding nothing to LoadingView.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface YiBaoPayView extends LoadingView {
}
