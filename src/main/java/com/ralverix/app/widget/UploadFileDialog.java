/*
 * Shows upload progress as a percentage bar and a finished-of-total count. The counters live in
 * two fields; show() resets them, and other changes happen only in runnables posted to a
 * main-looper Handler, so upload code on another thread can call addCount, addProgress, setFailed
 * and showSuccess while all view changes run on the main thread. refresh() rebuilds both texts
 * from the counters and the subclass totals, reading the totals again on each call.
 */
package com.ralverix.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralverix.app.R;

/**
 * Upload progress dialog. The subclass gives the totals; addCount() counts a finished file and
 * addProgress(bytes) adds uploaded bytes to the bar. setFailed shows the error with a retry button,
 * showSuccess the finished state. Updates may come from any thread. Showing the dialog again starts
 * the counts from zero.
 */
public abstract class UploadFileDialog extends Dialog {

    /**
     * Bound to the main looper, so each posted update runs on the UI thread in the order posted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView tvTitle;
    private final TextView tvCount;
    private final TextView tvProgress;
    private final TextView tvRetry;
    private final ProgressBar pb;
    private int mFinishedCount;
    private long mUploadedLength;
    private OnUploadFileDialogListener mListener;

    public interface OnUploadFileDialogListener {
        void onClose();

        void onRetry();
    }

    public UploadFileDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_upload_file);
        // Back presses and outside touches do not close it; closing is left to the close button or
        // the caller.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvTitle = findViewById(R.id.tv_title);
        tvCount = findViewById(R.id.tv_count);
        tvProgress = findViewById(R.id.tv_progress);
        tvRetry = findViewById(R.id.tv_retry);
        pb = findViewById(R.id.pb);
        pb.setMax(100);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClose();
            } else {
                // Without a listener the close button only dismisses; with one, dismissing is up
                // to the listener.
                dismiss();
            }
        });
        tvRetry.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRetry();
            }
        });
    }

    public abstract int getTotalFileCount();

    public abstract long getTotalFileLength();

    public void setOnUploadFileDialogListener(OnUploadFileDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        // The counts are reset before super.show(), so reopening the dialog starts at 0% and 0 of
        // the total.
        mFinishedCount = 0;
        mUploadedLength = 0;
        tvTitle.setText("正在上传");
        tvRetry.setVisibility(View.GONE);
        refresh();
        super.show();
    }

    public void addCount() {
        mHandler.post(() -> {
            mFinishedCount++;
            refresh();
        });
    }

    public void addProgress(long length) {
        mHandler.post(() -> {
            // Additions accumulate: two calls of 524288 bytes against a total of 2097152 give
            // 1048576 * 100 / 2097152 = 50%.
            mUploadedLength += length;
            refresh();
        });
    }

    public void setFailed(Throwable throwable) {
        mHandler.post(() -> {
            String msg = throwable == null ? null : throwable.getMessage();
            // A null throwable or an empty message shows the bare failure title without the colon.
            tvTitle.setText(msg == null || msg.isEmpty() ? "上传失败" : "上传失败：" + msg);
            tvRetry.setVisibility(View.VISIBLE);
        });
    }

    public void showSuccess() {
        mHandler.post(() -> {
            tvTitle.setText("上传成功");
            tvRetry.setVisibility(View.GONE);
            // Forces the bar to 100% whatever byte count was reached; the count text is left
            // unchanged.
            pb.setProgress(100);
            tvProgress.setText("100%");
        });
    }

    private void refresh() {
        long total = getTotalFileLength();
        // A zero or negative total shows 0%; otherwise integer division floors the value and it is
        // capped at 100, so 750 of 1000 bytes gives 75 and 1200 of 1000 gives 100.
        int percent = total <= 0 ? 0 : (int) Math.min(100, mUploadedLength * 100 / total);
        pb.setProgress(percent);
        tvProgress.setText(percent + "%");
        tvCount.setText(mFinishedCount + "/" + getTotalFileCount());
    }
}
