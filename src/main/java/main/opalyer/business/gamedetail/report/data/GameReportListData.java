/*
 * Models a Gson-parsed list of report reasons, nested as GameReportListData, then ListBean, then
 * WmodReportSeasonBean items. Each level implements Parcelable, so the whole tree, including each
 * item's selection flag, can be written to a Parcel and rebuilt. At every level the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, because a Parcel
 * stores values by position, not by name. The four reason groups share one item type, so the same
 * code can draw and track selection in any group.
 */
package main.opalyer.business.gamedetail.report.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GameReportListData extends DataBase implements Parcelable {

    /**
     * The wrapper's only state; it stays null if the JSON has no "list" key.
     */
    @SerializedName(value = "list")
    private ListBean list;

    /**
     * Uses ListBean's class loader so readParcelable can resolve ListBean's CREATOR; a null
     * written by writeParcelable reads back as null.
     */
    protected GameReportListData(Parcel in) {
        list = in.readParcelable(ListBean.class.getClassLoader());
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(list, flags);
    }

    /**
     * Android finds this field by its name CREATOR when it rebuilds the object from a Parcel;
     * renaming or removing it breaks unparcelling.
     */
    public static final Parcelable.Creator<GameReportListData> CREATOR = new Parcelable.Creator<GameReportListData>() {
        @Override
        public GameReportListData createFromParcel(Parcel source) {return new GameReportListData(source);}

        @Override
        public GameReportListData[] newArray(int size) {return new GameReportListData[size];}
    };

    /**
     * Holds one list of reasons per report category, each bound to its own JSON key; any list is
     * null when its key is absent.
     */
    public static class ListBean extends DataBase implements Parcelable {
        @SerializedName(value = "game_report_season")
        private List<WmodReportSeasonBean> gameReportSeason;
        @SerializedName(value = "badge_report_season")
        private List<WmodReportSeasonBean> badgeReportSeason;
        @SerializedName(value = "wmod_report_season")
        private List<WmodReportSeasonBean> wmodReportSeason;
        @SerializedName(value = "comment_report_season")
        private List<WmodReportSeasonBean> commentReportSeason;

        public List<WmodReportSeasonBean> getGameReportSeason() {
            return gameReportSeason;
        }

        public void setGameReportSeason(List<WmodReportSeasonBean> gameReportSeason) {
            this.gameReportSeason = gameReportSeason;
        }

        public List<WmodReportSeasonBean> getBadgeReportSeason() {
            return badgeReportSeason;
        }

        public void setBadgeReportSeason(List<WmodReportSeasonBean> badgeReportSeason) {
            this.badgeReportSeason = badgeReportSeason;
        }

        public List<WmodReportSeasonBean> getWmodReportSeason() {
            return wmodReportSeason;
        }

        public void setWmodReportSeason(List<WmodReportSeasonBean> wmodReportSeason) {
            this.wmodReportSeason = wmodReportSeason;
        }

        public List<WmodReportSeasonBean> getCommentReportSeason() {
            return commentReportSeason;
        }

        public void setCommentReportSeason(List<WmodReportSeasonBean> commentReportSeason) {
            this.commentReportSeason = commentReportSeason;
        }

        /**
         * Reads the lists in writeToParcel's order (game, badge, wmod, comment); swapping two
         * lines would load one category's reasons into another's field. A list written as null
         * comes back as null, not empty.
         */
        protected ListBean(Parcel in) {
            this.gameReportSeason = in.createTypedArrayList(WmodReportSeasonBean.CREATOR);
            this.badgeReportSeason = in.createTypedArrayList(WmodReportSeasonBean.CREATOR);
            this.wmodReportSeason = in.createTypedArrayList(WmodReportSeasonBean.CREATOR);
            this.commentReportSeason = in.createTypedArrayList(WmodReportSeasonBean.CREATOR);
        }
        @Override public int describeContents() {
            return 0;
        }

        /**
         * writeTypedList records a null list as length -1, so a null field stays null after the
         * round trip through the constructor.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(gameReportSeason);
            dest.writeTypedList(badgeReportSeason);
            dest.writeTypedList(wmodReportSeason);
            dest.writeTypedList(commentReportSeason);
        }

        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {return new ListBean(source);}

            @Override
            public ListBean[] newArray(int size) {return new ListBean[size];}
        };

        /**
         * One selectable reason: id and msg come from the JSON, and isChecked holds the selection
         * state.
         */
        public static class WmodReportSeasonBean extends DataBase implements Parcelable {
            @SerializedName(value = "id")
            private int id;
            @SerializedName(value = "msg")
            private String msg;
            private boolean isChecked = false;

            /**
             * Reads id, msg, then the flag byte in write order; any non-zero byte means checked,
             * so the 1 written for true reads back as true.
             */
            protected WmodReportSeasonBean(Parcel in) {
                this.id = in.readInt();
                this.msg = in.readString();
                this.isChecked = in.readByte() != 0;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            @Override public int describeContents() {
                return 0;
            }

            @Override public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.msg);
                // Encodes the flag as one byte, 1 or 0, which the constructor turns back into a
                // boolean.
                dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            }

            public static final Parcelable.Creator<WmodReportSeasonBean> CREATOR =
                    new Parcelable.Creator<WmodReportSeasonBean>() {
                        @Override
                        public WmodReportSeasonBean createFromParcel(Parcel source) {return new WmodReportSeasonBean(source);}

                        @Override
                        public WmodReportSeasonBean[] newArray(int size) {return new WmodReportSeasonBean[size];}
                    };
        }
    }
}
