/*
 * Shows a Bitmap in an ImageView by first re-encoding it to PNG. It then decodes that PNG back in
 * horizontal strips of at most 3000 pixels through BitmapRegionDecoder. The strips are drawn top
 * to bottom onto a new ARGB_8888 bitmap of the same size. All the work runs in the constructor,
 * and the only instance state is the Rect reused for each strip. If building the decoder throws
 * IOException, it is printed and the ImageView is left unchanged.
 */
package com.ralverix.app.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BitmapUtils
 * @Description: 本地拿到的图片，对图片进行切图，切完图之后进行拼接，然后显示到界面上
 */

public class BitmapUtils {

    //每段切图的安全高度
    private final static int DEFAULT_SEGMENT_HEIGHT = 3000;
    /**
     * This Rect is reused for every strip and is reset before each decodeRegion call.
     */
    private Rect mRect = new Rect();

    public BitmapUtils(Bitmap bitmap, ImageView imageView) {
        setBitmapToImg(bitmap, imageView);
    }

    private void setBitmapToImg(Bitmap bitmap, ImageView imageView) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            // The decoder reads the lossless PNG bytes, so the strips match the source pixels.
            BitmapRegionDecoder bitmapRegionDecoder = BitmapRegionDecoder.newInstance(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), true);

            int width = bitmapRegionDecoder.getWidth();
            int height = bitmapRegionDecoder.getHeight();
            Bitmap segment = null;

            BitmapFactory.Options options = new BitmapFactory.Options();

            // For example, a height of 7500 gives n = 2 full strips and a remainder h = 1500.
            int n = height / DEFAULT_SEGMENT_HEIGHT;
            int h = height % DEFAULT_SEGMENT_HEIGHT;
            List<Bitmap> bitmapList = new ArrayList<>();

            //切图的结果，高度小于安全高度，不切，只进行一次创建
            if (n == 0) {
                // The image is under 3000 pixels tall here, so the caller's own bitmap is drawn
                // whole and is then recycled in the drawing loop.
                bitmapList.add(bitmap);
            }
            //高度超过安全高度，进行切图，切成n份
            else {
                for (int i = 0; i < n; i++) {
                    // Strip i covers rows 3000*i up to 3000*(i+1), with the bottom edge exclusive.
                    // For a height of 7500 that is 0–3000, then 3000–6000.
                    mRect.set(0, DEFAULT_SEGMENT_HEIGHT * i, width, DEFAULT_SEGMENT_HEIGHT * (i + 1));
                    segment = bitmapRegionDecoder.decodeRegion(mRect, options);
                    bitmapList.add(segment);
                }
                //如果图长/安全高度还有余数
                if (h > 0) {
                    // The last partial strip runs from the end of the full strips to the image
                    // bottom, e.g. 6000–7500.
                    mRect.set(0, DEFAULT_SEGMENT_HEIGHT * n, width, height);
                    segment = bitmapRegionDecoder.decodeRegion(mRect, options);
                    bitmapList.add(segment);
                }
            }
            //将切好的图依次拼接
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            int height2 = 0;
            for (int i = 0; i < bitmapList.size(); i++) {
                Bitmap bmp = bitmapList.get(i);
                // height2 is the running y offset, so each strip lands right below the previous
                // one. A strip is recycled once the canvas has copied its pixels.
                canvas.drawBitmap(bmp, 0, height2, paint);
                height2 += bmp.getHeight();
                bmp.recycle();
            }

            imageView.setImageBitmap(resultBitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
