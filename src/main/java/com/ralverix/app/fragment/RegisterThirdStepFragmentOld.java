/*
 * Shows a registration step where the user reads an agreement, signs it and moves on.
 * initViewAndData reads a RegisterBean from the arguments and asks the presenter for protocol text
 * by a type code. It then either fetches the parent account by invitation code, with parties
 * filled later in onGetSuccess, or fills the party sections straight from the bean. Tapping the
 * sign image adds a signing fragment whose finish callback stores and shows the signature image
 * and removes that fragment. Next needs a signature URL in mUrl and uploads it first when
 * mSignInfo is empty, then hands the uploaded value to mListener. The presenter callbacks
 * showPolicy and onGetSuccess render the agreement text and the party details.
 */
package com.ralverix.app.fragment;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralverix.app.R;
import com.ralverix.app.bean.AgentDataBean;
import com.ralverix.app.bean.ParentData;
import com.ralverix.app.bean.RandCodeBean;
import com.ralverix.app.bean.RegisterBean;
import com.ralverix.app.bean.UserPolicyBean;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.presenter.RegisterThirdStepPresenter;
import com.ralverix.app.presenter.contract.IRegisterThirdStepContract;
import com.zzhoujay.richtext.RichText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class RegisterThirdStepFragmentOld extends RegisterBaseCommonFragment<RegisterThirdStepPresenter> implements IRegisterThirdStepContract.View {
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_pre)
    Button mBtnPre;
    @BindView(R.id.ivSign)
    ImageView mIvSign;
    @BindView(R.id.tv_policy)
    TextView mTvPolicy;
    @BindView(R.id.tvSignDateOne)
    TextView mTvSignDateOne;
    @BindView(R.id.tvSignDateTwo)
    TextView mTvSignDateTwo;
    @BindView(R.id.tv_policy_one)
    TextView mTvPolicyOne;
    @BindView(R.id.iv_sign_policy)
    ImageView mIvSignPolicy;
    @BindView(R.id.party_a)
    TextView partyA;
    @BindView(R.id.party_a_juridical_person)
    TextView partyAJuridicalPerson;
    @BindView(R.id.party_a_idcard)
    TextView partyAIdcard;
    @BindView(R.id.party_a_address)
    TextView partyAAddress;
    @BindView(R.id.party_b)
    TextView partyB;
    @BindView(R.id.party_b_juridical_person)
    TextView partyBJuridicalPerson;
    @BindView(R.id.party_b_idcard)
    TextView partyBIdcard;
    @BindView(R.id.party_b_address)
    TextView partyBAddress;
    @BindView(R.id.party_b_mobile)
    TextView partyBMobile;
    @BindView(R.id.party_c)
    TextView partyC;
    @BindView(R.id.party_c_juridical_person)
    TextView partyCJuridicalPerson;
    @BindView(R.id.party_c_idcard)
    TextView partyCIdcard;
    @BindView(R.id.party_c_address)
    TextView partyCAddress;
    @BindView(R.id.layout_partyC)
    LinearLayout layoutPartyC;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.ll_sign_b)
    LinearLayout llSignB;//乙方单位图章布局
    @BindView(R.id.txt_sign_a)
    TextView txtSignA;
    @BindView(R.id.rl_sign_b)
    RelativeLayout rlSignB;//乙方非单位的签名布局
    @BindView(R.id.txt_sign_b)
    TextView txtSignB;//乙方单位签名提示
    @BindView(R.id.tv_c)
    TextView tvC;//丙方
    @BindView(R.id.iv_sign_name_c)
    ImageView ivSignNameC;//丙方非单位的签名
    @BindView(R.id.rl_sign_c)
    RelativeLayout rlSignC;
    @BindView(R.id.tvSignDateTwo_c)
    TextView tvSignDateTwoC;
    @BindView(R.id.rl_sign_time_c)
    LinearLayout rlSignTimeC;
    @BindView(R.id.iv_sign_name)
    ImageView mIvSignName;
    /**
     * One signing fragment is created per initViewAndData call, and that same instance is both
     * added by mIvSign and removed by the finish listener.
     */
    private RegisterThirdSignStepFragment mRegisterThirdSignStepFragment;
    /**
     * Address of the signature image currently shown; while it is empty, Next only shows a prompt
     * and goes no further.
     */
    private String mUrl;
    /**
     * Signature value sent on with Next; when empty, mUrl is uploaded first and the upload result
     * fills it.
     */
    String mSignInfo;
    private RegisterBean mRegisterBean;
    /**
     * True only when the bean's user type is exactly "company"; it picks the three-party layout
     * and which ImageView shows the signature.
     */
    private boolean isCompany;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_third_step_old;
    }

    @Override
    public RegisterThirdStepPresenter getPresenter() {
        return new RegisterThirdStepPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        // getArguments() must be non-null and carry a RegisterBean under "registerBean", or this
        // line fails.
        mRegisterBean = (RegisterBean) getArguments().getSerializable("registerBean");
        if (mRegisterBean != null) {
            // Calling equals on the literal keeps a null user type from throwing and makes it
            // count as not a company.
            isCompany = "company".equals(mRegisterBean.getUserType());
            // A level of "900" or a parent id of "0" requests code "9" for companies or "1"
            // otherwise; every other account gets "2". For example, level "500" with parent id
            // "12" requests "2".
            if ("900".equals(mRegisterBean.getLevel()) || "0".equals(mRegisterBean.getParentId())) {
                if (isCompany) {
                    mPresenter.requestProtocol("9");//获取单位用户协议
                } else {
                    mPresenter.requestProtocol("1");
                }
            } else {
                mPresenter.requestProtocol("2");
            }
            // Seeding both values from the bean lets an already uploaded signature pass Next
            // without a new upload.
            mSignInfo = mRegisterBean.getSignImg();
            mUrl = mRegisterBean.getShowSignImg();
        }

        // The RichText cache directory is set before showPolicy can render into the policy views.
        RichText.initCacheDir(mContext);
        mRegisterThirdSignStepFragment = new RegisterThirdSignStepFragment();
        // With an editable record, the saved signature is shown at once; skipping Glide's memory
        // and disk caches makes it load the image fresh each time.
        if(mRegisterBean.isCanUpdate()){
            mSignInfo = mRegisterBean.getSignImg();
            ImageView imageView = isCompany ? ivSignNameC : mIvSignName;
            Glide.with(this).load(mRegisterBean.getShowSignImg()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        }
        // mUrl is replaced here and mSignInfo is cleared. Next uploads only when
        // mSignInfo is empty.
        mRegisterThirdSignStepFragment.setOnSignFinishListener(url -> {
            mUrl = url;
            mSignInfo = null;
            ImageView imageView = isCompany ? ivSignNameC : mIvSignName;
            Glide.with(this).load(mUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            // If the fragment is already detached from its activity, the signing fragment is not
            // removed.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(mRegisterThirdSignStepFragment).commit();
            }
        });
        mBtnPre.setOnClickListener(v -> {
            if (mPreListener != null) {
                mPreListener.onPreStepClicked();
            }
        });
        mBtnNext.setOnClickListener(v -> {
            if (mListener != null) {
                // Checked before the upload branch, so a missing signature never reaches
                // UploadPicUtils.
                if (TextUtils.isEmpty(mUrl)) {
                    ToastUtil.showShort("请先进行协议签名");
                    return;
                }
                if (TextUtils.isEmpty(mSignInfo)) {//此时需要上传签名
                    // Each click that needs an upload creates its own uploader, and its listener
                    // is registered right after the upload call.
                    UploadPicUtils uploadPicUtils = new UploadPicUtils();
                    uploadPicUtils.uploadPics(mUrl, getContext(), "签名");
                    uploadPicUtils.setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
                        @Override
                        public void uploadSuc(String url) {
                            // Storing the uploaded value means a later Next click takes the else
                            // branch and skips the upload.
                            mSignInfo = url;
                            mListener.onNextStepClicked(mSignInfo);
                        }

                        @Override
                        public void uploadFail() {

                        }
                    });
                } else {
                    mListener.onNextStepClicked(mSignInfo);
                }
            }
        });
        // The signing fragment is placed in the activity's fl_container, so the activity layout
        // must contain that id.
        mIvSign.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mRegisterThirdSignStepFragment).commit();
            }
        });
        // Both signature date rows, and party C's row in the company case, show today's device
        // date as year-month-day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(new Date());
        mTvSignDateOne.setText(time);
        mTvSignDateTwo.setText(time);
        // Without an editable record, the parties are filled only when the invitation-code lookup
        // answers in onGetSuccess.
        if (!mRegisterBean.isCanUpdate()) {
            mPresenter.getUserInfoByInvitationCode(mRegisterBean.getRandCode());//去获取父信息，显示协议
        } else {
            if (isCompany) {
                layoutPartyC.setVisibility(View.VISIBLE);
                tvDes.setText(R.string.company_contract_title);
                // The RegisterBean is passed as the ParentData for party A, so party A's fields
                // come from the bean's parent getters.
                initPartyABCView(mRegisterBean);
                llSignB.setVisibility(View.VISIBLE);//乙方是单位，显示图
                rlSignB.setVisibility(View.GONE);//乙方单位没有位置签字
                rlSignC.setVisibility(View.VISIBLE);//丙方非单位有位置签字
                rlSignTimeC.setVisibility(View.VISIBLE);//填充时间
                tvSignDateTwoC.setText(time);
                txtSignA.setText(R.string.company_sign_default);//甲方单位默认签字
                txtSignB.setText(R.string.company_sign_default);//单位乙方默认签字
            } else {
                initPartyABView(mRegisterBean);
            }
        }
    }

    // 设置甲乙丙三方信息
    private void initPartyABCView(ParentData data){
        Resources resources = getResources();
        partyA.setText(resources.getString(R.string.party_a, data.getParentName()));//设置父级名字
        partyAJuridicalPerson.setVisibility(View.VISIBLE);//公司法人都需要显示
        partyAJuridicalPerson.setText(resources.getString(R.string.juridical_person, data.getParentFrName()));
        partyAAddress.setText(resources.getString(R.string.address, data.getParentAddress()));
        partyAIdcard.setVisibility(View.GONE);

        partyBIdcard.setText(resources.getString(R.string.id_number, mRegisterBean.getOldIdcard()));
        partyB.setText(resources.getString(R.string.party_b, mRegisterBean.getOldName()));
        partyBAddress.setText(resources.getString(R.string.address,mRegisterBean.getOldAddress()));
        partyBMobile.setVisibility(View.VISIBLE);
        partyBMobile.setText(resources.getString(R.string.mobile, mRegisterBean.getMobile()));

        partyCIdcard.setVisibility(View.GONE);
        partyCJuridicalPerson.setVisibility(View.VISIBLE);
        partyCJuridicalPerson.setText(resources.getString(R.string.juridical_person, mRegisterBean.getFrName()));
        partyC.setText(resources.getString(R.string.party_c, mRegisterBean.getName()));
        partyCAddress.setText(resources.getString(R.string.address, mRegisterBean.getAddress()));

    }

    private void initPartyABView(ParentData data) {
        Resources resources = getResources();
        partyA.setText(resources.getString(R.string.party_a, data.getParentName()));//设置父级名字
        // Any parent user type other than "personal", null included, takes the enterprise branch,
        // which uses the enterprise ID label and shows the legal-person row.
        if ("personal".equals(data.getParentUserType())) {
            partyAIdcard.setText(resources.getString(R.string.id_number, data.getParentIdcard()));
        } else {
            partyAIdcard.setText(resources.getString(R.string.enterprise_id_number, data.getParentIdcard()));
            partyAJuridicalPerson.setVisibility(View.VISIBLE);
            partyAJuridicalPerson.setText(resources.getString(R.string.juridical_person, data.getParentFrName()));
        }
        partyAAddress.setText(resources.getString(R.string.address, data.getParentAddress()));

        // Party B follows the same rule as party A, but it reads the fragment's mRegisterBean and
        // not the data argument.
        if ("personal".equals(mRegisterBean.getUserType())) {
            partyBIdcard.setText(resources.getString(R.string.id_number, mRegisterBean.getIdCard()));
        } else {
            partyBIdcard.setText(resources.getString(R.string.enterprise_id_number, mRegisterBean.getIdCard()));
            partyBJuridicalPerson.setVisibility(View.VISIBLE);
            partyBJuridicalPerson.setText(resources.getString(R.string.juridical_person, mRegisterBean.getFrName()));
        }
        partyB.setText(resources.getString(R.string.party_b, mRegisterBean.getName()));
        partyBAddress.setText(resources.getString(R.string.address,mRegisterBean.getAddress()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the renders that showPolicy bound to this fragment with bind(this).
        RichText.clear(this);
    }

    @Override
    public void showTopDLXYInfo(String topInfo) {

    }

    @Override
    public void showPolicy(UserPolicyBean protocolBean, String topUserType) {
        // The main content goes to the lower policy view and the top content to the upper one, and
        // both are bound to this fragment's lifetime.
        RichText.from(protocolBean.getMainContent()).bind(this).into(mTvPolicy);
        RichText.from(protocolBean.getTopContent()).bind(this).into(mTvPolicyOne);
        if (!TextUtils.isEmpty(protocolBean.getSource())) {
            // The signature image is shown only when a source is present and the top user type is
            // "1" or "9"; any other type leaves mIvSignPolicy untouched.
            if ("1".equals(topUserType) || "9".equals(topUserType)) {
                Glide.with(mContext).load(protocolBean.getSource()).into(mIvSignPolicy);
            }
        }

    }

    @Override
    public void onGetSuccess(RandCodeBean data) {
        // Lookup results always use the two-party layout, even for company users.
        initPartyABView(data);
    }

    @Override
    public void registerInitSuccess(AgentDataBean bean) {

    }

    @Override
    public void agentNoticeSuc(Object bean) {

    }

    @Override
    public void registerCertifiSuccess(Map<String, String> map) {

    }

    @Override
    public void registerJxsxySuccess(Map<String, String> map) {

    }

    @Override
    public void showMakeSignUrl(String url) {

    }
}
