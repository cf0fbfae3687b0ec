/*
 * Shows a bottom-anchored share sheet with three actions for a welfare item, described by a bean
 * that subclasses supply through getShareBean. The constructor asks for the bean once to build the
 * shared link, lays out the window, then wires each option: two WeChat targets through ShareSDK
 * and one clipboard copy. Every action asks for the bean again when clicked, so the title, text
 * and image come from the current bean while the link keeps the value fixed at construction. Each
 * action closes the dialog when it finishes, except when WeChat is missing.
 */
package com.ralverix.app.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralverix.app.R;
import com.ralverix.app.bean.OpenAppWelfareShareBean;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MomentFragmentHelper;

@SuppressLint("NonConstantResourceId")
public abstract class OpenAppWelfareShareDialog extends Dialog{

    public final static boolean isTest = false;

    private ConstraintLayout c1;
    private ConstraintLayout c2;
    private ConstraintLayout c3;
    private TextView tv_cancel;

    public final static String allShareUrlHost = "https://www.vendor.example/";
    public final static String testAllShareUrlHost = "https://test-www.vendor.example/";
    public final static String detailShareUrlHost = "https://www.vendor.example/";
    public final static String testDetailShareUrlHost = "https://test-www.vendor.example/";

    private Context mContext;

    private String shareUrl;

    public OpenAppWelfareShareDialog(@NonNull Context context) {
        this(context, R.style.ZCustomDialog);
    }

    @SuppressLint("InflateParams")
    public OpenAppWelfareShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_dialog);
        mContext = context;

        // getShareBean is called from the superclass constructor, before any subclass field
        // initializers or constructor body have run, so an implementation must return its bean
        // without depending on its own instance fields.
        OpenAppWelfareShareBean openAppWelfareShareBean = getShareBean();
        // The link is built only once, here. A type of 0 gives the overall welfare page. Any other
        // type gives the detail page for welfareId. Later changes to the bean do not change
        // shareUrl. A null bean leaves shareUrl unset.
        if (openAppWelfareShareBean == null) {
            shareUrl = null;
        } else if (openAppWelfareShareBean.type == 0) {
            shareUrl = allShareUrlHost + "sustainable?accessMode=vmsShare&vmsUserId=" + SpUtil.getString("userId");
        } else {
            shareUrl = detailShareUrlHost + "welfare/detail?accessMode=vmsShare&welfareId=" + openAppWelfareShareBean.welfareId + "&vmsUserId=" + SpUtil.getString("userId");
        }

        initSelf();

        // Each lookup assumes dialog_dialog defines that id; a missing id yields null, and the
        // setOnClickListener below would then throw during construction.
        c1 = findViewById(R.id.c1);
        c2 = findViewById(R.id.c2);
        c3 = findViewById(R.id.c3);
        tv_cancel = findViewById(R.id.tv_cancel);

        c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWxFriend();
            }
        });

        c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWxMoment();
            }
        });

        c3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLink();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Builds a webpage share for a single WeChat chat. A null bean shows a toast and closes the
     * dialog. A missing or unsupported WeChat shows a toast but leaves the dialog open.
     */
    private void shareToWxFriend() {
        OpenAppWelfareShareBean shareBean = getShareBean();
        if (shareBean == null) {
            ToastUtil.showShort("参数为空");
            dismiss();
            return;
        }

        if (!MomentFragmentHelper.isWxAppInstalledAndSupported(mContext)) {
            ToastUtil.showLong("请先安装微信");
            return;
        }

        //创建ShareParams对象
        Platform.ShareParams sp = new Platform.ShareParams();
        //设置SharedParams的shareType字段为网页分享
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareBean.title);//网页分享 标题 title
        sp.setText(shareBean.desc);//网页分享 设置分享出来的文本
        // A non-empty image URL is passed through for the SDK to fetch; otherwise a bundled bitmap
        // is attached. Example: type 0 with an empty img decodes ic_kcxfz, and if that decode
        // throws, ico_notify is used instead; any other type goes straight to ico_notify.
        if (!TextUtils.isEmpty(shareBean.img)) {
            sp.setImageUrl(shareBean.img);
        } else {
            if (shareBean.type == 0) {
                try {
                    sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_kcxfz));
                } catch (Exception exception) {
                    sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico_notify));
                }
            } else {
                sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico_notify));
            }

        }

        // shareUrl was fixed in the constructor from the bean at that moment, so a bean whose type
        // or welfareId has changed since then still shares the original link.
        sp.setUrl(shareUrl);//网页分享 url
        //调用Platform对象的share方法分享到微信好友
        Platform weChatFriendPlatform = ShareSDK.getPlatform(Wechat.NAME);
        weChatFriendPlatform.share(sp);
        // The dialog is dismissed right after the share call, without waiting for a result; no
        // callback is registered on the platform here.
        dismiss();
    }

    /**
     * Same steps and image fallback as shareToWxFriend, but the params go to the WeChat Moments
     * platform.
     */
    private void shareToWxMoment() {
        OpenAppWelfareShareBean shareBean = getShareBean();
        if (shareBean == null) {
            ToastUtil.showShort("参数为空");
            dismiss();
            return;
        }

        if (!MomentFragmentHelper.isWxAppInstalledAndSupported(mContext)) {
            ToastUtil.showLong("请先安装微信");
            return;
        }

        //创建ShareParams对象
        Platform.ShareParams sp = new Platform.ShareParams();
        //设置SharedParams的shareType字段为网页分享
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareBean.title);//网页分享 标题 title
        sp.setText(shareBean.desc);//网页分享 设置分享出来的文本
        if (!TextUtils.isEmpty(shareBean.img)) {
            sp.setImageUrl(shareBean.img);
        } else {
            if (shareBean.type == 0) {
                try {
                    sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_kcxfz));
                } catch (Exception exception) {
                    sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico_notify));
                }
            } else {
                sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico_notify));
            }

        }

        sp.setUrl(shareUrl);//网页分享 url
        //调用Platform对象的share方法分享到微信朋友圈
        Platform weChatFriendPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
        weChatFriendPlatform.share(sp);
        dismiss();
    }

    /**
     * Copies shareUrl with no WeChat check. The bean check only gates the action, because none of
     * the bean's fields are read here.
     */
    private void copyLink() {
        OpenAppWelfareShareBean shareBean = getShareBean();
        if (shareBean == null) {
            ToastUtil.showShort("参数为空");
            dismiss();
            return;
        }

        // setText on this clipboard manager replaces whatever text the clipboard held before.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(shareUrl); //将内容放入粘贴管理器

        ToastUtil.showShort("链接已复制到剪贴板");
        dismiss();
    }

    private void initSelf() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Supplies the data for every share action. Returning null makes each action show a toast and
     * close, and leaves the link null.
     */
    protected abstract OpenAppWelfareShareBean getShareBean();
}
