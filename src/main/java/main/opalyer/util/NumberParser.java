/*
 * Converts text to int or float after trimming spaces, giving 0 for null or unparsable text.
 */
package main.opalyer.util;

/**
 * Parses numbers out of text that may be empty or malformed; those give 0.
 */
public class NumberParser {

    public static int parseInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            try {
                // Decimal text is truncated toward zero: " 3.9 " gives 3 and "-2.5" gives -2.
                // Values beyond int range clamp, so "1e10" gives Integer.MAX_VALUE.
                return (int) Float.parseFloat(s.trim());
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    public static float parseFloat(String s) {
        if (s == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }
}
