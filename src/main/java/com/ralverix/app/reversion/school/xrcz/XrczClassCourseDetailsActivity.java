/*
 * Plays one course video described by a serializable CourseBean from the launching intent, and
 * reports study progress to the server. The startup path runs initViewAndData, then showDetails,
 * then a background cache lookup (mCheckTask), and only after that lookup does it resolve media
 * URLs and set up the player. A one-second timer counts playing seconds into playTime. Pausing or
 * completing the video calls submitResult, which posts start and end timestamps, playTime, the
 * last position and an end flag; a successful post resets playTime and mStartTime. Tapping the
 * cache icon downloads the mp4, mp3 and jpg files, and a CourseCache record is saved once all
 * three have finished.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.VClassAudioActivity;
import com.ralverix.app.activity.VClassExamActivity_old;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.Course;
import com.ralverix.app.bean.CourseResult;
import com.ralverix.app.bean.Detail;
import com.ralverix.app.bean.WatchVideoEvent;
import com.ralverix.app.certificate.bean.CourseBean;
import com.ralverix.app.entity.CourseCache;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.manager.BackPlayerFlag;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.DownloadTask;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.NetUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VClassDetailsPresenter;
import com.ralverix.app.presenter.contract.VClassDetailsContract;
import com.ralverix.app.widget.VClassVideoPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class XrczClassCourseDetailsActivity extends BaseCommonActivity<VClassDetailsPresenter>
        implements View.OnClickListener,
        VClassDetailsContract.View, VClassVideoPlayer.OnCompletionListener, BackPlayerFlag {

    private static final String TAG = "VClassCourseDetailsA";
    public static final String bundleCourseIsEnd = "bundleCourseIsEnd";
    public static final String bundleIsCertificate = "bundleIsCertificate";
    public static final String bundlePercentage = "bundlePercentage";
    @BindView(R.id.video_view)
    VClassVideoPlayer videoView;
    @BindView(R.id.details_xTab)
    XTabLayout detailsXTab;
    @BindView(R.id.details_vp)
    ViewPager detailsVp;
    @BindView(R.id.audio_video)
    ImageView audioVideo;
    @BindView(R.id.cache)
    ImageView videoCache;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    /**
     * Playback start offset in milliseconds; it is handed to the player before playback and
     * updated when the audio screen returns.
     */
    private long mSeekPosition;

    private String mVideoUrl;
    private String mAudioUrl;
    private String mCoverUrl;

    private String mTitle;
    /**
     * Course length in seconds, taken from the cache record or from the Course.
     */
    private int mDuration;
    private CourseCache mCache;
    private Course mCourse;
    private CourseBean mCourseBean;

    private DownloadTask mVideoDownloadTask;
    private DownloadTask mAudioDownloadTask;
    private DownloadTask mCoverDownloadTask;

    private boolean isVideoDownload;
    private boolean isAudioDownload;
    private boolean isCoverDownload;
    private CreditNotifyUtil mCreditNotifyUtil;

    private boolean courseIsEnd;
    private Disposable disposable;
    /**
     * Seconds counted by playTimer while the player state is 2; it is sent as "duration" and reset
     * after a successful submission.
     */
    private long playTime = 0;
    /**
     * Set when the video is treated as watched to the end; while it is true, the six-second
     * minimum is skipped and pauses do not submit.
     */
    private boolean isEnd;
    private boolean isCached;

    private long mStartTime;
    private long mEndTime;
    /**
     * Last position in whole seconds, sent as lastLocation unless the video is within ten seconds
     * of its end.
     */
    private int mStudyTime;

    private String mMp4Url;
    private Dialog mDialog;

    private static final int REQUEST_CODE_AUDIO = 100;
    private int readPercent;

    /*
     * 播放器切换内核
     */
    private static void changePlayerCore(boolean useIjk) {
        // Any exception raised while switching the player manager is swallowed, so the current
        // core stays in place.
        try {
            if (useIjk) {
                //设置使用IJK
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
            } else {
                //设置使用EXO
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            }
        } catch (Exception e) {

        }
    }

    public static void start(Context context, CourseBean courseDetailsBean, boolean courseIsEnd, int readPercent) {
        Intent intent = new Intent(context, XrczClassCourseDetailsActivity.class);
        intent.putExtra("CourseBean", courseDetailsBean);
        intent.putExtra(bundleIsCertificate, true);
        intent.putExtra(bundleCourseIsEnd, courseIsEnd);
        // A finished course gets percentage 0, so initCourseValues computes a seek position of 0
        // for it.
        if (courseIsEnd) {
            intent.putExtra(bundlePercentage, 0);
        } else intent.putExtra(bundlePercentage, readPercent);
        context.startActivity(intent);
    }

    @Override
    public VClassDetailsPresenter getPresenter() {
        return new VClassDetailsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_activity_course_details;
    }


    @Override
    public void initViewAndData() {
        AppUtils.setStatusBar(this, false);

        // A missing CourseBean leads to the empty page, and no player or timer is ever set up.
        mCourseBean = (CourseBean) getIntent().getSerializableExtra("CourseBean");
        courseIsEnd = getIntent().getBooleanExtra(bundleCourseIsEnd, false);
        readPercent = getIntent().getIntExtra(bundlePercentage, 0);
        videoCache.setVisibility(View.GONE);
        if (mCourseBean != null) {
            showDetails(mCourseBean);
        } else {
            showEmptyPage();
        }
        LogUtils.d(TAG, "courseIsEnd : " + courseIsEnd);
    }


    private void requestCourseDetails(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        // formatParams is expected to prepare the map in place, because the same map object is
        // then passed to the presenter.
        FormatParamsUtil.formatParams(params);

        mPresenter.requestDetails(params);
    }


    private void initValues() {
        mTitle = mCourse.getTitle();
        // Writing the bean and title back into the intent keeps them available to anything that
        // later reads this activity's intent.
        getIntent().putExtra("CourseBean", mCourseBean);
        getIntent().putExtra("extra_video_title", mTitle);
        // This is a blank record until mCheckTask replaces it with a stored one or the download
        // listener fills it in.
        mCache = new CourseCache();
        mCreditNotifyUtil = new CreditNotifyUtil(this);
    }

    private void initCourseValues() {
        // The cached branch is taken only when mCache holds this course's videoId, for example
        // after mCheckTask has swapped in a stored record.
        if (mCourseBean.videoId.equals(mCache.videoId)) { // 已缓存
            mDuration = mCache.duration;
            mAudioUrl = mCache.audioPath;
            mCoverUrl = mCache.coverPath;

            mVideoUrl = mCache.videoPath;
            mSeekPosition = mCache.viewDuration * 1000;
        } else { // 未缓存
            mDuration = mCourse.getDuration();
            // Converts the percentage into milliseconds: readPercent 40 with mDuration 300 gives
            // 40*300*1000/100 = 120000 ms. mMp4Url is set only in this branch.
            mSeekPosition = readPercent * mDuration * 1000L / 100;

            String src = mCourse.getSource();
            mAudioUrl = AppUtils.getMediaUrl(src, "mp3");
            mCoverUrl = AppUtils.getMediaUrl(mCourse.getCoverSource(), "jpg");
            mMp4Url = AppUtils.getMediaUrl(src, "mp4");
            mVideoUrl = AppUtils.getMediaUrl(src, "m3u8");
        }

        // A saved position equal to the full length would start playback at the very end. For
        // example, 100 percent of 300 s is 300000 ms, so 300 == 300, and playback restarts from 0.
        if (mDuration == mSeekPosition / 1000) {
            ToastUtil.showLong(R.string.restart_tips);
            mSeekPosition = 0;
        }
    }

    private void initViews() {
        btnBack.setOnClickListener(this);
        audioVideo.setOnClickListener(this);
        videoCache.setOnClickListener(this);
        // The timer is started here, before the player exists, so it keeps running until onDestroy
        // disposes it.
        playTimer();

        setupViewPager();
    }

    private void setVideoPlayer() {
        // The Exo core is set every time, whatever core was chosen before.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        Log.v("playerVideo2", mVideoUrl);
        //播放视频和显示图片
        videoView.setUp(mVideoUrl, isCached, null);
        videoView.getBackButton().setVisibility(View.GONE);

        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppUtils.loadImgWithGlide(this, mCoverUrl, imageView);
        videoView.setThumbImageView(imageView);

        //禁止滑动界面改变进度
        videoView.setIsTouchWiget(false);

        // Dragging the seek bar is allowed only for courses that were already finished on launch.
        checkIsFinishedBefore(videoView);

        //设置返回全屏按钮和回调
        videoView.setBackFromFullScreenListener(this);
        videoView.setOnCompletionListener(this);
        videoView.getStartButton().setOnClickListener(this);
        videoView.getFullscreenButton().setOnClickListener(this);

        //跳转
        videoView.setSeekPosition(mSeekPosition);

        // Playback starts on its own only over Wi-Fi; on other networks a dialog is shown first.
        if (NetUtil.isWifiConnected(this)) {
            videoView.startPlayLogic();
        } else {
            AppUtils.showWifiDialog(videoView, this);
        }
    }

    private void setupViewPager() {
        XrczClassCourseExchangeFragment exchangeFragment = new XrczClassCourseExchangeFragment();
        XrczClassCourseAttachFragment attachFragment = new XrczClassCourseAttachFragment();

        //传过去的source:课件的存储路径
        String attSource = mCourseBean.attSource;
        Bundle bundle = new Bundle();
        bundle.putString("attSource", attSource);
        attachFragment.setArguments(bundle);

        Fragment[] fragments = {exchangeFragment, attachFragment};
        String[] titles = {"互动","课件"};
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles);
        detailsVp.setAdapter(adapter);
        detailsXTab.setupWithViewPager(detailsVp);
    }

    private void checkIsFinishedBefore(VClassVideoPlayer videoPlayer) {
        SeekBar seekBar = videoPlayer.findViewById(R.id.progress);
        // This reads courseIsEnd from the intent; completing the video does not change it.
        seekBar.setEnabled(courseIsEnd);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isError is set by onFinish; once it is set, player work is skipped in resume, pause and
        // destroy.
        if (isError) return;
        GSYVideoManager.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void pauseVideo() {
        if (isError) return;
        // mCache is non-null only after showDetails has run, so a page without a CourseBean does
        // nothing here.
        if (mCache != null) {
            GSYVideoManager.onPause();
            if (!isEnd) {
                mEndTime = System.currentTimeMillis();
                // The current player position in milliseconds becomes whole seconds, for example
                // 95400 ms gives 95.
                mStudyTime = (int) (videoView.getGSYVideoManager().getCurrentPosition() / 1000);
                submitResult();
            }

            // 更新缓存
            mCache.viewDuration = mStudyTime;
            // The stored record is updated only when mCache belongs to this course, meaning it was
            // found at startup or its downloads completed.
            if (mCourseBean.videoId.equals(mCache.videoId)) {
                mCache.viewDate = System.currentTimeMillis();
                new MyUpdateTask().execute(mCache);
            }

            Log.i("zoomself","后台停止播放视频");
        }
    }

    private class MyUpdateTask extends AsyncTask<CourseCache, Void, Void> {

        @Override
        protected Void doInBackground(CourseCache... caches) {
            // The record is looked up again by videoId, and only viewDate and viewDuration are
            // copied onto it before saving.
            CourseCache cache = AppUtils.findCacheByVideoId(caches[0].videoId);
            if (cache != null) {
                cache.viewDate = caches[0].viewDate;
                cache.viewDuration = caches[0].viewDuration;
                cache.save();
            }
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is disposed before super.onDestroy so that it stops ticking against a
        // destroyed view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (mCreditNotifyUtil != null) {
            mCreditNotifyUtil.destroy();
        }

        super.onDestroy();
        if (isError) return;
        cancelDownload();
        // Only tasks in RUNNING state are cancelled; see cancelTask.
        cancelTask(mCheckTask);

        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_AUDIO) {
            if (data == null) return;

            // The audio screen returns its position in milliseconds and its accumulated play time;
            // if the play time extra is missing, the current playTime is kept.
            mSeekPosition = data.getIntExtra("extra_current_position", 0);
            playTime = data.getLongExtra("extra_play_time", playTime);
            LogUtils.d(TAG, "seekTo : " + AppUtils.formatTime(mSeekPosition, "mm:ss"));

            // Positions of one second or less are not sought.
            if (mSeekPosition > 1000) videoView.seekTo(mSeekPosition);
        }
    }

    private void submitResult() {
        // Partial sessions shorter than six seconds are dropped, and mStartTime is not reset. For
        // example, a start at 10:00:00 and a pause at 10:00:04 gives 4000 < 6000, so nothing is
        // posted. Completion sets isEnd first, so it bypasses this check.
        if (!isEnd && (mEndTime - mStartTime < 6000)) {
            ToastUtil.showLong("学习时长小于6秒，本次不计入时长");
            return;
        }

        // Both timestamps are moved 5 s earlier, and the shifted mStartTime stays in the field
        // until a successful submission resets it.
        mStartTime = mStartTime - 5000;
        mEndTime = mEndTime - 5000;

        Map<String, String> params = new HashMap<>();
        params.put("videoId", mCourseBean.videoId);
        params.put("duration", String.valueOf(playTime));

        DateTime dateTime1 = new DateTime(mStartTime);
        DateTime dateTime2 = new DateTime(mEndTime);
        String time1 = dateTime1.toString("yyyy-MM-dd HH:mm:ss");
        String time2 = dateTime2.toString("yyyy-MM-dd HH:mm:ss");

        // 去掉时间中的汉字
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher1 = pattern.matcher(time1);
        Matcher matcher2 = pattern.matcher(time2);
        if (matcher1.find()) {
            time1 = time1.replaceAll("[\u4e00-\u9fa5]", "");
        }
        if (matcher2.find()) {
            time2 = time2.replaceAll("[\u4e00-\u9fa5]", "");
        }
        params.put("startTime", time1);
        params.put("endTime", time2);

        long cpDuration = videoView.getGSYVideoManager().getDuration();
        // Positions within ten seconds of the end count as finished. For example, a duration of
        // 300000 ms with the position at 292000 gives 300000 <= 302000, so lastLocation is 300 and
        // isEnd becomes true.
        if (cpDuration > 0 && (cpDuration <= videoView.getGSYVideoManager().getCurrentPosition() + 10000)) {
            long _stu = cpDuration / 1000;
            params.put("lastLocation", String.valueOf(_stu < 0 || _stu > Integer.MAX_VALUE ? 0 : _stu));
            isEnd = true;
            Log.i("zoomself", "看完");
        } else {
            // An out-of-range study time is replaced by 0 and the session is treated as finished.
            if (mStudyTime >= 0 && mStudyTime < Integer.MAX_VALUE) {
                params.put("lastLocation", String.valueOf(mStudyTime));
                Log.i("zoomself", "没看完");
            } else {
                mStudyTime = 0;
                isEnd = true;
                Log.i("zoomself", "看完");
                params.put("lastLocation", String.valueOf(mStudyTime));
            }
        }

        Log.i("zoomself", "isEnd: " + isEnd);
        if (isEnd) { // 看完
            params.put("isEnd", "1");
        } else { // 没看完
            params.put("isEnd", "0");
        }

        HttpMethods.getInstance().getApiServer()
                .postStudyLocation(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultSubscriber<Void>(mContext) {
                    @Override
                    public void onNext(Void aVoid) {
                        // The counters are reset only on success, so a failed post keeps playTime
                        // accumulating and keeps the shifted mStartTime for the next attempt.
                        playTime = 0;
                        mStartTime = System.currentTimeMillis();
                        if (isEnd) ToastUtil.showShort("观看完成");
                        // Other screens receive an event telling them that progress changed.
                        EventBus.getDefault().post(new WatchVideoEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.back:
                if (videoView.isIfCurrentIsFullscreen()) {
                    quitFullScreen();
                }
                break;
            case R.id.start:
                // Clearing isEnd lets a replay after completion submit progress again on pause.
                isEnd = false;
                videoView.clickStartIcon();
                break;
            case R.id.fullscreen:
                if (videoView.isIfCurrentIsFullscreen()) { // 全屏
                    quitFullScreen();
                } else {
                    startFullScreen();
                }
                break;
            case R.id.audio_video: {
                // mMp4Url is filled only when the course was not found in the cache, so cached
                // courses show the "unsupported" toast instead.
                if (mMp4Url != null && !TextUtils.isEmpty(mMp4Url)) {
                    // 切换到音频
                    Intent intent = new Intent(this, VClassAudioActivity.class);
                    intent.putExtra("extra_video_title", mTitle);
                    intent.putExtra("extra_play_time", playTime);
                    intent.putExtra("extra_audio_url", mMp4Url);
                    intent.putExtra("extra_video_cover", mCoverUrl);
                    // The current position in milliseconds is passed along, and the audio screen
                    // sends its own position back through onActivityResult.
                    intent.putExtra("extra_current_position", (int) videoView.getGSYVideoManager().getCurrentPosition());
                    // 2: 播放中
                    intent.putExtra("extra_is_play", videoView.getCurrentState() == 2);
                    intent.putExtra("extra_is_end", mCourse.getIsEnd());
                    startActivityForResult(intent, REQUEST_CODE_AUDIO);
                } else {
                    ToastUtil.showShort("暂不支持该功能");
                }
                break;
            }
            case R.id.cache:
                // The listener is removed at once, so repeated taps cannot start a second set of
                // downloads.
                videoCache.setOnClickListener(null);
                videoCache.setImageResource(R.mipmap.caching);
                String dir = getExternalFilesDir(null).getAbsolutePath() + "/ralverix/study/";
                File _f = new File(dir);
                if (!_f.exists()) {
                    _f.mkdirs();
                }

                // The leading dot before the title makes the saved files hidden names inside the
                // study directory.
                String _title = dir + "." + mTitle;
                mVideoDownloadTask = download(mMp4Url, _title, "mp4");
                mAudioDownloadTask = download(mAudioUrl, _title, "mp3");
                mCoverDownloadTask = download(mCoverUrl, _title, "jpg");
                break;

            case R.id.btn_yes:
                mDialog.dismiss();
                Intent intent = new Intent(this, VClassExamActivity_old.class);
                intent.putExtra("extra_video_id", mCourseBean.videoId);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_no:
                mDialog.dismiss();
                break;
        }
    }

    private void playTimer() {
        // Emits immediately and then once per second on the main thread, for the whole life of the
        // activity.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // 2: 播放中
                    if (videoView.getCurrentState() == 2) {
                        // Only seconds in which the player reports state 2 are counted.
                        playTime += 1;
                    }
                });
    }

    private DownloadTask download(String url, String filePath, String fileType) {
        DownloadTask _task = new DownloadTask(fileType);
        // All three downloads share one listener, which tells them apart by fileType.
        _task.setListener(mListener);
        _task.execute(url, filePath);
        return _task;
    }

    private void cancelDownload() {
        cancelTask(mVideoDownloadTask);
        cancelTask(mAudioDownloadTask);
        cancelTask(mCoverDownloadTask);
    }

    private void cancelTask(AsyncTask task) {
        // Pending or finished tasks are left as they are.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    private DownloadTask.DownloadListener mListener = new DownloadTask.DownloadListener() {
        @Override
        public void onFinished(String fileType, int type, String savePath, long length, long completedSize) {
            // Type 0 is treated as a successful download; any other type leaves the flags
            // unchanged.
            if (type == 0) {

                if ("mp4".equals(fileType)) {
                    isVideoDownload = true;
                    mCache.videoPath = savePath;
                    // Sizes are stored as whole megabytes by integer division, so 52428800 bytes
                    // gives 50.
                    mCache.totalSize = (int) (length / 1024 / 1024);
                    mCache.cachedSize = (int) (completedSize / 1024 / 1024);

                } else if ("mp3".equals(fileType)) {
                    isAudioDownload = true;
                    mCache.audioPath = savePath;

                } else if ("jpg".equals(fileType)) {
                    isCoverDownload = true;
                    mCache.coverPath = savePath;
                }

                // The record is completed and saved only after the video, audio and cover have all
                // finished, in any order.
                if (isVideoDownload && isAudioDownload && isCoverDownload) {
                    mCache.videoId = mCourseBean.videoId;
                    mCache.title = mTitle;
                    mCache.duration = mDuration;
                    mCache.isEnd = mCourse.getIsEnd();
                    // From here on, the audio path points to the local file instead of the remote
                    // URL.
                    mAudioUrl = mCache.audioPath;
                    mInsertTask.execute(mCache);
                }
            }
        }
    };

    private void startFullScreen() {
        String src = "";

        if (mCourse != null) src = mCourse.getSource();
        boolean isPortrait = false;
        if (!TextUtils.isEmpty(src)) {
            int[] wh = new int[2];
            AppUtils.getWidthAndHeightInSource(src, wh);
            // Width below height marks a portrait video. For example, 720x1280 gives 0.5625 < 1.
            // Missing or zero sizes fall through to landscape.
            if (wh[0] != 0 && wh[1] != 0 && (wh[0] * 1.0f) / wh[1] < 1) {
                isPortrait = true;
            }
        }

        videoView.startWindowFullscreen(this, false, true);
        VClassVideoPlayer fullscreen = (VClassVideoPlayer) videoView.getFullWindowPlayer();
        // If no fullscreen player was created, no orientation change or listener setup follows.
        if (fullscreen == null) return;

        // 竖屏视频
        if (isPortrait) {
            fullscreen.setAutoFullWithSize(true);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The fullscreen view is a separate player, so the completion listener and the seek-bar
        // rule are applied to it again.
        fullscreen.setOnCompletionListener(this);
        fullscreen.setIsTouchWigetFull(false);
        checkIsFinishedBefore(fullscreen);
    }

    private void quitFullScreen() {
        VClassVideoPlayer fullscreen = (VClassVideoPlayer) videoView.getFullWindowPlayer();
        // The completion listener is detached before the layout is cleared, so the discarded
        // fullscreen player no longer reports completion.
        fullscreen.setOnCompletionListener(null);
        videoView.clearFullscreenLayout();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    public void onSubmitSuccess(CourseResult courseResult) {
        // The returned integral is shown as the credit amount, but only after a full watch.
        int duration = courseResult.getIntegral();
        playTime = 0;
        mStartTime = System.currentTimeMillis();
        LogUtils.d(TAG, "onSubmitSuccess : " + duration);
        // 看完才提示积分
        if (isEnd)
            mCreditNotifyUtil.showCreditNotify("学习课程,积分 ", duration);
    }

    public void showDetails(CourseBean courseBean) {
        // Only source, title, duration and cover are copied into the Course; its end flag is set
        // later, by onCompletion.
        mCourse = new Course();
        mCourse.setSource(courseBean.source);
        mCourse.setTitle(courseBean.title);
        mCourse.setDuration(courseBean.duration);
        mCourse.setCoverSource(courseBean.coverSource);


        // initValues needs mCourse for the title, and initViews starts the timer, so both have to
        // run before the cache check.
        initValues();
        initViews();

        mStartTime = System.currentTimeMillis();
        // Player setup waits until this background lookup returns, in onPostExecute.
        mCheckTask.execute(courseBean.videoId); // 检查是否已经缓存
    }

    @Override
    public void onFinish() {
        // Marks the page as failed so that later lifecycle callbacks skip player and download
        // work.
        isError = true;
        finish();
    }

    private boolean isError;
    @Override
    public void showDetails(Detail details) {

    }


    @Override
    public void onCompletion() {
        // Fullscreen is left first, so the seek-bar update below applies to the inline player.
        if (videoView.isIfCurrentIsFullscreen()) {
            quitFullScreen();
        }

        mCourse.setIsEnd(1);

        checkIsFinishedBefore(videoView);

        isEnd = true;
        // The study position is set to the full length in seconds, and isEnd is set first, so the
        // submission is never dropped as too short.
        mStudyTime = (int) (videoView.getGSYVideoManager().getDuration() / 1000);
        mEndTime = System.currentTimeMillis();
        submitResult();
    }

    private AsyncTask<String, Void, CourseCache> mCheckTask = new AsyncTask<String, Void, CourseCache>() {
        @Override
        protected CourseCache doInBackground(String... strings) {
            return AppUtils.findCacheByVideoId(strings[0]);
        }

        @Override
        protected void onPostExecute(CourseCache courseCache) {
            // Runs on the main thread. A found record switches the icon to "cached", disables
            // further caching and replaces mCache before the URLs are resolved.
            if (courseCache != null) {
                videoCache.setImageResource(R.mipmap.cached);
                videoCache.setOnClickListener(null);
                mVideoUrl = courseCache.videoPath;
                mCache = courseCache;
                isCached = true;
            }

            initCourseValues();
            setVideoPlayer();
        }
    };

    private AsyncTask<CourseCache, Void, Void> mInsertTask = new AsyncTask<CourseCache, Void, Void>() {
        @Override
        protected Void doInBackground(CourseCache... caches) {
            // Persists the record that was filled in by the download listener.
            caches[0].save();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The view is checked for null because the save finishes asynchronously and may return
            // after the view is gone.
            if (videoCache != null) {
                videoCache.setImageResource(R.mipmap.cached);
                videoCache.setOnClickListener(null);
            }
        }
    };
}
