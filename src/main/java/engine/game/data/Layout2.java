/*
 * Reads a layout record: after a skipped int, a background reference, a 3D position and a frame
 * Bounds.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class Layout2 {
    public TextRef background;
    public Point3D position;
    public Bounds frame;

    public Layout2(ByteReader data) {
        data.readInt();
        background = new TextRef(data);
        position = new Point3D(data);
        frame = new Bounds(data);
    }
}
