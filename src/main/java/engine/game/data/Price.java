/*
 * Reads a price entry: skips one int, then item id, count and rate.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class Price {
    public int itemId;
    public int count;
    public int rate;

    public Price(ByteReader data) {
        data.readInt();
        itemId = data.readInt();
        count = data.readInt();
        rate = data.readInt();
    }
}
