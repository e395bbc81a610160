/*
 * Callbacks the anonymous-binding presenter invokes on the main thread: code sent, bind succeeded
 * or failed, and a server-prompted confirmation, plus the loading and message methods inherited
 * from LoadingView.
 */
package main.opalyer.business.bindsecurity.anonymity.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface AnonymityView extends LoadingView {

        /**
         * 验证码发送成功
         */
        void onCodeSent();

        /**
         * 绑定成功
         */
        void onBindSuccess();

        /**
         * 绑定失败
         */
        void onFailure(String msg);

        /**
         * Invoked on server status -212 with the pending binding state and the server's message;
         * the id argument carries the caller's status value.
         */
        void showConfirmDialog(String mobile, String code ,String token, String newPass, String confirmPass, int id, String message);

}
