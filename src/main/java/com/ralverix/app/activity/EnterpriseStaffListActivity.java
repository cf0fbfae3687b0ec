/*
 * Shows the enterprise's staff as a list grouped by initial, with a floating letter header and a
 * side index bar, and lets the user search, add, delete and invite staff. Requests go to the
 * presenter, and its callbacks (showStaff, onAddFinished, onDeletedFinished, checkPhoneAndIdOK,
 * onSendInvitation) update two lists: staffList holds the whole roster and mContactList holds the
 * rows the adapter shows. Loading, searching, adding and deleting all end in refreshStaffData,
 * which sorts mContactList and rebuilds mHeaderList, the position-to-initial map shared with the
 * item decoration and the index bar. Adding runs in order: dialog validation, the presenter's
 * phone and ID check, addEmployee, then onAddFinished. Inviting runs requestInvitation, then a
 * captcha popup, then sendVerification.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralverix.app.R;
import com.ralverix.app.adapter.StaffListAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.Employee;
import com.ralverix.app.bean.Invitation;
import com.ralverix.app.bean.ShareContactsBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.EnterpriseStaffListPresenter;
import com.ralverix.app.presenter.contract.EnterpriseStaffListContract;
import com.ralverix.app.widget.common.FloatingBarItemDecoration;
import com.ralverix.app.widget.common.IndexBar;
import com.ralverix.app.wmpd.dialog.CaptchaDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the view for the staff-list contract and as the click listener for the delete and cancel
 * buttons of the long-press dialog.
 */
public class EnterpriseStaffListActivity extends BaseCommonActivity<EnterpriseStaffListPresenter> implements EnterpriseStaffListContract.View, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.iv_add_staff)
    ImageView mIvAddStaff;
    @BindView(R.id.tv_save)
    TextView tvSave;
    private LinearLayoutManager mLayoutManager;
    /**
     * Maps the adapter position of the first row in each initial group to that initial, e.g. {0:A,
     * 2:B}. Keys are added in ascending order, so iteration follows list order. The decoration
     * holds this same map, so it is cleared and refilled rather than replaced.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();
    /**
     * The adapter is built on this exact list, so it is changed in place with clear and addAll and
     * never reassigned.
     */
    private ArrayList<Employee> mContactList = new ArrayList<>();
    private StaffListAdapter mAdapter;
    private Dialog mEditDialog;
    /**
     * Set on tap or long press, and read later by the delete paths and onDeletedFinished, so it
     * must still point at the target row when the server reply arrives.
     */
    private Employee mSelectedEmployee;
    private Dialog mAddNewStaffDialog;
    private Dialog mEditStaffInfoDialog;
    private EditText mEtPhone;
    private TextView mTvCountryCodeAdd;
    /**
     * Copy of the last loaded roster, used as the source for search. It stays null until showStaff
     * runs, which is why search and add check it for null.
     */
    private List<Employee> staffList;
    /**
     * Request code for the contract screen; an OK result from that screen triggers deletion of the
     * selected employee.
     */
    private static final int RES_CODE_DELETE = 100;
    /**
     * Built once the phone and ID check passes, and kept until onAddFinished gives it the server
     * id.
     */
    private Employee mAddedEmployee;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Scratch list of search matches, cleared and refilled on every text change.
     */
    private List<Employee> fittleList = new ArrayList<>();

    @Override
    public EnterpriseStaffListPresenter getPresenter() {
        return new EnterpriseStaffListPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        mTvTitle.setText("员工花名册");
        mTvTitle.getPaint().setFakeBoldText(true);
        initListener();
        // The adapter must exist before the staff request, because the reply reaches
        // refreshStaffData, which notifies mAdapter.
        initView();
        requestEnterpriseStaff();
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                // The filter is a case-sensitive substring match on name or mobile. An empty
                // string matches everyone, so clearing the box restores the full roster; typing
                // "138" keeps only employees whose name or mobile contains 138.
                if (staffList != null) {
                    fittleList.clear();
                    for (Employee employee : staffList) {
                        if (employee.getName().contains(string) || employee.getMobile().contains(string)) {
                            fittleList.add(employee);
                        }
                    }
                    mContactList.clear();
                    mContactList.addAll(fittleList);
                    refreshStaffData();
                }
            }
        });
    }

    private void requestEnterpriseStaff() {
        HashMap<String, String> empMap = new HashMap<>();
        // The map starts empty and goes through formatParams before it is sent, so any fields in
        // the load request come from formatParams.
        FormatParamsUtil.formatParams(empMap);
        mPresenter.requestStaff(empMap);
    }

    /**
     * Sends the four fields gathered by the add dialog. The country code arrives here without its
     * plus sign, because the save handler strips it first.
     */
    private void addEmployee(Employee employee) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("name", employee.getName());
        postParams.put("countryCode", employee.getCountryCode());
        postParams.put("mobile", employee.getMobile());
        postParams.put("idcard", employee.getIdcard());
        mPresenter.addEmployee(FormatParamsUtil.formatPostParams(postParams));
    }

    private void deleteEmployee(String employeeId) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("employeeId", employeeId);
        mPresenter.deleteEmployee(FormatParamsUtil.formatPostParams(postParams));
    }

    private void requestInvitation(String employeeId) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("employeeId", employeeId);
        mPresenter.requestInvitation(FormatParamsUtil.formatPostParams(postParams));
    }

    /**
     * Shows a captcha popup. Only when the user passes it does onResult post the invitation fields
     * together with the captcha's ticket and random string. The popup ignores taps outside it and
     * is destroyed on dismiss, so each invitation builds a new one.
     */
    private void sendInvitation(Invitation invitation) {
        CaptchaDialog popup = new CaptchaDialog(this);
        popup.setOnLoginVerifyListener(new CaptchaDialog.OnLoginVerifyListener() {
            @Override
            public void onResult(String ticket, String randStr) {
                LogUtils.d("######pic " + ticket + " " + randStr);
                Map<String, String> postParams = new HashMap<String, String>();
                // Concatenating with an empty string makes the mobile and device id strings,
                // giving "null" text rather than a null value if either one is missing.
                postParams.put("mobile", "" + invitation.getMobile());
                postParams.put("deviceId", "" + DeviceInfo.getDeviceID(EnterpriseStaffListActivity.this));
                postParams.put("countryCode", invitation.getCountryCode());
                postParams.put("source", "vlook");
                postParams.put("name", invitation.getName());
                postParams.put("company", invitation.getCompany());
                postParams.put("randCode", invitation.getRandCode());
                postParams.put("tp", invitation.getTp());
                postParams.put("ticket", ticket);
                postParams.put("randstrs", randStr);
                mPresenter.sendVerification(postParams);
            }

            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(popup)
                .show();
    }

    @Override
    public void onSendSuccuss() {
        ToastUtil.showShort("发送邀请成功");
    }

    private void initListener() {
        mIvBack.setOnClickListener(view -> {
            finish();
        });

        mIvAddStaff.setOnClickListener(view -> {
            showAddStaffDialog();
        });
    }

    /**
     * A tap opens the contract screen for that row and a long press opens the delete dialog. Both
     * set mSelectedEmployee first, because the later callbacks act on it. The invitation button
     * asks the server for invitation data, which comes back through onSendInvitation.
     */
    private void initAdapter() {
        mAdapter = new StaffListAdapter(mContactList);
        View emptyView = View.inflate(this, R.layout.layout_empty, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectedEmployee = (Employee) adapter.getItem(position);
            if (mSelectedEmployee != null) {
                Intent intent = new Intent(EnterpriseStaffListActivity.this, StaffContractActivity.class);
                intent.putExtra("name", mSelectedEmployee.getName());
                intent.putExtra("num", mSelectedEmployee.getEmployeeId());
                intent.putExtra("data", mSelectedEmployee);
                // The result returns to onActivityResult under RES_CODE_DELETE.
                startActivityForResult(intent, RES_CODE_DELETE);
            }

        });

        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            mSelectedEmployee = (Employee) adapter.getItem(position);
            if (mSelectedEmployee != null) {
                showEditDialog();
            }

            // Returning true marks the long press as handled.
            return true;
        });

        mAdapter.setOnSendInvitationClickListener(employee -> {
            requestInvitation(employee.getEmployeeId());
        });
    }

    /**
     * Builds a full-width dialog anchored to the bottom of the screen; its delete and cancel views
     * route to onClick on this activity.
     */
    private void showEditDialog() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_employee, null);
        TextView tvTitle = (TextView) popView.findViewById(R.id.txt_title);
        tvTitle.setText(getResources().getString(R.string.delete_title, mSelectedEmployee.getName()));
        popView.findViewById(R.id.txt_delete).setOnClickListener(this);
        popView.findViewById(R.id.txt_cancel).setOnClickListener(this);
        mEditDialog = AppUtils.createCustomDialog(this, popView, true);

        Window window = mEditDialog.getWindow();
        window.setWindowAnimations(R.style.myAnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mEditDialog.show();
    }

    /**
     * checkPhoneAndIdOK receives the same six values, so operation "add" selects the add path
     * there.
     */
    private void checkNumAndIdCard(String operation, String phone, String idCard, String name, String countryCode, int maxTimes) {
        mPresenter.checkPhoneAndID(operation, phone, idCard, name, countryCode, maxTimes);
    }

    private void addHeaderToList(int idx, String name) {
        mHeaderList.put(idx, name);
    }

    public void initView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The decoration gets mHeaderList by reference, so it sees the headers that
        // refreshStaffData writes later without being added again.
        FloatingBarItemDecoration fItemDecoration = new FloatingBarItemDecoration(this, mHeaderList);
        mRecyclerView.addItemDecoration(fItemDecoration);

        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Edits a row in memory only: delete removes it from mContactList and save rewrites its name
     * and phone, and neither makes a presenter call.
     */
    private void showEditStaffInfoDialog(int position) {
        ShareContactsBean item = mContactList.get(position);
        View inflate = View.inflate(this, R.layout.dialog_staff, null);
        EditText et_phone = (EditText) inflate.findViewById(R.id.et_phone);
        TextView tv_delete_staff = (TextView) inflate.findViewById(R.id.tv_delete_staff);
        EditText et_name = (EditText) inflate.findViewById(R.id.et_name);
        Button btnSave = (Button) inflate.findViewById(R.id.btn_save);

        tv_delete_staff.setVisibility(View.VISIBLE);
        et_name.setText(item.getName());
        et_phone.setText(item.getPhoneNum());
        tv_delete_staff.setOnClickListener(v -> {
            mContactList.remove(position);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyItemChanged(position, mContactList.size() - 1);
            mEditStaffInfoDialog.dismiss();
        });

        btnSave.setOnClickListener(v -> {
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                ToastUtil.showShort("请输入电话号码");
                return;
            }
            if (TextUtils.isEmpty(et_name.getText().toString())) {
                ToastUtil.showShort("请输入员工姓名");
                return;
            }
            item.setName(et_name.getText().toString());
            item.setPhoneNum(et_phone.getText().toString());
            mAdapter.notifyItemChanged(position);
            mEditStaffInfoDialog.dismiss();
        });
        mEditStaffInfoDialog = new DialogUtil().normalDialog(mContext, inflate);
        mEditStaffInfoDialog.show();
    }


    private void showAddStaffDialog() {
        View inflate = View.inflate(this, R.layout.dialog_staff, null);
        // The phone field and country-code view are stored in fields rather than locals because
        // onActivityResult updates them when the area-code picker returns with code 121.
        mEtPhone = (EditText) inflate.findViewById(R.id.et_phone);
        EditText etName = (EditText) inflate.findViewById(R.id.et_name);
        EditText etIDNum = (EditText) inflate.findViewById(R.id.et_id_num);
        mTvCountryCodeAdd = (TextView) inflate.findViewById(R.id.tv_prefix_num);
        mTvCountryCodeAdd.setOnClickListener(v -> {
            Intent intent = new Intent(EnterpriseStaffListActivity.this, GetAreaPreNumActivity.class);
            startActivityForResult(intent, 121);
        });
        Button btnSave = (Button) inflate.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(v -> {
            //弹窗确定按钮
            String countryCode = mTvCountryCodeAdd.getText().toString();
            // Because && binds tighter than ||, this reads (+86 and invalid mobile) or (other code
            // and fewer than 5 characters). For "+1" with "1234" the second part is true and the
            // toast shows. An empty phone fails here before the all-fields check is reached.
            boolean isChinese = "+86".equals(countryCode);
            if (isChinese && !AppUtils.isValidMobile(mEtPhone.getText().toString())
                    || !isChinese && mEtPhone.getText().toString().length() < 5) {
                ToastUtil.showShort(R.string.phone_error2);
                return;
            }
            if (TextUtils.isEmpty(mEtPhone.getText().toString())
                    || TextUtils.isEmpty(etName.getText().toString())
                    || TextUtils.isEmpty(etIDNum.getText().toString())) {
                ToastUtil.showShort("请输补全信息");
                return;
            }
            // The ID card format is checked only for +86; for other codes any non-empty value
            // passes.
            if (isChinese && !AppUtils.IDCardValidate(etIDNum.getText().toString())) {
                ToastUtil.showShort(R.string.idcard_error);
                return;
            }
            //检查手机号码和身份证
            checkNumAndIdCard("add", mEtPhone.getText().toString(), etIDNum.getText().toString(), etName.getText().toString(), mTvCountryCodeAdd.getText().toString().replace("+", ""), 0);
        });

        mAddNewStaffDialog = new DialogUtil().normalDialog(mContext, inflate);
        mAddNewStaffDialog.show();
    }

    @Override
    public void showStaff(List<Employee> employeeList) {
        // Copies the list, so later additions to or removals from staffList leave the caller's
        // list unchanged.
        this.staffList = new ArrayList<>(employeeList);
        mContactList.clear();
        mContactList.addAll(employeeList);
        refreshStaffData();
    }

    /**
     * Computes each row's initial, sorts mContactList by the rows' natural order, and records a
     * header at index 0 and wherever the initial differs from the previous row, ignoring case.
     * Sorted initials A, A, B, C, C give headers {0:A, 2:B, 3:C}, and the index bar shows A, B, C.
     */
    private void refreshStaffData() {
        for (ShareContactsBean contactsBean : mContactList) {
            contactsBean.initial();
        }
        // With no rows, the view is refreshed and the index bar hidden before the header work,
        // since get(0) below needs at least one row.
        if (mContactList.size() == 0) {
            mAdapter.notifyDataSetChanged();
            indexBar.setVisibility(View.GONE);
            return;
        }

        Collections.sort(mContactList);
        mHeaderList.clear();
        addHeaderToList(0, mContactList.get(0).getInitial());
        for (int i = 1; i < mContactList.size(); i++) {
            if (!mContactList.get(i - 1).getInitial().equalsIgnoreCase(mContactList.get(i).getInitial())) {
                addHeaderToList(i, mContactList.get(i).getInitial());
            }
        }

        mAdapter.notifyDataSetChanged();

        indexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
        // Touching a letter scrolls the first row with that initial to the top. The loop stops at
        // the first match, and a letter that has no header does nothing.
        indexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                for (Integer idx : mHeaderList.keySet()) {
                    if (Objects.equals(mHeaderList.get(idx), s)) {
                        mLayoutManager.scrollToPositionWithOffset(idx, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchingStart(String s) {

            }

            @Override
            public void onTouchingEnd(String s) {

            }
        });

        indexBar.setVisibility(View.GONE);
        indexBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddFinished(int employeeId) {
        // The new employee gets the server id and joins the full roster. It joins the visible list
        // only if it matches the current search text, so the filtered view stays consistent with
        // the box.
        if (mAddedEmployee != null) {
            mAddedEmployee.setEmployeeId(AppUtils.getString(employeeId));
            if (staffList != null) {
                staffList.add(mAddedEmployee);
            }
            String filter = etSearch.getText().toString();
            if (mAddedEmployee.getName().contains(filter) || mAddedEmployee.getMobile().contains(filter)) {
                mContactList.add(mAddedEmployee);
            }
            refreshStaffData();
        }
    }

    @Override
    public void onDeletedFinished() {
        // Removes the row from both lists by object equality, which relies on mSelectedEmployee
        // still pointing at the deleted row.
        if (mSelectedEmployee != null) {
            mContactList.remove(mSelectedEmployee);
            if (staffList != null) {
                staffList.remove(mSelectedEmployee);
            }
            refreshStaffData();
        }
    }

    @Override
    public void checkPhoneAndIdOK(String operation, String phone, String idCard, String name, String countryCode, int maxTimes) {
        // Reached once the phone and ID check passes. The add dialog closes, and the new
        // employee's maxTimes is set to 3 whatever value came in.
        mAddNewStaffDialog.dismiss();
        if ("add".equals(operation)) {
            mAddedEmployee = new Employee();
            mAddedEmployee.setMobile(phone);
            mAddedEmployee.setName(name);
            mAddedEmployee.setIdcard(idCard);
            mAddedEmployee.setCountryCode(countryCode);
            mAddedEmployee.setMaxTimes(3);
            addEmployee(mAddedEmployee);
        }
    }

    @Override
    public void onSendInvitation(Invitation invitation) {
        sendInvitation(invitation);
    }

    /**
     * Only the delete and cancel views of the long-press dialog register this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_delete:
                if (mSelectedEmployee != null) {
                    deleteEmployee(mSelectedEmployee.getEmployeeId());
                }
                mEditDialog.dismiss();
                break;

            case R.id.txt_cancel:
                mEditDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 121 comes from the area-code picker: its preNum extra is shown as "+code", the
            // phone is cleared because its rules change, and the length cap is reset.
            if (requestCode == 121) {
                String code = data.getStringExtra("preNum");
                mTvCountryCodeAdd.setText("+" + code);
                mEtPhone.setText("");
                setEditPhoneMaxLength(code);
            } else if (requestCode == RES_CODE_DELETE) {
                deleteEmployee(mSelectedEmployee.getEmployeeId());
            }
        }
    }

    /**
     * Caps phone input at 11 characters for code 86 and at 15 for any other code; the filter
     * replaces any earlier filters on the field.
     */
    private void setEditPhoneMaxLength(String prefixNum) {
        if ("86".equals(prefixNum)) {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields of this activity.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_staff_list;
    }
}
