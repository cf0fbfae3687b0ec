/*
 * Lets the user pick a first-level and a second-level HyBean from two side-by-side vertical lists,
 * and returns both to the caller as an activity result. onCreate wires the buttons and both lists,
 * then getData loads the first-level list from the server. Choosing a first-level item refills the
 * right list from that item's keywordList. Selection lives in each bean's isSelected flag, which
 * the tap handlers keep to one selected item per list. onSure reads those flags back to build the
 * result under the keys "one" and "two".
 */
package com.ralverix.app.poi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.poi.adapter.OneHyAdapter;
import com.ralverix.app.poi.adapter.TwoHyAdapter;
import com.ralverix.app.poi.bean.HyBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseHyActivity extends ZBaseActivity {
    @BindView(R.id.rv_left)
    RecyclerView rv_left;
    @BindView(R.id.rv_right)
    RecyclerView rv_right;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_sure)
    ImageView iv_sure;
    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_hy;
    }

    private OneHyAdapter oneHyAdapter;
    private TwoHyAdapter twoHyAdapter;

    /**
     * Backing lists owned by the activity and shared with the adapters. They are cleared and
     * refilled in place, never replaced, so the adapters keep the same instances and
     * notifyDataSetChanged is enough to redraw.
     */
    private List<HyBean> oneList,twoList;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light-status-bar flag needs API 23, so on older devices the status bar keeps its
        // default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //实现状态栏图标和文字颜色为暗色
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });

        // Both lists and adapters must exist before getData runs, because its callback writes into
        // oneList and twoList and notifies both adapters.
        initLeftRv();
        initRightRv();

        getData();
    }


    private void initLeftRv(){
        oneList = new ArrayList<>();
        oneHyAdapter = new OneHyAdapter(this, oneList);

        rv_left.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        rv_left.setAdapter(oneHyAdapter);

        oneHyAdapter.setOnOneHyListener(new OneHyAdapter.OnOneHyListener() {
            @Override
            public void onItemClickListener(HyBean bean, int position) {
                // Leaves only the tapped row selected; for example, tapping position 2 of 4 gives
                // the flags false, false, true, false.
                for (int index = 0; index < oneList.size(); index++) {
                    oneList.get(index).isSelected = index == position;
                }
                oneHyAdapter.notifyDataSetChanged();
                //获取右侧显示数据
                getTwoDataByOne(bean);
            }
        });
    }

    private void initRightRv(){
        twoList = new ArrayList<>();
        twoHyAdapter = new TwoHyAdapter(this, twoList);

        rv_right.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        rv_right.setAdapter(twoHyAdapter);

        twoHyAdapter.setOnTwoHyListener(new TwoHyAdapter.OnTwoHyListener() {
            @Override
            public void onItemClick(HyBean bean, int position) {
                for (int index = 0; index < twoList.size(); index++) {
                    twoList.get(index).isSelected = index == position;
                }
                twoHyAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Copies the chosen first-level item's keywordList into twoList and preselects its first
     * entry, so after any first-level change the right list already holds a valid choice. An empty
     * keywordList leaves nothing selected on the right.
     */
    private void getTwoDataByOne(HyBean bean){
        twoList.clear();
        twoList.addAll(bean.keywordList);
        //默认显示第一个
        for (int index = 0; index < twoList.size(); index++) {
            twoList.get(index).isSelected = index == 0;
        }
        twoHyAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the first selected bean in each list. The first-level check runs before the
     * second-level one, so with nothing selected the user only sees the first-level message. On
     * success the caller gets RESULT_OK with both beans in a Bundle as Serializable extras.
     */
    private void onSure(){
        HyBean one = null,two = null;
        for (HyBean bean : oneList){
            if (bean.isSelected){
                one = bean;
                break;
            }
        }
        for (HyBean bean : twoList){
            if (bean.isSelected){
                two = bean;
                break;
            }
        }
        if (one == null){
            ToastUtil.showShort("请选择一级行业");
            return;
        }

        if (two == null){
            ToastUtil.showShort("请选择二级行业");
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("one",one);
        bundle.putSerializable("two",two);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();

    }


    //获取行业列表数据
    private void getData(){
        HttpMethods.getInstance().getApiServer()
                .flowKeyWordList()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<HyBean>>(this){
                    @Override
                    public void onNext(List<HyBean> list) {
                        // A null or empty response leaves both lists as they were and shows a
                        // toast, so onSure will then refuse for lack of a first-level choice.
                        if (list != null && !list.isEmpty()){
                            // Refills in place and preselects index 0, then fills the right list
                            // from that same item, so the screen opens with a complete pair
                            // already selected.
                            oneList.clear();
                            oneList.addAll(list);
                            //默认显示第一个
                            for (int index = 0; index < oneList.size(); index++) {
                                oneList.get(index).isSelected = index == 0;
                            }
                            oneHyAdapter.notifyDataSetChanged();
                            //获取右侧显示数据
                            getTwoDataByOne(oneList.get(0));
                        }else {
                            ToastUtil.showShort("暂无行业数据");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Error reporting is left to DefaultSubscriber, and both lists keep their
                        // previous contents.
                        super.onError(t);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



}
