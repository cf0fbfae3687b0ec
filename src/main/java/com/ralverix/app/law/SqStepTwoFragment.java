/*
 * Shows the review status of a notarization application and lets the user withdraw one still under
 * review. populateHistoryDetail turns the server status text into a state constant and passes it
 * to toggleState. toggleState sets the title, reason, image and button visibility. mState and
 * mApplyId are shared by these calls, and toggleState uses the bound views, so both methods need
 * the view to exist. A successful withdrawal finishes the host activity and posts a
 * LawGiveUpEvent.
 */
package com.ralverix.app.law;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.bean.LawCheckBean;
import com.ralverix.app.law.bean.LawGiveUpEvent;
import com.ralverix.app.law.bean.LawHistoryDetailBean;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 公证详情 正在审核等
 */
public class SqStepTwoFragment extends ZBaseFragment {
    /**
     * 正在审核
     */
    public static final int state_doing = 0;
    /**
     * 审核不通过
     */
    public static final int state_no_pass = 1;
    /**
     * 审核通过
     */
    public static final int state_ok = 2;
    /**
     * 其他平台申请正在审核中
     */
    public static final int state_other_have_doing = 3;
    /**
     * 其他平台申请下载
     */
    public static final int state_other_have_ok = 4;
    /**
     * 其他平台审核不通过
     */
    public static final int state_other_have_no_pass = 5;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_give_up)
    TextView tv_give_up;
    @BindView(R.id.tv_check_file)
    TextView tv_check_file;

    /**
     * Starts as state_doing. onViewCreated reapplies it, so a recreated view shows the last state
     * set by toggleState.
     */
    private int mState = state_doing;
    /**
     * 申请记录的id
     */
    public String mApplyId = "";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no application id there is nothing to withdraw, so the tap does nothing.
                // toggleState also hides this button in that case.
                if (mApplyId == null || TextUtils.isEmpty(mApplyId)) {
                    return;
                }
                // Kept in a final local so the response callback can use it. If it is null, no
                // request is sent.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("applyId", mApplyId);
                HttpMethods.getInstance().getApiServer().lawfileapplyabandon(FormatParamsUtil.formatPostParams(params))
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new DefaultSubscriber<Boolean>(activity) {
                            @Override
                            public void onNext(Boolean bean) {
                                // Only an explicit true counts as success. Null or false changes
                                // nothing here.
                                if (bean != null && bean) {
                                    ToastUtil.showShort("撤销申请成功");
                                    activity.finish();
                                    EventBus.getDefault().post(new LawGiveUpEvent());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

        // Applies the stored state to the newly bound views. No bean is passed, so no reason text
        // is set.
        toggleState(mState, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sq_step2;
    }

    /**
     * Saves the state and then reconfigures the views for it. A value outside the six constants
     * still updates mState but leaves the views unchanged. bean is read only for rejection
     * (adminRemark) and state_other_have_ok (fileUrl), and it may be null.
     */
    public void toggleState(int state, LawCheckBean bean) {
        mState = state;
        switch (state) {
            case state_doing:
                tv_title.setVisibility(View.VISIBLE);
                // The withdraw button appears only under review and only once an application id is
                // known.
                if (mApplyId != null && !TextUtils.isEmpty(mApplyId)) {
                    tv_give_up.setVisibility(View.VISIBLE);
                } else {
                    tv_give_up.setVisibility(View.INVISIBLE);
                }
                tv_reason.setVisibility(View.INVISIBLE);
                tv_check_file.setVisibility(View.INVISIBLE);
                tv_title.setText("正在审核中…");
                iv.setImageResource(R.mipmap.no_attachment_bg);
                break;
            case state_no_pass:
            // A rejection by this platform and by another platform look the same. With a null
            // bean, the previous reason text stays.
            case state_other_have_no_pass:
                tv_title.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.VISIBLE);
                tv_check_file.setVisibility(View.INVISIBLE);
                tv_give_up.setVisibility(View.INVISIBLE);
                tv_reason.setVisibility(View.VISIBLE);
                if (bean != null) {
                    tv_reason.setText(bean.adminRemark);
                }
                iv.setImageResource(R.mipmap.ic_z_law_no_pass);
                tv_title.setText("审核未通过");
                break;
            case state_ok:
                tv_title.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.INVISIBLE);
                tv_check_file.setVisibility(View.INVISIBLE);
                tv_give_up.setVisibility(View.INVISIBLE);
                iv.setImageResource(R.mipmap.ic_z_law_yes_pass);
                tv_title.setText("审核通过");
                break;
            case state_other_have_doing:
                tv_title.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.VISIBLE);
                tv_check_file.setVisibility(View.INVISIBLE);
                tv_give_up.setVisibility(View.INVISIBLE);
                tv_title.setText("该平台已申请声明文件");
                tv_reason.setText("该平台声明文件正在审核中");
                iv.setImageResource(R.mipmap.no_attachment_bg);
                break;
            case state_other_have_ok:
                tv_title.setVisibility(View.VISIBLE);
                tv_check_file.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.INVISIBLE);
                tv_give_up.setVisibility(View.INVISIBLE);
                tv_title.setText("该平台已申请声明文件");
                iv.setImageResource(R.mipmap.no_attachment_bg);
                // The file button is visible in this state, but a listener is set only when
                // fileUrl is non-empty. That listener shows the url in a toast.
                if (bean != null && bean.fileUrl != null && !TextUtils.isEmpty(bean.fileUrl)) {
                    tv_check_file.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showShort(bean.fileUrl);
                        }
                    });
                }
                break;
        }
    }

    public void populateHistoryDetail(LawHistoryDetailBean bean) {
        if (bean == null) {
            return;
        }

        // The id is stored even when the status is empty. In that case toggleState is not called,
        // so the withdraw button's visibility is left unchanged.
        mApplyId = bean.applyId;
        String stauts = bean.status;
        if (stauts == null || TextUtils.isEmpty(stauts)) {
            return;
        }

        // Only wait, normal and refuse are recognised; they map to state_doing, state_ok and
        // state_no_pass. Any other status leaves the display as it was. For refuse, a LawCheckBean
        // is built only to carry adminRemark.
        if (stauts.equals("wait")) {
            // 正在审核
            toggleState(state_doing, null);
        } else if (stauts.equals("normal")) {
            // 审核通过
            toggleState(state_ok, null);
        } else if (stauts.equals("refuse")) {
            // 审核不通过
            LawCheckBean b = new LawCheckBean();
            b.adminRemark = bean.adminRemark;
            toggleState(state_no_pass, b);
        }
    }
}
