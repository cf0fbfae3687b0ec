/*
 * Binds one collected book per row: its cover, name, author and a row of label chips. The chips
 * are built in code from the book's label list, as plain text views with an outlined background.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.YiDuMainBean;
import com.ralverix.app.lib.utils.BackGroundUtil;

public class YiDuMineCollectAdapter extends BaseRVAdapter<YiDuMainBean.ArticleList> {

    public YiDuMineCollectAdapter(int layout) {
        super(layout);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, YiDuMainBean.ArticleList bean, int position) {
        AppCompatImageView imgBook = holder.getView(R.id.img_book);
        Glide.with(mContext).load(bean.getShowCover()).into(imgBook);
        holder.setText(R.id.tv_name, bean.getArticleName());
        holder.setText(R.id.tv_author, bean.getAuthor());
        LinearLayout tabLayout=holder.getView(R.id.tabLayout);
        // Holders are recycled, so old labels are removed on every bind, before any new ones are
        // added; otherwise labels would pile up, or stay on a book that has none.
        tabLayout.removeAllViews();
        // If the label list is null or empty, the row stays empty after the clear above.
        if (bean.getLableList()!=null&&bean.getLableList().size()>0){
            // Gives every label except the first a 24-pixel left margin, so chips are spaced
            // without a gap before the first; three labels get margins 0, 24 and 24.
            boolean isFirst=true;
            for (YiDuMainBean.LableList lableList:bean.getLableList()){
                LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                if (isFirst!=true){
                    params.leftMargin=24;
                }else{
                    isFirst=false;
                }
                AppCompatTextView textView=new AppCompatTextView(mContext);
                textView.setText(lableList.getName());
                // With one argument, setTextSize uses sp. Padding and margins are raw pixels, so
                // the chip's spacing does not grow with the user's font size.
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setPadding(24,12,24,12);
                // Each chip gets its own background drawable.
                textView.setBackground(BackGroundUtil.creat(1,Color.parseColor("#CCCCCC"),0,8));
                tabLayout.addView(textView,params);
            }
        }

    }
}
