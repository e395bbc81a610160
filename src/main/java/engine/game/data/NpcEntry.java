/*
 * Reads one NPC entry: a dropped leading int, a name, two TextRef records and two int values, in
 * that stream order.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class NpcEntry
{
    public String name;
    public TextRef tag;
    public TextRef description;
    public int count;
    public int rate;

    public NpcEntry(ByteReader reader)
    {
        reader.readInt();
        this.name = reader.readString();
        this.tag = new TextRef(reader);
        this.description = new TextRef(reader);
        this.count = reader.readInt();
        this.rate = reader.readInt();
    }
}
