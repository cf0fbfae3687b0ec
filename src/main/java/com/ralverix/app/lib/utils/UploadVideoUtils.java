/*
 * Uploads the first local video in a comma-separated path list to a file server in chunks, shows
 * progress in a dialog and reports the result to an OnUploadFinishedListener. uploadPics saves a
 * PublishVideoEntity and shows the dialog, and once the dialog's view exists checkLoadStatus asks
 * the server whether the file's MD5 is already known. For a new file the chunks are walked one at
 * a time through currentBlock: checkChunkStatus asks about a chunk, upLoadFile sends it if it is
 * missing, and after the last chunk checkCombineLoadStatus requests the merge. checkEndStatus then
 * polls every two seconds until the server reports ok or an unknown state. mFile, mMd5, blockFiles
 * and currentBlock are shared by every step, and every request joins one CompositeDisposable that
 * success or failure disposes.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.entity.PublishVideoEntity;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.uploadfile.ChunkInfo;
import com.ralverix.app.lib.uploadfile.FileSpliteUtil;
import com.ralverix.app.lib.uploadfile.Md5Utils;
import com.ralverix.app.upload.UploadFileRunnable;
import com.ralverix.app.upload.bean.CheckFileEndStatusSameWithFlagBean;
import com.ralverix.app.widget.DownLoadDialogFragment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Description : 上传视频
 */

public class UploadVideoUtils {
    //取消时要用
    protected CompositeDisposable mDisposable;

    /**
     * Creates the composite lazily so all requests of this instance share it. Because the field is
     * never replaced after unSubscribe, RxJava disposes anything added to the disposed composite
     * at once.
     */
    public void addSubscribe(Disposable subscription) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subscription);
    }

    /**
     * Cancels every pending request and timer-driven step that was added through addSubscribe.
     */
    protected void unSubscribe() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
    private Context mContext;
    private DownLoadDialogFragment downLoadDialogFragment;
    private PublishVideoEntity mEntity;
    private File mFile;
    private String mMd5;
    /**
     * Chunk size chosen from the network type in uploadPics; it sets the split in checkLoadStatus
     * and is sent as chunkSize with each chunk.
     */
    private int mBlockSize;
    private int cutPian = 0;
    //块文件列表
    private List<ChunkInfo> blockFiles = new ArrayList<>();
    //当前块
    private int currentBlock;
    //进度条组成部分
    private int progressBarViewForOne;

    /**
     * Only the first comma-separated path is checked and uploaded, though the whole string is
     * saved. If that file does not exist the method returns without showing the dialog or calling
     * the listener.
     */
    public void uploadPics(String videoPaths, Context context) {
        mBlockSize = AppUtils.getBlockSizeByNetworkType(context);
        downLoadDialogFragment = new DownLoadDialogFragment(context);
        // Button 0 cancels through upLoadPicError; any other button resets the dialog and reruns
        // checkLoadStatus, which picks up again from the current currentBlock.
        downLoadDialogFragment.setOnClickViewListener(btn -> {
            if (btn == 0) {
                //取消上传
                upLoadPicError();
            } else {
                downLoadDialogFragment.rest();
                downLoadDialogFragment.setTvNum(1, 1);
                checkLoadStatus();
            }
        });
        this.mContext = context;
        String[] split = videoPaths.split(",");

        // A string made only of commas splits to an empty array, and nothing happens.
        if (split.length > 0) {
            if (!new File(split[0]).exists()) {
                return;
            }
            mEntity = new PublishVideoEntity();
            mEntity.setVideoPath(videoPaths);
            mEntity.setStatus(0);
            mEntity.save();
            // The status check starts from the view-created callback rather than here, so the
            // dialog's text fields exist before setTvNum and later progress calls touch them.
            downLoadDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "down");
            downLoadDialogFragment.setOnViewCreateListener(new DownLoadDialogFragment.OnViewCreateListener() {
                @Override
                public void onCreatView() {
                    downLoadDialogFragment.setTvNum(1, 1);
                    checkLoadStatus();
                }
            });


        }
    }

    public void checkLoadStatus() {
        // The server's answer decides between uploading chunks, instant success and failure in
        // handCheckLoadStatusResult.
        ApiServer apiServer = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        mFile = new File(mEntity.getVideoPath().split(",")[0]);
        Map<String, String> map = new HashMap<>();
        map.put("status", "md5Check");
        map.put("upload_key", "fastVC");
        map.put("name", mFile.getName());
        map.put("ext", UploadFileRunnable.getFileExt(mFile.getName()));
        // The whole file's MD5 is its identity on the server. It is worked out once, off the main
        // thread, and sent as md5 here, as name in chunk checks, as uniqueFileName in uploads, and
        // as both in the merge request. A file the server lacks is split off the main thread too.
        addSubscribe(Flowable.defer(() -> {
                    mMd5 = Md5Utils.getFileMd5(mFile);
                    map.put("md5", mMd5 + "");
                    return apiServer.checkFileStatusSameWithFlag(map);
                })
                .compose(Rxutil.handleResult())
                .doOnNext(upLoadStatusBean -> {
                    if (!upLoadStatusBean.isIfExist()) {
                        blockFiles = FileSpliteUtil.getBlockFiles(mFile, mBlockSize);
                    }
                })
                .compose(Rxutil.rxSchedulerHelper())

                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext, true) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckLoadStatusResult(upLoadStatusBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A request error only shows the message in the dialog; the listener hears
                        // of failure only if the user then presses the cancel button.
                        downLoadDialogFragment.setResult(false, "接口请求异常:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {


                    }
                }));
    }

    private void handCheckLoadStatusResult(UpLoadStatusBean upLoadStatusBean) {
        // Not on the server means upload the chunks split in checkLoadStatus. Present with no error
        // means the server already has the file, so success is reported without uploading. Present
        // with an error saves status 1, shows the error and fails.
        if (!upLoadStatusBean.isIfExist()) {
            //视频不存在，走上传流程
            if (!blockFiles.isEmpty()) {
                // Integer division, so the parts may not reach 100: 3 chunks give 33 each and 150
                // chunks give 0, which is raised to 1.
                progressBarViewForOne = 100 / blockFiles.size() == 0 ? 1 : 100 / blockFiles.size();
                // On the first run currentBlock is 0; on a retry the walk resumes from the chunk
                // where it stopped.
                checkChunkStatus(blockFiles.get(currentBlock));
            } else {
                // An empty split result is treated as a storage failure: requests are disposed and
                // the listener is told before the dialog shows the message.
                upLoadPicError();
                downLoadDialogFragment.setResult(false, "视频拆分失败,请检查手机存储权限是否打开");

            }

        } else if (TextUtils.isEmpty(upLoadStatusBean.getError())) {
            // The server's bean already carries md5, size, wh and ext, so it is passed straight to
            // the success handler.
            uploadPicSuc(upLoadStatusBean);
        } else {
            mEntity.setStatus(1);
            mEntity.save();
            ToastUtil.showShort(upLoadStatusBean.getError());
            upLoadPicError();

        }
    }

    //查看块状态
    public void checkChunkStatus(ChunkInfo chunkInfo) {
        // Asks whether the server already holds this chunk, sending its index and the chunk file's
        // own length.
        ApiServer apiServer = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> map = new HashMap<>();
        map.put("status", "chunkCheck");
        map.put("chunkIndex", chunkInfo.getChunk() + "");
        map.put("name", mMd5 + "");
        map.put("size", chunkInfo.getFile().length() + "");
        addSubscribe(apiServer.checkFileStatusSameWithFlag(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext, true) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckChunkStatusResult(upLoadStatusBean, chunkInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        downLoadDialogFragment.setResult(false, "接口请求异常:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {


                    }
                }));

    }

    /**
     * A null bean is treated like a chunk already on the server, so the walk skips it. With 3
     * chunks, index 0 and 1 add progress and move on, while index 2 goes to the merge request.
     */
    private void handCheckChunkStatusResult(UpLoadStatusBean upLoadStatusBean, ChunkInfo chunkInfo) {
        if (upLoadStatusBean != null && !upLoadStatusBean.isIfExist()) {
            upLoadFile(chunkInfo);
        } else {


            // This advance step is repeated in upLoadFile's onNext; the two must stay in step.
            if (currentBlock != blockFiles.size() - 1) {
                downLoadDialogFragment.addProgress(progressBarViewForOne);
                currentBlock++;
                checkChunkStatus(blockFiles.get(currentBlock));
            } else {
                checkCombineLoadStatus();
            }
        }
    }

    //上传块
    public void upLoadFile(ChunkInfo chunkInfo) {

        // Chunk bodies go through a different Retrofit builder from the status checks.
        ApiServer apiServer = BuildRetrofit.buildLoadFileRetrofit().create(ApiServer.class);
        Map<String, RequestBody> params = new HashMap<>();
        Map<String, String> textMap = new HashMap<>();
        textMap.put("size", mFile.length() + "");
        textMap.put("chunkSize", mBlockSize + "");
        textMap.put("chunkIndex", chunkInfo.getChunk() + "");
        textMap.put("uniqueFileName", mMd5 + "");

        RequestBody requestFile = MultipartBody.create(MediaType.parse("video"), chunkInfo.getFile());
        // Retrofit builds the part header as name="<key>", so this key yields name="file";
        // filename="<chunk file name>" and the server receives the chunk as a file part.
        params.put("file\"; filename=\"" + chunkInfo.getFile().getName(), requestFile);
        LogUtils.e("ChunkInfo", "chunkSize : " + chunkInfo.getFile().length() + "  chunkIndex : " + chunkInfo.getChunk() + "  uniqueFileName : " + mMd5 + "  filename : " + chunkInfo.getFile().getName());
        //遍历map中所有item，把value的数据封装成RequestBody对象

        for (Map.Entry<String, String> entry : textMap.entrySet()) {
            // Each text field becomes its own multipart part, keyed by its map key.
            RequestBody body = MultipartBody.create(MediaType.parse("multipart/form-data"), entry.getValue());
            params.put(entry.getKey(), body);
        }

        // Any response body counts as success; its content is not read before moving to the next
        // chunk or the merge.
        addSubscribe(apiServer.uploadFile(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ProgressSubscriber<ResponseBody>(mContext, true) {
            @Override
            public void onNext(ResponseBody responseBody) {


                if (currentBlock != blockFiles.size() - 1) {
                    downLoadDialogFragment.addProgress(progressBarViewForOne);
                    currentBlock++;
                    checkChunkStatus(blockFiles.get(currentBlock));
                } else {
                    checkCombineLoadStatus();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                downLoadDialogFragment.setResult(false, "接口请求异常:" + e.getMessage());
            }
        }));
    }

    //视频合并状态
    public void checkCombineLoadStatus() {

        ApiServer apiServer = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> map = new HashMap<>();
        map.put("status", "chunksMerge");
        // The chunk count tells the server how many pieces to join, so it must match the chunks
        // walked above.
        map.put("chunks", blockFiles.size() + "");
        map.put("md5", mMd5 + "");
        map.put("name", mMd5 + "");
        map.put("fileoldname", mFile.getName() + "");
        map.put("filesize", mFile.length() + "");

        // Adds further fields derived from mFile before the merge request is sent.
        UploadFileRunnable.addParamsIncheckFileCombineState(map, mFile);

        addSubscribe(apiServer.checkFileStatusSameWithFlag(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext, true) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckCombineLoadStatusResult(upLoadStatusBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        downLoadDialogFragment.setResult(false, "接口请求异常:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {


                    }
                }));
    }

    private void handCheckCombineLoadStatusResult(UpLoadStatusBean upLoadStatusBean) {
        // Resetting here lets a later upload through this instance start at chunk 0. The merge
        // bean is passed on and becomes the one whose fields the success callback reports.
        currentBlock = 0;
        downLoadDialogFragment.addProgress(99);
        downLoadDialogFragment.setState("视频转码中");
        checkEndStatus(upLoadStatusBean);
    }

    //轮询文件处理结果
    public void checkEndStatus(UpLoadStatusBean upLoadStatusBean) {

        // Each poll is a fresh request keyed by the file MD5 and the stored login token.
        addSubscribe(BuildRetrofit.buildFileStatusRetrofit().create(ApiServer.class).checkFileEndStatusNewSameWithFlag(mMd5, SpUtil.getString("token")).compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<CheckFileEndStatusSameWithFlagBean>(mContext, true) {
                    @Override
                    public void onNext(CheckFileEndStatusSameWithFlagBean checkFileEndStatusSameWithFlagBean) {

                        // A null bean leaves result empty, which falls to the failure branch
                        // below.
                        String result = "";
                        if (checkFileEndStatusSameWithFlagBean != null)
                            result = checkFileEndStatusSameWithFlagBean.result;

                        handCheckEndStatusResult(upLoadStatusBean, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        downLoadDialogFragment.setResult(false, "接口请求异常:" + e.getMessage());
                    }
                }));
    }

    private void handCheckEndStatusResult(UpLoadStatusBean upLoadStatusBean, String result) {
        // started, wait and merge mean still processing and schedule another poll after 2000 ms;
        // this code sets no limit on the number of polls. Any other value, including an empty one,
        // is a transcoding failure.
        switch (result) {
            case "ok":
                uploadPicSuc(upLoadStatusBean);
                break;
            case "started":
            case "wait":
            case "merge":
                RxTimerUtil.timer(2000, (l) -> {
                    checkEndStatus(upLoadStatusBean);
                });
                break;
            default:
                downLoadDialogFragment.setResult(false, "上传失败,视频转码失败,请重试");
                break;
        }

    }

    /**
     * 视频上传成功
     */
    private void uploadPicSuc(UpLoadStatusBean upLoadStatusBean) {
        // After the dialog's finish animation the result is shown, and one second later the dialog
        // closes. The listener then gets md5|size|wh|ext, and all subscriptions are disposed.
        downLoadDialogFragment.addProgress(100);
        downLoadDialogFragment.setOnFinishAnim(() -> {
            downLoadDialogFragment.setResult(true, "");

            RxTimerUtil.timer(1000, (l) -> {
                downLoadDialogFragment.dismiss();
                if (mOnUploadFinishedListener != null) {
                    mOnUploadFinishedListener.uploadSuc(upLoadStatusBean.getMd5() + "|" + upLoadStatusBean.getSize() + "|" + upLoadStatusBean.getWh() + "|" + upLoadStatusBean.getExt());
                }
                unSubscribe();
            });
        });
    }

    /**
     * 上传视频失败
     */
    private void upLoadPicError() {
        // Disposing first stops pending callbacks before the listener is told. The dialog is not
        // dismissed here.
        unSubscribe();
        if (mOnUploadFinishedListener != null) {
            mOnUploadFinishedListener.uploadFail();
        }
    }

    public void setOnUploadFinishedListener(OnUploadFinishedListener onUploadFinishedListener) {
        mOnUploadFinishedListener = onUploadFinishedListener;
    }

    private OnUploadFinishedListener mOnUploadFinishedListener;

    public interface OnUploadFinishedListener {

        void uploadSuc(String url);

        void uploadFail();
    }
}
