/*
 * Collects the first page of a company's details (company name, headcount, representative's name
 * and ID number, account number, region and street address), checks them, and passes them to the
 * hosting ChangeCompanyActivity. initView starts OCR token setup, and only a successful token then
 * starts the native camera helper. Scanning the ID front opens the OCR camera, which writes
 * pic.jpg in the app files directory. onActivityResult hands that file to recIDCard, which fills
 * name, ID number and address and rebuilds the region picker from the ID prefix. Next runs
 * checkData, whose confirm dialog calls one of two activity requests chosen by activity.isRest.
 */
package com.ralverix.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.ralverix.app.MyApplication;
import com.ralverix.app.R;
import com.ralverix.app.activity.ChangeCompanyActivity;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

public class ChangeCompanyFirsFragment extends RegisterBaseFragment {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_people_num)
    EditText etPeopleNum;
    @BindView(R.id.et_fr_name)
    EditText etFrName;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.et_weixinNum)
    EditText etWeixinNum;
    @BindView(R.id.ivWxTips)
    ImageView ivWxTips;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.llCountry)
    LinearLayout llCountry;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;//选择地区布局
    @BindView(R.id.divider_area)
    View dividerArea;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.btn_pre)
    Button btnPre;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Built lazily by initPicker, so it stays null until the first area tap or a successful
     * front-side scan.
     */
    private JDCityPicker cityPicker;
    /**
     * Assigned in initView by a cast, so a host that is not a ChangeCompanyActivity throws
     * ClassCastException there.
     */
    private ChangeCompanyActivity activity;
    /**
     * Holds the confirm dialog from checkData so that its own click listener can dismiss it.
     */
    private Dialog mDialog;
    private JDCityConfig jdCityConfig;
    /**
     * Lets onActivityResult tell the camera's result apart from other results.
     */
    private static final int REQUEST_CODE_CAMERA = 102;



    {
        // The instance initializer builds the picker config with builder defaults before any
        // method runs; initPicker later sets its show type.
        jdCityConfig = new JDCityConfig.Builder().build();
    }

    @Override
    protected void initView() {
        activity = (ChangeCompanyActivity) getActivity();
        // recIDCard shows this dialog, so initView must run before any scan result arrives.
        mProgressDialog = new CustomProgressDialog(activity, R.style.MyDialog);
        // Token setup is asynchronous; initLicense runs only from its success callback.
        initAccessTokenWithAkSk();
        tvCountry.setText("中国");
        // The tip dialog is a local that shadows the mDialog field; tapping anywhere on its
        // inflated view dismisses it.
        ivWxTips.setOnClickListener(v-> {
            View dialogcameraPermission = View.inflate(getActivity(), R.layout.dialog_wx_tips, null);
            AlertDialog mDialog = new AlertDialog.Builder(getActivity()).setView(dialogcameraPermission).create();
            dialogcameraPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        });
    }

    /**
     * 校验数据
     */
    private void checkData() {
        // Checks run in a fixed order, and the first failure shows one toast and returns, so the
        // user sees one message at a time.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.showShort("请填写公司姓名");
            return;
        }
        if (TextUtils.isEmpty(etPeopleNum.getText().toString().trim())) {
            ToastUtil.showShort("请填写公司人数");
            return;
        }
        if (TextUtils.isEmpty(etFrName.getText().toString().trim())) {
            ToastUtil.showShort("请填写法人姓名");
            return;
        }
        if (TextUtils.isEmpty(etCardNum.getText().toString().trim())) {
            ToastUtil.showShort("请填写法人身份证号");
            return;
        }
        // The ID format check runs only after the field is known to be non-empty.
        if (!AppUtils.IDCardValidate(etCardNum.getText().toString())) {
            ToastUtil.showShort(R.string.idcard_error);
            return;
        }
        if (TextUtils.isEmpty(etWeixinNum.getText().toString().trim())) {
            ToastUtil.showShort("请填写微信号");
            return;
        }
        // tvArea gets text only from the picker, so empty text means no region has been chosen.
        if (TextUtils.isEmpty(tvArea.getText().toString())) {
            ToastUtil.showShort("请选择地区");
            return;
        }
        // Region text has the form province-city-district, so startsWith compares the province
        // name against three listed prefixes.
        if (tvArea.getText().toString().startsWith("香港")||tvArea.getText().toString().startsWith("澳门")||tvArea.getText().toString().startsWith("台湾")){
            ToastUtil.showShort("非大陆地区请移步微信端操作，感谢您的支持！");
            return;
        }
        if (TextUtils.isEmpty(etDetailAddress.getText().toString().trim())) {
            ToastUtil.showShort("请填写详细地址");
            return;
        }
        mDialog = new DialogUtil().confirmDialog(getActivity(), "“" + etFrName.getText().toString().trim() + "”" + "请再次确认您填写的资料是否准确无误，以便后续步骤顺利进行，如无误点击“确定”，否则“取消”重新修改！", v -> {
            // Any other clicked view, such as cancel, skips the request, but the dialog is still
            // dismissed below.
            if (v.getId() == R.id.tv_confirm) {
                HashMap<String, String> params = new HashMap<>();
                params.put("countryCode", "86");//中国
                // The tag is the district id set by initPicker; the cast requires it to be a
                // String or a ClassCastException is thrown, and an unset tag gives null.
                params.put("areacode", (String) tvArea.getTag());
                params.put("areaStr", tvArea.getText().toString().trim());
                params.put("countryName", "中国");
                params.put("address", etDetailAddress.getText().toString().trim());
                params.put("idcard", etCardNum.getText().toString().trim());
                params.put("weixinhao", etWeixinNum.getText().toString().trim());
                params.put("userType", "company");
                params.put("name", etName.getText().toString().trim());
                params.put("employeeLimit", etPeopleNum.getText().toString().trim());
                params.put("frName", etFrName.getText().toString().trim());
                // isRest picks which of the two activity request methods receives the same
                // parameter map.
                if (activity.isRest) {
                    activity.requsetDLRestCovertCompanyInfo(params);
                } else {
                    activity.requsetDLCovertCompanyInfo(params);
                }
            }
            mDialog.dismiss();
        });
        mDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_company_first;
    }


    @OnClick({R.id.tv_area, R.id.btn_pre, R.id.btn_next, R.id.img_Scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_Scan:
                // The extras make the OCR camera write to the same file that getSaveFile returns,
                // enable native quality control with manual capture, and request the ID front.
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra("outputFilePath",
                        getSaveFile().getAbsolutePath());
                intent.putExtra("nativeEnable",
                        true);
                intent.putExtra("nativeEnableManual",
                        true);
                intent.putExtra("contentType",
                        "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.tv_area:
                // The first tap builds the picker (preset from the ID number if possible) and
                // shows it; later taps reuse it through showPop.
                if (cityPicker == null) {
                    initPicker();
                    cityPicker.showCityPicker();
                } else {
                    cityPicker.showPop();
                }
                break;
            case R.id.btn_pre:
                // Finishes the whole host activity, not just this fragment.
                activity.finish();
                break;
            case R.id.btn_next:
                checkData();
                break;
        }
    }

    private void initPicker() {
        // Asks for three levels, province, city and district, which checkData and the submitted
        // areaStr rely on.
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);

        cityPicker = new JDCityPicker();
        // The region code is the first six characters of the ID number, taken only when it has
        // more than six; an 18-character number gives its first six, while a 6-character entry
        // leaves code null.
        String code = null;
        if (etCardNum.getText().toString().length() > 6) {
            code = etCardNum.getText().toString().substring(0, 6);
        }

        LogUtils.e("SOS", code);

        if (TextUtils.isEmpty(code)) {
            cityPicker.init(getContext());
        } else {
            // After init with the code, obtainInitBean returns the resolved province, city and
            // district; when it is non-null, tvArea is preset to e.g. "A-B-C" with the district id
            // as tag.
            cityPicker.init(getContext(), code);
            InitBean registerBean = cityPicker.obtainInitBean();
            if (registerBean != null) {
                tvArea.setText(registerBean.getProvinceBean().getName() + "-" + registerBean.getCityBean().getName() + "-" + registerBean.getDistrictBean().getName());
                tvArea.setTag(registerBean.getDistrictBean().getId());
            }
        }


        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // An incomplete selection is ignored, so the previous area text and tag stay.
                if (province == null || city == null || district == null) {
                    return;
                }
                tvArea.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                tvArea.setTag(district.getId());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request with RESULT_OK is handled; a cancelled capture changes nothing.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                // The path is rebuilt from getSaveFile rather than read from the result, so it
                // matches the path sent at launch.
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

    /**
     * 初始化OCR认证
     */
    private void initAccessTokenWithAkSk() {
        // The token is requested with the application context; success moves on to the camera
        // license and failure only shows a toast.
        OCR.getInstance(getActivity()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                initLicense();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastUtil.showShort("初始化认证失败," + error.getMessage());
            }
        }, MyApplication.getContext());
    }

    private void initLicense() {


        // Uses the license held by the OCR singleton, which is why this runs only after the token
        // succeeds.
        CameraNativeHelper.init(getActivity(), OCR.getInstance(getActivity()).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Codes 10 to 12 map to fixed messages; any other code is shown as its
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
                        // The toast is posted through runOnUiThread so it appears on the main
                        // thread whichever thread reports the error.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort("本地质量控制初始化错误，错误原因： " + finalMsg);
                            }
                        });
                    }
                });
    }


    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // Quality 40 is passed to the SDK as the image quality used for recognition.
        param.setImageQuality(40);
        // Both the result and error callbacks dismiss this dialog, so it does not stay on screen.
        mProgressDialog.show();
        OCR.getInstance(getActivity()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {

                    // Each recognised field falls back to an empty string when missing, so setText
                    // below never gets a null word.
                    String name = result.getName() != null ? result.getName().toString() : "";
                    String gender = result.getGender() != null ? result.getGender().toString() : "";
                    String nation = result.getEthnic() != null ? result.getEthnic().toString() : "";
                    String cardNum = result.getIdNumber() != null ? result.getIdNumber().toString() : "";
                    String address = result.getAddress() != null ? result.getAddress().toString() : "";
                    String issueAuthority = result.getIssueAuthority() != null ? result.getIssueAuthority().toString() : "";
                    String expiryDate = result.getExpiryDate() != null ? result.getExpiryDate().toString() : "";
                    if (idCardSide.equals("front")) {
                        etDetailAddress.setText(address);
                        etCardNum.setText(cardNum);
                        etFrName.setText(name);
                        // Rebuilding the picker on each front scan presets the region from the
                        // newly filled ID number and replaces any earlier picker.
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

    private File getSaveFile() {
        // The fixed file name means each capture overwrites the last; requireNonNull throws if the
        // fragment is detached.
        return new File(Objects.requireNonNull(getActivity()).getFilesDir(), "pic.jpg");
    }

    private CustomProgressDialog mProgressDialog;

    @Override
    public void onDestroy() {
        // 释放内存资源
        CameraNativeHelper.release();
        // The native camera helper is released before the OCR singleton, and both before the
        // superclass teardown.
        OCR.getInstance(getActivity()).release();
        super.onDestroy();
    }
}
