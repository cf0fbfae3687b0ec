// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.util), an outside service no registry here
// serves: where the SDK keeps files; set up by ChatClient.init under the app's files folder.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();
    private File imagePath;

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public void initDirs(Context context) {
        imagePath = new File(context.getFilesDir(), "kefu/image");
        imagePath.mkdirs();
    }

    /** The image folder (null before ChatClient.init). */
    public File getImagePath() {
        return imagePath;
    }
}
