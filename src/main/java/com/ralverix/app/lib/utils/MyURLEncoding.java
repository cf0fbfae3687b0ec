/*
 * Percent-encodes only the non-ASCII characters and spaces in a url, walking it one code point at
 * a time.
 */
package com.ralverix.app.lib.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 把链接里的中文、空格等非 ASCII 字符按 UTF-8 转义，其余字符（含 ?&=/:）原样保留。
 */
public class MyURLEncoding {

    public static String GetRealUrl(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Walking by code point rather than char encodes a surrogate pair, such as an emoji, as
        // one four-byte UTF-8 sequence instead of two broken halves.
        for (int i = 0; i < url.length(); ) {
            int cp = url.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (cp > 0x7f) {
                sb.append(URLEncoder.encode(ch, StandardCharsets.UTF_8));
            } else if (cp == ' ') {
                sb.append("%20");
            } else {
                sb.append(ch);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
