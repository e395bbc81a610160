package main.opalyer.util;

import java.util.regex.Pattern;

/**
 * Checks on phone-number text.
 */
public class PhoneUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mobile number starting with 1 and a digit from 3 to 9.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isPhone(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
