/*
 * Holds a Context and binds the view contract but sends no requests. It defines nothing beyond its
 * constructor.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.presenter.contract.FrVClassContract;

public class FrVClassPresenter extends RxPresenter<FrVClassContract.View>
        implements FrVClassContract.Presenter{
    private Context mContext;
    public FrVClassPresenter(Context context) {
        this.mContext = context;
    }

}
