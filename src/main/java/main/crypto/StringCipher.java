/*
 * Decodes a string with a key of decimal digits of the same length. It swaps neighbouring chars
 * among the last eight, swaps the two halves, then subtracts from each char a digit that parseKeys
 * derives for that position. Any failure, a length mismatch included, yields null.
 */
package main.crypto;

/**
 * description: 字符串加密
 */

public class StringCipher {

    public static String decrypt(String src, String keys) {
        String decrypted = null;
        try {
            // Each position uses its own key digit, so the key and the text must be the same
            // length.
            if (keys.length() != src.length()) {
                return null;
            }
            int[] keySet = parseKeys(keys);
            char[] Base64 = src.toCharArray();
            char w;

            int t = Base64.length / 2;
            // Swaps the pairs (len-8, len-7) through (len-2, len-1). Text shorter than eight chars
            // indexes below zero, and the catch turns that into null.
            for (int i = Base64.length - 8; i < Base64.length; i = i + 2) {
                w = Base64[i];
                Base64[i] = Base64[i + 1];
                Base64[i + 1] = w;
            }

            int n = 0;
            // Swaps index n with n+t. For odd length the last char stays put, so "abcde" becomes
            // "cdabe".
            while (n < t) {
                w = Base64[n];
                Base64[n] = Base64[n + t];
                Base64[n + t] = w;
                n++;
            }

            char[] b = String.valueOf(Base64).toCharArray();
            char[] b1 = new char[b.length];
            for (int i = 0; i < b.length; i++) {
                b1[i] = (char) (b[i] - keySet[i]);
            }

            decrypted = String.valueOf(b1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    /**
     * Each char must be a digit. The digits are taken modulo the sixth one and then reversed, so
     * "1234567890" gives 3,2,1,0,0,5,4,3,2,1. A sixth digit of 0, a non-digit or fewer than six
     * keys returns null, which makes decrypt return null.
     */
    private static int[] parseKeys(String keys) {
        int[] digitKeys = new int[keys.length()];
        int[] digitKeys1 = new int[keys.length()];
        try {
            for (int i = 0; i < keys.length(); i++) {
                digitKeys[i] = Integer.valueOf(keys.substring(i, i + 1));
            }

            int ti = digitKeys[5];

            for (int i = 0; i < digitKeys.length; i++) {
                digitKeys[i] = digitKeys[i] % ti;
            }

            for (int i = 0; i < digitKeys.length; i++) {
                digitKeys1[i] = digitKeys[digitKeys.length - i - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
            digitKeys1 = null;
        }

        return digitKeys1;
    }
}
