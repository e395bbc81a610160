/*
 * Holds the channel items and tags for one rank screen; both lists start empty, so callers can add
 * to them at once.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.data;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

public class ChannelRankData extends DataBase {
    public List<ChannelRankItem> items = new ArrayList<>();
    public List<ChannelTag> tags = new ArrayList<>();
}
