/*
 * Computes MD5 digests with MessageDigest and renders them as 32 lowercase hex characters through
 * one shared helper, one method for a file's content and one for a UTF-8 string.
 */
package com.ralverix.app.lib.uploadfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 文件与字符串的 MD5（32 位小写十六进制）。
 */
public class Md5Utils {

    /**
     * MD5 of the file's content; "" when it cannot be read.
     */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            // The file is fed to the digest in 8 KiB reads, so its size does not decide memory
            // use.
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getMD5(String text) {
        try {
            // String.valueOf turns a null text into "null", so null is hashed as those four
            // characters.
            return toHex(MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // MD5 is a required algorithm on every Java platform, so this is not reached in normal
            // use.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops negative bytes from being sign-extended, and %02x pads to
            // two digits: byte -1 gives "ff", 10 gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
