/*
 * Declares the blocking backend calls behind binding: requesting identity verification, submitting
 * the bind, fetching security questions, and checking whether a mobile number is bound.
 */
package main.opalyer.business.bindsecurity.fragments.bind.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.bindsecurity.fragments.bind.data.DQuestionList;

public interface BindModel {

    DResult getIdentity(String vertiAddr, String model,String used,String verStr);

    DResult bindAccountSecurity(String vertiAddr, String verCode, String model, int handlerType,String verStr);

    DQuestionList getSecurityQuestions();

    DResult checkMobileBound(String mobile);
}
