/*
 * Gson fills records from the records key. check() then puts an empty list in place of a missing
 * one and runs each record's own check(). The order matters: the list must exist before the loop
 * walks it. Afterwards records is non-null, and so is every string of each non-null record.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A game's update records, newest first. A record's behaviorStatus is the reader's answer to
 * "did this update come on time": 0 none yet, 1 yes, 2 no.
 */
public class UpGameBean extends DataBase {
    /**
     * Stays null after parsing when the key is absent; only check() guarantees a list here.
     */
    @SerializedName("records")
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    @Override
    public void check() {
        super.check();
        if (records == null) {
            records = new ArrayList<>();
        }
        // Null elements are skipped, not removed, so code reading the list can still meet them.
        for (RecordsBean record : records) {
            if (record != null) {
                record.check();
            }
        }
    }

    public static class RecordsBean extends DataBase {
        @SerializedName("id")
        private String id = "";
        @SerializedName("update_time")
        private String updateTime = "";
        @SerializedName("content")
        private String content = "";
        /**
         * Defaults to 0 (none yet) when the key is absent. The setter below is the only member
         * that changes a record after parsing.
         */
        @SerializedName("behavior_status")
        private int behaviorStatus;

        public String getId() {
            return id;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getContent() {
            return content;
        }

        public int getBehaviorStatus() {
            return behaviorStatus;
        }

        public void setBehaviorStatus(int behaviorStatus) {
            this.behaviorStatus = behaviorStatus;
        }

        @Override
        public void check() {
            super.check();
            if (id == null) id = "";
            if (updateTime == null) updateTime = "";
            if (content == null) content = "";
        }
    }
}
