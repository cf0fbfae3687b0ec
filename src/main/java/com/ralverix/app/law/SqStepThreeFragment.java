/*
 * Shows the file image of a completed application and lets the user enlarge it or save it.
 * populateHistoryDetail stores the detail bean and loads its fileSource into iv. The two click
 * handlers set in onViewCreated read that stored bean. Until a bean arrives, tapping the image
 * does nothing, and tapping download only shows the empty-url toast. Tapping the image opens
 * ImagePagerActivity with that single url. Tapping the download area saves the image only if the
 * storage permissions are already granted.
 */
package com.ralverix.app.law;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.law.bean.LawHistoryDetailBean;
import com.ralverix.app.lib.utils.DownLoadUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;

/**
 * 公证详情 申请成功
 */
public class SqStepThreeFragment extends ZBaseFragment {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.cl_download)
    ConstraintLayout cl_download;

    /**
     * Null until populateHistoryDetail receives a non-null bean. Each later non-null bean replaces
     * it.
     */
    private LawHistoryDetailBean detailBean;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cl_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) {
                    return;
                }
                // The pager takes a list of urls plus a start index, so the one url becomes a
                // one-item list shown from index 0.
                ArrayList<String> s = new ArrayList<>();
                s.add(detailBean.fileSource);
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                intent.putExtra("image_index", 0);
                intent.putExtra("image_urls", s);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sq_step3;
    }

    /**
     * A null bean is ignored, so the earlier bean and its image stay in place.
     */
    public void populateHistoryDetail(LawHistoryDetailBean bean) {
        if (bean == null) {
            return;
        }
        detailBean = bean;
        GlideUtils.loadImage(getContext(), iv, detailBean.fileSource);
    }

    private void download() {
        if (detailBean == null || detailBean.fileSource == null || TextUtils.isEmpty(detailBean.fileSource)) {
            // url为空
            ToastUtil.showShort("url为空");
            return;
        }
        // When this check fails, the user is only told to enable storage permission. No download
        // starts.
        String[] permission = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (AndPermission.hasPermissions(getContext(), permission)) {
            // 开始下载
            DownLoadUtil.saveImg(getActivity(), detailBean.fileSource, true);
        } else {
            // 没有权限
            ToastUtil.showShort("请开启储存权限");
        }
    }
}
