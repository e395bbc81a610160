/*
 * HP reward text and visibility flag; stays hidden when the JSON omits hidden.
 */
package main.opalyer.homepager.self.userhp.model;

import com.google.gson.annotations.SerializedName;

public class HpReward
{
    @SerializedName("msg")
    public String msg;

    @SerializedName("hidden")
    public boolean hidden = true;
}
