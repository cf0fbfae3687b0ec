// Stand-in for PdfViewPager (es.voghdev.pdfviewpager), a library no registry here serves: fetches a
// url into a local file and reports to its Listener.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    /** Saves url to destinationPath, then calls Listener.onSuccess(url, destinationPath) or onFailure. */
    void download(String url, String destinationPath);

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
