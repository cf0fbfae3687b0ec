/*
 * Shows the intro screen for one exam and starts it. start() puts the exam id into the intent;
 * initViewAndData reads it, asks the presenter for intro info, and on a click of the start image
 * asks for the questions with the same map. showVClassExamStartInfo fills the title and two images
 * and stores the name and image urls. showVClassExamInfo later hands these values to
 * VClassExamActivity once a non-empty question list arrives. The click also sends an analytics
 * event, chosen by a keyword in the title.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.ExamInfoBean;
import com.ralverix.app.bean.ExamResult;
import com.ralverix.app.bean.ExamStartInfo;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VClassExamPresenter;
import com.ralverix.app.presenter.contract.VClassExamContract;
import com.ralverix.app.reversion.utils.UMManager;

import java.util.HashMap;
import java.util.Map;

public class VClassExamStartActivity extends BaseCommonActivity<VClassExamPresenter> implements VClassExamContract.View{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.img_type)
    AppCompatImageView imgType;
    @BindView(R.id.img_content)
    AppCompatImageView imgContent;
    @BindView(R.id.img_start)
    AppCompatImageView imgStart;
    @BindView(R.id.layout1)
    LinearLayout layout1;

    /**
     * Filled from the intent and the intro reply; they start empty so the title keyword checks
     * still run before the intro arrives.
     */
    private String id = "";
    private String title ="";
    private String logUrl = "";
    private String logUrl_gray ="";

    /**
     * Launch helper; initViewAndData reads the id back from this examId extra.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, VClassExamStartActivity.class);
        intent.putExtra("examId", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vclass_exam_start;

    }

    @Override
    public VClassExamPresenter getPresenter() {
        return new VClassExamPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        ivBack.setOnClickListener(view -> onBackPressed());

        id = getIntent().getStringExtra("examId");

        // The exam id is sent under the key type, and the same map is reused for the question
        // request on click.
        Map<String, String> map = new HashMap<>();
        map.put("type", id);
        mPresenter.requestVClassExamStartInfo(map);

        imgStart.setOnClickListener(view -> {
            // An empty or missing id stops the click with a long toast before any request is made.
            if (TextUtils.isEmpty(id)) {
                ToastUtil.showLong("考试id异常");
                return;
            }
            mPresenter.requestVClassExamInfo(map);

            //公司制度  零售技巧 团队管理 吸粉引流 经销招募 售后知识
            if (title.contains("公司制度")) {
                UMManager.onEvent(this,"24");
            }else if (title.contains("零售技巧")) {
                UMManager.onEvent(this,"29");
            }else if (title.contains("团队管理")) {
                UMManager.onEvent(this,"34");
            }else if (title.contains("吸粉引流")) {
                UMManager.onEvent(this,"39");
            }else if (title.contains("经销招募")) {
                UMManager.onEvent(this,"44");
            }else if (title.contains("售后知识")) {
                UMManager.onEvent(this,"49");
            }
        });
    }

    @Override
    public void showVClassExamStartInfo(ExamStartInfo info) {
        tvTitle.setText(info.getName());
        // Both images skip the disk cache, so each visit fetches them again; a failed load shows
        // the error image instead.
        Glide.with(this)
                .load(info.getSource())
                .placeholder(R.color.transparent)
                .error(R.mipmap.defeat)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgType);
        Glide.with(this)
                .load(info.getRuleSource())
                .placeholder(R.color.transparent)
                .error(R.mipmap.defeat)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgContent);

        // Kept for the keyword check and for passing on to the exam screen.
        title = info.getName();
        logUrl = info.getSource();
        logUrl_gray = info.getGraySource();
    }

    @Override
    public void showExamResult(ExamResult result) {

    }

    @Override
    public void showVClassExamInfo(ExamInfoBean examInfoBean) {
        if (examInfoBean !=null) {
            // A null reply or an empty question list opens nothing and shows no message.
            if (examInfoBean.getQuestionList() !=null&&examInfoBean.getQuestionList().size()>0) {
                VClassExamActivity.start(this, id, title, logUrl, logUrl_gray, examInfoBean);
            }
        }
    }
}
