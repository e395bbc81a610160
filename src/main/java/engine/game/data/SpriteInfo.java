/*
 * Reads a sprite record: a counted array of EventCommands, then display settings ending with a
 * tint that Color2 parses from a string.
 */
package engine.game.data;

import app.game.Color2;
import engine.asset.ByteReader;

public class SpriteInfo
{
    public EventCommand[] cells;
    public int kind;
    public boolean loop;
    public String label;
    public String path;
    public int duration;
    public boolean repeat;
    public int x;
    public int y;
    public boolean locked;
    public int z;
    public int width;
    public Color2 tint;

    public SpriteInfo(ByteReader reader)
    {
        // The leading int is discarded before the command count.
        reader.readInt();
        this.cells = new EventCommand[reader.readInt()];

        for (int index = 0; index < this.cells.length; ++index)
        {
            // Each command is preceded by an int that is read and dropped; EventCommand may then
            // trigger asset preloading for its type.
            reader.readInt();
            this.cells[index] = new EventCommand(reader);
        }

        this.kind = reader.readInt();
        this.loop = reader.readBoolean();
        this.label = reader.readString();
        this.path = reader.readString();
        this.duration = reader.readInt();
        this.repeat = reader.readBoolean();
        this.x = reader.readInt();
        this.y = reader.readInt();
        this.locked = reader.readBoolean();
        this.z = reader.readInt();
        this.width = reader.readInt();
        this.tint = new Color2(reader.readString());
    }
}
