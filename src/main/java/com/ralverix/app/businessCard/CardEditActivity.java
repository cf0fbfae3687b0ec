/*
 * Lets the user complete a business card. It loads the saved profile and fills the form, then lets
 * the user pick a WeChat QR image, an avatar, four to five tags and one intro, uploads the images
 * and posts everything back. onCreate builds the tag adapters and their placeholder rows, attaches
 * listeners and then fetches the profile; populate stores it and only then requests the tag and
 * intro candidates, so they can preselect the saved labels and synopsis. Each picked image goes
 * through a storage permission prompt, the photo picker and a chunked upload whose callbacks build
 * qrSource or headSource, the image descriptors that commit sends. AutoSize density is reapplied
 * after dialogs, pickers and uploads, so sizes stay based on a 375dp-wide design.
 */
package com.ralverix.app.businessCard;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.businessCard.bean.CardTagBean;
import com.ralverix.app.businessCard.bean.CardUserInfoBean;
import com.ralverix.app.businessCard.bean.SaveCardSuccessEvent;
import com.ralverix.app.businessCard.dialog.CustomAddIntroDialog;
import com.ralverix.app.businessCard.dialog.CustomAddTagDialog;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.qr.QrCodeUtils;
import com.ralverix.app.lib.utils.DensityUtil;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善名片
 */
public class CardEditActivity extends ZBaseActivity implements View.OnClickListener, CustomAdapt {

    /**
     * Profile returned by cardUserInfo, set only in populate. getLabelData and getIntroData read
     * it to preselect the saved labels and synopsis, so while it is null no preselection happens.
     */
    private CardUserInfoBean mCardUserInfoBean;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;
    /**
     * An EditText despite its prefix; commit reads its text as the mobile number and rejects an
     * empty value.
     */
    @BindView(R.id.tv_mobile)
    EditText tv_mobile;
    @BindView(R.id.bt_man)
    QMUIRoundButton bt_man;
    @BindView(R.id.bt_female)
    QMUIRoundButton bt_female;
    @BindView(R.id.et_age)
    EditText et_age;
    /**
     * Marks the age as secret: toggleAge(true) writes the placeholder into et_age and draws this
     * button as selected.
     */
    @BindView(R.id.bt_bm)
    QMUIRoundButton bt_bm;
    @BindView(R.id.et_wx)
    EditText et_wx;
    @BindView(R.id.iv_add_wx_qr)
    ImageView iv_add_wx_qr;
    @BindView(R.id.iv_wx_qr_close)
    ImageView iv_wx_qr_close;
    @BindView(R.id.iv_add_head)
    CircleImageView iv_add_head;
    @BindView(R.id.iv_head_close)
    ImageView iv_head_close;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tl_add_tag)
    TagFlowLayout tl_add_tag;
    @BindView(R.id.tl_tag)
    TagFlowLayout tl_tag;
    @BindView(R.id.tl_add_intro)
    TagFlowLayout tl_add_intro;
    @BindView(R.id.tl_intro)
    TagFlowLayout tl_intro;
    @BindView(R.id.view_bottom)
    View view_bottom;

    /**
     * Adapter for the selected-tag row; it renders mAddTagList with three row kinds chosen by the
     * bean flags.
     */
    private TagAdapter mAddTagAdapter;
    /**
     * Selected tags. Besides real tags it holds a default-label row at the front and, while no
     * real tag is chosen, a hint row; initAddTagData creates both and toggleTlHint keeps them in
     * step.
     */
    private List<CardTagBean> mAddTagList;
    private TagAdapter mTagAdapter;
    /**
     * Candidate tags from labelConfigList, always followed by one trailing entry flagged isCustom
     * that opens the custom-tag dialog.
     */
    private List<CardTagBean> mTagList;

    private TagAdapter mAddIntroAdapter;
    /**
     * Selected intro. After toggleTlHint(2) it holds either the default label plus the hint, or
     * the default label plus exactly one intro.
     */
    private List<CardTagBean> mAddIntroList;
    private TagAdapter mIntroAdapter;
    /**
     * Intro templates from introTemplateList, each with name copied from title, plus a trailing
     * isCustom entry.
     */
    private List<CardTagBean> mIntroList;

    /**
     * Created anew by each uploadImage call, or by commit if still null. Upload and save callbacks
     * dismiss it.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * True while a QR image is shown, whether restored from the server or picked. It decides
     * whether a tap on the image previews it or opens the picker.
     */
    private boolean hasChooseWxQr;
    private boolean hasChooseHead;

    /**
     * Holds at most one entry: the server display URL or the local path of the picked file.
     * Preview and uploadImage both use element 0.
     */
    private ArrayList<String> qrImgList = new ArrayList<>();
    private ArrayList<String> headImgList = new ArrayList<>();

    /**
     * Server-side descriptor of the QR image. It is null or empty when no uploaded image exists,
     * and commit rejects that case. It is filled from wxSource by populate or built from upload
     * results.
     */
    private StringBuilder qrSource;
    private StringBuilder headSource;

    /**
     * The most recent upload, kept so that uploadFileFailed can cancel its runnables.
     */
    private UploadFileManagerSq uploadFileManager;

    /**
     * Gender codes; mGender is sent unchanged as the sex parameter. Male is the default until
     * populate or a button click changes it.
     */
    private static final int gender_man = 1;
    private static final int gender_female = 2;
    private int mGender = gender_man;


    /**
     * Request codes carried through askForPermission and goChooseImage. onActivityResult uses them
     * to tell which image was picked.
     */
    private static final int REQ_add_wx_qr = 1;
    private static final int REQ_add_head = 2;

    /**
     * Design width in dp. AutoSize scales to it, and handTlMargin uses it to center the tag grids.
     */
    private static final int SCREEN_WIDTH = 375;

    /**
     * Age placeholder meaning the age is hidden. populate shows it for age "0", and commit turns
     * it back into "0".
     */
    private static final String secretChar = "---";

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_edit_main;
    }

    /**
     * The order matters. initTag must create the lists and adapters before populate and the
     * fetches write into them. initListeners comes before getData, so the age text set by populate
     * passes through the age watcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so the transparent bar with dark
        // status icons is applied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initTag();
        initListeners();
        getData();
    }

    /**
     * Fetches the profile and passes it to populate. onError is overridden without calling the
     * superclass handler, so a failure leaves the form unfilled and this class reports nothing.
     */
    private void getData() {
        HttpMethods.getInstance()
                .getApiServer()
                .cardUserInfo()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<CardUserInfoBean> handleResult())
                .subscribeWith(new DefaultSubscriber<CardUserInfoBean>(this) {
                    @Override
                    public void onNext(CardUserInfoBean cardUserInfoBean) {
                        populate(cardUserInfoBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Fills every field from the profile and restores the images, when present, without
     * re-uploading them. A null profile returns early and leaves the form as initTag built it.
     */
    private void populate(CardUserInfoBean cardUserInfoBean) {
        if (cardUserInfoBean == null) {
            return;
        }
        mCardUserInfoBean = cardUserInfoBean;
        tv_name.setText("" + mCardUserInfoBean.name);
        // The user id is shown with a fixed "VMS-" prefix.
        tv_id.setText("VMS-" + mCardUserInfoBean.userId);
        tv_mobile.setText("" + mCardUserInfoBean.mobile);
        // The raw sex value goes to toggleGender. A value other than 1 or 2 recolors no button,
        // but mGender still takes that value and commit sends it.
        toggleGender(mCardUserInfoBean.sex);
        if ("0".equals(mCardUserInfoBean.age)) {
            // Age "0" means the age is kept secret
            toggleAge(true);
            et_age.setText(secretChar);
        } else {
            // setText runs the age watcher. For example, "25" is parsed, bolded and un-hides the
            // age, while "abc" is cleared with a toast.
            et_age.setText("" + mCardUserInfoBean.age);
        }
        et_wx.setText("" + mCardUserInfoBean.weixinhao);
        // The QR image is restored only when both the stored descriptor and the display URL are
        // present. wxSource becomes qrSource for commit, and showWxSource goes into qrImgList for
        // the preview.
        if (!TextUtils.isEmpty(mCardUserInfoBean.wxSource) && !TextUtils.isEmpty(mCardUserInfoBean.showWxSource)) {
            GlideUtils.loadImage(this, iv_add_wx_qr, mCardUserInfoBean.showWxSource);
            hasChooseWxQr = true;
            iv_wx_qr_close.setVisibility(View.VISIBLE);

            // Seeding qrSource with the stored descriptor lets commit pass without a new upload.
            qrSource = new StringBuilder();
            qrSource.append(mCardUserInfoBean.wxSource);

            {
                qrImgList.clear();
                qrImgList.add(mCardUserInfoBean.showWxSource);
            }
        }
        // Same restoration for the avatar: avatar becomes headSource, and showAvatar is used for
        // display and preview.
        if (!TextUtils.isEmpty(mCardUserInfoBean.showAvatar) && !TextUtils.isEmpty(mCardUserInfoBean.avatar)) {
            GlideUtils.loadCircleImage(this, iv_add_head, mCardUserInfoBean.showAvatar);
            hasChooseHead = true;
            iv_head_close.setVisibility(View.VISIBLE);

            headSource = new StringBuilder();
            headSource.append(mCardUserInfoBean.avatar);

            {
                headImgList.clear();
                headImgList.add(mCardUserInfoBean.showAvatar);
            }
        }
        tv_grade.setText("" + getLevel(mCardUserInfoBean.level));
        // Both fetches start only now, after mCardUserInfoBean is set, so their preselection can
        // see the saved labels and synopsis.
        getLabelData();
        getIntroData();
    }

    /**
     * Maps the level codes "900", "1000" and "1100" to display titles. Any other value, null
     * included, gives an empty string.
     */
    private String getLevel(String level) {
        String description = "";
        if ("900".equals(level)) {
            description = "官方合伙人";
        } else if ("1000".equals(level)) {
            description = "总经销";
        } else if ("1100".equals(level)) {
            description = "VIP经销商";
        }
        return description;
    }

    /**
     * Reapplies the width-based density each time the screen returns to the foreground, for
     * example after the image preview or the photo picker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AutoSize.autoConvertDensityBaseOnWidth(this, SCREEN_WIDTH);
    }

    /**
     * Together with getSizeInDp, this tells AutoSize to scale by width so that 375dp spans the
     * full screen width.
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return SCREEN_WIDTH;
    }

    /**
     * Every clickable view is routed to this activity's onClick.
     */
    private void initListeners() {
        iv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        bt_man.setOnClickListener(this);
        bt_female.setOnClickListener(this);

        bt_bm.setOnClickListener(this);

        iv_add_wx_qr.setOnClickListener(this);
        iv_wx_qr_close.setOnClickListener(this);
        iv_add_head.setOnClickListener(this);
        iv_head_close.setOnClickListener(this);

        // The WeChat field is bold while it has text and normal when empty. The mobile and age
        // fields use the same rule.
        et_wx.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    et_wx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    et_wx.setTypeface(Typeface.defaultFromStyle(Typeface
                            .BOLD));
                }
            }
        });

        tv_mobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    tv_mobile.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    tv_mobile.setTypeface(Typeface.defaultFromStyle(Typeface
                            .BOLD));
                }
            }
        });

        // Accepts only a whole number from 1 to 999 or the secret placeholder. Any other input is
        // cleared with a toast, and clearing re-enters this watcher with length 0, which only
        // resets the typeface.
        et_age.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    et_age.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    et_age.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .BOLD));
                    // The placeholder must skip parsing; otherwise parseInt would throw and wipe
                    // it.
                    if (secretChar.equals(editable.toString())) {
                        return;
                    }
                    try {
                        // For example, "0" fails the first check and "1000" fails the second, and
                        // both are cleared. A non-number such as "abc" throws and is cleared in
                        // the catch, while "25" passes.
                        int age = Integer.parseInt(editable.toString());
                        if (age <= 0) {
                            ToastUtil.showLong("请输入大于0的数字");
                            et_age.setText("");
                            return;
                        }
                        if (age >= 1000) {
                            ToastUtil.showLong("请输入小于1000的数字");
                            et_age.setText("");
                            return;
                        }
                        // A valid number means the age is no longer hidden, so the secret button
                        // is drawn unselected.
                        toggleAge(false);
                    } catch (Exception e) {
                        ToastUtil.showLong("请输入数字");
                        et_age.setText("");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                commit();
                break;
            case R.id.bt_man:
                toggleGender(gender_man);
                break;
            case R.id.bt_female:
                toggleGender(gender_female);
                break;
            case R.id.bt_bm:
                toggleAge(true);
                break;
            // With no image yet, a tap starts the permission and picker flow. With one, it opens a
            // full-screen preview of qrImgList starting at index 0.
            case R.id.iv_add_wx_qr:
                if (!hasChooseWxQr) {
                    askForPermission(REQ_add_wx_qr);
                    return;
                }
                Intent intent = new Intent(this, ImagePagerActivity.class);
                int index = 0;
                intent.putExtra("image_index", index);
                intent.putExtra("image_urls", qrImgList);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                break;
            // Clears the image together with its descriptor, so commit will ask for a new one.
            case R.id.iv_wx_qr_close:
                initQrImage();
                break;
            // Same behavior for the avatar: the picker when empty, otherwise a preview of
            // headImgList.
            case R.id.iv_add_head:
                if (!hasChooseHead) {
                    askForPermission(REQ_add_head);
                    return;
                }
                intent = new Intent(this, ImagePagerActivity.class);
                index = 0;
                intent.putExtra("image_index", index);
                intent.putExtra("image_urls", headImgList);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                break;
            case R.id.iv_head_close:
                initHeadImage();
                break;
        }
    }

    /**
     * Returns the QR slot to "nothing chosen": the flag goes false, the close icon is hidden
     * (INVISIBLE keeps its space), the list is cleared, qrSource goes null and the placeholder
     * image is shown. It is used by the close icon and after a failed upload.
     */
    private void initQrImage() {
        hasChooseWxQr = false;
        iv_wx_qr_close.setVisibility(View.INVISIBLE);
        qrImgList.clear();
        qrSource = null;
        iv_add_wx_qr.setImageResource(R.mipmap.ic_z_bc_add_qr);
    }

    /**
     * Same reset for the avatar slot.
     */
    private void initHeadImage() {
        hasChooseHead = false;
        iv_head_close.setVisibility(View.INVISIBLE);
        headImgList.clear();
        headSource = null;
        iv_add_head.setImageResource(R.mipmap.ic_z_bc_add_head);
    }

    /**
     * Builds four adapters. tl_tag lists candidate tags, and a click adds one to tl_add_tag or
     * opens the custom-tag dialog. tl_intro lists templates, and a click opens the intro dialog
     * whose result fills tl_add_intro.
     */
    private void initTag() {
        mAddTagList = new ArrayList<>();
        mAddTagAdapter = new TagAdapter<CardTagBean>(mAddTagList) {
            @Override
            public View getView(FlowLayout parent, int position, final CardTagBean tagBean) {
                View view;
                // Row kind by flag: the default-label row, the hint row, or a real tag with a
                // delete icon.
                if (tagBean.isDefaultLabel) {
                    view = LayoutInflater.from(CardEditActivity.this).inflate(R.layout.item_bc_tag_deault, parent, false);
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setText(tagBean.name);
                } else if (tagBean.isHint) {
                    view = LayoutInflater.from(CardEditActivity.this).inflate(R.layout.item_bc_tag_hint, parent, false);
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setText(tagBean.name);
                } else {
                    view = LayoutInflater.from(CardEditActivity.this).inflate(R.layout.item_bc_tag, parent, false);
                    TextView tv = view.findViewById(R.id.tv);
                    ImageView iv = view.findViewById(R.id.iv);
                    tv.setText(tagBean.name);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // deleteTag may delete on the server first and remove the row only
                            // after the server answers.
                            deleteTag(tagBean);
                        }
                    });
                }
                return view;
            }
        };
        tl_add_tag.setAdapter(mAddTagAdapter);

        mTagList = new ArrayList<>();
        mTagAdapter = new TagAdapter<CardTagBean>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, CardTagBean tagBean) {
                View view = LayoutInflater.from(CardEditActivity.this).inflate(R.layout.item_bc_tag_to_selected, parent, false);
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(tagBean.name);
                return view;
            }
        };
        tl_tag.setAdapter(mTagAdapter);
        tl_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Reapplies density before the dialog is built, since dialog views are inflated
                // with the current density.
                AutoSize.autoConvertDensityBaseOnWidth(CardEditActivity.this, SCREEN_WIDTH);
                final CardTagBean cardTagBean = mTagList.get(position);
                // The isCustom entry is the trailing custom-tag entry appended by getLabelData.
                if (cardTagBean.isCustom) {
                    CustomAddTagDialog addTagDialog = new CustomAddTagDialog(CardEditActivity.this) {
                        @Override
                        public List<CardTagBean> getRecommendList() {
                            // The dialog is offered the candidates without the custom, hint and
                            // default entries.
                            List<CardTagBean> list = new ArrayList<>();
                            for (CardTagBean cardTagBeanRecommend : mTagList) {
                                if (cardTagBeanRecommend.isCustom ||
                                        cardTagBeanRecommend.isHint ||
                                        cardTagBeanRecommend.isDefaultLabel) {
                                    continue;
                                }
                                list.add(cardTagBeanRecommend);
                            }
                            return list;
                        }
                    };
                    addTagDialog.setOnCustomAddTagListener(new CustomAddTagDialog.OnCustomAddTagListener() {
                        @Override
                        public void onSuccess(List<CardTagBean> list) {
                            if (!list.isEmpty()) {
                                for (CardTagBean cardTagBeanAdd : list) {
                                    // Skips results already in the selection, as decided by
                                    // List.contains.
                                    if (mAddTagList.contains(cardTagBeanAdd)) {
                                        continue;
                                    }
                                    mAddTagList.add(cardTagBeanAdd);
                                }
                                mAddTagAdapter.notifyDataChanged();
                                toggleTlHint(1);

                                // New custom tags have no labelId until this upload returns one,
                                // and commit ignores tags without a labelId.
                                uploadAllCustomTag();
                            }
                        }
                    });
                    addTagDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // The dialog may leave density changed, so it is reset on dismiss.
                            AutoSize.autoConvertDensityBaseOnWidth(CardEditActivity.this, SCREEN_WIDTH);
                        }
                    });
                    AutoSize.autoConvertDensityBaseOnWidth(CardEditActivity.this, SCREEN_WIDTH);
                    addTagDialog.show();
                } else {
                    // Skip tags that are already selected
                    boolean flag = false;
                    for (CardTagBean cardTagBeanAdded : mAddTagList) {
                        // Duplicates are detected by name, not by object. If the same name is
                        // tapped twice, the second tap only shows a toast.
                        if (cardTagBean.name.equals(cardTagBeanAdded.name)) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        ToastUtil.showShort("您已选择该标签~");
                        return false;
                    }

                    // The candidate bean itself is added, so the same instance sits in both
                    // mTagList and mAddTagList.
                    mAddTagList.add(cardTagBean);
                    mAddTagAdapter.notifyDataChanged();
                    toggleTlHint(1);
                }

                return false;
            }
        });

        mAddIntroList = new ArrayList<>();
        mAddIntroAdapter = new TagAdapter<CardTagBean>(mAddIntroList) {
            @Override
            public View getView(FlowLayout parent, final int position, CardTagBean tagBean) {
                View view;
                // Same three row kinds as the tag row, using the intro layouts.
                if (tagBean.isDefaultLabel) {
                    view = LayoutInflater.from(CardEditActivity.this).inflate(R.layout.item_bc_intro_deault, parent, false);
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setText(tagBean.name);
                } else if (tagBean.isHint) {
                    view = LayoutInflater.from(CardEditActivity.this).inflate(R.layout.item_bc_tag_hint, parent, false);
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setText(tagBean.name);
                } else {
                    view = LayoutInflater.from(CardEditActivity.this).inflate(R.layout.item_bc_intro, parent, false);
                    TextView tv = view.findViewById(R.id.tv);
                    ImageView iv = view.findViewById(R.id.iv);
                    tv.setText(tagBean.name);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the row at the position captured when it was built.
                            // toggleTlHint(2) then restores the hint rows if no real intro
                            // remains.
                            mAddIntroList.remove(position);
                            mAddIntroAdapter.notifyDataChanged();
                            toggleTlHint(2);
                        }
                    });
                }
                return view;
            }
        };
        tl_add_intro.setAdapter(mAddIntroAdapter);

        mIntroList = new ArrayList<>();
        mIntroAdapter = new TagAdapter<CardTagBean>(mIntroList) {
            @Override
            public View getView(FlowLayout parent, int position, CardTagBean tagBean) {
                View view = LayoutInflater.from(CardEditActivity.this).inflate(R.layout.item_bc_intro_to_selected, parent, false);
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(tagBean.name);
                return view;
            }
        };
        tl_intro.setAdapter(mIntroAdapter);
        tl_intro.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                AutoSize.autoConvertDensityBaseOnWidth(CardEditActivity.this, SCREEN_WIDTH);
                CardTagBean cardTagBean = mIntroList.get(position);
                final CustomAddIntroDialog introDialog = new CustomAddIntroDialog(CardEditActivity.this) {
                    @Override
                    public List<CardTagBean> getRecommendList() {
                        // The dialog gets the full template list, including the trailing custom
                        // entry.
                        return mIntroList;
                    }

                    @Override
                    public String getSelectedStr() {
                        String content = "";
                        for (int i = 0; i < mAddIntroList.size(); i++) {
                            CardTagBean cardTagBean = mAddIntroList.get(i);
                            if (cardTagBean.isHint || cardTagBean.isDefaultLabel || cardTagBean.isCustom) {
                                continue;
                            }
                            content = cardTagBean.content;
                        }
                        return content;
                    }
                };
                introDialog.setOnCustomAddTagListener(new CustomAddIntroDialog.OnCustomAddIntroListener() {
                    @Override
                    public void onSuccess(CardTagBean cardTagBean) {
                        if (cardTagBean == null) {
                            return;
                        }
                        // The new intro is appended, and toggleTlHint(2) then trims the list. For
                        // example, [default, hint] plus X becomes [default, X], and adding Y next
                        // becomes [default, Y].
                        mAddIntroList.add(cardTagBean);
                        mAddIntroAdapter.notifyDataChanged();
                        toggleTlHint(2);
                    }
                });
                introDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        AutoSize.autoConvertDensityBaseOnWidth(CardEditActivity.this, SCREEN_WIDTH);
                    }
                });
                AutoSize.autoConvertDensityBaseOnWidth(CardEditActivity.this, SCREEN_WIDTH);
                introDialog.show();
                return false;
            }
        });

        // Placeholder rows are shown before any server data arrives.
        initAddTagData();
        initAddIntroData();
        // The tag grids are laid out as 4 columns of 78dp with 6dp gaps, and the intro grids as 3
        // columns of 104dp with 8dp gaps.
        handTlMargin(tl_add_tag, 4, 78, 6);
        handTlMargin(tl_tag, 4, 78, 6);

        handTlMargin(tl_add_intro, 3, 104, 8);
        handTlMargin(tl_intro, 3, 104, 8);
    }

    // type 1: selected tags, type 2: selected intro; shows the hint item only while nothing is selected
    private void toggleTlHint(int type) {
        // Re-evaluates the placeholder rows of one selection after it changes.
        AutoSize.autoConvertDensityBaseOnWidth(CardEditActivity.this, SCREEN_WIDTH);
        if (type == 1) {
            // flag becomes true when any item is neither the default label nor the hint. Custom
            // tags count as real items.
            boolean flag = false;
            for (int i = 0; i < mAddTagList.size(); i++) {
                CardTagBean cardTagBean = mAddTagList.get(i);
                if (!cardTagBean.isDefaultLabel && !cardTagBean.isHint) {
                    flag = true;
                }
            }
            // Drops the hint and keeps everything else. For example, [default, hint, A] becomes
            // [default, A].
            if (flag) {
                List<CardTagBean> list = new ArrayList<>();
                for (CardTagBean cardTagBean : mAddTagList) {
                    if (!cardTagBean.isHint) {
                        list.add(cardTagBean);
                    }
                }
                mAddTagList.clear();
                mAddTagList.addAll(list);
                mAddTagAdapter.notifyDataChanged();
            } else {
                // With no real item, the list is rebuilt as [default, hint]. Clearing first avoids
                // duplicated placeholders, since initAddTagData only appends.
                mAddTagList.clear();
                initAddTagData();
            }
        } else if (type == 2) {
            boolean flag = false;
            for (int i = 0; i < mAddIntroList.size(); i++) {
                CardTagBean cardTagBean = mAddIntroList.get(i);
                if (!cardTagBean.isDefaultLabel && !cardTagBean.isHint) {
                    flag = true;
                }
            }
            if (flag) {
                // Keep only the default label and the most recently added intro
                List<CardTagBean> list = new ArrayList<>();
                for (CardTagBean cardTagBean : mAddIntroList) {
                    if (cardTagBean.isDefaultLabel) {
                        list.add(cardTagBean);
                        break;
                    }
                }
                // The last element is taken as the newest intro. This relies on every caller
                // appending a new intro at the end before calling.
                list.add(mAddIntroList.get(mAddIntroList.size() - 1));
                mAddIntroList.clear();
                mAddIntroList.addAll(list);
                mAddIntroAdapter.notifyDataChanged();
            } else {
                mAddIntroList.clear();
                initAddIntroData();
            }
        }
    }

    /**
     * Appends the default-label row and then the hint row, and never clears. Callers must start
     * from an empty list.
     */
    private void initAddTagData() {
        CardTagBean cardTagBeanDefault = new CardTagBean();
        cardTagBeanDefault.isDefaultLabel = true;
        cardTagBeanDefault.name = "添加标签";
        mAddTagList.add(cardTagBeanDefault);
        CardTagBean cardTagBean = new CardTagBean();
        cardTagBean.isHint = true;
        cardTagBean.name = "您可以选择4~5个标签展现";
        mAddTagList.add(cardTagBean);
        mAddTagAdapter.notifyDataChanged();
    }

    /**
     * Appends the intro default-label row and hint row, with the same empty-list precondition.
     */
    private void initAddIntroData() {
        CardTagBean cardTagBeanDefault = new CardTagBean();
        cardTagBeanDefault.isDefaultLabel = true;
        cardTagBeanDefault.name = "添加个人介绍";
        mAddIntroList.add(cardTagBeanDefault);
        CardTagBean cardTagBean = new CardTagBean();
        cardTagBean.isHint = true;
        cardTagBean.name = "请添加一段个人介绍";
        mAddIntroList.add(cardTagBean);
        mAddIntroAdapter.notifyDataChanged();
    }

    /**
     * Centers a grid of lineNum columns, each itemNum dp wide plus middlePadding dp, within
     * SCREEN_WIDTH. The layout params are cast to ConstraintLayout, so the view must sit in one.
     */
    private void handTlMargin(TagFlowLayout tl, int lineNum, int itemNum, int middlePadding) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tl.getLayoutParams();
        // For the tag grids, (375 - 78*4 - 6*4) / 2 = 39 / 2 = 19.5, truncated to 19dp. The intro
        // grids also give 19dp, from (375 - 312 - 24) / 2.
        int marginLeft = (int) ((SCREEN_WIDTH - itemNum * lineNum - middlePadding * lineNum) * 1.0f / 2);
        // Half a gap is added to the left margin and taken from the right. For tags this gives
        // about 19 + 3 = 22dp on the left and 19 - 3 = 16dp on the right.
        params.leftMargin = DensityUtil.dip2px(this, marginLeft) + (int) (DensityUtil.dip2px(this, middlePadding) / 2.0f);
        params.rightMargin = DensityUtil.dip2px(this, marginLeft) - (int) (DensityUtil.dip2px(this, middlePadding) / 2.0f);
        tl.setLayoutParams(params);
    }

    /**
     * Loads candidate tags and then preselects the user's saved labels by name.
     */
    private void getLabelData() {
        HttpMethods.getInstance()
                .getApiServer()
                .labelConfigList()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<List<CardTagBean>> handleResult())
                .subscribeWith(new DefaultSubscriber<List<CardTagBean>>(this) {
                    @Override
                    public void onNext(List<CardTagBean> list) {
                        // Only a non-empty result replaces the candidates. Otherwise the list
                        // keeps what it had, empty on first load.
                        if (list != null && !list.isEmpty()) {
                            mTagList.clear();
                            mTagList.addAll(list);
                        }
                        // The custom entry is always appended last, so the tag click handler can
                        // tell it apart by isCustom.
                        CardTagBean cardTagBean = new CardTagBean();
                        cardTagBean.name = "+自定义";
                        cardTagBean.isCustom = true;
                        mTagList.add(cardTagBean);
                        mTagAdapter.notifyDataChanged();

                        if (mCardUserInfoBean != null) {
                            List<String> labelList = mCardUserInfoBean.labelList;
                            if (labelList != null && !labelList.isEmpty()) {
                                for (String label : labelList) {
                                    // Preselect the user's saved labels
                                    for (CardTagBean cardTagBean2 : mTagList) {
                                        if (cardTagBean2.isCustom ||
                                                cardTagBean2.isDefaultLabel ||
                                                cardTagBean2.isHint) {
                                            continue;
                                        } else {
                                            if (label.equals(cardTagBean2.name)) {
                                                // A candidate already in the selection is not added
                                                // twice.
                                                if (mAddTagList.contains(cardTagBean2)) {
                                                    continue;
                                                }

                                                mAddTagList.add(cardTagBean2);
                                            }
                                        }
                                    }
                                    // These three calls run once for each saved label.
                                    // toggleTlHint(1) drops the hint as soon as a match exists.
                                    mAddTagAdapter.notifyDataChanged();
                                    toggleTlHint(1);
                                    uploadAllCustomTag();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The custom entry is still added on failure, so the user can create tags
                        // when the list fails to load.
                        CardTagBean cardTagBean = new CardTagBean();
                        cardTagBean.name = "+自定义";
                        cardTagBean.isCustom = true;
                        mTagList.add(cardTagBean);
                        mTagAdapter.notifyDataChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads intro templates and preselects the saved synopsis.
     */
    private void getIntroData() {
        HttpMethods.getInstance()
                .getApiServer()
                .introTemplateList()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<List<CardTagBean>> handleResult())
                .subscribeWith(new DefaultSubscriber<List<CardTagBean>>(this) {
                    @Override
                    public void onNext(List<CardTagBean> list) {
                        if (list != null && !list.isEmpty()) {
                            for (CardTagBean cardTagBean : list) {
                                // Templates carry their display text in title and the intro body
                                // in content. Copying title into name lets the shared adapters
                                // show it.
                                cardTagBean.name = cardTagBean.title;
                            }
                            mIntroList.clear();
                            mIntroList.addAll(list);
                        }

                        CardTagBean cardTagBean = new CardTagBean();
                        cardTagBean.name = "+自定义";
                        cardTagBean.isCustom = true;
                        mIntroList.add(cardTagBean);
                        mIntroAdapter.notifyDataChanged();

                        // Preselect the user's saved intro, matching a template if possible
                        if (mCardUserInfoBean != null) {
                            String synopsis = mCardUserInfoBean.synopsis;
                            if (TextUtils.isEmpty(synopsis)) {
                                return;
                            }

                            // The saved synopsis is matched to a template by content. If none
                            // matches, it is wrapped in a new bean with a custom-template name, so
                            // it is still shown and commit finds its content.
                            CardTagBean synopsisIntro = null;
                            for(CardTagBean cardTagBean2 : mIntroList) {
                                if (cardTagBean2.isCustom || cardTagBean2.isDefaultLabel || cardTagBean2.isHint) {
                                    continue;
                                }
                                if (synopsis.equals(cardTagBean2.content)) {
                                    synopsisIntro = cardTagBean2;
                                    break;
                                }
                            }
                            if (synopsisIntro == null) {
                                synopsisIntro = new CardTagBean();
                                synopsisIntro.content = synopsis;
                                synopsisIntro.name = "自定义模板";
                            }
                            mAddIntroList.add(synopsisIntro);
                            mAddIntroAdapter.notifyDataChanged();
                            // Trims the selection to the default label plus this intro.
                            toggleTlHint(2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the custom entry is added, so the user can still write
                        // an intro.
                        CardTagBean cardTagBean = new CardTagBean();
                        cardTagBean.name = "+自定义";
                        cardTagBean.isCustom = true;
                        mIntroList.add(cardTagBean);
                        mIntroAdapter.notifyDataChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes a tag from the selection.
     */
    private void deleteTag(final CardTagBean cardTagBean) {
        // For tags with custom content, or a userId other than "0", it deletes on the server
        // first; any other tag is removed locally at once.
        if (cardTagBean.isCustomContent || !cardTagBean.userId.equals("0")) {
            // User-created tag: delete it on the server first
            Map<String, String> params = new HashMap<>();
            // The server is sent the tag's labelId and the userId stored in SpUtil.
            params.put("labelId", cardTagBean.labelId + "");
            params.put("userId", SpUtil.getString("userId") + "");
            HttpMethods.getInstance()
                    .getApiServer()
                    .labelConfigDelete(FormatParamsUtil.formatPostParams(params))
                    .compose(Rxutil.rxSchedulerHelper())
                    .compose(Rxutil.handleResult())
                    .subscribeWith(new DefaultSubscriber<Object>(this) {
                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof NoDataException) {
                                // A response without data means the delete succeeded
                                mAddTagList.remove(cardTagBean);
                                mAddTagAdapter.notifyDataChanged();
                                toggleTlHint(1);
                            } else {
                                super.onError(e);
                            }
                        }
                    });
        } else {
            mAddTagList.remove(cardTagBean);
            mAddTagAdapter.notifyDataChanged();
            toggleTlHint(1);
        }
    }

    /**
     * Uploads every tag in the selection flagged isCustomContent that has no labelId yet. Each
     * success writes the returned id into labelId, which commit needs to count the tag.
     */
    private void uploadAllCustomTag() {
        for (CardTagBean customCardTagBean : mAddTagList) {
            if (!customCardTagBean.isCustomContent || !TextUtils.isEmpty(customCardTagBean.labelId)) {
                continue;
            }
            uploadCustomTag(customCardTagBean);
        }
    }

    /**
     * Creates a custom tag on the server from its name and the stored userId. The returned Integer
     * id is kept as a string in labelId.
     */
    private void uploadCustomTag(final CardTagBean customCardTagBean) {
        Map<String, String> params = new HashMap<>();
        params.put("name", customCardTagBean.name + "");
        params.put("userId", SpUtil.getString("userId") + "");
        HttpMethods.getInstance()
                .getApiServer()
                .labelConfigAdd(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Integer>handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer labelId) {
                        if (labelId != null) {
                            customCardTagBean.labelId = labelId + "";
                        } else {
                            // A null id, like an error, removes the tag from the selection and
                            // re-evaluates the hint row.
                            mAddTagList.remove(customCardTagBean);
                            toggleTlHint(1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mAddTagList.remove(customCardTagBean);
                        toggleTlHint(1);
                    }
                });
    }

    /**
     * Draws the chosen button dark with white text and the other light with dark text. mGender is
     * stored even when the value matches neither case.
     */
    private void toggleGender(int gender) {
        switch (gender) {
            case gender_man:
                bt_man.setBackgroundColor(Color.parseColor("#181818"));
                bt_man.setTextColor(Color.parseColor("#ffffff"));

                bt_female.setBackgroundColor(Color.parseColor("#ffffff"));
                bt_female.setTextColor(Color.parseColor("#ff252525"));

                break;
            case gender_female:
                bt_female.setBackgroundColor(Color.parseColor("#181818"));
                bt_female.setTextColor(Color.parseColor("#ffffff"));

                bt_man.setBackgroundColor(Color.parseColor("#ffffff"));
                bt_man.setTextColor(Color.parseColor("#ff252525"));
                break;
        }

        mGender = gender;
    }

    /**
     * Hiding writes the placeholder, which runs the age watcher that returns early at the secret
     * check, and darkens the secret button. Un-hiding only resets the button and leaves the typed
     * number.
     */
    private void toggleAge(boolean isHide) {
        if (isHide) {
            et_age.setText("---");
            bt_bm.setBackgroundColor(Color.parseColor("#181818"));
            bt_bm.setTextColor(Color.parseColor("#ffffff"));
        } else {
            bt_bm.setBackgroundColor(Color.parseColor("#ffffff"));
            bt_bm.setTextColor(Color.parseColor("#ff252525"));
        }
    }

    /**
     * Needs storage read and write permission before picking. If both are held, it goes straight
     * to the picker; otherwise it shows a rationale dialog.
     */
    private void askForPermission(final int requestCode) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if(!AndPermission.hasPermissions(this, permissions)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示")
                    .setMessage("唯蜜星球使用文件上传功能需要存储权限,请允许！")
                    .setPositiveButton("同意", (dialog, which) -> {
                        // The request code is carried into the grant callback, so the picker
                        // result is routed to the right image. A denial only shows a toast.
                        AndPermission.with(this)
                                .runtime()
                                .permission(permissions)
                                .onGranted(permissions1 -> {
                                    goChooseImage(requestCode);
                                })
                                .onDenied(permissions1 -> {
                                    ToastUtil.showShort("请开启存储权限");
                                })
                                .start();
                        if(null != dialog) {
                            // The rationale dialog closes right after the request starts, and the
                            // request runs on its own.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
            builder.create().show();
        } else {
            goChooseImage(requestCode);
        }
    }

    /**
     * Opens the picker for a single photo with no preselection and editing off. The chosen items
     * come back under "imgList" as PicMediaEntity objects.
     */
    private void goChooseImage(final int requestCode) {
        final ArrayList<String> imgUrls = new ArrayList<>();
        Intent intent = new Intent(CardEditActivity.this, PhotoWallActivity.class);
        intent.putExtra("maxPhotoNum", 1);
        intent.putExtra("imgList", imgUrls);
        intent.putExtra("extra_show_edit", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Handles the picker result for either image slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current image and descriptor unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_add_wx_qr) {
            final ArrayList<PicMediaEntity> imgUrls = (ArrayList<PicMediaEntity>) data.getSerializableExtra("imgList");
            if (imgUrls == null || imgUrls.isEmpty()) {
                return;
            }
            {
                // The local path replaces any previous URL, so preview and upload use the new
                // file.
                qrImgList.clear();
                qrImgList.add(imgUrls.get(0).getLocalPath());
            }
            hasChooseWxQr = true;
            GlideUtils.loadRoundRectImage(CardEditActivity.this,
                    iv_add_wx_qr, qrImgList.get(0), 4);
            iv_wx_qr_close.setVisibility(View.VISIBLE);

            // QR detection is only a warning. A failure shows a toast, but the upload below still
            // runs.
            QrCodeUtils.analyzeBitmap(imgUrls.get(0).getLocalPath(), new QrCodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                    Log.i("devlog", "解析结果:" + result);
                }

                @Override
                public void onAnalyzeFailed() {
                    Toast.makeText(CardEditActivity.this, "检测到该图片不包含二维码", Toast.LENGTH_LONG).show();
                }
            });

            // Uploads the QR image; the descriptor is built in the upload callbacks.
            uploadImage(false);
        } else if (requestCode == REQ_add_head) {
            final ArrayList<PicMediaEntity> imgUrls = (ArrayList<PicMediaEntity>) data.getSerializableExtra("imgList");
            if (imgUrls == null || imgUrls.isEmpty()) {
                return;
            }
            // Same flow for the avatar, without the QR check.
            headImgList.clear();
            headImgList.add(imgUrls.get(0).getLocalPath());
            hasChooseHead = true;
            GlideUtils.loadRoundRectImage(CardEditActivity.this,
                    iv_add_head, headImgList.get(0), 4);
            iv_head_close.setVisibility(View.VISIBLE);

            uploadImage(true);
        }
        // The picker may have changed density, so it is reapplied here.
        AutoSize.autoConvertDensityBaseOnWidth(this, SCREEN_WIDTH);
    }

    /**
     * Uploads element 0 of the chosen slot's list, so that list must not be empty; every caller
     * checks this first. Each call builds a new progress dialog and a new upload manager.
     */
    private void uploadImage(final boolean isHead) {
        customProgressDialog = new CustomProgressDialog(CardEditActivity.this, R.style.MyDialog);
        customProgressDialog.setCancelable(false);
        uploadFileManager = new UploadFileManagerSq(CardEditActivity.this,
                new OnUploadListener() {
                    @Override
                    public void onStart() {
                        Log.i("CardEditActivity11", "onStart");
                        customProgressDialog.show();
                        if (isHead) {
                            // onStart replaces the target builder, so a repeated upload does not
                            // append to an old descriptor.
                            headSource = new StringBuilder();
                        } else {
                            qrSource = new StringBuilder();
                        }

                    }

                    @Override
                    public void onAllSuccess() {
                        Log.i("CardEditActivity11", "onAllSuccess");

                        // The dialog is dismissed only after the whole upload succeeds.
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                            AutoSize.autoConvertDensityBaseOnWidth(CardEditActivity.this, SCREEN_WIDTH);
                        }
                    }

                    @Override
                    public void onAllFailed(Throwable cause) {
                        // A failure of the whole upload, one chunk or one thread all lead to
                        // uploadFileFailed.
                        uploadFileFailed(cause, isHead);
                    }

                    @Override
                    public void onChunkSuccess(int threadPosition, int chunkPosition) {
                        Log.i("CardEditActivity11", "onChunkSuccess" + " threadPosition: " + threadPosition + " chunkPosition:" + chunkPosition);
                    }

                    @Override
                    public void onChunkFailed(int threadPosition, int chunkPosition, Throwable cause) {
                        uploadFileFailed(cause, isHead);
                        Log.i("CardEditActivity11", "onChunkFailed" + " threadPosition: " + threadPosition + " chunkPosition:" + chunkPosition);
                    }

                    @Override
                    public void onThreadProgress(int threadPosition, long chunkSize) {
                        Log.i("CardEditActivity11", "onThreadProgress" + " threadPosition: " + threadPosition + " chunkSize:" + chunkSize);
                    }

                    @Override
                    public void onThreadSuccess(int threadPosition, UpLoadStatusBean result) {
                        Log.i("CardEditActivity11", "onThreadSuccess");
                        // Each successful thread result that is judged an image appends its
                        // descriptor to the slot's builder.
                        if (result != null) {
                            String fileType = result.getFileType();
                            if (fileType != null && !TextUtils.isEmpty(fileType)) {
                                Log.i("CardEditActivity11", "onThreadSuccess: fileType" + fileType);

                                if (fileType.equals("img")) {
                                    // The descriptor joins the md5, size, wh and ext fields with
                                    // "|". For example, fields M, S, W and E give "M|S|W|E".
                                    String data = result.getMd5() + "|" + result.getSize() + "|" + result.getWh() + "|" + result.getExt();
                                    if (isHead) {
                                        headSource.append(data);
                                    } else {
                                        qrSource.append(data);
                                    }
                                } else {
                                    // Any other non-empty file type falls back to defaultHand.
                                    defaultHand(threadPosition, result, isHead);
                                }
                            } else {
                                defaultHand(threadPosition, result, isHead);
                            }
                        }
                    }

                    @Override
                    public void onThreadFailed(int threadPosition, Throwable cause) {
                        uploadFileFailed(cause, isHead);
                    }
                });
        if (isHead) {
            uploadFileManager.uploadFiles(headImgList.get(0));
        } else {
            uploadFileManager.uploadFiles(qrImgList.get(0));
        }
    }

    /**
     * Aborts an upload: cancels the remaining runnables, closes the dialog, resets the slot so
     * commit asks for a new image, and shows the cause's message.
     */
    private void uploadFileFailed(Throwable cause, boolean isHead) {
        Log.i("CardEditActivity11", "uploadFileFailed");
        if (uploadFileManager != null) {
            uploadFileManager.cancelAllRunnable();
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
            AutoSize.autoConvertDensityBaseOnWidth(CardEditActivity.this, SCREEN_WIDTH);
        }

        if (isHead) {
            initHeadImage();
        } else {
            initQrImage();
        }
        ToastUtil.showShort(cause.getMessage());
    }

    // Without a file type, decide by the original file name or the extension whether the upload is an image
    private void defaultHand(int threadPosition, UpLoadStatusBean result, boolean isHead) {
        // A non-empty original file name is checked with UploadFileRunnable.isImage.
        String name = result.getOrgfile();
        Log.i("devlog", "onThreadSuccess: name" + name);
        if (name != null && !TextUtils.isEmpty(name)) {
            if (UploadFileRunnable.isImage(name)) {
                String data = result.getMd5() + "|" + result.getSize() + "|" + result.getWh() + "|" + result.getExt();
                if (isHead) {
                    headSource.append(data);
                } else {
                    qrSource.append(data);
                }
            }
        } else {
            // With no name, only the exact extension "jpg" is accepted. Any other value appends
            // nothing and leaves the descriptor empty.
            String ext = result.getExt();
            Log.i("devlog", "onThreadSuccess: ext" + ext);
            if (ext != null && ext.equals("jpg")) {
                String data = result.getMd5() + "|" + result.getSize() + "|" + result.getWh() + "|" + ext;
                if (isHead) {
                    headSource.append(data);
                } else {
                    qrSource.append(data);
                }
            }
        }
    }

    /**
     * Validates in order: mobile, age, WeChat id, QR descriptor, avatar descriptor, tag count and
     * intro. The first failure shows a toast and returns. Only after all checks pass does it post
     * the card.
     */
    private void commit() {
        String mobile = tv_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShort("请输入手机号");
            return;
        }
        String age = et_age.getText().toString();
        if (TextUtils.isEmpty(age)) {
            ToastUtil.showShort("请输入年龄");
            return;
        }
        // The placeholder is sent as "0", matching how populate reads a saved age.
        if (secretChar.equals(age)) {
            age = "0";
        }

        String weixinhao = et_wx.getText().toString();
        if (TextUtils.isEmpty(weixinhao)) {
            ToastUtil.showShort("请输入微信号");
            return;
        }
        // TextUtils.isEmpty takes a CharSequence, so an empty builder counts as empty.
        if (qrSource == null || TextUtils.isEmpty(qrSource)) {
            if (qrImgList != null && !qrImgList.isEmpty()) {
                // An image was chosen but its upload has not finished; retry it
                uploadImage(false);
                ToastUtil.showShort("正在上传微信二维码");
            } else {
                ToastUtil.showShort("请上传微信二维码");
            }
            return;
        }
        if (headSource == null || TextUtils.isEmpty(headSource)) {
            if (headImgList != null && !headImgList.isEmpty()) {
                // Same retry for the avatar.
                uploadImage(true);
                ToastUtil.showShort("正在上传头像，请稍候");
            } else {
                ToastUtil.showShort("请上传头像");
            }
            return;
        }

        // Only tags that already have a server id count
        List<CardTagBean> validAddTags = new ArrayList<>();
        for(CardTagBean cardTagBean : mAddTagList) {
            // Tags without a labelId, including placeholders and pending custom tags, are not
            // counted.
            if (!TextUtils.isEmpty(cardTagBean.labelId)) {
                validAddTags.add(cardTagBean);
            }
        }
        // For example, 3 or 6 counted tags are rejected, while 4 or 5 pass.
        if (validAddTags.size() < 4 || validAddTags.size() > 5) {
            ToastUtil.showLong("请添加4~5个标签");
            return;
        }

        // Ids are joined with commas and the trailing comma is cut, so ids 12, 15, 20 and 31 give
        // "12,15,20,31".
        StringBuilder sb = new StringBuilder();
        for (CardTagBean cardTagBeanAdd : validAddTags) {
            sb.append(cardTagBeanAdd.labelId);
            sb.append(",");
        }
        String labelIdStr = sb.toString();
        if (!TextUtils.isEmpty(labelIdStr)) {
            labelIdStr = labelIdStr.substring(0, labelIdStr.length() - 1);
        }

        List<CardTagBean> validAddIntro = new ArrayList<>();
        for (CardTagBean cardTagBean : mAddIntroList) {
            // Placeholder rows have no content, so only real intros count, and exactly one is
            // required.
            if (TextUtils.isEmpty(cardTagBean.content)) {
                continue;
            }
            validAddIntro.add(cardTagBean);
        }
        if (validAddIntro.size() != 1) {
            ToastUtil.showLong("请添加一段个人介绍");
            return;
        }
        String introContent = validAddIntro.get(0).content;

        // Reuses the dialog left by an upload when there is one.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, R.style.MyDialog);
        }
        customProgressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("age", age + "");
        params.put("avatar", headSource.toString() + "");
        // The country code is always sent as "86".
        params.put("countryCode", "86");
        params.put("labelIdStr", labelIdStr + "");
        params.put("mobile", mobile + "");
        params.put("sex", mGender + "");
        params.put("synopsis", introContent + "");
        params.put("weixinhao", weixinhao + "");
        params.put("wxSource", qrSource.toString() + "");
        HttpMethods.getInstance()
                .getApiServer()
                .cardUserSave(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Integer>handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer integer) {
                        // A response carrying data only closes the dialog; the screen stays open.
                        customProgressDialog.dismiss();
                        AutoSize.autoConvertDensityBaseOnWidth(CardEditActivity.this, SCREEN_WIDTH);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        customProgressDialog.dismiss();
                        AutoSize.autoConvertDensityBaseOnWidth(CardEditActivity.this, SCREEN_WIDTH);
                        // The save succeeds with an empty data response carrying "success"
                        if (e instanceof NoDataException) {
                            // Only NoDataException with the message "success" shows the saved
                            // toast, notifies EventBus subscribers and closes the screen. Any
                            // other error only closes the dialog after the superclass handler
                            // runs.
                            if ("success".equals(((NoDataException) e).returnMessage)) {
                                ToastUtil.showShort("保存成功");
                                EventBus.getDefault().post(new SaveCardSuccessEvent());
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
