/*
 * Drives handwritten signing of an overseas agreement. initViewAndData requests the agreement
 * template for the intent's userId and tpId. requestHetongTpSuc renders the template text, today's
 * date and the party details, and attaches the signature fragment's finish listener. Tapping
 * ivSign swaps the scroll view for that fragment. When the fragment reports a signature image, the
 * image is shown, the fragment is removed and the scroll view comes back. btn_next uploads the
 * image, saves the agreement with the returned ids, and on success finishes with result 111.
 */
package com.ralverix.app.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.OverseasHetongBean;
import com.ralverix.app.fragment.RegisterThirdSignStepFragment;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.presenter.OverseasHeTongPresenter;
import com.ralverix.app.presenter.contract.OverseasHeTongContract;
import com.zzhoujay.richtext.RichText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 境外协议亲笔签字界面
 */
public class OverseasHeTongSignActivity extends BaseCommonActivity<OverseasHeTongPresenter> implements OverseasHeTongContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_yi)
    TextView tvYi;
    @BindView(R.id.ivSign)
    ImageView ivSign;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tv_policy)
    TextView mTvPolicy;
    @BindView(R.id.tv_policy_one)
    TextView mTvPolicyOne;
    @BindView(R.id.layout_signed)
    RelativeLayout layoutSigned;
    @BindView(R.id.tvSignDateOne)
    TextView tvSignDateOne;
    @BindView(R.id.tvSignDateTwo)
    TextView tvSignDateTwo;
    @BindView(R.id.tvSignDateTwo_c)
    TextView tvSignDateTwoC;
    @BindView(R.id.iv_sign_name)
    ImageView mIvSignName;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.scSign)
    ScrollView scSign;
    @BindView(R.id.txt_contract_tips)
    TextView txtContractTips;
    @BindView(R.id.iv_sign_policy)
    ImageView mIvSignPolicy;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.ll_sign_b)
    LinearLayout llSignB;
    @BindView(R.id.txt_sign_a)
    TextView txtSignA;
    @BindView(R.id.txt_sign_b)
    TextView txtSignB;
    @BindView(R.id.rl_sign_b)
    RelativeLayout rlSignB;
    @BindView(R.id.layout_partyC)
    LinearLayout layoutPartyC;
    @BindView(R.id.party_c)
    TextView partyC;
    @BindView(R.id.party_c_juridical_person)
    TextView partyCJuridicalPerson;
    @BindView(R.id.party_c_idcard)
    TextView partyCIdcard;
    @BindView(R.id.party_c_address)
    TextView partyCAddress;
    @BindView(R.id.rl_sign_time_c)
    LinearLayout rlSignTimeC;
    @BindView(R.id.party_a)
    TextView partyA;
    @BindView(R.id.party_a_idcard)
    TextView partyAIdcard;
    @BindView(R.id.party_a_address)
    TextView partyAAddress;
    @BindView(R.id.party_a_juridical_person)
    TextView partyAJuridicalPerson;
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
    /**
     * Created once in initViewAndData and reused each time ivSign is tapped. Its finish listener
     * is attached only in requestHetongTpSuc.
     */
    private RegisterThirdSignStepFragment mRegisterThirdSignStepFragment;
    private String type;
    /**
     * Set when the fragment finishes a signature. While it is empty, btn_next refuses to submit.
     */
    private String mUrl;

    @Override
    public OverseasHeTongPresenter getPresenter() {
        return new OverseasHeTongPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_overseas_he_tong_sign;
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("资料完善");
        mRegisterThirdSignStepFragment = new RegisterThirdSignStepFragment();
        // The request's "type" key takes the intent's "tpId" extra, the same value kept in the
        // type field.
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", getIntent().getStringExtra("userId"));
        map.put("type", getIntent().getStringExtra("tpId"));
        type = getIntent().getStringExtra("tpId");
        mPresenter.requestHetongTp(map);
    }

    private void initPartyABView(OverseasHetongBean overseasHetongBean) {
        // Both agents are needed. If either is missing, a toast is shown and every party A and B
        // field keeps its previous text.
        if (overseasHetongBean.getAgent1() == null || overseasHetongBean.getAgent2() == null) {
            ToastUtil.showLong("参数错误");
            return;
        }
        Resources resources = getResources();
        partyA.setText(resources.getString(R.string.party_a, overseasHetongBean.getAgent1().getName()));
        partyAAddress.setText(resources.getString(R.string.address,overseasHetongBean.getAgent1().getAddress()));
        // For these two agent-1 names, the legal representative is shown and the ID line is
        // hidden. Any other name gets the reverse, so exactly one of the two lines is visible.
        if ("青松示例集团".equals(overseasHetongBean.getAgent1().getName())) {
            partyAJuridicalPerson.setText(resources.getString(R.string.juridical_person,overseasHetongBean.getAgent1().getFrName()));
            partyAJuridicalPerson.setVisibility(View.VISIBLE);
            partyAIdcard.setVisibility(View.GONE);
        } else if ("白云示例集团".equals(overseasHetongBean.getAgent1().getName())) {
            partyAJuridicalPerson.setText(resources.getString(R.string.juridical_person,overseasHetongBean.getAgent1().getFrName()));
            partyAJuridicalPerson.setVisibility(View.VISIBLE);
            partyAIdcard.setVisibility(View.GONE);
        } else {
            partyAIdcard.setText(resources.getString(R.string.id_number,overseasHetongBean.getAgent1().getIdcard()));
            partyAIdcard.setVisibility(View.VISIBLE);
            partyAJuridicalPerson.setVisibility(View.GONE);
        }
        // Party B always shows its ID, unlike party A.
        partyBIdcard.setVisibility(View.VISIBLE);
        partyBIdcard.setText(resources.getString(R.string.id_number,overseasHetongBean.getAgent2().getIdcard()));
        partyB.setText(resources.getString(R.string.party_b,overseasHetongBean.getAgent2().getName()));
        partyBAddress.setText(resources.getString(R.string.address,overseasHetongBean.getAgent2().getAddress()));
    }

    @Override
    public void requestHetongTpSuc(OverseasHetongBean overseasHetongBean) {
        // The main body goes to mTvPolicy and the top section to mTvPolicyOne, both bound to this
        // activity's RichText lifecycle.
        RichText.from(overseasHetongBean.getMainContent()).bind(this).into(mTvPolicy);
        RichText.from(overseasHetongBean.getTopContent()).bind(this).into(mTvPolicyOne);
        // The pattern gives a zero-padded year-month-day in the default time zone. Both sign-date
        // fields show the same day.
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        String today = simple.format(new Date());
        tvSignDateOne.setText(today);
        tvSignDateTwo.setText(today);
        // A null agent1 yields a null name, which equals neither string, so the policy image is
        // hidden instead of throwing.
        String agent1Name = overseasHetongBean.getAgent1() == null ? null : overseasHetongBean.getAgent1().getName();
        mIvSignPolicy.setVisibility("青松示例集团".equals(agent1Name) || "白云示例集团".equals(agent1Name) ? View.VISIBLE : View.GONE);
        // Runs after the text and dates are set, so those still show when this returns early on
        // missing agents.
        initPartyABView(overseasHetongBean);
        // The lambda parameter shadows the field, so this.mUrl is what btn_next later checks.
        mRegisterThirdSignStepFragment.setOnSignFinishListener(mUrl -> {
            this.mUrl = mUrl;
            // Both caches are skipped, so each new signature is loaded afresh and not served from
            // an earlier cached image.
            Glide.with(this).load(this.mUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvSignName);
            // Removing the fragment and showing scSign reverses the ivSign branch, returning to
            // the agreement view.
            getSupportFragmentManager().beginTransaction().remove(mRegisterThirdSignStepFragment).commit();
            scSign.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hetongSaveSuc(ResponseBody responseBody) {
        // Result code 111 tells the calling screen the agreement was saved.
        setResult(111);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.ivSign, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ivSign:
                // The fragment instance is reused, so adding it while it is already attached is
                // skipped.
                if (mRegisterThirdSignStepFragment.isAdded()) {
                    return;
                }
                // The fragment is placed in fl_container while scSign is hidden, so only the
                // signing pad is visible.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mRegisterThirdSignStepFragment).commit();
                scSign.setVisibility(View.GONE);
                break;
            case R.id.btn_next:
                // No signature has been captured yet, so the user is asked to sign first.
                if (TextUtils.isEmpty(mUrl)) {
                    ToastUtil.showShort("请先完成协议签名");
                    return;
                }
                UploadPicUtils uploadPicUtils = new UploadPicUtils();
                // The image is uploaded first, and the save uses the ids the upload returns.
                uploadPicUtils.uploadPics(mUrl, OverseasHeTongSignActivity.this).setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
                    @Override
                    public void uploadSuc(String ids) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userId",getIntent().getStringExtra("userId"));
                            // As in the template request, "type" carries the intent's "tpId"
                            // extra.
                            jsonObject.put("type",getIntent().getStringExtra("tpId"));
                            jsonObject.put("signImg",ids);
                            mPresenter.hetongSave(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On upload failure, nothing here changes the screen or shows a message.
                    @Override
                    public void uploadFail() {

                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity once super.onCreate
        // has returned.
        ButterKnife.bind(this);
    }
}
