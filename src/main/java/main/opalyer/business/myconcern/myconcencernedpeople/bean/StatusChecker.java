/*
 * Treats a SelfStatus as valid only when it is non-null and holds 1, 2 or 3; null, or 0 from a
 * missing key, gives false.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.bean;

public class StatusChecker {

    public static boolean isValidStatus(SelfStatus status){

        /**
         * 对SelfStatus为空时的保护
         */
        if(status != null){
            return status.getSelfStatus() == 1 || status.getSelfStatus() == 2 || status.getSelfStatus() == 3 ;
        }else{
            return false;
        }

    }

}
