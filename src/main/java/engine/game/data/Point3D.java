/*
 * Holds three int coordinates, read from a ByteReader after a dropped leading int or given
 * directly.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class Point3D
{
    public int x;
    public int y;
    public int z;

    public Point3D(ByteReader reader)
    {
        reader.readInt();
        this.x = reader.readInt();
        this.y = reader.readInt();
        this.z = reader.readInt();
    }

    public Point3D(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
