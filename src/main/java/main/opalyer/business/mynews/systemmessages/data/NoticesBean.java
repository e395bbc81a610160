/*
 * Holds one notice record that Gson fills from JSON, plus the display data that init() builds from
 * it. init() creates poss, items and newTypeShow, formats the notice time, and then runs getShowS.
 * init() must run before getShowS, getImtes or getImtesNew, because those methods write to or read
 * those collections. getShowS chooses a sentence template from type (and from status or the link
 * fields in some cases) and fills the items slots. It then records colored spans in showString
 * where comment1, comment2, value3 or link names appear. getImtes and getImtesNew turn this state
 * into action labels for the caller.
 */
package main.opalyer.business.mynews.systemmessages.data;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dalveto.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.Root.ResourceHelper;

public class NoticesBean extends DataBase {
    @SerializedName("id")
    public String id;
    @SerializedName("uid")
    public String uid;
    @SerializedName("type")
    public int type;
    @SerializedName("status")
    public int status;
    @SerializedName("comment_1")
    public String comment1;
    @SerializedName("comment_2")
    public String comment2;
    @SerializedName("value_1")
    public String value1;
    @SerializedName("value_2")
    public String value2;
    @SerializedName("value_3")
    public String value3;
    @SerializedName("value_4")
    public String value4;
    @SerializedName("notice_time")
    public String noticeTime;
    @SerializedName("notice_day")
    public String noticeDay;
    @SerializedName("href_url")
    public String hrefUrl;
    @SerializedName("href_type")
    public int hrefType;
    @SerializedName("notice_level")
    public String noticeLevel = "0";
    @SerializedName("href_map")
    public List<HrefMapBean> hrefMapBeenList;
    /**
     * Set by getTimeN to the formatted notice time, or to noticeDay as given when noticeTime
     * cannot be parsed.
     */
    public String notifyTimeS;
    /**
     * Starts as "" because getPos calls showString.equals, and the type-0 branch only fills it
     * from comment1 while it is still empty.
     */
    public String showString = "";
    /**
     * Highlight spans: character offsets into showString, with the start inclusive and the end
     * exclusive.
     */
    public List<FontColorPos> poss;
    /**
     * Three slots. Index 0 holds the id for a "view game" label, index 1 the id for a "view user"
     * label, and index 2 a URL. getImtes only checks the first two.
     */
    public String[] items;
    public String typeName;
    /**
     * One label per href_map entry, in list order. getShowS fills it only for type 0.
     */
    public List<String> newTypeShow;

    /**
     * Recreates the collections before deriving anything, so a second call does not add duplicate
     * spans or labels. getTimeN and getShowS depend only on the deserialized fields, so their
     * order does not matter.
     */
    public void init() {
        poss = new ArrayList<>();
        items = new String[]{"", "", ""};
        newTypeShow = new ArrayList<>();
        getTimeN();
        getShowS();
    }

    /**
     * noticeTime is in seconds and Date takes milliseconds, so "90" becomes 90000 ms. A null or
     * non-numeric value makes Long.valueOf throw NumberFormatException. That exception is caught,
     * and noticeDay is used as the display time.
     */
    private void getTimeN() {
        try {
            Long time = Long.valueOf(noticeTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            notifyTimeS = sdf.format(new Date(time * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            notifyTimeS = noticeDay;
        }
    }



    /**
     * Follows one if/else chain on type. Each known type builds showString around comment1 in 《》,
     * copies value1/value2 into the items slots, and sets typeName. An unknown type clears
     * showString. After the chain, comment1 and comment2 are highlighted in blue and value3 in
     * orange. Only the type-0 branch with href_map entries returns before those highlights.
     */
    public void getShowS() {
        if (type == 300) {

            // 发布游戏
            showString = comment2 + ResourceHelper.getString2(R.string.release_game) + "《" + comment1 + "》";
            items[0] = value1;
            items[1] = value2;
            typeName = ResourceHelper.getString2(R.string.tv_text_release);
        } else if (type == 201) {
            // 更新游戏
            showString = comment2 + ResourceHelper.getString2(R.string.notice_bean_update_game) + "《" + comment1
                    + "》";
            items[0] = value1;
            items[1] = value2;
            typeName = ResourceHelper.getString2(R.string.update);
        } else if (type == 202) {
            // 更新游戏版本
            showString = "《" + comment1 + "》" + ResourceHelper.getString2(R.string.notice_bean_update_version);
            items[0] = value1;
            typeName = ResourceHelper.getString2(R.string.update);
        } else if (type == 100) {
            // 游戏被评论
            showString = ResourceHelper.getString2(R.string.notice_bean_your_game) + "《" + comment1 + "》"
                    + ResourceHelper.getString2(R.string.notice_bean_been_comment);
            items[0] = value1;
            typeName = ResourceHelper.getString2(R.string.introduce_game_comment);
        } else if (type == 101) {
            // 被精品评论
            showString = ResourceHelper.getString2(R.string.notice_bean_in_game) + "《 " + comment1 + "》"
                    + ResourceHelper.getString2(R.string.notice_bean_fine_comment_tip1) + " " +value3
                    + ResourceHelper.getString2(R.string.score) + "。";
            items[0] = value1;
            typeName = ResourceHelper.getString2(R.string.org_menu_fine_comment);
        } else if (type == 500) {
            // 被点赞
            showString = ResourceHelper.getString2(R.string.notice_bean_add_prise_tip1) + "《" + comment1 + "》"
                    + ResourceHelper.getString2(R.string.notice_bean_add_prise_tip2);
            items[0] = value1;
            typeName = ResourceHelper.getString2(R.string.add_prise);
        } else if (type == 700) {
            // 玫瑰花
            showString = ResourceHelper.getString2(R.string.notice_bean_your_game) + "《 " + comment1 + "》"
                    + ResourceHelper.getString2(R.string.notice_bean_flowers_tip);
            items[0] = value1;
            typeName = ResourceHelper.getString2(R.string.tv_text_flowers_to);
        } else if (type == 600) {
            // 获得积分
            showString = comment2 + ResourceHelper.getString2(R.string.notice_bean_shop_by_score) + " 《" + comment1 + "》。";
            items[0] = value1;
            items[1] = value2;
            typeName = ResourceHelper.getString2(R.string.score);
        } else if (type == 0) {
            // 后台发送的消息
            if (TextUtils.isEmpty(showString))
                showString = comment1;
            typeName = ResourceHelper.getString2(R.string.tv_text_system);
            // Every entry adds one label to newTypeShow and one blue span at the first place its
            // hrefName occurs in showString. For example, a category-1 entry named "X" gives the
            // label view_game + "《X》".
            if (hrefMapBeenList != null && hrefMapBeenList.size() > 0) {
                for (int i = 0; i < hrefMapBeenList.size(); i++) {
                    String showmessage = "";
                    if (hrefMapBeenList.get(i).hrefCate == AllMsgConstant.TYPE_HTEFMAP_GAME) {
                        showmessage = ResourceHelper.getString2(R.string.view_game) + "《" + hrefMapBeenList.get(i).hrefName + "》";
                    } else if (hrefMapBeenList.get(i).hrefCate == AllMsgConstant.TYPE_HTEFMAP_FRIENDLY) {
                        showmessage = ResourceHelper.getString2(R.string.view_user) + "  " + hrefMapBeenList.get(i).hrefName;
                    } else if (hrefMapBeenList.get(i).hrefCate == AllMsgConstant.TYPE_HTEFMAP_WEB) {
                        showmessage = hrefMapBeenList.get(i).hrefName;
                    } else if (hrefMapBeenList.get(i).hrefCate == AllMsgConstant.TYPE_HTEFMAP_HOME) {
                        showmessage = hrefMapBeenList.get(i).hrefName;
                    }
                    newTypeShow.add(showmessage);

                    getPos(hrefMapBeenList.get(i).hrefName, Color.argb(255, 0, 136, 204));
                }
                // 带链接的消息不再标记下方的高亮位置
                return;
            } else {
                // Without href_map, hrefType picks the slot. Types 1 and any unlisted value put
                // hrefUrl in items[2]. Type 2 puts value1 in items[0], type 3 puts value1 in
                // items[1], and type 4 puts uid in items[1].
                if (hrefType == 1) {
                    items[2] = hrefUrl;

                } else if (hrefType == 2) {
                    items[0] = value1;
                    // comment1 is replaced after showString was built, so the later highlight
                    // looks for value2 in the text, and getImtes labels the game with value2.
                    comment1 = value2;
                } else if (hrefType == 3) {
                    items[1] = value1;
                    comment2 = value2;
                } else if (hrefType == 4) {
                    items[1] = uid;
                    comment2 = value2;
                } else {
                    items[2] = hrefUrl;
                }
            }
        } else if (type == 800) {
            // 收到投票
            showString = ResourceHelper.getString2(R.string.notice_bean_your_game) + "《 " + comment1 + "》"
                    + ResourceHelper.getString2(R.string.notice_bean_receive_vote);
            typeName = ResourceHelper.getString2(R.string.introduce_game_vote);
            items[0] = value1;
        } else if (type == 801) {
            // 新投票
            showString = comment2 + ResourceHelper.getString2(R.string.notice_bean_new_vote_tip1) + "《" + comment1 + "》"
                    + ResourceHelper.getString2(R.string.notice_bean_new_vote_tip2);
            items[0] = value1;
            items[1] = value2;
            typeName = ResourceHelper.getString2(R.string.introduce_game_vote);
        } else if(type==400){
            // This branch is reached only when type is 400; status picks the review result, and an
            // unlisted status leaves showString at its earlier value.
            if (status == 1) {
                // 游戏审核通过

                showString = ResourceHelper.getString2(R.string.notice_bean_your_game) + "《" + comment1 + "》"
                        + ResourceHelper.getString2(R.string.notice_bean_check_tip);
                items[0] = value1;
                typeName = ResourceHelper.getString2(R.string.tv_text_check);
            } else if (status == 2) {
                // 汉化审核通过
                showString = ResourceHelper.getString2(R.string.edit_text) + comment2 + ResourceHelper.getString2(R.string.tv_text_check) + "《" + comment1 + "》"
                        + ResourceHelper.getString2(R.string.notice_bean_passed);
                items[0] = value1;
                items[1] = value2;
                typeName = ResourceHelper.getString2(R.string.tv_text_check);
            } else if (status == 3) {
                // 精品通知
                showString = ResourceHelper.getString2(R.string.notice_bean_your_game) + comment1
                        + ResourceHelper.getString2(R.string.notice_bean_set_to_fine_game);
                items[0] = value1;
                typeName = ResourceHelper.getString2(R.string.tv_text_check);
            } else if (status == -1) {
                // 游戏审核不通过
                showString = ResourceHelper.getString2(R.string.notice_bean_your_game) + comment1
                        + ResourceHelper.getString2(R.string.notice_bean_check_not_passed);
                items[0] = value1;
                typeName = ResourceHelper.getString2(R.string.tv_text_check);
            }
        }else if (type == 900) {
            // 游戏被收藏
            showString = ResourceHelper.getString2(R.string.notice_bean_your_game) + comment1
                    + ResourceHelper.getString2(R.string.notice_bean_be_collected);
            items[0] = value1;
            typeName = ResourceHelper.getString2(R.string.tv_text_fav);
        }
        else {
            // With showString empty, the highlight calls below add nothing: a non-empty string is
            // never found, and an empty one equals showString and is skipped.
            showString = "";
        }
        // Each getPos call records only the first occurrence, so if comment1 also appears later in
        // the sentence, only the earlier position is colored.
        if (comment1 != null) {
            getPos(comment1, Color.argb(255, 0, 136, 204));
        }
        if (comment2 != null) {
            getPos(comment2, Color.argb(255, 0, 136, 204));
        }
        if (value3 != null)
            getPos(value3, Color.argb(255, 255, 172, 40));
    }



    /**
     * Returns without a span when str is the entire sentence. Otherwise it marks the first
     * occurrence. For example, showString "AB《Foo》" with str "Foo" gives start 3 and end 6. A
     * string that is not found (indexOf returns -1) adds nothing.
     */
    private void getPos(String str, int color) {
        if (!showString.equals(str)) {
            int start = showString.indexOf(str);
            if (start >= 0)
                poss.add(new FontColorPos(start, start + str.length(), color));
        }
    }

    /**
     * Labels come out in a fixed order: game (from items[0]) first, then user (from items[1]). An
     * empty slot adds no label. If init has not run, items is null and the result is an empty
     * array.
     */
    public String[] getImtes() {
        List<String> stringList = new ArrayList<String>();
        if (items != null) {
            if (!items[0].equals("")) {

                stringList.add(ResourceHelper.getString2(R.string.view_game) + "《" + comment1 + "》");

            }
            if (!items[1].equals("")) {
                stringList.add(ResourceHelper.getString2(R.string.view_user) + "  " + comment2);
            }
        }
        return stringList.toArray(new String[stringList.size()]);
    }

    /**
     * Returns the href_map labels built in getShowS. For types other than 0, the array is empty.
     */
    public String[] getImtesNew() {
        return newTypeShow.toArray(new String[newTypeShow.size()]);

    }

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    /**
     * This is an inner (non-static) class, so each instance is tied to a NoticesBean. The default
     * color is the same opaque blue used for comment and link highlights.
     */
    public class FontColorPos {
        public int start = 0;
        public int end = 0;
        public int color = Color.argb(255, 0, 136, 204);

        public FontColorPos() {
        }

        public FontColorPos(int start, int end, int color) {
            super();
            this.start = start;
            this.end = end;
            this.color = color;
        }
    }

    /**
     * One entry of the href_map list. Only hrefName and hrefCate are read in this file, to build
     * labels and spans.
     */
    public static class HrefMapBean extends DataBase {
        @SerializedName("href_name")
        public String hrefName;
        @SerializedName("href_url")
        public String hrefUrl;
        @SerializedName("href_cate")
        public int hrefCate;

        @Override
        public void check() {
            super.check();
        }
    }
}
