/*
 * Keeps finished strokes in an off-screen bitmap and the stroke in progress in mPath. Touch moves
 * extend mPath, and lifting the finger paints it into the bitmap and resets it; onDraw shows the
 * bitmap with the live path on top. The bitmap is created in onSizeChanged, so getBitmap() and
 * save() have nothing to work with before the view has a size.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: the finger's path is drawn in black on the canvas colour. getSigstatus() tells
 * whether anything was drawn since the last clear, and save(path) writes the drawing as a PNG.
 */
public class SignatureView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mCanvasColor = Color.WHITE;
    /**
     * Holds the canvas colour background plus every finished stroke; null until the first non-zero
     * size.
     */
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;
    /**
     * Set by any stroke, a single tap included, and cleared only by clear().
     */
    private boolean mSigned;
    private float mLastX;
    private float mLastY;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
    }

    public void setCanvasColor(int color) {
        mCanvasColor = color;
        // The new colour reaches the bitmap only by erasing it, so changing the colour also wipes
        // the signature.
        if (mBitmap != null) {
            clear();
        }
        invalidate();
    }

    /** True once something has been drawn since the view was created or cleared. */
    public boolean getSigstatus() {
        return mSigned;
    }

    public void clear() {
        mPath.reset();
        mSigned = false;
        if (mBitmap != null) {
            // Fills the whole bitmap with the canvas colour, wiping every stroke.
            mBitmap.eraseColor(mCanvasColor);
        }
        invalidate();
    }

    /** The drawing, or null before the view has a size. */
    public Bitmap getBitmap() {
        // Returns the backing bitmap itself, so later strokes and clear() change it.
        return mBitmap;
    }

    /** Writes the drawing to the path as a PNG; false when there is nothing to write. */
    public boolean save(String path) throws IOException {
        if (mBitmap == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent directories are created; if that fails the method returns false instead
        // of throwing.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The stream is closed even when compress fails, and I/O errors from opening or writing
        // reach the caller. PNG is lossless, so the quality argument has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // A new bitmap replaces the old one, and the old drawing is copied in at the top-left
        // corner so strokes survive a resize; they are cropped when the view shrinks.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(mCanvasColor);
        Canvas canvas = new Canvas(bitmap);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        mBitmap = bitmap;
        mBitmapCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        // The live path is drawn over the finished strokes until lifting the finger commits it.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the strokes.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                // Returning true asks for the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The last point is the control point and the midpoint to the new point is the
                // end, giving a smooth curve through the touch samples. Example: moving from (0,0)
                // to (10,4) ends the curve at (5,2).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                mSigned = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Commits the stroke: the path is finished at the lift point, painted into the
                // bitmap and reset so the next stroke starts empty.
                mPath.lineTo(x, y);
                mSigned = true;
                if (mBitmapCanvas != null) {
                    mBitmapCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
