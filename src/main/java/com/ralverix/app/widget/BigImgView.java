/*
 * Shows a tall bitmap as a vertical stack of image views, one per horizontal slice of imgHeight
 * pixels, so no single view holds the whole image. setImgRes counts the slices by ceiling
 * division, then createImg cuts them with Bitmap.createBitmap and appends one view for each, after
 * any children already present. setDrawableRes first renders a Drawable into a bitmap and then
 * follows the same path. setImgHeight must be called before setImgRes to change the slice size.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralverix.app.lib.utils.DensityUtil;

public class BigImgView extends LinearLayout {

    private Context context;
    /**原图切片高度**/
    private int imgHeight = 3030;
    /**原图切片放到imageview中的高度**/
    private int imgViewHeight = 0;
    /**原图切片放到imageview中时，最后加入的图片的高度**/
    private int imgViewEndHeight = 0;
    /**原图需要被切分的数量**/
    private int imgNum = 0;
    
    public BigImgView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    public BigImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    public void setImgRes(Bitmap bitmap) {
        int bitmapHeight = bitmap.getHeight();
        // Ceiling division: a height of 7000 with slices of 3030 gives 2 full slices and 940 rows
        // left over, so 3. A slice height of 0 throws ArithmeticException, and a bitmap height of
        // 0 gives 0 slices, so no view is added.
        imgNum = bitmapHeight / imgHeight + (bitmapHeight % imgHeight == 0 ? 0 : 1);
        createImg(bitmap);
    }

    public void setDrawableRes(Drawable drawable) {
        Bitmap bitmap = drawable2Bitmap(drawable);
        setImgRes(bitmap);
    }

    /**
     * 设置切片高度
     */
    public void setImgHeight(int height) {
        this.imgHeight = height;
    }

    /**
     * 开始切图
     */
    private void createImg(Bitmap bitmap) {
        //如果高度不够被分割，直接使用原图
        if (1 == imgNum) {
            ResizableImageView imageView = new ResizableImageView(context);
            imageView.setId(0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmap);
            // A single slice fills the parent instead of getting a height computed from the screen
            // width.
            this.addView(imageView, LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            //按高度进行切分图
            imgViewHeight = imgHeight * DensityUtil.getScreenWidth(this.context) / bitmap.getWidth();
            // View heights scale slice heights by screen width over bitmap width, with integer
            // truncation. Example: bitmap width 1080 on a 1080 screen keeps 3030 and 940.
            imgViewEndHeight = (bitmap.getHeight() - (imgHeight * (imgNum-1))) * DensityUtil.getScreenWidth(this.context) / bitmap.getWidth();
            for (int i = 0; i < imgNum; i++) {
                int startY = i * imgHeight;
                // Every slice but the last is imgHeight rows tall and the last takes the
                // remainder, so in the 7000 example the slices start at 0, 3030 and 6060 with
                // heights 3030, 3030 and 940.
                int h = i == (imgNum-1) ? (bitmap.getHeight() - (imgHeight * i)) : imgHeight;
                Bitmap bmp = Bitmap.createBitmap(bitmap, 0, startY, bitmap.getWidth(), h);
                ResizableImageView imageView = new ResizableImageView(context);
                imageView.setId(i);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(bmp);
                
                // Only the last view uses the shorter scaled height, so each view's height keeps
                // the ratio of its own slice.
                this.addView(imageView, LayoutParams.MATCH_PARENT,
                        i == (imgNum - 1) ? imgViewEndHeight : imgViewHeight);
            }
        }
        
    }


    /**
     * drawable转bitmap
     */
    public Bitmap drawable2Bitmap(Drawable drawable) {
        // Sizes the bitmap from the drawable's intrinsic size, which must be positive for
        // createBitmap; non-opaque drawables get ARGB_8888 to keep alpha, opaque ones the smaller
        // RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // A drawable's bounds start empty, so this makes it fill the whole new bitmap when drawn.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
