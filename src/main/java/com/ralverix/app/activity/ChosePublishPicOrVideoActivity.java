/*
 * Shows a chooser that opens the video or picture publishing screen with request code 100 and
 * passes no extras. If the publishing screen returns RESULT_OK, the chooser closes without setting
 * a result of its own. This activity binds its own views with ButterKnife in onCreate and releases
 * the binding in onDestroy. Cancel closes the chooser.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;

/**
 * 选择发布图文还是视频的界面
 */
public class ChosePublishPicOrVideoActivity
extends BaseActivity{

    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.rl_cancel)
    RelativeLayout rlCancel;

    /**
     * Holds the binding returned in onCreate so that onDestroy can clear the bound view fields.
     */
    protected Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucent(this,0);
        StatusBarUtil.setDarkMode(this);
        // Must run before initListener, because the listeners are attached to fields that are null
        // until binding fills them.
        mUnbinder = ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        llVideo.setOnClickListener(v -> {
            Intent intent = new Intent(this, PublishVideoActivity.class);
            startActivityForResult(intent,100);
        });

        llPic.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, PublishPicActivity.class),100);
        });

        rlCancel.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chose_pic_or_video;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the view fields. Unbinder throws if this runs twice, so it is only called here.
        mUnbinder.unbind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No setResult is called, so this screen's caller receives the default cancelled result
        // even after a successful publish.
        if ( requestCode == 100 && resultCode == RESULT_OK){
            finish();
        }
    }
}
