/*
 * Shows a list of image paths full screen in a swipeable pager with a page indicator, starting at
 * the index from the intent or the page restored from saved state. When the intent asks for it, an
 * edit button opens either an image editor or a crop screen on the first path. Which one depends
 * on the static isUseNewEdit flag. Both are started with the crop request code. A successful
 * result is added to the gallery, put into the result data under "path", and returned to the
 * caller before this screen closes.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaeger.library.StatusBarUtil;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.ralverix.app.R;
import com.ralverix.app.adapter.ImagePagerAdapter;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.widget.others.HackyViewPager;
import com.ralverix.app.widget.photopick.edit.WxEditImageActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_SHOW_EDIT = "extra_show_edit";
    /**
     * Static, so the choice is shared by every instance. onActivityResult reads it again when the
     * result arrives, not when the editor was launched.
     */
    public static boolean isUseNewEdit = true;
    public static final String relative_path = "vmshou/edit";

    private HackyViewPager mPager;
    private ViewPagerIndicator mIndicator;

    private int pagerPosition;
    private TextView txtEdit;
    private boolean isShowEdit;
    /**
     * Holds the crop output path between launching the crop screen and handling its result,
     * because the crop branch returns the path from here.
     */
    private String mDesPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏图标变为深色
        }
        setContentView(R.layout.activity_image_pager);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        mPager = (HackyViewPager) findViewById(R.id.view_pager);
        mIndicator = findViewById(R.id.photo_view_indicator);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        // A saved page index takes precedence over the intent's index, so rotation keeps the page
        // the user was on.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        mIndicator.setViewPager(mPager);
        mPager.setCurrentItem(pagerPosition);

        isShowEdit = getIntent().getBooleanExtra(EXTRA_SHOW_EDIT, false);
        if (isShowEdit){
            txtEdit = findViewById(R.id.txt_edit);
            txtEdit.setVisibility(View.VISIBLE);
            txtEdit.setOnClickListener((v)->{
                if (isUseNewEdit){
                    // Both edit paths always work on the first path in the list, whichever page is
                    // showing.
                    editPic(urls.get(0));
                }else {
                    // Output name is the app's jpg directory plus a yyyyMMddHHmmss timestamp and
                    // "_trim.jpg", so crops taken in different seconds do not overwrite each
                    // other.
                    mDesPath = AppUtils.getAppDirPath("jpg") + "/" + AppUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_trim.jpg";
                    cropPic(urls.get(0),mDesPath);
                }
            });
        }
    }

    private void editPic(String path) {
        Uri photoUri = Uri.fromFile(new File(path));
        Intent intent = new Intent(this, WxEditImageActivity.class);
        intent.putExtra("image_uri", photoUri);
        // Uses UCrop.REQUEST_CROP so onActivityResult handles the editor and the crop screen under
        // one request code.
        startActivityForResult(intent, UCrop.REQUEST_CROP);//这里沿用uCrop
    }

    private void cropPic(String sourcePath, String destPath) {
        Uri mSourceUri = Uri.fromFile(new File(sourcePath));
        Uri mDestinationUri = Uri.fromFile(new File(destPath));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);//裁切出来的照片最终保存为jpg
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);//设置拖拽模式
        options.setShowCropGrid(true);//设置是否显示裁剪网格

        // The crop output is limited to the screen's width and height. The intent keeps all the
        // UCrop extras, but its target is switched to MyCropActivity.
        Intent intent = UCrop.of(mSourceUri, mDestinationUri)
                .withMaxResultSize(DeviceInfo.getScreenW(this), DeviceInfo.getScreenH(this))
                .withOptions(options)
                .getIntent(this);
        intent.setClass(this, MyCropActivity.class);
        startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, and the screen stays open.
        if(resultCode== RESULT_OK && UCrop.REQUEST_CROP==requestCode){
            if (isUseNewEdit){
                // The editor reports where it saved the image under "savePath". That value is
                // copied to "path", so callers read the same key for either edit mode.
                final String savePath = data.getStringExtra("savePath");
                Log.i("zoomself","savePath:"+savePath);
                data.putExtra("path",savePath);
                AppUtils.addFileToGallery(this,savePath);
            }else {
                data.putExtra("path",mDesPath);
                AppUtils.addFileToGallery(this,mDesPath);
            }
            // The intent the editor or crop screen returned, with "path" added, is passed back to
            // this screen's caller.
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, which reads it back before moving the pager.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    public void fixHuaWeiMemoryLeak() {   //修复华为 GestureBoostManager 持有 Context 引起的内存泄漏
        try {
            // Reads the static sGestureBoostManager instance and clears its mContext only when
            // that field refers to this activity. Any failure, including the class not being
            // present, is caught and printed, so the call never throws.
            Class<?> c = Class.forName("android.gestureboost.GestureBoostManager");
            Field sGestureBoostManager = c.getDeclaredField("sGestureBoostManager");
            sGestureBoostManager.setAccessible(true);
            Object manager = sGestureBoostManager.get(c);

            Field mContextField = c.getDeclaredField("mContext");
            mContextField.setAccessible(true);
            if (mContextField.get(manager) == this) {
                mContextField.set(manager, null);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, once the activity is finished with its context.
        fixHuaWeiMemoryLeak();
    }

    @Override
    public void finish() {  //给退出页面添加动画效果
        super.finish();
        // Called after super.finish so the scale animations apply to this exit transition.
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }
}
