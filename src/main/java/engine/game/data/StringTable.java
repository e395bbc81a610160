/*
 * Keeps a fixed array of 9999 game strings addressed by index and moves it to and from two
 * formats. One is a binary list headed by a marker int. The other is a SystemDefine object,
 * holding either a JSON map of URL-encoded values or a flat pipe-split array. Reads return an
 * empty string for unset slots.
 */
package engine.game.data;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import engine.asset.ByteReader;
import engine.game.model.SystemDefine;

public class StringTable
{
    private String[] strings = new String[9999];

    public String getString(int index)
    {
        if (index >= 0 && index < this.strings.length)
        {
            return this.strings[index] != null ? this.strings[index] : "";
        }
        else
        {
            // Out-of-range indexes return a fixed error text followed by the index instead of
            // throwing.
            return "字符串非法索引  " + index;
        }
    }

    /**
     * No range check: an index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
     */
    public void setString(int index, String value)
    {
        this.strings[index] = value;
    }

    public void writeBinaryList(List<Byte> output)
    {
        // Writes the marker, then every slot through getString, so unset slots are written as
        // empty strings.
        ByteReader.writeInt(2013122016, output);

        for (int index = 0; index < this.strings.length; ++index)
        {
            ByteReader.writeString(this.getString(index), output);
        }
    }

    public void writeJson(SystemDefine define)
    {
        int count = 0;
        String joined = "";

        if (define.varString == null)
        {
            define.varString = new JSONObject();
        }

        int index = 0;

        try
        {
            for (; index < this.strings.length; ++index)
            {
                String value = this.getString(index);

                // Each non-empty value is appended as |index|value and also stored URL-encoded
                // with '+' replaced by %20; for example, slot 5 holding "a b" adds "|5|a b" and
                // key "5" with "a%20b".
                if (value != null && !value.equals(""))
                {
                    joined = joined + "|" + index + "|" + value;
                    ++count;
                    String encoded = URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20");
                    define.varString.put("" + index, encoded);
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("error string index: " + index);
            e.printStackTrace();
        }

        // The count is prefixed and the text split on '|', so one entry "|5|a b" gives "1|5|a b"
        // and then ["1","5","a b"].
        define.strings = (count + joined).split("\\|");
    }

    public void readBinary(ByteReader reader)
    {
        int header = reader.readInt();
        // Without the marker, the data is taken as 999 strings, and the cursor steps back four
        // bytes so the first string is read from where the marker would be.
        int total = header == 2013122016 ? this.strings.length : 999;

        if (header != 2013122016)
        {
            reader.position -= 4;
        }

        for (int index = 0; index < total; ++index)
        {
            this.strings[index] = reader.readString();
        }
    }

    public void readJson(SystemDefine define)
    {
        int index = 0;
        // Starts from a fresh 9999-slot array, so slots not named in the source become empty.
        this.strings = new String[9999];

        // A non-empty JSON map takes precedence; a key that is not a number, is out of range, or
        // fails decoding is printed and skipped.
        if (define.varString != null && define.varString.length() > 0)
        {
            Iterator<String> keys = define.varString.keys();

            while (keys.hasNext())
            {
                String key = keys.next();

                try
                {
                    this.strings[Integer.valueOf(key).intValue()] = URLDecoder.decode(define.varString.optString(key), "UTF-8");
                }
                catch (Exception e)
                {
                    System.out.println("error index : " + key + " error string : " + define.varString.optString(key));
                }
            }
        }
        else if (define.strings != null && define.strings.length >= 1 && define.strings[0] != null && !define.strings[0].equals(""))
        {
            // In the flat form, item 0 is the pair count, then index and value alternate; for
            // example, ["1","5","a b"] sets slot 5 to "a b".
            int total = Integer.valueOf(define.strings[0]);

            for (; index < total; ++index)
            {
                this.strings[Integer.valueOf(define.strings[index * 2 + 1]).intValue()] = define.strings[index * 2 + 2];
            }
        }
    }

    public String[] getStrings()
    {
        return this.strings;
    }

    /**
     * Replaces the array as given; later index checks use its length.
     */
    public void setStrings(String[] strings)
    {
        this.strings = strings;
    }
}
