/*
 * Hashes the UTF-8 bytes of a string with MD5 and gives 32 lowercase hex digits, or uppercase ones
 * through cryptToUpperCase.
 */
package com.ralverix.app.lib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串的 MD5（UTF-8），32 位十六进制。
 */
public class MD5 {

    public static String crypt(String str) {
        try {
            // String.valueOf makes a null input hash the text "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(str).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from being sign-extended, and %02x keeps
                // leading zeros, so each byte is exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String cryptToUpperCase(String str) {
        return crypt(str).toUpperCase();
    }
}
