/*
 * Holds a login token result decoded by Gson, with JSON key bind_type mapped to bindType and skey
 * defaulting to an empty string.
 */
package main.opalyer.Data.Login.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class TokenData extends DataBase {
    public String token;
    @SerializedName(value = "bind_type")
    public int bindType;
    public int hpAdd;
    public int uid;
    public int combo;
    public int addflower;
    public String tips;

    public String skey = "";

    /**
     * Both overrides only delegate to DataBase, so its behaviour stays unchanged.
     */
    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
