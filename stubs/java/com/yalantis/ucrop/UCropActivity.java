// Stand-in for uCrop (com.yalantis.ucrop), a library no registry here serves: the crop screen. It
// shows the source image under a toolbar (ids ucrop_photobox > toolbar > toolbar_title); "完成"
// writes the centred area of the asked aspect ratio, scaled to the max result size, to the output
// uri and returns RESULT_OK with it (UCrop.getOutput); a failure returns UCrop.RESULT_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Uri input;
    private Uri output;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

        RelativeLayout photobox = new RelativeLayout(this);
        photobox.setId(idOf("ucrop_photobox"));
        photobox.setBackgroundColor(Color.BLACK);
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setId(idOf("toolbar"));
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.addView(button("取消", v -> finish()));
        TextView title = button("裁剪", null);
        title.setId(idOf("toolbar_title"));
        toolbar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        toolbar.addView(button("完成", v -> crop()));
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        photobox.addView(toolbar, barParams);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        previewParams.addRule(RelativeLayout.BELOW, toolbar.getId());
        photobox.addView(preview, previewParams);
        setContentView(photobox);
        setResult(RESULT_CANCELED);
        try {
            preview.setImageBitmap(decode(1080));
        } catch (IOException e) {
            fail(e);
        }
    }

    /**
     * An id name the app's resources do not define gets a freshly generated id in this stub,
     * whereas uCrop's own crop layout always defines ucrop_photobox, toolbar and toolbar_title.
     */
    private int idOf(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private TextView button(String text, View.OnClickListener click) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        if (click != null) {
            tv.setOnClickListener(click);
        }
        return tv;
    }

    /** The source, sampled down to about maxSide on its longer side. */
    private Bitmap decode(int maxSide) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + input);
        }
        return bitmap;
    }

    private void crop() {
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        int maxW = extras.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxH = extras.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        try {
            Bitmap source = decode(Math.max(2048, Math.max(maxW, maxH)));
            float ratioX = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0);
            float ratioY = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            int w = source.getWidth();
            int h = source.getHeight();
            // The crop here is always the centred region of the requested ratio, with no gesture
            // involved, unlike uCrop's screen, where the user moves, zooms and rotates the image
            // inside the frame before cropping.
            if (ratioX > 0 && ratioY > 0) {
                if (w * ratioY > h * ratioX) {
                    w = Math.max(1, Math.round(h * ratioX / ratioY));
                } else {
                    h = Math.max(1, Math.round(w * ratioY / ratioX));
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            float scale = 1f;
            if (maxW > 0 && maxH > 0) {
                scale = Math.min(1f, Math.min(maxW / (float) w, maxH / (float) h));
            }
            if (scale < 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            }
            String format = extras.getString(UCrop.EXTRA_COMPRESSION_FORMAT, Bitmap.CompressFormat.JPEG.name());
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (out == null) {
                    throw new IOException("cannot write " + output);
                }
                cropped.compress(Bitmap.CompressFormat.valueOf(format), extras.getInt(UCrop.EXTRA_COMPRESSION_QUALITY, 90), out);
            }
            // Only the output uri goes back in this stub; uCrop's result intent also carries the
            // crop's aspect ratio, image width and height and offsets, which its UCrop getters
            // read.
            setResult(RESULT_OK, new android.content.Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
            finish();
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    private void fail(Throwable e) {
        setResult(UCrop.RESULT_ERROR, new android.content.Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }
}
