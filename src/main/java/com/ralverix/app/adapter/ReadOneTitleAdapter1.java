/*
 * Lays out a horizontal row of book cards whose sizes are computed once from the screen width, so
 * that one enlarged card and three normal cards fill the screen exactly, with three 6dp gaps
 * between them and 16dp at each edge. The constructor derives the pixel sizes. onBindViewHolder
 * then resizes each card, its cover and its author line according to the item's isSelected flag,
 * and loads the title, author and rounded cover. A tap on a card is forwarded with its bean and
 * position to the listener set through setOnReadOneTitleListener, if one is set.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.ReadOneTitleBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class ReadOneTitleAdapter1 extends RecyclerView.Adapter<ReadOneTitleAdapter1.ReadOneTitleHolder> {

    private static final float HEIGHT_RATE = 1.3f;
    /**
     * Factor by which a selected card is wider than an unselected one; 3 + this value gives the
     * 4.205128 divisor used in the constructor.
     */
    private static final float WIDTH_RATE = 1.2051282f;
    /**
     * The *_rate values size the cover width from the card width. The *_wrapper_rate values give
     * card height as width divided by the ratio, and the *_image_rate values give cover height the
     * same way. The small_* ratios apply to unselected cards and the big_* ratios to selected
     * ones.
     */
    private static final float small_rate = 25f / 39f;
    private static final float small_wrapper_rate = 130f / 180f;
    private static final float small_image_rate = 100f / 146f;
    private static final float big_rate = 29f / 47f;
    private static final float big_wrapper_rate = 235f / 340f;
    private static final float big_image_rate = 145f / 220f;
    private static final int BOOK_NUM = 4;
    private Context context;
    private int dp6, dp7, dp4, dp12, dp16, dp9;
    private int unSelectedWidth, selectedWidth, unSelectedHeight, selectedHeight;
    private List<ReadOneTitleBean> dataList;
    private OnReadOneTitleListener onReadOneTitleListener;

    public void setOnReadOneTitleListener(OnReadOneTitleListener onReadOneTitleListener) {
        this.onReadOneTitleListener = onReadOneTitleListener;
    }

    public ReadOneTitleAdapter1(Context context, List<ReadOneTitleBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        dp4 = DensityUtil.dip2px(context, 4);
        dp6 = DensityUtil.dip2px(context, 6);
        dp7 = DensityUtil.dip2px(context, 7);
        dp9 = DensityUtil.dip2px(context, 9);
        dp16 = DensityUtil.dip2px(context, 16);
        dp12 = DensityUtil.dip2px(context, 12);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Splits the width left after three dp6 gaps and two dp16 edges into 3 + WIDTH_RATE
        // shares. For example, a 1080px screen where dip2px gives 18 and 48 leaves 930px, so each
        // unselected card is 221px wide.
        unSelectedWidth = (int) ((screenWidth - 3 * dp6 - 2 * dp16) * 1f / 4.205128f);
        // Continuing the example, 221 / (130/180) gives a 306px tall unselected card; the selected
        // card then becomes 266px wide and 384px tall. Each cast truncates.
        unSelectedHeight = (int) (unSelectedWidth / small_wrapper_rate);
        selectedWidth = (int) (unSelectedWidth * WIDTH_RATE);
        selectedHeight = (int) (selectedWidth / big_wrapper_rate);

    }

    @NonNull
    @Override
    public ReadOneTitleHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ReadOneTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_read_one_title_1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReadOneTitleHolder viewHolder, int position) {
        final ReadOneTitleBean readOneTitleBean = dataList.get(position);
        boolean selected = readOneTitleBean.isSelected;
        RecyclerView.LayoutParams clParams = (RecyclerView.LayoutParams) viewHolder.clWrapper.getLayoutParams();
        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) viewHolder.iv_book.getLayoutParams();
        ConstraintLayout.LayoutParams tvNameParams = (ConstraintLayout.LayoutParams) viewHolder.tvName.getLayoutParams();
        // Selected cards use the larger size with no top margin. Unselected cards sit lower by
        // half the height difference, (384 - 306) / 2 = 39px in the example, so both kinds share
        // the same vertical centre.
        if (selected) {
            clParams.width = selectedWidth;
            clParams.height = selectedHeight;
            clParams.topMargin = 0;
            imageParams.width = (int) (selectedWidth * big_rate);
            imageParams.height = (int) (imageParams.width / big_image_rate);
            imageParams.topMargin = dp9;
            tvNameParams.bottomMargin = dp12;
        } else {
            clParams.width = unSelectedWidth;
            clParams.height = unSelectedHeight;
            clParams.topMargin = (selectedHeight - unSelectedHeight) / 2;
            imageParams.width = (int) (unSelectedWidth * small_rate);
            imageParams.height = (int) (imageParams.width / small_image_rate);
            imageParams.topMargin = dp7;
            tvNameParams.bottomMargin = dp7;
        }
        // Only the last card drops the right gap, matching the three gaps assumed in the
        // constructor's width split.
        if (position != dataList.size() - 1) {
            clParams.rightMargin = dp6;
        } else {
            clParams.rightMargin = 0;
        }
        viewHolder.clWrapper.setLayoutParams(clParams);
        viewHolder.iv_book.setLayoutParams(imageParams);
        viewHolder.tvName.setLayoutParams(tvNameParams);
        viewHolder.tvName.setText(readOneTitleBean.author);
        viewHolder.tvTitle.setText(readOneTitleBean.articleName);
        GlideUtils.loadRoundRectImage(context, viewHolder.iv_book, readOneTitleBean.showCover, 2);
        // The listener field is read at tap time, so a listener set after binding still receives
        // clicks.
        viewHolder.clWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReadOneTitleListener != null) {
                    onReadOneTitleListener.onItemClick(readOneTitleBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ReadOneTitleHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout clWrapper, cl_bottom;
        public ImageView iv_book;
        public TextView tvTitle, tvName;

        public ReadOneTitleHolder(@NonNull View itemView) {
            super(itemView);
            clWrapper = itemView.findViewById(R.id.cl_wrapper);
            cl_bottom = itemView.findViewById(R.id.cl_bottom);
            iv_book = itemView.findViewById(R.id.iv_book);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnReadOneTitleListener {
        void onItemClick(ReadOneTitleBean readOneTitleBean, int position);
    }
}
