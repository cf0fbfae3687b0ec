/*
 * Composes a moment post from text, up to nine images or a single video, content labels and an
 * optional topic. onCreate sets up the back and publish buttons and the text counter, then builds
 * the media grid around mAddImageBeanList, loads labels and topics from the API, and may ask for
 * location permission. The media list holds a trailing add tile (type 1) plus either image entries
 * (type 2) or one video entry (type 3), and getChooseType reads index 0 to tell which mode is
 * active. Publishing first runs canPublish, which builds mPublishMomentInfoBean and requires a
 * label in publishLabels, then publish, which adds labels and topic and passes the bean to
 * PublishMomentService.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.adapter.PublishMomentAdapter;
import com.ralverix.app.adapter.PublishMomentLabelAdapter;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.AddFileBean;
import com.ralverix.app.bean.PublishMomentInfoBean;
import com.ralverix.app.bean.PublishMomentLabelBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.lib.video_selector.ui.VideoShowActivity;
import com.ralverix.app.reversion.adapter.MoreTopicAdapter;
import com.ralverix.app.reversion.bean.MomentTopicBean;
import com.ralverix.app.reversion.school.dialog.ShowMsgDialog;
import com.ralverix.app.reversion.utils.UMManager;
import com.ralverix.app.service.PublishMomentService;
import com.ralverix.app.widget.decoration.AddFileItemDecoration;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布朋友圈Activity
 */
public class PublishMomentActivity extends ZBaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * image picker's result from the video picker's.
     */
    private static final int REQ_IMG = 1;
    private static final int REQ_VIDEO = 2;
    /**
     * Image cap: sent to the picker as maxPhotoNum, and the add tile is dropped once this many
     * images are in the list.
     */
    private static final int max_img_size = 9;

    /**
     * Values returned by getChooseType, which the add, delete and click handlers use to pick their
     * branch.
     */
    private static final int TYPE_CHOOSE_NOTHING = 0;
    private static final int TYPE_CHOOSE_PIC = 1;
    private static final int TYPE_CHOOSE_VIDEO = 2;


    /**
     * Built fresh by each successful canPublish call and read by publish; it stays null until
     * canPublish has passed its file-count check.
     */
    private PublishMomentInfoBean mPublishMomentInfoBean;

    @BindView(R.id.iv_back)ImageView iv_back;
    @BindView(R.id.et_content)EditText et_content;
    @BindView(R.id.tv_content_count)TextView tv_content_count;
    @BindView(R.id.rv_add_image)RecyclerView mAdImageRv;
    @BindView(R.id.tv_publish)TextView tv_publish;
    /**
     * Backing list shared with mAddImageAdapter, so every change to it must be followed by an
     * adapter notify call.
     */
    private List<AddFileBean> mAddImageBeanList;
    private PublishMomentAdapter mAddImageAdapter;

    private TextView tv_selected;
    private View view;
    private TextView tv_choose_nothing;
    private View view_choose_nothing;
    private RecyclerView rv_label;
    private List<PublishMomentLabelBean> labelBeanList;  //数据集合
    private PublishMomentLabelAdapter labelAdapter;
    /**
     * Mirrors whether the label whose id equals tjg_label_id is selected; it is refreshed on every
     * showChooseOrNot pass.
     */
    private boolean isSync;
    /**
     * Comma-joined ids of the selected labels, excluding the sync label; an empty or null value
     * makes canPublish refuse.
     */
    private String publishLabels;
    private static final String tjg_label_id="123456";  //同步推荐官的标签id

    private TextView tv_selected_topic;
    private View topicDivider; //分割线
    /**
     * Null when no topic is selected; otherwise its topicId is copied into the bean in publish.
     */
    private MomentTopicBean mSelectedTopicBean;  //选中的话题


    private RecyclerView rv_topic;
    /**
     * Package-private, like dataList, so TopicListSubscriber can refill the list and refresh this
     * adapter.
     */
    MoreTopicAdapter adapter;
    List<MomentTopicBean> dataList;
    private ImageView iv_1__topic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When showComment() returns false the screen closes before any view setup, so none of the
        // init calls below run.
        if (!AppStoreUtils.showComment()){
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The RecyclerView sizing in initAddFileRv(3) is computed for a three-column grid.
        // initReversion then starts the label and topic requests.
        initListener();
        initAddFileRv(3);
        initReversion();
        askForLocationPermission();
    }

    private void askForLocationPermission() {
        // The dialog is only shown when fine location has not been granted. Its cancel button does
        // nothing, so the post can still be written without the permission.
        if (!AndPermission.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})){
            AlertDialog.Builder builder =  new AlertDialog.Builder(this);
            builder.setTitle("温馨提示")
                    .setMessage("悦享社区使用发帖功能需要定位权限,请允许！")
                    .setPositiveButton("同意", (dialog, which) -> {
                        AndPermission.with(this)
                                .runtime()
                                .permission("android.permission.ACCESS_FINE_LOCATION")
                                .onGranted(permissions -> {
                                })
                                .onDenied(permissions -> {
                                    // The denial callback can arrive after the screen has closed,
                                    // so it stops here rather than request the permission on a
                                    // destroyed activity.
                                    if (isDestroyed()){
                                        return;
                                    }
                                    AndPermission.hasAlwaysDeniedPermission(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
                                })
                                .start();

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.create().show();
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canPublish()) {
                    publish();
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current character count against 2000. It only displays the count and
                // limits nothing, e.g. 35 typed characters shows "35/2000".
                tv_content_count.setText(editable.toString().length() + "/2000");
            }
        });
    }

    /**
     * 关闭软键盘
     */
    public void hideSoftInput() {
        // Called before the media chooser opens, so the keyboard does not stay over the picker or
        // the bottom list.
        InputMethodManager imm = (InputMethodManager) et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }


    /**
     * Validates the form and, on success, leaves a filled mPublishMomentInfoBean for publish. It
     * returns false, after a toast or dialog, when the text is empty, no listed file exists on
     * disk, or no non-sync label is selected.
     */
    private boolean canPublish() {
        String content = et_content.getText().toString();//内容
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("请输入正文");
            return false;
        }

        StringBuilder fileSource = new StringBuilder();
        int totalFileCount = 0;
        long totalFileLength = 0;
        if (mAddImageBeanList != null) {
            for (int i = 0; i < mAddImageBeanList.size(); i++) {
                AddFileBean addFileBean = mAddImageBeanList.get(i);
                // The add tile has no file, so only image and video entries are counted. Entries
                // whose file is gone are skipped rather than rejected.
                if (addFileBean.type != 1) {  //不是添加按钮
                    File file = new File(addFileBean.filePath);
                    if (file.exists()) {
                        // Paths are joined with a trailing comma. For example, two images /a.jpg
                        // and /b.jpg give source "/a.jpg,/b.jpg,", totalFileCount 2, and
                        // totalFileLength equal to the sum of both sizes.
                        fileSource.append(addFileBean.filePath);
                        fileSource.append(",");
                        totalFileCount++;
                        totalFileLength = totalFileLength + file.length();
                    }
                }
            }
        }

        if (totalFileCount==0){
            Toast.makeText(this, "请至少上传一张图片或者一段视频", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The bean is built before the label check, so a failed label check still leaves a new
        // bean in mPublishMomentInfoBean.
        mPublishMomentInfoBean = new PublishMomentInfoBean();
        mPublishMomentInfoBean.totalFileLength = totalFileLength;
        mPublishMomentInfoBean.totalFileCount = totalFileCount;
        mPublishMomentInfoBean.articleType = "moments";
        mPublishMomentInfoBean.title = "";
        mPublishMomentInfoBean.content = content;
        mPublishMomentInfoBean.source = fileSource.toString();//文件地址 逗号拼起来的

        int chooseType=getChooseType();
        if (chooseType==TYPE_CHOOSE_PIC){  //选择了图片
            mPublishMomentInfoBean.isPic=true;
        }else if (chooseType==TYPE_CHOOSE_VIDEO){  //选择了视频
            mPublishMomentInfoBean.isPic=false;
            // In video mode the only entry is at index 0. Its duration in milliseconds is turned
            // into whole seconds, so 15500 ms is stored as 15.
            long duration = getVideoDuration(mAddImageBeanList.get(0).filePath);
            mPublishMomentInfoBean.duration= (int) (duration/1000);
        }


        if (mPublishMomentInfoBean.source == null || TextUtils.isEmpty(mPublishMomentInfoBean.source)) {
            Toast.makeText(this, "读取文件失败", Toast.LENGTH_SHORT).show();
            return false;
        }

        //判断是否有选择标签
        if (publishLabels==null || TextUtils.isEmpty(publishLabels)){
            ShowMsgDialog showMsgDialog=new ShowMsgDialog(this) {

                @Override
                public String getTip() {
                    return "亲，请您选择对应的内容标签，如果没有合适的，可选择“其他”";
                }
            };
            showMsgDialog.setOnShowMsgDialogListener(new ShowMsgDialog.OnShowMsgDialogListener() {
                @Override
                public void onOk() {
                    showMsgDialog.dismiss();
                }

                @Override
                public void onClose() {
                    showMsgDialog.dismiss();
                }
            });
            return false;
        }

        return true;
    }

    private void publish() {
        // Guards against calling publish without a prior successful canPublish, which is the only
        // code that assigns the bean.
        if (mPublishMomentInfoBean == null) {
            ToastUtil.showShort("上传参数出错");
            return;
        }
        UMManager.onEvent(this,"89");
        if (publishLabels!=null && !TextUtils.isEmpty(publishLabels)){
            //有标签
            mPublishMomentInfoBean.labels=publishLabels;
        }

        // A topic is attached only when one is selected and has a non-empty id. Otherwise topicId
        // keeps whatever value the bean was created with.
        if (mSelectedTopicBean!=null && !TextUtils.isEmpty(mSelectedTopicBean.topicId)){
            //有话题
            mPublishMomentInfoBean.topicId=mSelectedTopicBean.topicId;
        }
        mPublishMomentInfoBean.isSync=false;
        // The bean is handed over as a serializable extra under BUNDLE_BEAN. The service does the
        // rest of the work, and this screen closes at once.
        Intent mIntent = new Intent(this, PublishMomentService.class);
        Bundle b = new Bundle();
        b.putSerializable("BUNDLE_BEAN", mPublishMomentInfoBean);
        mIntent.putExtras(b);
        startService(mIntent);
        finish();
    }


    private void test(String path){
        UploadPicUtils uploadPicUtils=new UploadPicUtils();
        uploadPicUtils.uploadPics(path,this).setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
            @Override
            public void uploadSuc(String url) {
                Log.i("publish_debug", "uploadSuc: "+url);

            }

            @Override
            public void uploadFail() {
                Log.i("publish_debug", "uploadFail: ");
            }
        });


    }


    /**
     * Returns milliseconds, or 0 if the file has no duration metadata. setDataSource throws on an
     * unreadable path.
     */
    private long getVideoDuration(String path){
        MediaMetadataRetriever retr = new  MediaMetadataRetriever();
        retr.setDataSource(path);
        String time = retr.extractMetadata(android.media.MediaMetadataRetriever
                .METADATA_KEY_DURATION);
        return TextUtils.isEmpty(time) ? 0 : Long.parseLong(time);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the media list
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_IMG) {
                // The picker received the current images as imgList, so its result is the full new
                // selection and replaces the list instead of being appended to it.
                ArrayList<PicMediaEntity> arrayList
                        = (ArrayList<PicMediaEntity>) data.getSerializableExtra("imgList");

                List<AddFileBean> tempList = new ArrayList<>();
                for (PicMediaEntity picMediaEntity : arrayList) {
                    tempList.add(new AddFileBean(2, picMediaEntity.getLocalPath()));  //图片
                }

                mAddImageBeanList.clear();
                mAddImageBeanList.addAll(tempList);
                // The add tile goes back at the end only while below the cap. With 9 images
                // returned the list holds just the 9 images; with 4 it holds 4 images plus the
                // tile.
                if (arrayList.size() < max_img_size) {//图片没有满 才加上加号
                    mAddImageBeanList.add(new AddFileBean(1));
                }
                mAddImageAdapter.notifyDataSetChanged();
            } else if (requestCode == REQ_VIDEO) {
                String videoPath = data.getStringExtra("path");
                Log.d("videoPath", "path: " + videoPath);

                // A video replaces everything, including the add tile, so only one video is kept
                // and no further media can be added until it is deleted.
                AddFileBean addFileBean = new AddFileBean(3, videoPath);  //视频
                mAddImageBeanList.clear();
                mAddImageBeanList.add(addFileBean);
                mAddImageAdapter.notifyDataSetChanged();

            }
        }
    }

    private void goChooseImage() {
        // Counts list entries, including the add tile when it is present, against the cap plus
        // one.
        if (mAddImageBeanList.size() >= max_img_size + 1) {
            Toast.makeText(this, "最多只能选择9张图片", Toast.LENGTH_LONG).show();
            return;
        }

        ArrayList<PicMediaEntity> imgList = new ArrayList<>();
        // Existing images are passed to the picker as pre-selected entries with item type 2, so
        // the picker can return the whole selection.
        for (AddFileBean addFileBean : mAddImageBeanList) {
            if (addFileBean.type != 1) {
                PicMediaEntity picMediaEntity = new PicMediaEntity();
                picMediaEntity.setLocalPath(addFileBean.filePath);
                picMediaEntity.setItemType(2);
                imgList.add(picMediaEntity);
            }
        }

        Intent mIntent = new Intent(this, PhotoWallActivity.class);
        mIntent.putExtra("maxPhotoNum", max_img_size);
        mIntent.putExtra("imgList", imgList);

        mIntent.putExtra("extra_show_edit", true);
        startActivityForResult(mIntent, REQ_IMG);
    }



    private void goChooseVideo() {
        Intent mIntent = new Intent(this, VideoShowActivity.class);
        startActivityForResult(mIntent, REQ_VIDEO);
    }


    /**
     * The mode depends only on the first entry. Because the add tile is always last, index 0 is
     * the tile only when no media is chosen, which yields TYPE_CHOOSE_NOTHING.
     */
    private int  getChooseType(){
        if (mAddImageBeanList!=null && mAddImageBeanList.size()>=1){
            AddFileBean addFileBean=mAddImageBeanList.get(0);
            if (addFileBean.type==2){  //图片文件
                return TYPE_CHOOSE_PIC;
            }else if (addFileBean.type==3){  //视频文件
                return TYPE_CHOOSE_VIDEO;
            }
        }
        return TYPE_CHOOSE_NOTHING;
    }

    /**
     * Sizes each cell as a square that fits cornums columns across the screen, minus 16 dp padding
     * on each side and 10 dp between columns. For example, on a 1080 px wide screen, if dip2px
     * gives 48 for 16 and 30 for 10, then l = 1080 - (96 + 60) = 924 and each item is 308 px.
     */
    private void initAddFileRv(int cornums) {
        if (cornums < 1) {
            cornums = 1;
        }

        int l = getResources().getDisplayMetrics().widthPixels
                - (DensityUtil.dip2px(this, 16) * 2 + (cornums - 1) * DensityUtil.dip2px(this, 10));
        int itemViewSize = (int) ((l * 1.0f) / cornums);
        mAddImageBeanList = new ArrayList<>();
        // The list starts with only the add tile, so getChooseType reports nothing chosen and the
        // first tap offers both image and video.
        mAddImageBeanList.add(new AddFileBean(1));
        mAddImageAdapter = new PublishMomentAdapter(this, mAddImageBeanList, itemViewSize, itemViewSize, true);
        mAddImageAdapter.setOnAddFileAdapterListener(new PublishMomentAdapter.OnAddFileAdapterListener() {
            @Override
            public void onAdd() {
                hideSoftInput();
                int chooseType=getChooseType();
                // Only the first add lets the user choose between images and videos. Once media is
                // present, the add tile reopens the same kind of picker.
                if (chooseType==TYPE_CHOOSE_NOTHING){  //没有选择任何类型的 图片和视频
                    String[] arr = {"图片","视频"};
                    new XPopup.Builder(PublishMomentActivity.this)
                            .asBottomList("", arr, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    if (position==0){
                                        goChooseImage();
                                    }else if (position==1){
                                        goChooseVideo();
                                    }
                                }
                            })
                            .show();
                }else if (chooseType==TYPE_CHOOSE_PIC){  //选择了图片
                    goChooseImage();
                }else if (chooseType==TYPE_CHOOSE_VIDEO){  //选择了视频
                    goChooseVideo();
                }
            }

            @Override
            public void onDelete(int position, AddFileBean addFileBean) {
                int chooseType=getChooseType();
                if (chooseType==TYPE_CHOOSE_PIC){  //选择了图片
                    // After removing an image, the add tile is restored if it was missing because
                    // the list was full. For example, deleting one of 9 images leaves 8 images
                    // plus the tile.
                    mAddImageBeanList.remove(position);
                    boolean hasAddFlag=false;
                    for (AddFileBean bean:mAddImageBeanList){
                        if (bean.type==1){
                            hasAddFlag=true;
                            break;
                        }
                    }
                    if (!hasAddFlag){
                        mAddImageBeanList.add(new AddFileBean(1));
                    }
                    mAddImageAdapter.notifyDataSetChanged();
                }else if (chooseType==TYPE_CHOOSE_VIDEO){  //选择了视频
                    // Removing the only video leaves just a new add tile, which returns the screen
                    // to the nothing-chosen state.
                    mAddImageBeanList.remove(position);
                    mAddImageBeanList.add(new AddFileBean(1));
                    mAddImageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(int position, AddFileBean addFileBean) {
                int chooseType=getChooseType();
                if (chooseType==TYPE_CHOOSE_PIC){  //选择了图片
                    // Only image entries are collected. Since the add tile sits last, the clicked
                    // position matches the index of the same image in imgList.
                    ArrayList<String> imgList = new ArrayList<>();
                    for (AddFileBean bean : mAddImageBeanList) {
                        if (bean.type== 2&& !TextUtils.isEmpty(bean.filePath)) {
                            imgList.add(bean.filePath);
                        }
                    }
                    Intent intent = new Intent(PublishMomentActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_urls", imgList);
                    PublishMomentActivity.this.startActivity(intent);
                    PublishMomentActivity.this.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                }else if (chooseType==TYPE_CHOOSE_VIDEO){  //选择了视频
                    Intent intent=new Intent(PublishMomentActivity.this,PlayVideoActivity.class);
                    intent.putExtra("path",mAddImageBeanList.get(0).filePath);
                    startActivity(intent);
                }

            }
        });
        mAdImageRv.setLayoutManager(new GridLayoutManager(this, cornums));
        mAdImageRv.addItemDecoration(new AddFileItemDecoration(cornums, DensityUtil.dip2px(this, 10)));
        mAdImageRv.setAdapter(mAddImageAdapter);

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // In the grid, items can be dragged in all four directions and swiping is turned
                // off (ACTION_STATE_IDLE is 0). The other branch only applies if the layout
                // manager is not a grid.
                final int dragFlags;
                final int swipeFlags;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // 设置drag flag
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    // 设置swipe flag
                    swipeFlags = ItemTouchHelper.ACTION_STATE_IDLE;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                }
                // 将dragFlag和swipeFlag包装成makeMovementFlags
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                // The backing list is moved first, the same way as the adapter notification, so
                // that positions stay in step with what is shown.
                mAddImageBeanList.add(to, mAddImageBeanList.remove(from));
                mAddImageAdapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                                       @NonNull RecyclerView.ViewHolder target) {
                // Neither the last item nor a drop onto it is allowed, so the trailing add tile
                // never leaves the end of the list. When 9 images fill the list, this also pins
                // the last image.
                if (current.getAdapterPosition() == mAddImageBeanList.size() - 1) {
                    return false;
                }
                if (target.getAdapterPosition() == mAddImageBeanList.size() - 1) {
                    return false;
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            // Reordering starts with a long press on an item; there is no separate drag handle.
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

        };
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mAdImageRv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_moment_reversion;
    }


    /**
     * 初始化  逆转的东西
     */
    private void initReversion(){
        initReversionViews();

    }

    /**
     * 初始化  标签和话题 view
     */
    private void initReversionViews(){
        tv_selected=findViewById(R.id.tv_selected);
        tv_selected_topic=findViewById(R.id.tv_selected_topic);
        topicDivider=findViewById(R.id.vvv);
        iv_1__topic=findViewById(R.id.iv_1__topic);
        rv_label=findViewById(R.id.rv_label);
        rv_topic=findViewById(R.id.rv_topic);
        view_choose_nothing=findViewById(R.id.view_choose_nothing);
        tv_choose_nothing=findViewById(R.id.tv_choose_nothing);
        view=findViewById(R.id.view);

        view_choose_nothing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear button deselects every label, including the sync label, then rebuilds
                // the summary text and publishLabels.
                for (PublishMomentLabelBean bean:labelBeanList){
                    bean.isSelected=false;
                }
                labelAdapter.notifyDataSetChanged();
                showChooseOrNot();
            }
        });


        labelBeanList=new ArrayList<>();    //初始化 标签数据
        // Labels are shown in a three-column grid; the list starts empty and getLabelData fills
        // it.
        LinearLayoutManager linearLayoutManager=new GridLayoutManager(this,3);
        rv_label.setLayoutManager(linearLayoutManager);
        labelAdapter=new PublishMomentLabelAdapter(this,labelBeanList);

        labelAdapter.setOnLabelListener(new PublishMomentLabelAdapter.OnLabelListener() {
            @Override
            public void onItemClick(PublishMomentLabelBean labelBean, int position) {
                  // Only a new selection of a non-sync label is checked against the limit.
                  // Deselecting a label, or selecting the sync label, always goes through.
                  if (!labelBean.isSelected){ //当前项 未被选中
                      //选择了其中一项推送 再加上同步推荐标签 一共最多选4个标签
                      if (!labelBean.labelId.equals(tjg_label_id)){
                          boolean isSyncSelected=false;
                          int count=0;
                          //判断是否有被选中 的同步推荐标签
                          for (PublishMomentLabelBean bean:labelBeanList){
                              if (bean.isSelected){
                                  if (bean.labelId.equals(tjg_label_id)){  //如果选中了 同步推荐项
                                      isSyncSelected=true;
                                  }
                                  count++;
                              }
                          }
                          // Up to 3 ordinary labels, or 4 in total when the sync label is one of
                          // them. For example, with the sync label and 3 others selected, count is
                          // 4 and a fifth label is refused; with 3 others and no sync label, count
                          // 3 already reaches the limit.
                          int limitCount=isSyncSelected?4:3;
                          if (count>=limitCount){
                              if (isSyncSelected){
                                  ToastUtil.showShort("包括同步推荐官最多选择"+limitCount+"个分类");
                              }else {
                                  ToastUtil.showShort("最多选择"+limitCount+"个分类");
                              }
                              return;
                          }
                      }
                  }
                 labelBean.isSelected=!labelBean.isSelected;
                 labelAdapter.notifyDataSetChanged();
                 showChooseOrNot();

            }
        });

        rv_label.setAdapter(labelAdapter);

        dataList=new ArrayList<>();
        rv_topic.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter=new MoreTopicAdapter(this,dataList);
        adapter.setOnTopicListener(new MoreTopicAdapter.OnTopicListener() {
            @Override
            public void onItemClick(MomentTopicBean topicBean, int position) {
                    // Topics are single-select: the tapped topic toggles and every other topic is
                    // cleared, so tapping the selected topic again leaves none selected.
                    for (int i=0;i<dataList.size();i++){
                        if (i==position){
                            //自己
                            topicBean.isSelected=!topicBean.isSelected;
                        }else {
                            //其他
                            dataList.get(i).isSelected=false;
                        }
                    }
                    if (topicBean.isSelected){
                        mSelectedTopicBean=topicBean;
                        String topicName=topicBean.title;
                        if (!TextUtils.isEmpty(topicName)){
                            // Topic titles are shown with a leading #, added only if missing; for
                            // example, "travel" shows as "#travel". An empty title keeps the
                            // previous text and colour.
                            if (!topicName.startsWith("#")){
                                topicName="#"+topicName;
                            }
                            tv_selected_topic.setText(""+topicName);
                            tv_selected_topic.setTextColor(Color.parseColor("#2080FF"));
                        }
                    }else {
                        mSelectedTopicBean=null;
                        tv_selected_topic.setText("请选择对应的话题～");
                        tv_selected_topic.setTextColor(Color.parseColor("#1A1A1A"));
                    }
                    adapter.notifyDataSetChanged();
            }
        });
        rv_topic.setAdapter(adapter);

        getLabelData();
        getTopicData();
    }

    /**
     * Rebuilds the label summary and publishLabels from the selection flags. For example, with
     * labels A (id 5), the sync label and B (id 7) selected, the text shows all three names and
     * publishLabels becomes "5,7".
     */
    private void showChooseOrNot(){
        StringBuffer selectedBuffer=new StringBuffer();
        StringBuffer ids=new StringBuffer();
        boolean isEmpty=true;
        boolean isOnlySyncSelected=false;
        //遍历有选中的项
        for (int i=0;i<labelBeanList.size();i++){
            PublishMomentLabelBean bean=labelBeanList.get(i);
            if (bean.labelId.equals(tjg_label_id)){
                isSync=bean.isSelected;
            }
            if (bean.isSelected){
                selectedBuffer.append(bean.name);
                selectedBuffer.append(",");
                // The sync label's name is shown but its id is never added to ids, so it does not
                // count toward isEmpty.
                if (!bean.labelId.equals(tjg_label_id)){  //选择其他项
                    ids.append(bean.labelId);
                    ids.append(",");
                    isEmpty=false;
                }else {
                    isOnlySyncSelected=true;
                }
            }
        }

        if (!isEmpty){
            //选择了
            String labelStr=selectedBuffer.toString();
            // The trailing comma is cut from both strings; this is safe because the branch only
            // runs when at least one id was appended.
            labelStr=labelStr.substring(0,labelStr.length()-1);
            tv_selected.setText(labelStr);
            tv_selected.setTextColor(Color.parseColor("#2080FF"));
            publishLabels=ids.toString().substring(0,ids.toString().length()-1);
        }else {
            //没有选择  placeholder
            publishLabels="";
            tv_selected.setTextColor(Color.parseColor("#1A1A1A"));
            // With only the sync label selected, the prompt asks for another category, because
            // canPublish needs a non-empty publishLabels.
            if (isOnlySyncSelected){
                tv_selected.setText("请选择同步推荐官之外的分类哦～");
            }else {
                tv_selected.setText("请选择所属的分类哦～");
            }
        }
    }

    /**
     * 从网络获取 数据
     */
    private void getLabelData(){
        HashMap<String,String> jsonMap=new HashMap<>();
        // Asks for the label list with source set to publish. Results are appended, not replacing
        // existing items, so each call adds to labelBeanList.
        jsonMap.put("source","publish");
        HttpMethods.getInstance().getApiServer().labellist(jsonMap)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<PublishMomentLabelBean>>(this) {
                    @Override
                    public void onNext(List<PublishMomentLabelBean> labels) {
                        if (labels!=null){
                            labelBeanList.addAll(labels);
                            labelAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取话题数据
     */
    private void getTopicData(){
        // Hidden until topics arrive; TopicListSubscriber shows the section when there are some.
        showTopicOrNot(false);
        HttpMethods.getInstance().getApiServer().momentTopiclist(new HashMap<>())
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new TopicListSubscriber(this, this, false));
    }

    /**
     * 是否显示话题话题
     * @param isShow
     */
    final void showTopicOrNot(boolean isShow){
        if (isShow){
            topicDivider.setVisibility(View.VISIBLE);
            iv_1__topic.setVisibility(View.VISIBLE);
            tv_selected_topic.setVisibility(View.VISIBLE);
            rv_topic.setVisibility(View.VISIBLE);
        }else {
            topicDivider.setVisibility(View.INVISIBLE);
            iv_1__topic.setVisibility(View.INVISIBLE);
            tv_selected_topic.setVisibility(View.INVISIBLE);
            rv_topic.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isPrivate(){
        // Reads the stored is_ope flag, with 0 as the default, and treats only the value 1 as
        // true.
        int permission= SpUtil.getInt("is_ope",0);
        return permission == 1;
    }


}
