// Stand-in for SuperLikeLayout (com.sum.slike), a library no registry here serves:
// the pictures a SuperLikeLayout throws (BitmapProvider.Builder(context).setDrawableArray(..).build()).
package com.sum.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import java.util.Random;

/**
 * build() copies the id array, so later changes to it don't reach the provider; each call then
 * picks a random id and decodes it only on its first use, keeping the Bitmap in a SparseArray.
 */
public final class BitmapProvider {

    private BitmapProvider() {
    }

    public interface Provider {
        /** One of the pictures, chosen at random; null when there is none. */
        Bitmap getRandomBitmap();
    }

    public static class Builder {
        private final Context context;
        private int[] drawableArray;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDrawableArray(int[] drawableArray) {
            this.drawableArray = drawableArray;
            return this;
        }

        public Provider build() {
            final int[] ids = drawableArray == null ? new int[0] : drawableArray.clone();
            final SparseArray<Bitmap> cache = new SparseArray<>();
            final Random random = new Random();
            return () -> {
                if (ids.length == 0) {
                    return null;
                }
                int id = ids[random.nextInt(ids.length)];
                Bitmap bitmap = cache.get(id);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                    cache.put(id, bitmap);
                }
                return bitmap;
            };
        }
    }
}
