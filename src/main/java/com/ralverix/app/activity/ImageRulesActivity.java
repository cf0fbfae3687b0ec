/*
 * Shows a rules image, loaded at full size from the "imgUrl" extra into a BigImgView while a
 * progress dialog covers the load, and can make the user wait before accepting. When
 * BUNDLE_CONFIRM is true, a five-second countdown on the main thread keeps the confirm button
 * locked. Once it unlocks, a confirm tap goes to enrolment for TYPE_ME or to the voice page for
 * TYPE_Voice, and this screen closes. The close icon finishes the screen, and analytics page
 * tracking is paired across onResume and onPause.
 */
package com.ralverix.app.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.BigImgView;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.widget.HighScrollView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ImageRulesActivity extends BaseActivity implements View.OnClickListener,HighScrollView.ScrollViewListener {

    @BindView(R.id.svPic)
    HighScrollView svPic;
    @BindView(R.id.img_down)
    AppCompatImageView imgDown;
    @BindView(R.id.img_intro)
    BigImgView imgIntro;
    @BindView(R.id.img_close)
    ImageView ivClose;
    @BindView(R.id.iv_sure)
    AppCompatTextView ivConfirm;
    /**
     * Image address from the "imgUrl" extra; it may be null or empty.
     */
    private String url;
    private CustomProgressDialog mDialog;
    /**
     * True when the caller asks for the read-then-confirm flow; when false the countdown never
     * starts, so isEnableClick stays false.
     */
    private boolean needConfirm;
    /**
     * Holds the countdown subscription so it can be stopped when it reaches zero or when the
     * activity is destroyed.
     */
    private Disposable disposable;//Rxjava线程
    /**
     * Chooses where confirm leads; onCreate overwrites it from BUNDLE_TYPE.
     */
    private int mType = TYPE_ME;
    /**
     * Read only for TYPE_ME and handed on to enrolment unchanged.
     */
    private MePeriodBean mePeriodBean;

    public final static String BUNDLE_CONFIRM="BUNDLE_CONFIRM";
    public final static String BUNDLE_TYPE="BUNDLE_TYPE";
    public final static String BUNDLE_mePeriodBean="BUNDLE_mePeriodBean";

    public  final static int TYPE_ME=1;
    public  final static int TYPE_Voice=2;

    /**
     * Decremented once per tick; starting at 5, the label shows (5) down to (1), then the plain
     * label at 0.
     */
    private int time = 5;//倒计时秒数
    /**
     * Gate for the confirm button; it becomes true only when the countdown reaches zero.
     */
    private boolean isEnableClick = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_image_rules;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        url = getIntent().getStringExtra("imgUrl");
        needConfirm = getIntent().getBooleanExtra(BUNDLE_CONFIRM, false);

        // The default here is 0, not TYPE_ME, so a missing extra matches neither type and confirm
        // then leads nowhere.
        mType =  getIntent().getIntExtra(BUNDLE_TYPE, 0);
        if(mType==TYPE_ME){
            mePeriodBean = (MePeriodBean) getIntent().getSerializableExtra(BUNDLE_mePeriodBean);
        }




        // An empty address only warns; it is still handed to Glide below, whose failure callback
        // then dismisses the dialog.
        if(TextUtils.isEmpty(url)) {
            Toast.makeText(this, "图片url为空", Toast.LENGTH_SHORT).show();
        }

        // The bobbing arrow and the countdown start only in confirm mode.
        if(needConfirm) {

            floatAnim(imgDown);
            imgDown.setVisibility(View.VISIBLE);
            showSkin();

        } else {
            imgDown.setVisibility(View.GONE);
        }

        // Created here and shown just before the load starts; both listener callbacks dismiss it.
        mDialog = new CustomProgressDialog(this, R.style.MyDialog);


        Window window = getWindow();

        window.getDecorView().setSystemUiVisibility(//内容全屏顶部延申到状态栏后面，但是状态栏可见
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // A transparent status bar colour needs API 21; below that only the layout flags above
        // apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }


        mDialog.show();
        // No disk cache is used, so each visit fetches the image again; SIZE_ORIGINAL skips
        // downsampling to the view size.
        Glide.with(mContext)
                     .load(url)
                     .diskCacheStrategy(DiskCacheStrategy.NONE)
                     .override(Target.SIZE_ORIGINAL)
                     .error(R.mipmap.defeat)
                     .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide carry on with its own failure handling, which
                    // puts the error drawable in place.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                    // Returning false lets the drawable go on to the custom target below.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                 })
                 .into(new CustomTarget<Drawable>() {
                     // BigImgView takes the image through setDrawableRes, so a CustomTarget is
                     // used instead of loading straight into an ImageView.
                     @Override
                     public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                         imgIntro.setDrawableRes(drawable);
                     }

                     @Override
                     public void onLoadCleared(@Nullable Drawable placeholder) {

                     }
                 });

        // The confirm tap stays gated by isEnableClick.
        initListener();
    }

    /**
     * Shows the confirm label with a grey background and starts a once-per-second countdown whose
     * updates run on the main thread.
     */
    private void showSkin(){

        ivConfirm.setVisibility(View.VISIBLE);
        ivConfirm.setBackground(BackGroundUtil.creat(0,0,Color.parseColor("#999999"),90));
        ivConfirm.setText(String.format("我已查阅（%s）",time));

        // interval(1,1) waits one second before the first tick, so the label reads (4) at 1 s and
        // the button unlocks at 5 s. Because disposable is assigned when subscribe returns, before
        // that first tick, the callback can dispose it.
        disposable = Observable.interval(1,1,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    time--;
                    ivConfirm.setText(String.format("我已查阅（%s）",time));
                    // At zero the button takes its active image and plain label and the timer
                    // stops, so time never goes below 0.
                    if(time<=0){
                        isEnableClick=true;
                        ivConfirm.setBackgroundResource(R.mipmap.ic_z_top_yy);
                        ivConfirm.setText("我已查阅");
                        disposable.dispose();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that is still running when the screen closes, so no tick updates the
        // views of a destroyed activity.
        if(disposable!=null){
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls bracket the visible period for analytics and must stay
        // paired with the onPause calls below.
        MobclickAgent.onPageStart("活动规则");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动规则");
        MobclickAgent.onPause(this);
    }



    private void initListener() {
        ivClose.setOnClickListener(this);
        ivConfirm.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.img_close:
                ImageRulesActivity.this.finish();
                break;
            case R.id.iv_sure:
                // A tap before the countdown ends, or any tap when confirm mode is off, only shows
                // a reminder toast.
                if(!isEnableClick){
                    ToastUtil.showLong("请先阅读规则！");
                    return;
                }

                // Any other type value leaves the screen open and does nothing.
                if(mType==TYPE_ME) {
                    goEnRoll();
                }else if(mType==TYPE_Voice){
                    goVocie();
                }
                break;
            default:
                break;
        }
    }

    private void floatAnim(View view) {
        // Moves the view 4dp up, 4dp down and back up over 2 seconds; because it starts and ends
        // on the same value, each repeat joins smoothly.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", -DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 4), -DensityUtil.dip2px(this, 4));
        anim.setDuration(2000);
        anim.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        anim.start();
    }


    /**
     * Passes the period bean under "bean", slides in from the bottom and finishes, so pressing
     * back from enrolment skips this rules page.
     */
    private void goEnRoll(){
        Intent intent = new Intent(this, EnRollActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", mePeriodBean);
        intent.putExtras(bundle);
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        finish();
    }

    private void goVocie(){
        Intent intent = new Intent(this, BestVoiceActivity.class);
        // Stores mevoice = 1 in preferences before leaving; the incoming "page" extra is
        // forwarded, defaulting to 1.
        SpUtil.putInt("mevoice",1);
        intent.putExtra("page", getIntent().getIntExtra("page",1));
        startActivity(intent);
        finish();
    }

    /**
     * Scroll-to-bottom events are ignored; unlocking depends only on the timer.
     */
    @Override
    public void isBottom() {

    }
}
