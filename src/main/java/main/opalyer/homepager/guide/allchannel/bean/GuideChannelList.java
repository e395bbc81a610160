/*
 * Gson model of the full channel guide. It has a top-level list of groups, each with a name,
 * second-level tags and special tags, and each second-level tag carries its own list of
 * third-level tags. Every field is mapped to a named JSON key, and a key missing from the JSON
 * leaves the field null, or false for the flags. Special tags expose only getters, and
 * second-level tags add only setThirdTags, while third-level tags have a setter for every field so
 * they can be built or altered in code.
 */
package main.opalyer.homepager.guide.allchannel.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GuideChannelList extends DataBase {

    /**
     * Stays null when the JSON has no list key, so callers must check before iterating.
     */
    @SerializedName("list")
    private List<ChannelGroup> groups;

    public List<ChannelGroup> getGroups() {
        return groups;
    }

    public static class ChannelGroup {
        @SerializedName("tag_name")
        private String tagName;
        @SerializedName("second_list")
        private List<SecondTag> secondTags;
        /**
         * Held beside second_list rather than inside a second-level tag, so special tags have no
         * third level.
         */
        @SerializedName("special_list")
        private List<SpecialTag> specialTags;

        public String getTagName() {
            return tagName;
        }

        public List<SecondTag> getSecondTags() {
            return secondTags;
        }

        public List<SpecialTag> getSpecialTags() {
            return specialTags;
        }

        public static class SecondTag {
            @SerializedName("tag_id")
            private String tagId;
            @SerializedName("tag_name")
            private String tagName;
            @SerializedName("bg_color")
            private String bgColor;
            @SerializedName("font_color")
            private String fontColor;
            /**
             * Both flags are false when absent from the JSON.
             */
            @SerializedName("is_new")
            private boolean isNew;
            @SerializedName("is_hot")
            private boolean isHot;
            @SerializedName("third_list")
            private List<ThirdTag> thirdTags;

            public String getTagId() {
                return tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public String getBgColor() {
                return bgColor;
            }

            public String getFontColor() {
                return fontColor;
            }

            public boolean isNew() {
                return isNew;
            }

            public boolean isHot() {
                return isHot;
            }

            public List<ThirdTag> getThirdTags() {
                return thirdTags;
            }

            /**
             * Replaces the whole third-level list with the reference given.
             */
            public void setThirdTags(List<ThirdTag> thirdTags) {
                this.thirdTags = thirdTags;
            }

            /**
             * One third-level tag, the item AllChannelThirdAdapter renders. When both is_new and
             * is_hot are true, that adapter shows only the new badge.
             */
            public static class ThirdTag {
                @SerializedName("id")
                private String id;
                @SerializedName("tag_id")
                private String tagId;
                @SerializedName("tag_name")
                private String tagName;
                /**
                 * AllChannelThirdAdapter uses this and font_color only when the trimmed value is
                 * six characters and the raw value has no '#'; otherwise it falls back to its
                 * defaults.
                 */
                @SerializedName("bg_color")
                private String bgColor;
                @SerializedName("font_color")
                private String fontColor;
                @SerializedName("pid")
                private String pid;
                @SerializedName("is_new")
                private boolean isNew;
                @SerializedName("is_hot")
                private boolean isHot;

                /**
                 * The setters let a third-level tag be built in code instead of parsed; id and pid
                 * can be set here but have no getters.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                public String getTagId() {
                    return tagId;
                }

                public void setNew(boolean aNew) {
                    isNew = aNew;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagId(String tagId) {
                    this.tagId = tagId;
                }

                public void setHot(boolean hot) {
                    isHot = hot;
                }

                public String getBgColor() {
                    return bgColor;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }

                public String getFontColor() {
                    return fontColor;
                }

                public void setBgColor(String bgColor) {
                    this.bgColor = bgColor;
                }

                public boolean isNew() {
                    return isNew;
                }

                public void setFontColor(String fontColor) {
                    this.fontColor = fontColor;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public boolean isHot() {
                    return isHot;
                }
            }
        }

        /**
         * Same fields and JSON keys as ThirdTag, but read-only once parsed.
         */
        public static class SpecialTag {
            @SerializedName("id")
            private String id;
            @SerializedName("tag_id")
            private String tagId;
            @SerializedName("tag_name")
            private String tagName;
            @SerializedName("bg_color")
            private String bgColor;
            @SerializedName("font_color")
            private String fontColor;
            @SerializedName("pid")
            private String pid;
            @SerializedName("is_new")
            private boolean isNew;
            @SerializedName("is_hot")
            private boolean isHot;

            public String getId() {
                return id;
            }

            public String getTagId() {
                return tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public String getBgColor() {
                return bgColor;
            }

            public String getFontColor() {
                return fontColor;
            }

            public String getPid() {
                return pid;
            }

            public boolean isNew() {
                return isNew;
            }

            public boolean isHot() {
                return isHot;
            }
        }
    }
}
