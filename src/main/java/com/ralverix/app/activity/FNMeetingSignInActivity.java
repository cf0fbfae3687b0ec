package com.ralverix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.presenter.FNMeetingSignInPresenter;

/**
 * Its layout is set, but initViewAndData binds no views and loads nothing.
 */
public class FNMeetingSignInActivity extends BaseCommonActivity<FNMeetingSignInPresenter> {

    @Override
    public FNMeetingSignInPresenter getPresenter() {
        return new FNMeetingSignInPresenter(mContext);
    }

    /**
     * Opened for a result. The caller gets requestCode back in onActivityResult.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FNMeetingSignInActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAndData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_sign_in;
    }
}
