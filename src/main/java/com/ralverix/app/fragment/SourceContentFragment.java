/*
 * Shows one top-level resource category as a two-column staggered grid, fetched page by page
 * through SourceContentPresenter. Above the grid sits a horizontal strip of sub-label chips, and a
 * bottom dialog lets the user pick several labels at once. The category id and any pushed label
 * ids arrive in the fragment arguments; initViewAndData stores them, asks the presenter for
 * sub-labels and posts the first refresh. The presenter answers through showSubTitle, showList and
 * showErrorView, passing from 1 for a first page and 2 for an appended one. mSubTitleIds holds the
 * comma-joined label ids and is shared by the strip, the dialog, refresh, load-more and item
 * clicks, so every request and detail screen uses the current filter.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.SourceDetailActivity;
import com.ralverix.app.adapter.HorizontalTitleAdapter;
import com.ralverix.app.adapter.SourceContentAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.BaseBean;
import com.ralverix.app.bean.SourceDetailBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DownLoadUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.SourceContentPresenter;
import com.ralverix.app.presenter.contract.SourceContentContract;
import com.ralverix.app.widget.FlowLayout;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.MyRecyclerView;
import com.ralverix.app.widget.decoration.RecyclerViewItemDecoration;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 资源页面
 */
public class SourceContentFragment extends BaseCommonFragment<SourceContentPresenter> implements SourceContentContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled by the generated SourceContentFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.rv_top)
    MyRecyclerView rvTop;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_chose)
    ImageView ivChose;

    /**
     * Created only in initRv, which runs only when the category id argument is present.
     */
    private SourceContentAdapter mAdapter;
    /**
     * Handed to SourceContentAdapter when it is created; the click handlers index into it by
     * adapter position.
     */
    private List<SourceDetailBean> mData;
    private String   mMainTitleId; //大标签ID
    /**
     * Label ids pushed in by the host, comma separated, e.g. "3,7". They preselect chips once and
     * are cleared from the arguments in onDestroyView.
     */
    private String   mPushSubTitleIds; //推送的小标签ID
    /**
     * Filter sent as the lables parameter. It is empty for no filter, a single id after a chip
     * tap, or a comma-joined list after the dialog is confirmed.
     */
    private String   mSubTitleIds = ""; //小标签ID
    private Dialog                   mTitleDialog;//选择弹窗
    /**
     * Sub-labels for the chip strip. Whenever it is filled from a response or a dialog confirm, a
     * blank placeholder BaseBean is appended last, and the loops and click handlers skip that last
     * entry.
     */
    private List<BaseBean>           mTitles;//小标签集合
    private HorizontalTitleAdapter   mTitleAdapter;//顶部标签适配器

    @Override
    public int getLayoutId() {
        return R.layout.fragment_source_base;
    }
    @Override
    public SourceContentPresenter getPresenter() {
        return new SourceContentPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        // 根据标签传过来的参数获取大标签id

        mMainTitleId = getArguments().getString("id");
        mPushSubTitleIds = getArguments().getString("lableIds");
        // A pushed selection becomes the starting filter, so the very first refresh is already
        // narrowed to those labels.
        if (!TextUtils.isEmpty(mPushSubTitleIds))
            //再赋给选中的小标签id
            mSubTitleIds = mPushSubTitleIds;
        // Without a category id, neither list is set up and no request is sent.
        if (!TextUtils.isEmpty(mMainTitleId)) {
            initTopRv();
            initRv();
        }
    }
    /**
     * 顶部标签
     */
    private void initTopRv() {
        // The sub-label request carries only the category id. Like every request here, its map
        // goes through FormatParamsUtil.formatParams before the presenter gets it.
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", mMainTitleId);
        FormatParamsUtil.formatParams(map);
        mPresenter.requestSubTitleData(map);
        initListener();
    }
    private void initListener() {
        ivChose.setOnClickListener(v -> {
            showTitleDialog();
        });
    }
    /**
     * Margins shared by every chip in the dialog's flow layout: 10dp left and top, none right or
     * bottom. They are built together with the dialog when it first opens.
     */
    ViewGroup.MarginLayoutParams mLp = null;
    /**
     * 展示筛选选择标签弹窗
     */
    private void showTitleDialog() {
        // The dialog and its views are built once and then reused; later calls only toggle it and
        // rebuild the chips.
        if (mTitleDialog == null) {
            mLp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            mLp.leftMargin = DensityUtil.dip2px(mContext,10f);
            mLp.rightMargin = 0;
            mLp.topMargin = DensityUtil.dip2px(mContext,10f);
            mLp.bottomMargin = 0;
            mTitleDialog = new Dialog(mContext, R.style.CustomDialog);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_chose_title, null);
            flowTitle = inflate.findViewById(R.id.flow_title);
            inflate.findViewById(R.id.iv_cancel).setOnClickListener(v -> mTitleDialog.dismiss());
            // Confirm turns the edited copies in tmpList into the new filter. The ids of selected
            // entries are joined with commas: ids 4 and 9 give "4,9,", which is trimmed to "4,9".
            // With none selected, the filter becomes empty and the grid is unfiltered.
            inflate.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                StringBuilder builders=new StringBuilder();
                for (int i = 0; i < tmpList.size(); i++) {
                    if(tmpList.get(i).isSelected()){
                        builders.append(tmpList.get(i).getId());
                        builders.append(",");
                    }
                }
                mSubTitleIds = builders.toString();
                if(mSubTitleIds.endsWith(",")){
                    mSubTitleIds = mSubTitleIds.substring(0,mSubTitleIds.length()-1);
                }
                Map<String, String> map = new HashMap<>();
                map.put("categoryId", mMainTitleId);
                map.put("lables", mSubTitleIds);
                FormatParamsUtil.formatParams(map);
                // Paging is reset and load-more is switched off before the first filtered page is
                // requested, so a scroll during the request cannot ask for an old page.
                page = 1;
                mAdapter.setEnableLoadMore(false);
                mPresenter.requestMainSourceData(1, map);
                // The copies replace the strip's titles and a fresh placeholder is appended,
                // keeping the last-entry rule the chip loops and clicks rely on.
                mTitles.clear();
                mTitles.addAll(tmpList);
                mTitles.add(new BaseBean());
                mTitleAdapter.notifyDataSetChanged();
                mTitleDialog.dismiss();
            });
            mTitleDialog.setContentView(inflate);
            mTitleDialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = mTitleDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.myAnimBottom);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;

            // 弹窗内容最高为屏幕高度的一半
            inflate.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                int height = inflate.getHeight();
                int maxHeight = DensityUtil.getScreenHeight(getContext()) / 2;
                if (height > maxHeight) {
                    inflate.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                }
            });

        }
        // Tapping the filter icon while the dialog is open closes it; the chips below are rebuilt
        // in either case.
        if (mTitleDialog.isShowing()) {
            mTitleDialog.dismiss();
        } else {
            mTitleDialog.show();
        }
        // Chips are rebuilt from the strip's current state on every call, so toggles left
        // unconfirmed at an earlier opening are discarded.
        flowTitle.removeAllViews();
        tmpList .clear();
        if (mTitles == null) {
            mTitles = new ArrayList<>();
        }
        // The loop stops before the placeholder. With no real labels, size() - 1 is 0 or -1 and no
        // chip is added.
        for (int i = 0; i < mTitles.size() - 1; i++) {
            BaseBean baseBean = mTitles.get(i);
            // Each chip edits a copy, so mTitles and the strip stay unchanged until confirm.
            BaseBean tmpTitle= new BaseBean();
            tmpTitle.setSelected(baseBean.isSelected());
            tmpTitle.setName(baseBean.getName());
            tmpTitle.setId(baseBean.getId());
            tmpList.add(tmpTitle);
            TextView textView = new TextView(getContext());
            textView.setText(baseBean.getName());
            textView.setSelected(baseBean.isSelected());
            if (tmpTitle.isSelected()) {
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_444));
            }
            // Multi-select: each tap flips only this chip. Its text is white while selected and
            // color_444 otherwise.
            textView.setOnClickListener(v -> {
                tmpTitle.setSelected(!tmpTitle.isSelected());
                textView.setSelected(tmpTitle.isSelected());
                if (tmpTitle.isSelected()) {
                    textView.setTextColor(Color.WHITE);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_444));
                }
            });
            textView.setTextSize(14f);
            textView.setBackground(getResources().getDrawable(R.drawable.title_selector));
            textView.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(getContext(), 6), DensityUtil.dip2px(getContext(), 15), DensityUtil.dip2px(getContext(), 6));
            flowTitle.addView(textView, mLp);
        }
    }
    /**
     * Flow layout inside the dialog, looked up when the dialog is first built.
     */
    FlowLayout flowTitle = null;
    /**
     * Working copies of the titles for the open dialog. They are cleared and refilled on each
     * opening and read by confirm.
     */
    List<BaseBean> tmpList = new ArrayList<>();
    private void initRv() {
        mData = new ArrayList<>();
        // The first refresh is posted so it runs after the swipe layout is attached, and only if
        // the fragment is resumed by then.
        refresh.post(() -> {
            if (isResumed()) {
                onRefresh();
            }
        });
        refresh.setOnRefreshListener(this);
        StaggeredGridLayoutManager manager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new RecyclerViewItemDecoration(DensityUtil.dip2px(mContext, 5)));
        mAdapter = new SourceContentAdapter(mData);
        mAdapter.setOnLoadMoreListener(this, rv);
        rv.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_nomor_blue, null));
        // Opens the detail screen with the category, the current label filter and the tapped
        // resource id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), SourceDetailActivity.class);
            intent.putExtra("categoryId", mMainTitleId);
            intent.putExtra("lables", mSubTitleIds);
            intent.putExtra("resourceId", mData.get(position).getResourceId());
            startActivity(intent);
        });
        // Only the download icon reacts. Items with an empty source, or a file type other than img
        // or video, do nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_down_load) {
                if (!TextUtils.isEmpty(mData.get(position).getSource())) {
                    if ("img".equals(mData.get(position).getFileType())) {
                        String[] split = mData.get(position).getSource().split("\\|");
                        // Image items are saved from the URL AppUtils builds from the source at
                        // the device's screen width.
                        String imageUrl = AppUtils.getImageUrl(mData.get(position).getSource(), DensityUtil.getScreenWidth(mContext));
                        downloadImage(imageUrl);
                    } else if ("video".equals(mData.get(position).getFileType())) {
                        if (!TextUtils.isEmpty(mData.get(position).getSource())) {
                            String[] strings = mData.get(position).getSource().split("\\|");
                            // Video items are downloaded from the mp4 media URL that AppUtils
                            // builds from the source.
                            String url1 = AppUtils.getMediaUrl(mData.get(position).getSource(), "mp4");
                            String url2 = HttpUrlsConstants.getBaseVideoUrl() + strings[0] + "?format=mp4&access_token=" + SpUtil.getString("token");
                            Log.e("zoomself", "getSource:" + mData.get(position).getSource() + "/n AppUtils.getMediaUrl:" + url1);
                            DownLoadUtil.downMp4(getActivity(), url1);
                        }
                    }
                }

            }
        });
    }

    /**
     * Only checks the storage permissions. When they are not granted, it shows a toast asking the
     * user to enable storage and saves nothing.
     */
    private void downloadImage(String imageUrl) {
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (AndPermission.hasPermissions(getContext(), permissions)) {
            DownLoadUtil.saveImg(requireContext(), imageUrl);
        } else {
            ToastUtil.showShort("请开启存储权限");
        }
    }

    /**
     * Next page number for load-more. It is reset to 1 on refresh or a filter change and raised
     * after each response of exactly 10 items.
     */
    int                 page          = 1;

    @Override
    public void showSubTitle(List<BaseBean> list) {
        // A null or empty list leaves the filter icon's visibility untouched and sets no strip
        // adapter.
        if (list != null && list.size() > 0) {
            ivChose.setVisibility(View.VISIBLE);
            // Appends the placeholder that ends the strip; the list passed in becomes mTitles
            // itself.
            list.add(new BaseBean());
            mTitles = list;
            rvTop.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            mTitleAdapter = new HorizontalTitleAdapter(list);
            rvTop.setAdapter(mTitleAdapter);
            mTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Taps on the placeholder are ignored.
                if (position == mTitles.size() - 1) return;
                // Single-select: every chip is cleared first, so the toggle below always selects
                // the tapped chip and the filter becomes just its id.
                for (BaseBean mTitle : mTitles) {
                    mTitle.setSelected(false);
                }
                mTitles.get(position).setSelected(!mTitles.get(position).isSelected());
                mTitleAdapter.notifyDataSetChanged();
                mSubTitleIds = mTitles.get(position).getId();
                Map<String, String> map = new HashMap<>();
                map.put("categoryId", mMainTitleId);
                map.put("lables", mSubTitleIds);
                Log.e("SourceContentFragment", "" + mSubTitleIds);
                FormatParamsUtil.formatParams(map);
                page = 1;
                mAdapter.setEnableLoadMore(false);
                mPresenter.requestMainSourceData(1, map);
            });
            // Preselects chips whose id appears in the pushed list, so "3,7" marks the chips with
            // ids 3 and 7. Entries with a null id are skipped.
            if (!TextUtils.isEmpty(mPushSubTitleIds)) {
                String[] split = mPushSubTitleIds.split(",");
                for (BaseBean baseBean : mTitles) {
                    for (String s : split) {
                        if (baseBean.getId() != null && baseBean.getId().equals(s)) {
                            mTitles .get(mTitles .indexOf(baseBean)).setSelected(true);
                            break;
                        }
                    }
                }
                mTitleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showList(List<SourceDetailBean> list, int from) {

        // Items whose file type is set but is neither img nor video are reclassified by the suffix
        // of their source, so the download icon can handle them. For example, fileType doc with
        // source a/b.png becomes img. Empty types and unmatched suffixes stay as they are.
        if(list!= null &&!list.isEmpty()){
            for (SourceDetailBean sourceDetailBean : list) {
                String fileType = sourceDetailBean.getFileType();
                if (!TextUtils.isEmpty(fileType) && !fileType.equals("img") && !fileType.equals("video")) {
                    String source = sourceDetailBean.getSource();
                    if (!TextUtils.isEmpty(source)) {
                        if (isImage(source)) {
                            sourceDetailBean.setFileType("img");
                        } else if (isVideo(source)) {
                            sourceDetailBean.setFileType("video");
                        }
                    }
                }
            }
        }

        // From 1 is a first page and any other value an appended page. Past this point list is
        // read directly, so the presenter passes a non-null list.
        if (from == 1) {
            mAdapter.replaceData(list);
            refresh.setRefreshing(false);
            // The page size is 10. A full first page enables load-more; a shorter one leaves it
            // off, as onRefresh or the filter change set it.
            if (list.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(list);
            // A short appended page ends load-more, while a full one lets the next scroll ask for
            // more.
            if (list.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // Trace: refresh sets page to 1, a full first page raises it to 2, and the next load-more
        // sends page 2. A 7-item page leaves page unchanged.
        if (list.size() == 10) {
            page++;
        }
    }

    @Override
    public void showErrorView(int from) {
        // A failed first page only stops the spinner and keeps the old items. A failed later page
        // re-enables load-more and puts the adapter in its fail state.
        if (from == 1) {
            refresh.setRefreshing(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // The first page is requested without a page parameter, unlike load-more, and load-more
        // stays off until showList sees a full page.
        refresh.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", mMainTitleId);
        map.put("lables", mSubTitleIds);
        FormatParamsUtil.formatParams(map);
        mPresenter.requestMainSourceData(1, map);
        mAdapter.setEnableLoadMore(false);
        page = 1;
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends the page request only while the adapter reports loading with load-more enabled.
        // From 2 makes showList append the result.
        if (mAdapter.isLoading() && mAdapter.isLoadMoreEnable()) {
            Map<String, String> map = new HashMap<>();
            map.put("categoryId", mMainTitleId);
            map.put("lables", mSubTitleIds);
            map.put("page", page + "");
            FormatParamsUtil.formatParams(map);
            mPresenter.requestMainSourceData(2, map);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the pushed label ids, so a recreated view starts with an empty filter instead of
        // reapplying the old push.
        if(getArguments() != null){
            getArguments().putString("lableIds", "");
        }
        super.onDestroyView();
    }
    /**
     * Plain case-sensitive suffix test with no dot required: "photo.png" matches and "PHOTO.PNG"
     * does not.
     */
    public static boolean isImage(String src) {
        return src.endsWith("jpg")||src.endsWith("gif")||src.endsWith("bmp")||src.endsWith("jpe")||src.endsWith("jpeg")||src.endsWith("png")||src.endsWith("ico")||src.endsWith("tif");
    }
    /**
     * Same suffix test for video types; "rm" matches any source ending in those two letters.
     */
    public static boolean isVideo(String src) {
        return src.endsWith("mp4")
                || src.endsWith("avi")
                || src.endsWith("wmv")
                || src.endsWith("mpeg")
                || src.endsWith("m4v")
                || src.endsWith("mov")
                || src.endsWith("asf")
                || src.endsWith("flv")
                || src.endsWith("f4v")
                || src.endsWith("rmvb")
                || src.endsWith("rm")
                || src.endsWith("3gp")
                || src.endsWith("vob");
    }

}
