/*
 * Lets the user supply a business-licence image, either taken with the OCR camera screen or picked
 * from the photo wall, and then submit it. Intent extras set the starting state. When no update is
 * needed, the upload button is disabled at once. Otherwise an UploadPicUtils instance is created
 * and the button opens a bottom dialog of choices. For mainland users an access token is requested
 * first, and each chosen image goes through business-licence recognition before upload; other
 * users upload directly. A finished upload sends the returned URL to the presenter, whose
 * completion callback switches the screen to its finished state.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.presenter.EnterpriseBusinessLicensePresenter;
import com.ralverix.app.presenter.contract.EnterpriseBusinessLicenseContract;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, the upload helper's listener and the shared click handler for the
 * dialog options and the view-image link.
 */
public class EnterpriseBusinessLicenseActivity extends BaseCommonActivity<EnterpriseBusinessLicensePresenter>
        implements EnterpriseBusinessLicenseContract.View, UploadPicUtils.OnUploadFinishedListener,
        View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_business_license)
    ImageView mIvBusinessLicense;
    @BindView(R.id.tv_load_msg)
    TextView mTvLoadMsg;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    @BindView(R.id.txt_view_image)
    TextView mTxtViewImage;
    @BindView(R.id.tv_uploaded_msg)
    TextView mTvUploadedMsg;
    @BindView(R.id.layout_progress_bar)
    LinearLayout layoutProgressBar;
    /**
     * Created only when the licence still needs updating and stays null otherwise; the picker
     * branch of onActivityResult checks for null before using it.
     */
    private UploadPicUtils mUploadPicUtils;
    /**
     * The previously stored licence source taken from the intent, sent as "oldSource" with every
     * new licence.
     */
    private String mOldLicenceSource;
    /**
     * URL of the licence to display; when it is empty the view-image link is hidden and never gets
     * a click listener.
     */
    private String mLicenceShowSource;

    /**
     * Request code for the photo wall picker; the camera uses the literal 105 instead, and both
     * are matched in onActivityResult.
     */
    private static final int RES_CODE_SELECT_PICTURE = 100;

    /**
     * A new dialog is built on every showSelectDialog call. onClick dismisses it for the three
     * dialog ids, so those ids assume it exists.
     */
    private Dialog mSelectDialog;

    @Override
    public EnterpriseBusinessLicensePresenter getPresenter() {
        return new EnterpriseBusinessLicensePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_business_license;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        mTvTitle.setText(getResources().getString(R.string.string_business_license));

        // A missing boolean extra defaults to false, so an intent without extras shows the
        // finished state and skips the token request.
        mOldLicenceSource = getIntent().getStringExtra("extra_licence_source");
        mLicenceShowSource = getIntent().getStringExtra("extra_licence_show_source");
        isMainland = getIntent().getBooleanExtra("extra_is_mainland", false);
        boolean needUpdateInfo = getIntent().getBooleanExtra("extra_need_update_info", false);
        if (!needUpdateInfo) {// 公司信息已经完善
            showInfoCompletedUI();
        } else {
            // The helper and the upload button's handler are set only in this branch, so in the
            // finished state the button does nothing.
            mUploadPicUtils = new UploadPicUtils();
            mUploadPicUtils.setOnUploadFinishedListener(this);
            mTvUpload.setOnClickListener(view -> {
                showSelectDialog();
            });
        }

        initListener();

        // Glide skips both the memory and the disk cache, so a licence replaced at the same URL is
        // fetched again rather than shown from cache.
        if (!TextUtils.isEmpty(mLicenceShowSource)) {
            Glide.with(EnterpriseBusinessLicenseActivity.this)
                    .load(mLicenceShowSource)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mIvBusinessLicense);
            mTxtViewImage.setOnClickListener(this);
        } else {
            mTxtViewImage.setVisibility(View.GONE);
        }

        // The token's success callback, obtainBaiduAccessTokenSuc, is what initialises the
        // camera's native helper.
        if (isMainland) {
            mPresenter.obtainAccessToken();
        }
    }

    private void initListener() {
        mIvBack.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Set from the intent in initViewAndData. True sends every chosen image through
     * checkBusinessLicense; false uploads it unchanged.
     */
    private boolean isMainland;

    /**
     * Turns the upload button into a grey, non-clickable finished label; used at start-up and
     * again after the presenter reports the add finished.
     */
    private void showInfoCompletedUI() {
        mTvLoadMsg.setVisibility(View.INVISIBLE);
        mTvUploadedMsg.setVisibility(View.VISIBLE);
        mTvUpload.setBackground(getResources().getDrawable(R.drawable.tv_bebebe_rec_20));
        mTvUpload.setText(getResources().getString(R.string.string_enterprise_business_info_has_finish));
        mTvUpload.setTextColor(getResources().getColor(R.color.color_444));
        mTvUpload.setClickable(false);
    }

    /**
     * Builds the POST body from the old source, a fixed content text and the newly uploaded URL,
     * formatted through FormatParamsUtil before the presenter sends it.
     */
    private void addLicence(String source) {
        Map<String, String> params = new HashMap<>();
        params.put("oldSource", mOldLicenceSource);
        params.put("content", "add business licence");
        params.put("source", source);
        mPresenter.addLicence(FormatParamsUtil.formatPostParams(params));
    }

    private void showSelectDialog() {
        // All three dialog options share this activity's onClick, which switches on their view
        // ids.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_upload_pattern, null);
        layout.findViewById(R.id.txt_take_picture).setOnClickListener(this);
        layout.findViewById(R.id.txt_select_picture).setOnClickListener(this);
        layout.findViewById(R.id.txt_cancel).setOnClickListener(this);

        mSelectDialog = AppUtils.createCustomDialog(EnterpriseBusinessLicenseActivity.this, layout, true);
        // The dialog is made full width, content height and anchored to the bottom by editing its
        // window's attribute object.
        Window window = mSelectDialog.getWindow();
        window.setWindowAnimations(R.style.myAnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mSelectDialog.show();
    }

    /**
     * The camera writes to a fixed file in app storage, and onActivityResult reads the same path
     * back, so both names must stay in step; each capture overwrites the last one.
     */
    private void takePicture() {
        Intent intent = new Intent(EnterpriseBusinessLicenseActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                new File(mContext.getFilesDir(), "yyzz.png").getAbsolutePath());
        // "general" is also the value checked when the camera result returns; any other content
        // type is ignored there.
        intent.putExtra("contentType",
                "general");
        startActivityForResult(intent, 105);
    }

    /**
     * Wraps the single URL in a list for the viewer; a null or empty URL does nothing.
     */
    private void viewImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(url);
            AppUtils.viewImage(EnterpriseBusinessLicenseActivity.this, urlList);
        }
    }

    /**
     * The uploaded URL goes straight into addLicence.
     */
    @Override
    public void uploadSuc(String url) {
        addLicence(url);
    }

    @Override
    public void uploadFail() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                mSelectDialog.dismiss();
                break;
            case R.id.txt_select_picture:
                mSelectDialog.dismiss();
                // maxPhotoNum 1 limits the picker to one image, which is why only index 0 of the
                // returned list is read.
                Intent intent = new Intent(EnterpriseBusinessLicenseActivity.this, PhotoWallActivity.class);
                intent.putExtra("maxPhotoNum", 1);
                startActivityForResult(intent, RES_CODE_SELECT_PICTURE);
                break;
            case R.id.txt_take_picture:
                mSelectDialog.dismiss();
                takePicture();
                break;
            case R.id.txt_view_image:
                viewImage(mLicenceShowSource);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RES_CODE_SELECT_PICTURE) {
                ArrayList<PicMediaEntity> picEntities = (ArrayList<PicMediaEntity>) data.getSerializableExtra("imgList");
                String picPath = picEntities.get(0).getLocalPath();
                if (!TextUtils.isEmpty(picPath)) {
                    // In the finished state the helper is null, so a picked image is dropped here.
                    if (mUploadPicUtils != null) {
                        if (isMainland) {
                            checkBusinessLicense(new File(picPath));
                        } else {
                            showAndUpload(picPath);
                        }
                    }
                }
            } else if (requestCode == 105) {
                // Only a "general" content type leads to the fixed capture file being processed.
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("general".equals(contentType)) {
                        File file = new File(mContext.getFilesDir(), "yyzz.png");
                        if (isMainland) {
                            checkBusinessLicense(file);
                        } else {
                            showAndUpload(file.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the upload and shows the local file in the licence view at the same time; the upload
     * result arrives later through uploadSuc.
     */
    private void showAndUpload(String picPath) {
        mUploadPicUtils.uploadPics(picPath, mContext);
        AppUtils.loadImgWithGlide(mContext, picPath, mIvBusinessLicense);
    }

    /**
     * Shows the progress overlay, then asks the OCR SDK to read the image as a business licence.
     * The image is uploaded only when all five fields looked up by the enterprise_* string
     * resources come back non-empty. Otherwise the authentication error toast is shown.
     */
    public void checkBusinessLicense(File businessFile) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                layoutProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                OcrRequestParams param = new OcrRequestParams();
                param.setImageFile(businessFile);
                OCR.getInstance(EnterpriseBusinessLicenseActivity.this.mContext).recognizeBusinessLicense(param,
                        new OnResultListener<OcrResponseResult>() {
                            @Override
                            public void onResult(OcrResponseResult result) {
                                Resources resources = getResources();
                                try {
                                    JSONObject jsonObject = new JSONObject(result.getJsonRes());
                                    JSONObject words_result = jsonObject.getJSONObject("words_result");
                                    String number = getJsonContent(words_result, resources.getString(R.string.enterprise_id));
                                    String companyName = getJsonContent(words_result, resources.getString(R.string.enterprise_name));
                                    String legalPerson = getJsonContent(words_result, resources.getString(R.string.enterprise_juridical_person));
                                    String date = getJsonContent(words_result, resources.getString(R.string.enterprise_established_date));
                                    String registrationAddress = getJsonContent(words_result, resources.getString(R.string.enterprise_location));
                                    // One missing field rejects the image. For example, a result
                                    // with number, name, legal person and date but a placeholder
                                    // location still fails.
                                    if (TextUtils.isEmpty(number) || TextUtils.isEmpty(companyName) || TextUtils.isEmpty(legalPerson)
                                            || TextUtils.isEmpty(date) || TextUtils.isEmpty(registrationAddress)) {
                                        ToastUtil.showShort(R.string.authentication_error);
                                    } else {
                                        showAndUpload(businessFile.getAbsolutePath());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(OCRError error) {
                                // Recognition errors show the SDK's own message.
                                ToastUtil.showShort(error.getMessage());
                            }
                        });
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs once doInBackground returns after issuing the recognition request.
                layoutProgressBar.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Reads words_result[key].words. Returns "" when the key or its words are missing or when the
     * words equal the placeholder literal, so callers can test every field with TextUtils.isEmpty.
     */
    private String getJsonContent(JSONObject words_result, String key) {
        String result = "";
        try {
            result = words_result.getJSONObject(key).getString("words");
            if (result.equals("无")) {
                return "";
            } else {
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onAddFinished() {
        showInfoCompletedUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera's native helper. This runs unconditionally, including for
        // non-mainland users where it was never initialised.
        CameraNativeHelper.release();
    }

    @Override
    public void obtainBaiduAccessTokenSuc(AccessToken result) {
        // Initialises the camera's native quality control with the OCR license. The error listener
        // maps codes 10, 11 and 12 to fixed texts and shows any other code as its number, each
        // after a fixed prefix.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                (errorCode, e) -> {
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
                    ToastUtil.showShort("本地质量控制初始化错误，错误原因： " + msg);
                });
    }

}
