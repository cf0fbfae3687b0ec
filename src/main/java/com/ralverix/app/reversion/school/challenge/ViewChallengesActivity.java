package com.ralverix.app.reversion.school.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.MyKnowledgeStarActivity;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.reversion.school.adapter.ViewChallengesAdapter;
import com.ralverix.app.reversion.school.bean.ViewChallengesBean;

import java.util.ArrayList;

/**
 * 查看挑战: the medal challenges of the study videos and whether each was met. A challenge not yet
 * met goes back to the study page to take it; a met one, or its lucky draw, opens the medal page
 * (我的知识星), where medals are viewed and drawn.
 */
public class ViewChallengesActivity extends BaseActivity {

    private ViewChallengesAdapter mAdapter;
    private ArrayList<ViewChallengesBean> mData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_challenges;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("查看挑战");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new ViewChallengesAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ViewChallengesAdapter.OnItemClickListener() {
            @Override
            public void onClick1(int position) {
                // Not met: the challenge is taken on the study page this screen was opened from.
                // Met: the medal is on the medal page.
                if (mData != null && position < mData.size() && mData.get(position).isGet == 0) {
                    finish();
                } else {
                    openMedals();
                }
            }

            @Override
            public void onClick2(int position) {
                openMedals();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void openMedals() {
        startActivity(new Intent(this, MyKnowledgeStarActivity.class));
    }

    private void loadData() {
        HttpMethods.getInstance().getApiServer().medalvideolist()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<ViewChallengesBean>>(this) {
                    @Override
                    public void onNext(ArrayList<ViewChallengesBean> data) {
                        mData = data == null ? new ArrayList<>() : data;
                        mAdapter.setData(mData);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
