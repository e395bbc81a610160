/*
 * Reads a skill record from a ByteReader in one fixed order: two text references, sixteen ints, a
 * Bounds area, four 3D points, then a flag, an icon index, an animation reference, two ints and
 * four flags. Each nested type consumes its own bytes from the same reader, so any reordering
 * misaligns every later field; GameDatabase reads one of these inside its header.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class Skill {
    public TextRef name;
    public TextRef description;
    public int hp;
    public int mp;
    public int power;
    public int range;
    public int cost;
    public int cooldown;
    public int duration;
    public int speed;
    public int level;
    public int priority;
    public int targetType;
    public int scope;
    public int element;
    public int state;
    public int accuracy;
    public int critical;
    public Bounds area;
    public Point3D origin;
    public Point3D start;
    public Point3D end;
    public Point3D offset;
    public boolean usable;
    public int iconIndex;
    public TextRef animation;
    public int animCount;
    public int animDelay;
    public boolean loop;
    public boolean reverse;
    public boolean hidden;
    public boolean silent;

    public Skill(ByteReader data) {
        // Skips the leading int; name is the first kept value.
        data.readInt();
        name = new TextRef(data);
        description = new TextRef(data);
        hp = data.readInt();
        mp = data.readInt();
        power = data.readInt();
        range = data.readInt();
        cost = data.readInt();
        cooldown = data.readInt();
        duration = data.readInt();
        speed = data.readInt();
        level = data.readInt();
        priority = data.readInt();
        targetType = data.readInt();
        scope = data.readInt();
        element = data.readInt();
        state = data.readInt();
        accuracy = data.readInt();
        critical = data.readInt();
        area = new Bounds(data);
        origin = new Point3D(data);
        start = new Point3D(data);
        end = new Point3D(data);
        offset = new Point3D(data);
        // usable is the only flag between the points and the trailing four.
        usable = data.readBoolean();
        iconIndex = data.readInt();
        animation = new TextRef(data);
        animCount = data.readInt();
        animDelay = data.readInt();
        loop = data.readBoolean();
        reverse = data.readBoolean();
        hidden = data.readBoolean();
        silent = data.readBoolean();
    }
}
