/*
 * Shows one employee's details and offers to remove them. The name and number come from two string
 * extras of the launching Intent, and the mobile and ID card number come from a serialized
 * Employee extra. Confirming the delete sheet only returns RESULT_OK to the caller and closes the
 * screen. When the presenter hands over an Invitation through onSendInvitation, a captcha popup
 * opens. Its ticket and random string are merged with the invitation fields into a verification
 * request sent through mPresenter. onSendSuccess then shows a toast.
 */
package com.ralverix.app.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.Employee;
import com.ralverix.app.bean.Invitation;
import com.ralverix.app.bean.UserPolicyBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.StaffContractPresenter;
import com.ralverix.app.presenter.contract.IStaffContract;
import com.ralverix.app.widget.BottomListPopuWindow;
import com.ralverix.app.wmpd.dialog.CaptchaDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IStaffContract.View so the StaffContractPresenter made in getPresenter can call back
 * into this screen.
 */
public class StaffContractActivity extends BaseCommonActivity<StaffContractPresenter> implements IStaffContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.txt_Phone)
    TextView txtPhone;
    @BindView(R.id.txt_idCard)
    TextView txtIdCard;
    @BindView(R.id.txt_delete)
    TextView txtDelete;


    @Override
    public StaffContractPresenter getPresenter() {
        // The new presenter gets this activity as the view it reports to.
        return new StaffContractPresenter(this);
    }

    @Override
    public void initViewAndData() {
        AppUtils.setStatusBar(this, false);
        // Extras are read by key: "data" must hold a Serializable Employee, while "name" and "num"
        // are separate strings and are not taken from that Employee.
        Employee employee = (Employee) getIntent().getSerializableExtra("data");
        String name = getIntent().getStringExtra("name");
        String num = getIntent().getStringExtra("num");
        tvTitle.setText("员工详情");
        // Both click listeners are set before the null check, so back and delete still work when
        // no Employee was passed.
        ivBack.setOnClickListener(v -> onBackPressed());
        txtDelete.setOnClickListener(v -> showDialog());
        // Without an Employee extra, all four text fields keep their layout text, even if "name"
        // and "num" were supplied.
        if (employee != null) {
            txtName.setText(name);
            txtNum.setText(num);
            txtPhone.setText(employee.getMobile());
            txtIdCard.setText(employee.getIdcard());
        }
    }

    @Override
    public void onSendSuccess() {
        ToastUtil.showShort("发送邀请成功");
    }

    private void initViews() {

    }

    @Override
    public void showEmployeeInfo(Employee employee) {

    }

    /**
     * Builds a bottom sheet with one entry. Only a click on that entry sets RESULT_OK and
     * finishes, and the caller decides what the result means.
     */
    private void showDialog() {

        BottomListPopuWindow bottomListPopuWindow = new BottomListPopuWindow(this);
        bottomListPopuWindow.setTitle("是否删除该用户信息?");
        List<String> data = new ArrayList<>();
        data.add("确定");
        bottomListPopuWindow.setData(data);
        bottomListPopuWindow.show();
        bottomListPopuWindow.setOnItemClickListener(new BottomListPopuWindow.OnItemClickListener<String>() {
            @Override
            public void onItemClick(PopupWindow popupWindow, String data, int position) {
                // The match is on the entry's text, so it must equal the label added above;
                // position is not used.
                if (TextUtils.equals(data, "确定")){
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void requestEmployeeInfo(String employeeId) {
        Map<String, String> map = new HashMap<>();
        map.put("employeeId", employeeId);
        FormatParamsUtil.formatParams(map);
        mPresenter.requestEmployeeInfo(map);
    }

    @Override
    public void showPolicy(UserPolicyBean policyBean, String parentCompanyId) {
    }


    private void requestInvitation(String staffId) {
        Map<String, String> map = new HashMap<>();
        map.put("employeeId", staffId);
        mPresenter.requestInvitation(FormatParamsUtil.formatPostParams(map));
    }

    @Override
    public void onSendInvitation(Invitation invitation) {
        sendInvitation(invitation);
    }


    /**
     * Opens a captcha popup; each result from it becomes one verification request that carries
     * both the invitation fields and the captcha values.
     */
    private void sendInvitation(Invitation invitation) {
        CaptchaDialog captchaDialog = new CaptchaDialog(StaffContractActivity.this);
        captchaDialog.setOnLoginVerifyListener(new CaptchaDialog.OnLoginVerifyListener() {
            @Override
            public void onResult(String ticket, String randStr) {
                LogUtils.d("######pic " + ticket + " " + randStr);
                Map<String, String> map = new HashMap<>();
                // The "" prefix turns a null mobile or device id into the text "null" instead of a
                // null map value; countryCode, name, company, randCode and tp are put as they are.
                map.put("mobile", "" + invitation.getMobile());
                map.put("deviceId", "" + DeviceInfo.getDeviceID(StaffContractActivity.this));
                map.put("countryCode", invitation.getCountryCode());
                map.put("source", "vlook");
                map.put("name", invitation.getName());
                map.put("company", invitation.getCompany());
                map.put("randCode", invitation.getRandCode());
                map.put("tp", invitation.getTp());
                map.put("ticket", ticket);
                map.put("randstrs", randStr);
                mPresenter.sendVerification(map);

            }

            @Override
            public void onDismiss() {
                // The popup is closed here rather than left to the dialog itself.
                captchaDialog.dismiss();
            }
        });
        // dismissOnTouchOutside(false) keeps a stray tap from closing the captcha before it
        // reports, and isDestroyOnDismiss(true) lets XPopup discard it once it closes.
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false).popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(captchaDialog).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_staff_contract;
    }

}
