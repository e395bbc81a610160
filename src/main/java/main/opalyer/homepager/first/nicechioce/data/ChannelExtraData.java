/*
 * Carries extra channel data mapped from JSON keys: an editor template, a welfare ad, and lists of
 * ads, tags, editor games and category tags.
 */
package main.opalyer.homepager.first.nicechioce.data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 频道的补充额外数据
 */

public class ChannelExtraData extends DataBase{

        /**
         * The constructor does not create editorTemplate, so it stays null until Gson fills it
         * from editor_tid.
         */
        @SerializedName("editor_tid")
        public EditorTemplate editorTemplate;
        @SerializedName("welfare_ad")
        public WelfareAd welfareAd;
        @SerializedName("s_ad")
        public List<AdData> sAds;
        @SerializedName("tags")
        public List<ChannelTag> tags;
        @SerializedName("editor_fav")
        public List<GameItem> editorFavGames;
        @SerializedName("editor_complete")
        public List<GameItem> editorCompleteGames;
        /**
         * 分类标签数据
         */
        @SerializedName("cat_log")
        public List<CategoryTag> catLogs;

        /**
         * Creates every list and a WelfareAd up front, so a response with missing keys yields
         * empty objects instead of null.
         */
        public ChannelExtraData() {
            sAds=new ArrayList<AdData>();
            tags=new ArrayList<ChannelTag>();
            editorFavGames=new ArrayList<GameItem>();
            editorCompleteGames=new ArrayList<GameItem>();
            catLogs=new ArrayList<CategoryTag>();
            welfareAd=new WelfareAd();
        }


}
