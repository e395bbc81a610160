/*
 * Marker view for the dialog screen that adds nothing to LoadingView.
 */
package main.opalyer.business.gamedetail.checkdialog.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface DialogView extends LoadingView {

}
