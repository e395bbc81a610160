/*
 * Card screen view contract; adds nothing beyond LoadingView.
 */
package main.opalyer.business.mycard.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface MyCardView extends LoadingView {

}
