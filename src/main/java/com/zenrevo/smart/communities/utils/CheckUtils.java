/*
 * Static checks of user input: null and blank tests, regex matches for email and password, and an
 * ID number check that pairs a format regex with a weighted check character. The pattern checks
 * return false for null instead of throwing.
 */
package com.zenrevo.smart.communities.utils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * The input rules the screens' messages name.
 */
public class CheckUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * 6 to 16 letters or digits.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.trim().length() == 0;
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean checkPwd(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * An 18-character resident ID card number whose last character is its check code.
     */
    public static boolean isLegalId(String id) {
        if (id == null || !ID_CARD.matcher(id).matches()) {
            return false;
        }
        // Each of the first 17 characters, digits by the regex, is multiplied by its weight; the
        // sum mod 11 indexes ID_CHECK_CODES, so remainder 0 requires '1' and remainder 2 requires
        // 'X', with a lowercase x accepted through toUpperCase.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
