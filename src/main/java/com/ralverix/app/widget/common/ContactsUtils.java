package com.ralverix.app.widget.common;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Name helpers for index lists.
 */
public class ContactsUtils {

    private static Transliterator sHanToLatin;

    /**
     * The upper-case initials of the name's characters: a Chinese character gives the first letter
     * of its pinyin, a Latin letter itself, e.g. 张三 → "ZS", Amy → "AMY". A name that does not start
     * with a letter (or is empty) gets a leading "#", so its initial is "#".
     */
    public static String getAbbreviation(String name) {
        StringBuilder sb = new StringBuilder();
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (isLatinLetter(c)) {
                    sb.append(Character.toUpperCase(c));
                } else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                    String latin = toLatin(String.valueOf(c));
                    if (!latin.isEmpty() && isLatinLetter(latin.charAt(0))) {
                        sb.append(Character.toUpperCase(latin.charAt(0)));
                    }
                } else if (!Character.isWhitespace(c)) {
                    sb.append(c);
                }
            }
        }
        if (sb.length() == 0 || !isLatinLetter(sb.charAt(0))) {
            sb.insert(0, '#');
        }
        return sb.toString();
    }

    private static boolean isLatinLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private static synchronized String toLatin(String text) {
        try {
            if (sHanToLatin == null) {
                sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return sHanToLatin.transliterate(text).trim().toUpperCase(Locale.ROOT);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
