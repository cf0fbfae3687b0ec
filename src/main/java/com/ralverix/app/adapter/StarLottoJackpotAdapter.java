/*
 * Binds one lottery period row for a BaseRVAdapter list: the period tag, the draw state, the
 * user's own numbers and the drawn numbers. A period counts as drawn only when isLottery() is 1
 * and the draw list is non-empty. In that case isWinning() chooses between a highlighted,
 * clickable state that opens GiftRecordActivity and a plain one. The user's numbers and the drawn
 * numbers are each joined into an HTML string and rendered with Html.fromHtml, with winning
 * numbers shown in orange.
 */
package com.ralverix.app.adapter;

import android.content.Intent;
import android.text.Html;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.activity.GiftRecordActivity;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.StarLottoJackpotBean;

import java.util.List;
import java.util.Map;

public class StarLottoJackpotAdapter extends BaseRVAdapter<StarLottoJackpotBean> {
    private String type = "small";
    private Map<String, String> map = new ArrayMap<>();

    public StarLottoJackpotAdapter(String type, int layoutResId) {
        super(layoutResId);
        this.type = type;

        map.put("small", "小型奖池");
        map.put("medium", "中型奖池");
        map.put("big", "大型奖池");
    }

    @Override
    public void onBindVH(BaseRVHolder holder, StarLottoJackpotBean item, int position) {
        TextView tvTag = holder.itemView.findViewById(R.id.tvTag);
        TextView tvState = holder.itemView.findViewById(R.id.tvState);
        TextView tvMyNo = holder.itemView.findViewById(R.id.tvMyNo);
        TextView tvDrawNo = holder.itemView.findViewById(R.id.tvDrawNo);
        TextView tvDrawNoHint = holder.itemView.findViewById(R.id.tvDrawNoHint);
        ImageView ivPrize = holder.itemView.findViewById(R.id.ivPrize);
        LinearLayout llState = holder.itemView.findViewById(R.id.llState);

        // Holders are recycled, so the hint text and the draw-number visibility are restored here
        // before the undrawn branch below may change them again.
        tvDrawNoHint.setText("当期中奖码：");
        tvDrawNo.setVisibility(View.VISIBLE);

        List<String> drawNoList = item.getDrawNoList();
        tvTag.setText(item.getYm() + "期乐透抽奖");

        // A period flagged as drawn but with a null or empty draw list still falls into the
        // undrawn branch.
        if (item.isLottery() == 1 && drawNoList != null && drawNoList.size() > 0) {
            if (item.isWinning() == 1) {
                tvState.setText("已中奖，查看奖品");
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_ff7a25));
                ivPrize.setVisibility(View.VISIBLE);
                llState.setVisibility(View.VISIBLE);
                llState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, GiftRecordActivity.class));
                    }
                });
            } else {
                tvState.setText("未中奖");
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_444));
                ivPrize.setVisibility(View.GONE);
                llState.setVisibility(View.GONE);
                // An empty listener replaces any GiftRecordActivity listener that a winning period
                // left on this recycled row.
                llState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }

        } else {
            tvState.setText("未开奖");
            tvDrawNo.setText("未开奖");
            tvDrawNoHint.setText("暂未开奖");
            tvDrawNo.setVisibility(View.GONE);
            tvState.setTextColor(mContext.getResources().getColor(R.color.color_444));
            llState.setVisibility(View.GONE);
            ivPrize.setVisibility(View.GONE);
            // The same reset is needed here, since a recycled row may last have shown a winning
            // period.
            llState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }


        List<StarLottoJackpotBean.MyNo> myNoList = item.getMyNoList();
        if (myNoList != null && myNoList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < myNoList.size(); i++) {
                // A number is highlighted only when it is marked winning and the draw list has
                // entries; for example, numbers 12 and 34 with 34 winning build
                // "12&ensp;&ensp;<font color='#FF7A25'>34</font>&ensp;&ensp;".
                if (myNoList.get(i).getIsWinning() == 1 && drawNoList != null && drawNoList.size() > 0) {
                    sb.append("<font color='#FF7A25'>");
                    sb.append(myNoList.get(i).getNo());
                    sb.append("</font>");
                    // Every number, including the last, is followed by two &ensp; entities, which
                    // Html.fromHtml turns into the spacing.
                    sb.append("&ensp;&ensp;");
                } else {
                    sb.append(myNoList.get(i).getNo());
                    sb.append("&ensp;&ensp;");
                }
            }
            tvMyNo.setText(Html.fromHtml(sb.toString()));
        } else {
            // With no numbers of the user's own, the row shows this text instead of an empty line.
            tvMyNo.setText("未抽奖");
        }

        // This block runs whatever the drawn state is; if isLottery() is not 1 but the draw list
        // has entries, the text is filled in yet tvDrawNo stays hidden by the else branch above.
        if (drawNoList != null && drawNoList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < drawNoList.size(); i++) {
                sb.append(drawNoList.get(i));
                sb.append("&ensp;&ensp;");
            }
            tvDrawNo.setText(Html.fromHtml(sb.toString()));
        } else {
            tvDrawNo.setText("未开奖");
            tvDrawNoHint.setText("暂未开奖");
            tvDrawNo.setVisibility(View.GONE);
        }

    }


}
