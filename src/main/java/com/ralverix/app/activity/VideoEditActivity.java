/*
 * Hosts a video trimmer for the video whose URI string arrives in the path extra, and returns the
 * trimmed file to the caller. onCreate sets a black status bar, then sets the trimmer's maximum
 * length and registers this activity as its listener before loading the video. The trimmer reports
 * back through onStartTrim, onFinishTrim and onCancel. These show or hide the progress bar, and
 * the last two end the activity.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.widget.VideoTrimListener;
import com.ralverix.app.widget.VideoTrimmerView;

public class VideoEditActivity extends BaseActivity implements VideoTrimListener {


    @BindView(R.id.trimmer_view)
    VideoTrimmerView trimmerView;
    @BindView(R.id.progress)
    ProgressBar progress;

    private static final String TAG = "VideoEditActivity";

    public static final int MEXF=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBar(this, true);
        //顶部状态栏颜色修改为黑色
        StatusBarUtil.setColor(VideoEditActivity.this,android.graphics.Color.BLACK);

        initValues();
        initViews();
    }

    private void initViews() {
        // A type of 1 fixes the limit at 240. Any other value, including a missing extra, which
        // reads as 0, uses the stored videoDuration, or 60 when none is stored.
        int intExtra = getIntent().getIntExtra("type", 0);
        if (1==intExtra){
            trimmerView.setVideoMaxTime(240);
        }else {
            trimmerView.setVideoMaxTime(SpUtil.getInt("videoDuration",60));
        }
        trimmerView.setOnTrimVideoListener(this);
        trimmerView.initVideoByURI(Uri.parse(getIntent().getStringExtra("path")));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground, and the trimmer is flagged
        // to restore its state.
        trimmerView.onVideoPause();
        trimmerView.setRestoreState(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        trimmerView.onDestroy();
    }



    private void initValues() {
    }

    @Override
    protected void onDestroy() {
        trimmerView.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_video;
    }


    @Override
    public void onStartTrim() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishTrim(String url) {
        progress.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("path", url);
        // The trimmed file's path goes back under path, the same key the input arrived under.
        setResult(RESULT_OK,intent);
        //刷新相册
        AppUtils.addFileToGallery(VideoEditActivity.this, url);
        finish();
    }

    @Override
    public void onCancel() {
        progress.setVisibility(View.GONE);
        trimmerView.onDestroy();
        finish();
    }


}
