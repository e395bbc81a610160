/*
 * Loads the item database from one binary resource when constructed: a header of scalar fields and
 * nested records, then a count-prefixed array of Item records. Each item is also put in a hash map
 * under its id written as decimal text, which findItem uses for direct lookup, while the two other
 * finders scan the array in file order and return the first match.
 */
package engine.game.data;

import engine.asset.ByteReader;
import engine.asset.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameDatabase {
    public int version;
    public TextRef title;
    public TextRef subtitle;
    public int rows;
    public int columns;
    public boolean enabled;
    public Category category;
    public Point3D origin;
    public Attachment attachment;
    public TextRef banner;
    public int minLevel;
    public int maxLevel;
    public int pageSize;
    public int stock;
    public int sortOrder;
    public int limit;
    public Skill skill;
    public TextRef note;
    public int stageCount;
    public int eventCount;
    public int itemCount;
    public int lastId;
    public boolean hidden;
    public boolean locked;
    public boolean debug;
    public Item[] items;
    /**
     * Keys are the item id as a decimal string, so id 42 is stored under "42".
     */
    private HashMap<String, Item> itemsByName;

    public GameDatabase() {
        ByteReader data = new ByteReader(GameState.resourcePath + "Data/MallNew.bin0");
        // When the reader holds no data nothing is read: ints stay 0, and references, items and
        // itemsByName stay null.
        if (data.data != null) {
            version = data.readInt();
            title = new TextRef(data);
            subtitle = new TextRef(data);
            rows = data.readInt();
            columns = data.readInt();
            enabled = data.readBoolean();
            category = new Category(data);

            origin = new Point3D(data);
            attachment = new Attachment(data);
            banner = new TextRef(data);
            minLevel = data.readInt();
            maxLevel = data.readInt();
            pageSize = data.readInt();
            stock = data.readInt();
            sortOrder = data.readInt();
            limit = data.readInt();

            skill = new Skill(data);
            note = new TextRef(data);
            stageCount = data.readInt();
            eventCount = data.readInt();
            itemCount = data.readInt();
            lastId = data.readInt();
            hidden = data.readBoolean();
            locked = data.readBoolean();
            debug = data.readBoolean();
            int itemSize = data.readInt();
            items = new Item[itemSize];
            itemsByName = new HashMap<>();
            for (int i = 0; i < itemSize; i++) {
                items[i] = new Item(data);
                // Items sharing an id leave only the last one in the map, while the array still
                // holds both.
                itemsByName.put("" + items[i].id, items[i]);
            }
        }
    }

    /**
     * Returns the item whose id text equals key, or null when no item has that key.
     */
    public Item findItem(String key) {
        if (itemsByName.containsKey(key)) {
            return itemsByName.get(key);
        }
        return null;
    }

    /**
     * Walks items from index 0 and returns the first that is selectable with state 1, or null if
     * none match.
     */
    public Item findFirstSelectable() {
        Item first = null;
        for (int i = 0; i < items.length; i++) {
            if (items[i].selectable && items[i].state == 1) {
                first = items[i];
                break;
            }
        }
        return first;
    }

    /**
     * Same scan as findFirstSelectable, but matching state 1 together with category 3 and ignoring
     * the selectable flag.
     */
    public Item findFirstBattleItem() {
        Item first = null;
        for (int i = 0; i < items.length; i++) {
            if (items[i].state == 1 && items[i].category == 3) {
                first = items[i];
                break;
            }
        }
        return first;
    }

    /**
     * Non-static inner class built by the constructor from the same reader, so its terms are read
     * between enabled and origin.
     */
    public class Category {
        public String groupName;
        public List<Term> terms;
        public TextRef icon;

        public Category(ByteReader data) {
            data.readInt();
            groupName = data.readString();
            terms = new ArrayList<>();
            // Each Term reads a discarded int, then id, label and value.
            int termSize = data.readInt();
            for (int i = 0; i < termSize; i++) {
                terms.add(new Term(data));
            }
            icon = new TextRef(data);
        }
    }

    public class Term {
        public int id;
        public String label;
        public int value;

        public Term(ByteReader data) {
            data.readInt();
            id = data.readInt();
            label = data.readString();
            value = data.readInt();
        }
    }
}
