/*
 * Hosts a three-step company information flow in one container, switching between three fragments
 * and passing network work to a DailiCovertPresenter. The "type" extra picks the starting step;
 * type 3 sets isRest and starts at step 0. showFragment hides the current fragment, hands the
 * target its string params, adds or shows it, and records the index, while showTitle updates the
 * title, step image and step text colours. Public request methods build parameter maps for the
 * presenter, whose callbacks either move on to step 1 or pass data and sign URLs to fragments[1].
 * A result code of 111 in onActivityResult refetches contract info after two seconds, and
 * onDestroy cancels that timer.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.DaiLiCovertHtBean;
import com.ralverix.app.fragment.ChangeCompanyFirsFragment;
import com.ralverix.app.fragment.ChangeCompanySecondFragment;
import com.ralverix.app.fragment.ChangeCompanyThirdFragment;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.DailiCovertPresenter;
import com.ralverix.app.presenter.contract.DailiCovertContract;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChangeCompanyActivity extends BaseCommonActivity<DailiCovertPresenter> implements DailiCovertContract.View {

    /**
     * Array index equals step index; the casts in the presenter callbacks rely on index 1 holding
     * ChangeCompanySecondFragment.
     */
    private Fragment[] fragments;
    @BindView(R.id.ivStep)
    ImageView ivStep;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.tvStep2)
    TextView tvStep2;
    @BindView(R.id.tvStep3)
    TextView tvStep3;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.llStep)
    LinearLayout llStep;
    /**
     * -1 means no fragment is shown yet, so the first showFragment skips hide and any valid index
     * counts as a change.
     */
    private int mCurrentFragmentIndex = -1;

    /**
     * type becomes the starting step index, except that 3 is handled specially in initViewAndData.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ChangeCompanyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    public DailiCovertPresenter getPresenter() {
        return new DailiCovertPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_company;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);//设置状态栏全透明
        StatusBarUtil.setDarkMode(this);//设置状态栏模式
        mIvBack.setOnClickListener(v -> onBackPressed());
        int type = getIntent().getIntExtra("type", 0);
        // Example: type 3 sets isRest to true and opens step 0; any other value is used directly
        // as the step.
        if (type == 3) {
            isRest = true;
            type = 0;
        }

        initFlContainer(type);
    }
    public boolean isRest = false;
    private void initFlContainer(int type) {

        // Created once and reused, so each fragment keeps its instance across step switches.
        fragments = new Fragment[]{
                new ChangeCompanyFirsFragment(),
                new ChangeCompanySecondFragment(),
                new ChangeCompanyThirdFragment()
        };
        showFragment(type);
    }

    /**
     * position must be 0 to 2; case 0 changes only title and image, and case 2 hides llStep, which
     * no case shows again.
     */
    private void showTitle(int position) {
        switch (position) {
            case 0:
                mTvTitle.setText("公司资料填写");
                ivStep.setImageResource(R.mipmap.rg_step_1);
                break;
            case 1:
                mTvTitle.setText("合同资料");
                tvStep1.setTextColor(getResources().getColor(R.color.white));
                tvStep2.setTextColor(getResources().getColor(R.color.purple_input_et));
                tvStep3.setTextColor(getResources().getColor(R.color.purple_input_et));
                ivStep.setImageResource(R.mipmap.rg_step_2);
                break;
            case 2:
                mTvTitle.setText("完成");
                tvStep1.setTextColor(getResources().getColor(R.color.purple_input_et));
                tvStep2.setTextColor(getResources().getColor(R.color.white));
                tvStep3.setTextColor(getResources().getColor(R.color.purple_input_et));
                ivStep.setImageResource(R.mipmap.rg_step_3);
                llStep.setVisibility(View.GONE);
                break;
        }
    }

    //切换到指定步骤的Fragment
    public void showFragment(int index, String... params) {

        // Asking for the current step is a no-op, so nothing is re-added and the arguments are not
        // replaced.
        if (mCurrentFragmentIndex != index) {
            showTitle(index);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (mCurrentFragmentIndex >= 0) {
                transaction.hide(fragments[mCurrentFragmentIndex]);
            }

            Bundle bundle = new Bundle();

            // The varargs array is stored as a Serializable under "params"; with no params it is
            // an empty array.
            bundle.putSerializable("params", params);
            fragments[index].setArguments(bundle);
            // An already-added fragment is only shown; otherwise it is added into fl_container
            // first.
            if (fragments[index].isAdded()) {
                transaction.show(fragments[index]).commit();
            } else {
                transaction.add(R.id.fl_container, fragments[index]).show(fragments[index]).commit();
            }
            mCurrentFragmentIndex = index;
        }
    }

    public void requsetDLRestCovertCompanyInfo(HashMap<String, String> params) {
        mPresenter.requsetDLRestCovertCompanyInfo(params);
    }


    public void requsetDLCovertCompanyInfo(HashMap<String, String> params) {
        mPresenter.requsetDLCovertCompanyInfo(params);
    }

    /**
     * Sends the user id with fixed source and userType values.
     */
    public void reqShiMingInfo(String uId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", uId);
        map.put("source", "app");
        map.put("userType", "operation");
        mPresenter.reqShiMingInfo(map);
    }

    public void getMakeSignUrl(String uId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", uId);
        map.put("source", "app");
        map.put("hetongType", "company");
        map.put("userType", "operation");
        map.put("subjectType", "2");
        mPresenter.getMakeSignUrl(map);
    }

    /**
     * Differs from getMakeSignUrl in taking userType from the stored "user_type" preference and
     * sending subjectType "3" instead of "2".
     */
    public void getMakeSignUrl_2(String uId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", uId);
        map.put("source", "app");
        map.put("hetongType", "company");
        map.put("userType", SpUtil.getString("user_type"));
        map.put("subjectType", "3");
        mPresenter.getMakeSignUrl(map);
    }


    @Override
    public void showDLCovertCompanyInfo() {
        // Success confirmation, then the flow moves to step 1.
        ToastUtil.showLong("提交成功");
        showFragment(1);
    }

    @Override
    public void showDLCovertCompanyHtInfo(DaiLiCovertHtBean ht) {
        ChangeCompanySecondFragment fragment = (ChangeCompanySecondFragment) fragments[1];
        fragment.setData(ht);
    }

    @Override
    public void showMakeSignUrl(String url) {
        // Hands the sign URL to the step-1 fragment, which opens it.
        ChangeCompanySecondFragment fragment = (ChangeCompanySecondFragment) fragments[1];
        fragment.startWeb(url);
    }

    public void requsetDLCovertCompanyHtInfo() {
        mPresenter.requsetDLCovertCompanyHtInfo();
    }
    private Disposable disposable;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a launched screen returns 111, contract info is refetched through the presenter
        // after a two-second timer.
        if (resultCode == 111) {
            disposable=Observable
                    .timer(2, TimeUnit.SECONDS)
                    .subscribe(aLong -> mPresenter.requsetDLCovertCompanyHtInfo());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending refetch so the presenter is not called after the activity is gone.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        super.onDestroy();
    }

}
