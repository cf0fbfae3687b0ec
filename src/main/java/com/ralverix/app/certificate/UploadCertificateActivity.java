/*
 * Shows a certificate upload form for one qualification kind, asks the server for the newest
 * application, and switches between an editable form, a locked pending view and a pass or fail
 * result panel. The int field state holds the current step, and toggleUiState redraws visibility,
 * enablement and text from it whenever it changes: on the server reply, on a resubmit tap, or
 * after a successful submission. Submitting checks grade, certificate number and image, then
 * uploads the single chosen image through UploadFileManagerSq. Each successful upload thread
 * appends a "md5|size|wh|ext" descriptor to picSource, and only onAllSuccess posts the text form
 * with those descriptors. The image held in imgList and the hasChoosePic flag are shared by the
 * picker result, the preview tap, the close button and the pending view.
 */
package com.ralverix.app.certificate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.bean.UserInfoBean;
import com.ralverix.app.certificate.bean.UploadResultBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.upload.UploadFileRunnable;
import com.ralverix.app.upload.listener.OnUploadListener;
import com.ralverix.app.upload2.UploadFileManagerSq;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.widget.PickerDialog;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * 资质认证 证书上传页面
 */
public class UploadCertificateActivity extends ZBaseActivity implements View.OnClickListener, OptionPicker.OnOptionSelectListener {

    //是否有选择图片
    private boolean hasChoosePic;


    /**
     * toggleUiState switches on these four values; getData maps the server's auditStatus "wait",
     * "success" and "fail" to 1, 2 and 3, and 0 is the editable form.
     */
    private static final int state_uploading = 0;//未上传
    private static final int state_uploaded = 1;//已上传 等待审核
    private static final int state_ok = 2;//通过
    private static final int state_bad = 3;//不通过
    /**
     * Holds at most one entry: a local file path after the picker returns, or the server's
     * showSource in the pending view; index 0 is what publish uploads and what the preview opens.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Request code linking the PhotoWallActivity launch in goChooseImage to its handling in
     * onActivityResult.
     */
    private static final int REQ_IMG = 1;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Result panel, visible only in the pass and fail states.
     */
    @BindView(R.id.cl_result)
    ConstraintLayout cl_result;

    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.tv_state)
    TextView tv_state;
    //重新上传
    @BindView(R.id.tv_result_upload)
    TextView tv_result_upload;


    /**
     * Form panel, visible in the editable and pending states and hidden once a verdict is shown.
     */
    @BindView(R.id.cl_info)
    ConstraintLayout cl_info;
    //真实姓名
    @BindView(R.id.tv_name)
    TextView tv_name;

    //身份证号
    @BindView(R.id.tv_id)
    TextView tv_id;
    //证书等级选择
    @BindView(R.id.iv_drop_down)
    ImageView iv_drop_down;

    //证书编号
    @BindView(R.id.tv_num)
    EditText tv_num;

    //证书等级
    @BindView(R.id.tv_grade)
    TextView tv_grade;

    //证书上传 选择图片的imageView
    @BindView(R.id.iv_certification)
    ImageView iv_certification;

    /**
     * Made visible only after a local image is picked; tapping it clears that choice.
     */
    @BindView(R.id.iv_close)
    ImageView iv_close;


    //上传的按钮
    @BindView(R.id.tv_submit)
    TextView tv_submit;





    /**
     * Read from the launch extras and null without them; it picks the title, whether a fourth
     * grade is offered, and the label in the approval text, and it is sent with both the status
     * query and the submission.
     */
    private String businessCode;

    /**
     * Starts in the editable state so the form is usable before the status request returns.
     */
    private int state = state_uploading;//上传状态 0 默认/未上传


    int n = 0;

    /**
     * Newest application from the server; set only when its auditStatus is non-empty and cleared
     * by resetConfig, and the pending and result views read their texts from it.
     */
    private UploadResultBean uploadResultBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_certificate;
    }

    //跳转上传页面
    public static void start(Activity activity, String businessCode) {
        Intent i = new Intent(activity, UploadCertificateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("businessCode", businessCode);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the light status bar flag gives dark status icons over the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            businessCode = extras.getString("businessCode");
            // Any other code leaves the title from the layout.
            if ("2C-GGYYS".equals(businessCode)) {
                tv_title.setText("国家认证公共营养师");
            } else if ("2C-JKGLS".equals(businessCode)) {
                tv_title.setText("国家认证健康管理师");
            } else if ("2B-PXJS".equals(businessCode)) {
                tv_title.setText("国家认证培训讲师");
            }
        }

        // The same preference key is read again in publish, so the shown and the submitted id
        // number come from one source.
        String idCard = SpUtil.getString("ID_CARD_NO");//身份证号
        tv_id.setText(idCard);

        // Shown name fallback: the stored username, replaced by the agent's FrName or else Name
        // when agent info exists, or by the cached user's own username when it doesn't; empty
        // candidates are skipped.
        String username = SpUtil.getString("username");//用户名

        UserInfoBean.User serializableObject = (UserInfoBean.User) SpUtil.getSerializableObject("UserInfoBean");
        if (serializableObject != null) {
            UserInfoBean.User.AgentInfo agentInfo = serializableObject.getAgentInfo();
            if (agentInfo != null) {
                if (!TextUtils.isEmpty(agentInfo.getFrName())) {
                    username = agentInfo.getFrName();
                } else if (!TextUtils.isEmpty(agentInfo.getName())) {
                    username = agentInfo.getName();
                }
            } else {
                if (!TextUtils.isEmpty(serializableObject.getUsername())) {
                    username = serializableObject.getUsername();
                }
            }
        }
        tv_name.setText(username);


        // Listeners and image size are set before toggleUiState draws the initial form; getData
        // may redraw later when its reply arrives.
        setListeners();
        configCertificationImage();

        toggleUiState();
        getData();
    }

    /**
     * A null reply or empty auditStatus leaves the current view as it is; an unrecognised status
     * stores the bean but keeps state, so toggleUiState redraws the same view.
     */
    private void getData() {
        HttpMethods.getInstance().getApiServer().certificateApplyNewest(businessCode).compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper()).subscribeWith(new DefaultSubscriber<UploadResultBean>(this) {
            @Override
            public void onNext(UploadResultBean t) {
                if (t != null) {
                    String auditStatus = t.auditStatus;
                    if (auditStatus == null || TextUtils.isEmpty(auditStatus))
                        return;
                    // Stored before state changes because toggleUiState reads realName, idcard,
                    // level and showSource from it.
                    uploadResultBean = t;
                    if ("wait".equals(auditStatus)) {//等待审核

                        state = state_uploaded;
                    } else if ("success".equals(auditStatus)) {//审核成功

                        state = state_ok;
                    } else if ("fail".equals(auditStatus)) {//审核失败

                        state = state_bad;
                    }

                    toggleUiState();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * All taps route to onClick; tv_title has no case there, so a tap on it changes nothing.
     */
    private void setListeners() {
        iv_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_drop_down.setOnClickListener(this);
        tv_grade.setOnClickListener(this);
        iv_certification.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_result_upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // Clearing the image also resets hasChoosePic, so configCertificationImage narrows
                // the view back to the 90dp placeholder.
                imgList.clear();
                iv_certification.setImageResource(R.mipmap.ic_z_szrz_upload);
                iv_close.setVisibility(View.GONE);
                hasChoosePic = false;
                configCertificationImage();
                break;
            case R.id.iv_drop_down:
            case R.id.tv_grade:

                // The grade can be changed only in the editable state; in the others taps on the
                // arrow or grade text are ignored.
                if (state == state_uploading) {// 未上传状态 才能选择

                    showGradeDialog();
                }
                break;
            case R.id.iv_certification:

                // Without an image the tap starts the permission flow to pick one; with one it
                // opens a full-screen preview of imgList from index 0.
                if (!hasChoosePic) {
                    askForPermission();
                } else {
                    Intent intent = new Intent(UploadCertificateActivity.this, ImagePagerActivity.class);
                    // 图片预览
                    intent.putExtra("image_index", 0);
                    intent.putExtra("image_urls", imgList);
                    startActivity(intent);
                    overridePendingTransition(R.anim.scale_in,
                            R.anim.scale_out);
                }
                break;

            case R.id.tv_result_upload://重新上传
                resetConfig();
                break;

            case R.id.tv_submit://提交上传
                publish();
                break;
        }
    }

    /**
     * Clears the server result and the number and grade text and returns to the editable form;
     * imgList, hasChoosePic and selectedPickerBean keep their values.
     */
    private void resetConfig() {

        uploadResultBean = null;
        tv_num.setText("");
        tv_grade.setText("");
        state = state_uploading;
        toggleUiState();
    }


    private void test() {
        state = (++n) % 4;
        toggleUiState();
    }

    /**
     * Each case sets visibility on the same views; pending and result states hide tv_submit with
     * INVISIBLE, keeping its space, while the dropdown arrow is removed with GONE.
     */
    private void toggleUiState() {
        switch (state) {
            case state_uploading://未上传
                // iv_close is not touched here, so it keeps whatever the close button or the
                // picker last set.
                tv_state.setText("请上传相关资料，提交证明");
                iv_state.setVisibility(View.GONE);
                cl_result.setVisibility(View.GONE);
                cl_info.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.VISIBLE);
                iv_drop_down.setVisibility(View.VISIBLE);
                tv_num.setEnabled(true);

                break;
            case state_uploaded://已经上传
                tv_state.setText("资料已上传，请等待审核～");
                iv_state.setVisibility(View.GONE);
                cl_result.setVisibility(View.GONE);
                cl_info.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.INVISIBLE);
                iv_drop_down.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
                tv_num.setEnabled(false);
                // After a fresh submission uploadResultBean can still be null, and the form then
                // keeps what the user typed and picked, only locked.
                if (uploadResultBean != null) {
                    if (!TextUtils.isEmpty(uploadResultBean.realName))
                        tv_name.setText(uploadResultBean.realName);
                    if (!TextUtils.isEmpty(uploadResultBean.idcard))
                        tv_id.setText(uploadResultBean.idcard);
                    tv_num.setText(uploadResultBean.certificateNo);
                    // Marking an image as chosen makes a tap open the preview instead of the
                    // picker and widens the view to 150dp.
                    hasChoosePic = true;
                    imgList.clear();
                    imgList.add(uploadResultBean.showSource);
                    configCertificationImage();
                    GlideUtils.loadRoundRectImage(this, iv_certification, uploadResultBean.showSource, 6);
                    // Levels 1 to 4 map to grade labels; any other level leaves tv_grade
                    // unchanged.
                    switch (uploadResultBean.level) {
                        case 1:
                            tv_grade.setText("一级证书");
                            break;
                        case 2:
                            tv_grade.setText("二级证书");
                            break;
                        case 3:
                            tv_grade.setText("三级证书");
                            break;
                        case 4:
                            tv_grade.setText("四级证书");
                            break;
                    }
                }
                break;
            case state_ok://审核通过
                iv_state.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.mipmap.ic_z_szrz_upload_ok);
                cl_result.setVisibility(View.VISIBLE);
                cl_info.setVisibility(View.GONE);
                tv_submit.setVisibility(View.INVISIBLE);
                iv_drop_down.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
                tv_num.setEnabled(true);
                if (uploadResultBean != null) {
                    // Joins the qualification name for businessCode and the grade label, e.g.
                    // "2C-JKGLS" with level 2 gives "审核已通过\n国家认证健康管理师二级证书认证成功～"; without a server
                    // result tv_state keeps its earlier text.
                    StringBuilder stringBuilder = new StringBuilder();
                    if ("2C-GGYYS".equals(businessCode)) {
                        stringBuilder.append("公共营养师");
                    } else if ("2C-JKGLS".equals(businessCode)) {
                        stringBuilder.append("健康管理师");
                    } else if ("2B-PXJS".equals(businessCode)) {
                        stringBuilder.append("培训讲师");
                    }
                    switch (uploadResultBean.level) {
                        case 1:
                            stringBuilder.append("一级证书");
                            break;
                        case 2:
                            stringBuilder.append("二级证书");
                            break;
                        case 3:
                            stringBuilder.append("三级证书");
                            break;
                        case 4:
                            stringBuilder.append("四级证书");
                            break;
                    }
                    tv_state.setText("审核已通过\n国家认证" + stringBuilder + "认证成功～");
                }
                break;
            case state_bad://审核未通过
                // The server's auditRemark is shown as the rejection reason when present,
                // otherwise a generic message.
                if (uploadResultBean != null && !TextUtils.isEmpty(uploadResultBean.auditRemark)) {
                    tv_state.setText("审核未通过\n" + uploadResultBean.auditRemark);
                } else {
                    tv_state.setText("审核未通过\n您的上传资料有误～");
                }
                iv_state.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.mipmap.ic_z_szrz_upload_not_ok);
                cl_result.setVisibility(View.VISIBLE);
                cl_info.setVisibility(View.GONE);
                tv_submit.setVisibility(View.INVISIBLE);
                iv_drop_down.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
                tv_num.setEnabled(true);

                break;

        }
    }


    /**
     * Handles only an OK result for REQ_IMG; the first returned entity's local path replaces any
     * earlier image, widens the view and shows the close button, while an empty list keeps the
     * current image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQ_IMG) {
            List<PicMediaEntity> imgDatas = (List<PicMediaEntity>) data.getSerializableExtra("imgList");
            if (imgDatas != null && !imgDatas.isEmpty()) {
                imgList.clear();
                imgList.add(imgDatas.get(0).getLocalPath());
                hasChoosePic = true;
                configCertificationImage();
                GlideUtils.loadRoundRectImage(this, iv_certification, imgList.get(0), 6);
                iv_close.setVisibility(View.VISIBLE);
            }
        }
    }

    private void askForPermission() {
        // The picker opens at once when both storage permissions are granted. Otherwise an
        // explanation dialog appears, and its agree button requests them; a grant opens the picker.
        if (AndPermission.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            goChooseImage();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("温馨提示")
                    .setMessage("唯蜜星球使用文件上传功能需要存储权限。请允许!")
                    .setPositiveButton("同意", (dialog, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The request runs after the dialog is dismissed; a grant opens the
                        // picker, a denial only shows a toast.
                        AndPermission.with(this)
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .onGranted(permissions -> goChooseImage())
                                .onDenied(permissions -> ToastUtil.showShort("请开启存储权限"))
                                .start();
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    }


    /**
     * Refuses while the application is pending; otherwise opens the photo wall limited to one
     * photo with an empty preselection and extra_show_edit false, and the pick returns to
     * onActivityResult under REQ_IMG.
     */
    private void goChooseImage() {
        if (state == state_uploaded) {
            ToastUtil.showShort("审核中,暂不能选择证书图片");
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        Intent i = new Intent(this, PhotoWallActivity.class);
        i.putExtra("maxPhotoNum", 1);
        i.putExtra("imgList", list);
        i.putExtra("extra_show_edit", false);
        startActivityForResult(i, REQ_IMG);
    }

    /**
     * Sizes the image view from hasChoosePic: 150 by 90dp when an image is set, a 90 by 90dp
     * placeholder otherwise, converted to pixels by DensityUtil; callers run it after changing
     * hasChoosePic.
     */
    private void configCertificationImage() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_certification.getLayoutParams();

        if (hasChoosePic) {
            layoutParams.width = DensityUtil.dip2px(this, 150);
        } else {
            layoutParams.width = DensityUtil.dip2px(this, 90);
        }
        layoutParams.height = DensityUtil.dip2px(this, 90);
        iv_certification.setLayoutParams(layoutParams);
    }


    /**
     * Offers levels 1 to 3, plus 4 only for "2C-GGYYS"; each PickerBean carries a label and the
     * level string later sent as "level", and the choice returns through onOptionSelect because
     * this activity is passed as the listener.
     */
    private void showGradeDialog() {
        List<PickerBean> list = new ArrayList<>();

        PickerBean oneLevel = new PickerBean();
        oneLevel.name = "一级证书";
        oneLevel.data = "1";
        list.add(oneLevel);

        PickerBean twoLevel = new PickerBean();
        twoLevel.name = "二级证书";
        twoLevel.data = "2";
        list.add(twoLevel);

        PickerBean threeLevel = new PickerBean();
        threeLevel.name = "三级证书";
        threeLevel.data = "3";
        list.add(threeLevel);


        if ("2C-GGYYS".equals(businessCode)) {
            PickerBean fourLevel = new PickerBean();
            fourLevel.name = "四级级证书";
            fourLevel.data = "4";
            list.add(fourLevel);
        }


        // The interceptor applies the text colours and this divider decoration to the picker's
        // wheel.
        final DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration(this);
        centerDecoration.setLineColor(Color.parseColor("#FFE6E6E6"));
        PickerDialog pickerDialog = new PickerDialog();
        pickerDialog.setTitle("请选择证书等级");
        pickerDialog.setTitleBarBgColor(Color.parseColor("#FFFFFF"));
        OptionPicker picker = new OptionPicker.Builder(this, 1, this).dialog(pickerDialog).setInterceptor(new BasePicker.Interceptor() {
            @Override
            public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                pickerView.setColor(Color.parseColor("#FF1A1A1A"), Color.parseColor("#FFAAAAAA"));
                pickerView.setCenterDecoration(centerDecoration);
            }
        }).create();
        picker.setData(list);

        picker.show();
    }

    /**
     * Set only by onOptionSelect; publish requires it and sends its data as the level, and
     * resetConfig does not clear it.
     */
    private PickerBean selectedPickerBean;

    @Override
    public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] optionItems) {
        // Only the first selected item is read, matching the single list given to the picker.
        if (optionItems != null && optionItems.length > 0) {
            selectedPickerBean = (PickerBean) optionItems[0];
            tv_grade.setText(selectedPickerBean.name);
        }
    }

    /**
     * Created anew on each publish and kept so uploadFileFailed can cancel its remaining
     * runnables.
     */
    private UploadFileManagerSq uploadFileManager;

    /**
     * Checks grade, then certificate number, then image, stopping with a toast at the first one
     * missing; the id number and realName sent come from stored preferences, not from the
     * displayed views, so the agent name shown in onCreate is not the one submitted.
     */
    private void publish() {
        if (selectedPickerBean == null) {
            ToastUtil.showShort("请选择证书等级");
            return;
        }
        final String certificateNo = tv_num.getText().toString();
        if (TextUtils.isEmpty(certificateNo)) {
            ToastUtil.showShort("请输入证书编号");
            return;
        }

        if (imgList == null || imgList.isEmpty()) {
            ToastUtil.showShort("请选择证书图片");
            return;
        }
        final String idCard = SpUtil.getString("ID_CARD_NO");//身份证号
        final String realName = SpUtil.getString("username");
        // Not cancelable so the page stays blocked during upload; shown in onStart and closed by
        // publishOk, uploadText's onError or uploadFileFailed.
        customProgressDialog = new CustomProgressDialog(this, R.style.MyDialog);
        customProgressDialog.setCancelable(false);

        uploadFileManager = new UploadFileManagerSq(this, new OnUploadListener() {
            @Override
            public void onStart() {// 准备上传
                // A new builder per start keeps descriptors from an earlier attempt out of this
                // submission.
                picSource = new StringBuilder();
                customProgressDialog.show();
                Log.i("uploadcert", "onStart");
            }

            @Override
            public void onAllSuccess() {
                Log.i("uploadcert", "onAllSuccess pic:" + picSource.toString());
                // picSource ends with a comma, e.g. "m|s|w|e,", which uploadText strips to
                // "m|s|w|e" before posting.
                uploadText(businessCode, certificateNo, idCard, selectedPickerBean.data, realName, picSource.toString());
            }

            @Override
            public void onAllFailed(Throwable throwable) {
                uploadFileFailed(throwable);
            }

            // Chunk, thread and total failures all go to uploadFileFailed, which cancels the other
            // runnables and shows the error.
            @Override
            public void onChunkFailed(int threadPosition, int chunkIndex, Throwable throwable) {
                uploadFileFailed(throwable);

            }

            @Override
            public void onThreadProgress(int threadPosition, long chunkSize) {
                Log.i("uploadcert", "onThreadProgress threadPosition: " + threadPosition + " chunkSize:" + chunkSize);
            }

            @Override
            public void onThreadSuccess(int threadPosition, UpLoadStatusBean bean) {
                // A fileType of "img" is taken as an image directly; a missing or other type goes
                // to defaultHand, which decides from the original filename or extension; a null
                // bean adds nothing.
                if (bean != null) {
                    String type = bean.getFileType();
                    if (type != null && !TextUtils.isEmpty(type)) {
                        Log.i("uploadcert", "onThreadSuccess: fileType" + type);
                        if (type.equals("img")) {
                            // md5, size, wh and ext joined by "|", with a trailing comma so
                            // several files can be joined into one source value.
                            String pic = bean.getMd5() + "|" + bean.getSize() + "|" + bean.getWh() + "|" + bean.getExt();
                            picSource.append(pic).append(",");
                        } else {
                            defaultHand(threadPosition, bean);
                        }
                    } else {
                        defaultHand(threadPosition, bean);
                    }
                }
            }

            @Override
            public void onThreadFailed(int threadPosition, Throwable throwable) {
                uploadFileFailed(throwable);
            }

            @Override
            public void onChunkSuccess(int threadPosition, int chunkIndex) {

            }


        });
        // Only the first path is uploaded; progress and results arrive through the listener
        // callbacks above.
        uploadFileManager.uploadFiles(imgList.get(0));

    }

    /**
     * Posts the form built from the given values through FormatParamsUtil and moves to the pending
     * state on success.
     */
    private void uploadText(String businessCode, String certificateNo, String idcard, String level, String realName, String source) {
        // Removes the trailing comma left by the last appended descriptor; an empty source is sent
        // as it is.
        if (!TextUtils.isEmpty(source)) {
            source = source.substring(0, source.length() - 1);
        }
        Map<String, String> map = new HashMap<>();
        map.put("businessCode", businessCode);
        map.put("certificateNo", certificateNo);
        map.put("idcard", idcard);
        map.put("level", level);
        map.put("realName", realName);
        map.put("source", source);//文件ID|文件大小|文件宽高|文件扩展名，多个以逗号分隔

        HttpMethods.getInstance().getApiServer().certificateApplyAdd(FormatParamsUtil.formatPostParams(map)).compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Void>(this) {
                    @Override
                    public void onNext(Void t) {
                        publishOk();
                    }

                    @Override
                    public void onComplete() {
                        publishOk();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        customProgressDialog.dismiss();
                        // A NoDataException whose returnMessage is "success" is treated as a
                        // successful submission; any other error only closes the progress dialog
                        // after the default handling, leaving the form editable.
                        if (e instanceof NoDataException) {
                            if ("success".equals(((NoDataException) e).returnMessage)) {
                                publishOk();
                            }
                        }
                    }
                });

    }

    /**
     * Switching to pending locks the number field, hides submit and the arrow, and shows the
     * pending message.
     */
    private void publishOk() {
        if (customProgressDialog != null)
            customProgressDialog.dismiss();
        state = state_uploaded;
        toggleUiState();
        ToastUtil.showLong("资料已上传，请等待审核~");
    }


    /**
     * Comma-terminated image descriptors for the current upload; created in onStart, so null until
     * the first upload starts.
     */
    private StringBuilder picSource;

    /**
     * Can run more than once for one upload, since the chunk, thread and all-failed callbacks each
     * call it.
     */
    private void uploadFileFailed(Throwable throwable) {
        if (uploadFileManager != null) {
            uploadFileManager.cancelAllRunnable();
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    /**
     * Created fresh in each publish, before the upload manager that shows it.
     */
    private CustomProgressDialog customProgressDialog;


    /**
     * Fallback when fileType is not "img": with an original filename the entry counts when
     * UploadFileRunnable.isImage accepts it; without one only an ext equal to "jpg" counts, e.g.
     * ext "png" or "JPG" adds nothing.
     */
    private void defaultHand(int threadPosition, UpLoadStatusBean bean) {
        String name = bean.getOrgfile();
        Log.i("uploadcert", "onThreadSuccess: name" + name);
        if (name != null && !TextUtils.isEmpty(name)) {
            if (UploadFileRunnable.isImage(name)) {
                String pic = bean.getMd5() + "|" + bean.getSize() + "|" + bean.getWh() + "|" + bean.getExt();
                picSource.append(pic).append(",");
            }
        } else {
            String ext = bean.getExt();
            Log.i("uploadcert", "onThreadSuccess: ext" + ext);
            if (ext != null && ext.equals("jpg")) {
                String pic = bean.getMd5() + "|" + bean.getSize() + "|" + bean.getWh() + "|" + bean.getExt();
                picSource.append(pic).append(",");
            }
        }
    }
}
