/*
 * Callbacks that DetailsPresenter calls on the main thread. The show methods receive parsed server
 * data; the *Empty methods are the null-result counterparts for the activity tip, download mark
 * and management. onPaySuccess and onPayFail report the payment outcome. The showMsg used for
 * payment errors comes through LoadingView.
 */
package main.opalyer.business.detailspager.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.activity.ActivityBean;
import main.opalyer.business.detailspager.wmod.data.WmodDialogMessageData;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gameupdate.data.DataPawn;

public interface DetailsView extends LoadingView {
    void showActTip(ActivityBean bean);

    void showDownloadMark(WmodDialogMessageData data);

    void showManagement(WmodManagementData data);

    /**
     * When reached through checkWmodOpen, WidthChina holds the server's mod id.
     */
    void showGroup(GroupData data, int WidthChina, boolean isResolve);

    void showDataPawn(DataPawn dataPawn, boolean buildNow);

    void onPaySuccess();

    void onPayFail();

    void showManagementEmpty();

    void showDownloadMarkEmpty();

    void showActTipEmpty();
}
