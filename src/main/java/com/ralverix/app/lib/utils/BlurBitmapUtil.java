package com.ralverix.app.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * @ClassName :BlurBitmapUtil
 * @Description ：RenderScript 框架进行高斯模糊处理的工具类
 */

public class BlurBitmapUtil {
    private static BlurBitmapUtil mBlurBitmapUtil;

    /**
     * Lazy creation without locking; every caller shares this one instance.
     */
    public static BlurBitmapUtil getInstance() {
        if (mBlurBitmapUtil == null) {
            mBlurBitmapUtil = new BlurBitmapUtil();
        }

        return mBlurBitmapUtil;
    }

    /**
     * @param context     上下文
     * @param image       原图
     * @param blurradius  范围在0<blurradius<=25
     * @param outwidth    拉伸后宽度
     * @param outheight   拉伸后高度
     * @return 模糊后的图片
     */
    public Bitmap blurBitmap(Context context, Bitmap image, float blurradius, int outwidth, int outheight) {

        // Stretch the original Bitmap
        Bitmap outputBitmap = Bitmap.createScaledBitmap(image, outwidth, outheight, false);

        // New Bitmap for output result storage
        Bitmap blurBitmap = Bitmap.createBitmap(outputBitmap);

        // Create a RenderScript runtime environment
        RenderScript rs = RenderScript.create(context);

        // U8_4 is four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Input and output use separate allocations because the blur reads neighbouring pixels and
        // cannot write in place.
        Allocation inputAllocation = Allocation.createFromBitmap(rs, outputBitmap);
        Allocation outAllocation = Allocation.createFromBitmap(rs, blurBitmap);

        // Below this API level the radius is not set and the intrinsic's default applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            intrinsicBlur.setRadius(blurradius);
        }

        intrinsicBlur.setInput(inputAllocation);
        intrinsicBlur.forEach(outAllocation);

        // The blurred pixels live in the allocation until copied back into blurBitmap.
        outAllocation.copyTo(blurBitmap);
        inputAllocation.destroy();
        outAllocation.destroy();
        intrinsicBlur.destroy();
        rs.destroy();
        return blurBitmap;
    }
}
