package engine.game.data;

import engine.asset.ByteReader;

/**
 * The start and text settings stored between the title layer and the gallery section of
 * Game.bin0: a skipped int, the start story, whether the title is skipped, the line spacing, the
 * text size (percent) and the default choice button index.
 */
public class MapGrid
{
    public int storyRef;
    public boolean startPending;
    public int lineSpace;
    public int textSize;
    public int currentIndex;

    public MapGrid(ByteReader reader)
    {
        // The first int is read only to advance. The fields follow in this order, and changing it
        // misaligns every later read of the file.
        reader.readInt();
        this.storyRef = reader.readInt();
        this.startPending = reader.readBoolean();
        this.lineSpace = reader.readInt();
        this.textSize = reader.readInt();
        this.currentIndex = reader.readInt();
    }
}
