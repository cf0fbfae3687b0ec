/*
 * Lists badges grouped as the server returns them and shows the total count in the title.
 * `onCreate` sets up the back button and the RecyclerView, then starts two independent requests.
 * One refills `dataList` and refreshes the adapter. The other sums two counters into the title
 * text. Tapping a medal in the adapter opens `BadgeDetailActivity` for that medal.
 */
package com.ralverix.app.certificate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.certificate.adapter.BadgeListAdapter;
import com.ralverix.app.certificate.bean.BadgeListBean;
import com.ralverix.app.certificate.bean.CodeNumberBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;

import java.util.ArrayList;
import java.util.List;

public class BadgeListActivity extends ZBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Given to the adapter in `initRv` and refilled in place by `onNext` rather than reassigned.
     */
    private List<BadgeListBean> dataList = new ArrayList<>();
    private BadgeListAdapter badgeListAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_badge_listctivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        super.onCreate(savedInstanceState);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRv();

        getData();
    }

    private void initRv() {
        // Vertical list in normal order, not reversed.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        badgeListAdapter = new BadgeListAdapter(this, dataList);
        // Only the medal's `dto` is forwarded; the enclosing group item is not used.
        badgeListAdapter.setOnBadgeListAdapterListener(new BadgeListAdapter.OnBadgeListAdapterListener() {
            @Override
            public void onItemClick(BadgeListBean item, BadgeListBean.FromListDTO.MedalListDTO dto) {
                BadgeDetailActivity.start(BadgeListActivity.this,dto);
            }
        });
        rv.setAdapter(badgeListAdapter);
    }

    /**
     * The two requests run independently, so the list and the title may fill in either order.
     */
    private void getData() {
        HttpMethods.getInstance().getApiServer().certificateInit().compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper()).subscribeWith(new DefaultSubscriber<List<BadgeListBean>>(this) {
                    @Override
                    public void onNext(List<BadgeListBean> dtoList) {
                        // Clearing first makes the response replace the old list instead of
                        // appending to it, and `notifyDataSetChanged` redraws it.
                        dataList.clear();
                        dataList.addAll(dtoList);
                        badgeListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        HttpMethods.getInstance().getApiServer().certificateCodeNumber().compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper()).subscribeWith(new DefaultSubscriber<CodeNumberBean>(this) {

                    @Override
                    public void onNext(CodeNumberBean typeBean) {
                        if (typeBean != null) {
                            // The parentheses add the counts before concatenation, so 2 and 3 give
                            // a total of 5; without them the text would read "23".
                            tv_title.setText("总共获得"+ (typeBean.yyNumber+typeBean.glNumber) + "枚徽章认证");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
