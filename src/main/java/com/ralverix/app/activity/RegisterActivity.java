/*
 * Runs a multi-step sign-up flow inside one activity by swapping fragments in fl_container and
 * updating the title and step indicator through showTitle. A user goes from the first step through
 * an area dialog to the personal or company data step, then registerBCFragment, the contract step
 * (RegisterThirdStepFragment) and the fourth step that collects mobile, code and password. The
 * mobile is then checked, and on success the collected RegisterBean is sent as JSON through the
 * presenter, either as an update or as a new upload. mRegisterBean, isPersonal and
 * mCurrentFragment are shared by every fragment listener. Check results come back through the
 * RegisterContract.View callbacks, mainly onCheckFinished.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

/**
 * The type argument ties the base class to RegisterPresenter; mPresenter, used below but not
 * declared here, is the presenter that getPresenter supplies.
 */
public class RegisterActivity extends BaseCommonActivity<RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.step_layout)
    RegisterStepLayout step_layout;

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    /**
     * Starts true, is reset by initUserType and again by the first step's choice. It selects the
     * personal or company data fragment, the exit tip and the company-only fields sent in
     * updateDate and uploadData.
     */
    private boolean isPersonal = true;//用户类型
    /**
     * Set to true in onActivityResult when a picked area differs from the stored country name.
     */
    private boolean isAreaChanged = false;//默认地区没有更改过
    /**
     * This flag and isWeixinValid are set only in onCheckFinished and cleared there once the flow
     * advances, so both checks must pass again before the next advance.
     */
    private boolean isIdcardValid;//身份证/统一社会信用代码校验
    private boolean isWeixinValid;//微信号校验
    private String mOldIdCard;//旧的身份证号
    private String mOldWeixin;//旧的微信号
    /**
     * Compared with the entered mobile in the fourth step; when they are equal, the server check
     * is skipped and onCheckFinished is called directly with a valid result.
     */
    private String mOldMobile;//旧的手机号

    //个人注册Fragment
    private RegisterSecondStepFragment mRegisterSecondStepFragment;
    //企业注册Fragment
    private RegisterBossSecondStepFragment mRegisterBossSecondStepFragment;

    private RegisterThirdStepFragment mRegisterThirdStepFragment;
    private RegisterFirstStepFragment mRegisterFirstStepFragment;
    private RegisterFourthStepFragment mRegisterFourthStepFragment;
    private RegisterLastStepFragment mRegisterLastStepFragment;
    private RegisterBCFragment registerBCFragment;
    private Dialog mOutDialog;//退出确认窗口
    private Dialog mAreaDialog;

    /**
     * Created only when the area dialog is first built. onActivityResult writes to it for request
     * 11, which only that dialog's click starts.
     */
    private TextView mtvArea;
    /**
     * 身份证校验
     */
    public static final int TYPE_IDCARD = 100;
    /**
     * 微信校验
     */
    public static final int TYPE_WEIXIN = 101;
    /**
     * 手机号校验
     */
    public static final int TYPE_MOBILE = 102;

    /**
     * Holds everything collected across the steps. showFragment hands it to each fragment as a
     * serializable argument, and updateDate and uploadData read it to build the request body.
     */
    private RegisterBean mRegisterBean = new RegisterBean();

    /**
     * 当前显示的fragment
     */
    private Fragment mCurrentFragment = new Fragment();
    public Map<String, String> paramsMap = new ArrayMap<>();
    /**
     * Public, so other code can fill it; this class only reads its countryName, in the company
     * branch of the registerBCFragment listener.
     */
    public Map<String, String> bossParamsMap = new ArrayMap<>();

    @Override
    public RegisterPresenter getPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register1;
    }

    @Override
    public void initViewAndData() {
        //设置状态栏背景以及字体颜色
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);

        // Intent extras seed the bean. initUserType runs next and may override the user type from
        // preferences.
        mRegisterBean.setLevel(getIntent().getStringExtra("register_level"));
        mRegisterBean.setParentId(getIntent().getStringExtra("register_parentId"));
        initUserType(mRegisterBean);
        mRegisterBean.setTobeId(getIntent().getStringExtra("tobeId"));
        mRegisterBean.setRandCode(getIntent().getStringExtra("randCode"));
        initFlContainer();
        //初始化默认标题
        mTvTitle.setText("注册");

        // Resets the baiduToken preference to false each time the activity initializes.
        SpUtil.putBoolean("baiduToken", false);
    }

    /**
     * 初始化mFlContainer
     */
    private void initFlContainer() {
        // Every fragment must exist before initListener runs, because it attaches listeners to the
        // first-step and fourth-step fragments straight away.
        mRegisterFirstStepFragment = new RegisterFirstStepFragment();
        //初始化首次补仓界面
        initBcFragment();
        //初始化个人认证的Fragment
        initSecondStepFragment();
        //初始化合同签署的Fragment
        initThirdStepStepFragment();

        mRegisterFourthStepFragment = new RegisterFourthStepFragment();
        mRegisterLastStepFragment = new RegisterLastStepFragment();
        //初始化企业认证的bossfragment
        initBossSecondStepFragment();
        // Step 1 hides the step indicator, so the first page shows only the title.
        showTitle(1);
        //默认显示第一页
        showFragment(mRegisterFirstStepFragment);
        //初始化所有监听事件
        initListener();
    }

    /**
     * 初始化首次补仓界面
     * mRegisterBcFragment
     */
    private void initBcFragment() {
        registerBCFragment = new RegisterBCFragment();
        // onPre goes back to the data step chosen by isPersonal and re-sets the bean's user type
        // to match.
        registerBCFragment.setListener(new RegisterBCFragment.RegisterBcListener() {
            @Override
            public void onPre() {
                showTitle(2);
                if (isPersonal) {
                    mRegisterBean.setUserType("personal");
                    showFragment(mRegisterSecondStepFragment);
                } else {
                    mRegisterBean.setUserType("company");
                    showFragment(mRegisterBossSecondStepFragment);
                }
            }

            @Override
            public void onNext(boolean personal, String userId, String area) {
                // Both branches pass the area on to the contract step; a company's is its country.
                if (!personal) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "company");
                    bundle.putString("userId", userId);
                    bundle.putString("area", bossParamsMap.get("countryName"));
                    // This replaces any arguments showFragment set earlier, so the contract
                    // fragment now receives type, userId and area instead of registerBean.
                    mRegisterThirdStepFragment.setArguments(bundle);
                    // The NoRegisterBean variant is used so the bundle just set is not overwritten
                    // by showFragment's registerBean bundle.
                    showFragmentNoRegisterBean(mRegisterThirdStepFragment);
                    showTitle(3);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "personal");
                    bundle.putString("userId", userId);
                    bundle.putString("area",area);
                    mRegisterThirdStepFragment.setArguments(bundle);
                    showFragmentNoRegisterBean(mRegisterThirdStepFragment);
                    showTitle(3);
                }
            }
        });
    }

    /**
     * 初始化个人认证的fragment
     */
    private void initSecondStepFragment() {
        mRegisterSecondStepFragment = new RegisterSecondStepFragment();
        mRegisterSecondStepFragment.setOnPreStepClickListener(() -> {
            showTitle(1);
            showFragment(mRegisterFirstStepFragment);
        });
        // The step's bean is ignored. Both data steps move on to registerBCFragment with title
        // step 10, which is indicator position 2.
        mRegisterSecondStepFragment.setOnNextStepClickListener((secondStepBean) -> {
            showTitle(10);
            showFragment(registerBCFragment);
        });
    }

    /**
     * 初始化企业认证的bossfragment
     */
    private void initBossSecondStepFragment() {
        mRegisterBossSecondStepFragment = new RegisterBossSecondStepFragment();
        mRegisterBossSecondStepFragment.setOnPreStepClickListener(() -> {
            showFragment(mRegisterFirstStepFragment);
            showTitle(1);
        });
        mRegisterBossSecondStepFragment.setOnNextStepClickListener((secondStepBean) -> {
            showTitle(10);
            showFragment(registerBCFragment);
        });
    }

    /**
     * 初始化合同签署的fragment
     */
    private void initThirdStepStepFragment() {
        mRegisterThirdStepFragment = new RegisterThirdStepFragment();
        // Going back from the contract step returns to the data step chosen by isPersonal,
        // skipping registerBCFragment.
        mRegisterThirdStepFragment.setOnPreStepClickListener(() -> {
            if (isPersonal) {
                showFragment(mRegisterSecondStepFragment);
            } else {
                showFragment(mRegisterBossSecondStepFragment);
            }

            showTitle(2);
        });
        mRegisterThirdStepFragment.setOnNextStepClickListener(thirdStepBean -> {
            showFragment(mRegisterFourthStepFragment);
            showTitle(4);
        });
    }

    /**
     * 判断用户类型
     */
    private void initUserType(RegisterBean bean) {
        // A non-empty preference value wins and is copied into the bean. Otherwise the bean's type
        // decides. For example, with an empty preference and a null bean type,
        // "personal".equals(null) is false, so isPersonal becomes false.
        String userType = SpUtil.getString("register_user_type");
        if (!TextUtils.isEmpty(userType)) {
            isPersonal = "personal".equals(userType);
            bean.setUserType(userType);
        } else {
            isPersonal = "personal".equals(bean.getUserType());
        }

    }

    @Override
    public void onBackPressed() {
        // The dialog is built once and then reused. Whichever of this method or the back icon
        // builds mOutDialog first fixes its text, because both skip building once it is non-null.
        if (mOutDialog == null) {
            String tip = "";
            if (!isPersonal){
                tip="当前企业注册未完成,仍要退出?";
            }else{
                tip="当前个人注册未完成,仍要退出?";
            }
            mOutDialog = new DialogUtil().confirmDialog(RegisterActivity.this,tip
                    , v -> {
                        // Only tv_confirm closes the activity; any other clicked view just
                        // dismisses. super.onBackPressed is never called, so back always goes
                        // through this dialog.
                        if (v.getId() == R.id.tv_confirm) {
                            mOutDialog.dismiss();
                            finish();
                        } else {
                            mOutDialog.dismiss();
                        }
                    });
        }
        // The isShowing guard keeps repeated presses from re-showing an open dialog.
        if (!mOutDialog.isShowing()) {
            mOutDialog.show();
        }
    }

    /**
     * 初始化所有监听事件
     */
    private void initListener() {
        mIvBack.setOnClickListener(v -> {
            if (mOutDialog == null) {
                mOutDialog = new DialogUtil().confirmDialog(RegisterActivity.this,"当前注册未完成,仍要退出?"
                        , v2 -> {
                            if (v2.getId() == R.id.tv_confirm) {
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
        // A non-null isPersonal means a user type was chosen, so the area dialog opens. A null
        // value jumps straight to the contract step with the given type and userId. The field is
        // assigned after showAreaDialog, but the dialog's confirm handler reads isPersonal only
        // when clicked, so it sees the new value.
        mRegisterFirstStepFragment.setOnFirstNextStepClickListener((isPersonal, type, userId) -> {
            if (isPersonal != null) {
                //从Dialog获取
                showAreaDialog();
                this.isPersonal = isPersonal;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                bundle.putString("userId", userId);
                mRegisterThirdStepFragment.setArguments(bundle);
                showFragmentNoRegisterBean(mRegisterThirdStepFragment);
                showTitle(3);
            }
        });
        // showFragment here swaps the contract fragment's type/userId arguments for the
        // registerBean bundle. showTitle is not called, so the title stays as step 4 set it.
        mRegisterFourthStepFragment.setOnPreStepClickListener(() -> showFragment(mRegisterThirdStepFragment));
        // paramStr must hold at least three entries: index 0 is the mobile, 1 the verification
        // code and 2 the password. The device ID is added alongside them.
        mRegisterFourthStepFragment.setOnNextStepClickListener(paramStr -> {
            boolean ismobileChanged = true;
            // 如果手机号码和上次提交的相同不用请求接口校验
            if (paramStr[0].equals(mOldMobile)) {
                ismobileChanged = false;
            }
            mRegisterBean.setMobile(paramStr[0]);
            mRegisterBean.setValidCode(paramStr[1]);
            mRegisterBean.setPassword(paramStr[2]);
            mRegisterBean.setDeviceId(DeviceInfo.getDeviceID(this));
            // A changed mobile is checked by the presenter, and the result arrives in
            // onCheckFinished. An unchanged one goes straight there as valid, which then updates
            // or uploads.
            if (ismobileChanged) {
                mPresenter.checkIsValid(TYPE_MOBILE, mRegisterBean.getMobile());
            } else {
                onCheckFinished(TYPE_MOBILE, true);
            }
        });
    }


    /**
     * Builds the same JSON as uploadData minus the password and sends it with the bean's access
     * token through updateRegisterInfo. onCheckFinished chooses this path when the bean reports
     * isCanUpdate.
     */
    private void updateDate() {
        HashMap map = new HashMap();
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
        // frName is sent only when non-empty.
        if (!TextUtils.isEmpty(mRegisterBean.getFrName())) {
            map.put("frName", mRegisterBean.getFrName());
        }
        // Company sign-ups always add yyzzImg. employeeList is added only when non-empty, as a
        // JSON string that then becomes a string value inside the outer JSON body.
        if (!isPersonal) {
            map.put("yyzzImg", mRegisterBean.getYyzzImg());
            if (mRegisterBean.getEmployeeList() != null && mRegisterBean.getEmployeeList().size() > 0) {
                map.put("employeeList", new Gson().toJson(mRegisterBean.getEmployeeList()));
            }
        }
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(map));
        mPresenter.updateRegisterInfo(mRegisterBean.getAccess_token(),body);
    }

    /**
     * Like updateDate but includes the password, sends no token, and goes through uploadAllInfo
     * for a new sign-up.
     */
    private void uploadData() {
        HashMap map = new HashMap();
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
                map.put("employeeList", new Gson().toJson(mRegisterBean.getEmployeeList()));
            }
        }
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(map));
        mPresenter.uploadAllInfo(body);
    }

    /**
     * 显示选择地区的Dialog
     */
    private void showAreaDialog() {
        // Built once. The area text is set at build time and later refreshed by onActivityResult
        // after each pick.
        if (mAreaDialog == null) {
            View view = View.inflate(RegisterActivity.this, R.layout.dialog_chose_area, null);
            view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
                mAreaDialog.dismiss();
            });
            mtvArea = view.findViewById(R.id.tv_area);
            mtvArea.setText(mRegisterBean.getCountryName() == null ? "" : mRegisterBean.getCountryName());
            mtvArea.setOnClickListener(v -> {
                // Request code 11 is matched in onActivityResult, which stores the picked country
                // code and name.
                startActivityForResult(new Intent(RegisterActivity.this, GetAreaPreNumActivity.class), 11);
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                String area = mRegisterBean.getCountryName();
                if (TextUtils.isEmpty(area)) {
                    ToastUtil.showShort("请选择地区");
                } else if (mRegisterBean.getCountryCode().equals("86") || isPersonal) {
                showTitle(2);
                if (isPersonal) {
                    mRegisterBean.setUserType("personal");
                    showFragment(mRegisterSecondStepFragment);
                } else {
                    mRegisterBean.setUserType("company");
                    showFragment(mRegisterBossSecondStepFragment);
                }
                mAreaDialog.dismiss();
                } else {
                    //如果不是中国大陆而且用户类型为企业用户,弹出提示
                    ToastUtil.showShort("企业用户暂时只开放中国大陆地区注册，请重新选择地区或者以个人身份进行注册！");
                }
            });
            mAreaDialog = new DialogUtil().normalDialog(this, view);
        }
        if (!mAreaDialog.isShowing()) {
            mAreaDialog.show();
        }
    }

    /**
     * 切换Fragment时动态更改Title
     */
    private void showTitle(int step) {
        // Maps flow steps to indicator positions: 1→0 (hidden), 2→1, 10→2, 3→3 and 4→4. Step 5
        // changes only the title, and any other value does nothing.
        switch (step) {
            case 1:
                step_layout.setStep(0);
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
        }
    }

    /**
     * 切换fragment显示
     */
    private void showFragment(Fragment fragment) {
        // Showing the fragment that is already current does nothing, so its arguments are not
        // refreshed. Otherwise a new registerBean bundle replaces whatever arguments it had.
        if (mCurrentFragment != fragment) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            //隐藏上一个显示的fragment
            transaction.hide(mCurrentFragment);
            //传值到新的fragment
            Bundle bundle = new Bundle();
            bundle.putSerializable("registerBean", mRegisterBean);
            fragment.setArguments(bundle);

            // Fragments are hidden and shown rather than replaced, so their views and entered
            // input survive switches between steps.
            if (fragment.isAdded()) {
                transaction.show(fragment).commit();
            } else {
                //如果fragment没有添加,则添加进去
                transaction.add(R.id.fl_container, fragment).show(fragment).commit();
            }
            mCurrentFragment = fragment;
        }
    }

    /**
     * Same switch as showFragment but leaves the fragment's arguments alone, for callers that have
     * just set their own bundle.
     */
    private void showFragmentNoRegisterBean(Fragment fragment) {
        if (mCurrentFragment != fragment) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            //隐藏上一个显示的fragment
            transaction.hide(mCurrentFragment);
            if (fragment.isAdded()) {
                transaction.show(fragment).commit();
            } else {
                //如果fragment没有添加,则添加进去
                transaction.add(R.id.fl_container, fragment).show(fragment).commit();
            }
            mCurrentFragment = fragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes are passed to both data fragments, each deciding whether the result
        // is its own.
        if (requestCode == 102||requestCode == 202||requestCode ==201) {
            mRegisterSecondStepFragment.onActivityResult(requestCode, resultCode, data);
            mRegisterBossSecondStepFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 11) {
            // A result counts only when it carries a non-empty area. preNum becomes the country
            // code and area the country name.
            if (data!=null&&!TextUtils.isEmpty(data.getStringExtra("area"))) {
                String area = data.getStringExtra("area");
                if (!TextUtils.isEmpty(area) && !area.equals(mRegisterBean.getCountryName())) {
                    isAreaChanged = true;
                }
                //地区获取
                mRegisterBean.setCountryCode(data.getStringExtra("preNum"));
                mRegisterBean.setCountryName(area);
                mtvArea.setText(mRegisterBean.getCountryName() == null ? "" : mRegisterBean.getCountryName());
            }
        }
    }

    /**
     * Hides the back icon and switches to the last step, setting the title directly instead of
     * through showTitle.
     */
    @Override
    public void registerSuc() {
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText("等待审核");
        showFragment(mRegisterLastStepFragment);
    }

    @Override
    public void onLogOutSuccess() {
        // Logout is delegated entirely to MyActivityManager.
        MyActivityManager.getInstance().logoutApp();
    }

    /**
     * 校验用户输入信息返回
     *
     * @param type    校验类型
     * @param isValid 是否合法
     */
    @Override
    public void onCheckFinished(int type, boolean isValid) {
        // An invalid mobile only updates nothing here; a valid one triggers update or upload.
        // Then, since && binds before ||, the advance condition reads (personal and both checks
        // valid) or (company and WeChat valid). When it holds, initThirdStepStepFragment builds a
        // fresh contract fragment with the same listeners, so showFragment adds a new instance.
        if (TYPE_IDCARD == type) {
            isIdcardValid = isValid;
        } else if (TYPE_WEIXIN == type) {
            isWeixinValid = isValid;
        } else if (TYPE_MOBILE == type) {
            if (isValid) {
                //可更新则更新资料，否则提交注册
                if (mRegisterBean.isCanUpdate()){
                    updateDate();
                }else{
                    uploadData();
                }
            }
        }
        //两个都校验合法
        if (isPersonal &&(isIdcardValid && isWeixinValid)||(!isPersonal && isWeixinValid)) {
            //注册下一步
            initThirdStepStepFragment();
            showFragment(mRegisterThirdStepFragment);
            // The flags are cleared so a later mobile check cannot re-trigger this advance without
            // new checks.
            isIdcardValid = false;
            isWeixinValid = false;
        }
    }
}
