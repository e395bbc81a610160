/*
 * Keeps the endpoint URL for invest_have_mark, built once from the apiApart base.
 */
package main.opalyer.business.gamedetail.level;

import main.opalyer.MyApplication;

public class InvestMarkApi {
    public static final String investHaveMarkUrl = MyApplication.webConfig.apiApart
            + "game/v2/gameinfo/invest_have_mark";
}
