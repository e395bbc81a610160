/*
 * Request code and item-type markers for the dub group manager screen.
 */
package main.opalyer.business.dubgroupmanage.data;

public class DubGroupManagerConstant {
    public static final int DUBRGROUPMANAGER_CODE = 52;
    public static final int NOMARL_ITEM = 0;
    public static final int FIRST_ITEM = -1;
}
