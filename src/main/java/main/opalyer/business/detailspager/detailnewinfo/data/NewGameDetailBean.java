/*
 * Holds one game's parsed detail plus three fields that the loader sets itself. check, run after
 * parsing, makes every String non-null and thumbList an empty list. It also makes sure bookInfo
 * and starBookInfo exist and are checked, so page code can read the book and star data without
 * null tests. Numbers and booleans missing from the response stay 0 or false. flower and favorite
 * are the only fields with setters, so they are the values that change after parsing.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A game's detail page data (game/v2/gameinfo/game_info). dataStatus and datamsg are not sent
 * in the data: the loader copies the response's status and message into them, and a
 * dataStatus above 0 marks a usable detail. upDataInfo is filled afterwards from the author's
 * update summary.
 */
public class NewGameDetailBean extends DataBase {

    @SerializedName("gindex")
    private int gindex;
    /**
     * Initialisers apply only when a key is absent; an explicit JSON null overwrites them through
     * Gson, and check restores the empty string.
     */
    @SerializedName("gname")
    private String gname = "";
    @SerializedName("guid")
    private String guid = "";
    @SerializedName("author_uid")
    private int authorUid;
    @SerializedName("author_uname")
    private String authorUname = "";
    @SerializedName("author_score")
    private int authorScore;
    @SerializedName("author_warning")
    private String authorWarning = "";
    @SerializedName("warningline")
    private int warningline;
    @SerializedName("autopromo_level")
    private int autopromoLevel;
    @SerializedName("description")
    private String description = "";
    @SerializedName("records")
    private String records = "";
    @SerializedName("ending_info")
    private String endingInfo = "";
    @SerializedName("cur_version")
    private int curVersion;
    @SerializedName("real_thumb")
    private String realThumb = "";
    /**
     * Null when absent, until check swaps in an empty list.
     */
    @SerializedName("thumb_list")
    private List<String> thumbList;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    /**
     * Parsed as a long, so values beyond the int range fit.
     */
    @SerializedName("size")
    private long size;
    @SerializedName("complete_flag")
    private int completeFlag;
    @SerializedName("release_word_sum")
    private int releaseWordSum;
    @SerializedName("flower")
    private int flower;
    @SerializedName("play_times")
    private int playTimes;
    @SerializedName("invest")
    private int invest;
    /**
     * Key is_favorite; read through isFavorite and changed through setFavorite.
     */
    @SerializedName("is_favorite")
    private boolean favorite;
    @SerializedName("check_res")
    private boolean checkRes;
    /**
     * Null after parsing when the key is absent, but never null once check has run.
     */
    @SerializedName("book_info")
    private BookInfoBean bookInfo;
    @SerializedName("star_book_info")
    private StarBookInfoBean starBookInfo;

    /**
     * Starts at 0, which is not above 0, so a bean the loader has not stamped does not count as
     * usable.
     */
    public int dataStatus;
    public String datamsg = "";
    /**
     * check does not touch it, so it stays null until the summary is attached.
     */
    public UpGameSummary upDataInfo;

    @Override
    public void check() {
        // The parent check runs first; each field is then defaulted on its own, so one null does
        // not affect the rest.
        super.check();
        if (gname == null) gname = "";
        if (guid == null) guid = "";
        if (authorUname == null) authorUname = "";
        if (authorWarning == null) authorWarning = "";
        if (description == null) description = "";
        if (records == null) records = "";
        if (endingInfo == null) endingInfo = "";
        if (realThumb == null) realThumb = "";
        if (thumbList == null) thumbList = new ArrayList<>();
        // Example: a game with no book_info gets a new BookInfoBean, and check leaves its strings
        // empty, so getBookInfo().getName() returns an empty string instead of failing. A partial
        // book_info keeps the values it was sent and has only its null fields emptied.
        if (bookInfo == null) bookInfo = new BookInfoBean();
        bookInfo.check();
        // The star data gets the same treatment, so both nested beans are always present once
        // check has run.
        if (starBookInfo == null) starBookInfo = new StarBookInfoBean();
        starBookInfo.check();
    }

    public int getGindex() {
        return gindex;
    }

    public String getGname() {
        return gname;
    }

    public String getGuid() {
        return guid;
    }

    public int getAuthorUid() {
        return authorUid;
    }

    public String getAuthorUname() {
        return authorUname;
    }

    public int getAuthorScore() {
        return authorScore;
    }

    public String getAuthorWarning() {
        return authorWarning;
    }

    public int getWarningline() {
        return warningline;
    }

    public int getAutopromoLevel() {
        return autopromoLevel;
    }

    public String getDescription() {
        return description;
    }

    public String getRecords() {
        return records;
    }

    public String getEndingInfo() {
        return endingInfo;
    }

    public int getCurVersion() {
        return curVersion;
    }

    public String getRealThumb() {
        return realThumb;
    }

    public List<String> getThumbList() {
        return thumbList;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    public int getCompleteFlag() {
        return completeFlag;
    }

    public int getReleaseWordSum() {
        return releaseWordSum;
    }

    public int getFlower() {
        return flower;
    }

    /**
     * Replaces the parsed flower count; no other number has a setter.
     */
    public void setFlower(int flower) {
        this.flower = flower;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public int getInvest() {
        return invest;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Overwrites the parsed is_favorite value.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isCheckRes() {
        return checkRes;
    }

    public BookInfoBean getBookInfo() {
        return bookInfo;
    }

    public StarBookInfoBean getStarBookInfo() {
        return starBookInfo;
    }

    /**
     * The book a game is adapted from, with its partner (source) and author.
     */
    public static class BookInfoBean extends DataBase {
        /**
         * The five strings default to empty, so check only has to repair values that Gson set to
         * null.
         */
        @SerializedName("name")
        private String name = "";
        @SerializedName("partner_name")
        private String partnerName = "";
        @SerializedName("author")
        private String author = "";
        @SerializedName("description")
        private String description = "";
        @SerializedName("pi_url")
        private String piUrl = "";

        /**
         * Called from the outer check, on parsed and freshly created instances alike.
         */
        @Override
        public void check() {
            super.check();
            if (name == null) name = "";
            if (partnerName == null) partnerName = "";
            if (author == null) author = "";
            if (description == null) description = "";
            if (piUrl == null) piUrl = "";
        }

        public String getName() {
            return name;
        }

        public String getPartnerName() {
            return partnerName;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public String getPiUrl() {
            return piUrl;
        }
    }

    /**
     * The star (licensed figure) a game is made with, and the company that holds it.
     */
    public static class StarBookInfoBean extends DataBase {
        @SerializedName("star_name")
        private String starName = "";
        @SerializedName("company_name")
        private String companyName = "";
        @SerializedName("description")
        private String description = "";
        /**
         * Keyed pic_url, unlike the book's pi_url.
         */
        @SerializedName("pic_url")
        private String pic_url = "";

        /**
         * Same pattern as BookInfoBean.check, over the four star fields.
         */
        @Override
        public void check() {
            super.check();
            if (starName == null) starName = "";
            if (companyName == null) companyName = "";
            if (description == null) description = "";
            if (pic_url == null) pic_url = "";
        }

        public String getStarName() {
            return starName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDescription() {
            return description;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
