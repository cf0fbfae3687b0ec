/*
 * Lists the user's saved addresses and, when opened with mode 1, lets a tap pick one to return to
 * the caller. onResume, pull-to-refresh, load-more, a save result from AddrCreateActivity and a
 * successful delete all call the same presenter list request, and showAddrListInfo puts the reply
 * into both the data field and the adapter. The edit icon on a row opens a popup that either
 * starts AddrCreateActivity in edit mode or asks the presenter to delete that address.
 * chooseAddress puts the selected entry of data into the result before leaving.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.AddrManageAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.AddrBean;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.AddrManagePresenter;
import com.ralverix.app.presenter.contract.AddrManageContract;
import com.ralverix.app.widget.BottomListPopuWindow;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.NotRecordView;

import java.util.ArrayList;
import java.util.List;

public class AddrManagaActivity extends BaseCommonActivity<AddrManagePresenter> implements AddrManageContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Same values as AddrCreateActivity's constants; onActivityResult compares results against
     * AddrCreateActivity.ResultCode.
     */
    public static final int ReqCode = 10001;
    public static final int ResultCode = 10002;

    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private AddrManageAdapter adapter;
    private int pageNum = 1;
    /**
     * 0 only manages addresses; any other value makes chooseAddress return an address, and only 1
     * makes a row tap select one.
     */
    private int mode = 0;
    /**
     * Index into data of the address to return; it starts at 0, so in mode 1 with three addresses,
     * leaving by the back icon without tapping returns data.get(0).
     */
    private int selectCheck = 0;
    /**
     * Replaced by each list reply, so chooseAddress always indexes the latest list.
     */
    private List<AddrBean> data = new ArrayList<>();

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, AddrManagaActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    public static void startForResult(Fragment fragment, int mode) {
        Intent intent = new Intent(fragment.getContext(), AddrManagaActivity.class);
        intent.putExtra("mode", mode);
        fragment.startActivityForResult(intent, ReqCode);
    }

    public static void startForResult(Activity activity, int mode) {
        Intent intent = new Intent(activity, AddrManagaActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, ReqCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addr_manage;
    }

    @Override
    public AddrManagePresenter getPresenter() {
        return new AddrManagePresenter(this);
    }

    // 返回处理
    private void chooseAddress() {
        // A result is set only when mode is nonzero, the list is non-empty and selectCheck is
        // inside it; otherwise the screen just leaves without a result.
        if (mode!=0){
            if (data!=null&&data.size()>0) {
                if (selectCheck<data.size()){
                    // The launching intent is reused as the result carrier, with the chosen
                    // address added under "data".
                    Intent intent = getIntent();
                    intent.putExtra("data",data.get(selectCheck));
                    setResult(ResultCode,intent);
                }
            }
        }
        onBackPressed();
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        // The back icon goes through chooseAddress so that leaving this way in selection mode also
        // hands back an address.
        ivBack.setOnClickListener((view)->{
            chooseAddress();
        });
        mode = getIntent().getIntExtra("mode",0);
        mTxtTitle.setText("收货地址");
        tvSave.setText("新增地址");
        tvSave.setVisibility(View.VISIBLE);
        // AddrCreateActivity's result comes back to onActivityResult here, which reloads the list.
        tvSave.setOnClickListener((view)->{
            // 跳转到创建页面
            AddrCreateActivity.startForResult(this);
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddrManageAdapter(R.layout.item_addr_list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,mRecyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        adapter.setEmptyView(new NotRecordView(mContext).setType(2));
        // The adapter gets the same mode, so rows can be drawn differently in selection mode.
        adapter.setType(mode);
        if (1 == mode) {
            // A tap marks the row, records its position and returns it at once.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                selectCheck = position;
                this.adapter.setSelectId(position);
                chooseAddress();
            });
        }
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // The row's address is read at tap time so the popup acts on the row that was tapped.
            AddrBean bean = (AddrBean) adapter1.getData().get(position);
            if (view.getId() == R.id.img_edit) {
                // 弹出删除编辑选择框
                BottomListPopuWindow window = new BottomListPopuWindow(this);
                window.setData("编辑", "删除");
                window.show();
                window.setOnItemClickListener((dialog, item, num) -> {
                    // Choice 0 opens edit mode, whose save result reloads via onActivityResult;
                    // choice 1 sends the id for deletion, and a "true" reply to showTip reloads
                    // the list.
                    if (num == 0) {
                        // 编辑地址
                        AddrCreateActivity.startForResult(this,1, bean);
                    } else if (1 == num) {
                        // 删除地址
                        mPresenter.requestAddrDelInfo(""+bean.getAddressId());
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again every time the screen comes back to the front.
        loadData();
    }

    private void loadData(){
        mPresenter.requestAddrListInfo();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more asks for the same full list, and showAddrListInfo then ends loading at once.
        loadData();
    }

    @Override
    public void showAddrListInfo(List<AddrBean> data) {
        // Kept so chooseAddress can index it with selectCheck.
        this.data = data;
        mSwipeRefreshLayout.setRefreshing(false);
        // pageNum starts at 1 and is not changed here, so each reply replaces the adapter's whole
        // list.
        if (pageNum==1){
            adapter.setNewData(data);
        }else{
            if (data!=null&&!data.isEmpty()) {
                adapter.addData(data);
            }
        }
        // Each reply ends load-more at once, and true hides the end footer, so only one list is
        // shown.
        adapter.loadMoreEnd(true);
    }

    @Override
    public void showAddrDetailInfo(AddrBean data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child returning AddrCreateActivity.ResultCode
        // causes a reload.
        if (resultCode == AddrCreateActivity.ResultCode) {
            loadData();
        }
    }

    @Override
    public void showTip(String data) {
        // Used for delete replies; only the exact string "true" counts as success and triggers a
        // reload.
        if (TextUtils.equals("true", data)) {
            ToastUtil.showLong("操作成功");
            loadData();
        } else {
            ToastUtil.showLong("操作失败,请稍后重试");
        }
    }
}
