/*
 * Video player screen for a file path or URL passed as the path extra, playing it in a looping
 * TrimVideoPlayer. Before setup it may switch the global player core, optionally shows an edit
 * button for local files, and handles the back and fullscreen buttons along with screen
 * orientation. Lifecycle callbacks pause, resume and release playback through GSYVideoManager. An
 * edit result under request code 100 is passed back to the caller, and this screen finishes.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.TrimVideoPlayer;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class PlayVideoActivity extends BaseActivity implements TrimVideoPlayer.OnEditVideoClickListener, View.OnClickListener {

    @BindView(R.id.player)
    TrimVideoPlayer mPlayer;
    private String mVideoPath;

    /**
     * 更换内核
     */
    private static void changePlayerCore(boolean isIjk) {
        // The core is stored statically in PlayerFactory, so the choice outlives this activity;
        // any exception during the switch is ignored.
        try {
            if (isIjk) {
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
            } else {
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, Color.BLACK);

        // The path extra must be present, since the equals and startsWith calls below dereference
        // it.
        mVideoPath = getIntent().getStringExtra("path");
        Log.i("videodev","mVideoPath"+mVideoPath);
        // These two URLs switch to the Exo core before setUp, so the player is built with it;
        // other paths keep the current factory setting.
        if (mVideoPath.equals("https://media-cdn.example/2da91c663dc5e696372424416b9cb12a/v.mp4") ||
                mVideoPath.equals("https://media-cdn.example/ffa4291dad48f4369f2855114908b027/v.mp4")) {//这两个链接使用exoplayer
            changePlayerCore(false);
        }

        boolean showEdit = getIntent().getBooleanExtra("extra_show_edit", false);

        // The edit button appears only when extra_show_edit is true and the path does not start
        // with http.
        if (showEdit && !mVideoPath.startsWith("http")) {

            mPlayer.setShowEdit(true);
            mPlayer.setOnEditVideoClickListener(this);
        }

        mPlayer.setUp(mVideoPath, true, null);

        //显示返回按钮
        mPlayer.getBackButton().setVisibility(View.VISIBLE);

        //是否可以滑动调整
        mPlayer.setIsTouchWiget(false);

        // This activity's onClick handles the back and fullscreen buttons.
        mPlayer.setBackFromFullScreenListener(this);
        mPlayer.getBackButton().setOnClickListener(this);
        mPlayer.getFullscreenButton().setOnClickListener(this);
        mPlayer.setLooping(true);
        mPlayer.startPlayLogic();

        findViewById(R.id.surface_container).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the surface flips the core: Ijk becomes Exo, and anything else
                // becomes Ijk.
                changePlayerCore(!(PlayerFactory.getPlayManager() instanceof IjkPlayerManager));
                ToastUtil.showLong("切换播放器内核成功");
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it closed a fullscreen window; the screen then goes
        // back to portrait and stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void onEditClick() {
        // Request code 100 is matched in onActivityResult.
        AppUtils.showVideoEditPage(PlayVideoActivity.this, mVideoPath, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the edited result to whoever opened this screen, then closes.
        if (RESULT_OK == resultCode && requestCode == 100) {
            setResult(RESULT_OK, data);
            finish();
        }
    }


    private void startFullScreen() {
        mPlayer.startWindowFullscreen(this, false, true);
        // If no fullscreen player was created, orientation is left unchanged.
        GSYVideoPlayer fullWindowPlayer = mPlayer.getFullWindowPlayer();
        if (fullWindowPlayer == null) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullWindowPlayer.setIsTouchWigetFull(false);
        fullWindowPlayer.setIfCurrentIsFullscreen(true);
    }

    private void quitFullScreen() {
        mPlayer.clearFullscreenLayout();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.start:
                mPlayer.clickStartIcon();
                break;
            case R.id.back:
                // Back and fullscreen both leave fullscreen first; back finishes the activity only
                // when not in fullscreen.
                if (mPlayer.isIfCurrentIsFullscreen()) {
                    quitFullScreen();
                } else {
                    finish();
                }
                break;
            case R.id.fullscreen:
                if (mPlayer.isIfCurrentIsFullscreen()) {
                    quitFullScreen();
                } else {
                    startFullScreen();
                }
                break;
        }
    }
}
