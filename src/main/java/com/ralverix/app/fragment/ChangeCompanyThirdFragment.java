/*
 * Shows the final step of the company-change flow. On init it requests enterprise information and
 * displays the deposit amount the user still has to pay in a formatted hint. The Finish button
 * closes the hosting activity, which ends the flow.
 */
package com.ralverix.app.fragment;

import android.text.Html;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralverix.app.R;
import com.ralverix.app.activity.ChangeCompanyActivity;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class ChangeCompanyThirdFragment extends RegisterBaseFragment {

    private ChangeCompanyActivity activity;
    @BindView(R.id.tvHint)
    TextView tvHint;

    @Override
    protected void initView() {
        activity = (ChangeCompanyActivity)getActivity();

        // Both flags are sent as "1" so the response includes the record list and the user's basic
        // information.
        Map<String,String> params = new ArrayMap<>();
        params.put("isRecordList","1");
        //是否返回用户基本信息
        params.put("isUserInfo","1");

        // handleResult is applied before the scheduler helper, and the subscriber then runs on the
        // main thread so it can update tvHint.
        HttpMethods.getInstance()
                .getApiServer()
                .requestEnterpriseInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<EnterpriseInfo>(mContext) {
                    @Override
                    public void onNext(EnterpriseInfo enterpriseInfo) {
                        if(enterpriseInfo !=null){
                            // getAgentCompany is assumed non-null. The deposit is inserted into
                            // HTML that uses line breaks and an orange font colour, and
                            // Html.fromHtml turns it into styled text.
                            tvHint.setText(Html.fromHtml("您的资料已经提交成功，请确保足额<br>补缴保证金<font color='#FF9200'><big>"+ enterpriseInfo.getAgentCompany().getDeposit() +"</big></font>元人民币<br>到公司指定账户，以便顺利审核！"));
                        }
                    }
                });

    }


    @OnClick(R.id.btnFinish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnFinish:
               // Closing the activity ends the whole flow, not just this fragment.
               activity.finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_company_third;
    }

}
