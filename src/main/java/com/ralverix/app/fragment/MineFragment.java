/*
 * Shows the "mine" screen: a three-column grid of menu entries, two image buttons, and a refresh
 * of the user's data through FrMinePresenter. initViewAndData builds the menu as maps from three
 * parallel static arrays, shows or hides entries by login role, and gives the displayable subset
 * to an EnterPriseManageAdapter. Item clicks switch on each entry's type key to open a screen.
 * onResume refreshes the data and updates the sign-in entry's icon, and showView stores the user
 * level in SpUtil, which initListener reads to hide the agent-info button. Dialogs are gathered in
 * mDialogList and dismissed in onDestroy.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.AboutUsActivity;
import com.ralverix.app.activity.ChangeCompanyActivity;
import com.ralverix.app.activity.DaiLiJYActivity;
import com.ralverix.app.activity.EnterPriseManageActivity;
import com.ralverix.app.activity.GameActivity;
import com.ralverix.app.activity.GiftRecordActivity;
import com.ralverix.app.activity.MineCreditActivity;
import com.ralverix.app.activity.RankingDetailActivity;
import com.ralverix.app.activity.SettingActivity;
import com.ralverix.app.activity.SignCalendarActivity;
import com.ralverix.app.adapter.EnterPriseManageAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.MineCenterBean;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.FrMinePresenter;
import com.ralverix.app.presenter.contract.FrMineContract;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;
import okhttp3.RequestBody;

public class MineFragment extends BaseCommonFragment<FrMinePresenter> implements FrMineContract.View, SwipeRefreshLayout.OnRefreshListener, CustomAdapt {
    /**
     * Together with llMyDailiInfo, this view is bound and given its click listener by
     * MineFragment_ViewBinding, which forwards clicks to onViewClicked.
     */
    @BindView(R.id.img_zcz)
    AppCompatImageView imgZcz;
    @BindView(R.id.ll_my_daili_info)
    AppCompatImageView llMyDailiInfo;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The three arrays are parallel and must keep the same length and order, because index i of
     * each gives the label, icon and type key of one entry. Code below reaches entries by
     * position: 2 is prize records, 3 is sign-in, and the last is the employee entry.
     */
    private static final String[] mine_txt = {"我的V积分", "星球森林", "奖品记录", "签到", "排行榜单", "设置", "关于", "员工解约"};
    private static final int[] mine_img = {R.mipmap.icon_mine_wdvjf, R.mipmap.icon_mine_slxq, R.mipmap.icon_mine_jpjj, R.mipmap.icon_mine_qd, R.mipmap.icon_mine_paihangbang, R.mipmap.icon_mine_setting, R.mipmap.icon_mine_gy, R.mipmap.icon_mine_ygjy};
    private static final String[] mine_type = {"wdvjf", "slxq", "jpjj", "qd", "phb", "setting", "gy", "ygjy"};

    /**
     * The full menu, hidden entries included. The adapter holds only the filtered copy from
     * getDisplayData, so changes made here show only after setNewData is called again.
     */
    private List<HashMap<String, Object>> mineList;
    private EnterPriseManageAdapter mineAdapter;

    private EdUserBean mEdUserBean;

    /**
     * Every entry starts with display true, visible false and the gray sign-in icon as its state,
     * and initViewAndData then changes display per role.
     */
    private List<HashMap<String, Object>> getMineData() {
        List<HashMap<String, Object>> mineList = new ArrayList<>();
        for (int i = 0; i < mine_txt.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("txt", mine_txt[i]);
            map.put("img", mine_img[i]);
            map.put("type", mine_type[i]);
            map.put("visible", false);
            map.put("display", true);
            map.put("state", R.mipmap.icon_mine_qd_gray);
            mineList.add(map);
        }
        return mineList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * 获取展示的信息
     *
     * @param list 原始的数据
     * @return display 为 true 的条目
     */
    private List<HashMap<String, Object>> getDisplayData(List<HashMap<String, Object>> list) {
        List<HashMap<String, Object>> displayList = new ArrayList<>();
        for (HashMap<String, Object> map : list) {
            //可以显示
            if ((Boolean) map.get("display")) {
                displayList.add(map);
            }
        }
        return displayList;
    }

    @Override
    public FrMinePresenter getPresenter() {
        // Each call builds a new presenter with the fragment's current context.
        return new FrMinePresenter(getContext());
    }

    @Override
    public void loadError() {

    }

    @Override
    public void onCheckFinished() {

    }

    //给数据
    @Override
    public void initViewAndData() {
        // The request is sent here only if the fragment is already resumed; otherwise onResume
        // sends it.
        if (isResumed())
            onRefresh();
        // Rebuilding the list resets any display or state values set by an earlier call.
        mineList = getMineData();

        //如果是员工登录
        if (AppUtils.isEmployee()) {
            //不显示奖品记录
            mineList.get(2).put("display", false);
            //员工解约
            mineList.get(mineList.size() - 1).put("display", true);

            llMyDailiInfo.setVisibility(View.GONE);
            //员工资产不显示
            imgZcz.setVisibility(View.GONE);
        } else {
            //员工解约
            mineList.get(mineList.size() - 1).put("display", false);
            llMyDailiInfo.setVisibility(View.VISIBLE);
            imgZcz.setVisibility(View.VISIBLE);
        }
        // Runs after the employee branch above, so an empty or "0" level still hides llMyDailiInfo.
        initListener();
        //请求弹窗通知
        AppUtils.requestDialogInfo(mPresenter, "500");
        // Posted so it runs after layout, when getWidth is known, and a width of 0 is skipped. The
        // height becomes width * 340 / 343 with integer division: a width of 343 gives 340, and
        // 686 gives 680. The null check covers the field being cleared by unbind before the
        // runnable runs.
        imgZcz.post(() -> {
            if (imgZcz != null) {
                int width = imgZcz.getWidth();
                if (width != 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgZcz.getLayoutParams();
                    layoutParams.height = width * 340 / 343;
                    imgZcz.setLayoutParams(layoutParams);
                }
            }
        });

        // With three columns, the 7 displayed entries fill rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F7F8FB"), 4, 4, -1));

        mineAdapter = new EnterPriseManageAdapter(R.layout.item_mine);
        mRecyclerView.setAdapter(mineAdapter);
        mineAdapter.setNewData(getDisplayData(mineList));
        mineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This reads the adapter's own filtered data, so position indexes the displayed
                // entries, not mineList.
                List<HashMap<String, Object>> list = adapter.getData();
                String type = (String) list.get(position).get("type");
                Intent intent = null;
                switch (type) {
                    case "wdvjf":
                        startActivity(new Intent(getActivity(), MineCreditActivity.class));
                        break;
                    case "slxq":
                        intent = new Intent(getActivity(), GameActivity.class);
                        // Request code 102 is matched in onActivityResult, which refreshes the
                        // data when this screen returns.
                        startActivityForResult(intent, 102);
                        break;
                    case "jpjj":
                        startActivity(new Intent(getActivity(), GiftRecordActivity.class));
                        break;
                    case "qd":
                        startActivity(new Intent(getActivity(), SignCalendarActivity.class));
                        break;
                    case "phb":
                        RankingDetailActivity.start(mContext, "", "", true);
                        break;
                    case "setting":
                        startActivity(new Intent(getActivity(), SettingActivity.class));
                        break;
                    case "gy":
                        startActivity(new Intent(getActivity(), AboutUsActivity.class));
                        break;
                    case "ygjy":
                        DaiLiJYActivity.start(getContext(), 3, null);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public float getSizeInDp() {
        return 812;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Each refresh sends an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        mPresenter.requestData(params);
    }

    @Override
    public void onResetAuditSuccess() {
        // Both this callback and onSaveOldDataSuccess open the same company-change page.
        showUpdateEnterPriseInfoPage();
    }

    @Override
    public void onSaveOldDataSuccess() {
        showUpdateEnterPriseInfoPage();
    }

    private void initListener() {
        // Reads the level that showView saved. An empty level or "0" hides the agent-info button;
        // this method never shows it again.
        String level = SpUtil.getString("level");
        if (TextUtils.isEmpty(level) || TextUtils.equals("0", level)) {
            llMyDailiInfo.setVisibility(View.GONE);
        }
    }

    /*
     * 打开更改公司页面
     */
    private void showUpdateEnterPriseInfoPage() {
        // Passes the token and level from SpUtil and flags the page as an upgrade, and it writes
        // "company" as register_user_type before starting the activity.
        Intent intent = new Intent(mContext, ChangeCompanyActivity.class);
        intent.putExtra("access_token", SpUtil.getString("token"));
        intent.putExtra("register_level", SpUtil.getString("level"));
        intent.putExtra("extra_is_upgrade", true);
        SpUtil.putString("register_user_type", "company");
        startActivity(intent);
    }

    /**
     * 提交旧数据迁移请求
     */
    private void saveOldData() {
        // Posts an empty map, formatted as a request body, to the presenter.
        final HashMap<String, String> params = new HashMap<>();
        RequestBody json = FormatParamsUtil.formatPostParams(params);
        mPresenter.saveOldData(json);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 102, the game screen, triggers a refresh; other codes are ignored.
        switch (requestCode) {
            case 102:
                onRefresh();
                break;
        }
    }

    @Override
    public void showView(MineCenterBean bean) {
        // A null bean is ignored. The saved level takes effect on the next initViewAndData call,
        // through initListener.
        if (bean != null) {
            mEdUserBean = bean.getEdUser();
            SpUtil.putString("level", mEdUserBean.getLevel());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
        // Skipped until initViewAndData has built the list. Entry 3 (sign-in) is always made
        // visible: signStatus 0 gives the gray icon, and any other value, including the default -1
        // when unset, gives the blue one.
        if (mineList != null && mineList.size() > 0) {
            int signStatus = SpUtil.getInt("signStatus", -1);
            if (signStatus == 0) {
                mineList.get(3).put("visible", true);
                mineList.get(3).put("state", R.mipmap.icon_mine_qd_gray);
            } else {
                mineList.get(3).put("visible", true);
                mineList.get(3).put("state", R.mipmap.icon_mine_qd_blue);
            }

            mineAdapter.setNewData(getDisplayData(mineList));
        }
    }

    /**
     * Filled by AppUtils.showDialogs and emptied in onDestroy after each dialog is dismissed.
     */
    private List<Dialog> mDialogList = new ArrayList<>();

    @Override
    public void showDialogInfoList(List<DialogInfo> dialogInfoList) {
        AppUtils.showDialogs(mContext, dialogInfoList, mDialogList);
    }

    @Override
    public void onDestroy() {
        for (Dialog dialog : mDialogList) {
            dialog.dismiss();
        }
        mDialogList.clear();
        super.onDestroy();
    }

    @OnClick({R.id.img_zcz, R.id.ll_my_daili_info})
    public void onViewClicked(View view) {
        // The img_zcz button opens a web page at BaseH5Url plus "grow", with the stored token and
        // accessMode=vlook as query values. The token is appended as it is, without encoding.
        switch (view.getId()) {
            case R.id.img_zcz:
                WebParamBean params = new WebParamBean();
                params.url = HttpUrlsConstants.BaseH5Url + "grow?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
                BaseWebViewActivity.start(requireContext(), params);
                break;
            case R.id.ll_my_daili_info:
                //我的代理信息
                startActivity(new Intent(getContext(), EnterPriseManageActivity.class));
                break;
        }
    }
}
