/*
 * Shows the PDF attachment for the video whose id comes from the activity intent's extra_video_id.
 * initViewAndData asks the presenter for it, and the presenter answers through showAttachment or
 * showEmptyPage. For a PDF source, a RemotePDFViewPager is created with this fragment as its
 * download listener, and onSuccess fills it with a PDFPagerAdapter and places it in the layout.
 * Any other case ends in the no-attachment view, and onDestroy closes the last adapter.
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
import com.ralverix.app.bean.Attachment;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DownloadFileImpl;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.presenter.VClassCourseAttachFrgmPresenter;
import com.ralverix.app.presenter.contract.VClassCourseAttachContract;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class VClassCourseAttachFragment extends BaseCommonFragment<VClassCourseAttachFrgmPresenter> implements VClassCourseAttachContract.View, DownloadFile.Listener {
    private static final String TAG = "VClassCourseAttachFrgm";
    @BindView(R.id.layout_attachment)
    FrameLayout layoutAttachment;
    @BindView(R.id.tips_next)
    TextView tipsNext;
    @BindView(R.id.img_no_attachment)
    ImageView imgNoAttachment;
    @BindView(R.id.no_attachment)
    TextView noAttachment;

    private Context mContext;
    private RemotePDFViewPager mRemotePDFViewPager;
    private PDFPagerAdapter mPDFPagerAdapter;
    /**
     * Set by the first IllegalStateException in onSuccess and never cleared, so each fragment
     * instance re-requests at most once.
     */
    private boolean mPdfLoadRetried;

    @Override
    public VClassCourseAttachFrgmPresenter getPresenter() {
        return new VClassCourseAttachFrgmPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_frgm_course_attachment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before super.onCreateView, so getPresenter sees the activity if the base class
        // calls it during view creation.
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        requestCourseAttachment();
    }

    private void requestCourseAttachment() {
        Map<String, String> params = new HashMap<>();
        // The id is read from the intent on every call, including the retry from onSuccess.
        params.put("videoId", getActivity().getIntent().getStringExtra("extra_video_id"));
        FormatParamsUtil.formatParams(params);
        mPresenter.requestData(params);
    }

    @Override
    public void showAttachment(Attachment attachment) {
        String fileType = attachment.getFileType();
        String source = attachment.getSource();

        LogUtils.d(TAG, "attachment type : " + fileType);
        // Needs a non-empty source and the exact type "pdf". For example, "PDF", "doc", or a pdf
        // with an empty source all fall through to the empty view.
        if (!TextUtils.isEmpty(source) && "pdf".equals(fileType)) {
            // The pager is not in the layout yet; only onSuccess adds it, once the file has
            // arrived through this fragment as listener.
            mRemotePDFViewPager = new RemotePDFViewPager(mContext, new DownloadFileImpl(new Handler(), this),
                    AppUtils.getMediaUrl(source, "pdf"), this);
            return;
        }
        showNoAttachmentView();
    }

    @Override
    public void showEmptyPage() {
        showNoAttachmentView();
    }

    private void showNoAttachmentView() {
        // The placeholder text is left as the layout defines it, so callers that want another
        // message set it after this call.
        layoutAttachment.setVisibility(View.GONE);
        tipsNext.setVisibility(View.GONE);
        noAttachment.setVisibility(View.VISIBLE);
        imgNoAttachment.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        try {
            // Skips all work if unbind has already cleared the bound views, for example when the
            // download ends after the view is gone.
            if (layoutAttachment != null) {
                mPDFPagerAdapter = new PDFPagerAdapter(mContext, FileUtil.extractFileNameFromURL(url));
                mRemotePDFViewPager.setAdapter(mPDFPagerAdapter);

                layoutAttachment.removeAllViews();
                layoutAttachment.addView(mRemotePDFViewPager);

                // The next-page hint shows only for two or more pages; a one-page PDF hides it.
                if (mPDFPagerAdapter.getCount() > 1) {
                    tipsNext.setVisibility(View.VISIBLE);
                } else {
                    tipsNext.setVisibility(View.GONE);
                }
            }
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "load pdf error : " + e);

            // Drops the failed adapter and requests the attachment again once, which builds a new
            // pager and starts a new download. A later failure shows the empty view.
            mPDFPagerAdapter = null;
            if (!mPdfLoadRetried) {
                mPdfLoadRetried = true;
                requestCourseAttachment();
            } else {
                showNoAttachmentView();
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            showNoAttachmentView();
            noAttachment.setText(R.string.not_support_tips);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Download failures are only logged, and the layout stays as it was.
        LogUtils.e(TAG, "onFailure : " + e);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if no load succeeded or a failed load cleared it, so only an adapter that was set
        // on the pager is closed.
        if (mPDFPagerAdapter != null) {
            mPDFPagerAdapter.close();
        }
    }
}
