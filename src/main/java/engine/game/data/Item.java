/*
 * Reads one item record from a ByteReader as a long fixed sequence of ints, strings, flags and
 * nested Attachment, Bounds, TextRef and Point3D blocks, ending with a count-prefixed array of
 * Price entries. Nothing is computed; each field takes the next value from the shared stream, so
 * the read order must match the file layout.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class Item {
    public int id;
    public int sortIndex;
    public int kind;
    public String name;
    public Attachment icon;
    public int rarity;
    public int level;
    public int category;
    public int slot;
    public Attachment preview;
    public int cost;
    public int quantity;
    public String iconPath;
    public Attachment detail;
    public Bounds bounds;
    public TextRef effect;
    public int durability;
    public int weight;
    public TextRef text;
    public int duration;
    public int power;
    public int range;
    public int speed;
    public TextRef tag;
    public int cooldown;
    public int maxStack;
    public int stackable;
    public int value;
    public int sound;
    public int flags;
    public Point3D origin;
    public TextRef iconLarge;
    public TextRef iconSmall;
    public boolean isGift;
    public int state;
    public boolean selectable;
    public boolean unlocked;
    public String description;
    public Price[] prices;

    public Item(ByteReader data) {
        // The leading int is skipped; id is the second value in the record.
        data.readInt();
        id = data.readInt();
        sortIndex = data.readInt();
        kind = data.readInt();
        name = data.readString();
        icon = new Attachment(data);
        rarity = data.readInt();
        level = data.readInt();
        category = data.readInt();
        slot = data.readInt();
        preview = new Attachment(data);
        cost = data.readInt();
        quantity = data.readInt();
        iconPath = data.readString();
        detail = new Attachment(data);
        bounds = new Bounds(data);
        effect = new TextRef(data);
        durability = data.readInt();
        weight = data.readInt();
        text = new TextRef(data);
        duration = data.readInt();
        power = data.readInt();
        range = data.readInt();
        speed = data.readInt();
        tag = new TextRef(data);
        cooldown = data.readInt();
        maxStack = data.readInt();
        stackable = data.readInt();
        value = data.readInt();
        sound = data.readInt();
        flags = data.readInt();
        origin = new Point3D(data);
        iconLarge = new TextRef(data);
        iconSmall = new TextRef(data);
        isGift = data.readBoolean();
        // state and selectable, read here, are the fields GameDatabase's finders test, together
        // with category read earlier.
        state = data.readInt();
        selectable = data.readBoolean();
        unlocked = data.readBoolean();
        description = data.readString();
        // A zero count gives an empty prices array; each Price then reads its own four ints.
        int priceSize = data.readInt();
        prices = new Price[priceSize];
        for (int i = 0; i < priceSize; i++) {
            prices[i] = new Price(data);
        }
    }
}
