package main.opalyer.business.malevote.topview;

/**
 * Callbacks from the top view back to its host screen: item clicks, toasts, sharing and the
 * loading, error and empty states.
 */
public interface TopViewListener {
    void showItem(int position,int clickViewId);
    void showToast(String msg);
    void showShare(String title, String url, int type, String targetId, String cover, String content);
    void showError(String erro);
    void showEmpty();
    void showLoading();
    void hideLoading();
    void refreshData();
}
