/*
 * Reads an attachment record from a ByteReader: a leading int is dropped, then an id and a
 * key/value string pair are kept.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class Attachment
{
    public int id;
    public String key;
    public String value;

    public Attachment(ByteReader reader)
    {
        reader.readInt();
        this.id = reader.readInt();
        this.key = reader.readString();
        this.value = reader.readString();
    }
}
