/*
 * Turns one update-journal JSON entry into an id, an update time and display text in which each
 * <br/> tag becomes a newline.
 */
package main.opalyer.business.gamedetail.detail.data;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class GameJournalBean extends DataBase//更新情况
{
    public int id;
    public String upTime;

    private String uPContentTurn;// 刚获得的更新日记原始内容

    public String uPContent;// 处理后的更新日记内容

    public GameJournalBean(JSONObject jsonObject)
    {
        this.id = jsonObject.optInt("id");
        this.upTime = jsonObject.optString("update_time");
        this.uPContentTurn = jsonObject.optString("content");

        // optString gives an empty string for a missing content key, so contains never sees null.
        // "a<br/>b" becomes a, newline, b, and text without the tag is kept as is.
        if (this.uPContentTurn.contains("<br/>"))
        {
            String temp = this.uPContentTurn.replaceAll("<br/>", "\n");
            this.uPContent = temp;
        }
        else
        {
            this.uPContent = this.uPContentTurn;
        }

    }

    @Override
    public void check()
    {
        super.check();
    }

    @Override
    protected void displayAll()
    {
        super.displayAll();
    }
}
