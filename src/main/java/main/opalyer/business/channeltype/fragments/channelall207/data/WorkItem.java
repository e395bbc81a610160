/*
 * One work entry from the list response, bound by Gson, plus a status code derived from its tags.
 * getStatus checks the known tags through hasTag in rank order, so a work carrying several of them
 * gets the highest-ranked code.
 */
package main.opalyer.business.channeltype.fragments.channelall207.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class WorkItem extends DataBase
{
	@SerializedName("gindex")
	public int index;

	@SerializedName("gname")
	public String name;

	@SerializedName("uname")
	public String author;

	@SerializedName("release_word_sum")
	public int releaseWordSum;

	@SerializedName("tag")
	public String[] tags;

	@SerializedName("thumb")
	public String thumb;

	// The first matching tag in this order decides the status; 0 when none matches.
	public int getStatus()
	{
		int status = 0;

		try
		{
			if (tags != null)
			{
				// For tags ["新作", "完结"] this first check already matches, so the result is 4 even
				// though 1 would also apply.
				if (hasTag("完结"))
					status = 4;
				else if (hasTag("编推"))
					status = 3;
				else if (hasTag("经典"))
					status = 2;
				else if (hasTag("新作"))
					status = 1;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return status;
	}

	/**
	 * Looks for an exact match among all tags. TextUtils.equals tolerates null entries, and any
	 * exception reports false.
	 */
	private boolean hasTag(String tag)
	{
		boolean yes = false;

		try
		{
			if (tags == null)
				return false;

			for (String item : tags)
			{
				if (TextUtils.equals(item, tag))
					yes = true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			yes = false;
		}

		return yes;
	}
}
