/*
 * Starts a friend task and times it. goDoTask stores the task bean, derives its countdown length
 * from the duration entry of the comma-separated key:value params, then maps pageCode to a screen,
 * a server-checked flow or an event. Through Application lifecycle callbacks registered in init,
 * every activity created while an unfinished task with positive duration is pending gets a
 * draggable floating countdown, tracked per activity in one shared subscription container. When a
 * countdown reaches zero, finishTask stops all countdowns, reports the target to the server and,
 * on success, marks the bean finished, shows a reward dialog and posts FinishTaskEvent. Destroying
 * the last activity with a live countdown abandons the task instead.
 */
package com.ralverix.app.lib.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceActivity;
import com.ralverix.app.activity.ChosePublishPicOrVideoActivity;
import com.ralverix.app.activity.CourseHistoryActivity;
import com.ralverix.app.activity.DaiLiHtActivity;
import com.ralverix.app.activity.DaiLiSystemActivity;
import com.ralverix.app.activity.EnRollActivity;
import com.ralverix.app.activity.GameActivity;
import com.ralverix.app.activity.ImageRulesActivity;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.InitFragmentForActivity;
import com.ralverix.app.activity.MessageCenterActivity;
import com.ralverix.app.activity.MineCreditActivity;
import com.ralverix.app.activity.MomentDetailActivity;
import com.ralverix.app.activity.NewsDetailActivity;
import com.ralverix.app.activity.PublishMomentActivity;
import com.ralverix.app.activity.RankingDetailActivity;
import com.ralverix.app.activity.RankingListActivity;
import com.ralverix.app.activity.ReadActivity;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.activity.ShowH5Activity;
import com.ralverix.app.activity.SourceDetailActivity;
import com.ralverix.app.activity.TopManActivity;
import com.ralverix.app.activity.UpgradeExamActivity;
import com.ralverix.app.activity.VClassCourseDetailsActivity;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.activity.ZhiZhaoDetailActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.FinishTaskEvent;
import com.ralverix.app.bean.FriendTaskBean;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.constants.NormalConstants;
import com.ralverix.app.event.ARTICLE009Event;
import com.ralverix.app.fragment.MomentFragment;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.LawActivity;
import com.ralverix.app.law.LawDetailActivity;
import com.ralverix.app.law.LawProgressDetailActivity;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.poi.PoiActivity;
import com.ralverix.app.poi.bean.DkCheckBean;
import com.ralverix.app.poi.dialog.DkDialog;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.school.dialog.ShowMsgDialog;
import com.ralverix.app.widget.dialog.FinishFriendTaskDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友任务管理器
 * */
public class FriendsTaskManager {

    /**
     * Single shared instance; all state below lives on it, so every caller and every lifecycle
     * callback sees the same pending task.
     */
    private static FriendsTaskManager sInstance;

    /**
     * The task being done: set by goDoTask before it starts any activity, read by the lifecycle
     * callbacks and the countdown, set to null when the last activity carrying a countdown is
     * destroyed before completion, and kept with isFinish = 1 once the server confirms completion.
     */
    private FriendTaskBean mFriendTaskBean;

    /**
     * Holds every running countdown subscription. It is created in init, so init must run before
     * any float appears; clearing it disposes all countdowns at once.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Maps each activity to the countdown running in its float, so onDestroy can stop exactly that
     * one and tell when no activity with a countdown is left. Entries are removed in onDestroy or
     * all at once in finishTask.
     */
    private final Map<Activity, Disposable> mFloatDisposables = new HashMap<>();

    /**
     * Vertical offset in pixels passed to the float's gravity; computed once in init from the
     * screen height.
     */
    private int mOffset;

    /**
     * Creates the instance on the first call; the second null check inside the lock stops two
     * callers that both saw null from each creating one.
     */
    public static FriendsTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (FriendsTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new FriendsTaskManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private FriendsTaskManager() {
    }

    /**
     * Must be called with the Application before goDoTask: it creates the subscription container,
     * fixes the float offset and hooks activity creation and destruction across the whole app.
     */
    public void init(final Application application) {
        mCompositeDisposable = new CompositeDisposable();
        float screenHeight = application.getResources().getDisplayMetrics().heightPixels;
        // 悬浮窗相对屏幕中线的纵向偏移
        mOffset = (int) (screenHeight / 2 - screenHeight * 270f / 811f);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every activity created anywhere in the app passes through here; a float is added
                // only while a task is pending.
                onCreate(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Stops the destroyed activity's countdown and may abandon the task if no other
                // activity still has one.
                onDestroy(activity);
            }
        });

    }

    /**
     * Entry point for a task: stores the bean, sets its countdown length from params, then picks
     * the destination by pageCode and starts it. A null bean or a null or empty targetId returns
     * at once and leaves any earlier task in place.
     */
    public void goDoTask(Context context, FriendTaskBean friendTaskBean) {
        if (friendTaskBean == null) {
            return;
        }

        if (TextUtils.isEmpty(friendTaskBean.targetId)) {
            return;
        }
        // Reset for every accepted task; only the branches that set it back to true leave it true.
        MomentFragment.is_doing_task = false;
        // Must be stored before startActivity below so the new activity's onActivityCreated
        // already sees this task and gets its floating countdown.
        mFriendTaskBean = friendTaskBean;
        String targetId = mFriendTaskBean.targetId;
        // Concatenating with an empty string turns a null pageCode or params into the text null;
        // such a pageCode matches no branch, and parseParam finds none of the keys used here in
        // it.
        String pageCode = "" + friendTaskBean.pageCode;
        String params = "" + friendTaskBean.params;
        Intent intent = null;
        Log.i("zoomself", "pageCode:" + pageCode);

        // Runs for every page code, including those that start no activity, and before any branch
        // so the duration is set by the time the new activity is created.
        settingDuration(context, params);
        // Page codes are compared exactly and case-sensitively; each maps to one destination.
        if (pageCode.equals("EDU002")) {
            String videoId = parseParam(params, "videoId");
            // Only this branch aborts on a missing id; other branches pass a null parameter on
            // into the extras.
            if (videoId == null) {
                Toast.makeText(context, "videoId为空", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(context, VClassCourseDetailsActivity.class);
            intent.putExtra("extra_video_id", videoId);

        } else if (pageCode.equals("ARTICLE001")) {
            intent = new Intent(context, ReversionMainActivity.class);
            intent.putExtra("tabPosition", 2);
            intent.putExtra("labelId", "");
        } else if (pageCode.equals("ARTICLE004")) {
            String labelId = parseParam(params, "labelId");
            intent = new Intent(context, ReversionMainActivity.class);
            intent.putExtra("tabPosition", 2);
            intent.putExtra("labelId", labelId);
        } else if (pageCode.equals("ARTICLE002")) {
            if (userReversion()) {
                MomentFragment.is_doing_task = true;
                intent = new Intent(context, PublishMomentActivity.class);
                // Posts ARTICLE009Event in addition to opening the publish screen, as ARTICLE007
                // does.
                EventBus.getDefault().post(new ARTICLE009Event());
            } else {
                String articleId = parseParam(params, "articleId");
                intent = new Intent(context, ImgDetailActivity.class);
                intent.putExtra("articleId", articleId);
            }
        } else if (pageCode.equals("ARTICLE003")) {
            //视频博客详情
            String articleId = parseParam(params, "articleId");
            if (userReversion()) {
                Bundle bundle = new Bundle();
                bundle.putString("articleId", articleId);
                intent = new Intent(context, MomentDetailActivity.class);
                intent.putExtras(bundle);
            } else {
                intent = new Intent(context, VideoListActivity.class);
            }
            // Set in both arms; in the first arm the same articleId is also carried in the Bundle.
            intent.putExtra("articleId", articleId);
        } else if (pageCode.equals("ARTICLE006")) {
            intent = new Intent(context, ChosePublishPicOrVideoActivity.class);
            intent.putExtra("extra_from_push", true);
        } else if (pageCode.equals("ARTICLE007")) {
            MomentFragment.is_doing_task = true;
            intent = new Intent(context, PublishMomentActivity.class);
            EventBus.getDefault().post(new ARTICLE009Event());
        } else if (pageCode.equals("ARTICLE008")) {
            String articleId = parseParam(params, "articleId");
            Bundle bundle = new Bundle();
            bundle.putString("articleId", articleId);
            intent = new Intent(context, MomentDetailActivity.class);
            intent.putExtras(bundle);
        } else if (pageCode.equals("ARTICLE009")) {
            // Only posts the event; intent stays null, so nothing is started here.
            EventBus.getDefault().post(new ARTICLE009Event());
        } else if (pageCode.equals("FX001")) {
            MomentFragment.is_doing_task = true;
            // Same tab and empty label as ARTICLE001, but this code also flags a task in progress
            // and posts ARTICLE009Event.
            intent = new Intent(context, ReversionMainActivity.class);
            intent.putExtra("tabPosition", 2);
            intent.putExtra("labelId", "");
            EventBus.getDefault().post(new ARTICLE009Event());
        } else if (pageCode.equals("VME001")) {
            if (userReversion()) {
                intent = new Intent(context, ReversionMainActivity.class);
                intent.putExtra("tabPosition",0);
                intent.putExtra("firstIndex",1);
                intent.putExtra("secondIndex",0);
            } else {
                String periodId = parseParam(params, "periodId");
                intent = new Intent(context, TopManActivity.class);
                Bundle bundle = new Bundle();
                MePeriodBean mePeriodBean = new MePeriodBean();
                mePeriodBean.periodAlias = "";
                mePeriodBean.periodId = periodId;
                bundle.putInt("position", 1);
                bundle.putSerializable("bean", mePeriodBean);
                intent.putExtras(bundle);
            }
        } else if (pageCode.equals("VME002")) {
            if (userReversion()) {
                // Leaves intent null; joinCheck decides after the server replies which screen, if
                // any, to open.
                joinCheck(context);
            } else {
                String periodId = parseParam(params, "periodId");
                intent = new Intent(context, TopManActivity.class);
                Bundle bundle = new Bundle();
                MePeriodBean mePeriodBean = new MePeriodBean();
                mePeriodBean.periodAlias = "";
                mePeriodBean.periodId = periodId;
                bundle.putInt("position", 0);
                bundle.putSerializable("bean", mePeriodBean);
                intent.putExtras(bundle);
            }
        } else if (pageCode.equals("VME003")) {
            if (userReversion()) {
                String articleId = parseParam(params, "articleId");
                intent = new Intent(context, VSchoolExclusiveDetailActivity.class);
                intent.putExtra("articleId", articleId);
            } else {
                joinCheck(context);
            }
        } else if (pageCode.equals("VME004")) {
            String articleId = parseParam(params, "articleId");
            intent = new Intent(context, VSchoolExclusiveDetailActivity.class);
            intent.putExtra("articleId", articleId);
        } else if (pageCode.equals("ZQY001")) {
            //周圈域-首页
            intent = new Intent(context, BestVoiceActivity.class);
            // ZQY001, ZQY002 and ZQY003 share one activity and differ only in the page extra 1, 2
            // or 3.
            intent.putExtra("page", 1);
        } else if (pageCode.equals("ZQY002")) {
            //周圈域-详情
            intent = new Intent(context, BestVoiceActivity.class);
            intent.putExtra("page", 2);
        } else if (pageCode.equals("ZQY003")) {
            //周圈域-图册
            intent = new Intent(context, BestVoiceActivity.class);
            intent.putExtra("page", 3);
        } else if (pageCode.equals("YD001")) {
            //悦读-首页
            if (userReversion()) {
                intent = new Intent(context, ReversionMainActivity.class);
                intent.putExtra("tabPosition", 0);
                intent.putExtra("firstIndex", 1);
                intent.putExtra("secondIndex", 1);
            } else {
                intent = new Intent(context, ReadActivity.class);
                intent.putExtra("page", 1);
            }
        } else if (pageCode.equals("YD002")) {
            if (userReversion()) {
                //悦读-详情
                String articleId = parseParam(params, "articleId");
                Bundle bundle = new Bundle();
                bundle.putString("articleId", articleId);
                intent = new Intent(context, ReadDetailActivity.class);
                intent.putExtras(bundle);
            } else {
                intent = new Intent(context, ReadActivity.class);
                intent.putExtra("page", 2);
            }
        } else if (pageCode.equals("YD003")) {
            //悦读-详情
            String articleId = parseParam(params, "articleId");
            Bundle bundle = new Bundle();
            bundle.putString("articleId", articleId);
            intent = new Intent(context, ReadDetailActivity.class);
            intent.putExtras(bundle);
        } else if (pageCode.equals("RES002")) {
            String resourceId = parseParam(params, "resourceId");
            intent = new Intent(context, SourceDetailActivity.class);
            intent.putExtra("resourceId", resourceId);
        } else if (pageCode.equals("HTML001")) {
            String url = parseParam(params, "url");
            WebParamBean webParamBean = new WebParamBean();
            webParamBean.url = url;
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE_BEAN", webParamBean);
            intent = new Intent(context, BaseWebViewActivity.class);
            intent.putExtras(bundle);
        } else if (pageCode.equals("HTML002")) {
            String url = parseParam(params, "url");
            intent = new Intent(context, BaseWebViewActivity.class);
            WebParamBean webParamBean = new WebParamBean();
            // The url parameter is joined directly to accessToken=..., so it must already end with
            // ? or & for the query to be well formed.
            webParamBean.url = url + "accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE_BEAN", webParamBean);
            intent.putExtras(bundle);

        } else if (pageCode.equals("HTML003")) {
            intent = new Intent(context, ShowH5Activity.class);
            String url = parseParam(params, "url");
            String appid = parseParam(params, "appid");
            String title = parseParam(params, "title");
            String gameId = parseParam(params, "game_id");
            String private_token = parseParam(params, "private_token");

            // An absent or empty private_token falls back to the stored login token; the chosen
            // value is sent under both the private_token constant key and access_token.
            if (private_token == null || TextUtils.isEmpty(private_token)) {
                private_token = SpUtil.getString("token");
            }

            intent.putExtra("url", url);
            intent.putExtra(NormalConstants.title, title);
            intent.putExtra(NormalConstants.appid, appid);
            intent.putExtra(NormalConstants.game_id, gameId);
            intent.putExtra(NormalConstants.private_token, private_token);
            intent.putExtra("access_token", private_token);

        } else if (pageCode.equals("GAME001")) {
            intent = new Intent(context, GameActivity.class);
        } else if (pageCode.equals("PHB001")) {
            //排行榜
            intent = new Intent(context, RankingListActivity.class);

        } else if (pageCode.equals("PHB002")) {
            //排行榜详情
            intent = new Intent(context, RankingDetailActivity.class);
            // The param key is rankingId while the extra is named rankId.
            intent.putExtra("rankId", parseParam(params, "rankingId"));

        } else if (pageCode.equals("HD001")) {
            //同PHB002
            intent = new Intent(context, RankingDetailActivity.class);
            intent.putExtra("rankId", parseParam(params, "rankingId"));
        } else if (pageCode.equals("AGENT002")) {
            //代理合同
            intent = new Intent(context, DaiLiHtActivity.class);
            intent.putExtra("type", 0);

        } else if (pageCode.equals("AGENT003")) {
            //升级考场
            intent = new Intent(context, UpgradeExamActivity.class);
            String level = parseParam(params, "tobeLevel");
            // tobeLevel is attached only when present and non-empty; otherwise the exam screen
            // receives no extras.
            if (level != null && !TextUtils.isEmpty(level)) {
                Bundle bundle = new Bundle();
                bundle.putString("tobeLevel", "" + level);
                intent.putExtras(bundle);
            }

        } else if (pageCode.equals("AGENT004")) {
            //执照详情
            intent = new Intent(context, ZhiZhaoDetailActivity.class);
            String yyzzId = parseParam(params, "yyzzId");
            intent.putExtra("id", yyzzId);

        } else if (pageCode.equals("AGENT005")) {
            //成长记录

            String tokenStr = "accessToken=" + SpUtil.getString("token") +
                    "&accessMode=vlook";
            Bundle bundle = new Bundle();
            WebParamBean webParamBean = new WebParamBean();
            // Builds the growth page address from the configured H5 base with the token query
            // appended.
            webParamBean.url = HttpUrlsConstants.BaseH5Url + "grow?" + tokenStr;
            bundle.putSerializable("BUNDLE_BEAN", webParamBean);
            intent = new Intent(context, BaseWebViewActivity.class);
            intent.putExtras(bundle);

        } else if (pageCode.equals("AGENT999")) {
            //代理系统
            intent = new Intent(context, DaiLiSystemActivity.class);
            intent.putExtra("url", parseParam(params, "url"));
        } else if (pageCode.equals("VIDEO001")) {
            String videoId = parseParam(params, "videoId");
            intent = new Intent(context, VClassCourseDetailsActivity.class);
            intent.putExtra("extra_video_id", videoId);

        } else if (pageCode.equals("VIDEO002")) {
            intent = new Intent(context, CourseHistoryActivity.class);
        } else if (pageCode.equals("BBX001")) {
            //百宝箱
            intent = new Intent(context, ReversionMainActivity.class);
            intent.putExtra("tabPosition", 1);
        } else if (pageCode.equals("FLOW001")) {
            //打卡
            goPoi(context);
        } else if (pageCode.equals("VMPD001") || pageCode.equals("VMPD002")) {
            // Delegated to WmpdManager; intent stays null.
            WmpdManager.getInstance().goWmpd();
        } else if (pageCode.equals("MSG001")) {
            //消息
            intent = new Intent(context, MessageCenterActivity.class);
        } else if (pageCode.equals("MSG002")) {
            intent = new Intent(context, InitFragmentForActivity.class);
            // MSG002, MSG003 and MSG004 share InitFragmentForActivity and differ only in
            // fragmentType 2, 1 and 0.
            intent.putExtra("fragmentType", 2);
        } else if (pageCode.equals("MSG003")) {
            intent = new Intent(context, InitFragmentForActivity.class);
            intent.putExtra("fragmentType", 1);
        } else if (pageCode.equals("MSG004")) {
            intent = new Intent(context, InitFragmentForActivity.class);
            intent.putExtra("fragmentType", 0);
        } else if (pageCode.equals("MSG005")) {
            //消息详情
            intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("fragmentType", 0);
            intent.putExtra("msgId", parseParam(params, "msgId"));
        } else if (pageCode.equals("RES001")) {
            intent = new Intent(context, ReversionMainActivity.class);
            String categoryId = parseParam(params, "categoryId");
            // The key is spelled lableIds both in params and in the extra, so sender and receiver
            // must use that spelling.
            String lableIds = parseParam(params, "lableIds");
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("lableIds", lableIds);
            intent.putExtra("tabPosition", 3);
        } else if (pageCode.equals("FW001")) {
            intent = new Intent(context, LawActivity.class);
        } else if (pageCode.equals("FW002")) {
            //律所公告详情
            intent = new Intent(context, LawDetailActivity.class);
            Bundle bundle = new Bundle();
            // FW002 and FW003 both read noticeId and pass it as id, each to its own screen.
            String id = parseParam(params, "noticeId");
            bundle.putString("id", id);
            intent.putExtras(bundle);
        } else if (pageCode.equals("FW003")) {
            //律所进度详情
            intent = new Intent(context, LawProgressDetailActivity.class);
            Bundle bundle = new Bundle();
            String id = parseParam(params, "noticeId");
            bundle.putString("id", id);
            intent.putExtras(bundle);
        } else if (pageCode.equals("USER001")) {
            intent = new Intent(context, ReversionMainActivity.class);
            intent.putExtra("tabPosition", 4);
        } else if (pageCode.equals("JIFEN001")) {
            //积分明细
            intent = new Intent(context, MineCreditActivity.class);
        }
        // Branches that navigate asynchronously or only post an event leave intent null, and an
        // unknown pageCode also ends here without starting anything.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Sets the countdown length on the current bean, which goDoTask has already stored. A missing
     * value or one Integer.parseInt rejects gives 0, which makes taskAvailableInActivity false so
     * no float is created; a rejected value also toasts the exception message. Example: params
     * videoId:7,duration:15 gives 15.
     */
    private void settingDuration(Context context, String params) {
        String duration = parseParam(params, "duration");
        if (duration != null) {
            try {
                mFriendTaskBean.duration = Integer.parseInt(duration);
            } catch (Exception e) {
                mFriendTaskBean.duration = 0;
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

        } else {
            mFriendTaskBean.duration = 0;
        }
    }

    // 参数格式为 key:value,key:value；只看第一个包含 key 的条目
    public String parseParam(String param, String key) {
        Log.i("zoomself", "parseParam key:" + key);
        // Returns null when either argument is null or empty, when no item contains key, or when
        // the first item containing key does not begin with key before its first colon.
        // Containment is a substring test: for key id and params videoId:5,id:9, the item
        // videoId:5 contains id, its prefix videoId is not id, so null is returned and id:9 is
        // never reached.
        if (param != null && !TextUtils.isEmpty(param) &&
            key != null && !TextUtils.isEmpty(key)) {
            String[] paramsArray = param.split(",");

            for (String item : paramsArray) {
                if (item.contains(key)) {
                    String[] str = item.split(":");
                    if (str.length >= 2 && str[0].equals(key)) {
                        // A value with a colon of its own splits into three or more pieces; only
                        // one starting with http is rebuilt from str[1] and str[2] with the colon
                        // restored, as happens with a url scheme separator. Any other multi-colon
                        // value yields null.
                        if (str.length >= 3) {
                            if (str[1].startsWith("http")) {
                                return str[1] + ":" + str[2];
                            }
                            return null;
                        }
                        // Plain key:value: the value comes back as written, so duration:30 gives
                        // 30.
                        return str[1];
                    }
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * A float is wanted only while a task is set, not yet confirmed finished and has a positive
     * duration; duration 0 covers both a missing and an unparseable duration param.
     */
    private boolean taskAvailableInActivity() {
        if (mFriendTaskBean == null ||
            mFriendTaskBean.isFinish == 1 ||
            mFriendTaskBean.duration <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Checks availability now, then defers float creation to a message posted on the decor view,
     * so it runs after the activity's creation callback has returned.
     */
    private void onCreate(final Activity activity) {
        if (!taskAvailableInActivity()) {
            return;
        }
        Window window = activity.getWindow();
        // Activities without a window get no float.
        if (window == null) {
            return;
        }

        View contentView = window.getDecorView();

        contentView.post(new Runnable() {
            @Override
            public void run() {
                createFloatWindow(activity);
            }
        });

    }

    /**
     * Removing from the CompositeDisposable also disposes the activity's countdown, so it stops
     * ticking against a dead view. The task is abandoned only when this activity had a countdown,
     * no other activity still has one, and the task is still unfinished with positive duration:
     * the float tag's filters are cleared, the bean is dropped and remaining subscriptions
     * cleared.
     */
    private void onDestroy(Activity activity) {
        Disposable floatDisposable = mFloatDisposables.remove(activity);
        if (floatDisposable != null && mCompositeDisposable != null) {
            mCompositeDisposable.remove(floatDisposable);
        }
        // After finishTask the map is empty, so destroying an activity then returns here and the
        // finished bean is kept.
        if (floatDisposable == null || !mFloatDisposables.isEmpty() || !taskAvailableInActivity()) {
            return;
        }
        // The tag matches the one set on each float in createFloatWindow, targetId followed by
        // pageCode.
        EasyFloat.clearFilters(mFriendTaskBean.targetId + mFriendTaskBean.pageCode);
        mFriendTaskBean = null;

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Re-checks the bean because it may have been dropped between onCreate posting and this
     * running. The float is shown only in this activity, draggable, tagged with targetId +
     * pageCode, anchored at the end edge, centred vertically and shifted by mOffset.
     */
    private void createFloatWindow(final Activity activity) {
        if (mFriendTaskBean == null) {
            return;
        }

        EasyFloat.with(activity)
                .setLayout(R.layout.float_friend_task_1)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setTag(mFriendTaskBean.targetId + mFriendTaskBean.pageCode)
                .setDragEnable(true)
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, mOffset)
                .registerCallbacks(new DefaultFloatCallback() {
                    @Override
                    public void createdResult(boolean isCreated, String msg, View view) {
                        super.createdResult(isCreated, msg, view);
                        // When creation fails nothing is tracked, so this activity never enters
                        // mFloatDisposables and its destruction cannot abandon the task.
                        if (!isCreated || view == null) {
                            return;
                        }

                        final TextView tv_second = view.findViewById(R.id.tv_second);
                        final TextView tv_tips = view.findViewById(R.id.tv_tips);
                        tv_second.setText(mFriendTaskBean.duration + "S");
                        tv_tips.setText("完成任务还剩");
                        // interval emits 0, 1, 2 and so on one second apart, the first one second
                        // after subscribing, and each value is handled on the main thread so the
                        // labels can be updated. Each float runs its own countdown from the full
                        // duration.
                        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long along) throws Exception {
                                        Log.i("zoomself", "along" + along);
                                        // Remaining seconds are duration minus the tick. For
                                        // duration 3 the label reads 3S at creation, then 3S, 2S,
                                        // 1S and 0S at one to four seconds, so completion fires
                                        // about duration + 1 seconds after the float appears.
                                        long result = mFriendTaskBean.duration - along;
                                        // Clamps so the label never shows a negative count.
                                        if (result < 0) {
                                            result = 0;
                                        }
                                        tv_second.setText(result + "S");
                                        if (result == 0) {
                                            tv_tips.setText("恭喜完成任务");
                                            // When finishTask proceeds it clears
                                            // mCompositeDisposable, which disposes this
                                            // subscription along with every other float's
                                            // countdown.
                                            finishTask(activity);

                                        }
                                    }
                                });
                        // Kept in both containers: the composite lets finishTask and onDestroy
                        // stop countdowns, the map lets onDestroy find this activity's one. Relies
                        // on init having created the composite.
                        mCompositeDisposable.add(disposable);
                        mFloatDisposables.put(activity, disposable);
                    }
                })
                .show();

    }

    /**
     * Shows the completion dialog; getJf reports the current task's integral when the dialog asks
     * for it, and the sure button only dismisses.
     */
    private void showFinisTaskSuccessDialog(final Activity activity) {
        final FinishFriendTaskDialog finishTaskDialog = new FinishFriendTaskDialog(activity) {
            @Override
            public int getJf() {
                return mFriendTaskBean.integral;
            }
        };
        finishTaskDialog.show();
        finishTaskDialog.setOnFinishFriendTaskDialogListener(new FinishFriendTaskDialog.OnFinishFriendTaskDialogListener() {
            @Override
            public void onSure() {
                finishTaskDialog.dismiss();
            }
        });
    }

    /**
     * Public, so completion can also be triggered outside the countdown. Ignored when no task is
     * set or it is already confirmed finished; otherwise every countdown is stopped and the
     * activity map emptied before the request, so a later destroy does not abandon the task.
     */
    public void finishTask(final Activity activity) {
        if (mFriendTaskBean == null || mFriendTaskBean.isFinish == 1) {
            return;
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        mFloatDisposables.clear();
        MomentFragment.is_doing_task = false;
        // Snapshot of the task so the reply updates this bean even if mFriendTaskBean is replaced
        // by another goDoTask or set to null before the response arrives.
        final FriendTaskBean taskBean = mFriendTaskBean;
        Map<String, String> map = new HashMap<>();
        map.put("targetId", mFriendTaskBean.targetId);
        // Reports targetId to the server; only a true result marks completion. A false or null
        // result changes nothing further and the countdowns stay stopped.
        HttpMethods.getInstance().getApiServer().userTargetFinish(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Boolean>(activity) {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean != null) {
                            if (aBoolean) {
                                taskBean.isFinish = 1;
                                // The dialog needs a live activity and a current bean, since its
                                // jf value is read from mFriendTaskBean.
                                if (mFriendTaskBean != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    showFinisTaskSuccessDialog(activity);
                                }
                                // Posted whether or not the dialog was shown, carrying the
                                // snapshot's targetId so listeners can mark that task done.
                                EventBus.getDefault().post(new FinishTaskEvent(taskBean.targetId));
                            }


                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called from the VME002 and VME003 branches of goDoTask. Unregistered users get a toast
     * naming their stored mobile, or a generic account label when none is stored, and no request
     * is made. Otherwise an empty parameter map is posted to meJoinCheck and the reply is routed
     * on deliverCount.
     */
    private void joinCheck(final Context context) {

        if (AppStoreUtils.isUnregisterUser()) {
            String mobile = SpUtil.getString("unregister_user_mobile");
            if (mobile == null || TextUtils.isEmpty(mobile)) {
                mobile = "该账号";
            }
            ToastUtil.showShort(mobile + "还未注册成为平台经销商，该功能暂不开放！");
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        final DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer()
                .meJoinCheck(FormatParamsUtil.
                        formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<MePeriodBean>(context) {
                    @Override
                    protected void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onNext(final MePeriodBean mePeriodBean) {
                        if (mePeriodBean != null) {
                            int deliverCount = mePeriodBean.deliverCount;
                            // deliverCount 0 opens the rules image screen with confirmation
                            // enabled and the bean passed along; 1 prepares a dialog warning that
                            // re-enrolling replaces the earlier sign-up, whose OK opens
                            // EnRollActivity with the bean. Any other count does nothing.
                            if (deliverCount == 0) {
                                Intent intent = new Intent(context, ImageRulesActivity.class);
                                intent.putExtra("imgUrl", mePeriodBean.ruleImg);
                                intent.putExtra("BUNDLE_CONFIRM", true);
                                intent.putExtra("BUNDLE_TYPE", ImageRulesActivity.TYPE_ME);
                                intent.putExtra("BUNDLE_mePeriodBean", mePeriodBean);
                                context.startActivity(intent);
                            } else if (deliverCount == 1) {
                                final ShowMsgDialog dialog = new ShowMsgDialog(context) {
                                    @Override
                                    public String getTip() {
                                        return "您已报名参与本期人物志，重新报名将会替换之前的报名信息，是否继续？";
                                    }
                                };
                                dialog.setOnShowMsgDialogListener(new ShowMsgDialog.OnShowMsgDialogListener() {
                                    @Override
                                    public void onClose() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onOk() {
                                        dialog.dismiss();
                                        Intent intent = new Intent(context, EnRollActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bean", mePeriodBean);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                });
                            }

                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        final ShowMsgDialog dialog = new ShowMsgDialog(context) {
                            @Override
                            public String getTip() {

                                return e.getMessage() + "";
                            }
                        };
                        dialog.setOnShowMsgDialogListener(new ShowMsgDialog.OnShowMsgDialogListener() {
                            @Override
                            public void onClose() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onOk() {
                                dialog.dismiss();
                            }
                        });

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server for the check-in state. joinStatus 2 opens PoiActivity, any other status
     * shows DkDialog, and a null reply toasts that no check-in data was received.
     */
    private void goPoi(final Context context) {
        HttpMethods.getInstance().getApiServer().flowUserCheck()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<DkCheckBean>(context) {
                    @Override
                    public void onNext(DkCheckBean dkCheckBean) {
                        if (dkCheckBean != null) {
                            if (dkCheckBean.joinStatus == 2) {
                                Intent intent = new Intent(context, PoiActivity.class);
                                Bundle bundle = new Bundle();
                                // isEnable 1 gives false; 0 or any other value gives true.
                                bundle.putBoolean("BUNDLE_isJzcj", !(dkCheckBean.isEnable == 1));
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else {
                                DkDialog dkDialog = new DkDialog(context);
                                dkDialog.show();
                            }
                        } else {
                            ToastUtil.showShort("未获取到打卡数据");

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private boolean userReversion() {
        return true;
    }
}
