/*
 * Gson model for the first module, the monthly block: the root "list" object holds an "images"
 * array of ImagesBean and a "rec" array of RecBean. Both arrays map to java.util.List and are null
 * when their key is missing. Every check and displayAll override across the nested levels only
 * calls DataBase's version.
 */
package main.opalyer.business.channeltype.fragments.channelfine.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DChannelMonthlyOne extends DataBase {

    @SerializedName("list")
    private ListBean list;

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Filled from the root list key; images and rec are parsed independently, so one can be
     * present while the other is null.
     */
    public static class ListBean  extends DataBase{
        @SerializedName("images")
        private List<ImagesBean> images;
        @SerializedName("rec")
        private List<RecBean> rec;

        @Override
        protected void displayAll() {
            super.displayAll();
        }

        @Override
        public void check() {
            super.check();
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public List<RecBean> getRec() {
            return rec;
        }

        public void setRec(List<RecBean> rec) {
            this.rec = rec;
        }

        /**
         * One images entry. All ten fields are Strings, including weight, status, second and
         * add_date, so they hold whatever text or number arrives and must be parsed before any
         * numeric or date use.
         */
        public static class ImagesBean  extends DataBase{

            /**
             * link_url and img_url are both kept as raw strings; nothing here checks that either
             * is a valid URL.
             */
            @SerializedName("link_url")
            private String linkUrl;
            @SerializedName("ad_id")
            private String adId;
            /**
             * Uses the same key name "tid" as ChannelFineConstant.KEY_TID, though this class does
             * not refer to that constant.
             */
            @SerializedName("tid")
            private String tid;
            /**
             * A String, so comparing weights as text misorders numbers: "10" sorts before "9"
             * unless both are parsed first.
             */
            @SerializedName("weight")
            private String weight;
            @SerializedName("ad_type")
            private String adType;
            @SerializedName("img_url")
            private String imgUrl;
            @SerializedName("status")
            private String status;
            @SerializedName("second")
            private String second;
            @SerializedName("add_date")
            private String addDate;
            @SerializedName("add_uid")
            private String addUid;

            @Override
            protected void displayAll() {
                super.displayAll();
            }

            @Override
            public void check() {
                super.check();
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getAdId() {
                return adId;
            }

            public void setAdId(String adId) {
                this.adId = adId;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getAdType() {
                return adType;
            }

            public void setAdType(String adType) {
                this.adType = adType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSecond() {
                return second;
            }

            public void setSecond(String second) {
                this.second = second;
            }

            public String getAddDate() {
                return addDate;
            }

            public void setAddDate(String addDate) {
                this.addDate = addDate;
            }

            public String getAddUid() {
                return addUid;
            }

            public void setAddUid(String addUid) {
                this.addUid = addUid;
            }
        }

        /**
         * One recommended game. Unlike GameBean, flower and release_word_sum are Strings here, and
         * it adds weight plus five boolean flags, so the two types cannot be swapped without
         * converting fields.
         */
        public static class RecBean  extends DataBase{

            /**
             * gindex is a String, the same type as GameBean's gindex, so the two can be compared
             * directly.
             */
            @SerializedName("gindex")
            private String gindex;
            @SerializedName("gname")
            private String gname;
            @SerializedName("weight")
            private String weight;
            @SerializedName("author_uid")
            private String authorUid;
            @SerializedName("author_uname")
            private String authorUname;
            @SerializedName("real_thumb")
            private String realThumb;
            /**
             * A String, so a JSON number such as 1200 arrives as the text "1200" and needs parsing
             * before arithmetic.
             */
            @SerializedName("flower")
            private String flower;
            @SerializedName("release_word_sum")
            private String releaseWordSum;
            /**
             * The five flags default to false when their keys are absent, so a sent false cannot
             * be told apart from a missing key.
             */
            @SerializedName("if_classic")
            private boolean ifClassic;
            @SerializedName("if_fine")
            private boolean ifFine;
            @SerializedName("if_new")
            private boolean ifNew;
            /**
             * The annotation, not the field name, decides the JSON key, so the Java field can be
             * renamed freely while the string if_complate must stay as it is for existing JSON to
             * map.
             */
            @SerializedName("if_complate")
            private boolean ifComplate;
            @SerializedName("if_update")
            private boolean ifUpdate;

            @Override
            public void check() {
                super.check();
            }

            @Override
            protected void displayAll() {
                super.displayAll();
            }

            public String getGindex() {
                return gindex;
            }

            public void setGindex(String gindex) {
                this.gindex = gindex;
            }

            public String getGname() {
                return gname;
            }

            public void setGname(String gname) {
                this.gname = gname;
            }

            public String getAuthorUid() {
                return authorUid;
            }

            public void setAuthorUid(String authorUid) {
                this.authorUid = authorUid;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getAuthorUname() {
                return authorUname;
            }

            public void setAuthorUname(String authorUname) {
                this.authorUname = authorUname;
            }

            public String getRealThumb() {
                return realThumb;
            }

            public void setRealThumb(String realThumb) {
                this.realThumb = realThumb;
            }

            public String getFlower() {
                return flower;
            }

            public void setFlower(String flower) {
                this.flower = flower;
            }

            public String getReleaseWordSum() {
                return releaseWordSum;
            }

            public void setReleaseWordSum(String releaseWordSum) {
                this.releaseWordSum = releaseWordSum;
            }

            public boolean isIfClassic() {
                return ifClassic;
            }

            public void setIfClassic(boolean ifClassic) {
                this.ifClassic = ifClassic;
            }

            public boolean isIfFine() {
                return ifFine;
            }

            public void setIfFine(boolean ifFine) {
                this.ifFine = ifFine;
            }

            public boolean isIfNew() {
                return ifNew;
            }

            public void setIfNew(boolean ifNew) {
                this.ifNew = ifNew;
            }

            public boolean isIfComplate() {
                return ifComplate;
            }

            public void setIfComplate(boolean ifComplate) {
                this.ifComplate = ifComplate;
            }

            public boolean isIfUpdate() {
                return ifUpdate;
            }

            public void setIfUpdate(boolean ifUpdate) {
                this.ifUpdate = ifUpdate;
            }
        }
    }
}
