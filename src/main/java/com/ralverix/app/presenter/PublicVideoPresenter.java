/*
 * Publishes a video post. checkLoadStatus hashes the file and asks the server whether it already
 * has it; if not, the file is split into chunks. Each chunk is checked and, if missing, uploaded,
 * then the chunks are merged and uploadData publishes the post with the source details from the
 * server's reply. The steps chain through callbacks: each chunk check or upload moves currentBlock
 * forward and starts the next request. So blockFiles, currentBlock, mMd5, mFile and the post text
 * fields are shared state that checkLoadStatus must set first. The class also loads hot data and a
 * tag list for the view and posts separate articles through uploadPerception.
 */
package com.ralverix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.uploadfile.ChunkInfo;
import com.ralverix.app.lib.uploadfile.FileSpliteUtil;
import com.ralverix.app.lib.uploadfile.Md5Utils;
import com.ralverix.app.lib.utils.FileUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.presenter.contract.PublicVideoContract;
import com.ralverix.app.upload.UploadFileRunnable;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PublicVideoPresenter extends RxPresenter<PublicVideoContract.View> implements PublicVideoContract.Presenter {
    private Context mContext;
    private String mVideoPath;
    private File mFile;
    /**
     * Set during checkLoadStatus's deferred step; every chunk check, upload and merge request
     * sends it as the file's name or md5.
     */
    private String mMd5;
    private String mTitle;
    private String mContent;
    private String mActivityId;
    /**
     * blockFiles List
     */
    private List<ChunkInfo> blockFiles = new ArrayList<>();

    /**
     * current block
     */
    private int currentBlock;

    public PublicVideoPresenter(Context context) {

        mContext = context;
    }


    @Override
    public void checkLoadStatus(String videoPath, String title ,String activityId, String content) {
        mVideoPath = videoPath;
        mTitle = title;
        mContent = content;
        mActivityId = activityId;
        // Status and merge requests use this file client; chunk bodies go through
        // buildLoadFileRetrofit in upLoadFile.
        ApiServer uploadApiService = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        mFile = new File(mVideoPath);
        Map<String, String> params = new HashMap<>();
        params.put("status", "md5Check");
        params.put("upload_key", "fastVC");
        String fileName = mFile.getName();
        params.put("name", fileName);
        params.put("ext", UploadFileRunnable.getFileExt(fileName));

        // The server identifies the file by this MD5, worked out once off the main thread; the
        // chunk and merge steps resend it. A file the server lacks is split off the main thread too.
        Disposable disposable = Flowable.defer(() -> {
                    // Because this runs inside defer, the hash is computed when the chain is
                    // subscribed, not when it is built.
                    mMd5 = Md5Utils.getFileMd5(mFile);
                    params.put("md5", mMd5 + "");
                    return uploadApiService.checkFileStatusSameWithFlag(params);
                })
                .compose(Rxutil.<UpLoadStatusBean>handleResult())
                .doOnNext(bean -> {
                    // doOnNext runs before the reply reaches onNext, so blockFiles is filled by
                    // the time handCheckLoadStatusResult reads its first entry.
                    if (!bean.isIfExist()) {
                        // split into 10 MB chunks
                        blockFiles = FileSpliteUtil.getBlockFiles(new File(mVideoPath), 10485760);
                    }
                })
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext, true) {
                    @Override
                    public void onNext(UpLoadStatusBean bean) {
                        handCheckLoadStatusResult(bean);
                    }

                });

        addSubscribe(disposable);
    }

    /**
     * hand load video status check result
     */
    private void handCheckLoadStatusResult(UpLoadStatusBean bean) {
        // A reply saying the file already exists skips all chunk work and publishes at once with
        // that reply's details.
        if (bean != null && !bean.isIfExist()) {

            // Restarts chunk counting at 0 for this file, whatever an earlier upload left here.
            currentBlock = 0;

            // Starts at the first chunk of the file split in checkLoadStatus.
            checkChunkStatus(blockFiles.get(currentBlock));
        } else {
            uploadData(bean);
        }
    }


    @Override
    public void requestHotData() {
        Map<String, String> map = new HashMap<>();
        map.put("isPush", "1");
        FormatParamsUtil.formatParams(map);
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestHotData(map)
                .compose(Rxutil.<List<HotBean>>handleResult())
                .compose(Rxutil.<List<HotBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<HotBean>>(mContext) {
                    @Override
                    public void onNext(List<HotBean> data) {
                        // A null or empty list leaves the view untouched.
                        if (data != null && data.size() > 0) {
                            mView.showHotData(data);
                        }
                    }
                });

        addSubscribe(disposable);
    }

    @Override
    public void obtainFirstImg(String path) {

    }


    /**
     * 分块检查本地是否上传分块
     */
    public void checkChunkStatus(final ChunkInfo chunkInfo) {
        ApiServer uploadApiService = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> params = new HashMap<>();
        params.put("status", "chunkCheck");
        // Sends the chunk's own index and length, with the file MD5 as the name, so the server can
        // match one chunk of one file.
        params.put("chunkIndex", chunkInfo.getChunk() + "");
        params.put("name", mMd5 + "");
        params.put("size", chunkInfo.getFile().length() + "");
        Disposable disposable = uploadApiService.checkFileStatusSameWithFlag(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<UpLoadStatusBean>handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext, true) {
                    @Override
                    public void onNext(UpLoadStatusBean bean) {
                        handCheckChunkStatusResult(bean, chunkInfo);
                    }

                });
        addSubscribe(disposable);
    }

    private void handCheckChunkStatusResult(UpLoadStatusBean bean, ChunkInfo chunkInfo) {
        // A chunk the server already has, or a null reply, is skipped. With 3 chunks, currentBlock
        // 2 equals size - 1, so the merge request starts instead of another check.
        if (bean == null || bean.isIfExist()) {
            if (currentBlock == blockFiles.size() - 1) {
                checkCombineLoadStatus();
            } else {
                currentBlock++;
                checkChunkStatus(blockFiles.get(currentBlock));
            }
        } else {
            // Only a missing chunk is uploaded; upLoadFile's callback then advances exactly as the
            // branch above does.
            upLoadFile(chunkInfo);
        }
    }


    public void upLoadFile(ChunkInfo chunkInfo) {
        ApiServer uploadApiService = BuildRetrofit.buildLoadFileRetrofit().create(ApiServer.class);
        Map<String, RequestBody> params = new HashMap<>();
        Map<String, String> paramsLoad = new HashMap<>();
        // Here size is the whole file's length, unlike the chunk check, which sends the chunk's
        // length.
        paramsLoad.put("size", mFile.length() + "");
        paramsLoad.put("chunkIndex", chunkInfo.getChunk() + "");
        paramsLoad.put("uniqueFileName", mMd5 + "");
        RequestBody fileBody = RequestBody.create(MediaType.parse("video"), chunkInfo.getFile());
        // the part key carries the file name into the part's Content-Disposition
        params.put("file\"; filename=\"" + chunkInfo.getFile().getName(), fileBody);
        LogUtils.e("ChunkInfo","chunkSize : "+chunkInfo.getFile().length()+"  chunkIndex : "+chunkInfo.getChunk()+"  uniqueFileName : "+mMd5+"  filename : "+chunkInfo.getFile().getName());
        for (Map.Entry<String, String> loadEntry : paramsLoad.entrySet()) {
            // Each text field becomes its own multipart part, keyed by its parameter name.
            RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), loadEntry.getValue());
            params.put(loadEntry.getKey(), value);
        }
        Disposable disposable = uploadApiService.uploadFile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onNext(ResponseBody s) {
                        // The response body is not read; only success matters, and it moves to the
                        // next chunk or, after the last one, to the merge.
                        if (currentBlock == blockFiles.size() - 1) {
                            checkCombineLoadStatus();
                        } else {
                            currentBlock++;
                            checkChunkStatus(blockFiles.get(currentBlock));
                        }
                    }

                });
        addSubscribe(disposable);
    }

    public void checkCombineLoadStatus() {
        ApiServer uploadApiService = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> params = new HashMap<>();
        params.put("status", "chunksMerge");
        // The chunk count tells the server how many pieces to join; the helper below adds more
        // fields taken from the file.
        params.put("chunks", blockFiles.size() + "");
        params.put("md5", mMd5 + "");
        params.put("name", mMd5 + "");
        params.put("fileoldname", mFile.getName() + "");
        params.put("filesize", mFile.length() + "");
        UploadFileRunnable.addParamsIncheckFileCombineState(params, mFile);
        Disposable disposable = uploadApiService.checkFileStatusSameWithFlag(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<UpLoadStatusBean>handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext, true) {
                    @Override
                    public void onNext(UpLoadStatusBean bean) {
                        handCheckCombineLoadStatusResult(bean);
                    }

                });
        addSubscribe(disposable);
    }

    private void handCheckCombineLoadStatusResult(UpLoadStatusBean bean) {
        // Resets the chunk counter once the merge reply arrives, before publishing.
        currentBlock = 0;
        uploadData(bean);
    }


    private void uploadData(UpLoadStatusBean bean) {
        /** 视频上传后发布到服务器 **/
        Map<String, String> params = new HashMap<>();
        params.put("title", mTitle + "");
        params.put("content", mContent + "");
        params.put("type", "video");
        if(!TextUtils.isEmpty(mActivityId)){
            // topicId is sent only when an activity id was given; an empty one is left out
            // entirely.
            params.put("topicId", mActivityId);
        }
        // The source field joins md5, size, wh and ext from the status reply with "|" separators,
        // in that order.
        params.put("source", bean.getMd5() + "|" + bean.getSize() + "|" + bean.getWh() + "|" + bean.getExt()

        );

        params.put("duration", bean.getDuration() + "");

        RequestBody requestBody = FormatParamsUtil.formatPostParams(params);

        Disposable disposable = HttpMethods.getInstance().getApiServer().
                publishContent(requestBody).compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Map<String, String>>handleResult())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(mContext) {
                    @Override
                    public void onNext(Map<String, String> data) {
                        // Local cached files are deleted only after the publish succeeds; the view
                        // then receives the "number" value from the reply.
                        FileUtils.deleteAllFilesCatch();
                        mView.finish(data.get("number"));
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void requestlableList() {
        Disposable disposable = HttpMethods.getInstance()
                .getApiServer()
                .requestlableList()
                .compose(Rxutil.<List<FNMeetingSearchBean>>handleResult())
                .compose(Rxutil.<List<FNMeetingSearchBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<FNMeetingSearchBean>>(mContext, true) {
                    @Override
                    public void onNext(List<FNMeetingSearchBean> data) {

                        mView.showTagListData(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Adds nothing beyond the base handling; the view gets no error callback.
                        super.onError(e);
                    }
                });

        addSubscribe(disposable);
    }


    /**
     * Posts an article from caller-built parameters, independent of the video upload state, and
     * clears local cached files the same way on success.
     */
    public void uploadPerception(Map<String, String> params) {

        RequestBody requestBody = FormatParamsUtil.formatPostParams(params);

        Disposable disposable = HttpMethods.getInstance()
                .getApiServer()
                .addArticle(requestBody)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Map<String, Integer>>handleResult())
                .subscribeWith(new ProgressSubscriber<Map<String, Integer>>(mContext) {
                    @Override
                    public void onNext(Map<String, Integer> data) {
                        FileUtils.deleteAllFilesCatch();
                        mView.perceptionSuccess(data);

                    }
                });
        addSubscribe(disposable);
    }


}
