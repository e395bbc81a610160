/*
 * Holds fresh and wild flower counts that Gson reads from the fresh_flower_num and wild_flower_num
 * keys; check and displayAll only delegate to DataBase.
 */
package engine.game.popLayout.comment.fragment.flower;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class FlowerCount  extends DataBase {

    @SerializedName("fresh_flower_num")
    private int freshFlowerNum;
    @SerializedName("wild_flower_num")
    private int wildFlowerNum;
    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    public int getFreshFlowerNum() {
        return freshFlowerNum;
    }

    public int getWildFlowerNum() {
        return wildFlowerNum;
    }
}
