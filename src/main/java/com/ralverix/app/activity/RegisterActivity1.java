/*
 * Runs a multi-step registration flow in one activity by swapping fragments inside a single
 * container, with all entered data kept in one RegisterBean. The first step either jumps straight
 * to the third step with a type and user id, or opens an area dialog. Confirming the area leads to
 * the BC step, which branches to the personal or company second step, then on to the third and
 * fourth steps. Each step's previous/next callbacks call showFragment or
 * showFragmentNoRegisterBean together with showTitle. After the fourth step the presenter checks
 * the mobile, and onCheckFinished sends either an update or a full upload as JSON; registerSuc
 * then shows the last step.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.RegisterBean;
import com.ralverix.app.fragment.RegisterBCFragment;
import com.ralverix.app.fragment.RegisterBossSecondStepFragment;
import com.ralverix.app.fragment.RegisterFirstStepFragment;
import com.ralverix.app.fragment.RegisterFourthStepFragment;
import com.ralverix.app.fragment.RegisterLastStepFragment;
import com.ralverix.app.fragment.RegisterSecondStepFragment;
import com.ralverix.app.fragment.RegisterThirdStepFragment;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.RegisterPresenter;
import com.ralverix.app.presenter.contract.RegisterContract;
import com.ralverix.app.widget.RegisterStepLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterActivity1 extends BaseCommonActivity<RegisterPresenter> implements RegisterContract.View {

    /**
     * Check types passed to the presenter's checkIsValid and returned to onCheckFinished; this
     * class itself only sends TYPE_MOBILE, and the other two types only set flags when they come
     * back.
     */
    public static final int TYPE_IDCARD = 100;
    public static final int TYPE_WEIXIN = 101;
    public static final int TYPE_MOBILE = 102;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    @BindView(R.id.step_layout)
    RegisterStepLayout step_layout;

    private RegisterFirstStepFragment mRegisterFirstStepFragment;
    private RegisterSecondStepFragment mRegisterSecondStepFragment;
    private RegisterThirdStepFragment mRegisterThirdStepFragment;
    private RegisterFourthStepFragment mRegisterFourthStepFragment;
    private RegisterBossSecondStepFragment mRegisterBossSecondStepFragment;

    /**
     * Set from the stored user type, the first step's choice or the BC step; it chooses the third
     * step's back target, the exit dialog text and whether company-only fields are sent.
     */
    private boolean isPersonal = true;//是否是个人用户

    /**
     * One bean shared by every step: showFragment hands this same instance to each fragment under
     * "registerBean", and updateDate and uploadData read it.
     */
    private RegisterBean mRegisterBean = new RegisterBean();
    private Dialog mOutDialog;

    /**
     * Starts as an empty placeholder so the first showFragment call has a non-null fragment to
     * compare against and hide.
     */
    private Fragment mCurrentFragment = new Fragment();
    private Dialog mAreaDialog;
    private RegisterLastStepFragment mRegisterLastStepFragment;
    private RegisterBCFragment registerBCFragment;
    private boolean isAreaChanged;
    private String userId;
    private String type;


    @Override
    public RegisterPresenter getPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViewAndData() {

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        // Level, parent id, tobeId and randCode come from the launching intent; tobeId and
        // randCode are later sent in both request bodies.
        mRegisterBean.setLevel(getIntent().getStringExtra("register_level"));
        mRegisterBean.setParentId(getIntent().getStringExtra("register_parentId"));
        initUserType(mRegisterBean);
        mRegisterBean.setTobeId(getIntent().getStringExtra("tobeId"));
        mRegisterBean.setRandCode(getIntent().getStringExtra("randCode"));
        // Must run after the bean is filled, because showFragment passes the bean to the first
        // fragment right away.
        initFlContainer();
        mTvTitle.setText("注册");
        SpUtil.putBoolean("baiduToken", false);

    }

    /**
     * Every step fragment is created before any listener fires, because the callbacks reach across
     * fields (the second step's next callback, for example, uses mRegisterThirdStepFragment);
     * initListener runs last because it attaches callbacks to the first and fourth fragments.
     */
    private void initFlContainer() {
        mRegisterFirstStepFragment = new RegisterFirstStepFragment();
        initBcFragment();
        initSecondStepFragment();
        initThirdStepStepFragment();
        mRegisterFourthStepFragment = new RegisterFourthStepFragment();
        mRegisterLastStepFragment = new RegisterLastStepFragment();
        initBossSecondStepFragment();
        showFragment(mRegisterFirstStepFragment);
        initListener();
    }

    private void initBcFragment() {
        registerBCFragment = new RegisterBCFragment();
        registerBCFragment.setListener(new RegisterBCFragment.RegisterBcListener() {
            @Override
            public void onPre() {
                showTitle(1);
                showFragment(mRegisterFirstStepFragment);
            }

            @Override
            public void onNext(boolean isPersonal, String type, String useId) {
                // Only isPersonal is used from this callback; it overwrites the field and the
                // bean's userType before the matching second step is chosen.
                RegisterActivity1.this.isPersonal = isPersonal;
                showTitle(2);
                if (isPersonal) {
                    mRegisterBean.setUserType("personal");
                    showFragment(mRegisterSecondStepFragment);
                } else {
                    mRegisterBean.setUserType("company");
                    showFragment(mRegisterBossSecondStepFragment);
                }
            }
        });
    }

    /**
     * 初始化个人用户第二步
     */
    private void initSecondStepFragment() {
        mRegisterSecondStepFragment = new RegisterSecondStepFragment();
        mRegisterSecondStepFragment.setOnPreStepClickListener(() -> {
            showTitle(1);
            showFragment(mRegisterFirstStepFragment);
        });
        // data[0] is sent as the user id and data[1] as the area; showFragmentNoRegisterBean is
        // used so this bundle is not replaced by the bean bundle.
        mRegisterSecondStepFragment.setOnNextStepClickListener((data) -> {
            showTitle(3);
            Bundle bundle = new Bundle();
            bundle.putString("type", "personal");
            bundle.putString("userId", data[0]);
            bundle.putString("area", data[1]);

            mRegisterThirdStepFragment.setArguments(bundle);
            showFragmentNoRegisterBean(mRegisterThirdStepFragment);
            showTitle(3);
        });
    }

    /**
     * 初始化企业用户的第二步
     */
    private void initBossSecondStepFragment() {
        mRegisterBossSecondStepFragment = new RegisterBossSecondStepFragment();
        //上一步
        mRegisterBossSecondStepFragment.setOnPreStepClickListener(() -> {
            showFragment(mRegisterFirstStepFragment);
            showTitle(1);
        });

        //下一步
        mRegisterBossSecondStepFragment.setOnNextStepClickListener((list) -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "company");
            bundle.putString("userId", list[0]);

            mRegisterThirdStepFragment.setArguments(bundle);
            showFragmentNoRegisterBean(mRegisterThirdStepFragment);
            showTitle(3);
        });

    }


    //初始第三步
    private void initThirdStepStepFragment() {
        mRegisterThirdStepFragment = new RegisterThirdStepFragment();
        mRegisterThirdStepFragment.setOnPreStepClickListener(() -> {
            // Uses the isPersonal field, so back goes to whichever second step matches the last
            // choice in the first or BC step, or the stored type.
            if (isPersonal) {
                showFragment(mRegisterSecondStepFragment);
            } else {
                showFragment(mRegisterBossSecondStepFragment);
            }
            showTitle(2);
        });

        // The callback's data is not read; the fourth step receives the bean through showFragment.
        mRegisterThirdStepFragment.setOnNextStepClickListener((data) -> {
            showFragment(mRegisterFourthStepFragment);
            showTitle(4);
        });
    }

    /**
     * A non-empty stored "register_user_type" wins and is copied into the bean; otherwise the
     * bean's own userType decides. For example, with nothing stored and a null bean type,
     * isPersonal turns from its initial true to false.
     */
    private void initUserType(RegisterBean registerBean) {
        String spUserType = SpUtil.getString("register_user_type");
        if (!TextUtils.isEmpty(spUserType)) {
            isPersonal = "personal".equals(spUserType);
            registerBean.setUserType(spUserType);
        } else {
            isPersonal = "personal".equals(registerBean.getUserType());
        }
    }

    /**
     * Back never returns to an earlier step; it asks for confirmation to leave. The dialog is
     * built once and cached in mOutDialog, which is shared with the back icon, so its message is
     * fixed by whichever path builds it first and by isPersonal at that moment.
     */
    @Override
    public void onBackPressed() {
        if (mOutDialog == null) {
            String strMsg = !isPersonal ? "当前企业注册未完成,仍要退出?" : "当前个人注册未完成,仍要退出?";
            mOutDialog = new DialogUtil().confirmDialog(RegisterActivity1.this, strMsg, view1 -> {
                // The confirm view finishes the activity; any other clicked view only dismisses
                // the dialog.
                if (view1.getId() == R.id.tv_confirm) {
                    mOutDialog.dismiss();
                    finish();
                } else {
                    mOutDialog.dismiss();
                }
            });
        }
        // The isShowing check keeps repeated presses from showing the same dialog twice.
        if (!mOutDialog.isShowing()) {
            mOutDialog.show();
        }
    }

    private void initListener() {
        mIvBack.setOnClickListener(view -> {
            if (mOutDialog == null) {
                mOutDialog = new DialogUtil().confirmDialog(RegisterActivity1.this, "当前注册未完成,仍要退出?", view1 -> {
                    if (view1.getId() == R.id.tv_confirm) {
                        mOutDialog.dismiss();
                        finish();
                    } else {
                        mOutDialog.dismiss();
                    }
                });
            }
            if (!mOutDialog.isShowing()) {
                mOutDialog.show();
            }
        });

        // A null Boolean choice means the first step already has a type and user id, so the flow
        // skips straight to the third step; otherwise the choice is unboxed into isPersonal, which
        // the area dialog's confirm button reads only when clicked.
        mRegisterFirstStepFragment.setOnFirstNextStepClickListener((isPersonalChoice, userType, userId) -> {

            if (isPersonalChoice == null) {
                Bundle bundle = new Bundle();
                bundle.putString("type", userType);
                bundle.putString("userId", userId);
                mRegisterThirdStepFragment.setArguments(bundle);
                showFragmentNoRegisterBean(mRegisterThirdStepFragment);
                showTitle(3);
            } else {
                showAreaDialog();
                isPersonal = isPersonalChoice;
            }


        });

        // showTitle is not called here, so the title and indicator keep their values from step 4.
        mRegisterFourthStepFragment.setOnPreStepClickListener(() -> {
            showFragment(mRegisterThirdStepFragment);
        });

        // data holds the mobile, code and password in that order. The presenter check runs only
        // when the mobile differs from mOldMobile; otherwise the result is reported directly as
        // valid.
        mRegisterFourthStepFragment.setOnNextStepClickListener((data) -> {
            boolean isChangedMobile = !data[0].equals(mOldMobile);
            mRegisterBean.setMobile(data[0]);
            mRegisterBean.setValidCode(data[1]);
            mRegisterBean.setPassword(data[2]);
            mRegisterBean.setDeviceId(DeviceInfo.getDeviceID(RegisterActivity1.this));
            if (isChangedMobile) {
                mPresenter.checkIsValid(TYPE_MOBILE, mRegisterBean.getMobile());
            } else {
                onCheckFinished(TYPE_MOBILE, true);
            }

        });
    }

    private String mOldMobile;
    private String mOldIdCard;
    private String mOldWeixin;

    /**
     * Builds the same JSON body as uploadData but without the password, and sends it with the
     * bean's access token through updateRegisterInfo; onCheckFinished picks this path when the
     * bean reports isCanUpdate.
     */
    private void updateDate() {
        Map<String, Object> map = new HashMap<>();

        map.put("tobeId", mRegisterBean.getTobeId());
        map.put("randCode", mRegisterBean.getRandCode());

        map.put("deviceId", mRegisterBean.getDeviceId());
        map.put("validCode", mRegisterBean.getValidCode());
        map.put("countryCode", mRegisterBean.getCountryCode());
        map.put("areaCode", mRegisterBean.getAreaCode());
        map.put("areaStr", mRegisterBean.getAreaStr());
        map.put("countryName", mRegisterBean.getCountryName());
        map.put("address", mRegisterBean.getAddress());
        map.put("idCard", mRegisterBean.getIdCard());

        map.put("weiXinHao", mRegisterBean.getWeiXinHao());
        map.put("userType", mRegisterBean.getUserType());
        map.put("name", mRegisterBean.getName());

        map.put("idCardImg1", mRegisterBean.getIdCardImg1());
        map.put("idCardImg2", mRegisterBean.getIdCardImg2());
        map.put("photoImg", mRegisterBean.getPhotoImg());
        map.put("signImg", mRegisterBean.getSignImg());
        map.put("mobile", mRegisterBean.getMobile());

        // frName is added only when non-empty; the other keys are put even when their values are
        // null.
        if (!TextUtils.isEmpty(mRegisterBean.getFrName())) {
            map.put("frName", mRegisterBean.getFrName());
        }

        // Company-only fields. The employee list is serialized to a String first, so it ends up as
        // a JSON string inside the outer JSON, e.g. "employeeList":"[{...},{...}]", not as a
        // nested array.
        if (!isPersonal) {
            map.put("yyzzImg", mRegisterBean.getYyzzImg());
            if (mRegisterBean.getEmployeeList() != null && mRegisterBean.getEmployeeList().size() > 0) {
                Gson gson = new Gson();
                map.put("employeeList", gson.toJson(mRegisterBean.getEmployeeList()));
            }
        }

        Gson gson = new Gson();
        // The media type has no charset, so OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(map));
        mPresenter.updateRegisterInfo(mRegisterBean.getAccess_token(), body);
    }

    /**
     * Full first-time submission: the same fields as updateDate plus the password, sent through
     * uploadAllInfo without a token.
     */
    private void uploadData() {
        Map<String, Object> map = new HashMap<>();

        map.put("tobeId", mRegisterBean.getTobeId());
        map.put("randCode", mRegisterBean.getRandCode());

        map.put("deviceId", mRegisterBean.getDeviceId());
        map.put("validCode", mRegisterBean.getValidCode());
        map.put("password", mRegisterBean.getPassword());
        map.put("countryCode", mRegisterBean.getCountryCode());
        map.put("areaCode", mRegisterBean.getAreaCode());
        map.put("areaStr", mRegisterBean.getAreaStr());
        map.put("countryName", mRegisterBean.getCountryName());
        map.put("address", mRegisterBean.getAddress());
        map.put("idCard", mRegisterBean.getIdCard());

        map.put("weiXinHao", mRegisterBean.getWeiXinHao());
        map.put("userType", mRegisterBean.getUserType());
        map.put("name", mRegisterBean.getName());

        map.put("idCardImg1", mRegisterBean.getIdCardImg1());
        map.put("idCardImg2", mRegisterBean.getIdCardImg2());
        map.put("photoImg", mRegisterBean.getPhotoImg());
        map.put("signImg", mRegisterBean.getSignImg());
        map.put("mobile", mRegisterBean.getMobile());

        if (!TextUtils.isEmpty(mRegisterBean.getFrName())) {
            map.put("frName", mRegisterBean.getFrName());
        }

        if (!isPersonal) {
            map.put("yyzzImg", mRegisterBean.getYyzzImg());
            if (mRegisterBean.getEmployeeList() != null && mRegisterBean.getEmployeeList().size() > 0) {
                Gson gson = new Gson();
                map.put("employeeList", gson.toJson(mRegisterBean.getEmployeeList()));
            }
        }

        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(map));
        mPresenter.uploadAllInfo(body);
    }


    private TextView mtvArea;

    /**
     * The dialog and mtvArea are built once; after that the area text is refreshed only by
     * onActivityResult for request 11, which the area label starts.
     */
    private void showAreaDialog() {
        if (mAreaDialog == null) {
            View rootView = View.inflate(this, R.layout.dialog_chose_area, null);
            rootView.findViewById(R.id.iv_cancel).setOnClickListener(view -> mAreaDialog.dismiss());
            mtvArea = rootView.findViewById(R.id.tv_area);
            mtvArea.setText(mRegisterBean.getCountryName() == null ? "" : mRegisterBean.getCountryName());
            mtvArea.setOnClickListener(view -> startActivityForResult(new Intent(this, GetAreaPreNumActivity.class), 11));

            // An area must be chosen first. Personal users may pick any area, but company users
            // only country code "86"; for example, a company user with code "1" gets the toast and
            // the dialog stays open.
            rootView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                if (TextUtils.isEmpty(mRegisterBean.getCountryName())) {
                    ToastUtil.showShort("请选择地区");
                } else if (mRegisterBean.getCountryCode().equals("86") || isPersonal) {
                    // Stage 10 shows the indicator at step 2 for the BC fragment.
                    showTitle(10);
                    showFragment(registerBCFragment);

                    mAreaDialog.dismiss();

                } else {
                    ToastUtil.showShort("企业用户暂时只开放中国大陆地区注册，请重新选择地区或者以个人身份进行注册！");
                }


            });

            mAreaDialog = new DialogUtil().normalDialog(RegisterActivity1.this, rootView);
        }
        if (!mAreaDialog.isShowing()) {
            mAreaDialog.show();
        }
    }

    /**
     * Maps a stage to a title and indicator step: 1 hides the indicator, 2→1, 10→2, 3→3, 4→4, 5
     * changes only the title, and any other value does nothing.
     */
    private void showTitle(int type) {
        switch (type) {
            case 1:
                step_layout.setVisibility(View.GONE);
                mTvTitle.setText("注册");
                break;
            case 2:
                mTvTitle.setText("基本资料");
                step_layout.setVisibility(View.VISIBLE);
                step_layout.setStep(1);

                break;
            case 3:
                step_layout.setVisibility(View.VISIBLE);
                step_layout.setStep(3);
                mTvTitle.setText("合同签署");
                break;

            case 4:
                step_layout.setVisibility(View.VISIBLE);
                step_layout.setStep(4);
                mTvTitle.setText("完成");
                break;
            case 5:
                mTvTitle.setText("等待审核");
                break;
            case 10:
                step_layout.setVisibility(View.VISIBLE);
                step_layout.setStep(2);
                mTvTitle.setText("首次补仓");
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing if the fragment is already current, so its arguments are not refreshed then.
     * Otherwise it hides the current fragment, adds the target to fl_container on first use, and
     * commits, which runs asynchronously.
     */
    private void showFragment(Fragment fragment) {
        if (mCurrentFragment != fragment) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(mCurrentFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable("registerBean", mRegisterBean);
            // Replaces any arguments set earlier, such as the type and userId bundle; going back
            // from the fourth step to the third through here swaps that bundle for the bean.
            fragment.setArguments(bundle);
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment).commit();
            } else {
                fragmentTransaction.add(R.id.fl_container, fragment).show(fragment).commit();
            }
            mCurrentFragment = fragment;
        }
    }

    /**
     * 显示fragment,但不传递registerbean
     *
     * @param fragment
     */
    private void showFragmentNoRegisterBean(Fragment fragment) {
        // Same hide/add/show logic as showFragment, but keeps whatever arguments the caller
        // already set.
        if (mCurrentFragment != fragment) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(mCurrentFragment);

            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment).commit();
            } else {
                fragmentTransaction.add(R.id.fl_container, fragment).show(fragment).commit();
            }
            mCurrentFragment = fragment;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 102, 202 and 201 go to both second-step fragments, each of which gets the
        // result whichever one started the request.
        if (requestCode == 102 || requestCode == 202 || requestCode == 201) {
            mRegisterSecondStepFragment.onActivityResult(requestCode, resultCode, data);
            mRegisterBossSecondStepFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 11) {
            // A cancelled picker or an empty area returns early, leaving the bean and the label
            // unchanged.
            if (data == null) {
                return;
            }
            if (TextUtils.isEmpty(data.getStringExtra("area"))) {
                return;
            }
            String oldContryName = data.getStringExtra("area");
            if (!TextUtils.isEmpty(oldContryName) && !oldContryName.equals(mRegisterBean.getCountryName())) {
                // Flags a change only when the returned name differs from the bean's current
                // country name.
                isAreaChanged = true;
            }
            mRegisterBean.setCountryCode(data.getStringExtra("preNum"));
            mRegisterBean.setCountryName(oldContryName);
            // mtvArea is assigned in showAreaDialog, which is the only place request 11 is
            // started.
            mtvArea.setText(mRegisterBean.getCountryName() == null ? "" : mRegisterBean.getCountryName());
        }
    }


    @Override
    public void registerSuc() {
        // The back icon is hidden so the finished flow can't be left through it.
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText("等待审核");
        showFragment(mRegisterLastStepFragment);
    }


    @Override
    public void onLogOutSuccess() {
        MyActivityManager.getInstance().logoutApp();
    }

    private boolean isIdcardValid;
    private boolean isWeixinValid;

    @Override
    public void onCheckFinished(int checkType, boolean isValid) {
        // Id card and WeChat results only store flags. A valid mobile sends either the update or
        // the full upload, and an invalid mobile does nothing here.
        if (TYPE_IDCARD == checkType) {
            isIdcardValid = isValid;
        } else if (TYPE_WEIXIN == checkType) {
            isWeixinValid = isValid;
        } else if (TYPE_MOBILE == checkType) {
            if (isValid) {
                if (mRegisterBean.isCanUpdate()) {
                    updateDate();
                } else {
                    uploadData();
                }
            }
        }
        // Checked after every result, whatever its type: a personal user needs both flags, a
        // company user only the WeChat flag. For a company user, one valid WeChat result is
        // enough; a personal user needs valid id card and WeChat results, in any order. The third
        // step is then rebuilt with fresh listeners, shown, and both flags are cleared for the
        // next round.
        if ((isPersonal && isIdcardValid && isWeixinValid) || (!isPersonal && isWeixinValid)) {
            initThirdStepStepFragment();
            showFragment(mRegisterThirdStepFragment);
            isIdcardValid = false;
            isWeixinValid = false;
        }
    }
}
