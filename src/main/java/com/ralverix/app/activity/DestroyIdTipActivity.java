/*
 * Shows an account-deletion confirmation screen: the back icon closes it, and tapping tv_zx sends
 * a token-removal request that hands off to MyActivityManager's logoutApp once the server answers.
 * A long press on tv_1 shows the app channel string in a toast and copies it to the clipboard
 * through the static copy helper. All three bound view fields are dereferenced in onCreate, so
 * they must already be bound when the listeners are attached.
 */
package com.ralverix.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class DestroyIdTipActivity extends ZBaseActivity{
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_zx)
    TextView tv_zx;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_destory_id_tip;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent status bar and the light-status-bar flag (dark icons) are applied only
        // on API 23 and above, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists; older devices keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(DestroyIdTipActivity.this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeToken();
            }
        });
        tv_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ToastUtil.showShort(AppStoreUtils.getChannel());
                String channel=AppStoreUtils.getChannel();
                copy(DestroyIdTipActivity.this,channel);
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
    }
    /**
     * Replaces whatever text the system clipboard holds with content, using the platform
     * ClipboardManager taken from the given context.
     */
    public static void copy(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
    }

    /**
     * 注销
     */
    private void removeToken() {

        // The stored login token is the only parameter. The return value of FormatParamsUtil is
        // discarded, so any formatting has to happen inside this map before it is sent.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", SpUtil.getString("token"));
        //格式化参数
        FormatParamsUtil.formatParams(params);

        //网络请求
        ApiServer server = BuildRetrofit.buildRetrofitWithHead().create(ApiServer.class);
        // The network call runs on the IO scheduler and its result is delivered on the main
        // thread. Only a successful onNext triggers logoutApp; errors are left to
        // ProgressSubscriber's own handling.
        server.requestRemoveToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ResponseBody>(this) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        MyActivityManager.getInstance().logoutApp();
                    }
                });
    }
}
