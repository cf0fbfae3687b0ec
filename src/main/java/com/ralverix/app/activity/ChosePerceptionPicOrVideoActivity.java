/*
 * Shows a chooser with video, picture and cancel options and acts as a pass-through between its
 * caller and the chosen publishing screen. Either option copies six extras from this screen's own
 * launch intent (scale, activityId, isFaBu, isQian, actList, activityName) into the new intent and
 * starts it with request code 102. When that screen returns RESULT_OK, the chooser passes the
 * returned activityId back to its own caller and closes. Cancel closes the chooser and sets no
 * result.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;

/**
 * 选择发布图文还是视频的界面
 */
public class ChosePerceptionPicOrVideoActivity
extends BaseActivity{

    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.rl_cancel)
    RelativeLayout rlCancel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chose_pic_or_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the status bar to fully transparent (alpha 0) and switches it to dark mode so its
        // icons stay visible over the light chooser layout.
        StatusBarUtil.setTranslucent(this,0);
        StatusBarUtil.setDarkMode(this);
        initListener();
    }

    private void initListener() {
        llVideo.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PerceptionVideoActivity.class);
            // Extras are copied unchanged. A missing extra arrives as null for strings and the
            // serializable list, false for isFaBu and 0 for isQian.
            intent.putExtra("scale", this.getIntent().getStringExtra("scale"));
            intent.putExtra("activityId",this.getIntent().getStringExtra("activityId"));
            intent.putExtra("isFaBu",this.getIntent().getBooleanExtra("isFaBu",false));
            intent.putExtra("isQian",this.getIntent().getIntExtra("isQian", 0));
            intent.putExtra("actList",this.getIntent().getSerializableExtra("actList"));
            intent.putExtra("activityName",this.getIntent().getStringExtra("activityName"));
            startActivityForResult(intent, 102);
        });

        llPic.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PerceptionPicActivity.class);
            intent.putExtra("scale", this.getIntent().getStringExtra("scale"));
            intent.putExtra("activityId",this.getIntent().getStringExtra("activityId"));
            intent.putExtra("isFaBu",this.getIntent().getBooleanExtra("isFaBu",false));
            intent.putExtra("isQian",this.getIntent().getIntExtra("isQian", 0));
            intent.putExtra("actList",this.getIntent().getSerializableExtra("actList"));
            intent.putExtra("activityName",this.getIntent().getStringExtra("activityName"));
            startActivityForResult(intent,102);
        });

        rlCancel.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 102, which both options use, closes the
        // chooser. A cancelled child leaves the chooser open so the user can pick again.
        if ( requestCode == 102 && resultCode == RESULT_OK){
            // Only activityId is carried back to the caller. Any other extras in the child's
            // result are dropped.
            setResult(RESULT_OK,new Intent().putExtra("activityId",data.getStringExtra("activityId")));
            finish();
        }
    }
}
