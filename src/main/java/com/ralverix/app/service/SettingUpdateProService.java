/*
 * Runs a background profile update: it takes the most recently stored pending update record,
 * uploads each of its image files in chunks to a file server, and then posts the nickname plus the
 * collected upload results to the profile API. For each image the chain is a whole-file MD5 check,
 * then per-chunk existence checks that skip pieces already on the server, chunk uploads, and a
 * merge request after the last chunk. Results collect in mPicInfoMap and the counter upLoadPic,
 * and the profile request is sent once upLoadPic reaches mPicNum. Every network call is tracked in
 * one CompositeDisposable that is disposed in onDestroy, and any failure saves the record,
 * broadcasts a failure and stops the service.
 */
package com.ralverix.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.entity.SettingUpdateProEntity;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.uploadfile.ChunkInfo;
import com.ralverix.app.lib.uploadfile.FileSpliteUtil;
import com.ralverix.app.lib.uploadfile.Md5Utils;
import com.ralverix.app.lib.uploadfile.PicInfo;
import com.ralverix.app.lib.utils.FileUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.upload.UploadFileRunnable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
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
 * 个人信息修改
 */
public class SettingUpdateProService extends Service {
    /**
     * Created lazily by addSubscribe; it stays null if no request was ever started, which
     * unSubscribe tolerates.
     */
    protected CompositeDisposable mDisposable;
    /**
     * Pending update read in onCreate; null when nothing is stored, in which case uploadData stops
     * the service at once.
     */
    private SettingUpdateProEntity mEntity;
    /**
     * Keyed by file MD5, valued by the "md5|size|wh|ext" result string. onCreate inserts a null
     * placeholder per file before any async result arrives, so the joined avatar keeps the order
     * of the picture paths even if responses return out of order. Two identical files share one
     * key.
     */
    private Map<String,String> mPicInfoMap = new LinkedHashMap<>();
    @Override
    public void onDestroy() {
        // Disposing here cancels chunk checks and uploads still in flight so their callbacks do
        // not run against a destroyed service.
        unSubscribe();
        super.onDestroy();
    }

    //收集订阅，在service结束时统一注销
    public void addSubscribe(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    /**
     * 进行注销，
     */
    protected void unSubscribe() {
        // A disposed CompositeDisposable stays disposed, and anything added to it afterwards is
        // disposed immediately.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; all work begins in onCreate.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        List<SettingUpdateProEntity> entityList = SettingUpdateProEntity.listAll(SettingUpdateProEntity.class);
        if (entityList != null && entityList.size() > 0) {
            // Only the last record in the list is used; older rows stay in the table until a
            // successful update deletes them all.
            mEntity = entityList.get(entityList.size() - 1);
            mEntity.save();
            if (!TextUtils.isEmpty(mEntity.getPicPath())) {
                // Paths are comma-separated, and mPicNum is how many files must each report a
                // result before the profile request goes out, e.g. "a.jpg,b.jpg" gives 2.
                String[] filePahts = mEntity.getPicPath().split(",");
                mPicNum = filePahts.length;
                StringBuilder sb = new StringBuilder();
                for (String filePaht : filePahts) {
                    File file = new File(filePaht);
                    // A missing file aborts the whole update; files handed to checkLoadStatus
                    // earlier in the loop have requests in flight until stopSelf leads to
                    // onDestroy.
                    if(!file.exists()){
                        ToastUtil.showShort("文件路径有误");
                        onPublishError();
                        return;
                    }
                    PicInfo picInfo = new PicInfo();
                    // The block index starts at 0, and the chain of chunk checks advances it one
                    // step per chunk.
                    picInfo.setCurrentBlock(0);
                    picInfo.setPicFile(file);
                    //拿到10M分块文件列表
                    List<ChunkInfo> chunkInfos = FileSpliteUtil.getBlockFiles(file, 10485760);
                    picInfo.setBlockFiles(chunkInfos);
                    String md5Value = Md5Utils.getFileMd5(file);
                    picInfo.setMD5(md5Value);
                    sb.append(picInfo.getMD5()).append(",");
                    // The null placeholder fixes this file's position in the insertion order
                    // before its result is known.
                    mPicInfoMap.put(picInfo.getMD5(),null);
                    // 去后台查询这个md5是已经存在,如果存在这上传成功，不需要上传了.
                    checkLoadStatus(picInfo);
                }
            }else{
                // With no pictures only the nickname is sent, with an empty avatar.
                uploadData();
            }
        }else{
            // With no stored record mEntity stays null and uploadData simply stops the service.
            uploadData();
        }
    }

    /**
     * 先去服务器后去验证是否存在
     */
    public void checkLoadStatus(PicInfo picInfo) {
        // Asks the file server, by whole-file MD5, whether the file is already stored;
        // handCheckLoadStatusResult then chooses between instant completion and chunk upload.
        ApiServer emotionService = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> params = new HashMap<>();
        params.put("status", "md5Check");
        params.put("md5", picInfo.getMD5() + "");
        params.put("upload_key", "fastVC");
        params.put("name", picInfo.getPicFile().getName());
        params.put("ext", UploadFileRunnable.getFileExt(picInfo.getPicFile().getName()));
        Disposable disposable = emotionService.checkFileStatusSameWithFlag(params).compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult()).subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(this, true) {
            @Override
            public void onNext(UpLoadStatusBean upLoadStatusBean) {
                handCheckLoadStatusResult(upLoadStatusBean, picInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any request failure ends the whole update, not just this file.
                onPublishError();
            }

            @Override
            public void onComplete() {

            }
        });
        addSubscribe(disposable);
    }
    private void handCheckLoadStatusResult(UpLoadStatusBean uploadResult,PicInfo picInfo) {
        // For a freshly built PicInfo currentBlock is 0 here, so the chunk scan starts at the
        // first chunk.
        if (!uploadResult.isIfExist()) { //不存在开始上传
            //上次异常中断过，继续从它从断开的地方进行上传
            ChunkInfo chunkInfo = picInfo.getBlockFiles().get(picInfo.getCurrentBlock());
            checkChunkStatus(chunkInfo,picInfo);
        }else{ //文件已经存在，进行下一个文件上传了
            if(TextUtils.isEmpty(uploadResult.getError())){
                // Built from the server's response fields in the same "md5|size|wh|ext" form that
                // the merge step produces.
                String fileResult =  uploadResult.getMd5()+"|"+uploadResult.getSize()+"|"+uploadResult.getWh()+"|"+uploadResult.getExt();
                upLoadPic++;
                mPicInfoMap.put(picInfo.getMD5(),fileResult);
                // Each file counts once, whether it was already on the server or merged after
                // upload.
                if(upLoadPic == mPicNum){
                    uploadData();
                }
            }else{
                // A server-side error for an existing file saves the record and stops without the
                // failure broadcast that onPublishError sends.
                mEntity.save();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> ToastUtil.showShort(uploadResult.getError()));
                stopSelf();
            }
        }
    }

    /**
     * 检查是否上传了分块
     *
     * @param chunk
     */
    public void checkChunkStatus(ChunkInfo chunk,PicInfo picInfo) {
        // A chunk is identified by the file's MD5 as name plus the chunk index, and the chunk's
        // own byte length is sent as size, so the server can tell whether that exact piece is
        // stored.
        ApiServer emotionService = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> params = new HashMap<>();
        params.put("status", "chunkCheck");
        params.put("chunkIndex", chunk.getChunk() + "");
        params.put("name", picInfo.getMD5() + "");
        params.put("size", chunk.getFile().length() + "");
        Disposable disposable = emotionService.checkFileStatusSameWithFlag(params).compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult()).subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(this, true) {
            @Override
            public void onNext(UpLoadStatusBean upLoadStatusBean) {
                handCheckChunkStatusResult(upLoadStatusBean,picInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onPublishError();
            }

            @Override
            public void onComplete() {

            }
        });
        addSubscribe(disposable);
    }

    private void handCheckChunkStatusResult(UpLoadStatusBean uploadResult,PicInfo picInfo) {
        if (!uploadResult.isIfExist()) { //不存在开始上传
            //上次异常中断过，继续从它从断开的地方进行上传
            ChunkInfo chunkInfo = picInfo.getBlockFiles().get(picInfo.getCurrentBlock());
            upLoadFile(chunkInfo,picInfo);
        } else {
            // Example with three chunks (indices 0, 1, 2): an existing chunk at index 2 equals
            // size() - 1 and goes straight to the merge, while at index 0 or 1 the index is bumped
            // and the next chunk is checked.
            if (picInfo.getCurrentBlock() == picInfo.getBlockFiles().size() - 1) { //分块已存在，且已经是最后分块了
                //所有块上传成功了，验证
                checkCombineLoadStatus(picInfo);
            } else {
                // Chunks are handled strictly one after another, because each check or upload
                // starts the next only from its own callback.
                picInfo.setCurrentBlock(picInfo.getCurrentBlock() + 1);
                ChunkInfo chunkInfo = picInfo.getBlockFiles().get(picInfo.getCurrentBlock());
                checkChunkStatus(chunkInfo,picInfo);
            }
        }
    }

    /**
     * 具体的文件上传,上传每一个分块
     *
     * @param chunkInfo
     */
    public void upLoadFile(ChunkInfo chunkInfo,PicInfo picInfo) {
        // Chunk bodies go through a different Retrofit builder than the status checks.
        ApiServer apiService = BuildRetrofit.buildLoadFileRetrofit().create(ApiServer.class);
        Map<String, RequestBody> uploadMap = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        //总大小
        params.put("size", picInfo.getPicFile().length() + "");
        //额外参数(分块索引)
        params.put("chunkIndex", chunkInfo.getChunk() + "");
        //唯一文件名(md5 string)
        params.put("uniqueFileName", picInfo.getMD5() + "");
        RequestBody requestBody = MultipartBody.create(MediaType.parse("image"), chunkInfo.getFile());
        // The key embeds a closing quote and a filename attribute, so once it is written into the
        // part's name the part header also carries the chunk file's name.
        uploadMap.put("file\"; filename=\"" + chunkInfo.getFile().getName(), requestBody);
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            // Each text field is sent as its own multipart part.
            RequestBody body = MultipartBody.create(MediaType.parse("multipart/form-data"), entry.getValue());
            uploadMap.put(entry.getKey(), body);
        }
        // Unlike the status calls, this response skips Rxutil's helpers; threading is set here
        // directly, and any successful body counts as the chunk being stored.
        Disposable disposable = apiService.uploadFile(uploadMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ProgressSubscriber<ResponseBody>(this, true) {
            @Override
            public void onNext(ResponseBody responseBody) {
                //判断是否是最后一个分块上传完毕了
                if (picInfo.getCurrentBlock() == picInfo.getBlockFiles().size() - 1) {
                    //所有块上传成功了，验证
                    checkCombineLoadStatus(picInfo);
                } else {
                    // This is the same advance-or-merge rule as handCheckChunkStatusResult, so
                    // after an upload the next chunk is checked before it is sent.
                    picInfo.setCurrentBlock(picInfo.getCurrentBlock() + 1);
                    ChunkInfo chunkInfo1 = picInfo.getBlockFiles().get(picInfo.getCurrentBlock());
                    checkChunkStatus(chunkInfo1,picInfo);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onPublishError();
            }

        });
        addSubscribe(disposable);
    }

    // 请求服务器合并分块
    public void checkCombineLoadStatus(PicInfo picInfo) {
        // Asks the server to join the chunks; "chunks" tells it how many pieces to expect under
        // the MD5 name, and UploadFileRunnable adds further parameters for this file.
        ApiServer emotionService = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> params = new HashMap<>();
        params.put("status", "chunksMerge");
        params.put("chunks", picInfo.getBlockFiles().size() + "");
        params.put("md5", picInfo.getMD5() + "");
        params.put("name", picInfo.getMD5() + "");
        params.put("fileoldname", picInfo.getPicFile().getName() + "");
        params.put("filesize", picInfo.getPicFile().length() + "");
        UploadFileRunnable.addParamsIncheckFileCombineState(params, picInfo.getPicFile());
        Disposable disposable = emotionService.checkFileStatusSameWithFlag(params).compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult()).subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(this, true) {
            @Override
            public void onNext(UpLoadStatusBean upLoadStatusBean) {
                handCheckCombineLoadStatusResult(upLoadStatusBean, picInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onPublishError();

            }

            @Override
            public void onComplete() {

            }
        });
        addSubscribe(disposable);
    }

    private int upLoadPic;
    private int mPicNum;
    private void handCheckCombineLoadStatusResult(UpLoadStatusBean uploadResult, PicInfo picInfo) {
        // The index is reset before the result is examined, so it is back at 0 whether or not the
        // merge succeeded.
        picInfo.setCurrentBlock(0);
        String fileResult =  uploadResult.getMd5()+"|"+uploadResult.getSize()+"|"+uploadResult.getWh()+"|"+uploadResult.getExt();
        // An empty MD5 in the merge response is treated as a failed upload.
        if (TextUtils.isEmpty(uploadResult.getMd5())) {
            onPublishError();
        } else {
            upLoadPic++;
            mPicInfoMap.put(picInfo.getMD5(),fileResult);
            // Only the response that brings the count to mPicNum triggers the profile request, so
            // it is sent once.
            if(upLoadPic == mPicNum){
                uploadData();
            }
        }
    }

    /*** 上传数据*/
    private void uploadData() {
        // Reached with a null entity only when no pending record existed; there is nothing to
        // send.
        if (mEntity == null) {
            stopSelf();
            return;
        }
        //上传结果(md5|size|wh|ext)
        StringBuilder sb1 = new StringBuilder();
        //上传MD5IDs
        StringBuilder sb2 = new StringBuilder();
        if(mPicInfoMap.size()>0){
            for (Map.Entry<String, String> item : mPicInfoMap.entrySet()){
                // Each entry appends its result with a trailing comma, e.g. two files give
                // "m1|s1|w1|e1,m2|s2|w2|e2," and the substring below drops the final comma.
                sb1.append(item.getValue()).append(",");
                sb2.append(item.getKey()).append(",");
            }
        }
        String avatar = "";
        if(!TextUtils.isEmpty(sb1)){
            avatar = sb1.toString().substring(0,sb1.length()-1);
        }
        Map<String,String>params = new HashMap<>();
        params.put("nickname",mEntity.getNickname());
        params.put("avatar",avatar);
        // The avatar value is the joined upload results, or empty when there were no pictures.
        RequestBody requestBodyParams = FormatParamsUtil.formatPostParams(params);
        Disposable disposable = HttpMethods.getInstance().getApiServer().settingUpdateInfo(requestBodyParams)
                .compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<String>(this, true) {
            @Override
            public void onNext(String result) {
                // On success cached files are cleared, listeners are told, and every stored
                // pending record is deleted, so the next start of the service finds none and
                // stops.
                FileUtils.deleteAllFilesCatch(); //成功后清除缓存图片
                sendBrodCast("成功");
                SettingUpdateProEntity.deleteAll(SettingUpdateProEntity.class);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> ToastUtil.showShort("信息更新成功"));
                stopSelf();
            }

            @Override
            public void onError(Throwable e) {
                onPublishError();
                super.onError(e);
            }
        });
        addSubscribe(disposable);
    }

    private void onPublishError() {
        // Saving keeps the pending record so a later start can retry, and chunks already on the
        // server are then skipped by the chunk checks.
        mEntity.save();
        sendBrodCast("失败");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> ToastUtil.showShort("信息更新失败,请重试"));
        stopSelf();
    }

    /**
     * 发送广播
     */
    private void sendBrodCast(String state) {
        // Receivers match on this action string and read the outcome from the "type" extra.
        Intent intent = new Intent("个人信息更新完成");
        // Only the two known states set the extra; any other value is broadcast without it.
        switch (state) {
            case "成功":
                intent.putExtra("type", "成功");
                break;
            case "失败":
                intent.putExtra("type", "失败");
                break;
        }
        sendBroadcast(intent);
    }
}
