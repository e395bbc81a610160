/*
 * Reads one shop item record field by field; the read order is the record layout, so reordering
 * any line misparses this record and every record read after it.
 */
package engine.game.data;

import engine.asset.ByteReader;
import app.game.Color2;

public class MallItem
{
	public int id, type, kind;
	public int group, sortIndex, level;
	public int rarity, category, slot;
	public int cost, quantity, maxStack, durability;
	public int effect, duration, value, cooldown;
	public int weight, range, speed, power, state;
	public String name;
	public String description, tag, iconPath;
	public boolean stackable, isGift;
	/**
	 * Starts false; Mall sets it from its update records.
	 */
	public boolean unlocked = false;
	public TextRef image, preview;
	public TextRef iconLarge, iconSmall, sound;
	public Point3D effectArea;
	public Color2 detail;
	public Price[] components;

	public MallItem(ByteReader reader)
	{
		// A leading int is read and not used.
		reader.readInt();
		this.id = reader.readInt();
		this.type = reader.readInt();
		this.kind = reader.readInt();
		this.group = reader.readInt();
		this.sortIndex = reader.readInt();

		this.name = reader.readString();
		this.level = reader.readInt();
		this.rarity = reader.readInt();
		this.category = reader.readInt();
		this.iconPath = reader.readString();

		String colorStr = reader.readString();
		// The colour is stored as a string and converted by Color2.
		this.detail = new Color2(colorStr);

		this.slot = reader.readInt();

		this.image = new TextRef(reader);

		this.cost = reader.readInt();
		this.quantity = reader.readInt();

		this.preview = new TextRef(reader);

		this.maxStack = reader.readInt();
		this.durability = reader.readInt();
		this.effect = reader.readInt();
		this.duration = reader.readInt();
		this.weight = reader.readInt();
		this.value = reader.readInt();
		this.cooldown = reader.readInt();

		this.range = reader.readInt();
		this.speed = reader.readInt();
		this.power = reader.readInt();

		this.description = reader.readString();
		this.stackable = reader.readBoolean();
		this.state = reader.readInt();
		this.isGift = reader.readBoolean();

		this.iconLarge = new TextRef(reader);
		this.iconSmall = new TextRef(reader);

		this.effectArea = new Point3D(reader);
		this.sound = new TextRef(reader);
		this.tag = reader.readString();

		// A count-prefixed list of Price records ends the item; a count of 0 gives an empty array.
		int comps = reader.readInt();
		this.components = new Price[comps];

		for (int i = 0; i < comps; i++)
		{
			this.components[i] = new Price(reader);
		}
	}
}
