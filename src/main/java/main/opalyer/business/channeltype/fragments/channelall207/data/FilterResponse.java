/*
 * Parsed filter-list response that flattens the server's arrays of name-to-value maps into
 * FilterItem lists. Sort options come from screen, and condition groups come from condition, one
 * list per group. Each item is tagged with the key of the group it came from.
 */
package main.opalyer.business.channeltype.fragments.channelall207.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.Data.DataBase;

public class FilterResponse extends DataBase
{
	@SerializedName("screen")
	public ScreenData screen;

	@SerializedName("condition")
	public FilterCondition condition;

	/**
	 * Every entry of every map in screen.sorts becomes one item in the works_sort group, in array
	 * order. With no screen the list is empty.
	 */
	public List<FilterItem> buildSortItems()
	{
		String group = "works_sort";
		List<FilterItem> items = new ArrayList<>();
		if (screen != null)
		{
			for (int i = 0; i < screen.sorts.length; i++)
			{
				for (Map.Entry<String, String> entry : screen.sorts[i].entrySet())
				{
					String name = entry.getKey();
					String value = entry.getValue();
					items.add(new FilterItem(name, value, group));
				}
			}
		}
		return items;
	}

	/**
	 * Groups are added in a fixed order (status, level, text size, unlock flower, publish time,
	 * publish quarter), so callers can index them by position. An exception stops the filling, so
	 * only the groups added before it are returned.
	 */
	public List<List<FilterItem>> buildConditionItems()
	{
		List<List<FilterItem>> items = new ArrayList<>();
		try
		{
			if (condition != null)
			{
				items.add(toItems(condition.status, "works_status"));
				items.add(toItems(condition.level, "works_level"));
				items.add(toItems(condition.textSize, "works_text_size"));
				items.add(toItems(condition.unlockFlower, "works_unlock_flower"));
				items.add(toItems(condition.pubTime, "works_pub_time"));
				items.add(toItems(condition.pubQuarter, "works_pub_quarter"));
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return items;
	}

	/**
	 * A null array gives null rather than an empty list, so that group's slot still exists but
	 * holds null.
	 */
	private List<FilterItem> toItems(HashMap<String, String>[] sources, String group)
	{
		List<FilterItem> items = new ArrayList<>();
		if (sources == null)
			items = null;
		else
		{
			for (int i = 0; i < sources.length; i++)
			{
				for (Map.Entry<String, String> entry : sources[i].entrySet())
				{
					String name = entry.getKey();
					String value = entry.getValue();
					items.add(new FilterItem(name, value, group));
				}
			}
		}
		return items;
	}
}
