/*
 * Contract for a blocking password-change call that returns a status code.
 */
package main.opalyer.business.modifypassword.mvp;

public interface ModifyPwdModel {
    /**
     * 修改密码
     * @return 修改结果
     */
    int modifyPassword(String oldPwd,String newPwd,String confirmPwd);
}
