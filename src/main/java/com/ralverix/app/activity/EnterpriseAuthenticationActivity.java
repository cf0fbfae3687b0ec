/*
 * Lets the user view, or in update mode replace and resubmit, three verification images: the card
 * front, the card back and a photo holding the card. Each camera button opens a bottom dialog that
 * leads to either the capture screen or the gallery. For the mainland, front and back images are
 * only kept after an OCR check, and an access token is fetched first so the native camera can
 * start. Uploading sends only changed local paths, then uploadSuc merges the returned URLs with
 * the old sources by position and hands them to the presenter. A successful submit makes the
 * screen read-only.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.presenter.EnterpriseAuthenticationPresenter;
import com.ralverix.app.presenter.contract.EnterpriseAuthenticationContract;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc 企业认证
 */
public class EnterpriseAuthenticationActivity extends BaseCommonActivity<EnterpriseAuthenticationPresenter> implements EnterpriseAuthenticationContract.View, View.OnClickListener, UploadPicUtils.OnUploadFinishedListener {
    private static final String TAG = "EnterpriseAuthActivity";
    /**
     * Request code for the gallery picker; it differs from the camera request codes 102, 103 and
     * 104 used in takePicture, so onActivityResult can tell the two sources apart.
     */
    private static final int RES_CODE_SELECT_PICTURE = 100;//选择照片

    @BindView(R.id.iv_back)
    ImageView mIvBack;//标题栏左侧回退按钮
    @BindView(R.id.tv_title)
    TextView mTvTitle;//标题栏标题

    @BindView(R.id.rl_right_side)
    RelativeLayout mRlRightSide;
    @BindView(R.id.iv_right_side)
    ImageView mIvRightSide;
    @BindView(R.id.tv_camera_right)
    TextView mTvCameraRight;
    @BindView(R.id.tv_check_right)
    TextView mTvCheckRight;
    @BindView(R.id.tv_msg_right)
    TextView mTvMsgRight;

    @BindView(R.id.rl_wrong_side)
    RelativeLayout mRlWrongSide;
    @BindView(R.id.iv_wrong_side)
    ImageView mIvWrongSide;
    @BindView(R.id.tv_camera_wrong)
    TextView mTvCameraWrong;
    @BindView(R.id.tv_check_wrong)
    TextView mTvCheckWrong;
    @BindView(R.id.tv_msg_wrong)
    TextView mTvMsgWrong;

    @BindView(R.id.rl_both_side)
    RelativeLayout mRlBothSide;
    @BindView(R.id.iv_both_side)
    ImageView mIvBothSide;
    @BindView(R.id.tv_camera_both)
    TextView mTvCameraBoth;
    @BindView(R.id.tv_check_both)
    TextView mTvCheckBoth;
    @BindView(R.id.tv_msg_both)
    TextView mTvMsgBoth;

    @BindView(R.id.tv_has_finish_msg)
    TextView mTvHasFinishMsg;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;//上传按钮
    @BindView(R.id.layout_progress_bar)
    LinearLayout layoutProgressBar;//进度条

    private Dialog mSelectDialog;//选择对话框
    /**
     * Set on every camera button tap and read later by the dialog's capture branch and by
     * onActivityResult for gallery picks, so it decides which of the three slots a new image goes
     * into.
     */
    private int selectedViewId;//当前被点击的拍照输入框id


    /**
     * Comma-joined pair in the order front,back; uploadSuc reads index 0 or 1 for an unchanged
     * side, and the value is also always sent as oldIdCardSource.
     */
    private String mOldIdCardSource;//原身份证正反面上传凭证
    private String mIdCardShowSource;//原身份证正反面显示凭证
    /**
     * Replaced by empty text when the extra is absent, so uploadSuc can pass it straight through
     * when the handheld photo was not changed.
     */
    private String mOldIdCardWithOwnerSource;//原手持身份证照片上传凭证
    private String mIdCardWithOwnerShowSource;//原手持身份证照片显示凭证
    /**
     * False, including when the extra is missing, makes the screen read-only through
     * showAuthenticationCompletedUI.
     */
    private boolean isUpdate;//是否为更新
    /**
     * Chooses OCR-checked capture and gallery picks plus the token fetch when true, and plain
     * capture without checks when false.
     */
    private boolean isMainland;//是否为大陆地区

    /**
     * These stay null until an image is accepted for their slot; a non-empty value means the slot
     * changed and must be uploaded.
     */
    private String mIdCardFrontPath;//身份证正面照片路径
    private String mIdCardBackPath;//身份证反面照片路径
    private String mIdCardWithOwnerPath;//持身份证照片路径

    //拍照类型
    private static final int TAKE_PICTURE_TYPE_FRONT = 10;//身份证正面
    /**
     * Internal type codes that only steer takePicture to a file name and a request code.
     */
    private static final int TAKE_PICTURE_TYPE_BACK = 11;//身份证反面
    private static final int TAKE_PICTURE_TYPE_WITH_OWNER = 12;//持身份证照片
    //图片命名
    private static final String PIC_NAME_FRONT = "frontPic.png";
    /**
     * Fixed file names under the app files directory, so onActivityResult can rebuild the capture
     * path from the name alone; each new capture for a slot overwrites the previous file.
     */
    private static final String PIC_NAME_BACK = "backPic.png";
    private static final String PIC_NAME_WITH_OWNER = "withOwnerPic.png";

    @Override
    public EnterpriseAuthenticationPresenter getPresenter() {
        return new EnterpriseAuthenticationPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_authentication;
    }

    @Override
    public void initViewAndData() {
        // initValues must run first because initViews reads isUpdate and the show sources that it
        // fills in.
        initValues();
        initViews();
        if (isMainland) {
            // Only mainland users need the token; on success the presenter calls
            // obtainBaiduAccessTokenSuc, which starts the native camera helper.
            mPresenter.obtainAccessToken();
        }
    }

    /**
     * @desc 初始化值
     */
    private void initValues() {
        mOldIdCardSource = getIntent().getStringExtra("extra_idcard_source");
        mIdCardShowSource = getIntent().getStringExtra("extra_idcard_show_source");
        mOldIdCardWithOwnerSource = getIntent().getStringExtra("extra_idcard_with_owner_source");
        if (TextUtils.isEmpty(mOldIdCardWithOwnerSource)) mOldIdCardWithOwnerSource = "";
        mIdCardWithOwnerShowSource = getIntent().getStringExtra("extra_idcard_with_owner_show_source");
        // Intent extras are the only input; every later step depends on these six values.
        isUpdate = getIntent().getBooleanExtra("extra_need_update_info", false);
        isMainland = getIntent().getBooleanExtra("extra_is_mainland", false);
    }

    /**
     * @desc 初始化view
     */
    private void initViews() {
        //标题栏
        mTvTitle.setText("身份认证");
        mIvBack.setOnClickListener(v -> finish());
        // In read-only mode the camera buttons get no listener and are hidden, and only the view
        // buttons respond; in update mode only the capture and upload buttons are wired.
        if (!isUpdate) {
            showAuthenticationCompletedUI();
        } else {
            //事件监听
            mTvCameraRight.setOnClickListener(this);
            mTvCameraWrong.setOnClickListener(this);
            mTvCameraBoth.setOnClickListener(this);
            mTvUpload.setOnClickListener(this);
        }
        //身份证正反面显示凭证
        if (!TextUtils.isEmpty(mIdCardShowSource)) {
            // The show source holds two URLs, "front,back", split each time; both memory and disk
            // caching are turned off so a replaced image at the same URL is loaded fresh.
            Glide.with(EnterpriseAuthenticationActivity.this).load(mIdCardShowSource.split(",")[0]).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvRightSide);
            Glide.with(EnterpriseAuthenticationActivity.this).load(mIdCardShowSource.split(",")[1]).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvWrongSide);
        }
        //手持身份证显示凭证
        if (!TextUtils.isEmpty(mIdCardWithOwnerShowSource)) {
            // The handheld show source is a single URL, so it is loaded without splitting.
            Glide.with(EnterpriseAuthenticationActivity.this).load(mIdCardWithOwnerShowSource).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvBothSide);
        }
    }

    /**
     * @desc 显示底部选择对话框
     */
    private void showSelectDialog() {
        // The dialog's three text views send clicks to this activity's onClick, so one switch
        // handles both the page buttons and the dialog choices.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_upload_pattern, null);
        TextView txtTakePicture = view.findViewById(R.id.txt_take_picture);
        TextView txtSelectPicture = view.findViewById(R.id.txt_select_picture);
        TextView txtCancel = view.findViewById(R.id.txt_cancel);
        txtTakePicture.setOnClickListener(this);
        txtSelectPicture.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        // A new dialog is built on every call and replaces the previous reference, which the
        // dialog branches of onClick dismiss.
        mSelectDialog = AppUtils.createCustomDialog(this, view, true);
        Window window = mSelectDialog.getWindow();
        window.setWindowAnimations(R.style.myAnimBottom);
        // The window's own attribute object is changed in place to make a full-width sheet
        // anchored to the bottom of the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mSelectDialog.show();
    }

    /**
     * @desc 打开拍照界面
     */
    private void takePicture(boolean isBaidu, int typeCheck) {
        // Routing: mainland front uses IDCardFront with 102, other front uses general with 103,
        // mainland back uses IDCardBack with 102, other back uses general with 104, and handheld
        // always uses general with 102. onActivityResult relies on the returned contentType extra
        // to tell the 102 results apart.
        Intent intent = new Intent(EnterpriseAuthenticationActivity.this, CameraActivity.class);
        if (typeCheck == TAKE_PICTURE_TYPE_FRONT) {
            intent.putExtra("outputFilePath", new File(mContext.getFilesDir(), PIC_NAME_FRONT).getAbsolutePath());
            if (isBaidu) {
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, 102);
            } else {
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 103);
            }
        } else if (typeCheck == TAKE_PICTURE_TYPE_BACK) {
            intent.putExtra("outputFilePath", new File(mContext.getFilesDir(), PIC_NAME_BACK).getAbsolutePath());
            if (isBaidu) {
                intent.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent, 102);
            } else {
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 104);
            }
        } else if (typeCheck == TAKE_PICTURE_TYPE_WITH_OWNER) {
            // The handheld photo ignores isBaidu, so a general result under request code 102 can
            // only mean this slot.
            intent.putExtra("outputFilePath", new File(mContext.getFilesDir(), PIC_NAME_WITH_OWNER).getAbsolutePath());
            intent.putExtra("contentType", "general");
            startActivityForResult(intent, 102);
        }
    }

    /**
     * @desc 查看图片
     */
    private void viewImage(String path) {
        // A null or empty path opens nothing, so view buttons with no source stay silent.
        if (!TextUtils.isEmpty(path)) {
            ArrayList<String> imgArray = new ArrayList<>();
            imgArray.add(path);
            AppUtils.viewImage(EnterpriseAuthenticationActivity.this, imgArray);
        }
    }

    /**
     * @desc 展示认证完毕后的ui
     */
    private void showAuthenticationCompletedUI() {
        // Capture buttons are replaced by view buttons, and the message views use INVISIBLE rather
        // than GONE, so they keep their space and the layout does not shift.
        mTvCameraRight.setVisibility(View.GONE);
        mTvCameraWrong.setVisibility(View.GONE);
        mTvCameraBoth.setVisibility(View.GONE);
        mTvCheckRight.setVisibility(View.VISIBLE);
        mTvCheckWrong.setVisibility(View.VISIBLE);
        mTvCheckBoth.setVisibility(View.VISIBLE);
        mTvMsgRight.setVisibility(View.INVISIBLE);
        mTvMsgWrong.setVisibility(View.INVISIBLE);
        mTvMsgBoth.setVisibility(View.INVISIBLE);
        mTvHasFinishMsg.setVisibility(View.VISIBLE);
        mTvUpload.setBackground(getResources().getDrawable(R.drawable.tv_bebebe_rec_20));
        mTvUpload.setText(getResources().getString(R.string.boss_id_card_has_finished));
        mTvUpload.setTextColor(getResources().getColor(R.color.color_444));
        // Turning off clickability after update mode attached the listener stops the user from
        // submitting again once the screen shows completion.
        mTvUpload.setClickable(false);
        // The view buttons only get a listener here, so they respond only after this method has
        // run: at start in read-only mode, or after onAddFinished.
        mTvCheckRight.setOnClickListener(this);
        mTvCheckWrong.setOnClickListener(this);
        mTvCheckBoth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera_right:
            case R.id.tv_camera_wrong:
            case R.id.tv_camera_both:
                // The tapped button is stored before the dialog opens because the dialog's own
                // clicks no longer carry which slot started them.
                selectedViewId = v.getId();
                showSelectDialog();
                break;
            // If no slot changed, the old sources are resubmitted without any upload; otherwise
            // only the changed local paths are uploaded.
            case R.id.tv_upload:
                //上传或修改认证信息
                if (TextUtils.isEmpty(mIdCardFrontPath) && TextUtils.isEmpty(mIdCardBackPath) && TextUtils.isEmpty(mIdCardWithOwnerPath)) {
                    //如果全部为空，说明没有更新，直接请求network
                    addAuthentications(mOldIdCardSource, mOldIdCardWithOwnerSource);
                } else {
                    //更改项中不能上传同一张图片
                    if ((!TextUtils.isEmpty(mIdCardFrontPath) && mIdCardFrontPath.equals(mIdCardBackPath)) || (!TextUtils.isEmpty(mIdCardFrontPath) && mIdCardFrontPath.equals(mIdCardWithOwnerPath)) || (!TextUtils.isEmpty(mIdCardBackPath) && mIdCardBackPath.equals(mIdCardWithOwnerPath))) {
                        // Local paths are compared pair by pair, and only when the first one is
                        // set, because a gallery pick can give the same file to two slots.
                        ToastUtil.showLong("不能上传同一张图片");
                        return;
                    }
                    // Paths are joined in the fixed order front, back, handheld, with unchanged
                    // slots skipped and a trailing comma kept; for example, changing only the back
                    // and handheld gives "b,h,". uploadSuc depends on this order.
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(mIdCardFrontPath)) {
                        stringBuilder.append(mIdCardFrontPath).append(",");
                    }
                    if (!TextUtils.isEmpty(mIdCardBackPath)) {
                        stringBuilder.append(mIdCardBackPath).append(",");
                    }
                    if (!TextUtils.isEmpty(mIdCardWithOwnerPath)) {
                        stringBuilder.append(mIdCardWithOwnerPath).append(",");
                    }
                    upload(stringBuilder.toString());
                }
                break;
            case R.id.txt_take_picture:
                //拍照
                mSelectDialog.dismiss();
                // Capture is routed by the slot stored when the camera button was tapped, and
                // isMainland chooses between the OCR content types and general.
                switch (selectedViewId) {
                    case R.id.tv_camera_right:
                        takePicture(isMainland, TAKE_PICTURE_TYPE_FRONT);
                        break;
                    case R.id.tv_camera_wrong:
                        takePicture(isMainland, TAKE_PICTURE_TYPE_BACK);
                        break;
                    case R.id.tv_camera_both:
                        takePicture(isMainland, TAKE_PICTURE_TYPE_WITH_OWNER);
                        break;
                }
                break;
            case R.id.txt_select_picture:
                //选择照片
                mSelectDialog.dismiss();
                // Gallery picks are limited to one image, so onActivityResult reads only index 0
                // of the returned list.
                Intent intent = new Intent(this, PhotoWallActivity.class);
                intent.putExtra("maxPhotoNum", 1);
                startActivityForResult(intent, RES_CODE_SELECT_PICTURE);
                break;
            case R.id.txt_cancel:
                //取消对话框
                mSelectDialog.dismiss();
                break;
            // The view buttons show the remote show sources, not newly picked local files.
            case R.id.tv_check_right:
                //查看身份证正面照
                if (!TextUtils.isEmpty(mIdCardShowSource)) viewImage(mIdCardShowSource.split(",")[0]);
                break;
            case R.id.tv_check_wrong:
                //查看身份证反面照
                if (!TextUtils.isEmpty(mIdCardShowSource)) viewImage(mIdCardShowSource.split(",")[1]);
                break;
            case R.id.tv_check_both:
                //查看持身份证照片
                viewImage(mIdCardWithOwnerShowSource);
                break;
        }
    }

    /**
     * @desc 上传图片
     */
    private void upload(String path) {
        // An empty joined path starts no upload, so no callback follows.
        if (!TextUtils.isEmpty(path)) {
            UploadPicUtils uploadPicUtils = new UploadPicUtils();
            uploadPicUtils.setOnUploadFinishedListener(this);
            // The result arrives through this activity's listener as uploadSuc with comma-joined
            // URLs.
            uploadPicUtils.uploadPics(path, this);
        }
    }

    @Override
    public void uploadSuc(String imgUrls) {
        LogUtils.d(TAG, "pathInfo: " + imgUrls);
        // Java's split drops the trailing empty entry, so "u1,u2," gives two items, one for each
        // changed slot, in the same order as the paths sent. Each slot's URL index equals the
        // number of changed slots before it.
        String[] paths = imgUrls.split(",");
        //三张图片顺序为身份证正面照，反面照，手持身份证照片
        StringBuilder sourceIdCard = new StringBuilder();
        //组建身份证正反面照片路径
        if (TextUtils.isEmpty(mIdCardFrontPath)) {
            //如果身份证正面照为空
            sourceIdCard.append(mOldIdCardSource.split(",")[0]);
        } else {
            // The front is first in the upload order, so a changed front is always at index 0.
            sourceIdCard.append(paths[0]);
        }
        sourceIdCard.append(",");
        if (TextUtils.isEmpty(mIdCardBackPath)) {
            //如果身份证反面照为空
            sourceIdCard.append(mOldIdCardSource.split(",")[1]);
        } else if (TextUtils.isEmpty(mIdCardFrontPath)) {
            // A changed back follows a changed front; with an unchanged front it moves up to index
            // 0, otherwise it is at index 1.
            sourceIdCard.append(paths[0]);
        } else {
            sourceIdCard.append(paths[1]);
        }
        //组建手持身份证照片路径
        String sourceIdCardWithOwner;
        if (TextUtils.isEmpty(mIdCardWithOwnerPath)) {
            // An unchanged handheld photo keeps its old upload source.
            sourceIdCardWithOwner = mOldIdCardWithOwnerSource;
        } else if (TextUtils.isEmpty(mIdCardFrontPath) && TextUtils.isEmpty(mIdCardBackPath)) {
            // If only the handheld changed, it is the only URL. If all three changed, it is third.
            // With exactly one card side changed, it is second; for example, front plus handheld
            // gives "f,h" and index 1.
            sourceIdCardWithOwner = paths[0];
        } else if (!TextUtils.isEmpty(mIdCardFrontPath) && !TextUtils.isEmpty(mIdCardBackPath)) {
            sourceIdCardWithOwner = paths[2];
        } else {
            sourceIdCardWithOwner = paths[1];
        }
        // The rebuilt pair is always "front,back", mixing new and old entries, and it replaces the
        // card source in the request.
        addAuthentications(sourceIdCard.toString(), sourceIdCardWithOwner);
    }

    @Override
    public void uploadFail() {

    }

    /**
     * @desc 添加认证信息
     */
    private void addAuthentications(String sourceIdCard, String sourceIdCardWithOwner) {
        // oldIdCardSource is always sent, while the new sources are added only when non-empty;
        // when nothing changed, onClick passes the old values, so the request repeats them.
        Map<String, String> params = new HashMap<>();
        params.put("oldIdCardSource", mOldIdCardSource);
        if (!TextUtils.isEmpty(sourceIdCard)) {
            params.put("idCardSource", sourceIdCard);
        }
        if (!TextUtils.isEmpty(sourceIdCardWithOwner)) {
            params.put("photoSource", sourceIdCardWithOwner);
        }
        // The presenter sends the formatted parameters and reports success through onAddFinished.
        mPresenter.addAuthentications(FormatParamsUtil.formatPostParams(params));
    }

    @Override
    public void onAddFinished() {
        // After a successful submit the screen switches to the same read-only state used when no
        // update is allowed.
        showAuthenticationCompletedUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so the slot keeps its earlier
        // image.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            if (requestCode == RES_CODE_SELECT_PICTURE) {
                //从相册选择图片，path就是图片路径
                ArrayList<PicMediaEntity> entityList = (ArrayList<PicMediaEntity>) data.getSerializableExtra("imgList");
                // Only one image can be chosen, so the first entry is the whole selection.
                String path = entityList.get(0).getLocalPath();
                if (!TextUtils.isEmpty(path)) {
                    // The picker result does not say which slot it is for, so the slot comes from
                    // selectedViewId.
                    switch (selectedViewId) {
                        case R.id.tv_camera_right:
                            //如果为国内地区，则需要ocr校验
                            if (isMainland) {
                                // On the mainland, picked card images go through OCR and the path
                                // is set only if the check passes; outside the mainland they are
                                // accepted as they are.
                                checkIDCard("front", path);
                            } else {
                                mIdCardFrontPath = path;
                                //展示本地图片
                                AppUtils.loadImgWithGlide(EnterpriseAuthenticationActivity.this, path, mIvRightSide);
                            }
                            break;
                        case R.id.tv_camera_wrong:
                            //如果为国内地区，则需要ocr校验
                            if (isMainland) {
                                checkIDCard("back", path);
                            } else {
                                mIdCardBackPath = path;
                                //展示本地图片
                                AppUtils.loadImgWithGlide(EnterpriseAuthenticationActivity.this, path, mIvWrongSide);
                            }
                            break;
                        case R.id.tv_camera_both:
                            // The handheld photo is never OCR-checked, whatever the region.
                            mIdCardWithOwnerPath = path;
                            //展示本地图片
                            AppUtils.loadImgWithGlide(EnterpriseAuthenticationActivity.this, path, mIvBothSide);
                            break;
                    }
                }
            } else if (requestCode == 102) {
                //拍摄身份证正反面照或手持身份证照片
                if (!TextUtils.isEmpty(contentType)) {
                    // Request code 102 is shared by three capture kinds, so the returned
                    // contentType decides which file and which slot apply.
                    if ("IDCardFront".equals(contentType)) {
                        String filePath = new File(mContext.getFilesDir(), PIC_NAME_FRONT).getAbsolutePath();
                        checkIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        String filePath = new File(mContext.getFilesDir(), PIC_NAME_BACK).getAbsolutePath();
                        checkIDCard("back", filePath);
                    } else if ("general".equals(contentType)) {//手持身份证照片，不需要校验，直接进行展示
                        // The path is rebuilt from the fixed file name, not read from the result,
                        // since takePicture wrote the capture there.
                        mIdCardWithOwnerPath = new File(mContext.getFilesDir(), PIC_NAME_WITH_OWNER).getAbsolutePath();
                        AppUtils.loadImgWithGlide(EnterpriseAuthenticationActivity.this, mIdCardWithOwnerPath, mIvBothSide);
                    }
                }
            } else if (requestCode == 103) {
                //海外地区拍摄身份证正面照
                if (!TextUtils.isEmpty(contentType) && "general".equals(contentType)) {
                    // Codes 103 and 104 only come from non-mainland capture, so the file is
                    // accepted without a check.
                    mIdCardFrontPath = new File(mContext.getFilesDir(), PIC_NAME_FRONT).getAbsolutePath();
                    AppUtils.loadImgWithGlide(EnterpriseAuthenticationActivity.this, mIdCardFrontPath, mIvRightSide);
                }
            } else if (requestCode == 104) {
                //海外地区拍摄身份证反面照
                if (!TextUtils.isEmpty(contentType) && "general".equals(contentType)) {
                    mIdCardBackPath = new File(mContext.getFilesDir(), PIC_NAME_BACK).getAbsolutePath();
                    AppUtils.loadImgWithGlide(EnterpriseAuthenticationActivity.this, mIdCardBackPath, mIvWrongSide);
                }
            }
        }
    }

    /**
     * @desc ocr校验照片
     */
    private void checkIDCard(String idCardSide, String filePath) {
        // The progress bar is shown before the background step and hidden when doInBackground
        // returns.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                layoutProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // 身份证识别参数
                IDCardParams param = new IDCardParams();
                // 设置图片文件
                param.setImageFile(new File(filePath));
                // 设置身份证正反面
                param.setIdCardSide(idCardSide);
                // 设置方向检测
                param.setDetectDirection(true);
                // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长
                param.setImageQuality(20);
                // A front is accepted only when id number, address, birthday, name and gender are
                // all present. A back needs sign date, expiry date and issuing authority, each
                // non-null and with non-empty text. On rejection a toast is shown and the slot
                // keeps its previous image.
                OCR.getInstance(mContext).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                    @Override
                    public void onResult(IDCardResult result) {
                        // A null result matches neither branch, so nothing is stored and no
                        // message is shown.
                        if (result != null && "front".equals(idCardSide)) {
                            //验证身份证正面
                            if (result.getIdNumber() != null && result.getAddress() != null && result.getBirthday() != null && result.getName() != null && result.getGender() != null) {
                                // Only a passing check sets the path field, which is what marks
                                // the slot as changed for upload.
                                mIdCardFrontPath = filePath;
                                //展示本地图片
                                AppUtils.loadImgWithGlide(mContext, mIdCardFrontPath, mIvRightSide);
                            } else {
                                ToastUtil.showShort(R.string.authentication_error);
                            }
                        } else if (result != null && "back".equals(idCardSide)) {
                            //验证身份证反面
                            if (result.getSignDate() != null && result.getExpiryDate() != null && result.getIssueAuthority() != null && !TextUtils.isEmpty(result.getSignDate().toString()) && !TextUtils.isEmpty(result.getExpiryDate().toString()) && !TextUtils.isEmpty(result.getIssueAuthority().toString())) {
                                mIdCardBackPath = filePath;
                                //展示本地图片
                                AppUtils.loadImgWithGlide(mContext, mIdCardBackPath, mIvWrongSide);
                            } else {
                                ToastUtil.showShort(R.string.authentication_error);
                            }
                        }
                    }

                    @Override
                    public void onError(OCRError error) {
                        // OCR failures show the SDK's message and leave the slot as it was.
                        ToastUtil.showShort(error.getMessage());
                    }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Hides the indicator shown in onPreExecute.
                layoutProgressBar.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * @desc 获取百度token成功，初始化本地相机
     */
    @Override
    public void obtainBaiduAccessTokenSuc(AccessToken accessToken) {
        // This runs only after the presenter reports the token, and the license comes from the
        // same OCR singleton. Error codes 10, 11 and 12 map to fixed texts, and any other code is
        // shown as its number.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(), (errorCode, e) -> {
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

    @Override
    protected void onDestroy() {
        // Releases what CameraNativeHelper.init set up when the token arrived.
        super.onDestroy();
        // 释放本地质量控制模型
        CameraNativeHelper.release();
    }
}
