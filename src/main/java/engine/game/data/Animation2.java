/*
 * Reads one animation record from a ByteReader: three text references, six ints, six flags and six
 * 3D points, in exactly that order. Each read consumes bytes from the shared reader, so moving or
 * dropping any line shifts every value read after it.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class Animation2 {
    public TextRef image;
    public TextRef sound;
    public TextRef effect;
    public int frameCount;
    public int frameWidth;
    public int frameHeight;
    public int loopStart;
    public int loopEnd;
    public int delay;
    public boolean loop;
    public boolean flipX;
    public boolean flipY;
    public boolean fade;
    public boolean reverse;
    public boolean hidden;
    public Point3D origin;
    public Point3D start;
    public Point3D end;
    public Point3D position;
    public Point3D scale;
    public Point3D rotation;

    public Animation2(ByteReader data) {
        // Skips a leading int that the record does not store.
        data.readInt();
        image = new TextRef(data);
        sound = new TextRef(data);
        effect = new TextRef(data);
        frameCount = data.readInt();
        frameWidth = data.readInt();
        frameHeight = data.readInt();
        loopStart = data.readInt();
        loopEnd = data.readInt();
        delay = data.readInt();
        loop = data.readBoolean();
        flipX = data.readBoolean();
        flipY = data.readBoolean();
        fade = data.readBoolean();
        reverse = data.readBoolean();
        hidden = data.readBoolean();
        // The six points come last and are read in declaration order, origin first and rotation
        // last.
        origin = new Point3D(data);
        start = new Point3D(data);
        end = new Point3D(data);
        position = new Point3D(data);
        scale = new Point3D(data);
        rotation = new Point3D(data);
    }
}
