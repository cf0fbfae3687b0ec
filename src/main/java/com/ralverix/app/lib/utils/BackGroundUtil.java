/*
 * Builds GradientDrawable backgrounds in code: either a solid fill with a border, or a linear
 * color gradient. Each kind comes with one radius for every corner or with a separate radius per
 * corner. Every call creates a new drawable, so callers never share one instance.
 */
package com.ralverix.app.lib.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * 动态生成样式帮助类
 */

public class BackGroundUtil {

    /**
     * 生成带边框和背景的图片
     */
    public static GradientDrawable creat(int ceng, int lineColor, int bgColor, int corners) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        // ceng is the border width in pixels and lineColor is its color; the fill set above is
        // drawn inside this border.
        gradientDrawable.setStroke(ceng, lineColor);
        // The int radius is applied to all four corners in pixels, e.g. 8 rounds each corner by
        // 8px.
        gradientDrawable.setCornerRadius(corners);
        return gradientDrawable;
    }

    /**
     * 生成带边框和背景的图片，不同的角弧度大小
     */
    public static GradientDrawable creatWithRadii(int ceng, int lineColor, int bgColor, float leftRadii, float topRadii, float rightRadii, float bottomRadii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setStroke(ceng, lineColor);
        // setCornerRadii takes an x/y pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left. So leftRadii rounds top-left, topRadii top-right, rightRadii
        // bottom-right and bottomRadii bottom-left, each as a circular arc.
        float[] radii = {leftRadii, leftRadii, topRadii, topRadii, rightRadii, rightRadii, bottomRadii, bottomRadii};
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }


    /**
     * 生成渐变图片
     */
    public static GradientDrawable creatGradientColor(GradientDrawable.Orientation orientation, int[] colors, int corners) {
        // The colors are spread evenly along orientation, e.g. TOP_BOTTOM with two colors fades
        // from colors[0] at the top to colors[1] at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius(corners);
        return gradientDrawable;
    }

    /**
     * 生成渐变图片，不同的角弧度大小
     */
    public static GradientDrawable creatGradientColorWithRadii(GradientDrawable.Orientation orientation, int[] colors, float leftRadii, float topRadii, float rightRadii, float bottomRadii) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        // Same corner order as in creatWithRadii: left is top-left, top is top-right, right is
        // bottom-right, bottom is bottom-left.
        float[] radii = {leftRadii, leftRadii, topRadii, topRadii, rightRadii, rightRadii, bottomRadii, bottomRadii};
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }
}
