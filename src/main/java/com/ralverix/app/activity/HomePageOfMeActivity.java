/*
 * Shows the user's profile page. Name and avatar come at once from locally stored preferences,
 * while the counts, points progress and level badge are filled in later, when the presenter calls
 * showInfo. A view pager holds two fragments and is linked to an XTabLayout. Three count areas
 * open InitFragmentForActivity with the user's ID, but only once showInfo has stored mEdUserBean,
 * so taps made before the response arrives do nothing.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.fragment.HomePageOfCollectionFragment;
import com.ralverix.app.fragment.HomePageOfMeFragment;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.HomePagePresenter;
import com.ralverix.app.presenter.contract.HomePageContract;

@Deprecated
public class HomePageOfMeActivity extends BaseCommonActivity<HomePagePresenter> implements HomePageContract.View {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R.id.ll_subscribe)
    LinearLayout llSubscribe;
    @BindView(R.id.tv_be_subscribe)
    TextView tvBeSubscribe;
    @BindView(R.id.ll_beSubscribed)
    LinearLayout llBeSubscribed;
    @BindView(R.id.tv_like_collection)
    TextView tvLikeCollection;
    @BindView(R.id.ll_like_collection)
    LinearLayout llLikeCollection;
    @BindView(R.id.xTab)
    XTabLayout xTab;
    @BindView(R.id.vp)
    ViewPager vp;
    private HomePageOfMeFragment mHomePageOfMeFragment;
    private HomePageOfCollectionFragment mHomePageOfCollectionFragment;
    /**
     * Set only in showInfo, so it stays null until the presenter delivers a result, which each
     * click handler checks before building its intent.
     */
    private EdUserBean mEdUserBean;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.pb)
    ProgressBar mPb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    public HomePagePresenter getPresenter() {
        // The presenter gets this activity as its view, which is how its result comes back through
        // showInfo.
        return new HomePagePresenter(this);
    }

    @Override
    public void initViewAndData() {
        // Alpha 0 makes the status bar fully transparent, and dark mode switches its icons to a
        // dark color.
        StatusBarUtil.setTranslucent(this,0);
        StatusBarUtil.setDarkMode(this);
        tvName.setText(SpUtil.getString("username"));
        // If the stored avatar fails to load, the default head icon is shown; either image is
        // cropped to a circle.
        Glide.with(this).load(SpUtil.getString("avatar")).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(ivHead);

        mIvBack.setOnClickListener(v -> finish());

        initVp();

        initListener();

        // Called last, so the pager, listeners and bound views already exist when the result
        // reaches showInfo.
        mPresenter.requestInfoOfMine();
    }

    @BindView(R.id.tv_pb)
    TextView mTvPb;
    @BindView(R.id.iv_level)
    ImageView mIvLevel;

    /**
     * Maps the level code string to a badge image; a code that matches no case leaves mIvLevel
     * showing whatever it had before.
     */
    private void initLevel(EdUserBean edUserBean) {
        switch (edUserBean.getLevel()) {
            //等级(900:BOSS：1000:普通用户，1100:一级用户，1200:二级用户，1300:三级用户，1400:特殊用户)
            case "900":
                Glide.with(this).load(R.mipmap.grade_boss).into(mIvLevel);
                break;
            case "1100":
                Glide.with(this).load(R.mipmap.grade_one).into(mIvLevel);
                break;
            case "1200":
                Glide.with(this).load(R.mipmap.grade_two).into(mIvLevel);
                break;
            case "1300":
                Glide.with(this).load(R.mipmap.grade_three).into(mIvLevel);
                break;
            case "1400":
                Glide.with(this).load(R.mipmap.grade_special).into(mIvLevel);
                break;
            case "1000":
                Glide.with(this).load(R.mipmap.grade_present).into(mIvLevel);
                break;
        }
    }

    private void initListener() {
        // Opens the like-and-collection list for this user; ignored until showInfo has supplied
        // the user bean.
        llLikeCollection.setOnClickListener(v -> {
            if(mEdUserBean!=null){
                Intent intent = new Intent(HomePageOfMeActivity.this, InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("fragmentType", InitFragmentForActivity.LikeAndCollection);
                startActivity(intent);
            }
        });
        // The followers and following screens share one fragment type and differ only in the
        // "type" extra, a localized string resource.
        llBeSubscribed.setOnClickListener(v -> {
            if(mEdUserBean!=null){
                Intent intent = new Intent(HomePageOfMeActivity.this, InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("type", getResources().getString(R.string.string_followed));
                intent.putExtra("fragmentType", InitFragmentForActivity.NewlyIncreasedSubscribe);
                startActivity(intent);
            }
        });
        llSubscribe.setOnClickListener(v -> {
            if(mEdUserBean!=null){
                Intent intent = new Intent(HomePageOfMeActivity.this, InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("type", getResources().getString(R.string.string_follow));
                intent.putExtra("fragmentType", InitFragmentForActivity.NewlyIncreasedSubscribe);
                startActivity(intent);
            }
        });
    }

    private void initVp() {
        mHomePageOfMeFragment = new HomePageOfMeFragment();
        mHomePageOfCollectionFragment = new HomePageOfCollectionFragment();

        Fragment[] fragments = {mHomePageOfMeFragment, mHomePageOfCollectionFragment};

        // Titles pair with the fragment array by position, so the first tab labels
        // mHomePageOfMeFragment and the second mHomePageOfCollectionFragment.
        CommonPagerAdapter mHomePagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"贡献", "收藏"});
        vp.setAdapter(mHomePagerAdapter);

        // Called after setAdapter so the tabs are built from the adapter's pages and titles.
        xTab.setupWithViewPager(vp);
    }


    @Override
    public void showInfo(EdUserBean edUserBean) {
        mEdUserBean = edUserBean;
        // Concatenating with "" passes text to setText; a bare int would be read as a string
        // resource ID.
        tvSubscribe.setText(edUserBean.getSubscribe1() + "");
        tvBeSubscribe.setText(edUserBean.getSubscribe2() + "");
        // Shows one combined figure: for example, 3 collections and 4 likes display as "7".
        tvLikeCollection.setText("" + (edUserBean.getCollectionTimes() + edUserBean.getLikeTimes()));

        // The maximum is set before the progress, so the bar is measured against the reference
        // points; for example, 40 of 100 fills 40% and the label reads "40/100积分".
        mPb.setMax(edUserBean.getReferIntegral());
        mPb.setProgress(edUserBean.getIntegral());
        mTvPb.setText(edUserBean.getIntegral()+"/"+edUserBean.getReferIntegral()+"积分");

        // These three user IDs always show grade_icon instead of the badge chosen by their level
        // code.
        if("123742".equals(mEdUserBean.getUserId())||"666666".equals(mEdUserBean.getUserId())||"743114".equals(mEdUserBean.getUserId())){
            Glide.with(this).load(R.mipmap.grade_icon).into(mIvLevel);
        }else{
            initLevel(edUserBean);
        }
    }
}
