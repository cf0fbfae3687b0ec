/*
 * Shows the course details document for the video given by the intent's extra_video_id as a paged
 * PDF, reusing the attachment layout. initViewAndData asks the presenter for the details.
 * showDetails either creates a RemotePDFViewPager for the source URL or shows the empty view.
 * onSuccess then puts a new PDFPagerAdapter on that pager and adds it to the layout. onDestroyView
 * drops the pager, and onDestroy closes the last adapter.
 */
package com.ralverix.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.Detail;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DownloadFileImpl;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.presenter.VClassCourseDetailsFrgmPresenter;
import com.ralverix.app.presenter.contract.VClassCourseDetailsContract;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class VClassCourseDetailsFragment extends BaseCommonFragment<VClassCourseDetailsFrgmPresenter> implements VClassCourseDetailsContract.View, DownloadFile.Listener {
    public static final String TAG = "VClassCourseDetailsFrgm";

    /**
     * Uses the same ids as the attachment fragment, since both inflate
     * vclass_frgm_course_attachment.
     */
    @BindView(R.id.layout_attachment)
    FrameLayout layoutDetails;
    @BindView(R.id.tips_next)
    TextView tipsNext;
    @BindView(R.id.img_no_attachment)
    ImageView imgNoDetails;
    @BindView(R.id.no_attachment)
    TextView noDetails;

    private Context mContext;
    private RemotePDFViewPager mRemotePDFViewPager;
    private PDFPagerAdapter mPDFPagerAdapter;

    @Override
    public VClassCourseDetailsFrgmPresenter getPresenter() {
        return new VClassCourseDetailsFrgmPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_frgm_course_attachment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        requestCourseDetails();
    }

    private void requestCourseDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", getActivity().getIntent().getStringExtra("extra_video_id"));
        FormatParamsUtil.formatParams(params);
        mPresenter.requestData(params);
    }

    private void showNoDetailsView() {
        layoutDetails.setVisibility(View.GONE);
        tipsNext.setVisibility(View.GONE);
        // The text is set to none on each call, so a caller that wants another message must set it
        // afterwards, as the NoClassDefFoundError branch does.
        noDetails.setText(R.string.none);
        noDetails.setVisibility(View.VISIBLE);
        imgNoDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDetails(Detail detail) {
        // Any non-empty source is loaded as a PDF; the file type is not looked at here.
        if (!TextUtils.isEmpty(detail.getConSource())) {
            mRemotePDFViewPager = new RemotePDFViewPager(mContext, new DownloadFileImpl(new Handler(), this),
                    AppUtils.getMediaUrl(detail.getConSource(), "pdf"), this);
        } else {
            showNoDetailsView();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the pager makes a download that ends after the view is gone skip the attach
        // step in onSuccess.
        mRemotePDFViewPager = null;
        super.onDestroyView();
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        try {
            if (mRemotePDFViewPager != null) {
                mPDFPagerAdapter = new PDFPagerAdapter(mContext, FileUtil.extractFileNameFromURL(url));
                mRemotePDFViewPager.setAdapter(mPDFPagerAdapter);

                layoutDetails.removeAllViews();
                layoutDetails.addView(mRemotePDFViewPager);

                // For example, a three-page document shows the next-page hint and a one-page
                // document hides it.
                if (mPDFPagerAdapter.getCount() > 1) {
                    tipsNext.setVisibility(View.VISIBLE);
                } else {
                    tipsNext.setVisibility(View.GONE);
                }
            }
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "load pdf error : " + e);

            // Drops the failed adapter and requests the details again, which creates a new pager
            // and download; each later IllegalStateException repeats this.
            mPDFPagerAdapter = null;
            requestCourseDetails();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            showNoDetailsView();
            noDetails.setText(R.string.not_support_tips);
        }
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes only an adapter built in onSuccess that a later failure has not cleared.
        if (mPDFPagerAdapter != null) {
            mPDFPagerAdapter.close();
        }
    }
}
