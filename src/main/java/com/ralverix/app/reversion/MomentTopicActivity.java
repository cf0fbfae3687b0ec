/*
 * Shows moments grouped by topic, with one MomentFragment page per topic and a tab strip of topic
 * titles above the pager. On creation it reads an optional topic from the intent, then fetches the
 * topic list through MomentTopicSubscriber. The subscriber fills momentTitleBeanList and calls
 * initVp and setupIndicator, which turn to the page of the topic that was passed in. A loading
 * overlay shows progress or the error text, and tapping it requests the list again.
 */
package com.ralverix.app.reversion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.fragment.MomentFragment;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.reversion.bean.MomentTitleBean;
import com.ralverix.app.reversion.bean.MomentTopicBean;
import com.ralverix.app.reversion.dialog.MoreTopicDialog;
import com.ralverix.app.reversion.indicator.MomentTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MomentTopicActivity extends ZBaseActivity implements View.OnClickListener{

    @BindView(R.id.mc)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.cl_loading)
    ConstraintLayout cl_loading;
    @BindView(R.id.tv_error_reason)
    TextView tv_error_reason;
    @BindView(R.id.pb)
    ProgressBar pb;



    //传进来的主题对象
    private MomentTopicBean momentTopicBean;
    /**
     * BUNDLE_BEAN is the extras key under which start stores the serialized topic and onCreate
     * reads it back.
     */
    public final static String BUNDLE_BEAN = "BUNDLE_BEAN";
    /**
     * momentTitleBeanList is package-private so MomentTopicSubscriber can assign it. It stays null
     * until a topic list has been received, and the pager, tabs and dialog all read from it.
     */
    List<MomentTitleBean> momentTitleBeanList;
    private CommonNavigatorAdapter mNavigatorAdapter;


    //启动
    public static void start(Context context, MomentTopicBean momentTopicBean){
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_BEAN, momentTopicBean);
        Intent intent = new Intent(context, MomentTopicActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        super.onCreate(savedInstanceState);
        isDarkFontStatusBar(true);

        // Without extras momentTopicBean stays null, and setupIndicator then opens the first page.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            momentTopicBean = (MomentTopicBean) bundle.getSerializable(BUNDLE_BEAN);
        }
        initListener();
        getTitleData();
    }

    private void initListener() {
        cl_loading.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showMoreTitle();
                break;
            // The loading overlay doubles as a retry button, for example after showLoadError has
            // put a message on it.
            case R.id.cl_loading:
                getTitleData();
                break;
        }
    }

    final void initVp() {
        // Each page gets its MomentTitleBean under the key "bean".
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", momentTitleBeanList.get(i));
                MomentFragment momentFragment = new MomentFragment();
                momentFragment.setArguments(bundle);
                return momentFragment;
            }


            @Override
            public int getCount() {
                return momentTitleBeanList.size();
            }
        });
        vp.setOffscreenPageLimit(getLimitSize());
    }

    private int getLimitSize() {
        int size = momentTitleBeanList.size();
        // The result is the topic count capped at 5, or 1 when there are no topics. For example, 3
        // topics give 3 and 8 topics give 5.
        return size > 0?Math.min(size, 5):1;
    }

    final void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        mNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return momentTitleBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MomentTitleView momentTitleView = new MomentTitleView(context);
                // The titles come from momentTitleBeanList in pager order, so tab index and page
                // index match. Tapping a tab selects that page.
                momentTitleView.setText(momentTitleBeanList.get(index).topicName);
                momentTitleView.showRedDot(momentTitleBeanList.get(index).showRedDot);
                momentTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vp.setCurrentItem(index);
                    }
                });
                return momentTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setColors(Color.parseColor("#1A1A1A"));
                indicator.setRoundRadius(40);
                return indicator;
            }
        };

        commonNavigator.setAdapter(mNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp);

        int pos = 0;
        // Looks for the page whose topicId equals the passed topic's id. With no passed topic, or
        // no match, page 0 is used.
        if (momentTopicBean!=null && momentTopicBean.topicId!=null && !TextUtils.isEmpty(momentTopicBean.topicId)) {
            for(int i = 0;i<momentTitleBeanList.size();i++){
                MomentTitleBean bean = momentTitleBeanList.get(i);
                String topicId = momentTopicBean.topicId;
                if(topicId.equals(bean.topicId)){
                    pos = i;
                    break;
                }
            }
        }

        vp.setCurrentItem(pos);
    }

    final void showLoading(){
        cl_loading.setVisibility(View.VISIBLE);
        pb.setVisibility(View.VISIBLE);
        tv_error_reason.setVisibility(View.GONE);
    }

    final void showLoadError(String error){
        cl_loading.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        tv_error_reason.setVisibility(View.VISIBLE);
        tv_error_reason.setText(error);
    }

    final void showLoadSuccess(){
        cl_loading.setVisibility(View.GONE);
    }


    private void getTitleData() {
        // The topic list is requested with an empty parameter map, and no progress dialog is
        // shown, because showDialog is false.
        HttpMethods.getInstance().getApiServer().momentTopiclist(new HashMap<>())
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new MomentTopicSubscriber(this, this, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_topic;
    }


    //弹出更多标题
    private void showMoreTitle() {
        MoreTopicDialog dialog = new MoreTopicDialog(this){

            @Override
            protected List<MomentTopicBean> getDataList() {
                // Only the titles are copied, in the same order as the pages, so the index the
                // dialog reports in onChoose can be used directly as a pager position.
                List<MomentTopicBean> datas = new ArrayList<>();
                for(int i =0;i<momentTitleBeanList.size();i++){
                    MomentTopicBean bean = new MomentTopicBean();
                    bean.title = momentTitleBeanList.get(i).topicName;
                    datas.add(bean);
                }
                return datas;
            }
        };
        dialog.setOnTopicDialogListener(new MoreTopicDialog.OnTopicDialogListener() {
            @Override
            public void onChoose(MomentTopicBean bean, int pos) {
                vp.setCurrentItem(pos);
            }
        });
    }


}
