/*
 * SHA-1 digest of a string's UTF-8 bytes, returned as lowercase hex, 40 characters for any input.
 */
package com.dorvozo.util;

import java.security.MessageDigest;

public class EncryptUtil {

    /**
     * SHA1 加密，返回小写十六进制
     */
    public static String SHA1(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The mask gives 0 to 255, so byte -1 prints as "ff" and each byte adds exactly
                // two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
