/*
 * Shows a prize dialog for a friend-task record, sized from the screen width, and fills in the
 * prize image and name from a server call keyed by the record's recordId. The two-argument
 * constructor runs first: it inflates the layout, sets the window width (which also sets
 * mDialogWidth), sizes the top image from that width and wires the claim button. Only after that
 * does the bean constructor store the bean and start the request. The context must be an Activity,
 * because it is cast to Activity and later used to launch GiftRecordActivity.
 */
package com.ralverix.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralverix.app.R;
import com.ralverix.app.activity.GiftRecordActivity;
import com.ralverix.app.bean.FriendTaskWrapperBean;
import com.ralverix.app.bean.OldFriendKjBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class ZjDialog extends Dialog {

    private final Activity activity;
    private int mDialogWidth;
    private FriendTaskWrapperBean mFriendTaskWrapperBean;

    private ImageView iv_top;
    private ImageView iv_gift;
    private ImageView iv_lq;
    private TextView tv_title;

    public ZjDialog(Context context,FriendTaskWrapperBean friendTaskWrapperBean) {
        this(context, R.style.ZCustomDialog);
        mFriendTaskWrapperBean = friendTaskWrapperBean;

        getData();
    }

    public ZjDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_z_zj);
        // The cast throws ClassCastException for any context that is not an Activity, so this
        // dialog can only be built from an Activity.
        this.activity = (Activity)context;

        // initSelf must run before the top image is sized, because it is the only place
        // mDialogWidth is set; if the window is null the width stays 0.
        initSelf(context);

        iv_top = findViewById(R.id.iv_top);
        iv_gift = findViewById(R.id.iv_gift);
        iv_lq = findViewById(R.id.iv_lq);
        tv_title = findViewById(R.id.tv_title);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)iv_top.getLayoutParams();
        lp.width = mDialogWidth;
        // Keeps the 300:228 aspect ratio of the top image, e.g. a dialog width of 864 px gives a
        // height of (int) 656.64 = 656 px.
        lp.height = (int) (mDialogWidth * 228f / 300f);
        iv_top.setLayoutParams(lp);

        iv_lq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first so the dialog is closed before GiftRecordActivity is opened on
                // top of the same Activity.
                dismiss();
                activity.startActivity(new Intent(activity,GiftRecordActivity.class));
            }
        });
    }

    private void getData() {
        // With no bean, or a null or empty recordId, no request is sent and the image and title
        // keep their layout defaults.
        if (mFriendTaskWrapperBean == null || mFriendTaskWrapperBean.recordId == null ||
                TextUtils.isEmpty(mFriendTaskWrapperBean.recordId)) {
            return;
        }

        Map<String,String> params = new HashMap<>();
        params.put("recordId",mFriendTaskWrapperBean.recordId);
        // The recordId map is passed through FormatParamsUtil.formatPostParams before it goes to
        // appDrawOpeInit; results arrive in the subscriber below, which is bound to the same
        // Activity.
        HttpMethods.getInstance().getApiServer().appDrawOpeInit(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<OldFriendKjBean>(activity){
                    @Override
                    public void onNext(OldFriendKjBean targetBean) {
                        // The views are changed only when both the response and its prizeInfo are
                        // non-null; otherwise they are left as inflated.
                        if (targetBean != null) {
                            OldFriendKjBean.PrizeInfoBean infoBean = targetBean.prizeInfo;
                            if (infoBean != null) {
                                GlideUtils.loadImage(activity, iv_gift, infoBean.source);
                                tv_title.setText(infoBean.name);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void initSelf(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int width = dm.widthPixels;
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog takes 300/375 of the screen width, e.g. 1080 px wide gives (int) 864.0 =
            // 864 px, and its height wraps its content.
            mDialogWidth = (int) (width * 300f / 375f);
            lp.width = mDialogWidth;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Touching outside the dialog does not close it, so the claim button or a back press
            // must be used.
            setCanceledOnTouchOutside(false);
        }

    }
}
