/*
 * Shows a page with an ad banner, a row of column tabs built at runtime, and a list of articles
 * with like and collection buttons. initViewAndData wires the views and asks the presenter for the
 * page data. showMEVoiceFinalsData then fills the banner, rebuilds the tabs and requests the first
 * column's articles, which come back through showMEVoiceFinalsItemData. Tab taps and
 * pull-to-refresh send further requests. Like and collection taps store the tapped article in
 * clickItem and the action in clickType, so that showDzRefresh can adjust that article's counts
 * when the server answers.
 */
package com.ralverix.app.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceDetailActivity;
import com.ralverix.app.adapter.BannerImageAdapter;
import com.ralverix.app.adapter.MEVoiceFinalsAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.MEVoiceFinallyBean;
import com.ralverix.app.bean.MEVoiceFinalsBean;
import com.ralverix.app.bean.MEVoiceMainBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.presenter.MEVoiceMainPresenter;
import com.ralverix.app.presenter.contract.MEVoiceMainContract;
import com.ralverix.app.push.PushUtil;
import com.ralverix.app.widget.StatusBarView;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
  决赛阶段
 */
public class BestVoiceFinalsFragment extends BaseCommonFragment<MEVoiceMainPresenter> implements MEVoiceMainContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_title_nickname)
    AppCompatTextView tvTitleNickname;
    @BindView(R.id.statusBarView)
    StatusBarView statusBarView;
    @BindView(R.id.nostar_layout)
    RelativeLayout nostarLayout;
    @BindView(R.id.img_close)
    AppCompatImageView imgClose;
    @BindView(R.id.img_close_1)
    AppCompatImageView imgClose1;
    @BindView(R.id.img_voice_bg)
    AppCompatImageView imgVoiceBg;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.rl_bannner)
    RelativeLayout rlBannner;
    @BindView(R.id.img_2)
    AppCompatImageView img2;
    @BindView(R.id.view1)
    View view1;


    /**
     * Takes no arguments, because the fragment loads all its data through the presenter after its
     * views are bound.
     */
    public static BestVoiceFinalsFragment newInstance() {
        return new BestVoiceFinalsFragment();
    }

    /**
     * Builds a fresh presenter on each call; the requests below go through the inherited
     * mPresenter field.
     */
    @Override
    public MEVoiceMainPresenter getPresenter() {
        return new MEVoiceMainPresenter(getContext());
    }

    /**
     * Created in initViewAndData, so every callback below depends on that method having run first.
     */
    private MEVoiceFinalsAdapter adapter;

    /**
     * Holds one entry per tab view added to llTab, in the same order; setTab walks it to restyle
     * the tabs, and it is cleared whenever the tabs are rebuilt.
     */
    private List<AppCompatTextView> textViews = new ArrayList<>();
    /**
     * Column id of the selected tab; a tap on a tab whose id already equals it sends no request.
     */
    private String selectIndex;

    @Override
    public void initViewAndData() {
        StatusBarUtil.setDarkMode(getActivity());

        // Both close icons leave the screen through the same back action.
        imgClose.setOnClickListener(v -> getActivity().onBackPressed());
        imgClose1.setOnClickListener(v -> getActivity().onBackPressed());
        mSwipeRefreshLayout.setOnRefreshListener(this);

        rlBannner.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#4F2B97"), 12));

        // Posted so it runs after layout, when the width is known; a width of 0 means no size yet,
        // and the height is then left alone.
        rlBannner.post(new Runnable() {
            @Override
            public void run() {
                int width = rlBannner.getWidth();
                if (width != 0) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlBannner.getLayoutParams();
                    // Keeps the box at a width-to-height ratio of at least 329:148, using integer
                    // division; for example, a width of 658 px gives 658 * 148 / 329 = 296 px.
                    params.matchConstraintMinHeight = width * 148 / 329;
                    rlBannner.setLayoutParams(params);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative once it
                // scrolls up, so pull-to-refresh is active only at the top; otherwise a downward
                // drag would start a refresh instead of expanding the bar.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        adapter = new MEVoiceFinalsAdapter(R.layout.item_voice_finals);
        adapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_nomor_blue_top, null));
        mRecyclerView.setAdapter(adapter);

        // The page request goes out before the click listeners are set; its reply arrives through
        // showMEVoiceFinalsData.
        mPresenter.requestMEVoiceFinalsData();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is cast back from the adapter's data, so the adapter must hold only
            // ArticleList items.
            MEVoiceFinalsBean.ArticleList articleList = (MEVoiceFinalsBean.ArticleList) adapter.getData().get(position);
            BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), articleList.getArticleId(), BestVoiceDetailActivity.ROUND_2);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // showDzRefresh reads clickItem and clickType when the request returns, so they
            // must be set before the request goes out. Only one pending tap is tracked, and a
            // second tap before the reply overwrites both.
            MEVoiceFinalsBean.ArticleList articleList = (MEVoiceFinalsBean.ArticleList) adapter.getData().get(position);
            clickItem = articleList;
            Map<String, String> params = new HashMap<>();
            params.put("articleId", articleList.getArticleId());

            // Only the collect and like views send a request; a tap on any other child view still
            // sets clickItem but leaves clickType unchanged.
            switch (view.getId()) {
                case R.id.layout_collect:
                    clickType = 1;
                    params.put("type", "collection");
                    mPresenter.requestMessageDzAndSc(params);
                    break;
                case R.id.layout_like:
                    clickType = 0;
                    params.put("type", "like");
                    mPresenter.requestMessageDzAndSc(params);
                    break;
            }
        });
    }

    /**
     * Compares each tab's tag, which holds its column id, with columnId; TextUtils.equals lets a
     * null id match only a null tag. Matching tabs get the selected text color and background, and
     * all others get the unselected ones.
     */
    private void setTab(String columnId) {
        for (int i = 0; i < textViews.size(); i++) {
            if (TextUtils.equals(columnId, (String) textViews.get(i).getTag())) {
                textViews.get(i).setTextColor(Color.WHITE);
                textViews.get(i).setBackground(BackGroundUtil.creat(4, Color.WHITE, Color.parseColor("#8134FF"), 8));
            } else {
                textViews.get(i).setTextColor(Color.parseColor("#544B76"));
                textViews.get(i).setBackground(BackGroundUtil.creat(4, Color.parseColor("#544B76"), Color.parseColor("#F2EAFF"), 8));
            }
        }
    }


    @Override
    public void showMEVoiceFinalsData(MEVoiceFinalsBean bean) {
        // The spinner is stopped first, so a refresh ends even when bean is null.
        mSwipeRefreshLayout.setRefreshing(false);
        if (bean != null) {
            // An isOpen of 0 shows the nostarLayout overlay and any other value hides it; a null
            // bean also shows it.
            if (bean.getIsOpen() == 0) {
                nostarLayout.setVisibility(View.VISIBLE);
            } else {
                nostarLayout.setVisibility(View.GONE);
            }
            if (bean.getAdList() != null) {
                // Each ad's source becomes a banner image URL with size argument 1080, while a tap
                // later asks for 512 when it opens the image viewer.
                List<String> urls = new ArrayList<>();
                for (MEVoiceFinalsBean.AdList adList : bean.getAdList()) {
                    urls.add(AppUtils.getImageUrl(adList.getSource(), 1080));
                }
                BannerImageAdapter topAdapter = new BannerImageAdapter(urls, 8);
                // The banner is set up again on every page load, including each pull-to-refresh.
                banner.addPageTransformer(new AlphaPageTransformer());
                banner.setBannerRound(8);
                banner.setLoopTime(5000);
                banner.setAdapter(topAdapter);
                banner.setIndicator(new RectangleIndicator(getContext()));
                banner.setIndicatorSelectedWidth(BannerUtils.dp2px(12));
                banner.setIndicatorSpace(BannerUtils.dp2px(4));
                banner.setIndicatorSelectedColor(Color.WHITE);
                banner.setIndicatorNormalColor(Color.parseColor("#A6FFFFFF"));
                banner.setIndicatorRadius(90);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The position indexes bean's ad list, which has the same order as urls
                        // because both come from one loop.
                        MEVoiceFinalsBean.AdList item = bean.getAdList().get(position);
                        // Ads with an empty page code open their image in the viewer; the others
                        // are routed by PushUtil using their page code and params.
                        if (TextUtils.isEmpty(item.getPageCode())) {
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(AppUtils.getImageUrl(item.getSource(), 512));
                            AppUtils.viewImage(getContext(), paths);
                        } else {
                            PushUtil.push(getContext(), item.getPageCode(), item.getParams());
                        }
                    }
                });
            }
            //判断类别
            if (bean.getColumnList() != null && bean.getColumnList().size() > 0) {
                // Tabs are rebuilt only when the reply has columns; with a null or empty list, the
                // old tabs and selectIndex stay as they were.
                textViews.clear();
                llTab.removeAllViews();
                List<MEVoiceFinalsBean.ColumnList> list = bean.getColumnList();
                int paddingDp = DensityUtil.dip2px(getContext(), 4);
                for (MEVoiceFinalsBean.ColumnList item : list) {
                    AppCompatTextView columnTextView = new AppCompatTextView(getContext());
                    columnTextView.setText(item.getName());
                    columnTextView.setTag(item.getColumnId());
                    columnTextView.setTextSize(16);
                    // Padding is 4 dp on the sides and twice that on top and bottom.
                    columnTextView.setPadding(paddingDp, paddingDp * 2, paddingDp, paddingDp * 2);
                    columnTextView.setGravity(Gravity.CENTER);
                    columnTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    columnTextView.setLines(1);
                    columnTextView.setOnClickListener(view -> {
                        if (!TextUtils.equals(selectIndex, item.getColumnId())) {
                            selectIndex = item.getColumnId();
                            setTab(item.getColumnId());
                            Map<String, String> params = new HashMap<>();
                            params.put("columnId", item.getColumnId());
                            mPresenter.requestMEVoiceFinalsItemData(params);//请求数据
                        }
                    });
                    // A width of 0 with weight 1 splits the row equally among the tabs. Every tab
                    // after the first gets a left margin of twice the 4 dp padding, so three tabs
                    // get margins of 0, 8 and 8 dp.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    param.weight = 1;
                    if (textViews.size() > 0) {
                        param.leftMargin = paddingDp * 2;
                    }
                    llTab.addView(columnTextView, param);
                    textViews.add(columnTextView);
                }
                // After a rebuild, the first column is selected and its articles are requested
                // without waiting for a tap.
                Map<String, String> params = new HashMap<>();
                params.put("columnId", list.get(0).getColumnId());
                mPresenter.requestMEVoiceFinalsItemData(params);//请求数据
                selectIndex = list.get(0).getColumnId();
                setTab(list.get(0).getColumnId());
            }
            // The articles sent with the page are shown at once; when a column was requested, its
            // reply later replaces them through showMEVoiceFinalsItemData.
            showMEVoiceFinalsItemData(bean.getArticleList());
        } else {
            nostarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMEVoiceFinalsItemData(List<MEVoiceFinalsBean.ArticleList> bean) {
        // Replaces the whole list, so every row is bound again from the new data.
        adapter.setNewData(bean);
    }

    /**
     * Article last tapped for a like or collection; it is the same object as in the adapter's
     * list, so showDzRefresh edits that row's data in place.
     */
    private MEVoiceFinalsBean.ArticleList clickItem;
    /**
     * 0 for a like and 1 for a collection; showDzRefresh treats any nonzero value as a collection.
     */
    private int clickType = 0;

    /**
     * A value of -1 means the like or collection was undone, and any other value means it was set.
     * The count moves by one locally and nothing is reloaded. The tapped item's row is looked up
     * in the current list, which may have been replaced before the reply.
     */
    @Override
    public void showDzRefresh(int value) {
        MEVoiceFinalsBean.ArticleList item = clickItem;
        int position = adapter.getData().indexOf(item);
        // For a like with likeTimes 10, a reply of -1 sets isLike to 0 and likeTimes to 9, while
        // any other reply sets isLike to 1 and likeTimes to 11.
        if (clickType == 0) {
            if (-1 == value) { //取消点赞
                item.setIsLike(0);
                item.setLikeTimes(item.getLikeTimes() - 1);
            } else {
                item.setIsLike(1);
                item.setLikeTimes(item.getLikeTimes() + 1);
            }
            adapter.setLikeAnim(true);
        } else {
            if (-1 == value) { //取消收藏
                item.setIsCollection(0);
                item.setCollectionTimes(item.getCollectionTimes() - 1);
            } else {
                item.setIsCollection(1);
                item.setCollectionTimes(item.getCollectionTimes() + 1);
            }
            adapter.setCollectAnim(true);
        }

        // indexOf gives -1 when the item is no longer in the list, for instance after a tab switch
        // replaced it; then only the object's fields change and no row is redrawn.
        if (position >= 0) {
            adapter.setData(position, item);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the whole page, which rebuilds the tabs and resets the selection to the first
        // column.
        mPresenter.requestMEVoiceFinalsData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to onPageStart here and to onPageEnd in onPause, so the
        // analytics SDK can pair them into one page visit.
        MobclickAgent.onPageStart("决赛阶段");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("决赛阶段");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bestvoice_finals;
    }

    /**
     * Left empty because this screen does not use these contract callbacks.
     */
    @Override
    public void showMEVoiceMainData(MEVoiceMainBean bean) {

    }

    @Override
    public void showMEVoiceFinallyData(MEVoiceFinallyBean bean) {

    }

    @Override
    public void showMEVoiceFinallyItemData(List<MEInstitutionsMeBean> bean) {

    }
}
