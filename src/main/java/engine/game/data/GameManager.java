/*
 * Builds the game's loaded data by reading Data/Game.bin0 once, in order: the GameInfo header,
 * MapData2, optional event and extra sections gated on the header version, and the stage list,
 * advancing the load dialog's progress as it goes. The constructor also picks the mall reader by
 * whether data/mallnew.bin exists, so only one of mallNew and mallLegacy is set. Apart from
 * loading, it tracks item use counts in usedItems, capped by limits from maxItems or localItems.
 * These counts are written to and read from binary files as one JSON string, or copied to and from
 * SaveData as an array of id/usecount objects.
 */
package engine.game.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.game.model.SaveData;
import engine.game.scene.SaveFileManager;
import engine.oplayer.GameLoadDialog;
import app.game.Settings;

public class GameManager
{
	public Mall mallLegacy;
	public GameDatabase mallNew;
	public CollectSystem gameSettings;
	public GameInfo gameInfo;
	public MapData2 stats;
	public ItemInfo[] events;
	public DialogData[] extras;
	public ModLoader[] stages;
	public String dataPath;

	/**
	 * Linear scan that returns the first stage whose version equals stageArg, or null; stages is
	 * null after release(), so this must run before it.
	 */
	public ModLoader findStage(int stageArg)
	{
		for (ModLoader stage : stages)
			if (stage.version == stageArg) return stage;
		return null;
	}

	/**
	 * events is set only when the header version is 105 or higher; otherwise it is null here.
	 */
	public ItemInfo findEvent(int id)
	{
		for (int i = 0; i < events.length; i++)
			if (events[i].id == id) return events[i];
		return null;
	}

	/**
	 * Drops references from the inside out: each command's args, each command, each stage, then
	 * the stages array itself; the temp JSON objects are dropped too.
	 */
	public void release()
	{
		if (tempItems != null) tempItems = null;
		if (tempInfo != null) tempInfo = null;

		if (stages != null)
		{
			for (int i = 0; i < stages.length; i++)
			{
				if (stages[i] != null && stages[i].commands != null)
				{
					for (int j = 0; j < stages[i].commands.length; j++)
					{
						try
						{
							// A null command slot throws inside this try and is caught, so the
							// loop still reaches the line that clears the slot.
							if (stages[i].commands != null && stages[i].commands[j].args != null)
							{
								for (int k = 0; k < stages[i].commands[j].args.length; k++)
								{
									stages[i].commands[j].args[k] = null;
								}
							}
						}
						catch (Exception e)
						{
						}
						stages[i].commands[j] = null;
					}
					stages[i] = null;
				}
			}
			stages = null;
		}
	}

	/**
	 * Writes nothing when usedItems is null; otherwise the file holds a single string, which
	 * readItems expects.
	 */
	public void saveItemsTo(String path)
	{
		if (usedItems != null)
		{
			ArrayList<Byte> data = new ArrayList<Byte>();
			writeItems(data);
			ByteReader.writeFile(path, data);
		}
	}

	public void loadItemsFrom(String path)
	{
		ByteReader reader = new ByteReader(path, true);
		readItems(reader);
		reader.release();
	}

	public void writeItems(List<Byte> data)
	{
		ByteReader.writeString(usedItems.toString(), data);
	}

	/**
	 * A missing or unreadable file (data null) or unparsable JSON leaves usedItems as it was.
	 */
	public void readItems(ByteReader reader)
	{
		if (reader.data != null)
		{
			String jsonStr = reader.readString();
			try
			{
				usedItems = new JSONObject(jsonStr);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Output shape, for usedItems {"12":3}: {"items":[{"id":"12","usecount":3}]}; importItems
	 * reverses this.
	 */
	public void exportItems(SaveData target)
	{
		if (usedItems != null || usedItems.length() > 0)
		{
			target.playerBuyItem = new JSONObject();

			try
			{
				JSONArray items = new JSONArray();
				Iterator<String> iterator = usedItems.keys();
				while (iterator.hasNext())
				{
					String key = iterator.next();
					JSONObject jsons = new JSONObject();
					jsons.put("id", key);
					jsons.put("usecount", usedItems.optInt(key, 0));
					items.put(jsons);
				}
				target.playerBuyItem.put("items", items);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void importItems(SaveData source)
	{
		if (source.playerBuyItem != null && source.playerBuyItem.length() > 0)
		{
			// usedItems is replaced, not merged, and only when the source carries a non-empty
			// object.
			usedItems = new JSONObject();
			try
			{
				JSONArray items = source.playerBuyItem.optJSONArray("items");
				if (items != null)
				{
					for (int i = 0; i < items.length(); i++)
					{
						// Each array entry is read back as its JSON text and parsed again into an
						// object.
						JSONObject jsons = new JSONObject(items.optString(i));

						if (jsons != null)
						{
							// The id is read as a number and turned back into a decimal string
							// key, matching the keys addUse and getItemLimit use.
							String key = "" + jsons.optInt("id");
							int usecount = jsons.optInt("usecount");
							usedItems.put(key, usecount);
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The per-user path (uid subdirectory when logged in) is built the same way in loadMallLocal;
	 * the two must stay in step or saved limits are not found.
	 */
	public void saveMallLocal()
	{
		if (localItems != null || localItems.length() > 0)
		{
			String path = null;
			if (MyApplication.userData.login.isLogin)
			{
				path = SaveFileManager.getSavePath() + MyApplication.userData.login.uid + "/" + "mallLocalItems.bin";
			}
			else
			{
				path = SaveFileManager.getSavePath() + "/" + "mallLocalItems.bin";
			}
			ArrayList<Byte> data = new ArrayList<Byte>();
			ByteReader.writeString(localItems.toString(), data);
			ByteReader.writeFile(path, data);
		}
	}

	public void loadMallLocal()
	{
		String path = null;
		if (MyApplication.userData.login.isLogin)
		{
			path = SaveFileManager.getSavePath() + MyApplication.userData.login.uid + "/" + "mallLocalItems.bin";
		}
		else
		{
			path = SaveFileManager.getSavePath() + "/" + "mallLocalItems.bin";
		}

		ByteReader reader = new ByteReader(path, true);
		// An empty or missing file keeps localItems at its current value, an empty object by
		// default.
		if (reader.data != null && reader.data.length > 0)
		{
			String jsonStr = reader.readString();
			reader.release();
			try
			{
				localItems = new JSONObject(jsonStr);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds limit to the current count, then clamps to the item's cap; for example count 2, add 3,
	 * cap 4 gives 4. An id with no cap entry has cap 0, so any positive result becomes 0.
	 */
	public void addUse(String itemId, int limit)
	{
		int result = usedItems.optInt(itemId, 0) + limit;
		int tmpMax = getItemLimit(itemId);
		if (result > tmpMax)
		{
			result = tmpMax;
		}
		try
		{
			usedItems.put(itemId, result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * maxItems wins when it has any entries; only otherwise is localItems consulted, and a missing
	 * id gives 0.
	 */
	public int getItemLimit(String id)
	{
		if (maxItems != null && maxItems.length() > 0)
		{
			return maxItems.optInt(id, 0);
		}
		else
		{
			return localItems.optInt(id, 0);
		}
	}

	private boolean isNewMall()
	{
		return GameState.assetLoader.hasResource("data/mallnew.bin");
	}

	public GameManager()
	{

		if (isNewMall())
		{
			mallNew = new GameDatabase();
		}
		else
		{
			mallLegacy = new Mall();
		}

		gameSettings = new CollectSystem();

		// Every read below advances one shared position, so their order is the file layout and
		// must not change.
		ByteReader reader = new ByteReader(GameState.resourcePath + "Data/Game.bin0");

		gameInfo = new GameInfo(reader);
		GameLoadDialog.progress += 0.3F;

		stats = new MapData2(reader);
		GameLoadDialog.progress += 0.8F;

		// screenIndex holds the header version set by GameInfo just above.
		if (GameState.screenIndex >= 105)
		{
			int count = reader.readInt();
			events = new ItemInfo[count];
			for (int i = 0; i < count; i++) events[i] = new ItemInfo(reader);

			// This table's path, offset and size are read only to move the reader past it.
			count = reader.readInt();
			for (int i = 0; i < count; i++)
			{
				String path = reader.readString();
				int offset = reader.readInt();
				int size = reader.readInt();
				System.out.println();
			}
		}
		// Skips four bytes that sit between the optional section and the data path.
		reader.position += 4;

		dataPath = reader.readString();

		int size = reader.readInt();
		stages = new ModLoader[size];
		// Each stage adds an equal share of a total: TOTAL_DOWNLOAD when logged in and connected,
		// else DOWNLOAD_PHASE. With 10 stages that is 8.38 or 9.58 per stage; with 0 stages the
		// share is infinite but is never added.
		float floatProgress = (MyApplication.userData.login.isLogin && NetworkUtil.isConnected(Settings.context)) ?
				TOTAL_DOWNLOAD / size * 1.0F :
				DOWNLOAD_PHASE / size * 1.0F;
		for (int i = 0; i < size; i++)
		{
			// A leading int per stage record is read and not used.
			int index = reader.readInt();
			stages[i] = new ModLoader(reader);
			GameLoadDialog.progress += floatProgress;
		}


		// extras stays null for header versions below 104.
		if (GameState.screenIndex >= 104)
		{
			int index = reader.readInt();
			extras = new DialogData[index];
			for (int i = 0; i < index; i++)
				extras[i] = new DialogData(reader);
		}

		reader.release();
	}

	public static final float DOWNLOAD_PHASE = 95.8F;
	public static final float TOTAL_DOWNLOAD = 83.8F;

	/**
	 * Maps item id strings to how many times each has been used.
	 */
	public JSONObject usedItems = new JSONObject();
	public JSONObject maxItems = new JSONObject();
	public JSONObject localItems = new JSONObject();
	public JSONObject tempItems = new JSONObject();
	public JSONObject tempInfo = new JSONObject();
	public JSONObject varJson = new JSONObject();
	public JSONObject talkJson = new JSONObject();
	public JSONObject spriteJson = new JSONObject();
	public int sequence;
	public boolean hasUnlocked;
	public int coinCount;
	public boolean loaded = false;

	/**
	 * Creates gameFlowers on first use, then subtracts fresh and wild flowers from the saved
	 * total; for example 10 - (3 + 2) = 5.
	 */
	public int getRemaining()
	{
		if (GameState.gameFlowers == null)
		{
			GameState.initGameFlowers();
		}
		return engine.game.cache.SaveManager.getInstance().flowers - (GameState.gameFlowers.freshFlowerNum + GameState.gameFlowers.wildFlowerNum);
	}
}
