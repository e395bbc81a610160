/*
 * Reads a battle background record from a ByteReader as a fixed sequence of flags, ints, an image
 * reference, a Bounds block and two 3D points, all drawn from one shared stream position.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class Battleback {
    public boolean tileX;
    public boolean tileY;
    public TextRef image;
    public int offsetX;
    public int offsetY;
    public int scrollX;
    public int scrollY;
    public boolean mirrored;
    public int speedX;
    public int speedY;
    public int zoomX;
    public int zoomY;
    public int alpha;
    public int blendMode;
    public int priority;
    public Bounds bounds;
    public Point3D origin;
    public Point3D target;

    public Battleback(ByteReader data) {
        // The first int is consumed and discarded so the two tiling flags line up with their
        // bytes.
        data.readInt();
        tileX = data.readBoolean();
        tileY = data.readBoolean();
        image = new TextRef(data);
        offsetX = data.readInt();
        offsetY = data.readInt();
        scrollX = data.readInt();
        scrollY = data.readInt();
        mirrored = data.readBoolean();
        speedX = data.readInt();
        speedY = data.readInt();
        zoomX = data.readInt();
        zoomY = data.readInt();
        alpha = data.readInt();
        blendMode = data.readInt();
        priority = data.readInt();
        // Bounds and both points read their own bytes after priority, so they must stay last.
        bounds = new Bounds(data);
        origin = new Point3D(data);
        target = new Point3D(data);
    }
}
