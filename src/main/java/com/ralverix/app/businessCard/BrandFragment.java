/*
 * Fills two store sections, each with a fixed title and description, an image carousel, a
 * "current/total" counter, and tap-to-open full-screen viewing. The image lists are
 * comma-separated strings from a SourceBean. That bean comes from the host PersonalCardActivity,
 * or from the userSourceInfo request when the activity has none. Both paths call setUpDsv1 and
 * then setUpDsv2. One shared RxJava interval, started by setUpDsv1 and disposed in onDestroy,
 * advances both carousels by reading dataList1 and dataList2, which the setup methods replace.
 */
package com.ralverix.app.businessCard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.businessCard.adapter.CompanyIntroAdapter;
import com.ralverix.app.businessCard.bean.FeedDetailBean;
import com.ralverix.app.businessCard.bean.SourceBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 品牌
 */
public class BrandFragment extends ZBaseFragment {

    /**
     * Fixed texts for the first section, shown only when bjShopSource is non-empty; title_2 and
     * content_2 belong to the second section, shown only when csShopSource is non-empty.
     */
    public static final String title_1="北京旗舰店｜示例路";
    public static final String content_1="北京示例路旗舰店是公司继2019年在湖南长沙示例码头旗舰店后打造的\u2f1c\u2f00\u2f24都会桥头堡。\u2f00\u2f45\u2faf通过南北两\u2f24旗舰店的设置，进\u2f00步提升品牌形象，完善全国化线下布局，另\u2f00\u2f45\u2faf，也是为了更好地服务\u2f34\u2f24经销商， 强化品牌赋能，实现品牌建设与体验服务的进\u2f00步纵深推进。";
    public static final String title_2="长沙旗舰店｜示例码头";
    public static final String content_2="公司在湖南省长沙市示例区示例码头开设了ACMESHOP（示例坊）全国旗舰店，整体设计强调了光泽与线条感，打造出通透与时尚的视觉感官体验。旗舰店以产品跨界时尚艺术、以场景连接健康生活方式、以示例坊平台赋能所有合作伙伴，传递ACMESHOP（示例坊）健康、活力、时尚、年轻的品牌形象。";

    /**
     * Views of the first section, assigned by BrandFragment_ViewBinding; tv_position_1 shows the
     * 1-based index of the centred image and tv_total_1 shows "/" plus the image count.
     */
    @BindView(R.id.tv_title_1)
    TextView tv_title_1;
    @BindView(R.id.tv_position_1)
    TextView tv_position_1;
    @BindView(R.id.tv_total_1)
    TextView tv_total_1;
    @BindView(R.id.tv_content_1)
    TextView tv_content_1;
    @BindView(R.id.dsv1)
    DiscreteScrollView dsv1;


    /**
     * Views of the second section, handled exactly like the first but driven by csShopSource.
     */
    @BindView(R.id.tv_title_2)
    TextView tv_title_2;
    @BindView(R.id.tv_position_2)
    TextView tv_position_2;
    @BindView(R.id.tv_total_2)
    TextView tv_total_2;
    @BindView(R.id.tv_content_2)
    TextView tv_content_2;
    @BindView(R.id.dsv2)
    DiscreteScrollView dsv2;

    private CompanyIntroAdapter adapter1;
    private CompanyIntroAdapter adapter2;
    /**
     * One entry per URL from the last non-empty split; read by the timer and by the click
     * listener, and null until the matching setup method gets past its empty check.
     */
    private List<FeedDetailBean> dataList1;
    private List<FeedDetailBean> dataList2;
    /**
     * The auto-advance timer; it is disposed before being replaced and again in onDestroy, so at
     * most one is live at a time.
     */
    private Disposable subscribe;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brand;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // getActivity() is null once the fragment is detached, and the cast throws
        // ClassCastException under any other host activity.
        PersonalCardActivity activity = (PersonalCardActivity) getActivity();
        if (activity == null) return;
        SourceBean sourceBean = activity.getSourceBean();
        // With no cached bean the views stay as laid out until the request answers, and setup then
        // runs from onNext.
        if (sourceBean == null) {
            getSourceData();
            return;
        }
        setUpDsv1(sourceBean);
        setUpDsv2(sourceBean);
    }

    /**
     * The request passes through Rxutil's two transformers before reaching DefaultSubscriber; a
     * null bean in onNext leaves both sections untouched.
     */
    public void getSourceData() {
        HttpMethods.getInstance().getApiServer().userSourceInfo()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<SourceBean>(getActivity()) {
                    @Override
                    public void onNext(SourceBean sourceBean) {
                        if (sourceBean != null) {
                            setUpDsv1(sourceBean);
                            setUpDsv2(sourceBean);
                        }
                    }

                    // Replaces DefaultSubscriber's onComplete without calling super.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A null or empty bjShopSource hides all five views and returns without touching dataList1 or
     * the timer. Otherwise it splits on commas, so "a.jpg,b.jpg,c.jpg" gives 3 items, "/3" and
     * "1". String.split drops trailing empty parts, so "a,b," counts as 2.
     */
    private void setUpDsv1(SourceBean sourceBean) {
        String bjShopSource = sourceBean.bjShopSource;
        if (TextUtils.isEmpty(bjShopSource)) {
            dsv1.setVisibility(View.GONE);
            tv_title_1.setVisibility(View.GONE);
            tv_position_1.setVisibility(View.GONE);
            tv_total_1.setVisibility(View.GONE);
            tv_content_1.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back explicitly because an earlier call on the same views may have
        // hidden them.
        dsv1.setVisibility(View.VISIBLE);
        tv_title_1.setVisibility(View.VISIBLE);
        tv_position_1.setVisibility(View.VISIBLE);
        tv_total_1.setVisibility(View.VISIBLE);
        tv_content_1.setVisibility(View.VISIBLE);
        tv_content_1.setText(content_1);
        tv_title_1.setText(title_1);
        String[] split = bjShopSource.split(",");
        tv_total_1.setText("/" + split.length);
        tv_position_1.setText("1");
        dataList1 = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            FeedDetailBean feedDetailBean = new FeedDetailBean();
            feedDetailBean.bgUrl = split[i];
            dataList1.add(feedDetailBean);
        }
        adapter1 = new CompanyIntroAdapter(R.layout.item_company_intro, dataList1);
        dsv1.setAdapter(adapter1);
        dsv1.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                // Converts the 0-based adapter position to the label: position 2 shows "3", read
                // next to "/4".
                tv_position_1.setText(adapterPosition + 1 + "");
            }
        });
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The full URL list is rebuilt on each tap, and the tapped position is sent as
                // "image_index" so the pager opens on that image.
                ArrayList<String> imgArr = new ArrayList<>();
                for (FeedDetailBean feedDetailBean : dataList1) {
                    int[] i = new int[2];
                    // The two-int array is handed over to be written into, and its first slot is
                    // then passed to getImageUrl with the URL.
                    AppUtils.getWidthAndHeightInSource(feedDetailBean.bgUrl, i);
                    imgArr.add(AppUtils.getImageUrl(feedDetailBean.bgUrl, i[0]));
                }
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", imgArr);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });
        // The centred item keeps full size, and neighbours shrink to 85% toward their
        // bottom-centre point.
        dsv1.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.0f)
                .setMinScale(0.85f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());

        // Auto-advance for both sections starts only here, so when bjShopSource is empty neither
        // carousel advances on its own.
        loopPlay();
    }

    // Advances both carousels every 3 seconds, wrapping back to the first item
    private void loopPlay() {
        // A second setup call, such as one after the network reply, would otherwise leave two
        // timers advancing by two steps every 3 seconds.
        if (subscribe != null) {
            subscribe.dispose();
        }
        // The first tick comes after 3 seconds and the next ones every 3 seconds. Ticks are
        // observed on the main thread because the handler moves views.
        subscribe = Observable.interval(3, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // With 4 images and item 3 centred, next is 4, which is >= 4, so the
                        // carousel jumps to 0 without animation; from item 1 it smooth-scrolls to
                        // 2.
                        int next = dsv1.getCurrentItem() + 1;
                        if (next >= dataList1.size()) {
                            dsv1.scrollToPosition(0);
                        } else {
                            dsv1.smoothScrollToPosition(next);
                        }

                        // The first tick can come while dataList2 is still null, because loopPlay
                        // runs inside setUpDsv1 before setUpDsv2, or when csShopSource was empty.
                        if (dataList2 != null) {
                            int next2 = dsv2.getCurrentItem() + 1;
                            if (next2 >= dataList2.size()) {
                                dsv2.scrollToPosition(0);
                            } else {
                                dsv2.smoothScrollToPosition(next2);
                            }
                        }

                    }
                });
    }

    /**
     * Same steps as setUpDsv1 for the second section, except that it starts no timer and relies on
     * the one from setUpDsv1.
     */
    private void setUpDsv2(SourceBean sourceBean) {
        String csShopSource = sourceBean.csShopSource;
        if (TextUtils.isEmpty(csShopSource)) {
            dsv2.setVisibility(View.GONE);
            tv_title_2.setVisibility(View.GONE);
            tv_position_2.setVisibility(View.GONE);
            tv_total_2.setVisibility(View.GONE);
            tv_content_2.setVisibility(View.GONE);
            return;
        }
        dsv2.setVisibility(View.VISIBLE);
        tv_title_2.setVisibility(View.VISIBLE);
        tv_position_2.setVisibility(View.VISIBLE);
        tv_total_2.setVisibility(View.VISIBLE);
        tv_content_2.setVisibility(View.VISIBLE);
        tv_title_2.setText(title_2);
        tv_content_2.setText(content_2);
        String[] split = csShopSource.split(",");
        tv_total_2.setText("/" + split.length);
        tv_position_2.setText("1");
        dataList2 = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            FeedDetailBean feedDetailBean = new FeedDetailBean();
            feedDetailBean.bgUrl = split[i];
            dataList2.add(feedDetailBean);
        }
        adapter2 = new CompanyIntroAdapter(R.layout.item_company_intro, dataList2);
        dsv2.setAdapter(adapter2);
        dsv2.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                tv_position_2.setText(adapterPosition + 1 + "");
            }
        });
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> imgArr = new ArrayList<>();
                for (FeedDetailBean feedDetailBean : dataList2) {
                    int[] i = new int[2];
                    AppUtils.getWidthAndHeightInSource(feedDetailBean.bgUrl, i);
                    imgArr.add(AppUtils.getImageUrl(feedDetailBean.bgUrl, i[0]));
                }
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", imgArr);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });
        dsv2.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.0f)
                .setMinScale(0.85f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if setUpDsv1 never got past its empty check.
        if (subscribe != null) {
            subscribe.dispose();
        }
    }
}
