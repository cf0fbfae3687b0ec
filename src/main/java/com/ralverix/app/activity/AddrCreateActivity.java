/*
 * Screen for adding a new delivery address or editing an existing one, chosen by the "mode" extra:
 * 0 adds, 1 edits the AddrBean passed as "data". initViewAndData reads the mode, fills the form
 * from the bean when editing, and wires the back, area and submit clicks. The area picker stores
 * the chosen district id in areacode, which checkData requires before addAddr or editAddr builds a
 * string parameter map for the presenter. showTip treats the reply "true" as success, sets
 * ResultCode and finishes so the caller can reload its list. The list and detail callbacks of the
 * shared view contract do nothing here.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.AddrBean;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.AddrManagePresenter;
import com.ralverix.app.presenter.contract.AddrManageContract;

import java.util.HashMap;
import java.util.List;

public class AddrCreateActivity extends BaseCommonActivity<AddrManagePresenter> implements AddrManageContract.View {

    /**
     * ReqCode is the request code used by every startForResult variant, and ResultCode is set only
     * after a successful save; AddrManagaActivity compares incoming results against this
     * ResultCode.
     */
    public static final int ReqCode = 10001;
    public static final int ResultCode = 10002;

    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.edit_addr)
    EditText editAddr;
    @BindView(R.id.tv_push)
    TextView tvPush;
    @BindView(R.id.sw_push)
    Switch swPush;
    @BindView(R.id.tv_submit)
    AppCompatTextView tvSubmit;

    /**
     * 0 means add and 1 means edit; the value also indexes title, so only 0 and 1 are valid.
     */
    private int mode = 0;
    private AddrBean bean;
    private static final String[] title = {"新增地址", "编辑地址"};
    /**
     * District id of the chosen area, filled by the picker or by the edited bean; while it is
     * empty checkData refuses to submit.
     */
    private String areacode = "";
    /**
     * Mirrors the switch and is sent as isDefault, "1" when on and "0" when off.
     */
    private boolean isCheck = false;
    /**
     * Built once and reused; initPicker sets its show type each time the picker opens.
     */
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    private JDCityPicker cityPicker;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddrCreateActivity.class);
        context.startActivity(intent);
    }

    /**
     * No "mode" extra is put here, so the screen opens in add mode because the mode read falls
     * back to 0.
     */
    public static void startForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), AddrCreateActivity.class);
        fragment.startActivityForResult(intent, ReqCode);
    }

    public static void startForResult(Activity activity) {
        // Add mode with no bean.
        startForResult(activity, 0, null);
    }

    /**
     * In mode 1 the bean must be non-null, because initView and editAddr read it without a null
     * check; it travels as a Serializable extra and is read back with getSerializableExtra.
     */
    public static void startForResult(Activity activity, int mode, AddrBean bean) {
        Intent intent = new Intent(activity, AddrCreateActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("data", bean);
        activity.startActivityForResult(intent, ReqCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addr_create;
    }

    @Override
    public AddrManagePresenter getPresenter() {
        return new AddrManagePresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);

        ivBack.setOnClickListener((view) -> {
            onBackPressed();
        });
        // A missing extra falls back to 0, i.e. add mode.
        mode = getIntent().getIntExtra("mode", 0);
        mTxtTitle.setText(title[mode]);
        if (1 == mode) {
            bean = (AddrBean) getIntent().getSerializableExtra("data");
            initView();
        } else {
            // A new address starts as the default; isCheck is set by hand because the change
            // listener is attached only afterwards.
            swPush.setChecked(true);
            isCheck = true;
        }
        // Attached after the initial state is set, so from here on every user toggle updates
        // isCheck.
        swPush.setOnCheckedChangeListener((compoundButton, b) -> {
            isCheck = b;
        });
        tvArea.setOnClickListener((view) -> {
            initPicker();
        });
        tvSubmit.setOnClickListener((view) -> {
            if (1 == mode) {
                editAddr();
            } else {
                addAddr();
            }
        });
    }

    /**
     * 根据数据初始化编辑页面
     */
    private void initView() {
        editName.setText(bean.getRealName());
        // Concatenating with an empty string turns the phone value into text whatever its type.
        editPhone.setText("" + bean.getPhone());
        tvArea.setText(bean.getAreaStr());
        editAddr.setText(bean.getAddress());
        // Only an isDefault of 1 turns the switch on; any other value leaves it off.
        if (1 == bean.getIsDefault()) {
            swPush.setChecked(true);
        } else {
            swPush.setChecked(false);
        }
        // Synced by hand because the switch listener is not yet attached when initView runs.
        isCheck = swPush.isChecked();
        // Keeps the stored district id so the address passes validation and the picker opens on it
        // without a new choice.
        areacode = bean.getAreaCode();
    }

    // 校验输入
    private boolean checkData() {
        // Fields are checked in form order and only the first missing one is reported; the area is
        // checked through areacode, not the text shown in tvArea.
        if (TextUtils.isEmpty(editName.getText())) {
            ToastUtil.showLong("请填写收件人");
            return false;
        }
        if (TextUtils.isEmpty(editPhone.getText())) {
            ToastUtil.showLong("请填写收件人号码");
            return false;
        }
        if (TextUtils.isEmpty(areacode)) {
            ToastUtil.showLong("请填写收货地区");
            return false;
        }
        if (TextUtils.isEmpty(editAddr.getText())) {
            ToastUtil.showLong("请填写详细地址");
            return false;
        }
        return true;
    }

    /**
     * @Title: addAddr
     * @Description:添加地址
     */
    private void addAddr() {
        if (!checkData()){
            return;
        }
        // 参数赋值
        HashMap<String, String> map = new HashMap<>();
        // All values are trimmed text except areacode, which is sent as stored.
        map.put("realName",editName.getText().toString().trim());
        map.put("mobile",editPhone.getText().toString().trim());
        map.put("areacode",areacode);
        map.put("areaStr",tvArea.getText().toString().trim());
        map.put("address",editAddr.getText().toString().trim());
        map.put("isDefault",isCheck?"1":"0");
        // The save outcome comes back through showTip.
        mPresenter.requestAddrAddInfo(map);
    }

    /**
     * @Title: editAddr
     * @Description:编辑地址
     */
    private void editAddr() {
        if (!checkData()) {
            return;
        }
        HashMap<String, String> map=new HashMap<>();
        // Same parameters as addAddr plus addressId, which identifies the record being changed.
        map.put("addressId", ""+bean.getAddressId());
        map.put("realName",editName.getText().toString().trim());
        map.put("mobile",editPhone.getText().toString().trim());
        map.put("areacode",areacode);
        map.put("areaStr",tvArea.getText().toString().trim());
        map.put("address",editAddr.getText().toString().trim());
        map.put("isDefault",isCheck?"1":"0");
        mPresenter.requestAddrEditInfo(map);
    }

    /**
     * 初始化并显示地区选择器
     */
    private void initPicker() {
        // Three levels, so a full selection yields province, city and district.
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker = new JDCityPicker();
        // A fresh picker is created each time; when an area is already set it opens on that
        // district.
        if (TextUtils.isEmpty(areacode)) {
            cityPicker.init(this);
        } else{
            cityPicker.init(this, areacode);
        }
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only a complete three-level choice is kept, e.g. province A, city B, district C
                // shows "A-B-C" and stores C's id as areacode; a partial result leaves the
                // previous area unchanged.
                if (province != null && city != null && district != null) {
                    tvArea.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                    areacode = district.getId();
                }
            }
            @Override
            public void onCancel() {

            }
        });
        // Cancelling leaves the form unchanged because onCancel does nothing.
        cityPicker.showCityPicker();
    }

    @Override
    public void showAddrListInfo(List<AddrBean> data) {

    }

    @Override
    public void showAddrDetailInfo(AddrBean data) {

    }

    @Override
    public void showTip(String data) {
        // Only the exact string "true" counts as success; any other reply, including null, shows
        // the failure toast and keeps the form open for another try.
        if (TextUtils.equals("true", data)) {
            ToastUtil.showLong("保存成功");
            setResult(ResultCode);
            finish();
        } else {
            ToastUtil.showLong("保存失败,请稍后重试");
        }
    }
}
