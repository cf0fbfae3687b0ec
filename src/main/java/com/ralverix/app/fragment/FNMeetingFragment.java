/*
 * Shows a landing screen with three parts: an image whose minimum height follows its measured
 * width, a button that opens FNMeetingMainActivity, and a text that fetches a rules image address
 * and opens ImageRulesActivity with it. The fragment uses EmptyPresenter, so its only network call
 * is made directly through HttpMethods in showShuomingDialog.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingMainActivity;
import com.ralverix.app.activity.ImageRulesActivity;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.EmptyPresenter;
import com.ralverix.app.presenter.contract.EmptyContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class FNMeetingFragment extends BaseCommonFragment<EmptyPresenter> implements EmptyContract.View {

    @BindView(R.id.img_body)
    AppCompatImageView imgBody;
    @BindView(R.id.img_open)
    AppCompatImageView imgOpen;
    @BindView(R.id.tv_sm)
    AppCompatTextView tvSm;
    @BindView(R.id.tv_title_1)
    AppCompatTextView tvTitle1;
    @BindView(R.id.tv_title_2)
    AppCompatTextView tvTitle2;
    public static FNMeetingFragment newInstance() {
        return new FNMeetingFragment();
    }

    @Override
    public EmptyPresenter getPresenter() {
        return new EmptyPresenter();
    }




    @Override
    public int getLayoutId() {
        return R.layout.fragment_fnmeeting;
    }

    @Override
    public void initViewAndData() {
        // The lambda passes the current context to the activity's static start method.
        imgOpen.setOnClickListener(view -> FNMeetingMainActivity.start(getContext()));
        tvSm.setOnClickListener(view -> showShuomingDialog());
        initViewWidth();
    }

    private void initViewWidth() {
        // Posted so it runs after layout, when imgBody has a measured width. A width of 0 means
        // layout has not happened yet, and the size is then left unchanged.
        imgBody.post(new Runnable() {
            @Override
            public void run() {
                int layoutWidth = imgBody.getWidth();
                if (layoutWidth == 0) {
                    return;
                }
                // Keeps a 560 by 568 width-to-height proportion, multiplying first so integer
                // division loses little; for example a width of 1080 gives 1080*568/560 = 1095.
                int layoutHeight = layoutWidth * 568 / 560 ;

                ConstraintLayout.LayoutParams LayoutParams = (ConstraintLayout.LayoutParams) imgBody.getLayoutParams();
                // Only the minimum for a match-constraint height is set, so the constraints still
                // decide any larger final height.
                LayoutParams.matchConstraintMinHeight = layoutHeight;
                imgBody.setLayoutParams(LayoutParams);
            }
        });
    }


    public void showShuomingDialog() {
        // The request carries source set to hdgz, and FormatParamsUtil formats the map before it
        // is sent.
        Map<String, String> params = new ArrayMap<>();
        params.put("source", "hdgz");

        // The result passes through Rxutil's result and scheduler transformers and is then
        // observed on the main thread, which onNext needs in order to start an activity.
        HttpMethods.getInstance().getApiServer().requestRuleInfo(FormatParamsUtil.formatParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<String>(mContext){
                    @Override
                    public void onNext(String s) {
                        // The returned string is handed on as the imgUrl extra.
                        startActivity(new Intent(mContext, ImageRulesActivity.class)
                                .putExtra("imgUrl",s));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to ProgressSubscriber's own handling.
                        super.onError(e);
                    }
                });

    }


}
