/*
 * Gson model of a game list: one game_list array whose entries are nested beans holding per-game
 * ids, lock, timing, badge, ordering, name, thumbnail and sign values. Every member is private
 * behind getters and setters that do no checking or conversion, so values are exactly what the
 * JSON parse produced. Timing is split across an int limit_time and a long expire_time, which
 * callers must not mix up.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class SignInfoGameList extends DataBase {


    /**
     * Has no initializer, so it is null when game_list is absent from the JSON; null-check before
     * use.
     */
    @SerializedName(value ="game_list")
    private List<GameListBean> gameList;

    /**
     * Returns the stored list itself, so changes made through it alter this object's contents.
     */
    public List<GameListBean> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameListBean> gameList) {
        this.gameList = gameList;
    }

    /**
     * Each entry is parsed on its own; sort is only stored here and no ordering is applied by this
     * class.
     */
    public static class GameListBean extends DataBase {
        //游戏的id
        @SerializedName(value ="id")
        private int id;

        //gindex
        @SerializedName(value ="gindex")
        private int gindex;

        @SerializedName(value ="integral_lock")
        private int integralLock;

        //过期时间
        @SerializedName(value ="limit_time")
        private int limitTime;

        //角标
        @SerializedName(value ="mark")
        private int mark;

        //排序
        @SerializedName(value ="sort")
        private int sort;

        //gname
        @SerializedName(value ="gname")
        private String gname;

        @SerializedName(value ="real_thumb")
        private String realTthumb;

        //到期的时间
        @SerializedName(value ="expire_time")
        private long expireTime;

        /**
         * sign is stored as a raw int; this class defines no named values for it.
         */
        @SerializedName(value ="sign")
        private int sign;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGindex() {
            return gindex;
        }

        public void setGindex(int gindex) {
            this.gindex = gindex;
        }

        public int getIntegralLock() {
            return integralLock;
        }

        public void setIntegralLock(int integralLock) {
            this.integralLock = integralLock;
        }

        public int getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(int limitTime) {
            this.limitTime = limitTime;
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getRealTthumb() {
            return realTthumb;
        }

        public void setRealTthumb(String realTthumb) {
            this.realTthumb = realTthumb;
        }

        /**
         * Unlike limitTime, expireTime is a long; narrowing it to int would drop the high bits of
         * large values.
         */
        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }
    }
}
