/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex, wrapping any checked exception
 * as IllegalStateException.
 */
package com.valroria.yhbank.interface_flow.privacy;

import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class MD5Util {

    //字符串的MD5，十六进制
    public static String getMD5String(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as ff; each of the 16
                // bytes gives two digits, 32 in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
