/*
 * Lists the user's own comments with pull-to-refresh, paging and deletion. Pages are fetched by
 * cursor, ten rows at a time: the first request sends no commentId, and each later one sends the
 * commentId of the last loaded row. pageNum only tells showYiDuCommentData whether to replace or
 * append, and it is rolled back when a later page fails. A delete goes through a confirm dialog
 * and remembers the tapped position in delPos. On a true reply that row is removed locally without
 * refetching; a false or failed reply shows an error dialog instead.
 */
package com.ralverix.app.reversion.school.yd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.adapter.YiDuMineCommentAdapter;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.bean.YiDuCommentBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.reversion.school.dialog.ShowErrorDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: 我的感悟
 */
public class MyPerceptionActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private int pageNum = 1;
    private YiDuMineCommentAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private AppCompatTextView tvMsg;
    private boolean isDel = false;
    /**
     * delPos is written when a row's delete icon is tapped and read when the delete reply arrives,
     * linking the click to the row removed afterwards.
     */
    private int delPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);//此处设置成0 表示 透明
        StatusBarUtil.setDarkMode(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YiDuMineCommentAdapter(R.layout.item_yidu_comment);
        View view = View.inflate(this, R.layout.layout_empty_news_fresh_white, null);
        adapter.setEmptyView(view);
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv);
        // The first page is requested here as the screen opens; pull-to-refresh later calls the
        // same method.
        onRefresh();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                YiDuCommentBean data = (YiDuCommentBean) adapter.getData().get(position);
                delPos = position;
                switch (view.getId()) {
                    case R.id.img_del:
                        // Only the img_del child view is handled; its commentId goes to the
                        // confirm dialog, whose OK button sends the delete.
                        showDialog(data.getCommentId(),"确认","确认删除我的评论");
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                YiDuCommentBean data = MyPerceptionActivity.this.adapter.getData().get(position);
                ReadDetailActivity.start(MyPerceptionActivity.this,data.getArticleId());
            }
        });
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    private void reqData(String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("size", "10");
        // An empty commentId means the first page, so the key is left out; otherwise the id of the
        // last row already shown marks where the next page starts.
        if (!TextUtils.isEmpty(commentId)){
            params.put("commentId", commentId);
        }
        HttpMethods.getInstance().getApiServer().requestYiDuCommentData(params).compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<YiDuCommentBean>>(mContext,true) {
                    @Override
                    public void onNext(List<YiDuCommentBean> data) {
                        showYiDuCommentData(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        refresh.setRefreshing(false);
                        // Only a failed later page is undone: pageNum steps back so the next
                        // attempt counts as the same page, and the adapter shows its load-more
                        // failure state.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }




    private void showDialog(String id, String titleTxt, String msgTxt) {
        ShowErrorDialog dialog = new ShowErrorDialog(this) {
            @Override
            public String getTip() {
                return msgTxt;
            }

            @Override
            public String getButton() {
                return titleTxt;
            }
        };
        dialog.setOnShowMsgDialogListener(new ShowErrorDialog.OnShowMsgDialogListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void onOk() {
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("commentId", id);
                // The comment id is posted through FormatParamsUtil.formatPostParams, and the
                // confirm dialog is dismissed before the request starts.
                HttpMethods.getInstance().getApiServer().meArticleDeleteComment(FormatParamsUtil.formatPostParams(params)).compose(Rxutil.handleResult())
                        .compose(Rxutil.<Boolean>rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                            @Override
                            public void onNext(Boolean data) {
                                showYiDuCommentDel(data,"");
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                showYiDuCommentDel(false,t.getMessage());
                            }
                        });
            }
        });
    }

    public void showYiDuCommentDel(Boolean data,String msgTxt) {
        // A null reply is handled like false.
        if (data != null && data) {
            isDel = false;
            adapter.getData().remove(delPos);
            adapter.notifyItemRemoved(delPos);
            // Example: with rows 0 to 4 and delPos 2, row 2 is removed and rows from position 2
            // onward, now the old rows 3 and 4, are rebound. Removing row 0 instead refreshes the
            // whole list.
            if (delPos == 0) {
                adapter.notifyDataSetChanged();
            } else {
                //remove会使删除开始位置之后的position错位，所以手动更新删除位置及其后面范围的position和ViewHolder。
                adapter.notifyItemRangeChanged(delPos, adapter.getData().size());
            }
        }else {

            // msgTxt is the request's error message when the call failed, or whatever onNext
            // passed when the server answered false.
            ShowErrorDialog dialog = new ShowErrorDialog(this) {
                @Override
                public String getTip() {
                    return msgTxt;
                }

                @Override
                public String getButton() {
                    return "确定";
                }
            };
            dialog.setOnShowMsgDialogListener(new ShowErrorDialog.OnShowMsgDialogListener() {
                @Override
                public void onClose() {
                    dialog.dismiss();
                }

                @Override
                public void onOk() {
                    dialog.dismiss();


                }
            });
        }
    }

    public void showYiDuCommentData(List<YiDuCommentBean> data) {
        refresh.setRefreshing(false);
        // pageNum 1 replaces the list, which also drops old rows after a refresh; higher pages
        // append and ignore a null or empty reply.
        if (pageNum == 1) {
            adapter.setNewData(data);
        } else {
            if (data != null && !data.isEmpty()) {
                adapter.addData(data);
            }
        }
        // A full page of 10, the size requested, means more may follow, so load more is enabled
        // again; fewer rows end paging. Example: replies of 10 rows and then 4 rows give two
        // pages, with loadMoreEnd(true) after the second.
        if (data != null && data.size() >= 10) {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, rv);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        reqData("");
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum rises before the request so the reply is appended; when the list is empty no
        // request is sent, since there is no last commentId to page from.
        pageNum++;
        if (adapter.getData().size() > 0) {
            reqData(adapter.getData().get(adapter.getData().size() - 1).getCommentId());
        }
    }


    private void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yd_my_perception;
    }

}
