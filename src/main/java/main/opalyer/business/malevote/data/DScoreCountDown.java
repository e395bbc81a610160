/*
 * Turns a count of seconds from the point_time key into zero-padded hour, minute and second
 * strings for a countdown.
 */
package main.opalyer.business.malevote.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DScoreCountDown extends DataBase{

    @SerializedName("point_time")
    private int pointTime=0;

    public int getPointTime() {
        return pointTime;
    }

    public void setPointTime(int pointTime) {
        this.pointTime = pointTime;
    }

    public String getCountDownHH(){
        // For example, 3725 gives hours 1 → "01", minutes 3725%3600/60 = 2 → "02" and seconds
        // 3725%60 = 5 → "05". Hours are not capped at 99.
        int hh =pointTime/3600;
        return hh<10?"0"+hh:""+hh;
    }

    public String getCountDownMM(){
        int mm =pointTime%3600/60;
        return mm<10?"0"+mm:""+mm;
    }

    public String getCountDownss(){
        int ss =pointTime%60;
        return ss<10?"0"+ss:""+ss;
    }
}
