/*
 * Shows a read-only page for one reported order. The intent carries the order as a RewardOrderList
 * under "reportBean", the report as a ReportOrderBean under "reportOrderBean", and an int "type".
 * initViews fills the order rows and builds a purchase summary. It sets the status badge and
 * reward rows from orderStatus, then loads the report's comma-separated images into a three-column
 * grid whose items open a pager. onClick copies the mobile number, shares a WeChat mini program
 * card through ShareSDK, opens logistics tracking, or finishes the page.
 */
package com.ralverix.app.wmpd.activity.common;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.wmpd.adapter.GridAdapter;
import com.ralverix.app.wmpd.bean.ReportOrderBean;
import com.ralverix.app.wmpd.bean.RewardOrderList;
import com.ralverix.app.wmpd.util.LogisticsUtil;

import java.util.ArrayList;

public class ReportShowActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;

    @BindView(R.id.tvUserNick)
    TextView tvUserNick;

    @BindView(R.id.tvContent)
    TextView tvContent;

    @BindView(R.id.tvOrderId)
    TextView tvOrderId;

    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;

    @BindView(R.id.tvMblCopy)
    TextView tvMblCopy;

    @BindView(R.id.tvBuy)
    TextView tvBuy;

    @BindView(R.id.tvTobeType)
    TextView tvTobeType;

    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;

    @BindView(R.id.tvSendVx)
    TextView tvSendVx;

    @BindView(R.id.llOrderId)
    View llOrderId;

    @BindView(R.id.llTobeType)
    View llTobeType;

    @BindView(R.id.llPrice)
    View llPrice;

    @BindView(R.id.ll_price_msg)
    View ll_price_msg;

    @BindView(R.id.ll_money_msg)
    View ll_money_msg;

    @BindView(R.id.iv_back)
    View iv_back;


    @BindView(R.id.tv_money_msg)
    TextView tv_money_msg;

    @BindView(R.id.tv_money_1)
    TextView tv_money_1;

    @BindView(R.id.tv_money_2)
    TextView tv_money_2;

    @BindView(R.id.tv_money_3)
    TextView tv_money_3;

    @BindView(R.id.tvLogistics)
    TextView tvLogistics;

    @BindView(R.id.rcRate)
    RatingBar rcRate;

    @BindView(R.id.rv_add_image)
    RecyclerView mAdImageRv;

    /**
     * Full image URLs. The grid adapter shows them, and the item click listener sends the whole
     * list to the pager.
     */
    private ArrayList<String> arrayList;

    @BindView(R.id.llBuy)
    View llBuy;

    @BindView(R.id.llOrderStatus)
    View llOrderStatus;

    private GridAdapter adapter;

    private RewardOrderList reportOrderBean;

    private ReportOrderBean reportMsg;
    
    /**
     * Defaults to 0 when the extra is missing. It only changes the reward label in the shipped
     * state.
     */
    private int type =0;



    @Override
    public int getLayoutId() {
        return R.layout.activity_order_report_show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);

        initViews();
    }

    private void initViews(){

        // Both serializable extras must be present, because every field read below dereferences
        // them.
        reportOrderBean = (RewardOrderList) this.getIntent().getSerializableExtra("reportBean");

        reportMsg = (ReportOrderBean) this.getIntent().getSerializableExtra("reportOrderBean");

        type = this.getIntent().getIntExtra("type",0);

        tvContent.setText(reportMsg.content);

        tvCreateTime.setText(reportOrderBean.createTime);
        tvUserNick.setText(reportOrderBean.customerName);
        tvUserPhone.setText(reportOrderBean.mobile);

        // The order number row shows only when orderNo is neither null nor empty.
        if(reportOrderBean.orderNo != null && !reportOrderBean.orderNo.equals(""))
        {
            llOrderId.setVisibility(View.VISIBLE);
            tvOrderId.setText(reportOrderBean.orderNo);
        }
        else
        {
            llOrderId.setVisibility(View.GONE);
        }

        // Each product count is a numeric string parsed with Integer.valueOf, and each count above
        // 0 appends one segment. For example, number1 "2" and number3 "1" give the 1.0 segment
        // with 2 boxes, then the 3.0 segment with 1 box. A null count, "0" or a negative count
        // adds nothing.
        String buy = "";

        if(reportOrderBean.number1 != null && Integer.valueOf(reportOrderBean.number1)>0)
        {
            buy+="唯蜜瘦1.0，"+reportOrderBean.number1+"盒。";
        }

        if(reportOrderBean.number2 != null && Integer.valueOf(reportOrderBean.number2)>0)
        {
            buy+="唯蜜瘦2.0，"+reportOrderBean.number2+"盒。";
        }

        if(reportOrderBean.number3 != null && Integer.valueOf(reportOrderBean.number3)>0)
        {
            buy+="唯蜜瘦3.0，"+reportOrderBean.number3+"盒。";

        }

        if(reportOrderBean.number3s != null && Integer.valueOf(reportOrderBean.number3s)>0)
        {
            buy+="唯蜜瘦3.0s，"+reportOrderBean.number3s+"盒。";

        }
        if(reportOrderBean.number3qcb != null && Integer.valueOf(reportOrderBean.number3qcb)>0)
        {
            buy+="唯蜜瘦3.0青春版，"+reportOrderBean.number3qcb+"盒。";

        }
        tvBuy.setText(buy);

        // buy stays empty when no count was positive, and in that case the whole purchase row is
        // hidden.
        if(buy==null || buy.equals("")){
            llBuy.setVisibility(View.GONE);
        }
        else{
            llBuy.setVisibility(View.VISIBLE);
        }

        // A tobeType of "buy" gets the retail consultation label. Any other non-empty value gets
        // the distributor consultation label.
        if(reportOrderBean.tobeType != null && !reportOrderBean.tobeType.equals(""))
        {
            llTobeType.setVisibility(View.VISIBLE);
            if(reportOrderBean.tobeType.equals("buy"))
            {
                tvTobeType.setText("咨询零售");
            }
            else
            {
                tvTobeType.setText("咨询经销商");
            }
        }
        else
        {
            llTobeType.setVisibility(View.GONE);
        }



        // All optional rows start hidden, and each status branch below reopens only what it needs.
        // If orderStatus matches none of the four values, they stay hidden and the badge keeps its
        // layout text. llOrderStatus is never shown again in this method.
        llPrice.setVisibility(View.GONE);
        ll_price_msg.setVisibility(View.GONE);
        ll_money_msg.setVisibility(View.GONE);
        llOrderStatus.setVisibility(View.GONE);

        // These are separate ifs, not else-ifs, but orderStatus can equal only one of the strings,
        // so at most one branch runs. orderStatus must be non-null.
        if(reportOrderBean.orderStatus.equals("shipped")){
            tvOrderStatus.setText("已发货");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.white));
            tvOrderStatus.setBackground(getDrawable(R.drawable.bg_reward_order_list_state_1));
            llPrice.setVisibility(View.GONE);
            ll_price_msg.setVisibility(View.GONE);
            ll_money_msg.setVisibility(View.VISIBLE);
            // With type 0 the label is the expected reward text; any other type shows the
            // estimated earnings text.
            if(type==0){
                tv_money_msg.setText("预计可获得奖励");
            }
            else{
                tv_money_msg.setText("预估收益");
            }
            // Only the sign and the amount are set here. tv_money_2 keeps its layout text, and
            // grey marks the amount as not yet paid.
            tv_money_1.setText("+");
            tv_money_3.setText(reportOrderBean.money);
            tv_money_1.setTextColor(getResources().getColor(R.color.color_999999));
            tv_money_2.setTextColor(getResources().getColor(R.color.color_999999));
            tv_money_3.setTextColor(getResources().getColor(R.color.color_999999));

        }

        // While waiting for a score, the rating is hidden and the share-to-WeChat button is shown.
        // tv_money_msg is not set, so it keeps its layout text.
        if(reportOrderBean.orderStatus.equals("waitScore")){
            tvOrderStatus.setText("待评价");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.white));
            tvOrderStatus.setBackground(getDrawable(R.drawable.bg_reward_order_list_state_2));
            llPrice.setVisibility(View.VISIBLE);
            rcRate.setVisibility(View.GONE);
            tvSendVx.setVisibility(View.VISIBLE);
            ll_price_msg.setVisibility(View.GONE);
            ll_money_msg.setVisibility(View.VISIBLE);
            tv_money_1.setText("+");
            tv_money_3.setText(reportOrderBean.money);
            tv_money_1.setTextColor(getResources().getColor(R.color.color_999999));
            tv_money_2.setTextColor(getResources().getColor(R.color.color_999999));
            tv_money_3.setTextColor(getResources().getColor(R.color.color_999999));

        }

        if(reportOrderBean.orderStatus.equals("success")){
            tvOrderStatus.setText("已成交");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.color_1A1A1A));
            tvOrderStatus.setBackground(getDrawable(R.drawable.bg_reward_order_list_state_3));
            tv_money_msg.setText("存入账户余额");
            llPrice.setVisibility(View.VISIBLE);
            rcRate.setVisibility(View.VISIBLE);
            tvSendVx.setVisibility(View.GONE);
            // The rating is the mean of the three score strings; for example, 4, 5 and 3 give
            // (4+5+3)/3 = 4.0. Each score must parse with Float.valueOf.
            float rate = (Float.valueOf(reportOrderBean.zyScore) +  Float.valueOf(reportOrderBean.fwScore) + Float.valueOf(reportOrderBean.zhScore))/3;
            rcRate.setRating(rate);
            // A positive money value is shown in red as credited. Zero or a negative value shows
            // ll_price_msg instead of the amount row.
            if(Float.valueOf(reportOrderBean.money) > 0)
            {
                ll_money_msg.setVisibility(View.VISIBLE);
                ll_price_msg.setVisibility(View.GONE);
                tv_money_1.setText("+");
                tv_money_3.setText(reportOrderBean.money);
                tv_money_1.setTextColor(getResources().getColor(R.color.color_E64545));
                tv_money_2.setTextColor(getResources().getColor(R.color.color_E64545));
                tv_money_3.setTextColor(getResources().getColor(R.color.color_E64545));
            }
            else
            {
                ll_price_msg.setVisibility(View.VISIBLE);
                ll_money_msg.setVisibility(View.GONE);
            }

        }

        if(reportOrderBean.orderStatus.equals("fail")){
            // A logisticsStatus of "refuse" gets the returned-before-receipt label. Any other
            // value is shown as a plain return.
            if(reportOrderBean.logisticsStatus.equals("refuse"))
            {
                tvOrderStatus.setText("未收货状态下进行退货");
            }
            else
            {
                tvOrderStatus.setText("已退货");
            }
            tvOrderStatus.setTextColor(getResources().getColor(R.color.white));
            tvOrderStatus.setBackground(getDrawable(R.drawable.bg_reward_order_list_state_4));
            llPrice.setVisibility(View.GONE);
            ll_price_msg.setVisibility(View.GONE);
            ll_money_msg.setVisibility(View.GONE);

        }


        adapter = new GridAdapter(this);
        // The grid has three columns, so the images wrap into rows of three.
        mAdImageRv.setLayoutManager(new GridLayoutManager(this, 3));
        mAdImageRv.setAdapter(adapter);

        arrayList = new ArrayList<>();
        // Splitting keeps the order of the images, so a clicked position indexes the same URL in
        // arrayList. Each piece becomes a full URL through AppUtils.getImageUrl2.
        String[] imgurls = reportMsg.source.split(",");
        for (int i = 0; i < imgurls.length; i++) {
            arrayList.add(AppUtils.getImageUrl2(imgurls[i],0));
        }
        adapter.setData(arrayList);

        adapter.setOnItemClickListener(new GridAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The pager receives the full URL list together with the tapped index, so it can
                // open on that image.
                Intent intent = new Intent(ReportShowActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", arrayList);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });


        tvMblCopy.setOnClickListener(this);

        tvSendVx.setOnClickListener(this);

        tvLogistics.setOnClickListener(this);

        iv_back.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        if (view == tvMblCopy) {
            // The framework clipboard replaces whatever was copied before with the customer's
            // mobile number.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(reportOrderBean.mobile);
            ToastUtil.showShort("手机号已复制");
        } else if (view == tvSendVx) {
            // A new ShareParams object is built on each tap, so no share state carries over
            // between taps.
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText("您有一个唯蜜瘦订单待评分！");
            sp.setTitle("您有一个唯蜜瘦订单待评分！");
            sp.setUrl(HttpUrlsConstants.BaseH5Url+"wx/qr/");
            sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
            // The report key is passed as a query parameter; a key of "abc" gives
            // "pages/query/telauth1?key=abc".
            String pt = String.format("pages/query/telauth1?key=%s",reportOrderBean.key);//path是微信小程序中的链接地址，这里对其传参
            Log.i("ReportShow",pt);
            sp.setWxPath(pt);
            sp.setWxMiniProgramType(0);
            // The app logo is decoded from resources on every share and used as the card image.
            sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_z_wmpd_logo));
            // share as WeChat mini program
            sp.setShareType(11);
            wechat.share(sp);
        } else if (view == tvLogistics) {
            // LogisticsUtil receives the carrier code, the tracking number and the customer's
            // mobile number.
            LogisticsUtil.checkLogistic(this,reportOrderBean.logisticsCode,reportOrderBean.logisticsNo,reportOrderBean.mobile);
        } else if (view == iv_back) {
            finish();
        }
    }
}
