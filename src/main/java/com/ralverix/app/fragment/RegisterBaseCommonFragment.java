package com.ralverix.app.fragment;

import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.base.BasePresenter;

/**
 * MVP step of the registration flow: the host activity listens for "back" and "next" through the
 * same listener types as RegisterBaseFragment's steps.
 */
public abstract class RegisterBaseCommonFragment<P extends BasePresenter> extends BaseCommonFragment<P> {

    /** Both may be null until the host sets them. */
    public RegisterBaseFragment.OnPreStepClickListener mPreListener;
    public RegisterBaseFragment.OnNextStepClickListener mListener;

    public void setOnPreStepClickListener(RegisterBaseFragment.OnPreStepClickListener listener) {
        mPreListener = listener;
    }

    public void setOnNextStepClickListener(RegisterBaseFragment.OnNextStepClickListener listener) {
        mListener = listener;
    }
}
