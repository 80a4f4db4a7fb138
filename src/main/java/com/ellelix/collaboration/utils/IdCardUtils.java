/*
 * Validates an 18-character identity number. normalize turns full-width input into ASCII, then
 * trims and upper-cases it; isValidIdCard then checks the format, the month and day ranges, and
 * the weighted check character.
 */
package com.ellelix.collaboration.utils;

/**
 * Checks a resident identity card number (18 characters with its check digit).
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** Full-width characters become half-width, surrounding blanks go, letters become upper case. */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c == '\u3000') {
                c = ' ';
            } else if (c >= '\uFF01' && c <= '\uFF5E') {
                // Subtracting 0xFEE0 maps the full-width block onto ASCII; for example '１'
                // (U+FF11) becomes '1' (U+0031).
                c = (char) (c - 0xFEE0);
            }
            sb.append(c);
        }
        return sb.toString().trim().toUpperCase();
    }

    public static boolean isValidIdCard(String id) {
        String s = normalize(id);
        // The pattern requires exactly 17 digits followed by a digit or X; the upper-casing in
        // normalize lets a lower-case x pass.
        if (!s.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int month = Integer.parseInt(s.substring(10, 12));
        int day = Integer.parseInt(s.substring(12, 14));
        // Only ranges are checked, so a month-day of 0230 passes, and the year is not checked at
        // all.
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum modulo 11 indexes CHECKS. For example, a sum of 189 leaves 2, so the
        // last character must be 'X'.
        return CHECKS[sum % 11] == s.charAt(17);
    }
}
