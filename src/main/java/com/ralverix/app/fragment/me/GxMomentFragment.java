/*
 * Shows a paged, pull-to-refresh list of moment items. The arguments from newInstance choose
 * either the contributed list or the collection list, for the current user or for another user.
 * onViewCreated wires the refresh layout, the RecyclerView adapter and the scroll listeners, then
 * calls autoRefresh, whose listener runs refresh and so getData. Paging uses a cursor: getData
 * sends the last seen articleId and PAGE_SIZE, and its subscriber replaces or appends to the
 * shared gxMomentBeans list that the adapter displays. Delete and collect actions arrive through
 * adapter callbacks and patch that same list in place, and a DeleteMomentDetailEvent reloads from
 * the first page.
 */
package com.ralverix.app.fragment.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverix.app.R;
import com.ralverix.app.activity.MomentDetailActivity;
import com.ralverix.app.adapter.GxMomentAdapter;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.bean.DeleteMomentDetailEvent;
import com.ralverix.app.bean.GxMomentBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GxMomentFragment extends ZBaseFragment {
    /**
     * Written by newInstance and read back in onCreate.
     */
    public static final String BUNDLE_userId = "BUNDLE_userId";
    public static final String BUNDLE_isOther = "BUNDLE_isOther";
    public static final String BUNDLE_IS_gx = "BUNDLE_IS_gx";
    /**
     * Serves both as the request size and as the threshold for mCanLoadMore: a response with fewer
     * than 10 items is treated as the last page.
     */
    private final static int PAGE_SIZE = 10;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @BindView(R.id.cl_empty)
    ConstraintLayout cl_empty;

    @BindView(R.id.lv)
    LottieAnimationView lv;

    @BindView(R.id.nsv)
    NestedScrollView nsv;

    private LinearLayoutManager linearLayoutManager;

    private GxMomentAdapter adapter;
    private List<GxMomentBean> gxMomentBeans;
    private boolean mIsGx = true;//如果为true则是我贡献的，false则是我的收藏,外部传入
    private boolean mIsOther = true;//如果为true则是查看别人的，false则是查看自己的,外部传入
    private String mUserId = "";//默认为自己,userId,外部传入
    /**
     * Only ever compared against 1. Page 1 replaces the list and any higher page appends to it,
     * while the request itself is positioned by mLastArticleId, not by this number.
     */
    private int mCurrentPage = 1;
    /**
     * Turned off when a response holds fewer than PAGE_SIZE items and set back to true by refresh.
     * The load-more listener checks it before sending any request.
     */
    private boolean mCanLoadMore = true;
    /**
     * Left unchanged when a response is empty, so the next load reuses the same cursor.
     */
    private String mLastArticleId = "";//上一次加载的articleId
    /**
     * Screen height in pixels, used as the scroll distance past which the back-to-top view
     * appears.
     */
    private int mScreenSize;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_gx_moment;
    }

    /**
     * Any deletion event reloads from the first page, whichever item was deleted. Events only
     * reach this method because onCreate registers the fragment.
     */
    @Subscribe
    public void onEvent(DeleteMomentDetailEvent event) {
        refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        // Without a Bundle the field defaults stand: the contributed list, another user's, with an
        // empty userId. When a Bundle lacks a key, getBoolean yields false and getString yields
        // null.
        if (args != null) {
            mIsGx = args.getBoolean(BUNDLE_IS_gx);
            mIsOther = args.getBoolean(BUNDLE_isOther);
            mUserId = args.getString(BUNDLE_userId);
        }
        mScreenSize = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Packs the three choices into the argument Bundle so they reach onCreate and survive
     * re-creation of the fragment.
     */
    public static GxMomentFragment newInstance(boolean isOther, boolean isGx, String userId) {//isOther表示是否是别人的，isGx表示是否是我贡献的
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_isOther, isOther);
        bundle.putString(BUNDLE_userId, userId);
        bundle.putBoolean(BUNDLE_IS_gx, isGx);
        GxMomentFragment fragment = new GxMomentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // initRv must run before autoRefresh, because the refresh path ends in getData, which
        // writes into gxMomentBeans and notifies the adapter that initRv creates.
        initSrl();
        initRv();
        initListener();
        // Shows the header animation and fires the OnRefreshListener set in initSrl, which loads
        // page one.
        srl.autoRefresh();
    }

    private void initListener() {
        lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the animation view scrolls the container back to the top.
                nsv.smoothScrollTo(0, 0);
            }
        });


        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int visibility = lv.getVisibility();
                // With a screen height of 2000 px, scrollY 2001 shows the view and 2000 hides it.
                // The visibility checks avoid setting the same state again on every scroll tick.
                if (scrollY > mScreenSize) {
                    if (visibility != View.VISIBLE) {
                        lv.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (visibility != View.GONE) {
                        lv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    private void initSrl() {
        srl.setEnableRefresh(true);
        srl.setEnableLoadMore(true);
        srl.setRefreshFooter(new ClassicsFooter(requireActivity()));
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once a short page has been seen, the footer stops at once and a toast appears,
                // with no request sent.
                if (mCanLoadMore) {
                    loadMore();
                } else {
                    finishState();
                    ToastUtil.showShort("暂无更多数据");
                }
            }
        });
        srl.setRefreshHeader(new ClassicsHeader(requireActivity()));
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    /**
     * Stops both animations, whichever is running, so every response, every error and the no-more
     * case can share this one call.
     */
    private void finishState() {
        srl.finishLoadMore();
        srl.finishRefresh();
    }

    private void initRv() {
        // The adapter receives this same list object, and getData, deleteArticle and
        // collectionOrNot mutate it and then notify the adapter. Replacing the list would cut that
        // link.
        gxMomentBeans = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        // mIsGx and mIsOther are passed at construction, so the adapter keeps those values for its
        // whole life.
        adapter = new GxMomentAdapter(requireActivity(), gxMomentBeans, mIsGx, mIsOther);
        adapter.setOnGxMomentListener(new GxMomentAdapter.OnGxMomentListener() {
            @Override
            public void onDelete(GxMomentBean momentBean, int position) {
                // Deletion is acted on only for the contributed list; on the collection list this
                // callback does nothing.
                if (mIsGx) {
                    deleteArticle(momentBean.articleId, position);
                }

            }

            @Override
            public void onCollection(GxMomentBean momentBean, int position) {
                if (!mIsGx) {
                    // The flag is set on the bean before the request is sent, whatever the server
                    // answers.
                    momentBean.isUserClickLike = true;
                    collectionOrNot(momentBean.articleId, position);
                }
            }

            @Override
            public void onItemClick(GxMomentBean momentBean, int position) {
                Bundle bundle = new Bundle();
                // MomentDetailActivity receives the item's id under the key articleId.
                bundle.putString("articleId", momentBean.articleId);
                Intent intent = new Intent(requireActivity(), MomentDetailActivity.class);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);

    }

    private void getData() {
        FragmentActivity activity = getActivity();
        // No request is sent when the fragment has no activity or its activity is destroyed, since
        // the subscriber is built with that activity.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (mIsGx) {
            Map<String, String> map = new HashMap<>();
            // The cursor is the articleId of the last item already loaded. On a refresh it is
            // empty and left out of the request.
            if (!TextUtils.isEmpty(mLastArticleId)) {
                map.put("articleId", mLastArticleId);
            }
            map.put("size", "" + PAGE_SIZE);
            // userId is sent only when viewing another user's list.
            if (mIsOther) {//如果是别人的
                map.put("userId", "" + mUserId);
            }
            map.put("articleType", "moments");
            HttpMethods.getInstance().getApiServer().getMomentPublishByMeData(map)
                    .compose(Rxutil.handleResult())
                    .compose(Rxutil.rxSchedulerHelper())
                    .subscribeWith(new DefaultSubscriber<List<GxMomentBean>>(activity) {
                                       @SuppressLint("NotifyDataSetChanged")
                                       @Override
                                       public void onNext(List<GxMomentBean> tMomentBeans) {
                                           // previousSize is taken before any clear, so on a later
                                           // page it is the insert position. For example, 10 items
                                           // shown plus 10 received gives
                                           // notifyItemRangeInserted(10, 10).
                                           int previousSize = gxMomentBeans.size();
                                           int currentSize = tMomentBeans.size();
                                           if (tMomentBeans.size() > 0) {
                                               mLastArticleId = tMomentBeans.get(currentSize - 1).articleId;
                                           }
                                           // A full page of 10 keeps loading enabled; 7 items, or
                                           // 0, turn it off.
                                           mCanLoadMore = currentSize >= PAGE_SIZE;
                                           // Page 1 replaces the old contents, which is why the
                                           // whole data set is re-announced. Later pages only
                                           // report the inserted range.
                                           if (mCurrentPage == 1) {
                                               gxMomentBeans.clear();
                                           }
                                           gxMomentBeans.addAll(tMomentBeans);
                                           if (mCurrentPage == 1) {
                                               adapter.notifyDataSetChanged();
                                           } else {
                                               adapter.notifyItemRangeInserted(previousSize, tMomentBeans.size());
                                           }
                                           finishState();
                                           // The empty panel follows the whole list, not the
                                           // latest response, so an empty later page leaves the
                                           // existing items visible.
                                           if (gxMomentBeans.isEmpty()) {
                                               cl_empty.setVisibility(View.VISIBLE);
                                           } else {
                                               cl_empty.setVisibility(View.GONE);
                                           }
                                       }

                                       @Override
                                       public void onComplete() {
                                           finishState();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           // After the base subscriber handles the error, loading
                                           // stops and the empty panel shows only if nothing was
                                           // loaded before.
                                           super.onError(e);
                                           finishState();
                                           if (gxMomentBeans.isEmpty()) {
                                               cl_empty.setVisibility(View.VISIBLE);
                                           } else {
                                               cl_empty.setVisibility(View.GONE);
                                           }
                                       }
                                   }
                    );
        } else {
            // The request has the same shape as above but goes to the collection endpoint. The
            // order of puts does not matter in a HashMap.
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(mLastArticleId)) {
                map.put("articleId", mLastArticleId);
            }
            map.put("size", "" + PAGE_SIZE);
            map.put("articleType", "moments");
            if (mIsOther) {//如果是别人的
                map.put("userId", "" + mUserId);
            }
            HttpMethods.getInstance().getApiServer()
                    .getMomentCollectionData(map)
                    .compose(Rxutil.handleResult())
                    .compose(Rxutil.rxSchedulerHelper())
                    .subscribeWith(new DefaultSubscriber<List<GxMomentBean>>(activity) {
                                       @SuppressLint("NotifyDataSetChanged")
                                       @Override
                                       public void onNext(List<GxMomentBean> tMomentBeans) {
                                           // Handled exactly like the contributed-list response
                                           // above.
                                           int previousSize = gxMomentBeans.size();
                                           int currentSize = tMomentBeans.size();
                                           if (tMomentBeans.size() > 0) {
                                               mLastArticleId = tMomentBeans.get(currentSize - 1).articleId;
                                           }
                                           mCanLoadMore = currentSize >= PAGE_SIZE;
                                           if (mCurrentPage == 1) {
                                               gxMomentBeans.clear();
                                           }
                                           gxMomentBeans.addAll(tMomentBeans);
                                           if (mCurrentPage == 1) {
                                               adapter.notifyDataSetChanged();
                                           } else {
                                               adapter.notifyItemRangeInserted(previousSize, tMomentBeans.size());
                                           }
                                           finishState();
                                           if (gxMomentBeans.isEmpty()) {
                                               cl_empty.setVisibility(View.VISIBLE);
                                           } else {
                                               cl_empty.setVisibility(View.GONE);
                                           }
                                       }

                                       @Override
                                       public void onComplete() {
                                           finishState();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           finishState();
                                           if (gxMomentBeans.isEmpty()) {
                                               cl_empty.setVisibility(View.VISIBLE);
                                           } else {
                                               cl_empty.setVisibility(View.GONE);
                                           }
                                       }
                                   }
                    );
        }
    }

    public void refresh() {
        // Resets all paging state before fetching: load-more is enabled again, the page returns to
        // 1 so onNext clears the list, and the cursor is emptied so no articleId is sent.
        mCanLoadMore = true;
        mCurrentPage = 1;
        mLastArticleId = "";
        getData();
    }

    private void loadMore() {
        // getData only cares whether the page is above 1, which makes onNext append rather than
        // replace.
        mCurrentPage++;
        getData();
    }

    /**
     * Asks for confirmation first; the delete request is sent only from onConfirm.
     */
    private void deleteArticle(String articleId, int position) {
        new XPopup.Builder(requireActivity())
                .asConfirm("", "确认删除该数据", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Map<String, String> map = new HashMap<>();
                        map.put("articleId", articleId);
                        // The single-entry map is passed through formatPostParams before it is
                        // sent.
                        HttpMethods.getInstance().getApiServer().deleteMyContent(FormatParamsUtil.formatPostParams(map))
                                .compose(Rxutil.handleResult())
                                .compose(Rxutil.rxSchedulerHelper())
                                .subscribeWith(new DefaultSubscriber<Boolean>(requireActivity()) {
                                    @SuppressLint("NotifyDataSetChanged")
                                    @Override
                                    public void onNext(Boolean isSuccess) {
                                        if (isSuccess) {
                                            // On success the item at the tapped position leaves
                                            // the list and the whole list is redrawn. A false
                                            // answer changes nothing.
                                            gxMomentBeans.remove(position);
                                            adapter.notifyDataSetChanged();
                                            if (gxMomentBeans.isEmpty()) {
                                                cl_empty.setVisibility(View.VISIBLE);
                                            } else {
                                                cl_empty.setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                })
                .show();
    }

    private void collectionOrNot(String articleId, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("articleId", articleId);
        map.put("type", "collection");
        HttpMethods.getInstance().getApiServer().likeOrDisLike(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<Integer>(requireActivity()) {
                    @Override
                    public void onNext(Integer result) {
                        // The server's integer picks the new state: 1 marks the item collected, -1
                        // marks it uncollected, and 0 shows a toast about clicking too fast. Any
                        // other value is ignored.
                        if (result == 1) {
                            gxMomentBeans.get(position).isCollection = 1;
                            // Only the changed row is rebound.
                            adapter.notifyItemChanged(position);
                        } else if (result == -1) {
                            gxMomentBeans.get(position).isCollection = 0;
                            adapter.notifyItemChanged(position);
                        } else if (result == 0) {
                            ToastUtil.showShort("点击频率太快");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
