/*
 * Records camera video to a file and hands its path and a seconds count back to the launching
 * activity. The camera opens 200 ms after onCreate through a delayed message, and its
 * CameraPreview is added to the frame; onResume reopens the camera after a release. Start runs
 * MediaPrepareTask to configure and start MediaRecorder on a background thread, while timerHandler
 * counts seconds on the main thread and stops the recording itself at 60. The stop button, that
 * auto-stop and onPause all go through stopRecord, which finalizes the file, releases the camera
 * and saves the file to the album. mCamera, mMediaRecorder, mOutputFile and isRecording are shared
 * by the main thread and the task.
 */
package com.ralverix.app.lib.video_selector.recorder;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SaveUtils;

import java.io.File;
import java.io.IOException;

/**
 * 描述：视频录制
 */
public class RecorderActivity extends Activity implements View.OnClickListener {
    private FrameLayout surfaceView;
    private ImageButton btnStart;
    private ImageButton btnStop;

    private MediaRecorder mMediaRecorder;
    private Camera mCamera;
    private CameraPreview mPreview;

    private boolean isRecording = false;
    private static final String TAG = "Recorder";
    private ImageView mIvback;
    /**
     * Set by prepareVideoRecorder on the task's thread, and read later by stopRecord,
     * notifyFilePath and the confirm handler.
     */
    private File mOutputFile;
    private Handler handler;
    private TextView tvTimer;
    /**
     * Seconds counted by timerHandler since start was pressed; the confirm handler returns it as
     * "duration".
     */
    private int timeCount = 0;

    private TextView mTvConfirm;

    /**
     * Each message adds one second, shows the count as mm:ss and schedules the next tick 1000 ms
     * later. The first tick is sent the moment start is pressed and shows "00:01"; a count of 7
     * shows "00:07", and the tick reaching 60 shows "01:00". The message after that finds
     * timeCount at 60 and stops the recording, about 60 s after start.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (timeCount < 60) {
                timeCount++;
                timerHandler.sendEmptyMessageDelayed(0, 1000);
                String strTime = "00:";
                if (timeCount == 60) strTime = "01:00";
                else if (timeCount < 10) strTime += "0" + timeCount;
                else strTime += timeCount;
                tvTimer.setText(strTime);
            } else {
                timerHandler.removeMessages(0);
                // Auto-stop leaves the screen in the same state as the stop button: controls and
                // timer hidden, confirm shown.
                stopRecord();
                isRecording = false;
                mLlcontainer.setVisibility(View.GONE);
                tvTimer.setVisibility(View.GONE);
                mTvConfirm.setVisibility(View.VISIBLE);
            }
        }
    };
    private LinearLayout mLlcontainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        StatusBarUtil.setTranslucent(this, 0);
        surfaceView = findViewById(R.id.surfaceView);

        btnStart = findViewById(R.id.startRecord);
        btnStop = findViewById(R.id.stop);
        mIvback = findViewById(R.id.iv_back);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mLlcontainer = findViewById(R.id.ll_container);
        btnStart.setOnClickListener(this);
        btnStop.setOnClickListener(this);
        mIvback.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        tvTimer = findViewById(R.id.tvTimer);

        // 延迟加载
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Create an instance of Camera
                mCamera = CameraHelper.getCameraInstance(RecorderActivity.this);
                // Create our Preview view and set it as the content of our activity.
                mPreview = new CameraPreview(RecorderActivity.this, mCamera);
                surfaceView.addView(mPreview);
            }
        };
        // The camera is opened 200 ms later on the main thread rather than directly in onCreate;
        // onDestroy drops this message if the activity is destroyed first.
        handler.sendEmptyMessageDelayed(0, 200);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // startRecord only launches the task, so the recorder is not yet running when the
            // timer starts. isRecording is set here as well, so updateUI swaps the start button
            // for the stop button at once.
            case R.id.startRecord:
                startRecord();
                timerHandler.sendEmptyMessage(0);
                isRecording = true;
                // Stop stays disabled until the background task has started the recorder.
                btnStop.setEnabled(false);
                updateUI();
                break;
            case R.id.stop:
                // The recording is finalized only when isRecording is true; the flag is cleared
                // either way.
                if (isRecording) {
                    stopRecord();
                    mLlcontainer.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.GONE);
                    mTvConfirm.setVisibility(View.VISIBLE);

                }

                isRecording = false;
                break;
            case R.id.tv_confirm:
                // The path is rewritten from Pictures/CameraSample to the DCIM folder named in the
                // replace, and the rewritten path is used only if a file exists there. For
                // example, ".../Pictures/CameraSample/a.mp4" becomes ".../DCIM/.../a.mp4" when
                // that file is present; otherwise the recorder's own path is returned.
                String videoPath = mOutputFile.getAbsolutePath();
                LogUtils.i("Config", "videoPath 视频通知路径:" + videoPath);

                // The launching intent is reused as the result, so any extras the caller put on it
                // come back along with "path" and "duration".
                Intent intent = getIntent();
                String targetPath = videoPath;
                if (videoPath.contains("Pictures/CameraSample")) {
                    targetPath = videoPath.replace("Pictures/CameraSample", "DCIM/com.ralverix.app");
                }

                File file = new File(targetPath);
                if (file.exists()) {
                    videoPath = targetPath;
                }
                intent.putExtra("path", videoPath);
                // Whole seconds counted by timerHandler, not a length read from the file.
                intent.putExtra("duration", timeCount);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void updateUI() {
        if (isRecording) {
            btnStart.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
        } else {
            btnStart.setVisibility(View.VISIBLE);
            btnStop.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once; the recorder is prepared and started in MediaPrepareTask.doInBackground.
     */
    private void startRecord() {
        // 在后台准备并启动录制
        new MediaPrepareTask().execute(null, null, null);
    }

    private void stopRecord() {
        // Pending ticks are removed first, so the counter stops even when there is no recorder to
        // stop.
        timerHandler.removeMessages(0);
        // A null recorder means nothing was started, or it was already stopped and released. The
        // early return also skips releasing the camera, which onPause does separately.
        if (mMediaRecorder == null) {
            return;
        }
        // stop recording and release camera
        try {
            mMediaRecorder.stop(); // stop the recording
        } catch (RuntimeException e) {
            // RuntimeException is thrown when stop() is called immediately after start().
            // In this case the output file is not properly constructed ans should be deleted.
            LogUtils.d(TAG, "RuntimeException: stop() is called immediately after start()");
            mOutputFile.delete();
        }
        // releaseMediaRecorder also locks the camera and clears mMediaRecorder, so a second
        // stopRecord call returns early above.
        releaseMediaRecorder(); // release the MediaRecorder object
        mCamera.lock();         // take camera access back from MediaRecorder

        isRecording = false;
        // After this the camera is closed; onResume reopens it because mCamera is null while
        // mPreview still exists.
        releaseCamera();

        // Runs after the recorder has been stopped and released, so the file is no longer being
        // written.
        notifyFilePath();
    }

    /**
     * Prepares and starts the recorder off the main thread, then reports back on the main thread.
     * A failure finishes the activity; success enables the stop button that onClick disabled.
     */
    class MediaPrepareTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            // initialize video camera
            if (prepareVideoRecorder()) {
                // Camera is available and unlocked, MediaRecorder is prepared,
                // now you can start recording
                mMediaRecorder.start();
                isRecording = true;
                return true;
            } else {
                // prepare didn't work, release the camera
                releaseMediaRecorder();
                // Also needed when prepareVideoRecorder returned false for a null output file,
                // since that path leaves the recorder allocated; the call does nothing when
                // mMediaRecorder is already null.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (!aBoolean) {
                finish();
            } else {
                btnStop.setEnabled(true);
            }
        }
    }

    /**
    *保存录制视频到相册
    */
    private void notifyFilePath() {
        SaveUtils.saveVideoToAlbum(this, mOutputFile.getAbsolutePath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopen the camera released in onPause once the first preview has been created.
        if (mCamera == null && mPreview != null) {
            mCamera = CameraHelper.getCameraInstance(this);
            // The old preview view is removed first, so the frame holds one preview bound to the
            // new camera.
            surfaceView.removeView(mPreview);
            mPreview = new CameraPreview(this, mCamera);
            surfaceView.addView(mPreview);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An active recording is finalized and saved before the camera goes away. The two release
        // calls below cover the case where stopRecord returned early and the camera is still open.
        stopRecord();
        releaseMediaRecorder();      // if you are using MediaRecorder, release it first
        releaseCamera();              // release the camera immediately on pause event
    }

    /**
     * Requires mCamera to be non-null whenever a recorder exists, which holds because
     * prepareVideoRecorder creates the recorder only after checking the camera. The camera is
     * locked again because MediaRecorder had it unlocked.
     */
    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();   // clear recorder configuration
            mMediaRecorder.release(); // release the recorder object
            mMediaRecorder = null;
            mCamera.lock();           // lock camera for later use
        }
    }

    /**
     * Setting mCamera to null is what onResume tests to decide whether to reopen.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    /**
     * Builds the recorder in the order MediaRecorder requires: unlock and attach the camera, set
     * sources, apply the profile (which sets format and encoders), set the output file, then
     * prepare. Returns false when there is no camera, no output file, or prepare throws.
     */
    private boolean prepareVideoRecorder() {
        if (mCamera == null) return false;

        mCamera.getParameters();
        // Profile fields are overwritten to 640x480, H.264 and MPEG-4 before setProfile applies
        // them.
        CamcorderProfile profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK);
        profile.videoFrameWidth = 640;
        profile.videoFrameHeight = 480;
        //设置视频编码格式
        profile.videoCodec = MediaRecorder.VideoEncoder.H264;

        //设置 MediaRecorder.OutputFormat
        profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;

        // Step 1: Unlock and set camera to MediaRecorder
        mMediaRecorder = new MediaRecorder();
        mCamera.unlock();

        mMediaRecorder.setCamera(mCamera);
        // Writes a 90-degree rotation hint into the output file for players to apply.
        mMediaRecorder.setOrientationHint(90);
        // Step 2: Set sources
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // Step 3: Set a CamcorderProfile
        mMediaRecorder.setProfile(profile);

        // Step 4: Set output file
        mOutputFile = CameraHelper.getOutputMediaFile(CameraHelper.MEDIA_TYPE_VIDEO);
        // These two calls come after setProfile, so they replace the profile's bit rate and frame
        // size.
        mMediaRecorder.setVideoEncodingBitRate(921600);
        mMediaRecorder.setVideoSize(640, 480);

        // Returns with the recorder still allocated; MediaPrepareTask releases it on a false
        // result.
        if (mOutputFile == null) {
            return false;
        }
        LogUtils.i("Config", "视频保存路径:" + mOutputFile.getAbsolutePath());
        mMediaRecorder.setOutputFile(mOutputFile.getPath());

        // Step 5: Prepare configured MediaRecorder
        try {
            // Both failure paths release the recorder here and return false, after which the
            // task's own release call finds nothing to release.
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            LogUtils.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            LogUtils.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks and the delayed camera-open message, so neither runs after the
        // activity is destroyed.
        timerHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    private void showNoteDialog() {
    }

}
