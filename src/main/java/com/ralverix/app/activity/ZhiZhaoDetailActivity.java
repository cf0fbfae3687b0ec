/*
 * Shows the review result of one upload, identified by the "id" extra that start() puts into the
 * intent. initViewAndData sets up a one-column timeline list and a three-column image grid, then
 * asks ZhiZhaoPresenter for the details. The presenter answers through showYYZZDetail, which
 * builds two timeline rows (audit outcome on top, submission below), sets the bottom button's
 * label and action from the status, and turns the comma-separated source into image URLs. Tapping
 * a grid image opens ImagePagerActivity on the whole URL list at that index.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.YyzzDetailBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.presenter.ZhiZhaoPresenter;
import com.ralverix.app.presenter.contract.ZhiZhaoContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhiZhaoDetailActivity extends BaseCommonActivity<ZhiZhaoPresenter> implements ZhiZhaoContract.View {

    /**
     * Writes the id under the "id" key, which initViewAndData reads back for the presenter
     * request, so the two keys must stay the same.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ZhiZhaoDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.bt_submit)
    AppCompatTextView btSubmit;

    /**
     * Each row map carries "color", "txt", "time", "mark" and "state". showYYZZDetail fills them
     * and onBindVH reads all but "state".
     */
    private BaseRVAdapter<Map<String, String>> timeAdapter;
    /**
     * Holds image URLs already sized by AppUtils.getImageUrl in showYYZZDetail.
     */
    private BaseRVAdapter<String> imgAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhizhao_detail;
    }

    @Override
    public ZhiZhaoPresenter getPresenter() {
        return new ZhiZhaoPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        tvTitle.setText("上传结果");
        ivBack.setOnClickListener(view -> onBackPressed());

        btSubmit.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#3848A9"), 90));

        rvTime.setLayoutManager(new LinearLayoutManager(this));
        timeAdapter = new BaseRVAdapter<Map<String, String>>(R.layout.item_yyzz_state) {
            @Override
            public void onBindVH(BaseRVHolder holder, Map<String, String> map, int position) {
                // Hides the connector line under the last row so the timeline stops at the final
                // dot. With the two rows built here, only position 1 loses its line.
                if (getData().size() - 1 == position) {
                    holder.setVisible(R.id.tvLine, false);
                } else {
                    holder.setVisible(R.id.tvLine, true);
                }
                TextView tvDot = holder.getView(R.id.tvDot);
                tvDot.setBackground(BackGroundUtil.creat(2, Color.parseColor("#CBCBCB"), 0, 360));
                View viewType = holder.getView(R.id.view_type);
                // One color string tints both the marker bar and the state text. Color.parseColor
                // accepts only a "#RRGGBB" or "#AARRGGBB" style string.
                String color = map.get("color");
                viewType.setBackgroundColor(Color.parseColor(color));
                holder.setTextColor(R.id.tv_state, Color.parseColor(color));
                holder.setText(R.id.tv_state, map.get("txt"));
                holder.setText(R.id.tvAcceptTime, map.get("time"));
                holder.setText(R.id.tvAcceptStation, map.get("mark"));

            }
        };
        rvTime.setAdapter(timeAdapter);

        // Three images per row.
        rvImg.setLayoutManager(new GridLayoutManager(this, 3));
        imgAdapter = new BaseRVAdapter<String>(R.layout.item_yyzz_img) {
            @Override
            public void onBindVH(BaseRVHolder holder, String s, int position) {
                AppUtils.loadImgWithGlideWithoutHead(mContext, s, holder.getView(R.id.imageView));
            }
        };
        rvImg.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast depends on the adapter holding an ArrayList, which showYYZZDetail
                // builds. The list is then passed whole so the pager can move between all images.
                ArrayList<String> urls = (ArrayList<String>) adapter.getData();
                Intent intent = new Intent(ZhiZhaoDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", urls);
                startActivity(intent);
            }
        });
        // The request comes last so that both adapters exist before showYYZZDetail can fill them.
        mPresenter.requestYYZZDetail(getIntent().getStringExtra("id"));
    }

    @Override
    public void showSuc(String msg) {

    }

    @Override
    public void showYYZZDetail(YyzzDetailBean bean) {

        List<Map<String, String>> timeList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();

        // Clamps a negative day count to 0 before the bean can reach ZhiZhaoActivity, so -3
        // becomes 0 while 5 stays 5.
        bean.setDay(Math.max(bean.getDay(), 0));
        // The status picks the first row's color and label and the button's action. "waiting" and
        // "success" only go back, and "fail" reopens editing.
        if (TextUtils.equals("waiting", bean.getStatus())) {
            map.put("color", "#3A56FD");
            map.put("txt", "待审核");
            btSubmit.setText("返回经销商管理中心");
            btSubmit.setOnClickListener(v -> onBackPressed());
        } else if (TextUtils.equals("success", bean.getStatus())) {
            map.put("color", "#0F9023");
            map.put("txt", "审核已通过");
            btSubmit.setText("返回经销商管理中心");
            btSubmit.setOnClickListener(v -> onBackPressed());
        } else if (TextUtils.equals("fail", bean.getStatus())) {
            map.put("color", "#E11919");
            map.put("txt", "审核未通过");
            btSubmit.setText("重新编辑");
            // 跳转编辑
            btSubmit.setOnClickListener(v -> {
                // Hands the clamped day and the same bean to ZhiZhaoActivity. finish() then takes
                // this result screen off the back stack.
                ZhiZhaoActivity.start(this, bean.getDay(), bean);
                finish();
            });
        }
        // The button is shown only once details have arrived.
        btSubmit.setVisibility(View.VISIBLE);

        map.put("state", bean.getStatus());
        // Concatenating with "" turns the value into text, so a null remark or time is shown as
        // the word "null".
        map.put("mark", bean.getAuditRemark() + "");
        map.put("time", bean.getAuditTime() + "");
        // The audit row is added first, so it sits above the submission row that map2 builds.
        timeList.add(map);

        Map<String, String> map2 = new HashMap<>();
        map2.put("color", "#3A56FD");
        map2.put("txt", "已提交");
        map2.put("state", bean.getStatus());
        map2.put("mark", bean.getRemark() + "");
        map2.put("time", bean.getCreateTime() + "");
        timeList.add(map2);
        timeAdapter.setNewData(timeList);

        // For a source of "a,b", split yields two entries, and each becomes a URL requested at
        // width 540.
        String[] imgs = bean.getSource().split(",");
        List<String> imgList = new ArrayList<>();
        for (String img : imgs) {
            imgList.add(AppUtils.getImageUrl(img, 540));
        }
        imgAdapter.setNewData(imgList);

    }

}
