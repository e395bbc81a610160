/*
 * Minimal contract a screen offers for toasts and a blocking loading dialog.
 */
package main.opalyer.business.base.view.ivew;

public interface LoadingView {
    void showMsg(String text);

    void cancelLoadingDialog();

    void showLoadingDialog();
}
