/*
 * Gson model for the second module: the root "list" object carries three GameBean arrays under the
 * keys flower, dynamic and week. The check and displayAll overrides at both levels only call the
 * DataBase versions.
 */
package main.opalyer.business.channeltype.fragments.channelfine.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DChannelFancyTwo extends DataBase {

    @SerializedName("list")
    private ListBean list;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean extends DataBase{

        /**
         * Each of the three lists is null, not empty, when its key is absent, so callers must
         * check before iterating; one list can be present while another is null.
         */
        @SerializedName("flower")
        private List<GameBean> flower;
        @SerializedName("dynamic")
        private List<GameBean> dynamic;
        @SerializedName("week")
        private List<GameBean> week;

        @Override
        protected void displayAll() {
            super.displayAll();
        }

        @Override
        public void check() {
            super.check();
        }

        public List<GameBean> getFlower() {
            return flower;
        }

        public void setFlower(List<GameBean> flower) {
            this.flower = flower;
        }

        public List<GameBean> getDynamic() {
            return dynamic;
        }

        public void setDynamic(List<GameBean> dynamic) {
            this.dynamic = dynamic;
        }

        public List<GameBean> getWeek() {
            return week;
        }

        public void setWeek(List<GameBean> week) {
            this.week = week;
        }
    }
}
