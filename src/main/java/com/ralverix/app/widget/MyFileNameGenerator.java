package com.ralverix.app.widget;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

/**
 * Cache file names: the tail of the url starting 18 characters before the last dot,
 * otherwise the MD5 of the url plus its short extension.
 */
public class MyFileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);

        int extensionIndex = url.lastIndexOf('.');
        // For ".../v/123456789012345678.mp4" this returns "123456789012345678.mp4": the 18
        // characters before the last dot plus the suffix.
        if (url.length() > 18 && extensionIndex > 18 && extensionIndex - 18 > url.lastIndexOf('/')) {
            return url.substring(extensionIndex - 18);
        }

        // Short urls fall back to the MD5 of the whole url.
        String name = ProxyCacheUtils.computeMD5(url);
        return !TextUtils.isEmpty(extension) ? name + "." + extension : name;
    }

    // Extension after the last dot of the last path segment, empty if longer than MAX_EXTENSION_LENGTH
    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // For "a/b.json?x=1" the suffix "json?x=1" is too long, so the extension is empty.
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }
}
