/*
 * Carries one ranked channel: the image URL loaded into its row, the id reported on click, and the
 * name shown as text.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.data;

import main.opalyer.Data.DataBase;

public class ChannelRankItem extends DataBase {
    public String imageUrl;
    public String id;
    public String name;

    public ChannelRankItem(String imageUrl, String id, String name) {
        this.imageUrl = imageUrl;
        this.id = id;
        this.name = name;
    }
}
