/*
 * Shows a user's badges in a four-column grid and their articles in a horizontal list. Both come
 * from a CardUserInfoBean passed in through the fragment's arguments. Tapping an article requests
 * its detail and splits the comma-separated image sources into items that all share the article's
 * title and content. It then opens a FeedDetailDialog at the first image. Each section is hidden
 * when its list is null or empty.
 */
package com.ralverix.app.businessCard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.businessCard.adapter.BadgeAdapter;
import com.ralverix.app.businessCard.adapter.FeedAdapter;
import com.ralverix.app.businessCard.bean.ArticleDetailBean;
import com.ralverix.app.businessCard.bean.BadgeBean;
import com.ralverix.app.businessCard.bean.CardUserInfoBean;
import com.ralverix.app.businessCard.bean.FeedBean;
import com.ralverix.app.businessCard.bean.FeedDetailBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MyAchievementFragment extends ZBaseFragment {
    @BindView(R.id.rv_badge)
    RecyclerView rv_badge;
    @BindView(R.id.tv_fade)
    TextView tv_fade;
    @BindView(R.id.rv_feed)
    RecyclerView rv_feed;
    private List<BadgeBean> badgeBeans;
    private BadgeAdapter badgeAdapter;
    private CardUserInfoBean mCardUserInfoBean;
    /**
     * Copy of the article list; the click handler indexes it by adapter position to find the
     * article id.
     */
    private List<FeedBean> feedBeans;

    private FeedAdapter feedAdapter;
    /**
     * The article detail requests; disposed in onDestroy, so no answer opens a dialog after the
     * fragment is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores the bean under "bean" in the arguments, so it comes back when the fragment is
     * recreated. Create the fragment this way, because initBadgeRv and initFeedRv use the bean
     * without a null check.
     */
    public static MyAchievementFragment newInstance(CardUserInfoBean cardUserInfoBean) {
        MyAchievementFragment f = new MyAchievementFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", cardUserInfoBean);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_archieve;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bean is read before either list is built, since both read from it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCardUserInfoBean = (CardUserInfoBean) bundle.getSerializable("bean");
        }
        initBadgeRv();
        initFeedRv();
    }

    private void initBadgeRv() {
        badgeBeans = new ArrayList<>();
        // The adapter gets its own copy of the medal list.
        List<BadgeBean> medalList = mCardUserInfoBean.medalList;
        if (medalList == null || medalList.isEmpty()) {
            rv_badge.setVisibility(View.GONE);
        } else {
            rv_badge.setVisibility(View.VISIBLE);
            badgeBeans.addAll(medalList);
            badgeAdapter = new BadgeAdapter(R.layout.item_bc_badge, badgeBeans);
            rv_badge.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            rv_badge.setAdapter(badgeAdapter);
        }
    }

    private void initFeedRv() {
        List<FeedBean> articleList = mCardUserInfoBean.articleList;
        // The list and its heading label are hidden together when there are no articles.
        if (articleList == null || articleList.isEmpty()) {
            rv_feed.setVisibility(View.GONE);
            tv_fade.setVisibility(View.GONE);
        } else {
            rv_feed.setVisibility(View.VISIBLE);
            tv_fade.setVisibility(View.VISIBLE);
            feedBeans = new ArrayList<>();
            feedBeans.addAll(articleList);
            feedAdapter = new FeedAdapter(R.layout.item_bc_feed, feedBeans);
            feedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The id is passed as a string: an articleId of 42 is requested as "42".
                    getDetailData("" + feedBeans.get(position).articleId);
                }
            });
            rv_feed.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rv_feed.setAdapter(feedAdapter);

        }

    }

    private void getDetailData(String articleId) {
        // Each request is added to the disposables so that onDestroy can cancel it.
        disposables.add(HttpMethods.getInstance().getApiServer().cardArticleDetail(articleId)
                .compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArticleDetailBean>(getActivity()) {
                    @Override
                    public void onNext(ArticleDetailBean articleDetailBean) {
                        if (articleDetailBean != null) {
                            String source = articleDetailBean.source;
                            // With no image sources there is nothing to page through, so no dialog
                            // opens.
                            if (TextUtils.isEmpty(source)) return;
                            List<FeedDetailBean> tempList = new ArrayList<>();
                            String[] sourceArray = source.split(",");
                            // Each image becomes its own page, but every page carries the same
                            // article title and content.
                            for (String s : sourceArray) {
                                FeedDetailBean bean = new FeedDetailBean();
                                bean.bgUrl = s;
                                bean.des = articleDetailBean.content;
                                bean.title = articleDetailBean.title;
                                tempList.add(bean);
                            }
                            // A source made only of commas, such as ",", splits to an empty array.
                            // Returning here keeps the dialog from reading the first item of an
                            // empty list.
                            if (tempList.isEmpty()) return;
                            // tempList is fully built before this anonymous subclass is created,
                            // which matters because the dialog's constructor calls getDataList at
                            // once.
                            FeedDetailDialog dialog = new FeedDetailDialog(getActivity()) {
                                @Override
                                public int getPosition() {
                                    return 0;
                                }

                                @Override
                                public List<FeedDetailBean> getDataList() {
                                    return tempList;
                                }

                            };
                            dialog.show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the pending requests but leaves the container usable.
        disposables.clear();
    }
}
