/*
 * Gson target for the filter options under the response's condition key: six arrays, one per
 * filter group, each element a map of option name to value that FilterResponse turns into
 * FilterItem lists.
 */
package main.opalyer.business.channeltype.fragments.channelall207.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import main.opalyer.Data.DataBase;

public class FilterCondition extends DataBase
{
	@SerializedName("works_status")
	public HashMap<String, String>[] status;

	@SerializedName("works_level")
	public HashMap<String, String>[] level;

	@SerializedName("works_text_size")
	public HashMap<String, String>[] textSize;

	@SerializedName("works_unlock_flower")
	public HashMap<String, String>[] unlockFlower;

	@SerializedName("works_pub_time")
	public HashMap<String, String>[] pubTime;

	@SerializedName("works_pub_quarter")
	public HashMap<String, String>[] pubQuarter;
}
