/*
 * Loads the collection node list from Data/CollectSystem.bin0 under GameState.resourcePath when
 * constructed, and keeps it both as an ordered list and as an id-keyed map for lookup. Each
 * record's type picks the subtype that parses its body. The shared CollectNode fields follow that
 * body in the stream and are assigned afterwards.
 */
package engine.game.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import engine.asset.ByteReader;
import engine.asset.GameState;

public class CollectSystem
{
    public TextRef header;
    public Point3D origin;
    public boolean locked;
    public boolean hidden;
    public List<CollectNode> items;
    private HashMap<Integer, CollectNode> itemsById;

    public CollectSystem()
    {
        ByteReader reader = new ByteReader(GameState.resourcePath + "Data/CollectSystem.bin0");
        this.header = new TextRef(reader);
        this.origin = new Point3D(reader);
        this.locked = reader.readBoolean();
        this.hidden = reader.readBoolean();
        // One int and two strings are read and dropped to reach the item count.
        reader.readInt();
        reader.readString();
        reader.readString();
        int itemCount = reader.readInt();
        this.items = new ArrayList();
        this.itemsById = new HashMap();

        for (int index = 0; index < itemCount; ++index)
        {
            reader.readInt();
            int id = reader.readInt();
            int type = reader.readInt();
            CollectNode node;

            // Type 1 is a section, 2 an Actor, and any other value a branch.
            if (type == 1)
            {
                node = new CollectSection(reader);
            }
            else if (type == 2)
            {
                node = new Actor(reader);
            }
            else
            {
                node = new CollectBranch(reader);
            }

            node.id = id;
            node.type = type;
            node.name = reader.readString();
            node.offset = new Point3D(reader);
            node.sortOrder = reader.readInt();
            reader.readString();
            reader.readString();
            this.items.add(node);
            // A duplicate id replaces the earlier map entry, while the list keeps both nodes.
            this.itemsById.put(id, node);
        }
    }

    public CollectNode findById(int id)
    {
        // Returns null for an id that was not loaded.
        return !this.itemsById.containsKey(id) ? null : this.itemsById.get(id);
    }
}
