/*
 * Collects the second registration step for a company account: phone number with SMS code, company
 * and legal-person names, ID card number, WeChat ID, country, region and detailed address. It
 * validates these fields, writes them into the hosting RegisterActivity's bossParamsMap and then
 * advances. Requesting a code calls presenter.checkIsValid; onCheckFinished then opens a captcha
 * popup, its ticket goes to sendVerification, and sendSuc starts a 90-second countdown. An OCR
 * camera scan of the ID card front fills in the address, ID number and legal-person name, then
 * seeds the region picker from that ID number. The country picked in a separate activity sets the
 * dialing prefix, the phone length limit, and whether Chinese ID checks and region picking apply,
 * while the OCR token and native camera helper are set up with the view and released in onDestroy.
 */
package com.ralverix.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.InitBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralverix.app.MyApplication;
import com.ralverix.app.R;
import com.ralverix.app.activity.GetAreaPreNumActivity;
import com.ralverix.app.activity.RegisterActivity;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.RxTimerUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.RegisterSecondStepPresenter;
import com.ralverix.app.presenter.contract.IRegisterSecondStepContract;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.wmpd.dialog.CaptchaDialog;

import java.io.File;
import java.util.Map;
import java.util.Objects;

/**
 * Fragment view for the company registration second step; the presenter makes the network calls
 * and reports back through the contract methods sendSuc, onCheckFinished and
 * obtainBaiduAccessTokenSuc.
 */
public class RegisterBossSecondStepFragment extends RegisterBaseCommonFragment<RegisterSecondStepPresenter> implements IRegisterSecondStepContract.View {
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.btn_pre)
    Button mBtnPre;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.llCountry)
    LinearLayout llCountry;
    private CustomProgressDialog mProgressDialog;

    /**
     * Dialing code without the plus sign; it is replaced from the prefix picker result and sent as
     * countryCode in the registration parameters.
     */
    private String areaCode = "86";
    /**
     * Country name; the default Chinese value enables ID validation and the region picker, and any
     * other value blocks region selection.
     */
    private String area = "中国";
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_prefix_num)
    TextView mTvPrefixNum;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_card_num)
    EditText mEtCardNum;
    @BindView(R.id.ll_area)
    LinearLayout mLlArea;
    @BindView(R.id.et_detail_address)
    EditText mEtDetailAddress;
    @BindView(R.id.et_weixinNum)
    EditText mEtWeixinNum;
    @BindView(R.id.et_fr_name)
    EditText mEtFrName;
    @BindView(R.id.ivWxTips)
    ImageView ivWxTips;

    /**
     * Mirror of the phone field, updated on every edit by the text watcher and read when a code is
     * requested.
     */
    private String mPhoneNum = "";

    private Dialog mDialog;

    /**
     * Seconds left on the resend countdown; 90 also serves as the idle value, so the text watcher
     * enables the get-code button only while no countdown is running.
     */
    private int reTryTime = 90;
    /**
     * Shared picker configuration; initPicker sets its show type to province, city and district
     * before each picker is built.
     */
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    private JDCityPicker cityPicker;
    /**
     * Must differ from 11, the request code of the prefix picker, so onActivityResult can tell the
     * two results apart.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_boss_second_step;
    }

    @Override
    public RegisterSecondStepPresenter getPresenter() {
        // Builds a new presenter bound to the current context each time it is called.
        return new RegisterSecondStepPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        // Click handlers are wired first, then the progress dialog used during ID recognition,
        // then the OCR token request, whose success chains into initLicense.
        initListener();
        mProgressDialog = new CustomProgressDialog(getActivity(), R.style.MyDialog);
        initAccessTokenWithAkSk();

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "1380" (4 characters) leaves the button disabled; a fifth digit enables
                // it, but only while reTryTime is 90, meaning no countdown is in progress.
                mPhoneNum = s.toString();
                if (mPhoneNum.length() >= 5 && reTryTime == 90) {
                    mTvGetCode.setEnabled(true);
                } else {
                    mTvGetCode.setEnabled(false);
                }
            }
        });

        ivWxTips.setOnClickListener(v -> {
            // Tapping anywhere on the inflated tips layout dismisses the dialog.
            View tipsView = View.inflate(getActivity(), R.layout.dialog_wx_tips, null);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(tipsView).create();
            tipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        });
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera activity writes its capture to the same file that getSaveFile
                // returns, and onActivityResult reads it from there; native quality control is
                // enabled and the capture type is the ID card front.
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra("outputFilePath", getSaveFile().getAbsolutePath());
                intent.putExtra("nativeEnable",
                        true);
                intent.putExtra("nativeEnableManual",
                        true);
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        });

    }

    /**
     * Runs after the presenter reports an OCR token: it initializes the native camera helper with
     * the OCR license and stores a "baiduToken" flag in SpUtil. Error codes 10 to 12 get fixed
     * messages, and any other code is shown as its number.
     */
    private void initDate() {
        CameraNativeHelper.init(getContext(), OCR.getInstance(getContext()).getLicense(), (i, throwable) -> {
            String msg;
            switch (i) {
                case 10:
                    msg = "加载so失败，请确保apk中存在ui部分的so";
                    break;
                case 11:
                    msg = "授权本地质量控制token获取失败";
                    break;
                case 12:
                    msg = "本地质量控制";
                    break;
                default:
                    msg = String.valueOf(i);
            }
            ToastUtil.showShort("本地质量控制初始化错误，错误原因： " + msg);
        });
        SpUtil.putBoolean("baiduToken", true);
    }

    /**
     * setFilters replaces every existing filter on the phone field; prefix "86" allows 11
     * characters and any other prefix allows 15.
     */
    private void setEditPhoneMaxLength(String prefixNum) {
        if ("86".equals(prefixNum)) {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
    }

    private void initListener() {
        // Checks run in a fixed order and stop at the first failure with a toast, so each tap
        // reports only one problem; nothing is written to bossParamsMap until every check passes.
        mBtnNext.setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                ToastUtil.showShort("请填写手机号码");
                return;
            }
            if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                ToastUtil.showShort("请填写验证码");
                return;
            }
            // replaceAll("\\s*", "") strips all whitespace, inner spaces included, so a name made
            // only of spaces counts as empty.
            if (TextUtils.isEmpty(mEtName.getText().toString().trim().replaceAll("\\s*", ""))) {
                ToastUtil.showShort("请填写公司姓名");
                return;
            }
            if (TextUtils.isEmpty(mEtFrName.getText().toString().trim().replaceAll("\\s*", ""))) {
                ToastUtil.showShort("请填写法人姓名");
                return;
            }
            if (TextUtils.isEmpty(mEtCardNum.getText().toString().trim().replaceAll("\\s*", ""))) {
                ToastUtil.showShort("请填写法人身份证号");
                return;
            }

            // The ID format and age checks apply only while the country is the default China
            // value; for other countries a non-empty ID is enough.
            if ("中国".equals(area) && !AppUtils.IDCardValidate(mEtCardNum.getText().toString().replaceAll("\\s*", ""))) {
                ToastUtil.showShort(R.string.idcard_error);
                return;
            }

            if ("中国".equals(area) && !AppUtils.IDCardYearValidate(mEtCardNum.getText().toString().replaceAll("\\s*", ""))) {
                ToastUtil.showShort("未满18岁无法注册");
                return;
            }
            if (TextUtils.isEmpty(mEtWeixinNum.getText().toString().trim())) {
                ToastUtil.showShort("请填写微信号");
                return;
            }
            if (TextUtils.isEmpty(area)) {
                ToastUtil.showShort("请选择国家");
                return;
            }
            if (TextUtils.isEmpty(mTvArea.getText().toString())) {
                ToastUtil.showShort("请选择地区");
                return;
            }
            // Region text is built as province-city-district, so this prefix test rejects any
            // selection whose province is one of these three.
            if (mTvArea.getText().toString().startsWith("香港") || mTvArea.getText().toString().startsWith("澳门") || mTvArea.getText().toString().startsWith("台湾")) {
                ToastUtil.showShort("非大陆地区请移步微信端操作，感谢您的支持！");
                return;
            }

            if (TextUtils.isEmpty(mEtDetailAddress.getText().toString().trim())) {
                ToastUtil.showShort("请填写详细地址");
                return;
            }

            // Values go into the activity's shared map rather than a local one so later steps can
            // read them. tobeId and randCode come from the activity's launching Intent, and
            // requireNonNull throws if the fragment is detached.
            RegisterActivity registerActivity = (RegisterActivity) requireActivity();
            registerActivity.bossParamsMap.put("tobeId", Objects.requireNonNull(getActivity()).getIntent().getStringExtra("tobeId"));
            registerActivity.bossParamsMap.put("randCode", getActivity().getIntent().getStringExtra("randCode"));
            registerActivity.bossParamsMap.put("deviceId", DeviceInfo.getDeviceID(getActivity()));
            registerActivity.bossParamsMap.put("validCode", mEtCode.getText().toString().trim());
            registerActivity.bossParamsMap.put("countryCode", areaCode);
            // The tag holds the district id set by the picker or by the ID-based prefill; the
            // label text alone does not carry it.
            registerActivity.bossParamsMap.put("areacode", (String)mTvArea.getTag());
            registerActivity.bossParamsMap.put("areaStr", mTvArea.getText().toString().trim());
            registerActivity.bossParamsMap.put("countryName", area);
            registerActivity.bossParamsMap.put("address", mEtDetailAddress.getText().toString().trim());
            registerActivity.bossParamsMap.put("idcard", mEtCardNum.getText().toString().trim().replaceAll("\\s*", ""));
            registerActivity.bossParamsMap.put("weixinhao", mEtWeixinNum.getText().toString().trim());
            registerActivity.bossParamsMap.put("userType", "company");
            registerActivity.bossParamsMap.put("name", mEtName.getText().toString().trim().replaceAll("\\s*", ""));
            registerActivity.bossParamsMap.put("mobile", mEtPhone.getText().toString().trim());
            registerActivity.bossParamsMap.put("frName", mEtFrName.getText().toString().trim().replaceAll("\\s*", ""));
            // registrationId is added only when SpUtil holds a non-empty value for it.
            if (!TextUtils.isEmpty(SpUtil.getString("registrationId"))) {
                registerActivity.bossParamsMap.put("registrationId", SpUtil.getString("registrationId"));
            }
            registerActivity.bossParamsMap.put("version", ApplicationUtils.getAppVersionName());
            registerActivity.bossParamsMap.put("os", "android");
            uploadData(registerActivity.bossParamsMap);
        });

        mTvPrefixNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GetAreaPreNumActivity.class);
                // Request code 11 identifies the prefix picker result in onActivityResult.
                startActivityForResult(intent, 11);

            }
        });

        mBtnPre.setOnClickListener(v -> {
            if (mPreListener != null) {
                mPreListener.onPreStepClicked();
            }
        });

        // Region selection needs a dialing code and the China country value; for other countries
        // the picker never opens.
        mLlArea.setOnClickListener(v -> {
            if (TextUtils.isEmpty(areaCode)) {
                ToastUtil.showShort("请先选择所属国家");
                return;
            }
            if (!area.equals("中国")) {
                ToastUtil.showShort("海外用户无法选择地区");
                return;
            }
            selectAddress();
        });

        mTvGetCode.setOnClickListener(v -> {
            // Reads the prefix label rather than areaCode; onActivityResult updates both together.
            // Example: with "+86", "1380013800" (10 digits) is rejected; with any other prefix, 5
            // or more characters pass.
            boolean is86 = "+86".equals(mTvPrefixNum.getText().toString());
            if ((is86 && (mPhoneNum.length() != 11 || !AppUtils.isValidMobile(mPhoneNum))) ||
                    (!is86 && mPhoneNum.length() < 5)) {
                ToastUtil.showShort("请输入正确的手机号");
                return;
            }
            // The source flag is appended to the phone number as a query string; the presenter
            // answers through onCheckFinished.
            mPresenter.checkIsValid(mPhoneNum + "?source=register");
        });
    }

    private void initAccessTokenWithAkSk() {
        // On success the token allows initLicense to set up the native camera helper; on failure
        // the error message is shown and initLicense is not run.
        OCR.getInstance(getActivity()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                initLicense();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastUtil.showShort("初始化认证失败," + error.getMessage());
            }
        }, MyApplication.getContext());
    }

    /**
     * 初始化本地质量控制模型，释放代码在onDestroy中
     */
    private void initLicense() {
        CameraNativeHelper.init(getActivity(), OCR.getInstance(getActivity()).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {

                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }

                        // The toast is posted through runOnUiThread so it appears on the main
                        // thread, whichever thread delivers the error.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort("本地质量控制初始化错误，错误原因： " + msg);
                            }
                        });
                    }
                });
    }

    /**
     * Advances the flow through mListener; the next-button handler has already placed the
     * parameters in the activity's bossParamsMap.
     */
    private void uploadData(Map<String, String> sParaTemp) {

        mListener.onNextStepClicked();
    }

    @Override
    public void obtainBaiduAccessTokenSuc(AccessToken accessToken) {
        // A token reported by the presenter triggers the native helper setup in initDate.
        initDate();
    }

    @Override
    public void sendSuc() {
        ToastUtil.showShort("发送验证码成功");
        // Resetting the counter and cancelling any running timer first keeps repeated successes
        // from leaving two intervals that decrement the same counter.
        reTryTime = 90;
        RxTimerUtil.cancel();
        mTvGetCode.setEnabled(false);
        // Ticks once per second: tick 1 shows 89; at tick 90 the counter reaches 0, is reset to
        // 90, the timer is cancelled and the button is re-enabled. Label updates are skipped while
        // the fragment is not resumed, but the count keeps running, and the null checks cover
        // views that no longer exist.
        RxTimerUtil.interval(1000L, number -> {
            reTryTime--;
            if (reTryTime <= 0) {
                reTryTime = 90;
                RxTimerUtil.cancel();
                if (mTvGetCode != null) {
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setEnabled(true);
                }
            } else if (isResumed() && mTvGetCode != null) {
                mTvGetCode.setText("重新获取" + reTryTime);
                mTvGetCode.setEnabled(false);
            }
        });

    }

    @Override
    public void registerSuc(Map<String, String> model) {

    }

    @Override
    public void onCheckFinished(boolean isValid) {
        // An invalid result does nothing here; only a valid number goes on to the captcha.
        if (isValid) {
            setRetryTime();
        }
    }

    private void setRetryTime() {
        // The captcha returns a ticket and a random string, which are sent with the phone, device
        // id and prefix (plus sign removed) to request the SMS code.
        CaptchaDialog popup = new CaptchaDialog(requireContext());
        popup.setOnLoginVerifyListener(new CaptchaDialog.OnLoginVerifyListener() {
            @Override
            public void onResult(String ticket, String randStr) {
                LogUtils.d("######pic " + ticket + " " + randStr);
                Map<String, String> map = new ArrayMap<>();
                map.put("mobile", "" + mPhoneNum);
                map.put("deviceId", "" + DeviceInfo.getDeviceID(getContext()));
                map.put("countryCode", mTvPrefixNum.getText().toString().replace("+", ""));
                map.put("source", "vlook");
                map.put("ticket", ticket);
                map.put("randstrs", randStr);
                mPresenter.sendVerification(map);
            }

            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
        // Touching outside cannot dismiss the popup, and it is destroyed on dismiss, so each
        // request builds a fresh CaptchaDialog.
        new XPopup.Builder(requireContext())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(popup)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The prefix result is accepted only when it carries a non-empty area; resultCode is not
        // checked for this request.
        if (requestCode == 11 && data != null && !TextUtils.isEmpty(data.getStringExtra("area"))) {
            areaCode = data.getStringExtra("preNum");
            area = data.getStringExtra("area");
            mTvPrefixNum.setText("+" + areaCode);
            setEditPhoneMaxLength(areaCode);
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String contentType = data.getStringExtra("contentType");
                // The image path comes from getSaveFile, the same file handed to the camera, not
                // from the result Intent; only contentType is read from data.
                String filePath = getSaveFile().getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        }
    }

    private void recIDCard(final String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(40);
        // The progress dialog is dismissed in both the result and error callbacks.
        mProgressDialog.show();
        OCR.getInstance(getActivity()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    // Each field falls back to an empty string when the result omits it. Only the
                    // front side fills the form (address, ID number and legal-person name), and
                    // then initPicker rebuilds the region picker so it can preselect from the new
                    // ID number.
                    String name = result.getName() != null ? result.getName().toString() : "";
                    String gender = "";
                    if (result.getGender() != null) {
                        gender = result.getGender().toString();
                    }
                    String mingzu = "";
                    if (result.getEthnic() != null) {
                        mingzu = result.getEthnic().toString();
                    }
                    String id = result.getIdNumber() != null ? result.getIdNumber().toString() : "";
                    String address = result.getAddress() != null ? result.getAddress().toString() : "";
                    String signStation = "";
                    if (result.getIssueAuthority() != null) {
                        signStation = result.getIssueAuthority().toString();
                    }
                    String signDate = "";
                    if (result.getExpiryDate() != null) {
                        signDate = result.getExpiryDate().toString();
                    }
                    if (idCardSide.equals("front")) {
                        mEtDetailAddress.setText(address);
                        mEtCardNum.setText(id);
                        mEtFrName.setText(name);
                        initPicker();
                    }

                }
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(OCRError error) {
                mProgressDialog.dismiss();
                ToastUtil.showShort("识别出错," + error.getMessage());
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        CameraNativeHelper.release();
        // The OCR singleton is released after the native helper, with a null check on the
        // instance.
        OCR instance = OCR.getInstance(getActivity());
        if (instance != null) {
            instance.release();
        }
    }

    /**
     * Rebuilds the picker on each call, replacing any earlier instance. When the ID field holds
     * more than six characters, the first six are passed to the picker's init; an 18-character ID
     * gives its first six, while exactly six characters leaves idNum null and falls back to a
     * plain init.
     */
    private void initPicker() {
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker = new JDCityPicker();
        String idNum = null;
        if (mEtCardNum.getText().toString().length() > 6) {
            idNum = mEtCardNum.getText().toString().substring(0, 6);
        }
        LogUtils.e("SOS", idNum);
        if (TextUtils.isEmpty(idNum)) {
            cityPicker.init(getContext());
        } else {
            cityPicker.init(getContext(), idNum);
            // If the picker resolves an InitBean, the area label and district-id tag are filled
            // in, in the same format that onSelected writes.
            InitBean initBean = cityPicker.obtainInitBean();
            if (initBean != null) {
                mTvArea.setText(initBean.getProvinceBean().getName() + "-" + initBean.getCityBean().getName() + "-" + initBean.getDistrictBean().getName());
                mTvArea.setTag(initBean.getDistrictBean().getId());
            }
        }
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (null != province && null != city && null != district) {
                    mTvArea.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                    mTvArea.setTag(district.getId());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The first call builds the picker and uses showCityPicker; later calls reuse the existing
     * picker through showPop, including one rebuilt after a scan.
     */
    private void selectAddress() {
        if (cityPicker == null) {
            initPicker();
            cityPicker.showCityPicker();
        } else {
            cityPicker.showPop();
        }
    }

    private File getSaveFile() {
        // Fixed file name in the app's private files directory, so each scan overwrites the
        // previous image.
        return new File(Objects.requireNonNull(getActivity()).getFilesDir(), "pic.jpg");
    }

}
