/*
 * Parses map data from a ByteReader, keeping a few scalar map settings and turning the entry
 * section into SequencePlayer objects made of FrameSequence cycles of AnimationKeyFrame frames.
 * Many values are read only to advance the stream and are dropped, so every read, kept or not,
 * must stay to keep later fields aligned.
 */
package engine.game.data;

import app.anim.AnimationKeyFrame;
import app.anim.FrameSequence;
import app.anim.SequencePlayer;
import engine.asset.ByteReader;

import java.util.ArrayList;
import java.util.List;

public class MapData {
    public int width;
    public int height;
    public String mapName;
    public int tileset;
    public int parallaxX;
    public int parallaxY;
    public int scrollSpeed;
    public int lightLevel;
    public int fogDensity;
    public int battleCount;
    public int encounterStep;
    public int seed;
    public List<SequencePlayer> entries = new ArrayList<>();

    public MapData(ByteReader data) {
        // The readFixedString value heads the data and is dropped; then a counted run of string
        // pairs is skipped.
        data.readFixedString();
        int size0 = data.readInt();
        for (int i = 0; i < size0; i++) {
            data.readString();
            data.readString();
        }
        data.readString();
        width = data.readInt();
        height = data.readInt();
        mapName = data.readString();
        tileset = data.readInt();
        parallaxX = data.readInt();
        parallaxY = data.readInt();
        scrollSpeed = data.readInt();
        lightLevel = data.readInt();
        fogDensity = data.readInt();
        battleCount = data.readInt();
        encounterStep = data.readInt();
        seed = data.readInt();
        // Two ints and two strings after seed are consumed and not kept.
        data.readInt();
        data.readInt();
        data.readString();
        data.readString();

        int size20 = data.readInt();
        for (int i = 0; i < size20; i++) {
            data.readString();
            // Each entry holds a dropped name string, the enabled flag, a count-prefixed list of
            // dropped strings and two more dropped strings, then its cycles.
            SequencePlayer player = new SequencePlayer();
            player.setEnabled(data.readBoolean());
            int size = data.readInt();
            for (int j = 0; j < size; j++) {
                data.readString();
            }
            data.readString();
            data.readString();

            int size2 = data.readInt();
            for (int j = 0; j < size2; j++) {
                FrameSequence cycle = new FrameSequence();
                int size3 = data.readInt();
                for (int k = 0; k < size3; k++) {
                    String frame = data.readString();
                    int imageId = data.readInt();
                    int time = data.readInt();
                    int duration = data.readInt();
                    data.readInt();
                    data.readInt();
                    // Array initializer elements are evaluated left to right, so the five readInt
                    // calls fill indexes 3 to 7 in stream order: {imageId, time, duration, r1, r2,
                    // r3, r4, r5}.
                    int[] values = new int[]
                            {imageId, time, duration, data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt()};
                    AnimationKeyFrame keyFrame = new AnimationKeyFrame(frame, values);
                    cycle.addFrame(keyFrame);
                    // Three trailing strings end each key frame and are discarded.
                    data.readString();
                    data.readString();
                    data.readString();
                }
                player.addCycle(cycle);
            }
            entries.add(player);
        }
    }
}
