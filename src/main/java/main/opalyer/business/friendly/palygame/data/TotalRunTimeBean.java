/*
 * Holds a single runtime value as a string, filled by Gson from the JSON key runtime.
 */
package main.opalyer.business.friendly.palygame.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class TotalRunTimeBean extends DataBase {
    @SerializedName("runtime")
    public String runtime;

}
