/*
 * Gson holder for one page of albums: the outer list and each album's fields come straight from
 * JSON, and check is not overridden at either level, so a missing albums key or field stays null.
 * The album constructor sets all eight fields for code that builds an album by hand.
 */
package main.opalyer.homepager.first.album.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Answer of get_album_info_by_pid: one page of albums under a second-level tag.
 */
public class DAlbumInfo extends DataBase {
    @SerializedName("albums")
    private List<AlbumsBean> albums;

    /**
     * Returns the parsed list itself, which is null when the answer had no albums key.
     */
    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    /**
     * One album: name and description, cover (image, box_image) and the page it opens (img_url).
     */
    public static class AlbumsBean extends DataBase {
        @SerializedName("tag_id")
        private String tagId;
        @SerializedName("tag_name")
        private String tagName;
        @SerializedName("pid")
        private String pid;
        @SerializedName("image")
        private String image;
        @SerializedName("box_image")
        private String boxImage;
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("sort")
        private String sort;
        /**
         * The JSON key is spelled describle, and the annotation must match it exactly for Gson to
         * fill the field.
         */
        @SerializedName("describle")
        private String describle;

        public AlbumsBean(String tagId, String tagName, String pid, String image, String boxImage, String imgUrl, String sort, String describle) {
            this.tagId = tagId;
            this.tagName = tagName;
            this.pid = pid;
            this.image = image;
            this.boxImage = boxImage;
            this.imgUrl = imgUrl;
            this.sort = sort;
            this.describle = describle;
        }

        public String getTagName() {
            return tagName;
        }

        public String getImage() {
            return image;
        }

        public String getBoxImage() {
            return boxImage;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDescrible() {
            return describle;
        }
    }
}
