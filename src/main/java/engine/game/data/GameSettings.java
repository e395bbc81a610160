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
    public GameVariables first;
    public GameVariables second;
    public StringTable strings;
    public SaveManager.ChatHistory settingsB;
    public SaveManager.CollectionStore settingsA;

    public GameSettings()
    {
        // When a last message is present, volume, scale and alpha start at 10 instead of 100.
        if (GameState.lastMessage != null && GameState.lastMessage.length() > 0)
        {
            this.volume = 10;
            this.scale = 10;
            this.alpha = 10;
        }

        this.name = "";
        this.locale = "";
        this.first = new GameVariables();
        this.second = new GameVariables();
        this.strings = new StringTable();
        this.settingsB = new SaveManager.ChatHistory();
        this.settingsA = new SaveManager.CollectionStore();
    }
}
