/*
 * Pairs an int id with text read from a ByteReader after a dropped leading int; toString returns
 * the text, and isEmpty tests its length.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class TextRef
{
    public int id;
    public String text;

    public TextRef(ByteReader reader)
    {
        reader.readInt();
        this.id = reader.readInt();
        this.text = reader.readString();
    }

    @Override
    public String toString()
    {
        return this.text;
    }

    public boolean isEmpty()
    {
        return this.text.length() <= 0;
    }
}
