package com.ralverix.app.widget.photopick.utils;

import java.util.Locale;

public class Utility {

    /**
     * Whether the file name has an image extension (jpg, jpeg, png, gif, bmp, webp; any case).
     */
    public static boolean isImage(String fileName) {
        if (fileName == null) {
            return false;
        }
        String name = fileName.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp");
    }
}
