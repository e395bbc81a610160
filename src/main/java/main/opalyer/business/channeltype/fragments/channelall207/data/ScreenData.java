/*
 * Gson target for the screen part of the filter response, holding the sort options as
 * name-to-value maps.
 */
package main.opalyer.business.channeltype.fragments.channelall207.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import main.opalyer.Data.DataBase;

public class ScreenData extends DataBase
{
	@SerializedName("works_sort")
	public HashMap<String, String>[] sorts;
}
