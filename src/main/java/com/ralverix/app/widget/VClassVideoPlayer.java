/*
 * Extends the GSY standard player with its own layout, a play/pause button, a speed label you tap
 * to change, and a long press that switches between the IJK and EXO playback cores. The button and
 * the speed label are looked up in onAttachedToWindow. Every state change that goes through
 * setStateAndUi refreshes both. A resume position given to setSeekPosition is applied once the
 * media is prepared. It is cleared when playback reaches the end, and the completion listener is
 * called at that point.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.ToastUtil;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class VClassVideoPlayer extends StandardGSYVideoPlayer {
    private static final String TAG = "VClassVideoPlayer";
    /**
     * Resume position passed to seekTo in onPrepared; reset to 0 after the media plays to its end,
     * so the next prepare starts from the beginning.
     */
    private long mSeekPosition;
    private ImageView playBtn;
    private TextView mSpeedTxt;
    private RelativeLayout surface_container;
    /**
     * Per-instance flag that starts true, so the first long press on any new player selects EXO
     * whatever the factory currently uses.
     */
    private boolean isIjk = true;

    private OnCompletionListener mListener;

    private static final String SPEED_1 = "1.0X";
    private static final String SPEED_2 = "1.2X";
    private static final String SPEED_3 = "1.5X";

    private OnSwitchCoreListener onSwitchCoreListener;

    public VClassVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VClassVideoPlayer(Context context) {
        super(context);
    }

    public VClassVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_layout_video;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Log.d(TAG, "onAutoCompletion");
        if(mListener != null) {
            mListener.onCompletion();
        }
        mSeekPosition = 0;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        Log.d(TAG, "onPrepared seekTo : " + mSeekPosition);
        // Positions of 1000 or less are ignored, so a zero or near-start value causes no seek.
        if(mSeekPosition > 1000) {
            seekTo(mSeekPosition);
        }
    }

    public void setSeekPosition(long mSeekPosition) {
        this.mSeekPosition = mSeekPosition;
    }

    public void setOnSwitchCoreListener(OnSwitchCoreListener onSwitchCoreListener) {
        this.onSwitchCoreListener = onSwitchCoreListener;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are looked up on attach rather than in a constructor, so before attachment playBtn
        // and mSpeedTxt are null and the update methods must allow for that.
        playBtn = (ImageView)findViewById(R.id.btn_play);
        playBtn.setOnClickListener((View v)->{
            clickStartIcon();
        });
        updatePlayBtn();
        mSpeedTxt = (TextView)findViewById(R.id.txt_speed);
        // A speed of 1.0f prints as "1.0X", which matches SPEED_1, so the click handler can cycle
        // from it.
        mSpeedTxt.setText(getSpeed()+"X");
        mSpeedTxt.setOnClickListener((View v)->{
            updatePlaySpeed(((TextView)v).getText().toString());
        });

        // 长按切换 IJK / EXO 播放内核
        surface_container = (RelativeLayout)findViewById(R.id.surface_container);
        surface_container.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // PlayerFactory.setPlayManager is static, so the choice is stored on the factory
                // rather than on this view; nothing here restarts current playback, which is left
                // to onSwitchCoreListener.
                isIjk = !isIjk;
                if (isIjk) {
                    PlayerFactory.setPlayManager(IjkPlayerManager.class);
                } else {
                    PlayerFactory.setPlayManager(Exo2PlayerManager.class);
                }
                if(onSwitchCoreListener != null) {
                    onSwitchCoreListener.onSuccess();
                }
                ToastUtil.showLong("切换播放器内核成功");
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
    }


    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        updatePlayBtn();
        if(mSpeedTxt != null) {
            mSpeedTxt.setText(getSpeed()+"X");
        }
    }

    private void updatePlayBtn() {
        if(playBtn == null) {
            return;
        }
        // Only pause, auto-complete and playing change the icon; any other state, such as
        // preparing, leaves the last icon showing.
        if(this.mCurrentState == CURRENT_STATE_PAUSE
                || this.mCurrentState == CURRENT_STATE_AUTO_COMPLETE){
            playBtn.setImageResource(R.mipmap.play);
        } else if(this.mCurrentState == CURRENT_STATE_PLAYING) {
            playBtn.setImageResource(R.mipmap.pause);
        }
    }

    private void updatePlaySpeed(String currentSpeed) {
        Log.d(TAG, "updatePlaySpeed currentSpeed : " + currentSpeed);
        if(mSpeedTxt == null) {
            return;
        }

        // Taps are ignored unless the player is playing.
        if(this.mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        // Cycles 1.0X to 1.2X to 1.5X and back; for example, a tap on "1.2X" sets 1.5f and shows
        // "1.5X", while text matching none of the three constants changes nothing.
        switch (currentSpeed) {
            case SPEED_1 :
                setSpeed(1.2f);
                mSpeedTxt.setText(SPEED_2);
                break;
            case SPEED_2 :
                setSpeed(1.5f);
                mSpeedTxt.setText(SPEED_3);
                break;
            case SPEED_3 :
                setSpeed(1.0f);
                mSpeedTxt.setText(SPEED_1);
                break;
        }
    }

    @Override
    public void clearFullscreenLayout() {
        super.clearFullscreenLayout();
    }

    @Override
    public int getEnlargeImageRes() {
        return R.mipmap.full_screen;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mListener = listener;
    }

    public interface OnCompletionListener{
        void onCompletion();
    }

    public interface OnSwitchCoreListener {
        void onSuccess();
    }

}
