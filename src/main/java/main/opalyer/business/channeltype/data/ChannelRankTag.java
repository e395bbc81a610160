package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A channel's rank titles (game/v3/rank/get_rank_title_list), parsed from the whole result: the
 * left list names the rank tab, the right list holds one entry per rank page.
 */
public class ChannelRankTag extends DataBase {

    /**
     * Parsed from the whole result, so "data" here is the envelope's data field.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public void check() {
        super.check();
        // A missing data object is allowed. DataBean adds no check, so left and right stay null
        // when the server omits them.
        if (data != null) {
            data.check();
        }
    }

    public static class DataBean extends DataBase {
        @SerializedName("left")
        private List<TagBean> left;
        @SerializedName("right")
        private List<TagBean> right;

        public List<TagBean> getLeft() {
            return left;
        }

        public List<TagBean> getRight() {
            return right;
        }
    }
}
