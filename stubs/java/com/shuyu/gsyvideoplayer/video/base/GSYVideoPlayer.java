// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a library no registry here serves: the
// player view. It inflates getLayoutId() (or builds a plain default) and binds the views by their
// usual ids (start, back, fullscreen, progress, current, total, surface_container, thumb); it keeps
// the play state (setStateAndUi), drives the shared GSYVideoManager engine and opens a full-window
// copy of itself over the activity content.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Locale;

public class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected float mSpeed = 1f;
    protected boolean mLooping;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mAutoFullWithSize;
    protected boolean mShowFullAnimation = true;
    protected boolean mReleaseWhenLossAudio = true;
    protected int mPlayPosition = -22;
    protected String mPlayTag = "";

    protected View mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected VideoAllCallBack mVideoAllCallBack;
    protected View.OnClickListener mBackFromFullScreenListener;

    private boolean defaultLayout;
    private GSYVideoPlayer fullPlayer;
    private GSYVideoPlayer originPlayer;
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                postDelayed(this, 500);
            }
        }
    };

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The player's layout; 0 builds the plain default. */
    public int getLayoutId() {
        return 0;
    }

    /** Image of the fullscreen button; 0 keeps the layout's. */
    public int getEnlargeImageRes() {
        return 0;
    }

    private void init(Context context) {
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        } else {
            buildDefaultLayout(context);
        }
        mStartButton = find("start");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mProgressBar = find("progress");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        // Nothing is rendered into this container here because the engine decodes no media,
        // whereas the library shows the video inside it.
        mTextureViewContainer = find("surface_container");
        mThumbImageViewLayout = find("thumb");
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        if (mFullscreenButton != null) {
            // Only the enlarge image is applied, in the full-window copy too, whereas the library
            // switches to a shrink image in full window.
            if (getEnlargeImageRes() != 0) {
                mFullscreenButton.setImageResource(getEnlargeImageRes());
            }
            mFullscreenButton.setOnClickListener(v -> {
                if (originPlayer != null) {
                    clearFullscreenLayout();
                } else {
                    startWindowFullscreen(getContext(), false, true);
                }
            });
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(v -> {
                if (originPlayer != null && originPlayer.mBackFromFullScreenListener != null) {
                    originPlayer.mBackFromFullScreenListener.onClick(v);
                } else if (originPlayer != null) {
                    clearFullscreenLayout();
                }
            });
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    long duration = getGSYVideoManager().getDuration();
                    if (duration > 0 && isEngineOwner()) {
                        seekTo(duration * seekBar.getProgress() / 100);
                        if (mVideoAllCallBack != null) {
                            mVideoAllCallBack.onClickSeekbar(mUrl, mTitle, GSYVideoPlayer.this);
                        }
                    }
                }
            });
        }
    }

    private int idOf(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    private void buildDefaultLayout(Context context) {
        defaultLayout = true;
        RelativeLayout surface = new RelativeLayout(context);
        surface.setId(idOf("surface_container"));
        surface.setBackgroundColor(Color.BLACK);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout thumb = new RelativeLayout(context);
        thumb.setId(idOf("thumb"));
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.addView(timeText(context, "current"));
        SeekBar progress = new SeekBar(context);
        progress.setId(idOf("progress"));
        bottom.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bottom.addView(timeText(context, "total"));
        ImageView fullscreen = new ImageView(context);
        fullscreen.setId(idOf("fullscreen"));
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(fullscreen);
        // This default layout never hides its controls and has no title view, whereas the
        // library's standard player hides its controls after a short time without touch.
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ImageView start = new ImageView(context);
        start.setId(idOf("start"));
        start.setImageResource(android.R.drawable.ic_media_play);
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView back = new ImageView(context);
        back.setId(idOf("back"));
        back.setImageResource(android.R.drawable.ic_menu_revert);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    private TextView timeText(Context context, String name) {
        TextView tv = new TextView(context);
        tv.setId(idOf(name));
        tv.setTextColor(Color.WHITE);
        tv.setText("00:00");
        return tv;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        // The flag is only stored here and nothing is cached, whereas the library caches the media
        // while playing when it is set.
        mCache = cacheWithPlay;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Prepares the url on the shared engine; playback starts in onPrepared. */
    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) {
            // An empty url is the only way into the error state here, since the engine reports no
            // failures; the library also enters it when playback fails.
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            }
            return;
        }
        GSYVideoPlayer previous = getGSYVideoManager().listener();
        if (previous != null && previous != this) {
            previous.setStateAndUi(CURRENT_STATE_NORMAL);
        }
        getGSYVideoManager().setListener(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        getGSYVideoManager().prepare(mUrl, mLooping, mSpeed);
    }

    /** Play / pause / resume / replay by state. */
    public void clickStartIcon() {
        GSYVideoManager manager = getGSYVideoManager();
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
                }
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                manager.pause();
                setStateAndUi(CURRENT_STATE_PAUSE);
                if (mVideoAllCallBack != null) {
                    if (isIfCurrentIsFullscreen()) {
                        mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                    }
                }
                break;
            case CURRENT_STATE_PAUSE:
                manager.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
                if (mVideoAllCallBack != null) {
                    if (isIfCurrentIsFullscreen()) {
                        mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** The engine has the media: playback starts. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    /** Playback reached the end. */
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    /** Playback was released: back to the start state. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (originPlayer != null) {
            originPlayer.setStateAndUi(CURRENT_STATE_NORMAL);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onComplete(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void seekTo(long position) {
        if (isEngineOwner()) {
            getGSYVideoManager().seekTo(position);
            updateProgress();
        }
    }

    private boolean isEngineOwner() {
        return getGSYVideoManager().listener() == this;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isEngineOwner()) {
            getGSYVideoManager().setSpeed(speed);
        }
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean playing = state == CURRENT_STATE_PLAYING;
        boolean started = playing || state == CURRENT_STATE_PAUSE;
        // With an inflated layout the start button's look is never changed here, whereas the
        // library's standard player updates its icon by state.
        if (defaultLayout && mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        View thumb = mThumbImageViewLayout != null ? mThumbImageViewLayout : mThumbImageView;
        if (thumb != null) {
            thumb.setVisibility(started ? View.INVISIBLE : View.VISIBLE);
        }
        removeCallbacks(progressTick);
        if (playing) {
            post(progressTick);
        } else if (state == CURRENT_STATE_NORMAL && mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
    }

    private void updateProgress() {
        GSYVideoManager manager = getGSYVideoManager();
        long duration = manager.getDuration();
        long position = manager.getCurrentPosition();
        if (mProgressBar != null && duration > 0) {
            mProgressBar.setProgress((int) (position * 100 / duration));
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(time(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(time(duration));
        }
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(progressTick);
        super.onDetachedFromWindow();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** A player in full window, or the inline player while its full-window copy is shown. */
    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen || fullPlayer != null;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    /** This player is the full-window copy of another. */
    public boolean isFullWindowCopy() {
        return originPlayer != null;
    }

    /**
     * Opens a copy of this player (same class, (Context, Boolean) or (Context) constructor) over the
     * activity content; playback continues in it.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar arguments are ignored here, and the copy appears without
        // animation, whereas the library hides the bars as these arguments ask.
        if (fullPlayer != null) {
            return fullPlayer;
        }
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ViewGroup content = context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
        if (content == null) {
            return null;
        }
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            try {
                full = getClass().getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e2) {
                return null;
            }
        }
        full.mIfCurrentIsFullscreen = true;
        full.originPlayer = this;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mCache = mCache;
        full.mSpeed = mSpeed;
        full.mLooping = mLooping;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.setBackgroundColor(Color.BLACK);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullPlayer = full;
        if (isEngineOwner()) {
            getGSYVideoManager().setListener(full);
        }
        full.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return fullPlayer;
    }

    /** Closes the full-window copy; playback goes on in the inline player. */
    public void clearFullscreenLayout() {
        if (originPlayer != null) {
            originPlayer.clearFullscreenLayout();
            return;
        }
        GSYVideoPlayer full = fullPlayer;
        if (full == null) {
            return;
        }
        fullPlayer = null;
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        full.originPlayer = null;
        if (getGSYVideoManager().listener() == full) {
            getGSYVideoManager().setListener(this);
        }
        mSpeed = full.mSpeed;
        setStateAndUi(full.mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Shown until playback starts. */
    public void setThumbImageView(View view) {
        ViewGroup container = mThumbImageViewLayout != null ? mThumbImageViewLayout : mTextureViewContainer != null ? mTextureViewContainer : this;
        if (mThumbImageView != null && mThumbImageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mThumbImageView.getParent()).removeView(mThumbImageView);
        }
        mThumbImageView = view;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setStateAndUi(mCurrentState);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Called when the back button of the full-window copy is pressed. */
    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        mBackFromFullScreenListener = listener;
    }

    /** Touch gestures (seek, volume, brightness) inline; the stand-in has none, so it is kept only. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** Touch gestures in full window; kept only (see setIsTouchWiget). */
    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    /** Full window keeps the video's orientation (portrait video stays portrait). */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        // The value is only stored: startWindowFullscreen here never reads it.
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        // The value is only stored: the full-window copy here always appears without animation.
        mShowFullAnimation = showFullAnimation;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        // The value is only stored: this player takes no audio focus, so losing focus releases
        // nothing here, unlike in the library.
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    /** Position of the player in a list (with setPlayTag: which list item plays). */
    public void setPlayPosition(int playPosition) {
        // The value is only stored: the engine here keeps no play position or tag to match list
        // items against, unlike the library.
        mPlayPosition = playPosition;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }
}
