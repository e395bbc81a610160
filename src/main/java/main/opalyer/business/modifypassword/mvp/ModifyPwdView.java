/*
 * Adds a password-change status callback to the loading-view contract.
 */
package main.opalyer.business.modifypassword.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface ModifyPwdView extends LoadingView {
    /** 修改密码结果 */
    void onModifyResult(int resultCode);
}
