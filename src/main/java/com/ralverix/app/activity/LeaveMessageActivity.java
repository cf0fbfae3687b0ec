/*
 * Collects a message, a subject and the sender's name, phone and email, then submits them as a
 * leave-message ticket through the helpdesk chat client. A click on the send view checks the five
 * inputs, shows a blocking progress dialog, turns the form into JSON with Gson and waits on an
 * asynchronous callback. Success closes the dialog and the screen; failure closes the dialog and
 * keeps the form for another try. The progress dialog is the one piece of state shared by the
 * click handler, both callbacks and onDestroy.
 */
package com.ralverix.app.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.domain.NewTicketBody;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.ToastUtil;

public class LeaveMessageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LeaveMessageActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private ProgressDialog progressDialog;
    /**
     * Project and service identifiers passed unchanged with every ticket to createLeaveMsg.
     */
    private static final String PROJECT_ID = "YOUR_PROJECT_ID";
    private static final String IM_SERVICE_ID = "YOUR_IM_SERVICE_ID";
    @BindView(R.id.edit_leave_msg)
    EditText editLeaveMsg;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.edit_subject)
    EditText editSubject;
    @BindView(R.id.txt_send)
    TextView txtSend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBar(this, false);
        initValues();
        initViews();
    }

    private void initValues() {
    }

    private void initViews() {
        tvTitle.setText(R.string.leave_msg);
        txtSend.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_message;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.txt_send:
                // Without a prior helpdesk login the click does nothing at all: no toast and no
                // dialog.
                if (!ChatClient.getInstance().isLoggedInBefore()) {
                    return;
                }

                // All five fields must be non-empty; a field holding only spaces still passes,
                // since isEmpty checks length alone.
                if (TextUtils.isEmpty(editLeaveMsg.getText().toString())
                        || TextUtils.isEmpty(editName.getText().toString())
                        || TextUtils.isEmpty(editPhone.getText().toString())
                        || TextUtils.isEmpty(editEmail.getText().toString())
                        || TextUtils.isEmpty(editSubject.getText().toString())) {
                    ToastUtil.showShort("请完成选项信息");
                    return;
                }

                // The dialog is built once and reused for later sends; back presses and outside
                // taps cannot cancel it, so the form stays locked until a callback dismisses it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("发送中...");
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.show();
                NewTicketBody ticketBody = new NewTicketBody();
                ticketBody.setContent(editLeaveMsg.getText().toString());
                ticketBody.setSubject(editSubject.getText().toString());
                // Name, email and phone go into a nested creator object, so the JSON carries them
                // under the creator rather than beside content and subject.
                NewTicketBody.CreatorBean creator = new NewTicketBody.CreatorBean();
                creator.setEmail(editEmail.getText().toString());
                creator.setName(editName.getText().toString());
                creator.setPhone(editPhone.getText().toString());
                ticketBody.setCreator(creator);
                Gson gson = new Gson();
                ChatClient.getInstance().leaveMsgManager().createLeaveMsg(gson.toJson(ticketBody), PROJECT_ID, IM_SERVICE_ID, new ValueCallBack<String>() {
                    @Override
                    public void onSuccess(String value) {
                        LogUtils.d(TAG, "onSuccess value : " + value);
                        ToastUtil.showShort("发送成功");
                        // The dialog is dismissed before finish so it is not left attached to a
                        // closing window.
                        closeDialog();
                        finish();
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        LogUtils.e(TAG, "onError : " + error + ", errorMsg: " + errorMsg);
                        // The screen stays open on error, keeping the typed text for a retry.
                        closeDialog();
                        ToastUtil.showShort("发送失败 ： " + errorMsg);
                    }
                });
                break;
        }
    }


    /**
     * 取消dialog展示
     */
    private void closeDialog() {
        // Does nothing when no dialog was ever created or it is already hidden, so both callbacks
        // and onDestroy may call it in any order.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
    }
}
