/*
 * Shows the first registration step in one of two modes, chosen from a serialized RegisterBean in
 * the arguments: a read-only summary of an existing registration, or a personal/enterprise choice.
 * initView() reads the bean, picks the mode, wires the toggle, loads both option images and then
 * calls initListener() to hook up the buttons. Either next button reports to the listener set
 * through setOnFirstNextStepClickListener. If no listener is set, taps are ignored.
 */
package com.ralverix.app.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.R;
import com.ralverix.app.bean.RegisterBean;

import java.util.Objects;

/**
 * 填写个人意向
 */
public class RegisterFirstStepFragment extends RegisterBaseFragment {

    public OnFirstNextStepClickListener mListener;

    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.iv_personal)
    ImageView mIvPersonal;
    @BindView(R.id.iv_enterprise)
    ImageView mIvEnterprise;
    @BindView(R.id.tv_personal)
    TextView mTvPersonal;
    @BindView(R.id.tv_enterprise)
    TextView mTvEnterprise;
    @BindView(R.id.tv_current_chose)
    TextView mTvCurrentChose;
    @BindView(R.id.ll_enterprise)
    LinearLayout ll_enterprise;
    @BindView(R.id.ll_personal)
    LinearLayout ll_personal;
    @BindView(R.id.llShowData)
    LinearLayout llShowData;
    @BindView(R.id.rlRg)
    RelativeLayout rlRg;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvWxNo)
    TextView tvWxNo;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.btn_pre)
    Button btnPre;
    @BindView(R.id.btn_next_1)
    Button btnNext1;
    private RegisterBean mRegisterBean;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_first_step;
    }

    @Override
    protected void initView() {

        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle. A bundle without the "registerBean" key yields null and leads to the choice
        // form.
        mRegisterBean = (RegisterBean) getArguments().getSerializable("registerBean");

        // A bean whose name is null or "" counts as no registration and falls through to the else
        // branch, which shows the choice form.
        if (mRegisterBean != null && !TextUtils.isEmpty(mRegisterBean.getName())) {
            llShowData.setVisibility(View.VISIBLE);
            rlRg.setVisibility(View.GONE);

            // A non-empty FrName takes priority over Name. For example, FrName "" with Name "A"
            // shows "A", while FrName "B" shows "B".
            tvName.setText(TextUtils.isEmpty(mRegisterBean.getFrName()) ? mRegisterBean.getName() : mRegisterBean.getFrName());
            tvId.setText(mRegisterBean.getIdCard());
            tvWxNo.setText(mRegisterBean.getWeiXinHao());
            tvCountry.setText(mRegisterBean.getCountryName());
            tvArea.setText(mRegisterBean.getAreaStr());
            tvAddr.setText(mRegisterBean.getAddress());

        } else {

            llShowData.setVisibility(View.GONE);
            rlRg.setVisibility(View.VISIBLE);

        }

        mTvEnterprise.setEnabled(true);
        // Personal is the starting choice, so tapping next without touching the toggle reports
        // personalSelected = true.
        mTvPersonal.setSelected(true);
        mTvCurrentChose.setText("个人");

        ll_personal.setOnClickListener(view -> {
            // Tapping the option that is already selected does nothing. Tapping the other one
            // moves the selected state and updates the label for the current choice.
            if (!mTvPersonal.isSelected()) {
                mTvPersonal.setSelected(true);
                mTvEnterprise.setSelected(false);
                mTvCurrentChose.setText("个人");
            }
        });

        ll_enterprise.setOnClickListener(view -> {
            if (!mTvEnterprise.isSelected()) {
                mTvEnterprise.setSelected(true);
                mTvPersonal.setSelected(false);
                mTvCurrentChose.setText("企业");
            }
        });

        Glide.with(this)
                .load(getResources().getDrawable(R.mipmap.register_personal))
                .apply(RequestOptions.circleCropTransform())
                .into(mIvPersonal);

        Glide.with(this)
                .load(getResources().getDrawable(R.mipmap.register_enterprise))
                .apply(RequestOptions.circleCropTransform())
                .into(mIvEnterprise);

        initListener();
    }

    private void initListener() {
        mBtnNext.setOnClickListener(view -> {
            //将参数传递出去
            if (null != mListener) {
                // Form mode reports only the toggle state; type and userId are passed as null.
                mListener.onNextStepClicked(mTvPersonal.isSelected(), null, null);
            }
        });

        // requireNonNull throws if the fragment is no longer attached to an activity when the
        // button is tapped.
        btnPre.setOnClickListener(view -> Objects.requireNonNull(getActivity()).finish());

        btnNext1.setOnClickListener(view -> {
            //将参数传递出去
            if (null != mListener && null != mRegisterBean) {
                // Summary mode sends no toggle state. The type comes from FrName: an empty FrName
                // gives "personal" and a non-empty one gives "company". The bean's user ID is
                // passed along with it.
                mListener.onNextStepClicked(null, TextUtils.isEmpty(mRegisterBean.getFrName()) ? "personal" : "company", mRegisterBean.getUserId());
            }
        });
    }

    public void setOnFirstNextStepClickListener(OnFirstNextStepClickListener listener) {
        mListener = listener;
    }

    public interface OnFirstNextStepClickListener {
        /**
         * Exactly one of personalSelected and type is non-null in each call, depending on which
         * next button fired.
         */
        void onNextStepClicked(Boolean personalSelected, String type, String userId);
    }
}
