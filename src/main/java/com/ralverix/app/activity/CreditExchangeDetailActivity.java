/*
 * Shows one credit-exchange item and lets the user redeem it. initViewAndData sends the item id
 * from the launching Intent to the presenter, which later calls showDetail with a
 * CreditExchangeBean; that bean replaces the placeholder in mBean and drives the price and stock
 * texts, the item image and the row of level badges. The exchange button compares the user's
 * credit with the item price: enough credit opens a confirm dialog, otherwise a dialog offering
 * ways to earn credit. Confirming either posts the exchange at once or, when the item's isAudit
 * flag is 1, first opens a recipient form, and exchangeSuccess closes the screen.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.LevelPicAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.CreditExchangeBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.CreditExchangeDetailPresenter;
import com.ralverix.app.presenter.contract.CreditExchangeDetailContract;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

public class CreditExchangeDetailActivity extends BaseCommonActivity<CreditExchangeDetailPresenter> implements CreditExchangeDetailContract.View, CustomAdapt {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_exchange_introduce)
    Button btnExchangeIntroduce;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_credit_num)
    TextView tvCreditNum;
    @BindView(R.id.tv_produce_name)
    TextView tvProduceName;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_exchanged)
    TextView tvExchanged;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_exchange)
    Button btnExchange;
    /**
     * Built on first use and reused afterwards, so the credit, price and image URL handed to it
     * are the values mBean and mUrl held at that first call.
     */
    private Dialog mExchangeDialog;
    /**
     * Set to an empty bean in initViewAndData so the click handler has an object before showDetail
     * replaces it with the loaded item.
     */
    private CreditExchangeBean mBean;
    /**
     * Region text checked by the recipient form; the form refuses to submit while it is empty.
     */
    private String mArea;
    private Dialog mExchangeUserInfoDialog;
    /**
     * Item image URL, empty until showDetail finds a source; passed to the confirm dialog.
     */
    private String mUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_exchange_detail;
    }

    @Override
    public CreditExchangeDetailPresenter getPresenter() {
        return new CreditExchangeDetailPresenter(this);
    }

    /**
     * Requests only by goodsId, taken from the "id" extra; the map goes through
     * FormatParamsUtil.formatParams before requestData, and the result arrives later through
     * showDetail.
     */
    @Override
    public void initViewAndData() {
        mBean = new CreditExchangeBean();
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        tvTitle.setText("物品详情");
        initListener();
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", getIntent().getStringExtra("id"));
        FormatParamsUtil.formatParams(map);
        mPresenter.requestData(map);

    }

    /**
     * The exchange handler reads mBean at click time, so it uses whatever showDetail last stored.
     */
    private void initListener() {
        ivBack.setOnClickListener(v -> {
            finish();
        });

        btnExchangeIntroduce.setOnClickListener(v -> {
            new DialogUtil().exchangeIntroduceDialog(this).show();
        });

        btnExchange.setOnClickListener(v -> {
            // Equal credit is enough: with 100 points and a price of 100 the confirm dialog opens,
            // with 99 the not-enough dialog appears.
            if (mBean.getUserIntegral() >= mBean.getIntegral()) {
                showConfirmExchangeDialog();
            } else {
                // Each option opens a different screen; the main screen gets the "viewId" extra
                // R.id.ll_main, and any other clicked id does nothing.
                new DialogUtil().creditNotEnoughDialog(this, view -> {
                    Intent intent;
                    switch (view.getId()) {
                        case R.id.btn_to_study:
                            startActivity(new Intent(CreditExchangeDetailActivity.this, VclassActivity.class));
                            break;
                        case R.id.btn_to_watch:
                            intent = new Intent(CreditExchangeDetailActivity.this, MainActivity.class);
                            intent.putExtra("viewId", R.id.ll_main);
                            startActivity(intent);
                            break;
                        case R.id.btn_to_publish:
                            startActivity(new Intent(CreditExchangeDetailActivity.this, ChosePublishPicOrVideoActivity.class));
                            break;
                        default:
                            break;
                    }
                }).show();
            }
        });
    }

    /**
     * Presenter callback with the loaded item; storing it in mBean makes later clicks and both
     * dialogs use these values.
     */
    @Override
    public void showDetail(CreditExchangeBean bean) {
        mBean = bean;
        tvCreditNum.setText(bean.getIntegral() + "分");
        // A null title is shown as empty text.
        String name = bean.getTitle() == null ? "" : bean.getTitle();
        tvProduceName.setText(name);
        tvStock.setText("库存: " + bean.getStock());
        tvExchanged.setText("已兑: " + bean.getStock());
        // Source may hold several '|'-separated paths; only the first is used, appended to the
        // base video URL with jpg format and the stored token as query parameters. For "a/b|c/d"
        // the image loads from base + "a/b?format=jpg&access_token=...".
        if (!TextUtils.isEmpty(bean.getSource())) {
            String[] split = bean.getSource().split("\\|");
            String url = HttpUrlsConstants.getBaseVideoUrl() + split[0] + "?format=jpg&access_token=" + SpUtil.getString("token");
            mUrl = url;
            Glide.with(mContext).load(url).into(ivPic);
        }
        // With no levels string all six badges appear; otherwise each badge is added when its code
        // occurs as a substring, always in the fixed order 900, 1000, 1400, 1100, 1200, 1300. For
        // "1100,900" the list is boss then one.
        List<Integer> picList = new ArrayList<>();
        if (TextUtils.isEmpty(bean.getLevels())) {
            picList.add(R.mipmap.grade_boss);
            picList.add(R.mipmap.grade_present);
            picList.add(R.mipmap.grade_special);
            picList.add(R.mipmap.grade_one);
            picList.add(R.mipmap.grade_two);
            picList.add(R.mipmap.grade_three);
        } else {
            if (bean.getLevels().contains("900")) {
                picList.add(R.mipmap.grade_boss);
            }
            if (bean.getLevels().contains("1000")) {
                picList.add(R.mipmap.grade_present);
            }
            if (bean.getLevels().contains("1400")) {
                picList.add(R.mipmap.grade_special);
            }
            if (bean.getLevels().contains("1100")) {
                picList.add(R.mipmap.grade_one);
            }
            if (bean.getLevels().contains("1200")) {
                picList.add(R.mipmap.grade_two);
            }
            if (bean.getLevels().contains("1300")) {
                picList.add(R.mipmap.grade_three);
            }

        }
        // Badges are laid out in a horizontal row, and a new LevelPicAdapter is set with picList
        // on each call.
        rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv.addItemDecoration(new DefaultItemDecoration(
                0,
                -1,
                DensityUtil.dip2px(this, 20),
                0
        ));
        rv.setAdapter(new LevelPicAdapter(picList));

    }

    /**
     * Creates the confirm dialog once, then toggles it: a call while it is showing closes it,
     * otherwise it is shown.
     */
    private void showConfirmExchangeDialog() {
        if (mExchangeDialog == null) {
            mExchangeDialog = new DialogUtil().confirmExchangeDialog(this, mBean.getUserIntegral(), mBean.getIntegral(), mUrl, view -> {
                if (view.getId() == R.id.tv_confirm) {
                    // An isAudit of 1 swaps this dialog for the recipient form; any other value
                    // posts only goodsId through formatPostParams and closes the dialog.
                    if (mBean.getIsAudit() == 1) {
                        mExchangeDialog.dismiss();
                        exchangeInfoUserDialog();
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("goodsId", mBean.getGoodsId());
                        mPresenter.confirmExchange(FormatParamsUtil.formatPostParams(map));
                        mExchangeDialog.dismiss();
                    }
                } else if (view.getId() == R.id.iv_cancel) {
                    mExchangeDialog.dismiss();

                }
            });
        }
        if (mExchangeDialog.isShowing()) {
            mExchangeDialog.dismiss();
        } else {
            mExchangeDialog.show();
        }
    }

    /**
     * Presenter callback after a successful exchange; shows a toast and closes the detail screen.
     */
    @Override
    public void exchangeSuccess() {
        ToastUtil.showShort("兑换成功");
        finish();
    }

    /**
     * Builds the recipient form once and then toggles it like the confirm dialog; its image uses
     * the same first-path URL rule as showDetail.
     */
    public void exchangeInfoUserDialog() {
        if (mExchangeUserInfoDialog == null) {
            mExchangeUserInfoDialog = new Dialog(this, R.style.CustomDialog); // 创建自定义样式dialog

            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_exchange_info_user, null);
            ImageView ivDialogPic = inflate.findViewById(R.id.iv_pic);
            if (!TextUtils.isEmpty(mBean.getSource())) {
                String[] split = mBean.getSource().split("\\|");
                String url = HttpUrlsConstants.getBaseVideoUrl() + split[0] + "?format=jpg&access_token=" + SpUtil.getString("token");

                Glide.with(mContext).load(url).into(ivDialogPic);
            }
            TextView tvArea = inflate.findViewById(R.id.tv_area);
            EditText etName = inflate.findViewById(R.id.et_name);
            EditText etPhoneNum = inflate.findViewById(R.id.et_phone_num);
            EditText etDetailArea = inflate.findViewById(R.id.et_detail_area);
            //取消按钮点击事件
            inflate.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
                mExchangeUserInfoDialog.dismiss();

            });
            // Tapping the region passes the region view to selectAddress and then dismisses the
            // form.
            tvArea.findViewById(R.id.tv_area).setOnClickListener(v -> {
                selectAddress(tvArea);
                mExchangeUserInfoDialog.dismiss();
            });
            //确定按钮点击事件
            inflate.findViewById(R.id.tv_confirm).setOnClickListener(v -> {

                // Checks run in order and stop at the first failure with a toast: name, phone of 6
                // to 11 characters, region in mArea, detailed address. A five-digit phone such as
                // "12345" is rejected.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.showShort("请填写用户姓名");
                    return;
                }

                if (TextUtils.isEmpty(etPhoneNum.getText().toString()) || etPhoneNum.length() > 11 || etPhoneNum.length() < 6) {
                    ToastUtil.showShort("请填写有效手机号码");
                    return;
                }
                if (TextUtils.isEmpty(mArea)) {
                    ToastUtil.showShort("请选择所在地区");
                    return;
                }

                if (TextUtils.isEmpty(etDetailArea.getText().toString())) {
                    ToastUtil.showShort("请填写详细地址");
                    return;
                }
                // The four fields are joined with '|' into customerInfo, e.g. "A|123456|X|Y", and
                // sent together with goodsId.
                String userInfo = etName.getText().toString() + "|" + etPhoneNum.getText().toString() + "|" + mArea + "|" + etDetailArea.getText().toString();
                Map<String, String> map = new HashMap<>();
                map.put("goodsId", mBean.getGoodsId());
                map.put("customerInfo", userInfo);
                mPresenter.confirmExchange(FormatParamsUtil.formatPostParams(map));
                //关闭对话框
                mExchangeUserInfoDialog.dismiss();

            });

            mExchangeUserInfoDialog.setContentView(inflate);

            // Touching outside the form cancels it.
            mExchangeUserInfoDialog.setCanceledOnTouchOutside(true);//外部点击取消

            // 设置对话框的大小
            Window window = mExchangeUserInfoDialog.getWindow();
            // Sets the scale-and-fade animation and fills lp with wrap-content width and height
            // and centred gravity.
            window.setWindowAnimations(R.style.AnimScalAlpha);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
        }

        if (mExchangeUserInfoDialog.isShowing()) {
            mExchangeUserInfoDialog.dismiss();
        } else {
            mExchangeUserInfoDialog.show();
        }
    }

    private void selectAddress(TextView et) {
    }

    /**
     * AutoSize adapts by height rather than width, using the 812 dp returned by getSizeInDp as the
     * design height.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 812;
    }
}
