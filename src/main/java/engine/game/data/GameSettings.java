/*
 * Holds per-game runtime settings and the stores created with them: two GameVariables sets, a
 * StringTable, a chat history and a collection store. Sound and text-playback state sits alongside
 * as plain fields with defaults.
 */
package engine.game.data;

import engine.asset.GameState;

public class GameSettings
{
    public boolean debug = false;
    public boolean enabled = false;
    public int volume = 100;
    public int speed = 100;
    public int scale = 100;
    public int alpha = 100;
    public String name;
    public String locale;
    public GameVariables variables;
    public GameVariables exVariables;
    public StringTable strings;
    public SaveManager.ChatHistory textLog;
    public SaveManager.CollectionStore collectStore;
    // sound state: the playing music and ambience and the game's own volume settings
    public String musicName = "";
    public String ambientName = "";
    public int musicVolume = 100;
    public int ambientVolume = 100;
    public int voiceVolume = 100;
    public int effectVolume = 100;
    // text auto-play and skipping
    public boolean textAutoPlay;
    public boolean skipMode;

    public GameSettings()
    {
        // When GameState.lastMessage is a non-empty string, volume, scale and alpha start at 10
        // instead of their field default of 100.
        if (GameState.lastMessage != null && GameState.lastMessage.length() > 0)
        {
            this.volume = 10;
            this.scale = 10;
            this.alpha = 10;
        }

        // Each new instance gets its own freshly created stores.
        this.name = "";
        this.locale = "";
        this.variables = new GameVariables();
        this.exVariables = new GameVariables();
        this.strings = new StringTable();
        this.textLog = new SaveManager.ChatHistory();
        this.collectStore = new SaveManager.CollectionStore();
    }
}
