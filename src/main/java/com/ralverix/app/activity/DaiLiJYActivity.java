/*
 * Shows a screen for a request to end an agency relationship ("解约") in one of four modes, chosen
 * by the int "type" extra that start() puts in the Intent together with a serialized
 * DaiLiJYBean.YGJY. initViewAndData reads the extras, sets the title and shared backgrounds, then
 * sends control to initMode_1, initMode_2 or initMode_3 (modes 0 to 2, built from the passed
 * bean), or asks the presenter for the current user's own request (mode 3). The presenter answers
 * through the DaiLiHtJYContract.View callbacks at the bottom: showDLYGJY builds the mode 3 view,
 * showDLYGSQ reloads it after a submission, and showDLJYSH closes the screen after a review.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.DaiLiJYBean;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.DaiLiJYPresenter;
import com.ralverix.app.presenter.contract.DaiLiHtJYContract;

import java.util.HashMap;

public class DaiLiJYActivity extends BaseCommonActivity<DaiLiJYPresenter>  implements DaiLiHtJYContract.View{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_user)
    AppCompatImageView imgUser;
    @BindView(R.id.tv_userName)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_userNo)
    AppCompatTextView tvUserNo;
    @BindView(R.id.tv_sqTime)
    AppCompatTextView tvSqTime;
    @BindView(R.id.tv_sqReason)
    AppCompatTextView tvSqReason;
    @BindView(R.id.img_jieshou)
    AppCompatImageView imgJieshou;
    @BindView(R.id.ll_jieshou)
    LinearLayout llJieshou;
    @BindView(R.id.img_jujie)
    AppCompatImageView imgJujie;
    @BindView(R.id.ll_jujue)
    LinearLayout llJujue;
    @BindView(R.id.edt_reason)
    AppCompatEditText edtReason;
    @BindView(R.id.btn_ok)
    AppCompatButton btnOk;
    @BindView(R.id.btn_false)
    AppCompatButton btnFalse;
    @BindView(R.id.rl_bg1)
    RelativeLayout rlBg1;
    @BindView(R.id.cardView)
    CardView cardView;

    /**
     * The value also indexes titleName in initViewAndData, so it must stay within 0..3 or that
     * lookup throws.
     */
    private int type;//0是否同意解约 1已解约 2 已拒绝 3申请解约
    /**
     * Titles are ordered by type value, so titleName[type] picks the heading for the current mode.
     */
    private final String[] titleName = new String[]{"是否同意解约","已解约","已拒绝","员工解约申请"};
    @BindView(R.id.cardView1)
    CardView cardView1;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_reson_1)
    AppCompatTextView tvReson1;
    @BindView(R.id.tv_reson_2)
    AppCompatTextView tvReson2;
    @BindView(R.id.tv_reson_3)
    AppCompatTextView tvReson3;
    @BindView(R.id.ll_reson_yg)
    LinearLayout llResonYg;
    @BindView(R.id.tv_result_1)
    AppCompatTextView tvResult1;
    @BindView(R.id.tv_result_2)
    AppCompatTextView tvResult2;
    @BindView(R.id.tv_result_3)
    AppCompatTextView tvResult3;
    @BindView(R.id.ll_reson_result)
    LinearLayout llResonResult;

    /**
     * Read from the Intent only when type is not 3, so it stays null in mode 3, where initMode_4
     * gets its data from the presenter instead.
     */
    private DaiLiJYBean.YGJY bean;

    /**
     * The bean goes in as a Serializable extra under "data" and is read back with
     * getSerializableExtra; callers using type 3 may pass null, because it is never read in that
     * mode.
     */
    public static void start(Context context,int type,DaiLiJYBean.YGJY bean){
        Intent intent = new Intent(context, DaiLiJYActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("data",bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dl_ht_jy;
    }

    @Override
    public DaiLiJYPresenter getPresenter() {
        return new DaiLiJYPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        // A missing extra falls back to 0, the review mode with the accept and reject choice.
        type = getIntent().getIntExtra("type",0);
        if (type != 3) bean = (DaiLiJYBean.YGJY)getIntent().getSerializableExtra("data");
        ivBack.setOnClickListener(v->onBackPressed());
        // This indexing runs before the switch, so any type outside 0..3 throws here and the
        // switch below never sees it.
        tvTitle.setText(titleName[type]);
        rlBg1.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor("#A1CEFF"),Color.parseColor("#6877DC")},0));

        // Edit field and both buttons get their shared styling here, before the switch, and each
        // mode then only changes visibility, text and listeners.
        edtReason.setBackground(BackGroundUtil.creat(0,0,Color.parseColor("#FAFAFA"),15));
        btnOk.setBackground(BackGroundUtil.creat(0,0,Color.parseColor("#D9DDF6"),90));
        btnFalse.setBackground(BackGroundUtil.creat(0,0,Color.parseColor("#6877DC"),90));
        switch (type){
            case 0 :
                initMode_1();
                break;
            case 1 :
                initMode_2();
                break;
            case 2 :
                initMode_3();
                break;
            case 3 :
                // Nothing more is built here: the card is filled later, when the presenter calls
                // showDLYGJY with the fetched request.
                mPresenter.requstDLYGJYInfo();
                break;
        }


    }

    /**
     * Starts as true to match the accept option that initMode_1 first shows as selected; only the
     * two row listeners change it.
     */
    boolean isAgreeeJY = true;
    /**
     * Review mode: the two rows act as a radio pair, and picking reject shows the reason field,
     * which is required before submitting.
     */
    private void initMode_1(){
        llResonYg.setVisibility(View.GONE);
        llResonResult.setVisibility(View.GONE);
        imgJieshou.setBackgroundResource(R.mipmap.selected_icon);
        imgJujie.setBackgroundResource(R.mipmap.unselected_left);
        edtReason.setVisibility(View.GONE);
        llJieshou.setOnClickListener((view) -> {
            isAgreeeJY = true;
            edtReason.setVisibility(View.GONE);
            imgJieshou.setBackgroundResource(R.mipmap.selected_icon);
            imgJujie.setBackgroundResource(R.mipmap.unselected_left);
        });
        llJujue.setOnClickListener((view) -> {
            isAgreeeJY = false;
            edtReason.setVisibility(View.VISIBLE);
            imgJieshou.setBackgroundResource(R.mipmap.unselected_left);
            imgJujie.setBackgroundResource(R.mipmap.selected_icon);
        });

        if (bean!=null){
            // Posting onto imgUser delays the Glide load until the view's message queue runs it,
            // and the isDestroy check skips the load if the activity has already gone by then.
            imgUser.post(() -> {
                if (MyActivityManager.isDestroy(mContext)) return;
                Glide.with(mContext).load(bean.getAvatar()).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defeat).into(imgUser);
            });
            tvUserName.setText(bean.getName());
            tvUserNo.setText("编号："+bean.getUserId());
            tvSqTime.setText("申请时间："+bean.getCreateTime());
            tvSqReason.setText("解约原因："+bean.getUserRemark());
        }

        // In this mode btnFalse only closes the screen and sends nothing.
        btnFalse.setOnClickListener((view) -> {
            finish();
        });
        // Builds the review request from the bean's userId and quitId, with status "success" for
        // accept and "fail" for reject. For example, rejecting with the reason "x" sends status
        // "fail" and parentRemark "x", while an empty reason shows a toast and sends nothing.
        btnOk.setOnClickListener((view) -> {
            HashMap<String,String> map = new HashMap<>();
            map.put("userId",bean.getUserId());
            map.put("quitId",bean.getQuitId());
            map.put("status",isAgreeeJY ? "success" : "fail");
            if (!isAgreeeJY){
                String reason = edtReason.getText().toString();
                if (TextUtils.isEmpty(reason)){
                    ToastUtil.showLong("请填写拒绝原因");
                    return;
                }
                map.put("parentRemark",reason);
            }
            mPresenter.requstDLJYSH(map);
        });
        // The card is made visible only after its contents and listeners are set.
        cardView.setVisibility(View.VISIBLE);
    }

    /**
     * Read-only view of an accepted request: only the accept row stays, aligned to the start, and
     * both buttons are hidden, so nothing can be submitted.
     */
    private void initMode_2(){
        llResonResult.setVisibility(View.GONE);
        llResonYg.setVisibility(View.GONE);
        llJujue.setVisibility(View.GONE);
        imgJieshou.setBackgroundResource(R.mipmap.selected_icon);
        llJieshou.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        edtReason.setVisibility(View.GONE);
        btnFalse.setVisibility(View.GONE);
        btnOk.setVisibility(View.GONE);

        if (bean!=null){
            imgUser.post(() -> {
                if (MyActivityManager.isDestroy(mContext)) return;
                Glide.with(mContext).load(bean.getAvatar()).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defeat).into(imgUser);
            });
            tvUserName.setText(bean.getName());
            tvUserNo.setText("编号："+bean.getUserId());
            tvSqTime.setText("申请时间："+bean.getCreateTime());
            tvSqReason.setText("解约原因："+bean.getUserRemark());
        }
        cardView.setVisibility(View.VISIBLE);
    }

    /**
     * Read-only view of a rejected request: only the reject row stays, and the reviewer's remark
     * is shown in the reason field, disabled so it cannot be edited.
     */
    private void initMode_3(){
        llResonResult.setVisibility(View.GONE);
        llResonYg.setVisibility(View.GONE);
        llJieshou.setVisibility(View.GONE);
        imgJujie.setBackgroundResource(R.mipmap.selected_icon);
        llJujue.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        btnFalse.setVisibility(View.GONE);
        btnOk.setVisibility(View.GONE);

        if (bean != null){
            imgUser.post(() -> {
                if (MyActivityManager.isDestroy(mContext)) return;
                Glide.with(mContext).load(bean.getAvatar()).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defeat).into(imgUser);
            });
            tvUserName.setText(bean.getName());
            tvUserNo.setText("编号："+bean.getUserId());
            tvSqTime.setText("申请时间："+bean.getCreateTime());
            tvSqReason.setText("解约原因："+bean.getUserRemark());
            edtReason.setText(bean.getParentRemark());
            edtReason.setEnabled(false);
        }

        cardView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the current user's own view from the fetched request and picks a branch from its
     * status. btnFalse is the only action button here, and its listener is replaced on each call.
     */
    private void initMode_4(DaiLiJYBean.YGJY data){
        cardView1.setVisibility(View.GONE);
        llSelect.setVisibility(View.GONE);
        btnOk.setVisibility(View.GONE);

        // With null data only the hiding above happens before the card is shown, leaving the
        // layout's default contents.
        if (data != null){
            // A pending request shows its submit time and remark with a "审核中..." result and no
            // button.
            if (TextUtils.equals("auditing",data.getStatus())) {
                llResonYg.setVisibility(View.VISIBLE);
                llResonResult.setVisibility(View.VISIBLE);
                tvReson2.setText(data.getCreateTime());
                tvReson3.setText(data.getUserRemark());
                edtReason.setVisibility(View.GONE);
                btnFalse.setVisibility(View.GONE);
                tvResult1.setText("审核中...");
                tvResult2.setText("");
                tvResult3.setText("");
            }else if (TextUtils.equals("fail",data.getStatus())){
                llResonYg.setVisibility(View.VISIBLE);
                llResonResult.setVisibility(View.VISIBLE);
                tvReson2.setText(data.getCreateTime());
                tvReson3.setText(data.getUserRemark());
                tvResult2.setText(data.getAuditTime());
                tvResult3.setText(data.getParentRemark());
                edtReason.setVisibility(View.GONE);
                btnFalse.setText("重新申请");
                btnFalse.setOnClickListener((v) -> {
                    data.setStatus("normal");
                    initMode_4(data);
                });
            }else {
                edtReason.setVisibility(View.VISIBLE);
                llResonYg.setVisibility(View.GONE);
                llResonResult.setVisibility(View.GONE);
                edtReason.setHint("请填写退出原因...");
                btnFalse.setText("提交解约申请");
                btnFalse.setOnClickListener((v) -> {
                    String reson = edtReason.getText().toString();
                    if (TextUtils.isEmpty(reson)){
                        ToastUtil.showLong("请填写退出原因");
                        return;
                    }
                    HashMap<String,String> map = new HashMap<>();
                    map.put("userRemark",reson);
                    // On success the presenter calls showDLYGSQ, which fetches the request again,
                    // so the screen rebuilds with the new status.
                    mPresenter.reqDLYGSQ(map);
                });
            }

        }
        cardView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through DaiLiJYActivity_ViewBinding, using the window's decor
        // view as the root.
        ButterKnife.bind(this);
    }

    @Override
    public void showDLYGJY(DaiLiJYBean.YGJY data) {
        initMode_4(data);
    }

    /**
     * After a submission, the request is reloaded instead of updating the view locally.
     */
    @Override
    public void showDLYGSQ() {
        mPresenter.requstDLYGJYInfo();
    }

    /**
     * After a review succeeds, a toast is shown and the screen closes, so a result is never
     * submitted twice from the same screen.
     */
    @Override
    public void showDLJYSH() {
        ToastUtil.showLong("操作成功");
        finish();
    }
}
