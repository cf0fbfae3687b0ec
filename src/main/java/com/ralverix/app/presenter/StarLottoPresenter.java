/*
 * Loads the jackpot list for the lottery screen through the shared API server and hands it to the
 * attached view. The request map is tagged with the platform and formatted by FormatParamsUtil. It
 * is then sent through the Rxutil transformers with a ProgressSubscriber on the stored context.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.StarLottoJackpotBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.StarLottoContract;

import java.util.List;
import java.util.Map;

public class StarLottoPresenter extends RxPresenter<StarLottoContract.View> implements StarLottoContract.Presenter {
    private Context mContext;

    public StarLottoPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestLotteryJackpotList(Map<String,String> requestMap) {
        // Writes into the caller's map, so the caller sees the added type entry and the map must
        // accept put.
        requestMap.put("type","android");
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestLotteryList(FormatParamsUtil.formatParams(requestMap))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<List<StarLottoJackpotBean>>(mContext,true) {
                    @Override
                    public void onNext(List<StarLottoJackpotBean> jackpotBeanList) {
                        // A null list is dropped; an empty list still reaches the view.
                        if(jackpotBeanList!=null){
                            mView.showLotteryJackpotData(jackpotBeanList);
                        }
                    }
                }));
    }
}
