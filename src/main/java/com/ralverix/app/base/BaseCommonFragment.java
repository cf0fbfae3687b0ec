/*
 * Base for presenter-driven fragments whose presenter lifetime follows the fragment's view, not
 * the fragment itself. Each time a view is inflated, a presenter is requested and attached, and it
 * is detached when that view is destroyed. Subclasses supply the layout, the presenter and their
 * setup, which runs only after binding and attaching have finished.
 */
package com.ralverix.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * MVP fragment: onCreateView inflates getLayoutId(), binds the views and attaches the presenter
 * from getPresenter(); initViewAndData() runs once the view exists (getView() is set). The
 * presenter is detached with the view. IBaseView page states do nothing unless overridden.
 */
public abstract class BaseCommonFragment<P extends BasePresenter> extends Fragment implements IBaseView {

    protected P mPresenter;
    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // getActivity() already returns the host at this point, so mActivity can be used from
        // onAttach onward.
        mActivity = getActivity();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // This runs on every view creation, so a fragment returning from the back stack calls
        // getPresenter() again. A null presenter is allowed and is skipped.
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned, so the bound views and mPresenter are both
        // ready.
        initViewAndData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public abstract int getLayoutId();

    public abstract P getPresenter();

    public abstract void initViewAndData();

    @Override
    public void loadingNetData() {
    }

    @Override
    public void showLoadingPage() {
    }

    @Override
    public void showSuccessPage() {
    }

    @Override
    public void showErrorMsg(String businessCode, String msg) {
    }

    @Override
    public void showErrorPage(String businessCode, String msg) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void showEmptyPage() {
    }
}
