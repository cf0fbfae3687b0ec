/*
 * Publishes a picture post after making sure each selected picture is stored on the file server,
 * and also loads hot topics and tag lists for the view. For each picture, checkLoadStatus asks
 * whether the whole file already exists; if it does not, the chunks are checked one at a time
 * starting from the current block, missing chunks are uploaded, and a merge request follows the
 * last chunk. Each finished picture adds one descriptor to shared state. When the count reaches
 * the setPicNum value, uploadData sends the post using the title, content and topic from the
 * latest checkLoadStatus call.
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
import com.ralverix.app.lib.uploadfile.PicInfo;
import com.ralverix.app.lib.utils.FileUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.PublishPicContract;
import com.ralverix.app.upload.UploadFileRunnable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PublishPicPresenter extends RxPresenter<PublishPicContract.View> implements PublishPicContract.Presenter{
    private Context mContext;
    /**
     * Descriptor strings of finished pictures, in the order their uploads complete rather than the
     * order they were picked; uploadData joins them with commas.
     */
    private List<String> mPicInfoList=new ArrayList<>();
    private int mPicNum;
    /**
     * Every checkLoadStatus call overwrites these, so uploadData sends the values of the last
     * picture checked.
     */
    private String mTitle,mContent,mActivityId;
    /**
     * Each picture passed to checkLoadStatus, keyed by its MD5; a second picture with the same
     * digest replaces the first.
     */
    private Map<String,PicInfo> mHashMap =new HashMap<>();
    public PublishPicPresenter(Context context) {
        this.mContext = context;
    }
    @Override
    public void setPicNum(int picNum) {
        // Publishing waits until exactly this many entries exist. Setting it starts a new batch and
        // drops earlier entries, so it must be set before the first picture finishes.
        this.mPicNum = picNum;
        mPicInfoList.clear();
    }

    @Override
    public void requestHotData() {
        // The request carries one parameter, isPush=1, and formatParams processes this same map
        // before it is sent.
        Map<String, String> map = new HashMap<>();
        map.put("isPush", "1");

        FormatParamsUtil.formatParams(map);

        addSubscribe(HttpMethods.getInstance().getApiServer().requestHotData(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<HotBean>>(mContext) {
                    @Override
                    public void onNext(List<HotBean> hotBeans) {
                        // A null or empty list leaves the view untouched, so it keeps whatever it
                        // showed before.
                        if (hotBeans != null && hotBeans.size()>0) {
                            mView.showHotData(hotBeans);
                        }
                    }
                }));
    }

    @Override
    public void checkLoadStatus(final PicInfo picInfo,String title,String actityId,String content) {
         mHashMap.put(picInfo.getMD5(),picInfo);
        mTitle=title;
        mContent=content;
        mActivityId=actityId;
         // Status checks go through the Retrofit from buildFileRetrofit, while upLoadFile sends
         // chunk bodies through buildLoadFileRetrofit.
         ApiServer uploadApi = BuildRetrofit.
                 buildFileRetrofit().create(ApiServer.class);
         Map<String,String> map = new HashMap<>();
         // md5Check asks whether a file with this digest is already stored whole; name and ext are
         // taken from the local file name.
         map.put("status", "md5Check");
         map.put("md5","" + picInfo.getMD5());
         map.put("upload_key", "fastVC");
         map.put("name",picInfo.getPicFile().getName());
         map.put("ext", UploadFileRunnable.getFileExt(picInfo.getPicFile().getName()));
        addSubscribe(uploadApi.checkFileStatusSameWithFlag(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<UpLoadStatusBean>handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext,true) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckLoadStatusResult(upLoadStatusBean,picInfo);
                    }
                }));
    }
    /**
     * Synchronized so that adding a descriptor and comparing the count with mPicNum happen as one
     * step on this presenter's lock. The picture must have at least one block and a currentBlock
     * within range, because get throws otherwise.
     */
    private synchronized void handCheckLoadStatusResult(UpLoadStatusBean upLoadStatusBean, PicInfo picInfo) {
        if (!upLoadStatusBean.isIfExist()) {
            checkChunkStatus(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()), picInfo);
        } else {
            // The descriptor joins md5, size, wh and ext from the server reply with the |
            // character. An already-stored file is therefore recorded without sending any bytes.
            String pic=upLoadStatusBean.getMd5()+"|"+upLoadStatusBean.getSize()+"|"+upLoadStatusBean.getWh()+"|"+upLoadStatusBean.getExt();
            mPicInfoList.add(pic);
            // The test is equality, not at-least, so publishing fires once, when the count reaches
            // mPicNum. For example, with mPicNum 3 the third entry triggers it and a fourth entry
            // would not.
            if (mPicInfoList.size()==mPicNum){
                uploadData();
            }
        }
    }
/*检查图片分块有无上传*/
     public void checkChunkStatus(ChunkInfo chunkInfo,PicInfo picInfo) {
         ApiServer upLoadFileApi = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
         Map<String,String> map = new HashMap<>();
         map.put("status", "chunkCheck");
         map.put("chunkIndex","" + chunkInfo.getChunk());
         map.put("name","" + picInfo.getMD5());
         map.put("size","" + chunkInfo.getFile().length());


         addSubscribe(upLoadFileApi.checkFileStatusSameWithFlag(map)
                 .compose(Rxutil.rxSchedulerHelper())
                 .compose(Rxutil.<UpLoadStatusBean>handleResult())
                 .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext,true) {
                     @Override
                     public void onNext(UpLoadStatusBean upLoadStatusBean) {
                             handCheckChunkStatusResult(upLoadStatusBean, picInfo);
                     }
                 }));
     }
    /**
     * Walks the blocks from currentBlock: a missing block is uploaded, a present block moves the
     * index forward, and the last index leads to the merge. With three blocks where only block 1
     * is missing, block 0 is present, block 1 is checked and uploaded, then block 2 is checked,
     * found present and is last, so the merge is requested.
     */
    private void handCheckChunkStatusResult(UpLoadStatusBean upLoadStatusBean,PicInfo picInfo) {
        if (!upLoadStatusBean.isIfExist()) {
            upLoadFile(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()), picInfo);
        } else {
            if (picInfo.getCurrentBlock() == picInfo.getBlockFiles().size() - 1) {
                checkCombineLoadStatus(picInfo);
            } else {
                picInfo.setCurrentBlock(picInfo.getCurrentBlock() + 1);
                checkChunkStatus(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()), picInfo);
            }
        }
    }
     /**
      * Sends one chunk as multipart together with the picture's total length, the chunk index and
      * the MD5 under uniqueFileName. The size here is the whole file, unlike the chunk length sent
      * by checkChunkStatus.
      */
     public void upLoadFile(ChunkInfo chunkInfo,PicInfo picInfo) {
         ApiServer upLoadFileApi = BuildRetrofit.buildLoadFileRetrofit().create(ApiServer.class);
         Map<String, RequestBody> map = new HashMap<>();
         Map<String, String> temMap = new HashMap<>();
         temMap.put("size",""+ picInfo.getPicFile().length());
         temMap.put("chunkIndex", "" + chunkInfo.getChunk());
         temMap.put("uniqueFileName", "" + picInfo.getMD5());
         RequestBody imageFile = RequestBody.create(MediaType.parse("image"), chunkInfo.getFile());
         // The key contains a closing quote and a filename attribute. Written as a multipart part
         // name, it makes the part named file and gives it the chunk's file name.
         map.put("file\"; filename=\"" + chunkInfo.getFile().getName(), imageFile);

         // Each text field becomes its own multipart part with a plain string body.
         for (Map.Entry<String, String> entry : temMap.entrySet()) {
             RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue());
             map.put(entry.getKey(), body);
         }

         addSubscribe(upLoadFileApi.uploadFile(map)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribeWith(new ProgressSubscriber<ResponseBody>(mContext) {
                     @Override
                     public void onNext(ResponseBody responseBody) {
                         // After a successful upload, the same advance-or-merge step as
                         // handCheckChunkStatusResult runs, so an uploaded block is not checked
                         // again.
                         if (picInfo.getCurrentBlock() == picInfo.getBlockFiles().size() - 1) {
                             checkCombineLoadStatus(picInfo);
                         } else {
                             picInfo.setCurrentBlock(picInfo.getCurrentBlock() + 1);
                             checkChunkStatus(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()), picInfo);
                         }
                     }
                 }));
    }
     /**
      * chunksMerge gives the server the chunk count for the MD5-named file, plus the original name
      * and full size.
      */
     public void checkCombineLoadStatus(PicInfo picInfo) {
         ApiServer upLoadFileApi = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);

         Map<String,String> map = new HashMap<>();
         map.put("status", "chunksMerge");
         map.put("chunks","" + picInfo.getBlockFiles().size());
         map.put("md5","" + picInfo.getMD5());
         map.put("name","" + picInfo.getMD5());

         map.put("fileoldname","" + picInfo.getPicFile().getName());
         map.put("filesize","" + picInfo.getPicFile().length());

         // UploadFileRunnable receives the map and the file before the request is sent and may add
         // entries to the same map.
         UploadFileRunnable.addParamsIncheckFileCombineState(map, picInfo.getPicFile());
         addSubscribe(upLoadFileApi.checkFileStatusSameWithFlag(map)
                 .compose(Rxutil.rxSchedulerHelper())
                 .compose(Rxutil.<UpLoadStatusBean>handleResult())
                 .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(mContext,true) {
                     @Override
                     public void onNext(UpLoadStatusBean upLoadStatusBean) {
                             handCheckCombineLoadStatusResult(upLoadStatusBean, picInfo);

                     }
                 }));
     }
    /**
     * The reply is recorded whatever it says; unlike the md5Check path, there is no ifExist test
     * here.
     */
    private synchronized void  handCheckCombineLoadStatusResult(UpLoadStatusBean upLoadStatusBean,PicInfo picInfo) {
        // Resetting to block 0 lets the same PicInfo start again from its first chunk if it goes
        // through checkLoadStatus once more.
        picInfo.setCurrentBlock(0);
        String pic=upLoadStatusBean.getMd5()+"|"+upLoadStatusBean.getSize()+"|"+upLoadStatusBean.getWh()+"|"+upLoadStatusBean.getExt();
        mPicInfoList.add(pic);
        if (mPicInfoList.size()==mPicNum){
            uploadData();
        }
    }
    private void uploadData() {
        StringBuilder builder=new StringBuilder();
        // Joins the entries with commas and puts none after the last; for example, entries A and B
        // give A,B, and a single entry gives just A.
        for (int i = 0; i < mPicInfoList.size(); i++) {
            if (i==mPicInfoList.size()-1){
                builder.append(mPicInfoList.get(i));
            }else {
                builder.append(mPicInfoList.get(i));
                builder.append(",");
            }
        }
        Map<String,String> addMap=new HashMap<>();
        // String concatenation turns a null title or content into the text null instead of leaving
        // the field out.
        addMap.put("title",""+mTitle);
        addMap.put("content",""+mContent);
        addMap.put("type","pic");
        // topicId is sent only when an activity id was given and is not empty.
        if (!TextUtils.isEmpty(mActivityId)){
            addMap.put("topicId",mActivityId);
        }
        addMap.put("source",""+builder.toString());

        RequestBody body = FormatParamsUtil.formatPostParams(addMap);
        addSubscribe(HttpMethods.getInstance().getApiServer().publishContent(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Map<String, String>>handleResult())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(mContext) {
                    @Override
                    public void onNext(Map<String, String> map) {
                        // Local files are deleted only after the server accepts the post; a failed
                        // publish keeps them.
                        FileUtils.deleteAllFilesCatch();

                        // The view gets the number value from the reply map, or null if the reply
                        // has no such key.
                        mView.finish(map.get("number"));
                    }
                }));
    }

    @Override
    public void requestlableList() {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestlableList()
                .compose(Rxutil.<List<FNMeetingSearchBean>>handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<FNMeetingSearchBean>>(mContext, true) {
                    @Override
                    public void onNext(List<FNMeetingSearchBean> tagBeans) {
                        mView.showTagListData(tagBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Posts an article built from the caller's params through addArticle, with no upload steps. On
     * success it deletes the local files and passes the whole reply map to the view.
     */
    public void uploadPerception(Map<String, String> params) {
        RequestBody body = FormatParamsUtil.formatPostParams(params);
        addSubscribe(HttpMethods.getInstance().getApiServer().addArticle(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Map<String, Integer>>handleResult())
                .subscribeWith(new ProgressSubscriber<Map<String, Integer>>(mContext) {
                    @Override
                    public void onNext(Map<String, Integer> map) {
                        FileUtils.deleteAllFilesCatch();
                        mView.perceptionSuccess(map);

                    }
                }));
    }
}
