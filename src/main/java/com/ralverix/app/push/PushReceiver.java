/*
 * Turns a tapped push message into a screen launch. onReceive reads a "pageCode" string from the
 * serializable "extra" HashMap carried by the broadcast intent and switches over it. Most codes
 * fill one shared Intent with a target activity and extras copied from that map, and sometimes a
 * shared Bundle too, then start it from the receiver's Context. A few codes first ask the server
 * through joinCheck or goPoi, passing MainActivity.mMainActivity, and open a screen or dialog from
 * the reply. userReversion() picks between the two target layouts, and several web codes append
 * the stored login token to the page address as query parameters.
 */
package com.ralverix.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.ActivityListActivity;
import com.ralverix.app.activity.BestVoiceActivity;
import com.ralverix.app.activity.CourseHistoryActivity;
import com.ralverix.app.activity.CredentialDetailActivity;
import com.ralverix.app.activity.DaiLiHtActivity;
import com.ralverix.app.activity.DaiLiSystemActivity;
import com.ralverix.app.activity.EnRollActivity;
import com.ralverix.app.activity.EnterPriseManageActivity;
import com.ralverix.app.activity.GameActivity;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.HotTitleActivity;
import com.ralverix.app.activity.ImageRulesActivity;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.InitFragmentForActivity;
import com.ralverix.app.activity.InviteDetailActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.activity.MessageCenterActivity;
import com.ralverix.app.activity.MineCreditActivity;
import com.ralverix.app.activity.MomentDetailActivity;
import com.ralverix.app.activity.NewsDetailActivity;
import com.ralverix.app.activity.PublishMomentActivity;
import com.ralverix.app.activity.PublishPicActivity;
import com.ralverix.app.activity.PublishVideoActivity;
import com.ralverix.app.activity.RankingDetailActivity;
import com.ralverix.app.activity.RankingListActivity;
import com.ralverix.app.activity.ReadActivity;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.activity.SearchMainActivity;
import com.ralverix.app.activity.ShowH5Activity;
import com.ralverix.app.activity.SignCalendarActivity;
import com.ralverix.app.activity.SourceDetailActivity;
import com.ralverix.app.activity.SpecialTopicActivity;
import com.ralverix.app.activity.SpecialTopicDetailsActivity;
import com.ralverix.app.activity.SpecialTopicListActivity;
import com.ralverix.app.activity.TopManActivity;
import com.ralverix.app.activity.UpgradeExamActivity;
import com.ralverix.app.activity.VClassCourseDetailsActivity;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.activity.VclassActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.activity.ZhiZhaoDetailActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.base.FlagWebViewActivity;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.businessCard.PersonalCardActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.constants.NormalConstants;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.LawActivity;
import com.ralverix.app.law.LawDetailActivity;
import com.ralverix.app.law.LawProgressDetailActivity;
import com.ralverix.app.lib.manager.WmpdManager;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.poi.PoiActivity;
import com.ralverix.app.poi.bean.DkCheckBean;
import com.ralverix.app.poi.dialog.DkDialog;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.reversion.MomentTopicActivity;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.bean.MomentTopicBean;
import com.ralverix.app.reversion.school.dialog.ShowMsgDialog;
import com.ralverix.app.reversion.school.dialog.ShowMsgTwoDialog;
import com.ralverix.app.reversion.school.xrcz.XrczActivity;
import com.ralverix.app.reversion.school.xrcz.XrczSplashActivity;
import com.ralverix.app.reversion.utils.UMManager;

import java.util.HashMap;

/**
 * Has no fields, so each broadcast is handled on its own with a fresh Intent and Bundle, and
 * nothing carries over between pushes.
 */
public class PushReceiver extends BroadcastReceiver {
    /**
     * Reads pageCode and routes it to exactly one target at most. A code that matches no case
     * falls out of the switch and nothing opens. Values read from the map are passed on as they
     * are, so a missing key usually reaches the target activity as a null extra rather than being
     * rejected here.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Every lookup below casts the map's values to String, so the sender must put String
        // values under each key read here; any other value type makes that cast throw
        // ClassCastException.
        HashMap map = (HashMap) intent.getSerializableExtra("extra");
        String code = (String) map.get("pageCode");
        // Without a pageCode there is no target to choose, so handling stops before any Intent is
        // built.
        if (code == null) {
            return;
        }

        // One Bundle is shared by every case, but only the cases that call putExtras attach it.
        // FW001 attaches it while it is still empty.
        final Bundle bundle = new Bundle();
        Intent intent1 = new Intent();
        // The receiver's Context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from such a context. Every case below reuses this intent, so all of
        // them inherit the flag.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (code) {
            case "RES001":
                // userReversion() returns the constant true, so this test and every other
                // !userReversion() test below are false, and the else branch is the one that runs.
                if (!userReversion()) {
                    intent1.putExtra("categoryId", (String) map.get("categoryId"));
                    intent1.putExtra("lableIds", (String) map.get("lableIds"));
                    intent1.putExtra("viewId", R.id.ll_source);
                    intent1.setClass(context, MainActivity.class);
                } else {
                    intent1.putExtra("categoryId", (String) map.get("categoryId"));
                    intent1.putExtra("lableIds", (String) map.get("lableIds"));
                    // Tab 3 of ReversionMainActivity receives categoryId and lableIds unchanged,
                    // including null when the push omits them. The key spelling "lableIds" is read
                    // back as is.
                    intent1.putExtra("tabPosition", 3);
                    intent1.setClass(context, ReversionMainActivity.class);
                }

                // Both branches only set extras and the class, so a single start after the if/else
                // covers either layout.
                context.startActivity(intent1);
                break;
            case "RES002":
                intent1.setClass(context, SourceDetailActivity.class);
                intent1.putExtra("resourceId", (String) map.get("resourceId"));
                context.startActivity(intent1);
                break;
            case "BBX001":
                // BBX001 only selects tab 1 and copies nothing from the push map.
                intent1.putExtra("tabPosition", 1);
                intent1.setClass(context, ReversionMainActivity.class);
                context.startActivity(intent1);
                break;
            case "VME001":
                // Taking the else path, VME001 opens tab 0 with firstIndex 1 and secondIndex 0.
                // YD001 uses the same tab and firstIndex but secondIndex 1, so the pair decides
                // which inner page shows.
                if (!userReversion()) {
                    String periodId = (String) map.get("periodId");
                    intent1.setClass(context, TopManActivity.class);
                    MePeriodBean bean = new MePeriodBean();
                    bean.periodAlias = (String) map.get("periodAlias");
                    bean.periodId = periodId;
                    // The other layout wraps periodId and periodAlias in a MePeriodBean and sends
                    // it with position 1. VME002 sends the same pair with position 0.
                    bundle.putSerializable("bean", bean);
                    bundle.putInt("position", 1);
                    intent1.putExtras(bundle);
                    context.startActivity(intent1);
                } else {
                    intent1.putExtra("tabPosition", 0);
                    intent1.putExtra("firstIndex", 1);
                    intent1.putExtra("secondIndex", 0);
                    intent1.setClass(context, ReversionMainActivity.class);
                    context.startActivity(intent1);
                }
                break;
            case "VME002":
                if (!userReversion()) {
                    String periodId2 = (String) map.get("periodId");
                    intent1.setClass(context, TopManActivity.class);
                    Bundle bundle2 = new Bundle();
                    MePeriodBean bean2 = new MePeriodBean();
                    bean2.periodAlias = (String) map.get("periodAlias");
                    bean2.periodId = periodId2;
                    bundle2.putInt("position", 0);
                    bundle2.putSerializable("bean", bean2);
                    intent1.putExtras(bundle2);
                    context.startActivity(intent1);
                } else {
                    // joinCheck gets the static MainActivity.mMainActivity rather than the
                    // receiver's context. It builds dialogs on that context and starts intents
                    // without FLAG_ACTIVITY_NEW_TASK.
                    joinCheck(MainActivity.mMainActivity);
                }
                break;
            case "VME003":
                // The guard here is the reverse of VME002's. Because userReversion() is true,
                // VME003 opens VSchoolExclusiveDetailActivity with the pushed articleId, the same
                // target VME004 opens unconditionally.
                if (!userReversion()) {
                    joinCheck(MainActivity.mMainActivity);
                } else {
                    intent1.setClass(context, VSchoolExclusiveDetailActivity.class);
                    intent1.putExtra("articleId", (String) map.get("articleId"));
                    context.startActivity(intent1);
                }
                break;
            case "VME004":
                intent1.setClass(context, VSchoolExclusiveDetailActivity.class);
                intent1.putExtra("articleId", (String) map.get("articleId"));
                context.startActivity(intent1);
                break;
            case "JIFEN001":
                intent1.setClass(context, MineCreditActivity.class);
                context.startActivity(intent1);
                break;
            case "ZQY001":
                intent1.setClass(context, BestVoiceActivity.class);
                // ZQY001, ZQY002 and ZQY003 differ only in the "page" extra, 1, 2 and 3
                // respectively.
                intent1.putExtra("page", 1);
                context.startActivity(intent1);
                break;
            case "ZQY002":
                intent1.setClass(context, BestVoiceActivity.class);
                intent1.putExtra("page", 2);
                context.startActivity(intent1);
                break;
            case "ZQY003":
                intent1.setClass(context, BestVoiceActivity.class);
                intent1.putExtra("page", 3);
                context.startActivity(intent1);
                break;
            case "XRCZ001":
                // The splash screen opens while the stored has_enter_xrcz preference is not true;
                // once it is true, XrczActivity opens directly.
                if (!SpUtil.getBoolean("has_enter_xrcz")) {
                    intent1.setClass(context, XrczSplashActivity.class);
                    context.startActivity(intent1);
                } else {
                    intent1.setClass(context, XrczActivity.class);
                    context.startActivity(intent1);
                }
                break;
            case "XRCZ002":
                intent1.setClass(context, CredentialDetailActivity.class);
                context.startActivity(intent1);
                break;
            case "SIGN001":
                intent1.setClass(context, SignCalendarActivity.class);
                context.startActivity(intent1);
                break;
            case "EDU001":
                intent1.setClass(context, VclassActivity.class);
                context.startActivity(intent1);
                break;
            case "OPEMSG001":
                intent1.setClass(context, ActivityListActivity.class);
                context.startActivity(intent1);
                break;
            case "FW001":
                intent1.setClass(context, LawActivity.class);
                // The bundle has had nothing put into it at this point, so LawActivity receives an
                // empty extras bundle.
                intent1.putExtras(bundle);
                context.startActivity(intent1);
                break;
            case "FW002":
                intent1.setClass(context, LawDetailActivity.class);
                // The push key noticeId is renamed to the extra "id". FW003 does the same for
                // LawProgressDetailActivity.
                bundle.putString("id", (String) map.get("noticeId"));
                intent1.putExtras(bundle);
                context.startActivity(intent1);
                break;
            case "FW003":
                intent1.setClass(context, LawProgressDetailActivity.class);
                bundle.putString("id", (String) map.get("noticeId"));
                intent1.putExtras(bundle);
                context.startActivity(intent1);
                break;
            case "MSG001":
                intent1.setClass(context, MessageCenterActivity.class);
                context.startActivity(intent1);
                break;
            case "PW001":
                // This declaration of bean sits in the switch block's shared scope, so AGENT005,
                // lx001, GYHD001, HTML001 and HTML002 assign to this same variable. Each of them
                // builds a new WebParamBean before use, but moving or removing this case would
                // leave them with no declaration. The web page gets the base H5 address plus a
                // path, the stored token and accessMode=vlook.
                WebParamBean bean = new WebParamBean();
                bean.url = HttpUrlsConstants.BaseH5Url + "activity/agent/home?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
                // BaseWebViewActivity receives its page through the "BUNDLE_BEAN" key. Every web
                // case here puts a WebParamBean under that key.
                bundle.putSerializable("BUNDLE_BEAN", bean);
                intent1.setClass(context, BaseWebViewActivity.class);
                intent1.putExtras(bundle);
                context.startActivity(intent1);

                break;
            case "AGENT001":
                //企业管理
                intent1.setClass(context, EnterPriseManageActivity.class);
                context.startActivity(intent1);

                break;
            case "AGENT002":
                //代理合同
                intent1.setClass(context, DaiLiHtActivity.class);
                // The contract screen is always opened with type 0, whatever the push contains.
                intent1.putExtra("type", 0);
                context.startActivity(intent1);
                break;
            case "AGENT003":
                //升级考试
                intent1.setClass(context, UpgradeExamActivity.class);
                String tobeLevel = (String) map.get("tobeLevel");
                // tobeLevel is attached only when it is present and non-empty; otherwise
                // UpgradeExamActivity starts with no extras. Appending "" leaves the string
                // unchanged.
                if (tobeLevel != null && !TextUtils.isEmpty(tobeLevel)) {
                    bundle.putString("tobeLevel", tobeLevel + "");
                    intent1.putExtras(bundle);
                }
                context.startActivity(intent1);

                break;
            case "AGENT004":
                intent1.setClass(context, ZhiZhaoDetailActivity.class);
                // The push key yyzzId is passed on under the extra name "id".
                String id = (String) map.get("yyzzId");
                intent1.putExtra("id", id);
                context.startActivity(intent1);
                break;
            case "AGENT005":
                //成长轨迹
                bean = new WebParamBean();
                // Same construction as PW001 with the "grow" path, so the page address ends in
                // grow?accessToken=<stored token>&accessMode=vlook.
                bean.url = HttpUrlsConstants.BaseH5Url + "grow?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
                bundle.putSerializable("BUNDLE_BEAN", bean);
                intent1.setClass(context, BaseWebViewActivity.class);
                intent1.putExtras(bundle);
                context.startActivity(intent1);
                break;
            case "MSG002":
                intent1.setClass(context, InitFragmentForActivity.class);
                // MSG002, MSG003 and MSG004 share InitFragmentForActivity and differ only in
                // fragmentType, which is 2, 1 and 0 respectively.
                intent1.putExtra("fragmentType", 2);
                context.startActivity(intent1);

                break;
            case "MSG003":
                intent1.setClass(context, InitFragmentForActivity.class);
                intent1.putExtra("fragmentType", 1);
                context.startActivity(intent1);

                break;
            case "MSG004":
                intent1.setClass(context, InitFragmentForActivity.class);
                intent1.putExtra("fragmentType", 0);
                context.startActivity(intent1);


                break;
            case "MSG005":
                intent1.setClass(context, NewsDetailActivity.class);
                intent1.putExtra("msgId", (String) map.get("msgId"));
                context.startActivity(intent1);
                break;
            case "PHB001":
                //总排行榜
                intent1.setClass(context, RankingListActivity.class);
                context.startActivity(intent1);
                break;
            case "PHB002":
                // The push key rankingId is renamed to the extra rankId.
                intent1.putExtra("rankId", (String) map.get("rankingId"));
                intent1.setClass(context, RankingDetailActivity.class);
                context.startActivity(intent1);
                break;
            case "lx001":
                bean = new WebParamBean();
                bean.url = HttpUrlsConstants.BaseH5Url + "activity/laxin/index?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
                bundle.putSerializable("BUNDLE_BEAN", bean);
                intent1.setClass(context, BaseWebViewActivity.class);
                intent1.putExtras(bundle);
                context.startActivity(intent1);
                break;
            case "AGENT999":
                intent1.setClass(context, DaiLiSystemActivity.class);
                // AGENT999 passes the pushed url through untouched, with no token added, unlike
                // AGENT888 and AGENT777 below.
                intent1.putExtra("url", (String) map.get("url"));

                context.startActivity(intent1);
                break;
            case "AGENT888":
                // url is declared here in the switch scope and reused by AGENT777 and HTML002.
                String url = (String) map.get("url");
                // A missing or empty url makes this case do nothing.
                if (url != null && !TextUtils.isEmpty(url)) {
                    // The token is appended with "?" or "&" depending on whether a query already
                    // exists. For example, page becomes page?accessToken=T&accessMode=vlook, and
                    // page?a=1 becomes page?a=1&accessToken=T&accessMode=vlook.
                    if (url.contains("?")) {
                        url = url + "&accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
                    } else {
                        url = url + "?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
                    }
                    intent1.setClass(context, DaiLiSystemActivity.class);
                    intent1.putExtra("url", url);
                    // NoFaceVerify is always true for pushed agent pages built this way.
                    intent1.putExtra("NoFaceVerify", true);

                    context.startActivity(intent1);
                }
                break;
            case "AGENT777":
                // Handled exactly like AGENT888, reusing the url variable declared in that case.
                url = (String) map.get("url");
                if (url != null && !TextUtils.isEmpty(url)) {
                    if (url.contains("?")) {
                        url = url + "&accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
                    } else {
                        url = url + "?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
                    }
                    intent1.setClass(context, DaiLiSystemActivity.class);
                    intent1.putExtra("url", url);
                    intent1.putExtra("NoFaceVerify", true);

                    context.startActivity(intent1);
                }
                break;
            case "AGENT006":
                intent1.setClass(context, InviteDetailActivity.class);
                String username = (String) map.get("username");
                // The sender may use either spelling. "username" wins when present, otherwise
                // "userName" is used, and null is passed if neither exists.
                if (username == null) {
                    username = (String) map.get("userName");
                }
                bundle.putString("username", username);
                bundle.putString("date", (String) map.get("date"));
                intent1.putExtras(bundle);
                context.startActivity(intent1);
                break;
            case "GAME001":
                intent1.setClass(context, GameActivity.class);
                context.startActivity(intent1);
                break;
            case "USER001":
                if (!userReversion()) {
                    // In the MainActivity layout the bottom view to select is passed as a view id.
                    // The reversion layout selects tab 4 instead.
                    intent1.putExtra("viewId", R.id.ll_mine);
                    intent1.setClass(context, MainActivity.class);
                } else {
                    intent1.putExtra("tabPosition", 4);
                    intent1.setClass(context, ReversionMainActivity.class);
                }

                context.startActivity(intent1);
                break;
            case "USER002":
                intent1.setClass(context, HomePageOfOtherActivity.class);
                // USER002 opens the profile screen without a userId extra; USER003 passes the
                // pushed userId.
                context.startActivity(intent1);
                break;
            case "USER003":
                intent1.putExtra("userId", (String) map.get("userId"));
                intent1.setClass(context, HomePageOfOtherActivity.class);
                context.startActivity(intent1);
                break;
            case "ARTICLE001":
                if (!userReversion()) {
                    intent1.setClass(context, SearchMainActivity.class);
                    // The push key "keyword" becomes the extra "keyWord".
                    intent1.putExtra("keyWord", (String) map.get("keyword"));
                    context.startActivity(intent1);
                } else {
                    // In the reversion layout, tab 2 opens with an empty labelId. ARTICLE004 opens
                    // the same tab but passes the pushed labelId.
                    intent1.putExtra("tabPosition", 2);
                    intent1.putExtra("labelId", "");
                    intent1.setClass(context, ReversionMainActivity.class);
                    context.startActivity(intent1);
                }
                break;
            case "ARTICLE002":
                if (!userReversion()) {
                    intent1.setClass(context, ImgDetailActivity.class);
                    intent1.putExtra("articleId", (String) map.get("articleId"));
                    context.startActivity(intent1);
                } else {
                    // The reversion target is the publish screen, which receives no article data
                    // from the push.
                    intent1.setClass(context, PublishMomentActivity.class);
                    context.startActivity(intent1);
                }
                break;
            case "ARTICLE003":
                if (!userReversion()) {
                    intent1.setClass(context, VideoListActivity.class);
                    intent1.putExtra("articleId", (String) map.get("articleId"));
                    context.startActivity(intent1);
                } else {
                    intent1.setClass(context, MomentDetailActivity.class);
                    intent1.putExtra("articleId", (String) map.get("articleId"));
                    context.startActivity(intent1);
                }
                break;
            case "ARTICLE004":
                if (!userReversion()) {
                    // extra_from_push tells the publish screen it was opened from a notification.
                    // Only the non-reversion branch sets it.
                    intent1.putExtra("extra_from_push", true);
                    intent1.setClass(context, PublishPicActivity.class);
                    context.startActivity(intent1);
                } else {
                    intent1.putExtra("tabPosition", 2);
                    intent1.putExtra("labelId", (String) map.get("labelId"));
                    intent1.setClass(context, ReversionMainActivity.class);
                    context.startActivity(intent1);
                }
                break;
            case "ARTICLE005":
                if (!userReversion()) {
                    intent1.putExtra("extra_from_push", true);
                    intent1.setClass(context, PublishVideoActivity.class);
                    context.startActivity(intent1);
                } else {
                    // MomentTopicActivity receives a newly constructed MomentTopicBean, so no
                    // topic field is filled from the push.
                    bundle.putSerializable("BUNDLE_BEAN", new MomentTopicBean());
                    intent1.setClass(context, MomentTopicActivity.class);
                    intent1.putExtras(bundle);
                    context.startActivity(intent1);
                }
                break;
            case "ZT001":
                //专题推送
                intent1.setClass(context, SpecialTopicListActivity.class);
                context.startActivity(intent1);
                break;
            case "ZT002":
                //专题推送
                intent1.putExtra("extra_special_topic_id", (String) map.get("specialId"));
                intent1.setClass(context, SpecialTopicActivity.class);
                context.startActivity(intent1);
                break;
            case "ZT003":
                //专题内容推送
                intent1.putExtra("extra_newsId", (String) map.get("newsId"));
                intent1.setClass(context, SpecialTopicDetailsActivity.class);
                context.startActivity(intent1);
                break;
            case "ARTICLE006":
                intent1.setClass(context, HotTitleActivity.class);
                // Both topicId and activityName are copied from the push unchanged.
                intent1.putExtra("topicId", (String) map.get("topicId"));
                intent1.putExtra("activityName", (String) map.get("activityName"));
                context.startActivity(intent1);
                break;
            case "GYHD001":
                //公益行动
                bean = new WebParamBean();
                // Unlike the token-based pages, this address carries the stored userId and
                // accessMode=vms, and it opens in FlagWebViewActivity rather than
                // BaseWebViewActivity.
                bean.url = "https://charity.example/sustainable?accessMode=vms&vmsUserId=" + SpUtil.getString("userId");
                bundle.putSerializable("BUNDLE_BEAN", bean);
                intent1.setClass(context, FlagWebViewActivity.class);
                intent1.putExtras(bundle);
                context.startActivity(intent1);
                break;
            case "CARD001":
                //名片
                if (!VisitorLoginHelper.canOpt(context, 10)) {
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                intent1.setClass(context, PersonalCardActivity.class);
                context.startActivity(intent1);
                // The event is recorded only after startActivity has been called on the allowed
                // path.
                UMManager.onEvent(context, "190");
                break;
            case "YD001":
                if (!userReversion()) {
                    intent1.setClass(context, ReadActivity.class);
                    intent1.putExtra("page", 1);
                    context.startActivity(intent1);
                } else {
                    intent1.setClass(context, ReversionMainActivity.class);
                    intent1.putExtra("tabPosition", 0);
                    intent1.putExtra("firstIndex", 1);
                    intent1.putExtra("secondIndex", 1);
                    context.startActivity(intent1);
                }

                break;
            case "YD002":
                if (!userReversion()) {
                    intent1.setClass(context, ReadActivity.class);
                    intent1.putExtra("page", 2);
                    context.startActivity(intent1);
                } else {
                    // The reversion branch behaves like YD003, sending articleId inside the bundle
                    // rather than as a direct extra.
                    intent1.setClass(context, ReadDetailActivity.class);
                    bundle.putString("articleId", (String) map.get("articleId"));
                    intent1.putExtras(bundle);
                    context.startActivity(intent1);
                }

                break;
            case "YD003":
                //阅读详情，不需要判断
                intent1.setClass(context, ReadDetailActivity.class);
                bundle.putString("articleId", (String) map.get("articleId"));
                intent1.putExtras(bundle);
                context.startActivity(intent1);
                break;
            case "HOME001":
                //首页
                intent1.setClass(context, MainActivity.class);
                context.startActivity(intent1);
                break;
            case "VIDEO001":
                //课程下的某个视频
                intent1.setClass(context, VClassCourseDetailsActivity.class);
                // A null or empty videoId is still passed here; EDU002 opens the same screen but
                // gives up when the id is empty.
                intent1.putExtra("extra_video_id", (String) map.get("videoId"));
                context.startActivity(intent1);
                break;
            case "VMPD001":
            case "VMPD002":
                // Both codes hand off to WmpdManager and leave intent1 unused.
                WmpdManager.getInstance().goWmpd();
                break;
            case "HTML001":
                //代表跳转到一个H5页面
                bean = new WebParamBean();
                // The pushed url is used exactly as sent, with no token added, and is null if the
                // key is missing.
                bean.url = (String) map.get("url");
                bundle.putSerializable("BUNDLE_BEAN", bean);
                intent1.setClass(context, BaseWebViewActivity.class);
                intent1.putExtras(bundle);
                context.startActivity(intent1);
                break;
            case "VIDEO002":
            case "EDU003":
                //视频历史
                intent1.setClass(context, CourseHistoryActivity.class);
                context.startActivity(intent1);
                break;
            case "FLOW001":

                //打卡
                goPoi(MainActivity.mMainActivity);
                break;
            case "HTML002":
                if (!userReversion()) {
                    intent1.setClass(context, ShowH5Activity.class);
                    // This branch forwards title, appid, game_id and private_token from the push
                    // under the NormalConstants key names. HTML003 does the same but fills in a
                    // missing token.
                    intent1.putExtra("url", (String) map.get("url"));
                    intent1.putExtra(NormalConstants.title, (String) map.get(NormalConstants.title));
                    intent1.putExtra(NormalConstants.appid, (String) map.get(NormalConstants.appid));
                    intent1.putExtra(NormalConstants.game_id, (String) map.get(NormalConstants.game_id));
                    intent1.putExtra(NormalConstants.private_token, (String) map.get(NormalConstants.private_token));
                    context.startActivity(intent1);
                } else {
                    bean = new WebParamBean();
                    url = (String) map.get("url");
                    // A null url stays null. Otherwise the token is appended with "&" or "?" as in
                    // AGENT888, so page?x=1 becomes page?x=1&accessToken=T&accessMode=vlook.
                    bean.url = url == null ? null : url + (url.contains("?") ? "&" : "?") + "accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";

                    bundle.putSerializable("BUNDLE_BEAN", bean);
                    intent1.setClass(context, BaseWebViewActivity.class);
                    intent1.putExtras(bundle);
                    context.startActivity(intent1);
                }

                break;
            case "HTML003":
                intent1.setClass(context, ShowH5Activity.class);
                intent1.putExtra("url", (String) map.get("url"));
                intent1.putExtra(NormalConstants.title, (String) map.get(NormalConstants.title));
                intent1.putExtra(NormalConstants.appid, (String) map.get(NormalConstants.appid));
                intent1.putExtra(NormalConstants.game_id, (String) map.get(NormalConstants.game_id));
                // When the push carries no private token, the stored login token is used. The same
                // value is then sent under both private_token and "access_token".
                String token = (String) map.get(NormalConstants.private_token);
                if (token == null || TextUtils.isEmpty(token)) {
                    token = SpUtil.getString("token");
                }
                intent1.putExtra(NormalConstants.private_token, token);
                intent1.putExtra("access_token", token);
                context.startActivity(intent1);
                break;


            case "EDU002":
                //视频
                String videoId = (String) map.get("videoId");
                // A null or empty videoId ends handling, so nothing opens for this code.
                if (TextUtils.isEmpty(videoId))
                    return;
                intent1.setClass(context, VClassCourseDetailsActivity.class);
                intent1.putExtra("extra_video_id", videoId);
                context.startActivity(intent1);
                break;

        }
    }

    private void showRenewDialog(Context context) {
        final ShowMsgTwoDialog[] dialog = new ShowMsgTwoDialog[1];
        dialog[0] = new ShowMsgTwoDialog(context) {

            @Override
            public String getTip() {
                return "您的学习时长已超过20天。您有机会向上级经销商申请额外的10天学习时长。是否立即申请解锁延长学习时长？";
            }
        };
        dialog[0].setOnShowMsgDialogListener(new ShowMsgTwoDialog.OnShowMsgDialogListener() {
            @Override
            public void onClose() {
                dialog[0].dismiss();
            }

            @Override
            public void onOk() {
                HttpMethods.getInstance().getApiServer().renewal()
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .subscribeWith(new DefaultSubscriber<Void>(context) {


                            @Override
                            public void onNext(Void aVoid) {
                                ToastUtil.showShort("续约成功");
                                dialog[0].dismiss();
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                ToastUtil.showShort("续约失败");
                            }

                            @Override
                            public void onComplete() {

                            }

                        });
            }

        });
    }

    /**
     * Asks the server whether the user may check in, then opens a screen from the reply.
     * flowUserCheck passes through handleResult and the scheduler helper before subscribeWith.
     * Errors are left to DefaultSubscriber's own onError, since that method is not overridden
     * here.
     */
    private void goPoi(Context context) {
        HttpMethods.getInstance().getApiServer().flowUserCheck()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<DkCheckBean>(context) {
                    @Override
                    public void onNext(DkCheckBean dkCheckBean) {
                        // A null result shows a toast and opens nothing.
                        if (dkCheckBean != null) {
                            // Only joinStatus 2 opens PoiActivity; any other status shows a
                            // DkDialog instead.
                            if (dkCheckBean.joinStatus == 2) {
                                Intent intent = new Intent(context, PoiActivity.class);
                                Bundle bundle = new Bundle();
                                // BUNDLE_isJzcj is true whenever isEnable is not 1. For example,
                                // isEnable 0 gives true and isEnable 1 gives false.
                                bundle.putBoolean("BUNDLE_isJzcj", dkCheckBean.isEnable != 1);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else {
                                new DkDialog(context).show();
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

    //判断是否可参加本期活动
    private void joinCheck(Context context) {
        // An unregistered user gets a toast naming the stored mobile number, or a generic account
        // phrase when none is stored, and no request is sent.
        if (AppStoreUtils.isUnregisterUser()) {
            String mobile = SpUtil.getString("unregister_user_mobile");
            ToastUtil.showShort((mobile == null || TextUtils.isEmpty(mobile) ? "该账号" : mobile) + "还未注册成为平台经销商，该功能暂不开放！");
            return;
        }
        // The request is built from an empty parameter map run through FormatParamsUtil, so the
        // server decides from the session alone.
        HashMap<String, String> params = new HashMap<>();
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer()
                .meJoinCheck(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<MePeriodBean>(context) {

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(MePeriodBean bean) {
                        // deliverCount picks the flow. A count of 0 opens the rules image screen,
                        // 1 asks before re-enrolling, and any other count or a null bean does
                        // nothing.
                        if (bean != null) {
                            int deliverCount = bean.deliverCount;
                            if (deliverCount == 0) {
                                //弹出ImageRulesActivity
                                Intent intent = new Intent(context, ImageRulesActivity.class);
                                // ImageRulesActivity receives the rule image address, a confirm
                                // flag, TYPE_ME and the whole MePeriodBean, which it can carry on
                                // to enrolment.
                                intent.putExtra("imgUrl", bean.ruleImg);
                                intent.putExtra("BUNDLE_CONFIRM", true);
                                intent.putExtra("BUNDLE_TYPE", ImageRulesActivity.TYPE_ME);
                                intent.putExtra("BUNDLE_mePeriodBean", bean);
                                context.startActivity(intent);
                            } else if (deliverCount == 1) {
                                ShowMsgDialog dialog;
                                dialog = new ShowMsgDialog(context) {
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
                                        // On OK the dialog is dismissed first, then EnRollActivity
                                        // receives the server's MePeriodBean under "bean", the
                                        // same key the VME codes use for TopManActivity.
                                        dialog.dismiss();
                                        Intent intent = new Intent(context, EnRollActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bean", bean);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);

                                    }
                                });
                            }
                        }
                    }

                    // Overrides DefaultSubscriber's error handling without calling super. It
                    // builds a message dialog whose tip is the exception message; if that message
                    // is null, the concatenation yields the text "null". Both buttons only dismiss
                    // the dialog.
                    @Override
                    public void onError(Throwable e) {
                        ShowMsgDialog dialog;
                        dialog = new ShowMsgDialog(context) {
                            @Override
                            public String getTip() {
                                return "" + e.getMessage();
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
     * Always returns true, so every !userReversion() test in onReceive is false and each of those
     * cases takes its else branch.
     */
    private boolean userReversion() {
        return true;
    }
}
