/*
 * Success callbacks of the identity-verify presenter, on top of those inherited from LoadingView.
 */
package main.opalyer.business.bindsecurity.fragments.identity.verify;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface IdentityVerifyView extends LoadingView{
    /**
     * 验证通过
     */
    void onVerifyPassed();
    /**
     * 验证问题获取成功
     */
    void onIdentityLoaded();
}
