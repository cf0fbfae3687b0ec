/*
 * Lets the user cancel an activity by entering a reason, with the activity id taken from the
 * launching intent. A text watcher keeps a character counter in step with the reason field. The
 * next button checks the reason, then shows a bottom popup; only choosing its single option sends
 * the activity id and reason to the presenter. On success the presenter calls showCloseData, which
 * opens the main meeting screen and finishes this one.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.FNMeetingClosePresenter;
import com.ralverix.app.presenter.contract.FNMeetingCloseContract;
import com.ralverix.app.widget.BottomListPopuWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//取消活动
public class FNMeetingCloseActivity extends BaseCommonActivity<FNMeetingClosePresenter> implements FNMeetingCloseContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.edt_desc)
    AppCompatEditText edt_desc;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.tv_tip)
    AppCompatTextView tvTip;

    /**
     * The id passed here is read back as the "activityId" extra and sent with the cancel request.
     */
    public static void start(Context context, String activitId) {
        Intent starter = new Intent(context, FNMeetingCloseActivity.class);
        starter.putExtra("activityId", activitId);
        context.startActivity(starter);
    }

    @Override
    public FNMeetingClosePresenter getPresenter() {
        return new FNMeetingClosePresenter(this);
    }

    private String activityId;

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        // Null if the screen was started without the extra.
        activityId = getIntent().getStringExtra("activityId");
        tvTitle.setText("取消活动");
        ivBack.setOnClickListener(view -> onBackPressed());

        edt_desc.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FAFAFA"), 12));
        edt_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter is the current length over 50; typing 12 characters shows "12/50".
                tvTxtNum.setText(String.format("%s/50", editable.toString().length()));
            }
        });
    }

    @OnClick({R.id.btn_prev, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_prev:
                onBackPressed();
                break;
            case R.id.btn_next:
                // An empty reason is rejected first, so the length check below only sees non-empty
                // text.
                if (TextUtils.isEmpty(edt_desc.getText())) {
                    ToastUtil.showLong("请输入取消活动的原因");
                    return;
                }
                // The length counts characters, so a two-character reason is rejected and a
                // three-character one passes on to the confirmation popup.
                if (edt_desc.getText().length() < 3) {
                    ToastUtil.showLong("不能小于3个字");
                    return;
                }
                showDialog();
                break;
        }

    }


    /**
     * The request is only sent from the popup's item callback, so closing the popup without
     * choosing sends nothing.
     */
    private void showDialog() {
        BottomListPopuWindow bottomListPopuWindow = new BottomListPopuWindow(this);
        bottomListPopuWindow.setTitle("确定取消活动?");
        List<String> datas = new ArrayList<>();
        datas.add("取消活动");
        bottomListPopuWindow.setData(datas);
        bottomListPopuWindow.show();
        bottomListPopuWindow.setOnItemClickListener(new BottomListPopuWindow.OnItemClickListener<String>() {
            @Override
            public void onItemClick(PopupWindow popupWindow, String s, int pos) {
                // The choice is matched by its text, so this string must equal the one added to
                // datas.
                if (TextUtils.equals(s, "取消活动")) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("activityId", activityId);
                    // The reason is read when the user confirms, not when validation ran.
                    maps.put("remark", edt_desc.getText().toString());
                    mPresenter.requsetCloseData(maps);
                }
            }
        });
    }


    @Override
    public void showCloseData() {
        ToastUtil.showLong("取消成功");
        // Opens the main meeting screen, then finishes so going back does not return here.
        FNMeetingMainActivity.start(this);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_meeting_close;
    }

    /**
     * Receives the character counter updated by the text watcher.
     */
    @BindView(R.id.tv_txtNum)
    AppCompatTextView tvTxtNum;

    @BindView(R.id.btn_prev)
    AppCompatButton btnPrev;
    @BindView(R.id.btn_next)
    AppCompatButton btnNext;

}
