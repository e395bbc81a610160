package main.opalyer.util;

import java.util.regex.Pattern;

/**
 * Small string helpers: emptiness, number-to-text conversions for request parameters and labels,
 * regular-expression tests and URL trimming.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Null becomes the four-letter text "null", not null or "". Every alias down to formatMoney
     * behaves the same.
     */
    public static String valueOf(Object value) {
        return String.valueOf(value);
    }

    public static String intToString(Object value) {
        return String.valueOf(value);
    }

    public static String fromInt(Object value) {
        return String.valueOf(value);
    }

    public static String toStr(Object value) {
        return String.valueOf(value);
    }

    public static String toIdString(Object value) {
        return String.valueOf(value);
    }

    public static String toKey(Object value) {
        return String.valueOf(value);
    }

    public static String formatGameIndex(Object gindex) {
        return String.valueOf(gindex);
    }

    public static String formatPage(Object page) {
        return String.valueOf(page);
    }

    public static String formatNumber(Object number) {
        return String.valueOf(number);
    }

    public static String formatCount(Object count) {
        return String.valueOf(count);
    }

    public static String formatFlowers(Object flowers) {
        return String.valueOf(flowers);
    }

    public static String formatMoney(Object money) {
        return String.valueOf(money);
    }

    public static String format(String format, Object... args) {
        // Unlike the helpers around it, this throws when the arguments do not fit the pattern.
        return String.format(format, args);
    }

    public static String formatLevel(String format, Object level) {
        // Plain concatenation, not a format pattern: "Lv." and 3 give "Lv.3".
        return format + level;
    }

    /**
     * True when the regular expression matches anywhere in s.
     */
    public static boolean matches(String s, String regex) {
        if (s == null || regex == null) {
            return false;
        }
        // find, not matches: "ab1" with "\\d" is true though the whole text is not a digit. The
        // pattern is compiled again on every call.
        return Pattern.compile(regex).matcher(s).find();
    }

    /**
     * s with every match of the regular expression removed.
     */
    public static String removeParams(String s, String regex) {
        if (s == null) {
            return null;
        }
        // Only s is guarded; regex must not be null.
        return s.replaceAll(regex, "");
    }

    /**
     * The part of s after the first occurrence of separator, or "" when it does not occur.
     */
    public static String substringAfter(String s, String separator) {
        if (s == null || separator == null) {
            return "";
        }
        int index = s.indexOf(separator);
        // Example: "a=1&b=2" after "=" gives "1&b=2". An empty separator returns s whole, since it
        // occurs at index 0.
        return index < 0 ? "" : s.substring(index + separator.length());
    }

    /**
     * Never null: null becomes "", otherwise the text trimmed.
     */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }

    public static byte[] toBytes(String s) {
        // Null gives null, not an empty array.
        if (s == null) {
            return null;
        }
        // Encodes as UTF-8; the default-charset fallback runs only if that encoding throws.
        try {
            return s.getBytes("UTF-8");
        } catch (Exception e) {
            return s.getBytes();
        }
    }
}
