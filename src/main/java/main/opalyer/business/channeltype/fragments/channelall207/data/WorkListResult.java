/*
 * One page of works: total is the server's overall count and result the works on this page,
 * initialised empty.
 */
package main.opalyer.business.channeltype.fragments.channelall207.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WorkListResult
{
	@SerializedName("total")
	public int total;

	@SerializedName("result")
	public List<WorkItem> result = new ArrayList<>();
}
