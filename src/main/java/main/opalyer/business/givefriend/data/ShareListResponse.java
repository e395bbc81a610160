/*
 * Maps the share list response with Gson: the "list" array becomes ShareItem objects. Each item
 * holds its share id, type, counts, expiry, title and comment, along with a nested list of
 * ShareUser recipients. Deserialization fills the fields through their SerializedName keys, and
 * callers read them only through getters, except for the public checked flag.
 */
package main.opalyer.business.givefriend.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 分享列表的响应
 */

public class ShareListResponse extends DataBase {


    /**
     * This is the JSON array under "list". Gson leaves it null when the key is absent, and
     * GivingFriendsActivity.showOrders treats null the same as an empty list.
     */
    @SerializedName("list")
    private List<ShareItem> shares;

    /**
     * 获取赠送的列表
     *
     * @return 列表
     */
    public List<ShareListResponse.ShareItem> getShareList() {
        return shares;
    }

    /**
     * Each item is one share entry. The activity works out the remaining count as getGoodsNum()
     * minus getGrantNum(); for example, 10 goods with 4 granted leaves 6.
     */
    public static class ShareItem extends DataBase {
        @SerializedName("share_id")
        private String shareId;            //分享id
        @SerializedName("type")
        private int type;                  //分享类型
        @SerializedName("goods_num")
        private int goodsNum;              //分享卡密数
        @SerializedName("grant_num")
        private int grantNum;              //已赠送数
        @SerializedName("expire_time")
        private String expireTime;          //过期时间
        /**
         * checked has no SerializedName annotation, nothing shown here sets it, and it starts as
         * false.
         */
        public boolean checked = false;
        @SerializedName("users")
        private List<ShareUser> users;      //接收赠送的用户列表
        /**
         * expired is an int rather than a boolean, so callers must compare it as a number.
         */
        @SerializedName("expired")
        private int expired;                //是否过期
        @SerializedName("title")
        private String title;               //标题
        @SerializedName("share_comment")
        private String comment;             //说明

        /**
         * 分享id
         */
        public String getShareId() {
            return shareId;
        }

        /**
         * 赠送类型
         */
        public int getType() {
            return type;
        }

        /**
         * 分享卡密的个数
         */
        public int getGoodsNum() {
            return goodsNum;
        }

        /**
         * 已经赠送的个数
         */
        public int getGrantNum() {
            return grantNum;
        }

        /**
         * 过期时间
         */
        public String getExpireTime() {
            return expireTime;
        }

        /**
         * 赠送记录
         */
        public List<ShareItem.ShareUser> getUsers() {
            return users;
        }

        /**
         * 赠送是否过期
         */
        public int getExpired() {
            return expired;
        }
        /**
         * 赠送标题
         */
        public String getTitle() {
            return title;
        }
        /**
         * 说明
         */
        public String getComment() {
            return comment;
        }


        /**
         * Each ShareUser is one recipient of a share. All three fields are plain strings taken as
         * sent; the creation time is not parsed here.
         */
        public static class ShareUser extends DataBase {
            @SerializedName("uname")
            private String userName;
            @SerializedName("create_time")
            private String createTime;
            @SerializedName("user_img")
            private String userImage;

            /**
             * 用户名
             */
            public String getUserName() {
                return userName;
            }

            /**
             * 赠送成功时间
             */
            public String getCreateTime() {
                return createTime;
            }

            /**
             * 用户头像地址
             */
            public String getUserImage() {
                return userImage;
            }
        }
    }

}
