/*
 * Shows an agent company's details, taken from the intent, and offers an edit mode for changing
 * the team name, region and street address. initViews reads the EnterpriseInfo extra into the
 * display views and into the nickname, areacode, areaStr and address working fields, then wires
 * the back, save and location clicks. The first press of the save button only switches to edit
 * mode. Later presses validate the edit boxes and hand a parameter map to the presenter. On
 * success the presenter calls showSaveInfo, which updates the cached user, refreshes the read-only
 * views and returns to view mode.
 */
package com.ralverix.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.UserInfoBean;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.EnterpriseBasicInfoPresenter;
import com.ralverix.app.presenter.contract.EnterpriseBasicInfoContract;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EnterpriseBasicInfoActivity extends BaseCommonActivity<EnterpriseBasicInfoPresenter>
    implements EnterpriseBasicInfoContract.View{
    /**
     * Chooses which view of each pair is visible: false shows the team and address texts, true
     * shows the edit boxes. It also gates the location click.
     */
    private boolean isEdit = false;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_enterprise_name)
    TextView txtEnterpriseName;
    @BindView(R.id.txt_team)
    TextView txtTeam;
    @BindView(R.id.txt_join_time)
    TextView txtJoinTime;
    @BindView(R.id.txt_user_id)
    TextView txtUserId;
    @BindView(R.id.txt_phone_num)
    TextView txtPhoneNum;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.edit_team)
    EditText editTeam;
    @BindView(R.id.txt_fr_name)
    TextView txtFrName;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.view_location)
    View viewLocation;
    @BindView(R.id.edit_address)
    EditText editAddress;
    /**
     * Company data from the intent extra. When it is null, no views are filled and the location
     * click is not wired.
     */
    private EnterpriseInfo.AgentCompanyData companyInfo;
    private JDCityPicker cityPicker;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    /**
     * Working values sent on save. They start from the company data, are overwritten from the edit
     * boxes on save, and are overwritten by the region picker on selection.
     */
    private String nickname;
    private String userId;
    private String areacode;
    private String areaStr;
    private String address;

    @Override
    public EnterpriseBasicInfoPresenter getPresenter() {
        return new EnterpriseBasicInfoPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setLightMode(this);
        tvSave.setText("编辑");
        tvSave.setVisibility(View.GONE);
        initViews();
    }

    /**
     * Applies isEdit to both visibility pairs. It must run after every change of isEdit so that
     * the shown views match the mode.
     */
    private void initEditView(){
        if(isEdit){
            txtTeam.setVisibility(View.GONE);
            txtAddress.setVisibility(View.GONE);
            editTeam.setVisibility(View.VISIBLE);
            editAddress.setVisibility(View.VISIBLE);
        }else{
            txtTeam.setVisibility(View.VISIBLE);
            txtAddress.setVisibility(View.VISIBLE);
            editTeam.setVisibility(View.GONE);
            editAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_basic_info;
    }

    private void initViews(){
        ivBack.setOnClickListener(view -> {
            onBackPressed();
        });
        // One button serves both modes. In view mode a press only flips isEdit and relabels the
        // button. In edit mode it validates and saves, and the mode is left only when showSaveInfo
        // runs.
        tvSave.setOnClickListener(view -> {
            if(isEdit){
                nickname = editTeam.getText().toString();
                // TextUtils.isEmpty only checks for null or zero length, so a value made only of
                // spaces is accepted.
                if(TextUtils.isEmpty(nickname)){
                    ToastUtil.showLong("团队名称不能为空");
                    return;
                }

                address = editAddress.getText().toString();
                if(TextUtils.isEmpty(address)){
                    ToastUtil.showLong("详细地址不能为空");
                    return;
                }

                requestSaveInfo();
            }else{
                tvSave.setText("保存");
                isEdit = !isEdit;
                initEditView();
            }
        });
        EnterpriseInfo info = (EnterpriseInfo) getIntent().getSerializableExtra("info");
        companyInfo = info.getAgentCompany();
        if(companyInfo != null){
            nickname = companyInfo.getName();
            areacode = companyInfo.getAreacode();
            areaStr = companyInfo.getAreaStr();
            address = companyInfo.getAddress();

            txtEnterpriseName.setText(companyInfo.getName());
            // The employee limit is shown with a unit suffix appended; for example, 50 becomes
            // "50人".
            txtJoinTime.setText(companyInfo.getEmployeeLimit()+"人");
            txtFrName.setText(companyInfo.getFrName());
            txtUserId.setText(companyInfo.getIdcard());
            txtPhoneNum.setText("中国");
            txtLocation.setText(companyInfo.getAreaStr());
            txtAddress.setText(companyInfo.getAddress());

            // The listener is set whenever company data exists, but it opens the picker only in
            // edit mode, so taps in view mode do nothing.
            txtLocation.setOnClickListener(view -> {
                if(isEdit){
                    selectAddress();
                }
            });
        }
    }

    private void requestSaveInfo(){
        // HashMap accepts null values, so any working field that is still null is passed on as
        // null.
        Map<String,String> map = new HashMap<>();
        map.put("nickname",nickname);
        map.put("userId",userId);
        map.put("areacode",areacode);
        map.put("areaStr",areaStr);
        map.put("address",address);

        mPresenter.requsetSaveInfoData(map);
    }

    @Override
    public void showSaveInfo() {
        // Runs after a successful save and puts back the view-mode label.
        tvSave.setText("编辑");
        ToastUtil.showLong("保存成功");

        // Only the cached user's nickname changes, and only when a cached user with agent info
        // exists; the region and address in the cache are left unchanged.
        Serializable serializable = SpUtil.getSerializableObject("UserInfoBean");
        if(serializable != null){
            UserInfoBean.User user = (UserInfoBean.User) serializable;
            if(user.getAgentInfo() != null){
                user.getAgentInfo().setNickname(nickname);
                SpUtil.putSerializableObject("UserInfoBean",user);
            }
        }

        txtTeam.setText(nickname);
        txtAddress.setText(address);
        txtLocation.setText(areaStr);
        // isEdit is reset before initEditView so that the refreshed texts replace the edit boxes.
        isEdit = false;
        initEditView();
    }

    private void selectAddress(){
        // The first call builds and shows the picker. Later calls reuse the same instance through
        // showPop, so its config and listener are set only once.
        if(cityPicker == null){
            initPicker();
            cityPicker.showCityPicker();
        }else{
            cityPicker.showPop();
        }
    }

    private void initPicker(){
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker = new JDCityPicker();
        if(TextUtils.isEmpty(null)){
            cityPicker.init(this);
        }else{
            cityPicker.init(this,null);
        }
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // A selection missing any of the three levels is ignored, and the previous region
                // and code stay in place. Picking province A, city B and district C gives areaStr
                // "A-B-C", while areacode takes only the district's id.
                if (province != null && city != null && district != null) {
                    txtLocation.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                    areaStr = txtLocation.getText().toString();
                    areacode = district.getId();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
