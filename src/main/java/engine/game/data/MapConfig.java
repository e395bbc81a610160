/*
 * Parses a configuration string of up to six pipe-separated sections, each a comma-separated list
 * whose first field is "1" to switch that option on. The first four sections (name, range, limit,
 * count) are read only when at least four sections exist; note and extra are read when present.
 * Numbers go through MessageWindow2.parseIntSafe, and any exception is printed, leaving the fields
 * set up to that point.
 */
package engine.game.data;

import engine.game.message.MessageWindow2;

public class MapConfig
{
    public Story reward;
    public boolean hasName;
    public boolean hasRange;
    public boolean hasLimit;
    public boolean hasCount;
    public int countBase;
    public String name;
    public int rangeMin;
    public int rangeMax;
    public int limitMin;
    public int limitMax;
    public int countMax;
    public boolean hasNote;
    public String note;
    public boolean hasExtra;
    public int extraA;
    public int extraB;

    public MapConfig(String config)
    {
        String[] sections = config.split("\\|");

        try
        {
            this.hasName = false;
            this.hasRange = false;
            this.hasLimit = false;
            this.hasCount = false;
            this.countBase = 0;

            // With fewer than four sections, name, range, limit and count are not touched after
            // the resets above, so name stays null and the min/max fields keep their zero
            // defaults.
            if (sections.length >= 4)
            {
                // String.split drops trailing empty fields, so "1," yields one part and fails the
                // length check below.
                String[] nameParts = sections[0].split(",");
                String[] rangeParts = sections[1].split(",");
                String[] limitParts = sections[2].split(",");
                String[] countParts = sections[3].split(",");

                if (nameParts.length >= 2)
                {
                    // Example: "1,Cave" sets hasName and name "Cave"; "0,Cave" leaves name empty.
                    this.hasName = nameParts[0].equals("1");

                    if (this.hasName)
                    {
                        this.name = nameParts[1];
                    }
                    else
                    {
                        this.name = "";
                    }
                }

                if (rangeParts.length >= 3)
                {
                    this.hasRange = rangeParts[0].equals("1");

                    if (this.hasRange)
                    {
                        this.rangeMin = MessageWindow2.parseIntSafe(rangeParts[1]);
                        this.rangeMax = MessageWindow2.parseIntSafe(rangeParts[2]);
                    }
                    else
                    {
                        // A disabled range, limit or count stores -999 as its bound values.
                        this.rangeMin = -999;
                        this.rangeMax = -999;
                    }
                }

                if (limitParts.length >= 2)
                {
                    this.hasLimit = limitParts[0].equals("1");

                    if (this.hasLimit)
                    {
                        this.limitMin = MessageWindow2.parseIntSafe(limitParts[1]);

                        // Only two parts are required here, so a missing third part throws inside
                        // this try and leaves limitMax at its previous value, while hasLimit and
                        // limitMin are already set.
                        try
                        {
                            this.limitMax = MessageWindow2.parseIntSafe(limitParts[2]);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        this.limitMin = -999;
                        this.limitMax = -999;
                    }
                }
                else
                {
                    // Fewer than two parts switches the limit off outright.
                    this.hasLimit = false;
                    this.limitMin = -999;
                    this.limitMax = -999;
                }

                if (countParts.length >= 3)
                {
                    this.hasCount = countParts[0].equals("1");

                    if (this.hasCount)
                    {
                        // countBase is the parsed value plus one, so a parsed 4 gives 5.
                        this.countBase = MessageWindow2.parseIntSafe(countParts[1]) + 1;
                        this.countMax = MessageWindow2.parseIntSafe(countParts[2]);
                    }
                    else
                    {
                        this.countBase = 0;
                        this.countMax = -999;
                    }
                }
            }

            this.hasNote = false;
            this.note = "";

            // A fifth section is optional; "1,text" turns the note on and stores text, while "1"
            // alone turns it on with an empty note.
            if (sections.length > 4)
            {
                String[] noteParts = sections[4].split(",");
                this.hasNote = noteParts.length > 0 && noteParts[0].equals("1");

                if (this.hasNote && noteParts.length > 1)
                {
                    this.note = noteParts[1];
                }
            }

            this.hasExtra = false;

            if (sections.length > 5)
            {
                String[] extraParts = sections[5].split(",");
                this.hasExtra = extraParts.length > 0 && extraParts[0].equals("1");

                // Extra needs both numbers; with fewer than three parts, hasExtra can still be
                // true while extraA and extraB stay 0.
                if (this.hasExtra && extraParts.length > 2)
                {
                    this.extraA = MessageWindow2.parseIntSafe(extraParts[1]);
                    this.extraB = MessageWindow2.parseIntSafe(extraParts[2]);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
