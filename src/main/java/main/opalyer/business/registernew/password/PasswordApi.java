/*
 * Declares the one call that sets an account password and returns the server's result.
 */
package main.opalyer.business.registernew.password;

import main.opalyer.NetWork.Data.DResult;

public interface PasswordApi {

    DResult setPassword(String password);
}
