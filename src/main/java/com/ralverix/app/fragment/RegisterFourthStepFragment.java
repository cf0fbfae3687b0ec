/*
 * Last registration step, whose next button only finishes the hosting activity; requireNonNull
 * throws if the fragment is already detached.
 */
package com.ralverix.app.fragment;

import butterknife.OnClick;

import com.ralverix.app.R;

import java.util.Objects;

public class RegisterFourthStepFragment extends RegisterBaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_fourth_step;
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        Objects.requireNonNull(getActivity()).finish();
    }
}
