// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a library no registry here serves: the one
// playback engine the players share. It decodes no media: it keeps the playback state (prepared,
// playing, position running on the clock at the set speed, duration read from the media's
// metadata when the platform can) and calls back the current player (prepared, completion).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.HashMap;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::onReachEnd;
    private GSYVideoPlayer listener;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private long position;
    private long startedAt;
    private long duration;
    private float speed = 1f;
    private int generation;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** The player that gets the callbacks. */
    public void setListener(GSYVideoPlayer player) {
        listener = player;
    }

    public GSYVideoPlayer listener() {
        return listener;
    }

    /** Reads the duration off the main thread, then calls the player's onPrepared. */
    public void prepare(String url, boolean looping, float speed) {
        releaseMediaPlayer();
        this.looping = looping;
        this.speed = speed;
        final int gen = generation;
        new Thread(() -> {
            long d = readDuration(url);
            handler.post(() -> {
                if (gen != generation) {
                    return;
                }
                duration = d;
                prepared = true;
                if (listener != null) {
                    listener.onPrepared();
                }
            });
        }, "GSYVideoManager-prepare").start();
    }

    private static long readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url.startsWith("file:") ? Uri.parse(url).getPath() : url);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            // A source that cannot be read, or that has no duration, yields 0 here, and the player
            // is still told it is prepared and starts playing; the library reports such a failure
            // to the player as an error instead.
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            schedule();
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(long msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        startedAt = SystemClock.uptimeMillis();
        schedule();
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        schedule();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        long p = position + (playing ? (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : 0);
        return duration > 0 ? Math.min(p, duration) : p;
    }

    /** 0 while unknown. */
    public long getDuration() {
        return duration;
    }

    public void releaseMediaPlayer() {
        generation++;
        handler.removeCallbacks(completion);
        prepared = false;
        playing = false;
        position = 0;
        duration = 0;
    }

    private void schedule() {
        handler.removeCallbacks(completion);
        // With the duration unknown (0), no end is ever scheduled, so playback here never
        // completes on its own, whereas a real player reports completion when the stream ends.
        if (playing && duration > 0) {
            handler.postDelayed(completion, (long) ((duration - getCurrentPosition()) / speed));
        }
    }

    private void onReachEnd() {
        if (looping) {
            position = 0;
            startedAt = SystemClock.uptimeMillis();
            schedule();
            return;
        }
        position = duration;
        playing = false;
        if (listener != null) {
            listener.onAutoCompletion();
        }
    }

    public static void onPause() {
        GSYVideoPlayer player = instance().listener;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        onResume(true);
    }

    /** seek: resume from the kept position (this engine always does). */
    public static void onResume(boolean seek) {
        GSYVideoPlayer player = instance().listener;
        if (player != null) {
            player.onVideoResume();
        }
    }

    /** Stops playback and returns the player to its start state. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYVideoPlayer player = manager.listener;
        manager.listener = null;
        manager.releaseMediaPlayer();
        if (player != null) {
            player.onCompletion();
        }
    }

    /** Leaves the full-window player shown in this activity, if any; true when there was one. */
    public static boolean backFromWindowFull(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = content == null ? 0 : content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof GSYVideoPlayer) {
                GSYVideoPlayer player = (GSYVideoPlayer) content.getChildAt(i);
                if (player.isFullWindowCopy()) {
                    player.clearFullscreenLayout();
                    return true;
                }
            }
        }
        return false;
    }
}
