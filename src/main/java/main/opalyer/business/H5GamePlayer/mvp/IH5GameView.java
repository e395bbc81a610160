/*
 * Callbacks the presenter invokes on the main thread: the LoadingView dialog and message controls,
 * gameShow or gameShowGroup for getGameQu, and gameDataFinish for getGameData.
 */
package main.opalyer.business.H5GamePlayer.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.gameupdate.data.DataPawn;

public interface IH5GameView extends LoadingView {
    @Override
    void cancelLoadingDialog();

    void gameShow(DataPawn dataPawn);

    void gameShowGroup(DataPawn dataPawn, WmodConfig wmodConfig);

    /**
     * Receives the full H5PlayData, which may be null.
     */
    void gameDataFinish(H5GamePresenter.H5PlayData data);

    @Override
    void showLoadingDialog();

    @Override
    void showMsg(String msg);
}
