/*
 * Shows a three-tab product introduction, where each tab has a title, one or more images and a
 * video player. Data comes from the hosting PersonalCardActivity's SourceBean or, if that is null,
 * from a network request. Every path ends in tabTo, which uses lastPosition to skip repeat taps.
 * lastPosition also tells startFullScreen which tab's video decides the orientation. The tab
 * buttons and the player's own start, back and fullscreen buttons all go to onClick. The shared
 * GSYVideoManager player is paused and released in step with the fragment's lifecycle.
 */
package com.ralverix.app.businessCard;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.piasy.biv.view.BigImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.businessCard.adapter.CompanyIntroImgAdapter;
import com.ralverix.app.businessCard.bean.SourceBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.NetUtil;
import com.ralverix.app.widget.VClassVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductIntroFragment
        extends ZBaseFragment
        implements View.OnClickListener, VClassVideoPlayer.OnCompletionListener {

    /**
     * -1 means no tab has been shown yet, so the first tabTo(0) is not skipped. After that it
     * holds 0, 1 or 2.
     */
    private int lastPosition = -1;
    private int mScreenWidth;

    private List<String> imageList;
    private CompanyIntroImgAdapter imgAdapter;

    @BindView(R.id.qb_1)
    TextView qb_1;
    @BindView(R.id.qb_2)
    TextView qb_2;
    @BindView(R.id.qb_3)
    TextView qb_3;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.biv)
    BigImageView biv;

    @BindView(R.id.fl_video)
    FrameLayout fl_video;
    @BindView(R.id.video_view)
    VClassVideoPlayer video_view;

    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_intro;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        PersonalCardActivity activity = (PersonalCardActivity) getActivity();
        if (activity == null) {
            return;
        }
        mScreenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Sizes the player area before any data arrives, so the layout is stable while the request
        // runs.
        setUpVideoView();
        setListeners();
        SourceBean sourceBean = activity.getSourceBean();
        // Both branches lead to tabTo(0), either now or when the response comes in.
        if (sourceBean == null) {
            getSourceData();
        } else {
            this.sourceBean = sourceBean;
            tabTo(0);
        }
    }

    private SourceBean sourceBean;
    /**
     * Stores the response only in this fragment and not in the activity, then shows the first tab.
     */
    public void getSourceData() {
        HttpMethods.getInstance().getApiServer().userSourceInfo()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<SourceBean>(getActivity()) {
                    @Override
                    public void onNext(SourceBean bean) {
                        sourceBean = bean;
                        tabTo(0);
                    }
                    @Override
                    public void onComplete() {}
                });
    }

    private void setListeners() {
        qb_1.setOnClickListener(this);
        qb_2.setOnClickListener(this);
        qb_3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The start, back and fullscreen ids belong to the player's buttons, which setVideoPlayer
        // attaches to this listener. The qb ids are the tab buttons.
        switch (v.getId()){
            case R.id.start:
                video_view.clickStartIcon();
                break;
            case R.id.back:
                // Back only does something while the player is fullscreen. In the normal view it
                // is hidden anyway.
                if (video_view.isIfCurrentIsFullscreen()) {
                    quitFullScreen();
                }
                break;
            case R.id.fullscreen:
                if (video_view.isIfCurrentIsFullscreen()) {
                    quitFullScreen();
                } else{
                    startFullScreen();
                }
                break;
            case R.id.qb_1:
                tabTo(0);
                break;
            case R.id.qb_2:
                tabTo(1);
                break;
            case R.id.qb_3:
                tabTo(2);
                break;
        }
    }

    /**
     * Switches the visible tab, but only when it differs from the current one and the data has
     * loaded.
     */
    private void tabTo(int to){
        Log.i("zoomself","tab_to:"+to);
        if (lastPosition == to){
            return;
        }
        // lastPosition is set only after this check. For example, a tap on tab 0 before loading
        // leaves it at -1, so the tabTo(0) in onNext still draws the tab.
        if (sourceBean == null) {
            return;
        }
        lastPosition = to;

        // Each case darkens the chosen tab, greys the other two and moves the background to the
        // chosen one. Tab 0 shows the v3 sources, tab 1 the v2 sources and tab 2 the v1 sources.
        // Any other value sets lastPosition but changes nothing.
        switch (to){
            case 0:
                qb_1.setTextColor(Color.parseColor("#252525"));
                qb_2.setTextColor(Color.parseColor("#999999"));
                qb_3.setTextColor(Color.parseColor("#999999"));

                qb_1.setBackgroundResource(R.drawable.bg_z_bc_ddd);
                qb_2.setBackgroundResource(0);
                qb_3.setBackgroundResource(0);

                tv_title.setText("唯蜜盘3.0 ｜ 产品介绍");

                showImage(sourceBean.v3ImgSource);
                setVideoPlayer(sourceBean.v3VideoSource);
                break;
            case 1:
                qb_1.setTextColor(Color.parseColor("#999999"));
                qb_2.setTextColor(Color.parseColor("#252525"));
                qb_3.setTextColor(Color.parseColor("#999999"));

                qb_1.setBackgroundResource(0);
                qb_2.setBackgroundResource(R.drawable.bg_z_bc_ddd);
                qb_3.setBackgroundResource(0);

                tv_title.setText("唯蜜盘2.0 ｜ 产品介绍");

                showImage(sourceBean.v2ImgSource);
                setVideoPlayer(sourceBean.v2VideoSource);
                break;
            case 2:
                qb_1.setTextColor(Color.parseColor("#999999"));
                qb_2.setTextColor(Color.parseColor("#999999"));
                qb_3.setTextColor(Color.parseColor("#252525"));

                qb_1.setBackgroundResource(0);
                qb_2.setBackgroundResource(0);
                qb_3.setBackgroundResource(R.drawable.bg_z_bc_ddd);

                tv_title.setText("唯蜜盘1.0 ｜ 产品介绍");

                showImage(sourceBean.v1ImgSource);
                setVideoPlayer(sourceBean.v1VideoSource);
                break;
        }
    }

    /**
     * Makes the video frame 16:9 across the screen width minus 24dp on each side. For example, on
     * a 1080px screen where 24dp is 72px, the width is 936 and the height is 936 × 9 / 16 = 526.5,
     * truncated to 526. The cast requires fl_video's parent to be a ConstraintLayout.
     */
    private void setUpVideoView() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fl_video.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getActivity(), 24) * 2;
        float ratio = width * 1.0f * 9 / 16;
        layoutParams.height = (int) ratio;
        fl_video.setLayoutParams(layoutParams);
    }

    /**
     * The image field is a comma-separated list. A null or empty value returns early and leaves
     * the previous tab's images on screen.
     */
    private void showImage(String image) {
        if (TextUtils.isEmpty(image)) {
            return;
        }
        String[] images = image.split(",");
        Log.i("zoomself","product count:"+images.length);
        // One entry goes to the zoomable single-image view. Two or more, for example "a,b", go to
        // the vertical list. For a single entry the whole original string is passed on.
        if (images.length == 1) {
            setUpImage(image);
        } else {
            setUpRv(Arrays.asList(images));
        }
    }

    /**
     * Builds a new list and adapter on every call and hides the single-image view, so only one of
     * the two views is ever visible.
     */
    private void setUpRv(List<String> images) {
        rv.setVisibility(View.VISIBLE);
        biv.setVisibility(View.GONE);

        imageList = new ArrayList<>();
        imageList.addAll(images);
        imgAdapter = new CompanyIntroImgAdapter(R.layout.item_company_intro_img, imageList);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL ,false));
        rv.setAdapter(imgAdapter);
    }

    /**
     * AppUtils fills the width and height array from the source string. Only the width is used to
     * build the image URL.
     */
    private void setUpImage(String image) {
        rv.setVisibility(View.GONE);
        biv.setVisibility(View.VISIBLE);

        int[] widthAndHeight = new int[2];
        AppUtils.getWidthAndHeightInSource(image, widthAndHeight);

        Uri uri = Uri.parse(AppUtils.getImageUrl(image, widthAndHeight[0]));
        biv.showImage(uri);
    }

    private ColorStateList createColorStateList(int selected, int normal) {
        int[] colors = new int[] { selected, normal };
        int[][] states = new int[2][];
        states[0] = new int[] { android.R.attr.state_selected, android.R.attr.state_enabled };
        states[1] = new int[] { android.R.attr.state_enabled };
        return new ColorStateList(states, colors);
    }

    /**
     * Called on every tab switch, so the player's URL, listeners, start position and thumbnail are
     * all set again for the new tab's video.
     */
    private void setVideoPlayer(String media) {
        video_view.setUp(AppUtils.getMediaUrl(media, "mp4"), false, null);

        //隐藏原始的返回按钮
        video_view.getBackButton().setVisibility(View.GONE);
        //是否可以滑动界面改变进度，声音等
        video_view.setIsTouchWiget(false);
        //设置全屏返回按键监听
        video_view.setBackFromFullScreenListener(this);

        // Sends these buttons to onClick in place of the player's own handlers, so fullscreen goes
        // through startFullScreen and quitFullScreen.
        video_view.getStartButton().setOnClickListener(this);
        video_view.getFullscreenButton().setOnClickListener(this);

        //设置起始播放位置
        video_view.setSeekPosition(0);
        video_view.setThumbImageView(getThumbImageView(media));

        NetUtil.isWifiConnected(getActivity());
    }

    /**
     * Builds a new ImageView each time, stretched with FIT_XY to fill the thumbnail area. Its URL
     * is built from the width held in the media string.
     */
    private View getThumbImageView(String image) {
        int[] widthAndHeight = new int[2];
        AppUtils.getWidthAndHeightInSource(image, widthAndHeight);

        ImageView thumb = new ImageView(getActivity());
        thumb.setScaleType(ImageView.ScaleType.FIT_XY);

        String thumbImg = AppUtils.getImageUrl(image, widthAndHeight[0]);
        GlideUtils.loadImage(getActivity(), thumb, thumbImg);

        return thumb;
    }

    private void play() {
        if (NetUtil.isWifiConnected(getActivity())) {
            video_view.startPlayLogic();
        } else {
            AppUtils.showWifiDialog(video_view, getActivity());
        }
    }

    /**
     * Chooses the orientation from the current tab's video size. For example, 720×1280 gives
     * 0.5625 < 1, which counts as vertical, while 1920×1080, a zero dimension or an empty source
     * means landscape. This method is only reached through the fullscreen button, which
     * setVideoPlayer wires after tabTo has set lastPosition and sourceBean.
     */
    private void startFullScreen() {
        String video = null;

        switch (lastPosition) {
            case 0:
                video = sourceBean.v3VideoSource;
                break;
            case 1:
                video = sourceBean.v2VideoSource;
                break;
            case 2:
                video = sourceBean.v1VideoSource;
                break;
        }

        boolean isVertical = false;
        if (!TextUtils.isEmpty(video)) {
            int[] widthAndHeight = new int[2];
            AppUtils.getWidthAndHeightInSource(video, widthAndHeight);

            if (widthAndHeight[0] != 0
                    && widthAndHeight[1] != 0
                    && widthAndHeight[0] * 1.0f / widthAndHeight[1] < 1) {
                isVertical = true;
            }
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        video_view.startWindowFullscreen(activity, false, true);

        // If there is no full-window player, the orientation and the completion listener are left
        // untouched.
        VClassVideoPlayer fullWindowPlayer = (VClassVideoPlayer) video_view.getFullWindowPlayer();
        if (fullWindowPlayer == null) {
            return;
        }

        // A vertical video lets the player size itself instead of forcing the screen to landscape.
        if (isVertical) {
            fullWindowPlayer.setAutoFullWithSize(true);
        } else {
            //直接横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Lets onCompletion leave fullscreen when the video ends.
        fullWindowPlayer.setOnCompletionListener(this);
        fullWindowPlayer.setIsTouchWigetFull(false);
    }

    /**
     * Callers check isIfCurrentIsFullscreen first, because this method uses the full-window player
     * straight away. The listener is removed before the layout is cleared, and then the screen
     * goes back to portrait.
     */
    private void quitFullScreen() {
        ((VClassVideoPlayer) video_view.getFullWindowPlayer()).setOnCompletionListener(null);
        video_view.clearFullscreenLayout();

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCompletion() {
        if (video_view.isIfCurrentIsFullscreen()) {
            quitFullScreen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // GSYVideoManager is static, so this pauses the shared player whenever the fragment
        // pauses.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player the manager holds once the fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }
}
