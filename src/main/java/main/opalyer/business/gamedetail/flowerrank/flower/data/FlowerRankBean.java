/*
 * Holds one displayed row of a flower ranking: user id, flower count, name, image url and rank
 * number. The three-argument constructor leaves number at 0, which makes the list adapter show
 * position plus one instead. check adds nothing beyond the base class's check.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.data;

import main.opalyer.Data.DataBase;

public class FlowerRankBean extends DataBase {
    public String uid;
    public int flower;
    public String userName;
    public String imgUrl;
    public int number;

    public FlowerRankBean(String uid, int flower, String userName) {
        this.uid = uid;
        this.flower = flower;
        this.userName = userName;
    }

    public FlowerRankBean(String uid, int flower, String userName, int number, String imgUrl) {
        this.uid = uid;
        this.flower = flower;
        this.userName = userName;
        this.number = number;
        this.imgUrl = imgUrl;
    }


    public void setNumber(int number) {
        this.number = number;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void check() {
        super.check();

    }
}
