/*
 * Models the played-game history reply as Gson maps it: a total count and a list of games. Each
 * game is a GameItem whose fields are filled from the JSON names given in @SerializedName. The
 * adapter reads GameItem values to fill each row.
 */
package main.opalyer.homepager.mygame.browsegame.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class BrowseGameResponse extends DataBase {

    /**
     * A missing key leaves count at 0 and games null, so callers need to check games before using
     * it.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("games")
    private List<GameItem> games;

    public int getCount() {
        return count;
    }

    public List<GameItem> getGames() {
        return games;
    }

    /**
     * One played game. Every field but completeFlag is kept as a string, so numeric values such as
     * gindex and f_release_time must be parsed by the caller; a blank gindex fails there, and a
     * blank f_release_time leaves the time blank.
     */
    public static class GameItem extends DataBase {

        @SerializedName("gindex")
        private String gindex ;
        @SerializedName("gname")
        private String gname ;
        @SerializedName("real_thumb")
        private String realThumb ;
        @SerializedName("guid")
        private String guid ;
        @SerializedName("runtime")
        private String runtime ;
        @SerializedName("runtime_unit")
        private String runtimeUnit ;
        @SerializedName("f_release_time")
        private String releaseTime ;
        @SerializedName("flower_num")
        private String flowerNum ;
        @SerializedName("uname")
        private String uname ;
        @SerializedName("cur_version")
        private String curVersion ;
        /**
         * Read directly by the adapter, which shows the finish mark only for 1. When absent from
         * the JSON it stays 0.
         */
        @SerializedName("complete_flag")
        public int completeFlag;

        /**
         * This field has no annotation, so Gson matches it by its own name. With no such key it
         * keeps true from the initializer, because Gson can call the class's no-argument
         * constructor.
         */
        public boolean enabled = true;

        public String getUname() {
            return uname;
        }

        public String getCurVersion() {
            return curVersion;
        }

        public String getGindex() {
            return gindex;
        }

        public String getGname() {
            return gname;
        }

        public String getRealThumb() {
            return realThumb;
        }

        public String getGuid() {
            return guid;
        }

        public String getRuntime() {
            return runtime;
        }

        public String getFlowerNum() {
            return flowerNum;
        }

        public String getRuntimeUnit() {
            return runtimeUnit;
        }

        public String getReleaseTime() {
            return releaseTime;
        }
    }
}
