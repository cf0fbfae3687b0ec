/*
 * Shows resources one per page in a vertically snapping list. It starts from one item fetched by
 * the intent's resource id, then pages in more items through the presenter. showDetailData seeds
 * the list and asks for the next page at once; onLoadMoreRequested builds the query from the last
 * seen id, category and labels; showMoreData appends each page and moves that id forward. Tapping
 * an item starts a lookup of the user's info, and showInfo then picks an unlock confirmation or a
 * not-enough-credit dialog. Downloads report through a Handler that opens and closes a progress
 * dialog, and video players follow page changes and the activity lifecycle.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ralverix.app.R;
import com.ralverix.app.adapter.SourceDetailAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.SourceDetailBean;
import com.ralverix.app.lib.manager.FriendsTaskManager;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.DownLoadUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ScrollCalculatorHelper;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.SourceDetailPresenter;
import com.ralverix.app.presenter.contract.SourceDetailContract;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.PreviewRecyclerView;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, as the adapter's load-more listener and as the callback for
 * download progress messages.
 */
public class SourceDetailActivity extends BaseCommonActivity<SourceDetailPresenter> implements SourceDetailContract.View, BaseQuickAdapter.RequestLoadMoreListener, Handler.Callback {
    @BindView(R.id.rv)
    PreviewRecyclerView rv;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private SourceDetailAdapter mAdapter;
    /**
     * Backing list handed to the adapter; every position from the adapter callbacks indexes
     * straight into it.
     */
    private List<SourceDetailBean> mList;
    /**
     * Also used to find the visible range and the snapped page while scrolling.
     */
    private LinearLayoutManager mManager;
    private PagerSnapHelper snapHelper;
    /**
     * Built in initRv with a vertical band of 180dp either side of the screen centre, in pixels.
     */
    private ScrollCalculatorHelper mHelper;
    /**
     * Sent as the resourceId cursor; first set from the opening item, then from the tenth item of
     * each full page.
     */
    private String mLastId;//最后一条数据id
    private String mMainTitleId;//分类id
    private String mSubTitleIds;//子标签id集合
    private Dialog mDialog;
    /**
     * Built once on first need and reused; mDialog, by contrast, is rebuilt on every unlock
     * prompt.
     */
    private Dialog mGetMoreCreditDialog;
    /**
     * Adapter position of the page last settled on; starts at 0.
     */
    private int currentPosition;

    @Override
    public SourceDetailPresenter getPresenter() {
        return new SourceDetailPresenter(this);
    }

    @Override
    public void initViewAndData() {
        // Status bar made fully transparent with alpha 0 and dark icons, so the list draws under
        // it.
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        mMainTitleId = getIntent().getStringExtra("categoryId");
        mSubTitleIds = getIntent().getStringExtra("lables");
        mList = new ArrayList<>();
        initRv();
        // The fetched item arrives in showDetailData, which also starts the first page load.
        mPresenter.requestDetailData(getIntent().getStringExtra("resourceId"));
        addListener();
        // A Handler built with this callback routes download messages from DownLoadUtil into
        // handleMessage on the thread running this method.
        handler = new Handler(this);
    }

    private void initRv() {
        snapHelper = new PagerSnapHelper();
        // Snaps so exactly one item fills the view after a fling; the scroll listener later asks
        // it which view is snapped.
        snapHelper.attachToRecyclerView(rv);
        mAdapter = new SourceDetailAdapter(mList, this);
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(mManager);
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rv);
        if (mList.size() % 10 != 0) {
            mAdapter.loadMoreEnd(false);
        }
        // Jumps to the "position" extra, or to 0 when the intent has none.
        rv.scrollToPosition(getIntent().getIntExtra("position", 0));
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // Shown while the list has no items, for example before the first detail arrives.
        mAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_net_error_no_msg_white, null));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // Example: with a screen height of 1920px and 180dp coming to 540px, the band runs from
        // 960 - 540 = 420 to 960 + 540 = 1500 pixels.
        mHelper = new ScrollCalculatorHelper(R.id.svp, screenHeight / 2 - DensityUtil.dip2px(SourceDetailActivity.this, 180), screenHeight / 2 + DensityUtil.dip2px(SourceDetailActivity.this, 180));
    }

    private void addListener() {
        rlBack.setOnClickListener(view -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A whole-row tap only starts the info lookup for locked items (isUnlock 0); a
            // thumbnail tap below starts it whatever the lock state.
            if (mList.get(position).getIsUnlock() == 0) {
                mPresenter.requestInfoOfMine(position);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_ThumbImage:
                    mPresenter.requestInfoOfMine(position);
                    break;
                case R.id.rl_downLoad://下载
                    //完成任务
                    FriendsTaskManager.getInstance().finishTask(this);
                    if (!TextUtils.isEmpty(mList.get(position).getSource())) {
                        // View type 1 saves an image sized to the screen width; view type 2
                        // downloads an mp4 and passes the handler so progress messages reach
                        // handleMessage.
                        if (mAdapter.getItemViewType(position) == 1) {
                            mList.get(position).getSource().split("\\|");
                            downloadImage(AppUtils.getImageUrl(mList.get(position).getSource(), DensityUtil.getScreenWidth(mContext)));
                        } else if (mAdapter.getItemViewType(position) == 2) {
                            if (!TextUtils.isEmpty(mList.get(position).getSource())) {
                                DownLoadUtil.downMp4(this, AppUtils.getMediaUrl(mList.get(position).getSource(), "mp4"), handler);
                            }
                        }
                    }
                    break;
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Called on every scroll step with the first and last visible positions so the
                // helper can track which player sits inside the band.
                mHelper.onScroll(recyclerView, mManager.findFirstVisibleItemPosition(), mManager.findLastVisibleItemPosition(), 1);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Acts only once scrolling has fully stopped, so a fling crossing several pages is
                // handled once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The snapped view's adapter position is the page now on screen.
                    int childAdapterPosition = view.getChildAdapterPosition(snapHelper.findSnapView(mManager));
                    // Players are released only when the page actually changed; the helper then
                    // handles the idle state only when the new page's fileType is "video".
                    if (currentPosition != childAdapterPosition) {
                        GSYVideoManager.releaseAllVideos();
                        if ("video".equals(mList.get(childAdapterPosition).getFileType())) {
                            mHelper.onScrollStateChanged(view, newState);
                        }
                    }
                    // Updated on every idle state, even when the page did not change.
                    currentPosition = childAdapterPosition;
                }
            }
        });
    }

    /**
     * 下载图片
     */

    private void downloadImage(String url) {
        // Both read and write storage permissions must already be granted; they are checked here,
        // not requested, and otherwise only a toast is shown.
        if (AndPermission.hasPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            DownLoadUtil.saveImg(SourceDetailActivity.this, url);
        } else {
            ToastUtil.showShort("请开启存储权限");
        }
    }

    @Override
    public void showDetailData(SourceDetailBean bean) {
        // The single fetched item becomes the first row, and its id becomes the cursor for the
        // next page.
        mList.add(bean);
        mLastId = bean.getResourceId();
        mAdapter.notifyDataSetChanged();
        //加载更多
        onLoadMoreRequested();
    }

    @Override
    public void showMoreData(List<SourceDetailBean> list) {
        // Turns load-more back on, since onLoadMoreRequested switches it off while a request is in
        // flight.
        mAdapter.setEnableLoadMore(true);
        mAdapter.addData(list);
        // Page size is 10. Example: 7 items end loading for good, while exactly 10 mark the page
        // complete and allow another request.
        if (list.size() != 10) {
            //数据全部加载完毕
            mAdapter.loadMoreEnd();
        } else {
            //成功获取更多数据
            mAdapter.loadMoreComplete();
        }
        // The cursor moves only on a full page, to the id of its last (tenth) item.
        if (list.size() == 10) {
            mLastId = list.get(list.size() - 1).getResourceId();
        }
    }

    @Override
    public void showInfo(EdUserBean bean, final int position) {
        // Strict comparison. Example: a balance of 50 against a cost of 50 shows the
        // not-enough-credit dialog, not the unlock prompt.
        if (bean.getIntegral() > mList.get(position).getIntegral()) {
            // A new dialog is built for each prompt, and the lambda captures this position for the
            // unlock request.
            mDialog = new DialogUtil().confirmUnlockDialog(this, bean.getIntegral(), mList.get(position).getIntegral(), view -> {
                if (view.getId() == R.id.iv_cancel) {
                    mDialog.dismiss();
                } else if (view.getId() == R.id.tv_confirm) {
                    mDialog.dismiss();
                    Map<String, String> map = new HashMap<>();
                    // String concatenation turns a null id into the text "null".
                    map.put("resourceId", mList.get(position).getResourceId() + "");
                    mPresenter.unLockContent(FormatParamsUtil.formatPostParams(map), position);
                }
            });
            mDialog.show();
        } else {
            // Each button opens another screen without dismissing this dialog.
            if (mGetMoreCreditDialog == null) {
                mGetMoreCreditDialog = new DialogUtil().creditNotEnoughDialog(this, view -> {
                    Intent intent = null;
                    switch (view.getId()) {
                        case R.id.btn_to_watch:
                            intent = new Intent(this, MainActivity.class);
                            // Opens MainActivity with the view id of ll_main passed as the
                            // "viewId" extra.
                            intent.putExtra("viewId", R.id.ll_main);
                            startActivity(intent);
                            break;
                        case R.id.btn_to_study:
                            startActivity(new Intent(this, VclassActivity.class));
                            break;
                        case R.id.btn_to_publish:
                            startActivity(new Intent(this, ChosePublishPicOrVideoActivity.class));
                            break;
                    }
                });
            }
            // Toggles: a call while the dialog is showing hides it.
            if (mGetMoreCreditDialog.isShowing()) {
                mGetMoreCreditDialog.dismiss();
            } else {
                mGetMoreCreditDialog.show();
            }
        }
    }

    @Override
    public void unlockSuc(int position) {
        // Marks the item as unlocked in place and redraws only that row.
        mList.get(position).setIsUnlock(1);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onLoadMoreRequested() {
        // Any of the cursor, category or label values that is empty is left out of the query.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mLastId)) {
            map.put("resourceId", mLastId);
        }
        if (!TextUtils.isEmpty(mMainTitleId)) {
            map.put("categoryId", mMainTitleId);
        }
        if (!TextUtils.isEmpty(mSubTitleIds)) {
            map.put("lables", mSubTitleIds);
        }
        FormatParamsUtil.formatParams(map);
        mPresenter.requestMoreData(map);
        // Switched off right after the request, so scrolling cannot start a second load before
        // showMoreData turns it back on.
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    public void onBackPressed() {
        // When a video is full screen, Back first leaves full screen, and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the GSY player together with the activity; onResume restores it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players of both video libraries used by the adapter's rows.
        GSYVideoManager.releaseAllVideos();
        Jzvd.releaseAllVideos();
    }

    /**
     * Assigned in initViewAndData and passed to DownLoadUtil for mp4 downloads.
     */
    private Handler handler;
    /**
     * A new dialog is created for each start message; the finish message dismisses whichever one
     * this field holds.
     */
    private CustomProgressDialog loadingDialog;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001://开始下载
                loadingDialog = new CustomProgressDialog(this, R.style.MyDialog);
                loadingDialog.setCancelable(true);
                loadingDialog.setTextInfo("正在下载...");
                loadingDialog.show();
                break;
            case 1002://下载完成
                // The null check covers a finish message with no earlier start message.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing for a
        // plain Handler.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_source_detail;
    }
}
