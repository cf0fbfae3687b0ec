/*
 * Process-wide registry of live activities, used to finish them in bulk. Activities enter through
 * add, which skips duplicates, and stay until remove is called. exit finishes every registered
 * activity and then ends the process. logoutApp finishes all but MainActivity, blanks stored
 * session values through clearSp, and opens LoginActivity via the static
 * MainActivity.mMainActivity. The finish helpers match on simple class name, and isDestroy reports
 * whether a Context can no longer host UI.
 */
package com.ralverix.app.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des:Activity 管理
 */
public class MyActivityManager {
    public static MyActivityManager MyActivityManager;
    private List<Activity> activityList = new ArrayList<Activity>();

    /**
     * 获取单例
     */
    public static synchronized MyActivityManager getInstance() {

        if (null == MyActivityManager) {
            MyActivityManager = new MyActivityManager();
        }
        return MyActivityManager;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller alter the registry.
     */
    public List<Activity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Activity> activityList) {
        this.activityList = activityList;
    }

    /**
     * 添加Activity到集合
     */
    public void add(Activity Activity) {

        // contains uses equals, so the same Activity object is registered only once; LoginActivity
        // additions are logged with the current list size.
        if (!activityList.contains(Activity)) {
            if(Activity instanceof LoginActivity){
                LogUtils.d("TAGS","name : "+Activity.toString()+ "listSize " +activityList.size());
            }
            activityList.add(Activity);
        }
    }

    /**
     * 移除Activity
     */
    public void remove(Activity Activity) {

        activityList.remove(Activity);
    }

    /**
     * 退出app(结束所有Activity并关闭进程)
     */
    public void exit() {

        //结束activity
        for (Activity Activity : activityList) {
            LogUtils.d("TAGS",Activity.toString());
            Activity.finish();
        }

        System.exit(0);
    }

    public void logoutApp(){
        for (Activity Activity : activityList) {
            if(!(Activity instanceof MainActivity)) {
                Activity.finish();
            }
        }
        clearSp();
        // LoginActivity is started only when the static MainActivity reference is set;
        // MainActivity launches it and then finishes itself, leaving LoginActivity on screen.
        if(MainActivity.mMainActivity !=null) {
            MainActivity.mMainActivity.startActivity(new Intent(MainActivity.mMainActivity, LoginActivity.class));
            MainActivity.mMainActivity.finish();
        }

    }
    public void clearSp(){
        // Each session value is blanked rather than removed: strings become "", the timestamp 0,
        // flags false and the stored user object null.
        SpUtil.putString("openId", "");
        SpUtil.putString("token", "");
        SpUtil.putString("renewalToken", "");
        SpUtil.putLong("latestTimeOfToken", 0);
        SpUtil.putString("userId", "");
        SpUtil.putString("avatar", "");
        SpUtil.putString("mobile", "");
        SpUtil.putString("username", "");
        SpUtil.putString("level", "");
        SpUtil.putString("user_type", "");
        SpUtil.putString("joinTime", "");
        SpUtil.putSerializableObject("UserInfoBean", null);
        SpUtil.putBoolean("need_complete_info",false);
        SpUtil.putBoolean("is_flag_ensure_vms_login",false);
    }

    /**
     * 关闭指定类名的Activity
     *
     * @param notFinishActs Activity 的类名
     */
    public void finishActivity(String notFinishActs) {
        for (Activity activity : activityList) {
            // Every registered activity whose simple class name equals the argument is finished,
            // so two instances of the same screen both close.
            if (activity.getClass().getSimpleName().equals(notFinishActs)) {
                activity.finish();
                LogUtils.e("SOSLogin",notFinishActs+"挂了");
            }
        }
    }

    /**
     * 关闭自定义Activity之外的Activity
     *
     * @param notFinishActs 不关闭的 Activity 的类名
     */
    public void finishActivityExceptThis(String notFinishActs) {
        //结束activity
        for (Activity activity : activityList) {
            // Inverse of finishActivity: passing "MainActivity" finishes every other activity and
            // keeps all MainActivity instances open.
            if (!activity.getClass().getSimpleName().equals(notFinishActs)) {
                activity.finish();
            }
        }
    }

    public static boolean isDestroy(Context mActivity) {
        if (mActivity == null) {
            return true;
        }
        // A non-Activity Context, such as an Application, is never reported destroyed; only a null
        // Context or a finishing or destroyed Activity returns true.
        if (mActivity instanceof Activity) {
            Activity activity = (Activity) mActivity;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

}
