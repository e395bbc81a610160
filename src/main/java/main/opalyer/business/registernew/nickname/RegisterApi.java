/*
 * Contract for a blocking call that changes the user's nickname.
 */
package main.opalyer.business.registernew.nickname;

import main.opalyer.NetWork.Data.DResult;

public interface RegisterApi {
    DResult modifyNickName(String newNickName);
}
