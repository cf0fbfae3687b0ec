/*
 * Runs the second registration step: it collects phone, SMS code, name, ID number, weixinhao,
 * country, region and address, validates them, copies them into the hosting RegisterActivity's
 * shared paramsMap and moves on through the step listener. The country comes preset from the
 * RegisterBean argument, and the phone prefix can be changed through a picker activity. Requesting
 * a code goes through the presenter check, then a captcha popup, then the presenter send, whose
 * success starts a 90-second countdown. During setup the OCR SDK is authorised and then its native
 * camera model is loaded; a scanned ID front fills name, number and address and preselects the
 * region.
 */
package com.ralverix.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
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
import com.ralverix.app.bean.RegisterBean;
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

public class RegisterSecondStepFragment extends RegisterBaseCommonFragment<RegisterSecondStepPresenter> implements IRegisterSecondStepContract.View {
    /**
     * Request code for the ID camera; the prefix picker uses the literal 11, so onActivityResult
     * tells the two apart by these values.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_prefix_num)
    TextView mTvPrefixNum;
    @BindView(R.id.et_card_num)
    EditText mEtCardNum;
    @BindView(R.id.et_detail_address)
    EditText mEtDetailAddress;
    @BindView(R.id.et_weixinNum)
    EditText mEtWeixinNum;

    @BindView(R.id.btn_pre)
    Button mBtnPre;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.ll_area)
    LinearLayout mLlArea;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.ivWxTips)
    ImageView ivWxTips;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.llCountry)
    LinearLayout llCountry;
    @BindView(R.id.divider_area)
    View dividerArea;
    private RegisterBean mRegisterBean;
    private String areaCode = "";
    private String area = "";
    private String mPhoneNum = "";
    /**
     * Seconds left before a new code may be requested; 90 also means no countdown is running,
     * which the phone watcher checks before enabling the get-code button.
     */
    private int reTryTime = 90;
    private CustomProgressDialog mProgressDialog;
    private Dialog mDialog;
    /**
     * Built lazily by initPicker, either after an ID scan or on the first region tap, and reused
     * by later taps via showPop.
     */
    private JDCityPicker cityPicker;
    /**
     * Built once and reused, so the show type set in initPicker applies to every picker instance.
     */
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();

    @Override
    public void obtainBaiduAccessTokenSuc(AccessToken token) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_second_step;
    }

    @Override
    public RegisterSecondStepPresenter getPresenter() {
        return new RegisterSecondStepPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        // Requires a "registerBean" argument; without one the cast yields null and the next line
        // throws.
        mRegisterBean = (RegisterBean) getArguments().getSerializable("registerBean");
        if (!TextUtils.isEmpty(mRegisterBean.getCountryCode())) {
            areaCode = mRegisterBean.getCountryCode();
            area = mRegisterBean.getCountryName();
            tvCountry.setText(area);
            mTvPrefixNum.setText("+" + areaCode);
            // For a non-86 country the region field is filled with the country name and tagged
            // with its code, because the region row refuses to open the picker for non-中国 users
            // and the next-step check needs a non-empty region.
            if (!areaCode.equals("86")) {
                mTvArea.setText(area);
                mTvArea.setTag(areaCode);
            }
        }

        mProgressDialog = new CustomProgressDialog(getActivity(), R.style.MyDialog);
        // Starts the asynchronous chain token then native model; a failure at either stage hides
        // the scan icon, so scanning is offered only when both succeed.
        initAccessTokenWithAkSk();
        initListener();
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the raw, untrimmed text in mPhoneNum, which the get-code click and the
                // captcha request read instead of the field.
                mPhoneNum = editable.toString();
                // Enables get-code only for at least 5 characters and no running countdown. For
                // example, typing a fifth digit while reTryTime is 42 leaves the button disabled.
                if (mPhoneNum.length() >= 5 && reTryTime == 90) {
                    mTvGetCode.setEnabled(true);
                } else {
                    mTvGetCode.setEnabled(false);
                }
            }
        });
        ivWxTips.setOnClickListener(v -> {

            View rootView = View.inflate(getActivity(), R.layout.dialog_wx_tips, null);
            AlertDialog builder = new AlertDialog.Builder(getActivity()).setView(rootView).create();
            // Tapping anywhere on the tips layout closes the dialog, since it has no own button
            // handling.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.dismiss();
                }
            });
            builder.show();
        });
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // The camera writes to the same fixed file that onActivityResult later reads, so
                // no path needs to travel back in the result intent.
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        getSaveFile().getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                        true);
                // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
                // 请手动使用CameraNativeHelper初始化和释放模型
                intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                        true);
                // Only the front side is requested here, but onActivityResult also routes a
                // back-side content type.
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        });
    }

    private void initLicense() {
        // Must run after the access token is obtained, because it passes the license from the same
        // OCR singleton; it is called only from the token success callback.
        CameraNativeHelper.init(getActivity(), OCR.getInstance(getActivity()).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Codes 10, 11 and 12 get fixed messages; any other code is shown as its
                        // number.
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
                        final String finalMsg = msg;
                        // Posts to the main thread so the icon change and toast run there whatever
                        // thread delivers the callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivScan.setVisibility(View.GONE);
                                ToastUtil.showShort("本地质量控制初始化错误，错误原因： " + finalMsg);
                            }
                        });
                    }
                });
    }

    private void initListener() {
        mBtnNext.setOnClickListener(v -> {
            // With no step listener attached, the click does nothing at all, including validation.
            if (mListener != null) {
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    ToastUtil.showShort("请填写手机号码");
                    return;
                }
                if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                    ToastUtil.showShort("请填写验证码");
                    return;
                }

                // replaceAll with \\s* strips every whitespace character, so "张 三" counts as
                // filled and is stored as "张三".
                if (TextUtils.isEmpty(mEtName.getText().toString().trim().replaceAll("\\s*", ""))) {
                    ToastUtil.showShort("请填写真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(mEtCardNum.getText().toString().trim().replaceAll("\\s*", ""))) {
                    ToastUtil.showShort("请填写身份证证件号");
                    return;
                }
                // ID format and the 18-year age check apply only when the country is 中国; for other
                // countries any non-empty number passes.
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
                // Region text is set either by the picker, by OCR preselection or by the non-86
                // country preset in initViewAndData.
                if (TextUtils.isEmpty(mTvArea.getText().toString())) {
                    ToastUtil.showShort("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(mEtDetailAddress.getText().toString().trim())) {
                    ToastUtil.showShort("请填写详细地址");
                    return;
                }
                // Values go into the activity's map, not a local one, so earlier and later steps
                // sharing that activity see the same entries.
                RegisterActivity activity = (RegisterActivity) requireActivity();
                // tobeId and randCode come from the intent that launched the activity, not from
                // this fragment's views.
                activity.paramsMap.put("tobeId", getActivity().getIntent().getStringExtra("tobeId"));
                activity.paramsMap.put("randCode", getActivity().getIntent().getStringExtra("randCode"));
                activity.paramsMap.put("deviceId", DeviceInfo.getDeviceID(getActivity()));
                activity.paramsMap.put("validCode", mEtCode.getText().toString().trim());
                activity.paramsMap.put("countryCode", areaCode);
                // The tag holds a district id for picker selections, or the country code for the
                // non-86 preset.
                activity.paramsMap.put("areacode", (String) mTvArea.getTag());
                activity.paramsMap.put("areaStr", mTvArea.getText().toString().trim());
                activity.paramsMap.put("countryName", area);
                activity.paramsMap.put("address", mEtDetailAddress.getText().toString().trim());
                activity.paramsMap.put("idcard", mEtCardNum.getText().toString().trim().replaceAll("\\s*", ""));
                activity.paramsMap.put("weixinhao", mEtWeixinNum.getText().toString().trim());
                activity.paramsMap.put("userType", "personal");
                activity.paramsMap.put("name", mEtName.getText().toString().trim().replaceAll("\\s*", ""));
                activity.paramsMap.put("mobile", mEtPhone.getText().toString().trim());
                // registrationId is added only when one was stored, so the key is absent rather
                // than empty otherwise.
                if (!TextUtils.isEmpty(SpUtil.getString("registrationId"))) {
                    activity.paramsMap.put("registrationId", SpUtil.getString("registrationId"));
                }
                activity.paramsMap.put("version", ApplicationUtils.getAppVersionName());
                activity.paramsMap.put("os", "android");
                // Moves to the next step through the listener; the data stays in the activity's
                // paramsMap.
                uploadData(activity.paramsMap);
            }
        });
        mTvPrefixNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GetAreaPreNumActivity.class);
                startActivityForResult(intent, 11);
            }
        });
        mBtnPre.setOnClickListener(v -> {
            if (mPreListener != null) {
                mPreListener.onPreStepClicked();
            }
        });

        mLlArea.setOnClickListener(v -> {
            // Region selection needs a country first, and only 中国 users may pick; others already
            // have the country preset as their region.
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
            String prefix = mTvPrefixNum.getText().toString();
            // Precedence groups this as (isChina && bad 11-digit number) || (!isChina && shorter
            // than 5). For example, "+1" with "1234" is rejected, while "+86" with a 10-digit
            // number fails the length test.
            boolean isChina = "+86".equals(prefix);
            if (isChina && (mPhoneNum.length() != 11 || !AppUtils.isValidMobile(mPhoneNum)) || !isChina && mPhoneNum.length() < 5) {
                ToastUtil.showShort("请输入正确的手机号");
                return;
            }
            // The query suffix is appended to the number itself before the presenter receives it.
            mPresenter.checkIsValid(mPhoneNum + "?source=register");
        });
    }

    private void uploadData(Map<String, String> map) {
        mListener.onNextStepClicked();
    }

    private void initAccessTokenWithAkSk() {
        OCR.getInstance(getActivity()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                initLicense();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivScan.setVisibility(View.GONE);
                    }
                });
                ToastUtil.showShort("初始化认证失败," + error.getMessage());

            }
        }, MyApplication.getContext());
    }

    @Override
    public void registerSuc(Map<String, String> map) {
        // Final registration result: passes the returned userId and the chosen country name to the
        // listener.
        mListener.onNextStepClicked(map.get("userId"), area);
    }

    @Override
    public void sendSuc() {
        ToastUtil.showShort("发送验证码成功");
        reTryTime = 90;
        // Cancels any earlier timer first so repeated sends never run two countdowns that both
        // decrement reTryTime.
        RxTimerUtil.cancel();
        mTvGetCode.setEnabled(false);
        // Ticks each second. The first tick shows 重新获取89, and at zero the button text resets, it
        // is re-enabled and the timer stops.
        RxTimerUtil.interval(1000, number -> {
            reTryTime--;
            // The count keeps falling while the fragment is not resumed, but the label and the
            // reset wait for a resumed tick; a count already at or below zero then resets at once.
            if (isResumed() && mTvGetCode != null) {
                if (reTryTime <= 0) {
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setEnabled(true);
                    reTryTime = 90;
                    RxTimerUtil.cancel();
                } else {
                    mTvGetCode.setText("重新获取" + reTryTime);
                    mTvGetCode.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onCheckFinished(boolean checkResult) {
        // A passed check opens the captcha; a failed one shows nothing here, leaving any message
        // to the presenter.
        if (checkResult) {
            setRetryTime();
        }
    }

    private void setRetryTime() {
        // Shows a captcha popup whose ticket and random string are forwarded with the phone data
        // to request the SMS code.
        CaptchaDialog popup = new CaptchaDialog(requireContext());
        popup.setOnLoginVerifyListener(new CaptchaDialog.OnLoginVerifyListener() {
            @Override
            public void onResult(String ticket, String randstr) {
                LogUtils.d("######pic " + ticket + " " + randstr);
                Map<String, String> map = new ArrayMap<>();
                map.put("mobile", mPhoneNum + "");
                map.put("deviceId", DeviceInfo.getDeviceID(getContext()) + "");
                // The country code is taken from the displayed prefix with "+" removed, so it
                // follows the latest prefix pick.
                map.put("countryCode", mTvPrefixNum.getText().toString().replace("+", ""));
                map.put("source", "vlook");
                map.put("ticket", ticket);
                map.put("randstrs", randstr);
                mPresenter.sendVerification(map);
            }

            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
        // The popup is destroyed on dismiss and ignores outside taps, so only the captcha's own
        // dismiss callback closes it.
        new XPopup.Builder(requireContext())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom).asCustom(popup).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The prefix result is accepted only when a non-empty "area" extra exists, yet only
        // "preNum" is used. That updates areaCode, later sent as countryCode, but leaves area and
        // tvCountry unchanged.
        if (requestCode == 11 && data != null && !TextUtils.isEmpty(data.getStringExtra("area"))) {
            areaCode = data.getStringExtra("preNum");
            mTvPrefixNum.setText("+" + areaCode);
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            // Reads the fixed output file rather than a path from the result intent.
            String filePath = getSaveFile().getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                }
            }
        }
    }

    /**
     * Recognises the saved ID photo with direction detection and quality 40, showing the progress
     * dialog until either callback dismisses it.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(40);
        mProgressDialog.show();
        OCR.getInstance(getActivity()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                String szName = "";
                String szSex = "";
                String szNation = "";
                String szNumber = "";
                String szAddress = "";
                String szIssued = "";
                String szValid = "";
                if (result != null) {
                    // 姓名是否为空
                    szName = result.getName() != null ? result.getName().toString() : "";
                    // 性别是否为空
                    szSex = result.getGender() != null ? result.getGender().toString() : "";
                    // 民族是否为空
                    szNation = result.getEthnic() != null ? result.getEthnic().toString() : "";
                    // 身份证号码是否为空
                    szNumber = result.getIdNumber() != null ? result.getIdNumber().toString() : "";
                    // 地址是否为空
                    szAddress = result.getAddress() != null ? result.getAddress().toString() : "";
                    // 签发机关是否为空
                    szIssued = result.getIssueAuthority() != null ? result.getIssueAuthority().toString() : "";
                    // 失效日期是否为空
                    szValid = result.getExpiryDate() != null ? result.getExpiryDate().toString() : "";
                    // Only the front side fills the form; back-side fields are read but not
                    // applied.
                    if (idCardSide.equals(IDCardParams.ID_CARD_SIDE_FRONT)) {
                        mEtDetailAddress.setText(szAddress);
                        mEtCardNum.setText(szNumber);
                        mEtName.setText(szName);
                        // Rebuilt after the number is set so the first six characters of the
                        // recognised ID can preselect the region.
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
        try {
            // The native model is released here because the camera was launched with manual native
            // handling.
            CameraNativeHelper.release();
            OCR ocr = OCR.getInstance(getActivity());
            if (ocr != null) {
                ocr.release();
            }
        } catch (Exception e) {
        }
    }

    private void initPicker() {
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);

        cityPicker = new JDCityPicker();
        // A prefix is taken only when the text is longer than 6 characters. For
        // "110101199001011234" it is "110101"; exactly six characters gives null and a plain init.
        String prefix = mEtCardNum.getText().toString().length() > 6 ? mEtCardNum.getText().toString().substring(0, 6) : null;
        LogUtils.e("SOS", prefix);
        if (TextUtils.isEmpty(prefix)) {
            cityPicker.init(getContext());

        } else {
            cityPicker.init(getContext(), prefix);
            InitBean initBean = cityPicker.obtainInitBean();
            // When the prefix matches no region, nothing is filled and the user must pick
            // manually.
            if (initBean != null) {
                mTvArea.setText(initBean.getProvinceBean().getName() + "-" + initBean.getCityBean().getName() + "-" + initBean.getDistrictBean().getName());
                mTvArea.setTag(initBean.getDistrictBean().getId());
            }
        }

        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //返回结果
                //ProvinceBean 省份信息
                //CityBean     城市信息
                //DistrictBean 区县信息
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

    private void selectAddress() {
        // The first open builds the picker and shows it with showCityPicker; later opens reuse it
        // with showPop, including one built by an ID scan.
        if (cityPicker == null) {
            initPicker();
            cityPicker.showCityPicker();
        } else {
            cityPicker.showPop();
        }
    }

    // 用以保存从相机获取到的图片
    private File getSaveFile() {
        // The fixed name means each capture overwrites the previous one in app-private storage.
        return new File(getActivity().getFilesDir(), "pic.jpg");
    }
}
