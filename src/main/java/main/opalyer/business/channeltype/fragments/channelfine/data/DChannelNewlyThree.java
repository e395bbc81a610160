/*
 * Gson model for the third module: the root "list" object carries two GameBean arrays, update and
 * completed, each null when its key is absent. Every check and displayAll override here only calls
 * DataBase's version.
 */
package main.opalyer.business.channeltype.fragments.channelfine.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DChannelNewlyThree extends DataBase {

    @SerializedName("list")
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean extends DataBase{

        /**
         * The two lists are parsed separately; one may be filled while the other stays null, so
         * each needs its own null check.
         */
        @SerializedName("update")
        private List<GameBean> update;
        @SerializedName("completed")
        private List<GameBean> completed;

        public List<GameBean> getUpdate() {
            return update;
        }

        public void setUpdate(List<GameBean> update) {
            this.update = update;
        }

        public List<GameBean> getCompleted() {
            return completed;
        }

        public void setCompleted(List<GameBean> completed) {
            this.completed = completed;
        }

        @Override
        public void check() {
            super.check();
        }

        @Override
        protected void displayAll() {
            super.displayAll();
        }
    }

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
