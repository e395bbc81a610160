/*
 * Reads one dialog line record from a ByteReader; the kind value decides how the trailing string
 * is used.
 */
package engine.game.data;

import app.game.Color2;
import engine.asset.ByteReader;

public class DialogLine
{
    public int kind;
    public int id;
    public int index;
    public String text;
    public boolean hasIcon;
    public int x;
    public int y;
    public int width;
    public Color2 color;
    public String icon;

    public DialogLine(ByteReader reader)
    {
        this.kind = reader.readInt();
        this.id = reader.readInt();
        this.index = reader.readInt();
        this.text = reader.readString();
        this.hasIcon = reader.readBoolean();
        this.x = reader.readInt();
        this.y = reader.readInt();
        this.width = reader.readInt();

        // For kind 3 the trailing string is an icon and the color is fixed white; otherwise that
        // string is parsed as the color and icon is null.
        if (this.kind == 3)
        {
            this.color = new Color2(255, 255, 255);
            this.icon = reader.readString();
        }
        else
        {
            this.color = new Color2(reader.readString());
            this.icon = null;
        }
    }
}
