/*
 * Plays one audio track named by intent extras with a MediaPlayer, showing a blurred cover as
 * background, a rotating cover image and a seek bar. Setup prepares the player asynchronously, and
 * onPrepared moves the state to PREPARED and may seek and auto-resume. After that, play and pause
 * taps step the PLAYER_STATE machine and keep the animator, the wifi lock and the seek-update
 * thread in step. A one-second timer adds to playTime while playing. Leaving by back or by the
 * video button returns the position, the playing flag and playTime as the activity result, and
 * onDestroy stops the timer, the thread, the player and the lock.
 */
package com.ralverix.app.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralverix.app.MyApplication;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.presenter.UpgradeExamPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class VClassAudioActivity extends BaseCommonActivity implements View.OnClickListener {

    private static final String TAG = "VClassAudioActivity";
    @BindView(R.id.btn_back)
    ImageView back;
    @BindView(R.id.cache)
    ImageView audioCache;
    @BindView(R.id.audio_video)
    ImageView audioVideo;
    @BindView(R.id.audio_cover)
    ImageView audioCover;
    @BindView(R.id.audio_title)
    TextView audioTitle;
    @BindView(R.id.audio_desc)
    TextView audioDesc;
    @BindView(R.id.seekbar)
    SeekBar seekBar;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.txt_current)
    TextView txtCurrent;
    @BindView(R.id.txt_duration)
    TextView txtDuration;
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;

    private MediaPlayer mPlayer;

    private ObjectAnimator mRotateAnimator;
    /**
     * Set when the seek-update thread is started, so that start() is called only once per Thread;
     * clearing it in onDestroy lets that thread's loop exit.
     */
    private volatile boolean isUpdateThreadStarted;
    /**
     * volatile because the update thread reads it while the main thread changes it; it stays IDLE
     * until onPrepared fires and becomes STOP only in onDestroy.
     */
    private volatile PLAYER_STATE mState = PLAYER_STATE.IDLE;

    private enum PLAYER_STATE {
        IDLE, PREPARED, START, PAUSE, STOP;
    }

    private WifiManager.WifiLock mWifiLock;
    /**
     * Seconds spent playing, seeded from the caller's extra so time adds up across handoffs; for
     * example, an incoming 30 plus 10 seconds of playback returns 40.
     */
    private long playTime = 0;
    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.vclass_activity_audio;
    }

    @Override
    public BasePresenter getPresenter() {
        return new UpgradeExamPresenter(this);
    }

    @Override
    public void initViewAndData() {
        playTime = getIntent().getLongExtra("extra_play_time", 0);
        playTimer();
        AppUtils.setStatusBar(this, true);
        initBackground();

        imgPlay.setOnClickListener(this);
        back.setOnClickListener(this);
        audioVideo.setOnClickListener(this);
        audioVideo.setImageResource(R.mipmap.to_video);
        seekBar.setOnSeekBarChangeListener(mSeekBarListener);
        imgPlay.setImageResource(R.mipmap.audio_play);
        audioTitle.setText(getData("extra_video_title"));

        initAnimator();
        AppUtils.loadImgWithGlide(this, getData("extra_video_cover"), audioCover);

        String url = getData("extra_audio_url");
        Log.v("playerVideo", "" + url);
        initMediaPlayer();
        // Remote URLs play through the app proxy's URL with the cache badge hidden; any other
        // value is treated as a local path, played directly and marked as cached.
        if (url.startsWith("http")) {
            preparePlayer(MyApplication.getProxy(this, url).getProxyUrl(url));
            audioCache.setVisibility(View.GONE);
        } else {
            preparePlayer(url);
            audioCache.setImageResource(R.mipmap.cached);
        }

        // The lock is created after prepareAsync, but the prepared callback that may call play()
        // arrives later on the main thread, so the lock exists by then.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
    }

    private void playTimer() {
        // Ticks every second starting at once; ticks are observed on the main thread and count
        // only in START, so paused or unprepared time is not added.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (mState == PLAYER_STATE.START) {
                playTime += 1;
            }
        });
    }

    private void initAnimator() {
        // One full turn every 5 seconds at constant speed, repeated without end; handlePlayClicked
        // starts, pauses and resumes it.
        mRotateAnimator = ObjectAnimator.ofFloat(audioCover, "rotation", 0f, 360f);
        mRotateAnimator.setDuration(5000);
        mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
    }

    private void initBackground() {
        // Blurs the cover bitmap and sets it as the root layout's background; a failed load only
        // logs and leaves the background unchanged.
        Glide.with(this).asBitmap().load(getData("extra_video_cover")).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 10))).into(new CustomViewTarget<RelativeLayout, Bitmap>(layoutRoot) {

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Log.d(TAG, "onLoadFailed");
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(getResources(), resource);
                layoutRoot.setBackground(drawable);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                Log.d(TAG, "onResourceCleared");
            }
        });
    }

    private String getData(String key) {
        return getIntent().getStringExtra(key);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            // The video button also goes back, so switching to video hands the playback state to
            // the caller through onBackPressed.
            case R.id.audio_video:
                onBackPressed();
                break;
            case R.id.img_play:
                handlePlayClicked();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Result extras are the current position in ms, whether audio was playing, and the
        // accumulated playTime; mPlayer must still be non-null here.
        Intent intent = new Intent();
        intent.putExtra("extra_current_position", mPlayer.getCurrentPosition());
        intent.putExtra("extra_is_play", mState == PLAYER_STATE.START);
        intent.putExtra("extra_play_time", playTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void handlePlayClicked() {
        // IDLE and STOP have no case, so taps before preparation finishes or after destruction do
        // nothing.
        switch (mState) {
            case PREPARED:
                //播放
                play();
                // From PREPARED the rotation starts from zero, while the PAUSE case resumes from
                // the angle where it stopped.
                mRotateAnimator.start();
                break;
            case PAUSE:
                //播放
                play();
                mRotateAnimator.resume();
                break;
            case START:
                //暂停
                pause();
                mRotateAnimator.pause();
                break;
        }
    }

    private void play() {
        mPlayer.start();
        mState = PLAYER_STATE.START;
        imgPlay.setImageResource(R.mipmap.audio_pause);
        // The update thread is started on the first play only and keeps running across pauses
        // until onDestroy.
        if (!isUpdateThreadStarted) {
            mUpdateSeekThread.start();
            isUpdateThreadStarted = true;
        }

        // The wifi lock is held only while playing; pause, completion and onDestroy each release
        // it if held.
        if (!mWifiLock.isHeld()) {
            mWifiLock.acquire();
        }

    }

    private void pause() {
        mPlayer.pause();
        mState = PLAYER_STATE.PAUSE;
        imgPlay.setImageResource(R.mipmap.audio_play);
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }

    }

    private void initMediaPlayer() {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(mp -> onPrepared());
        mPlayer.setOnCompletionListener(mp -> onCompleted());
        mPlayer.setOnErrorListener((mp, what, extra) -> onError(what, extra));
        mPlayer.setOnInfoListener((mp, what, extra) -> onInfo(what, extra));
        mPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
    }

    private void preparePlayer(String url) {
        try {
            mPlayer.setDataSource(url);
            // onPrepared is called when preparation is ready. An IOException from setDataSource is
            // only logged and leaves the state IDLE, so later play taps are ignored.
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "IOException : " + e);
        }
    }

    private void onPrepared() {
        Log.d(TAG, "onPrepared");
        mState = PLAYER_STATE.PREPARED;
        // The seek bar's range is the duration in milliseconds, so its progress values are
        // positions that can go straight to seekTo.
        seekBar.setMax(mPlayer.getDuration());
        txtDuration.setText(AppUtils.formatTime(mPlayer.getDuration(), "mm:ss"));

        int currentPositon = getIntent().getIntExtra("extra_current_position", 0);
        // A saved position is restored only above one second: 800 ms starts from the beginning,
        // while 5000 ms seeks there. The auto-play flag is honoured only inside this branch.
        if (currentPositon > 1000) {
            mPlayer.seekTo(currentPositon);
            seekBar.setProgress(currentPositon);
            if (getIntent().getBooleanExtra("extra_is_play", false)) {
                play();
                mRotateAnimator.start();
            }
        }
    }

    private void onCompleted() {
        Log.d(TAG, "onCompleted");
        // Returning to PREPARED lets the next tap restart playback through the PREPARED case.
        mState = PLAYER_STATE.PREPARED;
        imgPlay.setImageResource(R.mipmap.audio_play);
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        mRotateAnimator.end();
    }

    private boolean onError(int what, int extra) {
        Log.d(TAG, "onError what : " + what + ", extra: " + extra);
        // Returning false makes MediaPlayer call the completion listener, so an error resets the
        // UI through onCompleted.
        return false;
    }

    private boolean onInfo(int what, int extra) {
        Log.d(TAG, "onInfo what : " + what + ", extra: " + extra);
        return false;
    }


    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            txtCurrent.setText(AppUtils.formatTime(progress, "mm:ss"));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking happens only when the drag ends; during the drag only the time label follows
            // the thumb.
            mPlayer.seekTo(seekBar.getProgress());
        }
    };

    /**
     * Created on the main thread, so messages from the update thread are handled there, where
     * views may be touched; the null check skips messages that arrive after release.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPlayer != null) {
                seekBar.setProgress(mPlayer.getCurrentPosition());
            }
        }
    };

    private Thread mUpdateSeekThread = new Thread() {
        @Override
        public void run() {
            while (true) {
                // While playing, it posts a seek-bar refresh about every 50 ms; otherwise the loop
                // ends once isUpdateThreadStarted has been cleared.
                if (mState == PLAYER_STATE.START) {
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(0);
                } else {
                    if (!isUpdateThreadStarted) {
                        break;
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        // STOP and the cleared flag together end the update thread's loop; the player is released
        // and nulled after that, so pending handler messages skip it.
        mState = PLAYER_STATE.STOP;
        mRotateAnimator.end();
        isUpdateThreadStarted = false;
        mUpdateSeekThread = null;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

}
