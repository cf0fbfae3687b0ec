/*
 * Lets the user pick a start point on a SeekBar whose range is the video duration minus the
 * maximum length, plays the chosen segment in a VideoView and loops it with a runnable that polls
 * every 200 ms on a main-looper Handler. initVideoByURI must come first, since its prepared
 * callback provides the duration that sizes the slider and the segment. The finish tap either
 * returns the source path as it is or copies the segment's samples into a new MP4 on a worker
 * thread, posting the result or the failure back to the main thread. onDestroy marks the view
 * destroyed, clears the Handler, stops playback and interrupts a running cut.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Plays a video and lets the user pick a segment no longer than the maximum time: the slider moves
 * the segment's start, the segment runs for the maximum time or to the end. "完成" cuts the segment
 * into a new MP4 (tracks copied, no re-encoding) on a worker thread and reports its path; a video
 * already within the limit is returned as it is. "取消" reports onCancel.
 */
public class VideoTrimmerView extends FrameLayout implements IVideoTrimmerView {

    /**
     * Runs the segment loop and the result runnables that the cut thread posts, all on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoView mVideoView;
    private SeekBar mSeekStart;
    private TextView mTvRange;
    private Uri mSourceUri;
    /**
     * 60 seconds until setVideoMaxTime is called.
     */
    private int mMaxTimeSec = 60;
    /**
     * Stays 0 until the player is prepared; until then the slider range is 0 and the segment end
     * is 0.
     */
    private int mDurationMs;
    private int mStartMs;
    private boolean mRestoreState;
    /**
     * Volatile because onDestroy sets it and the loop runnable and posted results check it before
     * touching playback or the listener.
     */
    private volatile boolean mDestroyed;
    /**
     * Non-null while a cut runs; startTrim refuses to start another, and the field is cleared on
     * the main thread when the result or failure is posted.
     */
    private Thread mTrimThread;
    private VideoTrimListener mListener;

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.video_trimmer_view, this);
        mVideoView = findViewById(R.id.video_loader);
        mSeekStart = findViewById(R.id.seek_start);
        mTvRange = findViewById(R.id.tv_range);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvFinish = findViewById(R.id.tv_finish);
        tvCancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        tvFinish.setOnClickListener(v -> startTrim());
        mSeekStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags change the start: setProgress called from updateSeekRange also lands
                // here, but with fromUser false.
                if (fromUser) {
                    mStartMs = progress;
                    mVideoView.seekTo(mStartMs);
                    showRange();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while dragging and restarts from the new start on release, with
                // the loop armed again.
                mVideoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mVideoView.start();
                loopSegment();
            }
        });
    }

    /** Longest segment, in seconds. */
    public void setVideoMaxTime(int seconds) {
        // At least one second, so the segment length is never zero.
        mMaxTimeSec = Math.max(1, seconds);
        updateSeekRange();
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        mListener = listener;
    }

    public void initVideoByURI(Uri uri) {
        mSourceUri = uri;
        mVideoView.setVideoURI(uri);
        mVideoView.setOnPreparedListener(mp -> {
            // The duration comes from the MediaPlayer in milliseconds.
            mDurationMs = mp.getDuration();
            updateSeekRange();
            // Resumes at the start already chosen, which updateSeekRange has just clamped to the
            // new range.
            mVideoView.seekTo(mStartMs);
            mVideoView.start();
            loopSegment();
        });
    }

    public void onVideoPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /** When set, playback restarts from the segment start the next time the view is shown. */
    public void setRestoreState(boolean restoreState) {
        mRestoreState = restoreState;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE && mRestoreState && !mDestroyed) {
            // The flag is cleared so playback is restarted only on the first showing after it was
            // set.
            mRestoreState = false;
            mVideoView.seekTo(mStartMs);
            mVideoView.start();
            loopSegment();
        }
    }

    /** Stops playback and any running cut; safe to call more than once. */
    @Override
    public void onDestroy() {
        mDestroyed = true;
        // Null removes every pending runnable, both the loop and any result posted from the cut
        // thread.
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        if (mTrimThread != null) {
            mTrimThread.interrupt();
            mTrimThread = null;
        }
    }

    private int segmentEndMs() {
        // With a 90000 ms video, start 45000 and a 60 s limit, the end is min(90000, 105000) =
        // 90000.
        return Math.min(mDurationMs, mStartMs + mMaxTimeSec * 1000);
    }

    private void updateSeekRange() {
        // A 90 s video with a 60 s limit gives a slider of 0..30000 ms; a video within the limit
        // gives 0 and a disabled slider.
        int max = Math.max(0, mDurationMs - mMaxTimeSec * 1000);
        mSeekStart.setMax(max);
        mSeekStart.setEnabled(max > 0);
        // A lower maximum, from a new limit or duration, pulls the start back into range.
        if (mStartMs > max) {
            mStartMs = max;
        }
        mSeekStart.setProgress(mStartMs);
        showRange();
    }

    private void showRange() {
        mTvRange.setText(String.format(Locale.getDefault(), "%s - %s（最长%d秒）",
                formatTime(mStartMs), formatTime(segmentEndMs()), mMaxTimeSec));
    }

    private static String formatTime(int ms) {
        // Minutes are not wrapped into hours: 3725000 ms shows as 62:05.
        int s = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60);
    }

    /** Keeps playback inside the segment: back to its start when its end is passed. */
    private void loopSegment() {
        // Any earlier loop is removed first so only one polling chain runs; since it polls every
        // 200 ms, playback can pass the segment end by up to that much before the jump back.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                // The position is checked only while playing, so a paused video stays where it is.
                if (mVideoView.isPlaying() && mVideoView.getCurrentPosition() >= segmentEndMs()) {
                    mVideoView.seekTo(mStartMs);
                }
                mHandler.postDelayed(this, 200);
            }
        }, 200);
    }

    private String sourcePath() {
        if (mSourceUri == null) {
            return null;
        }
        // File and scheme-less URIs give a plain path; any other scheme, such as content, is
        // returned as the URI string.
        return mSourceUri.getScheme() == null || "file".equals(mSourceUri.getScheme())
                ? mSourceUri.getPath() : mSourceUri.toString();
    }

    private void startTrim() {
        // Ignored with no video set or while a cut is already running.
        if (mSourceUri == null || mTrimThread != null) {
            return;
        }
        onVideoPause();
        if (mListener != null) {
            mListener.onStartTrim();
        }
        // Start and end are read here on the main thread, so slider moves during the cut do not
        // change it.
        final int startMs = mStartMs;
        final int endMs = segmentEndMs();
        // A video starting at 0 that already fits the limit is returned by its source path without
        // copying, provided that path is not empty.
        if (startMs == 0 && mDurationMs > 0 && mDurationMs <= mMaxTimeSec * 1000 && !TextUtils.isEmpty(sourcePath())) {
            if (mListener != null) {
                mListener.onFinishTrim(sourcePath());
            }
            return;
        }
        // The app's external movies folder is used; when external storage is unavailable it is
        // null and the internal files folder is used instead.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        final File out = new File(dir, "trim_" + System.currentTimeMillis() + ".mp4");
        mTrimThread = new Thread(() -> {
            try {
                // The segment bounds are turned from milliseconds into the microseconds that
                // MediaExtractor uses.
                trim(getContext(), mSourceUri, startMs * 1000L, endMs * 1000L, out.getAbsolutePath());
                mHandler.post(() -> {
                    mTrimThread = null;
                    if (!mDestroyed && mListener != null) {
                        mListener.onFinishTrim(out.getAbsolutePath());
                    }
                });
            } catch (Exception e) {
                // A partial output file is removed after any failure, including an interrupt from
                // onDestroy.
                out.delete();
                mHandler.post(() -> {
                    mTrimThread = null;
                    if (!mDestroyed) {
                        ToastUtil.showShort("视频裁剪失败");
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                });
            }
        });
        mTrimThread.start();
    }

    /** Copies the samples between startUs and endUs of every audio and video track into dst. */
    private static void trim(Context context, Uri src, long startUs, long endUs, String dst) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(context, src, null);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] trackMap = new int[trackCount];
            int bufferSize = 1024 * 1024;
            // Only audio and video tracks are selected and given a muxer track; the others are
            // marked -1 and their samples are skipped.
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        // The sample buffer is at least 1 MiB and grows to the largest maximum
                        // input size declared by a selected track.
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                } else {
                    trackMap[i] = -1;
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, src);
                // The source rotation is passed to the muxer so the copy keeps its orientation;
                // MediaMuxer accepts this hint only before start().
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (!TextUtils.isEmpty(rotation)) {
                    muxer.setOrientationHint(Integer.parseInt(rotation));
                }
            } finally {
                retriever.release();
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Seeking to the previous sync sample makes the copy begin on a key frame, so it may
            // start slightly before startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            long baseUs = -1;
            // The interrupt flag is checked before each sample, so onDestroy can stop a long copy
            // between samples.
            while (!Thread.currentThread().isInterrupted()) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                long sampleUs = extractor.getSampleTime();
                // Reading stops at the first sample past the end, whichever track it belongs to.
                if (sampleUs > endUs) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                if (track >= 0 && trackMap[track] >= 0) {
                    if (baseUs < 0) {
                        // The first written sample sets the time base, so the output starts at 0;
                        // a sample at 2500000 us after a base of 2000000 us is written at 500000
                        // us.
                        baseUs = sampleUs;
                    }
                    info.presentationTimeUs = Math.max(0, sampleUs - baseUs);
                    // The extractor's sync flag is carried over as the key-frame flag the muxer
                    // expects.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(trackMap[track], buffer, info);
                }
                extractor.advance();
            }
            if (Thread.currentThread().isInterrupted()) {
                // An interrupted copy throws so the caller deletes the file instead of reporting
                // it.
                throw new IOException("trim cancelled");
            }
            // stop() runs only on a copy that was not interrupted; on any failure, release() below
            // is the only cleanup.
            muxer.stop();
        } finally {
            if (muxer != null) {
                try {
                    // Release errors are swallowed so the extractor below is still released.
                    muxer.release();
                } catch (IllegalStateException ignored) {
                    // release after a failed start
                }
            }
            extractor.release();
        }
    }
}
