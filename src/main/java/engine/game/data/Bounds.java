/*
 * Reads a rectangle record from a ByteReader: the leading int is skipped, then x, y, width and
 * height are read in that order.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class Bounds
{
    public int x;
    public int y;
    public int width;
    public int height;

    public Bounds(ByteReader reader)
    {
        reader.readInt();
        this.x = reader.readInt();
        this.y = reader.readInt();
        this.width = reader.readInt();
        this.height = reader.readInt();
    }
}
