/*
 * One selectable option: its display name, its value, and the group key it belongs to, such as
 * works_sort.
 */
package main.opalyer.business.channeltype.fragments.channelall207.data;

public class FilterItem
{
	public String name;
	public String value;
	public String group;

	public FilterItem(String name, String value, String group)
	{
		this.name = name;
		this.value = value;
		this.group = group;
	}
}
