/*
 * Checks mainland mobile numbers against one fixed pattern and turns text into its MD5 digest as
 * lower-case hex.
 */
package edu.ralriria.android.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 大陆手机号：1 开头，第二位 3~9，共 11 位
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String phone) {
        // Null and empty input return false before matching; matches() needs the whole string to
        // fit, so spaces or a country code fail.
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits; passwords are sent this way.
     */
    public static String encryptMD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255 so it never prints as
                // negative, and %02x keeps the leading zero, as in 0x0A giving 0a.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
