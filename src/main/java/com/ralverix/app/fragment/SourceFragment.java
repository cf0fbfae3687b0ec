/*
 * Hosts the resource section by building one SourceContentFragment page per top-level category in
 * a ViewPager linked to an XTabLayout. The categories come from FrSourcePresenter once per created
 * view, on the first resume or on an early setCategoryId. Callers steer it with setCategoryId and
 * setLableIds: the stored category decides which tab opens and which page receives the label ids.
 * Page changes report an analytics event keyed on the tab name. Dialogs from the presenter are
 * tracked and dismissed when the fragment is destroyed.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonListPagerAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.BaseBean;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.FrSourcePresenter;
import com.ralverix.app.presenter.contract.FrSourceContract;
import com.ralverix.app.reversion.utils.UMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 资源页
 */
public class SourceFragment extends BaseCommonFragment<FrSourcePresenter> implements FrSourceContract.View {

    @BindView(R.id.xTab)
    XTabLayout xTab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.down_load_error)
    RelativeLayout downLoadError;
    /**
     * Dialogs shown through AppUtils.showDialogs, kept so onDestroy can dismiss them.
     */
    private List<Dialog> mDialogList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_source;
    }
    @Override
    public FrSourcePresenter getPresenter() {
        return new FrSourcePresenter(getContext());
    }
    /**
     * Loading is deferred to the first onResume instead of running here.
     */
    @Override
    public void initViewAndData() {}
    /**
     * Requests the categories, wires the retry view and asks for the dialog list. The isFirst
     * guard makes this run once per created view.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        FormatParamsUtil.formatParams(map);
        mPresenter.requestMainTitleData(map);
        initListener();
        AppUtils.requestDialogInfo(mPresenter, "200");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause report so the analytics agent sees each visible period.
        MobclickAgent.onResume(getContext());
        // isFirst is reset in onViewCreated, so a recreated view loads again on its next resume.
        if (isFirst) {
            isFirst = false;
            getData();
        }
    }
    private boolean isFirst = true;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirst = true;
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int position) {
                // Maps the selected tab's name to an analytics event code; a name not listed sends
                // an empty code.
                if (mDataList != null && !mDataList.isEmpty()) {
                    String name = mDataList.get(position).getName();
                    if (!TextUtils.isEmpty(name)) {
                        String pop = "";
                        switch (name) {
                            case "反馈图":
                                pop = "112";
                                break;
                            case "图片素材":
                                pop = "114";
                                break;
                            case "视频素材":
                                pop = "116";
                                break;
                            case "品宣素材":
                                pop = "118";
                                break;
                            case "产品资质":
                                pop = "120";
                                break;
                            case "制度文件":
                                pop = "122";
                                break;
                            case "推介会+年会":
                                pop = "124";
                                break;
                            case "星辰计划":
                                pop = "126";
                                break;
                            case "操作视频":
                                pop = "128";
                                break;
                            case "赋能会背景图":
                                pop = "130";
                                break;

                        }
                        UMManager.onEvent(getContext(), pop);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    private void initListener() {
        // Tapping the error view retries only the category request, not the dialog request.
        downLoadError.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            FormatParamsUtil.formatParams(map);
            mPresenter.requestMainTitleData(map);
        });
    }
    /**
     * Requested category and label ids. They are read when showMainTitle builds the pages, so
     * setLableIds must come before that to reach a page.
     */
    String categoryId = "";
    String lableIds = "";
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Selects the tab whose id matches, falling back to tab 0 when none does or no categories are
     * loaded yet. With ids [a, b, c] and categoryId b, tab 1 is selected.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        int tabIndex = 0;
        if(!mDataList.isEmpty()){
            for (int i = 0; i < mDataList.size(); i++) {
                if(mDataList.get(i).getId().equals(categoryId)) {
                    tabIndex = i;
                    break;
                }
            }
        }
        try{

            // A missing tab layout or tab ends in the catch below.
            xTab.getTabAt(tabIndex).select();
        }catch (Exception e){
            // Before the view exists the first resume loads, and showMainTitle opens this category.
            if (mPresenter != null && isFirst) {
                isFirst = false;
                getData();
            }
        }


    }
    /**
     * Categories from the last non-empty showMainTitle, in tab order.
     */
    private List<BaseBean> mDataList = new ArrayList<>();

    public String getLableIds() {
        return lableIds;
    }

    public void setLableIds(String lableIds) {
        this.lableIds = lableIds;
    }

    @Override
    public void showMainTitle(List<BaseBean> list) {
        // A null or empty response changes nothing, so earlier tabs and the error view stay as
        // they were.
        if(list!=null&&!list.isEmpty()){
            mDataList.clear();
            mDataList.addAll(list);
            int index = 0;
            downLoadError.setVisibility(View.GONE);
            if (list.size() > 0) {
                List<Fragment> fragments = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                // Each page gets its category id. The page matching categoryId also gets the label
                // ids, added to the same Bundle already passed to setArguments, and its position
                // becomes the tab to open.
                for (BaseBean baseBean : list) {
                    SourceContentFragment fragment = new SourceContentFragment();
                    fragments.add(fragment);
                    titles.add(baseBean.getName());
                    Bundle bundle = new Bundle();
                    bundle.putString("id", baseBean.getId());
                    fragment.setArguments(bundle);
                    if (!TextUtils.isEmpty(categoryId)) {
                        if (baseBean.getId().equals(categoryId)) {
                            bundle.putString("lableIds", lableIds);
                            index = fragments.indexOf(fragment);
                        }
                    }
                }
                CommonListPagerAdapter adapter = new CommonListPagerAdapter(getChildFragmentManager(), fragments, titles);
                vp.setAdapter(adapter);
                xTab.setupWithViewPager(vp);
            }

            // index stays 0 when no category matches.
            xTab.getTabAt(index).select();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
    @Override
    public void showDialogInfoList(List<DialogInfo> info) {
        AppUtils.showDialogs(mContext, info,mDialogList);

    }

    @Override
    public void onDestroy() {

        // Dismisses every tracked dialog, then empties the list.
        for (Dialog dialog : mDialogList) {
            dialog.dismiss();
        }
        mDialogList.clear();
        super.onDestroy();
    }
}
