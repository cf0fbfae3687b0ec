// Stand-in for PdfViewPager (es.voghdev.pdfviewpager), a library no registry here serves: a pager of
// PDF pages whose file is first downloaded (through the given DownloadFile) into the cache dir
// under FileUtil.extractFileNameFromURL(url), where PDFPagerAdapter(context, that name) opens it.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

public class RemotePDFViewPager extends ViewPager {
    /** listener: gets the result of the download (the DownloadFile reports it). */
    public RemotePDFViewPager(Context context, DownloadFile downloadFile, String url, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        downloadFile.download(url, destination.getAbsolutePath());
    }
}
