package main.opalyer.homepager.first.album.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Answer of get_album_tags: the tag groups of the album menu, each with its second-level tags.
 */
public class DAlbumTags extends DataBase {
    @SerializedName("tags")
    private List<TagsBean> tags;

    public List<TagsBean> getTags() {
        return tags;
    }

    @Override
    public void check() {
        super.check();
        // tags itself may stay null. Only the groups are checked, which gives each one a non-null
        // second list.
        if (tags != null) {
            for (TagsBean bean : tags) {
                if (bean != null) {
                    bean.check();
                }
            }
        }
    }

    /**
     * One tag group of the left menu.
     */
    public static class TagsBean extends DataBase {
        @SerializedName("tag_id")
        private String tagId;
        @SerializedName("tag_name")
        private String tagName;
        @SerializedName("second")
        private List<SecondBean> second;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public List<SecondBean> getSecond() {
            return second;
        }

        /**
         * A group without second-level tags gets an empty list, so the menu can size it.
         */
        @Override
        public void check() {
            super.check();
            if (second == null) {
                second = new java.util.ArrayList<>();
            }
        }

        /**
         * One second-level tag; its id is the pid the album list is fetched by.
         */
        public static class SecondBean extends DataBase {
            @SerializedName("tag_id")
            private String tagId;
            @SerializedName("tag_name")
            private String tagName;

            public String getTagId() {
                return tagId;
            }

            public String getTagName() {
                return tagName;
            }
        }
    }
}
