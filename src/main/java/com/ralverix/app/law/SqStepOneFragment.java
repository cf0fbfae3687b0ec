/*
 * Runs the first step of an application form: the user picks one of two business kinds, fills in
 * name and shop fields and a remark, and attaches up to nine evidence pictures in a draggable
 * grid. On submit, preCommit validates the fields, gathers the picture paths that exist on disk
 * and sends a check request. Its result goes to commit, which either sends the host SqActivity
 * straight to step two or uploads the pictures through UploadFileManagerSq. The upload callbacks
 * fill picSource, and onAllSuccess passes it to commitInfo, which saves the record and hands the
 * returned id to step two. mAddImageBeanList backs the grid adapter and is changed by the picker
 * result, by delete and by drag, and one loading popup is passed through every stage so that each
 * end path can close it.
 */
package com.ralverix.app.law;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.bean.AddFileBean;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.adapter.SqAdapter;
import com.ralverix.app.law.bean.LawCheckBean;
import com.ralverix.app.law.bean.LawHistoryDetailBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.upload.UploadFileRunnable;
import com.ralverix.app.upload.listener.OnUploadListener;
import com.ralverix.app.upload2.UploadFileManagerSq;
import com.ralverix.app.widget.decoration.AddFileItemDecoration;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host must be an SqActivity, because commit and commitInfo cast getActivity() to that class
 * to call jumpToStepTwo.
 */
public class SqStepOneFragment extends ZBaseFragment {
    @BindView(R.id.et_bz)
    EditText et_bz;
    @BindView(R.id.et_id)
    EditText et_id;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_aaa)
    TextView tv_aaa;
    @BindView(R.id.et_add)
    EditText et_add;
    @BindView(R.id.tv_type_tg)
    TextView tv_type_tg;
    @BindView(R.id.tv_type_ds)
    TextView tv_type_ds;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.cl_add)
    ConstraintLayout cl_add;
    @BindView(R.id.cl_id)
    ConstraintLayout cl_id;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The two form modes. toggleType switches between them, and preCommit maps them to the request
     * values "tg" and "ds".
     */
    private final static int type_tg = 0;
    private final static int type_ds = 1;
    /**
     * Starts in the first mode. onViewCreated applies it, and populateHistoryDetail may overwrite
     * it.
     */
    private int mType = type_tg;
    private SqAdapter sqAdapter;

    /**
     * 最大九张图
     */
    private final static int max_img_size = 9;
    /**
     * Grid entries, shared by reference with sqAdapter, so each change here must be followed by a
     * notify call. While pictures are editable, an add tile of type TYPE_ADD sits at the end
     * whenever fewer than nine pictures are held. It is created in initAddFileRv, so it stays null
     * if that method returned early.
     */
    private List<AddFileBean> mAddImageBeanList;


    /**
     * Request code for the picture picker. onActivityResult acts only on this code.
     */
    private final static int REQ_IMG = 1;
    private final static int REQ_VIDEO = 2;

    /**
     * Results of getChooseType, which judges the grid by its first entry. Delete and preview work
     * only when this is TYPE_CHOOSE_PIC.
     */
    private final static int TYPE_CHOOSE_NOTHING = 0;
    private final static int TYPE_CHOOSE_PIC = 1;
    private final static int TYPE_CHOOSE_VIDEO = 2;

    /**
     * Filled only by the upload callbacks. onStart replaces it with an empty builder,
     * onThreadSuccess appends one "md5|size|wh|ext," entry per uploaded picture, and onAllSuccess
     * reads it.
     */
    private StringBuilder picSource;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sq_step1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAddFileRv must run before anything touches mAddImageBeanList or sqAdapter, because
        // both are created there.
        initListener();
        initAddFileRv(3);
        toggleType(mType);
    }

    private void initListener() {
        tv_type_tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleType(type_tg);
            }
        });

        tv_type_ds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleType(type_ds);
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preCommit();
            }
        });
    }

    /**
     * Shows a saved application read-only. It relies on sqAdapter and mAddImageBeanList, so it can
     * only be called after onViewCreated has run.
     */
    public void populateHistoryDetail(LawHistoryDetailBean lawHistoryDetailBean) {
        // The submit button is hidden even when the bean is null, so a history view can never
        // resubmit.
        tv_commit.setVisibility(View.GONE);
        if (null == lawHistoryDetailBean) {
            return;
        }
        // Defaults to the first mode, so a null, empty or unknown businessType still shows the
        // first layout.
        mType = type_tg;
        String businessType = lawHistoryDetailBean.businessType;
        if (businessType != null && !TextUtils.isEmpty(businessType)) {
            if (businessType.equals("tg")) {
                mType = type_tg;
            } else if (businessType.equals("ds")) {
                mType = type_ds;
            }
        }
        toggleType(mType);
        et_bz.setEnabled(false);
        et_name.setEnabled(false);
        et_id.setEnabled(false);
        et_add.setEnabled(false);
        tv_type_tg.setEnabled(false);
        tv_type_ds.setEnabled(false);

        // The fields are filled in the same way commitInfo sends them. In the first mode the name
        // comes from businessSubject. In the second mode the name comes from businessName, the id
        // from shopId, and businessSubject fills the address-style field.
        if (mType == type_tg) {
            et_name.setText(lawHistoryDetailBean.businessSubject);
            et_bz.setText(lawHistoryDetailBean.remark);
        } else {
            et_name.setText(lawHistoryDetailBean.businessName);
            et_id.setText(lawHistoryDetailBean.shopId);
            et_add.setText(lawHistoryDetailBean.businessSubject);
        }
        et_bz.setText(lawHistoryDetailBean.remark);
        // canEdit is turned off and no add tile is appended, so the grid shows only the saved
        // pictures.
        sqAdapter.canEdit = false;
        mAddImageBeanList.clear();

        String zjSource = lawHistoryDetailBean.zjSource;
        if (zjSource != null && !TextUtils.isEmpty(zjSource)) {
            // String.split drops trailing empty strings, so "a,b," yields two picture entries, not
            // three.
            String[] split = zjSource.split(",");
            for (String s : split) {
                AddFileBean addFileBean = new AddFileBean();
                addFileBean.type = SqAdapter.TYPE_IMAGE;
                addFileBean.filePath = s;
                mAddImageBeanList.add(addFileBean);
            }
        }
        sqAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and any other request code leave the grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_IMG) {
                ArrayList<PicMediaEntity> imgList = (ArrayList<PicMediaEntity>) data.getSerializableExtra("imgList");
                ArrayList<AddFileBean> addImgBeanList = new ArrayList<>();
                for (PicMediaEntity picMediaEntity : imgList) {
                    AddFileBean addFileBean = new AddFileBean(SqAdapter.TYPE_IMAGE, picMediaEntity.getLocalPath());
                    addImgBeanList.add(addFileBean);
                }
                // The list is replaced rather than appended to. goChooseImage sent the current
                // pictures to the picker as its preselection, so the returned list is the full new
                // set.
                mAddImageBeanList.clear();
                mAddImageBeanList.addAll(addImgBeanList);
                // For example, 4 returned pictures give 4 images plus an add tile, which is 5
                // entries. With 9 pictures no add tile is added, so no more can be picked.
                if (imgList.size() < max_img_size) {
                    mAddImageBeanList.add(new AddFileBean(SqAdapter.TYPE_ADD));
                }
                sqAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the picture grid, its click and delete handling, and drag-to-reorder. It also creates
     * mAddImageBeanList and sqAdapter.
     */
    private void initAddFileRv(int spanCount) {
        if (getActivity() == null) {
            return;
        }
        // A span count below 1 is clamped to 1, which also keeps the division below from dividing
        // by zero.
        if (spanCount < 1) {
            spanCount = 1;
        }

        // The cell side is the screen width minus a 96 dp margin, divided among the columns and
        // truncated to an int. For example, with a 1080 px screen, a margin that converts to 288
        // px and 3 columns, each cell is (1080 - 288) / 3 = 264 px.
        int itemSize = Float.valueOf((getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getActivity(), 96)) * 1.0f / spanCount).intValue();

        mAddImageBeanList = new ArrayList<>();
        // The grid starts holding only the add tile.
        mAddImageBeanList.add(new AddFileBean(SqAdapter.TYPE_ADD));

        sqAdapter = new SqAdapter(getActivity(), mAddImageBeanList, itemSize, itemSize);
        sqAdapter.setOnAddFileAdapterListener(new SqAdapter.OnAddFileAdapterListener() {
            @Override
            public void onAdd() {
                // The keyboard is hidden before the picker activity opens.
                hideSoftInput();
                goChooseImage();
            }

            @Override
            public void onDelete(int position, AddFileBean bean) {

                // Deletion acts only when the first entry is an image. With any other first entry
                // the tap does nothing.
                int type = getChooseType();
                if (type == TYPE_CHOOSE_PIC) {

                    mAddImageBeanList.remove(position);

                    boolean hasAddItem = false;
                    for (AddFileBean airBean : mAddImageBeanList) {
                        if (airBean.type == SqAdapter.TYPE_ADD) {
                            hasAddItem = true;
                            break;
                        }
                    }

                    // The add tile comes back after removing a picture from a full grid. For
                    // example, 9 pictures with one deleted become 8 pictures plus the add tile.
                    if (!hasAddItem) {
                        mAddImageBeanList.add(new AddFileBean(SqAdapter.TYPE_ADD));
                    }

                    sqAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(int position, AddFileBean bean) {
                int type = getChooseType();
                if (type == TYPE_CHOOSE_PIC) {
                    // Only image entries with a path are collected. Because the add tile sits at
                    // the end, the adapter position still matches the picture's index in this
                    // list.
                    ArrayList<String> urls = new ArrayList<>();
                    for (AddFileBean air : mAddImageBeanList) {
                        if (air.type == SqAdapter.TYPE_IMAGE) {
                            if (!TextUtils.isEmpty(air.filePath)) {
                                urls.add(air.filePath);
                            }
                        }
                    }
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_urls", urls);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                }
            }
        });

        rv.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        rv.addItemDecoration(new AddFileItemDecoration(spanCount, DensityUtil.dip2px(getActivity(), 10)));
        rv.setAdapter(sqAdapter);

        // Drag only reorders mAddImageBeanList and sqAdapter together. onSwiped is empty, so a
        // swipe removes nothing.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            /**
             * 是否处理滑动事件 以及拖拽和滑动的方向  如果是列表类型的 拖拽只有UP、DOWN两个方向，
             * GRID类型的有UP、DOWN、LEFT、RIGHT方向
             * @param recyclerView  recyclerView
             * @param viewHolder  ViewHolder
             * @return  flags 决定是否处理滑动和拖拽。
             */
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // This grid always uses a GridLayoutManager, so drags go in four directions and
                // swipe flags are 0.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(dragFlags, 0);
                } else {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            /**
             * 拖拽的时候交换ViewHolder
             */
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Both positions are read before anything moves, so the adapter and the list move
                // the same item to the same place. The call returns true so the helper keeps
                // dragging from the new slot.
                int from = source.getAdapterPosition();
                int to = target.getAdapterPosition();
                mAddImageBeanList.add(to, mAddImageBeanList.remove(from));
                sqAdapter.notifyItemMoved(from, to);
                return true;
            }

            /**
             * 滑动时候是否抬起 列表类型的如果滑动一块区域可以抬起删除
             */
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            /***
             * 是否允许长按拖拽
             * @return true
             */
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }


            // The rule is positional: the last slot, where the add tile is appended, can neither
            // be dragged nor dropped onto, which keeps the tile at the end. When nine pictures
            // fill the grid, this also pins the last picture.
            @Override
            public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {

                if (current.getAdapterPosition() == mAddImageBeanList.size() - 1) {
                    return false;
                }
                if (target.getAdapterPosition() == mAddImageBeanList.size() - 1) {
                    return false;
                }
                return true;
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv);
    }

    private void goChooseImage() {
        // The limit is 10 entries, for example nine pictures plus the add tile.
        if (mAddImageBeanList.size() >= max_img_size + 1) {
            Toast.makeText(getActivity(), "最多只能选择9张图片", Toast.LENGTH_LONG).show();
            return;
        }
        // Only real pictures are sent as the picker's preselection, without the add tile.
        ArrayList<PicMediaEntity> picImgList = new ArrayList<>();
        for (AddFileBean addFileBean : mAddImageBeanList) {
            if (addFileBean.type != SqAdapter.TYPE_ADD) {
                PicMediaEntity picMediaEntity = new PicMediaEntity();
                picMediaEntity.setLocalPath(addFileBean.filePath);
                picMediaEntity.setItemType(2);
                picImgList.add(picMediaEntity);
            }
        }

        Intent intent = new Intent(getActivity(), PhotoWallActivity.class);
        intent.putExtra("maxPhotoNum", max_img_size);//最大图片数
        intent.putExtra("imgList", picImgList);//回填的图片集合
        intent.putExtra("extra_show_edit", true);//设置列表可编辑
        startActivityForResult(intent, REQ_IMG);
    }

    // 按首项类型判断：2 为图片，3 为视频
    private int getChooseType() {
        // Returns TYPE_CHOOSE_NOTHING for a null or empty list, or when the first entry is the add
        // tile.
        int type = 0;
        if (mAddImageBeanList != null && mAddImageBeanList.size() > 0) {
            AddFileBean addFileBean = mAddImageBeanList.get(0);
            if (addFileBean.type == SqAdapter.TYPE_IMAGE) {
                type = TYPE_CHOOSE_PIC;
            } else if (addFileBean.type == SqAdapter.TYPE_VIDEO) {
                type = TYPE_CHOOSE_VIDEO;
            }

        }

        return type;
    }

    /**
     * Updates mType along with the styles. In the first mode the id and address rows are hidden,
     * and in the second they are shown. preCommit validates those fields only in the second mode.
     */
    private void toggleType(int type) {
        mType = type;
        if (type == type_tg) {
            tv_type_tg.setBackgroundResource(R.drawable.bg_law_sq_b);
            tv_type_tg.setTextColor(Color.parseColor("#ffffff"));
            tv_type_ds.setBackgroundResource(R.drawable.bg_law_sq_c);
            tv_type_ds.setTextColor(Color.parseColor("#1A1A1A"));

            cl_id.setVisibility(View.GONE);
            cl_add.setVisibility(View.GONE);

            tv_aaa.setText("团购平台名称");
            et_name.setHint("请填写团购平台名称");

        } else if (type == type_ds) {
            tv_type_tg.setBackgroundResource(R.drawable.bg_law_sq_c);
            tv_type_tg.setTextColor(Color.parseColor("#1A1A1A"));
            tv_type_ds.setBackgroundResource(R.drawable.bg_law_sq_b);
            tv_type_ds.setTextColor(Color.parseColor("#ffffff"));
            cl_id.setVisibility(View.VISIBLE);
            cl_add.setVisibility(View.VISIBLE);

            tv_aaa.setText("电商平台类型");
            et_name.setHint("请填写电商平台类型");
        }
    }

    /**
     * The window token of any view in the window is enough to close the keyboard, and et_name is
     * used for it.
     */
    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
    }

    /**
     * This is the first stage of submission. Validation failures show a toast and return before
     * any popup or request.
     */
    private void preCommit() {
        if (getActivity() == null) {
            return;
        }
        String name = et_name.getText().toString().trim();
        String id = et_id.getText().toString().trim();
        String addd = et_add.getText().toString().trim();
        String remark = et_bz.getText().toString().trim();
        String businessType = "";

        // The first mode requires only the name. The second mode also requires the id and the
        // address-style field, and they are checked in that order, so only the first missing field
        // is reported.
        if (mType == type_tg) {
            businessType = "tg";
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShort("团购平台必须填写平台名称");
                return;
            }
        } else {
            businessType = "ds";
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShort("电商平台必须填写平台类型");
                return;
            }

            if (TextUtils.isEmpty(id)) {
                ToastUtil.showShort("电商平台必须填写店铺ID");
                return;
            }
            if (TextUtils.isEmpty(addd)) {
                ToastUtil.showShort("电商平台必须填写店铺名称");
                return;
            }
        }

        // allPaths becomes a comma-joined list with a trailing comma, for example
        // "/a.jpg,/b.jpg,". tfc counts the files and tfl sums their bytes. For example, two
        // existing pictures plus the add tile give tfc = 2.
        StringBuilder allPaths = new StringBuilder();
        int tfc = 0;
        long tfl = 0;
        //统计所有剔除掉添加项的文件
        if (mAddImageBeanList != null) {
            for (int i = 0; i < mAddImageBeanList.size(); i++) {

                AddFileBean bean = mAddImageBeanList.get(i);
                if (bean.type != SqAdapter.TYPE_ADD) {//新增项是没有文件
                    File file = new File(bean.filePath);
                    if (file.exists()) {//排除掉不存在的文件
                        allPaths.append(bean.filePath).append(",");

                        tfc += 1;
                        tfl += file.length();
                    }
                }

            }
        }

        // At least one existing file is needed. If only the add tile remains, or every listed path
        // is missing on disk, nothing is sent.
        if (tfc != 0) {
            Log.i("zoomself", "totalFileCount: " + tfc + " totalFileLength" + tfl + " paths:" + allPaths.toString());
        } else {
            Toast.makeText(requireActivity(), "请至少上传一张图片作为证据材料", Toast.LENGTH_SHORT).show();
            return;
        }

        // This popup is passed down through commit and commitInfo, and each end path of those
        // stages closes it.
        final LoadingPopupView asLoading = new XPopup.Builder(getActivity())
                .asLoading("提交申请中..");
        asLoading.show();

        // The check request carries only the type and the name fields, without the remark or the
        // files.
        Map<String, String> params = new HashMap<>();
        params.put("businessType", businessType);

        if (businessType.equals("tg")) {
            if (!TextUtils.isEmpty(name)) {
                params.put("businessSubject", name);
            }
        } else {
            if (!TextUtils.isEmpty(name)) {
                params.put("businessName", name);
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("shopId", id);
            }
            if (!TextUtils.isEmpty(addd)) {
                params.put("businessSubject", addd);
            }
        }

        // businessType is reassigned above, so it is not effectively final and cannot be read
        // inside the anonymous subscriber. This final copy is captured instead.
        final String finalCType = businessType;
        HttpMethods.getInstance().getApiServer().lawfileapplycheck(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<LawCheckBean>(getActivity()) {
                    @Override
                    public void onNext(LawCheckBean lawCheckBean) {
                        if (lawCheckBean != null) {
                            if (finalCType.equals("tg")) {
                                // In the first mode the name goes into both the name and address
                                // slots and the id is empty. commitInfo's first branch reads only
                                // the name and the remark.
                                commit(asLoading, lawCheckBean, finalCType, name, name, "", remark, allPaths.toString());
                            } else {
                                commit(asLoading, lawCheckBean, finalCType, name, addd, id, remark, allPaths.toString());
                            }
                        } else {
                            ToastUtil.showShort("数据异常");
                            asLoading.dismiss();
                        }
                    }

                    // After a failed check the popup is closed. The error is passed to
                    // DefaultSubscriber first.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        asLoading.dismiss();
                    }

                    // Left empty so the popup stays open while commit goes on with the upload.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * This is the second stage. checkStatus decides whether to skip the upload, and otherwise the
     * files in allPaths are uploaded and the results are passed to commitInfo.
     */
    private void commit(final LoadingPopupView asLoading, final LawCheckBean lawCheckBean, final String finalCType,
                        final String name, final String addd, final String id, final String remark,
                        final String allPaths) {
        final SqActivity fragmentActivity = (SqActivity) getActivity();
        if (fragmentActivity == null) {
            asLoading.dismiss();
            return;
        }

        if (lawCheckBean == null) {
            return;
        }
        int checkValue = lawCheckBean.checkStatus;
        // Status 1, 2 or 3 closes the popup and goes to step two with no saved id. Status 0 and
        // any other value fall through to the upload.
        switch (checkValue) {
            case 0:
                break;
            case 1:
                asLoading.dismiss();
                fragmentActivity.jumpToStepTwo(lawCheckBean, null);
                return;
            case 2:
                asLoading.dismiss();
                fragmentActivity.jumpToStepTwo(lawCheckBean, null);
                return;
            case 3:
                asLoading.dismiss();
                fragmentActivity.jumpToStepTwo(lawCheckBean, null);
                return;
        }

        // The callbacks below update the popup and picSource. A failed chunk, thread or full
        // upload closes the popup and toasts the error message.
        UploadFileManagerSq upManager = new UploadFileManagerSq((AppCompatActivity) requireActivity(), new OnUploadListener() {

            @Override
            public void onStart() {
                Log.i("zoomself", "onStart");
                // The builder is reset here so that entries from an earlier upload are not carried
                // into this one.
                picSource = new StringBuilder();
            }

            @Override
            public void onChunkSuccess(int threadPosition, int chunkPosition) {

            }

            @Override
            public void onAllSuccess() {
                Log.i("zoomself", "onAllSuccess pic:" + picSource.toString());
                commitInfo(asLoading, lawCheckBean, finalCType, name, addd, id, remark, picSource.toString());
            }

            @Override
            public void onAllFailed(Throwable throwable) {
                asLoading.dismiss();
                ToastUtil.showShort(throwable.getMessage());
            }

            @Override
            public void onChunkFailed(int threadPosition, int chunkPosition, Throwable throwable) {
                asLoading.dismiss();
                ToastUtil.showShort(throwable.getMessage());
            }

            @Override
            public void onThreadProgress(int threadPosition, long chunkSize) {
                Log.i("zoomself", "onThreadProgress threadPosition: " + threadPosition + " chunkSize:" + chunkSize);
            }

            // A result counts as a picture when fileType is "img". If fileType is empty, the
            // original file name decides through UploadFileRunnable.isImage. If that is also
            // empty, only an ext of "jpg" counts. Results that are not pictures add nothing to
            // picSource.
            @Override
            public void onThreadSuccess(int threadPosition, UpLoadStatusBean upLoadStatusBean) {
                if (upLoadStatusBean != null) {
                    String fileType = upLoadStatusBean.getFileType();
                    if (fileType != null && !TextUtils.isEmpty(fileType)) {
                        Log.i("zoomself", "onThreadSuccess: fileType" + fileType);
                        if (fileType.equals("img")) {
                            // For example, results A and B give
                            // "A.md5|A.size|A.wh|A.ext,B.md5|B.size|B.wh|B.ext,", with a trailing
                            // comma.
                            String oneFull = upLoadStatusBean.getMd5() + "|" + upLoadStatusBean.getSize() + "|" + upLoadStatusBean.getWh() + "|" + upLoadStatusBean.getExt();
                            picSource.append(oneFull).append(",");
                        }
                    } else {
                        String fileName = upLoadStatusBean.getOrgfile();
                        Log.i("zoomself", "onThreadSuccess: name" + fileName);
                        if (fileName != null && !TextUtils.isEmpty(fileName)) {
                            if (UploadFileRunnable.isImage(fileName)) {
                                String oneFull = upLoadStatusBean.getMd5() + "|" + upLoadStatusBean.getSize() + "|" + upLoadStatusBean.getWh() + "|" + upLoadStatusBean.getExt();
                                picSource.append(oneFull).append(",");
                            }
                        } else {
                            //能走到这里说明，之前上传的文件名是空的
                            String ext = upLoadStatusBean.getExt();
                            Log.i("zoomself", "onThreadSuccess: ext" + ext);
                            if (ext != null && ext.equals("jpg")) {
                                String oneFull = upLoadStatusBean.getMd5() + "|" + upLoadStatusBean.getSize() + "|" + upLoadStatusBean.getWh() + "|" + upLoadStatusBean.getExt();
                                picSource.append(oneFull).append(",");
                            }
                        }
                    }
                }

            }

            @Override
            public void onThreadFailed(int threadPosition, Throwable throwable) {
                //单个文件上传失败，直接弹toast
                asLoading.dismiss();
                ToastUtil.showShort(throwable.getMessage());
            }
        });
        // allPaths is passed exactly as built in preCommit, including its trailing comma.
        upManager.uploadFiles(allPaths);

    }

    /**
     * This is the last stage. It sends the full record, including the remark and the uploaded
     * picture descriptors, then goes to step two with the id the server returns.
     */
    private void commitInfo(final LoadingPopupView asLoading, final LawCheckBean lawCheckBean,
                            final String finalCType, final String name, final String addd,
                            final String id, final String remark, final String source) {
        final SqActivity fragmentActivity = (SqActivity) getActivity();
        if (fragmentActivity == null) {
            asLoading.dismiss();
            return;
        }

        // Both branches send the type, remark and zjSource. The second branch also sends
        // businessName, shopId and the address-style field as businessSubject.
        Map<String, String> params = new HashMap<>();
        if (finalCType.equals("tg")) {
            params.put("businessType", finalCType);
            params.put("businessSubject", name);
            params.put("remark", remark);
            params.put("zjSource", source);
        } else {
            params.put("businessType", finalCType);
            params.put("businessName", name);
            params.put("businessSubject", addd);
            params.put("shopId", id);
            params.put("remark", remark);
            params.put("zjSource", source);
        }
        HttpMethods.getInstance().getApiServer().lawfileapplyadd(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<String>(fragmentActivity) {
                    @Override
                    public void onNext(String savedId) {
                        asLoading.dismiss();
                        // A null or empty id only closes the popup and does not move to step two.
                        if (savedId != null && !TextUtils.isEmpty(savedId)) {
                            ToastUtil.showShort("提交成功");
                            fragmentActivity.jumpToStepTwo(lawCheckBean, savedId);
                        }
                    }

                    // The popup is closed here as well as in onNext and onError.
                    @Override
                    public void onComplete() {
                        asLoading.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        asLoading.dismiss();
                    }
                });
    }
}
