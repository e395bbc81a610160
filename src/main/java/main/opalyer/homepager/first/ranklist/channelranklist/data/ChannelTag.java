/*
 * Pairs a tag id with the name that RankChannelDownAdapter shows in a tag row.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.data;

import main.opalyer.Data.DataBase;

public class ChannelTag extends DataBase {
    public String id;
    public String name;

    public ChannelTag(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
