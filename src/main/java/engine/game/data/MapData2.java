/*
 * Reads one map record from a ByteReader: names and colors, display flags, four SoundEffect
 * values, then a chain of nested records (SceneLayer, MapGrid, CollectSection, Actor, Battleback,
 * Scene, Layout2, Animation2), a counted NpcEntry array and possibly StageBlock records. Some
 * fields are present in the stream only when GameState.screenIndex reaches a threshold, so that
 * value must be set before parsing. After reading, initTint derives a tint color and mode from
 * colorMode.
 */
package engine.game.data;

import app.game.Color2;
import engine.asset.ByteReader;
import engine.asset.GameState;

public class MapData2
{
    public String name;
    public int type;
    public Color2 color1;
    public Color2 color2;
    public int colorMode;
    public boolean visible;
    public int sortOrder;
    public TextRef caption;
    public boolean loop;
    public String path;
    public int duration;
    public boolean locked;
    public boolean repeat;
    public SoundEffect front;
    public SoundEffect back;
    public SoundEffect left;
    public SoundEffect right;
    public SceneLayer layers;
    public MapGrid grid;
    public CollectSection collect;
    public int extra;
    public Scene audio;
    public Actor pathing;
    public Battleback effects;
    public Layout2 script;
    public Animation2 events;
    public NpcEntry[] tiles;
    public boolean solid;
    public StageBlock[] blocks;
    public Color2 tint;
    public int tintMode;

    public MapData2(ByteReader reader)
    {
        reader.readInt();
        this.name = reader.readString();
        this.type = reader.readInt();
        this.color1 = new Color2(reader.readString());
        this.color2 = new Color2(reader.readString());

        // colorMode is read only when GameState.screenIndex is at least 101; below that it stays
        // 0, which initTint maps to no tint.
        if (GameState.screenIndex >= 101)
        {
            this.colorMode = reader.readInt();
        }

        this.visible = reader.readBoolean();
        this.sortOrder = reader.readInt();
        // A boolean is consumed between sortOrder and caption without being stored.
        reader.readBoolean();
        this.caption = new TextRef(reader);
        this.loop = reader.readBoolean();
        this.path = reader.readString();
        this.duration = reader.readInt();
        this.locked = reader.readBoolean();
        this.repeat = reader.readBoolean();
        this.front = new SoundEffect(reader);
        this.back = new SoundEffect(reader);
        this.left = new SoundEffect(reader);
        this.right = new SoundEffect(reader);
        this.layers = new SceneLayer(reader);
        this.grid = new MapGrid(reader);
        // Each nested constructor reads its own bytes, so their order here fixes the layout; audio
        // is read after effects even though it is declared earlier.
        this.collect = new CollectSection(reader);
        this.pathing = new Actor(reader);
        this.effects = new Battleback(reader);
        this.audio = new Scene(reader);
        this.script = new Layout2(reader);
        this.events = new Animation2(reader);
        int tileCount = reader.readInt();
        this.tiles = new NpcEntry[tileCount];

        for (int index = 0; index < tileCount; ++index)
        {
            this.tiles[index] = new NpcEntry(reader);
        }

        this.solid = reader.readBoolean();

        // blocks and extra are in the stream only when GameState.screenIndex is at least 103;
        // otherwise blocks stays null and extra stays 0.
        if (GameState.screenIndex >= 103)
        {
            this.blocks = new StageBlock[reader.readInt()];

            for (int index = 0; index < this.blocks.length; ++index)
            {
                this.blocks[index] = new StageBlock(reader);
            }

            this.extra = reader.readInt();
        }

        this.initTint();
    }

    /**
     * Maps colorMode 1-3 to tintMode 1 and 4-6 to tintMode 2, with black, mid-grey (125) and white
     * in each group; any other value leaves tint null and tintMode 0. Example: colorMode 5 gives
     * tintMode 2 with Color2(125,125,125).
     */
    private void initTint()
    {
        this.tint = null;
        this.tintMode = 0;

        if (this.colorMode == 1)
        {
            this.tint = new Color2(0, 0, 0);
            this.tintMode = 1;
        }
        else if (this.colorMode == 2)
        {
            this.tintMode = 1;
            this.tint = new Color2(125, 125, 125);
        }
        else if (this.colorMode == 3)
        {
            this.tintMode = 1;
            this.tint = new Color2(255, 255, 255);
        }
        else if (this.colorMode == 4)
        {
            this.tintMode = 2;
            this.tint = new Color2(0, 0, 0);
        }
        else if (this.colorMode == 5)
        {
            this.tintMode = 2;
            this.tint = new Color2(125, 125, 125);
        }
        else if (this.colorMode == 6)
        {
            this.tintMode = 2;
            this.tint = new Color2(255, 255, 255);
        }
    }
}
