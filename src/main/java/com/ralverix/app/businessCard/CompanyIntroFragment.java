/*
 * Shows a company introduction page in two parts. The first is a carousel of certificate images
 * with a position counter that moves on by itself every three seconds. The second is the intro
 * images, shown either as one zoomable image or as a vertical list. Both come from comma-separated
 * URL strings in a SourceBean. The bean is taken from the hosting activity when it has one,
 * otherwise it is fetched over the network, and either way setUpDsv runs before showImage. The
 * carousel timer is held in one Disposable, which loopPlay replaces and the teardown callbacks
 * dispose.
 */
package com.ralverix.app.businessCard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.piasy.biv.view.BigImageView;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.businessCard.adapter.CompanyIntroAdapter;
import com.ralverix.app.businessCard.adapter.CompanyIntroImgAdapter;
import com.ralverix.app.businessCard.bean.FeedDetailBean;
import com.ralverix.app.businessCard.bean.SourceBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CompanyIntroFragment extends ZBaseFragment {
    private static final float rate_image = 0.797561f;
    @BindView(R.id.biv)
    BigImageView biv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.dsv)
    DiscreteScrollView dsv;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_total)
    TextView tv_total;
    /**
     * Backing list for the intro image adapter, rebuilt on each setUpRv call.
     */
    private List<String> imageList;
    private CompanyIntroImgAdapter imgAdapter;
    private int mScreenWidth;
    /**
     * One item per certificate image URL; the auto-scroll timer reads its size to know when to
     * wrap back to the start.
     */
    private List<FeedDetailBean> companyIntroBeans;
    private CompanyIntroAdapter companyIntroAdapter;
    /**
     * Handle of the running auto-scroll timer, or null before loopPlay first runs.
     */
    private Disposable subscribe;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_intro;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be PersonalCardActivity, because this cast throws under any other
        // activity; a detached fragment gets null here and draws nothing.
        PersonalCardActivity activity = (PersonalCardActivity) getActivity();
        if (activity == null) return;
        mScreenWidth = DensityUtil.getScreenWidth(getActivity());
        SourceBean bean = activity.getSourceBean();
        if (bean == null) {
            getSourceData();
        } else {
            setUpDsv(bean);
            showImage(bean);
        }

    }

    /**
     * Used when the activity holds no SourceBean: requests it and, if the result is not null,
     * renders it in the same order as onViewCreated.
     */
    public void getSourceData() {
        HttpMethods.getInstance().getApiServer().userSourceInfo()
                .compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<SourceBean>(getActivity()) {
                    @Override
                    public void onNext(SourceBean sourceBean) {
                        if (sourceBean != null) {
                            setUpDsv(sourceBean);
                            showImage(sourceBean);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void showImage(SourceBean sourceBean) {
        // A null bean or an empty intro string leaves both the zoomable view and the list as the
        // layout set them.
        if (sourceBean == null || TextUtils.isEmpty(sourceBean.vmsIntroSource)) return;
        String source = sourceBean.vmsIntroSource;
        String[] sourceArray = source.split(",");
        Log.i("zoomself", "company count:" + sourceArray.length);
        // The layout depends on how many comma-separated URLs there are: "a.jpg" gives one entry
        // and goes to the single zoomable view, and "a.jpg,b.jpg" gives two and goes to the list.
        // Java's split drops trailing empty entries, so "a.jpg," also counts as one.
        if (sourceArray.length == 1) {
            setUpImage(sourceArray[0]);
        } else {
            setUpRv(Arrays.asList(sourceArray));
        }
    }

    /**
     * Hides the single-image view and shows the list, with a fresh adapter over a copy of the
     * URLs.
     */
    private void setUpRv(List<String> list) {
        rv.setVisibility(View.VISIBLE);
        biv.setVisibility(View.GONE);
        imageList = new ArrayList<>();
        imageList.addAll(list);
        imgAdapter = new CompanyIntroImgAdapter(R.layout.item_company_intro_img, imageList);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(imgAdapter);
    }

    //相册
    private void setUpDsv(SourceBean bean) {
        String companyOwnerSource = bean.certificateSource;
        // A null or empty certificate string hides the carousel and all three labels, then returns
        // before any adapter, listener or timer is set up.
        if (TextUtils.isEmpty(companyOwnerSource)) {
            dsv.setVisibility(View.GONE);
            tv_1.setVisibility(View.GONE);
            tv_position.setVisibility(View.GONE);
            tv_total.setVisibility(View.GONE);
            return;
        } else {
            dsv.setVisibility(View.VISIBLE);
            tv_1.setVisibility(View.VISIBLE);
            tv_position.setVisibility(View.VISIBLE);
            tv_total.setVisibility(View.VISIBLE);
        }

        String[] source = companyOwnerSource.split(",");
        // The counter is shown as position and total, for example "1" and "/3" for three images.
        tv_total.setText("/" + source.length);
        tv_position.setText("1");

        companyIntroBeans = new ArrayList<>();
        for (int i = 0; i < source.length; i++) {
            FeedDetailBean b = new FeedDetailBean();
            b.bgUrl = source[i];
            companyIntroBeans.add(b);
        }
        companyIntroAdapter = new CompanyIntroAdapter(R.layout.item_company_intro, companyIntroBeans);
        dsv.setAdapter(companyIntroAdapter);
        dsv.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder holder, int adapterPosition) {
                // Adapter positions start at zero, so the label adds one.
                tv_position.setText("" + (adapterPosition + 1));
            }
        });
        companyIntroAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every certificate URL is rewritten through AppUtils.getImageUrl, using
                // numbers[0] as filled by getWidthAndHeightInSource. The pager therefore gets all
                // the images and opens at the tapped index.
                ArrayList<String> urlList = new ArrayList<>();
                for (FeedDetailBean feedDetailBean : companyIntroBeans) {
                    int[] numbers = new int[2];
                    AppUtils.getWidthAndHeightInSource(feedDetailBean.bgUrl, numbers);
                    urlList.add(AppUtils.getImageUrl(feedDetailBean.bgUrl, numbers[0]));
                }
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", urlList);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });

        dsv.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1f)
                .setMinScale(0.85f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());
        // Started last, once the adapter and list exist, because each tick reads the current item
        // and the list size.
        loopPlay();
    }

    /**
     * Hides the list and loads the one URL into the zoomable view, at the size AppUtils works out
     * for the current activity.
     */
    private void setUpImage(String url) {
        rv.setVisibility(View.GONE);
        biv.setVisibility(View.VISIBLE);
        int[] numbers = new int[2];
        AppUtils.getWidthAndHeightInSource(url, numbers);
        biv.showImage(Uri.parse(AppUtils.getImageUrlInRealSize(getActivity(), url)));
    }

    private void loopPlay() {
        // Disposing the old timer first keeps only one timer running, even if setUpDsv runs again.
        // The first tick comes three seconds after start and then one every three seconds,
        // delivered on the main thread because it moves views.
        if (subscribe != null) subscribe.dispose();
        subscribe = Observable.interval(3, 3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int nextPosition = dsv.getCurrentItem() + 1;
                        // Wraps past the end: with three images, current item 2 gives next 3,
                        // which is not below 3, so it jumps back to 0 without animation.
                        if (nextPosition >= companyIntroBeans.size()) {
                            dsv.scrollToPosition(0);
                        } else {
                            dsv.smoothScrollToPosition(nextPosition);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The timer scrolls the carousel, so it is stopped together with the view.
        if (subscribe != null) subscribe.dispose();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing an already disposed subscription has no effect, so this second call does no
        // harm.
        if (subscribe != null) subscribe.dispose();
    }
}
