/*
 * Shows a notice's progress timeline: it takes the notice id from the "id" extra, fetches the
 * detail, sets the title and fills a RecyclerView of LawProgressBean entries. onCreate validates
 * the id, then wires listeners, sets up the list and requests data, in that order so the adapter
 * exists before results arrive. detailBean stays null until a response arrives, which keeps the
 * share button inactive. Entries can expand their text in place or open LawDetailActivity carrying
 * the entry and this notice's id.
 */
package com.ralverix.app.law;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.MomentBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.adapter.LawProgressAdapter;
import com.ralverix.app.law.bean.LawProgressBean;
import com.ralverix.app.law.bean.LawProgressDetailBean;
import com.ralverix.app.law.utils.LawHelper;
import com.ralverix.app.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 法律进展详情
 */
public class LawProgressDetailActivity extends ZBaseActivity {

    /**
     * getString can return null when the extra is missing, so the check in onCreate covers both
     * null and empty.
     */
    private String noticeId = "";
    private LawProgressDetailBean detailBean;

    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_no_content)
    RelativeLayout rl_no_content;
    @BindView(R.id.rv)
    RecyclerView rv;

    private LawProgressAdapter adapter;
    private List<LawProgressBean> beanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeId = bundle.getString("id");
        }

        // Without an id there is nothing to fetch; the screen closes with a toast, and the return
        // keeps the listeners and the request from being set up.
        if (noticeId == null || TextUtils.isEmpty(noticeId)) {
            ToastUtil.showShort("noticeId为空");
            finish();
            return;
        }

        initListener();
        initRv();
        getData();
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 详情尚未加载时无法分享
                if (detailBean == null) return;

                // The share payload uses the title as both title and content, and the notice id as
                // the article id.
                MomentBean momentBean = new MomentBean();
                momentBean.type = "pic"; // 图片
                momentBean.source = "";
                momentBean.title = detailBean.title;
                momentBean.content = detailBean.title;
                momentBean.articleId = noticeId;
                momentBean.fwType = 1;

                Dialog dialog = LawHelper.getShareDialog(LawProgressDetailActivity.this, momentBean,false);
                // A null dialog is skipped instead of shown.
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
    }

    private void initRv() {
        beanList = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LawProgressAdapter(this, beanList);
        adapter.setOnLawProgressListener(new LawProgressAdapter.OnLawProgressListener() {
            @Override
            public void onItemClick(LawProgressBean bean, int position) {
            }

            @Override
            public void onMore(LawProgressBean bean, int position) {
                // 查看更多
                bean.contentIsExpand = !bean.contentIsExpand;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCheck(LawProgressBean bean, int position) {
                if (bean == null) return;

                // The entry is given the parent notice id before being passed on, and
                // "isFromProgress" marks where the detail screen was opened from.
                bean.noticeId = LawProgressDetailActivity.this.noticeId;
                // 查看详情
                Intent intent = new Intent(LawProgressDetailActivity.this, LawDetailActivity.class);
                Bundle bundle = new Bundle();
                // Passed with putSerializable, so LawProgressBean must stay Serializable.
                bundle.putSerializable("bean", bean);
                bundle.putBoolean("isFromProgress",true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
    }

    private void getData() {
        HttpMethods.getInstance().getApiServer().lawnoticedetailinfo(noticeId)
                .compose(Rxutil.<LawProgressDetailBean>handleResult()).compose(Rxutil.<LawProgressDetailBean>rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<LawProgressDetailBean>(this) {
                    @Override
                    public void onNext(LawProgressDetailBean bean) {
                        // A null result is ignored, leaving detailBean null and the share button
                        // inactive.
                        if (bean != null) {
                            detailBean = bean;
                            populate(bean);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void populate(LawProgressDetailBean bean) {
        if (bean == null) return;
        String title = bean.title;
        tv_title.setText(title);

        List<LawProgressBean> beanList = bean.detailList;
        // A null or empty detailList leaves the current entries as they are; rl_no_content is not
        // touched here.
        if (beanList != null && !beanList.isEmpty()) {
            // The local beanList shadows the field; the field list shared with the adapter is
            // updated in place.
            this.beanList.clear();
            this.beanList.addAll(beanList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_law_progress_detail;
    }

}
