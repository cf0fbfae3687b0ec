package com.ralverix.app.constants;

import com.ralverix.app.lib.utils.FileUtils;

import java.io.File;

/**
 * Intent extra keys for H5 and game pages. appid, game_id and private_token are also the key
 * names the server uses in its "key:value" page parameters, so they must stay as written.
 */
public class NormalConstants {

    public static final String title = "title";
    public static final String appid = "appid";
    public static final String game_id = "game_id";
    public static final String private_token = "private_token";

    /** Folder for cropped head pictures, inside the app folder. */
    public static final String HEAD_AFTER_SHEAR_DIR = new File(FileUtils.Ralverix_DIR, "head_crop").getPath();
}
