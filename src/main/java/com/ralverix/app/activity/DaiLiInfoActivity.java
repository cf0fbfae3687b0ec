/*
 * Shows an agent profile from an EnterpriseInfo passed in the intent and lets the user edit the
 * team, weixin and address text and, for some regions, the area. initViews fills the screen and
 * keeps the starting values in fields, and the tvSave button toggles isEdit while initEditView
 * switches the inputs between read-only and editable. Text watchers and the city picker set
 * textChange, which arms the submit button and the leave-without-saving prompt. Submit checks the
 * inputs and sends them through the presenter, and showSaveInfo commits the saved values into the
 * cached user and into enterpriseInfo before leaving edit mode.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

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
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.EnterpriseBasicInfoPresenter;
import com.ralverix.app.presenter.contract.EnterpriseBasicInfoContract;
import com.ralverix.app.widget.BottomListPopuWindow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 企业基本信息
 */
public class DaiLiInfoActivity extends BaseCommonActivity<EnterpriseBasicInfoPresenter> implements EnterpriseBasicInfoContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.img_team_right)
    AppCompatImageView imgTeamRight;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.img_location_right)
    AppCompatImageView imgLocationRight;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.img_addr_right)
    AppCompatImageView imgAddrRight;
    @BindView(R.id.img_wx_right)
    AppCompatImageView imgWxRight;
    @BindView(R.id.bt_submit)
    AppCompatButton btSubmit;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.txt_user_id)
    TextView txtUserId;
    @BindView(R.id.txt_country)
    TextView txtCountry;
    @BindView(R.id.txt_company)
    TextView txtCompany;
    @BindView(R.id.txt_join_time)
    TextView txtJoinTime;
    @BindView(R.id.edit_team)
    EditText editTeam;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_weixin)
    EditText editWeixin;
    @BindView(R.id.tv_xm)
    TextView tvXm;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.view_company)
    View viewCompany;
    @BindView(R.id.view_location)
    View viewLocation;

    //是否是编辑状态
    private boolean isEdit = false;
    /**
     * Set by the first text change or by a picker choice; it gates submit and the exit prompt, and
     * is cleared on cancel or after a successful save.
     */
    private boolean textChange = false;

    private String userId;
    /**
     * nickname, address and weixin are loaded from enterpriseInfo, replaced with the input text on
     * submit and used to refill the inputs on cancel; areacode and areaStr are refilled from
     * enterpriseInfo instead.
     */
    private String nickname;
    private String areacode;
    private String areaStr;
    private String address;
    private String weixin;

    /**
     * Read from the intent; after a successful save its area code and text are updated, so a later
     * cancel restores the saved area rather than the starting one.
     */
    private EnterpriseInfo enterpriseInfo;
    /**
     * Created lazily on the first tap on the area row and reused afterwards.
     */
    private JDCityPicker cityPicker;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();

    /**
     * The object is stored under the key "info" and read back with getSerializableExtra, so
     * EnterpriseInfo must be Serializable.
     */
    public static void start(Context context, EnterpriseInfo info) {
        Intent intent = new Intent(context, DaiLiInfoActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    public EnterpriseBasicInfoPresenter getPresenter() {
        return new EnterpriseBasicInfoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daili_info;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setLightMode(this);
        initViews();
    }

    /**
     * Applies isEdit to the screen: edit mode enables the three inputs, shows the arrow icons and
     * shows submit, while view mode disables the inputs and hides submit.
     */
    private void initEditView() {
        if (isEdit) {
            tvSave.setText("取消保存");
            editWeixin.setEnabled(true);
            editTeam.setEnabled(true);
            editAddress.setEnabled(true);
            imgWxRight.setVisibility(View.VISIBLE);
            imgTeamRight.setVisibility(View.VISIBLE);
            imgAddrRight.setVisibility(View.VISIBLE);
            imgLocationRight.setVisibility(View.VISIBLE);
            btSubmit.setVisibility(View.VISIBLE);
            // This only ever makes the area row visible; for other regions it stays hidden as
            // initViews left it.
            if(isChina()){
                llLocation.setVisibility(View.VISIBLE);
            }
            // Submit starts in the grey style in edit mode, and the watchers or the picker switch
            // it to the accent style once something changes.
            btSubmit.setTextColor(Color.parseColor("#8F8F8F"));
            btSubmit.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F6F6F6"), 90));
            addTextListence();
        } else {
            tvSave.setText("编辑");
            imgWxRight.setVisibility(View.INVISIBLE);
            imgTeamRight.setVisibility(View.INVISIBLE);
            imgAddrRight.setVisibility(View.INVISIBLE);
            imgLocationRight.setVisibility(View.INVISIBLE);
            btSubmit.setVisibility(View.GONE);

            editTeam.setEnabled(false);
            editAddress.setEnabled(false);
            editWeixin.setEnabled(false);
            if(isChina()){
                llLocation.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each watcher does the same thing: on the first change it restyles submit as active and sets
     * textChange, and later changes do nothing because of the flag. setText calls on these inputs
     * fire the watchers too.
     */
    private void addTextListence() {
        editAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!textChange) {
                    btSubmit.setTextColor(Color.WHITE);
                    btSubmit.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#6877DC"), 90));
                    textChange = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editWeixin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!textChange) {
                    btSubmit.setTextColor(Color.WHITE);
                    btSubmit.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#6877DC"), 90));
                    textChange = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTeam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!textChange) {
                    btSubmit.setTextColor(Color.WHITE);
                    btSubmit.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#6877DC"), 90));
                    textChange = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Wires the click handlers, then copies enterpriseInfo into the fields and inputs. The inputs
     * are filled before any watcher is attached, so loading does not count as a change.
     */
    private void initViews() {
        // With unsaved changes a bottom popup asks first and only its item leaves the screen;
        // otherwise back happens at once.
        ivBack.setOnClickListener(v -> {
            if (textChange){
                BottomListPopuWindow bottomListPopuWindow = new BottomListPopuWindow(this);
                bottomListPopuWindow.setTitle("信息未保存,是否退出?");
                bottomListPopuWindow.setData("退出");
                bottomListPopuWindow.show();
                bottomListPopuWindow.setOnItemClickListener(new BottomListPopuWindow.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(PopupWindow window, String data, int position) {
                        onBackPressed();
                    }
                });
            }else {
               onBackPressed();
            }
        });
        tvSave.setOnClickListener(v -> {
            // Cancelling refills the inputs from the last saved values, which fires the watchers,
            // so textChange is reset only after the setText calls.
            if (isEdit) {
                editTeam.setText(nickname);
                editWeixin.setText(weixin);
                editAddress.setText(address);
                areacode = enterpriseInfo.getAreacode();
                areaStr = enterpriseInfo.getAreaStr();
                txtLocation.setText(areaStr);
                textChange = false;
            }
            isEdit = !isEdit;
            initEditView();
        });
        // The area row opens the picker only in edit mode.
        llLocation.setOnClickListener(v -> {
            if (isEdit) {
                selectAddress();
            }
        });
        btSubmit.setOnClickListener(v -> {
            // Does nothing until something changed. The checks run in the order weixin, team,
            // address, and the first empty one shows a toast and stops; for example, a filled
            // weixin with an empty team stops at the second check.
            if(!textChange) return;
            weixin = editWeixin.getText().toString();
            if (TextUtils.isEmpty(weixin)) {
                ToastUtil.showLong("微信号不能为空");
                return;
            }
            nickname = editTeam.getText().toString();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtil.showLong("团队名称不能为空");
                return;
            }
            address = editAddress.getText().toString();
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showLong("详细地址不能为空");
                return;
            }
            // Hides the keyboard before the request; a null service just skips this.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager)
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            requestSaveInfo();
        });

        // Without the extra, every field below stays null and the inputs stay empty.
        enterpriseInfo = (EnterpriseInfo) getIntent().getSerializableExtra("info");
        if (enterpriseInfo != null) {
            nickname = enterpriseInfo.getNickname();
            userId = enterpriseInfo.getUserId();
            areacode = enterpriseInfo.getAreacode();
            areaStr = enterpriseInfo.getAreaStr();
            address = enterpriseInfo.getAddress();
            weixin = enterpriseInfo.getWeixinhao();
            // For the user type "company" the company row and its divider are shown, the two
            // labels are replaced and the name line shows getFrName; otherwise that line shows
            // getName.
            if (TextUtils.equals("company", enterpriseInfo.getUserType())) {
                llCompany.setVisibility(View.VISIBLE);
                viewCompany.setVisibility(View.VISIBLE);
                txtCompany.setText(enterpriseInfo.getName());
                tvXm.setText("法人姓名");
                tvCard.setText("法人身份证");
                txtCompany.setText(enterpriseInfo.getName());
                txtJoinTime.setText(enterpriseInfo.getFrName());
            } else {
                txtJoinTime.setText(enterpriseInfo.getName());
            }
            editWeixin.setText(enterpriseInfo.getWeixinhao());
            editTeam.setText(enterpriseInfo.getNickname());
            txtUserId.setText(enterpriseInfo.getIdcard());

            // In the isChina case the country line gets a fixed text and the area goes to the area
            // row; otherwise the area text fills the country line and the area row and its divider
            // are hidden.
            if(isChina()){
                txtCountry.setText("中国");
                txtLocation.setText(enterpriseInfo.getAreaStr());
            }else {
                txtCountry.setText(enterpriseInfo.getAreaStr());
                llLocation.setVisibility(View.GONE);
                viewLocation.setVisibility(View.GONE);
            }

            editAddress.setText(enterpriseInfo.getAddress());
        }
    }

    /**
     * True when the numeric area code is above 5000 or the area text contains any of three fixed
     * names; for example, code 6100 returns true without looking at the text. The area code must
     * parse as an int.
     */
    private boolean isChina(){
        return Integer.parseInt(enterpriseInfo.getAreacode()) > 5000 ||
                enterpriseInfo.getAreaStr().contains("香港") ||
                enterpriseInfo.getAreaStr().contains("澳门")||
                enterpriseInfo.getAreaStr().contains("台湾");
    }

    /**
     * Builds the parameter map from the working fields; the weixin value goes out under the key
     * weixinhao.
     */
    private void requestSaveInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("userId", userId);
        params.put("areacode", areacode);
        params.put("areaStr", areaStr);
        params.put("address", address);
        params.put("weixinhao", weixin);
        mPresenter.requsetSaveInfoData(params);
    }

    /**
     * Handles a successful save, then returns the screen to view mode.
     */
    @Override
    public void showSaveInfo() {
        ToastUtil.showLong("保存成功");
        // Writes the new nickname into the cached user object and stores it again; this is skipped
        // when nothing is cached or the user has no agent info.
        Serializable st = SpUtil.getSerializableObject("UserInfoBean");
        if (st != null) {
            UserInfoBean.User entity = (UserInfoBean.User) st;
            if (entity.getAgentInfo() != null) {
                entity.getAgentInfo().setNickname(nickname);
                SpUtil.putSerializableObject("UserInfoBean", entity);
            }
        }
        txtLocation.setText(areaStr);
        // enterpriseInfo keeps the last saved area, which the cancel branch reads back.
        enterpriseInfo.setAreacode(areacode);
        enterpriseInfo.setAreaStr(areaStr);
        // Clearing textChange before initEditView leaves submit inactive and the back prompt off.
        textChange = false;
        isEdit = false;
        initEditView();
    }

    /**
     * The first call builds the picker and calls showCityPicker; later calls reopen the same
     * instance with showPop.
     */
    private void selectAddress() {
        if (cityPicker == null) {
            initPicker();
            cityPicker.showCityPicker();
        } else {
            cityPicker.showPop();
        }
    }

    /**
     * Sets up three levels: province, city and district. An area code above 5000, the same
     * threshold as isChina, is passed to init; otherwise init gets no code.
     */
    private void initPicker() {
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker = new JDCityPicker();
        String areacode = enterpriseInfo.getAreacode();
        if(Integer.parseInt(areacode) > 5000){
            cityPicker.init(this, areacode);
        }else {
            cityPicker.init(this);
        }
        cityPicker.setConfig(jdCityConfig);//设置Config实体
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
                // Partial selections are ignored. A full one joins the three names with "-" (for
                // example A-B-C), takes the district id as the new areacode and marks the form as
                // changed, just as a text edit would.
                if (provinceBean == null || cityBean == null || districtBean == null) {
                    return;
                }
                txtLocation.setText(provinceBean.getName() + "-" + cityBean.getName() + "-" + districtBean.getName());
                areaStr = txtLocation.getText().toString();
                // The qualified name is needed because the local areacode declared in initPicker
                // hides the field here.
                DaiLiInfoActivity.this.areacode = districtBean.getId();
                btSubmit.setTextColor(Color.WHITE);
                btSubmit.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#6877DC"), 90));
                textChange = true;
            }

            @Override
            public void onCancel() {
            }
        });
    }

}
