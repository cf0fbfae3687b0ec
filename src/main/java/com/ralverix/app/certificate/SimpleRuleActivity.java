/*
 * Shows a title and a single, possibly very tall, rule image downloaded from a URL. start packs
 * both into the intent, and onCreate reads them and sets the title. showLongImage then keeps a
 * progress dialog up while Glide fetches the image at full size, and passes the drawable to
 * BigImgView. The dialog is closed from the request listener on both success and failure.
 */
package com.ralverix.app.certificate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.BigImgView;
import com.ralverix.app.widget.CustomProgressDialog;

public class SimpleRuleActivity extends ZBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.biv)
    BigImgView biv;
    /**
     * Empty string after onCreate whenever extras exist, even if no title was passed; otherwise
     * null.
     */
    private String title;
    private String ruleImg;


    public static void start(Context context, String ruleImg, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("ruleImg", ruleImg);
        Intent intent = new Intent(context, SimpleRuleActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉侵式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Bundle bundle = getIntent().getExtras();
        // Without extras both fields stay null, and the empty-title default below is never
        // applied.
        if (bundle != null) {
            ruleImg = bundle.getString("ruleImg");
            title = bundle.getString("title");
            if (title == null) {
                title = "";
            }
        }

        // An empty URL only raises a toast; the screen stays open with the title and no image,
        // because showLongImage returns at once.
        if (ruleImg == null || TextUtils.isEmpty(ruleImg)) {
            ToastUtil.showLong(title + "url为空");
        }

        tv_title.setText(title);
        showLongImage();


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    private void showLongImage() {
        if (ruleImg == null || TextUtils.isEmpty(ruleImg)) {
            return;
        }
        // Final so that both listener callbacks can dismiss the same dialog.
        final CustomProgressDialog dialog = new CustomProgressDialog(this, R.style.MyDialog);
        dialog.show();
        // Disk caching is off, so every visit downloads the image again, with a 60000 ms timeout.
        // SIZE_ORIGINAL decodes at the image's own pixel size instead of scaling it to the view,
        // which keeps a long image readable when BigImgView shows it.
        Glide.with(this).load(ruleImg)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .timeout(60000)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.mipmap.defeat)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        dialog.dismiss();
                        // Returning false lets Glide carry on and notify the target as well, so
                        // the dialog closes without blocking delivery.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        dialog.dismiss();
                        return false;
                    }
                })
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The view receives the decoded drawable directly, since a CustomTarget is
                        // used rather than a plain ImageView.
                        biv.setDrawableRes(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_szrz_rule;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
