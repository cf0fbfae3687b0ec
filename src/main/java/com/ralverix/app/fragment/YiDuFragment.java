/*
 * Shows a home screen with up to four article cards inside a gradient frame, filled from the
 * presenter's main-data result. initViewAndData styles the frame and the number label, wires the
 * open button to ReadActivity, and then asks YiduPresenter for the main data. The presenter
 * answers through showYiDuMainData, which sets the year and number labels and fills the four card
 * slots. Slots past the end of the returned list are hidden, and each visible card opens
 * ReadDetailActivity with its own article id. onResume and onPause report this page to
 * MobclickAgent in matching pairs.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.BindViews;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImageRulesActivity;
import com.ralverix.app.activity.ReadActivity;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.YiDuCommentBean;
import com.ralverix.app.bean.YiDuMainBean;
import com.ralverix.app.bean.YiDuNumBean;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.presenter.YiduPresenter;
import com.ralverix.app.presenter.contract.YiDuContract;

import java.util.List;

/**
 * 一读首页
 */
public class YiDuFragment extends BaseCommonFragment<YiduPresenter> implements YiDuContract.View {
    /**
     * The four view arrays share one index. Slot i in imgBooks, tvBooks, tvNames and cardViews all
     * show article i of the list, so the arrays must stay the same length and in the same order.
     */
    @BindViews({R.id.img_book_1, R.id.img_book_2, R.id.img_book_3, R.id.img_book_4})
    AppCompatImageView[] imgBooks;
    @BindViews({R.id.tv_book_1, R.id.tv_book_2, R.id.tv_book_3, R.id.tv_book_4})
    AppCompatTextView[] tvBooks;
    @BindViews({R.id.tv_name_1, R.id.tv_name_2, R.id.tv_name_3, R.id.tv_name_4})
    AppCompatTextView[] tvNames;
    @BindViews({R.id.cardView1, R.id.cardView2, R.id.cardView3, R.id.cardView4})
    CardView[] cardViews;
    @BindView(R.id.rl_body)
    View rlBody;//4本书的外框

    @BindView(R.id.tv_title_1)
    AppCompatTextView tvTitle1;
    @BindView(R.id.tv_title_2)
    AppCompatTextView tvTitle2;
    @BindView(R.id.tv_sm)
    AppCompatTextView tvSm;
    @BindView(R.id.tv_year)
    AppCompatTextView tvYear;
    @BindView(R.id.tv_num)
    AppCompatTextView tvNum;
    @BindView(R.id.tv_open)
    AppCompatTextView tvOpen;
    @BindView(R.id.img_tjsj)
    AppCompatImageView imgTjsj;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.layout1)
    LinearLayout layout1;

    public static YiDuFragment newInstance() {
        return new YiDuFragment();
    }

    @Override
    public YiduPresenter getPresenter() {
        // Builds a new YiduPresenter on each call, tied to the current context.
        return new YiduPresenter(getContext());
    }

    @Override
    public void initViewAndData() {

        tvOpen.setOnClickListener(v -> {
            startMain();
        });

        // The frame gets a top-left to bottom-right gradient between the two colours. Each of the
        // four corner radii is 20 dp converted to pixels, so the rounding scales with screen
        // density.
        rlBody.setBackground(BackGroundUtil.creatGradientColorWithRadii(GradientDrawable.Orientation.TL_BR, new int[]{Color.parseColor("#8425FD"), Color.parseColor("#2E60FE")}
                , DensityUtil.dip2px(getContext(), 20)
                , DensityUtil.dip2px(getContext(), 20)
                , DensityUtil.dip2px(getContext(), 20)
                , DensityUtil.dip2px(getContext(), 20)));
        tvNum.setBackground(BackGroundUtil.creat(0, 0, Color.WHITE, 90));
        initViewWidth();
        // The data request comes last, after the listeners and backgrounds are in place, so the
        // result callback finds views that are already styled.
        mPresenter.requestYiDuMainData();

    }

    public void startMain() {
        startActivity(new Intent(getContext(), ReadActivity.class));
    }

    private void initViewWidth() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yidu;
    }


    @Override
    public void showYiDuMainData(YiDuMainBean data) {
        if (data != null) {
            // The year label shows the period year followed by a suffix character.
            tvYear.setText(data.getPeriodYear() + "年");
            tvNum.setText(data.getPeriodVal());

            // The size is read once and reused both by the fill loop and inside the click lambdas.
            // getArticleList() must be non-null here, because size() is called on it directly.
            int size = data.getArticleList().size();

            // The loop always covers four slots, whatever the list length. For example, with 2
            // articles, slots 0 and 1 are filled and slots 2 and 3 become INVISIBLE, which keeps
            // their space in the layout, unlike GONE.
            for (int i = 0; i < 4; i++) {
                if (i < size) {
                    YiDuMainBean.ArticleList article = data.getArticleList().get(i);
                    Glide.with(getContext()).load(article.getShowCover()).into(imgBooks[i]);
                    tvBooks[i].setText(article.getArticleName());
                    tvNames[i].setText(article.getAuthor());
                } else {
                    cardViews[i].setVisibility(View.INVISIBLE);
                }

                // i is copied into finalI because a lambda can only capture an effectively final
                // local. The finalI < size guard makes a click on an unfilled slot do nothing.
                int finalI = i;
                cardViews[i].setOnClickListener(v -> {
                    if (finalI < size)
                        ReadDetailActivity.start(getContext(), data.getArticleList().get(finalI).getArticleId());
                });
            }

            // The listener is replaced on every result, so the rules screen always receives the
            // synopsis image URL from the latest data, passed as the "imgUrl" extra.
            tvSm.setOnClickListener(v -> {
                startActivity(new Intent(mContext, ImageRulesActivity.class).putExtra("imgUrl", data.getSynopsisImgUrl()));
            });
        }
    }

    @Override
    public void showYiDuNumData(List<YiDuNumBean> data) {

    }

    @Override
    public void showYiDuCollectData(List<YiDuMainBean.ArticleList> data) {

    }

    @Override
    public void showYiDuCommentData(List<YiDuCommentBean> data) {

    }

    @Override
    public void showYiDuCommentDel(Boolean data, String msg) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The page start and session resume are reported after super.onResume(). onPause mirrors
        // them with the same page name, so every start has a matching end.
        MobclickAgent.onPageStart("一读首页");
        MobclickAgent.onResume(getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();
        // The page end uses exactly the same name string as onPageStart, so the analytics calls
        // pair up.
        MobclickAgent.onPageEnd("一读首页");
        MobclickAgent.onPause(getActivity());
    }
}
