/*
 * Uploads a comma-separated list of local images one at a time while a progress dialog shows the
 * count and percentage. Each picture is split into chunks and checked by MD5: if the server
 * already has it, its info is used at once. Otherwise each chunk is checked and uploaded if
 * missing, then a merge is requested. If the merge reply has no MD5, the end status is polled
 * every two seconds until it is ready. Each step's callback starts the next, with picInfoData and
 * upLoadPic tracking the current picture. When every picture is done, the collected infos are
 * joined with commas and passed to the listener.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralverix.app.MyApplication;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.uploadfile.ChunkInfo;
import com.ralverix.app.lib.uploadfile.FileSpliteUtil;
import com.ralverix.app.lib.uploadfile.Md5Utils;
import com.ralverix.app.lib.uploadfile.PicInfo;
import com.ralverix.app.upload.UploadFileRunnable;
import com.ralverix.app.upload.bean.CheckFileEndStatusSameWithFlagBean;
import com.ralverix.app.widget.DownLoadDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * @purpose 上传文件工具类
 */

public class UploadPicUtils {
    /**
     * Chunk size in bytes used both to split files and as the chunkSize sent with each chunk; set
     * once from the network type in the constructor.
     */
    private int mBlockSize;
    /**
     * Picture currently being processed; putInfo and the end-status poll read its MD5, so
     * checkLoadStatus must set it before those run.
     */
    private PicInfo picInfoData;
    //保存所有完整图片MD5
    private LinkedHashMap<String,String> mPicInfoMap = new LinkedHashMap();
    /**
     * Holds every request of the run, so cancel or success can dispose all pending calls at once.
     */
    protected CompositeDisposable mDisposable;
    /**
     * Only pictures whose file exists, in input order; upLoadPic indexes into this list.
     */
    private List<PicInfo> picInfos;
    private Context mContext;
    /**
     * Number of pictures to upload; putInfo compares upLoadPic against it to detect the last
     * picture.
     */
    private int mPicNum;
    private OnUploadFinishedListener mOnUploadFinishedListener;
    private DownLoadDialogFragment downLoadDialogFragment;//进度条弹窗
    private String mType;
    private int upLoadPic=0;//上传的图片数量
    private int cutPian=0;//分成的片
    private int progressBarViewForOne;//每一片对应的进度
    private int checkLoadStatusCount;

    /**
     * Creates the container lazily on first use, so unSubscribe before any request does nothing.
     */
    public void addSubscribe(io.reactivex.disposables.Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        this.mDisposable.add(disposable);
    }

    protected void unSubscribe() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
    /**
     * Block size depends on the network type at construction, so one instance keeps the same chunk
     * size for its whole run.
     */
    public UploadPicUtils() {
        int networkType = AppUtils.getBlockSizeByNetworkType(MyApplication.getContext());
        mBlockSize = networkType;
    }

    /**
     * Entry point. The context must be a FragmentActivity, because the dialog is shown through its
     * support fragment manager.
     */
    public UploadPicUtils uploadPics(String imagePaths,Context context){
        picInfos = new ArrayList<>();
        downLoadDialogFragment = new DownLoadDialogFragment(context);
        // Dialog buttons: 0 cancels the whole run, any other value retries from the first picture.
        downLoadDialogFragment.setOnClickViewListener(which -> {
            switch (which){
                case 0://取消
                    upLoadPicError();

                    break;
                default://重试
                    // Retry resets the dialog and restarts at picture zero. Pictures the server
                    // already holds pass the MD5 check quickly, and chunks already stored are
                    // skipped by the chunk check.
                    downLoadDialogFragment.rest();
                    upLoadPic=0;
                    downLoadDialogFragment.setTvNum(upLoadPic+1,mPicNum);
                    checkLoadStatus(picInfos.get(upLoadPic));
                    break;
            }
        });
        mContext = context;
        // Paths are split on commas only, so a path containing a comma is treated as two files.
        String[] paths = imagePaths.split(",");
        mPicNum = paths.length;
        for (String path : paths){
            File file = new File(path);
            // A missing file is skipped with a toast, not treated as fatal; the rest still upload.
            if(!file.exists()){
                ToastUtil.showShort("图片："+file.getName()+"不存在，无法上传");
            }else {
                PicInfo picInfo = new PicInfo();
                picInfo.setCurrentBlock(0);
                picInfo.setPicFile(file);
                // Chunk counts from every picture add into cutPian, which later sets the progress
                // share per chunk.
                List<ChunkInfo> blockFiles = FileSpliteUtil.getBlockFiles(file, mBlockSize);//文件
                cutPian+= blockFiles.size();
                picInfo.setBlockFiles(blockFiles);
                String fileMd5 = Md5Utils.getFileMd5(file);
                picInfo.setMD5(fileMd5);
                // Reserves the MD5's slot in insertion order, so the final result keeps the input
                // order even though values arrive later. Two files with the same MD5 share one
                // slot.
                mPicInfoMap.put(picInfo.getMD5(),null);
                picInfos.add(picInfo);
            }
        }
        //只统计实际存在、需要上传的图片
        mPicNum = picInfos.size();
        if(picInfos.size()>0){
            downLoadDialogFragment.show(((FragmentActivity)context).getSupportFragmentManager(),"down");
            // Uploading starts only once the dialog's view exists, because setTvNum and
            // addProgress write to its views.
            downLoadDialogFragment.setOnViewCreateListener(() -> {
                // Integer share of the bar per chunk. For example, 3 pictures with 4, 4 and 2
                // chunks give cutPian 10, so each chunk is worth 10. With 150 chunks, 100/150 is 0
                // and is raised to 1.
                progressBarViewForOne = 100/cutPian;
                if(progressBarViewForOne==0){
                    progressBarViewForOne = 1;
                }
                downLoadDialogFragment.setTvNum(upLoadPic+1,mPicNum);
                checkLoadStatus(picInfos.get(upLoadPic));
            });
        }else {
            ToastUtil.showShort("图片不存在，无法上传");
            upLoadPicError();
        }
        return this;
    }
    /**
     * Stores the type, then runs the same upload; unlike the other overload it does not return the
     * instance.
     */
    public void uploadPics(String imagePaths, Context context,String type){
        mType = type;
        uploadPics(imagePaths,context);
    }

    /**
     * Records a finished picture's "md5|size|wh|ext" info, then either finishes the run or starts
     * the MD5 check of the next picture.
     */
    private void putInfo(String pathInfo,int state){
        upLoadPic++;
        mPicInfoMap.put(picInfoData.getMD5(),pathInfo);
        // The last picture fills the bar to 100 regardless of the per-chunk shares, which round
        // down.
        if(upLoadPic==mPicNum){
            downLoadDialogFragment.addProgress(100);
            // Success is shown, kept on screen for one second, then the dialog closes and the
            // listener is called.
            downLoadDialogFragment.setOnFinishAnim(() -> {
                downLoadDialogFragment.setResult(true,"");
                RxTimerUtil.timer(1000, (l) -> {
                    downLoadDialogFragment.dismiss();
                    uploadPicSuc();
                });

            });
        }else {
            // State 0 means the server already had the picture, so no per-chunk progress was
            // added; the whole picture's share is added now. Otherwise one share is added, because
            // earlier chunks added theirs as the code moved past them. For example, 4 chunks at 10
            // add 3×10 while advancing and 10 here, 40 in total.
            if(state==0){
                downLoadDialogFragment.addProgress(progressBarViewForOne*picInfoData.getBlockFiles().size());
            }else {
                downLoadDialogFragment.addProgress(progressBarViewForOne);
            }
            downLoadDialogFragment.setTvNum(upLoadPic+1,mPicNum);
            downLoadDialogFragment.setState("正在上传");
            checkLoadStatus(picInfos.get(upLoadPic));
        }
    }
    //通过md5检查文件是否已存在
    public void checkLoadStatus(PicInfo picInfo) {
        // Sets the current picture first, because later steps read picInfoData rather than a
        // parameter.
        picInfoData = picInfo;
        ApiServer apiService = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> map = new HashMap<>();
        map.put("status", "md5Check");
        map.put("md5", "" + picInfo.getMD5());
        map.put("upload_key", "fastVC");
        map.put("name", picInfo.getPicFile().getName());
        map.put("ext", UploadFileRunnable.getFileExt(picInfo.getPicFile().getName()));
        addSubscribe(apiService.checkFileStatusSameWithFlag(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext,true) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckLoadStatusResult(upLoadStatusBean,picInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Failures only mark the dialog as failed; the user then chooses cancel or
                        // retry.
                        downLoadDialogFragment.setResult(false,"原因:"+throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * If the server lacks the file, chunk checks start at currentBlock, which is 0 for a fresh
     * picture.
     */
    private void handCheckLoadStatusResult(UpLoadStatusBean upLoadStatusBean, PicInfo picInfo){
        if(!upLoadStatusBean.isIfExist()){//如果不存在则开始分片
            checkChunkStatus(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()),picInfo);
        }else{
            // A picture that exists but comes back with an error text stops the run at this
            // picture.
            if(!TextUtils.isEmpty(upLoadStatusBean.getError())){
                downLoadDialogFragment.setResult(false,upLoadStatusBean.getError());
                return;
            }
            // Result info has the form md5|size|wh|ext, taken from the server's reply.
            String pathInfo = upLoadStatusBean.getMd5()+"|"+upLoadStatusBean.getSize()+"|"+upLoadStatusBean.getWh()+"|"+upLoadStatusBean.getExt();
            putInfo(pathInfo,0);
        }
    }

    //检查分片是否已上传 方法
    public void checkChunkStatus(ChunkInfo chunkInfo,PicInfo picInfo){
        // Asks whether one chunk is already stored, naming the file by its MD5 and sending the
        // chunk's own size.
        ApiServer apiService = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> map = new HashMap<>();
        map.put("status", "chunkCheck");
        map.put("chunkIndex", "" +chunkInfo.getChunk());
        map.put("name", "" + picInfo.getMD5());
        map.put("size", "" + chunkInfo.getFileSize());
        addSubscribe(apiService.checkFileStatusSameWithFlag(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext,true) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckChunkStatusResult(upLoadStatusBean,picInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        downLoadDialogFragment.setResult(false,"原因:"+throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
    /**
     * Either uploads the missing chunk or moves on, so each chunk costs one check and at most one
     * upload.
     */
    private void handCheckChunkStatusResult(UpLoadStatusBean upLoadStatusBean, PicInfo picInfo){
        if(!upLoadStatusBean.isIfExist()){//如果不存在则开始上传分片
            upLoadFile(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()),picInfo);
        }else {
            // When the last chunk is already stored, the merge is requested directly without an
            // upload.
            if(picInfo.getCurrentBlock()==picInfo.getBlockFiles().size()-1){//最后一片不再调上传接口
                checkCombineLoadStatus(picInfo);
            }else {
                picInfo.setCurrentBlock(picInfo.getCurrentBlock()+1);
                checkChunkStatus(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()),picInfo);
                // Progress for the chunk just passed is added after the next check has been sent.
                downLoadDialogFragment.addProgress(progressBarViewForOne);
            }
        }
    }

    //上传未上传的文件分片 方法
    public void upLoadFile(ChunkInfo chunkInfo,PicInfo picInfo) {
        // Uses a different Retrofit instance from the check calls, and its result is a raw body,
        // so it skips Rxutil.handleResult and sets threads directly.
        ApiServer apiService = BuildRetrofit.buildLoadFileRetrofit().create(ApiServer.class);
        Map<String, RequestBody> partMap = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        // size is the whole picture's length, not the chunk's; the server gets chunkSize and
        // chunkIndex to place the chunk.
        map.put("size", "" + picInfo.getPicFile().length());
        map.put("chunkSize", "" + mBlockSize);
        map.put("chunkIndex", "" + chunkInfo.getChunk());
        map.put("uniqueFileName", "" + picInfo.getMD5());
        RequestBody fileBody = RequestBody.create(MediaType.parse("image"), chunkInfo.getFile());
        // The key closes the part's name quote and adds a filename attribute, so the chunk is sent
        // as a file part named file that carries the chunk's file name.
        partMap.put("file\"; filename=\"" + chunkInfo.getFile().getName(), fileBody);
        LogUtils.e("ChunkInfo","chunkSize : " +mBlockSize+"  size : " +picInfo.getPicFile().length()
                +"  chunkIndex : " + chunkInfo.getChunk()+"  uniqueFileName : " + picInfo.getMD5()+"  filename : " +chunkInfo.getFile().getName());
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // Each plain field is sent as its own form-data part next to the file part.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue());
            partMap.put(entry.getKey(), requestBody);
        }
        addSubscribe(apiService.uploadFile(partMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ResponseBody>(mContext,true) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Any successful response counts as stored, because the body is not read.
                        if(picInfo.getCurrentBlock()==picInfo.getBlockFiles().size()-1){//最后一片上传完成后检查合并状态
                            checkCombineLoadStatus(picInfo);
                        }else {
                            picInfo.setCurrentBlock(picInfo.getCurrentBlock()+1);
                            checkChunkStatus(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()),picInfo);
                            downLoadDialogFragment.addProgress(progressBarViewForOne);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        downLoadDialogFragment.setResult(false,"原因:"+throwable.getMessage());
                    }

                }));
    }

    //检查文件合并后的状态 方法
    public void checkCombineLoadStatus(PicInfo picInfo){
        // Asks the server to merge the chunks. The file's MD5 is sent both as md5 and as the
        // stored name, along with the chunk count and the original name and size.
        ApiServer apiService = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> map = new HashMap<>();
        map.put("status", "chunksMerge");
        map.put("chunks", "" + picInfo.getBlockFiles().size());
        map.put("md5", "" + picInfo.getMD5());
        map.put("name", "" + picInfo.getMD5());
        map.put("fileoldname", "" + picInfo.getPicFile().getName());
        map.put("filesize", "" + picInfo.getPicFile().length());
        // The helper adds extra parameters based on the picture file before the request is sent.
        UploadFileRunnable.addParamsIncheckFileCombineState(map,picInfo.getPicFile());
        addSubscribe(apiService.checkFileStatusSameWithFlag(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext,true) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckCombineLoadStatusResult(upLoadStatusBean,picInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        downLoadDialogFragment.setResult(false,"原因:"+throwable.getMessage()+"md5:"+picInfo.getMD5());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Decides whether the merged picture is ready now or must be polled.
     */
    private void handCheckCombineLoadStatusResult(UpLoadStatusBean checkFileCombineStatusBean, PicInfo picInfo){
        // Reset so that a retry of this picture starts again from its first chunk.
        picInfo.setCurrentBlock(0);//置为0，准备开始逐个上传
        String pathInfo = checkFileCombineStatusBean.getMd5()+"|"+checkFileCombineStatusBean.getSize()+"|"+checkFileCombineStatusBean.getWh()+"|"+checkFileCombineStatusBean.getExt();
        // An empty MD5 means the server has not finished the picture yet, so its end status is
        // polled.
        if(TextUtils.isEmpty(checkFileCombineStatusBean.getMd5())){//表示图片的md5为空，需要看一下接口返回的结果状态
            downLoadDialogFragment.setState("图片较大,请等待图片解码完成");
            checkEndStatus(checkFileCombineStatusBean);
        }else {
            putInfo(pathInfo,-1);
        }
    }

    //检查服务器md5状态合并后的状态 方法
    public void checkEndStatus(UpLoadStatusBean upLoadStatusBean) {
        // Polls by the current picture's MD5 and the saved token, using a third Retrofit instance.
        ApiServer fileServer = BuildRetrofit.buildFileStatusRetrofit().create(ApiServer.class);
        addSubscribe(fileServer
                .checkFileEndStatusNewSameWithFlag(picInfoData.getMD5(), SpUtil.getString("token"))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<CheckFileEndStatusSameWithFlagBean>(mContext,true) {
                    @Override
                    public void onNext(CheckFileEndStatusSameWithFlagBean checkFileEndStatusNewBean) {
                        // A null reply leaves the status empty, which falls through to the failure
                        // branch.
                        String status = "";
                        if (checkFileEndStatusNewBean != null) {
                            status = checkFileEndStatusNewBean.result;
                        }
                        handCheckEndStatusResult(upLoadStatusBean,status);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        downLoadDialogFragment.setResult(false,"原因:"+throwable.getMessage()+"，md5:"+picInfoData.getMD5());
                    }
                }));
    }
    /**
     * The merge-step reply is passed through every poll unchanged, so its fields are what the ok
     * branch reads.
     */
    private void handCheckEndStatusResult(UpLoadStatusBean upLoadStatusBean,String status){
        switch (status){
            // Polling repeats for as long as the status stays in one of these three values.
            case "wait":
            case "started":
            case "merge":
                //服务器仍在处理，2秒后再次查询
                RxTimerUtil.timer(2000, (l) -> checkEndStatus(upLoadStatusBean));
                break;
            case "ok":
                String pathInfo = upLoadStatusBean.getMd5()+"|"+upLoadStatusBean.getSize()+"|"+upLoadStatusBean.getWh()+"|"+upLoadStatusBean.getExt();
                if(TextUtils.isEmpty(upLoadStatusBean.getMd5())){
                    // The merge response carries no picture info, so it is queried again by md5.
                    checkLoadStatus(picInfoData);
                }else {
                    putInfo(pathInfo,-1);
                }
                break;
            // Any other status, including an empty one, fails the run and leaves retry to the
            // user.
            default:
                downLoadDialogFragment.setResult(false,"上传失败,请重试");
                break;
        }
    }

    /**
     * Joins the collected infos in input order. For example, two pictures give
     * "a|1|w|jpg,b|2|w|png" once the trailing comma is cut off.
     */
    private void uploadPicSuc(){
        StringBuilder stringBuilder = new StringBuilder();
        for (HashMap.Entry<String, String> entry : mPicInfoMap.entrySet()) {
            stringBuilder.append(entry.getValue());
            stringBuilder.append(",");
        }
        String s = stringBuilder.toString();
        s = s.substring(0, s.length() - 1);
        if (mOnUploadFinishedListener != null) {
            mOnUploadFinishedListener.uploadSuc(s);
        }
        // Disposing after the listener call cancels any requests still held by this run.
        unSubscribe();
    }
    /**
     * Used both by the cancel button and when none of the given files exist.
     */
    private void upLoadPicError(){
        unSubscribe();
        if (mOnUploadFinishedListener != null) {
            mOnUploadFinishedListener.uploadFail();
        }
    }

    /**
     * Must be set before the run ends; a null listener means success and failure are not reported.
     */
    public void setOnUploadFinishedListener(OnUploadFinishedListener listener) {
        mOnUploadFinishedListener = listener;
    }

    /**
     * uploadSuc receives the comma-joined md5|size|wh|ext infos; uploadFail reports a cancel or no
     * uploadable file.
     */
    public interface OnUploadFinishedListener {
        void uploadSuc(String result);

        void uploadFail();
    }
}
