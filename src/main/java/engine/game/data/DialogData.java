/*
 * Holds one dialog block: an array of EventCommands, speaker and style values, a title and an
 * ordered list of DialogLine entries.
 */
package engine.game.data;

import java.util.ArrayList;
import java.util.List;

import engine.asset.ByteReader;

public class DialogData
{
    public EventCommand[] commands;
    public int speakerId;
    public int style;
    public String title;
    public List<DialogLine> lines;

    /**
     * Builds an empty dialog with zero speaker and style and an empty title; commands stays null
     * here.
     */
    public DialogData()
    {
        this.lines = new ArrayList();
        this.speakerId = 0;
        this.style = 0;
        this.title = "";
    }

    public DialogData(ByteReader reader)
    {
        this.lines = new ArrayList();
        int commandCount = reader.readInt();
        this.commands = new EventCommand[commandCount];

        for (int index = 0; index < commandCount; ++index)
        {
            // Each command is preceded by an int that is read and dropped before EventCommand
            // parses its own fields.
            reader.readInt();
            EventCommand command = new EventCommand(reader);
            this.commands[index] = command;
        }

        this.speakerId = reader.readInt();
        this.style = reader.readInt();
        this.title = reader.readString();
        int lineCount = reader.readInt();

        for (int index = 0; index < lineCount; ++index)
        {
            DialogLine line = new DialogLine(reader);
            this.lines.add(line);
        }
    }
}
