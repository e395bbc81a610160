/*
 * Parsed update-check result in which the outer key is_update holds an object with its own boolean
 * is_update and an int gversion, as in {"is_update":{"is_update":true,"gversion":3}}.
 */
package main.opalyer.business.gamedetail.record.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class RecordIsUpdata extends DataBase{

    /**
     * A missing outer object leaves this null, so it must be checked before isIs_update is read.
     */
    @SerializedName("is_update")
    private IsUpdateBean isUpdate;

    public IsUpdateBean getIs_update() {
        return isUpdate;
    }

    public void setIs_update(IsUpdateBean is_update) {
        this.isUpdate = is_update;
    }

    @Override
    public void check() {
        super.check();
    }

    public static class IsUpdateBean extends DataBase{

        @SerializedName("is_update")
        private boolean isUpdate;
        @SerializedName("gversion")
        private int gversion;

        public boolean isIs_update() {
            return isUpdate;
        }

        public void setIs_update(boolean is_update) {
            this.isUpdate = is_update;
        }

        public int getGversion() {
            return gversion;
        }

        public void setGversion(int gversion) {
            this.gversion = gversion;
        }

        @Override
        public void check() {
            super.check();
        }
    }
}
