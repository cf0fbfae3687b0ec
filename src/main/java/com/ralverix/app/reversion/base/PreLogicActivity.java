/*
 * Runs the checks the main screen does after login and turns their results into dialogs. onCreate
 * registers for EventBus and an association broadcast, then fires presenter requests and direct
 * API calls. Their callbacks, such as showEnterpriseInfo, obtainMainSubInfoSuc and
 * showDialogInfoList, decide which prompt appears. Enterprise info goes through a fixed sequence
 * of checks, and only when every check passes are popup dialogs requested, with the sign-in dialog
 * as the fallback when none return. The old-friend floating window, its countdown subscriptions
 * and MAIN_FLOAT_TAG are shared between creation, finishing and onDestroy.
 */
package com.ralverix.app.reversion.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.google.gson.Gson;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.MyApplication;
import com.ralverix.app.R;
import com.ralverix.app.activity.DaiLiSystemActivity;
import com.ralverix.app.activity.DataPerfectionActivity;
import com.ralverix.app.activity.EnterPriseManageActivity;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.activity.NewMemberActivity;
import com.ralverix.app.activity.SignCalendarActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.MainSubInfoBean;
import com.ralverix.app.bean.MessageCenterBean;
import com.ralverix.app.bean.PublishMomentEvent;
import com.ralverix.app.bean.PublishMomentSuccessEvent;
import com.ralverix.app.bean.SystemBean;
import com.ralverix.app.bean.UserBehaviourBean;
import com.ralverix.app.bean.VersionInfoBean;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.bean.XcxExtParamBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.manager.DefaultFloatCallback;
import com.ralverix.app.lib.manager.FriendsTaskManager;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.CountDownTimeUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.reversion.bean.MomentNewMsgEvent;
import com.ralverix.app.reversion.bean.MomentUnReadBean;
import com.ralverix.app.reversion.utils.VersionUtils;
import com.ralverix.app.service.DownloadApkService;
import com.ralverix.app.widget.NumberProgressBar;
import com.ralverix.app.widget.dialog.OldFriendTaskDialog;
import com.ralverix.app.widget.dialog.StockDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 使用MVP设计模式,此类主要处理MainActivity启动之后的prelogic操作
 * 包括:用户行为验证,是否升级,是否签到,新人提示
 */
public abstract class PreLogicActivity extends PreLogicCommonActivity implements PreLogicContract.View {

  /**
   * Created only when obtainMainSubInfoSuc finds a newer version. Its cancel and confirm clicks
   * dismiss it.
   */
  private Dialog mUpdateAppDialog;
  private Dialog mSignDialog;
  /**
   * Download progress dialog built by showUpdateDialog. UpdateReceiver closes it on -1 or 100.
   */
  private Dialog mUpdatingDialog;
  private UpdateReceiver mUpdateReceiver;
  /**
   * Progress bar inside mUpdatingDialog. It stays null until showUpdateDialog runs, so progress
   * broadcasts before then are dropped.
   */
  private NumberProgressBar mNpb;
  /**
   * Stays -1 until obtainMainSubInfoSuc stores the server value. Only a value of 0 lets
   * showSignDialog open the sign dialog.
   */
  private int signStatus = -1;
  private MyAssociationReceiver mMyAssociationReceiver;

  protected PreLogicPresenter mPresenter;

  /**
   * All calls that create, show, hide or dismiss the floating window use this tag, so they address
   * the same window.
   */
  private static final String MAIN_FLOAT_TAG = "old_friend_task_main";

  /**
   * Popup dialogs handed to AppUtils.showDialogs. onDestroy dismisses and clears them.
   */
  private List<Dialog> mDialogList = new ArrayList<>();

  /**
   * Holds the floating window's one-second countdown. Clearing it, in finishFriendTask or
   * onDestroy, stops the ticks.
   */
  private CompositeDisposable oldTaskCompositeDisposable = new CompositeDisposable();

  /**
   * Running total of chunk lengths from PublishMomentEvent. It is reset to 0 on failure and when
   * it reaches the total.
   */
  private int uploadChuckSize;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    MainActivity.mMainActivity = this;
    // The presenter is attached before the requests below, so their results can call back into
    // this view.
    mPresenter = new PreLogicPresenter(this);
    mPresenter.attachView(this);
    mMyAssociationReceiver = new MyAssociationReceiver();
    IntentFilter filter = new IntentFilter("msg_of_association");
    // Unregistered in onDestroy. Each broadcast refreshes the unread counts.
    registerReceiver(mMyAssociationReceiver, filter);
    checkClipboard();
    checkUserState();
    mPresenter.reqEnterpriseInfo();
    // On the very first main-screen launch this does not call initInfo. The guide's onRemoved
    // callback is the other path that calls it.
    isFirstLoginInMain();
    initGuide();
    goPushReceiver();
    mPresenter.requestUserBehaviour();
    //检查系统状态
    mPresenter.checkSystemStatus("1201");
    // Unread counts and the agent report are skipped for visitor logins inside these methods.
    getUnReadMsg();
    activeAgentDetail();
  }

  /**
   * A reused activity repeats only the enterprise info, clipboard and user-state checks. The
   * guide, first-login and message checks run only in onCreate.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    mPresenter.reqEnterpriseInfo();
    checkClipboard();
    checkUserState();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.detachView();
    }
    // Popups from showDialogInfoList are closed before the activity goes.
    for (Dialog dialog : mDialogList) {
      dialog.dismiss();
    }
    mDialogList.clear();
    //先尝试解绑
    if (null != mUpdateReceiver) {
      unregisterReceiver(mUpdateReceiver);
    }
    if (mUpdateAppDialog != null && mUpdateAppDialog.isShowing()) {
      mUpdateAppDialog.dismiss();
      mUpdateAppDialog = null;
    }
    if (mSignDialog != null && mSignDialog.isShowing()) {
      mSignDialog.dismiss();
      mSignDialog = null;
    }
    if (mUpdatingDialog != null && mUpdatingDialog.isShowing()) {
      mUpdatingDialog.dismiss();
      mUpdatingDialog = null;
    }
    if (mMyAssociationReceiver != null) {
      unregisterReceiver(mMyAssociationReceiver);
    }
    // Stops the floating countdown so it no longer updates views of a destroyed activity.
    oldTaskCompositeDisposable.clear();
  }

  @Subscribe public void onEvent(PublishMomentEvent event) {
    if (event == null) {
      return;
    }
    if (event.isFailed) {
      ToastUtil.showShort(event.error);
      uploadChuckSize = 0;
      return;
    }
    // Each event carries one chunk length that is added to the running total, and success requires
    // an exact match with totalLength. For example, chunks of 100, 100 and 100 against a total of
    // 300 reach 300 on the third event. That event shows the toast, resets the total, posts
    // PublishMomentSuccessEvent and finishes the friends task.
    long totalLength = event.totalLength;
    long currentUploadLength = event.currentUploadLength;
    int chuckSize = (int) currentUploadLength;
    uploadChuckSize += chuckSize;
    if (uploadChuckSize == totalLength) {
      ToastUtil.showShort("发布成功");
      uploadChuckSize = 0;
      EventBus.getDefault().post(new PublishMomentSuccessEvent());
      FriendsTaskManager.getInstance().finishTask(this);
    }
  }

  /**
   * Calls checkToken only when the launch intent has needReqEnterpriseInfo set to true. A missing
   * extra counts as false.
   */
  private void needReqEnterpriseInfo() {
    Intent intent = getIntent();
    if (intent != null) {
      boolean needReqEnterpriseInfo = intent.getBooleanExtra("needReqEnterpriseInfo", false);
      if (needReqEnterpriseInfo) {
        mPresenter.checkToken();
      }
    }
  }

  private void goPushReceiver() {
    Intent intent = getIntent();
    if (intent != null) {
      String action = intent.getAction();
      // A launch intent with this action is redirected, extras included, as an explicit broadcast
      // to PushReceiver in this app's package.
      if ("receive.push.msg".equals(action)) {
        intent.setComponent(
            new ComponentName(ApplicationUtils.getAppPackageName(), "com.ralverix.app.push.PushReceiver"));
        sendBroadcast(intent);
      }
    }
  }

  private void isFirstLoginInMain() {
    // The flag defaults to true. The first launch writes false and skips initInfo, and every later
    // launch calls initInfo.
    Boolean firstLoginInMain = SpUtil.getBoolean("firstLoginInMain", true);
    if (!firstLoginInMain) {
      mPresenter.initInfo();
    } else {
      SpUtil.putBoolean("firstLoginInMain", false);
    }
  }

  private void initGuide() {
    boolean visitorLogin = VisitorLoginHelper.isVisitorLogin();
    // Visitors, and builds where AppStoreUtils.showComment() is false, get no guide.
    if (visitorLogin || !AppStoreUtils.showComment()) return;
    // Four pages under the label guide_2 with a show count of 1. Closing the guide triggers
    // initInfo.
    NewbieGuide.with(this).setLabel("guide_2").setShowCounts(1)
        .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide_forest))
        .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide_source))
        .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide_publish))
        .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide_vclass))
        .setOnGuideChangedListener(new OnGuideChangedListener() {
          @Override public void onShowed(Controller controller) {
          }

          @Override public void onRemoved(Controller controller) {
            mPresenter.initInfo();
          }
        }).show();
  }

  /**
   * 查看用户行为
   */
  @Override public void showError(UserBehaviourBean bean) {
    // Builds a non-cancelable notice with the penalty remark and end time. Its only button logs
    // out of the app. The width is the screen width minus 30dp converted to pixels.
    DialogUtil dialogUtil = new DialogUtil();
    View view = getLayoutInflater().inflate(R.layout.dialog_userbehaviour, null);
    AppCompatTextView tv_desc = (AppCompatTextView) view.findViewById(R.id.tv_desc);
    tv_desc.setText(
        "处罚说明:" + bean.getRemark() + "\n" + "处罚至:" + bean.getDueTime() + "\n"
    );
    AppCompatButton btn = (AppCompatButton) view.findViewById(R.id.bt_back);
    btn.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#3848A9"), 8));
    btn.setOnClickListener(v -> MyActivityManager.getInstance().logoutApp());
    Dialog dialog = dialogUtil.normalDialog(this, view);
    dialog.getWindow().getAttributes().width =
        DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 30);
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * 代理信息
   */
  @Override public void showEnterpriseInfo(EnterpriseInfo info) {
    // A null info, or info without agent data, ends here with no prompt at all.
    if (info != null) {
      if (info.getAgentData() == null) {
        return;
      }
      //检测是否上结
      showHtTip(info);
    }
  }

  @Override public void obtainMainSubInfoSuc(MainSubInfoBean bean) {
    // Every main-info result also re-runs the user-state check, which can open the welcome dialog
    // or float window again.
    checkUserState();
    showBadge(4, bean.getMsgCount()); //消息
    VersionInfoBean versionInfoBean = bean.getVersionInfoBean();
    //设置桌面推送状态
    SpUtil.putInt("pushStatus", bean.getPushStatus());
    SpUtil.putInt("signStatus", bean.getSignStatus());
    SpUtil.putInt("videoDuration", bean.getVideoDuration());
    SpUtil.putInt("is_ope", bean.getIsOpe());
    // The update dialog appears only under four conditions. The URL must be non-empty. Both
    // version strings must give a non-zero code. The server version must be newer than the
    // installed one. It must also be newer than any version the user chose to ignore.
    if (!TextUtils.isEmpty(versionInfoBean.getUrl()) && getVersionCode(versionInfoBean.getNo()) > 0
        && getVersionCode(ApplicationUtils.getAppVersionName()) > 0
        && VersionUtils.needUpdateApk(versionInfoBean.getNo(), ApplicationUtils.getAppVersionName())
        && VersionUtils.needUpdateApk(versionInfoBean.getNo(), SpUtil.getString("ignoreVersion"))) {
      int isUpdate = versionInfoBean.getIsUpdate();
      // isUpdate 0 gives the cancel button an ignore label. Any other value makes cancel exit the
      // app.
      String buttonTxt =
          isUpdate == 0 ? getString(R.string.string_ignore_update) : getString(R.string.string_out_app);
      mUpdateAppDialog = new DialogUtil().updateAppDialog(this, versionInfoBean.getNo(),
          versionInfoBean.getContent(), buttonTxt, v -> {
            if (v.getId() == R.id.iv_cancel) {
              // Saving ignoreVersion makes the ignore check above fail for this same version next
              // time.
              if (isUpdate == 0) {
                SpUtil.putString("ignoreVersion", versionInfoBean.getNo());
              } else {
                MyActivityManager.getInstance().exit();
              }
              mUpdateAppDialog.dismiss();
            } else if (v.getId() == R.id.tv_confirm) {
              // Starts the download, then shows the progress dialog whose receiver listens for
              // this service's progress.
              Intent intent = new Intent(this, DownloadApkService.class);
              intent.putExtra("url", versionInfoBean.getUrl());
              startService(intent);
              showUpdateDialog();
              mUpdateAppDialog.dismiss();
            }
          });
      mUpdateAppDialog.show();
    } else {
      //先显示升级弹窗，再显示签到弹窗。
      signStatus = bean.getSignStatus();
    }
    if (!TextUtils.isEmpty(bean.getNickName())) {
      SpUtil.putString("username", bean.getNickName());
    }
    if (!TextUtils.isEmpty(bean.getAvatar())) {
      SpUtil.putString("avatar", bean.getAvatar());
    }
  }

  /**
   * 显示签到弹窗
   */
  public void showSignDialog() {
    // Limits the dialog to once per day. The time is saved when the dialog opens, not when the
    // user signs.
    if (TimeUtils.isToday(SpUtil.getLong("signTime", 0))) {
      return;
    }
    if (signStatus == 0) {
      mSignDialog = new DialogUtil().signDialog(this, v -> {
        if (v.getId() == R.id.iv_cancel) {
          mSignDialog.dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
          mSignDialog.dismiss();
          startActivity(new Intent(this, SignCalendarActivity.class));
        }
      });
      SpUtil.putLong("signTime", System.currentTimeMillis());
      mSignDialog.show();
    }
  }

  @Override public void onCheckFinished(SystemBean bean) {
    // A false value opens a non-cancelable error dialog. No button is wired here, so it stays up.
    if (!bean.getVal()) {
      showSystemErrorDialog();
    }
  }

  /**
   * 首先把版本号的“.”替换成""，然后把组成版本号的字符串自然顺序组成数字
   * 1.2.5 = 125
   * 1.10.2 = 1102
   * 1.2.33 = 1233
   * 0 是参数有问题
   *
   * @return 把字符串转成对应的数字
   */
  private int getVersionCode(String source) {
    // A null or empty source returns 0. Callers treat 0 as unusable and skip the update dialog.
    if (TextUtils.isEmpty(source))
      return 0;
    try {
      StringBuilder builder = new StringBuilder();
      // A string with no dot, such as "12", also yields 0. Parts that are not digits, or a joined
      // number beyond int range, throw inside the try and give 0 too.
      if (!TextUtils.isEmpty(source) && source.contains(".")) {
        String[] versionArray = source.split("\\.");
        for (String temp : versionArray) {
          builder.append(temp);
        }
        return Integer.parseInt(builder.toString());
      }
    } catch (Exception ignore) {
    }
    return 0;
  }

  /**
   * 用户上结的状态，按顺序检查：
   * 1。个人资料的信息填写- isBase
   * 2。平台审核 - isAudit
   * 3。代理合同与实名 - isHetong1,isHetong2，实名状态
   * 4。营业执照 - isYyzz
   */
  private void showHtTip(EnterpriseInfo info) {

    // isBase is forced to 1 before any check, so the isBase test further down does not fire for
    // this info.
    info.getAgentData().setIsBase(1);

    if (info != null) {
      String areaCode = info.getAreacode();
      String areaStr = info.getAreaStr();
      int isVip = info.isVip;
      SpUtil.putString("user_areaStr", areaStr);
      SpUtil.putString("user_areacode", areaCode);
      SpUtil.putInt("user_isVip", isVip);
      SpUtil.putInt("user_isVip", isVip);
      SpUtil.putString("ID_CARD_NO", info.getIdcard());
      SpUtil.putString("ADDRESS", info.getAddress());
    }

    if (info != null) {
      int stock1 = info.stock1;
      int stock2 = info.stock2;
      // The stock dialog is built only when either stock value is negative. showOrNot decides
      // whether it actually appears.
      if (stock1 < 0 || stock2 < 0) {
        StockDialog stock = new StockDialog(this) {
          @Override public int getStock1() {
            return stock1;
          }

          @Override public int getStock2() {
            return stock2;
          }
        };
        stock.setOnStockDialogListener(new StockDialog.OnStockDialogListener() {
          @Override public void onGo() {
            WebParamBean webParamBean = new WebParamBean();
            // Opens the recharge page in a web view, with the saved token as the access token.
            String toParam = HttpUrlsConstants.BaseDaiLiUrl + "order/recharge?accessToken=" +
                SpUtil.getString("token") + "&accessMode=vlook";
            webParamBean.url = toParam;
            BaseWebViewActivity.start(PreLogicActivity.this, webParamBean);
            stock.dismiss();
          }
        });
        stock.showOrNot();
      }
    }

    // An isUp of 0 opens the agent system screen and stops all further checks.
    if (info.getIsUp() == 0) {
      DaiLiSystemActivity.start(this);
      return;
    }
    // Each failing check shows one upgrade prompt with its own enterFrom code and returns, so at
    // most one prompt appears. The codes are 3 for profile, 1 for audit, 2 for contract or real
    // name, and 4 for licence.
    if (info.getAgentData().getIsBase() == 0) {
      //是否填写个人资料：0 未补充，1 已经补充
      showUpgradeDialog(info, ",请先完善个人资料信息!", 3);
      return;
    }
    if (info.getIsAudit() == 0) {
      //平台代理审核
      showUpgradeDialog(info, ",您的资料上级正在努力审核中或需您进一步完善，在此之前您暂时无法使用唯蜜星球APP，您可以前往查看或更新相关信息～", 1);
      return;
    }
    int hetong1;
    // Contract 1 counts as signed when its close-sign flag is 1.
    if (info.getAgentData().getIsHetong1() == 0
        && info.getIsHetong1CloseSign() == 1) {
      hetong1 = 1;
      info.getAgentData().setIsHetong1(hetong1);
    }

    // Personal users are checked on the personal real-name flag, and every other user type on the
    // company flag.
    int realNameStatus = info.getUserType().equals("personal") ?
        info.getAgentData().getIsAgentUserReal() : info.getAgentData().getIsAgentCompanyReal();
    // The product is zero when any of the three flags is zero. For example, 1 × 0 × 1 gives 0 and
    // shows the prompt.
    if (info.getAgentData().getIsHetong1()
        * info.getAgentData().getIsHetong2()
        * realNameStatus == 0) {
      showUpgradeDialog(info, ",您有前置待办项未完成，请前往操作！", 2);
      return;
    }
    //合同和实名过了，检查营业执照
    if (info.getAgentData().getIsYyzz() == 0
        && info.getYyzzMap() != null
        && info.getYyzzMap().getDay() <= 0
        && (TextUtils.equals("900", info.getLevel()) || TextUtils.equals(info.getUserType(), "company"))) {
      showUpgradeDialog(info, ",请先完成营业执照上传！", 4);
      return;
    }
    //检测用户的弹窗广播
    Map<String, String> params = new ArrayMap<>(1);
    params.put("position", "100");
    FormatParamsUtil.formatParams(params);
    mPresenter.requestDialogInfo(params);
  }

  private void showSystemErrorDialog() {
    View view = View.inflate(this, R.layout.dialog_system_error, null);
    DialogUtil dialogUtil = new DialogUtil();
    Dialog dialog = dialogUtil.normalDialog(this, view);
    dialog.setCancelable(false);
    dialog.show();
  }

  private void showUpgradeDialog(EnterpriseInfo info, String tips, int enterFrom) {
    String type = info.getUserType();
    String userId = info.getUserId();
    // Companies are addressed by getFrName and every other user type by getName.
    String name = "company".equals(info.getUserType()) ? info.getFrName() : info.getName();
    View view = View.inflate(this, R.layout.dialog_go_to_empower, null);
    DialogUtil dialogUtil = new DialogUtil();
    Dialog dialog = dialogUtil.normalDialog(this, view);
    // Not cancelable, so the confirm button is the only way to close it.
    dialog.setCancelable(false);
    TextView txt_content = (TextView) view.findViewById(R.id.txt_content);
    txt_content.setText(name + tips);
    view.findViewById(R.id.txt_confirm).setOnClickListener(v -> {
      dialog.dismiss();
      Intent intent;
      // Code 3 passes the whole info to the profile screen. Code 4 opens enterprise management
      // with no extras. Codes 1 and 2 add fromType, hetong, type and userId.
      if (enterFrom == 3) {
        intent = new Intent(this, DataPerfectionActivity.class);
        intent.putExtra("enterpriseInfo", info);
      } else if (enterFrom == 4) {
        intent = new Intent(this, EnterPriseManageActivity.class);
      } else {
        intent = new Intent(this, EnterPriseManageActivity.class);
        intent.putExtra("fromType", enterFrom);
        intent.putExtra("hetong", true);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
      }
      startActivity(intent);
    });
    dialog.show();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back sends the user to the home screen instead of finishing this activity. Returning true
    // stops the default back handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addCategory(Intent.CATEGORY_HOME);
      startActivity(intent);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void showDialogInfoList(List<DialogInfo> dialogInfoList) {
    // Any returned popups take precedence. The sign dialog is shown only when the list is null or
    // empty.
    if (dialogInfoList != null && dialogInfoList.size() > 0) {
      AppUtils.showDialogs(this, dialogInfoList, mDialogList);
    } else {
      showSignDialog();
    }
  }

  class UpdateReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, final Intent intent) {
      // A missing extra reads as 0 and just sets the bar to 0. -1 means failure and 100 means
      // done.
      int pro = intent.getIntExtra("updating", 0);
      if (pro == -1) {
        if (mUpdatingDialog != null) {
          mUpdatingDialog.dismiss();
          ToastUtil.showShort("更新出错");
        }
      } else if (pro == 100) {
        if (mUpdatingDialog != null) {
          mUpdatingDialog.dismiss();
        }
      } else {
        if (mNpb != null) {
          mNpb.setProgress(pro);
        }
      }
    }
  }

  private void checkClipboard() {
    // Runs only after a launch flagged as coming from the mini-program.
    if (!MyApplication.launchFromXcx) return;
    Window window = this.getWindow();
    if (window != null) {
      // The clipboard is read in a task queued on the window's decor view, which runs later on the
      // UI thread.
      window.getDecorView().post(new Runnable() {
        @Override public void run() {
          try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
              CharSequence primaryClip = clipboard.getText();
              Log.i("wx","main text: "+primaryClip);
              if (primaryClip !=null) {
                Gson gson = new Gson();
                // The clipboard text must be JSON with both articleId and pageCode. Bad JSON
                // throws and is only logged.
                XcxExtParamBean xcxExtParamBean = gson.fromJson(primaryClip.toString(),XcxExtParamBean.class);
                if(xcxExtParamBean !=null && !TextUtils.isEmpty(xcxExtParamBean.articleId) && !TextUtils.isEmpty(xcxExtParamBean.pageCode)){
                  String pageCode = xcxExtParamBean.pageCode;
                  // ARTICLE002 opens the image detail screen and ARTICLE003 the video list. Any
                  // other code does nothing.
                  if (pageCode.equals("ARTICLE002")) {
                    Intent intent = new Intent(PreLogicActivity.this,ImgDetailActivity.class);
                    intent.putExtra("articleId",xcxExtParamBean.articleId);
                    startActivity(intent);
                  }else if(pageCode.equals("ARTICLE003")){
                    Intent intent = new Intent(PreLogicActivity.this,VideoListActivity.class);
                    intent.putExtra("articleId",xcxExtParamBean.articleId);
                    startActivity(intent);
                  }
                }
              }
            }
          } catch (Exception e) {
            Log.i("wx", "main Exception: "+e.getMessage());
          }
        }
      });
    }
    // The flag is cleared right away, before the queued read runs, so later calls return at once.
    MyApplication.launchFromXcx = false;
  }

  //显示老朋友任务的悬浮球
  final void handOldFriendTaskFloatWindow(int leftTime, int taskStatus) {
    // Status 0 means no task, so no float window is created.
    if (taskStatus == 0) {
      //表示没有老朋友活动，不需要展示
      return;
    }
    getWindow().getDecorView().post(new Runnable() {
      @Override public void run() {
        float screenHeight = getResources().getDisplayMetrics().heightPixels;
        EasyFloat.Builder builder = EasyFloat.with(PreLogicActivity.this)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
            .setTag(MAIN_FLOAT_TAG)
            .setDragEnable(true)
            .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0,
                (int) (screenHeight / 2 - screenHeight * 270 / 811));

        // Statuses other than 1 or 2 leave the builder without a layout.
        if (taskStatus == 1) {
          builder.setLayout(R.layout.float_friend_task_main_new);
        } else if (taskStatus == 2) {
          builder.setLayout(R.layout.float_friend_task_main);
        }
        builder.registerCallbacks(new DefaultFloatCallback() {
          @Override public void createdResult(boolean isCreated, String msg, View view) {
            super.createdResult(isCreated, msg, view);
            if (isCreated && view != null) {
              ConstraintLayout cl_wrapper = (ConstraintLayout) view.findViewById(R.id.cl_wrapper);
              TextView tv_second = (TextView) view.findViewById(R.id.tv_second);
              ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

              // Ticks count 0, 1, 2… starting one second after subscribing, and the remaining time
              // is leftTime minus the tick, floored at 0. For example, with leftTime 3 the ticks
              // show 3, 2, 1, and at tick 3 the display reads 0 and the task finishes.
              Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {
                      long remainTime = leftTime - aLong;
                      if (remainTime < 0) {
                        remainTime = 0;
                      }
                      tv_second.setText(CountDownTimeUtils.getTime(remainTime * 1000));
                      if (remainTime == 0) {
                        finishFriendTask(taskStatus);
                      }
                    }
                  });
              // Added so that finishing the task or destroying the activity stops the ticks.
              oldTaskCompositeDisposable.add(disposable);

              cl_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  // Status 1 opens the new-member screen, and every other status shows the
                  // old-friend task dialog.
                  if (taskStatus == 1) {
                    NewMemberActivity.start(PreLogicActivity.this);
                  } else {
                    new OldFriendTaskDialog(PreLogicActivity.this).show();
                  }
                }
              });
              iv_close.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  finishFriendTask(taskStatus);
                }
              });
            }
          }
        }).show();
      }
    });
  }

  private void finishFriendTask(int taskStatus) {
    // Only status 2 reports the close to the server, and that result is ignored.
    if (taskStatus == 2) {
      HttpMethods.getInstance().getApiServer().taskUserRecordClose()
          .compose(Rxutil.handleResult())
          .compose(Rxutil.rxSchedulerHelper())
          .subscribeWith(new DefaultSubscriber<Boolean>(this) {
            @Override public void onNext(Boolean aBoolean) {
            }

            @Override public void onComplete() {
            }
          });
    }
    // The countdown stops before the window is dismissed, so no tick fires against a removed view.
    if (oldTaskCompositeDisposable != null) {
      oldTaskCompositeDisposable.clear();
    }
    EasyFloat.clearFilters(MAIN_FLOAT_TAG);
    EasyFloat.dismiss(MAIN_FLOAT_TAG);
  }

  /**
   * Only hides or shows the window. The countdown keeps running while it is hidden.
   */
  protected void showOldFriendTask(boolean show) {
    if (show) {
      EasyFloat.show(MAIN_FLOAT_TAG);
    } else {
      EasyFloat.hide(MAIN_FLOAT_TAG);
    }
  }

  private void showUpdateDialog() {
    // Non-cancelable and sized to its content, so the download finishing or failing is what closes
    // it.
    mUpdatingDialog = new Dialog(this, R.style.CustomDialog);
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_updating, null);
    mUpdatingDialog.setContentView(view);
    mNpb = (NumberProgressBar) view.findViewById(R.id.npb);
    mUpdatingDialog.setCanceledOnTouchOutside(false);
    mUpdatingDialog.setCancelable(false);
    Window window = mUpdatingDialog.getWindow();
    window.setWindowAnimations(R.style.AnimScalAlpha);
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.CENTER;
    mUpdatingDialog.show();
    // Progress arrives as "updating" broadcasts from the download service and feeds mNpb.
    mUpdateReceiver = new UpdateReceiver();
    IntentFilter intentFilter = new IntentFilter("updating");
    registerReceiver(mUpdateReceiver, intentFilter);
  }

  class MyAssociationReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      getUnReadMsg();
    }
  }

  /**
   * As used here, type 2 carries moment messages and type 4 carries message-centre counts.
   */
  protected abstract void showBadge(int type, int count);

  public void getUnReadMsg() {
    boolean visitorLogin = VisitorLoginHelper.isVisitorLogin();
    if (visitorLogin) return;
    //未读消息
    HttpMethods.getInstance().getApiServer().appArticleCount()
        .compose(Rxutil.handleResult())
        .compose(Rxutil.rxSchedulerHelper())
        .subscribeWith(new DefaultSubscriber<MomentUnReadBean>(this) {
          @Override public void onNext(MomentUnReadBean momentUnReadBean) {
            if (momentUnReadBean != null) {
              int msgNum = momentUnReadBean.markCount + momentUnReadBean.commentCount;
              MomentNewMsgEvent msgEvent = new MomentNewMsgEvent();
              msgEvent.msgNum = msgNum;
              msgEvent.avatar = momentUnReadBean.avatar;
              EventBus.getDefault().post(msgEvent);
              showBadge(2, msgNum);
            }
          }

          @Override public void onComplete() {
          }
        });
    //new info msg
    HttpMethods.getInstance().getApiServer().requestMessageCenterNum()
        .compose(Rxutil.handleResult())
        .compose(Rxutil.rxSchedulerHelper())
        .subscribeWith(new DefaultSubscriber<MessageCenterBean>(this) {
          @Override public void onNext(MessageCenterBean messageCenterBean) {
            if (messageCenterBean != null) {
              // The five category counts are summed for badge 4. obtainMainSubInfoSuc also sets
              // badge 4, so whichever result arrives last wins.
              int msgNum = messageCenterBean.getAppCount()
                  + messageCenterBean.getAgentCount()
                  + messageCenterBean.getMeCount()
                  + messageCenterBean.getBiCount()
                  + messageCenterBean.getStoreCount();
              showBadge(4, msgNum);
            }
          }

          @Override public void onError(Throwable t) {
            super.onError(t);
          }

          @Override public void onComplete() {
          }
        });
  }

  private void activeAgentDetail() {
    boolean visitorLogin = VisitorLoginHelper.isVisitorLogin();
    if (visitorLogin) return;
    // Reports the Android platform for the active agent. Every callback is empty, so neither the
    // result nor an error has any effect.
    HttpMethods.getInstance().getApiServer().activeAgentDetail("Android")
        .compose(Rxutil.handleResult())
        .compose(Rxutil.rxSchedulerHelper())
        .subscribeWith(new DefaultSubscriber<Void>(this) {

          @Override public void onError(Throwable t) {
          }

          @Override public void onNext(Void t) {
          }

          @Override public void onComplete() {
          }
        });
  }

  /**
   * 对于子类的用户状态刷新
   */
  protected void checkUserState() {
    // The subscriber gets this activity both as its target and as its context. Any result with a
    // non-zero taskStatus can open a dialog or float window.
    HttpMethods.getInstance().getApiServer().userRecordCheck()
        .compose(Rxutil.handleResult())
        .compose(Rxutil.rxSchedulerHelper())
        .subscribeWith(new CheckUserStateSubscriber(this, this));
  }
}
