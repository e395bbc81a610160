/*
 * Parses a section-type collection node from a ByteReader: scalar settings, a title, a counted
 * array of CollectRule records, then bounds and two Point3D values. Each nested constructor
 * consumes its bytes from the same reader, so the read order here must match the stored layout
 * exactly.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class CollectSection extends CollectNode
{
    public TextRef header;
    public int sortKey;
    public int kind;
    public int group;
    public boolean enabled;
    public int cost;
    public int time;
    public int limit;
    public int rewardId;
    public int level;
    public TextRef title;
    public CollectSection.CollectRule[] rules;
    public Bounds bounds;
    public Point3D offset3;
    public Point3D scale;

    public CollectSection(ByteReader reader)
    {
        reader.readInt();
        this.header = new TextRef(reader);
        this.sortKey = reader.readInt();
        this.kind = reader.readInt();
        this.group = reader.readInt();
        this.enabled = reader.readBoolean();
        this.cost = reader.readInt();
        this.time = reader.readInt();
        this.limit = reader.readInt();
        this.rewardId = reader.readInt();
        this.level = reader.readInt();
        this.title = new TextRef(reader);
        // The rule count is read inline as the array size; a zero count gives an empty array and
        // skips the loop.
        this.rules = new CollectSection.CollectRule[reader.readInt()];

        for (int index = 0; index < this.rules.length; ++index)
        {
            this.rules[index] = new CollectSection.CollectRule(reader);
        }

        this.bounds = new Bounds(reader);
        this.offset3 = new Point3D(reader);
        this.scale = new Point3D(reader);
    }

    /**
     * Inner class; each rule reads a dropped int, a label, a TextRef tip and a text string.
     */
    public class CollectRule
    {
        public String label;
        public TextRef tip;
        public String text;

        public CollectRule(ByteReader reader)
        {
            reader.readInt();
            this.label = reader.readString();
            this.tip = new TextRef(reader);
            this.text = reader.readString();
        }
    }
}
