/*
 * Null-safe regex checks on phone number strings; both patterns are compiled once and matched
 * against the whole input.
 */
package library.common.util;

import java.util.regex.Pattern;

public class VerificationUtil {
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Any 11 digits, so it accepts numbers the stricter mobile pattern rejects, such as
     * "10000000000".
     */
    private static final Pattern TEL_NUMBER = Pattern.compile("^\\d{11}$");

    /**
     * Mainland China mobile number: 11 digits, 1 then 3-9.
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && CHINA_MOBILE.matcher(phone).matches();
    }

    /**
     * 11 digits.
     */
    public static boolean isValidTelNumber(String phone) {
        return phone != null && TEL_NUMBER.matcher(phone).matches();
    }
}
