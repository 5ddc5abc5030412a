/*
 * MD5 helpers: md5 digests raw bytes, and md5String encodes text as UTF-8, digests it and
 * hex-encodes the result through HexUtil. md5Lower lowercases that hex. Empty input
 * short-circuits: md5 returns null for null or empty bytes, toHexString turns those into "", and
 * md5String returns "" for null or empty text.
 */
package com.lanlevan.box.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class SecurityUtil {
    private static String TAG = "SecurityUtil";

    public static String toHexString(byte[] bytes) {
        return bytes == null || bytes.length == 0 ? "" : HexUtil.encodeHex(bytes, true);
    }

    public static byte[] md5(byte[] content) {
        byte[] result = null;
        if (content != null && content.length != 0) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.reset();
                md.update(content);
                // An MD5 digest is 16 bytes.
                result = md.digest();
            } catch (NoSuchAlgorithmException e) {
                Logger.logError(e);
            }
        }
        return result;
    }

    public static String md5Lower(String content) {
        String result = md5String(content);
        if (!TextUtils.isEmpty(result)) {
            // Locale.US keeps the case change independent of the device language.
            result = result.toLowerCase(Locale.US);
        }
        return result;
    }

    public static String md5String(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        String result = null;
        try {
            byte[] bytes = md5(content.getBytes("UTF-8"));
            // A missing MD5 algorithm gives null bytes and so ""; result stays null only if UTF-8
            // encoding fails.
            result = toHexString(bytes);
        } catch (UnsupportedEncodingException e) {
            Logger.logError(e);
        }
        return result;
    }

    public static String randomUuid() {
        // Random type 4 UUID in its 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }
}
