/*
 * Lays out a row of book cards in which the card marked selected is drawn larger than the others.
 * The constructor works out pixel sizes once, from the screen width and the ratio constants.
 * onBindViewHolder applies the selected or unselected sizes to the card, its content box, the
 * cover image and the author label. Selection is read from each bean's isSelected flag, so the
 * caller changes the highlight by updating the beans and rebinding, and it learns of taps through
 * OnReadOneTitleListener.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.ReadOneTitleBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class ReadOneTitleAdapter extends RecyclerView.Adapter<ReadOneTitleAdapter.ReadOneTitleHolder> {

    private Context context;
    private List<ReadOneTitleBean> dataList;
    private OnReadOneTitleListener onReadOneTitleListener;

    public void setOnReadOneTitleListener(OnReadOneTitleListener onReadOneTitleListener) {
        this.onReadOneTitleListener = onReadOneTitleListener;
    }

    /**
     * Receives the tapped bean and the position that its holder was bound at.
     */
    public interface OnReadOneTitleListener {
        void onItemClick(ReadOneTitleBean readOneTitleBean, int position);
    }

    /**
     * 书籍数
     */
    private static final int BOOK_NUM = 4;
    /**
     * 选中与未选中状态的宽度比、高度比
     */
    private static final float WIDTH_RATE = 1.2051282f;
    private static final float HEIGHT_RATE = 1.3f;

    /**
     * 未选中时封面宽度占item宽度比
     */
    private static final float small_rate = 0.64102566f;

    /**
     * Cover width as a share of the selected card's width.
     */
    private static final float big_rate = 0.61702126f;
    /**
     * 未选中的半封面图的宽高比
     */
    private static final float small_image_rate = 0.9433962f;
    /**
     * 选中的半封面图的宽高比
     */
    private static final float big_image_rate = 0.85294116f;

    /**
     * 选中状态包含封面和文字的宽高比
     */
    private static final float big_wrapper_rate = 0.6911765f;

    /**
     * Pixel sizes fixed at construction from the screen width at that moment.
     */
    private int selectedWidth;
    private int unSelectedWidth;

    private int selectedHeight;
    private int unSelectedHeight;

    private int dp4;
    private int dp6;
    private int dp7;
    private int dp9;
    private int dp16;

    /**
     * The divisor 4.205128 equals 3 + WIDTH_RATE, which fits three unselected cards and one
     * selected card into the screen width after three 6 dp gaps and two 16 dp margins. Example:
     * with dp6 = 18 and dp16 = 48 px on a 1080 px screen, unSelectedWidth = (1080 - 54 - 96) /
     * 4.205128 = 221, selectedWidth = 266, selectedHeight = 266 / 0.6911765 = 384 and
     * unSelectedHeight = 384 / 1.3 = 295.
     */
    public ReadOneTitleAdapter(Context context, List<ReadOneTitleBean> datas) {
        this.context = context;
        this.dataList = datas;
        this.dp4 = DensityUtil.dip2px(context, 4);
        this.dp6 = DensityUtil.dip2px(context, 6);
        this.dp7 = DensityUtil.dip2px(context, 7);
        this.dp9 = DensityUtil.dip2px(context, 9);
        this.dp16 = DensityUtil.dip2px(context, 16);
        // 书籍未被选中状态宽度, 屏幕宽度减去间距后按3个未选中和1个选中的宽度分配
        unSelectedWidth = (int) (1f * (context.getResources().getDisplayMetrics().widthPixels - dp6 * 3 - dp16 * 2) / 4.205128f);
        // 书籍选中状态宽度
        selectedWidth = (int) (unSelectedWidth * WIDTH_RATE);
        // 书籍选中状态高度
        selectedHeight = (int) (selectedWidth / big_wrapper_rate);
        // 书籍未被选中状态高度, 选中状态高度减小
        unSelectedHeight = (int) (selectedHeight / HEIGHT_RATE);
    }

    @Override
    public ReadOneTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadOneTitleHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_read_one_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ReadOneTitleHolder holder, int position) {
        ReadOneTitleBean readOneTitleBean = dataList.get(position);
        boolean selected = readOneTitleBean.isSelected;

        RecyclerView.LayoutParams clWrapperLp = (RecyclerView.LayoutParams) holder.clWrapper.getLayoutParams();
        ConstraintLayout.LayoutParams clContentWrapperLp = (ConstraintLayout.LayoutParams) holder.clContentWrapper.getLayoutParams();
        ConstraintLayout.LayoutParams ivLp = (ConstraintLayout.LayoutParams) holder.iv.getLayoutParams();
        ConstraintLayout.LayoutParams tvNameLp = (ConstraintLayout.LayoutParams) holder.tvName.getLayoutParams();

        // Every size and margin is set in both branches, so a recycled holder never keeps the
        // other state's values. With the example sizes, a selected cover is 164 by 192 px and an
        // unselected cover is 141 by 149 px.
        if (selected) {
            clWrapperLp.width = selectedWidth;
            clWrapperLp.height = selectedHeight;
            clContentWrapperLp.width = selectedWidth;
            clContentWrapperLp.height = selectedHeight;
            ivLp.width = (int) (selectedWidth * big_rate);
            ivLp.height = (int) (ivLp.width / big_image_rate);
            ivLp.topMargin = dp9;
            tvNameLp.topMargin = dp4;
        } else {
            clWrapperLp.width = unSelectedWidth;
            // Unselected cards keep the selected height on the outer wrapper, so every card in the
            // row has the same height and only the content box shrinks.
            clWrapperLp.height = selectedHeight;
            clContentWrapperLp.width = unSelectedWidth;
            clContentWrapperLp.height = unSelectedHeight;
            ivLp.width = (int) (unSelectedWidth * small_rate);
            ivLp.height = (int) (ivLp.width / small_image_rate);
            ivLp.topMargin = dp7;
            tvNameLp.topMargin = 0;
        }
        // A 6 dp gap follows every card except the last; for four cards this gives the three gaps
        // that the width formula counts.
        if (position != dataList.size() - 1) {
            clWrapperLp.rightMargin = dp6;
        } else {
            clWrapperLp.rightMargin = 0;
        }
        // Setting the changed params again makes the views lay out with the new sizes.
        holder.clWrapper.setLayoutParams(clWrapperLp);
        holder.clContentWrapper.setLayoutParams(clContentWrapperLp);
        holder.iv.setLayoutParams(ivLp);
        holder.tvName.setLayoutParams(tvNameLp);


        holder.tvName.setText(readOneTitleBean.author);
        holder.tvTitle.setText(readOneTitleBean.articleName);
        GlideUtils.loadImage(context, holder.iv, readOneTitleBean.showCover);

        // The listener is replaced on each bind and reports the position captured at that bind.
        holder.clWrapper.setOnClickListener(new View.OnClickListener() {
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
        // Reads the caller's list directly, because the constructor keeps that reference, so any
        // change to the list needs a matching notify call.
        return dataList.size();
    }

    static class ReadOneTitleHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout clWrapper;
        public ConstraintLayout clContentWrapper;
        public ConstraintLayout clImage;
        public ImageView iv;
        public TextView tvName;
        public TextView tvTitle;

        public ReadOneTitleHolder(View itemView) {
            super(itemView);
            clWrapper = itemView.findViewById(R.id.cl_wrapper);
            clContentWrapper = itemView.findViewById(R.id.cl_content_wrapper);
            clImage = itemView.findViewById(R.id.cl_image);
            iv = itemView.findViewById(R.id.iv);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

}
