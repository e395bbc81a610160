/*
 * Reads one item definition from a ByteReader, field by field in stream order, including a run of
 * stats and a level parsed from text.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class ItemInfo
{
    public int id;
    public String name;
    public int sortKey;
    public String description;
    public int price;
    public int rarity;
    public String icon;
    public int category;
    public String model;
    public int level;
    public int power;
    public int hp;
    public int mp;
    public int attack;
    public int defense;
    public int speed;
    public int luck;
    public int critical;
    public int hitRate;
    public int weight;
    public int cooldown;
    public String text;
    public int flags;
    public int duration;
    public int shop;
    public int slot;
    public int maxStack;

    public ItemInfo(ByteReader reader)
    {
        // The leading int is dropped; the stream puts description before sortKey, unlike the field
        // declarations.
        reader.readInt();
        this.id = reader.readInt();
        this.name = reader.readString();
        this.description = reader.readString();
        this.sortKey = reader.readInt();
        this.price = reader.readInt();
        this.rarity = reader.readInt();
        this.icon = reader.readString();
        this.category = reader.readInt();
        this.model = reader.readString();
        // Level is stored as a string; text that Integer.parseInt rejects, including null, yields
        // -1. For example, "12" gives 12 and "abc" gives -1.
        String levelText = reader.readString();

        try
        {
            this.level = Integer.parseInt(levelText);
        }
        catch (Exception e)
        {
            this.level = -1;
        }

        // The stat fields follow as a fixed run of ints whose order must match the stream.
        this.power = reader.readInt();
        this.hp = reader.readInt();
        this.mp = reader.readInt();
        this.attack = reader.readInt();
        this.defense = reader.readInt();
        this.speed = reader.readInt();
        this.luck = reader.readInt();
        this.critical = reader.readInt();
        this.hitRate = reader.readInt();
        this.weight = reader.readInt();
        this.cooldown = reader.readInt();
        this.text = reader.readString();
        this.flags = reader.readInt();
        this.duration = reader.readInt();
        this.shop = reader.readInt();
        this.slot = reader.readInt();
        this.maxStack = reader.readInt();
        // Two trailing strings are consumed and dropped so the reader ends at the next record.
        reader.readString();
        reader.readString();
        System.out.println();
    }
}
