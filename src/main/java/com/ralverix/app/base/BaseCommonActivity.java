package com.ralverix.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * MVP screen: shows getLayoutId(), binds its views, makes the presenter from getPresenter(),
 * attaches itself to it and then calls initViewAndData(). The page-state callbacks of IBaseView
 * do nothing unless a subclass shows those states.
 */
public abstract class BaseCommonActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {

    /** A second touch within this many milliseconds is dropped (double taps open screens twice). */
    private static final long FAST_CLICK_INTERVAL = 500;

    protected P mPresenter;
    protected Context mContext;
    private long mLastDownTime;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initViewAndData();
    }

    public abstract int getLayoutId();

    public abstract P getPresenter();

    public abstract void initViewAndData();

    /** Whether quick repeated touches are filtered; screens that need fast input return false. */
    protected boolean needCheckFastClick() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && needCheckFastClick()) {
            long downTime = ev.getEventTime();
            if (mLastDownTime != 0 && downTime - mLastDownTime < FAST_CLICK_INTERVAL) {
                return true;
            }
            mLastDownTime = downTime;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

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
