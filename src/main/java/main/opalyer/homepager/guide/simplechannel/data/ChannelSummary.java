/*
 * Gson model for the channel-summary response: a top-level "list" object holding a "left" list of
 * channels with an icon and a description, and a "right" list of tags with new/hot flags and color
 * strings. Gson fills each field through its SerializedName key; a key missing from the JSON
 * leaves an object field null and a boolean false.
 */
package main.opalyer.homepager.guide.simplechannel.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Extends DataBase, whose check method the API client calls after parsing.
 */
public class ChannelSummary extends DataBase {
    /**
     * Null when the response has no "list" key, so callers of getLists must allow for that.
     */
    @SerializedName("list")
    private ChannelLists lists;

    public ChannelLists getLists() {
        return lists;
    }

    public static class ChannelLists {
        @SerializedName("left")
        private List<ChannelItem> left;
        @SerializedName("right")
        private List<ChannelTag> right;

        public List<ChannelItem> getLeft() {
            return left;
        }

        public List<ChannelTag> getRight() {
            return right;
        }

        /**
         * Element type rendered by GuideWorldAdapter, which reads only the name, the description
         * and the icon URL.
         */
        public static class ChannelItem {
            @SerializedName("tag_id")
            private String tagId;
            /**
             * Both items and tags take their names from the JSON key "tname".
             */
            @SerializedName("tname")
            private String name;
            @SerializedName("icon_url")
            private String iconUrl;
            @SerializedName("ten_abstract")
            private String description;

            public String getTagId() {
                return tagId;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }
        }

        /**
         * Only the tag id, the flags and the name have setters; the two color strings can only be
         * read after parsing.
         */
        public static class ChannelTag {
            @SerializedName("tag_id")
            private String tagId;
            @SerializedName("is_new")
            private boolean isNew;
            @SerializedName("is_hot")
            private boolean isHot;
            @SerializedName("tname")
            private String name;
            @SerializedName("bg_color")
            private String bgColor;
            @SerializedName("font_color")
            private String fontColor;

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public boolean isNew() {
                return isNew;
            }

            public void setNew(boolean aNew) {
                isNew = aNew;
            }

            public boolean isHot() {
                return isHot;
            }

            public void setHot(boolean hot) {
                isHot = hot;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBgColor() {
                return bgColor;
            }

            public String getFontColor() {
                return fontColor;
            }
        }
    }
}
