/*
 * Holds a fixed table of 9999 integer game variables and converts it to and from two storage
 * forms. The binary form is a marker int followed by every slot. The text form lists only non-zero
 * slots as "count|index|value|...", which is produced for SystemDefine and save strings and read
 * back by loadFromArray.
 */
package engine.game.data;

import java.util.List;

import engine.asset.ByteReader;
import engine.game.model.SystemDefine;

public class GameVariables
{
	private int[] variables = new int[9999];

	/**
	 * An index outside 0..9998 returns 1 instead of throwing.
	 */
	public int getValue(int index)
	{
		if (index >= 0 && index < variables.length)
			return variables[index];
		return 1;
	}

	/**
	 * index must be within 0..9998; the array throws otherwise.
	 */
	public void setValue(int index, int value)
	{
		variables[index] = value;
	}

	/**
	 * Writes the marker then all slots, 4 + 9999 * 4 = 40000 bytes, which loadData recognises by
	 * that same marker.
	 */
	public void serialize(List<Byte> data)
	{
		ByteReader.writeInt(2013122016, data);
		for (int i = 0; i < variables.length; i++)
			ByteReader.writeInt(variables[i], data);
	}

	public void toSystemDefine(SystemDefine systemDefine)
	{
		int count = 0;
		String data = "";

		for (int i = 0; i < variables.length; i++)
		{
			if (variables[i] != 0)
			{
				data += "|" + i + "|" + variables[i];
				count++;
			}
		}

		// For slots 5=7 and 12=3 the string is "2|5|7|12|3", split into ["2","5","7","12","3"].
		String[] split = (count + data).split("\\|");
		systemDefine.vars = split;

		System.out.println("DGameVariables.SaveData()");
	}

	public void loadData(ByteReader reader)
	{
		int length = reader.readInt();
		// With the marker, all 9999 slots follow; without it, the four bytes are pushed back as
		// data and only 999 slots are read, leaving the rest unchanged.
		int size = length == 2013122016 ? variables.length : 999;
		if (length != 2013122016) reader.position -= 4;

		for (int i = 0; i < size; i++)
			variables[i] = reader.readInt();
	}

	public boolean loadFromArray(String[] variables)
	{
		boolean result = false;
		// The table is zeroed first, so a false result leaves every variable at 0.
		this.variables = new int[9999];
		if (variables != null && variables.length >= 1 && variables[0] != null && !variables[0].equals(""))
		{
			Integer integer = Integer.valueOf(variables[0]);
			if (integer.intValue() > 0)
			{
				for (int i = 0; i < integer.intValue(); i++)
				{
					// Element 0 is the pair count; pair i sits at positions 2i+1 (index) and 2i+2
					// (value). A non-numeric entry throws NumberFormatException.
					this.variables[Integer.valueOf(variables[(i * 2) + 1]).intValue()] = Integer.valueOf(variables[(i * 2) + 2]).intValue();
				}
				result = true;
			}
		}
		return result;
	}

	public String toSaveString(int count)
	{
		int entryCount = 0;
		String data = "";

		for (int i = 0; i < variables.length; i++)
		{
			if (variables[i] != 0)
			{
				data += "|" + i + "|" + variables[i];
				entryCount++;
			}
		}
		// With no non-zero slots and count other than 1, a single dummy pair is emitted, giving
		// "1|0|0"; with count 1 the result is just "0".
		if (count != 1 && entryCount == 0)
		{
			data = "|0|0";
			entryCount = 1;
		}

		return entryCount + data;
	}

	/**
	 * Returns the live array, not a copy; changes through it alter these variables.
	 */
	public int[] getValues()
	{
		return variables;
	}

	public void setValues(int[] variables)
	{
		this.variables = variables;
	}
}
