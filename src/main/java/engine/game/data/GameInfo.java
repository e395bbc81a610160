/*
 * Reads the game header record in a fixed field order, then copies version, playerX and playerY
 * into static fields of GameState and Settings.
 */
package engine.game.data;

import engine.asset.ByteReader;
import engine.asset.GameState;
import app.game.Settings;

public class GameInfo
{
	public String title;
	public int version;
	public int playerX, playerY, playTime;
	public int flags;
	public String imagePath;
	public String description;
	public int slot;

	public int extra;

	public GameInfo(ByteReader reader)
	{
		title = reader.readFixedString();
		version = reader.readInt();
		playerX = reader.readInt();
		playerY = reader.readInt();
		playTime = reader.readInt();
		flags = reader.readInt();
		imagePath = reader.readString();

		description = reader.readString();

		slot = reader.readInt();
		extra = reader.readInt();
		reader.readInt();

		// GameManager tests screenIndex right after this to decide which optional sections of
		// Game.bin0 follow.
		GameState.screenIndex = version;
		Settings.maxSize = playerX;
		Settings.minSize = playerY;
	}
}
