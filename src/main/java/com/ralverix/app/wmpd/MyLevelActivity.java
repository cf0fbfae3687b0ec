/*
 * Shows the user's rank page: avatar and name from stored preferences, a rank badge, an overall
 * progress bar, up to three per-condition bars, a snapping list of ranks with their conditions and
 * benefits, and a rule list. onCreate wires the back button and calls init, which sets up the rule
 * list and requests the home data; onNext passes the response to populate. populate fills the
 * header, rebuilds the rank list through initDsv, groups the flat config list into one LevelBean
 * per level, scrolls to the current rank and replaces the rules. The rank list's item listener
 * recolours the connector views by whether the shown rank is reached.
 */
package com.ralverix.app.wmpd;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.widget.VideoProgressView;
import com.ralverix.app.wmpd.adapter.LevelAdapter;
import com.ralverix.app.wmpd.adapter.RuleAdapter;
import com.ralverix.app.wmpd.bean.GradeBenefit;
import com.ralverix.app.wmpd.bean.LevelBean;
import com.ralverix.app.wmpd.bean.LevelConditionBean;
import com.ralverix.app.wmpd.bean.LevelConfigBean;
import com.ralverix.app.wmpd.bean.LevelHomeBean;
import com.ralverix.app.wmpd.bean.LevelRuleBean;
import com.ralverix.app.wmpd.bean.ReachCondition;
import com.ralverix.app.wmpd.view.LevelView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * @Describe 我的等级
 */
public class MyLevelActivity extends BaseActivity implements CustomAdapt, View.OnClickListener {

    /**
     * Assigned from the layout by MyLevelActivity_ViewBinding and set to null by its unbind.
     */
    @BindView(R.id.rv_rule)
    RecyclerView rv_rule;
    @BindView(R.id.dsv)
    DiscreteScrollView dsv;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_chaoguo)
    TextView tv_chaoguo;
    @BindView(R.id.tv_mzyxtj)
    TextView tv_mzyxtj;
    @BindView(R.id.tv_khzq)
    TextView tv_khzq;
    @BindView(R.id.lv)
    LevelView lv;
    @BindView(R.id.vp1)
    VideoProgressView vp1;
    @BindView(R.id.vp2)
    VideoProgressView vp2;
    @BindView(R.id.vp3)
    VideoProgressView vp3;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.view_left)
    View view_left;
    @BindView(R.id.view_right)
    View view_right;
    @BindView(R.id.view_middle_12)
    View view_middle_12;

    /**
     * Recreated by initDsv on each populate call, then filled from the config list.
     */
    private LevelAdapter levelAdapter;
    private List<LevelBean> levelBeanList;
    private RuleAdapter ruleAdapter;
    /**
     * Kept for the activity's life; populate clears and refills it in place so ruleAdapter, which
     * holds this instance, sees the new rows.
     */
    private List<LevelRuleBean> ruleBeanList;
    /**
     * Disposed and set to null in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and later the status bar is made transparent and given the light flag, which
        // draws dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        initListener();
        init();
    }

    private void init() {
        GlideUtils.loadCircleImage(this, iv_head, SpUtil.getString("avatar"));
        tv_name.setText(SpUtil.getString("username"));
        // The rule adapter must exist before getHomeData, because populate writes into
        // ruleBeanList and notifies ruleAdapter.
        initRuleRv();
        getHomeData();
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
    }

    private void initRuleRv() {
        rv_rule.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        ruleBeanList = new ArrayList<>();
        ruleAdapter = new RuleAdapter(this, ruleBeanList);
        rv_rule.setAdapter(ruleAdapter);
    }

    /**
     * level is the user's one-based rank and is captured by the listener for colouring.
     */
    private void initDsv(int level) {
        levelBeanList = new ArrayList<>();
        levelAdapter = new LevelAdapter(this, levelBeanList);
        dsv.setAdapter(levelAdapter);
        // Keeps up to four items beyond the visible ones laid out, so neighbouring ranks show at
        // the sides.
        dsv.setOffscreenItems(4);
        dsv.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {

            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                // The first position hides the left connector and the last hides the right one; a
                // middle position shows both. A single-item list matches only the first branch.
                if (adapterPosition == 0) {
                    view_left.setVisibility(View.INVISIBLE);
                } else if (adapterPosition == levelBeanList.size() - 1) {
                    view_right.setVisibility(View.INVISIBLE);
                } else {
                    view_left.setVisibility(View.VISIBLE);
                    view_right.setVisibility(View.VISIBLE);
                }
                // Positions are zero-based and ranks one-based, so position p shows rank p + 1.
                // With level 2, position 1 gives 2 <= 2 and gets gold with the first indicator;
                // position 2 gives 3 > 2 and gets grey.
                if (adapterPosition + 1 <= level) {
                    view_left.setBackgroundColor(Color.parseColor("#FFEABA7B"));
                    view_right.setBackgroundColor(Color.parseColor("#FFEABA7B"));
                    view_middle_12.setBackground(getResources().getDrawable(R.drawable.bg_z_level_indicate1));
                } else {
                    view_right.setBackgroundColor(Color.parseColor("#282828"));
                    view_left.setBackgroundColor(Color.parseColor("#282828"));
                    view_middle_12.setBackground(getResources().getDrawable(R.drawable.bg_z_level_indicate1_1));
                }
            }
        });
    }

    private void getHomeData() {
        // The response passes through the two Rxutil transformers before onNext receives the
        // LevelHomeBean.
        HttpMethods.getInstance().getApiServer().vmpdagentlevelhome()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribe(new DefaultSubscriber<LevelHomeBean>(this) {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(LevelHomeBean levelHomeBean) {
                        populate(levelHomeBean);
                    }
                });
    }

    private void populate(LevelHomeBean levelHomeBean) {
        // A null response leaves the screen as it is.
        if (levelHomeBean == null) {
            return;
        }
        int level = levelHomeBean.level;
        tv_chaoguo.setText("超过" + levelHomeBean.rankingRate + "%的用户");
        // getLevelName falls back to its default name for any value outside 1 to 4, so level 4
        // asks for level 5 and shows that default.
        tv_mzyxtj.setText("满足以下条件即可晋升" + getLevelName(level + 1));
        tv_khzq.setText("考核周期" + levelHomeBean.examBeginDate + "-" + levelHomeBean.examEndDate);
        iv_level.setImageResource(getLevelIcon(level));

        // Must run before the config loop, since it creates the levelBeanList and levelAdapter
        // that the loop fills.
        initDsv(level);

        int totalNum = 0;
        List<LevelConditionBean> conditionList = levelHomeBean.conditionList;
        if (null != conditionList) {
            // Only lists of one, two or three conditions update the bars; a longer list matches no
            // branch, leaving the bars untouched and totalNum at 0.
            int size = conditionList.size();
            if (size == 1) {
                vp1.setVisibility(View.VISIBLE);
                vp2.setVisibility(View.INVISIBLE);
                vp3.setVisibility(View.INVISIBLE);
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.INVISIBLE);
                tv_3.setVisibility(View.INVISIBLE);
                vp1.setProgressInAnim(conditionList.get(0).percentage);
                tv_1.setText("" + conditionList.get(0).content);
                totalNum += conditionList.get(0).percentage;
            } else if (size == 2) {
                vp1.setVisibility(View.VISIBLE);
                vp2.setVisibility(View.VISIBLE);
                vp3.setVisibility(View.INVISIBLE);
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.VISIBLE);
                tv_3.setVisibility(View.INVISIBLE);
                vp1.setProgressInAnim(conditionList.get(0).percentage);
                tv_1.setText("" + conditionList.get(0).content);
                vp2.setProgressInAnim(conditionList.get(1).percentage);
                tv_2.setText("" + conditionList.get(1).content);
                totalNum += conditionList.get(0).percentage + conditionList.get(1).percentage;
            } else if (size == 3) {
                vp1.setVisibility(View.VISIBLE);
                vp2.setVisibility(View.VISIBLE);
                vp3.setVisibility(View.VISIBLE);
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.VISIBLE);
                tv_3.setVisibility(View.VISIBLE);
                vp1.setProgressInAnim(conditionList.get(0).percentage);
                tv_1.setText("" + conditionList.get(0).content);
                vp2.setProgressInAnim(conditionList.get(1).percentage);
                tv_2.setText("" + conditionList.get(1).content);
                vp3.setProgressInAnim(conditionList.get(2).percentage);
                tv_3.setText("" + conditionList.get(2).content);
                totalNum += conditionList.get(0).percentage + conditionList.get(1).percentage + conditionList.get(2).percentage;
            }
            // The bar is split into thirds per rank: the average condition percentage fills the
            // current rank's third on top of level - 1 full thirds. Example: level 2 with
            // conditions 60 and 40 gives 100 / 2 / 3 = 16.67 plus 33.33, so 50. An empty list
            // gives 0 / 0, a NaN that the int cast turns into 0.
            float progress = totalNum * 1.0f / size / 3 + (level - 1) * 100.0f / 3;
            lv.setProgress((int) (progress));
        }else{
            lv.setProgress(0);
        }


        List<LevelConfigBean> configList = levelHomeBean.configList;
        if (null != configList) {
            // Groups the configs by their level value, keeping their order within each level.
            Map<Integer, List<LevelConfigBean>> map = new HashMap<>();
            for (int i = 0; i < configList.size(); i++) {
                LevelConfigBean levelConfigBean = configList.get(i);
                List<LevelConfigBean> beans = map.get(levelConfigBean.level);
                if (null == beans) {
                    beans = new ArrayList<>();
                }
                beans.add(levelConfigBean);
                map.put(levelConfigBean.level, beans);
            }
            for (Map.Entry<Integer, List<LevelConfigBean>> entry : map.entrySet()) {
                Integer key = entry.getKey();
                List<LevelConfigBean> beans = entry.getValue();
                LevelBean levelBean = new LevelBean();
                // Each distinct level becomes one LevelBean, and agentLevel is fixed at 1.
                levelBean.knightLevel = key;
                levelBean.agentLevel = 1;
                levelBean.conditions = new ArrayList<>();
                levelBean.benefits = new ArrayList<>();

                for (LevelConfigBean levelConfigBean : beans) {
                    String category = levelConfigBean.category;
                    // "condition".endsWith(category) holds when category equals "condition" or is
                    // a tail of it; configs matching neither branch are dropped.
                    if ("condition".endsWith(category)) {
                        ReachCondition reachCondition = new ReachCondition();
                        reachCondition.des = levelConfigBean.content;
                        levelBean.conditions.add(reachCondition);
                    } else if ("welfare".endsWith(category)) {
                        GradeBenefit gradeBenefit = new GradeBenefit();
                        gradeBenefit.des = levelConfigBean.content;
                        levelBean.benefits.add(gradeBenefit);
                    }
                }
                levelBeanList.add(levelBean);
            }
            // The rank list is refreshed only when a config list came back.
            levelAdapter.notifyDataSetChanged();
        }
        // 当前等级对应的位置,限制在0到3之间
        level = level - 1 < 0 ? 0 : level - 1;
        int position = level > 3 ? 3 : level;
        dsv.scrollToPosition(position);

        List<LevelRuleBean> ruleList = levelHomeBean.ruleList;
        if (null != ruleList) {
            // Clearing and refilling keeps the list instance ruleAdapter was built with.
            ruleBeanList.clear();
            ruleBeanList.addAll(ruleList);
            ruleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards a second call, since the field is set to null after disposing.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /**
     * Ranks 1 to 4 map to their icons; any other value keeps the first rank's icon.
     */
    private int getLevelIcon(int knightLevel) {
        int icon = R.mipmap.ic_z_wmpd_level_xiaobai;
        switch (knightLevel) {
            case 1:
                icon = R.mipmap.ic_z_wmpd_level_xiaobai;
                break;
            case 2:
                icon = R.mipmap.ic_z_wmpd_level_qingtong;
                break;
            case 3:
                icon = R.mipmap.ic_z_wmpd_level_huangjin;
                break;
            case 4:
                icon = R.mipmap.ic_z_wmpd_level_zhuanshi;
                break;
        }
        return icon;
    }

    /**
     * Ranks 1 to 4 map to their names; any other value keeps the first rank's name.
     */
    private String getLevelName(int knightLevel) {
        String level = "小白骑士";
        switch (knightLevel) {
            case 1:
                level = "小白骑士";
                break;
            case 2:
                level = "青铜骑士";
                break;
            case 3:
                level = "黄金骑士";
                break;
            case 4:
                level = "砖石骑士";
                break;
        }
        return level;
    }
}
