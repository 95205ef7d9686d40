/*
 * Hashes a string with MD5 and returns the digest in hex, or an empty string on any failure.
 */
package org.dorvevia.utils;

import java.security.MessageDigest;

public class StringTool {
    /**
     * The MD5 of the string's UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as ff rather than
                // ffffffff; %02x pads 0x0a to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A null s also ends here, through the NullPointerException from getBytes.
            return "";
        }
    }
}
