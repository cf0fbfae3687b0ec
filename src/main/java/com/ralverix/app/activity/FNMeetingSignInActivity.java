/*
 * Signs the user in to a meeting as soon as the screen starts, using the activityId and coordinate
 * that start put into the intent. On success it shows a toast, returns RESULT_OK to the caller and
 * finishes.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.FNMeetingSignInPresenter;
import com.ralverix.app.presenter.contract.FNMeetingSignInContract;

import java.util.HashMap;
import java.util.Map;

//会议签到
public class FNMeetingSignInActivity extends BaseCommonActivity<FNMeetingSignInPresenter> implements FNMeetingSignInContract.View {

    @Override
    public FNMeetingSignInPresenter getPresenter() {
        // The presenter is built from mContext.
        return new FNMeetingSignInPresenter(mContext);
    }

    /**
     * Opened for a result with the meeting's id and coordinate, which the sign-in sends. The
     * caller gets requestCode back in onActivityResult.
     */
    public static void start(Activity activity, String activityId, String coordinate, int requestCode) {
        Intent intent = new Intent(activity, FNMeetingSignInActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("coordinate", coordinate);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        // The extras come from start; if the screen was opened some other way, getStringExtra
        // returns null for a missing key and that null is put into the params.
        Map<String, String> params = new HashMap<>();
        params.put("activityId", getIntent().getStringExtra("activityId"));
        params.put("coordinate", getIntent().getStringExtra("coordinate"));
        mPresenter.activitySignIn(params);
    }

    @Override
    public void signInSuccess(Object response) {
        ToastUtil.showLong("签到成功");
        // The result is set before finish so the caller's onActivityResult gets RESULT_OK with its
        // requestCode.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_sign_in;
    }
}
