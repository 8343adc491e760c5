/*
 * Computes the MD5 of a string and returns it as lowercase hex.
 */
package com.lz.localgamekslx.utils;

import java.security.MessageDigest;

public class Md5Util {
    public static String MD5(String key) {
        MessageDigest md5 = null;
        try {
            md5 = java.security.MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string if the MD5 digest is unavailable, so callers cannot tell
            // that case apart from a real hash by type alone.
            return "";
        }
        // Each char is cut to its low 8 bits, so the result matches the MD5 of the text's
        // ISO-8859-1 bytes only for characters up to U+00FF. A null key throws
        // NullPointerException.
        char[] ch = key.toCharArray();
        byte[] inputBytes = new byte[ch.length];
        for (int i = 0; i < inputBytes.length; i++) {
            inputBytes[i] = (byte) ch[i];
        }
        byte[] digestBytes = md5.digest(inputBytes);
        int i = 0;
        StringBuffer hs = new StringBuffer();
        String stmp = "";
        while (i < digestBytes.length) {
            // Masking with 0xFF turns a negative byte into 0-255 before it is converted to hex.
            // Single digits are padded, so byte 0x0A gives "0a", and the 16-byte digest always
            // becomes 32 characters.
            stmp = (Integer.toHexString(digestBytes[i] & 0XFF));
            if (stmp.length() == 1) {
                hs.append("0").append(stmp);
            } else {
                hs.append(stmp);
            }
            i++;
        }
        return hs.toString();
    }
}
