/*
 * Shows a meeting's details for sign-up confirmation and sends the sign-up request through the
 * presenter. start() passes the detail bean as the "data" extra, and initViewAndData reads it
 * before anything else, so launching without it fails at data.getActivityId(). When the bean's
 * invite flag is 1, a hidden field collects a code. A TextWatcher mirrors that code into six
 * one-character boxes and caches it in code, and the confirm button checks this cache before
 * calling submit(). Once the presenter reports success through showSignUpData, isSuc flips and the
 * same confirm button opens the meeting main screen instead.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.FNMeetingDetailBean;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.FNMeetingSignUpPresenter;
import com.ralverix.app.presenter.contract.FNMeetingSignUpContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FNMeetingSignUpActivity extends BaseCommonActivity<FNMeetingSignUpPresenter> implements FNMeetingSignUpContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.img_line)
    ImageView imgLine;
    @BindView(R.id.tv_actName)
    AppCompatTextView tvActName;
    @BindView(R.id.img_time)
    AppCompatImageView imgTime;
    @BindView(R.id.tv_time)
    AppCompatTextView tvTime;
    @BindView(R.id.img_team)
    AppCompatImageView imgTeam;
    @BindView(R.id.tv_team)
    AppCompatTextView tvTeam;
    @BindView(R.id.img_addr)
    AppCompatImageView imgAddr;
    @BindView(R.id.tv_addr)
    AppCompatTextView tvAddr;
    @BindView(R.id.btn_true)
    AppCompatButton btnTrue;
    @BindView(R.id.btn_false)
    AppCompatButton btnFalse;
    @BindView(R.id.editLayout)
    RelativeLayout editLayout;
    @BindView(R.id.edit)
    AppCompatEditText edit;
    @BindView(R.id.img_suc)
    AppCompatImageView imgSuc;
    @BindView(R.id.tv_sign_tip)
    AppCompatTextView tvSignTip;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.touLayout)
    LinearLayout touLayout;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.rl_xia)
    RelativeLayout rlXia;
    @BindViews({R.id.edit_1, R.id.edit_2, R.id.edit_3
            , R.id.edit_4, R.id.edit_5, R.id.edit_6})
    List<AppCompatEditText> textViews;
    /**
     * Set only by showSignUpData. Once it is true, the confirm button navigates away instead of
     * submitting again.
     */
    private boolean isSuc = false;
    private FNMeetingDetailBean data;
    /**
     * Refreshed by the TextWatcher on every edit and by each tap on the box area. It stays null
     * until one of these runs, and the isEmpty check in the confirm handler covers that case.
     */
    private String code;//邀请码
    private String activityId;
    /**
     * True only when getIsInvite() returns exactly 1. Any other value hides the code entry and
     * leaves inviteCode out of the request.
     */
    private boolean isYqMa = false;
    private Handler handler;

    /**
     * The bean goes in as a Serializable extra under the "data" key, which initViewAndData casts
     * back.
     */
    public static void start(Context context, FNMeetingDetailBean data) {
        Intent intent = new Intent(context
                , FNMeetingSignUpActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_sign_up;
    }

    @Override
    public FNMeetingSignUpPresenter getPresenter() {
        return new FNMeetingSignUpPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        // Every label and the invite mode below come from this bean, so it must be read first.
        data = (FNMeetingDetailBean) getIntent().getSerializableExtra("data");
        activityId = data.getActivityId();
        isYqMa = data.getIsInvite() == 1;

        rlDetail.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FAFAFA"), 12));
        tvTitle.setText("报名确认");
        ivBack.setOnClickListener(view -> onBackPressed());
        btnTrue.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#3848A9"), 90));
        btnFalse.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#D9DDF6"), 90));
        imgSuc.setBackground(getResources().getDrawable(R.mipmap.invite_code_icon));

        // With no invite code, the entry area, divider and header are hidden, and the lower panel
        // gets one background drawable instead of the split top/bottom pair used when the header
        // shows.
        if (!isYqMa) {
            editLayout.setVisibility(View.GONE);
            imgLine.setVisibility(View.GONE);
            touLayout.setVisibility(View.GONE);
            rlXia.setBackgroundResource(R.drawable.tv_white_rec_7);
        } else {
            rlXia.setBackgroundResource(R.drawable.tv_white_half_bottom_rec_7);
            touLayout.setBackgroundResource(R.drawable.tv_white_half_top_rec_7);
        }

        tvActName.setText(data.getName());
        // For example, a start of "09:00" and an end of "11:00" give "09:00 - 11:00".
        String time = String.format("%s - %s", data.getStartTime(), data.getEndTime());
        tvTime.setText(time);
        tvTeam.setText(data.getTeamName());
        tvAddr.setText(data.getAddress());


        // Tapping the boxes syncs the cached code with the field and opens the keyboard on the
        // field that actually takes input; the six boxes only mirror it.
        frameLayout.setOnClickListener(view -> {
            // Null text counts as empty, so code is never left null after a tap.
            code = edit.getText() == null ? "" : edit.getText().toString();
            edit.setFocusable(true);
            edit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Toggling shows the keyboard when it is hidden and hides it when it is showing, so a
            // second tap can close it.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        });
        edit.addTextChangedListener(textWatcher);
        btnFalse.setOnClickListener(view -> finish());
        // Checks run in this order: success first, then invite mode. A sign-up that has already
        // succeeded never reaches submit().
        btnTrue.setOnClickListener(view -> {
            if (isSuc) {
                FNMeetingMainActivity.start(mContext);
            } else {
                if (isYqMa) {
                    // The length check is exact. "12345" and a seven-character text both show the
                    // toast without a request, while "123456" submits.
                    if (!TextUtils.isEmpty(code)&&code.length()==6)
                        submit();
                    else ToastUtil.showLong("请输入邀请码!");
                } else submit();
            }
        });
    }

    /**
     * Every request carries activityId. inviteCode is added only in invite mode, using the cached
     * code already checked to be six characters.
     */
    private void submit() {
        Map<String, String> map = new HashMap<>();
        map.put("activityId",activityId);
        if(isYqMa)map.put("inviteCode", code);
        // On success the presenter calls back into showSignUpData.
        mPresenter.requsetSignUpData(map);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs on every edit of the hidden field, so code matches its text after typing.
            code = editable.toString();
            // Text longer than six characters leaves the boxes unchanged. For "123", boxes 0 to 2
            // get "1", "2", "3" and boxes 3 to 5 are cleared.
            if (code.length() <= 6) {
                for (int j = 0; j < 6; j++) {
                    AppCompatEditText editText = textViews.get(j);
                    if (j < code.length()) {
                        // Appending "" turns the char into a one-character String for setText.
                        editText.setText(code.charAt(j) + "");
                    } else editText.setText("");
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showSignUpData() {
        isSuc = true;
        // The header is shown even in non-invite mode, where it was hidden at start, so the
        // success view always uses the split top/bottom backgrounds.
        touLayout.setVisibility(View.VISIBLE);
        tvSignTip.setText("报名成功");
        imgSuc.setBackground(getResources().getDrawable(R.mipmap.icon_fn_create_suc));
        rlXia.setBackgroundResource(R.drawable.tv_white_half_bottom_rec_7);
        touLayout.setBackgroundResource(R.drawable.tv_white_half_top_rec_7);
        editLayout.setVisibility(View.GONE);
        imgLine.setVisibility(View.GONE);
        // Confirm is relabelled and cancel is hidden, leaving only the way back to the activity
        // home.
        btnTrue.setText("返回活动首页");
        btnFalse.setVisibility(View.GONE);
    }
}
