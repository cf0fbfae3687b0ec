/*
 * Base fragment for a feed tab that shows articles in a two-column staggered grid with
 * pull-to-refresh and cursor-based load-more. The abstract witchType() chooses the mode. In the
 * "广场" mode a header view is inflated and filled with a banner, hot topics, a widget grid and a
 * meeting image, and the feed request goes through requestPublicData. Every request goes through
 * the presenter, which answers through the View callbacks (showList, showErrorView,
 * showAdvertisements and others). Those callbacks share mData, mLastId and isFirst with the
 * refresh and load-more handlers. Banner taps are turned into a broadcast to PushReceiver, a push
 * call, or a join-check network request.
 */
package com.ralverix.app.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.ActivityListActivity;
import com.ralverix.app.activity.EnRollActivity;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.HotTitleActivity;
import com.ralverix.app.activity.ImageRulesActivity;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.RankingDetailActivity;
import com.ralverix.app.activity.SpecialTopicListActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.adapter.BannerImageAdapter;
import com.ralverix.app.adapter.HorizontalTopicAdapter;
import com.ralverix.app.adapter.MainFrBannerAdapter;
import com.ralverix.app.adapter.MainFrStaggeredGridAdapter;
import com.ralverix.app.adapter.MainPageThemeListAdapter1;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.bean.MainPageWeigetBean;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.constants.NormalConstants;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.LawActivity;
import com.ralverix.app.lib.manager.WmpdManager;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MainBaseFrPresenter;
import com.ralverix.app.presenter.contract.MainBaseFrContract;
import com.ralverix.app.push.PushUtil;
import com.ralverix.app.widget.MeDialog;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.VProgressView;
import com.ralverix.app.widget.decoration.IndexItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class MainBaseFrFragment extends BaseCommonFragment<MainBaseFrPresenter> implements MainBaseFrContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Pull-to-refresh container; its listener is this fragment, so a pull calls onRefresh().
     */
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Assigned only by showAdvertisements1; showAdvertisements uses a local Banner instead.
     */
    private ViewPager banner;
    /**
     * Built in initRv from mData, so the adapter and the click handlers read the same list.
     */
    public MainFrStaggeredGridAdapter mAdapter;
    /**
     * Created in initViewAndData and released in onDestroy; refreshItem uses it to show the credit
     * change after a like or unlike.
     */
    private CreditNotifyUtil mCreditNotifyUtil;

    /**
     * "1" or "0" in the isFirst request parameter of the "广场" mode; onRefresh sets it true and
     * onLoadMoreRequested sets it false, each before dealParams reads it.
     */
    private boolean isFirst = true;

    /**
     * Backing list of mAdapter; click handlers and refreshItem index it by position, so it must
     * stay the list the adapter displays.
     */
    private List<EventBean> mData = new ArrayList<>();
    /**
     * Ads behind the current banner; onClickBanner indexes it by the tapped position.
     */
    private List<Advertisement> mAds = new ArrayList<>();

    /**
     * Paging cursor: the articleId of the last item received, sent as articleId on load-more and
     * reset to "" by onRefresh.
     */
    private String mLastId = "";
    /**
     * Header with banner, hot topics, widgets and meeting image; inflated only in the "广场" mode,
     * and every show* header callback dereferences it.
     */
    private View mHeaderView;

    /**
     * Builds a new presenter on each call, bound to the current context.
     */
    @Override
    public MainBaseFrPresenter getPresenter() {
        return new MainBaseFrPresenter(getContext());
    }

    /**
     * initRv must run first, because the header is attached to mAdapter, which initRv creates. The
     * header is inflated before its four requests, so their callbacks find it ready.
     * mCreditNotifyUtil exists before the first refresh, so refreshItem never sees null.
     */
    @Override
    public void initViewAndData() {
        initRv();
        // Only this mode gets a header, so its adapter positions are shifted by one relative to
        // mData.
        if ("广场".equals(witchType())) {
            mHeaderView = getLayoutInflater().inflate(R.layout.fragment_main_banner, null);
            mAdapter.addHeaderView(mHeaderView);
            requestAdvertisements();
            mPresenter.requestHotData();
            mPresenter.requestMainPageWeigetData();
            mPresenter.requestFNMeetingData();
        }
        mCreditNotifyUtil = new CreditNotifyUtil(getActivity());
        onRefresh();
    }

    /**
     * Wires refresh, layout, spacing, load-more, empty view and both click listeners onto the
     * RecyclerView.
     */
    private void initRv() {
        mRefresh.setOnRefreshListener(this);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager
                (2, StaggeredGridLayoutManager.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        // Spacing is 16dp converted to pixels; requireNonNull fails fast if the fragment has no
        // context yet.
        mRv.addItemDecoration(new IndexItemDecoration(DensityUtil.dip2px(Objects.requireNonNull(getContext()), 16)));
        mAdapter = new MainFrStaggeredGridAdapter(mData);

        // Ties load-more to mRv scrolling; onLoadMoreRequested fires when the list end is reached
        // while load-more is enabled.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // Shown by the adapter when mData is empty.
        View   empty = View.inflate(getContext(), R.layout.layout_empty_nomor_blue, null);
        mAdapter.setEmptyView(empty);

        // Child views inside an item: the title and avatar open a profile, and the like animation
        // and heart count send a like request.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LogUtils.e("SOS", "position : " + position);
            Intent intent;
            switch (view.getId()) {
                // Falls through to the avatar case, so tapping the title also opens the profile.
                case R.id.rl_title:

                case R.id.iv_head:
                    // When the item's userId equals the stored one, no userId extra is added;
                    // otherwise the item's userId is passed so the other user's page opens.
                    if ((SpUtil.getString("userId").equals("" + mData.get(position).getUserId()))) {
                        intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                    } else {
                        intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                        intent.putExtra("userId", "" + mData.get(position).getUserId());
                    }
                    startActivity(intent);
                    break;
                // Falls through to the heart count case, so both views toggle the like.
                case R.id.lottieView_like:

                case R.id.tv_heartNum:
                    // The same request carries type "like" whether the item is liked or not;
                    // refreshItem flips the local state by reading isLike.
                    Map<String, String> params = new HashMap<>();
                    params.put("articleId", mData.get(position).getArticleId());
                    params.put("type", "like");
                    // The position travels with the request so the result can be mapped back to
                    // the right mData entry.
                    mPresenter.likeOrDisLike(FormatParamsUtil.formatPostParams(params), position);
                    break;
            }
        });

        // Items of type "pic" open the image detail; every other type opens the video list, with
        // type "1" for "订阅", "2" for "精华" and no type extra otherwise.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtils.e("SOS", "position : " + position);
            Intent intent;
            if ("pic".equals(mData.get(position).getType())) {
                intent = new Intent(getContext(), ImgDetailActivity.class);
                intent.putExtra("articleId", mData.get(position).getArticleId());
                startActivity(intent);
            } else {
                intent = new Intent(getContext(), VideoListActivity.class);
                intent.putExtra("articleId", mData.get(position).getArticleId());
                if ("订阅".equals(witchType())) {
                    intent.putExtra("type", "1");
                } else if ("精华".equals(witchType())) {
                    intent.putExtra("type", "2");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Toggles the like state of mData[position] by its current isLike value. Example: isLike "0"
     * with likeTimes 5 becomes "1" with 6, and the notifier shows "点赞成功,积分 " with jifen. Any value
     * other than "0" is treated as liked and is decremented.
     */
    @Override
    public void refreshItem(int position, int jifen) {
        EventBean bean = mData.get(position);
        if ("0".equals(bean.getIsLike())) {
            bean.setIsLike("1");
            mCreditNotifyUtil.showCreditNotify("点赞成功,积分 ", jifen);
            bean.setLikeTimes(bean.getLikeTimes() + 1);
        } else {
            bean.setIsLike("0");
            mCreditNotifyUtil.showCreditNotify("取消点赞,积分 ", jifen);
            bean.setLikeTimes(bean.getLikeTimes() - 1);
        }
        // Tells the adapter to animate only this item when it rebinds.
        mAdapter.setSingleAnim(true);
        // In the "广场" mode the header occupies adapter position 0, so data index 3 is adapter item
        // 4.
        if ("广场".equals(witchType())) {
            mAdapter.notifyItemChanged(position + 1);
        } else {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Fills the header Banner with one image URL per ad, requested at width 1080. It also sets
     * gallery spacing, the alpha transform, 16px rounding and a 5-second auto-loop.
     */
    @Override
    public void showAdvertisements(List<Advertisement> adv) {
        // Stored so onClickBanner can map a tapped position back to its ad.
        mAds = adv;
        Banner banner = mHeaderView.findViewById(R.id.banner);
        banner.setVisibility(View.VISIBLE);
        List<String> images = new ArrayList<>();
        for (Advertisement advertisement : adv) {
            images.add(AppUtils.getImageUrl(advertisement.getSource(), 1080));
        }
        BannerImageAdapter bannerAdapter = new BannerImageAdapter(images, 16);
        banner.setIndicator(new CircleIndicator(mContext));
        //画廊
        banner.setBannerGalleryEffect(8, 8, 0.875f);
        banner.addPageTransformer(new AlphaPageTransformer());
        banner.setBannerRound(16f);
        banner.setLoopTime(5000);
        banner.setAdapter(bannerAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                onClickBanner(position);
            }
        });
    }

    /**
     * Alternative banner built on a plain ViewPager with an indicator. It pads short ad lists so
     * paging can wrap in both directions.
     */
    public void showAdvertisements1(List<Advertisement> adv) {
        mAds = adv;
        // Reveals the header container that holds this ViewPager.
        mHeaderView.findViewById(R.id.rl).setVisibility(View.VISIBLE);
        ViewPager banner = mHeaderView.findViewById(R.id.banner);
        ViewPagerIndicator photo_view_indicator = mHeaderView.findViewById(R.id.photo_view_indicator);
        this.banner = banner;
        List<View> list = new ArrayList();

        //只有一张图片 就添加同一张图片
        //只有两张图 就多添加一张
        if (adv.size() == 1) {
            // One ad becomes three copies of itself; two ads [A,B] become [A,B,A,B]. adv is the
            // same list as mAds, so mAds grows too.
            adv.add(adv.get(0));
            adv.add(adv.get(0));
        } else if (adv.size() == 2) {
            adv.add(adv.get(0));
            adv.add(adv.get(1));
        }
        for (Advertisement data : adv) {
            View inflatedView = LayoutInflater.from(getActivity()).inflate(R.layout.vclass_item_banner_image, null, false);
            ImageView img_banner = inflatedView.findViewById(R.id.img_banner);
            // Loading is posted so img_banner has its measured width, which is used to request a
            // sized image. The load is skipped if the activity is gone or the fragment is
            // detached.
            img_banner.post(() -> {
                if (!MyActivityManager.isDestroy(getActivity())) {
                    if (getContext() != null) {
                        GlideUrl url = new GlideUrl(AppUtils.getImageUrl(data.getSource(), img_banner.getWidth()));
                        Glide.with(getContext()).load(url)
                                .error(R.mipmap.defeat).into(img_banner);
                    }
                }
            });
            list.add(inflatedView);
        }
        MainFrBannerAdapter mAdapter = new MainFrBannerAdapter(list, getContext());
        // Each page tap goes to onClickBanner with the adapter-reported position.
        mAdapter.setOnItemClickListener(pos -> {
            onClickBanner(pos);
        });
        banner.setAdapter(mAdapter);
        // The adapter is also the page change listener, so it learns of every page switch.
        banner.addOnPageChangeListener(mAdapter);
        // 从中间位置开始，便于左右循环
        int count = list.size();
        // Starting near Integer.MAX_VALUE / 2 (1073741823) leaves room to swipe both ways.
        // Rounding down to a multiple of count puts the first ad on screen: for 4 views,
        // 1073741823 % 4 = 3, giving item 1073741820.
        int firstItem = Integer.MAX_VALUE / 2;
        int currentItem = firstItem - firstItem % count;
        banner.setCurrentItem(currentItem);
        photo_view_indicator.setViewPager(banner, adv.size(), false);
    }

    /**
     * Shows the hot topics as a horizontal list in the header. A tap opens HotTitleActivity,
     * passing the topic's activityId as "topicId" and its title.
     */
    @Override
    public void showHotData(List<HotBean> list) {
        RecyclerView hotRv = mHeaderView.findViewById(R.id.rv);
        hotRv.setVisibility(View.VISIBLE);
        hotRv.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        HorizontalTopicAdapter hAdapter = new HorizontalTopicAdapter(list);
        hotRv.setAdapter(hAdapter);
        hAdapter.setOnItemClickListener((adapter, view, position1) -> {
            Intent intent = new Intent(getActivity(), HotTitleActivity.class);
            intent.putExtra("topicId", list.get(position1).getActivityId());
            intent.putExtra("activityName", list.get(position1).getTitle());
            startActivity(intent);
        });
    }

    /**
     * Reloads from the top. isFirst is set before dealParams reads it, and request code 1 tells
     * showList and showErrorView to replace the data rather than append it.
     */
    @Override
    public void onRefresh() {
        isFirst = true;
        mRefresh.setRefreshing(true);
        HashMap<String, String> params = new HashMap<>();
        dealParams(params);
        if ("广场".equals(witchType())) {
            mPresenter.requestPublicData(1, params);
        } else {
            mPresenter.requestData(1, params);
        }
        // Load-more is disabled while the first page is loading, so a scroll can't start an append
        // before the refresh returns; showList enables it again.
        mAdapter.setEnableLoadMore(false);
        // Clears the cursor so the next load-more starts after the newly loaded first page.
        mLastId = "";
    }

    /**
     * Requests the next page from the cursor, using request code 2. isFirst is cleared even if the
     * method returns early.
     */
    @Override
    public void onLoadMoreRequested() {
        isFirst = false;
        // Continues only when the adapter reports itself loading and load-more is enabled;
        // otherwise no request is sent.
        if (!mAdapter.isLoading() || !mAdapter.isLoadMoreEnable()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The cursor: the server gets the last articleId seen, e.g. "A9", and returns what follows
        // it.
        params.put("articleId", mLastId);
        dealParams(params);
        if ("广场".equals(witchType())) {
            mPresenter.requestPublicData(2, params);
        } else {
            mPresenter.requestData(2, params);
        }
    }

    /**
     * Adds the shared query fields: page size 10, plus one flag chosen by witchType(). "订阅" adds
     * isSubscribe=1, "精华" adds isPush=1 and "广场" adds isFirst. An empty or other type gets only
     * size.
     */
    private void dealParams(Map<String, String> params) {
        params.put("size", "10");
        if (!TextUtils.isEmpty(witchType())) {
            if ("订阅".equals(witchType())) {
                params.put("isSubscribe", "1");
            } else if ("精华".equals(witchType())) {
                params.put("isPush", "1");
            } else if ("广场".equals(witchType())) {
                //广场
                params.put("isFirst", isFirst ? "1" : "0");
            }
        }
        FormatParamsUtil.formatParams(params);
    }

    //获取头部轮播图
    private void requestAdvertisements() {
        Map<String, String> params = new HashMap<>();
        params.put("position", "100");
        FormatParamsUtil.formatParams(params);
        mPresenter.requestAdvertisements(params);
    }

    /**
     * Code 1 replaces the list and stops the spinner, and re-enables load-more only if the page
     * was not empty. Any other code appends; an empty append calls loadMoreEnd, so no further
     * pages are requested.
     */
    @Override
    public void showList(List<EventBean> list, int page) {
        if (page == 1) {
            mAdapter.replaceData(list);
            mRefresh.setRefreshing(false);
            if (list.size() >= 1) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }


        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(list);
            if (list.size() < 1) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }

        // An empty page keeps the old cursor, so a retry asks from the same point.
        if (list.size() >= 1) {
            mLastId = list.get(list.size() - 1).getArticleId();
        }
    }

    /**
     * A failed first page only stops the spinner and keeps the current items; a failed append
     * shows the adapter's load-more failure state.
     */
    @Override
    public void showErrorView(int page) {
        if (page == 1) {
            mRefresh.setRefreshing(false);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Maps a banner tap to an action by the ad's pageCode. "VME003" runs joinCheck. Other known
     * codes collect extras from the ad's params, and unknown non-empty codes go straight to
     * PushUtil.push. When isPush stays false, extras are broadcast to PushReceiver. An empty mAds
     * ignores the tap.
     */
    private void onClickBanner(int pos) {
        if (mAds.size() > 0) {
            Advertisement a = mAds.get(pos);
            boolean isPush = false;
            HashMap<String, String> extras = new HashMap<>();

            String pageCode = a.getPageCode();
            extras.put("pageCode", pageCode);
            // A null pageCode falls into the else branch, where switch throws; that is caught
            // below and ends in the toast plus the broadcast.
            if ("VME003".equals(pageCode)) {
                joinCheck();
            } else {
                try {
                    // Most cases read "key:value" params and keep the part after the first colon:
                    // "resourceId:42" gives extras resourceId=42. A missing colon or null params
                    // throws, and the catch below turns that into a toast.
                    switch (pageCode) {
                        case "RES001":
                            String adParams = a.getParams();
                            // Unlike the other cases, a null or colon-less value here is skipped
                            // silently instead of throwing.
                            if (adParams != null) {
                                String[] paramParts = adParams.split(":");
                                if (paramParts.length > 1) {
                                    extras.put("categoryId", paramParts[1]);
                                    isPush = false;
                                }
                            }
                            break;
                        case "RES002":
                            extras.put("resourceId", a.getParams().split(":")[1]);//资源ID
                            isPush = false;
                            break;
                        case "MSG005":
                            extras.put("msgId", a.getParams().split(":")[1]);
                            isPush = false;
                            break;
                        case "ARTICLE002":
                        case "ARTICLE003":
                            extras.put("articleId", a.getParams().split(":")[1]);//文章Id
                            isPush = false;
                            break;
                        case "EDU002":
                            extras.put("videoId", a.getParams().split(":")[1]);//视频ID
                            isPush = false;
                            break;
                        case "HTML001":
                            extras.put("title", a.getTitle());
                            extras.put("url", a.getParams().split("url:")[1]);
                            isPush = false;
                            break;
                        case "HTML002":
                            String param = a.getParams();
                            extras.put("title", a.getTitle());
                            // Params here are comma-separated "key:value" pairs; each pair is
                            // matched against url, appid, game_id or private_token, and unmatched
                            // pairs are dropped.
                            String[] split = param.split(",");
                            for (String s : split) {
                                if (s.contains("url")) {
                                    extras.put("url", s.split("url:")[1]);
                                } else if (s.contains(NormalConstants.appid)) {
                                    extras.put(NormalConstants.appid, s.split(NormalConstants.appid + ":")[1]);
                                } else if (s.contains(NormalConstants.game_id)) {
                                    extras.put(NormalConstants.game_id, s.split(NormalConstants.game_id + ":")[1]);
                                } else if (s.contains(NormalConstants.private_token)) {
                                    extras.put(NormalConstants.private_token, s.split(NormalConstants.private_token + ":")[1]);
                                }
                            }
                            isPush = false;
                            break;
                        case "GAME001":
                            isPush = false;
                            break;
                        case "VME001":
                        case "VME002":
                            String periodParam = a.getParams();
                            if (periodParam != null) {
                                // Everything after "periodId:" becomes the periodId; params
                                // without it add nothing.
                                String[] params = periodParam.split("periodId:");
                                if (params.length > 1) {
                                    extras.put("periodId", params[1]);
                                    isPush = false;
                                }
                            }
                            break;
                        default:
                            // Unknown codes are sent straight to PushUtil with the raw params, and
                            // the broadcast is skipped; an empty code leaves isPush false.
                            if (!TextUtils.isEmpty(pageCode)) {
                                isPush = true;
                                PushUtil.push(getContext(), pageCode, a.getParams());
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any parse failure above ends here. isPush keeps its last value, so the
                    // broadcast may still go out with partial extras.
                    ToastUtil.showShort("参数配置有误");
                }
                if (!isPush) {
                    //模拟推送消息，交给PushReceiver处理
                    Intent intent = new Intent("receive.push.msg");
                    intent.putExtra("extra", extras);
                    intent.setComponent(new ComponentName(ApplicationUtils.getAppPackageName(), "com.ralverix.app.push.PushReceiver"));
                    getContext().sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Unregistered users get a toast naming their stored mobile, or "该账号" if none, and no request.
     * Other users trigger a meJoinCheck request whose deliverCount decides the next screen.
     */
    private void joinCheck() {
        if (AppStoreUtils.isUnregisterUser()) {
            String userMobile = SpUtil.getString("unregister_user_mobile");
            if (userMobile == null || TextUtils.isEmpty(userMobile)) {
                userMobile = "该账号";
            }
            ToastUtil.showShort(userMobile + "还未注册成为平台经销商，该功能暂不开放！");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer()
                .meJoinCheck(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<MePeriodBean>((AppCompatActivity) requireActivity()) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(final MePeriodBean mePeriodBean) {
                        // deliverCount 0 opens the rule image screen with confirm enabled and the
                        // bean attached. 1 asks for confirmation before re-enrolling, since the
                        // earlier entry is replaced. Other values do nothing.
                        if (mePeriodBean != null) {
                            int deliverCount = mePeriodBean.deliverCount;
                            if (deliverCount == 0) {
                                Intent intent = new Intent(requireActivity(), ImageRulesActivity.class);
                                intent.putExtra("imgUrl", mePeriodBean.ruleImg);
                                intent.putExtra("BUNDLE_CONFIRM", true);
                                intent.putExtra("BUNDLE_mePeriodBean", mePeriodBean);
                                intent.putExtra("BUNDLE_TYPE", ImageRulesActivity.TYPE_ME);
                                startActivity(intent);
                            } else if (deliverCount == 1) {
                                final MeDialog dialog = new MeDialog(requireActivity()) {
                                    @Override
                                    public String getTip() {
                                        return "您已报名参与本期人物志，重新报名将会替换之前的报名信息，是否继续？";
                                    }

                                    @Override
                                    public boolean canOption() {
                                        return true;
                                    }
                                };

                                dialog.setOnMeDialogListener(new MeDialog.OnMeDialogListener() {
                                    @Override
                                    public void onClose() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onSure() {
                                        // Confirming opens EnRollActivity with the bean and a
                                        // slide-from-bottom transition.
                                        dialog.dismiss();
                                        Intent intent = new Intent(requireActivity(), EnRollActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bean", mePeriodBean);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        requireActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Failures show the error message in a MeDialog whose canOption returns
                        // false; every dialog button only dismisses.
                        final MeDialog dialog = new MeDialog(requireActivity()) {
                            @Override
                            public String getTip() {
                                return "" + e.getMessage();
                            }

                            @Override
                            public boolean canOption() {
                                return false;
                            }
                        };

                        dialog.setOnMeDialogListener(new MeDialog.OnMeDialogListener() {
                            @Override
                            public void onClose() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSure() {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Releases the credit notifier before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        if (mCreditNotifyUtil != null) {
            mCreditNotifyUtil.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_base_fr;
    }

    /**
     * Mode label supplied by subclasses. The values compared are "广场", "订阅" and "精华", and they
     * drive header creation, request choice, query flags and the video list type.
     */
    abstract String witchType();

    /**
     * Shows the widget grid in the header. It uses a horizontal GridLayoutManager with 2 spans,
     * and item 0 spans both rows, so the first tile is full height and later tiles stack two per
     * column. Taps route by pageCode; unlisted codes do nothing.
     */
    @Override
    public void showMainPageWeigetData(List<MainPageWeigetBean> list) {
        if (list != null && list.size() > 0) {
            RecyclerView recyclerView = mHeaderView.findViewById(R.id.mRecyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(mContext, 2, LinearLayoutManager.HORIZONTAL, false);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? 2 : 1;
                }
            });
            recyclerView.setLayoutManager(manager);
            MainPageThemeListAdapter1 adapter = new MainPageThemeListAdapter1(getContext(), R.layout.item_mainpage_theme1);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(list);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                String pageCode = list.get(position).getPageCode();
                switch (pageCode) {
                    case "OPEMSG001":
                        startActivity(new Intent(mContext, ActivityListActivity.class));
                        break;
                    case "WMPD001":
                        WmpdManager.getInstance().goWmpd();
                        break;
                    case "lx001":
                        WebParamBean paramBean = new WebParamBean();
                        // Builds the web page URL from the H5 base, the stored token and
                        // accessMode=vlook.
                        paramBean.url = HttpUrlsConstants.BaseH5Url + "activity/laxin/index?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
                        BaseWebViewActivity.start(requireContext(), paramBean);
                        break;
                    case "FW001":
                        startActivity(new Intent(mContext, LawActivity.class));
                        break;
                    case "ZT001":
                        startActivity(new Intent(mContext, SpecialTopicListActivity.class));
                        break;
                    case "PHB001":
                        RankingDetailActivity.start(mContext, "", "", true);
                        break;
                }
            });
        }
    }

    /**
     * Shown only to non-employees, and only for the first ad in the list. The image height is
     * fixed from screen width: (1080px − 32dp at density 3 = 96px) × 0.2356091 = 231px. Loading is
     * posted so the measured width sizes the image request.
     */
    @Override
    public void showMainFNMeetingData(List<Advertisement> list) {
        if (list != null && list.size() > 0) {
            if (!AppUtils.isEmployee()) {
                RelativeLayout relativeLayout = mHeaderView.findViewById(R.id.rl_fnh);
                relativeLayout.setVisibility(View.VISIBLE);
                AppCompatImageView imageView = mHeaderView.findViewById(R.id.img_fnmeet);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = (int) ((getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(requireContext(), 32)) * 1f * 0.2356091f);
                imageView.setLayoutParams(layoutParams);
                VProgressView progressView = mHeaderView.findViewById(R.id.progress_view);
                imageView.post(() -> {
                    AppUtils.loadImgWithProgress(mContext, AppUtils.getImageUrl(list.get(0).getSource(), imageView.getWidth()), imageView, progressView, null);
                });
                imageView.setOnClickListener(v -> {
                    // A tap sends the first ad's pageCode and params to PushUtil directly, not
                    // through onClickBanner.
                    PushUtil.push(getContext(), list.get(0).getPageCode(), list.get(0).getParams());
                });
            }
        }
    }
}
