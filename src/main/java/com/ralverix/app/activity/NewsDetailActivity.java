/*
 * Shows the detail of one news item, fetched by the id passed in the intent. initViewAndData sets
 * the status bar and starts the load. The presenter answers through checkNewsDetailsuc, which
 * fills the title, the rich-text body, an optional cover image and the creation time. RichText
 * state tied to this activity is released in onDestroy.
 */
package com.ralverix.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.NewsListBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.presenter.NewsDetailPresenter;
import com.ralverix.app.presenter.contract.NewsDetailContract;
import com.ralverix.app.widget.VImageViewTarget;
import com.ralverix.app.widget.VProgressView;
import com.zzhoujay.richtext.RichText;

public class NewsDetailActivity extends BaseCommonActivity<NewsDetailPresenter> implements NewsDetailContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ivPic)
    ImageView mIvPic;
    @BindView(R.id.tv_content_title)
    TextView tv_content_title;
    @BindView(R.id.tv_time)
    TextView mtvTime;
    @BindView(R.id.progress_view)
    VProgressView progressView;

    @Override
    public NewsDetailPresenter getPresenter() {
        return new NewsDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initViewAndData() {
        //设置透明状态栏, 黑色文字
        StatusBarUtil.setTranslucent(NewsDetailActivity.this, 0);
        // Dark status-bar text suits the translucent bar set just above, since the page behind it
        // is light.
        StatusBarUtil.setLightMode(NewsDetailActivity.this);
        // Must run after the status-bar setup and after views are bound, because it wires ivBack
        // and starts the request.
        initView();
    }

    @Override
    public void checkNewsDetailsuc(NewsListBean result) {
        // The toolbar title is fixed text, while the article's own title goes into
        // tv_content_title below.
        tvTitle.setText("消息详情");
        // A null title falls back to "文章详情", but an empty string is shown as it is.
        tv_content_title.setText(result.getTitle() == null ? "文章详情" : result.getTitle());
        if (!TextUtils.isEmpty(result.getContent())) {
            // The RichText cache directory is set up just before each render, and only when there
            // is content to render.
            RichText.initCacheDir(this);
            RichText.from(result.getContent()).bind(this).into(tvContent);
        }
        if (!TextUtils.isEmpty(result.getSource())) {
            mIvPic.setVisibility(View.VISIBLE);
            // The target wraps mIvPic and is given the progress view and context before Glide
            // loads into it.
            VImageViewTarget ivImageView = new VImageViewTarget(mIvPic);
            ivImageView.setProgressView(progressView);
            ivImageView.setContext(mContext);
            MyGlideUrl glideUrl;
            // split takes a regex, so the bar is escaped. Only the first segment is used, so
            // "abc|def" gives base + "abc/d/0.jpg". Empty sources never reach here, so img[0]
            // always exists.
            String img[] = result.getSource().split("\\|");
            glideUrl = new MyGlideUrl(HttpUrlsConstants.getBaseVideoUrl()+img[0]+"/d/0.jpg");
            // The placeholder shows while loading and the error image on failure.
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
            Glide.with(mContext)
                    .load(glideUrl)
                    .placeholder(R.mipmap.loading_img)
                    .error(R.mipmap.defeat)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImageView);
        }
        // With an empty time, mtvTime keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(result.getCreateTime())) {
            mtvTime.setText(result.getCreateTime());
        }
    }

    private void initView() {

        ivBack.setOnClickListener(view -> finish());
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // presenter unchanged.
        String msgId = getIntent().getStringExtra("msgId");
        mPresenter.requestNewsDetail(msgId);
    }

    @Override
    protected void onDestroy() {
        // Clears the RichText work bound to this activity in checkNewsDetailsuc, before the
        // activity itself is torn down.
        RichText.clear(this);
        super.onDestroy();
    }
}
