/*
 * Callbacks the bind presenter invokes on the main thread: question list, status errors, identity
 * and bind outcomes, plus LoadingView's dialog and message methods.
 */
package main.opalyer.business.bindsecurity.fragments.bind.mvp;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.LoadingView;

public interface BindView extends LoadingView {

    void showSecurityQuestions(List<String> list);

    void showStatusError(DResult result, int type);

    void onIdentitySuccess();

    void onRequestFailed();

    void onBindSuccess();

    void onBindFailed();
}
