/*
 * Displays an authorization agreement and, when opened in signing mode, lets the user draw a
 * signature and save it. start passes isRead, level, parentId and userType as extras, and
 * initViewAndData reads them and asks the presenter for the agreement data. The presenter calls
 * back showEmpowerProveInfo, which picks a two-party or three-party layout and requests the
 * matching protocol text, shown later by showPolicy. Signing runs through
 * RegisterThirdSignStepFragment, whose callback stores the local image in mUrl; saving uploads it
 * once, caches the returned address in mSignInfo and submits it with type, and then
 * showFinishEmpower closes the screen.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EmpowerBean;
import com.ralverix.app.bean.UserPolicyBean;
import com.ralverix.app.fragment.RegisterThirdSignStepFragment;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.presenter.EmpowerProvePresenter;
import com.ralverix.app.presenter.contract.EmpowerProveContract;
import com.zzhoujay.richtext.RichText;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 授权查看
 */
public class EmpowerProveActivity extends BaseCommonActivity<EmpowerProvePresenter> implements EmpowerProveContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.ll_sign_b)
    LinearLayout llSignB;

    /**
     * True means view-only. False puts the screen in signing mode, where back navigation is
     * blocked until saving succeeds.
     */
    private boolean isRead = true;
    @BindView(R.id.btn_pre)
    Button mBtnPre;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    private RegisterThirdSignStepFragment mRegisterThirdSignStepFragment;
    @BindView(R.id.iv_sign_name)
    ImageView mIvSignName;

    @BindView(R.id.ivSign)
    ImageView mIvSign;
    @BindView(R.id.tv_policy)
    TextView mTvPolicy;
    @BindView(R.id.tv_policy_one)
    TextView mTvPolicyOne;
    @BindView(R.id.tvSignDateOne)
    TextView mTvSignDateOne;
    @BindView(R.id.tvSignDateTwo)
    TextView mTvSignDateTwo;
    @BindView(R.id.party_a)
    TextView partyA;
    @BindView(R.id.party_a_idcard)
    TextView partyAIdcard;
    @BindView(R.id.party_a_juridical_person)
    TextView partyAJuridicalPerson;
    @BindView(R.id.party_a_address)
    TextView partyAAddress;
    @BindView(R.id.party_b)
    TextView partyB;
    @BindView(R.id.party_b_idcard)
    TextView partyBIdcard;
    @BindView(R.id.party_b_juridical_person)
    TextView partyBJuridicalPerson;
    @BindView(R.id.party_b_address)
    TextView partyBAddress;
    @BindView(R.id.party_b_mobile)
    TextView partyBMobile;
    @BindView(R.id.party_c)
    TextView partyC;
    @BindView(R.id.party_c_idcard)
    TextView partyCIdcard;
    @BindView(R.id.party_c_juridical_person)
    TextView partyCJuridicalPerson;
    @BindView(R.id.party_c_address)
    TextView partyCAddress;
    @BindView(R.id.rl_sign_b)
    RelativeLayout rlSignB;

    @BindView(R.id.rl_sign_c)
    RelativeLayout rlSignC;
    @BindView(R.id.layout_partyC)
    LinearLayout layoutPartyC;
    @BindView(R.id.tvSignDateTwo_c)
    TextView tvSignDateTwoC;

    @BindView(R.id.txt_sign_a)
    TextView mTvOneTxt;
    @BindView(R.id.txt_sign_b)
    TextView mTvTwoTxt;
    /**
     * mUrl holds the drawn signature image from the signing fragment. mSignInfo holds its uploaded
     * address, so a repeated save skips the upload.
     */
    private String mUrl;
    String mSignInfo;
    @BindView(R.id.rl_sign_time_c)
    LinearLayout rlSignTimeC;
    @BindView(R.id.tv_c)
    TextView tvC;
    @BindView(R.id.iv_sign_name_c)
    ImageView ivSignNameC;
    /**
     * The agreement type from the server, such as "company", which is sent back with the signature
     * on save.
     */
    String type = "";
    private String level = "";
    private String parentId = "";
    private String userType = "";

    /**
     * Set to true by initPartyABView and to false by initPartyABCView. The signing callback uses
     * it to choose between mIvSignName and ivSignNameC.
     */
    private boolean isTwoEmpower = false;

    @Override
    public EmpowerProvePresenter getPresenter() {
        return new EmpowerProvePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empowerprove;
    }

    /**
     * 跳转到协议
     *
     * @param context 上下文对象
     */
    public static void start(Context context, boolean isRead, String level, String parentId, String userType) {
        // Each extra is read back under the same key in initViewAndData. level and parentId decide
        // which protocol showEmpowerProveInfo requests.
        Intent intent = new Intent(context, EmpowerProveActivity.class);
        //区分是否只看
        intent.putExtra("isRead", isRead);
        intent.putExtra("level", level);
        intent.putExtra("parentId", parentId);
        intent.putExtra("userType", userType);
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // In signing mode the user cannot leave with back, and the back icon routes here too.
        // showFinishEmpower sets isRead to true before finishing.
        if (isRead) {
            super.onBackPressed();
        } else {
            ToastUtil.showLong("重签或续签操作后才能继续使用哦！");
        }
    }

    @Override
    public void initViewAndData() {
        // A missing isRead defaults to true (view-only). The string extras stay null if absent,
        // and TextUtils.equals in showEmpowerProveInfo accepts null.
        isRead = getIntent().getBooleanExtra("isRead", true);
        level = getIntent().getStringExtra("level");
        parentId = getIntent().getStringExtra("parentId");
        userType = getIntent().getStringExtra("userType");
        //设置透明状态栏
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this); //设置状态栏图标为深色
        mTvTitle.setText("授权协议");
        ivBack.setOnClickListener(v -> onBackPressed());
        mBtnPre.setVisibility(View.GONE);
        //请求授权文件内容
        mPresenter.requestEmpowerProveInfo();
        tvDes.setText("授权协议");
        // The save button and the signature trigger appear only in signing mode.
        if (isRead) {
            mBtnNext.setVisibility(View.GONE);
            mIvSign.setVisibility(View.GONE);
        } else {
            mBtnNext.setVisibility(View.VISIBLE);
            mIvSign.setVisibility(View.VISIBLE);
        }
        mBtnNext.setText("保存");
        // Zeroes the save button's start margin, since btn_pre is hidden above.
        LinearLayout.LayoutParams prams = (LinearLayout.LayoutParams) mBtnNext.getLayoutParams();
        prams.setMarginStart(0);
        mBtnNext.setLayoutParams(prams);
        mBtnNext.setOnClickListener((v -> {
            // If nothing has been drawn, the user is prompted to sign. A drawing that is not yet
            // uploaded is uploaded first and submitted from the upload callback, and an already
            // uploaded one is submitted directly. A failed upload does nothing and leaves
            // mSignInfo empty, so the next tap tries again.
            if (TextUtils.isEmpty(mUrl)) {
                ToastUtil.showShort("请先进行协议签名");
            } else {
                if (TextUtils.isEmpty(mSignInfo)) {
                    UploadPicUtils uploadPicUtils = new UploadPicUtils();
                    uploadPicUtils.uploadPics(mUrl, this, "签名");
                    uploadPicUtils.setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
                        @Override
                        public void uploadSuc(String imgUrl) {
                            mSignInfo = imgUrl;
                            mPresenter.requestFinishEmpowerData(type, mSignInfo);
                        }

                        @Override
                        public void uploadFail() {
                        }
                    });
                } else {
                    mPresenter.requestFinishEmpowerData(type, mSignInfo);
                }
            }
        }));
        // Adds the signing fragment to fl_container. The field is read when the view is clicked,
        // so creating it further down in this method is enough.
        mIvSign.setOnClickListener((v -> {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, mRegisterThirdSignStepFragment)
                    .commit();
        }));
        mRegisterThirdSignStepFragment = new RegisterThirdSignStepFragment();
        // The drawing is loaded with memory and disk caching off, so Glide reads the file again
        // even if the same URL is reused. The fragment is then removed, and today's date in
        // yyyy-MM-dd form goes into tvSignDateTwoC.
        mRegisterThirdSignStepFragment.setOnSignFinishListener((url) -> {
            mUrl = url;
            if (isTwoEmpower) {
                Glide.with(this).load(mUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvSignName);
            } else {
                Glide.with(this).load(mUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivSignNameC);
            }
            getSupportFragmentManager().beginTransaction()
                    .remove(mRegisterThirdSignStepFragment).commit();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            tvSignDateTwoC.setText(simpleDateFormat.format(new Date()));
        });
    }

    @Override
    public void showPolicy(UserPolicyBean beans, String type) {
        // Fills the title and both rich-text policy sections. The source image is shown only when
        // it is non-empty and type is "1" or "9", which are the values requested for the company
        // case and for the level "900" or parentId "0" case.
        tvDes.setText(beans.getName());
        tvDes.setGravity(Gravity.CENTER);
        RichText.from(beans.getMainContent())
                .bind(this).into(mTvPolicy);
        RichText.from(beans.getTopContent())
                .bind(this).into(mTvPolicyOne);
        if (!TextUtils.isEmpty(beans.getSource())) {
            if ("1".equals(type) || "9".equals(type)) {
                Glide.with(mContext).load(beans.getSource()).into(mIvSignPolicy);
            }
        }
    }
    /**
     * Target for the policy image that showPolicy loads.
     */
    @BindView(R.id.iv_sign_policy)
    ImageView mIvSignPolicy;

    @Override
    public void showEmpowerProveInfo(EmpowerBean bean) {
        // type must be stored before any save, because the save handler submits it.
        type = bean.getAgreementType();
        // A "company" agreement gets the three-party layout and protocol "9". Otherwise, level
        // "900" or parentId "0" requests protocol "1" and any other pair requests "2", both with
        // the two-party layout; for example, level "100" with parentId "5" requests "2".
        if (TextUtils.equals(bean.getAgreementType(), "company")) {
            mPresenter.requestProtocol("9");
            initPartyABCView(bean);
            mTvOneTxt.setText(getResources().getString(R.string.company_sign_default));
            mTvTwoTxt.setText(getResources().getString(R.string.company_sign_default));
            rlSignB.setVisibility(View.GONE);
            llSignB.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.equals("900", level) || TextUtils.equals("0", parentId)) {
                mPresenter.requestProtocol("1");
                initPartyABView(bean);
            } else {
                mPresenter.requestProtocol("2");
                initPartyABView(bean);
            }

        }
    }

    @Override
    public void showFinishEmpower() {
        ToastUtil.showLong("保存成功");
        // Marks the screen read-only before finishing, so onBackPressed no longer blocks.
        mBtnNext.setVisibility(View.GONE);
        mIvSign.setVisibility(View.GONE);
        isRead = true;
        finish();
    }

    private void initPartyABView(EmpowerBean bean) {
        // In the two-party layout, a personal party A shows its ID-card line, while any other user
        // type hides it and shows the legal-representative line instead. Party B keeps its ID line
        // in both cases and adds the representative line when it is not personal.
        isTwoEmpower = true;
        Resources resources = getResources();
        partyA.setText(resources.getString(R.string.party_a, bean.getJname()));
        if ("personal".equals(bean.getJuserType())) {
            partyAIdcard.setText(resources.getString(R.string.id_number, bean.getJidCard()));
        } else {
            partyAIdcard.setText(resources.getString(R.string.enterprise_id_number, bean.getJidCard()));
            partyAIdcard.setVisibility(View.GONE);
            partyAJuridicalPerson.setVisibility(View.VISIBLE);
            partyAJuridicalPerson.setText(resources.getString(R.string.juridical_person, bean.getJfrName()));
        }
        partyAAddress.setText(resources.getString(R.string.address, bean.getJaddress()));
        if ("personal".equals(bean.getYuserType())) {
            partyBIdcard.setText(resources.getString(R.string.id_number, bean.getYidCard()));
        } else {
            partyBIdcard.setText(resources.getString(R.string.enterprise_id_number, bean.getYidCard()));
            partyBJuridicalPerson.setVisibility(View.VISIBLE);
            partyBJuridicalPerson.setText(resources.getString(R.string.juridical_person, bean.getYfrName()));
        }
        partyB.setText(resources.getString(R.string.party_b, bean.getYname()));
        partyBAddress.setText(resources.getString(R.string.address, bean.getYaddress()));
        // Without a stored sign time, both date fields show today's date as yyyy-MM-dd; otherwise
        // the server string is shown unchanged.
        if (TextUtils.isEmpty(bean.getSignTime())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String timeStr = simpleDateFormat.format(new Date());
            mTvSignDateOne.setText(timeStr);
            mTvSignDateTwo.setText(timeStr);
        } else {
            mTvSignDateOne.setText(bean.getSignTime());
            mTvSignDateTwo.setText(bean.getSignTime());
        }
        // The saved signature image is loaded only in view-only mode; in signing mode mIvSignName
        // waits for the new drawing.
        if (isRead) {
            Glide.with(mContext).load(bean.getSignImg()).into(mIvSignName);
        }
    }

    private void initPartyABCView(EmpowerBean bean) {
        // In the three-party layout, parties A and C show name, legal representative and address
        // with their ID lines hidden. Party B shows its ID and mobile number, and the party C
        // signing area and date row are made visible.
        isTwoEmpower = false;
        Resources resources = getResources();
        partyA.setText(resources.getString(R.string.party_a, bean.getJname()));
        partyAJuridicalPerson.setVisibility(View.VISIBLE);
        partyAJuridicalPerson.setText(resources.getString(R.string.juridical_person, bean.getJfrName()));
        partyAAddress.setText(resources.getString(R.string.address, bean.getJaddress()));
        partyAIdcard.setVisibility(View.GONE);
        partyBIdcard.setText(resources.getString(R.string.id_number, bean.getYidCard()));
        partyB.setText(resources.getString(R.string.party_b, bean.getYname()));
        partyBAddress.setText(resources.getString(R.string.address, bean.getYaddress()));
        partyBMobile.setVisibility(View.VISIBLE);
        partyBMobile.setText(resources.getString(R.string.mobile, bean.getYphone()));
        layoutPartyC.setVisibility(View.VISIBLE);
        partyCIdcard.setVisibility(View.GONE);

        partyCJuridicalPerson.setVisibility(View.VISIBLE);
        partyCJuridicalPerson.setText(resources.getString(R.string.juridical_person, bean.getBfrName()));

        partyC.setText(resources.getString(R.string.party_c, bean.getBname()));
        partyCAddress.setText(resources.getString(R.string.address, bean.getBaddress()));

        rlSignC.setVisibility(View.VISIBLE);
        rlSignTimeC.setVisibility(View.VISIBLE);
        // Same date rule as the two-party view, applied to all three date fields.
        if (TextUtils.isEmpty(bean.getSignTime())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String timeStr = simpleDateFormat.format(new Date());
            mTvSignDateOne.setText(timeStr);
            mTvSignDateTwo.setText(timeStr);
            tvSignDateTwoC.setText(timeStr);
        } else {
            mTvSignDateOne.setText(bean.getSignTime());
            mTvSignDateTwo.setText(bean.getSignTime());
            tvSignDateTwoC.setText(bean.getSignTime());
        }
        // The existing signature goes to ivSignNameC only in view-only mode, the same view the
        // signing callback draws into when isTwoEmpower is false.
        if (isRead) {
            Glide.with(mContext).load(bean.getSignImg()).into(ivSignNameC);
        }
    }
}
