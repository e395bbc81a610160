/*
 * Builds one game's opening-schedule entry from a JSON object, copying the company and star ids
 * and names plus the game index into public strings that stay empty rather than null when the
 * input or a key is missing.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

/**
 * describe:游戏新的详情 开服表信息
 */

public class DetailsStartBookInfoBean extends DataBase implements Serializable {
    public String companyId="";
    public String starId="";
    public String gindex="";
    public String companyName="";
    public String starName="";

    public DetailsStartBookInfoBean(JSONObject jsonObject){
        // A null object skips parsing and leaves every field at its empty default.
        if (jsonObject!=null) {
            try {
               this.companyId=jsonObject.optString("company_id");
               this.starId=jsonObject.optString("star_id");
               this.gindex=jsonObject.optString("gindex");
               this.companyName=jsonObject.optString("company_name");
               this.starName=jsonObject.optString("star_name");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
