/*
 * Drives a four-step wizard that creates a new meeting activity or edits an existing one. The
 * field type selects the step, and initSelectMode swaps that step's view into the shared frame and
 * relabels the title and buttons. All entered values live in dataBean. Edit mode fills it from the
 * detail passed in the intent; create mode may restore it from a draft saved in SpUtil under
 * "fnCreate". Picker dialogs and child activities report back through onTimeSelect, onOptionSelect
 * and onActivityResult. Publishing runs finishCheck repeatedly: each upload callback sets a flag
 * and calls it again, until the parameters reach the presenter, whose answer arrives in
 * showFNCreateData or showFNUpData.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.FNMeetingCreateFinishBean;
import com.ralverix.app.bean.FNMeetingDetailBean;
import com.ralverix.app.bean.FNMettingCreateBean;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.bean.UserInfoBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DateUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.lib.utils.UploadVideoUtils;
import com.ralverix.app.lib.video_selector.ui.VideoShowActivity;
import com.ralverix.app.presenter.FNMeetingCreatePresenter;
import com.ralverix.app.presenter.contract.FNMeetingCreateContract;
import com.ralverix.app.widget.BottomListPopuWindow;
import com.ralverix.app.widget.PickerDialog;
import com.ralverix.app.widget.VProgressView;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class FNMeetingCreateActivity extends BaseCommonActivity<FNMeetingCreatePresenter>
        implements FNMeetingCreateContract.View, TimePicker.OnTimeSelectListener, OptionPicker.OnOptionSelectListener {

    @BindView(R.id.btn_next)
    AppCompatButton btNext;
    @BindView(R.id.btn_prev)
    AppCompatButton btPrev;
    /**
     * Host frame for the current step; each step layout clears it and adds its own view, so only
     * one step view is attached at a time.
     */
    @BindView(R.id.layout)
    FrameLayout layout;

    @BindView(R.id.iv_back)
    AppCompatTextView ivBack;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    /**
     * Step-two view, inflated once and re-attached on later visits, so its adapters, listeners and
     * chosen image survive moving back and forth between steps.
     */
    private View sec_view;
    /**
     * Step-three view, kept across visits like sec_view; initThridLayout wires it only on the
     * first visit and refreshes its texts from dataBean on every visit.
     */
    private View thr_view;
    private AppCompatEditText edt_actName;

    private AppCompatEditText thr_edt_actDesc;
    private AppCompatTextView thr_tv_actDescNum;

    /**
     * Single holder of every value the wizard collects. The same object is serialized as the
     * draft, is filled from the detail in edit mode, and is read by finishCheck to build the
     * request.
     */
    private FNMettingCreateBean dataBean;


    private FrameLayout sec_frameLayout;

    private FrameLayout thr_frameLayout;

    /**
     * Shows the one custom main image or video the user picked, as a one-element list set by
     * showSecSelectImg, with a child button that reverts to the highlighted built-in background.
     */
    private BaseRVAdapter<FNMettingCreateBean.ImageData> sec_Custom_adapter;
    /**
     * Description images of step three, local and remote mixed. Its data is written back to
     * dataBean.setImgDesc after each change, and the add button hides once the list reaches 10
     * entries.
     */
    private BaseRVAdapter<FNMettingCreateBean.ImageData> thr_img_adapter;

    /**
     * Built-in background image URLs delivered by the presenter in showFNImgResData; the entry at
     * sec_checkImg is the highlighted one.
     */
    private BaseRVAdapter<String> sec_adapter;


    private AppCompatTextView tv_team;
    private AppCompatTextView tv_num;


    /**
     * Mode codes for openSelectDialog that decide what a tapped list item does: pick a main image
     * type, set the invite option, save or drop the draft, or leave edit mode.
     */
    private final static int CHOOES_IMG = 1;
    private final static int CHOOES_MA = 2;
    private final static int CHOOES_SAVE = 3;
    private final static int CHOOES_EDIT = 4;

    private Dialog dialog;
    /**
     * Index into sec_adapter of the highlighted background. It starts at 0, matching
     * showFNImgResData, which uses the first entry as the default main image.
     */
    private int sec_checkImg = 0;

    private OptionPicker mPicker;
    private TimePicker mTimePicker;

    /**
     * Current picker selection. It is passed to PhotoWallActivity as the preselection and replaced
     * by the picker's result, and OnClick clears it on every prev or next tap.
     */
    private ArrayList<PicMediaEntity> imgList = new ArrayList<>();

    /**
     * Tells onTimeSelect which field the open time picker is for: 0 start time, 1 end time, 2
     * enrollment deadline. Each click listener sets it just before showing the dialog.
     */
    private int selectTimeMode = 0;

    /**
     * Activity number returned by a successful create; initFinishLayout shows it and copies it to
     * the clipboard.
     */
    private String four_actMa = "";

    /**
     * Invite code returned by a successful create. When it is empty the finish step hides the
     * invite row and the copy button copies only the activity number.
     */
    private String four_yqMa = "";

    /**
     * Step titles indexed by type, used in create mode; titleName1 below holds the edit-mode
     * titles for the same four indexes.
     */
    private static final String[] titleName = {"创建活动", "设定活动主图", "完善活动信息", "发布成功"};

    private static final String[] titleName1 = {"编辑活动", "编辑活动主图", "编辑活动信息", "发布成功"};

    /**
     * Current wizard step, 0 to 3. It indexes the title arrays, picks the layout in
     * initSelectMode, and is restored from a draft through dataBean.getStep.
     */
    private int type = 0;

    /**
     * Preview card of the main image with name and team overlays. It is inflated once and moved
     * between the step-two and step-three frames by initSecSelectLayout; in mode 0 finishCheck
     * renders it to a bitmap.
     */
    private View sec_Img_layout;
    private AppCompatImageView sec_imageView;
    private AppCompatTextView sec_actName;
    private AppCompatTextView sec_teamName;
    private AppCompatImageView sec_play;
    private RecyclerView sec_recyclerView;
    private RecyclerView sec_select_recyclerView;
    private ImageView sec_addPic;

    private AppCompatEditText thr_edt_addrDesc;
    private AppCompatTextView thr_tv_bmTime;
    private AppCompatTextView thr_tv_ma;

    private AppCompatTextView thr_tv_meetNum;
    private AppCompatTextView thr_tv_startTime;
    private AppCompatTextView thr_tv_endTime;
    private AppCompatTextView thr_tv_addr;

    private RecyclerView thr_select_recyclerView;
    private AppCompatTextView thr_tv_teamName;
    private ImageView thr_addPic;


    /**
     * Stage flags for finishCheck. isMainImg turns true once the main image has an uploaded URL.
     * isDesImg starts true so the description stage is skipped when there are no images; OnClick
     * sets it to false only when images exist.
     */
    private boolean isMainImg = false;
    private boolean isDesImg = true;

    /**
     * Number of local description images sent in an edit upload. The upload callback compares it
     * with the number of returned paths before filling the template.
     */
    private int editImgUpdataNum = 0;

    /**
     * Opens the screen in create mode; with no isEdit extra, initViewAndData looks for a saved
     * draft instead.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FNMeetingCreateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode for the given detail, with request code 101; showFNUpData
     * answers with result code 101 after a successful update.
     */
    public static void start(Fragment fragment, FNMeetingDetailBean fnMeetingDetailBean) {
        Intent intent = new Intent(fragment.getContext(), FNMeetingCreateActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("editData", fnMeetingDetailBean);
        fragment.startActivityForResult(intent, 101);
    }

    @Override
    public FNMeetingCreatePresenter getPresenter() {
        return new FNMeetingCreatePresenter(this);
    }

    /**
     * Builds the initial state before any view is shown. Edit mode converts the intent's detail;
     * otherwise a stored draft replaces the fresh bean and its saved step becomes the starting
     * step.
     */
    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        dataBean = new FNMettingCreateBean();

        if (getIntent().getBooleanExtra("isEdit", false)) {
            FNMeetingDetailBean fnMeetingDetailBean = (FNMeetingDetailBean) getIntent().getSerializableExtra("editData");
            initEditMode(fnMeetingDetailBean);
        } else {
            Serializable fnDraft = SpUtil.getSerializableObject("fnCreate");
            // showFNCreateData overwrites the key with an empty string after publishing, so that
            // value, like null, counts as no draft.
            if (fnDraft != null && !fnDraft.equals("")) {
                //有草稿
                dataBean = (FNMettingCreateBean) fnDraft;
                type = dataBean.getStep();
            }
        }

        // On the finish step the activity simply closes. On any other step the user must choose in
        // a dialog, because leaving would otherwise lose the entered data: edit mode only offers
        // to quit, create mode offers to save a draft.
        ivBack.setOnClickListener(v -> {
            if (3 == type)
                finish();
            else {
                if (dataBean.isEdit()) {
                    List<String> titles = new ArrayList<>();
                    titles.add("退出编辑");
                    openSelectDialog(titles, CHOOES_EDIT, "是否退出编辑");
                } else {
                    List<String> titles = new ArrayList<>();
                    titles.add("保存");
                    titles.add("不保存");
                    openSelectDialog(titles, CHOOES_SAVE, "是否保存为草稿");
                }
            }
        });
        initSelectMode();
    }

    /**
     * Gives the hardware back key the same handling as the on-screen back button; returning true
     * consumes the key so the activity is not closed without the dialog.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (3 == type)
                finish();
            else {
                List<String> titles = new ArrayList<>();
                if (dataBean.isEdit()) {
                    titles.add("退出编辑");
                    openSelectDialog(titles, CHOOES_EDIT, "是否退出编辑");
                } else {
                    titles.add("保存");
                    titles.add("不保存");
                    openSelectDialog(titles, CHOOES_SAVE, "是否保存为草稿");
                }
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sets the title and the two button labels for the current type, then builds that step's
     * layout. Every step change goes through here after type is changed.
     */
    private void initSelectMode() {
        if (dataBean.isEdit()) {
            tvTitle.setText(titleName1[type]);
        }else {
            tvTitle.setText(titleName[type]);
        }

        if (type == 0) {
            btPrev.setText("上一步");
            btNext.setText("下一步");
            // The first step has nothing to go back to, so the previous button is hidden; step one
            // shows it again.
            btPrev.setVisibility(View.GONE);
            initFristLayout();
        } else if (1 == type) {
            btPrev.setText("上一步");
            btNext.setText("下一步");
            btPrev.setVisibility(View.VISIBLE);
            initSecLayout();
        } else if (2 == type) {
            btPrev.setText("上一步");
            if (dataBean.isEdit()) {
                btNext.setText("完成编辑");
            }else {
                btNext.setText("立即发布");
            }

            initThridLayout();

        } else if (3 == type) {
            btPrev.setText("查看我的活动");
            btNext.setText("返回赋能会首页");
            initFinishLayout();
        }
    }

    /**
     * Step one is inflated fresh on every visit, so every value it shows is reloaded from dataBean
     * rather than kept in the view.
     */
    private void initFristLayout() {
        layout.removeAllViews();
        View frist_view = View.inflate(this, R.layout.fragment_fn_create_frist, null);
        layout.addView(frist_view);

        AppCompatTextView btn_tip = (AppCompatTextView) frist_view.findViewById(R.id.btn_fn_tip);
        btn_tip.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F2F2F2"), 90));
        btn_tip.setOnClickListener(v -> {
            showShuomingDialog();
        });

        tv_team = (AppCompatTextView) frist_view.findViewById(R.id.tv_team);
        tv_num = (AppCompatTextView) frist_view.findViewById(R.id.tv_num);

        edt_actName = (AppCompatEditText) frist_view.findViewById(R.id.edt_name);
        //团队
        Object obj = SpUtil.getSerializableObject("UserInfoBean");
        if (obj != null) {
            UserInfoBean.User user = (UserInfoBean.User) obj;
            if (user.getAgentInfo() != null) {
                tv_team.setText(user.getAgentInfo().getNickname());
                dataBean.setTeamName(user.getAgentInfo().getNickname());
            }
        } else {
            tv_team.setText("请重新登录后可获取到团队名称");
        }

        tv_num.setOnClickListener(v -> {
            initCustomOptionPicker();
        });

        if (!TextUtils.isEmpty(dataBean.getActName())) {
            edt_actName.setText(dataBean.getActName());
        }

        if (!TextUtils.isEmpty(dataBean.getMeetNum())) {
            tv_num.setText(dataBean.getMeetNum() + "人");
        }
    }

    /**
     * Validates step one and returns either the string "true" or the message to show as a toast.
     * The name is saved into dataBean before the count check, so it is kept even if the count is
     * still missing.
     */
    private String checkFristLayout() {

        String name = edt_actName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            return "请输入活动名称";
        }

        dataBean.setActName(name);

        if (TextUtils.isEmpty(dataBean.getMeetNum())) {
            return "请选择活动人数";
        }

        return "true";
    }


    /**
     * Shows step two. The first call inflates and wires the view and asks the presenter for
     * built-in backgrounds; later calls only re-attach the kept view. Then the preview card is
     * moved into this step's frame.
     */
    private void initSecLayout() {
        layout.removeAllViews();

        if (sec_view == null) {
            sec_view = View.inflate(this, R.layout.fragment_fn_create_sec, null);
            layout.addView(sec_view);
            sec_frameLayout = sec_view.findViewById(R.id.layout_display);
            sec_addPic = sec_view.findViewById(R.id.addPic);
            sec_addPic.setOnClickListener(v -> {
                List<String> titles = new ArrayList<>();
                titles.add("图片");
                titles.add("视频");
                openSelectDialog(titles, CHOOES_IMG, "");
            });

            sec_recyclerView = sec_view.findViewById(R.id.mRecyclerView);
            sec_select_recyclerView = sec_view.findViewById(R.id.rv);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            sec_recyclerView.setLayoutManager(linearLayoutManager);

            LinearLayoutManager select_linearLayoutManager = new LinearLayoutManager(mContext);
            select_linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            sec_select_recyclerView.setLayoutManager(select_linearLayoutManager);
            // The background URLs come back through showFNImgResData, which fills sec_adapter and
            // sets the default main image.
            mPresenter.requsetFNImgResData();

            sec_adapter = new BaseRVAdapter<String>(R.layout.item_fn_create_select_img) {
                @Override
                public void onBindVH(BaseRVHolder holder, String str, int i) {
                    AppCompatImageView imageView = holder.itemView.findViewById(R.id.img_bg);
                    AppCompatImageView img_select = holder.itemView.findViewById(R.id.img_bg_s);
                    AppCompatImageView imgselog = holder.itemView.findViewById(R.id.img_bg_s_log);
                    // Only the row at sec_checkImg shows the selected marker, so changing the
                    // selection needs a full notifyDataSetChanged to clear the old one.
                    if (i == sec_checkImg) {
                        img_select.setVisibility(View.VISIBLE);
                        imgselog.setVisibility(View.VISIBLE);
                    } else {
                        img_select.setVisibility(View.GONE);
                        imgselog.setVisibility(View.GONE);
                    }

                    // Posting waits until the view has been laid out, so getWidth returns the real
                    // width used to request a suitably sized image.
                    imageView.post(() -> AppUtils.loadImgWithGlideWithoutHeadProgress(mContext, AppUtils.getImageUrl(str, imageView.getWidth()), imageView, (VProgressView) holder.getView(R.id.progress_view), null));

                }
            };

            sec_Custom_adapter = new BaseRVAdapter<FNMettingCreateBean.ImageData>(R.layout.item_fn_create_select_custom_img) {
                @Override
                public void onBindVH(BaseRVHolder holder, FNMettingCreateBean.ImageData str, int i) {
                    AppCompatImageView imageView = holder.itemView.findViewById(R.id.img_bg);
                    AppCompatImageView img_select = holder.itemView.findViewById(R.id.img_bg_s_log);

                    // Server images need the width-sized URL, while local picks are loaded
                    // directly from their file path.
                    if (!str.isLocal()) {
                        imageView.post(() -> AppUtils.loadImgWithGlideWithoutHead(mContext, AppUtils.getImageUrl(str.getImgUrl(), imageView.getWidth()), imageView));
                    } else {
                        AppUtils.loadImgWithGlideWithoutHead(mContext, str.getImgUrl(), imageView);
                    }

                    holder.addOnClickListener(R.id.img_bg, R.id.img_bg_s);

                }
            };


            sec_recyclerView.setAdapter(sec_adapter);
            sec_select_recyclerView.setAdapter(sec_Custom_adapter);

            // Choosing a different background switches the main image back to mode 0, the built-in
            // background with text overlays. Re-tapping the highlighted item does nothing.
            sec_adapter.setOnItemClickListener((adapter, view, position) -> {
                if (position != sec_checkImg) {
                    sec_checkImg = position;
                    sec_adapter.notifyDataSetChanged();
                    dataBean.setIndexPageMode(0);
                    showSecSelectImg(new FNMettingCreateBean.ImageData(false, sec_adapter.getData().get(position)));
                }
            });

            sec_Custom_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Removing the custom image clears the picker selection, hides the custom
                    // list, shows the add button again, and falls back to the background still
                    // highlighted at sec_checkImg.
                    if (view.getId() == R.id.img_bg_s) {
                        imgList.clear();
                        sec_select_recyclerView.setVisibility(View.GONE);
                        sec_addPic.setVisibility(View.VISIBLE);
                        dataBean.setIndexPageMode(0);
                        showSecSelectImg(new FNMettingCreateBean.ImageData(false, sec_adapter.getData().get(sec_checkImg)));
                    }
                }
            });

        } else {
            layout.addView(sec_view);
        }

        initSecSelectLayout();

        // Refreshes the overlay name, because step one may have changed it since the card was last
        // shown.
        if (sec_actName != null) {
            sec_actName.setText(dataBean.getActName());
        }

        // In edit mode the existing main image is shown right away, because showFNImgResData does
        // not replace it with a default.
        if (dataBean.isEdit()) {
            showSecSelectImg(dataBean.getIndexPageImageUrl());
        }
    }

    /**
     * Shows step three. The first visit inflates it and attaches the listeners; every visit then
     * copies the stored values from dataBean into the views, re-adds the view and moves the
     * preview card in.
     */
    private void initThridLayout() {
        layout.removeAllViews();
        if (thr_view == null) {
            thr_view = View.inflate(this, R.layout.fragment_fn_create_third, null);

            thr_edt_actDesc = (AppCompatEditText) thr_view.findViewById(R.id.edt_desc);
            thr_edt_actDesc.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FAFAFA"), 12));

            thr_frameLayout = thr_view.findViewById(R.id.thr_frameLayout);
            thr_tv_teamName = thr_view.findViewById(R.id.tv_teamName);
            thr_tv_meetNum = thr_view.findViewById(R.id.tv_meetNum);
            thr_tv_startTime = thr_view.findViewById(R.id.tv_meetStartTime);
            thr_tv_endTime = thr_view.findViewById(R.id.tv_meetEndTime);
            thr_tv_addr = thr_view.findViewById(R.id.tv_meetAddr);
            thr_edt_addrDesc = thr_view.findViewById(R.id.edt_addr_desc);
            thr_tv_bmTime = thr_view.findViewById(R.id.tv_bm);
            thr_tv_ma = thr_view.findViewById(R.id.tv_ma);
            thr_tv_actDescNum = thr_view.findViewById(R.id.tv_txtNum);
            thr_select_recyclerView = thr_view.findViewById(R.id.rv);
            thr_addPic = thr_view.findViewById(R.id.addPic);

            thr_tv_startTime.setOnClickListener(v -> {
                if (dataBean.isEdit()) {
                    ToastUtil.showLong("编辑状态下不能修改时间");
                    return;
                }

                // Start time defaults to six hours from now, which is also the earliest allowed;
                // the latest defaults to one year on inside showTimeDialog because no maximum is
                // passed.
                selectTimeMode = 0;
                Calendar dateCal = Calendar.getInstance();
                dateCal.add(Calendar.HOUR_OF_DAY, 6);
                if (dataBean.getStartTime() == null) {
                    showTimeDialog(dateCal, dateCal, null, "请选择开始时间");
                } else {
                    showTimeDialog(dataBean.getStartTime(), dateCal, null, "请选择开始时间");
                }
            });

            thr_tv_endTime.setOnClickListener(v -> {
                if (dataBean.isEdit()) {
                    ToastUtil.showLong("编辑状态下不能修改时间");
                    return;
                }

                if (dataBean.getStartTime() != null) {
                    selectTimeMode = 1;
                    // The end time must be at least one hour after the chosen start; when no end
                    // is stored yet, showTimeDialog preselects the current time.
                    Calendar maxCal = Calendar.getInstance();
                    maxCal.setTime(dataBean.getStartTime().getTime());
                    maxCal.add(Calendar.HOUR, 1);
                    showTimeDialog(dataBean.getEndTime(), maxCal, null, "请选择结束时间");
                } else {
                    ToastUtil.showLong("请先选择开始时间");
                }
            });

            thr_tv_bmTime.setOnClickListener(v -> {
                if (dataBean.isEdit()) {
                    ToastUtil.showLong("编辑状态下不能修改时间");
                    return;
                }

                if (dataBean.getStartTime() != null) {
                    selectTimeMode = 2;
                    // The enrollment deadline range runs from now up to two hours before the start
                    // time, since minCal is passed as the maximum. For example, a start at 18:00
                    // allows deadlines up to 16:00.
                    Calendar minCal = Calendar.getInstance();
                    minCal.setTime(dataBean.getStartTime().getTime());
                    minCal.add(Calendar.HOUR_OF_DAY, -2);
                    showTimeDialog(Calendar.getInstance(), Calendar.getInstance(), minCal, "请选择报名截止时间");
                } else {
                    ToastUtil.showLong("请先选择开始时间");
                }
            });

            thr_tv_addr.setOnClickListener(v -> {
                // Request code 102 returns address, city and coordinates to onActivityResult.
                FNMeetingMapSelectActivity.start(this, 102);
            });

            // Offers a yes/no choice; CHOOES_MA stores the chosen text itself in dataBean, and
            // finishCheck later maps it to isInvite.
            thr_tv_ma.setOnClickListener(v -> {
                if (dataBean.isEdit()) {
                    ToastUtil.showLong("编辑状态下不能修改邀请码");
                    return;
                }

                List<String> titles = new ArrayList<>();
                titles.add("是");
                titles.add("否");
                openSelectDialog(titles, CHOOES_MA, "");
            });

            thr_edt_actDesc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Live character counter shown as count/200, for example 37/200 after 37
                    // characters.
                    thr_tv_actDescNum.setText(String.format("%s/200", s.toString().length()));
                }
            });

            // Allows up to 10 description images in total. Images not passed back to the picker
            // are subtracted: in edit mode, 3 remote images plus 2 earlier local picks outside
            // imgList leave a picker limit of 5.
            thr_addPic.setOnClickListener(v -> {
                if (dataBean.isEdit()) {
                    chosePic(10 - getNetImg().size() - getUnpickedLocalImg(dataBean.getImgDesc(), imgList).size(), 103);
                } else {
                    chosePic(10 - getUnpickedLocalImg(dataBean.getImgDesc(), imgList).size(), 103);
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            thr_select_recyclerView.setLayoutManager(linearLayoutManager);

            thr_img_adapter = new BaseRVAdapter<FNMettingCreateBean.ImageData>(R.layout.item_fn_create_select_custom_img) {
                @Override
                public void onBindVH(BaseRVHolder holder, FNMettingCreateBean.ImageData str, int i) {
                    AppCompatImageView imageView = holder.itemView.findViewById(R.id.img_bg);

                    if (str.isLocal()) {
                        AppUtils.loadImgWithGlideWithoutHead(mContext, str.getImgUrl(), imageView);
                    } else {
                        imageView.post(() -> AppUtils.loadImgWithGlideWithoutHead(mContext, AppUtils.getImageUrl(str.getImgUrl(), imageView.getWidth()), imageView));
                    }

                    holder.addOnClickListener(R.id.img_bg, R.id.img_bg_s);

                }
            };

            thr_select_recyclerView.setAdapter(thr_img_adapter);

            thr_img_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The remove button drops the image from the adapter and from the picker
                    // preselection, so a later picker session does not re-add it; the adapter list
                    // then becomes the new dataBean value.
                    FNMettingCreateBean.ImageData imageData = (FNMettingCreateBean.ImageData) adapter.getData().get(position);

                    if (view.getId() == R.id.img_bg_s) {
                        if (imgList != null) {
                            for (int i = 0; i < imgList.size(); i++) {
                                if (TextUtils.equals(imgList.get(i).getLocalPath(), imageData.getImgUrl())) {
                                    imgList.remove(i);
                                }
                            }
                        }
                        thr_img_adapter.remove(position);

                        if (imgList.size() < 10) {
                            thr_addPic.setVisibility(View.VISIBLE);
                        } else {
                            thr_addPic.setVisibility(View.GONE);
                        }

                        dataBean.setImgDesc(thr_img_adapter.getData());
                    }
                }
            });
        }

        // This label is filled with the activity name, not the team name.
        thr_tv_teamName.setText(dataBean.getActName());
        thr_tv_meetNum.setText(dataBean.getMeetNum() + "人");


        if (dataBean.getStartTime() != null) {
            setTxtForTime(thr_tv_startTime, dataBean.getStartTime());
        }

        if (dataBean.getEndTime() != null) {
            setTxtForTime(thr_tv_endTime, dataBean.getEndTime());
        }

        if (dataBean.getBmTime() != null) {
            setTxtForTime(thr_tv_bmTime, dataBean.getBmTime());
        }

        if (!TextUtils.isEmpty(dataBean.getAddr())) {
            thr_tv_addr.setText(dataBean.getAddr());
        }

        if (!TextUtils.isEmpty(dataBean.getAddrDesc())) {
            thr_edt_addrDesc.setText(dataBean.getAddrDesc());
        }

        if (!TextUtils.isEmpty(dataBean.getYqMa())) {
            thr_tv_ma.setText(dataBean.getYqMa());
        }

        if (!TextUtils.isEmpty(dataBean.getActDesc())) {
            thr_edt_actDesc.setText(dataBean.getActDesc());
        }

        // When stored images exist they are shown and the add button is hidden once 10 are
        // present.
        if (dataBean.getImgDesc() != null) {
            thr_img_adapter.setNewData(dataBean.getImgDesc());
            if (dataBean.getImgDesc().size() < 10) {
                thr_addPic.setVisibility(View.VISIBLE);
            } else {
                thr_addPic.setVisibility(View.GONE);
            }
        }
        layout.addView(thr_view);
        initSecSelectLayout();
    }


    /**
     * Validates step three and returns "true" or the message to toast. The enrollment deadline is
     * optional here, since finishCheck fills in a default. The description is saved as a side
     * effect, but only when it is not empty.
     */
    private String check_Thr_step() {
        if (dataBean.getStartTime() == null) {
            return "开始时间不能为空";
        }

        if (dataBean.getEndTime() == null) {
            return "结束时间不能为空";
        }

        if (TextUtils.isEmpty(dataBean.getAddr())) {
            return "活动地点不能为空";
        }


        // The detailed location is checked straight from the field, because it is read from the
        // field again when the request is built.
        if (TextUtils.isEmpty(thr_edt_addrDesc.getText())) {
            return "具体位置不能为空";
        }

        if (!TextUtils.isEmpty(thr_edt_actDesc.getText())) {
            dataBean.setActDesc(thr_edt_actDesc.getText().toString());
        }

        return "true";
    }


    /**
     * Finish step. It shows the activity number and, when present, the invite code, and builds the
     * clipboard text from the same labels, joined by a space.
     */
    private void initFinishLayout() {
        layout.removeAllViews();
        View finish_view = View.inflate(this, R.layout.fragment_fn_create_finish, null);
        layout.addView(finish_view);

        AppCompatTextView tv_act_num = (AppCompatTextView) finish_view.findViewById(R.id.tv_suc_act_num);
        tv_act_num.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F6F6F6"), 6));
        AppCompatTextView tv_invite_num = (AppCompatTextView) finish_view.findViewById(R.id.tv_suc_invite_num);
        tv_invite_num.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F6F6F6"), 6));

        AppCompatButton btn_copy = (AppCompatButton) finish_view.findViewById(R.id.btn_suc_copy);
        btn_copy.setBackground(BackGroundUtil.creat(1, Color.parseColor("#3848A9"), 0, 6));

        StringBuilder copyStr = new StringBuilder();

        tv_act_num.setText(String.format("活动编号：%s", four_actMa));
        copyStr.append(tv_act_num.getText()).append(" ");
        if (!TextUtils.isEmpty(four_yqMa)) {
            tv_invite_num.setText(String.format("邀请码：%s", four_yqMa));
            copyStr.append(tv_invite_num.getText());
        } else {
            tv_invite_num.setVisibility(View.GONE);
            btn_copy.setText("复制活动编号");
        }


        btn_copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("赋能会", copyStr.toString());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showLong("已复制到剪贴板");
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_meeting_create;
    }

    /**
     * Moves between steps. imgList is cleared first on every tap, so picker selections never carry
     * over from one step to another. On the finish step the two buttons open the user's activities
     * or the meeting home screen and close this screen.
     */
    @OnClick({R.id.btn_prev, R.id.btn_next})
    public void OnClick(View view) {
        imgList.clear();
        switch (view.getId()) {
            case R.id.btn_prev:
                if (1 == type) {
                    type--;
                    initSelectMode();
                } else if (2 == type) {
                    type--;
                    initSelectMode();
                } else if (3 == type) {
                    FNMeetingMyActivity.start(this, 0);
                    finish();
                }
                break;
            case R.id.btn_next:
                // Step one can only advance once checkFristLayout returns the string "true";
                // otherwise its message is shown.
                if (type == 0) {
                    String check = checkFristLayout();
                    if (TextUtils.equals("true", check)) {
                        type++;
                        initSelectMode();
                    } else {
                        ToastUtil.showLong(check);
                    }

                } else if (1 == type) {
                    type++;
                    initSelectMode();
                } else if (2 == type) {
                    String check = check_Thr_step();
                    if (TextUtils.equals("true", check)) {
                        //图片
                        if (dataBean.getImgDesc() != null && dataBean.getImgDesc().size() > 0) {
                            isDesImg = false;
                        }
                        isMainImg = false;
                        finishCheck();
                    } else {
                        ToastUtil.showLong(check);
                    }
                } else if (3 == type) {
                    FNMeetingMainActivity.start(this);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Attaches the single preview card to the current step's frame. A view can only have one
     * parent, so it is first removed from the other step's frame. The child-count check avoids
     * adding it twice when the step is revisited.
     */
    private void initSecSelectLayout() {
        if (sec_Img_layout == null) {
            sec_Img_layout = View.inflate(this, R.layout.fragment_fn_create_sec_seclect_img, null);
            sec_imageView = sec_Img_layout.findViewById(R.id.img_bg);
            sec_actName = sec_Img_layout.findViewById(R.id.tv_actName);
            sec_teamName = sec_Img_layout.findViewById(R.id.tv_teamName);
            sec_play = sec_Img_layout.findViewById(R.id.img_play);

            // Plays the main video: a local pick is played from its path, a remote one through its
            // mp4 media URL.
            sec_play.setOnClickListener(v -> {
                Intent intent = new Intent(this, PlayVideoActivity.class);
                if (dataBean.getIndexPageImageUrl().isLocal()) {
                    intent.putExtra("path", dataBean.getIndexPageImageUrl().getImgUrl());
                } else {
                    intent.putExtra("path", AppUtils.getMediaUrl(dataBean.getIndexPageImageUrl().getImgUrl(), "mp4"));
                }

                startActivity(intent);
            });
        }

        if (1 == type && sec_frameLayout.getChildCount() == 0) {

            if (thr_frameLayout != null) {
                thr_frameLayout.removeAllViews();
            }
            sec_frameLayout.addView(sec_Img_layout);

        } else if (2 == type && thr_frameLayout.getChildCount() == 0) {
            if (sec_frameLayout != null) {
                sec_frameLayout.removeAllViews();
            } else {
                showSecSelectImg(dataBean.getIndexPageImageUrl());
            }
            thr_frameLayout.addView(sec_Img_layout);
        }
    }


    /**
     * Stores img as the main image and renders it according to indexPageMode, which the caller
     * must set first: 0 is a built-in background with name and team overlays, 1 a custom picture,
     * 2 a video cover with a play button. On step two it also switches between the add button and
     * the one-item custom list.
     */
    private void showSecSelectImg(FNMettingCreateBean.ImageData img) {
        dataBean.setIndexPageImageUrl(img);
        if (dataBean.getIndexPageMode() == 0) {
            sec_imageView.post(() -> AppUtils.loadImgWithGlideWithoutHead(mContext, AppUtils.getImageUrl(img.getImgUrl(), sec_imageView.getWidth()), sec_imageView));
            sec_actName.setText(dataBean.getActName());
            sec_teamName.setText(dataBean.getTeamName());
            sec_actName.setVisibility(View.VISIBLE);
            sec_teamName.setVisibility(View.VISIBLE);
            sec_play.setVisibility(View.GONE);

            if (1 == type) {
                sec_select_recyclerView.setVisibility(View.GONE);
                sec_addPic.setVisibility(View.VISIBLE);
            }

        } else if (1 == dataBean.getIndexPageMode()) {
            sec_actName.setVisibility(View.GONE);
            sec_teamName.setVisibility(View.GONE);
            if (!img.isLocal()) {
                // A remote custom picture is loaded from the stored upload URL, not from img; in
                // edit mode both hold the same source.
                sec_imageView.post(() -> AppUtils.loadImgWithGlideWithoutHead(mContext, AppUtils.getImageUrl(dataBean.getIndexPageImageUrl_Up(), sec_imageView.getWidth()), sec_imageView));
            } else {
                AppUtils.loadImgWithGlideWithoutHead(this, img.getImgUrl(), sec_imageView);
            }
            if (1 == type) {
                List<FNMettingCreateBean.ImageData> newImglist = new ArrayList<>();
                newImglist.add(img);
                sec_Custom_adapter.setNewData(newImglist);
                sec_select_recyclerView.setVisibility(View.VISIBLE);
                sec_addPic.setVisibility(View.GONE);
            }
            sec_play.setVisibility(View.GONE);

        } else if (2 == dataBean.getIndexPageMode()) {
            sec_actName.setVisibility(View.GONE);
            sec_teamName.setVisibility(View.GONE);
            if (1 == type) {
                List<FNMettingCreateBean.ImageData> newImglist = new ArrayList<>();
                newImglist.add(img);
                sec_Custom_adapter.setNewData(newImglist);
                sec_select_recyclerView.setVisibility(View.VISIBLE);
                sec_addPic.setVisibility(View.GONE);
            }
            sec_play.setVisibility(View.VISIBLE);
            if (!img.isLocal()) {
                sec_imageView.post(() -> AppUtils.loadImgWithGlideWithoutHead(mContext, AppUtils.getImageUrl(img.getImgUrl(), sec_imageView.getWidth()), sec_imageView));
            } else {
                AppUtils.loadImgWithGlideWithoutHead(this, img.getImgUrl(), sec_imageView);
            }
        }
    }


    /**
     * Builds the participant-count options: 30 to 100 in steps of 5 gives 15 values, then 110 to
     * 400 in steps of 10 gives 30 more, 45 in all. The choice arrives in onOptionSelect.
     */
    private void initCustomOptionPicker() {
        List<PickerBean> pickerBeans = new ArrayList<>();
        for (int i = 30; i <= 100; i += 5) {
            PickerBean bean = new PickerBean();
            bean.setName(i + "");
            pickerBeans.add(bean);
        }

        for (int i = 110; i <= 400; i += 10) {
            PickerBean bean = new PickerBean();
            bean.setName(i + "");
            pickerBeans.add(bean);
        }

        DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration(this);
        centerDecoration.setLineColor(Color.parseColor("#e5e5e5"));
        PickerDialog dialog = new PickerDialog();
        dialog.setTitle("请选择参加人数");
        // a single picker column
        mPicker = new OptionPicker.Builder(FNMeetingCreateActivity.this, 1, this)
                .dialog(dialog)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        pickerView.setColor(
                                Color.parseColor("#3848A9"),
                                Color.parseColor("#868686")
                        );
                        pickerView.setCenterDecoration(centerDecoration);
                    }
                })
                .create();
        mPicker.setData(pickerBeans);
        mPicker.show();
    }

    /**
     * Shows a bottom list; mode decides what the tapped item does, and the title row is shown only
     * when the title is not empty.
     */
    private void openSelectDialog(List<String> titles, int mode, String title) {
        BottomListPopuWindow bottomListPopuWindow = new BottomListPopuWindow(this);
        if (!TextUtils.isEmpty(title)) {
            bottomListPopuWindow.setTitle(title);
        }
        bottomListPopuWindow.setData(titles);
        bottomListPopuWindow.setOnItemClickListener((window, item, position) -> {
            if (CHOOES_IMG == mode) {
                chooesImgMode(item);
            } else if (CHOOES_MA == mode) {
                dataBean.setYqMa(item);
                thr_tv_ma.setText(dataBean.getYqMa());
            } else if (CHOOES_SAVE == mode) {
                // Saving first copies the text fields that are only read from views on validation:
                // the name on step one, the address detail and description on step three. It then
                // stores the step so the draft resumes where it was left. Either choice closes the
                // screen.
                if (TextUtils.equals("保存", item)) {
                    if (0 == type) {
                        dataBean.setActName(edt_actName.getText().toString());
                    } else if (2 == type) {
                        dataBean.setAddrDesc(thr_edt_addrDesc.getText().toString());
                        dataBean.setActDesc(thr_edt_actDesc.getText().toString());
                    }
                    dataBean.setStep(type);
                    SpUtil.putSerializableObject("fnCreate", dataBean);
                } else {
                    SpUtil.putSerializableObject("fnCreate", null);
                }
                finish();
            } else if (CHOOES_EDIT == mode) {
                finish();
            }
        });
        bottomListPopuWindow.show();
    }

    /**
     * Anything other than the picture option is handled as a video choice. The parameter type
     * shadows the step field.
     */
    private void chooesImgMode(String type) {

        if (TextUtils.equals(type, "图片")) {
            chosePic(1, 100);
        } else {
            choseVideo();
        }
    }

    /**
     * The current imgList goes to the picker as its preselection, and maxPhotoNum caps the total
     * it may return; type is the request code onActivityResult switches on.
     */
    private void chosePic(int maxPhotoNum, int type) {
        Intent intent = new Intent(this, PhotoWallActivity.class);
        intent.putExtra("maxPhotoNum", maxPhotoNum);
        intent.putExtra("imgList", imgList);
        intent.putExtra("extra_show_edit", true);
        startActivityForResult(intent, type);
    }

    private void choseVideo() {
        Intent intent = new Intent(this, VideoShowActivity.class);
        startActivityForResult(intent, 101);
    }


    /**
     * Handles the child activities by request code: 100 one main picture, 101 a main video, 102 an
     * address from the map, 103 description images. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == RESULT_OK) {
            imgList.clear();
            imgList.addAll((Collection<? extends PicMediaEntity>) data.getSerializableExtra("imgList"));
            // An empty picture result leaves the main image unchanged and only shows the add
            // button again.
            if (imgList.size() < 1) {
                sec_addPic.setVisibility(View.VISIBLE);
            } else {
                sec_addPic.setVisibility(View.GONE);
                dataBean.setIndexPageMode(1);
                showSecSelectImg(new FNMettingCreateBean.ImageData(true, imgList.get(0).getLocalPath()));
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                sec_addPic.setVisibility(View.VISIBLE);
            } else {
                dataBean.setIndexPageMode(2);
                sec_addPic.setVisibility(View.GONE);
                showSecSelectImg(new FNMettingCreateBean.ImageData(true, path));
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            dataBean.setAddr(data.getStringExtra("addr"));
            dataBean.setCity(data.getStringExtra("city"));
            dataBean.setLongitude(data.getDoubleExtra("longi", 0));
            dataBean.setLatitude(data.getDoubleExtra("lati", 0));
            thr_tv_addr.setText(dataBean.getAddr());
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            // Local images the picker was not given are captured before imgList is replaced. For
            // example, stored local A and B with preselection B, and a returned selection of B and
            // C, give the list A, B, C.
            List<FNMettingCreateBean.ImageData> unpicked = getUnpickedLocalImg(dataBean.getImgDesc(), imgList);
            imgList.clear();
            // The picker returns its whole selection, so the images it was given are rebuilt rather
            // than added on top of the old ones. Local images it was not given are kept.
            imgList.addAll((Collection<? extends PicMediaEntity>) data.getSerializableExtra("imgList"));

            List<FNMettingCreateBean.ImageData> imageList = new ArrayList<>();

            //如果是编辑添加本地图片的话
            if (dataBean.isEdit()) {
                imageList.addAll(getNetImg());
            }
            // The second filter drops any kept image the picker returned again, so it is not
            // listed twice.
            imageList.addAll(getUnpickedLocalImg(unpicked, imgList));

            for (PicMediaEntity entity : imgList) {
                FNMettingCreateBean.ImageData imageData = new FNMettingCreateBean.ImageData();
                imageData.setLocal(true);
                imageData.setImgUrl(entity.getLocalPath());
                imageList.add(imageData);
            }

            // Ten is the cap on description images, matching the limit given to the picker.
            if (imageList.size() < 10) {
                thr_addPic.setVisibility(View.VISIBLE);
            } else {
                thr_addPic.setVisibility(View.GONE);
            }
            dataBean.setImgDesc(imageList);
            thr_img_adapter.setNewData(imageList);
        }
    }


    /**
     * Shows an hour-level date picker whose result arrives in onTimeSelect. A null selection or
     * minimum defaults to now. A null maximum becomes the minimum's year plus one, with today's
     * month and day, a year of range.
     */
    private void showTimeDialog(Calendar selectTime, Calendar min, Calendar max, String title) {

        if (selectTime == null) {
            selectTime = Calendar.getInstance();
        }

        if (min == null) {
            min = Calendar.getInstance();
        }

        if (max == null) {
            max = Calendar.getInstance();
            max.set(min.get(Calendar.YEAR) + 1, max.get(Calendar.MONTH), max.get(Calendar.DAY_OF_MONTH));
        }

        DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration(this);
        centerDecoration.setLineColor(Color.parseColor("#e5e5e5"));
        PickerDialog yearDialog = new PickerDialog();
        yearDialog.setTitle(title);
        // year, month, day and hour columns
        mTimePicker = new TimePicker.Builder(FNMeetingCreateActivity.this, 15, this)
                .dialog(yearDialog)
                .setRangDate(min.getTimeInMillis(), max.getTimeInMillis())
                .setSelectedDate(selectTime.getTimeInMillis())
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        pickerView.setColor(
                                Color.parseColor("#3848A9"),
                                Color.parseColor("#868686")
                        );
                        pickerView.setCenterDecoration(centerDecoration);
                    }
                })
                .create();
        mTimePicker.show();
    }

    /**
     * Stores the chosen participant count. In edit mode it cannot go below the count the activity
     * had when editing began; for example, 50 cannot be changed to 40.
     */
    @Override
    public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] pickers) {
        PickerBean pickerBean = (PickerBean) pickers[0];
        if (dataBean.isEdit() && Integer.parseInt(pickerBean.name) < Integer.parseInt(dataBean.getMeetNum())) {
            ToastUtil.showLong("人数不能小于编辑之前人数");
            return;
        }

        dataBean.setMeetNum(pickerBean.name);
        tv_num.setText(dataBean.getMeetNum() + "人");
    }

    /**
     * Writes the chosen time into the field picked by selectTimeMode and updates its label. Only
     * the start time is checked against an existing end time here; the other fields rely on the
     * picker's range.
     */
    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        if (selectTimeMode == 0) {
            if (dataBean.getEndTime() != null) {
                if (DateUtil.getTimeOut(date, dataBean.getEndTime().getTime())) {
                    ToastUtil.showLong("开始时间不能小于结束时间");
                    return;
                }
            }
            dataBean.setStartTime(cal);
            setTxtForTime(thr_tv_startTime, cal);

        } else if (selectTimeMode == 1) {
            dataBean.setEndTime(cal);
            setTxtForTime(thr_tv_endTime, cal);
        } else if (selectTimeMode == 2) {
            dataBean.setBmTime(cal);
            setTxtForTime(thr_tv_bmTime, cal);
        }
    }

    /**
     * Formats a time as year-month-day hour:00:00, so minutes and seconds always become 00. For
     * example, month index 2 and hour 9 give 03 and 09. These texts are sent as the request's time
     * values.
     */
    private void setTxtForTime(AppCompatTextView textView, Calendar cal) {
        textView.setText(String.format("%s-%s-%s %s:%s:%s", cal.get(Calendar.YEAR),
                (timeTwo((cal.get(Calendar.MONTH) + 1))),
                (timeTwo(cal.get(Calendar.DAY_OF_MONTH))),
                timeTwo(cal.get(Calendar.HOUR_OF_DAY)),
                "00", "00"));
    }

    /**
     * Pads values below 10 with a leading zero, for example 7 becomes 07 and 12 stays 12.
     */
    private String timeTwo(int p) {
        return p < 10 ? "0" + p : p + "";
    }

    /**
     * 网络图片请求返回
     */
    @Override
    public void showFNImgResData(List<String> data) {
        // In create mode the first built-in background becomes the default main image, unless a
        // draft holds a custom one. In edit mode the existing main image is kept.
        sec_adapter.setNewData(data);
        if (!dataBean.isEdit()) {
            // A draft with a custom picture or video keeps it; otherwise the first server
            // background becomes the main image, matching sec_checkImg 0.
            if (dataBean.getIndexPageMode() != 0 && dataBean.getIndexPageImageUrl() != null) {
                showSecSelectImg(dataBean.getIndexPageImageUrl());
            } else if (data != null && data.size() > 0) {
                showSecSelectImg(new FNMettingCreateBean.ImageData(false, data.get(0)));
            }
        }
    }

    /**
     * 编辑上传结束
     */
    @Override
    public void showFNUpData() {
        ToastUtil.showLong("编辑成功");
        // Result code 101 tells the fragment that opened this screen for editing that the activity
        // was updated.
        setResult(101);
        finish();
    }

    /**
     * 创建活动返回
     */
    @Override
    public void showFNCreateData(FNMeetingCreateFinishBean bean) {
        // The codes are stored before initSelectMode, because the finish layout reads them while
        // it is built. The draft is then replaced by an empty string, which initViewAndData treats
        // as no draft.
        four_actMa = bean.getActivityNo();
        four_yqMa = bean.getInviteCode();
        type++;
        initSelectMode();
        SpUtil.putSerializableObject("fnCreate", "");
    }


    /**
     * Publishes in stages, called again by each upload callback: first the main image, then the
     * description images, then the request. The flags isMainImg and isDesImg mark which stages are
     * done. Remote images skip the upload by reusing their URL and calling this method again at
     * once.
     */
    private void finishCheck() {

        if (!isMainImg) {
            //第一步上传图片

            if (dataBean.getIndexPageMode() == 0) {
                //网络图片展示
                Bitmap b = getViewBitmap(sec_Img_layout);
                savePhotoToSDCard(b, Environment.getExternalStorageDirectory().getAbsolutePath(),
                        "fnMainImg");
                upLoadImg(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "fnMainImg" + ".jpeg", 0);
            } else if (1 == dataBean.getIndexPageMode()) {
                if (dataBean.getIndexPageImageUrl().isLocal()) {
                    upLoadImg(dataBean.getIndexPageImageUrl().getImgUrl(), 0);
                } else {
                    dataBean.setIndexPageImageUrl_Up(dataBean.getIndexPageImageUrl().getImgUrl());
                    isMainImg = true;
                    finishCheck();
                }
            } else if (2 == dataBean.getIndexPageMode()) {
                if (dataBean.getIndexPageImageUrl().isLocal()) {
                    upLoadVideo(dataBean.getIndexPageImageUrl().getImgUrl(), 0);
                } else {
                    dataBean.setIndexPageImageUrl_Up(dataBean.getIndexPageImageUrl().getImgUrl());
                    isMainImg = true;
                    finishCheck();
                }

            }

        } else if (!isDesImg) {

            // Edit mode uploads only local images. It builds a template where each local image is
            // a %s and each remote image keeps its URL; for example, remote n1 and local a and b
            // give the template "n1,%s,%s," and the upload list "a,b,".
            if (dataBean.isEdit()) {
                List<FNMettingCreateBean.ImageData> alImgs = dataBean.getImgDesc();
                StringBuilder imgUrls = new StringBuilder();
                StringBuilder upImgUrls = new StringBuilder();
                editImgUpdataNum = 0;

                for (int i = 0; i < alImgs.size(); i++) {
                    FNMettingCreateBean.ImageData imageData = alImgs.get(i);
                    if (imageData.isLocal()) {
                        imgUrls.append(imageData.getImgUrl()).append(",");
                        upImgUrls.append("%s").append(",");
                        editImgUpdataNum++;
                    } else {
                        upImgUrls.append(imageData.getImgUrl()).append(",");
                    }
                }
                dataBean.setImgDesc_Up(upImgUrls.toString());
                // With no local images the template holds only remote URLs and is used as is, so
                // the upload is skipped.
                if (editImgUpdataNum == 0) {
                    isDesImg = true;
                    finishCheck();
                } else {
                    upLoadImg(imgUrls.toString(), 1);
                }
            } else {
                // In create mode every description image path is joined with commas and uploaded
                // in one call; the returned paths become extendSource unchanged.
                List<FNMettingCreateBean.ImageData> alImgs = dataBean.getImgDesc();
                StringBuilder imgUrls = new StringBuilder();
                for (int i = 0; i < alImgs.size(); i++) {
                    imgUrls.append(alImgs.get(i).getImgUrl()).append(",");
                }
                upLoadImg(imgUrls.toString(), 1);
            }

        } else {
            //第三步发布数据
            Map<String, String> params = new HashMap<>();
            params.put("name", dataBean.getActName());

            params.put("city", dataBean.getCity());

            // An edited activity whose address was not re-picked has longitude 0, so its original
            // coordinate string is sent back; otherwise the coordinate is latitude, comma,
            // longitude.
            if (dataBean.isEdit() && dataBean.getLongitude() == 0) {
                params.put("coordinate", dataBean.getLongiAndlatiResult());
            } else {
                params.put("coordinate", dataBean.getLatitude() + "," + dataBean.getLongitude());
            }

            // The address is the picked place, one space, then the detail with its spaces removed,
            // so that initEditMode can later split it back into exactly two parts.
            params.put("address", (dataBean.getAddr() + " " + thr_edt_addrDesc.getText().toString().replaceAll(" ", "")));

            if (!TextUtils.isEmpty(dataBean.getActDesc()))
                params.put("content", dataBean.getActDesc());


            params.put("source", dataBean.getIndexPageImageUrl_Up());

            if (!TextUtils.isEmpty(dataBean.getImgDesc_Up()))
                params.put("extendSource", dataBean.getImgDesc_Up());

            params.put("limitNumber", dataBean.getMeetNum());

            if (dataBean.getBmTime() != null) {
                params.put("enrollTime", thr_tv_bmTime.getText().toString());
            } else {
                // Without a chosen deadline, enrollment closes two hours before the start, for
                // example 16:00 for an 18:00 start; the label is updated too, since the value is
                // read from it.
                Calendar bmTImecal = Calendar.getInstance();
                bmTImecal.setTime(dataBean.getStartTime().getTime());
                bmTImecal.add(Calendar.HOUR_OF_DAY, -2);
                setTxtForTime(thr_tv_bmTime, bmTImecal);
                params.put("enrollTime", thr_tv_bmTime.getText().toString());
            }


            params.put("startTime", thr_tv_startTime.getText().toString());
            params.put("endTime", thr_tv_endTime.getText().toString());

            // The invite option is stored as its label text and sent as 1 for yes, 0 otherwise.
            params.put("isInvite", TextUtils.equals("是", dataBean.getYqMa()) ? "1" : "0");


            // Editing sends the activity id to the update call, answered in showFNUpData; creating
            // is answered in showFNCreateData.
            if (dataBean.isEdit()) {
                params.put("activityId", dataBean.getActivityId());
                mPresenter.requsetFNUpData(params);
            } else {
                mPresenter.requsetFNCreateData(params);
            }
        }
    }

    /**
     * Uploads one path or a comma-joined list of paths. kind 0 stores the result as the main image
     * URL, kind 1 as the description images; then finishCheck continues with the next stage.
     */
    private synchronized void upLoadImg(String imgPath, int kind) {
        UploadPicUtils utils = new UploadPicUtils();
        utils.uploadPics(imgPath, this);

        utils.setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
            @Override
            public void uploadSuc(String path) {
                if (kind == 0) {
                    isMainImg = true;
                    dataBean.setIndexPageImageUrl_Up(path);
                } else if (1 == kind) {
                    isDesImg = true;
                    if (dataBean.isEdit()) {

                        // In edit mode the returned comma list must hold one path per local image,
                        // or the template cannot be filled. On a mismatch the flow stops, and
                        // tapping publish again restarts from the main image. For example, "x,y"
                        // fills "n1,%s,%s," to "n1,x,y,".
                        String[] guoLvs = path.split(",");
                        if (guoLvs.length != editImgUpdataNum) {
                            isDesImg = false;
                            ToastUtil.showLong("图片上传失败");
                            return;
                        } else {
                            dataBean.setImgDesc_Up(String.format(dataBean.getImgDesc_Up(), guoLvs));
                        }
                    } else {
                        dataBean.setImgDesc_Up(path);
                    }

                }
                finishCheck();
            }

            @Override
            public void uploadFail() {

            }
        });
    }

    /**
     * Fetches the rules content from the server and opens it in ImageRulesActivity, passing the
     * returned string as the image URL; ProgressSubscriber handles the progress display and
     * errors.
     */
    public void showShuomingDialog() {
        Map<String, String> map = new ArrayMap<>();
        map.put("source", "hdgz");
        HttpMethods.getInstance().getApiServer().requestRuleInfo(FormatParamsUtil.formatParams(map))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<String>(mContext) {

                    @Override
                    public void onNext(String st) {
                        startActivity(new Intent(mContext, ImageRulesActivity.class).putExtra("imgUrl", st));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Uploads the main video and continues finishCheck like upLoadImg; a failed upload only shows
     * a toast and stops the publish flow.
     */
    private synchronized void upLoadVideo(String imgPath, int kind) {
        UploadVideoUtils utils = new UploadVideoUtils();
        utils.uploadPics(imgPath, this);

        utils.setOnUploadFinishedListener(new UploadVideoUtils.OnUploadFinishedListener() {
            @Override
            public void uploadSuc(String path) {
                if (kind == 0) {
                    isMainImg = true;
                    dataBean.setIndexPageImageUrl_Up(path);
                } else if (1 == kind) {
                    isDesImg = true;
                    dataBean.setImgDesc_Up(path);
                }
                finishCheck();
            }

            @Override
            public void uploadFail() {
                ToastUtil.showLong("视频上传失败");
            }
        });
    }

    /**
     * 获取View生成Bitmap
     *
     * @param v 需要生成图片的View
     */
    private Bitmap getViewBitmap(View v) {
        // Renders the view through its drawing cache. Caching is forced on and the cache
        // background made transparent for the capture. The bitmap is copied before the cache is
        // destroyed, then the view's original settings are restored. Returns null when no cache
        // could be built.
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();

        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        // A cache built with a non-transparent background would be reused as is, so it is dropped
        // first to force a rebuild with the transparent color.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache(); // 启用缓存

        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * 将Bitmap以jpeg格式存到指定路径,若path路径不存在会自动生成
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {

        // Writes nothing unless external storage is mounted. The directory is created if needed,
        // the bitmap is stored as JPEG at quality 100, and a partly written file is deleted when
        // writing fails.
        if (checkSDCardAvailable()) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File photoFile = new File(path, photoName + ".jpeg");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    if (photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                            fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                }
            } catch (FileNotFoundException e) {
                photoFile.delete();
                e.printStackTrace();
            } catch (IOException e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only while external storage is mounted and writable.
     */
    public static boolean checkSDCardAvailable() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 初始化编辑模式
     */
    private void initEditMode(FNMeetingDetailBean fnMeetingDetailBean) {
        // Converts the activity detail into dataBean for edit mode. A media source makes the main
        // item a video, mode 2, otherwise a picture, mode 1; either way it is marked remote so
        // publishing reuses its URL instead of uploading it.
        dataBean.setEdit(true);
        dataBean.setActivityId(fnMeetingDetailBean.getActivityId());
        dataBean.setTeamName(fnMeetingDetailBean.getTeamName());
        dataBean.setMeetNum(fnMeetingDetailBean.getLimitNumber() + "");
        dataBean.setActName(fnMeetingDetailBean.getName());
        dataBean.setCity(fnMeetingDetailBean.getCity());
        if (AppUtils.isMedia(fnMeetingDetailBean.getSource())) {
            dataBean.setIndexPageMode(2);
        } else {
            dataBean.setIndexPageMode(1);
        }

        dataBean.setIndexPageImageUrl_Up(fnMeetingDetailBean.getSource());

        dataBean.setIndexPageImageUrl(new FNMettingCreateBean.ImageData(false, fnMeetingDetailBean.getSource()));

        Calendar startCal = Calendar.getInstance();
        // Times from the detail are parsed with the pattern yyyy-MM-dd HH:mm.
        startCal.setTime(DateUtil.getStringToDate(fnMeetingDetailBean.getStartTime(), "yyyy-MM-dd HH:mm"));
        dataBean.setStartTime(startCal);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(DateUtil.getStringToDate(fnMeetingDetailBean.getEndTime(), "yyyy-MM-dd HH:mm"));
        dataBean.setEndTime(endCal);

        Calendar bmCal = Calendar.getInstance();
        bmCal.setTime(DateUtil.getStringToDate(fnMeetingDetailBean.getEnrollTime(), "yyyy-MM-dd HH:mm"));
        dataBean.setBmTime(bmCal);

        dataBean.setAddrResult(fnMeetingDetailBean.getAddress());//包含具体地址
        // The stored address is split on spaces; only a value with exactly one space fills place
        // and detail. Any other shape leaves the place empty, so step three asks for a new pick
        // before publishing.
        String[] addrs = fnMeetingDetailBean.getAddress().split(" ");
        if (addrs.length == 2) {
            dataBean.setAddr(addrs[0]);
            dataBean.setAddrDesc(addrs[1]);
        }

        // The original coordinate string is kept, so finishCheck can send it back when no new
        // address is picked.
        dataBean.setLongiAndlatiResult(fnMeetingDetailBean.getCoordinate());

        dataBean.setYqMa(fnMeetingDetailBean.getIsInvite() == 1 ? "是" : "否");

        dataBean.setActDesc(fnMeetingDetailBean.getContent());

        // The stored description images are a comma-separated list; each entry becomes a remote
        // image that needs no upload.
        if (!TextUtils.isEmpty(fnMeetingDetailBean.getExtendSource())) {
            String[] guolvImgIds = fnMeetingDetailBean.getExtendSource().split(",");

            List<FNMettingCreateBean.ImageData> imgDatalist = new ArrayList<>();
            for (String item : guolvImgIds) {
                FNMettingCreateBean.ImageData imageData1 = new FNMettingCreateBean.ImageData();
                imageData1.setLocal(false);
                imageData1.setImgUrl(item);
                imgDatalist.add(imageData1);
            }
            dataBean.setImgDesc(imgDatalist);

        }

    }

    /**
     * 获取详情已有的图片
     */
    private List<FNMettingCreateBean.ImageData> getNetImg() {

        // Returns only the remote images in dataBean's description list, in order; a null or empty
        // list gives a new empty list.
        List<FNMettingCreateBean.ImageData> alData = dataBean.getImgDesc();
        List<FNMettingCreateBean.ImageData> netDatas = new ArrayList<>();
        if (alData != null && alData.size() > 0) {
            for (FNMettingCreateBean.ImageData item : alData) {
                if (!item.isLocal()) {
                    netDatas.add(item);
                }
            }
            return netDatas;
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * Returns the local images in from whose path matches no entry in picked, keeping their order.
     * Remote images are never returned, and a null from gives an empty list.
     */
    private List<FNMettingCreateBean.ImageData> getUnpickedLocalImg(List<FNMettingCreateBean.ImageData> from, List<PicMediaEntity> picked) {
        List<FNMettingCreateBean.ImageData> result = new ArrayList<>();
        if (from == null) {
            return result;
        }
        for (FNMettingCreateBean.ImageData item : from) {
            boolean found = false;
            for (PicMediaEntity entity : picked) {
                if (TextUtils.equals(entity.getLocalPath(), item.getImgUrl())) {
                    found = true;
                }
            }
            if (item.isLocal() && !found) {
                result.add(item);
            }
        }
        return result;
    }
}
