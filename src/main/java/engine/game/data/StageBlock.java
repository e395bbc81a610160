/*
 * Reads a stage block: two counted EventCommand arrays (headers, then footers), a counted
 * SpriteInfo array, then a count and two flags. Each EventCommand is preceded by a dropped int,
 * while SpriteInfo reads its own leading int.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class StageBlock
{
    public EventCommand[] headers;
    public EventCommand[] footers;
    public SpriteInfo[] blocks;
    public int count;
    public boolean solid;
    public boolean hidden;

    public StageBlock(ByteReader reader)
    {
        reader.readInt();
        this.headers = new EventCommand[reader.readInt()];

        for (int index = 0; index < this.headers.length; ++index)
        {
            reader.readInt();
            this.headers[index] = new EventCommand(reader);
        }

        this.footers = new EventCommand[reader.readInt()];

        for (int index = 0; index < this.footers.length; ++index)
        {
            reader.readInt();
            this.footers[index] = new EventCommand(reader);
        }

        this.blocks = new SpriteInfo[reader.readInt()];

        for (int index = 0; index < this.blocks.length; ++index)
        {
            this.blocks[index] = new SpriteInfo(reader);
        }

        // count is read from the stream and does not come from the array lengths above.
        this.count = reader.readInt();
        this.solid = reader.readBoolean();
        this.hidden = reader.readBoolean();
    }
}
