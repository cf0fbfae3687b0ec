/*
 * Lets the user attach up to five photos of a business licence, plus an optional remark, and
 * submits them through ZhiZhaoPresenter. Selected images live in imgBeanList, which is the list
 * the horizontal RecyclerView shows. Network images (type 1) come from an optional YyzzDetailBean
 * extra, and local photos (type 0) come from PhotoWallActivity; imgList keeps the picker's own
 * entities in step with the local entries. On submit, local photos are first uploaded with
 * UploadPicUtils, and their returned paths are joined after the network URLs into the "source"
 * field. showSuc then opens ZhiZhaoDetailActivity with the returned id.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.YyzzDetailBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.presenter.ZhiZhaoPresenter;
import com.ralverix.app.presenter.contract.ZhiZhaoContract;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhiZhaoActivity extends BaseCommonActivity<ZhiZhaoPresenter> implements ZhiZhaoContract.View {

    /**
     * Picker entities returned by PhotoWallActivity, sent back to the picker so it opens with the
     * current selection; each one also has a matching type 0 ImgBean in imgBeanList.
     */
    private ArrayList<PicMediaEntity> imgList = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_time)
    AppCompatTextView tvTime;
    @BindView(R.id.cardView1)
    CardView cardView1;
    @BindView(R.id.edt_desc)
    AppCompatEditText edtDesc;
    @BindView(R.id.tv_txtNum)
    AppCompatTextView tvTxtNum;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.addPic)
    RelativeLayout addPic;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_imgNum)
    AppCompatTextView tvImgNum;
    @BindView(R.id.tv_tip)
    AppCompatTextView tvTip;
    @BindView(R.id.edittext_layout)
    LinearLayout edittextLayout;
    @BindView(R.id.bt_submit)
    AppCompatTextView btSubmit;
    private BaseRVAdapter<ImgBean> selectAdapter;
    /**
     * Backs the adapter and the "n/5" counter; network entries are added first in edit mode, and
     * local ones are appended after each picker result.
     */
    private ArrayList<ImgBean> imgBeanList = new ArrayList<>();

    /**
     * Number of local images in the current submit, checked against the count of comma-separated
     * paths the upload returns.
     */
    private int editImgUpdataNum = 0;
    /**
     * Two-phase flag for submit(): true means image paths still have to be resolved, false means
     * imgPathInfo is ready to send. It is set back to true once the request is sent, so every
     * submit resolves the current images again.
     */
    private boolean isNeedUpImg = true;
    /**
     * Network URLs, each followed by a comma, which become the prefix of the submitted "source"
     * value.
     */
    private StringBuilder netUrl;
    private String imgPathInfo = "";

    /**
     * Without an "info" extra the screen starts with no images; endTime is shown as the day count
     * in the deadline message.
     */
    public static void start(Context context, int endTime) {
        Intent starter = new Intent(context, ZhiZhaoActivity.class);
        starter.putExtra("day", endTime);
        context.startActivity(starter);
    }

    /**
     * Passing a detail bean switches the screen to edit mode, pre-filled with its remark and image
     * URLs.
     */
    public static void start(Context context, int endTime, YyzzDetailBean simpleZCYRZBean) {
        Intent starter = new Intent(context, ZhiZhaoActivity.class);
        starter.putExtra("day", endTime);
        starter.putExtra("info", simpleZCYRZBean);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhizhao;
    }

    @Override
    public ZhiZhaoPresenter getPresenter() {
        return new ZhiZhaoPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        tvTitle.setText("营业执照上传");
        ivBack.setOnClickListener(v -> onBackPressed());
        // The day count comes from the "day" extra, is 0 when the extra is missing, and is shown
        // in orange in the deadline message.
        tvTime.setText(Html.fromHtml(String.format("请在<font color='#FF5200'>%s</font>天内完成上传，否则将无法继续使用系统", getIntent().getIntExtra("day", 0))));
        //编辑框
        edittextLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F7F8FB"), 4));
        btSubmit.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#3848A9"), 90));
        StringBuilder tipTxt = new StringBuilder();
        tipTxt.append("1、营业执照请务必在光线充足的环境中，从资料正上方进行拍摄，确保照片中的文字内容清晰可辨认；" + "<br>");
        tipTxt.append("2、公司的法定代表人是您的<font color='#3848A9'>配偶</font>，还须同时上传结婚证或其他可证明夫妻关系的资料照片；" + "<br>");
        tipTxt.append("3、公司的法定代表人是您的<font color='#3848A9'>直系亲属</font>，还须同时上传户口本或其他可证明亲属关系的资料照片；");
        tvTip.setText(Html.fromHtml(tipTxt.toString()));
        //添加图片
        addPic.setOnClickListener(v -> chosePic(5 - (imgBeanList.size() - imgList.size()), 100));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        selectAdapter = new BaseRVAdapter<ImgBean>(R.layout.item_dl_zz_select_img) {
            @Override
            public void onBindVH(BaseRVHolder holder, ImgBean itemBean, int position) {
                AppCompatImageView imgview = holder.itemView.findViewById(R.id.img_bg);
                // Type 0 holds a local file path loaded as is; other types are passed through
                // AppUtils.getImageUrl with 540 first.
                if (itemBean.getType() == 0) {
                    AppUtils.loadImgWithGlideWithoutHead(mContext, itemBean.getImgUrl(), imgview);
                } else {
                    //非本地图
                    AppUtils.loadImgWithGlideWithoutHead(mContext, AppUtils.getImageUrl(itemBean.getImgUrl(), 540), imgview);
                }
                // Both the image and its img_bg_s child report taps to the item-child listener
                // below.
                holder.addOnClickListener(R.id.img_bg, R.id.img_bg_s);
            }
        };
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImgBean bean1 = (ImgBean) adapter.getData().get(position);
                switch (view.getId()) {
                    // A local image is removed from both imgList and imgBeanList so the two lists
                    // stay in step; a network image exists only in imgBeanList. Each loop removes
                    // only the first entry whose path matches.
                    case R.id.img_bg_s:
                        if (bean1.getType() == 0) {
                            for (int i = 0; i < imgList.size(); i++) {
                                if (TextUtils.equals(bean1.getImgUrl(), imgList.get(i).getLocalPath())) {
                                    imgList.remove(i);
                                    break;
                                }
                            }
                            for (int i = 0; i < imgBeanList.size(); i++) {
                                if (TextUtils.equals(bean1.getImgUrl(), imgBeanList.get(i).getImgUrl())) {
                                    imgBeanList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            for (int i = 0; i < imgBeanList.size(); i++) {
                                if (TextUtils.equals(bean1.getImgUrl(), imgBeanList.get(i).getImgUrl())) {
                                    imgBeanList.remove(i);
                                    break;
                                }
                            }
                        }
                        // imgBeanList is passed again so the adapter redraws with the shortened
                        // list.
                        selectAdapter.setNewData(imgBeanList);
                        break;
                    case R.id.img_bg:

                        break;
                }
            }
        });
        rv.setAdapter(selectAdapter);
        //输入监听
        edtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current remark length over 50, e.g. "12/50".
                tvTxtNum.setText(String.format("%s/50", editable.toString().length()));
            }
        });
        btSubmit.setOnClickListener(v -> {
            // A submit needs at least one image, either local or network.
            if (imgList.size() <= 0 && imgBeanList.size() <= 0) {
                ToastUtil.showLong("请先选择图片");
            } else {
                submit();
            }
        });
        if (getIntent().getSerializableExtra("info") != null) {
            bean = (YyzzDetailBean) getIntent().getSerializableExtra("info");
            edtDesc.setText(bean.getRemark());
            // String.split drops trailing empty strings, so a source of "a,b," yields two network
            // images, "a" and "b".
            String[] split = bean.getSource().split(",");
            for (String s : split) {
                imgBeanList.add(new ImgBean(s, 1));
            }
            selectAdapter.setNewData(imgBeanList);
            tvImgNum.setText(String.format("%s/5", imgBeanList.size()));
        }
    }

    private YyzzDetailBean bean;
    /**
     * Works in two passes driven by isNeedUpImg. The first pass splits imgBeanList into network
     * URLs and local paths. If there are no local paths, it calls itself again at once; otherwise
     * the upload callback makes that second call. The second pass sends "source" and "remark" to
     * the presenter.
     */
    private void submit() {
        if (isNeedUpImg) {
            netUrl = new StringBuilder();
            editImgUpdataNum = 0;
            imgPathInfo = "";
            StringBuilder uploadPaths = new StringBuilder();
            for (ImgBean speed : imgBeanList) {
                if (1 == speed.getType()) {
                    netUrl.append(speed.getImgUrl()).append(",");
                } else {
                    uploadPaths.append(speed.getImgUrl()).append(",");
                    editImgUpdataNum += 1;
                }
            }
            if (editImgUpdataNum == 0) {
                // With only network images the source keeps its trailing comma, e.g. "a,b,".
                imgPathInfo = netUrl.toString();
                isNeedUpImg = false;
                submit();
            } else {
                upLoadImg(uploadPaths.toString());
            }
        } else {
            // Resets the flag so the next tap rebuilds the paths from the current images.
            isNeedUpImg = true;
            HashMap<String, String> map = new HashMap<>();
            map.put("source", imgPathInfo);
            map.put("remark", edtDesc.getText().toString());
            mPresenter.requstSubmit(map);
        }
    }

    /**
     * The local paths are passed as one comma-separated string. On success, the network paths are
     * appended after netUrl, e.g. netUrl "a," plus "u1,u2" gives a source of "a,u1,u2".
     */
    private synchronized void upLoadImg(String localPaths) {
        //上传本地图片
        UploadPicUtils uploadPicUtils = new UploadPicUtils();
        uploadPicUtils.uploadPics(localPaths, this);
        uploadPicUtils.setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
            @Override
            public void uploadSuc(String imgNetPath) {
                // The result goes on only when the returned path count equals the number of local
                // images sent; otherwise a failure toast is shown and nothing is submitted.
                if (imgNetPath.split(",").length == editImgUpdataNum) {
                    isNeedUpImg = false;
                    imgPathInfo = netUrl.toString() + imgNetPath;
                    submit();
                } else {
                    ToastUtil.showLong("图片上传失败");
                }
            }

            @Override
            public void uploadFail() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 100 matches the one that chosePic is given from the add button.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Drops every local entry before the new picker result is applied; walking backwards
            // keeps the remaining indices valid while removing. Network entries stay in front.
            for (int i = imgBeanList.size() - 1; i >= 0; i--) {
                if (imgBeanList.get(i).getType() == 0) imgBeanList.remove(i);
            }
            imgList.clear();
            imgList.addAll((ArrayList<PicMediaEntity>) intent.getSerializableExtra("imgList"));
            for (PicMediaEntity entity : imgList) {
                boolean isHave = false;
                for (ImgBean bean1 : imgBeanList) {
                    // All old local entries were removed above, so this only skips paths that
                    // repeat within the returned list.
                    if (bean1.getType() == 0 && TextUtils.equals(bean1.getImgUrl(), entity.getLocalPath())) {
                        isHave = true;
                    }
                }
                if (!isHave)
                    imgBeanList.add(new ImgBean(entity.getLocalPath(), 0));
            }
            selectAdapter.setNewData(imgBeanList);
            tvImgNum.setText(String.format("%s/5", imgBeanList.size()));
        }
    }

    /**
     * Opens the photo picker with the allowed count and the current local selection, and asks it
     * to show editing.
     */
    private void chosePic(int i, int code) {
        Intent intent = new Intent(this, PhotoWallActivity.class);
        intent.putExtra("maxPhotoNum", i);
        intent.putExtra("imgList", imgList);
        intent.putExtra("extra_show_edit", true);
        startActivityForResult(intent, code);
    }

    @Override
    public void showYYZZDetail(YyzzDetailBean yyzzDetailBean) {

    }

    /**
     * Replaces this screen with the detail screen for the id the server returned.
     */
    @Override
    public void showSuc(String id) {
        ToastUtil.showLong("提交成功");
        ZhiZhaoDetailActivity.start(this, id);
        finish();
    }

    /**
     * One displayed image: type 0 means imgUrl is a local file path, and type 1 means it is a
     * network URL.
     */
    class ImgBean {
        private String imgUrl;
        private int type = 0;

        public ImgBean(String imgUrl, int type) {
            this.imgUrl = imgUrl;
            this.type = type;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
