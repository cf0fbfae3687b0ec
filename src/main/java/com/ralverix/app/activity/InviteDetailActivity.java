/*
 * Shows an invitation detail by filling placeholders in the layout's texts with the "username" and
 * "date" extras, copies the content text on long press, and finishes on back.
 */
package com.ralverix.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.lib.utils.ToastUtil;

public class InviteDetailActivity extends ZBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;


    /**
     * These start empty and are reset to empty after reading, because String.replace throws on a
     * null replacement.
     */
    private String username = "";
    private String date = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_detail_2023;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons need API 23; isDarkFontStatusBar is called on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //文字图标黑色
            StatusBarUtil.setTransparent(InviteDetailActivity.this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        isDarkFontStatusBar(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            username = bundle.getString("username");
            date = bundle.getString("date");
        }
        if (username == null) {
            username = "";
        }

        if (date == null) {
            date = "";
        }
        // The layout text must contain the literal "xxx"; with username "user1", every "xxx"
        // becomes "user1", and an empty username just removes the placeholder.
        String str = tv_content.getText().toString().replace("xxx", username);
        tv_content.setText(str);

        // The date replaces the 年月日 placeholder in the time text; if that placeholder is absent,
        // the text stays unchanged.
        str = tv_time.getText().toString().replace("年月日", date);
        tv_time.setText(str);
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyText(tv_content.getText().toString());
                // Returning false leaves the long press unconsumed, so the view's own long-click
                // handling can still run.
                return false;
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 长按复制文本
     */
    private void copyText(String text) {
        // Empty text only shows a toast; otherwise the full content, with its placeholders already
        // filled, goes to the clipboard.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort("复制内容为空");
        } else {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text);
            ToastUtil.showShort("复制成功");
        }
    }
}
