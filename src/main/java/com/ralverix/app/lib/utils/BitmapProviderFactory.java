/*
 * Builds a BitmapProvider.Provider drawing two like icons; each call builds a new provider.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;

import com.ralverix.app.R;
import com.sum.slike.BitmapProvider;

/**
 * 点赞时 SuperLikeLayout 抛出的小图标。
 */
public class BitmapProviderFactory {

    public static BitmapProvider.Provider getHDProvider(Context context) {
        return new BitmapProvider.Builder(context)
                .setDrawableArray(new int[]{R.mipmap.ic_z_moment_liked, R.mipmap.icon_fn_like})
                .build();
    }
}
