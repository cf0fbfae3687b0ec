/*
 * Shows a home screen where five star buttons pop in one after another and then act as a two-tap
 * menu of course lists. onCreate starts endless floating and swaying animations on the astronaut
 * and bubble images. It then starts an RxJava interval that reveals one star per tick on the main
 * thread until all five are shown. Tapping a star that is not the enlarged one grows its frame,
 * shrinks the previously enlarged frame and moves the visible label to it; tapping the enlarged
 * star again opens the course list for that star's type code. The fields enlargeView and
 * checkedTextView carry this selection between clicks, and onDestroy disposes the interval if it
 * is still running.
 */
package com.ralverix.app.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * V课堂首页（登录）
 */
public class VclassActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.ivAstronaut)
    AppCompatImageView ivAstronaut;
    /**
     * Bubble images; onCreate gives indexes 0, 3 and 4 a horizontal sway and indexes 1 and 2 a
     * rotation.
     */
    @BindViews({R.id.ivBubbles1, R.id.ivBubbles2, R.id.ivBubbles3, R.id.ivBubbles4, R.id.ivBubbles5})
    AppCompatImageView[] ivBubbles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vclass_login;
    }

    /**
     * Obtained in onCreate and used for 15 ms haptic ticks when a star appears and when a star is
     * selected.
     */
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        floatAnim(ivAstronaut);

        // The first star's label starts as the checked one, so checkedTextView is non-null before
        // any star click and the first selection hides it before showing the tapped star's label.
        checkedTextView = tvGongsizhiduStar;

        // The first tick comes after 200 ms, then one every 400 ms, so stars 0 to 4 appear at 200,
        // 600, 1000, 1400 and 1800 ms; the tick at 2200 ms sees starCount 5 and disposes.
        // observeOn keeps all view changes on the main thread.
        disposable = Observable.interval(200, 400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    // rlStars holds five layouts, so only indexes 0 to 4 are valid; this check
                    // ends the reveal before the index runs past the array.
                    if (starCount > 4) {
                        disposable.dispose();
                        return;
                    }
                    vibrator.vibrate(15L);
                    floatAnim(rlStars[starCount]);
                    // The star is made visible just before its scale starts from 0, so it grows
                    // into view rather than appearing at full size first.
                    rlStars[starCount].setVisibility(View.VISIBLE);
                    viewAdmissionAnim(rlStars[starCount]);
                    starCount++;
                });

        shakeAnimationX(ivBubbles[0]);
        shakeAnimationR(ivBubbles[1]);
        shakeAnimationR(ivBubbles[2]);
        shakeAnimationX(ivBubbles[3]);
        shakeAnimationX(ivBubbles[4]);
    }

    /**
     * Star layouts in reveal order; each one is also a click target handled in onViewClicked.
     */
    @BindViews({R.id.rlGongsizhiduStar, R.id.rlXifenyinliuStar, R.id.rlXiaoshoujiqiaoStar, R.id.rlTuanduiguanliStar, R.id.rlJingxiaozhaomuStar})
    RelativeLayout[] rlStars;
    @BindView(R.id.svStar)
    NestedScrollView svStar;
    /**
     * Each fl field is the frame that grows and shrinks on selection, and the matching tv field is
     * the label shown only for the selected star.
     */
    @BindView(R.id.flGongsizhiduStar)
    FrameLayout flGongsizhiduStar;
    @BindView(R.id.tvGongsizhiduStar)
    TextView tvGongsizhiduStar;
    @BindView(R.id.flXifenyinliuStar)
    FrameLayout flXifenyinliuStar;
    @BindView(R.id.tvXifenyinliuStar)
    TextView tvXifenyinliuStar;
    @BindView(R.id.flXiaoshoujiqiaoStar)
    FrameLayout flXiaoshoujiqiaoStar;
    @BindView(R.id.tvXiaoshoujiqiaoStar)
    TextView tvXiaoshoujiqiaoStar;
    @BindView(R.id.flTuanduiguanliStar)
    FrameLayout flTuanduiguanliStar;
    @BindView(R.id.tvTuanduiguanliStar)
    TextView tvTuanduiguanliStar;
    @BindView(R.id.flJingxiaozhaomuStar)
    FrameLayout flJingxiaozhaomuStar;
    @BindView(R.id.tvJingxiaozhaomuStar)
    TextView tvJingxiaozhaomuStar;

    /**
     * Subscription of the reveal timer; it is disposed by the timer itself after the fifth star or
     * by onDestroy.
     */
    private Disposable disposable;
    /**
     * Number of stars already revealed, which is also the index of the next one to show; it stops
     * at 5.
     */
    int starCount = 0;

    /**
     * Back goes through onBackPressed, the two icons open their screens, and the five star layouts
     * share one select-then-open pattern.
     */
    @OnClick({R.id.back, R.id.ivMyStar, R.id.ivStarGuide,
            R.id.rlGongsizhiduStar, R.id.rlXifenyinliuStar, R.id.rlXiaoshoujiqiaoStar,
            R.id.rlTuanduiguanliStar, R.id.rlJingxiaozhaomuStar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ivMyStar:
                startActivity(new Intent(mContext, MyKnowledgeStarActivity.class));
                break;
            case R.id.ivStarGuide:
                // The image path is appended to the base video URL from HttpUrlsConstants and
                // passed as the imgUrl extra.
                startActivity(new Intent(mContext, ImageRulesActivity.class)
                        .putExtra("imgUrl", HttpUrlsConstants.getBaseVideoUrl() + "8f7f1669bda0fd83cb8da181d6e480de/w/750/d/0.jpg"));
                break;
            case R.id.rlGongsizhiduStar:
                // A second tap on the already enlarged star opens its course list. The type codes
                // are 1004 here, then 1003, 1002, 1001 and 1005 for the following stars.
                if (enlargeView != null && enlargeView == flGongsizhiduStar) {
                    Intent intent = new Intent(mContext, VClassCourseListActivity.class);
                    intent.putExtra("type", "1004");
                    startActivity(intent);
                    return;
                }
                // Otherwise this star becomes the selection: its frame grows to 175 dp and the
                // previous one, if any, shrinks back to 125 dp. On the first selection enlargeView
                // is null, so narrowViewAnim returns at once.
                vibrator.vibrate(15L);
                enlargeViewAnim(flGongsizhiduStar);
                narrowViewAnim(enlargeView);
                // The old label is hidden before checkedTextView is reassigned, so the order of
                // these steps decides which label ends up visible.
                checkedTextView.setVisibility(View.GONE);
                enlargeView = flGongsizhiduStar;
                checkedTextView = tvGongsizhiduStar;
                checkedTextView.setVisibility(View.VISIBLE);
                break;
            case R.id.rlXifenyinliuStar:
                // Same select-then-open flow as above, with type 1003.
                if (enlargeView != null && enlargeView == flXifenyinliuStar) {
                    Intent intent = new Intent(mContext, VClassCourseListActivity.class);
                    intent.putExtra("type", "1003");
                    startActivity(intent);
                    return;
                }
                vibrator.vibrate(15L);
                enlargeViewAnim(flXifenyinliuStar);
                narrowViewAnim(enlargeView);
                checkedTextView.setVisibility(View.GONE);
                enlargeView = flXifenyinliuStar;
                checkedTextView = tvXifenyinliuStar;
                checkedTextView.setVisibility(View.VISIBLE);
                break;
            case R.id.rlXiaoshoujiqiaoStar:
                // Same flow, with type 1002.
                if (enlargeView != null && enlargeView == flXiaoshoujiqiaoStar) {
                    Intent intent = new Intent(mContext, VClassCourseListActivity.class);
                    intent.putExtra("type", "1002");
                    startActivity(intent);
                    return;
                }
                vibrator.vibrate(15L);
                enlargeViewAnim(flXiaoshoujiqiaoStar);
                narrowViewAnim(enlargeView);
                checkedTextView.setVisibility(View.GONE);
                enlargeView = flXiaoshoujiqiaoStar;
                checkedTextView = tvXiaoshoujiqiaoStar;
                checkedTextView.setVisibility(View.VISIBLE);
                break;
            case R.id.rlTuanduiguanliStar:
                // Same flow, with type 1001.
                if (enlargeView != null && enlargeView == flTuanduiguanliStar) {
                    Intent intent = new Intent(mContext, VClassCourseListActivity.class);
                    intent.putExtra("type", "1001");
                    startActivity(intent);
                    return;
                }
                vibrator.vibrate(15L);
                enlargeViewAnim(flTuanduiguanliStar);
                narrowViewAnim(enlargeView);
                checkedTextView.setVisibility(View.GONE);
                enlargeView = flTuanduiguanliStar;
                checkedTextView = tvTuanduiguanliStar;
                checkedTextView.setVisibility(View.VISIBLE);
                break;
            case R.id.rlJingxiaozhaomuStar:
                // Same flow, with type 1005.
                if (enlargeView != null && enlargeView == flJingxiaozhaomuStar) {
                    Intent intent = new Intent(mContext, VClassCourseListActivity.class);
                    intent.putExtra("type", "1005");
                    startActivity(intent);
                    return;
                }
                vibrator.vibrate(15L);
                enlargeViewAnim(flJingxiaozhaomuStar);
                narrowViewAnim(enlargeView);
                checkedTextView.setVisibility(View.GONE);
                enlargeView = flJingxiaozhaomuStar;
                checkedTextView = tvJingxiaozhaomuStar;
                checkedTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Frame of the currently selected star, null until the first star tap.
     */
    private View enlargeView;
    /**
     * Label currently shown; it starts as tvGongsizhiduStar from onCreate.
     */
    private View checkedTextView;


    /**
     * Scale-in for a newly revealed star: both axes go from 0 to 1.1 to 1 together over 500 ms
     * with deceleration, giving a slight overshoot.
     */
    private void viewAdmissionAnim(View target){
        if (target == null) return;
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0, 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0, 1.1f, 1f);
        animSet.setDuration(500);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.play(scaleX).with(scaleY);
        animSet.start();
    }

    /**
     * 放大view
     */
    private void enlargeViewAnim(View target) {
        if (target == null) return;
        // Width and height animate together from 125 dp through 187.5 dp and settle at 175 dp over
        // 700 ms, so the frame overshoots before resting. dip2px converts each value to pixels for
        // the screen density.
        ValueAnimator outAnim = ValueAnimator.ofInt(DensityUtil.dip2px(mContext, 125), DensityUtil.dip2px(mContext, 187.5f), DensityUtil.dip2px(mContext, 175));
        outAnim.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            // Layout params are written directly, and requestLayout makes the parent remeasure on
            // every frame.
            target.getLayoutParams().height = animatedValue;
            target.getLayoutParams().width = animatedValue;
            target.requestLayout();
        });
        outAnim.setDuration(700);
        outAnim.start();
    }

    /**
     * 缩小view
     */
    private void narrowViewAnim(View target) {
        if (target == null) return;
        // Mirror of enlargeViewAnim: 175 dp dips to 112.5 dp and settles at 125 dp, the unselected
        // size.
        ValueAnimator outAnim = ValueAnimator.ofInt(DensityUtil.dip2px(mContext, 175), DensityUtil.dip2px(mContext, 112.5f), DensityUtil.dip2px(mContext, 125));
        outAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                target.getLayoutParams().height = animatedValue;
                target.getLayoutParams().width = animatedValue;
                target.requestLayout();
            }
        });
        outAnim.setDuration(700);
        outAnim.start();
    }

    private void floatAnim(View target) {
        // Moves between -10 dp and +10 dp and back over 4 s, repeating forever; target must be
        // non-null here.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", -DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10), -DensityUtil.dip2px(this, 10));
        animator.setDuration(4000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    private void shakeAnimationR(View target) {
        if (target == null) return;
        // Rotates about the view's centre. CycleInterpolator(1) maps the 0 to 10 degree range onto
        // one sine wave, so each 6 s pass swings to +10, back through 0 to -10, and home.
        Animation rotateAnim1 = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim1.setInterpolator(new CycleInterpolator(1));
        rotateAnim1.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnim1.setDuration(6000);
        // setAnimation attaches the animation instead of starting it, so it begins when the view
        // is next drawn.
        target.setAnimation(rotateAnim1);
    }

    /**
     * 视图抖动的动画
     *
     * @param target 目标对象
     */
    public void shakeAnimationX(View target) {
        if (target == null) {
            return;
        }
        // Offsets are raw pixels, not dp. With CycleInterpolator(1) the view sways 10 px right,
        // then 10 px left, once every 2 s.
        Animation shake = new TranslateAnimation(0, 10, 0, 0);

        //动画重复
        shake.setInterpolator(new CycleInterpolator(1));
        shake.setRepeatCount(ObjectAnimator.INFINITE);
        shake.setDuration(2000);
        target.setAnimation(shake);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the reveal timer if the screen closes before all five stars have appeared, so
        // no tick touches the views afterwards.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the onPageEnd call in onPause.
        MobclickAgent.onPageStart("V课堂首页"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止统计页面时，请保证与onPageStart在同一个类里成对调用
        MobclickAgent.onPageEnd("V课堂首页");
        MobclickAgent.onPause(this);
    }
}
