/*
 * Base for registration step fragments. A host registers back and next listeners on it, and the
 * fragment inflates whatever layout its subclass returns from getLayoutId.
 */
package com.ralverix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralverix.app.base.BaseFragment;

public abstract class RegisterBaseFragment extends BaseFragment {

    public interface OnNextStepClickListener{
        /**
         * Varargs, so a step may pass any number of strings, including none.
         */
        void onNextStepClicked(String... arg);
    }
    public interface OnPreStepClickListener{
        void onPreStepClicked();
    }

    /**
     * Both listeners stay null until their setters are called.
     */
    public OnPreStepClickListener mPreListener;
    public OnNextStepClickListener mListener;

    public void setOnPreStepClickListener(OnPreStepClickListener listener){
        mPreListener = listener;
    }
    public void setOnNextStepClickListener(OnNextStepClickListener listener){
        mListener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    public abstract int getLayoutId();
}
