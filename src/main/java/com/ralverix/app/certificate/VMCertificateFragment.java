/*
 * Shows a certificate card as a non-cancelable dialog, filling in the holder's name, certificate
 * number, masked ID number, issue date, course count and a background chosen by business code and
 * level. When the bean already carries a photo, saving just renders the card view into the
 * gallery. Otherwise the user must first pick one image through the permission prompt and photo
 * wall, and onActivityResult stores it in imgList. Saving then uploads that image in chunks via
 * UploadFileManagerSq and collects one pipe-joined descriptor per image thread into picSource. It
 * posts the trimmed result to the certificate update API and, on success, renders the card,
 * updates the host BadgeDetailActivity and closes.
 */
package com.ralverix.app.certificate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ralverix.app.R;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.certificate.bean.BadgeDetailBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DownLoadUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.upload.UploadFileRunnable;
import com.ralverix.app.upload.listener.OnUploadListener;
import com.ralverix.app.upload2.UploadFileManagerSq;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;
import com.yanzhenjie.permission.AndPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class VMCertificateFragment extends DialogFragment {
    /**
     * Request code passed by goChooseImage and checked in onActivityResult to recognise the photo
     * wall result.
     */
    private static final int REQ_IMG = 0x1;
    /**
     * Certificate data read from the "bean" argument in onCreate; initView checks it for null, but
     * the config helpers and uploadText dereference it directly.
     */
    private BadgeDetailBean detailBean;

    private ConstraintLayout cl_xj;
    private CircleImageView iv_head;

    /**
     * Local path of the picked avatar; onActivityResult clears the list before adding, so it holds
     * at most one entry, and publish uploads only index 0.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    /**
     * Created afresh in the upload onStart callback and appended to by each successful image
     * thread as "descriptor," entries; null until the first upload starts.
     */
    private StringBuilder picSource;
    /**
     * Comma-trimmed photo source sent to the server, kept so publishOk can build the image URL
     * from it.
     */
    private String mPicSource;

    /**
     * Height-to-width ratio applied to the card in initView: width = height / rate, so a 580 px
     * height gives (int)(580 / 1.9333333) = 300 px.
     */
    static final float rate = 1.9333333F;

    private ConstraintLayout cl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle; a missing "bean" key leaves detailBean null and the card fields
        // unfilled.
        detailBean = (BadgeDetailBean) getArguments().getSerializable("bean");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        final Window window = dialog.getWindow();
        if (window != null) {
            //去除默认的背景颜色
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Makes the dialog window non-focusable, so it does not take key input focus.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // Together with the next line, neither a back press nor an outside tap closes the card; it
        // closes only through dismiss calls in the save and background handlers or publishOk.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_vm_certificate, container, false);
        initView(view);
        return view;
    }

    boolean isTest = false;


    private void initView(View view) {
        cl = view.findViewById(R.id.cl);
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止事件穿透
            }
        });
        // Posted so it runs once the view is attached; it keeps the height set in the layout and
        // derives the width from rate. This assumes the layout gives a fixed pixel height.
        cl.post(new Runnable() {
            @Override
            public void run() {
                int height = cl.getLayoutParams().height;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl.getLayoutParams();
                int width = (int) (height / rate);
                params.width = width;
                Log.i("zoomself", "width:" + width);
                cl.setLayoutParams(params);
            }
        });

        QMUIRoundButton mBackBtn = view.findViewById(R.id.tv_yl);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止事件穿透
            }
        });
        TextView tv_save = view.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an existing photo the card is already complete, so it is rendered to a
                // bitmap and saved at once; otherwise publish uploads the picked avatar first and
                // saves after the server update.
                if (hasUploadedHead()) {
                    Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(cl);
                    DownLoadUtil.saveImageToGallery(getActivity(), bitmap, true);
                    dismiss();
                } else {
                    publish();
                }
            }
        });

        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses, then calls showDownload(true) when the host is a BadgeDetailActivity;
                // other hosts only lose the dialog.
                dismiss();
                Activity activity = getActivity();
                if (activity instanceof BadgeDetailActivity) {
                    ((BadgeDetailActivity) activity).showDownload(true);
                }
            }
        });

        iv_head = view.findViewById(R.id.iv_head);
        cl_xj = view.findViewById(R.id.cl_xj);

        // The placeholder and the avatar both open the picker through askForPermission, which does
        // nothing once a photo already exists.
        cl_xj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForPermission();
            }
        });

        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForPermission();
            }
        });

        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_id = view.findViewById(R.id.tv_id);
        TextView tv_sfz = view.findViewById(R.id.tv_sfz);
        TextView tv_time = view.findViewById(R.id.tv_time);

        if (detailBean != null) {
            // An existing server photo hides the picker placeholder and shows the avatar;
            // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
            if (hasUploadedHead()) {
                cl_xj.setVisibility(View.INVISIBLE);
                iv_head.setVisibility(View.VISIBLE);
                GlideUtils.loadCircleImage(getActivity(), iv_head, detailBean.showPhotoSource);
            } else {
                cl_xj.setVisibility(View.VISIBLE);
                iv_head.setVisibility(View.INVISIBLE);
            }

            tv_id.setText(detailBean.certificateNo);
            String idCardNo = SpUtil.getString("ID_CARD_NO");
            // Replaces the last four characters of the stored ID number: an 18-character value
            // shows its first 14 followed by "****", and values of four characters or fewer show
            // nothing.
            if (idCardNo != null && !TextUtils.isEmpty(idCardNo) && idCardNo.length() > 4) {
                tv_sfz.setText(idCardNo.substring(0, idCardNo.length() - 4) + "****");
            } else {
                tv_sfz.setText("");
            }

            configName(tv_name);
            configContent(tv_content);
            configTime(tv_time);
            //公卫营养师
            if ("2C-GGYYS".equals(detailBean.businessCode)) {
                if (detailBean.title.contains("高级")) {
                    cl.setBackgroundResource(R.mipmap.ic_z_szrz_yys_gj);
                } else if (detailBean.title.contains("中级")) {
                    cl.setBackgroundResource(R.mipmap.ic_z_szrz_yys_zj);
                } else if (detailBean.title.contains("初级")) {
                    cl.setBackgroundResource(R.mipmap.ic_z_szrz_yys_cj);
                }
            }
            //健康管理
            else if ("2C-JKGLS".equals(detailBean.businessCode)) {
                if (detailBean.title.contains("高级")) {
                    cl.setBackgroundResource(R.mipmap.ic_z_szrz_gls_gj);
                } else if (detailBean.title.contains("中级")) {
                    cl.setBackgroundResource(R.mipmap.ic_z_szrz_gls_zj);
                } else if (detailBean.title.contains("初级")) {
                    cl.setBackgroundResource(R.mipmap.ic_z_szrz_gls_cj);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful photo wall result is handled; the picker returns its selection under
        // "imgList".
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_IMG) {
            ArrayList<PicMediaEntity> listObj = (ArrayList<PicMediaEntity>) data.getSerializableExtra("imgList");
            // An empty selection leaves the previous choice and the views untouched.
            if (listObj == null || listObj.isEmpty()) return;
            imgList.clear();
            imgList.add(listObj.get(0).getLocalPath());
            GlideUtils.loadCircleImage(getActivity(), iv_head, imgList.get(0));
            cl_xj.setVisibility(View.GONE);
            iv_head.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the photo wall. When the storage permissions are not all granted, it first shows an
     * explanation dialog and requests them at runtime, and the picker opens only after they are
     * granted.
     */
    private void askForPermission() {

        // Once a photo exists, the avatar cannot be replaced.
        if (hasUploadedHead()) {
            return;
        }

        String[] storage = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };

        if (!AndPermission.hasPermissions(this, storage)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示")
                    .setMessage("唯蜜星球使用相册功能需要存储权限。请允许!")
                    .setPositiveButton("同意", (dialog, which) -> {

                        // The runtime request starts from the explanation dialog's positive
                        // button; denial only shows a toast, and the negative button just closes
                        // the dialog.
                        AndPermission.with(getActivity())
                                .runtime()
                                .permission(storage)
                                .onGranted(permissions -> {
                                    goChooseImage();
                                })
                                .onDenied(permissions -> {
                                    ToastUtil.showShort("请开启存储权限");
                                })
                                .start();

                        if (null != dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.create().show();

        } else {
            goChooseImage();
        }
    }

    /**
     * Launches the photo wall limited to one photo, with an empty preselection and editing off;
     * the result returns to onActivityResult under REQ_IMG.
     */
    private void goChooseImage() {
        ArrayList<PicMediaEntity> listObj = new ArrayList<>();
        Intent intentToPick = new Intent(getActivity(), PhotoWallActivity.class);
        intentToPick.putExtra("maxPhotoNum", 1);
        intentToPick.putExtra("imgList", listObj);
        intentToPick.putExtra("extra_show_edit", false);
        startActivityForResult(intentToPick, VMCertificateFragment.REQ_IMG);
    }

    /**
     * 是否已经存在头像
     */
    private boolean hasUploadedHead() {
        // When isTest is true the method reports no photo, so the picker and upload path run even
        // for a bean that has one.
        if (isTest) {
            return false;
        }
        if (detailBean == null) {
            return false;
        }
        // A photo counts as present only when showPhotoSource is non-empty; a null bean or an
        // empty value means the user still has to pick one.
        if (detailBean.showPhotoSource != null && !TextUtils.isEmpty(detailBean.showPhotoSource)) {
            return true;
        }
        return false;
    }

    private void configName(TextView tv_name) {
        // Two spaces on each side widen the underline past the name, so a 3-character name yields
        // a 7-character underlined run.
        String name = "  " + detailBean.realName + "  ";
        SpannableStringBuilder span = new SpannableStringBuilder(name);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        span.setSpan(underlineSpan, 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_name.setText(span);
    }

    private void configContent(TextView tv_content) {
        // Joda's parse expects an ISO-format string and throws on anything else, which would abort
        // initView, since initView calls this.
        DateTime dateTime = DateTime.parse(detailBean.issueDate);
        int year = dateTime.year().get();
        int month = dateTime.monthOfYear().get();

        String _year = "  " + year + "  ";
        String _month = "  " + month + "  ";

        /**
         * 公共营养师
         * 2C-GGYYS
         *
         * 健康管理师
         * 2C-JKGLS
         */
        String type = "";
        // An unknown business code leaves type empty, and a title without a level keyword leaves
        // _level empty; both are still spliced into the text.
        if ("2C-GGYYS".equals(detailBean.businessCode)) {
            type = "公共营养师";
        } else if ("2C-JKGLS".equals(detailBean.businessCode)) {
            type = "健康管理师";
        }

        String _level = "";
        if (detailBean.title.contains("高级")) {
            _level = "(高级)";
        } else if (detailBean.title.contains("中级")) {
            _level = "(中级)";
        } else if (detailBean.title.contains("初级")) {
            _level = "(初级)";
        }

        // Each blank-padded value becomes its own underlined run. The offsets below are rebuilt
        // from the same pieces, so normal1, normal2 and normal3 must match the format string
        // character for character.
        String _count = "  " + detailBean.videoCount + "  ";
        String content = String.format("        于 %s 年 %s 月，参加VMESHOU（唯蜜瘦）%s%s企业内部课程培训，圆满完成 %s 门课程学习并考试通过，具备相应的知识和技能，特发此证。", _year, _month, type, _level, _count);
        String normal1 = "        于 ";
        String normal2 = " 年 ";
        String normal3 = " 月，参加VMESHOU（唯蜜瘦）" + type + _level + "企业内部课程培训，圆满完成 ";

        SpannableStringBuilder span = new SpannableStringBuilder(content);

        // 10 equals normal1.length(): eight leading spaces, one character and a space. A
        // four-digit year gives an 8-character _year, which is underlined at [10, 18).
        int index = 10;
        UnderlineSpan underlineSpan = new UnderlineSpan();
        span.setSpan(underlineSpan, index, index + _year.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The month starts after normal1, _year and the 3-character normal2: 10 + 8 + 3 = 21, so a
        // one-digit month underlines [21, 26).
        index = (normal1 + _year + normal2).length();
        underlineSpan = new UnderlineSpan();
        span.setSpan(underlineSpan, index, index + _month.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // This offset includes normal3, whose length varies with type and _level, so any change to
        // that text here or in the format string moves this underline.
        index = (normal1 + _year + normal2 + _month + normal3).length();
        underlineSpan = new UnderlineSpan();
        span.setSpan(underlineSpan, index, index + _count.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        tv_content.setText(span);
    }

    /**
     * Builds the short date line with the year and month underlined; the year run starts at 1, and
     * for a four-digit year the month starts at 1 + 8 + 3 = 12.
     */
    private void configTime(TextView tv_time) {
        DateTime dateTime = DateTime.parse(detailBean.issueDate);
        int year = dateTime.year().get();
        int month = dateTime.monthOfYear().get();

        String _year = "  " + year + "  ";
        String _month = "  " + month + "  ";

        String normal1 = " ";
        String normal2 = " 年 ";
        String time = String.format(" %s 年 %s 月", _year, _month);

        SpannableStringBuilder span = new SpannableStringBuilder(time);

        int index = normal1.length();
        UnderlineSpan underlineSpan = new UnderlineSpan();
        span.setSpan(underlineSpan, index, index + _year.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        index = (normal1 + _year + normal2).length();
        underlineSpan = new UnderlineSpan();
        span.setSpan(underlineSpan, index, index + _month.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_time.setText(span);
    }


    // ================== 保存切片上传相关 START ===================
    private UploadFileManagerSq uploadFileManager;
    /**
     * Progress dialog created in publish, shown in onStart and dismissed on failure, on success or
     * in onDestroy.
     */
    private CustomProgressDialog customProgressDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the upload manager's runnables and closes the progress dialog when the fragment
        // is destroyed, then drops both references.
        if (uploadFileManager != null) {
            uploadFileManager.cancelAllRunnable();
            uploadFileManager = null;
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
            customProgressDialog = null;
        }
    }

    private void publish() {
        // Saving without an existing photo needs a picked avatar; without one, only a toast is
        // shown.
        if (imgList == null || imgList.isEmpty()) {
            ToastUtil.showShort("请选择头像");
            return;
        }
        customProgressDialog = new CustomProgressDialog(getActivity(), R.style.MyDialog);
        customProgressDialog.setCancelable(false);
        uploadFileManager = new UploadFileManagerSq(getActivity(), new OnUploadListener() {
            @Override
            public void onStart() {
                //上传开始
                Log.i("zoomself", "onStart");
                // picSource is created only here, so the success callbacks rely on onStart running
                // before any thread finishes.
                picSource = new StringBuilder();
                customProgressDialog.show();
            }

            @Override
            public void onChunkSuccess(int threadPosition, int chunkPosition) {//切片上传成功

            }

            @Override
            public void onChunkFailed(int threadPosition, int chunkPosition, Throwable e) {
                // Chunk, thread and whole-upload failures all go to uploadFileFailed, which
                // cancels every runnable, so a single failure ends the upload.
                uploadFileFailed(e);
            }

            @Override
            public void onThreadProgress(int threadPosition, long progress) {//线程切片上传进度
                Log.i("zoomself", "onThreadProgress threadPosition: " + threadPosition + " chunkSize:" + progress);
            }

            @Override
            public void onThreadSuccess(int threadPosition, UpLoadStatusBean upLoadStatusBean) {
                // A thread counts as an image when fileType is "img"; otherwise defaultHand
                // decides from the original file name or the extension. Non-image results add
                // nothing to picSource.
                if (upLoadStatusBean != null) {
                    String fileType = upLoadStatusBean.getFileType();
                    if (fileType != null && !TextUtils.isEmpty(fileType)) {
                        Log.i("zoomself", "onThreadSuccess: fileType" + fileType);
                        if (fileType.equals("img")) {
                            String exif = filterImage(upLoadStatusBean);
                            picSource.append(exif).append(",");
                        } else {
                            defaultHand(threadPosition, upLoadStatusBean);
                        }
                    } else {
                        defaultHand(threadPosition, upLoadStatusBean);
                    }
                }
            }

            @Override
            public void onThreadFailed(int threadPosition, Throwable e) {
                uploadFileFailed(e);
            }

            @Override
            public void onAllFailed(Throwable e) {
                uploadFileFailed(e);
            }

            @Override
            public void onAllSuccess() {
                Log.i("zoomself", "onAllSuccess pic:" + picSource.toString());
                // Passes the accumulated "descriptor," list to the update request; with no image
                // results this is an empty string.
                uploadText(picSource.toString());

            }
        });
        uploadFileManager.uploadFiles(imgList.get(0));
    }

    private void uploadText(String picSource) {

        // Drops the trailing comma left by the appends, so "m|2048|w|jpg," becomes "m|2048|w|jpg";
        // an empty string is left as is.
        if (!TextUtils.isEmpty(picSource)) {
            picSource = picSource.substring(0, picSource.length() - 1);
        }

        /**
         * 调用业务接口
         */
        this.mPicSource = picSource;

        Map<String, String> params = new HashMap<>();
        params.put("certificateId", "" + detailBean.certificateId);
        params.put("photoSource", picSource);
        HttpMethods httpMethods = HttpMethods.getInstance();
        // Posts certificateId and the trimmed photoSource as form parameters built by
        // FormatParamsUtil.
        httpMethods.getApiServer().certificateUpdate(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Void>(getActivity()) {
                    @Override
                    public void onNext(Void aVoid) {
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
                        // A NoDataException whose returnMessage is "success" counts as a
                        // successful update; any other error only closes the progress dialog after
                        // the base handling.
                        if (e instanceof NoDataException) {
                            NoDataException noDataException = (NoDataException) e;
                            if ("success".equals(noDataException.returnMessage)) {
                                publishOk();
                            }
                        }
                    }
                });
    }

    /**
     * Finishes a successful save. It renders the card into the gallery and gives a
     * BadgeDetailActivity host the image URL built from mPicSource with 600, then calls
     * showDownload(true). Last, it toasts and closes the progress dialog and the fragment.
     */
    private void publishOk() {
        Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(cl);
        DownLoadUtil.saveImageToGallery(getActivity(), bitmap, false);
        Activity activity = getActivity();
        if (activity instanceof BadgeDetailActivity) {
            BadgeDetailActivity certificateDetailActivity = (BadgeDetailActivity) activity;
            certificateDetailActivity.changeDetailBean(AppUtils.getImageUrl(mPicSource, 600));
            certificateDetailActivity.showDownload(true);
        }
        ToastUtil.showLong("证书已保存~");
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        dismiss();
    }

    /**
     * Shared failure path for the upload callbacks: cancels all runnables, closes the progress
     * dialog and toasts the throwable's message. The fragment stays open, and a new publish builds
     * a fresh manager.
     */
    private void uploadFileFailed(Throwable e) {
        if (uploadFileManager != null) {
            uploadFileManager.cancelAllRunnable();
        }

        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }

        ToastUtil.showShort(e.getMessage());
    }

    /**
     * 处理过滤返回信息
     */
    private String filterImage(UpLoadStatusBean upLoadStatusBean) {
        String md5 = upLoadStatusBean.getMd5();
        long size = upLoadStatusBean.getSize();
        String wh = upLoadStatusBean.getWh();
        String ext = upLoadStatusBean.getExt();
        // Joins four upload fields with "|", so md5 m, size 2048, wh w and ext jpg give
        // "m|2048|w|jpg"; a null field appears as the text "null".
        return md5 + "|" + size + "|" + wh + "|" + ext;
    }

    /**
     * 默认处理
     */
    private void defaultHand(int threadPosition, UpLoadStatusBean upLoadStatusBean) {
        String orgfile = upLoadStatusBean.getOrgfile();
        Log.i("zoomself", "onThreadSuccess: name" + orgfile);
        // When an original file name is present, UploadFileRunnable.isImage decides; without one,
        // only the exact extension "jpg" counts, so any other extension adds nothing.
        if (orgfile != null && !TextUtils.isEmpty(orgfile)) {
            if (UploadFileRunnable.isImage(orgfile)) {
                String exif = filterImage(upLoadStatusBean);
                picSource.append(exif).append(",");
            }
        } else {
            String ext = upLoadStatusBean.getExt();//后缀
            Log.i("zoomself", "onThreadSuccess: ext" + ext);
            if (ext != null && ext.equals("jpg")) {
                String exif = filterImage(upLoadStatusBean);
                picSource.append(exif).append(",");
            }
        }
    }

    // ================== 保存切片上传相关 END ===================

}
