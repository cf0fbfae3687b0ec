/*
 * Shows the device's pictures in a four-column grid, lets the user pick up to a given number, and
 * returns the choice to the caller. onCreate reads the earlier selection and the limit from the
 * intent and builds the grid around a shared list. Once storage permission is held, a background
 * thread asks MediaStore for up to 100 recent JPEG and PNG pictures and hands them to a
 * main-thread handler that fills that list. A dropdown dialog lists folders holding pictures, and
 * choosing a row rebuilds the list from that folder or from the recent query. Selection is kept
 * both on each entity and in mSelectedImgList, matched by path, and results go back through the
 * confirm button or through the preview or video screen.
 */
package com.ralverix.app.widget.photopick.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.video_selector.ui.VideoShowActivity;
import com.ralverix.app.lib.video_selector.util.MediaItemDecoration;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;
import com.ralverix.app.widget.photopick.adapter.NewPhotoAlbumAdapter;
import com.ralverix.app.widget.photopick.adapter.NewPhotoWallAdapter;
import com.ralverix.app.widget.photopick.model.PhotoAlbumLVItem;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.utils.Utility;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 图库展示页面
 */
public class PhotoWallActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_chose_album)
    ImageView mIvChoseAlbum;
    @BindView(R.id.ll_albumName)
    LinearLayout mLlAlbumName;

    /**
     * Built in initRv over currentList; the handler and updateView only notify it, so initRv must
     * run before any data arrives.
     */
    private NewPhotoWallAdapter mAdapter;
    /**
     * Pictures the user has chosen, seeded from the imgList extra and returned under the same key;
     * its size is checked against maxPhotoNum before each addition.
     */
    private ArrayList<PicMediaEntity> mSelectedImgList = new ArrayList<>();
    /**
     * Held by the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<PicMediaEntity> currentList;
    /**
     * Folder shown while isLatest is false; compared so that picking the same folder again skips
     * the reload.
     */
    private String currentFolder = null;
    //是否是最近
    private boolean isLatest = true;
    //用户选择的图片总数
    private int maxPhotoNum;

    /**
     * Tile last opened in the large preview; when an edited result comes back, its selection entry
     * is dropped in favour of the new path.
     */
    private PicMediaEntity mCropEntity;
    /**
     * Newest picture and count from the first recent query, used for the cover and count of the
     * recent row in the album dialog; both stay unset when that query finds nothing.
     */
    private PicMediaEntity mLatestImg;
    private int mLatestImgSize;
    //裁剪图片回调
    public static final int REQ_CODE_TRIM_PIC = 100;
    //选择视频回调
    public static final int REQ_CODE_SELECT_VIDEO = 101;

    @Override
    public int getLayoutId() {
        return R.layout.photo_wall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this, 0);
        // getSerializableExtra gives null when the caller passed no list, which leaves the
        // selection empty.
        ArrayList<PicMediaEntity> imgList = (ArrayList<PicMediaEntity>) getIntent().getSerializableExtra("imgList");
        if (imgList != null) {
            mSelectedImgList.addAll(imgList);
        }
        // With no limit given, only one picture can be chosen.
        maxPhotoNum = getIntent().getIntExtra("maxPhotoNum", 1);
        currentList = new ArrayList<>();
        // The grid is built here around the still-empty list; the handler refreshes it once it has
        // added the background query's pictures to currentList.
        initRv();
        initListener();
        //开启系统相册
        askPermission();
    }

    /**
     * Both storage permissions must be held before any query runs; when they already are, this
     * goes straight to searchData, otherwise an explanatory dialog comes first.
     */
    private void askPermission() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //判断是否申请过权限
        if (!AndPermission.hasPermissions(this, permissions)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示")
                    .setMessage("示例应用使用相册功能需要存储权限。请允许!")
                    .setPositiveButton("同意", (dialog, which) -> {
                        // The runtime request is asynchronous and the dialog is dismissed at once;
                        // searchData runs only from onGranted, and a refusal in the system prompt
                        // closes the screen just as the cancel button does.
                        AndPermission.with(this)
                                .runtime()
                                .permission(permissions)
                                .onGranted(permissions1 -> searchData())
                                // 用户否定权限的回调
                                .onDenied(permissions1 -> finish())
                                .start();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            builder.create().show();
        } else {
            searchData();
        }
    }


    /**
     * The video entry, when wanted, is added on the main thread before the query starts, so the
     * handler appends the pictures after it at position 0.
     */
    private void searchData() {
        boolean showVideo = getIntent().getBooleanExtra("extra_need_video", false);
        if (showVideo) {
            // 类型2为选择视频的入口项
            PicMediaEntity entity = new PicMediaEntity();
            entity.setItemType(2);
            currentList.add(entity);
        }

        //实际操作
        new Thread(() -> {
            // Caps the first load at 100 pictures; the reload in updateView uses the same cap.
            ArrayList<PicMediaEntity> latestImagePaths = getLatestImagePaths(100);
            //发消息通知主线程更新UI
            Message msg = new Message();
            msg.what = 100;
            msg.obj = latestImagePaths;
            mHandler.sendMessage(msg);
        }).start();
    }

    /**
     * The no-arg Handler binds to the looper of the thread that creates it. This field is set
     * while the activity is constructed, so messages are handled on the main thread, the only
     * thread that changes the list the grid shows.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 100 is handled, the code searchData sends.
            if (msg.what == 100) {
                ArrayList<PicMediaEntity> latestImagePaths = (ArrayList<PicMediaEntity>) msg.obj;
                // An empty or null result adds nothing and leaves mLatestImg null, so the album
                // dialog then has no recent row.
                if (latestImagePaths != null && latestImagePaths.size() > 0) {
                    currentList.addAll(latestImagePaths);
                    mLatestImg = latestImagePaths.get(0);
                    mLatestImgSize = latestImagePaths.size();
                }
                for (PicMediaEntity picMediaEntity : currentList) {
                    LogUtils.e("Picture111", picMediaEntity.getLocalPath());
                }
                // A full refresh is used because the items were appended after whatever the list
                // already held.
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private void initRv() {
        if (mRv == null) {
            return;
        }
        // Four columns per row.
        mRv.setLayoutManager(new GridLayoutManager(this, 4));
        mRv.addItemDecoration(new MediaItemDecoration(8, 3));

        // 创建Adapter,并指定数据集
        mAdapter = new NewPhotoWallAdapter(currentList);
        // Check-box taps toggle the tile. Unchecking removes it from the selection by equals,
        // which finds it because setHadSelectImg put this same entity there. Checking is refused
        // with a toast once the selection holds maxPhotoNum entries: with the default limit of 1,
        // a second check shows the toast until the first is cleared.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btnCheck) {
                //check
                if (currentList.get(position).isSelected()) {
                    currentList.get(position).setSelected(false);
                    mAdapter.notifyItemChanged(position);
                    mSelectedImgList.remove(currentList.get(position));
                } else {
                    if (mSelectedImgList.size() < maxPhotoNum) {
                        currentList.get(position).setSelected(true);
                        mAdapter.notifyItemChanged(position);
                        mSelectedImgList.add(currentList.get(position));
                    } else {
                        ToastUtil.showShort("最多只能选择" + maxPhotoNum + "张图片");
                    }
                }
            }
        });
        // Taps on the tile body: type 1 is ignored, type 2 opens the video chooser, and any other
        // type opens the preview.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (currentList.get(position).getItemType() == 1) {
                //类型1的项点击不做处理
            } else if (currentList.get(position).getItemType() == 2) {
                //开启选择视频
                Intent intent = new Intent(PhotoWallActivity.this, VideoShowActivity.class);
                startActivityForResult(intent, REQ_CODE_SELECT_VIDEO);
            } else {
                //查看大图
                ArrayList<String> currentImgList = new ArrayList<>();
                // The preview receives only the tapped picture's path, together with its grid
                // position and the caller's extra_show_edit flag.
                currentImgList.add(currentList.get(position).getLocalPath());
                // Remembered so onActivityResult can replace this tile's selection entry with the
                // returned path.
                mCropEntity = currentList.get(position);
                Intent intent1 = new Intent(this, ImagePagerActivity.class);
                intent1.putExtra("image_index", position);
                intent1.putExtra("image_urls", currentImgList);
                intent1.putExtra("extra_show_edit", getIntent().getBooleanExtra("extra_show_edit", false));
                //跳转大图
                startActivityForResult(intent1, REQ_CODE_TRIM_PIC);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });
        mRv.setAdapter(mAdapter);
    }

    private void initListener() {
        // Confirm returns the current selection under imgList with RESULT_OK; back finishes
        // without setting a result, so the caller sees RESULT_CANCELED.
        mTvRight.setOnClickListener(v -> {
            //传回数据
            Intent intent = new Intent();
            intent.putExtra("imgList", mSelectedImgList);
            setResult(RESULT_OK, intent);
            finish();
        });
        mIvBack.setOnClickListener(v -> {
            finish();
        });
        mLlAlbumName.setOnClickListener(view -> showPhotoAlbumDialog());
    }

    /**
     * 方法功能 : 更新视图 数据</br>
     *
     * @param from,folder
     */
    private void updateView(int from, String folder) {
        // from 100 loads the given folder and from 200 reloads the latest images, led again by the
        // video entry when the picker offers one; any other value leaves the grid empty. The title
        // is the last path segment, so "/sdcard/DCIM/Camera" shows "Camera".
        currentList.clear();
        if (from == 100) {
            //switch to a floder
            String folderName = folder.substring(folder.lastIndexOf(File.separator) + 1);
            mTvCenter.setText(folderName);

            // Folder contents never get the video entry; only the recent view does.
            currentList.addAll(getAllImagePathsByFolder(folder));
        } else if (from == 200) {
            mTvCenter.setText("最近照片");
            if (getIntent().getBooleanExtra("extra_need_video", false)) {
                // 类型2为选择视频的入口项
                PicMediaEntity entity = new PicMediaEntity();
                entity.setItemType(2);
                currentList.add(entity);
            }
            // Unlike the first load this query runs on the main thread, and it does not update
            // mLatestImg or mLatestImgSize.
            currentList.addAll(getLatestImagePaths(100));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Lists the folder directly instead of using MediaStore, walking names in reverse of the order
     * File.list returns them. Returns an empty list after a toast when the folder is empty or
     * cannot be listed.
     */
    private ArrayList<PicMediaEntity> getAllImagePathsByFolder(String folder) {
        ArrayList<PicMediaEntity> imageList = new ArrayList<>();
        File f = new File(folder);

        String[] IMGs = f.list();
        if (IMGs != null && IMGs.length != 0) {
            // Utility.isImage judges each name, and each match must still exist on disk before it
            // becomes an entity and is checked against the selection.
            for (int index = IMGs.length - 1; index >= 0; index--) {
                String img = IMGs[index];
                if (Utility.isImage(img)) {
                    String imagePath = folder + File.separator + img;
                    File file = new File(imagePath);
                    if (file.exists()) {
                        PicMediaEntity entity = new PicMediaEntity();
                        entity.setLocalPath(imagePath);
                        imageList.add(entity);
                        setHadSelectImg(entity);
                    }
                }
            }
        } else {
            ToastUtil.showShort("无图片资源");
            return imageList;
        }
        return imageList;
    }

    /**
     * 功能模块:设置已经被选中的图片(为了通过集合中的path 找到对应的改变选中状态)</br>
     *
     * @return void
     */
    public void setHadSelectImg(PicMediaEntity picMediaEntity) {
        // Only ever sets selected, never clears it. An entity with an empty path, or a chosen
        // entry with an empty path, never matches. A matching chosen entry is replaced by this
        // entity, so unchecking or editing its tile finds it in the selection.
        if (mSelectedImgList.size() > 0) {
            // Scanning continues after a match, so every chosen entry with the same path is
            // replaced by this entity.
            for (int i = 0; i < mSelectedImgList.size(); i++) {
                String hadSelectImg = mSelectedImgList.get(i).getLocalPath();
                if (TextUtils.isEmpty(picMediaEntity.getLocalPath()) || TextUtils.isEmpty(hadSelectImg)) {
                    continue;
                }
                if (picMediaEntity.getLocalPath().equals(hadSelectImg)) {
                    picMediaEntity.setSelected(true);
                    mSelectedImgList.set(i, picMediaEntity);
                }
            }
        }
    }

    /**
     * 利用ContentProvider扫描手机中的图片，按修改时间从新到旧获取最近的图片，最多读取 max 张
     */
    private ArrayList<PicMediaEntity> getLatestImagePaths(int max) {
        // 用于存储图片的路径
        ArrayList<PicMediaEntity> imagePathList = new ArrayList<>();
        // 扫描图片
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        //只查询jpeg和png的图片
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        // One value for each of the three placeholders in selection, so a row matches any of the
        // three MIME types.
        String[] selectionArgs = new String[]{"image/jpg", "image/jpeg", "image/png"};
        // Only the file-path column is read, sorted ascending by modification time, which puts the
        // newest rows last.
        Cursor mCursor = mContentResolver.query(mImageUri,
                new String[]{MediaStore.Images.Media.DATA},
                selection,
                selectionArgs,
                MediaStore.Images.Media.DATE_MODIFIED);

        if (mCursor != null) {
            // Walks backwards from the newest row. Rows whose file no longer exists are skipped
            // and don't count toward max, so with max 100 and the 10 newest files missing, 110
            // rows are read.
            if (mCursor.moveToLast()) {
                do {
                    // 获取图片的路径
                    String path = mCursor.getString(0);
                    File file = new File(path);
                    if (file.exists()) {
                        PicMediaEntity entity = new PicMediaEntity();
                        entity.setLocalPath(path);
                        imagePathList.add(entity);
                        setHadSelectImg(entity);
                    }
                } while (imagePathList.size() < max && mCursor.moveToPrevious());
            }
            mCursor.close();
        }
        return imagePathList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the preview and the video chooser return a single path under the path extra; a
        // result other than RESULT_OK leaves the screen open.
        if (RESULT_OK == resultCode && (REQ_CODE_TRIM_PIC == requestCode || requestCode == REQ_CODE_SELECT_VIDEO)) {
            PicMediaEntity picMediaEntity = new PicMediaEntity();
            String path = data.getStringExtra("path");
            picMediaEntity.setLocalPath(path);

            // Drops the previewed tile's entry so the returned file takes its place; a video
            // result clears the whole selection, so only the video path is returned.
            if (mSelectedImgList.contains(mCropEntity)) {
                mSelectedImgList.remove(mCropEntity);
            }
            if (REQ_CODE_SELECT_VIDEO == requestCode) {
                mSelectedImgList.clear();
            }
            mSelectedImgList.add(picMediaEntity);
            // The returned intent is reused as this screen's result and carries the selection
            // under imgList, like the confirm button.
            data.putExtra("imgList", mSelectedImgList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Built on first open and reused afterwards, so the album rows are computed only once.
     */
    private Dialog mDialog;

    private void showPhotoAlbumDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.CustomDialog);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.photo_album, null);

            // The recent row goes first only when the first query found pictures; the item
            // listener treats position 0 as the recent row.
            if (mLatestImg != null) {
                mAlbumList.add(new PhotoAlbumLVItem("最近照片", mLatestImgSize, mLatestImg.getLocalPath()));
            }
            mAlbumList.addAll(getImagePathsByContentProvider());
            //移除无图片文件夹
            for (int i = 0; i < mAlbumList.size(); i++) {
                if (mAlbumList.get(i).getFileCount() <= 0) {
                    mAlbumList.remove(i);
                    i--;
                }
            }
            RecyclerView rv = dialogView.findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rv.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_eee), -1, DensityUtil.dip2px(this, 0.5f)));
            NewPhotoAlbumAdapter adapter = new NewPhotoAlbumAdapter(mAlbumList);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // Position 0 reloads the recent list unless it is already showing; any other row
                // loads its folder when coming from the recent view or when its path differs from
                // currentFolder.
                if (position == 0) {
                    if (!isLatest) {
                        updateView(200, null);
                        isLatest = true;
                    }
                } else {
                    String pathStr = mAlbumList.get(position).getPathName();
                    if (isLatest || (pathStr != null && !pathStr.equals(currentFolder))) {
                        //update image grid view
                        currentFolder = pathStr;
                        updateView(100, pathStr);
                        isLatest = false;
                    }
                }

                //将所有数据置为非选中
                for (PhotoAlbumLVItem photoAlbumLVItem : mAlbumList) {
                    photoAlbumLVItem.setSelected(false);
                }
                mAlbumList.get(position).setSelected(true);
                adapter.notifyDataSetChanged();

                mDialog.dismiss();
            });
            rv.setAdapter(adapter);

            mDialog.setContentView(dialogView);
            mDialog.setCanceledOnTouchOutside(true);

            // Full width and half the display height, placed from the top by the album-name row's
            // height plus 15dp, with no dimming behind it.
            Window window = mDialog.getWindow();
            window.setWindowAnimations(R.style.AnimScalAlpha);
            window.setDimAmount(0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.5);
            lp.gravity = Gravity.TOP;
            lp.y = mLlAlbumName.getHeight() + DensityUtil.dip2px(this, 15);
        }

        // Tapping the album row while the dialog is open closes it instead.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            startAnimation();
            mDialog.show();
        }

        // The dismiss listener turns the arrow back whether the dialog closes by a second tap, an
        // outside touch or a row choice.
        mDialog.setOnDismissListener(dialog -> endAnimation());
    }

    /**
     * Turns the arrow from 0 to 180 degrees about its centre over 500 ms and holds it there;
     * endAnimation continues from 180 to 360, so the arrow ends where it started.
     */
    private void startAnimation() {
        Animation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mIvChoseAlbum.startAnimation(animation);
    }

    private void endAnimation() {
        Animation animation = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mIvChoseAlbum.startAnimation(animation);
    }

    /**
     * Rows of the album dialog, filled once when the dialog is built.
     */
    final ArrayList<PhotoAlbumLVItem> mAlbumList = new ArrayList<>();

    /**
     * 脱离数据库扫描图片文件 </br>
     */
    private int getImageCount(File[] files) {
        int count = 0;
        for (File file : files) {
            if (Utility.isImage(file.getName())) {
                count++;
            }
        }
        return count;
    }

    /**
     * 脱离数据库扫描图片文件 </br>
     */
    private String getFirstImagePath(File[] files) {
        String path = null;
        for (int i = files.length - 1; i >= 0; i--) {
            File file = files[i];
            if (Utility.isImage(file.getName())) {
                return file.getAbsolutePath();
            }
        }
        return path;
    }

    /**
     * Groups the MediaStore JPEG and PNG paths by parent folder, giving one row per folder in the
     * order each folder first appears, oldest modification first. Each folder's count and cover
     * come from listing it on disk with Utility.isImage, not from the query.
     */
    private ArrayList<PhotoAlbumLVItem> getImagePathsByContentProvider() {
        // 扫描图片
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        //只查询jpeg和png的图片
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = new String[]{"image/jpg", "image/jpeg", "image/png"};
        Cursor mCursor = mContentResolver.query(mImageUri,
                new String[]{MediaStore.Images.Media.DATA},
                selection,
                selectionArgs,
                MediaStore.Images.Media.DATE_MODIFIED);

        ArrayList<PhotoAlbumLVItem> albumList = new ArrayList<>();
        if (mCursor != null) {
            Set<String> floderSet = new HashSet<>();
            while (mCursor.moveToNext()) {
                String imagePath = mCursor.getString(0);
                if (imagePath == null || TextUtils.isEmpty(imagePath)) {
                    continue;
                }
                //获取文件目录
                File parentFile = new File(imagePath).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String floderName = parentFile.getAbsolutePath();
                // The set keeps each folder from being listed more than once.
                if (floderSet.contains(floderName)) {
                    continue;
                }
                String parentAbsolutePath = parentFile.getAbsolutePath();
                File[] files = parentFile.listFiles();
                // Folders that cannot be listed or hold no files are left out; folders with files
                // but no pictures get a count of 0 and are removed later in showPhotoAlbumDialog.
                if (files == null || files.length <= 0) {
                    continue;
                }
                //文件夹中含图片数量
                int picSize = getImageCount(files);
                String coverPath = getFirstImagePath(files);
                PhotoAlbumLVItem photoAlbumLVItem = new PhotoAlbumLVItem(parentAbsolutePath, picSize, coverPath);
                albumList.add(photoAlbumLVItem);
                floderSet.add(floderName);
            }

            if (mCursor != null) {
                mCursor.close();
            }
        }
        return albumList;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    private void doNoting() {
        //Doing nothing
    }
}
