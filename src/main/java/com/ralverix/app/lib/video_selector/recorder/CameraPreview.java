/*
 * Shows a camera preview on a SurfaceView, rotated 90 degrees for portrait. Surface callbacks
 * start the preview and restart it when the surface changes; opening and releasing the camera stay
 * with the caller.
 */
package com.ralverix.app.lib.video_selector.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 显示摄像头预览的 SurfaceView（竖屏，旋转 90 度）。摄像头由调用方打开和释放。
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        // Registers for surface callbacks, which is where the preview actually starts.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null || holder.getSurface() == null) {
            return;
        }
        try {
            // The preview is stopped before it is reattached, so the new surface settings take
            // effect.
            mCamera.stopPreview();
        } catch (Exception ignored) {
            // preview was not running
        }
        startPreview(holder);
    }

    /**
     * Deliberately left empty: releasing the camera stays with the code that opened it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            // Display rotation only, with the preview turned a fixed 90 degrees for portrait.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
