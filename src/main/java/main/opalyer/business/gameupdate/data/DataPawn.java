/*
 * Holds a game update's version string plus the size and quality text of its normal and
 * high-definition packages.
 */
package main.opalyer.business.gameupdate.data;

import main.opalyer.Data.DataBase;

public class DataPawn extends DataBase {

    public String version;//版本
    public String high_size;//高清包大小
    public String low_size;//普通包大小
    public String quality_opl;//普通包质量描述
    public String quality_oph;//高清包质量描述

    @Override
    public void check() {
        super.check();
    }
}
