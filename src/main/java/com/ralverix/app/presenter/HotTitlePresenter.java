/*
 * Fetches hot-activity lists, hot search data and like toggles for a hot-titles screen, and passes
 * the results to the attached view. Each request runs through the same chain: the API call,
 * Rxutil.handleResult, Rxutil.rxSchedulerHelper, a switch to the Android main thread, and then a
 * ProgressSubscriber whose callbacks call mView. Each subscription is handed to addSubscribe. The
 * type and position arguments are never sent in a request. They are captured and echoed back so
 * the view knows which list or item an answer belongs to.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.HotTitleContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class HotTitlePresenter extends RxPresenter<HotTitleContract.View> implements HotTitleContract.Presenter {

    /**
     * Context handed to every ProgressSubscriber this presenter creates.
     */
    private Context mContext;

    public HotTitlePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestData(final int type, Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().getHotActivityData(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<EventBean>>(mContext, true) {
                    @Override
                    public void onNext(List<EventBean> eventBeans) {
				// A null list shows a toast and the error view for this type. An empty but
				// non-null list still goes to showList, so the view must cope with zero items.
				if (eventBeans != null) {
                        	mView.showList(eventBeans, type);
			}else {
                     ToastUtil.showShort("当前没有数据");
                    mView.showErrorView(type);
	             }
			
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, and then the same error view as for a null
                        // result is shown for this type.
                        mView.showErrorView(type);
                    }
                }));
    }

    @Override
    public void requestHotData() {
        Map<String, String> map = new HashMap<>();
        // Marks the request as a search query before FormatParamsUtil.formatParams is applied to
        // the map.
        map.put("isSearch", "1");
        FormatParamsUtil.formatParams(map);
        addSubscribe(HttpMethods.getInstance().getApiServer().requestHotData(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<HotBean>>(mContext) {
                    @Override
                    public void onNext(List<HotBean> hotBeans) {
                        // A null or empty list is dropped and the view is not called at all.
                        if (hotBeans != null && hotBeans.size() > 0) {
                            mView.showHotData(hotBeans);
                        }
                    }
                }));
    }

    @Override
    public void likeOrDisLike(RequestBody requestBody, final int position) {
        addSubscribe(HttpMethods.getInstance().getApiServer().likeOrDisLike(requestBody)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                        // The position captured from the call is passed back together with the
                        // server's Integer, both unchanged.
                        mView.refreshItem(position, integer);
                    }
                }));
    }
}
