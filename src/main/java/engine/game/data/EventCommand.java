/*
 * Represents an event command with a type, subtype and string arguments, either read from a
 * ByteReader or built from given values. While reading, it rewrites backslashes and, after the
 * last argument, may ask GameState.assetLoader to preload assets.
 */
package engine.game.data;

import engine.asset.ByteReader;
import engine.asset.GameState;

public class EventCommand
{
    public int type;
    public int subtype;
    public int argCount;
    public String[] args;

    public EventCommand(ByteReader reader)
    {
        this.type = reader.readInt();
        this.subtype = reader.readInt();
        this.argCount = reader.readInt();
        this.args = new String[this.argCount];

        for (int index = 0; index < this.argCount; ++index)
        {
            this.args[index] = reader.readString();

            // Types 100, 215, 107 and 221 keep arguments as read; other types turn backslashes
            // into forward slashes, skipping null strings.
            if (this.type != 100 && this.type != 215 && this.type != 107 && this.type != 221)
            {
                if (this.args[index] != null)
                {
                    this.args[index] = this.args[index].replace('\\', '/');
                }
            }

            // Preloading runs only once every argument is in the array; a failure for type 406 is
            // printed and parsing continues.
            if (this.type == 406 && index == this.argCount - 1)
            {
                try
                {
                    GameState.assetLoader.preloadSprite(this.args);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (this.type == 4062 && index == this.argCount - 1)
            {
                GameState.assetLoader.preloadImage(this.args);
            }
        }
    }

    /**
     * The array is stored as given, and argCount is not checked against its length.
     */
    public EventCommand(int type, int subtype, int argCount, String[] args)
    {
        this.type = type;
        this.subtype = subtype;
        this.argCount = argCount;
        this.args = args;
    }
}
