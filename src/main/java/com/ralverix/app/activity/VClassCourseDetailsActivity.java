/*
 * Shows a course video with tabbed detail pages, counts how long it is watched, and reports each
 * viewing session to the server. A course comes either as a parcel in the intent or as a video id
 * that the presenter resolves, which then calls back into showDetails. Both paths run initValues,
 * initViews and the cache-lookup task, whose result picks a local or remote source before the
 * player starts. Pausing, completion and the audio-mode round trip all feed the shared timing
 * fields (mStartTime, mEndTime, playTime, mStudyTime, isEnd) into submitResult. A separate
 * download path stores the mp4, mp3 and cover files and records them as one cache row once all
 * three have finished.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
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
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.Course;
import com.ralverix.app.bean.CourseResult;
import com.ralverix.app.bean.Detail;
import com.ralverix.app.bean.WatchVideoEvent;
import com.ralverix.app.entity.CourseCache;
import com.ralverix.app.fragment.VClassCourseAttachFragment;
import com.ralverix.app.fragment.VClassCourseCommentsFragment;
import com.ralverix.app.fragment.VClassCourseDetailsFragment;
import com.ralverix.app.fragment.VClassCourseExchangeFragment;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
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
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class VClassCourseDetailsActivity extends BaseCommonActivity<VClassDetailsPresenter>
        implements VClassDetailsContract.View, View.OnClickListener,
        VClassVideoPlayer.OnCompletionListener, BackPlayerFlag {

    private static final String TAG = "VClassCourseDetailsA";
    public static final String bundleIsCertificate = "bundleIsCertificate";
    /**
     * Set by start(); when true, start() also forces the passed percentage to 0.
     */
    public static final String bundleCourseIsEnd = "bundleCourseIsEnd";//双证认证,课程是否已结束
    public static final String bundlePercentage = "bundlePercentage";//双证认证,已观看百分比

    /**
     * Request code for the audio screen; onActivityResult only restores position and play time for
     * this code.
     */
    private static final int REQUEST_CODE_AUDIO = 100;

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.video_view)
    VClassVideoPlayer videoView;
    @BindView(R.id.cache)
    ImageView videoCache;
    @BindView(R.id.details_xTab)
    XTabLayout detailsXTab;
    @BindView(R.id.details_vp)
    ViewPager detailsVp;
    @BindView(R.id.audio_video)
    ImageView audioVideo;

    private Course mCourse;
    private CreditNotifyUtil mCreditNotifyUtil;

    /**
     * Resume point in milliseconds, handed to the player before playback starts.
     */
    private long mSeekPosition;
    private String mVideoUrl;//视频地址
    private String mMp4Url;//mp4地址
    private String mAudioUrl;//音频地址
    private String mCoverUrl;//封面背景
    /**
     * Length in seconds; initCourseValues compares it with mSeekPosition / 1000.
     */
    private int mDuration;//时长
    private DownloadTask mVideoDownloadTask;
    private DownloadTask mAudioDownloadTask;
    private DownloadTask mCoverDownloadTask;
    private boolean isVideoDownload, isAudioDownload, isCoverDownload;
    private boolean isEnd;//课程是否结束
    /**
     * Wall-clock milliseconds bounding the current session that submitResult reports.
     */
    private long mStartTime;
    private long mEndTime;

    /**
     * Set only by onFinish; lifecycle methods then skip player and cache work.
     */
    private boolean isError;
    private Dialog mDialog;

    private boolean isCached;//是否已缓存视频
    private CourseCache mCache;
    private boolean isFromOutSideApp;
    private String mTitle;
    private String mVideoId;
    /**
     * Seconds counted by playTimer while the player is playing, sent as "duration" and reset after
     * each successful submit.
     */
    private long playTime = 0;
    private Disposable disposable;
    /**
     * Playback position in seconds at the last pause or completion, reported as lastLocation when
     * the end is not detected.
     */
    private int mStudyTime;
    private boolean isCertificate;
    private boolean courseIsEnd;
    /**
     * Copied into the course percentage in certificate mode so the resume point is derived from
     * it.
     */
    private int readPercent;//已观看百分比

    /**
     * Collects results from the three downloads; status 0 counts as success, and the cache row is
     * written only after the mp4, mp3 and jpg have each succeeded once.
     */
    private DownloadTask.DownloadListener mListener = new DownloadTask.DownloadListener() {
        @Override
        public void onFinished(String type, int status, String path, long totalBytes,
                               long cachedBytes) {
            if (status == 0) {
                if ("mp4".equals(type)) {
                    isVideoDownload = true;
                    mCache.videoPath = path;
                    // Whole megabytes, truncated: 5,500,000 bytes / 1024 / 1024 gives 5.
                    mCache.totalSize = (int) (totalBytes / 1024 / 1024);
                    mCache.cachedSize = (int) (cachedBytes / 1024 / 1024);
                } else if ("mp3".equals(type)) {
                    isAudioDownload = true;
                    mCache.audioPath = path;
                } else if ("jpg".equals(type)) {
                    isCoverDownload = true;
                    mCache.coverPath = path;
                }

                // Metadata is filled in last so the row saved by mInsertTask describes a complete
                // set of files.
                if (isVideoDownload && isAudioDownload && isCoverDownload) {
                    mCache.videoId = mVideoId;
                    mCache.title = mTitle;
                    mCache.duration = mDuration;
                    mCache.isEnd = mCourse.getIsEnd();
                    mAudioUrl = mCache.audioPath;
                    // mInsertTask is a single AsyncTask instance, and an AsyncTask can be executed
                    // only once, so this insert can run once per activity.
                    mInsertTask.execute(mCache);
                }
            }
        }
    };

    /**
     * Looks up a saved cache row for the video off the main thread, then finishes setup on the
     * main thread; initCourseValues and setVideoPlayer must wait for it because they depend on
     * whether a local copy exists.
     */
    private AsyncTask<String, Void, CourseCache> mCheckTask = new AsyncTask<String, Void, CourseCache>() {
        @Override
        protected CourseCache doInBackground(String... params) {
            return AppUtils.findCacheByVideoId(params[0]);
        }

        @Override
        protected void onPostExecute(CourseCache cache) {
            if (cache != null) {
                videoCache.setImageResource(R.mipmap.cached);
                videoCache.setOnClickListener(null);
                // Plays from the local file and tells setVideoPlayer the source is cached.
                mVideoUrl = cache.videoPath;
                mCache = cache;
                isCached = true;
            }
            initCourseValues();

            setVideoPlayer();
        }
    };

    /**
     * Saves the completed cache row in the background, then shows the cached icon and disables
     * further cache clicks if the view still exists.
     */
    private AsyncTask<CourseCache, Void, Void> mInsertTask = new AsyncTask<CourseCache, Void, Void>() {
        @Override
        protected Void doInBackground(CourseCache... params) {
            params[0].save();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (videoCache != null) {
                videoCache.setImageResource(R.mipmap.cached);
                videoCache.setOnClickListener(null);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.vclass_activity_course_details;
    }

    @Override
    public VClassDetailsPresenter getPresenter() {
        return new VClassDetailsPresenter(this);
    }
    /**
     * Selects the IJK or Exo playback engine globally; any exception from the switch is ignored.
     */
    private static void changePlayerCore(boolean useIjk) {
        try {
            if (useIjk)
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
            else
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        }catch (Exception e){

        }
    }
    /**
     * Opens the screen in certificate mode for a video id; two specific ids pick a player engine
     * first, and an ended course always passes 0 as the watched percentage.
     */
    public static void start(Context context, String videoId,boolean courseIsEnd,int percentage) {
        if("462".equals(videoId)){
            changePlayerCore(false);

        }else if("469".equals(videoId)){
            changePlayerCore(true);
        }

        Intent intent = new Intent(context, VClassCourseDetailsActivity.class);
        intent.putExtra("extra_video_id", videoId);
        intent.putExtra(bundleIsCertificate, true);
        intent.putExtra(bundleCourseIsEnd, courseIsEnd);
        if(courseIsEnd){
            intent.putExtra(bundlePercentage,0);
        }else {
            intent.putExtra(bundlePercentage,percentage);
        }
        context.startActivity(intent);

    }

    @Override
    public void initViewAndData() {
        AppUtils.setStatusBar(this, false);
        mVideoId = getIntent().getStringExtra("extra_video_id");
        isCertificate = getIntent().getBooleanExtra(bundleIsCertificate, false);
        courseIsEnd = getIntent().getBooleanExtra(bundleCourseIsEnd, false);
        readPercent = getIntent().getIntExtra(bundlePercentage,0);
        if (isCertificate) {
            videoCache.setVisibility(View.GONE);
        } else
            videoCache.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(mVideoId)) {
            isFromOutSideApp = true;
            requestCourseDetails(mVideoId);
        } else {
            initValues();
            initViews();
            // Session start is taken before the cache lookup so the first report covers setup time
            // as well.
            mStartTime = System.currentTimeMillis();
            mCheckTask.execute(mVideoId);
        }
        LogUtils.d(TAG, "isFromOutSideApp : " + isFromOutSideApp);
        LogUtils.d(TAG, "isCertificate : " + isCertificate);
        LogUtils.d(TAG, "courseIsEnd : " + courseIsEnd);
    }

    /**
     * Sends the id through the shared parameter formatter; the presenter's reply arrives in
     * showDetails or, on failure, presumably onFinish.
     */
    private void requestCourseDetails(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);

        FormatParamsUtil.formatParams(params);
        mPresenter.requestDetails(params);
    }

    /**
     * When the course was not fetched, the parcel supplies both course and id; in either case id
     * and title are written back into the activity's intent so later readers of getIntent() find
     * them.
     */
    private void initValues() {
        if (!isFromOutSideApp) {
            mCourse = getIntent().getParcelableExtra("extra_course");
            mVideoId = mCourse.getVideoId();
        }
        mTitle = mCourse.getTitle();
        getIntent().putExtra("extra_video_id", mVideoId);
        getIntent().putExtra("extra_video_title", mTitle);

        // Starts with an empty cache record, which the lookup task may replace and the download
        // listener fills.
        mCache = new CourseCache();
        mCreditNotifyUtil = new CreditNotifyUtil(this);
    }


    /**
     * Chooses resume point and media URLs from the local cache when its videoId matches, otherwise
     * from the course. Example: percentage 50 of 600 s gives 50 * 600 * 1000 / 100 = 300000 ms.
     */
    private void initCourseValues() {
        if (mVideoId.equals(mCache.videoId)) {
            mDuration = mCache.duration;
            mAudioUrl = mCache.audioPath;
            mCoverUrl = mCache.coverPath;
            mVideoUrl = mCache.videoPath;
            mSeekPosition = mCache.viewDuration * 1000;
        } else {
            mDuration = mCourse.getDuration();
            mSeekPosition = mCourse.getPercentage() * mDuration * 1000 / 100;
            String source = mCourse.getSource();

            mAudioUrl = AppUtils.getMediaUrl(source, "mp3");
            mCoverUrl = AppUtils.getMediaUrl(mCourse.getCoverSource(), "jpg");

            mMp4Url = AppUtils.getMediaUrl(source, "mp4");
            // The HLS stream is what the player uses; the mp4 URL is kept separately for audio
            // mode and downloading, and stays null when the cache branch runs.
            mVideoUrl = AppUtils.getMediaUrl(source, "m3u8");
        }
        // A resume point at the very end restarts from zero, e.g. duration 600 and seek 600000 ms
        // gives 600 == 600.
        if (mDuration == (mSeekPosition / 1000)) {
            ToastUtil.showLong(R.string.restart_tips);
            mSeekPosition = 0;
        }
    }

    private void initViews() {
        btnBack.setOnClickListener(this);
        audioVideo.setOnClickListener(this);
        videoCache.setOnClickListener(this);

        // Starts the per-second play-time counter, disposed in onDestroy.
        playTimer();

        setupViewPager();
    }

    /**
     * Builds the player once the source is known; it forces the Exo engine, attaches a cover
     * thumbnail, disables gesture seeking, and autoplays only on Wi-Fi, otherwise leaving the
     * choice to the Wi-Fi dialog.
     */
    private void setVideoPlayer() {
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        Log.v("playerVideo2",mVideoUrl);
        videoView.setUp(mVideoUrl, isCached, null);
        videoView.getBackButton().setVisibility(View.GONE);

        ImageView thumb = new ImageView(this);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppUtils.loadImgWithGlide(this, mCoverUrl, thumb);
        videoView.setThumbImageView(thumb);

        //是否可以滑动调整
        videoView.setIsTouchWiget(false);

        // Must run after setUp so the player's progress bar exists when it is looked up.
        checkIsFinishedBefore(videoView);

        videoView.setBackFromFullScreenListener(this);
        videoView.setOnCompletionListener(this);
        videoView.getStartButton().setOnClickListener(this);
        videoView.getFullscreenButton().setOnClickListener(this);

        // Set before startPlayLogic so playback begins at the resume point.
        videoView.setSeekPosition(mSeekPosition);

        if (NetUtil.isWifiConnected(this)) {
            //开始播放视频
            videoView.startPlayLogic();
        } else {
            AppUtils.showWifiDialog(videoView, this);
        }
    }

    /**
     * Picks one of three tab sets: outline and courseware when comments are off, comments and
     * interaction in certificate mode, or all four with titles from the string array.
     */
    private void setupViewPager() {
        if (!AppStoreUtils.showComment()) {
            Fragment[] fragments = {
                    new VClassCourseDetailsFragment(),
                    new VClassCourseAttachFragment(),
            };
            String[] titles = {"大纲", "课件"};
            CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles);
            detailsVp.setAdapter(pagerAdapter);
            detailsXTab.setupWithViewPager(detailsVp);

        } else {
            if (isCertificate) {
                Fragment[] fragments = {
                        new VClassCourseCommentsFragment(),
                        new VClassCourseExchangeFragment(),
                };
                String[] titles = {"评价", "互动"};
                CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles);
                detailsVp.setAdapter(pagerAdapter);
            } else {
                Fragment[] fragments = {
                        new VClassCourseDetailsFragment(),
                        new VClassCourseCommentsFragment(),
                        new VClassCourseExchangeFragment(),
                        new VClassCourseAttachFragment(),
                };
                String[] titles = getResources().getStringArray(R.array.course_details);
                CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles);
                detailsVp.setAdapter(pagerAdapter);
            }

            detailsXTab.setupWithViewPager(detailsVp);
        }
    }

    /**
     * Only in certificate mode, the progress bar can be dragged only once the course has ended, so
     * the viewer cannot skip ahead; called again for the full-window player and after completion.
     */
    private void checkIsFinishedBefore(VClassVideoPlayer videoView) {
        if (!isCertificate) return;
        SeekBar seekBar = (SeekBar) videoView.findViewById(R.id.progress);
        if (isCertificate) {
            seekBar.setEnabled(this.courseIsEnd);
        } else {
            // 防止跳转
            if (mCourse.getIsEnd() != 1) {
                seekBar.setEnabled(false);
            } else {
                seekBar.setEnabled(true);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // First leaves full-window playback and returns to portrait, and only a second back press
        // leaves the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onFinish the player was never set up, so it is not resumed.
        if (isError) return;
        GSYVideoManager.onResume();
        if (isCertificate) {
            MobclickAgent.onPageStart("双证认证课程"); //统计页面
        } else {
            MobclickAgent.onPageStart("V课堂详情"); //统计页面
        }
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isCertificate) {
            MobclickAgent.onPageEnd("双证认证课程");  //onPageEnd 在 onPause 之前调用
        } else {
            MobclickAgent.onPageEnd("V课堂详情");  //onPageEnd 在 onPause 之前调用
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void pauseVideo() {
        // Skips when setup never ran, since mCache is created only in initValues.
        if (isError || mCache == null) return;
        GSYVideoManager.onPause();
        if (!isEnd) {
            mEndTime = System.currentTimeMillis();
            mStudyTime = (int) (videoView.getGSYVideoManager().getCurrentPosition() / 1000);
            submitResult();
        }
        mCache.viewDuration = (mStudyTime);
        // Only a cache row that has been saved (loaded by the lookup or completed by downloads)
        // carries this videoId, so unsaved records are never written back.
        if (mVideoId.equals(mCache.videoId)) {
            mCache.viewDate = System.currentTimeMillis();
            new MyUpdateTask().execute(mCache);
        }
        Log.i("zoomself", "后台停止播放视频");
    }

    /**
     * Reloads the stored row by video id and copies only the view date and position into it,
     * leaving paths and sizes as stored.
     */
    private class MyUpdateTask extends AsyncTask<CourseCache, Void, Void> {
        @Override
        protected Void doInBackground(CourseCache... params) {
            CourseCache cache = AppUtils.findCacheByVideoId(params[0].videoId);
            if (cache != null) {
                cache.viewDate = params[0].viewDate;
                cache.viewDuration = params[0].viewDuration;
                cache.save();
            }
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the play-time ticker so it no longer touches the player after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mCreditNotifyUtil != null) {
            mCreditNotifyUtil.destroy();
        }
        super.onDestroy();
        // When onFinish ended the screen early, no tasks or players were started, so cleanup stops
        // here.
        if (isError) return;
        cancelDownload();
        // Cancels only a still-running lookup, so its onPostExecute does not set up a player on a
        // destroyed screen.
        cancelTask(mCheckTask);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores the position and play time reached in audio mode; positions of one second or
        // less are ignored and playback stays where it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_AUDIO && data != null) {
            mSeekPosition = data.getIntExtra("extra_current_position", 0);
            playTime = data.getLongExtra("extra_play_time", playTime);//上次播放时间
            LogUtils.d(TAG, "seekTo : " + AppUtils.formatTime(mSeekPosition, "mm:ss"));
            if (mSeekPosition > 1000) {
                videoView.seekTo(mSeekPosition);
            }
        }
    }

    /**
     * Reports one viewing session. A session under 6 s is dropped unless the video ended;
     * otherwise both bounds move back 5 s, e.g. 10:00:00 to 10:00:10 becomes 09:59:55 to 10:00:05.
     */
    private void submitResult() {
        if (isEnd || (mEndTime - mStartTime) >= 6000) {
            mStartTime = mStartTime - 5000;
            mEndTime = mEndTime - 5000;
        } else {
            ToastUtil.showLong("学习时长小于6秒，本次不计入时长");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("videoId", mVideoId);
        params.put("duration", String.valueOf(playTime));

        DateTime dateTime = new DateTime(mStartTime);
        DateTime endTime = new DateTime(mEndTime);
        String beginTime = dateTime.toString("yyyy-MM-dd HH:mm:ss");
        String end = endTime.toString("yyyy-MM-dd HH:mm:ss");

        // Strips any character from the CJK range out of the formatted timestamps so only digits
        // and separators are sent.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        if (pattern.matcher(beginTime).find()) {
            beginTime = beginTime.replaceAll("[\u4e00-\u9fa5]", "");
        }
        if (pattern.matcher(end).find()) {
            end = end.replaceAll("[\u4e00-\u9fa5]", "");
        }
        params.put("startTime", beginTime);
        params.put("endTime", end);

        // Counts as finished when the position is within 10 s of the end, e.g. duration 600000 ms
        // and position 595000 ms gives 600000 <= 605000, and the full 600 s is sent as
        // lastLocation.
        long duration = videoView.getGSYVideoManager().getDuration();
        if(duration > 0 && duration <= videoView.getGSYVideoManager().getCurrentPosition() + 10000){
            duration = duration / 1000;
            if(duration < 0 || duration > Integer.MAX_VALUE){
                duration = 0;
            }
            params.put("lastLocation", String.valueOf(duration));
            isEnd = true;
            Log.i("zoomself","看完");
        }else {
            // A negative study time is reset to 0 and treated as finished.
            if(mStudyTime < 0 || mStudyTime >= Integer.MAX_VALUE){
                mStudyTime = 0;
                isEnd = true;
                Log.i("zoomself","看完");
            }else {
                Log.i("zoomself","没看完");
            }
            params.put("lastLocation", String.valueOf(mStudyTime));
        }


        Log.i("zoomself","isEnd: " + isEnd);
        if (isEnd) {
            params.put("isEnd", "1");
        } else {
            params.put("isEnd", "0");
        }
        HttpMethods.getInstance().getApiServer()
                .submitVClassCourseResult(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<CourseResult>(mContext, true) {
                    @Override
                    public void onNext(CourseResult courseResult) {
                        onSubmitSuccess(courseResult);
                        if(isEnd){
                            ToastUtil.showShort("观看完成");
                        }
                        //服务器成功返回数据,发送事件通知刷新数据
                        EventBus.getDefault().post(new WatchVideoEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showShort(e.getMessage());
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.start:
                // Pressing start clears the ended flag so a replay after completion is reported as
                // a new session.
                isEnd = false;
                videoView.clickStartIcon();
                break;
            case R.id.back:
                if (videoView.isIfCurrentIsFullscreen()) {
                    quitFullScreen();
                }
                break;
            case R.id.fullscreen:
                if (videoView.isIfCurrentIsFullscreen()) {
                    quitFullScreen();
                } else {
                    startFullScreen();
                }
                break;
            case R.id.btn_yes:
                mDialog.dismiss();
                // Confirming the dialog opens the exam for this video and closes this screen.
                Intent intent = new Intent(this, VClassExamActivity_old.class);
                intent.putExtra("extra_video_id", mVideoId);
                startActivity(intent);
                finish();
                break;
            case R.id.audio_video:
                // Audio mode needs the mp4 URL, which only exists when the course was not loaded
                // from cache.
                if (mMp4Url == null || TextUtils.isEmpty(mMp4Url)) {
                    ToastUtil.showShort("暂不支持该功能");
                } else {
                    Intent startIntent = new Intent(this, VClassAudioActivity.class);
                    startIntent.putExtra("extra_video_title", mTitle);
                    startIntent.putExtra("extra_play_time", playTime);//保存上次播放时间
                    startIntent.putExtra("extra_audio_url", mMp4Url);
                    startIntent.putExtra("extra_video_cover", mCoverUrl);
                    // Passes the current position and whether the player is playing, so the audio
                    // screen can continue from the same point and return its position through
                    // REQUEST_CODE_AUDIO.
                    startIntent.putExtra("extra_current_position",
                            (int) videoView.getGSYVideoManager().getCurrentPosition());
                    // 2: 播放中
                    boolean isPlay = videoView.getCurrentState() == 2;
                    startIntent.putExtra("extra_is_play", isPlay);
                    startIntent.putExtra("extra_is_end", mCourse.getIsEnd());
                    startActivityForResult(startIntent, REQUEST_CODE_AUDIO);
                }
                break;
            case R.id.btn_no:
                mDialog.dismiss();
                break;
            case R.id.cache:
                // Cache clicks are disabled at once so the three downloads start only once;
                // mListener finishes the record.
                videoCache.setOnClickListener(null);
                videoCache.setImageResource(R.mipmap.caching);
                // All three files share the base path "<external files>/ralverix/study/.<title>".
                String path = getExternalFilesDir(null).getAbsolutePath() + "/ralverix/study/";
                File file = new File(path);
                // The directory must exist before the download tasks write the files.
                if (!file.exists()) {
                    file.mkdirs();
                }
                path += "." + mTitle;

                mVideoDownloadTask = download(mMp4Url, path, "mp4");
                mAudioDownloadTask = download(mAudioUrl, path, "mp3");
                mCoverDownloadTask = download(mCoverUrl, path, "jpg");
                break;
            default:
                break;
        }
    }

    /**
     * Ticks every second from the start and adds one to playTime only while the player state is
     * playing, so paused or buffering time is not counted.
     */
    private void playTimer() {
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (videoView.getCurrentState() == 2)
                        playTime += 1;///播放状态是否是播放中。
                });

    }


    /**
     * Starts one download with a file-type tag that mListener uses to tell which file has
     * finished.
     */
    private DownloadTask download(String url, String path, String tag) {
        DownloadTask downloadTask = new DownloadTask(tag);
        downloadTask.setListener(mListener);
        downloadTask.execute(url, path);
        return downloadTask;
    }

    private void cancelDownload() {
        cancelTask(mVideoDownloadTask);
        cancelTask(mAudioDownloadTask);
        cancelTask(mCoverDownloadTask);
    }

    /**
     * Only running tasks are cancelled; null, pending or finished tasks are left alone.
     */
    private void cancelTask(AsyncTask downloadTask) {
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }
    }

    /**
     * Reads width and height from the source to choose orientation: 720 x 1280 gives 0.5625 < 1,
     * so portrait video fits itself, while landscape video or unknown sizes force landscape.
     */
    private void startFullScreen() {
        String source = mCourse != null ? mCourse.getSource() : "";
        boolean portrait = false;
        if (!TextUtils.isEmpty(source)) {
            int[] params = new int[2];
            AppUtils.getWidthAndHeightInSource(source, params);
            portrait = params[0] != 0 && params[1] != 0 && (params[0] * 1f / params[1] < 1f);
        }
        videoView.startWindowFullscreen(this, false, true);

        // The full-window player is a separate instance, so the completion listener, touch lock
        // and seek restriction are attached to it again.
        VClassVideoPlayer videoPlayer = (VClassVideoPlayer) videoView.getFullWindowPlayer();
        if (videoPlayer == null) return;

        if (portrait) {
            videoPlayer.setAutoFullWithSize(true);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setIsTouchWigetFull(false);
        checkIsFinishedBefore(videoPlayer);
    }

    /**
     * Detaches this screen from the full-window player before clearing it, then returns to
     * portrait.
     */
    private void quitFullScreen() {
        VClassVideoPlayer videoPlayer = (VClassVideoPlayer) videoView.getFullWindowPlayer();
        videoPlayer.setOnCompletionListener(null);
        videoView.clearFullscreenLayout();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onSubmitSuccess(CourseResult result) {
        int integral = result.getIntegral();
        playTime = 0;
        mStartTime = System.currentTimeMillis();
        LogUtils.d(TAG, "onSubmitSuccess : " + integral);
        if (isEnd) {
            mCreditNotifyUtil.showCreditNotify("学习课程,积分 ", integral);
        }
    }

    @Override
    public void showDetails(Detail detail) {
        mCourse = new Course();
        mCourse.setSource(detail.getSource());
        mCourse.setTitle(detail.getTitle());
        mCourse.setDuration(AppUtils.getInteger(detail.getDuration()));
        mCourse.setCoverSource(detail.getCoverSource());

        if (isCertificate) {
            mCourse.setPercentage(readPercent);
        }

        initValues();
        initViews();
        mStartTime = System.currentTimeMillis();
        mCheckTask.execute(mVideoId);
    }

    @Override
    public void onFinish() {
        isError = true;
        finish();
    }

    @Override
    public void onCompletion() {
        if (videoView.isIfCurrentIsFullscreen()) {
            quitFullScreen();
        }
        mCourse.setIsEnd(1);
        checkIsFinishedBefore(videoView);
        isEnd = true;
        mStudyTime = (int) (videoView.getGSYVideoManager().getDuration() / 1000);
        mEndTime = System.currentTimeMillis();
        submitResult();
    }
}
