/*
 * Shows a single notice or progress entry: a date, title, body text and, when the entry has image
 * sources, a swipeable pager of images with an indicator. onCreate reads the launch extras and
 * picks one of two paths. When isFromProgress is false it needs a notice id, fetches a
 * LawNoticeBean from the server and fills the views in populate. When it is true it takes a
 * LawProgressBean passed in the extras and fills the views directly in populateProgress. Both
 * paths wire the back and share buttons and size the pager box before any content arrives. Tapping
 * an image opens ImagePagerActivity at that position with every image URL, and sharing builds a
 * MomentBean from whichever bean is held.
 */
package com.ralverix.app.law;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaeger.library.StatusBarUtil;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.lzy.ninegrid.ImageInfo;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.MomentBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.bean.LawNoticeBean;
import com.ralverix.app.law.bean.LawProgressBean;
import com.ralverix.app.law.utils.LawHelper;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.VImageViewTarget;
import com.ralverix.app.widget.VProgressView;
import com.ralverix.app.widget.others.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 消息详情
 */
public class LawDetailActivity extends ZBaseActivity {
    /**
     * Holds the image pager and its indicator; it is shown or hidden as one unit depending on
     * whether any image sources were parsed.
     */
    @BindView(R.id.cl_vp)
    ConstraintLayout cl_vp;
    @BindView(R.id.vp)
    HackyViewPager vp;
    @BindView(R.id.photo_view_indicator)
    ViewPagerIndicator vpi;

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Images parsed from the current bean's source string. It is cleared at the start of each
     * populate call and read again on every image tap to build the full URL list.
     */
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    /**
     * Set from the "id" extra. It stays empty when the extras are missing, which makes the notice
     * path close the screen.
     */
    private String noticeId = "";
    /**
     * Read from the extras; false when absent, which selects the server-fetch path.
     */
    private boolean isFromProgress;//是否是从进度详情进入的
    /**
     * Filled only after the notice request delivers a result; until then the share button does
     * nothing on the notice path.
     */
    private LawNoticeBean lawNoticeBean;
    /**
     * Passed in the extras under "bean". It is required on the progress path and unused otherwise.
     */
    private LawProgressBean progressBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_law_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a transparent status bar with dark icons, only on API 23 and up, where the light
        // status bar flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromProgress = bundle.getBoolean("isFromProgress");
            noticeId = bundle.getString("id");
            progressBean = (LawProgressBean) bundle.getSerializable("bean");
        }
        // Notice path. With no extras, noticeId keeps its empty default, so the check below shows
        // a toast and finishes; a launch without "id" never reaches getData.
        if (!isFromProgress) {
            if (noticeId == null || TextUtils.isEmpty(noticeId)) {
                ToastUtil.showShort("noticeId为空");
                finish();
                return;
            }
            // Listeners and pager sizing run before getData, so the back button works and the box
            // has its final size while the request is pending.
            initListener();
            preSetting();
            getData();
        } else {
            // The progress path needs the serialized bean; without it the screen closes with no
            // message.
            if (progressBean == null) {
                finish();
                return;
            }
            initListener();
            preSetting();
            populateProgress(progressBean);
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The share branch is chosen by isFromProgress at tap time. The notice branch needs
        // lawNoticeBean, which exists only after getData's onNext.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromProgress) {
                    if (lawNoticeBean == null) {
                        return;
                    }
                    // Notice shares use the raw source string and fwType 0; the progress branch
                    // below uses showSource and fwType 1.
                    MomentBean momentBean = new MomentBean();
                    momentBean.type = "pic";
                    momentBean.source = lawNoticeBean.source;
                    momentBean.title = lawNoticeBean.title;
                    momentBean.content = lawNoticeBean.content;
                    momentBean.articleId = lawNoticeBean.noticeId + "";
                    momentBean.fwType = 0;
                    // A null dialog from getShareDialog is simply not shown.
                    Dialog shareDialog = LawHelper.getShareDialog(LawDetailActivity.this, momentBean, true);
                    if (shareDialog != null) {
                        shareDialog.show();
                    }
                } else {
                    // progressBean is non-null here, because onCreate finishes the progress path
                    // when it is missing.
                    MomentBean momentBean = new MomentBean();
                    momentBean.type = "pic";
                    momentBean.source = progressBean.showSource;
                    momentBean.title = progressBean.title;
                    momentBean.content = progressBean.content;
                    momentBean.articleId = progressBean.noticeId + "";
                    momentBean.fwType = 1;
                    Dialog shareDialog = LawHelper.getShareDialog(LawDetailActivity.this, momentBean, true);
                    if (shareDialog != null) {
                        shareDialog.show();
                    }
                }
            }
        });
    }

    //前期设置（控件等）
    private void preSetting() {
        //设置vp的宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // cl_vp's parent must be a LinearLayout or this cast throws. Width is screen width minus
        // 32dp and height keeps a 343:508 ratio; a 1080px screen at density 3 gives 1080 - 96 =
        // 984px wide and 984 * 508 / 343 = 1457px tall.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cl_vp.getLayoutParams();
        lp.width = dm.widthPixels - DensityUtil.dip2px(this, 32);
        lp.height = (int) (1.0f * lp.width * 508 / 343);
        cl_vp.setLayoutParams(lp);
    }

    //获取数据
    private void getData() {
        // Requests the notice by id and applies Rxutil's handleResult and rxSchedulerHelper before
        // subscribing, with this activity passed to the subscriber. A null result leaves the views
        // as the layout defines them.
        HttpMethods.getInstance().getApiServer()
                .lawnoticeinfo(noticeId)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<LawNoticeBean>(this) {
                    @Override
                    public void onNext(LawNoticeBean result) {
                        if (result != null) {
                            lawNoticeBean = result;
                            populate(result);
                        }
                    }

                    // Nothing to do on completion, because the views are filled in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fills the text views, then rebuilds imageInfoList from the comma-separated source and builds
     * one pager page per entry.
     */
    private void populate(LawNoticeBean result) {
        tv_time.setText(result.createTime);
        tv_title.setText(result.title);
        tv_content.setText(result.content);

        imageInfoList.clear();

        // A null or empty source hides the whole pager box.
        String source = result.source;
        if (source == null || TextUtils.isEmpty(source)) {
            cl_vp.setVisibility(View.GONE);
        } else {
            //解析图片数据
            String[] sysNotify = source.split(",");
            // split drops trailing empty strings, so a source of "," yields zero items and the box
            // is hidden below, while "a,b" yields two pages.
            if (sysNotify != null && sysNotify.length > 0) {
                for (String item : sysNotify) {
                    // size is passed in to be filled for this item. size[0] is then used both as
                    // the URL width argument and as the view width, and size[1] as the view
                    // height. Thumbnail and big URL are built the same way.
                    int[] size = new int[2];
                    AppUtils.getWidthAndHeightInSource(item, size);
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(AppUtils.getImageUrl(item, size[0]));
                    imageInfo.setBigImageUrl(AppUtils.getImageUrl(item, size[0]));
                    imageInfo.setImageViewWidth(size[0]);
                    imageInfo.setImageViewHeight(size[1]);
                    imageInfoList.add(imageInfo);
                }
            }
            if (imageInfoList.isEmpty()) {
                cl_vp.setVisibility(View.GONE);
            } else {
                cl_vp.setVisibility(View.VISIBLE);
                //vp
                List<View> viewList = new ArrayList<>();
                // Every page is inflated and its image load is started up front, not lazily in the
                // adapter.
                for (int i = 0; i < imageInfoList.size(); i++) {
                    View child = LayoutInflater.from(this).inflate(R.layout.layout_image_details_header, null, false);
                    ImageView imageView = child.findViewById(R.id.image);
                    // Tall images are cropped. Integer math compares height with width * 4 / 3, so
                    // for width 300 a height of 401 gives CENTER_CROP and 400 gives FIT_CENTER.
                    imageView.setScaleType(imageInfoList.get(i).getImageViewHeight() > imageInfoList.get(i).getImageViewWidth() * 4 / 3 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                    // Effectively final copy of i, because the lambda cannot capture the changing
                    // loop variable.
                    int index = i;
                    // The URL list is rebuilt from imageInfoList at tap time and opened at this
                    // page's index.
                    imageView.setOnClickListener(view -> {
                        ArrayList<String> bigImages = new ArrayList<>();
                        for (ImageInfo imageInfo : imageInfoList) {
                            bigImages.add(imageInfo.getBigImageUrl());
                        }
                        Intent intent = new Intent(this, ImagePagerActivity.class);
                        intent.putExtra("image_index", index);
                        intent.putExtra("image_urls", bigImages);
                        startActivity(intent);
                        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    });

                    // The target is given this page's progress view, reload view, context and URL
                    // alongside the image view it loads into.
                    VImageViewTarget target = new VImageViewTarget(imageView);
                    VProgressView progressView = child.findViewById(R.id.progress_view);
                    target.setProgressView(progressView);
                    target.setContext(this);
                    ImageView imgReload = child.findViewById(R.id.img_reload);
                    target.setReloadView(imgReload);

                    // 图片地址
                    MyGlideUrl myGlideUrl = new MyGlideUrl(imageInfoList.get(i).getBigImageUrl());
                    target.setUrl(myGlideUrl);

                    // The same MyGlideUrl goes to the target and to Glide.
                    // DiskCacheStrategy.RESOURCE caches only the decoded, transformed image, not
                    // the original download.
                    Glide.with(this).load(myGlideUrl)
                            .placeholder(R.mipmap.loading_img)
                            .error(R.mipmap.defeat)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(target);
                    viewList.add(child);
                }
                // The adapter serves the prebuilt views by position, so getCount must match
                // viewList's size; both come from imageInfoList.
                vp.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return imageInfoList.size();
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        // Removes the same instance that instantiateItem added, so the page can be
                        // added again when swiped back.
                        container.removeView(viewList.get(position));
                    }

                    @Override
                    public View instantiateItem(ViewGroup container, int position) {
                        container.addView(viewList.get(position));
                        return viewList.get(position);
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object o) {
                        // instantiateItem returns the view itself as the key, so an identity
                        // comparison is enough.
                        return view == o;
                    }
                });
                // Attached after setAdapter, so the indicator sees the final page count.
                vpi.setViewPager(vp);
            }
        }
    }

    /**
     * Builds pages the same way as populate, but for a progress entry. It uses detailDate and
     * showSource, and uses each comma-separated item directly as both thumbnail and big URL,
     * without size parsing.
     */
    private void populateProgress(LawProgressBean progressBean) {
        tv_time.setText(progressBean.detailDate);
        tv_title.setText(progressBean.title);
        tv_content.setText(progressBean.content);

        imageInfoList.clear();

        String source = progressBean.showSource;
        if (source == null || TextUtils.isEmpty(source)) {
            cl_vp.setVisibility(View.GONE);
        } else {
            //解析图片数据
            String[] sysNotify = source.split(",");
            if (sysNotify != null && sysNotify.length > 0) {
                for (String item : sysNotify) {
                    // No width or height is set on these entries, so the scale-type check below
                    // works on whatever ImageInfo holds by itself.
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(item);
                    imageInfo.setBigImageUrl(item);
                    imageInfoList.add(imageInfo);
                }
            }
            if (imageInfoList.isEmpty()) {
                cl_vp.setVisibility(View.GONE);
            } else {
                cl_vp.setVisibility(View.VISIBLE);
                //vp
                List<View> viewList = new ArrayList<>();
                for (int i = 0; i < imageInfoList.size(); i++) {
                    View child = LayoutInflater.from(this).inflate(R.layout.layout_image_details_header, null, false);
                    ImageView imageView = child.findViewById(R.id.image);
                    imageView.setScaleType(imageInfoList.get(i).getImageViewHeight() > imageInfoList.get(i).getImageViewWidth() * 4 / 3 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                    int index = i;
                    // Tap handling is the same as in populate: it opens all big URLs at this
                    // page's index.
                    imageView.setOnClickListener(view -> {
                        ArrayList<String> bigImages = new ArrayList<>();
                        for (ImageInfo imageInfo : imageInfoList) {
                            bigImages.add(imageInfo.getBigImageUrl());
                        }
                        Intent intent = new Intent(this, ImagePagerActivity.class);
                        intent.putExtra("image_index", index);
                        intent.putExtra("image_urls", bigImages);
                        startActivity(intent);
                        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    });

                    VImageViewTarget target = new VImageViewTarget(imageView);
                    VProgressView progressView = child.findViewById(R.id.progress_view);
                    target.setProgressView(progressView);
                    target.setContext(this);
                    ImageView imgReload = child.findViewById(R.id.img_reload);
                    target.setReloadView(imgReload);

                    // 图片地址
                    MyGlideUrl myGlideUrl = new MyGlideUrl(imageInfoList.get(i).getBigImageUrl());
                    target.setUrl(myGlideUrl);

                    Glide.with(this).load(myGlideUrl)
                            .placeholder(R.mipmap.loading_img)
                            .error(R.mipmap.defeat)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(target);
                    viewList.add(child);
                }
                // This is the same prebuilt-view adapter as in populate, keyed by the view
                // instance.
                vp.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return imageInfoList.size();
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView(viewList.get(position));
                    }

                    @Override
                    public View instantiateItem(ViewGroup container, int position) {
                        container.addView(viewList.get(position));
                        return viewList.get(position);
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object o) {
                        return view == o;
                    }
                });
                vpi.setViewPager(vp);
            }
        }
    }
}
