/*
 * Copies a book's name, cover URL, description, partner id, author, link and partner name from a
 * JSONObject into public string fields. Every field starts as an empty string.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class DetailsBookInfoBean extends DataBase implements Serializable {
    public String  name="";
    public String picUrl="";
    public String description="";
    public String partnerId="";
    public String author="";
    public String url="";
    public String partnerName="";

    /**
     * A null object leaves all fields empty. optString returns an empty string for a missing key,
     * so no field ends up null from a missing key.
     */
    public DetailsBookInfoBean(JSONObject bookInfo_j) {
        try {
            if(bookInfo_j!=null) {
                name = bookInfo_j.optString("name");
                picUrl = bookInfo_j.optString("pic_url");
                description = bookInfo_j.optString("description");
                partnerId = bookInfo_j.optString("partner_id");
                author = bookInfo_j.optString("author");
                url = bookInfo_j.optString("url");
                partnerName = bookInfo_j.optString("partner_name");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
