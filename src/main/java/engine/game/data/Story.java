/*
 * Holds a named story entry whose options are a list of EventCommands wrapped in a StoryProcessor.
 * It is built either from an encoded option string or from a binary record, and written back with
 * serialize. The binary reader expects the exact field order serialize writes: name, type, an
 * options flag, the command list when the flag is set, then locked.
 */
package engine.game.data;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import engine.asset.ByteReader;

public class Story
{
	private EventCommand[] options;
	public engine.game.command.StoryProcessor optionTree;
	public String name;
	public int type;
	public boolean locked;

	public boolean hasName()
	{
		return name != null && !"".equals(name);
	}

	public Story(String name, String type, String optionsType, String options, boolean locked)
	{
		this.name = name;
		// Any type other than "0", including null, becomes 1.
		if ("0".equals(type))
		{
			this.type = 0;
		}
		else
		{
			this.type = 1;
		}

		this.locked = locked;

		// Options are parsed only for optionsType "6"; otherwise options and optionTree stay null.
		if ("6".equals(optionsType) && options != null)
		{
			EventCommand[] optionsArray = null;

			if (options.length() > 0)
			{
				// Commands are separated by '<' and fields by '>', the first field being the
				// command type. For example "3>a>b<5" gives type 3 with args [a, b] and type 5
				// with no args. A non-numeric type throws NumberFormatException.
				String[] commands = options.split("<");
				optionsArray = new EventCommand[commands.length];

				for (int i = 0; i < commands.length; i++)
				{
					String[] args = commands[i].split(">");
					int commandType = Integer.valueOf(args[0]);
					String[] finalArgs = Arrays.copyOfRange(args, 1, args.length);

					optionsArray[i] = new EventCommand(commandType, 0, finalArgs.length, finalArgs);
				}
			}

			if (optionsArray != null && optionsArray.length > 0)
			{
				this.options = optionsArray;
				optionTree = new engine.game.command.StoryProcessor();
				optionTree.setNodes(this.options);
			}
			else
			{
				// An empty option string leaves both options and optionTree null, so serialize
				// writes the flag false.
				this.options = null;
			}
		}
	}

	public void serialize(List<Byte> data)
	{
		ByteReader.writeString(name, data);
		ByteReader.writeInt(type, data);

		// The options flag follows optionTree, which is set only together with a non-empty options
		// array.
		if (optionTree != null)
		{
			ByteReader.writeBoolean(true, data);
			ByteReader.writeInt(options.length, data);

			Log.d("DSDS", "Story.length size:" + data.size());

			for (EventCommand ec : options)
			{
				ByteReader.writeInt(ec.type, data);
				ByteReader.writeInt(ec.subtype, data);
				ByteReader.writeInt(ec.argCount, data);

				// arguments are joined with '>' so the reader can split them again
				String value = null;
				if (ec.args != null)
				{
					value = "";
					for (String arg : ec.args) value += arg + ">";
					if (value.length() > 0) value = value.substring(0, value.length() - 1);
				}
				ByteReader.writeString(value, data);
			}
		}
		else
		{
			ByteReader.writeBoolean(false, data);
		}

		ByteReader.writeBoolean(locked, data);
	}

	/**
	 * Reads fields in the same order serialize writes them; joined args are split on '>' to
	 * rebuild each command's argument array.
	 */
	public Story(ByteReader data)
	{
		this.name = data.readString();
		this.type = data.readInt();

		if (data.readBoolean())
		{
			this.options = new EventCommand[data.readInt()];

			for (int i = 0; i < this.options.length; i++)
			{
				this.options[i] = new EventCommand(data.readInt(), data.readInt(), data.readInt(), data.readString().split(">"));
			}

			this.optionTree = new engine.game.command.StoryProcessor();
			this.optionTree.setNodes(this.options);
		}
		this.locked = data.readBoolean();
	}
}
