/*
 * Final registration screen whose one link leaves the flow. With no saved token it finishes the
 * host activity; otherwise it asks SettingPresenter to log out, and loginOutSuccess hands the exit
 * to MyActivityManager.logoutApp.
 */
package com.ralverix.app.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.SettingPresenter;
import com.ralverix.app.presenter.contract.SettingContract;

/**
 * 注册完成
 */
public class RegisterLastStepFragment extends BaseCommonFragment<SettingPresenter> implements SettingContract.View {
    @BindView(R.id.tv_toLogin)
    TextView mTvToLogin;

    @Override
    public SettingPresenter getPresenter() {
        return new SettingPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_last_step;
    }

    @Override
    public void initViewAndData() {
        mTvToLogin.setOnClickListener(v -> {
            String token = SpUtil.getString("token");
            // An empty or missing token means no session to end, so the activity is simply closed.
            if(TextUtils.isEmpty(token)){
                getActivity().finish();
            }else {
                mPresenter.loginOut();
            }
        });
    }

    @Override
    public void loginOutSuccess() {
        MyActivityManager.getInstance().logoutApp();
    }

    @Override
    public void changeSuc(int state) {

    }
}
