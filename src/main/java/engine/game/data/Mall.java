/*
 * Parses Data/Mall.bin0 in a fixed field order into layout fields and an item list, indexes the
 * items by their id as a decimal string, then applies unlock updates to those items. When the file
 * cannot be read, every field, including items and itemsById, stays null or zero.
 */
package engine.game.data;

import java.util.HashMap;

import engine.asset.ByteReader;
import engine.asset.GameState;

public class Mall
{
	public String title;
	public TextRef banner, featured, newest;
	public TextRef bestSeller, hot, sale;
	public int pageCount, pageSize;
	public int columns, rows;
	public int sortOrder;
	public int updateCount;
	public int itemCount;
	public int stock;
	public int limit;
	public int minLevel;
	public Point3D topBanner;
	public Point3D sideBanner;
	public Point3D bottomBanner;
	public Point3D promo;
	public Point3D event;
	public MallItem[] items;
	/**
	 * Keys are "" + id, so lookups must pass the id as a decimal string.
	 */
	HashMap<String, MallItem> itemsById;

	public MallItem findItem(String id)
	{
		return itemsById.get(id);
	}

	public Mall()
	{
		ByteReader reader = new ByteReader(GameState.resourcePath + "Data/Mall.bin0");
		if (reader.data != null)
		{
			featured = new TextRef(reader);
			banner = new TextRef(reader);
			pageCount = reader.readInt();
			pageSize = reader.readInt();
			columns = reader.readInt();
			rows = reader.readInt();
			title = reader.readString();
			sortOrder = reader.readInt();
			hot = new TextRef(reader);
			itemCount = reader.readInt();
			stock = reader.readInt();
			limit = reader.readInt();
			minLevel = reader.readInt();

			topBanner = new Point3D(reader);
			sideBanner = new Point3D(reader);
			bottomBanner = new Point3D(reader);

			sale = new TextRef(reader);
			promo = new Point3D(reader);
			event = new Point3D(reader);

			newest = new TextRef(reader);
			bestSeller = new TextRef(reader);

			int count = reader.readInt();
			items = new MallItem[count];
			itemsById = new HashMap<String, MallItem>();
			for (int i = 0; i < count; i++)
			{
				items[i] = new MallItem(reader);
				// A duplicate id replaces the earlier map entry, while both stay in items.
				itemsById.put("" + items[i].id, items[i]);
			}

			updateCount = reader.readInt();
			// The update list is present only when updateCount is positive; each record is an item
			// id, an unlock flag and a string that is read only to advance the reader.
			if (updateCount > 0)
			{
				int updates = reader.readInt();
				for (int i = 0; i < updates; i++)
				{
					int itemId = reader.readInt();
					boolean unlocked = reader.readBoolean();
					String date = reader.readString();

					// Updates naming an id not in the table are ignored.
					MallItem item = itemsById.get("" + itemId);
					if (item != null)
					{
						item.unlocked = unlocked;
					}
				}
			}
			reader.release();
		}
	}

	/**
	 * Returns the first item with state 1 in slot 3, or null.
	 */
	public MallItem findDefault()
	{
		for (int i = 0; i < items.length; i++)
			if (items[i].state == 1 && items[i].slot == 3) return items[i];
		return null;
	}

	/**
	 * Only update records set unlocked, so without any updates this returns null.
	 */
	public MallItem findActive()
	{
		for (int i = 0; i < items.length; i++)
			if ((items[i].unlocked) && items[i].state == 1) return items[i];
		return null;
	}
}
