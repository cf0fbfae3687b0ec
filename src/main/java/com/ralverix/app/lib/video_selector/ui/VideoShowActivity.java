/*
 * Lets the user pick one local video, or record a new one, and returns its path and duration in
 * milliseconds to the caller. onCreate puts a record tile (item type 1) at the head of mData. A
 * worker thread then queries MediaStore for videos, appends them and posts message 100, on which
 * mHandler builds the four-column grid and its adapter. Tapping a video opens a player with
 * editing allowed; tapping the tile checks camera and audio permission and launches
 * RecorderActivity. Confirm compares the selected video's duration with a limit and either
 * finishes with "path" and "extra_duration" or opens the edit page. Results from the recorder or
 * the edit page are passed straight back as this activity's result.
 */
package com.ralverix.app.lib.video_selector.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.activity.PlayVideoActivity;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.video_selector.adapter.VideoViewAdapter;
import com.ralverix.app.lib.video_selector.model.VideoMediaEntity;
import com.ralverix.app.lib.video_selector.recorder.RecorderActivity;
import com.ralverix.app.lib.video_selector.util.MediaItemDecoration;
import com.ralverix.app.widget.CustomProgressDialog;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;

/**
 * 描述：视频
 */
public class VideoShowActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Index 0 is always the record tile added by searchForLocalVideos; videos from the worker
     * thread follow, newest first.
     */
    private ArrayList<VideoMediaEntity> mData = new ArrayList<>();
    /**
     * Request code for both the player and the edit page; onActivityResult forwards either result.
     */
    public static final int REQ_CODE_VIDEO_EDIT = 100;
    private VideoViewAdapter mAdapter;
    private CustomProgressDialog mDialog;
    /**
     * Message 100 arrives after the worker has filled mData, so the adapter is created over the
     * complete list. The isDestroyed check keeps it from touching views of a finished activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (!isDestroyed() && mRv != null) {
                        mRv.setLayoutManager(new GridLayoutManager(VideoShowActivity.this, 4));
                        mRv.addItemDecoration(new MediaItemDecoration(8, 3));
                        mAdapter = new VideoViewAdapter(mData);
                        // Keeps at most one video selected. Tapping a selected item clears only
                        // that item; tapping another clears every item first and refreshes the
                        // whole list, since a different row may have lost its check. For example,
                        // with item 3 checked, tapping item 5 unchecks 3 and checks 5.
                        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                            if (view.getId() == R.id.btnCheck) {

                                if (mData.get(position).isSelected()) {
                                    mData.get(position).setSelected(false);
                                    mAdapter.notifyItemChanged(position);
                                } else {
                                    for (VideoMediaEntity e : mData) {
                                        e.setSelected(false);
                                    }
                                    mData.get(position).setSelected(true);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        mAdapter.setOnItemClickListener((adapter, view, position) -> {
                            // The record tile opens the recorder. Any video opens the player with
                            // "extra_show_edit" set, under REQ_CODE_VIDEO_EDIT, so its result also
                            // finishes this screen.
                            if (mData.get(position).getItemType() == 1) {
                                mediaRecord();
                            } else {
                                Intent intent = new Intent(VideoShowActivity.this, PlayVideoActivity.class);
                                intent.putExtra("path", mData.get(position).getPath());
                                intent.putExtra("extra_show_edit", true);
                                startActivityForResult(intent, REQ_CODE_VIDEO_EDIT);


                            }
                        });
                        mRv.setAdapter(mAdapter);
                    }
                    break;
            }
        }
    };


    private void showVideoEditPage(String videoPath) {

        // The caller's "type" extra, 0 when absent, is passed on with the same request code that
        // onActivityResult handles.
        int type = getIntent().getIntExtra("type", 0);
        AppUtils.showVideoEditPage(VideoShowActivity.this, type, videoPath, REQ_CODE_VIDEO_EDIT);


    }

    /**
     * When both permissions are already held, the recorder starts at once under request code 103.
     * Otherwise a dialog explains the need first, and only its positive button starts the runtime
     * request.
     */
    private void mediaRecord() {
        String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

        if (!AndPermission.hasPermissions(this, permissions)) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示").setMessage("唯蜜星球使用录制功能需要相机和录音权限,请允许！")
                    .setPositiveButton("同意", (dialog, which) -> {
                        // The runtime request is asynchronous: the recorder is launched from
                        // onGranted, and a denial only shows a toast. The dialog is dismissed
                        // below without waiting for the answer.
                        AndPermission.with(VideoShowActivity.this)
                                .runtime()
                                .permission(permissions)
                                .onGranted(permissionList -> {
                                    Intent videoI = new Intent(VideoShowActivity.this, RecorderActivity.class);
                                    startActivityForResult(videoI, 103);
                                })
                                .onDenied(permissionList -> {
                                    ToastUtil.showShort("申请录像权限失败");
                                })
                                .start();

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });
            //参数都设置完成了，创建并显示出来
            builder.create().show();


        } else {
            Intent videoI = new Intent(VideoShowActivity.this, RecorderActivity.class);
            startActivityForResult(videoI, 103);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setLightMode(this);

        mDialog = new CustomProgressDialog(this, R.style.MyDialog);
        // Starts loading before the listeners are set; the grid appears later, when message 100
        // arrives.
        searchForLocalVideos();
        tvTitle.setText("选择视频");
        ivBack.setOnClickListener(v -> finish());
        tvConfirm.setOnClickListener(v -> {
            // A size of 1 means mData holds only the record tile, which is also the case while the
            // worker thread is still loading.
            if (mData.size() == 1) {
                ToastUtil.showShort("暂无可选择的视频,尝试去录制一个吧");
                return;
            }
            // The first selected item is used; the check-button handler keeps at most one selected
            // anyway.
            for (VideoMediaEntity e : mData) {
                if (e.isSelected()) {

                    String path = e.getPath();

                    // When AppUtils.isSpecial() is true, the type extra is ignored and the limit
                    // comes from the stored "videoDuration" seconds, default 600. Durations are in
                    // milliseconds, so a stored 300 gives a 300000 ms limit, and a 301000 ms video
                    // goes to the edit page.
                    boolean canSpecialExcess = AppUtils.isSpecial();
                    int type = getIntent().getIntExtra("type", 0);
                    long duration = e.getDurationL();


                    if (canSpecialExcess) {

                        int durationSeconds = SpUtil.getInt("videoDuration", 10 * 60);
                        if (duration  >durationSeconds* 1000L) {
                            showVideoEditPage(path);
                        } else {
                            Intent data = new Intent();
                            data.putExtra("path", path);
                            data.putExtra("extra_duration", duration);
                            // The caller receives the path and the duration in milliseconds.
                            setResult(RESULT_OK, data);
                            finish();
                        }
                        return;
                    }

                    // Type 1 has a fixed 4-minute limit of 240000 ms; both of its branches break,
                    // so nothing falls through into default.
                    switch (type) {
                        case 1:
                            //1 小于 4 分钟

                            if (duration > 4 * 60 * 1000L) {
                                showVideoEditPage(path);
                                break;
                            } else {
                                // 小于 4 分钟

                                Intent data = new Intent();
                                data.putExtra("path", path);
                                data.putExtra("extra_duration", duration);
                                setResult(RESULT_OK, data);
                                finish();
                                break;

                            }

                        // Other types read the same "videoDuration" key but default to 60 seconds
                        // here, i.e. 60000 ms, against 600 in the special branch.
                        default:
                            // 时长以毫秒计，这里乘以1000
                            if (duration > SpUtil.getInt("videoDuration", 60) * 1000L) {
                                showVideoEditPage(path);

                            } else {
                                Intent data = new Intent();
                                data.putExtra("path", path);
                                data.putExtra("extra_duration", duration);
                                setResult(RESULT_OK, data);
                                finish();
                            }
                            break;
                    }
                    // Leaves after the first selected item, so the toast below appears only when
                    // nothing is selected.
                    return;
                }
            }

            ToastUtil.showShort("请选择视频");
        });

    }

    /**
     * The tile is added on the main thread before the worker starts, which keeps it at index 0.
     * The worker appends to mData and then posts message 100, and the adapter is built only after
     * that message.
     */
    private void searchForLocalVideos() {
        VideoMediaEntity item = new VideoMediaEntity();
        item.setItemType(1);
        mData.add(item);
        new Thread(() -> {
            ArrayList<VideoMediaEntity> list = getLocalVideos();
            if (list != null) {
                mData.addAll(list);

            }
            Message m = new Message();
            m.what = 100;
            mHandler.sendMessage(m);
        }).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_show;
    }

    private ArrayList<VideoMediaEntity> getLocalVideos() {

        // Queries the external Files table for video rows with a size above 0, newest added first;
        // an empty result yields an empty list.
        Uri uri = MediaStore.Files.getContentUri("external");
        ContentResolver resolver = getContentResolver();

        ArrayList<VideoMediaEntity> mResultList = new ArrayList<>();
        String[] projection;
        String selection;
        String[] selectionArgs;
        Cursor cursor = null;
        try {
            if ("123742".equals(SpUtil.getString("userId")) || "123742".equals(SpUtil.getString("userId")) || "999".equals(SpUtil.getString("userId"))) {
            }
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " +
                    MediaStore.Files.FileColumns.SIZE + ">0";
            //selectionArgs数组中的要素会依次替换上面selection字符串中要素
            selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
            projection = new String[]{
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.RESOLUTION,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DURATION,
                    MediaStore.Files.FileColumns.DATE_MODIFIED
            };

            cursor = resolver.query(uri, projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                //读取到的条目数
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                }
                do {
                    String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    Long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                    String videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.RESOLUTION));
                    Long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                    Long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION));
                    // When the stored duration is zero or less, it is read from the file itself
                    // instead, and that gives 0 again if the read fails.
                    if (duration <= 0) {
                        duration = getLocalVideoDuration(videoPath);
                    }
                    Long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
                    // Numeric columns are stored on the entity as strings; DATE_MODIFIED, in
                    // seconds, is what setDateTaken receives.
                    mResultList.add(new VideoMediaEntity.Builder(id.toString(), videoPath).setTitle(videoName).setDateTaken(dateModified.toString()).setDuration(duration.toString()).setSize(size.toString()).build());
                } while (cursor.moveToNext());


                LogUtils.e("video", "videoSize : " + mResultList.size());
            }
        } finally {
            // The cursor is closed even when a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }

        }

        return mResultList;
    }

    /**
     * Returns the duration in milliseconds from the file's metadata. It returns 0 when the file
     * cannot be opened or the duration key is missing, since parseInt then throws and the
     * exception is caught.
     */
    public static long getLocalVideoDuration(String file) {
        long duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.parseInt(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return duration;
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the user on this screen.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // The recorder's result is forwarded untouched. It carries "path" plus "duration" in
            // seconds, rather than the "extra_duration" in milliseconds that the confirm button
            // returns.
            case 103:
                setResult(RESULT_OK, data);
                finish();
                break;
            // A result from the edit page or the player is forwarded the same way.
            case REQ_CODE_VIDEO_EDIT:
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
