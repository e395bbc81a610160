/*
 * Holds one payment channel's name, code, tip text and integer choice types, all set through the
 * constructor; check() only defers to the DataBase implementation.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.data;

import java.io.Serializable;
import java.util.List;

import main.opalyer.Data.DataBase;

public class YeepayBean extends DataBase implements Serializable{
    public String channelName;
    public String channelCode;
    public String tip;
    public List<Integer> choiceType;

    public YeepayBean(String channelName, String channelCode, String tip, List<Integer> choiceType) {
        this.channelName = channelName;
        this.channelCode = channelCode;
        this.tip = tip;
        // The list is stored by reference, and a null argument stays null.
        this.choiceType = choiceType;
    }

    @Override
    public void check() {
        super.check();
    }
}
