/*
 * Builds the channel rank data in memory, with no network or storage access, and returns a new
 * ChannelRankData on each call. ChannelRankPresenter calls buildData on a background thread and
 * passes the result to the view.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.mvp;

import main.opalyer.homepager.first.ranklist.channelranklist.data.ChannelRankData;
import main.opalyer.homepager.first.ranklist.channelranklist.data.ChannelRankItem;
import main.opalyer.homepager.first.ranklist.channelranklist.data.ChannelTag;

public class ChannelRankModel {

    public ChannelRankData buildData() {
        ChannelRankData data = new ChannelRankData();
        // Items keep their insertion order in the rank list, since RankChannelAdapter binds
        // position n to items.get(n).
        data.items.add(new ChannelRankItem("http://img.example/upload/channel_1.png"
                , "5", "古风"));
        data.items.add(new ChannelRankItem("http://img.example/upload/channel_2.png"
                , "7", "明星"));
        data.items.add(new ChannelRankItem("http://img.example/upload/channel_3.png"
                , "15", "现代"));
        data.items.add(new ChannelRankItem("http://img.example/upload/channel_4.png"
                , "241", "架空"));

        // The list allows repeated entries, so each one becomes its own row, and tapping any of
        // them reports the same id.
        data.items.add(new ChannelRankItem("http://img.example/upload/channel_4.png"
                , "241", "架空"));
        data.items.add(new ChannelRankItem("http://img.example/upload/channel_4.png"
                , "241", "架空"));
        data.items.add(new ChannelRankItem("http://img.example/upload/channel_4.png"
                , "241", "架空"));


        // A tag's index in this list is the viewType and position that RankChannelDownAdapter uses
        // for its row, so the order here sets the row order.
        data.tags.add(new ChannelTag("1", "宫斗宅得到的所多多撒多付地方第三方史蒂夫阿斯蒂芬阿萨德发"));
        data.tags.add(new ChannelTag("1", "甜宠"));
        data.tags.add(new ChannelTag("1", "橙莱坞"));
        data.tags.add(new ChannelTag("1", "第二人称"));
        data.tags.add(new ChannelTag("1", "升官发财纳妾大家好，才是真的啊都是的放大阿萨"));
        data.tags.add(new ChannelTag("1", "生存与"));
        data.tags.add(new ChannelTag("1", "快意人生"));
        data.tags.add(new ChannelTag("1", "娱乐圈"));
        data.tags.add(new ChannelTag("1", "易水潇潇"));
        data.tags.add(new ChannelTag("1", "六趣"));
        data.tags.add(new ChannelTag("1", "橙光"));
        data.tags.add(new ChannelTag("1", "好莱坞"));
        data.tags.add(new ChannelTag("1", "人生"));
        data.tags.add(new ChannelTag("1", "灰度"));
        data.tags.add(new ChannelTag("1", "ABC"));

        return data;
    }


}
