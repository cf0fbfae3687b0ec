/*
 * Lists the user's own comments with pull-to-refresh and load-more paging, and lets any comment be
 * deleted through a confirm dialog. reqData asks YiduPresenter for 10 comments after a cursor
 * comment id, and showYiDuCommentData replaces or appends depending on pageNum. Tapping a row's
 * delete icon saves its position in delPos and opens the dialog. Confirming sends a delete
 * request, and showYiDuCommentDel then either removes the row at delPos or shows the server's
 * message inside the dialog. The dialog's listeners and the delete callback share the fields
 * dialog, tvMsg, delPos and isDel.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.adapter.YiDuMineCommentAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.YiDuCommentBean;
import com.ralverix.app.bean.YiDuMainBean;
import com.ralverix.app.bean.YiDuNumBean;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.presenter.YiduPresenter;
import com.ralverix.app.presenter.contract.YiDuContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心评论
 */
public class YiDuMineCommentFragment extends BaseCommonFragment<YiduPresenter> implements YiDuContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;

    private YiDuMineCommentAdapter adapter;
    /**
     * pageNum starts at 1 so the first result replaces the list. onRefresh resets it to 1 as well.
     */
    private int pageNum =1;

    public static YiDuMineCommentFragment newInstance() {
        return new YiDuMineCommentFragment();
    }


    @Override
    public YiduPresenter getPresenter() {
        return new YiduPresenter(getContext());
    }

    @Override
    public void initViewAndData() {

        refresh.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        adapter = new YiDuMineCommentAdapter(R.layout.item_yidu_comment);

        adapter.setEmptyView(View.inflate(this.getContext(), R.layout.layout_empty_news_fresh_white, null));
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv);
        onRefresh();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A cast is needed because the callback's adapter parameter is a raw type.
                YiDuCommentBean data = (YiDuCommentBean) adapter.getData().get(position);
                // delPos is saved before the switch. showYiDuCommentDel later removes the row at
                // this position, which assumes the list has not changed since the click.
                delPos = position;
                switch (view.getId()) {
                    case R.id.img_del:
                        // Passing false selects the failure icon for the confirm dialog.
                        showDialog(data.getCommentId(), false, "我的评论", "确认删除我的评论");
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                YiDuCommentBean data = YiDuMineCommentFragment.this.adapter.getData().get(position);
                ReadDetailActivity.start(YiDuMineCommentFragment.this.getContext(), data.getArticleId());
            }
        });
    }

    private void showDialog(String id, boolean result, String title, String content) {
        View dialogView = View.inflate(getContext(), R.layout.dialog_yd_result, null);
        // The dialog is kept in a field so showYiDuCommentDel can dismiss it after a successful
        // delete.
        dialog = new DialogUtil().normalDialog(getContext(), dialogView);

        View view1 = dialogView.findViewById(R.id.view1);

        view1.setBackground(BackGroundUtil.creatWithRadii(0, 0, Color.WHITE, 0, 0, 20, 20));

        AppCompatTextView tvTitle = dialogView.findViewById(R.id.tv_title);
        // tvMsg is kept in a field so a failed delete can write the server's message into the open
        // dialog.
        tvMsg = dialogView.findViewById(R.id.tv_msg);
        AppCompatTextView tvOk = dialogView.findViewById(R.id.tv_ok);
        AppCompatTextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        AppCompatImageView imgResult = dialogView.findViewById(R.id.img_result);

        tvTitle.setText(title);
        tvMsg.setText(content);
        tvMsg.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F0F9FF"), 8));

        if (result) {
            imgResult.setImageResource(R.mipmap.icon_yd_result_suc);
        } else {
            imgResult.setImageResource(R.mipmap.icon_yd_result_fail);
        }


        // The OK button has two states. The first press, with isDel false, sends the delete
        // request and sets isDel. If the delete fails, the dialog stays open showing the message,
        // and a second press sees isDel set, resets it and closes the dialog. On success, the
        // callback resets isDel and dismisses the dialog itself.
        tvOk.setOnClickListener(v -> {
            if (isDel) {
                isDel = false;
                dialog.dismiss();
            } else {
                Map<String, String> map = new HashMap<>();
                // id is the comment id captured when this dialog was built, not read from delPos.
                map.put("commentId", id);
                mPresenter.requestYiDuCommentDelData(map);
                isDel = true;
            }

        });

        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });


        dialog.show();
    }

    /**
     * Unlike the collection list, the cursor key is left out when it is empty, so a refresh
     * request carries only "size".
     */
    private void reqData(String commentId) {
        Map<String, String> map = new HashMap<>();
        map.put("size", "10");
        if (!TextUtils.isEmpty(commentId)) {
            map.put("commentId", commentId);
        }
        mPresenter.requestYiDuCommentData(map);
    }

    private Dialog dialog;
    /**
     * isDel is true while a delete request has been sent from the open dialog and the dialog has
     * not yet been closed or reset.
     */
    private boolean isDel = false;
    private AppCompatTextView tvMsg;
    private int delPos = 0;

    @Override
    public void showYiDuCommentData(List<YiDuCommentBean> data) {
        refresh.setRefreshing(false);
        if (pageNum == 1) {
            adapter.setNewData(data);
        } else {
            if (data != null && !data.isEmpty()) {
                adapter.addData(data);
            }
        }
        // Same end rule as the collection list: fewer than 10 comments, or null, ends paging.
        if (data != null && data.size() >= 10) {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, rv);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showYiDuCommentDel(Boolean data, String msg) {
        // A null Boolean counts as failure. The null check runs first, so unboxing data never sees
        // null.
        if (data != null && data) {
            isDel = false;
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            // The row is removed from the adapter's own list and the removal is then animated.
            // Rows after delPos shift up by one, so the range change rebinds them. For example,
            // deleting position 2 of 5 rebinds rows 2 onward. When delPos is 0, the whole list is
            // refreshed instead.
            adapter.getData().remove(delPos);
            adapter.notifyItemRemoved(delPos);
            if (delPos == 0) {
                adapter.notifyDataSetChanged();
            }else {
                adapter.notifyItemRangeChanged(delPos,adapter.getData().size());
            }

        } else {
            // tvMsg is null until a dialog has been opened, so the failure message is only shown
            // when one exists.
            if (tvMsg != null) {
                tvMsg.setText(msg);
            }
        }
    }

    @Override
    public void showYiDuMainData(YiDuMainBean data) {

    }

    @Override
    public void showYiDuNumData(List<YiDuNumBean> data) {

    }

    @Override
    public void showYiDuCollectData(List<YiDuMainBean.ArticleList> data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fresh_rv;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        reqData("");
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum += 1;
        if (adapter.getData().size() > 0) {
            // The cursor is the comment id of the last row shown. With an empty list, no request
            // is sent.
            reqData(adapter.getData().get(adapter.getData().size() - 1).getCommentId());
        }
    }

}
