/*
 * Runs the second step of the company-change flow. On init it asks the hosting
 * ChangeCompanyActivity to fetch contract data, and the activity returns the result through
 * setData. setData switches each contract row between an action button and a status label, and
 * sets the flags that gate the Finish button. A button click records a page title and calls an
 * activity request method. startWeb then opens the signing page with the title from the most
 * recent click.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralverix.app.R;
import com.ralverix.app.activity.ChangeCompanyActivity;
import com.ralverix.app.activity.HeTongSignActivity;
import com.ralverix.app.bean.DaiLiCovertHtBean;
import com.ralverix.app.lib.utils.DialogUtil;

public class ChangeCompanySecondFragment extends RegisterBaseFragment {
    @BindView(R.id.img_line)
    ImageView imgLine;
    @BindView(R.id.btnHeTong1)
    Button btnHeTong1;
    @BindView(R.id.tvHeTong1)
    TextView tvHeTong1;
    @BindView(R.id.btnHeTong2)
    Button btnHeTong2;
    @BindView(R.id.tvHeTong2)
    TextView tvHeTong2;
    @BindView(R.id.btnHeTong3)
    Button btnHeTong3;
    @BindView(R.id.tvHeTong3)
    TextView tvHeTong3;
    @BindView(R.id.btnFinish)
    Button btnFinish;
    private ChangeCompanyActivity activity;

    private DaiLiCovertHtBean daiLiCovertHtBean;
    /**
     * Only setData sets these to true, and nothing clears them, so they gate Finish for the life
     * of the fragment.
     */
    private boolean isHetong1, isHetong2;
    /**
     * Stays null until a contract button is clicked, so a startWeb call before any click sends a
     * null title.
     */
    private String webTitle;

    @Override
    protected void initView() {
        // The cast throws if the fragment is hosted by any other activity. The request started
        // here reports back through setData.
        activity = (ChangeCompanyActivity)getActivity();
        activity.requsetDLCovertCompanyHtInfo();
    }



    /**
     * Call only after views are bound, and getAgentData must be non-null. Flag 0 shows row 1 as an
     * enabled button and row 2 visible but disabled (status 0). Any other flag marks row 1 as
     * verified and then decides row 2 from subject2.
     */
    public void setData(DaiLiCovertHtBean bean) {
        daiLiCovertHtBean = bean;
        if(daiLiCovertHtBean.getAgentData().getIsAgentCompanyOperationReal()==0){
            btnHeTong1.setEnabled(true);
            btnHeTong1.setVisibility(View.VISIBLE);
            tvHeTong1.setVisibility(View.GONE);
            initHt_1(0);
        }else{
            btnHeTong1.setEnabled(false);
            isHetong1=true;
            btnHeTong1.setVisibility(View.GONE);
            tvHeTong1.setVisibility(View.VISIBLE);
            tvHeTong1.setText("已认证");
            tvHeTong1.setTextColor(getResources().getColor(R.color.color_39459a));
            tvHeTong1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_hetong_rz),null,null,null);
            // A non-empty status other than "waiting" marks row 2 as done (status 2). A null
            // subject2, an empty status or "waiting" leaves row 2 as an enabled button (status 1).
            if(daiLiCovertHtBean.getSubject2()!=null  && !TextUtils.isEmpty(daiLiCovertHtBean.getSubject2().getStatus()) && !TextUtils.equals("waiting",daiLiCovertHtBean.getSubject2().getStatus())){
                isHetong2=true;
                initHt_1(2);
            }else{
                initHt_1(1);
            }
        }
    }

    public void startWeb(String url) {
        Intent intent = new Intent(getContext(), HeTongSignActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", webTitle);
        // The activity launches this with request code 0x6f, so the result goes to the activity,
        // not this fragment.
        activity.startActivityForResult(intent, 0x6f);
    }

    /**
     * The status maps like this: 0 shows a disabled button, 1 shows an enabled button, and 2 hides
     * the button and shows the row's label. The label's text is not set here.
     */
    private void initHt_1(int status){
        btnHeTong2.setEnabled(status==1);
        btnHeTong2.setVisibility(status==2 ? View.GONE : View.VISIBLE);
        tvHeTong2.setVisibility(status ==2 ? View.VISIBLE:View.GONE);
    }
    /**
     * This uses the same 0/1/2 mapping as initHt_1, but applies it to the third row.
     */
    private void initHt_2(int status){
        btnHeTong3.setEnabled(1==status);
        btnHeTong3.setVisibility(status==2 ? View.GONE : View.VISIBLE);
        tvHeTong3.setVisibility(status ==2 ? View.VISIBLE:View.GONE);

    }
    @OnClick({R.id.btnHeTong1,R.id.btnHeTong2, R.id.btnHeTong3, R.id.btnFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnHeTong1:
                webTitle = "公司化运营实名认证";
                // Concatenating with "" turns the user id into a String for the request.
                activity.reqShiMingInfo(daiLiCovertHtBean.getAgentData().getUserId()+"");
                break;
            case R.id.btnHeTong2:
                webTitle = "签署公司化运营协议(被授权公司)";
                activity.getMakeSignUrl(daiLiCovertHtBean.getAgentData().getUserId()+"");
                break;
            case R.id.btnHeTong3:
                webTitle = "签署公司化运营协议(经销商)";
                activity.getMakeSignUrl_2(daiLiCovertHtBean.getAgentData().getUserId()+"");
                break;
            case R.id.btnFinish:
                // Real-name verification is checked before the agreement, so the user sees the
                // first missing step. Row 3 is not required to continue.
                if(!isHetong1){
                    new DialogUtil().tipsDialog(getActivity(), "请先完公司化运营实名认证", "您需要对作为公司化运营的企业进行实名认证，需提供营业执照和法人实名认证等，请按提示操作！", null).show();
                    return;
                }
                if (!isHetong2) {
                    new DialogUtil().tipsDialog(getActivity(), "请先完成公司化运营协议(被授权公司)签署", "公司化运营协议的被授权公司，即您授权其公司化运营的公司主体。", null).show();
                    return;
                }
                activity.showFragment(2);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_company_second;
    }


}
