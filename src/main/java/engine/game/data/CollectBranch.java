/*
 * Parses one branch-type collection node from a ByteReader, filling its own fields on top of the
 * shared CollectNode fields, which CollectSystem assigns after this constructor returns. Fields
 * are read strictly in stream order, and nested records (TextRef, CollectOption, Bounds, Point3D)
 * each consume their own bytes from the same reader. The reader therefore ends positioned right
 * after the branch body.
 */
package engine.game.data;

import java.util.ArrayList;
import java.util.List;

import engine.asset.ByteReader;

public class CollectBranch extends CollectNode
{
    public TextRef header;
    public int sortKey;
    public int kind;
    public int group;
    public boolean enabled;
    public boolean hidden;
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int color;
    public int flags;
    public String label;
    public TextRef title;
    public List<CollectBranch.CollectOption> options;
    public Bounds bounds;
    public Point3D offset2;
    public Point3D scale;

    public CollectBranch(ByteReader reader)
    {
        // The leading int is read and dropped; reading it keeps the cursor aligned with the header
        // record that follows.
        reader.readInt();
        this.header = new TextRef(reader);
        this.sortKey = reader.readInt();
        this.kind = reader.readInt();
        this.group = reader.readInt();
        this.enabled = reader.readBoolean();
        this.hidden = reader.readBoolean();
        this.posX = reader.readInt();
        this.posY = reader.readInt();
        this.width = reader.readInt();
        this.height = reader.readInt();
        this.color = reader.readInt();
        this.flags = reader.readInt();
        this.label = reader.readString();
        // Two strings are consumed without being kept; skipping these reads would shift every
        // later field.
        reader.readString();
        reader.readString();
        this.title = new TextRef(reader);
        // The option count comes straight from the stream; a count of zero yields an empty list.
        int optionCount = reader.readInt();
        this.options = new ArrayList();

        for (int index = 0; index < optionCount; ++index)
        {
            CollectBranch.CollectOption option = new CollectBranch.CollectOption(reader);
            this.options.add(option);
        }

        this.bounds = new Bounds(reader);
        this.offset2 = new Point3D(reader);
        this.scale = new Point3D(reader);
    }

    /**
     * Inner (non-static) class, so each option needs an enclosing CollectBranch instance, which
     * the constructor above supplies implicitly.
     */
    public class CollectOption
    {
        public String label;
        public int code;
        public TextRef tooltip;
        public String description;
        public boolean selected;

        public CollectOption(ByteReader reader)
        {
            reader.readInt();
            this.label = reader.readString();
            this.code = reader.readInt();
            this.tooltip = new TextRef(reader);
            // In the stream, selected comes before description, unlike the field declaration
            // order; two more strings are then consumed and dropped.
            this.selected = reader.readBoolean();
            this.description = reader.readString();
            reader.readString();
            reader.readString();
        }
    }
}
