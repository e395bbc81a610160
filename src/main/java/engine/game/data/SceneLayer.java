/*
 * Reads a layer record: visibility, header and footer TextRefs, a wrap flag, a SoundEffect area
 * and a counted array of Point3D nodes.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class SceneLayer
{
    public boolean visible;
    public TextRef header;
    public TextRef footer;
    public boolean wrapped;
    public SoundEffect area;
    public Point3D[] nodes;

    public SceneLayer(ByteReader reader)
    {
        reader.readInt();
        this.visible = reader.readBoolean();
        this.header = new TextRef(reader);
        this.footer = new TextRef(reader);
        this.wrapped = reader.readBoolean();
        this.area = new SoundEffect(reader);
        // The node count comes from the stream; each node consumes its own four ints.
        int nodeCount = reader.readInt();
        this.nodes = new Point3D[nodeCount];

        for (int index = 0; index < nodeCount; ++index)
        {
            this.nodes[index] = new Point3D(reader);
        }
    }
}
