/*
 * Shows the PDF named by the fragment argument attSource, or an empty view when there is none.
 * initViewAndData calls requestCourseAttachment, which wraps the source in a pdf Attachment and
 * hands it to showAttachment. That method creates a RemotePDFViewPager whose download reports back
 * to this fragment. onSuccess then builds the page adapter, puts the pager into layoutAttachment
 * and shows the next-page tip for multi-page files, retrying once after a load error. onDestroy
 * closes the adapter if one is held.
 */
package com.ralverix.app.reversion.school.xrcz;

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
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.presenter.VClassCourseAttachFrgmPresenter;
import com.ralverix.app.presenter.contract.VClassCourseAttachContract;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class XrczClassCourseAttachFragment extends BaseCommonFragment<VClassCourseAttachFrgmPresenter> implements VClassCourseAttachContract.View,
        DownloadFile.Listener {
   private static final String TAG = "VClassCourseAttachFrgm";
   @BindView(R.id.layout_attachment) FrameLayout layoutAttachment;
   @BindView(R.id.tips_next) TextView tipsNext;
    @BindView(R.id.img_no_attachment) ImageView imgNoAttachment;
    @BindView(R.id.no_attachment) TextView noAttachment;
    private Context mContext;
    private PDFPagerAdapter mPDFPagerAdapter;
    /**
     * Set after the first failed load, so the retry in onSuccess runs at most once for each
     * fragment instance.
     */
    private boolean mPdfLoadRetried;
    private RemotePDFViewPager mRemotePDFViewPager;

    @Override
    public VClassCourseAttachFrgmPresenter getPresenter() {
        return new VClassCourseAttachFrgmPresenter(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set before the base call because getPresenter and the PDF classes read it
        // and would see null otherwise.
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        requestCourseAttachment();
    }

    private void requestCourseAttachment() {
        // The source is read from the arguments on every call, which lets the retry in onSuccess
        // start again from the same value.
        String attSource = getArguments().getString("attSource");
        if (attSource == null || attSource.isEmpty()) {
            showEmptyPage();
            return;
        }
        Attachment attachment = new Attachment();
        attachment.setSource(attSource);
        attachment.setFileType("pdf");
        showAttachment(attachment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_frgm_course_attachment;
    }

    @Override
    public void showAttachment(Attachment attachment) {
        String fileType = attachment.getFileType();
        String source = attachment.getSource();
        LogUtils.d(TAG, "attachment type : " + fileType);

        if (!TextUtils.isEmpty(source) && "pdf".equals(fileType)) {
            // The source goes through AppUtils.getMediaUrl before the download, and onSuccess
            // later takes the file name from this URL.
            String mediaUrl = AppUtils.getMediaUrl(source, "pdf");
            // Creating the pager starts the download with this fragment as listener, so the result
            // arrives in onSuccess or onFailure. The pager is not placed in the layout until
            // onSuccess runs.
            mRemotePDFViewPager = new RemotePDFViewPager(mContext, new DownloadFileImpl(new Handler(), this), mediaUrl, this);
        } else {
            showNoAttachmentView();
        }
    }

    @Override
    public void showEmptyPage() {
        showNoAttachmentView();
    }

    private void showNoAttachmentView() {
        layoutAttachment.setVisibility(View.GONE);
        tipsNext.setVisibility(View.GONE);
        noAttachment.setVisibility(View.VISIBLE);
        imgNoAttachment.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        try {
            // The download can finish after unbind has set layoutAttachment to null, and in that
            // case the result is ignored.
            if (layoutAttachment != null) {
                // The adapter gets only the file name extracted from the URL, and destinationPath
                // is not used.
                mPDFPagerAdapter = new PDFPagerAdapter(mContext, FileUtil.extractFileNameFromURL(url));
                mRemotePDFViewPager.setAdapter(mPDFPagerAdapter);
                layoutAttachment.removeAllViews();
                layoutAttachment.addView(mRemotePDFViewPager);
                // For example, a 3-page PDF shows the next-page tip, while a 1-page PDF hides it.
                if (mPDFPagerAdapter.getCount() > 1) {
                    tipsNext.setVisibility(View.VISIBLE);
                } else {
                    tipsNext.setVisibility(View.GONE);
                }
            }
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "load pdf error : " + e);
            // The failed adapter is dropped so onDestroy does not close it, and the attachment is
            // requested again once, starting a new download. A later failure shows the empty view.
            mPDFPagerAdapter = null;
            if (!mPdfLoadRetried) {
                mPdfLoadRetried = true;
                requestCourseAttachment();
            } else {
                showNoAttachmentView();
            }
        } catch (NoClassDefFoundError error) {
            // The PDF renderer is unavailable on this device
            error.printStackTrace();
            showNoAttachmentView();
            // The text is replaced after the empty view is shown, so the user sees the
            // unsupported-device message instead of the default one.
            noAttachment.setText(R.string.not_support_tips);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // A download failure is only logged, and no view is changed and no retry is made here.
        LogUtils.e(TAG, "onFailure : " + e);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is null if no load succeeded or a failed load cleared it, and then nothing is
        // closed.
        if (mPDFPagerAdapter != null) {
            mPDFPagerAdapter.close();
        }
    }
}
