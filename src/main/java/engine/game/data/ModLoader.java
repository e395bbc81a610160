/*
 * At construction, records where a run of event commands starts in the reader and skips over them.
 * load() re-reads those commands from Data/Game.bin0 at that saved offset, collects the speaking
 * roles of type-100 commands and asks DownWmodManager for a mod id per role. It then reads each
 * matched mod file and keeps entries whose id leads back to a listed role, keyed by the id as
 * text. The offset applies to Data/Game.bin0, so the constructor's reader must follow that file's
 * layout; unload() drops the commands and clears the loaded flag.
 */
package engine.game.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import engine.asset.ByteReader;
import engine.asset.GameState;
import main.opalyer.business.downwmod.DownWmodManager;

public class ModLoader
{
    public EventCommand[] commands;
    public HashMap<String, ModEntry> entriesByName;
    public String modName;
    public int version;
    private int count;
    private int dataOffset;
    private boolean loaded;

    public ModLoader(ByteReader reader)
    {
        this.modName = reader.readString();
        this.version = reader.readInt();
        this.count = reader.readInt();
        // Remembers where the first command record starts so load() can seek straight to it.
        this.dataOffset = reader.position;

        // Skip over the command records; they are parsed later in load()
        for (int index = 0; index < this.count; ++index)
        {
            // The three skipped ints match what load() reads as the dropped leading int plus type
            // and subtype; the arg count and arguments follow.
            reader.position += 4;
            reader.position += 4;
            reader.position += 4;
            int argCount = reader.readInt();

            for (int arg = 0; arg < argCount; ++arg)
            {
                // Each argument is skipped by reading an int and advancing the cursor by that
                // value.
                reader.position = reader.readInt() + reader.position;
            }
        }
    }

    public void load()
    {
        this.commands = new EventCommand[this.count];
        ByteReader reader = new ByteReader(GameState.resourcePath + "Data/Game.bin0");
        // roles keeps each distinct speaker name in first-seen order.
        List roles = new ArrayList();
        reader.position = this.dataOffset;

        for (int index = 0; index < this.count; ++index)
        {
            reader.readInt();
            this.commands[index] = new EventCommand(reader);

            if (this.commands[index].type == 100)
            {
                if (this.commands[index].args != null)
                {
                    // The first argument is taken as the role; null or empty becomes a fixed
                    // default role name, so such lines group together.
                    String role = this.commands[index].args[0];

                    if (role == null || role.length() <= 0)
                    {
                        role = "旁白";
                    }

                    if (!roles.contains(role))
                    {
                        roles.add(role);
                    }
                }
            }
        }

        reader.release();
        String modFileName = "gamemod_" + this.version + ".bin";
        HashMap rolesByModId = new HashMap();

        for (int index = 0; index < roles.size(); ++index)
        {
            String modId = DownWmodManager.getInstance().findModIdByRole(GameState.lastMessage, (String)roles.get(index));

            if (modId.length() > 0)
            {
                if (rolesByModId.containsKey(modId))
                {
                    // Roles sharing one mod id are joined with commas; for example, roles A then B
                    // for mod 7 give "A,B".
                    rolesByModId.put(modId, (String)rolesByModId.get(modId) + "," + (String)roles.get(index));
                }
                else
                {
                    rolesByModId.put(modId, (String)roles.get(index));
                }
            }
        }

        this.entriesByName = new HashMap();

        for (String modId : (Set<String>)rolesByModId.keySet())
        {
            String modRoles = (String)rolesByModId.get(modId);
            // Each mod's gamemod_<version>.bin is loaded through GameState.assetLoader; a
            // fixed-length string and four strings are skipped before the entry count.
            ByteReader modReader = new ByteReader(GameState.assetLoader.loadModBytes(modFileName, modId));
            modReader.readFixedString();
            modReader.readString();
            modReader.readString();
            modReader.readString();
            modReader.readString();
            int entryCount = modReader.readInt();

            for (int index = 0; index < entryCount; ++index)
            {
                ModEntry entry = new ModEntry(modReader, modId);

                // Matching uses String.contains on the comma-joined list, so a role that is a
                // substring of a listed role also matches. getNameById returns an empty name when
                // no type-100 command carries the id, and an empty name matches any list.
                if (modRoles.contains(this.getNameById(entry.entryId)))
                {
                    // A later entry with the same id replaces an earlier one, including across
                    // mods.
                    this.entriesByName.put("" + entry.entryId, entry);
                }
            }

            modReader.release();
        }

        // With no kept entries, entriesByName becomes null rather than empty, so callers must
        // check for null.
        if (this.entriesByName.size() <= 0)
        {
            this.entriesByName = null;
        }

        this.loaded = true;
    }

    public boolean isLoaded()
    {
        return this.loaded;
    }

    /**
     * entriesByName is kept; only the commands and the flag are reset.
     */
    public void unload()
    {
        this.commands = null;
        this.loaded = false;
    }

    private int findIndexById(int id)
    {
        int index;

        for (index = 0; index < this.count; ++index)
        {
            // A command matches when it is type 100 and its argument at index 18 equals the id as
            // text; the first match wins, and commands must already be loaded.
            if (this.commands[index].type == 100 && this.commands[index].argCount > 18 && this.commands[index].args[18].equals("" + id))
            {
                return index;
            }
        }

        index = -1;
        return index;
    }

    private String getNameById(int id)
    {
        int index = this.findIndexById(id);
        return index >= 0 && this.commands[index].args != null ? this.commands[index].args[0] : "";
    }

    public class ModEntry
    {
        public String fileName;
        public int entryId;
        public int subtype;
        public int group;
        public int dataA;
        public int dataB;
        public int dataC;
        public String text1;
        public String text2;
        public String text3;

        public ModEntry(ByteReader reader, String fileName)
        {
            this.fileName = fileName;
            this.entryId = reader.readInt();
            this.subtype = reader.readInt();
            this.group = reader.readInt();
            this.dataA = reader.readInt();
            this.dataB = reader.readInt();
            this.dataC = reader.readInt();
            this.text1 = reader.readString();
            this.text2 = reader.readString();
            this.text3 = reader.readString();
        }
    }
}
