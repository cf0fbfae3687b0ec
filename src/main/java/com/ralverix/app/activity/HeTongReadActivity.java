/*
 * Shows a PDF fetched from the "url" extra, titled with the "title" extra. onCreate shows a
 * progress dialog and starts the download. The listener closes the dialog on success or failure.
 * On success, it also loads the saved file into pdfView on the UI thread. The back icon simply
 * finishes the activity.
 */
package com.ralverix.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.PDFDownloadUtil;
import com.ralverix.app.widget.CustomProgressDialog;

import java.io.File;

public class HeTongReadActivity extends BaseActivity {
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private CustomProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        mDialog = new CustomProgressDialog(this, R.style.MyDialog);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mDialog.show();
        // Every open downloads to the same cache path, getCacheDir()/temp.pdf.
        download(getIntent().getStringExtra("url"));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeTongReadActivity.this.finish();
            }
        });

    }

    private void download(String url) {
        PDFDownloadUtil.download(url, getCacheDir() + "/temp.pdf", new PDFDownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String path) {
                // The view work is posted to the UI thread, so it runs there whichever thread
                // delivers the callback.
                HeTongReadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The binding's unbind sets pdfView to null, so this check skips loading
                        // once the views have been released.
                        if (null != pdfView) {
                            mDialog.dismiss();
                            // Opens on the first page with annotations rendered, a scroll handle
                            // and a spacing of 10 between pages.
                            pdfView.fromFile(new File(path))
                                    .defaultPage(0)
                                    .enableAnnotationRendering(true)
                                    .scrollHandle(new DefaultScrollHandle(HeTongReadActivity.this))
                                    .spacing(10)
                                    .load();
                        }
                    }
                });

            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(String msg) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_he_tong_read;
    }
}
