/*
 * Screen that shows a user's bank-signing state and lets them bind or change a bank card. It first
 * renders the BankSignInfoBean passed in the "bean" extra, then refreshes it from
 * vmpdagentsigninfo2 on every resume, and initView picks one of three layouts from isName and
 * isSign. When storage permission is held, downFile downloads the two ID-card images, shows them
 * as thumbnails and collects their local paths in filePaths. Binding either posts the new bank
 * name and number directly, when isName is "1", or uploads both images to uploadUrl. In the second
 * path, once both upload results are stored in card1 and card2, they go with the user's details to
 * vmpdagentsignauth, while the request callbacks close the shared progress dialog mDialog.
 */
package com.ralverix.app.wmpd.activity.bank;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.ninegrid.ImageInfo;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.wmpd.bean.BankSignInfoBean;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * View fields are filled by BankAddCardActivity_ViewBinding and must be bound before onCreate
 * reaches initView, which writes to them directly.
 */
public class BankAddCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_top_msg)
    View ll_top_msg;
    @BindView(R.id.ll_card_msg)
    View ll_card_msg;
    @BindView(R.id.ll_card_edit)
    View ll_card_edit;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_bank_card)
    TextView tv_bank_card;
    @BindView(R.id.tv_get_sign)
    TextView tv_get_sign;
    @BindView(R.id.tv_change_card)
    TextView tv_change_card;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mbl)
    TextView tv_mbl;
    @BindView(R.id.tv_card_id)
    TextView tv_card_id;
    @BindView(R.id.tv_bank_number)
    TextView tv_bank_number;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;

    @BindView(R.id.iv_card1)
    ImageView iv_card1;
    @BindView(R.id.iv_card2)
    ImageView iv_card2;

    @BindView(R.id.et_card_num)
    EditText et_card_num;
    @BindView(R.id.et_bank_name)
    EditText et_bank_name;

    /**
     * Replaced by each successful info, update or auth response; initView and the upload callbacks
     * read whatever value is current.
     */
    private BankSignInfoBean bankSignInfoBean;

    /**
     * Local paths of the downloaded ID images, added in download-completion order; binding with
     * images needs exactly two entries.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Values returned by the upload endpoint for the card1 and card2 files; the auth request is
     * sent only once both are non-null.
     */
    private String card1=null;
    private String card2=null;

    /**
     * Created anew on each bind press and dismissed from the request callbacks.
     */
    CustomProgressDialog mDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        // Renders the passed-in bean at once; onResume then replaces it with fresh server data.
        bankSignInfoBean=(BankSignInfoBean) getIntent().getSerializableExtra("bean");
        initView();

        //获取写文件权限
        if (AndPermission.hasPermissions(this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.d("upDataFile","开始下载");
            downFile();
        } else {
            // 请求权限方法
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle("温馨提示")
                    .setMessage("唯蜜星球使用该相册功能需要存储权限,请允许！" )
                    .setPositiveButton("同意", (dialog, which) -> {
                        // Request code 1 is the value onRequestPermissionsResult switches on; only
                        // the write permission is requested.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            //创建对话框
            AlertDialog alter=builder.create();
            alter.show();
        }
        initListener();
    }
    //做一个请求权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 1:
                // Only the first result is checked, which is the single write permission
                // requested; an empty result array, as from a cancelled request, falls to the
                // toast branch.
                if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    Log.d("upDataFile","开始下载");
                    downFile();
                }else{
                    Toast.makeText(this,"请开启存储权限",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    /**
     * Chooses one of three layouts: both isName and isSign equal "1" shows the saved card with a
     * change button; only isName "1" also shows the sign button; anything else shows the edit form
     * for entering a new card. Example: isName "1" and isSign "0" takes the middle branch.
     */
    private void initView(){
        tv_name.setText(bankSignInfoBean.realName);
        tv_mbl.setText(bankSignInfoBean.mobile);
        tv_card_id.setText(bankSignInfoBean.cardNumber);
        if (bankSignInfoBean!=null&&bankSignInfoBean.isName!=null&&bankSignInfoBean.isName.equals("1")
        &&bankSignInfoBean.isSign!=null&&bankSignInfoBean.isSign.equals("1")){
            //已实名  已签约
            ll_top_msg.setVisibility(View.VISIBLE);
            ll_card_msg.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.GONE);
            ll_card_edit.setVisibility(View.GONE);
            tv_bank_card.setVisibility(View.GONE);
            tv_get_sign.setVisibility(View.GONE);
            tv_change_card.setVisibility(View.VISIBLE);
            tv_bank_number.setText(bankSignInfoBean.bankNumber);
            tv_bank_name.setText(bankSignInfoBean.bankName);
        }else{
            if (bankSignInfoBean!=null&&bankSignInfoBean.isName!=null&&bankSignInfoBean.isName.equals("1")){
                //已实名  未签约
                ll_top_msg.setVisibility(View.VISIBLE);
                ll_card_msg.setVisibility(View.VISIBLE);
                tv_tips.setVisibility(View.GONE);
                ll_card_edit.setVisibility(View.GONE);
                tv_bank_card.setVisibility(View.GONE);
                tv_get_sign.setVisibility(View.VISIBLE);
                tv_change_card.setVisibility(View.VISIBLE);
                tv_bank_number.setText(bankSignInfoBean.bankNumber);
                tv_bank_name.setText(bankSignInfoBean.bankName);
            }else{
                //未实名，未签约
                ll_top_msg.setVisibility(View.GONE);
                ll_card_msg.setVisibility(View.GONE);
                tv_tips.setVisibility(View.VISIBLE);
                ll_card_edit.setVisibility(View.VISIBLE);
                tv_bank_card.setVisibility(View.VISIBLE);
                tv_get_sign.setVisibility(View.GONE);
                tv_change_card.setVisibility(View.GONE);
            }
        }
    }
    /**
     * All six clickable views route to this activity's onClick.
     */
    private void initListener(){
        iv_back.setOnClickListener(this);
        tv_change_card.setOnClickListener(this);
        tv_bank_card.setOnClickListener(this);
        tv_get_sign.setOnClickListener(this);
        iv_card1.setOnClickListener(this);
        iv_card2.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // Both thumbnails open the same pager with the whole path list, which may hold fewer
            // than two paths while downloads are still running.
            case R.id.iv_card1:
            case R.id.iv_card2:
                Intent intent = new Intent(BankAddCardActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", filePaths);
                startActivity(intent);
                break;
            case R.id.tv_bank_card:
                // Returns silently when either field is empty, before any dialog is created.
                if (et_card_num.getText()==null||et_card_num.getText().toString().equals("")||et_bank_name.getText()==null||et_bank_name.getText().toString().equals("")){
                    return;
                }
                mDialog=new CustomProgressDialog(this, R.style.MyDialog);
                mDialog.show();
                // Users whose isName is "1" only update the bank name and number; no images are
                // uploaded.
                if (bankSignInfoBean!=null&&bankSignInfoBean.isName!=null&&bankSignInfoBean.isName.equals("1")){
                    Map<String, String> map=new HashMap<>();
                    map.put("bankName",et_bank_name.getText().toString());
                    map.put("bankNumber",et_card_num.getText().toString());
                    HttpMethods.getInstance().getApiServer().vmpdagentsignupdate(FormatParamsUtil.formatPostParams(map)).compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult())
                            .subscribeWith(new DefaultSubscriber<BankSignInfoBean>(this) {
                                @Override
                                public void onNext(BankSignInfoBean o) {
                                    // The response replaces the bean and re-renders, so the layout
                                    // follows the server's returned isName and isSign.
                                    bankSignInfoBean=o;
                                    initView();
                                    mDialog.dismiss();
                                }

                                @Override
                                public void onComplete() {
                                    mDialog.dismiss();
                                }
                            });
                }else{
                    // The image path needs an upload URL and both downloaded files; otherwise the
                    // dialog is closed and a toast asks the user to wait while the ID images load.
                    if (bankSignInfoBean==null||bankSignInfoBean.uploadUrl==null||filePaths==null||filePaths.size()!=2){
                        mDialog.dismiss();
                        Log.d("upDataFile",bankSignInfoBean.uploadUrl+","+filePaths.size());
                        Toast.makeText(this,"正在加载身份证信息",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // upload itself enqueues its request, so this thread only starts the two
                    // uploads; an exception while building one request is caught per file, and the
                    // loop still tries the other.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing earlier results makes the auth call wait until both new
                            // uploads have returned.
                            card1=null;
                            card2=null;
                            for (int i=0;i<filePaths.size();i++){
                                try {
                                    upload(bankSignInfoBean.uploadUrl,filePaths.get(i));
                                }catch (Exception e){
                                    Log.d("upDataFile","上传失败:"+e.getMessage());
                                    runOnUiThread(() -> Toast.makeText(BankAddCardActivity.this,"绑卡失败",Toast.LENGTH_LONG).show());
                                    mDialog.dismiss();
                                }
                            }

                        }
                    }).start();
                }
                break;
            // Switches to the edit form locally; nothing is sent until the bind button is pressed.
            case R.id.tv_change_card:
                ll_top_msg.setVisibility(View.GONE);
                ll_card_msg.setVisibility(View.GONE);
                tv_get_sign.setVisibility(View.GONE);
                tv_change_card.setVisibility(View.GONE);
                tv_tips.setVisibility(View.VISIBLE);
                ll_card_edit.setVisibility(View.VISIBLE);
                tv_bank_card.setVisibility(View.VISIBLE);
                break;
            // Opens the signing page in a web view; returning to this screen triggers onResume,
            // which refetches the signing state.
            case R.id.tv_get_sign:
                WebParamBean webParamBean = new WebParamBean();
                webParamBean.url = bankSignInfoBean.signUrl;
                BaseWebViewActivity.start(this, webParamBean);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from the
        // signing page.
        getBankSignInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_add_card;
    }

    private void getBankSignInfo(){
        HashMap<String, String> map=new HashMap<>();
        // Sends an empty parameter map; errors go to DefaultSubscriber's handling and leave the
        // current bean and layout unchanged.
        HttpMethods.getInstance().getApiServer().vmpdagentsigninfo2(map).compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<BankSignInfoBean>(this) {
                    @Override
                    public void onNext(BankSignInfoBean o) {
                        bankSignInfoBean=o;
                        initView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Resetting card1, card2 and filePaths makes the paths list describe only this download. The
     * positive image is at index 0 and the negative at index 1, which downLoad saves as card1.jpg
     * and card2.jpg.
     */
    private void downFile(){
        card1=null;
        card2=null;
        filePaths=new ArrayList<>();
        ImageInfo info1=new ImageInfo();
        info1.setBigImageUrl(bankSignInfoBean.cardPositiveImg);
        ImageInfo info2=new ImageInfo();
        info2.setBigImageUrl(bankSignInfoBean.cardNegativeImg);
        List<ImageInfo> list=new ArrayList<>();
        list.add(info1);
        list.add(info2);
        Log.d("upDataFile","下载前"+list.size()+","+filePaths.size());
        // true makes the queue download the two images one after the other.
        downLoad(list,true,new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The saved file name decides the slot: card1.jpg fills the first thumbnail, and
                // any other name fills the second.
                if (task.getFilename().contains("card1")){
                    String path = task.getPath();
                    Bitmap bitmap=null;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 4 decodes at a quarter of the width and height, so a
                        // 4000x3000 photo becomes 1000x750; this only affects the thumbnail, and
                        // the full file is what gets uploaded.
                        options.inSampleSize=4;
                        bitmap = BitmapFactory.decodeFile(path, options);
                    } catch (OutOfMemoryError e) {
                    }
                    if (bitmap != null) {
                        if (iv_card1 != null){
                            iv_card1.setImageBitmap(bitmap);
                        }
                        Log.d("upDataFile","显示图片1:"+path);
                    }
                    // The path is added even when decoding failed, so the count needed for binding
                    // still reaches two.
                    filePaths.add(path);
                }else{
                    String path = task.getPath();
                    Bitmap bitmap=null;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize=4;
                        bitmap = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                    }
                    if (bitmap != null) {
                        if (iv_card2 != null) {
                            iv_card2.setImageBitmap(bitmap);
                        }
                        Log.d("upDataFile","显示图片2:"+path);
                    }
                    filePaths.add(path);
                }

                Log.d("upDataFile","下载完成:"+filePaths.size());

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // After a failed download, filePaths stays below two, and binding shows the
                // loading toast instead of uploading.
                ToastUtil.showShort(e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
    }

    private String upDataFilePath="";
    /**
     * 下载文件
     *
     * @param imageInfos   目标网络图片地址
     * @param sequentially 同时下载多个文件时是否顺序下载
     */
    public void downLoad(final List<ImageInfo> imageInfos, final boolean sequentially, FileDownloadListener listener) {
        //获取写文件权限
        if (AndPermission.hasPermissions(this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        } else {
            // Without both storage permissions, the method returns before creating any task, so
            // the listener never fires.
            ToastUtil.showShort("请开启储存权限");
            return;
        }
        // App-specific external pictures directory; a fixed subfolder inside it holds both images.
        File file=getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!file.exists()){
            file.mkdirs();
        }
        File file1=new File(file,"ralverix");
        if (!file1.exists()){
            file1.mkdirs();
        }
        File file_card1=new File(file1,"card1.jpg");
        File file_card2=new File(file1,"card2.jpg");
        // Removes copies left by an earlier download before new ones are written to the same
        // paths.
        if (file_card1.exists()){
            file_card1.delete();
        }
        if (file_card2.exists()){
            file_card2.delete();
        }
        List<BaseDownloadTask> tasks = new ArrayList<>();
        // Index 0 is named card1.jpg and every later index card2.jpg; with downFile's two-item
        // list this maps the positive and negative images. Tags are 1 and 2.
        for (int i = 0; i < imageInfos.size(); i++) {
            String name="";
            if (i==0){
                name="card1.jpg";
            }else{
                name="card2.jpg";
            }
            File sampleFile = new File(file1,name);
            BaseDownloadTask task = FileDownloader.getImpl().create(imageInfos.get(i).getBigImageUrl())
                    .setPath(sampleFile.getAbsolutePath());
            tasks.add(task.setTag(i + 1));
        }
        // The downloader is set up with this context before the queue starts.
        FileDownloader.setup(this);
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);
        // Progress callbacks are turned off, and a failed task is retried once before error is
        // reported.
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(1);
        if (sequentially) {
            queueSet.downloadSequentially(tasks);
        } else {
           queueSet.downloadTogether(tasks);
        }
        // Nothing downloads until start; callbacks then go to the listener passed by the caller.
        queueSet.start();
    }

    /**
     * Posts one file as multipart form field "file" under its own name and returns at once; the
     * response is handled on an OkHttp thread. The file name later decides whether the result
     * fills card1 or card2.
     */
    private void upload(String url,String filePath)throws Exception{
        OkHttpClient okHttpClient =new OkHttpClient();
        final RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",new File(filePath).getName(), RequestBody.create(MediaType.parse("multipart/form-data"),new File(filePath)))
                .build();
        Request request = new Request.Builder()
                .header("Authorization", "Client-ID " + UUID.randomUUID())
                .url(url)
                .post(requestBody)
                .build();
        // A client derived from the default one, with a 50-second write timeout for sending the
        // image.
        OkHttpClient uploadImageClient=okHttpClient.newBuilder().writeTimeout(50, TimeUnit.SECONDS).build();
        uploadImageClient.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("upDataFile","上传失败");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, Response reponse) throws IOException {
                        if (reponse.isSuccessful()) {
                            String value=reponse.body().string();
                            Log.d("upDataFile","上传成功"+value);
                            // The body is parsed as a JSON object into a plain HashMap;
                            // result_code "0" means the file was accepted, and upload_file holds
                            // the value sent on to the auth call.
                            Map<String, String> map=new Gson().fromJson(value,new HashMap<String, String>().getClass());
                            if (map.get("result_code")!=null&&map.get("result_code").equals("0")){
                                // Example: a path ending in card1.jpg fills card1; any other path
                                // fills card2.
                                if (filePath.contains("card1")){
                                    card1=map.get("upload_file");
                                }else{
                                    card2=map.get("upload_file");
                                }
                                // Whichever upload finishes second sees both values set and sends
                                // the auth request; the first one only stores its value.
                                if (card1!=null&&card2!=null){//上传完成
                                    Map<String, String> params=new HashMap<>();
                                    params.put("bankName",et_bank_name.getText().toString());
                                    params.put("bankNumber",et_card_num.getText().toString());
                                    params.put("name",bankSignInfoBean.realName);
                                    params.put("mobile",bankSignInfoBean.mobile);
                                    params.put("cardNumber",bankSignInfoBean.cardNumber);
                                    params.put("cardPositiveImg",card1);
                                    params.put("cardNegativeImg",card2);
                                    // Combines the entered bank name and number with the bean's
                                    // name, mobile and ID number and the two uploaded image
                                    // values.
                                    HttpMethods.getInstance().getApiServer().vmpdagentsignauth(FormatParamsUtil.formatPostParams(params)).compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult())
                                            .subscribeWith(new DefaultSubscriber<BankSignInfoBean>(BankAddCardActivity.this){
                                                @Override
                                                public void onNext(BankSignInfoBean o) {
                                                    // A null response keeps the current bean; the dialog
                                                    // is closed either way.
                                                    if (o!=null){
                                                        bankSignInfoBean=o;
                                                        initView();
                                                    }
                                                    mDialog.dismiss();
                                                }
                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    mDialog.dismiss();
                                                }

                                                @Override
                                                public void onComplete() {
                                                }
                                            });
                                }
                            }else{
                                runOnUiThread(() -> Toast.makeText(BankAddCardActivity.this,"绑卡失败",Toast.LENGTH_LONG).show());
                                mDialog.dismiss();
                            }
                        }else{
                            Log.d("upDataFile","上传失败");
                            mDialog.dismiss();
                        }
                    }
                }
        );
    }
}
