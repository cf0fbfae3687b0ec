/*
 * Collects a user's real name, identity number, country, area and detailed address, validates
 * them, and hands them to the presenter as a string map after a confirm dialog. initViewAndData
 * prefills the form from the EnterpriseInfo extra and starts OCR authentication, whose success
 * then loads the native camera model. The scan button photographs the ID card front into one
 * internal file, and onActivityResult passes that file to recognition, which fills the form. The
 * fields country, countryCode, selectedCnArea and selectedCnAreaCode are shared by the country
 * chooser result, the district picker and submission. The area text view's tag carries the code
 * that is submitted.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.jaeger.library.StatusBarUtil;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.ralverix.app.MyApplication;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.DataPerfectionPresenter;
import com.ralverix.app.presenter.contract.DataPerfectionContract;
import com.ralverix.app.widget.CustomProgressDialog;

import java.io.File;
import java.util.Map;

public class DataPerfectionActivity extends BaseCommonActivity<DataPerfectionPresenter>
        implements DataPerfectionContract.View {

    @BindView(R.id.divider_area)
    View dividerArea;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_area)
    TextView mTvArea;

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_card_num)
    EditText mEtCardNum;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.tvCountryHint)
    TextView tvCountryHint;
    @BindView(R.id.et_detail_address)
    EditText mEtDetailAddress;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    /**
     * Shown while ID card recognition runs; both the result and error paths dismiss it.
     */
    private CustomProgressDialog mProgressDialog;
    /**
     * Kept in a field so the confirm dialog's own click handler can dismiss it.
     */
    private Dialog mDialog;
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Dialing prefix chosen by the user. An empty value blocks the area picker, and "86" shows the
     * district row after a country change.
     */
    private String countryCode = "";
    /**
     * Display name of the country. Only the exact value "中国" turns on ID validation and the
     * district picker.
     */
    private String country="";
    /**
     * Last district code loaded or picked. initPicker also uses it to decide whether to pass a
     * code to the picker.
     */
    private String selectedCnAreaCode = "";
    /**
     * Last district text, restored into the area row when the user chooses "86" again after
     * another country.
     */
    private String selectedCnArea = "";
    /**
     * Built on the first area click and reused afterwards. A front-side scan sets it to null, so
     * the next click builds a new one.
     */
    private JDCityPicker cityPicker;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();

    @Override
    public DataPerfectionPresenter getPresenter() {
        return new DataPerfectionPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        mProgressDialog = new CustomProgressDialog(this, R.style.MyDialog);
        ivBack.setOnClickListener(view -> onBackPressed());
        tvTitle.setText("完善资料");
        // Starts OCR authentication now, so the native model can be loaded before the user taps
        // scan.
        initAccessTokenWithAkSk();
        // The caller must pass an EnterpriseInfo under "enterpriseInfo"; every prefilled value
        // below comes from it.
        EnterpriseInfo info = (EnterpriseInfo) getIntent().getSerializableExtra("enterpriseInfo");
        // Uses frName, and falls back to name only when frName is null or empty.
        mEtName.setText(TextUtils.isEmpty(info.getFrName()) ? info.getName() : info.getFrName());
        mEtCardNum.setText(info.getIdcard());
        // An area code above 5000 takes the "中国" branch with the district row shown. Any other
        // code is a country or region whose name is read from areaStr. parseInt throws
        // NumberFormatException for a null or non-numeric code.
        if(Integer.parseInt(info.getAreacode())>5000){
            tvCountry.setText("中国");
            country = "中国";
            // Only a mainland area is kept as the picked district; otherwise it stays "".
            selectedCnArea = info.getAreaStr();
            tvCountryHint.setText("所属国家");
            llArea.setVisibility(View.VISIBLE);
            dividerArea.setVisibility(View.VISIBLE);
        }else{
            // The region is found by substring. An areaStr containing "香港", "澳门" or "台湾" gets the
            // matching "中国"-prefixed name and the country-and-region hint; any other text is used
            // as the country name unchanged.
            if(info.getAreaStr().contains("香港")){
                tvCountry.setText("中国香港");
                country = "中国香港";
                tvCountryHint.setText("所属国家及地区");
            }else if(info.getAreaStr().contains("澳门")){
                tvCountry.setText("中国澳门");
                country = "中国澳门";
                tvCountryHint.setText("所属国家及地区");
            }else if(info.getAreaStr().contains("台湾")){
                tvCountry.setText("中国台湾");
                country = "中国台湾";
                tvCountryHint.setText("所属国家及地区");
            }else{
                tvCountry.setText(info.getAreaStr());
                country = info.getAreaStr();
                tvCountryHint.setText("所属国家");
            }
            llArea.setVisibility(View.GONE);
            dividerArea.setVisibility(View.GONE);
        }
        mTvArea.setText(info.getAreaStr());
        // Submission sends the tag, not the text, as areacode, so the tag must stay a String.
        mTvArea.setTag(info.getAreacode());
        mEtDetailAddress.setText(info.getAddress());
        countryCode = info.getUserInfo().getCountryCode();
        // Stored even when the code belongs to a country, so initPicker's check on it still
        // decides whether the code goes to the picker.
        selectedCnAreaCode = info.getAreacode();
    }


    @OnClick({R.id.btn_next, R.id.btn_pre, R.id.iv_scan, R.id.llCountry,R.id.ll_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // The camera writes its photo to getSaveFile, and onActivityResult reads the same
                // path, so both must point to the same file.
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        getSaveFile().getAbsolutePath());
                intent.putExtra("nativeEnable", true);
                // 模型由本页通过CameraNativeHelper手动初始化和释放
                intent.putExtra("nativeEnableManual", true);
                intent.putExtra("contentType",
                        "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.llCountry:
                Intent intent2 = new Intent(this, GetAreaPreNumActivity.class);
                // Request code 11 is matched in onActivityResult, which expects "area" and
                // "preNum" extras.
                startActivityForResult(intent2, 11);
                break;
            case R.id.ll_area:
                // The checks run in this order: first whether any prefix is chosen yet, then
                // whether the country is exactly "中国". Only after both pass does the picker open.
                if(TextUtils.isEmpty(countryCode)){
                    ToastUtil.showShort("请先选择所属国家");
                    return;
                }
                if(!country.equals("中国")){
                    ToastUtil.showShort("国外用户无法选择地区");
                    return;
                }

                selectAddress();
                break;
            case R.id.btn_next:
                // All whitespace is stripped before the emptiness check, so an all-space name
                // counts as empty. For example, "Li  Lei " becomes "LiLei".
                if (TextUtils.isEmpty(mEtName.getText().toString().trim()
                        .replaceAll("\\s*",""))) {
                    ToastUtil.showShort("请填写真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(mEtCardNum.getText().toString().trim()
                        .replaceAll("\\s*",""))) {
                    ToastUtil.showShort("请填写身份证证件号");
                    return;
                }
                // Format and age checks on the number apply only when the country is exactly "中国".
                // Any other country accepts any non-blank number.
                if("中国".equals(country)){
                    if (!AppUtils.IDCardValidate(mEtCardNum.getText().toString().replaceAll("\\s*",""))) {
                        ToastUtil.showShort(R.string.idcard_error);
                        return;
                    }
                }

                // Runs only after the format check has passed; its toast reports that the card
                // holder is under 18.
                if("中国".equals(country)){
                    if (!AppUtils.IDCardYearValidate(mEtCardNum.getText().toString().replaceAll("\\s*",""))) {
                        ToastUtil.showShort("身份证未满18岁");
                        return;
                    }
                }
                // An empty country has already skipped both ID checks above and is stopped here.
                if(TextUtils.isEmpty(country)){
                    ToastUtil.showShort("请选择国家");
                    return;
                }
                // For a non-86 prefix the area text is the country name, so this check mostly
                // catches mainland entries with no district. For example, switching to "86" from a
                // non-mainland start restores an empty selectedCnArea.
                if (TextUtils.isEmpty(mTvArea.getText().toString())) {
                    ToastUtil.showShort("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(mEtDetailAddress.getText().toString().trim())) {
                    ToastUtil.showShort("请填写详细地址");
                    return;
                }
                mDialog = new DialogUtil()
                        .confirmDialog(this,
                                "“"+mEtName.getText().toString().trim()+"”"
                                        +"请再次确认您填写的资料是否准确无误，以便后续步骤顺利进行，如无误点击“确定”，否则“取消”重新修改！",
                                clickedView -> {
                                    // Only the confirm button submits; both buttons fall through
                                    // to the dismiss.
                                    if (clickedView.getId() == R.id.tv_confirm) {
                                        Map<String, String> params = new ArrayMap<>();
                                        // Name and number are sent with every whitespace character
                                        // removed, while the area text and address are only
                                        // trimmed.
                                        params.put("name", mEtName.getText().toString().trim()
                                                .replaceAll("\\s*",""));
                                        params.put("idcard", mEtCardNum.getText().toString().trim()
                                                .replaceAll("\\s*",""));
                                        params.put("areaStr", mTvArea.getText().toString().trim());
                                        // The tag holds a district id after a pick, the original
                                        // areacode after prefill, or the dialing prefix for a
                                        // non-86 country. For example, choosing a country with
                                        // prefix "44" sends areacode "44".
                                        params.put("areacode", (String) mTvArea.getTag());
                                        params.put("address", mEtDetailAddress.getText().toString().trim());
                                        mPresenter.dataPerfection(params);
                                    }
                                    mDialog.dismiss();
                                });
                mDialog.show();
                break;
            case R.id.btn_pre:
                onBackPressed();
                break;
        }
    }

    /**
     * 选择所在地区
     */
    private void selectAddress() {

        // The first call builds the picker and opens it with showCityPicker. Later calls reopen
        // the same instance with showPop, which keeps its last selection.
        if (cityPicker == null) {
            initPicker();
            cityPicker.showCityPicker();
        } else {
            cityPicker.showPop();
        }
    }

    private void initPicker() {
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker = new JDCityPicker();
        String code = selectedCnAreaCode;
        // The stored code is passed to init only when it is above 5000, the same test
        // initViewAndData uses. A non-numeric code throws NumberFormatException here too.
        if(Integer.parseInt(code)>5000){
            cityPicker.init(this,code);
        }else{
            cityPicker.init(this);
        }
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A selection missing any level is ignored, leaving the area row and the saved
                // district unchanged.
                if (province != null && city != null && district != null) {
                    // The text joins the province, city and district names with hyphens, and the
                    // district id becomes the tag that is submitted.
                    mTvArea.setText(
                            province.getName() + "-" + city.getName() + "-" + district.getName());
                    mTvArea.setTag(district.getId());
                    // Saved so a later switch back to "86" can restore this choice.
                    selectedCnArea = mTvArea.getText().toString().trim();
                    selectedCnAreaCode = (String)mTvArea.getTag();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser's result is used only when it carries a non-empty "area"; a result without
        // one leaves every field unchanged.
        if(requestCode == 11 && data!=null  && !TextUtils.isEmpty( data.getStringExtra("area"))){
            String countryCodeChoice = data.getStringExtra("preNum");
            if(!countryCode.equals(countryCodeChoice)){
                //countryCode有变化
                if(countryCodeChoice.equals("86")){
                    //变更为中国
                    llArea.setVisibility(View.VISIBLE);
                    dividerArea.setVisibility(View.VISIBLE);
                }
            }
            countryCode = countryCodeChoice;
            country = data.getStringExtra("area");
            // For any prefix but "86", the district row is hidden and the area row's text and tag
            // become the country name and prefix. For "86", the row is shown again with the last
            // saved district.
            if(!countryCode.equals("86")){
                if(country.contains("香港")||country.contains("澳门")||country.contains("台湾")){
                    tvCountryHint.setText("所属国家及地区");
                }else{
                    tvCountryHint.setText("所属国家");
                }
                llArea.setVisibility(View.GONE);
                dividerArea.setVisibility(View.GONE);
                mTvArea.setText(country);
                mTvArea.setTag(countryCode);
            }else{
                llArea.setVisibility(View.VISIBLE);
                dividerArea.setVisibility(View.VISIBLE);
                // selectedCnArea is empty if no mainland district was ever loaded or picked; the
                // submit check then reports the missing area.
                mTvArea.setText(selectedCnArea);
                mTvArea.setTag(selectedCnAreaCode);
                tvCountryHint.setText("所属国家");
            }

            tvCountry.setText(country);
        }
        // Both the front and back sides are handled, although the scan button only requests the
        // front.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            // The path comes from getSaveFile rather than from the result extras, so it matches
            // the outputFilePath given to the camera.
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

    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(40);

        // Both onResult and onError dismiss the progress dialog, so every recognition ends with it
        // closed.
        mProgressDialog.show();
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {

                // Each field defaults to "" when the recognizer returns null for it, so setText
                // never receives null. A null result skips all of this and only closes the dialog.
                if (result != null) {
                    String accountName = "";
                    String genderStr = "";
                    String raceStr = "";
                    String accountAddress = "";
                    String accountNumber = "";
                    String authority = "";
                    String expiryDate = "";//有效期
                    //姓名
                    if (result.getName() != null) {
                        accountName = result.getName().toString();
                    }
                    //性别
                    if (result.getGender() != null) {
                        genderStr = result.getGender().toString();
                    }
                    //民族
                    if (result.getEthnic() != null) {
                        raceStr = result.getEthnic().toString();
                    }
                    //身份证号
                    if (result.getIdNumber() != null) {
                        accountNumber = result.getIdNumber().toString();
                    }
                    //居住地址
                    if (result.getAddress() != null) {
                        accountAddress = result.getAddress().toString();
                    }
                    //签发机关
                    if (result.getIssueAuthority() != null) {
                        authority = result.getIssueAuthority().toString();
                    }
                    //有效期
                    if (result.getExpiryDate() != null) {
                        expiryDate = result.getExpiryDate().toString();
                    }
                    //正面时回填识别结果
                    if (idCardSide.equals("front")) {
                        // Reached only for the front side; it overwrites the address, number and
                        // name the user may have typed.
                        mEtDetailAddress.setText(accountAddress);
                        mEtCardNum.setText(accountNumber);
                        mEtName.setText(accountName);

                        //重建地区选择器
                        cityPicker = null;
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

    /**
     * 初始化OCR的AccessToken
     */
    private void initAccessTokenWithAkSk() {
        // On success, initLicense loads the native camera model, so that model is set up only
        // after authentication succeeds. On failure, only a toast is shown.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
                initLicense();
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败
                error.printStackTrace();
                ToastUtil.showShort("初始化认证失败," + error.getMessage());
            }
        }, MyApplication.getContext());
    }

    private void initLicense() {
        // Error codes 10, 11 and 12 map to fixed messages; any other code is shown as its number.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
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
                        // The toast goes through runOnUiThread, so it is shown on the main thread
                        // whichever thread reports the error.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort("本地质量控制初始化错误，错误原因： " + msg);
                            }
                        });
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_perfection;
    }

    @Override
    public void dataPerfectionSuc() {
        // MainActivity is started with needReqEnterpriseInfo set to true; this method does not
        // finish the current activity.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("needReqEnterpriseInfo", true);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // 释放内存资源
        CameraNativeHelper.release();
        // Releases the native model and the OCR instance that initViewAndData set up, before the
        // activity is torn down.
        OCR.getInstance(this).release();
        super.onDestroy();
    }


    /**
     * Back never calls super, so it never closes this screen directly. It shows a prompt whose
     * "继续操作" button only closes the prompt and whose "返回登录" button calls logoutApp.
     */
    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_second_confirm, null);

        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            MyActivityManager.getInstance().logoutApp();
        });
        tvConfirm.setText("继续操作");
        tvCancel.setText("返回登录");
        tvContent.setText("是否退出到登录页？");
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimScalAlpha);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        int mScreenWidth = DensityUtil.getScreenWidth(this);
        // The width is 275/375 of the screen in integer math. For example, a 1080-pixel screen
        // gives 1080*275/375 = 792.
        layoutParams.width = mScreenWidth * 275 / 375;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.show();

    }

    private File getSaveFile() {
        // One fixed file in internal storage, overwritten by each scan and read back for
        // recognition.
        return new File(getFilesDir(), "pic.jpg");
    }
}
