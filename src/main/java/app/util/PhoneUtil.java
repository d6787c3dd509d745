/*
 * Validates mobile numbers with one compiled, fully anchored pattern reused by every call.
 */
package app.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneUtil {

    private static final Pattern MOBILE = Pattern.compile("^[1]\\d{10}$");

    /**
     * 手机号校验：以 1 开头的 11 位数字，前后空格不算
     */
    public static boolean isValidPhone(String phone) {
        // Null or empty input returns false before any trimming.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return MOBILE.matcher(phone.trim()).matches();
    }
}
